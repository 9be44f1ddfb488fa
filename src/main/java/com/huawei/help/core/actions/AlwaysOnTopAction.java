/*
 * Toolbar toggle for the main frame's always-on-top state, with an icon and tooltip that describe
 * the current state; the constructor sets the "no" variants for the frame's starting state.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.ImageTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.DocCenterFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * "Always on top" action in the toolbar.
 */
public class AlwaysOnTopAction extends AbstractAction {
	/**
	 * Constructor
	 */
	public AlwaysOnTopAction() {
		putValue(Action.SHORT_DESCRIPTION,
				Tools.getString("toolbar_alwaysontop_no"));
		putValue(Action.SMALL_ICON,
				ImageTools.getIcon("com/huawei/help/images/e_alwaysontop_no.gif"));
	}

	public void actionPerformed(ActionEvent e) {
		// change alwaysOnTop attribute and put properties matched with it on
		// Action
		boolean oldAlwaysOnTop = DocCenterFrame.getDefault().isFrameAlwaysOnTop();
		// The state is read back after setting rather than assumed; if the frame reports the same
		// value as before, the early return leaves icon and tooltip as they were.
		DocCenterFrame.getDefault().setFrameAlwaysOnTop(!oldAlwaysOnTop);
		boolean alwaysOnTop = DocCenterFrame.getDefault().isFrameAlwaysOnTop();
		if (oldAlwaysOnTop == alwaysOnTop) {
			return;
		}
		// After switching on, the "yes" icon and tooltip are shown; after switching off, the "no"
		// pair returns.
		if (alwaysOnTop) {
			putValue(Action.SMALL_ICON,
					ImageTools.getIcon("com/huawei/help/images/e_alwaysontop_yes.gif"));
			putValue(Action.SHORT_DESCRIPTION,
					Tools.getString("toolbar_alwaysontop_yes"));
		} else {
			putValue(Action.SMALL_ICON,
					ImageTools.getIcon("com/huawei/help/images/e_alwaysontop_no.gif"));
			putValue(Action.SHORT_DESCRIPTION,
					Tools.getString("toolbar_alwaysontop_no"));
		}
	}
}
