/*
 * Finds every compiled binding class in this package's class directory and calls its static
 * inflate method with the app theme set, collecting the root cause of each failure. The test
 * passes only when nothing failed and exactly 253 bindings inflated.
 */
package com.zenbezo.cellcomtv.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout of the app through its binding class; a binding throws when its layout
 * lacks one of its views or holds one of another type.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set before any inflate, so theme attributes used in the layouts resolve.
        context.setTheme(com.zenbezo.cellcomtv.R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The binding classes' own directory (the test classes have one of the same name).
        File dir = new File(ActivityAwakeBinding.class.getResource("ActivityAwakeBinding.class").toURI())
                .getParentFile();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        // Only files ending in Binding.class count. For example, ActivityAwakeBinding.class
        // becomes the class name ActivityAwakeBinding.
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            // The package name comes from this test class, which shares the bindings' package.
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "."
                    + name.substring(0, name.length() - ".class".length()));
            try {
                try {
                    // inflate is static, so null is passed as the receiver.
                    binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (NoSuchMethodException mergeLayout) {
                    // A <merge> layout inflates into a parent.
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(context));
                }
                // Counted only when inflate returned without throwing.
                inflated++;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Follows the cause chain to its end, so the message names the innermost exception
                // rather than the reflective wrapper.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        // 253 binding classes, one per layout that has one.
        assertTrue("inflated " + inflated + ", failed:\n" + String.join("\n", failures),
                failures.isEmpty() && inflated == 253);
    }
}
