/*
 * Queues trace tasks and walks through them one at a time in a single modal dialog owned by the
 * main frame. Callers add tasks with addTask and then call startShow, which puts the first queued
 * task's title into the message text. The switch, close and cancel actions, and closing the
 * window, each act on the head of the queue and then call showNext. showNext drops that head and
 * shows the next task. When the queue empties, the list is cleared and the dialog disposed, while
 * the static instance is kept and reused by later calls.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.service.trace.tracemgr.TraceTask;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Overload control dialog for trace tasks<br>
 * 
 */
public final class OverloadControlDlg extends JDialog
{
    /**
     * the "do not ask again" check box
     */
    private  JCheckBox showDlgNextTimeCheckBox = new JCheckBox();

    /**
     * Switch to.
     */
    private JButton switchToBtn = new JButton();

    /**
     * Cancel.
     */
    private JButton cancelBtn = new JButton();

    /**
     * Close Task.
     */
    private JButton closeTaskBtn = new JButton();

    /**
     * the text area of this dialog
     */
    JTextArea msgTextArea = new JTextArea();

    /**
     * the task on trace
     */
    private TraceTask traceTask = null;

    /**
     * the dialog of overload
     */
    private OverloadControlDlg overloadDlg = null;

    /**
     * the id of the help
     */
    private static final String HELP_ID = "LMT.trace.overloadControlDlg";

    /**
     * the list of task which are traced
     */
    private List taskList = null;

    /**
     * the initialize capacity of list
     */
    private static final int INIT_TASK_NUM = 10;

    /**
     * the single instance of this dialog
     */
    private static OverloadControlDlg instance = null;

    /**
     * @return the single instance of  <code>OverloadControlDlg</code>
     */
    public static synchronized OverloadControlDlg getInstance()
    {
        // Lazy creation under the class lock, so concurrent callers all get the same dialog;
        // instance is only assigned here and is never reset, even after dispose.
        if(null == instance)
        {
            instance = new OverloadControlDlg();
        }
        return instance;
    }

    /**
     * constructor of OverloadControlDlg.
     */
    private OverloadControlDlg()
    {
        // Modal, with the main frame as owner, so the show() call in startShow blocks its caller
        // while the dialog is up.
        super(FrameworkUtilities.getMainFrame(), TraceRes.getInstance().strOverloadDlgTitle, true);
        // Used for centering and for binding the help key in jbInit; showNext clears it once the
        // queue is empty.
        overloadDlg = this;
        try
        {
            // A failure while building or placing the components is only traced in the catch
            // below, so the instance is still created and returned, possibly incomplete.
            jbInit();
            pack();
            setResizable(false);
            ScreenToolKit.centerLocateToScreen(overloadDlg);
            ScreenToolKit.setDefaultButtons(getRootPane(), this.switchToBtn, this.cancelBtn);
        }
        catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
    }

