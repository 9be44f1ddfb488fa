package com.huawei.help.adapter;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.helpmanagement.HelpIntegrator;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.SocketException;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

/**
 * LMT Help Processer Adapter class.
 *
 */
public class LmtHelpIntegrator extends HelpIntegrator {

    /**
     * The instance of HelpIntegrator.
     */
    private static LmtHelpIntegrator instance;

    /**
     * Client property HelpID.
     */
    private static final String HELP_ID = "HelpID";

    /**
     * F1 key stroke registered on JComponent objects.
     */
    private static final KeyStroke KEY_STROKE_F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

    /**
     * Help key stroke registered on JComponent objects.
     */
    private static final KeyStroke KEY_STROKE_HELP = KeyStroke
                .getKeyStroke(KeyEvent.VK_HELP, 0);

    /**
     * Setup HelpID with component.
     */
    private Map compHelpIDMap = new WeakHashMap(16);

    /**
     * Action Listener.
     */
    private ActionListener helpActionListener = new HelpActionListener();

    /**
     * Key listener.
     */
    private KeyListener helpKeyListener = new HelpKeyListener();

    /**
     * The interface of help process adapt.
     */
    private volatile IHelpProcess helpProcess = null;

    /**
     * Get the instance of HelpIntegrator.
     *
     * @return the instance of HelpIntegrator.
     */
    static final LmtHelpIntegrator getInstance() {
        // Set by the constructor; null until one LmtHelpIntegrator exists, and the last one
        // constructed wins.
        return instance;
    }

    /**
     * Update the HelpSet of Help processes.
     * 
     * @param helpSetFile help set file.
     * @param confSavePath help set configuration save path.
     * @param indexSavePath help set index save path.
     */
    final void updateHelpSet(File helpSetFile, String confSavePath, String indexSavePath) {
        // A helpset update creates the help process if no help was launched before.
        IHelpProcess process;
        synchronized (this) {
            openHelpProcess();
            process = helpProcess;
        }

        try {
            process.updateHelpSet(helpSetFile, confSavePath, indexSavePath);
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
        }
    }

    /**
     * Do the dispose operation.
     */
    final void dispose() {
        synchronized (this) {
            if (null != helpProcess) {
                helpProcess.close();
                // Cleared so that a later openHelpProcess creates a new process.
                helpProcess = null;
            }
        }

        compHelpIDMap.clear();
        // help key handler become invalid.
        helpKeyListener = null;
        // help action handler becomes invalid.
        helpActionListener = null;
    }

    /**
     * Constructor of HelpIntegrator.
     */
    public LmtHelpIntegrator() {
        DebugTools.writeLog(2, LmtHelpIntegrator.class.getSimpleName(),
                "LmtHelpIntegrator()", "Enter.");

        // The static instance is assigned here so getInstance returns this object.
        instance = this;
        LmtHelpUtil.setMainFrame(FrameworkUtilities.getMainFrame());

        // Dispose help object when JVM close.
        Runtime.getRuntime().addShutdownHook(new Thread() {

            public void run() {
                dispose();
            }
        });
        
        DebugTools.writeLog(2, LmtHelpIntegrator.class.getSimpleName(),
                "LmtHelpIntegrator()", "Exit.");
    }

    //
    // Methods of HelpIntegrator.
    //
    /**
     * Open the help process communication co-ordnator.
     */
    private void openHelpProcess() {
        // Once the process exists, the lock is skipped; the second check inside the lock stops two
        // threads from both creating one.
        if (null != helpProcess) {
            return;
        }

        synchronized (this) {
            if (null != helpProcess) {
                return;
            }

            // A "helprunmode" property of "true" selects LmtHelpProcess directly, with no UDP
            // client.
            if (Boolean.getBoolean("helprunmode")) {
                helpProcess = new LmtHelpProcess(true);

                return;
            }

            // Fall back to the in-process help if the client socket can't be created.
            try {
                helpProcess = new LmtHelpClient();
            } catch (SocketException e) {
                DebugTools.writeLogWrap(e, e.toString());
            } finally {
                // This runs for any failure of the constructor, so helpProcess is never left null;
                // a non-SocketException still propagates after the fallback is set.
                if (null == helpProcess) {
                    DebugTools.writeLog(3, "Start LmtHelpProcess");
                    helpProcess = new LmtHelpProcess(true);
                }
            }
        }
    }

