/*
 * Owns one StatusBar panel built from an area/description block of a common-style file, and
 * forwards text and style updates to its named items. The bar stays null until loadStatusBar or
 * updateStatusBar succeeds. The refreshItem calls tolerate that by returning false, but clear,
 * reinitialize and getStatusBarItem need a loaded bar. updateStatusBar can later swap in a bar
 * built from another file, carrying over the saved item state and the bar's place in its parent
 * panel.
 */
package com.huawei.iview.framework.statusbarmanagement;

import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.templates.statusbar.MessageStyleInfo;
import com.huawei.iview.templates.statusbar.StatusBar;
import com.huawei.iview.templates.statusbar.StatusBarItem;
import com.huawei.iview.templates.statusbar.TimerDisplayStatusBarItem;
import com.huawei.iview.util.DebugTracer;

import java.util.List;

import javax.swing.JPanel;

import org.omg.CORBA.ORB;

/**
 *类<code>StatusBarManager</code>的功能描述: 状态管理器
 */
public class StatusBarManager extends BaseModule
    implements IStatusBarManager
{
    /**
     * Default area and description names used by the overloads that take none. They are separate
     * from the areaName and descName passed to the BaseModule constructor.
     */
    private static final String AREA_NAME = "statusbar";
    private static final String DESC_NAME = "statusbar";
    /**
     * Replaced only when a new StatusBar is built without exception, so a failed load or update
     * leaves the previous bar, or null, in place.
     */
    private StatusBar statusBar = null;
    /**
     * Set by each constructor for its own instance. getModuleName returns the name passed to this
     * manager.
     */
    protected String moduleName = "statusbar module(undefined)";
    /**
     * 构造函数
     * @param mManager 模块的管理器
     * @param orb 模块所使用的ORB
     * @param areaName 模块所使用的AreaName
     * @param descName 模块所使用的DescName
     * @param moduleName 模块名
     * @throws ModuleManagementException 构造失败时抛出此异常
     */
    public StatusBarManager(ModuleManager mManager,
                            ORB orb,
                            String areaName,
                            String descName,
                            String moduleName)
        throws ModuleManagementException
    {
        // moduleName is set before register(this) and init(), so getModuleName already returns the
        // caller's name during both.
        super(mManager, orb, areaName, descName);
        this.moduleName = moduleName;
        this.register(this);
        init();        
    }

    /**
     * 构造函数
     * @param mManager 模块的管理器
     * @param moduleName 模块名
     * @throws ModuleManagementException 构造失败时抛出此异常
     */
    public StatusBarManager(ModuleManager mManager, String moduleName)
        throws ModuleManagementException
    {        
        super(mManager);
        this.moduleName = moduleName;
        this.register(this);
        init();
    }
    
    /**
     * Empty hook run last by both constructors. An override runs before the subclass's own field
     * initializers and constructor body, so it must not rely on them.
     */
    public void init(){

    }

    /**
     * 将状态栏的所有项刷新为空
     */
    public void clear()
    {
        StatusBarItem statusBarItem = null;
        // With no loaded bar this throws NullPointerException. Timer items are stopped before
        // their text is blanked, and they stay stopped until reinitialize.
        int count = statusBar.getStatusBarItemCount();
        for (int i = 0; i < count; i++)
        {
            statusBarItem = statusBar.getStatusBarItem(i);
            if(statusBarItem instanceof TimerDisplayStatusBarItem)
            {
                ((TimerDisplayStatusBarItem)statusBarItem).stop();
            }
            statusBarItem.refreshItem("");
        }
    }

    /**
     * 重设
     */
    public void reinitialize()
    {
        StatusBarItem statusBarItem = null;
        // Restarts only the timer items; text emptied by clear is not restored here. Like clear,
        // this needs a loaded bar.
        int count = statusBar.getStatusBarItemCount();
        for (int i = 0; i < count; i++)
        {
            statusBarItem = statusBar.getStatusBarItem(i);            
            if(statusBarItem instanceof TimerDisplayStatusBarItem)
            {
                ((TimerDisplayStatusBarItem)statusBarItem).start();
            }
        }
    }

    /**
     * 装载一个StatusBar
     * @param commonStyleFileName CommonStyle文件的名字
     * @return 装载成功返回true；失败返回false
     */
    public boolean loadStatusBar(String commonStyleFileName)
    {
        // Uses the default statusbar names and does not add the bar to any container, so the
        // caller must place getStatusBarPanel() itself.
        return loadStatusBar(commonStyleFileName, AREA_NAME, DESC_NAME);
    }
    
    /**
     * 得到指定名字的状态栏的项
     * @param name 状态栏项的名字
     * @return 对应状态栏的项
     */
    public StatusBarItem getStatusBarItem(String name)
    {
        // Throws NullPointerException before any bar is loaded.
        return statusBar.getStatusBarItem(name);
    }

    /**
     * 装载一个StatusBar
     * @param commonStyleFileName 装载的StatusBar的commonstyle文件名字
     * @param sAreaName 装载的StatusBar所使用的AreaName
     * @param sDescName 装载的StatusBar所使用的DescName
     * @return 装载成功返回true
     */
    public boolean loadStatusBar(String commonStyleFileName,
                                 String sAreaName,
                                 String sDescName)
    {
        // Any exception from reading the file, finding the area or description, or building the
        // bar is swallowed and reported as false. The assignment is then skipped, so statusBar
        // keeps its old value.
        try
        {
            CommStyleInfo commonStyleFile = CommStyleManager.getInstance().getCommonStyleFile(commonStyleFileName);
            statusBar = new StatusBar(commonStyleFile.getAreaDescContainer(sAreaName).getDescContainer(sDescName));
        }
        catch(Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * 装载一个StatusBar
     * @param commonStyleFileName 装载的StatusBar的commonstyle文件名字
     * @return 装载成功返回true；失败返回false
     */
    public boolean updateStatusBar(String commonStyleFileName)
    {
        // For example, updateStatusBar("x") ends in updateStatusBar("x", false, "statusbar",
        // "statusbar").
        return updateStatusBar(commonStyleFileName, false);
    }
    
    /**
     * 装载一个StatusBar
     * @param commonStyleFileName 装载的StatusBar的commonstyle文件名字
     * @param isAbsolutePath 是否是绝对路径－false：相对路径，相对于CommonStyle目录；true：绝对路径，相对于application目录
     * @return 装载成功返回true；失败返回false
     */
    public boolean updateStatusBar(String commonStyleFileName, boolean isAbsolutePath)
    {
        return updateStatusBar(commonStyleFileName, isAbsolutePath, AREA_NAME, DESC_NAME);
    }

    /**
     * 装载一个StatusBar
     * @param commonStyleFileName 装载的StatusBar的commonstyle文件名字
     * @param isAbsolutePath 是否是绝对路径－false：相对路径，相对于CommonStyle目录；true：绝对路径，相对于application目录
     * @param sAreaName area名字
     * @param sDescName desc名字
     * @return 装载成功返回true；失败返回false
     */
    public boolean updateStatusBar(String commonStyleFileName,
                                   boolean isAbsolutePath,
                                   String sAreaName,
                                   String sDescName)
    {
        boolean result = true;
        // The first call loads the bar honouring isAbsolutePath and does not attach it to a
        // parent.
        if(statusBar == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"StatusBarManager","updateStatusBar","StatusBar is null, init it.");
            // Relative paths reuse loadStatusBar. Absolute ones go through getAbsCommStyleFile
            // with the same false-on-exception rule.
            if(!isAbsolutePath)
            {
                return loadStatusBar(commonStyleFileName, sAreaName, sDescName);
            }
            try
            {
                CommStyleInfo absStyleFile = CommStyleManager.getInstance().getAbsCommStyleFile(commonStyleFileName);
                statusBar = new StatusBar(absStyleFile.getAreaDescContainer(sAreaName).getDescContainer(sDescName));
            }
            catch(Exception e)
            {
                return false;
            }
            return true;
        }
        // From here the current bar must already sit inside a JPanel. Its item state is saved for
        // the replacement, and the parent is kept so the new bar can take the old one's place.
        List list = statusBar.saveItemInfo();
        JPanel parent = (JPanel)statusBar.getParent();
        // The parent holds no bar until the add below; the old instance in statusBarTemp is the
        // fallback.
        parent.remove(statusBar);
        
        StatusBar statusBarTemp = statusBar;
        
        try
        {
            //尝试新建一个statusBar
            CommStyleInfo commonStyleFile = null;
            if(isAbsolutePath)
            {
                commonStyleFile = CommStyleManager.getInstance().getAbsCommStyleFile(commonStyleFileName);
            }
            else
            {
                commonStyleFile = CommStyleManager.getInstance().getCommonStyleFile(commonStyleFileName);
            }
            statusBar = new StatusBar(commonStyleFile.getAreaDescContainer(sAreaName).getDescContainer(sDescName));
        }
        catch(Exception e1)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"StatusBarManager","updateStatusBar","Happpend exception when construct StatusBar.");
            DebugTracer.trace(e1);
            //新statusbar构造失败了，那么直接使用原来的状态条即可
            statusBar = statusBarTemp;
            // The old bar is still re-added and given its own saved state back, but the call
            // reports false.
            result = false;
        }
        
        try
        {
            // Runs on whichever bar is current, new or restored. An exception in recoverStatusBar,
            // add or validate skips the remaining steps and makes the result false.
            statusBar.recoverStatusBar(list);
            // "South" is the value of BorderLayout.SOUTH. validate and repaint then make the
            // parent redo its layout and redraw.
            parent.add(statusBar,"South");
            parent.validate();
            parent.repaint();
        }
        catch(Exception e1)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"StatusBarManager","updateStatusBar","Happpend exception when recover infomation.");
            DebugTracer.trace(e1);
            result = false;
        }        
        return result;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.framework.statusbarmanagement.IStatusBarManager#getStatusBarPanel()
     */    
    public JPanel getStatusBarPanel()
    {
        // Null until a bar is loaded. After a successful updateStatusBar this returns the new
        // instance, not the one returned before.
        return statusBar;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.framework.statusbarmanagement.IStatusBarManager#refreshItem(java.lang.String, java.lang.String)
     */
    public boolean refreshItem(String itemName, String text)
    {
        // All three refreshItem overloads return false only when no bar is loaded. True means the
        // call was passed to StatusBar, whatever it did with itemName.
        if(statusBar == null)
        {
            return false;
        }
        statusBar.refreshItem(itemName, text);
        return true;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.framework.statusbarmanagement.IStatusBarManager#refreshItem(java.lang.String, com.huawei.iview.templates.statusbar.MessageStyleInfo)
     */
    public boolean refreshItem(String itemName, MessageStyleInfo mStyle)
    {
        if(statusBar == null)
        {
            return false;
        }
        statusBar.refreshItemStyle(itemName, mStyle);
        return true;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.framework.statusbarmanagement.IStatusBarManager#refreshItem(java.lang.String, java.lang.String, com.huawei.iview.templates.statusbar.MessageStyleInfo)
     */
    public boolean refreshItem(String itemName, String text, MessageStyleInfo mStyle)
    {
        if(statusBar == null)
        {
            return false;
        }
        statusBar.refreshItem(itemName, text, mStyle);
        return true;
    }

    /**
     * 取状态栏的模块名
     * @return String：状态栏的名字
     */
    public String getModuleName()
    {
        // If the BaseModule constructor calls this method, it gets null, because field
        // initializers and the assignment run only after super returns.
        return moduleName;
    }
}
