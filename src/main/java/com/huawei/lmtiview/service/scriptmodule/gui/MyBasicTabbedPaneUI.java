/*
 * Lays out each tab's label with the icon and title centred and the title on the configured side
 * of the icon, and keeps a copy of each tab's icon rectangle keyed by tab index.
 * ClosableTabbedPane uses these stored rectangles to find clicks and hovers on the close icons.
 */
package com.huawei.lmtiview.service.scriptmodule.gui;

import com.huawei.iview.framework.lookandfeel.HuaWeiMetalTabbedPaneUI;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MyBasicTabbedPaneUI extends HuaWeiMetalTabbedPaneUI {
	/**
	 * Keys are tab indexes as strings; a rectangle is present only once its tab has been laid out.
	 */
	private HashMap<String, Rectangle> hmIconRect = new HashMap<String, Rectangle>();
	private int horizontalTextPosition = SwingConstants.LEFT;

	public MyBasicTabbedPaneUI() {
		super();
	}

	/**
	 * @param horTextPosition
	 *            the horizontalTextPosition to set
	 */
	public MyBasicTabbedPaneUI(int horTextPosition) {
		super();

		horizontalTextPosition = horTextPosition;
	}

	public Rectangle getIconRect(int tabIndex) {
		return hmIconRect.get(String.valueOf(tabIndex));
	}

	/**
	 * 
	 * 描述: (non-Javadoc)
	 * @param tabPlacement
	 * @param metrics
	 * @param tabIndex
	 * @param title
	 * @param icon
	 * @param tabRect
	 * @param iconRect
	 * @param textRect
	 * @param isSelected
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#layoutLabel(int, java.awt.FontMetrics, int, java.lang.String, javax.swing.Icon, java.awt.Rectangle, java.awt.Rectangle, java.awt.Rectangle, boolean)
	 */
	protected void layoutLabel(int tabPlacement, FontMetrics metrics,
			int tabIndex, String title, Icon icon, Rectangle tabRect,
			Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		// The origins are reset so that layoutCompoundLabel fills both rectangles from scratch for
		// this tab.
		textRect.x = 0;
		textRect.y = 0;

		iconRect.x = 0;
		iconRect.y = 0;
        
		SwingUtilities.layoutCompoundLabel(tabPane, metrics, title, icon,
				SwingConstants.CENTER, SwingConstants.CENTER,
				SwingConstants.CENTER, horizontalTextPosition,
				tabRect, iconRect,
				textRect, textIconGap + 2);

		// A copy is stored, so later layouts that reuse the passed rectangle cannot change the
		// saved bounds; an entry is replaced only when the new bounds differ.
		if ((null == hmIconRect
				.get(String.valueOf(tabIndex)))
				|| (!hmIconRect.get(
						String.valueOf(tabIndex)).equals(iconRect))) {
			hmIconRect.put(String.valueOf(tabIndex),
					(Rectangle) iconRect.clone());
		}
	}
}
