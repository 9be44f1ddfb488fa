package com.huawei.install;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * This class reads setup modes from XML file and provides functionality of setup mode management.
 * 
 */
public final class SetupModeManager
{
    private static SetupModeManager instance;

    /**
     * Instantiates a logger.
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(this.getClass());

    private ArrayList modeList = new ArrayList(10);

    private String  currentMode;

    private String  modeResString;

    /**
     * Reads etc/config/SetupMode.xml relative to the working directory. Each child of the root
     * becomes one SetupModeInfo, in file order. Any failure is only logged, so the list keeps the
     * entries read so far, possibly none.
     */
    private SetupModeManager()
    {
        final String fileName = "etc/config/SetupMode.xml";
        final SAXBuilder builder = new SAXBuilder();
        Document doc;
        Element child;
        Element root;
        SetupModeInfo modeInfo = null;
        FileInputStream is = null;
        try
        {
            is = new FileInputStream(fileName);
            doc = builder.build(is);
            root = doc.getRootElement();

            Iterator it = root.getChildren().iterator();
            child = null;
            while (it.hasNext())
            {
                child = (Element) it.next();
                modeInfo = new SetupModeInfo();
                modeInfo.name = child.getAttributeValue("name");
                modeInfo.value = child.getTextTrim();
                modeList.add(modeInfo);
                logger.debug("SetupMode.name: " + modeInfo.name);
            }
        }
        catch (Exception e)
        {
            logger.error(e.toString(), e);
        } finally
        {
            // Closing in finally releases the file even when parsing fails; a close error is only
            // logged.
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e1)
                {
                    logger.debug(e1);
                }
            }
        }
    }

    /**
     * Gets an instance of <code>SetupModeManager</code>.
     *
     * @return an instance of <code>SetupModeManager</code>
     */
    public static SetupModeManager getInstance()
    {
        // The XML is read once, on the first call; later calls return the same instance.
        if (instance == null)
        {
            instance = new SetupModeManager();
        }
        return instance;
    }

    /**
     * Gets setup modes list.
     *
     * @return the modeList
     */
    public ArrayList getSetupModes()
    {
        // The internal list itself is returned, so changes made by a caller also affect
        // getSelectedModeInfo.
        return modeList;
    }

    /**
     * Sets selected setup mode.
     * 
     * @param mode
     *            the name of selected setup mode
     * @param modeRes
     *            value of selected setup mode
     */
    public void setSetupMode(String mode, String modeRes)
    {
        WizardPageManager wizardMgr = WizardPageManager.getInstance();
        // The previous mode's condition is turned off first so that only one mode's pages are
        // enabled at a time. The first call has nothing to clear.
        if (currentMode != null)
        {
            wizardMgr.setCondition(currentMode, false);
        }
        currentMode = mode;
        modeResString = modeRes;
        wizardMgr.setCondition(mode, true);
    }

    /**
     * Gets selected setup mode.
     * 
     * @return the selected setup mode
     */
    public String getSeletedMode()
    {
        return currentMode;
    }
    
    /**
     * Gets selected setup mode's resource.
     * 
     * @return the selected setup mode's resource
     */
    public String getSeletedModeRes()
    {
        return modeResString;
    }

    /**
     * Gets information of the selected setup mode.
     *
     * @return setup mode information
     */
    public SetupModeInfo getSelectedModeInfo()
    {
        SetupModeInfo modeInfo = null;
        Iterator it = modeList.iterator();
        while (it.hasNext())
        {
            modeInfo = (SetupModeInfo) it.next();
            // Names compare case-sensitively and the first match wins. Returns null when no mode
            // is set or no entry has that name.
            if (modeInfo.name.equals(currentMode))
            {
                return modeInfo;
            }
        }
        return null;
    }

}
