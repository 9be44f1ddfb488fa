package com.huawei.ilmt.framework.dialog;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.MultiLabel;
import com.huawei.ilmt.extern.framework.AbstractFrameworkUtil;
import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.util.OneSideEtchedBorder;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import om.extern.common.util.CommonUtil;

/**
 * The class to be used for AboutDlg dialog box construction and creation.
 */
public class AboutDlg extends JDialog {

    /**
     * the release version flag
     */
    private static final String VERSION_R = "R";
    
    /**
     * The CM version flag.
     */
    private static final String VERSION_C = "C";
    
    /**
     * the default initial capacity for text map hold in this class
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    
    /**
     * the description name passed to the framework util lookup
     */
    private static final String ABOUTDIALOG_DESCNAME = "AboutDialog";
    
    /**
     * the top label of this dially.
     */
    private JLabel topLabel = new JLabel();
    
    /**
     * The main panel of this dialog
     */
    private JPanel mainPanel = new JPanel();
    
    /**
     * The panel container for text and warn panel
     */
    private JPanel textAndWarnPanel = new JPanel();
    
    /**
     * The top icon(picture) of the dialog.
     */
    private Icon topImage =
        ResourceMng.getInstance().getIconDirect(
            new StringBuffer().append("imapmframework").append(File.separator).
            append("snap.gif").toString());
    
    /**
     * The logo icon of the dialog.
     */
    private Icon logoImage = ResourceMng.getInstance().getIconDirect(
        new StringBuffer().append("mainfrm").append(File.separator).append(
            "logo.png").toString());
    
    /**
     * The container holder of all right texts(Product Name, Version, CopyRight
     * and Web Link)
     */
    private JPanel textPanel = new JPanel();
    
    /**
     * The right panel container in the middle position of the dialog.
     */
    private JPanel warnPanel = new JPanel();
    
    /**
     * ScrollPane for the warning text display.
     */
    private JScrollPane warnScrPane = new JScrollPane();
    
    /**
     * TextArea to hold the warning text.
     */
    private JTextArea warnTextArea = new JTextArea();
    
    /**
     * Product Name prefix of the dialog.
     */
    private JLabel productNameLabel = new JLabel();
    
    /**
     * Product Version label of the dialog.
     */
    private MultiLabel productVersionLabel = new MultiLabel("");
    
    /**
     * Product Country Code label of the dialog.
     */
    private JLabel productCountryCodeLabel = new JLabel();
    
    /**
     * Product Copy rights.
     */
    private JLabel cprtLbl = new JLabel();
    
    /**
     * Product Country Code Text
     */
    private JPanel countryCodePanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
    
    /**
     * the map hold the values read by Constant.readAboutInfo.
     */
    private HashMap aboutMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
    
    /** common UI panel */
    private JPanel logoPanel = new JPanel();
    
    /** common UI label */
    private JLabel logoLabel = new JLabel();
    
    /** common UI flow layout */
    private FlowLayout logoFlowLayout = new FlowLayout();
    
    /** common UI grid */
    private GridLayout gridLayout2 = new GridLayout();
    
    /** Label retaining space above logo. */
    private JLabel emptyLabel = new JLabel();
    
    /** Additional grid panel. */
    private JPanel jPanel6 = new JPanel();
    
    /** Address Label for Web link. */
    private JLabel webLinkLabel = new JLabel();
    
    /** Empty spacer label. */
    private JLabel jLabel3 = new JLabel();
    
    /** Label for Logo text */
    private JLabel logoLb = new JLabel();
    
    /** Panel holding the logo text label. */
    private JPanel logoLabelPanel = new JPanel();
    
    /** Dialog width */
    private static final int WIDTH = 424;
    
    /** Dialog width when adapted */
    private static final int WIDTH_ADAPT = 424;
    
    /** Dialog height */
    private static final int HEIGHT = 363;
    
    /** Dialog height when adapted */
    private static final int HEIGHT_ADAPT = 413;
    
    /**
     * Variable to hold the web link address.
     */
    private String strWebAddr = "";
    
