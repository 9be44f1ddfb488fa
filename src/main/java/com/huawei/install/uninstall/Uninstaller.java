/*
 * Removes the selected packages of an installation in a fixed sequence and reports each phase to
 * an IProgress. The constructor gathers per-package data: paths to delete from data/<package>.xml,
 * pre and post scripts, environment items, and databases recorded as created. It also sets the
 * overall progress maximum. uninstall() first announces every phase whose lists are non-empty. It
 * then removes services and runs pre scripts, database drops, environment removal, shortcut and
 * registry removal, post scripts, upgrade jar removal, uninstall scripts, file deletion and
 * post-uninstall scripts, in that order. When every package is selected the whole install
 * directory is removed, with rm -rf shell commands finishing the job on Unix; otherwise only the
 * listed paths are deleted and reserve files are carried over.
 */
package com.huawei.install.uninstall;

import com.huawei.install.IProgress;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.InstallStorage;
import com.huawei.install.ScriptManager;
import com.huawei.install.WizardPageManager;
import com.huawei.install.db.DBManager;
import com.huawei.install.db.Database;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.os.Windows;
import com.huawei.install.os.Windows98;
import com.huawei.install.packagemgr.JarFileManager;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.packagemgr.PackageResourceBundle;
import com.huawei.install.page.Uninstall;
import com.huawei.install.page.UninstallCMD;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.RegisterServiceUtil;
import com.huawei.install.util.ReserveFilesManager;
import com.huawei.install.util.WindowsControlPanelUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * The lists are built once in the constructor from the package selection at that moment and are
 * then consumed by uninstall() and the phase methods.
 */
public class Uninstaller
{

	/**
	 * Relative to the working directory; it holds one <package name>.xml per package, and the text
	 * of each child of the root is a path to delete.
	 */
	private final String DELETE_FILES_CONFIG_PATH = "data";
	
	protected InstallLogger logger;

	private InstallInfo installInfo;

	private ArrayList shortcutsInfo;

	private ArrayList unInstallScript;

	private ArrayList postUninstallScript;

	/**
	 * Paths from every selected package's XML, kept in document order; they are used one by one
	 * only when not every package is selected.
	 */
	private ArrayList deletedFiles;

	/**
	 * Holds only databases that the package lists and that InstallStorage also records as created.
	 */
	private ArrayList dropedDBs;

	private ArrayList pkgs;

	/**
	 * preList, envList and postList merge all packages' entries only to size the progress bars;
	 * the phase methods walk each package's own lists instead.
	 */
	private ArrayList preList;

	
	private ArrayList envList;

	private ArrayList postList;

	/**
	 * Captured once in the constructor; deleteShortcuts, deleteRigisters and execUnInstallScript
	 * ask PackageManager again instead of reading this field.
	 */
	private boolean isAllSelected;

	private FileUtil deleteFilesUtil;

	private String installDir;

	/**
	 * Set by registry or environment removal when the OS object is a Windows98; isNeedRestart
	 * reads it.
	 */
	private boolean isNeedRestart = false;

	/**
	 * Resource source
	 */
	private InstallResourceBundle resBundle;

	private IProgress progress;

	/**
	 * Returns the install directory created by the tools, depending on the UI mode.
	 */
	private String getDeleteDir() {
		// The UI mode chooses which page's static field supplies the directory; the value is
		// returned as found and may be empty or null.
		String deleDir = "";
		if (InstallDisk.getInstance().isGUIMode()) {
			deleDir = Uninstall.toolMadeDir;
		} else {
			deleDir = UninstallCMD.toolMadeDir;
		}
		return deleDir;
	}

