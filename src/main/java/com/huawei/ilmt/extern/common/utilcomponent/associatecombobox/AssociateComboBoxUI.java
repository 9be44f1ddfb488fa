/*
 * Swing UI delegate, built on the Metal combo box UI, for an AssociationComboBox that has both the
 * normal drop-down list and a separate filter popup. installKeyboardActions binds Up, Down,
 * Escape, Page Up and Page Down to inner actions. Each action moves the selection in whichever
 * popup is open, and a choice made in the filter popup is written into the editor. An action
 * listener on the combo box closes the filter popup whenever the combo box fires an action event.
 * Most programmatic selection changes run with the box's need-refresh-filter-pop flag cleared and
 * then set back to its earlier value. createPopup supplies a drop-down that widens to the widest
 * item and syncs its list selection to the editor text on mouse press.
 */
package com.huawei.ilmt.extern.common.utilcomponent.associatecombobox;

import com.huawei.iview.util.DebugTracer;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class AssociateComboBoxUI extends MetalComboBoxUI
{
    /**
     * Created in installKeyboardActions and kept so uninstallKeyboardActions can remove that same
     * listener instance; null while not installed.
     */
    private ActionListener filterPopupHideListener;
    
    protected void installKeyboardActions()
    {
        // The keys work while the editor has focus.
        InputMap im = this.comboBox.getInputMap(JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke downstroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        KeyStroke upstroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke pageUp = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0);
        KeyStroke pageDown = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0);
        im.put(upstroke, "upaction");
        im.put(downstroke, "downacton");
        im.put(esc, "escation");
        im.put(pageUp, "pageup");
        im.put(pageDown, "pagedown");
        ActionMap map = this.comboBox.getActionMap();
        map.put("downacton", new DownAction());
        map.put("upaction", new UpAction());
        map.put("escation", new EscAction());
        // 33 and 34 are the KeyEvent codes for Page Up and Page Down, the two values getNextIndex
        // switches on.
        map.put("pageup", new NavigationalAction(33));
        map.put("pagedown", new NavigationalAction(34));
        // From now on any action event of the combo box, such as a selection or an editor commit,
        // closes an open filter popup.
        this.filterPopupHideListener = createActionListener();
        this.comboBox.addActionListener(this.filterPopupHideListener);
    }
    
    protected void uninstallKeyboardActions()
    {
        super.uninstallKeyboardActions();
        // The null check and the reset below make a second uninstall do nothing.
        if (this.filterPopupHideListener != null)
        {
            this.comboBox.removeActionListener(this.filterPopupHideListener);
            this.filterPopupHideListener = null;
        }
    }
    
    /**
     * Moves the filter popup selection one row down and copies that item into the editor. With 3
     * items and no selection (-1), the selection goes to row 0. On the last row, or with an empty
     * popup (-1 is not below 0 - 1), nothing changes.
     */
    protected void selectNextFilterPopupValue()
    {
        boolean oldRefreshFlag = ((AssociationComboBox)this.comboBox).isNeedRefreshFilterPop();
        // The refresh flag is off while the selection and editor change and is set back to its
        // saved value afterwards, whether or not the move happened.
        if (oldRefreshFlag) {
        ((AssociationComboBox)this.comboBox).setNeedRefreshFilterPop(false);
        }
        int selectedIndex = ((AssociationComboBox)this.comboBox).getSelectedFilterPopupIndex();
        if (selectedIndex < ((AssociationComboBox)this.comboBox).getFilterPopupItemCount() - 1) {

        ((AssociationComboBox)this.comboBox).setSelectedFilterPopupIndex(selectedIndex + 1);
        Object selectedItem = ((AssociationComboBox)this.comboBox).getSelectedFilterPopupItem();
        this.comboBox.getEditor().setItem(selectedItem);
        }
        ((AssociationComboBox)this.comboBox).setNeedRefreshFilterPop(oldRefreshFlag);
    }
    
    /**
     * Mirror of selectNextFilterPopupValue. On row 0, or with no selection (-1), nothing changes
     * and the editor keeps its text.
     */
    protected void selectPreviousFilterPopupValue()
    {
        boolean oldRefreshFlag = ((AssociationComboBox)this.comboBox).isNeedRefreshFilterPop();
        if (oldRefreshFlag) {
        ((AssociationComboBox)this.comboBox).setNeedRefreshFilterPop(false);
        }
        int selectedIndex = ((AssociationComboBox)this.comboBox).getSelectedFilterPopupIndex();
        if (selectedIndex > 0) {

        ((AssociationComboBox)this.comboBox).setSelectedFilterPopupIndex(selectedIndex - 1);
        Object selectedItem = ((AssociationComboBox)this.comboBox).getSelectedFilterPopupItem();
        this.comboBox.getEditor().setItem(selectedItem);
        }
        ((AssociationComboBox)this.comboBox).setNeedRefreshFilterPop(oldRefreshFlag);
    }
    
    /**
     * Wraps Metal's one-step move in the standard list so the refresh flag is off during the move,
     * then restores it.
     */
    protected void selectNextPossibleValue()
    {
        boolean oldRefreshFlag = ((AssociationComboBox)this.comboBox).isNeedRefreshFilterPop();
        if (oldRefreshFlag) {
        ((AssociationComboBox)this.comboBox).setNeedRefreshFilterPop(false);
        }
        super.selectNextPossibleValue();
        ((AssociationComboBox)this.comboBox).setNeedRefreshFilterPop(oldRefreshFlag);
        
    }
    
    protected void selectPreviousPossibleValue()
    {
        boolean oldRefreshFlag = ((AssociationComboBox)this.comboBox).isNeedRefreshFilterPop();
        if (oldRefreshFlag) {
        ((AssociationComboBox)this.comboBox).setNeedRefreshFilterPop(false);
        }
        super.selectPreviousPossibleValue();
        ((AssociationComboBox)this.comboBox).setNeedRefreshFilterPop(oldRefreshFlag);
    }
    
    protected ComboPopup createPopup()
    {
        BasicComboPopup popup = new AssociateComboPopup((AssociationComboBox)this.comboBox);
        // Makes accessibility tools treat the popup as a child of the combo box.
        popup.getAccessibleContext().setAccessibleParent(this.comboBox);
        return popup;
    }
    
    /**
     * Selects the first drop-down row whose text starts with the editor text. Editor "ab" with
     * items "a", "abc", "abd" selects row 1. Empty text or no match clears the selection to -1.
     * Every list item must be a String because of the cast below.
     */
    private void selectListItemWithEditorValue()
    {
        String text = this.comboBox.getEditor().getItem().toString();
        if ((null == text) || (text.length() == 0))
        {
        this.popup.getList().clearSelection();
        setSelectedListIndex(-1);
        return;
        }
        JList list = this.popup.getList();
        ListModel model = list.getModel();
        int size = model.getSize();
        String item = null;
        int i = 0;
        for(; i < size; i++)
        {
        item = (String)model.getElementAt(i);
        if (item.startsWith(text))
        {
            setSelectedListIndex(i);
            break;
        }
        }
        // i equals size only when the loop ran to the end without a match.
        if (i != size) {
        return;
        }
        this.popup.getList().clearSelection();
        setSelectedListIndex(-1);
    }
    
    private ActionListener createActionListener()
    {
        return new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // Only acts when the filter popup is open, so action events at other times leave
                // it alone.
                if (((AssociationComboBox)AssociateComboBoxUI.this.comboBox).isFilterPopupVisible()) {
                ((AssociationComboBox)AssociateComboBoxUI.this.comboBox).setFilterPopupVisible(false);
                }
            }
        
        };
    }
    
    /**
     * Down key. The filter popup is checked first, so it gets the key even when the standard popup
     * is also reported visible.
     */
    private final class DownAction extends AbstractAction
    {


        public void actionPerformed(ActionEvent e)
        {
            JComboBox comboBox = (JComboBox)e.getSource();
            // Keys on a disabled or hidden combo box are ignored.
            if ((!comboBox.isEnabled()) || (!comboBox.isShowing())) {
            return;
            }
            AssociationComboBox fbox = (AssociationComboBox)comboBox;
            if (fbox.isFilterPopupVisible())
            {
            AssociateComboBoxUI.this.selectNextFilterPopupValue();
            }
            else if (fbox.isPopupVisible()) {

            AssociateComboBoxUI.this.selectNextPossibleValue();
            }
            else
            {
            // The first Down on a closed box opens the drop-down and jumps to the row matching the
            // editor text instead of stepping one row.
            comboBox.setPopupVisible(true);
            AssociateComboBoxUI.this.selectListItemWithEditorValue();
            }

        }
        
    }
    
    /**
     * Up key. Unlike Down, it never opens a closed popup: with neither popup open it does nothing.
     */
    private final class UpAction extends AbstractAction
    {

   
        public void actionPerformed(ActionEvent e)
        {
            JComboBox comboBox = (JComboBox)e.getSource();
            if ((!comboBox.isEnabled()) || (!comboBox.isShowing())) {
            return;
            }
            AssociationComboBox fbox = (AssociationComboBox)comboBox;
            if (fbox.isFilterPopupVisible()) {

            AssociateComboBoxUI.this.selectPreviousFilterPopupValue();
            } else if (comboBox.isPopupVisible()) {
               
        		AssociateComboBoxUI.this.selectPreviousPossibleValue();
            }
        }
        
    }
    
    private final class EscAction extends AbstractAction
    {

        public void actionPerformed(ActionEvent e)
        {
            // The standard drop-down is closed first. Only when it is not showing does Escape
            // close the filter popup, so two presses may be needed.
            if (((JComboBox)e.getSource()).isPopupVisible()) {
            ((JComboBox)e.getSource()).setPopupVisible(false);
            } else if (((AssociationComboBox)e.getSource()).isFilterPopupVisible()) {
            ((AssociationComboBox)e.getSource()).setFilterPopupVisible(false);
            }
        }
        
    }
    
    /**
     * Drop-down popup that keeps the refresh flag off during list clicks, syncs the selection
     * before the arrow toggles the list, and widens itself to fit the longest item.
     */
    private final class AssociateComboPopup extends BasicComboPopup
    {

        private final static int width = 5;
        private final static int scrollWidth = 20;
        
        public AssociateComboPopup(AssociationComboBox comboBox)
        {
            super(comboBox);
        }

        protected MouseListener createListMouseListener()
        {
            // Wraps the base list listener, whose release handler commits the clicked row to the
            // combo box. That commit runs with the refresh flag cleared and then restored.
            final MouseListener ml = super.createListMouseListener();
            return new MouseAdapter()
            {

                public void mouseReleased(MouseEvent anEvent)
                {
                    boolean refreshFlag = ((AssociationComboBox)AssociateComboPopup.this.comboBox).isNeedRefreshFilterPop();
                    if (refreshFlag) {
                    ((AssociationComboBox)AssociateComboPopup.this.comboBox).setNeedRefreshFilterPop(false);
                    }
                    ml.mouseReleased(anEvent);
                    ((AssociationComboBox)AssociateComboPopup.this.comboBox).setNeedRefreshFilterPop(refreshFlag);
                }
                
            };
        }
        
        protected MouseListener createMouseListener()
        {
            final MouseListener ml = super.createMouseListener();
            return new MouseAdapter()
            {

                public void mousePressed(final MouseEvent e)
                {
                    // The selection is aligned with the editor text before the base handler opens
                    // or closes the list, so the list opens on the matching row.
                    AssociateComboBoxUI.this.selectListItemWithEditorValue();
                    ml.mousePressed(e);
                }

                public void mouseReleased(MouseEvent e)
                {
                    ml.mouseReleased(e);
                }
                
            };
        }

        /**
         * Widens only, never narrows: the widest item text plus padding. Example: widest item 120
         * px, requested width 100, 10 items; more than 8 items adds 20, so width = max(140, 100) =
         * 140. With 8 or fewer items the padding is 5. Every item must be a String.
         */
        protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
        {
            int iMaxWidth = 0;
            FontMetrics fm = this.comboBox.getFontMetrics(this.comboBox.getFont());
            int fix = this.comboBox.getItemCount();
            String s = null;
            for (int i = 0; i < fix; i++)
            {
            s = (String)this.comboBox.getItemAt(i);
            iMaxWidth = Math.max(iMaxWidth, fm.stringWidth(s));
            }

            if (8 >= fix) {

            pw = Math.max(iMaxWidth + 5, pw);
            } else {

            pw = Math.max(iMaxWidth + 20, pw);
            }
            return super.computePopupBounds(px, py, pw, ph);
        }
        
    }
    
    /**
     * Page Up or Page Down. Jumps by the box's maximum row count in the filter popup if it is
     * open, otherwise in the standard list. The refresh flag is off during the jump.
     */
    private final class NavigationalAction extends AbstractAction
    {

        int keyCode;
        
        NavigationalAction(int keyCode)
        {
            this.keyCode = keyCode;
        }
        
        public void actionPerformed(ActionEvent ev)
        {
            AssociationComboBox comboBox = (AssociationComboBox)ev.getSource();
            boolean refreshFlag = comboBox.isNeedRefreshFilterPop();
            if (refreshFlag) {
            comboBox.setNeedRefreshFilterPop(false);
            }
            int index = 0;
            if (comboBox.isFilterPopupVisible())
            {
            index = getNextIndex(comboBox, true);
            // The range checks drop the -1 that getNextIndex returns for an empty list.
            if ((index >= 0) && (index < comboBox.getFilterPopupItemCount()))
            {

                comboBox.setSelectedFilterPopupIndex(index);
                Object selectedItem = comboBox.getSelectedFilterPopupItem();
                comboBox.getEditor().setItem(selectedItem);
            }
            }
            else
            {
            index = getNextIndex(comboBox, false);
            if ((index >= 0) && (index < comboBox.getItemCount())) {

            comboBox.setSelectedIndex(index);
            }
            }
            comboBox.setNeedRefreshFilterPop(refreshFlag);
        }

        /**
         * Page Up: selected index minus the row count, clamped at 0 (selected 3, 8 rows gives -5,
         * so 0). Page Down: plus the row count, clamped to the last index (selected 15, 8 rows, 20
         * items gives 23, so 19; an empty list gives -1). With no selection (-1), Page Down lands
         * on row 7.
         */
        final int getNextIndex(AssociationComboBox comboBox, boolean isFilterPopup)
        {
            switch(this.keyCode)
            {
            case 33: // page up
                int listHeight = comboBox.getMaximumRowCount();
                int index = 0;
                if (isFilterPopup) {

                index = comboBox.getSelectedFilterPopupIndex() - listHeight;
                } else {

                index = comboBox.getSelectedIndex() - listHeight;
                }
                return index >= 0 ? index : 0;

            case 34: // page down

            int max = 0;
            listHeight = comboBox.getMaximumRowCount();
            if (isFilterPopup)
            {
                max = comboBox.getFilterPopupItemCount();
                index = comboBox.getSelectedFilterPopupIndex() + listHeight;
            }
            else
            {
                max = comboBox.getItemCount();
                index = comboBox.getSelectedIndex() + listHeight;
            }
            return index < max ? index : max - 1;
            }
            // Any other key code yields row 0.
            return 0;
        }

    }
    
    /**
     * Selects a drop-down row and scrolls it into view while the model's ListDataListeners are
     * detached, so they do not hear the change. The combo box model must be an AbstractListModel.
     * Index -1 clears the selection and scrolls to the top.
     */
    private void setSelectedListIndex(int index)
    {
        // Detach the model listeners while the selection is changed, then re-attach them
        ListDataListener ls[] = ((AbstractListModel)this.comboBox.getModel()).getListDataListeners();
        int i = 0;
        for(; i < ls.length; i++) {

        ((AbstractListModel)this.comboBox.getModel()).removeListDataListener(ls[i]);
        }

        this.popup.getList().setSelectedIndex(index);
        if (index == -1)
        {
        this.comboBox.setSelectedIndex(-1);
        this.popup.getList().scrollRectToVisible(new Rectangle(0, 0, 0, 0));
        // The listeners must be re-attached on this early-return path as well as at the end.
        for(i = 0; i < ls.length; i++) {

            ((AbstractListModel)this.comboBox.getModel()).addListDataListener(ls[i]);
        }

        return;
        }
        // End of the row range to bring into view. Index 3, 8 rows, 20 items gives 11, then 12.
        // Index 15 gives 23, which is capped to 19 and then becomes 20.
        int endindex = index + this.comboBox.getMaximumRowCount();
        if (endindex > this.comboBox.getItemCount()) {
        endindex = this.comboBox.getItemCount() - 1;
        }
        endindex++;
        this.comboBox.setSelectedIndex(index);
        Rectangle rect = null;
        // When getCellBounds gives no rectangle, the list is not scrolled and only a trace line is
        // logged.
        rect = this.popup.getList().getCellBounds(index, endindex);
        if (rect != null) {
        this.popup.getList().scrollRectToVisible(rect);
        } else {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AssociationComboBoxUI", "setSelectedListIndex", (new StringBuffer()).append("'rect' is null,and 'index' is ").append(index).append(" 'endindex' is ").append(endindex).toString());
        }
        for(i = 0; i < ls.length; i++) {

        ((AbstractListModel)this.comboBox.getModel()).addListDataListener(ls[i]);
        }

    }
    
}
