/*
 * Console wizard page that takes a license file path, checks it, and copies it into the install
 * directory's server/license folder. initUI seeds the path from the default-value store,
 * doAfterInitUI sets the license environment and records whether a license is already in place,
 * and toContinue validates and copies the file. cancel and previous undo that work: previous first
 * removes the package filters listed in LicenseManager.filtersAdded, then cancel deletes the
 * copied file unless it was already there. The fields licenseFileName, preLicenseFileName and
 * licenseFileExist carry state between these calls.
 */
package com.n2k;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.cui.CTextField;
import com.huawei.install.license.LicenseManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageFilter;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SelectInstallFolderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class InputLicenseCMD extends CMDWizardPage
{
    /**
     * True when a license file was already at the target before this page copied one, so cancel
     * leaves it in place; set by doAfterInitUI and toContinue.
     */
    private boolean licenseFileExist = false;

    private InstallDisk installDisk = null;

    private String licensePath = "";

    public String curPath = "";

    private CTextField txtLicensePath;

    /**
     * Text put back into the field after each rejected attempt in interactive mode; only set
     * there.
     */
    private String defaultLicPath = "";
    
    /**
     * Target file name under server/license; replaced by the derived "lic..." name in
     * multi-license mode and then used by doAfterInitUI and cancel.
     */
    private String licenseFileName = "license.dat";
    /**
     * Full path of the file copied by an earlier toContinue in multi-license mode, kept so a later
     * pass with a different name can delete it.
     */
    private String preLicenseFileName = "";

    /**
     * Checks run in a fixed order: empty path, missing or directory path, size, license content,
     * then a writable target folder; each interactive failure resets the field and returns false
     * to keep the user on the page.
     */
    public boolean toContinue()
    {
        // In silent mode licensePath keeps the value read in initUI.
        if (!InstallDisk.getInstance().isSilentMode())
        {        
            licensePath = txtLicensePath.getText();
		}
        

        if (null == licensePath || "".equals(licensePath))
        {
            installLogger.error(resBundle.getString("InputLicensePanel.LicenseFileNull"));
            OptionPane.showErrorDialog(resBundle.getString("InputLicensePanel.LicenseFileNull"));
            if (!installDisk.isSilentMode())
            {
                CMDWizardFrame.getInstance().isToContinue();
                txtLicensePath.setText(defaultLicPath);
                return false;
            }
            else
            {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }

        File tmpLicenseFile = new File(licensePath);

        if (!tmpLicenseFile.exists() || tmpLicenseFile.isDirectory() || !tmpLicenseFile.exists())
        {
            installLogger.error(resBundle.getString("InputLicensePanel.licensefile_notexist"));
            OptionPane.showErrorDialog(resBundle.getString("InputLicensePanel.licensefile_notexist"));
            if (!installDisk.isSilentMode())
            {
                CMDWizardFrame.getInstance().isToContinue();
                txtLicensePath.setText(defaultLicPath);
                return false;
            }
            else
            {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }

        FileInputStream fis = null;

        try
        {
            // For a freshly opened local file available() reports its length, so this compares the
            // size with 102400 bytes.
            fis = new FileInputStream(tmpLicenseFile);

            // reject license files larger than 100 KB
            if (fis.available() > 100 * 1024)
            {
                String title = resBundle.getString("InputLicensePanel.error");

                String message = resBundle.getString("InputLicensePanel.InvalidLicense");
                OptionPane.showInfoDialog(message, title);

                if (!installDisk.isSilentMode())
                {
                    CMDWizardFrame.getInstance().isToContinue();
                    txtLicensePath.setText(defaultLicPath);
                    return false;
                }
                else
                {
                    CMDWizardFrame.getInstance().doCancel(false);
                }
            }

        }
        catch (Exception e)
        {
            logger.debug(e.toString(), e);
            String title = resBundle.getString("InputLicensePanel.error");

            String message = resBundle.getString("InputLicensePanel.InvalidLicense");
            OptionPane.showInfoDialog(message, title);
            CMDWizardFrame.getInstance().isToContinue();
            txtLicensePath.setText(defaultLicPath);

            return false;
        }
        finally
        {
            // Runs on every exit from the try, including the early return false, so the stream is
            // closed before any copy.
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    logger.debug(e.toString(), e);
                }
            }
        }

        // Builds <installDir>/server/license and creates it so the writability check and copy have
        // a folder; with install dir /opt/app the default target is
        // /opt/app/server/license/license.dat.
        String desDir = new StringBuffer().append(InstallDisk.getInstance().getInstallDir()).append(File.separator)
                .append ("server").append (File.separator)
                .append ("license").toString();
        (new File (desDir)).mkdirs ();
        String desFile = new StringBuffer().append(desDir).append(File.separator)
                .append("license.dat").toString();


        // Choosing the installed default file itself is accepted at once, with no content check or
        // copy; the comparison ignores case.
        if (desFile.equalsIgnoreCase(licensePath))
        {
            return true;
        }

        if (!checkLisense(tmpLicenseFile))
        {
            if (!installDisk.isSilentMode())
            {
                CMDWizardFrame.getInstance().isToContinue();
                txtLicensePath.setText(defaultLicPath);
                return false;
            }
            else
            {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }

        boolean writePrivilege = SelectInstallFolderUtil.isWritable(new File(desDir));

        if (!writePrivilege)
        {
            String errorTxt = resBundle.getString("InputLicensePanel.CanntBeWrite");
            OptionPane.showErrorDialog(errorTxt);
            CMDWizardFrame.getInstance().isToContinue();
            txtLicensePath.setText(defaultLicPath);
            return false;
        }
        



		// In multi-license mode the target name comes from the chosen file, and a file copied
		// under a different name by an earlier pass is deleted first.
		if (InstallInfo.getInstallInfo().isMultipleLicenseRequired())
    	{
    		String fileName = getMultipleLicenseFileName();
			desFile = new StringBuffer(3).append(desDir)
					.append(File.separator).append(fileName).toString();
			licenseFileName = fileName;
			
			deleteUnusedLicenseFile(desFile);
    	}

        // An existing target prompts only on a reinstall; otherwise nothing is copied and the page
        // goes on to the success path.
        if (new File(desFile).exists())
        {
            if (InstallDisk.getInstance().isInstallAgain())
            {
                String msg = resBundle.getString("InputLicensePanel.LicenseFileExist");
                String msgTitle = OptionPane.STRING_CONFIRMATION;
                int sel = OptionPane.showInfoConfirmDialog(msg, msgTitle, 1);

                // Choice 0 goes on to overwrite; any other choice keeps the existing file, marking
                // it as pre-existing, and the page advances only when the choice is 1.
                if (sel != 0)
                {
                	if (InstallInfo.getInstallInfo().isMultipleLicenseRequired())
                	{
                		licenseFileExist = true;
                		preLicenseFileName = "";
                	}
                	return sel == 1;
                }

            	// overwrite the existing license file unless it is the selected one
            	if (!new File(desFile).getAbsolutePath().equalsIgnoreCase(tmpLicenseFile.getAbsolutePath()))
            	{
            		try
                    {
                        // A copy failure is only logged; the method still returns true.
                        FileUtil.copyWithoutCount(licensePath, desFile);
                       
                        if (InstallInfo.getInstallInfo().isMultipleLicenseRequired())
                		{
                			 // After overwriting, the file counts as pre-existing so cancel keeps
                			 // it, and clearing the previous name stops deleteUnusedLicenseFile
                			 // from removing anything.
                			 licenseFileExist = true;
                             preLicenseFileName = "";
                		}
                    }
                    catch (IOException e)
                    {
                        logger.debug(e.toString(), e);
                    }
            	}
            }
        }
        else
        {
        	if (!new File(desFile).getAbsolutePath().equalsIgnoreCase(tmpLicenseFile.getAbsolutePath()))
        	{
        		try
                {
                    FileUtil.copyWithoutCount(licensePath, desFile);
                    
                    if (InstallInfo.getInstallInfo().isMultipleLicenseRequired())
            		{
                    	// A newly copied file is remembered and marked as not pre-existing, so
                    	// cancel or a later pass with another name deletes it.
                    	preLicenseFileName = desFile;
            			licenseFileExist = false;
            		}
                }
                catch (IOException e)
                {
                    logger.debug(e.toString(), e);
                }
        	}
        }



        // Clears the license environment set in doAfterInitUI, on the success path.
        LicenseManager.delLicEnv();

        return true;
    }

	/**
	 * Reads the default from the "TempLicenseFile" key; in silent mode with no default no field is
	 * created.
	 */
	public boolean initUI()
    {
        installDisk = InstallDisk.getInstance();
        curPath = System.getProperty("user.dir");
        licensePath = DefaultValueManager.getInstance().getDefaultValue("TempLicenseFile");

        if (installDisk.isSilentMode())
        {
            if(licensePath != null)
            {                
                txtLicensePath = new CTextField(resBundle.getString("InputLicensePanel.SelectLicenseFileLabel"), licensePath);   
                this.add(txtLicensePath);
                installLogger.debug(new StringBuffer().append(resBundle.getString("InputLicensePanel.SelectLicenseFileLabel")).append(": [").append(licensePath).append(']').toString());
            }
            else
            {
                installLogger.error(" License file is not exist .");
            }
        }
		else
        {
            if (licensePath == null)
            {
                licensePath = "";
            }
            defaultLicPath = licensePath;
            txtLicensePath = new CTextField(resBundle.getString("InputLicensePanel.SelectLicenseFileLabel"), licensePath);
            this.add(txtLicensePath);
        }

        return true;
    }

    /**
     * The check flag makes the existence test run once per time it is set, since it is cleared
     * right after.
     */
    public void doAfterInitUI()
    {        
        LicenseManager.setLicEnv();
        if (SelectInstallFolderUtil.getCheckLicenseFlag())
        {
			licenseFileExist = false;
            String desDir = new StringBuffer().append(InstallDisk.getInstance().getInstallDir()).append(File.separator)
                    .append ("server").append (File.separator)
                    .append ("license").toString();
            String desFile = new StringBuffer().append(desDir).append(File.separator)
               .append(licenseFileName).toString();

            if (new File(desFile).exists())
            {
                licenseFileExist = true;
            }

            SelectInstallFolderUtil.setCheckLicenseFlag(false);
        }
    }
    
    public String getTitle()
    {
        return resBundle.getString("InputLicensePanel.Title");
    }

    public String getSummary()
    {
        return "";
    }

    /**
     * Builds the path with "/" separators and deletes it only when doAfterInitUI or toContinue did
     * not mark the file as pre-existing.
     */
    public void cancel()
    {
        LicenseManager.delLicEnv();

        if (!licenseFileExist)
        {
            String desDir = new StringBuffer().append(InstallDisk.getInstance().getInstallDir())
                    .append("/server/license/").append(licenseFileName).toString();
            InputLicense.deleteLicenseFile(desDir);
        }
    }

    private boolean checkLisense(File licenseFile)
    {
        LicenseManager lm = new LicenseManager();

        return lm.checkLisense(licenseFile.getAbsolutePath(), resBundle);
    }
    
    /**
     * Always takes index 0 and removes that filter from both PackageManager and the shared list,
     * so the loop drains the list front to back.
     */
    public void previous()
	{
		while(LicenseManager.filtersAdded.size() > 0)
		 {
                    try
					{
                        PackageFilter tmpFilter = (PackageFilter) LicenseManager.filtersAdded.get(0);
						if(null != tmpFilter)
						{
							PackageManager.getInstance().removePackageFilter(tmpFilter);
							LicenseManager.filtersAdded.remove(tmpFilter);
						}
					}
                    catch (ClassCastException e)
					{
                        logger.debug("InputLicense::previous, unable to cast filter");
					}
		}
		 
		// after removing all the added license filters, the cancel method
		// deletes the license which was saved before
		this.cancel();
	}
    
    /**
     * Deletes the previously copied file only when its path differs from the new target, ignoring
     * case, and it still exists; a failed delete is only logged.
     */
    private void deleteUnusedLicenseFile(String newFileName) {
    	if ((null != preLicenseFileName) && (!preLicenseFileName.equalsIgnoreCase(newFileName))) {
    		if(new File(preLicenseFileName).exists()) {
    			if(!new File(preLicenseFileName).delete())
    			{
    				logger.debug("Failed to delete the unused license file");
    			} 
    		}
    	}
    }
   
    /**
     * Drops any trailing separator, keeps the text after the last separator and prefixes "lic"
     * unless present: "/home/u/site.dat" gives "licsite.dat", while "/tmp/lic01.dat" stays
     * "lic01.dat".
     */
    private String getMultipleLicenseFileName() {
    	String tempLicenseFile = OS.getOS().getFileSeparatorString(licensePath);
    	if(tempLicenseFile.endsWith(File.separator))
    		tempLicenseFile = tempLicenseFile.substring(0, tempLicenseFile.length() - 1);
    	int indexOfFileSeparator = tempLicenseFile.lastIndexOf(File.separator);
    	String fileName = tempLicenseFile.substring(indexOfFileSeparator+1);
    	String licStr = "lic";
    	if (!fileName.startsWith(licStr)) {
    		fileName = new StringBuffer(3).append(licStr).append(fileName).toString();
    	}
    	
    	return fileName;
    }
}
