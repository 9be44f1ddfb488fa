/*
 * Shows the add, delete and modify workstation dialogs of the security module. Before the delete
 * and modify dialogs open, sendMML sends the list-workstation MML command to the default NE.
 * analyseReport then maps the named properties of the first report element into a row-by-column
 * string table, and getColumnNames supplies the matching headers. Such a dialog is shown only when
 * both the send and the report result succeed. The columns depend on the security module's IP
 * management type and on the static isSupportLocalPortCfg flag, which every constructor recomputes
 * from the default NE's versionCfg.xml and which all instances share.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Security management module: workstation dialogs
 */
public class Workstation
{
    /*
     * the main frame
     */
    private JFrame mainFrame = null;

    /*
     * resource instant
     */
    private LmtResourceBundle strRes = null;

    /*
     * Security module
     */
    private SafetyModule secModule = null;
    
    /**
     * Supplies the property names expected in the MML report, which analyseReport compares with
     * the report's property names; strRes, by contrast, supplies display text.
     */
    private ReportResourceUtil rptResUtil = null;

    /*
     * the return code value
     */
    private static final int CODE_SUCCESS = 0;

    /*
     * the MML command
     */
    private final String LSTWS = "LST WS:" + SafetyModule.strCmdParmConfirm + ";";
    
    /**
     * Static and public, so it is shared by all instances and by other classes; each constructor
     * overwrites it, and dialog sizes, table headers and report parsing all read it.
     */
    public static boolean isSupportLocalPortCfg = false;

