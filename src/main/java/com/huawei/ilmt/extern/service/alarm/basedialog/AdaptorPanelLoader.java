/*
 * Reads a dialog's adaptor panel list from dlgCfg.xml under the network element's version path,
 * then builds those panels from a JAR in that path's lib folder. The constructor resolves the path
 * and parses the file once. This fills parallel vectors of panel IDs and class names and sets the
 * JAR name. getAdaptPanels loads each class through a dynamic class loader and calls its single
 * Object-argument constructor with the user data stored under the panel's ID. It returns only the
 * panels that were built. Any missing configuration leaves the panel count at zero, so no panels
 * are produced.
 */
package com.huawei.ilmt.extern.service.alarm.basedialog;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

public class AdaptorPanelLoader {
    private static final int INITIAL_SIZE = 5;
    // 对话框配置文件中关于应用集成JAR包的标签
    private final String strJarNameXML = "JarFileName";
    // 对话框配置文件中关于应用集成用户面板类名的标签
    private final String strChildDescName = "PanelName";
    // 对话框配置文件名称
    private final String strAdpCfgFileName = "dlgCfg.xml";

    // 对于记录集成界面的个数
    private int panelCount = 0;
    // 集成界面类型名的容器
    private Vector panelClassNameVector = new Vector(INITIAL_SIZE);
    // 集成界面ID的容器
    private Vector panelIDVector = new Vector(INITIAL_SIZE);
    // 集成的JAR包名称
    private String strJarFileName = null;

    // 对话框ID
    private String strDlgID = null; 

    // 适配器路径
    private String strProAdpPath = null;

    // 用户设置的参数
    private Map userDataMap = null;
    
    /**
     * Cache for the Object class used as the constructor parameter type; it is filled on first use
     * in loadClass.
     */
    static Class objectClass;

    
    /**
     * 构造函数
     *  
     * @param lmtNEInfo LmtNEInfo
     * @param dlgName String
     * @param dataMap Map
     */
    public AdaptorPanelLoader(LmtNEInfo lmtNEInfo, String dlgName, Map dataMap) {
        // Null arguments are only traced, not rejected; construction continues with whatever
        // values were given.
        if (null == lmtNEInfo || null == dlgName || null == dataMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "AdaptorPanelLoader",
                              "AdaptorPanelLoader",
                              "Constructor parameter is null.");
        }
        strDlgID = dlgName;
        userDataMap = dataMap;
        strProAdpPath = getAdaptPath(lmtNEInfo);
        
