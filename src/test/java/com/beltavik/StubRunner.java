/*
 * Runs tests under Robolectric while keeping the stub backend package out of each sandbox's
 * instrumented class loader.
 */
package com.beltavik;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, with the backend stand-in (com.beltavik.stub) loaded once per JVM outside the sandbox. */
public class StubRunner extends RobolectricTestRunner {
    public StubRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.beltavik.stub")
                .build();
    }
}
