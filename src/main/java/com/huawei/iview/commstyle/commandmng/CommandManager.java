/*
 * Enables or disables Swing buttons, menu items and toolbar buttons according to per-command
 * security rules, and runs the commands they fire. One shared instance builds securityDesc at
 * construction by merging command descriptions from a security style file and the lists it names;
 * later load and unload calls add or remove lists. Registering a button wraps it in a
 * CommandSource from the installed factory, attaches a processor and sets its enabled state from
 * the command's security level. The setSecurityInfo, isMoi… and securityInfoCheck families walk
 * menus, popups and toolbars, checking rights through a SecurityService fetched from the main
 * frame. invoke reads a command's actionType and then calls a processor method, a named class
 * method, a cross-module method or an external process.
 */
package com.huawei.iview.commstyle.commandmng;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.MenuSet;
import com.huawei.iview.commstyle.commini.ToolGroupSet;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.util.FrameworkGlobalInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ReflectionUtilities;
import com.huawei.iview.util.TypeConverter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.MenuElement;

public class CommandManager implements CommandSourceFactory{
    /**
     * Security service fetched on the first checkMoiRelated or checkMoiNotRelated call and reused
     * after that. securityInfoCheck(String) does its own lookup each time and never fills this
     * field.
     */
    SecurityService securityModule = null;
    
    /**
     * Shared instance created by the first getInstance call. It stays null if the constructor
     * threw, so the next getInstance call tries again.
     */
    static CommandManager instance = null;

    public static final int ENABLE = 1;

    // Security guid description
    private static final int SECURITY_ALWAYS_ALLOWED     = 1;
    /**
     * The four levels a command's "security" parameter is parsed into. The switches in the private
     * securityInfoCheck, setSecurityInfo and checkCommandAreaDesc treat any other number as not
     * allowed.
     */
    private static final int SECURITY_ALWAYS_NOT_ALLOWED = 0;
    private static final int SECURITY_MOI_RELATED        = 2;
    private static final int SECURITY_MOI_NOT_RELATED    = 3;

    /**
     * Merged command descriptions. Each child is looked up by command name and carries parameters
     * such as security, accessID, actionType and methodName. It is null when the security style
     * file was missing at construction, and stays null until a load call supplies a container.
     */
    private DescContainer securityDesc;
    /**
     * Only "cic" commands use this. It stays null until setModuleManager is called, and while it
     * is null cross invokes are skipped with a trace.
     */
    private ModuleManager moduleManager = null;

    /**
     * Empty parameter-type and argument arrays, shared by the reflective lookups and calls of
     * parameterless command methods.
     */
    private static final Class[] noArg = new Class[0];
    private static final Object[] noArgs = new Object[0];
    private static final Class[] boolArg = new Class[]{Boolean.TYPE};

    /**
     * Creates the CommandSource wrappers in add(AbstractButton, ...). It defaults to this manager,
     * so newCommandSource below is used unless installCommandSourceFactory has replaced it.
     */
    private CommandSourceFactory factory = this;