    /**
     * Constructor
     * 
     * @param secModule
     *            Security module
     */
    public Workstation(SafetyModule secModule)
    {
        super();
        this.mainFrame = FrameworkUtilities.getMainFrame();
        // Loads the security string bundle from a path built with the platform separator, e.g.
        // security/StrResource on Unix-like systems.
        this.strRes = LmtResourceBundle.getLmtResBundle("security" + File.separator + "StrResource");
        this.rptResUtil = ReportResourceUtil.getInstance();
        // A missing bundle or report helper is only traced; construction continues and later
        // lookups still go through these fields.
        if ((null == this.strRes) || (null == this.rptResUtil))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "Workstation",
                              "Workstation constractor",
                              "Resource file is null.");
        }
        this.secModule = secModule;
        // Recomputed on every construction, so the most recently constructed instance decides the
        // value seen by all of them.
        isSupportLocalPortCfg = isSupportLocalPortCfg(CommunicateUtil.getDefaultNeInfo());

    }

    /**
     * Show add workstation dialog
     * 
     */
    public void showAddWsDlg()
    {
        // Passes null as the second argument; unlike delete and modify, no list query is sent
        // before this dialog opens.
        WsMangDialog wsMangDlg = new WsMangDialog(this.mainFrame, null, this.secModule);
        wsMangDlg.setLocationRelativeTo(this.mainFrame);
        wsMangDlg.pack();
        wsMangDlg.setVisible(true);
    }

    /**
     * Show delete workstation dialog
     * 
     */
    public void showDelWsDlg()
    {
        // The title key depends on the IP management type, chosen by getValueString.
        String strTitle = getValueString("WsDelDlgTitle", "WsSetDelDlgTitle");
        CommonDialog delWsdlg = new CommonDialog(this.mainFrame,
                strTitle, this.secModule, 2);

        // The wider size leaves room for the two extra local port columns that getColumnNames adds
        // when the flag is set.
        if (isSupportLocalPortCfg)
        {
            delWsdlg.setSize(new Dimension(600, 250));
        }
        else
        {
            delWsdlg.setSize(new Dimension(450, 250));
        }
        
        delWsdlg.setOkBtnText(this.strRes.getString("DlgDelete"));
        delWsdlg.setCancelBtnText(this.strRes.getString("Close"));
        // The dialog opens only when the list query and its report both succeed; otherwise sendMML
        // has already queued an error message and the dialog is never shown.
        if (sendMML(delWsdlg))
        {
            delWsdlg.setLocationRelativeTo(this.mainFrame);
            delWsdlg.setVisible(true);
        }

    }

    /**
     * Show modify workstation dialog
     * 
     */
    public void showModWsDlg()
    {
        // Same flow as showDelWsDlg, but with the modify title, mode argument 3 and modify button
        // text.
        String strTitle = getValueString("WsModDlgTitle", "WsSetModDlgTitle");
        CommonDialog modWsdlg = new CommonDialog(this.mainFrame,
                strTitle, this.secModule, 3);

        if (isSupportLocalPortCfg)
        {
            modWsdlg.setSize(new Dimension(600, 250));
        }
        else
        {
            modWsdlg.setSize(new Dimension(450, 250));
        }
        
        modWsdlg.setOkBtnText(this.strRes.getString("DlgModify"));
        modWsdlg.setCancelBtnText(this.strRes.getString("Close"));
        if (sendMML(modWsdlg))
        {
            modWsdlg.setLocationRelativeTo(this.mainFrame);
            modWsdlg.setVisible(true);
        }

    }

    /**
     * Get resource file value
     * 
     * @param strIPSingle
     *            IP single
     * @param strIPSegment
     *            IP segment
     * @return resource
     */
    private String getValueString(String strIPSingle, String strIPSegment)
    {
        String string = null;
        // The segment key is picked when "IP_Segment" ends with the type from the security module,
        // e.g. a type of "IP_Segment"; a type that is not a suffix of it picks the single-IP key.
        if ("IP_Segment".endsWith(this.secModule.getIPMgrType()))
        {
            string = this.strRes.getString(strIPSegment);
        }
        else
        {
            string = this.strRes.getString(strIPSingle);
        }
        return string;
    }

    /**
     * get column
     * 
     * @return the column name
     */
    private String[] getColumnNames()
    {
        String[] columnNames = null;
        // Headers must keep the same order and count as the report names in analyseReport, whose
        // column index is used directly as the table column; e.g. segment mode with local ports
        // gives 6 columns, and single-IP mode without them gives 3.
        if ("IP_Segment".endsWith(this.secModule.getIPMgrType()))
        {
            if (isSupportLocalPortCfg)
            {
                columnNames = new String[] { this.strRes.getString("TableWSSetName"),
                        this.strRes.getString("TableSIPAddr"),
                        this.strRes.getString("TableEIPAddr"),
                        this.strRes.getString("TableSLocalPort"),
                        this.strRes.getString("TableELocalPort"),                        
                        this.strRes.getString("TableWSSetStatus")
                };
            }
            else
            {
                columnNames = new String[] { this.strRes.getString("TableWSSetName"),
                        this.strRes.getString("TableSIPAddr"),
                        this.strRes.getString("TableEIPAddr"),
                        this.strRes.getString("TableWSSetStatus")
                };
            }
            
        }
        else
        {
            if (isSupportLocalPortCfg)
            {
                columnNames = new String[] { this.strRes.getString("TableWSName"),
                        this.strRes.getString("TableIPAddr"),
                        this.strRes.getString("TableSLocalPort"),
                        this.strRes.getString("TableELocalPort"),
                        this.strRes.getString("TableWSStatus")
                };
            }
            else
            {
                columnNames = new String[] { this.strRes.getString("TableWSName"),
                        this.strRes.getString("TableIPAddr"),
                        this.strRes.getString("TableWSStatus")
                };
            }
            
        }
        return columnNames;
    }

    /**
     * Send MML
     * 
     * @param dialog
     *            showing dialog
     * @return return true when success
     */
    private boolean sendMML(CommonDialog dialog)
    {
        LmtNEInfo neInfo = null;
        LmtMsgHeader msgHeader = null;
        MMLReport report = new MMLReport();
        String lstWSCmd = this.LSTWS;
        int retCode = 0;
        boolean blResult = true;
        // Saved so it can be restored at the end after any of the three outcomes.
        Cursor oldCursor = dialog.getCursor();
        
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // OK stays disabled while the query runs and is re-enabled below, whatever the outcome.
        dialog.setOkBtnStatus(false);

        neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
        msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        msgHeader.CommandID = 0x8;
        retCode = FrameworkUtil.sendMML(msgHeader, lstWSCmd, report, neInfo);
        // A non-zero code here means the send itself failed; it is mapped to text by ErrorCodeMgr
        // and the report is not read.
        if (CODE_SUCCESS != retCode)
        {
            final String strTemp = ErrorCodeMgr.getErrInfo(retCode);
            blResult = false;
            // The message is queued on the event dispatch thread, so it appears after this method
            // returns rather than blocking it.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    JFrame mainFrame = FrameworkUtilities.getMainFrame();
                    OptionPane.showMessageDialog(mainFrame,
                            strTemp);
                }
            });
        }
        else
        {
            // The send worked but the NE reported a failure, so the report's own description is
            // shown instead of an error-code lookup.
            if (CODE_SUCCESS != report.ResultCode)
            {
                final String strTemp = report.ResultDesc;
                blResult = false;
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        JFrame mainFrame = FrameworkUtilities.getMainFrame();
                        OptionPane.showMessageDialog(mainFrame,
                                strTemp);
                    }
                });
            }
            else
            {
                String[][] result = analyseReport(report);
                // A null table is only traced; the model is still built and set with it.
                if (null == result)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                      "Workstation",
                                      "sendMML",
                                      "parsing message is null.");
                }
                ExtendTableModel dtm = new ExtendTableModel(result, getColumnNames());
                dialog.setTableModel(dtm);
            }
        }

        // Reached after all three outcomes, so the cursor and OK button are restored whether or
        // not the query succeeded.
        dialog.setOkBtnStatus(true);
        dialog.setCursor(oldCursor);
        return blResult;
    }

    /**
     * Analyse report
     * 
     * @param report
     *            report
     * @return analyse result
     */
    private String[][] analyseReport(MMLReport report)
    {
        String[] columnRepNames = null;

        // A null report or one with no elements yields null.
        if (null == report)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "Workstation",
                              "analyseReport",
                              "Report result is null!");
            return (String[][]) null;
        }
        else
        {
            if ((null == report.Elements) || (0 == report.Elements.length))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "Workstation",
                                  "analyseReport",
                                  "Report Elements is null!");
                return (String[][]) null;
            }

        }

        // Only the first element is read; any further elements are ignored.
        ReportElement elements = report.Elements[0];
        PairProperty[] pairProperty = elements.Properties;

        // return value
        String[][] result = (String[][]) null;
        // number of values in each property
        int iPairPropertyValue = -1;
        // the number of columns which have been matched
        int iMatch = 0;
        // Number of expected report names that must be found for the table to be kept.
        int iNeedMatch = 0;

        // judge if report is correct
        if (0 == report.ResultCode)
        {
            if ("IP_Segment".endsWith(this.secModule.getIPMgrType()))
            {
                if (isSupportLocalPortCfg)
                {
                    iNeedMatch = 6;
                    columnRepNames = new String[] { this.rptResUtil.getReportString("ReportWsSetName"),
                            this.rptResUtil.getReportString("ReportSIPAddr"),
                            this.rptResUtil.getReportString("ReportEIPAddr"),
                            this.rptResUtil.getReportString("ReportSLocalPort"),
                            this.rptResUtil.getReportString("ReportELocalPort"),
                            this.rptResUtil.getReportString("ReportWsSetStatus")
                    };
                }
                else
                {
                    iNeedMatch = 4;
                    columnRepNames = new String[] { this.rptResUtil.getReportString("ReportWsSetName"),
                            this.rptResUtil.getReportString("ReportSIPAddr"),
                            this.rptResUtil.getReportString("ReportEIPAddr"),
                            this.rptResUtil.getReportString("ReportWsSetStatus")
                    };
                }
                
            }
            else
            {
                if (isSupportLocalPortCfg)
                {
                    iNeedMatch = 5;
                    columnRepNames = new String[] { this.rptResUtil.getReportString("ReportWsName"),
                            this.rptResUtil.getReportString("ReportIPAddr"),
                            this.rptResUtil.getReportString("ReportSLocalPort"),
                            this.rptResUtil.getReportString("ReportELocalPort"),
                            this.rptResUtil.getReportString("ReportWsStatus")
                    };
                }
                else
                {
                    iNeedMatch = 3;
                    columnRepNames = new String[] { this.rptResUtil.getReportString("ReportWsName"),
                            this.rptResUtil.getReportString("ReportIPAddr"),
                            this.rptResUtil.getReportString("ReportWsStatus")
                    };
                }
                
            }
            // The row count comes from the value count of the first property; each row has
            // iNeedMatch cells, laid out in the order of columnRepNames.
            result = new String[pairProperty[0].Values.length][iNeedMatch];

            for (int i = 0; i < pairProperty.length; i++)
            {
                iPairPropertyValue = pairProperty[i].Values.length;

                // Each property is compared case-insensitively against each expected name; the
                // first match gives the column index j and stops the inner search.
                for (int j = 0; j < columnRepNames.length; j++)
                {
                    // match the column title
                    if (pairProperty[i].Name.equalsIgnoreCase(columnRepNames[j]))
                    {
                        iMatch++;
                        // copy the row data
                        for (int k = 0; k < iPairPropertyValue; k++)
                        {
                            // E.g. in segment mode without local ports, a property matching the
                            // ReportEIPAddr name with values {a, b} writes result[0][2]=a and
                            // result[1][2]=b.
                            result[k][j] = pairProperty[i].Values[k];
                        }
                        break;
                    }
                }
            }

            // Each matching property adds one, so with 4 names needed and only 3 found the whole
            // table is dropped and null is returned; a name repeated in the report counts again.
            if (iMatch != iNeedMatch)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "Workstation",
                                  "analyseReport",
                                  "Report donnot match, match num is:" + iMatch);
                result = (String[][]) null;
            }
        }
        else
        {
            // With a non-zero result code, result stays null.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "Workstation",
                              "analyseReport",
                              "Report result is not correct!");
        }

        return result;
    }
    
    /**
     * Reads the supportLocalPortCfg item of section MAIN, group security, from versionCfg.xml in
     * the NE's version directory; it returns false for a null NE, a read failure or a missing
     * item.
     */
    public static boolean isSupportLocalPortCfg(LmtNEInfo neInfo)
    {
        if (null == neInfo) {
            return false;
        }
        boolean blRet = false;
        String strTemp = null;
        //  get the ADT version path by NE info
        String strAdtPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        // get the absolute path of config file "versionCfg.xml"
        String strAbsPath = VersionPathManager.getInstance().getAbsolutePath(strAdtPath);
        // The file name is appended with no separator, so the absolute path must already end with
        // one.
        String xmlPath = strAbsPath + "versionCfg.xml";
        try
        {
            CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(xmlPath,false);
            strTemp = info.getParasItemValue("MAIN", "security", "supportLocalPortCfg");
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "BatchModuleHelper",
                    "isNeedNotifyBAM()", "read xml file error!" + ex);
            // Any exception while loading or reading the file is traced and treated as not
            // supported.
            return blRet;
        }
        if (null != strTemp)
        {
            // Boolean.valueOf gives true only for "true" in any letter case after trimming, e.g. "
            // TRUE " gives true and "yes" gives false.
            blRet = Boolean.valueOf(strTemp.trim());
        }        
        return blRet;
    }
}
