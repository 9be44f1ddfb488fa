package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A titled panel holding a single-selection list whose items are InstallData entries drawn as
 * check boxes. The check state lives in each entry, not in the list selection.
 */
public class LmtAlarmList extends JPanel {
    /**
     * Store the data.
     */
    private DefaultListModel listData = new DefaultListModel();

    /**
     * list
     */
    protected JList list = new JList(listData);

    /**
     * panel
     */
    private JScrollPane panel = new JScrollPane();

    /**
     * mouselistener
     */
    private Mouse mouselistener = new Mouse();
    
    /**
     * whether the list cells are rendered enabled
     */
    private boolean isEnable = true;
    
    /**
     * set list is enable or disable
     * @param pIsEnable boolean
     */
    public void setListEnable(boolean pIsEnable)
    {
        // This only changes how the renderer draws cells on their next repaint. The list stays
        // enabled and keeps its mouse listener, which setAble handles.
        this.isEnable = pIsEnable;
    }
    
    /**
     * Create a panel contains a list.
     * 
     * @param title
     *            String
     */

    public LmtAlarmList(String title) {
        // Only this constructor fixes the list's preferred size. The others let the list size to
        // its items.
        list.setPreferredSize(new Dimension(140, 270));
        list.setCellRenderer(new CellRenderer());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Add the mouse listener.
        list.addMouseListener(mouselistener);
        this.setBorder(BorderFactory.createTitledBorder(title));

        panel.getViewport().add(list);
        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);

    }

    /**
     * Create a panel contains a list.
     * 
     * @param title
     *            String //the name of titled border
     * @param colunmName
     *            String[] //the name of checkbox
     * @param autoSave
     *            boolean[] //is or not automatic selection
     */
    public LmtAlarmList(String title, String[] colunmName, boolean[] autoSave) {
        addDefaultElements(colunmName, autoSave);

        list.setCellRenderer(new CellRenderer());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Add the mouse listener.
        list.addMouseListener(mouselistener);

        panel.getViewport().add(list);
        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);

        // titled etched border with an inner padding
        Border listBorder = BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory
                .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                title), BorderFactory.createEmptyBorder(3, 8, 8, 8));
        // An etched titled border sits outside, with 3 px top padding and 8 px side and bottom
        // padding inside it.
        this.setBorder(listBorder);
    }

    /**
     * set enable or disable
     * @param mode boolean
     */
    public void setAble(boolean mode) {
        // Disabling also detaches the mouse listener so it receives no clicks, and enabling
        // reattaches it.
        list.setEnabled(mode);
        if (mode == true) {
            list.addMouseListener(mouselistener);
        } else {
            list.removeMouseListener(mouselistener);
        }
    }

    /**
     * Create a panel contains a list.
     * 
     * @param colunmName
     *            String[]
     */
    public LmtAlarmList(String[] colunmName) {
        addElements(colunmName);

        list.setCellRenderer(new CellRenderer());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Add the mouse listener.
        list.addMouseListener(mouselistener);

        panel.getViewport().add(list);
        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);

    }

    /**
     * Add element
     * 
     * @param name
     *            Object[]
     * @param auto
     *            boolean[]
     */
    public void addDefaultElements(Object[] name, boolean[] auto) {
        InstallData checkBox = null;
        // auto must hold at least as many flags as name has entries. Each name is stored by its
        // toString, and entries are appended to the existing ones.
        for (int i = 0, length = name.length; i < length; ++i) {
            checkBox = new InstallData(name[i].toString(), auto[i]);
            listData.addElement(checkBox);

        }
    }

    /**
     * Add element
     * 
     * @param name
     *            Object[]
     */
    public void addElements(Object[] name) {
        InstallData checkBox = null;
        for (int i = 0, length = name.length; i < length; ++i) {
            // Entries are appended unchecked.
            checkBox = new InstallData(name[i].toString(), false);
            listData.addElement(checkBox);

        }

        this.updateUI();
    }

    /**
     * Obtain the data item collected by checkboxes.
     * 
     * @param selItems
     *            List
     */
    public void getSelectItems(List selItems) {
        // Names of checked entries are appended in list order. The caller's list is not cleared
        // first.
        Enumeration e = listData.elements();
        InstallData installData = null;
        while (e.hasMoreElements()) {
            installData = (InstallData) e.nextElement();
            if (installData.m_selected) {
                selItems.add(installData.m_name);
            }
        }
    }

    /**
     * Obtain valid items.
     * 
     * @param allItems
     *            List
     */
    public void getAllItems(List allItems) {
        Enumeration e = listData.elements();
        InstallData installData = null;
        while (e.hasMoreElements()) {
            installData = (InstallData) e.nextElement();
            allItems.add(installData.m_name);

        }
    }

    /**
     * Delete the selected elements.
     */
    public void deleteSelected() {
        // Checked entries are removed, not the list selection. Indices ascend, so removal runs
        // from the end. With {1, 3}, removing 1 first would shift the entry at 3 down to 2.
        int[] selRow = getItemArray();
        if (null != selRow) {
            for (int i = selRow.length - 1; 0 <= i; --i) {
                this.listData.remove(selRow[i]);
            }
        }
    }

    /**
     * Set default selection
     * 
     * @param selCols
     */
    public void setListSelect(boolean[] selCols) {
        Enumeration e = listData.elements();
        int i = 0;
        InstallData installData = null;
        while (e.hasMoreElements()) {
            installData = (InstallData) e.nextElement();
            // selCols is read by position and must be at least as long as the list.
            installData.setSelected(selCols[i++]);
        }
    }

    /**
     * Set default selection
     * 
     * @param selCols
     *            int[] //relative column
     * @param isSelect
     *            boolean //whether select
     */
    public void setListSelect(int[] selCols, boolean isSelect) {
        Enumeration e = listData.elements();
        InstallData installData = null;
        while (e.hasMoreElements()) {
            installData = (InstallData) e.nextElement();
            for (int i = 0; i < selCols.length; i++) {
                // Entries are matched by name against tableColSet at each given index. Matching
                // entries get isSelect, and others are untouched.
                if (installData.m_name.equals(LmtAlarmConstant.tableColSet[selCols[i]])) {
                    installData.setSelected(isSelect);
                }
            }

        }
    }

    public void setListSelect(String[] selCols, boolean isSelect) {
        Enumeration e = listData.elements();
        InstallData installData = null;
        while (e.hasMoreElements()) {
            installData = (InstallData) e.nextElement();
            for (int i = 0; i < selCols.length; i++) {
                // Here the given strings are keys, matched through their looked-up text.
                if (installData.m_name.equals(LmtAlarmConstant.getString(selCols[i]))) {
                    installData.setSelected(isSelect);
                }
            }
        }
    }

    /**
     * Obtain the array of items to be selected.
     * 
     * @return int[]
     */
    public int[] getItemArray() {
        // In two passes, the checked entries are counted, then an array of exactly that size is
        // filled. Flags false, true, false, true give {1, 3}.
        Enumeration e = listData.elements();
        int ii = 0;

        while (e.hasMoreElements()) {
            if (((InstallData) e.nextElement()).m_selected) {
                ii++;
            }
        }
        // If there are non selected items, then return value is null.
        if (0 == ii) {
            // Null, not an empty array, is returned when nothing is checked, and deleteSelected
            // checks for it.
            return null;
        }
        int[] xindex = new int[ii];
        ii = 0;
        int in = 0;
        e = null;
        e = listData.elements();
        while (e.hasMoreElements()) {
            if (((InstallData) e.nextElement()).m_selected) {
                xindex[in] = ii;
                in++;
            }
            ii++;
        }
        return xindex;
    }

    /**
     * Define a rendering group class for LmtAlarmList.
     * 
     */
    private final class CellRenderer extends JCheckBox implements ListCellRenderer {
        /**
         * Define a Class to set list renderer.
         * 
         */
        CellRenderer() {
            // One check box instance draws every cell. It is opaque so its background color is
            // painted.
            setOpaque(true);
        }

        /**
         * getListCellRendererComponent
         * 
         * @param list
         *            JList
         * @param value
         *            Object
         * @param index
         *            int
         * @param selected
         *            boolean
         * @param cellHasFocus
         *            boolean
         * @return Component
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
                boolean cellHasFocus) {
            // A null value leaves the text and check state of the last drawn cell.
            if (null != value) {
                setText(value.toString());
                setEnabled(LmtAlarmList.this.isEnable);
                InstallData data = (InstallData) value;
                // The check mark comes from the entry, not the list selection. Values other than
                // InstallData throw ClassCastException.
                setSelected(data.isSelected());

                if (!selected) {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());

                }
            }

            return this;
        }
    }
}
