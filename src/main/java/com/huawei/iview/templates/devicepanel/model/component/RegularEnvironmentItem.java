/*
 * Paints a rectangular environment item as a bevelled box holding a small status-coloured square
 * with a caption to its right, then the alarm overlay. drawState sets the square's colour from the
 * state object, or a grey rim colour when there is none, and dispatches to draw for the raised
 * look or selectedShapedDraw for the pressed one. While the item is invisible both painting
 * methods return at once and both hit tests report false. selectedShapedDraw uses the font that
 * draw creates, and the square's geometry comes from the getStateRect methods, each proportional
 * to bound.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class RegularEnvironmentItem extends EnvironmentItem{
    public RegularEnvironmentItem(ComponentData componentData, Rectangle bound) {
        super(componentData, bound);
        isShowSlot = false;
    }
    public RegularEnvironmentItem(String type,
                                  String label,
                                  Rectangle bound
                                  ) {
        super(type, label, bound);
        isShowSlot = false;
    }

    public Color getRegularEnvironmentItemColor(){
        return regularEnvironmentItemColor;
    }

    public void draw(Graphics2D g) {
       if(!isVisible){
           return;
       }
       int x      = bound.x;
       int y      = bound.y;
       int width  = bound.width;
       int height = bound.height;
       // Facility items get 11 point and others 12; the Font is rebuilt on each draw and kept in
       // the field that selectedShapedDraw reads.
       int fontSize=11;
       if(!isIsFacility()){
           fontSize=12;
       }
       font = new Font(res.getString("Font"), Font.PLAIN, fontSize);

       Font sourceFont = g.getFont();
       g.setFont(font);

       // Without a state object the colour set earlier, by drawState or the initial background, is
       // kept.
       if (stateObject != null ) 
           setRegularEnvironmentItemColor(stateObject.getColor());
       g.setPaint(getBackground());
       g.fillRect(x, y, width, height);
       // White top and left edges with black right and bottom edges give the raised look;
       // selectedShapedDraw reverses them.
       g.setPaint(Color.white);
       g.drawLine(bound.x, bound.y + bound.height - 1,
                  bound.x, bound.y);
       g.drawLine(bound.x, bound.y, bound.x + bound.width - 1,
                  bound.y);
       g.setPaint(Color.black);
       g.drawLine(bound.x + bound.width - 1,
                  bound.y,
                  bound.x + bound.width - 1,
                  bound.y + bound.height - 1);
       g.drawLine(bound.x + bound.width - 1,
                  bound.y + bound.height - 1,
                  bound.x, bound.y + bound.height - 1);
       // For a 240 x 40 bound the square sits at (25, 10) inside it, 12 wide and 20 high; the
       // caption starts at 41 with its baseline on the square's bottom edge.
       int X = bound.x + getStateRectX();
       int Y = bound.y + getStateRectY();
       int W = getStateRectWidth();
       int H = getStateRectHight();

       g.setPaint(getRegularEnvironmentItemColor());
       g.fillRect(X, Y, W, H);
       g.setPaint(Color.black);
       g.drawLine(X, Y, X, Y + H);
       g.drawLine(X, Y, X + W, Y);
       g.setPaint(Color.white);
       g.drawLine(X + W, Y + H, X, Y + H);
       g.drawLine(X + W, Y + H, X + W, Y);

       g.setPaint(Color.black);
       g.drawString(getDrawName(), X + W + 4, Y + H);
       
       g.setFont(sourceFont);
       // Drawn after the font is restored; the flag is false here and true from
       // selectedShapedDraw.
       drawAlarm(g, false);
    }

	/**
	 * Uses the slot label font and colour when set, otherwise the current ones, and restores both
	 * before returning.
	 */
	protected void drawSlotLabel(Graphics2D g, DevicePanelComponent device, int slotIndex){
	    Font oldFont = g.getFont();
	    
	    if (this.getSlotLableFont() != null) {
	    	g.setFont(this.getSlotLableFont());
	    } else {
	    	g.setFont(oldFont);
	    }
	    
	    Color oldColor = g.getColor();
	    if (this.getSlotLableColor() != null) {
	    	g.setPaint(this.getSlotLableColor());
	    } else {
	    	g.setPaint(oldColor);
	    }
	    
	    metric = g.getFontMetrics();
	    StringBuffer result = new StringBuffer();

	    // two-digit slot number
	    if(slotIndex<10){
		    // Index 7 becomes "07"; 10 and above are written unchanged.
		    result.append(0).append(slotIndex);
        }else{
		    result.append(slotIndex);
	    }

	    String label = result.toString();
	    int lableWidth = metric.stringWidth(label);
	    
	    // Centres the label on the device: with startX 100, width 40 and a label 14 wide, x = 100
	    // + 20 - 7 = 113.
	    int x = device.getStartX() + device.getWidth()/2 - lableWidth/2;
	    
	    int y = bound.y;
	    // The baseline is 16 pixels below the item's top for non-facility items and 12 for
	    // facility ones.
	    if(!isIsFacility()){
	        g.drawString(label, x, y + 16);
	    }else{
	        g.drawString(label, x, y + 12);
	    }
	    
	    g.setFont(oldFont);
	    g.setColor(oldColor);
	}

    /**
     * With no state object the square falls back to the rim grey and a debug trace is logged.
     */
    public void drawState(Graphics2D g, boolean isSelected) {
        if (stateObject != null ) {
          setRegularEnvironmentItemColor(stateObject.getColor());
        }
        else {
          setRegularEnvironmentItemColor(rimColor);
          DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FansEnvironmentItem", "drawState",
                            "FansEnvironmentItem get stateObject fail");
        }

        if (isSelected) {
            selectedShapedDraw(g);
        }
        else {
            draw(g);
        }
    }
    
    public void selectedShapedDraw(Graphics2D g) {
        if(!isVisible){
            return;
        }
        
        Font sourceFont = g.getFont();
        g.setFont(font);
        int x = bound.x;
        int y = bound.y;
        int width  = bound.width;
        int height = bound.height;
        // The whole box is cleared and refilled before the inverted bevel is drawn.
        g.clearRect(x, y, width, height);
        g.setPaint(getBackground());
        g.fillRect(x, y, width, height);

        g.setPaint(Color.black);
        g.drawLine(x, y, x, y + height);
        g.drawLine(x, y, x + width, y);
        g.setPaint(Color.white);
        g.drawLine(x + width, y, x + width, y + height);
        g.drawLine(x, y + height, x + width, y + height);

        // The square is shifted one pixel right and down compared with draw, adding to the pressed
        // effect.
        int X = bound.x + getStateRectX() + 1;
        int Y = bound.y + getStateRectY() + 1;
        int W = getStateRectWidth();
        int H = getStateRectHight();
        g.setPaint(getRegularEnvironmentItemColor());
        g.fillRect(X, Y, W, H);
        g.setPaint(Color.black);
        g.drawLine(X, Y, X, Y + H);
        g.drawLine(X, Y, X + W, Y);
        g.setPaint(Color.white);
        g.drawLine(X + W, Y + H, X, Y + H);
        g.drawLine(X + W, Y + H, X + W, Y);

       g.setPaint(Color.black);
       g.drawString(getDrawName(), X + W + 4, Y + H);
       
       g.setFont(sourceFont);
       drawAlarm(g, true);
    }

   public void setRegularEnvironmentItemColor(Color regularEnvironmentItemColor) {
       this.regularEnvironmentItemColor = regularEnvironmentItemColor;
   }

   /**
    * Invisible items offer no popup menu; visible ones defer to the superclass rule.
    */
   public boolean isPopupMenuAllowed(int ex, int ey) {
       if (!isVisible) {
           return false;
       }
       return super.isPopupMenuAllowed(ex, ey);
   }

   public boolean isPointInArea(int ex, int ey) {
       if (!isVisible) {
           return false;
       }
       int x = bound.x;
       int y = bound.y;
       int width = bound.width;
       int height = bound.height;
       // Strict comparisons leave the border out: a point exactly on bound.x or on bound.y +
       // height is not inside.
       if (ex > x && ex < x + width && ey > y && ey < y + height) {
           return true;
       }
       else {
           return false;
       }
   }

   public int getStateRectWidth() {
       return bound.width / 20;
   }

   public int getStateRectHight() {
       return bound.height / 2;
   }

   /**
    * bound.getWidth() is a double, so nothing is truncated until the cast: width 250 gives 20.83 +
    * 5, cast to 25.
    */
   public int getStateRectX() {
       return (int) (bound.getWidth() / 12 + 5);
   }

   public int getStateRectY() {
       return bound.height / 4;
   }
   
   public void setDrawName(String drawName) {
	   this.drawName = drawName;
   }
   
   /**
    * Falls back to the type when no draw name has been set.
    */
   public String getDrawName() {
	   if (this.drawName == null) {
		   return this.getType();
	   }
	   return this.drawName;
   }

    private Font font =null;
    private Color rimColor                 = new Color(168, 170, 154);
    private Color regularEnvironmentItemColor    = this.getBackground();           
    /**
     * Holds the metrics from the most recent drawSlotLabel call only.
     */
    private FontMetrics metric             = null;
    private String drawName				   = null;

}
