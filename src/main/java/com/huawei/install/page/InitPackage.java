/*
 * GUI progress page that initialises every selected package. doWork creates the OS user, then
 * works through each package in turn. For each one it runs the callback, makes the install
 * directory executable, adds a log appender and sets environment variables. It then runs the
 * pre-install, pre-DB, database, post-DB and post-install steps, adds shortcuts and registers, and
 * updates the remaining-time label. noteList, curIndex and the text area hold a per-package
 * checklist that setStartNote and finishStartNote redraw around each step. Afterwards the page
 * handles install-disk scripts, shortcuts, uninstall registration and repackaging, resumes the
 * wizard and sets ownership.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallStorage;
import com.huawei.install.gui.GUIProgressWizardPage;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageIniter;
import com.huawei.install.packagemgr.PackageManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Initial packages.
 */
public class InitPackage extends GUIProgressWizardPage
{

    private PackageManager pkgMgr;

    private PackageIniter initer;

    private JTextArea noteTextArea = new JTextArea();

    private JScrollPane notScrollPane = new JScrollPane();

    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Factor between the two time units used in doWork; the remaining total is divided by it for
     * display.
     */
    private static final int ONE_MINUTE_SECOND = 60;
    private static final int ARRAYLIST_CAPACITY = 60;
    
    /**
     * Step labels that apply to the current package, in the order the steps run; rebuilt for each
     * package.
     */
    private ArrayList noteList = new ArrayList(ARRAYLIST_CAPACITY);

    /**
     * Index in noteList of the step in progress, or -1 after a step that is not in the list.
     */
    private int curIndex = -1;

    /**
     * Constructor.
     */
    public InitPackage()
    {
    }

