/*
 * Square 24x24 icon-only toolbar button driven by its action; it draws flat and shows a raised
 * bevel only while the mouse is over it and it is enabled, and leaving, losing focus or the action
 * being disabled makes it flat again.
 */
package com.huawei.help.core.actions;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Help Center's customized tool button, using Action to set properties.
 */
public class ToolBarButton extends JButton {
	/**
	 * default toolbar button hight
	 */
	private static final int DEFAULT_TOOL_BUTTON_HIGHT = 24;

	/**
	 * default toolbar button width
	 */
	private static final int DEFAULT_TOOL_BUTTON_WIDTH = 24;

	/**
	 * flat style border
	 */
	private static Border flatBorder = new EmptyBorder(4, 4, 4, 4);

	/**
	 * high light border movement
	 */
	private static Border raisedBorder = new BevelBorder(BevelBorder.RAISED);

	/**
	 * flat style border
	 */
	private static Border flatBorder2 = new EmptyBorder(2, 2, 2, 2);

	/**
	 * highlight style border
	 */
	private static Border raisedBorder2 = new CompoundBorder(raisedBorder,flatBorder2);

	/**
	 * Constructor
	 * @param action action used to set properties.
	 */
	public ToolBarButton(Action action) {
		// A null action is rejected up front, since a listener is registered on it below.
		if (null == action) {
			throw new IllegalArgumentException("action == null");
		}
		setAction(action);
		setPreferredSize(new Dimension(DEFAULT_TOOL_BUTTON_WIDTH,
				DEFAULT_TOOL_BUTTON_HIGHT));
		setMinimumSize(new Dimension(DEFAULT_TOOL_BUTTON_WIDTH,
				DEFAULT_TOOL_BUTTON_HIGHT));
		// Clears any text set from the action's name, so only the icon is drawn.
		setText(null);
		// The flat border pads 4 px on each side, and the raised one is a 2 px bevel plus 2 px
		// padding, also 4 px, so the icon stays put when the two swap.
		setBorder(flatBorder);
		action.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Reads the button's current action, which may differ from the one listened to if
				// setAction is called later; with none set, nothing changes.
				Action action = getAction();
				if (null == action) {
					return;
				}
				// Disabling the action flattens the button at once instead of waiting for the
				// mouse to leave.
				if (!action.isEnabled()) {
					if (!flatBorder.equals(getBorder())) {
						setBorder(flatBorder);
					}
				}
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				// A disabled button never gets the raised look.
				if (!isEnabled()) {
					return;
				}
				// Borders are shared static instances, so the equals check skips resetting the
				// border already in place.
				if (!raisedBorder2.equals(getBorder())) {
					setBorder(raisedBorder2);
				}
			}

			public void mouseExited(MouseEvent e) {
				if (!flatBorder.equals(getBorder())) {
					setBorder(flatBorder);
				}
			}
		});
		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				// Losing focus also clears the raised look, so the button is never left
				// highlighted without a mouse-exit.
				if (!flatBorder.equals(getBorder())) {
					setBorder(flatBorder);
				}
			}
		});
	}

}
