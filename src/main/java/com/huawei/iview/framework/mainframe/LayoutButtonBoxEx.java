package com.huawei.iview.framework.mainframe;

import com.huawei.iview.framework.util.FrameworkUtilities;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;

/**
 * This class implements a button box in the internal frames.
 * 
 */

public class LayoutButtonBoxEx extends JComponent {

	private static ResourceBundle res = ResourceBundle
			.getBundle("com.huawei.iview.framework.mainframe.Res");

	protected JInternalFrame maximized_frame = null;

	protected JButton minButton;

	protected JButton closeButton;

	protected JButton iconButton;

	protected boolean isMotif = false;

	private static final String MOTIF_LAF = "MotifLookAndFeel";

	/**
	 * Constructs a new LayoutButtonBoxEx with the specified listener to be
	 * notified when one of its buttons is clicked. 
	 * 
	 * @param listener
	 *            to notify when the buttons are clicked <br>
	 */
	public LayoutButtonBoxEx(ActionListener listener) {
		super();

		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		// Create the buttons.
		iconButton = new LayoutButtonEx(2);
		iconButton.addActionListener(listener);
		iconButton.setToolTipText(res.getString("minimize"));
		minButton = new LayoutButtonEx(1);
		minButton.addActionListener(listener);
		minButton.setToolTipText(res.getString("restore"));
		closeButton = new LayoutButtonEx(3);
		closeButton.addActionListener(listener);
		closeButton.setToolTipText(res.getString("close"));
		// Check LAF
		String laf = UIManager.getLookAndFeel().getClass().getName();
		if (laf.indexOf(MOTIF_LAF) != -1) {
			isMotif = true;
		}
	}

	/**
	 * This method implements the action that the LayoutButtonBoxEx position the
	 * buttons in the container.<br>
	 */
	public void doLayout() {
		super.doLayout();

		// There is nothing to place without a maximized frame, since setMaximizedFrame has already
		// removed all buttons.
		if (maximized_frame == null) {
			return;
		}
		setSize(((MDIFrame) FrameworkUtilities.getMainFrame())
				.getBoxContainerWidth(), 23);
		// buttons are 16 wide and 17 high, laid out from the right edge
		int startX = getSize().width - 16 - 2;
		if (maximized_frame.isClosable()) {
			closeButton.setBounds(startX, 2, 16, 17);
			startX -= 16;
		} else if (closeButton.getParent() != null) {
			// Buttons the current frame does not allow are removed here, since setMaximizedFrame
			// only adds buttons and one may remain from an earlier frame.
			closeButton.getParent().remove(closeButton);
		}
		if (maximized_frame.isMaximizable()) {
			minButton.setBounds(startX - 2, 2, 16, 17);
			startX -= 16 + 2;
		} else if (minButton.getParent() != null) {
			minButton.getParent().remove(minButton);
		}
		if (maximized_frame.isIconifiable()) {
			iconButton.setBounds(startX, 2, 16, 17);
		} else if (iconButton.getParent() != null) {
			iconButton.getParent().remove(iconButton);
		}
	}

	/**
	 * Return the maximized frame if there is one, null otherwise.
	 */
	public JInternalFrame getMaximizedFrame() {
		return maximized_frame;
	}

	/**
	 * This method implements the function of getting the maximum size of the
	 * LayoutButtonBoxEx.
	 * 
	 * @return	<b>the maximum size of the LayoutButtonBoxEx.</b><br>
	 */
	public Dimension getMaximumSize() {
		// 32767 is the usual Swing value for no limit, so the box can stretch to the container
		// width.
		return new Dimension(32767, 32767);
	}

	/**
	 * This method implements the action that sets the maximized frame.
	 * 
	 * @param maximized_frame
	 *            the maximized frame <br>
	 */
	public void setMaximizedFrame(JInternalFrame maximized_frame) {
		this.maximized_frame = maximized_frame;

		if (this.maximized_frame == null) {
			removeAll();
			setButtonVisible(false);
		} else {
			// A button is added only when it has no parent, so repeated calls never add it twice.
			if (this.maximized_frame.isClosable()
					&& closeButton.getParent() == null) {
				add(closeButton);
			}

			if (this.maximized_frame.isMaximizable()
					&& minButton.getParent() == null) {
				add(minButton);
			}
			if (this.maximized_frame.isIconifiable()
					&& iconButton.getParent() == null) {
				add(iconButton);
			}
			setButtonVisible(true);
		}
		((MDIFrame) FrameworkUtilities.getMainFrame()).updateMenuBarHeight();
	}

	private boolean buttonVisible = false;
	public boolean isButtonVisible() {
		return buttonVisible;
	}

	/**
	 * This only records the flag; it does not change any button's visibility.
	 */
	public void setButtonVisible(boolean buttonVisible) {
		this.buttonVisible = buttonVisible;
	}

}
