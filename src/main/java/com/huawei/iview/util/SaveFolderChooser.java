/*
 * Turns the inherited file chooser into a "save to folder" dialog that accepts directories only.
 * During construction, init walks the chooser's own Swing component tree through getComponent,
 * which uses isEqual to recognise built-in children by type and by the look-and-feel's default
 * text. It then hides the file-type row, relabels the name label and Cancel button, and sets
 * whether the path field can be edited. Selection is approved only when the optional disk-space
 * checker, if set, reports enough space for the chosen path.
 */
package com.huawei.iview.util;

import com.huawei.iview.framework.lookandfeel.UIStyleManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

//SaveFolderChooser类用于存储文件夹操作
public class SaveFolderChooser extends FileChooser
{
    /**
     * Applied as the preferred size (500 x 300) at the end of init.
     */
    private static final int DIALOG_WIDTH = 500;
    private static final int DIALOG_HEIGHT = 300;
    /**
     * Shared by all instances and read by init and approveSelection for labels, tooltips, the
     * title and the fallback warning text.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.util.Res");
     //磁盘空间检测接口
     private CheckDiskSpaceInterface checkDiskSpace = null;
     //目录输入框可编辑
     private boolean isDirectoryFieldEditable = false;

     /**
      * Selectors for isEqual and getComponent; only their distinctness matters, and any other
      * value makes isEqual return false.
      */
     private static final int FILE_TYPE_LABEL = 0;
     private static final int FILE_PATH_FIELD = 1;
     private static final int FILE_PATH_LABEL = 2;
     private static final int CANCEL_BUTOTN = 3;
    
     public SaveFolderChooser()
    {
        super();
        init();
    }
     
    public SaveFolderChooser(String sCurrentDirectoryPath)
    {
        super(sCurrentDirectoryPath);
        init();
    }
    
    /**
     * The checker is stored before init runs, though init itself never reads it.
     */
    public SaveFolderChooser(String sCurrentDirectoryPath, CheckDiskSpaceInterface checkDiskSpace)
    {
        super(sCurrentDirectoryPath);
        this.checkDiskSpace = checkDiskSpace;
        init();
    }
    
