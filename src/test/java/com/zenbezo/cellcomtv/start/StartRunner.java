package com.zenbezo.cellcomtv.start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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
        System.setProperty("backend.url", Backend.start());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.backend")
                .build();
    }
}
