/*
 * Part of the stand-in for the player SDK's native library, which does not ship: under Robolectric
 * the library's natives are the shadows of this package (registered in
 * src/test/resources/robolectric.properties), so loading it means they are in place.
 */
package com.telvanex.nativelib;

import com.telvanex.common.VOLibraryLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

@DoNotInstrument
@Implements(VOLibraryLoader.class)
public class ShadowVOLibraryLoader {

    @Implementation
    protected static boolean loadLibraries() {
        // Reports success without loading any native code.
        return true;
    }
}
