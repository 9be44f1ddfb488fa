package com.huawei.iview.framework.lookandfeel;

import javax.swing.plaf.TabbedPaneUI;

/**
 * This class represents a factory of uistyles.
 */
abstract class StyleFactory {
	/**
	 * This method creates a new border less tabbed pane.
	 * 
	 * @return		<b>a new border less tabbed pane. </b><br>
	 */
	public abstract TabbedPaneUI createBorderLessTabbedPaneUI();
}
