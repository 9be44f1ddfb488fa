/*
 * Builds and runs a modal dialog for adding or modifying a workstation entry. It has a left panel
 * for the workstation name and address settings, chosen by the security module's IP management
 * type, and a right panel for its authorities. Pressing OK validates the left panel, then sends
 * the add command and, when authorities or local ports changed, the authority command. Each
 * command goes through sendCmd, which performs an MML send inside a SyncCommand and shows any
 * error text left in a shared field. In modify mode a successful authority update also rewrites
 * the port cells of the owning dialog's current table row. The dialog registers itself with the
 * keyboard focus manager as a key post-processor when it is built, and close disposes it and
 * removes that registration.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.panel.WSAuthPanel;
import com.huawei.ilmt.service.security.panel.WSSetIPSegmentPanel;
import com.huawei.ilmt.service.security.panel.WSSetIPSinglePanel;
import com.huawei.ilmt.service.security.panel.WSSetPanel;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 工作站管理对话框
 * 
 */
public class WsMangDialog extends JDialog implements KeyEventPostProcessor
{
    /**
     * constant value of success
     */
    private static final int CODE_SUCCESS = 0;
    private JPanel topPanel = new JPanel();

    private BorderLayout topPanelBorderLayout = new BorderLayout();

    private JPanel mainPanel = new JPanel();

    private JPanel upPanel = new JPanel();

    private JPanel downPanel = new JPanel();

    /**
     * Stays null until processIPType picks the segment or single-address implementation, so every
     * method that uses it relies on the constructor having run jbInit first.
     */
    private WSSetPanel leftPanel = null;

    /**
     * Its change check and authority command are used in both the add flow and the modify flow of
     * add.
     */
    private WSAuthPanel rightPanel = new WSAuthPanel();

    private JButton okButton = new JButton();

    private JButton cancelButton = new JButton();

    private GridBagLayout upPanelGridBagLayout = new GridBagLayout();

    private GridBagLayout mainPanelGridBagLayout = new GridBagLayout();

    private FlowLayout downPanelFlowLayout = new FlowLayout();

    private static final String HELP_ID = "iLMT.safety.workstation_manage_dialog"; // $NON-NLS-1$
    
    /**
     * resource properties
     */
    private LmtResourceBundle strRes = null;

    /**
     * 是新增还是修改
     */
    private boolean isAddWs = true;

    /**
     * 水平分割
     */
    private Component horizontalStrutComp = null;

    /**
     * Dialog close Enable
     */
    private boolean blDlgCloseEnable = false;

    /**
     * error message
     */
    private String strErrorMsg = null;
    
    /**
     * IPMgrType
     */
    private String strIPMgrType = null;
    
    /**
     * commonDialog
     */
    private CommonDialog commonDialog = null;

