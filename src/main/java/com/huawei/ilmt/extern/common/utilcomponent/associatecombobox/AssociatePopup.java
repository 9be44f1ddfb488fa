/*
 * Undecorated popup menu that shows a result list under the combo box editor, built on a
 * DefaultListModel the caller owns and fills. The constructor builds the list, wraps it in a
 * scroll pane and installs hover and click handlers. Moving the mouse selects the row under the
 * pointer. Releasing the button writes that row into the editor and hides the popup, with the
 * owner's refresh flag cleared for the write. adjustPopupSize fits the popup to the editor width
 * and up to the maximum row count, and showPopup places it below the box or flips it above when it
 * would pass the screen bottom.
 */
package com.huawei.ilmt.extern.common.utilcomponent.associatecombobox;

import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

final class AssociatePopup extends JPopupMenu {


    /**
     * Owner whose font, colours, renderer, editor width and row limit the popup copies. It is cast
     * to AssociationComboBox in the mouse handler.
     */
    private final JComboBox parentComboBox;

    private JList resultList = null;

    private JScrollPane scroller = null;

    AssociatePopup(JComboBox parentComponent, DefaultListModel listModel) {
        parentComboBox = parentComponent;
        resultList = new JList(listModel);
        configureList();
        scroller = createScroller();
        configureScroller();
        configurePopup();
        installListeners();
    }

    /**
     * Together with the non-focusable list, scroller and scroll bar, this keeps keyboard focus
     * from moving into the popup.
     */
    public boolean isFocusTraversable() {
        return false;
    }

    protected void configureList() {
        resultList.setFont(parentComboBox.getFont());
        resultList.setForeground(parentComboBox.getForeground());
        resultList.setBackground(parentComboBox.getBackground());
        resultList.setSelectionForeground(UIManager.getColor("ComboBox.selectionForeground"));
        resultList.setSelectionBackground(UIManager.getColor("ComboBox.selectionBackground"));
        resultList.setBorder(null);
        resultList.setCellRenderer(parentComboBox.getRenderer());
        resultList.setFocusable(false);
        resultList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    protected MouseListener createListMouseListener() {
        return new ListMouseHandler();
    }

    protected MouseMotionListener createListMouseMotionListener() {
        return new ListMouseMotionHandler();
    }

    /**
     * Selects the row under the pointer. When no row is found there, a point above the list picks
     * the first row and any other point picks the last row.
     */
    protected void updateListBoxSelectionForEvent(MouseEvent anEvent) {
        if (resultList == null) {
        return;
        }
        Point location = anEvent.getPoint();
        int index = resultList.locationToIndex(location);
        if (index == -1) {

        if (location.y < 0) {

            index = 0;
        } else {

            index = resultList.getModel().getSize() - 1;
        }
        }
        if (resultList.getSelectedIndex() != index) {

        resultList.setSelectedIndex(index);
        }
    }

    /**
     * Any exception while reading the selection is traced and null is returned.
     */
    Object getSelectedItem() {
        Object selectedObject = null;
        try {

        selectedObject = resultList.getSelectedValue();
        } catch (Exception e) {

        DebugTracer.trace(e);
        }

        return selectedObject;
    }

    /**
     * 设置选中那一行
     * @param index
     */
    void setSelectedIndex(int index) {
        
        // A negative index clears the selection and scrolls back to the top.
        if (0 > index) {

            resultList.getSelectionModel().clearSelection();
            resultList.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
            return;
        }
        
        // 如果要选中某行则直接将其设置为选中
        resultList.setSelectedIndex(index);

        resultList.ensureIndexIsVisible(index);
    }

    int getSelectedIndex() {
        return resultList.getSelectedIndex();
    }

    int getItemCount() {
        return resultList == null ? 0 : resultList.getModel().getSize();
    }

    /**
     * Example: editor width 200 and a 1 px line border give a scroller 198 wide. Five rows of 16
     * px give 80 high, so the popup is 200 by 82. An empty list or a too-narrow editor collapses
     * both sizes to zero.
     */
    void adjustPopupSize() {
        int eidtorWidth = this.parentComboBox.getEditor().getEditorComponent().getWidth();
        int scrollerHeight = getResultListHeight();
        int scrollerWidth = eidtorWidth - (this.getInsets().left + this.getInsets().right);
        Dimension scrollerSize = new Dimension(scrollerWidth, scrollerHeight);
        if (scrollerHeight <= 0 || scrollerWidth <= 0) {

            scrollerSize.width = 0;
            scrollerSize.height = 0;
            setAllSize(scroller, scrollerSize);
            setPopupSize(scrollerSize);
        } else {

            setAllSize(scroller, scrollerSize);
            Dimension popupSize = new Dimension();
            popupSize.height = scrollerSize.height + this.getInsets().bottom
                    + this.getInsets().top;
            popupSize.width = this.parentComboBox.getEditor().getEditorComponent()
                    .getWidth();
            setPopupSize(popupSize);
        }
    }

    void showPopup() {
        Point location = getPopupLocation();
        this.show(this.parentComboBox, location.x, location.y);
    }

    void clear() {
        DefaultListModel model = (DefaultListModel)resultList.getModel();
        model.clear();
    }

    /**
     * Height of at most maximumRowCount rows. One row is measured by rendering the sample "A" at
     * row 0, so all rows are assumed to be that tall.
     */
    private int getResultListHeight() {
        int listItemCount = resultList.getModel().getSize();
        if (listItemCount == 0) {
        return 0;
        }
        int maxRowCount = this.parentComboBox.getMaximumRowCount();
        if (listItemCount > maxRowCount) {
        listItemCount = maxRowCount;
        }
        Component rendererComponent = this.resultList.getCellRenderer()
                .getListCellRendererComponent(resultList, "A", 0, false, false);
        return rendererComponent.getPreferredSize().height * listItemCount;
    }

    private void installListeners() {
        resultList.addMouseListener(createListMouseListener());
        resultList.addMouseMotionListener(createListMouseMotionListener());
    }

    /**
     * Pins all four sizes so the layout cannot stretch or shrink the scroller.
     */
    private void setAllSize(JComponent c, Dimension size) {
        c.setSize(size);
        c.setPreferredSize(size);
        c.setMaximumSize(size);
        c.setMinimumSize(size);
    }

    /**
     * Asks for a spot just below the combo box, with py equal to the box's height, and lets
     * computePopupBounds flip it upward if needed.
     */
    private Point getPopupLocation() {
        Dimension editorSize = this.parentComboBox.getEditor().getEditorComponent().getSize();
        Insets insets = this.getInsets();
        Dimension popupSize = new Dimension(editorSize.width - (insets.right + insets.left),
                getResultListHeight());
        Rectangle popupBounds = computePopupBounds(0, this.parentComboBox.getBounds().height,
                popupSize.width, popupSize.height);
        Point popupLocation = popupBounds.getLocation();
        return popupLocation;
    }

    /**
     * Screen bounds are moved into the combo box's coordinate space (the converted origin is the
     * screen origin seen from the box) and shrunk by screen insets. Example: py 24 and ph 160
     * against a screen bottom at 150 gives 184 > 150, so y becomes -160, above the box, as long as
     * 160 is less than the screen height.
     */
    private Rectangle computePopupBounds(int px, int py, int pw, int ph) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Rectangle screenBounds = null;
        GraphicsConfiguration gc = this.parentComboBox.getGraphicsConfiguration();
        Point p = new Point();
        SwingUtilities.convertPointFromScreen(p, this.parentComboBox);
        if (gc != null) {
        Insets screenInsets = toolkit.getScreenInsets(gc);
        screenBounds = gc.getBounds();
        screenBounds.width -= (screenInsets.left + screenInsets.right);
        screenBounds.height -= (screenInsets.top + screenInsets.bottom);
        screenBounds.x += (p.x + screenInsets.left);
        screenBounds.y += (p.y + screenInsets.top);
        } else {

        screenBounds = new Rectangle(p, toolkit.getScreenSize());
        }
        Rectangle rect = new Rectangle(px, py, pw, ph);
        if (py + ph > screenBounds.y + screenBounds.height && ph < screenBounds.height) {

        rect.y = -rect.height;
        }
        return rect;
    }