    /**
     * Returns the single CommandManager instance.
     */
    public static CommandManager getInstance(){
        // The instance is created lazily. If the constructor throws, the exception is traced and
        // instance stays null, so callers can receive null.
        if (instance == null){
            try{
                instance = new CommandManager();
            }
            catch (Exception e){
                DebugTracer.trace(e);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommandManager", "getInstance()", e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Internal class constructor.
     */
    private CommandManager() throws CommandManagerInitializeFailedException{
        // Reads the main security style file. When it cannot be found the constructor returns at
        // once and securityDesc stays null, leaving later loadSecurityCommands calls to supply it.
        CommStyleInfo commonStyleFile = CommStyleManager.getInstance().getCommonStyleFile("conf/security/securityinfo");
        if (commonStyleFile == null){
            return;
        }

        AreaDescContainer areaDescContainer = commonStyleFile.getAreaDescContainer(0); // only the first area is used

        // Use the Default Action List as the main list .
        securityDesc = areaDescContainer.getDescContainer("defaultCommands");

        // Merge the area defined local Action List into the main List.
        DescContainer areaSecurityDescContainer = areaDescContainer.getDescContainer("commandLists");
        // The parameter names in "commandLists" are the names of further containers in the same
        // area. Each one is looked up and merged into securityDesc through rejoinDescContainer. If
        // one list fails, the failure is traced and the loop carries on with the next one.
        if(areaSecurityDescContainer != null){
            int count = areaSecurityDescContainer.getParasItemCount();

            for (int i = 0; i < count ; i++){
                try{
                    String securityFileName = areaSecurityDescContainer.getParasItem(i).getName();
                    DescContainer localSecurityDescContainer = areaDescContainer.getDescContainer(securityFileName);
                    securityDesc.rejoinDescContainer(localSecurityDescContainer);
                }
                catch (Exception e){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "CommandManager", "CommandManager();", e.getMessage());
                }
            }
        }else{
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "CommandManager", "CommandManager();", "commandLists not exist in the area.");
        }

        // Load the external defined ActionList.
        DescContainer externalCommandLists = areaDescContainer.getDescContainer("externalCommandLists");

        // Each sub-container of "externalCommandLists" names another style file (styleFileName)
        // and a list inside it (commandListID). loadSecurityCommands merges that list in, or uses
        // it as securityDesc if nothing is loaded yet. A failing entry is traced and skipped.
        if(externalCommandLists != null){
            int commandListsCount = externalCommandLists.getSubDescCount();
            for (int i = 0; i < commandListsCount ; i++){
                try{
                    DescContainer thisExternalCommandList = externalCommandLists.getDescContainer(i);

                    String securityFileName = thisExternalCommandList.getParasItemValue("styleFileName");
                    String securityListID = thisExternalCommandList.getParasItemValue("commandListID");

                    loadSecurityCommands(securityFileName, securityListID);
                }
                catch (Exception e){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "CommandManager", "CommandManager();", "while loading externalCommandLists error " + e.getMessage());
                }
            }
        }else{
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "CommandManager", "CommandManager();", "externalCommandLists not exist in the area.");
        }
    }

    /**
     * add a <code>AbstractButton</code>'s source to <code>CommandManager</code>.
     */

    public void add(CommandSource abstractButtonCommandSource, ICommandProcessor processor){
        if (processor == null){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "CommandManager", "add", "processor is null," +
                    "ici can not be performed");
        }
        // The processor is set even when null, which is only traced. The button is enabled when
        // the check passes and disabled when it fails.
        abstractButtonCommandSource.setCommandProcessor(processor);
        // securityInfoCheck(String) returns false for a command with no description, so a button
        // whose command is not described ends up disabled as soon as it is registered.
        abstractButtonCommandSource.setEnabled(securityInfoCheck(abstractButtonCommandSource.getCommand()));
    }

    /**
     * return the commandDescriptContainer.
     */
    public DescContainer getCommandDescContainer(String command){
        // Returns the stored description for a single command name. It needs securityDesc to have
        // been loaded first.
        return securityDesc.getDescContainer(command);
    }

    /**
     * add AbstractButton as a command.
     */
    public synchronized void add(AbstractButton abstractButton, ICommandProcessor processor){
        // The source is built through the installed factory.
        CommandSource commandSource = factory.newCommandSource(abstractButton);
        // The method is synchronized, so reading the factory and registering happen under the
        // manager's lock. The CommandSource overload that it calls is not synchronized by itself.
        add(commandSource, processor);
    }

    /**
     * judge whether the security info is ok or not.
     */
    private boolean securityInfoCheck(String actionCommand, String objectClassName, String accessID){
        // Used only by isMoiRelatedChecked. The level selects the check. MOI_RELATED asks the
        // service about the given class and MOI with the command's accessID. MOI_NOT_RELATED
        // passes the class as the application ID, with an empty MOI ID. A missing or non-numeric
        // security value makes Integer.valueOf throw inside the try, which yields false, and a
        // missing description also yields false.
        try{
            DescContainer commandDescContainer = securityDesc.getDescContainer(actionCommand);
            if(commandDescContainer != null){
                String security = commandDescContainer.getParasItemValue("security");
                String aaID = commandDescContainer.getParasItemValue("accessID"); //for cmp access ID

                switch(Integer.valueOf(security).intValue()){
                    case SECURITY_ALWAYS_NOT_ALLOWED:
                    return false;
                    case SECURITY_ALWAYS_ALLOWED:
                    return true;
                    case SECURITY_MOI_RELATED:
                    return checkMoiRelated(objectClassName, accessID, aaID);
                    case SECURITY_MOI_NOT_RELATED:
                    return checkMoiNotRelated(objectClassName, "", aaID);
                    default:
                    return false;
                }
            }
            else{
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommandManager", "securityInfoCheck()", "the command desc is null: " + actionCommand);
                return false;
            }
        }
        catch(Exception e){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "CommandManager", "securityInfoCheck()", e.toString() + ' ' + actionCommand);
        }
        return false;
    }

    /**
     * judge whether the security info is ok or not.
     */
    public boolean securityInfoCheck(String actionCommand){
        // Public check used at registration and by securityInfoCheck(AbstractButton). Unlike the
        // private overload, it hands every level except ALWAYS_ALLOWED to
        // SecurityService.checkCommandAreaDesc along with the whole description, so the service
        // decides.
        try{
            DescContainer commandDescContainer = securityDesc.getDescContainer(actionCommand);

            if(commandDescContainer != null){
                try{
                    String security = commandDescContainer.getParasItemValue("security");

                    //判断每个命令安全权限是否是ALWAYS_ALLOWED
                    if (security == null || security.length() ==0)
                    {
                        // A missing or empty level counts as MOI_RELATED. For example, "" becomes
                        // "2" and the service then decides the result.
                        security = Integer.toString(SECURITY_MOI_RELATED);
                    }
                    // Only ALWAYS_ALLOWED returns without contacting the service. For example, "1"
                    // returns true at once, while "0" still goes to checkCommandAreaDesc.
                    if (Integer.valueOf(security).intValue() == SECURITY_ALWAYS_ALLOWED)
                    {
                        return true;
                    }

                    // Get the SecurityService by name.
                    SecurityService securityService = (SecurityService)
                        ((BaseModule)((MDIFrame)FrameworkUtilities.getMainFrame()).
                            getWindowManager()).
                                getReference(FrameworkGlobalInfo.
                            ModuleName.SECURITY_MANAGER_NAME, "");
                    // The service is looked up again on each call instead of using the cached
                    // securityModule. A ModuleManagementException from the lookup returns false
                    // silently, while other errors are traced before returning false.
                    return securityService.checkCommandAreaDesc(commandDescContainer);
                }catch(com.huawei.iview.framework.modulemanagement.ModuleManagementException e){
                    return false;
                }catch(Exception e){
                    DebugTracer.trace(actionCommand);
                    DebugTracer.trace(e);
                    return false;
                }
            }
            else{
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommandManager", "securityInfoCheck()", "the command desc is null: " + actionCommand);
                return false;
            }
        }catch(Exception e){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommandManager", "securityInfoCheck()", e.toString() + ' ' + actionCommand);
        }
        return false;
    }

    /**
     *  Sets the AbstractButton's security information.
     */
    public void setSecurityInfo(AbstractButton abstractButton, String moiClassName,
        String moiID, String fmID){
        // Enables the button only when the service grants fmID for this class and MOI. The command
        // description attached to the button's action command is not consulted.
        abstractButton.setEnabled(checkMoiRelated(moiClassName, moiID, fmID));
    }

    /**
     *  Sets the AbstractButton's security information.
     */
    public void setSecurityInfo(AbstractButton abstractButton, String moiClassName,
        String[] moiIDs, String fmID){
        boolean securityInfoCheckResult = false;

        //依次检查各moiID的AA,若有一个没有则赋值为false,有一个就赋值为true.
        for (int i = 0; i < moiIDs.length; i++)
        {
            // The loop stops at the first refusal, so the button is enabled only if every MOI
            // passes. For example, {pass, fail, pass} stops at the second entry and disables the
            // button.
            securityInfoCheckResult = checkMoiRelated(moiClassName, moiIDs[i], fmID);
            if (!securityInfoCheckResult)
            {
                break;
            }
        }

        //若有moi不满足安全检查条件（或没有moi），则按钮变为不可用状态；否则变为可用状态。
        abstractButton.setEnabled(securityInfoCheckResult);
    }

    /**
     *  Sets the AbstractButton's security information.
     */
    public void setSecurityInfo(AbstractButton abstractButton, String[] moiClassNames,
        String[] moiIDs, String fmID){
        boolean securityInfoCheckResult = false;

        //依次检查各moiID的AA,若有一个没有则赋值为false,有一个就赋值为true.
        for (int i = 0; i < moiIDs.length; i++)
        {
            // Class names are read in step with moiIDs, and the loop length comes from moiIDs
            // alone. moiClassNames therefore needs at least as many entries as moiIDs.
            securityInfoCheckResult = checkMoiRelated(moiClassNames[i], moiIDs[i], fmID);
            if (!securityInfoCheckResult)
            {
                break;
            }
        }

        //若有moi不满足安全检查条件（或没有moi），则按钮变为不可用状态；否则变为可用状态。
        abstractButton.setEnabled(securityInfoCheckResult);
    }

    /**
     * Class objects looked up by name on first use and cached in these static fields.
     * setSecurityInfo uses integerClass and acceptCommand uses actionEventClass.
     */
    private static Class integerClass;

    private static Class actionEventClass;

    /**
     *  Sets the AbstractButton's security information.
     */
    public void setSecurityInfo(AbstractButton abstractButton, String moiClassName, String moiID){
        // The button's current enabled state is the starting result. A MOI_NOT_RELATED command
        // therefore keeps the state that add() gave it at registration.
        boolean result = abstractButton.isEnabled();

        //from the command manager to get the security flag.
        DescContainer commandDescContainer = securityDesc == null ? null : securityDesc.getDescContainer(abstractButton.getActionCommand());
        // Without a description, or with no securityDesc loaded, the button is enabled.
        // securityInfoCheck(String) does the opposite and disables commands it does not know.
        if(commandDescContainer == null){
            abstractButton.setEnabled(true);
            return;
        }

        String security = commandDescContainer.getParasItemValue("security");

        // A null security value leaves the starting state unchanged.
        if (security != null){
            // TypeConverter.getParameter turns the text into an Integer, with ALWAYS_NOT_ALLOWED
            // passed as the default argument. The switch then unboxes the result.
            switch((Integer)TypeConverter.getParameter(security, integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer")), new Integer(SECURITY_ALWAYS_NOT_ALLOWED))){
                case SECURITY_ALWAYS_NOT_ALLOWED:
                    result = false;
                break;

                case SECURITY_ALWAYS_ALLOWED:
                    result = true;
                break;

                case SECURITY_MOI_RELATED:
                    // An empty moiClassName falls back to the description's objectClassName, and
                    // then to socName. Any other value, null included, is used as given.
                    String cn = "";
                    //当未指定类名时，取命令连接区域的类名。
                    if ("".equals(moiClassName)){
                        cn = commandDescContainer.getParasItemValue("objectClassName");
                        if ( cn == null ){
                          cn = commandDescContainer.getParasItemValue("socName");
                        }
                    }
                    else{
                        cn = moiClassName;
                    }
                    String accessID = commandDescContainer.getParasItemValue("accessID");
                    // Without an accessID no rights request can be built, so the button is
                    // disabled.
                    if (accessID == null ){
                        result = false;
                    }else{
                    	result = checkMoiRelated(cn, moiID, accessID);
                    }
                break;

                case SECURITY_MOI_NOT_RELATED:
                    // nothing to do here
                    DebugTracer.
                        trace("app related need not set security operation,it is setted when you first add to command manager.");

                break;
                default:
                    result = false;
            }
        }
        
        abstractButton.setEnabled(result);
    }

    /**
    * Sets the AbstractButton's security information.
    */
    public void setSecurityInfo(AbstractButton abstractButton, String[] moiClassNames, String[] moiIDs){
        // The button is enabled first because the per-MOI call starts from the current state. As a
        // result, a MOI_NOT_RELATED command ends enabled. The loop stops at the first MOI that
        // disables the button, and an empty moiIDs array leaves it enabled.
        abstractButton.setEnabled(true);

        for (int i = 0; i < moiIDs.length; i++){
            String moiClassName = moiClassNames[i];
            String moiID = moiIDs[i];
            setSecurityInfo(abstractButton, moiClassName, moiID);
            if (!abstractButton.isEnabled()){
                break;
            }
        }
    }

    /**
     * Sets the AbstractButton's security information.
     */
    public void setSecurityInfo(AbstractButton abstractButton, String moiClassName, String[] moiIDs){
        // Same pattern as the overload above, with one class name shared by all MOIs. For example,
        // with IDs {a, b} where b is refused, the button ends disabled after b is checked.
        abstractButton.setEnabled(true);

        for (int i = 0; i < moiIDs.length; i++){
            String moiID = moiIDs[i];
            setSecurityInfo(abstractButton, moiClassName, moiID);
            if (!abstractButton.isEnabled()){
                break;
            }
        }
    }

    /**
    * Sets the JMenu's security information.
    */
    public void setSecurityInfoJPopupMenu(JPopupMenu popupMenu, String moiClassName, String moiID)
    {
        //首先取某弹出菜单的子菜单元素以及菜单项。
        MenuElement popupElements[] = popupMenu.getSubElements();
        int length = popupElements.length;
        for (int i = 0; i < length; i++)
        {
            // JMenu is tested before JMenuItem because JMenu is itself a JMenuItem. Submenus
            // recurse into setSecurityInfoJMenu, and plain items are checked directly.
            if (popupElements[i].getComponent() instanceof JMenu)
            {
                setSecurityInfoJMenu((JMenu) popupElements[i].getComponent(), moiClassName, moiID);
            }
            else if (popupElements[i].getComponent() instanceof JMenuItem)
            {
                setSecurityInfo((AbstractButton) popupElements[i].getComponent(), moiClassName, moiID);
            }
        }
    }

    /**
    * Sets the JMenu's security information.
    */
    public void setSecurityInfoJPopupMenu(JPopupMenu popupMenu, String[] moiClassNames, String[] moiIDs)
    {
        //首先取某弹出菜单的子菜单元素以及菜单项。
        MenuElement popupElements[] = popupMenu.getSubElements();
        int length = popupElements.length;
        for (int i = 0; i < length; i++)
        {
            // Same JMenu-before-JMenuItem order as above, passing both arrays down to every level
            // of the menu tree.
            if (popupElements[i].getComponent() instanceof JMenu)
            {
                setSecurityInfoJMenu((JMenu) popupElements[i].getComponent(), moiClassNames, moiIDs);
            }
            else if (popupElements[i].getComponent() instanceof JMenuItem)
            {
                setSecurityInfo((AbstractButton) popupElements[i].getComponent(), moiClassNames, moiIDs);
            }
        }
    }

    /**
    * Sets the JMenu's security information.
    */
    public void setSecurityInfoJPopupMenu(JPopupMenu popupMenu, String moiClassName, String[] moiIDs)
    {
        //首先取某弹出菜单的子菜单元素以及菜单项。
        MenuElement popupElements[] = popupMenu.getSubElements();
        int length = popupElements.length;
        for (int i = 0; i < length; i++)
        {
            // Same walk again, with one class name shared across all MOI IDs for every item.
            if (popupElements[i].getComponent() instanceof JMenu)
            {
                setSecurityInfoJMenu((JMenu) popupElements[i].getComponent(), moiClassName, moiIDs);
            }
            else if (popupElements[i].getComponent() instanceof JMenuItem)
            {
                setSecurityInfo((AbstractButton) popupElements[i].getComponent(), moiClassName, moiIDs);
            }
        }
    }

    /**
    * Sets the JMenu's security information.
    */
    public void setSecurityInfoJMenu(JMenu menu, String moiClassName, String moiID)
    {
        // getMenuComponent returns items, submenus and separators. Separators match neither branch
        // and are left unchanged.
        int componentCount = menu.getMenuComponentCount();
        for (int i = 0; i < componentCount; i++)
        {
            if (menu.getMenuComponent(i) instanceof JMenu)
            {
                setSecurityInfoJMenu((JMenu) menu.getMenuComponent(i), moiClassName, moiID);
            }
            else if (menu.getMenuComponent(i) instanceof JMenuItem)
            {
                setSecurityInfo((AbstractButton) menu.getMenuComponent(i), moiClassName, moiID);
            }
        }
    }

    /**
     * Sets the JMenu's security information.
     */
    public void setSecurityInfoJMenu(JMenu menu, String[] moiClassNames, String[] moiIDs){
        // Same recursive walk, passing the parallel class-name and MOI arrays down to every item.
        int componentCount = menu.getMenuComponentCount();
        for (int i = 0; i < componentCount; i++){
            if (menu.getMenuComponent(i) instanceof JMenu){
                setSecurityInfoJMenu((JMenu) menu.getMenuComponent(i), moiClassNames, moiIDs);
            }
            else if (menu.getMenuComponent(i) instanceof JMenuItem){
                setSecurityInfo((AbstractButton) menu.getMenuComponent(i), moiClassNames, moiIDs);
            }
        }
    }

    /**
     * Sets the JMenu's security information.
     */
    public void setSecurityInfoJMenu(JMenu menu, String moiClassName, String[] moiIDs){
        int componentCount = menu.getMenuComponentCount();
        for (int i = 0; i < componentCount; i++){
            if (menu.getMenuComponent(i) instanceof JMenu){
                setSecurityInfoJMenu((JMenu) menu.getMenuComponent(i), moiClassName, moiIDs);
            }
            else if (menu.getMenuComponent(i) instanceof JMenuItem){
                setSecurityInfo((AbstractButton) menu.getMenuComponent(i), moiClassName, moiIDs);
            }
        }
    }

    /**
     *  Sets the JToolBar's security information.
     */
    public void setSecurityInfoJToolBar(JToolBar toolBar, String moiClassName, String moiID)
    {
        //首先取某工具条组件
        int componentCount = toolBar.getComponentCount();
        for (int i = 0; i < componentCount; i++)
        {
            // Only AbstractButton children are checked. Other toolbar components, such as
            // separators, keep their state.
            if (toolBar.getComponentAtIndex(i) instanceof AbstractButton)
            {
                setSecurityInfo((AbstractButton) toolBar.getComponentAtIndex(i), moiClassName, moiID);
            }
        }
    }

    /**
     *  Sets the JToolBar's security information.
     */
    public void setSecurityInfoJToolBar(JToolBar toolBar, String[] moiClassNames, String[] moiIDs)
    {
        //首先取某工具条组件
        int componentCount = toolBar.getComponentCount();
        for (int i = 0; i < componentCount; i++)
        {
            // Each toolbar button runs the parallel-array check on its own and stops at its first
            // refused MOI.
            if (toolBar.getComponentAtIndex(i) instanceof AbstractButton)
            {
                setSecurityInfo((AbstractButton) toolBar.getComponentAtIndex(i), moiClassNames, moiIDs);
            }
        }
    }

    /**
     *  Sets the JToolBar's security information.
     */
    public void setSecurityInfoJToolBar(JToolBar toolBar, String moiClassName, String[] moiIDs)
    {
        //首先取某工具条组件
        int componentCount = toolBar.getComponentCount();
        for (int i = 0; i < componentCount; i++)
        {
            if (toolBar.getComponentAtIndex(i) instanceof AbstractButton)
            {
                setSecurityInfo((AbstractButton) toolBar.getComponentAtIndex(i), moiClassName, moiIDs);
            }
        }
    }

    /**
    * check moi relatived.
    */
    public boolean isMoiRelatedChecked(AbstractButton name, String moiClassName, String[] moiIDs){
        // Every MOI is checked with no early exit. The return value is false if any fails, and the
        // button is then left disabled; for example, {fail, pass} returns false and disables it. An
        // empty array returns true and leaves the button untouched.
        boolean result = true;
        for (int i = 0; i < moiIDs.length; i++){
            String moiID = moiIDs[i];

            // A passing MOI sets the button to the running result. Once a failure has happened,
            // later passes keep the button disabled.
            if (!securityInfoCheck(name.getActionCommand(), moiClassName, moiID)){
                result = false;
                name.setEnabled(false);
            }
            else{
                name.setEnabled(result);
            }
        }
        return result;
    }

    /**
     *  check moi relatived.
     */
    public boolean isMoiRelatedChecked(JMenu menu, String moiClassName, String[] moiIDs){
        boolean result = true;

        //判断某菜单的子菜单或者菜单项是否要赋予可用或不可用逻辑。
        int componentCount = menu.getMenuComponentCount();
        // Every child is visited even after a failure, so all items receive their state. The
        // method returns false if any item or nested menu failed, and an empty menu returns true.
        for (int i = 0; i < componentCount; i++){
            if (menu.getMenuComponent(i) instanceof JMenu ){
                if (!isMoiRelatedChecked((JMenu) menu.getMenuComponent(i), moiClassName, moiIDs)){
                    result = false;
                }
            }
            else if (menu.getMenuComponent(i) instanceof JMenuItem){
                if (!isMoiRelatedChecked((AbstractButton) menu.getMenuComponent(i), moiClassName, moiIDs)){
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     *  check moi relatived.
     */
    public boolean isMoiRelatedChecked(JPopupMenu popup, String moiClassName, String[] moiIDs)
    {
        boolean result = true;

        //判断某菜单的子菜单或者菜单项是否要赋予可用或不可用逻辑。
        MenuElement popupElements[] = popup.getSubElements();
        // Popup elements are handled like menu components, with JMenu tested first. The combined
        // result is true only if every checked element passed.
        for (int i = 0; i < popupElements.length; i++)
        {
            if (popupElements[i].getComponent() instanceof JMenu)
            {
                if (!isMoiRelatedChecked((JMenu) popupElements[i].getComponent(), moiClassName, moiIDs))
                {
                    result = false;
                }
            }
            else if (popupElements[i].getComponent() instanceof JMenuItem)
            {
                if (!isMoiRelatedChecked((AbstractButton) popupElements[i].getComponent(), moiClassName, moiIDs))
                {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     *  check isMoiRelatedChecked.
     */
    public boolean isMoiRelatedChecked(JToolBar toolBar, String moiClassName, String[] moiIDs)
    {
        boolean result = true;

        //判断某工具条按钮是否要赋予可用或不可用逻辑。
        int componentCount = toolBar.getComponentCount();
        // Non-button components are skipped and do not affect the result.
        for (int i = 0; i < componentCount; i++)
        {
            if (toolBar.getComponentAtIndex(i) instanceof AbstractButton)
            {
                if (!isMoiRelatedChecked((AbstractButton) toolBar.getComponentAtIndex(i), moiClassName, moiIDs))
                {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * check isMoiNotRelatedChecked.
     */
    public boolean isMoiNotRelatedChecked(AbstractButton name){
        // Reads moiID and the class name (objectClassName, otherwise socName) from the command's
        // own description and runs the private securityInfoCheck with them. The branch taken there
        // depends on the description's security level. A missing description disables the button.
        boolean result = true;

        // Get the commandDesc.
        DescContainer commandDescContainer = securityDesc.getDescContainer(name.getActionCommand());
        if (commandDescContainer == null ){
            result = false;
        }
        else { // Check the command's auth.
            String moiID = commandDescContainer.getParasItemValue("moiID");
            String moiClassName = commandDescContainer.getParasItemValue("objectClassName");
            if ( moiClassName == null ){
              moiClassName = commandDescContainer.getParasItemValue("socName");
            }
            if (!securityInfoCheck(name.getActionCommand(),moiClassName, moiID)){
                result = false;
            }
        }
        name.setEnabled(result);
        return result;
    }

    /**
     * check isMoiNotRelatedChecked.
     */

    public boolean isMoiNotRelatedChecked(JMenu menu){
        boolean result = true;

        // Set the SubMenu and MenuItem to be Enable or Disable .
        int componentCount = menu.getMenuComponentCount();
        // Recurses through submenus so that every leaf item gets a state. Any failure makes the
        // returned value false.
        for (int i = 0; i < componentCount; i++){
            if (menu.getMenuComponent(i) instanceof JMenu ){
                if (!isMoiNotRelatedChecked((JMenu) menu.getMenuComponent(i))){
                    result = false;
                }
            }
            else if (menu.getMenuComponent(i) instanceof JMenuItem){
                if (!isMoiNotRelatedChecked((AbstractButton) menu.getMenuComponent(i))){
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     *  check isMoiNotRelatedChecked.
     */
    public boolean isMoiNotRelatedChecked(JPopupMenu popup){
        boolean result = true;
        MenuElement popupElements[] = popup.getSubElements();

        // Set the SubMenu and MenuItem to be Enable or Disable .
        for (int i = 0; i < popupElements.length; i++){
            if (popupElements[i].getComponent() instanceof JMenu ){
                if (!isMoiNotRelatedChecked((JMenu) popupElements[i].getComponent())){
                    result = false;
                }
            }
            else if (popupElements[i].getComponent() instanceof JMenuItem){
                if (!isMoiNotRelatedChecked((AbstractButton) popupElements[i].getComponent())){
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Check isMoiNotRelatedChecked.
     */
    public boolean isMoiNotRelatedChecked(JToolBar toolBar){
        boolean result = true;

        // Set the JToolBar Button to be Enable or Disable .
        int componentCount = toolBar.getComponentCount();
        // Only button children are checked, and each is decided by its own command description.
        for (int i = 0; i < componentCount; i++){
            if (toolBar.getComponentAtIndex(i) instanceof AbstractButton ){
                if (!isMoiNotRelatedChecked( (AbstractButton) toolBar.getComponentAtIndex(i))){
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Invokes an operation for the specify command.
     */
    public void invoke(String action){
        // A throwaway button only carries the command name. With no processor, "ici" has no object
        // to call and is skipped, "cic" takes the parameterless cross-invoke path, and "sci" and
        // "pic" do not use a processor.
        AbstractButton abstractButton = new JButton();
        abstractButton.setActionCommand(action);
        CommandSource commandSource = new CommandSource(abstractButton);
        commandSource.setCommandProcessor(null);
        invoke(commandSource,null);
    }

    /**
     * Invokes an operation for the specify <code>commandSource</code>.
     */
    public void invoke(CommandSource commandSource,ActionEvent event){
        // A missing processor is only traced here. Whether the command still runs depends on the
        // actionType branch below.
        ICommandProcessor processor = commandSource.getCommandProcessor();
        if (processor == null){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "CommandManager", "invoke(CommmandSource commandSource)",
                    commandSource.getCommand() + " this commandSource's command processor is null");
        }
        // With no securityDesc, or no description for this command, the method returns without
        // running anything.
        DescContainer commandDescContainer = securityDesc == null ? null : securityDesc.getDescContainer(commandSource.getCommand());
        if (commandDescContainer == null){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"CommandManager",
                "invoke(CommmandSource commandSource)",commandSource.getCommand() + " this commandDesc is null");
            return;
        }

        String actionType = commandDescContainer.getParasItemValue("actionType");
        // An eventObjectParameterAllowed value of exactly "true" selects a method that takes one
        // ActionEvent. Any other value, null included, selects a parameterless method.
        String eventObjectParameterAllowed = commandDescContainer.getParasItemValue("eventObjectParameterAllowed");
        if ("ici".equals(actionType) && processor != null){
            String iciMethodName = commandDescContainer.getParasItemValue("methodName");
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandManager",
                "invoke()", actionType + ':' + commandSource.getCommand() + " [begin invoke] "+processor.getClass().getName() + ' ' + iciMethodName);
            // acceptCommand finds public methods through Class.getMethod. It returns null when the
            // method is missing, and then nothing runs.
            Method iciMethod = acceptCommand(processor.getClass(), iciMethodName,eventObjectParameterAllowed);

            if (iciMethod != null){
                try{
                    if (eventObjectParameterAllowed != null && "true".equals(eventObjectParameterAllowed)){
                        AbstractButton abstractButton = commandSource.getButton();
                        // A new ActionEvent is built from the source's button with id 0. The event
                        // argument passed to invoke is not forwarded.
                        iciMethod.invoke(processor, new Object[]{new ActionEvent(abstractButton, 0, abstractButton.getActionCommand())});
                    }
                    else{
                        iciMethod.invoke(processor, noArgs);
                    }
                }
                catch (Exception e){
                    // Exceptions thrown by the processor method arrive wrapped in
                    // InvocationTargetException and are only traced here.
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "CommandManager", "invoke();", e.getMessage());
                }
            }
        }
        else if ("sci".equals(actionType)){
            try{
                String className = commandDescContainer.getParasItemValue("className");
                String methodName = commandDescContainer.getParasItemValue("methodName");
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandManager",
                    "invoke()", actionType + ':' + commandSource.getCommand() + " [begin invoke] "+className + ' ' + methodName);
                if(className != null && methodName != null){
                    // Calls the named parameterless method on the named class through
                    // ReflectionUtilities. If either name is missing, the command does nothing.
                    ReflectionUtilities.callTheMethod(className, methodName, noArg,noArgs);
                }
            }
            catch (Exception e){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommandManager", "invoke();", e.getMessage());
            }
        }
        else if ("cic".equals(actionType)){
            if (moduleManager != null){
                try{
                    String moduleID = commandDescContainer.getParasItemValue("moduleID");
                    String methodName = commandDescContainer.getParasItemValue("methodName");
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandManager",
                        "invoke()", actionType + ':' + commandSource.getCommand() + " [begin invoke] "+"moduleID:" + moduleID + "  methodName:" + methodName);
                    // An ICrossCommandProcessor supplies the arguments and return type for each
                    // command and receives any non-null result. Any other processor, or none, gets
                    // a void call with no arguments.
                    if (processor instanceof ICrossCommandProcessor){
                        // cic if it is a ICrossCommandProcessor
                        String [] params =((ICrossCommandProcessor)processor).getCrossInvokeParameters(commandSource.getCommand());
                        String returnType = ((ICrossCommandProcessor)processor).getCrossInvokeReturnType(commandSource.getCommand());
                        Object objRet = moduleManager.crossInvoke(moduleID, methodName, returnType, params);

                        // hand a non-null result back to the processor
                        if (objRet != null){
                            ((ICrossCommandProcessor)processor).setCrossInvokeResult(commandSource.getCommand(), objRet);
                        }
                    }
                    else if (processor instanceof ICommandProcessor || processor == null){
                        moduleManager.crossInvoke(moduleID, methodName,"void", (String[]) null);
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandManager", "invoke();",
                            "processor is not a ICrossCommandProcessor Type, call the method without any parameters."
                        );
                    }
                }
                catch (Exception e){
                    // Any failure in the cross invoke is reduced to a fixed trace message, and the
                    // exception text is dropped.
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandManager", "invoke();"
                        , "cross invoke error");
                }
            }
            else{
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommandManager", "invoke();", "moduleManager did not set, cross invoke can not perform.");
            }
        }
        else if ("pic".equals(actionType)){
            try{
                String processName = commandDescContainer.getParasItemValue("processName");
                if(processName != null){
                    try{
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandManager",
                        "invoke()", actionType + ':' + commandSource.getCommand() + " [begin invoke] "+"processName:" + ' ' + processName);
                        // Runtime.exec(String) splits processName on whitespace into a program and
                        // its arguments. The started process runs on its own and is not waited
                        // for.
                        Runtime.getRuntime().exec(processName);
                    }
                    catch (IOException ex){
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "CommandManager", "invoke();", ex.getMessage());
                    }
                }
            }
            catch (Exception e){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommandManager", "invoke();", e.getMessage());
            }
        }
    }

    /**
     *  Accept  command for method.
     */

    protected Method acceptCommand(Class objectClass, String method, String eventObjectParameterAllowed){
        // Stays null, after a trace, when the method is missing or the lookup fails. invoke then
        // skips the call.
        Method acm = null;
        try{
            if (eventObjectParameterAllowed != null && "true".equals(eventObjectParameterAllowed)){
                acm = objectClass.getMethod(method, new Class[]{actionEventClass != null ? actionEventClass : (actionEventClass = classForName("java.awt.event.ActionEvent"))});
            }
            else{
                acm = objectClass.getMethod(method, noArg);
            }
        }
        catch (NoSuchMethodException e){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandManager", "acceptCommand()",
                " NoSuchMehtod: " + method + ' ' + e.getMessage());
        }
        catch (Exception e){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "CommandManager", "acceptCommand()", e.getMessage());
        }
        return acm;
    }

    /**
     * Adds the tool bars of a ToolGroupSet as commands.The command name,the security level,socname,
     * priority,default flag,narrative description are obtained from the  descContainer.
     */
    public void addToolGroupSet(ToolGroupSet toolGroupSet, ICommandProcessor processor){
        // Registers every button of every toolbar in the set with the same processor. Each button
        // is enabled according to its own command's security.
        int count = toolGroupSet.getToolGroupCount();
        for (int i = 0; i < count; i++){
            JToolBar toolBar = toolGroupSet.getToolGroup(i);
            addJToolBar(toolBar, processor);
        }
    }

    /**
     *   Adds an JToolBar as a command.The command name,the security level,socname,
     * priority,default flag,narrative description are obtained from the  descContainer
     */
    public void addJToolBar(JToolBar toolBar, ICommandProcessor processor){
        int componentCount = toolBar.getComponentCount();
        for (int i = 0; i < componentCount; i++){
            if (toolBar.getComponentAtIndex(i) instanceof AbstractButton){
                add((AbstractButton) toolBar.getComponentAtIndex(i), processor);
            }
        }
    }

    /**
     * Adds an JPopupMenu as a command.The command name,the security level,socname,
     * priority,default flag,narrative description are obtained from the  descContainer.
     */
    public void addJPopupMenu(JPopupMenu popup, ICommandProcessor processor){
        MenuElement popupElements[] = popup.getSubElements();
        int length = popupElements.length;
        // JMenu is checked before JMenuItem so that submenus are walked instead of being
        // registered as single items.
        for (int i = 0;i < length;i++){
            if (popupElements[i].getComponent() instanceof JMenu){
                addJMenu((JMenu) popupElements[i].getComponent(), processor);
            }
            else if (popupElements[i].getComponent() instanceof JMenuItem){
                add((AbstractButton) popupElements[i].getComponent(), processor);
            }
        }
    }

    /**
      * Adds an MenuSet as a command.The command name,the security level,socname,
      * priority,default flag,narrative description are obtained from the  descContainer.
      */
    public void addMenuSet(MenuSet menuSet, ICommandProcessor processor){
        // Menus come from the set's hash table, so they are registered in its enumeration order,
        // which may differ from the menu order on screen.
        Enumeration iterator = menuSet.getMenuHash().elements();
        while (iterator.hasMoreElements()){
            JMenu menu = (JMenu) iterator.nextElement();
            addJMenu(menu, processor);
        }
    }

    /**
      * Adds an JMenuBar as a command.The command name,the security level,socname,
      * priority,default flag,narrative description are obtained from the  descContainer.
      */
    public void addJMenuBar(JMenuBar menuBar, ICommandProcessor processor){
        int menuCount = menuBar.getMenuCount();
        for (int i = 0;i < menuCount;i++){
            JMenu menu = menuBar.getMenu(i);
            addJMenu(menu, processor);
        }
    }

    /**
      * Adds an JMenu as a command.The command name,the security level,socname,
      * priority,default flag,narrative description are obtained from the  descContainer.
      */
    public void addJMenu(JMenu menu, ICommandProcessor processor){

        // Nested menus recurse. Leaf items are registered through add, which also enables or
        // disables them immediately.
        int componentCount = menu.getMenuComponentCount();
        for (int i = 0; i < componentCount; i++){

            // Add the component of the menu.
            if (menu.getMenuComponent(i) instanceof JMenu ){
                addJMenu((JMenu) menu.getMenuComponent(i), processor);
            }
            else if (menu.getMenuComponent(i) instanceof JMenuItem){
                add((AbstractButton) menu.getMenuComponent(i), processor);
            }
        }
    }

    /**
     * Security info is ok.
     */

    public void securityInfoCheck(JMenu menu){

        // Re-applies the public command check to every item in the menu tree. Processors already
        // attached to the items are kept.
        int componentCount = menu.getMenuComponentCount();
        for (int i = 0; i < componentCount; i++){
            Component component = menu.getMenuComponent(i);
            if (component instanceof JMenu){
                securityInfoCheck((JMenu) component);
            }
            else if (component instanceof JMenuItem){
                securityInfoCheck((AbstractButton)component);
            }
        }
    }

    /**
      * Security info is ok.
      */
    public void securityInfoCheck(JToolBar toolBar){

        int componentCount = toolBar.getComponentCount();
        for (int i = 0; i < componentCount; i++){
            // Re-applies the public command check to each button on the toolbar. Other components
            // are skipped.
            if (toolBar.getComponentAtIndex(i) instanceof AbstractButton){
                securityInfoCheck((AbstractButton) toolBar.getComponentAtIndex(i));
            }
        }
    }

    /**
     * Security info is ok.
     */

    public void securityInfoCheck(AbstractButton abstractButton){
        // The trimmed command is looked up, so spaces around a command name are ignored. An empty
        // command has no rule, so the button is enabled.
        String actionCommand = abstractButton.getActionCommand().trim();
        if (actionCommand != null && actionCommand.length() > 0 ){
            abstractButton.setEnabled(securityInfoCheck(actionCommand));
        }
        else{
            abstractButton.setEnabled(true);
        }
    }

    /**
     * 从指定样式文件的指定区域的指定安全管理描述容器的子配置属性增加安全管理指令（包括main与external）。
     */
    public void loadSecurityCommands(String securityFileName, String securityListID){
       // Merges one named list from the first area of a style file into securityDesc, or uses it
       // as the whole of securityDesc when nothing is loaded yet. A missing file or area raises an
       // exception that is traced, and securityDesc is left unchanged.
       try{
            DescContainer externalSecurityDescContainer = null;
            CommStyleInfo workFrameStyle = CommStyleManager.getInstance().getCommonStyleFile(securityFileName);
            AreaDescContainer externalDescContainer = workFrameStyle.getAreaDescContainer(0); // only the first area is used
            externalSecurityDescContainer = externalDescContainer.getDescContainer(securityListID);
            if(externalSecurityDescContainer != null){
                if(securityDesc != null){
                    securityDesc.rejoinDescContainer(externalSecurityDescContainer);
                }
                else{
                    securityDesc = externalSecurityDescContainer;
                }
            }
            // else do nothing, may be not exist in this style file.
       }
       catch(Exception e){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DescContainer","rejoinDescContainer();", e.getMessage());
       }
    }

    /**
     * Load securitys command
     */
    public void loadSecurityCommands(String securityFileName){
        // Merges every container of the file's first area in list order. The first container
        // becomes securityDesc when none exists, and the later ones are merged into it.
        CommStyleInfo workFrameStyle = CommStyleManager.getInstance().getCommonStyleFile(securityFileName);
        if (workFrameStyle == null){
            return;
        }
        AreaDescContainer areaDescContainer = workFrameStyle.getAreaDescContainer(0); // only the first area is used
        List securityDescList = areaDescContainer.getDescContainerList();

        Iterator iterator = securityDescList.iterator();
        while (iterator.hasNext()){
            DescContainer descContainer = (DescContainer) iterator.next();
            if (securityDesc != null){
                securityDesc.rejoinDescContainer(descContainer);
            }
            else{
                securityDesc = descContainer;
            }
        }
    }

    /**
     * 从当前安全管理指令中移除指定样式文件的指定区域的指定安全管理描述容器。
     */
    public void unloadSecurityCommands(String securityFileName, String securityListID){
        // Looks the list up again in the style file and passes it to removeDescContainer. Nothing
        // happens when no commands are loaded or the list is not in the file.
        try{
            if(securityDesc != null){
                DescContainer externalSecurityDescContainer = null;
                CommStyleInfo workFrameStyle = CommStyleManager.getInstance().getCommonStyleFile(securityFileName);
                AreaDescContainer externalDescContainer = workFrameStyle.getAreaDescContainer(0); // only the first area is used
                externalSecurityDescContainer = externalDescContainer.getDescContainer(securityListID);
                if(externalSecurityDescContainer != null){
                    securityDesc.removeDescContainer(externalSecurityDescContainer);
                }
            }
        }
        catch(Exception e){
            DebugTracer.trace(DebugTracer.EXCEPTION,"CommandManager","unloadSecurityCommands()", e.getMessage());
            DebugTracer.trace(e);
        }
    }

    /**
     * Unload securitys command
     */
    public void unloadSecurityCommands(String securityFileName){
        // Counterpart of loadSecurityCommands(String): every container in the file's first area is
        // passed to removeDescContainer. A file that cannot be found returns without change.
        CommStyleInfo workFrameStyle = CommStyleManager.getInstance().getCommonStyleFile(securityFileName);
        if (workFrameStyle == null){
            return;
        }
        AreaDescContainer areaDescContainer = workFrameStyle.getAreaDescContainer(0); // only the first area is used
        List securityDescList = areaDescContainer.getDescContainerList();
        Iterator iterator = securityDescList.iterator();
        while (iterator.hasNext()){
            DescContainer descContainer = (DescContainer) iterator.next();
            securityDesc.removeDescContainer(descContainer);
        }
    }

    /**
     * Sets the module manager used for cross invokes.
     */
    public void setModuleManager(ModuleManager moduleManager) {
	this.moduleManager = moduleManager;
    }

    /**
     * check right moi related.
     */
    public boolean checkMoiRelated(String objectClassName, String moiID, String accessID){

        // Fetched on first use from the main frame's window manager and cached in securityModule
        // for later checks.
        if(securityModule == null){
            try{
                // Get the SecurityService by name.
                securityModule = (SecurityService)
                    ((BaseModule)((MDIFrame)FrameworkUtilities.getMainFrame()).getWindowManager()).
                        getReference(FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME, "");
            }
            catch(com.huawei.iview.framework.modulemanagement.ModuleManagementException e){
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Error getting output frame : " + e.getMessage(), "CommandManager", "checkMoiRelated");
            }
        }

        // Builds a one-row request: target type MANAGED_OBJECT, class, MOI ID, access ID and an
        // empty last field. checkRight returns one short per row, and only 1 counts as granted.
        // For example, a result of {0} gives false.
        Object check[][] = new Object[1][5];
        check[0][0] = "MANAGED_OBJECT";
        check[0][1] = objectClassName;
        check[0][2] = moiID;
        check[0][3] = accessID;
        check[0][4] = "";
        try{
            short[] results = securityModule.checkRight(check);
    	    return results[0] == 1;
        }
        catch(Exception e){
           DebugTracer.trace(DebugTracer.DEBUG_TRACE,
               "CommandManager", "checkMoiRelated()", e.getMessage());
           return false;
        }
    }

    /**
     * check right moi not related.
     */
    public boolean checkMoiNotRelated(String appID, String moiID, String accessID){
        //according the parameters to check the command if the security authority of AA is allowed.
        if(securityModule == null){
            // Unlike checkMoiRelated, a failed service lookup returns false at once.
            try{
                // Get the SecurityService by name.
                securityModule = (SecurityService)
                    ((BaseModule)((MDIFrame)FrameworkUtilities.getMainFrame()).getWindowManager()).
                        getReference(FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME, "");
            }catch(com.huawei.iview.framework.modulemanagement.ModuleManagementException e){
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Error getting output frame : " + e.getMessage(),
                    "CommandManager", "checkMoiRelated");
                return false;
            }
        }

        Object check[][] = new Object[1][5];

        // Same request shape as checkMoiRelated, but with target type APPLICATION and the
        // application ID in the class column.
        check[0][0] = "APPLICATION";
        check[0][1] = appID;
        check[0][2] = moiID;
        check[0][3] = accessID;
        check[0][4] = "";
        try{
            short[] results = securityModule.checkRight(check);
            return results[0] == 1;
        }
        catch(Exception e){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "CommandManager", "checkMoiNotRelated()", e.getMessage());
        }
        return false;
    }

    /**
    * Sets the AbstractButton's security information.
    */
    public void setSecurityInfo(AbstractButton abstractButton, String[] moiClassNames, String[] moiIDs, String[] fmIDs){
        // Each MOI is checked with its own class name and access ID from the three parallel
        // arrays, over the length of moiIDs. The first refusal stops the loop, and an empty array
        // disables the button.
        boolean securityInfoCheckResult = false;
        //依次检查各moiID的AA,若有一个没有则赋值为false,有一个就赋值为true.
        for (int i = 0; i < moiIDs.length; i++){
            securityInfoCheckResult = checkMoiRelated(moiClassNames[i], moiIDs[i], fmIDs[i]);
            if (!securityInfoCheckResult){
                break;
            }
        }
        //若有moi不满足安全检查条件（或没有moi），则按钮变为不可用状态；否则变为可用状态。
        abstractButton.setEnabled(securityInfoCheckResult);
    }

    /**
     * Decides a command from its description alone. ALWAYS_ALLOWED and MOI_RELATED pass, while
     * ALWAYS_NOT_ALLOWED and unknown levels fail. MOI_NOT_RELATED asks the service about the
     * described class, with appID in the MOI column and the description's accessID. A null or
     * non-numeric security value makes Integer.valueOf throw to the caller.
     */
    public boolean checkCommandAreaDesc(DescContainer commandDescContainer){

        String security = commandDescContainer.getParasItemValue("security");
        String objectClassName = commandDescContainer.getParasItemValue("objectClassName");

        // The class name falls back from objectClassName to socName, as in setSecurityInfo.
        if ( objectClassName == null ){
          objectClassName = commandDescContainer.getParasItemValue("socName");
        }

        String appID = commandDescContainer.getParasItemValue("appID");
        String accessID = commandDescContainer.getParasItemValue("accessID");

        switch(Integer.valueOf(security).intValue()){
            case SECURITY_ALWAYS_NOT_ALLOWED:
            return false;

            case SECURITY_ALWAYS_ALLOWED:
            return true;

            // MOI related commands are allowed here.
            case SECURITY_MOI_RELATED:
            return true;

            //NOT_RELATED命令直接检查。
            case SECURITY_MOI_NOT_RELATED:
            return checkMoiNotRelated(objectClassName, appID, accessID);
        }
        return false;
    }

    /**
     * Install a command source factory to create  a <code>CommandSource</code> object.
     */
    public boolean installCommandSourceFactory(CommandSourceFactory factory){
        // Null is rejected so the factory field can never become null, since add(AbstractButton,
        // ...) calls it directly.
        if(factory == null){
            return false;
        }
        this.factory = factory;
        return true;
    }

    /**
     * Uninstall a command source factory to create  a <code>CommandSource</code> object.
     */
    public boolean uninstallCommandSourceFactory(CommandSourceFactory factory){
        // Only the installed factory can be removed, compared by identity, and removing it
        // restores this manager as the factory. For example, after installing A, uninstalling B
        // returns false and A stays installed.
        if(factory != this.factory){
            return false;
        }else{
            this.factory = this;
            return true;
        }
    }
    /**
     * Creates a <code>CommandSource</code> for the given button.
     */
    public CommandSource newCommandSource(AbstractButton abstractButton){
        // Default factory behaviour: wraps the button in a plain CommandSource.
        return new CommandSource(abstractButton);
    }

    /**
     * Resolves a class by name for the cached Class fields. A failure is rethrown as
     * NoClassDefFoundError, which is an Error, so the callers' catch (Exception) blocks do not
     * catch it.
     */
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
