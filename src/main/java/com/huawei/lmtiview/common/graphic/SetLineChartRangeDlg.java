/*
 * Modal dialog that lets the user type a new Y-axis minimum and maximum, returning the result
 * through the HashMap given to the constructor. The constructor reads YCurrentRangeLow and
 * YCurrentRangeHigh from the map, then builds and shows the dialog in jbInit. Because the dialog
 * is modal, setVisible blocks until OK or Cancel disposes it, and only then are the three keys
 * rewritten as strings. OK validates through isInputValueValid and stores through
 * setLineChartRange, closing only on valid input. Cancel closes at once.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.RealMonitorMessageDlg;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SetLineChartRangeDlg extends JDialog
{
    JPanel mainPanel = new JPanel();
    JPanel inputPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton jButtonOK;
    JButton jButtonCancel;
    JTextField jTextFieldMax = new JTextField();
    JTextField jTextFieldMin = new JTextField();
    JLabel jLabelMax = new JLabel();
    JLabel jLabelMin = new JLabel();
    private LmtResourceBundle lmtResourceBundle;
    /**
     * Current lower Y bound; it prefills the Min field and is written back to the caller's map
     * after the dialog closes.
     */
    private double YCurrentRangeLow;
    private double YCurrentRangeHigh;
    /**
     * Y tick size, set only by a successful OK. It stays 0.0 when the dialog is cancelled, and
     * that value is what the constructor writes back under dbYTickUnit.
     */
    private double dbYTickUnit;
    

    public SetLineChartRangeDlg(LmtResourceBundle lmtResourceBundle, HashMap hm)
    {
        super(FrameworkUtilities.getMainFrame(), true);
        this.lmtResourceBundle = lmtResourceBundle;
        // Both keys must be present: a missing key throws NullPointerException, and a non-numeric
        // value throws NumberFormatException, before any dialog is shown.
        YCurrentRangeLow = Double.parseDouble(hm.get("YCurrentRangeLow").toString());
        YCurrentRangeHigh = Double.parseDouble(hm.get("YCurrentRangeHigh").toString());
        try
        {
            // jbInit ends by showing the modal dialog, so this call returns only after the user
            // has closed it.
            jbInit();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        
        // Reached only after the dialog has closed, so the map receives the confirmed range, or
        // the original values after Cancel. Values are stored as strings, e.g. "-20.0".
        hm.remove("YCurrentRangeLow");
        hm.remove("YCurrentRangeHigh");
        hm.remove("dbYTickUnit");
        hm.put("YCurrentRangeLow", String.valueOf(YCurrentRangeLow));
        hm.put("YCurrentRangeHigh", String.valueOf(YCurrentRangeHigh));
        hm.put("dbYTickUnit", String.valueOf(dbYTickUnit));
        
    }

    private void jbInit()
    {
        mainPanel.setLayout(new GridBagLayout());
        mainPanel.add(inputPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        20, 30, 0, 30), 0, 0));
        mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 30, 0, 30), 0, 0));
        
        String strLablePrompt = lmtResourceBundle.getString("STR_InputRangePromptLable");
        String strLableMax = lmtResourceBundle.getString("STR_InputRangeMaxLable");
        String strLableMin = lmtResourceBundle.getString("STR_InputRangeMinLable");

        jTextFieldMax.setPreferredSize(new Dimension(100, 20));
        // Prefilled with the current bounds via String.valueOf, e.g. a high of 100 shows as
        // "100.0".
        jTextFieldMax.setText(String.valueOf(YCurrentRangeHigh));
        jTextFieldMin.setPreferredSize(new Dimension(100, 20));
        jTextFieldMin.setText(String.valueOf(YCurrentRangeLow));       
        jLabelMax.setPreferredSize(new Dimension(60, 20));
        jLabelMax.setText(strLableMax);
        jLabelMin.setPreferredSize(new Dimension(60, 20));
        jLabelMin.setText(strLableMin);


        inputPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(), strLablePrompt));
        inputPanel.setLayout(new GridBagLayout());
        inputPanel.add(jLabelMax, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 20,
                        3, 20), 0, 0));
        inputPanel.add(jTextFieldMax, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
                        0, 3, 20), 0, 0));
        inputPanel.add(jLabelMin, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 20,
                        12, 20), 0, 0));
        inputPanel.add(jTextFieldMin, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3,
                        0, 12, 20), 0, 0));
       

        String strOKTitle = lmtResourceBundle.getString("STR_OKButton");
        String strCancelTitle = lmtResourceBundle.getString("STR_CancelButton");
        jButtonOK = new JButton(strOKTitle);
        jButtonOK.setPreferredSize(new Dimension(80, 21));
        jButtonOK.setText(strOKTitle);
        jButtonOK
                .addActionListener(new SetLineChartRangeDlg_jButtonOK_actionAdapter(
                        this));
        jButtonOK.requestFocus();
        jButtonCancel = new JButton(strCancelTitle);
        jButtonCancel.setPreferredSize(new Dimension(80, 21));
        jButtonCancel.setText(strCancelTitle);
        jButtonCancel
                .addActionListener(new SetLineChartRangeDlg_jButtonCancel_actionAdapter(
                        this));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 20));
        buttonPanel.add(jButtonOK);
        buttonPanel.add(Box.createHorizontalStrut(2));
        buttonPanel.add(jButtonCancel);

        String strTitle = lmtResourceBundle
                .getString("STR_SetLineChartRangeDlgTitle");

        getContentPane().add(mainPanel);
        setResizable(false);
        setTitle(strTitle);
        pack();
        ScreenToolKit.centerLocateToScreen(this);
        ScreenToolKit.setDefaultButtons(jButtonOK, jButtonCancel);
        // Must be the last step: on a modal dialog setVisible does not return until dispose(), so
        // all setup has to happen before it.
        setVisible(true);
    }

    /**
     * 根据输入框中的值，修改表格的纵坐标范围和每一度刻度的值
     */
    private boolean setLineChartRange()
    {
        double dbMin = 0.0;
        double dbMax = 0.0;
        String strMaxValue = jTextFieldMax.getText();
        String strMinValue = jTextFieldMin.getText();
        
      /**
         * 判断输入框中的值是否合法。
         */
        if (!isInputValueValid(strMinValue, strMaxValue))
        {
            return false;
        }
        
        // Both strings already passed isInputValueValid, so these parses succeed. The tick unit
        // below splits the range into ten steps, e.g. min -20 and max 80 give 10.
        dbMin = Double.valueOf(strMinValue);
        dbMax = Double.valueOf(strMaxValue);


        /**
         * 纵坐标的每一度刻度的大小
         */
        dbYTickUnit = (dbMax - dbMin) / 10;
        /**
         * 将本地变量保存到全局变量中
         */
        YCurrentRangeLow = dbMin;
        // The fields change only after validation, so a rejected entry leaves the previous values
        // for the constructor to write back.
        YCurrentRangeHigh = dbMax;
        
        return true;
    }

    
    void jButtonOK_actionPerformed(ActionEvent e)
    {
        // On invalid input the dialog stays open; isInputValueValid has already shown a message
        // and focused the offending field.
        if(setLineChartRange())
        {
            dispose();
        }
    }
    
    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        dispose();
    }
   
    
    /**
     * Checks run in a fixed order: max parses, min parses, max is greater than min, then max and
     * min are each multiples of a tenth of the range. The first failure shows its message, focuses
     * that field and returns false. Equal values are rejected, e.g. min 5 and max 5.
     */
    private boolean isInputValueValid(String strInputMin, String strInputMax)
    {
        double dbMax = 0;
        double dbMin = 0;
        String strErrorMsg = lmtResourceBundle.getString("STR_InputValidNumberPrompt");
        try
        {
            dbMax = Double.parseDouble(strInputMax);
        }
        catch (NumberFormatException ex)
        {
            RealMonitorMessageDlg.showMessageDialog(this, strErrorMsg);
            jTextFieldMax.requestFocus();
            return false;
        }
        
        try
        {
            dbMin = Double.parseDouble(strInputMin);
        }
        catch (NumberFormatException ex)
        {
            RealMonitorMessageDlg.showMessageDialog(this, strErrorMsg);
            jTextFieldMin.requestFocus();
            return false;
        }
        /**
         * 如果输入框中的第二个值小于第一个值，返回false。
         */
        if (dbMax <= dbMin)
        {
            String strErrorMessage = lmtResourceBundle.getString("STR_MaxLessThanMinPrompt");
            RealMonitorMessageDlg.showMessageDialog(this, strErrorMessage);
            jTextFieldMax.requestFocus();
            return false;
        }
        // The message is built before the multiple checks; the template gets max as argument 0 and
        // min as argument 1.
        String strErrorMessage = lmtResourceBundle.getString("STR_InvalidToUnit");
        Object[] arguments = {String.valueOf(dbMax), String.valueOf(dbMin)};
        strErrorMessage = MessageFormat.format(strErrorMessage, arguments);

        // Example: min 1, max 10 gives a unit of 0.9. 10 is not a multiple of 0.9, so the
        // range is rejected. Min 0, max 50 gives a unit of 5 and passes.
        double yTickUnit = (dbMax - dbMin) / 10;
        if (!isDevided(dbMax,yTickUnit))
        {
            RealMonitorMessageDlg.showMessageDialog(this, strErrorMessage);
            jTextFieldMax.requestFocus();
            return false;
        }
        if (!isDevided(dbMin,yTickUnit))
        {
            RealMonitorMessageDlg.showMessageDialog(this, strErrorMessage);
            jTextFieldMin.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * 判断两个数之间是否能够整除
     */
    private boolean isDevided(double max, double unit)
    {
        // When both values are whole numbers the double remainder is exact, e.g. 50 % 5 is 0 and
        // accepts, while 25 % 2.4 is not 0 and rejects. A whole negative value gives -0.0 here,
        // which compares equal to 0.
        if ((max % 1 == 0) && (unit % 1 == 0))
        {
            return (max % unit == 0);
        }
        else
        {
            // Decimal arithmetic, rounded to 16 significant digits to drop binary noise.
            BigDecimal bdMax = BigDecimal.valueOf(max).round(MathContext.DECIMAL64);
            BigDecimal bdUnit = BigDecimal.valueOf(unit).round(MathContext.DECIMAL64);
                              
            // signum tests the value, not the scale, so a zero remainder such as 0.00 counts as
            // divisible, e.g. max 1.5 with unit 0.15 gives remainder 0.00 and passes.
            return (bdMax.remainder(bdUnit).signum() == 0);
        } 
    }
}
