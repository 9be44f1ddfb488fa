/*
 * A GUI wizard page that takes a license file path, checks it and copies it into
 * <installDir>/server/license. toContinue checks that the path is non-empty and well formed, that
 * the file exists and is at most 100 KB, and that LicenseManager accepts it. It then copies the
 * file as license.dat, or under a "lic"-prefixed name when multiple licenses are required.
 * doAfterInitUI sets the license environment and records whether a license already existed. cancel
 * and previous use that record to delete only a file this page placed, together with any emptied
 * parent folders. previous also removes the package filters LicenseManager added.
 */
package com.n2k;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.license.LicenseManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageFilter;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.FileChooser;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SelectInstallFolderUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class InputLicense extends GUIWizardPage
{
    /**
     * Initial capacity of the vector that collects path segments in isPathValid.
     */
    private static final int VECTOR_CAPACITY = 16;

    /**
     * Path text captured in toContinue; checkLisense and getMultipleLicenseFileName read it
     * afterwards.
     */
    private String licensefile = "";

    private GridBagLayout dlgGridBagLayout = new GridBagLayout();



    private JButton selectPathButton = new JButton();

    private JTextArea noteTextArea = new JTextArea();

    private JPanel pathPanel = new JPanel();

    private GridBagLayout loginGridBagLayout = new GridBagLayout();

    private JTextField pathField = new JTextField();

    private ActionListener selectActionListener = null;

    /**
     * Static and shared by every instance; initListeners creates it once.
     */
    protected static KeyStroke enterKeyStroke = null;

    protected static ActionListener genericKeyListener = null;

    /**
     * True when a license already sat at the target before this page copied one; cancel deletes
     * the target only when this is false.
     */
    private boolean licenseFileExist = false;

    /**
     * Name of the target file under server/license; it is swapped for the "lic"-prefixed name in
     * multiple-license mode, so cancel deletes the right file.
     */
    private String licenseFileName = "license.dat";
    
    /**
     * Path of the file this page last copied in multiple-license mode; it is reset to "" once the
     * target file already existed.
     */
    private String preLicenseFileName = "";

    public InputLicense()
    {
        super();
    }

    /**
     * Clears the license environment set in doAfterInitUI. The copied file is removed only when no
     * license existed beforehand.
     */
    public void cancel()
    {
        LicenseManager.delLicEnv();
        if (!licenseFileExist)
        {
            StringBuffer desDirb = new StringBuffer();
            desDirb.append(InstallDisk.getInstance().getInstallDir());
            desDirb.append("/server/license/");
            desDirb.append(licenseFileName);
            String desDir = desDirb.toString();
            deleteLicenseFile(desDir);
        }
    }

    /**
     * Deletes the file, then walks up two parents and deletes each one that exists and is empty.
     * For example, with /opt/x/server/license/license.dat it removes "license" if empty, then
     * "server" if empty.
     */
    public static void deleteLicenseFile(String filename)
    {
        File file = null;
        file = new File(filename);
        if (file.exists())
        {
            file.delete();
        }

        for (int i = 0; i < 2; i++)
        {
            file = file.getParentFile();
            if (file.exists() && (file.listFiles().length == 0))
            {
                file.delete();
            }
        }
    }

    public boolean initUI()
    {
        this.setLayout(dlgGridBagLayout);
        selectPathButton.setText(resBundle.getString("InputLicensePanel.Browse"));
        selectPathButton.setName("selectPathButton");
        selectPathButton.setPreferredSize(new Dimension(90, 21));
        pathField.setPreferredSize(new Dimension(90, 21));
        selectActionListener = new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                selectButton_actionPerformed();
            }

        };
        selectPathButton.addActionListener(selectActionListener);
        // This second setLayout replaces dlgGridBagLayout, so loginGridBagLayout is the one the
        // components below are placed with.
        this.setLayout(loginGridBagLayout);
        String strLicenseNote = resBundle.getString("InputLicensePanel.licenseNote");
        noteTextArea.setText(strLicenseNote);
        noteTextArea.setBackground(this.getBackground());
        noteTextArea.setLineWrap(true);
        noteTextArea.setEditable(false);
        // Pressing Enter in the path field clicks Next, which runs toContinue.
        pathField.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    pathFieldInputActionPerform();
                }
            }
        });
        noteTextArea.setFocusable(false);
        pathPanel.setBackground(this.getBackground());
        pathPanel.setLayout(new GridBagLayout());
        pathPanel.setFocusable(false);
        pathPanel.add(pathField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), 0, 0));
        pathPanel.add(selectPathButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 6, 6, 6), 0, 0));


        TitledBorder pathBorder = new TitledBorder(BorderFactory.createEmptyBorder(), resBundle
                .getString("InputLicensePanel.SelectLicenseFileLabel"));
        pathPanel.setBorder(pathBorder);
        selectPathButton.setMnemonic('B');
        this.add(noteTextArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
                GridBagConstraints.BOTH, new Insets(0, 12, 0, 12), 0, 0));
        this.add(pathPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(12, 12, 28, 12), 0, 0));

        // The starting path is the working directory, with the TempLicenseFile default appended
        // when it is set. For example, "/opt/inst/" plus "lic/a.dat" gives "/opt/inst/lic/a.dat"
        // after the trailing separator is dropped.
        String licensePath = DefaultValueManager.getInstance().getDefaultValue("TempLicenseFile");
        String templicesefile = System.getProperty("user.dir");
        if (licensePath != null)
        {
            if (templicesefile.endsWith(File.separator))
            {
                templicesefile = templicesefile.substring(0, templicesefile.length() - 1);
            }
            StringBuffer templicense = new StringBuffer();
            templicense.append(templicesefile);
            templicense.append(File.separator);
            templicense.append(licensePath);
            templicesefile = templicense.toString();
        }
        pathField.setText(templicesefile);
        initListeners();
        return true;
    }

    /**
     * Opens the chooser at the current field text and copies back the chosen path only on
     * approval; focus moves to Next either way.
     */
    final void selectButton_actionPerformed()
    {
        FileChooser chooser = new FileChooser(pathField.getText());
        chooser.setPreferredSize(new Dimension(500, 300));
        int ret = chooser.showOpenDialog(this);
        if (ret == JFileChooser.APPROVE_OPTION)
        {
            pathField.setText(chooser.getSelectedFile().getPath());
        }
        GUIWizardFrame.getInstance().getNextButton().requestFocus();
    }

    /**
     * Returns the widest pixel width among textgrp[i] measured in the font of labelgrp[i]. textgrp
     * needs at least as many entries as labelgrp, and an empty labelgrp gives 0.
     */
    public static int getMaxTextLengthOfGroup(Vector labelgrp, Vector textgrp)
    {
        String tempString = null;
        JLabel tempLabel = null;
        int l = 0;
        int maxl = 0;
        int size = labelgrp.size();
        for (int i = 0; i < size; i++)
        {
            tempLabel = (JLabel) labelgrp.get(i);
            tempString = (String) textgrp.get(i);
            if ((l = getLabelTextLength(tempLabel, tempString)) > maxl)
            {
                maxl = l;
            }
        }
        return maxl;
    }

    /**
     * Creates the shared key objects only on the first call: a listener that clicks whichever
     * button fired it, and an Enter key-release stroke.
     */
    protected static void initListeners()
    {
        if (genericKeyListener == null)
        {
            genericKeyListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((AbstractButton) e.getSource()).doClick();
                }
            };
        }
        if (enterKeyStroke == null)
        {
            enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
        }
    }

    /**
     * Pixel width of text in the label's own font metrics.
     */
    public static int getLabelTextLength(JLabel label, String text)
    {
        return SwingUtilities.computeStringWidth(label.getFontMetrics(label.getFont()), text);

    }

    private boolean checkLisense()
    {
        LicenseManager lm = new LicenseManager();

        return lm.checkLisense(licensefile, resBundle);
    }

    public String getTitle()
    {

        return resBundle.getString("InputLicensePanel.Title");
    }

    public String getSummaryInfomation()
    {
        return "";
    }

    /**
     * The existence check runs only while the check flag is set. Clearing the flag afterwards
     * keeps the first result on later visits, so a file this page copied earlier is not taken as
     * pre-existing.
     */
    public void doAfterInitUI()
    {
        LicenseManager.setLicEnv();
        if (SelectInstallFolderUtil.getCheckLicenseFlag())
        {
            licenseFileExist = false;
            StringBuffer desDirb = new StringBuffer();
            desDirb.append(InstallDisk.getInstance().getInstallDir());
            desDirb.append(File.separator);
            desDirb.append("server");
            desDirb.append(File.separator);
            desDirb.append("license");
            desDirb.append(File.separatorChar);
            desDirb.append(licenseFileName);
            String desFile = desDirb.toString();
            if ((new File(desFile)).exists())
            {
                licenseFileExist = true;
            }
            SelectInstallFolderUtil.setCheckLicenseFlag(false);
        }
    }

    /**
     * Each check shows an error, refocuses the field and returns false, which keeps the user on
     * the page.
     */
    public boolean toContinue()
    {
        licensefile = pathField.getText();
        if ("".equals(licensefile) || null == licensefile)
        {
            OptionPane.showErrorDialog(resBundle.getString("InputLicensePanel.LicenseFileNull"));
            pathField.requestFocus();
            return false;
        }
        File tmp = new File(licensefile);
        // isDirectory and exists reject a missing or folder path before checkPath looks at its
        // form.
        if (tmp.isDirectory() || !tmp.exists() || !checkPath(licensefile))
        {
            OptionPane.showErrorDialog(resBundle.getString("InputLicensePanel.licensefile_notexist"));
            pathField.requestFocus();
            return false;
        }
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(tmp);
            // license files larger than 100 KB are rejected
            if (fis.available() > 1024 * 100)
            {
                String message = resBundle.getString("InputLicensePanel.InvalidLicense");
                OptionPane.showErrorDialog(message);
                pathField.requestFocus();
                return false;
            }
        }
        catch (Exception e)
        {
            logger.debug(e.toString(), e);
            String message = resBundle.getString("InputLicensePanel.InvalidLicense");
            OptionPane.showErrorDialog(message);
            pathField.requestFocus();
            return false;
        }
        finally
        {
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
            }
            catch (IOException e)
            {
                logger.debug(e.toString(), e);
            }
        }

        StringBuffer  desDir1 = new StringBuffer();
        desDir1.append(InstallDisk.getInstance().getInstallDir());
        desDir1.append(File.separator);
        desDir1.append("server");
        desDir1.append(File.separator);
        desDir1.append("license");
        String desDir = desDir1.toString();

        (new File(desDir)).mkdirs();
        StringBuffer  desFile1 = new StringBuffer();
        desFile1.append(desDir);
        desFile1.append(File.separator);
        desFile1.append("license.dat");
        String desFile = desFile1.toString();
        // Picking the target file itself (case-insensitive match) is accepted as is, with no
        // license check and no copy.
        if (desFile.equalsIgnoreCase(licensefile))
        {
            return true;
        }
        if (!checkLisense())
        {
            return false;
        }
        if (!SelectInstallFolderUtil.isWritable(new File(desDir)))
        {
            String errorTxt = resBundle.getString("InputLicensePanel.CanntBeWrite");
            OptionPane.showErrorDialog(errorTxt);
            pathField.requestFocus();
            return false;
        }
        if (!SelectInstallFolderUtil.isWritable(new File(desDir)))
        {
            String errorTxt = resBundle.getString("InputLicensePanel.CanntBeWrite");
            OptionPane.showErrorDialog(errorTxt);
            pathField.requestFocus();
            return false;
        }
        
        // In multiple-license mode the target becomes the "lic"-prefixed name, and an earlier copy
        // under a different name is deleted.
        if(InstallInfo.getInstallInfo().isMultipleLicenseRequired())
        {
            String fileName = this.getMultipleLicenseFileName();
            StringBuffer desFileBuffer = new StringBuffer(3);
            desFileBuffer.append(desDir);
            desFileBuffer.append(File.separator);
            desFileBuffer.append(fileName);
            desFile = desFileBuffer.toString();
            licenseFileName = fileName;    
            
            this.deleteUnusedLicenseFile(desFile);
        }
        
        // An existing target triggers a prompt only on reinstall: YES overwrites it, NO keeps it
        // and moves on, and Cancel stays on the page. Outside reinstall the existing file is kept
        // without copying.
        if ((new File(desFile)).exists())
        {
            if (InstallDisk.getInstance().isInstallAgain())
            {
                String msg = resBundle.getString("InputLicensePanel.LicenseFileExist");
                String msgTitle = OptionPane.STRING_CONFIRMATION;
                int sel = OptionPane.showInfoConfirmDialog(msg, msgTitle, JOptionPane.YES_NO_CANCEL_OPTION);
                if (sel != JOptionPane.YES_OPTION)
                {
                    
                    if(InstallInfo.getInstallInfo().isMultipleLicenseRequired())
                    {
                        licenseFileExist = true;
                        preLicenseFileName = "";
                    }
                    
                    // True only for NO, so Cancel or closing the dialog keeps the page open.
                    return (sel == JOptionPane.NO_OPTION);
                }
                // The copy is skipped when source and target are the same path ignoring case. A
                // failed copy is only logged, and the page still continues.
                if (!(new File(desFile).getAbsolutePath()).equalsIgnoreCase(tmp.getAbsolutePath()))
                {
                    try
                    {
                        FileUtil.copyWithoutCount(licensefile, desFile);
                        if (InstallInfo.getInstallInfo().isMultipleLicenseRequired())
                        {
                            licenseFileExist = true;
                            preLicenseFileName = "";
                        }
                    }
                    catch (IOException ioe)
                    {
                        logger.debug(ioe.toString(), ioe);
                    }
                }
            }
        }
        else
        {
            if (!(new File(desFile).getAbsolutePath()).equalsIgnoreCase(tmp.getAbsolutePath()))
            {
                try
                {
                    FileUtil.copyWithoutCount(licensefile, desFile);
                    if(InstallInfo.getInstallInfo().isMultipleLicenseRequired())
                    {
                        // Remembers the new copy so a later pass with a different name can delete
                        // it, and so cancel treats it as placed by this page.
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
        // Clears the license environment set up in doAfterInitUI.
        LicenseManager.delLicEnv();
        pathField.requestFocus();
        return true;
    }

    /**
     * Takes the package filters LicenseManager added out of PackageManager and the list one at a
     * time, then runs cancel to remove any copied license.
     */
    public void previous()
    {
        PackageFilter tmpFilter;
        while (LicenseManager.filtersAdded.size() > 0)
        {
            try
            {
                tmpFilter = (PackageFilter) LicenseManager.filtersAdded.get(0);
                if (null != tmpFilter)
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
        cancel();
    }

    /**
     * Normalizes the path first; a null result or a failed isPathValid means false.
     */
    public boolean checkPath(String path)
    {
        path = SelectInstallFolderUtil.getPathAfterFormat(path);
        if (path == null || !this.isPathValid(path))
        {
            return false;
        }
        return true;
    }

    /**
     * Splits the path into segments from the end and rejects doubled separators anywhere except
     * the start. The first segment must then end with ":" (or be empty) on Windows, or the path
     * must start with "/" on Unix or Linux. For example, "C:\lic\a.dat" yields "a.dat", "lic",
     * "C:" and passes, while "C:\\a" fails on the doubled separator.
     */
    public boolean isPathValid(String path)
    {
        Vector tmp = new Vector(VECTOR_CAPACITY);
        String strTmp = path;

        if (strTmp == null)
        {
            return false;
        }
        if (strTmp.length() == 0)
        {
            return false;
        }
        int lastPos = strTmp.lastIndexOf(File.separator);
        if (lastPos + 1 != strTmp.length())
        {
            tmp.add(strTmp.substring(lastPos + 1));
        }
        int secondLasPos = 0;
        String strName = null;
        while (lastPos > 0)
        {
            secondLasPos = strTmp.lastIndexOf(File.separator, lastPos - 1);
            if (lastPos - 1 == secondLasPos && secondLasPos != 0)
            {
                return false;
            }
            strName = strTmp.substring(secondLasPos + 1, lastPos);
            tmp.add(strName);
            lastPos = secondLasPos;
        }
        int len = tmp.size();
        if (len < 1)
        {
            return false;
        }
        OS os = OS.getOS();
        String strZone = null;
        if (!os.isUnix() && !os.isLinux())
        {
            strZone = (String) tmp.get(--len);
            if (!strZone.endsWith(":") && !"".equals(strZone))
            {
                return false;
            }
        }
        else
        {
            if (!"/".equals(path.substring(0, 1)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Behaves as a Next click so Enter and the button follow the same path.
     */
    public void pathFieldInputActionPerform()
    {
        GUIWizardFrame.getInstance().getNextButton().doClick();
    }

    /**
     * Takes the last path segment after normalizing separators and stripping a trailing one, and
     * prefixes "lic" unless it already starts so. For example, "/tmp/site1.dat" gives
     * "licsite1.dat", while "/tmp/lic_a.dat" stays "lic_a.dat".
     */
    private String getMultipleLicenseFileName()
    {
        String tempLicenseFile = OS.getOS().getFileSeparatorString(licensefile);
        if(tempLicenseFile.endsWith(File.separator)) 
        {
            tempLicenseFile = tempLicenseFile.substring(0, tempLicenseFile.length() -1);
        }
        int indexOfFileSeparator = tempLicenseFile.lastIndexOf(File.separator);
        String fileName = tempLicenseFile.substring(indexOfFileSeparator + 1);
        String licStr = "lic";
        if(!fileName.startsWith(licStr))
        {
            StringBuffer fileNameBuffer = new StringBuffer(3);
            fileNameBuffer.append(licStr);
            fileNameBuffer.append(fileName);       
            fileName = fileNameBuffer.toString();     
        }
        return fileName;        
    }
    
    /**
     * Removes the previously copied file when the new target name differs ignoring case; a failed
     * delete is only logged.
     */
    private void deleteUnusedLicenseFile(String newFileName)
    {
        if(null == preLicenseFileName)
        {
            return;
        }
        
        if(!preLicenseFileName.equalsIgnoreCase(newFileName) && (new File(preLicenseFileName).exists()))
        {
            if(!(new File(preLicenseFileName).delete()))
            {
                logger.debug("Failed to delete the unused license file");
            }
        }   
    }
    
}
