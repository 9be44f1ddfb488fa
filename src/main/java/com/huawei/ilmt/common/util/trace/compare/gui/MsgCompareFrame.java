/*
 * Shows two trace messages side by side in a Swing frame for comparison; when either selection
 * holds more than one message, each side also gets a table of the selected messages above its
 * message panel. The constructor and both updateFrame overloads follow the same path:
 * updateFrmDisplay takes the panels and labels from the pair, buildRelative and
 * buildExplainPanelRelationship couple scrolling and divider positions between the two sides, and
 * then the center area and button row are rebuilt. Button behaviour comes from shared listener
 * singletons and factories, and addButtonActionListener swaps listeners rather than adding them,
 * so repeated rebuilds do not stack handlers. The divider positions of the table/message splits
 * are remembered in leftPanelDivision and rightPanelDivision so that switching pairs keeps the
 * user's layout. Closing by window close or Escape restores the left message's internal frame
 * state, hides the frame and drops the table references.
 */
package com.huawei.ilmt.common.util.trace.compare.gui;

import com.huawei.ilmt.common.util.trace.compare.control.action.CmpTableListSelectionListener;
import com.huawei.ilmt.common.util.trace.compare.control.action.CompareActionListener;
import com.huawei.ilmt.common.util.trace.compare.control.action.NextPairCompareActionListener;
import com.huawei.ilmt.common.util.trace.compare.control.action.PreviousPairCompareActionListener;
import com.huawei.ilmt.common.util.trace.compare.factory.ShowDiffBtnActionListenerFactory;
import com.huawei.ilmt.common.util.trace.compare.factory.ShowDiffBtnStatusObserverFactory;
import com.huawei.ilmt.common.util.trace.compare.inf.ButtonStatusObsInterface;
import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.resource.CompareResource;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MsgCompareFrame extends JFrame
{

    /**
     * Root panel of the content pane; initFrame puts centerSplitPanel in its center.
     */
    private JPanel mainPanel = new JPanel();

    /**
     * Horizontal split between the left and right halves; initFrame gives it a resize weight of
     * 0.5, so extra width is shared equally.
     */
    private JSplitPane centerSplitPanel = new JSplitPane();

    private BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Button row at the bottom of the frame; createButtonPanel clears and refills it on every
     * rebuild.
     */
    private JPanel buttonPanel = new JPanel();

    /**
     * Holds leftFilePathPanel at NORTH and, at CENTER, either the message panel itself
     * (single-message mode) or leftSplitPane1 (table mode).
     */
    private JPanel leftCenterPanel = new JPanel();

    private JPanel rightCenterPanel = new JPanel();

    private BorderLayout borderLayout2 = new BorderLayout();

    /**
     * Read-only field showing the left message number and file name; its tooltip shows the full
     * path.
     */
    private JTextField leftFilePath = new JTextField();

    private BorderLayout borderLayout3 = new BorderLayout();

    private JTextField rightFilePath = new JTextField();

    /**
     * Wraps leftFilePath so it can be re-added at NORTH after leftCenterPanel.removeAll().
     */
    private JPanel leftFilePathPanel = new JPanel(new BorderLayout());

    private JPanel rightFilePathPanel = new JPanel(new BorderLayout());

    /**
     * The initial empty panel here is replaced by panelPair.getLeftPanel() in updateFrmDisplay,
     * which runs before initFrame adds this field to the layout.
     */
    private JPanel leftMsgPanel = new JPanel(new BorderLayout());

    private JPanel rightMsgPanel = new JPanel(new BorderLayout());

    /**
     * left panel first split panel.
     */
    private JSplitPane leftSplitPane1;

    /**
     * right panel first split panel.
     */
    private JSplitPane rightSplitPane1;

    /**
     * Pair currently shown; set by updateFrmDisplay and updateCenterPanel and read by
     * createButtonPanel and closeFrame.
     */
    private CmpPairInformation panelPair;

    /**
     * Created only when either side has more than one message; createButtonPanel(true) reads both
     * tables, so they must be set before it runs.
     */
    private CmpTable leftTable;

    private CmpTable rightTable;

    private CompareResource compareRes = CompareResource.getInstance();

    private JButton previousButton = new JButton();

    private JButton nextButton = new JButton();

    private JButton compareButton = new JButton();

    private JButton previousPairButton = new JButton();

    private JButton nextPairButton = new JButton();

    /**
     * Set from outside through setDataChangedStatus; the next time the window is activated, a
     * notice is shown, the frame is hidden and the flag is cleared.
     */
    private boolean bDataSourceChanged = false;

    /**
     * Last known pixel position of the divider between the left table and the left message panel;
     * it starts at 70, is updated by the resize listeners from updateSplitPanelDivision, and is
     * reapplied when split panes are built or refilled.
     */
    private int leftPanelDivision = 70;

    private int rightPanelDivision = 70;

    /**
     * Tags passed to updateSplitPanelDivision to choose which remembered division a resize writes
     * to.
     */
    private static final int LEFT_SPLIT_PANEL = 0;

    private static final int RIGHT_SPLIT_PANEL = 1;

    public MsgCompareFrame(CmpPairInformation panelPair, SelectedMsgInfoStruct[] leftCmpMsgArray,
        SelectedMsgInfoStruct[] rightCmpMsgArray)
    {
        HelpManager.getInstance().enableHelpKey(getRootPane(), "welcome");
        // updateFrmDisplay must run before initFrame, because initFrame adds leftMsgPanel and
        // rightMsgPanel, and those fields are only taken from the pair here.
        updateFrmDisplay(panelPair);
        buildRelative(panelPair);
        try
        {
            initFrame();
        }
        catch (Exception e)
        {
            // A failure during layout setup is logged at level 4 and construction continues, so
            // the frame can still be created with a partly built layout.
            CompareUtil.log(4, getClass().getName(), "MsgCompareFrame()", e.toString());
        }

        // Example: arrays of length 1 and 1 keep the message panels placed directly by initFrame;
        // lengths 1 and 3 take the else branch, which builds tables for both sides.
        if ((leftCmpMsgArray.length <= 1) && (rightCmpMsgArray.length <= 1))
        {
            createButtonPanel(false);
        }
        else
        {
            leftTable = createMsgTable(leftCmpMsgArray);
            rightTable = createMsgTable(rightCmpMsgArray);
            updateCenterPanel(panelPair, leftTable, rightTable);
            /*
             * Update the association of spilt pane
             */
            buildRelationshipOfSpilt(leftSplitPane1, rightSplitPane1);
            createButtonPanel(true);
        }

        addWindowListener(new WindowAdapter()
        {

            public void windowClosing(WindowEvent e)
            {
                closeFrame();
            }

            public void windowActivated(WindowEvent e)
            {
                // The dialog is deferred with invokeLater so it opens after the activation event
                // has been handled; clearing the flag makes the notice appear once, and the frame
                // is only hidden here, not released through closeFrame.
                if (bDataSourceChanged)
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {

                        public void run()
                        {
                            OptionPane.showMessageDialog(MsgCompareFrame.this,
                                CompareUtil.getMessage("INFO.DATASOURCECHANGED"));
                            setVisible(false);
                            bDataSourceChanged = false;
                        }
                    });

                }
            }
        });

        // The post-processor is registered on the global focus manager and so sees key events from
        // every window; isFrameActive limits the Escape handling to this frame.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(new KeyEventPostProcessor()
        {

            public boolean postProcessKeyEvent(KeyEvent e) {
                if ((e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    && (e.getID() == KeyEvent.KEY_PRESSED)
                    && isFrameActive()) {
                    closeFrame();
                }

                // Returning false lets any other post-processors still handle the event.
                return false;
            }
        });

        buildExplainPanelRelationship(panelPair);

        HelpManager.getInstance().enableHelpKey(getRootPane(), "iLMT.Tracereview.MessageCompare");
    }

    /**
     * Applies only when both sides are ExplainPanel instances, as isMsgExplainedOK guards the
     * casts below; it mirrors the divider of each bottom split pane onto the other side.
     */
    private void buildExplainPanelRelationship(CmpPairInformation panelPair)
    {
        if (panelPair.isMsgExplainedOK())
        {
            final ExplainPanel leftMsgPanel = (ExplainPanel) panelPair.getLeftPanel();
            final ExplainPanel rightMsgPanel = (ExplainPanel) panelPair.getRightPanel();

            // getPropertyChangeListeners returns every listener on the pane, so this clears all of
            // them, not only the ones added here, before the mirroring pair is attached again.
            removeAllPropertyChangeListener(leftMsgPanel.getBottomSplitPane());
            removeAllPropertyChangeListener(rightMsgPanel.getBottomSplitPane());

            leftMsgPanel.getBottomSplitPane().addPropertyChangeListener(new PropertyChangeListener()
            {

                public void propertyChange(PropertyChangeEvent evt)
                {
                    // Example: dragging the left divider to 200 sets the right one to 200; the
                    // echoed event then sets the left one to its current value 200, and since an
                    // equal value fires no change event, the exchange stops.
                    if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals(evt.getPropertyName()))
                    {
                        rightMsgPanel.getBottomSplitPane().setDividerLocation(
                            leftMsgPanel.getBottomSplitPane().getDividerLocation());
                    }
                }
            });

            rightMsgPanel.getBottomSplitPane().addPropertyChangeListener(new PropertyChangeListener()
            {

                public void propertyChange(PropertyChangeEvent evt)
                {
                    if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals(evt.getPropertyName()))
                    {
                        leftMsgPanel.getBottomSplitPane().setDividerLocation(
                            rightMsgPanel.getBottomSplitPane().getDividerLocation());
                    }
                }
            });

        }
    }

    /**
     * method:build the relationship of <code>JSplitPane</code>.
     */
    private void buildRelationshipOfSpilt(final JSplitPane leftSplitPane1, final JSplitPane rightSplitPane1)
    {
        // Clearing first keeps repeated rebuilds from leaving several mirroring listeners on the
        // same pane; like the listeners below, this follows the echo-stops-on-equal-value rule
        // used in buildExplainPanelRelationship.
        removeAllPropertyChangeListener(leftSplitPane1);
        removeAllPropertyChangeListener(rightSplitPane1);

        leftSplitPane1.addPropertyChangeListener(new PropertyChangeListener()
        {

            public void propertyChange(PropertyChangeEvent evt)
            {
                if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals(evt.getPropertyName()))
                {
                    rightSplitPane1.setDividerLocation(leftSplitPane1.getDividerLocation());
                }
            }
        });

        rightSplitPane1.addPropertyChangeListener(new PropertyChangeListener()
        {

            public void propertyChange(PropertyChangeEvent evt)
            {
                if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals(evt.getPropertyName()))
                {
                    leftSplitPane1.setDividerLocation(rightSplitPane1.getDividerLocation());
                }
            }
        });
    }

    /**
     * Reloads the frame for a new selection. In single-message mode the center panels are refilled
     * by hand, because an earlier table layout may still hold split panes there.
     */
    public void updateFrame(CmpPairInformation panelPair, SelectedMsgInfoStruct[] leftCmpMsgArray,
        SelectedMsgInfoStruct[] rightCmpMsgArray)
    {
        updateFrmDisplay(panelPair);
        buildRelative(panelPair);
        buildExplainPanelRelationship(panelPair);
        if ((leftCmpMsgArray.length <= 1) && (rightCmpMsgArray.length <= 1))
        {
            leftCenterPanel.removeAll();
            rightCenterPanel.removeAll();
            leftCenterPanel.add(leftFilePathPanel, BorderLayout.NORTH);
            rightCenterPanel.add(rightFilePathPanel, BorderLayout.NORTH);
            leftCenterPanel.add(leftMsgPanel, BorderLayout.CENTER);
            rightCenterPanel.add(rightMsgPanel, BorderLayout.CENTER);
            createButtonPanel(false);
        }
        else
        {
            leftTable = createMsgTable(leftCmpMsgArray);
            rightTable = createMsgTable(rightCmpMsgArray);
            updateCenterPanel(panelPair, leftTable, rightTable);
            /*
             * Update the association of spilt pane
             */
            buildRelationshipOfSpilt(leftSplitPane1, rightSplitPane1);
            createButtonPanel(true);
        }
    }

    /**
     * Switches to another pair while keeping the existing tables and split panes, replacing only
     * the bottom message panel on each side.
     */
    public void updateFrame(CmpPairInformation panelPair)
    {
        // The old panels must be removed before updateFrmDisplay overwrites leftMsgPanel and
        // rightMsgPanel, because after that the old references are lost.
        leftSplitPane1.remove(leftMsgPanel);
        rightSplitPane1.remove(rightMsgPanel);
        updateFrmDisplay(panelPair);
        buildRelative(panelPair);
        buildExplainPanelRelationship(panelPair);

        // Reapplies the remembered divider positions so that the new message panels open at the
        // split the user last set.
        leftSplitPane1.setDividerLocation(leftPanelDivision);
        leftSplitPane1.setDividerSize(5);
        rightSplitPane1.setDividerLocation(rightPanelDivision);
        rightSplitPane1.setDividerSize(5);
        leftSplitPane1.add(leftMsgPanel, JSplitPane.BOTTOM);
        rightSplitPane1.add(rightMsgPanel, JSplitPane.BOTTOM);
        // This rebuild reads leftTable and rightTable, so the frame must already be in table mode.
        createButtonPanel(true);
    }

    /**
     * Builds new split panes each time, with the table in a scroll pane on top and the message
     * panel below, and registers both tables with the shared selection listener.
     */
    private void updateCenterPanel(CmpPairInformation panelPair, CmpTable leftMsgTable, CmpTable rightMsgTable)
    {
        leftCenterPanel.removeAll();
        rightCenterPanel.removeAll();
        this.panelPair = panelPair;
        leftMsgPanel = panelPair.getLeftPanel();
        rightMsgPanel = panelPair.getRightPanel();
        /*
         * for left panel
         */
        leftSplitPane1 = new JSplitPane();
        leftSplitPane1.setDividerLocation(leftPanelDivision);
        leftSplitPane1.setDividerSize(5);
        leftSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        leftSplitPane1.add(new JScrollPane(leftMsgTable), JSplitPane.TOP);
        leftSplitPane1.add(leftMsgPanel, JSplitPane.BOTTOM);

        /*
         * for right panel
         */
        rightSplitPane1 = new JSplitPane();
        rightSplitPane1.setDividerLocation(rightPanelDivision);
        rightSplitPane1.setDividerSize(5);
        rightSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        rightSplitPane1.add(new JScrollPane(rightMsgTable), JSplitPane.TOP);
        rightSplitPane1.add(rightMsgPanel, JSplitPane.BOTTOM);

        leftCenterPanel.add(leftFilePathPanel, BorderLayout.NORTH);
        rightCenterPanel.add(rightFilePathPanel, BorderLayout.NORTH);
        leftCenterPanel.add(leftSplitPane1, BorderLayout.CENTER);
        rightCenterPanel.add(rightSplitPane1, BorderLayout.CENTER);
        // Attaches resize listeners that record later divider moves back into leftPanelDivision
        // and rightPanelDivision.
        updateSplitPanelDivision(leftSplitPane1, LEFT_SPLIT_PANEL);
        updateSplitPanelDivision(rightSplitPane1, RIGHT_SPLIT_PANEL);
        // Points the shared selection listener at the new pair of tables, so selection events
        // refer to the current lists.
        CmpTableListSelectionListener.getInstance().setEventSource(leftMsgTable, rightMsgTable);
    }

    /**
     * method:Update the Frame display.<br>
     * <p>
     * <br>
     * 1. display the title. <br>
     * 2. display message number and file path.
     * </p>
     */
    private void updateFrmDisplay(CmpPairInformation panelPair)
    {
        // Besides the labels, this is where the pair's panels become the frame's message panels.
        this.panelPair = panelPair;
        leftMsgPanel = panelPair.getLeftPanel();
        rightMsgPanel = panelPair.getRightPanel();
        StringBuffer tempStrBuf = new StringBuffer(compareRes.getString("FRAME.TITLE"));
        // The title gets "-[type]" with the formatted left message type only after the pair has
        // been compared; otherwise it is the plain frame title.
        if (panelPair.isCompared())
        {
            tempStrBuf.append('-').append(
                '[').append(
                CompareUtil.formatMsgType(panelPair.getLeftMsgInfoStruct().getMsgType())).append(']');
        }

        setTitle(tempStrBuf.toString());
        // The buffer is reset and reused for each of the four label and tooltip strings below.
        tempStrBuf.setLength(0);
        /*
         * Display filename and message number
         */
        tempStrBuf.append(compareRes.getString("TEXTFILED.NUMBER")).append(
            panelPair.getLeftMsgInfoStruct().getMsgNum()).append(' ').append(
            compareRes.getString("TEXTFILED.FILE")).append(panelPair.getLeftMsgInfoStruct().getTmfFileName());
        leftFilePath.setText(tempStrBuf.toString());
        // Selecting the range 0..0 puts the caret at the start, so a long label is shown from its
        // beginning.
        leftFilePath.setSelectionStart(0);
        leftFilePath.setSelectionEnd(0);
        tempStrBuf.setLength(0);
        tempStrBuf.append(compareRes.getString("TEXTFILED.NUMBER")).append(
            panelPair.getRightMsgInfoStruct().getMsgNum()).append(' ').append(
            compareRes.getString("TEXTFILED.FILE")).append(panelPair.getRightMsgInfoStruct().getTmfFileName());
        rightFilePath.setText(tempStrBuf.toString());
        rightFilePath.setSelectionStart(0);
        rightFilePath.setSelectionEnd(0);
        tempStrBuf.setLength(0);
        // The tooltips use the full path name, while the fields show only the file name.
        tempStrBuf.append(compareRes.getString("TEXTFILED.NUMBER")).append(
            panelPair.getLeftMsgInfoStruct().getMsgNum()).append(' ').append(
            compareRes.getString("TEXTFILED.FILE")).append(panelPair.getLeftMsgInfoStruct().getTmfFilePathName());
        leftFilePath.setToolTipText(CompareUtil.formatTip(tempStrBuf.toString()).toString());
        tempStrBuf.setLength(0);
        tempStrBuf.append(compareRes.getString("TEXTFILED.NUMBER")).append(
            panelPair.getRightMsgInfoStruct().getMsgNum()).append(' ').append(
            compareRes.getString("TEXTFILED.FILE")).append(panelPair.getRightMsgInfoStruct().getTmfFilePathName());
        rightFilePath.setToolTipText(CompareUtil.formatTip(tempStrBuf.toString()).toString());
    }

    private void initFrame() throws Exception
    {
        // Toolkit.createImage with a string loads the icon as a file path, relative to the working
        // directory.
        this.setIconImage(Toolkit.getDefaultToolkit().createImage(
            new StringBuffer("ico/").append("msgCompare.gif").toString()));
        mainPanel.setLayout(borderLayout1);
        centerSplitPanel.setResizeWeight(0.5);
        centerSplitPanel.setDividerSize(5);
        leftCenterPanel.setLayout(borderLayout2);
        rightCenterPanel.setLayout(borderLayout3);
        leftFilePath.setEditable(false);
        rightFilePath.setEditable(false);
        leftFilePathPanel.add(leftFilePath);
        rightFilePathPanel.add(rightFilePath);
        centerSplitPanel.add(leftCenterPanel, JSplitPane.LEFT);
        leftCenterPanel.add(leftFilePathPanel, BorderLayout.NORTH);
        centerSplitPanel.add(rightCenterPanel, JSplitPane.RIGHT);
        rightCenterPanel.add(rightFilePathPanel, BorderLayout.NORTH);
        leftCenterPanel.add(leftMsgPanel, BorderLayout.CENTER);
        rightCenterPanel.add(rightMsgPanel, BorderLayout.CENTER);
        mainPanel.add(centerSplitPanel, BorderLayout.CENTER);
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Rebuilds the button row. The same JButton instances are reused, so every button is first
     * reset to disabled and then enabled by table checks or by observers; widths depend on the
     * language: 112 or 154 pixels for the step buttons, 80 or 90 for compare.
     */
    private void createButtonPanel(boolean isMultiple)
    {
        buttonPanel.removeAll();

        if (compareRes.isChineseVersion())
        {
            previousButton.setPreferredSize(new Dimension(112, 25));
        }
        else
        {
            previousButton.setPreferredSize(new Dimension(154, 25));
        }
        previousButton.setText(compareRes.getString("BUTTON.PREVIOUSDIFFERENCE"));
        previousButton.setMnemonic(KeyEvent.VK_U);
        previousButton.setEnabled(false);

        if (compareRes.isChineseVersion())
        {
            nextButton.setPreferredSize(new Dimension(112, 25));
        }
        else
        {
            nextButton.setPreferredSize(new Dimension(154, 25));
        }

        nextButton.setText(compareRes.getString("BUTTON.NEXTDIFFERENCE"));
        nextButton.setMnemonic(KeyEvent.VK_D);
        nextButton.setEnabled(false);

        // Grid columns 0 to 4 hold previous diff, next diff, compare, previous pair and next pair;
        // the insets give 4-pixel gaps inside each group and 10 pixels between groups.
        JPanel buttonPane = new JPanel();
        FlowLayout flowLayout = new FlowLayout();
        buttonPane.setLayout(new GridBagLayout());
        buttonPane.add(previousButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPane.add(nextButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

        // In single-message mode these three buttons stay disabled and are not added to the row.
        previousPairButton.setEnabled(false);
        nextPairButton.setEnabled(false);
        compareButton.setEnabled(false);

        if (isMultiple)
        {
            compareButton.setText(compareRes.getString("BUTTON.COMPARE"));
            compareButton.setMnemonic(KeyEvent.VK_C);
            if (compareRes.isChineseVersion())
            {
                compareButton.setPreferredSize(new Dimension(80, 25));
            }
            else
            {
                compareButton.setPreferredSize(new Dimension(90, 25));
            }

            previousPairButton.setText(compareRes.getString("BUTTON.PREVIOUSPAIR"));
            previousPairButton.setMnemonic(KeyEvent.VK_P);
            if (compareRes.isChineseVersion())
            {
                previousPairButton.setPreferredSize(new Dimension(112, 25));
            }
            else
            {
                previousPairButton.setPreferredSize(new Dimension(154, 25));
            }

            nextPairButton.setText(compareRes.getString("BUTTON.NEXTPAIR"));
            nextPairButton.setMnemonic(KeyEvent.VK_N);
            if (compareRes.isChineseVersion())
            {
                nextPairButton.setPreferredSize(new Dimension(112, 25));
            }
            else
            {
                nextPairButton.setPreferredSize(new Dimension(154, 25));
            }

            buttonPane.add(compareButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

            buttonPane.add(previousPairButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

            buttonPane.add(nextPairButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

            // Stepping to the next pair needs a following row in both tables, so both sides
            // advance together; the check for the previous pair works the same way.
            if (leftTable.hasNextRow() && rightTable.hasNextRow())
            {
                nextPairButton.setEnabled(true);
            }
            else
            {
                nextPairButton.setEnabled(false);
            }

            if (leftTable.hasPreviousRow() && rightTable.hasPreviousRow())
            {
                previousPairButton.setEnabled(true);
            }
            else
            {
                previousPairButton.setEnabled(false);
            }

            // Each button's listeners are replaced, not added to, so rebuilding the row keeps
            // exactly one handler per button.
            addButtonActionListener(compareButton, CompareActionListener.getInstance(leftTable, rightTable));
            addButtonActionListener(nextPairButton, NextPairCompareActionListener.getInstance(leftTable, rightTable));
            addButtonActionListener(previousPairButton, PreviousPairCompareActionListener.getInstance(leftTable,
                rightTable));
            /*
             * Add the related buttons which make a compare action to next pair
             * button or previous pair button
             */
            NextPairCompareActionListener.getInstance(leftTable, rightTable)
                .addRelatedButtons("COMPARE", compareButton);
            NextPairCompareActionListener.getInstance(leftTable, rightTable).addRelatedButtons("PREVIOUS",
                previousPairButton);
            /*
             * add the related buttons which make a compare action to previous
             * pair button or next pair button
             */
            PreviousPairCompareActionListener.getInstance(leftTable, rightTable).addRelatedButtons("COMPARE",
                compareButton);
            PreviousPairCompareActionListener.getInstance(leftTable, rightTable).addRelatedButtons("NEXT",
                nextPairButton);
            /*
             * add the related buttons for interacting
             */
            CmpTableListSelectionListener.getInstance().addObserveButton("PREVIOUS", previousPairButton);
            CmpTableListSelectionListener.getInstance().addObserveButton("NEXT", nextPairButton);
            CmpTableListSelectionListener.getInstance().addObserveButton("COMPARE", compareButton);
        }

        // FlowLayout centers by default; table mode right-aligns the row.
        buttonPanel.setLayout(flowLayout);
        buttonPanel.add(buttonPane);
        flowLayout.setHgap(10);
        flowLayout.setVgap(10);
        if (isMultiple)
        {
            flowLayout.setAlignment(FlowLayout.RIGHT);
        }

        // The difference buttons always get actions for the current pair, but only a compared pair
        // registers them with an observer; otherwise they stay disabled from above.
        addButtonActionListener(previousButton, ShowDiffBtnActionListenerFactory.getShowDiffAction(panelPair,
            "PREVIOUS"));
        addButtonActionListener(nextButton, ShowDiffBtnActionListenerFactory
            .getShowDiffAction(panelPair, "NEXT"));

        if (panelPair.isCompared())
        {
            ButtonStatusObsInterface diffButtonObs = ShowDiffBtnStatusObserverFactory.getShowDiffObserver(panelPair);
            diffButtonObs.addObserveButton("PREVIOUS", previousButton);
            diffButtonObs.addObserveButton("NEXT", nextButton);
        }

        // Container.add first removes the component from its old parent, so re-adding buttonPanel
        // on each rebuild does not duplicate it.
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    }

    /**
     * method:Add ActionListener for the button.<br>
     * 
     * @param button AbstractButton.
     * @param listener ActionListener.
     */
    private void addButtonActionListener(AbstractButton button, ActionListener listener)
    {
        // getActionListeners returns an array copy, so removing listeners while looping over it is
        // fine.
        ActionListener[] listeners = button.getActionListeners();
        for (int i = 0, len = listeners.length; i < len; i++)
        {
            button.removeActionListener(listeners[i]);
        }

        button.addActionListener(listener);
    }

    /**
     * Row i holds [message number, message type], and the full struct for row i goes at index i of
     * the hidden column list, so a row index maps back to selectMsgInfoArray[i]; an empty array
     * gives an empty table.
     */
    private CmpTable createMsgTable(SelectedMsgInfoStruct[] selectMsgInfoArray)
    {
        Vector data = new Vector();
        List hidenColumnData = new LinkedList();
        Vector rowData = null;
        for (int i = 0, len = selectMsgInfoArray.length; i < len; i++)
        {
            rowData = new Vector(2);
            rowData.add(new Integer(selectMsgInfoArray[i].getMsgNum()));
            rowData.add(selectMsgInfoArray[i].getMsgType());
            hidenColumnData.add(selectMsgInfoArray[i]);
            data.add(rowData);
        }

        CmpTable table = new CmpTable(data);
        ((CmpTableModel) table.getModel()).setHidenColumnData(hidenColumnData);
        // The shared selection listener is also the one updateCenterPanel later points at this
        // table pair.
        table.addSelectionListener(CmpTableListSelectionListener.getInstance());
        return table;
    }

    private void removeAllAdjustmentListener(JScrollBar bar)
    {
        // Used by buildRelative to clear earlier scroll-coupling listeners before new ones are
        // attached.
        AdjustmentListener[] listeners = bar.getAdjustmentListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            bar.removeAdjustmentListener(listeners[i]);
        }
    }

    private void removeAllPropertyChangeListener(JSplitPane splitPane)
    {
        PropertyChangeListener[] listeners = splitPane.getPropertyChangeListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            splitPane.removePropertyChangeListener(listeners[i]);
        }
    }

    /**
     * method:build the relative information for <code>MsgCompareFrame</code>.
     * Associate the scroll of a panel with another panel<br>
     */
    private void buildRelative(CmpPairInformation panelPair)
    {
        // Scroll coupling needs ExplainPanel on both sides; otherwise no listeners are changed.
        if (!panelPair.isMsgExplainedOK())
        {
            return;
        }

        final ExplainPanel leftPanel = (ExplainPanel) panelPair.getLeftPanel();
        final ExplainPanel rightPanel = (ExplainPanel) panelPair.getRightPanel();
        removeAllAdjustmentListener(leftPanel.getMsgScrollPane().getVerticalScrollBar());
        removeAllAdjustmentListener(rightPanel.getMsgScrollPane().getVerticalScrollBar());

        // Vertical scrolling is coupled only when both messages have category 0; in every other
        // case the listeners cleared above are not replaced.
        if ((panelPair.getLeftMsgInfoStruct().getMsgCategory() == (0))
            && (panelPair.getRightMsgInfoStruct().getMsgCategory() == (0)))
        {

            leftPanel.getMsgScrollPane().getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener()
            {

                public void adjustmentValueChanged(AdjustmentEvent e)
                {
                    Point leftPos = leftPanel.getMsgScrollPane().getViewport().getViewPosition();
                    Point rightPos = rightPanel.getMsgScrollPane().getViewport().getViewPosition();
                    // Only the vertical position is copied; each side keeps its own horizontal
                    // offset. Example: left at (30,400) and right at (0,120) move right to
                    // (0,400). The listener on the right side mirrors this.
                    leftPos.x = rightPos.x;
                    rightPanel.getMsgScrollPane().getViewport().setViewPosition(leftPos);
                }
            });

            rightPanel.getMsgScrollPane().getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener()
            {

                public void adjustmentValueChanged(AdjustmentEvent e)
                {
                    Point rightPos = rightPanel.getMsgScrollPane().getViewport().getViewPosition();
                    Point leftPos = leftPanel.getMsgScrollPane().getViewport().getViewPosition();
                    rightPos.x = leftPos.x;
                    leftPanel.getMsgScrollPane().getViewport().setViewPosition(rightPos);
                }
            });
        }
    }

    /**
     * method:show the frame.
     */
    public void showFrame()
    {
        // The size is fixed at 920x600 and the frame is centered; setting the state to NORMAL
        // brings it back if it was iconified.
        setSize(920, 600);
        ScreenToolKit.centerLocateToScreen(this);
        setVisible(true);
        setState(Frame.NORMAL);
    }

    /**
     * method:Select the first difference by <code>JTextPane</code>.<br>
     * only valid when the left side message is text.
     * 
     * @param panelPair Compare Result of two messages.
     */
    public void selectFirstDiffRowOfText(CmpPairInformation panelPair)
    {
        // Does nothing unless the left message has category 0 and a compare result exists; the
        // first difference index is then passed to the left text pane.
        CompareResult comparisonResult = panelPair.getCompareResult();
        SelectedMsgInfoStruct leftCmpMsg = panelPair.getLeftMsgInfoStruct();
        if ((0 == leftCmpMsg.getMsgCategory()) && (null != comparisonResult))
        {
            Integer firstDiff = (Integer) comparisonResult.getFristDiff();
            if (null != firstDiff)
            {
                int index = firstDiff.intValue();
                ((ExplainPanel) panelPair.getLeftPanel()).getTextMsgPane().selectFirstDiff(index);
            }

        }

    }

    /**
     * For a vertical split, getLeftComponent and getTopComponent return the same component, so
     * both listeners watch the top pane; it resizes whenever the divider moves, which records the
     * new location.
     */
    private void updateSplitPanelDivision(JSplitPane splitPanel, final int paneCategory)
    {
        splitPanel.getLeftComponent().addComponentListener(new ComponentAdapter()
        {

            public void componentResized(ComponentEvent event)
            {
                switch (paneCategory)
                {
                    case LEFT_SPLIT_PANEL:
                        leftPanelDivision = splitPanel.getDividerLocation();
                        break;
                    case RIGHT_SPLIT_PANEL:
                        rightPanelDivision = splitPanel.getDividerLocation();
                        break;
                    default:
                    	break;
                }
            }
        });

        splitPanel.getTopComponent().addComponentListener(new ComponentAdapter()
        {

            public void componentResized(ComponentEvent event)
            {
                switch (paneCategory)
                {
                    case LEFT_SPLIT_PANEL:
                        leftPanelDivision = splitPanel.getDividerLocation();
                        break;
                    case RIGHT_SPLIT_PANEL:
                        rightPanelDivision = splitPanel.getDividerLocation();
                        break;
                    default:
                    	break;
                }
            }
        });

    }

    private boolean isFrameActive()
    {
        // True only when this frame is the window the focus manager reports as active.
        return this == KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    /**
     * Focus goes to the first enabled button, in the order next diff, next pair, previous pair,
     * previous diff; if none is enabled, focus is left unchanged.
     */
    public void setDefaultFocus()
    {
        if (nextButton.isEnabled())
        {
            nextButton.requestFocus();
        }
        else if (nextPairButton.isEnabled())
        {
            nextPairButton.requestFocus();
        }
        else if (previousPairButton.isEnabled())
        {
            previousPairButton.requestFocus();
        }
        else if (previousButton.isEnabled())
        {
            previousButton.requestFocus();
        }

    }

    /**
     * After a step, "NEXT" prefers the next pair button and falls back to previous diff;
     * "PREVIOUS" prefers the previous pair button and falls back to next diff. Any other string
     * does nothing, and null throws a NullPointerException.
     */
    public void updateFocus(String upOrDown)
    {
        if (upOrDown.equals("NEXT"))
        {
            if (nextPairButton.isEnabled())
            {
                nextPairButton.requestFocus();
            }
            else if (previousButton.isEnabled())
            {
                previousButton.requestFocus();
            }
        }
        else if (upOrDown.equals("PREVIOUS"))
        {
            if (previousPairButton.isEnabled())
            {
                previousPairButton.requestFocus();
            }
            else if (nextButton.isEnabled())
            {
                nextButton.requestFocus();
            }
        }

    }

    /**
     * Read by the windowActivated handler in the constructor.
     */
    public void setDataChangedStatus(boolean bChanged)
    {
        this.bDataSourceChanged = bChanged;
    }

    public void closeFrame()
    {
        // panelPair is always set by the constructor before this can run; the left message's
        // internal frame is restored before the frame is hidden.
        panelPair.getLeftMsgInfoStruct().getInternalFrm().restoreBeforeCmpStatus();
        setVisible(false);
        freeSource();
    }

    /**
     * Only the table references are dropped and the frame is not disposed; a later table-mode
     * rebuild needs fresh tables from the three-argument updateFrame.
     */
    public void freeSource()
    {
        leftTable = null;
        rightTable = null;
    }

}
