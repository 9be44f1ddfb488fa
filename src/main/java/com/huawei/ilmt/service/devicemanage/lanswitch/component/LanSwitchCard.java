/*
 * Draws a LAN switch card and then labels each of its child ports with a two-digit slot number.
 * draw and selectedShapedDraw both walk the children of relatedTreeNode in order, number them from
 * 1 and pass each one to drawSlotLabel. drawSlotLabel centres the text on the port and places it
 * below even slots and above odd ones. selectedShapedDraw draws only the labels, in black, without
 * calling the card's own drawing.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component;

import com.huawei.ilmt.extern.service.devmap.component.UnshownSlotInterface;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class LanSwitchCard extends Card implements UnshownSlotInterface {

    public LanSwitchCard(String id, String name, Rectangle bound){
        super(id,name,bound);
    }
    
    public LanSwitchCard(ComponentData data, Rectangle bound) {
        super(data, bound);  
    }

    public void draw(Graphics2D g) {       
        super.draw(g);
        // Slots are numbered by child position, not by port id, so the first child is always slot
        // 1.
        int size = relatedTreeNode.getChildCount();
        DefaultMutableTreeNode childTreeNode = null;
        DevicePanelComponent childComponent = null;
        // i is one-based so that it serves as the printed slot number, while getChildAt takes the
        // zero-based index i - 1.
        for (int i = 1; i <= size; i++) {
            childTreeNode = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i - 1);
            childComponent = (DevicePanelComponent) childTreeNode.getUserObject();   
            drawSlotLabel(g, childComponent, i);
        }
    }
    
     public void selectedShapedDraw(Graphics2D g) {      	
        // The selected pass draws only the slot labels, and always in black.
        g.setColor(Color.BLACK);        
        int size = relatedTreeNode.getChildCount();
        DefaultMutableTreeNode childTreeNode = null;
        DevicePanelComponent childComponent = null;
        for (int i = 1; i <= size; i++) {
            childTreeNode = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i - 1);
            childComponent = (DevicePanelComponent) childTreeNode.getUserObject();   
            drawSlotLabel(g, childComponent, i);
        }
     }
    
    // Two-digit slot number: even slots below the port, odd slots above it
    private void drawSlotLabel(Graphics2D g, DevicePanelComponent childComponent, int slot){
        FontMetrics metric = g.getFontMetrics();
        StringBuffer stringBuffer = new StringBuffer();
        // Single digits get a leading zero, so slot 7 prints "07" and slot 12 prints "12".
        if( slot < 10){
            stringBuffer.append(0);
            stringBuffer.append(slot);  
        }else{
            stringBuffer.append(slot);
        }        
        String slotLabel = stringBuffer.toString();  
        int fontWidth = metric.stringWidth(slotLabel);
        int width = childComponent.getWidth();
        int height = childComponent.getHeight();
        // For example, a port starting at x=100 and 20 wide, with a label 12 wide, gives 100 + 10
        // - 6 = 104.
        int x = childComponent.getStartX() + width/2 - fontWidth/2;
        int y = 0;        
        // Even slots get a baseline 11 pixels below the port's bottom edge and odd slots one 2
        // pixels above its top edge. This matches LanSwitchDevicePane, which makes even-numbered
        // ports port_down and odd ones port_up.
        if(0 == slot%2){
        	y = childComponent.getStartY() + height  + 11;
        }else{
            y = childComponent.getStartY() - 2;
        }
        g.drawString(slotLabel, x, y);         
    }
}
