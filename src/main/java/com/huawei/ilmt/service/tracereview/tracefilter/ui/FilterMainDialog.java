/*
 * Shows the saved filters of the current trace type in a multi-selection table beside New, Modify
 * and Delete buttons. Inverse and case-sensitive check boxes sit below, with Filter and Close
 * buttons. The New, Modify and Delete actions call process methods from AbstractFilterMainDialog,
 * then reselect rows by comparing the table's row count before and after. The protected methods
 * expose selection checks, the chosen FilterVO objects, check-box states and a FilterDefineDialog.
 * Modify, Delete, Filter and both check boxes are enabled only while the table has a selected row.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.FilterVO;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Description: 过滤器管理主对话框</p>
 */

public final class FilterMainDialog extends AbstractFilterMainDialog
{

	/**
	 * 是否反向过滤
	 */
	private JCheckBox isInverseFiltedBox = null;

	/**
	 * 是否大小写敏感
	 */
	private JCheckBox isCaseSensitiveBox = null;

	/**
	 * 表格
	 */
	private JTable table = null;

	/**
	 * 表格模型
	 */
	private FilterTableModel model = null;

	/**
	 * 过滤动作
	 */
	private FilterAction filterAction = null;

	private CloseAction closeAction = null;

	private AddAction addAction = null;

	private ModifyAction modifyAction = null;

	private DeleteAction deleteAction = null;

	private JButton filterButton = null;

	/**
	 * Kept so that focusDefaultComponent can focus it when the table is empty.
	 */
	private JButton addButton = null;

	/**
	 * 大小
	 */
	private static final int INITIAL_SIZE = 9;

	/**
	 * Help topic bound to the dialog's root pane at the end of guiInit.
	 */
	private static final String HELP_ID = "LMT.trace.filtByMsgCol";

	/**
	 * 构造函数
	 * 
	 * @param controller 过滤器管理器
	 */
	FilterMainDialog(FilterController controller)
	{
		super(controller);
		// guiInit must run first, because initComponentsState reads the table, actions and check
		// boxes that it creates.
		this.guiInit();

		this.initComponentsState();
	}

	/**
	 * 缺省焦点元素的状态
	 * 
	 */
	public void focusDefaultComponent()
	{
		// With no filters to pick, focus goes to the New button; otherwise focus is left where it
		// is.
		if (0 >= table.getRowCount())
		{
			addButton.requestFocusInWindow();
		}
	}

	/**
	 * 对话框初始化时控件的状态
	 * 
	 */
	private void initComponentsState()
	{
		// The initial state repeats the listener's logic, because the listener only reacts to
		// later selection changes. createTable preselects row 0 when filters exist, so a non-empty
		// table starts with everything enabled.
		if (0 != table.getRowCount() && -1 != table.getSelectedRow())
		{
			modifyAction.setEnabled(true);
			deleteAction.setEnabled(true);
			filterAction.setEnabled(true);
			isCaseSensitiveBox.setEnabled(true);
			isInverseFiltedBox.setEnabled(true);
		}
		else
		{
			modifyAction.setEnabled(false);
			deleteAction.setEnabled(false);
			filterAction.setEnabled(false);
			isCaseSensitiveBox.setEnabled(false);
			isInverseFiltedBox.setEnabled(false);
			KeyboardFocusManager kfm = KeyboardFocusManager
					.getCurrentKeyboardFocusManager();
			// With the actions disabled, focus moves on to the component after the table.
			kfm.focusNextComponent(table);
		}
		table.getSelectionModel()
				.addListSelectionListener(
						new ListSelectionListener()
						{
							public void valueChanged(ListSelectionEvent e)
							{
								// Events fired mid-drag are skipped, so the enabled state follows
								// only the settled selection.
								if (e.getValueIsAdjusting())
								{
									return;
								}
								if (0 != table.getRowCount()
										&& -1 != table.getSelectedRow())
								{
									modifyAction.setEnabled(true);
									deleteAction.setEnabled(true);
									filterAction.setEnabled(true);
									isCaseSensitiveBox.setEnabled(true);
									isInverseFiltedBox.setEnabled(true);
								}
								else
								{
									modifyAction.setEnabled(false);
									deleteAction.setEnabled(false);
									filterAction.setEnabled(false);
									isCaseSensitiveBox.setEnabled(false);
									isInverseFiltedBox.setEnabled(false);
									KeyboardFocusManager kfm = KeyboardFocusManager
											.getCurrentKeyboardFocusManager();
									kfm.focusNextComponent(table);
								}
							}
						});
	}

