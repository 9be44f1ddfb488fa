/*
 * Builds the configuration of a card from its parsed XML element. It reads an optional icon
 * renderer and an optional compose icon, each with its own direction and renderer length, and then
 * resolves the component class and the two-slot and label flags. The component class must be the
 * Card component class or a subclass of it. It is found with Class.forName and, only if that
 * fails, with the optional ClassLoader, which is also handed to each ChildPositionType. The parsed
 * values are kept in fields; createImageIconUtilities overrides the base version, so the icon
 * lookup in ComponentType builds its ImageIconUtilities with this card's direction and renderer
 * length.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.model.xml.Card;
import com.huawei.iview.templates.devicepanel.model.xml.ComposeIcon;
import com.huawei.iview.templates.devicepanel.model.xml.IconRenderer;

import javax.swing.ImageIcon;

/**
 * CardType类用于表示一个卡的配置
 */
class CardType extends ComponentType {
    /** 表示这个卡是不是被占用了2个槽位置的变量 */
    private boolean occupiedSlots = false;
    
    /** 图标的显示方向，取值1到4，默认为1 */
    private int direction = 1;
    
    /** 图标的渲染长度 */
    private int rendererLength = 0;

    /** 表示卡是否有Label */
    private boolean labelVisible = true;
    
    /** 复合卡的图标配置 */
    private ComposeIcon composeIr = null;
    
    /** 复合卡的方向  */
    private int composeDirection = 1;
    
    /** 复合卡图标的渲染长度 */
    private int composeRendererLength = 0;
    
    static Class cardTypeClass;

    static Class frameTypeClass;

    static Class cardClass;

    static Class environmentItemClass;

    static Class frameClass;

    static Class regularShelfClass;
    
    /**
     * 构造函数
     * @param card Card
     * @throws XMLFileNotValidException 异常
     */
    CardType(Card card) throws XMLFileNotValidException {
        this(card,null);
    }

