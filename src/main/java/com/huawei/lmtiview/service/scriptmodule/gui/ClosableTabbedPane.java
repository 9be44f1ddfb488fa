/*
 * Shows each script's output in a tab that has a close icon and a right-click menu for stopping
 * the script, closing this tab, closing the others, closing all, and keeping the tab on top. Each
 * tab's component is a ScrollPane whose name is the script task id as a decimal number, and every
 * action parses that id with Long.parseLong. The mouse listener records the tab under the press in
 * selectedIndex, and the close icon and the menu act on that cached index rather than on the live
 * selection. The layout of the close icons comes from MyBasicTabbedPaneUI, which the constructor
 * installs first.
 */
package com.huawei.lmtiview.service.scriptmodule.gui;

import com.huawei.lmtiview.service.scriptmodule.ManageDLLFile;
import com.huawei.lmtiview.service.scriptmodule.ScriptModuleUtilities;
import com.huawei.lmtiview.service.scriptmodule.ScriptOutEditorCtr;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import textComponent.component.ScrollPane;

public class ClosableTabbedPane extends JTabbedPane {
	private static final long serialVersionUID = -8385931107929997249L;

	private JPopupMenu tabPopMenu;

	private JMenuItem menuClose; // 关闭
	private JMenuItem menuCloseAll; // 关闭所有
	private JMenuItem menuCloseOthers; // 关闭其他
	private JMenuItem menuStopTask; // 停止脚本
	private JCheckBoxMenuItem menuOnTop;

	/**
	 * Cached tab index that the menu and close actions use; -1 means no tab has been recorded. It
	 * is refreshed on mouse press, by the setSelected overrides and after each removal.
	 */
	private int selectedIndex = -1;

	public ClosableTabbedPane() {
		// LEFT places the tab text to the left of the icon, so the close icon sits on the right of
		// the title.
		this(SwingConstants.LEFT);
	}

	/**
	 * 描述：
	 *
	 * @param iconPos 图标的位置
	 */
	public ClosableTabbedPane(int iconPos) {
		super();

		// The UI must be installed before the listeners are added, because getIconRect and
		// getSelectedTabLabelRect cast getUI() to MyBasicTabbedPaneUI.
		this.init(iconPos);
		
		initPopMenu();

		// 增加事件监听
		addCloseableIconListener();
	}

	private void initPopMenu() {
		tabPopMenu = new JPopupMenu();

		PopMenuActionListener popMenuActionListener = new PopMenuActionListener();

		menuStopTask = new JMenuItem(ScriptModuleUtilities.getResource().getString("StopButton"), KeyEvent.VK_S);
		menuStopTask.setActionCommand("CmdStopMenu");
		menuStopTask.addActionListener(popMenuActionListener);

		menuClose = new JMenuItem(ScriptModuleUtilities.getResource().getString("CloseMenu"), KeyEvent.VK_C);
		menuClose.setActionCommand("CmdCloseMenu");
		menuClose.addActionListener(popMenuActionListener);

		menuCloseOthers = new JMenuItem(ScriptModuleUtilities.getResource().getString("CloseOthersMenu"), KeyEvent.VK_O);
		menuCloseOthers.setActionCommand("CmdCloseOthersMenu");
		menuCloseOthers.addActionListener(popMenuActionListener);

		menuCloseAll = new JMenuItem(ScriptModuleUtilities.getResource().getString("CloseAllMenu"), KeyEvent.VK_A);
		menuCloseAll.setActionCommand("CmdCloseAllMenu");
		menuCloseAll.addActionListener(popMenuActionListener);

		menuOnTop = new JCheckBoxMenuItem(ScriptModuleUtilities.getResource().getString("on_top"), false);
		menuOnTop.setActionCommand("CmdOnTopMenu");
		menuOnTop.addActionListener(popMenuActionListener);

		tabPopMenu.add(menuStopTask);
		tabPopMenu.addSeparator();
		tabPopMenu.add(menuClose);
		tabPopMenu.add(menuCloseOthers);
		tabPopMenu.add(menuCloseAll);
		tabPopMenu.addSeparator();
		tabPopMenu.add(menuOnTop);
	}

