package com.huawei.iview.commstyle.utils;

import java.awt.MediaTracker;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the icons of menus and tool bars. Each image is read once and then shared by every item
 * that names it.
 */
public class ImageHandler {

    /** Loaded icons, keyed by URL text. */
    private static final Map ICONS = new HashMap();

    private ImageHandler() {
    }

    /**
     * @return the icon at url, or null when the image cannot be read
     */
    public static synchronized Icon getIcon(URL url) {
        String key = url.toExternalForm();
        if (ICONS.containsKey(key)) {
            return (Icon) ICONS.get(key);
        }
        ImageIcon icon = new ImageIcon(url);
        Icon result = (icon.getImageLoadStatus() == MediaTracker.COMPLETE) ? icon : null;
        ICONS.put(key, result);
        return result;
    }
}
