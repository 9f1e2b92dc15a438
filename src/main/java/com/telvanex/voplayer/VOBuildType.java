/*
 * Holds one compile-time boolean constant, fixed to false.
 */
package com.telvanex.voplayer;

public final class VOBuildType {
    public static final boolean DEBUG = false;
}
