/*
 * Shows per-command progress records in a table with a right-click menu, and keeps the rows in
 * step with updates pushed by a ProgressDataMgr. The constructor builds the model, table, column
 * widths, key and mouse handlers and popup menu, and only then registers the panel as listener, so
 * updates arrive after the table exists. Each update becomes a row vector. Under a lock it then
 * either refreshes the command's current row or adds a new row on the Swing event thread. Delete
 * actions confirm with a dialog and follow the model's rule on unfinished rows; closePanel
 * detaches listeners and clears the data manager.
 */
package com.huawei.ilmt.service.progress;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.service.progress.progresstable.ProgressTable;
import com.huawei.ilmt.service.progress.progresstable.ProgressTableModel;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public class ProgressTablePanel extends JPanel implements ProgressListener
{

	// 用于表示该进度条所属的table
	protected ProgressTable progressTable = null;

	/**
	 * Row store behind progressTable; it also assigns the serial number of each added row.
	 */
	protected ProgressTableModel progressTableModel = null;

	protected JScrollPane tablePane = new JScrollPane();

	// 右键菜单
	protected JPopupMenu popMenu = new JPopupMenu();

	// 保存全部记录菜单项
	private JMenuItem saveAllMenuItem = null;

	// 删除选择菜单项
	private JMenuItem delSelectMenuItem = null;

	// 删除全部菜单项
	private JMenuItem delAllMenuItem = null;

	private JMenuItem saveSelectMenuItem = null;

	/**
	 * Source of progress updates; created and subscribed at the end of init, unsubscribed and
	 * cleared in closePanel.
	 */
	private ProgressDataMgr dataMgr = null;

	/**
	 * Maps a command name to the Integer serial number of the newest row created for it; written
	 * on the event thread inside invokeAndWait while dataChanged holds lock.
	 */
	private Map serialNoMap = new HashMap(5);

	/**
	 * Maps a command name to the last progress data accepted for it, used to compare the next
	 * update's rate.
	 */
	private Map dataMap = new HashMap(5);

	// 资源文件信息
	private LmtResourceBundle lmtResource = LmtResourceBundle
			.getLmtResBundle("progress/Res");

	// 操作进度表的互斥锁
	private Object lock = new Object();

	/**
	 * Capacity of each row vector; a row holds four values.
	 */
	private static final int DEFAULT_INITIAL_CAPACITY = 5;

	/**
	 * Scale for percentages: completed * 100 / total, using integer division, so 1 of 3 gives 33.
	 */
	private static final int INTHUNDRED = 100;

	public ProgressTablePanel()
	{
		init();
	}

	private void init()
	{
		// 创建进度表格表头（序号列不创建，由ProgressTableModel维护，保证每个进度记录的序号唯一）
		Object[] columnNames =
		{ lmtResource.getString("112_progress_cmdname"),
				lmtResource.getString("113_progress_rate"),
				lmtResource.getString("115_progress_state"),
				lmtResource.getString("114_progress_execnum") };
		progressTableModel = new ProgressTableModel(columnNames);
		progressTable = new ProgressTable(progressTableModel);
		// 设置表格列的宽度
		setColumnsWidth();
		// 键盘监听器
		progressTable.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e)
			{
				// 127 is KeyEvent.VK_DELETE, so releasing Delete runs the same confirmed delete as
				// the menu item.
				if (127 == e.getKeyCode())
				{
					// 删除表格中的选择行
					removeSelectedRows();
				}
			}

		});

		// 获取弹出菜单
		popMenu = getJPopupMenu();
		// The menu items must already exist here, because tableClicked enables and disables them
		// on every right click.
		progressTable.addPopupMenu(popMenu);
		// 事件监听器
		progressTable.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e)
			{
				tableClicked(e);
			}

		});

		// 创建table
		tablePane.getViewport().add(progressTable);
		// 给viewport添加事件监听器，以便在表格空白处右键弹出菜单
		tablePane.getViewport().addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e)
			{
				if (SwingUtilities.isRightMouseButton(e)
						&& 1 == e.getClickCount())
				{
					// Refreshes item enablement before showing, so a right click on empty viewport
					// space below the rows gets the same menu state as one on the table.
					tableClicked(e);
					popMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}

		});

		this.setLayout(new BorderLayout());
		this.add(tablePane, BorderLayout.CENTER);

		// Registered last so that no update can reach dataChanged before the model and table are
		// built.
		dataMgr = new ProgressDataMgr();
		// 注册进度数据变化监听器
		dataMgr.registerProgressListener(this);
	}

	/*
	 * 该方法在数据处理线程中调用，这里使用了本地变量，这样可以保证在调用SwingUtilities
	 * .invokeLater()时，使用的本地变量都是在同步锁定后的数据，不用担心被覆盖。
	 * 
	 * @see com.huawei.ilmt.service.progress.ProgressListener#dataChanged(com.huawei.ilmt.service.progress.ProgressDataInterface)
	 */
	public void dataChanged(final ProgressDataInterface progressData)
	{
		// 如果进度数据为空，则直接返回
		if (null == progressData)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ProgressTablePanel",
					"dataChanged()", "progressData is null.");
			return;
		}
		// 将进度数据转换为表格需要的数据
		final Vector dataVct = convertToVector(progressData);

		// Guards serialNoMap and dataMap so that concurrent updates for the same command are
		// compared and applied one at a time.
		synchronized (lock)
		{
			// 在获取了锁以后，重新判断最新的进度
			// 如果已经有了该进度，则根据序号更新表格上对应的进度行
			if (null != serialNoMap.get(progressData.getCmdName())
					&& null != dataMap.get(progressData.getCmdName()))
			{
				// 取出表格中对应的序号
				final int iSerialNo = ((Integer) serialNoMap.get(progressData
						.getCmdName())).intValue();

				// 如果已经有了进度，则需要保证后到的进度只能比先到的进度大
				ProgressDataInterface lastData = (ProgressDataInterface) dataMap
						.get(progressData.getCmdName());
				// A zero total counts as 100%, the same as in convertToVector.
				int iLastRate = INTHUNDRED;
				int iRate = INTHUNDRED;
				if (0 != lastData.getTotalNum())
				{
					iLastRate = lastData.getCompletedNum()
							* INTHUNDRED
							/ lastData.getTotalNum();
				}
				// 进度为100%或者错误（-1）的方法不做判断
				if (INTHUNDRED != iLastRate && -1 != lastData.getState())
				{
					if (0 != progressData.getTotalNum())
					{
						iRate = progressData.getCompletedNum() * INTHUNDRED
								/ progressData.getTotalNum();
					}

					// Example: last 3/10 gives 30 and new 5/10 gives 50, so the same row is
					// refreshed; a new 2/10 gives 20 < 30, so the old row is marked failed and a
					// new row is added below.
					if (iLastRate <= iRate)
					{
						SwingUtilities.invokeLater(new Runnable() {

							public void run()
							{
								progressTableModel.refreshRow(dataVct,
										iSerialNo, progressData.getState());

							}

						});
						// Returning here skips row creation; the existing serial number stays
						// mapped to this command.
						dataMap.put(progressData.getCmdName(), progressData);
						return;
					}
					// 如果上次的进度比获取到的进度大，则将上次的进度行更新为错误（-1），交由SwingUtilities.invokeLater()处理
					// 之后再为获取到的进度创建新行
					// 这里的iLastRate不可能等于iRate
					final ProgressDataInterface oldData = new ProgressData(
							lastData.getCmdName(), lastData.getCompletedNum(),
							lastData.getTotalNum(), -1);
					// oldData is a copy with state -1, so the later refresh shows the failed text
					// without touching the stored lastData object.
					SwingUtilities.invokeLater(new Runnable() {

						public void run()
						{

							progressTableModel.refreshRow(
									convertToVector(oldData), iSerialNo, -1);

						}

					});
				}
			}
			// 需要创建一行，并等待创建完成
			try
			{
				// invokeAndWait, not invokeLater, because serialNoMap must hold the new serial
				// number before the lock is released and the next update looks it up.
				SwingUtilities.invokeAndWait(new Runnable() {

					public void run()
					{
						// 创建新行
						final int iSerialNum = progressTableModel.addRow(
								dataVct, progressData.getState());
						// 记录下最新的序号
						serialNoMap.put(progressData.getCmdName(), new Integer(
								iSerialNum));
					}

				});
			}
			catch (InvocationTargetException ex)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ProgressTablePanel",
						"dataChanged()", ex.toString());
			}
			catch (InterruptedException ex)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ProgressTablePanel",
						"dataChanged()", ex.toString());
			}
			// Runs even when invokeAndWait throws, so dataMap can then hold data for a command
			// with no recorded serial number; the next update will add a row again.
			dataMap.put(progressData.getCmdName(), progressData);
		}

	}

	private Vector convertToVector(ProgressDataInterface progressData)
	{

		// Values are added in column order: command name, rate percent, state text, execution
		// info.
		Vector data = new Vector(DEFAULT_INITIAL_CAPACITY);
		data.add(progressData.getCmdName());
		// 总数为0则认为完成总度为100%
		if (0 != progressData.getTotalNum())
		{
			data.add(new Integer(progressData.getCompletedNum() * INTHUNDRED
					/ progressData.getTotalNum()));
		}
		else
		{
			data.add(new Integer(INTHUNDRED));
		}

		// States -1, 0, 1 and 2 map to failed, started, processing and succeeded text; any other
		// value is also shown as failed.
		switch (progressData.getState())
		{
		case -1:
			data.add(lmtResource.getString("120_progress_fail"));
			break;
		case 0:
			data.add(lmtResource.getString("122_progress_start"));
			break;
		case 1:
			data.add(lmtResource.getString("119_progress_process"));
			break;
		case 2:
			data.add(lmtResource.getString("118_progress_success"));
			break;
		default:
			data.add(lmtResource.getString("120_progress_fail"));
		}
		// Builds the execution info as prefix, completed count, separator and total, e.g. 3 and 10
		// give prefix + "3" + separator + "10".
		data.add(new StringBuffer().append(
				lmtResource.getObject("116_progress_execInfo")).append(
				progressData.getCompletedNum()).append(
				lmtResource.getString("117_progress_separator"))
				.append(progressData.getTotalNum()).toString());
		return data;
	}

	// 设置一下table的列宽
	private void setColumnsWidth()
	{
		TableColumn tableColumn = null;
		Object columnName = null;
		int iColumnCount = progressTable.getColumnCount();
		// 执行信息
		String strExecnum = lmtResource.getString("114_progress_execnum");
		// 序号
		String strSerialNo = ProgressTableModel.getSerialNoName();
		// Columns are matched by identifier, i.e. header text, including the serial column that
		// the model adds itself.
		for (int i = 0; i < iColumnCount; i++)
		{
			tableColumn = progressTable.getColumnModel().getColumn(i);
			columnName = tableColumn.getIdentifier();
			if (columnName.equals(strExecnum))
			{
				tableColumn.setPreferredWidth(200);
				// Execution info is text like "3/10", so sorting on it is turned off.
				progressTable.setColumnSortable(i, false);
			}
			else if (columnName.equals(strSerialNo))
			{
				tableColumn.setPreferredWidth(100);
			}
			else
			{
				tableColumn.setPreferredWidth(130);
			}
		}
	}

	private void removeSelectedRows()
	{
		String strDelDetail = lmtResource.getString("152_delCompletedDetail");
		// 如果selectedArray 为 0，则什么也不做
		int[] selectedArray = progressTable.getSelectedRows();
		if (0 == selectedArray.length)
		{
			return;
		}
		else
		{
			// If any selected row is unfinished and the model forbids deleting unfinished rows, a
			// single selection returns with no dialog, while a larger one is still confirmed with
			// the warning text.
			if (!progressTableModel.checkSelectFinished(selectedArray))
			{
				if (!progressTableModel.isDelUnfinishedRow())
				{
					strDelDetail = lmtResource
							.getString("153_unDelRunningDetail");
					if (1 == selectedArray.length)
					{
						return;
					}
				}
				else
				{
					strDelDetail = lmtResource.getString("151_delRunningDetail");
				}
			}
		}

		int result = OptionPane.showExtConfirmDialog(FrameworkUtilities
				.getMainFrame(), strDelDetail, lmtResource
				.getString("150_confirm"), JOptionPane.YES_NO_OPTION);
		// 如果点击的了确定
		if (JOptionPane.YES_OPTION == result)
		{
			// 删除选中的行
			progressTableModel.removeSelectedRows(progressTable
					.getSelectedRows());
		}
	}

	private void removeAllRows()
	{
		String strDelDetail = lmtResource.getString("154_delCompletedDetail");
		// 如果行数为0，则什么也不做
		int iCount = progressTable.getRowCount();
		if (0 == iCount)
		{
			return;
		}
		else
		{
			// Same rule as removeSelectedRows, applied to every row: a lone unfinished row that
			// may not be deleted ends the call silently.
			if (!progressTableModel.checkAllFinished())
			{
				if (!progressTableModel.isDelUnfinishedRow())
				{
					strDelDetail = lmtResource
							.getString("153_unDelRunningDetail");
					if (1 == iCount)
					{
						return;
					}
				}
				else
				{
					strDelDetail = lmtResource.getString("151_delRunningDetail");
				}
			}
		}

		int result = OptionPane.showExtConfirmDialog(FrameworkUtilities
				.getMainFrame(), strDelDetail, lmtResource
				.getString("150_confirm"), JOptionPane.YES_NO_OPTION);
		// 如果点击的了确定
		if (JOptionPane.YES_OPTION == result)
		{
			progressTableModel.removeAllRows();
		}
	}

	private JPopupMenu getJPopupMenu()
	{
		// Items are added to the existing popMenu field, and the same instance is returned.
		delSelectMenuItem = new JMenuItem(lmtResource
				.getString("130_delSelectMenu"));
		delSelectMenuItem.setMnemonic('E');
		delSelectMenuItem.addActionListener(new ActionListener() {

			/**
			 * 按下右键菜单中的“删除选中的记录”操作
			 * 
			 * @param e
			 *            ActionEvent
			 */

			public void actionPerformed(ActionEvent e)
			{
				removeSelectedRows();

			}
		});
		popMenu.add(delSelectMenuItem);

		delAllMenuItem = new JMenuItem(lmtResource.getString("131_delAllMenu"));
		delAllMenuItem.setMnemonic('D');
		delAllMenuItem.addActionListener(new ActionListener() {

			/**
			 * 按下右键菜单中的“删除所有记录”操作
			 * 
			 * @param e
			 *            ActionEvent
			 */

			public void actionPerformed(ActionEvent e)
			{
				removeAllRows();
			}
		});
		popMenu.add(delAllMenuItem);

		popMenu.addSeparator();

		// "将所选记录写入文档"菜单项
		saveSelectMenuItem = new JMenuItem(lmtResource
				.getString("132_saveSelectMenu"));
		saveSelectMenuItem.setMnemonic('S');
		saveSelectMenuItem.addActionListener(new ActionListener() {

			/**
			 * 按下右键菜单中的“将所选记录写入文档”操作
			 * 
			 * @param e
			 *            ActionEvent
			 */

			public void actionPerformed(ActionEvent e)
			{
				progressTable.saveSelectRows();
			}

		});

		popMenu.add(saveSelectMenuItem);

		saveAllMenuItem = new JMenuItem(lmtResource
				.getString("133_saveAllMenu"));
		saveAllMenuItem.setMnemonic('V');
		saveAllMenuItem.addActionListener(new ActionListener() {

			/**
			 * 按下右键菜单中的“将所有记录写入文档”操作
			 * 
			 * @param e
			 *            ActionEvent
			 */

			public void actionPerformed(ActionEvent e)
			{
				progressTable.saveAllRows();
			}

		});

		popMenu.add(saveAllMenuItem);

		popMenu.addSeparator();
		// 自动滚动到最新记录
		final JCheckBoxMenuItem autoScrollMenuItem = new JCheckBoxMenuItem(
				lmtResource.getString("134_autoScroll"));
		autoScrollMenuItem.setMnemonic('U');
		autoScrollMenuItem.setSelected(true);
		// The table starts scrolling to match the check box, which starts selected.
		progressTable.setScrolls(true);
		autoScrollMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				// Flips the table's flag instead of reading the check box; both start true here,
				// so each click keeps them equal.
				progressTable.setScrolls(!progressTable.isScrolls());
			}
		});
		popMenu.add(autoScrollMenuItem);
		return popMenu;
	}

	private void tableClicked(MouseEvent e)
	{
		// Enables all items first, then disables those that cannot act, mirroring the early
		// returns in removeAllRows and removeSelectedRows for a single unfinished row.
		if (SwingUtilities.isRightMouseButton(e) && 1 == e.getClickCount())
		{ // 右键——单击

			// 先启用右键菜单的各项，再根据表格状态禁用不可用的项

			saveAllMenuItem.setEnabled(true);
			delAllMenuItem.setEnabled(true);
			delSelectMenuItem.setEnabled(true);
			saveSelectMenuItem.setEnabled(true);

			// 若记录总数为0
			if (0 == progressTable.getRowCount())
			{
				saveAllMenuItem.setEnabled(false);
				delAllMenuItem.setEnabled(false);
			}
			else if (1 == progressTable.getRowCount()
					&& !progressTableModel.isDelUnfinishedRow()
					&& !progressTableModel.checkAllFinished())
			{
				delAllMenuItem.setEnabled(false);
			}

			// 如果选择行为0
			if (0 == progressTable.getSelectedRowCount())
			{
				delSelectMenuItem.setEnabled(false);
				saveSelectMenuItem.setEnabled(false);
			}
			else if (1 == progressTable.getSelectedRowCount()
					&& !progressTableModel.isDelUnfinishedRow()
					&& !progressTableModel.checkSelectFinished(progressTable
							.getSelectedRows()))
			{
				delSelectMenuItem.setEnabled(false);
			}
		}
	}

	/**
	 * 面板关闭
	 * 
	 * @return boolean 接口返回值
	 */
	public boolean closePanel()
	{
		ActionListener[] actionListener = null;
		// Separators are not menu elements, so every sub-element here is a JMenuItem, the check
		// box included.
		MenuElement[] menuElements = popMenu.getSubElements();
		for (int i = 0; i < menuElements.length; i++)
		{
			actionListener = ((JMenuItem) menuElements[i])
					.getActionListeners();
			for (int j = 0; j < actionListener.length; j++)
			{
				((JMenuItem) menuElements[i])
						.removeActionListener(actionListener[j]);
			}
		}

		if (null != progressTable)
		{
			progressTable.clear();
			progressTable.removeAll();
			// After this the panel no longer holds the table; it is not meant to be shown again.
			progressTable = null;
		}

		if (null != tablePane)
		{
			MouseListener[] mouseListeners = tablePane.getViewport()
					.getMouseListeners();
			for (int i = 0; i < mouseListeners.length; i++)
			{
				tablePane.getViewport().removeMouseListener(mouseListeners[i]);
			}
		}

		if (null != dataMgr)
		{
			// 删除整个队列消息
			dataMgr.unregisterProgressListener();
			dataMgr.clear();
		}

		// Always reports the panel as closed.
		return true;
	}
}