    /**
     * constructor
     * 
     * @param frame-- frame
     * @param title-- title
     * @param secModule-- safe module
     */
    public WsMangDialog(Frame frame, String title, SafetyModule secModule)
    {
        // The resource bundle is loaded before jbInit because processIPType and the button labels
        // read strings from it. A missing bundle is only traced, and any exception while building
        // the layout is traced as well, leaving the dialog with whatever parts had been added.
        super(frame, title);
        strIPMgrType = secModule.getIPMgrType();
        strRes = LmtResourceBundle.getLmtResBundle(new StringBuffer().append("security").append(File.separator)
                .append("StrResource").toString()); // $NON-NLS-1$
        if (null == strRes)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WsMangDialog", "WsMangDialog constructor",
                    "Resource path is null.");
        }
        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "WsMangDialog", "WsMangDialog constructor", //$NON-NLS-1$ //$NON-NLS-2$
                    new StringBuffer().append("Loading Exception").append(ex.toString()).toString()); //$NON-NLS-1$
        }
        // Modal and fixed-size are set after pack, so the size packed from the preferred sizes in
        // jbInit becomes the final size.
        this.setModal(true);
        this.setResizable(false);
        ExHelpManager.getInstance().enableHelpKey(this.getRootPane(), CommunicateUtil.getDefaultNeInfo(), HELP_ID);
    }

    /**
     * constructor
     * @param frame
     * @param title
     * @param secModule
     * @param commonDialog
     */
    public WsMangDialog(Frame frame, String title, SafetyModule secModule,CommonDialog commonDialog){
        // Same setup as the three-argument constructor, but it also keeps the owning CommonDialog,
        // whose table updateTable writes to after a successful modification. With the other
        // constructor commonDialog stays null.
        super(frame, title);
        this.commonDialog = commonDialog;
        strIPMgrType = secModule.getIPMgrType();
        strRes = LmtResourceBundle.getLmtResBundle(new StringBuffer().append("security").append(File.separator)
                .append("StrResource").toString()); // $NON-NLS-1$
        if (null == strRes)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WsMangDialog", "WsMangDialog constructor",
                    "Resource path is null.");
        }
        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "WsMangDialog", "WsMangDialog constructor", //$NON-NLS-1$ //$NON-NLS-2$
                    new StringBuffer().append("Loading Exception").append(ex.toString()).toString()); //$NON-NLS-1$
        }
        this.setModal(true);
        this.setResizable(false);
        ExHelpManager.getInstance().enableHelpKey(this.getRootPane(), CommunicateUtil.getDefaultNeInfo(), HELP_ID);
    }
    /**
     * Set IsAdd Flag
     * 
     * @param isAddWs --is add
     */
    public void setIsAddWs(boolean isAddWs)
    {
        this.isAddWs = isAddWs;

        // Only the modify title is set here; the add title was already set by processIPType during
        // construction, so passing true keeps it.
        if (!isAddWs)
        {
            this.setTitle(getValueString("WsModDlgTitle", "WsSetModDlgTitle")); // $NON-NLS-1$ //$NON-NLS-2$
        }
        leftPanel.setIsAddWs(isAddWs);
    }

    /**
     * Set workstation data
     * 
     * @param pairProperty--workstation data
     */
    public void setWSData(PairProperty[] pairProperty)
    {
        // Both panels receive the same property array: the left panel fills the workstation fields
        // and the right panel the authority settings.
        leftPanel.setWSData(pairProperty);
        rightPanel.setWsAuthority(pairProperty);
    }

    /**
     * Set text of button Ok
     * 
     * @param text --string button ok
     */
    public void setOkBtnText(String text)
    {
        okButton.setText(text);
    }

    /**
     * Set text of button Cancel
     * 
     * @param text-- string button cancel
     */
    public void setCancelBtnText(String text)
    {
        cancelButton.setText(text);
    }

    /**
     * screen filter,process the short cut key
     * 
     * @param e --key event
     * @return --ture hit the short cut key false don't hit;
     */
    public boolean postProcessKeyEvent(KeyEvent e)
    {
        // Reacts only to the key-press of Escape, and only while this dialog is the active window,
        // because a post-processor on the current focus manager sees key events from every window.
        // Returning true marks the event as consumed.
        if ((KeyEvent.VK_ESCAPE == e.getKeyCode()) && (KeyEvent.KEY_PRESSED == e.getID()))
        {
            if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().equals(this))
            {
                close();
                return true;
            }
        }
        return false;
    }

    /**
     * layout management
     * 
     * @throws Exception --exception
     */
    private void jbInit() throws Exception
    {
        // The left panel must exist before the size and layout calls below, so the panel type is
        // chosen first.
        processIPType();

        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                // While an OK action is running the flag is true, so a window-closing event only
                // switches the close operation to do-nothing and keeps the dialog open instead of
                // calling close.
                if (blDlgCloseEnable)
                {
                    WsMangDialog.this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                }
                else
                {
                    close();
                }
            }
        });

        // Gives an 8-pixel gap between the OK and Cancel buttons in the right-aligned button row.
        horizontalStrutComp = Box.createHorizontalStrut(8);

        topPanel.setLayout(topPanelBorderLayout);
        mainPanel.setLayout(mainPanelGridBagLayout);
        upPanel.setLayout(upPanelGridBagLayout);
        downPanel.setLayout(downPanelFlowLayout);
        upPanel.setBorder(null);
        okButton.setMinimumSize(new Dimension(80, 21));
        okButton.setPreferredSize(new Dimension(80, 21));
        okButton.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });

        cancelButton.setMinimumSize(new Dimension(80, 21));
        cancelButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });

        downPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
        downPanelFlowLayout.setHgap(0);
        downPanelFlowLayout.setVgap(0);

        mainPanel.setPreferredSize(new Dimension(500, 233));
        setOkBtnText(strRes.getString("OK")); // $NON-NLS-1$
        setCancelBtnText(strRes.getString("Cancel")); // $NON-NLS-1$

        // About 286 pixels for the left panel and 170 for the right, plus the insets below (5+5
        // from the main panel, 5 on the left, 10+5 on the right), add up to 486, which fits in the
        // 500-pixel main panel.
        leftPanel.setMinimumSize(new Dimension(285, 116));
        leftPanel.setPreferredSize(new Dimension(286, 116));

        rightPanel.setMinimumSize(new Dimension(165, 137));
        rightPanel.setPreferredSize(new Dimension(170, 142));

        getContentPane().add(topPanel);
        topPanel.add(mainPanel, BorderLayout.CENTER);
        // The upper row has weights of 1.0 and takes all extra space, while the button row in grid
        // row 1 has weight 0 and stays at its preferred height.
        mainPanel.add(upPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 5, 0, 5), 0, 0));
        upPanel.add(leftPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 5, 5, 0), 0, 0));
        upPanel.add(rightPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 5, 5), 0, 0));
        mainPanel.add(downPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 6, 10, 10), 0, 0));
        downPanel.add(okButton, null);
        downPanel.add(horizontalStrutComp, null);
        downPanel.add(cancelButton, null);
        // Registered here and removed again in close.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
        ScreenToolKit.setDefaultButtons(okButton, cancelButton);
        
    }
    
    /**
     * construct WSSetPanel depends on IP type
     */
    private void processIPType()
    {
        // Only the exact type string IP_Segment chooses the segment panel; any other value,
        // including null, gives the single-address panel.
        if ("IP_Segment".equals(strIPMgrType)){
            leftPanel = new WSSetIPSegmentPanel();
        }
        else{
            leftPanel = new WSSetIPSinglePanel();
        }
        this.setTitle(getValueString("WsAddDlgTitle", "WsSetAddDlgTitle")); // $NON-NLS-1$ //$NON-NLS-2$
    }
    
    /**
     * get valueString
     * @param strIPSingle -- key string of IP Single
     * @param strIPSegment -- key string of IP Segment
     * @return -- valueString
     */
    private String getValueString(String strIPSingle, String strIPSegment){
        String string = null;
        // Tests the type with endsWith on the literal rather than the equals used in
        // processIPType. The type IP_Segment selects the segment key, and a type that is not a
        // suffix of the literal selects the single key.
        if ("IP_Segment".endsWith(strIPMgrType))
        {
            string = strRes.getString(strIPSegment);
        }
        else
        {
            string = strRes.getString(strIPSingle);
        }
        return string;
    }

    /**
     * process cancel button click event
     * 
     * @param e --action event
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        close();
    }

    /**
     * process ok button click event
     * 
     * @param e --action event
     */
    public void okButton_actionPerformed(ActionEvent e)
    {
        try
        {
            // The flag is raised for the duration of add so that a window-closing event during the
            // command calls does not close the dialog. It is lowered on normal return and on
            // OperationException.
            blDlgCloseEnable = true;
            add();
            blDlgCloseEnable = false;
        }
        catch (OperationException ex)
        {
            // The message is shown with this dialog as parent and the dialog stays open so the
            // input can be corrected.
            ex.displayMessage(this);
            blDlgCloseEnable = false;
        }

    }

    /**
     * Process the event occurs when ok button is clicked
     * 
     * @throws OperationException operation exception
     */
    private void add() throws OperationException
    {
        // 检测工作站名输入合法性
        leftPanel.check();

        // The authority command is needed only if the authority panel or the local port range
        // changed. Otherwise add mode sends only the add command, and modify mode sends nothing.
        boolean blChange = false;
        if (rightPanel.checkAuthChange() || leftPanel.checkLocalPortChange())
        {
            blChange = true;
        }
        if (isAddWs)
        {
            // The authority command is sent only after the add command succeeds, and it names the
            // workstation by the name from the left panel.
            boolean blRetVal = sendCmd(leftPanel.getAddWSCmd());
            if (!blRetVal)
            {
                // On failure sendCmd has already shown the error; OK is re-enabled, the left panel
                // is reset with -1, and the dialog stays open.
                okButton.setEnabled(true);
                leftPanel.reset(-1);
                return;
            }
            else
            {
                if (blChange)
                {
                    blChange = false;
                    boolean blRet = sendCmd(rightPanel.getWSAuthCmd(leftPanel.getWSName(),leftPanel.sPort,leftPanel.ePort));
                    if (!blRet)
                    {
                        okButton.setEnabled(true);
                        leftPanel.reset(-1);
                        return;
                    }
                }
                int ret = OptionPane.showConfirmDialog(this, strRes
                        .getString("AddSuccess"), strRes.getString("Confirm"), JOptionPane.YES_NO_OPTION); // $NON-NLS-1$ //$NON-NLS-2$
                // Under YES_NO_OPTION the confirm dialog returns 0 for Yes, matching CODE_SUCCESS.
                // Yes keeps the dialog open and resets the left panel with 1 for another entry,
                // while No, or closing the prompt (which returns -1), closes the dialog.
                if (CODE_SUCCESS == ret)
                {
                    okButton.setEnabled(true);
                    leftPanel.reset(1);
                }
                else
                {
                    close();
                }
            }
        }
        else
        {
            // In modify mode with no change, nothing is sent and the dialog just closes.
            if (blChange)
            {
                blChange = false;
                
                boolean blret = sendCmd(rightPanel.getWSAuthCmd(leftPanel.getWSName(),leftPanel.sPort, leftPanel.ePort));
                if (!blret)
                {
                    // Unlike the add path, a failed modification leaves the left panel's input as
                    // entered.
                    okButton.setEnabled(true);
                    return;
                }
                else
                {
                    //更新表格中的内容
                    if (Workstation.isSupportLocalPortCfg) 
                    {
                        // Table port cells are refreshed only when local port configuration is
                        // supported. This needs the commonDialog passed to the four-argument
                        // constructor.
                        updateTable(leftPanel.sPort, leftPanel.ePort);
                    }
                    // 弹出修改成功提示窗口
                    OptionPane.showMessageDialog(this, strRes.getString("ModifySuccess"), strRes //$NON-NLS-1$
                            .getString("Prompt"), JOptionPane.INFORMATION_MESSAGE); // $NON-NLS-1$
                    // This exits through close(), which also removes the key post-processor.
                    close();
                }
            }
            else
            {
                close();
            }
        }
    }

    /**
     * 更新表格中的内容
     * @param sPort 起始端口
     * @param ePort 终止端口
     */
    private void updateTable(int sPort,int ePort) {
        String strSPort = null;
        String strEPort = null;
        // A range of 0 to 0 or 65535 to 65535 is shown as the no-limit text in both cells. Any
        // other pair, for example 1024 and 2048, is shown as the two numbers.
        if(0 ==sPort && 0 == ePort || 65535 == sPort && 65535 == ePort){
            ReportResourceUtil rptResUtil = ReportResourceUtil.getInstance();
            strSPort = rptResUtil.getReportString("ReportNoLimt");
            strEPort = rptResUtil.getReportString("ReportNoLimt");
        } else{
            strSPort = String.valueOf(sPort);
            strEPort = String.valueOf(ePort);
        }
        ExtendTableModel tableModel = (ExtendTableModel)commonDialog.contentTable.getModel();
        int sPortIndex = 0;
        int ePortIndex = 0;
        String strSportHead = strRes.getString("TableSLocalPort");
        String strEportHead = strRes.getString("TableELocalPort");
        int iColumnCount = tableModel.getColumnCount();
        // Finds the two port columns by header text from the resource bundle; a header that is not
        // found leaves its index at 0, the first column.
        for(int i =0;i<iColumnCount;i++){
            if(strSportHead.equals(tableModel.getColumnName(i))){
                sPortIndex = i;
            }else if(strEportHead.equals(tableModel.getColumnName(i))){
                ePortIndex = i;
            }
        }
        // Both cells are written in the row recorded in commonDialog.curTabRow.
        tableModel.setValueAt(strSPort, commonDialog.curTabRow, sPortIndex);
        tableModel.setValueAt(strEPort, commonDialog.curTabRow, ePortIndex);
    }

    /**
     * send command
     * 
     * @param cmd --send command
     * @return --send command result true/success, false/failed
     */
    private boolean sendCmd(String cmd)
    {
        // Inside call, a nonzero send code is turned into text by ErrorCodeMgr. A zero send code
        // with a nonzero report result code uses the report's own description instead. Either case
        // makes the call return FALSE.
        SyncCommand sendCmd = new SyncCommand()
        {
            public Object call()
            {
                LmtNEInfo neInfo = null;
                LmtMsgHeader msgHeader = null;
                MMLReport report = new MMLReport();
                boolean result = true;

                neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
                msgHeader = CommunicateUtil.getMsgHeader(neInfo);
                msgHeader.CommandID = 8;

                int retCode = FrameworkUtil.sendMML(msgHeader, cmd, report, neInfo);
                if (CODE_SUCCESS != retCode)
                {
                    strErrorMsg = ErrorCodeMgr.getErrInfo(retCode);
                    result = false;
                }
                else
                {
                    if (CODE_SUCCESS != report.ResultCode)
                    {
                        strErrorMsg = report.ResultDesc;
                        result = false;
                    }
                }
                return (result ? Boolean.TRUE : Boolean.FALSE);
            }
        };
        sendCmd.startCall(this, true);
        Object ret = sendCmd.getResult();
        // The error text travels from call through the strErrorMsg field. It is shown once here
        // and cleared so a later successful send does not show it again.
        if (null != strErrorMsg)
        {
            OptionPane.showMessageDialog(this, strErrorMsg);
            strErrorMsg = null;
        }
        // Unboxes the Boolean returned by call as the success flag used by add.
        return (Boolean)ret;
    }

    /**
     * close current window
     */
    private void close()
    {
        // Disposes first, then unregisters. Without the removal the current focus manager would
        // keep this dialog as a post-processor and go on passing it key events after it is
        // disposed.
        this.dispose();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
    }
}
