/*
 * Shows a modal dialog for composing either a board test message or a simulated message from
 * hexadecimal CPU and PID numbers and a hexadecimal body. On OK, the selected kind decides which
 * checks run and which struct the framework turns into bytes. Simulated bytes are sent through the
 * handler with a message header, and board test bytes are handed to the handler's
 * getNodeBTransInternalFrame. Each kind keeps its last values in its own SerializationTrans store,
 * which is reloaded when the combo box changes and written on OK. Two PlainDocument subclasses
 * limit what can be typed into the fields.
 */
package com.huawei.lmtiview.service.nodebtest.ui.nodebtrans;

import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;
import com.huawei.lmtiview.service.nodebtest.SerializationTrans;
import com.huawei.lmtiview.service.nodebtest.cdr.BoardTest;
import com.huawei.lmtiview.service.nodebtest.cdr.BoardTestHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.SimuMsgCpuandPid;
import com.huawei.lmtiview.service.nodebtest.cdr.SimuMsgCpuandPidHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dialog owned by the workbench main frame. All its state lives in fields set up by the
 * constructor, so each instance is shown once and is disposed on Cancel, on window close, or on an
 * OK whose checks pass.
 */
public class TransDialog extends JDialog {
    /*
     * input text area for simulation.
     */
    private static final String INPUT_TEXT_AREA_SIMU = "inputTextAreaSimu";

    /*
     * text feild for receive pid of simulation.
     */
    private static final String RECEIVE_PID_TEXT_FIELD_SIMU = "receivepidTextFieldSimu";

    /*
     * text feild for receive cpu of simulation.
     */
    private static final String RECEIVE_CPU_TEXT_FIELD_SIMU = "receivecpuTextFieldSimu";

    /*
     * input text area for board test.
     */
    private static final String INPUT_TEXT_AREA_BOARDTEST = "inputTextAreaBoardTest";

    /*
     * text feild for receive pid of board test.
     */
    private static final String RECEIVE_PID_TEXT_FIELD_BOARDTEST = "receivepidTextFieldBoardTest";

    /*
     * text feild for receive cpu of board test.
     */
    private static final String RECEIVE_CPU_TEXT_FIELD_BOARDTEST = "receivecpuTextFieldBoardTest";

    /*
     * text field for send pid.
     */
    private static final String SEND_PID_TEXT_FIELD = "sendpidTextField";

    /*
     * text field for send cpu.
     */
    private static final String SEND_CPU_TEXT_FIELD = "sendcpuTextField";

    /*
     * combox box field for message type.
     */
    private static final String MESSAGE_TYPE_CMB = "messageTypeCmb";

    /**
     * 一个空格的字符串.
     */
    private static final String STR_SAPCE = " ";

    private static final long serialVersionUID = -9067088525083891099L;
    /**
     * 传牌处理句柄
     */
    private TransMsgInfoHandle handler = null;
    /**
     * 基站信息
     */
    private LmtNEInfo neinfo = null;

    /**
     * 消息类型
     */
    private JComboBox  messageTypeCmb =  new JComboBox();
    /**
     * 消息发送面板
     */
    private JPanel sendPanel = new JPanel(new GridBagLayout());
    /**
     * 消息发送CPU文本域
     */
    private JTextField sendcpuTextField = new JTextField();
    /**
     * 消息发送PID文本域
     */
    private JTextField sendpidTextField = new JTextField();
    /**
     * 消息接收面板
     */
    private JPanel receivePanel = new JPanel(new GridBagLayout());
    /**
     * 消息接收CPU文本域
     */
    private JTextField receivecpuTextField = new JTextField();
    /**
     * 消息接收PID文本域
     */
    private JTextField receivepidTextField = new JTextField();
    /**
     * 消息内容对话框
     */
    private JTextArea inputTextArea = new JTextArea();
    /**
     * 国际化资源
     */
    private NodeBTestRes res = null;

    /**
     * Store for board test values. It also holds the selected message type for both kinds, because
     * loadSeriliaztion reads the type before the kind is known.
     */
    private SerializationTrans componentSerilization = null;
    /**
     * Store for simulated message values, including the sender CPU and PID, which only that kind
     * uses.
     */
    private SerializationTrans componentSerilizationSimu = null;

    /**
     * True when the second combo item, the simulated message, is selected. It is set only in
     * messageTypeCmbActionPerformed and is read by OK handling and by saving to choose the checks,
     * the content layout and the store. It starts false, which matches the board test item that is
     * first in the list.
     */
    private boolean msgtypeflag;


