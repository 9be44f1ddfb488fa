/*
 * Renders each cell of the LAN switch interface table as a centred label whose tooltip shows the
 * cell text. For a cell whose text equals the localized fault status, the tooltip is instead built
 * from the status code of the row's report object, which is read from model column 0. One instance
 * can serve many cells because it is reconfigured on every call.
 */
package com.huawei.ilmt.service.monitor.lanswitch;

import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is the render of the cell in lan switch interface table.
 */
public final class LanSwitchTableCellRenderer extends DefaultTableCellRenderer {
    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        // The superclass call applies the value's text and the selection and focus colours, and
        // returns this same renderer.
        final JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        label.setHorizontalAlignment(SwingConstants.CENTER);
        // A null value leaves the tooltip null, so the cell shows no tooltip at all.
        String toolTiPText = null;
        if (null != value) {
            toolTiPText = value.toString();
        }

       // Calling equals on the constant keeps a null tooltip text safe here, and only exact
       // matches with the fault text get the detailed tooltip.
       if (LanSwitchConstant.getString("status_Fault").equals(toolTiPText)) {
           // The row index comes from the view and is passed to the model unchanged; column 0
           // holds the report object that LanSwitchTable hides from view.
           Object obj = table.getModel().getValueAt(row, 0);
           LanSwitchStatusInfoReport lanSwitchStatusInfoReport = null;

           if (null != obj && obj instanceof LanSwitchStatusInfoReport) {
               lanSwitchStatusInfoReport = (LanSwitchStatusInfoReport) obj;

               StringBuffer buffer = new StringBuffer();

               // For status 1 the tooltip is two resource lines joined by an HTML line break. For
               // status 4 the two texts are joined directly, with no separator.
               switch (lanSwitchStatusInfoReport.lanSwitchInf.iStatus) {
               case 1:
                   buffer.setLength(0);
                   buffer.append("<html>");
                   buffer.append(LanSwitchConstant.getString("FaultTooltip"));
                   buffer.append("<br>");
                   buffer.append(LanSwitchConstant.getString("FaultTooltip2"));
                   buffer.append("</html>");
                   toolTiPText = buffer.toString();
                    break;

               case 4:
                   buffer.setLength(0);
                   buffer.append(LanSwitchConstant.getString("NoIdentifiedTooltip"));
                   buffer.append(LanSwitchConstant.getString("NoIdentifiedTooltip2"));
                   toolTiPText = buffer.toString();
                   break;

               default:
                   // For any other status only a debug trace is written, so the tooltip stays as
                   // the plain fault text.
                   DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                       "[lanswitch] LanSwitchTableCellRenderer",
                       "getTableCellRendererComponent()",
                           new StringBuffer().append("unknown status: ").append(lanSwitchStatusInfoReport.lanSwitchInf.iStatus).toString());
                   break;
               }
            }
        }
       label.setToolTipText(toolTiPText);
        return this;
    }
}
