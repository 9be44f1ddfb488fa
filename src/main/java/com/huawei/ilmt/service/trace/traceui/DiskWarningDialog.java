/*
 * Shows a non-modal warning made of a read-only, word-wrapped message in an etched panel above one
 * OK button that closes the dialog. The constructor lays out the components through jbInit,
 * appends the message, and centers the dialog on its owner, logging any failure instead of
 * throwing it. The button reaches jButton1_actionPerformed through a separate adapter class.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * 功能描述:    创建磁盘空间预警框
 *
 */
public class DiskWarningDialog extends JDialog {

    /**
     * The gridbaglayout.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JTextArea jTextArea1 = new JTextArea();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton jButton1 = new JButton();
    private static final String EMPTY_SPACE = "";
    /**
     * This one instance is the layout of the content pane and both panels; GridBagLayout keeps
     * constraints per component.
     */
    GridBagLayout gridBagLayout = new GridBagLayout();

    /**
     * 功能描述:  创建DiskWarningDialog窗体.
     *
     * @param owner     框架窗体
     * @param title     窗体上显示的标题
     * @param message   窗体上显示的消息          
     * @throws HeadlessException  无图形环境时抛出
     */
    public DiskWarningDialog(
            Frame owner,
            String title,
            String message)
            throws HeadlessException {
        // false makes the dialog non-modal, so showing it does not block the caller.
        super(owner, title, false);

        try {
            jbInit();

            // The message is appended after jbInit so that the wrapping and read-only settings
            // already apply.
            jTextArea1.append(message);
            // Centering comes after jbInit has set the 300x150 size, since the location is
            // computed from the dialog's size; with a null owner, Swing centers the dialog on the
            // screen.
            this.setLocationRelativeTo(owner);
        } catch (Exception e) {
            DebugTracerWrap.trace(
                    DebugTracer.EXCEPTION,
                    e, "[Trace] Dialog initialization error.");
        }
    }


    /**
     * 功能描述:  创建 DiskWarningDialog 框架默认使用空消息构造一个对话框。
     */
    public DiskWarningDialog() {
        // Builds a dialog with no owner or title and an empty message.
        this(null, null, EMPTY_SPACE);
    }

    /**
     * 功能描述  对对象的属性进行初始化,并将其与面板部件添加
     */
    private void jbInit() {

        this.getContentPane().setLayout(gridBagLayout);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(gridBagLayout);
        jPanel1.setMinimumSize(new Dimension(100, 30));
        jPanel1.setPreferredSize(new Dimension(100, 50));
        jPanel2.setMinimumSize(new Dimension(104, 34));
        jPanel2.setPreferredSize(new Dimension(74, 30));
        jButton1.addActionListener(new DiskWarningDialog_jButton1_actionAdapter(this));
        this.getContentPane().setBackground(SystemColor.control);
        // Giving the text area the button background makes it look like a label rather than an
        // input field.
        jTextArea1.setBackground(UIManager.getColor("Button.background"));
        jTextArea1.setFont(new Font("宋体", Font.PLAIN, 12));
        jTextArea1.setDoubleBuffered(false);
        jTextArea1.setToolTipText("");
        jTextArea1.setEditable(false);
        // Without wrapping, a long message would run past the fixed width.
        jTextArea1.setLineWrap(true);
        jTextArea1.setSelectedTextColor(Color.white);
        // Each panel fills its row. A weighty of 1.0 gives the message panel all extra height, while
        // the button panel's 0.0 gives it none.
        this.getContentPane().add(jPanel1, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0
                , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jTextArea1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 20, 10, 20), 0, 0));
        jPanel2.setLayout(gridBagLayout);

        this.getContentPane().add(jPanel2, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0
                , GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
        jButton1.setText("OK");
        jButton1.setMinimumSize(new Dimension(70, 20));
        jButton1.setPreferredSize(new Dimension(70, 20));
        // NONE keeps the button at its 70x20 size, centered in its panel.
        jPanel2.add(jButton1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // setSize is used instead of pack, so the dialog stays 300x150 whatever the message
        // length.
        this.setSize(new Dimension(300, 150));
        this.setResizable(false);

    }

    /**
     * 功能描述:  按钮的事件监听
     *
     * @param e  动作的事件
     */
    final void jButton1_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
