/*
 * Builds a Swing panel that shows a decoded message in the top half of a vertical split pane and
 * the raw hex rows of the same message in the bottom half, with both halves filled from a
 * DLLExplainer. At construction, and again on each updateData call, the panel asks the explainer
 * for hex rows and a result type. Type 0 puts plain text in a JTextArea or a TextMsgPane. Type 1
 * builds a tree table of MessageNodes and pairs it with the hex table through a selection listener
 * registered with SelectEventInstanceFactory. For tree results the panel builds maps from key
 * codes to actions (save, find, expand, collapse, copy), and popup menus and key listeners share
 * those maps, so a table must be created before its shortcuts do anything. The divider position
 * lives in a static field, so every panel opens with the split the user last set, and optional
 * previous/next buttons forward to an OpenOtherTrcMessage supplied by the caller.
 */
package com.huawei.ilmt.common.util.trace.msgexplain;

import JavaMeyeExport.IENode;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.compare.control.MsgCompareEntry;
import com.huawei.ilmt.common.util.trace.compare.gui.CompareTreeTable;
import com.huawei.ilmt.common.util.trace.compare.gui.TextMsgPane;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye.GetIEPathUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye.SaveExplainFileUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye.SearchDialog;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.EventSourcePair;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.HexTable;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.HexTableModel;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageTable;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageTableModel;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MsgExplainMsgTable;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.SelectEventInstanceFactory;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;
import com.huawei.ilmt.extern.service.trace.traceinterface.OpenOtherTrcMessage;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

/**
 * Panel showing an explained message above its hex data.
 */

public class ExplainPanel extends JPanel
{
    /**
     * Set the maximum size of a file
     */
    public static final int MAXFILESIZE = 3000000;
    /**
     * Shared by all instances. 0 means no panel has been resized yet, and then the constructors
     * keep the 270 pixel divider that createPanel sets.
     */
    private static int dividerLocation = 0;
    private JSplitPane splitPane;
    private JTextArea jTextArea = null;
    private MessageTable msgTable = null;
    private HexTable hexTable = null;
    private JScrollPane msgScrollPane = null;
    private JScrollPane hexScrollPane = null;
    /**
     * Source of every hex row, text result and tree result shown here. The constructors read it at
     * once, so it must be non-null when passed in.
     */
    private DLLExplainer dllExplainer = null;
    /**
     * Built from the explainer given to the constructor. setDllExplainer replaces only the
     * dllExplainer field and leaves this helper as it is.
     */
    private SaveExplainFileUtil saveFileUtil = null;    
    /**
     * Compared with selected text and IE values so that an empty string is handled the same way as
     * null.
     */
    private static final String EMPTY_STR = "";
    /**
     * For meye and c01
     */
    private PanelKeyListener panelKeyListener = null;
    /**
     * For plaint text
     */
    private TextPanelKeyListener textPanelKeyListener = null;
    /**
     * For MEYE
     */
    private Map meyeMenuActionMap = null;
    /**
     * For the plain text area
     */
    private Map textMenuActionMap = null;
    /**
     * Created lazily by getTextMsgPane and reused for text results whenever the panel type is not
     * "MSG_EXPLAIN".
     */
    private TextMsgPane textMsgPane = null;
    /**
     * Searching dialog.
     */
    private SearchDialog searchDialog;   
    /**
     * For C01 interface
     */
    private Map menuActionMap = null;
    /**
     * Target of the previous/next buttons. The button listeners read this field at click time, so
     * it may be set before or after the buttons exist, and clicks do nothing while it is null.
     */
    private OpenOtherTrcMessage PreNextcomponent;

    //## constant
    
    private static final int MEyeMenuActionNum = 7;
    
    /**
     * Created by addPreNextButton on first use and placed in the SOUTH region under the split
     * pane.
     */
    private JPanel preAndNextPanel;    

    private JButton previouse ;
    private JButton next ;
    
    /**
     * Plain explain view outside the compare window, without previous/next buttons.
     */
    public ExplainPanel(DLLExplainer dllExplainer)
    {
        this(dllExplainer, "MSG_EXPLAIN", false);
    }
    