    /**
     * Use the give helpID enable component's help.
     * 
     * @param comp component
     * @param helpID help id
     */
    public void enableHelp(Component comp, String helpID) {
        enableHelpKey(comp, helpID, false);
    }

    /**
     * Activate component using the help key for help.
     * 
     * @param comp component
     * @param helpID help id
     */
    public void enableHelpKey(Component comp, String helpID) {
        enableHelpKey(comp, helpID, true);
    }

    /**
     * Using help id and register help key to invoke help.
     * 
     * @param comp component
     * @param helpID help id
     * @param register register help key for help
     */
    private void enableHelpKey(Component comp, String helpID, boolean register) {
        if (DebugTools.needWriteDetailLog()) {
            DebugTools.writeLog(0, LmtHelpIntegrator.class.getSimpleName(),
                    "enableHelp(Component comp, String helpID, boolean register)", "Enter");
        }

        if (null == comp) {
            DebugTools.writeLog(0, LmtHelpIntegrator.class.getSimpleName(),
                    "enableHelp(Component comp, String helpID, boolean register)",
                    "null == comp");

            return;
        }

        // Windows and dialogs delegate to their content pane, so key bindings end up on a
        // JComponent; a JRootPane is unwrapped only when its parent is a RootPaneContainer.
        if (comp instanceof RootPaneContainer) {
            enableHelpKey(((RootPaneContainer) comp).getContentPane(), helpID, register);
        } else if ((comp instanceof JRootPane) && (comp.getParent() instanceof RootPaneContainer)) {
            enableHelpKey(((JRootPane) comp).getContentPane(), helpID, register);
        } else if (comp instanceof JComponent) {
            JComponent root = (JComponent) comp;
            // HelpActionListener reads this client property. A null helpID clears it and removes
            // both key bindings.
            root.putClientProperty(HELP_ID, helpID);

            if (null == helpID) {
                root.unregisterKeyboardAction(KEY_STROKE_F1);
                root.unregisterKeyboardAction(KEY_STROKE_HELP);
            } else if (register) {
                // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT fires F1 or Help when any descendant has
                // focus. With register false, only the ID is stored.
                root.registerKeyboardAction(helpActionListener, KEY_STROKE_F1,
                        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
                root.registerKeyboardAction(helpActionListener, KEY_STROKE_HELP,
                        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            }
        } else {
            // Non-Swing components keep their ID in the weak map, so the mapping does not keep the
            // component alive. The key listener reacts only when that component itself has focus.
            if (null == helpID) {
                compHelpIDMap.remove(comp);
                comp.removeKeyListener(helpKeyListener);
            } else {
                compHelpIDMap.put(comp, helpID);

                if (register) {
                    comp.addKeyListener(helpKeyListener);
                }
            }
        }

        if (DebugTools.needWriteDetailLog()) {
            DebugTools.writeLog(0, LmtHelpIntegrator.class.getSimpleName(),
                    "enableHelp(Component comp, String helpID, boolean register)", "Exit");
        }
    }

    /**
     * Builds a mapping between specified button and help content.
     * 
     * @param comp The button to enable F1 help.
     * @param helpID The help id to get specified topic.
     */
    public void enableHelpOnButton(Component comp, String helpID) {
        if (DebugTools.needWriteDetailLog()) {
            DebugTools.writeLog(0, LmtHelpIntegrator.class.getSimpleName(),
                    "enableHelpOnButton(Component comp, String helpID)", "Enter");
        }

        enableHelpKey(comp, helpID);
    }

    /**
     * Builds a mapping between specified button and help content.
     * 
     * @param menuitem The menu item to enable help.
     * @param helpID The helpid defined in helpset file.
     */
    public void enableHelpOnButton(MenuItem menuitem, String helpID) {
        if (DebugTools.needWriteDetailLog()) {
            DebugTools.writeLog(0, LmtHelpIntegrator.class.getSimpleName(),
                    "enableHelpOnButton(MenuItem menuitem, String helpID)", "Enter");
        }

        if (null == menuitem) {
            DebugTools.writeLog(0, LmtHelpIntegrator.class.getSimpleName(),
                    "enableHelpOnButton(MenuItem menuitem, String helpID)",
                    "null == menuitem");

            return;
        }

        if (null == helpID) {
            compHelpIDMap.remove(menuitem);
            menuitem.removeActionListener(helpActionListener);
        } else {
            // MenuItem is not a JComponent, so its ID lives in the same map that
            // HelpActionListener falls back to.
            compHelpIDMap.put(menuitem, helpID);
            menuitem.addActionListener(helpActionListener);
        }
    }

    /**
     * @see HelpIntegrator#enableHelpKey(Component, String, String)
     */
    public void enableHelpKey(Component comp, String helpID, String anchor) {
        if (DebugTools.needWriteDetailLog()) {
            DebugTools.writeLog(0, LmtHelpIntegrator.class.getSimpleName(),
                    "enableHelpKey(Component comp, String helpID, String anchor)", "Enter");
        }

        // Only the helpID is bound; the anchor is not used.
        enableHelpKey(comp, helpID);
    }

    /**
     * Launch help set main interface.
     */
    public void launchHelper() {
        launchHelper((String) null, null);
    }

    /**
     * Open the given help id help content.
     * 
     * @param helpID help id to show help content.
     */
    public void launchHelper(String helpID) {
        launchHelper(helpID, null);
    }

    /**
     * Opens the given help ID help content.
     * 
     * @param helpID help id to show help content.
     * @param anchor anchor of help
     */
    public void launchHelper(String helpID, String anchor) {
        // Invalid IDs are rejected before openHelpProcess, so they never start a help process.
        if (!LmtHelpUtil.isValidHelpID(helpID)) {
            DebugTools.writeLog(1, LmtHelpIntegrator.class.getSimpleName(),
                    "launchHelper(String helpID, String anchor)", "helpID is not valid : "
                    + helpID);

            return;
        }

        IHelpProcess process;
        synchronized (this) {
            openHelpProcess();
            process = helpProcess;
        }

        try {
            process.sendMessage(helpID, anchor);
        } catch (Exception e) {
            OptionPane.showLineWrapOptionDialog(LmtHelpUtil.getMainFrame(), Tools
                    .getString("HelpFrame_Start_Failed"), JOptionPane.ERROR_MESSAGE);
            DebugTools.writeLogWrap(e);
        }
    }

    /**
     * Use to support help on component of a dialog.
     * 
     * @param jdialog to attach help system.
     * @param helpID The helpID defined in helpset file.
     */
    public void launchHelper(JDialog jdialog, String helpID) {
        if (DebugTools.needWriteDetailLog()) {
            DebugTools.writeLog(0, LmtHelpIntegrator.class.getSimpleName(),
                    "launchHelper(JDialog jdialog, String helpID)", "Enter");
        }

        launchHelper(helpID, null);
    }

    /**
     * Help key listener.
     */
    private class HelpKeyListener extends KeyAdapter {

        /**
         * Invoked when a key is released.
         *
         * @param keyevent key event.
         * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
         */
        public void keyReleased(KeyEvent keyevent) {
            int key = keyevent.getKeyCode();

            // Only the release of F1 or Help triggers help.
            if ((key != KeyEvent.VK_F1) && (key != KeyEvent.VK_HELP)) {
                return;
            }

            Object source = keyevent.getSource();
            // An unmapped source gives a null helpID, which launchHelper then validates.
            String helpID = (String) compHelpIDMap.get(source);
            launchHelper(helpID);
        }
    }

    /**
     * Help action listener.
     */
    private class HelpActionListener implements ActionListener {

        /**
         * Invoked when an action occurs.
         * 
         * @param actionevent action event.
         */
        public void actionPerformed(ActionEvent actionevent) {
            Object source = actionevent.getSource();
            String helpID = null;

            // JComponents carry their ID as a client property; other sources such as menu items
            // use the map.
            if (source instanceof JComponent) {
                JComponent comp = (JComponent) source;
                helpID = (String) comp.getClientProperty(HELP_ID);
            } else {
                helpID = (String) compHelpIDMap.get(source);
            }

            launchHelper(helpID);
        }
    }
}
