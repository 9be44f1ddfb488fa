package com.huawei.lmtiview.templates.mmlcommand.immws;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * List box with a check box on each entry, for multi-value (MLS) and bit-field (BIT) MML
 * parameters. Leading command entries set every entry at once: "Select All" and "Clear All",
 * and for bit fields also "Disable All". In a bit field an entry has three states: cleared (0),
 * set (1) and disabled (not sent); choosing an entry steps it to the next state. In a multi-value
 * list choosing an entry sets or clears it. The list stays open while entries are chosen.
 */
public class checkcombox extends JComboBox implements InterfaceDefaultValue
{
    private static final String SELECT_ALL = "Select All";

    private static final String CLEAR_ALL = "Clear All";

    private static final String DISABLE_ALL = "Disable All";

    //three-state (bit field) list
    private boolean isBit = false;

    //number of leading command entries
    private int commandCount = 2;

    //default value flag
    private boolean hasDefaultValue = false;

    //true while an entry chosen by the user keeps the list open
    private boolean keepPopupVisible = false;

    /**
     * @param values the values of the entries
     * @param isBit true for a three-state bit field
     */
    public checkcombox(Object[] values, boolean isBit)
    {
        super();
        this.isBit = isBit;
        addItem(new CheckableItem(SELECT_ALL, true));
        addItem(new CheckableItem(CLEAR_ALL, true));
        if (isBit)
        {
            addItem(new CheckableItem(DISABLE_ALL, true));
        }
        commandCount = getItemCount();
        if (null != values)
        {
            for (int i = 0; i < values.length; i++)
            {
                addItem(new CheckableItem(String.valueOf(values[i]), false));
            }
        }
        setRenderer(new CheckBoxRenderer());
        // Arrow keys only move through the open list; a click or Enter chooses the entry.
        putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        // The editor shows the joined values of the set entries.
        setEditable(true);
        setSelectedIndex(-1);
    }

    /**
     * Applies the chosen entry before the action listeners read the entries.
     */
    protected void fireActionEvent()
    {
        Object item = getSelectedItem();
        if (item instanceof CheckableItem && isPopupVisible())
        {
            choose((CheckableItem)item);
            keepPopupVisible = true;
        }
        super.fireActionEvent();
    }

    /**
     * Keeps the list open once after an entry was chosen from it.
     */
    public void setPopupVisible(boolean visible)
    {
        if (!visible && keepPopupVisible)
        {
            keepPopupVisible = false;
            repaint();
            return;
        }
        super.setPopupVisible(visible);
    }

    private void choose(CheckableItem item)
    {
        if (item.isCommand)
        {
            String command = item.toString();
            for (int i = commandCount; i < getItemCount(); i++)
            {
                CheckableItem entry = (CheckableItem)getItemAt(i);
                if (SELECT_ALL.equals(command))
                {
                    entry.setEnable(true);
                    entry.setSelected(true);
                }
                else if (CLEAR_ALL.equals(command))
                {
                    entry.setEnable(true);
                    entry.setSelected(false);
                }
                else
                {
                    entry.setEnable(false);
                }
            }
        }
        else if (isBit)
        {
            // cleared -> set -> disabled -> cleared
            if (!item.isEnable())
            {
                item.setEnable(true);
                item.setSelected(false);
            }
            else if (item.isSelected())
            {
                item.setEnable(false);
            }
            else
            {
                item.setSelected(true);
            }
        }
        else
        {
            item.setSelected(!item.isSelected());
        }
    }

    /**
     * Sets the entry at the index (-1: none). The default flag is set apart, with
     * setHasDefaultValue.
     */
    public void setDefaultValue(int value)
    {
        if (value >= commandCount && value < getItemCount())
        {
            CheckableItem item = (CheckableItem)getItemAt(value);
            item.setEnable(true);
            item.setSelected(true);
        }
    }

    /**
     * Sets the entries whose values are listed, separated by '&amp;'.
     */
    public void setDefaultValue(String ss)
    {
        if (null == ss)
        {
            return;
        }
        String[] values = ss.split("&");
        for (int i = 0; i < values.length; i++)
        {
            for (int j = commandCount; j < getItemCount(); j++)
            {
                if (getItemAt(j).toString().equals(values[i].trim()))
                {
                    setDefaultValue(j);
                }
            }
        }
    }

    public void setDefaultValue(long value)
    {
        setDefaultValue((int)value);
    }

    public void setHasDefaultValue(boolean flg)
    {
        hasDefaultValue = flg;
    }

    public boolean getHasDefaultValue()
    {
        return hasDefaultValue;
    }

    /**
     * Only list entries can be set, so the value is always valid.
     */
    public boolean isValidValue()
    {
        return true;
    }

    /**
     * Nothing to show: the value is always valid.
     */
    public void showErrorMessage()
    {
    }

    /**
     * An entry of the list: its value, whether it is set, and whether it is enabled (a disabled
     * bit is not sent).
     */
    public static class CheckableItem
    {
        private String text = null;

        private boolean selected = false;

        private boolean enable = true;

        //a leading command entry rather than a value
        private boolean isCommand = false;

        CheckableItem(String text, boolean isCommand)
        {
            this.text = text;
            this.isCommand = isCommand;
        }

        public boolean isSelected()
        {
            return selected;
        }

        public void setSelected(boolean selected)
        {
            this.selected = selected;
        }

        public boolean isEnable()
        {
            return enable;
        }

        public void setEnable(boolean enable)
        {
            this.enable = enable;
        }

        public String toString()
        {
            return text;
        }
    }

    /**
     * Draws value entries as check boxes (greyed when disabled) and command entries as text.
     */
    private static class CheckBoxRenderer extends JCheckBox implements ListCellRenderer
    {
        private static final Icon NO_BOX = new ImageIcon();

        public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus)
        {
            setText(String.valueOf(value));
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            setFont(list.getFont());
            if (value instanceof CheckableItem)
            {
                CheckableItem item = (CheckableItem)value;
                setIcon(item.isCommand ? NO_BOX : null);
                setSelected(item.isSelected());
                setEnabled(item.isEnable());
            }
            else
            {
                setIcon(null);
                setSelected(false);
                setEnabled(true);
            }
            setBorder(UIManager.getBorder("List.cellNoFocusBorder"));
            return this;
        }
    }
}
