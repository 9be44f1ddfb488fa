/*
 * Configures a JFileChooser for picking folders. The constructor first installs a length-limited
 * document on the first text field in the chooser's component tree. It then adds a filter that
 * accepts every file and relabels the file-name label, reached by a fixed path of child indexes.
 * In open mode, approveSelection lets the dialog close only on an existing directory; otherwise it
 * shows a failure message and returns focus to that same text field.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.iview.templates.textfield.SaveValidCharDocument;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * 这里的类主要实现两个目的：
 * 1、将fileChooser上文件名标签的文字更改为SoftwareMgrRes.FOLDER_NAME
 * 2、限制fileName上输入的长度及特殊字符
 */

public class DirectoryChooser extends JFileChooser {
    
    public DirectoryChooser() {
        // The superclass constructor has already built the chooser's UI, so the recursive search
        // inside this call can find the file-name field.
        setDirChooserInputLimit();
        AcceptAllFolderFilter allFolder_FileChooserFilter = 
            new AcceptAllFolderFilter();
        addChoosableFileFilter(allFolder_FileChooserFilter);
        
        // 对于JDK1.4来说，FileName的组件装在fileChooser的子容器的位置是2
        // 但是对于1.5来说，就是3
        try {
            ((JLabel) ((Container) ((Container) getComponent(2)).getComponent(0)).getComponent(0)).setText(SoftwareMgrRes.FOLDER_NAME);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), 
            "DirectoryChooser", "maybe JDK 1.4");
        } catch (Exception ex) {
            // An out-of-range index or a ClassCastException anywhere along the index-2 cast chain
            // lands here; an exception on the index-3 path below propagates out of the
            // constructor.
            DebugTracer.trace(ex);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), 
            "DirectoryChooser", "maybe JDK 1.5");
            ((JLabel) ((Container) ((Container) getComponent(3)).getComponent(0)).getComponent(0)).setText(SoftwareMgrRes.FOLDER_NAME);
        }
    }
    
    /**
     * 在目录选择框点确定时，先判断该目录存不存在。
     */
    public void approveSelection() {
        if (getDialogType() == JFileChooser.OPEN_DIALOG) {
            // isDirectory is false both for a missing path and for a plain file, so either case
            // keeps the dialog open.
            if (getSelectedFile().isDirectory()) { //添加判断被选中的目录是否存在这一步，否则始终返回true
                super.approveSelection();
            } else {
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.FOLDER_IS_NOT_EXIST);
                // Returning without calling super.approveSelection leaves the dialog open; focus
                // goes to the first JTextField found under this chooser, the same one given the
                // limited document.
                this.getTextField(this).requestFocus(true);
                return;
            }
        } else if (getDialogType() == JFileChooser.SAVE_DIALOG) {
            // Save dialogs skip the existence check, so a new folder name can be approved.
            super.approveSelection();
        } else {
            // Any other dialog type is only traced; the selection is not approved.
            DebugTracer.trace(DebugTracer.EXCEPTION, "DirectoryChooser",
                    "approveSelection()", "getDialogType() is not received");
        }
    }
    
    /**
     * Depth-first, pre-order search: a JTextField is returned before its children are looked at,
     * the first match in component order wins, and null comes back when no field exists.
     */
    private JTextField getTextField(Component comp) {
        if (comp instanceof JTextField)
            return (JTextField) comp;

        if (comp instanceof Container) {
            Container cont = (Container) comp;
            for (int i = 0; i < cont.getComponentCount(); i++) {
                JTextField field = getTextField(cont.getComponent(i));
                if (field != null)
                    return field;
            }
        }
        return null;
    }
    
	/**
     * 限制文本框中输入的长度以及特殊符号
     *
     */
    private void setDirChooserInputLimit() {
        // The maximum document length; it is also formatted into the too-long message, so both
        // stay in step.
        int fileNameLength = 230;

        // The same string goes to the document as its invalid-character set and into the error
        // message shown for those characters.
        String invalidStr = "*\"?<>";
        SaveValidCharDocument fileHeadDocument = new SaveValidCharDocument(fileNameLength,
                invalidStr);
        
		fileHeadDocument.setErrorInfo(SoftwareMgrRes.Format(SoftwareMgrRes.FILE_CHOOSER_TOO_LONG_MESSAGE,
                String.valueOf(fileNameLength)),
                SoftwareMgrRes.Format(SoftwareMgrRes.FILE_CHOOSER_ERROR_CHAR_MESSAGE,
                invalidStr), null, null);
        JTextField textFieldChooser = getTextField(this);
        // setDocument replaces the field's model, so the chooser's file-name text is now held by
        // the limited document.
        textFieldChooser.setDocument(fileHeadDocument);

    }

    /**
     * Only constructs the chooser without showing it, which runs the label lookup and the
     * input-limit setup.
     */
    public static void main(String args[]) {
        new DirectoryChooser();
    }
}
