package com.huawei.install.page;

import com.huawei.install.gui.GUIWizardFrame;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * 支持能用enter键选择项<br>
 */
final class CountryComboBox extends JComboBox
{
	/**
	 * 构造函数
	 * @param comboVct 存储可以选取的元素
	 */
	CountryComboBox(Vector comboVct)
	{
		super(comboVct);
	}
	
	/**
	 * 重写key事件处理函数<br>
	 * 可以支持用Enter键选择项
	 * @param e KeyEvent
	 */
	@Override
	public void processKeyEvent(KeyEvent e)
    {
		// Only key presses are handled here; Enter presses never reach super, and other keys and
		// events do.
		if(KeyEvent.VK_ENTER == e.getKeyCode() && KeyEvent.KEY_PRESSED == e.getID())
        {
			if(isPopupVisible())
			{ 
				// Accessible child 0 of the combo UI is assumed to be a BasicComboPopup.
				BasicComboPopup menu = (BasicComboPopup)getUI().getAccessibleChild(this, 0);
           	    this.setSelectedIndex(menu.getList().getSelectedIndex());
			    menu.setVisible(false);
			    
			    e.consume();
			}
			else
			{
				GUIWizardFrame.getInstance().notifyContinue(); 
			}
        }
		else
		{
			super.processKeyEvent(e);
		}
    }

}