    /**
     * 构造
     *
     * @param msgHandler
     * @param neinfo
     */
    public TransDialog(TransMsgInfoHandle msgHandler, LmtNEInfo neinfo) {
        // The resources are fetched before anything else because the title and every label and
        // message text below come from them.
        super(ImapWorkbench.getInstance().getMainFrame());
        res = NodeBTestRes.getInstance(neinfo);
        this.setTitle(res.getString("TransMsg"));
        this.handler = msgHandler;
        this.neinfo = neinfo;
        // Both store paths join the adapter path for this base station with a data subfolder using
        // a backslash separator. The board test file and the simulated file are separate so that
        // each kind keeps its own values.
        componentSerilization =  new SerializationTrans(res.getAdapterFilePath(neinfo)+"data\\TransMsgDialogSerilizationBoardTest.txt");
        componentSerilizationSimu =  new SerializationTrans(res.getAdapterFilePath(neinfo)+"data\\TransMsgDialogSerilizationSimu.txt");
        // jbInit ends by showing the modal dialog, so the constructor does not return until the
        // dialog is closed.
        jbInit();
    }

    /**
     * Writes the current type and fields to the store of the kind now selected. The receiver
     * fields and body are shared on screen but are written under kind-specific keys, so one kind's
     * values never overwrite the other's. Only the simulated branch writes sender values, because
     * the send panel is disabled for board tests.
     */
    private void saveToSerialization()
    {
        // The type goes to the board test store in both cases because loadSeriliaztion reads it
        // only from there.
        this.componentSerilization.writeComponentData(this.MESSAGE_TYPE_CMB,this.messageTypeCmb.getSelectedItem());
        if (this.msgtypeflag) {
            this.componentSerilizationSimu.writeComponentData(this.SEND_CPU_TEXT_FIELD, this.sendcpuTextField.getText());
            this.componentSerilizationSimu.writeComponentData(this.SEND_PID_TEXT_FIELD,this.sendpidTextField.getText());
            this.componentSerilizationSimu.writeComponentData(this.RECEIVE_CPU_TEXT_FIELD_SIMU, this.receivecpuTextField.getText());
            this.componentSerilizationSimu.writeComponentData(this.RECEIVE_PID_TEXT_FIELD_SIMU,this.receivepidTextField.getText());
            this.componentSerilizationSimu.writeComponentData(this.INPUT_TEXT_AREA_SIMU,this.inputTextArea.getText());
        }else {
            this.componentSerilization.writeComponentData(this.RECEIVE_CPU_TEXT_FIELD_BOARDTEST, this.receivecpuTextField.getText());
            this.componentSerilization.writeComponentData(this.RECEIVE_PID_TEXT_FIELD_BOARDTEST, this.receivepidTextField.getText());
            this.componentSerilization.writeComponentData(this.INPUT_TEXT_AREA_BOARDTEST, this.inputTextArea.getText());
        }
    }


