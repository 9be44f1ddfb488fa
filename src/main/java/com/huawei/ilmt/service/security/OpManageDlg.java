/*
 * Runs the modal dialog that adds a new operator account or modifies an existing one on the
 * network element, and turns the form into an ADD OP or MOD OP command. init first queries the
 * element: LST CCGN fills the command-group list, LST OPCG gives the preset groups of the four
 * fixed levels, LST DOMAIN fills the domain box on element type 1, and when modifying, LST OP
 * reads the operator's current groups and domain. The public setters load the operator's current
 * values into the controls, and the public strOld fields hold the values that the builders
 * uGCGCmd, dateCmd, timeCmd and weekCmd compare against. The flags they set let executeOk send
 * only the changed parts, or close without sending. Enter and Escape reach the dialog through a
 * global key post-processor, which close() unregisters.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.LMTPasswordField;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imap12.util.InmLengthLimitDocument;
import com.huawei.imap12.util.InmLengthLimitTextField;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.templates.beans.selectlist.SelectList;
import com.huawei.iview.templates.beans.selectlist.StateChangedListener;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is represented for add/modify operater dialog.
 *
 */
public class OpManageDlg extends JDialog implements KeyEventPostProcessor
{
    /**
     * 5th item string in the selection group.
     */
    private static final int FIFTH_ITEM_STR = 4;

    /**
     * 4th item string in the selection group.
     */
    private static final int FORTH_ITEM_STR = 3;


    /**
     * 3rd item string in the selection group.
     */
    private static final int THIRD_ITEM_STR = 2;


    /**
     * 2nd item string in the selection group.
     */
    private static final int SECOND_ITEM_STR = 1;


    /**
     * 1st constant item string in the selection group.
     */
    private static final int FIRST_ITEM_STR = 0;

    /**
     * Guest level.
     */
    private static final int GUEST_LEVEL_STR = 3;
    
    /**
     * User level.
     */
    private static final int USER_LEVEL_STR = 2;
    
    /**
     * Operator level.
     */
    private static final int OPERATOR_LEVEL_STR = 1;

    /**
     * Admin level.
     */
    private static final int ADMIN_LEVEL_STR = 0;
    
    /**
     * This field represents the limitedStartYear.
     */
    public final static int LIMIT_START_YEAR = 1980;

    /**
     * This field represents to the latest year of operator .
     */
    public final static int LIMIT_END_YEAR = 2037;
    /**
     * Initial capacity for the vectors and lists built here. It is not a limit, and the
     * collections grow past five entries when a report holds more items.
     */
    private final static int DEFAULT_INITIAL_CAPACITY = 5;
    /**
     * Number of weekday rows. initWeekList reads resource keys Week0 to Week6, and row 0 is Sunday
     * through row 6 Saturday, the order that setWeek and weekCmd map to SUN to SAT.
     */
    private final static int WEEK_SIZE = 7;
    /**
     * Maximum operator name length. The account field and its filtering document apply it while
     * typing, and judgeNameCorr checks it again before the command is built.
     */
    private final static int OPERATOR_NAME_LENGTH = 32;
    /**
     * Success value for the sendMML return code and the report ResultCode. executeOk also compares
     * the answer of the add-success confirm dialog with it to decide whether to keep the dialog
     * open for another add.
     */
    private final static int CODE_SUCCESS = 0;

    /**
     * Values below ten get a leading zero in dateCmd and timeCmd, so a month of 3 becomes 03,
     * while 11 stays 11.
     */
    private final static int TIME_FORMAT_TEN = 10;
    /**
     * Combo index of the custom level, the fifth entry that initOpDefin adds. Only this index lets
     * the user tick command groups by hand; every other level ticks preset groups and disables the
     * list.
     */
    private final static int OPERATOR_CUSTOM = 4;
    private final static int PAIRPROPERTY_LENGTH = 10;

    /**
     * topPanel holds mainPanel in the center of a BorderLayout, and both layout methods add it to
     * the content pane.
     */
    private JPanel topPanel = new JPanel();
    private BorderLayout topPanelBorderLayout = new BorderLayout();
    private JPanel mainPanel = new JPanel();
    private JPanel upPanel = new JPanel();
    private JPanel middlePanel = new JPanel();
    private JPanel downPanel = new JPanel();
    /**
     * opInfoPanelUp holds the account, description and level rows, plus the domain row on element
     * type 1. opInfoPanelPsd holds the two password rows below the change-password checkbox.
     */
    private JPanel opInfoPanelUp = new JPanel();
    private JPanel opInfoPanelPsd = new JPanel();
    /**
     * Master switch for all three limits. While it is unticked, the date, time and week controls
     * are disabled and every builder sends NOLIMIT for its part.
     */
    private JCheckBox timeLimitCheckBox = new JCheckBox();
    /**
     * Ticked and locked when adding. When modifying, it decides whether the password fields are
     * enabled and whether executeOk validates and sends a NEW and CFM part.
     */
    private JCheckBox psdChangedCheckBox = new JCheckBox();
    /**
     * opInfoPanel stacks opInfoPanelUp, the change-password checkbox and opInfoPanelPsd in one
     * column.
     */
    private JPanel opInfoPanel = new JPanel();
    private JPanel authorityLimitPanel = new JPanel();
    private Border opInfoBorder;
    private TitledBorder opInfoTitledBorder;
    private JLabel opAccountLabel = new JLabel();
    /**
     * Account field capped at 32 characters. init replaces its document with the filtering
     * document below, so the forbidden characters are dropped as they are typed.
     */
    private InmLengthLimitTextField opAccountTextField =
            new InmLengthLimitTextField(OPERATOR_NAME_LENGTH);
    /**
     * Installed on the account field in init after the filter list is added. It carries the same
     * 32-character limit as the field.
     */
    private InmLengthLimitDocument document =
            new InmLengthLimitDocument(OPERATOR_NAME_LENGTH);
    private JLabel opDescLabel = new JLabel();
    /**
     * Description field capped at 110 characters. init installs descDocument on it with the same
     * filter list as the account field.
     */
    private InmLengthLimitTextField opDescTextField =
            new InmLengthLimitTextField(110);
    private InmLengthLimitDocument descDocument =
            new InmLengthLimitDocument(110);
    private JLabel newPwdLabel = new JLabel();
    private LMTPasswordField newPasswordField = new LMTPasswordField();
    private JLabel cfmPwdLabel = new JLabel();
    private LMTPasswordField cfmPasswordField = new LMTPasswordField();
    private JLabel opDefinLabel = new JLabel();
    /**
     * Created by initOpDefin and null until init runs. setUserLevelSts, setUserLevel and the
     * layout methods must therefore run after init has built it.
     */
    private JComboBox opDefinComboBox = null;
    /**
     * Built by setItem from the LST CCGN report. Rows 0 and 1 are Select All and Clear All, and
     * row i from 2 upward is command group strSelItem[i - 2].
     */
    private SelectList authorityLimitList = null;
    private JLabel startLabel = new JLabel();
    private JLabel endLabel = new JLabel();
    private JCheckBox limitDateCheckBox = new JCheckBox();
    private JCheckBox limitTimeCheckBox = new JCheckBox();
    private JCheckBox limitWeekCheckBox = new JCheckBox();
    /**
     * executeOk and dateCmd read only year, month and day from the two date choosers. The
     * constructor limits their year range to 1980 through 2037.
     */
    private InmDateChooser startDate =
            new InmDateChooser((byte) 15);
    private InmDateChooser endDate =
            new InmDateChooser((byte) 15);
    /**
     * timeCmd and the start-not-after-end check read only hour, minute and second from the two
     * time choosers.
     */
    private InmDateChooser startTime =
            new InmDateChooser((byte) 4);
    private InmDateChooser endTime =
            new InmDateChooser((byte) 4);
    /**
     * Created by initWeekList during init. Its row indices match the SUN to SAT constants used by
     * setWeek and weekCmd.
     */
    private SelectList limitWeekList = null;
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout authLimitPanelGridBagLayout = new GridBagLayout();
    private GridBagLayout opInfoPanelUpGridBagLayout = new GridBagLayout();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    private GridBagLayout gridBagLayout6 = new GridBagLayout();
    private FlowLayout flowLayout1 = new FlowLayout();

    private Border authLimitBorder = null;
    private TitledBorder authLimitTitledBorder = null;

    /**
     * Bundle for the dialog's labels and messages. setDomain also reads from it the property name
     * under which LST OP reports the operator's domain.
     */
    private LmtResourceBundle strRes = null; //view resource

    /** Resource util */
    private ReportResourceUtil rptResUtil = null;

    /** null string of English */
    private String enNullStr = null;

    /** null string of Chinese */
    private String zhNullStr = null;

    /**
     * Help topic id that the constructor passes to the help manager for the dialog's help key.
     */
    private static final String HELP_ID =
            "iLMT.safety.operator_manage_dialog";

    /** ture:add operator false:modofy operator* */
    private boolean isAddOp = false;

    // To get the group count.
    private int iBool = 0;

    // Whethe the group is selected before.
    private boolean[] groupSave = null;

    // Whethe the group is selected last time.
    private boolean[] group = null;

    /**
     * New,check the former operator level description.
     */
    public String strOldOpDefi = "";

    /**
     * New,check the former start date.
     */
    public String strOldStDate = "";

    /**
     * New,check the former end date.
     */
    public String strOldEdDate = "";

    /**
     * New,check the former start time.
     */
    public String strOldStTime = "";

    /**
     * New, check the former end time.
     */
    public String strOldEdTime = "";

    /**
     * New,check the former week.
     */
    public String strOldWeek = "";

    /**
     * New,check the former description.
     */
    public String strOldDesc = "";

    // Whether the domain is changed.
    private boolean domainChanged = false;


    // Whether the  password is changed.
    private boolean pwdChanged = false;


    // Whether the operator level is changed.
    private boolean opDefiChanged = false;


    // Whether the operator desc is changed.
    private boolean opDescChanged = false;


    // Whether the operator authority is changed.
    private boolean authLiChanged = false;

    // Whether the date limit is changed.
    private boolean liDateChanged = false;


    // Whether the time limit is changed.
    private boolean liTimeChanged = false;

    // Whether the week limit is changed.
    private boolean liWeekChanged = false;

    /**
     * Row indices 0 to 6 of the week list, Sunday first. ZERO_STR, FIRST_STR and SECOND_STR also
     * index the year, month and day fields and the hour, minute and second fields in the setters,
     * and ZERO_STR serves as plain zero in length checks.
     */
    private static final int ZERO_STR = 0;

    private static final int FIRST_STR = 1;

    private static final int SECOND_STR = 2;

    private static final int THIRD_STR = 3;

    private static final int FORTH_STR  = 4;

    private static final int FIFTH_STR  = 5;

    private static final int SIXTH_STR = 6;

    /**
     * Query for all command groups, built in the constructor as LST CCGN: followed by the module's
     * confirm parameter and ';'. initSendMML compares the sent command with it, ignoring case, to
     * route the report to setItem.
     */
    private final String LST_CMD;


    /**
     * Domain query built the same way. initSendMML routes its report to setDomain.
     */
    private final String LST_DOMAIN;

    /** "Select All" */
    private final String SELECT_ALL;

    /** "Clear All" */
    private final String CLEAR_ALL;

    //List get data from SelectList component
    private StateChangedListener statcListener = null;

    /**
     * Row 0 of the authority list is Select All and row 1 is Clear All. SECOND_INDEX is the first
     * command-group row.
     */
    private static final int ZERO_INDEX = 0;

    private static final int FIRST_INDEX = 1;

    private static final int SECOND_INDEX = 2;

    // The name of the operater.
    private String strUser = null;

    private JLabel domainLabel = new JLabel();
    /**
     * Created by setDomain, which runs only on element type 1, and null elsewhere. executeOk
     * touches it only when iNet is 1, and the add-again reset checks it for null.
     */
    private JComboBox domainComboBox = null;
    /**
     * Set by initSendMML when any query fails. It stops the remaining initial queries and makes
     * show() dispose the dialog instead of displaying it.
     */
    private boolean blIsError = false;

    //old domain index
    private int iDomain = 0;

    //net type
    private int iNet = 0;

    //inet type
    private static final int iINET_TYPE = 1;

    // Whether the close button is enable
    private boolean blDlgCloseEnable = false;

    /**
     * Index of the property in the LST OP report whose values are the operator's command-group
     * names. setItem reads it only when the report has more than ten properties.
     */
    private static final int ELEMENTS_TEN = 10;

    /**
     * Offset between authority-list rows and strSelItem entries. It equals the two leading Select
     * All and Clear All rows.
     */
    private int iSetItem = 2;

    /**
     * Each level list holds authority-list row numbers as strings. getAllClassUserAuthItems fills
     * the lists, and initOpDefin and selecteOpDefineComBox parse the numbers back to tick that
     * level's preset groups.
     */
    private List adminAuthList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

    private List operatorAuthList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

    private List userAuthList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

    private List guestAuthList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

    /**
     * Command-group names from the first property of the LST CCGN report, set by setItem. It stays
     * null when the report has no elements, and getAuthItems then maps nothing.
     */
    private String[] strSelItem = null;

    /**
     * Bundle holding the property names that label each level's group list in the LST OPCG report.
     */
    private LmtResourceBundle strResBundle;

