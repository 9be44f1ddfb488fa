/*
 * Loads a named common style file through the CommStyleManager singleton and installs the resource
 * bundle that the file names. It then indexes the file's first-area descriptions by type into four
 * tables keyed by description name. The getters look up a description by id and build a new Swing
 * object from it on each call. getToolGroupSet also gives the set a back-reference so it can save
 * through this object. The tables start empty, so buildFromStyle must run first, and the save
 * methods return false when no style is loaded.
 */
package com.huawei.iview.commstyle.commini;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * Builds UI objects from a style file and saves their style back
 * to the default or the personal style file.
 *
 */
public class UIObjStyleInfo
{
    /**
     * Obtained once, in the constructor.
     */
    private CommStyleManager commStyleManager;
    private CommStyleInfo commStyleInfo;

    /**
     * These tables map description names to DescContainer objects, not to built components. Only
     * buildFromStyle fills them, and a later description with the same name replaces the earlier
     * one.
     */
    private Hashtable menuBarHash = new Hashtable();
    private Hashtable popupMenuHash = new Hashtable();
    private Hashtable menuSetHash = new Hashtable();
    private Hashtable toolGroupSetHash = new Hashtable();
    
    /**
     * get the style info name. that is to say the corresponding Style file name
     * 
     * @return String
     */
    public String getStyleInfoName()
    {
        if (commStyleInfo != null)
            return commStyleInfo.getFileName();

        return null;
    }
    
    /**
     * build from the default info desc file data 
     * 
     * @param aStyleFileName String
     * @return int  1 on success, -1 if the style file does not exist
     */
    public int buildFromStyle(String aStyleFileName)
    {
        if (aStyleFileName == null)
            throw new IllegalArgumentException("comonStyleFileName CANNOT be null." + aStyleFileName); 
        // A missing file sets commStyleInfo to null, so after a failed call both save methods
        // return false and getStyleInfoName returns null.
        commStyleInfo = commStyleManager.getCommonStyleFile(aStyleFileName);
        if (commStyleInfo == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIObjStyleInfo", "buildFromStyle();", "style file not existed");
            return -1;
        }

        // Only the direct descriptions of area 0 are scanned.
        int nSize = commStyleInfo.getAreaDescContainer(0).getDescCount();

        DescContainer desc;
        for (int i = 0; i < nSize; i++)
        {
            desc = commStyleInfo.getAreaDescContainer(0).getDescContainer(i);
            // Descriptions without a "type" parameter are traced and skipped; types matching no
            // branch below are ignored silently.
            if (desc.getParasItemValue("type") == null)
            {
                DebugTracer.trace("this desc have no type tag (descname: " + desc.getDescName() + ")");
                continue;
            }
            else if (desc.getParasItemValue("type").equals("ResourceBundle"))
            {
                ResourceBundle res = null;
                String resourceBundleName = desc.getParasItemValue("resourceBundleName");
                // prefer the bundle on the classpath, fall back to the property file
                try
                {
                    // getBundle throws when no bundle of that name is found; the broad catch also
                    // covers other failures, and all of them fall back to the property-file
                    // loader.
                    res = ResourceBundle.getBundle(resourceBundleName);
                }
                catch (Exception e)
                {
                    res = ResourceMng.getInstance().getResourceBundleFromPropertyFile(resourceBundleName);
                }
                commStyleInfo.setResourceBundle(res);
            }
            else if (desc.getParasItemValue("type").equals("PropertyFile"))
            {
                commStyleInfo.setResourceBundle(ResourceMng.getInstance().getResourceBundleFromPropertyFile(desc.getParasItemValue("resourceBundleName")));
            }
            else if (desc.getParasItemValue("type").equals("XmlFile"))
            {
                commStyleInfo.setResourceBundle(ResourceMng.getInstance().getResourceBundle(desc.getParasItemValue("resourceBundleName")));
            }
            else if (desc.getParasItemValue("type").equals("JMenuBar"))
            {
            	// Menu bars, menu sets, popup menus and tool group sets are only recorded here and
            	// are built on demand by the getters.
            	menuBarHash.put(desc.getDescName(), desc);
            }
            else if (desc.getParasItem("type").getValue().equals("MenuSet"))
            {
            	menuSetHash.put(desc.getDescName(), desc);
            }
            else if (desc.getParasItem("type").getValue().equals("JPopupMenu"))
            {
            	popupMenuHash.put(desc.getDescName(), desc);
            }
            else if (desc.getParasItem("type").getValue().equals("ToolGroupSet"))
            {
            	toolGroupSetHash.put(desc.getDescName(), desc);
            }
        }

        return 1;
    }

