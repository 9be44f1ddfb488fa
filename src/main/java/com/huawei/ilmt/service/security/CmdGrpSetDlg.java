/*
 * Lets the user rename command groups through MML commands. The constructor builds a table of
 * group number and name, with only the name editable, and then lists the groups at once. oldNames
 * runs in step with the table rows, so row i is compared with oldNames entry i when OK is pressed.
 * Each changed row is sent as its own SET command through sendCmd. sendCmd returns the report on
 * success or null after showing the error, so callers only test for null.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog setting the names of the command groups: LST CCGN fills a table of the groups that
 * can be changed (third column of the report equal to ReportCmdGrpNo), the name column is edited
 * in place, and OK sends SET CCGN for every changed name. The dialog stays open when a command
 * fails.
 */
public class CmdGrpSetDlg extends JDialog
{
    /**
     * Compared with the return code of FrameworkUtil.sendMML; any other code is turned into text
     * by ErrorCodeMgr.
     */
    private static final int CODE_SUCCESS = 0;

    private LmtResourceBundle strRes = null;

    private ReportResourceUtil rptResUtil = null;

    private DefaultTableModel tableModel = null;

    private JTable table = null;

    private JButton okButton = new JButton();

    private JButton cancelButton = new JButton();

    /**
     * Names as listed, in row order, to find the rows the user changed.
     */
    private List oldNames = new ArrayList();

    public CmdGrpSetDlg(JFrame frame, SafetyModule secModule)
    {
        super(frame, true);
        strRes = LmtResourceBundle.getLmtResBundle(new StringBuffer().append("security").append(File.separator)
            .append("StrResource").toString());
        rptResUtil = ReportResourceUtil.getInstance();
        tableModel = new DefaultTableModel(new Object[] {strRes.getString("CmdGrp"), strRes.getString("CmdGrpName")}, 0)
        {
            public boolean isCellEditable(int row, int column)
            {
                // Column 0 holds the group number used as CG in the SET command, so only column 1,
                // the name, can be edited.
                return 1 == column;
            }
        };
        table = new JTable(tableModel);
        setTitle(strRes.getString("CmdGrpSetDlgTitle"));
        okButton.setText(strRes.getString("OK"));
        cancelButton.setText(strRes.getString("Cancel"));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed();
            }
        });
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(360, 240));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 4));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        // Runs last, once the table exists; if listing fails, the table stays empty and sendCmd
        // has already shown the error.
        listGroups();
    }

    /**
     * Fills the table from LST CCGN: property 0 holds the groups, 1 their names and 2 the flag.
     */
    private void listGroups()
    {
        MMLReport report = sendCmd(new StringBuffer().append("LST CCGN:").append(SafetyModule.strCmdParmConfirm)
            .append(';').toString());
        if (null == report || null == report.Elements || 0 == report.Elements.length)
        {
            return;
        }
        PairProperty[] pairProperty = report.Elements[0].Properties;
        // Properties 0, 1 and 2 are all read below, so fewer than three leaves the table empty.
        if (null == pairProperty || 3 > pairProperty.length)
        {
            return;
        }
        String enNullStr = rptResUtil.getReportString("ReportENNullStr");
        String strCmdGrpNo = rptResUtil.getReportString("ReportCmdGrpNo");
        String strName = null;
        // The loop is bounded by the values of property 0, so properties 1 and 2 must hold at
        // least as many values.
        for (int i = 0; i < pairProperty[0].Values.length; i++)
        {
            // Groups whose flag differs from ReportCmdGrpNo are skipped, so the rows are
            // renumbered. For example, if only listed items 1 and 2 match, they become table rows
            // 0 and 1.
            if (pairProperty[2].Values[i].equalsIgnoreCase(strCmdGrpNo))
            {
                // A name equal to ReportENNullStr, in any case, is shown and stored as an empty
                // string, so leaving that cell untouched counts as unchanged.
                strName = pairProperty[1].Values[i].equalsIgnoreCase(enNullStr) ? "" : pairProperty[1].Values[i];
                tableModel.addRow(new Object[] {pairProperty[0].Values[i], strName});
                oldNames.add(strName);
            }
        }
    }

    private void okButton_actionPerformed()
    {
        if (table.isEditing())
        {
            // Commits a value the user is still typing, so getValueAt below reads it.
            table.getCellEditor().stopCellEditing();
        }
        boolean blChanged = false;
        String strName = null;
        for (int i = 0; i < tableModel.getRowCount(); i++)
        {
            // Trimming makes a name that differs only by surrounding spaces count as unchanged.
            strName = String.valueOf(tableModel.getValueAt(i, 1)).trim();
            if (strName.equals(oldNames.get(i)))
            {
                continue;
            }
            // For group 3 renamed to Admin this builds SET CCGN:CG=3,N="Admin", then the confirm
            // suffix and ';'. The name goes between the quotes as typed.
            MMLReport report = sendCmd(new StringBuffer().append("SET CCGN:CG=").append(tableModel.getValueAt(i, 0))
                .append(",N=\"").append(strName).append('"').append(SafetyModule.strCmdParmConfirmComma).append(';')
                .toString());
            if (null == report)
            {
                // Stops at the first failed row with the dialog open and no success message.
                // Earlier rows were already sent and recorded, so pressing OK again resends only
                // this row and the rows after it.
                return;
            }
            // Recording the new name keeps a later retry from sending this row again.
            oldNames.set(i, strName);
            blChanged = true;
        }
        // If no name changed, the dialog just closes without a message.
        if (blChanged)
        {
            OptionPane.showMessageDialog(this, strRes.getString("ModifySuccess"), strRes.getString("Prompt"),
                JOptionPane.INFORMATION_MESSAGE);
        }
        dispose();
    }

    /**
     * Sends one command while the dialog waits; shows the error and returns null when the send or
     * the command fails.
     */
    private MMLReport sendCmd(final String strCmd)
    {
        SyncCommand syncCmd = new SyncCommand()
        {
            public Object call()
            {
                // The command goes to the default NE of the current login.
                LmtNEInfo neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
                LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
                msgHeader.CommandID = 8;
                MMLReport report = new MMLReport();
                int retCode = FrameworkUtil.sendMML(msgHeader, strCmd, report, neInfo);
                if (CODE_SUCCESS != retCode)
                {
                    // A send failure becomes its error text, not a report.
                    return ErrorCodeMgr.getErrInfo(retCode);
                }
                if (0 != report.ResultCode)
                {
                    // The command reached the NE but reported a nonzero ResultCode, so its
                    // description is returned as the error.
                    return report.ResultDesc;
                }
                return report;
            }
        };
        syncCmd.startCall(this, true);
        Object result = syncCmd.getResult();
        // Only a report counts as success; any other result is logged and shown as a message.
        // String.valueOf shows a null result as "null".
        if (result instanceof MMLReport)
        {
            return (MMLReport) result;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CmdGrpSetDlg", "sendCmd", String.valueOf(result));
        OptionPane.showMessageDialog(this, String.valueOf(result));
        return null;
    }
}