    /**
     * The scroller is the only child, laid out vertically under a 1 px black line border.
     */
    private void configurePopup() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorderPainted(true);
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        this.setOpaque(false);
        this.add(scroller);
        this.setDoubleBuffered(true);
        this.setFocusable(false);
    }

    private JScrollPane createScroller() {
        // No horizontal scroll bar, because the width is fixed to the editor width. A vertical bar
        // appears once rows exceed the maximum row count.
        return new JScrollPane(this.resultList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }

    private void configureScroller() {
        scroller.setFocusable(false);
        scroller.getVerticalScrollBar().setFocusable(false);
        scroller.setBorder(null);
    }

    private class ListMouseHandler extends MouseAdapter {

        /**
         * The editor is set while the refresh flag is false. The flag is then set to true, not
         * back to its earlier value.
         */
        public void mouseReleased(MouseEvent anEvent) {
            String selectedItem = (String)resultList.getSelectedValue();
            ((AssociationComboBox)parentComboBox).setNeedRefreshFilterPop(false); 
            
            parentComboBox.getEditor().setItem(selectedItem);
            
            setVisible(false);
            ((AssociationComboBox)parentComboBox).setNeedRefreshFilterPop(true); 
        }
    }

    private class ListMouseMotionHandler extends MouseMotionAdapter {

        public void mouseMoved(MouseEvent anEvent) {

            Point location = anEvent.getPoint();

            Rectangle r = new Rectangle();

            resultList.computeVisibleRect(r);

            // Only moves inside the list's visible area change the hover selection.
            if (r.contains(location)) {
                updateListBoxSelectionForEvent(anEvent);
            }
        }

    }

}
