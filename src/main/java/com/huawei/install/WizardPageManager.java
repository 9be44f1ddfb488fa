package com.huawei.install;

import com.huawei.install.os.OS;
import com.huawei.install.util.OptionPane;

import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * To get and adjust the wizard pages is the function of WizardPageManager.
 * 
 */
public final class WizardPageManager
{
    /**
     * Instantiates a logger.
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(this.getClass());

    private static WizardPageManager instance;

    /**
     * The path to the config file.
     */
    private String                    configFileName;

    /**
     * The list containing all the pages.
     */
    private ArrayList           pageList;

    /**
     * The index for pages.
     */
    private int                 index;

    private HashMap             conditionMap;

    private final ArrayList     hiddenShortcutPages = new ArrayList(1);

    private boolean             isGUI;

    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    /**
     * The config file depends on install, verify or uninstall. The GUI flag decides whether page
     * classes load with the "CMD" suffix. Index starts at -1 so the first getNextPage lands on
     * entry 0.
     */
    private WizardPageManager()
    {
        if (InstallDisk.getInstance().isInstall())
        {
            if (InstallDisk.getInstance().isVerifyJar())
            {
                configFileName = "etc/config/WizardPageManagerVerify.xml";
            }
            else
            {
                configFileName = "etc/config/WizardPageManager.xml";
            }
        }
        else
        {
            configFileName = "etc/config/WizardPageManagerUn.xml";
        }
        if (InstallDisk.getInstance().isGUIMode())
        {
            isGUI = true;
        }
        else
        {
            isGUI = false;
        }
        pageList = new ArrayList(10);
        conditionMap = new HashMap(16);
        index = -1;
        init(configFileName);
    }

    /**
     * The static factory method.
     * 
     * @return an instance of WizardPageManager.
     */
    public static WizardPageManager getInstance()
    {
        if (instance == null)
        {
            instance = new WizardPageManager();
        }
        return instance;
    }

    /**
     * Checks whether a page follows the current one in pageList.
     * 
     * @return true if a page follows the current one
     */
    public boolean isHasNextPage()
    {
        // With index -1 and an empty list this is false.
        return index < pageList.size() - 1;
    }

    /**
     * The method increments page index.
     * 
     * @param offset
     *            the number to add to the index
     */
    public void addIndex(int offset)
    {
        index += offset;
    }

    /**
     * Set the pageList index pointer
     */
    public void setIndexZero()
    {
        // Uninstall restarts before entry 0. Install sets 0, so the next getNextPage skips entry
        // 0.
        if(InstallDisk.getInstance().isUninstall())
        {
            index = -1;
        }
        else
        {
            index = 0;
        }
    }

    /**
     * Gets the next page in pageList.
     * 
     * @return next page in pageList.
     */
    public WizardPage getNextPage()
    {
        WizardPage ret;
        // Hidden entries are skipped and action entries are run in place: initUI, doAfterInitUI,
        // then toContinue, with their results ignored. Example: entries A, B (action), C (hidden),
        // D, with index 0. B runs, C is skipped, and D is returned with index 3. Running off the
        // end returns null and leaves index past the last entry.
        index++;
        if (index > pageList.size() - 1)
        {
            return null;
        }
        XMLPage tmp = (XMLPage) pageList.get(index);
        while (true)
        {
            while (tmp.loadOrNot == false)
            {
                index++;
                if (index > pageList.size() - 1)
                {
                    return null;
                }
                tmp = (XMLPage) pageList.get(index);
            }
            if (tmp.isAction == false)
            {
                break;
            }
            WizardPage tmpPage = tmp.page;
            tmpPage.initUI();
            tmpPage.doAfterInitUI();
            tmpPage.toContinue();
            index++;
            if (index > pageList.size() - 1)
            {
                return null;
            }

            tmp = (XMLPage) pageList.get(index);
        }
        ret = tmp.page;
        return ret;
    }

    /**
     * Gets the previous page in pageList.
     * 
     * @return previous page in pageList.
     */
    public WizardPage getPrePage()
    {
        WizardPage ret;
        // This mirrors getNextPage backwards, but action entries are cancelled instead of run.
        // Running off the start returns null and leaves index below 0.
        index--;
        if (index < 0)
        {
            return null;
        }
        XMLPage tmp = (XMLPage) pageList.get(index);
        while (true)
        {
            while (tmp.loadOrNot == false)
            {
                index--;
                if (index < 0)
                {
                    return null;
                }
                tmp = (XMLPage) pageList.get(index);
            }
            if (tmp.isAction == false)
            {
                break;
            }
            WizardPage tmpPage = tmp.page;
            tmpPage.cancel();
    
            index--;
            if (index < 0)
            {
                return null;
            }
            tmp = (XMLPage) pageList.get(index);
        }
        ret = tmp.page;
        return ret;
    }

