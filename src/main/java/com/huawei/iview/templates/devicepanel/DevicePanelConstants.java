package com.huawei.iview.templates.devicepanel;

/**
 * Shared constants; ComponentData implements this interface so it can use names such as BOTTOM
 * without qualifying them.
 */
public interface DevicePanelConstants
{
    /**
     * Slot position values. ComponentData keeps its slot position as one of these strings and
     * starts at BOTTOM.
     */
    public static final String RIGHT = "right";
    
    public static final String BOTTOM = "bottom";
    
    // insert to panel at down of the product area
    public static final int DRAW_IN_CARD_BOTTOM = 1;
    
    // insert to panel at up of the product area
    public static final int DRAW_IN_CARD_TOP = 2;
    
    // insert to panel at right of the product area
    public static final int DRAW_IN_CARD_RIGHT = 3;
    
    // insert to panel at left of the product area
    public static final int DRAW_IN_CARD_LEFT = 4;

    // slot occupancy width
    public static final boolean OCCUPY_TWO_SLOTS = true;
    
    // slot occupancy width
    public static final boolean OCCUPY_ONE_SLOT = false;
    
    /**
     * String forms of boolean values, equal to what String.valueOf gives for true and false.
     */
    public static final String TRUE = "true";
    
    public static final String FALSE = "false";
    
    /**
     * emptySpace heght 
     */
    public static final int EMPTY_SHELF_HIGHT = 70;

    
    /**
     * slot height 
     */
    public static final int SLOT_HEIGHT = 20;

    /**
     * flame_sub, rect_sub, circle_sub
     */
    public static final int FRAME_SUB_MAX_SHELF_WEIGHT = 5;
    
       
    /**
     * flame_sub, rect_sub, circle_sub
     */
    public static final int FRAME_SUB_MAX_SHELF_HIGHT = 10;
    
    public static final String TITLE_SEPARATOR = "-";
    
    public static final int DEFAULT_FILTE_DEGREE = 40;
    
    /**
     * The CN and EN paths differ only in the locale folder, and the default and product paths only
     * in the style root.
     */
    public static final String DEFAULT_PROPERTIES_CN = "style/defaultstyle/locale/zh_CN/mainfrm/iview/templates/devicepanel/view/Res.properties";
    
    public static final String DEFAULT_PROPERTIES_EN = "style/defaultstyle/locale/en_US/mainfrm/iview/templates/devicepanel/view/Res.properties";
    
    public static final String DEFAULT_PRODUCT_CN_RES = "style/productstyle/locale/zh_CN/mainfrm/iview/templates/devicepanel/view/Res.properties";
    
    public static final String DEFAULT_PRODUCT_EN_RES = "style/productstyle/locale/en_US/mainfrm/iview/templates/devicepanel/view/Res.properties";

    /**
     * Temperature display modes. The three values must stay distinct.
     */
    public static final int TEMPERATURE_MIX = 0;
    
    public static final int TEMPERATURE_CELSIUS = 1;
    
    public static final int TEMPERATURE_FAHRENHEIT = 2;
}
