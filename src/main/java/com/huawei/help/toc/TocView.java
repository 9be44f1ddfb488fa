/*
 * Shows the help table of contents as a JTree in a single navigation panel and keeps it in step
 * with the book data and the content viewer. When BookManager notifies, the tree model is rebuilt
 * from its root node on the Swing event thread. When the content viewer changes page, the node
 * whose path matches is found, selected and scrolled into view. Enter or a left click opens the
 * selected node's path in the viewer, and the right button or the context-menu key shows a popup
 * whose one item stores the selected node's text and target as a favorite.
 */
package com.huawei.help.toc;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.ImageTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.AbstractViewPanel;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.actions.TOCViewAction;
import com.huawei.help.core.browser.ui.ContentViewer;
import com.huawei.help.favorite.FavoritesView;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * toc window display panel
 */
public class TocView extends AbstractViewPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Placeholder model with one empty TocObject root, used until the first BookManager update
     * supplies real data; being static, it is shared by any tree given it.
     */
    private static final DefaultTreeModel EMPTY_TREE_MODE = new DefaultTreeModel(new DefaultMutableTreeNode(new TocObject()));
    private JTree tree;

    /**
     * Created on the first getDefault call; the constructor is private, so this is the only
     * instance.
     */
    private static TocView defaultInstance;
    
    private JPopupMenu popupMenu;
    
    /**
     * Popup item for adding a favorite; the selection listener in initGUI keeps it enabled only
     * while a row is selected.
     */
    private JMenuItem addItem;

    private TocView()
    {
        super(new TOCViewAction());
        tree = new JTree(EMPTY_TREE_MODE);
        tree.setRowHeight(18);
        // Registration with ToolTipManager is what lets the renderer's per-row tooltip text
        // appear.
        ToolTipManager.sharedInstance().registerComponent(tree);

        // From here on, each BookManager notification reaches update and replaces the tree model.
        BookManager.instance().addObserver(this);

        // Follows the content viewer: each page change selects the node whose path equals the
        // viewer's new current path.
        ContentViewer.getDefault().addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
            	setCurrentPageByPath(ContentViewer.getDefault().getCurrentPath());
            }
        });

        popupMenu = new JPopupMenu();
        // Uses a heavyweight popup, a native window, rather than a lightweight component drawn
        // inside the frame.
        popupMenu.setLightWeightPopupEnabled(false);
        addItem = Tools.createMenuItem(Tools.getString("nav_toc_menuitem_add"),Tools.getString("nav_toc_menuitem_add_mnemonic"));
        // Starts disabled because no row is selected yet.
        addItem.setEnabled(false);
        popupMenu.add(addItem);
        
        initGUI();
    }

    /* (non-Javadoc)
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update(Observable o, Object arg)
    {
        // Observers run on whichever thread called notify, so the model swap is posted to the
        // Swing event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                updateViewPanel();
            }
        });
    }

    /**
     * update the display of tree
     */
    private void updateViewPanel()
    {
        // Replaces the whole model rather than editing nodes, so the expansion state of the
        // previous tree is dropped.
        tree.setModel(new DefaultTreeModel(BookManager.instance().getRootNode()));
        // With the root hidden, row 0 is the first top-level entry.
        tree.setSelectionRow(0);
        tree.grabFocus();
        // Invalidate, validate and repaint make the new model lay out and draw right away.
        tree.invalidate();
        tree.validate();
        tree.repaint();
    }

    /* (non-Javadoc)
     * @see com.huawei.help.core.AbstractViewPanel#selectViewPanel()
     */
    public void selectViewPanel()
    {
        super.selectViewPanel();
        // Moves focus to the tree when the panel is picked, so the arrow keys and Enter work at
        // once.
        tree.grabFocus();
    }

    private void setCurrentPageByPath(String path)
    {
        // Null means the viewer has no current page, so the selection is left as it is.
        if(null == path)
        {
            return;
        }
        
        // When no node matches the path, this is null and selectNode ignores it.
        DefaultMutableTreeNode selNode = BookManager.instance().findNodeByPath(path);
        selectNode(selNode);
    }

    private void selectNode(DefaultMutableTreeNode treeNode)
    {
        if(null == treeNode)
        {
            return;
        }
        
        // The path is built now from the node's ancestors but applied later on the event thread.
        final TreePath treePath = new TreePath(treeNode.getPath());
        
        SwingUtilities.invokeLater(new Runnable()
        {
            /* (non-Javadoc)
             * @see java.lang.Runnable#run()
             */
            public void run()
            {
                tree.setSelectionPath(treePath);
                // Bounds are null when a row is not displayed, for example under a collapsed
                // parent; in that case scrollPathToVisible expands the ancestors and scrolls
                // instead.
                Rectangle rect = tree.getPathBounds(treePath);

                if(null != rect)
                {
                    // Keeping the viewport's current x stops a deeply indented row from scrolling
                    // the view sideways, so only the vertical position changes.
                    rect.x = tree.getVisibleRect().x;
                    tree.scrollRectToVisible(rect);
                }
                else
                {
                    tree.scrollPathToVisible(treePath);
                }
            }
        });
    }

    /**
     * Builds the panel on the first call and returns the same instance after that.
     */
    public static TocView getDefault()
    {
        if(null == defaultInstance)
        {
            defaultInstance = new TocView();
        }

        return defaultInstance;
    }

    /**
     * construct GUI
     */
    private void initGUI()
    {
        this.setLayout(new GridBagLayout());
        // The scroll pane fills the whole panel (weights 1.0, fill BOTH) with a one-pixel top and
        // left inset.
        this.add(new JScrollPane(tree), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(1, 1, 0, 0), 0, 0));

        // Expands the root before hiding it so that its children show as the top-level rows.
        tree.expandRow(0);
        tree.setRootVisible(false);
        tree.setEditable(false);
        tree.setCellRenderer(new TocCellRenderer());
        // Single selection, because the favorite action and showSelectNode each read only one
        // selection path.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                TreePath path = tree.getSelectionPath();
                if(null != path)
                {
                    addItem.setEnabled(true);
                }
                else
                {
                	addItem.setEnabled(false);
                }
            }
        });

        tree.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();
                // Enter opens the selected node's page, the same as a left click does.
                if(KeyEvent.VK_ENTER == key)
                {                	
                	showSelectNode();
                }
                else if(KeyEvent.VK_CONTEXT_MENU == key)
                {
                	// The popup defaults to the top-left corner of the visible area; this position
                	// is kept when no row is selected or when the selected row lies outside the
                	// view.
                	Rectangle visibleRect = tree.getVisibleRect();
                	int x = visibleRect.x;
                	int y = visibleRect.y;
                	
                	TreePath path = tree.getSelectionPath();
                	if(null != path)
                	{
                        Rectangle rect = tree.getPathBounds(path);

                        if(null != rect)
                        {
                            if(visibleRect.intersects(rect))
                            {
                            	// Widens the visible area by one row above and below, and the
                            	// popup sits just under the row. Example: visible (0,100,300,200),
                            	// row height 18, row at (40,280,120,18): the band covers 82 to 318
                            	// and the row fits, so x=40+120/3=80 and y=298.
                            	visibleRect.y = visibleRect.y - tree.getRowHeight();
                            	visibleRect.height = visibleRect.height + tree.getRowHeight()*2;
                            	if(visibleRect.contains(rect))
                            	{
                            		x = rect.x + rect.width/3;
                            	}
                            	else
                            	{
                            		x = visibleRect.x + visibleRect.width/3;
                            	}
                            	y = rect.y + rect.height;
                            }
                        }
                	}
                	// Coordinates are relative to the tree, not to the viewport.
                	popupMenu.show(tree, x, y);
                }
            }
        });

        tree.addMouseListener(new MouseAdapter()
        {
        	public void mousePressed(MouseEvent e)
        	{
        		if(SwingUtilities.isLeftMouseButton(e))
        		{
	            	TreePath selectPath = tree.getPathForLocation(e.getX(),e.getY());
	            	// A press on empty space below the last row has no path and is ignored.
	            	if(null == selectPath)
	            	{
	            		return;
	            	}
	            	
	            	showSelectNode();
        		}
        		else if(SwingUtilities.isRightMouseButton(e))
        		{
        			TreePath path = tree.getPathForLocation(e.getX(),e.getY());
        			if(null != path)
        			{
        				// Selects the row under the pointer first, so the add item acts on that
        				// row; the popup still shows over empty space, with the old selection
        				// kept.
        				tree.setSelectionPath(path);
        			}
	            	popupMenu.show(tree,e.getX(),e.getY());
        		}
        	}
        });
        
        addItem.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e)
			{
				TreePath selpath = tree.getSelectionPath();
				if(null == selpath)
				{
					return;
				}
				
				// Assumes that every node's user object is a TocObject.
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)selpath.getLastPathComponent();
				TocObject tocObject = (TocObject)node.getUserObject();
				String name = tocObject.getAttribute("text");
				String target = tocObject.getAttribute("target");
				
				// Entries without a target attribute are logged and not stored; a null text is
				// passed on as the favorite's name.
				if(null == target)
				{							
					DebugTools.writeLog(1, "TocView", "initGUI()", "add Favorite error: target = null");
					return;
				}
				
				FavoritesView.getDefault().addFavorite(name,target);
			}
        });
    }
    
    private void showSelectNode()
    {
    	// Acts on the current selection rather than the click point, so Enter and a left click
    	// share this path.
    	TreePath selectPath = tree.getSelectionPath();
    	if(null == selectPath)
    	{
    		return;
    	}
    	
        DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode)selectPath.getLastPathComponent();
        TocObject tocObject = (TocObject)selectNode.getUserObject();
        String path = tocObject.getAttribute("path");
        // Nodes with no path attribute have no page to open.
        if(null == path)
        {
        	return;
        }        
        // Skips reloading when this page is already showing.
        if(path.equals(ContentViewer.getDefault().getCurrentPath()))
        {
        	return;
        }
        ContentViewer.getDefault().viewPage(path, null);
    }

    public String getViewName()
    {
        return Tools.getString("nav_tab_toc");
    }

    public String getTooltip()
    {
        return Tools.getString("nav_tab_toc");
    }

    public Icon getIcon()
    {
        return ImageTools.getIcon("com/huawei/help/images/toc.gif");
    }

    /**
     * <p>
     * tree render of TOC
     * </p>
     */
    private class TocCellRenderer extends DefaultTreeCellRenderer
    {
        /**
         * Default icons loaded once per renderer: the leaf icon for leaves, and expand or close
         * for open and collapsed branches.
         */
        private Icon leafIcon = ImageTools.getIcon("com/huawei/help/images/leaf.gif");
        private Icon closeIcon = ImageTools.getIcon("com/huawei/help/images/close.gif");
        private Icon expandIcon = ImageTools.getIcon("com/huawei/help/images/expand.gif");

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
         *      java.lang.Object, boolean, boolean, boolean, int, boolean)
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus)
        {
            // The base renderer sets the label text from the node's toString, which is the
            // TocObject's text attribute.
            JLabel label = (JLabel)super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
                    hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            // The tooltip repeats the row text, so a title cut off by the scroll pane can still be
            // read.
            setToolTipText(getText());

            Object obj = node.getUserObject();
            TocObject tocObject = null;

            // A user object of any other type falls back to the default icons.
            if(obj instanceof TocObject)
            {
                tocObject = (TocObject)obj;
            }

            if(null == tocObject ||!tocObject.containsAttribute("image"))
            {
                if(leaf)
                {
                    label.setIcon(leafIcon);
                }
                else
                {
                    if(expanded)
                    {
                        label.setIcon(expandIcon);
                    }
                    else
                    {
                        label.setIcon(closeIcon);
                    }
                }
            }
            else
            {
                // A node's own image attribute overrides the defaults, whether the node is a leaf
                // or a branch, expanded or collapsed.
                String imagePath = tocObject.getAttribute("image");

                label.setIcon(ImageTools.getIcon(imagePath));
            }

            return label;
        }
    }
}
