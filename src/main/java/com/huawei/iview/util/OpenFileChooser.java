/*
 * Extends the Swing file chooser so an open dialog limits the length and characters typed into its
 * file name field, can refuse files that do not exist, and starts in the directory of the last
 * approved selection. Each constructor picks a start directory, then initInputTextField installs a
 * SaveValidCharDocument on the first text field in the chooser's component tree, and init hooks
 * the approve button and the file list. Those hooks, and an Enter key listener on the field, copy
 * the field text into oldText, which approveSelection compares with the selected files before
 * handing over to the superclass. The static historyDir is set on each accepted approval, shared
 * by all instances and read by the constructors.
 */
package com.huawei.iview.util;

import com.huawei.iview.templates.textfield.SaveValidCharDocument;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.Document;

/**
 * File chooser for opening files. It limits the length of the file name,
 * rejects invalid characters, can check that the selected files exist and
 * remembers the directory of the last approved selection.
 */
public class OpenFileChooser extends JFileChooser {
    /**
     * Supplies the error dialog texts and the document's error info; as a field initializer it is
     * assigned only after the JFileChooser constructor has returned.
     */
    private ResourceBundle res = ResourceBundle
            .getBundle("com.huawei.iview.util.Res");

    /* default length is 255. */
    private int fileNameLength = 255;
    /**
     * Handed to SaveValidCharDocument as the characters to reject, and appended to the InvalidStr
     * message shown when one is typed.
     */
    private String invalidStr = "*";
    /**
     * When true, approveSelection refuses a selected file that does not exist; in multi-selection
     * mode it also checks every selected file and the count of quoted names.
     */
    private boolean isCheckFileExist = true;
    /**
     * Static, so the directory approved in one chooser becomes the start directory of every
     * chooser built afterwards; empty means nothing has been approved yet.
     */
    private static String historyDir = "";
    private int selectedFileCount = 0;
    /* the save or open button */
    private final int SAVEOROPENBTN = 0;
    /* the file name text field */
    private final int FILENAMETEXTFIELD = 1;
    /* the file list */
    private final int FILELIST = 2;
    /* the new folder button */
    private final int NEWFOLDERBTN = 3;
    /* text of the file name field when the selection was confirmed */
    String oldText = "";

    /**
     * Cached by initInputTextField and null when no text field was found; getInputTextField
     * searches the tree again in that case.
     */
    private JTextField inputTextFiled = null;

    /**
     * With no history this passes null, which JFileChooser resolves to the user's default
     * directory.
     */
    public OpenFileChooser() {
        super(historyDir.length() > 0 ? historyDir
                : null);
        // Hidden files are listed as well.
        this.setFileHidingEnabled(false);
        // The document has to be installed before init runs; both search the component tree that
        // the superclass constructor built.
        initInputTextField();
        init();
    }
    
    /**
     * A non-empty historyDir always wins over the given path.
     */
    public OpenFileChooser(final String path) {
        super(historyDir.length() > 0 ? historyDir
                : path);
        this.setFileHidingEnabled(false);

        initInputTextField();
        init();
    }

    /**
     * A maxLength of zero or less keeps the default of 255; it is set before initInputTextField
     * because the document is created with fileNameLength.
     */
    public OpenFileChooser(final String path, final int maxLength) {

        super(historyDir.length() > 0 ? historyDir
                : path);
        this.setFileHidingEnabled(false);
        if (maxLength > 0) {
            fileNameLength = maxLength;
        }
        initInputTextField();
        init();

    }

    /**
     * The given invalidStr replaces the default "*" as it stands, before the document is built
     * with it.
     */
    public OpenFileChooser(final String path, final int maxLength,
            final String invalidStr) {

        super(historyDir.length() > 0 ? historyDir
                : path);
        this.setFileHidingEnabled(false);
        if (maxLength > 0) {
            this.fileNameLength = maxLength;
        }
        this.invalidStr = invalidStr;

        initInputTextField();
        init();
    }

