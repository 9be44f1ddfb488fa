/*
 * Forwards the action event of the button it is registered on to
 * N141Frame.startButton_actionPerformed on the frame given at construction.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class N141Frame_startButton_actionAdapter implements
    ActionListener
{
    N141Frame adaptee;

    N141Frame_startButton_actionAdapter(N141Frame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.startButton_actionPerformed(e);
    }
}
