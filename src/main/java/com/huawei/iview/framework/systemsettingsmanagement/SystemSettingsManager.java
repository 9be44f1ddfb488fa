/*
 * Builds and runs a tabbed settings dialog in which each client settings object becomes one tab,
 * stored under a generated integer key in clientSettingsStore and listed under its module ID in
 * clientKeyStore. Clients are added directly, by class ID, or from the entries of a style file,
 * and are removed one at a time or all together when their module expires. Selecting a tab runs
 * tabbedPane_stateChanged, which makes that client the current one and calls its actived. OK and
 * Apply call apply on the current client first and then on the rest, while Cancel, clear or
 * closing the window by other means call exit on all of them. hideAction records which button hid
 * the dialog, so launchSystemSettingsDialog knows after show returns whether exit still has to be
 * sent.
 */
package com.huawei.iview.framework.systemsettingsmanagement;

import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.omg.CORBA.ORB;

public class SystemSettingsManager extends BaseModule implements ISystemSettingsManager
{

    /**
     * Supplies the button captions and the restart message; a missing bundle makes getBundle throw
     * here, so the class fails to initialise.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.framework.systemsettingsmanagement.Res");

    protected JDialog systemSettingsDialog = null;
    /**
     * Enabled only through a true report to clientSettingChanged; disabled at setup, after every
     * fully successful apply and after every exit notification.
     */
    private JButton applyButton = new JButton(res.getString("SystemSettingsManager_Apply"));
    /**
     * Maps each generated Integer key to its BaseClientSettings; the value order, which a
     * Hashtable leaves unspecified, is the order in which apply and exit reach the clients.
     */
    protected Hashtable <Object,Object> clientSettingsStore = new Hashtable<Object,Object>();
    /**
     * Maps a module ID to the keys of every tab that module owns, so launch can find a module's
     * tab and expiry can remove them all; removeSetting drops an entry once its list is empty.
     */
    protected Hashtable <Object,Vector<Object>> clientKeyStore = new Hashtable <Object,Vector<Object>>();
    protected JTabbedPane clientSettingsTabbedPane = new JTabbedPane();
    /**
     * Last key handed out; it is incremented before use, so the first tab gets 1 and the next 2,
     * and removed keys are never reused, which keeps every key apart from
     * CLIENT_SETTING_ADD_ERROR.
     */
    protected int key = 0;
    public final static int CLIENT_SETTING_ADD_ERROR = -1;
    /**
     * Client most recently made active by a selection change; apply runs it before all others.
     */
    private BaseClientSettings currentClientSetting = null;
    /**
     * Set on each launch so that only the first window activation afterwards moves focus to the OK
     * button.
     */
    boolean dialogFirstOpened = false;
    /**
     * Records how the dialog was last hidden: OK sets OK_HIDE, Cancel and clear set CANCEL_HIDE,
     * and launchSystemSettingsDialog resets it to NOTHING_HIDE before showing.
     */
    protected int hideAction = 0;
    public final static int NOTHING_HIDE = 0;
    public final static int OK_HIDE = 1;
    public final static int CANCEL_HIDE = 2;
    /**
     * Raised through setNeedRestartSystem; a fully successful apply shows the restart message once
     * and clears it, while exit clears it with no message.
     */
    private boolean needRestartSystem = false;

    private static final String DEFAULT_CLIENTSETTINGS_FILE = "conf/mainfrm/clientsettingslist";
    private static final int DIALOG_WIDTH = 512;
    private static final int DIALOG_HEIGHT = 384;
    private static final int HORIZONTAL_GAP = 4;
    private static final int VERTICAL_GAP = 12;
    private static final int BUTTON_HEIGHT = 21;
    private static final String CLIENT_PROPERTY_KEY = "settingModule";
    private static final String PARA_CLASS_ID = "clientSettingClassId";
    private static final String PARA_MODULE_ID = "moduleId";
    private static final int FIRST_TAB_INDEX = 0;

