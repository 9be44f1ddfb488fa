/*
 * Shows a modal dialog where the user sets the minimum and maximum of a bar chart's Y axis, using
 * two spinners built with bounds 0 and 100 and a step of 10. The caller constructs it with the
 * current bounds and calls showDialog, which blocks until the dialog is disposed. It then reads
 * getMinValue and getMaxValue, which change only when OK passes checkInput. Cancel, the close box
 * and Esc always lead to closeDialog, and so does OK once its checks pass; closeDialog also
 * unregisters the key post-processor that jbInit added to the global KeyboardFocusManager. Two
 * inner classes limit what can be typed into the spinners and adjust editor values from 1 to 9.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.utilcomponent.IntegerSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntDocument;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * 柱状图Y轴设置框
 * 
 */
public class SetYAxisDialog extends JDialog implements KeyEventPostProcessor
{
    /**
     * 系统自带
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 输入项最大值设置Spinner
     */
    private IntegerSpinner maxSpinner = null;
    
    /**
     * 输入项最小值设置Spinner
     */
    private IntegerSpinner minSpinner = null;
    
    /**
     * 最小值
     */
    private int iMinValue = 0;
    
    /**
     * 最大值
     */
    private int iMaxValue = 0;
    
    /**
     * Returned by showDialog when the user confirmed input that passed checkInput.
     */
    public static final int OK_OPTION = 0;
    
    public static final int CANCEL_OPTION = 1;
    
    /**
     * Result of showDialog: it starts as CANCEL_OPTION and becomes OK_OPTION only in
     * okButton_actionPerformed after validation, so closing the dialog any other way reports
     * cancel.
     */
    private int returnValue = CANCEL_OPTION;
    
    /**
     * Spinner最小值
     */
    public static final int SPINNER_MIN_VALUE = 0;
    
    /**
     * Spinner最大大值
     */
    public static final int SPINNER_MAX_VALUE = 100;
    
    /**
     * Spinner调整步长
     */
    public static final int SPINNER_STEP_SIZE = 10;
    
    /**
     * Spinner初始值
     */
    public static final int SPINNER_INIT_VALUE = 0;
    
    /**
     * 父窗口
     */
    private Frame parent = null;
    
    /**
     * 确定按钮
     */
    private JButton okButton = new JButton();
    
    /**
     * 取消按钮
     */
    private JButton cancelButton = new JButton();
    
    /**
     * 帮助ID
     */
    public static final String HELP_ID = "iLMT.devicemanage.SetYAxisDialog";
    
    /**
     * 对话框构造方法
     * @param owner Frame
     * @param strTitle String
     * @param iMinValue int
     * @param iMaxValue int
     */
    public SetYAxisDialog(Frame owner, String strTitle, int iMinValue, int iMaxValue)
    {
        // The true flag makes the dialog modal, which is what lets showDialog block until
        // closeDialog disposes it.
        super(owner, strTitle, true);
        // The passed bounds seed the spinners inside jbInit, so they must be stored before jbInit
        // runs; the getters also return them unchanged if the user cancels.
        this.iMinValue = iMinValue;
        this.iMaxValue = iMaxValue;
        parent = owner;
        
        // 初始化组件
        try
        {
            // jbInit registers this dialog as a global key post-processor as its last step; if it
            // throws before that, the failure is only traced and the dialog still opens, possibly
            // incomplete and without Enter or Esc handling.
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "SetYAxisDlg", "SetYAxisDlg", "init dialog exception."
                    + ex);
        }
        
