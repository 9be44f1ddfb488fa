/*
 * Builds a fixed-layout table over a MonitorTableModel. Each column is locked to its given width,
 * the header's mouse listeners are removed, header resizing is disabled and auto-resize is turned
 * off. getMonitorSortableTableModel keeps returning the model built in the constructor, even after
 * setMonitorModel installs another one. clearMonitorTable works on whatever model is current,
 * which must be a MonitorTableModel.
 */
package com.huawei.ilmt.service.monitor.memorydump;

import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class MonitorTable extends AbstractMemoryDumpTable
{
    private SortableTableModel model = null;

    public MonitorTable(Object[][] monitorArrays, Object[] columnIdentifiers, int[] widths)
    {
        super(new MonitorTableModel(monitorArrays, columnIdentifiers));

        this.setSelectedColumnSortable(true);
        this.setSortableClickCount(1);

        this.setDefaultRenderer(Object.class, new DefaultTableCellRenderer());
        this.setForeground(Color.BLACK);
        this.setFont(new Font("Monospaced", Font.PLAIN, 14));
        // This must run after super has installed the model, because getColumn(i) needs the
        // columns to exist. A widths array longer than the column count makes getColumn throw.
        setColumn(widths);
        // Taking off every listener the header has at this point turns off header mouse handling
        // for everything registered before this line.
        MouseListener[] mouse = this.getTableHeader().getMouseListeners();
        for (int i = 0; i < mouse.length; i++)
        {
            this.getTableHeader().removeMouseListener(mouse[i]);
        }

        this.getTableHeader().setResizingAllowed(false);
        model = (SortableTableModel)this.getModel();
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    public SortableTableModel getMonitorSortableTableModel()
    {
        return model;
    }

    private void setColumn(int[] widths)
    {
        for (int i = 0; i < widths.length; i++)
        {

            // Setting preferred, max and min to the same value pins each column at exactly
            // widths[i].
            this.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            this.getColumnModel().getColumn(i).setMaxWidth(widths[i]);
            this.getColumnModel().getColumn(i).setMinWidth(widths[i]);
        }
    }

    public void setMonitorModel(TableModel model)
    {

        this.setModel(model);
    }

    public void setSortable(int i)
    {
        this.setColumnSortable(i, true);
    }

    public void clearMonitorTable()
    {
        ((MonitorTableModel)this.getModel()).removeAll();
    }
}
