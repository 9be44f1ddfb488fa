/*
 * Forwards every key press in the install-path field to its owning SelectInstallFolder page, whose
 * handler treats Enter as a click on Next.
 */
package com.huawei.install.page;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
  * 安装路径输入框的键盘监听器，按键时交给页面处理
  */
class PathFieldKeyAdapter extends KeyAdapter
{

    private final SelectInstallFolder owner;

    PathFieldKeyAdapter(SelectInstallFolder envolk)
    {
        owner = envolk;
    }

    public void keyPressed(KeyEvent e)
    {
        owner.pathField_keyReleased(e);
    }
}
