/*
 * Shows a list of candidate strings in a popup just below a BasicAssnTextField, sized from its
 * rows. setListData installs a Vector and then either hides the popup or calls show, which sizes
 * the scroller from the rendered heights of up to six rows. Moving the mouse selects the row under
 * the pointer, and releasing the mouse copies the selection into the field and hides the popup.
 * processNavigationKey walks the same selection with the arrow keys while the popup is visible.
 * The list, the scroller and the popup are all non-focusable, so keyboard focus stays in the text
 * field.
 */
package com.huawei.iview.templates.textfield;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListDataListener;

/**
 * A popup class for text field associate. A list will be construct in this
 * class and will be shown just below the associate text field.
 * 
 */
public class AssnPopup extends JPopupMenu {
    /**
     * Model with no rows that keeps no listeners; installing it clears the list, so
     * getPopupHeightForRowCount counts zero rows.
     */
    static final ListModel EmptyListModel = new ListModel() {
        public int getSize() {
            return 0;
        }

        public Object getElementAt(int index) {
            return null;
        }

        public void addListDataListener(ListDataListener l) {
            // do nothing
        }

        public void removeListDataListener(ListDataListener l) {
            // do nothing
        }
    };

    /**
     * the asociate text field which has this popup.
     */
    BasicAssnTextField textField;

    /**
     * the list shown in this popup, it can be dispalyed by filter the history
     * data.
     */
    JList list;

    /**
     * the scroller to which the list will be added.
     */
    private JScrollPane scroller;

    private static final int SCROLL_UP = 0;

    private static final int SCROLL_DOWN = 1;

    /**
     * Only this many rows are summed for the height; any further rows are reached by scrolling.
     */
    private final int DEFAULT_SHOW_ROW_COUNT = 6;

    /**
     * Height used when the summed row height is zero, for example when the model is empty.
     */
    private static final int DEFAULT_HEIGHT = 100;

    /**
     * Padding added to the summed row heights; three rows 18 pixels high give 54 + 20 = 74.
     */
    private static final int INCREASE_HEIGHT = 20;

    /**
     * default construct funcion.
     * 
     * @param textfield
     *            BasicAssnTextField
     */
    public AssnPopup(BasicAssnTextField textfield) {
        // textField must be assigned before configureList, which copies the field's font and
        // colors.
        this.textField = textfield;
        list = new JList();
        configureList();
        scroller = new JScrollPane(list,
            javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        configureScroller();
        configurePopup();
    }

    /**
     * Configure list, including setting coloring, etc.
     */
    protected void configureList() {
        list.setFont(textField.getFont());
        list.setForeground(textField.getForeground());
        list.setBackground(textField.getBackground());
        list.setSelectionForeground(
            UIManager.getColor("TextField.selectionForeground"));
        list.setSelectionBackground(
            UIManager.getColor("TextField.selectionBackground"));
        list.setBorder(null);
        // Not focusable, so keystrokes keep going to the text field while the popup is open.
        list.setFocusable(false);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        installListListeners();
    }

    private void configureScroller() {
        scroller.setFocusable(false);
        scroller.getVerticalScrollBar().setFocusable(false);
        scroller.getHorizontalScrollBar().setFocusable(false);
        scroller.setBorder(null);
    }

    private void configurePopup() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorderPainted(true);
        setBorder(BorderFactory.createLineBorder(Color.black));
        setOpaque(false);
        add(scroller);
        setDoubleBuffered(true);
        setFocusable(false);
    }

    /**
     * Show this popup with a proper size.
     */
    public void show() {
        // Hiding first makes the following show call place the popup afresh with the newly
        // computed size.
        if (isVisible()) setVisible(false);
        calculateSize();
        // A y offset equal to the field height puts the popup's top edge at the field's bottom
        // edge.
        show(textField, 0, textField.getSize().height);
        // Scrolls back to the first row after new data is shown.
        list.ensureIndexIsVisible(0);
    }

