/*
 * Abstract tree table that shows the message tree after two fixed narrow columns and passes the
 * node the user picks to subclasses through fireSelectedChanged. Mouse presses and releases on
 * both the table and the tree, and any key release, all run processSelectedEvent. That method
 * reads the tree's selection, adjusts the line's code range in one case and passes the node on.
 * selectedChanaged goes the other way: given a message line from elsewhere, it finds the matching
 * node, selects it and scrolls to it. Subclasses supply the tree cell renderer, which initialize
 * asks for while the constructor runs.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;
import com.huawei.ilmt.common.util.trace.msgexplain.swingset.table.JTreeTable;
import com.huawei.ilmt.common.util.trace.msgexplain.swingset.table.TreeTableModel;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/** 类说明: 消息树表格<p>
* 代码的作用：继承JTreeTable,支持表格与树的同时展示<p>
*/
public abstract class MessageTable extends JTreeTable implements SelectedListener {

    /**
     * 构造函数
     *
     * @param treeTableModel 表格模型，完成表格与树的联合
     */
    public MessageTable(TreeTableModel treeTableModel) {
        super(treeTableModel);
        // initialize runs inside this constructor, so a subclass's createTreeCellRenderer is
        // called before that subclass's own fields are initialized.
        initialize();

        //这段代码将table中使用TAB按键的功能让给panel使用
        Set managingFocusBackwardTraversalKeys = new HashSet();
        // Tab and Shift+Tab become focus traversal keys, so they leave the table instead of moving
        // between cells.
        managingFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        
        Set managingFocusForewardTraversalKeys = new HashSet();
        managingFocusForewardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));

        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, managingFocusForewardTraversalKeys);
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, managingFocusBackwardTraversalKeys);
    }

    /**
     * 创建树节点的渲染器
     *
     * @return DefaultTreeCellRenderer 子类继承返回渲染器
     */
    protected abstract DefaultTreeCellRenderer createTreeCellRenderer();

    /**
     * Called with the selected node each time processSelectedEvent passes its checks; one click
     * can trigger it on press and again on release, from both the tree and the table listeners.
     */
    protected abstract void fireSelectedChanged(MessageNode msgNode);

    /**
     * 初始化
     *
     */
    private void initialize() {
        expandTreeNode();
        setTableHeader(null);
        setFont(new Font("Monospaced", Font.PLAIN, 14));
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        /*
        * 设定消息树表格的列宽，前二列为指定宽，消息列为获得树的最大宽度<p>
        */
        TableColumnModel colModel = getColumnModel();
        // Columns 0 and 1 are fixed at 80 and 30 pixels; the model must have at least three
        // columns, or getColumn(2) throws.
        colModel.getColumn(0).setPreferredWidth(80);
        colModel.getColumn(0).setMinWidth(80);
        colModel.getColumn(0).setMaxWidth(80);
        colModel.getColumn(1).setPreferredWidth(30);
        colModel.getColumn(1).setMinWidth(30);
        colModel.getColumn(1).setMaxWidth(30);
        colModel.getColumn(2).setPreferredWidth(getTree().getMaximumSize().width);

        /*
        * 设定树的外观，然后设定鼠标和键盘监听器<p>
        */
        getTree().putClientProperty("JTree.lineStyle", "None");
        DefaultTreeCellRenderer render = createTreeCellRenderer();
        render.setOpenIcon(new MessageNodeIcon(MessageNodeIcon.OPEN));
        render.setClosedIcon(new MessageNodeIcon(MessageNodeIcon.CLOSE));
        render.setLeafIcon(null);
        getTree().setCellRenderer(render);
        // The root is hidden, so its children form the top rows.
        getTree().setRootVisible(false);

        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                if (2 == e.getClickCount()) {
                    TreePath path = getTree().getSelectionPath();

                    TableColumnModel cmodel = getColumnModel();
                    // Offset of the tree column: the widths of columns 0 and 1 plus one margin
                    // each. Example: widths 80 and 30 with a margin of 1 give 112, so a label at
                    // tree x 20 lies at table x 132.
                    int offsetWidth = cmodel.getColumn(0).getWidth() + cmodel.getColumnMargin();
                    offsetWidth += cmodel.getColumn(1).getWidth() + cmodel.getColumnMargin();

                    Rectangle rect = getTree().getPathBounds(path);
                    if (null != rect) {
                        rect.x += offsetWidth;
                        // A double-click on the node's label itself is left alone; anywhere else
                        // on the row it toggles the node.
                        if (rect.contains(e.getPoint())) {
                            return;
                        }
                    }

                    if (getTree().isCollapsed(path)) {
                        getTree().expandPath(path);
                    } else {
                        getTree().collapsePath(path);
                    }

                    // The selection is set again after toggling so the same node stays selected.
                    getTree().setSelectionPath(path);
                }
            }
        });

        // Both press and release are handled, on the tree and on the table, so one click can run
        // processSelectedEvent several times; fireSelectedChanged has to cope with repeats.
        getTree().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (1 == e.getClickCount()) {
                    processSelectedEvent();
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (1 == e.getClickCount()) {
                    processSelectedEvent();
                }
            }
        });

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (1 == e.getClickCount()) {
                    processSelectedEvent();
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (1 == e.getClickCount()) {
                    processSelectedEvent();
                }
            }
        });

        // Any key release, such as an arrow key moving the selection, reports the node that is now
        // selected.
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                processSelectedEvent();
            }
        });
    }

    /**
     * 获取选中行的树节点
     *
     * @return MessageNode 选中行的树节点
     */
    public MessageNode getSelectedMsgNode() {
        // Gives null when no table row is selected, whatever the tree's selection.
        if (-1 != getSelectedRow()) {
            return (MessageNode)getTree().getLastSelectedPathComponent();
        }

        return null;
    }

    /**
     * 处理表格选中事件
     *
     */
    public void processSelectedEvent() {
        try {
            MessageNode messageNode = (MessageNode)getTree().getLastSelectedPathComponent();
            if (null == messageNode) {
                return;
            }
            TreeMessageLine messageLine = messageNode.getMessageLine();

            /*
                      * 报文处理中可能会剪掉一些东西，
                      * 如ps32xx中定义的AT<CMD>xxx ，处理后变为 !! xxx (<CMD> ),
                      * 前一段报文已经被剪掉了，所有unicode解码有一些问题<p>
                      * 另外注意，如果报文和原始数据不一致的话，也有可能！！这个字符串后没有空格
                      */
            String desc = messageLine.description;
            // A description that contains !! not followed by a space gets its code range cleared,
            // with start -1 and length 0; "x!!y" is cleared, "!! y" is not.
            if (-1 != desc.indexOf("!!") && -1 == desc.indexOf("!! ")) {
                messageLine.codeStartIndex = -1;
                messageLine.codeLength = 0;
            }
            fireSelectedChanged(messageNode);
        } catch (RuntimeException e) {
            if (DebugTracer.isEnableDebug()) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
            }
        }
    }

    /**
     * 展开树的树节点
     *
     */
    public void expandTreeNode() {
        // getRowCount is read again on each pass, so rows revealed by an expansion are expanded
        // too and the whole tree ends up open.
        for (int i = 0; i < getTree().getRowCount(); i++) {
            getTree().expandRow(i);
        }
    }

    /**
     * 展开指定的树节点
     *
     * @param node 指定的树节点
     */
    public void expandNode(MessageNode node) {
        TreePath path = new TreePath(node.getPath());
        getTree().expandPath(path);
    }

    /* (non-Javadoc)
    * @see com.huawei.ilmt.common.util.trace.msgexplain.tracetable.SelectedListener#selectedChanaged(
    * com.huawei.ilmt.common.util.trace.msgexplain.tracetable.SelectedEvent)
    */
    public void selectedChanaged(SelectedEvent e) {
        // Searches the whole tree, children before parents, and stops at the first node whose line
        // equals the event's line; with no match nothing changes. The selection is set directly on
        // the tree, which none of the mouse or key listeners see, so no event is fired back.
        MessageNode msgNode = (MessageNode)getTree().getModel().getRoot();
        Enumeration enume = msgNode.depthFirstEnumeration();
        TreePath path = null;
        while (enume.hasMoreElements()) {
            MessageNode node = (MessageNode)enume.nextElement();
            TreeMessageLine msgLine = node.getMessageLine();
            if (e.messageLine.equals(msgLine)) {
                path = new TreePath(node.getPath());
                getTree().setSelectionPath(path);

                if (!node.equals(getSelectedMsgNode())) {
                    getTree().setSelectionPath(path);
                }

                // No scroll happens when the tree gives no bounds for the path.
                Rectangle rect = getTree().getPathBounds(path);
                if (null != rect) {
                    scrollRectToVisible(rect);
                }
                return;
            }
        }
    }

    /**
     * 消息节点图标
     *
     *
     */
    private class MessageNodeIcon implements Icon {
        public static final int LEAF = 0;

        public static final int OPEN = 1;

        public static final int CLOSE = 2;

        private static final int ICON_HEIGHT = 12;

        private static final int ICON_WIDTH = 12;

        /**
         * Closed style is a right-pointing triangle with corners (4,0), (4,12) and (10,6); open
         * style is a downward triangle with corners (0,4), (12,4) and (6,10).
         */
        private int[] closeStyleXPoints = { 4, 4, 10 };

        private int[] closeStyleYPoints = { 0, ICON_HEIGHT, ICON_HEIGHT / 2 };

        private int[] openStyleXPoints = { 0, ICON_WIDTH, ICON_WIDTH / 2 };

        private int[] openStyleYPoints = { 4, 4, 10 };

        private int nodeStyle = LEAF;

        public MessageNodeIcon(int style) {
            nodeStyle = style;
        }

        /* (non-Javadoc)
         * @see javax.swing.Icon#getIconHeight()
         */
        public int getIconHeight() {
            return ICON_HEIGHT;
        }

        /* (non-Javadoc)
         * @see javax.swing.Icon#getIconWidth()
         */
        public int getIconWidth() {
            return ICON_WIDTH;
        }

        /* (non-Javadoc)
         * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
         */
        public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.BLUE);
            // Translating lets the shapes use icon-local coordinates; the translate back undoes
            // it, while the blue color stays set on the Graphics.
            g.translate(x, y);
            switch (nodeStyle) {
                case LEAF:
                    g.fillRect(4, 6, 5, 5);
                    break;
                case OPEN:
                    g.fillPolygon(openStyleXPoints, openStyleYPoints, openStyleXPoints.length);
                    break;
                case CLOSE:
                    g.fillPolygon(closeStyleXPoints, closeStyleYPoints, closeStyleXPoints.length);
                    break;
                default:
                    break;
            }
            g.translate(-x, -y);
        }
    }

}
