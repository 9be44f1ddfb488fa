/*
 * Draws an FDPCH symbol occupancy grid: one row per code number, ten symbol columns, with busy
 * symbols filled red and labeled with their slot number. A report map reaching sendRptDataNotify
 * is checked by task state and EXTERN_RNC, then convertDataMap2Str turns it into dataArray and a
 * repaint is requested. paintComponent draws the fixed header and legend, then walks dataArray to
 * lay out rows. dataArray and dataNum are the state shared between the notify path, which writes
 * them, and the paint path, which reads them. The row layout relies on the rows being sorted by
 * code number.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FdpchSymbolViewPanel extends JPanel implements IRefreshObserver {
    private static final long serialVersionUID = 1L;

    /**
     * Source of tasks and of the resource bundle; set only when the constructor gets a non-null
     * panel.
     */
    private GraphicPanel graphicPanel;

    private LmtResourceBundle lmtResourceBundle;

    private int dataNum;
    /**
     * Row 0 holds only the header text in [0][0]. Each later row is a DATAY value split on "-":
     * code number, symbol number, slot number, kept in ascending code order.
     */
    private String[][] dataArray;

    private static final Color FDPCH_SYMBOL_FREE = new Color(138, 138, 138);
    private static final Color FDPCH_SYMBOL_BUSY = new Color(255, 0, 0);

    /**
     * Top-left corner of the first symbol column; the header sits above it and the code-number
     * labels lie one cell width to its left.
     */
    private static final Point PT_GRAPH_ORG = new Point(90, 80);
    private static final int FDPCH_SYMBOL_CELL_WIDTH = 70;
    private static final int FDPCH_SYMBOL_CELL_HEIGHT = 24;
    private static final int FDPCH_SYMBOL_CELL_COLUMNS = 10;
    /**
     * Used only to size the preferred height; drawing itself does not stop at this many rows.
     */
    private static final int FDPCH_SYMBOL_CELL_MAX_ROWS = 40;
    private static final String regex = "-";

    public FdpchSymbolViewPanel(GraphicPanel graphicPanel) {
        if (graphicPanel != null) {
            this.graphicPanel = graphicPanel;
            // Registers the panel as an observer so the graphic panel forwards task reports to it.
            this.graphicPanel.registPanels(this);
            this.lmtResourceBundle = graphicPanel.getLmtResourceBoundle();
        }
        initFdpchSymbolView();
    }

    /**
     * init fdpch symbol view panel
     */
    private void initFdpchSymbolView() {
        // Room for 10 cells plus 1.5 times the origin offset on each axis: 70*10 + 90*3/2 = 835
        // wide and 24*40 + 80*3/2 = 1080 high.
        Dimension fdpchSymbolViewDimension = new Dimension(
                                                 FDPCH_SYMBOL_CELL_WIDTH * FDPCH_SYMBOL_CELL_COLUMNS
                                                 + PT_GRAPH_ORG.x * 3 / 2, FDPCH_SYMBOL_CELL_HEIGHT
                                                 * FDPCH_SYMBOL_CELL_MAX_ROWS + PT_GRAPH_ORG.y * 3 / 2);
        this.setPreferredSize(fdpchSymbolViewDimension);
    }

    /**
     * get lmtResourceBundle
     * @return lmtResourceBundle
     */
    public LmtResourceBundle getLmtResourceBundle() {
        return this.lmtResourceBundle;
    }

    /**
     * send add task notify
     * @param task add task notify
     */
    public void sendAddTaskNotify(Task task) {
    }

    /**
     * send change task save notify
     * @param taskNo task no
     */
    public void sendChangTaskSaveNotify(int taskNo) {
    }

    /**
     * send delete task notify
     * @param taskNo task no
     */
    public void sendDelTaskNotify(int taskNo) {
    }

    /**
     * send delete task notify
     * @param taskNo task no
     * @param subTaskIndex task index
     */
    public void sendDelTaskNotify(int taskNo, String subTaskIndex) {
    }

    /**
     * add data to this subtask
     * @param dataMap the data of task's report
     */
    public void sendRptDataNotify(HashMap dataMap) {
        if (dataMap == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                              "FdpchSymbolViewPanel.sendRptDataNotify", "dataMap is null.");
            return;
        }

        int iTaskNo = 0;
        String strTaskNo;

        strTaskNo = (String) dataMap.get("TASKNO");
        iTaskNo = Integer.valueOf(strTaskNo);
        Task task = graphicPanel.getTask(iTaskNo);

        if (task == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                              "FdpchSymbolViewPanel.sendRptDataNotify", "task is null.");
            return;
        }

        // Reports are dropped for task states 2 to 6; every other state goes on to be drawn.
        if (task.getTaskStates() == 5
                || task.getTaskStates() == 2
                || task.getTaskStates() == 3
                || task.getTaskStates() == 4
                || task.getTaskStates() == 6) {
            return;
        }
        String strRncExtern = (String) dataMap.get("EXTERN_RNC");
        // EXTERN_RNC must be a decimal string; -1 marks a report with nothing to draw.
        int iRncExtern = Integer.valueOf(strRncExtern);

        if (-1 == iRncExtern) {
            return;
        }

        // Replaces the previous grid data with this report's data; a repaint is then requested to
        // show it.
        convertDataMap2Str(dataMap);
        this.repaint();
    }

    /**
     * convert HashMap data to String array
     * @param dataMap HashMap data
     */
    private void convertDataMap2Str(HashMap dataMap) {
        try {
            dataNum = Integer.parseInt((String) dataMap.get("DATANUM"));
            // DATANUM counts the header entry "0" as well as the data rows "1" to DATANUM-1.
            dataArray = new String[dataNum][3];
            HashMap subMap = new HashMap();
            subMap = (HashMap) dataMap.get("0");
            // Header text shown above the grid, e.g. DATASTR "RNC" and DATAY "3" give "RNC: 3".
            dataArray[0][0] = (String) subMap.get("DATASTR") + ": "
                              + (String) subMap.get("DATAY");
            for (int i = 1; i < dataNum; i++) {
                subMap = (HashMap) dataMap.get(String.valueOf(i));
                String[] tmpArray = ((String) subMap.get("DATAY"))
                                    .split(FdpchSymbolViewPanel.regex);
                dataArray[i] = tmpArray;
                int newCodeNo = Integer.parseInt(tmpArray[0]);
                // Insertion sort on code number: the new row moves down past rows with a larger
                // code and stops after the first one that is not larger, so equal codes keep their
                // arrival order. For example, codes arriving as 5, 3, 5 end as 3, 5, 5. Row 0 is
                // never compared.
                for (int j = i - 1; j > 0; j--) {
                    int tmpCodeNo = Integer.parseInt(dataArray[j][0]);
                    if (newCodeNo >= tmpCodeNo) {
                        dataArray[j + 1] = tmpArray;
                        break;
                    }
                    dataArray[j + 1] = dataArray[j];
                    dataArray[j] = tmpArray;
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric DATANUM or code number is traced and printed, dataNum drops to 0 and
            // the grid data is cleared.
            dataNum = 0;
            dataArray = null;
            DebugTracer
            .trace(
                4,
                "RealMonitor",
                "FdpchSymbolViewPanel.convertDataMap2Str", "fail to extract dataNum or CodeNo.");
            e.printStackTrace();
        }
    }

    /**
     * draw head of the fdpch symbol view
     * @param g2D Graphics2D
     */
    private void drawFdpchViewHead(Graphics2D g2D) {
        // Each cell is drawn after translating to its corner, so the transform is saved here and
        // restored after every shape.
        AffineTransform defaultAT = g2D.getTransform();
        Shape fdpchCell = new Rectangle2D.Double(0, 0, FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT * 2);

        g2D.setColor(Color.BLACK);
        if (dataArray != null) {
            // Header line from row 0, drawn halfway up the top margin; it is skipped while no data
            // has arrived.
            g2D.drawString(dataArray[0][0], FdpchSymbolViewPanel.PT_GRAPH_ORG.x
                    - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH + 2,
                    FdpchSymbolViewPanel.PT_GRAPH_ORG.y
                    / 2 - 5);
        }
        g2D.drawString(lmtResourceBundle.getString("STR_SYMBOL"),
                       FdpchSymbolViewPanel.PT_GRAPH_ORG.x - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH
                       + 5, FdpchSymbolViewPanel.PT_GRAPH_ORG.y - 10);
        g2D.drawString(lmtResourceBundle.getString("STR_CODENO"),
                       FdpchSymbolViewPanel.PT_GRAPH_ORG.x - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH
                       + 2, FdpchSymbolViewPanel.PT_GRAPH_ORG.y + FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT
                       / 2 + 10);
        // Diagonal through the corner cell, splitting its "symbol" label above from its "code no"
        // label below.
        g2D.drawLine(FdpchSymbolViewPanel.PT_GRAPH_ORG.x - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                     FdpchSymbolViewPanel.PT_GRAPH_ORG.y
                     - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT / 2,
                     FdpchSymbolViewPanel.PT_GRAPH_ORG.x, FdpchSymbolViewPanel.PT_GRAPH_ORG.y
                     + FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT);

        // Corner cell at (20, 56), one cell wide and two cells high (48), so its bottom meets the
        // first data row at y = 104.
        g2D.translate(FdpchSymbolViewPanel.PT_GRAPH_ORG.x
                      - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                      FdpchSymbolViewPanel.PT_GRAPH_ORG.y - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT);
        g2D.draw(fdpchCell);
        g2D.setTransform(defaultAT);
        // Column headers 0 to 9, each in a double-height cell starting at x = 90 + i*70 and
        // labeled at its middle.
        for (int i = 0; i < FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_COLUMNS; i++) {
            g2D.drawString(String.valueOf(i), FdpchSymbolViewPanel.PT_GRAPH_ORG.x
                           + i * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH
                           + FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH / 2,
                           FdpchSymbolViewPanel.PT_GRAPH_ORG.y + FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT
                           / 2 + 5);
            g2D.translate(FdpchSymbolViewPanel.PT_GRAPH_ORG.x
                          + i * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                          FdpchSymbolViewPanel.PT_GRAPH_ORG.y - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT);
            g2D.draw(fdpchCell);
            g2D.setTransform(defaultAT);
        }

        fdpchCell = new Rectangle2D.Double(0, 0, FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                                           FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT);
        // Legend swatches are one normal cell high and sit above the header cells: the free swatch
        // at column 3 (x = 300), its text at column 4.
        g2D.translate(FdpchSymbolViewPanel.PT_GRAPH_ORG.x + 3
                      * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                      FdpchSymbolViewPanel.PT_GRAPH_ORG.y - 2
                      * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT - 5);
        g2D.setColor(FdpchSymbolViewPanel.FDPCH_SYMBOL_FREE);
        g2D.fill(fdpchCell);
        g2D.setColor(Color.BLACK);
        g2D.draw(fdpchCell);
        g2D.setTransform(defaultAT);
        g2D.drawString(
            " - " + lmtResourceBundle.getString("STR_SYMBOL")
            + lmtResourceBundle.getString("STR_FREE"),
            FdpchSymbolViewPanel.PT_GRAPH_ORG.x + 4
            * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH, FdpchSymbolViewPanel.PT_GRAPH_ORG.y
            - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT * 3 / 2);

        // Busy swatch at column 6 (x = 510) with a sample "1" inside it, mimicking the slot number
        // drawn in busy cells; its text starts at column 7.
        g2D.translate(FdpchSymbolViewPanel.PT_GRAPH_ORG.x + 6
                      * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                      FdpchSymbolViewPanel.PT_GRAPH_ORG.y - 2
                      * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT - 5);
        g2D.setColor(FdpchSymbolViewPanel.FDPCH_SYMBOL_BUSY);
        g2D.fill(fdpchCell);
        g2D.setColor(Color.BLACK);
        g2D.draw(fdpchCell);
        g2D.setTransform(defaultAT);
        g2D.drawString("1", FdpchSymbolViewPanel.PT_GRAPH_ORG.x + 6
                       * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH + 35,
                       FdpchSymbolViewPanel.PT_GRAPH_ORG.y - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT
                       * 3 / 2);
        g2D.drawString(
            " - " + lmtResourceBundle.getString("STR_SYMBOL")
            + lmtResourceBundle.getString("STR_BUSY_1"),
            FdpchSymbolViewPanel.PT_GRAPH_ORG.x + 7
            * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH, FdpchSymbolViewPanel.PT_GRAPH_ORG.y
            - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT * 3 / 2);
    }

    /**
     * draw whole pane of the fdpch symbol view
     * @param g Graphics
     */
    private void drawFdpchViewPane(Graphics g) {
        Graphics2D g2D = (Graphics2D) g;
        Shape fdpchCell = new Rectangle2D.Double(0, 0, FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT);
        int offsetX = 0;
        int offsetY = 0;
        int oldCodeNo = -1;
        drawFdpchViewHead(g2D);
        // offsetY starts at the header origin and grows by one cell height per new code, so the
        // first row is drawn at y = 104, just below the header cells.
        offsetX = FdpchSymbolViewPanel.PT_GRAPH_ORG.x;
        offsetY = FdpchSymbolViewPanel.PT_GRAPH_ORG.y;
        AffineTransform defaultAT = g2D.getTransform();
        for (int i = 1; dataArray != null && i < dataArray.length; i++) {
            int newCodeNo = Integer.parseInt(dataArray[i][0]);
            // A new row starts only when the code number rises, so rows sharing a code, which the
            // sort keeps adjacent, mark cells in the same row.
            if (newCodeNo > oldCodeNo) {
                oldCodeNo = newCodeNo;
                offsetY += FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT;
                // Pads the code so the numbers line up: 5 gives "(256,   5)", 42 gives "(256,
                // 42)" and 120 gives "(256,120)".
                String strCodeNo = "(256,";
                if (newCodeNo < 100) {
                    strCodeNo += "  ";
                }
                if (newCodeNo < 10) {
                    strCodeNo += " ";
                }
                strCodeNo += newCodeNo + ")";
                g2D.setColor(Color.BLACK);
                g2D.drawString(strCodeNo, FdpchSymbolViewPanel.PT_GRAPH_ORG.x
                               - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH + 10, offsetY
                               + FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT / 2 + 5);
                g2D.translate(offsetX - FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH, offsetY);
                g2D.setColor(Color.BLACK);
                g2D.draw(fdpchCell);
                g2D.setTransform(defaultAT);

                // A new row is first drawn with all ten cells free; busy cells are painted over
                // them below.
                for (int j = 0; j < FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_COLUMNS; j++) {
                    g2D.translate(offsetX + j * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                                  offsetY);
                    g2D.setColor(FdpchSymbolViewPanel.FDPCH_SYMBOL_FREE);
                    g2D.fill(fdpchCell);
                    g2D.setColor(Color.BLACK);
                    g2D.draw(fdpchCell);
                    g2D.setTransform(defaultAT);
                }
            }

            // The symbol number picks the column to mark busy, and the slot number is the text
            // written in that cell.
            int symbolNo = Integer.parseInt(dataArray[i][1]);
            int slotNo = Integer.parseInt(dataArray[i][2]);
            // Both values must be 0 to 9; otherwise the row's code label and free cells stay but
            // no cell is marked.
            if (checkSymbolAndSlot(symbolNo) && checkSymbolAndSlot(slotNo)) {
                g2D.translate(offsetX + symbolNo * FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH,
                              offsetY);
                g2D.setColor(FdpchSymbolViewPanel.FDPCH_SYMBOL_BUSY);
                g2D.fill(fdpchCell);
                g2D.setColor(Color.BLACK);
                g2D.draw(fdpchCell);
                g2D.drawString(dataArray[i][2], FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_WIDTH / 2,
                               FdpchSymbolViewPanel.FDPCH_SYMBOL_CELL_HEIGHT / 2 + 5);
                g2D.setTransform(defaultAT);
            }
        }
    }

    /**
     * check symbol no and slot no
     * @param No No
     * @return whether the No is correct or not
     */
    private boolean checkSymbolAndSlot(int No) {
        // 255 is traced at debug level as an invalid value and any other value outside 0 to 9 as a
        // software error; both return false.
        if (255 == No) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                              "FdpchSymbolViewPanel.checkSymbolAndSlot",
                              "symbolNo or slotNo is invalidation, value is 255 !");
            return false;
        } else if (No > 9 || No < 0) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
                              "FdpchSymbolViewPanel.checkSymbolAndSlot",
                              "symbolNo or slotNo is out of range(0-9)!");
            return false;
        }
        return true;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        try {
            // Off the event thread, drawing is posted to it via invokeLater with this same
            // Graphics; exceptions raised while drawing, such as a bad number in dataArray, are
            // caught and printed.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        drawFdpchViewPane(g);
                    }
                });
            } else {
                drawFdpchViewPane(g);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Task start, stop and state notices leave the grid as it is; only report data changes it.
     */
    public void sendStartTaskNotify(int taskNo) {
    }

    public void sendStopTaskNotify(int taskNo) {
    }

    public void sendTaskStatesNotify(int taskNo, byte byTaskStatesIndex) {
    }
}
