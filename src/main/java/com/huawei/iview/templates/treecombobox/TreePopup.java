/*
 * Provides the drop-down part of a tree combo box: a popup holding a scroll pane around the
 * combo's JTree, or around a JList on the combo's model when the combo has no tree. The tree gets
 * a custom UI whose listeners turn tree activity into combo state. Hovering moves only the tree
 * selection and its highlight, while a click with the configured count, or Enter, stores the row's
 * TreePath as the combo's selected item and closes the popup. The popup and that UI share
 * lastTreePath and the two row rectangles: the selection listener computes the current band, paint
 * fills it and records it as the last one, and repaintSelectionAreas redraws both so the old band
 * is cleared.
 */
package com.huawei.iview.templates.treecombobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

final class TreePopup extends JPopupMenu implements ComboPopup {

	/**
	 * Cast from the constructor argument, so passing any other JComboBox subclass throws
	 * ClassCastException.
	 */
	protected TreeComboBox comboBox;

	protected JScrollPane scrollPane;

    /**
     * Written by the tree selection listener and compared by reference on hover, so re-hovering
     * the same path does not reselect it.
     */
    TreePath lastTreePath=null;
    /**
     * The band painted most recently; repainting it after the selection moves erases the stale
     * highlight.
     */
    private Rectangle lastSelectionRowRec=null;
    /**
     * Full-width band of the current selection, computed only while the combo fills the selection
     * row.
     */
    Rectangle selectionRowRec=null;

    private MouseListener mouseListener;

	/**
	 * An empty adapter, so motion events given to it do nothing.
	 */
	private final MouseMotionListener mouseMotionListener = new MouseMotionAdapter() {
	}; 

	 /**
	  * Shown only when the combo has no tree, but getList returns it either way.
	  */
	 private final JList list = new JList();

	/**
	 * Width in pixels taken as the expand handle's area, measured leftward from a row's path
	 * bounds.
	 */
	private static final int EXPANDEDICON_SIDE = 20;

