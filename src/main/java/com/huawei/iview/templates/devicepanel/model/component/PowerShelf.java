/*
 * Paints a power shelf: a bevelled frame with a top girder, rounded lower corners and a nut in
 * each upper margin. Inside the frame is an inset item area, and inside that a panel holding a
 * small status-coloured bar and the localized "Power" caption. draw derives every coordinate from
 * bound plus the girder and item-area sizes set by the constructor, copies the state object's
 * colour into powerStateColor, and hands the inner panel to drawPower. selectedShapedDraw repaints
 * only that inner panel with the bevel inverted, reusing powerStateColor as last stored. Both
 * first call initFontSzie, which builds the font they read and may grow itemAreaHeight.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ImageIcon;


public class PowerShelf extends EnvironmentItem {	
	public void setPowerStateColor(Color powerStateColor) {
		this.powerStateColor = powerStateColor;
	}
	
	public Color getPowerStateColor() {
		return powerStateColor;
	}
	
	/**
	 * Leaves the girder and item-area sizes at zero and the font unset; draw then uses a leftWidth
	 * of (width - 20) / 2, and initFontSzie supplies the font before anything is painted.
	 */
	public PowerShelf(String type,
		       String label,
		       Rectangle bound
		       ) {
    super(type, label, bound);
    this.topGirderHeight     = 0;
    this.itemAreaWidth       = 0;
    this.itemAreaHeight      = 0;
    this.label               = null;
    this.font                = null;
	}


	/**
	 * Reserves a 10-pixel girder and a margin of 60 pixels across and 18 down; for a 200 x 40
	 * bound the item area is 140 x 22.
	 */
	public PowerShelf(ComponentData componentData, Rectangle bound) {
		super(componentData, bound);
		this.topGirderHeight = 10;
		this.itemAreaWidth = bound.width - 60;
		this.itemAreaHeight = bound.height - topGirderHeight - 8;
		this.label = null;
	}

	
	public void draw(Graphics2D g2) {
		initFontSzie();
		int width  = bound.width;
		int height = bound.height;

		// Half the width left over once the item area and a 20-pixel allowance are taken out; with
		// width 200 and itemAreaWidth 140 this is 20, so LLX = x + 20 and URX = x + 180.
		int leftWidth   = (width  - 20 - itemAreaWidth) / 2;
		int ARCSIZE = 5;
		int ARC   = ARCSIZE + ARCSIZE;

		int llx     = bound.x;
		int lly     = bound.y;
		int urx     = llx + width;
		int ury     = lly + height;
		int LLX     = llx + leftWidth;
		int LLY     = lly + topGirderHeight;
		int URY     = LLY + itemAreaHeight;
		int URX     = urx - leftWidth;

		// Filling the whole bound first wipes what was painted there before, since the strokes
		// below cover only edges and corners.
		g2.setPaint(getBackground());
		g2.fillRect(llx, lly, width, height);

		g2.setPaint(Color.white);

		// White strokes along the top and left edges and short diagonals across the two upper
		// corners give the frame its raised, bevelled look.
		g2.draw3DRect(llx,lly,urx-llx-1, ury-lly-1,true);
		g2.setPaint(Color.white);
		g2.drawLine(    llx+4,     lly+1,   urx-5,   lly+1);
		g2.drawLine(    llx+3,     lly+2,    urx-4,   lly+2);
		g2.drawLine(    llx+1,     lly+4,    llx+1, ury-ARCSIZE);
		g2.drawLine(    llx+2,     lly+3,    llx+2, ury-ARCSIZE+1);
		g2.drawLine(    llx+5,     lly+1,    llx+1, lly+5);
		g2.drawLine(    llx+4,     lly+1,    llx+1, lly+4);
		g2.drawLine(    llx+3,     lly+1,    llx+1, lly+3);
		g2.drawLine(    urx-5,     lly+1,    urx-2, lly+5);
		g2.drawLine(    urx-6,     lly+1,    urx-2, lly+6);
		g2.drawLine(    urx-7,     lly+1,    urx-2, lly+7);

		g2.setPaint(rimColor);
		g2.drawLine(    urx-2,     ury-6,    urx-2, lly+7);
		g2.drawLine(    urx-3,     ury-5,    urx-3, lly+6);
		g2.drawLine(    urx-4,     ury-4,    urx-4, lly+5);
		g2.setPaint(Color.black);
		g2.drawLine(    urx-1,   lly+ARCSIZE+1,     urx-1,     ury-ARCSIZE-1);

		// Quarter arcs of diameter ARC (10) round off the lower corners, 180 to 270 degrees at
		// bottom left and 270 to 360 at bottom right, each drawn twice in the rim colour and once
		// in black.
		g2.setPaint(rimColor);
		g2.drawArc(llx,     ury-ARC-1, ARC,  ARC,  180 ,90); 		  
		g2.drawArc(llx+1,   ury-ARC-1, ARC,  ARC,  180 ,90);		
		g2.drawArc(urx-ARC-1, ury-ARC-1, ARC, ARC, 270, 90);		
		g2.drawArc(urx-ARC-2, ury-ARC-1, ARC, ARC, 270, 90);		

		g2.setPaint(Color.black);
		g2.drawArc(urx-ARC-1, ury-ARC,   ARC, ARC, 270, 90);        
		g2.drawArc(llx, ury-ARC, ARC,  ARC,  180 ,90); 

		// These strokes form the ledge along the bottom of the frame between LLX and URX, from ury
		// - 7 down to ury.
		g2.drawLine(LLX, ury, LLX ,ury-6);
		g2.drawLine(llx+ARCSIZE, ury, LLX, ury);
		g2.drawLine(urx-1-ARCSIZE, ury, URX-1,ury);
		g2.drawLine(LLX, ury, LLX ,ury-4);
		g2.drawLine(LLX, ury-4, URX-1-2,ury-4);
		g2.drawLine(LLX, ury-5, URX-1-2,ury-5);
		g2.setPaint(Color.white);
		g2.drawLine(URX, ury-1, URX ,ury-6);

		g2.setPaint(rimColor);
		g2.drawLine(URX, ury-1,  urx-2-ARCSIZE ,ury-1);
		g2.drawLine(URX+1,ury-2,  urx-2-ARCSIZE ,ury-2);
		g2.drawLine(llx+ARCSIZE-3, ury-2,  LLX-1,ury-2);
		g2.drawLine(llx+ARCSIZE-2, ury-1,  LLX-1,ury-1);

		g2.drawLine(LLX-1, ury-1,  LLX-1 ,ury-6);
		g2.drawLine(LLX-2, ury-2,  LLX-2 ,ury-6);
		g2.drawLine(LLX-2, ury-6,  URX-1 ,ury-6);
		g2.drawLine(LLX-1, ury-7,  URX-1 ,ury-7);

		// nuts centred in the left and right margins of the top girder
		int nutWidth = nutIcon.getIconWidth();
		int nutRim = (leftWidth - nutWidth) / 2;
		nutIcon.paintIcon(null, g2, llx + nutRim, lly + nutRim);
		nutIcon.paintIcon(null, g2, urx - 1 - nutRim - nutWidth , lly + nutRim);

		// White right and bottom edges with black left and top edges make the item area look
		// sunken; the rim-coloured fill then covers its inside, leaving a one-pixel border.
		g2.setPaint(Color.white);
		g2.drawLine(URX-1, ury, URX-1 ,ury-6);
		g2.drawLine(URX-1, URY, URX-1, LLY);      
		g2.drawLine(LLX, URY, URX-1, URY);    
		g2.setPaint(Color.black);
       g2.drawLine(LLX, URY, LLX, LLY);
       g2.drawLine(LLX, LLY, URX-1, LLY);      
       g2.setPaint(rimColor);
       g2.fillRect(LLX + 1, LLY + 1, URX -1 - LLX - 2, URY - LLY - 2);
       g2.drawLine(    LLX-1, URY,      LLX-1, LLY-1);
       g2.drawLine(    LLX-2, URY+1,    LLX-2, LLY-2);
       g2.drawLine(    LLX-1, LLY-1,      URX, LLY-1);

       g2.drawLine(    LLX-2, LLY-2,    URX+1, LLY-2);
       // With no state object the previous colour is kept, initially the background.
       if (stateObject != null ){
    	   setPowerStateColor(stateObject.getColor());
       }
   		// Inner panel inset 5 pixels horizontally and 2 vertically; with the 200 x 40 example it
   		// is 150 wide and 18 high.
   		drawPower(g2, LLX + 5, LLY + 2, URX - LLX - 10, URY -LLY - 4);
		}

		public void drawPower(Graphics2D g2, int x, int y, int w, int h){
			// The caller's font is saved and restored at the end so drawing the caption does not
			// change g2 for later painting.
			Font sourceFont = g2.getFont();
			g2.setFont(font);
			g2.setPaint(getBackground());
			g2.fillRect(x, y, w, h);
			
			g2.setPaint(Color.white);
			g2.drawLine(x, y, x, y + h);
			g2.drawLine(x, y, x + w, y);
			
			g2.setPaint(Color.black);
			g2.drawLine(x,  y + h, x + w, y + h);
			g2.drawLine(x + w, y + h, x + w, y);
			
			g2.setPaint(getPowerStateColor());
			// Integer division runs first: for w = 150 and h = 18 the bar starts 6 pixels in, is 6
			// wide, starts 4 pixels down (18 / 5 + 1) and is 9 high (3 times 3).
			g2.fillRect(x + w/25, y + h/5 + 1, w/25, h/5*3);
			g2.setPaint(Color.black);
			g2.drawLine(x + w/25, y + h/5 + 1, x + w/25, y + h/5 + 1 + h/5*3);
			g2.drawLine(x + w/25, y + h/5 + 1, x + w/25 + w/25, y + h/5 + 1);
			g2.setPaint(Color.white);
			g2.drawLine(x + w/25 + w/25, y + h/5 + 1 + h/5*3, x + w/25, y + h/5 + 1 + h/5*3);
			g2.drawLine(x + w/25 + w/25, y + h/5 + 1 + h/5*3, x + w/25 + w/25, y + h/5 + 1);
			
			g2.setPaint(Color.black);
			// For h = 18 and a 12-point font the baseline is y + 18 - 3 - 2 = y + 13, roughly
			// centring the caption; it starts 4 pixels right of the bar.
			g2.drawString(
					res.getString("Power"), x + w / 25 + w / 25 + 4, y + h - (h - font.getSize()) / 2 - 2);
			
			g2.setFont(sourceFont);
		}
		
		/**
		 * Recomputes the same geometry as draw but paints only the inner panel, whose position and
		 * size equal those passed to drawPower.
		 */
		public void selectedShapedDraw(Graphics2D g2) {
			initFontSzie();
			int width  = bound.width;
			int leftWidth   = (width  - 20 - itemAreaWidth)/2;

			int llx     = bound.x;
			int lly     = bound.y;
			int urx     = llx + width;
			int LLX     = llx + leftWidth;
			int LLY     = lly + topGirderHeight;
			int URY     = LLY + itemAreaHeight;
			int URX     = urx - leftWidth;

			int LLX_POWER = LLX + 5;
			int LLY_POWER = LLY + 2;
			int URX_POWER = URX - 5;
			int URY_POWER = URY -2;
			// The panel is cleared and refilled, then edged black at top-left and white at
			// bottom-right, the reverse of drawPower, for a pressed look.
			g2.clearRect(LLX_POWER, LLY_POWER, URX_POWER - LLX_POWER, URY_POWER - LLY_POWER);
			g2.setPaint(getBackground());
			g2.fillRect(LLX_POWER, LLY_POWER, URX_POWER - LLX_POWER, URY_POWER - LLY_POWER);
			g2.setPaint(Color.black);
			g2.drawLine(LLX_POWER, LLY_POWER, LLX_POWER ,URY_POWER-1);
			g2.drawLine(LLX_POWER, LLY_POWER, URX_POWER, LLY_POWER);
			g2.setPaint(Color.white);
			g2.drawLine(LLX_POWER, URY_POWER-1,  URX_POWER,URY_POWER-1);
			g2.drawLine(URX_POWER,URY_POWER-1,URX_POWER,LLY_POWER);

			Font sourceFont = g2.getFont();
			g2.setFont(font);
			int width_power  = URX_POWER - LLX_POWER;
			int height_power  =  URY_POWER - LLY_POWER;
			g2.setPaint(getPowerStateColor());
			// The bar starts width_power / 20 in and is width_power / 25 wide; for a 150-wide
			// panel that is 7 in and 6 wide, with the caption 4 pixels after it.
			g2.fillRect(LLX_POWER + width_power/20, LLY_POWER + height_power/5 + 1, width_power/25, height_power/5*3);
			g2.setPaint(Color.black);
			g2.drawLine(LLX_POWER + width_power/20, LLY_POWER + height_power/5 + 1, LLX_POWER + width_power/20, LLY_POWER + height_power/5 + 1 + height_power/5*3);
			g2.drawLine(LLX_POWER + width_power/20, LLY_POWER + height_power/5 + 1, LLX_POWER + width_power/20 + width_power/25, LLY_POWER + height_power/5 + 1);
			g2.setPaint(Color.white);
			g2.drawLine(LLX_POWER + width_power/20+ width_power/25, LLY_POWER + height_power/5 + 1 + height_power/5*3, LLX_POWER + width_power/20, LLY_POWER + height_power/5 + 1 + height_power/5*3);
			g2.drawLine(LLX_POWER + width_power/20+ width_power/25, LLY_POWER + height_power/5 + 1 + height_power/5*3, LLX_POWER + width_power/20 + width_power/25, LLY_POWER + height_power/5 + 1);
			g2.setPaint(Color.black);
			g2.drawString(res.getString("Power"), LLX_POWER + width_power/20 + width_power/25 + 4, LLY_POWER + height_power - (height_power - font.getSize())/2 - 2);
			g2.setFont(sourceFont);
		}

		/**
		 * Both painting methods call this first because they read font; raising itemAreaHeight to
		 * the font size is a lasting change that later geometry also uses.
		 */
		private void initFontSzie(){
			if(getFontSize() > itemAreaHeight){
				itemAreaHeight = getFontSize();	
			}
			// The fallback 11 (facility) or 12 stays in effect when the resource value is missing
			// or not a number; the exception is only traced.
			int defaultFontSize = 12;
			if(isIsFacility() == true){
				defaultFontSize = 11;
				try{
					defaultFontSize = java.lang.Integer.parseInt(res.getString("PowerItem_Facility_FontSize"));
				}catch(Exception ex){
					DebugTracer.trace(ex);
				}
			}
			else{
				try{
					defaultFontSize = java.lang.Integer.parseInt(res.getString("PowerItem_Emulational_FontSize"));
				}catch(Exception ex){
					DebugTracer.trace(ex);
				}
			}

			// A positive explicit font size overrides the resource default; zero or below selects
			// the default.
			int fontSizeValue = getFontSize() > 0 ? getFontSize() : defaultFontSize;

			font = new java.awt.Font(res.getString("Font"), Font.PLAIN, fontSizeValue);
		}

		protected Color rimColor         = new Color(168,170,154);
		/**
		 * The image name is resolved relative to RegularShelf's package.
		 */
		protected ImageIcon nutIcon    = new ImageIcon(RegularShelf.class.getResource("nut.gif"));
		protected int topGirderHeight;
		protected int itemAreaWidth;  
		protected int itemAreaHeight;    
		protected String label;
		protected Font font;
		
		/**
		 * Field initialisers run after the superclass constructor, so this takes the background
		 * set up there; the bar shows it until a state colour is copied in.
		 */
		protected Color powerStateColor = this.getBackground();

	}
