/*
 * Runs tests under Robolectric but keeps classes in the meetingserver package out of its sandbox
 * class loader, so the ordinary JVM loader loads them once and tests share their static state.
 */
package com.daldeto.paperlessmeeting;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, with the meeting server stand-in left to the JVM's class loader: one server for all tests. */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from the default configuration, so this package exclusion is the only change.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("meetingserver.").build();
	}
}
