package com.huawei.iview.templates.devicepanel.model;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * 类型Alarm
 * 用户定义表示一个设备上的Alarm的显示信息
 */
public class AlarmObject {
    
    /**
     * Alarm的数字表示
     */
    private int value;
    
    /**
     * Alarm名字
     */
    private String name;
    
    /**
     * 图标
     */
    private ImageIcon icon;
    
    /**
     * 根据Alarm的不同的颜色的信息缓存图标
     * Map<Color, ImageIcon>
     */
    private Map tempIcons = Collections.synchronizedMap(new HashMap());
    
    /**
     * 颜色
     */
    private Color color = null;
    
    /**
     * 构造函数
     * @param value Alarm的数字表示
     * @param name Alarm名字
     * @param icon Alarm的类型Image
     */
    public AlarmObject(int value, String name, ImageIcon icon){
        this.value = value;
        this.name = name;
        this.icon = icon;
    }
    
    /**
     * 获取Alarm的数字表示
     * @return Alarm的数字表示
     */
    public int getValue(){
        return value;
    }
    
    /**
     * 获取Alarm的名字
     * @return Alarm的名字
     */
    public String getName(){
        return name;
    }
    
    /**
     * 获取Alarm的图片
     * @return Alarm的图片
     */
    public ImageIcon getImageIcon(){
        return icon;
    }
    
    /**
     * Hashing uses only value, in line with equals, so alarms with the same value but a different
     * name or icon are one key in hash-based collections.
     */
    public int hashCode(){
        return value;
    }
    
    /**
     * Equality rests on value alone; name, icon, color and the cached icons are ignored.
     */
    public boolean equals(Object object){
        if(!(object instanceof AlarmObject)){
            return false;
        }
        AlarmObject alarmObject = (AlarmObject)object;
        if(alarmObject == null){
            return false;
        }else{
            return value == alarmObject.getValue();
        }
    }
    
    /**
     * 设置颜色
     * @param color 颜色
     */
    public void setColor(Color color){
        this.color = color;
    }
    
    /**
     * 获取颜色
     * @return 颜色
     */
    public Color getColor(){
        return color;
    }
    
    /**
     * 根据告警颜色获取缓存的图标
     * @param color 告警颜色
     * @return 图标
     */
    public ImageIcon getCustormIcon(Color color){
        // Gives null when no icon was cached for this color; keys match by Color.equals, so equal
        // RGBA values share one entry.
        return (ImageIcon) tempIcons.get(color);
    }
    
    /**
     * 设置缓存的图标
     * @param color 告警的颜色
     * @param ic 缓存的图标
     */
    public void setCustormIcon(Color color, ImageIcon ic){
        // A second put for an equal color replaces the earlier icon.
        tempIcons.put(color, ic);
    }
}