    /**
     * Gets the current page in pageList.
     * 
     * @return current page in pageList.
     */
    public WizardPage getCurrentPage()
    {
        WizardPage ret;
        // Index must be in range. At -1, get throws IndexOutOfBoundsException.
        XMLPage tmp = (XMLPage) pageList.get(index);
        ret = tmp.page;
        return ret;
    }

    /**
     * Gets the summary of all the pages.
     * 
     * @return the summary of all the pages
     */
    public String getPageSummary()
    {
        // Only shown pages with non-blank summaries are included. Each is followed by the OS wrap
        // character, including the last one.
        StringBuffer summary = new StringBuffer();
        Iterator it = pageList.iterator();
        XMLPage xp = null;
        String tmpSummary = null;
        while (it.hasNext())
        {
            xp = (XMLPage) it.next();
            if (xp.loadOrNot)
            {
                tmpSummary = xp.page.getSummary();
                if (null != tmpSummary && ! "".equals(tmpSummary.trim()))
                {
                    summary.append(tmpSummary);
                    summary.append(WRAP_CHAR);
                }
            }
        }
        return summary.toString();
    }

    /**
     * Gets the passed pages array.
     * 
     * @return passed pages array
     */
    public List getPassedPages()
    {
        ArrayList passedPages = new ArrayList(10);
        Iterator itorPage = pageList.iterator();
        XMLPage tmpPage = null;
        while (itorPage.hasNext())
        {
            tmpPage = (XMLPage) itorPage.next();
            // This flag is set only through setCurPageLoaded and is independent of loadOrNot.
            if (tmpPage.isPageLoaded)
            {             
                passedPages.add(tmpPage.page);
            }
        }
        return passedPages;
    }

    /**
     * Set loaded flag for current page.
     * 
     * @param isLoaded the flag of page is loaded or not, used to get passed pages.
     */
    public void setCurPageLoaded(boolean isLoaded)
    {
        XMLPage curXMLPage = (XMLPage) pageList.get(index);
        curXMLPage.isPageLoaded = isLoaded;
    }

    /**
     * Sets page's load flag.
     * 
     * @param condition
     *            the condition string
     * @param value
     *            the condition flag
     */
    public void setCondition(String condition, boolean value)
    {
        // The map key is trimmed and getCondition looks it up case-sensitively, while the match
        // below ignores case. Compound conditions, those containing a space, are re-evaluated from
        // the map. Other single conditions are left unchanged.
        conditionMap.put(condition.trim(), value);
        XMLPage xp = null;
        Iterator it = pageList.iterator();
        while (it.hasNext())
        {
            xp = (XMLPage) it.next();
            if (xp.condition.equalsIgnoreCase(condition))
            {
                xp.loadOrNot = value;
            }
            else if (xp.condition.trim().indexOf(" ") != -1)
            {
                xp.loadOrNot = getCondition(xp.condition);
            }
        }
    }

    /**
     * Reset conditions.
     */
    public void resetCondition()
    {
        XMLPage xp = null;
        Iterator it = pageList.iterator();
        while (it.hasNext())
        {
            xp = (XMLPage) it.next();
            // Pages without an "if" are shown, except a shortcut page hidden by init. All
            // conditional pages are hidden until setCondition enables them.
            if ("".equals(xp.condition))
            {
                xp.loadOrNot = !hiddenShortcutPages.contains(xp);
            }
            else
            {
                xp.loadOrNot = false;
            }
        }
        conditionMap.clear();
    }

