package com.huawei.iview.templates.devicepanel.datasource;

import com.huawei.iview.templates.devicepanel.DevicePanelConstants;
import com.huawei.iview.templates.devicepanel.DevicePanelUtil;

import java.awt.Dimension;

/**
 * Plain data holder for one panel component and its children. Most fields are public and can be
 * set directly.
 */
public class ComponentData implements DevicePanelConstants {
    /**
     * component's id
     */
    public String id = null;

    /**
     * component's type
     */
    public String type = null;

    /**
     * main type
     */
    public int mainTypeID = -1;

    /**
     * sub type
     */
    public int subTypeID = -1;

    /**
     * component's addition
     */
    public String info = null;
    
    /**
     * Unlike the public fields, the shelf and display flags below are reached only through getters
     * and setters.
     */
    private boolean isFacility = false;
    
    private String shelfName = null;
    
    private int shelfNumber = 0;
    
    /**
     * Both flags start true, so a caller must clear them explicitly.
     */
    private boolean isAutoSerialNumber = true;
    
    private boolean isShowOpenEmulationalToolTip = true;
    /**
     * component's children
     */
    public ComponentData[] children = null;

    /**
     * component's width at physical level
     */
    public float physicalWidth = 0f;

    /**
     * component's height at physical level
     */
    public float physicalHeight = 0f;
    
    private int slotBeginValue = 0;

    /**
     * Holds any string the setter receives, including null. It is not checked against RIGHT or
     * BOTTOM.
     */
    private String slotPosition = BOTTOM;

    /**
     * Constructor
     * 
     * @param id
     *            - component's id
     * @param type
     *            - component's type
     * @param info
     *            - component's addition information
     * @param mainTypeId
     *            - main type id
     * @param subTypeId
     *            - sub type id
     * @param datas
     *            - all the component's children
     */
    public ComponentData(String id, String type, String info,
            int mainTypeId, int subTypeId, ComponentData[] datas) {
        this.id = id;
        this.type = type;
        this.info = info;
        this.mainTypeID = mainTypeId;
        this.subTypeID = subTypeId;
        // The array is kept by reference, so later changes to the caller's array show up here.
        this.children = datas;
    }
    
    /**
     * This constructor leaves the type ids at -1 and both physical sizes at 0.
     */
    public ComponentData(String id, String type, String info,  ComponentData[] datas) {
        this.id = id;
        this.type = type;
        this.info = info;
        this.children = datas;
    }

    /**
     * Constructor
     * 
     * @param id
     *            - component's id
     * @param type
     *            - component's type
     * @param info
     *            - component's addition information
     * @param mainTypeId
     *            - main type id
     * @param subTypeId
     *            - sub type id
     * @param datas
     *            - all the component's children
     * @param width
     *            - component's width at physical level
     * @param height
     *            - component's height at physical level
     */
    public ComponentData(String id, String type, String info,
            int mainTypeId, int subTypeId, ComponentData[] datas, float width,
            float height) {
        this.id = id;
        this.type = type;
        this.info = info;
        this.mainTypeID = mainTypeId;
        this.subTypeID = subTypeId;
        this.children = datas;
        this.physicalWidth = width;
        this.physicalHeight = height;
    }
    
    /**
     * Constructor
     * 
     * @param id
     *            - component's id
     * @param type
     *            - component's type
     * @param info
     *            - component's addition information
     * @param datas
     *            - all the component's children
     * @param width
     *            - component's width at physical level
     * @param height
     *            - component's height at physical level
     */
    public ComponentData(String id, String type, String info,
            ComponentData[] datas, float width, float height) {
        // Passes 0 for both type ids, whereas the four-argument constructor leaves them at -1.
        this(id, type, info, 0, 0, datas, width, height);
    }

    /**
     * default constructor
     */
    public ComponentData() {

    }
    
    /**
     * set slot's look
     * @param st - start angle
     */
    public void setSlotBeginValue(int st) {
        // Stored as given, with no range check.
        slotBeginValue = st;
    }
    
    /**
     * get slot's start angle
     * @return start amgle
     */
    public int getSlotBeginValue() {
        return slotBeginValue;
    }
    
    /**
     * set slot's location
     * @param param
     */
    public void setSlotPosition(String param) {
        slotPosition = param;
    }
    
    /**
     * get slot's location
     * @return
     */
    public String getSlotPosition() {
        return slotPosition;
    }

    /**
     * Return component's width and height
     * 
     * @return component's width and height
     */
    public Dimension getSizeInCompositeFrame() {
        // Scales the physical size and truncates it. With the default scale of 5, a width of 10.3
        // gives 51 because 51.5 is cut, not rounded. A size of 0 gives 0.
        return new Dimension((int) (physicalWidth * DevicePanelUtil.CONVERT_SCALE),
                (int) (physicalHeight * DevicePanelUtil.CONVERT_SCALE));
    }
    
    
    public boolean getIsFacility() {
        return isFacility;
    }

    
    /**
     * 
     * @param isFacility the isFacility to set
     */
    public void setIsFacility(boolean isFacility) {
        this.isFacility = isFacility;
    }

    
    /**
     * 
     * @param shelfNumber the shelfNumber to set
     */
    public void setShelfNumber(int shelfNumber) {
        this.shelfNumber = shelfNumber;
    }

    
    /**
     * 
     * @return the shelfNumber
     */
    public int getShelfNumber() {
        return shelfNumber;
    }

    
    /**
     * 
     * @param isAutoSerialNumber the isAutoSerialNumber to set
     */
    public void setIsAutoSerialNumber(boolean isAutoSerialNumber) {
        this.isAutoSerialNumber = isAutoSerialNumber;
    }

    
    /**
     * 
     * @param isShowOpenEmulationalToolTip the isShowOpenEmulationalToolTip to set
     */
    public void setIsShowOpenEmulationalToolTip(boolean isShowOpenEmulationalToolTip) {
        this.isShowOpenEmulationalToolTip = isShowOpenEmulationalToolTip;
    }

    
    /**
     * 
     * @return the isShowOpenEmulationalToolTip
     */
    public boolean getIsShowOpenEmulationalToolTip() {
        return isShowOpenEmulationalToolTip;
    }

    
    /**
     * 
     * @return the isAutoSerialNumber
     */
    public boolean getIsAutoSerialNumber() {
        return isAutoSerialNumber;
    }

    
    /**
     * 
     * @param shelfName the shelfName to set
     */
    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    
    /**
     * 
     * @return the shelfName
     */
    public String getShelfName() {
        return shelfName;
    }

    /**
     * toString
     */
    @Override
    public String toString() {
        // Shows only id and type. A null field prints as "null".
        StringBuffer buffer = new StringBuffer("id : ");
        buffer.append(this.id);
        buffer.append(" , type : ");
        buffer.append(this.type);
        return buffer.toString();
    }
}
