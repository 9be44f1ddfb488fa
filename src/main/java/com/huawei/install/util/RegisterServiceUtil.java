/*
 * Registers and removes operating-system services for each package that PackageManager lists as
 * selected, walking each package's service list and calling the OS layer once per service.
 * registerServices keeps going after a failure, takes failed entries out of the package's list,
 * and reports all their paths together in one detail dialog through OptionPane. removeServices
 * stops at the first failure and shows an error dialog. Both load their localized text from a
 * resource bundle chosen by the installing disk's locale.
 */
package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.packagemgr.ServiceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * register and remove the services of the selected packages.
 */
public class RegisterServiceUtil
{
    /**
     * logger.
     */
    protected static InstallLogger logger = InstallLogger
            .getInstallLogger("RegisterServiceUtil");
    
    /**
     * register the services of the selected packages.
     * 
     * @return boolean
     */
    public static boolean registerServices()
    {
        PackageManager pkgMgr = PackageManager.getInstance();
        pkgMgr.getSelectedPackage();
        Iterator it = pkgMgr.getSelectedPackage().iterator();
        
        InstallResourceBundle resBundle = InstallResourceBundle.getBundle(
                "com.huawei.install.page.RegisterService", InstallDisk
                        .getInstance().getLocale());
        
        ArrayList failedServices = new ArrayList();
        // Starts true and turns false once any registration fails; false is what triggers the
        // summary dialog after the loop.
        boolean serviceFailed = true;

        while (it.hasNext())
        {
            com.huawei.install.packagemgr.Package tmpPkg = (com.huawei.install.packagemgr.Package) it.next();
            // Packages with no services are skipped before an iterator is created.
            if (tmpPkg.services.size() == 0)
            {
                continue;
            }
            Iterator itService = tmpPkg.services.iterator();
            while (itService.hasNext())
            {
                ServiceInfo tmpService = (ServiceInfo) itService.next();
                // The service file is resolved against the install directory, so a relative
                // strFileName "bin/svc" becomes "<installDir>/bin/svc" with the platform
                // separator.
                String strFileName = InstallDisk.getInstance().getInstallDir()
                        + File.separator + tmpService.strFileName;
                String strServiceName = tmpService.strServiceName;
                boolean flag = OS.getOS().registerService(strFileName,
                        strServiceName, tmpService.dependencies);
                if (flag == false)
                {
                    logger.error("Register service failed: " + strFileName);
                    serviceFailed = false;
                    failedServices.add(strFileName);
                    // Removing through the iterator leaves only successfully registered services
                    // in tmpPkg.services.
                    itService.remove();
                }
                else
                {
                    logger.info("Register service success: " + strFileName);
                }
            }
        }
        if (serviceFailed == false)
        {
            int size = failedServices.size();
            // Joins the failed paths with the system line separator, for example paths A and B
            // give "A", a newline, then "B"; with one failure the loop is skipped.
            StringBuffer sb = new StringBuffer(16);
            if (0 < size)
            {
                sb.append((String) failedServices.get(0));
            }
            if (1 < size)
            {
                for (int i = 1; i < size; i = i + 1)
                {
                    sb.append(System.getProperty("line.separator"));
                    sb.append((String) failedServices.get(i));
                }
            }
            String message = resBundle
                    .getString("RegisterService.FailToRegister");
            String msgDetail = sb.toString();
            char[] keys =                             
            {  'O' };
            // The dialog has a single OK button, with 'O' as its mnemonic key and no second button
            // text.
            OptionPane.showDetailDialog(OptionPane.STRING_INFO, message,
                    msgDetail, OptionPane.INFORMATION_MESSAGE,
                    false, OptionPane.STRING_OK, null, keys);
        }
        // Returns true even when some services failed, so callers learn of failures only through
        // the dialog shown above.
        return true;
    }
    
    /**
     * remove all services.
     * 
     * @return boolean
     */
    public static boolean removeServices()
    {
        PackageManager pkgMgr = PackageManager.getInstance();
        pkgMgr.getSelectedPackage();
        Iterator it = pkgMgr.getSelectedPackage().iterator();
        
        InstallResourceBundle resBundle = InstallResourceBundle.getBundle(
                "com.huawei.install.page.Uninstall", InstallDisk.getInstance()
                        .getLocale());

        while (it.hasNext())
        {
            com.huawei.install.packagemgr.Package tmpPkg = (com.huawei.install.packagemgr.Package) it.next();
            if (tmpPkg.services.size() == 0)
            {
                continue;
            }
            Iterator itService = tmpPkg.services.iterator();
            while (itService.hasNext())
            {
                ServiceInfo tmpService = (ServiceInfo) itService.next();
                // Removal goes by service name alone, unlike registration, which also needs the
                // file path and dependencies.
                boolean flag = OS.getOS().removeService(
                        tmpService.strServiceName);
                if (flag == false)
                {
                    logger.warn("Remove service failed: "
                            + tmpService.strServiceName);
                    OptionPane.showErrorDialog(resBundle
                            .getString("Uninstall.FailToRemoveService")
                            + " " + tmpService.strServiceName);
                    // The first failure ends the method, so any later services of this package and
                    // any later packages are not attempted.
                    return false;
                }
                else
                {
                    logger.info("Remove service success: "
                            + tmpService.strServiceName);
                }
            }
        }
        return true;
    }
}
