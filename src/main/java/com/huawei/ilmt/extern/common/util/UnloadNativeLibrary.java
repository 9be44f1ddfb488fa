/*
 * Contract for releasing a class loader's native libraries, reporting success.
 */
package com.huawei.ilmt.extern.common.util;

public interface UnloadNativeLibrary {
	boolean unloadNativeLibrary(ClassLoader loader);
}
