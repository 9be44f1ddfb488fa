/*
 * Builds the script module's Swing panel: an Open button bar on top, and a split pane with a
 * two-level tree of script groups on the left and closable output tabs on the right. The tree, and
 * a map from group-plus-script keys to file paths, come from Tree.xml. Double-clicking a leaf, or
 * choosing Run from its right-click menu, resolves the selected path through getRunFile and hands
 * the file to ManageDLLFile.callRunPycFun. Each output tab is tied to one script thread by naming
 * its ScrollPane with the thread ID, so printMsgToGui and the user-input helpers route text by the
 * calling thread. Two per-thread flag maps, guarded by this panel's monitor, record stop requests
 * and actual stops. Many paths reach the panel through
 * ScriptModuleUtilities.getScriptModulePanel(), so that reference must point at this instance.
 */
package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.lmtiview.service.scriptmodule.gui.ClosableTabbedPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import textComponent.buffer.Buffer;
import textComponent.component.ScrollPane;

/**
 * ScriptModulePanle应用面板，主要包括左树和右侧脚本运行结果
 */
public class ScriptModulePanel extends JPanel implements LmtModulePanel
{

    /**
	 * 版本id
	 */
    private static final long serialVersionUID = 1L;

    /**
     * 存放当前所有线程的ID以及是否需要终止标志位
     */
    public HashMap<Long, Boolean> hmScriptStopAttemptFlagMap = new HashMap<Long, Boolean>();
    /**
     * Per-thread flag where true means the script has really stopped and false means it is
     * running; isScriptTaskRunning treats any false value as a live script, and the synchronized
     * accessors below guard it with this panel's monitor.
     */
    public HashMap<Long, Boolean> hmScriptRealStopFlagMap = new HashMap<Long, Boolean>();

    /**
     * Built by initPopMenu with a single Run item; it is shown only for leaf nodes.
     */
    public  JPopupMenu treePopMenu;     //树右键菜单

    /**
	 * Properties配置文件所在文件的路径
	 */
    public  final String strProFilePath = (".\\..\\adaptor\\serveradaptor\\Public\\python24\\conf.properties" ).replace('\\','/').trim();

    /**
	 * 用户自定义保存脚本运行结果文件路径关键字名称
	 */
    public  final String strUserSetSaveRunResultPathKey = "USavaPath";
    
    /**
     * Handler used by close to send the close command; it is set to null afterwards, so getHandle
     * returns null once the panel is closed.
     */
    private ScriptModuleInfoHandler mHandlerInfo;
    
    /**
     * 上部功能条
     */
    private JPanel jUPPanel1 = new JPanel();
    
    /**
     * 下部分割Panel,包含左面的树和右面的结果显示区
     */
    private JSplitPane jDownSplitPane = new JSplitPane();
    
    /**
     * 面板上的打开按钮
     */
    private JButton jOpenButton = new JButton();
    
    /**
     * 左面树的节点，即名称
     */
    private DefaultMutableTreeNode defMutableTreeroot = new DefaultMutableTreeNode();
    /**
     * The mouse handlers use this model's isLeaf to decide whether the selected node is a runnable
     * script or a group.
     */
    private DefaultTreeModel localtreeModel = new DefaultTreeModel(defMutableTreeroot);
    
    /**
     * 左面的树
     */
    private JTree jLeftTree = new JTree(localtreeModel);

    /**
     * 左面树的滚动面板
     */
    private JScrollPane treePane = new JScrollPane(jLeftTree);

    /**
     * The only popup entry; its action command "CmdRun" is what TreePopMenuActionListener checks.
     */
    private JMenuItem menuRun;

    /**
     * 左面树的鼠标监听器
     */
    private TreeMouseManage mTreeMouseManage = new TreeMouseManage();
    
    /**
     * 左面树的选择监听器
     */
    private TreelSelectList mTreelSelectList =new TreelSelectList();
    
    /**
     * 选中的python脚本路径
     */
    private String strUserSelectFile;
    
    /**
     * 左面树选中的路径
     */
    private TreePath selectTreePath;
    
    /**
     * 树节点Key为String（名称+子节点名称），Value为String(文件路径、名称)
     */
    @SuppressWarnings("rawtypes")
	private HashMap mTreeHashMap = new HashMap();
    
