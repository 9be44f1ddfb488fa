/*
 * Builds a modal message dialog with an icon, a read-only text and a row of option buttons.
 * createOptionPaneUI first picks an owner window, then calls the Dialog or Frame constructor; both
 * lead into initOptionPane. initOptionPane pads the message, builds the button labels, chooses the
 * icon, lays everything out with GridBagLayout, focuses the default button and centres the dialog
 * on screen. Nothing here makes the dialog visible, so the caller must show it. Clicking a button
 * stores that option's index and disposes the dialog, and getValue then reports the index, or -1
 * if the dialog closed without a button.
 */
package com.huawei.install.gui;

import com.huawei.install.InstallDiskLocale;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * <p>
 * 带图标、提示信息和选项按钮的模态提示对话框.
 * </p>
 * 
 */
public final class OptionPaneUI extends JDialog
{
    
    private JPanel contentPanel = new JPanel();
    
    private JPanel messagePanel = new JPanel();
    
    private JPanel btnPanel = new JPanel();
    
    private JLabel iconLabel = new JLabel();
    
    private JTextArea txtMessage;
    
    /**
     * The relative names resolve against this class's package. These are non-static, so every
     * dialog instance loads its own copies of all four images.
     */
    public final Icon ICON_ERROR = new ImageIcon(this.getClass()
            .getResource("Error.gif"));
    
    public final Icon ICON_WARN = new ImageIcon(this.getClass()
            .getResource("Warn.gif"));
    
    public final Icon ICON_INFO = new ImageIcon(this.getClass()
            .getResource("Inform.gif"));
    
    public final Icon ICON_QUESTION = new ImageIcon(this.getClass()
            .getResource("Question.gif"));
    
    /**
     * Stays -1 unless a button click matches one of btnOptions.
     */
    private int returnValue = -1;
    
    /**
     * Holds the labels as shown on the buttons, including any "(K)" mnemonic suffix.
     * btnActionPerform matches clicks against these entries.
     */
    private Object[] btnOptions;
    
    /**
     * 
     * 生成OptionPaneUI
     * 
     * @param parentComponent
     * @param message
     * @param title
     * @param messageType
     * @param icon
     * @param options
     * @param initialValue
     * @param mnemonicKeys
     * @param handleESC
     */
    public static OptionPaneUI createOptionPaneUI(Component parentComponent,
            String message, String title, int messageType, Icon icon,
            Object[] options, Object initialValue, final char[] mnemonicKeys,
            boolean handleESC)
    {
        
        // Without a parent, the wizard frame singleton is used if it exists; otherwise Swing's
        // shared root frame is used.
        if (parentComponent == null)
        {
            if (GUIWizardFrame.getInstance() != null)
            {
                parentComponent = GUIWizardFrame.getInstance();
            }
            else
            {
                parentComponent = JOptionPane.getRootFrame();
            }
        }
        
        // Dialog is checked before Frame so that the matching JDialog owner constructor is chosen.
        if (parentComponent instanceof Dialog )
        {
            return new OptionPaneUI((Dialog)parentComponent,
                    message,
                    title,
                    messageType,
                    icon,
                    options,
                    initialValue,
                    mnemonicKeys,
                    handleESC);
        }
        else if (parentComponent instanceof Frame )
        {
            return new OptionPaneUI((Frame)parentComponent,
                    message,
                    title,
                    messageType,
                    icon,
                    options,
                    initialValue,
                    mnemonicKeys,
                    handleESC);
        }
        else
        {
            // For any other component, getFrameForComponent walks up to its enclosing Frame, or
            // falls back to the root frame.
            return new OptionPaneUI(JOptionPane
                    .getFrameForComponent(parentComponent),
                    message,
                    title,
                    messageType,
                    icon,
                    options,
                    initialValue,
                    mnemonicKeys,
                    handleESC);
        }
        
    }
    
    private OptionPaneUI(Frame parentComponent, final String message,
            final String title, final int messageType, final Icon icon,
            Object[] options, Object initialValue,
            final char[] mnemonicKeys, boolean handleESC)
    {
        // The third argument true makes the dialog modal.
        super(parentComponent, title, true);
        initOptionPane(message,
                title,
                messageType,
                icon,
                options,
                initialValue,
                mnemonicKeys,
                handleESC);
    }
    
    private OptionPaneUI(Dialog parentComponent, final String message,
            final String title, final int messageType, final Icon icon,
            Object[] options, Object initialValue,
            final char[] mnemonicKeys, boolean handleESC)
    {
        super(parentComponent, title, true);
        initOptionPane(message,
                title,
                messageType,
                icon,
                options,
                initialValue,
                mnemonicKeys,
                handleESC);
    }
    
