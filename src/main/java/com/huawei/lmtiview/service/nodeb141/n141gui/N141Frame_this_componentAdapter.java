/*
 * Passes resize events of the component it is registered on to N141Frame.this_componentResized;
 * ComponentAdapter's empty methods ignore all other component events.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class N141Frame_this_componentAdapter extends ComponentAdapter
{
    N141Frame adaptee;

    N141Frame_this_componentAdapter(N141Frame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void componentResized(ComponentEvent e)
    {
        adaptee.this_componentResized(e);
    }
}
