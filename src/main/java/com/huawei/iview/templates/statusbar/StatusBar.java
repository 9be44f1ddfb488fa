/*
 * Builds a horizontal Swing status bar out of StatusBarItem panels. Items are either created by
 * reflection from the sub-descriptions of a DescContainer or added at runtime. Each item is held
 * twice: statusBarOrder keeps display order for index lookups, saving and restoring, and
 * statusBarItemHash maps an ID to its item for name lookups. The refreshItem and refreshItemStyle
 * overloads find an item by index or ID and pass text or style to it. saveItemInfo collects the
 * current items into a list, and recoverStatusBar later uses that list to put text back into items
 * with matching IDs.
 */
package com.huawei.iview.templates.statusbar;

import com.huawei.iview.commstyle.commini.CommException;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.UIObjectDescriptionNotCorrectException;
import com.huawei.iview.framework.classmanangement.ClassManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.TypeConverter;

import java.awt.Dimension;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class StatusBar extends JPanel {
    
    /**
     * Items in the order they were added; index lookups, saveItemInfo and recoverStatusBar all
     * walk this vector.
     */
    private Vector statusBarOrder = new Vector();
    
    /**
     * Maps an ID to its item; addStatusBarItem refuses any ID already present here.
     */
    private Hashtable statusBarItemHash = new Hashtable();

    
    /**
     * Lays items out left to right with no items yet; they come later through addStatusBarItem.
     */
    public StatusBar() {
        BoxLayout layout = new BoxLayout(this, BoxLayout.X_AXIS);
        setLayout(layout);
    }
    
    
    public StatusBar(DescContainer desc) throws UIObjectDescriptionNotCorrectException {
        BoxLayout layout = new BoxLayout(this, BoxLayout.X_AXIS);
        setLayout(layout);
        statusbarInit(desc);
    }
    
    
    /**
     * Checks that the description's type parameter is StatusBar, then builds one item per
     * sub-description. A failure while creating one item is traced and that item is skipped, so
     * the bar is still built from the rest. A failure while sizing an item is traced, and the item
     * is still added. A wrong type ends the whole build, as does any exception outside the
     * per-item blocks, which is rethrown as UIObjectDescriptionNotCorrectException.
     */
    private void statusbarInit(DescContainer desc) throws UIObjectDescriptionNotCorrectException {
        try {
            if (!"StatusBar".equals(desc
                    .getParasItem("type")
                    .getValue())) {
                throw new CommException("descContainer is not StatusBar type");
            }
            
            int iCount = desc.getSubDescCount();
            DescContainer descItem;
            int i;
            StatusBarItem item;
            String className;
            String itemType;
            for (i = 0; i < iCount; i++) {
                // Reset on each pass, so a failed creation leaves item null and skips it rather
                // than adding the previous item again.
                item = null;
                className = null;
                itemType = null;
                try {
                    descItem = desc.getDescContainer(i);
                    itemType = descItem
                            .getParasItemValue("itemType");
                    // An empty or missing classPath makes createItem load itemType directly by
                    // name.
                    className = desc
                            .getDescContainer(i)
                            .getParasItemValue("classPath");
                    item = createItem(
                            className, itemType, desc
                                    .getDescContainer(i));
                }
                
                catch (Exception e) {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                            e.getMessage(), StatusBar.class
                                    .getSimpleName(),
                            "StatusBar Create Items");
                }
                
                if (item != null) {
                    statusBarOrder.add(item);
                    String str = desc.getDescContainer(i).getDescName();
                    // The key is the sub-description's name. A later item with the same name
                    // replaces the earlier one in the map, but both stay in statusBarOrder and on
                    // the panel.
                    statusBarItemHash.put(str, item);
                    try {
                        // Sizing errors are traced only; the item is added to the panel
                        // regardless.
                        setItemSize(item, desc.getDescContainer(i));
                    } catch (Exception e) {
                        DebugTracer
                                .trace(
                                        1,
                                        "StatusBar",
                                        "StatusBar();",
                                        e
                                                .getMessage());
                    }
                    add(item);
                }
            }
        }
        
        catch (Exception e) {
            DebugTracer.trace(e);
            throw new UIObjectDescriptionNotCorrectException(
                    "MenuSet can not be create from the Description, check your Style file ");
        }
    }
    
    
    /**
     * Resolves the class either by Class.forName on itemType or through ClassManager with
     * classPath, then calls its public constructor that takes a DescContainer. Reflection errors
     * propagate to the caller, which traces them and skips the item. These include a class without
     * that constructor and one that is not a StatusBarItem, which gives a ClassCastException.
     */
    private StatusBarItem createItem(String classPath, String itemType,
            DescContainer desc) throws Exception {
        Class clazz = null;
        StatusBarItem item = null;
        if (classPath == null || classPath.length() == 0) {
            clazz = Class.forName(itemType);
        }
        else {
            clazz = ClassManager.loadClass(classPath, itemType);
        }
        
        // Items are built through their DescContainer constructor
        Class[] types = { DescContainer.class };
        Constructor con = clazz.getConstructor(types);
        Object args[] = { desc };
        item = (StatusBarItem) con.newInstance(args);
        
        return item;
    }
    
    
    /**
     * Reads three size strings from the description and converts each with TypeConverter, giving
     * 200x20 as the default for preferred and minimum size. The maximum defaults to
     * Short.MAX_VALUE in both directions, so BoxLayout may stretch the item across spare width.
     */
    private void setItemSize(JPanel panel, DescContainer desc) {
        String str = desc
                .getParasItemValue("preferredSize");
        panel
                .setPreferredSize(TypeConverter.toDimension(
                        str, new Dimension(200, 20)));
        str = desc
                .getParasItemValue("minimumSize");
        panel
                .setMinimumSize(TypeConverter.toDimension(str,
                        new Dimension(200, 20)));
        str = desc
                .getParasItemValue("maximumSize");
        panel
                .setMaximumSize(TypeConverter.toDimension(str,
                        new Dimension(Short.MAX_VALUE, Short.MAX_VALUE)));
        
    }
    

    
    /**
     * Returns a new list of the current items in display order. The list holds the item objects
     * themselves, so their text is read only when recoverStatusBar runs.
     */
    public List saveItemInfo()
    {
        int size = statusBarOrder.size();
        
        List itemList = new ArrayList(size);
        itemList.addAll(statusBarOrder);
        
        
        return itemList;
    }
    
    /**
     * Linear search by ID that returns the first match's label text. When nothing matches it
     * returns an empty string, which recoverStatusBar treats as nothing to restore. aID must not
     * be null, since equals is called on it.
     */
    private String recoverItemText(List aList, String aID)
    {
        StatusBarItem statusItem = null;
        
        Iterator ite = aList.iterator();
        while (ite.hasNext())
        {
            statusItem = (StatusBarItem)ite.next();
            if (aID.equals(statusItem.getID()))
            {
                return statusItem.getText();
            }
        }
        
        return "";
    }
    
    /**
     * For each current item, finds a saved item with the same ID and refreshes the current one
     * with its text. Items with no match or empty text are left as they are. Example: a saved item
     * "user" with text "admin" sets the current "user" item to "admin".
     */
    public void recoverStatusBar(List itemList) throws Exception{
        StatusBarItem item = null;
        String text = "";
        Iterator ite = statusBarOrder.iterator();
        while (ite.hasNext())
        {
            item = (StatusBarItem)ite.next();
            text = recoverItemText(itemList, item.getID());
            if (text != null && text.length() != 0) {
            	item.refreshItem(text);
            }
        }
    }
    

    
    /**
     * Appends the item only if its ID is not in the map yet; a duplicate ID is traced and ignored.
     * A null ID throws, because Hashtable rejects null keys.
     */
    public void addStatusBarItem(StatusBarItem aItem)
    {
        if (null == statusBarItemHash.get(aItem.getID()))
        {
            statusBarOrder.add(aItem);
            statusBarItemHash.put(aItem.getID(), aItem);
            add(aItem);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "StatusBar",
                    "addStatusBarItem();", "this ID is already used:"
                            + aItem.getID());
        }
    }
    
    public void removeStatusBarItem(StatusBarItem aItem)
    {        
        // Items are matched by identity, since equals compares IDs only.
        int index = -1;
        for (int i = 0; i < statusBarOrder.size(); i++)
        {
            if (statusBarOrder.get(i) == aItem)
            {
                index = i;
                break;
            }
        }
        // The map entry is dropped only if it points to this very item, so removing one of two
        // items that share an ID keeps the other's entry. updateUI repaints the bar once the child
        // is gone.
        if (index >= 0)
        {
            statusBarOrder.remove(index);
            if (statusBarItemHash.get(aItem.getID()) == aItem)
            {
                statusBarItemHash.remove(aItem.getID());
            }
            remove(aItem);
            updateUI();
        }
    }
    
    /**
     * Returns null for an index outside 0 to count minus one instead of throwing.
     */
    public StatusBarItem getStatusBarItem(int aIndex)
    {
        StatusBarItem statusItem = null;
        
        if ((aIndex >= 0) && (aIndex < statusBarOrder.size()))
        {
            statusItem = (StatusBarItem)statusBarOrder.elementAt(aIndex);
        }
        
        return statusItem;
    }
	
    public int getStatusBarItemCount() {
    	return statusBarOrder.size();
    }
    
    /**
     * Returns null when no item has that ID.
     */
    public StatusBarItem getStatusBarItem(String aID)
    {
        StatusBarItem statusItem = null;
        
        if (null != statusBarItemHash)
        {
            statusItem = (StatusBarItem)statusBarItemHash.get(aID);
        }
        
        return statusItem;
    }
    
    
    /**
     * This overload and the ones below share one rule: an unknown index or ID is silently ignored.
     */
    public void refreshItem(int aIndex, String aText) {
        StatusBarItem statusItem = getStatusBarItem(aIndex);
        if (null != statusItem)
        {
            statusItem.refreshItem(aText);
        }
    }
    
    
    public void refreshItem(String aID, String aText) {
        StatusBarItem statusItem = getStatusBarItem(aID);
        if (null != statusItem)
        {
            statusItem.refreshItem(aText);
        }
    }
    
    
    public void refreshItem(int aIndex, String aText, MessageStyleInfo aStyleInfo)
    {
        StatusBarItem statusItem = getStatusBarItem(aIndex);
        if (null != statusItem)
        {
            statusItem.refreshItem(aText, aStyleInfo);
        }
    }
    
    
    public void refreshItem(String aID, String aText, MessageStyleInfo aStyleInfo)
    {
        StatusBarItem statusItem = getStatusBarItem(aID);
        if (null != statusItem)
        {
            statusItem.refreshItem(aText, aStyleInfo);
        }
    }
    
    
    /**
     * Changes style only; the item goes back to its default style on its next text refresh.
     */
    public void refreshItemStyle(String aID, MessageStyleInfo aStyleInfo)
    {
        StatusBarItem statusItem = getStatusBarItem(aID);
        if (null != statusItem)
        {
            statusItem.refreshItemStyle(aStyleInfo);
        }
    }
    
    
    public void refreshItemStyle(int aIndex, MessageStyleInfo aStyleInfo)
    {
        StatusBarItem statusItem = getStatusBarItem(aIndex);
        if (null != statusItem)
        {
            statusItem.refreshItemStyle(aStyleInfo);
        }
    }        
}
