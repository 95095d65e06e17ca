package com.veltavio.vpn;

import backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Starts the backend stand-in before Robolectric creates the app, and shares it between the
 * sandboxes, as one server of the machine would be.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * The server is started here, before Robolectric creates the app, so the requests the app
     * sends at start find it running. A failure to start fails the whole class.
     */
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under "backend." are not loaded into each sandbox, so every sandbox uses one
        // shared server and its state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("backend.").build();
    }
}
