/*
 * Shows a fixed-size dialog where the user picks a Y-axis range, with two spinners limited to
 * 0..100 in steps of 10, and reports OK or Cancel through showDialog. The constructors store the
 * starting bounds and jbInit builds the layout from them. OK runs checkInput, copies the spinner
 * values into minValue and maxValue, and disposes the dialog. A global key post processor maps
 * Enter to OK and Escape to Cancel while this dialog is the active window. The inner document and
 * spinner classes keep typed text to digits and multiples of 10.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.IntegerSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntDocument;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 *  This class provides the setting axis dialog box function
 *
 *
 */
public class SetYAxisDlg extends JDialog implements KeyEventPostProcessor {

    /**
     * The spinner fields are created in jbInit and read by the OK handler, by checkInput and by
     * the setters, so the setters need the constructor to have run jbInit first.
     */
    private IntegerSpinner maxSpinner = null;

    private IntegerSpinner minSpinner = null;

    /**
     * Holds the starting minimum until OK succeeds, then the accepted minimum; Cancel and window
     * close leave it unchanged.
     */
    private int minValue = 0;

    private int maxValue = 0;

    public static final int OK_OPTION = 0;

    public static final int CANCEL_OPTION = 1;

    /**
     * Starts as CANCEL_OPTION, so closing the window or pressing Escape without OK still reports a
     * cancel.
     */
    private int returnValue = CANCEL_OPTION;

    public static final int SPINNER_MIN_VALUE = 0;

    public static final int SPINNER_MAX_VALUE = 100;

    public static final int SPINNER_STEP_SIZE = 10;

    public static final int SPINNER_INIT_VALUE = 0;

    /**
     * Used as the owner of the validation message boxes.
     */
    private Frame parent = null;

    /**
     * Kept as fields so the key post processor can test whether Cancel holds focus when Enter is
     * pressed.
     */
    private javax.swing.JButton okButton = new javax.swing.JButton();

    private javax.swing.JButton cancelButton = new javax.swing.JButton();

    private LmtResourceBundle resBundle = null;

