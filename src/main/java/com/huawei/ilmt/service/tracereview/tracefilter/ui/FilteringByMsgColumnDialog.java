/*
 * Lets the user type one filter string for the message column, with an invert checkbox. The text
 * field's document caps the input at MAX_LENGTH characters. A document listener enables OK only
 * while the field is non-empty, and a checkbox item listener copies the checkbox state into
 * bInvertFilter. OK passes that flag to the inherited processOKAction, and getSelectedColumnValues
 * wraps the typed text as a one-element array. Cancel and the window close button both go through
 * closeDialog, which disposes the dialog at most once.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.common.utilcomponent.ExtendValidCharDocument;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>
 * 类描述：根据“消息”列 过滤 界面
 * </p>
 *
 */
public final class FilteringByMsgColumnDialog extends AbstractColumnFilterDialog
{
    /**
     * Shown only in the tooltip range text. Empty input is kept out by OK staying disabled on an
     * empty field, not by the document.
     */
    private static final int MIN_LENGTH = 1;
    
    /**
     * Passed to ExtendValidCharDocument as the length limit and also shown as the upper bound in
     * the tooltip.
     */
    private static final int MAX_LENGTH = 512;
    
    private final JButton cancelButton = new JButton();
    
    private final JCheckBox invertCheckBox = new JCheckBox();
    
    /**
     * Points to this dialog. It is set in the constructor and cleared by closeDialog, so a second
     * close does nothing.
     */
    private FilteringByMsgColumnDialog msgColumnDlg = null;
    
    // MessageColumn反选
    private boolean bInvertFilter = false;
    
    /**
     * Its document is replaced in jbInit, and the OK-enabling listener is attached to that
     * replacement document.
     */
    private final JTextField msgInputTextField = new JTextField();
    
    /**
     * Starts disabled and is enabled by MsgInputTxtDocActionListener once the field holds text.
     */
    private final JButton okButton = new JButton();
    
    // "消息"列中输入一个空串，而不是null
    private static final String EMPTY_STR = "";
    
    // 关闭窗口
    private WindowAdapter winAdaptor = new WindowAdapter()
    {
        // Sends the title-bar close through closeDialog, the same path Cancel uses.
        public void windowClosing(WindowEvent e)
        {
            closeDialog();
        }
    };
    
    /**
     * <p>
     * 函数描述：构造函数
     * </p>
     * 
     * @param myController
     *            FilterController
     */
    public FilteringByMsgColumnDialog(FilterController myController)
    {
        super(myController);
        // Must be assigned before jbInit, which calls msgColumnDlg.getRootPane() to bind the help
        // key.
        msgColumnDlg = this;
        jbInit();
        this.setResizable(false);
        // Packs after jbInit so the dialog is sized from the GridBag constraints and the preferred
        // sizes set there.
        pack();
        addWindowListener(winAdaptor);
        
    }
    
    /**
     * <p>
     * 函数描述：校验用户输入的字符串是否合法，这里无需校验
     * </p>
     * 
     * @return true 成功 false 失败
     */
    protected boolean checkData()
    {
        return true;
    }
    
    /**
     * <p>
     * 函数描述：得到用户输入的字符串
     * </p>
     * 
     * @return str 用户输入的字符串
     */
    protected String[] getSelectedColumnValues()
    {
        // Wraps the raw text, unchanged, in a one-element array. For example, typing timeout gives
        // {"timeout"}.
        String[] strToBeFilter = new String[1];
        strToBeFilter[0] = msgInputTextField.getText();
        return strToBeFilter;
    }
    
