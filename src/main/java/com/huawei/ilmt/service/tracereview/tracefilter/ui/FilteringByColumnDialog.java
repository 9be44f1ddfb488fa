/*
 * Shows a dialog for filtering by the selected column: a multi-select combo box lists that
 * column's values, with OK and Cancel stacked beside it. The values come from the controller's
 * agent and must be read before guiInit, because guiInit builds the combo box from them. OK is
 * enabled only while at least one item is ticked. This is checked once after construction and
 * again on every selection change. OK hands over to the inherited processOKAction without
 * inversion, and getSelectedColumnValues supplies the ticked item texts as the values to filter
 * on.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * <p>
 * 类描述：按列过滤界面
 * </p>
 *
 */
public final class FilteringByColumnDialog extends AbstractColumnFilterDialog
{
    /**
     * 当前选中列中的取值，作为下拉多选框的选项
     */
    public Object[] columnSetArr = null;
    
    /**
     * Created in guiInit. The constructor then relies on it being non-null when it reads the
     * initial selection and registers the change listener.
     */
    private TraceFilterCheckCombox checkComboBox = null;
    
    public TraceFilterCheckCombox getCheckComboBox()
    {
        return checkComboBox;
    }
    
    /**
     * Enabled only while the combo box has at least one ticked item.
     */
    private JButton okButton = null;
    
    private static final String EMPTY_SPACE = "";
    
    /**
     * <p>
     * 函数描述：构造函数
     * </p>
     * 
     * @param myController FilterController
     */
    FilteringByColumnDialog(FilterController myController)
    {
        super(myController);
        
        // Must run before guiInit, which passes columnSetArr to the TraceFilterCheckCombox
        // constructor.
        columnSetArr = myController.getAgent().getValuesOfSelectedColumn();
        
        guiInit();
        
        // Sets the starting OK state from the combo box's initial selection. For example, zero
        // ticked items leaves OK disabled until the user ticks one.
        if (0 >= checkComboBox.getSelectedItems().length)
        {
            okButton.setEnabled(false);
        }
        else
        {
            okButton.setEnabled(true);
        }
        
        // Keeps the OK state in step with the ticked items after every selection change, using the
        // same rule as the initial check.
        checkComboBox.addItemSelectChangeListener(new TraceFilterCheckComboxItemListener()
        {
            public void itemStateChanged()
            {
                if (0 >= checkComboBox.getSelectedItems().length)
                {
                    okButton.setEnabled(false);
                }
                else
                {
                    okButton.setEnabled(true);
                }
            }
        });
    }
    
    /**
     * <p>
     * 函数描述：GUI的初始化
     * </p>
     */
    private void guiInit()
    {
        JPanel mainPanel = StandardComponentGenerator.createEmptyPanel(new BorderLayout());
        JPanel boxPanel = StandardComponentGenerator.createEmptyPanel(new BorderLayout());
        // Two rows and one column with 10-pixel gaps, so OK sits above Cancel in the LINE_END
        // column.
        JPanel buttonsPanel = StandardComponentGenerator.createEmptyPanel(new GridLayout(2, 1, 10, 10));
        // 主面板
        mainPanel.add(boxPanel, BorderLayout.CENTER);
        mainPanel.add(buttonsPanel, BorderLayout.LINE_END);
        
        // 下拉多选框
        checkComboBox = new TraceFilterCheckCombox(columnSetArr);
        // A fixed 200x21 preferred size, so the dialog's size does not depend on how long the
        // column values are.
        checkComboBox.setPreferredSize(new Dimension(200, 21));
        boxPanel.add(checkComboBox, BorderLayout.PAGE_START);
        
        // ok,cancel按钮
        okButton = StandardComponentGenerator.createButton(FilterController.getString("OKButtonStr"));
        okButton.addActionListener(new OKActionListener());
        
        JButton cancelButton = StandardComponentGenerator.createButton(FilterController.getString("CancelButtonStr"));
        cancelButton.addActionListener(new CancelActionListener());
        
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        
        this.getContentPane().add(mainPanel);
        
        this.setResizable(false);
        
        // 键盘操作按钮
        ScreenToolKit.setDefaultButtons(checkComboBox.getTextField(), okButton, cancelButton);
        HelpManager.getInstance().enableHelpKey(getRootPane(), "LMT.trace.filtByMsgCol");
        
    }
    
    /**
     * <p>
     * 类描述：OK按钮事件监听器
     * </p>
     */
    private final class OKActionListener implements ActionListener
    {
        /**
         * <p>
         * 函数描述：OK按钮被点击后执行的动作
         * </p>
         */
        public void actionPerformed(ActionEvent e)
        {
            // OK only acts while something is ticked; with nothing ticked it just resets the text
            // field and the button.
            if (0 < checkComboBox.getSelectedItems().length)
            {
                processOKAction(false);
                // Re-reads the selection after processOKAction. If it is now empty, the text field
                // is blanked and OK is disabled again.
                if (0 == checkComboBox.getSelectedItems().length)
                {
                    checkComboBox.getTextField().setText(EMPTY_SPACE);// 清空文本框
                    okButton.setEnabled(false);
                }
            }
            else
            {
                checkComboBox.getTextField().setText(EMPTY_SPACE);
                okButton.setEnabled(false);
            }
            
        }
    }
    
    /**
     * <p>
     * 类描述：Cancel按钮事件监听器
     * </p>
     */
    private final class CancelActionListener implements ActionListener
    {
        /**
         * <p>
         * 函数描述：Cancel按钮被点击后执行的动作
         * </p>
         */
        public void actionPerformed(ActionEvent e)
        {
            // Cancel only disposes the dialog; processOKAction is not called.
            dispose();
        }
    }
    
    /**
     * <p>
     * 函数描述：得到用户勾选中的下拉框的内容
     * </p>
     * 
     * @return String[] 被选中的下拉项的text字符串数组
     */
    protected String[] getSelectedColumnValues()
    {
        // The texts of the ticked combo box items. The base class filters on these.
        return checkComboBox.getFieldStrings();
    }
    
    /**
     * <p>
     * 函数描述：校验下拉框的值是否合法,这里无需校验
     * </p>
     * 
     * @return true 成功 false 失败
     */
    protected boolean checkData()
    {
        // Always true, so this dialog never blocks OK with a validation error.
        return true;
    }
    
}
