package com.huawei.iview.templates.treecombobox;

import com.huawei.iview.framework.lookandfeel.UIStyleTool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is a JComBox component with tree style: for TreePath selection.
 */
public class TreeComboBox extends JComboBox
{
    /**
     * selected item's JTree Object in TreeComboBox component(JComboBox)
     */
    private JTree tree;
    /** JComboBox component's JList display items' path selected by double clicked mount */
    private int selectClickCount = 1;
    /** item's path for tree display it in JComboBox representing item or not */
    private boolean showWholePath = false;
    /** JComboBox component's popup list area: when item selected,whether fill with function row */
    private boolean fillSelectionRow = false;
    /** JComboBox component's popup list area height(pixel) */
    private int popupMenuHeight = DEFAULT_MENU_HEIGHT;
    
    /** JComboBox component's popup list area default height(pixel) */
    private static final int DEFAULT_MENU_HEIGHT = 200;
    /** separator for TreePath type data displaying in JList component,whenall item's path */
    private static final String DEFAULT_WHOLEPATH_SEP = " / ";
    
    /**
     * Constructor: create TreeComboBox component by TreePath
     * 
     * @param treePath JTree: selected TreePath
     */
    public TreeComboBox(JTree treePath)
    {
        // JComboBox construction already calls the overridden updateUI, before this class's field
        // initialisers run. setTree installs the UI again once the tree and fields are set.
        setTree(treePath);
    }
    
    /**
     * Constructor: create TreeComboBox component by TreeModel
     * 
     * @param newModel it is used for creating a TreePath object,and then set for JComboBox
     */
    public TreeComboBox(TreeModel newModel)
    {
        this(new JTree(newModel));
    }
    
    /**
     * Sets the height of the popup list area.
     * 
     * @param newHeight popup list area's height(pixel)
     * @see #getPopupMenuHeight()
     */
    public void setPopupMenuHeight(int newHeight)
    {
        popupMenuHeight = newHeight;
    }
    
    /**
     * Sets the item's path string for TreePath type item representing as a item on JComboBox by
     * tree display, like following: "yahoo / java coffee"
     * 
     * @param showWholePath boolean <code>true</code>: TreePath type item display as whole path item
     * @see #getWholePath(javax.swing.tree.TreePath);
     */
    public void setShowWholePath(boolean showWholePath)
    {
        this.showWholePath = showWholePath;
    }
    
    /**
     * Sets whether when item selected, in JList component whether fill with function row function,
     * default <code>false</code>
     * 
     * @param newValue boolean
     */
    public void setFillSelectionRow(boolean newValue)
    {
        fillSelectionRow = newValue;
    }
    
    /**
     * Sets the displays text for JComboBox popup list, even it is tree display
     * 
     * @param newValue - the selected.
     */
    public void setSelectedItem(Object newValue)
    {
        // Goes straight to the model, skipping JComboBox.setSelectedItem and its own checks. The
        // value need not be an entry of the list.
        getModel().setSelectedItem(newValue);
    }
    
    /**
     * Resets the UI property to a value from the current look and feel, most use TreeComboBox(Tree
     * similar ComboBox) UI
     */
    public void updateUI()
    {
        // Always installs the Metal-based tree UI, whatever the current look and feel.
        setUI(new MetalJTreeComboBoxUI());
    }
    
    /**
     * when double clicked of mour button which select click mount,default 1 times,select a item
     * 
     * @param selectClickCount integer, number of times the mouse must be click for selection
     * @see #getSeletClickCount()
     */
    public void setSelectClickCount(int selectClickCount)
    {
        // Not validated; read back through getSeletClickCount.
        this.selectClickCount = selectClickCount;
    }
    
    /**
     * Returns selected JTree item in JComboBox
     * 
     * @return JTree object currently connected to the Component
     */
    public JTree getTree()
    {
        return tree;
    }
    
    /**
     * Returns the path to the current JList component display item
     * 
     * @param treePath JTree's treePath Returns the String representing the path to the object.
     * @return String TreePatn for converted text displaying to JComboBox item
     */
    protected String getWholePath(TreePath treePath)
    {
        // concatenates a String representing the path of the treePath with a separator String.
        StringBuffer strBuffer = new StringBuffer();
        // Each component's toString is joined with " / ". A path root, colors, blue gives "root /
        // colors / blue".
        int pathCount = treePath.getPathCount();
        for (int i = 0; i < pathCount; i++)
        {
            if (i > 0)
            {
                strBuffer.append(DEFAULT_WHOLEPATH_SEP);
            }
            strBuffer.append(treePath.getPathComponent(i));
        }
        return strBuffer.toString();
    }
    
    /**
     * @return int : click mount for mouse select item
     */
    final int getSeletClickCount()
    {
        return selectClickCount;
    }
    
    /**
     * Obtain popup list's height, default height is DEFAULT_MENU_HEIGHT or user setting
     * 
     * @return height: popup list area's height(pixel)
     */
    final int getPopupMenuHeight()
    {
        return popupMenuHeight;
    }
    
    /**
     * Tells when item selected, in JList component whether fill with function row. default
     * <code>false</code>
     * 
     * @return boolean
     */
    final boolean isFillSelectionRow()
    {
        return fillSelectionRow;
    }
    
