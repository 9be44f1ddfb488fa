package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.DevicePanelConstants;
import com.huawei.iview.templates.utils.ColorFilter;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Tool for creating the image icon with the different kinds of states.
 * At the mean time, the tool supports the encapsulation of ColorFilter.
 * 
 */
public class ImageIconUtilities implements DevicePanelConstants {
    /** 静态类型的ImageIcon，容许外部线程通过它实现ImageIcon的渐进显示效果。 */
    private final static LoadingImageIcon LOADING_IMAGE_ICON =
        new LoadingImageIcon();
    
    /** 原始ImageIcon。 */
    private ImageIcon sourceImageIcon = null;
    
    /** 适应设备状态变化的原始ImageIcon。*/
    private ImageIcon normalImageIcon = null;
    
    /** 状态对象与对应的带状态ImageIcon的映射Map。 */
    private Map normalImageIconWithStateHashMap = Collections
        .synchronizedMap(new HashMap());
    
    /** 单盘/子框类型的矩形放大方向。 */
    private int direction = 1;
    
    /** 当前所对应板的长度。 */
    private int rendererLength = 0;
    
    /** 用于替换的颜色。 */
    private Color rendedColor = null;
    
    /** 渲染的颜色参照与基准颜色的偏移量。 */
    private int rendedColorOffset = 0;
    
    /** 渐进显示的拉伸系数。 */
    private int filteDegree = 40;
    
    /**
     * 构造函数。
     * @param iiu 已存在的ImageIcon
     * @param width 宽度
     * @param height 高度
     */
    public ImageIconUtilities(ImageIcon iiu, int width, int height) {
        this.sourceImageIcon = iiu;
        update(width, height);
    }
    
    /**
     * 构造函数。
     * @param iiu 已存在的ImageIcon
     * @param width 宽度
     * @param height 高度
     * @param direction 矩形扩展方向
     * @param rendererLength 绘制矩形部分的长度
     */
    public ImageIconUtilities(ImageIcon iiu, int width, int height,
            int direction, int rendererLength) {
        // direction and rendererLength are set after update runs. That is harmless because update
        // does not read them; only state icons use them.
        this(iiu, width, height);
        this.direction = direction;
        this.rendererLength = rendererLength;
    }
    
    /**
     * 根据新数据对原始ImageIcon进行更新。
     * @param newWidth 更新后的宽度
     * @param newHeight 更新后的高度
     */
    public void update(int newWidth, int newHeight) {
        normalImageIconWithStateHashMap.clear();
        // Sizes within 2 pixels of the source on both axes reuse the source icon unscaled. For
        // example, a 100x50 source asked for 101x52 is reused, while 104x50 is rescaled.
        if (Math.abs(sourceImageIcon.getIconWidth() - newWidth) <= 2 && 
            Math.abs(sourceImageIcon.getIconHeight() - newHeight) <= 2) {
            normalImageIcon = sourceImageIcon;
        } else {
            normalImageIcon = createImageIcon(sourceImageIcon, newWidth, 
                newHeight);
        }
    }
    
    /**
     * 返回原始ImageIcon。
     * @return 原始ImageIcon
     */
    public ImageIcon getNormalImageIcon() {
        return normalImageIcon;
    }
    
    /**
     * 返回选中后的ImageIcon。
     * @return 返回选中ImageIcon
     */
    public ImageIcon getSelectedImageIcon() {
        // Selected and normal icons are the same object.
        return getNormalImageIcon();
    }
    
    /**
     * 返回包含状态的原始ImageIcon。
     * @param state 设备部件状态
     * @return 包含状态的原始ImageIcon
     */
    public ImageIcon getNormalImageIconWithState(StateObject state) {
        // A null state yields null and is never cached.
        if (state == null) {
            return null;
        }
        
        // Icons are cached per state, so states that are equal as map keys share one icon. A
        // cached icon keeps the filter settings in force when it was first built, because the
        // setters never touch this map; update clears it.
        ImageIcon normalImageIconWithState = (ImageIcon) 
            normalImageIconWithStateHashMap.get(state);
        if (normalImageIconWithState == null) {
            Color scopeColor = state.getColor();
            normalImageIconWithState = createImageIconWithState(
                normalImageIcon, scopeColor);
            normalImageIconWithStateHashMap.put(state, 
                normalImageIconWithState);
        }
        return normalImageIconWithState;
    }
    
