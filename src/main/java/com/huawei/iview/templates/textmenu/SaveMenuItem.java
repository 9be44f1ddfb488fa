/*
 * Gives a text component a menu item that writes its whole text to a file the user picks. The
 * constructor binds the component to a SaveActionListener. On each action the listener opens a
 * save dialog rooted at the working directory and hands it the outer item's current checker. It
 * limits the dialog to the text filter, appends the filter's extension when it is missing,
 * converts line breaks to the platform separator and writes the file.
 */
package com.huawei.iview.templates.textmenu;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooser;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.FileLockTool;
import com.huawei.iview.util.IFileStateChecker;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

/**
 * 保存菜单项,使该菜单项能够将文本组件上的内容保存至文本文件.
 * 保存时文件状态的检测不与具体的类发生直接的耦合关系, 而是利用 <code>IFileStateChecker</code>
 * 接口由上层调用者决定, 为此该类中提供了 <code>setFileStateChecker()</code> 方法.
 *
 */
public class SaveMenuItem extends JMenuItem {

    /**
     * 检测文件状态的类,缺省是 FileLockTool 的实例,用户可以通过 setter 修改.
     */
    private IFileStateChecker checker = FileLockTool.getInstance();

    /**
     * 构造保存菜单项,用户的文本组件会成为该菜单项实现类的保存对象.
     */
    public SaveMenuItem(JTextComponent textComponent) {
        // The label comes from ResUtil under the key TextMenuHandler_Save, and the mnemonic is
        // fixed to 'V'.
        this(ResUtil.getString("TextMenuHandler_Save"), 'V', textComponent);
    }

    /**
     * 构造保存菜单项,用户的文本组件会成为该菜单项实现类的保存对象.
     */
    public SaveMenuItem(String name, char mnemonic, JTextComponent textComponent) {
        super(name);
        // Rejecting null here lets the listener call getText() later without a check.
        if (textComponent == null) {
            throw new IllegalArgumentException("init SaveMenuItem failed: " 
                    + "textComponent is null.");
        }
        setMnemonic(mnemonic);
        addActionListener(new SaveActionListener(textComponent));
    }

    /**
     * 设置检测文件状态的机制.
     */
    public void setFileStateChecker(IFileStateChecker checker) {
        // The checker is read each time a save builds its chooser, so a new checker applies from
        // the next save on.
        this.checker = checker;
    }

    /**
     * 内部类:动作监听器, 用于完成"另存为"的具体动作实现.
     */
    private final class SaveActionListener implements ActionListener {

        /**
         * 具体操作的对象.
         */
        private JTextComponent textComponent = null;

        /**
         * 设置的文件名.
         */
        private String fileName = null;

        /**
         * 构造方法.
         */
        public SaveActionListener(JTextComponent textComponent) {
            this.textComponent = textComponent;
        }

        /**
         * 动作事件的处理方法.
         */
        //CHECKSTYLE:OFF
        public void actionPerformed(ActionEvent event) {
            //打开文件对话框
            SaveFileChooser fileChooser = 
                new SaveFileChooser(System.getProperty("user.dir"));
            fileChooser.setFileStateChecker(checker);
            
            //执行保存功能,现在只支持保存文本文件
            fileChooser.setAcceptAllFileFilterUsed(false);
            // The cast to FileChooserFilter below relies on the dialog's current filter. Turning
            // off the accept-all filter keeps that filter out of the choices.
            fileChooser.addChoosableFileFilter(FileChooser.TXT_FILECHOOSERFILTER);
            int returnValue = fileChooser.showSaveDialog(FrameworkUtilities.getMainFrame());
            // Cancel or a dialog error returns without writing anything, and fileName keeps the
            // path from the last save.
            if (JFileChooser.APPROVE_OPTION != returnValue) {
                return;
            }
            
            //得到了绝对路径
            fileName = fileChooser.getSelectedFile().getPath();

            // The first entry of the selected filter's list is the extension: with entry E, the
            // path report becomes report.E. The path is lowercased before the test, so when E is
            // lowercase a name already ending in .E, in any letter case, is not extended again.
            if (fileName != null && fileName.length() != 0) {
                FileChooserFilter filter = (FileChooserFilter) fileChooser.getFileFilter();
                String extension = '.' + (String) filter.getAllFilters().get(0);
                
                if (!fileName.toLowerCase().endsWith(extension)) {
                    fileName = fileName.concat(extension);
                }
            }
            
            //windows平台换行符为\r\n，文本区会默认替换为\n，所以存放前需将\n替换为\r\n
            String content = textComponent.getText();
            // Carriage returns are removed first so that CRLF pairs are not doubled: a\r\nb
            // becomes a\nb, then a, the separator and b.
            content = content.replaceAll("\r", "");
            content = content.replaceAll("\n", System.getProperty("line.separator"));
            //执行保存操作
            saveFile(fileName, content);
        }

        /**
         * 保存文件.<br>
         * 将内容写入指定文件, 写入失败时弹出错误提示.
         */
        public void saveFile(String outputName, String content) {
            // FileWriter uses the platform default charset and overwrites an existing file.
            BufferedWriter w = null;
            try {
                try {
                    w = new BufferedWriter(new FileWriter(outputName));
                    w.write(content);
                    w.flush();
                } catch (IOException exception) {
                    // An error only shows a dialog and is traced, and the caller is not told. The
                    // finally block still closes any writer that was opened.
                    showSaveErrorMessage(outputName, exception);
                }
            } finally {
                try {
                    if (w != null) {
                        w.close();
                        w = null;
                    }
                } catch (IOException e) {
                    DebugTracer.trace(e);
                }
            }
        }

        /**
         * 显示保存时的错误提示信息.
         */
        private void showSaveErrorMessage(String fileName, Exception exception) {
            StringBuffer buf = OptionPane.separateStringWith(
                    ResUtil.getString("ErrorFile") + fileName + ResUtil.getString("ErrorHalt"), "\n");
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), buf);
            DebugTracer.trace(exception);
        }
    }
}
