/*
 * Starts Backend and OverlayServer once per test class in the constructor and publishes their
 * addresses as system properties before any test runs. Each sandbox then loads Retrofit's Platform
 * while the VM name reads as Dalvik, and the stubs packages stay with the parent loader, so their
 * static state is the one started here.
 */
package com.zenbezo.cellcomtv.start;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import stubs.backend.Backend;
import stubs.overlay.OverlayServer;

/**
 * Robolectric, the app's host here, with the stand-in back end and the interactive overlay's
 * stand-in servers started afresh before the application is created, and the settings that App reads
 * ("backend.url", "sms.url", "overlay.api.url", "overlay.socket.url") pointed at them. The stand-ins' classes
 * are shared with the sandbox, so a test's own calls (Backend.markPaid, Backend.publish,
 * OverlayServer.push ...) reach the same servers that the app talks to.
 */
public class StartRunner extends RobolectricTestRunner {

    private final Class<?> testClass;

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Backend.stop();   // each test class talks to a stand-in of its own, as it gets an app state of its own
        String given = System.getProperty("start.backend.url");   // a start may point the app elsewhere, e.g. at a closed port
        // ... and open the stand-in on that port later (-Dstart.backend.opens, see StartApp)
        String standIn = System.getProperty("start.backend.opens", "").isEmpty() ? Backend.start() : given.replaceAll("/$", "");
        System.setProperty("backend.url", given != null && !given.isEmpty() ? given : standIn);
        // sms.url always follows standIn, never the given address alone, so with only
        // start.backend.url set, SMS calls still reach the server Backend.start() opened.
        System.setProperty("sms.url", standIn + "/PHP/sms.php");
        this.testClass = testClass;
        try {
            // An IOException here becomes an InitializationError, failing the whole class before
            // any test runs.
            OverlayServer overlay = OverlayServer.start();
            System.setProperty("overlay.api.url", overlay.apiUrl());
            System.setProperty("overlay.socket.url", overlay.socketUrl());
        } catch (java.io.IOException e) {
            throw new InitializationError(e);
        }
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
            // initialize=true runs Platform's static setup now, while the property reads Dalvik; a
            // class initializes once per loader, so this sandbox keeps that choice.
            Class.forName("retrofit2.Platform", true, sandbox.getRobolectricClassLoader());
        } finally {
            // Restored in finally, so even a failed load leaves the real VM name in place.
            System.setProperty("java.vm.name", vm);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The name of a class that does not exist makes the configuration this test class's own, so it
     * gets a sandbox of its own (a sandbox is shared by equal configurations, and packages left out
     * do not count): the app keeps its state in singletons, and each test class starts it as a new
     * process does, with Retrofit's platform the one loaded above.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.backend")
                .doNotAcquirePackage("stubs.overlay")
                .doNotAcquireClass(testClass.getName() + "$NewProcess")
                .build();
    }
}
