/*
 * Builds the default login form as a vertical stack of row panels: user name, password, office, an
 * optional user type row, proxy, and buttons. The constructor and reInitDefaultLoginPanel both run
 * initDefaultLoginPanel, which sizes the widgets, fills the row panels, sets the layout and then
 * adds the rows. The user type row is added only while isEnableUserType() holds, and that check
 * reloads userTypes from ImapLoginMgr each time it is called. Other code can insert or remove
 * whole rows by index, and the public fields let it reach each widget directly.
 */
package com.huawei.ilmt.extern.framework.login;

import com.huawei.ilmt.common.utilcomponent.ExpandComboBox;
import com.huawei.ilmt.extern.common.utilcomponent.LMTPasswordField;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.LoginPanelOperation;
import com.huawei.ilmt.framework.login.UserTypeModel;
import com.huawei.imap12.util.InmLengthLimitTextField;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * IMAP缺省的登陆界面
 */
public class DefaultLoginPanel extends JPanel implements LoginPanelOperation
{
    //用户标签
    public JLabel userLabel = new JLabel();

    /**
     * Passed to the user name field as its input length limit.
     */
    private static final int USER_NAME_LENGTH = 6;
    //用户名输入
    public InmLengthLimitTextField userNameField = new InmLengthLimitTextField(USER_NAME_LENGTH);
    private JPanel userNamePanel = new JPanel();

    //密码标签
    public JLabel pwdLabel = new JLabel();

    //密码输入
    public LMTPasswordField pwdField = new LMTPasswordField();
    private JPanel pwdPanel = new JPanel();

    //office
    public JLabel officeLabel = new JLabel();
    public ExpandComboBox officeComboBox = new ExpandComboBox();
    public JLabel userTypeLabel = new JLabel();
    public JComboBox userTypeComboBox = new JComboBox();
    public JButton cfgButton = new JButton();

    private JPanel officePanel = new JPanel();
    /**
     * 用户类型面板
     */
    private JPanel userTypePanel = new JPanel();

    //代理
    public JCheckBox proxyCheckBox = new JCheckBox();
    public IPAddressTextField proxyField = new IPAddressTextField();
    public JPanel proxyPanel = new JPanel();

    //button
    public JButton loginButton = new JButton();
    public JButton offlineButton = new JButton();
    public JButton exitButton = new JButton();
    private JPanel buttonPanel = new JPanel();

    /**
     * Empty spacer placed before the proxy check box so the box sits slightly indented from the
     * left edge.
     */
    private JLabel fixLabel = new JLabel();

    // 布局管理器
    public FlowLayout componentPanelLayout = new FlowLayout(FlowLayout.CENTER, 0, 1);

