/*
 * Fetches the operator list from the default network element and shows operator dialogs built on
 * that list. `showAddOpDlg` opens its dialog only if the session ID is unchanged after the dialog
 * initialises. The delete and modify dialogs are shown only when `sendMML` succeeds. `sendMML`
 * sends the `LSTOPCMD` list command and checks the transport code and then the report's
 * `ResultCode`. On success, `analyseReport` and `delRepItem` turn the report into a two-column
 * (name, status) table with one row per distinct operator name, which becomes the dialog's table
 * model.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Account {
    
    /**
     * Starting capacity of the two lists in `delRepItem`; they grow past it when more distinct
     * names are found.
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    
    /**
     * Command that lists the operators.
     * */
    private final String LSTOPCMD = new StringBuffer().
        append("LST OP:").append(SafetyModule.strCmdParmConfirm).
        append(';').toString();
    private JFrame mainFrame = null;
    private LmtResourceBundle strRes = null;
    
    /**
     * Passed unchanged into every dialog this class creates.
     */
    private SafetyModule secModule = null;
    
    /**
     * ReportOPName
     * */
    private final String OPNAME_COLUMN;
    /**
     * ReportStatus
     * */
    private final String OPSTATUS_COLUMN;
    
    private ReportResourceUtil rptResUtil = null;

    /**
     * Compared with both the transport return code and the report's own `ResultCode` in `sendMML`.
     */
    private static final int CODE_SUCCESS = 0;
    
    /**
     * <constructor of class>
     *
     * @param secModule ManageModel
     */
    public Account(SafetyModule secModule) {
        this.mainFrame = FrameworkUtilities.getMainFrame();
        this.strRes = LmtResourceBundle.getLmtResBundle(new
            StringBuffer().append("security").append(File.separator)
            .append("StrResource").toString());
        if (null == strRes) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Account",
                "Account constructor",new StringBuffer()
                .append("security").append(File.separator)
                .append("StrResource file is null !").toString());
        }

        rptResUtil = ReportResourceUtil.getInstance();
        if (null == rptResUtil) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Account",
                "Account constructor", "ReportResourceUtil file is null !");
        }
        // Report property names matched case-insensitively in `analyseReport` to find the name and
        // status values; they are distinct from the header texts used for the table columns.
        OPNAME_COLUMN = rptResUtil.getReportString("ReportOPName");
        OPSTATUS_COLUMN = rptResUtil.getReportString("ReportStatus");
        this.secModule = secModule;
    }
    
    /**
     * <showAddOpDlg>add operator
     */
    public void showAddOpDlg() {
        
        // The session ID is read before `init` and compared after it; if it differs, the dialog is
        // disposed without ever being shown.
        int iSessionID = ImapCommMgr.getInstance().getSessionID();
        OpManageDlg opDlg = new OpManageDlg(mainFrame, true, this.secModule);
        opDlg.init(null);
        if (iSessionID == ImapCommMgr.getInstance().getSessionID()) {
            opDlg.setLocationRelativeTo(mainFrame);
            opDlg.pack();
            opDlg.show();
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Account",
                "showAddOpDlg", "process session is invalid");
            opDlg.dispose();
        }
    }
    
    /**
     * <delOpDlg>delete operator dialog
     */
    public void showDelOpDlg() {
        
        // The delete and modify dialogs differ only in title, OK text and the final constructor
        // argument (0 here, 1 for modify); both rely on `sendMML` to load their table.
        CommonDialog delOpdlg = new CommonDialog(this.mainFrame, this.strRes
            .getString("DelOpTitle"), secModule, 0);
        
        delOpdlg.setOkBtnText(this.strRes.getString("DlgDelete"));
        delOpdlg.setCancelBtnText(this.strRes.getString("Close"));
        
        // On failure the dialog is never shown; `sendMML` has already queued the error message.
        if (this.sendMML(delOpdlg)) {
            delOpdlg.setLocationRelativeTo(mainFrame);
            delOpdlg.pack();
            delOpdlg.show();
        }
    }
    
    /**
     * <showModOpDlg>modify operator dialog
     */
    public void showModOpDlg() {
        
        CommonDialog modOpdlg = new CommonDialog(this.mainFrame, this.strRes
            .getString("ModOpTitle"), secModule, 1);
        modOpdlg.setOkBtnText(this.strRes.getString("DlgModify"));
        modOpdlg.setCancelBtnText(this.strRes.getString("Close"));
        if (this.sendMML(modOpdlg)) {
            modOpdlg.setLocationRelativeTo(mainFrame);
            modOpdlg.pack();
            modOpdlg.show();
        }
    }
    
    /**
     * <sendMML>send message
     *
     * @param dialog CommonDialog
     * @return boolean
     */
    private boolean sendMML(CommonDialog dialog) {

        LmtNEInfo neInfo = null;
        LmtMsgHeader msgHeader = null;
        MMLReport report = new MMLReport();                
        boolean blResult = true;
        String lstOpCmd = LSTOPCMD;
         // Column header texts for the table, taken from the security string resources.
         String[] columnNames = { strRes.getString("TableOpName"),
                strRes.getString("TableOpStatus")};        
        
        // The saved cursor is restored on both return paths, the early one and the normal one,
        // together with re-enabling OK.
        Cursor oldCursor = dialog.getCursor();
        dialog.setOkBtnStatus(false);
        dialog.setCursor(Cursor.getPredefinedCursor(
            Cursor.WAIT_CURSOR));
        
        neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();

        // A null `neInfo` is only traced; it is still handed to `getMsgHeader`, and only a null
        // header stops the send with false.
        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Account",
                "sendMML", "New information is null.");
        }
        msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        if (null == msgHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Account",
                "sendMML", "Message header is null.");
            dialog.setOkBtnStatus(true);
            dialog.setCursor(oldCursor);
            return false;
        } 
        // The command ID is set on the header just before sending.
        msgHeader.CommandID = 8;
        //send message
        int retCode = FrameworkUtil.sendMML(msgHeader, lstOpCmd, report,
            neInfo);        
        
        // Two failure levels: a nonzero `retCode` is shown as text from `ErrorCodeMgr`, and a zero
        // `retCode` with a nonzero report `ResultCode` is shown as the report's `ResultDesc`.
        // Either message is queued with `invokeLater`, and `temp` is final so the `Runnable` can
        // capture it.
        if(CODE_SUCCESS != retCode) {
            
            final String temp = ErrorCodeMgr.getErrInfo(retCode);
            blResult = false;            
            SwingUtilities.invokeLater(new Runnable(){
                public void run() {
                    JFrame mainFrame = FrameworkUtilities.getMainFrame();
                    OptionPane.showMessageDialog(mainFrame, temp);
                }
            });
        } else if (CODE_SUCCESS != report.ResultCode) {
            final String temp = report.ResultDesc;
            blResult = false;            
            SwingUtilities.invokeLater(new Runnable(){
                public void run() {
                    JFrame mainFrame = FrameworkUtilities.getMainFrame();
                    OptionPane.showMessageDialog(mainFrame, temp);
                }
            });
        } else {
            // `result` can be null when the report has no elements; it is still passed to
            // `ExtendTableModel` and set on the dialog.
            String[][] result = analyseReport(report);
            if (null == result) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Account",
                    "sendMML", "Send MML report is null .");
            }
            ExtendTableModel dtm = new ExtendTableModel(result, columnNames);
            dialog.setTableModel(dtm);
        }

        dialog.setOkBtnStatus(true);
        dialog.setCursor(oldCursor);
        return blResult;
    }
       
    /**
     * Reads only the first report element, and gives the result as many rows as the first property
     * has values. Example: name values {"Admin","ADMIN","guest"} and status values
     * {"on","off","on"} give rows [admin,on], [admin,off] and [guest,on]; after `delRepItem` only
     * [admin,on] and [guest,on] remain.
     */
    private String[][] analyseReport(MMLReport report) {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Account",
            "analyseReport", "Enter the class Account's analyseReport method");
        if (null == report) {
            return (String[][]) null;
        }

        if (null == report.Elements || 0 == report.Elements.length) {
            return (String[][]) null;
        }
        ReportElement elements = report.Elements[0];
        PairProperty[] pairProperty = elements.Properties;

        int iPairPropertySize = pairProperty.length;
        // Each matching loop below reads this many values from its own property, whichever
        // property set the count.
        int dimension = pairProperty[0].Values.length;

        String[][] result = new String[dimension][2];
        // `sendMML` calls this only after a successful `ResultCode`; otherwise the array stays
        // all-null rows, which are still deduplicated and returned.
        if (CODE_SUCCESS == report.ResultCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Account",
                "analyseReport", "Start analyse the report!");

            for (int i = 0; i < iPairPropertySize; i++) {

                if (pairProperty[i].Name.equalsIgnoreCase(OPNAME_COLUMN)
                        ) {
                    for (int j = 0; j < dimension; j++) {
                        // Names are lowercased, so names that differ only in case collapse into
                        // one row in `delRepItem`.
                        result[j][0] = pairProperty[i].Values[j].
                            toLowerCase();
                    }
                }

                if (pairProperty[i].Name.equalsIgnoreCase(OPSTATUS_COLUMN)
                        ) {
                    for (int j = 0; j < dimension; j++) {
                        result[j][1] = pairProperty[i].Values[j];
                    }
                }
            }
        } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Account",
                    "analyseReport", "Analyse the report not success!");
            }

            // Runs on both branches, so the return value is the deduplicated copy, never `result`
            // itself.
            String[][] afterDelRep = delRepItem(result);
            if (null == afterDelRep) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Account",
                    "analyseReport", "Analyse the report is null!");
            }
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Account",
                    "analyseReport", "Analyse the report finished!");
            return afterDelRep;
        }

    /**
     * <delRepItem> removes rows whose operator name already occurred,
     * keeping the first one.
     *
     * @param ori String[][]
     * @return String[][]
     */
    private String[][] delRepItem(String[][] ori) {
        
        // `vecTemp` holds the distinct names in first-seen order and `indexSave` the matching
        // source row indices, kept in step. `contains` uses `equals`, so several null names also
        // collapse into one row.
        List vecTemp = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        List indexSave = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        // An empty input skips the scan and yields a zero-row array.
        if (0 != ori.length) {
            int iOriSize = ori.length;
            for (int i = 0; i < iOriSize; i++) {
                if (!vecTemp.contains(ori[i][0])) {
                    vecTemp.add(ori[i][0]);
                    indexSave.add(new Integer(i));
                }
            }
        }
        
        int iVTempSize = vecTemp.size();
        
        String[][] des = new String[iVTempSize][2];
        
        //copy the rows of ori kept in indexSave
        Integer integer = null;
        int index = -1;
        // Copies both columns of each kept row, so a name keeps the status from its first
        // occurrence.
        for (int i = 0; i < iVTempSize; i++) {
            integer = (Integer) indexSave.get(i);
            index = integer.intValue();
            
            des[i][0] = ori[index][0];
            des[i][1] = ori[index][1];
        }        
        
        return des;
    }
 
}