    /** Variable to hold version info prefix set as "Version". */
    private String strVersionInfo = "";
    
    /**
     * Boolean variable to hold the decision as to Version Info has to be
     * provided or not depending on show Version menu item.
     */
    private boolean blDspFullVer = true;
    
    /** String variable to hold dialog title. */
    private String strTitle = null;
    
    /**
     * The full version name.
     */
    private String strVersionName = null;
    
    /**
     * The external (short) version name.
     */
    private String strExternalVersionName = null;
    
    /** Variable hold the adapter version */
    private String strAdpVer = null;
    
    /** Whether the dialog was created with an explicit title and version. */
    private boolean blReviewTools = false;
    
    
    /**
     * @description This flag is used to indicate whether Adapter Version
     *              Information is available or available version information
     *              i.e Tool specific version Information.
     */
    private boolean blDisplayVersionInfo = true;
    
    /** the prefix of product name */
    private String strProductName = null;
    
    /**
     * Creates a new AboutDlg object.
     * @param topImage
     *            : Generic image as GIF
     * @param strLabel
     *            : Title of the dialog
     * @param strVersion
     *            : version name
     * @param blIsShowInver
     *            : whether only the short version up to the "C" part is shown.
     */
    public AboutDlg(Icon topImage, String strLabel, final String strVersion,
                    boolean blIsShowInver) {
        // Builds the dialog with an explicit title and version. Creating it that way skips the
        // adapter version, country code and VersionUtil lookups later on.
        super(FrameworkUtilities.getMainFrame(),
            Constant.getString("Login_About"), true);
        
        // Closing from the window button calls setVisible(false) before dispose, because dispose
        // alone does not reach the overridden setVisible that removes the key post-processor.
        addWindowListener(new WindowAdapter() {
            
            public void windowClosing(WindowEvent we) {
                if (WindowEvent.WINDOW_CLOSING == we.getID()) {
                    setVisible(false);
                    dispose();
                }
            }
            
        });
        
        // With blIsShowInver the version is cut after the digits of its last "C" flag. For
        // example, "V100R005C01B010" becomes "V100R005C01". A null or empty version yields null.
        String strNewVersion = strVersion;
        if (blIsShowInver) {
            strNewVersion = getShortVer(strVersion, VERSION_C);
        }
        // Must be set before jbInit, so that getAdapterVersionName and getAdapterCountryCode
        // return null and the external version comes from getShortVer rather than VersionUtil.
        this.blReviewTools = true;
        
        this.topImage = topImage;
        this.strTitle = strLabel;
        
        this.strVersionName = strNewVersion;
        
        try {
            // Any failure while building the dialog is only traced. The constructor still
            // completes, leaving the dialog partly built.
            jbInit();
        } catch (Exception exe) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AboutDlg",
                "AboutDlg", exe.toString());
        } // end of try-catch
    }
    
    /**
     * Creates a new AboutDlg object.
     */
    public AboutDlg() {
        super(FrameworkUtilities.getMainFrame(),
            Constant.getString("Login_About"), true);
        // jbInit reads this flag, so it must be set before jbInit runs.
        this.blReviewTools = false;
        
        addWindowListener(new WindowAdapter() {
            
            public void windowClosing(WindowEvent we) {
                if (WindowEvent.WINDOW_CLOSING == we.getID()) {
                    setVisible(false);
                    dispose();
                }
            }
            
        });
        
        // The version comes from the current online login entry. A non-null adapter version found
        // in jbInit replaces it.
        this.strVersionName =
            ImapLoginMgr.getInstance().getOnlineEntry().versionName;
        
        try {
            jbInit();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AboutDlg",
                "AboutDlg", ex.toString());
        } // end of try-catch
    }
    
    /** Method to initialize all the panels, text boxes, and labels added */
    private void jbInit() {
        
        if (this.isAdapted()) {
            this.setSize(new Dimension(WIDTH, HEIGHT_ADAPT));
        } else {
            this.setSize(new Dimension(WIDTH, HEIGHT));
        }
        
        this.setResizable(false);
        
        this
            .setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // Centers the dialog. The size is clamped to the screen first, so the location never goes
        // negative. With a 1024x768 screen and a 424x363 dialog, the location is (300, 202).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        setLocation((screenSize.width - frameSize.width) / 2,
            (screenSize.height - frameSize.height) / 2);
        
        Constant.readAboutInfo(this.aboutMap);
        if (null != aboutMap.get("Website")) {
            this.strWebAddr = new StringBuffer().append("http://").append(
                (String) this.aboutMap.get("Website")).toString();
            
            this.webLinkLabel
                .setText(new StringBuffer().append("<html>").append("<a href=")
                    .append(this.strWebAddr).append('>').append(
                        this.strWebAddr).append("</a></html>").toString());
            this.webLinkLabel.setForeground(Color.BLUE);
        }
        this.topLabel.setIcon(this.topImage);
        this.logoLabel.setIcon(this.logoImage);
        this.textPanel.setLayout(new BoxLayout(this.textPanel, BoxLayout.Y_AXIS));
        this.getContentPane().setLayout(new BorderLayout());
        this.mainPanel.setLayout(new BorderLayout());
        this.textAndWarnPanel.setBackground(SystemColor.activeCaptionBorder);
        this.textAndWarnPanel.setDebugGraphicsOptions(0);
        this.warnPanel.setLayout(new BorderLayout());
        // The etched line is drawn 5 pixels to the right of, and 15 pixels wider than, the panel
        // bounds.
        this.warnPanel.setBorder(new OneSideEtchedBorder() {
            public void paintBorder(Component c, Graphics g,
                int x, int y, int width, int height) {
                super.paintBorder(c, g, x + 5, y, width + 15, height);
            }
        });
        
        this.warnTextArea.setOpaque(false);
        this.warnTextArea.setVerifyInputWhenFocusTarget(true);
        this.warnTextArea.setEditable(false);
        this.warnTextArea.setText((String) aboutMap.get("Warning"));
        this.warnTextArea.setSelectionStart(1);
        this.warnTextArea.setSelectionEnd(1);
        this.warnTextArea.setLineWrap(true);
        this.warnTextArea.setWrapStyleWord(true);
        
        // Only when the default encoding is neither GBK nor GB18030 is the warning text switched
        // to an 11-point dialog font. Those two encodings keep the text area's own font.
        String strEncoding = System.getProperty("file.encoding");
        if (!("GBK".equalsIgnoreCase(strEncoding)
            || "GB18030".equalsIgnoreCase(strEncoding))) {
            Font f = this.warnTextArea.getFont();
            this.warnTextArea.setFont(new Font("dialog", f.getStyle(), 11));
        }
        
        // Without a title, the label shows the online entry's NE type name, a space, and the main
        // frame title from the mainfrm resource bundle.
        if ((null == strTitle) || "".equals(strTitle)) {
            this.strProductName = ImapLoginMgr.getInstance()
                .getOnlineEntry().neTypeName;
            
            String strProNameAndTitle =
                new StringBuffer().append(strProductName).append(' ').append(
                    LmtResourceBundle.getLmtResBundle(
                        new StringBuffer().append("mainfrm").append(
                            File.separator).append("Res").toString())
                        .getString("Main_MDIFrame_Title")).toString();
            this.productNameLabel.setText(strProNameAndTitle);
        } else {
            this.productNameLabel.setText(strTitle);
        }
        this.productNameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        this.productNameLabel.setForeground(UIManager.getColor("desktop"));
        this.strVersionInfo = Constant.getString("VersionInfo");
        
        // Check if tool specific Version Number exist or not.
        // if not exist then product Version Label should not be displayed.
        
        this.strAdpVer = this.getAdapterVersionName(this.strVersionName);
        
        // if strAdpver is not null change the strVersionName to strAdpVer
        // Keep strVersionName if not in adapter branch
        if ((null != this.strAdpVer) && !blReviewTools) {
            // A non-null adapter version replaces the full version name, so Ctrl+Shift+F12 then
            // shows the adapter version. Dialogs created with an explicit version keep theirs.
            this.strVersionName = this.strAdpVer;
        }
        
        // Only an empty adapter version hides the version row. A null one, returned when there is
        // an explicit version or no framework util, keeps the row.
        if ("".equals(this.strAdpVer)) {
            this.blDisplayVersionInfo = false;
        }
        
        // if full version is R version, get the short version like R5.
        if (blReviewTools) {
            // For example, "V100R005C01B010" becomes "V100R005". A version containing '.' after
            // its first character stays unchanged.
            strExternalVersionName =
                getShortVer(this.strVersionName, VERSION_R);
        } else {
            //Get the external version name.
            strExternalVersionName =
            	VersionUtil.getInstance(
        				ImapLoginMgr.getInstance().getOnlineEntry().neTypeID)
        						   .getExternalVersion(this.strVersionName);
        }
        
        // When VersionUtil returns the full version unchanged, the short R form is shown instead.
        if ((null != strExternalVersionName)
            && strExternalVersionName
                .equalsIgnoreCase(this.strVersionName)) {
            strExternalVersionName =
                getShortVer(this.strVersionName, VERSION_R);
        }
        
        // The label starts on the external version. The key processor swaps in strVersionName and
        // back again.
        this.productVersionLabel.setText(new StringBuffer().append(
            this.strVersionInfo).append(this.strExternalVersionName)
            .toString());
        this.productNameLabel.setBounds(new Rectangle(112, 5, 34, 16));
        this.productVersionLabel.setBounds(new Rectangle(112, 29, 34, 16));
        this.productVersionLabel.setOpaque(false);
        
        this.productVersionLabel.setSize(300, 20);
        
        String cpryright =
            new StringBuffer().append("<html>").append(aboutMap.get("Copyright"))
                .append("</html>").toString();
        
        this.warnScrPane
            .setHorizontalScrollBarPolicy(JScrollPane
                .HORIZONTAL_SCROLLBAR_NEVER);
        this.warnScrPane
            .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        this.warnScrPane.setEnabled(false);
        this.warnScrPane.setBorder(null);
        this.warnScrPane.setVerifyInputWhenFocusTarget(true);
        this.logoPanel.setLayout(logoFlowLayout);
        this.gridLayout2.setColumns(1);
        this.gridLayout2.setHgap(0);
        this.gridLayout2.setRows(5);
        this.jPanel6.setLayout(new GridLayout());
        // A left click on the dialog background, the version label or the warning text closes the
        // dialog. The web link label has its own listener, which opens the link instead.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (MouseEvent.BUTTON1 == e.getButton()
                    && !e.getSource().equals(AboutDlg.this.webLinkLabel)) {
                    AboutDlg.this.setVisible(false);
                    AboutDlg.this.dispose();
                }
            }
        });
        
        this.productVersionLabel.addMouseListener(
            new MouseAdapter() {
            
            public void mouseClicked(MouseEvent e) {
                if (MouseEvent.BUTTON1 == e.getButton()
                    && !e.getSource().equals(
                        AboutDlg.this.webLinkLabel)) {
                    AboutDlg.this.setVisible(false);
                    AboutDlg.this.dispose();
                }
            }
            
        });
        
        this.warnTextArea.addMouseListener(new MouseAdapter() {
            
            public void mouseClicked(MouseEvent e) {
                if (MouseEvent.BUTTON1 == e.getButton()
                    && !e.getSource().equals(
                        AboutDlg.this.webLinkLabel)) {
                    AboutDlg.this.setVisible(false);
                    AboutDlg.this.dispose();
                }
            }
            
        });
        
        // A left click opens the site. The hand cursor is shown only while the pointer is over the
        // label.
        this.webLinkLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (MouseEvent.BUTTON1 == e.getButton()) {
                    doWebLinkAction(e);
                }
            } // end of mouse clicked
            
            public void mouseEntered(MouseEvent e) {
                webLinkLabel.setCursor(Cursor
                    .getPredefinedCursor(Cursor.HAND_CURSOR));
            }
            
            public void mouseExited(MouseEvent e) {
                webLinkLabel.setCursor(Cursor
                    .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });
        this.jLabel3.setText("");
        logoLb.setText(" ");
        this.logoLabelPanel.setLayout(new FlowLayout());
        this.getContentPane().add(topLabel, BorderLayout.NORTH);
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
        this.textAndWarnPanel.setLayout(new BorderLayout());
        this.mainPanel.add(textAndWarnPanel, BorderLayout.CENTER);
        this.textAndWarnPanel.add(textPanel, BorderLayout.NORTH);
        JPanel tempPanel = null;
        tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tempPanel.add(emptyLabel);
        this.textPanel.add(tempPanel);
        tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tempPanel.add(productNameLabel);
        this.textPanel.add(tempPanel);
        tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The row panel is added even when left empty, so the rows keep their positions. The
        // country code row inserted at index 3 relies on this order.
        if (blDisplayVersionInfo) {
            tempPanel.add(productVersionLabel);
            this.productVersionLabel.setMargin(new Insets(0, 4, 0, 0));
        }
        this.textPanel.add(tempPanel);
        this.productCountryCodeLabel.setBounds(new Rectangle(112, 29, 34, 16));
        // The text is null for dialogs with an explicit version or without a framework util. The
        // key processor then never shows the country code row.
        this.productCountryCodeLabel.setText(this.getAdapterCountryCode());
        this.countryCodePanel.add(productCountryCodeLabel);
        tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        this.cprtLbl.setText(cpryright);
        this.cprtLbl.setFont(productCountryCodeLabel.getFont());
        tempPanel.add(cprtLbl);
        this.textPanel.add(tempPanel);
        tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tempPanel.add(webLinkLabel);
        this.textPanel.add(tempPanel);
        this.textAndWarnPanel.add(warnPanel, BorderLayout.CENTER);
        
        this.warnPanel.add(warnScrPane, BorderLayout.CENTER);
        this.mainPanel.add(logoPanel, BorderLayout.WEST);
        this.logoPanel.add(logoLabel, null);
        this.mainPanel.add(logoLabelPanel, BorderLayout.EAST);
        this.logoLabelPanel.add(logoLb, null);
        
        this.warnTextArea.setMargin(new Insets(0, 4, 0, 0));
        this.warnScrPane.getViewport().add(warnTextArea, null);
    }
    
    /**
     * Gets the adapter version name for the given full version.
     * @param strFullVersion
     *            the full version
     * @return the adapter version, or null if not available
     */
    private String getAdapterVersionName(String strFullVersion) {
        if (this.blReviewTools) {
            return null;
        }
        String strVersion = null;
        
        AbstractFrameworkUtil afuAFU = getFrameworkUtilInstance();
        
        // Check if instance exist or not for FrameworkMgrAdpUtil.
        if (null != afuAFU) {
            strVersion = afuAFU.getVersionInfo(strFullVersion);
        }
        return strVersion;
    }
    
    /**
     * Gets the AdapterCountry code Name hat wil be dispalyed beside release
     * number on About Dialog
     * @return String
     */
    private String getAdapterCountryCode() {
        if (this.blReviewTools) {
            return null;
        }
        String strVersion = null;
        
        AbstractFrameworkUtil afuAFU = getFrameworkUtilInstance();
        
        // Check if instance exist or not for FrameworkMgrAdpUtil.
        if (null != afuAFU) {
            strVersion = afuAFU.getCountryCode();
        }
        return strVersion;
    }
    
    /**
     * @return AdapterFrameworkUtil
     *
     */
    private AbstractFrameworkUtil getFrameworkUtilInstance() {
        // Looks up the framework util for the default NE under the "AboutDialog" description. Both
        // callers treat a null result as no adapter data.
        LmtNEInfo neinfo = CommunicateUtil.getDefaultNeInfo();
        
        AbstractFrameworkUtil afuAFU = AbstractFrameworkUtil.getInstance(
            neinfo, ABOUTDIALOG_DESCNAME);
        return afuAFU;
    }
    
    /**
     * @description Checks if the OS is of type unix.
     */
    private boolean isWhichOS(final String osName) {
        // Case-sensitive substring checks on os.name. Any match makes doWebLinkAction launch
        // netscape.
        return -1 != osName
            .indexOf("Solaris")
            || -1 != osName.indexOf("SunOS")
            || -1 != osName.indexOf("Linux")
            || -1 != osName.indexOf("HP-UX");
    }
    
    /**
     * The WEB link action in about box.
     * @param me
     *            mouse event
     */
    private void doWebLinkAction(MouseEvent me) {
        String osName = System.getProperty("os.name");
        
        if (null != osName) {
            Process helpWeb = null;
            // Unix-like systems pass the address to netscape as a separate argument. Names
            // starting with 'W' or 'w' go through rundll32's FileProtocolHandler, and any other OS
            // does nothing. Failures are only traced.
            if (isWhichOS(osName)) {
                String[] execString = new String[2];
                execString[0] = "netscape";
                execString[1] = this.strWebAddr;
                try {
                    Runtime.getRuntime().exec(execString);
                } catch (Exception ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "AboutDlg",
                        "doWebLinkAction", ex.toString());
                } // end of try-catch
            } else if (('W' == osName.charAt(0)) || ('w' == osName.charAt(0))) {
                try {
                    helpWeb =
                        Runtime.getRuntime().exec(
                            new StringBuffer().append(
                                "rundll32 url.dll,FileProtocolHandler ").append(
                                this.strWebAddr).toString());
                    // waitFor returns only after rundll32 exits, and this runs on the thread that
                    // delivered the click.
                    helpWeb.waitFor();
                } catch (Exception ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "AboutDlg",
                        "doWebLinkAction", ex.toString());
                } // end of try-catch
            }
        } // end of osName
    }
    
    /** the process the the key event in the dialog. */
    private KeyEventPostProcessor keyProcessor = new KeyEventPostProcessor() {
        
        public boolean postProcessKeyEvent(KeyEvent kEvent) {
            
            // The processor is global to the focus manager, so it sees key events for as long as
            // it is registered. Escape closes the dialog.
            if (KeyEvent.VK_ESCAPE == kEvent.getKeyCode()) {
                AboutDlg.this.setVisible(false);
                AboutDlg.this.dispose();
                return true;
            } else if (kEvent.isControlDown() && kEvent.isShiftDown()) {
                // Ctrl+Shift+F12 toggles between full and external version
                if ((KeyEvent.VK_F12 == kEvent.getKeyCode())
                    && (KeyEvent.KEY_PRESSED == kEvent.getID())) {
                    // Acting only on KEY_PRESSED gives one toggle per keystroke. Every other
                    // Ctrl+Shift key event is also consumed by returning true.
                    if (blDspFullVer) {
                        productVersionLabel.setText(new StringBuffer().append(
                            strVersionInfo).append(strVersionName).toString());
                        
                        if ((null != productCountryCodeLabel.getText())
                            && !"".equals(productCountryCodeLabel.getText()
                                .trim())) {
                            textPanel.add(countryCodePanel, 3);
                            textPanel.updateUI();
                        }
                    } else {
                        
                        productVersionLabel.setText(new StringBuffer().append(
                            strVersionInfo).append(strExternalVersionName)
                            .toString());
                        // Removing the panel when it was never added has no effect.
                        textPanel.remove(countryCodePanel);
                        textPanel.updateUI();
                    }
                    blDspFullVer = !blDspFullVer;
                }
                return true;
            }
            return false;
        }
        
    };
    
    /**
     * override the setVisible method to hook the key action registered into the
     * key event Tables.
     * @param aFlag
     *            visible flag.
     */
    public void setVisible(boolean aFlag) {
        // The processor is registered on show and removed on hide. The close paths call
        // setVisible(false) before dispose, so the registration does not outlive the dialog.
        if (aFlag) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addKeyEventPostProcessor(keyProcessor);
            super.setVisible(true);
        } else {
            KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removeKeyEventPostProcessor(keyProcessor);
            super.setVisible(false);
        }
    }
    
    /**
     * dispose
     */
    public void dispose() {
        // Clears the map read by Constant.readAboutInfo. Nothing reads it after jbInit.
        if (null != this.aboutMap) {
            this.aboutMap.clear();
        }
        super.dispose();
    }
    
    /**
     * get the short version that only remain the release number. strExternal
     * Version will contain the short version that only remain the release
     * number.
     * @param strFullVer
     *            the full version
     * @param strVerPos
     *            the position of "R" or "C" exist in the full version
     * @return the short form version
     */
    private static String getShortVer(String strFullVer,
        final String strVerPos) {
        
        // Returns null for a null or empty version, or for a flag that is not exactly one
        // character. Otherwise the version is returned whole, or cut after the digits of the last
        // flag that has a digit after it.
        String strOriFullVer = null;
        
        if ((null == strFullVer) || ("".equals(strFullVer))) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AboutDlg",
                "getShortVer", "full version string is empty");
            return null;
        }
        
        if ((null == strVerPos) || ("".equals(strVerPos))
            || (1 < strVerPos.length())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AboutDlg",
                "getShortVer", "Version Position string is empty or error.");
            return null;
        }
        
        // a version containing '.' is returned unchanged
        if (0 < strFullVer.indexOf('.')) {
            // A '.' at index 0 does not count, since the test is 0 < indexOf.
            return strFullVer;
        }
        
        // search backwards for the last flag followed by digits
        strOriFullVer = strFullVer;
        
        int iNextChPos = 0;
        int iLastRpos = -1;
        int iVerLength = strFullVer.length();
        while (0 < iVerLength) {
            
            iLastRpos = strFullVer.lastIndexOf(strVerPos);
            
            // When no flag is left, the unchanged original string is returned, not the truncated
            // one.
            if (-1 == iLastRpos) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AboutDlg",
                    "getShortVer", "There is no R exist in the version string");
                return strOriFullVer;
            }
            
            // For example, with "R", "V100R005C01" has R at 4 and digits 005 ending before 'C' at
            // 8, so "V100R005" is returned.
            if ((iLastRpos != (iVerLength - 1))
                && Character.isDigit(strFullVer.charAt(iLastRpos + 1))) {
                int i = iLastRpos + 2;
                iNextChPos = iVerLength;
                for (; i < iVerLength; i++) {
                    
                    if (false == Character.isDigit(strFullVer.charAt(i))) {
                        iNextChPos = i;
                        break;
                    }
                    
                    if (i == (iVerLength - 1)) {
                        // A digit run that reaches the end keeps the whole string.
                        iNextChPos = strFullVer.length();
                    }
                }
                return strFullVer.substring(0, iNextChPos);
            }
            else {
                // A flag with no digit after it is cut off with everything after it, and the
                // search repeats on the prefix. For example, "V100R005SPC" with "C" searches
                // "V100R005SP" next.
                strFullVer = strFullVer.substring(0, iLastRpos);
                iVerLength = strFullVer.length();
            }
            
        } // end while
        
        return strFullVer.substring(0, iNextChPos);
    }
    
    /**
     * whether the dialog should be adapted according to the content of
     * CopyrightCfg.xml in the adapter configuration path.
     * @return boolean true if adapted
     */
    private boolean isAdapted() {
        boolean isAdapted = false;
        try {
        	// Embedded runs never use the taller layout.
        	if (ConfUtil.isRunEmbeded()) {
                return false;
            }
            String adaptorPath = Constant.getAdaptConfPath();
            String[] AdaptCopyrightCfg = CommonUtil.getValueFromXML(
                adaptorPath, "CopyrightCfg.xml",
                "CopyrightContent", new String[] {"copyright_content_cn",
                    "copyright_content_en"});
            // Any non-null result counts as adapted, even if its entries are empty.
            if (null != AdaptCopyrightCfg) {
                isAdapted = true;
            }
        } catch (Exception e) {
            // Exceptions fall back to the normal height and are only traced.
            isAdapted = false;
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommunicateUtil",
                "sendMML", e.toString());
        }
        return isAdapted;
    }
}
