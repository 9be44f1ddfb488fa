/*
 * Shows a read-only two-column table of query condition names and values supplied by the caller,
 * inside a fixed-size dialog built on BaseDialog. The constructor stores the collection and builds
 * the whole layout at once. Each element becomes one table row made of its name and value. Every
 * cell shows its full text as a multi-row tooltip, and the OK handler just disposes the dialog.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class LmtQueryConditionDlg extends BaseDialog
{
    private static final int INITIAL_CAPACITY = 2;
    /**
     * Header texts for the name and value columns, looked up from resources when the dialog is
     * created.
     */
    private String[] columnNames = new String[] {LmtAlarmConstant.getString("Condition_Name"),
                                                    LmtAlarmConstant.getString("Condition_Value")};
    /**
     * Conditions to display. Each element must be an LmtAlarmQueryPair, and null gives an empty
     * table.
     */
    private Collection dispalyCondition = null ;
                
    private static final int Table_Row_Height = 21;
    
    /**
     * dispalyCondition 父窗口传入的条件列表数据
     */
    public LmtQueryConditionDlg(Collection dispalyCondition) 
    {
        super(FrameworkUtilities.getMainFrame(),
		      LmtAlarmConstant.getString("Query_Condition"));
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmCfgModifyDlg",
                          "LmtAlarmCfgModifyDlg (HashMap inValue)",
                          "dispalyCondition is null!");
        // Stored before jBInit because jBInit reads it to fill the table.
        this.dispalyCondition = dispalyCondition;
        jBInit();        
    }
    
    private void jBInit() 
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryConditionDlg",
                          "jBInit()", "enter the method.");
        setResizable(false);
        JScrollPane tablePanel = new JScrollPane();
        
        DefaultTableModel propertyModel = new DefaultTableModel(columnNames, 0);
       
        Vector newRow = null;
        LmtAlarmQueryPair tmpPropertyRow = null;
        
        // A null collection yields a table with headers and no rows.
        if (null != dispalyCondition)
        {
        	Iterator displayIter =  dispalyCondition.iterator();
        	while (displayIter.hasNext())
        	{
        		newRow = new Vector(2);
        		// The cast throws ClassCastException for any element that is not an
        		// LmtAlarmQueryPair.
        		tmpPropertyRow = (LmtAlarmQueryPair)displayIter.next(); 
        		newRow.add(tmpPropertyRow.name);
        		newRow.add(tmpPropertyRow.value);
        		propertyModel.addRow(newRow);
        	}
        }
        // The table overrides two methods: it returns a MultiRowToolTip so long values can wrap,
        // and it reports every cell as non-editable.
        JTable propertyTable = new JTable(propertyModel)
        {
            public JToolTip createToolTip()
            {
            	JToolTip tip = new MultiRowToolTip();
                tip.setComponent(this);
                return tip;
            }        	

            public boolean isCellEditable(int row, int col)
            {
                return false;
            }            
        };
        
        int columnCount = propertyTable.getColumnCount();
        // DefaultTableModel reports Object as the class of both columns, so each pass installs a
        // renderer for the same class and the last one applies to every cell.
        for (int i = 0; i < columnCount; i++) 
        {
            propertyTable.setDefaultRenderer(propertyTable.getColumnClass(i),
            	        new DefaultTableCellRenderer() 
            	        {                    
                        
                        public Component getTableCellRendererComponent (
                        		JTable table, Object value, boolean isSelected, 
								boolean hasFocus, int row, int column) 
						{
                        	try 
                        	{                        		
                        		// The tooltip repeats the cell's full text, for example a long
                        		// value cut off in the 350-pixel column. A null value clears the
                        		// tooltip.
                        		Component renderer = super.getTableCellRendererComponent(
                        				table, value, isSelected,hasFocus, row,column);         
                        		if (null != value )
                        		{
                        			((JLabel)renderer).setToolTipText(value.toString());
                        		}
                        		else
                        		{
                        			((JLabel)renderer).setToolTipText(null);
                        		}
                        		setOpaque(true);
                        	}                           
                        	catch (Exception ex) 
                        	{
                        		DebugTracer.trace(DebugTracer.EXCEPTION, "DefaultTableCellRenderer",
                        				              "getTableCellRendererComponent(JTable, Object)",
                        				              new StringBuffer().append("get tablecell renderer faild!").append(ex.toString()).toString());
                        		// If rendering fails, the error is traced and the text is drawn
                        		// blue. The renderer itself is returned either way.
                        		setForeground(Color.BLUE);
                        	}
                        	return this;
                        }
                    });
        }
        propertyTable.setRowHeight(Table_Row_Height);       
        tablePanel.getViewport().add(propertyTable, BorderLayout.CENTER);
        // Auto-resize is off, so the preferred widths of 100 and 350 are kept and the scroll pane
        // scrolls sideways when needed.
        propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        propertyTable.getTableHeader().setReorderingAllowed(false);
        propertyTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        propertyTable.getColumnModel().getColumn(1).setPreferredWidth(350);

        PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(10, 10, new Insets(0, 10, 10, 10));
        panelBuilder.setGap(new Insets(10, 0, 0, 0));
        panelBuilder.addlnBFill(tablePanel);
        
        JPanel mainPanel = panelBuilder.doLayout();
        getContentPane().add(mainPanel);
        // hide the cancel button
        setButtonVisible(2, false);
        // pack sizes the dialog to the table panel before it is locked against resizing.
        pack();
        setResizable(false);
    }
    
    /**
     * OK only closes the dialog, because nothing in it is editable.
     */
    public void okButton_actionPerformed(ActionEvent e) 
    {
        dispose();   
    }
    
  
}