    private void calculateSize() {
        Dimension d = textField.getSize();
        // The width is the field's width; the height comes from at most six rows.
        d.setSize(d.width, getPopupHeightForRowCount(DEFAULT_SHOW_ROW_COUNT));
        scroller.setPreferredSize(d);
        // Preferred, maximum and minimum are all set to the same value, so the BoxLayout keeps
        // exactly this size.
        scroller.setMaximumSize(d);
        scroller.setMinimumSize(d);
        list.revalidate();
    }

    private int getPopupHeightForRowCount(int maxRowCount) {
        int c = Math.min(maxRowCount, list.getModel().getSize());
        int listBoxHeightTotal = 0;
        ListCellRenderer renderer = list.getCellRenderer();
        Object value = null;
        Component comp = null;
        for (int i = 0; i < c; i++) {
            value = list.getModel().getElementAt(i);
            // Each row is rendered unselected and without focus only to read its preferred height,
            // so rows of differing heights are summed exactly.
            comp = renderer.getListCellRendererComponent(list, value, i, false,
                false);
            Dimension d = comp.getPreferredSize();
            listBoxHeightTotal += d.height + 0;
        }

        return listBoxHeightTotal != 0 ? listBoxHeightTotal + INCREASE_HEIGHT
            : DEFAULT_HEIGHT;
    }

    /**
     * Set the data for list.
     * 
     * @param v
     *            vector
     */
    public void setListData(Vector v) {
        // Hides when there are no candidates, or when the only candidate equals the current text,
        // for example text "abc" with only "abc".
        if (v == null || v.size() == 0
            || (v.size() == 1 && v.contains(textField.getText()))) {
            list.setModel(EmptyListModel);
            list.revalidate();
            setVisible(false);

            return;
        }
        list.setListData(v);
        list.revalidate();
        show();
    }

    private void installListListeners() {
        list.addMouseListener(new MouseAdapter() {
            // Copies whatever row is selected by hovering or by the list's own press handling; the
            // popup hides even when nothing is selected.
            public void mouseReleased(MouseEvent e) {
                Object selected = list.getSelectedValue();
                if (selected != null) textField.setText(selected.toString());
                setVisible(false);
            }
        });
        list.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                Rectangle r = new Rectangle();
                // Only points inside the visible part of the list change the selection.
                list.computeVisibleRect(r);
                if (r.contains(p)) {
                    updateListBoxSelectionForEvent(e);
                }
            }
        });
    }

    /**
     * Process the up and down arrow keys.
     * 
     * @param key
     *            key
     */
    public void processNavigationKey(int key) {
        // Keys are ignored while the popup is hidden, so the selection never moves in a list that
        // is not shown.
        if (!isVisible()) return;

        // Any key other than VK_UP is treated as a move down.
        if (key == KeyEvent.VK_UP)
            scrollUp();

        else
            scrollDown();

        // The field text follows the selection; AssnTextField sets isNagtivKey around this call,
        // so this text change does not filter the list again.
        Object selected = list.getSelectedValue();
        if (selected != null) textField.setText(selected.toString());
    }

    private void scrollDown() {
        // With no selection the index is -1, so the first down press selects row 0; the selection
        // stops at the last row instead of wrapping.
        int height = list.getSelectedIndex();
        if (height < list.getModel().getSize() - 1) {
            list.setSelectedIndex(height + 1);
            list.ensureIndexIsVisible(height + 1);
        }
    }

    private void scrollUp() {
        int height = list.getSelectedIndex();
        // An index of -1 or 0 fails this test, so up does nothing at the top or when no row is
        // selected.
        if (height > 0) {
            list.setSelectedIndex(height - 1);
            list.ensureIndexIsVisible(height - 1);
        }
    }

    final void updateListBoxSelectionForEvent(MouseEvent e) {
        Point location = e.getPoint();
        int index = 0;
        if (list == null) return;
        index = list.locationToIndex(location);
        // Skipping an index that is already selected avoids firing a selection change for every
        // mouse move within one row.
        if (index != -1 && list.getSelectedIndex() != index) {
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }
}
