/*
 * Runs a modal login dialog that collects an office, user name, password, user type and optional
 * proxy address, checks them, and passes login, offline and exit requests to an ImapLoginMgr. The
 * widgets belong to a DefaultLoginPanel, and the constructor wires them up once. When the selected
 * office changes, the dialog reads that office type's product configuration file and may swap its
 * centre panel for one built by a class loaded at run time that implements LoginPanelInterface.
 * Every action handler shares the blDoAction and blLoginAction flags, which block reentry. The
 * dialog also registers as a keyboard post-processor for Escape, Enter and Ctrl+Shift+F9, is
 * removed from it in dispose, and is registered again by renewInstance.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.LMTPasswordField;
import com.huawei.ilmt.extern.framework.login.DefaultLoginPanel;
import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.extern.framework.login.LoginPanelInterface;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.main.DefaultImapCommPluginImpl;
import com.huawei.imap12.util.InmLengthLimitDocument;
import com.huawei.imap12.util.InmLengthLimitTextField;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.uicomponent.ImapLabelCellRender;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * As a KeyEventPostProcessor, the dialog sees key events after the focused component has
 * dispatched them, and marks an event as consumed by returning true from postProcessKeyEvent.
 */
public class ImapLoginDlg extends JDialog implements KeyEventPostProcessor {

 	/**
	 * en_US
	 */
	private static final String EN_LANGUAGE_STR = "en";

	/**
	 * zh_CN
	 */
	private static final String ZH_LANGUAGE_STR = "zh";
	
	 /**
	 * return when successful in function checkvalue
	 */
    private static final int RETURN_SUCCESS = 0;

    /**
     * initial capacity of the user name filter vector
     */
    private static final int FILTER_VECTOR_DEFAULT_INITIAL_CAPACITY = 5;
	
    /**
     * 标记用来控制是否显示低安全等级向导登录的标示,默认不显示
     */
    boolean blLiShow = false;
    
    /**
     * 用户名的最大长度
     */
    private static final int NAME_LENGTH = 32;

    /**
     * high size of combobox
     */
    private static final int HIGH_SIZE = 100;
    
    /**
     * error code for checkvalue NE_Name Empty
     */
    private static final int ERR_NO_OFFICE = -1;

    /**
     * error code for checkvalue UserName Empty
     */
    private static final int ERR_NO_USER = -2;

    /**
     * error code for checkvalue PWD Empty
     */
    private static final int ERR_NO_PWD = -3;

    /**
     * error code for checkvalue Proxy is Empty
     */
    private static final int ERR_PROXY_EMPTY = -4;

    /**
     * error code for checkvalue Proxy is Wrong
     */
    private static final int ERR_PROXY_WRONG = -5;

    /**
     * error code for checkvalue Port is Empty
     */
    private static final int ERR_NO_PORT = -6;
    /**
     * The officeComboBox max width
     */
    private static final int OFFCIECOMBOBOX_MAXWIDTH = 32;
    /**
     * IP前面几位长度为3，即XXX格式
     */
    private static final int NO_IP_LENGTH = 3;
    /**
     * Top-level container
     */
    private JPanel contentPanel = null;

    //默认面板
    private DefaultLoginPanel defaultLoginPanel = new DefaultLoginPanel();
    
    /**
     * get the userName from DefaultLoginPanel
     */
    public InmLengthLimitTextField userNameField = null;

    /**
     * Holds the user name field's text and caps it at NAME_LENGTH (32) characters; jbInit adds the
     * rejected strings and installs it on the field.
     */
    private InmLengthLimitDocument document = new InmLengthLimitDocument(NAME_LENGTH);

    // the password text JTextField of password
    LMTPasswordField pwdField = null;

    // the NE name of combo box
    JComboBox officeComboBox = null;

    // the Office userType combo box
    JComboBox userTypeComboBox = null;

    // the proxy Label
    JCheckBox proxyLabel = null;

    // the proxy ip address field
    IPAddressTextField proxyField = null;    
    // the button of set office info
    private JButton cfgButton = null;
    

    
    // 登陆按钮
    private JButton loginButton = null;
    
    // 离线按钮
    private JButton offlineButton = null;
    
    // 退出按钮
    private JButton exitButton = null;

    //防止重入标志
    private boolean blDoAction = false;
    
    /**
     * Non-null from the moment doExitAction builds the exit confirmation until the user refuses
     * it; isExitPromptDlgShow reports on this.
     */
    private ImapPromptDlg promptDlg = null;
    
    //记录是否正在执行登录动作
    private boolean blLoginAction = false;
    
    //记录参数是否合法
    boolean valueFailed= false;

    // 记录点击"设置网元信息及用户名密码"按钮之前的网元信息，如果用户进入"设置网元信息及用户名密码"框内没有进行操作，那么按照原来的网元信息列出可管理的网元
    private ImapOfficeModel officeBeforeManage = null;

    // 记录点击"设置网元信息及用户名密码"按钮之前的用户级别
    private UserTypeModel userTypeBeforeOfficeMgr = null;
    
    //低安全级向导的用户级别
    UserTypeModel liUserType = null;
    
    // 记录所有用户的级别
    private UserTypeModel[] userTypes = null;

    // the login manager
    private ImapLoginMgr myMgr;
    
    // top pic
    private JLabel iconLabel = new JLabel();
    
    // the ne type id corresponding to select office model
    private short currentNeTypeID = -1;
    
    // the prd cfg file name
    private static final String STR_FILE_NAME = "productCfg.xml";
    
    // the prd cfg file directory
    private static final String CONFIGURATION_FILE_DIR = "common";
    
    //the class and jar that be configed in prdcfg file
    private String strAdaptorClass = null;
    
    // the jar that be configed in prdcfg file
    private String strAdaptorJar = null;
    
