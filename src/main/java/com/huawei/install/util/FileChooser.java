/*
 * Presents a modal, localized Swing dialog for choosing a file. It works like DirectoryChooser but
 * has no directory-only mode, no missing-path fallback and no hidden file-type panel. The
 * constructor relabels the desktop tooltip and the cancel button found by fixed child indices, and
 * retries only the cancel label at a second index if that fails. showDialog stores the JDialog in
 * the dialog field and blocks; approveSelection and cancelSelection set returnValue and hide it,
 * so showDialog returns that code. ActionListeners are stored under the ActionListener class key
 * and are called newest first by fireActionPerformed.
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class FileChooser extends JFileChooser {
    private static InstallLogger logger = InstallLogger
            .getInstallLogger("FileChooser");

    private static final int DIALOG_HEIGHT = 300;
    private static final int DIALOG_WIDTH = 500;

    /**
     * Set only while showDialog runs; approve and cancel hide it only in that window of time.
     */
    private JDialog dialog = null;
    /**
     * Result code written by approve, cancel and window closing, and read by showDialog after the
     * blocking call returns.
     */
    int returnValue = JFileChooser.ERROR_OPTION;

    /**
     * Uses the DirectoryChooser bundle, but takes its title from the FileTitleText key.
     */
    private InstallResourceBundle resBundle = InstallResourceBundle
            .getBundle("DirectoryChooser", InstallDisk.getInstance().getLocale());

    public FileChooser(String currentDirectoryPath) {
        // The start path is not checked here, so JFileChooser's own handling applies when it does
        // not exist.
        super(currentDirectoryPath, (FileSystemView) null);

        // A wrong child index or cast throws; the exception is caught so construction completes
        // with default texts.
        try {
            // modify the tooltip for desktop button
            ((JButton) ((Container) ((Container) getComponent(0))
                    .getComponent(0)).getComponent(2)).setToolTipText(resBundle
                            .getString("DirectoryChooser.DesktopTip"));

            // modify the label for cancel button
            ((JButton) ((Container) ((Container) getComponent(2)).getComponent(3))
                    .getComponent(1)).setText(resBundle
                            .getString("DirectoryChooser.Cancel"));
        } catch (Exception exp) {
            // Second attempt for a layout whose bottom panel is child 3; only the cancel text is
            // retried.
            try {

                // modify the label for cancel button
                ((JButton) ((Container) ((Container) getComponent(3))
                        .getComponent(3)).getComponent(1)).setText(resBundle
                        .getString("DirectoryChooser.Cancel"));
            } catch (Exception exp1) {
                logger.debug(exp1);
            }

            logger
                    .debug("Maybe some exception happen when running in this jre version.");
        }

        // No approve tooltip and no selection mode are set, so JFileChooser's default files-only
        // mode applies.
        setDialogTitle(resBundle.getString("DirectoryChooser.FileTitleText"));
        setApproveButtonText(resBundle.getString("DirectoryChooser.ApproveText"));

        setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
    }

    public int showDialog(Component parent, String approveButtonText)
            throws HeadlessException {
        // A non-null text replaces the approve label and switches to a custom dialog type.
        if (approveButtonText != null) {
            setApproveButtonText(approveButtonText);
            setDialogType(JFileChooser.CUSTOM_DIALOG);
        }
        dialog = createDialog(parent);
        dialog.addWindowListener(new WindowAdapter() {
            // Closing from the window frame reports CANCEL_OPTION.
            public void windowClosing(WindowEvent e) {
                returnValue = JFileChooser.CANCEL_OPTION;
            }
        });
        dialog.addComponentListener(new ComponentListener() {
            public void componentHidden(ComponentEvent e) {
            }

            public void componentMoved(ComponentEvent e) {
            }

            public void componentResized(ComponentEvent e) {
                // Snaps the window back to its preferred size whenever a resize makes either
                // dimension smaller, so the chooser cannot be shrunk.
                if (dialog.getPreferredSize() != null) {
                    if ((dialog.getSize().width < dialog.getPreferredSize().width)
                        || (dialog.getSize().height < dialog.getPreferredSize().height)) {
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

        // Reset so that a dialog closed by any route other than approve, cancel or the close
        // button reports ERROR_OPTION.
        returnValue = JFileChooser.ERROR_OPTION;

        rescanCurrentDirectory();

        // Blocks on the modal dialog until it is hidden.
        dialog.show();
        // Disposed and nulled so that later approve or cancel calls do not act on a stale window.
        dialog.dispose();
        dialog = null;
        return returnValue;
    }

    // cached ActionListener class, used as the listener type key
    static Class actionListenerClass;
    public void addActionListener(ActionListener l) {
        // Uses the lazily resolved class key that fireActionPerformed matches on.
        listenerList.add((actionListenerClass == null) ? (actionListenerClass =
                classForName("java.awt.event.ActionListener"))
                         : actionListenerClass, l);
    }
    public void removeActionListener(ActionListener l) {
        // Must use the same key as addActionListener for the pair to be found.
        listenerList.remove((actionListenerClass == null) ?
                            (actionListenerClass = classForName(
                                    "java.awt.event.ActionListener")) :
                            actionListenerClass, l);
    }

    public void approveSelection() {
        // Set before hiding, because hiding lets showDialog return and read this value.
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
     * Builds at most one ActionEvent, carrying the modifiers of the current AWT input or action
     * event (0 otherwise), and hands it to each ActionListener, newest first.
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
        // Entries come in class/listener pairs, so starting at length-2 and stepping by 2 lands on
        // each class slot.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ((actionListenerClass == null) ?
                                 (actionListenerClass =
                                  classForName(
                    "java.awt.event.ActionListener")) :
                actionListenerClass)) {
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
     * Turns the checked lookup failure into an Error, so the listener methods need no throws
     * clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
