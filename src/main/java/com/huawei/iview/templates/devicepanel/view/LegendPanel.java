/*
 * Shows the legend as a single tab holding a non-editable two-column table with no visible header.
 * Column 0 holds an alarm image or a state colour and column 1 holds the name. Alarm rows come
 * first, then only the states flagged for the legend. refreshLegendPanel rebuilds the rows from
 * the device panel's configuration, and the panel keeps a fixed width with height taken from the
 * configured panel size.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.AlarmObject;
import com.huawei.iview.templates.devicepanel.model.StateObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * This class describes how the legend table works.
*/
public class LegendPanel extends JPanel {
	/**
	 * Field initializers, including devicePanel = null, run after super() and before this body, so
	 * devicePanel is set here before init reads it.
	 */
	public LegendPanel(DevicePanel devicePanel) {
        super();
        this.devicePanel = devicePanel;
        init(this.devicePanel);
    }
	
    private ResPropertiesBundle res = ResPropertiesBundle.getInstance();
    /**
     * Static and mutable, so a change affects every legend panel built afterwards.
     */
    static int LEGEND_WIDTH = 200;
	private JTable legendTable = new JTable();
    private JTabbedPane legendTabbedPane = new JTabbedPane();
    /**
     * Static switch; when false, every refresh leaves out all alarm rows.
     */
    static boolean isVisibleAllowed = true;
    private DevicePanel devicePanel = null;
    
    private void init(DevicePanel devicePanel) {
        refreshLegendPanel();
        
        legendTabbedPane.setFont(new Font("Dialog", java.awt.Font.PLAIN, 12));
        
        JScrollPane scrollPane = new JScrollPane(legendTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        legendTabbedPane.addTab(res.getString("Legend"), scrollPane);
        
        setLayout(new BorderLayout());
        add(legendTabbedPane, BorderLayout.CENTER);
        
    	java.awt.Dimension dim = devicePanel.getModel().getConfigureUtilities().getPanelSize();
        java.awt.Dimension panelDimension = new java.awt.Dimension(LEGEND_WIDTH, dim.height);
        setPreferredSize(panelDimension);
        setMaximumSize(new java.awt.Dimension(panelDimension.width, 2000));
        setMinimumSize(new java.awt.Dimension(panelDimension.width, 0));
    }
    
    public void refreshLegendPanel() {
        Object[] entetes = new Object[] {"value", "name"};
        StateObject[] stateObjects = devicePanel.getModel().getConfigureUtilities().getAllStateObject();
        AlarmObject[] alarmObjects = devicePanel.getModel().getConfigureUtilities().getAllAlarmObject();
        if(stateObjects == null) {
            stateObjects = new StateObject[]{};
        }
        if(alarmObjects == null) {
            alarmObjects = new AlarmObject[]{};
        }
        int nAlarmObject = alarmObjects.length;
        // Alarm rows are dropped entirely when the configuration disallows them or
        // isVisibleAllowed is false.
        if(devicePanel.getModel().getConfigureUtilities().isAllowedVisiableAlarmLegend() == false || isVisibleAllowed == false) nAlarmObject = 0;
        int nStateObject = 0;
        for(int cnt = 0; cnt < stateObjects.length; cnt++) {
            if(stateObjects[cnt].isAllowedDisplayLegend())
                nStateObject++;
        }
        // Example: 3 alarms and 4 states with 2 flagged give 5 rows, alarms in rows 0 to 2 and the
        // flagged states in rows 3 and 4.
        Object[][] dataValues = new Object[nStateObject + nAlarmObject][2];
        
        for(int cnt = 0; cnt < nAlarmObject; cnt++) {
            dataValues[cnt][0] = alarmObjects[cnt].getImageIcon();
            dataValues[cnt][1] = alarmObjects[cnt].getName();
        }
        
        // n counts only flagged states, so they pack without gaps after the alarm rows.
        for(int i = 0, n = 0; i < stateObjects.length; i++) {
            if(stateObjects[i].isAllowedDisplayLegend()) {
                dataValues[n + nAlarmObject][0] = stateObjects[i].getColor();
                dataValues[n + nAlarmObject][1] = stateObjects[i].getName();
                n++;
            }
        }
        // Setting a new model rebuilds the table's columns, which is why the renderer and widths
        // are applied again after it.
        CellEditionNotEnabledTableModel entitled_Table = new CellEditionNotEnabledTableModel(dataValues, entetes);
        legendTable.setModel(entitled_Table);
        legendTable.setRowHeight(30);
        // A zero preferred size hides the header that shows the value and name labels.
        legendTable.getTableHeader().setPreferredSize(new Dimension(0, 0));
        // Column 0 holds an ImageIcon or a Color, which PaintPanel draws.
        legendTable.getColumnModel().getColumn(0).setCellRenderer(new LegendCellRenderer());
        legendTable.setCellSelectionEnabled(true);
        legendTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        TableColumnModel columnModel = legendTable.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(70);
        columnModel.getColumn(1).setPreferredWidth(130);
    }

    JTabbedPane getLegendTabbedPane() {
        return legendTabbedPane;
    }
    
    void equipFocusListener(FocusListener fl) {
        legendTable.addFocusListener(fl);
        legendTabbedPane.addFocusListener(fl);
    }
    
    void unequipFocusListener(FocusListener fl) {
        legendTable.removeFocusListener(fl);
        legendTabbedPane.removeFocusListener(fl);
        // Also removes the listener from each tab's component, which is the scroll pane.
        for(int i = 0; i < legendTabbedPane.getComponentCount(); i++)
            legendTabbedPane.getComponentAt(i).removeFocusListener(fl);
    }
    
    /**
     * Drops this panel's references to the table, the tab pane and the device panel.
     */
    public void clear() {
        legendTable = null;
        legendTabbedPane = null;
        devicePanel = null;
    }
}