    /**
     * 构造函数
     * @param card Card
     * @param classLoader ClassLoader
     * @throws XMLFileNotValidException 异常
     */
    CardType(Card card,ClassLoader classLoader) throws XMLFileNotValidException {
        // No icon name goes to the base constructor; the icon file name is set below from the icon
        // renderer instead, and the label is taken straight from the element.
        super(card.getTypeText(), card.getPopupmenuRefText(), null);
        this.label = card.getLabelText();

        // Without an icon renderer, iconFileName stays null, direction stays 1 and rendererLength
        // stays 0.
        IconRenderer iconRenderer = card.getIconRenderer();
        if(iconRenderer != null)
        {
            iconFileName = iconRenderer.getIconText();
            // Direction must be 1 to 4, and anything else falls back to 1. For example 5 becomes
            // 1, and unparsable text such as abc first becomes 0 through textToInt and then 1. The
            // class name argument only labels the trace message.
            if(iconRenderer.getDirectionText() != null && !iconRenderer.getDirectionText().equals("")) {
                direction = textToInt(iconRenderer.getDirectionText(), ((cardTypeClass == null)
                        ? (cardTypeClass = classForName("com.huawei.iview.templates.devicepanel.model.CardType"))
                        : cardTypeClass).getName(), "CardType");
                if(direction != 1 && direction != 2
                        && direction != 3 && direction != 4){
                    direction = 1;
                }
            }
            // A renderer length that does not parse is traced and becomes 0, the same as leaving
            // it out.
            if(iconRenderer.getRendererLengthText() != null && !iconRenderer.getRendererLengthText().equals("")){
                rendererLength = textToInt(iconRenderer.getRendererLengthText(), ((cardTypeClass == null)
                        ? (cardTypeClass = classForName("com.huawei.iview.templates.devicepanel.model.CardType"))
                        : cardTypeClass).getName(), "CardType");
            }
        }
        
        // The compose icon is parsed the same way as the icon renderer, into its own file name,
        // its own direction (again reset to 1 when outside 1 to 4) and its own renderer length.
        composeIr = card.getComposeIcon();
        if(composeIr != null){
            composeIconFileName = composeIr.getIconText();
            if(composeIr.getDirectionText() != null && !composeIr.getDirectionText().equals(""))
            {
                composeDirection = textToInt(composeIr.getDirectionText(), ((cardTypeClass == null)
                        ? (cardTypeClass = classForName("com.huawei.iview.templates.devicepanel.model.CardType"))
                        : cardTypeClass).getName(), "CardType");
                if(composeDirection != 1 && composeDirection != 2
                        && composeDirection != 3 && composeDirection != 4){
                    composeDirection = 1;
                }
            }

            if(composeIr.getRendererLengthText() != null && !composeIr.getRendererLengthText().equals(""))
            {
                composeRendererLength = textToInt(composeIr.getRendererLengthText(), ((cardTypeClass == null)
                        ? (cardTypeClass = classForName("com.huawei.iview.templates.devicepanel.model.CardType"))
                        : cardTypeClass).getName(), "CardType");
            }
        }
        
        // An empty or missing class name selects the plain Card component class and skips the
        // subclass check.
        Class superClass = (cardClass == null) ? (cardClass = classForName("com.huawei.iview.templates.devicepanel.model.component.Card"))
                : cardClass;
        if(card.getClassNameText() == null || card.getClassNameText().equals(""))
        {
            componentClass = superClass;
        }
        else
        {
            try
            {
                componentClass = Class.forName(card.getClassNameText());
            }
            catch(Exception e)
            {
                StringBuffer sBuffer = new StringBuffer("The card with the type of '").append(type).append(
                        "' in xml file configures with a invalid class name : '").append(card.getClassNameText())
                        .append("', because can not found the class");
                // A second lookup is tried only when Class.forName fails and a loader was
                // supplied; if that also fails, the message records the loader's exception and its
                // stack trace.
                if(classLoader == null){
                    throw new XMLFileNotValidException(sBuffer.toString());
                }
                try
                {
                    componentClass = classLoader.loadClass(card.getClassNameText());
                }
                catch(Exception exception)
                {
                    sBuffer.append("and classLoader load class faile ").append(exception)
                            .append(java.util.Arrays.toString(exception.getStackTrace()));
                    throw new XMLFileNotValidException(sBuffer.toString());
                }
                if(componentClass == null)
                {
                    sBuffer.append("and classLoader load a null class ");
                    throw new XMLFileNotValidException(sBuffer.toString());      
                }
            }

            // The resolved class must be the Card component class or a subclass of it, whichever
            // lookup found it.
            if(!superClass.isAssignableFrom(componentClass))
            {
                StringBuffer sBuffer = new StringBuffer("The card with the type of '").append(type).append(
                        "' in xml file configures with a invalid class name : '").append(card.getClassNameText())
                        .append("', because the class is not subclass of Card class");
                throw new XMLFileNotValidException(sBuffer.toString());
            }
        }

        // Only the exact text true marks the card as taking two slots; any other value, including
        // null, leaves it false.
        if(card.getOccupiedTwoSlotsText() != null && card.getOccupiedTwoSlotsText().equals("true")){
            occupiedSlots = true;
        }else{
            occupiedSlots = false;
        }

        // The label check works the other way round: the label is hidden only for the exact text
        // false, so a missing value keeps it visible.
        if(card.getLabelVisibleText() != null && card.getLabelVisibleText().equals("false")){
            labelVisible = false;
        }else{
            labelVisible = true;
        }

        // Builds one ChildPositionType per configured child position, in XML order, each sharing
        // this card's loader.
        childPositionTypes = new ChildPositionType[card.getChildPositionCount()];
        for(int i=0; i < childPositionTypes.length; i++){
            childPositionTypes[i] = new ChildPositionType(card.getChildPosition(i),classLoader);
        }
    }
    
    boolean isOccupiedTwoSlots(){
        return occupiedSlots;
    }
    
    boolean isLabelVisible(){
        return labelVisible;
    }
    
    /**
     * Overrides the base factory so that icons built through ComponentType.getImageIconUtilities
     * use this card's direction and renderer length.
     */
    ImageIconUtilities createImageIconUtilities(ImageIcon imageIcon, int width, int height){
        return new ImageIconUtilities(imageIcon, width, height, direction, rendererLength);
    }
    
    /**
     * Works the same way but uses the compose icon's direction and renderer length.
     */
    ImageIconUtilities createComposeImageIconUtilities(ImageIcon imageIcon, int width, int height){
        return new ImageIconUtilities(imageIcon, width, height, composeDirection, composeRendererLength);
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, so the lazy static lookups
     * above need no handling.
     */
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