	/**
	 * 初始化控件
	 */
	private void guiInit()
	{
		JPanel mainPanel = StandardComponentGenerator
				.createEmptyPanel(new BorderLayout());
		JPanel filterPanel = StandardComponentGenerator
				.createEmptyPanel(new GridBagLayout());
		String traceType = controller.getAgent().getTraceType();
		// The border title is the trace type and the localized filter string joined by a space,
		// wrapped around a 6-pixel empty margin.
		filterPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(new StringBuffer()
						.append(traceType)
						.append(' ')
						.append(FilterController.getString("filter"))
						.toString()), BorderFactory.createEmptyBorder(6, 6, 6,
				6)));

		mainPanel.add(filterPanel, BorderLayout.CENTER);

		table = this.createTable();
		JScrollPane pane = new JScrollPane(table);
		pane.setPreferredSize(new Dimension(400, 120));
		pane.setMinimumSize(new Dimension(400, 120));
		GridBagConstraints c = new GridBagConstraints();
		// The scroll pane spans four grid rows in column 0. GridBagLayout copies the constraints
		// on each add, so later edits to c only affect later components. New gets insets top 6 and
		// bottom 2, while Modify and Delete get top 2 and bottom 2.
		c.insets = new Insets(6, 6, 6, 6);
		c.fill = 0;
		c.gridheight = 4;
		filterPanel.add(pane, c);
		c.gridheight = 1;
		addAction = new AddAction();
		addButton = StandardComponentGenerator.createButton(addAction, 100);
		c.insets.bottom = 2;
		c.gridx = 1;
		c.gridy = 0;
		filterPanel.add(addButton, c);
		this.modifyAction = new ModifyAction();
		JButton modifyButton = StandardComponentGenerator.createButton(
				this.modifyAction, 100);
		c.insets.top = 2;
		c.gridx = 1;
		c.gridy = 1;
		filterPanel.add(modifyButton, c);
		this.deleteAction = new DeleteAction();
		JButton deleteButton = StandardComponentGenerator.createButton(
				this.deleteAction, 100);
		c.gridx = 1;
		c.gridy = 2;
		filterPanel.add(deleteButton, c);

		// Two equal rows: the check boxes sit above the Filter and Close buttons.
		JPanel pageEndPanel = new JPanel(new GridLayout(2, 1));
		pageEndPanel.add(this.createCheckboxPanel());
		pageEndPanel.add(createButtonPanel());
		mainPanel.add(pageEndPanel, BorderLayout.PAGE_END);

		getContentPane().add(mainPanel);

		HelpManager.getInstance().enableHelpKey(this.getRootPane(), HELP_ID);
	}

	/**
	 * 创建按钮面板
	 * 
	 * @return 按钮面板
	 */
	private JPanel createButtonPanel()
	{
		FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT);
		flowLayout.setHgap(4);
		JPanel buttonPanel = new JPanel(flowLayout);
		this.filterAction = new FilterAction();
		this.closeAction = new CloseAction();
		this.filterButton = StandardComponentGenerator
				.createButton(this.filterAction);
		buttonPanel.add(this.filterButton);
		JButton cancelButton = StandardComponentGenerator
				.createButton(this.closeAction);
		buttonPanel.add(cancelButton);

		// Needs the table to exist already, which holds because guiInit builds the table before
		// this panel.
		ScreenToolKit.setDefaultButtons(table, this.filterButton,
				cancelButton);
		return buttonPanel;
	}

	/**
	 * 创建复选框面板
	 * 
	 * @return 复选框面板
	 */
	private JPanel createCheckboxPanel()
	{
		JPanel checkboxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkboxPanel.add(this.initIsInverseFiltedBox());
		checkboxPanel.add(this.initIsCaseSensitiveBox());
		return checkboxPanel;
	}

	/**
	 * 初始化大小写敏感框
	 * 
	 * @return 大小写敏感复选框
	 */
	private JCheckBox initIsCaseSensitiveBox()
	{
		isCaseSensitiveBox = new JCheckBox(FilterController
				.getString("IsCaseSensitiveBoxStr"));
		isCaseSensitiveBox.setMnemonic('C');
		return isCaseSensitiveBox;
	}

	/**
	 * 初始化反向过滤框
	 * 
	 * @return 反向过滤复选框
	 */
	private JCheckBox initIsInverseFiltedBox()
	{
		isInverseFiltedBox = new JCheckBox(FilterController
				.getString("IsInverseFiltedBoxStr"));
		isInverseFiltedBox.setMnemonic('R');
		return isInverseFiltedBox;
	}

	/**
	 * 创建表格
	 */
	private JTable createTable()
	{
		this.model = new FilterTableModel(getFilterVector());

		JTable table = new JTable(this.model)
		{

			public String getToolTipText(MouseEvent e)
			{

				String tip = null;
				Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);
				tip = (String) getValueAt(rowIndex, colIndex);
				// 过长的提示分两行显示
				if (null != tip && 64 < tip.length())
				{
					StringBuffer sb = new StringBuffer();
					sb.append("<html>")
							.append(tip.substring(0, 64))
							.append("<br>")
							.append(tip.substring(64, tip.length()))
							.append("</html>");
					return sb.toString();
				}
				else
				{
					return tip;
				}
			}
		};
		table.getTableHeader().setReorderingAllowed(false);
		table.setColumnSelectionAllowed(false);
		// Multiple selection lets Delete remove several filters at once, while checkData rejects
		// more than one for Modify and Filter.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		if (0 < table.getRowCount())
		{
			// Selecting the first row means a non-empty table starts with the actions and check
			// boxes enabled.
			table.setRowSelectionInterval(0, 0);
		}
		table.setPreferredScrollableViewportSize(new Dimension(400, 120));
		table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A left double click behaves like the Modify button. That action never reads its
				// event, so null is passed.
				if (2 == e.getClickCount()
						&& MouseEvent.BUTTON1 == e.getButton())
				{
					modifyAction.actionPerformed(null);
				}
			}
		});
		return this.setTabStrategy(table);
	}

	/**
	 * 设置表格tab键焦点转移策略
	 * 
	 * @param table 表格
	 */
	private JTable setTabStrategy(JTable table)
	{
		// Same focus keys as the condition table: Tab and Ctrl+Tab forward, Shift+Tab backward, so
		// Tab leaves the table.
		Set forward = new HashSet(INITIAL_SIZE);
		Set backword = new HashSet(INITIAL_SIZE);
		forward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		forward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
				KeyEvent.CTRL_MASK));
		backword.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
				KeyEvent.SHIFT_MASK));
		table.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				forward);
		table.setFocusTraversalKeys(
				KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backword);
		return table;
	}

	/**
	 * 操作前检查
	 * 
	 * @param actionFlag 操作类型：0 新建，1 修改，2 删除，3 过滤
	 * @return 是否通过检查
	 */
	protected boolean checkData(int actionFlag)
	{
		// Flag 0 (new) always passes, and so does any flag outside 1 to 3. Modify and filter need
		// exactly one selected filter; delete needs at least one plus the user's confirmation.
		// Every failure shows an error dialog before returning false.
		if (0 == actionFlag)
		{
			return true;
		}
		if (1 == actionFlag)
		{
			int size = getSelectedFilters().size();
			if (1 < size)
			{
				FilterController.showErrorDialog(FilterController
						.getString("ModifyOneFilterOnceMsg"));
				return false;
			}
			else if (0 == size)
			{
				FilterController.showErrorDialog(FilterController
						.getString("ChooseModifyingFilterMsg"));
				return false;
			}
		}
		else if (2 == actionFlag)
		{
			int size = getSelectedFilters().size();
			if (0 == size)
			{
				FilterController.showErrorDialog(FilterController
						.getString("ChooseDeletingFilterMsg"));
				return false;
			}
			return FilterController.showConfirmDialog(FilterController
					.getString("ConfirmDeleteMsg"));
		}
		else if (3 == actionFlag)
		{
			int size = getSelectedFilters().size();
			if (1 < size)
			{
				FilterController.showErrorDialog(FilterController
						.getString("ExecuteOneFilterOnceMsg"));
				return false;
			}
			if (0 == size)
			{
				FilterController.showErrorDialog(FilterController
						.getString("ChooseExecutingFilterMsg"));
				return false;
			}
		}
		return true;
	}

	/**
	 * 获得过滤器是否大小写敏感
	 * 
	 * @return 是否大小写敏感
	 */
	protected boolean getIsCaseSensitive()
	{
		return this.isCaseSensitiveBox.isSelected();
	}

	/**
	 * 获得过滤器是否反向过滤
	 * 
	 * @return 是否反向过滤
	 */
	protected boolean getIsConverseFilted()
	{
		return this.isInverseFiltedBox.isSelected();
	}

	/**
	 * 获取选中的过滤器
	 * 
	 * @return 选中过滤器组成的列表
	 */
	protected List getSelectedFilters()
	{
		// Rows come back in ascending order. Each row's column 0 name is looked up in the XML
		// configuration manager, so the list holds whatever getFilterByName returns for that name.
		int[] rowIndex = table.getSelectedRows();
		List list = new ArrayList(rowIndex.length);
		for (int i = 0; i < rowIndex.length; i++)
		{
			String str = model.getValueAt(rowIndex[i], 0).toString();
			FilterVO filter = controller.getXmlCfgMger().getFilterByName(str);
			list.add(filter);
		}
		return list;
	}

	/**
	 * 更新过滤器列表
	 */
	protected void updateFilterTableUI()
	{
		// The XML content is reloaded first, so table listeners are notified only after the
		// reload.
		controller.getXmlCfgMger().loadXmlContent();
		model.fireTableDataChanged();
	}

	/**
	 * 获得过滤定义对话框实例
	 * 
	 * @param filter 过滤器
	 * @param controller 主控制器
	 * @return 过滤定义对话框实例
	 */
	protected AbstractFilterDefineDlg getFilterDefineDlg(FilterVO filter,
			FilterController controller)
	{
		return new FilterDefineDialog(filter, controller);
	}

	private final class FilterAction extends AbstractAction
	{
		public FilterAction()
		{
			super(FilterController.getString("FilterButtonStr"));
		}

		public void actionPerformed(ActionEvent e)
		{
			processOKAction();
		}
	}

	private final class CloseAction extends AbstractAction
	{
		public CloseAction()
		{
			super(FilterController.getString("CloseButtonStr"));
		}

		public void actionPerformed(ActionEvent e)
		{
			processCancelAction();
		}
	}

	private final class AddAction extends AbstractAction
	{
		public AddAction()
		{
			super(FilterController.getString("NewButtonStr"));
			this.putValue(ACTION_COMMAND_KEY, "NewButtonStr");
			putValue(MNEMONIC_KEY, new Integer(
					KeyEvent.VK_N));
		}

		public void actionPerformed(ActionEvent e)
		{
			// Selection and count are captured before the operation, since the table may be
			// refreshed during it. If the count grew, the new filter is taken to be the last row;
			// for example, 3 rows becoming 4 selects row 3. Otherwise, previously selected indexes
			// that are still in range are reselected.
			int[] selectedRows = table.getSelectedRows();
			int rowCount = table.getRowCount();
			processNewFilterAction();
			int rowCount2 = table.getRowCount();
			if (rowCount2 > rowCount)
			{
				int row = rowCount2 - 1;
				table.setRowSelectionInterval(row, row);
				table.scrollRectToVisible(table.getCellRect(row, 0, true));
			}
			else
			{
				for (int i = 0; i < selectedRows.length; i++)
				{
					if (selectedRows[i] < rowCount2)
					{
						table.addRowSelectionInterval(selectedRows[i],
								selectedRows[i]);
					}
				}
			}
		}
	}

	private final class DeleteAction extends AbstractAction
	{
		public DeleteAction()
		{
			super(FilterController.getString("DeleteButtonStr"));
			this.putValue(ACTION_COMMAND_KEY, "DeleteButtonStr");
			putValue(MNEMONIC_KEY, new Integer(
					KeyEvent.VK_D));
		}

		public void actionPerformed(ActionEvent e)
		{
			// Previously selected indexes still below the new count are reselected. For example,
			// deleting rows 1 and 2 of 5 leaves 3 rows with rows 1 and 2 selected again. An empty
			// table returns early.
			int[] selectedRows = table.getSelectedRows();
			processDelFilterAction();
			int rowCount = table.getRowCount();
			if (0 >= rowCount)
			{
				return;
			}
			for (int i = 0; i < selectedRows.length; i++)
			{
				if (selectedRows[i] < rowCount)
				{
					table.addRowSelectionInterval(selectedRows[i],
							selectedRows[i]);
				}
			}
			int selectedRowCount = table.getSelectedRowCount();
			if (0 >= selectedRowCount)
			{
				// Reached when no old index is still in range. For example, deleting rows 3 and 4
				// of 5 leaves 3 rows, so row 2 is selected and scrolled into view.
				table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
				table.scrollRectToVisible(table.getCellRect(rowCount - 1, 0,
						true));
			}
		}
	}

	private final class ModifyAction extends AbstractAction
	{
		public ModifyAction()
		{
			super(FilterController.getString("ModifyButtonStr"));
			this.putValue(ACTION_COMMAND_KEY, "ModifyButtonStr");
			putValue(MNEMONIC_KEY, new Integer(
					KeyEvent.VK_M));
		}

		public void actionPerformed(ActionEvent e)
		{
			int[] selectedRows = table.getSelectedRows();
			int rowCount = table.getRowCount();
			processModifyFilterAction();
			int rowCount2 = table.getRowCount();
			// A larger count after modifying selects and shows the last row, as AddAction does.
			// Otherwise only the first previously selected row is reselected and scrolled into
			// view.
			if (rowCount2 > rowCount)
			{
				table.setRowSelectionInterval(rowCount2 - 1, rowCount2 - 1);
				table.scrollRectToVisible(table.getCellRect(rowCount2 - 1, 0,
						true));
			}
			else if (0 < selectedRows.length)
			{
				table.addRowSelectionInterval(selectedRows[0], selectedRows[0]);
				table.scrollRectToVisible(table.getCellRect(selectedRows[0], 0,
						true));
			}
		}
	}
}
