/*
 * Static helpers for copying JTable contents to the system clipboard as tab-separated text,
 * splitting dialog text into lines, and reading free disk space. copySelectedToClipboard builds
 * its text row by row through addRowString, one line per row, and uses every row when none is
 * selected.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.util;

import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.iview.util.OptionPane;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.util.List;

import javax.swing.JTable;

/**
 * <br>
 * Description: MonitorUtil<br>
 * 
 */
public class MonitorUtil {

    public static final String LINE_SPARATOR = "\n";

    public static void copyToClipboard(String text) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        StringSelection selection = new StringSelection(text);
        // The selection object is also passed as the clipboard owner.
        clipboard.setContents(selection, selection);
    }

    public static void copySelectedToClipboard(JTable table) {
        String rowsText = getSelectRowsString(table);
        copyToClipboard(rowsText);
    }

    /**
     * A single row, with no trailing newline.
     */
    public static String getRowString(int row, JTable table) {
        StringBuffer sb = new StringBuffer();
        addRowString(sb, row, table);
        return sb.toString();
    }

    /**
     * 
     * <br>
     * Description:将字符串用换行符分开<br>
     * 
     * @param text
     * @return
     */
    public static String separateDlgString(String text) {
        // Null passes through as null rather than as an empty string.
        if (null == text) {
            return null;
        }

        List list = OptionPane.separateString(text);
        StringBuffer sb = new StringBuffer();
        // Consumes the list from the front, joining parts with LINE_SPARATOR and adding no
        // trailing separator, so ["ab","cd"] becomes "ab\ncd".
        while (!list.isEmpty()) {
            sb.append((String) list.remove(0));
            if (!list.isEmpty()) {
                sb.append(LINE_SPARATOR);
            }
        }
        return sb.toString();
    }

    private static String getValue(int row, int col, JTable table) {
        Object value = table.getValueAt(row, col);
        String text = "";
        // A null cell becomes an empty string, so it still occupies its tab-delimited slot.
        if (null != value) {
            text = value.toString();
        }
        return text;
    }

    private static String getSelectRowsString(JTable table) {
        int[] iSelectRows = table.getSelectedRows();
        // An empty selection copies the whole table.
        if (1 > iSelectRows.length) {
            return getAllRowsString(table);
        }
        return getRowsString(iSelectRows, table);
    }

    private static String getAllRowsString(JTable table) {
        StringBuffer sb = new StringBuffer();
        int iRowCount = table.getRowCount();
        for (int i = 0; i < iRowCount; i++) {
            addRowString(sb, i, table);
            // Every row ends with '\n', including the last.
            sb.append('\n');
        }
        return sb.toString();
    }

    private static String getRowsString(int[] iSelectRows, JTable table) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < iSelectRows.length; i++) {
            addRowString(sb, iSelectRows[i], table);
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void addRowString(StringBuffer sb, int row, JTable table) {
        int colCount = table.getColumnCount();
        int col;
        // A tab follows every column except the last, so a row of "a", null, "c" yields "a\t\tc".
        for (col = 0; col < colCount - 1; col++) {
            final String cell = getValue(row, col, table);
            sb.append(cell).append('\t');
        }
        sb.append(getValue(row, col, table));
    }

    public static long getFreeDiskSpace(File file) {
        OS diskFreeSpace = OS.getOS();
        // Free space for the file's path, as reported by the OS helper. Passing a null file throws
        // NullPointerException at getPath.
        return diskFreeSpace.getFreeDiskSpace(file.getPath());
    }
}
