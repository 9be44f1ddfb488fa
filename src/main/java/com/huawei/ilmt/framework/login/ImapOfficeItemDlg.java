/*
 * Modal Swing dialog for entering or editing one office entry: name, IP address, device type,
 * connection type, remote port, a local port range, an optional proxy IP and SSL settings.
 * Construction builds each row panel, stacks the rows in a vertical column, and places a
 * fixed-width SSL settings panel beside that column in a horizontal box. The SSL panel stays
 * hidden until the SSL connection type is chosen. fillData copies an ImapOfficeModel into the
 * widgets. The OK button, the Enter binding, Enter in either combo box and Enter in either IP
 * field all end in a call to the ImapOfficeItemMgr's setOfficeCB, and device type changes call its
 * setPort. Cancel, Escape or closing the window hide the dialog and mark it cancelled, which
 * callers read through isCanceled.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.extern.framework.login.SSLConfig;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ssl.SSLHelper;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.uicomponent.ImapmText;
import com.huawei.iview.templates.textfield.IntegerTextField;
import com.huawei.iview.templates.textfield.ValidCharDocument;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class ImapOfficeItemDlg
    extends JDialog
{
    /**
     * Upper bound on the office name length; initOfficeNamePanel passes it to the name field's
     * document.
     */
    final static int OFFICE_NAME_MAX_LENGTH = 60;

    /**
     * Used twice in jbInit: once as the keystroke name parsed by KeyStroke.getKeyStroke, and once
     * as the action-map key that links that keystroke to its action.
     */
    private static final String escape = "ESCAPE";

    private static final String enter = "ENTER";

    private ImapOfficeItemMgr myMgr = null;

    /**
     * Static, so every instance of this dialog shares it. It decides what the next showSSLPanel
     * call does: true shows the SSL panel and false hides it. Each call then flips it, which makes
     * it a toggle rather than a plain visibility flag.
     */
    private static boolean blDetailsPanelEnable = false;

    private JLabel officeLabel = new JLabel();

    /**
     * Created on first use in initOfficeNamePanel as a subclass that upper-cases every inserted
     * string before storing it.
     */
    private ValidCharDocument vcd = null;

    JTextField officeTextField = new JTextField();

    private JLabel ipLabel = new JLabel();

    private JLabel proxyIpLabel = new JLabel();

    JLabel typeLabel = new JLabel();

    JComboBox typeComboBox = new JComboBox();

    JButton okButton = new JButton();

    JButton cancelButton = new JButton();

    IPAddressTextField ipTextField = new IPAddressTextField();

    IPAddressTextField proxyIpTextField = new IPAddressTextField();

    JLabel portLabel = new JLabel();

    JLabel localPortLabel = new JLabel();

    /**
     * Start and end of the local port range; both fields are constructed with the bounds 1024 and
     * 65535.
     */
    protected IntegerTextField sPortTextField = new IntegerTextField(1024, 65535);

    protected IntegerTextField ePortTextField = new IntegerTextField(1024, 65535);

    protected JLabel toLabel = new JLabel(ResUtil.getString("toSymbol"));

    /**
     * Remote port field bounded 0 to 32767. 32767 is also the largest short, the type ConnTypeItem
     * keeps its ports in.
     */
    ImapmText portTextField = new ImapmText(0, 32767);

    private JPanel officeNamePanel = new JPanel();

    private GridBagLayout officeNamePanelLayout = new GridBagLayout();

    private JPanel ipPanel = new JPanel();

    private JPanel proxyIpPanel = new JPanel();

    private JPanel connTypPanel = new JPanel();

    JLabel connTypeLable = new JLabel();

    JComboBox connTypeCombx = new JComboBox();

    JButton sslSetBtn = new JButton();

    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    private JPanel portPanel = new JPanel();

    private JPanel localPortPanel = new JPanel();

    private JPanel neTypePanel = new JPanel();

    private GridBagLayout gridBagLayout3 = new GridBagLayout();

    private GridBagLayout gridBagLayout4 = new GridBagLayout();

    private GridBagLayout gridBagLayout5 = new GridBagLayout();

    private JPanel btnPanel = new JPanel();

    private GridBagLayout gridBagLayout6 = new GridBagLayout();

    private JPanel contentPanel = new JPanel();

    private BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Set true by the Cancel button, the Escape key or closing the window, and never set back to
     * false here. Once set, isCanceled keeps returning true for this instance.
     */
    private boolean isCancel = false;

    /**
     * Guards against reentry: the flag is false only while okButton_actionPerformed runs. An OK
     * event that arrives during that time, such as the Enter binding firing while the button
     * handler is busy, is ignored.
     */
    private boolean lockOkButton = true;

    /**
     * Same guard for the cancel handler.
     */
    private boolean lockCancelButton = true;

    /**
     * Fixed size of the main column. With the 200-wide SSL panel shown beside it, pack makes the
     * window roughly 290 + 200 = 490 wide.
     */
    private static final Dimension NormalSize = new Dimension(290, 260);

    private static final Dimension detailsSize = new Dimension(200, 260);

    /**
     * showIcon and disAbleIcon load the same left.gif and differ only in their description;
     * hideIcon loads right.gif.
     */
    private Icon showIcon = null;

    private Icon hideIcon = null;

    private Icon disAbleIcon = null;

    private JPanel sslSetPanel = new JPanel();

    private JPanel sslVerPanel = new JPanel();

    private TitledBorder sslTittleBorder = null;

    /**
     * Package-private, so code in this package can read which SSL version is selected from the
     * group.
     */
    ButtonGroup sslGroup = null;

    private JRadioButton sslv3Btn = null;

    private JRadioButton tlsv11Btn = null;

    private JRadioButton tlsv1Btn = null;

    private JPanel algorithmPanel = new JPanel();

    private TitledBorder algorithmTitledBorder = null;

    ButtonGroup intensityGroup = null;

    private JRadioButton hightBtn = null;

    private JRadioButton mediumBtn = null;

    private JRadioButton lowBtn = null;

    private JPanel authenticationPanel = new JPanel();

    private TitledBorder authenticatiottitledBorder = null;

    ButtonGroup authGroup = null;

    private JRadioButton authPeerBtn = null;

    private JRadioButton notAuthPeerBtn = null;

    /**
     * Builds every widget through jbInit and centres the dialog on the screen. A failure during
     * the build is traced rather than thrown, so a caller may receive a dialog that is only partly
     * built.
     */
    public ImapOfficeItemDlg(ImapOfficeItemMgr viewMgr)
    {
        super(ImapWorkbench.getInstance().getMainFrame(), true);
        // 增加帮助键
        HelpManager.getInstance().enableHelpKey(this.getRootPane(), "iMap.framework.OfficeManagerDialog");

        try
        {
            jbInit();
            ScreenToolKit.centerLocateToScreen(this);
        }
        catch (Exception e)
        {

            DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginMgr", "ImapOfficeItemDlg", "fail to ImapOfficeItemDlg");
        }

        // Assigned after jbInit, so listeners created there reach the manager only when events
        // fire later. typeComboBox has no items at that point, so its setPort listener cannot fire
        // during construction.
        myMgr = viewMgr;
    }

    private void jbInit()
    {

        this.addWindowListener(new WindowAdapter()
        {
            // Marks the dialog cancelled when it is closed from the window decoration; JDialog's
            // default close action then hides it.
            public void windowClosing(WindowEvent event)
            {
                if (event.getID() == WindowEvent.WINDOW_CLOSING)
                {
                    isCancel = true;
                }
            }

            public void windowOpened(WindowEvent event)
            {
                // Puts focus on the office name field each time the window first opens.
                officeTextField.requestFocus(true);
            }
        });
        // WHEN_IN_FOCUSED_WINDOW makes Escape and Enter work wherever focus sits inside the
        // dialog. Escape routes to the cancel handler and Enter to the OK handler, so both keep
        // their reentry guards.
        InputMap imap = contentPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = contentPanel.getActionMap();
        imap.put(KeyStroke.getKeyStroke(escape), escape);
        amap.put(escape, new AbstractAction()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                cancelButton_actionPerformed(actionEvent);
            }
        });
        imap.put(KeyStroke.getKeyStroke(enter), enter);
        amap.put(enter, new AbstractAction()
        {

            public void actionPerformed(ActionEvent actionEvent)
            {
                okButton_actionPerformed(actionEvent);
            }
        });
        // Each init method fills its own row panel. The order in which the rows are added below,
        // not this call order, sets the top-to-bottom order on screen.
        initOfficeNamePanel();
        initIPPanel();
        initConnTypePanel();
        initPortPanel();
        initLocalPortPanel();
        intNETypePanel();
        initProxyIPPanel();
        initBtnPanel();
        // Preferred, minimum and maximum are all the same, so the horizontal box neither stretches
        // nor shrinks the column when the SSL panel appears.
        contentPanel.setPreferredSize(NormalSize);
        contentPanel.setMinimumSize(NormalSize);
        contentPanel.setMaximumSize(NormalSize);
        contentPanel.setLayout(new javax.swing.BoxLayout(contentPanel, javax.swing.BoxLayout.Y_AXIS));
        contentPanel.add(officeNamePanel, null);
        contentPanel.add(ipPanel, null);
        contentPanel.add(neTypePanel, null);
        contentPanel.add(connTypPanel, null);
        contentPanel.add(portPanel, null);
        contentPanel.add(localPortPanel, null);
        contentPanel.add(proxyIpPanel, null);
        contentPanel.add(btnPanel, null);
        // Built last. Its radio groups start from SSLHelper.getDefaultNEConfig, so a new entry
        // shows those defaults until fillData overwrites them.
        initSSLPanel();
        Box main = Box.createHorizontalBox();
        main.add(contentPanel);
        main.add(sslSetPanel);
        this.getContentPane().setLayout(borderLayout1);
        this.setContentPane(main);
        this.setModal(true);
        this.setResizable(false);
        // The dialog opens showing only the main column; pack is called later to grow the window
        // when the SSL panel becomes visible.
        sslSetPanel.setVisible(false);
        this.setSize(NormalSize);

    }

    private void initBtnPanel()
    {
        okButton.setText(ResUtil.getString("Ok"));
        okButton.addActionListener(new ImapOfficeItemDlg_okButton_actionAdapter(this));
        cancelButton.setActionCommand("jButton2");
        cancelButton.setText(ResUtil.getString("Cancel"));
        cancelButton.addActionListener(new ImapOfficeItemDlg_cancelButton_actionAdapter(this));

        okButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setPreferredSize(new Dimension(80, 21));
        btnPanel.setPreferredSize(new Dimension(200, 30));
        btnPanel.setLayout(gridBagLayout6);
        btnPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
        btnPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 20), 0, 0));

    }

    private void intNETypePanel()
    {
        typeLabel.setText(ResUtil.getString("Add_NE_TYPE"));
        typeLabel.setForeground(Color.RED);
        typeComboBox.setPreferredSize(new Dimension(160, 21));
        typeComboBox.setMinimumSize(new Dimension(160, 21));

        // JComboBox fires itemStateChanged once for the deselected item and once for the newly
        // selected one. One user change therefore calls setPort twice.
        typeComboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent itemEvent)
            {
                myMgr.setPort();

            }

        });

        typeComboBox.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Enter submits only when this dialog is the active window, the combo box owns
                // focus and its popup is closed. Pressing Enter to pick an entry from an open
                // popup therefore does not also press OK.
                if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().equals(
                        ImapOfficeItemDlg.this)
                    && KeyEvent.VK_ENTER == e.getKeyCode() && KeyEvent.KEY_PRESSED == e.getID()
                    && typeComboBox.isFocusOwner() && !typeComboBox.isPopupVisible())
                {
                    okButton_actionPerformed(null);
                }
            }
        });
        neTypePanel.setPreferredSize(new Dimension(200, 30));
        neTypePanel.setLayout(gridBagLayout4);
        neTypePanel.add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
        neTypePanel.add(typeComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 20), 0, 0));
    }

    private void initPortPanel()
    {
        portLabel.setText(ResUtil.getString("Add_Office_Port"));
        portLabel.setForeground(Color.RED);
        portTextField.setPreferredSize(new Dimension(160, 21));
        portTextField.setMinimumSize(new Dimension(160, 21));
        // Shows the field's accepted range as a hint.
        portTextField.setToolTipText("[0, 32767]");
        portPanel.setLayout(gridBagLayout3);
        portPanel.setPreferredSize(new Dimension(200, 30));
        portPanel.add(portLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
        portPanel.add(portTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 20), 0, 0));
    }

    private void initLocalPortPanel()
    {
        localPortLabel.setText(ResUtil.getString("Add_Local_Port"));
        toLabel.setMinimumSize(new Dimension(6, 21));
        toLabel.setPreferredSize(new Dimension(6, 21));
        sPortTextField.setMinimumSize(new Dimension(65, 21));
        sPortTextField.setPreferredSize(new Dimension(65, 21));
        ePortTextField.setMinimumSize(new Dimension(65, 21));
        ePortTextField.setPreferredSize(new Dimension(65, 21));
        localPortPanel.setLayout(gridBagLayout5);
        localPortPanel.setPreferredSize(new Dimension(200, 30));
        // The row spacing differs for English, which uses insets 24 and 20, from other languages,
        // which use 32 and 18. This presumably accommodates different label widths.
        String language = Locale.getDefault().getLanguage();
        if ("en".equals(language))
        {
            localPortPanel.add(localPortLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 2), 0, 0));
            localPortPanel.add(sPortTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 24, 0, 2), 0, 0));
            localPortPanel.add(toLabel, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
            localPortPanel.add(ePortTextField, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 20), 0, 0));
        }
        else
        {
            localPortPanel.add(localPortLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
            localPortPanel.add(sPortTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 32, 0, 2), 0, 0));
            localPortPanel.add(toLabel, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
            localPortPanel.add(ePortTextField, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 18), 0, 0));
        }

    }

    private void initConnTypePanel()
    {
        connTypeLable.setText(ResUtil.getString("Add_Office_ConnType"));
        connTypeLable.setForeground(Color.RED);
        connTypeCombx.setPreferredSize(new Dimension(130, 21));
        connTypeCombx.setMinimumSize(new Dimension(130, 21));
        // 0: normal connection, 1: SSL connection
        connTypeCombx.addItem(new ConnTypeItem((short) 0, (short) 0));
        // SSL connections start with port 1000 and normal connections with port 0. fillData and
        // setConnTypeCombox overwrite these per item.
        connTypeCombx.addItem(new ConnTypeItem((short) 1, (short) 1000));
        connTypeCombx.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // Runs for both the deselect and the select event, but always reads the current
                // selection, so both runs apply the new type. Normal disables the SSL button and
                // hides the panel; SSL enables the button and shows the panel. The remote port
                // field then takes the selected item's stored port, for example 1000 for a fresh
                // SSL item.
                if (((ConnTypeItem)connTypeCombx.getSelectedItem()).connType == 0)
                {
                    enableSSLBtn(false);
                }
                else
                {
                    enableSSLBtn(true);
                }

                short sPort = ((ConnTypeItem)connTypeCombx.getSelectedItem()).port;

                portTextField.setText(String.valueOf(sPort));

                // Resizes the window to fit, since the SSL panel may just have appeared or
                // disappeared.
                ImapOfficeItemDlg.this.pack();
            }
        });

        connTypeCombx.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().equals(
                        ImapOfficeItemDlg.this)
                    && KeyEvent.VK_ENTER == e.getKeyCode() && KeyEvent.KEY_PRESSED == e.getID()
                    && connTypeCombx.isFocusOwner() && !connTypeCombx.isPopupVisible())
                {
                    okButton_actionPerformed(null);
                }
            }
        });

        // The icon directory is built under the configuration path returned by
        // Constant.getConfPath.
        StringBuffer sb = new StringBuffer(com.huawei.ilmt.framework.util.Constant.getConfPath());
        sb.append("ilmt")
        .append(File.separator)
        .append("office")
        .append(File.separator)
        .append("icon")
        .append(File.separator);
        showIcon = new ImageIcon(new StringBuffer().append(sb.toString()).append("left.gif").toString(),
                ResUtil.getString("SSL_BTN_TOOLTIP_CLOSE"));
        hideIcon = new ImageIcon(new StringBuffer().append(sb.toString()).append("right.gif").toString(),
                ResUtil.getString("SSL_BTN_TOOLTIP_OPEN"));
        disAbleIcon = new ImageIcon(new StringBuffer().append(sb.toString()).append("left.gif").toString(),
                ResUtil.getString("SSL_BTN_TOOLTIP_DISABLE"));
        // Starts disabled because JComboBox selects the first added item, the normal connection,
        // and addItem fires no listener for that initial selection.
        sslSetBtn.setIcon(disAbleIcon);
        sslSetBtn.setPreferredSize(new Dimension(28, 21));
        sslSetBtn.setMinimumSize(new Dimension(28, 21));
        sslSetBtn.setBorderPainted(false);
        sslSetBtn.setToolTipText(ResUtil.getString("SSL_BTN_TOOLTIP_DISABLE"));
        sslSetBtn.setEnabled(false);
        // Stops a mouse click from moving focus onto this small icon button.
        sslSetBtn.setRequestFocusEnabled(false);
        sslSetBtn.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // Each click flips the SSL panel between shown and hidden through showSSLPanel.
                if (sslSetBtn.isEnabled())
                {
                    showSSLPanel();
                    ImapOfficeItemDlg.this.pack();
                }

            }

        });
        connTypPanel.setLayout(gridBagLayout2);
        connTypPanel.setPreferredSize(new Dimension(200, 30));
        connTypPanel.add(connTypeLable, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
        connTypPanel.add(connTypeCombx, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        connTypPanel.add(sslSetBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 2, 20), 0, 0));

    }

    private void initOfficeNamePanel()
    {
        try
        {
            officeLabel.setText(ResUtil.getString("Add_Office_Name"));
            officeLabel.setForeground(Color.RED);
            if (null == vcd)
            {
                vcd = new ValidCharDocument()
                {
                    public void insertString(int offset, String s, AttributeSet attributeSet)
                        throws BadLocationException
                    {
                        // Every insertion, whether typed or pasted, is stored upper-cased. For
                        // example, "office1" is stored as "OFFICE1".
                        s = s.toUpperCase();
                        super.insertString(offset, s, attributeSet);
                    }
                };
            }
            // The document receives the length cap and the string of characters listed as invalid
            // for office names.
            vcd.setMaxLength(OFFICE_NAME_MAX_LENGTH);
            vcd.setInValidCharString(":<>\\/?*\"|&");
            vcd.setLanguageRelative(true);
            officeTextField.setDocument(vcd);
            officeTextField.setToolTipText(ResUtil.getString("Office_Name_Input_Limit"));
            officeTextField.setPreferredSize(new Dimension(160, 21));
            officeTextField.setMinimumSize(new Dimension(160, 21));
            officeNamePanel.setLayout(officeNamePanelLayout);
            officeNamePanel.setPreferredSize(new Dimension(200, 30));
            officeNamePanel.add(officeLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
            officeNamePanel.add(officeTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 20), 0, 0));
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    private void initIPPanel()
    {
        ipLabel.setText(ResUtil.getString("Add_Office_IP"));
        ipLabel.setForeground(Color.RED);
        ipTextField.setPreferredSize(new Dimension(160, 21));
        ipTextField.setMinimumSize(new Dimension(160, 21));
        ipTextField.setIgnoreMaxValue(false);
        ipTextField.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                // Enter in an IP field calls setOfficeCB directly rather than through
                // okButton_actionPerformed. That path skips the reentry guard and the tooltip
                // suppression.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    myMgr.setOfficeCB();
                }
            }
        });
        ipPanel.setPreferredSize(new Dimension(200, 30));
        ipPanel.setLayout(gridBagLayout2);
        ipPanel.add(ipLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
        ipPanel.add(ipTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 20), 0, 0));

    }

    private void initProxyIPPanel()
    {
        proxyIpLabel.setText(ResUtil.getString("Add_Office_Proxy_IP"));
        proxyIpTextField.setPreferredSize(new Dimension(160, 21));
        proxyIpTextField.setMinimumSize(new Dimension(160, 21));
        proxyIpTextField.setIgnoreMaxValue(false);
        proxyIpTextField.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    myMgr.setOfficeCB();
                }
            }
        });
        proxyIpPanel.setPreferredSize(new Dimension(200, 30));
        proxyIpPanel.setLayout(gridBagLayout2);
        proxyIpPanel.add(proxyIpLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
        proxyIpPanel.add(proxyIpTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 20), 0, 0));

    }

    private void initSSLPanel()
    {
        sslTittleBorder = new TitledBorder(ResUtil.getString("Tittle_SSLVersion"));

        sslVerPanel.setBorder(sslTittleBorder);
        sslv3Btn = new JRadioButton(ResUtil.getString("SSL_v3"));
        sslv3Btn.setActionCommand("SSLv3");
        tlsv1Btn = new JRadioButton(ResUtil.getString("TLS_v1"));
        tlsv1Btn.setActionCommand("TLSv1");
        tlsv11Btn = new JRadioButton(ResUtil.getString("TLS_v1_1"));
        tlsv11Btn.setActionCommand("TLSv1.1");
        // Group membership order does not matter for selection; the panel lays the buttons out as
        // SSLv3, TLSv1, TLSv1.1.
        sslGroup = new ButtonGroup();
        sslGroup.add(sslv3Btn);
        sslGroup.add(tlsv11Btn);
        sslGroup.add(tlsv1Btn);
        sslVerPanel.setLayout(new BoxLayout(sslVerPanel, BoxLayout.X_AXIS));
        sslVerPanel.add(sslv3Btn);
        sslVerPanel.add(tlsv1Btn);
        sslVerPanel.add(tlsv11Btn);
        sslVerPanel.add(Box.createHorizontalGlue());
        algorithmTitledBorder = new TitledBorder(ResUtil.getString("Tittle_Algorithm"));
        algorithmPanel.setBorder(algorithmTitledBorder);
        hightBtn = new JRadioButton(ResUtil.getString("Algorithm_HIGH"));
        // Action commands repeat the strings that setSSLPanelParams compares. Reading a group's
        // selected model and its action command therefore yields those same values.
        hightBtn.setActionCommand("HIGH");
        mediumBtn = new JRadioButton(ResUtil.getString("Algorithm_MEDIUM"));
        mediumBtn.setActionCommand("MEDIUM");
        lowBtn = new JRadioButton(ResUtil.getString("Algorithm_LOW"));
        lowBtn.setActionCommand("LOW");
        intensityGroup = new ButtonGroup();
        intensityGroup.add(hightBtn);
        intensityGroup.add(mediumBtn);
        intensityGroup.add(lowBtn);
        algorithmPanel.setLayout(new BoxLayout(algorithmPanel, BoxLayout.X_AXIS));
        algorithmPanel.setPreferredSize(new Dimension(200, 20));
        algorithmPanel.add(hightBtn);
        algorithmPanel.add(mediumBtn);
        algorithmPanel.add(lowBtn);
        algorithmPanel.add(Box.createHorizontalGlue());
        authenticatiottitledBorder = new TitledBorder(ResUtil.getString("Tittle_AUTHPEER"));
        authenticationPanel.setBorder(authenticatiottitledBorder);
        authPeerBtn = new JRadioButton(ResUtil.getString("AUTHPEER_True"));
        // The authentication choice is carried as the text "true" or "false" in the action
        // command.
        authPeerBtn.setActionCommand("true");
        notAuthPeerBtn = new JRadioButton(ResUtil.getString("AUTHPEER_False"));
        notAuthPeerBtn.setActionCommand("false");
        authGroup = new ButtonGroup();
        authGroup.add(authPeerBtn);
        authGroup.add(notAuthPeerBtn);
        authenticationPanel.setLayout(new BoxLayout(authenticationPanel, BoxLayout.Y_AXIS));
        authenticationPanel.setPreferredSize(new Dimension(200, 20));
        authenticationPanel.add(authPeerBtn);
        authenticationPanel.add(notAuthPeerBtn);
        authenticationPanel.add(Box.createHorizontalGlue());

        // The oversized widths let the vertical BoxLayout stretch the label to the full width of
        // the panel, which is capped at 200.
        JLabel sslSettingLabel = new JLabel(ResUtil.getString("Tittle_SSL_Panel"), JLabel.LEFT);
        sslSettingLabel.setMaximumSize(new Dimension(6800, 21));
        sslSettingLabel.setPreferredSize(new Dimension(6800, 21));
        sslSettingLabel.setMinimumSize(new Dimension(6800, 21));
        sslSetPanel.setPreferredSize(detailsSize);
        sslSetPanel.setMinimumSize(detailsSize);
        sslSetPanel.setMaximumSize(detailsSize);
        sslSetPanel.setLayout(new BoxLayout(sslSetPanel, BoxLayout.Y_AXIS));

        sslSetPanel.add(sslSettingLabel);
        sslSetPanel.add(sslVerPanel);
        // Empty labels used as fixed 8-pixel vertical gaps between the titled groups.
        JLabel spaceLabel1 = new JLabel();
        spaceLabel1.setMaximumSize(new Dimension(6800, 8));
        spaceLabel1.setPreferredSize(new Dimension(6800, 8));
        spaceLabel1.setMinimumSize(new Dimension(6800, 8));
        sslSetPanel.add(spaceLabel1);
        sslSetPanel.add(algorithmPanel);
        JLabel spaceLabel2 = new JLabel();
        spaceLabel2.setMaximumSize(new Dimension(6800, 8));
        spaceLabel2.setPreferredSize(new Dimension(6800, 8));
        spaceLabel2.setMinimumSize(new Dimension(6800, 8));
        sslSetPanel.add(spaceLabel2);
        sslSetPanel.add(authenticationPanel);
        setSSLPanelParams(SSLHelper.getDefaultNEConfig());
    }

    /**
     * Does nothing on a null model. Otherwise neTypeName must be non-null, because equals is
     * called on it.
     */
    public void fillData(ImapOfficeModel officeModel)
    {
        if (null == officeModel)
        {
            return;
        }
        ComboBoxModel typeModel = typeComboBox.getModel();
        int produstNum = typeModel.getSize();
        // The loop does not break, so if several entries match, the last one stays selected.
        for (int i = 0; i < produstNum; i++)
        {
            if (officeModel.neTypeName.equals(typeModel.getElementAt(i)))
            {
                typeComboBox.setSelectedIndex(i);
            }
        }
        officeTextField.setText(officeModel.neName);
        ipTextField.setText(officeModel.neIpAddress);
        portTextField.setText(String.valueOf(officeModel.port));
        sPortTextField.setText(String.valueOf(officeModel.sLocalPort));
        ePortTextField.setText(String.valueOf(officeModel.eLocalPort));

        // The proxy field is filled only when the address passes CommonUtil.validateIP; otherwise
        // it keeps whatever it held.
        if (CommonUtil.validateIP(officeModel.proxyIpAddress))
        {
            proxyIpTextField.setText(officeModel.proxyIpAddress);
        }

        ComboBoxModel connTypeModel = connTypeCombx.getModel();
        ConnTypeItem connTypeItem = null;
        int iSize = connTypeModel.getSize();
        for (int i = 0; i < iSize; i++)
        {
            connTypeItem = (ConnTypeItem)connTypeModel.getElementAt(i);
            // The item's port is replaced before it is selected. The connection type listener, if
            // the selection changes, therefore writes the model's port into the port field rather
            // than the item's default.
            if (connTypeItem.getConnType() == officeModel.connType)
            {
                connTypeItem.setPort(officeModel.port);
                connTypeCombx.setSelectedIndex(i);
            }
        }
        ConnTypeItem selecedItem = (ConnTypeItem)connTypeCombx.getSelectedItem();
        // Shows the SSL panel directly instead of through showSSLPanel, so blDetailsPanelEnable is
        // left unchanged here.
        if (null != selecedItem && 1 == selecedItem.getConnType())
        {
            sslSetBtn.setEnabled(true);
            sslSetBtn.setIcon(showIcon);
            sslSetPanel.setVisible(true);
        }
        // sslConfig must be non-null, since its getters are called directly.
        setSSLPanelParams(officeModel.sslConfig);

    }

    /**
     * Selects one radio button in each group. A version other than "TLSv1" or "SSLv3" selects
     * TLSv1.1, and an intensity other than "HIGH" or "MEDIUM" selects LOW, so every group always
     * ends with a selection.
     */
    private void setSSLPanelParams(SSLConfig sslConfig)
    {
        if ("TLSv1".equals(sslConfig.getSSLVer()))
        {
            sslGroup.setSelected(tlsv1Btn.getModel(), true);
        }
        else if ("SSLv3".equals(sslConfig.getSSLVer()))
        {
            sslGroup.setSelected(sslv3Btn.getModel(), true);
        }
        else
        {
            sslGroup.setSelected(tlsv11Btn.getModel(), true);
        }

        if ("HIGH".equals(sslConfig.getAlgorithmIntensity()))
        {
            intensityGroup.setSelected(hightBtn.getModel(), true);
        }
        else if ("MEDIUM".equals(sslConfig.getAlgorithmIntensity()))
        {
            intensityGroup.setSelected(mediumBtn.getModel(), true);
        }
        else
        {
            intensityGroup.setSelected(lowBtn.getModel(), true);
        }
        if (sslConfig.isAuthPeer())
        {
            authGroup.setSelected(authPeerBtn.getModel(), true);
        }
        else
        {
            authGroup.setSelected(notAuthPeerBtn.getModel(), true);
        }
    }

    final void okButton_actionPerformed(ActionEvent e)
    {
        if (lockOkButton && this.isVisible())
        {
            lockOkButton = false;
            // Tooltips are switched off while the manager handles the submit, then switched back
            // on.
            ToolTipManager.sharedInstance().setEnabled(false);
            myMgr.setOfficeCB();
            ToolTipManager.sharedInstance().setEnabled(true);
            lockOkButton = true;
        }
    }

    final void cancelButton_actionPerformed(ActionEvent e)
    {
        if (lockCancelButton)
        {
            lockCancelButton = false;
            // The dialog is only hidden, not disposed, so its fields keep their values.
            this.setVisible(false);
            lockCancelButton = true;
            isCancel = true;
        }
    }

    /**
     * Forwards Cancel button clicks to cancelButton_actionPerformed; the OK adapter below does the
     * same for OK.
     */
    private class ImapOfficeItemDlg_cancelButton_actionAdapter
        implements ActionListener
    {

        ImapOfficeItemDlg adaptee;

        ImapOfficeItemDlg_cancelButton_actionAdapter(ImapOfficeItemDlg adaptee)
        {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
            adaptee.cancelButton_actionPerformed(e);
        }
    }

    private class ImapOfficeItemDlg_okButton_actionAdapter
        implements ActionListener
    {

        ImapOfficeItemDlg adaptee;

        ImapOfficeItemDlg_okButton_actionAdapter(ImapOfficeItemDlg adaptee)
        {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
            adaptee.okButton_actionPerformed(e);
        }
    }

    /**
     * Enabling sets the flag true, so showSSLPanel shows the panel and flips the flag to false,
     * and the next button click hides it. Disabling sets the flag false, so showSSLPanel hides the
     * panel and flips the flag to true. The disabled icon and tooltip then replace the ones
     * showSSLPanel just set.
     */
    private void enableSSLBtn(boolean blEnable)
    {
        if (blEnable)
        {
            sslSetBtn.setEnabled(true);
            blDetailsPanelEnable = true;
            showSSLPanel();
        }
        else
        {
            sslSetBtn.setEnabled(false);
            blDetailsPanelEnable = false;
            showSSLPanel();
            sslSetBtn.setIcon(disAbleIcon);
            sslSetBtn.setToolTipText(ResUtil.getString("SSL_BTN_TOOLTIP_DISABLE"));
        }

    }

    /**
     * Shows or hides the SSL panel according to the flag, sets the matching icon and tooltip, then
     * inverts the flag. Two calls in a row return the panel to its first state.
     */
    private void showSSLPanel()
    {
        if (blDetailsPanelEnable)
        {
            sslSetBtn.setIcon(showIcon);
            sslSetBtn.setToolTipText(ResUtil.getString("SSL_BTN_TOOLTIP_SHOW"));
            sslSetPanel.setVisible(true);
        }
        else
        {
            sslSetBtn.setIcon(hideIcon);
            sslSetBtn.setToolTipText(ResUtil.getString("SSL_BTN_TOOLTIP_HIDE"));
            sslSetPanel.setVisible(false);
        }
        blDetailsPanelEnable = !blDetailsPanelEnable;
    }

    public boolean isCanceled()
    {
        return isCancel;
    }

    /**
     * For each combo item, copies the port from any entry in items with the same connection type,
     * then selects the item equal to select and shows its port. Example: with items {SSL, 443} and
     * select of SSL type, the SSL item's port becomes 443, it is selected, and the port field
     * reads "443". items must be non-null.
     */
    final void setConnTypeCombox(ConnTypeItem[] items, ConnTypeItem select)
    {
        int iNum = connTypeCombx.getModel().getSize();
        ConnTypeItem item = null;
        for (int i = 0; i < iNum; i++)
        {
            item = (ConnTypeItem)connTypeCombx.getModel().getElementAt(i);
            for (int j = 0; j < items.length; j++)
            {
                if (item.equals(items[j]))
                {
                    item.setPort(items[j].getPort());
                }
            }

            if (item.equals(select))
            {
                // Selecting through the model fires the item listener when the selection changes,
                // which also writes the port and toggles the SSL button. The setText that follows
                // writes the port even when the selection was already this item.
                connTypeCombx.getModel().setSelectedItem(item);
                portTextField.setText(String.valueOf(item.getPort()));
            }
        }

    }

    /**
     * One entry of the connection type combo box: type 0 for normal, type 1 for SSL, plus the port
     * the dialog remembers for that type.
     */
    public class ConnTypeItem
    {
        private short connType;

        private short port;

        public ConnTypeItem(short connType, short port)
        {
            this.connType = connType;
            this.port = port;
        }

        @Override
        public String toString()
        {
            String strDesMsg = null;
            // The returned text is what the combo box displays. Types other than 0 and 1 display
            // as an empty string.
            switch (connType)
            {
                case 0:
                    strDesMsg = ResUtil.getString("NE_CONNTYPE_NORMAL_DES");
                    break;
                case 1:
                    strDesMsg = ResUtil.getString("NE_CONNTYPE_SSL_DES");
                    break;
                default:
                    strDesMsg = "";
                    break;
            }
            return strDesMsg;

        }

        /**
         * Two items are equal when their connection types match, whatever their ports.
         * setConnTypeCombox and the combo box's selection both rely on this.
         */
        public boolean equals(Object obj)
        {
            if (obj instanceof ConnTypeItem)
            {
                return ((ConnTypeItem)obj).getConnType() == connType;
            }
            return false;

        }

        @Override
        public int hashCode()
        {
            // Consistent with equals, since it uses only the connection type.
            return getConnType();
        }

        public short getConnType()
        {
            return connType;
        }

        public void setConnType(short connType)
        {
            this.connType = connType;
        }

        public short getPort()
        {
            return port;
        }

        public void setPort(short port)
        {
            this.port = port;
        }
    }
}
