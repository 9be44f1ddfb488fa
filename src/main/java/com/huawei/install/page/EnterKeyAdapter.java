/*
 * Pressing Enter in a field this listener is attached to clicks the wizard frame's Next button, so
 * Enter acts like pressing Next.
 */
package com.huawei.install.page;

import com.huawei.install.gui.GUIWizardFrame;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter extends KeyAdapter 
{
    private final DBServerConfig page; 
    EnterKeyAdapter(DBServerConfig page)
    {
        this.page = page;
    }
    
    public void keyPressed(KeyEvent e) 
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
            GUIWizardFrame.getInstance().getNextButton().doClick();
        }
    }
}
