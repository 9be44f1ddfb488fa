/*
 * Windows tree UI that replaces the tree's key listener with one adding two behaviours. Typing a
 * character selects and scrolls to the next row whose text matches it, searching from just after
 * the lowest selected row. Holding a key down calls the key's focused-binding Action directly on
 * each auto-repeat press and consumes the event. The handler holds the UI and reads the tree from
 * it on every event, so it stops acting once the tree is null, unfocused or disabled. main shows a
 * demo dialog that installs this UI through UIManager before building the tree.
 */
package com.huawei.iview.framework.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 本类是Windows风格的TreeUI类，继承Windows默认Tree UI
 *  
 */
public class HuaweiWindowsTreeUI extends WindowsTreeUI {

    /**
     * Creates the UI object responsible for painting <code>c</code>, which
     * will be a <code>JTree</code>.
     * 
     * @param c
     *            the <code>JTree</code> instance to be painted
     * @return the UI object responsible for painting the specified tree
     */
    public static ComponentUI createUI(final JComponent c) {
        return new HuaweiWindowsTreeUI();
    }

    /**
     * Creates a listener to handle keyboard events to the tree.
     * 
     * @return new KeyHandler
     * @see #createKeyListener
     */
    protected KeyListener createKeyListener() {
        // Each call returns a new handler bound to this UI instance.
        return new TreeKeyHandler(this);
    }

    /**
     * Listens for keyboard events.
     * 
     * @see #createKeyListener
     * 
     */
    private static class TreeKeyHandler extends KeyAdapter {
        private final HuaweiWindowsTreeUI treeUI;

        protected Action repeatKeyAction;

        /**
         * Set by the first press and cleared on release, so only presses that arrive while a key
         * is still held count as repeats.
         */
        protected boolean isKeyDown;

        private TreeKeyHandler(final HuaweiWindowsTreeUI treeUI) {
            this.treeUI = treeUI;
        }

        /**
         * Invoked when a key has been typed. See the class description for
         * {@link java.awt.event.KeyEvent} for a definition of a key typed
         * event.
         */
        public void keyTyped(final KeyEvent ke) {
            // Return immediately if disabled
            if ((treeUI.tree == null) || (treeUI.tree.getRowCount() <= 0)
                    || !treeUI.tree.hasFocus() || !treeUI.tree.isEnabled()) {
                return;
            }

            // Return immediately if a modifier key is down
            if (ke.isAltDown() || ke.isControlDown() || ke.isMetaDown()) {
                return;
            }

            char keyChar = ke.getKeyChar();
            String key = new String(new char[] { keyChar });

            // getMinSelectionRow gives -1 with nothing selected, so the search then starts at row
            // 0. With the last row selected, the start falls past the end, is reset to 0 and
            // marked out of bounds.
            int startingRow = treeUI.tree.getMinSelectionRow() + 1;
            boolean wasInBounds = true;
            if ((startingRow < 0) || (startingRow >= treeUI.tree.getRowCount())) {
                wasInBounds = false;
                startingRow = 0;
            }
            TreePath path = treeUI.tree.getNextMatch(key, startingRow,
                    Position.Bias.Forward);
            if (path != null) {
                treeUI.tree.setSelectionPath(path);
                treeUI.tree.scrollPathToVisible(path);
            } else if (wasInBounds) {
                path = treeUI.tree.getNextMatch(key, 0, Position.Bias.Forward);
                if (path != null) {
                    treeUI.tree.setSelectionPath(path);
                    treeUI.tree.scrollPathToVisible(path);
                }
            }
        }

