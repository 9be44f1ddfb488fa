package com.huawei.help.common;

import com.huawei.iview.templates.filtertree.FilterTreeCell;
import com.huawei.iview.templates.filtertree.FilterTreeTemplate;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class FilterTreePanel extends JPanel {

    // tree of this panel
    protected FilterTreeTemplate tree = new FilterTreeTemplate();
    
    // name of the root node
    protected String rootName;
    
    // root node of this tree
    protected DefaultMutableTreeNode root;
    
    // mouse adapter of this tree
    protected MouseAdapter mouseAdapter;
    
    // popup menu of this tree
    protected JPopupMenu popupMenu;
    
    // select all menu of the popup menu
    protected JMenuItem allItem;
    
    // clear all menu of the popup menu
    protected JMenuItem clearItem;
    
    private int searchRow = -1;
    
    private ArrayList tempList;
    
    // construct function
    public FilterTreePanel() {
        // The model root must be a DefaultMutableTreeNode for this cast to succeed.
        root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        root.setUserObject(new FilterTreeCell("root"));
        init();
    }
    
    /**
     * Construct function.
     * 
     * @param _root the name of root node
     * @param nodes the names of nodes
     */
    public FilterTreePanel(String _root, String[] nodes) {
        init();
        setTreeNodes(_root, nodes);
    }

    /**
     * Construct function.
     * 
     * @param nodes
     *            the names of nodes
     */
    public FilterTreePanel(String[] nodes) {
        init();
        setTreeNodes("root", nodes);
        setRootVisible(false);
    }

    
    /**
     * Construct function.
     * 
     * @param root
     *            the root node of this tree
     */
    public FilterTreePanel(DefaultMutableTreeNode root) {
        // Setting the root before init is fine because init only builds the view and listeners; it
        // does not replace the model.
        setRootNode(root);
        init();
    }

    
    /**
     * Set root node.
     *
     * @param root the root node
     */
    public void setRootNode(DefaultMutableTreeNode root) {
        this.root = root;
        ((DefaultTreeModel) tree.getModel()).setRoot(root);
    }

    
    // initialize function
    private void init() {
        // set layout
        setLayout(new BorderLayout());

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(tree);
        add(scrollPane, BorderLayout.CENTER);

        // A toggle click count of 0 stops clicks from expanding or collapsing nodes, so a click
        // only flips the check state.
        tree.setToggleClickCount(0);
        tree.setShowsRootHandles(false);
        // The root is made visible here, so constructors that want it hidden must hide it after
        // init.
        tree.setRootVisible(true);
        setFocusable(false);
        tree.setFocusable(false);
        // remove the tree's mouse listener at index 3
        MouseListener[] listeners = tree.getMouseListeners();
        // Assumes the tree already holds at least four mouse listeners when this runs; with fewer,
        // the lookup throws ArrayIndexOutOfBoundsException.
        tree.removeMouseListener(listeners[3]);

        // selection listener
        mouseAdapter = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // The JTree selection is cleared on every press, so check state lives only in each
                // FilterTreeCell and never in the tree's selection model.
                tree.removeSelectionRows(tree.getSelectionRows());
                if (SwingUtilities.isLeftMouseButton(e)) {
                    tree.removeSelectionRows(tree.getSelectionRows());
                    int x = 0;
                    int pressedRow = tree.getRowForLocation(e.getX(), e.getY());
                    // getRowForLocation returns -1 when no row is under the pointer; such a press
                    // only clears the selection and repaints.
                    if (x > pressedRow) {
                        tree.updateUI();
                        return;
                    }
                    
                    if (tree.isEnabled()) {
                        doClick(pressedRow);
                    }
                }
                tree.updateUI();

            }
            
             public void mouseReleased(MouseEvent e) {
                 // The release is consumed when a row lies 2 pixels to the left or right of the
                 // pointer, so listeners that honour isConsumed ignore releases on or beside a
                 // row.
                 int pressedRow = tree.getRowForLocation(e.getX() - 2, e.getY());
                 if (pressedRow > -1) {
                     e.consume(); // left
                     return;
                 } 
                 pressedRow = tree.getRowForLocation(e.getX() + 2, e.getY());
                 if (pressedRow > -1) {
                     e.consume(); // right
                     return;
                 } 
             }

        };

        tree.addMouseListener(mouseAdapter);
    }
    
    /**
     * Deal with mouse click. 
     *
     * @param row the number of select row
     */
    private void doClick(int row) {
        searchRow = -1;
        DefaultMutableTreeNode node = root;
        // searchRow is reset before each walk because it counts visible rows from the top; a stale
        // value would make the walk stop at once.
        searchClickRow(node, row);  
    }
    
    /**
     * Find the node in the tree and change it's select state.
     *
     * @param node the tree node to search 
     * @param row the number of select row
     */
    private void searchClickRow(DefaultMutableTreeNode node, int row) {
        // Once the counter has reached the target row, the rest of the walk does nothing.
        if (searchRow >= row) {
            return;
        }
        // A node whose checkbox is hidden ends this branch: neither it nor its children are
        // counted or toggled.
        if (((FilterTreeCell) (node.getUserObject())).isHideCheckbox()) {
            return;
        }
        // A hidden root has no row, so its children are walked without counting it, and the first
        // child becomes row 0.
        if (node.equals(root) && !tree.isRootVisible()) {
            for (int i = 0; i < node.getChildCount(); i++) {
                searchClickRow((DefaultMutableTreeNode) node.getChildAt(i), row);
            }
            return;
        } else {
            searchRow = searchRow + 1;
        }

        if (searchRow == row) {
            changeSelect(node);
            return;
        }
        // searchRow now holds this node's row; children are visible rows only when that row is
        // expanded, so collapsed branches are skipped.
        if (tree.isExpanded(searchRow)) {
            for (int i = 0; i < node.getChildCount(); i++) {
                searchClickRow((DefaultMutableTreeNode) node.getChildAt(i), row);
            }
        }
    }
    
    
    /**
     * Set the names of the nodes.
     *
     * @param _root the name of root node
     * @param nodes the names of nodes
     */
    public void setTreeNodes(String _root, String[] nodes) {
        rootName = _root;
        // The model's current root is reused and only its user object and children are replaced.
        // This also picks up a root set by setRootNode.
        root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        root.setUserObject(new FilterTreeCell(rootName));
        root.removeAllChildren();
        // add child nodes
        for (int i = 0; i < nodes.length; i++) {
            root.add(new DefaultMutableTreeNode(new FilterTreeCell(nodes[i])));
        }

        tree.expandAllNodes();
    }
    
    // set child nodes of root node
    public void setNodes(String[] nodeNames) {
        setTreeNodes("root", nodeNames);
    }

    
    /**
     * Add a select popup menu to this tree.
     */
    public void addSelectMenu() {
        // creat popup menu
        popupMenu = new JPopupMenu();
        allItem = new JMenuItem("Select All");
        clearItem = new JMenuItem("Select None");
        // add item to this menu
        popupMenu.add(allItem);
        popupMenu.add(clearItem);
        allItem.setMnemonic(KeyEvent.VK_A);
        clearItem.setMnemonic(KeyEvent.VK_N);

        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // On a right press the item states are refreshed first, so the menu opens with
                // Select All and Select None matching the current states.
                if (SwingUtilities.isRightMouseButton(e)) {
                    refreshMenuEnableStates();
                    popupMenu.show(tree, e.getX(), e.getY());
                }
            }

        });

    }

    
    /**
     * Set the root node of this tree visible or not.
     * 
     * @param blVisible -
     *            true: visible, false: invisible
     */
    public void setRootVisible(boolean blVisible) {
        tree.setRootVisible(blVisible);
    }

    /**
     * Remove all the selected child nodes of root.
     * 
     * @return the removed nodes
     */
    public MutableTreeNode[] removeSelectedNodes() {

        DefaultMutableTreeNode node = null;
        // The array is sized by the count of direct children in state 1, which is the same test
        // used below, so it fills exactly. Selected deeper nodes stay in the tree.
        DefaultMutableTreeNode[] removeNodes = new DefaultMutableTreeNode[getSelectedNum()];
        int num = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            node = (DefaultMutableTreeNode) root.getChildAt(i);
            if (((FilterTreeCell) node.getUserObject()).getState() == 1) {
                root.remove(node);
                removeNodes[num] = node;
                num++;
                // Removal shifts later children down one place, so the same index is checked
                // again.
                i--;
            }
        }
        tree.updateUI();
        return removeNodes;

    }

    
    // refresh the state of contextual menu items
    private void refreshMenuEnableStates() {
        // Both items are null until addSelectMenu has run, so the checks let this be called before
        // the menu exists.
        if (null != allItem) {
            if (hasAllSelected()) {
                allItem.setEnabled(false);
            } else {
                allItem.setEnabled(true);
            }
        }
        if (null != clearItem) {
            if (hasSelected()) {
                clearItem.setEnabled(true);
            } else {
                clearItem.setEnabled(false);
            }
        }

    }

    /**
     * Sort the nodes of this tree.
     * 
     * @param sortString
     *            the string available nodes
     */
    public void sortNodes(String[] sortString) {
        // Children whose name is not in sortString are left out of the tree after sorting. Names
        // are compared with the node's toString.
        DefaultMutableTreeNode[] allNodes = removeAllNodes();
        int num = 0;

        for (int i = 0; i < sortString.length; i++) {
            for (int j = 0; j < allNodes.length; j++) {
                if (sortString[i].equals(allNodes[j].toString())) {
                    root.add(allNodes[j]);

                    num++;

                    break;
                }
            }
        }
        tree.updateUI();
    }

    
    /**
     * Remove all child nodes.
     * 
     * @return Deleted node
     */
    public DefaultMutableTreeNode[] removeAllNodes() {
        DefaultMutableTreeNode node = null;
        // The array is sized before any removal, so it holds every former child in its old order.
        DefaultMutableTreeNode[] removeNodes = new DefaultMutableTreeNode[root.getChildCount()];
        int num = 0;

        // The decrement in the header undoes the increment in the body, so i stays 0 and each pass
        // removes the first child until none remain.
        for (int i = 0; i < root.getChildCount(); i--) {
            node = (DefaultMutableTreeNode) root.getChildAt(i);
            root.remove(node);
            removeNodes[num] = node;
            num++;
            i++;
        }
        tree.updateUI();
        return removeNodes;

    }

    
    /**
     * Add the nodes after the removeAllNodes();
     * 
     * @param nodes
     *            the selected nodes
     */
    public void addNodes(MutableTreeNode[] nodes) {
        for (int i = 0; i < nodes.length; i++) {
            ((FilterTreeCell) (((DefaultMutableTreeNode) nodes[i]).getUserObject()))
                    .changeState(0);
            root.add(nodes[i]);
        }
        tree.updateUI();
    }

    
    /**
     * Adds the node to the tree.
     * 
     * @param nodeName the node text
     */
    public void addNode(String nodeName) {
        root.add(new DefaultMutableTreeNode(new FilterTreeCell(nodeName)));
        tree.updateUI();
    }

    
    // override the super method
    public void setEnabled(boolean blEnabled) {
        super.setEnabled(blEnabled);
        // The inner tree is disabled too, because the press handler checks tree.isEnabled before
        // toggling.
        tree.setEnabled(blEnabled);
    }

    
    /**
     * Get all the nodes.
     * 
     * @return the string value of the nodes
     */
    public String[] getNodeNames() {
        String[] names = new String[root.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((DefaultMutableTreeNode) root.getChildAt(i)).toString();
        }
        return names;

    }

    
    /**
     * Set all the nodes to selected.
     */
    public void setAllSelected() {
        changeSelect(root, true);
        tree.updateUI();
    }

    /**
     * Set clear all the nodes from selected.
     */
    public void clearAllSelected() {
        changeSelect(root, false);
        tree.updateUI();
    }

    /**
     * Set the states of selected nodes.
     * 
     * @param states
     *            the states of nodes
     */
    public void setSelectedState(boolean[] states) {
        String[] name = getNodeNames();
        // On a length mismatch the method only logs and leaves every state unchanged.
        if (states.length != name.length) {

            DebugTracer
                    .trace("Exception in LmtFilterTreePanel : States array length is not equal nodes array!");

            return;
        }
        for (int i = 0; i < states.length; i++) {
            if (states[i]) {
                // Each call also updates all descendants and the root's derived state.
                changeSelect((DefaultMutableTreeNode) (root.getChildAt(i)),
                        true);
            } else {
                changeSelect((DefaultMutableTreeNode) (root.getChildAt(i)),
                        false);

            }

        }
    }

    // change the select state of a node by select mode
    protected void changeSelect(DefaultMutableTreeNode node) {
        // Any non-zero state, selected or partly selected, toggles to cleared; only state 0
        // toggles to selected.
        if (((FilterTreeCell) (node.getUserObject())).getState() != 0) {
            changeSelect(node, false);

        } else {
            changeSelect(node, true);
        }
    }

    /**
     * Change the node's select state.
     * 
     * @param node
     *            the tree node
     * @param blSelected
     *            the node select state, true: selected, false: no selected
     */
    public void changeSelect(DefaultMutableTreeNode node, boolean blSelected) {
        // change the node select state

        if (blSelected) {
            ((FilterTreeCell) (node.getUserObject()))
                    .changeState(1);
        } else {
            ((FilterTreeCell) (node.getUserObject()))
                    .changeState(0);
        }
        // The new state is pushed down to every descendant before the parents are updated.
        for (int i = 0; i < node.getChildCount(); i++) {
            changeSelect((DefaultMutableTreeNode) node.getChildAt(i),
                    blSelected);
        }
        // change the parent select state
        if (node != root) {
            changeParentSelect(node);
        }
    }

    /**
     * Change the parent node's select state.
     * 
     * @param child
     *            the child node of parent
     */
    protected void changeParentSelect(DefaultMutableTreeNode child) {
        if (child == root) {
            return;
        }

        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) child
                .getParent();
        // Fully selected children count 1 and partly selected (state 2) children count 0.5.
        // Example: of three children, one selected and one partly selected gives 1.5, so the
        // parent becomes 2. Two partly selected children give 1.0 against a count of 2, also state
        // 2. Only when every child is in state 1 does the sum equal the child count.
        double selectCount = 0;
        // count the selected child nodes, a partly selected one counts half
        for (int i = 0; i < parentNode.getChildCount(); i++) {
            if (getSelectState((DefaultMutableTreeNode) parentNode.getChildAt(i)) == 1) {
                selectCount = selectCount + 1;
            } else if (getSelectState((DefaultMutableTreeNode) parentNode
                    .getChildAt(i)) == 2) {
                selectCount = selectCount + 0.5;
            }

        }
        if (selectCount == parentNode.getChildCount()) {
            // if all child nodes were selected,set
            // this parent node to selected
            ((FilterTreeCell) (parentNode.getUserObject()))
                    .changeState(1);

        } else if (0 == selectCount) {
            ((FilterTreeCell) (parentNode.getUserObject()))
                    .changeState(0);
        } else {
            ((FilterTreeCell) (parentNode.getUserObject()))
                    .changeState(2);
        }

        // The parent's new state can change its own parent, so the update climbs until it reaches
        // the root.
        if (parentNode != root) {
            changeParentSelect(parentNode);
        }

    }

    // get the select state of a node
    private int getSelectState(DefaultMutableTreeNode node) {
        return ((FilterTreeCell) (node.getUserObject())).getState();
    }

    /**
     * Set the select state by nodes' index.
     * 
     * @param selectIndex the index of the selected node
     */
    public void setSelectByIndex(int[] selectIndex) {
        // This only sets nodes to selected and never clears others. An index outside the root's
        // children throws from getChildAt.
        for (int i = 0; i < selectIndex.length; i++) {
            changeSelect((DefaultMutableTreeNode) (root
                    .getChildAt(selectIndex[i])), true);
        }
    }

    public boolean[] getSelectedStates() {
        boolean[] blArray = new boolean[root.getChildCount()];
        for (int i = 0; i < blArray.length; i++) {
            if (getSelectState((DefaultMutableTreeNode) root.getChildAt(i)) == 1) {
                blArray[i] = true;
            } else {
                blArray[i] = false;
            }
        }
        return blArray;
    }

    /**
     * Get the number of nodes.
     * 
     * @return the number of nodes.
     */
    public int getNodeNum() {
        return root.getChildCount();
    }

    /**
     * Get all the selected leaf nodes.
     * 
     * @return the selected leaf nodes
     */
    public String[] getSelectedLeafs() {
        // tempList is a field and is used only for the length of one call, then dropped.
        tempList = new ArrayList();
        searchSelectedLeafs(root);
        String[] selectedLeafs;
        Object[] oArray = tempList.toArray();
        selectedLeafs = new String[oArray.length];
        for (int i = 0; i < oArray.length; i++) {
            selectedLeafs[i] = (String) oArray[i];
        }
        tempList.clear();
        tempList = null;
        return selectedLeafs;
    }

    // search for the leaf nodes of selected root node
    private void searchSelectedLeafs(DefaultMutableTreeNode node) {
        // A root with no children is treated as a leaf, so a selected empty root returns its own
        // name. Partly selected leaves are not included.
        if (0 == node.getChildCount()) {
            if (isSelected(node)) {
                tempList.add(node.toString());
            }

        } else {
            for (int i = 0; i < node.getChildCount(); i++) {
                searchSelectedLeafs((DefaultMutableTreeNode) node.getChildAt(i));
            }
        }

    }

    /**
     * Get the selected node index of selected nodes.
     * 
     * @return the select node index
     */
    public int[] getSelectIndex() {
        // The size comes from getSelectedNum, which uses the same state-1 test, so every slot is
        // filled.
        int[] selectIndex = new int[getSelectedNum()];
        int lenght = root.getChildCount();
        int j = 0;
        for (int i = 0; i < lenght; i++) {
            if (getRootChildTreeCellAt(i).getState() == 1) {
                selectIndex[j] = i;
                j++;
            }
        }
        return selectIndex;
    }

    /**
     * Get the select state of a node.
     * 
     * @param node the DefaultMutableTreeCell
     * @return true: selected, false: no selected
     */
    public boolean isSelected(DefaultMutableTreeNode node) {
        if (((FilterTreeCell) (node.getUserObject())).getState() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Get the root node of this tree.
     * 
     * @return the root node
     */
    public DefaultMutableTreeNode getRootNode() {
        return root;
    }

    // get the i th child node of root node
    private FilterTreeCell getRootChildTreeCellAt(int i) {
        return ((FilterTreeCell) ((DefaultMutableTreeNode) (root.getChildAt(i)))
                .getUserObject());
    }

    
    /**
     * Get the selected child node of root.
     * 
     * @return selected child number
     */
    public int getSelectedNum() {
        int num = 0;
        FilterTreeCell userObject = null;
        DefaultMutableTreeNode node = null;
        Enumeration childElement = root.children();
        while (childElement.hasMoreElements()) {
            node = (DefaultMutableTreeNode) childElement.nextElement();
            userObject = (FilterTreeCell) node.getUserObject();
            if (userObject.getState() == 1) {
                num++;
            }
        }
        return num;
    }

    
    /**
     * Check whether has selected or no;
     * 
     * @return true: has selected, false: has no selected
     */
    public boolean hasSelected() {
        // Only direct children of the root in state 1 count; partly selected children do not.
        for (int i = 0, num = root.getChildCount(); i < num; i++) {
            if (((FilterTreeCell) ((DefaultMutableTreeNode) root.getChildAt(i))
                    .getUserObject()).getState() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check whether all the child nodes of root are selected or no.
     * 
     * @return true: all selected, false: not all selected
     */
    public boolean hasAllSelected() {
        // With no children this returns true, so the Select All item is disabled on an empty tree.
        for (int i = 0, num = root.getChildCount(); i < num; i++) {
            if (((FilterTreeCell) ((DefaultMutableTreeNode) root.getChildAt(i))
                    .getUserObject()).getState() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get the select all menu of the context menu.
     * 
     * @return the select all item
     */
    public JMenuItem getSelectAllMenu() {
        return this.allItem;
    }

    /**
     * Get the clear all menu of the context menu.
     * 
     * @return the clear all item
     */
    public JMenuItem getClearAllMenu() {
        return this.clearItem;
    }

    /**
     * Get the context menu.
     * 
     * @return the context menu
     */
    public JPopupMenu getPopupMenu() {
        return this.popupMenu;
    }

    /**
     * Add the default action listeners to the context menu, including select all
     * and clear all.
     */
    public void addDefaltMenuMouseListener() {
        // Without addSelectMenu both items are null and no listener is added. Each call adds
        // another listener to each item.
        if (null != allItem) {
            allItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	setAllSelected();
                }
            });
        }

        if (null != clearItem) {
            clearItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	clearAllSelected();
                }
            });
        }
    }

    public static DefaultMutableTreeNode[] getAllChildNodes(
            DefaultMutableTreeNode node) {
        // Returns null rather than an empty array when the node has no children.
        if (0 == node.getChildCount()) {
            return null;
        }

        DefaultMutableTreeNode[] childNodes = new DefaultMutableTreeNode[node
                .getChildCount()];
        for (int i = 0; i < childNodes.length; i++) {
            childNodes[i] = (DefaultMutableTreeNode) node.getChildAt(i);
        }
        return childNodes;
    }

    /**
     * Get the select tree.
     * 
     * @return the CheckTree class
     */
    public JTree getCheckTree() {
        return this.tree;
    }
}
