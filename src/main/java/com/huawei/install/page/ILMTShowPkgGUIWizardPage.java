/*
 * Wizard page that shows the install note and prepares the package list for an install or update.
 * doAfterInitUI stores the package names as InstallDiskUtil's selected packages. When the user
 * goes on, toContinue checks for a selection, warns about and offers to kill running windows and
 * processes of the packages from getLmtPackages, and then initialises the reserve file list.
 * cancel removes the downloaded update info and leaves PatchUpdate.bat as an empty file.
 * getLmtPackages returns all PackageManager packages here and is overridden by the EMS subclass.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.SetupModeManager;
import com.huawei.install.compatible.CommonPkgVersionInfoManager;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.InstallDiskUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.ReserveFilesManager;
import com.huawei.install.util.SelectPackageUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * @see GUIWizardPage
 */
public class ILMTShowPkgGUIWizardPage extends GUIWizardPage
{
    private GridBagLayout dlgGridBagLayout = new GridBagLayout();

    private GridBagLayout loginGridBagLayout = new GridBagLayout();

    /**
     * log
     */
    private static InstallLogger installLogger;

    private JTextArea noteTextArea = new JTextArea();

    private static final int DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * Separates entries in the warning-detail buffers and is used again to split them when
     * checking for duplicates.
     */
    private static final String NEW_LINE = System
    .getProperty("line.separator");

    /**
     * Only this value from the process-warning dialog lets toContinue go on and kill the
     * processes. Any other value keeps the user on this page.
     */
    private static final int CODE_SUCCESS = 0;

