/*
 * Port that draws only its body, using the image when imageIconUtilities is set, and always as
 * unselected. It draws no border and no children, and nothing extra when selected.
 */
package com.huawei.lmtiview.adaptor.service.devmap.component;

    public class NoneBoundPort extends com.huawei.iview.templates.devicepanel.model.component.Port
    {


        public NoneBoundPort(String id, String name, java.awt.Rectangle bound)
        {
            super(id, name, bound);
        }

        public NoneBoundPort(com.huawei.iview.templates.devicepanel.datasource.ComponentData componentData
                , java.awt.Rectangle bound)
        {
            super(componentData, bound);
        }

        /**
         * Drawing nothing here means a selected port looks the same as an unselected one.
         */
        public void selectedShapedDraw(java.awt.Graphics2D g)
        {
            
        }

        public void draw(java.awt.Graphics2D g)
        {
            if (imageIconUtilities != null)
            {
                drawWithImage(g, false);
            } else
            {
                drawWithoutImage(g, false);
            }
        }
        
    }