	/**
	 * 描述:  (non-Javadoc)
	 * @see javax.swing.JTabbedPane#getSelectedComponent()
	 */
	public Component getSelectedComponent() {
		// With no cached index this falls back to the live selection; otherwise it returns the tab
		// recorded on the last mouse press.
		if (-1 == selectedIndex) {
			return super.getSelectedComponent();
		}
		return getComponentAt(selectedIndex);
	}

	/**
	 * 描述：获取最后选择的图标。
	 *
	 * @return the bounding rectangle of the selected icon
	 */
	public Rectangle getSelectedIconRect() {
		// With selectedIndex at -1 the UI cache is asked for key "-1", which layoutLabel never
		// stores, so the result is null.
		return this.getIconRect(selectedIndex);
	}

	/**
	 * 
	 * 描述: 获取Tab名称的区域
	 * @return
	 */
	public Rectangle getSelectedTabLabelRect() {
		if (-1 == selectedIndex) {
			return null;
		}
		return ((MyBasicTabbedPaneUI) this.getUI()).getTabBounds(this,
				selectedIndex);
	}

	public Rectangle getIconRect(int selectedIndex) {
		return ((MyBasicTabbedPaneUI) this.getUI()).getIconRect(selectedIndex);
	}

	/**
	 * 描述：终止选定的task
	 */
	private void stopTask() {
		stopTask(selectedIndex);
	}
	
	private void stopTask(int nTabIndx){
		// The tab's component name holds the task id; a name that is not a number throws
		// NumberFormatException.
		long lStopTID = Long.parseLong(((ScrollPane) getComponentAt(nTabIndx))
				.getName());
		// A newline is printed to that task's output before the stop request is passed to
		// ManageDLLFile.
		ScriptModuleUtilities.getScriptModulePanel()
				.printMsgToGui(lStopTID, "\n");
		ManageDLLFile.getIns().stopPythonRuned(lStopTID);
	}

	public void stopAllTask() {
		ManageDLLFile.getIns().stopPythonRuned();
	}

	/**
	 * 
	 * 描述: 当显示有脚本运行的输出时，是否选中此Tab。
	 * @param tabIndx
	 * @return
	 */
	public boolean selectedWhenMsgShows(int tabIndx) {
		return ((ScriptOutEditorCtr)((ScrollPane) getComponentAt(tabIndx)).getEditor()).getOnTop();
	}

	/**
	 * 描述：设置菜单是否可用
	 * 
	 * @param bState
	 */
	public void setPopMenuEnable(boolean bState) {
		menuClose.setEnabled(bState);
		menuCloseAll.setEnabled(bState);
		menuCloseOthers.setEnabled(bState);
		menuStopTask.setEnabled(bState);
		this.menuOnTop.setEnabled(bState);
	}
	
	/**
	 * 描述：关闭除选中Tab外的所有其他Tab。
	 */
	private void removeOthers(){
		// j follows the kept tab as earlier tabs are removed and the rest shift left. For four
		// tabs with j = 2: index 0 is removed twice (j drops to 1, then 0), i then steps past the
		// kept tab, the last tab is removed, and one tab remains.
		for (int i = 0, j = selectedIndex; i < this.getTabCount();) {
			if (i == j) {
				i++;
			} else {
				this.remove(i);
				if (i < j) {
					j--;
				}
			}
		}
	}

	private void stopOthersTask(){
		// The tab count is read once, so this must run before removeOthers changes the tabs.
		for(int i = 0, nTabCount = this.getTabCount(); i < nTabCount; i++){
			if (i != this.selectedIndex) {
				stopTask(i);
			}
		}
	}
	
	/**
	 * 
	 * 描述: 设置菜单选中状态
	 */
	private void setPopMenuState() {
		// Stop is enabled only while the recorded tab's task is running.
		boolean bStopState = ScriptModuleUtilities.getScriptModulePanel()
				.isScriptTaskRunning(
						Long.parseLong(getComponentAt(selectedIndex).getName()));

		menuStopTask.setEnabled(bStopState);
		
		// The check box is reset from the tab's editor each time, so it always shows the state of
		// the tab being clicked.
		menuOnTop.setSelected(((ScriptOutEditorCtr) ((ScrollPane) getComponentAt(selectedIndex)).getEditor()).getOnTop());
	}
	
