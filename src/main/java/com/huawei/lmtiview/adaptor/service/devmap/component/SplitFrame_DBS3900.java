/*
 * Frame that paints a bevelled label strip directly under labelled slots before the base class
 * draws the boards, with no split into upper and lower halves. Each strip takes the x and width of
 * the slot that starts it. Labels are zero-padded two-digit slot numbers centred under each slot,
 * with their baseline at the strip's bottom.
 */
package com.huawei.lmtiview.adaptor.service.devmap.component;

    public class SplitFrame_DBS3900 extends com.huawei.ilmt.extern.service.devmap.component.Frame
    {

    	
    	/**
    	 * Height in pixels of each label strip.
    	 */
    	int iBlackHeight = 12;
    	
    	/**
    	 * Zero gap, so each strip touches the bottom of its slot.
    	 */
    	int iSpace = 0;
        

        public SplitFrame_DBS3900(String id, String name, java.awt.Rectangle bound)
        {
            super(id, name, bound);
        }

        public SplitFrame_DBS3900(com.huawei.iview.templates.devicepanel.datasource.ComponentData componentData
                , java.awt.Rectangle bound)
        {
            super(componentData, bound);
        }    	
        
        
        protected void drawBoard(java.awt.Graphics2D g, int start, int end, boolean hasShowFirstHALFBoard)
        {
			if (null == g) 
			{
			    return;
			}

			// xStartSub and iWidth start from the centred item area, but every painted strip
			// overwrites them with its slot's x and width.
			int xOffset = (bound.width - 2 * 10 - itemAreaWidth) / 2;
			int xStart = bound.x + xOffset;
			int xEnd = bound.x + bound.width - xOffset;

			int yStart = bound.y + 2 + topGirderHeight;
			int yEnd = yStart + itemAreaHeight;
			
			int xStartSub = xStart - 1;
			int iNewY = -1;
			int iWidth = xEnd - xStart;
			int iHeight = iBlackHeight;
		
			for(int iSlotNo = start; iSlotNo < end; iSlotNo ++)
			{		
			    javax.swing.tree.DefaultMutableTreeNode tmpSlotTreeNode =
			        (javax.swing.tree.DefaultMutableTreeNode)
			        relatedTreeNode.getChildAt(iSlotNo);
			    com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent 
			        tmpSlotComponent = 
			        (com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent) 
			        tmpSlotTreeNode.getUserObject();
			    
			    if (slotLabelEnabled && (tmpSlotComponent.isIsShowSlot())) 
			    {
					
					// Only the first of consecutive labelled slots that share a bottom edge starts
					// a strip, and that strip is sized to that slot alone. Later slots in the same
					// row are skipped.
					if(iNewY != tmpSlotComponent.bound.getY() + tmpSlotComponent.bound.getHeight() + iSpace)
					{
					    iNewY = tmpSlotComponent.bound.y + tmpSlotComponent.bound.height +iSpace;
					    xStartSub = tmpSlotComponent.bound.x;
					    iWidth = tmpSlotComponent.bound.width;
					}
					else
					{
						continue;
					}						
					
					// Strips that start below the item area's bottom are not painted.
					if(iNewY <= yEnd)
					{

					    g.setPaint(getBackground());
					    g.fillRect(xStartSub, iNewY, iWidth, iHeight);
					    
				        g.setPaint(java.awt.Color.white);
				        g.drawLine(xStartSub, iNewY, xStartSub + iWidth, iNewY);
				        
				        g.setPaint(java.awt.Color.black);
						// The dark bottom edge is drawn only when the whole strip fits. With yEnd
						// at 200 and a strip at 195, the fill and top edge are drawn, but the edge
						// at 207 is skipped.
						if(iNewY + iHeight <= yEnd)
				        {
				        	g.drawLine(xStartSub, iNewY + iHeight, xStartSub + iWidth, iNewY + iHeight);
				        }
					}
			    }
			}
			// The base class draws the boards after the strips, so the boards paint over them.
			super.drawBoard(g, start, end, hasShowFirstHALFBoard);
        }
        
        /**
         * Uses the frame's slot label font and colour when set, and the current ones otherwise. It
         * restores both afterwards.
         */
        protected void drawSlotLabel(java.awt.Graphics2D g,
            com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent component, int slotNo) 
        {
            java.awt.Font oldFont = g.getFont();
            java.awt.Color oldColor = g.getColor();

            if (null != getSlotLableFont()) 
            {
                g.setFont(super.getSlotLableFont());
            } else 
            {
                g.setFont(oldFont);
            }

            if (null != getSlotLableColor()) 
            {
                g.setPaint(getSlotLableColor());
            } else 
            {
                g.setPaint(oldColor);
            }
        
            java.awt.FontMetrics metric = g.getFontMetrics();
            int deltaX = 0;
            String text = null;
            StringBuffer sb = new StringBuffer();
            // Slot 3 becomes "03" and slot 15 stays "15".
            if (slotNo < 10) 
            {
                sb.append(0);
                sb.append(slotNo);
            } else 
            {
                sb.append(slotNo);
            }
            text = sb.toString();
            
            
            deltaX = metric.stringWidth(text);
            
            int width = component.getWidth();
            int height = component.getHeight();
            int startX = component.getStartX() + (width / 2) - (deltaX / 2);
            int startY = 0;
            
			// The baseline sits 12 pixels below the slot, matching iBlackHeight with a zero gap,
			// so the text rests on the strip's bottom edge.
			startY = component.getStartY() + height + 12;

			g.drawString(text, startX, startY);
			
			
            g.setFont(oldFont);
            g.setColor(oldColor);
        }        
    }