    /**
     * The superclass first opens currentDirectory; a non-empty history then replaces it through
     * the overridden setCurrentDirectory.
     */
    public OpenFileChooser(final File currentDirectory) {

        super(currentDirectory);

        if (historyDir.length() > 0) {
            setCurrentDirectory(getFileSystemView()
                    .createFileObject(historyDir));
        }
        this.setFileHidingEnabled(false);

        initInputTextField();
        init();
    }

    /**
     * check the open file is exist or not.
     * @param checkFileExist bool is true,other is false.
     */
    public void setCheckFileExist(final boolean checkFileExist) {
        isCheckFileExist = checkFileExist;
    }

    /**
     * check the open file is exist or not.
     * @return bool.
     */
    public boolean isCheckFileExist() {
        return isCheckFileExist;
    }

    /**
     * the file of max name length.
     * @param maxLength max value of filename.
     */
    public void setFileNameMaxLength(final int maxLength) {
        // A limit of zero or less, or the current limit, is ignored; for example, 100 when the
        // limit is already 100 returns without touching the document.
        if (maxLength <= 0 || fileNameLength == maxLength) {
            return;
        }
        fileNameLength = maxLength;

        // The document's limit and messages change only when it is a SaveValidCharDocument, but
        // approveSelection checks against fileNameLength either way.
        Document doc = getTextField(this).getDocument();
        if (doc instanceof SaveValidCharDocument) {
            ((SaveValidCharDocument) doc).setMaxLength(fileNameLength);

            // The new limit is formatted into the Length_too_long pattern so the message matches
            // what the document enforces.
            String msg1 = MessageFormat.format(
                    res.getString("Length_too_long"), String.valueOf(maxLength));

            ((SaveValidCharDocument) doc).setErrorInfo(msg1, res
                    .getString("InvalidStr")
                    + invalidStr, null, null);
        }
    }

    /**
     * get the max length of file.
     * 
     * @return max length of filename.
     */
    public int getFileNameMaxLength() {
        return fileNameLength;
    }

    public void setCurrentDirectory(final File dir) {
        // "." and ".." are refused with an error, and the current directory stays as it was.
        // While the superclass constructor runs, res is not set yet and the directory is passed on.
        if ((dir != null) && (res != null)
                && (dir.getName().equals(".") || dir.getName().equals(".."))) {
            OptionPane.showErrorDialog(this, res.getString("FileName_Not_Exist"));
            return;
        }

        super.setCurrentDirectory(dir);
    }

