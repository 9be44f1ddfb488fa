/*
 * Shows message bytes as a grid of hex cells, with column 0 holding the address and each later
 * column one byte, and links that grid with a message tree table. A click on a byte cell asks the
 * DLLExplainer for the cell group and message line it belongs to, stores the group in hexPoints,
 * repaints and fires a selection event. selectedChanaged goes the other way: it takes a message
 * line chosen elsewhere, then highlights its cells and scrolls to them. The cell renderer reads
 * hexPoints and, in compare mode, redPointsArray to pick colors. Points use x as the byte column,
 * which is the table column minus 1, and y as the row.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.Symbol;
import com.huawei.ilmt.common.util.trace.msgexplain.DLLExplainer;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**16进制表格
 *
 *
 */
public class HexTable extends JTable implements SelectedListener {
    /**
     * 合法的16进制坐标点
     */
    private Point[] hexPoints;
    /**
     * DLL解析器
     */
    private DLLExplainer dllExplainer = null;
    /**
     * 存储表格对应的消息面板
     */
    private ExplainPanel panel;
    /**
     * 存储表格的模型
     */
    private HexTableModel tableModel = null;
    /**
     * Row height and byte-column width in pixels; column 0 gets 12 more, so it is 37 wide.
     */
    public static final int CellLength = 25;
    /**
     * 存储表格的类型
     */
    private String type = "";
    /**
     * 用于标记红色线消息的Point数组
     */
    private Point[][] redPointsArray;

