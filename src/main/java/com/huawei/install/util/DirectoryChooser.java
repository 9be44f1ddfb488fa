/*
 * Presents a modal, localized Swing dialog for choosing a directory. The constructor opens at the
 * given path or its nearest existing ancestor and relabels internal chooser widgets found by fixed
 * child indices, trying a second layout if the first throws. It then limits selection to
 * directories. showDialog builds a JDialog, stores it in the dialog field and blocks;
 * approveSelection and cancelSelection write returnValue and hide that dialog, so showDialog
 * returns the stored code. Action listeners are kept in listenerList under the ActionListener
 * class key and are notified by fireActionPerformed.
 */
package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileSystemView;

public class DirectoryChooser extends JFileChooser {
    private static InstallLogger logger = InstallLogger
            .getInstallLogger("DirectoryChooser");

    /**
     * Size in pixels used as the chooser's preferred size, and as the resize floor when the dialog
     * reports no preferred size.
     */
    private static final int DIALOG_HEIGHT = 300;
    private static final int DIALOG_WIDTH = 500;

    /**
     * Set only while showDialog is running, so approveSelection and cancelSelection hide a window
     * only while one is showing.
     */
    private JDialog dialog = null;
    /**
     * Result code shared by showDialog and the approve, cancel and window-closing paths; it is
     * reset before each showing, so any other way of closing reports ERROR_OPTION.
     */
    int returnValue = JFileChooser.ERROR_OPTION;

    /**
     * Localized labels and tooltips for the installer's locale; FileChooser reads the same bundle
     * name.
     */
    private InstallResourceBundle resBundle = InstallResourceBundle
            .getBundle("DirectoryChooser", InstallDisk.getInstance()
                    .getLocale());

