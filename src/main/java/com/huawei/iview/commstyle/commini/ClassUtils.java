package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Method;

/**
 * Class  ClassUtils might fail with Checked Exception if the class doesn't fulfill the requirements:
 * 1.  Tool Kit Part cannot create instance for the class that defined in XML-Style file
 * only can do Reflection and make the check of the class.
 * 2.  An important method should be in this class is provide methods of checking classes both by the
 * class name, and by the instance itself.
 * @catalog Application-Framework.Style management
 * @title Class ClassUtils
 */

public class ClassUtils {
    /*
     * CreateObject(Class _class, Class base)
     * Create a object with a correct class name
     * @param cls the class to instantiate
     * @param base class
     * @return the required object
     * @throws ClassNotAllowedException Illegal class or the object could not be created
     */

    public static Object createObject(Class cls, Class base) throws ClassNotAllowedException {

         try {
      // The subtype check runs before instantiation, so no constructor of a class outside base
      // ever runs.
      if (!base.isAssignableFrom(cls))
        throw new ClassNotAllowedException("Illegal class " +
                                               cls);
      return cls.newInstance();
    }
    catch (ClassNotAllowedException ex) {
      // Rethrown unchanged so the "Illegal class" message is not replaced by "Could not create".
      throw ex;
    }
    catch (Exception ex) {
      // Class.newInstance needs an accessible no-argument constructor. Any failure, including an
      // exception from the constructor, ends up here without its cause.
      throw new ClassNotAllowedException("Could not create " + cls);
    }
    }

    /*
     * findClass
     * Find the class of the object according to the class name
     * @param className
     * @return the right class object
     * @throws ClassNotAllowedException if the class can not be found
     */
    public static Class findClass(String className) throws ClassNotAllowedException {
        Class requiredClass = null;

        try
        {
            // Class.forName also initializes the class, which runs its static initializers.
            requiredClass = Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException ex) {
            throw new ClassNotAllowedException("Can not find class " + className);
        }

       return requiredClass;
    }

    /**
     * As _objs is a UI object, this method will call specified method. The specified
     * method should not have any paramter and specify a object for the return value.
     *
     * @param _objs UI object
     * @param _fun the method of UI object
     * @return Object the return object
     *
     */
    public static Object callTheMethod(Object _objs, String _fun) {
        Object returnObj;
        Object[] objs = new Object[0];
        Class[] cls = new Class[0];
        Method sped;
        try {
            // getMethod finds only public methods with no parameters, inherited ones included. A
            // missing method returns null, the same as a method that returns null.
            sped = _objs.getClass().getMethod(_fun, cls);
        }
        catch (NoSuchMethodException ex) {
            sped = null;
        }
        if (sped != null) {
            try {
                returnObj = sped.invoke(_objs, objs);
                return returnObj;
            }
            catch (Exception ex) {
                // Failures during invocation are traced and also give null.
                DebugTracer.trace(ex);
            }
        }
        return null;
    }

}
