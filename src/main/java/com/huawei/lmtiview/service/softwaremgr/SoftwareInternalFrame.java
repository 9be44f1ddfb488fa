/*
 * Hosts one software management module panel inside an internal frame. setSoftwarePanel installs
 * the panel, takes its title, records its current size for resize and makes the frame fixed-size;
 * until then the panel is null. The panel is cast to JPanel for layout and to FtpInfoUpdate for
 * updateFtpType, so it must implement both. preProcess asks the panel to close before the frame
 * shuts and detaches it when that succeeds.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpInfoUpdate;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * 功能说明：软件管理功能的内部窗口实现类<br>
 */
public class SoftwareInternalFrame extends InternalFrame {

    private LmtModulePanel softwarePanel;

    private BorderLayout borderLayout1 = new BorderLayout();
    
    /**
     * Set only by setSoftwarePanel with a non-null panel, and resize applies it, so resize depends
     * on that call happening first.
     */
    private Dimension size = null;

    /** 
     * 创建内部窗口的实例
     *   <br><b>前置条件:</b>内部窗口存在并可用
     *   <br><b>后置条件:</b>创建内部窗口的实例
     */
    public SoftwareInternalFrame() {
        
        softwarePanel = null;
  
    }    
    
    /**
     * 功能说明：获取当前软件管理功能的主界面 <p>
     *   <br><b>前置条件:</b>软件管理数据界面存在并可用
     *   <br><b>后置条件:</b>获取当前软件管理功能的主界面
     * @return JPanel 软件管理功能的主界面，其中包含软件管理所有的操作
     */
    public JPanel getPanel() {
        return (JPanel) softwarePanel;
    }   
    
    /**
     * 功能说明：重新设置面板的大小 <p>
     *   <br><b>前置条件:</b>重新设置softwarePanel面板
     *   <br><b>后置条件:</b>重新设置面板的大小
     */
    public void resize() {
        setSize(size);
    }
    
    /**
     * 功能说明：更新FTP服务器类型 <p>
     *   <br><b>前置条件:</b>更新FTP服务器类型
     *   <br><b>后置条件:</b>更新完成后刷新面板显示
     */
    public void updateFtpType() {
        ((FtpInfoUpdate) softwarePanel).updateFtpInfo();
    }

    /**
     * 功能说明：设置内部窗口的面板 <p>
     *   <br><b>前置条件:</b>设置内部窗口的面板
     *   <br><b>后置条件:</b>设置标题、记录面板大小并初始化内部窗口
     * @param lmtModulePanel 面板信息
     */
    public void setSoftwarePanel(LmtModulePanel lmtModulePanel) {
        softwarePanel = lmtModulePanel;
        if (null != softwarePanel) {
            setTitle(softwarePanel.getDetailTitle());
            getContentPane().add((JPanel) softwarePanel);
            // Read right after adding, so it records whatever size the panel already had, not a
            // size produced by this frame's layout.
            size = ((JPanel) softwarePanel).getSize();
            init();
        }
    }

    /** 
     * 功能说明：主界面关闭前，调用该方法 <p>
     *   <br>前置条件：关闭主界面并可用
     *   <br>后置条件：关闭主界面前需要做的工作
     *   @return boolean 关闭成功则返回true,否则返回false
     */
    @Override
    public boolean preProcess() {
        boolean result = false;
        // With no panel installed there is nothing to close, so the frame may close.
        if (softwarePanel == null) {
            return true;
        }
        try {
            // A false result from closePanel vetoes the close and keeps the panel attached.
            result = softwarePanel.closePanel();
            if (!result) {
                return false;
            }
            remove((JPanel) softwarePanel);
        } catch (Exception e) {
            // If closePanel throws, result stays false and the close is refused; if only remove
            // throws, result is already true and the close goes ahead.
            e.printStackTrace();
        }
        return result;
    }   
    
    /**
     * 功能说明：内部窗口的基本初始化设置 <p>
     *   <br><b>前置条件:</b>进行内部窗口的基本初始化设置
     *   <br><b>后置条件:</b>内部窗口初始化设置完成
     */
    private void init() {

        // The frame is neither resizable nor maximizable once a panel is installed.
        setResizable(false);
        setMaximizable(false);

    }       
}