	/**
	 * 
	 * 描述: 右键菜单中"是否置前"菜单项
	 * @return
	 */
	public boolean getOnTop(){
		return this.menuOnTop.isSelected();
	}

	/**
	 * 
	 * 描述: 关闭Tab
	 * @param lTID
	 */
	private void processCloseTab(long lTID) {
		// Only a running task needs the user to confirm; Cancel leaves the tab open and the script
		// running.
		if (ScriptModuleUtilities.getScriptModulePanel().isScriptTaskRunning(lTID)) {
			if (JOptionPane.showConfirmDialog(ClosableTabbedPane.this,
					ScriptModuleUtilities.getResource().getString(
							"script_runing_exit"), "Message",
					JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				// The task is stopped before the tab is removed, because stopTask reads the task
				// id from the component at selectedIndex.
				stopTask();
				this.remove(selectedIndex);
				// After a removal JTabbedPane selects another tab, or -1 when none is left, and
				// the cache is updated to match.
				selectedIndex = this.getSelectedIndex();
			}
		} else {
			stopTask();
			this.remove(selectedIndex);
			selectedIndex = this.getSelectedIndex();
		}
	}

	/**
	 * 描述：增加关闭图标和右键菜单的鼠标监听
	 */
	private void addCloseableIconListener() {
		MyMouseAdaptor mouseListener = new MyMouseAdaptor() {
			/**
			 * 描述：处理关闭图标的点击事件
			 * 
			 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
			 */
			public void mouseClicked(MouseEvent e) {
				// A click closes a tab only when it falls inside the close icon of the tab
				// recorded on the mouse press.
				Rectangle r = getSelectedIconRect();
				if ((null != r) && r.contains(e.getPoint())) {
					Component c = getSelectedComponent();
					if (null == c) {
						return;
					}

					long lTID = Long.parseLong(c.getName());

					processCloseTab(lTID);
				}
			}

			private void mayShowPopMenus(MouseEvent e) {
				// This runs on both press and release because the platform decides which of the
				// two is the popup trigger; the menu opens only for the right button inside the
				// recorded tab's label.
				if (e.isPopupTrigger()) {
					Rectangle r = getSelectedTabLabelRect();
					if ((null != r) && (MouseEvent.BUTTON3 == e.getButton())) {
						if (e.getClickCount() > 0) {
							if ((null != r) && r.contains(e.getPoint())) {
								// The menu items are synced with the tab before the menu is shown.
								setPopMenuState();
								tabPopMenu.show(e.getComponent(), e.getX(),
										e.getY());
							}
						}
					}
				}
			}

			/**
			 * (non-Javadoc)
			 * 
			 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
			 */
			public void mousePressed(MouseEvent e) {
				// The index is recorded before the menu check, so the menu and its actions apply
				// to the tab that was pressed.
				selectedIndex = getSelectedIndex();
				mayShowPopMenus(e);

				super.mousePressed(e);
			}

			/**
			 * (non-Javadoc)
			 * 
			 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
			 */
			public void mouseReleased(MouseEvent e) {
				mayShowPopMenus(e);

				super.mouseReleased(e);
			}

			public void mouseMoved(MouseEvent e) {
				JTabbedPane thisPane = ClosableTabbedPane.this;

				Rectangle r;
				// Every tab's icon is updated on each move, so only the icon under the pointer
				// shows hover status 1; the cast assumes each tab was added through addTab(String,
				// ScrollPane).
				for (int i = 0, nTabCount = thisPane.getTabCount(); i < nTabCount; i++) {
					r = getIconRect(i);
					if (null != r) {
						// 鼠标在关闭图标上时状态为1，否则为2
						if (r.contains(e.getPoint())) {
							((CloseTabIcon) thisPane.getIconAt(i))
									.setStatus(1);
							thisPane.repaint();
						} else {
							((CloseTabIcon) thisPane.getIconAt(i))
									.setStatus(2);
							thisPane.repaint();
						}
					}
				}
			}
		};

		// One object is added as both listeners, so it gets the clicks and also the moves used for
		// the hover effect.
		this.addMouseListener(mouseListener);
		this.addMouseMotionListener(mouseListener);
	}

	/**
	 * 描述：初始化UI
	 * 
	 * @param iconPostion
	 */
	private void init(int iconPostion) {
        this.setUI(new MyBasicTabbedPaneUI(iconPostion));
	}

	public void addTab(String title, ScrollPane p) {
		// Each tab gets its own CloseTabIcon so hover status is kept per tab.
		this.addTab(title, new CloseTabIcon(), p);
	}

	/**
	 * 
	 * 描述： (non-Javadoc)
	 * @see javax.swing.JTabbedPane#setSelectedComponent(java.awt.Component)
	 */
	public void setSelectedComponent(Component c) {
		super.setSelectedComponent(c);
		selectedIndex = getSelectedIndex();
	}

	/**
	 * 
	 * 描述： (non-Javadoc)
	 * @see javax.swing.JTabbedPane#setSelectedIndex(int)
	 */
	public void setSelectedIndex(int index) {
		super.setSelectedIndex(index);
		// The cache is updated too, so code that selects a tab also changes the target of the menu
		// and the close icon.
		selectedIndex = index;
	}
	
	class PopMenuActionListener implements ActionListener{
		ClosableTabbedPane thisPane = ClosableTabbedPane.this;
		/**
		 * 描述：处理弹出菜单事件
		 */
		public void actionPerformed(ActionEvent e) {
			String strCmd = e.getActionCommand();

			// The id is parsed before the command is dispatched; every branch acts on the tab at
			// selectedIndex.
			long lTID = Long
					.parseLong(thisPane.getComponentAt(selectedIndex).getName());

			if (strCmd.equals("CmdStopMenu")) { // 停止脚本
				processStopMenuEvent(lTID);
			} else if (strCmd.equals("CmdCloseMenu")) { // 关闭
				processCloseTab(lTID);
			} else if (strCmd.equals("CmdCloseOthersMenu")) { // 关闭其他
				processCloseOthersMenuEvent(lTID);
			} else if (strCmd.equals("CmdCloseAllMenu")) { // 关闭所有
				processCloseAllMenuEvent(lTID);
			}else if(strCmd.equals("CmdOnTopMenu")){ // 是否置前
				((ScriptOutEditorCtr)((ScrollPane) getComponentAt(selectedIndex)).getEditor()).setOnTop(thisPane.getOnTop());
			}

		}

		/**
		 * 
		 * 描述： 停止当前脚本的运行
		 * @param lTID
		 */
		private void processStopMenuEvent(long lTID){
			// 当选择停止时，当前脚本未运行，相当于无效。
			if (ScriptModuleUtilities.getScriptModulePanel()
					.isScriptTaskRunning(lTID)) {
				if (JOptionPane.showConfirmDialog(
						thisPane,
						ScriptModuleUtilities.getResource().getString(
								"confirm_stop_runing"), "Message",
						JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
					stopTask();
				}
			}
		}
		
		/**
		 * 
		 * 描述: 经关闭除选种页以外的全部页
		 * @param lTID
		 */
		private void processCloseOthersMenuEvent(long lTID){
			// Confirmation is needed only if a task other than this one is running; either way the
			// other tasks are stopped before their tabs are removed.
			if (ScriptModuleUtilities.getScriptModulePanel()
					.isOtherScriptTaskRunning(lTID)) {
				if (JOptionPane.showConfirmDialog(
						thisPane,
						ScriptModuleUtilities.getResource().getString(
								"other_script_running"), "Message",
						JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
					stopOthersTask();// 停止其余脚本
					removeOthers();
					selectedIndex = thisPane.getSelectedIndex();
				}
			} else {
				stopOthersTask();// 停止其余脚本
				removeOthers();
				selectedIndex = thisPane.getSelectedIndex();
			}
		}
		
		private void processCloseAllMenuEvent(long lTID){
			if (ScriptModuleUtilities.getScriptModulePanel().isScriptTaskRunning()) {
				if (JOptionPane.showConfirmDialog(
						thisPane,
						ScriptModuleUtilities.getResource().getString(
								"other_script_running"), "Message",
						JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
					stopAllTask(); // 停止所有脚本
					// Once every tab is gone getSelectedIndex returns -1, so the cache goes back
					// to its empty value.
					thisPane.removeAll();
					selectedIndex = thisPane.getSelectedIndex();
				}
			} else {
				stopAllTask(); // 停止所有脚本
				thisPane.removeAll();
				selectedIndex = thisPane.getSelectedIndex();
			}
		}
	}


}
