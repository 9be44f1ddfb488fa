/*
 * Shows a modal dialog that plots received power from a scan data file. The constructor reads the
 * file, splits it into header and body, parses the header into HeaderInfo and picks a decoding by
 * file version: V9 yields main and branch series from four bytes per dot, V91 only a main series
 * from two bytes per dot. Each raw value is turned into dBm, getGraphicInfo packs the series into
 * one map per dot with an X from getX, and the result is passed to a PowerGraphicPanel that the
 * dialog then shows.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.lmtiview.common.graphic.GraphicXmlInfoReader;
import com.huawei.lmtiview.common.graphic.PowerGraphicPanel;
import com.huawei.lmtiview.common.graphic.Task;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * The dialog of power graphic PowerGraphDlg.java
 * show the power graphic info according to the data file 
 */
public class PowerGraphDlg extends JDialog {

    private PowerGraphicPanel graphicPanel            = null;

    private String          strTitle               = null;

    private static final int DATA_HEADER_LENGTH = 10;
    /**
     * Dots decoded per series; the body size checks (300 × 4 and 300 × 2 bytes) and the X scale in
     * getX derive from it.
     */
    private static final int  DOT_COUNT                  = 300;
    /**
     * Bits 1 to 5 of the high byte, shifted down, give the power-of-two exponent, 0 to 31.
     */
    private static int powerMask = 0x3E;
    /**
     * Bit 0 of the high byte is mantissa bit 8, so mantissas run from 0 to 511.
     */
    private static int numberMask = 0x01;
    /**
     * Plotted in place of a zero sample, whose logarithm would be negative infinity.
     */
    private static final int    MIN_POWER_BOUNDS   = -130;         // dBm

    /**
     * dB offset added after 10 × log10 of each raw value; its last term comes from FreScanUtility.
     */
    private int COMPENSATOR            = -174 + 6 + FreScanUtility.compensator;
    private LmtResourceBundle   lmtResourceBundle;
    
