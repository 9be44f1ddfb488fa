/*
 * Settings tab that lets the user pick a small, default or large font size (11, 12 or 13) from a
 * combo box. Construction builds the panel and selects the entry matching UIStyleManager's stored
 * size; an unknown stored size is reset to 12 and written back. Changing the selection only
 * compares it with the committed currentFontSize and reports the changed flag to the system
 * settings manager. apply commits the choice: it stores the size, asks for a system restart and
 * writes the style back. exit puts the combo back on the committed size.
 */
package com.huawei.iview.framework.lookandfeel;

import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings;
import com.huawei.iview.framework.systemsettingsmanagement.SystemSettingsManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.omg.CORBA.ORB;

/**
 * 本类完成对iVIEW操作员界面中的“系统配置”
 *  
 */
public class LookAndFeelSetting extends BaseClientSettings {
    /**
     * Supplies every label shown on this tab, including the tab title and the three size names.
     */
    static ResourceBundle res = ResourceBundle
            .getBundle("com.huawei.iview.framework.lookandfeel.Res");

    /**
     * Returned by getModuleName and used as the key when reporting changes.
     */
    public final static String LOOKANDFEEL_SETTING_NAME = "lookfeelsetting";

    private static final int SMALL_FONT_SIZE = 11;

    private static final int DEFAULT_FONT_SIZE = 12;

    private static final int BIG_FONT_SIZE = 13;

    /**
     * Built by initialize, which both constructors call, so it is ready before getSettingsPanel is
     * asked for it.
     */
    private JPanel lnfPanel = null;

    // 标识是否有内容改变
    private boolean changed = false;

    // 当前生效的字体大小
    private int currentFontSize = 12;

    /**
     * Entry indexes 0, 1 and 2 hold 11, 12 and 13; resumeCurrentFontSize relies on this order.
     */
    private JComboBox fontSizeBox = null;

    /**
     * 构造 <code>LookAndFeelSetting</code> .
     * 
     * @param manager
     *            <code>ModuleManager</code>.
     * @param orb
     *            <code>ORB</code>.
     * @param moduleName
     *            String
     * @param moduleFullName
     *            String
     * @exception ModuleManagementException
     *                if an error has occurred
     */
    public LookAndFeelSetting(final ModuleManager manager, final ORB orb,
            final String moduleName, final String moduleFullName)
            throws ModuleManagementException {
        super(manager, orb, moduleName, moduleFullName);
        initialize();
    }

    /**
     * LookAndFeelSetting
     * 
     * @param manager
     *            ModuleManager
     * @throws ModuleManagementException
     *            ModuleManagementException
     */
    public LookAndFeelSetting(final ModuleManager manager)
            throws ModuleManagementException {
        super(manager);
        initialize();
    }

    /**
     * 应用在系统配置等对话框中对配置修改的按钮响应调用本方法
     * 
     * @return 返回true表示退出应用成功，否则表示失败并保持在原界面
     */
    public boolean apply() {
        // Commits through actionPerformed and reports success even when the settings manager
        // lookup there fails.
        actionPerformed();
        return true;
    }

    /**
     * 在系统配置等对话框中退出时调用本方法
     * 
     * @return 返回true表示退出成功，否则表示失败并保持在原界面
     */
    public boolean exit() {
        // Discards an uncommitted choice; a change of selection fires the combo's listener, which
        // sets changed back to false and notifies.
        resumeCurrentFontSize();
        return true;
    }

    /**
     * 退出时回复字体设置为退出前的状态
     */
    private void resumeCurrentFontSize() {
        // Maps the committed size to its entry index, e.g. 13 selects index 2; any other size
        // selects the default entry.
        switch (currentFontSize) {
        case SMALL_FONT_SIZE:
            fontSizeBox.setSelectedIndex(0);
            break;
        case DEFAULT_FONT_SIZE:
            fontSizeBox.setSelectedIndex(1);
            break;
        case BIG_FONT_SIZE:
            fontSizeBox.setSelectedIndex(2);
            break;
        default:
            fontSizeBox.setSelectedIndex(1);

        }
    }

    /**
     * getSettingsPanel
     * 
     * @return 获取<code>lnfPanel</code>.
     */
    public JPanel getSettingsPanel() {
        return lnfPanel;
    }

    /**
     * isChanged
     * 
     * @return boolean 返回true表示有设置项发生变化,否则表示设置没有发生变化
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * getTabLabel
     * 
     * @return String 获取 <code>本面板在主面板上的tab标签</code>
     */
    public String getTabLabel() {
        return res.getString("LookAndFeelSetting_Look_Feel");
    }

    /**
     * getTabIcon
     * 
     * @return Icon 返回null表示不需要在tab标签中显示图标
     */
    public Icon getTabIcon() {
        return null;
    }