    /**
     * panelType selects "MSG_EXPLAIN" (text area or explain table with popups) or "MSG_COMPARE"
     * (compare tree table). bInMsgCmpFrame suppresses popups and key actions for views inside the
     * compare window.
     */
    public ExplainPanel(DLLExplainer dllExplainer, String panelType, boolean bInMsgCmpFrame)
    {
        this.dllExplainer = dllExplainer;
        saveFileUtil = new SaveExplainFileUtil(dllExplainer);
        panelKeyListener = new PanelKeyListener();
        textPanelKeyListener = new TextPanelKeyListener();
        createPanel(panelType, bInMsgCmpFrame);
        // Applied after createPanel because createPanel forces the divider to 270, which would
        // otherwise override the location remembered from an earlier panel.
        if(0 != dividerLocation)
        {
            getSplitPane().setDividerLocation(dividerLocation);
        }
        /**
         * Remember the divider location when the areas are resized,
         * so that it is shared by all panels.
         */
        getSplitPane().getLeftComponent().addComponentListener(new ComponentAdapter(){
            // In JSplitPane the top component and the left component are the same component, so
            // this listener and the next one both watch the message scroll pane. A resize of that
            // pane happens when the divider moves, and the new position is then copied into the
            // shared static field.
            public void componentResized(ComponentEvent arg0){
                dividerLocation = getSplitPane().getDividerLocation();
            }
        });
        getSplitPane().getTopComponent().addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent arg0){
                dividerLocation = getSplitPane().getDividerLocation();
            }
        });
    }

    /**
     * Constructor of pre and next button.
     * @param dllExplainer
     * @param bHasPreAndNextButton
     */
    public ExplainPanel(DLLExplainer dllExplainer, boolean bHasPreAndNextButton)
    {
        // Same setup as the three-argument constructor, fixed to "MSG_EXPLAIN" outside a compare
        // window, with the option of adding the previous/next buttons.
        super();
        this.dllExplainer = dllExplainer;
        saveFileUtil = new SaveExplainFileUtil(dllExplainer);        
        panelKeyListener = new PanelKeyListener();
        textPanelKeyListener = new TextPanelKeyListener();
        // Goes through createPanel(boolean), which builds the split pane and, when asked, the
        // button row.
        createPanel(bHasPreAndNextButton);
        if(0 != dividerLocation)
        {
            getSplitPane().setDividerLocation(dividerLocation);
        }
        /**
         * Remember the divider location when the areas are resized,
         * so that it is shared by all panels.
         */
        getSplitPane().getLeftComponent().addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent arg0){
                dividerLocation = getSplitPane().getDividerLocation();
            }
        });
        getSplitPane().getTopComponent().addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent arg0){
                dividerLocation = getSplitPane().getDividerLocation();
            }
        });
    }
    
    /**
     * The buttons call openPreTrcMessage or openNextTrcMessage on this object.
     */
    public void setPreNextcomponent(OpenOtherTrcMessage comp){
        this.PreNextcomponent = comp;
    }
    
    /**
     * Reads msgScrollPane's width, so it may only run after createPanel has created that pane.
     * Before layout the width can be 0, but BorderLayout stretches SOUTH components to the full
     * width anyway and keeps only the preferred height of 35.
     */
    private void addPreNextButton()
    {
        if(null == preAndNextPanel )
        {
            preAndNextPanel = new JPanel();
        }
        preAndNextPanel.setPreferredSize(new Dimension(msgScrollPane.getWidth(), 35));
        
        // previous button
        if(null == previouse)
        {
            // Button labels come from the ExplainManager resource strings, so they follow its
            // localisation.
            previouse = new JButton(ExplainManager.getResourceStr("PREVIOUS"));       
        }
        previouse.setPreferredSize(new Dimension(88, 23));
        // Alt+P and Alt+N act as keyboard mnemonics for the two buttons.
        previouse.setMnemonic(KeyEvent.VK_P);
        previouse.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // A null target makes the click a no-op rather than an error.
                if(PreNextcomponent != null){
                    PreNextcomponent.openPreTrcMessage();
                }
            }
        });
        
        // next button
        if(next == null)
        {
            next = new JButton(ExplainManager.getResourceStr("NEXT"));       
        }
        next.setPreferredSize(new Dimension(88, 23));
        next.setMnemonic(KeyEvent.VK_N);
        next.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if(PreNextcomponent != null){
                    PreNextcomponent.openNextTrcMessage();
                }
            }
            
        });
        
        preAndNextPanel.add(previouse);
        preAndNextPanel.add(next);
        
        // The panel's layout is BorderLayout from createPanel, so SOUTH places the row under the
        // split pane that sits in CENTER.
        this.add(preAndNextPanel,BorderLayout.SOUTH);
    }
    
    /**
     * Only hides the row. The buttons and their listeners stay in place for a later
     * enablePreNextButton call.
     */
    public void disablePreNextButton()
    {
        if(preAndNextPanel != null)
        {
            preAndNextPanel.setVisible(false); 
        }
    }
    
    /**
     * Shows an existing row, or builds and adds it on the first call when the panel was
     * constructed without buttons.
     */
    public void enablePreNextButton()
    {
        if(preAndNextPanel != null)
        {
            preAndNextPanel.setVisible(true); 
        }
        else
        {
            addPreNextButton();
        }
    }
    
    /**
     * Focuses Next unless Previous currently owns focus, so a user who pressed Previous keeps
     * focus on it for repeated presses. Does nothing when the buttons were never created.
     */
    public void setDefaultFocus()
    {
        if(next != null)
        {
            if(previouse == null || !previouse.isFocusOwner())
            {
                next.requestFocus();
            }
        }
    }
    
    /**
     * Shows an empty panel with an optional message.
     */
    final void setToEmptyPanel(String strOptoinMessage)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "setToEmptyPanel()",
                "Empty panel!\uff0cstrOptoinMessage is : " + strOptoinMessage);    
    
        JTextArea textArea = new JTextArea();
        if(null != strOptoinMessage)
        {
            textArea.setText(strOptoinMessage);
        }
        textArea.setEditable(false);
        // Replaces the message view without touching the jTextArea or msgTable fields, so a later
        // updateData can still reuse them.
        msgScrollPane.getViewport().setView(textArea);
        msgScrollPane.getViewport().setBackground(textArea.getBackground());

        // An empty row array clears the existing hex table instead of building a new one.
        hexTable.updateData(new String[][]{});
        hexScrollPane.getViewport().setView(hexTable);               
        
    }

    /**
     * Method updateData.
     * 
     * @param type
     */
    public void updateData(String type, boolean bInCmpFrame)
    {
        // A new HexTable is built on every update, so listeners or selection on the previous hex
        // table are not carried over, and the panel key listener is attached again below.
        String[][] hexTableData = dllExplainer.getHexTableData();
        hexTable = new HexTable(new HexTableModel(hexTableData), dllExplainer, 
                type, this);
        hexTable.addKeyListener(panelKeyListener);
        hexScrollPane.getViewport().setView(hexTable);
        
        // 0 means a plain text result and 1 means a tree result. For any other value only the hex
        // view is refreshed and the message view keeps its previous content.
        int resultType = dllExplainer.getResultType();
        if (0 == resultType)
        {
            if("MSG_EXPLAIN".equals(type))
            {
                // The first text update creates the area through createTextArea, which also sets
                // the text. Later updates reuse the same area and only replace its text, so its
                // popup and listeners are built once.
                if(null == jTextArea)
                {
                    jTextArea = createTextArea(bInCmpFrame);
                }
                else
                {
                    jTextArea.setText(dllExplainer.getTxtResult());
                }
                msgScrollPane.getViewport().setView(jTextArea);                
                msgScrollPane.getViewport().setBackground(jTextArea.getBackground());
                // Start and end at 0 clear any selection and put the caret at the beginning of the
                // new text.
                jTextArea.setSelectionStart(0);
                jTextArea.setSelectionEnd(0);
                // textMenuActionMap is still null when the area was created inside a compare
                // frame, and the key listener then ignores every key.
                textPanelKeyListener.setActionMap(textMenuActionMap);
            }
            else
            {
                if(null == textMsgPane)
                {
                    textMsgPane = getTextMsgPane();
                    textMsgPane.setText(dllExplainer.getTxtResult());
                }
                else
                {
                    textMsgPane.setText(dllExplainer.getTxtResult());
                }
                JViewport vp = msgScrollPane.getViewport();
                // Swaps the viewport content only when the pane is not already shown, which avoids
                // resetting the view on each refresh.
                if(!vp.getView().equals(textMsgPane)) 
                {
                    vp.setView(textMsgPane);
                    vp.setBackground(textMsgPane.getBackground());
                }
           }
        }
        else if (1 == resultType)
        {
            // A fresh table replaces the old one. createMsgTable also rebuilds the action maps and
            // mouse listeners for it when the table is an explain table outside the compare frame.
            msgTable = createMsgTable(type, bInCmpFrame);
            // Clearing first drops the pairing with the previous tables, so selection events reach
            // only the table and hex table built in this update.
            SelectEventInstanceFactory.getInstance(type, this).clear();
            SelectEventInstanceFactory.getInstance(type, this).addSelectedListener(new EventSourcePair(msgTable, hexTable));
            msgScrollPane.getViewport().setView(msgTable);            
            msgScrollPane.getViewport().setBackground(
                    msgTable.getBackground());

            // Selecting row 0 and running processSelectedEvent gives the listeners registered
            // above an initial selection without waiting for a click.
            msgTable.getSelectionModel().setSelectionInterval(0, 0);
            msgTable.processSelectedEvent();

            // "parser_c02" gets the MEYE map with copy, offset and protocol actions, and every
            // other parser gets the four-action map. Both maps are null while the table lives in a
            // compare frame.
            String parserType = dllExplainer.getCurrParserType();
            if(parserType.equals("parser_c02"))
                panelKeyListener.setActionMap(meyeMenuActionMap);
            else
                panelKeyListener.setActionMap(menuActionMap);
        }
    }

    /**
     * Builds the default "MSG_EXPLAIN" layout outside a compare frame and then adds the
     * previous/next row if requested.
     */
    public void createPanel(boolean hasPreNextButton)
    {
        createPanel("MSG_EXPLAIN", false);

        if(hasPreNextButton)
        {
            addPreNextButton();
        }
    }
    
    /**
     * Sets up the split pane, the hex table and the message view once per panel. updateData later
     * replaces the views inside the same scroll panes.
     */
    private void createPanel(String type, boolean bInCmpFrm)
    {  
        this.setLayout(new BorderLayout());
        
        String[][] hexTableData = dllExplainer.getHexTableData();
        hexTable = new HexTable(new HexTableModel(hexTableData), dllExplainer, 
                type, this);
        hexTable.addKeyListener(panelKeyListener);
        // Vertical orientation puts the message view on top and the hex rows below, with a default
        // divider of 270 pixels.
        getSplitPane().setOrientation(JSplitPane.VERTICAL_SPLIT);
        getSplitPane().setDividerLocation(270);

        msgScrollPane = new JScrollPane();
        getSplitPane().setTopComponent(msgScrollPane); 
        
        hexScrollPane = new JScrollPane();
        getSplitPane().setBottomComponent(hexScrollPane);

        // The hex view is installed before the result type is checked, so it appears for every
        // result type.
        hexScrollPane.getViewport().setView(hexTable);
        
        add(getSplitPane(), BorderLayout.CENTER);
 
        // Same branching as updateData: 0 shows text and 1 shows the tree table. Here the key
        // action map is chosen before row 0 is selected, while updateData selects first.
        int resultType = dllExplainer.getResultType();
        if (0 == resultType)
        {                        
            if("MSG_EXPLAIN".equals(type))
            {
                jTextArea = createTextArea(bInCmpFrm);
                msgScrollPane.getViewport().setView(jTextArea);
                msgScrollPane.getViewport().setBackground(jTextArea.getBackground());
                jTextArea.setSelectionStart(0);
                jTextArea.setSelectionEnd(0);
                textPanelKeyListener.setActionMap(textMenuActionMap);
            } 
            else
            {
                // Non-explain text results use the shared TextMsgPane without popup or key
                // listeners.
                textMsgPane = getTextMsgPane();
                msgScrollPane.getViewport().setView(textMsgPane);
                msgScrollPane.getViewport().setBackground(textMsgPane.getBackground());
            }
        } 
        else if (1 == resultType)
        {
            msgTable = createMsgTable(type, bInCmpFrm);
            SelectEventInstanceFactory.getInstance(type, this).clear();
            SelectEventInstanceFactory.getInstance(type, this).addSelectedListener(new EventSourcePair(msgTable, hexTable));
            msgScrollPane.getViewport().setView(msgTable);            
            msgScrollPane.getViewport().setBackground(
                    msgTable.getBackground());

            String parserType = dllExplainer.getCurrParserType();
            if(parserType.equals("parser_c02"))
                panelKeyListener.setActionMap(meyeMenuActionMap);
            else
                panelKeyListener.setActionMap(menuActionMap);
            
            msgTable.getSelectionModel().setSelectionInterval(0, 0);
            msgTable.processSelectedEvent();
        }
    }
    
    /**
     * Lazily creates the pane on first call and returns the same instance afterwards.
     */
    public TextMsgPane getTextMsgPane()
    {
        if(textMsgPane == null)
        {
            textMsgPane = createTextPane();
        }
        return textMsgPane;
    }
    
    private TextMsgPane createTextPane()
    {
        return new TextMsgPane();
    }

    /**
     * Builds a read-only area holding the explainer's text result. Inside a compare frame it
     * returns the bare area. Otherwise it adds the Ctrl+S/Ctrl+F key listener and a right-click
     * menu with save and find items.
     */
    private JTextArea createTextArea(boolean bInCmpFrame)
    {
        String txtResult = dllExplainer.getTxtResult();
        final JTextArea textArea = new JTextArea(txtResult);
        textArea.setEditable(false);
        
        if(bInCmpFrame)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "createTextArea(...)",
                    "it's in compare window.");
            return textArea;
        }
        
        
        textArea.addKeyListener(textPanelKeyListener);
        
        // create popup menu.
        final JPopupMenu msgPopupMenu = new JPopupMenu();
        // The map is built first because both menu items take their listeners from it, and the key
        // listener is later given the same map in updateData and createPanel.
        textMenuActionMap = createTextMenuActionMap();
        
        JMenuItem saveTxtResultItem = new JMenuItem();
        // The platform menu shortcut mask is Ctrl on most systems and Command on macOS, and the
        // accelerator text shown in the menu follows it.
        int maskKey = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        saveTxtResultItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_S, maskKey, false));
        saveTxtResultItem.setText(
               ExplainManager.getResourceStr("saveTxtResult"));
        saveTxtResultItem.setMnemonic(KeyEvent.VK_S);
        // A Swing Action is also an ActionListener, so the same object serves the menu item and
        // the key shortcut.
        saveTxtResultItem.addActionListener((Action)textMenuActionMap.get(
                new Integer(KeyEvent.VK_S)));
        msgPopupMenu.add(saveTxtResultItem);
        
        JMenuItem findMenuItem = new JMenuItem();
        findMenuItem.setText(ExplainManager.getResourceStr("find"));

        maskKey = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        findMenuItem.setMnemonic(KeyEvent.VK_F);
        findMenuItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F, maskKey, false));
        findMenuItem.addActionListener((Action)textMenuActionMap.get(
                new Integer(KeyEvent.VK_F)));
        msgPopupMenu.add(findMenuItem);
        
        textArea.addMouseListener(new MouseAdapter()
        {
            // Clicking requests focus so that the text key listener receives later key presses.
            // BUTTON3 is the right mouse button, which opens the menu at the click point.
            public void mouseClicked(MouseEvent e)
            {
                textArea.requestFocus();
                if (MouseEvent.BUTTON3 == e.getButton())
                {                   
                    msgPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
           
        });
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "createTextArea(...)",
                "should have popupmenu.");
       
        return textArea;
    }

    /**
     * "MSG_EXPLAIN" builds an explain table and, outside a compare frame, adds action maps, popups
     * and keys. "MSG_COMPARE" builds a compare table with none of these. Any other type leaves the
     * result null, which collapseNode only traces.
     */
    private MessageTable createMsgTable(String tableType, boolean bInMsgEFrm)
    {
        MessageTable msgTable = null;
        if (tableType.equals("MSG_EXPLAIN"))
        {
            MessageNode root = dllExplainer.getTreeResult();
            msgTable = new MsgExplainMsgTable(new MessageTableModel(root), this);
            if(!bInMsgEFrm)
            {
                // When a direct child of the root contains the marker text, rows are collapsed
                // from index (children - 1) up to the row count read before the loop. For example,
                // 3 top-level children and 10 visible rows collapse rows 2 through 9.
                if(isMsgExplainable(root))
                {
                    DebugTracer.trace("explain error");
                    JTree tr = msgTable.getTree();
                    int iRowCount =  tr.getRowCount();                    
                    for(int i = root.getChildren().length - 1; i < iRowCount; i++)
                    {
                        tr.collapseRow(i);
                    }
                }
                else if(isContainCantExplainMsg(root))
                {
                    DebugTracer.trace("explain error");
                    JTree tr = msgTable.getTree();
                    int iRowCount =  tr.getRowCount();                    
                    for(int i = root.getChildren().length - 0; i < iRowCount; i++)
                    {
                        tr.collapseRow(i);
                    }
                    
                }
                
                // Both maps are rebuilt for each new table. The MEYE actions capture this table,
                // while the four-action map's find action reads the msgTable field when it runs.
                meyeMenuActionMap = createMEYEMenuActionMap(msgTable);
                menuActionMap = createMenuActionMap();

                msgTable.addMouseListener(new MyMouseListener(msgTable));
                // The scroll pane outlives the tables, so a listener from an earlier update is
                // removed before a new one is added. Without this a right-click in the empty area
                // would open one menu per earlier update.
                MouseListener[] oldListeners = msgScrollPane.getMouseListeners();
                for(int i = 0; i < oldListeners.length; i++)
                {
                    if(oldListeners[i] instanceof MyMouseListener)
                    {
                        msgScrollPane.removeMouseListener(oldListeners[i]);
                    }
                }
                // Listening on the scroll pane as well lets a right-click below the last row open
                // the popup for the current table.
                msgScrollPane.addMouseListener(new MyMouseListener(msgTable));
                msgTable.addKeyListener(panelKeyListener);                            
            }
           
        }
        else if (tableType.equals("MSG_COMPARE"))
        {
            msgTable = new CompareTreeTable(new MessageTableModel(
                    dllExplainer.getTreeResult()));
        }
        // Runs for both table types and collapses rows whose children hold nothing worth showing
        // expanded (see collapseNode).
        collapseNode(msgTable);
        return msgTable;
    }
    
    /**
     * Returns true when the text of any direct child of the root contains "!! can not explain",
     * compared in lower case. A null root gives false.
     */
    private boolean isMsgExplainable(MessageNode root)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ExplainPanel", "isMsgExplainable", "enter");
        if(null == root)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ExplainPanel", "isMsgExplainable",
                    "root is null.");
            return false;
        }
        
        MessageNode[] child = root.getChildren();
        String strChildName = null;
       
        for(int i = child.length - 1; i >= 0; i--)
        {
            strChildName = child[i].toString();
            
            if(null != strChildName 
                    && strChildName.toLowerCase().indexOf("!! can not explain") >= 0)
            {
                return true;
            }
        }
        return false;        
    }
    
    /**
     * Same marker test as isMsgExplainable, but applied to the children of each direct child, one
     * level deeper. A null node gives false.
     */
    private boolean isContainCantExplainMsg(MessageNode node)
    {        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ExplainPanel", "isContainCantExplainMsg", "enter");
        if(null == node)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ExplainPanel", "isContainCantExplainMsg",
                    "node is null.");
            return false;
        }
        
        MessageNode[] child = node.getChildren();
        MessageNode[] children = null;
        String strChildName = null;
       
        for(int i = child.length - 1; i >= 0; i--)
        {
            children = child[i].getChildren();
            for(int j = children.length - 1; j >= 0; j--)
            {
                strChildName = children[j].toString();
                if(null != strChildName
                        && strChildName.toLowerCase().indexOf("!! can not explain") >= 0)
                {
                    return true;
                }
            }
        }
        return false;
    }
 
    /**
     * All three mouse events are checked because the popup trigger arrives on press on some
     * platforms and on release on others.
     */
    private class MyMouseListener extends MouseAdapter
    {
        private MessageTable msgTable = null;

        /**
         * Constructor of MyMouseListener.
         * 
         * @param msgTable
         */
        public MyMouseListener(MessageTable msgTable)
        {
            this.msgTable = msgTable;
        }

        /**
         * @Method: mouseClicked
         * @param e
         * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent e)
        {
            checkPopup(e, msgTable);
        }

        /**
         * @Method: mousePressed
         * @param e
         * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
         */
        public void mousePressed(MouseEvent e)
        {
            checkPopup(e, msgTable);
        }

        /**
         * @Method: mouseReleased
         * @param e
         * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(MouseEvent e)
        {
            checkPopup(e, msgTable);
        }

        private void checkPopup(MouseEvent e, MessageTable msgTable)
        {
            if (e.isPopupTrigger())
            {
                // rowAtPoint gives -1 for a click below the last row. The current selection is
                // then kept, and the menu still opens for it.
                int iRow = msgTable.rowAtPoint(e.getPoint());
                if (-1 != iRow)
                {
                    msgTable.setRowSelectionInterval(iRow, iRow);
                }
             
                msgTable.processSelectedEvent();
                msgTable.requestFocus();

                // The menu is rebuilt on every trigger, so the enabled state of expand, collapse
                // and copy-value matches the selection at that moment.
                JPopupMenu msgPopupMenu = createPopupMenu(msgTable);
                msgPopupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
        
    }

    /**
     * "parser_c01" gets a four-item menu (expand, collapse, save, find), and any other parser gets
     * the MEYE menu. The key listener instead tests for "parser_c02", so a parser that is neither
     * uses MEYE items in the popup but the four-action map for keys.
     */
    public JPopupMenu createPopupMenu(MessageTable msgTable)
    {
        String parserType = dllExplainer.getCurrParserType();
        if(parserType.equals("parser_c01"))
        {
            Map actionMap = menuActionMap;
            JPopupMenu popupMenu = new JPopupMenu();
            JMenuItem expandAllItemc01 = null;
            JMenuItem collapseAllItemc01 = null;

            expandAllItemc01 = new JMenuItem();
            expandAllItemc01.setText(ExplainManager.getResourceStr("expand"));
            int maskKey = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
            expandAllItemc01.setAccelerator(
                    KeyStroke.getKeyStroke(KeyEvent.VK_E, maskKey));
            // Expand is disabled once nothing expandable under the selected node is still
            // collapsed.
            if(isAllNodeExpanded())
            {
                expandAllItemc01.setEnabled(false);
            }
            else
            {
                expandAllItemc01.setEnabled(true);
            }
            expandAllItemc01.addActionListener(
                    (Action)actionMap.get(new Integer(KeyEvent.VK_E)));
            expandAllItemc01.setMnemonic(KeyEvent.VK_E);
            popupMenu.add(expandAllItemc01);

            collapseAllItemc01 = new JMenuItem();
            collapseAllItemc01.setText(
                    ExplainManager.getResourceStr("collapse"));
            collapseAllItemc01.setMnemonic(KeyEvent.VK_C);
            maskKey = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
            collapseAllItemc01.setAccelerator(
                    KeyStroke.getKeyStroke(KeyEvent.VK_C, maskKey));
            // Collapse is disabled once nothing collapsible under the selected node is still
            // expanded.
            if(isAllNodeCollapse())
            {
                collapseAllItemc01.setEnabled(false);
            }
            else
            {
                collapseAllItemc01.setEnabled(true);
            }
            collapseAllItemc01.addActionListener(
                    (Action)actionMap.get(new Integer(KeyEvent.VK_C)));
            popupMenu.add(collapseAllItemc01);
            
            popupMenu.add(new JSeparator());
            
            JMenuItem saveMenuItem = new JMenuItem();
            saveMenuItem.setText(ExplainManager.getResourceStr("save"));
            maskKey = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
            saveMenuItem.setMnemonic(KeyEvent.VK_S);
            saveMenuItem.setAccelerator(
                    KeyStroke.getKeyStroke(KeyEvent.VK_S, maskKey, false));
            saveMenuItem.addActionListener(
                    (Action)actionMap.get(new Integer(KeyEvent.VK_S)));
            popupMenu.add(saveMenuItem);

            JMenuItem findMenuItem = new JMenuItem();
            
            findMenuItem.setText(ExplainManager.getResourceStr("find"));
            maskKey = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
            findMenuItem.setMnemonic(KeyEvent.VK_F);
            findMenuItem.setAccelerator(
                    KeyStroke.getKeyStroke(KeyEvent.VK_F, maskKey, false));
            findMenuItem.addActionListener(
                    (Action)actionMap.get(new Integer(KeyEvent.VK_F)));
            popupMenu.add(findMenuItem);
            return popupMenu;
        }
        else
        {
            return createMeyePopupMenu(msgTable);
        }
    }

    /**
     * @return
     */
    private boolean isAllNodeCollapse()
    {
        // With no selection it returns false, so Collapse stays enabled. A selected leaf, or a
        // node without a description, returns true. Otherwise any non-leaf node with a description
        // in the selected subtree that is still expanded makes the result false. A null table
        // returns true.
        if(null != msgTable)
        {
            JTree tree = msgTable.getTree();
            TreePath path = tree.getSelectionPath();
            if(null == path)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ExplainPanel", "isAllNodeCollapse()",
                        "path is null.");
                return false;
            }
    
            MessageNode node = (MessageNode)path.getLastPathComponent();
            if(node.isLeaf() || !node.hasDiscription())
            {
                return true;
            }
            MessageNode children = null;
            Enumeration nodeEnum = node.depthFirstEnumeration();
            while (nodeEnum.hasMoreElements())
            {
                children = (MessageNode)nodeEnum.nextElement();
                if (children.hasDiscription() 
                        && !children.isLeaf()
                        && children.isExpand())
                {
                    return false;
                }
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ExplainPanel", "expandAll()",
                    "msgTable is null");
        }
        
        return true;
    }

    /**
     * @return
     */
    private boolean isAllNodeExpanded()
    {
        // Mirror of isAllNodeCollapse. No selection gives false, a leaf or undescribed node gives
        // true, and any described non-leaf node in the subtree that is not expanded gives false.
        if(null != msgTable)
        {
            JTree tree = msgTable.getTree();
            TreePath path = tree.getSelectionPath();
            if(null == path)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ExplainPanel", "isAllNodeExpanded()",
                        "path is null.");
                return false;
            }
    
            MessageNode node = (MessageNode)path.getLastPathComponent();
            if(node.isLeaf() || !node.hasDiscription())
            {
                return true;
            }
            MessageNode children = null;
            Enumeration nodeEnum = node.depthFirstEnumeration();
            while (nodeEnum.hasMoreElements())
            {
                children = (MessageNode)nodeEnum.nextElement();
                if (children.hasDiscription() 
                        && !children.isLeaf()
                        && !children.isExpand())
                {
                    return false;
                }
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ExplainPanel", "expandAll()",
                    "msgTable is null");
        }
            
        return true;
    }

    /**
     * 
     * @return Map
     */
    private Map createTextMenuActionMap()
    {        
        // Holds two entries, VK_S for save and VK_F for find. The popup items in createTextArea
        // and TextPanelKeyListener both look their actions up here.
        textMenuActionMap = new HashMap(MEyeMenuActionNum);

        Action action = null;
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Saves the selected text when there is any, otherwise the whole content of the
                // area.
                String textHexData = jTextArea.getSelectedText();
                if(null == textHexData || EMPTY_STR.equals(textHexData))
                {
                    textHexData = jTextArea.getText();
                }
                
                saveFileUtil.showTextSaveFileDialog(textHexData);                
            }            
        };
        textMenuActionMap.put(new Integer(KeyEvent.VK_S), action);
        
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The dialog is parented to the compare frame when that frame exists and is the
                // active window, otherwise to the message frame.
                JFrame parentComponent = ExplainManager.getInstance().getMsgFrame();
                if(MsgCompareEntry.getInstance().getMsgCmpFrame() != null
                   && MsgCompareEntry.getInstance().getMsgCmpFrame().isActive())
                {
                    parentComponent = MsgCompareEntry.getInstance().getMsgCmpFrame();
                }
                
                // getSearchDialog keeps the first dialog it creates, so the owner chosen on the
                // first search stays its owner for later searches.
                SearchDialog searchDlg = getSearchDialog(parentComponent);
                searchDlg.setSearchObject(jTextArea);
                
                searchDlg.setVisible(true);   
            }
            
        };
        textMenuActionMap.put(new Integer(KeyEvent.VK_F), action);
        
        return textMenuActionMap;
    }

    /**
     * @param owner
     * @return
     */
    private SearchDialog getSearchDialog(JFrame owner)
    {
        // One SearchDialog per panel, shared by the text, four-action and MEYE find actions. Each
        // call only changes the search target.
        if(searchDialog == null)
        {
            searchDialog = new SearchDialog(owner);
        }
        return searchDialog;
    }

    /**
     * For C01
     * @return
     */
    private Map createMenuActionMap()
    {
        // Four actions: S saves through showC01SaveFileDialog, F opens find on the current
        // msgTable, and E and C expand or collapse the selected subtree.
        menuActionMap = new HashMap(MEyeMenuActionNum);

        Action action = null;
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveFileUtil.showC01SaveFileDialog();                
            }            
        };
        menuActionMap.put(new Integer(KeyEvent.VK_S), action);
        
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                JFrame parentComponent = ExplainManager.getInstance().getMsgFrame();
                if(MsgCompareEntry.getInstance().getMsgCmpFrame() != null
                   && MsgCompareEntry.getInstance().getMsgCmpFrame().isActive())
                {
                    parentComponent = MsgCompareEntry.getInstance().getMsgCmpFrame();
                }
                
                SearchDialog searchDlg = getSearchDialog(parentComponent);
                // The search target is read from the field when the action runs, so after
                // updateData it searches the newest table.
                searchDlg.setSearchObject(msgTable);
                searchDlg.setVisible(true);      

            }
            
        };
        menuActionMap.put(new Integer(KeyEvent.VK_F), action);
        
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                expandAll();                
            }            
        };
        menuActionMap.put(new Integer(KeyEvent.VK_E), action);
        
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                collapseAll();                
            }            
        };
        menuActionMap.put(new Integer(KeyEvent.VK_C), action);
        return menuActionMap;
    }
    /**
     * Method createMeyePopupMenu.
     * 
     * @return JPopupMenu
     */
    private JPopupMenu createMeyePopupMenu(MessageTable msgTable)
    {
        // Every item takes its listener from meyeMenuActionMap. That map exists only after
        // createMsgTable has run for an explain table outside a compare frame, and that is also
        // the only case where this popup is reachable.
        final JPopupMenu menu = new JPopupMenu();
        int maskKey = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

        JMenuItem item = null;
        item = new JMenuItem(ExplainManager.getResourceStr("expand"));
        item.setMnemonic(KeyEvent.VK_E);
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, maskKey));
        Map actionMap = meyeMenuActionMap;
        if(isAllNodeExpanded())
        {
            item.setEnabled(false);
        }
        else
        {
            item.setEnabled(true);
        }
        item.addActionListener((Action)actionMap.get(new Integer(KeyEvent.VK_E)));
        menu.add(item);
        
        item = new JMenuItem(ExplainManager.getResourceStr("collapse"));
        item.setMnemonic(KeyEvent.VK_C);
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, maskKey));
        if(isAllNodeCollapse())
        {
            item.setEnabled(false);
        }
        else
        {
            item.setEnabled(true);
        }
        item.addActionListener((Action)actionMap.get(new Integer(KeyEvent.VK_C)));
        menu.add(item);        
        menu.add(new JSeparator());
        
        item = new JMenuItem(ExplainManager.getResourceStr("copyExplainTxt"));
        item.addActionListener((Action)actionMap.get(new Integer(KeyEvent.VK_T)));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, maskKey, false));
        item.setMnemonic(KeyEvent.VK_T);
        menu.add(item);
                
        item = new JMenuItem(ExplainManager.getResourceStr("copyIEPath"));
        item.addActionListener((Action)actionMap.get(new Integer(KeyEvent.VK_P)));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, maskKey, false));
        item.setMnemonic(KeyEvent.VK_P);
        menu.add(item);
                
        item = new JMenuItem(ExplainManager.getResourceStr("copyIEValue"));
        item.addActionListener((Action)actionMap.get(new Integer(KeyEvent.VK_V)));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, maskKey, false));
        item.setMnemonic(KeyEvent.VK_V);
        // Copy-value is disabled only when a selected node has a line whose ieNodeValue is null or
        // empty. With no selected node, or a node without a line, the item stays enabled.
        MessageNode messageNode = (MessageNode)msgTable.getTree().getLastSelectedPathComponent();
        TreeMessageLine line = null;
        if(null != messageNode){
            line = messageNode.getMessageLine();
        }
        if((line != null) && (null == line.ieNodeValue || EMPTY_STR.equals(line.ieNodeValue)))
        {
            item.setEnabled(false);
        }
        
        menu.add(item);        
        item = new JMenuItem(ExplainManager.getResourceStr("saveAs"));
        item.addActionListener((Action)actionMap.get(new Integer(KeyEvent.VK_S)));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, maskKey, false));
        item.setMnemonic(KeyEvent.VK_S);
        menu.add(item);

        menu.add(new JSeparator());
                
        item = new JMenuItem(ExplainManager.getResourceStr("find"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, maskKey, false));
        item.addActionListener((Action)actionMap.get(new Integer(KeyEvent.VK_F)));
        item.setMnemonic(KeyEvent.VK_F);
        menu.add(item);

        menu.add(new JSeparator());
                
        item = new JMenuItem(ExplainManager.getResourceStr("getIEOffset"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, maskKey, false));
        item.addActionListener((Action)actionMap.get(new Integer(KeyEvent.VK_O)));
        item.setMnemonic(KeyEvent.VK_O);
        menu.add(item);        
        
        menu.add(new JSeparator());
        item = new JMenuItem(ExplainManager.getResourceStr("protocolStr"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, maskKey, false));
        item.addActionListener((Action)actionMap.get(new Integer(KeyEvent.VK_R)));
        item.setMnemonic(KeyEvent.VK_R);
        menu.add(item);
        
        return menu;   
    }
    
    /**
     * Method createMEYEMenuActionMap.
     * 
     * @param msgTable
     * @return Map
     */
    private Map createMEYEMenuActionMap(final MessageTable msgTable)
    {
        // Nine actions keyed by virtual key code: T copies the whole explained text, P the IE path
        // and V the IE value. S saves, F finds, O shows offsets, R shows the protocol file, and E
        // and C expand or collapse.
        meyeMenuActionMap = new HashMap(MEyeMenuActionNum);

        Action action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                File file = null;
                StringBuffer buffer = null;
                BufferedReader reader = null;
                try
                {
                    // The tree text comes through saveMsgTreeResultToFile, which takes a file
                    // path, so it is written to a temporary file, read back, placed on the
                    // clipboard and the file deleted in finally.
                    file = File.createTempFile("meyeTemp", "explainText");
                    dllExplainer.saveMsgTreeResultToFile(file.getAbsolutePath());
                    buffer = new StringBuffer();
                    reader = new BufferedReader(new FileReader(file));
                    String str = null; 
                    while (null != (str = reader.readLine()))
                    {
                        // Lines that are empty or whitespace-only are dropped. Each kept line is
                        // followed by "\n", so the copied text has no blank lines.
                        if(0 < str.trim().length())
                        {
                            buffer.append(str).append("\n");
                        }
                    }
                    AbstractExpalinConvertor expalinConvertor = 
                        ExplainManager.getInstance().getExpalinConvertor();
                    // When ExplainManager provides a converter, the whole text is passed through
                    // it before copying. Otherwise the raw text is copied.
                    if(null != expalinConvertor)
                    {
                        saveStrToClipBoard(expalinConvertor.getConvertedAllMsgStr(
                                buffer.toString()));
                    }
                    else
                    {
                        saveStrToClipBoard(buffer.toString());
                    }
                }
                catch (IOException ex)
                {
                    // A failure to create, write or read the file is only traced when debugging is
                    // on, and the clipboard is then left unchanged.
                    if (DebugTracer.isEnableDebug())
                    {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
                    }                   
                }
                finally
                {
                    try
                    {
                        // The reader is closed before the delete so the file is no longer held
                        // open when it is removed.
                        if(null != reader)
                        {
                            reader.close();
                        }
                        if(null != file)
                        {
                            file.delete();
                        }
                    }
                    catch (IOException e1)
                    {
                        if (DebugTracer.isEnableDebug())
                        {
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e1, "[Trace]");
                        }
                    }
                }                             
                
            }            
        };
        meyeMenuActionMap.put(new Integer(KeyEvent.VK_T), action);
        
        action = new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                MessageNode messageNode = (MessageNode)msgTable.getTree()
                        .getLastSelectedPathComponent();
                // The path text for the selected node comes from GetIEPathUtil and is copied
                // as-is.
                String path = GetIEPathUtil.getIEPath(messageNode);
                saveStrToClipBoard(path);
                
            }            
        };
        meyeMenuActionMap.put(new Integer(KeyEvent.VK_P), action);
        
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                MessageNode messageNode = (MessageNode)msgTable.getTree()
                        .getLastSelectedPathComponent();
                // The key listener skips this action when the value is empty, and the popup item
                // is disabled in the same case.
                TreeMessageLine line = messageNode.getMessageLine();
                saveStrToClipBoard(line.ieNodeValue);                
            }            
        };
        meyeMenuActionMap.put(new Integer(KeyEvent.VK_V), action); 

        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveFileUtil.showMeyeSaveFileDialog();                
            }            
        };
        meyeMenuActionMap.put(new Integer(KeyEvent.VK_S), action);
        
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                JFrame parentComponent = ExplainManager.getInstance().getMsgFrame();
                if(MsgCompareEntry.getInstance().getMsgCmpFrame() != null
                   && MsgCompareEntry.getInstance().getMsgCmpFrame().isActive())
                {
                    parentComponent = MsgCompareEntry.getInstance().getMsgCmpFrame();
                }
                
                SearchDialog searchD = getSearchDialog(parentComponent);
                searchD.setSearchObject(msgTable);
                searchD.setVisible(true);                
            }            
        };
        meyeMenuActionMap.put(new Integer(KeyEvent.VK_F), action);
                
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                MessageNode messageNode = (MessageNode)msgTable.getTree().getLastSelectedPathComponent();
                // The selected node's user object is an IENode; nothing is shown when it is null. The dialog text has the form
                // "IE:name,offset:n,Length:n,Tag-Length:n,Len-Length:n,V-Length:n".
                IENode node = (IENode)messageNode.userObject;
                if(null == node)
                {
                    return;
                }
                // For example, name X with offset 4, node length 6, tag length 1, length-length 1
                // and value length 4 gives
                // "IE:X,offset:4,Length:6,Tag-Length:1,Len-Length:1,V-Length:4".
                StringBuffer buffer = new StringBuffer();
                buffer.append("IE:").append(node.m_strName);
                buffer.append(",offset:").append(node.m_Offset);
                buffer.append(",Length:").append(node.m_NodeLen);
                buffer.append(",Tag-Length:").append(node.m_TLen);
                buffer.append(",Len-Length:").append(node.m_LLen);
                buffer.append(",V-Length:").append(node.m_VLen);
                JFrame parentComponent = ExplainManager.getInstance().getMsgFrame();
                if(MsgCompareEntry.getInstance().getMsgCmpFrame() != null
                   && MsgCompareEntry.getInstance().getMsgCmpFrame().isActive())
                {
                    parentComponent = MsgCompareEntry.getInstance().getMsgCmpFrame();
                }
                ExplainManager.getInstance().showValueMsgDialog(
                        buffer.toString(),
                        ExplainManager.getResourceStr("getIEOffset1"),
                        parentComponent);
            }            
        };
        meyeMenuActionMap.put(new Integer(KeyEvent.VK_O), action);
        action = new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                // Shows the explainer's current user DLL file path in canonical form. If resolving
                // it throws, the path string is shown unchanged.
                String str = dllExplainer.getCurrUserDllFile();
                try
                {
                    str = new File(str).getCanonicalPath();
                }
                catch (Exception ex)
                {
                    if (DebugTracer.isEnableDebug())
                    {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
                    }     
                }
                JFrame parentComponent = ExplainManager.getInstance().getMsgFrame();
                if(MsgCompareEntry.getInstance().getMsgCmpFrame() != null
                   && MsgCompareEntry.getInstance().getMsgCmpFrame().isActive())
                {
                    parentComponent = MsgCompareEntry.getInstance().getMsgCmpFrame();
                }
                ExplainManager.getInstance().showValueMsgDialog(
                        str,
                        ExplainManager.getResourceStr("protocolStr1"),
                        parentComponent);
            }            
        };
        meyeMenuActionMap.put(new Integer(KeyEvent.VK_R), action);
        
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                expandAll();                
            }            
        };
        meyeMenuActionMap.put(new Integer(KeyEvent.VK_E), action);
        
        action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                collapseAll();                
            }            
        };
        meyeMenuActionMap.put(new Integer(KeyEvent.VK_C), action);
        return meyeMenuActionMap;
    }

    /**
     * Works only on the subtree under the selected node, and does nothing without a selection.
     * Every node from the depth-first enumeration is passed to expandPath, and JTree ignores that
     * call for leaves.
     */
    private void expandAll()
    {
        if(null != msgTable)
        {
            JTree tree = msgTable.getTree();
            TreePath path = tree.getSelectionPath();
            if(null == path)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ExplainPanel", "expandAll()",
                        "path is null.");
                return;
            }
            MessageNode node = (MessageNode)path.getLastPathComponent();
    
            MessageNode children = null;
            Enumeration nodeEnum = node.depthFirstEnumeration();
            while (nodeEnum.hasMoreElements())
            {
                children = (MessageNode)nodeEnum.nextElement();
                tree.expandPath(new TreePath(children.getPath()));
            }
            //refresh selection path to the selected last path
            tree.setSelectionPath(path);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ExplainPanel", "expandAll()",
                    "msgTable is null");
        }
    }

    /**
     * Same walk as expandAll but calls collapsePath on every node of the selected subtree, then
     * restores the original selection.
     */
    private void collapseAll()
    {
        if(null != msgTable)        
        {
            JTree tree = msgTable.getTree();
            TreePath path = tree.getSelectionPath();
            if(null == path)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ExplainPanel", "collapseAll()",
                        "path is null.");
                return;
            }
    
            MessageNode node = (MessageNode)path.getLastPathComponent();
            MessageNode children = null;
            Enumeration nodeEnum = node.depthFirstEnumeration();
            while (nodeEnum.hasMoreElements())
            {
                children = (MessageNode)nodeEnum.nextElement();
                tree.collapsePath(new TreePath(children.getPath()));
            }
            tree.setSelectionPath(path);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ExplainPanel", "collapseAll()",
                    "msgTable is null");
        }
       
    }

    /**
     * A visible row stays expanded only if one of its children has a null user object, or holds an
     * IENode with a non-empty name and is not a leaf. For example, a row whose children are all
     * leaves with IENodes is collapsed. The row count is read again on each pass because
     * collapsing changes it.
     */
    private void collapseNode(MessageTable msgTable)
    {
        if(null != msgTable)
        {
            JTree tree = msgTable.getTree();
            for(int i = 0; i < tree.getRowCount(); i++)
            {
                boolean needCollapse = true;
                MessageNode messageNode = (MessageNode) tree.getPathForRow(i).getLastPathComponent();  
                MessageNode[] childMessageNode = messageNode.getChildren();
                for(int j = 0; j < childMessageNode.length; j++)
                {
                    if(null == childMessageNode[j].userObject || (!"".equals(((IENode) childMessageNode[j].userObject).m_strName)) && !childMessageNode[j].isLeaf())
                    {
                        needCollapse = false;
                        break;
                    }
                }
                
                if(needCollapse)
                {
                    tree.collapseRow(i);
                }
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ExplainPanel", "collapseNode()",
                    "msgTable is null");
        }
    }
    
    /**
     * This class do key listening for text area.
     */
    private class TextPanelKeyListener extends KeyAdapter
    {
        /**
         * Shared with the map built for the text area. It stays null inside a compare frame, and
         * every key is then ignored.
         */
        private Map actionMap = null;
        
        public void setActionMap(Map actionMap)
        {
            this.actionMap = actionMap;
        }
        
        public Map getActionMap()
        {
            return actionMap;
        }
        
        /**
         * Only Ctrl+S and Ctrl+F are handled. Every other Ctrl combination and every unmodified
         * key passes through to the text area. The actions receive a null event and do not read
         * it.
         */
        public void keyPressed(KeyEvent e)
        {
            if(null != actionMap && e.isControlDown())
            {
                int keyCode = e.getKeyCode();
                if(keyCode == KeyEvent.VK_S)
                {
                    Action action = (Action)actionMap.get(new Integer(keyCode));
                    action.actionPerformed(null);
                    return;
                }
                else if(keyCode == KeyEvent.VK_F)
                {
                    Action action = (Action)actionMap.get(new Integer(keyCode));
                    action.actionPerformed(null);
                    return;
                }
                else
                {
                    return;
                }
            }
        }
    }

    /**
     * This class do key listening for meye and c01.
     */
    private class PanelKeyListener extends KeyAdapter
    {
        /**
         * Set by updateData and createPanel to the MEYE map or the four-action map, depending on
         * the parser type.
         */
        private Map actionMap = null;
        
        public void setActionMap(Map actionMap)
        {
            this.actionMap = actionMap;
        }
        
        public Map getActionMap()
        {
            return actionMap;
        }
        
        /**
         * @Method: keyPressed
         * @param e
         * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
         */
        public void keyPressed(KeyEvent e)
        {
            // Any Ctrl+key with an entry in the current map runs that action with a null event.
            // Keys without an entry are ignored.
            if(null != actionMap && e.isControlDown())
            {
                int keyCode = e.getKeyCode();
                Action action = (Action)actionMap.get(new Integer(keyCode));
                
                // Ctrl+V needs a selected node whose line carries a non-empty IE value. Without
                // one the key press does nothing, matching the disabled popup item.
                if(keyCode == KeyEvent.VK_V)
                {
                    // Nothing to copy if the IE value is empty
                    MessageNode messageNode = (MessageNode)msgTable.getTree()
                            .getLastSelectedPathComponent();
                    TreeMessageLine line = null;
                    if(null != messageNode)
                    {
                        line = messageNode.getMessageLine();
                    }
                    if(null == line)
                    {
                        return;
                    }
                    if((null == line.ieNodeValue) 
                            || EMPTY_STR.equals(line.ieNodeValue))
                    {
                        return;
                    }
                }
                if(null != action)
                {
                    action.actionPerformed(null);
                }
            }            
        }        
    }
    
    /**
     * @Method of SaveStrToClipBoard.
     * @param str
     */
    private void saveStrToClipBoard(String str)
    {
        // copy str to the system clipboard
        Toolkit toolKit = Toolkit.getDefaultToolkit();   
        // Uses the system clipboard. The selection object is passed both as contents and as owner,
        // so no separate owner class is needed.
        Clipboard board = toolKit.getSystemClipboard();
        
        StringSelection selection = new StringSelection(str);
        board.setContents(selection, selection);
    }
    /**
     * Lazily created so that the constructors and createPanel can all call it without caring which
     * runs first.
     */
    private JSplitPane getSplitPane()
    {
        if(null == splitPane)
        {
            splitPane = new JSplitPane();
        }
        
        return splitPane;
    }
    
    public MessageTable getMsgTable()
    {
        return msgTable;
    }
    
    /**
     * A null line clears the row selection in the table and the highlighted cells in the hex
     * table. A non-null line is announced through the "MSG_COMPARE" factory instance with this
     * panel's hex table, and then the table processes the selection. msgTable must already exist.
     */
    public void setSelectedTreeNode(TreeMessageLine msgLine)
    {
        if(msgLine == null)
        {
            int row = msgTable.getSelectedRow();
            if(row != -1)
            {
                msgTable.removeRowSelectionInterval(row, row);
            }
            hexTable.removeSelectCells();
        }
        else
        {
            SelectEventInstanceFactory.getInstance("MSG_COMPARE", null).fireSelectedChanged(msgLine,hexTable);
            msgTable.processSelectedEvent();
        }
    }
    
    /**
     * @return
     */
    public JSplitPane getBottomSplitPane()
    {
        // Returns the field directly. The constructors always create it through getSplitPane, so
        // it is non-null after construction.
        return splitPane;
    }

    /**
     * @return
     */
    public JScrollPane getMsgScrollPane()
    {
        return msgScrollPane;
    }
    
    /**
     * Method setDllExplainer.
     * @param dllExplainer
     */
    public void setDllExplainer(DLLExplainer dllExplainer)
    {
        // Replaces only the explainer reference. Views change on the next updateData, while
        // saveFileUtil keeps the explainer it was built with.
        this.dllExplainer = dllExplainer;
    }
}