    /**
     * <p>
     * 函数描述：GUI的初始化
     * </p>
     */
    private void jbInit()
    {
        JPanel panel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        panel.setLayout(gridBagLayout);
        
        JLabel toInputContentLabel = new JLabel();
        toInputContentLabel.setText(FilterController.getString("input_filtering_content"));
        
        // 输入“根据消息列过滤”的内容
        msgInputTextField.setMaximumSize(new Dimension(88, 20));
        msgInputTextField.setMinimumSize(new Dimension(88, 20));
        msgInputTextField.setPreferredSize(new Dimension(88, 20));
        // Swaps in the length-limited document before the listener is added below. A listener
        // added earlier would stay on the discarded default document and never fire.
        msgInputTextField.setDocument(new ExtendValidCharDocument(MAX_LENGTH, EMPTY_STR));
        StringBuffer toolTipText = new StringBuffer();
        toolTipText.append(FilterController.getString("ToolTipText"));
        // Produces the localized text followed by " [1 ,512]" with the current constants.
        toolTipText.append(" [").append(MIN_LENGTH).append(" ,").append(MAX_LENGTH).append(']');
        msgInputTextField.setToolTipText(toolTipText.toString());
        msgInputTextField.getDocument().addDocumentListener(new MsgInputTxtDocActionListener());
        
        // Pressing the T mnemonic moves focus to the text field, because of setLabelFor.
        toInputContentLabel.setDisplayedMnemonic('T');
        toInputContentLabel.setLabelFor(msgInputTextField);
        
        JLabel wildCharHelpLabel = new JLabel();
        wildCharHelpLabel.setText(FilterController.getString("Help_label_msg"));
        
        invertCheckBox.setText(FilterController.getString("Invert_Filtering_msg"));
        invertCheckBox.setMnemonic('r');
        
        okButton.setMaximumSize(new Dimension(80, 21));
        okButton.setMinimumSize(new Dimension(80, 21));
        okButton.setPreferredSize(new Dimension(80, 21));
        okButton.setText(FilterController.getString("OKButtonStr"));
        // Disabled at first because the field starts empty.
        okButton.setEnabled(false);
        
        cancelButton.setMaximumSize(new Dimension(80, 21));
        cancelButton.setMinimumSize(new Dimension(80, 21));
        cancelButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setText(FilterController.getString("CancelButtonStr"));
        
        getContentPane().add(panel);
        
        // to input filtering content
        panel.add(toInputContentLabel,
          new GridBagConstraints(0, 0, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                 new Insets(17, 12, 0, 1), 2, 8));
        // filtering characters
        panel.add(wildCharHelpLabel,
          new GridBagConstraints(0, 1, 2, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                 new Insets(4, 12, 0, 0), 9, 11));
        // 反向选择 invert
        panel.add(invertCheckBox,
          new GridBagConstraints(0, 2, 3, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                 new Insets(4, 9, 8, -1000), 5, -2));
        // Keeps bInvertFilter equal to the checkbox state; OK reads the flag, not the checkbox.
        invertCheckBox.addItemListener(new ChkBoxActionListenter());
        
        panel.add(msgInputTextField,
          new GridBagConstraints(1, 0, 1, 1, 1D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                 new Insets(17, 12, 0, 0), 131, 1));
        
        panel.add(okButton,
          new GridBagConstraints(2, 0, 1, 1, 0D, 0D, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                 new Insets(17, 12, 0, 20), 0, 0));
        // Pressing OK leaves the dialog open, since OKActionListener does not call closeDialog.
        okButton.addActionListener(new OKActionListener());
        
        panel.add(cancelButton,
          new GridBagConstraints(2, 1, 1, 1, 0D, 0D, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                                 new Insets(12, 12, 0, 20), 0, 0));
        cancelButton.addActionListener(new CancelActionListener());
        
        // 键盘操作按钮
        ScreenToolKit.setDefaultButtons(okButton, cancelButton);
        
        // Relies on msgColumnDlg having been set in the constructor before jbInit ran.
        HelpManager.getInstance().enableHelpKey(msgColumnDlg.getRootPane(), "LMT.trace.filtByMsgCol");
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
            // Acts only on non-empty text, matching the rule that enables the button.
            if ((!EMPTY_STR.equals(msgInputTextField.getText())) && (null != msgInputTextField.getText()))
            {
                // Passes the invert flag as it was when OK was pressed.
                processOKAction(bInvertFilter);
            }
            
        }
    }
    
    /**
     * <p>
     * 执行Cancel事件的监听事件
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
            // Cancel shares closeDialog with window closing, so both release the dialog the same
            // way.
            closeDialog();
        }
    }
    
    /**
     * <p>
     * 方法描述：关闭窗口
     * </p>
     */
    public void closeDialog()
    {
        // The null check plus the reset below make repeated calls harmless; only the first call
        // disposes.
        if (null != msgColumnDlg)
        {
            msgColumnDlg.dispose();
            msgColumnDlg = null;
        }
    }
    
    /**
     * <p>
     * 类描述：invert checkbox 的事件监听
     * </p>
     */
    private final class ChkBoxActionListenter implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            // SELECTED sets the flag, and any other change (DESELECTED) clears it.
            if (ItemEvent.SELECTED == e.getStateChange())
            {
                bInvertFilter = true;
            }
            else
            {
                bInvertFilter = false;
            }
            
        }
    }
    
    /**
     * <p>
     * 类描述：msgInput文本框的监听器
     * </p>
     */
    private final class MsgInputTxtDocActionListener implements DocumentListener
    {
        
        /**
         * All three callbacks apply the same rule: OK is enabled exactly when the field text is
         * non-empty.
         */
        public void changedUpdate(DocumentEvent e)
        {
            if (EMPTY_STR.equals(msgInputTextField.getText()))
            {
                okButton.setEnabled(false);
            }
            else
            {
                okButton.setEnabled(true);
            }
            
        }
        
        /**
         * Typing the first character turns OK on.
         */
        public void insertUpdate(DocumentEvent e)
        {
            if (EMPTY_STR.equals(msgInputTextField.getText()))
            {
                okButton.setEnabled(false);
            }
            else
            {
                okButton.setEnabled(true);
            }
            
        }
        
        /**
         * Deleting the last character leaves "" and turns OK off.
         */
        public void removeUpdate(DocumentEvent e)
        {
            if (EMPTY_STR.equals(msgInputTextField.getText()))
            {
                okButton.setEnabled(false);
            }
            else
            {
                okButton.setEnabled(true);
            }
            
        }
        
    }
    
}
