/*
 * Builds a DSP trace task from a dialog holding cabinet, frame, slot and DSP ID fields plus two
 * message tables, IUB and UU, each with its own Select All / Clear All / Default buttons. The
 * constructor prepares resources, the save path and one task struct. dialogOpening creates both
 * tables inside named panels, and dialogOpened restores saved field data. checkValid checks rows
 * in both tables, then getTraceTaskStruct parses the fields, copies selected rows into the struct,
 * builds the property table and saves the dialog data. tableIUB and tableUU are shared by all of
 * these, so dialogOpening must run before any method that reads them.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_DspTaskStruct;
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

/**
 * DSP跟踪任务对话框事件处理类
 */
public class NodeB_DSPDlgEventHandler extends TrcEventHandler
{
    // trace dsp for IUB
    private String strMsgTypeIUB = "[MsgList_CDT_DSP_IUB]";
    
    // trace dsp for UU
    private String strMsgTypeUU = "[MsgList_CDT_DSP_UU]";
    
    // IUB消息表格
    private JTable tableIUB = null;
    
    // UU消息表格
    private JTable tableUU = null;
    
    // 对话框数据保存路径
    private String strSaveFilePath = "";
    
    // 对话框资源
    private TraceDlgRes traceDlgRes = null;
    
    // 对话框数据序列化
    private NodeB_Serialization ser = null;
    
    // 跟踪任务结构
    private NodeB_DspTaskStruct trcStruct = null;
    
    /**
     * <构造函数>
     * @param workable 面板对象
     * @param taskMgr 任务信息管理对象
     * @param strNodeName 节点名称
     * @param sTaskType 任务类型
     */
    public NodeB_DSPDlgEventHandler(final BuilderWorkable workable, final TraceTaskMgr taskMgr,
            final String strNodeName, final Short sTaskType)
    {
        super(workable, taskMgr, strNodeName, sTaskType);
        
        // lmtNEInfo is inherited from TrcEventHandler and is available only after the super call.
        // Resources are initialised before getInstance is read into traceDlgRes.
        TraceDlgRes.initResource(lmtNEInfo);
        
        traceDlgRes = TraceDlgRes.getInstance();
        
        // 保存文件路径
        strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_DSP.dsf";
        
        // 序列化对象
        ser = new NodeB_Serialization(workable, strSaveFilePath);
        
        // 任务结构
        trcStruct = new NodeB_DspTaskStruct();
    }
    
    /**
     * dialogOpening
     */
    public void dialogOpening()
    {
        // IUB表格初始化
        tableIUB = initTable("MsgPanelIUB", strMsgTypeIUB, "ButtonPanelIUB");
        
        // UU表格初始化
        tableUU = initTable("MsgPanelUU", strMsgTypeUU, "ButtonPanelUU");
    }
    
    /**
     * dialogOpened
     */
    @Override
    public void dialogOpened()
    {
        super.dialogOpened();
        
        // 读取保存的对话框数据
        ser.readComponentData(strSaveFilePath);
    }
    
    /**
     * checkValid
     * @return true：数据校验通过 false：数据校验不通过
     */
    public boolean checkValid()
    {
        // Commits an open cell edit so that getValueAt and the model check see the value just
        // typed, not the one from before the edit.
        stopEditing(tableIUB);
        
        // One flag serves both loops, so the check passes if any row in either table is ticked in
        // column 0. For example, one ticked IUB row and no ticked UU rows still leaves isSelected
        // true.
        boolean isSelected = false;
        
        for (int i = 0; i < tableIUB.getRowCount(); i++)
        {
            // 检查是否有被选中的项
            if (tableIUB.getValueAt(i, 0).equals(Boolean.TRUE))
            {
                isSelected = true;
                break;
            }
        }
        
        // A null result means the IUB table is valid. Otherwise elements 0 and 1 of the vector
        // fill the message. The IUB check runs before the UU rows are scanned, so an IUB error is
        // reported even when nothing is selected.
        Vector vecInvlid = ((TableModel)tableIUB.getModel()).checkValid();
        if (null != vecInvlid)
        {
            String strName = traceDlgRes.getString("strMsgTypeIUB");
            String strElementErr = traceDlgRes.getString("strElementErr");
            String strElementTip = traceDlgRes.getString("strElementTip");
            
            // The message has the form "<table name>: <error text><element 0><tip text><element
            // 1>".
            String strTip = strName + ": " + strElementErr + vecInvlid.get(0).toString() + strElementTip
                    + vecInvlid.get(1).toString();
            workable.showMessageDialog("Event", strTip);
            return false;
        }
        
        // The UU editor is committed only here, after the IUB checks have passed.
        stopEditing(tableUU);
        
        for (int i = 0; i < tableUU.getRowCount(); i++)
        {
            // 检查是否有被选中的项
            if (tableUU.getValueAt(i, 0).equals(Boolean.TRUE))
            {
                isSelected = true;
                break;
            }
        }
        
        // Reached only after both tables have been scanned, so this message appears only when no
        // row in either table is ticked.
        if (false == isSelected)
        {
            workable.getComponent("MsgPanelUU").setFocusable(true);
            workable.showMessageDialog("Event", traceDlgRes.getString("strNoEventSelect"));
            return false;
        }
        
        // UU validity is checked last, after the selection check.
        vecInvlid = ((TableModel)tableUU.getModel()).checkValid();
        if (null != vecInvlid)
        {
            String strName = traceDlgRes.getString("strMsgTypeUU");
            String strElementErr = traceDlgRes.getString("strElementErr");
            String strElementTip = traceDlgRes.getString("strElementTip");
            
            String strTip = strName + ": " + strElementErr + vecInvlid.get(0).toString() + strElementTip
                    + vecInvlid.get(1).toString();
            workable.showMessageDialog("Event", strTip);
            return false;
        }
        
        return true;
    }
    
