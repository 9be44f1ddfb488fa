/*
 * Draws a table header cell split by a diagonal, with one name above the line and another below
 * it. The same instance is returned as the renderer component for every cell it is assigned to,
 * and paintComponent does all the drawing.
 */
package com.huawei.lmtiview.common.graphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.table.TableCellRenderer;

/**
 * <p>描述: 实时监控表头自定义绘制面板类 TableHeaderRender.java</p>
 * <p>功能: 实现实时监控表头显示</p>
 * <p>使用说明：实例化类后，将其以作为表头单元格的渲染器进行设置</p>
 *
 */
public class TableHeaderRender extends JButton implements TableCellRenderer {

    private String strHeadRowName;  // 第一排列名
    /**
     * Second-row name, drawn in the lower-left part under the diagonal.
     */
    private String strHeadColName;
    private int iColumnWidth;
    private int iColumnHeight;
    /**
     * Preferred size used by the two-name constructor; HEIGHT is shared by both constructors.
     */
    private static final int WIDTH = 200;
    private static final int HEIGHT = 35;
    private static final int OFFSETPOSITION = 1;
    
    /**
     * <默认构造函数>
     * @param strHColumnName 第一排列名
     * @param strVColumnName 第二排列名
     */ 
    public TableHeaderRender(String strHColumnName, String strVColumnName) {
        this.strHeadRowName = strHColumnName;
        this.strHeadColName = strVColumnName;
        this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        // Uses the look-and-feel's table header cell border so the edge matches the other header
        // cells.
        LookAndFeel.installBorder(this, "TableHeader.cellBorder");
    }

    /**
     * 按两排列名长度构造表头
     *
     * @param strHColumnName 第一排列名
     * @param iHNameWidth 第一排列名长度
     * @param strVColumnName 第二排列名
     * @param iVNameWidth 第二排列名长度
     */
    public TableHeaderRender(String strHColumnName, int iHNameWidth, String strVColumnName, int iVNameWidth) {
        this.strHeadRowName = strHColumnName;
        this.strHeadColName = strVColumnName;
        // Width is the two name widths plus 5 pixels, e.g. 80 and 60 give 145.
        this.setPreferredSize(new Dimension((iHNameWidth + 5 + iVNameWidth), HEIGHT));
        LookAndFeel.installBorder(this, "TableHeader.cellBorder");
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        // Only the diagonal and the two strings are drawn, not the button's own background or
        // text; the line ends at height minus 1 so it stays inside the last pixel row.
        g.drawLine(0, 0, getWidth(), getHeight() - 1);

        g.drawString(this.strHeadRowName, 45, 15);
        g.drawString(this.strHeadColName, 5, 30);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
    	// value, selection and focus are ignored, so the texts always come from the constructor.
    	return this;
    }

}
