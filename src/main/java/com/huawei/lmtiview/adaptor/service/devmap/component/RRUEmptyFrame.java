/*
 * Empty frame placeholder that is made invisible by disallowing visibility right after it is
 * built.
 */
package com.huawei.lmtiview.adaptor.service.devmap.component;

    public class RRUEmptyFrame extends com.huawei.ilmt.extern.service.devmap.component.EmptyFrame
    {


        public RRUEmptyFrame(java.awt.Rectangle rect)
        {
            super(rect);
            setVisibleAllowed(false);
        }

    }
