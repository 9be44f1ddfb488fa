/*
 * Builds the MML console of one NE, and only through createMMLFacade, which refuses a map without
 * a macro directory. The constructor builds the command window and the navigation panel.
 * loadCommands must then fill mmlSet before refreshNavigateTree, getAllCmd, search or findCmml
 * find anything; until then they give an empty tree, an empty list or null. Clicks in the search
 * list or the tree go through the NavitreeNotifyListener, which may veto them, before the command
 * window shows the command. The run status decides whether the command window may run commands,
 * and clear releases the command set and handlers.
 */
package om.extern.business.mml;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.templates.mmlcommand.immws.Cmml;
import com.huawei.lmtiview.templates.mmlcommand.immws.Cmmlset;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import om.extern.business.common.ResourcMgr;
import om.extern.common.help.HelpHandler;
import om.extern.common.util.AbstractHelpHandler;
import om.extern.common.util.MutableBoolean;

/**
 * The MML console of one NE: a navigation panel (a search field and the tree of the commands of
 * the version's macro file, grouped by their first word) and a command window
 * (CommandInputFunction). It works from a configuration map; the keys it reads are
 * CONFIG_MACRO_DIR (folder of macro.ini) and CONFIG_HELPHANDLER (a HelpHandler).
 */
public class MMLFacade
{
    /** run status: the link is down (after a disconnect), commands are not sent */
    private static final int STATUS_DISCONNECTED = 3;

    private Map configMap;
    private Cmmlset mmlSet = null;
    /**
     * Starts at 1 (normal), so running is enabled until a status of 3 arrives.
     */
    private int iRunStatus = 1;

    private MMLCMDHandler cmdHandler = null;
    /**
     * Both listeners start as the defaults, which accept every choice; their setters put a new
     * default in place of null, so neither field is ever null.
     */
    private CMDNotifyListener cmdNotifyListener = new CMDNotifyListener();
    private NavitreeNotifyListener navitreeNotifyListener = new NavitreeNotifyListener();
    private CommParamHandler commParamHandler = null;
    private MMLParaAssociateHandler paraAssociateHandler = null;
    private AbstractHelpHandler helpFileHandler = null;

    private CommandInputFunction commandInput;
    private JPanel navigatePanel = new JPanel(new BorderLayout());
    private JTextField searchField = new JTextField();
    private DefaultListModel searchResult = new DefaultListModel();
    /**
     * A placeholder root, shown until refreshNavigateTree replaces the whole model.
     */
    private JTree commandTree = new JTree(new DefaultTreeModel(new MMLTreeNode("MML Command", false)));

    private MMLFacade(Map configMap)
    {
        this.configMap = configMap;
        // The command window gets this facade while it is still being built; the fields set at
        // their declaration already hold their values, but mmlSet is still null.
        commandInput = new CommandInputFunction(this);
        buildNavigatePanel();
    }