    /**
     * 初始化对话框内容与布局
     * 
     * @param message
     * @param title
     * @param messageType
     * @param icon
     * @param options
     * @param initialValue
     * @param mnemonicKeys
     * @param handleESC
     */
    private void initOptionPane(String message, String title,
            final int messageType, final Icon icon, Object[] options,
            Object initialValue, final char[] mnemonicKeys, boolean handleESC)
    {
        // The message and labels are prepared before any component is built, because the text area
        // and buttons take them as they are returned here.
        message = this.setMessage(message);
        Object[] optionsWithKey = this.setOptions(options, mnemonicKeys);
        this.initIcon(messageType, icon);
        this.txtMessage = new JTextArea(message);
        // Giving the text area the panel's background makes it look like a plain label.
        this.txtMessage.setBackground(this.messagePanel.getBackground());
        this.txtMessage.setEditable(false);
        
        this.contentPanel.setLayout(new GridBagLayout());
        this.messagePanel.setLayout(new GridBagLayout());
        this.btnPanel.setLayout(new GridBagLayout());
        
        // Anchor 18 is GridBagConstraints.NORTHWEST, so the icon sits in column 0 at the top left.
        this.messagePanel.add(this.iconLabel, new GridBagConstraints(0,
                0,
                1,
                1,
                0.0d,
                1.0d,
                18,
                GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 0, 6),
                0,
                0));
        // Anchor 12 is NORTHEAST. The text starts in column 1 and spans 3 columns beside the icon.
        this.messagePanel.add(this.txtMessage, new GridBagConstraints(1,
                0,
                3,
                1,
                0.0d,
                1.0d,
                12,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 6, 0, 0),
                0,
                0));
        
        this.btnOptions = optionsWithKey;
        
        JButton optionBtn = null;
        // The loop runs over the caller's options, indexing optionsWithKey in parallel. A
        // JButton's action command defaults to its label text, which btnActionPerform and
        // setDefaultButton rely on.
        for (int i = 0; i < options.length; i++)
        {
            optionBtn = new JButton(optionsWithKey[i].toString());
            optionBtn.setPreferredSize(new Dimension(80, 21));
            
            // Only indexes that have a key get a mnemonic, so a shorter key array leaves the later
            // buttons without one.
            if (mnemonicKeys != null && mnemonicKeys.length > i)
            {
                optionBtn.setMnemonic(mnemonicKeys[i]);
            }
            
            optionBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btnActionPerform(e);
                }
            });
            
            // When handleESC is false, Escape (key char 27) on a focused button closes the dialog,
            // and so does the window close button handled below. When handleESC is true, neither
            // listener is added here.
            if (!handleESC)
            {
                optionBtn.addKeyListener(new KeyAdapter()
                {
                    public void keyPressed(KeyEvent e)
                    {
                        if (e.getKeyChar() == 27)
                        {
                            closeDialog();
                        }
                    }
                });
            }
            // Button i goes in column i with anchor 15 (SOUTH), which lays out the options left to
            // right in the given order.
            this.btnPanel.add(optionBtn, new GridBagConstraints(i,
                    0,
                    1,
                    1,
                    0.0d,
                    1.0d,
                    15,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0, 3, 0, 3),
                    0,
                    0));
        }
        
        // The message panel is placed in row 0 with anchor NORTH (11), and the button panel in row
        // 1 with anchor CENTER (10).
        this.contentPanel.add(this.messagePanel, new GridBagConstraints(0,
                0,
                1,
                1,
                0.0d,
                1.0d,
                11,
                GridBagConstraints.HORIZONTAL,
                new Insets(6, 6, 3, 6),
                0,
                0));
        
        this.contentPanel.add(this.btnPanel, new GridBagConstraints(0,
                1,
                1,
                1,
                0.0d,
                1.0d,
                10,
                GridBagConstraints.HORIZONTAL,
                new Insets(6, 6, 10, 6),
                0,
                0));
        
        this.setContentPane(this.contentPanel);
        
        if (!handleESC)
        {
            this.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    closeDialog();
                }
            });
        }
        // pack must run before the size is read for centring; otherwise getSize would not yet
        // reflect the laid-out content.
        this.pack();
        this.setResizable(false);
        this.txtMessage.setFocusable(false);
        setDefaultButton(initialValue);
        
        // 居中对话框
        Dimension dScreen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dComponent = this.getSize();
        Point pos = new Point();
        pos.x = (int)(dScreen.getWidth() / 2 - dComponent.getWidth() / 2);
        pos.y = (int)(dScreen.getHeight() / 2 - dComponent.getHeight() / 2);
        this.setLocation(pos);
        
    }
    
    /**
     * 设置按键（中文状态下带快捷键提示）
     * 
     * @param options
     * @param mnemonicKeys
     */
    private Object[] setOptions(Object[] options, final char[] mnemonicKeys)
    {
        // With no keys, the caller's own array is returned rather than the clone.
        Object[] optionsWithKey = options.clone();
        if (mnemonicKeys == null || mnemonicKeys.length == 0)
        {
            return options;
        }
        
        // 中文的界面加上快捷键提示
        if ("zh".equalsIgnoreCase(InstallDiskLocale.getInstance()
                .getLanguage()))
        {
            StringBuffer tmp = null;
            for (int i = 0; i < mnemonicKeys.length; i++)
            {
                tmp = new StringBuffer();
                tmp.append(options[i]).append("(").append(mnemonicKeys[i])
                        .append(")");
                optionsWithKey[i] = tmp.toString();
            }
            
            return optionsWithKey;
        }
        
        return optionsWithKey;
    }
    
    /**
     * 设置提示信息
     * <p/>
     * 不足35个字符时在末尾用空格补齐
     * 
     * @param message
     */
    private String setMessage(String message)
    {
        if (message == null)
        {
            message = "";
        }
        
        // Appended spaces vanish under trim(), so the loop bound stays fixed and pads the message
        // to 35 trimmed characters. For example, "Done" (4 characters) gets 31 spaces, widening
        // the text area's preferred size for short messages.
        if (message.trim().length() < 35)
        {
            for (int i = 0; i < 35 - message.trim().length(); ++i)
            {
                message += " ";
            }
        }
        return message;
    }
    
    /**
     * 设置对话框图标，未指定图标时按消息类型选择
     * 
     * @param messageType
     * @param icon
     */
    private void initIcon(final int messageType, final Icon icon)
    {
        // An explicit icon wins. Otherwise the message type picks one, and any other type, such as
        // PLAIN_MESSAGE, leaves no icon but still reserves a 32x32 slot.
        if (icon != null)
        {
            this.iconLabel.setIcon(icon);
        }
        else
        {
            switch (messageType)
            {
                case JOptionPane.ERROR_MESSAGE :
                    this.iconLabel.setIcon(this.ICON_ERROR);
                    break;
                case JOptionPane.INFORMATION_MESSAGE :
                    this.iconLabel.setIcon(this.ICON_INFO);
                    break;
                case JOptionPane.WARNING_MESSAGE :
                    this.iconLabel.setIcon(this.ICON_WARN);
                    break;
                case JOptionPane.QUESTION_MESSAGE :
                    this.iconLabel.setIcon(this.ICON_QUESTION);
                    break;
                default:
                    break;
            }
            this.iconLabel.setPreferredSize(new Dimension(32, 32));
        }
    }
    
    protected void closeDialog()
    {
        // Disposing the modal dialog ends its visibility, which lets the caller's code continue
        // and read getValue.
        this.dispose();
    }
    
    protected void btnActionPerform(final ActionEvent e)
    {
        // The command equals the clicked button's label, including any "(K)" suffix, and is
        // compared case-insensitively with each entry of btnOptions.
        String actionCom = e.getActionCommand();
        
        String tmpOption;
        for (int j = 0; j < this.btnOptions.length; j++)
        {
            tmpOption = this.btnOptions[j].toString();
            
            if (tmpOption != null && tmpOption.equalsIgnoreCase(actionCom))
            {
                // The loop does not stop at the first match, so when labels repeat, the last
                // matching index is kept.
                this.returnValue = j;
            }
        }
        
        this.closeDialog();
    }
    
    /**
     * 设置默认按钮
     * 
     * @param initialValue
     */
    private void setDefaultButton(final Object initialValue)
    {
        // With no initial value, no button is given focus.
        if (initialValue == null)
        {
            return;
        }
        
        Component[] components = this.btnPanel.getComponents();
        Component tmpComp = null;
        JButton tmpButton = null;
        for (int i = 0; i < components.length; i++)
        {
            tmpComp = components[i];
            if (tmpComp != null && tmpComp instanceof JButton)
            {
                tmpButton = (JButton)tmpComp;
                String btnAction = tmpButton.getActionCommand();
                // The text from the first "(" onward is cut off, so "Cancel(C)" is compared as
                // "Cancel" against initialValue. A label that itself contains "(" is also cut
                // there.
                if (btnAction.indexOf("(") != -1)
                {
                    btnAction = btnAction.substring(0, btnAction.indexOf("("));
                }
                if (btnAction.equalsIgnoreCase(initialValue.toString()))
                {
                    tmpButton.requestFocus();
                }
            }
        }
    }
    
    /**
     * 返回选择的按钮序号，未选择时为-1
     */
    public int getValue()
    {
        // Returns -1 when the dialog closed by Escape, by the window close button, or with no
        // matching label.
        return this.returnValue;
    }
    
}