    public UIObjStyleInfo()
    {
        commStyleManager = CommStyleManager.getInstance();
    }
    
    /**
     * get MenuSet
     * 
     * @param id  String
     * @return MenuSet
     */
    public MenuSet getMenuSet(String id)
    {
        if (id == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIObjStyleInfo", "getMenuSet", "Parameter 'id' is null. Method will return null.");
            return null;
        }
        
        // An unknown id is not checked here, so the lookup result, possibly null, goes straight to
        // MenuSet.getUIObject, and a null menu set is only traced.
        DescContainer descContainer = (DescContainer)menuSetHash.get(id);
        
        MenuSet menuSet = (MenuSet)MenuSet.getUIObject(descContainer);
        if (menuSet == null)
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIObjStyleInfo", "getMenuSet", "not MenuSet with this id :"+id);
        return menuSet;
    }

    /**
     * add method for ToolBarSet
     * 
     * @param id String
     * @return ToolGroupSet
     */
    public ToolGroupSet getToolGroupSet(String id)
    {
        if (id == null)
        	throw new IllegalArgumentException("id CANNOT be null. "+id);
        
        DescContainer descContainer = (DescContainer)toolGroupSetHash.get(id);
        if (descContainer == null)
            return null;

        // The new set gets no save id and a reference to this object, so its
        // saveToolGroupSetSetting and saveToolGroupSetDedefaultSetting call the two save methods
        // below.
        ToolGroupSet tbs = (ToolGroupSet)ToolGroupSet.getUIObject(descContainer);
        tbs.setStyleSaveID(null);
        tbs.setUIObjStyleInfo(this);
        return tbs;
    }

    /**
     * get JMenuBar
     * 
     * @param id  String
     * @return JMenuBar
     */
    public JMenuBar getMenuBar(String id)
    {
        if (id == null)
        	throw new IllegalArgumentException("id CANNOT be null. "+id);

        DescContainer descContainer = (DescContainer)menuBarHash.get(id);

        if (descContainer == null)
            return null;
        
        JMenuBar menuBar = null;
        try{
            // Any exception from MenuBarFactory is traced, and null is returned.
            menuBar = (JMenuBar)MenuBarFactory.getUIObject(descContainer);
        }catch(Exception e){
        	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "", "", e.getMessage());
        	DebugTracer.trace(e);
        }

        return menuBar;
    }
    
    /**
     * get JPopupMenu
     * 
     * @param id  String
     * @return JPopupMenu
     */
    public JPopupMenu getPopupMenu(String id)
    {
        if (id == null)
        	throw new IllegalArgumentException("id CANNOT be null. "+id);
        
        DescContainer descContainer = (DescContainer)popupMenuHash.get(id);

        if (descContainer == null)
        {
            // An unknown popup id prints a message to standard output and returns null, while the
            // other getters stay silent.
            System.out.println("Message of " + " PopupMenu not existed in the style file will be printed, and null will be returned");
            return null;
        }
        
        return (JPopupMenu)PopupMenu.getUIObject(descContainer);
    }
    
    /**
     * save all UIOBjStyle info  
     * 
     * @return boolean
     */
    public boolean saveUIObjStyleInfo()
    {
        if (commStyleInfo != null)
        {
        	// true only means a style file was loaded; the result of the write itself is not
        	// checked.
        	commStyleInfo.writeBack();
            return true;
        }

        return false;
    }
    
    /**
     * save all UIOBjStyle info to Personalized style file
     * 
     * @return boolean
     */
    public boolean saveUIObjStyleInfoPersonal()
    {
        if (commStyleInfo != null)
        {
        	// Same as saveUIObjStyleInfo, but writes to the personal style file instead of the
        	// default one.
        	commStyleInfo.writeBackPersonal();
            return true;
        }

        return false;
    }
    
}
