package com.huawei.iview.commstyle.resource;

import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.CommonUtil;
import com.huawei.iview.util.DebugTracer;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * <p>
 * Title: ResourceMng
 * </p>
 * <p>
 * Description: Resource Manager for Common Style, it is responsible for
 * getting all kinds of resources, such as icon Object, sound file,String,color,
 * font,etc from the resource directory.
 * </p>
 */
public class ResourceMng
{
    /** String resouce xml style-file file */
    public static final String STRING_RESOURCE_XML_STYLE_FILE = "conf/common/defaultstringresource";

    /** File name for appointed locale */
    public static String LOCALE_PROPERTIES = "locale.properties";

    /** Properties file name for resource file name and iview/iclient title */
    public static String CONFIG_PROPERTIES = "config.properties";

    /** singleton instance */
    private static ResourceMng instance = null;

    private DescContainer iconKeys = null;

    private DescContainer fontKeys = null;

    private DescContainer colorKeys = null;

    private DescContainer stringKeys = null;

    private DescContainer soundFileKeys = null;

    private static final String DEFAULT_STYLE_DIR = "style/defaultstyle/";

    private static final String LOCALE_DIR = DEFAULT_STYLE_DIR + "locale/";

    private static final String PRODUCT_STYLE_DIR = "style/productstyle/";

    private static final String PRODUCT_LOCALE_DIR = PRODUCT_STYLE_DIR + "locale/";