    /**
     * getTraceTaskStruct
     * @return TraceTaskStruct 任务对象
     * @exception OperationException 自定义异常
     */
    public TraceTaskStruct getTraceTaskStruct() throws OperationException
    {
        try
        {
            // Only "(" and ")" are appended to this buffer, so the title always ends in "()".
            StringBuffer strbfTitle = new StringBuffer("(");
            
            // CabinetNo
            String strCabinetNo = workable.getComponentValue("CabinetNo");
            // Byte.parseByte accepts only -128..127 and throws on empty or non-numeric text. The
            // exception is caught below.
            trcStruct.byCabinetNo = Byte.parseByte(strCabinetNo);
            
            // FrameNo
            String strFrameNo = workable.getComponentValue("FrameNo");
            trcStruct.byFrameNo = Byte.parseByte(strFrameNo);
            
            // SlotID
            String strSlotID = workable.getComponentValue("SlotID");
            trcStruct.bySlotID = Byte.parseByte(strSlotID);
            
            // DSPID
            String strDspID = workable.getComponentValue("DspID");
            trcStruct.DspID = Byte.parseByte(strDspID);
            
            // IUB信息
            HashMap mapEvent = ((TableModel)tableIUB.getModel()).getSelItem();
            // For each selected row, the map key and elements 2, 3 and 4 of its value array are
            // appended. vecTraceItem therefore grows by four entries per row, and iTraceItemNum
            // counts rows. Two IUB rows and one UU row give 12 entries and a count of 3. The order
            // follows HashMap iteration, not the row order in the table.
            Object[] objsId = mapEvent.keySet().toArray();
            for (int i = 0; i < objsId.length; i++)
            {
                Object objKey = objsId[i];
                Object[] objsValue = (Object[])mapEvent.get(objKey);
                
                trcStruct.vecTraceItem.add(objKey);
                trcStruct.vecTraceItem.add(objsValue[2]);
                trcStruct.vecTraceItem.add(objsValue[3]);
                trcStruct.vecTraceItem.add(objsValue[4]);
                trcStruct.iTraceItemNum++;
            }
            
            // UU信息
            mapEvent = ((TableModel)tableUU.getModel()).getSelItem();
            objsId = mapEvent.keySet().toArray();
            for (int i = 0; i < objsId.length; i++)
            {
                Object objKey = objsId[i];
                Object[] objsValue = (Object[])mapEvent.get(objKey);
                
                trcStruct.vecTraceItem.add(objKey);
                trcStruct.vecTraceItem.add(objsValue[2]);
                trcStruct.vecTraceItem.add(objsValue[3]);
                trcStruct.vecTraceItem.add(objsValue[4]);
                trcStruct.iTraceItemNum++;
            }
            
            // Must come after the parsing above, because getPropertyTableData reads the byte
            // fields just set on trcStruct.
            trcStruct.propertyVector = getPropertyTableData();
            strbfTitle.append(")");
            trcStruct.sTaskTitleInfo = traceDlgRes.getString("strDSPTitle") + strbfTitle.toString();
        }
        catch (Exception ex)
        {
            // Exceptions are logged here, and null is returned instead of the partly filled
            // trcStruct.
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_CellDlgEventHandler",
                    "public TraceTaskStruct getTraceTaskStruct()", "set dialog data to TaskStruct error");
            return null;
        }
        
