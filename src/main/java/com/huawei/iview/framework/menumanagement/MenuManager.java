package com.huawei.iview.framework.menumanagement;

import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commini.Menu;
import com.huawei.iview.commstyle.commini.MenuSet;
import com.huawei.iview.commstyle.commini.UIObjMng;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.omg.CORBA.ORB;

/**
 * Keeps the menu sets loaded from style files by set ID. The base set is the main frame's menu
 * bar; a menu of another set appears on the bar once addMenu puts it there, at the insert index.
 * Dynamic menus are merged into a loaded set and can be taken out again.
 */
public class MenuManager extends BaseModule implements ILocalMenuManager
{
    /**
     * Module name of this manager, as passed to its constructor. getModuleName returns it.
     */
    protected String moduleName = "menu module(undefined)";

    /** Set ID to MenuSet. */
    private Hashtable menuSets = new Hashtable();

    /** "file#setID" of a dynamic load to the menus and items it added, for unloadDynamicMenus. */
    private Hashtable dynamicMenus = new Hashtable();

    /** Menus of other sets that addMenu put on the bar, in the order they were added. */
    private Vector addedMenus = new Vector();

    private String baseMenuSetId = null;

    private JMenuBar menuBar = null;

    private int insertIndex = 0;

    public MenuManager(ModuleManager mManager, ORB orb, String terminalId, String instanceId, String moduleName)
        throws ModuleManagementException
    {
        super(mManager, orb, terminalId, instanceId);
        this.moduleName = moduleName;
        this.register(this);
    }

    public MenuManager(ModuleManager mManager, String moduleName) throws ModuleManagementException
    {
        this(mManager, null, null, null, moduleName);
    }

    public String getModuleName()
    {
        return this.moduleName;
    }

    /**
     * After a logout the frame has dropped its menu manager; the menu bar goes back in.
     */
    public void reinitialize()
    {
        super.reinitialize();
        installMenuBar();
    }

    /**
     * Loads the menu set setID from a style file and registers its items as commands. A set that
     * is already loaded stays as it is.
     * 
     * @return true if the set is loaded
     */
    public boolean loadMenus(String filePath, String setID)
    {
        if (menuSets.get(setID) != null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MenuManager", "loadMenus", "menu set has been loaded: " + setID);
            return true;
        }
        MenuSet menuSet = UIObjMng.getInstance().getMenuSet(filePath, setID);
        if (menuSet == null)
        {
            return false;
        }
        CommandManager.getInstance().addMenuSet(menuSet, FrameworkCommandProcessor.getInstance());
        menuSets.put(setID, menuSet);
        return true;
    }

    /**
     * Merges the set setID of a style file into the loaded set of that ID: the items of a menu the
     * set already has go into that menu, other menus join the set (addMenu shows them). Without a
     * loaded set, the set is loaded as by loadMenus.
     */
    public boolean loadDynamicMenus(String filePath, String setID)
    {
        MenuSet target = (MenuSet) menuSets.get(setID);
        if (target == null)
        {
            return loadMenus(filePath, setID);
        }
        MenuSet dynamicSet = UIObjMng.getInstance().getMenuSet(filePath, setID);
        if (dynamicSet == null)
        {
            return false;
        }
        CommandManager.getInstance().addMenuSet(dynamicSet, FrameworkCommandProcessor.getInstance());

        Vector added = new Vector();
        for (int i = 0; i < dynamicSet.getMenuCount(); i++)
        {
            Menu menu = dynamicSet.getMenu(i);
            Menu targetMenu = (Menu) target.getMenuHash().get(menu.getID());
            if (targetMenu == null)
            {
                target.insertMenu(menu);
                added.add(menu);
            }
            else
            {
                Component[] components = menu.getMenuComponents();
                for (int j = 0; j < components.length; j++)
                {
                    targetMenu.insertComponent(components[j]);
                    added.add(components[j]);
                }
            }
        }
        dynamicMenus.put(filePath + '#' + setID, added);
        return true;
    }

    /**
     * Takes out of the set setID what loadDynamicMenus added from the file.
     */
    public boolean unloadDynamicMenus(String filePath, String setID)
    {
        Vector added = (Vector) dynamicMenus.remove(filePath + '#' + setID);
        MenuSet target = (MenuSet) menuSets.get(setID);
        if (added == null || target == null)
        {
            return false;
        }
        for (int i = 0; i < added.size(); i++)
        {
            Component component = (Component) added.elementAt(i);
            if (component instanceof Menu && target.getMenuHash().get(((Menu) component).getID()) == component)
            {
                removeMenuFromBar((Menu) component);
                target.getMenuHash().remove(((Menu) component).getID());
                target.getMenuOrder().remove(component);
            }
            else if (component.getParent() != null)
            {
                component.getParent().remove(component);
            }
        }
        return true;
    }