    public PowerGraphDlg(File file, String strVersionPath, int iNeType, GraphicXmlInfoReader xmlInfoReader) {
        super(FrameworkUtilities.getMainFrame(), "", true);

        // An exception before show() is traced and the dialog is never shown.
        try {
            // read data from data file
        	Vector result = null;
            lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strVersionPath, "freScan/frequencyScan");
            strTitle = lmtResourceBundle.getString("strPowerDlgTitle");
            byte[] data = FreScanUtility.getBytesFromFile(file);
            byte[] body = FreScanUtility.getDataBody(data, DATA_HEADER_LENGTH);
            byte[] header = FreScanUtility.getDataHeader(data);

            HeaderInfo headInfo = new HeaderInfo(header);
            
            // A header with too few lines leaves fileVersion null; then, as for any version other
            // than V9 or V91, result stays null and the panel is still built and shown with it.
            if (null != headInfo.fileVersion && headInfo.fileVersion.length() != 0)
            {
                if (headInfo.fileVersion.equals(FreScanUtility.V9))
                {
                    // V9 needs 4 bytes per dot, low and high main bytes then low and high branch
                    // bytes, so 300 × 4 = 1200; on a shorter body the error is shown and the
                    // constructor returns without showing the dialog.
                    if (body.length < 1200) {
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), lmtResourceBundle.getString("ReadPowerDataError"));
                        DebugTracer.trace(DebugTracer.EXCEPTION, "PowerGraphDlg", "PowerGraphDlg(String fileName)", "read file error, data num is less than 300");
                        return;
                    }
                    double[] mainSet = new double[DOT_COUNT];
                    double[] branchSet = new double[DOT_COUNT];
                    // get display data detail: each value is a low byte plus a high byte
                    // whose bit 0 is mantissa bit 8 and bits 1-5 are the power of two
                    int i = 0;
                    int j = 0;
                    while (i < DOT_COUNT) {
                        int power = (body[j + 1] & powerMask);
                        power = (power >> 1);
                        int number = (body[j + 1] & numberMask);
                        number = (number << 8);
                        // The byte is sign-extended, so a low byte above 0x7F is masked back to
                        // its unsigned value 0 to 255.
                        int temp = body[j];
                        if (temp<0)
                        {
                            temp=0xff & body[j];
                        }
                        
                        // E.g. high byte 0x05 and low byte 0x10: exponent (0x05 & 0x3E) >> 1 = 2,
                        // mantissa bit 8 gives 256, so (256 + 16) × 2^2 = 1088.
                        mainSet[i] = (number + temp) * Math.pow(2, power);
                        power = (body[j + 3] & powerMask);
                        power = (power >> 1);
                        number = (body[j + 3] & numberMask);
                        number = (number << 8);
                        branchSet[i] = (number + (body[j + 2] & 0xff)) * Math.pow(2, power);
                        // The value is a non-negative integer, so this test matches only zero;
                        // otherwise 1088 becomes about 30.4 + COMPENSATOR dBm.
                        if (Math.abs(mainSet[i]) < Double.MIN_VALUE) {
                            mainSet[i] = MIN_POWER_BOUNDS;
                        } else {
                            mainSet[i] = 10 * Math.log10(mainSet[i]) + COMPENSATOR;
                        }
                        if (Math.abs(branchSet[i]) < Double.MIN_VALUE) {
                            branchSet[i] = MIN_POWER_BOUNDS;
                        } else {
                            branchSet[i] = 10 * Math.log10(branchSet[i]) + COMPENSATOR;
                        }
                        i++;
                        j += 4;
                    }
                    result = getGraphicInfo("1", mainSet, branchSet);
                }
                else if (headInfo.fileVersion.equals(FreScanUtility.V91))
                {
                    // V91 carries only the main series at 2 bytes per dot, so 300 × 2 = 600 bytes
                    // are needed.
                    if (body.length < 600) {
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), lmtResourceBundle.getString("ReadPowerDataError"));
                        DebugTracer.trace(DebugTracer.EXCEPTION, "PowerGraphDlg", "PowerGraphDlg(String fileName)", "read file error, data num is less than 300");
                        return;
                    }
                    double[] mainSet = new double[DOT_COUNT];
                    // get display data detail
                    int i = 0;
                    int j = 0;
                    while (i < DOT_COUNT) {
                        int power = (body[j + 1] & powerMask);
                        power = (power >> 1);
                        int number = (body[j + 1] & numberMask);
                        number = (number << 8);
                        int temp = body[j];
                        if (temp<0)
                        {
                            temp=0xff & body[j];
                        }
                        mainSet[i] = (number + temp) * Math.pow(2, power);
                        if (Math.abs(mainSet[i]) < Double.MIN_VALUE) {
                            mainSet[i] = MIN_POWER_BOUNDS;
                        } else {
                            mainSet[i] = 10 * Math.log10(mainSet[i]) + COMPENSATOR;
                        }
                        i++;
                        j += 2;
                    }
                    result = getGraphicInfo("1", mainSet);
                }
            }
            String strId = "100";
            graphicPanel = new PowerGraphicPanel(strId, strVersionPath, xmlInfoReader, iNeType);
            Task task = new Task(strId, "DisturbPowerGraphic", null);
            graphicPanel.sendAddTaskNotify(task);
            graphicPanel.hideStateColumn();
            graphicPanel.sendRptDataNotify(result);
            
            this.getContentPane().add(graphicPanel);
            this.setSize(500, 600);
            this.setTitle(strTitle);
            // Locate current window to center of current screen.
            ScreenToolKit.centerLocateToScreen(this);
            // The dialog is modal, so show() blocks here until it is closed.
            show();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "PowerGraphDlg", "PowerGraphDlg(String fileName)",
                                "The exception is: ");
            DebugTracer.trace(e);
        }
    }

    /**
     * The method is to get the contents of display data info list.
     * 
     * @return the contents of display data info list.
     */
    public Vector getGraphicInfo(String flag, double[] mainSet, double[] branchSet) {
        // Builds one row map per dot with TASKNO, DATANUM "2" and entries "0" and "1" for main and
        // branch, each holding FLAG, a localized label, DATAX and DATAY as strings.
        Vector dataVec = new Vector(DOT_COUNT);
        HashMap tempMap = new HashMap();
        HashMap mainDotMap = new HashMap();
        HashMap branchDotMap = new HashMap();
        for (int i = 0; i < DOT_COUNT; i++) {
            tempMap.put("TASKNO", "0");
            tempMap.put("DATANUM", new String("2"));
            mainDotMap.put("FLAG", flag);
            mainDotMap.put("DATASTR", lmtResourceBundle.getString("StrMainSet"));
            mainDotMap.put("DATAX", getX(i));
            mainDotMap.put("DATAY", mainSet[i] + "");
            // The three maps are reused across dots, so each is cloned when stored; without clone
            // every row would refer to the same maps and show only the last dot. The clones are
            // shallow, but the values are immutable strings.
            tempMap.put("0", mainDotMap.clone());
            branchDotMap.put("FLAG", flag);
            branchDotMap.put("DATASTR", lmtResourceBundle.getString("strBranchSet"));
            branchDotMap.put("DATAX", getX(i));
            branchDotMap.put("DATAY", branchSet[i] + "");
            tempMap.put("1", branchDotMap.clone());
            dataVec.add(tempMap.clone());
        }
        return dataVec;
    }
    
    /**
     * Single-series form: DATANUM is "1" and only entry "0" is filled. Both forms read DOT_COUNT
     * values, so shorter arrays throw.
     */
    public Vector getGraphicInfo(String flag, double[] mainSet) {
        Vector dataVec = new Vector(DOT_COUNT);
        HashMap tempMap = new HashMap();
        HashMap mainDotMap = new HashMap();
        for (int i = 0; i < DOT_COUNT; i++) {
            tempMap.put("TASKNO", "0");
            tempMap.put("DATANUM", "1");
            mainDotMap.put("FLAG", flag);
            mainDotMap.put("DATASTR", lmtResourceBundle.getString("StrMainSet"));
            mainDotMap.put("DATAX", getX(i));
            mainDotMap.put("DATAY", mainSet[i] + "");
            tempMap.put("0", mainDotMap.clone());
            dataVec.add(tempMap.clone());
        }
        return dataVec;
    }
    
    /**
     * Spreads dot indexes evenly from 0 toward 40 in steps of 40/300; e.g. i = 150 gives "20.0"
     * and i = 299 about 39.87.
     */
    public String getX (int i) {
        double x = (40*i/(double)DOT_COUNT);
        return Double.toString(x);
    }

}