    // 公用的自定义宽度和高度，因字段较多，且均需要重复使用，因此定义在此，便于修改
    public int labelLeng = 90;
    /**
     * The width and height values are read only while initComponent runs, so changing them takes
     * effect only after reInitDefaultLoginPanel.
     */
    public int fieldLeng = 170;
    public int height = 21;
    /**
     * Stacks the rows from top to bottom. It is bound to this panel, so it cannot be reused for
     * another container.
     */
    private BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);

    /**
     * 服务提供的用户类型列表
     */
    private UserTypeModel[] userTypes = null;

    /**
     * 构造函数
     */
    public DefaultLoginPanel()
    {
        // Any failure during setup is traced and swallowed, so the panel can still be returned
        // with only some of its rows built.
        try
        {
            initDefaultLoginPanel();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "DefaultLoginPanel",
                "DefaultLoginPanel", "construct instance fault.");
        }
    }

    /**
     * 设置office字段的显示宽度
     * @param maxWidth 最大宽度(单位:byte)
     */
    public void setComboBoxMaxWidth(int maxWidth)
    {
        // Limits the office combo box by byte count rather than by pixels.
        officeComboBox.setMaxBytesNumber(maxWidth);
    }

    /**
     * 在指定位置插入组件面板
     * 
     * @param panel JPanel
     * @param index int
     */
    public void insertComp(JPanel panel, int index)
    {
        // A null panel is ignored.
        if (null == panel)
        {
            return;
        }
        //取值在0~componentCount之间
        if (0 <= index && index <= getComponentCount())
        {
            // An index equal to the component count appends at the end. Out-of-range indexes are
            // skipped without any message.
            add(panel, index);
        }
    }

    /**
     * 删除界面的某一组件，并返回该组件
     * 
     * @param index int
     * @return JPanel
     */
    public JPanel removeComp(int index)
    {
        // Stays null when the index is out of range or the removal fails.
        JPanel removePanel = null;
        try
        {
            if (0 <= index && index < getComponentCount())
            {
                // If the child at this index is not a JPanel, the cast throws before remove is
                // called. The generic catch traces it, and null is returned.
                removePanel = (JPanel) getComponent(index);
                remove(index);
            }
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "DefaultLoginPanel",
                "removeComp",
                "the index out of bound");
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "DefaultLoginPanel",
                "removeComp",
                "remove panel from DefaultLoginPanel fault.");
        }
        // When the user type row is shown, it is the fourth row (index 3: user name 0, password 1,
        // office 2, user type 3), so its combo box items are cleared along with it.
        if (isEnableUserType() && 3 == index)
        {
            userTypeComboBox.removeAllItems();
        }
        return removePanel;
    }

    /**
     * 重新初始化默认的登录面板
     * @return 当前面板对象
     */
    public DefaultLoginPanel reInitDefaultLoginPanel()
    {
        // Clearing the items first keeps the refill in addComponentPanel from adding each user
        // type a second time.
        userTypeComboBox.removeAllItems();
        removeAll();
        try
        {
            initDefaultLoginPanel();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "DefaultLoginPanel", 
                "reInitDefaultLoginPanel", e.toString());
        }

        return this;
    }

    /**
     * 默认登录面板初始化方法
     * 
     */
    private void initDefaultLoginPanel() throws Exception
    {
        // Order matters: widgets are sized first, then placed into their row panels, and the rows
        // are added to this panel only after its layout is set.
        initComponent();
        initPanel();
        setLayout(boxLayout);
        setFont(new Font("MS Sans Serif", Font.PLAIN, 11));
        addComponentPanel();
    }

    /**
     * 向面板添加组件
     * 
     */
    private void addComponentPanel()
    {
        // 为面板添加组件
        add(userNamePanel);
        add(pwdPanel);
        add(officePanel);
        if (isEnableUserType())
        {
            add(userTypePanel);
            // Safe to read here because isEnableUserType() has just reloaded userTypes and
            // confirmed it is neither null nor empty.
            int userTypeLength = userTypes.length;
            for (int i = 0; i < userTypeLength - 1; i++)
            {
                // Only entries whose blUserType flag is true are offered in the combo box.
                if (userTypes[i].blUserType)
                {
                    userTypeComboBox.addItem(userTypes[i]);
                }
            }
        }
        add(proxyPanel);
        add(buttonPanel);
    }

    /**
     * 初始化各个组件
     * 
     */
    private void initComponent()
    {
        // 用户名标签，输入框设置
        userLabel.setMaximumSize(new Dimension(labelLeng, height));
        userLabel.setMinimumSize(new Dimension(labelLeng, height));
        userLabel.setPreferredSize(new Dimension(labelLeng, height));
        userLabel.setText(ResUtil.getString("User_Name"));

        userNameField.setMinimumSize(new Dimension(fieldLeng, height));
        userNameField.setMinimumSize(new Dimension(fieldLeng, height));
        userNameField.setPreferredSize(new Dimension(fieldLeng, height));

        // 密码标签，输入框设置
        pwdLabel.setMaximumSize(new Dimension(labelLeng, height));
        pwdLabel.setMinimumSize(new Dimension(labelLeng, height));
        pwdLabel.setPreferredSize(new Dimension(labelLeng, height));
        pwdLabel.setText(ResUtil.getString("Password"));

        pwdField.setMinimumSize(new Dimension(fieldLeng, height));
        pwdField.setMinimumSize(new Dimension(fieldLeng, height));
        pwdField.setPreferredSize(new Dimension(fieldLeng, height));

        // office标签,下拉列表及...按钮的属性设置
        officeLabel.setMaximumSize(new Dimension(labelLeng, height));
        officeLabel.setMinimumSize(new Dimension(labelLeng, height));
        officeLabel.setPreferredSize(new Dimension(labelLeng, height));
        officeLabel.setText(ResUtil.getString("Office:"));

        officeComboBox.setMinimumSize(new Dimension(149, height));
        officeComboBox.setMinimumSize(new Dimension(149, height));
        officeComboBox.setPreferredSize(new Dimension(149, height));

        cfgButton.setMaximumSize(new Dimension(height, height));
        cfgButton.setMinimumSize(new Dimension(height, height));
        cfgButton.setPreferredSize(new Dimension(height, height));
        cfgButton.setActionCommand("config");
        cfgButton.setText("...");
        // 用户类型字段的标签和下拉列表的
        userTypeLabel.setMaximumSize(new Dimension(labelLeng, height));
        userTypeLabel.setMinimumSize(new Dimension(labelLeng, height));
        userTypeLabel.setPreferredSize(new Dimension(labelLeng, height));
        userTypeLabel.setText(ResUtil.getString("userType:"));

        userTypeComboBox.setMinimumSize(new Dimension(fieldLeng, height));
        userTypeComboBox.setMinimumSize(new Dimension(fieldLeng, height));
        userTypeComboBox.setPreferredSize(new Dimension(fieldLeng, height));

        //在proxy前面占位
        fixLabel.setMinimumSize(new Dimension(21, height));
        fixLabel.setMinimumSize(new Dimension(21, height));
        fixLabel.setPreferredSize(new Dimension(21, height));

        // 是否有代理按钮即其相应的输入框的属性设置
        proxyCheckBox.setMinimumSize(new Dimension(labelLeng + 5, height));
        proxyCheckBox.setMinimumSize(new Dimension(labelLeng + 5, height));
        proxyCheckBox.setPreferredSize(new Dimension(labelLeng + 5, height));
        proxyCheckBox.setText(ResUtil.getString("proxy"));

        proxyField.setMinimumSize(new Dimension(fieldLeng, height));
        proxyField.setMinimumSize(new Dimension(fieldLeng, height));
        proxyField.setPreferredSize(new Dimension(fieldLeng, height));
        proxyField.setIgnoreMaxValue(false);
        // The proxy field starts enabled only if the check box is already selected. It is also
        // made non-editable and non-focusable.
        proxyField.setEnabled(proxyCheckBox.isSelected());
        proxyField.setEditable(false);
        proxyField.setFocusable(false);

        // 登录,offline和exit按钮的属性设置
        loginButton.setMaximumSize(new Dimension(80, height));
        loginButton.setMinimumSize(new Dimension(80, height));
        loginButton.setPreferredSize(new Dimension(80, height));
        loginButton.setText(ResUtil.getString("Login"));
        loginButton.setToolTipText(ResUtil.getString("ctrl_break_tip"));

        offlineButton.setMaximumSize(new Dimension(80, height));
        offlineButton.setMinimumSize(new Dimension(80, height));
        offlineButton.setPreferredSize(new Dimension(80, height));
        offlineButton.setText(ResUtil.getString("Offline"));

        exitButton.setMaximumSize(new Dimension(80, height));
        exitButton.setMinimumSize(new Dimension(80, height));
        exitButton.setPreferredSize(new Dimension(80, height));
        exitButton.setText(ResUtil.getString("Exit"));
    }

    /**
     * 设置各个子面板的布局并向其中添加组件
     * 
     */
    private void initPanel()
    {
        // 设置panel的布局管理器及组件的添加
        FlowLayout currentPanelLayout = componentPanelLayout;
        // Reusing the shared layout keeps these four rows aligned identically.
        userNamePanel.setLayout(currentPanelLayout);
        userNamePanel.add(userLabel);
        userNamePanel.add(userNameField);

        pwdPanel.setLayout(currentPanelLayout);
        pwdPanel.add(pwdLabel);
        pwdPanel.add(pwdField);

        officePanel.setLayout(currentPanelLayout);
        officePanel.add(officeLabel);
        officePanel.add(officeComboBox);

        officePanel.add(cfgButton);

        userTypePanel.setLayout(currentPanelLayout);
        userTypePanel.add(userTypeLabel);
        userTypePanel.add(userTypeComboBox);

        // The proxy row gets its own left-aligned layout, so the spacer and check box line up at
        // the left edge.
        currentPanelLayout = new FlowLayout(FlowLayout.LEFT, 0, 1);
        proxyPanel.setLayout(currentPanelLayout);
        proxyPanel.add(fixLabel);
        proxyPanel.add(proxyCheckBox);
        proxyPanel.add(proxyField);

        // Buttons use 10-pixel gaps in both directions, which spaces them apart and pads the
        // bottom of the form.
        currentPanelLayout = new FlowLayout(FlowLayout.CENTER, 10, 10);
        buttonPanel.setLayout(currentPanelLayout);
        buttonPanel.add(loginButton);
        buttonPanel.add(offlineButton);
        buttonPanel.add(exitButton);
    }

    /**
     * 是否支持用户类型
     * 
     * @return boolean
     */
    private boolean isEnableUserType()
    {
        // 获得服务提供的用户类型列表
        userTypes = ImapLoginMgr.getInstance().getAllUserType();

        // 判断是否支持用户类型
        if (null == userTypes || 0 == userTypes.length)
        {
            // No user types from the service means no user type row.
            return false;
        }

        // The row is also hidden until an office is selected, so the same service data can give a
        // different result before and after a selection.
        if (null == officeComboBox.getSelectedItem())
        {
            return false;
        }

        return true;
    }
}
