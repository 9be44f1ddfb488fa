/*
 * Frame that paints a bevelled label strip beside each row of labelled slots before the base class
 * draws the boards. Slots numbered below a midpoint get their strip and label under the slot, and
 * the others get them above. drawBoard computes that midpoint into a field and drawSlotLabel reads
 * it, so labels follow the split from the most recent drawBoard call. Labels are zero-padded
 * two-digit slot numbers centred on the slot.
 */
package com.huawei.lmtiview.adaptor.service.devmap.component;

    public class SplitFrame extends com.huawei.ilmt.extern.service.devmap.component.Frame
    {

    	/**
    	 * Written by drawBoard. While it is still -1, no slot number is below it, so every label
    	 * goes above its slot.
    	 */
    	int iMidSlotNo = -1;
    	
    	/**
    	 * Height in pixels of each label strip.
    	 */
    	int iBlackHeight = 12;
    	
    	/**
    	 * Gap in pixels between a slot's edge and its strip.
    	 */
    	int iSpace = 4;
        

        public SplitFrame(String id, String name, java.awt.Rectangle bound)
        {
            super(id, name, bound);
        }

        public SplitFrame(com.huawei.iview.templates.devicepanel.datasource.ComponentData componentData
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

			// This is half the slot count, compared with absolute slot numbers. For start 0 and
			// end 8 it is 4, so slots 0 to 3 get strips below them.
			iMidSlotNo = (end - start) / 2;
			// Centres the item area inside the frame after a 10-pixel margin on each side. For a
			// width of 200 and an itemAreaWidth of 160, xOffset is 10 and each strip is 180 wide,
			// starting one pixel left of xStart.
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
					// slots in the first half get the label strip below, the rest above
					if(iSlotNo < iMidSlotNo)
					{
					    // A slot whose strip would land at the same y as the strip just handled is
					    // skipped, so a row of slots gets one strip. Only the immediately previous
					    // strip is compared.
					    if(iNewY != tmpSlotComponent.bound.getY() + tmpSlotComponent.bound.getHeight() + iSpace)
						{
						    iNewY = tmpSlotComponent.bound.y + tmpSlotComponent.bound.height +iSpace;
						}
						else
						{
							continue;
						}						
					}
					else
					{
					    if(iNewY != tmpSlotComponent.bound.getY() - iSpace - iBlackHeight)
						{
					        iNewY = tmpSlotComponent.bound.y - iSpace - iBlackHeight;
						}
						else
						{
							continue;
						}
					}
					
					// Strips that start below the item area's bottom are not painted.
					if(iNewY <= yEnd)
					{
						
						
					    g.setPaint(getBackground());
					    g.fillRect(xStartSub, iNewY, iWidth, iHeight);
					    
				        g.setPaint(java.awt.Color.white);
				        g.drawLine(xStartSub, iNewY, xStartSub + iWidth, iNewY);
				        
				        g.setPaint(java.awt.Color.black);
				        g.drawLine(xStartSub, iNewY + iHeight, xStartSub + iWidth, iNewY + iHeight);
					}
			    }
			}
			// The base class draws the boards after the strips, so the boards paint over them.
			super.drawBoard(g, start, end, hasShowFirstHALFBoard);
        }
        
        /**
         * Uses the frame's slot label font and colour when set, and the current ones otherwise. It
         * restores both at the end.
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
            // Slot 7 becomes "07" and slot 12 stays "12".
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
            // Centres the text. A slot at x=100 that is 30 wide, with text 14 wide, gives startX
            // 108.
            int startX = component.getStartX() + (width / 2) - (deltaX / 2);
            int startY = 0;
            
			// First-half labels sit 15 pixels below the slot's bottom, inside the strip below it.
			// Other labels sit 5 pixels above the slot's top.
			if (slotNo < iMidSlotNo) 
			{
			    startY = component.getStartY() + height + 15;
			} else 
			{
			    startY = component.getStartY() - 5;
			}

			g.drawString(text, startX, startY);
			
			
            g.setFont(oldFont);
            g.setColor(oldColor);
        }        
    }
