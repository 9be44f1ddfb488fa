/*
 * Builds the options page that DefaultSetting shows for message output and idle locking: an output
 * group with auto-scroll and window-style boxes and a max-line field limited to 30–3000, and a
 * lock group with a disable-locking box and a minutes field limited to 1–35000. The constructor
 * runs jbInit, which lays out the controls and fills them from the terminal manager's idle time
 * and from the module registered as "mainoutputbarmanager". Key and action listeners call
 * DefaultSetting.notifyChange so the settings manager learns whether the page holds unapplied
 * edits. DefaultSetting reads the package-visible controls in apply, then calls updateData, and
 * calls initLockTime again to throw away edits.
 */
package com.huawei.iview.framework.outputmanagement;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: DefaultSettingPanel</p>
 */
public class DefaultSettingPanel extends JPanel {
  /**
   * Upper bound, in minutes, accepted by lockTimeTextField.
   */
  private static final int DEFAULT_MAX_LIMIT_VALUE = 35000;

  /**
   * Lower bound for lockTimeTextField, so a typed lock time of 0 is never valid; zero is reached
   * only through the disable-locking box.
   */
  private static final int DEFAULT_MIN_LIMIT_VALUE = 1;

  /**
   * Idle time used by initLockTime only when no terminal manager can be found, which makes the
   * field show 100 with locking enabled.
   */
  private static final int DEFAULT_INTERVAL = 100;

  /**
   * Shadow colour of the etched borders drawn around both groups.
   */
  private static final Color COLOR_SHADOW = new Color(148, 145, 140);

  /**
  * resource support
  */
  static ResourceBundle res = ResourceBundle
      .getBundle("com.huawei.iview.framework.outputmanagement.SettingRes");

  /**
   * panel for lock group
   */
  private JPanel lockSettingPanel = new JPanel();

  /**
   * lock time title border
   */
  private TitledBorder lockTimeTitledBorder = new TitledBorder(res
      .getString("IdleTimeSettingPanel_MAIN_FRAME_LOCKTIME"));

  /**
   * no lock checkbox
   */
  JCheckBox noLockCheckBox = new JCheckBox();

  /**
   * uniLabel "Minute(s)"
   */
  private JLabel unitLabel = new JLabel();

  /**
   * this label is only a place holder
   */
  private JLabel emptyLabel = new JLabel(" "); //$NON-NLS-1$

  /**
   * Owning settings module, used for module lookups and for reporting changes; the test main
   * passes null.
   */
  DefaultSetting defaultSetting = null;

  private JPanel parentPanel = new JPanel(null);

  
  /**
   * Constructor
   */
  public DefaultSettingPanel(DefaultSetting defaultSetting) {
    // Must be assigned before jbInit, because jbInit reaches initLockTime, which calls back into
    // defaultSetting.
    this.defaultSetting = defaultSetting;
    try {
      jbInit();

    }
    catch (Exception exception) {
      // Construction failures are traced rather than thrown, so a failure partway through jbInit
      // leaves the remaining controls unconfigured.
      DebugTracer.trace(exception);
    }
  }

  /**
   * getting lock time from timer.
   * <P>
   * <b>When</b><BR>
   * auto lock group setting module is loading
   * <P>
   */
  protected void initLockTime() {
    // getting time from termianlManager if any
    int idleTime = DefaultSettingPanel.DEFAULT_INTERVAL;

    // Each call repeats the module lookup, which may return null, hence the check before reading
    // the idle time.
    if (defaultSetting.getTerminalMananger() != null) {
      idleTime = defaultSetting.getTerminalMananger().getIdleTime();
    }

    // Saved so that clearing the disable-locking box can put the previous minutes back into the
    // field.
    oldTimeInterval = String.valueOf(idleTime);

    //fill in the values.
    if (idleTime <= 0) {
      // An idle time of zero or less means locking is off, matching apply, which stores 0 when the
      // box is ticked; for example 0 gives a ticked box and an empty, disabled field.
      isNoneDelayEnabled = true;

      noLockCheckBox.setSelected(true);

      lockTimeTextField.setText(""); //$NON-NLS-1$

      lockTimeTextField.setEnabled(false);

      sCurrentDelay = ""; //$NON-NLS-1$
    }
    else {
      // For example an idle time of 15 gives an unticked box and an enabled field showing "15".
      isNoneDelayEnabled = false;

      noLockCheckBox.setSelected(false);

      sCurrentDelay = String.valueOf(idleTime);

      lockTimeTextField.setText(sCurrentDelay);

      lockTimeTextField.setEnabled(true);
    }
  }

