/*
 * A modal dialog over the workbench main frame lets the user enter a command timeout, prefilled
 * from ConfUtil.getCmdTimeout(), and passes it to TimeoutSettingHelper. The OK button and Enter in
 * the field both call sendTimeoutCmd, which checks the text against the 20 to 600 range and closes
 * the dialog only when that check passes; Cancel closes it without applying anything. Escape is
 * caught twice: a root-pane binding that hides the dialog, and a KeyEventPostProcessor that hides
 * and disposes it. The overridden setVisible adds that processor on show and removes it on hide,
 * so each hide path also unregisters it.
 */
package com.huawei.ilmt.framework.dialog;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.framework.helper.TimeoutSettingHelper;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.templates.textfield.IntegerTextField;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 *  The timeout settings of the dialog box
 */
public class TimeoutSettingDlg extends JDialog {
	private BorderLayout mainPanelBorderLayout = new BorderLayout();
	private Border okButtonBorder = null;
	private Border cancelButtonBorder = null;
	private JPanel contentPanel = new JPanel();
	private JPanel timeoutPanel = new JPanel();
	private FlowLayout timeoutFlowLayout = new FlowLayout();
	/**
	 * sendTimeoutCmd checks the same 20 to 600 range itself, using MIN_TIME and MAX_TIME, so that
	 * check does not rely on the field.
	 */
	private IntegerTextField timeoutFd = new IntegerTextField(20, 600);
	private JLabel timoutLabel = new JLabel();
	private JButton cancelButton = new JButton();
	private JPanel buttonPanel = new JPanel();
	private FlowLayout buttonFlowLayout = new FlowLayout();
	private JButton okButton = new JButton();
	private BorderLayout contentPanelBorderLayout = new BorderLayout();
	private JLabel spaceLabel = new JLabel();

	/**
	 * The minimum settings timeout
	 */
	private static final int MIN_TIME = 20;

	/**
	 * The maximum settings timeout
	 */
	private static final int MAX_TIME = 600;