    /**
     * @return a console for the configuration, or null without one
     */
    public static MMLFacade createMMLFacade(Map configMap)
    {
        // Without this check, loadCommands would turn a missing directory into the text "null" and
        // look for "null/macro.ini".
        if (null == configMap || null == configMap.get("CONFIG_MACRO_DIR"))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLFacade", "createMMLFacade", "no macro directory configured");
            return null;
        }
        return new MMLFacade(configMap);
    }

    private void buildNavigatePanel()
    {
        final JList resultList = new JList(searchResult);
        searchField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                search(searchField.getText());
            }
        });
        resultList.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                Object value = resultList.getSelectedValue();
                // Only a double-click on a selected entry counts; single clicks and clicks on
                // empty space are ignored.
                if (2 == e.getClickCount() && null != value)
                {
                    MutableBoolean blSwitch = new MutableBoolean(true);
                    // The listener may return false to stop the choice, and then the command
                    // window is left unchanged; it may also clear the flag.
                    if (navitreeNotifyListener.searchResultDoubleAction(value.toString(), blSwitch))
                    {
                        commandInput.showCommand(value.toString(), true);
                        // Only a search-result double-click moves the focus to the command line; a
                        // tree click shows the command without moving the focus.
                        commandInput.setFocus(CommandInputFunction.FOCUS_COMMAND_LINE);
                    }
                }
            }
        });
        commandTree.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                TreePath path = commandTree.getPathForLocation(e.getX(), e.getY());
                // A click outside any row gives a null path, and group nodes are skipped, so
                // opening a group never shows a command.
                if (null == path || !(path.getLastPathComponent() instanceof MMLTreeNode))
                {
                    return;
                }
                MMLTreeNode node = (MMLTreeNode) path.getLastPathComponent();
                if (!node.isCommand())
                {
                    return;
                }
                // A single click asks treeNodeAction and a double-click asks treeNodeDoubleAction;
                // either one returning true shows the command.
                boolean blGo = (2 == e.getClickCount()) ? navitreeNotifyListener.treeNodeDoubleAction(node)
                    : navitreeNotifyListener.treeNodeAction(node);
                if (blGo)
                {
                    commandInput.showCommand(node.getTreeNodeName(), true);
                }
            }
        });
        JPanel searchPanel = new JPanel(new BorderLayout());
        searchPanel.add(searchField, BorderLayout.NORTH);
        searchPanel.add(new JScrollPane(resultList), BorderLayout.CENTER);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, searchPanel, new JScrollPane(commandTree));
        // Gives the search area an initial height of 100 pixels above the tree.
        split.setDividerLocation(100);
        navigatePanel.add(split, BorderLayout.CENTER);
    }

    /**
     * Lists the commands whose name contains the text (ignoring case).
     */
    private void search(String strText)
    {
        // The list is cleared first, so blank text leaves it empty instead of keeping old results.
        searchResult.clear();
        // Both the key and the names are uppercased, so "alm" finds "LST ALMAF".
        String strKey = strText.trim().toUpperCase();
        if (0 == strKey.length())
        {
            return;
        }
        Vector names = getAllCmd();
        for (int i = 0; i < names.size(); i++)
        {
            if (0 <= names.get(i).toString().toUpperCase().indexOf(strKey))
            {
                searchResult.addElement(names.get(i));
            }
        }
    }

    /**
     * Reads the version's macro file (through the shared cache).
     */
    void loadCommands()
    {
        String strDir = String.valueOf(configMap.get("CONFIG_MACRO_DIR"));
        // The separator is added only when it is missing: a directory "cfg" becomes "cfg" +
        // separator + "macro.ini", and a directory already ending in a separator is not doubled.
        mmlSet = ResourcMgr.getMacroSet(strDir + (strDir.endsWith(File.separator) ? "" : File.separator)
            + "macro.ini");
    }

    /**
     * Fills the command tree: a group per first word of the command names.
     */
    void refreshNavigateTree()
    {
        MMLTreeNode root = new MMLTreeNode("MML Command", false);
        Vector names = getAllCmd();
        MMLTreeNode group = null;
        for (int i = 0; i < names.size(); i++)
        {
            String strName = names.get(i).toString();
            int iSpace = strName.indexOf(' ');
            // A name without a space, or one that starts with a space (index 0), is used whole as
            // its group name.
            String strGroup = (0 < iSpace) ? strName.substring(0, iSpace) : strName;
            // Only the last group is compared, so only consecutive names share a group: "LST A",
            // "LST B", "ADD C", "LST D" gives the groups LST(2), ADD(1) and a second LST(1).
            if (null == group || !group.getTreeNodeName().equals(strGroup))
            {
                group = new MMLTreeNode(strGroup, false);
                root.add(group);
            }
            group.add(new MMLTreeNode(strName, true));
        }
        commandTree.setModel(new DefaultTreeModel(root));
    }

    /**
     * @return the names of the commands shown to the user, in order
     */
    public Vector getAllCmd()
    {
        Vector names = new Vector();
        if (null == mmlSet)
        {
            return names;
        }
        Object[] values = mmlSet.getValues();
        // A null values array gives an empty list.
        for (int i = 0; null != values && i < values.length; i++)
        {
            Cmml cmml = (Cmml) values[i];
            // Commands whose IsNotShow is "1" or "2" are hidden; any other value, including null,
            // is listed.
            if (!"1".equals(cmml.getIsNotShow()) && !"2".equals(cmml.getIsNotShow()))
            {
                names.add(cmml.getName());
            }
        }
        return names;
    }

    /**
     * @return the command of that name (any case), or null
     */
    Cmml findCmml(String strName)
    {
        if (null == mmlSet || null == strName || 0 == strName.length())
        {
            return null;
        }
        // Any exception from the lookup is traced and turned into null, so callers only have to
        // handle null.
        try
        {
            return mmlSet.findCmml(strName);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return null;
        }
    }

    /**
     * Opens the help on the command.
     */
    void showHelp(String strCommand)
    {
        Object handler = configMap.get("CONFIG_HELPHANDLER");
        // instanceof is also false for a missing entry, so a map without a help handler, or an
        // empty command, opens nothing.
        if (handler instanceof HelpHandler && null != strCommand && 0 < strCommand.length())
        {
            ((HelpHandler) handler).lauchHelp(strCommand);
        }
    }

    public JPanel getNavigatePanel()
    {
        return navigatePanel;
    }

    public JPanel getCommandPanel()
    {
        // The command window is itself the panel, so this and getComandInputFunction return the
        // same object.
        return commandInput;
    }

    public CommandInputFunction getComandInputFunction()
    {
        return commandInput;
    }

    public void activeNavigatePanel()
    {
        searchField.requestFocusInWindow();
    }

    /**
     * @param iStatus 1 normal, 2 the port reconnects by itself (commands still go out and the link
     *            answers them), 3 disconnected (commands are not sent until status 1 again)
     */
    public void initRunStatus(int iStatus)
    {
        iRunStatus = iStatus;
        // The command window is told the new state on every call, even when the status is
        // unchanged.
        commandInput.setRunEnabled(isRunEnabled());
    }

    /**
     * @param iStatus the new run status (see initRunStatus)
     */
    public void statusChanged(int iStatus, Object info)
    {
        // Handled exactly like initRunStatus.
        initRunStatus(iStatus);
    }

    boolean isRunEnabled()
    {
        // Only status 3 disables running; 1, 2 and any other value keep it enabled.
        return STATUS_DISCONNECTED != iRunStatus;
    }

    public void setMMLCMDHandle(MMLCMDHandler handler)
    {
        this.cmdHandler = handler;
    }

    MMLCMDHandler getMMLCMDHandle()
    {
        return cmdHandler;
    }

    public void setCMDNotifyListener(CMDNotifyListener listener)
    {
        // Passing null restores the default listener, which accepts every choice.
        this.cmdNotifyListener = (null == listener) ? new CMDNotifyListener() : listener;
    }

    CMDNotifyListener getCMDNotifyListener()
    {
        return cmdNotifyListener;
    }

    public void setNavitreeNotifyListener(NavitreeNotifyListener listener)
    {
        this.navitreeNotifyListener = (null == listener) ? new NavitreeNotifyListener() : listener;
    }

    public void setCommParamHandler(CommParamHandler handler)
    {
        this.commParamHandler = handler;
    }

    public void setMMLParaAssociateHandler(MMLParaAssociateHandler handler)
    {
        this.paraAssociateHandler = handler;
    }

    /**
     * @param handler opens help files stored encoded, or null
     */
    public void setMMLHelpHandle(AbstractHelpHandler handler)
    {
        this.helpFileHandler = handler;
    }

    /**
     * Lets go of the command set, handlers and windows.
     */
    public void clear()
    {
        // The window is closed before the references are dropped. The listeners are kept, and
        // getAllCmd returns an empty list until loadCommands runs again.
        commandInput.close();
        mmlSet = null;
        cmdHandler = null;
        commParamHandler = null;
        paraAssociateHandler = null;
        helpFileHandler = null;
    }
}