    /**
     * The dialog is built before register is called, with whatever main frame FrameworkUtilities
     * returns at that moment as its owner.
     */
    public SystemSettingsManager(final ModuleManager initModuleManager, final ORB initORB, final String initModuleName, final String initModuleID) throws ModuleManagementException
    {
        super(initModuleManager, initORB, initModuleName, initModuleID);
        setupDialog(FrameworkUtilities.getMainFrame());
        register(this);
    }

    public SystemSettingsManager(final ModuleManager initModuleManager) throws ModuleManagementException
    {
        this(initModuleManager, null, null, null);
    }

    public void launchSystemSettingsDialog()
    {
        launchSystemSettingsDialog(null);
    }

    /**
     * Opens the dialog on the first tab registered under the module ID desiredSetting, or on the
     * first tab when the ID is null, unknown or has no keys left, and makes sure the chosen
     * client's actived runs.
     */
    public void launchSystemSettingsDialog(final String desiredSetting)
    {
        systemSettingsDialog.pack();
        // Switching to wrap and back to scroll makes two real policy changes, so the pane lays its
        // tabs out again even though scroll was already set.
        clientSettingsTabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
        clientSettingsTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        //firstly check desired Setting need be activated.
        dialogFirstOpened = true;
        boolean desiredSettingActived = false;
        if(desiredSetting != null)
        {
            Object tempKey = null;
            // Only the module's first registered tab is used: for a module with keys [3, 5], tab 3
            // is opened.
            Vector<Object> keyList = clientKeyStore.get(desiredSetting);
            if(keyList!=null && !keyList.isEmpty())
                tempKey = keyList.firstElement();
            if(tempKey != null)
            {
                final BaseClientSettings client = (BaseClientSettings) clientSettingsStore.get(tempKey);
                int tabSelect = clientSettingsTabbedPane.getSelectedIndex();
                // Tabs are matched by label, and indexOfTab returns the first tab carrying it.
                int desiedTabSelect = clientSettingsTabbedPane.indexOfTab(client.getTabLabel());
                // Moving to tab 0 first makes the final selection fire stateChanged, so actived()
                // runs again. When the wanted tab is index 0, no change event fires, so actived()
                // is called directly.
                if(tabSelect == desiedTabSelect)
                {
                    if(desiedTabSelect == FIRST_TAB_INDEX)
                        client.actived();
                    else
                        clientSettingsTabbedPane.setSelectedIndex(FIRST_TAB_INDEX);
                }
                clientSettingsTabbedPane.setSelectedIndex(desiedTabSelect);
                desiredSettingActived = true;
            }
        }
        //if there are no actived setting, activate the first one
        if(!desiredSettingActived)
        {
            // The first tab's client is looked up by label, not by key; find returns null when no
            // stored client has that label.
            final BaseClientSettings client = find(clientSettingsTabbedPane.getTitleAt(FIRST_TAB_INDEX));
            // If another tab was selected, this fires stateChanged, which also calls actived, so
            // this client can be activated from both paths.
            clientSettingsTabbedPane.setSelectedIndex(FIRST_TAB_INDEX);
            if(client != null)
            {
                client.actived();
                DebugTracer.trace(client.getTabLabel() + " is activated");
            }
        }
        systemSettingsDialog.pack();
        ScreenToolKit.centerLocateToScreen(systemSettingsDialog);

        // Reset before show so that a value left over from the previous opening cannot stand for
        // how this one ends.
        hideAction = NOTHING_HIDE;
        systemSettingsDialog.show();

        // With a modal dialog, show returns only once the dialog is hidden. NOTHING_HIDE then
        // means neither OK nor Cancel closed it, as with the window's close control, so exit is
        // sent here; OK has already applied and Cancel has already sent exit.
        if(hideAction==NOTHING_HIDE)
        {
            notifySettingItemsAboutExit();
        }
    }