    /**
     * 返回包含状态的选中ImageIcon。
     * @param state 设备部件状态
     * @return 包含状态的选中ImageIcon
     */
    public ImageIcon getSelectedImageIconWithState(StateObject state) {
        return getNormalImageIconWithState(state);
    }
    
    /**
     * 获得被渲染的颜色。
     * @return 被渲染的颜色
     */
    public Color getRendedColor() {
        return rendedColor;
    }
    
    /**
     * 设置要被渲染的颜色。
     * @param iconBaseColor 渲染的基准颜色
     */
    public void setRendedColor(Color iconBaseColor) {
        this.rendedColor = iconBaseColor;
    }
    
    /**
     * 设置颜色偏移量。
     * @param colorOffset 颜色偏移量
     */
    public void setRendedColorOffset(int colorOffset) {
        this.rendedColorOffset = colorOffset;
    }
    
    /**
     * 设置延伸系数。
     * @param filteDegree 延伸系数
     */
    public void setFilteDegree(int filteDegree) {
        this.filteDegree = filteDegree;
    }
    
    /**
     * ImageIcon数据的缩放处理。
     * @param multiImage 原ImageIcon对象
     * @param newWidth 缩放后的宽度
     * @param newHeight 缩放后的高度
     * @return 缩放后的一个新的ImageIcon对象
     */
    private ImageIcon createImageIcon(ImageIcon multiImage, int newWidth, 
                                      int newHeight) {
        ImageIcon resultImageIcon;
        
        Image scaledImage = multiImage.getImage().getScaledInstance(
            newWidth, newHeight, Image.SCALE_SMOOTH);
        // This waits through ImageIcon's MediaTracker until the scaled image has loaded or failed,
        // so the new icon reports real dimensions.
        LOADING_IMAGE_ICON.loadImage(scaledImage);
        resultImageIcon = new ImageIcon(scaledImage);
        
        return resultImageIcon;
    }
    
    /**
     * ImageIcon的颜色转化处理。
     * @param multiImageIcon 原ImageIcon
     * @param scopeColor 基准颜色
     * @return 颜色处理后的一个新的ImageIcon对象
     */
    private ImageIcon createImageIconWithState(ImageIcon multiImageIcon,
                                               Color scopeColor) {
        int scaledWidth = multiImageIcon.getIconWidth();
        int scaledHeight = multiImageIcon.getIconHeight();
        
        // The filter reads filteDegree, direction, rendererLength, rendedColor and
        // rendedColorOffset only here. Setters therefore affect only icons built after they are
        // called.
        ColorFilter colorFilter = new ColorFilter(true, filteDegree, 15.0, 
            scopeColor, scaledWidth, scaledHeight, direction, rendererLength,
            rendedColor, rendedColorOffset);
        FilteredImageSource filteredImageSoure = new FilteredImageSource(
            multiImageIcon.getImage().getSource(), colorFilter);
        
        Image imageWithState = Toolkit.getDefaultToolkit().createImage(
            filteredImageSoure);
        LOADING_IMAGE_ICON.loadImage(imageWithState);
        
        return new ImageIcon(imageWithState);
    }
    
    /**
     * 内部类,执行Ｉｍａｇｅ的载入，以实现渐进显示的效果。
     * 
     */
    private static class LoadingImageIcon extends ImageIcon {
        /**
         * 构造函数。
         */
        public LoadingImageIcon() {
            super();
        }
        
        /**
         * 载入传递的Image对象，实现渐进显示的效果。
         * @param image Image对象
         */
        public void loadImage(Image image) {
            super.loadImage(image);
        }
    }
}