    private ResourceMng()
    {
        // The locale is resolved first because it sets RESOURCE_DIR, PRODUCT_RESOURCE_DIR and
        // currentLocale, which every lookup depends on. The field initializers at the bottom of
        // the class run before this body, so they do not overwrite what is set here.
        readLocaleConfiguration();

        try
        {

            baseURL = new URL("file:" + System.getProperty("user.dir") + "/");
        } catch (MalformedURLException mue)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResourceMng", "ResourceMng()",
                mue.getMessage());
        }

        CommStyleInfo commStyle = CommStyleManager.getInstance().getCommonStyleFile(
            "conf/common/defaultresource");

        if (commStyle != null)
        {

            /** commStyle file exist in file system */
            iconKeys = commStyle.getAreaDescContainer(0).
                getDescContainer("iconKeys");

            fontKeys = commStyle.getAreaDescContainer(0).
                getDescContainer("fontKeys");

            colorKeys = commStyle.getAreaDescContainer(0).
                getDescContainer("colorKeys");

            soundFileKeys = commStyle.getAreaDescContainer(0).
                getDescContainer("soundFileKeys");

        } else
        {
            DebugTracer
                .trace(1,
                    "ResourceMng",
                    "ResourceMng()",
                    "defaultResource file can not find. Check if style directory existed in the running directory!");
        }
    }

    public static ResourceMng getInstance()
    {
        if (instance == null)
        {
            instance = new ResourceMng();
        }
        return instance;
    }

    /**
     * The project name is prepended to the properties file names. For example, "abc" gives
     * "abclocale.properties". Those names are read only when the singleton is first built, so the
     * prefix has an effect only if this is the first getInstance call.
     */
    public static ResourceMng getInstance(String projectName)
    {
        LOCALE_PROPERTIES = projectName + "locale.properties";
        CONFIG_PROPERTIES = projectName + "config.properties";
        if (instance == null)
        {
            instance = new ResourceMng();
        }
        return instance;
    }

    /**
     * get String for strResourceName from default string resource xml style
     * file.
     * 
     * @param strResourceName String resource name to be get string value.
     * @return The corresponding resource name string. If the strResourceName
     *         doesn't exist in file that specified, then inherently return
     *         strResourceName as string.
     */
    public String getString(String strResourceName)
    {
        return getString(STRING_RESOURCE_XML_STYLE_FILE, strResourceName);
    }

    /**
     * get String for strResourceName from appointed string resource xml style
     * file.
     * 
     * @param strResourceFileName File name with relative path for string
     *            resourc.
     * @param strResourceName String resource name to be get string value.
     * @return The corresponding resource name string. If the strResourceName
     *         doesn't exist in file that specified, then inherently return
     *         strResourceName as string.
     */
    public String getString(String strResourceFileName, String strResourceName)
    {
        ResourceBundle bundle = getResourceBundle(strResourceFileName);
        // The key itself is the result whenever the bundle is missing or has no entry for it.
        // Callers never get null or an exception here.
        String value = strResourceName;
        if (bundle != null)
        {
            try
            {
                value = bundle.getString(strResourceName);
            } catch (Exception ex)
            {
                DebugTracer.trace("string id:" + strResourceName + " is not existed in file "
                    + strResourceFileName);
            }
        } else
        {
            DebugTracer.trace("can not find the resource Bundle.");
        }
        return value;
    }

    /**
     * Get ResourceBundle object instance according the specified common style
     * file description. The locale specific file ("relativeFileName_locale") is
     * preferred; if it does not exist, the plain file is used.
     * 
     * @param relativeFileName String file name with complete relative path.
     * @return ResourceBundle object instance, or null if it can not be loaded.
     */
    public ResourceBundle getResourceBundle(String relativeFileName)
    {
        ResourceBundle bundle = null;
        // The locale-specific file is tried before the plain one. For zh_CN this is
        // "conf/common/defaultstringresource_zh_CN", then "conf/common/defaultstringresource".
        CommStyleInfo xmlRes = CommStyleManager.getInstance().getCommonStyleFile(
            relativeFileName + "_" + currentLocale.toString());
        if (xmlRes == null)
        {
            xmlRes = CommStyleManager.getInstance().getCommonStyleFile(relativeFileName);
        }
        if (xmlRes == null)
        {
            DebugTracer.trace("no resouce bundle xml or obj file existed.");
            return null;
        }
        try
        {
            DescContainer container = xmlRes.getAreaDescContainer(0)
                .getDescContainer(0);

            bundle = new XMLResourceBundle(container);

        } catch (Exception ex)
        {
            DebugTracer.trace("resource bundle xml file or obj file error.");
        }
        return bundle;
    }

    /**
     * 
     * getResourceBundleFromClassName
     * 
     * @param relativeClassName String resouce name with complete relative path.
     * @return ResourceBundle
     */
    public static ResourceBundle getResourceBundleFromClassName(String relativeClassName)
    {
        return ResourceBundle.getBundle(relativeClassName);
    }

    /**
     * Get PropertyResourceBundle object instance according the specified
     * properties file.
     * 
     * @param relativeFileName String resource name with complete relative path.
     * @return ResourceBundle object instance.
     */
    public ResourceBundle getResourceBundleFromPropertyFile(String relativeFileName)
    {
        String resouceFileName = RESOURCE_DIR + relativeFileName + ".properties";
        Properties resourceProperties = null;
        // The default-directory file is required. If it is missing, null is returned even when a
        // product file exists.
        if (CommonUtil.getAbsoluteFile(resouceFileName).exists())
        {
            resourceProperties = getProperties(resouceFileName);
        }
        else
        {
            DebugTracer.traceError("Resource file not found:" + resouceFileName);
        }
        
        // product resources override the default ones
        String resouceFileName2 = PRODUCT_RESOURCE_DIR + relativeFileName + ".properties";
        Properties resourceProperties2 = null;
        File resourceFile2 = CommonUtil.getAbsoluteFile(resouceFileName2);
        if (resourceFile2.exists())
        {
            resourceProperties2 = getProperties(PRODUCT_RESOURCE_DIR + relativeFileName + ".properties");
        }
        else
        {
            DebugTracer.trace("Resource file not found:" + resouceFileName2);
        }

        // Entries from the product file overwrite matching keys in the default properties. Keys
        // found only in the default file are kept.
        propertiesMerge(resourceProperties, resourceProperties2);
        
        return resourceProperties == null ? null : new PropertyResourceBundleEx(resourceProperties);
    }

    /**
     * getResourceBundleFromXmlFile
     * 
     * @param relativeFileName String resouce name with complete relative path.
     * @return ResourceBundle
     */
    public ResourceBundle getResourceBundleFromXmlFile(String relativeFileName)
    {
        ResourceBundle bundle = null;

        // Only the default-directory XML file is required. The product file is merged into it, and
        // then area 0, container 0 becomes the bundle.
        CommStyleInfo oldXmlRes = CommStyleManager.getInstance().getAbsCommStyleFile(
            RESOURCE_DIR + relativeFileName);
        if (oldXmlRes == null)
        {
            DebugTracer.trace("no resouce bundle xml existed." + relativeFileName);
            return null;
        }
        CommStyleInfo iclientXmlRes = CommStyleManager.getInstance().getAbsCommStyleFile(
            PRODUCT_RESOURCE_DIR + relativeFileName);
        oldXmlRes.mergeCommStyleInfo(iclientXmlRes);

        try
        {
            DescContainer container = oldXmlRes.getAreaDescContainer(0)
                .getDescContainer(0);

            bundle = new XMLResourceBundle(container);

        } catch (Exception ex)
        {
            DebugTracer.trace("resource bundle xml file or obj file error.");
        }
        return bundle;
    }

    /**
     * Get ResourceBundle object instance from the xml file located at
     * prefixDir + resource directory + relativeFileName, merged with the
     * corresponding file in the product resource directory.
     * 
     * @param relativeFileName String file name with complete relative path.
     * @param prefixDir String directory prefix.
     * @return ResourceBundle object instance.
     */
    public ResourceBundle getResourceBundleFromXmlFile(String relativeFileName, String prefixDir)
    {
        ResourceBundle bundle = null;

        // The same lookup as the single-argument form, with prefixDir placed in front of both
        // resource directories.
        CommStyleInfo oldXmlRes = CommStyleManager.getInstance().getAbsCommStyleFile(
            prefixDir + RESOURCE_DIR + relativeFileName);
        if (oldXmlRes == null)
        {
            DebugTracer.trace("no resouce bundle xml existed." + relativeFileName);
            return null;
        }

        CommStyleInfo iclientXmlRes = CommStyleManager.getInstance().getAbsCommStyleFile(
            prefixDir + PRODUCT_RESOURCE_DIR + relativeFileName);
        oldXmlRes.mergeCommStyleInfo(iclientXmlRes);

        try
        {
            DescContainer container = oldXmlRes.getAreaDescContainer(0)
                .getDescContainer(0);

            bundle = new XMLResourceBundle(container);

        } catch (Exception ex)
        {
            DebugTracer.trace("resource bundle xml file or obj file error.");
        }
        return bundle;
    }

    /**
     * Return the locale that are configured by user.
     * 
     * @return Locale object instance.
     */
    public Locale getLocale()
    {
        return currentLocale;
    }

    /**
     * Get the corresponding icon object instance. The file is looked up in the
     * product resource directory first, then in the default resource directory.
     * 
     * @param relativeFileName File name for the icon resource. The icon name
     *            contains the relative path. for example: "icon/hc_misc_ok.gif"
     * @return icon object instance.
     */
    public Icon getIconDirect(String relativeFileName)
    {
        // ----------- get icon file code block -----------
        if (relativeFileName == null)
        {
            return null;
        }

        // The product directory wins over the default one. With zh_CN, "icon/hc_misc_ok.gif" is
        // tried as "style/productstyle/locale/zh_CN/icon/hc_misc_ok.gif", then as
        // "style/defaultstyle/locale/zh_CN/icon/hc_misc_ok.gif". For a non-null name an ImageIcon
        // is always returned, even if neither file exists.
        String defaultIconFile = PRODUCT_RESOURCE_DIR + relativeFileName;

        File icFile = CommonUtil.getAbsoluteFile(defaultIconFile);
        if (!icFile.exists())
        {
            defaultIconFile = RESOURCE_DIR + relativeFileName;
        }
        return new ImageIcon(defaultIconFile);
        // ---------- end get icon file code block ---------
    }

    /**
     * Unlike getIconDirect, this looks only in the default resource directory. It returns null
     * instead of an icon when the file is absent.
     */
    public Icon getExistIcon(String relativeFileName)
    {
        // ----------- get icon file code block -----------
        if (relativeFileName == null)
        {
            return null;
        }
        
        String defaultIconFile = RESOURCE_DIR + relativeFileName;
        File icFile = CommonUtil.getAbsoluteFile(defaultIconFile);
        if (icFile.exists())
        {
        	ImageIcon icon = new ImageIcon(defaultIconFile);
        	icFile = null;
        	
        	return icon;
        }
        else
        {
        	icFile = null;
        }
        return null;
    }

    /**
     * getIcon
     * 
     * @param strKeyID String
     * @return Icon
     */
    public Icon getIcon(String strKeyID)
    {
        Icon returnIcon = null;
        String relativeFileName = null;
        if (iconKeys != null)
        {
            relativeFileName = iconKeys.getParasItemValue(strKeyID);
            if (relativeFileName == null)
            {
                // A key with no entry falls back to the "breakicon" entry. If iconKeys was never
                // loaded, the name stays null and the result is null.
                relativeFileName = iconKeys.getParasItemValue("breakicon");
            }
        }
        returnIcon = getIconDirect(relativeFileName);
        relativeFileName = null;
        return returnIcon;
    }

    /**
     *
     * getIcon
     *
     * @param strKeyID String
     * @param bUseDefaultIcon boolean
     * @return Icon
     */
    public Icon getIcon(String strKeyID, boolean bUseDefaultIcon)
    {
        if (iconKeys != null)
        {
            String relativeFileName = iconKeys.getParasItemValue(strKeyID);

            if (relativeFileName == null)
            {
                // When bUseDefaultIcon is false, a key with no entry gives null rather than the
                // break icon.
                if (bUseDefaultIcon)
                {
                    relativeFileName = iconKeys.getParasItemValue("breakicon");
                }
                else
                {
                    return null;
                }
            }
            return getIconDirect(relativeFileName);
        }
        else
        {
            return null;
        }
    }

    /**
     * getIcon
     * 
     * @param xmlFileName String
     * @param strKeyID String
     * @return Icon
     */
    public Icon getIcon(String xmlFileName, String strKeyID)
    {
        String relativeFileName = null;
        CommStyleInfo p_AppCommStyleInfo = CommStyleManager.getInstance().getCommonStyleFile(
            xmlFileName);
        if (p_AppCommStyleInfo != null)
        {
            DescContainer p_AppCommDescContainer = null;

            /* get icon key file */
            try
            {
                p_AppCommDescContainer = p_AppCommStyleInfo.getAreaDescContainer(
                    0).getDescContainer("iconKeys");

            } catch (Exception ex)
            {
                p_AppCommDescContainer = null;
            }
            if (p_AppCommDescContainer != null)
            {
                // The key is looked up in the given file's iconKeys. If it is absent there, the
                // fallback is the "breakicon" entry of the default resource file. The result is
                // null when the file or its iconKeys container cannot be found.
                relativeFileName = p_AppCommDescContainer.getParasItemValue(strKeyID);
                if (relativeFileName == null)
                {
                    relativeFileName = iconKeys.getParasItemValue("breakicon");
                }
            }
        }
        return getIconDirect(relativeFileName);
    }

    /**
     * Get the specified sound file in the application chapter.
     * 
     * @param relativeFileName String sound file name.
     * @return sound file object instance.
     */
    public File getSoundFileDirect(String relativeFileName)
    {
        if (relativeFileName != null)
        {
            // Same product-first order as getIconDirect. The returned File is not checked, so it
            // may not exist.
            String defaultSoundFile = PRODUCT_RESOURCE_DIR + relativeFileName;
            File sndFile = CommonUtil.getAbsoluteFile(defaultSoundFile);
            if (!sndFile.exists())
            {
                defaultSoundFile = RESOURCE_DIR + relativeFileName;
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "", "", defaultSoundFile);
            return CommonUtil.getAbsoluteFile(defaultSoundFile);
        }
        return null;
    }

    /**
     * Get the specified sound file in the application chapter.
     * 
     * @param xmlFileName String style file name.
     * @param strKeyID String sound file key.
     * @return sound file object instance.
     */
    public File getSoundFile(String xmlFileName, String strKeyID)
    {
        String relativeFileName = null;
        CommStyleInfo p_AppCommStyleInfo = CommStyleManager.getInstance().getCommonStyleFile(
            xmlFileName);
        if (p_AppCommStyleInfo != null)
        {
            DescContainer p_AppCommDescContainer = null;
            try
            {
                p_AppCommDescContainer = p_AppCommStyleInfo.getAreaDescContainer(
                    0).getDescContainer("soundFileKeys");

            } catch (Exception ex)
            {
                p_AppCommDescContainer = null;
            }
            if (p_AppCommDescContainer != null)
            {
                relativeFileName = p_AppCommDescContainer.getParasItemValue(strKeyID);
                if (relativeFileName == null)
                {
                    // A missing key falls back to "defaultSound" from the default resource file,
                    // not from xmlFileName.
                    relativeFileName = soundFileKeys.getParasItemValue("defaultSound");
                }
            }
        }
        return getSoundFileDirect(relativeFileName);
    }

    /**
     * Get the corresponding sound file object instance described in the file.
     * 
     * @param strKeyID String Key ID.
     * @return Sound File Object instance.
     */
    public File getSoundFile(String strKeyID)
    {
        if (soundFileKeys != null)
        {
            String relativeFileName = soundFileKeys.getParasItemValue(strKeyID);
            if (relativeFileName == null)
            {
                relativeFileName = soundFileKeys.getParasItemValue("defaultSound");
            }
            return getSoundFileDirect(relativeFileName);
        }
        return null;
    }

    /**
     * getAudioClip
     * 
     * @param relativeFileName String
     * @return AudioClip
     */
    public AudioClip getAudioClipDirect(String relativeFileName)
    {
        if (relativeFileName != null)
        {
            // Audio is taken only from the default resource directory, not the product one. The
            // path is resolved against baseURL, the working directory. For example, "file:/app/"
            // plus "style/defaultstyle/locale/en_US/" plus the relative name.
            String defaultAudioFile = RESOURCE_DIR + relativeFileName;

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "", "", defaultAudioFile);

            URL aURL = null;
            try
            {
                aURL = new URL(baseURL, defaultAudioFile);
            } catch (MalformedURLException mue)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResourceMng", "getAudioClipDirect()",
                    mue.getMessage());
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "", "", aURL.toString());
            return Applet.newAudioClip(aURL);
        }
        return null;
    }

    /**
     * getAudioClip
     * 
     * @param xmlFileName String
     * @param strKeyID String
     * @return AudioClip
     */
    public AudioClip getAudioClip(String xmlFileName, String strKeyID)
    {
        String relativeFileName = null;
        CommStyleInfo p_AppCommStyleInfo = CommStyleManager.getInstance().getCommonStyleFile(
            xmlFileName);
        if (p_AppCommStyleInfo != null)
        {
            DescContainer p_AppCommDescContainer = null;
            try
            {
                p_AppCommDescContainer = p_AppCommStyleInfo.getAreaDescContainer(
                    0).getDescContainer("soundFileKeys");

            } catch (Exception ex)
            {
                p_AppCommDescContainer = null;
            }
            if (p_AppCommDescContainer != null)
            {
                relativeFileName = p_AppCommDescContainer.getParasItemValue(strKeyID);
                if (relativeFileName == null)
                {
                    relativeFileName = soundFileKeys.getParasItemValue("defaultSound");
                }
            }
        }
        return getAudioClipDirect(relativeFileName);
    }

    /**
     * Get the corresponding audio clip object instance configured in the file.
     * 
     * @param strKeyID Sound file ID.
     * @return AudioClip object instance.
     */
    public AudioClip getAudioClip(String strKeyID)
    {
        String relativeFileName = null;
        if (soundFileKeys != null)
        {
            relativeFileName = soundFileKeys.getParasItemValue(strKeyID);
            if (relativeFileName == null)
            {
                relativeFileName = soundFileKeys.getParasItemValue("defaultSound");
            }
        }
        return getAudioClipDirect(relativeFileName);
    }

    /**
     * Get the font object instance described in the file.
     * 
     * @return Font object instance.
     */
    public Font getFont()
    {
        return getFont("DEFAULT");
    }

    /**
     * Get the font for the key; falls back to plain Dialog 12.
     * 
     * @param strKeyID Font Key ID.
     * @return Font object instance.
     */
    public Font getFont(String strKeyID)
    {
        String fontStr = fontKeys == null ? null : fontKeys.getParasItemValue(strKeyID);
        // An unset key or an unparsable value gives plain Dialog at size 12.
        return JCSwingTypeConverter.toFont(fontStr, new Font("Dialog", Font.PLAIN, 12));
    }

    /**
     * Get the font object instance configured in the file.
     * 
     * @param xmlFileName File name with complete relative path.
     * @param strKeyID This strKeyID is different from strKeyID in
     *            getFont(strKeyID), the former's value is the style file desc.,
     *            the latter is the alias name.
     * @return Font object instance.
     */
    public Font getFont(String xmlFileName, String strKeyID)
    {
        Font p_Font = null;
        CommStyleInfo p_AppCommStyleInfo = null;
        try
        {
            p_AppCommStyleInfo = CommStyleManager.getInstance().getCommonStyleFile(
                xmlFileName);
            String fontStr = p_AppCommStyleInfo.getAreaDescContainer(0)
                .getDescContainer("fontKeys").getParasItemValue(strKeyID);
            p_Font = JCSwingTypeConverter.toFont(fontStr, new Font("Dialog", Font.PLAIN, 12));

        } catch (Exception ex)
        {
            // Any failure, such as a missing file or a missing fontKeys container, falls back to
            // the "DEFAULT" font of the default resource file.
            p_Font = getFont("DEFAULT");
        }
        p_AppCommStyleInfo = null;
        return p_Font;
    }

    /**
     * Get the color object instance described in the file
     * 
     * @return Color object instance.
     */
    public Color getColor()
    {
        return getColor("default");
    }

    /**
     * getColor
     * 
     * @param strKeyID Color Key ID.
     * @return Color object instance.
     */
    public Color getColor(String strKeyID)
    {
        String colorStr = colorKeys == null ? null : colorKeys.getParasItemValue(strKeyID);
        // An unset key or an unparsable value gives white.
        return JCSwingTypeConverter.toColor(colorStr, Color.white);
    }

    /**
     * getColor
     * 
     * @param xmlFileName String File name with complete relative path.
     * @param strKeyID Color Key ID.
     * @return Color object instance.
     */
    public Color getColor(String xmlFileName, String strKeyID)
    {
        Color p_Color = null;
        CommStyleInfo p_AppCommStyleInfo = null;
        try
        {
            p_AppCommStyleInfo = CommStyleManager.getInstance().getCommonStyleFile(
                xmlFileName);
            String colorStr = p_AppCommStyleInfo.getAreaDescContainer(0)
                .getDescContainer("colorKeys").getParasItemValue(strKeyID);
            p_Color = JCSwingTypeConverter.toColor(colorStr, Color.white);

        } catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "", "(String relativeFileName, String colorID)",
                "getColor Failed");
            // Any failure falls back to the "default" color of the default resource file.
            p_Color = getColor("default");
        }
        p_AppCommStyleInfo = null;
        return p_Color;
    }

    /**
     * 
     * Get the project base URL, Say "file:C:/iview/".
     * 
     * @return porject base url.
     */
    public URL getBaseURL()
    {
        return baseURL;
    }

    /**
     * 
     * Get the directory which is used to store the resource, Say
     * "style/defaultstyle/locale/en_US/".
     * 
     * @return the directory.
     */
    public String getResourceDir()
    {
        return RESOURCE_DIR;
    }

    // -----------------------------------------------------------------------------------------------------
    /**
     * getProperty
     * 
     * @param strResourceFile String
     * @param keyValue String
     * @param defaultValue String
     * @return String
     */
    public static String getProperty(String strResourceFile, String keyValue, String defaultValue)
    {
        String[] aryKey = { keyValue };
        String[] aryDefaultValue = { defaultValue };
        String[] aryValue = getProperty(strResourceFile, aryKey, aryDefaultValue);
        return aryValue[0];
    }

    /**
     * getProperty
     * 
     * @param strResourceFile String
     * @param arryKeyValue String[]
     * @param arryDefaultValue String[]
     * @return String
     */
    public static String[] getProperty(String strResourceFile, String[] arryKeyValue,
        String[] arryDefaultValue)
    {
        // Keys and defaults are parallel arrays. The defaults array must be at least as long as
        // the keys array.
        int keyCount = arryKeyValue.length;
        String[] returnValue = new String[keyCount];

        Properties prop = getProperties(strResourceFile);
        if (prop == null)
        {
            // If the file cannot be read, every entry stays null; the defaults are not applied in
            // that case.
            return returnValue;
        }

        for (int i = 0; i < keyCount; i++)
        {
            returnValue[i] = prop.getProperty(arryKeyValue[i], arryDefaultValue[i]);
        }

        return returnValue;
    }

    /**
     * getProperties
     * 
     * @param strFileName String
     * @return Properties
     */
    public static Properties getProperties(String strFileName)
    {
        Properties p_DIIProperties = null;
        FileInputStream fis = null;
        try
        {
            p_DIIProperties = new Properties();
            // The name is resolved through CommonUtil.getAbsolutePath. Any read or parse failure
            // makes the result null.
            fis = new FileInputStream(CommonUtil.getAbsolutePath(strFileName));
            p_DIIProperties.load(fis);
        } catch (Exception ex)
        {
            p_DIIProperties = null;
            DebugTracer.trace("Get property failed.");
            DebugTracer.trace(ex);
        } finally
        {
            try
            {
                fis.close();
            } catch (Exception ex)
            {
                DebugTracer.trace("stream can not be closed.");
                DebugTracer.trace(ex);
            }
        }
        return p_DIIProperties;
    }
    
    /**
     * Copies every source entry into target, overwriting existing keys, so target is modified. If
     * either argument is null, nothing changes and false is returned.
     */
    public static boolean propertiesMerge(Properties target, Properties source) {
    	
    	if (target == null || source == null) {
    		return false;
    	}
    	
    	for (Enumeration e = source.propertyNames() ; e.hasMoreElements();) {
    		String key = (String)e.nextElement();
    		target.put(key, source.getProperty(key));
    	}
    	
    	return true;
    }
    
    // -----------------------------------------------------------------------------------------------------

    /**
     * isValidLocale
     * 
     * @param local Locale
     * @return boolean
     */
    private boolean isValidLocale(Locale local)
    {
        // Only en_US and zh_CN pass; any other locale makes the caller fall back to en_US.
        String country = local.getCountry();
        String language = local.getLanguage();

        // Only en_US and zh_CN are supported
        if (("en".equals(language) && "US".equals(country))
            || ("zh".equals(language) && "CN".equals(country)))
            return true;
        else
            return false;
    }

    /**
     * readLocaleConfiguration
     */
    private void readLocaleConfiguration()
    {
        String manualConfigureLocaleAllowedKey = "manual_configure_locale_allowed";
        String languageKey = "language";
        String countryKey = "country";

        // user.region is preferred over user.country as the default country.
        String region = System.getProperty("user.region");

        if (region == null)
        {
            region = System.getProperty("user.country");
        }

        String[] arryKeyValue = { manualConfigureLocaleAllowedKey, languageKey, countryKey };
        // These defaults apply only when the locale file exists; for the flag, a missing key means
        // manual configuration is off.
        String[] arryDefaultValue = { "false", System.getProperty("user.language"), region };
        String[] arryValue = getProperty(LOCALE_PROPERTIES, arryKeyValue, arryDefaultValue);

        // Trim whitespace from value strings
        for (int i = 0; i < arryValue.length; i++)
        {
            if (arryValue[i] != null)
            {
                arryValue[i] = arryValue[i].trim();
            }
        }

        boolean isManualConfigureLocaleAllowed = JCTypeConverter
            .toBoolean(arryValue[0], false);

        String language = DEFAULT_LOCALE.getLanguage();
        String country = DEFAULT_LOCALE.getCountry();
        // Precedence: values from the locale properties file when manual configuration is allowed.
        // Otherwise, the locale.language and locale.region system properties when both are set.
        // Otherwise, user.language with the region found above.
        if (isManualConfigureLocaleAllowed)
        {
            language = arryValue[1];
            country = arryValue[2];
        }
        else
        {
            if (System.getProperty("locale.language") != null
                && System.getProperty("locale.region") != null)
            {
                language = System.getProperty("locale.language");
                country = System.getProperty("locale.region");
            }
            else
            {
                language = System.getProperty("user.language");
                country = region;
            }
        }
        Locale currentLocale = new Locale(language, country);

        if (isValidLocale(currentLocale))
        {
            this.currentLocale = currentLocale;
        }
        else
        {
            this.currentLocale = DEFAULT_LOCALE;
        }

        this.language = this.currentLocale.getLanguage();
        this.country = this.currentLocale.getCountry();

        // This changes the JVM-wide default locale, not just this manager's.
        Locale.setDefault(this.currentLocale);

        // For example, zh_CN gives "style/defaultstyle/locale/zh_CN/" and
        // "style/productstyle/locale/zh_CN/".
        RESOURCE_DIR = LOCALE_DIR + "" + this.language + "_" + this.country + "/";
        PRODUCT_RESOURCE_DIR = PRODUCT_LOCALE_DIR + "" + this.language + "_" + this.country + "/";

        DebugTracer.trace("User configured resource dir is :" + RESOURCE_DIR);
        // Only the default locale directory is checked. A missing product directory does not
        // trigger the fallback.
        if (!CommonUtil.getAbsoluteFile(RESOURCE_DIR).isDirectory())
        {
            DebugTracer
                .trace("The user define locale can not be applied for the resource directory "
                    + "is not existed.\n use the default locale.");

            this.language = DEFAULT_LOCALE.getLanguage();
            this.country = DEFAULT_LOCALE.getCountry();
            // The system properties are rewritten so that code reading user.language or
            // user.region sees the en_US fallback.
            System.getProperties().put("user.language", this.language);
            System.getProperties().put("user.region", this.country);
            DebugTracer.trace("set to :" + DEFAULT_LOCALE.toString());

            Locale.setDefault(DEFAULT_LOCALE);
            RESOURCE_DIR = LOCALE_DIR + "" + this.language + "_" + this.country + "/";
            PRODUCT_RESOURCE_DIR = PRODUCT_LOCALE_DIR + "" + this.language + "_" + this.country + "/";
            DebugTracer.trace("The resource dir is configure back to :" + RESOURCE_DIR);
        }
    }

    // -----------------------------------------------------------------------------------------------------

    private String language = "en";

    private String country = "US";

    private static final Locale DEFAULT_LOCALE = new Locale("en", "US");

    /* Locale */
    private Locale currentLocale = null;

    private String RESOURCE_DIR = LOCALE_DIR + "en_US/";

    private String PRODUCT_RESOURCE_DIR = PRODUCT_LOCALE_DIR + "en_US/";

    /** base URL for loading audio clips */
    private URL baseURL;

}