    /**
     * Takes the menus of the set off the menu bar and forgets the set.
     */
    public boolean unloadMenus(String setID)
    {
        MenuSet menuSet = (MenuSet) menuSets.remove(setID);
        if (menuSet == null)
        {
            return false;
        }
        for (int i = 0; i < menuSet.getMenuCount(); i++)
        {
            removeMenuFromBar(menuSet.getMenu(i));
        }
        return true;
    }

    /**
     * Puts the menu menuID of the set setID on the menu bar, after the menus added before it.
     */
    public boolean addMenu(String setID, String menuID)
    {
        Menu menu = getMenu(setID, menuID);
        if (menu == null)
        {
            return false;
        }
        JMenuBar bar = getMenuBar();
        if (menu.getParent() == bar)
        {
            return true;
        }
        int index = Math.min(insertIndex + addedMenus.size(), bar.getMenuCount());
        bar.add(menu, index);
        addedMenus.add(menu);
        bar.revalidate();
        bar.repaint();
        return true;
    }

    public MenuSet getBaseMenuSet()
    {
        return (baseMenuSetId == null) ? null : (MenuSet) menuSets.get(baseMenuSetId);
    }

    /**
     * Makes the set the menu bar of the main frame.
     */
    public void setBaseMenuSetId(String setID)
    {
        baseMenuSetId = setID;
        menuBar = null;
        addedMenus.clear();
        installMenuBar();
    }

    /**
     * Position on the menu bar where addMenu puts the first added menu.
     */
    public void setInsertIndex(int index)
    {
        insertIndex = index;
    }

    /**
     * The menu bar built from the base set; an empty bar while there is none.
     */
    public JMenuBar getMenuBar()
    {
        if (menuBar == null)
        {
            MenuSet baseMenuSet = getBaseMenuSet();
            menuBar = (baseMenuSet != null) ? baseMenuSet.toMenuBar() : new JMenuBar();
        }
        return menuBar;
    }

    public void addMouseListener(MouseAdapter listener)
    {
        getMenuBar().addMouseListener(listener);
    }

    /**
     * @return the menu, null if the set or the menu is not loaded
     */
    public Menu getMenu(String setID, String menuID)
    {
        MenuSet menuSet = (MenuSet) menuSets.get(setID);
        return (menuSet == null) ? null : menuSet.getMenu(menuID);
    }

    /**
     * @return the item or submenu itemID of the menu, null if there is none
     */
    public Component getMenuItem(String setID, String menuID, String itemID)
    {
        Menu menu = getMenu(setID, menuID);
        return (menu == null) ? null : menu.getMenuItem(itemID);
    }

    public boolean addMenuItem(String setID, String menuID, JMenuItem menuItem)
    {
        Menu menu = getMenu(setID, menuID);
        if (menu == null)
        {
            return false;
        }
        menu.add(menuItem);
        return true;
    }

    public boolean removeMenuItem(String setID, String menuID, JMenuItem menuItem)
    {
        Menu menu = getMenu(setID, menuID);
        if (menu == null)
        {
            return false;
        }
        menu.remove(menuItem);
        return true;
    }

    public boolean removeMenuItem(String setID, String menuID, String itemID)
    {
        Menu menu = getMenu(setID, menuID);
        if (menu == null || menu.getMenuItem(itemID) == null)
        {
            return false;
        }
        menu.removeMenuItem(itemID);
        return true;
    }

    public boolean addSeparator(String setID, String menuID, JSeparator separator)
    {
        Menu menu = getMenu(setID, menuID);
        if (menu == null)
        {
            return false;
        }
        menu.add(separator);
        return true;
    }

    public boolean removeSeparator(String setID, String menuID, JSeparator separator)
    {
        Menu menu = getMenu(setID, menuID);
        if (menu == null)
        {
            return false;
        }
        menu.remove(separator);
        return true;
    }

    private void installMenuBar()
    {
        MDIFrame frame = (MDIFrame) FrameworkUtilities.getMainFrame();
        if (frame != null && frame.getMenuManager() != this)
        {
            frame.setMenuManager(this);
        }
    }

    private void removeMenuFromBar(JMenu menu)
    {
        addedMenus.remove(menu);
        if (menuBar != null && menu.getParent() == menuBar)
        {
            menuBar.remove(menu);
            menuBar.revalidate();
            menuBar.repaint();
        }
    }
}
