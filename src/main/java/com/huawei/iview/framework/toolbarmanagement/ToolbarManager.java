package com.huawei.iview.framework.toolbarmanagement;

import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commini.ToolBarButton;
import com.huawei.iview.commstyle.commini.ToolGroup;
import com.huawei.iview.commstyle.commini.ToolGroupSet;
import com.huawei.iview.commstyle.commini.UIObjMng;
import com.huawei.iview.commstyle.commini.gui.IVSeparator;
import com.huawei.iview.corbahelpers.DataShareInterface;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.customizedialog.CustomizeDialog;
import com.huawei.iview.framework.customizedialog.SelectObjectVector;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.omg.CORBA.ORB;

/**
 * Toolbar manager, provide the capability of managing the toolbars of the main frame.
 * 
 */
public class ToolbarManager extends BaseModule implements IToolbarManager {
    private static ResourceBundle res = ResourceBundle
        .getBundle("com.huawei.iview.framework.toolbarmanagement.Res"); //$NON-NLS-1$

    // it is the group Set name of the main frame toolbar.
    private static final String MAINTOOL_GROUPSET_NAME = "mainTool";

    private JPanel toolbar = new JPanel();

    // this panel contains the panels shown at the right end of the toolbar.
    private JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));

    /**
     * Customizable sets, placed by serial number through addToolGroupSet.
     */
    private Vector toolGroupSetVct = new Vector();

    /**
     * Sets from loadToolbarGroupsExt. They are laid out only in MDI mode and are left out of
     * customization.
     */
    private Vector uncustimizedToolbar = new Vector();

    // this vector contain the ToolGroupSets loaded by loadDynamicToolbarGroup whose groups were merged
    // into an already loaded ToolGroupSet.
    private Vector dynamicToolbarGoups = new Vector();

    // this vector contain the panels which on the corner of the frame.
    private Vector toolbarPanels = new Vector();

    private JMenuItem customizeMenuItem = null;

    static final private String UNDEFINED_MODULE_NAME = "toolbar module(undefined)";

    protected String moduleName = UNDEFINED_MODULE_NAME;

    // the toolbar's width will not be smaller than MIN_WIDTH, no matter what size the main frame will be.
    static final private int MIN_WIDTH = 1;

    // the toolbar's height will not be less than PREFER_HEIGHT.
    static final private int PREFER_HEIGHT = 25;

    // the toolbar's width will not be bigger than MAX_WIDTH, no matter what size the main frame will be.
    static final private int MAX_WIDTH = 2048;

    // the toolbar's height must not be bigger than MAX_HEIGHT.
    static final private int MAX_HEIGHT = 768;

    // if the serialNumber of a ToolGroupSet is -1, the ToolGroupSet will be added to the end of the
    // toolGroupSetVct.
    static final private int NO_SERIAL_NUMBER = -1;

    /**
     * This boolean variable indicate whether the popup menu will appear when cursor pressed on the tool bar . [True] :
     * will appear. [False]: will not appear.
     */
    boolean showPopupMenuEnable = true;

    /**
     * Constructor of ToolbarManager which is inherited from the BaseModule class.
     * 
     * @param parentModule - the Module Manager module.
     * @param orb - the ORB object of the application.
     * @param moduleID - the ID of toolbar module, if there are multiple instances of Toolbar in the system, then they
     *            must be separated by this ID.
     * @param configPath - the path to the ini file of the module(toolbar module).
     * @param name - the name of the module(toolbar module), use to identify the module to user.
     * @exception ModuleManagementException - this exception is throed when the constructor of BaseModule failed.
     */
    public ToolbarManager(ModuleManager parentModule, ORB orb, String moduleID, String configPath, String name)
        throws ModuleManagementException {
        super(parentModule, orb, moduleID, configPath);
        moduleName = name;
        this.register(this);
        // Registration comes before init, which looks up the main menu manager through
        // getLocalReference.
        init();
    }

    /**
     * Constructor of ToolbarManager with given name of ToolbarManager in Autolayout mode, no other parameters are
     * needed.
     * 
     * @param parentModule - the Module Manager module.
     * @param moduleName - the name of the module(toolbar module) in Autolayout mode, use to identify the module to
     *            user.
     * @exception ModuleManagementException - this exception is throed when the constructor of BaseModule failed.
     */
    public ToolbarManager(ModuleManager parentModule, String moduleName) throws ModuleManagementException {
        // In Autolayout mode the ORB, module ID and config path are passed as null.
        this(parentModule, null, null, null, moduleName);
    }

    /**
     * init the toolbar.
     * 
     */
    public void init() {

        customizeMenuItem = new JMenuItem(res.getString("ToolbarManager_Customize_")); //$NON-NLS-1$
        customizeMenuItem.setMnemonic('C');
        customizeMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                launchCustomizeDialog();
            }
        });

        // With a null layout, updateToolbars sets every bound by hand. The resize listener below
        // reruns it so rows rewrap when the width changes.
        toolbar.setLayout(null);

        // set the minimal size of the toolbar.
        toolbar.setMinimumSize(new Dimension(MIN_WIDTH, PREFER_HEIGHT));

        // set the maximal size of the toolbar.
        toolbar.setMaximumSize(new Dimension(MAX_WIDTH, MAX_HEIGHT));

        toolbar.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent event) {
                updateToolbars();
            }
        });

        MouseAdapter mouseAdapter = new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {

                // Right button only, and only while setPopupMenuEnable has not turned it off.
                if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0 && showPopupMenuEnable) {
                    JPopupMenu popupMenu = getPopupMenu();
                    if (popupMenu != null) {

                        ScreenToolKit.showPopupMenu(popupMenu, event);
                    }
                }

            }
        };
        toolbar.addMouseListener(mouseAdapter);

        MenuManager mm = null;
        try {
            mm = (MenuManager)this.getLocalReference("mainmenumanager");
        }
        catch (ModuleManagementException e) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ToolbarManager", "init", "get MenuManager Exception ");
            DebugTracer.trace(e);
        }
        // The same listener goes on the main menu, so a right click there also shows the toolbar
        // popup. If the menu manager cannot be found, only the toolbar gets it.
        if (mm != null) {
            mm.addMouseListener(mouseAdapter);
        }
    }

    /**
     * Reinitialize the toolbar. <BR>
     * 1> reinitialize the base module information. <BR>
     * 2> load toolbars form main toolbar and the toolbar of extension mudule. <BR>
     * 
     * @see BaseModule#reinitialize
     */
    public void reinitialize() {
        super.reinitialize();

        // reinitialize the main toolbar.
        loadToolbarButtonGroups("conf/mainfrm/toolbar", MAINTOOL_GROUPSET_NAME);

        // Extension toolbars load after the main one, so groups with the main set ID merge into it
        // instead of forming a set of their own. Each path is built as conf/<ext>/toolbar.
        if (Main.extPaths != null) {
            for (int i = 0; i < Main.extPaths.length; i++) {
                loadDynamicToolbarGroup(new StringBuffer("conf/").append(Main.extPaths[i]).append("/toolbar").toString(),
                    MAINTOOL_GROUPSET_NAME);
            }
        }
    }

    /**
     * load the toolbar groups intto ToolGroupSets.
     * 
     * @param urlpath -the config path
     * @param setID -the ID of the ToolGroupSet
     * @return boolean - if load ToolGroupSet successfully, return true, otherwise return false.
     */
    public boolean loadToolbarButtonGroups(String urlpath, String setID) {

        // the ToolGroupSet has already been loaded, at this situation return false.
        if (getToolGroupSet(setID) != null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ToolbarManager", "loadToolbarButtonGroups",
                "the tool bar group set have been loaded, group set id : " + setID);
            return false;
        }

        ToolGroupSet toolGrops = UIObjMng.getInstance().getToolGroupSet(urlpath, setID);

        if (toolGrops == null) {
            return false;
        }

        // add the ToolGroupSet into CommandManager.
        CommandManager.getInstance().addToolGroupSet(toolGrops, FrameworkCommandProcessor.getInstance());

        // The set is inserted by serial number after being registered with CommandManager, then
        // laid out.
        addToolGroupSet(toolGrops);
        updateToolbarSafely();

        return true;
    }

    /**
     * unLoad the ToolGroupSet which indicated by id from the ToolbarManager.
     * 
     * @param setID -the ID of the ToolGroupSet to be removed from the ToolbarManager.
     * @return boolean - if remove successfully, return true, otherwise return false.
     */
    public boolean unloadToolbarButtonGroups(String setID) {
        ToolGroupSet toRemove = getToolGroupSet(setID);
        if (toRemove == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ToolbarManager", "unloadToolbarButtonGroups",
                "Can't get toolGroupSet: " + setID);
            return false;
        }

        // remove the toolGroupSet from toolGroupSetVct.
        toolGroupSetVct.remove(toRemove);

        toolGroupSetVct.trimToSize();

        updateToolbars();
        return true;
    }

    /**
     * store the customized toolbar setting to Context.
     * 
     * @return boolean - store the toolbar settings of all the matained ToolGroupSet of the toolbar to the Context.
     */
    public boolean storeToolbarSetting() {
        // store the setting of all the matained ToolGroupSet(s) of the toolbar to Context.
        if (toolGroupSetVct.size() > 0) {

            Enumeration iterator = toolGroupSetVct.elements();
            ToolGroupSet toolGroupSet = null;
            while (iterator.hasMoreElements()) {
                toolGroupSet = (ToolGroupSet)iterator.nextElement();
                toolGroupSet.saveToolGroupSetSetting();
            }
        }

        // Sets merged by loadDynamicToolbarGroup are saved as well; sets from loadToolbarGroupsExt
        // are never saved.
        if (dynamicToolbarGoups.size() > 0) {
            Enumeration iterator = dynamicToolbarGoups.elements();
            ToolGroupSet toolGrpSet = null;
            while (iterator.hasMoreElements()) {
                toolGrpSet = (ToolGroupSet)iterator.nextElement();
                toolGrpSet.saveToolGroupSetSetting();
            }
        }
        // Always returns true.
        return true;
    }

    /**
     * set the visible status of the ToolbarButton.
     * 
     * @param b - true -- visible; false -- invisible.
     * @param groupID - the ID of the ToolGroup which the toolbar button resides.
     * @param buttonID - the ID of the button to be set.
     * @param setID - the ID of the ToolGroupSet where the toolbar resides.
     * @return boolean - if the ToolbarButton be considered, return true, otherwise return false.
     */
    public boolean showToolbarButton(boolean b, java.lang.String groupID, java.lang.String buttonID, String setID) {
        AbstractButton button = getToolBarButton(setID, groupID, buttonID);

        if (button == null) {
            return false;
        }

        // Only the button's selected state changes; the toolbar is revalidated, but groups are not
        // re-laid out.
        button.setSelected(b);
        toolbar.validate();
        toolbar.repaint();

        return true;
    }

    /**
     * show a ToolGroup.
     * 
     * @param b - true -- visible; false -- invisbile.
     * @param groupID - the ID of ToolGroup which indicate the group to be set.
     * @param setID - the ID of the ToolGroupSet where the toolbar resides.
     * @return boolean - if the ToolGroup be consided, return true, otherwise return false.
     */
    public boolean showToolbarButtonGroup(boolean b, String groupID, String setID) {
        ToolGroup group = getToolGroup(setID, groupID);

        if (group == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ToolbarManager", "showToolbarButtonGroup",
                "Can't get toolGroup: " + groupID);
            return false;
        }

        // here must use toolGroup.setUserSelected(), not use toolGroup.setSelected().
        group.setUserSelected(b);

        // The change is not stored here, unlike a toggle from the popup menu, which also calls
        // storeToolbarSetting.
        updateToolbars();
        return true;
    }

    /**
     * set the toolbar button state.
     * 
     * @param setID - the ID of the ToolGroupSet witch the toolbar button reside.
     * @param groupID - the ID of the ToolGroup.
     * @param buttonID - the ID of the button.
     * @param stateName - the name of the state to be set.
     * @param stateValue - the value of the state.
     * @return boolean - if the ToolbarButton be considered, return true, otherwise return false.
     */
    public boolean setToolbarButtonState(String setID, String groupID, String buttonID, String stateName,
        String stateValue) {
        ToolBarButton button = getToolBarButton(setID, groupID, buttonID);

        if (button != null) {
            return button.setState(stateName, stateValue);
        }
        return false;
    }

    /**
     * update the layout of the toolbars.
     * 
     * @return boolean - if success, return true, otherwise return false.
     * @see ToolbarManager#loadToolbarButtonGroups
     */
    public boolean updateToolbars() {
        // To implement a simple Flow Layout to organize all the ToobarGroups in the Toolbar.
        int index;
        final int hp = 0; // the horizontal gap
        final int vp = 2; // the vertical gap
        int xpos = hp;
        int ypos = vp;
        int rowCurWidth = hp + hp;
        int rowMaxHeight = 0;
        Component pColLastComp = null;

        toolbar.removeAll();
        rightPanel.removeAll();

        Container parent;
        parent = toolbar.getParent();
        // The usable width comes from the parent minus its insets, so the toolbar must already be
        // inside a container whenever this runs. That includes the calls from clear and from the
        // resize listener.
        int nToolbarWidth = parent.getWidth() - parent.getInsets().left - parent.getInsets().right;

        if (toolGroupSetVct.size() > 0) {
            Enumeration iterator = toolGroupSetVct.elements();
            ToolGroupSet toolGroupSet = null;
            ToolGroup toolGroup = null;
            while (iterator.hasMoreElements()) {
                toolGroupSet = (ToolGroupSet)iterator.nextElement();

                int nGroupCount = toolGroupSet.getToolGroupCount();

                // create toolbars
                for (index = 0; index < nGroupCount; index++) {
                    toolGroup = toolGroupSet.getToolGroup(index);
                    if (isToolGroupHaveSelected(toolGroup)) {

                        // Every group with a visible button is added. Only groups that are
                        // themselves visible get bounds and take part in wrapping and separator
                        // thinning.
                        toolbar.add(toolGroup);
                        if (toolGroup.isVisible()) {
                            // Passing the last component across groups thins separators over the
                            // whole toolbar, not per group.
                            pColLastComp = separatorUpdate(toolGroup, pColLastComp);

                            int nWidth = toolGroup.getPreferredSize().width;
                            int nHeight = toolGroup.getPreferredSize().height;
                            // Each group is placed 2 pixels narrower than its preferred width. A
                            // group preferring 52 gets bounds 50 wide, and the next group starts
                            // 50 pixels further right.
                            nWidth -= 2;
                            // Groups are placed by hand in rows, with no horizontal gap (hp = 0)
                            // and 2 pixels between rows (vp = 2). A group starts a new row when it
                            // would reach or pass the usable width. With a 100-pixel toolbar, two
                            // groups 50 wide take two rows: 0 + 50 < 100 places the first, and 50
                            // + 50 >= 100 wraps the second.
                            if (rowCurWidth + nWidth >= nToolbarWidth) { // new row
                                rowCurWidth = hp;
                                xpos = hp;
                                ypos += rowMaxHeight + vp;
                                rowMaxHeight = 0;
                            }

                            toolGroup.setBounds(xpos, ypos, nWidth, nHeight);

                            rowCurWidth = rowCurWidth + nWidth + hp;
                            xpos = xpos + nWidth + hp;
                            rowMaxHeight = rowMaxHeight > nHeight ? rowMaxHeight : nHeight;
                        }
                    }
                }
            }

        }

        // add the buttons which do not be added to customized tool bar.
        if (((MDIFrame)FrameworkUtilities.getMainFrame()).isMDI() && uncustimizedToolbar.size() > 0) {

            Enumeration iterator = uncustimizedToolbar.elements();

            ToolGroupSet toolGroupSet = null;
            ToolGroup toolGroup = null;
            while (iterator.hasMoreElements()) {
                toolGroupSet = (ToolGroupSet)iterator.nextElement();
                int nGroupCount = toolGroupSet.getToolGroupCount();

                for (index = 0; index < nGroupCount; index++) {
                    toolGroup = toolGroupSet.getToolGroup(index);
                    if (isToolGroupHaveSelected(toolGroup)) {

                        toolbar.add(toolGroup);
                        if (toolGroup.isVisible()) {
                            pColLastComp = separatorUpdate(toolGroup, pColLastComp);
                            int nWidth = toolGroup.getPreferredSize().width;
                            int nHeight = toolGroup.getPreferredSize().height;
                            nWidth -= 2;
                            if (rowCurWidth + nWidth >= nToolbarWidth) { // new row
                                rowCurWidth = hp;
                                xpos = hp;
                                ypos += rowMaxHeight + vp;
                                rowMaxHeight = 0;
                            }
                            toolGroup.setBounds(xpos, ypos, nWidth, nHeight);

                            rowCurWidth = rowCurWidth + nWidth + hp;
                            xpos = xpos + nWidth + hp;
                            rowMaxHeight = rowMaxHeight > nHeight ? rowMaxHeight : nHeight;
                        }
                    }
                }
            }
        }

        // the last component can't be separator.
        if (pColLastComp != null && pColLastComp instanceof IVSeparator) {
            // separatorUpdate can end on a visible separator. Only here, after all groups, is it
            // known to be the last one.
            pColLastComp.setVisible(false);
            pColLastComp = null;
        }

        // Update the JComponent on toolbar corner;
        if (toolbarPanels.size() > 0) {

            JPanel comp = null;

            Iterator iter = toolbarPanels.iterator();

            while (iter.hasNext()) {
                comp = (JPanel)iter.next();

                rightPanel.add(comp);
            }
            toolbar.add(rightPanel);
            int nWidth = rightPanel.getPreferredSize().width;
            int nHeight = rightPanel.getPreferredSize().height;
            nWidth -= 2;
            if (rowCurWidth + nWidth >= nToolbarWidth) { // new row
                ypos += rowMaxHeight + vp;
                rowMaxHeight = 0;
            }

            // Corner panels are right-aligned. With a 600-pixel toolbar and rightPanel preferring
            // 122, it gets width 120 at x = 480. If it does not fit after the groups on the
            // current row, it moves down a row and stays at the right edge.
            xpos = nToolbarWidth - hp - nWidth;
            rightPanel.setBounds(xpos, ypos, nWidth, nHeight);

            rowCurWidth = rowCurWidth + nWidth + hp;
            xpos = xpos + nWidth + hp;
            rowMaxHeight = rowMaxHeight > nHeight ? rowMaxHeight : nHeight;

            // Once corner panels exist, the last row is at least PREFER_HEIGHT (25) high, even
            // when the panels are shorter.
            rowMaxHeight = PREFER_HEIGHT > rowMaxHeight ? PREFER_HEIGHT : rowMaxHeight;

        }

        // Nothing has been placed on the toolbar, keep it minimal.
        if (rowMaxHeight == 0) {
            // rowMaxHeight stays 0 only when no visible group was placed and no corner panel
            // exists. The toolbar then shrinks to 2 pixels rather than keeping an empty row.
            toolbar.setPreferredSize(new Dimension(nToolbarWidth, 2));
        }
        else {
            // The height covers the top gap, every row, the bottom gap and one extra pixel. One
            // row 25 high gives 2 + 25 + 2 + 1 = 30. A second row of 25 starts at ypos 29 and
            // gives 57.
            int preferHeight = ypos + rowMaxHeight + vp + 1;
            toolbar.setPreferredSize(new Dimension(nToolbarWidth, preferHeight));
        }

        // Layout failures are traced and reported as false instead of being thrown to the caller.
        try {
            toolbar.validate();
            toolbar.repaint();
            toolbar.getParent().doLayout();
            toolbar.getParent().validate();
        }
        catch (Exception e) {
            DebugTracer.trace(e);
            return false;
        }
        return true;
    }

    private void updateToolbarSafely() {
        // Lays out at once on the event dispatch thread. From any other thread the layout is
        // queued with invokeLater, so it has not happened yet when the load methods return true.
        if (SwingUtilities.isEventDispatchThread()) {
            updateToolbars();
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateToolbars();
                }
            });
        }
    }

    /**
     * @param pCurrentToolGroup - new
     * @param pLastToolGroup - old
     * @return last visible separator component in the toolbar.
     */
    private Component separatorUpdate(ToolGroup pCurrentToolGroup, Component pLastToolGroup) {

        // Walks the group's components in order, carrying the last visible component seen so far,
        // possibly from an earlier group. A leading separator is hidden, and so is a separator
        // right after a visible separator. A hidden separator is shown again when the last visible
        // component is not a separator. Returns the last visible component of any kind, or null
        // while nothing visible has been met. A null group returns null, so the next group's first
        // component is treated as leading.
        if (null == pCurrentToolGroup) {
            return null;
        }
        int index;

        // Update the component: "Separator", if there are too much separator.
        Component pLastCurComp = pLastToolGroup;

        for (index = 0; index < pCurrentToolGroup.getButtonCount(); index++) {

            if (pCurrentToolGroup.getComponent(index).isVisible()) {
                if (null == pLastCurComp) {
                    pLastCurComp = pCurrentToolGroup.getComponent(index);
                    if (pLastCurComp instanceof IVSeparator) {
                        // The first component of toolbar can't be separator.
                        pLastCurComp.setVisible(false);
                        pLastCurComp = null;
                    }
                }
                else {
                    if (pLastCurComp instanceof IVSeparator
                        && pCurrentToolGroup.getComponent(index) instanceof IVSeparator) {
                        pCurrentToolGroup.getComponent(index).setVisible(false);

                    }
                    else {
                        pLastCurComp = pCurrentToolGroup.getComponent(index);
                    }
                }
            }

            else if (pLastCurComp != null && pCurrentToolGroup.getComponent(index) instanceof IVSeparator
                && !(pLastCurComp instanceof IVSeparator)) {
                // Show the separator, this situation may happen if one button of
                // another ToolGroup has been set to be visible. The separator has been set to non-visible.
                pCurrentToolGroup.getComponent(index).setVisible(true);
                // The re-shown separator becomes the last component, so a visible separator right
                // after it in the same run gets hidden.
                pLastCurComp = pCurrentToolGroup.getComponent(index);
            }
        }
        return pLastCurComp;
    }

    /**
     * Whether there is a visible and not separate button in the pToolGroup.
     * 
     * @param pToolGroup ToolGroup which want to check.
     * @return pToolGroup has button
     */
    private boolean isToolGroupHaveSelected(ToolGroup pToolGroup) {
        // A null group, or one whose only visible components are separators, counts as empty and
        // is left off the toolbar.
        int index;
        if (null != pToolGroup) {
            for (index = 0; index < pToolGroup.getButtonCount(); index++) {
                if (pToolGroup.getComponent(index).isVisible()
                    && !(pToolGroup.getComponent(index) instanceof IVSeparator)) {
                    return true;
                    // there is a visible button(not separator)
                }
            }
        }
        return false;
    }

    /**
     * Show a dialog for customization.
     */
    public void launchCustomizeDialog() {
        Component comp = null;
        CustomizeDialog dlg = null;
        if (comp == null) {
            comp = toolbar;
            // Climbs to the nearest Frame ancestor. Without one, comp ends at the topmost
            // container, the cast below throws ClassCastException, and the catch falls back to the
            // main frame.
            while (comp.getParent() != null && !(comp instanceof Frame)) {
                comp = comp.getParent();
            }
        }
        try {
            dlg = new CustomizeDialog((Frame)comp, res.getString("ToolbarManager_KEY"), res
                .getString("ToolbarManager_KEY1"), res.getString("ToolbarManager_KEY2"),
                getToolGroupSelectObjects(), this);
        }
        catch (Exception e) {
            dlg = new CustomizeDialog(FrameworkUtilities.getMainFrame(), res.getString("ToolbarManager_KEY"), res
                .getString("ToolbarManager_KEY1"), res.getString("ToolbarManager_KEY2"),
                getToolGroupSelectObjects(), this);
        }
        dlg.show();
    }

    /**
     * Get the vector contain some selectObject of toolGroup.
     * 
     * @return SelectObjectVector - the vector containing the select state for the objects.
     * @see #getToolGroupSet(String setID)
     */
    private SelectObjectVector getToolGroupSelectObjects() {

        // Only customizable sets feed the dialog; null groups are skipped with a trace.
        SelectObjectVector selObjVector = new SelectObjectVector();

        if (toolGroupSetVct.size() <= 0) {
            return selObjVector;
        }

        ToolGroupSet toolGroupSet = null;
        ToolGroup toolGroup = null;

        Enumeration iterator = toolGroupSetVct.elements();
        while (iterator.hasMoreElements()) {
            toolGroupSet = (ToolGroupSet)iterator.nextElement();

            int nGroupCount = toolGroupSet.getToolGroupCount();
            for (int i = 0; i < nGroupCount; i++) {
                toolGroup = toolGroupSet.getToolGroup(i);
                if (toolGroup == null) {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ToolbarManager", "getToolGroupSelectObjects()",
                        "The toolGroup which get from ToolGroupSet is null! ");
                    continue;
                }
                selObjVector.add(new ToolGroupSelectObject(toolGroup));
            }
        }

        return selObjVector;
    }

    /**
     * get the toolbar.
     * 
     * @return JPanel - the toolbar.
     */
    public JPanel getToolbar() {
        return toolbar;
    }

    /**
     * Get a ToolGroupSet
     * 
     * @param setId ID of ToolGroupSet want to get
     * @return ToolGroupSet
     */
    public ToolGroupSet getToolGroupSet(String setId) {
        if (toolGroupSetVct.size() <= 0 && uncustimizedToolbar.size() <= 0) {
            return null;
        }

        // A null ID finds nothing. Customizable sets are searched before uncustimizedToolbar, so
        // an ID present in both returns the customizable one.
        if (setId == null) {
            return null;
        }

        ToolGroupSet toolGroupSet = null;

        Enumeration iterator = toolGroupSetVct.elements();

        while (iterator.hasMoreElements()) {
            toolGroupSet = (ToolGroupSet)iterator.nextElement();
            if (setId.equals(toolGroupSet.getID())) {
                return toolGroupSet;
            }
        }

        iterator = uncustimizedToolbar.elements();

        while (iterator.hasMoreElements()) {
            toolGroupSet = (ToolGroupSet)iterator.nextElement();
            if (setId.equals(toolGroupSet.getID())) {
                return toolGroupSet;
            }
        }

        return null;
    }

    /**
     * get the ToolGroup in the ToolGroupSet.
     * 
     * @param setID - the ID of the ToolGroupSet to which the ToolGroup to be got resides.
     * @param groupID - the ID of the ToolGroup to be got.
     * @return ToolGroup - the wanted ToolGroup of the specified ToolGroupSet, if can not get it, return null.
     */
    public ToolGroup getToolGroup(String setID, String groupID) {

        ToolGroupSet tgSet = getToolGroupSet(setID);

        if (tgSet == null) {
            return null;
        }

        return tgSet.getToolGroup(groupID);

    }

    /**
     * @param setID -the ID of the ToolGroupSet to which the button belongs.
     * @param groupID -the ID of the ToolGroup to which the button belongs.
     * @param buttonID -the ID of button
     * @return ToolBarButton - get the ToolBarButton by given ToolGroupSet ID, ToolGroup ID and Button ID.
     * @see #getToolGroup(String,String)
     */
    public ToolBarButton getToolBarButton(String setID, String groupID, String buttonID) {

        ToolGroup grp = getToolGroup(setID, groupID);
        if (grp == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ToolbarManager", "getToolBarButton",
                "Can't get toolGroup: " + groupID);
            return null;
        }
        Component oper = grp.getButton(buttonID);

        // Null is also returned when the ID finds no component, or finds one that is not a
        // ToolBarButton.
        if (oper instanceof ToolBarButton) {
            return (ToolBarButton)oper;
        }
        return null;
    }

    /**
     * To return the private member <code>toolGroupSetVct<code>;
     * 
     * @return Vector - the vector of contained toolGroup Set.
     */
    public Vector getToolGroupSetVct() {
        // Returns the live vector, not a copy; changes made through it show up at the next
        // updateToolbars.
        return toolGroupSetVct;
    }

    /**
     * get the popupMenu.
     * 
     * @return JPopupMenu - the popup menu of the toolbar..
     * @see JMenu
     */
    public JPopupMenu getPopupMenu() {
        // With no customizable sets there is no popup at all, so the Customize item cannot be
        // reached from it.
        if (toolGroupSetVct.size() <= 0) {
            return null;
        }

        JPopupMenu menu = new JPopupMenu();

        ToolGroupSet toolGroupSet = null;
        ToolGroup toolGroup = null;

        // one check box item per ToolGroup, toggling the visibility of that group.
        Enumeration iterator = toolGroupSetVct.elements();
        while (iterator.hasMoreElements()) {
            toolGroupSet = (ToolGroupSet)iterator.nextElement();
            int nGroupCount = toolGroupSet.getToolGroupCount();
            for (int i = 0; i < nGroupCount; i++) {
                toolGroup = toolGroupSet.getToolGroup(i);
                menu.add(new ToolGroupMenuItem(this, toolGroup));
            }
        }

        // The single customizeMenuItem is moved into each new menu, since a Swing component has
        // only one parent.
        if (customizeMenuItem != null) {
            menu.add(new JSeparator());
            menu.add(customizeMenuItem);
        }

        return menu;
    }

    /**
     * Release all resource used by this groupset. It also free the hard reference of some referenced object which can
     * not be gc by the VM.
     */
    public void clear() {
        super.clear();
        uncustimizedToolbar.removeAllElements();

        dynamicToolbarGoups.removeAllElements();

        toolGroupSetVct.removeAllElements();
        toolbar.removeAll();

        toolbarPanels.removeAllElements();

        // Laying out after everything is emptied leaves the toolbar 2 pixels high.
        updateToolbars();
    }

    /**
     * Return the name of the module.
     * 
     * @return moduleName - the name of the module.
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Returns the RemoteDataShare of the specified module.
     * 
     * @param moduleID The uniue name of specified module.
     * @return the RemoteDataShare.
     * @see DataShareInterface;
     */
    public DataShareInterface getRemoteDataShare(String moduleID) {
        // No implement of this method.
        return null;
    }

    /**
     * Check box item bound to one ToolGroup. Its state is taken from the group's user selection
     * only when created; getPopupMenu builds fresh items each time.
     */
    private static class ToolGroupMenuItem extends JCheckBoxMenuItem {
        private ToolGroup toolGroup;

        private final ToolbarManager toolbarManager;

        public ToolGroupMenuItem(ToolbarManager toolbarManager, ToolGroup toolGroup) {
            super();
            this.toolbarManager = toolbarManager;

            this.toolGroup = null;
            this.toolGroup = toolGroup;
            setText(toolGroup.getName());
            setState(toolGroup.isUserSelected());
        }

        /**
         * super.doClick toggles the check state first, so isSelected already holds the new value.
         * The change is then laid out and stored at once.
         */
        public void doClick(int pressTime) {
            super.doClick(pressTime);
            toolGroup.setUserSelected(isSelected());
            toolbarManager.updateToolbars();
            toolbarManager.storeToolbarSetting();
        }
    }

    /**
     * load the dynamic ToolGroup to the ToolGroupSet whose ID is setID.
     * 
     * @param filePath - the ini file which the new toolbar resides.
     * @param setID - the ID of the tool group set which wane to load the toolgroup.
     * @return boolean -if success, return true, otherwise return false.
     */
    public boolean loadDynamicToolbarGroup(String filePath, String setID) {
        ToolGroupSet toolGroupSet = UIObjMng.getInstance().getToolGroupSet(filePath, setID);
        if (toolGroupSet == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ToolbarManager", "loadDynamicToolbarGroup",
                "Can't get toolGroupSet: " + setID);
            return false;
        }

        // add the ToolGroupSet into CommandManager.
        CommandManager.getInstance().addToolGroupSet(toolGroupSet, FrameworkCommandProcessor.getInstance());

        // Unlike loadToolbarButtonGroups, there is no duplicate check here: an already loaded set
        // ID means merge. The loaded set is kept in dynamicToolbarGoups only so
        // storeToolbarSetting also saves its settings.
        ToolGroupSet setIteration = getToolGroupSet(setID);
        if (setIteration != null) {
            // add every toolGroup of the new toolGroupSet into the already loaded one.
            int nGroupCount = toolGroupSet.getToolGroupCount();

            for (int index = 0; index < nGroupCount; index++) {
                // get the toolGroup from toolGroupSet.
                ToolGroup toAdd = toolGroupSet.getToolGroup(index);

                setIteration.addToolGroup(toAdd);
            }
            // remember this ToolGroupSet.
            dynamicToolbarGoups.add(toolGroupSet);

        }
        else {
            // can't find the ToolGroupSet whose name is the same to that of the specified setID,
            // at this case, we consider the toolGroupSet is a new ToolGroupSet and we add it to
            // the toolGroupSetVct.
            addToolGroupSet(toolGroupSet);
        }

        updateToolbarSafely();

        return true;
    }

    /**
     * The set is kept in uncustimizedToolbar, so it is missing from the popup menu, the customize
     * dialog and storeToolbarSetting, and it shows only in MDI mode. Returns false when
     * getToolGroupSet already finds the ID.
     */
    public boolean loadToolbarGroupsExt(String urlpath, String setID) {
        if (getToolGroupSet(setID) != null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ToolbarManager", "loadToolbarGroupsExt", setID
                + " had been loaded.");
            return false;
        }

        ToolGroupSet toolGroupSet = UIObjMng.getInstance().getToolGroupSet(urlpath, setID);
        if (toolGroupSet == null) {
            return false;
        }

        // add the ToolGroupSet into CommandManager.
        CommandManager.getInstance().addToolGroupSet(toolGroupSet, FrameworkCommandProcessor.getInstance());

        uncustimizedToolbar.add(toolGroupSet);
        toolGroupSetVct.trimToSize();
        updateToolbarSafely();

        return true;
    }

    public boolean unLoadToolbarGroupsExt(String setID) {
        boolean ret = false;
        int count = uncustimizedToolbar.size();
        for (int i = 0; i < count; i++) {
            ToolGroupSet toolGroupSet = (ToolGroupSet)uncustimizedToolbar.elementAt(i);
            // Only the first set with the ID is removed; the loop stops right after, so shifted
            // indices are never read. Every set in uncustimizedToolbar must have a non-null ID.
            if (toolGroupSet.getID().equals(setID)) {
                uncustimizedToolbar.removeElementAt(i);

                int nToolGroupCount = toolGroupSet.getToolGroupCount();

                for (int k = 0; k < nToolGroupCount; k++) {
                    ToolGroup toolgroup = toolGroupSet.getToolGroup(k);
                    toolbar.remove(toolgroup);

                }
                updateToolbars();
                toolbar.validate();
                toolbar.repaint();
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * add a panel to the end of the toolbar. this method will put the panel to the tailing end of the toolbar.
     * 
     * @param panel -Component being added.
     */
    public void addToolbarPanel(JPanel panel) {
        // Panels appear in insertion order inside rightPanel, which lines them up right-aligned
        // with a 2-pixel gap.
        toolbarPanels.addElement(panel);
        updateToolbarSafely();
    }

    /**
     * remove a ui-component from the end of the toolbar.
     * 
     * @param panel -object to be removed from the toolbar
     * @see JPanel
     */
    public void removeToolbarPanel(JPanel panel) {
        toolbarPanels.remove(panel);
        updateToolbars();
    }

    private void addToolGroupSet(ToolGroupSet toolGroupSet) {

        int nSerialNumber = toolGroupSet.getSerialNumber();
        if (nSerialNumber != NO_SERIAL_NUMBER) {
            // find the ToolGroupSetVct where the toolGroupSet shall be placed.
            int nPos = getToolGroupSetPos(nSerialNumber);

            // nPos equals the size when no set with a greater number exists, so the set is
            // appended.
            if (nPos < toolGroupSetVct.size()) {
                toolGroupSetVct.insertElementAt(toolGroupSet, nPos);
            }
            else {
                toolGroupSetVct.add(toolGroupSet);
            }
        }
        else {
            toolGroupSetVct.add(toolGroupSet);
        }

        toolGroupSetVct.trimToSize();
    }

    // returns the index of the first ToolGroupSet whose serial number is greater than the given one.
    private int getToolGroupSetPos(int toolGroupSetId) {

        // Sets without a serial number are skipped, and a set with an equal number lands after the
        // existing ones. With serials [1, -1, 3], a new 2 gets position 2, before 3. A new 5 gets
        // 3, the size, which addToolGroupSet turns into an append.
        int nCount = toolGroupSetVct.size();
        int nPos = 0;
        int nCurSetId;
        ToolGroupSet toolGroupSet = null;

        for (nPos = 0; nPos < nCount; nPos++) {
            // get the Serial number of the ToolGroupSet
            toolGroupSet = (ToolGroupSet)toolGroupSetVct.elementAt(nPos);
            nCurSetId = toolGroupSet.getSerialNumber();

            if (nCurSetId == -1) {
                continue;
            }
            else if (nCurSetId > toolGroupSetId) {
                return nPos;
            }
        }

        return nPos;

    }

    /**
     * Applies to right clicks on both the toolbar and the main menu.
     */
    public void setPopupMenuEnable(boolean is) {
        showPopupMenuEnable = is;
    }
}
