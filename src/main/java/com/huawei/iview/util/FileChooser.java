/*
 * Extends the Swing file chooser to remember the last approved directory in static fields shared
 * by every instance, so a later chooser built with the default or history constructor opens there.
 * Before a dialog is shown, showDialog runs setDirectory on the current directory to refresh a
 * view of the home directory, and createDialog packs, centres and fixes the dialog's size and
 * binds a help key. displayPathName finds the look-and-feel's file name label by a recursive
 * component search and replaces its text with a localized one.
 */
package com.huawei.iview.util;

import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * a file chooser dialog
 */
public class FileChooser extends JFileChooser
{
    /**
     * current directory
     */
    protected static String currentDir = CommonUtil.getDefaultSavePath();
    
    /**
     * history directory
     */
    private static String historyDir = null;
    
    /**
     * language resource
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.util.Res");
    
    /**
     * file chooser filter
     */
    public static final FileChooserFilter TXT_FILECHOOSERFILTER = new FileChooserFilter("txt",
        res.getString("TXTFiles"));

    public static final FileChooserFilter HTML_FILECHOOSERFILTER = new FileChooserFilter("html",
        res.getString("HTMLFiles"));

    public static final FileChooserFilter CSV_FILECHOOSERFILTER = new FileChooserFilter("csv",
        res.getString("CSVFiles"));
    
    public static final FileChooserFilter XLS_FILECHOOSERFILTER = new FileChooserFilter("xls",
        res.getString("XLSFiles"));

    public static final FileChooserFilter XML_FILECHOOSERFILTER = new FileChooserFilter("xml",
        res.getString("XMLFiles"));
    
    public static final FileChooserFilter JPG_FILECHOOSERFILTER = new FileChooserFilter("jpg",
        res.getString("JPGFiles"));
    
    public static final FileChooserFilter WAV_FILECHOOSERFILTER = new FileChooserFilter("wav",
        res.getString("WAVFiles"));
    /**
     * default constructor
     */
    public FileChooser()
    {
        // An empty saved directory falls back to the JVM working directory.
        super(currentDir.length() > 0 ? currentDir : System.getProperty("user.dir"));
    }

    /**
     * constructor with current directory
     * 
     * @param currentDirectory
     *            currentDirectory
     */
    public FileChooser(String currentDirectory)
    {
        super(currentDirectory);
    }

    /**
     * constructor with current directory
     * 
     * @param path
     *            currentDirectory
     * @param historyDirectory
     *            historyDirectory
     */
    public FileChooser(String path, boolean historyDirectory)
    {
        // Opens in the last directory recorded by approveSelection when one exists, otherwise in
        // the given path.
        super((historyDir == null) ? path : historyDir);
    }

    /**
     * constructor with current directory
     * 
     * @param path
     *            currentdirectory
     * @param history
     *            historydirectory
     * @param multi
     *            multiSelection
     */
    public FileChooser(String path, boolean history, boolean multi)
    {
        super(path);
    }

    /**
     * filtering with extensions
     * 
     * @param fileTypes
     *            fileTypes
     * @param descrptions
     *            description
     */
    public void setFileFilter(String[] fileTypes, String[] descrptions)
    {
        // A null type array only turns on the accept-all filter; otherwise descrptions must be at
        // least as long as fileTypes, since each index is read from both.
        if (fileTypes == null)
        {
            this.setAcceptAllFileFilterUsed(true);
            return;
        }
        for (int i = 0; i < fileTypes.length; i++)
        {
            this.addChoosableFileFilter(new FileChooserFilter(fileTypes[i], descrptions[i]));
        }
    }
    
    /**
     * Depth-first search from c for a label whose text equals the look-and-feel's file name label
     * text for this chooser's locale; returns null when none matches.
     */
    private JLabel getFileNameLabel(Component c)
    {
       Locale loc = getLocale(); 
       if (c instanceof JLabel && ((JLabel) c).getText().equals(UIManager.getString("FileChooser.fileNameLabelText", loc)))
       {
           return (JLabel) c;
       }

       if (c instanceof Container)
       {
           Container con = (Container) c;
           int numChildren = con.getComponentCount();
           for (int i = 0; i < numChildren; i++)
           {
               JLabel res = getFileNameLabel(con.getComponent(i));
               if (res != null)
                   return res;
           }
       }

       return null;
   }
    
    public File getSelectFile()
    {
        return this.getSelectedFile();
    }
    
    public void displayPathName()
    {
        JLabel fileNameLabel = getFileNameLabel(this);
        if (fileNameLabel == null)
            return;
        String str = fileNameLabel.getText();
        // Keeps the original label's last character, so a label ending in a colon still ends in
        // one after the localized PathName text replaces the rest.
        String str0 = res.getString("PathName") + str.substring(str.length() - 1);
        // When the original text has a lowercase n, every uppercase N in the new text is
        // lowercased too.
        if (str.indexOf("n") >=0  )
        {
            str0 = str0.replaceAll("N","n");
        }
        fileNameLabel.setText(str0); 
    }
    
    public void setDirectory(File file)
    {
        if (file == null)
            return;
        
        File homeDir = getFileSystemView().getHomeDirectory();
        if (file.isDirectory())
        {
            // Switching to the working directory first makes the following switch to home a real
            // change, because the Swing chooser ignores a request for the directory it already
            // shows.
            if (file.getAbsolutePath().equals(homeDir.getAbsolutePath()))
            {
                this.setCurrentDirectory(new File(System.getProperty("user.dir")));
                this.setCurrentDirectory(homeDir);
            }
        }
        else
        {
            // For a file, the same refresh happens only when its parent is the home directory.
            File parentDirectory = file.getParentFile();
            if (parentDirectory != null && parentDirectory.equals(homeDir))
            {
                this.setCurrentDirectory(new File(System.getProperty("user.dir")));
                this.setCurrentDirectory(homeDir);
            }
        }
    }
    
    public int showDialog(Component component, String approveButtonText) {
    	
    	// Runs the home-directory refresh each time before the dialog appears.
    	setDirectory(getCurrentDirectory());
    	return super.showDialog(component, approveButtonText);
	}
    
    public String getSelectFilePath()
    {
        // Needs a selection: with no selected file getSelectedFile returns null and this throws.
        return this.getSelectedFile().getAbsolutePath();
    }
    
    public void approveSelection()
    {
        super.approveSelection();
        
        // A chosen directory is remembered itself; for a file its parent is remembered, shared
        // through the static fields with all later choosers.
        if (this.getSelectedFile().isDirectory())
        {
            currentDir = this.getSelectedFile().getAbsolutePath();
            historyDir = this.getSelectedFile().getAbsolutePath();
        }
        else
        {
            currentDir = this.getSelectedFile().getParent();
            historyDir = this.getSelectedFile().getParent();
        }
    }
    
    protected JDialog createDialog(Component parent) throws HeadlessException
    {
        JDialog dialog = super.createDialog(parent);
        dialog.pack();
        ScreenToolKit.centerLocateToScreen(dialog);
        dialog.setResizable(false);
        // Binds the help key on the root pane to the iVIEW.Save help context.
        HelpManager.getInstance().enableHelpKey(dialog.getRootPane(),"iVIEW.Save");
        return dialog;
    }
}
