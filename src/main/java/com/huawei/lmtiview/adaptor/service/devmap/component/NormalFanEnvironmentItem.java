/*
 * Draws a fan environment item: a grey rim, a bevelled body, a small fan bar coloured from the
 * item's state object, and a localized "Fan" label beside the bar. draw builds the label font and
 * caches the fan colour in fields. selectedShapedDraw reuses both of these, so it shows whatever
 * the last draw call left there. The selected form reverses the edge colours, skips the rim and
 * places the fan slightly differently. Hit testing covers only the body bound and excludes its
 * edges.
 */
package com.huawei.lmtiview.adaptor.service.devmap.component;

    public class NormalFanEnvironmentItem extends com.huawei.iview.templates.devicepanel.model.component.FansEnvironmentItem
    {
        /**
         * Fill colour of the rim that draw paints 10 pixels past each side of the body.
         */
        protected java.awt.Color rimColor = new java.awt.Color( 168, 170, 154);
        
        /**
         * Built fresh on every draw call. It is null until draw has run at least once.
         */
        protected java.awt.Font font = null;
        
        /**
         * Last colour taken from stateObject in draw. It keeps its old value when a later draw
         * finds no state object.
         */
        protected java.awt.Color fanState = null;
    
        private int space = 4;
        
        
        public NormalFanEnvironmentItem(String id, String name, java.awt.Rectangle bound)
        {
            super(id, name, bound);
        }

        public NormalFanEnvironmentItem(com.huawei.iview.templates.devicepanel.datasource.ComponentData
                componentData, java.awt.Rectangle bound)
        {
            super(componentData, bound);
        }
        
        public java.awt.Color getFansColor() 
        {
            return fanState;
        }
        
        public void setFansColor(java.awt.Color c) 
        {
            fanState = c;
        }

        public void draw(java.awt.Graphics2D g)
        {
            if (null == g)
            {
                return;
            }
            
            int imageWidth = bound.width;
            int imageHeight = bound.height;
            int startX = bound.x;
            int startY = bound.y;
            
            int fontSize = 0;
            space = 2;
            // Normal items get a 12-point label and facility items get an 11-point label.
            if (!isIsFacility()) 
            {
                fontSize = 12;
            } else 
            {
                fontSize = 11;
                
                space = 2;
            }
            
            // The font family comes from the resource bundle key "Font". The new font is kept in
            // the font field for the selected form.
            font = new java.awt.Font(res.getString("Font"), java.awt.Font.PLAIN, fontSize);
                
            java.awt.Font oldFont = g.getFont();
            g.setFont(font);
    
            g.setPaint(rimColor);
            // The rim extends 10 pixels left and right and 1 pixel below the body. For a
            // 100-pixel-wide body at x=50, the rim spans x=40 to x=160.
            g.fillRect(startX - 10, startY, imageWidth + 20, imageHeight + 1);
            
            g.setPaint(getBackground());
            g.fillRect(startX, startY, imageWidth, imageHeight);
            
            // Light top and left edges, dark bottom and right edges.
            g.setPaint(java.awt.Color.white);
            g.drawLine(startX, startY, startX, startY + imageHeight);
            g.drawLine(startX, startY, startX + imageWidth, startY);
            
            g.setPaint(java.awt.Color.black);
            g.drawLine(startX + imageWidth, startY, startX + imageWidth, startY 
                + imageHeight);
            g.drawLine(startX, startY + imageHeight, startX + imageWidth, 
                startY + imageHeight);
            
            // Without a state object the fan is filled with the background colour, so only its
            // outline shows.
            if (null != stateObject) 
            {
                setFansColor(stateObject.getColor());
                g.setPaint(getFansColor());
            } else 
            {
                g.setPaint(getBackground());
            }
            
            // For a 250x50 body at (0, 0): fanWidth is 10, fanStartX is 10, fanStartY is 50/5+1 =
            // 11 and fanHeight is 50/5*3 = 30. Integer division makes heights that are not
            // multiples of 5 round down.
            int fanWidth = imageWidth / 25;
            int fanStartX = startX + fanWidth;
            int fanStartY = startY + imageHeight / 5 + 1;
            int fanHeight = imageHeight / 5 * 3;
            
            g.fillRect(fanStartX, fanStartY, fanWidth, fanHeight);
            g.setPaint(java.awt.Color.black);
            
            g.drawLine(fanStartX, fanStartY, fanStartX, fanStartY + fanHeight);
            g.drawLine(fanStartX, fanStartY, fanStartX + fanWidth, fanStartY);
            g.setPaint(java.awt.Color.white);
            g.drawLine(fanStartX + fanWidth, fanStartY + fanHeight, fanStartX, 
                fanStartY + fanHeight);
            g.drawLine(fanStartX + fanWidth, fanStartY + fanHeight, fanStartX 
                + fanWidth, fanStartY);
            
            g.setPaint(java.awt.Color.black);
            // The label sits 4 pixels right of the fan, with its baseline 1 pixel below the fan's
            // bottom.
            g.drawString(res.getString("Fan"), 
            		fanStartX + fanWidth + 4, fanStartY + fanHeight + 1);

            // Restoring the caller's font keeps this item's label font from affecting later
            // drawing.
            g.setFont(oldFont);
            
        }

        /**
         * Repaints the body in place without the rim. Its edges are inverted: black on the top and
         * left, white on the bottom and right.
         */
        public void selectedShapedDraw(java.awt.Graphics2D g)
        {
            if (null == g)
            {
                return;
            }
            
            java.awt.Font oldFont = g.getFont();
            // Uses the font cached by the last draw call, so draw should have run first.
            g.setFont(font);
            
            int x = bound.x;
            int y = bound.y;
            
            int width = bound.width;
            int height = bound.height;

            g.clearRect(x, y, width, height);
            
            g.setPaint(getBackground());
            g.fillRect(x, y, width, height);

            g.setPaint(java.awt.Color.black);
            
            g.drawLine(x, y, x, y + height);
            g.drawLine(x, y, x + width, y);
            
            g.setPaint(java.awt.Color.white);
            
            g.drawLine(x + width, y, x + width, y + height);
            g.drawLine(x, y + height, x + width, y + height);

            // Here the fan starts at width/20 and 2 pixels down, instead of width/25 and 1 pixel
            // down as in draw. For a 250x50 body at (0, 0) the fan sits at (12, 12) rather than
            // (10, 11).
            int fanStartX = x + width / 20;
            int fanStartY = y + height / 5 + 2;
            
            int fanWidth = width / 25;
            int fanHeight = height / 5 * 3;
            
            // The fan colour is the one cached by draw, not a fresh read of stateObject.
            g.setPaint(getFansColor());
            g.fillRect(fanStartX, fanStartY, fanWidth, fanHeight);
            
            g.setPaint(java.awt.Color.black);
            g.drawLine(fanStartX, fanStartY, fanStartX, fanStartY + fanHeight);
            g.drawLine(fanStartX, fanStartY, fanStartX + fanWidth, fanStartY);
            
            g.setPaint(java.awt.Color.white);
            g.drawLine(fanStartX + fanWidth, fanStartY + fanHeight, 
                fanStartX, fanStartY + fanHeight);
            g.drawLine(fanStartX + fanWidth, fanStartY + fanHeight, 
                fanStartX + fanWidth, fanStartY);
            
            g.setPaint(java.awt.Color.black);
            g.drawString(res.getString("Fan"), fanStartX + fanWidth + 4, fanStartY + fanHeight + 1);

            g.setFont(oldFont);
            
        }
        
        /**
         * The bounds are strict, so edge pixels miss. For x=10 and width=100, only x values 11 to
         * 109 hit, and the rim area never counts.
         */
        public boolean isInArea(int x, int y)
        {
            int startX = bound.x;
            int startY = bound.y;
            
            int areaWidth = bound.width;
            int areaHeight = bound.height;


            	return (x > startX) && (x < startX + areaWidth) 
                    && (y > startY) && (y < startY + areaHeight);
            
        }
    }
