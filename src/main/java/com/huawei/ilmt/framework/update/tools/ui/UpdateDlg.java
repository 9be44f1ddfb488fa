/*
 * Shows update progress in a dialog with a title, an info line, a percent progress bar, cancel and
 * details buttons, and a hidden scrolling text area that collects detail lines. Any thread reports
 * progress through addMessage, which runs setValue on the event dispatch thread; null fields and
 * NO_PROCESS_TAG leave the current display unchanged. The cancel button, the Escape key and the
 * window close button all forward to the Action given to setCancleAction, and none of them does
 * anything until enableView(true) enables cancelling. The details button flips blShowDetails, and
 * handleDetailsPanel then shows or hides the text area and repacks the window.
 */
package com.huawei.ilmt.framework.update.tools.ui;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * 更新进度对话框
 */
public class UpdateDlg extends JDialog
{
    /**
     * 显示详细信息
     */
    private boolean blShowDetails;

    /**
     * 是否确认关闭
     */
    private boolean blEnableView;

    /**
     * ESC的注册id
     */
    private static final String escape = "ESCAPE";

    /**
     * 无进度条标识
     */
    public static final int NO_PROCESS_TAG = -1;

    /**
     * 按钮面板
     */
    private JPanel btnPanel = new JPanel();

    /**
     * 取消按钮
     */
    private JButton cancelBtn = new JButton();

    /**
     * 取消按钮动作
     */
    private Action cancelBtnAction = null;

    /**
     * 内容面板布局
     */
    private GridBagLayout contentGridBayLayout = new GridBagLayout();

    /**
     * 详细信息面板布局
     */
    private BorderLayout detailsBorderLayout = new BorderLayout();

    /**
     * 详细信息按钮
     */
    private JButton detailsBtn = new JButton();

    /**
     * 详细信息面板
     */
    private JPanel detailsPanel = new JPanel();

    /**
     * 信息内容标签
     */
    private JLabel infoLabel = new JLabel();

    /**
     * 详细信息滚动面板
     */
    private JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * 信息及内容面板布局
     */
    private GridBagLayout msgGridBagLayout = new GridBagLayout();

    /**
     * 信息及内容面板
     */
    private JPanel msgPanel = new JPanel();

    /**
     * 信息文本区
     */
    private JTextArea msgTextArea = new JTextArea();

    /**
     * 进度条
     */
    private JProgressBar processBar = new JProgressBar();

    /**
     * 信息标题
     */
    private JLabel tittleLabel = new JLabel();

    /**
     * 更新进度对话框
     */
    public UpdateDlg()
    {
        // The dialog is modal, so making it visible blocks the calling thread until it is hidden;
        // progress must then come from other threads through addMessage.
        this(FrameworkUtilities.getMainFrame(),
             ResourceUitl.getResouce("UIDlgTittle"),
             true);
    }

    /**
     * 更新进度对话框
     * @param frame 对话框的Owner
     * @param strDlgTtitle 对话框标题
     * @param blModal 是否模态
     */
    public UpdateDlg(Frame frame, String strDlgTtitle, boolean blModal)
    {
        // pack() runs after initUI so that the window takes its size from the fixed preferred
        // sizes set there.
        super(frame, strDlgTtitle, blModal);
        initUI();
        pack();
    }

    /**
     * 更新进度对话框
     * @param owner 对话框的Owner
     * @param strDlgTtitle 对话框标题
     * @param blModal 是否模态
     */
    public UpdateDlg(Dialog owner, String strDlgTtitle, boolean blModal)
    {
        // Same setup as the Frame constructor, for a dialog owned by another dialog.
        super(owner, strDlgTtitle, blModal);
        initUI();
        pack();
    }

    /**
     * 添加信息
     * @param strInfo 信息内容
     */
    public void addMessage(String strInfo)
    {
        // Only the info line changes; the title, bar, tooltip and details stay as they are.
        addMessage(null, strInfo, NO_PROCESS_TAG, null, null);
    }

    /**
     * 添加信息
     * @param strInfo 信息内容
     * @param iPrcoess 进度
     * @param strDetails 详细信息
     */
    public void addMessage(String strInfo,
                           int iPrcoess,
                           String strDetails)
    {
        // The title and the progress tooltip are left unchanged.
        addMessage(null, strInfo, iPrcoess, null, strDetails);
    }

