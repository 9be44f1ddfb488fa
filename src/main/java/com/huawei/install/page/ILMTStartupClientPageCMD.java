/*
 * Command-line counterpart of the start-up page: it runs no command, and both doAfterInitUI and
 * toContinue end the wizard at once through the GUI frame.
 */
package com.huawei.install.page;

import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.gui.GUIWizardFrame;

/**
 * <p> Description: 命令行模式下的启动客户端页面，直接结束安装向导。</p>
 */
public class ILMTStartupClientPageCMD extends CMDWizardPage {

    public boolean toContinue() {
        GUIWizardFrame.getInstance().finishedExit();
        return true;
    }

    public boolean initUI() {
        return true;
    }

    public void doAfterInitUI() {
        GUIWizardFrame.getInstance().finishedExit();
    }

    public String getTitle() {
        return null;
    }

    public String getSummary() {
        return null;
    }

}
