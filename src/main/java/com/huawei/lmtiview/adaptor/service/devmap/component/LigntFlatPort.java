/*
 * Draws a port that is always rendered as unselected and marked by a short white tick near its
 * top-left corner. Child components from its tree node are drawn on top unless the port is a
 * facility. The selected form draws only the tick and a border, which is white on the bottom and
 * right and black on the top and left, with no body or children. Both forms save the caller's
 * paint and put it back.
 */
package com.huawei.lmtiview.adaptor.service.devmap.component;

    public class LigntFlatPort extends com.huawei.iview.templates.devicepanel.model.component.Port
    {

        
        public LigntFlatPort(String id, String name, java.awt.Rectangle bound)
        {
            super(id, name, bound);
        }

        public LigntFlatPort(com.huawei.iview.templates.devicepanel.datasource.ComponentData componentData
                , java.awt.Rectangle bound)
        {
            super(componentData, bound);
        }

        public void selectedShapedDraw(java.awt.Graphics2D g)
        {
            java.awt.Paint p = g.getPaint();
            
            g.setPaint(java.awt.Color.white);
            // Two two-pixel lines start at (x+3, y+3). For a port at (10, 20) they run to (14, 23)
            // and (13, 24) and form a small corner mark.
            g.drawLine(bound.x + 3, bound.y + 3, bound.x + 4, bound.y + 3);
            g.drawLine(bound.x + 3, bound.y + 3, bound.x + 3, bound.y + 4);

            g.setPaint(java.awt.Color.white);
            
            g.drawLine(bound.x + bound.width, bound.y + bound.height, bound.x, 
                bound.y + bound.height);
            
            g.drawLine(bound.x + bound.width, bound.y + bound.height, bound.x 
                + bound.width, bound.y);

            g.setPaint(java.awt.Color.black);
            
            g.drawLine(bound.x, bound.y, bound.x + bound.width, bound.y);
            
            g.drawLine(bound.x, bound.y, bound.x, bound.y + bound.height);

            // Restoring the paint keeps the black border colour from leaking into later drawing.
            g.setPaint(p);
        }

        public void draw(java.awt.Graphics2D g)
        {
            if (imageIconUtilities != null)
            {
                // The selection state is ignored, and the body is always drawn as unselected.
                drawWithImage(g, false);
            } else
            {
                drawWithoutImage(g, false);
            }

            java.awt.Paint p = g.getPaint();
            
            g.setPaint(java.awt.Color.white);
            g.drawLine(bound.x + 3, bound.y + 3, bound.x + 4, bound.y + 3);
            g.drawLine(bound.x + 3, bound.y + 3, bound.x + 3, bound.y + 4);
            
            // The paint is restored before the children draw, so they do not start with the white
            // used for the tick.
            g.setPaint(p);

            if (!isIsFacility())
            {
                for (int i = 0; i < relatedTreeNode.getChildCount(); i++)
                {
                    javax.swing.tree.DefaultMutableTreeNode childTreeNode =
                        (javax.swing.tree.DefaultMutableTreeNode)
                        relatedTreeNode.getChildAt(i);
    
                    com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent 
                        childComponent = 
                        (com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent) 
                        childTreeNode.getUserObject();
    
                    childComponent.draw(g);
                }
            }
        }
        
        
    }