        // 保存对话框数据
        ser.writeComponentData(strSaveFilePath);
        
        // Dialog data is saved only when the try block finishes. An exception returns null before
        // the write.
        return trcStruct;
    }
    
    /**
     * getPropertyTableData
     * @return Vector 属性表格数据
     */
    public Vector getPropertyTableData()
    {
        // Each row is a two-element Vector holding a label, with its trailing colon removed, and a
        // value. There are rows for cabinet, frame, slot and message types.
        Vector propertyTable = new Vector();
        
        // 柜号
        Vector paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strCabinetNo")));
        // Integer.toString on the byte gives a signed decimal, so a parsed value of -1 shows as
        // "-1".
        paraInfo.add(Integer.toString(trcStruct.byCabinetNo));
        propertyTable.add(paraInfo);
        
        // 框号
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strFrameNo")));
        paraInfo.add(Integer.toString(trcStruct.byFrameNo));
        propertyTable.add(paraInfo);
        
        // 装置槽位
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strSlotID")));
        paraInfo.add(Integer.toString(trcStruct.bySlotID));
        propertyTable.add(paraInfo);
        
        // 消息类型
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strMsgType")));
        
        // Selected rows of both tables are joined into one string, one line per row as "<element
        // 1>: <element 2>, <element 3>, <element 4>\n". A row with values X, 1, 2, 3 gives "X: 1,
        // 2, 3\n". The string is empty when nothing is selected.
        HashMap mapEvent = ((TableModel)tableIUB.getModel()).getSelItem();
        Object[] objsId = mapEvent.keySet().toArray();
        String strEventNames = "";
        for (int i = 0; i < objsId.length; i++)
        {
            Object objKey = objsId[i];
            Object[] objsValue = (Object[])mapEvent.get(objKey);
            strEventNames += objsValue[1].toString() + ": ";
            strEventNames += objsValue[2].toString() + ", ";
            strEventNames += objsValue[3].toString() + ", ";
            strEventNames += objsValue[4].toString() + "\n";
        }
        
        mapEvent = ((TableModel)tableUU.getModel()).getSelItem();
        objsId = mapEvent.keySet().toArray();
        for (int i = 0; i < objsId.length; i++)
        {
            Object objKey = objsId[i];
            Object[] objsValue = (Object[])mapEvent.get(objKey);
            strEventNames += objsValue[1].toString() + ": ";
            strEventNames += objsValue[2].toString() + ", ";
            strEventNames += objsValue[3].toString() + ", ";
            strEventNames += objsValue[4].toString() + "\n";
        }
        
        paraInfo.add(strEventNames);
        
        propertyTable.add(paraInfo);
        
        return propertyTable;
    }
    
    /**
     * getComboBoxSlectedIndex
     * @param strComboBoxName 下拉框对象
     * @return int 选中项序号
     */
    public int getComboBoxSlectedIndex(String strComboBoxName)
    {
        // Returns -1 when no component has that name or when the combo box has no selection. A
        // component of another type causes a ClassCastException at the cast.
        int iSelectedIndex = -1;
        
        JComboBox comboBox = (JComboBox)workable.getComponent(strComboBoxName);
        if (null != comboBox)
        {
            iSelectedIndex = comboBox.getSelectedIndex();
        }
        
        return iSelectedIndex;
    }
    
    /**
     * deleteEndColon
     * @param strValue 数据内容
     * @return String 去掉":"的数据内容
     */
    public String deleteEndColon(String strValue)
    {
        String result = strValue;
        // Only one trailing colon is removed, so "Slot::" becomes "Slot:". A null argument throws
        // NullPointerException.
        if (strValue.endsWith(":"))
        {
            result = strValue.substring(0, strValue.length() - 1);
        }
        return result;
    }
    
    /**
     * 初始化消息表格及其按钮面板
     * @param strPanelName strPanelName
     * @param strMsgType strMsgType 
     * @param strButtonPanel strButtonPanel
     * @return JTable
     */
    private JTable initTable(String strPanelName, String strMsgType, String strButtonPanel)
    {
        // get the panel.
        JPanel tablePanel = (JPanel)workable.getComponent(strPanelName);
        // With BorderLayout, the scroll pane added at CENTER fills the panel.
        tablePanel.setLayout(new BorderLayout());
        
        // Each table gets its own model, built from the "strColInfo" resource key and the message
        // section name passed in. That is how the IUB and UU tables differ.
        JTable table = new JTable(new TableModel(traceDlgRes, "strColInfo", lmtNEInfo, strMsgType));
        table.setPreferredScrollableViewportSize(new Dimension(500, 300));
        
        JTableHeader tableHeader = table.getTableHeader();
        // Column reordering is disabled because getValueAt and setValueAt on the JTable use view
        // column indexes. Column 0 must stay the checkbox column, and columns 1 to 4 are read by
        // position.
        tableHeader.setReorderingAllowed(false);
        
        JScrollPane scrollPane = new JScrollPane(table);
        
        // add the scroll pane to the panel.
        tablePanel.add(scrollPane, BorderLayout.CENTER);
        
        // 列宽设置
        TableColumn colIsSelected = table.getColumn(table.getModel().getColumnName(0));
        // getColumn looks each column up by its header name as reported by the model.
        TableColumn colName = table.getColumn(table.getModel().getColumnName(1));
        TableColumn colPara1 = table.getColumn(table.getModel().getColumnName(2));
        TableColumn colPara2 = table.getColumn(table.getModel().getColumnName(3));
        TableColumn colPara3 = table.getColumn(table.getModel().getColumnName(4));
        
        // The checkbox column is capped at 20 pixels and the three parameter columns at 80 each.
        colIsSelected.setMaxWidth(20);
        colName.setMaxWidth(450);
        colPara1.setMaxWidth(80);
        colPara2.setMaxWidth(80);
        colPara3.setMaxWidth(80);
        
        // 按钮面板
        JPanel ButtonPanel = (JPanel)workable.getComponent(strButtonPanel);
        
        // Button labels come from resources, and each call adds three new buttons to the named
        // button panel.
        JButton button1 = new JButton(traceDlgRes.getString("strSelAll"));
        JButton button2 = new JButton(traceDlgRes.getString("strClrAll"));
        JButton button3 = new JButton(traceDlgRes.getString("strDefault"));
        
        // All three buttons share one preferred size of 87 by 23.
        button1.setPreferredSize(new Dimension(87, 23));
        button2.setPreferredSize(new Dimension(87, 23));
        button3.setPreferredSize(new Dimension(87, 23));
        
        ButtonPanel.add(button1);
        ButtonPanel.add(button2);
        ButtonPanel.add(button3);
        
        // 全选
        button1.addActionListener(new ActionListener()
        {
            /**
             * actionPerformed
             * @param event event
             */
            public void actionPerformed(ActionEvent event)
            {
                // table is the one created in this call, so each button panel acts only on its own
                // table. Open editors are committed first, as in the other two buttons.
                stopEditing(tableUU);
                
                stopEditing(tableIUB);
                
                // Sets column 0 of every row to TRUE through the table, so the model stores the
                // change.
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    table.setValueAt(Boolean.TRUE, i, 0);
                }
            }
        });
        
        // 全清
        button2.addActionListener(new ActionListener()
        {
            /**
             * actionPerformed
             * @param event event
             */
            public void actionPerformed(ActionEvent event)
            {
                // Commits any open edit first, so an edit in progress cannot overwrite the cleared
                // value afterwards.
                stopEditing(tableUU);
                
                stopEditing(tableIUB);
                
                // Sets column 0 of every row to FALSE.
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    table.setValueAt(Boolean.FALSE, i, 0);
                }
            }
        });
        
        // 恢复默认
        button3.addActionListener(new ActionListener()
        {
            /**
             * actionPerformed
             * @param event event
             */
            public void actionPerformed(ActionEvent event)
            {
                stopEditing(tableUU);
                
                stopEditing(tableIUB);
                
                // resetTableData restores the model's default rows for this table only.
                TableModel tableModel = (TableModel)table.getModel();
                // 恢复默认值
                tableModel.resetTableData();
            }
        });
        
        // The caller stores this table in tableIUB or tableUU. The button listeners use the local
        // table, so they act on their own table without depending on those fields.
        return table;
    }
    
    /**
     * 结束表格的单元格编辑
     * @param table table
     */
    private void stopEditing(JTable table)
    {
        // Stop edit.
        int iEditingRow = table.getEditingRow();
        // getEditingRow and getEditingColumn return -1 when no cell is being edited. The editor is
        // then looked up only when a row is in edit.
        int iEditingCol = table.getEditingColumn();
        
        if (-1 != iEditingRow)
        {
            // stopCellEditing commits the editor value into the model. If the editor rejects the
            // value, it returns false and the cell stays in edit.
            table.getCellEditor(iEditingRow, iEditingCol).stopCellEditing();
        }
    }
}
