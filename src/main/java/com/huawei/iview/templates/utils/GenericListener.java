package com.huawei.iview.templates.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds listeners that forward one listener method to a method of another object, so that an
 * event handler interface need not implement the whole listener interface. For example,
 * create(MouseListener.class, "mouseClicked", handler, "mouseClickedAction") gives a
 * MouseListener whose mouseClicked(e) calls handler.mouseClickedAction(e); its other methods do
 * nothing.
 */
public class GenericListener {

    private GenericListener() {
    }

    /**
     * @param listenerInterface the listener interface to implement
     * @param listenerMethodName the interface method that forwards; it takes one argument
     * @param target the object called
     * @param targetMethodName a public method of target taking the listener method's argument
     * @return a listener implementing listenerInterface
     * @throws IllegalArgumentException if either method cannot be found
     */
    public static Object create(Class listenerInterface, String listenerMethodName,
            final Object target, String targetMethodName) {
        Method listenerMethod = null;
        Method[] methods = listenerInterface.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(listenerMethodName)
                    && methods[i].getParameterTypes().length == 1) {
                listenerMethod = methods[i];
                break;
            }
        }
        if (listenerMethod == null) {
            throw new IllegalArgumentException("No method " + listenerMethodName + " in "
                    + listenerInterface.getName());
        }
        final Method forwarded = listenerMethod;
        final Method targetMethod;
        try {
            targetMethod = target.getClass().getMethod(targetMethodName,
                    listenerMethod.getParameterTypes());
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No method " + targetMethodName + " in "
                    + target.getClass().getName());
        }
        // the handler may be an instance of a non-public class, e.g. an anonymous one
        targetMethod.setAccessible(true);

        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String name = method.getName();
                if (method.getDeclaringClass() == Object.class) {
                    if (name.equals("equals")) {
                        return Boolean.valueOf(proxy == args[0]);
                    }
                    if (name.equals("hashCode")) {
                        return Integer.valueOf(System.identityHashCode(proxy));
                    }
                    if (name.equals("toString")) {
                        return "GenericListener[" + forwarded.getName() + " -> "
                                + targetMethod.getName() + "]";
                    }
                    return null;
                }
                if (name.equals(forwarded.getName())
                        && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0] == forwarded.getParameterTypes()[0]) {
                    try {
                        return targetMethod.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return null;
            }
        };
        return Proxy.newProxyInstance(GenericListener.class.getClassLoader(),
                new Class[] {listenerInterface}, handler);
    }
}
