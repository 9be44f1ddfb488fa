package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.ilmt.extern.common.utilcomponent.CompTitledPanel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;

/**
 * A titled pane headed by a check box that, when transmitting is allowed, hands the check box's
 * state on to a StateTransmitter.
 */
public class CompTitledPane extends CompTitledPanel
{
    private boolean transmittingAllowed = false;

    private StateTransmitter transmitter = null;

    public CompTitledPane(JComponent titleComponent)
    {
        super(titleComponent);
        addCheckBoxItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if (transmittingAllowed && transmitter != null)
                {
                    transmitter.setChildrenEnabled(e.getStateChange() == ItemEvent.SELECTED);
                }
            }
        });
    }

    public void setTransmittingAllowed(boolean allowed)
    {
        this.transmittingAllowed = allowed;
    }

    public void setTransmitter(StateTransmitter transmitter)
    {
        this.transmitter = transmitter;
    }
}
