/*
 * Modal dialog that lets the user choose Line or Bar as a chart's default mode and stores the
 * choice in the chart's settings file. The constructor takes the file name from the LmtLineChart
 * and builds the dialog in jbInit. There the current choice is preselected from
 * lmtLineChart.readFromFile, and the dialog is shown, blocking until it closes. OK serializes the
 * String "Line" or "Bar" to that file through writeToFile, then disposes. Cancel disposes without
 * writing.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class SetModeDlg extends JDialog
{
    private LmtLineChart lmtLineChart;

    private JPanel jPanel1 = new JPanel();

    private TitledBorder titledBorder1;

    private JButton jButtonOK = new JButton();

    private JButton jButtonCancel = new JButton();

    private JRadioButton jRadioButton1 = new JRadioButton();

    private JRadioButton jRadioButton2 = new JRadioButton();

    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Taken from the chart at construction; the preselection read and the OK write both use this
     * same path.
     */
    private String fileName;

    public SetModeDlg(LmtLineChart lmtLineChart)
    {
        super(FrameworkUtilities.getMainFrame(), true);
        this.lmtLineChart = lmtLineChart;
        this.fileName = lmtLineChart.getFileName();
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        LmtResourceBundle resource = lmtLineChart.getLmtResourceBundle();
        {
            titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                    resource.getString("STR_DefaultMode"));
            // Absolute positioning: every component below is placed with setBounds, not by a
            // layout manager.
            getContentPane().setLayout(null);
            jPanel1.setBorder(titledBorder1);
            jPanel1.setBounds(new Rectangle(19, 12, 180, 93));
            jPanel1.setLayout(null);
            jButtonOK.setBounds(new Rectangle(240, 31, 80, 20));
            jButtonOK.setText(resource.getString("STR_OKButton"));
            jButtonOK.addActionListener(new SetModeDlg_jButtonOK_actionAdapter(this));
            jButtonCancel.setBounds(new Rectangle(240, 75, 80, 20));
            jButtonCancel.setText(resource.getString("STR_CancelButton"));
            jButtonCancel.addActionListener(new SetModeDlg_jButtonCancel_actionAdapter(this));
            jRadioButton1.setText(resource.getString("STR_Line"));
            jRadioButton1.setBounds(new Rectangle(38, 27, 100, 18));
            // A missing or unreadable setting (null) or "Line" preselects Line; any other stored
            // string preselects Bar.
            String strShowLine = lmtLineChart.readFromFile(fileName);
            if (null == strShowLine || strShowLine.equals("Line"))
            {
                jRadioButton1.setSelected(true);
            }
            else
            {
                jRadioButton2.setSelected(true);
            }
            jRadioButton2.setText(resource.getString("STR_Bar"));
            jRadioButton2.setBounds(new Rectangle(38, 56, 83, 14));
            buttonGroup.add(jRadioButton1);
            buttonGroup.add(jRadioButton2);
            this.getContentPane().add(jPanel1, null);
            jPanel1.add(jRadioButton1, null);
            jPanel1.add(jRadioButton2, null);
            this.getContentPane().add(jButtonOK, null);
            this.getContentPane().add(jButtonCancel, null);
            pack();
            // The fixed size is applied after pack, so it overrides the packed size.
            this.setSize(new Dimension(350, 160));
            this.setTitle(resource.getString("STR_ResetModeDlgTitle"));
            ScreenToolKit.centerLocateToScreen(this);
            ScreenToolKit.setDefaultButtons(jButtonOK, jButtonCancel);
            this.setResizable(false);
            // Modal, so the constructor does not return until OK or Cancel disposes the dialog.
            setVisible(true);
        }
    }

    void jButtonOK_actionPerformed(ActionEvent e)
    {
        if (jRadioButton1.isSelected())
        {
            this.writeToFile(this.fileName, "Line");
        }
        else
        {
            this.writeToFile(this.fileName, "Bar");
        }
        // Disposes even if the write failed, since writeToFile only traces its errors.
        dispose();
    }

    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * 用于将用户的选择写入到指定的文件中
     * 
     * @param fileName
     */
    public void writeToFile(String fileName, String chartMode)
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos;
        try
        {
            // Opening the stream replaces any existing content of the file.
            fos = new FileOutputStream(fileName);
            oos = new ObjectOutputStream(fos);
            // Stored as a serialized String object, not plain text.
            oos.writeObject(chartMode);
            oos.flush();
            oos.close();
        }

        catch (Exception e)
        {
        	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "setModeDlg",
                    "void writeToFile(...)", "save user setting to file failed!");
        }
        finally
        {
            // Closes the file stream here too, so it is released even when creating the object
            // stream or writing throws before oos.close runs.
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "setModeDlg",
                            "void writeToFile(...)", "close file failed!");
                }
            }
        }
    }

}
