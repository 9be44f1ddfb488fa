package com.huawei.iview.framework.classmanangement;

/**
 * <p>
 * 功能描述：A ClassManager is module which managers the java classes <br>
 * </p>
 * <p>
 * 设计思想： ClassManager 分配classloader,并由 classloader管理classes<br>
 * </p>
 */
public final class ClassManager {

    /**
     * 禁止实例化这个类，这个类只提供静态方法, 构造函数定义为private.
     */
    private ClassManager() {
    }

    /**
     * 在指定的路径下查找的class,并返回 .
     * 
     * @param strClassPath
     *            java.lang.String
     * @param strClassName
     *            java.lang.String
     * @throws java.lang.ClassNotFoundException
     * @return java.lang.Class
     */
    public static Class loadClass(final String strClassPath,
            final String strClassName) throws ClassNotFoundException {

        // One loader exists per normalized path and it is reused on later calls.
        ClassLoader classLoader = DynClassLoader
                .getDynClassLoader(strClassPath);
        // A null loader means the path was null or blank, and that case is reported as
        // ClassNotFoundException.
        if (classLoader == null) {
            throw new ClassNotFoundException("Class " + strClassName
                    + " not found.");
        }

        // Standard delegation applies: the parent is asked first, then findClass of the dynamic
        // loader.
        return classLoader.loadClass(strClassName);
    }

    /**
     * 获取当前的ClassLoader.
     * 
     * @param strClassPath
     *            java.lang.String
     * @return java.lang.ClassLoader
     */
    public static ClassLoader getDynClassLoader(final String strClassPath) {
        return DynClassLoader.getDynClassLoader(strClassPath);
    }
}