    /**
     * Sets the TreePath for representing a new TreePath to be uniquely displayed by the JList
     * (JComboBox)
     * 
     * @param newTree JTree
     */
    private void setTree(JTree newTree)
    {
        tree = newTree;
        if (tree != null)
        {
            tree.setFocusable(true);
            // single selection mode
            tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
            // Sets the JComponbo item's selected the tree's mouse item
            if (tree.getSelectionPath() != null)
            {
                // An existing tree selection is shown in the box. Otherwise row 0 is used, which
                // is null when the tree has no visible rows.
                setSelectedItem(tree.getSelectionPath());
            }
            else
            {
                setSelectedItem(tree.getPathForRow(0)); // default first item selected
            }
            // The renderer reads the tree and the display flags from this combo box at paint time.
            setRenderer(new JTreeComboBoxRenderer(this));
        }
        else
        {
            // A null tree only clears the selection; the renderer is left unchanged.
            setSelectedItem(null);
        }
        // Reinstalls the UI now that the tree is present, so the popup is built against it.
        updateUI();
    }
    
    /**
     * JComboBoxUI that allows JTrees to be contained in JComboBoxes.
     */
    private static class MetalJTreeComboBoxUI extends MetalComboBoxUI
    {
        /**
         * Creates a new Metal comboBoxUI
         */
        public static ComponentUI createUI(JComponent comboBox)
        {
            return new MetalJTreeComboBoxUI();
        }
        
        // Override super's createPopup()
        protected ComboPopup createPopup()
        {
            // Swaps the standard list popup for TreePopup.
            return new TreePopup(comboBox);
        }
        
    }
    
    /**
     * DefaultListCellRenderer implementation that displays JTree. <code>JTreeComboBoxRenderer</code>
     * extends the class <code>DefaultListCellRenderer</code> and implements the
     * <code>ListCellRenderer</code> interface
     */
    private static class JTreeComboBoxRenderer extends DefaultListCellRenderer
    {
        /** Keeps track of the creating <code>JComboBox</code>.*/
        private final TreeComboBox owner;
        
        /**
         * constructor
         * 
         * @param tcb - JTree (JComboBox)
         */
        private JTreeComboBoxRenderer(TreeComboBox tcb)
        {
            owner = tcb;
        }
        
        /**
         * Return a component that has been configured to display the specified value. Overrides
         * DefaultListCellRenderer's getListCellRendererComponent() method.
         * 
         * @param list
         * @param value
         * @param index
         * @param isSelected
         * @param cellHasFocus
         * @return
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus)
        {
            JLabel listCellRendComponent =
                (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
                    cellHasFocus);
            
            if (value != null)
            {
                // Values must be TreePaths whose last component is a TreeNode; any other value
                // throws ClassCastException.
                TreePath treePath = (TreePath) value;
                
                TreeNode treeNode = (TreeNode) treePath.getLastPathComponent();
                
                // The flag is read on every render, so changing it takes effect on the next
                // repaint.
                if (owner.showWholePath)
                {
                    listCellRendComponent.setText(owner.getWholePath(treePath));
                }
                else
                {
                    // The list index is passed as the tree row, and the node is always rendered as
                    // collapsed.
                    Component currTreeRendComponent =
                        owner.tree.getCellRenderer().getTreeCellRendererComponent(owner.tree,
                            treeNode, isSelected, false, treeNode.isLeaf(), index, cellHasFocus);
                    
                    // Copying only text and icon keeps the list label's selection colours. A
                    // non-label tree component is returned as is.
                    if (currTreeRendComponent instanceof JLabel)
                    {
                        listCellRendComponent.setText(((JLabel) currTreeRendComponent).getText());
                        listCellRendComponent.setIcon(((JLabel) currTreeRendComponent).getIcon());
                    }
                    else
                    {
                        return currTreeRendComponent;
                    }
                }
            }
            
            // A null value gets the plain label from DefaultListCellRenderer.
            return listCellRendComponent;
        }
        
    } // end JTreeComboBoxRenderer
    
    /**
     * main method
     * 
     * @param args - String[]
     */
    public static void main(String[] args)
    {
        UIStyleTool.setHuaweiStyle();
        
        // Set Frame and the TreeComboBox UI
        JFrame frame = new JFrame("Tree comboBox");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(350, 280);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame on the screen.
        frame.setLocation((dim.width - frame.getSize().width) / 2, (dim.height - frame.getSize().height) / 2);
        
        frame.getContentPane().setLayout(new FlowLayout());
        
        // Creates  a  comboBox of JTree, and set the popup menu's height
        final TreeComboBox box = new TreeComboBox(new JTree());
        box.setFillSelectionRow(true);
        box.setShowWholePath(false);
        box.setPopupMenuHeight(DEFAULT_MENU_HEIGHT);
        
        // Creates a button for 得到选择的路径
        final AbstractAction action = new AbstractAction("get the selected item")
        {
            public void actionPerformed(ActionEvent e)
            {
                System.out.println("selected item: " + box.getSelectedItem());
            }
        };
        JComponent chBtn = new JButton(action);
        chBtn.setPreferredSize(new Dimension(100, 30));
        box.setPreferredSize(new Dimension(300, 30));
        frame.getContentPane().add(box);
        frame.getContentPane().add(chBtn);
        
        // Show the frame
        frame.setVisible(true);
        
    }
}
