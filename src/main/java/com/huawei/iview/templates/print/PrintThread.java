package com.huawei.iview.templates.print;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.ResourceBundle;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Thread that runs a printer job and reports a failure to the user.<br>
 */
class PrintThread extends Thread {
    // 资源 文件对象,获取底层i/o的国际化信息
    static ResourceBundle res = ResourceBundle
            .getBundle("com.huawei.iview.templates.print.Res");

    // 父视景窗
    JFrame mainFrame = null;

    // 打印机,用于打印printable和pageable对象
    private PrinterJob printerJob = null;

    // 打印机对象的设定
    private PrintRequestAttributeSet attributeSet = null;

    // 任务控制的入口
    private PrintableTool printImp = null;

    /**
     * Constructor of PrintThread.
     *
     * @param mainFrame    The parent Frame,for pop warning information.
     * @param printerJob   Printer.
     * @param attributeSet Attributes the printing employs.
     */
    PrintThread(JFrame mainFrame, PrinterJob printerJob,
                PrintRequestAttributeSet attributeSet) {
        // Without a printable, printImp stays null and run sends no completion signal.
        this.mainFrame = mainFrame;
        this.printerJob = printerJob;
        this.attributeSet = attributeSet;
    }

    /**
     * Constructor of PrintThread.
     *
     * @param mainFrame     The parent Frame,for pop warning information.
     * @param printerJob    Printer.
     * @param attributeSet  Attributes the printing employs.
     * @param printTaskImpl Printable
     */
    PrintThread(final JFrame mainFrame, PrinterJob printerJob,
                PrintRequestAttributeSet attributeSet, Object printTaskImpl) {
        this.mainFrame = mainFrame;
        this.printerJob = printerJob;
        this.attributeSet = attributeSet;

        // 控制对象，协调data thread与print thread的同步机制
        if (printTaskImpl instanceof Printable
                && printTaskImpl instanceof PrintableTool) {
            // Only a PrintableTool receives the completion signal; other printables get none.
            printImp = (PrintableTool) printTaskImpl;
        }
    }

    /**
     * Thread running method.
     */

    public void run() {
        // The blocking print runs off the calling thread. A failure is traced, and the dialog is
        // posted to the event dispatch thread rather than shown from this thread.
        try { //可能抛出包含i/o异常的各种异常
            // 执行点
            printerJob.print(attributeSet);
        } catch (Exception e) {
            DebugTracer.trace(e);

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    OptionPane.showMessageDialog(mainFrame,
                            res.getString("PrintExit"), res.getString("Error"),
                            JOptionPane.ERROR_MESSAGE);

                }
            });
        }

        // 恢复数据量线程可继续操作 ,与data真实联系的接口
        if (printImp != null) {
            // Sent after success and after a caught failure alike, so whatever waits on the data
            // is released either way.
            printImp.setDataOver(true);
        }
    }
}