	public Uninstaller(IProgress progress) {
		logger = InstallLogger.getInstallLogger(getClass());

		installInfo = InstallInfo.getInstallInfo();
		resBundle = InstallResourceBundle.getBundle("Uninstall",
				InstallDisk.getInstance().getLocale());

		preList = new ArrayList();
		postList = new ArrayList();
		envList = new ArrayList();
		shortcutsInfo = installInfo.getShortcuts();
		unInstallScript = installInfo.getUninstallScrpit();
		postUninstallScript = installInfo.getPostUninstallScript();
		deletedFiles = new ArrayList();
		dropedDBs = new ArrayList();
		deleteFilesUtil = new FileUtil();

		// Read once here; deleteDBFile, execPostUninstallScript and removeInstallDirAfterReboot
		// read InstallDisk again instead of using this field.
		installDir = InstallDisk.getInstance().getInstallDir();
		logger.debug(new StringBuffer().append("Uninstall: installDir: ")
				.append(installDir).toString());

		PackageManager pkgMgr = PackageManager.getInstance();
		pkgs = pkgMgr.getSelectedPackage();
		isAllSelected = pkgMgr.isAllSelected();

		SAXBuilder builder = new SAXBuilder();
		FileInputStream fis = null;
		Document doc = null;
		Element root = null;
		Iterator elementIt = null;
		Element child = null;
		Package pkg = null;
		// If a package's XML is missing or fails to parse, the exception is logged at debug level
		// and the addAll calls after build() are skipped, so that package adds no files, scripts
		// or environment items to these lists.
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			try {
				// For a package named core this opens data/core.xml.
				fis = new FileInputStream(new StringBuffer().append(
						DELETE_FILES_CONFIG_PATH).append("/").append(
						pkg.name).append(".xml").toString());
				doc = builder.build(fis);
				root = doc.getRootElement();
				elementIt = root.getChildren().iterator();
				preList.addAll(pkg.preUninstallScripts);
				postList.addAll(pkg.postUninstallScripts);
				envList.addAll(pkg.envItems);
				while (elementIt.hasNext()) {
					child = (Element) elementIt.next();
					// Only the text of direct children of the root is read; nested elements are
					// not visited.
					deletedFiles.add(child.getText());
				}
			} catch (Exception e) {
				logger.debug(e);
			} finally {
				// Closing in finally releases the stream even when parsing threw.
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						logger.error(e.toString(), e);
					}
				}
			}

			
			// Placed outside the try so that a missing XML still lets the package's databases be
			// listed.
			dropedDBs.addAll(getListOfDatabasesCreatedForPackage(pkg));
		}

		this.progress = progress;
		
		// size() depends on the lists filled above, so the overall bar can only be sized after the
		// loop.
		progress.initProgress();
		progress.setProgressMinimum(0);
		progress.setProgressMaximum(size());
	}
	
	/**
	 * This function will determine the list of database instances need to be dropped and returned 
	 * @param pkg - The package object.
	 * @return - List of database instances to be dropped.
	 */
	private List getListOfDatabasesCreatedForPackage(Package pkg)
	{
		ArrayList retValue = new ArrayList();
		ArrayList allCreatedDatabaseList = null;
		
		ArrayList pkgDatabases = pkg.databases;
		// Returns an empty list unless InstallStorage says databases were created and the package
		// lists at least one. Example: the package lists A and B, and the created list holds B and
		// C; the result is [B].
		if(InstallStorage.getInstance().isDatabaseCreated() && 
				   null != pkgDatabases && 0 < pkgDatabases.size()){
			int noOfPackageDBs = pkgDatabases.size();
			// The cast requires InstallStorage to hand back an ArrayList.
			allCreatedDatabaseList = (ArrayList) InstallStorage.getInstance().getDbsCreated();
			for (int index = 0;index < noOfPackageDBs;index++)
			{
				if(allCreatedDatabaseList.contains(pkgDatabases.get(index)))
				{
					retValue.add(pkgDatabases.get(index));
				}
			}
		}
		return retValue;
	}

	/**
	 * uninstall
	 */
	public void uninstall() {
		{
			
			// All phase labels are registered before any work starts, so the progress view can
			// show the whole plan up front.
			progress.resetNote();
			
			// In command-line mode, each script phase adds an extra ScriptLabel node after its own
			// label.
			if (isExecPreScript()) {
	            progress.addStartNode(resBundle.getString("Uninstall.ExecPreScript"));
	            if (!InstallDisk.getInstance().isGUIMode()) {
	                progress.addStartNode(resBundle.getString("Uninstall.ScriptLabel"));
	            }
	        }
			if (isDropDatabases()) {
				progress.addStartNode(resBundle.getString("Uninstall.DropDatabases"));
			}
			if (isDelEnv()) {
				progress.addStartNode(resBundle.getString("Uninstall.DelEnv"));
			}
			if (isDeleteShortcuts()) {
				progress.addStartNode(resBundle.getString("Uninstall.DeleteShortcuts"));
			}
			if (isDeleteRigisters()) {
				progress.addStartNode(resBundle.getString("Uninstall.DeleteRigisters"));
			}
			if (isExecPostScript()) {
				progress.addStartNode(resBundle.getString("Uninstall.ExecPostScript"));
				if (!InstallDisk.getInstance().isGUIMode()) {
	                progress.addStartNode(resBundle.getString("Uninstall.ScriptLabel"));
	            }
			}
            // File deletion is always announced, even when nothing is listed.
            progress.addStartNode(resBundle.getString("Uninstall.DeleteFiles"));
            // The announcement depends on InstallInfo's post-uninstall scripts, and the same label
            // frames execPostUninstallScript below.
            if (isExecUninstallScript()) {
                progress.addStartNode(resBundle.getString("Uninstall.ExecUninstallScript"));
                if (!InstallDisk.getInstance().isGUIMode()) {
                    progress.addStartNode(resBundle.getString("Uninstall.ScriptLabel"));
                }
            }
			// delete the all wins service and unwins services.
			this.deleteServices();
			
			// Pre uninstall script
			progress.setStartNote(resBundle.getString("Uninstall.ExecPreScript"));
	        // Each phase resets the bar with its own count as the maximum, so per-phase progress
	        // is independent of the overall maximum set in the constructor.
	        initializeProgressBar(preList.size());
			execPreScript();
			finishProgressBar();
			progress.finishStartNote();
			
			// Delete databases
			if(!InstallDisk.getInstance().isGUIMode()){
				// In command-line mode the database and file phases are framed by begin/end notes;
				// in GUI mode they use start/finish notes like the other phases.
				progress.setBeginNote(resBundle.getString("Uninstall.DropDatabases"));
			}else {
				progress.setStartNote(resBundle.getString("Uninstall.DropDatabases"));
			}
			initializeProgressBar(dropedDBs.size());
			dropDatabases();
			finishProgressBar();
			if(!InstallDisk.getInstance().isGUIMode()){
				progress.setEndNote(resBundle.getString("Uninstall.DropDatabases"));
			}else {
				progress.finishStartNote();
			}
			
			progress.setStartNote(resBundle.getString("Uninstall.DelEnv"));
			initializeProgressBar(envList.size());
			delEnv();
			finishProgressBar();
			progress.finishStartNote();
			
			progress.setStartNote(resBundle.getString("Uninstall.DeleteShortcuts"));
			initializeProgressBar(shortcutsInfo.size());
			deleteShortcuts();
			finishProgressBar();
			progress.finishStartNote();
			
			progress.setStartNote(resBundle.getString("Uninstall.DeleteRigisters"));
			// No bar is reset for registry removal, and deleteRigisters reports no steps.
			deleteRigisters();
			progress.finishStartNote();
			
			// Post uninstall script
			progress.setStartNote(resBundle.getString("Uninstall.ExecPostScript"));
	        initializeProgressBar(postList.size());
			execPostScript();
			finishProgressBar();
			progress.finishStartNote();
			
			// Delete upgrade jars
			this.deleteUpgradeJars();

            // The uninstall scripts run before any files are deleted and have no note of their
            // own; execUnInstallScript does nothing unless all packages are selected.
            initializeProgressBar(unInstallScript.size());
            execUnInstallScript();
            finishProgressBar();
			
			// Delete files
			if(!InstallDisk.getInstance().isGUIMode()){
				progress.setBeginNote(resBundle.getString("Uninstall.DeleteFiles"));
			}else {
				progress.setStartNote(resBundle.getString("Uninstall.DeleteFiles"));
			}
			// The count is taken before deleteFiles runs, because deleting changes what a fresh
			// count would find.
			initializeProgressBar(getFileCount());
			deleteFiles();
			finishProgressBar();
			if(!InstallDisk.getInstance().isGUIMode()){
	            progress.setEndNote(resBundle.getString("Uninstall.DeleteFiles"));
	        }else {
	            progress.finishStartNote();
	        }

            progress.setStartNote(resBundle.getString("Uninstall.ExecUninstallScript"));
            execPostUninstallScript();
            progress.finishStartNote();
            
			// The Control Panel entry is removed only when the whole product is removed.
			if (isAllSelected)
			{
				removeUninstallFromWindowsControlPanel();
			}
			
		}

	}
	
	private int getFileCount() {
	    int size = 0;
	    if (isAllSelected) {
            // clearCount runs first because the same FileUtil instance already ran count() in
            // size() during construction.
            deleteFilesUtil.clearCount();
            size = deleteFilesUtil.countExcludingReserveFiles(installDir);
	    } else {
	        size = deletedFiles.size();
	    }
	    return size;
	}

    /**
     * Builds "cd  '<dir>'" (the folder quoted as one shell word), the OS line break, then
     * "<CMDPath>/rm -rf  uninstall", and runs it only when the listed path has no entries.
     * File.delete then removes installDirPath, which succeeds only on an empty directory.
     */
    public void deleteWithCMD(String installDirPath) {
        StringBuffer buffer = new StringBuffer();
        // Single quotes inside the path are escaped for the shell; for example /opt/it's becomes
        // '/opt/it'\''s', so the path stays one word.
        buffer.append("cd  '").append(installDirPath.replace("'", "'\\''")).append("'")
                .append(OS.getOS().getWrapChar());

        OS.getOS();
        String strCMD = buffer.append(OS.CMDPath).append("/rm -rf ")
                .append(" uninstall").toString();
        File file = new File(new StringBuffer().append(installDirPath).append(
                File.separator).append("uninstall").toString());
        // listFiles gives null when the uninstall folder is missing or unreadable, and the rm
        // command then runs as well.
        File[] subFiles = file.listFiles();
        if (subFiles == null || subFiles.length == 0) {
            OS.getOS().exec(strCMD);
        }
        File delFile = new File(installDirPath);
        // A failed removal is only logged, at debug level, and the method carries on.
        if (!delFile.delete()) {
            logger.debug("delete installDir failed");
        }
    }
    
    /**
     * Runs from "/" and removes the tool-made directory, quoted as one shell word. With an empty
     * getDeleteDir() the rm command removes nothing.
     */
    public void deleteWithCMD() {
        StringBuffer tmpCmd = new StringBuffer();
        tmpCmd.append("cd  ");
        tmpCmd.append("/");
        tmpCmd.append(OS.getOS().getWrapChar());
        OS.getOS();
        tmpCmd.append(OS.CMDPath);
        tmpCmd.append("/rm -rf ");
        tmpCmd.append("'").append(String.valueOf(getDeleteDir()).replace("'", "'\\''")).append("'");
        // Both commands, joined by the OS line break, go to exec as one string.
        OS.getOS().exec(tmpCmd.toString());
    }

    /**
     * Builds "cd /", the OS line break, then rm -rf on '<installDir>/uninstall'. The closing quote
     * comes after /uninstall so the whole path is one word: /opt/app becomes '/opt/app/uninstall'.
     * Unlike deleteWithCMD(String), it runs without checking the folder's contents.
     */
    public void deleteUninstallFolderWithCMD() {
        StringBuffer tmpCmd = new StringBuffer();
        tmpCmd.append("cd  ");
        tmpCmd.append("/");
        tmpCmd.append(OS.getOS().getWrapChar());
        tmpCmd.append(OS.CMDPath);
        tmpCmd.append("/rm -rf ");
        tmpCmd.append("'").append(this.installDir.replace("'", "'\\''"));
        tmpCmd.append("/uninstall'");
        OS.getOS().exec(tmpCmd.toString());
    }

	/**
	 * delete the registered services.
	 */
	public void deleteServices() {
		RegisterServiceUtil.removeServices();
	}
    
    /**
     * delete the jar the update  
     */
    public void deleteUpgradeJars() {
        JarFileManager.getInstance().delJarForUninstall();
    }
	
	/**
	 * deleteFiles
	 */
	public void deleteFiles() {
		// Collects paths whose deletion failed and that are not plain files, such as directories
		// still holding entries, for a second pass once their contents are gone.
		ArrayList firstNotDeleteFileOrDir = new ArrayList();
		// The reserve list is fetched only when reserve files exist; otherwise it stays null, and
		// null is what the isDirectoryReserved calls below receive.
		boolean isHaveReserveFile = ReserveFilesManager.getInstance()
				.isHaveReserveFile();
		ArrayList reserveFileList = null;
		if (isHaveReserveFile) {
			reserveFileList = ReserveFilesManager.getInstance()
					.getReserveFiles();
		}
		if (isAllSelected) {
			if (InstallInfo.getInstallInfo().isJustDeleteTheLastDir()) {
				// Recursive delete of the install directory that advances the progress bar per
				// item.
				deleteFilesUtil.deleteWithCount(installDir, progress);
				// do not delete currenct dir,the function
				// deleteWithCMD(String installDirPath)will delete it. 
				if (OS.getOS().isUnix()) {
					// On Unix without reserve files, deleteWithCMD(installDir) removes the
					// uninstall folder when it is empty or unlisted, then the directory itself.
					if (!ReserveFilesManager.getInstance()
							.isHaveReserveFile()) {
						deleteWithCMD(installDir);
					}
				}
			} else {
				StringBuffer temUninstallFolder = new StringBuffer();
                File curFile = null;     

                temUninstallFolder.append(installDir);
                temUninstallFolder.append("/uninstall");
                // curFile is used only for its path, in the reserved-directory check.
                curFile = new File(temUninstallFolder.toString());     
                deleteFilesUtil.deleteWithCount(installDir, progress);
                // On unix the uninstall folder is removed with rm -rf,
                // unless it is a reserved directory.
                if (OS.getOS().isUnix()) {
                    // Without reserve files, rm removes both the uninstall folder and the
                    // tool-made directory; with reserve files, only the uninstall folder is
                    // removed, and only when it is not a reserved directory.
                    if (!ReserveFilesManager.getInstance().isHaveReserveFile()) {
                        deleteUninstallFolderWithCMD();
						deleteWithCMD();
                    } else {
                        if (!ReserveFilesManager.getInstance()
                                .isDirectoryReserved(curFile.getPath(),reserveFileList)) {

                            deleteUninstallFolderWithCMD();
                        }
                    }
                }
			}

			// Reserve files are recorded only after deletion has finished.
			if (isHaveReserveFile) {
				PackageManager.getInstance().serializeAllReserve(reserveFileList);
			}
		} else {
			File f = null;
			String fileName = null;
			for (Iterator it = deletedFiles.iterator(); it.hasNext();) {
				fileName = (String) it.next();
				logger.debug(new StringBuffer().append("Deleted file: ")
						.append(fileName).toString());
				f = new File(fileName);

				// A reserved file is kept and logged; a reserved directory is skipped silently;
				// anything else is deleted.
				if (isHaveReserveFile
						&& ReserveFilesManager.getInstance()
								.isFileReserved(f.getPath(), reserveFileList)) {
					logger.info(new StringBuffer().append("deleteFiles():")
							.append(f.getPath()).append(" is keeped because it's reserve file.")
							.toString());
				} else if (!ReserveFilesManager.getInstance()
						.isDirectoryReserved(f.getPath(), reserveFileList)) {
					// File.delete fails on a directory that still has entries; such directories
					// are queued when isDeleteEmptyDir is set, while failed plain files are only
					// warned about.
					if (!f.delete()) {
						if (f.isFile()) {
							logger.warn(new StringBuffer().append(
									"deleteFiles(): delete file ").append(
									f.getPath()).append(" fail.").toString());
						} else {
							if (InstallInfo.getInstallInfo().isDeleteEmptyDir()) {
								firstNotDeleteFileOrDir.add(f);
							}
						}
					}
				}
				// The bar advances once per listed path, whether that path was deleted, kept or
				// failed.
				progress.updateProgress();
				progress.setNote(fileName);
			}

			if (InstallInfo.getInstallInfo().isDeleteEmptyDir()
					&& firstNotDeleteFileOrDir != null
					&& !firstNotDeleteFileOrDir.isEmpty()) {
				// In order to make most use of directory structure, when
				// sepcified directory or directory in it is reserved directory,
				// it should be remain.
				ArrayList tmpFirstNotDeleteFileOrDir = new ArrayList(10);
				int size = firstNotDeleteFileOrDir.size();
				// The loop walks the queue backwards, so [a, a/b] becomes [a/b, a], and a child is
				// attempted before a parent that was queued ahead of it.
				for (int i = size - 1; i >= 0; i--) {
					// if deleteFilesInOrder.get(i) is a reserved directory, it
					// should be remain, or it should be deleted.
					File directory = (File) firstNotDeleteFileOrDir.get(i);
					if (!ReserveFilesManager.getInstance()
							.isDirectoryReserved(directory.getPath(),
									reserveFileList)) {
						tmpFirstNotDeleteFileOrDir
								.add(firstNotDeleteFileOrDir.get(i));
					}
				}
				
				for (Iterator it = (tmpFirstNotDeleteFileOrDir).iterator(); it
						.hasNext();) {
					File f1 = (File) it.next();
					// A second failure is logged only if the path is still a directory.
					if (f1 != null && !f1.delete()) {
						if (f1.isDirectory()) {
							logger.warn(new StringBuffer().append(
									"deleteDirectory(): delete directory ")
									.append(f1.getPath()).append(" fail.")
									.toString());
						}
					}
				}
			}
			
			// Package info files are read from a path relative to the working directory. Each name
			// up to its last underscore is matched against the package name; for example,
			// core_01.xml is matched to the package core.
			File pkgDir = new File("etc/package/packages_01");
			File[] pkgFiles = pkgDir.listFiles();
			 
			Package pkg = null;
			
			for (Iterator it = pkgs.iterator(); it.hasNext();) {
				pkg = (Package) it.next();
				for (int i = 0; i < pkgFiles.length; i++) {
					String temp = pkgFiles[i].getName().substring(0,
							pkgFiles[i].getName().lastIndexOf("_"));
					if (temp.equals(pkg.name)) {
						if (!pkgFiles[i].delete()) {
							logger.warn(new StringBuffer().append(
									"deleteFiles(): delete package info file ")
									.append(pkgFiles[i].getPath()).append(
											" fail.").toString());
						}
					}
				}					
			}
			// The reserve list is fetched again here and handed to PackageManager for the next
			// package XML.
			if (isHaveReserveFile) {
				reserveFileList = ReserveFilesManager.getInstance()
						.getReserveFiles();
				PackageManager pkgMgr = PackageManager.getInstance();
				pkgMgr.insertReserveFileToNextXml(reserveFileList);
			}
		}
	}

	/**
	 * dropDatabase
	 */
	public void dropDatabases() {
		String dbName = null;
		Database db = Database.getDatabase();
		// Returns early only when a Database exists but storage reports that none were created. A
		// closed connection is reopened first, and any SQLException is only logged at debug level.
		if (null != db && !InstallStorage.getInstance().isDatabaseCreated()){
			return;
		}
		try {
			if (db != null && db.getConn() != null && db.getConn().isClosed()) {
				db.tryConnect();
			}
		} catch (SQLException e1) {
            logger.debug(e1.toString(), e1); 
        }

		for (Iterator it = dropedDBs.iterator(); it.hasNext();) {
			dbName = (String) it.next();
			boolean isDropSuccess = true;
			try {
				db.dropDatabase(dbName);
				// Database.isSuccessed is a static flag read right after the drop. If it is false
				// or the drop throws, an error dialog is shown and the name is not added to the
				// dropped list.
				if (!Database.isSuccessed) {
					String msg = new StringBuffer().append(
							resBundle.getString("Uninstall.DropDBError"))
							.append(' ').append(dbName).toString();
					OptionPane.showErrorDialog(msg);
					isDropSuccess = false;
				}
			} catch (Exception e) {
				String msg = new StringBuffer().append(
						resBundle.getString("Uninstall.DropDBError")).append(
						' ').append(dbName).toString();
				OptionPane.showErrorDialog(msg);
				isDropSuccess = false;
				logger.error(e.toString(),e);
			}
			if (isDropSuccess) {
				Database.getDatabase().getDbsDroppedForThisUnInstallation().add(
						dbName);
			}
			// The database's data file is deleted whether or not the drop succeeded.
			deleteDBFile(dbName, db.getType());
			// Runs inside the loop, once per database: the user is dropped and its stored password
			// forgotten only when DBManager reports no database and the server is not remote.
			if (!DBManager.getInstance().isDBExist() && !Database.isRomoteDBServer(db.serverIP)) {
			        db.dropUser(InstallStorage.getInstance().get("DBUserName"));
			        InstallStorage.getInstance().remove("DBUserPassword");
			}

			progress.updateProgress();
			progress.setNote(dbName);
		}
		// Runs after every listed database was handled, even when some drops failed.
		InstallStorage.getInstance().removeFromInstallStorageDBsCreatedList();
	}

	private void deleteDBFile(String dbName, String dbType) {
		// For database app of type T this gives <installDir>/uninstall/etc/database/app_T.xml; a
		// failed delete is only warned about.
		String dbFilePath = new StringBuffer().append(
				InstallDisk.getInstance().getInstallDir()).append(
				"/uninstall/etc/database/").append(dbName).append('_')
				.append(dbType).append(".xml").toString();
		File tmpDBFile = new File(dbFilePath);
		if (!tmpDBFile.delete()) {
			logger.warn(new StringBuffer().append("deleteDBFile(): delete database data file ").append(
					tmpDBFile.getPath()).append(" fail.").toString());
		}
	}

	/**
	 * deleteShortcuts
	 */
	public void deleteShortcuts() {
		Package pkg = null;
		OS os = OS.getOS();
		// One clear and one progress step per selected package. When everything is selected, the
		// code then clears "InstallDisk" once per entry in shortcutsInfo, adding a step each time.
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			os.clearShortCut(pkg.name);
			progress.updateProgress();
		}

		if (PackageManager.getInstance().isAllSelected()) {
			for (Iterator it = shortcutsInfo.iterator(); it.hasNext();) {
				it.next();
				os.clearShortCut("InstallDisk");
				progress.updateProgress();
			}
		}
	}

	/**
	 * deleteRigisters
	 */
	public void deleteRigisters () {

		Package pkg = null;
		HashMap registers = null;
		Set registerNames = null;
		Iterator tmpIt = null;
		OS os = OS.getOS();
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			registers = pkg.registerItems;
			// The keys of registerItems name the entries deleted; the values are not read here.
			registerNames = registers.keySet();
			for (tmpIt = registerNames.iterator(); tmpIt.hasNext();) {
				os.deleteRegister((String) tmpIt.next());
				if (os instanceof Windows98) {
					isNeedRestart = true;
				}
			}
		}

		if (PackageManager.getInstance().isAllSelected()) {
			// This local shadows the installDir field and holds the install folder name; it falls
			// back to "InstallFolder" when the name is empty.
			String installDir = InstallInfo.getInstallInfo()
					.getInstallFolderName();
			if ("".equals(installDir)) {
				installDir = "InstallFolder";
			}

			os.deleteRegister(new StringBuffer().append(
					InstallInfo.getInstallInfo().getInstallFolderRegister())
					.append(installDir).toString());

			if (os instanceof Windows) {
				Windows win = (Windows) os;
				String installFolderRegister = InstallInfo.getInstallInfo()
						.getInstallFolderRegister();
				// Two trailing components are cut off the key: K1\K2\K3\K4 gives K1\K2\K3, then
				// K1\K2.
				String registerFolder = installFolderRegister.substring(0,
						installFolderRegister.lastIndexOf("\\"));
				registerFolder = registerFolder.substring(0, registerFolder
						.lastIndexOf("\\"));
				// The key is deleted only when both checks return 1. Its grandparent key is then
				// checked the same way, so it can go only after its subkey has been removed.
				if (win.isFolderContainsKeyvalue(installFolderRegister) == 1
						&& win.isFolderContainsSubkeys(installFolderRegister) == 1) {

					win.deleteRegisterKey(installFolderRegister);

					if (win.isFolderContainsKeyvalue(registerFolder) == 1
							&& win.isFolderContainsSubkeys(registerFolder) == 1) {
						win.deleteRegisterKey(registerFolder);
					}
				}

			}else if (os instanceof Windows98) {
				// Repeats the Windows branch for an OS object that is a Windows98.
				Windows98 win = (Windows98) os;
				String installFolderRegister = InstallInfo.getInstallInfo()
						.getInstallFolderRegister();
				String registerFolder = installFolderRegister.substring(0,
						installFolderRegister.lastIndexOf("\\"));
				registerFolder = registerFolder.substring(0, registerFolder
						.lastIndexOf("\\"));
				if (win.isFolderContainsKeyvalue(installFolderRegister) == 1
						&& win.isFolderContainsSubkeys(installFolderRegister) == 1) {

					win.deleteRegisterKey(installFolderRegister);

					if (win.isFolderContainsKeyvalue(registerFolder) == 1
							&& win.isFolderContainsSubkeys(registerFolder) == 1) {
						win.deleteRegisterKey(registerFolder);
					}
				}

			}
		}
	}

	/**
	 * execPreScript
	 */
	public void execPreScript() {
		Package pkg = null;
		String scriptName = null;
		Iterator tmpIt = null;
		Iterator it = pkgs.iterator();
		String execResult = null;

		progress.setBeginNoteForScript(resBundle.getString("Uninstall.ScriptLabel"),
				resBundle.getString("Uninstall.ExecPreScript"));
		// Scripts run package by package, in list order. A non-null result is an error code passed
		// to handleExecScriptException, and the bar advances for every script, failed or not.
		for (; it.hasNext();) {
			pkg = (Package) it.next();
			tmpIt = pkg.preUninstallScripts.iterator();
			for (; tmpIt.hasNext();) {
				scriptName = (String) tmpIt.next();
				execResult = ScriptManager.execScript(scriptName);
				if(execResult!=null){
					handleExecScriptException(scriptName, execResult);
				}
				progress.updateProgress();
				progress.setNote(scriptName);
			}
		}
		progress.setEndNoteForScript(resBundle.getString("Uninstall.ScriptLabel"),
				resBundle.getString("Uninstall.ExecPreScript"));
	}

	private void handleExecScriptException(String scriptName, String scriptExceptionNumber) {
        String msg;
        char[] keys = null;
        // The result must be a decimal integer string; anything else makes the Integer constructor
        // throw NumberFormatException.
        int errNum = new Integer(scriptExceptionNumber).intValue();
        
        String scriptNameWithMacro = MacroManager.getInstance().replaceLineWithQuot(scriptName);
        // After macro replacement, the text before the first double quote is taken as the name;
        // for example stop.sh"x" yields stop.sh.
        String[] tmpToken = scriptNameWithMacro.split("\"");
        
        scriptName = tmpToken[0];     
        String msgHint = OptionPane.STRING_ERROR;
        String msgDetail = ""; 
        String errDetail = PackageResourceBundle.getBundle().getString(
                Integer.toString(errNum));
        // When the bundle hands back the code unchanged, no message exists for it and "Error code:
        // <n>" is used instead.
        if (errDetail.equalsIgnoreCase(Integer.toString(errNum))) {
            errDetail = new StringBuffer().append("Error code: ").append(
                    errDetail).toString();
        }

        // These checks do not exclude the ones below. A code of -1 shows the not-found dialog and
        // is then also logged as a script error, because -1 <= 150. A code of 300 is logged as
        // unknown and then shown in the detail dialog, because 300 > 150.
        if (errNum > 256 || errNum < 0) {
            if (errNum == -1) {
                msg = resBundle.getString("Uninstall.ScriptNotFound");
                msgDetail = MessageFormat.format(resBundle
                        .getString("Uninstall.ScriptNotFoundDetail"),
                        new String[] { scriptName });
                logger.error(msgDetail);
                
                keys = new char[] { 'O' };
                OptionPane.showDetailDialogWithOption(msgHint, msg, msgDetail,
                        0, true, false, OptionPane.STRING_OK, null, keys);
                
            } else {
                msg = MessageFormat.format(resBundle
                        .getString("Uninstall.UnknowError"),
                        new String[] { scriptName });
                logger.error(msg);
                logger.error(errDetail);
            }
        }            

        if (errNum <= 150) {// 可忽略的错误，只记日志文件，然后继续安装
            msg = MessageFormat
                    .format(
                            resBundle.getString("Uninstall.ScriptError"),
                            new String[] { scriptName });
            logger.error(msg);
            logger.error(errDetail);
        } else {// error is shown to the operator with its details
            // Codes from 151 up are logged and shown to the operator in a dialog.
            msg = MessageFormat
                    .format(
                            resBundle.getString("Uninstall.ScriptError"),
                            new String[] { scriptName });
            logger.error(msg);
            keys = new char[] { 'O' };
            OptionPane.showDetailDialog(msgHint, msg, errDetail, 0, false,
                    OptionPane.STRING_OK, null, keys);
        }
        // The raw name is logged when macro replacement produced an empty line.
        if(scriptNameWithMacro.length() == 0){
        	logger.debug(new StringBuffer().append(
							"Execute uninstall script ").append(scriptName)
							.append(" finished: Result: failed").toString());
        }else{
        	logger.debug(new StringBuffer().append(
					"Execute uninstall script ").append(scriptNameWithMacro)
					.append(" finished: Result: failed").toString());
        }
    }	
	
	/**
	 * execPostScript
	 */
	public void execPostScript() {
		Package pkg = null;
		String scriptName = null;
		Iterator tmpIt = null;
		Iterator it = pkgs.iterator();
		String execResult = null;

		progress.setBeginNoteForScript(resBundle.getString("Uninstall.ScriptLabel"),
				resBundle.getString("Uninstall.ExecPostScript"));
		// Mirrors execPreScript, but walks each package's post-uninstall scripts.
		for (; it.hasNext();) {
			pkg = (Package) it.next();
			tmpIt = pkg.postUninstallScripts.iterator();
			for (; tmpIt.hasNext();) {
				scriptName = (String) tmpIt.next();
				execResult = ScriptManager.execScript(scriptName);
				if(execResult!=null){
					handleExecScriptException(scriptName, execResult);
				}
				progress.updateProgress();
				progress.setNote(scriptName);
			}
		}
		progress.setEndNoteForScript(resBundle.getString("Uninstall.ScriptLabel"),
				resBundle.getString("Uninstall.ExecPostScript"));
	}
	
	public void execUnInstallScript() {
	    
	    // Does nothing unless every package is selected.
	    if (!PackageManager.getInstance().isAllSelected()) {
	        return;
	    }
	    
	    OS os = OS.getOS();
		// Off Unix and Linux, the wizard condition "Windows" is set first, so that condition
		// strings filtered below can test it; scripts whose condition fails are skipped without a
		// progress step.
		if (!os.isUnix() && !os.isLinux()) {
			WizardPageManager.getInstance().setCondition("Windows", true);
		}
		
		String scriptName = null;
		String execResult = null;
		for (Iterator itScript = unInstallScript.iterator(); itScript.hasNext();) {
	
			scriptName = (String) itScript.next();
			if (!installInfo.isConditionString(scriptName)) {
				continue;
			}
			
			execResult = ScriptManager.execScript(scriptName);
            if(execResult!=null){
            	handleExecScriptException(scriptName, execResult);
            }
			
			progress.updateProgress();
			progress.setNote(scriptName);
		}

	}
	
	public void execPostUninstallScript() {
		OS os = OS.getOS();
		// Shares execUnInstallScript's condition setup and filtering, but runs whatever the
		// package selection and makes no progress updates.
		if (!os.isUnix() && !os.isLinux()) {
			WizardPageManager.getInstance().setCondition("Windows", true);
		}
		
		String scriptName = null;
		String execResult = null;
		String scriptNameWithMacro = null;
		String scritFileName = null;
		String absoluteScriptName = null;
		File scriptFile = null;
		for (Iterator itScript = postUninstallScript.iterator(); itScript.hasNext();) {
	
			scriptName = (String) itScript.next();
			if (!installInfo.isConditionString(scriptName)) {
				continue;
			}

            scriptNameWithMacro = MacroManager.getInstance().replaceLineWithQuot(scriptName);
            String[] tmpToken = scriptNameWithMacro.split("\"");
            
            scritFileName = tmpToken[0]; 
            // The first token is resolved against the install directory: with /opt/app and entry
            // bin/clean.sh, the file checked is /opt/app/bin/clean.sh, and a missing file is
            // skipped with a warning.
            absoluteScriptName = new StringBuffer().append(InstallDisk.getInstance().getInstallDir()).append(File.separator).append(scritFileName).toString();
            scriptFile = new File(absoluteScriptName);
            if(!scriptFile.exists()){
                logger.warn(new StringBuffer().append("execPostUninstallScript(): can't find script file ").append(
                       absoluteScriptName).toString());
                continue;
            }
			
			execResult = ScriptManager.execScript(scriptName);
            if(execResult!=null){
            	handleExecScriptException(scriptName, execResult);
            }
			
		}

	}

	/**
	 * delEnv
	 */
	public void delEnv() {
		Package pkg = null;
		ArrayList tmpIt = null;
		String key = null;
		String value = null;
		boolean isIOClose = false;
	    
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			tmpIt = pkg.envItems;
			String[] s = new String[2];
			for (int i = 0; i < tmpIt.size(); i++) {
				s = (String[]) tmpIt.get(i);
				key = s[0];
				value = s[1];
				// isIOClose becomes true at the last item of a package's list and is not reset, so
				// it stays true for later packages.
				if (i == tmpIt.size() - 1) {
					isIOClose = true;
				}
                OS os = OS.getOS();
                // Off Unix and Linux, a PATH item is removed only when the current PATH length is
                // neither 0 nor 16384; every other key is always removed.
                if ("PATH".equalsIgnoreCase(key)
                        && (!os.isUnix() && !os.isLinux())) {
                    if (os.getEnv("PATH").length() != 0
                            && os.getEnv("PATH").length() != 16384) {
                        os.deleteEnv(key, value, isIOClose);
                    }
                } else {
                    os.deleteEnv(key, value, isIOClose);
                }

				if (os instanceof Windows98) {
					isNeedRestart = true;
				}
			}
		}
	}

	/**
	 * isNeedRestart
	 * 
	 * @return boolean
	 */
	public boolean isNeedRestart() {
	
		// Unix and Linux never need a restart. Elsewhere, removing everything, an earlier
		// Windows98 change, or any selected package flagged isNeedRestart each give true;
		// otherwise the result is false.
		if ((OS.getOS().isUnix() || OS.getOS().isLinux())) {
			return false;
		}

		if (isAllSelected) {
			return true;
		}

		if (isNeedRestart) {
			return true;
		}

		Package tmpPkg = null;
		for (Iterator itorPkg = pkgs.iterator(); itorPkg.hasNext();) {
			tmpPkg = (Package) itorPkg.next();
			if (tmpPkg != null) {
				if (tmpPkg.isNeedRestart) {
					return true;
				}
			}
		}

		return isNeedRestart;
	}

	public void removeInstallDirAfterReboot() {
		boolean isHaveReserveFiles = ReserveFilesManager.getInstance()
				.isHaveReserveFile();
		File storeDir = new File(System.getProperty("java.io.tmpdir"));
	    
		String storeDirStr = null;
		// The batch file goes into the temp directory when its path ends in "temp", ignoring case;
		// otherwise it goes into the parent. C:\Work\Temp is used as is, while C:\Work\Temp\1
		// yields C:\Work\Temp.
		if (storeDir.getAbsolutePath().toLowerCase().endsWith("temp")) {
			storeDirStr = storeDir.getAbsolutePath();
		} else {
			storeDirStr = storeDir.getParent();
		}
		File removeInstallDirBat = new File(new StringBuffer().append(
				storeDirStr).append(File.separator).append(
				"ClearInstallDiskDir.bat").toString());

		StringBuffer strClearDir = new StringBuffer("");
        if (isHaveReserveFiles) {
            ArrayList files = ReserveFilesManager.getInstance()
            .getAllUnReserveFilesByPackage(InstallDisk.getInstance().getInstallDir());
            if (files.size() > 0) {
                File tmpFile = null;
                Iterator itorDelFile = files.iterator();
                for (; itorDelFile.hasNext();) {
                    tmpFile = (File) itorDelFile.next();
                    if (tmpFile.isDirectory()) {
                        strClearDir.append("RMDIR /S /Q \"").append(
                                tmpFile.getAbsolutePath()).append('"').append(
                                OS.getOS().getWrapChar());
                    } else {
                        strClearDir.append(OS.getOS().getWrapChar()).append(
                                "DEL /F /Q \"").append(tmpFile.getAbsolutePath())
                                .append('"').append(OS.getOS().getWrapChar());
                    }
                }
            }
        } else {
            strClearDir.append("RMDIR /S /Q ").append('"');   
            // tools执行时，需要删除生成的路径         
            if (getDeleteDir() != null && !getDeleteDir().equals("")) {
                strClearDir.append(getDeleteDir());
                logger.debug(new StringBuffer().append(
                "the install folder which create by installdisk is ").append(
                getDeleteDir()).append(" .").toString());

            } else {
                strClearDir.append(InstallDisk.getInstance().getInstallDir());
                logger.debug("install folder is not create by installdisk, delete unistall folder.");
                strClearDir.append("\\uninstall");
            }
            strClearDir.append('"').append(OS.getOS().getWrapChar());
        }
		
		// The batch ends by deleting itself, then exits.
		strClearDir.append(OS.getOS().getWrapChar()).append("del ").append('"')
				.append(removeInstallDirBat.getAbsolutePath())
				.append('"').append(OS.getOS().getWrapChar()).append("exit");

		FileWriter fileWriter = null;
		try {
			// A write failure is only logged, and the RunOnce entry is still added.
			fileWriter = new FileWriter(removeInstallDirBat);
			fileWriter.write(strClearDir.toString());
		} catch (IOException e) {
			logger.error(e.toString(),e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e1) {
					logger.error(e1.toString(),e1);
				}
			}
		}

		// The RunOnce value points Windows at the batch so it runs once at the next logon; a
		// failure to add it is only logged at debug level.
		if (!OS.getOS().addRegister("HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Runonce\\ClearInstallDiskDir.bat",
				removeInstallDirBat.getAbsolutePath())) {
			logger.debug(new StringBuffer().append("Add register HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Runonce\\ClearInstallDiskDir.bat fail, the add value should be ").append(
				removeInstallDirBat.getAbsolutePath()).append(" !").toString());
		}
	}

	/**
	 * size
	 * 
	 * @return int
	 */
	private int size() {
		// Worked example for a partial uninstall: 10 listed files, 2 databases, 3 packages and 4
		// scripts give 19. When everything is selected, the full file count of installDir plus
		// InstallInfo's sizeUninstall() replace the file and database terms.
		int scriptCount = preList.size() + postList.size();
		int size = 0;
		if (isAllSelected) {
			int tmp = deleteFilesUtil.count(installDir);
			size = tmp + pkgs.size() + scriptCount + installInfo.sizeUninstall();
		} else {
			size = deletedFiles.size() + dropedDBs.size() + pkgs.size() + scriptCount;
		}
		return size;
	}

	/**
	 * isAllSelected
	 * 
	 * @return boolean
	 */
	public boolean isAllSelected() {
		return isAllSelected;
	}
	
	private boolean isExecPreScript() {
		
		int size=0;
		// Reads the selection from PackageManager again rather than the pkgs field, and reports
		// whether any selected package has pre-uninstall scripts.
		PackageManager pkgMgr = PackageManager.getInstance();
		ArrayList pkgs = pkgMgr.getSelectedPackage();
		Package pkg = null;
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			size +=  pkg.preUninstallScripts.size();
		}
		
		return size>0;
	}

	private boolean isDropDatabases() {
	
		int size=0;
		PackageManager pkgMgr = PackageManager.getInstance();
		ArrayList pkgs = pkgMgr.getSelectedPackage();
		Package pkg = null;
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			size +=  pkg.databases.size();
		}
		
		return size>0;
	}
	
	private boolean isDelEnv() {
	    int size=0;
		PackageManager pkgMgr = PackageManager.getInstance();
		ArrayList pkgs = pkgMgr.getSelectedPackage();
		Package pkg = null;
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			size +=  pkg.envItems.size();
		}
		
		return size>0;
	}
	
	private boolean isDeleteShortcuts() {
	    int size=0;
		PackageManager pkgMgr = PackageManager.getInstance();
		ArrayList pkgs = pkgMgr.getSelectedPackage();
		// Scans a "shortcuts" directory relative to the working directory; a name counts when it
		// contains the package name, so package db matches both db_start and mydb.
		File file = new File("shortcuts");
        File[] filelist = file.listFiles();
		File tmpfile = null;
		Package pkg = null;
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			for(int i = 0; i < filelist.length; i++){
				tmpfile = filelist[i];		
			    if(tmpfile.getName().indexOf(pkg.name)!=-1){	
			        size++;
			    }
			}
		}
		
		return size>0;
	}
	
	private boolean isDeleteRigisters() {
	    int size=0;
		PackageManager pkgMgr = PackageManager.getInstance();
		ArrayList pkgs = pkgMgr.getSelectedPackage();
		Package pkg = null;
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			size +=  pkg.registerItems.size();
		}
		
		return size>0;
	}
	
	private boolean isExecPostScript() {
	    int size=0;
		PackageManager pkgMgr = PackageManager.getInstance();
		ArrayList pkgs = pkgMgr.getSelectedPackage();
		Package pkg = null;
		for (Iterator it = pkgs.iterator(); it.hasNext();) {
			pkg = (Package) it.next();
			size +=  pkg.postUninstallScripts.size();
		}
		
		return size>0;
	}
	
	private boolean isExecUninstallScript() {
        InstallInfo installInfo = InstallInfo.getInstallInfo();
        // The check uses InstallInfo's post-uninstall script list.
        return installInfo.getPostUninstallScript().size() > 0;
    }
	
	/**
	 * delete the windows control panel uninstall item
	 */
	private void removeUninstallFromWindowsControlPanel()
	{
		// Only non-Unix, non-Linux systems have a Control Panel entry to remove.
		if(!OS.getOS().isUnix() && !OS.getOS().isLinux()) {
			WindowsControlPanelUtil controlPanelUtil = new WindowsControlPanelUtil();
			controlPanelUtil.removeUninstallInfo();
		}
	}
	
	private void initializeProgressBar(int maxValue) {
		progress.initProgress();
		progress.setProgressMinimum(0);
        progress.setProgressMaximum(maxValue);
		// Every phase bar starts at 1, with the given maximum as its upper bound.
		progress.setCurrentProgress(1);
	}
	
	private void finishProgressBar() {
		if(InstallDisk.getInstance().isGUIMode()) {
			// In GUI mode the frame's bar is set to 100 whatever maximum was set; command-line
			// mode leaves the bar unchanged.
			GUIWizardFrame.getInstance().getProgressBar().setValue(100);
		}
	}
	
}
