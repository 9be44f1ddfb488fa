/*
 * Modal dialog for editing three output configurations, each in its own OutputCfgPanel built from
 * the output manager's OutputCfgInfo and iView OutputConfig at the same index. The constructor
 * reads the manager's state and jbInit builds the tabs; the second and third panels are shown only
 * when the manager reports performance or debug loaded, but all three panels always exist. The OK
 * path checks and collects every panel, writes the results back to the manager and the iView
 * configs, saves to XML and disposes. The cancel path (button, Escape, window close) calls
 * cancelChange on every panel and disposes.
 */
package com.huawei.ilmt.framework.dialog;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.framework.entity.OutputCfgInfo;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.LmtOutputManager;
import com.huawei.ilmt.framework.panel.OutputCfgPanel;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.iview.framework.outputmanagement.OutputConfig;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * the dialog of LMT's Output Manager Config
 * 
 */
public class OutputConfigDlg extends JDialog
{
    /**
	 * LmtOutputManager instance
	 */
    private LmtOutputManager outputManager;

    /**
     * Size of panelArray and of the info arrays built in doOkAction; jbInit reads indices 0 to 2
     * of the manager's OutputCfgInfo and iView config arrays, so both must hold at least three
     * entries.
     */
    private static final int OUTPUT_CFG_COUNT = 3;

    /**
     * panelArray
     */
    private OutputCfgPanel[] panelArray = new OutputCfgPanel[OUTPUT_CFG_COUNT];

    /**
     * JButton instance
     */
    private JButton okButton = null;

    /**
     * JButton instance
     */
    private JButton cancelButton = null;

    /**
     * Holds only the panels whose kind is loaded, so a tab index need not match a panelArray
     * index; doOkAction therefore matches panels by component, not by index.
     */
    private JTabbedPane tabbedPane1;

    /**
     * iView Output Configs
     */
    private OutputConfig[] iviewOutputConfigs = null;