    /** Remembers the file name text when the selection is confirmed. */
    private void init() {
        // The approve button is recognised only by its text matching the save or open dialog title
        // of the look and feel; when no button matches, no listener is added.
        Component comp = getComponent(this, SAVEOROPENBTN);

        if (comp != null && comp instanceof JButton) {
            ((JButton) comp).addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    // Keeps the text the user approved with, for the name count check in
                    // approveSelection.
                    oldText = getTextField(OpenFileChooser.this).getText();
                }
            });
        }

        // Enter in the file list also approves, so the field text is recorded on that path too.
        comp = getComponent(this, FILELIST);
        if (comp != null && comp instanceof JList) {
            ((JList) comp).addKeyListener(new KeyAdapter() {

                public void keyPressed(final KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        oldText = getTextField(OpenFileChooser.this).getText();
                    }
                }
            });
        }

    }

    /**
     * Installs a document on the file name field that rejects invalid
     * characters and names longer than the maximum length.
     *
     */
    private void initInputTextField() {
        // The first JTextField found in depth-first order is taken to be the file name field.
        JTextField comp1 = getTextField(this);
        inputTextFiled = comp1;
        // Without a field nothing is installed, but the constructors still call init afterwards.
        if (comp1 == null) {
            return;
        }

        // The document refuses typed names longer than fileNameLength or containing a character
        // from invalidStr.
        SaveValidCharDocument doc = new SaveValidCharDocument(
                fileNameLength, invalidStr);
        doc.setParentComponent(this);

        // The current limit, for example 255, is formatted into the Length_too_long pattern.
        String msg1 = MessageFormat.format(res.getString("Length_too_long"),
                String.valueOf(fileNameLength));

        // Two messages are passed; the last two arguments stay null.
        doc.setErrorInfo(msg1, res.getString("InvalidStr") + invalidStr, null,
                null);

        // Installing the document replaces the field's previous text model.
        comp1.setDocument(doc);

        try {
            // A click on the new folder button is reported to the document; a failure while
            // looking the button up is only traced, so the rest of the setup still runs.
            Component newFolderComp = getNewFolderBtn(this);
            if (newFolderComp != null) {
                newFolderComp.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(final MouseEvent e) {
                        doc.setIsClickNewFolder(true);
                    }
                });
            }
        } catch (Exception e) {
            DebugTracer.trace(e);
        }

        // Enter in the name field records the text, like a click on the approve button.
        comp1.addKeyListener(new KeyAdapter() {

            public void keyPressed(final KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    oldText = getTextField(OpenFileChooser.this).getText();
                }
            }
        });

    }

    /**
     * Searches depth-first, checking a component before its children, and returns the first match
     * or null.
     */
    private Component getComponent(final Component comp, final int index) {

        if (isEqual(comp, index)) {
            return comp;
        } else if (comp instanceof Container) {
            Component c;
            Container cont = (Container) comp;
            for (int i = 0; i < cont.getComponentCount(); i++) {
                c = getComponent(cont.getComponent(i), index);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Checks whether the component is of the given kind.
     * @param comp the component
     * @param index the kind of component
     * @return whether the component is of the given kind
     */
    private boolean isEqual(final Component comp, final int index) {
        // Maps each kind constant to a type check; the button kinds also compare the text or icon
        // with the look and feel's values.
        switch (index) {
        case SAVEOROPENBTN:
            if (!(comp instanceof JButton)) {
                return false;
            }
            // Uses the JVM default locale, while getFileNameLabel uses the chooser's own locale.
            Locale local = Locale.getDefault();
            String str = ((JButton) comp).getText();

            return (str != null && (str.equals(UIManager.getString(
                    "FileChooser.saveDialogTitleText", local)) || str
                    .equals(UIManager.getString(
                            "FileChooser.openDialogTitleText", local))));
        case FILENAMETEXTFIELD:
            return (comp instanceof JTextField);
        case FILELIST:
            return (comp instanceof JList);
        case NEWFOLDERBTN:
            // Matches the button whose icon equals the look and feel's new folder icon.
            return (comp instanceof JButton)
                    && ((JButton) comp).getIcon() != null
                    && (((JButton) comp).getIcon()).equals(UIManager
                            .getIcon("FileChooser.newFolderIcon")); 
        // An unknown kind never matches.
        default:
            ;
        } // end switch

        return false;
    }

    /**
     * Returns the first JTextField in depth-first order, or null; a JTextField itself is returned
     * without searching inside it.
     */
    public JTextField getTextField(final Component comp) {
        if (comp instanceof JTextField) {
            return (JTextField) comp;
        } else if (comp instanceof Container) {
            JTextField c;
            Container cont = (Container) comp;
            for (int i = 0; i < cont.getComponentCount(); i++) {
                c = getTextField(cont.getComponent(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the file name label with the path name label, keeping the
     * last character of the old label; "N" becomes "n" when the old label
     * contains "n".
     */
    public void displayPathName() {

        // Without a label that matches the look and feel's file name text, the label is left
        // unchanged.
        JLabel fileNameLabel = getFileNameLabel(this);
        if (fileNameLabel == null) {
            return;
        }
        String s = fileNameLabel.getText();
        // The last character of the old label is kept; for example, "File name:" contributes ":"
        // after the PathName text.
        String pathStr = SaveFileChooser.res.getString("PathName")
                + s.substring(s.length() - 1);
        // With a lowercase "n" in the old label, as in "File name:", every "N" of the new text is
        // lowered too.
        if (s.indexOf("n") >= 0) {
            pathStr = pathStr.replaceAll("N", "n");
        }
        fileNameLabel.setText(pathStr);
    }

    /**
     * Finds the new folder button.
     * 
     * @param comp
     *            the component to search
     * @return the new folder button, or null
     */
    public JButton getNewFolderBtn(final Component comp) {
        // A button whose icon does not match returns null without its children being searched,
        // because the JButton branch comes before the Container branch.
        if (comp instanceof JButton) {
            if (((JButton) comp).getIcon() != null
                    && ((JButton) comp).getIcon().equals(
                            UIManager.getIcon("FileChooser.newFolderIcon"))) {
                return (JButton) comp;
            }
        } else if (comp instanceof Container) {
            JButton c;
            Container cont = (Container) comp;
            for (int i = 0; i < cont.getComponentCount(); i++) {
                c = getNewFolderBtn(cont.getComponent(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private JLabel getFileNameLabel(final Component comp) {
        // The label text is compared with the file name label string for the chooser's locale.
        final Locale local = getLocale();
        JLabel c;
        if (comp instanceof JLabel
                && ((JLabel) comp).getText().equals(
                        UIManager.getString("FileChooser.fileNameLabelText",
                                local))) //$NON-NLS-1$
        {
            return (JLabel) comp;
        } else if (comp instanceof Container) {
            Container cont = (Container) comp;
            for (int i = 0; i < cont.getComponentCount(); i++) {
                c = getFileNameLabel(cont.getComponent(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Acts only when f is the home directory, or a file whose parent is the home directory; any
     * other value leaves the chooser as it is.
     */
    public void setDirectory(final File f) {

        if (f == null) {
            return;
        }
        File file = getFileSystemView().getHomeDirectory();

        boolean isDir = f.isDirectory();
        if (isDir) {
            // JFileChooser ignores a request for the directory it already shows, so the chooser
            // first moves to the working directory and then back, which makes it change directory
            // again.
            if (f.getAbsolutePath().equals(file.getAbsolutePath())) {
                setCurrentDirectory(new File(System.getProperty("user.dir")));
                setCurrentDirectory(file);
            }
        } else {
            // For a file, its parent directory decides; a file without a parent is ignored.
            File parentFile = f.getParentFile();

            if (parentFile != null) {

                boolean isEqul = parentFile.equals(file);
                if (isEqul) {
                    setCurrentDirectory(new File(System
                            .getProperty("user.dir")));
                    setCurrentDirectory(file);
                }
            }
        }
    }

    /**
     * @see javax.swing.JFileChooser#approveSelection()
     */
    public void approveSelection() {

        // Multi-selection checks run only when existence checking is on.
        if (isMultiSelectionEnabled() && isCheckFileExist) {

            // On failure the field gets the recorded text back, oldText is cleared and the dialog
            // stays open.
            if (getSelectedFiles() == null) {
                getInputTextField().setText(oldText);
                oldText = "";
                OptionPane.showErrorDialog(this, res
                        .getString("FileName_Not_Exist"));
                return;
            }
            // Every selected file must exist; one missing file rejects the whole selection.
            int fileCount = getSelectedFiles().length;

            File newFile = null;
            for (int i = 0; i < fileCount; i++) {
                newFile = getSelectedFiles()[i];
                if (newFile == null || !newFile.exists()) {
                    getInputTextField().setText(oldText);
                    oldText = "";
                    OptionPane.showErrorDialog(this, res
                            .getString("FileName_Not_Exist"));
                    return;
                }
            }
            // The recorded text must name as many files as are selected; for example, "a.txt"
            // "b.txt" loses its outer quotes to a.txt" "b.txt, becomes a.txt>b.txt and gives 2
            // tokens, which passes only with 2 selected files.
            if (oldText.length() > 0) {
                String realSelectStr = oldText.trim();
                if (realSelectStr.startsWith("\"")) {
                    realSelectStr = realSelectStr.substring(1);
                }
                if (realSelectStr.endsWith("\"")) {
                    realSelectStr = realSelectStr.substring(0, realSelectStr
                            .length() - 1);
                }

                // ">" serves as the separator between names.
                realSelectStr = realSelectStr.replaceAll("\" \"", ">");
                StringTokenizer strTan = new StringTokenizer(realSelectStr, ">");
                if (strTan.countTokens() != fileCount) {
                    getInputTextField().setText(oldText);
                    oldText = "";
                    OptionPane.showErrorDialog(this, res
                            .getString("FileName_Not_Exist"));
                    return;
                }
                oldText = "";
            }

        } // end if
        // Cleared on every path that reaches here, so old text never carries over to the next
        // approval.
        oldText = "";
        /* get the file path */
        String pathName = getSelectedFile().getAbsolutePath();

        // Only the name of the single selected file is measured; for example, a 300-character name
        // with a limit of 255 shows the error and keeps the dialog open.
        if (getSelectedFile().getName().length() > fileNameLength) {
            OptionPane.showErrorDialog(this, MessageFormat.format(res
                    .getString("Length_too_long"), String
                    .valueOf(fileNameLength)));
            return;
        } else {
            /* check the file is exsits or not */
            if (isCheckFileExist) {
                // The absolute path is checked on disk.
                File file = new File(pathName);
                if (!file.exists()) {
                    OptionPane.showErrorDialog(this, res
                            .getString("FileName_Not_Exist"));
                    return;
                }
            }
            // The superclass closes the dialog with the approve result; historyDir changes only
            // after this point.
            super.approveSelection();

            File selectFile = getSelectedFile();
            // A selected directory is remembered itself, and a file by its parent directory.
            if (selectFile.isDirectory()) {
                historyDir = selectFile.getAbsolutePath();
            } else {
                historyDir = selectFile.getParent();
            }
        }

    } // end approveSelection

    /**
     * Shows the dialog after refreshing the current directory.
     * 
     * @param parent
     *            parent
     * @param approveButtonText
     *            approveButtonText
     * @return return code: JFileChooser.APPROVE_OPTION when approved
     */
    public int showDialog(final Component parent, final String approveButtonText) {
        // Lets setDirectory move away from the home directory and back before the dialog opens.
        setDirectory(getCurrentDirectory());

        return super.showDialog(parent, approveButtonText);
    }

    /**
     * Creates a dialog that is centred on the screen, not resizable and has
     * the help key enabled.
     * 
     * @param parent
     *            parent
     * 
     * @return JDialog
     */
    protected JDialog createDialog(final Component parent)
            throws HeadlessException {
        // The dialog is packed first so that its size is known when it is centred.
        JDialog dialog = super.createDialog(parent);
        dialog.pack();
        ScreenToolKit.centerLocateToScreen(dialog);
        dialog.setResizable(false);

        // The help key is registered on the root pane with a fixed help id.
        HelpManager hm = HelpManager.getInstance();

        // create a help key for the root pane of
        // window

        JRootPane rootPane = dialog.getRootPane();
        hm.enableHelpKey(rootPane, "iVIEW.Open");

        return dialog;
    }

    /**
     * The cached field is preferred; otherwise the first JTextField in the tree is searched for
     * again.
     */
    private JTextField getInputTextField() {
        if (inputTextFiled != null) {
            return inputTextFiled;
        }
        Component comp = getComponent(this, FILENAMETEXTFIELD);
        if (comp != null) {
            return (JTextField) comp;
        }
        return null;
    }
}
