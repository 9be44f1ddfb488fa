/*
 * Modal download dialog owned by the application's main frame, with its title looked up through
 * ResUtil. It shows a text label above a progress bar that runs from 0 to 100. Both are public
 * fields, so the code driving a download updates them directly. The window's close button does
 * nothing, so only code can dismiss the dialog.
 */
package com.huawei.ilmt.framework.update;

import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class ImapDownloadDlg extends JDialog {
    /**
     * Empty padding of 10 top and bottom and 20 left and right, set around the content panel.
     */
    private Border border1 = null;

    // 下载进度条
    public JProgressBar progressbar;

    /**
     * Status text shown above the progress bar; it is created at declaration, so it exists even if
     * jbInit fails.
     */
    public JLabel info = new JLabel();

    public ImapDownloadDlg(String title) {
        // The final true makes the dialog modal, so showing it blocks input to the main frame.
        super(FrameworkUtilities.getMainFrame(), ResUtil.getString(title), true);
        try {
            // Layout failures are only logged, so the dialog is still built, possibly without its
            // progress bar.
            jbInit();
        } catch (Exception ex) {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("ImapDownloadDlg").append(" Excecption :[").append(ex.toString()).append(']');
            DebugTracer.trace(DebugTracer.EXCEPTION, "ImapDownloadDlg", "ImapDownloadDlg", strbuf.toString());
        }
    }

    private void jbInit() throws Exception {
        // 设置点击窗口关闭按钮时的的操作
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Centering uses this 350x140 size; the pack() call at the end then resizes the dialog to
        // its components' preferred sizes.
        this.setSize(new Dimension(350, 140));
        this.setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);

        // 进度条
        progressbar = new JProgressBar();
        progressbar.setBackground(new Color(227, 232, 233));
        progressbar.setForeground(new Color(52, 97, 139));
        progressbar.setOrientation(JProgressBar.HORIZONTAL);
        progressbar.setMinimum(0);
        // With a 0 to 100 range, a value set on the bar is a percentage, and string painting shows
        // it as text.
        progressbar.setMaximum(100);
        progressbar.setValue(0);
        progressbar.setStringPainted(true);
        progressbar.setPreferredSize(new Dimension(300, 30));
        progressbar.setMaximumSize(new Dimension(310, 20));

        info.setPreferredSize(new Dimension(310, 20));

        // 5-pixel horizontal and 13-pixel vertical gaps between the label and the bar.
        JPanel mainpanel = new JPanel(new BorderLayout(5, 13));

        mainpanel.add(info, BorderLayout.NORTH);
        mainpanel.add(progressbar, BorderLayout.CENTER);
        border1 = BorderFactory.createEmptyBorder(10, 20, 10, 20);
        mainpanel.setBorder(border1);
        getContentPane().add(mainpanel, BorderLayout.CENTER);
        pack();
    }
}