    /**
     * method use to draw the dilog
     * 
     * @throws Exception exceptiong throw when draw the dialog fail.
     */
    private void jbInit() throws Exception
    {
        JPanel mainPanel = new JPanel();
        GridBagLayout mainPanelGridBagLayout = new GridBagLayout();
        GridBagLayout thisDlgGridBagLayout = new GridBagLayout();
        mainPanel.setLayout(mainPanelGridBagLayout);
        this.showDlgNextTimeCheckBox.setText(TraceRes.getInstance().strDoNotAskAgain);
        // Ticking the box changes the overload flag of the current task only; see
        // showDlgNextTime_actionPerformed.
        this.showDlgNextTimeCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showDlgNextTime_actionPerformed();
            }
        });
        this.showDlgNextTimeCheckBox.setMnemonic('N');
        this.showDlgNextTimeCheckBox.requestFocus(true);

        this.switchToBtn.setMaximumSize(new Dimension(60, 21));
        this.switchToBtn.setMinimumSize(new Dimension(60, 21));
        this.switchToBtn.setPreferredSize(new Dimension(60, 21));
        this.switchToBtn.setSize(80, 21);
        this.switchToBtn.setText(TraceRes.getInstance().strSwitchTo);
        this.switchToBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                switchToBtn_actionPerformed();
            }
        });
        this.switchToBtn.setMnemonic('s');

        this.cancelBtn.setMaximumSize(new Dimension(60, 21));
        this.cancelBtn.setMinimumSize(new Dimension(60, 21));
        this.cancelBtn.setPreferredSize(new Dimension(60, 21));
        this.cancelBtn.setText(TraceRes.getInstance().strCancel);
        this.cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelBtn_actionPerformed();
            }
        });

        this.closeTaskBtn.setMaximumSize(new Dimension(60, 21));
        this.closeTaskBtn.setMinimumSize(new Dimension(60, 21));
        this.closeTaskBtn.setPreferredSize(new Dimension(60, 21));
        this.closeTaskBtn.setText(TraceRes.getInstance().strCloseTask);
        this.closeTaskBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeTaskBtn_actionPerformed();
            }
        });
        this.closeTaskBtn.setMnemonic('C');
        this.switchToBtn.setSize(100, 21);
        this.cancelBtn.setSize(80, 21);
        this.closeTaskBtn.setSize(100, 21);
        this.msgTextArea.setBackground(Color.gray);
        this.msgTextArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        this.msgTextArea.setBackground(mainPanel.getBackground());
        //set this component read only
        this.msgTextArea.setEditable(false);
        this.msgTextArea.setLineWrap(true);
        this.msgTextArea.setFocusable(false);
        // Message area fills rows 0 and 1 across all four columns, the check box sits in row 2,
        // and the buttons share row 3: switch over columns 0 and 1, close in column 2, cancel in
        // column 3. The ipadx values 44 and 22 widen the buttons past their 60-pixel preferred
        // width.
        mainPanel.add(this.showDlgNextTimeCheckBox, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 15), 0, 0));
        mainPanel.add(this.switchToBtn, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(9, 15, 20, 0), 44, 0));
        mainPanel.add(this.closeTaskBtn, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 4, 20, 4), 44, 0));
        mainPanel.add(this.cancelBtn, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 20, 20), 22, 0));
        mainPanel.add(this.msgTextArea, new GridBagConstraints(0, 0, 4, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 15, 10, 15), 0, 0));
        getContentPane().setLayout(thisDlgGridBagLayout);
        getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 11, 3), 0, 17));
        // Enter acts as switch and Escape as cancel when the dialog itself holds key focus; both
        // go through the same handlers as the buttons.
        this.addKeyListener(new KeyListener()
        {

            public void keyPressed(KeyEvent e)
            {
                ;
            }

            public void keyReleased(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    switchToBtn_actionPerformed();
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    cancelBtn_actionPerformed();
                }
            }

            public void keyTyped(KeyEvent e)
            {
                ;
            }
        });
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Switching off the default close operation here stops the close from hiding the
                // dialog. showNext then decides, disposing only when no tasks remain, so closing
                // the window behaves like cancel.
                OverloadControlDlg.this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                showNext();
            }

            public void windowOpened(WindowEvent e)
            {
                //when the dialog opens, check if Terminal is lock
                if (FrameworkUtilities.getTerminalManager().isTerminalLocked())
                {
                    // Deferred to the event queue so it runs after this dialog has appeared;
                    // reshowing a visible lock or unlock dialog puts it back above this modal
                    // dialog.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            if (FrameworkUtilities.getTerminalManager().theLockDialog.isShowing())
                            {
                                FrameworkUtilities.getTerminalManager().theLockDialog.setVisible(false);
                                //show the lock dialog again so it stays in front
                                FrameworkUtilities.getTerminalManager().theLockDialog.setVisible(true);
                            }

                            if (FrameworkUtilities.getTerminalManager().theUnlockDialog.isShowing())
                            {
                                FrameworkUtilities.getTerminalManager().theUnlockDialog.setVisible(false);
                                //show the unlock dialog again so it stays in front
                                FrameworkUtilities.getTerminalManager().theUnlockDialog.setVisible(true);
                            }
                        }
                    });
                }
            }
        });
        HelpManager.getInstance().enableHelpKey(overloadDlg.getRootPane(), HELP_ID);
    }

    /**
     * Switch to the task.
     */
    public void switchToBtn_actionPerformed()
    {
        // Acts on the head of the queue, which is the task whose message is on screen; with no
        // queued task the button only advances.
        if(null != this.taskList && 0 < this.taskList.size())
        {
            this.traceTask = (TraceTask) this.taskList.get(0);
            this.traceTask.activeTaskWindow();
        }
        showNext();
    }

    /**
     * Cancel the dialog
     */
    public void cancelBtn_actionPerformed()
    {
        showNext();
    }

    /**
     * close the task.
     */
    public void closeTaskBtn_actionPerformed()
    {
        // Same head-of-queue rule as switching, but the task's window is closed instead of
        // activated.
        if(null != this.taskList && 0 < this.taskList.size())
        {
            this.traceTask = (TraceTask) this.taskList.get(0);
            this.traceTask.closeTaskWindow();
        }
        showNext();
    }

    /**
     * next task of the trace.
     */
    private void showNext()
    {
        // Removes the handled head, then shows the new head if there is one. Example with tasks A
        // and B queued: handling A leaves [B] and startShow displays B; handling B leaves [], so
        // the second check clears the list and disposes the dialog. A null list makes both checks
        // a no-op.
        if(null != this.taskList && 0 < this.taskList.size())
        {
            this.taskList.remove(0);
            startShow();
        }
        if(null != this.taskList && 0 == this.taskList.size())
        {
            // Clearing the list lets the next addTask start a fresh queue.
            this.taskList = null;
            this.overloadDlg = null;
            dispose();
        }
    }

    /**
     * shows the dialog for the first task in the list
     */
    public void startShow()
    {
        // Does nothing when no task is queued, so addTask has to come first.
        if (null != this.taskList && 0 < this.taskList.size())
        {
            this.traceTask = (TraceTask) this.taskList.get(0);
            this.msgTextArea.setText(getDialogMsg(TraceRes.getInstance().strOverloadControlMsg, this.traceTask.getTraceTaskStruct().sTaskTitleInfo));
            // Reset for every task, because the check box state belongs to the task shown, not to
            // the dialog.
            this.showDlgNextTimeCheckBox.setSelected(false);
            // Repacked so the dialog size follows the new message text.
            pack();
            //set control's default focus
            this.switchToBtn.requestFocus();
            show();
        }
    }

    /**
     * sets whether the overload dialog is shown again for the current task.
     */
    public void showDlgNextTime_actionPerformed()
    {
        // A ticked box stores false on the task and an unticked one stores true. It targets the
        // task most recently stored in traceTask, normally the one on screen.
        this.traceTask.setShowOverloadDlgFlg(!this.showDlgNextTimeCheckBox.isSelected());
    }

    /**
     * @param strKey the key
     * @param fileName the file name
     * @return the message of the dialog.
     */
    private String getDialogMsg(String strKey, String fileName)
    {
        // The resource string is used as a MessageFormat pattern with the task title as argument
        // {0}. For a pattern such as "Task {0} is overloaded" and the title "T1", the result is
        // "Task T1 is overloaded". Single quotes in the pattern follow MessageFormat quoting
        // rules.
        MessageFormat format = new MessageFormat(strKey);
        Object[] args =
        {
            fileName
        };

        return format.format(args);
    }

    /**
     * add the task
     * 
     * @param task task on trace
     */
    public void addTask(TraceTask task)
    {
        // The list is created on first use and accepts duplicates. Adding shows nothing, so
        // callers follow with startShow.
        if(null == this.taskList)
            this.taskList = new ArrayList(INIT_TASK_NUM);
        this.taskList.add(task);
    }
}
