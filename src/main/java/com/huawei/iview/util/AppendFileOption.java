/*
 * Asks the user, through a confirm dialog on the main frame, whether to append to the file and
 * maps the answer to 2 (append) or 1 (do not append); getInstance lazily creates one shared
 * instance.
 */
package com.huawei.iview.util;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class AppendFileOption implements IFileStateChecker {

    /**
     * Supplies the dialog message and title under the keys appendFile and confirmTitle.
     */
    private ResourceBundle res = ResourceMng.getInstance()
            .getResourceBundleFromPropertyFile("mainfrm/iview/util/Res");

    /**
     * 文件已经存在时询问是否附加
     * 
     * @param fileName
     * @return 返回操作结果:
     *         2 - 附加
     *         1 - 不附加
     */
    public int checkFileState(String fileName) {
        int option = OptionPane.showExtConfirmDialog(
                FrameworkUtilities.getMainFrame(), res.getString("appendFile"),
                res.getString("confirmTitle"), 0);
        // Only a yes answer means append; no, cancel or closing the dialog all fall through to 1.
        if (option == JOptionPane.YES_OPTION) {
            return 2;
        }        
        return 1;
    }

    private static AppendFileOption instance = null;

    public static AppendFileOption getInstance() {
        if (instance == null) {
            instance = new AppendFileOption();
        }
        return instance;
    }
}