        // Parsing happens here, so each loader reflects the configuration at construction time,
        // and getAdaptPanels never rereads the file.
        parseXML();
    }

    /**
     * 负责解析XML配置文件
     */
    private void parseXML() {
        CommStyleManager styleManager = CommStyleManager.getInstance();
        // The file is looked up at the adaptor path followed directly by
        // style/defaultstyle/conf/alarm/dlgCfg.xml; no separator is inserted between them.
        CommStyleInfo styleInf = styleManager
                .getCommonStyleFileByPath(strProAdpPath + "style/defaultstyle/conf/alarm/" 
                        + strAdpCfgFileName, false);
        if (null == styleInf) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorPanelLoader", 
                              "parseXML"," " + strAdpCfgFileName + 
                              " file not found and strProAdpPath =" 
                              + strProAdpPath);
            return;
        }
        
        // 获取对应DlgID的Dialog面板中的内容
        DescContainer dlgDesc = styleInf.getAreaDescContainer(0).getDescContainer(strDlgID);
        if (null == dlgDesc) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "AdaptorPanelLoader",
                              "parseXML",
                              strDlgID + " not config in " + strAdpCfgFileName);
            return;
        }

        // 获取JAR包名称
        DescContainer fatherDesc = dlgDesc.getDescContainer("PanelCfg");
        if (null == fatherDesc) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "AdaptorPanelLoader",
                              "parseXML",
                              strDlgID + " not config in " + strAdpCfgFileName);
            return;
        }

        // The JAR name is read before the panel list is checked, so it stays set if PanelName is
        // missing; panelCount is still zero then, so nothing loads.
        strJarFileName = fatherDesc.getParasItemValue(strJarNameXML);
        DescContainer childDesc = fatherDesc.getDescContainer(strChildDescName);
        if (null == childDesc) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "AdaptorPanelLoader",
                              "parseXML",
                              strDlgID + " config information imcompletely in "
                                      + strAdpCfgFileName);
            return;
        }
    
        // Each parameter item of PanelName is one panel: its name is the panel ID and its value
        // the class name, e.g. an item named A with value x.Y yields ID A and class x.Y at the
        // same index.
        panelCount = childDesc.getParasItemCount();
        
        // Both vectors are filled together, so index i in one matches index i in the other; a null
        // or empty JAR name or an empty list resets the count and JAR name, so getAdaptPanels
        // returns null.
        if ((null != strJarFileName) && (!"".equals(strJarFileName))
                && (0 != panelCount)) {
            for (int i = 0; i < panelCount; i++) {
                panelClassNameVector.add(childDesc.getParasItem(i).getValue());
                panelIDVector.add(childDesc.getParasItem(i).getName());
            } // end for
        } else {
            strJarFileName = null;
            panelCount = 0;
            childDesc = null;
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "AdaptorPanelLoader",
                              "parseXML",
                              strDlgID + " config information imcompletely in "
                                      + strAdpCfgFileName);
        }
    }

    /**
     * 按照类名加载集成面板
     *  
     * @param PanelID String 对应用户面板的ID
     * @param panelClassName String 对应集成界面类全名
     * @return JPanel 基类面板对象
     */
    private JPanel loadClass(String PanelID, String panelClassName) {
        JPanel tmpAdaptpanel = null;
        // An empty or null ID or class name yields null, which getAdaptPanels skips.
        if ("".equals(PanelID) || (null == PanelID)) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "AdaptorPanelLoader",
                              "loadClass",
                              "strDlgID is null. ");
            return null;
        }

        if ("".equals(panelClassName) || (null == panelClassName)) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "AdaptorPanelLoader",
                              "loadClass",
                              " panelClassName is null. ");
            return null;
        }

        // createClassLoader is called once for every panel loaded, each time with the same
        // configured JAR path.
        ClassLoader classloader = DynClassLoader
                .createClassLoader(strProAdpPath + "lib/" + strJarFileName);
        Class staticClass = null;

        // Any failure from loading the class, finding the constructor or creating the instance is
        // traced and turned into null, so one bad panel does not stop the others.
        try {
            staticClass = classloader.loadClass(panelClassName);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "AdaptorPanelLoader",
                              "loadClass",
                              "class not find in the JarFile");
            return null;
        }

        // 集成面板的构造函数只有一个Object类型的参数
        Class[] types = new Class[] { 
                (objectClass == null) 
                ? (objectClass = classForName("java.lang.Object")) 
                : objectClass
                 };

        Constructor cons = null;
        try {
            // getConstructor finds only a public constructor whose single parameter is declared as
            // Object; a constructor taking a narrower type is not found.
            cons = staticClass.getConstructor(types);
        } catch (Exception ex1) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "AdaptorPanelLoader",
                              "loadClass",
                              "constructor not exist");
            return null;
        }

        // The user data stored for this panel ID, possibly null, is passed as the constructor
        // argument.
        Object[] args = new Object[] { getUserDataObject(PanelID) };

        try {
            // The cast to JPanel is inside the try, so a class that is not a panel is also traced
            // and skipped.
            tmpAdaptpanel = (JPanel) cons.newInstance(args);
        } catch (Exception ex2) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "AdaptorPanelLoader",
                              "loadClass",
                              "initial instance err");
            return null;
        }

        return tmpAdaptpanel;
    }


    /**
     * 加载外部集成对话框面板
     *  
     * @return JPanel[] 给外部提供集成面板
     */
    public JPanel[] getAdaptPanels() {
        JPanel tmpAdaptPanels = null;
        // 用来存放非null的JPanel对象
        Vector tmpPanelVector = new Vector(INITIAL_SIZE);

        // The result keeps only the panels that loaded, in configuration order.
        for (int i = 0; i < panelCount; i++) {
            tmpAdaptPanels = loadClass((String) (panelIDVector.get(i)),
                                       (String) (panelClassNameVector.get(i)));
            if (null != tmpAdaptPanels) {
                tmpPanelVector.add(tmpAdaptPanels);
            }
        }

        int n = tmpPanelVector.size();

        // Returns null rather than an empty array when nothing loaded, and callers check for null.
        if (0 != n) {
            JPanel[] adaptPanels = new JPanel[n];
            for (int i = 0; i < n; i++) {
                adaptPanels[i] = (JPanel) tmpPanelVector.get(i);
            }
            return adaptPanels;
        } else {
            return null;
        }
    }


    /**
     * 获取当前客户端的相应厂家的适配器的绝对路径。
     *  
     * @param lmtNEInfo LmtNEInfo 网元信息
     * @return adaptPath String 适配器路径
     */
    private String getAdaptPath(LmtNEInfo lmtNEInfo) {
        if (null == lmtNEInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "AdaptorPanelLoader",
                              "getAdaptPath",
                              " the param lmtNEInfo = null");
            return null;
        }
        
        // The version path is returned unchanged; a null from the path manager is traced and
        // passed on.
        String strPath = VersionPathManager.getInstance().getLmtVersionPath(
                lmtNEInfo);
        
        if (null == strPath) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "AdaptorPanelLoader",
                              "getAdaptPath",
                              " fail to get the adaptor path from the VersionPathManager");
            return null;
        }

        return strPath;
    }


    /**
     * 在用户设置数据容器内取用户的输入值
     *  
     * @param strPanelID String
     * @return Object
     */
    private Object getUserDataObject(String strPanelID) {
        // Lookup falls back to null for an empty or null ID, or when no user data map was given.
        if ("".equals(strPanelID) || (null == strPanelID)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "AdaptorPanelLoader",
                              "getUserDataObject",
                              " the param strPanelID = null");
            return null;
        }

        if (null != userDataMap) {
            return userDataMap.get(strPanelID);
        } else {
            return null;
        }
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the original as cause, so callers
     * need no checked-exception handling.
     */
    static Class classForName(String className) {
    	 try {
            return Class.forName(className);
         } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
         }
   }
}
