/*
 * Extends JComboBox so each entry is a CheckableItem drawn as a check box. A press, Space or Enter
 * changes an entry's state instead of choosing it, and the popup stays open. The model holds
 * iOffset header entries first, so every item loop starts at iOffset. Each state change goes
 * through stateChanged, which rewrites the read-only editor text from getValue, repaints the open
 * list and fires an action event; setValue parses the same text back.
 */
package om.extern.common.utilcomponent;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * A combo box whose entries carry check marks. A click on an entry moves it to its next state and
 * the popup stays open. In multi-state use three entries come first that set every item to
 * selected, not selected or invalid. The value reads "desc-state&desc-state..." over the items
 * that are not invalid; the editor shows it.
 */
public class CheckCombox extends JComboBox
{
    /** entries placed before the items in multi-state use */
    private static final int OFFSET = 3;

    /**
     * The order is relied on by toggle: index 0 sets state 1, index 1 sets state 0 and index 2
     * sets state 2.
     */
    private static final String[] ALL_STATE_TEXTS = {"<Select all>", "<Clear all>", "<Invalidate all>"};

    private boolean bMutilState;
    private int iOffset;

    public CheckCombox(Object[] items, boolean bMutilState)
    {
        this.bMutilState = bMutilState;
        // Zero in two-state use, so no header entries are added and item indexes start at 0.
        this.iOffset = bMutilState ? OFFSET : 0;
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (int i = 0; i < iOffset; i++)
        {
            model.addElement(createItem(ALL_STATE_TEXTS[i], false));
        }
        for (int i = 0; null != items && i < items.length; i++)
        {
            CheckableItem item = createItem(String.valueOf(items[i]), bMutilState);
            if (bMutilState)
            {
                // Items start invalid in multi-state use, so getValue stays empty until some are
                // set.
                item.setState(2);
            }
            model.addElement(item);
        }
        setModel(model);
        setRenderer(new CheckRenderer());
        setUI(new CheckComboUI());
        // Editable so the editor shows the value text, while the text field itself refuses typing.
        setEditable(true);
        ((JTextField) getEditor().getEditorComponent()).setEditable(false);
    }

    /**
     * Builds one entry; a subclass may supply its own entry type.
     */
    protected CheckableItem createItem(String text, boolean isMutilState)
    {
        return new CheckableItem(text, isMutilState);
    }

    /**
     * @return "desc-state" for every item that is not invalid, joined by "&"
     */
    public String getValue()
    {
        StringBuffer buf = new StringBuffer();
        for (int i = iOffset; i < getItemCount(); i++)
        {
            CheckableItem item = (CheckableItem) getItemAt(i);
            // Example: A selected, B not selected and C invalid give "A-1&B-0".
            if (2 == item.getState())
            {
                continue;
            }
            if (0 < buf.length())
            {
                buf.append('&');
            }
            buf.append(item.toString()).append('-').append(item.getState());
        }
        return buf.toString();
    }

    /**
     * Sets the states from "desc-state&desc-state..."; items not named become invalid (not
     * selected in two-state use).
     */
    public void setValue(String strValue)
    {
        for (int i = iOffset; i < getItemCount(); i++)
        {
            ((CheckableItem) getItemAt(i)).setState(bMutilState ? 2 : 0);
        }
        String[] pairs = (null == strValue || 0 == strValue.length()) ? new String[0] : strValue.split("&");
        for (int j = 0; j < pairs.length; j++)
        {
            // The last '-' splits, so "X-Y-1" names the item "X-Y" with state 1; a pair without
            // '-' is skipped.
            int iSep = pairs[j].lastIndexOf('-');
            if (0 > iSep)
            {
                continue;
            }
            String desc = pairs[j].substring(0, iSep);
            for (int i = iOffset; i < getItemCount(); i++)
            {
                CheckableItem item = (CheckableItem) getItemAt(i);
                // Matching ignores case and sets every item with that text. A state that is not a
                // number becomes 0, and a number other than 1 or 2 also leaves the item enabled
                // and not selected.
                if (desc.equalsIgnoreCase(item.toString()))
                {
                    try
                    {
                        item.setState(Integer.parseInt(pairs[j].substring(iSep + 1).trim()));
                    }
                    catch (NumberFormatException e)
                    {
                        item.setState(0);
                    }
                }
            }
        }
        stateChanged();
    }

    /**
     * Applies a click on the entry at the index.
     */
    protected void toggle(int iIndex)
    {
        if (0 > iIndex || iIndex >= getItemCount())
        {
            return;
        }
        if (iIndex < iOffset)
        {
            // Index 0 gives 1 - 0 = 1 (select all), index 1 gives 0 (clear all) and index 2 keeps
            // 2 (invalidate all).
            for (int i = iOffset; i < getItemCount(); i++)
            {
                ((CheckableItem) getItemAt(i)).setState(2 == iIndex ? 2 : 1 - iIndex);
            }
        }
        else
        {
            ((CheckableItem) getItemAt(iIndex)).nextState();
        }
        stateChanged();
    }

    private void stateChanged()
    {
        ((JTextField) getEditor().getEditorComponent()).setText(getValue());
        repaint();
        // The popup stays open after a click, so its list is repainted here to show the new marks.
        if (null != getUI() && isPopupVisible())
        {
            ((CheckComboUI) getUI()).repaintList();
        }
        // Listeners hear of every state change, whether it comes from a click, a key or setValue.
        fireActionEvent();
    }

    private final class CheckRenderer extends JCheckBox implements ListCellRenderer
    {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
        {
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            setText(null == value ? "" : value.toString());
            // Header entries are drawn unchecked and enabled; a disabled item shows as a greyed
            // box.
            if (value instanceof CheckableItem && index >= iOffset)
            {
                CheckableItem item = (CheckableItem) value;
                setSelected(item.isSelected());
                setEnabled(item.isEnable());
                setBorderPainted(false);
            }
            else
            {
                setSelected(false);
                setEnabled(true);
            }
            return this;
        }
    }

    private final class CheckComboUI extends MetalComboBoxUI
    {
        protected ComboPopup createPopup()
        {
            return new CheckPopup(comboBox);
        }

        void repaintList()
        {
            listBox.repaint();
        }
    }

    private final class CheckPopup extends BasicComboPopup
    {
        CheckPopup(JComboBox combo)
        {
            super(combo);
            list.addKeyListener(new KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    if (KeyEvent.VK_SPACE == e.getKeyCode() || KeyEvent.VK_ENTER == e.getKeyCode())
                    {
                        toggle(list.getSelectedIndex());
                        // Consumed so no other listener acts on this key.
                        e.consume();
                    }
                }
            });
        }

        /**
         * A press checks the entry instead of choosing it and closing the popup.
         */
        protected MouseListener createListMouseListener()
        {
            // Replacing the default list mouse listener leaves out its choose-and-close handling.
            // An empty list gives -1 from locationToIndex, which toggle ignores.
            return new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    toggle(list.locationToIndex(e.getPoint()));
                }
            };
        }
    }
}