        // Closing through the window frame is handled exactly like Cancel, so the post-processor
        // is removed and the result stays CANCEL_OPTION.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cancelButton_actionPerformed();
            }
        });
        // Runs after pack so that centering uses the final dialog size.
        setLocationRelativeTo(owner);
    }
    
    /**
     * 显示对话框
     * @return int
     */
    public int showDialog()
    {
        // Because the dialog is modal, this call returns only after closeDialog has disposed it,
        // and by then returnValue holds the user's choice.
        super.setVisible(true);
        
        return returnValue;
    }
    
    /**
     * 获得最小值
     * @return int
     */
    public int getMinValue()
    {
        // Holds the constructor value until OK succeeds, and after that the minimum spinner's
        // value.
        return iMinValue;
    }
    
    /**
     * 获得最大值
     * @return int
     */
    public int getMaxValue()
    {
        return iMaxValue;
    }
    
    /**
     * 设置帮助ID
     * @param neInfo 网元
     */
    public void setHelpID(LmtNEInfo neInfo)
    {
        // Binds the help key on this dialog's root pane to HELP_ID for the given network element;
        // call it before showDialog, because showDialog blocks until the dialog closes.
        ExHelpManager.getInstance().enableHelpKey(getRootPane(), neInfo, HELP_ID);
    }
    
    /**
     * 关闭对话框
     */
    public void closeDialog()
    {
        // 移除KeyEventPostProcessor
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
        
        // The post-processor was added to the application-wide KeyboardFocusManager in jbInit;
        // removing it first stops it from receiving key events after the dialog is gone.
        dispose();
    }
    
    /**
     * 初始化方法
     * @throws Exception
     */
    private void jbInit()
        throws Exception
    {
        // 主布局
        GridBagLayout gridBagLayoutMain = new GridBagLayout();
        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(gridBagLayoutMain);
        
        // 带标题边框的Panel
        JPanel inputPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        
        // Two rows: the titled input panel on top, and below it the button row, which fills the
        // width between the same 30-pixel side insets.
        mainPanel.add(inputPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(20, 30, 0, 30), 0, 0));
        mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 30), 0, 0));
        
        getContentPane().add(mainPanel);
        setResizable(false);
        
        // Border，输入范围标题
        Border titleBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                LanSwitchConstant.getString("Title_inputRange"));
        
        // Label，最大值
        JLabel maxLabel = new JLabel();
        maxLabel.setPreferredSize(new Dimension(60, 20));
        maxLabel.setText(LanSwitchConstant.getString("Label_maxValue"));
        
        JLabel minLabel = new JLabel();
        minLabel.setPreferredSize(new Dimension(60, 20));
        minLabel.setText(LanSwitchConstant.getString("Label_minValue"));
        
        // Both spinners start at 0 with bounds 0 to 100 and a step of 10, then take the caller's
        // values below; SetYAxisSpinner swaps in a SetYAxisDocument, so typed text is filtered as
        // well.
        maxSpinner = new SetYAxisSpinner(SPINNER_INIT_VALUE, SPINNER_MIN_VALUE, SPINNER_MAX_VALUE,
                SPINNER_STEP_SIZE);
        minSpinner = new SetYAxisSpinner(SPINNER_INIT_VALUE, SPINNER_MIN_VALUE, SPINNER_MAX_VALUE,
                SPINNER_STEP_SIZE);
        
        // These are the constructor bounds shown as the starting input; on OK, checkInput rejects
        // any that are not multiples of 10 or where the maximum is not above the minimum.
        maxSpinner.setValue(new Integer(iMaxValue));
        minSpinner.setValue(new Integer(iMinValue));
        maxSpinner.setPreferredSize(new Dimension(100, 20));
        minSpinner.setPreferredSize(new Dimension(100, 20));
        String str = LanSwitchConstant.getString("TipInfo_onlyTenMultiple");
        maxSpinner.setToolTipText(str);
        minSpinner.setToolTipText(str);
        
        // 无默认值，只有为空与不为空两种状态
        maxSpinner.setNeedDefaultValue(false);
        minSpinner.setNeedDefaultValue(false);
        
        inputPanel.setBorder(titleBorder);
        
        GridBagLayout gridBagLayoutInput = new GridBagLayout();
        inputPanel.setLayout(gridBagLayoutInput);
        inputPanel.add(maxLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(6, 20, 3, 20), 0, 0));
        inputPanel.add(maxSpinner, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 0, 3, 20), 0, 0));
        
        inputPanel.add(minLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 20, 12, 20), 0, 0));
        inputPanel.add(minSpinner, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
                GridBagConstraints.NONE, new Insets(3, 0, 12, 20), 0, 0));
        
        GridBagLayout gridBagLayoutButton = new GridBagLayout();
        buttonPanel.setLayout(gridBagLayoutButton);
        okButton.setPreferredSize(new Dimension(80, 21));
        okButton.setText(LanSwitchConstant.getString("Button_OK"));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed();
            }
        });
        
        cancelButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setText(LanSwitchConstant.getString("Button_Cancel"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }
        });
        
        // This FlowLayout replaces the GridBagLayout set on buttonPanel above, so the buttons sit
        // right-aligned with a 20-pixel vertical gap and a 2-pixel strut between OK and Cancel.
        FlowLayout layoutButton = new FlowLayout();
        layoutButton.setAlignment(FlowLayout.RIGHT);
        layoutButton.setVgap(20);
        layoutButton.setHgap(2);
        buttonPanel.setLayout(layoutButton);
        Component horizontalStrut = Box.createHorizontalStrut(2);
        buttonPanel.add(okButton);
        buttonPanel.add(horizontalStrut);
        buttonPanel.add(cancelButton);
        
        // 添加KeyEventPostProcessor
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
    }
    
    /**
     * OK按钮动作
     */
    private void okButton_actionPerformed()
    {
        // 检查用户输入
        if (!checkInput())
        {
            // Invalid input leaves the dialog open; checkInput has already shown the message and
            // moved the focus.
            return;
        }
        
        // The same strings already parsed without error in checkInput, so this catch only traces,
        // and the result is still set to OK below.
        try
        {
            // 获得参数值
            iMinValue = Integer.parseInt((minSpinner.getValue().toString()).trim());
            iMaxValue = Integer.parseInt((maxSpinner.getValue().toString()).trim());
        }
        catch (NumberFormatException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().toString(), "okButton_actionPerformed", ex
                    .getMessage());
        }
        
        // 设置返回值
        returnValue = OK_OPTION;
        
        // 关闭对话框
        closeDialog();
    }
    
    /**
     * 取消按钮动作
     */
    private void cancelButton_actionPerformed()
    {
        // 设置返回值
        returnValue = CANCEL_OPTION;
        
        // 关闭对话框
        closeDialog();
    }
    
    /**
     * 检查用户输入
     * @return boolean
     */
    private boolean checkInput()
    {
        // 获取最大值设定Spinner组件输入值
        Object objMaxValue = maxSpinner.getValue();
        
        // 最大值不能为空
        if (null == objMaxValue)
        {
            // Checks run in this order: maximum empty, minimum empty, maximum a multiple of 10,
            // minimum a multiple of 10, maximum above minimum; the first failure shows its
            // message, focuses the offending spinner and stops.
            OptionPane.showMessageDialog(parent, LanSwitchConstant
                    .getString("TipInfo_maxValueCannotBeNull"));
            
            maxSpinner.requestFocus();
            
            return false;
        }
        
        // 获取最小值设定Spinner组件输入值
        Object objMinValue = minSpinner.getValue();
        
        // 最小值不能为空
        if (null == objMinValue)
        {
            OptionPane.showMessageDialog(parent, LanSwitchConstant
                    .getString("TipInfo_minValueCannotBeNull"));
            
            minSpinner.requestFocus();
            
            return false;
        }
        
        // 最大值必须为10的倍数
        int iMaxValue = Integer.parseInt((objMaxValue.toString()).trim());
        // These locals shadow the fields, so validation never changes what getMinValue or
        // getMaxValue return; only okButton_actionPerformed stores the values.
        if (0 != iMaxValue % 10)
        {
            OptionPane.showMessageDialog(parent, LanSwitchConstant
                    .getString("TipInfo_maxValueMustBeTenMultiple"));
            
            maxSpinner.requestFocus();
            
            return false;
        }
        
        // 最小值必须为10的倍数
        int iMinValue = Integer.parseInt((objMinValue.toString()).trim());
        if (0 != iMinValue % 10)
        {
            OptionPane.showMessageDialog(parent, LanSwitchConstant
                    .getString("TipInfo_minValueMustBeTenMultiple"));
            
            minSpinner.requestFocus();
            
            return false;
        }
        
        // 最大值必须大于最小值
        if (iMaxValue <= iMinValue)
        {
            OptionPane.showMessageDialog(parent, LanSwitchConstant
                    .getString("TipInfo_maxValueMustGreateMinValue"));
            
            maxSpinner.requestFocus();
            
            return false;
        }
        
        return true;
    }
    
    /**
     * 0和100处理时，步长调整为10
     * 用户直接输入时，输入值必须为10的倍数
     */
    private final class SetYAxisSpinner extends IntegerSpinner implements ChangeListener
    {
        /**
         * 系统自带
         */
        private static final long serialVersionUID = -4881553640134761788L;
        
        /**
         * 进制
         */
        private static final int RADIX = 10;
        
        /**
         * 自己指定下列参数的构造方法
         * @param lInitValue long
         * @param lMinValue long
         * @param lMaxValue long
         * @param lStepSize long
         */
        public SetYAxisSpinner(long lInitValue, long lMinValue, long lMaxValue, long lStepSize)
        {
            // The superclass sets up editorTextField; its document is then replaced by a
            // SetYAxisDocument bounded 0 to 100 in base 10, and this spinner is added as a
            // listener on that document.
            super(lInitValue, lMinValue, lMaxValue, lStepSize);
            
            RadixIntDocument document = new SetYAxisDocument(SPINNER_MIN_VALUE, SPINNER_MAX_VALUE, RADIX);
            document.addDocumentListener(this);
            editorTextField.setDocument(document);
        }
        
        /**
         * 调整为10或者0
         * @param e ChangeEvent
         */
        public void stateChanged(ChangeEvent e)
        {
            // 当前值
            Object objValue = getValue();
            if (null != objValue)
            {
                // iNewValue comes from the spinner's value, and iOldValue from the number
                // currently held by the editor text field.
                int iNewValue = Integer.parseInt((objValue.toString()).trim());
                
                int iOldValue = (int) editorTextField.getValue();
                // A snap happens only when the editor holds 1 to 9, which SetYAxisDocument lets
                // through as a partial entry. The value becomes 10 unless the spinner value is 0
                // or 100, in which case it becomes 0. Example: editor 5 and spinner value 10 give
                // 10; editor 5 and spinner value 0 give 0.
                if (0 < iOldValue && RADIX > iOldValue)
                {
                    super.stateChanged(e);
                    
                    if (0 != iNewValue && SPINNER_MAX_VALUE != iNewValue)
                    {
                        setValue(String.valueOf(RADIX));
                    }
                    else
                    {
                        setValue(String.valueOf(0));
                    }
                }
            }
            
            // The superclass handler is called for every change, and a second time when a snap has
            // happened.
            super.stateChanged(e);
        }
    }
    
    /**
     * 处理KeyEvent
     * @param e KeyEvent
     * @return boolean
     */
    public boolean postProcessKeyEvent(KeyEvent e)
    {
        // 当前活动窗口是对话框
        if (KeyEvent.KEY_PRESSED == e.getID() && KeyboardFocusManager
                .getCurrentKeyboardFocusManager().getActiveWindow().equals(this))
        {
            // 【Enter】
            if (KeyEvent.VK_ENTER == e.getKeyCode())
            {
                // 取消按钮拥有焦点
                if (cancelButton.isFocusOwner())
                {
                    // Enter while the Cancel button has focus cancels rather than confirming.
                    cancelButton_actionPerformed();
                }
                else // 焦点不在取消按钮上
                {
                    // 获得焦点组件
                    Component focusComp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                    // Enter on any button other than OK and Cancel starts no action here.
                    if (!(focusComp instanceof JButton) || focusComp == okButton)
                    {
                        // Enter in a spinner or any other non-button component confirms, subject
                        // to checkInput.
                        okButton_actionPerformed();
                    }
                }
                
                // Returning true tells the KeyboardFocusManager to take no further action on this
                // Enter press, even when another button had focus and nothing ran.
                return true;
            }
            else if (KeyEvent.VK_ESCAPE == e.getKeyCode()) // 【Esc】键时，触发取消按钮功能
            {
                // Esc cancels no matter which component has focus.
                cancelButton_actionPerformed();
                return true;
            }
        }
        
        // Key releases, other keys and events for other windows pass through untouched; the
        // active-window check matters because this processor sees key events from every window
        // while it is registered.
        return false;
    }
    
    /**
     * 用户直接输入时，输入值必须为10的倍数
     */
    private final class SetYAxisDocument extends RadixIntDocument
    {
        /**
         * 系统自带
         */
        private static final long serialVersionUID = 7805382257599441780L;
        
        /**
         * Scratch buffer reused for building the candidate text; it is cleared at the start of
         * each insert.
         */
        private StringBuffer strBuf = new StringBuffer();
        
        /**
         * 正则表达式，[\\d]*表示由0个或者多个0~9的数字组成
         */
        Pattern pattern = Pattern.compile("[\\d]*"); 
        
        /**
         * @param lMinValue
         * @param lMaxValue
         * @param iRadix
         */
        public SetYAxisDocument(long lMinValue, long lMaxValue, int iRadix)
        {
            super(lMinValue, lMaxValue, iRadix);
        }
        
        /**
         * (non-Javadoc)
         * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
         */
        public void insertString(int iOffs, String str, AttributeSet attrSet)
            throws BadLocationException
        {
            if (null == str)
            {
                return;
            }
            
            // 去空格处理
            str = str.trim();
            
            // 原有内容
            String strOldValue = getText(0, getLength());
            // Builds the text as it would read after the insert, so the checks apply to the whole
            // result and not just the typed fragment; for example, existing "1" plus "0" at offset
            // 1 gives "10".
            strBuf.delete(0, strBuf.length());
            strBuf.append(strOldValue);
            
            // 插入指定内容
            strBuf.insert(iOffs, str);
            
            // 新内容
            String strNewValue = strBuf.toString();
            // 是否由0~9组成
            Matcher m = pattern.matcher(strNewValue);
            // Anything other than the digits 0 to 9, such as a minus sign or a letter, silently
            // rejects the whole insert.
            if(!m.matches())
            {
                return;
            }
            
            try
            {
                // An empty result, such as only spaces typed into an empty field, and numbers too
                // large for int both throw here and are rejected. Multiples of 10 and values 1 to
                // 9 pass, so "1" can be typed on the way to "10", while "15" is refused.
                int intValue = Integer.parseInt(strNewValue);
                // 新内容不为10的倍数且大于10时直接return
                if (0 != intValue % SPINNER_STEP_SIZE && SPINNER_STEP_SIZE < intValue)
                {
                    return;
                }
            }
            catch (NumberFormatException nfe)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, getClass().toString(), "insertString",
                        nfe.getMessage());
                return;
            }
            
            // Only text that passed these checks reaches the superclass, which was given bounds 0
            // and 100; the trimmed str is what gets inserted.
            super.insertString(iOffs, str, attrSet);
        }
    }
}