    /**
     * Each tab's component is a ScrollPane whose name is the owning thread's ID and whose editor
     * is a ScriptOutEditorCtr; close sets this to null.
     */
    private ClosableTabbedPane tabbedPane = null;//脚本运行结果选项卡
    
    /**
	 * 脚本后缀
	 */
    private static final String STR_PY_SUFFIX = ".py";
    
    /**
     * 没有main函数的时候警告消息
     */
    private static final String STR_NO_MAIN = "no_main_warning";
    

    /**
     * The resource bundle must already be loaded through ScriptModuleUtilities.initResInfo, since
     * jbInit reads titles and labels from it.
     */
    public ScriptModulePanel(ScriptModuleInfoHandler handlerInfo) {
        try {
            mHandlerInfo = handlerInfo;
            // Any exception from jbInit is only traced, so a failure leaves the panel partly built
            // rather than stopping construction.
            jbInit();
        }catch(Exception ex){
            DebugTracer.trace(ex);
        }
    }
    
    /**
     * Lays out the top button bar and the split pane, builds the tree, then creates the tab pane
     * as the right side of the split.
     */
    private void jbInit() throws Exception {
        defMutableTreeroot.setUserObject(getDetailTitle());
        jUPPanel1.setBorder(BorderFactory.createEtchedBorder());
        this.add(jDownSplitPane, BorderLayout.CENTER);// 添加上下拆分面板到此Python模块面板的中心
        this.setLayout(new BorderLayout());
        jOpenButton.setText(ScriptModuleUtilities.getResource().getString("OpenButton"));// 为按钮设置文本
        Dimension dimension = new Dimension(80, 21);
        jOpenButton.setPreferredSize(dimension);
        jOpenButton.setActionCommand("CmdOpen");// 设置命令为“打开”
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);// 按钮靠左
        jUPPanel1.setLayout(flowLayout);// 设置按钮放置的位置属性
        jUPPanel1.add(jOpenButton);// 添加打开按钮到其上部面板中
        jDownSplitPane.add(treePane,  JSplitPane.LEFT);// 添加面板到下部水平拆分面板的左分隔框
        this.add(jUPPanel1, BorderLayout.NORTH);
        // Adding the split pane again after setLayout removes its earlier entry and registers it
        // under CENTER with the new BorderLayout.
        this.add(jDownSplitPane, BorderLayout.CENTER);
        jOpenButton.addActionListener(new OpenButtonActionListener());
        initLeftTree();// 初始化左Tree
        tabbedPane = new ClosableTabbedPane();
        jDownSplitPane.add(tabbedPane,JSplitPane.RIGHT);
        jDownSplitPane.setDividerSize(8);// 设置分隔条大小
        jDownSplitPane.setOneTouchExpandable(true);
        this.setVisible(true);
    }

    /**
     * 从选项卡中找到某线程ID对应的ScriptOutEditorCtr对象
     * @param threadID 线程ID
     * @return ScriptOutEditorCtr 如果找不到返回null
     */
    private ScriptOutEditorCtr getTab(long threadID){
        // Scans the tabs in order and matches a component name against the decimal thread ID; it
        // returns null when no tab belongs to that thread.
        int tabCount =tabbedPane.getTabCount();
        for(int i = 0; i<tabCount; i++) {
            //选项卡组件的名称中放的是线程ID，同一个ScrollPane下放的ScriptOutEditorCtr也同属一个线程
            if (tabbedPane.getComponentAt(i).getName().equals(String.valueOf(threadID))){
                // The tab is brought to the front only when the tab pane reports it should be
                // selected when a message shows.
                if(tabbedPane.selectedWhenMsgShows(i)){
                    tabbedPane.setSelectedIndex(i);
                }
                // The cast relies on every tab holding a ScrollPane whose editor is a
                // ScriptOutEditorCtr, as addTab creates them.
                return (ScriptOutEditorCtr)((ScrollPane)tabbedPane.getComponentAt(i)).getEditor() ;
            }
        }
        return null;
    }

    /**
     * 新建一个属于当前线程的ScriptOutEditorCtr对象
     * @param name 模块路径名
     * @param threadID 线程ID
     * @return创建的ScriptOutEditorCtr
     */
    public ScriptOutEditorCtr addTab(String name,long threadID){
        // Makes the label unique by trying numbered suffixes. For example, with "demo" and "demo
        // (1)" already present, "demo" becomes "demo (1)", which is taken, then addPostfix strips
        // " (1)" and yields "demo (2)", which is used.
        String sTabLabel = PublicFun.getPyModName(name);
        int tmpInt = 1;
        while(-1 != getTabLabel(sTabLabel)){
            sTabLabel = addPostfix(sTabLabel, tmpInt);
            tmpInt++;
        }
        // Each run gets a fresh buffer and a read-only editor, so script output cannot be typed
        // over.
        ScriptOutEditorCtr editor = new ScriptOutEditorCtr(new Buffer());
        ScrollPane editorscroll =new ScrollPane(editor);
        editorscroll.setAutoscrolls(false);
        // This name is the key that getTab later matches to route a thread's output to this tab.
        editorscroll.setName(String.valueOf(threadID));//EditorPane中的编辑器，其名称放得是线程ID
        editor.setEditable(false);
        tabbedPane.addTab(sTabLabel,editorscroll);
        // The full module path goes into the tooltip, because the label holds only the short
        // module name and may carry a suffix.
        tabbedPane.setToolTipTextAt(tabbedPane.getTabCount() - 1,name );
        tabbedPane.setSelectedComponent(editorscroll);
        return editor;
    }
    /**
     * 查找给定标签的选项卡
     * @param src 待查找的标签字符串
     * @return 选项卡的索引，找不到返回-1
     */
    private int getTabLabel(String src){
        // Returns the first tab whose title equals src exactly, or -1.
        int tabCount =tabbedPane.getTabCount();
        for(int i=0;i<tabCount;i++){
            if(tabbedPane.getTitleAt(i).equals(src)){
                return i;
            }
        }
        return -1;
    }
    /**
     * 在后面增加后缀
     * @param src 待增加后缀的标签名称
     * @param index 后缀数值
     * @return 返回增加后缀的标签名称
     */
    private String addPostfix(String src,int index){
        // Replaces any trailing " (n)" instead of stacking suffixes. "a (3)" with index 4 becomes
        // "a (4)"; "a(3)" lacks the space, so it does not match and becomes "a(3) (4)".
        String blankAndLeftBracket =" (";
        String regex   = "^.* \\(\\d{1,}\\)$";
        if (Pattern.matches(regex, src) ){
            int leftBracket = src.lastIndexOf(blankAndLeftBracket);
            src = src.substring(0,leftBracket);
        }
        return src +blankAndLeftBracket+index+")";
    }

    /**
     * 弹出树右键菜单
     */
    private void initPopMenu()
    {
        // Alt+U is the mnemonic for the Run item.
        treePopMenu = new JPopupMenu();

        menuRun = new JMenuItem(ScriptModuleUtilities.getResource().getString("StartupButton"), KeyEvent.VK_U);
        menuRun.setActionCommand("CmdRun");
        menuRun.addActionListener(new TreePopMenuActionListener());
        treePopMenu.add(menuRun);
    }

    /**
     * 初始化左面的树
     */
    private void  initLeftTree(){
        // XMLParse fills a vector of vectors. Element 0 of each inner vector is a group name, and
        // elements 1 onward are vectors of [script name, file path]; each group becomes a child of
        // the root and each script a leaf under it.
        initPopMenu();
        Vector mTreeVector= new  Vector(0);
        XMLParse.getTreeValue(ScriptModuleUtilities.getScriptConfigPath() + "Tree.xml",mTreeVector);
        Vector vTmpType,vValue;

        for(int i=0; i<mTreeVector.size(); i++){
          vTmpType= (Vector)mTreeVector.get(i);
          String strTmpType = vTmpType.get(0).toString();
          DefaultMutableTreeNode treeMem = new DefaultMutableTreeNode(strTmpType);
          defMutableTreeroot.add(treeMem);
          for(int j = 1; j<vTmpType.size(); j++){
              vValue =  (Vector)vTmpType.get(j);
              String strTmpNmae = vValue.get(0).toString();
              DefaultMutableTreeNode dmtScript1 = new DefaultMutableTreeNode(strTmpNmae);
              String strTmpFile = vValue.get(1).toString();
              // The key is group name plus script name with no separator and every space removed,
              // matching the key getRunFile rebuilds.
              mTreeHashMap.put((strTmpType + strTmpNmae).replaceAll(" ",""),strTmpFile);
              treeMem.add(dmtScript1);
          }
        }
        // The parsed data is dropped once it has been copied into tree nodes and the path map.
        mTreeVector.clear();
        mTreeVector=null;
        // Resetting the root makes the model notify the tree to redraw the nodes added above.
        localtreeModel.setRoot(defMutableTreeroot); //设定模式树的根
        // Single selection keeps selectTreePath to one path, which getRunFile depends on.
        jLeftTree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION  );
       //add select list come back in the selection model
        jLeftTree.addTreeSelectionListener( mTreelSelectList );

         //tree mouse click
         jLeftTree.addMouseListener(mTreeMouseManage);
    }

    /** 获取本模块面板的参数。
	 * @see #setParam(Object, Object)
	 * @see #setInitParam(Object)
	 * @param  key 参数的索引。
	 * @return 参数值。
	 */
    public Object getParam(Object key) {
    	// Returns an empty string for any key; the panel keeps no parameters.
    	return "";
    }

    /** 设置本模块面板的操作参数。
	 * @see #getParam(Object)
	 * @see #setInitParam(Object)
	 * @param  key   参数的索引。
	 * @param  value 对应的参数值。
	 */
    public void setParam(Object key, Object value) {
    	// Ignores its arguments.
    	;
    }

    /** 设置本模块面板的初始化参数。
	 * @see #getParam(Object)
	 * @see #setParam(Object, Object)
	 * @param  param 对应的参数值。
	 */
    public void setInitParam(Object param) {
        // Ignores its argument.
        ;
    }

    
    /**
     * 关闭本模块Panel界面的显示。退出程序后需要再次初始化。
     * 
     * @return <code>true</code> 表示关闭成功。
     */
    public boolean closePanel(){
    	// Only clears output and selection; tabs, tree nodes and listeners stay, unlike close.
    	this.clearAllShow();//清空显示的树和执行信息显示
    	return true;
    }

    /**
     * 关闭python脚本管理模块
     */
    public boolean close(){
         //向下位机发送停止命令
         mHandlerInfo.sendCloseCmd();
         // The close command must be sent before this reference is cleared.
         mHandlerInfo =null;
         ManageDLLFile.getIns().setBStopCMD();

        //clear tab
        tabbedPane.removeAll();
        // Clears the stop-attempt map under the same monitor that the synchronized flag accessors
        // use.
        synchronized (this)
        {
            hmScriptStopAttemptFlagMap.clear();
        }
        // From here on, methods that dereference tabbedPane, such as getTab, stopAllScriptTask and
        // setTabMenuEnable, must not be called.
        tabbedPane = null;

        //clear tree
        defMutableTreeroot.removeAllChildren();
        // Detaches the listeners and empties the tree so the closed panel holds no scripts or
        // handlers.
        defMutableTreeroot = null;
        jLeftTree.removeTreeSelectionListener( mTreelSelectList );
        mTreelSelectList = null;

        //clear tree mouse click
        jLeftTree.removeMouseListener(mTreeMouseManage);
        mTreeMouseManage = null;
        jLeftTree.removeAll();

        this.clearAllShow();//清空显示的树和执行信息显示
        this.mTreeHashMap.clear();
        return true;
    }

    /**
     * 清空选项卡上的所有显示
     */
    public void clearAllShow()
    {
        // Returns early after close, when the tab pane no longer exists.
        if( null == tabbedPane)
        {
            return;
        }

        ScriptOutEditorCtr ctrOut;
        int tabCount =tabbedPane.getTabCount();
        for(int i = 0; i < tabCount; i++)
        {
                // Empties each tab's editor but keeps the tab itself, so its thread can still find
                // it by name.
                ctrOut = (ScriptOutEditorCtr)((ScrollPane)tabbedPane.getComponentAt(i)).getEditor();
                ctrOut.clearContents();
                ctrOut.removeAll();
        }
        // Clears the chosen script as well, so Run cannot start the previous file.
        this.jLeftTree.clearSelection();
        this.strUserSelectFile = null;
    }

    /**
	 * 获取该功能模块简要历史标题。
	 * 
	 * @return 当前指标的简要标题。
	 */
    public String getBriefTitle(){
    	return "";
    }

    /**
	 * 获取该功能模块历史标题。
	 * 
	 * @return 当前指标的标题
	 */
    public String getDetailTitle(){
    	// Also used as the label of the tree root.
    	return ScriptModuleUtilities.getResource().getString("ScriptMangeTitle");
    }

    /**
	 * 获取该功能模块ID。
	 * 
	 * @return 模块ID。
	 */
    public String getModuleID(){
    	return "";
    }

    /**
	 * 获取该功能模块内面板的ID。
	 * 
	 * @return 面板ID。
	 */
    public String getPanelID(){
    	return "";
    }

    /**
	 * 显示该面板。
	 * 
	 * @return 成功返回true,否则false。
	 */
    public boolean initPanel(){
        // Always reports failure.
        return false;
    }

    public ScriptModuleInfoHandler getHandle()
    {
        return mHandlerInfo;
    }

    /**
     *
     * @param bFlag 设置运行功能条按钮是否使能
     */
    public  void setButtonEnable(boolean bFlag)
    {
       // Affects only the Open button.
       jOpenButton.setEnabled(bFlag);
    }

    /**
     * 设置可编辑状态
     * @param bFlag 是否可编辑
     */
    public  void setTreeEdit(boolean bFlag)
    {
        // Records the connection state in the module-wide flag as well as in the tree.
        ScriptModuleUtilities.setConnect(bFlag);
        this.jLeftTree.clearSelection();
        this.strUserSelectFile = null;
        // The tree is never editable, whatever the flag.
        this.jLeftTree.setEditable(false);     //不可编辑
        this.jLeftTree.setEnabled(bFlag);
        // When the tree is enabled its mouse listener is attached, and when disabled it is
        // removed, so a disconnected device ignores clicks that would start scripts.
        if(bFlag==true)
        {
        	this.jLeftTree.addMouseListener(mTreeMouseManage);
        }
        else
        {
            this.jLeftTree.removeMouseListener(mTreeMouseManage);
        }
    }

    /**
     * 停止脚本运行时调用的设置堆栈中相应线程ID的脚本运行状态
     */
    public void setStopFlag()
    {
        // Marks the calling thread's script as really stopped, so this must run on the script's
        // own thread.
        setScriptRealStopFlag(Thread.currentThread().getId(),true);
        // 停止后需要将光标恢复到箭头形状
        ScriptModulePanel smpanel = ScriptModuleUtilities.getScriptModulePanel();
        // The busy cursor is reset only while a panel is registered.
        if(null != smpanel)
        {
            final JFrame MAINFRAME = ImapWorkbench.getInstance().getMainFrame();
            ScreenToolKit.setComponentCursorBusy(MAINFRAME.getRootPane(), false);
        }
    }

    public void printMsgToGui(String msg)
    {
       // Uses the calling thread's ID, so only a script thread whose tab exists gets its text
       // shown.
       long lTID = Thread.currentThread().getId();
       printMsgToGui(lTID,msg);
    }

    public void printMsgToGui(long lTID,String msg)
    {
       // Looks the tab up through the registered panel rather than this one; text from a thread
       // with no tab is dropped.
       ScriptOutEditorCtr soe = ScriptModuleUtilities.getScriptModulePanel().getEditor(lTID);
       if(null == soe)
       {
           return;
       }
       soe.append(msg);
       // Each message goes both to the on-screen editor and to the editor's output file.
       soe.writeIntoDirectionFile(msg);
    }
    /**
     * 根据左面树选中的路径获取python脚本文件
     * @return 获取成功返回true
     */
    public boolean getRunFile()
    {
        // Resolves the selected leaf to a file path and stores it in strUserSelectFile as a side
        // effect; it returns false with strUserSelectFile null when this fails.
        if(null == selectTreePath)
        {
            return false;
        }
        // A leaf prints as "[root, group, script]", which splits into exactly three parts; a group
        // node gives two and fails, as does any name containing a comma.
        String strTmp[] = selectTreePath.toString().split(",");
        if(strTmp.length != 3)
        {
            strUserSelectFile = null;
            DebugTracer.trace(DebugTracer.EXCEPTION,
    				"TreelSelectList1",
    				"valueChanged1","  selectTreePath.toString()" );
            return false;
        }
        String strKey = strTmp[1].trim() + strTmp[2].trim();
        strKey = strKey.replaceAll(" ","").trim();
        // Example: "[Scripts, Board Test, Check Fan]" gives "Board TestCheck Fan]", then
        // "BoardTestCheckFan]", and finally "BoardTestCheckFan", the same key initLeftTree stored.
        strKey = strKey.substring(0,strKey.length() - 1);//去掉]

        strUserSelectFile =(String)mTreeHashMap.get(strKey);
        // A mapped empty path counts the same as a missing entry.
        if((null == strUserSelectFile)||(strUserSelectFile.equals("")))
        {
            strUserSelectFile = null;
            DebugTracer.trace(DebugTracer.EXCEPTION,
    				"TreelSelectList",
    				"valueChanged"," selectTreePath.toString()" );
            return false;
        }
        return true;
    }

    /**
     * 停止该面板下所有脚本任务
     */
    public void stopAllScriptTask()
    {

        // Delegates to the tab pane.
        tabbedPane.stopAllTask();
    }

    /**
     * 查询所有正在运行的脚本，只要有一个在运行，则立即返回true
     * @return true:有脚本正在运行
     *          false:没有脚本在运行
     */
    public synchronized boolean isScriptTaskRunning()
    {
        // True if any tracked thread has a false real-stop flag; an empty map gives false.
        if(hmScriptRealStopFlagMap.containsValue(false))
        {
            return true;
        }
        return false;
    }
    /**
     * 查询正在运行的其他脚本
     * @return true:有脚本正在运行
     *          false:没有脚本在运行
     */
    public boolean isOtherScriptTaskRunning(long lTID)
    {
        // Copies the thread IDs under the panel lock, then checks each one outside it; each
        // per-thread check takes this instance's lock again.
        ScriptModulePanel panel = ScriptModuleUtilities.getScriptModulePanel();
        Long keys[];
        synchronized (panel)
        {
            Collection<Long> collection = panel.hmScriptRealStopFlagMap.keySet();
            keys = new Long[collection.size()];
            keys = collection.toArray(keys);
        }
        for(int i=0;i<keys.length;i++)
        {
            if( lTID != keys[i].longValue())
            {
                if(isScriptTaskRunning(keys[i].longValue()))
                {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 获取特定脚本是否运行的布尔值
     * @param lTID
     * @return
     */
    public synchronized boolean isScriptTaskRunning(long lTID)
    {
        // The thread ID must already be in the map, because an absent key makes get return null,
        // and unboxing that null throws NullPointerException.
        return !(hmScriptRealStopFlagMap.get(lTID));
    }
    /**
     *
     * @param bFlag 设置选项卡上树右键菜单的使能值
     */
    public void setTabMenuEnable(boolean bFlag)
    {
        // Delegates to the tab pane.
        this.tabbedPane.setPopMenuEnable(bFlag);
    }
    /**
     * 弹出输入框，接收用户输入信息
     * @param strTip 提示信息
     * @param iType 弹出框类型
     */
    public static void startUserInput(String strTip,int iType)
    {
       // Must be called on the script thread, since its ID selects the tab that prompts the user;
       // with no tab the call does nothing.
       long lTID = Thread.currentThread().getId();
       ScriptOutEditorCtr soe = ScriptModuleUtilities.getScriptModulePanel().getEditor(lTID);
       if(null == soe)
       {
           return;
       }
       soe.startUserInput(strTip,iType);
       soe.requestFocus();
    }
    /**
     * 返回用户输入信息
     * @param lTID 线程ID
     * @return 用户输入信息
     */
    public static String getUserInput(long lTID)
    {
       // Returns null when the thread has no tab.
       ScriptOutEditorCtr soe = ScriptModuleUtilities.getScriptModulePanel().getEditor(lTID);
       if(null == soe)
       {
           return null;
       }
       return   soe.getUserInput();
    }
    public  ScrollPane getTab()
    {
        // Returns the visible tab's scroll pane, or null when no tab is selected.
        return (ScrollPane)(tabbedPane.getSelectedComponent()) ;
    }
    public ScriptOutEditorCtr getEditor(long lTID)
    {
        // Looks up by thread ID and may also bring that tab to the front.
        return getTab(lTID) ;
    }
    public ScriptOutEditorCtr getEditor()
    {
        // Returns the editor of the visible tab, or null if there is none.
        if(null == (ScrollPane)(tabbedPane.getSelectedComponent()) )
        {
            return null;
        }

        return (ScriptOutEditorCtr)((ScrollPane)(tabbedPane.getSelectedComponent())).getEditor() ;
    }
    public void setSelectTreePath( TreePath strpath)
    {
        this.selectTreePath = strpath;
    }
    public TreePath getSelectTreePath()
    {
        return this.selectTreePath;
    }
    public void setStrUserSelectFile( String strpath)
    {
        this.strUserSelectFile = strpath;
    }
    public String getStrUserSelectFile()
    {
        return this.strUserSelectFile;
    }
    public void leftTreeclearSelection()
    {
        this.jLeftTree.clearSelection();
    }
    public DefaultTreeModel getlocaltreeModel()
    {
         return this.localtreeModel;
    }

    /**
     * 设置尝试停止脚本的值
     * @param lTID
     * @param bFlag
     */
    public synchronized void setScriptStopAttemptFlag(long lTID,boolean bFlag)
    {
        // Records whether a stop has been requested for the given thread.
        this.hmScriptStopAttemptFlagMap.put(lTID, bFlag);
    }
    /**
     * 获取尝试停止脚本的值
     * @param lTID
     */
    public synchronized boolean getScriptStopAttemptFlag(long lTID)
    {
        Boolean tmp = null;
        // A thread with no entry is traced and reported as true, so an unknown thread is treated
        // as asked to stop.
        if( null != (tmp=this.hmScriptStopAttemptFlagMap.get(lTID)))
        {
            return tmp;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ScriptModulePanel", "getScriptStopFlag", "cant get bool value from current thread ID!");
        return true;
    }
    /**
     * 设置真实停止脚本的值
     * @param lTID
     */
    public synchronized void setScriptRealStopFlag(long lTID,boolean bFlag)
    {
        // Records whether the given thread's script has really stopped; false marks it as running
        // for isScriptTaskRunning.
        this.hmScriptRealStopFlagMap.put(lTID, bFlag);
    }
    /**
     * 获取真实停止脚本的值
     * @param lTID
     */
    public synchronized boolean getScriptRealStopFlag(long lTID)
    {
        Boolean tmp = null;
        // A thread with no entry is reported as stopped.
        if( null != (tmp=this.hmScriptRealStopFlagMap.get(lTID)))
        {
            return tmp;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ScriptModulePanel", "getPythonRealStopFlag", "cant get bool value from current thread ID!");
        return true;
    }
    /**
     * 向Hash表中写值
     * @param lTID
     * @param bFlag
     */
    public void  setScriptHashMapValue( long lTID, boolean bFlag)
    {
        // Each flag is written under its own lock acquisition, so a reader can briefly see the
        // first set and the second not yet set.
        setScriptStopAttemptFlag(lTID, bFlag);
        setScriptRealStopFlag(lTID, bFlag);
    }

    /**
     * 左边树(Tree)上鼠标单击动作接收器
     */
    class TreeMouseManage implements MouseListener
    {

        /**
         * mouseClicked 左边树上鼠标单击时动作
         */
        public void mouseClicked(MouseEvent e)
        {
            // 接收鼠标左键事件
            /* mouse left click */
            /* mouse  dblClick */
            if( e.getButton() != e.BUTTON1 )
            {
                // Only the left button is handled.
                return;
            }

            // A double-click runs the script only if a leaf is selected and getRunFile resolves it
            // to a file.
            if(e.getClickCount() == 2)
            {
                if(null == ScriptModuleUtilities.getScriptModulePanel().getSelectTreePath())
                {
                    return;
                }
                if((ScriptModuleUtilities.getScriptModulePanel().getlocaltreeModel().isLeaf(ScriptModuleUtilities.getScriptModulePanel().getSelectTreePath().getLastPathComponent()))
                    &&(ScriptModuleUtilities.getScriptModulePanel().getRunFile()))
                {
                    // The stored path is relative to the working directory.
                    String fileName = System.getProperty("user.dir") + "/" + ScriptModuleUtilities.getScriptModulePanel().getStrUserSelectFile();
                    /*
                     * 检测Python脚本文件是否存在main函数
                     * 不存在main函数时提示
                     */
                    if (fileName.endsWith(STR_PY_SUFFIX)) {
                        // For .py files, a failed check asks the user; OK, which equals
                        // YES_OPTION, carries on and Cancel or closing the dialog aborts.
                        PythonChecker pc = new PythonChecker(fileName);

                        if (false == pc.check()) {
                            int confirm = JOptionPane.showConfirmDialog(tabbedPane,
                                                                        ScriptModuleUtilities.getResource().getString(
                                                                                STR_NO_MAIN),
                                                                        "Message",
                                                                        JOptionPane.OK_CANCEL_OPTION);
                            if (JOptionPane.YES_OPTION != confirm) {
                                return;
                            }
                        }
                    }
                	// Runs from the mouse handler on the event dispatch thread, unlike the popup
                	// path, which starts its own thread.
                	ManageDLLFile.getIns().callRunPycFun(fileName);
                }
            }
        }

        /*
         * mouseEntered 鼠标进入组件时动作
         */
        public void mouseEntered(MouseEvent e)
        {

        }

        /*
         * mouseExited 鼠标离开组件时动作
         */
        public void mouseExited(MouseEvent e)
        {

        }

        /*
         * mousePressed 鼠标按下时动作
         */
        public void mousePressed(MouseEvent e)
        {

            // Selects the node under the pointer first, so a right-click targets that node; a
            // click off any node clears the selection.
            jLeftTree.setSelectionPath(jLeftTree.getPathForLocation(e.getX(), e.getY()));// 将点击树时点击到的树节点作为所选中的路径
            // The popup check runs on both press and release because platforms differ on which of
            // the two is the popup trigger.
            maybeShowTreePopMenu(e);
        }

        /**
         * mouseReleased 鼠标释放时动作
         */
        public void mouseReleased(MouseEvent e)
        {
            // Checks on release as well, covering platforms where release is the popup trigger.
            maybeShowTreePopMenu(e);
        }

        /**
         * 弹出树右键菜单
         */
        private void maybeShowTreePopMenu(MouseEvent e)
        {
            if(e.isPopupTrigger())
            {
                TreePath tp = ScriptModuleUtilities.getScriptModulePanel().getSelectTreePath();
                if(null == tp)
                {
                    return;
                }
                // The menu appears only for a right-button click on a leaf.
                if((e.getButton() == e.BUTTON3 ) && ( e.getClickCount()>0 ) && (ScriptModuleUtilities.getScriptModulePanel().getlocaltreeModel().isLeaf(tp.getLastPathComponent())))
                {
                    treePopMenu.show(e.getComponent(), e.getX(),e.getY()) ;
                }
            }
        }
    }//class TreeMouseManage implements MouseListener

    /**
     * python脚本执行树右键菜单的监听动作
     *
     */
    class TreePopMenuActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String strCmd = e.getActionCommand();

            // Proceeds only when a script file has already been resolved, as getRunFile does.
            if(strCmd.equals("CmdRun") && (null != ScriptModuleUtilities.getScriptModulePanel().getStrUserSelectFile()))
            {
                final JFrame MAINFRAME = ImapWorkbench.getInstance().getMainFrame();
                // Runs the check and the script on a new thread so the event dispatch thread is
                // not blocked; the busy cursor is set here and cleared on both exit paths.
                new Thread(new Runnable(){
                    public void run(){
                        ScreenToolKit.setComponentCursorBusy(MAINFRAME.getRootPane(), true);
                        String fileName = System.getProperty("user.dir") + "/" + ScriptModuleUtilities.getScriptModulePanel().getStrUserSelectFile();

                        /*
                         * 检测Python脚本文件是否存在main函数
                         * 不存在main函数时提示
                         */
                        if (fileName.endsWith(STR_PY_SUFFIX)) {
                            PythonChecker pc = new PythonChecker(fileName);

                            if (false == pc.check()) {
                                int confirm = JOptionPane.showConfirmDialog(tabbedPane,
                                                                            ScriptModuleUtilities.getResource().getString(
                                                                                    STR_NO_MAIN),
                                                                            "Message",
                                                                            JOptionPane.OK_CANCEL_OPTION);
                                if (JOptionPane.YES_OPTION != confirm) {
                                    // Restores the cursor before leaving, since the script will
                                    // not run.
                                    ScreenToolKit.setComponentCursorBusy(MAINFRAME.getRootPane(), false);
                                    return;
                                }
                            }
                        }
                        ManageDLLFile.getIns().callRunPycFun(fileName);
                        ScreenToolKit.setComponentCursorBusy(MAINFRAME.getRootPane(), false);
                    }
                }).start();

            }
        }
    }
}