  /**
   * Fills the output fields from the output manager.
   */
  private void initOutputSetting() {
    try {
      // A missing or differently typed module makes this throw, and the catch below keeps whatever
      // text the field already held.
      OutputManager output = (OutputManager) ((BaseModule) defaultSetting)
          .getLocalReference("mainoutputbarmanager");

      windowCheckBox.setSelected(output.windowShow);

      autoSrollCheckBox.setSelected(output.isAutomaticScrolls());

      numberSettingField.setText(new Integer(output.getMaxLineNum())
          .toString());
    }
    catch (Exception ex) {
      DebugTracer.trace(ex);
    }
  }

  /**
   * the panel.
   * 
   * @exception Exception
   *                if any.
   */
  private void jbInit() throws Exception {
    windowCheckBox.setOpaque(false);

    // Rebuilds the lock border with an etched line, replacing the plain border made by the field
    // initializer.
    lockTimeTitledBorder = new TitledBorder(BorderFactory
        .createEtchedBorder(Color.white, DefaultSettingPanel.COLOR_SHADOW),
        res.getString("IdleTimeSettingPanel_MAIN_FRAME_LOCKTIME"));

    titledBorder1 = new TitledBorder(BorderFactory
        .createEtchedBorder(Color.white, DefaultSettingPanel.COLOR_SHADOW),
        res.getString("MaxLineNumSetting_Message_Output_Pane"));

    lockSettingPanel.setLayout(xYLayout1);

    lockTextFieldPanel.setLayout(borderLayout2);

    prevLabel.setHorizontalAlignment(JLabel.LEFT);

    lockSettingPanel.add(noLockCheckBox, new XYConstraints(11, 3, 187, -1));

    lockSettingPanel.add(lockTextFieldPanel, new XYConstraints(11, 40, 60, 22));

    lockTextFieldPanel.add(lockTimeTextField, BorderLayout.CENTER);

    lockSettingPanel.add(unitLabel, new XYConstraints(75, 40, 300, 22));

    limitLabel.setText(res.getString("MaxLineNumSetting_LineNumber_Limit"));

    // Kept hidden; the field's tooltip already shows the allowed range.
    limitLabel.setVisible(false);

    outputPanel.setBorder(titledBorder1);

    lockSettingPanel.setBorder(lockTimeTitledBorder);

    //end lock group
    this.setLayout(borderLayout1);

    this.setBorder(new EmptyBorder(0, 20, 20, 20));

//  lock group setting
    noLockCheckBox.setText(res
        .getString("IdleTimeSettingPanel_Disable_Auto_Locking"));

    noLockCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        noLockCheckBox_actionPerformed(e);
      }
    });

    // Fills the lock controls before their key listener is attached, so this initial setText
    // reports no change.
    initLockTime();

    // An empty or unparsable field reads as 0. notifyChange(false) only re-reports the current
    // flag and does not clear an earlier true.
    lockTimeTextField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        // getting the IdleTimeSetting
        if ((lockTimeTextField.getValue()) == (defaultSetting
            .getTerminalMananger().getIdleTime())) {
          defaultSetting.notifyChange(false);
        }
        else {
          defaultSetting.notifyChange(true);
        }
      }
    });

    unitLabel.setText(res.getString("IdleTimeSettingPanel_Main_Frame_Minutes"));

    autoSrollCheckBox.setText(res
        .getString("MaxLineNumSetting_Auto_scroll_while_new"));

    // Any toggle marks the page changed, even one that restores the applied state.
    autoSrollCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        defaultSetting.notifyChange(true);
      }
    });

    outputPanel.setLayout(xYLayout2);

    // Placeholder kept only when initOutputSetting cannot read the output manager.
    numberSettingField.setText("600"); //$NON-NLS-1$

    initOutputSetting();

    // Compares with the value DefaultSetting last applied or loaded; for example typing 500 when
    // 500 is stored reports the current flag instead of setting it.
    numberSettingField
        .addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            if ((numberSettingField.getValue()) == (defaultSetting
                .getMaxLine())) {
              defaultSetting.notifyChange(false);
            }
            else {
              defaultSetting.notifyChange(true);
            }
          }
        });

    windowCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        defaultSetting.notifyChange(true);
      }
    });

    windowCheckBox.setText(res.getString("MaxLineNumSetting_Window_Style"));

    maxLineNumberLabel.setText(res
        .getString("MaxLineNumSetting_Max_line_number_"));

    parentPanel.setLayout(gridBagLayout1);

    // The blank label only adds spacing above the groups.
    this.add(this.emptyLabel, BorderLayout.NORTH);
    this.add(this.parentPanel, BorderLayout.CENTER);

    numberSettingField.setBounds(new Rectangle(14, 80, 126, 22));
    outputPanel.add(autoSrollCheckBox, new XYConstraints(8, 0, 177, 36));
    outputPanel.add(limitLabel, new XYConstraints(141, 74, 194, 22));
    outputPanel.add(numberSettingField, new XYConstraints(8, 74, 124, -1));
    outputPanel.add(windowCheckBox, new XYConstraints(207, 0, 270, 36));
    outputPanel
        .add(maxLineNumberLabel, new XYConstraints(8, 43, 245, 28));
    // Output group in row 0 and lock group in row 1 of a single column; equal weights split any
    // extra height between them.
    parentPanel.add(outputPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
        1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
        new Insets(5, 0, 0, 20), 0, 0));

    parentPanel.add(lockSettingPanel, new GridBagConstraints(0, 1, 1, 1,
        1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 0, 0, 20), 0, 0));

    // Same help ID is stored as a client property and bound to the help key.
    this.putClientProperty("HELP_ID_PROPERTY",
        "iVIEW.Common"); //$NON-NLS-1$
    HelpManager.getInstance().enableHelpKey(this, "iVIEW.Common");
  }

  /**
   * @param e
   *            ActionEvent
   */
  final void noLockCheckBox_actionPerformed(ActionEvent e) {
    // Ticking saves the typed minutes before clearing them; for example "15" is saved, and
    // unticking restores "15" and re-enables the field.
    if (this.noLockCheckBox.isSelected()) {
      lockTimeTextField.setEnabled(false);

      oldTimeInterval = lockTimeTextField.getText();

      lockTimeTextField.setText(""); //$NON-NLS-1$
    }
    else {
      lockTimeTextField.setEnabled(true);

      lockTimeTextField.setText(oldTimeInterval);
    }

    // Every toggle reports a change, without comparing against the terminal manager.
    defaultSetting.notifyChange(true);
  }

  /**
   * @return boolean
   */
  public boolean isNoneDelayEnabled() {
    // Snapshot set by initLockTime and updateData, not the live checkbox state.
    return this.isNoneDelayEnabled;
  }

  /**
   * @return String
   */
  public String getCurrentDelay() {
    return this.sCurrentDelay;
  }

  /**
   * Stores the current lock settings of the panel.
   */
  public void updateData() {
    // Called after a successful apply so the snapshot matches what was just applied.
    this.isNoneDelayEnabled = this.noLockCheckBox.isSelected();

    this.sCurrentDelay = this.lockTimeTextField.getText();
  }

  /**
   * @param args
   *            the arguments.
   */
  public static void main(String[] args) {
    // Standalone preview of the page inside a tabbed pane, with no owning module.
    JFrame frame = new JFrame("test");
    DefaultSettingPanel panel = new DefaultSettingPanel(null);
    frame.getContentPane().setLayout(new BorderLayout());

    JTabbedPane tab = new JTabbedPane();
    frame.getContentPane().add(tab, BorderLayout.CENTER);
    tab.addTab("test", panel);
    frame.setSize(512, 384);
    frame.show();
  }

  /**
   *  to string
   */
  public String oldTimeInterval = null;

  /**
   * True when the last snapshot had locking disabled.
   */
  private boolean isNoneDelayEnabled;

  /**
   * Lock minutes as text from the last snapshot; empty when locking is disabled.
   */
  private String sCurrentDelay;

  /**
   * this checkbox implements auto scrolling when output.
   */
  JCheckBox autoSrollCheckBox = new JCheckBox();

  /**
   * Holds the output group controls at fixed XY positions.
   */
  private JPanel outputPanel = new JPanel();

  /**
   * number setting field.
   */
  IntegerTextField numberSettingField = new IntegerTextField(
      30, 3000);

  /**
   * this checkbox implements if using the window style
   */
  JCheckBox windowCheckBox = new JCheckBox();

  /**
   * this label is for "max line name"
   */
  private JLabel maxLineNumberLabel = new JLabel();

  /**
   * title border for color.
   */
  private TitledBorder titledBorder1;

  private BorderLayout borderLayout1 = new BorderLayout();

  /**
   * this label is for "Limit(30-3000)" tips
   */
  private JLabel limitLabel = new JLabel();

  /**
   * xy layout 2.
   */
  private XYLayout xYLayout2 = new XYLayout();

  /**
   * xy layout 1.
   */
  private XYLayout xYLayout1 = new XYLayout();

  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  /*
   * autoLock group
   */
  /**
   * text field panel.
   */
  private JPanel lockTextFieldPanel = new JPanel();

  /**
   * lock time input.
   */
  IntegerTextField lockTimeTextField = new IntegerTextField(
      DefaultSettingPanel.DEFAULT_MIN_LIMIT_VALUE,
      DefaultSettingPanel.DEFAULT_MAX_LIMIT_VALUE);

  private JLabel prevLabel = new JLabel();

  /**
   * boerder layout2.
   */
  private BorderLayout borderLayout2 = new BorderLayout(3, 0);

}