    /**
     * OutputConfigDlg
     */
    public OutputConfigDlg()
    {
        // Modal and owned by the main frame, so the caller blocks until OK or cancel disposes the
        // dialog.
        super(FrameworkUtilities.getMainFrame(), Constant.getString("OCP_title"), true);
        outputManager = FrameworkManager.getInstance().getOutputManager();
        // Fetched once; doOkAction later writes auto-scroll and max line into these entries by
        // index.
        iviewOutputConfigs = outputManager.getIviewOutputConfigs();
        // Binds the help key on the root pane to this dialog's help topic for the default NE.
        ExHelpManager.getInstance().enableHelpKey(this.getRootPane(),CommunicateUtil.getDefaultNeInfo(),"iLMT.Common.OutputConfigDialog");
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                switch (we.getID())
                {
                case WindowEvent.WINDOW_CLOSING: {
                    setVisible(false);
                    // A synthetic, non-null ActionEvent is passed because doCancelAction returns
                    // at once on null and would then skip reverting the panels.
                    doCancelAction(new ActionEvent(we.getSource(), we.getID(), null));
                    dispose();
                    break;
                }
                default: {
                    break;
                }
                }
            }
        });
        // Any failure while building the UI is only traced, so the dialog can still be shown with
        // whatever jbInit managed to build.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
        	DebugTracer.trace(DebugTracer.EXCEPTION, "OutputConfigDlg", "OutputConfigDlg", e.toString());
        }
    }

    private void jbInit()
    {
        tabbedPane1 = new JTabbedPane();
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        OutputCfgInfo[] outputCfg = outputManager.getOutputCfgInfo();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OutputConfigDlg", "jbInit()", "enter method.");
        // Each panel receives its stored info, this dialog, and the iView config at the same
        // index.
        panelArray[0] = new OutputCfgPanel(outputCfg[0], this, iviewOutputConfigs[0]);
        panelArray[1] = new OutputCfgPanel(outputCfg[1], this, iviewOutputConfigs[1]);
        panelArray[2] = new OutputCfgPanel(outputCfg[2], this, iviewOutputConfigs[2]);
        this.setResizable(false);
        getContentPane().setLayout(new BorderLayout());
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        cancelButton = new JButton();
        cancelButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        cancelButton.setText(Constant.getString("OCD_cancel"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doCancelAction(e);
            }
        });
        okButton = new JButton();
        okButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        okButton.setText(Constant.getString("OCD_ok"));
        // Releasing Enter or Backspace while OK has focus commits. An Enter press caught by the
        // window-level ENTER binding moves focus to OK, so the following release lands here.
        okButton.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                if (KeyEvent.VK_ENTER == e.getKeyCode() || KeyEvent.VK_BACK_SPACE == e.getKeyCode())
                {
                    doOkAction();
                }
            }
        });

        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doOkAction();
            }
        });
        // Empty labels with a fixed 12-pixel width, placed west and east as side margins around
        // the tabs.
        JLabel westLabel = new JLabel();
        JLabel eastLabel = new JLabel();
        westLabel.setMaximumSize(new Dimension(12, 0));
        westLabel.setMinimumSize(new Dimension(12, 0));
        westLabel.setPreferredSize(new Dimension(12, 0));
        eastLabel.setMaximumSize(new Dimension(12, 0));
        eastLabel.setMinimumSize(new Dimension(12, 0));
        eastLabel.setPreferredSize(new Dimension(12, 0));
        getContentPane().add(tabbedPane1, BorderLayout.CENTER);

        tabbedPane1.add(panelArray[0], Constant.getString("OCD_maintaince"));
        // Tabs are added conditionally, but hidden panels are still checked, collected and
        // cancelled like visible ones.
        if (outputManager.isPerformanceLoaded())
        {
            tabbedPane1.add(panelArray[1], Constant.getString("OCD_performance"));
        }
        if (outputManager.isDebugLoaded())
        {
            tabbedPane1.add(panelArray[2], Constant.getString("OCD_debug"));
        }

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        okButton.setMaximumSize(new Dimension(80, 21));
        okButton.setMinimumSize(new Dimension(80, 21));
        okButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setMaximumSize(new Dimension(80, 21));
        cancelButton.setMinimumSize(new Dimension(80, 21));
        cancelButton.setPreferredSize(new Dimension(80, 21));
        // Both buttons share grid cell 0,0. Cancel takes the spare width and sits 12 pixels from
        // the right edge; its 80-pixel width plus its 4-pixel left inset gives 96, which is OK's
        // right inset, so OK ends exactly where Cancel's left inset begins.
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(12, 12, 12, 96), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(12, 4, 12, 12), 0, 0));

        getContentPane().add(westLabel, BorderLayout.WEST);
        getContentPane().add(eastLabel, BorderLayout.EAST);
        // Centering here uses the unpacked size; it is repeated after pack once the real size is
        // known.
        ScreenToolKit.centerLocateToScreen(this);
        JPanel contentpanel = (JPanel) this.getContentPane();
        // WHEN_IN_FOCUSED_WINDOW makes Escape and Enter work whichever child component has focus.
        InputMap imap = contentpanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = contentpanel.getActionMap();
        if ((null == imap) || (null == amap))
        {
            //get the input map or action map failed
        }
        else
        {
            imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
            amap.put("ESCAPE", new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doCancelAction(e);
                }
            });
        }

        if ((null == imap) || (null == amap))
        {
            //get the input map or action map failed
        }
        else
        {
            imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
            amap.put("ENTER", new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Enter only moves focus to OK; committing happens in OK's key listener on
                    // release.
                    okButton.requestFocus();
                }
            });
        }
        this.pack();
        ScreenToolKit.centerLocateToScreen(this);

    }

    /**
     * doOkAction
     */
    private void doOkAction()
    {
        // Fresh info objects, one per table name, that the panels fill in; stored settings change
        // only if every panel passes.
        OutputCfgInfo[] infoArray = new OutputCfgInfo[OUTPUT_CFG_COUNT];
        infoArray[0] = new OutputCfgInfo(outputManager.getTableName(0));
        infoArray[1] = new OutputCfgInfo(outputManager.getTableName(1));
        infoArray[2] = new OutputCfgInfo(outputManager.getTableName(2));
        int index;
        int iPanelIndex = 0;
        // If the selected component matches no panel, iPanelIndex stays 0 and the first panel is
        // checked first.
        for (index = 0; index < OUTPUT_CFG_COUNT; index++)
            if (panelArray[index] == tabbedPane1.getSelectedComponent()) iPanelIndex = index;
        int[] collectOrder = new int[OUTPUT_CFG_COUNT];
        collectOrder[0] = iPanelIndex;
        int iCollectOrderLenght = collectOrder.length;
        // Builds the order panels are collected in: the selected tab first, then the other indices
        // ascending. For example, with panel 1 selected the order is {1, 0, 2}.
        for (int i = 1, j = 0; (i < iCollectOrderLenght) && (j < OUTPUT_CFG_COUNT); j++)
            if (j != iPanelIndex) collectOrder[i++] = j;

        // Each pass runs checkMaxLine on the next panel in the order before collecting it, so the
        // first pass checks the selected tab. A failed check or a false from collectInfo returns early,
        // which leaves the dialog open and saves nothing.
        for (int orderIndex = 0; orderIndex < iCollectOrderLenght; orderIndex++)
        {
            iPanelIndex = collectOrder[orderIndex];
            try
            {
                panelArray[iPanelIndex].checkMaxLine();
            }
            catch (OperationException e)
            {
                // Shows the failing panel's tab before the message so the user sees which settings
                // to correct.
                tabbedPane1.setSelectedComponent(panelArray[iPanelIndex]);
                e.displayMessage(this);
                return;
            }
            // collectInfo gets its own index, the tab pane, its target info and all panels; a
            // false return aborts the commit with nothing saved.
            if (!panelArray[iPanelIndex].collectInfo(iPanelIndex, tabbedPane1, infoArray[iPanelIndex], panelArray))
                return;
        }
        // Reached only after all three panels passed both the line check and collection.
        outputManager.setOutputCfgInfo(infoArray);
        // Copies each panel's auto-scroll flag and max line count into the iView config at the
        // same index, including panels whose tab is hidden.
        for (index = 0; index < OUTPUT_CFG_COUNT; index++)
        {
            iviewOutputConfigs[index].setAutoScroll(panelArray[index].isAutoScrollCheckBox());
            iviewOutputConfigs[index].setMaxLineNum(panelArray[index].getMaxLine());
        }
        // Persisted only after both the manager's info and the iView configs are updated.
        outputManager.saveDataToXML();
        setVisible(false);
        dispose();
    }

    private void doCancelAction(ActionEvent e)
    {
        // A null event neither hides the dialog nor reverts any panel.
        if (null == e)
        {
            return;
        }
        setVisible(false);
        // Every panel, visible or not, discards its edits before the dialog is disposed.
        for (int i = 0; i < panelArray.length; i++)
        {
            panelArray[i].cancelChange();
        }
        dispose();
    }

    /**
     * get Tabbed Pane
     * 
     * @return tabbed Pane
     */

    public JTabbedPane getTabbedPane()
    {
        // Returns the pane that holds only the loaded panels, so tab positions can differ from
        // panelArray indices.
        return tabbedPane1;
    }
}
