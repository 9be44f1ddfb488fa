/*
 * Builds dialogs whose layout comes from an XML file under a network element's version directory,
 * and connects each dialog to an event handler class named inside that XML. createDialog resolves
 * the XML path, parses it with XMLParser and reads the global parameters Title, JarPath, Class,
 * HelpID and ValidateMode. It can load a jar through a dynamic class loader, then creates the
 * handler by reflection with the dialog as its first constructor argument before calling init.
 * showAdaptorDialog wraps createDialog and shows the result. testDialog repeats the flow for a
 * plain directory, without jar loading, help ID or element info.
 */
package com.huawei.ilmt.extern.common.uibuilder;

import com.huawei.ilmt.common.uibuilder.BuilderDialog;
import com.huawei.ilmt.common.uibuilder.parser.XMLParser;
import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * <br>
 * <p>
 * 动态适配器管理类，创建动态适配器对话框
 * </p>
 * <br>
 */
public final class BuilderManager
{
    /**
     * 默认Map容量
     */
    private static final int MAP_CAPACITY = 10;
    
    /**
     * Private constructor, since the class exposes only static methods.
     */
    private BuilderManager()
    {
    }
    
    /**
     * Returns a dialog ready to show, or null when neInfo is null, adaptorXML is null or empty,
     * the XML file is absent, or the handler class cannot be loaded or constructed. parent,
     * userObj and defaultDataMap may be null; they are only traced here and passed on.
     */
    public static BuilderDialog createDialog(LmtNEInfo neInfo, String adaptorXML, Component parent, Object[] userObj,
            Map defaultDataMap)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BuilderManager", "createDialog()", "enter the method.");
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "UIBuilderMgr", "showAdaptorDialog()", "LmtNEInfo is null.");
            return null;
        }
        if (null == adaptorXML || 0 == adaptorXML.length())
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "UIBuilderMgr", "showAdaptorDialog()", "xml file is null.");
            return null;
        }
        // A null parent is tolerated; the dialog is then created without an owner further down.
        if (null == parent)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIBuilderMgr", "showAdaptorDialog()",
                    "parameter parent is null");
        }
        if (null == userObj)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIBuilderMgr", "showAdaptorDialog()",
                    "parameter userObj is null");
        }
        if (null == defaultDataMap)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIBuilderMgr", "showAdaptorDialog()",
                    "parameter defaultDataMap is null");
        }
        BuilderDialog dlg = null;
        
        // The version path is joined directly to relative segments, so it must end with a
        // separator; for a version path P and adaptorXML "a.xml" the file checked is P +
        // "style/defaultstyle/conf/a.xml".
        String strPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        
        /* xml文件名 */
        String strXmlFile = new StringBuffer()
                .append(strPath)
                .append("style/defaultstyle/conf/".concat(adaptorXML)).toString();
        // A missing file is written to the trace and also reported to the user on the main frame
        // before null is returned, so callers need not show their own message.
        File fp = new File(strXmlFile);
        
        /* 判断xml文件是否存在 */
        if (!fp.exists())
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "UIBuilderMgr", "showAdaptorDialog()",
                    new StringBuffer().append(strXmlFile).append(" does not exist").toString());
            String msg = Constant.getString("uibuilder_xml_notfound");
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), msg);
            return null;
        }
        
        /* 解析XML */
        XMLParser parser = new XMLParser(strPath,
                "style/defaultstyle/conf/".concat(adaptorXML), defaultDataMap);
        
        /* 初始化BUILDER_DIALOG */
        String strTitle = parser.getGlobalParameter("Title");
        // Each global parameter is treated as possibly null or empty; JarPath and Class are
        // checked before use, while Title goes to the dialog constructor as read.
        String strJarPath = parser.getGlobalParameter("JarPath");
        String strRspClass = parser.getGlobalParameter("Class");
        String strHelpID = parser.getGlobalParameter("HelpID");
        String strValidateMode = parser.getGlobalParameter("ValidateMode");
        
        // Stays null when JarPath is missing, and the handler class is then resolved with
        // Class.forName through this class's own loader.
        ClassLoader classLoader = null;
        if (null == strJarPath || 0 == strJarPath.length())
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "UIBuilderMgr", "showAdaptorDialog()",
                    "Jar path is not configure.");
        }
        else
        {
            // The jar is expected at the version path plus "lib/" plus JarPath plus ".jar"; for
            // JarPath "ext" that is P + "lib/ext.jar".
            String strJarFile = strPath.concat("lib/").concat(strJarPath).concat(".jar");
            classLoader = DynClassLoader.createClassLoader(strJarFile);
        }
        
        // The owner type selects the BuilderDialog constructor; a parent that is neither a Frame
        // nor a Dialog, including null, gives a dialog without an owner.
        if (parent instanceof Frame)
        {
            dlg = new BuilderDialog((Frame) parent, strTitle);
        }
        else if (parent instanceof Dialog)
        {
            dlg = new BuilderDialog((Dialog) parent, strTitle);
        }
        else
        {
            dlg = new BuilderDialog(strTitle);
        }
        
        // setValidateMode is called only when ValidateMode is numeric. Otherwise it is skipped,
        // and the trace is written only when debugging is enabled at trace level 1 or below.
        if (CommonUtil.isNumeric(strValidateMode))
        {
            dlg.setValidateMode(Integer.parseInt(strValidateMode));
        }
        else
        {
            if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BuilderManager", "createDialog()",
                        "validateMode is not a numeric!");
            }
        }
        
        AbstractEventHandler eventHandler = null;
        // Without a Class parameter a placeholder handler is installed whose okActionEvent always
        // throws OperationException, so the dialog is still built and returned.
        if (null == strRspClass || 0 == strRspClass.length())
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "UIBuilderMgr", "showAdaptorDialog()",
                    "Response classpath is not configure.");
            eventHandler = new AbstractEventHandler(dlg)
            {
                public void okActionEvent(ActionEvent e) throws OperationException
                {
                    throw new OperationException("EventHandler not implements.", null);
                }
            };
            dlg.init(eventHandler, parser.getComponentAttributes(), strHelpID, neInfo);
            dlg.setLocationRelativeTo(parent);
        }
        else
        {
            try
            {
                
                Class[] paraClass = null;
                Object[] paraObj = null;
                // The handler constructor must take BuilderWorkable first, then one parameter for
                // each userObj element, in order. The types come from each element's runtime
                // class, and getConstructor matches them exactly, so a constructor declared with a
                // supertype or a primitive is not found. For example, userObj {"x", 5} looks up
                // (BuilderWorkable, String, Integer) and passes (dlg, "x", 5). Elements must be
                // non-null because getClass is called on each one.
                if (null != userObj && 0 != userObj.length)
                {
                    paraClass = new Class[userObj.length + 1];
                    paraObj = new Object[userObj.length + 1];
                    // The BuilderWorkable Class is looked up on first use and cached in
                    // builderWorkableClass for later calls.
                    paraClass[0] = builderWorkableClass == null ? (builderWorkableClass = classForName("com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable")) : builderWorkableClass;
                    paraObj[0] = dlg;
                    for (int i = 1; i <= userObj.length; i ++)
                    {
                        paraClass[i] = userObj[i - 1].getClass();
                        paraObj[i] = userObj[i - 1];
                    }
                }
                else
                {
                    // With a null or empty userObj, the constructor taking only BuilderWorkable is
                    // required.
                    paraClass = new Class[]
                            { builderWorkableClass == null ? (builderWorkableClass = classForName("com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable")) : builderWorkableClass };
                    paraObj = new Object[]
                            { dlg };
                }
                // Uses the jar's class loader when one was created; getConstructor finds public
                // constructors only.
                Class rspClass = (null == classLoader) ? Class.forName(strRspClass)
                        : classLoader.loadClass(strRspClass);
                Constructor constructor = rspClass.getConstructor(paraClass);
                // The created object must be an AbstractEventHandler; otherwise the cast throws
                // ClassCastException, which none of the catch blocks below handle, so it reaches
                // the caller.
                eventHandler = (AbstractEventHandler) constructor.newInstance(paraObj);
                
                // init runs only after the handler exists, because the handler is passed into it
                // together with the parsed component attributes.
                dlg.init(eventHandler, parser.getComponentAttributes(), strHelpID, neInfo);
                
                dlg.setLocationRelativeTo(parent);
            }
            catch (ClassNotFoundException ex)
            {
                // Each reflective failure discards the partly built dialog and returns null after
                // tracing. Unlike a missing XML file, no message is shown to the user.
                dlg = null;
                DebugTracer.trace(DebugTracer.EXCEPTION, "UIBuilderMgr", "showAdaptorDialog()",
                        new StringBuffer().append("Class ").append(strRspClass)
                                .append(" not found exception.").toString());
                DebugTracer.trace(ex);
            }
            catch (NoSuchMethodException ex)
            {
                dlg = null;
                DebugTracer
                        .trace(
                                4,
                                "UIBuilderMgr",
                                "showAdaptorDialog()",
                                "No such constructor method with BuilderWorkable paramerater exception.");
                DebugTracer.trace(ex);
            }
            catch (InvocationTargetException ex)
            {
                dlg = null;
                DebugTracer.trace(DebugTracer.EXCEPTION, "UIBuilderMgr", "showAdaptorDialog()",
                        "Invocation target exception.");
                DebugTracer.trace(ex);
            }
            catch (IllegalAccessException ex)
            {
                dlg = null;
                DebugTracer.trace(DebugTracer.EXCEPTION, "UIBuilderMgr", "showAdaptorDialog()",
                        "Illegal access exception.");
                DebugTracer.trace(ex);
            }
            catch (InstantiationException ex)
            {
                dlg = null;
                DebugTracer.trace(DebugTracer.EXCEPTION, "UIBuilderMgr", "showAdaptorDialog()",
                        "Instantiation exception.");
                DebugTracer.trace(ex);
            }
            
        }
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BuilderManager", "createDialog()", "end the method.");
        
        return dlg;
    }
    
    /**
     * Builds the dialog without default data and shows it only when creation succeeded. The checks
     * here only trace; createDialog rejects a null neInfo or an empty adaptorXML by returning
     * null.
     */
    public static void showAdaptorDialog(LmtNEInfo neInfo, String adaptorXML, Component parent, Object[] userObj)
    {
        
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIBuilderMgr", "showAdaptorDialog()",
                    "LmtNEInfo or xml file is null.");
        }
        if (null == adaptorXML)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIBuilderMgr", "showAdaptorDialog()",
                    "LmtNEInfo or xml file is null.");
        }
        if (null != adaptorXML && 0 == adaptorXML.length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIBuilderMgr", "showAdaptorDialog()",
                    "LmtNEInfo or xml file is null.");
        }
        if (null == parent)
        {
            DebugTracer
                    .trace(1, "UIBuilderMgr", "showAdaptorDialog()",
                            new StringBuffer().append("parameter parent:").append(parent).toString());
        }
        if (null == userObj)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIBuilderMgr", "showAdaptorDialog()",
                    new StringBuffer().append("parameter userObj:").append(userObj).toString());
        }
        // defaultDataMap is passed as null, so no default data map reaches XMLParser.
        BuilderDialog dlg = createDialog(neInfo, adaptorXML, parent, userObj, null);
        if (null != dlg)
        {
            dlg.show();
        }
    }
    
    /**
     * 只提供配置文件的开发、部件测试使用。
     */
    public static BuilderDialog testDialog(String strAdaptorDir, String strAdaptorXML, String strClassName, Component parent, Map defaultDataMap)
    {
        // Null arguments are only traced; a null strAdaptorXML then fails in concat below with a
        // NullPointerException.
        if (null == strAdaptorDir || null == strAdaptorXML || null == defaultDataMap)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "BuilderManager", "testDialog", "null == strAdaptorDir || null == strAdaptorXML || null == defaultDataMap");
        }
        /* 解析XML */
        XMLParser parser = new XMLParser(strAdaptorDir, "style/defaultstyle/conf/".concat(strAdaptorXML),
                defaultDataMap);
        
        /* 初始化BUILDER_DIALOG */
        String strTitle = parser.getGlobalParameter("Title");
        
        BuilderDialog dlg = null;
        if (parent instanceof Frame)
        {
            dlg = new BuilderDialog((Frame) parent, strTitle);
        }
        else if (parent instanceof Dialog)
        {
            dlg = new BuilderDialog((Dialog) parent, strTitle);
        }
        else
        {
            dlg = new BuilderDialog(strTitle);
        }
        
        // The class is loaded with Class.forName, so it must be on this class's classpath. JarPath
        // and HelpID are not read, and init receives an empty help ID and no element info.
        AbstractEventHandler eventHandler = null;
        if (null == strClassName || 0 == strClassName.length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BuilderManager", "testDialog()",
                    "Response classpath is not configure.");
            eventHandler = new AbstractEventHandler(dlg)
            {
                public void okActionEvent(ActionEvent e) throws OperationException
                {
                    throw new OperationException("EventHandler not implements.", null);
                }
            };
            dlg.init(eventHandler, parser.getComponentAttributes(), "", null);
        }
        else
        {
            try
            {
                Class rspClass = Class.forName(strClassName);
                // Only a public constructor taking exactly BuilderWorkable is accepted here; no
                // extra user objects are passed.
                Constructor constructor = rspClass.getConstructor(builderWorkableClass == null ? 
                        (builderWorkableClass = classForName("com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable")) : builderWorkableClass);
                eventHandler = (AbstractEventHandler) constructor.newInstance(dlg);
                dlg.init(eventHandler, parser.getComponentAttributes(), "", null);
            }
            catch (ClassNotFoundException ex)
            {
                // After any of these failures the error is shown and null is returned.
                dlg = null;
                OptionPane.showErrorDialog(null, new StringBuffer().append("Class ").append(strClassName)
                        .append(" not found exception.").toString());
                DebugTracer.trace(ex);
            }
            catch (NoSuchMethodException ex)
            {
                dlg = null;
                OptionPane.showErrorDialog(null,
                        "No such constructor method with BuilderWorkable paramerater exception.");
                DebugTracer.trace(ex);
            }
            catch (InvocationTargetException ex)
            {
                dlg = null;
                OptionPane.showErrorDialog(null, "Invocation target exception.");
                DebugTracer.trace(ex);
            }
            catch (IllegalAccessException ex)
            {
                dlg = null;
                OptionPane.showErrorDialog(null, "Illegal access exception.");
                DebugTracer.trace(ex);
            }
            catch (InstantiationException ex)
            {
                dlg = null;
                OptionPane.showErrorDialog(null, "Instantiation exception.");
                DebugTracer.trace(ex);
            }
            
        }
        
        // Null when any reflective step failed; otherwise the initialized dialog, not yet shown.
        return dlg;
        
    }
    
    /**
     * Manual harness that fills a small default-data map, builds a test dialog for a fixed XML and
     * handler class, shows it if it was created, and ends the VM once show() returns.
     */
    public static void main(String args[])
    {
        // MAP_CAPACITY is only the initial capacity; further entries simply grow the map.
        Map dataMap = new HashMap(MAP_CAPACITY);
        dataMap.put("LinkNo", "ItemA;ItemAB;CItemAB:ItemA");
        dataMap.put("SequenceDataPDU", "777;888;999:888");
        dataMap.put("Unknown_MSG", "555");
        String strPath = "E:/xmlconf/";
        BuilderDialog dialog = testDialog(strPath, "TAB_SAAL_LINK.xml",
                "com.huawei.ilmt.common.uibuilder.DemoEventHandler",null, dataMap);
        if (null != dialog)
        {
            dialog.show();
        }
        System.exit(0);
    }

    /**
     * Filled on first use by the lookups in createDialog and testDialog and reused after that.
     */
    static Class builderWorkableClass;
    /**
     * Wraps a ClassNotFoundException in a NoClassDefFoundError that keeps the original as its
     * cause, so the callers need not declare the checked exception.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
