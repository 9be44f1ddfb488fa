/*
 * Loads an optional class that adjusts the main menu and toolbar, as named in menuAdaptor.xml
 * under the network element's version directory. The constructor resolves that directory from the
 * LmtNEInfo and reads the MainMenuAdaptor entry for a jar file name and a class name. It then
 * loads and instantiates that class from the jar. A missing file, entry or value, or a load
 * failure, leaves authorization null; the two authorized methods then only trace and leave the
 * menu or toolbar unchanged.
 */
package com.huawei.ilmt.service.alarm.main;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.alarm.authoriation.IMenuAuthorization;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JMenu;
import javax.swing.JToolBar;

public class MainMenuAdaptorLoader {
    private static final String strDescNameInXml = "MainMenuAdaptor";//XML中的描述名称
    private static final String strJarName = "JarFileName";//在XML中Jar包路径名称
    private static final String strAdaptorCfgFileName = "menuAdaptor.xml";
    private static final String CLASS_NAME = "ClassName";
    /**
     * Absolute jar path, set only when parseXml finds both a jar name and a class name.
     */
    private String strJarPath = null;//一个jar包的全路径名
    /**
     * Class to load; loadClass treats null as nothing configured.
     */
    private String strClassName = null;
    /**
     * Stays null unless loadClass succeeds, and each public method checks it.
     */
    private IMenuAuthorization authorization =null;//这个对象用于实现菜单及工具栏的鉴权管理
    private String strXmlFilePath = null;
    private LmtNEInfo lmtNEInfo = null;

    /**
     * <p>
     * Description : 构造函数，解析XML文件并加载鉴权类
     * </p>
     */
    public MainMenuAdaptorLoader(LmtNEInfo neInfo){
        this.lmtNEInfo = neInfo;
        // parseXml fills in the jar path and class name that loadClass reads, so the two calls
        // must stay in this order.
        parseXml();
        loadClass();
    }

    /**
     * <p>
     * Description : 获取适配器文件夹所在的路径
     * </p>
     * 
     * @param : 	null
     * @return String 适配器文件夹路径，获取失败时返回null
     */
    private String getAdaptPath(){
        String strPath = null;
        if (null == this.lmtNEInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MainMenuAdaptorLoader", "getAdaptPath()", 
                    " the param lmtNEInfo = null");
            return null;
        }

        // The version path is used as a prefix for both the XML file and the jar's lib folder.
        strPath = VersionPathManager.getInstance().getLmtVersionPath(this.lmtNEInfo);
        if (null == strPath) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MainMenuAdaptorLoader", "getAdaptPath()", 
                    " fail to get the adaptor path from the VersionPathManager");
            return null;
        }

        return strPath;
    }

    /**
     * <p>
     * Description : 解析XML文件，通过配置文件，允许调用者加载相应的加载类文件
     * </p>
     * 
     * @param : 	null
     * @return : 	null
     */
    private void parseXml(){
        // The config file sits under style/defaultstyle/conf/alarm/ below the version path.
        strXmlFilePath = getAdaptPath() + "style/defaultstyle/conf/alarm/" + strAdaptorCfgFileName; 

        CommStyleManager manager=CommStyleManager.getInstance ();
        CommStyleInfo styleInfo=manager.getCommonStyleFileByPath(strXmlFilePath, false);
        if(null==styleInfo){//无XML文件
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MainMenuAdaptorLoader", "parseXML()", strXmlFilePath+" not found");
            // Returns with both names null, so loadClass does nothing.
            return;//结束解析，对象在菜单鉴权和工具栏鉴权时均会判断是否有效
        }
        // Only the first area of the file is searched for the MainMenuAdaptor description.
        AreaDescContainer areaContainer=styleInfo.getAreaDescContainer (0);
        DescContainer mainDesc=areaContainer.getDescContainer(strDescNameInXml);
        if(null==mainDesc){
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MainMenuAdaptorLoader", "parseXML()", "not config the main menu information in the XML file");
            return;
        }
        //获取该描述中指定项的配置
        String jarPath=mainDesc.getParasItemValue(strJarName);
        strClassName=mainDesc.getParasItemValue(CLASS_NAME);
        // Both values must be present and non-empty; otherwise both fields are reset to null, so
        // loadClass does nothing.
        if((null==jarPath)||("".equals(jarPath))){
            strJarPath=null;strClassName=null;
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MainMenuAdaptorLoader", "parseXML()", "jarpath is null,config information imcompletely!");
            return;
        }
        if((null==strClassName)||("".equals(strClassName))){
            strJarPath=null;strClassName=null;
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MainMenuAdaptorLoader", "parseXML()", "strClassName is null,config information imcompletely!");
            return;
        }
        // The jar name is resolved under lib/ of the version path, so a JarFileName of menu.jar
        // becomes the version path followed by lib/menu.jar.
        strJarPath=getAdaptPath()+ "lib/"+jarPath;//Generate absolute path
        //当得到类名和jar包名后，将由createClassLoader根据jar包路径获得类加载器

        return;
    }

    /**
     * <p>加载指定的类文件</p>
     *@param   无
     *@return   无
     */
    private void loadClass(){
        // Skips loading whenever parseXml did not set both values.
        if(null==strClassName) return;
        // Builds a class loader for the configured jar.
        ClassLoader classLoader=DynClassLoader.createClassLoader (strJarPath);
        Class staticClass=null;
        try {
            // A class not found in the jar leaves authorization null.
            staticClass=classLoader.loadClass(strClassName);
        } catch (ClassNotFoundException ex) {
            authorization = null;
            DebugTracer.trace(DebugTracer.EXCEPTION, "MainMenuAdaptorLoader", "loadClass()", "class not find in the JarFile");
            return;
        }
        try {
            // Uses the no-argument constructor. Any exception, including a cast failure for a
            // class that does not implement IMenuAuthorization, leaves authorization null.
            authorization = (IMenuAuthorization)staticClass.newInstance();
        } catch (Exception ex2) {
            authorization = null;
            DebugTracer.trace(DebugTracer.EXCEPTION, "MainMenuAdaptorLoader", "loadClass()", "initial instance err");
            return;
        }
    }
    public void authorizedMainMenu(JMenu mainMenu){
        // Without a loaded class, the menu is left as it is and only a trace is written.
        if(null!=authorization) authorization.authorizedMainMenu(mainMenu);
        else DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MainMenuAdaptorLoader", "authorizedMainMenu(JMenu mainMenu)", "authorization ==null");
    }
    public void authorizedToolBar(JToolBar toolBar){
        if(null!=authorization) authorization.authorizedToolBar(toolBar);
        else DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MainMenuAdaptorLoader", "authorizedToolBar(JToolBar toolBar)", "authorization ==null");
    }
    public boolean hasAuthorized (){//用于返回鉴权变量是否有值，即查看是否经过鉴权
        // True only when loadClass created an instance.
        return (null!=authorization);
    }
}
