/*
 * Runs the console-mode package initialisation step. toContinue walks the selected packages. For
 * each one it records the package as installed, runs the package manager's callback and attaches a
 * per-package log appender. It then sets environment variables, runs pre-install scripts,
 * pre-database scripts, database creation, post-database scripts and post-install scripts, and
 * adds shortcuts and registry items. After the loop it runs the install-disk scripts and shortcut,
 * adds uninstall registration, repackages and sets directory and home ownership. Progress goes to
 * standard output through the three note methods.
 */
package com.huawei.install.page;

import com.huawei.install.InstallStorage;
import com.huawei.install.cui.CMDProgressWizardPage;
import com.huawei.install.packagemgr.PackageIniter;
import com.huawei.install.packagemgr.PackageManager;

import java.util.Iterator;

public class InitPackageCMD extends CMDProgressWizardPage
{
  private PackageManager pkgMgr;
  private PackageIniter initer;


  public InitPackageCMD()
  {
  }

  public boolean toContinue()
  {
    installLogger.info("Init packages...");

    setBeginNote(resBundle.getString("InitPackage.Begin"), "");

    pkgMgr = PackageManager.getInstance();

    // The callback has to be loaded before the loop, because each package iteration calls
    // getCallback().execute on it.
    pkgMgr.loadCallback();

    initer = new PackageIniter(this, resBundle);
    //Create OS User group first of all!
    initer.createOSUser();

    // Package is fully qualified below because the simple name would resolve to the auto-imported
    // java.lang.Package; the raw iterator needs the explicit cast.
    Iterator it = pkgMgr.getSelectedPackage().iterator();
    com.huawei.install.packagemgr.Package tmpPkg = null;

    while(it.hasNext()) {
      tmpPkg = (com.huawei.install.packagemgr.Package) it.next();
      installLogger.info("Init package " + tmpPkg.name + "...");

      initer.addInstalledPackage(tmpPkg);

      //do something old installation procedure
      pkgMgr.getCallback().execute(tmpPkg);

      //--Add log append for this package
      initer.addLogAppender(tmpPkg);

      installLogger.debug("Set environment variables...");
      initer.setEnvs(tmpPkg);

      installLogger.debug("Execute PreInstallScripts...");
      // The note is printed only for a non-empty list, but execPackageScript is still called
      // either way, so an empty list runs silently.
      if(tmpPkg.preInstallScripts.size() > 0)
        setStartNote(tmpPkg.resName,
                     resBundle.getString("InitPackage.PreInstallScript"));
      initer.execPackageScript(tmpPkg.preInstallScripts);

      installLogger.debug("Execute PreDBScripts...");
      if(tmpPkg.preDBScripts.size() > 0)
        setStartNote(tmpPkg.resName,
                     resBundle.getString("InitPackage.PreDBScript"));
      initer.execPackageScript(tmpPkg.preDBScripts);

      installLogger.debug("Create Databases...");
      if(tmpPkg.databases.size() > 0)
        setStartNote(tmpPkg.resName,
                     resBundle.getString("InitPackage.CreateDatabase"));
      // Databases are created after the pre-DB scripts and before the post-DB scripts, so each
      // package's scripts see the databases in that order.
      initer.createDatabases(tmpPkg.databases);

      installLogger.debug("Execute PostDBScripts...");
      if(tmpPkg.postDBScripts.size() > 0)
        setStartNote(tmpPkg.resName,
                     resBundle.getString("InitPackage.PostDBScript"));
      initer.execPackageScript(tmpPkg.postDBScripts);

      installLogger.debug("Execute PostInstallScripts...");
      if(tmpPkg.postInstallScripts.size() > 0)
        setStartNote(tmpPkg.resName,
                     resBundle.getString("InitPackage.PostInstallScript"));
      initer.execPackageScript(tmpPkg.postInstallScripts);

      installLogger.debug("Create shortcuts...");
      initer.createShortcuts(tmpPkg.name, tmpPkg.shortcuts);

      installLogger.debug("Add registers...");
      initer.addRegisters(tmpPkg.registerItems);

      //--Remove log append for this package
      initer.removeLogAppender();

      installLogger.info("Init package " + tmpPkg.name + " over.");
    }

    installLogger.debug("Execute InstallDisk Scripts...");
    // These steps run once for the whole install, after every selected package has been
    // initialised.
    initer.execInstallDiskScript();

    installLogger.debug("Create InstallDisk shortcuts...");
    initer.createInstallDiskShortcut();

    //Add uninstall information to Windows control panel.
    initer.addUninstallToWindowsControlPanel();

    installLogger.info("Init package over.");

    initer.repackage();
    initer.openDsync();

    InstallStorage.getInstance().addToInstallStorageDBsCreatedList();

    // Ownership is set last, after repackaging and the storage update have finished.
    initer.setDirOwner();
    initer.setUserHomeOwner();

    setEndNote(resBundle.getString("InitPackage.Over"), "");
    return true;
  }

  public boolean initUI()
  {
    return false;
  }


  public void doAfterInitUI()
  {

  }

  public String getTitle()
  {
    return resBundle.getString("InitPackage.Title");
  }

  public boolean setWizardPage()
  {
   return true;
  }

  public String getSummary()
  {
    return null;
  }


  /**
   * initer is created only in toContinue, so this call expects toContinue to have started first.
   */
  public void cancel()
  {
    initer.cancel();
  }


  public void setStartNote(String pkgName, String currentPhase)
  {
    // Prints package, phase and the progress bar's current percent; for example resName "core"
    // with phase text "Pre scripts" prints "core Pre scripts(" followed by the percent and ")".
    System.out.println(pkgName + ' ' + currentPhase + '(' + bar.getPercent() +
                       ')');
  }

  public void setBeginNote(String pkgName, String currentPhase)
  {
    // Callers pass the message as pkgName and "" as phase, so "Init begin" prints "Init begin
    // (0%)" with a space before the parenthesis.
    System.out.println(pkgName + ' ' + currentPhase + "(" + "0%" + ")");
  }

  public void setEndNote(String pkgName, String currentPhase)
  {
    System.out.println(pkgName + ' ' + currentPhase + "(" + "100%" + ")");
  }
}
