package com.zenbezo.cellcomtv.start;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import stubs.backend.Backend;

/**
 * Robolectric, the app's host here, with the stand-in back end started before the application is
 * created, and the "backend.url" setting that App reads pointed at it. The back end's classes are
 * shared with the sandbox, so a test's own calls (Backend.markPaid, Backend.otpCode ...) reach the
 * same server that the app talks to.
 */
public class StartRunner extends RobolectricTestRunner {

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        String given = System.getProperty("backend.url");   // a start may point the app elsewhere, e.g. at a closed port
        String standIn = Backend.start();
        System.setProperty("backend.url", given != null && !given.isEmpty() ? given : standIn);
    }

    /**
     * On a device Retrofit sees the Dalvik VM and hands its calls' results to the main thread, where
     * the app's callbacks touch views; its Platform is told the same here while it loads, before the
     * application starts.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, sandbox.getRobolectricClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The named class also keeps this host's sandbox apart from plain Robolectric tests' (a sandbox is
     * shared by equal configurations, and packages left out do not count), so Retrofit's platform
     * is the one loaded above.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.backend")
                .doNotAcquireClass(Backend.class.getName())
                .build();
    }
}
