/*
 * Singleton main panel with the navigation tabs on the left of a horizontal split and the shared
 * content viewer on the right. addNavTab ties each AbstractViewPanel to its view action in both
 * directions. The action's select_property event selects the tab, and selecting the tab fires the
 * action. A menu item built from the same action goes into the View menu.
 */
package com.huawei.help.core;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.actions.ViewMenuItem;
import com.huawei.help.core.browser.ui.ContentViewer;
import com.huawei.iview.framework.util.OneSideEtchedBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CenterPanel extends JPanel {
	private static CenterPanel defaultInstance;

	/**
	 * 导航(目录索引搜索收藏)选项卡。
	 */
	private JTabbedPane navTabPane = new JTabbedPane(JTabbedPane.TOP);

	private JMenu viewMenu;
	/**
	 * 互斥按钮组。
	 */
	private ButtonGroup buttonGroup;

	/**
	 * 获取缺省中心面板对象。
	 * 
	 * @return CenterPanel
	 */
	public static CenterPanel getDefault() {
		// The instance is created on the first call and reused afterwards.
		if (null == defaultInstance) {
			defaultInstance = new CenterPanel();
		}

		return defaultInstance;
	}

	/**
	 * CenterPanel Constructor。
	 */
	private CenterPanel() {
		initGUI();
	}

	/**
	 * 添加一个导航页。
	 * 
	 * @param viewPanel
	 *            导航面板。
	 * 
	 * @return 是否添加。
	 */
	public boolean addNavTab(final AbstractViewPanel viewPanel) {
		// A null panel, or one already in the tab pane, is refused with false, so no duplicate
		// tabs, listeners or menu items are made.
		if ((null != viewPanel)
				&& (-1 == navTabPane.indexOfComponent(viewPanel))) {
			// The tab has no title; only the icon and tooltip taken from the panel's action
			// identify it.
			navTabPane.addTab(null, viewPanel.getIcon(), viewPanel, viewPanel
					.getTooltip());

			viewPanel.getViewAction().addPropertyChangeListener(
					new PropertyChangeListener() {
						public void propertyChange(PropertyChangeEvent evt) {
							if ("select_property".equals(evt
									.getPropertyName())) {
								Object obj = evt.getNewValue();
								// The new value is read through its string form, so both
								// Boolean.TRUE and the string true select the tab. Any other value
								// is ignored.
								if ((null != obj) && Boolean.valueOf(obj.toString())) {
									navTabPane.setSelectedComponent(viewPanel);
								}
							}
						}
					});

			DebugTools.writeLog(1, CenterPanel.class
					.getSimpleName(), "addNavTab", "add view : "
					+ viewPanel.getClass().getName());

			JMenuItem menuItem = new ViewMenuItem(viewPanel.getViewAction());
			buttonGroup.add(menuItem);
			getViewMenu().add(menuItem);

			// Each panel adds its own listener to the shared tab pane, and each listener reacts
			// only when its own panel becomes selected.
			navTabPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if (navTabPane.getSelectedComponent() == viewPanel) {
						viewPanel.selectViewPanel();
					}
				}
			});

			return true;
		}

		return false;
	}

	/**
	 * 获取查看菜单。
	 * 
	 * @return 查看菜单
	 */
	public JMenu getViewMenu() {
		if (null == viewMenu) {
			// Menu text and mnemonic come from localized strings, and the button group is created
			// together with the menu.
			viewMenu = Tools.createMenu(Tools.getString("menu_view"), Tools
					.getString("menu_view_mnemonic"));

			buttonGroup = new ButtonGroup();
		}

		return viewMenu;
	}

	/**
	 * initGUI。
	 */
	private void initGUI() {
		setLayout(new BorderLayout());

		JSplitPane horSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				true); // 水平分割。
		horSplitPane.setDividerSize(8);
		// The divider starts at 234 pixels, just past the 230-pixel minimum width given to the
		// navigation tabs.
		horSplitPane.setDividerLocation(234);
		horSplitPane.setOneTouchExpandable(true);
		horSplitPane.setBorder(new OneSideEtchedBorder());

		navTabPane.setMinimumSize(new Dimension(230, navTabPane
				.getMinimumSize().height));
		horSplitPane.setLeftComponent(navTabPane); // 显示页导航面板。
		horSplitPane.setRightComponent(ContentViewer.getDefault()); // 内容浏览器。

		add(horSplitPane, BorderLayout.CENTER);
	}

}