    /**
     * initialize the XMLPages.
     * 
     * @param fileName
     *            the configure file name
     */
    private void init(String fileName)
    {
        final SAXBuilder builder = new SAXBuilder();
        Document doc;
        Element child;
        Element root;
        XMLPage xp = null;
        String errMsg;
        String[] token;
        char[] mnemonicKeys;
        try
        {
            FileInputStream is = new FileInputStream(fileName);
            try
            {
                doc = builder.build(is);
            }
            finally
            {
                is.close();
            }
            root = doc.getRootElement();

            Iterator it = root.getChildren().iterator();
            child = null;
            while (it.hasNext())
            {
                child = (Element) it.next();
                xp = new XMLPage();
                // An element named "Action", in any case, is run by the navigation methods instead
                // of being displayed.
                if ("Action".equalsIgnoreCase(child.getName()))
                {
                    xp.isAction = true;
                }
                // Load the page class by reflection; command line mode uses the "CMD" variant
                if (isGUI)
                {
                    xp.page = (WizardPage) Class.forName(child.getTextTrim()).newInstance();
                }
                else
                {
                    xp.page = (WizardPage) Class.forName(child.getTextTrim() + "CMD").newInstance();
                }
                // A missing "if" becomes "", which marks the page as unconditional everywhere
                // else.
                xp.condition = child.getAttributeValue("if");
                if (xp.condition == null)
                {
                    xp.condition = "";
                }
                else
                {
                    xp.condition = xp.condition.trim();
                }
                
                // Only add shortcuts to the desktop and start menu when OS is Windows.
		        if (null != child.getTextTrim()
		                && child.getTextTrim()
		                        .equalsIgnoreCase("com.huawei.install.page.CreateShortcut"))
		        {
		            String shorcutRootFolderName = InstallInfo.getInstallInfo()
		                    .getShortcutRootFolder();
		            // The shortcut page is hidden when the OS is not Windows or the shortcut root
		            // folder is null or empty.
		            if (!OS.getOS().isWindows()
		                    || ((null == shorcutRootFolderName) || (0 >= shorcutRootFolderName
		                            .length())))
		            {
		                xp.loadOrNot = false;
		                hiddenShortcutPages.add(xp);
		            }
		        }                
                
                // A conditional page starts hidden, and its condition is registered as false.
                if (! "".equals(xp.condition))
                {
                    xp.loadOrNot = false;
                    conditionMap.put(xp.condition, false);
                }
                pageList.add(xp);

                StringBuffer tmp = new StringBuffer();
                tmp.append("WizardPages in file ").append(fileName).append(":");
                logger.debug(tmp.toString());
                StringBuffer tmp1 = new StringBuffer();
                tmp1.append("WizardPage.className: ").append(xp.page.getClass().getName()).append(".");
                logger.debug(tmp1.toString());
                StringBuffer tmp2 = new StringBuffer();
                tmp2.append("WizardPage.condition: ").append(xp.condition).append(".");
                logger.debug(tmp2.toString());
                StringBuffer tmp3 = new StringBuffer();
                tmp3.append("WizardPage.loadOrNot: ").append(xp.loadOrNot).append(".");
                logger.debug(tmp3.toString());

            }
        }
        catch (ClassNotFoundException e)
        {
            // A missing page class is fatal. An error dialog naming the config file is shown, then
            // the process exits with status 0. Other errors are only logged, keeping the pages
            // added so far.
            errMsg = MessageHandler.getResourceStringForKey("Class.Not.Found");
            token = new String[] { fileName };
            errMsg = MessageFormat.format(errMsg, token);
            mnemonicKeys = new char[] {
                    'O', 'D' };
            OptionPane.showDetailDialog(OptionPane.STRING_ERROR, errMsg, e
                    .getMessage(), 0, false,
                    OptionPane.STRING_OK, null, mnemonicKeys);
            System.exit(0);
        }
        catch (Exception e)
        {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Parsing the expression in conditionString.
     * 
     * @param conditionString
     *            the input string to be parsed
     * @return the boolean value the expression evaluate to
     */
    public boolean getCondition(String conditionString)
    {
        // A single token is looked up in the map, and an unknown token gives false. "NOT x" is
        // recognised only with exactly one space. AND is split before OR, and the right side is
        // evaluated first. "a OR b AND c" evaluates as (a OR b) AND c. "NOT a AND b" evaluates as
        // (NOT a) AND b. AND and OR count only with a space on each side, so a name such as
        // "STANDALONE_ORACLE" is not split.
        conditionString = conditionString.trim();
        // parse the conditionString.
        int subStrIndex = -1;
        Boolean result;
        subStrIndex = conditionString.indexOf(" ");
        if (subStrIndex == -1)
        {
            result = (Boolean) conditionMap.get(conditionString.trim());
            if (result != null)
            {
                return result.booleanValue();
            }
            else
            {
                return false;
            }
        }
        subStrIndex = conditionString.indexOf("NOT");
        if (subStrIndex == 0 && conditionString.indexOf(" ") == conditionString.lastIndexOf(" "))
        {
            return !getCondition(conditionString.substring(subStrIndex + 4));
        }
        subStrIndex = conditionString.indexOf(" AND ");
        if (subStrIndex != -1)
        {
            return getCondition(conditionString.substring(subStrIndex + 5))
                    && getCondition(conditionString.substring(0, subStrIndex));
        }
        subStrIndex = conditionString.indexOf(" OR ");
        if (subStrIndex != -1)
        {
            return getCondition(conditionString.substring(subStrIndex + 4))
                    || getCondition(conditionString.substring(0, subStrIndex));
        }

        logger.debug("Error: Wrong XML Element - WizardPageManager.setCondition(String)");
        return false;
    }

    public boolean isNextPageAction()
    {
    	// Requires index + 1 < pageList.size(); check isHasNextPage first.
    	XMLPage nextPage = ( XMLPage)pageList.get(index + 1);
    	return nextPage.isAction;
    }
}