    /**
     * Instantiates the settings class named by classID through FrameworkUtilities.loadModule,
     * passing this manager's module manager, ORB, terminal ID and instance ID. The result is
     * registered as a tab under moduleID; a null result gives CLIENT_SETTING_ADD_ERROR, and an
     * object of another type makes the cast throw.
     */
    public int addClientModuleSettings(final String classID, final String moduleID)
    {
        BaseClientSettings tabNew = null;
        tabNew = (BaseClientSettings)FrameworkUtilities.loadModule(classID, getModuleManager(),getModuleManager().getORB(), getModuleManager().getTerminalId(), getModuleManager().getInstanceId());
        if(tabNew != null)
            return addClientModuleSettings(tabNew,moduleID);
        else
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "SystemSettingsManager", "addClientModuleSettings", "Failed to instantiate the client settings module: " + classID);
        return CLIENT_SETTING_ADD_ERROR;
    }

    /**
     * Only a true report enables Apply; false leaves the button as it is, since only the apply and
     * exit paths disable it again.
     */
    public void clientSettingChanged(String module, boolean isChanged)
    {
        if(isChanged)
            applyButton.setEnabled(true);
    }

    /**
     * Enables or disables the tab for key; an unknown key does nothing.
     */
    public void setSettingEnable(int key,boolean enable)
    {
        final Integer clientkey = new Integer(key);
        final BaseClientSettings client = (BaseClientSettings)clientSettingsStore.get(clientkey);
        if (client != null)
        {
            int tabSelect = clientSettingsTabbedPane.getSelectedIndex();
            int desiedTabSelect = clientSettingsTabbedPane.indexOfTab(client.getTabLabel());
            // Whether enabling or disabling, a target tab that is selected hands the selection to
            // the first tab; if the target is the first tab, selecting it again changes nothing.
            if(tabSelect == desiedTabSelect)
                clientSettingsTabbedPane.setSelectedIndex(FIRST_TAB_INDEX);

            clientSettingsTabbedPane.setEnabledAt(desiedTabSelect,enable);
        }
    }

    /**
     * Tears down the tab for key: removes the tab, stops the client, drops it from both stores and
     * unregisters it. Returns false for an unknown key and leaves everything unchanged.
     */
    public boolean removeSetting(int key)
    {
        boolean ret = false;
        final Integer clientkey = new Integer(key);
        final BaseClientSettings client = (BaseClientSettings)clientSettingsStore.get(clientkey);
        if (client != null)
        {
            // Labels must be unique for this to remove the client's own tab, because indexOfTab
            // returns the first tab with that label.
            int desiedTabSelect = clientSettingsTabbedPane.indexOfTab(client.getTabLabel());
            clientSettingsTabbedPane.removeTabAt(desiedTabSelect);
            clientSettingChanged(client.getModuleName(), false);
            client.stop();
            clientSettingsStore.remove(clientkey);

            //clean up module-key table
            boolean foundClientKey = false;
            Vector<Object> keys = null;
            // Each key is added to exactly one module list, so the scan stops at the first list
            // that held it.
            for (final Enumeration e = clientKeyStore.elements(); e.hasMoreElements() && !foundClientKey; )
            {
                keys = (Vector<Object>)e.nextElement();
                if (keys != null)
                {
                    for (int index = keys.size() - 1; index >= 0; index--)
                    {
                        if(clientkey.equals(keys.elementAt(index)))
                        {
                            keys.removeElementAt(index);
                            foundClientKey = true;
                            //if the vector is empty, delete the element of the hashtable
                            if(keys.size() == 0)
                            {
                                // The list is already empty, so only the module entry holding it
                                // is removed. The outer loop ends right after because foundClientKey
                                // is set, so the enumeration is not advanced past the removal.
                                for (final Iterator it = clientKeyStore.values().iterator(); it.hasNext(); )
                                {
                                    if (it.next() == keys)
                                    {
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }

            // Unregistering comes last, after the client has been stopped and removed from both
            // stores.
            client.unregister(3);

            ret = true;
        }
        return ret;
    }

    /**
     * Removes every tab recorded under moduleName; an unknown name does nothing.
     */
    public void processModuleExpiry(String moduleName)
    {
        //Remove all the settings tab whose settings belong to module name
        Vector<Object> keys = clientKeyStore.get(moduleName);
        if (keys != null)
        {
            // iterate over a copy, removeSetting() shrinks the original list
            for(final Enumeration e = new Vector<Object>(keys).elements();e.hasMoreElements();)
                removeSetting(((Integer)e.nextElement()).intValue());

            // removeSetting normally drops this entry once its list empties, so this clears
            // whatever is left, such as a list that was already empty.
            clientKeyStore.remove(moduleName);
        }
    }

    /**
     * A null title keeps the current one. Modality always takes isModal, which decides whether
     * show in launchSystemSettingsDialog waits for the dialog to be hidden.
     */
    public void customizeSettingsDialog(String title, boolean isModal)
    {
    	if(title != null)
    		systemSettingsDialog.setTitle(title);
    	systemSettingsDialog.setModal(isModal);
    }

    /**
     * Builds the dialog once per manager: a preferred 512 by 384 content area that cannot be
     * resized, the tab pane in the centre, and OK, Cancel and Apply right-aligned below it, with
     * Apply disabled until a change is reported.
     */
    protected void setupDialog(final JFrame parent)
    {
        systemSettingsDialog = new JDialog(parent);
        clientSettingsTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        ((JPanel) systemSettingsDialog.getContentPane()).setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        systemSettingsDialog.setResizable(false);
        clientSettingsTabbedPane.setBorder(new EmptyBorder(5, 4, 5, 4));

        // Every selection change, by the user or by code, activates the selected client through
        // tabbedPane_stateChanged.
        clientSettingsTabbedPane.addChangeListener(new ChangeListener()
        {
            public void stateChanged(final ChangeEvent e)
            {
                tabbedPane_stateChanged();
            }
        });

        final JPanel southPanel = new JPanel();
        FlowLayout panelFlowLayout = new FlowLayout(FlowLayout.RIGHT, HORIZONTAL_GAP, VERTICAL_GAP);
        southPanel.setLayout(panelFlowLayout);
        final JButton okButton = new JButton(res.getString("SystemSettingsManager_Ok"));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                // When any apply fails, OK leaves the dialog open and hideAction unchanged.
                final boolean applyResult = notifySettingItemsAboutApply();
                if(applyResult)
                {
                    // Set before hide so that launchSystemSettingsDialog, once show returns, sees
                    // OK_HIDE and skips the exit notification.
                    hideAction = OK_HIDE;
                    systemSettingsDialog.hide();
                }
            }
        });
        final JButton cancelButton = new JButton(res.getString("SystemSettingsManager_Cancel"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                // Exit is sent first, and CANCEL_HIDE then stops launchSystemSettingsDialog from
                // sending it a second time; this dialog is disposed rather than hidden.
                notifySettingItemsAboutExit();
                hideAction = CANCEL_HIDE;
                systemSettingsDialog.dispose();
            }
        });
        applyButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                // The result is ignored and the dialog stays open; on failure the button stays
                // enabled because apply returns before disabling it.
                notifySettingItemsAboutApply();
            }
        });
        applyButton.setEnabled(false);



        ScreenToolKit.setDefaultButtons(okButton, cancelButton);

        applyButton.setMnemonic('A');
        ScreenToolKit.setPreferredSizeofButtons(new JButton[]
                                                {okButton, cancelButton, applyButton},
                                                BUTTON_HEIGHT);

        southPanel.add(okButton);
        southPanel.add(cancelButton);
        southPanel.add(applyButton);
        systemSettingsDialog.getContentPane().setLayout(new BorderLayout());
        systemSettingsDialog.getContentPane().add(clientSettingsTabbedPane,
                                                  BorderLayout.CENTER);
        systemSettingsDialog.getContentPane().add(southPanel,
                                                  BorderLayout.SOUTH);


        systemSettingsDialog.addWindowListener(new WindowAdapter()
        {
            public void windowActivated(final WindowEvent e)
            {
                //request focus on first button when this dialog opened.
                if(dialogFirstOpened)
                {
                    okButton.requestFocus();
                    // Cleared after the first activation, so later activations, such as coming
                    // back from another window, leave focus where it is.
                    dialogFirstOpened = false;
                }
            }
        });

    }

    /**
     * Runs on every selection change: sets the help key from the panel's HELP_ID_PROPERTY, makes
     * the client stored under settingModule the current one, and calls its actived.
     */
    final void tabbedPane_stateChanged()
    {
        final Component c = clientSettingsTabbedPane.getSelectedComponent();
        // With no selection, as after the last tab is removed, the component is null, so nothing
        // is activated and currentClientSetting keeps its old value.
        if (c instanceof JComponent)
        {
            final JComponent comp = (JComponent)c;
            try
            {
                HelpManager.getInstance().enableHelpKey(systemSettingsDialog.getRootPane(),
                                                        (String)((JComponent)c).getClientProperty("HELP_ID_PROPERTY"));

                // addClientModuleSettings attaches this property before adding the tab, so even
                // the change fired by adding the first tab finds its client.
                final BaseClientSettings client = (BaseClientSettings)comp.getClientProperty(CLIENT_PROPERTY_KEY);
                //reset the current client settings
                currentClientSetting = client;
                // currentClientSetting is assigned before actived, so it already points at the new
                // client even if actived throws.
                client.actived();
                DebugTracer.trace(client.getTabLabel() + " is activated");
            }
            catch (final Exception e)
            {
                // Any failure here, such as a panel without the property giving a null client, is
                // only traced, and the selection change itself stands.
                DebugTracer.trace(e);
            }
        }
    }

    /**
     * Listeners added here hear the same tab changes as the internal activation listener; the
     * manager keeps no list of its own.
     */
    public void addChangeListener(final ChangeListener l)
    {
        clientSettingsTabbedPane.addChangeListener(l);
    }

    public void removeChangeListener(final ChangeListener l)
    {
        clientSettingsTabbedPane.removeChangeListener(l);
    }

    /**
     * Applies the current client first, then every other stored client in table order, and stops
     * at the first false. With current A and others B and C, if B fails then C is never applied,
     * false is returned and Apply stays enabled. Only when all succeed is the restart message
     * shown and Apply disabled.
     */
    protected boolean notifySettingItemsAboutApply()
    {
        BaseClientSettings client;
        final Enumeration clientsEnum = clientSettingsStore.elements();
        boolean applySucceed = true;
        //apply the activated setting first, it is skipped in the loop below
        if(currentClientSetting != null)
            applySucceed = currentClientSetting.apply();
        if(applySucceed == false)
            return false;
        while(clientsEnum.hasMoreElements())
        {
            client = (BaseClientSettings)clientsEnum.nextElement();
            // Skips the current client, which was already applied above.
            if(client==currentClientSetting)
                continue;
            applySucceed = client.apply();
            if(applySucceed == false)
                return false;
            clientSettingChanged(client.getModuleName(), false);
        }
        if(isNeedRestartSystem())
        {
            OptionPane.showMessageDialog(
                FrameworkUtilities.getMainFrame(),
                res.getString("Restart_the_system_to"));
            setNeedRestartSystem(false);
        }
        applyButton.setEnabled(false);
        return true;
    }

    /**
     * Calls exit on every stored client and ignores the results, then clears the restart flag with
     * no message and disables Apply. It runs from Cancel, from clear, and after a dialog closed by
     * other means.
     */
    protected void notifySettingItemsAboutExit()
    {
        BaseClientSettings client;
        final Enumeration clientsEnum = clientSettingsStore.elements();
        while(clientsEnum.hasMoreElements())
        {
            client = (BaseClientSettings)clientsEnum.nextElement();
            client.exit();
        }
        if(isNeedRestartSystem())
        {
            setNeedRestartSystem(false);
        }
        //disable apply button
        applyButton.setEnabled(false);
    }

    /**
     * Returns a fixed name, whatever initModuleName was passed to the constructor.
     */
    public String getModuleName()
    {
        return "mainsystemsettingmanager";
    }

    /**
     * Registers an already built client as a tab and returns its new key. A null client or null
     * panel gives CLIENT_SETTING_ADD_ERROR, and in that case no key is used up.
     */
    public int addClientModuleSettings(BaseClientSettings client, String moduleID)
    {
        if (client != null)
        {

            final JComponent settingsPanel = client.getSettingsPanel();

            if (settingsPanel == null)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "SystemSettingsManager", "addClientModuleSettings", "Failed to get the client settings panel");
                return CLIENT_SETTING_ADD_ERROR;
            }

            // A null or blank moduleID falls back to the client's module name, so the tab is
            // always listed under some module.
            if (moduleID == null || moduleID.trim().length() == 0)
            {
                moduleID = client.getModuleName();
            }
            //distribute key and record the relationship of key and module
            this.key++;
            // Example: with key at 2, the client is stored under 3 and 3 is returned.
            final Integer clientkey = new Integer(this.key);
            clientSettingsStore.put(clientkey, client);
            // Lets tabbedPane_stateChanged get from the selected panel back to its client.
            settingsPanel.putClientProperty(CLIENT_PROPERTY_KEY, client);
            if(clientKeyStore.get(moduleID)==null)
            {
                final Vector <Object>clientKeys = new Vector<Object>();
                clientKeyStore.put(moduleID,clientKeys);
            }
            //client key store should after put to client store and allocate resource
            (clientKeyStore.get(moduleID)).add(clientkey);

            final Icon settingIcon = client.getTabIcon();

            // Adding to an empty pane selects the new tab and fires stateChanged, so the first
            // client is activated here. The label is also the lookup key for find and indexOfTab.
            clientSettingsTabbedPane.addTab(client.getTabLabel(), settingIcon, settingsPanel);
            clientSettingChanged(moduleID,false);
            return this.key;
        }
        else
        {
          DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "SystemSettingsManager", "addClientModuleSettings", "client settings IS NULL");
          return CLIENT_SETTING_ADD_ERROR;
        }
    }

    /**
     * Reads the first area of the named style file and its first container, then adds one tab per
     * child entry using that entry's clientSettingClassId and moduleId values.
     */
    public void loadClientSettingsFromStyleFile(String styleFileName)
    {
        try
        {
            final com.huawei.iview.commstyle.commini.AreaDescContainer areaDescContainer = CommStyleManager.getInstance().getCommonStyleFile(styleFileName).getAreaDescContainer(0);
            final DescContainer settingCapDesc = areaDescContainer.getDescContainer(0);
            final int clientSettingNumbers = settingCapDesc.getDescContainerCount();
            // A failed entry is only traced and the loop moves on; an exception ends the loop, and
            // tabs added before it remain.
            for(int i=0; i<clientSettingNumbers; i++)
                if(addClientModuleSettings(settingCapDesc.getDescContainer(i).getParasItemValue(PARA_CLASS_ID),
                                           settingCapDesc.getDescContainer(i).getParasItemValue(PARA_MODULE_ID)) == -1)
            {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SystemSettingsManager", "loadClientSettingsFromStyleFile", "Add client settings failed.");
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Linear search by tab label over all stored clients, in table order; returns null when none
     * matches, and with duplicate labels which client is returned is not fixed.
     */
    public BaseClientSettings find(String tabName)
    {
        Collection clientStore = clientSettingsStore.values();
        Iterator clientIter = clientStore.iterator();
        while(clientIter.hasNext())
        {
            BaseClientSettings client = (BaseClientSettings)clientIter.next();
            if (client.getTabLabel().equals(tabName))
            {
                return client;
            }
        }
        return null;
    }

    public void loadClientSettingsFromStyleFile()
    {
        loadClientSettingsFromStyleFile(DEFAULT_CLIENTSETTINGS_FILE);
    }

    /**
     * Selecting the panel fires stateChanged and activates the client unless it is already
     * selected. A panel that is not in the pane makes setSelectedComponent throw
     * IllegalArgumentException.
     */
    public void activateSetting(BaseClientSettings client)
    {
        clientSettingsTabbedPane.setSelectedComponent(client.getSettingsPanel());
    }

    public void setNeedRestartSystem(boolean needRestartSystem)
    {
        this.needRestartSystem = needRestartSystem;
    }

    public boolean isNeedRestartSystem()
    {
        return needRestartSystem;
    }

    /**
     * Closes the dialog the way Cancel does: exit to every client, CANCEL_HIDE, then dispose; with
     * no dialog it does nothing.
     */
    public void clear(){
        if(systemSettingsDialog!=null)
        {
            notifySettingItemsAboutExit();
            hideAction = CANCEL_HIDE;
            systemSettingsDialog.dispose();
        }
    }
}
