/*
 * Loads an optional class that customizes the popup menu of one panel, as named in menuAdaptor.xml
 * under the network element's version directory. parseXml looks up the PopupMenuAdaptor
 * description, then the child description named by the panel key, and reads a jar name and a class
 * name from it. loadClass runs only if that succeeds, and any failure leaves authorization null.
 * authorizedPopupMenu passes the menu and panel to the loaded object, and hasAuthorized tells
 * callers whether one exists.
 */
package com.huawei.ilmt.service.alarm.main;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.alarm.authoriation.IPopupAuthorization;
import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JPopupMenu;

/**
 * <p>
 * PopupMenuAdaptorLoader
 * 鉴权适配类，根据配置文件加载适配类，
 * 然后对消息框的菜单进行定制。
 * </p>
 */
public class PopupMenuAdaptorLoader {
    /////////////////////字符常量，本类私用/////////////////////////////////////
    private static final String strDescNameInXml="PopupMenuAdaptor";//XML中的描述名称
    private static final String strJarName="JarFileName";//在XML中Jar包路径名称
    private static final String strAdpCfgFileName="menuAdaptor.xml";//配置文件名
    /**
     * XML key of the class name item; the value read for it goes into strClassValue.
     */
    private static final String strClassName="ClassName";//类的名称

    /**
     * Child description under PopupMenuAdaptor, so each panel key can name its own jar and class.
     */
    private String strChildDescName=null;//面板对应的子描述名，由调用方传入
    private String strJarValue=null;//一个jar包的全路径名
    private String strClassValue=null;//鉴权的class全路径名
    private IPopupAuthorization authorization =null;//这个对象用于实现弹出菜单的鉴权管理
    private String strXmlFilePath=null;
    private LmtNEInfo lmtNEInfo = null;

    /**
     * <p>
     * Description : 构造函数，解析XML文件，成功后加载鉴权类
     * </p>
     */
    public PopupMenuAdaptorLoader (LmtNEInfo neInfo, String panelKey) {
        strChildDescName = panelKey;
        this.lmtNEInfo = neInfo;
        // The class is loaded only when parseXml found both a jar name and a class name.
        if (parseXml()) {
            loadClass();
        }
    }
    
    /**
     * 方法说明：对指定的菜单进行适配<br>
     * 可视说明：无
     * 后续处理：无
     * @param : popupMenu 指定需要适配的菜单
     * @return : 返回适配后的菜单
     */
    public JPopupMenu authorizedPopupMenu(JPopupMenu popupMenu, AlarmBasePanel alarmBasePanel){
        // authorization is null when parsing or loading failed, so this needs hasAuthorized to be
        // true.
        return authorization.authorizedPopupMenu(popupMenu, alarmBasePanel);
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
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PopupMenuAdaptorLoader", "getAdaptPath()", 
                    " the param lmtNEInfo = null");
            return null;
        }

        strPath = VersionPathManager.getInstance().getLmtVersionPath(this.lmtNEInfo);
        if (null == strPath) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PopupMenuAdaptorLoader", "getAdaptPath()", 
                    " fail to get the adaptor path from the VersionPathManager");
            return null;
        }

        return strPath;
    }

    /**
     * <p>
     * 描述: 解析XML文件
     * </p>
     * @return boolean true ：解析正确，false：出现错误
     */
    private boolean parseXml(){
        // The path is built the same way as for the main menu loader, under
        // style/defaultstyle/conf/alarm/ of the version path.
        strXmlFilePath = getAdaptPath() + "style/defaultstyle/conf/alarm/" + strAdpCfgFileName;

        CommStyleManager manager=CommStyleManager.getInstance ();
        CommStyleInfo styleInfo=manager.getCommonStyleFileByPath(strXmlFilePath, false);
        if(null==styleInfo){//无XML文件
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PopupMenuAdaptorLoader", "parseXML()", strXmlFilePath+" not found");
            return false;//结束解析，对象在菜单鉴权时会判断是否有效
        }
        int areanum=0;//XML中区域的索引
        // Only area 0 of the file is searched.
        AreaDescContainer areaContainer=styleInfo.getAreaDescContainer (areanum);
        DescContainer mainDesc=areaContainer.getDescContainer(strDescNameInXml);
        if(null==mainDesc){
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PopupMenuAdaptorLoader", "parseXML()", "not config the pop menu information in the XML file");
            return false;
        }
        // Looks up the entry named by the panel key inside PopupMenuAdaptor; a missing entry
        // returns false.
        DescContainer childDesc=mainDesc.getDescContainer(strChildDescName);// new child desc
        if(null==childDesc){
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PopupMenuAdaptorLoader", "parseXML()", "not config the "+strChildDescName+" pop menu information in the XML file");
            return false;
        }
        //获取该描述中指定项的配置
        String jarValue=childDesc.getParasItemValue(strJarName);
        strClassValue=childDesc.getParasItemValue(strClassName);

        // All four checks must pass; otherwise both values are reset to null and false is
        // returned.
        if((null==jarValue)||(null==strClassValue)||("".equals(jarValue))||("".equals(strClassValue))){
            strJarValue=null;
            strClassValue=null;
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PopupMenuAdaptorLoader", "parseXML()", "config information imcompletely!");
            return false;
        }
        // Example: a JarFileName of popup.jar becomes the version path followed by lib/popup.jar.
        strJarValue=getAdaptPath()+ "lib/" + jarValue;//Generate absolute path
        //当得到类名和jar包名后，将由createClassLoader根据jar包路径获得类加载器

        return true;
    }

    /**
     * <p>加载指定的类文件</p>
     *@param   无
     *@return   无
     */
    private void loadClass(){
        if(null==strClassName) return;
        // Builds a class loader for the jar path resolved in parseXml.
        ClassLoader classLoader=DynClassLoader.createClassLoader (strJarValue);
        Class staticClass=null;
        try {
            // A class not found in the jar leaves authorization null.
            staticClass=classLoader.loadClass(strClassValue);
        } catch (ClassNotFoundException ex) {
            authorization = null;
            DebugTracer.trace(DebugTracer.EXCEPTION, "PopupMenuAdaptorLoader", "loadClass()", "class not find in the JarFile");
            return;
        }
        try {
            // Any exception from the no-argument constructor or the cast to IPopupAuthorization
            // leaves authorization null.
            authorization = (IPopupAuthorization)staticClass.newInstance();
        } catch (Exception ex2) {
            authorization = null;
            DebugTracer.trace(DebugTracer.EXCEPTION, "PopupMenuAdaptorLoader", "loadClass()", "initial instance err");
            return;
        }
    }

    public boolean hasAuthorized (){//用于返回鉴权变量是否有值，即查看是否经过鉴权
        // True only when loadClass created an instance.
        return (null!=authorization);
    }
}
