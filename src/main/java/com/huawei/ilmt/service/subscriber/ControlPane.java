package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>
 * Title: controlPane
 * </p>
 * <p>
 * Description: tab page supplied by main panel.
 * </p>
 */
public class ControlPane extends JPanel implements ChangeListener {
	/**
	 * main panel beyond the control pane and this is easying for this control
	 * pane can get uotype of same UO.
	 */
	private MainPanel mainPanel = null;

	/**
	 * used to constructing tab page.
	 */
	private JTabbedPane comJTabbedPane = new JTabbedPane();

	/**
	 * user panel supply this control panel to operate.
	 */
	private JPanel userJPanel = null;

	/**
	 * constructor.
	 * 
	 * @param mainpanel
	 *            main panel that this pane resides in.
	 */
	ControlPane(MainPanel mainpanel) {
		super();

		// mainPanel must be set before jbInit, which reads the user type and return code from it.
		mainPanel = mainpanel;

		jbInit();

		// Only width is held at 300; a minimum height of 1 places no real limit on height.
		setMinimumSize(new Dimension(300, 1));
	}

	/**
	 * lay out the pane and build the tab pages.
	 */
	private void jbInit() {
		this.setLayout(new BorderLayout());
		comJTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

		buildUserPanel(mainPanel.getUserType());

		this.add(comJTabbedPane, BorderLayout.CENTER);
	}

	/**
	 * build the tab pages for the given user type.
	 * 
	 * @param strUserType
	 *            user type that this action uses.
	 */
	private void buildUserPanel(String strUserType) {
		if ("SUBSCRIBER_NUMSEG_PANEL".equals(strUserType)) {
			userJPanel = new NumSegPane(mainPanel);

			comJTabbedPane.add(userJPanel, SubscriberRes.getInstance().TAB_TITLE_NUMBERSEGMENT);
		} else if ("SUBSCRIBER_V5_PANEL".equals(strUserType)) {
			userJPanel = new V5Pane(strUserType, mainPanel);

			comJTabbedPane.add(userJPanel, SubscriberRes.getInstance().TAB_TITLE_V5BRA);
		} else if ("SUBSCRIBER_CENTREX_PANEL".equals(strUserType)) {
			userJPanel = new CentrexPane(mainPanel);

			comJTabbedPane.add(userJPanel, SubscriberRes.getInstance().TAB_TITLE_CENTREX);
		} else if ("SUBSCRIBER_V5BRA_PANEL".equals(strUserType)) {
			userJPanel = new V5Pane(strUserType, mainPanel);

			comJTabbedPane.add(userJPanel, SubscriberRes.getInstance().TAB_TITLE_V5);
		} else if ("SUBSCRIBER_VOICE_PANEL".equals(strUserType)) {
			userJPanel = new CommonPane(100, mainPanel);

			comJTabbedPane.add(userJPanel, SubscriberRes.getInstance().TAB_TITLE_MGCP);

			if (0 != mainPanel.getLatestReturnCode()) {
				// it means that the userJPanel does not work,the GUI may draw something wrong,
				// so the following action should not be takes
				return;
			}

			comJTabbedPane.add(new CommonPane(101, mainPanel),
					SubscriberRes.getInstance().TAB_TITLE_H248);
			// The listener is registered only for two-tab panes; single-tab types never reach
			// stateChanged.
			comJTabbedPane.addChangeListener(this);
		} else if ("SUBSCRIBER_BRA_PANEL".equals(strUserType)) {
			userJPanel = new CommonPane(102, mainPanel);

			comJTabbedPane.add(userJPanel, SubscriberRes.getInstance().TAB_TITLE_BRA);
		} else if ("SUBSCRIBER_MUTIMEDIA_PANEL".equals(strUserType)) {
			userJPanel = new CommonPane(103, mainPanel);

			comJTabbedPane.add(userJPanel, SubscriberRes.getInstance().TAB_TITLE_SIP);

			if (0 != mainPanel.getLatestReturnCode()) {
				// it means that the userJPanel does not work,the GUI may draw something wrong,
				// so the following action should not be takes
				return;
			}

			comJTabbedPane.add(new CommonPane(104, mainPanel),
					SubscriberRes.getInstance().TAB_TITLE_H323);
			comJTabbedPane.addChangeListener(this);
		} else {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "controlPane", "buildUserPanel", "type error!");
			userJPanel = new JPanel();
		}
	}

	/**
	 * implement method of changelistener.
	 */
	public void stateChanged(ChangeEvent e) {
		// Every tab component must implement OuterCtrlInterface or the cast throws.
		int iIndex = comJTabbedPane.getSelectedIndex();
		((OuterCtrlInterface) comJTabbedPane.getComponentAt(iIndex)).tabChanged();
	}

	/**
	 * at closing mainpanel,delete registration of listener.
	 */
	final void closingEvent() {
		// delIter is called on every tab, so each must implement OuterCtrlInterface.
		int iComJTabbedPaneGTCSum = comJTabbedPane.getTabCount();
		for (int k = 0; k < iComJTabbedPaneGTCSum; k++) {
			((OuterCtrlInterface) comJTabbedPane.getComponents()[k]).delIter();
		}
	}
}
