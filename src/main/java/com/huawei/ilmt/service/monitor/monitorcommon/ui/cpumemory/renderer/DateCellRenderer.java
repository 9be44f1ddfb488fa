/*
 * Renders a table cell as centered text whose tooltip turns an elapsed "hours:minutes:seconds"
 * value into an absolute date and time. getTableCellRendererComponent passes the text of each
 * non-null value to getTooltip. getTooltip reads the monitoring start time from the
 * RendererInfoInterface, adds the parsed offset to the shared startTimeCalendar, and formats the
 * result either through TimeLocalization for the network element or with a fixed pattern. When the
 * owner already shows absolute times, the cell text is reused unchanged as the tooltip.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer;

import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.service.monitor.monitorcommon.control.UIMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.util.RendererInfoInterface;
import com.huawei.ilmt.service.monitorreview.monitoruimgr.MonitorReviewUIMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Table cell renderer that shows a relative time as an absolute date tooltip.
 *
 */
public class DateCellRenderer extends DefaultTableCellRenderer 
{
    
    /**
     * Separates the hour, minute and second fields of a cell value.
     */
    private static final char TIME_SEPARATOR = ':';

    // Useage info interface
    private RendererInfoInterface rendererInfo = null;
    
    // When start monitor, the time when active  
    private Calendar startTimeCalendar = new GregorianCalendar();
    
    /**
     * Format used when localization is off, giving text like 2000-01-31 13:05:09.
     */
    private SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    // NE info
    private LmtNEInfo neInfo = null;
    
    /** 
	 * build a DateCellRenderer
	 * @param usageController	
	 * @param neInf network element info
	 */
	public DateCellRenderer(RendererInfoInterface usageController, LmtNEInfo neInf) 
	{
        this.rendererInfo = usageController;
        this.neInfo = neInf;
    }	

    /**
     * get rendering component object
     * @param table Table component
     * @param value table cell data to be dealt with
     * @param isSelected whether selected or not.
     * @param hasFocus whether has focus or not.
     * @param row the selected row
     * @param column the selected column
     * @see TableCellRenderer#getTableCellRendererComponent(JTable,Object,boolean,boolean,int,int)
     */
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
    {
        JLabel centerLabel = (JLabel)super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        centerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        String toolTiPText = null;
        // A null value gets a null tooltip, which clears any tooltip left on the shared label by
        // an earlier cell.
        if (null != value)
        {
            toolTiPText = getTooltip(value.toString());
        }
        centerLabel.setToolTipText(toolTiPText);
        return centerLabel;
    }
    
    /**
     * get tip information
     * @param value tips information.
     * @return tip information
     */
    private String getTooltip(String value)
    {
        // An empty cell shows no tooltip.
        if ("".equals(value))
        {
            return null;
        }
        long startTime = rendererInfo.getStartTime();
        
        // A start time of zero gives no base to add the offset to, so no tooltip is shown.
        if (0 == startTime)
        {
            return null;
        }
       
        // In absolute time mode the cell already holds a date, so it is shown as is; only UIMgr
        // and MonitorReviewUIMgr are checked for this mode.
        if((rendererInfo instanceof UIMgr) && (((UIMgr) rendererInfo).isAbsoluteTime()))
        {
           return value;
        }
        if((rendererInfo instanceof MonitorReviewUIMgr) && (((MonitorReviewUIMgr) rendererInfo).isAbsoluteTime()))
        {
           return value;
        }

        // The calendar is reset to the start time on every call because the add calls below change
        // it; without the reset, offsets from earlier cells would pile up.
        startTimeCalendar.setTimeInMillis(startTime);        
        int index = value.indexOf(TIME_SEPARATOR);
        if(0 > index)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,getClass().getName(),"dateTooltip","format wrong-"+value);
            return null;
        }
        // The second separator is searched after the first, so "1:30:15" gives index 1 and
        // indexLast 4.
        int indexLast = value.indexOf(TIME_SEPARATOR, index + 1);
        
        if(0 > indexLast)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,getClass().getName(),"dateTooltip","format wrong-"+value);
            return null;
        }
        
        String tooltip = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        try
        {
            // The hour is the text before the first separator, the minute lies between the two
            // separators, and the second follows the last one.
            hour = Integer.parseInt(value.substring(0, index));
            minute = Integer.parseInt(value.substring(index + 1, indexLast));
            second = Integer.parseInt(value.substring(indexLast + 1, 
                    value.length()));
        }
        catch (NumberFormatException e)
        {
            // Fields parsed before the failure keep their values, the rest stay 0, and the tooltip
            // is still built from them.
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(), "dateTooltip", 
                    "format wrong-" + value);
        }

        // Calendar.add carries into larger fields, so a start at 23:50:00 and the value "0:20:30"
        // give 00:10:30 on the next day.
        startTimeCalendar.add(Calendar.HOUR_OF_DAY, hour);
        startTimeCalendar.add(Calendar.MINUTE, minute);
        startTimeCalendar.add(Calendar.SECOND, second);

        if (rendererInfo.isLocalization())
        {
            // Calendar.MONTH counts from 0, hence the +1, so January is passed as 1.
            tooltip = TimeLocalization.getInstance().getBinConvertor(this.neInfo).convertReceiveTimeEfficiently(
                    startTimeCalendar.get(Calendar.YEAR),
                    startTimeCalendar.get(Calendar.MONTH) + 1,
                    startTimeCalendar.get(Calendar.DATE),
                    startTimeCalendar.get(Calendar.HOUR_OF_DAY),
                    startTimeCalendar.get(Calendar.MINUTE),
                    startTimeCalendar.get(Calendar.SECOND));
        }
        else
        {
            tooltip = datetimeFormat.format(startTimeCalendar
                    .getTime());            
        }
        return tooltip;
    }
}
