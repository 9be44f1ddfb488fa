package com.huawei.ilmt.common.util;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.TimeZone;

/**
 * Some common methods.
 */
public class CommonUtil extends om.extern.common.util.CommonUtil {
    /**
     * Thread for adjust time zone.
     */
    private static final Thread adjustTimeZoneThread = new Thread() {
        // This is one shared Thread object, and a Java thread can be started only once.
        public void run() {
            OS os = OS.getOS();
            os.monitorZoneChange();
        }
    };

    /**
     * Adjust the time zone in java for windows.
     */
    public static void adjustTimeZone() {
        String OSName = System.getProperty("os.name");
        // Only Windows is adjusted; on other systems the default zone stays as the JVM set it.
        if (-1 == OSName.indexOf("Windows"))
            return;

        try {
            TimeZone timezone = TimeZone.getDefault();
            if (null == timezone) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr", "adjustTimeZone",
                        "The default timezone is null");
                return;
            }
            OS os = OS.getOS();
            // setRawOffset takes milliseconds, so the native offset is used as milliseconds. For
            // example, UTC+8 is 28800000.
            long jdiOffset = os.getTimeZoneOffset();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr", "adjustTimeZone",
                    new StringBuffer().append("The JNI timezone offset is ").append(
                            jdiOffset).toString());
            timezone.setRawOffset((int) jdiOffset);
            // TimeZone.getDefault returns a copy, so the changed zone only takes effect once it is
            // set back as the default.
            TimeZone.setDefault(timezone);

        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    /**
     * Start a thread to monitor the time zone.
     */
    public static synchronized void startadjustTimeZoneThread() {
        // The method is synchronized so that two callers cannot both see the thread as not alive
        // and both start it.
        if (!adjustTimeZoneThread.isAlive())
            adjustTimeZoneThread.start();
    }

    /**
     * Return an instance of the class in extension jar, the launch method need
     * the parameters
     *
     * @param adaptPath      String-the absolute path of jar file in iview or iviewlmt does
     *                       not include the file separator
     * @param adapterJarPath extend jar file name
     * @param adapterClsName full name of the extend class to be construct
     * @param types          parameters types array
     * @param args           parameters values array
     * @return extend object assert with SystemManage if return null should
     * notice customer
     */
    public static Object getRefactorInstance(String adaptPath,
                                             String adapterJarPath, String adapterClsName,
                                             Class[] types, Object[] args) {

        // If any path part is null, null is returned without creating a class loader.
        if (null == adaptPath || null == adapterJarPath
                || null == adapterClsName)
            return null;

        Object object = null;
        try {
            Class clazz = null;
            Constructor cons = null;
            // The jar path is adaptPath, a separator, then the jar name. For example, "/opt/app"
            // and "ext.jar" give "/opt/app/ext.jar", so adaptPath must not end with a separator.
            ClassLoader loader = DynClassLoader
                    .createClassLoader(new StringBuffer().append(adaptPath)
                            .append(File.separator).append(adapterJarPath)
                            .toString());
            clazz = loader.loadClass(adapterClsName);

            // When args is null, types is ignored and the no-arg constructor is used. Otherwise
            // types must match a public constructor exactly.
            if (args == null) {
                object = clazz.newInstance();
            } else {
                cons = clazz.getConstructor(types);
                object = cons.newInstance(args);
            }
        } catch (Exception ex) {
            // Any loading or construction failure is only traced, and the caller gets null.
            DebugTracer.trace(ex);
        }
        return object;
    }

    /**
     * Return an instance of the class in extension jar, the launch method need
     * the parameters
     *
     * @param adaptPath         String-the absolute path of jar file in iview or iviewlmt does
     *                          not include the file separator
     * @param xmlFileName       xml file path
     * @param descContainerName the container's name get extend jar file name and class name
     * @param strItem           iteam's name array of desc
     * @param types             parameters types array
     * @param args              parameters values array
     * @return extend object assert with SystemManage if return null should
     * notice customer
     */
    public static Object getRefactorInstance(String adaptPath,
                                             String xmlFileName, String descContainerName, String[] strItem,
                                             Class[] types, Object[] args) {
        String strValue[] = getValueFromXML(adaptPath, xmlFileName,
                descContainerName, strItem);
        if (null == strValue || 0 == strValue.length)
            return null;
        // The first value is used as the jar file name and the second as the class name.
        return getRefactorInstance(adaptPath, strValue[0], strValue[1], types, args);
    }

    /**
     * Return an instance of the class in extension jar, the launch default not
     * need parameters
     *
     * @param adaptPath         String-the absolute path of jar file in iview or iviewlmt does
     *                          not include the file separator
     * @param xmlFileName       xml file path
     * @param descContainerName the container's name get extend jar file name and class name
     * @param strItem           iteam's name array of desc
     * @return extend object assert with SystemManage if return null should
     * notice customer
     */
    public static Object getRefactorInstance(String adaptPath,
                                             String xmlFileName, String descContainerName, String[] strItem) {
        // Passing null types and args selects the no-arg constructor.
        return getRefactorInstance(adaptPath, xmlFileName, descContainerName,
                strItem, null, null);
    }

}