    /**
     * Construction of OpManageDlg,set title and defaultCloseOperation.
     *
     * @param frame The parent frame of the dialog.
     * @param isAddOp If it is add operator dialog true, else is modify operator
     *        dialog false
     * @param secModule security module
     */
    public OpManageDlg(Frame frame, boolean isAddOp, SafetyModule secModule) {
        // The final command strings below can be assigned only here, because they are final
        // instance fields that depend on the module's confirm parameter.
        super(frame);
        // Both date choosers offer only the years 1980 to 2037. executeOk checks the same bounds
        // before sending.
        startDate.setYearRange(LIMIT_START_YEAR, LIMIT_END_YEAR);
        endDate.setYearRange(LIMIT_START_YEAR, LIMIT_END_YEAR);

        LST_CMD = new StringBuffer().append("LST CCGN:")
                .append(SafetyModule.strCmdParmConfirm)
                .append(';')
                .toString();

        LST_DOMAIN = new StringBuffer().append("LST DOMAIN:")
                .append(SafetyModule.strCmdParmConfirm)
                .append(';')
                .toString();

        // isAddOp chooses ADD OP or MOD OP in executeOk. It also decides the red account label,
        // the locked password checkbox, and whether the operator's current data is read back with
        // LST OP.
        this.isAddOp = isAddOp;
        // Both bundle names are built with File.separator, so each is the folder security, the
        // platform separator, then the bundle name.
        strRes=LmtResourceBundle.getLmtResBundle(new StringBuffer().
                append("security").append(File.separator).
                append("OpMgrDlgRes").toString());//view resource
        // Get resource for authority item.
        strResBundle = LmtResourceBundle.getLmtResBundle(
                new StringBuffer().append("security").append(File.separator).
                append("StrResource").toString());
        // Get resource util.
        rptResUtil = ReportResourceUtil.getInstance();
        if (null == strRes || null == rptResUtil) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OpManageDlg",
                    "OpManageDlg constructor", "Resource file is null.");
        }
        // Get the English null string.
        enNullStr = rptResUtil.getReportString("ReportENNullStr");
        // Get the Chinese null string.
        zhNullStr = rptResUtil.getReportString("ReportZHNullStr");
        // Get the "Select All" string.
        SELECT_ALL = strRes.getString("SELECT_ALL");
        // Get the "Clear All" string.
        CLEAR_ALL = strRes.getString("CLEAR_ALL");
        // The title comes from the dialog bundle. The dialog is made modal, so showing it blocks
        // the caller until close() disposes it.
        setTitle(strRes.getString("OpMgrDlgTitle")); // set title
        setModal(true);
        // Confige the help for the dialog.
        ExHelpManager.getInstance().enableHelpKey(getRootPane(),
                CommunicateUtil.getDefaultNeInfo(), HELP_ID);

    }

    /**
     * Add some action for the account list item, set the interface position.
     *
     * @param strUser The name of the operater.
     */
    public void init(String strUser) {
        // The steps below must run in this order. initAuthList builds authorityLimitList and
        // strSelItem, and getAllClassUserAuthItems maps each level's groups onto rows of that
        // list. initOpDefin then builds the level combo and ticks the guest groups. After that the
        // domain box and the week list are created. Only then can jbInit or jbDomainInit lay out
        // components, which would otherwise still be null.
        this.strUser = strUser;
        initAuthList();
        getAllClassUserAuthItems();
        initOpDefin(); // add some item for opDefinComboBox
        // The element type decides the layout. Type 1 gets the domain query and jbDomainInit with
        // its domain row; any other type gets the plainer jbInit.
        iNet = ImapLoginMgr.getInstance().getOnlineEntry().neTypeID;
        // start to get domain info
        if (iINET_TYPE == iNet) {
            initDomainComBox();
        }
        initWeekList(); // add some item for limitWeekList
        // All time limits start unticked and disabled. Setters such as setTimeLimitSts can tick
        // them afterwards for an operator who already has limits.
        ininTimeStatus(); // init limit time checkbox
        // These characters are dropped from both the account name and the description as they are
        // typed. executeOk quotes both values inside a comma-separated command ended by ';', so
        // such characters would otherwise change the command's structure.
        Vector filterVct = new Vector(DEFAULT_INITIAL_CAPACITY);
        filterVct.add(";"); // filter ";"
        filterVct.add(","); // filter ","
        filterVct.add("\""); // filter "\""
        filterVct.add("'"); // filter "'"
        filterVct.add("%");
        filterVct.add("=");
        document.addFilterStringList(filterVct);
        opAccountTextField.setDocument(document);
        descDocument.addFilterStringList(filterVct);
        opDescTextField.setDocument(descDocument);
        // While executeOk runs from the OK button, blDlgCloseEnable is true, and a window-close
        // request only switches the close operation to DO_NOTHING_ON_CLOSE, leaving the dialog
        // open. At any other time the close request disposes the dialog and unregisters the key
        // processor.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                if (OpManageDlg.this.blDlgCloseEnable) {
                    OpManageDlg.this.setDefaultCloseOperation(
                            WindowConstants.DO_NOTHING_ON_CLOSE);
                } else {
                    OpManageDlg.this.close();
                }
            }
        });
        // An exception during layout skips pack() and is only traced. If a query failed, blIsError
        // is already set, and show() disposes the dialog instead of displaying it.
        try {
            if (iINET_TYPE == iNet) {
                jbDomainInit();
            } else {
                jbInit();
            }
            pack(); // pack the component
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "OpManageDlg",
                "OpManageDlg", new StringBuffer().
                append("NullPointerException").append(ex.toString()).
                toString());
        }
    }

    /**
     * Set operator account data.
     *
     * @param operator The name of the operater.
     */
    public void setOpName(String operator) {
        opAccountTextField.setText(operator);
    }

    /**
     * Set enable status for opAccountTextField.
     *
     * @param blStatus The status of the account text field.
     */
    public void setOpNameStatus(boolean blStatus) {
        opAccountTextField.setEnabled(blStatus);
    }

    /**
     * Set operator desc data.
     *
     * @param strDescription The description of the operator.
     */
    public void setOpDescription(String strDescription) {

        // The report's empty-field marker, in English or Chinese, is shown as an empty field.
        // strDescription must not be null.
        if (strDescription.equals(this.enNullStr) ||
                strDescription.equals(this.zhNullStr)) {
            opDescTextField.setText("");
        } else {
            opDescTextField.setText(strDescription);
        }
    }

    /**
     * Set enable status for opDescTextField.
     *
     * @param blStatus The status of the desc text field.
     */
    public void setOpDescStatus(boolean blStatus) {
        opDescTextField.setEnabled(blStatus);
    }

    /**
     * Set current status of opDefinComboBox.
     *
     * @param blEnabled enable status for opDefinComboBox
     */
    public void setUserLevelSts(boolean blEnabled) {
        // Valid only after init, because init creates the combo.
        opDefinComboBox.setEnabled(blEnabled);
    }

    /**
     * Set current status of okButton.
     *
     * @param blEnabled enable status for okButton
     */
    public void setModifyAccountStatus(boolean blEnabled) {
        // Enabling OK also registers this dialog as a key post-processor, so Enter and Escape
        // reach postProcessKeyEvent. Disabling OK removes the processor, so Enter cannot run
        // executeOk while OK is off.
        okButton.setEnabled(blEnabled);

        if (blEnabled) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().
                    addKeyEventPostProcessor(this);
        } else {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().
                    removeKeyEventPostProcessor(this);
        }
    }

    /**
     * Set the user level.
     *
     * @param strUserLevel userLevel of operator
     */
    public void setUserLevel(String strUserLevel) {
        // A compareToIgnoreCase result of 0 means the texts are equal. Each branch therefore
        // matches the level name, ignoring case, against the report strings OpClass0, OpClass3,
        // OpClass2, OpClass1 and OpClass4, which initOpDefin placed at combo indices 0 to 4 in
        // that order.
        int iOperatorLevel = 0;
        // A null level clears the selection only when adding; when modifying, the level must not
        // be null. A text matching none of the five names leaves the combo unchanged.
        if (null == strUserLevel && isAddOp) {
            opDefinComboBox.setSelectedIndex(-1);
        } else if (iOperatorLevel == strUserLevel.compareToIgnoreCase(
                rptResUtil.getReportString("OpClass0"))) {
            // selecteOpDefineComBox also ticks that level's preset groups and disables the
            // authority list.
            selecteOpDefineComBox(ADMIN_LEVEL_STR);
        } else if (iOperatorLevel == strUserLevel.compareToIgnoreCase(
                rptResUtil.getReportString("OpClass3"))) {
            selecteOpDefineComBox(OPERATOR_LEVEL_STR);
        } else if (iOperatorLevel == strUserLevel.compareToIgnoreCase(
                rptResUtil.getReportString("OpClass2"))) {
            selecteOpDefineComBox(USER_LEVEL_STR);
        } else if (iOperatorLevel == strUserLevel.compareToIgnoreCase(
                rptResUtil.getReportString("OpClass1"))) {
            selecteOpDefineComBox(GUEST_LEVEL_STR);
        } else if (iOperatorLevel == strUserLevel.compareToIgnoreCase(
                rptResUtil.getReportString("OpClass4"))) {
            // The custom level is selected directly. If the combo's item listener is registered,
            // it then restores the saved groups or clears them.
            opDefinComboBox.setSelectedIndex(OPERATOR_CUSTOM);
        }
    }

    /**
     * Set the status of the authorityLimitList.
     *
     * @param blStatus The status of the authorityLimitList.
     */
    public void setCmdGrpSts(boolean blStatus) {
        // Enabling lets the user tick groups. The handlers for the preset levels disable the list
        // again through setDisableAuthListToScroll.
        authorityLimitList.setEnabled(blStatus);
    }

    /**
     * Set the the status of the timeLimitCheckBox.
     *
     * @param blStatus The status of the timeLimitCheckBox
     */
    public void setTimeLimitSts(boolean blStatus) {
        timeLimitCheckBox.setSelected(blStatus);
    }

    /**
     * Set the limit date to the limitDateCheckBox.
     *
     * @param blStatus The limit date.
     */
    public void setLimitDateSts(boolean blStatus) {
        limitDateCheckBox.setSelected(blStatus);
    }

    /**
     * set the state of the startDate.
     *
     * @param blStatus The state of the startDate.
     */
    public void setStartDateSts(boolean blStatus) {
        startDate.setEnabled(blStatus);
    }

    /**
     * Set the state of the endDate.
     *
     * @param blStatus the state of the endDate.
     */
    public void setEndDateSts(boolean blStatus) {
        endDate.setEnabled(blStatus);
    }

    /**
     * Set the startDate;
     * @param strDate --start date.
     */
    public void setStartDate(String strDate) {
        // The text holds year, month and day separated by '&', with a 1-based month that is
        // reduced by one for Calendar, so a month field of 3 becomes Calendar index 2. Empty text
        // leaves the chooser unchanged. Fewer than three fields, or non-numeric fields, throw.
        if (!"".equals(strDate)) {
            String[] dateArray = strDate.split("&");
            // Calendar.getInstance() starts at the current moment, and set(year, month, day) keeps
            // its time-of-day fields. Only the date part is replaced.
            Calendar startCalendarData = Calendar.getInstance();
            startCalendarData.set(Integer.parseInt(dateArray[ZERO_STR]),
                                  Integer.parseInt(dateArray[FIRST_STR]) - 1,
                                  Integer.parseInt(dateArray[SECOND_STR]));
            startDate.setCalendar(startCalendarData);
        }
    }

    /**
     * Set the endDate.
     * @param strEdDate --end date.
     */
    public void setEndDate(String strEdDate) {
        // Same format and rules as setStartDate, applied to the end-date chooser.
        if (!"".equals(strEdDate)) {
            String[] dateArray = strEdDate.split("&");
            Calendar endCalendarData = Calendar.getInstance();
            endCalendarData.set(Integer.parseInt(dateArray[ZERO_STR]),
                                Integer.parseInt(dateArray[FIRST_STR]) - 1,
                                Integer.parseInt(dateArray[SECOND_STR]));
            endDate.setCalendar(endCalendarData);
        }
    }

    /**
     * Set the startTime's state.
     * @param blStatus --startTime's status
     */
    public void setStartTimeSts(boolean blStatus) {
        startTime.setEnabled(blStatus);
    }

    /**
     * Set the endTime's state.
     * @param blStatus --endTime's status
     */
    public void setEndTimeSts(boolean blStatus) {
        endTime.setEnabled(blStatus);
    }

    /**
     * Set the startTime;
     * @param strTime --time.
     */
    public void setStartTime(String strTime) {
        // The text holds hour, minute and second separated by '&'. For example, 9&5&30 sets
        // 09:05:30. Empty text leaves the chooser unchanged.
        if (!"".equals(strTime)) {
            String[] timeArray = strTime.split("&");
            startTime.setHour(Integer.parseInt(timeArray[ZERO_STR]));
            startTime.setMinute(Integer.parseInt(timeArray[FIRST_STR]));
            startTime.setSecond(Integer.parseInt(timeArray[SECOND_STR]));
        }
    }

     /**
     * Set the endTime;
     * @param strEdTime --end time.
     */
    public void setEndTime(String strEdTime) {
        // Same format as setStartTime, applied to the end-time chooser.
        if (!"".equals(strEdTime)) {
            String[] timeArray = strEdTime.split("&");
            endTime.setHour(Integer.parseInt(timeArray[ZERO_STR]));
            endTime.setMinute(Integer.parseInt(timeArray[FIRST_STR]));
            endTime.setSecond(Integer.parseInt(timeArray[SECOND_STR]));
        }
    }

    /**
     * Set limit week information.
     *
     * @param week The limit week information.
     */
    public void setWeek(String week) {
        // Empty text unticks every day. Otherwise the tokens are added to the existing selection
        // without clearing it first, and unknown tokens are ignored.
        if ("".equals(week)) {
            limitWeekList.selectAll(false);
        } else {
            // The tokens use the same names and '&' separator that weekCmd produces, so MON&WED
            // ticks rows 1 and 3.
            String[] weekArray = week.split("&");
            int iWeekArraySize = weekArray.length;
            for (int i = 0; i < iWeekArraySize; i++) {
                if ("SUN".equals(weekArray[i])) {
                    limitWeekList.setRowSelected(ZERO_STR, true);
                }
                else if ("MON".equals(weekArray[i])) {
                    limitWeekList.setRowSelected(FIRST_STR, true);
                }
                else if ("TUE".equals(weekArray[i])) {
                    limitWeekList.setRowSelected(SECOND_STR, true);
                }
                else if ("WED".equals(weekArray[i])) {
                    limitWeekList.setRowSelected(THIRD_STR, true);
                }
                else if ("THU".equals(weekArray[i])) {
                    limitWeekList.setRowSelected(FORTH_STR, true);
                }
                else if ("FRI".equals(weekArray[i])) {
                    limitWeekList.setRowSelected(FIFTH_STR, true);
                }
                else if ("SAT".equals(weekArray[i])) {
                    limitWeekList.setRowSelected(SIXTH_STR, true);
                }
            }
        }
    }

    /**
     * Set limit week list status.
     *
     * @param blStatus The status of week limit list.
     */
    public void setWeekSts(boolean blStatus) {
        limitWeekList.setEnabled(blStatus);
    }

    /**
     * Set limit time status.
     *
     * @param blStatus The limit time status.
     */
    public void setLimitTimeSts(boolean blStatus) {
        limitTimeCheckBox.setSelected(blStatus);
    }

    /***
    * Set limit week status.
    *
    * @param blStatus The limit week status.
    */

    public void setLimitWeekSts(boolean blStatus) {
        limitWeekCheckBox.setSelected(blStatus);
    }

    /**
     * If the return value is true, KeyboardFocusManager will stop
     * dispatching it to other KeyEventPostProcessors and will the current
     * dialog.
     *
     * @param e KeyEvent is posted.
     * @return true otherwise return false.
     */
    public boolean postProcessKeyEvent(KeyEvent e) {

        // Escape closes the dialog only while it is the active window. The processor is registered
        // with the global focus manager, which passes it key events from every window.
        if (KeyEvent.KEY_PRESSED == e.getID() &&
                KeyEvent.VK_ESCAPE == e.getKeyCode() &&
                KeyboardFocusManager.getCurrentKeyboardFocusManager().
                getActiveWindow().
                equals(OpManageDlg.this)) {
            // Returning true consumes the key, so no later post-processor handles it.
            close();
            return true;
        }

        // Enter acts as Cancel when the Cancel button owns the focus, and as OK otherwise.
        // Validation errors thrown by executeOk are shown to the user here instead of propagating
        // out of the focus manager.
        if (KeyEvent.KEY_PRESSED == e.getID() &&
                KeyEvent.VK_ENTER == e.getKeyCode() &&
                KeyboardFocusManager.getCurrentKeyboardFocusManager().
                getActiveWindow().
                equals(OpManageDlg.this)) {

            try {
                if (cancelButton.isFocusOwner()) {
                    cancelButton_actionPerformed(new ActionEvent(cancelButton,
                            ActionEvent.ACTION_FIRST,
                            cancelButton.getActionCommand()));
                } else {
                    executeOk();
                }
            } catch (OperationException ex) {
                ex.displayMessage(this);
            }
            return true;
        }
        return false;
    }

    /**
    * Initialize gui element.
    *
    * @param none.
    * @return none.
    */

    private void jbDomainInit() throws Exception {
        // Builds the layout that has the domain row. It uses the same components as jbInit plus
        // domainLabel and domainComboBox. The info and authority panels are taller (130 and 238
        // high instead of 120 and 210), and the top panel is 420 high instead of 386.
        opInfoBorder = BorderFactory.createEtchedBorder
                (Color.white, new Color(148, 145, 140));
        opInfoTitledBorder = new TitledBorder
                (opInfoBorder, strRes.getString("OpMgrDlgOpInfo"));
        authLimitBorder = BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140));
        authLimitTitledBorder =
                new TitledBorder(authLimitBorder,
                        strRes.getString("OpMgrDlgAuthLimit"));
        topPanel.setLayout(topPanelBorderLayout);
        mainPanel.setLayout(gridBagLayout6);
        upPanel.setLayout(gridBagLayout5);
        opInfoPanelUp.setLayout(new GridBagLayout());
        opInfoPanelPsd.setLayout(new GridBagLayout());
        opInfoPanelPsd.setBorder(
                BorderFactory.createEtchedBorder(Color.white,
                    new Color(148, 145, 140)));
        middlePanel.setBorder(
                BorderFactory.createEtchedBorder());
        middlePanel.setLayout(gridBagLayout2);
        downPanel.setLayout(flowLayout1);
        timeLimitCheckBox.setMinimumSize(new Dimension(300, 13));
        timeLimitCheckBox.setPreferredSize(new Dimension(300, 13));
        timeLimitCheckBox.setText(strRes.getString("OpMgrDlgTimeLimit"));
        // deal with timeLimitCheckBox change event myself.
        timeLimitCheckBox.addChangeListener(
                new OpManageDlg_timeLimitCheckBox_changeAdapter(this));
        psdChangedCheckBox.setMinimumSize(new Dimension(300, 13));
        psdChangedCheckBox.setPreferredSize(new Dimension(300, 13));
        psdChangedCheckBox.setText(strRes.getString("OpMgrDlgChangePsd"));
        // deal with psdChangedCheckBox change event myself.
        psdChangedCheckBox.addChangeListener(
                new OpManageDlg_ChangePsdCheckBox_changeAdapter(this));
        opInfoPanelUp.setAlignmentX((float) 0.5);
        opInfoPanelUp.setBorder(opInfoTitledBorder);
        opInfoPanelUp.setMinimumSize(new Dimension(300, 130));
        opInfoPanelUp.setOpaque(true);
        opInfoPanelUp.setPreferredSize(new Dimension(300, 130));
        opInfoPanelUp.setRequestFocusEnabled(true);
        opInfoPanelUp.setLayout(opInfoPanelUpGridBagLayout);
        opInfoPanel.setMinimumSize(new Dimension(300, 240));
        opInfoPanel.setPreferredSize(new Dimension(300, 240));
        opInfoPanel.setLayout(new GridBagLayout());
        opInfoPanelPsd.setMinimumSize(new Dimension(300, 70));
        opInfoPanelPsd.setPreferredSize(new Dimension(300, 70));
        authorityLimitPanel.setLayout(authLimitPanelGridBagLayout);
        opAccountLabel.setMinimumSize(new Dimension(130, 21));
        opAccountLabel.setPreferredSize(new Dimension(130, 21));
        opAccountLabel.setText(strRes.getString("OpMgrDlgOpAccount"));
        // The account label is red only when adding. The password labels set below are red in both
        // modes.
        if (isAddOp) {
            opAccountLabel.setForeground(Color.red);
        }
        opAccountTextField.setMinimumSize(new Dimension(140, 21));
        opAccountTextField.setPreferredSize(new Dimension(140, 21));
        // Only this layout gives the account field a tooltip.
        opAccountTextField.setToolTipText(
                strRes.getString("OpMgrDlgOpAccountTip"));
        opDescLabel.setMinimumSize(new Dimension(130, 21));
        opDescLabel.setPreferredSize(new Dimension(130, 21));
        opDescLabel.setText(strRes.getString("OpMgrDlgOpDesc"));
        opDescTextField.setMinimumSize(new Dimension(140, 21));
        opDescTextField.setPreferredSize(new Dimension(140, 21));
        newPwdLabel.setMinimumSize(new Dimension(130, 21));
        newPwdLabel.setPreferredSize(new Dimension(130, 21));
        newPwdLabel.setText(strRes.getString("OpMgrDlgNewPwd"));
        newPasswordField.setMinimumSize(new Dimension(140, 21));
        newPasswordField.setOpaque(true);
        newPasswordField.setPreferredSize(new Dimension(140, 21));
        cfmPwdLabel.setMinimumSize(new Dimension(130, 21));
        cfmPwdLabel.setPreferredSize(new Dimension(130, 21));
        cfmPwdLabel.setText(strRes.getString("OpMgrDlgCfmPwd"));
        cfmPasswordField.setMinimumSize(new Dimension(140, 21));
        cfmPasswordField.setPreferredSize(new Dimension(140, 21));
        newPwdLabel.setForeground(Color.red);
        cfmPwdLabel.setForeground(Color.red);
        opDefinLabel.setMinimumSize(new Dimension(130, 21));
        opDefinLabel.setPreferredSize(new Dimension(130, 21));
        opDefinLabel.setText(strRes.getString("OpMgrDlgOpDefi"));
        startLabel.setMinimumSize(new Dimension(50, 21));
        startLabel.setPreferredSize(new Dimension(50, 21));
        startLabel.setText(strRes.getString("OpMgrDlgStart"));
        endLabel.setMinimumSize(new Dimension(30, 21));
        endLabel.setPreferredSize(new Dimension(30, 21));
        endLabel.setText(strRes.getString("OpMgrDlgEnd"));
        domainLabel.setText(strRes.getString("OpMgrDlgDomainLabel"));
        limitDateCheckBox.setText(strRes.getString("OpMgrDlgLimitdate"));
        // deal with limitDateCheckBox change event myself.
        limitDateCheckBox.addChangeListener(
                new OpManageDlg_limitDateCheckBox_changeAdapter(this));
        limitTimeCheckBox.setText(strRes.getString("OpMgrDlgLimittime"));
        // deal with limitTimeCheckBox change event myself.
        limitTimeCheckBox.addChangeListener(
                new OpManageDlg_limitTimeCheckBox_changeAdapter(this));
        limitWeekCheckBox.setText(strRes.getString("OpMgrDlgLimitweek"));
        // deal with limitWeekCheckBox change event myself.
        limitWeekCheckBox.addChangeListener(
                new OpManageDlg_limitWeekCheckBox_changeAdapter(this));
        okButton.setMinimumSize(new Dimension(80, 21));
        okButton.setPreferredSize(new Dimension(80, 21));
        okButton.setMargin(new Insets(2, 14, 2, 14));
        okButton.setText(strRes.getString("OpMgrDlgOK"));
        // deal with okButton action event myself.
        okButton.addActionListener(
                new OpManageDlg_okButton_actionAdapter(this));
        cancelButton.setMinimumSize(new Dimension(80, 21));
        cancelButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setText(strRes.getString("OpMgrDlgCancel"));
        // deal with cancelButton action event myself.
        cancelButton.addActionListener(
                new OpManageDlg_cancelButton_actionAdapter(this));
        // initOpDefin created the level combo. Its item listener is attached only here, after the
        // combo's initial guest selection. That first selection therefore raised no item event,
        // which is why initOpDefin ticked the guest groups itself.
        opDefinComboBox.setBackground(Color.white);
        opDefinComboBox.setForeground(Color.black);
        opDefinComboBox.setAlignmentY((float) 0.5);
        opDefinComboBox.setBorder(null);
        opDefinComboBox.setMinimumSize(new Dimension(140, 21));
        opDefinComboBox.setPreferredSize(new Dimension(140, 21));
        opDefinComboBox.setActionCommand("comboBoxChanged");
        opDefinComboBox.setLightWeightPopupEnabled(true);
        // deal with opDefinComboBox change event myself.
        opDefinComboBox.addItemListener(
                new OpManageDlg_opDefinComboBox_itemAdapter(this));

        // setDomain built domainComboBox from the LST DOMAIN report. Its listeners are attached
        // only now, after setDomain preselected the operator's domain, so that preselection does
        // not set domainChanged.
        domainComboBox.setEnabled(true);
        domainComboBox.setFont(new Font("MS Sans Serif", Font.PLAIN, 11));
        domainComboBox.setForeground(Color.black);
        domainComboBox.setAlignmentX((float) 0.5);
        domainComboBox.setAutoscrolls(false);
        domainComboBox.setBorder(null);
        domainComboBox.setDebugGraphicsOptions(0);
        domainComboBox.setDoubleBuffered(false);
        domainComboBox.setMinimumSize(new Dimension(140, 21));
        domainComboBox.setOpaque(true);
        domainComboBox.setPreferredSize(new Dimension(140, 21));
        domainComboBox.setActionCommand("comboBoxChanged");
        domainComboBox.setEditable(false);
        domainComboBox.setLightWeightPopupEnabled(true);
        domainComboBox.setMaximumRowCount(8);
        domainComboBox.setPopupVisible(false);
        // The action adapter forwards to domainComboBox_actionPerformed, which has an empty body.
        // Change tracking happens in the item listener added next.
        domainComboBox.addActionListener(
                new OpManageDlg_domainComboBox_actionAdapter(this));
        domainComboBox.addItemListener(
                new OpManageDlg_domainComboBox_itemAdapter(this));

        startDate.setMinimumSize(new Dimension(60, 21));
        startDate.setPreferredSize(new Dimension(60, 21));
        startTime.setMinimumSize(new Dimension(60, 21));
        startTime.setPreferredSize(new Dimension(60, 21));
        endDate.setMinimumSize(new Dimension(60, 21));
        endDate.setPreferredSize(new Dimension(60, 21));
        endTime.setMinimumSize(new Dimension(60, 21));
        endTime.setPreferredSize(new Dimension(60, 21));
        limitWeekList.setMinimumSize(new Dimension(100, 50));
        limitWeekList.setPreferredSize(new Dimension(100, 50));
        downPanel.setBorder(null);
        upPanel.setBorder(null);
        authorityLimitPanel.setBorder(authLimitTitledBorder);
        authorityLimitPanel.setMinimumSize(new Dimension(230, 238));
        authorityLimitPanel.setOpaque(true);
        authorityLimitPanel.setPreferredSize(new Dimension(230, 238));
        authorityLimitPanel.setRequestFocusEnabled(true);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(10);
        flowLayout1.setVgap(10);
        // The dialog cannot be resized, so its size comes from the preferred sizes set here and
        // from pack() in init.
        this.setResizable(false);
        topPanel.setMinimumSize(new Dimension(530, 420));
        topPanel.setPreferredSize(new Dimension(530, 420));
        mainPanel.setMinimumSize(new Dimension(550, 417));
        mainPanel.setPreferredSize(new Dimension(550, 417));
        getContentPane().add(topPanel);
        topPanel.add(mainPanel, BorderLayout.CENTER);
        // opInfoPanel stacks three rows: the field panel, the change-password checkbox, and the
        // password panel.
        opInfoPanel.add(opInfoPanelUp, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        opInfoPanel.add(psdChangedCheckBox, new GridBagConstraints(0, 1, 1, 1,
                1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(4, 0, 0, 0), 0, 0));
        opInfoPanel.add(opInfoPanelPsd, new GridBagConstraints(0, 2, 1, 1,
                1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 3, 0), 0, 0));
        // The password panel is a two-by-two grid, with the labels in column 0 and the fields in
        // column 1.
        opInfoPanelPsd.add(newPwdLabel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 0), 0, 0));
        opInfoPanelPsd.add(newPasswordField, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 12, 0, 10), 0, 0));
        opInfoPanelPsd.add(cfmPwdLabel, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 0), 0, 0));
        opInfoPanelPsd.add(cfmPasswordField, new GridBagConstraints(1, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 12, 0, 10), 0, 0));
        // In opInfoPanelUp the account is on row 0, the description on row 1, the level on row 4
        // and the domain on row 5. GridBagLayout gives the empty rows between them no height.
        opInfoPanelUp.add(opAccountLabel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 0), 0, 0));
        opInfoPanelUp.add(opAccountTextField, new GridBagConstraints(1, 0, 2, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 12, 0, 10), 0, 0));
        opInfoPanelUp.add(opDescLabel, new GridBagConstraints(0, 1, 2, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 0), 0, 0));
        opInfoPanelUp.add(opDescTextField, new GridBagConstraints(2, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 12, 0, 10), 0, 0));
        opInfoPanelUp.add(opDefinLabel, new GridBagConstraints(0, 4, 2, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 0), 0, 0));
        opInfoPanelUp.add(opDefinComboBox, new GridBagConstraints(1, 4, 2, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 12, 0, 10), 0, 0));
        opInfoPanelUp.add(domainLabel, new GridBagConstraints(0, 5, 2, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 5, 0), 0, 0));
        opInfoPanelUp.add(domainComboBox, new GridBagConstraints(1, 5, 2, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 12, 0, 10), 0, 0));
        // mainPanel has four rows: 0 is upPanel with the info and authority panels, 1 the master
        // time-limit checkbox, 2 middlePanel with the limits, and 3 downPanel with the buttons.
        mainPanel.add(downPanel, new GridBagConstraints(0, 3, 1, 1,
                1.0, 1.0
                , GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0, 0));
        // The authority panel sits in column 1 of upPanel, beside opInfoPanel in column 0.
        upPanel.add(authorityLimitPanel, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 10), 0, 0));
        authorityLimitPanel.add(authorityLimitList, new GridBagConstraints(0, 1,
                1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        upPanel.add(opInfoPanel, new GridBagConstraints(0, 0, 1, 3,
                1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 4, 10, 6), 0, 0));
        // OK is added before Cancel. With the flow layout aligned right, both buttons sit at the
        // right edge, ten pixels apart.
        downPanel.add(okButton, null);
        downPanel.add(cancelButton, null);
        mainPanel.add(middlePanel, new GridBagConstraints(0, 2, 1, 1,
                1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(1, 4, 0, 10), 0, 0));
        // middlePanel grid: row 0 holds the date, time and week checkboxes in columns 1 to 3. Rows
        // 1 and 2 hold the start and end labels in column 0, the dates in column 1 and the times
        // in column 2, and the week list spans both rows in column 3.
        middlePanel.add(startLabel, new GridBagConstraints(0, 1, 1, 1,
                0.2, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 0), 0, 0));
        middlePanel.add(endLabel, new GridBagConstraints(0, 2, 1, 1,
                0.2, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(13, 10, 10, 0), 0, 0));
        middlePanel.add(limitDateCheckBox, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
        middlePanel.add(limitTimeCheckBox, new GridBagConstraints(2, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 0), 0, 0));
        middlePanel.add(limitWeekCheckBox, new GridBagConstraints(3, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 0), 0, 0));
        middlePanel.add(startDate, new GridBagConstraints(1, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        middlePanel.add(endDate, new GridBagConstraints(1, 2, 1, 1,
                1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 10, 0), 0, 0));
        middlePanel.add(startTime, new GridBagConstraints(2, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 0), 0, 0));
        middlePanel.add(endTime, new GridBagConstraints(2, 2, 1, 1,
                1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 0), 0, 0));
        middlePanel.add(limitWeekList, new GridBagConstraints(3, 1, 1, 2,
                1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 10, 10, 10), 0, 0));
        mainPanel.add(timeLimitCheckBox, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(8, 10, 0, 10), 0, 0));
        mainPanel.add(upPanel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        // Registers Enter and Escape handling for the life of the dialog. close() removes it
        // again.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().
                addKeyEventPostProcessor(this);
        // Adding always needs a password, so the checkbox is ticked and locked. Ticking it fires
        // its change listener, registered above, which enables the password fields.
        if (isAddOp) {
            psdChangedCheckBox.setSelected(true);
            // disabled psd check box.
            psdChangedCheckBox.setEnabled(false);
        } else {
            // In modify mode the checkbox is still unticked, so setSelected(false) raises no
            // change event, and the password label and fields are disabled directly instead.
            psdChangedCheckBox.setSelected(false);
            // disabled psd.
            newPwdLabel.setEnabled(false);
            newPasswordField.setEnabled(false);
            cfmPwdLabel.setEnabled(false);
            cfmPasswordField.setEnabled(false);
        }
    }

    /**
     * Initialize gui element.
     *
     * @param none.
     * @return none.
     */
    private void jbInit() throws Exception {
        // Builds the layout without the domain row, used for element types other than 1. It
        // matches jbDomainInit apart from the sizes, the account tooltip, the grid positions of
        // the level and description fields, and the hover cursor on the description field.
        opInfoBorder = BorderFactory.createEtchedBorder
                (Color.white, new Color(148, 145, 140));
        opInfoTitledBorder = new TitledBorder
                (opInfoBorder, strRes.getString("OpMgrDlgOpInfo"));
        authLimitBorder = BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140));
        authLimitTitledBorder =
                new TitledBorder(authLimitBorder,
                        strRes.getString("OpMgrDlgAuthLimit"));
        topPanel.setLayout(topPanelBorderLayout);
        mainPanel.setLayout(gridBagLayout6);
        upPanel.setLayout(gridBagLayout5);
        opInfoPanelUp.setLayout(new GridBagLayout());
        opInfoPanelPsd.setLayout(new GridBagLayout());
        opInfoPanelPsd.setBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)));
        middlePanel.setBorder(BorderFactory.createEtchedBorder());
        middlePanel.setLayout(gridBagLayout2);
        downPanel.setLayout(flowLayout1);
        timeLimitCheckBox.setMinimumSize(new Dimension(300, 13));
        timeLimitCheckBox.setPreferredSize(new Dimension(300, 13));
        timeLimitCheckBox.setText(strRes.getString("OpMgrDlgTimeLimit"));
        timeLimitCheckBox.addChangeListener(new
                OpManageDlg_timeLimitCheckBox_changeAdapter(this));
        psdChangedCheckBox.setMinimumSize(new Dimension(300, 13));
        psdChangedCheckBox.setPreferredSize(new Dimension(300, 13));
        psdChangedCheckBox.setText(strRes.getString("OpMgrDlgChangePsd"));
        psdChangedCheckBox.addChangeListener(new
                OpManageDlg_ChangePsdCheckBox_changeAdapter(this));
        opInfoPanelUp.setBorder(opInfoTitledBorder);
        opInfoPanelUp.setMinimumSize(new Dimension(300, 120));
        opInfoPanelUp.setPreferredSize(new Dimension(300, 120));
        opInfoPanelUp.setLayout(opInfoPanelUpGridBagLayout);
        opInfoPanel.setMinimumSize(new Dimension(300, 208));
        opInfoPanel.setPreferredSize(new Dimension(300, 208));
        opInfoPanel.setLayout(new GridBagLayout());
        opInfoPanelPsd.setMinimumSize(new Dimension(300, 70));
        opInfoPanelPsd.setPreferredSize(new Dimension(300, 70));
        authorityLimitPanel.setLayout(authLimitPanelGridBagLayout);
        opAccountLabel.setMinimumSize(new Dimension(130, 21));
        opAccountLabel.setPreferredSize(new Dimension(130, 21));
        opAccountLabel.setText(strRes.getString("OpMgrDlgOpAccount"));
        if (isAddOp) {
            opAccountLabel.setForeground(Color.red);
        }
        opAccountTextField.setMinimumSize(new Dimension(140, 21));
        opAccountTextField.setPreferredSize(new Dimension(140, 21));
        opDescLabel.setMinimumSize(new Dimension(130, 21));
        opDescLabel.setPreferredSize(new Dimension(130, 21));
        opDescLabel.setText(strRes.getString("OpMgrDlgOpDesc"));
        opDescTextField.setMinimumSize(new Dimension(140, 21));
        opDescTextField.setPreferredSize(new Dimension(140, 21));
        // Switches the cursor of the whole dialog, not only of the field, to a text cursor while
        // the mouse is over the description field, and back to the default when it leaves.
        opDescTextField.addMouseListener(
            new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.
                            TEXT_CURSOR));
                }

                public void mouseExited(MouseEvent e) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            });

        newPwdLabel.setMinimumSize(new Dimension(130, 21));
        newPwdLabel.setPreferredSize(new Dimension(130, 21));
        newPwdLabel.setText(strRes.getString("OpMgrDlgNewPwd"));
        newPasswordField.setMinimumSize(new Dimension(140, 21));
        newPasswordField.setOpaque(true);
        newPasswordField.setPreferredSize(new Dimension(140, 21));
        cfmPwdLabel.setMinimumSize(new Dimension(130, 21));
        cfmPwdLabel.setPreferredSize(new Dimension(130, 21));
        cfmPwdLabel.setText(strRes.getString("OpMgrDlgCfmPwd"));
        cfmPasswordField.setMinimumSize(new Dimension(140, 21));
        cfmPasswordField.setPreferredSize(new Dimension(140, 21));
        newPwdLabel.setForeground(Color.red);
        cfmPwdLabel.setForeground(Color.red);
        opDefinLabel.setMinimumSize(new Dimension(130, 21));
        opDefinLabel.setPreferredSize(new Dimension(130, 21));
        opDefinLabel.setText(strRes.getString("OpMgrDlgOpDefi"));
        startLabel.setMinimumSize(new Dimension(50, 21));
        startLabel.setPreferredSize(new Dimension(50, 21));
        startLabel.setText(strRes.getString("OpMgrDlgStart"));
        endLabel.setMinimumSize(new Dimension(30, 21));
        endLabel.setPreferredSize(new Dimension(30, 21));
        endLabel.setText(strRes.getString("OpMgrDlgEnd"));
        limitDateCheckBox.setText(strRes.getString("OpMgrDlgLimitdate"));
        limitDateCheckBox.addChangeListener(new
                OpManageDlg_limitDateCheckBox_changeAdapter(this));
        limitTimeCheckBox.setText(strRes.getString("OpMgrDlgLimittime"));
        limitTimeCheckBox.addChangeListener(new
                OpManageDlg_limitTimeCheckBox_changeAdapter(this));
        limitWeekCheckBox.setText(strRes.getString("OpMgrDlgLimitweek"));
        limitWeekCheckBox.addChangeListener(new
                OpManageDlg_limitWeekCheckBox_changeAdapter(this));
        okButton.setMinimumSize(new Dimension(80, 21));
        okButton.setPreferredSize(new Dimension(80, 21));
        okButton.setMargin(new Insets(2, 14, 2, 14));
        okButton.setText(strRes.getString("OpMgrDlgOK"));
        okButton.addActionListener(new OpManageDlg_okButton_actionAdapter(this));
        cancelButton.setMinimumSize(new Dimension(80, 21));
        cancelButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setText(strRes.getString("OpMgrDlgCancel"));
        cancelButton.addActionListener(new OpManageDlg_cancelButton_actionAdapter(this));
        opDefinComboBox.setMinimumSize(new Dimension(140, 21));
        opDefinComboBox.setPreferredSize(new Dimension(140, 21));
        opDefinComboBox.addItemListener(new OpManageDlg_opDefinComboBox_itemAdapter(this));
        startDate.setMinimumSize(new Dimension(60, 21));
        startDate.setPreferredSize(new Dimension(60, 21));
        startTime.setMinimumSize(new Dimension(60, 21));
        startTime.setPreferredSize(new Dimension(60, 21));
        endDate.setMinimumSize(new Dimension(60, 21));
        endDate.setPreferredSize(new Dimension(60, 21));
        endTime.setMinimumSize(new Dimension(60, 21));
        endTime.setPreferredSize(new Dimension(60, 21));
        limitWeekList.setMinimumSize(new Dimension(100, 50));
        limitWeekList.setPreferredSize(new Dimension(100, 50));
        downPanel.setBorder(null);
        upPanel.setBorder(null);
        authorityLimitPanel.setBorder(authLimitTitledBorder);
        authorityLimitPanel.setMinimumSize(new Dimension(230, 210));
        authorityLimitPanel.setPreferredSize(new Dimension(230, 210));
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(10);
        flowLayout1.setVgap(10);
        this.setResizable(false);
        topPanel.setMinimumSize(new Dimension(530, 386));
        topPanel.setPreferredSize(new Dimension(530, 386));
        getContentPane().add(topPanel);
        topPanel.add(mainPanel, BorderLayout.CENTER);
        // mainPanel uses the same four rows as jbDomainInit: upPanel, timeLimitCheckBox,
        // middlePanel and downPanel.
        mainPanel.add(upPanel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        upPanel.add(opInfoPanel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 0, 0), 0, 0));
        opInfoPanel.add(opInfoPanelUp, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        opInfoPanel.add(psdChangedCheckBox, new GridBagConstraints(0, 1, 1, 1,
                1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(4, 0, 0, 0), 0, 0));
        opInfoPanel.add(opInfoPanelPsd, new GridBagConstraints(0, 2, 1, 1,
                1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 3, 0), 0, 0));
        opInfoPanelPsd.add(newPwdLabel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 0), 0, 0));
        opInfoPanelPsd.add(newPasswordField, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 12, 0, 10), 0, 0));
        opInfoPanelPsd.add(cfmPwdLabel, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 0), 0, 0));
        opInfoPanelPsd.add(cfmPasswordField, new GridBagConstraints(1, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 12, 0, 10), 0, 0));
        opInfoPanelUp.add(opAccountLabel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 0), 0, 0));
        opInfoPanelUp.add(opAccountTextField, new GridBagConstraints(1, 0, 2, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 12, 0, 10), 0, 0));
        opInfoPanelUp.add(opDescLabel, new GridBagConstraints(0, 1, 2, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 0), 0, 0));
        opInfoPanelUp.add(opDescTextField, new GridBagConstraints(1, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 12, 0, 10), 0, 0));
        // The level row is row 2 in this layout, because there is no domain row beneath it.
        opInfoPanelUp.add(opDefinLabel, new GridBagConstraints(0, 2, 2, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 8, 0), 0, 0));
        opInfoPanelUp.add(opDefinComboBox, new GridBagConstraints(1, 2, 2, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 12, 8, 10), 0, 0));
        upPanel.add(authorityLimitPanel, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 1, 0, 10), 0, 0));
        authorityLimitPanel.add(authorityLimitList, new GridBagConstraints(0, 1,
                1, 1,
                1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 0, 0, 0), 0, 0));
        mainPanel.add(downPanel, new GridBagConstraints(0, 3, 1, 1,
                1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        downPanel.add(okButton, null);
        downPanel.add(cancelButton, null);
        mainPanel.add(middlePanel, new GridBagConstraints(0, 2, 1, 1,
                1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 10, 0, 10), 0, 0));
        middlePanel.add(startLabel, new GridBagConstraints(0, 1, 1, 1,
                0.2, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 0), 0, 0));
        middlePanel.add(endLabel, new GridBagConstraints(0, 2, 1, 1,
                0.2, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(13, 10, 10, 0), 0, 0));
        middlePanel.add(limitDateCheckBox, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0), 0, 0));
        middlePanel.add(limitTimeCheckBox, new GridBagConstraints(2, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        middlePanel.add(limitWeekCheckBox, new GridBagConstraints(3, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        middlePanel.add(startDate, new GridBagConstraints(1, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        middlePanel.add(endDate, new GridBagConstraints(1, 2, 1, 1,
                1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(13, 0, 10, 0), 0, 0));
        middlePanel.add(startTime, new GridBagConstraints(2, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 0), 0, 0));
        middlePanel.add(endTime, new GridBagConstraints(2, 2, 1, 1,
                1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(13, 10, 10, 0), 0, 0));
        middlePanel.add(limitWeekList, new GridBagConstraints(3, 1, 1, 2,
                1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 10, 10, 10), 0, 0));
        mainPanel.add(timeLimitCheckBox, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0));
        // Same key registration and password-checkbox setup as jbDomainInit, with the same reason
        // for disabling the fields directly in modify mode.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().
                addKeyEventPostProcessor(this);
        if (isAddOp) {
            psdChangedCheckBox.setSelected(true);
            // disabled psd check box.
            psdChangedCheckBox.setEnabled(false);
        } else {
            psdChangedCheckBox.setSelected(false);
            // disabled psd.
            newPwdLabel.setEnabled(false);
            newPasswordField.setEnabled(false);
            cfmPwdLabel.setEnabled(false);
            cfmPasswordField.setEnabled(false);
        }
    }

    /**
     * Init opDefinComboBox.
     *
     * @param none.
     * @return none.
     */
    private void initOpDefin() {
        // Combo entries come from the report strings OpClass0, OpClass3, OpClass2, OpClass1 and
        // OpClass4, in that order. Index 0 is administrator, 1 operator, 2 user, 3 guest and 4
        // custom, matching the level constants and the UG values in uGCGCmd.
        Vector opClass = new Vector(DEFAULT_INITIAL_CAPACITY);
        // FORTH_ITEM_STR and SECOND_ITEM_STR equal 3 and 1 here. They choose the number in each
        // OpClass key, not the combo position.
        int[] tempClass = {ADMIN_LEVEL_STR, FORTH_ITEM_STR,
                USER_LEVEL_STR, SECOND_ITEM_STR, OPERATOR_CUSTOM};
        String strTemp = null;
        int iTempClass = tempClass.length;
        for (int i = 0; i < iTempClass; i++) {
            strTemp = rptResUtil.getReportString(new StringBuffer().
                    append("OpClass").append(tempClass[i]).toString());
            opClass.add(strTemp);
        }
        opDefinComboBox = new JComboBox(opClass);
        // New operators default to guest. No item listener is attached yet, so the guest groups
        // are ticked by hand below.
        opDefinComboBox.setSelectedIndex(GUEST_LEVEL_STR);
        // remove the statcListener.
        authorityLimitList.removeStateChangedListener(statcListener);
        // The state listener is detached while clearing, so the clear does not run the Select All
        // and Clear All handling or doSelect.
        authorityLimitList.selectAll(false);
        authorityLimitList.addStateChangedListener(statcListener);
        int size = guestAuthList.size();
        // Each entry is a row-number string from getAuthItems, parsed back to an int row index.
        for (int i = 0; i < size; i++) {
            authorityLimitList.setRowSelected(Integer.parseInt(
                    (String) guestAuthList.get(i)), true);
        }
    }

    /**
     * Init authority list.
     */
    private void initAuthList() {
        // Skipped once an earlier query has failed. Because isSet is true, initSendMML hands the
        // report to setItem.
        if (!blIsError) {
            MMLReport report = new MMLReport(); // new MMLReport object

            initSendMML(LST_CMD, report, true); // send MML command
        }
    }


    /**
     * Init domain combobox.
     */
    private void initDomainComBox() {
        // Same guard as initAuthList. The report goes to setDomain, which creates domainComboBox.
        if (!blIsError) {
            MMLReport report = new MMLReport(); // new MMLReport object
            initSendMML(LST_DOMAIN, report, true); // send MML command
        }
    }

    /**
     * Init limitWeekList selectlist.
     */
    private void initWeekList() {
        // Rows are filled from the resources Week0 to Week6. The row order must stay Sunday to
        // Saturday for setWeek and weekCmd.
        Vector week = new Vector(DEFAULT_INITIAL_CAPACITY);
        String strTemp = null;
        for (int i = 0; i < WEEK_SIZE; i++) {
            strTemp = strRes.getString(new StringBuffer().
                    append("Week").append(i).toString());
            week.add(strTemp);
        }
        limitWeekList = new SelectList(week);
        limitWeekList.setIsResponse(true);
    }

    /**
     * User confirms the add/modify operation.
     *
     * @param e ActionEvent.
     */
    private void okButton_actionPerformed(ActionEvent e) {
        // blDlgCloseEnable is true only while executeOk runs from the OK button, so the window
        // listener ignores close requests meanwhile. It is reset both after a normal return and
        // after a validation error.
        try {
            blDlgCloseEnable = true;
            executeOk();
            blDlgCloseEnable = false;
        } catch (OperationException ex) {
            ex.displayMessage(this);
            blDlgCloseEnable = false;
        }
    }

    /**
     * User confirms the add/modify operation operation.
     *
     */
    private void executeOk() throws OperationException {
        // Validates the form, builds the command and sends it. The checks run in order: account
        // name, spaces in the description, password presence and match, spaces in the password,
        // date range, time order, and week selection. The first failure throws OperationException
        // with the message and, in most cases, the component to focus.
        StringBuffer strCommand = null;
        if (isAddOp) {
            strCommand = new StringBuffer("ADD OP:OP=");
        } else {
            strCommand = new StringBuffer("MOD OP:OP=");
        }
        if (!judgeNameCorr(opAccountTextField.getText())) {
            return;
        }

        if (ErrorCodeMgr.haveTwoSpace(opDescTextField.getText())) {
            throw new OperationException(strRes.
                    getString("DescHaveTwoSpace"), opDescTextField);
        }
        // The account is quoted after trimming, for example OP="op_1". judgeNameCorr has already
        // rejected spaces, so trimming does not change an accepted name.
        strCommand.append(new StringBuffer().
                append('"').append(opAccountTextField.getText().trim()).
                append('"').toString());
        // The description is sent only when it differs from strOldDesc. It is then trimmed and
        // quoted, and opDescChanged is set for the modify path.
        String strNewDesc = opDescTextField.getText();
        if ((null != strNewDesc) && (!strNewDesc.equals(strOldDesc))) {
            strCommand.append(",DESC=\"");
            strCommand.append(opDescTextField.getText().trim());
            strCommand.append("\"");
            opDescChanged = true;
        }
        // The password rules apply only while the change-password box is ticked, which it is
        // whenever the dialog adds an operator.
        if (psdChangedCheckBox.isSelected()) {
            if (ZERO_STR == newPasswordField.getPassword().length) {
                throw new OperationException(strRes.
                        getString("PwdShouldNotNull"), newPasswordField);
            } else {
                if (!Arrays.equals(newPasswordField.getPassword(),
                        cfmPasswordField.getPassword())) {
                    throw new OperationException(strRes.
                            getString("NewAndOldShouldSame"), newPasswordField);
                }
            }
        }
        // This space check runs on the new password field whatever state the checkbox is in.
        if (ErrorCodeMgr.haveTwoSpace(new String
                (newPasswordField.getPassword()))) {
            throw new OperationException(strRes.
                                       getString("MoreThanTwoSapce"),
                                       newPasswordField);
        }
        // The date checks apply only while the date box is enabled, which follows the master box,
        // and ticked. Years outside 1980 to 2037 are rejected, as is a start after the end;
        // FrameworkUtil.replace inserts the bound into the message.
        if (limitDateCheckBox.isEnabled() && limitDateCheckBox.isSelected()) {
            Calendar startCalendar = startDate.getCalendar();
            Calendar endCalendar = endDate.getCalendar();
            String strTemp = null;
            if (LIMIT_START_YEAR > startCalendar.get(Calendar.YEAR)) {
                strTemp = strRes.getString("DateLowLimit");
                strTemp = FrameworkUtil.replace(strTemp, String.valueOf
                        (LIMIT_START_YEAR));
                throw new OperationException(strTemp, startDate);
            }
            if (LIMIT_END_YEAR < endCalendar.get(Calendar.YEAR)) {
                strTemp = strRes.getString("DateUpLimit");
                strTemp = FrameworkUtil.replace(strTemp, String.valueOf
                        (LIMIT_END_YEAR));
                throw new OperationException(strTemp, startDate);
            }
            // Full millisecond instants are compared, so a start equal to the end passes.
            if (startDate.getCalendar().getTime().getTime() >
            endDate.getCalendar().getTime().getTime()) {
                throw new OperationException(strRes.
                        getString("EndDateShouldGreat"), startDate);
            }
        }
        // The time choosers follow the same rule as the dates: the start instant must not be after
        // the end instant.
        if (limitTimeCheckBox.isEnabled() && limitTimeCheckBox.isSelected() &&
                (startTime.getCalendar().getTime().getTime() >
                endTime.getCalendar().getTime().getTime())) {
            throw new
            OperationException(strRes.getString("EndTimeShouldGreat"), startTime);
        }

        // The week check is gated on limitTimeCheckBox being enabled, which
        // timeLimitCheckBox_stateChanged switches together with limitWeekCheckBox. A ticked week
        // box with no day selected is rejected, and the focus moves to that box.
        if (limitTimeCheckBox.isEnabled() && limitWeekCheckBox.isSelected() &&
                (ZERO_STR == limitWeekList.getSelectedValues().length))
        {
            limitWeekCheckBox.requestFocus();
            throw new OperationException(strRes.
                    getString("WeekShouldNotNull"));
        }
        // Adding sends PWD and modifying sends NEW, each followed by CFM. The char arrays are
        // appended as characters, for example ,PWD="abc",CFM="abc". pwdChanged records whether a
        // password part was added.
        if (psdChangedCheckBox.isSelected() &&
                ZERO_STR != newPasswordField.getPassword().length) {
            if (isAddOp) {
                strCommand.append(",PWD=\"");
            } else {
                strCommand.append(",NEW=\"");
            }
            strCommand.append(newPasswordField.getPassword()).append("\"");
            strCommand.append(",CFM=\"").append(cfmPasswordField.getPassword()).
                    append("\"");
            pwdChanged = true;
        } else {
            pwdChanged = false;
        }
        // The four builders run before the modify checks because each sets a flag tested there.
        // uGCGCmd sets opDefiChanged and authLiChanged, dateCmd sets liDateChanged, timeCmd sets
        // liTimeChanged, and weekCmd sets liWeekChanged.
        String strUgcgCmd = uGCGCmd();
        String strDomain = "";
        // The domain becomes part of the command only on element type 1. A selected index of -1
        // means no selection and adds nothing.
        if (iINET_TYPE == iNet) {
            if (0 <= domainComboBox.getSelectedIndex()) {
                strDomain = new StringBuffer().append(" ,DNAME=\"").
                            append(domainComboBox.getSelectedItem().toString().
                            trim()).append('"').toString();
            }
            /* When adding an operator with the empty domain entry selected,
             * leave the domain name out of the command.
             */
            if (isAddOp && (0 == domainComboBox.getSelectedIndex())) {
                strDomain = "";
            }
        }
        String strDateCmd = dateCmd();
        String strTimeCmd = timeCmd();
        String strWeekCmd = weekCmd();
        // Adding sends every part. For example, a guest with an empty description, no limits and
        // no domain gives ADD
        // OP:OP="op_1",PWD="x",CFM="x",UG=GUEST,DATE=NOLIMIT,TIME=NOLIMIT,WEEK=NOLIMIT; before the
        // confirm parameter is inserted.
        if (isAddOp) {
            strCommand.append(strUgcgCmd).append(strDateCmd).
                append(strTimeCmd).
                append(strWeekCmd).append(strDomain).append(';');
        } else {
            if (iINET_TYPE == iNet) {
                // When no change flag is set, modifying closes the dialog without sending. The
                // domain flag counts only on element type 1.
                if (!domainChanged && !pwdChanged && !opDefiChanged &&
                        !authLiChanged
                        && !liDateChanged && !liTimeChanged
                        && !liWeekChanged && !opDescChanged) {
                    close(); // Close the current dialog.
                    return;
                }
            } else {
                if (!pwdChanged && !opDefiChanged && !authLiChanged &&
                        !liDateChanged && !liTimeChanged && !opDescChanged
                        && !liWeekChanged) {
                    close(); // Close the current dialog.
                    return;
                }

            }
            // Only the changed parts are appended. The level part goes along when the level, the
            // custom groups or the description changed.
            if (iINET_TYPE == iNet) {
                if (domainChanged) {
                    strCommand.append(strDomain);
                }
            }
            if (opDefiChanged || authLiChanged || opDescChanged) {
                strCommand.append(strUgcgCmd);
            }
            if (liDateChanged) {
                strCommand.append(strDateCmd);
            }
            if (liTimeChanged) {
                strCommand.append(strTimeCmd);
            }
            if (liWeekChanged) {
                strCommand.append(strWeekCmd);
            }
            strCommand.append(';');
        }
        // replaceFirst inserts the module's confirm parameter before the first ';'. A ';' has no
        // special meaning in the regular expression.
        String strCmd = strCommand.toString();
        if (null != strCmd) {
            strCmd = strCmd.replaceFirst(";",
                    new StringBuffer().append(SafetyModule.strCmdParmConfirmComma).
                    append(';').toString());
        }

        // OK stays disabled while the command is sent. It is re-enabled only on the paths where
        // the dialog stays open.
        okButton.setEnabled(false);

        // The flag that send mml success.
        boolean retVal = sendCmd(strCmd);
        // After a successful add the user may keep adding. An answer of 0 resets the form to a
        // fresh guest operator with no limits and the first, empty domain entry; any other answer
        // closes the dialog.
        if (retVal) {
            if (isAddOp) {
                // Continue to add operator.
                int ret = OptionPane.showConfirmDialog(this,
                        strRes.getString("AddSuccess"),
                        strRes.getString("Confirm"),
                        0);
                if (CODE_SUCCESS == ret) {
                    opAccountTextField.setText(""); // clear account field
                    opAccountTextField.grabFocus();
                    opDescTextField.setText(""); // clear desc file
                    newPasswordField.setText(""); // clear pwd field
                    cfmPasswordField.setText(""); // clear pwd field
                    authorityLimitList.selectAll(false); // do not select auth
                    // Selecting guest through selecteOpDefineComBox ticks the guest groups again
                    // and disables the list after the clear above.
                    selecteOpDefineComBox(GUEST_LEVEL_STR); // select auth chkbox
                    ininTimeStatus(); // initial limit time chkbox
                    // authLiChanged is cleared because the groups were just reset to the guest
                    // preset.
                    authLiChanged = false;
                    okButton.setEnabled(true); // enable confirm btn
                    if (null != domainComboBox &&
                            0 < domainComboBox.getItemCount()) {
                        domainComboBox.setSelectedIndex(ZERO_INDEX);
                    } // set domain
                } else {
                    close(); // close dialog
                }
            } else {
                OptionPane.showMessageDialog(this,
                strRes.getString("ModifySuccess"),
                strRes.getString("Prompt"),
                1);
                close(); // close dialog
            }
        } else {
            // On failure, sendCmd has already shown the error. The dialog stays open with the name
            // (when adding) or the description (when modifying) selected for editing.
            okButton.setEnabled(true); // enable confirm btn
            if (isAddOp) {
                opAccountTextField.grabFocus(); // grab focus
                opAccountTextField.selectAll(); // select all text
            } else {
                opDescTextField.grabFocus();
                opDescTextField.selectAll();
            }
        }
    }


    /**
     * Whether the name of the operation only includes figure,letter and "_".
     * @param name the name of the operation.
     * @return the flag whether the name is correct.
     */
    private boolean judgeNameCorr(String name) throws OperationException {
        // Returns true for a valid name and otherwise throws OperationException, targeting the
        // account field. The rules, in order: not empty; one byte per character in the platform
        // charset; first character a letter; at most 32 characters; only letters, digits and '_'.
        // For example, op_1 passes, 1op fails the letter rule, and op-1 fails in the final loop.
        boolean blResult = true;
        if ((null == name) || "".equals(name)) {
            throw new OperationException(strRes.
                    getString("OpNameShouldNotNull"), opAccountTextField);
        } else if (name.getBytes().length != name.length()) {
            // getBytes uses the platform default charset. In a charset such as UTF-8, a name with
            // any multi-byte character, such as a Chinese letter, has more bytes than characters
            // and is rejected here, even though Character.isLetter would accept it.
            blResult = false;
            throw new OperationException(strRes.
                    getString("ExistNolegalityLetter"), opAccountTextField);
        } else if ((ZERO_STR < name.length()) &&
                !Character.isLetter(name.charAt(ZERO_STR))) {
            blResult = false;
            throw new OperationException(strRes.
                    getString("ExistNolegalityLetter"), opAccountTextField);
        } else if (OPERATOR_NAME_LENGTH < name.length()) {
            // Repeats the 32-character cap of the account field for the text that is actually
            // checked and sent.
            blResult = false;
            throw new OperationException(strRes.
                    getString("NameLengthShouldLess32"), opAccountTextField);
        } else {
            int iNameSize = name.length();
            for (int i = 0; i < iNameSize; i++) {
                if (!(Character.isLetterOrDigit(name.charAt(i))) &&
                        ('_' != (name.charAt(i)))) {
                    blResult = false;
                    throw new OperationException(strRes.
                            getString("ExistNolegalityLetter"), opAccountTextField);
                }
            }
        }
        return blResult;
    }

    /**
     * Get the string of operator level and authority limit.
     * return the string of operator level and authority limit.
     */
    private String uGCGCmd() {
        // Builds the ,UG= part from the level combo and sets opDefiChanged by comparing the
        // level's report name with strOldOpDefi, ignoring case. For the custom level it also
        // compares every group row with groupSave. Only if some row differs does it add ,CG=
        // listing every group as G_n-1 or G_n-0, where n is the row number minus two.
        authLiChanged = false;
        StringBuffer ugCmd = new StringBuffer("");
        String strCmp = "";
        int index = opDefinComboBox.getSelectedIndex();
        if (OPERATOR_CUSTOM == index) { // customize
            StringBuffer cmdGroup = new StringBuffer("");
            String strTemp = "";
            ugCmd.append(",UG=CUSTOM");
            strCmp = rptResUtil.getReportString("OpClass4");
            // Rows 2 to iBool - 1 are the groups. group records the current ticks, and groupSave
            // holds the ticks read from LST OP. For example, three groups with rows 2 and 4 ticked
            // give G_0-1&G_1-0&G_2-1.
            for (int i = THIRD_ITEM_STR; i < iBool; i++) {
                group[i] = authorityLimitList.isRowSelected(i);
                if (group[i] != groupSave[i] && !authLiChanged) {
                    authLiChanged = true;
                }
                if (group[i]) {
                    strTemp = new StringBuffer().append("G_")
                            .append(i - THIRD_ITEM_STR)
                            .append("-1&").toString();
                } else {
                    strTemp = new StringBuffer().append("G_")
                            .append(i - THIRD_ITEM_STR)
                            .append("-0&").toString();
                }
                cmdGroup.append(strTemp);
            }
            if (authLiChanged) {
                // Cuts off the '&' that follows the last group.
                int lastIndex = cmdGroup.lastIndexOf("&");
                String strCmd = cmdGroup.substring(0, lastIndex);
                ugCmd.append(",CG=").append(strCmd);
            }
        } else {
            // An index of -1, meaning no selection, reaches the default branch and leaves both the
            // command part and strCmp empty.
            switch (index) {
                case ADMIN_LEVEL_STR: {
                    ugCmd.append(",UG=ADMINISTRATOR");
                    strCmp = rptResUtil.getReportString("OpClass0");
                    break;
                }
                case OPERATOR_LEVEL_STR: {
                    ugCmd.append(",UG=OPERATOR");
                    strCmp = rptResUtil.getReportString("OpClass3");
                    break;
                }
                case USER_LEVEL_STR: {
                    ugCmd.append(",UG=USER");
                    strCmp = rptResUtil.getReportString("OpClass2");
                    break;
                }
                case GUEST_LEVEL_STR: {
                    ugCmd.append(",UG=GUEST");
                    strCmp = rptResUtil.getReportString("OpClass1");
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // An empty strOldOpDefi differs from every level name, so opDefiChanged ends up true
        // unless nothing is selected, because two empty strings compare equal.
        if (0 != strOldOpDefi.compareToIgnoreCase(strCmp)) {
            opDefiChanged = true;
        } else {
            opDefiChanged = false;
        }
        return ugCmd.toString();
    }

    /**
     * Get the string of the limit date for starting and ending date.
     * return the date information.
     */
    private String dateCmd() {
        // Returns ,DATE=NOLIMIT unless both the master box and the date box are ticked. Otherwise
        // it returns ,DATE=LIMIT,STD=...,ETD=... with year&MM&dd values; for example, month 3 and
        // day 5 give year&03&05, and month 11 and day 20 give year&11&20.
        String dateCmd = "";
        StringBuffer strbufStd = new StringBuffer("");
        StringBuffer strbufEtd = new StringBuffer("");
        if (!timeLimitCheckBox.isSelected()) {
            dateCmd = ",DATE=NOLIMIT";
        } else if (!limitDateCheckBox.isSelected()) {
            dateCmd = ",DATE=NOLIMIT";
        } else {
            int iStrYear = startDate.getCalendar().get(Calendar.YEAR);
            // Calendar months start at 0, hence the + 1.
            int iStrMonth = startDate.getCalendar().get(Calendar.MONTH) + 1;
            int iStrDay = startDate.getCalendar().get(Calendar.DAY_OF_MONTH);
            if (TIME_FORMAT_TEN > iStrMonth) {
                strbufStd.append(iStrYear).append("&0").append(iStrMonth);
            } else {
                strbufStd.append(iStrYear).
                        append('&').append(iStrMonth);
            }
            if (TIME_FORMAT_TEN > iStrDay) {
                strbufStd.append("&0").append(iStrDay);
            } else {
                strbufStd.append('&').append(iStrDay);
            }
            int iEndYear = endDate.getCalendar().get(Calendar.YEAR);
            int iEndMonth = endDate.getCalendar().get(Calendar.MONTH) + 1;
            int iEndDay = endDate.getCalendar().get(Calendar.DAY_OF_MONTH);
            if (TIME_FORMAT_TEN > iEndMonth) {
                strbufEtd.append(iEndYear).append("&0").append(iEndMonth);
            } else {
                strbufEtd.append(iEndYear).
                        append('&').append(iEndMonth);
            }
            if (TIME_FORMAT_TEN > iEndDay) {
                strbufEtd.append("&0").append(iEndDay);
            } else {
                strbufEtd.append('&').append(iEndDay);
            }
            dateCmd = new StringBuffer()
                    .append(",DATE=LIMIT,STD=")
                    .append(strbufStd).append(",ETD=").append(strbufEtd)
                    .toString();
        }
        // For NOLIMIT both buffers stay empty, so the comparison is against empty text.
        // strOldStDate and strOldEdDate must hold the old dates in the same padded form, or be
        // empty when there was no limit, for liDateChanged to be right.
        if (strbufStd.toString().equals(strOldStDate) &&
                strbufEtd.toString().equals(strOldEdDate)) {
            liDateChanged = false;
        } else {
            liDateChanged = true;
        }
        return dateCmd;
    }

    /**
     * Get the string of the limit time for starting and ending time.
     * return the time information.
     */
    private String timeCmd() {
        // Follows the pattern of dateCmd for ,TIME=LIMIT,STT=HH&mm&ss,ETT=.... The 24-hour
        // HOUR_OF_DAY field is used, so 9:05:30 gives 09&05&30 and 14:30:00 gives 14&30&00.
        String timeCmd = "";
        StringBuffer strbufStt = new StringBuffer("");
        StringBuffer strbufEtt = new StringBuffer("");
        if (!timeLimitCheckBox.isSelected()) {
            timeCmd = ",TIME=NOLIMIT";
        } else {
            if (!limitTimeCheckBox.isSelected()) {
                timeCmd = ",TIME=NOLIMIT";
            } else {
                int iStrHour = startTime.getCalendar().
                        get(Calendar.HOUR_OF_DAY);
                int iStrMinute = startTime.getCalendar().get(Calendar.MINUTE);
                int iStrSecond = startTime.getCalendar().get(Calendar.SECOND);
                if (TIME_FORMAT_TEN > iStrHour) {
                    strbufStt.append('0').append(iStrHour);
                } else {
                    strbufStt.append(iStrHour);
                }
                if (TIME_FORMAT_TEN > iStrMinute) {
                    strbufStt.append("&0").append(iStrMinute);
                } else {
                    strbufStt.append('&').append(iStrMinute);
                }
                if (TIME_FORMAT_TEN > iStrSecond) {
                    strbufStt.append("&0").append(iStrSecond);
                } else {
                    strbufStt.append('&').append(iStrSecond);
                }
                int iEndHour = endTime.getCalendar().get(Calendar.HOUR_OF_DAY);
                int iEndMinute = endTime.getCalendar().get(Calendar.MINUTE);
                int iEndSecond = endTime.getCalendar().get(Calendar.SECOND);
                if (TIME_FORMAT_TEN > iEndHour) {
                    strbufEtt.append('0').append(iEndHour);
                } else {
                    strbufEtt.append(iEndHour);
                }
                if (TIME_FORMAT_TEN > iEndMinute) {
                    strbufEtt.append("&0").append(iEndMinute);
                } else {
                    strbufEtt.append('&').append(iEndMinute);
                }
                if (TIME_FORMAT_TEN > iEndSecond) {
                    strbufEtt.append("&0").append(iEndSecond);
                } else {
                    strbufEtt.append('&').append(iEndSecond);
                }
                timeCmd = new StringBuffer()
                        .append(",TIME=LIMIT,STT=")
                        .append(strbufStt).append(",ETT=").append(strbufEtt)
                        .toString();
            }
        }
        // liTimeChanged compares with strOldStTime and strOldEdTime in the same padded form, where
        // empty means no limit.
        if (strbufStt.toString().equals(strOldStTime) &&
                strbufEtt.toString().equals(strOldEdTime)) {
            liTimeChanged = false;
        } else {
            liTimeChanged = true;
        }
        return timeCmd;
    }

    /**
     * Get the string of the limit week.
     * return the week information.
     */
    private String weekCmd() {
        // Builds SUN&MON... from the ticked day rows in row order, Sunday first, and sets
        // liWeekChanged against strOldWeek.
        String weekCmd = "";
        StringBuffer wk = new StringBuffer(); // week information
        String stringTemp = "";
        if (!timeLimitCheckBox.isSelected()) {
            weekCmd = ",WEEK=NOLIMIT";
        } else if (!limitWeekCheckBox.isSelected()) {
            weekCmd = ",WEEK=NOLIMIT";
        } else {
            if (ZERO_STR != limitWeekList.getSelectedValues().length) {
                int iLimtWeekListSize = limitWeekList.getRowCount();
                for (int i = 0; i < iLimtWeekListSize; i++) {
                    if (limitWeekList.isRowSelected(i)) {
                        switch (i) {
                        case ZERO_STR: {
                            // Only SUN has no leading '&', because it is always first. Every other
                            // day carries one, which is stripped below when Sunday is not ticked.
                            wk.append("SUN");
                            break;
                        }
                        case FIRST_STR: {
                            wk.append("&MON");
                            break;
                        }
                        case SECOND_STR: {
                            wk.append("&TUE");
                            break;
                        }
                        case THIRD_STR: {
                            wk.append("&WED");
                            break;
                        }
                        case FORTH_STR: {
                            wk.append("&THU");
                            break;
                        }
                        case FIFTH_STR: {
                            wk.append("&FRI");
                            break;
                        }
                        case SIXTH_STR: {
                            wk.append("&SAT");
                            break;
                        }
                        default: {
                            break;
                        }
                        }
                    }
                }
            }
            String strTemp = wk.toString();
            if (ZERO_STR != strTemp.length()) {
                // For example, Monday and Wednesday give &MON&WED, which is trimmed to MON&WED and
                // sent as ,WEEK=LIMIT,WK=MON&WED. Sunday and Tuesday give SUN&TUE unchanged.
                if ('&' == strTemp.charAt(0)) {
                    weekCmd = new StringBuffer().
                            append(",WEEK=LIMIT,WK=").
                            append(strTemp.substring(1)).toString();
                    stringTemp = strTemp.substring(1);
                } else {
                    weekCmd = new StringBuffer().
                                append(",WEEK=LIMIT,WK=")
                                .append(wk.toString()).toString();
                    stringTemp = strTemp;
                }
            } else {
                // A ticked week box with no day selected falls back to NOLIMIT. executeOk rejects
                // that case before building the command while the limit boxes are enabled.
                weekCmd = ",WEEK=NOLIMIT";
            }
        }
        // stringTemp stays empty for NOLIMIT. strOldWeek must therefore be empty when the operator
        // had no week limit, and otherwise match the MON&WED form.
        if (strOldWeek.equals(stringTemp)) {
            liWeekChanged = false;
        } else {
            liWeekChanged = true;
        }
        return weekCmd;
    } // weekCmd

    /**
     * Send command and get the returned mml report.
     *
     * @param cmd command line
     * return true if operation is successful
     */
    private boolean sendCmd(String cmd) {
        // Runs the send inside a SyncCommand. call() returns Boolean.TRUE only when both the
        // transport code and the report ResultCode are 0.
        SyncCommand sendCmd = new SyncCommand() {
            public Object call() {
                LmtNEInfo neInfo = null;

                LmtMsgHeader msgHeader = null;

                MMLReport report = new MMLReport();

                boolean blResult = true;

                neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
                if (null == neInfo) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OpManageDlg",
                    "sendCmd", "Net information is null.");
                }
                msgHeader = CommunicateUtil.getMsgHeader(neInfo);
                if (null == msgHeader) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OpManageDlg",
                        "sendCmd", "Message header is null.");
                }
                // CommandID is set to 8, as in the other senders in this dialog.
                msgHeader.CommandID = 8;
                int retCode = FrameworkUtil.sendMML(msgHeader, cmd,
                report, neInfo);
                if (CODE_SUCCESS != retCode) {
                    final String strTemp =
                            ErrorCodeMgr.getErrInfo(retCode);
                    // Error dialogs are posted with SwingUtilities.invokeLater, so they run on the
                    // event dispatch thread whichever thread executes call().
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            OptionPane.showMessageDialog(OpManageDlg.this, strTemp);
                        }
                    });
                    blResult = false;
                } else if (CODE_SUCCESS != report.ResultCode) {
                    // A successful transport can still carry a failed result, and its ResultDesc
                    // text is what the user sees.
                    final String strTemp = report.ResultDesc;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            OptionPane.showMessageDialog(OpManageDlg.this, strTemp);
                        }
                    });
                    blResult = false;
                }
                return blResult ? Boolean.TRUE : Boolean.FALSE;
            }
        };
        // The SyncCommand gets this dialog and true. getResult then returns the Boolean built by
        // call().
        sendCmd.startCall(this, true);
        Object ret = sendCmd.getResult();
        return ((Boolean) ret).booleanValue();
    }

    /**
     * Close the Dialog when cancel button is pressed.
     *
     * @param e ActionEvent.
     */
    private void cancelButton_actionPerformed(ActionEvent e) {
        // Cancel closes the dialog without sending anything.
        close(); // Close the current dialog.
    }

    /**
     * Initialized limit time.
     *
     * @param none.
     * @return none.
     */
    private void ininTimeStatus() {
        // Resets all limits to unticked and disabled. executeOk also uses it to clear the form
        // after a successful add. The explicit disables cover the case where the master box was
        // already unticked and so raises no change event.
        timeLimitCheckBox.setSelected(false);
        limitDateCheckBox.setSelected(false);
        limitDateCheckBox.setEnabled(false);
        startDate.setEnabled(false);
        endDate.setEnabled(false);
        limitTimeCheckBox.setSelected(false);
        limitTimeCheckBox.setEnabled(false);
        startTime.setEnabled(false);
        endTime.setEnabled(false);
        limitWeekCheckBox.setSelected(false);
        limitWeekCheckBox.setEnabled(false);
        limitWeekList.setEnabled(false);
    }

    /**
     * It enable/disable other component when timeLimitCheckBox is
     * selected.
     *
     * @param e ChangeEvent.
     */
    private void timeLimitCheckBox_stateChanged(ChangeEvent e) {
        // Ticking the master box enables the three sub-boxes, and enables each sub-box's own
        // controls only if that sub-box is ticked. Unticking disables everything but keeps the
        // sub-box ticks, so the controls come back when the master box is ticked again.
        JCheckBox temp = (JCheckBox) (e.getSource());
        if (temp.isSelected()) {
            limitDateCheckBox.setEnabled(true);
            limitTimeCheckBox.setEnabled(true);
            limitWeekCheckBox.setEnabled(true);
            if (limitDateCheckBox.isSelected()) {
                startDate.setEnabled(true);
                endDate.setEnabled(true);
            }
            if (limitTimeCheckBox.isSelected()) {
                startTime.setEnabled(true);
                endTime.setEnabled(true);
            }
            if (limitWeekCheckBox.isSelected()) {
                limitWeekList.setEnabled(true);
            }
        } else {
            limitDateCheckBox.setEnabled(false);
            limitTimeCheckBox.setEnabled(false);
            limitWeekCheckBox.setEnabled(false);
            startDate.setEnabled(false);
            startTime.setEnabled(false);
            endDate.setEnabled(false);
            endTime.setEnabled(false);
            limitWeekList.setEnabled(false);
        }
    }

    /**
     * Enable/disable startDate &endDate when limitDateCheckBox is changed.
     *
     * @param e ChangeEvent
     */
    private void limitDateCheckBox_stateChanged(ChangeEvent e) {
        // Copies the date box's tick onto both date choosers. ChangeEvents also arrive for press
        // and rollover changes, so the handler only reads isSelected and can run any number of
        // times.
        JCheckBox dayCheckBox = (JCheckBox) (e.getSource());
        if (dayCheckBox.isSelected()) {
            startDate.setEnabled(true);
            endDate.setEnabled(true);
        } else {
            startDate.setEnabled(false);
            endDate.setEnabled(false);
        }
    }

    /**
     * Enable/disable startTime &endTime when limitTimeCheckBox is changed.
     *
     * @param e ChangeEvent
     */
    private void limitTimeCheckBox_stateChanged(ChangeEvent e) {
        // Copies the time box's tick onto both time choosers, with the same repeat-safe reading as
        // the date handler.
        JCheckBox timeCheckBox = (JCheckBox) (e.getSource());
        if (timeCheckBox.isSelected()) {
            startTime.setEnabled(true);
            endTime.setEnabled(true);
        } else {
            startTime.setEnabled(false);
            endTime.setEnabled(false);
        }
    }

    /**
     * Enable/disable limitWeekList when limitWeekCheckBox is changed.
     *
     * @param e ChangeEvent
     */
    private void limitWeekCheckBox_stateChanged(ChangeEvent e) {
        // Copies the week box's tick onto the week list's enabled state.
        JCheckBox weekCheckBox = (JCheckBox) (e.getSource());
        if (weekCheckBox.isSelected()) {
            limitWeekList.setEnabled(true);
        } else {
            limitWeekList.setEnabled(false);
        }
    }

    /**
     * Enable/disable newPwdLabel,newPasswordField,cfmPwdLabel,
     * cfmPasswordField when psdCheckBox is selected.
     *
     * @param e ChangeEvent
     */
    private void psdCheckBox_stateChanged(ChangeEvent e) {
        // The fields are enabled only when the event comes from psdChangedCheckBox and that box is
        // ticked. When adding, the box is locked ticked, so the fields stay enabled.
        JCheckBox psdCheckBox = (JCheckBox) (e.getSource());
        if (null != psdCheckBox && psdCheckBox.equals(psdChangedCheckBox)
                && psdCheckBox.isSelected()) {
            newPwdLabel.setEnabled(true);
            newPasswordField.setEnabled(true);
            cfmPwdLabel.setEnabled(true);
            cfmPasswordField.setEnabled(true);
        } else {
            newPwdLabel.setEnabled(false);
            newPasswordField.setEnabled(false);
            cfmPwdLabel.setEnabled(false);
            cfmPasswordField.setEnabled(false);
        }
    }

    /**
     * Set the etc select list according to the opDefinComboBox.
     *
     * @param ie ItemEvent
     */
    private void opDefinComboBox_itemStateChanged(ItemEvent ie) {
        // Judge the event whether is happen only once for state change.
        if (ItemEvent.SELECTED == ie.getStateChange()) {
            // Custom restores, when modifying, the ticks read from LST OP in groupSave; otherwise
            // it clears all rows. Either way it enables the list. Any preset level clears the rows
            // with the listener detached and lets selecteOpDefineComBox tick that level's groups
            // and disable the list.
            int iIndex = opDefinComboBox.getSelectedIndex();
            if (OPERATOR_CUSTOM == iIndex) {
                if (!isAddOp && null != groupSave) {
                    // groupSave rows 0 and 1 are never set true, so this loop leaves Select All
                    // and Clear All unticked.
                    for (int i = 0; i < groupSave.length; i++) {
                        authorityLimitList.setRowSelected(i, groupSave[i]);
                    }
                } else {
                    authorityLimitList.removeStateChangedListener(statcListener);
                    authorityLimitList.selectAll(false);
                    authorityLimitList.addStateChangedListener(statcListener);
                }
                // Set the select list is enabled.
                authorityLimitList.setEnabled(true);
            } else {
                authorityLimitList.removeStateChangedListener(statcListener);
                authorityLimitList.selectAll(false);
                authorityLimitList.addStateChangedListener(statcListener);
                selecteOpDefineComBox(iIndex);
            }
        }
    }

    /**
     * Disable the authority list while keeping its scroll bars usable.
     */
    private void setDisableAuthListToScroll() {
        // The list's scroll panes are found among its direct children. Their scroll bars are
        // re-enabled, so a long read-only list can still be scrolled.
        authorityLimitList.setEnabled(false);
        int size = authorityLimitList.getComponentCount();
        for (int i = 0; i < size; i++) {
            Component jc = authorityLimitList.getComponent(i);
            if (jc instanceof JScrollPane) {
                ((JScrollPane) jc).getVerticalScrollBar().setEnabled(true);
                ((JScrollPane) jc).getHorizontalScrollBar().setEnabled(true);
            }
        }
    }

    /**
     * Get all operator command group items
     *
     */
    private void getAllClassUserAuthItems() {
        // Sends LST OPCG on the calling thread and maps each level's group names onto
        // authority-list rows. Each failure is only traced before returning, which leaves the four
        // level lists empty, so choosing a preset level then ticks no groups.
        LmtNEInfo neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OpManageDlg",
                    "initSendMML", "Net information is null.");
        }
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        if (null == msgHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OpManageDlg",
                    "initSendMML", "Message header is null.");
        }
        // Same CommandID as sendCmd and initSendMML.
        msgHeader.CommandID = 8;
        MMLReport report = new MMLReport();
        String cmd = "LST OPCG:;";

        try {
            int retCode = FrameworkUtil.sendMML(msgHeader, cmd, report,
                    neInfo);
            if (0 != retCode) {
                String strTemp = ErrorCodeMgr.getErrInfo(retCode);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "getAllClassUserAuthItems()", strTemp);
                return;
            } else if (0 != report.ResultCode) {
                String strTemp = report.ResultDesc;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "getAllClassUserAuthItems()", strTemp);
                return;
            }
        } catch (Exception ex) {
            /* Prompt that some fatal error occured */
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                "getAllClassUserAuthItems()", ex.toString());
            return;
        }

        //get all items from report
        ReportElement reportElement = report.Elements[0];
        // Only the first report element is read. Each of its properties is one level, named by a
        // resource string, and its values are that level's group names.
        PairProperty[] pairProperty = reportElement.Properties;
        String[] authItem;

        for (int i = 0; i < pairProperty.length; i++) {
            authItem = pairProperty[i].Values;
            // The administrator level accepts either of two property names. Names are matched
            // ignoring case, and properties with any other name are skipped.
            if (pairProperty[i].Name.equalsIgnoreCase
               (strResBundle.getString("AdminAuthItems")) ||
               pairProperty[i].Name.equalsIgnoreCase
               (strResBundle.getString("AdminAuthItems_alternate"))) {
                adminAuthList.clear();
                adminAuthList = getAuthItems(authItem);
            } else if (pairProperty[i].Name.equalsIgnoreCase
                    (strResBundle.getString("OperatorAuthItems"))) {
                operatorAuthList.clear();
                operatorAuthList = getAuthItems(authItem);
            } else if (pairProperty[i].Name.equalsIgnoreCase
                    (strResBundle.getString("UserAuthItems"))) {
                userAuthList.clear();
                userAuthList = getAuthItems(authItem);
            } else if (pairProperty[i].Name.equalsIgnoreCase
                    (strResBundle.getString("GuestAuthItems"))) {
                guestAuthList.clear();
                guestAuthList = getAuthItems(authItem);
            }
        }
    }

    /**
     * Get all authority items by class operator
     *
     */
    private ArrayList getAuthItems(String[] authItem) {
        // Returns the row numbers, as strings and in row order, of the authority rows whose group
        // name appears in authItem. For example, strSelItem A, B, C and authItem C, A give ["2",
        // "4"]. A name listed twice in authItem adds its row twice. When strSelItem is null, the
        // list is empty.
        ArrayList toSelecteItemList = new ArrayList();
        int authItemLen = authItem.length;

        if (strSelItem != null) {
            int totalAuthListCount = authorityLimitList.getRowCount();
            // Rows start at iSetItem because rows 0 and 1 are the Select All and Clear All
            // entries, which have no strSelItem name.
            for (int outer = iSetItem; outer < totalAuthListCount; outer++) {
                for (int inner = ZERO_INDEX; inner < authItemLen; inner++) {
                    if (strSelItem[outer - iSetItem].equals(authItem[inner])) {
                        toSelecteItemList.add(new
                                StringBuffer().append("").
                                append(outer).toString());
                    }
                }
            }
        }
        return toSelecteItemList;
    }

    /**
     * Select and set the Authority to OpDefineComboBox
     * @param opClass select class operator
     */
    private void selecteOpDefineComBox(int opClass) {
        //Set the select Item to opDefinComboBox
        opDefinComboBox.setSelectedIndex(opClass);

        //Select the default authority
        switch (opClass) {
        // Ticks the level's preset group rows and disables the list, without clearing first, so
        // callers clear the rows beforehand. If the combo's listener is registered and the index
        // changes, setSelectedIndex above already runs opDefinComboBox_itemStateChanged, which
        // clears the rows and ticks the same preset.
        case ADMIN_LEVEL_STR: {
            int size = adminAuthList.size();
            for (int i = 0; i < size; i++) {
                authorityLimitList.setRowSelected(Integer.parseInt
                        ((String) adminAuthList.get(i)), true);
            }
            setDisableAuthListToScroll();
            break;
        }
        case OPERATOR_LEVEL_STR: {
            int size = operatorAuthList.size();
            for (int i = 0; i < size; i++) {
                authorityLimitList.setRowSelected(Integer.parseInt
                        ((String) operatorAuthList.get(i)), true);
            }
            setDisableAuthListToScroll();
            break;
        }
        case USER_LEVEL_STR: {
            int size = userAuthList.size();
            for (int i = 0; i < size; i++) {
                authorityLimitList.setRowSelected(Integer.parseInt
                        ((String) userAuthList.get(i)), true);
            }
            setDisableAuthListToScroll();
            break;
        }
        case GUEST_LEVEL_STR: {
            int size = guestAuthList.size();
            for (int i = 0; i < size; i++) {
                authorityLimitList.setRowSelected(Integer.parseInt
                        ((String) guestAuthList.get(i)), true);
            }
            setDisableAuthListToScroll();
            break;
        }
        // The custom index and -1 tick nothing and leave the list's enabled state unchanged.
        default:
            break;
        }
    }

    /**
     * ItemState changed for domain combobox.
     *
     * @param ie  ItemEvent
     */
    private void domainComboBox_itemStateChanged(ItemEvent ie) {
        // On each new selection the tooltip shows the domain name, and is removed for the empty
        // entry by passing null. domainChanged is true when the index differs from iDomain, the
        // index setDomain preselected for the modified operator (0 when it set none).
        if (ItemEvent.SELECTED == ie.getStateChange()) {
            String strToolTip = (String) (domainComboBox.getSelectedItem());
            if ("".equals(strToolTip)) {
                strToolTip = null;
            }
            domainComboBox.setToolTipText(strToolTip);

            // Get domain selected index.
            int index = domainComboBox.getSelectedIndex();
            if (index == iDomain) {
                domainChanged = false;
            } else if (0 == iDomain && 0 == index) {
                domainChanged = false;
            } else {
                domainChanged = true;
            }
        }
    }

    /**
     * Deals with ok button action event for opMangeDlg.
     */
    private final class OpManageDlg_okButton_actionAdapter
            implements ActionListener {
        /**
         * Each adapter below keeps the dialog it serves and forwards one event type to the
         * dialog's handler of the matching name.
         */
        private OpManageDlg adaptee = null;

        /**
         * OpManageDlg_okButton_actionAdapter
         *
         * @param adaptee current Dlg
         */
        private OpManageDlg_okButton_actionAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            // Runs the validate-build-send sequence with close requests held off.
            adaptee.okButton_actionPerformed(e);
        }
    }

    /**
     * Deals with cancel button action event for opMangeDlg.
     */
    private final class OpManageDlg_cancelButton_actionAdapter
            implements ActionListener {
        private OpManageDlg adaptee = null;

        /**
         * OpManageDlg_cancelButton_actionAdapter.
         *
         * @param adaptee current Dlg. *
         */
        public OpManageDlg_cancelButton_actionAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.cancelButton_actionPerformed(e);
        }
    }

    /**
     * Deals with timeLimit  check box change event for opMangeDlg.
     */
    private final class OpManageDlg_timeLimitCheckBox_changeAdapter
            implements ChangeListener {
        private OpManageDlg adaptee = null;

        /**
         * OpManageDlg_timeLimitCheckBox_changeAdapter.
         *
         * @param adaptee adaptee current Dlg.
         */
        public OpManageDlg_timeLimitCheckBox_changeAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void stateChanged(ChangeEvent e) {
            // Receives every change event of the master box, including press and rollover changes,
            // which the handler tolerates.
            adaptee.timeLimitCheckBox_stateChanged(e);
        }
    }

    /**
     * Deals with dayLimit  check box change event for opMangeDlg.
     */
    private final class OpManageDlg_limitDateCheckBox_changeAdapter
            implements ChangeListener {
        private OpManageDlg adaptee = null;

        /**
         * OpManageDlg_limitDateCheckBox_changeAdapter.
         *
         * @param adaptee adaptee current Dlg.
         */
        public OpManageDlg_limitDateCheckBox_changeAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void stateChanged(ChangeEvent e) {
            adaptee.limitDateCheckBox_stateChanged(e);
        }
    }

    /**
     * Deals with limitTimeCheckBox  check box change event for opMangeDlg.
     */
    private final class OpManageDlg_limitTimeCheckBox_changeAdapter
            implements ChangeListener {
        private OpManageDlg adaptee = null;

        /**
         * OpManageDlg_limitTimeCheckBox_changeAdapter.
         *
         * @param adaptee adaptee current Dlg.
         */
        public OpManageDlg_limitTimeCheckBox_changeAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void stateChanged(ChangeEvent e) {
            adaptee.limitTimeCheckBox_stateChanged(e);
        }
    }


    /**
     * Deals with limitwekCheckBox  check box change event for opMangeDlg.
     */
    private final class OpManageDlg_limitWeekCheckBox_changeAdapter
            implements ChangeListener {
        private OpManageDlg adaptee = null;

        /**
         * OpManageDlg_limitWeekCheckBox_changeAdapter.
         *
         * @param adaptee adaptee current Dlg.
         */
        public OpManageDlg_limitWeekCheckBox_changeAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void stateChanged(ChangeEvent e) {
            adaptee.limitWeekCheckBox_stateChanged(e);
        }
    }

    /***
    * Deal with psdChangedCheckBox change event for opMangeDlg.
    * ChangePsdCheckBox_changeAdapter
    */
    private class OpManageDlg_ChangePsdCheckBox_changeAdapter
            implements ChangeListener {
        private OpManageDlg adaptee = null;

        /**
         * OpManageDlg_ChangePsdCheckBox_changeAdapter.
         *
         * @param adaptee adaptee current Dlg.
         */
        public OpManageDlg_ChangePsdCheckBox_changeAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void stateChanged(ChangeEvent e) {
            // Forwards change events from the change-password checkbox, including the one that
            // setSelected(true) raises in add mode.
            adaptee.psdCheckBox_stateChanged(e);
        }
    }


    /**
     * Deals with opDefinComboBox   item change event for opMangeDlg.
     */
    private final class OpManageDlg_opDefinComboBox_itemAdapter
            implements ItemListener {
        private OpManageDlg adaptee = null;

        /**
         * OpManageDlg_opDefinComboBox_itemAdapter.
         *
         * @param adaptee adaptee current Dlg.
         */
        public OpManageDlg_opDefinComboBox_itemAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void itemStateChanged(ItemEvent e) {
            // Forwards both DESELECTED and SELECTED events; the handler acts only on SELECTED.
            adaptee.opDefinComboBox_itemStateChanged(e);
        }
    }


    /**
     * Deals with domainComboBox   item change event for opMangeDlg.
     */
    private final class OpManageDlg_domainComboBox_itemAdapter implements
            ItemListener // To deal with combo box plug event
    {
        private OpManageDlg adaptee = null; // The association class.

        /**
         * Constructor OpManageDlg_domainComboBox_itemAdapter.
         *
         * @param adaptee adaptee current Dlg.
         */
        public OpManageDlg_domainComboBox_itemAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void itemStateChanged(ItemEvent e) {
            // Forwards domain selection changes so domainChanged and the tooltip stay current.
            adaptee.domainComboBox_itemStateChanged(e);
        }
    }

    /***
     * OpManageDlg_domainComboBox_actionAdapter.
     */
    private class OpManageDlg_domainComboBox_actionAdapter implements
            ActionListener // To deal with combo box plug event.
    {
        private OpManageDlg adaptee = null; // The association class.

        /***
         * OpManageDlg_domainComboBox_actionAdapter.
         *
         * @param adaptee adaptee current Dlg.
         */
        public OpManageDlg_domainComboBox_actionAdapter(OpManageDlg adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.domainComboBox_actionPerformed(e);
        }
    }

    /**
     * Send command and process the returned report.
     *
     * @param cmd the executed command.
     * @param report the returned report.
     * @param isSet true if UI needs to be setted.
     */
    public void initSendMML(String cmd, MMLReport report,
        boolean isSet) {
        // Sends one query on the calling thread while showing a wait cursor, which finally
        // restores. On a transport or result failure it sets blIsError and shows the message. It
        // still passes the report to setItem or setDomain when isSet is true, so the list or combo
        // is created even when empty.
        LmtNEInfo neInfo = null;

        LmtMsgHeader msgHeader = null;

        Cursor oldCursor = this.getCursor();
        try {
            // Set current cursor to WAITING style
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
            if (null == neInfo) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OpManageDlg",
                    "initSendMML", "Net information is null.");
            }
            msgHeader = CommunicateUtil.getMsgHeader(neInfo);
            if (null == msgHeader) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OpManageDlg",
                    "initSendMML", "Message header is null.");
            }
            // Same CommandID as the other senders in this dialog.
            msgHeader.CommandID = 8;
            int retCode = FrameworkUtil.sendMML(msgHeader, cmd,
                    report, neInfo);
            if (0 != retCode) {
                blIsError = true;
                String strTemp = ErrorCodeMgr.getErrInfo(retCode);
                OptionPane.showMessageDialog(this, strTemp);
            } else if (CODE_SUCCESS != report.ResultCode) {
                blIsError = true;
                String strTemp = report.ResultDesc;
                OptionPane.showMessageDialog(this, strTemp);
            }
            if (isSet) {
                // The report is routed by comparing the sent command with LST_CMD and LST_DOMAIN,
                // ignoring case. The LST OP queries pass isSet false, and their callers read the
                // report themselves.
                if (LST_CMD.equalsIgnoreCase(cmd)) {
                    setItem(report);
                } else if (LST_DOMAIN.equalsIgnoreCase(cmd)) {
                    setDomain(report);
                }
            }

        } catch (Exception ex) {
            // Exceptions are only traced here. The finally block still restores the cursor.
            DebugTracer.trace(DebugTracer.EXCEPTION, "OpManageDlg", "initSendMML", new
                    StringBuffer().append("send MML fail, error messsage:").
                            append(ex.toString()).toString());
        } finally {
            setCursor(oldCursor);
        }
    }

    /**
     * Fill the domain combo box from the report and select the
     * operator's current domain.
     *
     * @param report ;
     */
    public void setDomain(MMLReport report) {
        // Builds the domain list as an empty first entry followed by the names in the first
        // property of the first element. A report whose element array is empty gives a combo
        // holding no entries.
        Vector domain = new Vector(DEFAULT_INITIAL_CAPACITY);
        String[] selDomain = null;
        if (null != report.Elements) {
            if (ZERO_STR != report.Elements.length) {
                // Index 0 is the empty entry, meaning no domain. executeOk leaves DNAME out when
                // adding with it selected.
                domain.add("");
                ReportElement reportElement = report.Elements[0];
                PairProperty[] pairProperty = reportElement.Properties;
                selDomain = pairProperty[0].Values;
                int iSelDomainLength = selDomain.length;
                for (int j = 0; j < iSelDomainLength; j++) {
                    domain.add(selDomain[j]);
                }
            }
            domainComboBox = new JComboBox(domain);
        }
        if (isAddOp) {
            if (0 < domainComboBox.getItemCount()) {
                domainComboBox.setSelectedIndex(0);
            }
        }

        // When modifying, LST OP is sent again, and the property named by OpMgrDlgDomain selects
        // the operator's domain. An empty-field marker selects index 0, and iDomain records the
        // preselected index that domainChanged is measured against.
        if ((null != strUser) && !isAddOp) {
            MMLReport modReport = new MMLReport();
            initSendMML(getModCmd(), modReport, false);
            if (null != modReport.Elements) {
                ReportElement reportElement = modReport.Elements[0];
                PairProperty[] pairProperty = reportElement.Properties;
                int iPairPropertySize = pairProperty.length;
                for (int i = 0; i < iPairPropertySize; i++) {
                    if (pairProperty[i].Name.trim().
                            equals(strRes.getString("OpMgrDlgDomain"))
                            && 0 != modReport.Elements.length
                            && 0 < pairProperty[i].Values.length) {
                        if (enNullStr.equals(pairProperty[i].Values[0])
                                || zhNullStr.equals(pairProperty[i].
                                Values[0])) {
                            if (0 < domainComboBox.getItemCount()) {
                                domainComboBox.setSelectedIndex(0);
                            }
                        } else {
                            domainComboBox.setSelectedItem(
                                pairProperty[i].Values[0]);
                            domainComboBox.setToolTipText(
                                pairProperty[i].Values[0]);
                            iDomain = domainComboBox.getSelectedIndex();
                        }
                    }
                }
            }
        }
    }

    /**
     * If user confirms the query operation, get the name and describe.
     *
     * @param report the returned result.
     */
    public void setItem(MMLReport report) {
        // Builds authorityLimitList from the LST CCGN report: Select All, Clear All, then one row
        // per group shown as name(description), or just the name when the description is the
        // empty-field marker, with the description as the tooltip. For example, groups A and B
        // with descriptions x and the marker give rows Select All, Clear All, A(x), B, and iBool
        // becomes 4.
        Vector authCmd = new Vector(DEFAULT_INITIAL_CAPACITY);

        // The coresponding description.
        Vector tooltipsVct = new Vector(DEFAULT_INITIAL_CAPACITY);

        // Is nonempty of the report. Get the authorised command.
        if ((null != report.Elements) && (0 < report.Elements.length)) {
            // iBool counts the two fixed rows plus one per group, so group and groupSave are
            // indexed by row number.
            iBool = report.Elements[0].Properties[0].Values.length + 2;
            groupSave = new boolean[iBool];
            group = new boolean[iBool];
            // Initialize the elements of the groupSave
            for (int i = 0; i < iBool; i++) {
                groupSave[i] = false;
                group[i] = false;
            }

            authCmd.add(SELECT_ALL); // add "Select All"
            authCmd.add(CLEAR_ALL); // add "Clear All"
            tooltipsVct.add("");
            tooltipsVct.add("");

            String[] selItemStr = null;

            if (0 != report.Elements.length) {
                ReportElement reportElement = report.Elements[ZERO_INDEX];
                PairProperty[] pairProperty = reportElement.Properties;

                // Property 0 holds the group names and property 1 their descriptions, read in
                // pairs by index.
                strSelItem = pairProperty[ZERO_INDEX].Values;
                selItemStr = pairProperty[FIRST_INDEX].Values;

                // Get the string information from the array.
                int iStrSelItemLength = strSelItem.length;
                for (int j = ZERO_STR; j < iStrSelItemLength; j++) {
                    authCmd.add(new StringBuffer().
                        append(strSelItem[j]).
                        append(
                        !enNullStr.equals(selItemStr[j])
                        &&
                        !zhNullStr.equals(selItemStr[j]) ?
                        new StringBuffer().
                        append('(').
                        append(selItemStr[j]).
                        append(')').toString() : "")
                        .toString());
                    tooltipsVct.add(!enNullStr.equals(selItemStr[j]) &&
                        !zhNullStr.equals(selItemStr[j]) ?
                        selItemStr[j] : "");
                }
            }
        }
        // With an empty report the list has no rows, and strSelItem stays null.
        authorityLimitList = new SelectList(authCmd);
        authorityLimitList.setIsResponse(true);
        // Disable the list but keep it scrollable.
        setDisableAuthListToScroll();
        authorityLimitList.setToolTip(tooltipsVct);
        // The listener detaches itself while it changes rows, so its own updates do not call it
        // again, and reattaches afterwards. Select All ticks everything except Clear All, Clear
        // All unticks everything except itself, and ticking a group unticks both. doSelect then
        // ticks the matching fixed row when all groups agree.
        statcListener = new StateChangedListener() {

            public void stateChanged(int iCurrentIndex) {
                OpManageDlg.this.authorityLimitList.removeStateChangedListener(this);
                if (ZERO_INDEX == iCurrentIndex) { //Select All
                    OpManageDlg.this.authorityLimitList.selectAll(true);
                    OpManageDlg.this.authorityLimitList.setRowSelected(ZERO_INDEX, true);
                    OpManageDlg.this.authorityLimitList.setRowSelected(FIRST_INDEX, false);
                } else if (FIRST_INDEX == iCurrentIndex) { //Clear All
                    OpManageDlg.this.authorityLimitList.selectAll(false);
                    OpManageDlg.this.authorityLimitList.setRowSelected(FIRST_INDEX, true);
                    OpManageDlg.this.authorityLimitList.setRowSelected(ZERO_INDEX, false);
                } else {
                    OpManageDlg.this.authorityLimitList.setRowSelected(iCurrentIndex,
                            OpManageDlg.this.authorityLimitList.isRowSelected(iCurrentIndex));
                    OpManageDlg.this.authorityLimitList.setRowSelected(ZERO_INDEX, false);
                    OpManageDlg.this.authorityLimitList.setRowSelected(FIRST_INDEX, false);
                }
                OpManageDlg.this.authorityLimitList.addStateChangedListener(this);
                OpManageDlg.this.authorityLimitList.setRowRequestFocus(iCurrentIndex);
                OpManageDlg.this.doSelect();
            }
        };
        authorityLimitList.addStateChangedListener(statcListener);
        authorityLimitList.removeStateChangedListener(statcListener);
        // Initialize all the elements choose-status.
        int iAuthorityLimitList = authorityLimitList.getRowCount();
        // Every group row starts unticked, matching groupSave, which starts all false.
        for (int i = SECOND_INDEX; i < iAuthorityLimitList; i++) {
            authorityLimitList.setRowSelected(i, false);
        }
        // When modifying, LST OP is read, and the operator's group names in property 10 are ticked
        // and recorded in groupSave, the baseline that uGCGCmd compares against. An empty-field
        // marker, or no value at all, ticks Clear All instead.
        if ((null != strUser) && !isAddOp) {
            MMLReport modReport = new MMLReport();
            this.initSendMML(getModCmd(), modReport, false);
            if (null != modReport.Elements) {
                authorityLimitList.setRowSelected(1, false);
                authorityLimitList.setRowSelected(0, false);
                ReportElement reportElement = modReport.Elements[0];
                PairProperty[] pairProperty = reportElement.Properties;
                Vector tempVal = new Vector(DEFAULT_INITIAL_CAPACITY);
                if (ELEMENTS_TEN < pairProperty.length) {
                    int iPairPropertySize = pairProperty[ELEMENTS_TEN].Values.
                                            length;
                    for (int i = 0; i < iPairPropertySize; i++) {
                        tempVal.addElement(pairProperty[ELEMENTS_TEN].Values[i]);
                    }
                    if (0 != modReport.Elements.length) {
                        if (0 < pairProperty[ELEMENTS_TEN].Values.length) {
                            if (enNullStr.equals(pairProperty[ELEMENTS_TEN].
                                                 Values[0])
                                || zhNullStr.equals(pairProperty[ELEMENTS_TEN].
                                                    Values[0])) {
                                authorityLimitList.setRowSelected(1, true);
                                authorityLimitList.setRowSelected(0, false);
                            } else {
                                int iAuthorityLimitListSize =
                                        authorityLimitList.getRowCount();
                                for (int i = 2; i < iAuthorityLimitListSize; i++) {
                                    if (tempVal.contains(strSelItem[i - iSetItem])) {
                                        authorityLimitList.setRowSelected(i,
                                            true);
                                        groupSave[i] = true;
                                    }
                                }
                            }
                        } else {
                            authorityLimitList.setRowSelected(1, true);
                            authorityLimitList.setRowSelected(0, false);
                        }
                    } else {
                        authorityLimitList.setRowSelected(1, true);
                        authorityLimitList.setRowSelected(0, false);
                    }
                }
            }
        }
        // The listener is attached only now, so the initial ticks above did not run it.
        authorityLimitList.addStateChangedListener(statcListener);
    }

    /**
     * Get modify command.
     *
     * @return String
     */
    private String getModCmd() {
        // Builds LST OP:OP="name" plus the confirm parameter and ';' for the operator being
        // modified. It returns null when init received no name; setItem and setDomain call it only
        // when a name is set.
        if (null != strUser) {
            return new StringBuffer().append("LST OP:OP=\"").
                    append(strUser).append('"').
                    append(SafetyModule.strCmdParmConfirmComma).append(';').
                    toString();
        } else {
            return null;
        }
    }

    /**
     * ActionListener for domain
     * @param ae ActionEvent object
     */
    public void domainComboBox_actionPerformed(ActionEvent ae) {
       /* nothing to do if combobox is selected */
    }

    /**
     * Returns whether there is error for dialog.
     *
     * @return boolean
     */
    public boolean isError() {
        // True once any query sent by initSendMML has failed, including the LST OP reads done
        // during init.
        return blIsError;
    }

    /**
     * Sync the "Select All"/"Clear All" rows with the group rows.
     */
    private void doSelect() {
        // Ticks Select All when every group row is ticked and Clear All when every one is
        // unticked, leaving both alone for a mix. For example, with three groups all ticked, row 0
        // becomes ticked and row 1 unticked.
        boolean blStat = authorityLimitList.isRowSelected(2);

        int size = authorityLimitList.getRowCount();

        for (int i = 2; i < size; i++) {
            if (blStat != authorityLimitList.isRowSelected(i)) {
                return;
            }
        }
        // Detached so that these two updates do not run the state listener again.
        authorityLimitList.removeStateChangedListener(statcListener);
        if (blStat) {
            authorityLimitList.setRowSelected(1, false);
            authorityLimitList.setRowSelected(0, true);
        } else {
            authorityLimitList.setRowSelected(1, true);
            authorityLimitList.setRowSelected(0, false);
        }
        authorityLimitList.addStateChangedListener(statcListener);
    }

    /**
     * Close current dialog
     */
    private void close() {
        // Disposes the dialog and removes it from the global focus manager, which would otherwise
        // keep calling postProcessKeyEvent on the disposed dialog.
        dispose();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().
                removeKeyEventPostProcessor(this);
    }

    /**
     * if dialog is error, close it directly
     */
    public void show() {
        // setVisible(true) ends up in this show() override, so a dialog whose initial queries
        // failed is disposed instead of appearing.
        if (blIsError) {
            close();
        } else {
            super.show();
        }
    }
}