    /**
     * initialize
     */
    public void initialize() {
        lnfPanel = new JPanel();
        // The same help id goes into the client property and the help key registration.
        lnfPanel.putClientProperty("HELP_ID_PROPERTY",
                "iVIEW.systemsetting.lookandfeel");
        HelpManager.getInstance().enableHelpKey(lnfPanel,
                "iVIEW.systemsetting.lookandfeel");
        lnfPanel.setLayout(new GridBagLayout());
        lnfPanel.setBorder(new EmptyBorder(20, 30, 145, 30));
        JPanel fontPanel = createFontPanel();
        lnfPanel.add(fontPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * createFontPanel
     * 
     * @return JPanel
     */
    private JPanel createFontPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        String groupName = res.getString("LookAndFeelSetting_Font_Setting");
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(lnfPanel.getBackground().brighter(),
                        lnfPanel.getBackground().darker()), groupName));
        JPanel radioPanel = new JPanel();
        radioPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel label = new JLabel(res.getString("Font_size"));// "字体大小："
        // The order must match the index mapping in resumeCurrentFontSize.
        Object[] sizes = new Object[3];
        sizes[0] = new NameValuePair(res.getString("small"),
                LookAndFeelSetting.SMALL_FONT_SIZE);// 小
        sizes[1] = new NameValuePair(res.getString("default"),
                LookAndFeelSetting.DEFAULT_FONT_SIZE);// 默认
        sizes[2] = new NameValuePair(res.getString("bigFont"),
                LookAndFeelSetting.BIG_FONT_SIZE);// 较大
        fontSizeBox = new JComboBox(sizes);
        fontSizeBox.setPreferredSize(new Dimension(120, 24));
        fontSizeBox.setMaximumSize(new Dimension(120, 24));
        fontSizeBox.setMinimumSize(new Dimension(120, 24));
        radioPanel.add(label);
        radioPanel.add(fontSizeBox);
        panel.add(radioPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 17, 20, 0), 0, 0));

        int value = 0;
        // Finds the entry for the stored size. For example, 13 stops the loop at index 2. With 14
        // the loop ends at 3 (the length), so the default branch runs.
        int size = UIStyleManager.getFontSize();
        for (value = 0; value < sizes.length; value++) {
            if (((NameValuePair) sizes[value]).getValue() == size) {
                break;
            }
        }
        if (value < sizes.length) {
            fontSizeBox.setSelectedIndex(value);
            currentFontSize = size;
        } else {
            // 未知字号时恢复为默认字号
            fontSizeBox.setSelectedIndex(1);
            UIStyleManager.setFontSize(DEFAULT_FONT_SIZE);
            UIStyleManager.writeBackUIStyle("Huawei");
        }

        // Added after the initial selection, so setting up the combo sends no change notification.
        fontSizeBox.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                radioButtonActionPerformed();
            }
        });
        return panel;
    }

    /**
     * radioButtonActionPerformed
     */
    public void radioButtonActionPerformed() {
        // changed is true only while the selection differs from the committed size; switching back
        // clears it.
        if (((NameValuePair) fontSizeBox.getSelectedItem()).getValue() == currentFontSize) {
            changed = false;
        } else {
            changed = true;
        }
        notifyChange();
    }

    /**
     * notifyChange
     */
    private void notifyChange() {
        FrameworkUtilities.getSystemSettingsManager().clientSettingChanged(
                getModuleName(), changed);
    }

    /**
     * actionPerformed.
     */
    public void actionPerformed() {
        int value = ((NameValuePair) fontSizeBox.getSelectedItem()).getValue();
        // Returns early when the selection equals the committed size, so a second apply neither
        // asks for a restart nor writes again.
        if (currentFontSize == value) {
            return;
        }
        currentFontSize = value;
        // The selection is now the committed size, so nothing is pending.
        changed = false;
        notifyChange();
        try {
            ((SystemSettingsManager) getLocalReference("mainsystemsettingmanager"))
                    .setNeedRestartSystem(true);
        } catch (ModuleManagementException ex) {
            // A failed manager lookup is only logged, and the new size is still saved below.
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "LookAndFeelSetting", "actionPerformed",
                    "get SystemSettingsManager Exception.");
            DebugTracer.trace(ex);
        }
        UIStyleManager.setFontSize(currentFontSize);
        UIStyleManager.writeBackUIStyle("Huawei");
    }

    /**
     * 获取模块名,有子类重载本方法获取子类的模块类型名
     * 
     * @return 返回本类中静态常量LOOKANDFEEL_SETTING_NAME,子类模块返回相应的子类类型名
     */
    public String getModuleName() {
        return LOOKANDFEEL_SETTING_NAME;
    }

    /**
     * 定义字体大小的标签-值对
     * 
     */
    private class NameValuePair {
        private String name = "";

        private int value = 0;

        /**
         * 构造 <code>NameValuePair</code>.
         * 
         * @param name
         *            String
         * @param value
         *            int
         */
        NameValuePair(final String name, final int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * return the name of this object to display
         * 
         * @return name String
         */
        public String toString() {
            return this.name;
        }

        /**
         * get the value
         * 
         * @return int
         */
        public int getValue() {
            return value;
        }
    }
}
