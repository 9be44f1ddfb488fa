/*
 * Turns one parsed buckled-card XML element into a configuration. The type, popup menu reference
 * and icon name go to the ComponentType base. The configured class name is resolved to a component
 * class that must extend the BuckledCard component class, the visible-allowed flag is parsed, and
 * one ChildPositionType is built for each child position. Class.forName is tried first and the
 * optional ClassLoader only after it fails, and the same loader is passed on to every child
 * position. Every resolution problem is raised during construction as an XMLFileNotValidException
 * naming the card type and class name.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.model.xml.BuckledCard;

/**
 * BuckledCardType类用于表示一个BuckledCard的配置
 */
class BuckledCardType extends ComponentType {
    
    /** 表示这个卡是不是可见的变量 */
    private boolean visibleAllowed = true;
    
    static Class cardTypeClass;

    static Class frameTypeClass;

    static Class buckledCardClass;

    static Class cardClass;

    static Class environmentItemClass;

    static Class frameClass;

    static Class regularShelfClass;
    
    /**
     * 构造函数
     * @param card BuckledCard
     * @throws XMLFileNotValidException 异常
     */
    BuckledCardType(BuckledCard card) throws XMLFileNotValidException{
        this(card,null);
    }
    
    /**
     * 构造函数
     * @param card BuckledCard
     * @param classLoader classLoader
     * @throws XMLFileNotValidException 异常
     */
    BuckledCardType(BuckledCard card,ClassLoader classLoader) throws XMLFileNotValidException{
        super(card.getTypeText(), card.getPopupmenuRefText(), card.getIconText());

        // The base class is looked up once and kept in the static field for later cards; if it
        // cannot be found, classForName throws NoClassDefFoundError rather than the XML exception.
        Class superClass = (buckledCardClass == null) ? (buckledCardClass = classForName(
                "com.huawei.iview.templates.devicepanel.model.component.BuckledCard")) : buckledCardClass;

        // A missing or empty class name selects the plain BuckledCard component class and skips
        // the subclass check below.
        if(card.getClassNameText() == null || card.getClassNameText().equals("")){
            componentClass = superClass;
        }else{
            try{
                componentClass = Class.forName(card.getClassNameText());
            }catch(Exception e){
                StringBuffer sBuffer = new StringBuffer(
                        "The buckledCard with the type of '")
                        .append(type)
                        .append("' in xml file configures with a invalid class name : '")
                        .append(card.getClassNameText())
                        .append("', because can not found the class");
                // Without a loader the lookup failure is final; with one, a second attempt is
                // made, and its exception or a null result extends the same message before
                // throwing.
                if(classLoader == null){
                    throw new XMLFileNotValidException(sBuffer.toString());
                }
                try{
                    componentClass = classLoader.loadClass(card.getClassNameText());
                }catch(Exception exception){
                    sBuffer.append("and classLoader load class faile");
                    throw new XMLFileNotValidException(sBuffer.toString());
                }
                if(componentClass == null){
                    sBuffer.append("and classLoader load a null class ");
                    throw new XMLFileNotValidException(sBuffer.toString());      
                }
            }

            // Whichever way the class was found, it must be the BuckledCard component class or a
            // subclass of it.
            if(!superClass.isAssignableFrom(componentClass)){
                StringBuffer sBuffer = new StringBuffer("The buckled-card with the type of '");
                sBuffer.append(type )
                        .append("' in xml file configures with a invalid class name : '")
                        .append(card.getClassNameText())
                        .append("', because the class is not subclass of BuckledCard class");
                throw new XMLFileNotValidException(sBuffer.toString());
            }
        }
        
        // The comparison is exact and case-sensitive: only the text true enables visibility, so
        // null, empty or TRUE all give false and override the field's default of true.
        if(card.getVisibleAllowedText() != null && card.getVisibleAllowedText().equals("true")){
            visibleAllowed = true;
        }else{
            visibleAllowed = false;
        }

        // Child positions are built in XML order, and any one failing to resolve its
        // empty-component class aborts this constructor with the same exception.
        childPositionTypes = new ChildPositionType[card.getChildPositionCount()];
        for(int i=0; i < childPositionTypes.length; i++)
        {
            childPositionTypes[i] = new ChildPositionType(card.getChildPosition(i),classLoader);
        }
    }
    
    boolean isVisibleAllowed(){
        return visibleAllowed;
    }
    
    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so the lazy
     * static lookups need no catch.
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