    /*
     * 初始化方法
     */
    private void init()
    {
        // An exception anywhere is traced and the remaining steps are skipped, so the title, mode
        // and size may stay unset.
        try
        {
            // 图标，文件类型 过滤是隐藏
            Component fileTypesComp =  null;
            fileTypesComp = (JLabel)getComponent(this, FILE_TYPE_LABEL);
            if (fileTypesComp != null)
            {
                // The label's parent container is hidden, and with it every sibling inside that
                // container.
                fileTypesComp.getParent().setVisible(false);
            }
            
            // 目录名称
            JLabel filePathLabel = null;
            // The label is matched by its default look-and-feel text, so this lookup has to happen
            // before setText changes that text.
            filePathLabel = (JLabel)getComponent(this, FILE_PATH_LABEL);
            if (filePathLabel != null)
            {
                filePathLabel.setText(res.getString("DirName"));
            }
            
            JTextComponent filePathField = null;
            // Any JTextField matches, so this is the first text field found in traversal order.
            filePathField = (JTextField)getComponent(this, FILE_PATH_FIELD);
            if (filePathField != null)
            {
                filePathField.setEditable(isDirectoryFieldEditable);
            }
            
            // 取消按钮
            JButton cancelButton = null;
            cancelButton = (JButton)getComponent(this, CANCEL_BUTOTN);
            if (cancelButton != null)
            {
                cancelButton.setToolTipText(res.getString("CancelTip"));
                cancelButton.setText(res.getString("Cancel1"));
            }
            
            setDialogTitle(res.getString("TitleText")); // 标题栏
            setApproveButtonText(res.getString("ApproveText")); // 保存
            setApproveButtonToolTipText(res.getString("ApproveTip")); // 保存
            setFileSelectionMode(FileChooser.DIRECTORIES_ONLY); //只能选择文件夹
            if (filePathLabel != null)
            {
                filePathLabel.setText(res.getString("DirName"));
            }
            setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }
    
    /*
     * 判断传入component是否是指定的类型
     * return: 如果是指定的类型，则返回true，否则返回false
     */
    private boolean isEqual(Component component, int type)
    {
        boolean result = false;
        // Expected texts come from UIManager for the current default locale, so matching works
        // only if the chooser was built with strings for that same locale.
        Locale locale = Locale.getDefault(); 
        switch (type)
        {
            // 图标，文件类型
            case FILE_TYPE_LABEL:
                if (!(component instanceof JLabel))
                {
                    result = false;
                    break;
                }
                String fileTypes = ((JLabel)(component)).getText();
                // The comparison is exact. Once a label's text has been changed, it no longer
                // matches later searches.
                if (fileTypes == null || !fileTypes.equals(UIManager.getString(
                        "FileChooser.filesOfTypeLabelText", locale)))
                {
                    result = false;
                    break;
                }
                
                result = true;
                break;
                
            // 目录名称输入框 
            case FILE_PATH_FIELD:
                // This case checks only the component type, not its text.
                result = component instanceof JTextField;
                break;

            // 目录名称label
            case FILE_PATH_LABEL:
                if (!(component instanceof JLabel))
                {
                    result = false;
                    break;
                }
                String filePathLabel = ((JLabel)(component)).getText();
                if (filePathLabel == null || !filePathLabel.equals(UIManager.getString(
                        "FileChooser.fileNameLabelText", locale)))
                {
                    result = false;
                    break;
                }
                
                result = true;
                break;

            // 取消按钮
            case CANCEL_BUTOTN:
                if (!(component instanceof JButton))
                {
                    result = false;
                    break;
                }
                String cancelButtonText = ((JButton)(component)).getText();
                if (cancelButtonText == null || !cancelButtonText.equals(UIManager.getString(
                        "FileChooser.cancelButtonText", locale)))
                {
                    result = false;
                    break;
                }
                
                result = true; 
                break;

            default:
                break;
        }
        return result;
    }
    
    /**
     * Searches depth-first in pre-order. The node itself is tested first, then child 0's whole
     * subtree before child 1, and the first match is returned. The method returns null when
     * nothing in the tree matches.
     */
    private Component getComponent(Component comp, int componentType)
    {
        Component reselect = null;
        if (isEqual(comp, componentType))
        {
            reselect = comp;
            return reselect;
        }
        if (comp instanceof Container)
        {
            Container cont = (Container)comp;
            Component[] coms = null;
            for (int i = 0; i < cont.getComponentCount(); i++)
            {
                reselect = getComponent(cont.getComponent(i), componentType);
                if (reselect != null)
                {
                    return reselect;
                }
            }
        }
        return null;
    }
    
    public void setCheckDiskSpace(CheckDiskSpaceInterface checkDiskSpace)
    {
        this.checkDiskSpace=checkDiskSpace;
    }
    
    /*
     * 目录检测方法：主要检测空间大小看是否够
     */
    public void approveSelection()
    {
        if(checkDiskSpace==null)
        {
            super.approveSelection();
            return ;
        }
        // The result of getSelectFilePath is passed straight to the checker.
        boolean bdisk=checkDiskSpace.isDiskSpaceSufficient(getSelectFilePath());

        // The message is fetched whether or not space suffices. A null message falls back to the
        // bundle's insufficientSpace text.
        String insufficentMsg=checkDiskSpace.getDiskSpaceINSufficientMsg();

        if (bdisk)
        {
            super.approveSelection();
        }
        else
        {
            // super.approveSelection is not called here, so the chooser stays open after the
            // warning.
            OptionPane.showWarningDialog(this, (insufficentMsg == null) ? res
                    .getString("insufficientSpace") : insufficentMsg);
        }
    }
    
    /**
     * 设置目录输入框是否可编辑，默认是不可编辑
     * @param isEdit 是否可编辑
     */
    public void setDirectoryFieldEditable(boolean isEdit)
    {
        isDirectoryFieldEditable = isEdit;
        //设置是否可编辑
        JTextComponent filePathField = null;
        // The search runs again on each call. If no field is found, only the flag is stored, and
        // it has no further effect after construction.
        filePathField = (JTextField)getComponent(this, FILE_PATH_FIELD);
        if (filePathField != null)
        {
            filePathField.setEditable(isDirectoryFieldEditable);
        }
    }
    
    /**
     * Demo entry point: the English default locale feeds the UIManager text lookups in isEqual,
     * and an OK result displays the chosen path.
     */
    public static void main(String[] args)
    {
        Locale.setDefault(Locale.ENGLISH);
        UIStyleManager.loadUIStyleName();
        
        SaveFolderChooser openfile = new SaveFolderChooser();
        openfile.setDirectoryFieldEditable(true);
        if (openfile.showDialog(null, "选择文件夹") == JFileChooser.APPROVE_OPTION)
        {
            OptionPane.showMessageDialog(openfile, openfile.getSelectedFile()
                    .getPath());
        }
        // Exits explicitly so the process ends once the dialogs close.
        System.exit(0);
    }
}
