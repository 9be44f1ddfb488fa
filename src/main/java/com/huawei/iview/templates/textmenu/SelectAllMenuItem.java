/*
 * Gives a text component a menu item that focuses the component and selects all of its text when
 * chosen. The constructor binds the component to a private listener that does this.
 */
package com.huawei.iview.templates.textmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

/**
 * 全选菜单项,直接将文本组件的全部文本内容选中.
 *
 */
public class SelectAllMenuItem extends JMenuItem {

    /**
     * 构造全选菜单项,用户的文本组件会成为该菜单项实现类的操作对象.
     */
    public SelectAllMenuItem(JTextComponent textComponent) {
        // The label comes from ResUtil under the key TextMenuHandler_Select_All, and the mnemonic
        // is 'A'.
        this(ResUtil.getString("TextMenuHandler_Select_All"), 'A', textComponent);
    }

    /**
     * 构造全选菜单项,用户的文本组件会成为该菜单项实现类的操作对象.
     */
    public SelectAllMenuItem(String name, char mnemonic, JTextComponent textComponent) {
        super(name);
        if (textComponent == null) {
            throw new IllegalArgumentException("init SelectAllMenuItem failed: "
                    + "textComponent is null.");
        }
        setMnemonic(mnemonic);
        addActionListener(new SelectAllActionListener(textComponent));
    }

    /**
     * 内部类:动作监听器, 用于完成"全选"操作具体实现.
     */
    private final class SelectAllActionListener implements ActionListener {

        /**
         * 具体操作的对象.
         */
        private JTextComponent textComponent = null;

        /**
         * 构造方法.
         */
        public SelectAllActionListener(JTextComponent textComponent) {
            this.textComponent = textComponent;
        }

        /**
         * 动作事件的处理方法.
         */
        public void actionPerformed(ActionEvent event) {
            // Focus is requested before selecting, so the component owns focus when the selection
            // is set. On empty text the selection is empty.
            textComponent.requestFocus();
            textComponent.selectAll();
        }
    }
}
