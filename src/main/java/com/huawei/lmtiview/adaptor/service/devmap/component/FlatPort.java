/*
 * Draws a port on the device panel and then draws every child component held in the port's tree
 * node over it. Both drawing paths use image drawing when imageIconUtilities is set and plain
 * drawing otherwise. The selected form gives facility ports the plain body, adds a border that is
 * white on the bottom and right and black on the top and left, and skips children for facility
 * ports. The normal form always draws the children, and first copies its behind-enabled and
 * facility flags to each child.
 */
package com.huawei.lmtiview.adaptor.service.devmap.component;

    public class FlatPort extends com.huawei.iview.templates.devicepanel.model.component.Port
    {

       
        public FlatPort(String id, String name, java.awt.Rectangle bound)
        {
            super(id, name, bound);
        }

        public FlatPort(com.huawei.iview.templates.devicepanel.datasource.ComponentData componentData
                , java.awt.Rectangle bound)
        {
            super(componentData, bound);
        }

        public void selectedShapedDraw(java.awt.Graphics2D g)
        {
            
            // Facility ports take the plain body here even when an image is available.
            if (imageIconUtilities != null && !isIsFacility())
            {
                drawWithImage(g, isIsSelected());
            } else
            {
                drawWithoutImage(g, isIsSelected());
            }

            // The border is drawn after the body so that it sits on top of it.
            g.setPaint(java.awt.Color.white);
            
            g.drawLine(bound.x + bound.width, bound.y + bound.height, bound.x, 
                bound.y + bound.height);
            
            g.drawLine(bound.x + bound.width, bound.y + bound.height, bound.x 
                + bound.width, bound.y);

            g.setPaint(java.awt.Color.black);
            
            g.drawLine(bound.x, bound.y, bound.x + bound.width, bound.y);
            
            g.drawLine(bound.x, bound.y, bound.x, bound.y + bound.height);

            // Children are drawn after the border so they paint over it. Each child's user object
            // must be a DevicePanelComponent, or the cast throws.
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

        public void draw(java.awt.Graphics2D g)
        {
            if (imageIconUtilities != null)
            {
                drawWithImage(g, isIsSelected());
            } else
            {
                drawWithoutImage(g, isIsSelected());
            }

            // Unlike the selected form, children are drawn here whatever the facility flag is.
            for (int i = 0; i < relatedTreeNode.getChildCount(); i++)
            {
                javax.swing.tree.DefaultMutableTreeNode childTreeNode =
                    (javax.swing.tree.DefaultMutableTreeNode)
                    relatedTreeNode.getChildAt(i);

                com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent 
                    childComponent = 
                    (com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent) 
                    childTreeNode.getUserObject();

                // The flags are pushed down before each child draws, so the child renders in the
                // same behind and facility mode as this port.
                childComponent.setBehindEnabled(getBehindEnabled());
                childComponent.setIsFacility(isIsFacility());
                childComponent.draw(g);
            }
        }

    }