    /**
     * 构造函数
     */
    public HexTable(HexTableModel dataModel, DLLExplainer dllExplainer, String type, ExplainPanel panel) {
        super(dataModel);
        this.dllExplainer = dllExplainer;
        // Red points are computed once here, only when the result type is 1 and type is
        // MSG_COMPARE; otherwise redPointsArray stays null and no cell is drawn red. This runs
        // before the type field is assigned, so it tests the parameter.
        if (dllExplainer.getResultType() == 1 && "MSG_COMPARE".equals(type)) {
            redPointsArray = getRedLineHexPoints();
        }
        this.type = type;
        this.panel = panel;
        tableModel = dataModel;
        // initialize reads getColumnCount, so the model must already report its columns when the
        // table is built.
        initialize();
        setRowHeight(CellLength);
        // Every mouse-motion listener is taken off the header, so header drags reach none of the
        // handlers installed before this point.
        MouseMotionListener[] listeners = getTableHeader().getMouseMotionListeners();
        if (null != listeners) {
            for (int i = 0; i < listeners.length; i++) {
                getTableHeader().removeMouseMotionListener(listeners[i]);
            }
        }
        //这段代码将table中使用TAB按键的功能让给panel使用
        Set managingFocusBackwardTraversalKeys = new HashSet();
        managingFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        
        Set managingFocusForewardTraversalKeys = new HashSet();
        managingFocusForewardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));

        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, managingFocusForewardTraversalKeys);
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, managingFocusBackwardTraversalKeys);

    }

    /**
     * 获取需要标成红色线的点集
     *
     * @return
     */
    private Point[][] getRedLineHexPoints() {
        MessageNode[] nodes = dllExplainer.getMessageNodes();
        List<Point[]> points = new ArrayList<Point[]>();
        // Walks every node the explainer returns and keeps the point group of each node flagged
        // bMarkRed; groups that come back null are dropped, so the result can be shorter than the
        // number of flagged nodes and may be empty, but is never null.
        for (int i = 0, len = nodes.length; i < len; i++) {
            if (nodes[i].bMarkRed) {
                Point[] point = DLLExplainer.getPointGroupByMsgLine(nodes[i].getMessageLine());
                if (point != null) {
                    points.add(point);
                }
            }
        }
        Point[][] pointsArray = new Point[points.size()][];
        points.toArray(pointsArray);
        return pointsArray;
    }

    /**
     * 重新设置数据
     *
     * @param datas
     */
    public void updateData(String[][] datas) {
        // The old highlight is cleared before the model changes, because its points refer to the
        // previous data.
        hexPoints = null;
        tableModel.updateData(datas);
    }

    /**
     * 构造函数调用的初始化函数
     */
    private void initialize() {
        int CW = CellLength;
        TableColumnModel colModel = getColumnModel();
        for (int i = 0; i < getColumnCount(); i++) {
            // Each column gets its own renderer instances.
            colModel.getColumn(i).setPreferredWidth((0 == i) ? (CW + 12) : CW);
            colModel.getColumn(i).setCellRenderer(new HexCellRenderer());
            colModel.getColumn(i).setHeaderRenderer(new HexHeaderRenderer());
        }
        // AUTO_RESIZE_OFF keeps the fixed cell widths, so a wide table scrolls horizontally
        // instead of squeezing its cells.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(false);
        addMouseListener(new java.awt.event.MouseAdapter() {

            public void mousePressed(java.awt.event.MouseEvent e) {
                processMouseEvent();
            }
        });
    }

    /**
     * 当鼠标事件激发的时候，响应函数
     */
    private void processMouseEvent() {
        int row = getSelectedRow();
        int col = getSelectedColumn();
        // Row -1 means nothing is selected; column 0 is the address column, so only columns 1 and
        // up are handled.
        if (-1 == row || 0 >= col) {
            // 鼠标点击的不是16进制单元格,忽略
            return;
        }
        if (0 == dllExplainer.getResultType()) {
            //因为单文件跟踪没有树表格,因而只有两文件比较时才会处理点击16进制表格的事件
            return;
        }
        // Cell coordinates are shifted by one: clicking row 3, table column 5 looks up byte cell
        // (4, 3).
        Point[] pointArr = dllExplainer.getPointGroupByCell(col - 1, row);
        TreeMessageLine msgLine = dllExplainer.getTreeMsgLineByCell(col - 1, row);
        if (null == msgLine) {
            // 非解析后的消息数据
            return;
        }
        // hexPoints is replaced only when the cell belongs to a parsed line, so clicks on other
        // cells keep the previous highlight.
        hexPoints = pointArr;
        repaint();
        // This table is passed as the event source to the event instance that the factory returns
        // for this type and panel.
        SelectEventInstanceFactory.getInstance(type, panel).fireSelectedChanged(msgLine, this);
    }

    /**
     * HexTable的表头的渲染器
     *
     */
    private class HexHeaderRenderer extends JLabel implements TableCellRenderer {

        /**
         * 构造函数
         */
        public HexHeaderRenderer() {
            super();
            setOpaque(true);
        }

        /**
         * 返回View
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // Header values come from the model's column names and must not be null.
            this.setText(value.toString());
            this.setHorizontalAlignment(JLabel.CENTER);
            setPreferredSize(new Dimension(CellLength, CellLength));
            return this;
        }

        /**
         * 绘制东、南边框
         *
         * @param g 画笔
         */
        public void paint(Graphics g) {
            int width = this.getWidth();
            int height = this.getHeight();
            // The label is painted first, then the grid-colored right and bottom lines are drawn
            // over it, and the previous color is restored so later painting is unaffected.
            super.paint(g);
            Color primC = g.getColor();
            g.setColor(getGridColor());
            g.drawLine(width - 1, 0, width - 1, height); // 东
            g.drawLine(width - 1, height - 1, 0, height - 1); // 南
            g.setColor(primC);
        }
    }

    /**
     * HexTable的单元格渲染器
     *
     */
    private class HexCellRenderer extends JLabel implements TableCellRenderer {
        /**
         * 构造函数
         */
        public HexCellRenderer() {
            super();
            setOpaque(true);
        }

        /**
         * 返回View
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            this.setText(value.toString());
            this.setHorizontalAlignment(JLabel.CENTER);
            // The column 0 renderer only ever sets the background, so its foreground stays the
            // label default.
            if (0 == column) { // 第一列显示地址，使用父容器的背景色
                this.setBackground(table.getParent().getBackground());
            } else {
                // The highlight comes from hexPoints, not from JTable's own isSelected flag, so
                // the table's own single-cell selection does not color cells.
                boolean selected = isSelectedPoint(row, column);
                /*
                 * 两文件比较的时候用红色字体标记差异，用浅绿色背景表示选中
                 */
                if ("MSG_COMPARE".equals(HexTable.this.type)) {
                    if (isMarkedRedPoint(row, column)) {
                        this.setForeground(Color.red);
                    } else {
                        this.setForeground(table.getForeground());
                    }
                    // Red text and the green highlight are independent, so a selected cell that is
                    // marked shows red text on light green.
                    this.setBackground(selected ? Symbol.LIGHT_GREEN : table.getBackground());
                } else {
                    this.setForeground(selected ? table.getSelectionForeground() : table.getForeground());
                    this.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
                }
            }
            return this;
        }

        /**
         * 查询特定单元格是否是红色高亮
         *
         * @param row
         * @param column
         * @return
         */
        private boolean isMarkedRedPoint(int row, int column) {
            if (0 == dllExplainer.getResultType()) {
                //单文件跟踪时都不是处理红色的,因而返回false.
                return false;
            }
            // redPointsArray stays null unless the constructor saw result type 1 together with
            // MSG_COMPARE.
            if (null == redPointsArray || 0 == redPointsArray.length) {
                return false;
            }
            int outerLen = redPointsArray.length;
            // Linear scan over all groups; a match needs x equal to column minus 1 and y equal to
            // row.
            for (int outer = 0; outer < outerLen; outer++) {
                int innerLen = redPointsArray[outer].length;
                for (int inner = 0; inner < innerLen; inner++) {
                    if (redPointsArray[outer][inner].x == column - 1 && redPointsArray[outer][inner].y == row) {
                        //如果发现红色的高亮,则返回true.
                        return true;
                    }
                }
            }
            //没有红色高量,返回false
            return false;
        }

        /**
         * 获取指定单元格是否在选中区域
         *
         * @param row
         * @param column
         * @return
         */
        private boolean isSelectedPoint(int row, int column) {
            if (null == hexPoints) {
                return false;
            }
            for (int i = 0; i < hexPoints.length; i++) {
                if (hexPoints[i].x == column - 1 && hexPoints[i].y == row) {
                    return true;
                }
            }
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.huawei.ilmt.common.util.trace.msgexplain.tracetable.SelectedListener#selectedChanaged(
     * com.huawei.ilmt.common.util.trace.msgexplain.tracetable.SelectedEvent)
     */
    @Override
    public void selectedChanaged(SelectedEvent e) {
        TreeMessageLine msgLine = e.messageLine;
        // Looks up the line's cell group; a null or empty group clears the highlight and only
        // repaints.
        hexPoints = DLLExplainer.getPointGroupByMsgLine(msgLine);
        if (null != hexPoints && 0 < hexPoints.length) {
            Point firstPoint = hexPoints[0];
            Point lastPoint = hexPoints[hexPoints.length - 1];
            Rectangle aRect = getCellRect(firstPoint.y, firstPoint.x + 1, true);// +1是因为第一列是地址
            // Example: with rows 25 pixels high, a first point in row 2 and a last point in row
            // 10, the group spans 9 rows, which is 225 pixels. With a 200-pixel view only the
            // first cell is scrolled to; otherwise the first and then the last cell are scrolled
            // to, so both end up visible.
            if (getVisibleRect().getHeight() < (lastPoint.y - firstPoint.y + 1) * getRowHeight()) {// 可视区域不能容纳所有点
                /*
                 * 可视区域不能容纳所有点时，只跳转到第一个点，
                 * 以保证开头的点能够正常显示
                 */
                scrollRectToVisible(aRect);
            } else {
                scrollRectToVisible(aRect);
                Rectangle bRect = getCellRect(lastPoint.y, lastPoint.x + 1, true);
                scrollRectToVisible(bRect);
            }
        }
        repaint();
    }

    /**
     * 清除被标消息的16进制的点
     */
    public void removeSelectCells() {
        // Clearing hexPoints removes the highlight on the next paint; red marks are kept.
        hexPoints = null;
        repaint();
    }

}