        /**
         * This is invoked when a key has been pressed.
         * 
         * @param e
         *            a KeyEvent object
         */
        public void keyPressed(final KeyEvent e) {
            if (treeUI.tree == null || !treeUI.tree.hasFocus()
                    || !treeUI.tree.isEnabled()) {
                return;
            }

            int code = e.getKeyCode();
            int modifiers = e.getModifiers();

            // Rebuilds the stroke from code and modifiers so it can be looked up in the tree's
            // focused bindings; strokes bound under other conditions never repeat here.
            KeyStroke stroke = KeyStroke.getKeyStroke(code, modifiers);
            if (treeUI.tree.getConditionForKeyStroke(stroke) == JComponent.WHEN_FOCUSED) {
                ActionListener al = treeUI.tree.getActionForKeyStroke(stroke);
                if (al instanceof Action) {
                    repeatKeyAction = (Action) al;
                    // A disabled Action is dropped so repeats do not call it.
                    if (!repeatKeyAction.isEnabled()) {
                        repeatKeyAction = null;
                    }
                } else {
                    repeatKeyAction = null;
                }
            } else {
                repeatKeyAction = null;
            }

            if (isKeyDown && (repeatKeyAction != null)) {
                // On an auto-repeat press the Action runs here with the tree as source. Consuming
                // the event stops the normal key binding from firing the same Action again.
                repeatKeyAction.actionPerformed(new ActionEvent(treeUI.tree,
                        ActionEvent.ACTION_PERFORMED, "", e.getWhen(),
                        e.getModifiers()));
                e.consume();
            } else {
                // The first press is left unconsumed so the tree's regular binding handles it.
                isKeyDown = true;
            }
        }

        /**
         * This is invoked when a key has been released.
         * 
         * @param e
         *            a KeyEvent object
         */
        public void keyReleased(final KeyEvent e) {
            // Resets on any release, so the next press counts as a first press again.
            isKeyDown = false;
        }
    }

    public static void main(final String[] args) {
        // Registered before the JTree is created so the new tree picks up this UI class.
        UIManager.put("TreeUI",
                "com.huawei.iview.framework.lookandfeel.HuaweiWindowsTreeUI");
        JDialog dialog = new JDialog();
        dialog.setSize(new Dimension(400, 200));
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        JTree tree = new JTree(root);
        DefaultMutableTreeNode anode = new DefaultMutableTreeNode("a");
        DefaultMutableTreeNode bnode = new DefaultMutableTreeNode("b");
        DefaultMutableTreeNode cnode = new DefaultMutableTreeNode("c");
        DefaultMutableTreeNode dnode = new DefaultMutableTreeNode("d");
        DefaultMutableTreeNode enode = new DefaultMutableTreeNode("e");
        DefaultMutableTreeNode fnode = new DefaultMutableTreeNode("f");
        DefaultMutableTreeNode gnode = new DefaultMutableTreeNode("g");
        // A second "g" row, plus entries sharing a first character below, lets repeated typing
        // step between matches.
        DefaultMutableTreeNode gnode2 = new DefaultMutableTreeNode("g");
        DefaultMutableTreeNode inode = new DefaultMutableTreeNode("i");
        DefaultMutableTreeNode knode = new DefaultMutableTreeNode("k");
        DefaultMutableTreeNode hnode = new DefaultMutableTreeNode("h");
        DefaultMutableTreeNode jnode = new DefaultMutableTreeNode("j");
        DefaultMutableTreeNode zhnode = new DefaultMutableTreeNode("中国");
        DefaultMutableTreeNode rbnode = new DefaultMutableTreeNode("日本");
        DefaultMutableTreeNode hgnode = new DefaultMutableTreeNode("韩国");
        DefaultMutableTreeNode rbrnode = new DefaultMutableTreeNode("日本人");

        root.add(anode);
        root.add(bnode);
        root.add(cnode);
        root.add(dnode);
        root.add(enode);
        root.add(fnode);
        root.add(gnode);
        root.add(gnode2);
        root.add(inode);
        root.add(knode);
        root.add(hnode);
        root.add(jnode);
        root.add(zhnode);
        root.add(rbnode);
        root.add(hgnode);
        root.add(rbrnode);

        JScrollPane scrollpane = new JScrollPane();
        scrollpane.getViewport().add(tree);
        dialog.getContentPane().add(scrollpane);
        dialog.show();
    }
}