    // the product adapt path;
    private String strProAdpPath = null;
    
    // whether the default login panel is currently shown
    private boolean isDefaultLoginPanel = false;
    
    /**
     * Null while the default panel is in use; it holds the product-supplied panel object once one
     * loads, and checkValue then asks it for a last verdict.
     */
    private LoginPanelInterface adapterInterface = null;

    /**
     * The office used for the last login, read from the manager at construction; refreshProxy
     * copies its throughProxy flag when the selected office matches it.
     */
    ImapOnlineModel lastLoginModel = null;
    
    /**
     * 同步锁，退出确认框关闭后唤醒等待的线程。
     */
    Object syncLock = new Object();

    /**
     * Refreshes the status bar item with the selected office.
     */
    final void refreshStatusBarItem() {
        ImapOfficeModel currentModel = null;

        // Passes the selected office to the plugin's status bar, or null when the combo box or its
        // selection is missing; the null cases are only traced, never treated as errors.
        if (null == officeComboBox) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "ImapLoginDlg", "refreshStatusBarItem", "officeComboBox is null");
        }
        else {
            currentModel = (ImapOfficeModel) officeComboBox.getSelectedItem();

            if (null == currentModel) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "ImapLoginDlg", "refreshStatusBarItem", "currentModel is null");
            }
        }

        DefaultImapCommPluginImpl.getInstance().refreshStatusBarItem(currentModel);
    }

    /**
     * Runs on every selection change. The tooltip and proxy fields always refresh, but the panel
     * swap and status bar update happen only while the dialog is showing and no action holds
     * blDoAction, so selection changes made during the configuration callback do not reload the
     * panel.
     */
    private ItemListener officeItemListener = new ItemListener() {
        public void itemStateChanged(ItemEvent itemEvent) {
            // 刷新SERVER提示信息
            refreshToolTip();
            refreshProxy();

            if (isShowing() && !blDoAction) {
                // A new office hides the LI entry, so clearing the flag lets Ctrl+Shift+F9 add it
                // again.
                blLiShow = false;
                updateLoginPanel();
                refreshStatusBarItem();
            }
        }
    };

    public ImapLoginDlg(ImapLoginMgr loginmgr) {
        super(ImapWorkbench.getInstance().getMainFrame(), ResUtil.getString("Login_title"), true);
        // Must run before the renderer call and jbInit, because both use the component references
        // it copies from the default panel.
        setComponent();
        officeComboBox.setRenderer(new ImapLabelCellRender());
        myMgr = loginmgr;
        lastLoginModel = myMgr.getLastLoginOffice();

        try {
            jbInit();
            this.pack();

            // Positioning touches Swing state, so off the event dispatch thread it is queued there
            // instead of done at once.
            if (SwingUtilities.isEventDispatchThread()) {
                ScreenToolKit.centerLocateToScreen(this);
                this.setResizable(false);
            }
            else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ScreenToolKit.centerLocateToScreen(ImapLoginDlg.this);
                        ImapLoginDlg.this.setResizable(false);
                    }
                });
            }
        }
        catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginDlg", "ImapLoginDlg", "Recive keyEvent while curor is waiting ,return.");
        }
    }

    /**
     * Builds the dialog once: banner image, user name filtering, layout, listeners on every button
     * and combo box, and registration as a key post-processor. It relies on setComponent having
     * filled the widget fields.
     */
    private void jbInit() {
        blDoAction = false;
        StringBuffer strBufTmp = new StringBuffer();
        HelpManager.getInstance().enableHelpKey(this.getRootPane(), "iMap.framework.LoginDialog");
        // Relative path to the banner under the en_US locale folder; it is kept for every language
        // except zh, for which the path is rebuilt with zh_CN.
        strBufTmp.append("..").append(File.separator).append("client").append(File.separator).append("style").append(File.separator).append(
                "defaultstyle").append(File.separator).append("locale").append(File.separator).append("en_US").append(File.separator).append(
                "mainfrm").append(File.separator).append("logoutdialog.gif");

        Icon topImage = new ImageIcon(strBufTmp.toString());

        if (EN_LANGUAGE_STR.equals(Locale.getDefault().getLanguage())) {
            topImage = new ImageIcon(strBufTmp.toString());
        }
        else if (ZH_LANGUAGE_STR.equals(Locale.getDefault().getLanguage())) {
            strBufTmp.setLength(0);
            strBufTmp.append("..").append(File.separator).append("client").append(File.separator).append("style").append(File.separator).append(
                    "defaultstyle").append(File.separator).append("locale").append(File.separator).append("zh_CN").append(File.separator).append(
                    "mainfrm").append(File.separator).append("logoutdialog.gif");

            topImage = new ImageIcon(strBufTmp.toString());
        }

        iconLabel.setIcon(topImage);

        // The six strings added below are rejected by the user name document; the initial capacity
        // of 5 is only a starting size, and the Vector grows to hold the sixth.
        Vector filterVct = new Vector(FILTER_VECTOR_DEFAULT_INITIAL_CAPACITY);


        filterVct.add(";");
        filterVct.add(",");
        filterVct.add("\"");
        filterVct.add("'");
        filterVct.add("%");
        filterVct.add("=");

        document.addFilterStringList(filterVct);

        userNameField.setDocument(document);
        
        defaultLoginPanel.setFont(new Font("MS Sans Serif", Font.PLAIN, 11));

        defaultLoginPanel.setComboBoxMaxWidth(OFFCIECOMBOBOX_MAXWIDTH);

        // contentPanel always names whatever occupies the centre, so initLoginPanelInterface can
        // remove it before adding a replacement.
        contentPanel = defaultLoginPanel;
        
        getContentPane().setLayout(new BorderLayout(0,6));

        getContentPane().add(iconLabel, BorderLayout.NORTH);
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        
        this.setModal(true);
        this.setResizable(false);

        // Clicking the frame's close button does nothing by itself; windowClosing below routes it
        // to doExitAction, which asks for confirmation.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);    

        officeComboBox.addItemListener(officeItemListener);
        
        loginButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                doLoginAction();
            }
        });

        offlineButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                doOfflineAction();
            }
        });
        
        exitButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                doExitAction();
            }
        });

        pwdField.addFocusListener(new java.awt.event.FocusListener() {
            public void focusGained(FocusEvent focusEvent) {
                // Selects the whole password when the field gains focus, so typing replaces the
                // old value.
                final int end = pwdField.getPassword().length;

                pwdField.setSelectionStart(0);
                pwdField.setSelectionEnd(end);

            }

            public void focusLost(FocusEvent focusEvent) {
            }
        });

    	/**
    	 * the set office ButtonListener
    	 */
    	cfgButton.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(ActionEvent event) {

                // Reentry guard: the button is ignored while any other action holds the flag.
                if (blDoAction) {
                    return;
                }

                blDoAction = true;

                // 没有可用的ProductPlugin时不能调出配置对话框
				int productNum = ImapPluginMgr.getInstance().getProductNum();
				ImapProductPlugin product = null;
				boolean hadLoginProd = false;
				// The configuration callback is reached only if at least one loaded product plugin
				// reports isLoginProduct; otherwise a message is shown and the flag is released.
				for (int i = 0; i < productNum; i++) {
					product = ImapPluginMgr.getInstance().getProductByIndex(i);
					if (null != product && product.isLoginProduct()) {
						hadLoginProd = true;
						break;
					}
				}

				if (!hadLoginProd) {
					String str = ResUtil.getString("Office_Limited");
					str = ResUtil.wrapMsg(str);
					OptionPane.showMessageDialog(ImapLoginDlg.this, str);
					blDoAction = false;
					return;
				}
                // 记录点击"设置网元信息及用户名密码"按钮之前的网元信息
                officeBeforeManage = (ImapOfficeModel) officeComboBox.getSelectedItem();

                // 记录点击"设置网元信息及用户名密码"按钮之前的用户级别
                userTypeBeforeOfficeMgr = (UserTypeModel) userTypeComboBox.getSelectedItem();
				// blDoAction stays true for the whole callback, so any selection changes made
				// there skip officeItemListener's panel reload; the saved office and user type let
				// resetUserType restore the choice afterwards.
				myMgr.officeCB();

				// 刷新SERVER提示信息
				refreshToolTip();

				// 重设用户级别
				resetUserType();

				// Focus goes to the user name when it is blank, otherwise to the password.
				if ((null != userNameField) && (0 == userNameField.getText().trim().length())) {
					userNameField.requestFocusInWindow();
				} else {
					pwdField.requestFocusInWindow();
				}

				blDoAction = false;
    		}
    	});

    	// 关闭对话框
    	addWindowListener(new WindowAdapter() {
    		public void windowClosing(WindowEvent e) {
    			doExitAction();
    		}
    		// Uses the same focus rule as after configuration, except that once valueFailed is set
    		// the password is not forced to take focus, leaving the field that checkValue chose.
    		public void windowActivated(WindowEvent windowEvent) {
    			if ((null != userNameField) && (0 == userNameField.getText().trim().length())) {
    				userNameField.requestFocusInWindow();
    			} else if (!pwdField.isFocusOwner()) {
    	            if(!valueFailed) {
        				pwdField.requestFocusInWindow();
    	            }
    			}
    		}
    	});
    	
    	// The proxy address can only be edited while the checkbox is ticked.
    	proxyLabel.addActionListener(new ActionListener (){
			public void actionPerformed(ActionEvent e) {
				proxyField.setEnabled(proxyLabel.isSelected());
			}
		});

		officeComboBox.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Escape is affected as well: because postProcessKeyEvent tests the key code
                // later, the changed code stops Escape that closes the list from also triggering
                // the exit prompt.
                if (officeComboBox.isPopupVisible() &&
                    (KeyEvent.VK_ENTER == e.getKeyCode() || KeyEvent.VK_ESCAPE == e.getKeyCode())) {
                    // 为了暂时不登入，用0作为下拉列表中取消键，在不执行登入的时候，需要阻止回车键传播给登入按钮
                    e.setKeyCode(KeyEvent.VK_0);
                    officeComboBox.hidePopup();
                }
            }
        });

        // Rebuilds the list from ImapOfficeMgr every time it opens, so offices changed elsewhere
        // show up, and keeps the previous selection where possible.
        officeComboBox.addPopupMenuListener(new PopupMenuListener() {
            ImapOfficeModel OfficeBeforeChg = null;
            ImapOfficeModel OfficeAfterChg = null;
            
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                // The item listener is detached while the items are cleared and re-added, so the
                // rebuild fires no reloads; it is reattached when the popup closes.
                officeComboBox.removeItemListener(officeItemListener);
                OfficeBeforeChg = (ImapOfficeModel) officeComboBox.getSelectedItem();
                officeComboBox.removeAllItems();

                ArrayList officeList = ImapOfficeMgr.getInstance().getOffices();

                int iOfficeListSize = officeList.size();
                ImapOfficeModel officeInfo = null;
                
                int iSelectIndex = -1;
                for (int i = 0; i < iOfficeListSize; i++) {
                    officeInfo = (ImapOfficeModel) officeList.get(i);
                    officeComboBox.addItem(officeInfo);
                    // Keeps the first office that matches the previous one. If none matches, for
                    // example because that office was deleted, index -1 leaves nothing selected.
                    if(-1 == iSelectIndex)	{
	                    if(isSameOffice(OfficeBeforeChg, officeInfo)) {
	                    	iSelectIndex =  i;
	                    }
                    }
                }

                officeComboBox.setSelectedIndex(iSelectIndex);
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                officeComboBox.addItemListener(officeItemListener);
                OfficeAfterChg = (ImapOfficeModel) officeComboBox.getSelectedItem();
                // The listener missed every change while detached, so it is fired by hand once if
                // the office really changed; clearing userTypes makes Ctrl+Shift+F9 fetch a fresh
                // list. A change from or to no selection fires nothing.
                if(null != OfficeBeforeChg && null != OfficeAfterChg && (!isSameOffice(OfficeBeforeChg, OfficeAfterChg))) {
                    userTypes = null;
                    officeItemListener.itemStateChanged(new ItemEvent((ItemSelectable)e.getSource(), ItemEvent.ITEM_STATE_CHANGED,
                                                                      officeComboBox.getSelectedItem(), ItemEvent.SELECTED));
                }
            }

            public void popupMenuCanceled(PopupMenuEvent e) {}
        });

        userTypeComboBox.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (userTypeComboBox.isPopupVisible() &&
                    (KeyEvent.VK_ENTER == e.getKeyCode() || KeyEvent.VK_ESCAPE == e.getKeyCode())) {
                    // 用0作为下拉列表中取消键，在不执行登入的时候，需要阻止回车键传播给登入按钮
                    e.setKeyCode(KeyEvent.VK_0);
                    userTypeComboBox.hidePopup();
                }
            }
        });

        userTypeComboBox.addPopupMenuListener(new PopupMenuListener() {
            // Opening the list removes any LI entry, so that type stays visible only until the
            // user next opens the popup.
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                UserTypeModel item = null;
                int iItemCount = userTypeComboBox.getItemCount();
                boolean blHasLiItem = false;
                
                // After the break, item holds the LI entry that is removed further down.
                for (int i = 0; i < iItemCount; i++) {
                    item = (UserTypeModel) userTypeComboBox.getItemAt(i);
                    if ("LI".equals(item.userType)) {
                        blHasLiItem = true;
                        break;
                    }
                }
                
                if (!blHasLiItem) {
                    return;
                }
                
                //弹出列表时移除"LI"类型的用户
                ItemListener[] itemListener = userTypeComboBox.getItemListeners();
                userTypeComboBox.removeItemListener(itemListener[0]);
                userTypeComboBox.removeItem(item);
                blLiShow = false;
                
                //resize the popmenu
                resizeComboBoxPopmenu(userTypeComboBox);
                
                userTypeComboBox.addItemListener(itemListener[0]);
                // Set after the listener is back, so the listener sees the move to the first
                // entry.
                userTypeComboBox.setSelectedIndex(0);
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

            public void popupMenuCanceled(PopupMenuEvent e) {}
        });

        // Key handling starts here and stays active until dispose removes it.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
     }
    
    /**
     * 根据现有的网元信息判断是否为同一个网元
     * @param off1 需要判断的网元1
     * @param off2 需要判断的网元2
     * @return 如果是同一个网元则返回为true 否则返回false
     */
	final boolean isSameOffice(ImapOfficeModel off1, ImapOfficeModel off2) {
		// Offices match on equal type id, equal IP string and case-insensitive name; for example
		// "NE1" and "ne1" with the same id and IP match. If either argument is null the result is
		// false, so two nulls never match.
		if(null == off1 || null == off2) {
			return false;
		} else {
			if((off1.neTypeID == off2.neTypeID) &&
					(off1.neIpAddress.equals(off2.neIpAddress)) &&
					(off1.neName.equalsIgnoreCase(off2.neName))) {
				return true;
			} else {
				return false;
			}
		}
	}
    
    //根据输入的JComboBox重新设定popmenu的大小
    private void resizeComboBoxPopmenu(JComboBox comboBox) {
        // Adds up the renderer heights of the first min(maxRowCount, itemCount) rows. For example,
        // a maximum of 8 with 3 items of 20 pixels gives 60; an empty list gives 0, which is
        // replaced by HIGH_SIZE (100).
        int maxRowCount = comboBox.getMaximumRowCount();
        int minRowCount = Math.min(maxRowCount , comboBox.getItemCount());
        int height = 0;
        // Relies on the combo UI's first accessible child being a BasicComboPopup.
        BasicComboPopup comboPopup = (BasicComboPopup) comboBox.getUI().getAccessibleChild(comboBox, 0);
        JList list = comboPopup.getList();
        ListCellRenderer renderer = list.getCellRenderer();
        Object value = null;
        Component c = null;
        for (int i = 0; i < minRowCount; i++) {
            value = list.getModel().getElementAt(i);
            c = renderer.getListCellRendererComponent(list, value, i, false, false);
            height += c.getPreferredSize().height;
        }
        height = 0 == height ? HIGH_SIZE : height;
        Dimension popSize = new Dimension(comboBox.getWidth(), height);
        Object[] obj = comboPopup.getComponents();
        int iObjLength = obj.length;
        // Only the first scroll pane in the popup gets the fixed size; its minimum, preferred and
        // maximum are all set so layout cannot stretch it.
        for(int i = 0; i < iObjLength; i++) {
            if(obj[i] instanceof JScrollPane) {
                JScrollPane scroller = (JScrollPane) obj[i];
                scroller.setMaximumSize(popSize);
                scroller.setPreferredSize(popSize);
                scroller.setMinimumSize(popSize);
                break;
            }
        }
    }

    //处理登录按钮的动作
    private void doLoginAction() {
        if (blDoAction) {
            return;
        }

        // blLoginAction marks a login in progress, which lets doExitAction run even though
        // blDoAction is held.
        blDoAction = true;
        blLoginAction = true;
        userNameField.requestFocus(false);
        pwdField.requestFocus(false);

        // After a failure, valueFailed keeps windowActivated from stealing focus from the field
        // that checkValue selected.
        if (RETURN_SUCCESS != checkValue()) {
            valueFailed = true;

            blDoAction = false;
            blLoginAction = false;
            return;
        }

        // Runs loginCB through SyncCommand. isDispatchEvent answers true only for key presses of
        // Control+VK_CANCEL, Alt+F4 or Escape, so those can still reach the dialog, where Escape
        // leads to doExitAction during a login.
        SyncCommand sync = new SyncCommand() {
            public Object call() {
                myMgr.loginCB();
                return null;
            }

            public boolean isDispatchEvent(KeyEvent e) {
                if (((KeyEvent.VK_CANCEL == e.getKeyCode() && e.isControlDown()) ||
                    (KeyEvent.VK_F4== e.getKeyCode() && e.isAltDown()) ||
                    (KeyEvent.VK_ESCAPE == e.getKeyCode())) && 
                    (KeyEvent.KEY_PRESSED == e.getID())) {
                    return true;
                }
                return false;
            }
        };
        sync.startCall(this, true);

        // Both flags are released once startCall returns, whatever the login outcome.
        blDoAction = false;
        blLoginAction = false;
    }

    //处理离线按钮的动作
    private void doOfflineAction() {
        if (blDoAction) {
            return;
        }

        // Same reentry guard as login; the manager's cancel callback does the offline work.
        blDoAction = true;

        myMgr.cancelCB();

        blDoAction = false;
    }

    //处理退出按钮的动作
    private void doExitAction() {
        //有其他动作在执行(登录除外)或有模态子对话框显示时不处理
        if (((blDoAction) && (!blLoginAction)) || isSubdialogShow()) {
            return;
        }

        blDoAction = true;

        // getStatus true means the user confirmed exit.
        promptDlg = new ImapPromptDlg(myMgr.getLoginMainFrame(), ResUtil.getString("Exit_Confirm"), ResUtil.getString("exit"));
        promptDlg.show();

        if (promptDlg.getStatus()) {
            // A login in progress may hold connections, so communications are disposed before the
            // JVM exits with status 0; a failure there is only traced and the exit still happens.
            if (blLoginAction) { //在退出之前断开所有NE的连接
                 try {
                    ImapCommMgr.getInstance().dispose();
                } catch (Exception e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginDlg", "doExitAction", e.toString());
                }
           }
                
            System.exit(0);
        }

        // Refusing clears promptDlg, so isExitPromptDlgShow turns false, and releases the guard
        // before waking threads waiting on syncLock.
        promptDlg = null;
        blDoAction = false;

        synchronized (syncLock) {
            syncLock.notifyAll();
        }

    }

    //判断主界面是否有模态子对话框显示
    private boolean isSubdialogShow() {
        // Checks only windows owned by the manager's main frame, and counts a JDialog only if it
        // is both modal and visible.
        Window[] subWindows = myMgr.getLoginMainFrame().getOwnedWindows();

        for (int i = 0; i < subWindows.length; i++) {
            if ((subWindows[i] instanceof JDialog)) {
                JDialog dlg = (JDialog) subWindows[i];
                if(dlg.isModal()&& dlg.isVisible())	{
                    return true;
                }
            }

        }

        return false;
    }

    //设置用户级别
    private void resetUserType() {
        // The user type chosen before configuration is restored only if the same office is still
        // selected: EMS selects index 0, Local selects index 1, and LI is re-added if missing and
        // then selected. Any other outcome clears userTypes so the list is fetched again.
        ImapOfficeModel tempOfficeModel = (ImapOfficeModel) officeComboBox.getSelectedItem();
        
        if ((0 < userTypeComboBox.getItemCount()) && (null != tempOfficeModel) && (null != officeBeforeManage) && 
            (null != userTypeBeforeOfficeMgr) && isSameOffice(tempOfficeModel, officeBeforeManage)) {
            if ("EMS".equals(userTypeBeforeOfficeMgr.userType)) {
                userTypeComboBox.setSelectedIndex(0);
            }

            if ("Local".equals(userTypeBeforeOfficeMgr.userType)) {
                userTypeComboBox.setSelectedIndex(1);
            }
            
            if ("LI".equals(userTypeBeforeOfficeMgr.userType)) {
                UserTypeModel item = null;
                int iItemCount = userTypeComboBox.getItemCount();
                boolean blHasLiItem = false;
                
                //查看是否已经有了"LI"
                for (int i = 0; i < iItemCount; i++) {
                    item = (UserTypeModel) userTypeComboBox.getItemAt(i);
                    if ("LI".equals(item.userType)) {
                        blHasLiItem = true;
                        break;
                    }
                }
                
                if (!blHasLiItem) {
                    // liUserType is the entry that Ctrl+Shift+F9 last added.
                    userTypeComboBox.addItem(liUserType);
                }
                
                userTypeComboBox.setSelectedItem(liUserType);
                blLiShow = true;
            }
        }
        else //如果网元有变，则重设用户级别
        {
            userTypes = null;
        }
    }

    private void refreshToolTip() {
        // The tooltip shows the full office text, which may be cut off in the narrow combo box;
        // with no selection the tooltip is removed.
        if (null != officeComboBox.getSelectedItem()) {
            officeComboBox.setToolTipText(officeComboBox.getSelectedItem().toString());
        }
        else {
            officeComboBox.setToolTipText(null);
        }
    }
    
    protected void refreshProxy() {
		ImapOfficeModel officeModel = (ImapOfficeModel) officeComboBox.getSelectedItem();
		
		if(officeModel==null) return;
		
		boolean isEnable = false;
		// Since && binds tighter than ||, the last login matches when IP and type id are both
		// equal, or when only the name is equal. For example, the same name with a new IP still
		// copies its throughProxy flag.
		if(lastLoginModel!= null &&
					(officeModel.neIpAddress.equals(lastLoginModel.neIpAddress) &&
							officeModel.neTypeID==lastLoginModel.neTypeID ||
								officeModel.neName.equals(lastLoginModel.neName))
			){
			isEnable = lastLoginModel.throughProxy;
		}
		
		
		// An office without a real proxy IP always ends up with the checkbox disabled and unticked
		// and the field cleared, whatever the last login used.
		if(MiscUtil.isRealIp(officeModel.proxyIpAddress)){
			proxyField.setText(officeModel.proxyIpAddress);
			proxyLabel.setEnabled(true);
		}else{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginDlg", "refreshProxy",
										"proxy ip["+officeModel.proxyIpAddress+"] is invalid.");
			isEnable = false;
			proxyField.clear();
			proxyLabel.setEnabled(false);
		}
		proxyLabel.setSelected(isEnable);
		proxyField.setEnabled(isEnable);
       
       

	}

	/**
	 * Prepares the dialog for reuse: forgets the office saved before configuration, clears the
	 * password, and registers the key post-processor again, since dispose removes it.
	 */
	final void renewInstance() {
        officeBeforeManage = null;

        pwdField.setText("");

        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
    }

    /**
     * check userName; check password; check IP;
     * @param err_msg error message
     * @return If no error occurs returns 0. Otherwise, returns the error code.
     */
    public int getError(StringBuffer err_msg) {
        // Checks in a fixed order and reports only the first failure: office name, user name by
        // judgeNameCorr, password, then proxy, then port. err_msg is emptied first and gets a
        // resource key, not display text; checkValue turns it into text.
        int res = RETURN_SUCCESS;
        ImapOnlineModel onlineentry = (ImapOnlineModel) getModelData();

        err_msg.delete(0, err_msg.length());

        if ((null== onlineentry.neName) || ("".equals(onlineentry.neName))){
                err_msg.append("User_Office_Not_Empty");
                res = ERR_NO_OFFICE;
            }
        else if ((null == onlineentry.userName) || ("".equals(onlineentry.userName)) ||
            (!judgeNameCorr(onlineentry.userName))) {
            err_msg.append("User_Name_Invalid");
            res = ERR_NO_USER;
        }
        else if ((null == onlineentry.pwd) || ("".equals(onlineentry.pwd))) {
            err_msg.append("Pwd_Not_Empty");
            res = ERR_NO_PWD;
        }
        else {
            if (onlineentry.throughProxy) {
                // A MiscUtil.getIP result exactly NO_IP_LENGTH (3) characters long counts as an
                // empty proxy; any other result must pass isIp.
                if(NO_IP_LENGTH==(MiscUtil.getIP(onlineentry.proxyIpAddress)).length()){
                    err_msg.append("Proxy_Not_Empty");
                    res = ERR_PROXY_EMPTY;
                }
                else if(!MiscUtil.isIp(MiscUtil.getIP(onlineentry.proxyIpAddress))){
                    err_msg.append("Proxy_Wrong");
                    res = ERR_PROXY_WRONG;
                }
            }
            // The port is checked only if the proxy passed and the default port is not in use;
            // port 0 counts as empty.
            if(RETURN_SUCCESS == res && !onlineentry.useDefaultPort && 0 == onlineentry.port){
                err_msg.append("Port_Not_Empty");
                res = ERR_NO_PORT;
            }
        }

        return res;
    }

    private int checkValue() {
        StringBuffer err_msg = new StringBuffer();
        int res = getError(err_msg);

        if (RETURN_SUCCESS != res) {
            // The key in err_msg is resolved and wrapped only here, so getError can also be called
            // without showing anything.
            String msg = ResUtil.wrapMsg(ResUtil.getString(err_msg.toString()));

            // While the modal error box is up, blDoAction blocks other actions and blLoginAction
            // false makes doExitAction ignore Escape or close. Afterwards the flags become false
            // and true, which doLoginAction then clears on its failure path.
            blDoAction = true;
            blLoginAction = false;
            OptionPane.showErrorDialog(getContentPane(), msg);
            blDoAction = false;
            blLoginAction = true;

            //给提示信息之后光标返回关键位置
            switch (res) {
            // Focus returns to the field tied to the error; proxy errors leave focus where it is,
            // and a port error goes back to the office box, where the port comes from.
            case ERR_NO_OFFICE:
                officeComboBox.requestFocusInWindow();
                break;
            case ERR_NO_USER:
                userNameField.requestFocusInWindow();
                break;
            case ERR_NO_PWD:
                pwdField.requestFocusInWindow();
                break;
            case ERR_PROXY_EMPTY:
                break;
            case ERR_PROXY_WRONG:
                break;
            case ERR_NO_PORT:
                officeComboBox.requestFocusInWindow();
                break;				
            default:
                break;
            }
        }
        else if (null != adapterInterface && !adapterInterface.checkValue(null)) {
            res = ERR_NO_OFFICE;
        }

        return res;
    }

    private Object getModelData() {
        // Takes a fresh snapshot of the fields on each call. With no office selected only the user
        // name, password and user type are filled, and the office fields stay as constructed,
        // which getError then checks.
        ImapOnlineModel onlineentry = new ImapOnlineModel();
        
        onlineentry.userName = userNameField.getText();
        onlineentry.pwd = String.valueOf(pwdField.getPassword());

        ImapOfficeModel officeinfo = (ImapOfficeModel) officeComboBox.getSelectedItem();
        UserTypeModel userTypeInfo = (UserTypeModel) userTypeComboBox.getSelectedItem();

        if (null == userTypeInfo) {
            onlineentry.userType = null;
        }
        else {
            onlineentry.userType = userTypeInfo.userType;
        }

        if (null == officeinfo) {
            return onlineentry;
        }

        onlineentry.neTypeName = officeinfo.neTypeName;
        onlineentry.neName = officeinfo.neName;
        onlineentry.neTypeID = officeinfo.neTypeID;
        onlineentry.neIpAddress = officeinfo.neIpAddress;
        onlineentry.port = officeinfo.port;
        onlineentry.sLocalPort = officeinfo.sLocalPort;
        onlineentry.eLocalPort = officeinfo.eLocalPort;

		// The proxy flag and address are copied only when the box is ticked; otherwise the model
		// keeps its constructed values.
		if(proxyLabel.isSelected()){
			onlineentry.throughProxy = true;
			onlineentry.proxyIpAddress = proxyField.getText();
		}		
		
        return onlineentry;
    }

    private boolean judgeNameCorr(String name) {
        boolean result = true;

        // Every check runs and any failure makes the result false. A name passes only if its
        // platform-default encoding uses one byte per character, it starts with a letter, has at
        // most 32 characters, and contains only letters, digits or underscores. For example
        // "admin_1" passes, while "1admin" or "a-b" fail.
        if ((name.getBytes()).length != name.length()) {
            result = false;
        }

        // charAt(0) needs a non-empty name; getError rejects empty names before calling here.
        if (!Character.isLetter(name.charAt(0))) {
            result = false;
        }

        if (NAME_LENGTH < name.length()) {
            result = false;
        }

        if (-1 != name.indexOf("  ")) {
            result = false;
        }

        int iNameLength = name.length();

        for (int i = 0; i < iNameLength; i++) {
            if ((!Character.isLetterOrDigit(name.charAt(i))) && '_' != name.charAt(i)) {
                result = false;
            }
        }

        return result;
    }

    public void dispose() {
        super.dispose();
        
        // Removing the post-processor stops a disposed dialog from still handling keys.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
    }

    /**
     * 处理本窗口上的快捷键
     * 1,如果键入组合键CTRL+SHIFT+F9,加载LI类型的用户到下拉列表框中.
     * 2,ESC键触发退出处理
     * 3,回车键执行登录
     * @param e 键盘事件
     * @return 事件是否已处理
     */
    public boolean postProcessKeyEvent(KeyEvent e)  {
        // Every shortcut here applies only while this dialog is the active window. An Escape press
        // starts the exit flow and is consumed.
        if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().equals(this) &&
            (KeyEvent.VK_ESCAPE == e.getKeyCode()) && (KeyEvent.KEY_PRESSED ==e.getID() )) {
            doExitAction();

            return true;
        } 
        if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().equals(this)) {
            // While the wait cursor shows, keys are passed on unconsumed and nothing is done with
            // them.
            if (Cursor.WAIT_CURSOR == getCursor().getType()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginDlg", "postProcessKeyEvent",
                "Recive keyEvent while curor is waiting.key is " + e.getKeyChar());
                return false;
            }
            else if (e.isControlDown() && e.isShiftDown() && (KeyEvent.VK_F9 == e.getKeyCode()) && 
                     (KeyEvent.KEY_PRESSED == e.getID())) {
                // Fetched lazily and kept until an office change clears it.
                if (null == userTypes) {
                    userTypes = ImapLoginMgr.getInstance().getAllUserType();
                }
                
                // The LI type is expected in the last slot; for example, three types put it at
                // index 2. It is added only when it is not already shown and its blUserType flag
                // is set, and the key is consumed either way.
                int LI = userTypes.length-1;
                //只有当安全等级面板没有显示时,并且所有用户中存在LI的时候才显示
                if ((null != userTypes[LI]) && (!blLiShow) && (userTypes[LI].blUserType)) {
                    if (userTypeComboBox.isPopupVisible()) {
                        userTypeComboBox.setPopupVisible(false);
                    }
                    
                    userTypeComboBox.addItem(userTypes[LI]);
                    liUserType = userTypes[LI];
                    userTypeComboBox.setSelectedItem(userTypes[LI]);
                    blLiShow = true;
                    return true;
                } else {
					return true;
				}
           } 
           else if (KeyEvent.VK_ENTER == e.getKeyCode()) {
           	// Enter on any of the four buttons is consumed without calling doLoginAction, so the
           	// button's own handling is the only effect.
           	if (offlineButton.isFocusOwner()) {
           		return true;
           	}
           	else if (cfgButton.isFocusOwner()) {
           		return true;
           	}
           	else if (loginButton.isFocusOwner()) {
           		return true;
           	}
           	else if (exitButton.isFocusOwner()) {
           		return true;
           	}
           	
           	// Only the press starts a login, but Enter's other event types are consumed too, so
           	// nothing else reacts to them.
           	if (KeyEvent.KEY_PRESSED == e.getID()) {
           		doLoginAction();
           	}

           	return true;
           }
        }

        return false;
    }

	/* 
	 * 引用默认登录面板上的组件。
	 */
	private void setComponent() {
		// These fields share the default panel's own component objects, so the listeners added in
		// jbInit sit on the widgets that the panel shows.
		userNameField = defaultLoginPanel.userNameField;
		
		pwdField = defaultLoginPanel.pwdField;
		
		officeComboBox = defaultLoginPanel.officeComboBox;;
				
		cfgButton = defaultLoginPanel.cfgButton;
		
		userTypeComboBox = defaultLoginPanel.userTypeComboBox;
		
		proxyLabel = defaultLoginPanel.proxyCheckBox;
		
		proxyField = defaultLoginPanel.proxyField;
		
		loginButton = defaultLoginPanel.loginButton;
		
		offlineButton= defaultLoginPanel.offlineButton;
		
		exitButton = defaultLoginPanel.exitButton;
	}
	
	  /** * update the content panel according to the adapt jar and class
     */
    final void updateLoginPanel() {
        ImapOfficeModel selectedIOffice = (ImapOfficeModel)officeComboBox.getSelectedItem();
        // The focus owner is saved before the panel is replaced and asked to take focus again
        // afterwards.
        Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // With no office selected, the panel is rebuilt from the adaptor names that are already
        // stored, without reading the configuration again.
        if (null == selectedIOffice) {
            initLoginPanelInterface();
            return;
        }
        currentNeTypeID = selectedIOffice.neTypeID;
        String neName = selectedIOffice.neName;
        initLoginPanelInfo();
        initLoginPanelInterface();

        // Tells the manager which office name is now selected.
        myMgr.matchLastLoginOffice(neName);
        
        if (null != comp) {
            comp.requestFocusInWindow();
        }
    }

    /**
     * init the class and jar that be configed in prdcfg file
     */
    private void initLoginPanelInfo() {
        strProAdpPath = VersionPathManager.getInstance().getLmtProductPath(currentNeTypeID);
        StringBuffer buffer = new StringBuffer();
        // strProAdpPath is joined with no separator in between, so it must end in one. For
        // example, a product path of "p/" gives "p/common/productCfg.xml".
        buffer.append(strProAdpPath).append(CONFIGURATION_FILE_DIR).append(File.separator).append(STR_FILE_NAME);
        String path = buffer.toString();

        // Load the component style information.
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(path, false);
        // Each failure below clears both names, which makes initLoginPanelInterface fall back to
        // the default panel.
        if (null == styleInfo) {
            strAdaptorJar = null;
            strAdaptorClass = null;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginDlg", "initLoginPanelInfo",
                "productCfg.xml file not found or not right");
            return;
        }

        // Init the area container.
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
        DescContainer loginPanelDesc = areaContainer.getDescContainer("lmt_login_panel");
        if (null == loginPanelDesc) {
            strAdaptorJar = null;
            strAdaptorClass = null;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginDlg", "initLoginPanelInfo",
                "not config the lmt_login_panel or not right");
            return;
        }

        try {
            strAdaptorJar = loginPanelDesc.getParasItemValue("JarName");
            strAdaptorClass = loginPanelDesc.getParasItemValue("ClassName");

        } catch (Exception ex) {
            strAdaptorJar = null;
            strAdaptorClass = null;
            DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginDlg", "initLoginPanelInfo",
                "fail to get the lmt_login_panel config");
        }
    }

    /**
     * init the LoginPanel Component
     */
    private void initLoginPanelInterface() {
        JPanel newLoginPanel = null;

        // Any missing or blank name selects the default panel, and the adapter is dropped.
        if (null == strAdaptorClass ||
            null == strAdaptorJar ||
            0 == strAdaptorClass.trim().length() ||
            0 == strAdaptorJar.trim().length()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginDlg", "initLoginPanelInterface",
                "use the DefaultLoginPanel");
            adapterInterface = null;

            // set the select box disabled.
            // The select may cause mistake when jump frequently.
            setEnabled(false);
            newLoginPanel = defaultLoginPanel.reInitDefaultLoginPanel();
            getContentPane().remove(contentPanel);
            contentPanel = newLoginPanel;
            getContentPane().add(contentPanel, BorderLayout.CENTER);
            pack();
            setEnabled(true);
            return;
        }

        // Get the jar path.
        StringBuffer jarPath = new StringBuffer();
        // The jar is looked up in the same common directory as the configuration file.
        jarPath.append(strProAdpPath).append(CONFIGURATION_FILE_DIR).append(File.separator).append(strAdaptorJar);

        // Load the jar and class.
        ClassLoader classLoader = DynClassLoader.createClassLoader(jarPath.toString());
        Class adaptorClass = null;
        try {
            adaptorClass = classLoader.loadClass(strAdaptorClass);
        } catch (ClassNotFoundException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginDlg", "initLoginPanelInterface",
                "class not find in the JarFile");
            // If loading or construction fails, the method returns early and the current centre
            // panel stays in place.
            return;
        }

        // Construct the instance of LoginPanelInterface.
        try {
            adapterInterface = (LoginPanelInterface) adaptorClass.newInstance();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginDlg", "initLoginPanelInterface",
                "failed to construct instance");
            return;
        }

        // Get the adaptor content panel.
        if (null != adapterInterface) {
            // The adapter gets a freshly reinitialised default panel and returns the panel to
            // show, or null.
            newLoginPanel = adapterInterface.getAdaptorLoginPanel(defaultLoginPanel.reInitDefaultLoginPanel());
        }

        //set the select disabled while the panel is switched.
        setEnabled(false);
        // A null result falls back to the default panel. isDefaultLoginPanel skips the swap when
        // the previous adapter result was also null.
        if(null == newLoginPanel) {
            if(!isDefaultLoginPanel) {
                isDefaultLoginPanel = true;
                adapterInterface = null;
                newLoginPanel = defaultLoginPanel.reInitDefaultLoginPanel();
		        getContentPane().remove(contentPanel);
		        contentPanel = newLoginPanel;
		        getContentPane().add(contentPanel, BorderLayout.CENTER);
			    pack();
            }
        } else {
            isDefaultLoginPanel = false;
            getContentPane().remove(contentPanel);
            contentPanel = newLoginPanel;
            getContentPane().add(contentPanel, BorderLayout.CENTER);
            pack();
        }
        setEnabled(true);
    }
    
    //判断ExitPromptDlg是否创建并显示
    final boolean isExitPromptDlgShow() {
        // True from the moment the exit confirmation is built until the user refuses it.
        return (null != promptDlg);
    }

}
