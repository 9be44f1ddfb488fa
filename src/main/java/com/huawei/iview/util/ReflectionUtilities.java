/*
 * Loads classes by name and calls methods or constructors through reflection. The overloads that
 * take only argument values use the runtime class of each argument as its parameter type and then
 * call the overload that takes explicit types. Method calls trace any exception and return null,
 * while instantiateTheClass traces it and throws it again.
 */
package com.huawei.iview.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * This class is responsible for dynamic loading of classes and dynamic method
 * invocation.
 */
public class ReflectionUtilities {
	public static Object callTheMethod(String name, String method,
			Object[] parameters) {
		// Each argument must be non-null, and since getMethod matches the exact classes, a method
		// declared with a primitive or supertype parameter is not found this way.
		Class[] parameterTypes = new Class[parameters.length];
		for (int i = 0; i < parameterTypes.length; i++) {
			parameterTypes[i] = parameters[i].getClass();
		}
		return callTheMethod(name, method, parameterTypes, parameters);
	}

	public static Object callTheMethod(Object object, String method,
			Class[] parameterTypes, Object[] parameters) {
		Object ret = null;
		try {
			// Only public methods, including inherited ones, are found.
			Method theMethod = object.getClass().getMethod(method,
					parameterTypes);
			ret = theMethod.invoke(object, parameters);
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
		return ret;
	}

	public static Object callTheMethod(String name, String method,
			Class[] parameterTypes, Object[] parameters) {
		Object ret = null;
		try {
			Class theClass = Class.forName(name);
			Method theMethod = theClass.getMethod(method, parameterTypes);
			// A new instance is created through the public no-argument constructor on every call,
			// so no state carries over between calls.
			Object object = theClass.getConstructor().newInstance();
			ret = theMethod.invoke(object, parameters);
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
		return ret;
	}

	public static Object callTheMethod(Object object, String method,
			Object[] parameters) {
		Class[] parameterTypes = new Class[parameters.length];
		for (int i = 0; i < parameterTypes.length; i++) {
			parameterTypes[i] = parameters[i].getClass();
		}
		return callTheMethod(object, method, parameterTypes, parameters);
	}

	/**
	 * @param name
	 *            name
	 * @param method
	 *            method
	 * @param parameterTypes
	 *            parameterTypes
	 * @param parameters
	 *            parameters
	 * @return Object
	 */
	public static Object callStaticMethod(String name, String method,
			Class[] parameterTypes, Object[] parameters) {
		Object ret = null;
		try {
			Class theClass = Class.forName(name);
			Method theMethod = theClass.getMethod(method, parameterTypes);
			// A null target is enough because the method is static.
			ret = theMethod.invoke(null, parameters);
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
		return ret;
	}

	public static Object callStaticMethod(String name, String method,
			Object[] parameters) {
		Class[] parameterTypes = new Class[parameters.length];
		for (int i = 0; i < parameterTypes.length; i++) {
			parameterTypes[i] = parameters[i].getClass();
		}
		return callStaticMethod(name, method, parameterTypes, parameters);
	}

	/**
	 * Requires a public no-argument constructor.
	 */
	public static Object instantiateTheClass(String name) throws Exception {
		return instantiateTheClass(name, new Class[] {}, new Object[] {});
	}

	public static Object instantiateTheClass(String name,
			Class[] parameterTypes, Object[] parameters) throws Exception {
		Object ret = null;
		try {
			Class theClass = Class.forName(name);
			Constructor constructor = theClass
					.getConstructor(parameterTypes);
			ret = constructor.newInstance(parameters);
		} catch (Exception e) {
			DebugTracer.trace(e);
			// Unlike the method calls, a failure is thrown on to the caller after tracing.
			throw e;
		}
		return ret;
	}
}
