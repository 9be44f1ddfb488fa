/*
 * Turns classpath image paths into icons, cached by path in a WeakHashMap: an entry may vanish
 * once its path string is not referenced elsewhere, and CACHE_SIZE is only the initial capacity.
 */
package com.huawei.help.common;

import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageTools {
    //return a ImageIcon by String path, and the image would be cached
    private final static int CACHE_SIZE = 6;

    private static Map imageCache = new WeakHashMap(CACHE_SIZE);

    public static Icon getIcon(String path) {
        if (imageCache.containsKey(path)) {
            return (Icon) imageCache.get(path);
        } else {
            Icon icon = getTempIcon(path);
            imageCache.put(path, icon);

            return icon;
        }
    }

    /**
     * Loads a new icon on every call, bypassing the cache.
     */
    public static Icon getTempIcon(String path) {
        Icon icon = new ImageIcon(ImageTools.class.getClassLoader().getResource(path));

        return icon;
    }
}
