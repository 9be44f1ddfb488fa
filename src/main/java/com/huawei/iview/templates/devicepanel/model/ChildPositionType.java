/*
 * Describes one slot inside a parent panel. It holds the slot's rectangle, parsed from the x, y, w
 * and h texts of the XML bound, and the class of the empty component used for the slot. It also
 * holds that component's popup menu reference and whether the slot is shown. The empty-component
 * class starts as EmptyComponent through the field initializer and is replaced only when the XML
 * has an empty config. A replacement class is resolved with Class.forName and then with the stored
 * ClassLoader, and it must extend EmptyComponent, or construction fails with
 * XMLFileNotValidException.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.model.xml.ChildPosition;

import java.awt.Rectangle;

/**
 * ChildPositionType类用于表示子卡信息配置
 */
public class ChildPositionType extends ComponentType {

    /** 表示每个卡槽在子设备面板上的位置的变量 */
    private Rectangle bound = null;  

    /** Empty组件的类 */
    private Class emptyComponentClass = (emptyComponentType == null)
            ? (emptyComponentType = classForName("com.huawei.iview.templates.devicepanel.model.component.EmptyComponent"))
            : emptyComponentType;

    /** Empty组件对应的popup菜单 */
    private String emptyPopupMenuRef = null;

    /** Empty的图标是否显示 */
    private boolean slotVisible = true;
    
    /** 表示Class加载器的变量 */
    ClassLoader classLoader = null;

    static Class childPositionTypeClass;

    /**
     * Lazily filled cache of the EmptyComponent class, read both by the emptyComponentClass field
     * initializer and by createEmptyComponentClass.
     */
    static Class emptyComponentType;

    /**
     * 构造函数
     * @param childPosition childposition
     * @throws XMLFileNotValidException 异常
     */
    ChildPositionType(ChildPosition childPosition) throws XMLFileNotValidException {
        this(childPosition,null);
    }



    ChildPositionType(ChildPosition childPosition,ClassLoader classLoader) throws XMLFileNotValidException {
        // A child position has no type, popup menu or icon of its own, so the base fields get
        // empty values.
        super("", "", null);
        // Each coordinate goes through textToInt, so unparsable text is traced and becomes 0; for
        // example, x abc with w 40 gives a rectangle at x 0 with width 40.
        int locX = textToInt(childPosition.getBound().getXText(), ((childPositionTypeClass == null)
                ? (childPositionTypeClass = classForName("com.huawei.iview.templates.devicepanel.model.ChildPositionType"))
                : childPositionTypeClass).getName(), "ChildPositionType");
        int locY = textToInt(childPosition.getBound().getYText(), ((childPositionTypeClass == null)
                ? (childPositionTypeClass = classForName("com.huawei.iview.templates.devicepanel.model.ChildPositionType"))
                : childPositionTypeClass).getName(), "ChildPositionType");
        int width = textToInt(childPosition.getBound().getWText(), ((childPositionTypeClass == null)
                ? (childPositionTypeClass = classForName("com.huawei.iview.templates.devicepanel.model.ChildPositionType"))
                : childPositionTypeClass).getName(), "ChildPositionType");
        int height = textToInt(childPosition.getBound().getHText(), ((childPositionTypeClass == null)
                ? (childPositionTypeClass = classForName("com.huawei.iview.templates.devicepanel.model.ChildPositionType"))
                : childPositionTypeClass).getName(), "ChildPositionType");

        bound = new Rectangle(locX, locY, width, height);

        // The loader must be stored before createEmptyComponentClass runs, because that method
        // reads this field as its fallback.
        this.classLoader = classLoader;
        
        // Without an empty config, the popup reference stays null and the EmptyComponent default
        // from the field initializer is kept.
        if(childPosition.getEmptyConfig() != null){
            emptyPopupMenuRef = childPosition.getEmptyConfig().getPopupmenuRefText();
            createEmptyComponentClass(childPosition.getEmptyConfig().getClassNameText());
        }
        // Only the exact text false hides the slot; null or any other value keeps the default of
        // visible.
        if(childPosition.getSlotVisibleText() != null 
                && childPosition.getSlotVisibleText().equals("false")){
            slotVisible = false;
        }
    }

    /**
     * 获取组件的边界
     * @return 返回组件的边界
     */
    public Rectangle getBound() {
        // Returns a copy so callers cannot change the stored bound.
        return new Rectangle(bound);
    }

    /**
     * 获取空的组件的类
     * @return 返回空的组件的类
     */
    Class getEmptyComponentClass() {
        return emptyComponentClass;
    }

    /**
     * 获取EmptyPopupMenuRef
     * @return 返回EmptyPopupMenuRef
     */
    String getEmptyPopupMenuRef() {
        return emptyPopupMenuRef;
    }

    /**
     * 获取slotVisible
     * @return 返回slotVisible
     */
    public boolean isSlotVisible() {
        return slotVisible;
    }

    /**
     * 创建empty组件的类
     * @param classNameString 类名
     * @throws XMLFileNotValidException 异常
     */
    private void createEmptyComponentClass(String classNameString) throws XMLFileNotValidException {
        // An empty or missing name keeps the base EmptyComponent class, so a config that gives
        // only a popup reference still ends up with a usable class.
        Class superClass = (emptyComponentType == null) ? (emptyComponentType = classForName("com.huawei.iview.templates.devicepanel.model.component.EmptyComponent"))
                : emptyComponentType;
        if(classNameString == null || classNameString.equals("")){
            emptyComponentClass = superClass;
        }else{
            try
            {
                emptyComponentClass = Class.forName(classNameString);
            }
            catch(Exception e)
            {
                StringBuffer sBuffer = new StringBuffer("The empty-config in xml file contains a invalid class name of '").append(classNameString).append("', because the class can not be found");
                // With no loader, the Class.forName failure is final; otherwise the loader is
                // tried, and its exception or a null result extends the same message.
                if(classLoader == null){
                    throw new XMLFileNotValidException(sBuffer.toString());
                }
                try
                {
                    emptyComponentClass = classLoader.loadClass(classNameString);
                }
                catch(Exception exception)
                {
                    sBuffer.append("and classLoader load class faile");
                    throw new XMLFileNotValidException(sBuffer.toString());
                }
                if(emptyComponentClass == null)
                {
                    sBuffer.append("and classLoader load a null class ");
                    throw new XMLFileNotValidException(sBuffer.toString());      
                }
            }

            // The class must be EmptyComponent or a subclass of it, however it was found.
            if(!superClass.isAssignableFrom(emptyComponentClass))
            {
                StringBuffer sBuffer = new StringBuffer("The empty-config in xml file contains a invalid class name of '").append(classNameString).append("', because the class is not subclass of EmptyComponent class");
                throw new XMLFileNotValidException(sBuffer.toString());
            }
        }

    }
    
    /**
     * The same lookup helper as in the other types, turning ClassNotFoundException into an
     * unchecked NoClassDefFoundError.
     */
    static Class classForName(String className){
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {

            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
