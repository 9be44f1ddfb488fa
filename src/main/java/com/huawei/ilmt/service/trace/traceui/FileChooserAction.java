package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The "..." button beside a trace file name field: opens a save chooser for .tmf files on the
 * field's current path and puts the chosen path (taken as given) and its tooltip into the field.
 */
public class FileChooserAction implements ActionListener
{
    private final JTextField fileNameTextField;

    public FileChooserAction(JTextField fileNameTextField)
    {
        this.fileNameTextField = fileNameTextField;
    }

    public void actionPerformed(ActionEvent e)
    {
        SaveFileChooser chooser = new SaveFileChooser();
        chooser.addChoosableFileFilter(new FileChooserFilter("tmf", "Save trace file(*.tmf)"));
        File current = new File(fileNameTextField.getText());
        if (null != current.getParentFile() && current.getParentFile().exists())
        {
            chooser.setCurrentDirectory(current.getParentFile());
        }
        chooser.setSelectedFile(new File(current.getName()));
        FileChooserDecorator decorator = new FileChooserDecorator(chooser);
        if (JFileChooser.APPROVE_OPTION == decorator.showSaveDialog(
            SwingUtilities.getWindowAncestor(fileNameTextField)))
        {
            String selectPath = decorator.getSelectedFile().getPath();
            fileNameTextField.setText(selectPath);
            fileNameTextField.setToolTipText(selectPath);
        }
    }
}
