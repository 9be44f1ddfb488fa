package com.huawei.install.packagemgr;

import com.huawei.install.InstallInfo;

import org.jdom.Element;

/**
 * A shortcut of a package or of the install disk, read from a shortcut element:
 * <pre>
 * &lt;shortcut&gt;
 *     &lt;displayname&gt;name shown in the menu&lt;/displayname&gt;
 *     &lt;exepath&gt;folder of the program, relative to the install directory&lt;/exepath&gt;
 *     &lt;execmd&gt;command, relative to the install directory&lt;/execmd&gt;
 *     &lt;folder&gt;menu folder&lt;/folder&gt;
 *     &lt;iconname&gt;icon file without suffix, relative to the install directory&lt;/iconname&gt;
 *     &lt;flagondesk&gt;true to put the shortcut on the desktop too&lt;/flagondesk&gt;
 * &lt;/shortcut&gt;
 * </pre>
 */
public class ShortcutInfo
{
    /**
     * Folder of the program; made absolute when the shortcut is created.
     */
    public String exePath = "";

    /**
     * Icon file; made absolute when the shortcut is created.
     */
    public String iconName = "";

    /**
     * "true" to put the shortcut on the desktop too.
     */
    public String flagOnDesk = "false";

    private String displayName = "";

    private String exeCMD = "";

    private String folder = "";

    /**
     * Reads a shortcut element; missing children give empty values.
     *
     * @param element the shortcut element
     * @return the shortcut
     */
    public static ShortcutInfo parseShortcutElement(Element element)
    {
        ShortcutInfo info = new ShortcutInfo();
        info.displayName = getChildText(element, "displayname", info.displayName);
        info.exePath = getChildText(element, "exepath", info.exePath);
        info.exeCMD = getChildText(element, "execmd", info.exeCMD);
        info.folder = getChildText(element, "folder", info.folder);
        info.iconName = getChildText(element, "iconname", info.iconName);
        info.flagOnDesk = getChildText(element, "flagondesk", info.flagOnDesk);
        return info;
    }

    private static String getChildText(Element element, String name, String defaultValue)
    {
        String text = element.getChildTextTrim(name);
        return text == null ? defaultValue : text;
    }

    /**
     * @return the root folder of all shortcuts, from InstallDisk.xml, or null
     */
    public static String getShortcutRootFolderName()
    {
        return InstallInfo.getInstallInfo().getShortcutRootFolder();
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getExeCMD()
    {
        return exeCMD;
    }

    public String getExePath()
    {
        return exePath;
    }

    public String getFolder()
    {
        return folder;
    }

    public String getIconName()
    {
        return iconName;
    }
}