    /**
     * Init UI.
     *
     * @return boolean
     */
    public boolean initUI()
    {
        setLayout(gridBagLayout1);
        Icon iconCopyFiles = resBundle.getIcon("runScript",false);
        JLabel lblImage = new JLabel();
        lblImage.setIcon(iconCopyFiles);
        // Row 0 holds the icon without stretching, and row 1 below it takes all extra vertical
        // space for the note area.
        add(lblImage, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 0, 12), 0, 0));

        notScrollPane.setBorder(BorderFactory.createEmptyBorder());
        add(notScrollPane,
        		new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(6, 12, 12, 20), 0, 0));
        notScrollPane.setViewportView(noteTextArea);

        noteTextArea.setLineWrap(true);
        noteTextArea.setEditable(false);
        noteTextArea.setWrapStyleWord(true);
        noteTextArea.setBackground(getBackground());

        setForeground(getBackground());

        return true;
    }

    /**
     * Method doWork.
     */
    public void doWork()
    {
        installLogger.info("Init packages...");
        pkgMgr = PackageManager.getInstance();
        // 支持安装初始化回调
        pkgMgr.loadCallback();

        int initPackageInstallTime = pkgMgr.packageTotalTime();
        // Example: a total of 300 shows as "5". Integer division drops the remainder, so 90 shows
        // as "1".
        setTimeNode(Integer.toString(initPackageInstallTime / ONE_MINUTE_SECOND));

        initer = new PackageIniter(this, resBundle);

        // Create the OS user
        initer.createOSUser();

        Iterator it = pkgMgr.getSelectedPackage().iterator();
        Package tmpPkg = null;

        while (it.hasNext())
        {
            // Clearing first means each package's checklist holds only its own steps.
            resetNote();
            tmpPkg = (Package)it.next();
            installLogger.info(new StringBuffer().append("Init package ").append(tmpPkg.name).append("...").toString());
            initer.addInstalledPackage(tmpPkg);
            // To modify the display of the note bar
            if (tmpPkg.preInstallScripts.iterator().hasNext())
            {
                noteList.add(resBundle.getString("InitPackage.PreInstallScript"));
            }
            if (tmpPkg.preDBScripts.iterator().hasNext())
            {
                noteList.add(resBundle.getString("InitPackage.PreDBScript"));
            }

            if (tmpPkg.databases.iterator().hasNext())
            {
                noteList.add(resBundle.getString("InitPackage.CreateDatabase"));
            }
            if (tmpPkg.postDBScripts.iterator().hasNext())
            {
                noteList.add(resBundle.getString("InitPackage.PostDBScript"));
            }
            if (tmpPkg.postInstallScripts.iterator().hasNext())
            {
                noteList.add(resBundle.getString("InitPackage.PostInstallScript"));
            }
            // The page title gets the package's resName only when at least one step label was
            // listed.
            if (noteList.size() > 0)
            {
                GUIWizardFrame.getInstance().setPageTitle(new StringBuffer().append(resBundle.getString("InitPackage.Title")).append(tmpPkg.resName).toString());
            }
            if (null != pkgMgr.getCallback())
            {
                pkgMgr.getCallback().execute(tmpPkg);
            }

            // Runs chmod -R +x from OS.CMDPath on the quoted install directory, once for every
            // package.
            OS.getOS().exec(new StringBuffer().append(OS.CMDPath).append("/chmod -R +x \"").append(InstallDisk.getInstance().getInstallDir() ).append('"').toString());
            // Initial logger
            initer.addLogAppender(tmpPkg);

            installLogger.debug("Set environment variables...");
            // Set environment variables
            initer.setEnvs(tmpPkg);

            installLogger.debug("Execute PreInstallScripts...");
            // Execute PreInstallScripts
            setStartNote(resBundle.getString("InitPackage.PreInstallScript"));
            // Each step sits between setStartNote and finishStartNote, so the checklist shows it
            // in progress and then completed.
            initer.execPackageScript(tmpPkg.preInstallScripts);
            finishStartNote();

            installLogger.debug("Execute PreDBScripts...");
            // Execute PreDBScripts
            setStartNote(resBundle.getString("InitPackage.PreDBScript"));
            initer.execPackageScript(tmpPkg.preDBScripts);
            finishStartNote();

            installLogger.debug("Create Databases...");
            // Create Databases
            setStartNote(resBundle.getString("InitPackage.CreateDatabase"));
            initer.createDatabases(tmpPkg.databases);
            finishStartNote();

            installLogger.debug("Execute PostDBScripts...");
            // Execute PostDBScripts
            setStartNote(resBundle.getString("InitPackage.PostDBScript"));
            initer.execPackageScript(tmpPkg.postDBScripts);
            finishStartNote();

            installLogger.debug("Execute PostInstallScripts...");
            // Execute PostInstallScripts
            setStartNote(resBundle.getString("InitPackage.PostInstallScript"));
            initer.execPackageScript(tmpPkg.postInstallScripts);

            finishStartNote();

            installLogger.debug("Create shortcuts...");
            // Create shortcuts
            initer.createShortcuts(tmpPkg.name, tmpPkg.shortcuts);

            installLogger.debug("Add registers...");
            // Add registers
            initer.addRegisters(tmpPkg.registerItems);

            // Removes the appender added for this package before the next package starts.
            initer.removeLogAppender();

            // packageInitTime is multiplied by 60 before it is subtracted. Example: total 300 with
            // packageInitTime 2 leaves 180, shown as "3"; exactly 0 shows "1" rather than "0".
            initPackageInstallTime =
                    initPackageInstallTime - tmpPkg.packageInitTime * ONE_MINUTE_SECOND;
            if (initPackageInstallTime == 0)
            {
                setTimeNode("1");
            } else
                setTimeNode(Integer.toString(initPackageInstallTime / ONE_MINUTE_SECOND));
            installLogger.info(new StringBuffer().append(
                    "Init package ").append(tmpPkg.name).append(" over.").toString());
        }

        installLogger.debug("Execute InstallDisk Scripts...");
        // Execute InstallDisk Scripts
        initer.execInstallDiskScript();

        installLogger.debug("Create InstallDisk shortcuts...");
        initer.createInstallDiskShortcut();

        // Register uninstalled item to windows control panel
        initer.addUninstallToWindowsControlPanel();

        installLogger.info("Init package over.");

        // Repackaging, dsync and the created-databases list run only after every package has
        // finished.
        initer.repackage();
        initer.openDsync();
        InstallStorage.getInstance().addToInstallStorageDBsCreatedList();
        
        // The wizard is resumed before directory and user-home ownership are set, so those two
        // calls run after continuation is signalled.
        GUIWizardFrame.getInstance().notifyContinue();
        initer.setDirOwner();
        initer.setUserHomeOwner();
    }

    /**
     * Check whether to continue to install.
     *
     * @return boolean
     */
    public boolean toContinue()
    {

        // Hides the remaining-time label and its value when the page is left.
        GUIWizardFrame.getInstance().getJTimeUpdataLabel().setVisible(false);
        GUIWizardFrame.getInstance().getJTimeUpdata().setVisible(false);

        return true;
    }

    /**
     * Title info.
     *
     * @return String
     */
    public String getTitle()
    {
        return resBundle.getString("InitPackage.Title");
    }

    /**
     * Set the Frame buttons status.
     */
    public void setWizardFrame()
    {
        GUIWizardFrame.getInstance().setPreEnabled(false);
        GUIWizardFrame.getInstance().setNextEnabled(false);
        GUIWizardFrame.getInstance().setCancelEnabled(false);
        GUIWizardFrame.getInstance().getcancelButton().setFocusable(false);

    }

    /**
     * Add note information.
     *
     * @param note String
     */
    public void setStartNote(String note)
    {
        // With an empty list nothing is redrawn, and curIndex keeps its previous value.
        if ((noteList == null) || (noteList.size() == 0))
            return;

        // indexOf finds the first equal label. A label not in the list sets curIndex to -1 and
        // leaves the text unchanged.
        curIndex = noteList.indexOf(note);

        if (curIndex == -1)
            return;

        String strNote = "";
        // Each entry starts with a wrap character and 13 spaces, so the text begins with a line
        // break. Earlier entries end with ...... and the Completed text, the current one ends with
        // ..., and later ones are bare. Example: list [A, B, C] with note B gives A completed,
        // then B..., then C.
        for (int i = 0; i < curIndex; i++)
        {
            strNote =
                    new StringBuffer().append(strNote).append(OS.getOS().getWrapChar()).append("             ").append((String) noteList.get(
                            i)).append("......").append(
                            resBundle.getString("InitPackage.Completed")).toString();
        }

        strNote =
                new StringBuffer().append(strNote).append(OS.getOS().getWrapChar()).append("             ").append(
                        note).append("...").toString();

        int size = noteList.size();
        for (int i = curIndex + 1; i < size; i++)
        {
            strNote =
                    new StringBuffer().append(strNote).append(OS.getOS().getWrapChar()).append("             ").append((String) noteList.get(
                            i)).toString();
        }

        noteTextArea.setText(strNote);
    }

    /**
     * Finish add note information.
     */
    public void finishStartNote()
    {

        String strNote = "";
        // Marks entries 0 to curIndex completed and lists the rest bare. With curIndex -1 nothing
        // is marked completed and every label is listed plain; an empty list gives empty text.
        for (int i = 0; i <= curIndex; i++)
        {
            if (i < noteList.size())
            {
                strNote =
                        new StringBuffer().append(strNote).append(OS.getOS().getWrapChar()).append("             ").append((String) noteList.get(
                                i)).append("......").append(
                                resBundle.getString("InitPackage.Completed")).toString();
            }
        }
        if (noteList.size() > 0)
        {
            int size = noteList.size();
            for (int i = curIndex + 1; i < size; i++)
            {
                strNote =
                        new StringBuffer().append(strNote).append(OS.getOS().getWrapChar()).append("             ").append((String) noteList.get(
                                i)).toString();
            }
        }
        noteTextArea.setText(strNote);

    }

    /**
     * Reset note value.
     */
    public void resetNote()
    {
        noteList.clear();
        noteTextArea.setText("");
    }

    /**
     * Cancel current action.
     */
    public void cancel()
    {
        // Forwards the cancel to the PackageIniter that doWork created.
        initer.cancel();
    }

    /**
     * To suspend or not.
     *
     * @param suspended boolean
     */
    public void suspend(boolean suspended)
    {
    }

    /**
     * Puts the time text, a space and the InitPackageShowTime text into the frame's time label.
     */
    public void setTimeNode(String currentTime)
    {
        String TempCurrentTime = new StringBuffer().append(currentTime).append(' ').append(resBundle.getString("InitPackage.InitPackageShowTime")).toString();
        GUIWizardFrame.getInstance().getJTimeUpdata().setText(TempCurrentTime);
    }
}
