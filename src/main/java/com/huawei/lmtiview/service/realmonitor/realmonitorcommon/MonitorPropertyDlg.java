/*
 * Shows a dialog listing name/value property rows in a table that cannot be edited and whose
 * window cannot be resized. The constructor picks the column headers, stores the row vector and
 * calls jbInit, which builds the table model, adds the rows and sets each row's height from the
 * number of lines in its value. With a resource bundle there are two localized columns that sort
 * on one header click, and a header listener recomputes row heights afterwards. Without a bundle,
 * each row's second cell holds a heading and a value joined by the separator. The first row's
 * heading becomes the only column title, each row vector is cut down to its value, and the table
 * is disabled.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.service.tracereview.TraceReviewPropertyDlg.MultiLineCellRenderer;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolTip;

/**
 * OK closes and disposes the dialog; a failure while building the table is logged and does not
 * stop construction.
 */
public class MonitorPropertyDlg extends BaseDialog {

    final int TABLE_ROW_HEIGHT = 21;
    private JPanel propertyPanel = new JPanel();
    private JScrollPane tablePanel = null;
    private ExtendedTable propertyTable = null;
    private SortableTableModel propertyModel = null;
    private Vector propertyVector = new Vector();
    private String trcNodName = null;
    private String propertyName = "";
    private String propertyValue = "";
    
    private String[] columnNames = null;
    private String[][] rowData;
    private GridBagLayout gridBagLayout4;
    private GridBagLayout gridBagLayout5;
    private JPanel jPanel1;
    private GridBagLayout gridBagLayout6;
    private Date dtCreateTime = null;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LmtNEInfo lmtNEInfo = null;
    private static boolean blFirst = true;
    
    static Class stringClass;
    
    /**
     * Separator between heading and value in the no-bundle mode, for example "Cause::\r\nTimeout"
     * splits into "Cause" and "Timeout"; it has no regex metacharacters, so split matches it
     * literally.
     */
    private String strRegex = "::\r\n";

    public MonitorPropertyDlg(Frame frame, String title, Date dtCreateTime,
            LmtResourceBundle resource, Vector data) {
        super(frame, title);
        if (resource != null){
        	propertyName = resource.getString("PropertyName");
        	propertyValue = resource.getString("PropertyValue");
        	columnNames = new String[] { propertyName, propertyValue};
        	} else {
        		// This runs before the try block, so an empty data vector, or a first row with
        		// fewer than two elements, throws out of the constructor instead of being logged.
        		String strPropertyName = ((Vector)data.get(0)).get(1).toString();
        		String[] nameParts = strPropertyName.split(strRegex);
        		columnNames = new String[] { nameParts[0] };

        	   } 
        rowData = (String[][]) null;
        gridBagLayout4 = new GridBagLayout();
        gridBagLayout5 = new GridBagLayout();
        jPanel1 = new JPanel();
        gridBagLayout6 = new GridBagLayout();
        this.dtCreateTime = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lmtNEInfo = null;
        try {
            trcNodName = trcNodName;
            this.dtCreateTime = dtCreateTime;
            propertyVector = data;
            // jbInit must run before pack so the packed size includes the filled table.
            jbInit(resource);
            pack();
            setResizable(false);
            setButtonVisible(2, false);
        } catch (Exception ex) {
            DebugTracer
                    .trace(
                            4,
                            "MonitorPropertyDlg",
                            "public MonitorPropertyDlg(Frame frame, String title, TraceTaskStruct traceTaskStruct, String trcNodName,Date dtCreateTime, TrcModule trcModule, TraceTaskMgr taskMgr)",
                            "Property dailog intialization error:Exception is: ");
            DebugTracer.trace(ex);
        }
    }

