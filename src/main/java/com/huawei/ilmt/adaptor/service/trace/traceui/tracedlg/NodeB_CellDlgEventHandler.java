/*
 * Runs a cell trace-task dialog: it builds two checkbox message tables (IUB and UU) inside named
 * dialog panels, restores saved dialog values on open, checks the selections, and turns the cell
 * id plus the chosen messages into a NodeB_CellTaskStruct with a two-row property table. The
 * constructor sets up resources and the serializer, and dialogOpening must create both tables
 * before checkValid, getTraceTaskStruct or getPropertyTableData runs, since those read tableIUB
 * and tableUU directly. The same .dsf path is read in dialogOpened and written after each
 * successful getTraceTaskStruct. The single trcStruct is created once in the constructor and
 * filled in by getTraceTaskStruct.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_CellTaskStruct;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class NodeB_CellDlgEventHandler extends TrcEventHandler
{
	/**
	 * Each marker is handed to TableModel in initTable to choose which message list that table
	 * shows.
	 */
	private String strMsgTypeIUB = "[MsgList_CDT_CELL_IUB]"; //IUB消息类型面板标记
	private String strMsgTypeUU = "[MsgList_CDT_CELL_UU]"; //UU消息类型面板标记
	private JTable tableIUB = null;
	private JTable tableUU = null;
	/**
	 * Set once in the constructor; both reading and writing of saved dialog data use this path.
	 */
	private String strSaveFilePath = "";
	private TraceDlgRes traceDlgRes = null;
	private NodeB_Serialization ser = null;
	/**
	 * getTraceTaskStruct appends to its vecTraceItem and iTraceItemNum rather than creating a
	 * fresh struct.
	 */
	private NodeB_CellTaskStruct trcStruct = null;

	public NodeB_CellDlgEventHandler(BuilderWorkable dialog,TraceTaskMgr cs,String nodeListName,Short taskType)
    {
        super(dialog,cs,nodeListName,taskType);
        // Resources are initialised for this network element before getInstance is called, so the
        // texts used for labels and messages come from that setup.
        TraceDlgRes.initResource(lmtNEInfo);
        traceDlgRes = TraceDlgRes.getInstance();
        strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_Cell.dsf";
        ser = new NodeB_Serialization(dialog, strSaveFilePath);
        trcStruct = new NodeB_CellTaskStruct();
    }

	/**
	 * Until this runs both table fields are null; each call builds one table with its own button
	 * row.
	 */
	public void dialogOpening()
	{
		tableIUB = initTable("MsgPanelIUB", strMsgTypeIUB, "ButtonPanelIUB");
		tableUU = initTable("MsgPanelUU", strMsgTypeUU, "ButtonPanelUU");
	}
	
	@Override
	public void dialogOpened()
	{
		// The base class handling runs first, then saved values are loaded into the dialog's
		// components.
		super.dialogOpened();

		//读入序列化的数据
		ser.readComponentData(strSaveFilePath);
	}

	//提交前对对话框数据进行检验,任何一个非法则返回错误
	public boolean checkValid()
	{
		// Set true if a checked row is found in either table, so one checked IUB row alone passes
		// the "nothing selected" test below.
		boolean result = false;
		//检查IUB消息类型
		stopEditing(tableIUB);
		for(int row = 0; row < tableIUB.getRowCount(); row++)
		{
			Object object = tableIUB.getValueAt(row, 0);
			// Column 0 holds the checkbox value; a null cell here would throw.
			if(object.equals(Boolean.TRUE))
			{
				result = true;
				break;
			}
		}

		//有效性检查
		Vector vecInvlid = ((TableModel)tableIUB.getModel()).checkValid();
		// The model returns null when every row is valid, otherwise a vector whose elements 0 and
		// 1 are placed into the message; this IUB check runs even when no row is selected
		// anywhere.
		if(vecInvlid != null)
		{
			//如果有效性检查出错,组织出错信息：类型：哪个元素出错
			String strName = traceDlgRes.getString("strMsgTypeIUB");
			String strElementErr = traceDlgRes.getString("strElementErr");
			String strElementTip = traceDlgRes.getString("strElementTip");
			String strTip = strName + ": " + strElementErr
                                                + vecInvlid.get(0).toString()
                                                + strElementTip
                                                + vecInvlid.get(1).toString();
			//显示错误提示信息对话框
			workable.showMessageDialog("Event", strTip);
			return false;
		}

		//检查UU消息类型
		stopEditing(tableUU);
		for(int row = 0; row < tableUU.getRowCount(); row++)
		{
			Object object = tableUU.getValueAt(row, 0);
			if(object.equals(Boolean.TRUE))
			{
				result = true;
				break;
			}
		}
		// Reached only after both loops, e.g. IUB empty and UU empty gives false and stops here.
		if(false == result)
		{
			// The UU panel is made focusable before the no-selection message is shown.
			workable.getComponent("MsgPanelUU").setFocusable(true);
			//提示用户没有选择消息事件
			workable.showMessageDialog("Event", traceDlgRes.getString("strNoEventSelect"));
			return false;
		}

		//有选定的消息事件,有效性检查
		vecInvlid = ((TableModel)tableUU.getModel()).checkValid();
		if(vecInvlid != null)
		{
			//如果有效性检查出错,组织出错信息：类型：哪个元素出错
			String strName = traceDlgRes.getString("strMsgTypeUU");
			String strElementErr = traceDlgRes.getString("strElementErr");
			String strElementTip = traceDlgRes.getString("strElementTip");
			String strTip = strName + ": " + strElementErr
                                                + vecInvlid.get(0).toString()
                                                + strElementTip
                                                + vecInvlid.get(1).toString();
			//显示错误提示信息对话框
			workable.showMessageDialog("Event", strTip);
			return false;
		}

		return true;
	}

	public TraceTaskStruct getTraceTaskStruct() throws OperationException
	{
		try
		{
			//任务头的属性信息
			StringBuffer strbfTitle = new StringBuffer("(");

			String strCellId = workable.getComponentValue("CellId");
			trcStruct.iCellId = Integer.parseInt(strCellId);
			strbfTitle.append(strCellId);

			Object objKey = null;
			Object[] objsValue = null;
			// getSelItem maps each selected row key to its row values; indices 2, 3 and 4 are the
			// three parameter columns sized in initTable.
			HashMap mapEvent = ((TableModel)tableIUB.getModel()).getSelItem();
			Object[] objsId = mapEvent.keySet().toArray();
			for(int i = 0; i < objsId.length; i++)
			{
				objKey = objsId[i];
				objsValue = (Object[])mapEvent.get(objKey);
				// Each selected message adds four entries (key and three parameters) but counts
				// once, so two selected messages give eight entries and iTraceItemNum 2, in
				// HashMap key order rather than table order.
				trcStruct.vecTraceItem.add(objKey);
				trcStruct.vecTraceItem.add(objsValue[2]);
				trcStruct.vecTraceItem.add(objsValue[3]);
				trcStruct.vecTraceItem.add(objsValue[4]);
				trcStruct.iTraceItemNum ++;
			}
			mapEvent = ((TableModel)tableUU.getModel()).getSelItem();
			objsId = mapEvent.keySet().toArray();
			for(int i = 0; i < objsId.length; i++)
			{
				objKey = objsId[i];
				objsValue = (Object[])mapEvent.get(objKey);
				trcStruct.vecTraceItem.add(objKey);
				trcStruct.vecTraceItem.add(objsValue[2]);
				trcStruct.vecTraceItem.add(objsValue[3]);
				trcStruct.vecTraceItem.add(objsValue[4]);
				trcStruct.iTraceItemNum ++;
			}

			//消息跟踪的属性信息,为一个表格数据
			trcStruct.propertyVector = getPropertyTableData();

			//获得标题信息
			strbfTitle.append(")");

			// For CellId "5" the title becomes the strCellTitle text followed by "(5)".
			trcStruct.sTaskTitleInfo = traceDlgRes.getString("strCellTitle") + strbfTitle.toString();
		}
		catch(Exception e)
		{

			// A non-numeric CellId or any other failure is logged, and null is returned instead of
			// the partly filled struct.
			DebugTracer.trace(DebugTracer.EXCEPTION,"NodeB_CellDlgEventHandler",
			"public TraceTaskStruct getTraceTaskStruct()","set dialog data to TaskStruct error");
			return null;
		}

		//保存这个序列化信息
		ser.writeComponentData(strSaveFilePath);

		return trcStruct;
	}

	/**
	 * Returns two rows, each a two-element vector of label and value: the cell id as typed,
	 * unparsed, and a text listing every selected message.
	 */
	public Vector getPropertyTableData()
	{
		Vector propertyTable = new Vector();

		//每行第一项是参数名称,第二项是参数内容
		Vector paraInfo = null;

		//Cell索引号
		String strCellId = workable.getComponentValue("CellId");
		paraInfo = new Vector();
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strCellId")));
		paraInfo.add(strCellId);
		propertyTable.add(paraInfo);

		paraInfo = new Vector();
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strMsgType")));

		Object objKey = null;
		Object[] objsValue = null;
		HashMap mapEvent = ((TableModel)tableIUB.getModel()).getSelItem();
		Object[] objsId = mapEvent.keySet().toArray();
		String strEventNames = "";
		for(int i = 0; i < objsId.length; i++)
		{
			objKey = objsId[i];
			objsValue = (Object[])mapEvent.get(objKey);
			// Each message becomes one line "name: p1, p2, p3" using the name column at index 1;
			// with nothing selected the value stays an empty string.
			strEventNames = strEventNames + objsValue[1].toString() + ": ";
			strEventNames = strEventNames + objsValue[2].toString() + ", ";
			strEventNames = strEventNames + objsValue[3].toString() + ", ";
			strEventNames = strEventNames + objsValue[4].toString() + "\n";
		}
		mapEvent = ((TableModel)tableUU.getModel()).getSelItem();
		objsId = mapEvent.keySet().toArray();
		for(int i = 0; i < objsId.length; i++)
		{
			objKey = objsId[i];
			objsValue = (Object[])mapEvent.get(objKey);
			strEventNames = strEventNames + objsValue[1].toString() + ": ";
			strEventNames = strEventNames + objsValue[2].toString() + ", ";
			strEventNames = strEventNames + objsValue[3].toString() + ", ";
			strEventNames = strEventNames + objsValue[4].toString() + "\n";
		}

		paraInfo.add(strEventNames);
		propertyTable.add(paraInfo);
		return propertyTable;
	}

	/**
	 * Gives -1 both when no component has that name and when the combo box has no selection.
	 */
	public int getComboBoxSlectedIndex(String strComboBoxName)
	{
		int iSelectedIndex = -1;
		JComboBox comboBox = (JComboBox)workable.getComponent(strComboBoxName);
		if(null !=comboBox)
		{
			iSelectedIndex = comboBox.getSelectedIndex();
		}
		return iSelectedIndex;
	}

	/**
	 * Strips only one trailing colon: "Cell ID:" becomes "Cell ID", "a::" becomes "a:"; a null
	 * argument throws.
	 */
	public String deleteEndColon(String strValue)
	{
		String result = strValue;
		if(strValue.endsWith(":"))
		{
			result = strValue.substring(0, strValue.length()-1);
		}
		return result;
	}

	private JTable initTable(final String strPanelName, String strMsgType, String strButtonPanel)
	{
		JPanel tablePanel = (JPanel)workable.getComponent(strPanelName);
		// The panel's layout is replaced so the scroll pane fills its centre.
		tablePanel.setLayout(new BorderLayout());
		// Kept final so the three button listeners below act on this table only.
		final JTable table = new JTable(new TableModel(traceDlgRes,"strColInfo",lmtNEInfo,strMsgType));
		table.setPreferredScrollableViewportSize(new Dimension(500, 300));
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setReorderingAllowed(false);
		JScrollPane scrollPane = new JScrollPane(table);
		tablePanel.add(scrollPane,BorderLayout.CENTER);

		//设置列宽
	    TableColumn colIsSelected = table.getColumn(table.getModel().getColumnName(0));
	    TableColumn colName = table.getColumn(table.getModel().getColumnName(1));
	    TableColumn colPara1 = table.getColumn(table.getModel().getColumnName(2));
	    TableColumn colPara2 = table.getColumn(table.getModel().getColumnName(3));
	    TableColumn colPara3 = table.getColumn(table.getModel().getColumnName(4));
	    // Column 0 is narrowed to checkbox width.
	    colIsSelected.setMaxWidth(20);
		colName.setMaxWidth(450);
		colPara1.setMaxWidth(80);
		colPara2.setMaxWidth(80);
		colPara3.setMaxWidth(80);


		//加入按钮面板的按钮,这些按钮需要在本事件处理类中加入事件处理
		JPanel ButtonPanel = (JPanel)workable.getComponent(strButtonPanel);
		JButton button1 = new JButton(traceDlgRes.getString("strSelAll"));
		JButton button2 = new JButton(traceDlgRes.getString("strClrAll"));
		JButton button3 = new JButton(traceDlgRes.getString("strDefault"));
		button1.setPreferredSize(new Dimension(87, 23));
		button2.setPreferredSize(new Dimension(87, 23));
		button3.setPreferredSize(new Dimension(87, 23));
		ButtonPanel.add(button1);
		ButtonPanel.add(button2);
		ButtonPanel.add(button3);

		//对全选按钮加入事件处理
		button1.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// Sets column 0 only; open editors are committed first, as in the other two
					// buttons.
					stopEditing(tableUU);
					stopEditing(tableIUB);
					for(int i = 0; i < table.getRowCount(); i++)
					{
						table.setValueAt(Boolean.TRUE, i, 0);
					}
				}
			}
			);

		//对清楚所有按钮加入事件处理
		button2.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					stopEditing(tableUU);
					stopEditing(tableIUB);
					for(int i = 0; i < table.getRowCount(); i++)
					{
						table.setValueAt(Boolean.FALSE, i, 0);
					}
				}
			}
			);

		//对恢复默认按钮加入事件处理
		button3.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					stopEditing(tableUU);
					stopEditing(tableIUB);
					// resetTableData restores the model's default values; it works on the model,
					// not cell by cell.
					TableModel tableModel = (TableModel)table.getModel();
					tableModel.resetTableData();
				}
			}
			);

		return table;
	}

	/**
	 * Commits a cell edit in progress so that reads of the table or its model see the typed value;
	 * getEditingRow returns -1 when no cell is being edited, and then nothing is done.
	 */
	private void stopEditing(JTable table)
	{
		 int iEditingRow = table.getEditingRow();
		 int iEditingCol = table.getEditingColumn();
		 if (iEditingRow !=-1)
		 {
		 	table.getCellEditor(iEditingRow, iEditingCol).stopCellEditing();
		 }
	}
}
