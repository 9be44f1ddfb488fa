/*
 * Prints table rows that can be taller than one page, drawing each cell's text lines vertically
 * centered within the row and drawing no table header. drawRow reads rows from the calculator's
 * analyzed rows starting at the given index, draws up to height of them, and returns the y
 * position below the last row drawn.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.templates.print.FormatCalculator;
import com.huawei.iview.templates.print.PrintableTool;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 
 * 处理行高度大于绘制范围（按一页）的 打印
 */

public class OutputTablePrintImpl extends TablePrintImpl {

    public OutputTablePrintImpl(boolean isNeedSleep, FormatCalculator formatCalculator) {
        super(isNeedSleep, formatCalculator);
    }

    int drawRow(Graphics2D g2d, PageFormat pageFormat, int row, int height, int y) {
        int itemY = y;
        g2d.setFont(this.dataFont); // 必需
        int nextRowStartIndex = row;
        LinkedList rowLinkList = null;
        LinkedList itemLinkList = null;

        for (int i = 0; i < height; i++) { // 可以优化：当剩余行的高度>一页时，直接转入下页打印
            FormatCalculator calculator = this.getFormatCalculator();
            // With the total placed below the table, drawing stops before the last analyzed row,
            // so that row is never drawn here.
            if (calculator.getTotleRecordsPosition() == FormatCalculator.DOWN) {
                if (nextRowStartIndex < calculator.getAnalyzedRowCount() - 1) {
                    // 小于最后一行时进行绘制，尾记录开始之间的空白需要绘制出来
                } else {
                    break;
                }
            }

            int itemX = 0;
            // The row height is computed with the imageable page height passed in as its bound.
            int maxRowHeight = calculator.calculateRowHeight(nextRowStartIndex,
                    (int) pageFormat.getImageableHeight());
            rowLinkList = calculator.getAnalyzedRowLinkList(nextRowStartIndex);

            for (int j = 0; j < columnCount; j++) {
                itemLinkList = (LinkedList) rowLinkList.get(j);
                // Centering example: a 40 pixel row, 12 pixel font, 3 lines and 3 pixel descent
                // give tempY = y+26 and baselines at y+11, y+23 and y+35.
                int tempY = itemY + (maxRowHeight + PrintableTool.getFontHeight(calculator
                        .getDataFont())) / 2;

                int tempY2 = itemLinkList.size();
                // 绘制项
                int currentItemY = tempY
                        - (tempY2 - 1)
                        * PrintableTool.getFontHeight(calculator.getDataFont())
                        / 2
                        - PrintableTool.getFontDescent(calculator.getDataFont()); // 对多行条目的候理

                ListIterator itemIt = itemLinkList.listIterator();
                while (itemIt.hasNext()) {
                    if (this.getIsNeedSleep()) {
                        this.sleep(3); // 动态蚕食效果
                    }
                    g2d.drawString((String) itemIt.next(), itemX + 2, currentItemY);
                    currentItemY += PrintableTool.getFontHeight(calculator.getDataFont());
                }

                if (this.getIsNeedSleep()) {
                    this.sleep(3); // 动态蚕食效果
                }
                // Cells sit side by side by adding up column widths, and text starts 2 pixels
                // inside each cell.
                itemX += calculator.getColumnWidths()[j];
            }

            itemY += maxRowHeight; // i也表示从start算起行了几个,视觉上和逻辑上的对应
            nextRowStartIndex++;

        }
        return itemY;
    }

    /**
     * Left empty so that these pages carry no header row.
     */
    void drawTableHeader(Graphics2D g2d, int y) {
        // do nothing
    }
}