    /**
     * C'tor of the class.
     *
     * @param p Frame
     * @param title String
     * @param modal boolean
     * @param neInfo LmtNEInfo
     */
    public SetYAxisDlg(Frame p, String title, boolean modal, LmtNEInfo neInfo) {
        super(p, title, modal);
        resBundle = MonitorTools.getResBundle(neInfo, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
        // The bounds must be set before jbInit, because jbInit copies them into the spinners; this
        // constructor defaults to the full 0..100 range.
        this.minValue = 0;
        this.maxValue = SPINNER_MAX_VALUE;
        this.parent = p;

        // Any failure in jbInit or pack is only traced, so the dialog is still positioned and can
        // be shown.
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "SetYAxisDlg", "SetYAxisDlg",
                    new StringBuffer().append("init dialog exception.").append(ex).toString());
        }
        // Runs after pack so the final size is used to centre the dialog over the parent.
        setLocationRelativeTo(p);
    }

    /**
     * C'tor of the class.
     *
     * @param p Frame
     * @param title String
     * @param modal boolean
     * @param min int
     * @param max int
     * @param neInfo LmtNEInfo
     */
    public SetYAxisDlg(Frame p, String title, boolean modal, int min, int max,
                       LmtNEInfo neInfo) {
        // Same as the default constructor, except the caller's min and max become the starting
        // spinner values.
        super(p, title, modal);
        resBundle = MonitorTools.getResBundle(neInfo, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
        this.maxValue = max;
        this.minValue = min;
        this.parent = p;

        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "SetYAxisDlg", "SetYAxisDlg",
                    new StringBuffer().append("init dialog exception.").append(ex).toString());
        }
        setLocationRelativeTo(p);
    }

    /**
     * Builds a titled input panel with the two labelled spinners above a right-aligned OK/Cancel
     * row, then sets focus rules and registers the key post processor.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayoutMain = new GridBagLayout();
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(gridBagLayoutMain);

        JPanel inputPanel = new JPanel();
        JPanel buttonPanel = new JPanel();

        mainPanel.add(inputPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(20, 30, 0, 30), 0, 0));

        mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 30), 0, 0));

        getContentPane().add(mainPanel);
        setResizable(false);
        Border titleBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), resBundle
                .getString("142_TitleBorderName"));

        JLabel maxLabel = new JLabel();
        maxLabel.setPreferredSize(new Dimension(60, 20));
        maxLabel.setText(resBundle.getString("143_MaxLabelName"));
        JLabel minLabel = new JLabel();
        minLabel.setPreferredSize(new Dimension(60, 20));
        minLabel.setText(resBundle.getString("144_MinLabelName"));

        // Both spinners start at 0 with range 0..100 and step 10; the next lines then move them to
        // the stored bounds, for example 20 and 80.
        this.maxSpinner = new SetYAxisSpinner(SPINNER_INIT_VALUE, 0, 100, 10);
        this.minSpinner = new SetYAxisSpinner(SPINNER_INIT_VALUE, 0, 100, 10);

        this.maxSpinner.setValue(new Integer(maxValue));
        this.minSpinner.setValue(new Integer(minValue));

        maxSpinner.setPreferredSize(new Dimension(100, 20));
        minSpinner.setPreferredSize(new Dimension(100, 20));

        maxSpinner.setToolTipText(resBundle.getString("145_SpinnerTooltip"));
        minSpinner.setToolTipText(resBundle.getString("145_SpinnerTooltip"));

        maxSpinner.setNeedDefaultValue(false);
        minSpinner.setNeedDefaultValue(false);

        inputPanel.setBorder(titleBorder);
        GridBagLayout gridBagLayoutInput = new GridBagLayout();
        inputPanel.setLayout(gridBagLayoutInput);
        inputPanel.add(maxLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(6, 20, 3, 20), 0, 0));
        inputPanel.add(maxSpinner, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 0, 3, 20), 0, 0));
        inputPanel.add(minLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 20, 12, 20), 0, 0));
        inputPanel.add(minSpinner, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
                GridBagConstraints.NONE, new Insets(3, 0, 12, 20), 0, 0));

        GridBagLayout gridBagLayoutButton = new GridBagLayout();
        buttonPanel.setLayout(gridBagLayoutButton);

        okButton.setPreferredSize(new Dimension(80, 21));
        okButton.setText(resBundle.getString("146_OKButtonName"));
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }

        });
        cancelButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setText(resBundle.getString("147_CancelButtonName"));
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }

        });

        FlowLayout layoutButton = new FlowLayout();
        layoutButton.setAlignment(FlowLayout.RIGHT);
        layoutButton.setVgap(20);
        layoutButton.setHgap(2);

        buttonPanel.setLayout(layoutButton);
        Component component1 = Box.createHorizontalStrut(2);
        buttonPanel.add(okButton);
        buttonPanel.add(component1);
        buttonPanel.add(cancelButton);

        // Makes the dialog its own focus cycle, and the policy below lets Tab reach only text
        // fields and buttons, so labels and panels are skipped.
        setFocusCycleRoot(true);
        setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy() {

            protected boolean accept(Component comp) {
                boolean pass = JTextField.class.isAssignableFrom(comp.getClass())
                        || (JButton.class.isAssignableFrom(comp.getClass()));
                return (super.accept(comp) && pass);
            }

        });

        // The post processor is registered with the global focus manager, so it sees key events of
        // every window; postProcessKeyEvent filters on the active window. dispose removes it.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);

    }

    /**
     * Removes the key event post processor that jbInit registered, then disposes the dialog. OK,
     * Cancel, Enter, Escape and the window close all end here.
     */
    public void dispose() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
        super.dispose();
    }

    /**
     * OK button event response.
     *
     */
    private void okButton_actionPerformed() {
        // On any failed check the dialog stays open with the offending spinner focused, and the
        // stored values and result stay unchanged.
        if (!checkInput()) {
            return;
        }

        // The spinner values are parsed again because checkInput keeps its parsed numbers local.
        this.minValue = Integer.parseInt(minSpinner.getValue()
                .toString()
                .trim());
        this.maxValue = Integer.parseInt(maxSpinner.getValue()
                .toString()
                .trim());
        // Set before dispose, so a blocked showDialog call sees OK_OPTION once it returns.
        returnValue = OK_OPTION;

        dispose();
    }

    /**
     * Cancel button event response.
     *
     */
    public void cancelButton_actionPerformed() {
        returnValue = CANCEL_OPTION;
        dispose();
    }

    /**
     * Show the dialog.
     *
     * @return Int returnValue
     */
    public int showDialog() {
        // For a modal dialog setVisible blocks until dispose; for a non-modal one it returns at
        // once, normally with the initial CANCEL_OPTION.
        super.setVisible(true);

        return returnValue;
    }

    /**
     * set the minimum value of spinner.
     *
     * @param value int
     */
    public void setMinValue(int value) {
        // Updates both the stored value and the spinner, so getMinValue returns it even if the
        // dialog is never confirmed.
        this.minValue = value;
        this.minSpinner.setValue(new Integer(value));
    }

    /**
     * Get the minimum value.
     *
     * @return int minValue
     */
    public int getMinValue() {
        return this.minValue;
    }

    /**
     * Set the maximum value of spinner.
     *
     * @param value int
     */
    public void setMaxValue(int value) {
        // Mirrors setMinValue for the maximum.
        this.maxValue = value;
        this.maxSpinner.setValue(new Integer(value));
    }

    /**
     * Get the maximum value.
     *
     * @return int maxValue
     */
    public int getMaxValue() {
        return this.maxValue;
    }

    /**
     * Checks in order: both values present, maximum a multiple of 10, minimum a multiple of 10,
     * then maximum strictly above minimum; the first failure shows its message and returns false.
     */
    private boolean checkInput() {
        Object strMaxValue = maxSpinner.getValue();
        if (null == strMaxValue) {
            maxSpinner.requestFocus();
            OptionPane.showMessageDialog(parent, resBundle.getString("148_MaxValueNull"));
            return false;
        }
        Object strMinValue = minSpinner.getValue();
        if (null == strMinValue) {
            minSpinner.requestFocus();
            OptionPane.showMessageDialog(parent, resBundle.getString("149_MinValueNull"));
            return false;
        }

        int iMaxValue = 0;
        int iMinValue = 0;
        // The upper limit is not verified here
        iMaxValue = Integer.parseInt(strMaxValue.toString().trim());

        // For example 45 fails here while 40 passes; the range is not checked, because the spinner
        // document already limits it.
        if (0 != iMaxValue % 10) {
            maxSpinner.requestFocus();
            OptionPane.showMessageDialog(parent, resBundle.getString("150_MaxValueWrong"));
            return false;
        }

        iMinValue = Integer.parseInt(strMinValue.toString().trim());

        if (0 != iMinValue % 10) {
            minSpinner.requestFocus();
            OptionPane.showMessageDialog(parent, resBundle.getString("151_MinValueWrong"));
            return false;
        }

        // Equal bounds are rejected too: max 50 with min 50 fails, while max 30 with min 20
        // passes.
        if (iMaxValue <= iMinValue) {
            maxSpinner.requestFocus();
            OptionPane.showMessageDialog(parent, resBundle.getString("152_MaxLessThanMin"));
            return false;
        }

        return true;
    }

    /**
     * Handle the key events.
     *
     * @param e KeyEvent
     * @return boolean
     */
    public boolean postProcessKeyEvent(KeyEvent e) {

        // When the shortcut button is pressed
        if ((KeyEvent.KEY_PRESSED == e.getID())

                && (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().equals(SetYAxisDlg.this))) {

            // Enter is consumed in every branch; with focus on Cancel it cancels, with focus in a
            // spinner text field it runs the OK path, and with focus on OK nothing is done here.
            if (KeyEvent.VK_ENTER == e.getKeyCode()) {

                // If the current focus button is Cancel, take precedence
                if (cancelButton.isFocusOwner()) {
                    cancelButton_actionPerformed();
                } else {
                    // When focus is on the OK button, this branch does not call
                    // okButton_actionPerformed.
                    Component focusComp = KeyboardFocusManager.getCurrentKeyboardFocusManager()
                            .getFocusOwner();

                    // Disable the default response of OK button
                    if (!(focusComp instanceof JButton)) {
                        okButton_actionPerformed();
                    }
                }
                // Returning true marks the event as handled for the focus manager.
                return true;

            } else if (KeyEvent.VK_ESCAPE == e.getKeyCode()) {
                // Escape cancels from any focus owner inside the dialog.
                cancelButton_actionPerformed();
                return true;
            }

        }

        // Keys other than Enter and Escape, key-released events and events for other windows pass
        // through untouched.
        return false;

    }

    /**
     * Filters text typed into a spinner so that only digit strings forming 0..9 or a multiple of
     * 10 are accepted; deletions are not filtered here.
     */
    private final class SetYAxisDocument extends RadixIntDocument {

        private StringBuffer strBuf = new StringBuffer();

        /**
         * Matches only strings made entirely of digits, so signs, letters and inner spaces are
         * refused.
         */
        Pattern pattern = Pattern.compile("[\\d]*");

        public SetYAxisDocument(long lMinValue, long lMaxValue, int iRadix) {
            super(lMinValue, lMaxValue, iRadix);
        }

        /**
         * Builds the text that would result from the insertion and rejects the whole insertion if
         * that text fails a check, leaving the document as it was.
         */
        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
            if (null == str) {
                return;
            }

            // Leading and trailing whitespace is dropped, so pasting " 20 " inserts "20".
            str = str.trim();

            String oldValue = super.getText(0, super.getLength());

            // The shared buffer is cleared first so text from an earlier insertion does not leak
            // into this check.
            strBuf.delete(0, strBuf.length());
            strBuf.append(oldValue);
            strBuf.insert(offs, str);
            String newValue = strBuf.toString();

            Matcher m = pattern.matcher(newValue);
            if (!m.matches()) {
                return;
            }

            int intValue = Integer.parseInt(newValue);
            // Values up to 10 pass so that the first digit of a longer number can be typed; for
            // example "5" then "0" gives 50 and is kept, while "1" then "5" gives 15 and is
            // refused.
            if (0 != intValue % 10 && 10 < intValue) {
                return;
            }

            super.insertString(offs, str, attributes);
        }
    }

    /**
     * An IntegerSpinner whose editor uses SetYAxisDocument and which, on a change, replaces an
     * editor value between 1 and 9 with 10 or 0.
     */
    private final class SetYAxisSpinner extends IntegerSpinner implements ChangeListener {

        private static final int RADIX = 10;

        /**
         * C,tor of the spinner
         *
         * @param iInitValue initial value
         * @param iMinValue minimize value
         * @param iMaxValue maximize value
         * @param iStepSize step size value
         */
        public SetYAxisSpinner(long iInitValue, long iMinValue, long iMaxValue, long iStepSize) {
            super(iInitValue, iMinValue, iMaxValue, iStepSize);

            // Replaces the editor's document with the filtering one, limited to 0..100 in base 10,
            // and registers the spinner on it before installing it.
            RadixIntDocument document = new SetYAxisDocument(0, 100, RADIX);
            document.addDocumentListener(this);
            editorTextField.setDocument(document);
        }

        /**
         * Hand the case when value is changing
         *
         * @param e ChangeEvent
         */
        public void stateChanged(ChangeEvent e) {
            Object objValue = getValue();
            if (null != objValue) {
                int newValue = Integer.parseInt(objValue.toString().trim());
                int oldValue = (int)editorTextField.getValue();

                // Applies only while the editor holds a single digit from 1 to 9, such as 5 left
                // over from partial typing.
                if (0 < oldValue && 10 > oldValue) {
                    super.stateChanged(e);
                    // The spinner value picks the target: 0 or 100 sets 0, any other value sets
                    // 10; for example, an editor value of 5 with a spinner value of 20 becomes 10.
                    if (0 != newValue && 100 != newValue) {
                        this.setValue(String.valueOf(10));
                    } else {
                        this.setValue(String.valueOf(0));
                    }
                }
            }
            // Runs for every change, including right after the adjustment above, so the base
            // spinner handling always sees the final value.
            super.stateChanged(e);
        }

    }
}