    /**
     * resource is only tested for null here; it selects the two-column sortable layout or the
     * single-column disabled one.
     */
    private void jbInit(Object resource) throws Exception {

        propertyPanel.setLayout(gridBagLayout4);
        tablePanel = new JScrollPane();
        getContentPane().setLayout(gridBagLayout5);
        jPanel1.setLayout(gridBagLayout6);
        getContentPane()
                .add(propertyPanel,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                                0, 0));
        // The numeric anchor and fill values are GridBagConstraints.CENTER (10) with BOTH (1) for
        // the scroll pane and HORIZONTAL (2) for jPanel1.
        propertyPanel.add(tablePanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, 10, 1, new Insets(10, 0, 0, 0), 0, 0));
        propertyPanel.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.8, 0.0,
                10, 2, new Insets(8, 15, 0, 15), 0, 0));
        // rowData is null, so the model starts with headers only and the rows come from
        // propertyVector.
        propertyModel = new SortableTableModel(rowData, columnNames);
        propertyModel.addRows(propertyVector);
        // The multi-row tooltip lets a hovered cell show text that spans several lines.
        propertyTable = new ExtendedTable(propertyModel) {
            public JToolTip createToolTip() {
                JToolTip tip = new MultiRowToolTip();
                tip.setComponent(this);
                return tip;
            }
        };

		// String cells use the multi-line renderer, which is why the rows below are made taller
		// for values that contain line breaks.
		propertyTable.setDefaultRenderer(stringClass != null?stringClass:(stringClass = getClassByName("java.lang.String")), new MultiLineCellRenderer());

        int size = propertyVector.size();
        for (int i = 0; i < size; i++) {
        	Vector rowVct = (Vector) propertyVector.get(i);
        	
        	// strVal is read before the split; without a bundle it is replaced by the value part
        	// so the row height counts only the displayed lines.
        	String strVal = rowVct.get(1).toString();
        	// The row vector is changed after addRows: the value part replaces index 1, then the
        	// heading at index 0 is removed, leaving a one-element row; a value without the
        	// separator makes strTmp[1] throw.
        	if (resource == null) {
        	    String[] strTmp = strVal.split(strRegex);
        	    rowVct.set(1, strTmp[1]);
        	    strVal = strTmp[1];
        	    rowVct.remove(0);
        	    propertyVector.set(i, rowVct);
        	}
      
        	// Height is the default row height times the number of non-empty lines; for "a\nb\nc"
        	// it is three times the default, while "" or "\n\n" count 0 and keep the default
        	// height.
        	int iEnterCnt = getEnterCnt(strVal);
            if(0 < iEnterCnt){
   	           propertyTable.setRowHeight(i, 
   	        		   propertyTable.getRowHeight() * iEnterCnt);
	        }
	        else{
	           propertyTable.setRowHeight(i, 
   	        		   propertyTable.getRowHeight());
	                }
        	} 
        tablePanel.getViewport().add(propertyTable, BorderLayout.CENTER);
        propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        propertyTable.setCellEditable(-1, -1, false);
        propertyTable.getTableHeader().setReorderingAllowed(false);
        // Without a bundle the table is disabled, so it has no selection, and no sorting is set
        // up.
        if (resource == null) {
            propertyTable.setEnabled(false);
        } else {
            propertyTable.setSortableClickCount(1);
            for (int i = 0; i < columnNames.length; i++) {
                propertyTable.setColumnSortable(i, true);
                propertyTable.getColumnModel().getColumn(i).setPreferredWidth(
                        225);
            }
            // JTable row heights are set by view row index, so after a header click sorts the
            // rows, each height is recomputed from the value now in column 1.
            propertyTable.getTableHeader().addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent event) {
                        int size = propertyModel.getRowCount();
                        for (int i = 0; i < size; i++) {
                    	    String strVal = (String) propertyModel.getValueAt(i,1);
                    	    int iEnterCnt = getEnterCnt(strVal);
                    	    if(0 < iEnterCnt){
                	           propertyTable.setRowHeight(i, 
                	        		   propertyTable.getRowHeight() * iEnterCnt);
           	                }
	                        else{
	                           propertyTable.setRowHeight(i, 
	                	        		   propertyTable.getRowHeight());
	                        }
                      }
                    } 
              }
           );
        }
    } 

    public void okButton_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Counts the pieces between "\n" characters, skipping empty ones, so "a\n\nb" gives 2; a "\r"
     * stays inside its piece, and a null value makes StringTokenizer throw.
     */
    private int getEnterCnt(String strVal){
    	StringTokenizer st = new StringTokenizer(strVal,"\n");		
        int iEnterCnt = 0;
        while (st.hasMoreTokens()) { 
        	st.nextToken();
        	iEnterCnt ++;
        }
        return iEnterCnt;
    }
    /**
     * Maps a negative value in [-65536, -1] to its unsigned 16-bit form, so -1 becomes 65535 and
     * -65536 becomes 0; any other value, such as -70000, is returned unchanged.
     */
    public static int absShort(int i) {
        return i < 0 && i >= -65536 ? 65536 + i : i;
    }

    /**
     * Same as absShort for 32 bits: values in [-2^32, -1] get 2^32 added, so -1 becomes
     * 4294967295; others pass through unchanged.
     */
    public static long absInteger(long i) {
        return i < 0L && i >= 0xffffffff00000000L ? 0x100000000L + i : i;
    }
    
    /**
     * A missing class is rethrown as the unchecked NoClassDefFoundError, so callers need no try
     * block.
     */
    static Class getClassByName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } 
}
