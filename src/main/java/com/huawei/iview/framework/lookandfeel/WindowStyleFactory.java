package com.huawei.iview.framework.lookandfeel;

import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.TabbedPaneUI;

/**
 * This class represents a windows's factory of uistyle.
 */
final class WindowStyleFactory extends StyleFactory {
	
	/**
	 * This method implements the function of creating a border less tabbed pane.
	 * 
	 * @return		<b> the border less tabbed pane.  </b><br>
	 */
	public TabbedPaneUI createBorderLessTabbedPaneUI() {	
		return new HuaWeiBasicTabbedPaneUI() {
			protected void installDefaults() {
				super.installDefaults();
				// This must follow super.installDefaults(), which would otherwise overwrite it. It
				// gives insets of 1 px on the left, 2 px at the bottom and none at the top or
				// right.
				contentBorderInsets = new InsetsUIResource(0, 1, 2, 0);
			}
		};
	}
}