	/**
	 *  Constructor
	 */
	public TimeoutSettingDlg() {
		// The true argument makes the dialog modal, so a call to setVisible(true) blocks until the
		// dialog is hidden.
		super(ImapWorkbench.getInstance().getMainFrame(), Constant.getString("timeout_title"), true);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent ee) {
				if (WindowEvent.WINDOW_CLOSING == ee.getID()) {
					// Hiding goes through the overridden setVisible, so the key post-processor is
					// removed; DISPOSE_ON_CLOSE, set in initialize, then disposes the window.
					TimeoutSettingDlg.this.setVisible(false);
				}
			}
		});
		try {
			// If initialize fails, the error is only traced and the dialog is still built,
			// possibly with only part of its layout.
			initialize();
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TimeoutSettingDlg", "TimeoutSettingDlg", e.toString());
		}

		setResizable(false);

		// Set a dialogue box on the HELP key to respond, help functions
		ExHelpManager.getInstance().enableHelpKey(getContentPane(), CommunicateUtil.getDefaultNeInfo(),
				"iLMT.Common.TimeoutSetDialog");
	}

	/**
	 *  Components initialization
	 */
	private void initialize() {

		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);

		okButtonBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		cancelButtonBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));

		this.setSize(new Dimension(294, 118));
		spaceLabel.setText(" ");

		// Centering relies on the size set just above, so the setSize call must come first.
		ScreenToolKit.centerLocateToScreen(this);
		Action actionListener = new AbstractAction() {
			public void actionPerformed(ActionEvent ee) {
				TimeoutSettingDlg.this.setVisible(false);
			}
		};
		InputMap inputmap = getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = getRootPane().getActionMap();
		// The char overload yields a KEY_TYPED stroke for the escape character; the same object
		// serves as the input-map key and the action-map key, linking the two entries.
		KeyStroke aKeyStroke = KeyStroke.getKeyStroke((char) KeyEvent.VK_ESCAPE);
		inputmap.put(aKeyStroke, aKeyStroke);
		actionMap.put(aKeyStroke, actionListener);

		this.getContentPane().setLayout(mainPanelBorderLayout);
		timeoutPanel.setLayout(timeoutFlowLayout);
		timeoutFlowLayout.setHgap(10);
		timeoutFlowLayout.setVgap(5);
		timeoutFd.setPreferredSize(new Dimension(100, 22));
		timeoutFd.setText(String.valueOf(ConfUtil.getCmdTimeout()));
		timeoutFd.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					// Enter applies the value like OK does, and the dialog stays open when
					// validation fails.
					if (sendTimeoutCmd()) {
						TimeoutSettingDlg.this.setVisible(false);
						TimeoutSettingDlg.this.dispose();
					}
				}
			}
		});
		// The tooltip shows the allowed range, here "{20 - 600}".
		timeoutFd.setToolTipText("{" + MIN_TIME + " - " + MAX_TIME + "}");
		timoutLabel.setText(Constant.getString("timeout_value"));
		cancelButton.setPreferredSize(new Dimension(80, 21));
		cancelButton.setBorder(cancelButtonBorder);
		cancelButton.setText(Constant.getString("timeout_cancel"));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancelAction();
			}
		});
		buttonPanel.setLayout(buttonFlowLayout);
		buttonFlowLayout.setHgap(25);
		okButton.setPreferredSize(new Dimension(80, 21));
		okButton.setBorder(okButtonBorder);
		okButton.setText(Constant.getString("timeout_ok"));
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doOkAction();
			}
		});
		contentPanel.setLayout(contentPanelBorderLayout);
		this.getContentPane().add(contentPanel, BorderLayout.CENTER);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		contentPanel.add(timeoutPanel, BorderLayout.CENTER);
		timeoutPanel.add(timoutLabel, null);
		timeoutPanel.add(timeoutFd, null);
		contentPanel.add(spaceLabel, BorderLayout.NORTH);
	}

	/**
	 *  Transmission timeout command
	 */
	public boolean sendTimeoutCmd() {
		String strSetTime = timeoutFd.getText();
		// An empty field puts focus back on it and shows the empty-value message, without parsing.
		if (null == strSetTime || "".equals(strSetTime)) {
			timeoutFd.grabFocus();
			OptionPane.showMessageDialog(ImapWorkbench.getInstance().getMainFrame(),
					Constant.getString("timeout_empty_value"));
			return false;
		}
		short sTime = 0;
		try {
			int iTime = Integer.parseInt(strSetTime);
			// The range is inclusive: "20" and "600" pass, while "19" or "601" select the text and
			// show the range message.
			if (iTime < MIN_TIME || iTime > MAX_TIME) {
				timeoutFd.grabFocus();
				timeoutFd.selectAll();
				Color color = timeoutFd.getSelectedTextColor();
				timeoutFd.setSelectedTextColor(color);
				OptionPane.showMessageDialog(ImapWorkbench.getInstance().getMainFrame(),
						Constant.getString("timeout_int_value"));
				return false;
			}
		} catch (Exception ex) {
			OptionPane.showMessageDialog(ImapWorkbench.getInstance().getMainFrame(),
					Constant.getString("timeout_int_value"));
			return false;
		}
		// The value has already passed the 20 to 600 check, so it fits in a short and this parse
		// cannot fail.
		sTime = Short.parseShort(strSetTime);

		TimeoutSettingHelper.setCmdTimeout(sTime);

		return true;
	}

	/**
	 * The key press events handling
	 */
	private KeyEventPostProcessor keyProcessor = new KeyEventPostProcessor() {

		/**
		 * @see java.awt.KeyEventPostProcessor #postProcessKeyEvent(KeyEvent)
		 */
		public boolean postProcessKeyEvent(KeyEvent e) {
			// The processor sees key events for every window, so it acts only on KEY_PRESSED
			// Escape while this dialog is the active window; returning true consumes the event.
			if ((KeyEvent.VK_ESCAPE == e.getKeyCode())
					&& (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()
							.equals(TimeoutSettingDlg.this))
					&& (KeyEvent.KEY_PRESSED == e.getID())) {
				TimeoutSettingDlg.this.setVisible(false);
				TimeoutSettingDlg.this.dispose();
				return true;
			}
			return false;
		}
	};

	/**
	 * Shows or hides the dialog, registering the key post-processor while it is visible
	 * 
	 */
	public void setVisible(boolean isVisiable) {
		if (isVisiable) {
			// The processor is added before super.setVisible(true), because that call blocks while
			// the modal dialog is shown.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(keyProcessor);
			super.setVisible(true);

		} else {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyProcessor);
			super.setVisible(false);
		}

	}

	/**
	 * Responds to OK events
	 */
	private void doOkAction() {
		// The dialog closes only when the value was accepted and applied; on a failed check it
		// stays open for correction.
		if (sendTimeoutCmd()) {
			this.setVisible(false);
			this.dispose();
		}
	}

	/**
	 * Response to Cancel event
	 */
	private void doCancelAction() {
		this.setVisible(false);
		this.dispose();
	}
}
