/*
 * Draws the thin strip between the legend and the components panel and lets it toggle the legend.
 * The strip is tiled with a divider image and carries a black triangle. The triangle points one
 * way while the legend is visible and the other way while it is hidden. Clicking inside the
 * triangle's box fires the device panel's expanding or closing event, and hovering there sets an
 * open or close tooltip. endTask detaches the handlers and the device panel.
 */
package com.huawei.iview.templates.devicepanel.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;

/**
 *
 * This class describes the lines that separate the legend panel and the components panel.
 */

class LegendDividerPanel extends JPanel {
    private ResPropertiesBundle res = ResPropertiesBundle.getInstance();
    private static Class legendDividerPanelClass;
    /**
     * The image is loaded as a resource next to this class, using a lazily cached Class object.
     */
    private static ImageIcon dividerImageIcon = new ImageIcon(
        (legendDividerPanelClass == null ? (legendDividerPanelClass = classForName("com.huawei.iview.templates.devicepanel.view.LegendDividerPanel")) : legendDividerPanelClass)
        .getResource("divider.gif"));
    private DevicePanel devicePanel = null;
    private MouseListener mouseListener = new MouseHandler(this);
    private MouseMotionListener mouseMotionListener = new MouseMotionHandler(this);
    /**
     * Triangle vertices are up (3,20), right (8,26) and left (3,32). xSub, which is 5, mirrors the
     * shape to (8,20), (3,26) and (8,32) when the legend is hidden.
     */
    private int upX = 3, upY = 20, leftX = 3, leftY = 32, rightX = 8, rightY = 26;
    private int xSub = rightX - leftX;

    LegendDividerPanel(DevicePanel durp) {
        super();
        devicePanel = durp;
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseMotionListener);
        
        setLayout(new BorderLayout());
        setBorder(new BevelBorder(BevelBorder.RAISED));
        
        Dimension opdDim = durp.getModel().getConfigureUtilities().getPanelSize();
        // Width is the image width plus 2 and height follows the configured panel height; growth
        // is capped at 1000 pixels high.
        Dimension dim = new Dimension(dividerImageIcon.getIconWidth() + 2, opdDim.height);
        setPreferredSize(dim);
        setMaximumSize(new Dimension(dim.width, 1000));
        setMinimumSize(dim);
        
        // Registration lets the ToolTipManager show the tooltips set by the motion handler.
        ToolTipManager.sharedInstance().registerComponent(this);
    }
    
    /**
     * The handlers dereference devicePanel, so they are removed before it is cleared.
     */
    void endTask(){
        removeMouseListener(mouseListener);
        removeMouseMotionListener(mouseMotionListener);
        mouseListener = null;
        mouseMotionListener = null;
        devicePanel = null;
        ToolTipManager.sharedInstance().unregisterComponent(this);
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        // Tiles the image from (1,1) in steps of its own width and height until the panel is
        // covered.
        for (int c = 1; c < getWidth(); c += dividerImageIcon.getIconWidth()) {
            for (int rt = 1; rt < getHeight(); rt += dividerImageIcon.getIconHeight()) {
                ImageIcon temp = dividerImageIcon;
                temp.paintIcon(this, g, c, rt);
            }
        }
        
        Graphics2D g2D = (Graphics2D)g;
        // Repaints the two leftmost columns in the background colour over the tiles.
        g2D.setPaint(getBackground());
        g2D.drawLine(0, 0, 0, getHeight() - 1);
        g2D.drawLine(1, 0, 1, getHeight() - 1);
        
        GeneralPath polygon = new GeneralPath();
        // With no device panel or legend, or with the legend visible, the first orientation is
        // drawn.
        if(devicePanel == null || devicePanel.legendPanel == null || devicePanel.legendPanel.isVisible()) {
            polygon.append(new Line2D.Double(upX, upY, rightX, rightY), true);
            polygon.append(new Line2D.Double(rightX, rightY, leftX, leftY), true);
            polygon.append(new Line2D.Double(leftX, leftY, upX, upY), true);
        } else {
            polygon.append(new Line2D.Double(upX + xSub, upY, rightX - xSub, rightY), true);
            polygon.append(new Line2D.Double(rightX - xSub, rightY, leftX + xSub, leftY), true);
            polygon.append(new Line2D.Double(leftX + xSub, leftY, upX + xSub, upY), true);
        }
        g2D.setPaint(Color.black);
        g2D.fill(polygon);
    }
    
    //MouseListener
    static class MouseHandler extends MouseAdapter {
        private final LegendDividerPanel owner;
        
        MouseHandler(LegendDividerPanel owner) {
            super();
            this.owner = owner;
        }
        public void mouseClicked(MouseEvent e) {
            // A click in the triangle's box expands a hidden legend or closes a visible one, then
            // repaints so the arrow flips.
            if(owner.isInArea(e.getX(), e.getY())) {
                if(!owner.devicePanel.legendPanel.isVisible()) {
                    owner.devicePanel.fireLegendExpandingEvent();
                } else {
                    owner.devicePanel.fireLegendClosingEvent();
                }
                owner.repaint();
            }
        }
    }
        
    //MouseMotionListener
    static class MouseMotionHandler extends MouseMotionAdapter {
        private final LegendDividerPanel owner;
        
        MouseMotionHandler(LegendDividerPanel owner) {
            super();
            this.owner = owner;
        }
        /**
         * Inside the box the tooltip is the open or close text plus the device panel's optional
         * extra message; outside it is cleared.
         */
        public void mouseMoved(MouseEvent e) {
            if(owner.isInArea(e.getX(), e.getY())) {
                if(!owner.devicePanel.legendPanel.isVisible()) {
                    String msg = owner.devicePanel.getLegendToolTipOpenApMsg();
                    if(msg != null) {
                        owner.setToolTipText(owner.res.getString("OpenLegend") + msg);
                    } else {
                        owner.setToolTipText(owner.res.getString("OpenLegend"));
                    }
                } else {
                    String msg = owner.devicePanel.getLegendToolTipCloseApMsg();
                    if(msg != null) {
                        owner.setToolTipText(owner.res.getString("CloseLegend") + msg);
                    } else {
                        owner.setToolTipText(owner.res.getString("CloseLegend"));
                    }
                }
            } else {
                owner.setToolTipText(null);
            }
        }
    }
    
    /**
     * Inclusive bounding box of the triangle, x 3 to 8 and y 20 to 32, which fits both
     * orientations.
     */
    boolean isInArea(int x, int y) {
        return x >= leftX && x <= rightX &&
                y >= upY && y <= leftY;
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError.
     */
    static Class classForName(String s) {  
        try {  
            return Class.forName(s);
        }  
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        } 
    }
}
