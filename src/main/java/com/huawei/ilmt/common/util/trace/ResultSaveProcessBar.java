/*
 * Shows a modal progress dialog while a worker thread saves explained results, and lets the user
 * cancel. The worker calls startProcessBar with the total, then setValue repeatedly, then
 * endProcessBar. setValue throttles updates, creates the dialog and shows it on the Swing event
 * thread, and queues Update tasks that set the bar's percentage there. Cancelling through the
 * button or the window close asks the optional ActionOfProcessBar to confirm, then disposes the
 * dialog and sets a volatile flag the worker can poll with isCanceled.
 */
package com.huawei.ilmt.common.util.trace;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ResultSaveProcessBar {

  private JDialog dialog = null;
  private ProcessBarPanel processBarPanel = null;

  //进度条总数
  private int totalNum = 0;
  //开始时间
  private long startTime = 0;
  //进度条开始显示的时间（ms）
  private long afterTimeToDisplay = 0;

  //进度条是否已经开始显示
  private boolean isShowing = false;
  //用户是否取消进度条
  private volatile boolean isCanceled = false;

  //当前数值
  private int currNum = -1;
  private Frame owner = null;
  private String title = null;
  //进度条最大值的固定参数
  private static final int MAX_PROGRESS_VALUE = 100;
  //进度条显示信息
  private String strBarInfo = null;
  /**
   * Last percentage computed by setValue, from 0 to 100 while values stay within the total.
   */
  private int iCurrRate = 0;

  private ActionOfProcessBar action = null;

  public ResultSaveProcessBar(Frame owner, String title) {
    this.owner = owner;
    this.title = title;
    processBarPanel = new ProcessBarPanel();
  }

  public ResultSaveProcessBar(Frame owner, String title, String strBarInfo) {
    this.owner = owner;
    this.title = title;

    // Must be assigned before the panel is built, because the panel's constructor reads strBarInfo
    // for its label. A null value falls back to the "processBarInfo" resource.
    this.strBarInfo = strBarInfo;
    processBarPanel = new ProcessBarPanel();
  }

  public boolean isCanceled() {
    return isCanceled;
  }

  /**
   * 启动进度条控件，使之接收setValue()代表的当前值，此方法需要且在setValue()之前被调用，<br>
   * 如果在start()未被调用前调用setValue()其结果是不确定的。
   *
   * @param totalNum
   */
  public void startProcessBar(int totalNum) {
    // The elapsed time from here is compared with afterTimeToDisplay when the first update passes
    // the throttle.
    startTime = System.currentTimeMillis();
    this.totalNum = totalNum;
  }

  public JDialog getDialog() {
    return dialog;
  }

  /**
   * 设置的currNum为当前值参数
   *
   * @param currNum
   */
  public void setValue(double currNum) {



                // Every call, including ones skipped below, pauses the caller about 20 ms. An
                // interrupt is only logged and the method carries on.
                try {
                  Thread.sleep(20);
                }
                catch (InterruptedException ex) {
                  DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
                }
    //进度累计差值小于总数的1/100时不更新进度条
    {
      //当前值不大于3时不做此判断
      if (3 < currNum) {
        // Compares against the last accepted value, not the last call. With totalNum 1000 the step
        // is 10: after 50, a call with 55 returns early and one with 60 goes through. With
        // totalNum under 100 the step is 0. Values of 3 or less always pass.
        int num = (int)(currNum - this. currNum);
        if (num < totalNum / 100) {
          return;
        }
      }
    }
    //判断是否该显示进度条
    if (! isShowing) {
      isShowing = true;
      long currTime = System.currentTimeMillis();
      long durTime = currTime - startTime;
      if (durTime >= afterTimeToDisplay) {
        // Shown through invokeLater because setVisible on a modal dialog blocks its calling thread
        // until the dialog closes. On the event thread, the worker keeps running and queued
        // updates are still processed.
        dialog = processBarPanel.createDialog(owner, title);
        //在事件线程中显示进度条
        Runnable run = new Runnable() {
          public void run() {
            if (null != dialog) {
              dialog.setVisible(true);
            }
          }
        };
        SwingUtilities.invokeLater(run);

      }
    }

    this.currNum = (int)currNum;

    // Uses double arithmetic because currNum is a double, so 250 of 1000 gives 25 rather than 0
    // from integer division.
    iCurrRate = (int) (currNum / totalNum * 100);

    SwingUtilities.invokeLater(new Update(iCurrRate));

  }

  /**
   * 在结果保存结束后，调用此方法。
   */
  public void endProcessBar() {
    // The 100% update is queued and given time to run before the dialog is disposed. Afterwards
    // the instance holds no panel, so later setValue calls no longer move any bar.
    showEndState();
    if (null != dialog) {
      dialog.dispose();
    }
    ExplainManager.getInstance().resetIFinishedProgress();
    ExplainManager.getInstance().setSavingProTxt(false);
    dialog = null;
    processBarPanel = null;
    owner = null;
  }

  /**
   * Runs on the event thread from the cancel button or the window close. When the hook's doCancel
   * returns false, nothing changes and the dialog stays open.
   */
  private synchronized void cancelProcessBar() {
    if (action != null) {
      if (! action.doCancel()) {
        return;
      }
    }
    if (null != dialog) {
      dialog.dispose();
    }
    //手动结束保存结果时将保存标识取消
    ExplainManager.getInstance().setSavingProTxt(false);
    dialog = null;
    processBarPanel = null;
    owner = null;
    // Set last. Update tasks still queued see it and leave the bar alone, and the worker sees it
    // through isCanceled.
    isCanceled = true;
  }

  private class Update implements Runnable {
    private int num = -1;

    public Update(int num) {
      this.num = num;
    }

    /**
     * Runs on the event thread and does nothing once cancelled or after ending or cancelling has
     * dropped the panel.
     */
    public void run() {
      if (isCanceled()) {
        return;
      }
      if (null != processBarPanel) {
        processBarPanel.setValue(num);
      }
    }
  }

  //显示100%
  private void showEndState() {
    SwingUtilities.invokeLater(new Update(100));
    try {
      // A thread joining itself cannot finish, so this waits the full 100 ms unless interrupted.
      // That gives the queued 100% update a chance to run before the dialog is disposed.
      Thread.currentThread().join(100);
    }
    catch (InterruptedException ex) {
    }
    ;

  }

  private class ProcessBarPanel
      extends JPanel {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel centerPanel = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel noteLabel = new JLabel();
    private JProgressBar progressBar = new JProgressBar();
    private JButton cancelBtn = new JButton();
    private JDialog dialog = null;

    public ProcessBarPanel() {
      try {
        jbInit();
      }
      catch (Exception e) {
        DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
      }
      // The bar runs from 0 to 100, so Update values are percentages.
      progressBar.setMinimum(0);
      progressBar.setMaximum(MAX_PROGRESS_VALUE);

      ScreenToolKit.setDefaultButtons(ProcessBarPanel.this,
                                      cancelBtn,
                                      cancelBtn);
    }

    /**
     * Reuses an existing dialog and makes it a fixed 380 by 130 modal window centred on the owner.
     * Both the close box and the cancel button lead to cancelProcessBar.
     */
    public JDialog createDialog(Frame owner, String title) {
      if (null == dialog) {
        dialog = new JDialog(owner, title);
      }
      Container contentPane = dialog.getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(this, BorderLayout.CENTER);
      dialog.setSize(380, 130);
      dialog.setResizable(false);
      dialog.setModal(true);
      dialog.setLocationRelativeTo(owner);

      dialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          cancelProcessBar();
        }
      });
      ActionListener listener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          cancelProcessBar();
        }
      };
      cancelBtn.addActionListener(listener);
      return dialog;
    }

    /**
     *
     * @param num int 当前值
     */
    public void setValue(int num) {
      progressBar.setValue(num);
    }

    private void jbInit() throws Exception {
      this.setLayout(borderLayout1);
      flowLayout1.setHgap(15);
      flowLayout1.setVgap(20);
      centerPanel.setLayout(gridBagLayout1);

      if(null == strBarInfo ) {
        noteLabel.setText(ExplainManager.getResourceStr("processBarInfo"));
      } else {
        noteLabel.setText(strBarInfo);
      }

      cancelBtn.setPreferredSize(new Dimension(80, 21));
      cancelBtn.setSize(80, 21);
      cancelBtn.setMaximumSize(new Dimension(80, 21));
      cancelBtn.setMinimumSize(new Dimension(80, 21));
      cancelBtn.setText(ExplainManager.getResourceStr("cancelStr"));
      progressBar.setStringPainted(true);

      this.add(centerPanel, BorderLayout.CENTER);
      // Label (row 0) and bar (row 1) stretch horizontally, while the cancel button (row 2) keeps
      // its 80 by 21 size and is centred.
      centerPanel.add(noteLabel,
                      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL
                                             , new Insets(10, 10, 10, 10), 0,
                                             0));
      centerPanel.add(progressBar,
                      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL
                                             , new Insets(0, 10, 10, 10), 0,
                                             0));
      centerPanel.add(cancelBtn,
                      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE
                                             , new Insets(0, 0, 10, 0), 0, 0));

    }
  }

  /**
   * 用于演示进度条的显示效果
   *
   * @param args String[]
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("");
    frame.setSize(500, 500);
    frame.setVisible(true);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    ResultSaveProcessBar rsp = new ResultSaveProcessBar(frame, "title", "aaa");
    rsp.startProcessBar(100);

    // With a total of 100 the throttle step is 0, so all 100 values update the bar, which takes
    // about 2 seconds at 20 ms per call.
    for (int i = 0; 100 > i; i++) {
      rsp.setValue(i);
    }

    rsp.endProcessBar();
  }

  public void setAction(ActionOfProcessBar action) {
    this.action = action;
  }

}
