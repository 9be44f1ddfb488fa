/*
 * Shows a two-entry version-language list on a Swing wizard page and preselects English or Chinese
 * from the installer language or locale. When the user continues, the selection becomes five
 * language macros, and the packages are switched to that language. Index 0 stands for Chinese and
 * any other index for English in both toContinue and getSummary. Pressing Enter in the list clicks
 * the frame's Next button.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.UIUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * 安装程序选择版本语言的向导页
 * 
 */
public class SelectLanguage extends GUIWizardPage
{
    
    /**
     * GUIWizardPage的布局管理器
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    /**
     * 版本语言描述标签
     */
    private JTextArea noteTextArea = new JTextArea();
    
    /**
     * 版本语言选择之提示标签
     */
    private JLabel langLabel = new JLabel();
    
    /**
     * 版本语言列表放在滚动面板之上
     */
    private JScrollPane langSPane = new JScrollPane();
    
    /**
     * 存放版本语言的列表
     */
    private JList langList;
    
    /**
     * 初始化GUIWizardPage的UI界面，提供用户版本语言选项
     * 
     * @return boolean 始终返回true
     */
    public boolean initUI()
    {
        setLayout(gridBagLayout1);
        // The note area is read-only, unfocusable and painted with the page background, so it
        // reads as static text.
        noteTextArea.setEditable(false);
        noteTextArea.setFocusable(false);
        noteTextArea.setText(resBundle.getString("SelectLanguage.LanguageNote"));
        noteTextArea.setBackground(getBackground());
        
        langLabel.setText(resBundle.getString("SelectLanguage.VersionLanguage"));
        langLabel.setFont(UIUtil.getDefaultFont());
        
        // Order matters: index 0 is Chinese and index 1 English, matching toContinue and
        // getSummary.
        Vector tmp = new Vector();
        tmp.add(resBundle.getString("SelectLanguage.Chinese"));
        tmp.add(resBundle.getString("SelectLanguage.English"));
        
        langList = new JList(tmp);
        langList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        langSPane.setViewportView(langList);
        // Enter in the list acts like pressing Next.
        langList.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    selectlanguageActionPerform();
                }
            }
        });
        
        // The note sits in row 0, the label in row 1 and the list pane in row 2. Only the pane has
        // weight 1.0, so it takes the extra space.
        add(noteTextArea, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 12, 12, 12), 0, 0));
        add(langLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(30, 12, 0, 12), 0, 0));
        add(langSPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8,
                12, 12, 60), 0, 0));
        
        // English is preselected if either the installer language or the locale language is "en";
        // every other locale defaults to Chinese.
        if ("en".equals(InstallDisk.getInstance().getLanguage())
                || "en".equals(InstallDisk.getInstance().getLocale().getLanguage())) {
            langList.setSelectedIndex(1);
        } else {
            langList.setSelectedIndex(0);
        }

        // Focus goes to the Next button rather than the list.
        GUIWizardFrame.getInstance().getNextButton().requestFocus(true);
        return true;
    }
    
    /**
     * UI界面初始化完成后记录日志
     */
    public void doAfterInitUI()
    {
        installLogger.debug("SelectLanguage page init completed.");
    }
    
    /**
     * 根据用户选择的版本语言设置语言相关的宏，并调整安装包的语言
     * 
     * @return boolean 始终返回true
     */
    public boolean toContinue()
    {
        String versionLang = null;
        String clientLang = null;
        String clientCountry = null;
        String serverLang = null;
        String iMAPLang = null;
        
        // Index 0 maps to Chinese; any other index, including -1 with no selection, maps to
        // English, whose server language is "C" rather than "en".
        if (langList.getSelectedIndex() == 0) {
            versionLang = "Chinese";
            clientLang = "zh";
            clientCountry = "CN";
            serverLang = "zh";
            iMAPLang = "zh";
            installLogger.info("Select version language is Chinese");
        } else {
            versionLang = "English";
            clientLang = "en";
            clientCountry = "US";
            serverLang = "C";
            iMAPLang = "en";
            installLogger.info("Select version language is English");
        }
        MacroManager macroMgr = MacroManager.getInstance();
        // 设置定义的全局变量
        macroMgr.addMacro("@{INSLANGUAGE}", versionLang);
        macroMgr.addMacro("@{INSCLIENTLANG}", clientLang);
        macroMgr.addMacro("@{INSCLIENTCOUNTRY}", clientCountry);
        macroMgr.addMacro("@{INSSERVERLANG}", serverLang);
        macroMgr.addMacro("@{INSIMAPLANG}", iMAPLang);
        
        // 调整安装包将要解压的目录
        PackageManager.getInstance().changPkgLang(MacroManager.getInstance().getMacro("@{INSLANGUAGE}"));
        
        // The language macro just set is read back to switch the package language before this page
        // returns.
        return true;
    }
    
    /**
     * 获取向导页的标题
     * 
     * @return String 向导页标题内容
     */
    public String getTitle()
    {
        return resBundle.getString("SelectLanguage.Title");
    }
    
    /**
     * 形如： [Version Language] <br>
     * Chinese
     * 
     * @return String 向导页内容摘要
     */
    public String getSummary()
    {
        // Output looks like "[label]\nChinese\n"; a missing selection falls into the English
        // branch.
        if (langList.getSelectedIndex() == 0) {
            return new StringBuffer().append('[').append(resBundle.getString("SelectLanguage.VersionLanguage")).append("]\n").append(
                    resBundle.getString("SelectLanguage.Chinese")).append('\n').toString();
        } else {
            return new StringBuffer().append('[').append(resBundle.getString("SelectLanguage.VersionLanguage")).append("]\n").append(
                    resBundle.getString("SelectLanguage.English")).append('\n').toString();
        }
    }
    
    /**
     * 响应用户选择完版本语言后的回车事件
     */
    public void selectlanguageActionPerform()
    {
        // doClick fires Next exactly as a mouse press would.
        GUIWizardFrame.getInstance().getNextButton().doClick();
    }
    
}
