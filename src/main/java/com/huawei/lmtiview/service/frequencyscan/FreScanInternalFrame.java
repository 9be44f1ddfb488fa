/*
 * Hosts the frequency scan window: the constructor places a FreScanPanel in the content pane, and
 * the other methods forward status, progress, IQ data and frequency numbers to the panel's file or
 * graphic subpanel. The manager's state is set to -1 when the window is built. It is checked again
 * before closing, so a running task (state 3) keeps the window open. refreshProgressBar turns an
 * MML report into a file record plus a percentage. sendFlag is true from construction until
 * dispose runs.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.common.graphic.DisturbAttributeView;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.HashMap;
import java.util.Vector;

public class FreScanInternalFrame extends InternalFrame {
    private FreScanModule module;

    private FreScanPanel scanPanel;

    // 用户资源bundle
    private FreScanResource freScanResource;

    // NE 信息
    private LmtNEInfo lmtNEInfo;

    private FreScanMgr freScanMgr;

    public boolean sendFlag;

    private static final double SPLITPANE_DIVIDERLOATION = 0.8;

    // 构造方法
    public FreScanInternalFrame(FreScanModule frequencyScanModule,
            String strAdaptorPath, FreScanMgr freScanMgr) {
        // 赋值为获得本module
        module = frequencyScanModule;
        // 获得NE信息
        lmtNEInfo = module.getLmtNEInfo();
        this.freScanMgr = freScanMgr;
        // The state is reset before the panel is built, so a later closeWindow sees a non-running
        // state unless the manager changes it.
        freScanMgr.setState(-1);
        // The incoming path argument is replaced by one derived from the NE info, so the caller's
        // value has no effect here.
        strAdaptorPath = FreScanUtility.getVersionPath(lmtNEInfo);

        // 创建View对象
        scanPanel = new FreScanPanel(strAdaptorPath, lmtNEInfo, this);

        // 获得内容窗口对象，并将scanPanel添加到内容窗口中
        Container con = getContentPane();
        con.setLayout(new BorderLayout());

        con.add(scanPanel, BorderLayout.CENTER);

        // 设置窗口大小和可见性
        setVisible(true);
        setSize(800, 600);
        sendFlag = true;

    }

    public void setStatusNotify(int status) {
        scanPanel.getFilePanel().setStatusNotify(status);
        // Status 10 also marks the attribute view finished; the cast throws ClassCastException if
        // the view is another type.
        if (status == 10) {
            ((DisturbAttributeView) scanPanel.getGraphicPanel()
                    .getLmtAttributeView()).setStateFinish();
        }
    }

    public void sendIqDataNotify(Vector iqData) {
        scanPanel.getGraphicPanel().sendRptDataNotify(iqData);
    }

    public void updateProgress(String fileName, int progress, String desc) {
        scanPanel.getFilePanel().sendProgressDesc(fileName, progress, desc);
    }

    public void setDatatoMap(String freqNo, String fileName) {
        scanPanel.getGraphicPanel().setDataToMap(freqNo, fileName);
    }

    public void refreshProgressBar(MMLReport mmlReport) {
        try {

            String fileName = FreScanUtility.getFileNameFromMML(mmlReport.CmdString);
            fileName = FreScanUtility.convertChToEn(fileName);
            // A file record is created when none exists, so the progress update below has a row to
            // target.
            if (!(scanPanel.getFilePanel().search(fileName))) {
                scanPanel.getFilePanel().createFileRecord(fileName);

            }
            ReportElement[] elements = mmlReport.Elements;
            PairProperty[] properties = elements[0].Properties;
            String value = null;
            // The third property's first value holds the progress text, e.g. "45%" gives 45. The
            // second property's value becomes the description.
            value = properties[2].Values[0];
            int index = value.indexOf("%");
            // Text with no "%", or one starting with "%", is skipped and leaves the bar unchanged.
            if (index > 0) {
                value = value.substring(0, index);
                int barValue = Integer.parseInt(value);
                updateProgress(fileName, barValue,
                        FreScanUtility.convertChToEn(properties[1].Values[0]));
            }
        } catch (Exception e) {
            // Any failure, such as a short array or non-numeric text, is only traced.
            DebugTracer.trace(e);
        }
    }

    public void processDLDStart(String fileName, String value) {
        scanPanel.getFilePanel().createFileRecord(fileName);
        updateProgress(fileName, 0, value);
        // Starting a download adds a fresh record at 0 percent and switches the status to 4.
        setStatusNotify(4);
    }


    public void stopTask() {
        freScanMgr.stopTask(false);
    }

    public void closeTask() {
        closeWindow();
    }


    // 任务运行中（状态3）时不允许关闭窗口
    @Override
    protected boolean preDispose() {
        // Returning false cancels the close while the task runs.
        if (freScanMgr.getState() == 3) {
            OptionPane.showMessageDialog(this, freScanMgr.getResource()
                    .getString("strNoCloseWindow"));
            return false;
        }
        // 释放线程资源

        freScanMgr.realeseThreadRes();
        return super.preDispose();
    }

    public void disableStopMenu() {
        scanPanel.getFilePanel().disableStopMenu();
    }

    public void setFreqNo(int[] freqNo) {
        scanPanel.getGraphicPanel().setFreqNo(freqNo);
    }

    @Override
    public int getWindowId() {
        return super.getWindowId();
    }

    @Override
    public void dispose() {
        // The flag is cleared before the superclass disposes, so code checking it sees the window
        // as gone.
        sendFlag = false;
        super.dispose();
    }
    
    public HashMap getParaInfo() {
        return module.getParaInfo().getMonitorParaMap();
    }
}
// end FreScanInternalFrame class