    public DirectoryChooser(String currentDirectoryPath) {
        // With a null FileSystemView, JFileChooser falls back to the platform default view.
        super(currentDirectoryPath, (FileSystemView) null);

        // when the preferenced dir name does not exist .
        // then find its upper available parent dir .
        if (!new File(currentDirectoryPath).exists()) {
            // Example: for a missing /opt/app/new the chooser opens at /opt/app/ if that exists,
            // otherwise at /opt/, otherwise at the default folder.
            setCurrentDirectory(new File(getDir(currentDirectoryPath)));
        }

        // The indices walk the look and feel's internal component tree; a wrong index or cast
        // throws, and the exception is caught so the dialog still works with default texts.
        try {
            // modify the tooltip for desktop button
            ((JButton) ((Container) ((Container) getComponent(0))
                    .getComponent(0)).getComponent(2))
                    .setToolTipText(resBundle
                                    .getString("DirectoryChooser.DesktopTip"));

            // hide the file type panel; the component indices may differ
            // between JRE versions.
            ((JPanel) ((Container) getComponent(2)).getComponent(2))
                    .setVisible(false);

            // modify the label for the directory name
            ((JLabel) ((Container) ((Container) getComponent(2)).getComponent(0))
                    .getComponent(0)).setText(resBundle
                            .getString("DirectoryChooser.DirName"));

            // modify the label for cancel button
            ((JButton) ((Container) ((Container) getComponent(2))
                    .getComponent(3)).getComponent(1))
                    .setToolTipText(resBundle
                                    .getString("DirectoryChooser.CancelTip"));
            ((JButton) ((Container) ((Container) getComponent(2))
                    .getComponent(3)).getComponent(1))
                    .setText(resBundle.getString("DirectoryChooser.Cancel"));
        } catch (Exception exp) {
            // Second attempt for a layout whose bottom panel is child 3 instead of child 2; the
            // desktop tooltip is not retried here.
            try {
                // hide the file type panel; the component indices may differ
                // between JRE versions.
                ((JPanel) ((Container) getComponent(3)).getComponent(2))
                        .setVisible(false);

                // modify the label for the directory name
                ((JLabel) ((Container) ((Container) getComponent(3))
                        .getComponent(0)).getComponent(0))
                        .setText(resBundle
                                .getString("DirectoryChooser.DirName"));

                // modify the label for cancel button
                ((JButton) ((Container) ((Container) getComponent(3))
                        .getComponent(3)).getComponent(1))
                        .setToolTipText(resBundle.
                                        getString("DirectoryChooser.CancelTip"));
                ((JButton) ((Container) ((Container) getComponent(3))
                        .getComponent(3)).getComponent(1)).setText(resBundle
                        .getString("DirectoryChooser.Cancel"));
            } catch (Exception exp1) {
                logger.debug(exp1);
            }
            // Failures are logged only at debug level, and construction continues with whatever
            // labels were changed before the exception.
            logger
                    .debug("Maybe some exception happen when running in this jre version.");
        }

        // modify the dialog title
        setDialogTitle(resBundle.getString("DirectoryChooser.TitleText"));

        // modify approve button text and tooltiptext
        setApproveButtonText(resBundle.getString("DirectoryChooser.ApproveText"));
        setApproveButtonToolTipText(resBundle
                .getString("DirectoryChooser.ApproveTip"));

        // Only folders can be selected and approved, not plain files.
        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));

    }

    /**
     * Returns the nearest existing directory of the given path, or the
     * default file chooser folder when none exists.
     * @param installDir String
     * @return String
     */
    private String getDir(String installDir) {
        File installFile = new File(installDir);
        // j counts separators, which bounds how many trailing segments the loop can strip, since
        // each strip removes exactly one separator.
        int j = 0;
        int size = installDir.length();
        for (int i = 0; i < size; i++) {
            if (installDir.charAt(i) == File.separatorChar) {
                j++;
            }
        }
        if (installFile.exists()) {
            // A path that is found is returned with a trailing separator appended.
            return new StringBuffer().append(installDir).append(File.separator).toString();
        } else {
            for (int i = 0; i < j; i++) {
                // Example: /opt/app/new has 3 separators and is cut to /opt/app, then /opt, then
                // the empty string; the first of these that exists is returned with a trailing
                // separator.
                installDir = installDir.substring(0, installDir.
                        lastIndexOf(File.separator));
                if (new File(installDir).exists()) {
                    return new StringBuffer().append(installDir).append(File.
                            separator).toString();
                }
            }
        }
        // Reached when no ancestor exists; unlike the other returns, this path has no trailing
        // separator.
        return FileSystemView.getFileSystemView().getDefaultDirectory().
                getAbsolutePath();
    }

    public int showDialog(Component parent, String approveButtonText)
            throws HeadlessException {
        // A non-null text also switches the dialog to a custom type; a null text keeps the texts
        // set in the constructor.
        if (approveButtonText != null) {
            setApproveButtonText(approveButtonText);
            setDialogType(JFileChooser.CUSTOM_DIALOG);
        }
        dialog = createDialog(parent);
        // Closing the window from its frame counts as cancel.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                returnValue = JFileChooser.CANCEL_OPTION;
            }
        });
        dialog.addComponentListener(new ComponentListener() {
            public void componentHidden(ComponentEvent e) {
            }

            public void componentMoved(ComponentEvent e) {
            }

            // Keeps the dialog from shrinking: if a resize makes either dimension smaller than the
            // preferred size, the whole window snaps back. For example, dragging to 400x350 with a
            // preferred 500x300 resets the window to 500x300.
            public void componentResized(ComponentEvent e) {
                if (dialog.getPreferredSize() != null) {
                    if ((dialog.getSize().width < dialog.getPreferredSize().width)
                        || (dialog.getSize().height < dialog.getPreferredSize().
                                height)) {
                        dialog.setSize(dialog.getPreferredSize());
                    }
                } else {
                    if ((dialog.getSize().width < DIALOG_WIDTH)
                        || (dialog.getSize().height < DIALOG_HEIGHT)) {
                        dialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
                    }
                }
            }
            public void componentShown(ComponentEvent e) {
            }
        });

        // Reset so a stale result from an earlier showing cannot leak into this one.
        returnValue = JFileChooser.ERROR_OPTION;
        // Rescans so the listing reflects the directory contents at the time of showing.
        rescanCurrentDirectory();
        // The dialog from createDialog is modal, so this call blocks until approve, cancel or the
        // window close hides it.
        dialog.show();
        // Disposed and cleared so that a later approve or cancel outside a showing dialog does not
        // touch a stale window.
        dialog.dispose();
        dialog = null;
        return returnValue;
    }

    // cached ActionListener class, used as the listener type key
    static Class actionListenerClass;
    /**
     * Registers under the same class key that fireActionPerformed compares against; the key is
     * resolved on first use and reused after that.
     */
    public void addActionListener(ActionListener l) {
        listenerList.add((actionListenerClass == null) ? (actionListenerClass =
                    classForName("java.awt.event.ActionListener"))
                         : actionListenerClass, l);
    }
    /**
     * Removal must use the same key as addActionListener, or the pair is not found.
     */
    public void removeActionListener(ActionListener l) {
        listenerList.remove((actionListenerClass == null) ?
                            (actionListenerClass =
                             classForName("java.awt.event.ActionListener")) :
                            actionListenerClass, l);
    }

    /**
     * returnValue is set before hiding, because hiding releases the blocked call in showDialog,
     * which then reads it.
     */
    public void approveSelection() {
        returnValue = JFileChooser.APPROVE_OPTION;
        if (dialog != null) {
            dialog.setVisible(false);
        }
        fireActionPerformed(APPROVE_SELECTION);
    }

    public void cancelSelection() {
        returnValue = JFileChooser.CANCEL_OPTION;
        if (dialog != null) {
            dialog.setVisible(false);
        }
        fireActionPerformed(CANCEL_SELECTION);
    }

    /**
     * Calls listeners from the last registered to the first and shares one ActionEvent among them;
     * the event carries the modifier keys of the current AWT input or action event, or 0 when
     * there is neither.
     */
    protected void fireActionPerformed(String command) {
        Object[] listeners = listenerList.getListenerList();
        long mostRecentEventTime = EventQueue.getMostRecentEventTime();
        int modifiers = 0;
        AWTEvent currentEvent = EventQueue.getCurrentEvent();
        if (currentEvent instanceof InputEvent) {
            modifiers = ((InputEvent) currentEvent).getModifiers();
        } else if (currentEvent instanceof ActionEvent) {
            modifiers = ((ActionEvent) currentEvent).getModifiers();
        }
        ActionEvent e = null;
        // The listener array holds class/listener pairs, so stepping by 2 from length-2 visits
        // each class entry; with two listeners (length 4), i takes the values 2 and 0.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ((actionListenerClass == null) ?
                                 (actionListenerClass =
                                  classForName("java.awt.event.ActionListener")) :
                                 actionListenerClass)) {
                // Built lazily, so no event object is created when no ActionListener is
                // registered.
                if (e == null) {
                    e = new ActionEvent(this, ActionEvent.
                                        ACTION_PERFORMED, command,
                                        mostRecentEventTime, modifiers);
                }
                ((ActionListener) listeners[i + 1]).actionPerformed(e);
            }
        }
    }
    /**
     * Turns the checked ClassNotFoundException into an Error, so callers need no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
