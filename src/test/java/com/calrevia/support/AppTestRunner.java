package com.calrevia.support;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs the app in Robolectric with the backend replacement started first, in the same sandbox,
 * so that the app's start-up requests already reach it.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
			throws Throwable {
		sandbox.bootstrappedClass(TestServer.class).getMethod("start").invoke(null);
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}
}
