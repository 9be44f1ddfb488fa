/*
 * Shows the help index as a single-selection list of IndexObject entries, sorted
 * case-insensitively off the event thread and then installed on it. Typed text is matched against
 * the sorted rows by setSelectedValue, which picks a row and scrolls it to the top through
 * setFirstSelectedIndex. viewSelect hands the selected entry's target to the shared ContentViewer.
 */
package com.huawei.help.index;

import com.huawei.help.common.DebugTools;
import com.huawei.help.core.browser.ui.ContentViewer;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

class IndexList extends JList {
    
    IndexList() {
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The renderer is itself the label, so each cell's tooltip repeats that cell's own text.
        this.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
                setToolTipText(getText());
                return label;
            }
        });
    }
    
    /**
     * Arrays.sort reorders the caller's array in place using IndexObject.compareTo on lowercase
     * text. Only after sorting ends is the list model replaced on the event thread; then row 0 is
     * selected, or the selection is cleared for an empty array.
     */
    public void setIndexListData(final IndexObject[] listData) {
        Thread t = new Thread() {
            public void run() {
                long startTime = System.currentTimeMillis();
                Arrays.sort(listData);
                DebugTools.writeLog(1, "IndexList", "setIndexListData",
                        "index sort time = " + (System.currentTimeMillis() - startTime));
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        IndexList.super.setListData(listData);
                        if (0 < listData.length) {
                            IndexList.this.setSelectedIndex(0);
                        } else {
                            IndexList.this.clearSelection();
                        }
                    }
                });
            }
        };
        t.start();
    }
    
    /**
     * Scans row by row for the first row that does not sort below the input: forward from the
     * current row when the input sorts after it, or from row 0 up to it when the input sorts
     * before it. Example with rows apple, banana, cherry, input "bz" and row 0 selected: apple and
     * banana sort below "bz"; cherry does not and lacks the prefix, so row 1 (banana) is chosen.
     * Input "ch" picks cherry. If no row stops the scan, the last row of the range is chosen.
     */
    public void setSelectedValue(String anObject, boolean shouldScroll) {
        ListModel model = getModel();
        int size = model.getSize();
        if (0 == size) {
            return;
        }
        if (null == anObject) {
            setFirstSelectedIndex(0);
            repaint();
            return;
        }
        
        int index = getSelectedIndex();
        if (0 > index) {
            index = 0;
            setFirstSelectedIndex(0);
            repaint();
        }
        // Relies on every model element being an IndexObject.
        IndexObject value = (IndexObject) this.getSelectedValue();
        int compValue = anObject.compareTo(value.getLowerCaseText());
        // The selected row already matches the input exactly, so nothing moves.
        if (0 == compValue) {
            return;
        }
        int begin = 0;
        int end = size - 1;
        if (0 < compValue) {
            begin = index;
        } else {
            end = index;
        }
        int findRow = end;
        for (int i = begin; i <= end; ++i) {
            value = (IndexObject) model.getElementAt(i);
            compValue = anObject.compareTo(value.getLowerCaseText());
            if (0 < compValue) {
                continue;
            }
            if (value.getLowerCaseText().startsWith(anObject)) {
                findRow = i;
            } else if (0 == i) {
                findRow = 0;
            } else {
                findRow = i - 1;
            }
            break;
        }
        
        setFirstSelectedIndex(findRow);
        if (shouldScroll) {
            ensureIndexIsVisible(findRow);
        }
        repaint();
    }
    
    /**
     * Expects index to be within the model. The visible rectangle is moved so that its top matches
     * the cell's top: a cell at y=240 scrolls the view to start at y=240, placing that row first.
     */
    void setFirstSelectedIndex(int index) {
        if (0 == getModel().getSize()) {
            return;
        }
        setSelectedIndex(index);
        Rectangle cellRect = this.getCellBounds(index, index);
        if (null != cellRect) {
            Rectangle rect = getVisibleRect();
            rect.y += cellRect.y - rect.y; 
            scrollRectToVisible(rect);
        }
    }
    
    void viewSelect() {
        Object obj = getSelectedValue();
        if (null != obj && obj instanceof IndexObject) {
            IndexObject selectIndexObject = (IndexObject) obj;
            // Entries without a target are only logged and open nothing.
            if (null == selectIndexObject.target) {
                DebugTools.writeWarningLog("IndexList::viewSelect()-select IndexObject target null,"
                        + "text=" + selectIndexObject.text);
            } else {
                ContentViewer.getDefault().viewTarget(selectIndexObject.target, null);
            }
        }
    }
}
