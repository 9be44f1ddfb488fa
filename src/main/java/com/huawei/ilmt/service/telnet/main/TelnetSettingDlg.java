/*
 * A dialog for editing four telnet output settings held by a TelnetSettingManager: maximum output
 * lines, maximum redirect file size, line wrapping and wrap column. On construction it builds the
 * widgets, then copies the manager's current values into them. OK runs setSettingValue, which
 * checks each number against its range, pushes the values to the manager and has it write its
 * file, and closes the dialog only on success. Default refills the widgets with default values
 * without saving, and Cancel closes without saving. The column field and its label are enabled
 * only while the wrap box is ticked, and loading, resetting and toggling all keep the three in
 * step.
 */
package com.huawei.ilmt.service.telnet.main;

import com.huawei.ilmt.common.telnet.util.TelnetConstant;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.templates.textfield.IntegerTextField;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public final class TelnetSettingDlg extends JDialog
{

    /**
     * 界面资源
     */
    private LmtResourceBundle res = null;

    /**
     * 允许输出的行数标签
     */
    private JLabel outputLinesLabel = null;

    /**
     * 允许输出的行数整数输入框
     */
    private IntegerTextField outputLinesTextField = null;

    /**
     * 允许重定向最大Size标签
     */
    private JLabel redirectFileSizeLabel = null;

    /**
     * 允许重定向最大Size整数输入框
     */
    private IntegerTextField redirectFileSizeTextField = null;

    /**
     * 主面板
     */
    private JPanel mainPanel = null;

    /**
     * OK按钮
     */
    private JButton okButton = null;

    /**
     * 取消按钮
     */
    private JButton cancelButton = null;

    /**
     * 默认按钮
     */
    private JButton defaultButton = null;

    /**
     * 最大允许输出的行数
     */
    private static final int MAX_OUTPUT_LINE = 10000;

    /**
     * 最小允许输出的行数
     */
    private static final int MIN_OUTPUT_LINE = 100;

    /**
     * 最大允许重定向文件的Size
     */
    private static final int MAX_REDIRECT_FILE_SIZE = 5120;

    /**
     * 最小允许重定向文件的Size
     */
    private static final int MIN_REDIRECT_FILE_SIZE = 64;

    /**
     * 英语语言
     */
    private static final String EN = "en";

    /**
     * OK按钮动作命令
     */
    private static final String OK_ACTIONCOMMOND = "ok";

    /**
     * 取消按钮动作命令
     */
    private static final String CANCEL_ACTIONCOMMOND = "cancel";

    /**
     * 缺省按钮动作命令
     */
    private static final String DEFAULT_ACTIONCOMMOND = "default";

    /**
     * 最大输出行数关键字
     */
    private static final String MAXOUTPUTLINES_KEY = "maxOutputLines";

    /**
     * 最大重定向关键字
     */
    private static final String MAXREDIRECTSIZE = "maxRedirectSize";

    /**
     * Scratch values shared by getSettingValue, getDefault, setSettingValue and the wrap check box
     * listener; each use overwrites them, so they carry nothing from one call to the next.
     */
    private int intValue;
    private String stringValue;
    /**
     * Source and sink of every setting: the dialog reads from it when built and writes to it only
     * after OK passes every range check.
     */
    private TelnetSettingManager manager = null;
    /**
     * Its state decides whether maxColumnTextField and maxColumnLabel are enabled;
     * getSettingValue, getDefault and the listener in jbInit each set all three together.
     */
    private JCheckBox blWrapLineCheckBox = null;
    private JLabel maxColumnLabel = null;
    private IntegerTextField maxColumnTextField = null;
    /**
     * Column bounds are given both to maxColumnTextField and to the check in setSettingValue;
     * DEFAULT_COLUMN is the value shown and stored whenever wrapping is off.
     */
    private static final int MIN_COLUMN = 50;
    private static final int MAX_COLUMN = 10000;
    private static final int DEFAULT_COLUMN = 80;

    /**
     * The caller supplies the title; all widget text comes from the telnet resource bundle loaded
     * before jbInit runs.
     */
    TelnetSettingDlg(Frame frame, TelnetSettingManager manager,
            String title)
    {
        super(frame, title);
        this.manager = manager;

        res = LmtResourceBundle.getLmtResBundle(TelnetConstant.RES_PATH);

        try
        {
            // jbInit must run before getSettingValue, because getSettingValue writes into the
            // widgets jbInit creates; a failure in either is only traced, and the dialog object is
            // still constructed.
            jbInit();
            getSettingValue();
        }
        catch (Exception ex)
        {
            DebugTracer
                    .trace(
                            4,
                            "TelnetSettingDlg",
                            "TelnetSettingDlg()",

                            new StringBuffer()
                                    .append("initialize error:")
                                    .append(ex)
                                    .toString());
        }
    }

    /**
     * Copies the manager's values into the widgets, turning each int into text, and enables the
     * column field and label only when wrapping is on. For example, wrap false with a stored
     * column of 120 shows 120 greyed out.
     */
    void getSettingValue()
    {
        intValue = manager.getMaxOutputLine();
        stringValue = Integer.toString(intValue);
        outputLinesTextField.setText(stringValue);
        intValue = manager.getMaxRedirectFileSize();
        stringValue = Integer.toString(intValue);
        redirectFileSizeTextField.setText(stringValue);
        boolean blWrapLine = manager.isWrapLine();
        blWrapLineCheckBox.setSelected(blWrapLine);
        intValue = manager.getMaxColumn();
        stringValue = Integer.toString(intValue);
        maxColumnTextField.setText(stringValue);
        maxColumnTextField.setEditable(blWrapLine);
        maxColumnTextField.setEnabled(blWrapLine);
        maxColumnLabel.setEnabled(blWrapLine);
    }

    /**
     * Resets the widgets to defaults: 400 lines and 2048 for redirect size through the manager's
     * default getters, column 80, and wrap off with the column field disabled. The manager itself
     * is left unchanged until OK is pressed.
     */
    private void getDefault()
    {
        intValue = manager.getMaxOutputLinesDef();
        stringValue = Integer.toString(intValue);
        outputLinesTextField.setText(stringValue);
        intValue = manager.getMaxRedirectFileSizeDef();
        stringValue = Integer.toString(intValue);
        redirectFileSizeTextField.setText(stringValue);
        intValue = DEFAULT_COLUMN;
        stringValue = Integer.toString(intValue);
        maxColumnTextField.setText(stringValue);
        maxColumnTextField.setEditable(false);
        maxColumnTextField.setEnabled(false);
        maxColumnLabel.setEnabled(false);
        blWrapLineCheckBox.setSelected(false);
    }

    /**
     * Validates and applies the fields in order: lines, redirect size, then wrap and column. Each
     * value reaches the manager only when all of them pass, and the file is then written. Returns
     * false to keep the dialog open.
     */
    private boolean setSettingValue()
    {
        stringValue = outputLinesTextField.getText();

        // Empty text becomes "0", which then fails the range check below, so a blank field is
        // reported like an out-of-range value.
        if (null == stringValue || 0 == stringValue.length())
            stringValue = "0";

        try
        {
            intValue = Integer.parseInt(stringValue);
        }
        catch (NumberFormatException nfe)
        {
            DebugTracer
                    .trace(
                            4,
                            "TelnetSettingDlg",
                            "setSettingValue()",

                            new StringBuffer().append("parse int error：").append(
                                    nfe).toString());
        }

        // The bounds are inclusive, so 100 and 10000 pass. A value of 99 or 10001 shows the
        // message under key maxOutputLinesMessage, focuses and selects the field, and returns
        // false before anything reaches the manager.
        if (MIN_OUTPUT_LINE > intValue || MAX_OUTPUT_LINE < intValue)
        {
            OptionPane.showErrorDialog(this, res
                    .getString(TelnetSettingDlg.MAXOUTPUTLINES_KEY
                            + "Message"));
            outputLinesTextField.requestFocus();
            outputLinesTextField.selectAll();
            return false;
        }
        // Copied to a local because intValue is reused by the next two checks.
        int maxOutputLine = intValue;

        stringValue = redirectFileSizeTextField.getText();

        if (null == stringValue || 0 == stringValue.length())
            stringValue = "0";

        try
        {
            intValue = Integer.parseInt(stringValue);
        }
        catch (NumberFormatException nfe)
        {
            DebugTracer
                    .trace(
                            4,
                            "TelnetSettingDlg",
                            "setSettingValue()",

                            new StringBuffer().append("parse int error：").append(
                                    nfe).toString());
        }

        // The range is inclusive, 64 to 5120: for example 4096 passes and 32 is rejected. The
        // message here comes from the key maxRedirectMessage, which is written out literally.
        if (MIN_REDIRECT_FILE_SIZE > intValue
                || MAX_REDIRECT_FILE_SIZE < intValue)
        {
            OptionPane.showErrorDialog(this, res.getString("maxRedirectMessage"));
            redirectFileSizeTextField.requestFocus();
            redirectFileSizeTextField.selectAll();
            return false;
        }
        int maxRedirectFileSize = intValue;
        // The column text is read and checked only while wrapping is ticked; otherwise it is
        // ignored and 80 is stored.
        if (blWrapLineCheckBox.isSelected())
        {
            stringValue = maxColumnTextField.getText();
            if (null == stringValue || 0 == stringValue.length())
                stringValue = "0";
            try
            {
                intValue = Integer.parseInt(stringValue);
            }
            catch (NumberFormatException nfe)
            {
                DebugTracer
                        .trace(
                                4,
                                "TelnetSettingDlg",
                                "setSettingValue()",

                                new StringBuffer().append("parse int error：")
                                        .append(nfe).toString());
            }
            // The range is inclusive, 50 to 10000: for example 49 is rejected and 132 accepted.
            // The error text is a literal string rather than a resource lookup, unlike the two
            // checks above.
            if (MIN_COLUMN > intValue || MAX_COLUMN < intValue)
            {
                OptionPane
                        .showErrorDialog(this, "输入值必须为50到10000之间的整数值");
                maxColumnTextField.requestFocus();
                maxColumnTextField.selectAll();
                return false;
            }
            // Both manager setters also forward their value to the TelnetManager, so the change
            // takes effect on the session as well as in the manager.
            manager.setWrapLine(true);
            manager.setMaxColumn(intValue);
        }
        else
        {
            manager.setMaxColumn(DEFAULT_COLUMN);
            manager.setWrapLine(false);
        }
        // Reached only after every check has passed, so the manager never gets a partial set of
        // new values.
        manager.setMaxOutputLine(maxOutputLine);
        manager.setMaxRedirectFileSize(maxRedirectFileSize);
        // Persists all four values to the manager's style file; with no file path set, nothing is
        // written.
        manager.writeBackFile();
        return true;
    }

    /**
     * All three buttons route through here by action command. OK closes only when setSettingValue
     * returns true, Default refills the fields, and any other command, which here is Cancel,
     * closes without saving.
     */
    private void buttonAction(ActionEvent e)
    {
        String cmd = e.getActionCommand();

        if (OK_ACTIONCOMMOND.equals(cmd))
        {
            try
            {
                boolean b = setSettingValue();
                if (b)
                {
                    // On false the dialog stays open with the failing field already focused and
                    // selected for correction.
                    dispose();
                }
            }
            catch (Exception ex)
            {
                // An exception while saving is only traced, and the dialog stays open.
                DebugTracer
                        .trace(
                                4,
                                "TelnetSettingDlg",
                                "buttonAction",

                                new StringBuffer()
                                        .append("buttonAction error：")
                                        .append(ex).toString());
            }
        }
        else if (DEFAULT_ACTIONCOMMOND.equals(cmd))
        {
            getDefault();
        }
        else
        {
            dispose();
        }

    }

    // Component initialization
    private void jbInit()
    {
        // The language picks the widths below: for English, labels grow from 150 to 180 pixels,
        // fields shrink from 100 to 80, and the dialog widens from 280 to 300.
        String strLocaleLanguage = Locale.getDefault().getLanguage();

        Dimension dimension = null;
        outputLinesLabel = new JLabel();
        dimension = new Dimension(150, 21);

        if (EN.equalsIgnoreCase(strLocaleLanguage))
        {
            dimension = new Dimension(180, 21);
        }

        outputLinesLabel.setMaximumSize(dimension);
        outputLinesLabel.setMinimumSize(dimension);
        outputLinesLabel.setPreferredSize(dimension);
        outputLinesLabel.setText(res
                .getString(TelnetSettingDlg.MAXOUTPUTLINES_KEY));
        // The field gets the same 100 to 10000 bounds that setSettingValue checks again on OK.
        outputLinesTextField = new IntegerTextField(MIN_OUTPUT_LINE,
                MAX_OUTPUT_LINE);
        dimension = new Dimension(100, 21);

        if (EN.equalsIgnoreCase(strLocaleLanguage))
        {
            dimension = new Dimension(80, 21);
        }

        outputLinesTextField.setMaximumSize(dimension);
        outputLinesTextField.setMinimumSize(dimension);
        outputLinesTextField.setPreferredSize(dimension);
        redirectFileSizeLabel = new JLabel();
        dimension = new Dimension(150, 21);

        if (EN.equalsIgnoreCase(strLocaleLanguage))
        {
            dimension = new Dimension(180, 21);
        }

        redirectFileSizeLabel.setMaximumSize(dimension);
        redirectFileSizeLabel.setMinimumSize(dimension);
        redirectFileSizeLabel.setPreferredSize(dimension);
        redirectFileSizeLabel.setText(res
                .getString(TelnetSettingDlg.MAXREDIRECTSIZE));
        redirectFileSizeTextField = new IntegerTextField(MIN_REDIRECT_FILE_SIZE,
                MAX_REDIRECT_FILE_SIZE);
        dimension = new Dimension(100, 21);

        if (EN.equalsIgnoreCase(strLocaleLanguage))
        {
            dimension = new Dimension(80, 21);
        }

        redirectFileSizeTextField.setMaximumSize(dimension);
        redirectFileSizeTextField.setMinimumSize(dimension);
        redirectFileSizeTextField.setPreferredSize(dimension);
        // Starts unticked; getSettingValue applies the stored state once jbInit has finished.
        blWrapLineCheckBox = new JCheckBox(res.getString("wrapline"));
        blWrapLineCheckBox.setSelected(false);
        maxColumnLabel = new JLabel();
        dimension = new Dimension(150, 21);
        if (EN.equalsIgnoreCase(strLocaleLanguage))
            dimension = new Dimension(180, 21);
        maxColumnLabel.setEnabled(blWrapLineCheckBox.isSelected());
        maxColumnLabel.setMaximumSize(dimension);
        maxColumnLabel.setMinimumSize(dimension);
        maxColumnLabel.setPreferredSize(dimension);
        maxColumnLabel.setText(res.getString("maxwidth"));
        maxColumnTextField = new IntegerTextField(MIN_COLUMN, MAX_COLUMN);
        dimension = new Dimension(100, 21);
        if (EN.equalsIgnoreCase(strLocaleLanguage))
            dimension = new Dimension(80, 21);
        maxColumnTextField.setMaximumSize(dimension);
        maxColumnTextField.setMinimumSize(dimension);
        maxColumnTextField.setPreferredSize(dimension);
        maxColumnTextField.setEditable(blWrapLineCheckBox.isSelected());
        maxColumnTextField.setEnabled(blWrapLineCheckBox.isSelected());
        // Placeholder text until getSettingValue fills in the stored column.
        maxColumnTextField.setText(String.valueOf(DEFAULT_COLUMN));
        okButton = new JButton();
        dimension = new Dimension(80, 21);
        okButton.setMaximumSize(dimension);
        okButton.setMinimumSize(dimension);
        okButton.setPreferredSize(dimension);
        okButton.setText(res.getString(OK_ACTIONCOMMOND));

        cancelButton = new JButton();
        dimension = new Dimension(80, 21);
        cancelButton.setMaximumSize(dimension);
        cancelButton.setMinimumSize(dimension);
        cancelButton.setPreferredSize(dimension);
        cancelButton.setText(res.getString(CANCEL_ACTIONCOMMOND));

        defaultButton = new JButton();
        dimension = new Dimension(80, 21);
        defaultButton.setMaximumSize(dimension);
        defaultButton.setMinimumSize(dimension);
        defaultButton.setPreferredSize(dimension);
        defaultButton.setText(res.getString(DEFAULT_ACTIONCOMMOND));

        mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        // Each label and its field share one grid cell (gridx 0, same gridy). The WEST and EAST
        // anchors push them to opposite sides instead of using separate columns.
        mainPanel.add(outputLinesLabel, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(8, 12, 10, 0), 0, 0));
        mainPanel.add(outputLinesTextField, new GridBagConstraints(0, 0, 1, 1,
                1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(8, 10, 10, 12), 0, 0));
        mainPanel.add(redirectFileSizeLabel, new GridBagConstraints(0, 1, 1, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 12, 10, 0), 0, 0));
        mainPanel.add(redirectFileSizeTextField, new GridBagConstraints(0, 1, 1,
                1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 12), 0, 0));
        mainPanel.add(blWrapLineCheckBox, new GridBagConstraints(0, 2, 2, 1, 1,
                0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 12), 0, 0));
        mainPanel.add(maxColumnLabel, new GridBagConstraints(0, 3, 1, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        10, 20, 12), 0, 0));
        mainPanel.add(maxColumnTextField, new GridBagConstraints(0, 3, 1, 1, 1,
                0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 20, 12), 0, 0));
        // All three buttons share the single cell of row 4, anchored EAST. Right insets of 180, 96
        // and 12 spread them out as OK, Cancel and Default from left to right, so changing button
        // widths needs these insets adjusted.
        mainPanel.add(okButton, new GridBagConstraints(0, 4, 1, 1, 1, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
                        0, 4, 180), 0, 0));
        mainPanel.add(cancelButton, new GridBagConstraints(0, 4, 1, 1, 1, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
                        0, 4, 96), 0, 0));
        mainPanel.add(defaultButton, new GridBagConstraints(0, 4, 1, 1, 1, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
                        0, 4, 12), 0, 0));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonAction(e);
            }
        });
        okButton.setActionCommand(OK_ACTIONCOMMOND);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonAction(e);
            }
        });
        cancelButton.setActionCommand(CANCEL_ACTIONCOMMOND);
        defaultButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonAction(e);
            }
        });
        defaultButton.setActionCommand(DEFAULT_ACTIONCOMMOND);
        // Every toggle, on or off, resets the column text to 80, then enables the field and label
        // only while the box is ticked.
        blWrapLineCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                intValue = DEFAULT_COLUMN;
                stringValue = Integer.toString(intValue);
                maxColumnTextField.setText(stringValue);
                maxColumnTextField.setEditable(blWrapLineCheckBox.isSelected());
                maxColumnTextField.setEnabled(blWrapLineCheckBox.isSelected());
                maxColumnLabel.setEnabled(blWrapLineCheckBox.isSelected());

            }
        });
        // The dialog gets a fixed size instead of being packed and cannot be resized, so the
        // widget sizes above must fit within 280 or 300 by 210.
        dimension = new Dimension(280, 210);
        if (EN.equalsIgnoreCase(strLocaleLanguage))
        {
            dimension = new Dimension(300, 210);
        }
        this.setSize(dimension);
        // Closing through the window frame disposes the dialog like Cancel, saving nothing.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        ScreenToolKit.setDefaultButtons(okButton, cancelButton);

        this.getContentPane().add(mainPanel);
    }

}