	 TreePopup(JComboBox combo){
         comboBox = (TreeComboBox)combo;

         // Lets type-ahead and Home/End change the selection while focus is on the combo itself.
         comboBox.addKeyListener(new TreeComboBoxKeyListener(this));
		setBorder(BorderFactory.createLineBorder(Color.black));
		setLayout(new BorderLayout());

		setLightWeightPopupEnabled(combo.isLightWeightPopupEnabled());
		JTree tree = comboBox.getTree();
		if(tree != null) {
			scrollPane = new JScrollPane(tree);
			scrollPane.setBorder(null);
			add(scrollPane, BorderLayout.CENTER);
			// Replacing the UI makes its installListeners run, which attaches the tree listeners
			// in ComboBoxTreeUI.
			tree.setUI(new ComboBoxTreeUI(this));
			// Only the default renderer can take the combo's selection colour as its border
			// colour.
			if(tree.getCellRenderer() instanceof DefaultTreeCellRenderer) {
				((DefaultTreeCellRenderer)tree.getCellRenderer()).setBorderSelectionColor((Color)UIManager.get("ComboBox.selectionBackground"));
			}
		} else {
			// The list shares the combo's model, and any press on it just toggles the popup.
			list.setModel(comboBox.getModel());
			list.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					togglePopup();
				}
			});

			scrollPane = new JScrollPane(list);
			add(scrollPane, BorderLayout.CENTER);
		}
	}

	public void show() {
		// The width follows the combo, and the height comes from getPopupMenuHeight.
		setPreferredSize(new Dimension(comboBox.getSize().width, comboBox.getPopupMenuHeight()));
		Object selectedItem = comboBox.getSelectedItem();
		 JTree tree = comboBox.getTree();
		if(tree != null) {
			if(selectedItem != null) {
				// With a tree present the selected item must be a TreePath, or this cast throws.
				final TreePath path = (TreePath)selectedItem;
				tree.scrollPathToVisible(path);
				// The selection listener runs here, and it recomputes selectionRowRec before the
				// repaint below uses it.
				comboBox.getTree().setSelectionPath(path);
                repaintSelectionAreas();
			}
			show(comboBox, 0,comboBox.getHeight());
			// Focus moves to the tree so its key listener receives Space, Enter, Home and End.
			tree.requestFocus();
		} else {
			show(comboBox, 0,comboBox.getHeight());
		}
	}

	public void hide() {
		setVisible(false);
		comboBox.firePropertyChange("popupVisible", true, false);
	}

	public JList getList() {
		return list;
	}

	public MouseMotionListener getMouseMotionListener() {
		return mouseMotionListener;
	}

	public KeyListener getKeyListener() {
		// Returns null because key handling is attached directly to the combo and the tree.
		return null;
	}

	public void uninstallingUI() {
	}

	public MouseListener getMouseListener() {
		if(mouseListener == null) {
			// Created on first request, after which the same handler is returned.
			this.mouseListener = new InvocationMouseHandler (this);
		}
		return mouseListener;
	}

	protected void firePopupMenuWillBecomeVisible() {
		super.firePopupMenuWillBecomeVisible();
		// Forwards each popup event so listeners registered on the combo are notified too.
		comboBox.firePopupMenuWillBecomeVisible();
	}

	protected void firePopupMenuWillBecomeInvisible() {
		super.firePopupMenuWillBecomeInvisible();
		comboBox.firePopupMenuWillBecomeInvisible();
	}

	protected void firePopupMenuCanceled() {
		super.firePopupMenuCanceled();
		comboBox.firePopupMenuCanceled();
	}

	final void togglePopup() {
		if(isVisible()) {
			hide();
		} else {
			show();
		}
	}

	 private static class InvocationMouseHandler extends MouseAdapter {
		 private final TreePopup popup;

        private InvocationMouseHandler(TreePopup popup) {
			this.popup = popup;
		}

        public void mousePressed(MouseEvent e) {
			// Only a left-button press on an enabled combo counts. Focus goes to the editor
			// component when the combo is editable, otherwise to the combo, before the popup
			// toggles.
			if(!SwingUtilities.isLeftMouseButton(e) || !popup.comboBox.isEnabled()) return;
			if(popup.comboBox.isEditable()){
				Component comp =  popup.comboBox.getEditor().getEditorComponent();
				if ((!(comp instanceof JComponent)) || ((JComponent)comp).isRequestFocusEnabled()) {
					comp.requestFocus();
				}
			} else if (popup.comboBox.isRequestFocusEnabled()) {
				popup.comboBox.requestFocus();
			}
			popup.togglePopup();

		}
	}

	/**
	 * Get the full-width row area of the given path
	 * @param path
	 * @return row rectangle, or null if it cannot be determined
	 */
	final Rectangle rowSelectionArea(TreePath path) {
		 // Keeps the row's y and height but spans x from 0 to the root pane's width. For example,
		 // bounds (40, 36, 80, 18) with a root pane 300 wide give (0, 36, 300, 18). Null comes
		 // back when the path has no bounds or the combo is not in a root pane.
		 Rectangle rec = comboBox.getTree().getPathBounds(path);
		 if (rec != null && comboBox.getRootPane() != null) {
			 return new Rectangle(0, rec.y, comboBox.getRootPane().getWidth(), rec.height);
		 }
		 else{
			 return null;
		 }
	}

	final void repaintSelectionAreas (){
		JComponent tree = comboBox.getTree();
		if(selectionRowRec !=null){
			tree.repaint(selectionRowRec);
		}
		if(lastSelectionRowRec !=null){
			tree.repaint(lastSelectionRowRec);
		}
	}


	 static class ComboBoxTreeUI extends MetalTreeUI {

		 /**
		  * True means a selection change should also set the combo's item, and hover clears it for
		  * its duration.
		  */
		 boolean confirmSelection;
		 final TreePopup popup;

		 private ComboBoxTreeUI(TreePopup popup) {
			 super();
			 this.popup = popup;
			 confirmSelection = true;
		}

		 private MouseMotionListener treeMouseMotionListener = new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent e) {
				// The selection listener runs synchronously inside setSelectionPath, so with the
				// flag false it only updates lastTreePath and the highlight.
				confirmSelection = false;
				 TreePath currentPath = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);

				if ((currentPath != popup.lastTreePath) && (currentPath != null)) {
					tree.setSelectionPath(currentPath);
				}
				confirmSelection = true;
			}
		};

		 private MouseListener treeSelectListener = new MouseAdapter(){
			public void mousePressed(MouseEvent e) {

				// Presses whose click count differs from the configured one are ignored. With a
				// count of 2, a single press does nothing.
				if(e.getClickCount() == popup.comboBox.getSeletClickCount()) {
					final TreePath currentPath = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);
					// A click on the expand icon does not select the row; it is left to the tree
					if(currentPath == null || overExpandedIcon(currentPath, e.getPoint().x, e.getPoint().y)) {
						//nothing
					} else {
						 // The chosen path becomes the selected item before the popup closes, and
						 // the menu selection path is then cleared.
						 popup.comboBox.setSelectedItem(currentPath);
						 popup.togglePopup();
						MenuSelectionManager.defaultManager().clearSelectedPath();
					}
				}
			}
		};

		 private TreeSelectionListener treeComboBoxSelectionListener = new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent evt) {
				// A cleared selection (null path) leaves the shared state as it was.
				if(tree.getSelectionPath()!=null) {
					popup.lastTreePath = tree.getSelectionPath();
                    if(popup.comboBox.isFillSelectionRow()){
						popup.selectionRowRec=popup.rowSelectionArea(popup.lastTreePath);
                        popup.repaintSelectionAreas();
                    }
					if(confirmSelection) {
						 popup.comboBox.setSelectedItem(popup.lastTreePath);
						//scroll to visible selected path
						 if(tree.isVisible()) {
							 tree.scrollPathToVisible(popup.lastTreePath);
						}
					}
				}
			}
		};

		 private KeyListener treeKeyListener=new KeyAdapter(){
			public void keyPressed(KeyEvent event) {
				switch (event.getKeyCode()){
					case (KeyEvent.VK_SPACE):{
						// Space closes or opens the popup without changing the item, while Enter
						// first stores the current selection, which may be null.
						popup.togglePopup();
						MenuSelectionManager.defaultManager().clearSelectedPath();
					}
					break;
					case (KeyEvent.VK_ENTER):{
						popup.comboBox.setSelectedItem(tree.getSelectionPath());
						popup.togglePopup();
						MenuSelectionManager.defaultManager().clearSelectedPath();
					}
					break;
					case (KeyEvent.VK_HOME):{
						popup.comboBox.setSelectedItem(tree.getPathForRow(0));
					}
					break;
					case (KeyEvent.VK_END):{
						// On a tree with no rows this asks for row -1, for which JTree returns
						// null.
						popup.comboBox.setSelectedItem(tree.getPathForRow(tree.getRowCount() - 1));
					}
					break;
				}
			}
		};

		public void paint(Graphics g, JComponent c){
            if(popup.comboBox.isFillSelectionRow()) {
                g.setColor((Color)UIManager.get("ComboBox.selectionBackground"));
				// The band is filled before super.paint so the rows draw on top of it, and it is
				// then remembered for later erasing.
				if(popup.selectionRowRec != null) {
					g.fillRect(popup.selectionRowRec.x, popup.selectionRowRec.y, popup.selectionRowRec.width, popup.selectionRowRec.height);
                    popup.lastSelectionRowRec=popup.selectionRowRec;
				}
            }
			super.paint(g,c);
		}

		protected void installListeners() {
			super.installListeners();
			// Called from the base installUI, so the tree field is already set when these
			// listeners are added.
			tree.addMouseListener(treeSelectListener);
			tree.addMouseMotionListener(treeMouseMotionListener);
			tree.addKeyListener(treeKeyListener);
			tree.getSelectionModel().addTreeSelectionListener(treeComboBoxSelectionListener);
		}

		protected void uninstallListeners() {
			super.uninstallListeners();
			tree.removeMouseListener(treeSelectListener);
			tree.removeMouseMotionListener(treeMouseMotionListener);
			tree.removeKeyListener(treeKeyListener);
			tree.getSelectionModel().removeTreeSelectionListener(treeComboBoxSelectionListener);
		}

		final boolean overExpandedIcon (TreePath path, int x, int y) {
			// Leaves never have a handle. Each node must be a DefaultMutableTreeNode or this cast
			// throws.
			if(((DefaultMutableTreeNode)path.getLastPathComponent()).isLeaf()) {
				return false;
			}
			 Rectangle rec = tree.getPathBounds(path);
			// For bounds starting at x=40, the handle area covers x from 20 to 40 over the row's
			// height, so a press at x=30 in that row is treated as on the icon.
			Rectangle icon = new Rectangle(rec.x - TreePopup.EXPANDEDICON_SIDE, rec.y, TreePopup.EXPANDEDICON_SIDE, rec.height);
			if(icon.contains(x, y)) {
				return true;
			}
			return false;
		}
	}

	private static class TreeComboBoxKeyListener extends KeyAdapter {
		private final TreePopup popup;

        private TreeComboBoxKeyListener(TreePopup popup) {
			this.popup = popup;
		}


        /*
         * When a key is typed, use the keys to select the next item that starts with the string.
         */
         public void keyTyped (KeyEvent e) {
			 JTree tree = popup.comboBox.getTree();
			// Type-ahead works only while the combo has focus and the tree has rows, and it
			// ignores Alt, Ctrl and Meta combinations.
			if( tree != null && tree.getRowCount() > 0 && popup.comboBox.hasFocus() ) {
				boolean startingFromSelection = true;

				if ( e.isAltDown() || e.isControlDown() || e.isMetaDown() ) { return; }  // do nothing for such cases

				char c = e.getKeyChar();

				String prefix = new String (new char[] {c});
				// The search starts just after the first selected row. With no selection, -1 + 1
				// gives row 0, and past the last row the start resets to 0.
				int row = tree.getMinSelectionRow() + 1;
				if ( row < 0 || row >= tree.getRowCount() ) {
					row = 0;
					startingFromSelection = false;
				}

				// If nothing matches from the start row, the search is repeated from row 0 only
				// when it began after a selection.
				TreePath next = tree.getNextMatch(prefix, row, Position.Bias.Forward);
				if ( next != null ) {
					tree.setSelectionPath(next);
				} else if ( startingFromSelection ) {
					next = tree.getNextMatch(prefix, 0, Position.Bias.Forward);
					if ( next != null ) {
						tree.setSelectionPath(next);
					}
				}
			}
		}

		public void keyPressed(KeyEvent event) {
            JTree tree=popup.comboBox.getTree();
            // Same Home/End handling as the tree's key listener, but for key presses while focus
            // is on the combo.
            if(tree!=null && tree.getRowCount() > 0 && popup.comboBox.hasFocus()) {
                switch (event.getKeyCode()){
                    case KeyEvent.VK_HOME:{
                        popup.comboBox.setSelectedItem(tree.getPathForRow(0));
                        break;
                    }
                    case KeyEvent.VK_END:{
                        popup.comboBox.setSelectedItem(tree.getPathForRow(tree.getRowCount()-1));
                        break;
                    }
                }
            }
        }

	}
}
