/*
 * Positions a modal or modeless dialog over the component that invoked it. setLocationRelativeTo
 * finds the nearest window or applet around the invoker and centres the dialog on the screen when
 * there is none or nothing is showing. Otherwise it centres the dialog over the invoker, moves it
 * beside the invoker when it would run off the bottom, and finally keeps it inside the screen
 * edges.
 */
package com.huawei.iview.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * Dialog that places itself centred over its invoker while staying on the
 * screen.
 */

public class OptionPaneDialog extends JDialog {

	public OptionPaneDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public OptionPaneDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public void setLocationRelativeTo(Component c) {
		Component parent = null;
		/* find the window or applet that contains the invoker */
		if (c != null) {
			// The invoker counts as its own container when it is a window or applet; otherwise its
			// parents are walked up until one is.
			if (c instanceof Window || c instanceof Applet)
				parent = (Container) c;
			else {
				for (Component tmpParent = c.getParent(); tmpParent != null; tmpParent = tmpParent
						.getParent()) {
					if (tmpParent instanceof Window
							|| tmpParent instanceof Applet) {
						parent = tmpParent;
						break;
					}
				}
			}
		}

		// Centring on the screen is the fallback when the invoker or its container is missing or
		// not showing.
		if ((c == null || !c.isShowing()) || parent == null
				|| !parent.isShowing()) {
			// centre on the screen
			Dimension size = getSize();
			Dimension maxScreenSize = getToolkit().getScreenSize();
			setLocation((maxScreenSize.width - size.width) / 2,
					(maxScreenSize.height - size.height) / 2);
		} else {
			int dx, dy;
			Point invokerScreenLocation;
			Dimension invoekrSize = c.getSize();
			if (!(parent instanceof Applet)) {
				invokerScreenLocation = new Point(0, 0);
				Component tmpComp = c;
				Point tmpLocation;
				// Adding each component's position relative to its parent, up to and including the
				// window, gives the invoker's screen position, since a window's location is in
				// screen coordinates.
				while (tmpComp != null) {
					tmpLocation = tmpComp.getLocation();
					invokerScreenLocation.x += tmpLocation.x;
					invokerScreenLocation.y += tmpLocation.y;
					if (tmpComp == parent)
						break;
					tmpComp = tmpComp.getParent();
				}
			} else {
				invokerScreenLocation = c.getLocationOnScreen();
			}
			Rectangle windowBounds = getBounds();

			/* debug info */
			StringBuffer sb = new StringBuffer();
			sb.append("OptionPaneDialog ").append("invokerSize = (").append(
					invoekrSize.width).append(", ").append(invoekrSize.height)
					.append("), ").append("invokerScreenLocation = (").append(
							invokerScreenLocation.x).append(", ").append(
							invokerScreenLocation.y).append("), ").append(
							"windowBounds = (").append(windowBounds.width)
					.append(", ").append(windowBounds.height).append(")");
			DebugTracer.trace(sb.toString());
			/* end debug */

			dx = invokerScreenLocation.x + ((invoekrSize.width - windowBounds.width) >> 1);
			dy = invokerScreenLocation.y + ((invoekrSize.height - windowBounds.height) >> 1);

			Dimension screenSize = getToolkit().getScreenSize();

			// past the bottom of the screen: move up and beside the invoker
			if ((dy + windowBounds.height) > screenSize.height) {
				// The dialog is pinned to the bottom edge; with an invoker at y = 700 on a
				// 768-pixel screen, dy becomes 568.
				dy = screenSize.height - windowBounds.height;

				// An invoker in the left half gets the dialog on its right, otherwise on its left.
				if (invokerScreenLocation.x < (screenSize.width>>1)) {
					dx = invokerScreenLocation.x + invoekrSize.width;
				} else {
					dx = invokerScreenLocation.x - windowBounds.width;
				}
			}

			// The right edge is clamped before the left and top, so a dialog wider than the screen
			// ends up at x = 0.
			if ((dx + windowBounds.width) > screenSize.width) {
				dx = screenSize.width - windowBounds.width;
			}

			/* debug info */
			sb.setLength(0);
			sb.append("OptionPaneDialog ").append("(dx , dy) = (").append(dx)
					.append(", ").append(dy).append(")");
			DebugTracer.trace(sb.toString());
			/* keep the dialog inside the left and top border of the screen */
			if (dx < 0) {
				dx = 0;
			}
			if (dy < 0) {
				dy = 0;
			}
			setLocation(dx, dy);
		}
	}
}
