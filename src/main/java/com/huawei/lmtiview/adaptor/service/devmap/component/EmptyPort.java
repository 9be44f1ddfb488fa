/*
 * Empty placeholder in a port position that hides itself by disallowing visibility as soon as it
 * is built.
 */
package com.huawei.lmtiview.adaptor.service.devmap.component;

    public class EmptyPort extends com.huawei.iview.templates.devicepanel.model.component.EmptyComponent
    {


        public EmptyPort(java.awt.Rectangle rect)
        {
            super(rect);
            setVisibleAllowed(false);
        }

    }
