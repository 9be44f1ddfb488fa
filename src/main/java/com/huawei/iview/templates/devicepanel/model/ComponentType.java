/*
 * Holds the settings shared by every configured component type: type name, component class, popup
 * menu reference, icon file names, child positions and label. Subclasses fill these from their XML
 * elements. The main work here is turning an icon file name into a size-specific
 * ImageIconUtilities: the file is resolved against the configuration's resource directory, loaded
 * as an ImageIcon and wrapped through createImageIconUtilities, which subclasses may override.
 * Results of getImageIconUtilities are kept in a synchronized map keyed by size, and both lookup
 * methods are synchronized on the instance. textToInt gives subclasses a parse that traces and
 * returns 0 instead of throwing.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.DevicePanelConstants;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * ComponentType类用来表示各种Component Type
 */
public class ComponentType implements DevicePanelConstants{
    /** 表示一个Type的变量 */
    protected String type = null;
    
    /** 表示一个Componet的Class的变量 */
    protected Class componentClass = null;
    
    /** 表示一个PopupMenu的引用变量 */
    protected String popupMenuRef = null;
    
    /** 表示一个Icon文件名的变量 */
    protected String iconFileName = null;

    /** 表示复合板卡的图标文件名 */
    protected String composeIconFileName = null;
    
    /** 表示Hash表的变量，存放ImageIconUtilities的变量 */
    protected Map utilitiesHashMap = Collections.synchronizedMap(new HashMap(2));
    
    /** 表示ChildPositionType的变量 */
    protected ChildPositionType[] childPositionTypes = null;
    
    /** 表示标签文本的变量 */
    protected String label;
    
    /**
     * 构造函数
     * @param type 类型
     * @param popupMenuRef popupmenuref
     * @param iconFileName 图片名
     */
    ComponentType(String type, String popupMenuRef, String iconFileName){
        this.type = type;
        this.popupMenuRef = popupMenuRef;
        // An empty icon name is treated like null, so the icon lookups skip loading.
        if(iconFileName != null && !iconFileName.equals("")){
            this.iconFileName = iconFileName;
        }
    }
    
    /**
     * 获取设备类型
     * @return 返回类型
     */
    String getType(){
        return type;
    }

    /**
     * 获取设备类
     * @return 类信息
     */
    Class getComponentClass(){
        return componentClass;
    }
    
    /**
     * 获取弹出菜单引用
     * @return 返回弹出菜单
     */
    String getPopupMenuRef(){
        return popupMenuRef;
    }

    /**
     * 获取IconUtilities
     * @param config 配置文件
     * @param width 长
     * @param height 宽
     * @return 返回utilities
     */
    synchronized ImageIconUtilities getImageIconUtilities(ConfigureUtilities config, int width, int height){
        // The cache key is width-height, so a 32 by 16 request is stored under 32-16, and each
        // requested size gets its own ImageIconUtilities.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(width).append('-').append(height);
        String key = sBuffer.toString();
        ImageIconUtilities imageIconUtilities = null;
        imageIconUtilities = (ImageIconUtilities)utilitiesHashMap.get(key);
        if(imageIconUtilities != null){
            return imageIconUtilities;
        }
        if(iconFileName != null){
            // The resource directory and file name are joined as plain strings with no separator
            // added, so the separator has to come from one of them.
            String fileName = (new StringBuilder()).append(config.getResourceDirectory()).append(iconFileName)
                    .toString();
            File imageFile = new File(fileName);
            // A missing file returns null without clearing iconFileName, so the file is checked
            // again on the next call.
            if(imageFile.exists() && imageFile.isFile()){
                ImageIcon imageIcon = new ImageIcon(fileName);
                // If the icon has no image, the file name is cleared, so later calls return null
                // without touching the file again.
                if(imageIcon.getImage() == null){
                    iconFileName = null;
                }else{
                    // Goes through the overridable factory, so a CardType adds its direction and
                    // renderer length; only a successful result is put in the map.
                    imageIconUtilities = createImageIconUtilities(imageIcon, width, height);
                    utilitiesHashMap.put(key, imageIconUtilities);
                }
            }
        }
        return imageIconUtilities;
    }

    /**
     * 获取复合板卡的ImageIconUtilities
     * @param configureUtilities 配置信息
     * @param width 长
     * @param height 宽
     * @return 返回ImageIconUtilities
     */
    public synchronized ImageIconUtilities getComposeImageIconUtilities(ConfigureUtilities configureUtilities, int width, int height) {
        StringBuffer sBuffer = new StringBuffer();
        // The compose- prefix keeps these keys apart from plain size keys in the same map, for
        // example compose-32-16 versus 32-16.
        sBuffer.append("compose-").append(width).append('-').append(height);
        String key = sBuffer.toString();
        ImageIconUtilities imageIconUtilities = null;
        imageIconUtilities = (ImageIconUtilities) utilitiesHashMap.get(key);
        if (imageIconUtilities != null) {
            return imageIconUtilities;
        }
        if (composeIconFileName != null) {
            String fileName = (new StringBuilder()).append(configureUtilities.getResourceDirectory()).append(
                    composeIconFileName).toString();

            File imageFile = new File(fileName);
            if (imageFile.exists() && imageFile.isFile()) {
                ImageIcon imageIcon = new ImageIcon(fileName);
                if (imageIcon.getImage() == null) {
                    composeIconFileName = null;
                } else {
                    imageIconUtilities = createImageIconUtilities(imageIcon, width, height);
                }
            }
        }
        return imageIconUtilities;
    }
    
    /**
     * 获取子卡槽配置
     * @return 返回子插槽配置
     */
    ChildPositionType[] getChildPositionTypes(){
        return childPositionTypes;
    }
    
    /**
     * Default factory that uses the size only; subclasses override it to pass extra rendering
     * settings.
     */
    ImageIconUtilities createImageIconUtilities(ImageIcon imageIcon, int width, int height){
        return new ImageIconUtilities(imageIcon, width, height);
    }
    
    /**
     * 把字符串转换成整数，失败时返回0
     * @param xTmp 要转换的字符串
     * @param className 类名称
     * @param methodName 方法名称
     * @return int类型值 
     */
    int textToInt(String xTmp, String className, String methodName){
        // Null, empty or non-numeric text all end in the catch, which traces the text under the
        // given class and method names and leaves the result at 0; CardType, for example, then
        // turns a 0 direction into 1.
        int intValue = 0;
        try{
            intValue = Integer.parseInt(xTmp);
        }catch(Exception e){
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("transform ").append(xTmp).append(" to int failed.");
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, className,
                    methodName, sBuffer.toString());
        }
        return intValue;
    }

    /**
     * 获取标签文本
     * @return 返回标签文本
     */
    public String getLabelText() {
        return label;
    }
}
