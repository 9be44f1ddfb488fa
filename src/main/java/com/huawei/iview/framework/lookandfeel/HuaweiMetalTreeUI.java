package com.huawei.iview.framework.lookandfeel;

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
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The Tree component facade with metal style.
 */
public class HuaweiMetalTreeUI extends MetalTreeUI {
    /**
     * Returns the ui component
     * @param component component
     * @return ComponentUI
     */
    public static ComponentUI createUI(JComponent component) {
        return new HuaweiMetalTreeUI();
    }

    @Override
    protected KeyListener createKeyListener() {
        // Replaces the default key listener with type-to-select and held-key repeat handling.
        return new TreeKeyHandler(this);
    }

    /**
     * This class reacts to key strokes and scrolls the JTree appropriately so
     * that the user can browse the tree with the keyboard.
     */
    private static class TreeKeyHandler extends KeyAdapter {
        protected Action repeatKeyAction;
        protected boolean isKeyDown;

        /** refer to outer object. */
        private final HuaweiMetalTreeUI ui;

        /**
         * Constructor.
         * @param ui Tree ui that refer to outer tree ui object
         */
        private TreeKeyHandler(final HuaweiMetalTreeUI ui) {
            this.ui = ui;
        }

        /**
         * Invoked when a key has been typed. See the class description for
         * {@link KeyEvent} for a definition of a key typed event.
         * @param event an <code>KeyEvent</code> object describing the char
         *            typed, go to first item which start with the key, this
         *            feature is like file explorer too.
         */
        @Override
        public void keyTyped(final KeyEvent event) {

            // Typing does nothing on an empty, unfocused or disabled tree.
            if (ui.tree != null && ui.tree.getRowCount() > 0 && ui.tree.hasFocus() && ui.tree.isEnabled()) {
                // Keys typed with Alt, Ctrl or Meta are left to the key bindings.
                if (event.isAltDown() || event.isControlDown() || event.isMetaDown()) {
                    return;
                }

                final char[] chars = new char[1];
                chars[0] = event.getKeyChar();
                final String key = new String(chars);

                // getMinSelectionRow gives -1 when nothing is selected, so the search then starts
                // at row 0. Starting after the selected row makes repeated typing cycle. For
                // example, with rows a, b, g, g and row 2 selected, typing g selects row 3.
                final int currentSelectedPos = ui.tree.getMinSelectionRow();
                int position = currentSelectedPos + 1;
                boolean hasSearchPass2 = false;

                // A start past the last row falls back to row 0. That pass already covers every
                // row, so no second pass is run.
                if (position >= 0 && position < ui.tree.getRowCount()) {
                    hasSearchPass2 = true;
                } else {
                    position = 0;
                }

                // getNextMatch compares the typed character against the start of each row's text.
                TreePath nextMatch = ui.tree.getNextMatch(key, position, Position.Bias.Forward);

                if (nextMatch != null) {
                    ui.tree.setSelectionPath(nextMatch);
                    ui.tree.scrollPathToVisible(nextMatch);
                } else if (hasSearchPass2) {
                    // do search again from root node
                    nextMatch = ui.tree.getNextMatch(key, 0, Position.Bias.Forward);

                    if (nextMatch != null) {
                        ui.tree.setSelectionPath(nextMatch);
                        ui.tree.scrollPathToVisible(nextMatch);
                    }
                }
            }
        }

        /**
         * Invoked when a key has been pressed. See the class description for
         * {@link KeyEvent} for a definition of a key pressed event.
         * @param event an <code>KeyEvent</code> object describing the char
         *            typed
         */
        @Override
        public void keyPressed(final KeyEvent event) {
            if (ui.tree != null && ui.tree.hasFocus() && ui.tree.isEnabled()) {
                // The keystroke is rebuilt from the key code and modifiers to look up the tree's
                // own binding for it.
                final KeyStroke keyStroke = KeyStroke.getKeyStroke(event.getKeyCode(), event.getModifiers());

                // Only focused-condition bindings whose action is an enabled Action are repeated.
                // Any other case clears repeatKeyAction.
                if (ui.tree.getConditionForKeyStroke(keyStroke) == JComponent.WHEN_FOCUSED) {
                    final ActionListener listener = ui.tree.getActionForKeyStroke(keyStroke);

                    if (listener instanceof Action) {
                        repeatKeyAction = (Action) listener;

                        if (!repeatKeyAction.isEnabled()) {
                            repeatKeyAction = null;
                        }
                    } else {
                        repeatKeyAction = null;
                    }
                } else {
                    repeatKeyAction = null;
                }

                // The first press only sets isKeyDown and leaves the key to normal binding
                // processing. Auto-repeat presses while the key is held run the action directly
                // and are consumed.
                if (isKeyDown && repeatKeyAction != null) {
                    repeatKeyAction.actionPerformed(new ActionEvent(ui.tree, ActionEvent.ACTION_PERFORMED, "",
                            event.getWhen(), event.getModifiers()));
                    event.consume();
                } else {
                    isKeyDown = true;
                }
            }
        }

        /**
         * Invoked when a key has been released. See the class description for
         * {@link KeyEvent} for a definition of a key released event.
         * @param event an <code>KeyEvent</code> object describing the char
         *            typed
         */
        @Override
        public void keyReleased(final KeyEvent event) {
            // Releasing the key makes the next press count as a first press again.
            isKeyDown = false;
        }
    }

    /**
     * Main func, for test.
     * @param args string arguments
     */
    public static void main(String[] args) {
        // Must be registered before the JTree is built, because the tree takes its UI when it is
        // constructed.
        UIManager.put("TreeUI", "com.huawei.iview.framework.lookandfeel.HuaweiMetalTreeUI");

        JDialog jd = new JDialog();
        jd.setSize(new Dimension(400, 200));

        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        JTree jt = new JTree(root);
        root.add(new DefaultMutableTreeNode("a"));
        root.add(new DefaultMutableTreeNode("b"));
        root.add(new DefaultMutableTreeNode("c"));
        root.add(new DefaultMutableTreeNode("d"));
        root.add(new DefaultMutableTreeNode("e"));
        root.add(new DefaultMutableTreeNode("f"));
        root.add(new DefaultMutableTreeNode("g"));
        // Two rows share the label "g" so that cycling between equal labels can be tried.
        root.add(new DefaultMutableTreeNode("g"));
        root.add(new DefaultMutableTreeNode("i"));
        root.add(new DefaultMutableTreeNode("k"));
        root.add(new DefaultMutableTreeNode("h"));
        root.add(new DefaultMutableTreeNode("j"));

        // Non-ASCII labels, two of them starting with the same character, exercise type-to-select
        // beyond ASCII.
        root.add(new DefaultMutableTreeNode("中国"));
        root.add(new DefaultMutableTreeNode("日本"));
        root.add(new DefaultMutableTreeNode("韩国"));
        root.add(new DefaultMutableTreeNode("日本人"));

        JScrollPane sc = new JScrollPane();
        sc.getViewport().add(jt);

        jd.getContentPane().add(sc);
        jd.show();
    }
}
