/*
 * Drives a user-trace dialog that offers two event tables, one built from "[MsgList_CDT_USER_IUB]"
 * and one from "[MsgList_CDT_USER_UU]". The constructor prepares resources, the save file path,
 * the serializer and one task struct. dialogOpening must build both tables before anything reads
 * tableIUB or tableUU, and dialogOpened then restores saved component values. checkValid is meant
 * to pass before getTraceTaskStruct, which fills the struct and saves the dialog values. The
 * selected TraceMethod index picks which inputs are read: 1 reads user count and time window, 2
 * reads the IMSI, and any other index reads CRNCID.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_UserTaskStruct;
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

public class NodeB_UserDlgEventHandler extends TrcEventHandler
{
    /**
     * Message-type argument given to the TableModel that initTable builds for the IUB table.
     */
    private String strMsgTypeIUB = "[MsgList_CDT_USER_IUB]";
    private String strMsgTypeUU = "[MsgList_CDT_USER_UU]";
    /**
     * Set once in the constructor, then used for both reading and writing the saved dialog values.
     */
    private String strSaveFilePath = "";
    private TraceDlgRes traceDlgRes = null;
    private NodeB_Serialization ser = null;
    /**
     * One struct per handler; getTraceTaskStruct fills and returns this same instance on each
     * call.
     */
    private NodeB_UserTaskStruct trcStruct = null;
    /**
     * Both tables stay null until dialogOpening runs, and every other method here dereferences
     * them.
     */
    private JTable tableIUB = null;
    private JTable tableUU = null;

    public NodeB_UserDlgEventHandler(BuilderWorkable workable, TraceTaskMgr taskMgr, String strNodeName,
            Short sTaskType) {
        super(workable, taskMgr, strNodeName, sTaskType);

        // Resources are initialised for this handler's NE info before the shared instance is
        // fetched.
        TraceDlgRes.initResource(lmtNEInfo);
        traceDlgRes = TraceDlgRes.getInstance();
        strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_User.dsf";
        ser = new NodeB_Serialization(workable, strSaveFilePath);
        trcStruct = new NodeB_UserTaskStruct();
    }

    /**
     * Puts each table into its named panel and its Select All, Clear All and Default buttons into
     * the matching button panel.
     */
    public void dialogOpening() {
        tableIUB = initTable("MsgPanelIUB", strMsgTypeIUB, "ButtonPanelIUB");
        tableUU = initTable("MsgPanelUU", strMsgTypeUU, "ButtonPanelUU");
    }

    @Override
    public void  dialogOpened() {
        super.dialogOpened();
        // Loads the values last written by getTraceTaskStruct back into the dialog's components.
        ser.readComponentData(strSaveFilePath);
    }

    public boolean checkValid() {
        // Same byte cast as getTraceTaskStruct uses. With no TraceMethod combo the index is -1 and
        // neither branch runs.
        int iTraceMethod = (byte) getComboBoxSlectedIndex("TraceMethod");
        if (1 == iTraceMethod) {
            String strBeginTime = workable.getComponentValue("BeginTime");
            String strEndTime = workable.getComponentValue("EndTime");

            // The times are compared as text, which follows time order only while both keep the
            // fixed "yyyy-MM-dd HH:mm" width. An end time equal to the begin time is rejected as
            // well.
            if (strBeginTime.compareTo(strEndTime) >= 0) {
                workable.showMessageDialog("MsgType", traceDlgRes.getString("strTimeErr"));
                return false;
            }
        } else
           if (2 == iTraceMethod) {
                    int iImsiLength = workable.getComponentValue("IMSIID").length();
                    // An empty IMSI passes, 1 to 5 characters are rejected, and 6 or more pass.
                    if (iImsiLength > 0 && iImsiLength < 6) {
                        workable.showMessageDialog("IMSI", traceDlgRes.getString("strIMSIErr"));
                        return false;
                    }
           }

       boolean isSelected = false;
       // Ends any active cell edit so the edited check box value is in the model before it is
       // read.
       stopEditing(tableIUB);
        for (int i = 0; i < tableIUB.getRowCount(); i++) {
            // Column 0 holds the Boolean selection flag; the first checked row is enough.
            if (tableIUB.getValueAt(i, 0).equals(Boolean.TRUE)) {
                isSelected = true;
                break;
            }
        }

        TableModel tableModel = (TableModel) tableIUB.getModel();
        // A non-null result means an invalid entry, and its elements 0 and 1 are placed into the
        // message.
        Vector vecInvlid = tableModel.checkValid();

        if (null != vecInvlid) {
            String strName = traceDlgRes.getString("strMsgTypeIUB");
            String strElementErr = traceDlgRes.getString("strElementErr");
            String strElementTip = traceDlgRes.getString("strElementTip");
            String strTip = strName + ": " + strElementErr + vecInvlid.get(0).toString() +
                            strElementTip + vecInvlid.get(1).toString();
            workable.showMessageDialog("Event", strTip);
            return false;
        }

        stopEditing(tableUU);
        for (int i = 0; i < tableUU.getRowCount(); i++) {
            if (tableUU.getValueAt(i, 0).equals(Boolean.TRUE)) {
                isSelected = true;
                break;
            }
        }

        // The check covers both tables, so one checked row in either table passes. The IUB entries
        // have already been checked by this point, and the UU entries are checked after it.
        if (false == isSelected) {
            workable.getComponent("MsgPanelUU").setFocusable(true);
            workable.showMessageDialog("Event", traceDlgRes.getString("strNoEventSelect"));
            return false;
        }

        tableModel = (TableModel) tableUU.getModel();
        vecInvlid = tableModel.checkValid();

        if (null != vecInvlid) {
            String strName = traceDlgRes.getString("strMsgTypeUU");
            String strElementErr = traceDlgRes.getString("strElementErr");
            String strElementTip = traceDlgRes.getString("strElementTip");
            String strTip = strName + ": " + strElementErr + vecInvlid.get(0).toString() +
                            strElementTip + vecInvlid.get(1).toString();
            workable.showMessageDialog("Event", strTip);
            return false;
        }
        return true;
    }

    /**
     * Fills trcStruct from the dialog and saves the dialog values. Any exception is traced and
     * null is returned instead of the partly filled struct.
     */
    public TraceTaskStruct getTraceTaskStruct() throws OperationException {
        try {
            StringBuffer strbfTitle = new StringBuffer("(");

            String strTraceMethod = workable.getComponentValue("TraceMethod");
            strbfTitle.append(strTraceMethod);
            // The struct's trace method is set here first, because getPropertyTableData, called
            // further down, branches on this field.
            trcStruct.byTraceMethod = (byte) getComboBoxSlectedIndex("TraceMethod");

            if (1 == trcStruct.byTraceMethod) {
                String strTraceUserNum = workable.getComponentValue("TraceUserNum");
                // The user count is truncated to a byte, so 300 becomes 44.
                trcStruct.byTraceUserNum = (byte) Integer.parseInt(strTraceUserNum);
                strbfTitle.append(", ").append(strTraceUserNum);

                // times are given as "yyyy-MM-dd HH:mm"
                String strBeginTime = workable.getComponentValue("BeginTime");
                // For "Y-M-D h:m", split("-") gives Y, M and "D h:m"; the day is the part of [2]
                // before the space, and the hour and minute come from splitting the part after the
                // space on ":".
                trcStruct.iBeginYear = Integer.parseInt(strBeginTime.split("-")[0]);
                trcStruct.byBeginMonth = Byte.parseByte(strBeginTime.split("-")[1]);
                trcStruct.byBeginDay = Byte.parseByte(strBeginTime.split("-")[2].split(" ")[0]);
                trcStruct.byBeginHour = Byte.parseByte(strBeginTime.split(" ")[1].split(":")[0]);
                trcStruct.byBeginMinute = Byte.parseByte(strBeginTime.split(" ")[1].split(":")[1]);
                strbfTitle.append(", ").append(strBeginTime);

                String strEndTime = workable.getComponentValue("EndTime");
                trcStruct.iEndYear = Integer.parseInt(strEndTime.split("-")[0]);
                trcStruct.byEndMonth = Byte.parseByte(strEndTime.split("-")[1]);
                trcStruct.byEndDay = Byte.parseByte(strEndTime.split("-")[2].split(" ")[0]);
                trcStruct.byEndHour = Byte.parseByte(strEndTime.split(" ")[1].split(":")[0]);
                trcStruct.byEndMinute = Byte.parseByte(strEndTime.split(" ")[1].split(":")[1]);
                strbfTitle.append(", ").append(strEndTime);
            } else if (2 == trcStruct.byTraceMethod) {
                String strIMSIID = workable.getComponentValue("IMSIID");
                // Each IMSI character is parsed on its own as one digit. A non-digit throws and is
                // caught below, and the method then returns null.
                trcStruct.byImsiLength = (byte) strIMSIID.length();

                for (int i = 0; i < strIMSIID.length(); i++) {
                    trcStruct.bysIMSIID[i] = (byte) Integer.parseInt(strIMSIID.charAt(i) + "");
                }

                strbfTitle.append(", ").append(strIMSIID);
            } else {
                String strRNCID = workable.getComponentValue("CRNCID");
                // Parsed as a long and then narrowed to int, so 4294967295 is stored as -1.
                trcStruct.iRNCID = (int) Long.parseLong(strRNCID);
                strbfTitle.append(", ").append(strRNCID);
            }

            // The map of selected rows is keyed by item id with the row values as Object[]. Each
            // selected item adds four entries (key and columns 2 to 4) to vecTraceItem and adds
            // one to iTraceItemNum. HashMap iteration order is unspecified, so the order of items
            // may vary.
            HashMap mapEvent = ((TableModel) tableIUB.getModel()).getSelItem();
            Object[] objsId = mapEvent.keySet().toArray();

            for (int i = 0; i < objsId.length; i++) {
                Object objKey = objsId[i];
                Object[] objsValue = (Object[]) mapEvent.get(objKey);

                trcStruct.vecTraceItem.add(objKey);
                trcStruct.vecTraceItem.add(objsValue[2]);
                trcStruct.vecTraceItem.add(objsValue[3]);
                trcStruct.vecTraceItem.add(objsValue[4]);
                trcStruct.iTraceItemNum++;
            }

            mapEvent = ((TableModel) tableUU.getModel()).getSelItem();
            objsId = mapEvent.keySet().toArray();

            for (int i = 0; i < objsId.length; i++) {
                Object objKey = objsId[i];
                Object[] objsValue = (Object[]) mapEvent.get(objKey);

                trcStruct.vecTraceItem.add(objKey);
                trcStruct.vecTraceItem.add(objsValue[2]);
                trcStruct.vecTraceItem.add(objsValue[3]);
                trcStruct.vecTraceItem.add(objsValue[4]);
                trcStruct.iTraceItemNum++;
            }
            
            // This must come after byTraceMethod is set, because the property rows branch on it.
            trcStruct.propertyVector = getPropertyTableData();               

            strbfTitle.append(")");
            // The title is strUserTitle followed by the collected parts, for example with IMSI
            // tracing: strUserTitle + "(<method text>, 123456)".
            trcStruct.sTaskTitleInfo = traceDlgRes.getString("strUserTitle") + strbfTitle.toString();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_UserDlgEventHandler",
                    "public TraceTaskStruct getTraceTaskStruct()",
                    "set dialog data to TaskStruct error" + ex.toString());
            return null;
        }

        // Saving is reached only when filling succeeded; a caught exception returns null without
        // writing.
        ser.writeComponentData(strSaveFilePath);

        return trcStruct;
    }

    /**
     * Builds display rows, each a two-element Vector of label (trailing colon removed) and value.
     * The method-specific rows depend on trcStruct.byTraceMethod, so getTraceTaskStruct must have
     * set it first.
     */
    public Vector getPropertyTableData() {
        Vector  propertyTable = new Vector();
        String strTraceMethod = workable.getComponentValue("TraceMethod");
        Vector paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strTraceMethod")));
        paraInfo.add(strTraceMethod);
        propertyTable.add(paraInfo);

        if (1 == trcStruct.byTraceMethod) {
            String strTraceUserNum = workable.getComponentValue("TraceUserNum");
            paraInfo = new Vector();
            paraInfo.add(deleteEndColon(traceDlgRes.getString("strTraceUserNum")));
            paraInfo.add(strTraceUserNum);
            propertyTable.add(paraInfo);
            
            String strBeginTime = workable.getComponentValue("BeginTime");
            paraInfo = new Vector();
            paraInfo.add(deleteEndColon(traceDlgRes.getString("strBeginTime")));
            paraInfo.add(strBeginTime);
            propertyTable.add(paraInfo);

            String strEndTime = workable.getComponentValue("EndTime");
            paraInfo = new Vector();
            paraInfo.add(deleteEndColon(traceDlgRes.getString("strEndTime")));
            paraInfo.add(strEndTime);
            propertyTable.add(paraInfo);            
            
        } else if (2 == trcStruct.byTraceMethod) {
            String strIMSIID = workable.getComponentValue("IMSIID");
            paraInfo = new Vector();
            paraInfo.add(deleteEndColon(traceDlgRes.getString("strIMSIID")));
            paraInfo.add(strIMSIID);
            propertyTable.add(paraInfo);            
        } else {
            String strRNCID = workable.getComponentValue("CRNCID");
            paraInfo = new Vector();
            paraInfo.add(deleteEndColon(traceDlgRes.getString("strCRNCID")));
            paraInfo.add(strRNCID);
            propertyTable.add(paraInfo);            
        }

        paraInfo = new Vector();
        // The last row gathers every selected event from both tables, one line each as "col1:
        // col2, col3, col4".
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strMsgType")));

        HashMap mapEvent = ((TableModel) tableIUB.getModel()).getSelItem();
        Object[] objsId = mapEvent.keySet().toArray();
        String strEventNames = "";

        for (int i = 0; i < objsId.length; i++) {
            Object objKey = objsId[i];
            Object[] objsValue = (Object[]) mapEvent.get(objKey);
            strEventNames += objsValue[1].toString() + ": ";
            strEventNames += objsValue[2].toString() + ", ";
            strEventNames += objsValue[3].toString() + ", ";
            strEventNames += objsValue[4].toString() + "\n";
        }

        mapEvent = ((TableModel) tableUU.getModel()).getSelItem();
        objsId = mapEvent.keySet().toArray();

        for (int i = 0; i < objsId.length; i++) {
            Object objKey = objsId[i];
            Object[] objsValue = (Object[]) mapEvent.get(objKey);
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
     * Returns -1 when no component has that name. A component of another type makes the cast throw
     * ClassCastException.
     */
    public int getComboBoxSlectedIndex(String strComboBoxName) {
        int iSelectedIndex = -1;

        JComboBox comboBox = (JComboBox) workable.getComponent(strComboBoxName);
        if (null != comboBox) {
            iSelectedIndex = comboBox.getSelectedIndex();
        }

        return iSelectedIndex;
    }
    
    /**
     * Removes only one trailing colon, so "Name::" becomes "Name:".
     */
    public String deleteEndColon(String strValue) {
        String result = strValue;
        
        if (strValue.endsWith(":")) {
            result = strValue.substring(0, strValue.length() - 1);
        }

        return result;
    }

    private JTable initTable(String strPanelName, String strMsgType, String strButtonPanel) {
        JPanel tablePanel = (JPanel) workable.getComponent(strPanelName);
        tablePanel.setLayout(new BorderLayout());
        
        // The final local is captured by the button listeners, so each button set acts on its own
        // table.
        final JTable table = new JTable(new TableModel(traceDlgRes, "strColInfo", lmtNEInfo, strMsgType));
        table.setPreferredScrollableViewportSize(new Dimension(500, 300));
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setReorderingAllowed(false);
        JScrollPane scrollPane = new JScrollPane(table);
        tablePanel.add(scrollPane, BorderLayout.CENTER);

        // Columns are looked up by the model's header names, so the model must supply at least
        // five columns with distinct names.
        javax.swing.table.TableColumn colIsSelected = table.getColumn(table.getModel().getColumnName(0));
        javax.swing.table.TableColumn colName = table.getColumn(table.getModel().getColumnName(1));
        javax.swing.table.TableColumn colPara1 = table.getColumn(table.getModel().getColumnName(2));
        javax.swing.table.TableColumn colPara2 = table.getColumn(table.getModel().getColumnName(3));
        javax.swing.table.TableColumn colPara3 = table.getColumn(table.getModel().getColumnName(4));

        // Caps the widths so the check box column stays narrow and the three parameter columns
        // stay compact.
        colIsSelected.setMaxWidth(20);
        colName.setMaxWidth(450);
        colPara1.setMaxWidth(80);
        colPara2.setMaxWidth(80);
        colPara3.setMaxWidth(80);

        JPanel ButtonPanel = (JPanel) workable.getComponent(strButtonPanel);
        JButton button1 = new JButton(traceDlgRes.getString("strSelAll"));
        JButton button2 = new JButton(traceDlgRes.getString("strClrAll"));
        JButton button3 = new JButton(traceDlgRes.getString("strDefault"));
        button1.setPreferredSize(new Dimension(87, 23));
        button2.setPreferredSize(new Dimension(87, 23));
        button3.setPreferredSize(new Dimension(87, 23));
        ButtonPanel.add(button1);
        ButtonPanel.add(button2);
        ButtonPanel.add(button3);

        button1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {               
                // Open edits in both tables are ended first, so an active editor cannot later
                // write its old value over the change.
                stopEditing(tableUU);
                stopEditing(tableIUB);

                for (int i = 0; i < table.getRowCount(); i++) {
                    // Sets column 0 through the table, so the change goes to the model.
                    table.setValueAt(Boolean.TRUE, i, 0);
                }
            }
        });

        button2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {            
                stopEditing(tableUU);
                stopEditing(tableIUB);

                for (int i = 0; i < table.getRowCount(); i++) {
                    table.setValueAt(Boolean.FALSE, i, 0);
                }
            }
        });

        button3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {            
                stopEditing(tableUU);
                stopEditing(tableIUB);

                TableModel tableModel = (TableModel) table.getModel();
                // Ends edits in both tables, then lets the model reset its own data.
                tableModel.resetTableData();
            }
        });

        return table;
    }

    /**
     * Does nothing when no cell is being edited. stopCellEditing commits the editor's value to the
     * model.
     */
    private void stopEditing(JTable table) {
        int iEditingRow = table.getEditingRow();
        int iEditingCol = table.getEditingColumn();
        if (iEditingRow != -1) {
            table.getCellEditor(iEditingRow, iEditingCol).stopCellEditing();
        }
    }
}