    /**
     * 初始化
     */
    private void jbInit() {
        //设置对话框的Help到《Nodeb连通性测试用户手册》的特定位置
        HelpManager.getInstance().enableHelpKey(getRootPane(), "iLMT.NodeBTest.TransMsg");
        // Content pane rows are fixed by each panel's GridBagConstraints: 0 is the type panel, 1
        // send, 2 receive, 3 body and 4 buttons. The call order below matters only for setup: the
        // send panel is built first so that its children exist before setAllEnable walks it from
        // the combo handler.
        getContentPane().setLayout( new GridBagLayout());
        //消息发送面板
        setSendPanel();
        //消息类型面板
        setTopPanel();
        //消息接收面板
        setReceiverPanel();
        //消息内容面板
        setMsgPanel();

        // Runs after every panel and its document is in place, because restoring the type refills
        // the fields and the body text passes through TransCommandDocument.
        loadSeriliaztion();

        //命令按钮面板
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 12));
        JButton okButton = new JButton(res.getString("OK"));
        JButton cancelButton = new JButton(res.getString("Cancel"));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        //-------------------------OK + 取消按钮--------------------------//
        okButton.setPreferredSize(new Dimension(100,21));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed();
            }
        });

        cancelButton.setPreferredSize(new Dimension(100,21));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButtonActionPerformed(e);
            }
        });
        //------------------------------------------------------------//
        //命令按钮面板
        getContentPane().add(buttonPanel,
                             new GridBagConstraints(0, 4, 1, 1, 1.0,
                                                    0.0,
                                                    GridBagConstraints.SOUTH,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(4, 12, 0, 8), 0, 0));
        //本对话框不允许调节大小
        this.setResizable( false);
        // The close operation is set twice. The later DO_NOTHING_ON_CLOSE wins, and the window
        // listener below performs the dispose instead.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack lays out the preferred sizes, but setSize right after replaces the packed size with
        // a fixed 600 by 440, which stays because resizing is turned off.
        this.pack();
        okButton.requestFocus();
        this.setSize(600, 440);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                dispose();
            }
        });
        ScreenToolKit.setDefaultButtons(okButton, cancelButton);
        ScreenToolKit.centerLocateToScreen(this);
      
        // setModal must come before setVisible. With a modal dialog, setVisible(true) blocks until
        // the dialog is disposed.
        this.setModal(true);
        this.setVisible(true);
    }

    /**
     * Restores the last chosen type only when one was stored. The stored value is the item text
     * taken from the resources, so it selects something only when it equals one of the two items.
     * The handler is called directly so the fields are refilled from the right store even if
     * selecting raises no action event.
     */
    private void loadSeriliaztion()
    {
        if (null != componentSerilization.readComponentData(this.MESSAGE_TYPE_CMB))
        {
            messageTypeCmb.setSelectedItem(componentSerilization.readComponentData(this.MESSAGE_TYPE_CMB));
            messageTypeCmbActionPerformed();
        }
    }

    /**
     * 设置消息内容面板，消息内容为16进制格式
     */
    private void setMsgPanel()
    {
        // The body area uses TransCommandDocument, so anything typed or set through setText is
        // filtered and spaced into hex pairs.
        Border msgBorder = BorderFactory.createEtchedBorder();
        JPanel msgPanel = new JPanel(new BorderLayout());
        msgPanel.setBorder(BorderFactory.createTitledBorder(msgBorder, res.getString("MessageBody"),
                                                            TitledBorder.LEFT,
                                                            TitledBorder.DEFAULT_POSITION));
        JScrollPane inputTextScrollPane = new JScrollPane();
        inputTextScrollPane.setBounds(new Rectangle(12, 22, 460, 238));

        //设置消息内容文本域样式
        inputTextArea.setDocument(new TransCommandDocument());
        // Wrapping by word lets long runs of pairs break at the spaces inserted between them.
        inputTextArea.setLineWrap(true);
        inputTextArea.setWrapStyleWord(true);
        inputTextScrollPane.getViewport().add(inputTextArea);
        msgPanel.add(inputTextScrollPane, BorderLayout.CENTER);

        // Row 3 has weighty 1.0, so this panel takes all the extra height of the fixed-size
        // dialog.
        getContentPane().add(msgPanel,
                             new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
                                                    GridBagConstraints.SOUTH,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(4, 12, 0, 12), 0,
                                                    0));
    }
    /**
     * 设置消息接收面板，只能输入16进制字符
     */
    private void setReceiverPanel()
    {
        //边框样式
        Border receiveBorder = BorderFactory.createEtchedBorder();
        //设置消息接收面板边框
        receivePanel.setBorder(BorderFactory.createTitledBorder(receiveBorder, res.getString("Receive"),
                                                               TitledBorder.LEFT,
                                                               TitledBorder.DEFAULT_POSITION));
        //消息接收CPU提示文本
        JLabel receivecpuLabel = new JLabel(res.getString("CPUNo"));
        //消息接收PID提示文本
        JLabel receivepidLabel = new JLabel(res.getString("PIDNo"));

        //消息接收CPU文本域
        receivecpuTextField.setPreferredSize(new Dimension(120, 20));
        //设置消息接收CPU文本域，只能输入16进制字符
        receivecpuTextField.setDocument(
                new TransCommandDocumentHex(receivecpuTextField));
        //消息接收PID文本域
        receivepidTextField.setPreferredSize(new Dimension(120, 20));
        //设置消息接收PID文本域，只能输入16进制字符
        receivepidTextField.setDocument(
                new TransCommandDocumentHex(receivepidTextField));
        //设置消息接收CPU提示文本大小
        receivecpuLabel.setPreferredSize(new Dimension(80, 20));
        //设置消息接收PID提示文本大小
        receivepidLabel.setPreferredSize(new Dimension(80, 20));
        //添加消息接收CPU提示文本
        receivePanel.add(receivecpuLabel,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(4, 8, 12, 0), 0, 0));
        //添加消息接收CPU文本域
        receivePanel.add(receivecpuTextField,
                         new GridBagConstraints(1, 0, 1, 1,0.5, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH, //缩放
                                                new Insets(4, 0, 12, 60), 0, 0));
        //添加消息接收PID提示文本
        receivePanel.add(receivepidLabel,
                         new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(4, 36, 12, 0), 0, 0));
        //添加消息接收PID文本域
        receivePanel.add(receivepidTextField,
                         new GridBagConstraints(3, 0, 1, 1,0.5 , 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH, //缩放
                                                new Insets(4, 0, 12, 48), 0, 0));
        // Row 2. The receiver fields are used by both kinds, so unlike the send panel this panel
        // is never disabled. Each field's TransCommandDocumentHex holds its own field, because the
        // document checks that field's current length before every insert.
        getContentPane().add(receivePanel,
                             new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.SOUTH,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(4, 12, 0, 12), 0,
                                                    0));
    }
    /**
     * 设置顶部消息类型面板，包含消息类型下拉框
     */
    private void setTopPanel()
    {
        //消息类型提示文本
        JLabel msgTypeLabel = new JLabel(res.getString("MessageType"));
        msgTypeLabel.setPreferredSize(new Dimension(80, 21));
        messageTypeCmb.setPreferredSize(new Dimension(120, 21));
        // The listener is registered before the items are added. The order of the addItem calls
        // sets the indices, 0 for board test and 1 for simulated message, and
        // messageTypeCmbActionPerformed relies on them.
        messageTypeCmb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                messageTypeCmbActionPerformed();
            }
        });
        messageTypeCmb.addItem(res.getString("BoardTest"));
        messageTypeCmb.addItem(res.getString("SimMsg"));
        //顶部消息类型面板
        JPanel topPanel = new JPanel(new GridBagLayout());

        Border topBorder = BorderFactory.createEtchedBorder();
        // The titled border has an empty title, so it gives only the etched frame that matches the
        // other panels.
        topPanel.setBorder(BorderFactory.createTitledBorder(topBorder,"",
                                                            TitledBorder.LEFT,
                                                            TitledBorder.DEFAULT_POSITION));

        topPanel.add(msgTypeLabel,
                     new GridBagConstraints(0, 0, 1, 1,
                                            0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(4, 8, 12, 0), 0, 0));

        topPanel.add(messageTypeCmb,
                     new GridBagConstraints(1, 0, 1, 1,
                                            0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(4, 0, 12, 24), 0, 0));
        // An empty label with weightx 1.0 takes the remaining width, so the type label and combo
        // box stay at the left.
        topPanel.add(new JLabel(), new GridBagConstraints(2, 0, 1, 1,
                                                          1.0, 0.0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.HORIZONTAL,
                                                          new Insets(4, 0, 12, 24), 0, 0));

        getContentPane().add(topPanel, new GridBagConstraints(0, 0, 1, 1,
                                                           1.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(8, 12, 0, 12), 0, 0));
    }
    /**
     * 设置消息发送面板
     */
    private void setSendPanel()
    {

        //边框样式
        Border sendBorder = BorderFactory.createEtchedBorder();
        //消息发送面板边框
        sendPanel.setBorder(BorderFactory.createTitledBorder(sendBorder, res.getString("Send"),
                                                             TitledBorder.LEFT,
                                                             TitledBorder.DEFAULT_POSITION));
        //消息发送CPU提示文本
        JLabel sendcpuLabel = new JLabel(res.getString("CPUNo"));
        //消息发送PID提示文本
        JLabel sendpidLabel = new JLabel(res.getString("PIDNo"));

        //消息发送CPU文本域
        sendcpuTextField.setPreferredSize(new Dimension(120, 20));
        //设置消息发送CPU文本域，只能输入16进制字符
        sendcpuTextField.setDocument(new TransCommandDocumentHex(sendcpuTextField));
        //消息发送PID文本域
        sendpidTextField.setPreferredSize(new Dimension(120, 20));
        //设置消息发送PID文本域，只能输入16进制字符
        sendpidTextField.setDocument(
                new TransCommandDocumentHex(sendpidTextField));
        //设置消息发送CPU提示文本大小
        sendcpuLabel.setPreferredSize(new Dimension(80, 20));
        //设置消息发送PID提示文本大小
        sendpidLabel.setPreferredSize(new Dimension(80, 20));
        //添加消息发送CPU提示文本
        sendPanel.add(sendcpuLabel,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(4, 8, 12, 0), 0, 0));
        //添加消息发送CPU文本域
        sendPanel.add(sendcpuTextField,
                      new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH, //缩放
                                             new Insets(4, 0, 12, 60), 0, 0));
        //添加消息发送PID提示文本
        sendPanel.add(sendpidLabel,
                      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(4, 36, 12, 0), 0, 0));
        //添加消息发送PID文本域
        sendPanel.add(sendpidTextField,
                      new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH, //缩放
                                             new Insets(4, 0, 12, 48), 0, 0));
        // Row 1. setAllEnable disables this whole panel in board test mode.
        getContentPane().add(sendPanel,
                             new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.SOUTH,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(4, 12, 0, 12), 0,
                                                    0));
    }

    /**
     * 当消息类型发生变化时，相关操作.
     */
    public void messageTypeCmbActionPerformed() {
        // Index 1 means simulated. Any other index, including -1 when nothing is selected, means
        // board test.
        msgtypeflag = (1 == messageTypeCmb.getSelectedIndex()) ? true : false;

        // The send panel is enabled only for simulated messages, because board test content
        // carries no sender.
        setAllEnable(msgtypeflag, sendPanel);
        if (msgtypeflag) {
            // Fields are refilled from the store of the newly chosen kind, so switching discards
            // unsaved edits and shows that kind's last saved values. The send fields keep their
            // text when switching to board test.
            sendcpuTextField.setText((String) this.componentSerilizationSimu.readComponentData(this.SEND_CPU_TEXT_FIELD));
            sendpidTextField.setText((String) this.componentSerilizationSimu.readComponentData(this.SEND_PID_TEXT_FIELD));
            receivecpuTextField.setText((String) this.componentSerilizationSimu.readComponentData(this.RECEIVE_CPU_TEXT_FIELD_SIMU));
            receivepidTextField.setText((String) this.componentSerilizationSimu.readComponentData(this.RECEIVE_PID_TEXT_FIELD_SIMU));
            // setText on the body goes through TransCommandDocument, so stored text is stripped
            // and spaced into pairs again.
            inputTextArea.setText((String) this.componentSerilizationSimu.readComponentData(this.INPUT_TEXT_AREA_SIMU));
        }else {
             receivecpuTextField.setText((String) this.componentSerilization.readComponentData(this.RECEIVE_CPU_TEXT_FIELD_BOARDTEST));
            receivepidTextField.setText((String) this.componentSerilization.readComponentData(this.RECEIVE_PID_TEXT_FIELD_BOARDTEST));
            inputTextArea.setText((String) this.componentSerilization.readComponentData(this.INPUT_TEXT_AREA_BOARDTEST));

        }
    }

    /**
     *
     * 设置容器内容enable.
     */
    private void setAllEnable(boolean flag,JComponent c)
    {
        // Recurses through every descendant and casts each one to JComponent, so it needs a
        // container whose whole subtree is Swing components, as the send panel's labels and fields
        // are.
        c.setEnabled(flag);
        Component[] children = c.getComponents();
        for(int i=0; i<children.length;i++)
        {
            setAllEnable(flag, (JComponent)children[i]);
        }
    }

    /**
     * cancel action.
     * @param e e
     */
    void cancelButtonActionPerformed(ActionEvent e) {
        // Closes without saving; only OK writes to the stores.
        this.dispose();
    }

    /**
     * ok action
     */
    void okButtonActionPerformed() {
        // A failed check shows its own error dialog and leaves this dialog open for correction.
        if (msgtypeflag) {
            if (checkSimuInput()) {
                LmtMsgHeader msgHeader = NodeBTransUtilities.getLmtFramework().getMsgHeader(
                        neinfo);
                // The header comes from the framework for this base station. The command ID and
                // timeout are fixed values, and the handler ID is asked from the framework each
                // time.
                msgHeader.CommandID = 0x123d1;
                msgHeader.HandlerID = NodeBTransUtilities.getLmtFramework().
                                      getHandlerID();
                msgHeader.TimeOut = 5;

                // The content is built from the fields before dispose and is the only payload
                // passed to sendCMD.
                byte[] simuContent = getSimuContent();
                this.dispose();

                handler.sendCMD((short) 0x7447, simuContent, msgHeader);
                // The handler reports the outcome through getSendResult right after sendCMD, and
                // zero is treated as success.
                if (handler.getSendResult() != 0) {
                    OptionPane.showMessageDialog(this,
                                                 res.getString(
                                                         "Message_Sent_Fail"),
                                                 res.getString("error"),
                                                 JOptionPane.ERROR_MESSAGE);
                }
                else {
                    OptionPane.showMessageDialog(this,
                                                 res.getString(
                                                         "Message_has_Been_Sent_Successfully"),
                                                 res.getString("info"),
                                                 JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        else {
            if (checkBoardtestInput()) {
                // The board test bytes are not sent here. They are passed with the base station
                // info to the handler, which takes them on to a further frame.
                byte[] boardTestContent = getBoardTestContent();
                this.dispose();
                //进入标准信息发送面板
                handler.
                        getNodeBTransInternalFrame(neinfo, boardTestContent);

            }
        }
        // Saving runs on every OK click, whether or not the checks passed and the dialog was
        // disposed, so rejected input is remembered as well.
        saveToSerialization();

    }

    /**
     * 获取仿真消息发送struct.
     * @return
     */
    private byte[] getSimuContent() {
        // Builds the simulated message bytes. The four hex fields become ints, each
        // space-separated body token becomes one byte, and the framework serialises the holder.
        final int HEX = 16;
        //获取消息发送出去相关信息
        String sendcpuNo = sendcpuTextField.getText();
        String sendpidNo = sendpidTextField.getText();
        //获取消息被接收相关信息
        String receivecpuNo = receivecpuTextField.getText();
        String receivepidNo = receivepidTextField.getText();
        //
        long numsendcpuNo = Long.parseLong(sendcpuNo, HEX);
        long numsendpidNo = Long.parseLong(sendpidNo, HEX);
        long numreceivecpuNo = Long.parseLong(receivecpuNo, HEX);
        long numreceivepidNo = Long.parseLong(receivepidNo, HEX);
        //获取用户发送的消息
        String[] textArray = inputTextArea.getText().trim().split(STR_SAPCE + "+");

        // Trimming first keeps split from giving an empty leading token, and splitting on one or
        // more spaces gives one token per byte; for example, 'ab 01 ff' gives three tokens.
        byte[] msgBody = new byte[textArray.length];
        for (int i = 0; i < msgBody.length; i++) {
            // The cast keeps the low eight bits, so 'ff' parses to 255 and is stored as -1. The
            // body reaching here has a non-zero, even digit count.
            msgBody[i] = (byte) Integer.parseInt(textArray[i], HEX);
        }
        //封装进入struct
        SimuMsgCpuandPid textData =
                new SimuMsgCpuandPid( (int) numsendcpuNo, (int) numsendpidNo, (int) numreceivecpuNo,
                                     (int) numreceivepidNo, msgBody);
        SimuMsgCpuandPidHolder textDataHolder = new SimuMsgCpuandPidHolder(textData);
        //struct2Byte转换
        byte[] textBytes = NodeBTransUtilities.getLmtFramework().struct2Byte(textDataHolder);
        return textBytes;

    }
/**
 * 获取板级测试消息struct
 * @return
 */
    private byte[] getBoardTestContent() {
        final int HEX = 16;
        // Assumed token layout: tokens 0 and 1 are the command code, tokens 2 to 5 the user ID,
        // and tokens from 6 on the body. checkBoardTestMessageLength ensures at least 12 digits,
        // which is six pair tokens.
        final int LENGTH_OF_COMCODE = 2;
        final int START_OF_USERID = 2;
        final int LENGTH_OF_USERID = 4;

        //获取消息被接收相关信息
        String receivecpuNo = receivecpuTextField.getText();
        String receivepidNo = receivepidTextField.getText();
        //
        long numreceivecpuNo = Long.parseLong(receivecpuNo, HEX);
        // Receiver values follow the same parsing as in getSimuContent: at most eight hex digits
        // each, cut to int when the struct is built.
        long numreceivepidNo = Long.parseLong(receivepidNo, HEX);
        //获取用户发送的消息
        String[] textArray = inputTextArea.getText().trim().split(STR_SAPCE + "+");

        //根据消息,获取comcode
        short cmdcode = (short) Integer.parseInt(textArray[0] + textArray[1], HEX);
        //根据消息,获取userid
        String tmpStr = "";
        // Tokens are joined as text before parsing. For example, '01' and '02' give 0x0102, which
        // is 258 as a short, and four tokens '00 00 00 07' here give the user ID 7.
        for (int i = 0; i < LENGTH_OF_USERID; i++) {
            tmpStr += textArray[i + START_OF_USERID];
        }

        // 'ffffffff' parses to 4294967295, and the int cast when building the struct turns it into
        // -1.
        long dwUserId = Long.parseLong(tmpStr, HEX);
        //消息
        byte[] msgBody = new byte[textArray.length - LENGTH_OF_COMCODE - LENGTH_OF_USERID];
        // The body length is the token count minus six, so exactly six tokens give an empty array.
        // For example, '01 02 00 00 00 07 aa bb' gives command 0x0102, user ID 7 and body {0xaa,
        // 0xbb}.
        for (int i = 0; i < msgBody.length; i++) {
            msgBody[i] = (byte) Integer.parseInt(textArray[LENGTH_OF_COMCODE + LENGTH_OF_USERID + i], HEX);
        }
        //封装进入struct
        BoardTest textData =
                new BoardTest( (int) numreceivecpuNo, (int) numreceivepidNo, cmdcode, (int) dwUserId,
                              msgBody);
        BoardTestHolder textDataHolder = new BoardTestHolder(textData);
        //struct2Byte转换
        byte[] textBytes = NodeBTransUtilities.getLmtFramework().struct2Byte(textDataHolder);
        return textBytes;

    }


    /**
     * simu消息发送检查.
     * @return
     */
    private boolean checkSimuInput() {
        // Sender, receiver and body are checked in that order. The && stops at the first failure,
        // so at most one error dialog appears.
        return checkSender() && checkReceiver() && checkInputText();
    }

    /**
     * 板级测试消息发送检查.
     * @return
     */
    private boolean checkBoardtestInput() {
        // Board test skips the sender and runs the length check last, after the body has been
        // confirmed non-empty and even.
        return checkReceiver() && checkInputText() && checkBoardTestMessageLength();
    }
    /**
     * 如果是板级测试消息，检查消息体是否包含CPUNO PID LEN
     * @return
     */
    private boolean checkBoardTestMessageLength()
    {

        // Counts hex digits with spaces removed. Twelve digits is six bytes: the two command code
        // bytes plus the four user ID bytes read by getBoardTestContent.
        final int LENGTH_OF_BORADTEST_MESSAGE = 12;
        if (inputTextArea.getText().replaceAll(" ", "").length()<LENGTH_OF_BORADTEST_MESSAGE)
        {
            OptionPane.showMessageDialog(this,
                                         res.getString(
                                                 "messagebodylengthmustmorethan6bytes"),
                                         res.getString("info"),
                                         JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * 检查消息内容.
     * @return
     */
    private boolean checkInputText() {
        final int LENGTH_OF_BYTE = 2;
        // Spaces are removed before counting because TransCommandDocument inserts them, so an
        // empty or all-space body is rejected here.
        if (null == inputTextArea.getText() || inputTextArea.getText().replaceAll(" ", "").length() == 0) {
            OptionPane.showMessageDialog(this,
                                         res.getString(
                                                 "messagebodymustgiveavalue"),
                                         res.getString("info"),
                                         JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else {
            // An odd digit count cannot form whole bytes; for example, 'ab c' has three digits and
            // is rejected.
            if (inputTextArea.getText().replaceAll(" ", "").length() % LENGTH_OF_BYTE != 0) {
                OptionPane.showMessageDialog(this,
                                             res.getString(
                                                     "A_Byte_Must_Be_with_two_Number"),
                                             res.getString("info"),
                                             JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else {
                return true;
            }
        }
    }

    /**
     * 判断接收方信息是否合法
     * @return boolean
     */
    private boolean checkReceiver() {
        // Only emptiness is checked. The hex-only document and the eight-character limit already
        // keep the text parseable by Long.parseLong in base 16.
        String receivecpuNo = receivecpuTextField.getText();
        String receivepidNo = receivepidTextField.getText();
        if (null == receivecpuNo || receivecpuNo.equals("")) {
            OptionPane.showMessageDialog(this,
                                         res.getString(
                                                 "receiveCpuNoMustGiveAValue"),
                                         res.getString("info"),
                                         JOptionPane.ERROR_MESSAGE);

            return false;
        }
        else if (null == receivepidNo || receivepidNo.equals("")) {
            OptionPane.showMessageDialog(this,
                                         res.getString(
                                                 "receivePidNoMustGiveaValue"),
                                         res.getString("info"),
                                         JOptionPane.ERROR_MESSAGE);
            return false;

        }
        return true;
    }

    /**
     *  判断发送方信息是否合法
     * @return boolean
     */
    private boolean checkSender() {
        // Same rule as checkReceiver, applied to the sender fields, which only the simulated kind
        // checks.
        String sendcpuNo = sendcpuTextField.getText();
        String sendpidNo = sendpidTextField.getText();
        if (null == sendcpuNo || sendcpuNo.equals("")) {
            OptionPane.showMessageDialog(this,
                                         res.getString("sendcpuNomustgiveavalue"),
                                         res.getString("info"),
                                         JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else if (null == sendpidNo || sendpidNo.equals("")) {
            OptionPane.showMessageDialog(this,
                                         res.getString("sendpidNomustgiveavalue"),
                                         res.getString("info"),
                                         JOptionPane.ERROR_MESSAGE);
            return false;

        }
        return true;
    }

    /**
     * 16进制文本域，仅能输入0-9或A-F的字符，且输入的总字符（含刚输入的）长度不能超过最大限制.
     */
    class TransCommandDocumentHex extends PlainDocument {
        private static final long serialVersionUID = 3345157353283766872l;
        /**
         * The field reference lets insertString see the field's current text length before each
         * insert.
         */
        private JTextField textField;
        
        public TransCommandDocumentHex(JTextField textField) {
            this.textField = textField;
        }

        /**
         * 在指定位置执行字符插入.
         * @param offset int
         * @param str String
         * @param att AttributeSet
         */
        public void insertString(int offset, String str,
                                 AttributeSet att) {
           // The limit counts the current text plus the trimmed insert. For example, seven digits
           // plus a pasted 'ab' makes 9, and the whole insert is dropped.
           final int LENGTH_OF_INPUT = 8;
            //超出最大限制，直接返回
            if (textField.getText().length()+str.trim().length() > LENGTH_OF_INPUT) {
                return;
            }
            else if (null == str || str.trim().length() != 1)
            {
                //含有非16进制字符时不插入,直接返回
                boolean flag = false;
                // Multi-character, empty or whitespace-only inserts are taken whole or not at all.
                // Every character of the untrimmed string must be a hex digit after lowercasing,
                // so a paste containing spaces is dropped.
                for (int i = 0; i < str.length(); i++) {
                    char charAt = str.toLowerCase().charAt(i);
                    if (!isNumOrAlpha(charAt)) {
                        flag = true;
                        break;

                    }

                }
                if (!flag)
                {
                    try {
                        super.insertString(offset, str, att);
                    }
                    catch (BadLocationException ex) {
                        ex.printStackTrace();
                    }
                }
                // Returning here keeps the single-character path below from running for these
                // inserts.
                return;
            }

            // For a one-character insert, the first character of the untrimmed string is tested
            // after lowercasing, so both 'A' and 'a' are accepted.
            char charAt = str.toLowerCase().charAt(0);

            if (!isNumOrAlpha(charAt))
                return;

            try {
                super.insertString(offset, str, att);
            }
            catch (BadLocationException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * 发送内容文本域，仅能输入16进制字符
     */
    class TransCommandDocument extends PlainDocument {

        private static final long serialVersionUID = 6317172011616521389l;

        public TransCommandDocument() {
            super();
        }

        /**
         * 在指定位置执行字符插入（仅限16进制字符）.
         * @param offset int
         * @param str String
         * @param att AttributeSet
         */
        public void insertString(int offset, String str,
                                 AttributeSet att) {
            // Digits and inserted spaces follow a fixed cycle of three positions: positions 0 and
            // 1 hold digits, 2 a space, 3 and 4 digits, and so on.
            final int LENGTH_OF_BTYE_AND_SPACE = 3;

            // Hyphens, line breaks and spaces are removed first, so pasted text is reduced to bare
            // digits and then spaced again below.
            str = str.replaceAll("-|\n|\r|NodeBTestRes.LINE_SEPERATOR| ", "");


            // After stripping, the text must be one or more hex digits. An insert that was only
            // separators, such as a typed space, or that holds any other character is dropped
            // whole.
            if (str == null || !str.matches("\\p{XDigit}+")) {
                return;
            }

            int currentOffSet = offset;

            for (int i = 0; i < str.length(); i++) {
                String tempInsert = str.substring(i, i + 1);
                //每两个字符后加空格
                if ( currentOffSet > 1 && (currentOffSet + 1) % LENGTH_OF_BTYE_AND_SPACE == 0) {
                    tempInsert = " " + tempInsert;
                }
                try {
                    super.insertString(currentOffSet, tempInsert, att);

                }
                catch (BadLocationException ex) {
                    ex.printStackTrace();
                }
                // Advancing by the inserted length, one or two characters, keeps the next digit's
                // position in step with any space just added.
                currentOffSet+=tempInsert.length();
            }

        }
    }
    
    //判断字符合法性
    private boolean isNumOrAlpha(char charAt)
    {
        // Accepts only digits and lowercase a to f, so callers lowercase each character before
        // testing it.
        final char ALPHA_A = 'a';
        final char ALPHA_F = 'f';
        final char NUM_0 = '0';
        final char NUM_9 = '9';
        return ( charAt >= NUM_0 && charAt <= NUM_9)||( charAt >= ALPHA_A && charAt <= ALPHA_F );
    }
}
