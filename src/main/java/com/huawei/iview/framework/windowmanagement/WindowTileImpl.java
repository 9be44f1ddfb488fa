package com.huawei.iview.framework.windowmanagement;

import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * This class tiles the JInternalFrame objects displayed in a JDesktopPane,
 * in any width/height ratio.
 */
public class WindowTileImpl implements IWindowTile {

    /**
     * Height left free at the bottom of the desktop for iconified frames.
     */
    private static final int ICON_HEIGHT = 40;

    private JDesktopPane desktopPane;

    public WindowTileImpl(JDesktopPane desktopPane) {
        // Null is rejected here so tileFrames can use desktopPane without checking.
        if (desktopPane == null)
            throw new IllegalArgumentException(
                    "JDesktopPane can't be null.");
        this.desktopPane = desktopPane;
    }

    /**
     * Sets the bounds of the input windows so that they fill a grid.
     * 
     * @param windows
     *            window needed to be reset position.
     * @param rows
     *            rows window need to be split.
     * @param columns
     *            columns window need to be split.
     * @param cellWidth
     *            every cell's width.
     * @param cellHeight
     *            every cell's height.
     * @param startX
     *            the x position to be started.
     * @param startY
     *            the y position to be started.
     */
    private void tileWindows(JInternalFrame[] windows, int rows, int columns,
            int cellWidth, int cellHeight, int startX, int startY) {
        // Frames are placed row by row. The length test stops at the array end, so a short last
        // row is allowed.
        int length = windows.length;
        int x = startX;
        int y = startY;
        JInternalFrame form = null;
        for (int currentRow = 0; currentRow < rows; currentRow++) {
            for (int currentColumn = 0; currentColumn < columns
                    && (currentRow * columns + currentColumn < length); currentColumn++) {
                form = windows[currentRow * columns + currentColumn];
                // Closed frames are still positioned but not restored. If a restore is vetoed, the
                // bounds are set anyway.
                if (form.isClosed() == false) {
                    try {
                        form.setMaximum(false);
                    } catch (PropertyVetoException excNothing) {
                        DebugTracer.trace(excNothing);
                    }
                }
                form.setBounds(x, y, cellWidth, cellHeight);
                x += cellWidth;
            }
            y += cellHeight;
            x = startX;
        }
    }

    /**
     * Iconified frames are skipped. Maximized or resizable frames are tiled, and the rest are only
     * brought to front.
     */
    private void filterWindows(JInternalFrame[] windows, List nonIcons,
            List otherNonIcons) {
        for (int count = 0; count < windows.length; count++) {
            if (windows[count].isIcon() == false) {
                if (windows[count].isMaximum() == true
                        || windows[count].isResizable() == true) {
                    nonIcons.add(windows[count]);
                } else {
                    otherNonIcons.add(windows[count]);
                }
            }
        }
    }

    /**
     * Tiles all non-icon resizable or maximized JInternalFrames in the
     * JDesktopPane object. It makes no attempt to tile icons. If any of the
     * JInternalFrames is maximized, this method will restore it first.
     */
    public void tileFrames() {
        JInternalFrame[] allWindows = desktopPane.getAllFrames();
        JInternalFrame[] frames = null;

        List canResizeNonIcons = new ArrayList();
        List unResizeNonIcons = new ArrayList();
        // getAllFrames includes icons, so any shortfall against its length means some frames are
        // iconified.
        filterWindows(allWindows, canResizeNonIcons, unResizeNonIcons);

        // If there are some JInternalFrames are iconified.
        boolean bHasIcons = ((canResizeNonIcons.size() + unResizeNonIcons
                .size()) != allWindows.length);
        // Now tile windows.
        int windowCount = canResizeNonIcons.size();

        // With no tileable frames, fixed-size frames are not brought to front either.
        if (windowCount == 0) {
            return; // Nothing to tile.
        }

        frames = new JInternalFrame[windowCount];
        canResizeNonIcons.toArray(frames);

        // Calculate every final frame size for tiling.
        int int_Columns = (int) Math.sqrt(windowCount); // columns of the first set.
        int lastRows = 0; // rows of the last columns.
        int lastColumns = 0; // number of last columns.
        int int_Rows = 0; // rows of the first set of windows.
        int lastFrameCount = 0; // number of windows in the last columns.
        int lastFrameHeight = 0; // height for last column windows.
        int frameCount = 0; // number of windows in the first set.
        int frameHeight = 0;
        int frameWidth = 0;

        // For 7 frames: sqrt gives 2, and 4 is not 7, so columns become 3 and rows 7/3=2. lastRows
        // is 3 and lastColumns 7%3=1, which leaves 2 first columns. That gives frameCount 4 and
        // lastFrameCount 3, and the two sets always add up to windowCount.
        if (int_Columns * int_Columns == windowCount) {
            // the windows fill a square grid.
            int_Rows = int_Columns;
            frameCount = windowCount;
        } else {
            // the last columns get one row more than the others.
            int_Columns++;
            int_Rows = windowCount / int_Columns;
            lastRows = int_Rows + 1;
            lastColumns = windowCount % int_Columns;
            int_Columns -= lastColumns;
            frameCount = int_Rows * int_Columns;
            lastFrameCount = lastRows * lastColumns;
        }

        // Tile windows
        Dimension dTemp = desktopPane.getSize();
        // Space for icons is taken only when the desktop is taller than ICON_HEIGHT.
        if (bHasIcons && (dTemp.height > ICON_HEIGHT))
            dTemp.height -= ICON_HEIGHT;

        // compute the frames width size, keep the last column's width equal to
        // not-last.
        frameWidth = dTemp.width / (int_Columns + lastColumns);
        // On a 900x600 desktop with 7 frames and no icons, width is 900/3=300. First-set height is
        // 600/2=300 and last-column height is 600/3=200. Integer division may leave a few pixels
        // unused at the right or bottom.
        frameHeight = (int_Rows == 0) ? 0 : dTemp.height / int_Rows;
        lastFrameHeight = (lastRows == 0) ? 0 : dTemp.height / lastRows;

        // copy resizable windows.
        JInternalFrame[] forms = new JInternalFrame[frameCount];
        // The first frameCount frames, in getAllFrames order, fill the first set.
        System.arraycopy(frames, 0, forms, 0, forms.length);
        // Redistribute the windows.
        tileWindows(forms, int_Rows, int_Columns, frameWidth, frameHeight,
                0, 0);
        // tile the last columns when necessary.
        int startY = int_Columns * frameWidth;
        // The remaining frames fill the last columns. startY is passed as the start x, so they
        // begin at int_Columns*frameWidth (600 in the example) and at y 0.
        forms = new JInternalFrame[lastFrameCount];
        System.arraycopy(frames, frameCount, forms, 0, forms.length);
        // tile the last column windows.
        tileWindows(forms, lastRows, lastColumns, frameWidth, lastFrameHeight,
                startY, 0);

        // Move all unresizable windows to front.
        for (Iterator i = unResizeNonIcons.iterator(); i.hasNext();) {
            ((JInternalFrame) i.next()).moveToFront();
        }
    }
}