    /**
     * 添加信息
     * @param strTittle 标题
     * @param strInfo 信息内容
     * @param iPrcoess 进度
     * @param strProcessToolTip 进度条提示信息
     * @param strDetails 详细信息
     */
    public void addMessage(final String strTittle,
                           final String strInfo,
                           final int iPrcoess,
                           final String strProcessToolTip,
                           final String strDetails)
    {
        // Swing components must be changed on the event dispatch thread, so calls from other
        // threads are queued with invokeLater. Queued updates apply in the order they were posted,
        // but only after addMessage has returned.
        if (SwingUtilities.isEventDispatchThread())
        {
            setValue(strTittle, strInfo, iPrcoess, strProcessToolTip, strDetails);
        }
        else
        {
            // The arguments are final so that this anonymous Runnable can capture them.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    setValue(strTittle,
                             strInfo,
                             iPrcoess,
                             strProcessToolTip,
                             strDetails);
                }
            });
        }

    }

    /**
     * Applies one update; each null argument, and a progress of NO_PROCESS_TAG, keeps the current
     * value of that component.
     */
    private void setValue(String strTittle,
                          String strInfo,
                          int iPrcoess,
                          String strProcessToolTip,
                          String strDetails)
    {
        if (null != strTittle)
        {
            tittleLabel.setText(strTittle);
        }

        if (null != strInfo)
        {
            infoLabel.setText(strInfo);
        }

        if (null != strProcessToolTip)
        {
            processBar.setToolTipText(strProcessToolTip);
        }

        // Any other value goes to the bar, whose default range is 0 to 100.
        if (NO_PROCESS_TAG != iPrcoess)
        {
            processBar.setValue(iPrcoess);
        }

        if (null != strDetails)
        {
            // Details accumulate one per line: adding "a" and then "b" leaves "a\nb\n" in the
            // area.
            msgTextArea.append(new StringBuffer().append(strDetails)
                                                 .append('\n')
                                                 .toString());
        }

    }

    /**
     * 执行取消操作
     */
    private void cancelBtnAction(ActionEvent actionEvent)
    {
        // Used by the Escape key and the window close button; actionEvent is null when the window
        // is closed. Nothing happens until a cancel action is set and enableView(true) has been
        // called.
        if (null != cancelBtnAction && blEnableView)
        {
            cancelBtnAction.actionPerformed(actionEvent);
        }

    }

    /**
     * 设置按钮状态
     * @param blEnabel 是否可以操作
     */
    public void enableView(boolean blEnabel)
    {
        // The flag gates Escape and window closing, while the button's enabled state gates clicks.
        this.blEnableView = blEnabel;
        cancelBtn.setEnabled(blEnabel);
        msgPanel.requestFocus(blEnabel);
        // Focus ends on the details button.
        detailsBtn.requestFocus();
    }

    /**
     * 初始化对话框
     */
    private void initUI()
    {
        // Each dialog starts with its own details state collapsed.
        blShowDetails = false;
        // Cancelling stays off until enableView(true) is called.
        blEnableView = false;
        //信息及内容面板属性设置
        msgPanel.setLayout(msgGridBagLayout);
        // A width of 480 fits the 440-pixel rows below plus their 20-pixel left and right insets.
        msgPanel.setMaximumSize(new Dimension(480, 135));
        msgPanel.setMinimumSize(new Dimension(480, 135));
        msgPanel.setPreferredSize(new Dimension(480, 135));

        //信息属性设置
        infoLabel.setMinimumSize(new Dimension(440, 20));
        infoLabel.setPreferredSize(new Dimension(440, 20));

        tittleLabel.setMinimumSize(new Dimension(440, 20));
        tittleLabel.setPreferredSize(new Dimension(440, 20));

        //进度条属性设置
        processBar.setMinimumSize(new Dimension(440, 20));
        processBar.setPreferredSize(new Dimension(440, 20));
        // The bar starts at 0 and paints its percentage as text, for example "40%" at value 40.
        processBar.setValue(0);
        processBar.setStringPainted(true);

        //取消按钮属性设置
        cancelBtn.setMinimumSize(new Dimension(100, 21));
        cancelBtn.setPreferredSize(new Dimension(100, 21));
        cancelBtn.setText(ResourceUitl.getResouce("UIDlgCancelBtn"));
        // The button stays disabled until enableView(true). A disabled button fires no actions, so
        // its listener needs no blEnableView check.
        cancelBtn.setEnabled(false);
        cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (null != cancelBtnAction)
                {
                    cancelBtnAction.actionPerformed(e);
                }
            }
        });

        //详细信息按钮属性设置
        detailsBtn.setMinimumSize(new Dimension(100, 21));
        detailsBtn.setPreferredSize(new Dimension(100, 21));

        //初始化详细信息面板
        handleDetailsPanel();
        // The handleDetailsPanel call above sets the first label from UIDlgDetailsBtnShow, because
        // blShowDetails is still false.
        detailsBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "UpdateDlg",
                                  "actionPerformed",
                                  new StringBuffer().append("click details Button. showDetails:")
                                                    .append(!blShowDetails)
                                                    .toString());
                // Flips this dialog's flag, then shows or hides the details panel and repacks.
                blShowDetails = !blShowDetails;

                handleDetailsPanel();
            }
        });

        //按钮面板属性设置
        btnPanel.setMinimumSize(new Dimension(440, 23));
        btnPanel.setPreferredSize(new Dimension(440, 23));
        // Glue on both ends centres the two buttons, with a 20-pixel gap between them.
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
        btnPanel.add(Box.createGlue());
        btnPanel.add(cancelBtn);
        btnPanel.add(Box.createRigidArea(new Dimension(20, 10)));
        btnPanel.add(detailsBtn);
        btnPanel.add(Box.createGlue());

        // The four rows stack top to bottom at gridy 0 to 3 (title, info, progress bar, buttons),
        // and each stretches horizontally only.
        msgPanel.add(tittleLabel,
                     new GridBagConstraints(0,
                                            0,
                                            1,
                                            1,
                                            1.0,
                                            0.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(20, 20, 0, 20),
                                            0,
                                            0));
        msgPanel.add(infoLabel,
                     new GridBagConstraints(0,
                                            1,
                                            1,
                                            1,
                                            1.0,
                                            0.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(10, 20, 0, 20),
                                            0,
                                            0));
        msgPanel.add(processBar,
                     new GridBagConstraints(0,
                                            2,
                                            1,
                                            1,
                                            1.0,
                                            0.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(10, 20, 0, 20),
                                            0,
                                            0));
        msgPanel.add(btnPanel,
                     new GridBagConstraints(0,
                                            3,
                                            1,
                                            1,
                                            1.0,
                                            0.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(10, 20, 10, 20),
                                            0,
                                            0));

        //详细信息面板属性设置
        detailsPanel.setMaximumSize(new Dimension(480, 140));
        detailsPanel.setMinimumSize(new Dimension(480, 140));
        detailsPanel.setPreferredSize(new Dimension(480, 140));
        detailsPanel.setLayout(detailsBorderLayout);
        // The panel is hidden at first; handleDetailsPanel toggles it.
        detailsPanel.setVisible(false);
        jScrollPane1.setMaximumSize(new Dimension(480, 140));
        jScrollPane1.setMinimumSize(new Dimension(480, 140));
        jScrollPane1.setPreferredSize(new Dimension(480, 140));
        detailsPanel.add(jScrollPane1, BorderLayout.CENTER);
        // The text area sits in the viewport, so long detail logs scroll inside the fixed 480 by
        // 140 area.
        jScrollPane1.getViewport().add(msgTextArea, null);
        // The area is read-only; text reaches it only through the append in setValue.
        msgTextArea.setEditable(false);

        // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the dialog, not only
        // when msgPanel itself has focus.
        InputMap imap = msgPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = msgPanel.getActionMap();
        imap.put(KeyStroke.getKeyStroke(escape), escape);
        amap.put(escape, new AbstractAction()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                cancelBtnAction(actionEvent);
            }
        });

        //对话框面板设置
        getContentPane().setLayout(contentGridBayLayout);
        // Row 0 keeps its 135-pixel height, with a 10-pixel gap below.
        getContentPane().add(msgPanel,
                             new GridBagConstraints(0,
                                                    0,
                                                    1,
                                                    1,
                                                    1.0,
                                                    0.0,
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 0, 10, 0),
                                                    0,
                                                    0));
        // Only the details row has vertical weight, so it takes any extra height.
        getContentPane().add(detailsPanel,
                             new GridBagConstraints(0,
                                                    1,
                                                    1,
                                                    1,
                                                    1.0,
                                                    1.0,
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(0, 0, 10, 0),
                                                    0,
                                                    0));
        // The constructors call pack() right after initUI, which replaces this size with one
        // computed from the preferred sizes.
        setSize(480, 275);
        setResizable(false);

    }

    /**
     * 覆写处理窗口事件
     * @param e 事件
     */
    protected void processWindowEvent(WindowEvent e)
    {
        // WINDOW_CLOSING is not passed to the superclass, so the default close handling never runs
        // and the close button cannot dismiss the dialog. It only triggers the cancel action once
        // enableView(true) has been called.
        switch (e.getID())
        {
            case WindowEvent.WINDOW_CLOSING:
                //点窗口关闭按钮
                if (blEnableView)
                {
                    cancelBtnAction(null);
                }
                break;
            default:
                super.processWindowEvent(e);
        }
    }

    /**
     * 处理详细信息
     */
    private void handleDetailsPanel()
    {
        // The button text names what the next click will do: hide while details are shown, show
        // while they are hidden.
        if (blShowDetails)
        {
            detailsBtn.setText(ResourceUitl.getResouce("UIDlgDetailsBtnHide"));
        }
        else
        {
            detailsBtn.setText(ResourceUitl.getResouce("UIDlgDetailsBtnShow"));
        }

        detailsPanel.setVisible(blShowDetails);

        // Repacking grows the window by the 140-pixel details panel and its 10-pixel bottom inset
        // when shown, and shrinks it back when hidden.
        pack();
    }

    /**
     * 设置取消动作
     * @param action 取消按钮的动作
     */
    public void setCancleAction(Action action)
    {
        // The action may be set or replaced at any time; cancel requests that arrive while it is
        // null are ignored.
        this.cancelBtnAction = action;
    }

}
