package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.lmtiview.service.softwaremgr.common.StateTransmitter;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//Panel holding the reset / no-reset radio buttons, enabled or disabled together
class APanel extends JPanel implements StateTransmitter
{
    /**
     * Index 0 is the reset button and index 1 the no-reset button; setChildrenEnabled skips null
     * entries.
     */
    JComponent components[] = new JComponent[2];

    APanel(JRadioButton resetRadioButton, JRadioButton noResetRadioButton)
    {
        components[0] = resetRadioButton;
        components[1] = noResetRadioButton;
        add(components[0], BorderLayout.NORTH);
        add(components[1], BorderLayout.SOUTH);
    }

    /**
     * Description :set all children enabled or disabled
     *
     * @param enable
     */
    public void setChildrenEnabled(boolean enable)
    {
        // Both buttons take the same enabled state, so they always switch together.
        for (int i = 0; i < components.length; i++)
        {
            if (null != components[i])
            {
                components[i].setEnabled(enable);
            }
        }
    }
}
