/*
 * Shows a modal, fixed-size loading dialog with an icon, an animated loading image and a tip text.
 * A ProgressPanel is stacked in the same grid cell as the image, so that either one can be shown
 * in place of the other. Callers change the text through setTipInfo, swap the image for a real bar
 * with setProgressBarVisible, and drive the bar through getProgressPanel. While the dialog is
 * open, keys other than Alt+F4 are consumed, closing from the window frame does nothing, and a
 * visible glass pane shows a wait cursor.
 */
package com.huawei.iview.framework;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * <p>功能描述： 对话框</p>
 */
public class LoadProgressDialog extends JDialog {
    /**
     * 资源包.
     */
    private static ResourceBundle res = Main.res;

    /**
     * 提示信息.
     */
    private JLabel tipLabel = new JLabel();

    /**
     * 图标.
     */
    private JLabel iconLabel = new JLabel(ResourceMng.getInstance()
            .getIcon("MainLoadingProgress"));

    /**
     * 加载进度标签.
     */
    private JLabel loadProgressLabel = new JLabel(new ImageIcon(
        getClass().getResource("loadingprogress.gif")));

    /**
     * 进度条面板, 默认不可见
     */
    private ProgressPanel progressPanel = new ProgressPanel();

    
    /**
     * Construct the dialog
     */
    public LoadProgressDialog(JFrame owner) {
        // Passing true makes the dialog modal, so setVisible(true) blocks the calling thread until
        // the dialog is hidden; the title comes from the shared Main.res bundle.
        super(owner, res.getString("LoadProgressDialog_Loading_Title"), true);
        // 初始化布局
        jbInit();

        // 屏蔽除ALT+F4以外的其他键的作用
        addKeyListener(new KeyAdapter() {
            // Every key except Alt+F4 is consumed on both press and release, so only that
            // combination reaches later handling.
            public void keyPressed(KeyEvent evt) {
                if (!(evt.isAltDown() && evt.getKeyCode() == KeyEvent.VK_F4)) {
                    evt.consume();
                }
            }

            public void keyReleased(KeyEvent evt) {
                if (!(evt.isAltDown() && evt.getKeyCode() == KeyEvent.VK_F4)) {
                    evt.consume();
                }
            }
        });
        
        //屏蔽框架的鼠标事件
        getGlassPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR)); 
        // A visible glass pane lies over the whole content area and shows the wait cursor there.
        getGlassPane().setVisible(true);
    }

    /**
     * 初始化布局.
     */
    private void jbInit() {
        setSize(320, 200);
        // Closing from the window frame is ignored; the dialog goes away only when code hides or
        // disposes it.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        tipLabel.setText(res.getString("LoadProgressDialog_Loading_"));
        tipLabel.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0,
                0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        // 加载进度
        getContentPane().add(loadProgressLabel,
                new GridBagConstraints(0, 1, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(20, 20, 0, 20), 0, 0));

        // 实例化ProgressBar, 将重叠置于加载进度条目图标之上
        getContentPane().add(progressPanel,
                new GridBagConstraints(0, 1, 1, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(20, 20, 0, 20), 0, 0));
        // The bar shares grid cell (0, 1) with the animated image and starts hidden, so the image
        // is what shows first.
        progressPanel.setVisible(false);

        // 程序操作信息
        getContentPane().add(tipLabel,
                new GridBagConstraints(0, 2, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(15, 20, 10, 20), 0, 0));
    }
    
    public void setTipInfo(String info) {
        tipLabel.setText(info);
    }
    
    /**
     * 设置进度条是否可见, 进度条可见时隐藏加载进度标签
     * @param bVisible
     *          boolean
     */
    public void setProgressBarVisible(boolean bVisible) {        
        // Exactly one of the two widgets in the shared cell is visible after this call.
        progressPanel.setVisible(bVisible);
        loadProgressLabel.setVisible(!bVisible);
    }

    /**
     * @return 获取进度条面板
     */
    public ProgressPanel getProgressPanel() {
        return progressPanel;
    }
    
    /**
     * Stand-alone launcher that applies the look and feel and positions the dialog with
     * ScreenToolKit; showing it blocks here because the dialog is modal.
     */
    public static void main(String[] args) {
        UIStyleManager.setHuaweiStyle();
        LoadProgressDialog dialog = new LoadProgressDialog(FrameworkUtilities
                        .getMainFrame());
        ScreenToolKit.centerLocateToScreen(dialog);
        dialog.setVisible(true);
    }
}