    /***
     * initial the page.
     * 
     * @see GUIWizardPage#initUI
     */
    public boolean initUI()
    {
        setLayout(dlgGridBagLayout);
        setLayout(loginGridBagLayout);

        // Component 1: the install note
        String strInstallNote = resBundle
                .getString("ILMTShowPkgGUIWizardPage.InstallNote");
        // Placeholder {0} in the note text is replaced by the product name from InstallDisk.
        strInstallNote = MessageFormat.format(strInstallNote,
                new String[]
                { InstallDisk.getInstance().getProductName() });
        noteTextArea.setText(strInstallNote);
        noteTextArea.setBackground(this.getBackground());
        noteTextArea.setLineWrap(true);
        noteTextArea.setEditable(false);
        noteTextArea.setFocusable(false);
        // The note takes grid row 0 and the continue label row 2. Row 1 is filled only when an
        // update note is shown, and that note is indented 47 pixels against 12 for the others.
        add(noteTextArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 12, 0, 0), 0, 0));

        // if LMT needs update.
        if (CommonPkgVersionInfoManager.isLMTNeedUpdate())
        {
            String strUpdateNote = resBundle
                    .getString("ILMTShowPkgGUIWizardPage.UpdateNote");
            JTextArea updateNoteTextArea = new JTextArea(strUpdateNote);
            updateNoteTextArea.setForeground(Color.RED);
            updateNoteTextArea.setBackground(this.getBackground());
            updateNoteTextArea.setLineWrap(true);
            updateNoteTextArea.setWrapStyleWord(true);
            updateNoteTextArea.setEditable(false);
            updateNoteTextArea.setFocusable(false);
            add(updateNoteTextArea, new GridBagConstraints(0, 1, 1, 1, 1.0,
                    1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(0,
                            47, 0, 0), 0, 0));
        }

        // Component 2: the install continue
        String strNextContinue = resBundle
                .getString("ILMTShowPkgGUIWizardPage.NextContinue");
        JLabel nextContinueLabel = new JLabel(strNextContinue);
        add(nextContinueLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 12, 0, 0), 0, 0));

        return true;
    }

    /**
     * @see GUIWizardPage#doAfterInitUI()
     */
    public void doAfterInitUI()
    {
        installLogger = InstallLogger
                .getInstallLogger(ILMTShowPkgGUIWizardPage.class);
        ArrayList allNeedUpdateList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        ArrayList installedPkgArray = InstallDiskUtil.getInstalledPkgs();
        ArrayList installingPkgArray = PackageManager.getInstance()
                .getPackages();

        // nothing installed yet: add all installing packages of the language.
        if (null == installedPkgArray || 0 == installedPkgArray.size())
        {
            Iterator iters = installingPkgArray.iterator();
            com.huawei.install.packagemgr.Package pkg = null;
            String strLanguage = MacroManager.getInstance().getMacro(
                    "@{INSLANGUAGE}");

            while (iters.hasNext())
            {
                pkg = (com.huawei.install.packagemgr.Package) iters.next();

                // skip packages whose language differs from the install
                // language (English/Chinese).
                if (("English".equalsIgnoreCase(strLanguage)
                        && "Chinese".equalsIgnoreCase(pkg.language) || (("Chinese"
                        .equalsIgnoreCase(strLanguage) && "English"
                        .equalsIgnoreCase(pkg.language)))))
                {
                    continue;
                }
                allNeedUpdateList.add(pkg.name);
            }
        }
        else
        // get all Package which need Update.
        {
            // When packages are already installed, the list is replaced entirely by what
            // CommonPkgVersionInfoManager reports as needing an update.
            allNeedUpdateList = CommonPkgVersionInfoManager
                    .getNeedUpatePkgList();
        }

        // The list holds package names. It is stored for the later install steps and for the EMS
        // subclass's getLmtPackages.
        InstallDiskUtil.setSelectedPkgs(allNeedUpdateList);
        installLogger.debug("installing the jar" + allNeedUpdateList);
    }

    /**
     * @return boolean
     * @note user must select at least one package.
     */
    public boolean toContinue()
    {
        // Makes sure PatchUpdate.bat exists under installDir/uninstall/ilmt_bat. If it cannot be
        // created, for example because the folder is missing, the exception is only logged and the
        // checks below still run.
        String strBat = new StringBuffer(InstallDisk.getInstance()
                .getInstallDir()).append(File.separatorChar).append(
                "uninstall").append(File.separatorChar).append(
                "ilmt_bat").append(File.separatorChar).append(
                "PatchUpdate.bat").toString();
        File patchBat = new File(strBat);

        try
        {
            if (!patchBat.exists())
            {
                patchBat.createNewFile();
            }
        }
        catch (Exception e)
        {
            logger.debug(e);
        }
        // judge whethe no packages selected.
        if (0 == PackageManager.getInstance().getSelectedPackage().size())
        {
            String strMsgUn = resBundle
                    .getString("ILMTShowPkgGUIWizardPage.Unselected");
            String strMsgTitle = resBundle
                    .getString("ILMTShowPkgGUIWizardPage.UnselectedTitle");
            OptionPane.showInfoDialog(strMsgUn, strMsgTitle);
            installLogger.debug("No Packages have been selected.");

            return false;
        }

        if (PackageManager.getInstance().isAllPackagesInstalled())
        {
            String strMsgAll = resBundle
                    .getString("ILMTShowPkgGUIWizardPage.AllPackagesInstalled");
            OptionPane.showInfoDialog(strMsgAll);
            installLogger.debug("AllPackages have been installed.");

            return false;
        }
        // The XML check runs only when no running window was found. An XML error shows a message
        // but does not stop the page.
        if (SelectPackageUtil.checkWindowOnline(getLmtPackages()))
        {
            // warn user the msg.
            InstallResourceBundle tmpResBundle = InstallResourceBundle
                    .getBundle("SelectPackage", InstallDisk.getInstance()
                            .getLocale());
            String strWinInfo = tmpResBundle
                    .getString("SelectPackage.WinIsAlive");
            StringBuffer strbufPkgs = new StringBuffer();
            Iterator selIter = SelectPackageUtil.getStrWindowInfo().iterator();
            String[] processOnline = null;
            String tmpPro = null;
            boolean blIn = false;

            // Removes duplicate names. On each pass the buffer built so far is split back into
            // lines, and the name is appended only if no line equals it exactly. An empty buffer
            // splits into one empty string, which matches no real name. Input a, b, a gives "a",
            // NEW_LINE, "b", NEW_LINE.
            while (selIter.hasNext())
            {
                processOnline = strbufPkgs.toString().split(NEW_LINE);
                tmpPro = (String) selIter.next();
                blIn = false;

                for (int j = 0; j < processOnline.length; j++)
                {
                    if (processOnline[j].equals(tmpPro))
                    {
                        blIn = true;
                    }
                }

                if (!blIn)
                {
                    strbufPkgs.append(tmpPro).append(NEW_LINE);
                }
            }

            installLogger.debug("WindowOnline are:" + strbufPkgs.toString());

            char[] chMneKeys =
            { 'N', 'Y' };
            int iSelDetail = OptionPane
                    .showDetailDialogWithOption(OptionPane.STRING_WARN,
                            strWinInfo, strbufPkgs.toString(),
                            JOptionPane.OK_CANCEL_OPTION, true, true,
                            OptionPane.STRING_NO, OptionPane.STRING_YES,
                            chMneKeys);

            // Any dialog result other than 0 keeps the user on this page. On 0 the windows are
            // killed, and a failed kill is only logged before the checks continue.
            if (0 != iSelDetail)
            {
                return false;
            }
            else
            {
                if (!SelectPackageUtil.killWindowOnline(getLmtPackages()))
                {
                    installLogger.debug("kill Windows Online.");
                }
            }
        }
        else if (SelectPackageUtil.checkXMLWindowInfo(getLmtPackages()))
        {
            // when the XML error.
            String strErrorInfo = resBundle
                    .getString("ILMTShowPkgGUIWizardPage.XMLError");
            OptionPane.showErrorDialog(strErrorInfo);
        }

        // check the process
        if (SelectPackageUtil.checkProcessOnline(getLmtPackages()))
        {
            // warn user the msg.
            InstallResourceBundle tmpResBundle = InstallResourceBundle
                    .getBundle("SelectPackage", InstallDisk.getInstance()
                            .getLocale());
            String strProInfo = tmpResBundle.getString(
                    "SelectPackage.ProIsAlive");
            StringBuffer strbufPkgUtil = new StringBuffer();
            Iterator selUtilIter = SelectPackageUtil.getStrProcessInfo()
                    .iterator();
            String[] processOnline = null;
            String tmpPro = null;
            boolean blIn = false;

            while (selUtilIter.hasNext())
            {
                processOnline = strbufPkgUtil.toString().split(NEW_LINE);
                tmpPro = (String) selUtilIter.next();
                blIn = false;

                for (int j = 0; j < processOnline.length; j++)
                {
                    // Entries are compared by executable name, ignoring case, so C:\x\app.exe and
                    // D:/y/APP.EXE count once and the first full path is kept.
                    if (getProcessName(processOnline[j]).equalsIgnoreCase(
                            getProcessName(tmpPro)))
                    {
                        blIn = true;
                    }
                }

                if (!blIn)
                {
                    strbufPkgUtil.append(tmpPro).append(NEW_LINE);
                }
            }

            installLogger.debug("ProcessOnline are:" + strbufPkgUtil.toString());

            char[] chmneKeys =
            { 'N', 'Y' };
            int iUsersel = OptionPane
                    .showDetailDialogWithOption(OptionPane.STRING_WARN,
                            strProInfo, strbufPkgUtil.toString(),
                            JOptionPane.OK_CANCEL_OPTION, true, true,
                            OptionPane.STRING_NO, OptionPane.STRING_YES,
                            chmneKeys);

            if (CODE_SUCCESS != iUsersel)
            {
                return false;
            }
            else
            {
                // Unlike windows, a failed process kill asks the user to confirm, and only a
                // result of 0 lets the page continue.
                if (!SelectPackageUtil.killProcessOnline(getLmtPackages()))
                {
                    installLogger.debug("kill Process Online.");
                    int iUserSelb = OptionPane
                            .showInfoConfirmDialog(resBundle
                                    .getString("ILMTShowPkgGUIWizardPage.ProcessKillFail"));

                    if (0 != iUserSelb)
                    {
                        return false;
                    }
                }
            }
        }
        else if (SelectPackageUtil.checkXMLProcessInfo(getLmtPackages()))
        {
            // when the XML error.
            String strErrorInfo = resBundle
                    .getString("ILMTShowPkgGUIWizardPage.XMLError");
            OptionPane.showErrorDialog(strErrorInfo);
        }

        // init the reserve file list with the selected packages
        ReserveFilesManager.getInstance().initReserveFileListWithSelectedPkg();

        return true;
    }

    /**
     * get the packages whose windows and processes are checked
     * 
     * @return List
     * @see com.huawei.install.page.ILMTShowPkgGUIWizardPageCMD#getLmtPackages()
     */
    public ArrayList getLmtPackages()
    {
        // All packages known to PackageManager. Subclasses override this to narrow the set that
        // the window and process checks cover.
        return PackageManager.getInstance().getPackages();
    }

    /**
     * @see GUIWizardPage#cancel()
     */
    @Override
    public void cancel()
    {
        // Deletes download/updateInfo.tmp if it exists. The result of delete is ignored.
        String strUpdateInfoPath = new StringBuffer(InstallDisk.getInstance()
                .getInstallDir()).append(File.separatorChar).append(
                "download").append(File.separatorChar).append(
                "updateInfo.tmp").toString();
        File updateInfoFile = new File(strUpdateInfoPath);

        if (updateInfoFile.exists())
        {
            updateInfoFile.delete();
        }

        String strBat = new StringBuffer(InstallDisk.getInstance()
                .getInstallDir()).append(File.separatorChar).append(
                "uninstall").append(File.separatorChar).append(
                "ilmt_bat").append(File.separatorChar).append(
                "PatchUpdate.bat").toString();
        File patchBat = new File(strBat);

        try
        {
            // PatchUpdate.bat is deleted and then created again, so after cancel it exists with no
            // content. Any exception is only logged, and super.cancel still runs.
            if (patchBat.exists())
            {
                patchBat.delete();
            }

            patchBat.createNewFile();
        }
        catch (Exception e)
        {
            logger.debug(e);
        }

        super.cancel();
    }

    /**
     * @see GUIWizardPage#getTitle()
     */
    public String getTitle()
    {
        String title = "";

        // In install mode with a selected setup mode, the title is the resource title followed by
        // "-[mode]"; for example, title T and mode M give "T-[M]". Uninstall mode uses its own
        // title with no mode.
        if (InstallDisk.getInstance().isInstall())
        {
            String setupModeRes = SetupModeManager.getInstance()
                    .getSeletedModeRes();

            if (null != setupModeRes)
            {
                title = resBundle
                        .getString("ILMTShowPkgGUIWizardPage.InstallTitle")
                        + "-[" + setupModeRes + ']';
            }
            else
            {
                title = resBundle
                        .getString("ILMTShowPkgGUIWizardPage.InstallTitle");
            }

            return title;
        }
        else
        {
            return resBundle
                    .getString("ILMTShowPkgGUIWizardPage.UninstallTitle");
        }
    }

    /**
     * The tool for Get ProcessName .
     * 
     * @param strProcessPath
     *        The path and name of the process .
     * 
     * @return ProcessName exe name of the process.
     */
    static final String getProcessName(String strProcessPath)
    {
        // A null path gives null. Backslashes become slashes, and the text after the last slash is
        // returned. "C:\bin\app.exe" gives "app.exe", while a path ending in a slash, such as
        // "C:\bin\", comes back whole as "C:/bin/". A path with no slash is returned unchanged.
        if (null == strProcessPath)
        {
            return null;
        }

        int iPosition = -1;
        strProcessPath = strProcessPath.replace('\\', '/');
        iPosition = strProcessPath.lastIndexOf('/');

        if (-1 != iPosition && (iPosition + 1) < strProcessPath.length())
        {
            strProcessPath = strProcessPath.substring(iPosition + 1);
        }

        return strProcessPath;
    }

    /**
     * @return String
     */
    public String getSummary()
    {
        return null;
    }
}
