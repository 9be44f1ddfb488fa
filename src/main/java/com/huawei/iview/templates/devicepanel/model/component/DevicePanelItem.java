/*
 * Draws one item of a device panel held in a Swing tree of components, and moves keyboard focus
 * between its siblings. draw uses drawWithImage when icon utilities are set and drawWithoutImage
 * otherwise. Both paths then overlay the progress bar and the alarm icon at 0.8 alpha and restore
 * full opacity, and draw adds a bevel and the child components last. Alarm and progress layout
 * depend on whether the bound is taller than it is wide and on getAlarmPosition. Navigation walks
 * sibling tree nodes with wrap-around, limited to front or back children when the parent is a
 * Shelf, and drawing clears the selected flag.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.AlarmObject;
import com.huawei.iview.templates.devicepanel.model.ImageIconUtilities;
import com.huawei.iview.templates.devicepanel.model.StateObject;
import com.huawei.iview.templates.utils.SingleColorFilter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class DevicePanelItem extends DevicePanelComponent
{
    /**
     * Source-over composite at 0.8 alpha, set only while the alarm icon is drawn so that what lies
     * beneath shows through a little.
     */
    public static final Composite composite1 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);
    
    /**
     * Fully opaque composite restored after the alarm is drawn, so later painting on the same
     * Graphics2D is not left translucent.
     */
    public static final Composite composite2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
    
    /**
     * Scratch rectangle that drawState overwrites on each paint, so it carries no meaning between
     * calls.
     */
    private Rectangle alarmRect = new Rectangle();
    
    /**
     * Supplies the normal and selected icons; when null, draw falls back to the flat colored
     * drawing.
     */
    protected ImageIconUtilities imageIconUtilities = null;
    
    protected ImageIconUtilities composeImageIconUtilities = null;
    
    /**
     * Optional state; when set it picks the state-aware icon in drawWithImage and the fill color
     * in drawState.
     */
    protected StateObject stateObject = null;
    
    /**
     * Optional alarm; its icon and color drive drawAlarm, and its icon size sets the room
     * drawProgress leaves for the alarm.
     */
    protected AlarmObject alarmObject = null;
    
    /**
     * Value from getAlarmPosition that puts the alarm at the top of a tall item or at the left of
     * a wide one.
     */
    protected final int TOP_OR_LEFT = 0;
    
    /**
     * Value from getAlarmPosition that puts the alarm at the bottom of a tall item or at the right
     * of a wide one.
     */
    protected final int BOTTOM_OR_RIGHT = 1;
    
    /**
     * Fraction of the progress bar that is filled; any negative value, such as the initial -1,
     * hides the bar.
     */
    protected double progressValue = -1;
    
    protected Color progressColor = Color.BLUE;
    
    /**
     * Edge length in pixels reserved for the alarm icon, used as a minimum reserved size and as
     * the offset for bottom or right placement.
     */
    private static final int ALARM_HEIGHT = 20;
    
    public DevicePanelItem(String storageType, String label, Rectangle bound)
    {
        super(storageType, label, bound);
    }
    
    public DevicePanelItem(ComponentData componentData, Rectangle bound)
    {
        super(componentData, bound);
    }
    
    public void setImageIconUtilities(ImageIconUtilities imageIconUtilities)
    {
        this.imageIconUtilities = imageIconUtilities;
    }
    
    public ImageIconUtilities getImageIconUtilities()
    {
        return this.imageIconUtilities;
    }
    
    public void setComposeImageIconUtilities(ImageIconUtilities composeImageIconUtilities)
    {
        this.composeImageIconUtilities = composeImageIconUtilities;
    }
    
    public ImageIconUtilities getComposeImageIconUtilities()
    {
        return this.composeImageIconUtilities;
    }
    
    public StateObject getStateObject()
    {
        return this.stateObject;
    }
    
    public void setStateObject(StateObject stateObject)
    {
        this.stateObject = stateObject;
    }
    
    /**
     * The value is stored only on a facility item, and values above 1.0 are clamped (1.3 becomes
     * 1.0); negative values pass through and hide the bar in drawProgress.
     */
    public void setProgressValue(double progressValue)
    {
        if (this.isFacility)
        {
            if (progressValue > 1.0)
            {
                progressValue = 1.0;
            }
            
            this.progressValue = progressValue;
        }
    }
    
    /**
     * A null color is ignored, so the previous color, blue by default, stays in use.
     */
    public void setProgressBarColor(Color progressColor)
    {
        if (progressColor != null)
        {
            this.progressColor = progressColor;
        }
    }
    
    public AlarmObject getAlarmObject()
    {
        return this.alarmObject;
    }
    
    public void setAlarmObject(AlarmObject alarmObject)
    {
        this.alarmObject = alarmObject;
    }
    
    @Override
    public void adjustToAbsaluteCordination(int plusX, int plusY)
    {
        // After the coordinates are shifted, each direct EmptyComponent child whose popup menu
        // reference name is null or empty is made not visible; deeper descendants are not checked.
        super.adjustToAbsaluteCordination(plusX, plusY);
        
        for (int i = 0; i < this.relatedTreeNode.getChildCount(); i++)
        {
            DefaultMutableTreeNode deviceNode = (DefaultMutableTreeNode)this.relatedTreeNode.getChildAt(i);
            
            if (deviceNode.getUserObject() instanceof EmptyComponent)
            {
                EmptyComponent emptyComponent = (EmptyComponent)deviceNode.getUserObject();
                
                if (emptyComponent.getPopupMenuReferrenceName() == null
                    || emptyComponent.getPopupMenuReferrenceName().equals(""))
                {
                    emptyComponent.setVisibleAllowed(false);
                }
            }
        }
    }
    
    public void draw(Graphics2D g)
    {
        // The body is drawn first, so the bevel and the children painted below appear on top of
        // it.
        if (this.imageIconUtilities != null)
        {
            drawWithImage(g, this.isIsSelected());
        }
        else
        {
            drawWithoutImage(g, this.isIsSelected());
        }
        
        // Raised bevel: white top and left edges, black right and bottom edges, with the far edges
        // at width - 1 and height - 1 so they stay inside the bound.
        g.setPaint(Color.white);
        g.drawLine(this.bound.x,
            this.bound.y + this.bound.height - 1,
            this.bound.x,
            this.bound.y);
        g.drawLine(this.bound.x,
            this.bound.y,
            this.bound.x + this.bound.width - 1,
            this.bound.y);
        g.setPaint(Color.black);
        g.drawLine(this.bound.x + this.bound.width - 1,
            this.bound.y,
            this.bound.x + this.bound.width - 1,
            this.bound.y + this.bound.height
                - 1);
        g.drawLine(this.bound.x + this.bound.width - 1,
            this.bound.y + this.bound.height - 1,
            this.bound.x,
            this.bound.y + this.bound.height
                - 1);
        
        // Each child receives this item's behind and facility flags before it draws; every child
        // node's user object must be a DevicePanelComponent or the cast fails.
        for (int i = 0; i < this.relatedTreeNode.getChildCount(); i++)
        {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)this.relatedTreeNode.getChildAt(i);
            DevicePanelComponent component = (DevicePanelComponent)treeNode.getUserObject();
            
            component.setBehindEnabled(this.getBehindEnabled());
            component.setIsFacility(this.isIsFacility());
            component.draw(g);
        }
    }
    
    /**
     * Picks one of four icons by selection and by whether a state is set, then paints progress and
     * alarm over it; imageIconUtilities must be non-null, as draw checks, and the chosen icon must
     * not be null.
     */
    public void drawWithImage(Graphics2D g, boolean selected)
    {
        ImageIcon imageIcon = null;
        int xPosition = this.bound.x;
        int yPosition = this.bound.y;
        
        if (selected)
        {
            // A selected item is drawn one pixel down and right to look pressed; drawAlarm and
            // drawProgress apply the same one-pixel offset.
            xPosition = xPosition + 1;
            yPosition = yPosition + 1;
            
            if (this.stateObject == null)
            {
                imageIcon = this.imageIconUtilities.getSelectedImageIcon();
            }
            else
            {
                imageIcon = this.imageIconUtilities.getSelectedImageIconWithState(stateObject);
            }
        }
        else
        {
            if (this.stateObject == null)
            {
                imageIcon = this.imageIconUtilities.getNormalImageIcon();
            }
            else
            {
                imageIcon = this.imageIconUtilities.getNormalImageIconWithState(stateObject);
            }
        }
        
        imageIcon.paintIcon(null, g, xPosition, yPosition);
        
        // Progress and alarm follow the icon so they are painted on top of it.
        drawProgress(g, selected);
        
        //use transparent composite to draw alarm (fuzzy alarm background)
        g.setComposite(composite1);
        drawAlarm(g, selected);
        g.setComposite(composite2);
        
        // Clearing the flag means the next paint shows the item unselected unless selection is set
        // again first.
        this.setIsSelected(false);
    }
    
    public void drawWithoutImage(Graphics2D g, boolean selected)
    {
        // Reads the item's own selected flag for the bevel, while the selected argument drives the
        // state, progress and alarm offsets.
        g.setPaint(this.getBackground());
        g.fillRect(this.bound.x, this.bound.y, this.bound.width, this.bound.height);
        
        if (this.isIsSelected())
        {
            g.setPaint(Color.white);
            g.drawLine(this.bound.x,
                this.bound.y + this.bound.height - 1,
                this.bound.x,
                this.bound.y);
            g.drawLine(this.bound.x,
                this.bound.y,
                this.bound.x + this.bound.width - 1,
                this.bound.y);
            g.setPaint(Color.black);
            g.drawLine(this.bound.x + this.bound.width - 1,
                this.bound.y,
                this.bound.x + this.bound.width - 1,
                this.bound.y + this.bound.height
                    - 1);
            g.drawLine(this.bound.x + this.bound.width - 1,
                this.bound.y + this.bound.height - 1,
                this.bound.x,
                this.bound.y + this.bound.height
                    - 1);
        }
        
        // When a state is set, its fill covers the background, so the progress bar and alarm drawn
        // next sit above it.
        drawState(g, selected);
        
        drawProgress(g, selected);
        
        //use transparent composite to draw alarm (fuzzy alarm background)
        g.setComposite(composite1);
        drawAlarm(g, selected);
        g.setComposite(composite2);
        
        this.setIsSelected(false);
    }
    
    /**
     * Returns TOP_OR_LEFT here; drawAlarm and drawProgress both read this, so an override moves
     * both layouts together.
     */
    public int getAlarmPosition()
    {
        //0 top or left, 1 bottom or right
        return this.TOP_OR_LEFT;
    }
    
    /*
     * paint alarm ALARM_HEIGHT * ALARM_HEIGHT
     */
    public void drawAlarm(Graphics2D g, boolean selected)
    {
        // Both positions start at zero and are set on every path that paints; with no alarm object
        // nothing is drawn.
        int xPosition = 0;
        int yPosition = 0;
        
        if (this.alarmObject != null)
        {
            ImageIcon imageIcon = this.alarmObject.getImageIcon();
            Color colorKey = this.alarmObject.getColor();
            
            // When both a color and an icon exist, the recolored icon is cached on the alarm
            // object per color, so the pixel filter runs once per color rather than on every
            // paint.
            if (null != colorKey && null != imageIcon)
            {
                ImageIcon tempImageIcon = this.alarmObject.getCustormIcon(colorKey);
                
                if (null == tempImageIcon)
                {
                    tempImageIcon = this.getAlarmIconWithColar(imageIcon, colorKey);
                    this.alarmObject.setCustormIcon(colorKey, tempImageIcon);
                }
                
                imageIcon = tempImageIcon;
            }
            
            // Returns without painting when the alarm has no icon; the caller still restores the
            // composite afterwards.
            if (null == imageIcon)
            {
                return;
            }
            
            // Tall item: the icon is centered horizontally and placed 5 pixels below the top or
            // ALARM_HEIGHT above the bottom. For example, bound x=10, width=30 and icon width 16
            // give x = 10 + (30 - 16) / 2 = 17.
            if (this.bound.width < this.bound.height)
            {
                if (selected)
                {
                    // Selected adds one pixel in each direction, matching the shifted body drawn
                    // by drawWithImage.
                    xPosition = this.bound.x + (this.bound.width - imageIcon.getIconWidth()) / 2 + 1;
                    
                    if (this.getAlarmPosition() == this.TOP_OR_LEFT)
                    {
                        yPosition = this.bound.y + 5 + 1;
                    }
                    else
                    {
                        yPosition = this.bound.y + this.bound.height - ALARM_HEIGHT - 1;
                    }
                    
                    imageIcon.paintIcon(null, g, xPosition, yPosition);
                }
                else
                {
                    xPosition = this.bound.x + (this.bound.width - imageIcon.getIconWidth()) / 2;
                    if (this.getAlarmPosition() == this.TOP_OR_LEFT)
                    {
                        yPosition = this.bound.y + 5;
                    }
                    else
                    {
                        yPosition = this.bound.y + this.bound.height - ALARM_HEIGHT;
                    }
                    
                    // For an unselected facility, the top or bottom choice is overridden and the
                    // icon sits 2 pixels below the top.
                    if (this.isIsFacility())
                    {
                        yPosition = this.bound.y + 2;
                    }
                    
                    imageIcon.paintIcon(null, g, xPosition, yPosition);
                }
            }
            else
            {
                // Wide item mirrors the tall case: the icon is centered vertically and placed 5
                // pixels from the left or ALARM_HEIGHT from the right edge.
                if (selected)
                {
                    if (this.getAlarmPosition() == this.TOP_OR_LEFT)
                    {
                        xPosition = this.bound.x + 5 + 1;
                    }
                    else
                    {
                        xPosition = this.bound.x + this.bound.width - ALARM_HEIGHT - 1;
                    }
                    
                    imageIcon.paintIcon(null,
                        g,
                        xPosition,
                        this.bound.y + ((this.bound.height - imageIcon.getIconHeight()) / 2) + 1);
                }
                else
                {
                    if (this.getAlarmPosition() == this.TOP_OR_LEFT)
                    {
                        xPosition = this.bound.x + 5;
                    }
                    else
                    {
                        xPosition = this.bound.x + this.bound.width - ALARM_HEIGHT;
                    }
                    
                    imageIcon.paintIcon(null, g, xPosition, this.bound.y + ((this.bound.height - imageIcon.getIconHeight()) / 2));
                }
            }
        }
    }
    
    /**
     * Builds a recolored copy of the alarm icon: it samples the center pixel as the icon's base
     * color, then has SingleColorFilter replace that color with alarmColor.
     */
    private ImageIcon getAlarmIconWithColar(ImageIcon alarImageIcon, Color alarmColor)
    {
        int w = alarImageIcon.getIconWidth();
        int h = alarImageIcon.getIconHeight();
        // The icon is rendered into an RGB buffer with no alpha channel only to read the center
        // pixel; a 16x16 icon, for example, is sampled at (8, 8).
        BufferedImage bufferedImage = new BufferedImage(w,
            h,
            BufferedImage.TYPE_INT_BGR);
        // icon to image
        bufferedImage.createGraphics().drawImage(alarImageIcon.getImage(), 0, 0,
            w,
            h,
            null);
        
        // get alarImageIcon default color with the center pixel
        Color alarmImageIconDefaultColor = new Color(bufferedImage.getRGB(w / 2, h / 2));
        
        SingleColorFilter colorFilter = new SingleColorFilter(alarmImageIconDefaultColor,
            alarmColor);
        
        // The filter runs on the original icon's image source, not on the buffer, which served
        // only to find the base color.
        FilteredImageSource filteredImageSource = new FilteredImageSource(alarImageIcon.getImage()
            .getSource(),
            colorFilter);
        
        Image image = Toolkit.getDefaultToolkit().createImage(filteredImageSource);
        
        return new ImageIcon(image);
    }
    
    /**
     * Fills the bound with the state color as a raised 3D rectangle. When selected, the fill is
     * shifted one pixel and shrunk; a 20x60 tall bound, for example, becomes 17x58 at (x+1, y+1).
     */
    public void drawState(Graphics2D g, boolean selected)
    {
        if (this.stateObject != null)
        {
            g.setPaint(this.stateObject.getColor());
            
            if (this.bound.width < this.bound.height)
            {
                if (selected)
                {
                    this.alarmRect.setLocation(this.bound.x + 1, this.bound.y + 1);
                    this.alarmRect.setSize(this.bound.width - 3, this.bound.height - 2);
                }
                else
                {
                    this.alarmRect.setLocation(this.bound.x, this.bound.y);
                    this.alarmRect.setSize(this.bound.width, this.bound.height);
                }
                
                g.fill3DRect(this.alarmRect.x,
                    this.alarmRect.y,
                    this.alarmRect.width,
                    this.alarmRect.height,
                    true);
            }
            else
            {
                if (selected)
                {
                    this.alarmRect.setLocation(this.bound.x + 1, this.bound.y + 1);
                    // Wide item shrinks by 2 in width and 3 in height, the reverse of the tall
                    // case.
                    this.alarmRect.setSize(this.bound.width - 2, this.bound.height - 3);
                }
                else
                {
                    this.alarmRect.setLocation(this.bound.x, this.bound.y);
                    this.alarmRect.setSize(this.bound.width, this.bound.height);
                }
                
                g.fill3DRect(this.alarmRect.x,
                    this.alarmRect.y,
                    this.alarmRect.width,
                    this.alarmRect.height,
                    true);
            }
        }
    }
    
    /**
     * Delegates straight to drawState; image drawing adds nothing to the state fill here.
     */
    public void drawStateWithImage(Graphics2D g, boolean selected)
    {
        drawState(g, selected);
    }
    
    /**
     * Draws the body, then a two-pixel sunken frame inside the bound (black top and left, white
     * bottom and right). A facility always takes the image-less path and does not draw its
     * children.
     */
    public void selectedShapedDraw(Graphics2D g)
    {
        if (this.imageIconUtilities != null && !this.isIsFacility())
        {
            drawWithImage(g, this.isIsSelected());
        }
        else
        {
            drawWithoutImage(g, this.isIsSelected());
        }
        
        g.setPaint(Color.black);
        g.drawLine(this.bound.x + 1,
            this.bound.y + 1,
            this.bound.x + this.bound.width - 2,
            this.bound.y + 1);
        g.drawLine(this.bound.x + 1,
            this.bound.y + 2,
            this.bound.x + this.bound.width - 2,
            this.bound.y + 2);
        g.drawLine(this.bound.x + 1,
            this.bound.y + 1,
            this.bound.x + 1,
            this.bound.y + this.bound.height
                - 2);
        g.drawLine(this.bound.x + 2,
            this.bound.y + 1,
            this.bound.x + 2,
            this.bound.y + this.bound.height
                - 2);
        g.setPaint(Color.white);
        g.drawLine(this.bound.x + this.bound.width - 2,
            this.bound.y + this.bound.height - 2,
            this.bound.x + 1,
            this.bound.y + this.bound.height
                - 2);
        g.drawLine(this.bound.x + this.bound.width - 2,
            this.bound.y + this.bound.height - 3,
            this.bound.x + 1,
            this.bound.y + this.bound.height
                - 3);
        g.drawLine(this.bound.x + this.bound.width - 2,
            this.bound.y + this.bound.height - 2,
            this.bound.x + this.bound.width - 2,
            this.bound.y + 1);
        g.drawLine(this.bound.x + this.bound.width - 3,
            this.bound.y + this.bound.height - 2,
            this.bound.x + this.bound.width - 3,
            this.bound.y + 1);
        
        // Unlike draw, children are painted here without first copying this item's behind and
        // facility flags onto them.
        if (!this.isIsFacility())
        {
            for (int i = 0; i < this.relatedTreeNode.getChildCount(); i++)
            {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)this.relatedTreeNode.getChildAt(i);
                
                DevicePanelComponent devicePanelItem = (DevicePanelComponent)childNode.getUserObject();
                
                devicePanelItem.draw(g);
            }
        }
    }
    
    /**
     * Needs a non-negative progressValue and a facility item, or nothing is drawn; the bar leaves
     * room for the alarm on the alarm side.
     */
    public void drawProgress(Graphics2D g, boolean selected)
    {
        if (this.progressValue < 0)
        {
            return;
        }
        
        if (!this.isIsFacility())
        {
            return;
        }
        
        // Room reserved for the alarm is at least ALARM_HEIGHT each way and grows only for a
        // larger alarm icon; a 16x16 icon still reserves 20x20, while a 24x24 icon reserves 24x24.
        int alarmIconWidth = DevicePanelItem.ALARM_HEIGHT;
        int alarmIconHeight = DevicePanelItem.ALARM_HEIGHT;
        
        if (this.alarmObject != null)
        {
            if (alarmObject.getImageIcon() != null)
            {
                alarmIconWidth = alarmObject.getImageIcon().getIconWidth();
                alarmIconHeight = alarmObject.getImageIcon().getIconHeight();
                
                if (alarmIconWidth < DevicePanelItem.ALARM_HEIGHT)
                {
                    alarmIconWidth = DevicePanelItem.ALARM_HEIGHT;
                }
                
                if (alarmIconHeight < DevicePanelItem.ALARM_HEIGHT)
                {
                    alarmIconHeight = DevicePanelItem.ALARM_HEIGHT;
                }
            }
        }
        
        int distanceToEdge = 5;
        
        int progressBarGeneral_x = 0;
        int progressBarGeneral_y = 0;
        
        int progressBarWidth = 0;
        int progressBarHeight = 0;
        
        int fillProgressWidth = 0;
        int fillProgressHeight = 0;
        
        // vertical
        if (this.bound.width < this.bound.height)
        {
            // Vertical bar: inset by 20 percent of the width on each side, starting below the
            // alarm room when the alarm is on top, and filling from the bottom up.
            if (selected)
            {
                progressBarGeneral_x = this.bound.x + (int)(this.bound.width * 0.2) + 1;
                
                if (this.getAlarmPosition() == this.TOP_OR_LEFT)
                {
                    progressBarGeneral_y = this.bound.y + alarmIconHeight + 1;
                }
                else
                {
                    progressBarGeneral_y = this.bound.y + distanceToEdge + 1;
                }
            }
            else
            {
                progressBarGeneral_x = this.bound.x + (int)(this.bound.width * 0.2);
                
                if (this.getAlarmPosition() == this.TOP_OR_LEFT)
                {
                    progressBarGeneral_y = this.bound.y + alarmIconHeight;
                }
                else
                {
                    progressBarGeneral_y = this.bound.y + distanceToEdge;
                }
            }
            
            // Example, unselected with the alarm on top, bound (0,0,30,100), no alarm icon: x = 6,
            // y = 20, width = 30 - 12 - 1 = 17, height = 100 - 20 - 5 = 75. At progress 0.5 the
            // fill is 37 pixels tall and starts at y = 20 + 75 - 37 = 58.
            progressBarWidth = this.bound.width - (int)(this.bound.width * 0.2) * 2 - 1;
            progressBarHeight = this.bound.height - alarmIconHeight - distanceToEdge;
            
            fillProgressWidth = progressBarWidth;
            fillProgressHeight = (int)(progressBarHeight * this.progressValue);
            
            // A fill that truncates to zero skips the fill, but the outline below is still drawn.
            if (fillProgressHeight > 0)
            {
                g.setPaint(this.progressColor);
                
                g.fill3DRect(progressBarGeneral_x + 1,
                    progressBarGeneral_y + progressBarHeight
                        - fillProgressHeight,
                    fillProgressWidth - 1,
                    fillProgressHeight,
                    true);
            }
        }
        else
        // horizontal
        {
            // Horizontal bar: inset by 20 percent of the height top and bottom, starting after the
            // alarm width plus 5 pixels when the alarm is on the left, and filling from the left.
            if (selected)
            {
                if (this.getAlarmPosition() == this.TOP_OR_LEFT)
                {
                    progressBarGeneral_x = this.bound.x + alarmIconWidth + distanceToEdge + 1;
                }
                else
                {
                    progressBarGeneral_x = this.bound.x + distanceToEdge + 1;
                }
                
                progressBarGeneral_y = this.bound.y + (int)(this.bound.height * 0.2) + 1;
            }
            else
            {
                if (this.getAlarmPosition() == this.TOP_OR_LEFT)
                {
                    progressBarGeneral_x = this.bound.x + alarmIconWidth + distanceToEdge;
                }
                else
                {
                    progressBarGeneral_x = this.bound.x + distanceToEdge;
                }
                
                progressBarGeneral_y = this.bound.y + (int)(this.bound.height * 0.2);
            }
            
            // Example, unselected with the alarm on the left, bound (0,0,200,40), no alarm icon: x
            // = 25, y = 8, width = 200 - 20 - 10 = 170, height = 40 - 16 = 24. At progress 0.25
            // the fill is 42 pixels wide.
            progressBarWidth = this.bound.width - alarmIconWidth - distanceToEdge * 2;
            progressBarHeight = this.bound.height - (int)(this.bound.height * 0.4);
            
            fillProgressWidth = (int)(progressBarWidth * this.progressValue);
            fillProgressHeight = progressBarHeight;
            
            if (fillProgressWidth > 0)
            {
                g.setPaint(this.progressColor);
                
                g.fill3DRect(progressBarGeneral_x,
                    progressBarGeneral_y,
                    fillProgressWidth,
                    fillProgressHeight,
                    false);
            }
        }
        
        // Sunken outline (black top and left, white right and bottom) around the full bar, drawn
        // whatever the fill.
        g.setPaint(Color.BLACK);
        
        g.drawLine(progressBarGeneral_x,
            progressBarGeneral_y,
            progressBarGeneral_x + progressBarWidth,
            progressBarGeneral_y);
        
        g.drawLine(progressBarGeneral_x,
            progressBarGeneral_y,
            progressBarGeneral_x,
            progressBarGeneral_y + progressBarHeight);
        
        g.setPaint(Color.WHITE);
        
        g.drawLine(progressBarGeneral_x + progressBarWidth,
            progressBarGeneral_y,
            progressBarGeneral_x + progressBarWidth,
            progressBarGeneral_y + progressBarHeight);
        
        g.drawLine(progressBarGeneral_x,
            progressBarGeneral_y + progressBarHeight,
            progressBarGeneral_x + progressBarWidth,
            progressBarGeneral_y + progressBarHeight);
    }
    
    /**
     * Returns the start of the navigation cycle: the parent's first child, or on a Shelf with
     * behind enabled the child at index frontChildCount. The item must have a parent node.
     */
    public DevicePanelComponent getFirstComponent()
    {
        DevicePanelComponent firstComp = null;
        
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)this.getRelatedTreeNode()
            .getParent();
        DevicePanelComponent parentComp = (DevicePanelComponent)parentNode.getUserObject();
        
        if (!(parentComp instanceof Shelf))
        {
            firstComp = (DevicePanelComponent)((DefaultMutableTreeNode)parentNode.getFirstChild()).getUserObject();
        }
        else
        {
            Shelf tempShelf = (Shelf)parentComp;
            
            if (!tempShelf.getBehindEnabled())
            {
                firstComp = (DevicePanelComponent)((DefaultMutableTreeNode)parentNode.getFirstChild()).getUserObject();
            }
            else
            {
                if (tempShelf.getBehindEnabled())
                {
                    firstComp = (DevicePanelComponent)((DefaultMutableTreeNode)parentNode.getChildAt(tempShelf.frontChildCount)).getUserObject();
                }
            }
        }
        
        return firstComp;
    }
    
    /**
     * Moves to the next sibling and wraps to getFirstComponent at the end of the range. The end is
     * the last child for a plain parent or a Shelf with behind enabled, and index frontChildCount
     * - 1 otherwise; with frontChildCount 4, index 3 wraps to index 0.
     */
    public DevicePanelComponent getNextComponent()
    {
        DevicePanelComponent nextComp = null;
        
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)this.getRelatedTreeNode()
            .getParent();
        
        int myIndex = parentNode.getIndex(this.getRelatedTreeNode());
        
        DevicePanelComponent parentComp = (DevicePanelComponent)parentNode.getUserObject();
        
        if (!(parentComp instanceof Shelf))
        {
            if (!(parentComp instanceof Shelf))
            {
                if (myIndex == parentNode.getChildCount() - 1)
                {
                    nextComp = this.getFirstComponent();
                }
                else
                {
                    nextComp = (DevicePanelComponent)this.getRelatedTreeNode()
                        .getNextSibling()
                        .getUserObject();
                }
            }
        }
        else
        {
            Shelf tempShelf = (Shelf)parentComp;
            
            if ((!tempShelf.getBehindEnabled() && (myIndex == tempShelf.frontChildCount - 1))
                || (tempShelf.getBehindEnabled() && (myIndex == parentNode.getChildCount() - 1)))
            {
                nextComp = this.getFirstComponent();
            }
            else
            {
                nextComp = (DevicePanelComponent)this.getRelatedTreeNode()
                    .getNextSibling()
                    .getUserObject();
            }
        }
        
        return nextComp;
    }
    
    /**
     * Mirror of getNextComponent: wraps to getLastComponent at the start of the range, which is
     * index 0 normally or frontChildCount on a Shelf with behind enabled. With frontChildCount 4
     * and behind enabled, index 4 wraps to the last child.
     */
    public DevicePanelComponent getPreviousComponent()
    {
        DevicePanelComponent previousComp = null;
        
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)this.getRelatedTreeNode()
            .getParent();
        
        int myIndex = parentNode.getIndex(this.getRelatedTreeNode());
        
        DevicePanelComponent parentComp = (DevicePanelComponent)parentNode.getUserObject();
        
        if (!(parentComp instanceof Shelf))
        {
            if (myIndex == 0)
            {
                return this.getLastComponent();
            }
            else
            {
                return (DevicePanelComponent)this.getRelatedTreeNode()
                    .getPreviousSibling()
                    .getUserObject();
            }
        }
        else
        {
            Shelf tempShelf = (Shelf)parentComp;
            
            if ((!tempShelf.getBehindEnabled() && (myIndex == 0))
                || (tempShelf.getBehindEnabled() && (myIndex == tempShelf.getFrontChildCount())))
            {
                previousComp = this.getLastComponent();
            }
            else
            {
                DefaultMutableTreeNode previousSibling = this.getRelatedTreeNode()
                    .getPreviousSibling();
                
                if (previousSibling != null)
                {
                    previousComp = (DevicePanelComponent)previousSibling.getUserObject();
                }
            }
        }
        
        return previousComp;
    }
    
    /**
     * End of the navigation cycle: child frontChildCount - 1 on a Shelf without behind enabled,
     * otherwise the parent's last child.
     */
    public DevicePanelComponent getLastComponent()
    {
        DevicePanelComponent lastComp = null;
        
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)this.getRelatedTreeNode()
            .getParent();
        DevicePanelComponent parentComp = (DevicePanelComponent)parentNode.getUserObject();
        
        if ((parentComp instanceof Shelf))
        {
            Shelf tempShelf = (Shelf)parentComp;
            
            if (!tempShelf.getBehindEnabled())
            {
                lastComp = (DevicePanelComponent)((DefaultMutableTreeNode)parentNode.getChildAt(tempShelf.frontChildCount - 1)).getUserObject();
            }
            else
            {
                lastComp = (DevicePanelComponent)((DefaultMutableTreeNode)parentNode.getLastChild()).getUserObject();
            }
        }
        else
        {
            lastComp = (DevicePanelComponent)((DefaultMutableTreeNode)parentNode.getLastChild()).getUserObject();
        }
        
        return lastComp;
    }
    
    @Override
    public DevicePanelComponent getSelectableParentComponent()
    {
        // Climbs parents until one is selectable and returns it. It returns this item instead on
        // reaching the top, on meeting a non-selectable Shelf while behind or emulation is on, or
        // on meeting a non-selectable Frame.
        DevicePanelComponent parentComp = this;
        
        do
        {
            parentComp = parentComp.getParentComponent();
            
            if (parentComp == null)
            {
                return this;
            }
            
            if ((this.getBehindEnabled() || DevicePanelComponent.isOpenEmulational)
                && (parentComp instanceof Shelf) && !parentComp.isSelectable())
            {
                return this;
            }
            
            if ((parentComp instanceof Frame) && false == parentComp.isSelectable())
            {
                return this;
            }
        }
        while (false == parentComp.isSelectable());
        
        return parentComp;
    }
    
    @Override
    public DevicePanelComponent getNextSelectableComponent()
    {
        // Walks forward through the cycle, skipping non-selectable items and every
        // TemperatureEnvironmentItem, and stops on coming back to this item. If this item is
        // itself a TemperatureEnvironmentItem, the break ends the walk when it returns to it.
        DevicePanelComponent nextComp = this.getNextComponent();
        
        // skip non-selectable components and temperature items
        while (this != nextComp && false == nextComp.isSelectable()
            || (nextComp instanceof TemperatureEnvironmentItem))
        {
            nextComp = nextComp.getNextComponent();
            
            if ((nextComp instanceof TemperatureEnvironmentItem) && this == nextComp)
            {
                break;
            }
        }
        
        return nextComp;
    }
    
    @Override
    public DevicePanelComponent getPreviousSelectableComponent()
    {
        // Same skipping rules as getNextSelectableComponent, walking backwards through
        // getPreviousComponent.
        DevicePanelComponent prevComp = this.getPreviousComponent();
        
        while (this != prevComp && false == prevComp.isSelectable()
            || (prevComp instanceof TemperatureEnvironmentItem))
        {
            prevComp = prevComp.getPreviousComponent();
            
            if ((prevComp instanceof TemperatureEnvironmentItem) && this == prevComp)
            {
                break;
            }
        }
        
        return prevComp;
    }
}
