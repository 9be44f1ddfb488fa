/*
 * Shows a table with one row per monitored subtask and lets the user switch each subtask's chart
 * line on or off and change its color, line type and line width. The constructor registers the
 * view with the GraphicPanel and loads the line icons. The first sendAddTaskNotify builds the
 * combo boxes, table, scroll pane and renderers from the header configuration for that task's
 * monitor type. sendRptDataNotify then appends rows, and every table model change goes through
 * OnClickAttrColumn, which forwards style edits to the GraphicPanel. Nearly every method reads
 * headColumnOrderMap (header key to column index, stored as a decimal string). Start, stop, state,
 * save and delete notifications find a task's rows by looking up each row's TaskIndex cell in the
 * GraphicPanel's subtask-index-to-task-number map.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.RealMonitorMessageDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Panel that acts as a refresh observer of the GraphicPanel: it receives task add, report, state,
 * save and delete notifications and keeps the table rows in step with them.
 */
public class LmtAttributeView extends JPanel implements IRefreshObserver,
		ISetAttribute {
	// GraphicPanel
	protected GraphicPanel graphicPanel;

	// Extended table
	protected ExtendedTable extendedTable;

	/**
	 * Supplies the localized texts for task state, save state and the max-lines message; it is
	 * taken from the GraphicPanel.
	 */
	protected LmtResourceBundle lmtResourceBundle;

	// Table model
	protected SortableTableModel sortableTableModel;

	/**
	 * Eight line type icons; index i holds LineType(i+1).jpg, so index 0 is the default type.
	 */
	protected Object[] lineTypeObjectArray;

	/**
	 * Two line width icons; index i holds LineWidth(i+1).jpg.
	 */
	protected Object[] lineWidthObjectArray;

	/**
	 * Relative folder of the line icons, appended to the version path taken from the GraphicPanel.
	 */
	private static final String STRIMAGEPATH = "style/defaultstyle/conf/graphic/image/";

	// Color , line width and line type Combo BOX
	protected JComboBox colorComboBox;

	/**
	 * Shared editor combo for the LineWidth column; OnClickAttrColumn reads its selected index
	 * after an edit.
	 */
	protected JComboBox lineWidthComboBox;

	/**
	 * Shared editor combo for the LineType column; OnClickAttrColumn reads its selected index
	 * after an edit.
	 */
	protected JComboBox lineTypeComboBox;

	/**
	 * One ColorIcon per GraphicPanel color, in the same order, so index i stands for color i. It
	 * stays null until initializeItemControls runs.
	 */
	protected Object[] colorIcons;

	// Color Cell Editer
	protected DefaultCellEditor colorCellEditor;

	/**
	 * False until the first sendAddTaskNotify has built the table; later calls do not rebuild it.
	 */
	protected boolean isCreate;

	// Common table head
	protected String[] strColumnNameArray;

	/**
	 * Values are column indexes as strings, e.g. "0" for the key at position 0; readers turn them
	 * back with Integer.parseInt.
	 */
	protected HashMap headColumnOrderMap; // <key,column order>

	/**
	 * Display names of the header keys for the current monitor type.
	 */
	protected HashMap columnHeadNameMap; // <key,column name>

	/**
	 * Maps report field keys to header keys; addReportParaColumnInfo walks it in sorted key order.
	 */
	protected HashMap rptColumnHeadMap; // <indexofarray,column name>

	/**
	 * Base path put in front of STRIMAGEPATH when the icon files are loaded.
	 */
	protected String strVersionPath;

	/**
	 * Pixel padding added to every measured text width: 25 for zh_CN, otherwise 10. It is set in
	 * setMultiColumnWidth.
	 */
	protected int iLocaleWidth;

	/**
	 * Constructor
	 * 
	 * @param graphicPanel
	 */
	public LmtAttributeView(GraphicPanel graphicPanel) {
		// Registers this view with the GraphicPanel so the panel can send it notifications and
		// call back into it.
		this.graphicPanel = graphicPanel;
		this.graphicPanel.registPanels(this);
		this.graphicPanel.setLmtAttributeView(this);
		// Stays 0 until setMultiColumnWidth picks the locale padding.
		iLocaleWidth = 0;

		extendedTable = null;
		sortableTableModel = null;
		colorIcons = null;

		// The bundle and version path must be read before the icon loops below, which build file
		// paths from the version path.
		lmtResourceBundle = graphicPanel.getLmtResourceBoundle();
		strVersionPath = graphicPanel.getVersionPath();

		// Init linetype array
		lineTypeObjectArray = new Object[8];

		// Builds paths such as versionPath + STRIMAGEPATH + "LineType3.jpg" for i = 2, so array
		// index and file number differ by one.
		for (int i = 0; i < 8; i++) {
			String strIconFile = strVersionPath
				+ STRIMAGEPATH
				+ "LineType"
				+ String.valueOf(i + 1) + ".jpg";
			ImageIcon lineTypeIcon = new ImageIcon(strIconFile);
			lineTypeObjectArray[i] = lineTypeIcon;
		}

		// Init line width array
		lineWidthObjectArray = new Object[2];

		// Same scheme as the line type loop, for LineWidth1.jpg and LineWidth2.jpg.
		for (int i = 0; i < 2; i++) {
			String strIconFile = strVersionPath
				+ STRIMAGEPATH
				+ "LineWidth"
				+ String.valueOf(i + 1) + ".jpg";
			ImageIcon lineWidthIcon = new ImageIcon(strIconFile);
			lineWidthObjectArray[i] = lineWidthIcon;
		}

		// Color cell editor is created with the item controls
		colorCellEditor = null;

		// Set layout manager
		setLayout(new BorderLayout());
		// The header state stays empty until the first task arrives. headColumnOrderMap is created
		// once here and filled in initializeExtendedTable.
		strColumnNameArray = null;
		headColumnOrderMap = new HashMap();
		columnHeadNameMap = null;
		rptColumnHeadMap = null;
		isCreate = false;
	}

	/**
	 * Initialize data tabel view
	 */
	protected void initializeExtendedTable(Task task) {
		// Builds the column headers for the task's monitor type, records each header key's column
		// index, creates the table and model, and hooks the model listener.
		int i;
		String strHeadKeyArry[], tempHeadKeyArry[];
		String strColumnNameKey;

		// Get common column head
		HashMap attrHeadKeyArryMap = graphicPanel.getGraphicInfoReader()
			.getAttrViewHeadKeyArryMap();
		// Header keys in column order for this monitor type; the table's column set comes from
		// this array.
		tempHeadKeyArry = (String[]) attrHeadKeyArryMap.get(task
			.getMonitorTypeID());
		// Counts the keys marked "_NoAttriView" so the kept array can be sized exactly.
		int iNeedDel = 0;
		for (int t = 0; t < tempHeadKeyArry.length; t++){
			if (tempHeadKeyArry[t].indexOf("_NoAttriView") != -1){
				iNeedDel++;
			}
		}
		// Copies only the unmarked keys and closes the gaps: {A, B_NoAttriView, C} gives iNeedDel
		// = 1 and the array {A, C}, because s advances only on a kept key.
		strHeadKeyArry = new String[tempHeadKeyArry.length - iNeedDel];
		for (int k = 0, s = 0; k < tempHeadKeyArry.length; k++){
			if (tempHeadKeyArry[k].indexOf("_NoAttriView") == -1){
				strHeadKeyArry[s++] = tempHeadKeyArry[k];
			}
		}

		// Per monitor type this map holds sub-maps such as "TableHeadName", "TableHeadName_1" and
		// "ReportHead".
		HashMap allAttrColumnHeadMap = graphicPanel.getGraphicInfoReader()
				.getAttrViewHeadMap();
		// Get common column head name and report column head name
		HashMap wholeHeadMap = (HashMap) allAttrColumnHeadMap.get(task
			.getMonitorTypeID());
		// IUBPacketSpeed
		if (task.getMonitorTypeID().equals("8_IUBPacketSpeed")) {
			// For this monitor type the task parameter SubMonitorType chooses the header set.
			HashMap taskParaMap = task.getTaskParaMap();
			String strDetect = (String) taskParaMap.get("SubMonitorType");
			
			// With SubMonitorType "2" both the names and the key array come from the alternate
			// configuration. This replaces the filtered array, so the "_NoAttriView" filtering
			// does not apply here.
			if (strDetect.equals("2")) {
				columnHeadNameMap = (HashMap) wholeHeadMap
					.get("TableHeadName_1");
				strHeadKeyArry = (String[]) graphicPanel.getGraphicInfoReader()
					.getExtendHeadArray().get("8_IUBPacketSpeed");
			} else {
				// Any other SubMonitorType value uses the normal header names and the filtered
				// keys.
				columnHeadNameMap = (HashMap) wholeHeadMap.get("TableHeadName");
			}
		} else {
			// The name map must contain every key that should have a visible header.
			columnHeadNameMap = (HashMap) wholeHeadMap.get("TableHeadName");
		}
		// get rpt column head order array
		rptColumnHeadMap = (HashMap) wholeHeadMap.get("ReportHead");
		
		// Set common column head
		int iColumnCount = strHeadKeyArry.length;
		// Array index equals model column index for every array built in this class.
		strColumnNameArray = new String[iColumnCount];
		for (i = 0; i < iColumnCount; i++) {
			// common head order
			strColumnNameKey = strHeadKeyArry[i];
			// Records the column index of each key, e.g. "TaskIndex" at position 0 is stored as
			// "0". All later lookups of key columns depend on this.
			headColumnOrderMap.put(strColumnNameKey, String.valueOf(i));

			String strColumnName = (String) columnHeadNameMap
				.get(strColumnNameKey);
			// A key with no configured name leaves its header entry null.
			if (null != strColumnName) {
				strColumnNameArray[i] = strColumnName;
			}
		}

		// The model starts with zero rows; rows come only from sendRptDataNotify.
		sortableTableModel = new SortableTableModel(strColumnNameArray, 0);
		// Create ExtendedTable with its model
		extendedTable = new ExtendedTable(sortableTableModel);
		
		// Set ExtendedTable config property to false
		extendedTable.setShowConfig(false);

		// Set auto resize mode
		extendedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Set reordering allowed to false
		extendedTable.getTableHeader().setReorderingAllowed(false);

		// Set column width
		setMultiColumnWidth();

		// Add table model listener
		sortableTableModel.addTableModelListener(new TableModelListener() {
			// Every model change arrives here, including rows added and cells set by this class. A
			// row insert reports TableModelEvent.ALL_COLUMNS (-1) as its column, which matches no
			// configured column, so only single-cell edits reach a handler.
			public void tableChanged(TableModelEvent e) {
				int iSelectRow = e.getFirstRow();
				int iSelectColumn = e.getColumn();
				OnClickAttrColumn(iSelectRow, iSelectColumn);
			}
		});
	}

	/**
	 * Set column width
	 */
	private void setMultiColumnWidth() {
		// Sizes each column to its header text and fixes the widths of the four line style
		// columns.
		try {
			String strLocale = getLocale().toString();
			if (strLocale == "zh_CN" || strLocale.equals("zh_CN"))
			{
				// Example: a header 60 pixels wide gets a preferred width of 85 in zh_CN and 70 in
				// other locales.
				iLocaleWidth = 25;
			} else
			{
				iLocaleWidth = 10;
			}

			// Get font and column model
			FontMetrics fontMetric = extendedTable.getFontMetrics(extendedTable
				.getFont());
			// Right after the table is built, model and column model indexes are the same, so
			// index i addresses column i here.
			TableColumnModel columnModel = extendedTable.getColumnModel();

			for (int i = 0; i < strColumnNameArray.length; i++) {
				int width = fontMetric.stringWidth(strColumnNameArray[i])
					+ iLocaleWidth;
				columnModel.getColumn(i).setPreferredWidth(width);
			}
			// Set some column size, not resiable.
			String strheadColumnOrderMap = (String) headColumnOrderMap
				.get("ShowLine");
			if (null != strheadColumnOrderMap
				&& !strheadColumnOrderMap.equals("")) {
				int iShowLineOrder = Integer.parseInt(strheadColumnOrderMap);
				columnModel.getColumn(iShowLineOrder).setResizable(false);
			} else {
				// A missing style column is only traced; the remaining style columns are still
				// handled.
				DebugTracer
					.trace(2, "RealMonitor",
						"LmtAttributeView.setColumnWidth()",
						"The value of key ShowLine in hashmap is null!");
			}

			strheadColumnOrderMap = (String) headColumnOrderMap.get("LineColor");
			if (null != strheadColumnOrderMap
				&& !strheadColumnOrderMap.equals("")) {
				int iLineColorOrder = Integer.parseInt(strheadColumnOrderMap);
				columnModel.getColumn(iLineColorOrder).setResizable(false);
			} else {
				DebugTracer
					.trace(2, "RealMonitor",
						"LmtAttributeView.setColumnWidth()",
						"The value of key LineColor in hashmap is null!");
			}
			strheadColumnOrderMap = (String) headColumnOrderMap.get("LineType");
			if (null != strheadColumnOrderMap
				&& !strheadColumnOrderMap.equals("")) {
				int iLineTypeOrder = Integer.parseInt(strheadColumnOrderMap);
				columnModel.getColumn(iLineTypeOrder).setResizable(false);
			} else {
				DebugTracer
					.trace(2, "RealMonitor",
						"LmtAttributeView.setColumnWidth()",
						"The value of key LineType in hashmap is null!");
			}
			strheadColumnOrderMap = (String) headColumnOrderMap.get("LineWidth");
			if (null != strheadColumnOrderMap
				&& !strheadColumnOrderMap.equals("")) {
				int iLineWidthOrder = Integer.parseInt(strheadColumnOrderMap);
				columnModel.getColumn(iLineWidthOrder).setResizable(false);
			} else {
				DebugTracer
					.trace(2, "RealMonitor",
						"LmtAttributeView.setColumnWidth()",
						"The value of key LineWidth in hashmap is null!");
			}
		} catch (Exception e) {
			// Any exception, e.g. a non-numeric column index, skips the remaining sizing steps and
			// is only traced.
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"RealMonitor", "LmtAttributeView.setColumnWidth()",
					"Set Attribute view column width fail.");
			e.printStackTrace();
		}
	}

	/**
	 * Reset column width
	 * 
	 * @param strColumnValueArry
	 */
	protected void resetMultiColumnWidth(Object[] strColumnValueArry) {
		// Widens columns so that a new row's values fit; widths only grow, never shrink.
		try {
			// Get font and column model
			FontMetrics fontMetric = extendedTable.getFontMetrics(extendedTable
				.getFont());
			TableColumnModel columnModel = extendedTable.getColumnModel();
			// -1 marks a style column that is not configured; it never equals a loop index, which
			// starts at 0.
			int iShowLineOrder = -1;
			int iLineColorOrder = -1;
			int iLineTypeOrder = -1;
			int iLineWidthOrder = -1;

			// Do not reset these columns.

			String strheadColumnOrderMap = (String) headColumnOrderMap
				.get("ShowLine");
			if (null != strheadColumnOrderMap
				&& !strheadColumnOrderMap.equals("")) {
				iShowLineOrder = Integer.parseInt(strheadColumnOrderMap);
			}
			strheadColumnOrderMap = (String) headColumnOrderMap.get("LineColor");
			if (null != strheadColumnOrderMap
				&& !strheadColumnOrderMap.equals("")) {
				iLineColorOrder = Integer.parseInt(strheadColumnOrderMap);
			}
			strheadColumnOrderMap = (String) headColumnOrderMap.get("LineType");
			if (null != strheadColumnOrderMap
				&& !strheadColumnOrderMap.equals("")) {
				iLineTypeOrder = Integer.parseInt(strheadColumnOrderMap);
			}
			strheadColumnOrderMap = (String) headColumnOrderMap.get("LineWidth");
			if (null != strheadColumnOrderMap
				&& !strheadColumnOrderMap.equals("")) {
				iLineWidthOrder = Integer.parseInt(strheadColumnOrderMap);
			}

			// strColumnValueArry is indexed by model column, so each index is mapped to a shown
			// column before its width is read.
			for (int i = 0; i < strColumnValueArry.length; i++) {
				// the shown column of model column i (a hidden column has none)
				int iViewColumn = extendedTable.convertColumnIndexToView(i);
				// The style columns are skipped because their cells hold a Boolean or an icon, and
				// the String cast below would throw on them.
				if (iShowLineOrder != i && iLineColorOrder != i
					&& iLineTypeOrder != i && iLineWidthOrder != i && -1 != iViewColumn) {
					int iCurrWidth = columnModel.getColumn(iViewColumn)
						.getPreferredWidth();
					// Null cells, e.g. columns that no filler wrote, leave the width as it is.
					if (null != strColumnValueArry[i]) {
						int iNewWidth = fontMetric
							.stringWidth((String) strColumnValueArry[i])
							+ iLocaleWidth;
						// Example: current width 80 and a value 100 pixels wide plus padding 10
						// gives 110, so the width becomes 110; a value 50 pixels wide gives 60 and
						// leaves it at 80.
						if (iCurrWidth < iNewWidth) {
							columnModel.getColumn(iViewColumn)
								.setPreferredWidth(iNewWidth);
						}

					}
				}
			}
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"RealMonitor",
					"LmtAttributeView.resetColumnWidth()",
					"Set Attribute view column width fail.");
			e.printStackTrace();
		}
	}

	/**
	 * Single-column form of resetMultiColumnWidth, used after a state or save text changes in
	 * place.
	 */
	private void resetColumnWidth(int iColumnIndex, String strColumnValue) {
		try {
			// Get font and column model
			FontMetrics fontMetric = extendedTable.getFontMetrics(extendedTable
				.getFont());
			TableColumnModel columnModel = extendedTable.getColumnModel();
			// the shown column of the model column (a hidden column has none)
			int iViewColumn = extendedTable.convertColumnIndexToView(iColumnIndex);
			// A hidden column has no shown index to resize.
			if (-1 == iViewColumn) {
				return;
			}
			int iCurrWidth = columnModel.getColumn(iViewColumn)
				.getPreferredWidth();
			int iNewWidth = fontMetric.stringWidth(strColumnValue)
				+ iLocaleWidth;
			if (iCurrWidth < iNewWidth) {
				columnModel.getColumn(iViewColumn).setPreferredWidth(
					iNewWidth);
			}
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"RealMonitor",
					"LmtAttributeView.resetColumnWidth()",
					"Set Attribute view column width fail.");
			e.printStackTrace();
		}
	}

	/**
	 * Do something when click column
	 * 
	 * @param iSelectRow
	 * @param iSelectColumn
	 */
	private void OnClickAttrColumn(int iSelectRow, int iSelectColumn) {
		// Decides which handler an edited cell belongs to by comparing the event's column with the
		// configured style column indexes.
		String strShowLine = (String) headColumnOrderMap.get("ShowLine");
		String strLineColor = (String) headColumnOrderMap.get("LineColor");
		String strLineType = (String) headColumnOrderMap.get("LineType");
		String strLineWidth = (String) headColumnOrderMap.get("LineWidth");
		// Without a ShowLine column no edit is handled.
		if (null == strShowLine || strShowLine.equals("")) {
			return;
		}
		// If any one of the color, type or width columns is configured, every branch below parses
		// its index.
		if ((null != strLineColor && !strLineColor.equals(""))
				|| (null != strLineType && !strLineType.equals(""))
				|| (null != strLineWidth && !strLineWidth.equals(""))) {
			// A checkbox edit reads the new Boolean back from the table and switches the line on
			// or off.
			if (iSelectColumn == Integer.parseInt(strShowLine)) {
				boolean isCheckBox = ((Boolean) extendedTable.getValueAt(
					iSelectRow, iSelectColumn)).booleanValue();
				onClickLineShowCheckBox(iSelectRow, iSelectColumn, isCheckBox);
			} else if (iSelectColumn == Integer.parseInt(strLineColor)) {
				// The cell edit came from colorComboBox, which is this column's editor, so its
				// selected index is the color just picked.
				int iColorIndex = colorComboBox.getSelectedIndex();
				onClickLineColorComboBox(iSelectRow, iColorIndex);
			} else if (iSelectColumn == Integer.parseInt(strLineType)) {
				// iTypeIndex is from 1 ~ n
				int iTypeIndex = lineTypeComboBox.getSelectedIndex() + 1;
				// Example: picking the second type icon gives index 1 here, so type 2 is sent to
				// the GraphicPanel.
				onClickLineTypeComboBox(iSelectRow, iTypeIndex);
			} else if (iSelectColumn == Integer.parseInt(strLineWidth)) {
				// iWidthIndex is from 1 ~ n
				int iWidthIndex = lineWidthComboBox.getSelectedIndex() + 1;
				onClickLineWidthComboBox(iSelectRow, iWidthIndex);
			}
		} else {
			// With no other style column configured, only the ShowLine column is acted on.
			if (iSelectColumn == Integer.parseInt(strShowLine)) {
				boolean isCheckBox = ((Boolean) extendedTable.getValueAt(
					iSelectRow, iSelectColumn)).booleanValue();
				onClickLineShowCheckBox(iSelectRow, iSelectColumn, isCheckBox);
			}
		}
	}

	/**
	 * called when click checkbox
	 * 
	 * @param iSelectRow
	 * @param iSelectColumn
	 * @param isCheckBoxValue
	 */
	private void onClickLineShowCheckBox(int iSelectRow, int iSelectColumn,
			boolean isCheckBoxValue) {
		// Sends the show/hide choice for one row's subtask to the GraphicPanel, unless turning it
		// on would exceed the chart's line limit.
		if (iSelectRow == -1)
			return;
		// The TaskIndex cell holds the subtask index string that the GraphicPanel methods take as
		// their key.
		int iTaskIndexOrder = Integer.parseInt((String) headColumnOrderMap
			.get("TaskIndex"));
		String strTaskIndex = (String) sortableTableModel.getValueAt(iSelectRow,
			iTaskIndexOrder);
		// Only turning a line on is refused at the limit; turning it off always goes through.
		if (isCheckBoxValue && graphicPanel.getIsUptoMaxLines()) {
			// Show up to max lines in chart dialog
			RealMonitorMessageDlg.showMessageDialog(this, lmtResourceBundle
				.getString("STR_MaxLineShowInChart"));
			// Resetting the cell fires the model listener again with false, which runs this method
			// with a false value and passes setShowLine(false) on to the GraphicPanel.
			extendedTable.setValueAt(false, iSelectRow, iSelectColumn);
			return;
		}
		graphicPanel.setShowLine(strTaskIndex, isCheckBoxValue);

		// Set show data
		if (graphicPanel.getIsBakeUpData()) {
			// Shown data is changed as well only when the GraphicPanel reports backed-up data.
			graphicPanel.setShowData(strTaskIndex, isCheckBoxValue);
		}
	}

	/**
	 * Do something when color is selected
	 * 
	 * @param iSelectRow
	 * @param iColorIndex
	 */
	private void onClickLineColorComboBox(int iSelectRow, int iColorIndex) {
		// -1 means no row or no combo item is selected, so there is nothing to apply.
		if (iSelectRow == -1 || iColorIndex == -1)
			return;
		int iTaskIndexOrder = Integer.parseInt((String) headColumnOrderMap
			.get("TaskIndex"));
		String strTaskIndex = (String) sortableTableModel.getValueAt(iSelectRow,
			iTaskIndexOrder);
		// colorComboBox item i was built from graphicPanel.getColorArray()[i], so this passes back
		// one of the panel's own colors.
		ColorIcon colorIcon = (ColorIcon) colorComboBox.getItemAt(iColorIndex);
		Color newColor = colorIcon.getColor();
		graphicPanel.setLineChartColor(strTaskIndex, newColor);
	}

	/**
	 * Do something when line type is selected
	 * 
	 * @param iSelectRow
	 * @param iTypeIndex
	 */
	private void onClickLineTypeComboBox(int iSelectRow, int iTypeIndex) {
		// iTypeIndex arrives 1-based from OnClickAttrColumn and goes to the GraphicPanel
		// unchanged.
		if (iSelectRow == -1)
			return;
		int iTaskIndexOrder = Integer.parseInt((String) headColumnOrderMap
			.get("TaskIndex"));
		String strTaskIndex = (String) sortableTableModel.getValueAt(iSelectRow,
			iTaskIndexOrder);
		graphicPanel.setLineType(strTaskIndex, iTypeIndex);
	}

	/**
	 * Do something when line width is selected
	 * 
	 * @param iSelectRow
	 * @param iWidthIndex
	 */
	private void onClickLineWidthComboBox(int iSelectRow, int iWidthIndex) {
		// iWidthIndex arrives 1-based from OnClickAttrColumn and goes to the GraphicPanel
		// unchanged.
		if (iSelectRow == -1)
			return;
		int iTaskIndexOrder = Integer.parseInt((String) headColumnOrderMap
			.get("TaskIndex"));
		String strTaskIndex = (String) sortableTableModel.getValueAt(iSelectRow,
			iTaskIndexOrder);
		graphicPanel.setLineWidth(strTaskIndex, iWidthIndex);
	}

	/**
	 * get color icon via subtask index
	 * 
	 * @param strSubTaskIndex
	 * @return
	 */
	public ColorIcon getChartColorIcon(String strSubTaskIndex) {
		// Returns the ColorIcon object held in colorIcons, so the cell value is the same object as
		// a colorComboBox item. It needs initializeItemControls to have run, because colorIcons is
		// null before that.
		int iColorIconIndex = graphicPanel.getColorIndex(strSubTaskIndex);
		return (ColorIcon) colorIcons[iColorIconIndex];
	}

	/**
	 * get line type
	 * 
	 * @param iIcon
	 * @return
	 */
	public ImageIcon getTypeIcon(int iIcon) {
		// Takes a 0-based index: getTypeIcon(0) is LineType1.jpg, one less than the type number
		// sent to the GraphicPanel.
		return (ImageIcon) lineTypeObjectArray[iIcon];
	}

	/**
	 * get line width
	 * 
	 * @param iIcon
	 * @return
	 */
	public ImageIcon getWidthIcon(int iIcon) {
		// Takes a 0-based index: getWidthIcon(0) is LineWidth1.jpg.
		return (ImageIcon) lineWidthObjectArray[iIcon];
	}

	/**
	 * Initialize color , line type and line width
	 */
	protected void initializeItemControls() {
		// Set up color Combo Box
		Color chartColorArray[] = graphicPanel.getColorArray();
		// One icon per chart color, kept in the same order so combo indexes match color indexes.
		colorIcons = new Object[chartColorArray.length];
		for (int i = 0; i < chartColorArray.length; i++) {
			colorIcons[i] = (Object) new ColorIcon(chartColorArray[i]);
		}
		// The type and width combos show the same icon objects that the table cells hold.
		colorComboBox = new JComboBox(colorIcons);
		lineWidthComboBox = new JComboBox(lineWidthObjectArray);
		lineTypeComboBox = new JComboBox(lineTypeObjectArray);
		colorComboBox.setRenderer(new ColorComboBoxRenderer());
		lineWidthComboBox.setRenderer(new LineWidthComboBoxRenderer());
		lineTypeComboBox.setRenderer(new LineTypeComboBoxRenderer());
		// Only the color editor is stored in a field; setTableRender builds the type and width
		// editors around the combos. This method must therefore run before setTableRender.
		colorCellEditor = new DefaultCellEditor(colorComboBox);
	}

	/**
	 * Create a ScrollPane for extended Table
	 */
	protected void initializeScrollPane() {
		// Create ScrollPane
		JScrollPane jScrollPane = new JScrollPane(extendedTable);
		// The table is placed in the center of the BorderLayout set in the constructor.
		add(jScrollPane, BorderLayout.CENTER);
		// Space starts editing the focused cell, so the checkbox and combo columns can be used
		// from the keyboard.
		extendedTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (KeyEvent.VK_SPACE == e.getKeyCode()) {
					processSpaceEvent(extendedTable);
				}
			}
		});
	}

	/**
	 * Do something when space key is pressed
	 * 
	 * @param extendedTable
	 */
	protected void processSpaceEvent(ExtendedTable extendedTable) {
		// Row from the row selection; column from the lowest selected index in the column
		// selection.
		int row = extendedTable.getSelectedRow();
		try {
			int column = extendedTable.getColumnModel().getSelectionModel()
				.getMinSelectionIndex();
			// Nothing is edited unless both a row and a column are selected.
			if (-1 == row || -1 == column) {
				return;
			}
			// Opening the editor and then focusing its component lets the next key go straight to
			// the checkbox or combo.
			extendedTable.editCellAt(row, column);
			Component currentEditor = extendedTable.getEditorComponent();
			if (null != currentEditor) {
				currentEditor.requestFocus();
			}
		} catch (Exception ex) {
			// Failures are traced and not thrown back to the key handler.
			DebugTracer.trace(ex);
		}
	}

	/**
	 * Implements interface
	 */
	public void setPopupMenuEnable(boolean isEnable) {

	}

	/**
	 * Implements interface
	 */
	public void setPopupMenu(JPopupMenu pMenu) {
	}

	/**
	 * Implements interface Create table columns
	 * 
	 * @param task
	 */
	public void sendAddTaskNotify(Task task) {
		// Only the first task builds the view, so the columns follow that task's monitor type. The
		// order matters: setTableRender needs the combos from initializeItemControls and the table
		// from initializeExtendedTable.
		if (!isCreate) {
			initializeItemControls();
			initializeExtendedTable(task);
			initializeScrollPane();
			setTableRender();
			isCreate = true;
		}
	}

	/**
	 * Implements interface
	 */
	public void sendRptDataNotify(HashMap dataMap) {
		// Adds one row for each eligible subtask of the task named by the report.
		if (null == dataMap) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"RealMonitor", "LmtAttributeView.sendRptDataNotify()",
					"dataMap is null.");
			return;
		}

		int iTaskNo = 0;
		// "TASKNO" holds the task number as a decimal string.
		iTaskNo = Integer.parseInt((String) dataMap.get("TASKNO"));
		Task task = graphicPanel.getTask(iTaskNo);
		if (null == task) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"RealMonitor", "LmtAttributeView.sendRptDataNotify()",
					"task is null.");
			return;
		}

		// Get report task parameter hashmap.
		HashMap settingParaInfoMap = task.getTaskParaMap();

		// Rows are added only while the task state is 0 or 1; any other state adds nothing.
		int iSubTaskFlag = 1;
		if (task.getTaskStates() == 0
				|| task.getTaskStates() == 1) {

			for (int i = 0; i < task.getSubTaskVec().size(); i++) {
				SubTask tempSubTask = (SubTask) task.getSubTaskVec()
					.elementAt(i);
				// Only subtasks in state 0 get a row in this pass.
				if (tempSubTask.getSubTaskState() == 0) {
					String strSubTaskWholeIndex = tempSubTask
						.getSubTaskIndexString();
					// The subtask type decides below which style cells are filled and editable.
					iSubTaskFlag = tempSubTask.getSubTaskType();
					// Subtasks of type 10 get no row.
					if (iSubTaskFlag != 10) {
						// Cells that no filler writes stay null. The fillers run in this order, so
						// a later one overwrites an earlier one at the same column.
						Object[] columnDataValueArray = new Object[strColumnNameArray.length];

						// Add data of public response message
						addCommonColumnInfo(columnDataValueArray,
							strSubTaskWholeIndex, iSubTaskFlag);

						// Add data of task setting parameter
						addSettingParaColumnInfo(columnDataValueArray,
							settingParaInfoMap);

						// Add data of save state
						addSaveSataeColumnInfo(columnDataValueArray, task
							.getIsSave());

						// "DATASTR" is the comma-separated report value string that
						// addReportParaColumnInfo splits.
						String strRptParaValue = (String) tempSubTask
							.getRptDataMap().get("DATASTR");

						// Add data of report parameter
						addReportParaColumnInfo(columnDataValueArray,
							strRptParaValue);

						// Adds a row to SortableTableModel.
						sortableTableModel.addRow(columnDataValueArray);

						// Reset column width.
						resetMultiColumnWidth(columnDataValueArray);

						// Clear selection.
						extendedTable.clearSelection();

						// Return sum of all rows in the data model.
						int iRow = sortableTableModel.getRowCount();
						// addRow puts the new row at the end, so row iRow - 1 is the one just
						// added.
						if (0 != iRow) {
							// Example: type 255 locks the show and color cells; type 3 makes show,
							// color, type and width editable; type 5 makes show and color editable
							// and locks type and width.
							if (255 == iSubTaskFlag) {
								setShowLineColumnState((iRow - 1), false);
								setLineColorColumnState((iRow - 1), false);

							} else {
								setShowLineColumnState((iRow - 1), true);
								setLineColorColumnState((iRow - 1), true);
							}
							if ((1 == iSubTaskFlag) || (3 == iSubTaskFlag)) {
								setLineTypeColumnState((iRow - 1), true);
								setLineWidthColumnState((iRow - 1), true);
							} else{
							setLineTypeColumnState((iRow - 1), false);
							setLineWidthColumnState((iRow - 1), false);
							}
						}

						// Repaints so that the new row and its widened columns appear at once.
						repaint();
					}
				}
			}
		}

	}

	/**
	 * Implements interface
	 */
	public void sendDelTaskNotify(int iTaskNo) {
		// Removes every row whose subtask maps to this task number; nothing happens for an unknown
		// task.
		Task task = graphicPanel.getTask(iTaskNo);
		if (task != null) {
			int iRowCount = sortableTableModel.getRowCount() - 1;
			int iTaskIndexOrder = Integer.parseInt((String) headColumnOrderMap
				.get("TaskIndex"));
			String strWholeTaskIndex = "";
			String strTempTaskNo = "";
			int iTempTaskNo;
			// Goes from the last row upward, so removing row i does not shift the rows still to be
			// visited.
			for (int i = iRowCount; i >= 0; --i) {
				strWholeTaskIndex = (String) sortableTableModel.getValueAt(i,
					iTaskIndexOrder);
				// Every row's index must be in this map, because Integer.parseInt(null) throws
				// NumberFormatException.
				strTempTaskNo = (String) graphicPanel.getSubTaskIndexTaskNoMap()
					.get(strWholeTaskIndex);
				iTempTaskNo = Integer.parseInt(strTempTaskNo);
				if (iTaskNo == iTempTaskNo) {
					extendedTable.removeSelectRow(i);
				}
			}
		}
	}

	/**
	 * Set start attribute view state
	 * 
	 * @param iTaskNo
	 */
	public void sendStartTaskNotify(int iTaskNo) {
		// Writes the localized "run" text into the state cell of every row of this task.
		setTaskState(iTaskNo, lmtResourceBundle
			.getString("STR_TaskStateRun"));
	}

	/**
	 * Set stop attribute view state
	 * 
	 * @param iTaskNo
	 */
	public void sendStopTaskNotify(int iTaskNo) {
		// Writes the localized "stop" text into the state cell of every row of this task.
		setTaskState(iTaskNo, lmtResourceBundle
			.getString("STR_TaskStateStop"));
	}

	public void sendTaskStatesNotify(int iTaskNo, byte byTaskStatesIndex) {
		// The GraphicPanel turns the state code into display text, which is then written to all of
		// the task's rows.
		String strTaskState = graphicPanel.getTaskStateString(byTaskStatesIndex);
		setTaskState(iTaskNo, strTaskState);
	}

	/**
	 * Save Task state
	 * 
	 * @param iTaskNo
	 */
	public void sendChangTaskSaveNotify(int iTaskNo) {
		// Rewrites the save state cell of the task's rows from the task's current save flag.
		setTaskSaveStatus(iTaskNo);
	}

	/**
	 * Set table content renderer
	 */
	protected void setTableRender() {
		// Centeralign
		CenterCellRenderer cellRenderer = new CenterCellRenderer();
		// Every column first gets the centered text renderer; the style columns are then
		// overridden below.
		int iColCount = extendedTable.getColumnCount();
		int i;

		for (i = 0; i < iColCount; i++) {
			extendedTable.setColumnRenderer(i, cellRenderer);
		}

		String strShowLine = (String) headColumnOrderMap.get("ShowLine");
		String strLineColor = (String) headColumnOrderMap.get("LineColor");
		String strLineType = (String) headColumnOrderMap.get("LineType");
		String strLineWidth = (String) headColumnOrderMap.get("LineWidth");

		int iShowLineOrder, iLineColorOrder, iLineTypeOrder, iLineWidthOrder;

		// Set renderers and editors of the line style columns.
		if (null != strShowLine) {
			iShowLineOrder = Integer.parseInt(strShowLine);
			extendedTable.setColumnRenderer(iShowLineOrder,
				new CheckBoxCellRenderer());
			// The editor gets its own checkbox, separate from the one inside CheckBoxCellRenderer.
			JCheckBox showLineCheckBox = new JCheckBox();
			showLineCheckBox.setHorizontalAlignment(JLabel.CENTER);
			extendedTable.setColumnEditor(iShowLineOrder, new DefaultCellEditor(
				showLineCheckBox));
		}
		if (null != strLineColor) {
			iLineColorOrder = Integer.parseInt(strLineColor);
			extendedTable.setColumnRenderer(iLineColorOrder,
				new ColorIconCellRenderer());
			// The color editor wraps colorComboBox, the combo that OnClickAttrColumn reads after a
			// color edit.
			extendedTable.setColumnEditor(iLineColorOrder, colorCellEditor);
		}
		if (null != strLineType) {
			iLineTypeOrder = Integer.parseInt(strLineType);
			extendedTable.setColumnRenderer(iLineTypeOrder,
				new LineIconCellRenderer());
			// Wraps the shared lineTypeComboBox so that its selected index reflects the user's
			// pick.
			extendedTable.setColumnEditor(iLineTypeOrder, new DefaultCellEditor(
				lineTypeComboBox));
		}
		if (null != strLineWidth) {
			iLineWidthOrder = Integer.parseInt(strLineWidth);
			extendedTable.setColumnRenderer(iLineWidthOrder,
				new LineIconCellRenderer());
			extendedTable.setColumnEditor(iLineWidthOrder, new DefaultCellEditor(
				lineWidthComboBox));
		}
	}

	/**
	 * Passes the row's editability for the ShowLine cell to the model; nothing happens if that
	 * column is not configured.
	 */
	protected void setShowLineColumnState(int iRow, boolean isEnable) {
		String strheadColumnOrderMap = (String) headColumnOrderMap
			.get("ShowLine");
		if (null != strheadColumnOrderMap
			&& !strheadColumnOrderMap.equals("")) {
			int iShowLineOrder = Integer.parseInt(strheadColumnOrderMap);
			sortableTableModel.setCellEditable(iRow, iShowLineOrder, isEnable);
		}
	}

	/**
	 * Bar display hides the LineType and LineWidth columns; otherwise every column is shown. Both
	 * keys must be present in bar mode, because parseInt(null) throws.
	 */
	public void setLineStyleVisible(boolean bShowBar) {
		boolean[] columnsShowingAble = new boolean[strColumnNameArray.length];
		Arrays.fill(columnsShowingAble, true);

		if (bShowBar) {
			int iShowLineOrder = Integer.parseInt((String) headColumnOrderMap
				.get("LineType"));
			// Example: six columns with LineType "3" and LineWidth "4" give {true, true, true,
			// false, false, true}.
			columnsShowingAble[iShowLineOrder] = false;
			iShowLineOrder = Integer.parseInt((String) headColumnOrderMap
				.get("LineWidth"));
			columnsShowingAble[iShowLineOrder] = false;
		} 

		extendedTable.setColumnShowingEnable(columnsShowingAble);
	}

	/**
	 * Same as setShowLineColumnState, for the LineColor cell.
	 */
	protected void setLineColorColumnState(int iRow, boolean isEnable) {
		String strheadColumnOrderMap = (String) headColumnOrderMap
			.get("LineColor");
		if (null != strheadColumnOrderMap
			&& !strheadColumnOrderMap.equals("")) {
			int iLineColorOrder = Integer.parseInt(strheadColumnOrderMap);
			sortableTableModel.setCellEditable(iRow, iLineColorOrder, isEnable);
		}
	}

	/**
	 * Same as setShowLineColumnState, for the LineType cell.
	 */
	public void setLineTypeColumnState(int iRow, boolean isEnable) {
		String strheadColumnOrderMap = (String) headColumnOrderMap
			.get("LineType");
		if (null != strheadColumnOrderMap
			&& !strheadColumnOrderMap.equals("")) {
			int iLineTypeOrder = Integer.parseInt(strheadColumnOrderMap);
			sortableTableModel.setCellEditable(iRow, iLineTypeOrder, isEnable);
		}
	}

	/**
	 * Same as setShowLineColumnState, for the LineWidth cell.
	 */
	protected void setLineWidthColumnState(int iRow, boolean isEnable) {
		String strheadColumnOrderMap = (String) headColumnOrderMap
			.get("LineWidth");
		if (null != strheadColumnOrderMap
			&& !strheadColumnOrderMap.equals("")) {
			int iLineWidthOrder = Integer.parseInt(strheadColumnOrderMap);
			sortableTableModel.setCellEditable(iRow, iLineWidthOrder, isEnable);
		}
	}

	/**
	 * Add common column information for every row in attribute view
	 * 
	 * @param columnValueArry
	 * @param strSubTaskWholeIndex
	 * @param iSubTaskFlag
	 */
	protected void addCommonColumnInfo(Object[] columnValueArry,
			String strSubTaskWholeIndex, int iSubTaskFlag) {
		if (null == columnValueArry) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"RealMonitor",
					"LmtAttributeView.addCommonColumnInfo", "columnValueArry is null.");
			return;
		}

		// TaskIndex must be configured; the row-lookup methods read it back from this column.
		int iTaskIndexOrder = Integer.parseInt((String) headColumnOrderMap
			.get("TaskIndex"));
		columnValueArry[iTaskIndexOrder] = strSubTaskWholeIndex;

		String strShowLine = (String) headColumnOrderMap.get("ShowLine");
		String strLineColor = (String) headColumnOrderMap.get("LineColor");
		String strLineType = (String) headColumnOrderMap.get("LineType");
		String strLineWidth = (String) headColumnOrderMap.get("LineWidth");
		int iShowLineOrder, iLineColorOrder, iLineTypeOrder, iLineWidthOrder, iTaskStateOrder;
		if ((null == strShowLine) || strShowLine.equals("")) {
			;// do nothing
		} else {
			// Type 255 rows get a null show cell, which CheckBoxCellRenderer answers by returning
			// null.
			iShowLineOrder = Integer.parseInt(strShowLine);
			if (iSubTaskFlag != 255) {
				columnValueArry[iShowLineOrder] = true;
			} else {
				columnValueArry[iShowLineOrder] = null;
			}
		}
		if ((null == strLineColor) || strLineColor.equals("")) {
			;// do nothing
		} else {
			iLineColorOrder = Integer.parseInt(strLineColor);
			if (iSubTaskFlag != 255) {
				columnValueArry[iLineColorOrder] = getChartColorIcon(strSubTaskWholeIndex);
			} else {
				columnValueArry[iLineColorOrder] = null;
			}
			columnValueArry[iLineColorOrder] = getChartColorIcon(strSubTaskWholeIndex);
		}
		if ((null == strLineType) || strLineType.equals("")) {
			;// do nothing
		} else {
			// Only types 1 and 3 start with the first type icon, matching the rows whose type cell
			// sendRptDataNotify makes editable.
			iLineTypeOrder = Integer.parseInt(strLineType);
			if ((1 == iSubTaskFlag) || (3 == iSubTaskFlag)) {
				columnValueArry[iLineTypeOrder] = getTypeIcon(0);
			} else {
				columnValueArry[iLineTypeOrder] = null;
			}
			
		}
		if ((null == strLineWidth) || strLineWidth.equals("")) {
			;// do nothing
		} else {
			// Same rule as the type cell: the first width icon for types 1 and 3, null otherwise.
			iLineWidthOrder = Integer.parseInt(strLineWidth);
			if ((1 == iSubTaskFlag) || (3 == iSubTaskFlag)) {
				columnValueArry[iLineWidthOrder] = getWidthIcon(0);
			} else {
				columnValueArry[iLineWidthOrder] = null;
			}
		}

		// New rows always start with the "run" text; the TaskState key must be configured.
		iTaskStateOrder = Integer.parseInt((String) headColumnOrderMap
			.get("TaskState"));
		String strTaskState = lmtResourceBundle
			.getString("STR_TaskStateRun");
		columnValueArry[iTaskStateOrder] = strTaskState;
	}

	/**
	 * Writes the localized yes or no save text; the SaveState column is optional.
	 */
	private void addSaveSataeColumnInfo(Object[] columnValueArry, boolean isSave) {
		if (null == columnValueArry) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"RealMonitor",
					"LmtAttributeView.addCommonColumnInfo", "columnValueArry is null.");
			return;
		}
		String strIndexSaveState = (String) headColumnOrderMap.get("SaveState");
		if ((null == strIndexSaveState) || strIndexSaveState.equals("")) {
			// A missing SaveState column is traced at debug level and the row goes on without it.
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"RealMonitor",
					"LmtAttributeView.addCommonColumnInfo",
					"Does not have Save State in attribute view.");
		} else {
			int iSaveStateOrder = Integer.parseInt((String) headColumnOrderMap
				.get("SaveState"));
			String strSaveState = null;

			if (isSave) {
				strSaveState = lmtResourceBundle.getString("STR_SaveStateYes");
			} else {
				strSaveState = lmtResourceBundle.getString("STR_SaveStateNo");
			}

			columnValueArry[iSaveStateOrder] = strSaveState;
		}
	}

	/**
	 * Add Setting parameter column information for every row in attribute view
	 * 
	 * @param columnValueArry
	 * @param paraInfoMap
	 */
	protected void addSettingParaColumnInfo(Object[] columnValueArry,
			HashMap paraInfoMap) {
		// Copies each task parameter whose key equals a header key into that header's column. This
		// runs after addCommonColumnInfo, so a parameter named like a common key, e.g. TaskState,
		// overwrites that cell.
		if ((null == columnValueArry) || (null == paraInfoMap)) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"RealMonitor",
					"LmtAttributeView.addSettingParaColumnInfo",
					"columnValueArry or paraInfoMap is null.");
			return;
		}

		// Sort paraInfoMap by key
		Iterator paraHeadIter = paraInfoMap.keySet().iterator();// get
		// iterator
		// for key
		TreeSet paraTreeSet = new TreeSet();
		while (paraHeadIter.hasNext()) {
			// The sorted set has as many entries as the map has keys, so the outer loop takes a
			// new key on every pass.
			paraTreeSet.add(paraHeadIter.next());// get and sort iterator for
			// key
		}
		Iterator paraTreeSetIter = paraTreeSet.iterator();// get iterator for
		// sorted key

		// Sort setting parameter head Map
		Iterator headOrderIter = headColumnOrderMap.keySet().iterator();
		TreeSet orderTreeSet = new TreeSet();
		while (headOrderIter.hasNext()) {
			orderTreeSet.add(headOrderIter.next());
		}

		String strParaKey = "";
		String strHeadOrderKey = "";
		// Set setting parameter value
		for (int i = 0; i < paraInfoMap.size(); ++i) {
			if (paraTreeSetIter.hasNext()) {
				strParaKey = paraTreeSetIter.next().toString();
			}
			// Every parameter scans the header keys from the start and stops at the first equal
			// key.
			Iterator orderTreeSetIter = orderTreeSet.iterator();
			for (int k = 0; k < headColumnOrderMap.size(); ++k) {
				if (orderTreeSetIter.hasNext()) {
					strHeadOrderKey = orderTreeSetIter.next()
						.toString();
				}
				if (strParaKey == strHeadOrderKey
						|| (strParaKey.equals(strHeadOrderKey))) {
					// Example: parameters {Cell="12", Period="5"} with Cell at "4" and Period at
					// "7" set column 4 to "12" and column 7 to "5"; parameters that match no
					// header are dropped.
					int iHeadOrder = Integer
						.parseInt((String) headColumnOrderMap
							.get(strHeadOrderKey));
					columnValueArry[iHeadOrder] = (String) paraInfoMap
						.get(strParaKey);
					break;
				}
			}
		}

	}

	/**
	 * Add report parameter column information for every row in attribute view
	 * 
	 * @param columnValueArry
	 * @param strRptParaValue
	 */
	protected void addReportParaColumnInfo(Object[] columnValueArry,
			String strRptParaValue) {
		// Judge data string.
		if ((""==strRptParaValue)||(strRptParaValue.equals(""))) {
			// An empty report string writes no report cells and is only traced.
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
					"RealMonitor",
					"LmtAttributeView.addReportParaColumnInfo",
					"strRptParaValue is null, no report parameter.");
		} else {
			// Judge columnValueArry.
			if (null == columnValueArry) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE,
						"RealMonitor",
						"LmtAttributeView.addReportParaColumnInfo",
						"columnValueArry is null.");
				return;
			}

			// Judge rptColumnHeadMap.
			if (null == rptColumnHeadMap) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
						"RealMonitor",
						"LmtAttributeView.addReportParaColumnInfo",
						"rptColumnHeadMap is null, no report parameter.");
				return;
			}

			// Sort paraInfoMap by key
			// Get iterator for key.
			Iterator rptParaHeadIter = rptColumnHeadMap.keySet().iterator();
			// Report keys are taken in sorted order, and value i is assigned to the i-th key; with
			// string keys the order is lexical, so "10" sorts before "2".
			TreeSet rptParaTreeSet = new TreeSet();
			while (rptParaHeadIter.hasNext()) {
				// Get and sort iterator for key.
				rptParaTreeSet.add(rptParaHeadIter.next());
			}
			// Get iterator for sorted key.
			Iterator rptParaTreeSetIter = rptParaTreeSet.iterator();

			String strRptParaKey;
			String strRptParaName;
			String strRptParaColumnOrder;
			// String.split drops trailing empty strings, so "a,b," gives two values.
			String[] strRptParaValueArray = strRptParaValue.split(",");
			int iRptHeadOrder;

			// Set report parameter value.
			if (!(rptColumnHeadMap.size() 
					>= strRptParaValueArray.length)){
				// More values than configured report keys means none of them are written.
				DebugTracer.trace(DebugTracer.WARNING_TRACE,
						"RealMonitor",
						"LmtAttributeView.addReportParaColumnInfo()",
						"Report para num is less than that conigured.");
			} else {
				// Example: keys "0" to Rssi and "1" to Ber with DATASTR "-70,3" put "-70" in
				// Rssi's column and "3" in Ber's. Fewer values than keys leave the later columns
				// null.
				for (int i = 0; i < strRptParaValueArray.length; ++i) {
					if (rptParaTreeSetIter.hasNext()) {
						strRptParaKey = rptParaTreeSetIter.next()
							.toString();
						strRptParaName = (String) rptColumnHeadMap
							.get(strRptParaKey);
						strRptParaColumnOrder = (String) headColumnOrderMap
							.get(strRptParaName);
						// A report key with no column, or a non-numeric index, skips only that
						// value; the rest are still written.
						try {
							iRptHeadOrder = Integer
								.parseInt(strRptParaColumnOrder);
							columnValueArry[iRptHeadOrder] = strRptParaValueArray[i];
						} catch (Exception e) {
							DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
									"RealMonitor",
									"LmtAttributeView.addReportParaColumnInfo()",
									"strRptParaColumnOrder is not int number.");
						}
					}
				}
			}
		}
	}

	/**
	 * Set task state information when stop or start task.
	 * 
	 * @param iTaskNo
	 * @param strTaskState
	 */
	private void setTaskState(int iTaskNo, String strTaskState) {

		// Writes the state text into each of the task's rows and widens the state column to fit
		// it. The model event this fires names the state column, which OnClickAttrColumn does not
		// handle.
		Task task = graphicPanel.getTask(iTaskNo);
		if (task != null) {
			int iTaskIndexOrder = Integer.parseInt((String) headColumnOrderMap
				.get("TaskIndex"));
			int iStateOrder = Integer.parseInt((String) headColumnOrderMap
				.get("TaskState"));

			int iRowCount = sortableTableModel.getRowCount() - 1;
			String strWholeTaskIndex = "";
			String strTempTaskNo = "";
			int iTempTaskNo;
			// Bottom-up scan over all rows; a task can own several rows, one per subtask.
			for (int i = iRowCount; i >= 0; --i) {
				strWholeTaskIndex = (String) sortableTableModel.getValueAt(i,
					iTaskIndexOrder);
				strTempTaskNo = (String) graphicPanel.getSubTaskIndexTaskNoMap()
					.get(strWholeTaskIndex);
				iTempTaskNo = Integer.parseInt(strTempTaskNo);
				if (iTaskNo == iTempTaskNo) {
					sortableTableModel.setValueAt(strTaskState, i, iStateOrder);
					resetColumnWidth(iStateOrder, strTaskState);
				}
			}
		}
	}

	/**
	 * Set task save status
	 * 
	 * @param iTaskNo
	 */
	private void setTaskSaveStatus(int iTaskNo) {

		// Writes the task's current yes or no save text into each of its rows.
		Task task = graphicPanel.getTask(iTaskNo);
		if (task != null) {
			int iTaskIndexOrder = Integer.parseInt((String) headColumnOrderMap
				.get("TaskIndex"));

			int iStateOrder;
			try {
				// Without a SaveState column parseInt(null) throws NumberFormatException, and the
				// method returns without changing anything.
				iStateOrder = Integer.parseInt((String) headColumnOrderMap
					.get("SaveState"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return;
			}
			String strWholeTaskIndex = "";

			String strTempTaskNo = "";
			int iTempTaskNo;

			String strSaveTaskSate = "";

			if (task.getIsSave()) {
				strSaveTaskSate = lmtResourceBundle
					.getString("STR_SaveStateYes");
			} else {
				strSaveTaskSate = lmtResourceBundle.getString("STR_SaveStateNo");
			}

			int iRowCount = sortableTableModel.getRowCount() - 1;

			for (int i = iRowCount; i >= 0; --i) {
				strWholeTaskIndex = (String) sortableTableModel.getValueAt(i,
					iTaskIndexOrder);
				strTempTaskNo = (String) graphicPanel.getSubTaskIndexTaskNoMap()
					.get(strWholeTaskIndex);
				iTempTaskNo = Integer.parseInt(strTempTaskNo);

				if (iTaskNo == iTempTaskNo) {
					sortableTableModel.setValueAt(strSaveTaskSate, i, iStateOrder);
					resetColumnWidth(iStateOrder, strSaveTaskSate);
				}
			}
		}
	}

	/**
	 * Renderer class of check Box
	 */
	class CheckBoxCellRenderer extends DefaultTableCellRenderer {
		/**
		 * One checkbox is reused for every cell this renderer draws.
		 */
		private JCheckBox checkBox = null;

		public CheckBoxCellRenderer() {
			checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(JLabel.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean isHasFocus, int iRow,
				int iColumn) {
			// Null cells, such as the show cell of type 255 rows, get no component.
			if (value == null)
				return null;

			if (isSelected)
				checkBox.setBackground(table.getSelectionBackground());
			else
				checkBox.setForeground(table.getSelectionForeground());

			// A Boolean sets the check mark and resets the background to the table's own.
			if (value instanceof Boolean) {
				checkBox.setSelected(((Boolean) value).booleanValue());
				checkBox.setBackground(table.getBackground());
				return checkBox;
			}
			return checkBox;
		}
	}

	/**
	 * Renderer class of center cell
	 */
	class CenterCellRenderer extends DefaultTableCellRenderer {

		/**
		 * Takes the label from the default renderer and only centers its contents.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean isHasFocus, int iRow,
				int iColumn) {
			JLabel centerLabel = (JLabel) super.getTableCellRendererComponent(
				table, value, isSelected, isHasFocus, iRow, iColumn);
			centerLabel.setHorizontalAlignment(JLabel.CENTER);
			return centerLabel;
		}

	}

	/**
	 * Shows the line type or width icon of a cell instead of text.
	 */
	class LineIconCellRenderer extends DefaultTableCellRenderer {
		public LineIconCellRenderer() {

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean isHasFocus, int iRow,
				int iColumn) {
			Component comp = super.getTableCellRendererComponent(table, value,
				isSelected, isHasFocus, iRow, iColumn);
			// The base call has already run setValue; a null cell then gets no component.
			if (value == null)
				return null;

			return comp;
		}

		/**
		 * Only an ImageIcon changes the label, and no text is set, so the cell shows only the
		 * icon.
		 */
		public void setValue(Object value) {
			if (value instanceof ImageIcon) {
				ImageIcon selectIcon = (ImageIcon) value;
				setIcon(selectIcon);
			}
		}
	}

	/**
	 * Fills the cell with the line color instead of drawing an icon.
	 */
	class ColorIconCellRenderer extends DefaultTableCellRenderer {
		public ColorIconCellRenderer() {

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean isHasFocus, int iRow,
				int iColumn) {
			Component comp = super.getTableCellRendererComponent(table, value,
				isSelected, isHasFocus, iRow, iColumn);
			if (value == null)
				return null;

			return comp;
		}

		/**
		 * The base renderer calls setValue after choosing its colors, so this background wins,
		 * even on a selected row.
		 */
		public void setValue(Object value) {
			if (value instanceof ColorIcon) {
				ColorIcon color = (ColorIcon) value;
				Color selectColor = color.getColor();
				setBackground(selectColor);
			}
		}
	}

	/**
	 * Combo list renderer: the icon with a 2-pixel red border when selected, otherwise a 2-pixel
	 * empty border so item sizes stay the same.
	 */
	class LineWidthComboBoxRenderer extends JLabel implements ListCellRenderer {
		public LineWidthComboBoxRenderer() {
		};

		public Component getListCellRendererComponent(JList list, Object value,
				int iIndex, boolean isSelected, boolean isCellHasFocus) {

			Border redBorder = BorderFactory.createLineBorder(Color.red, 2);
			Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
			ImageIcon lineWidthIcon = (ImageIcon) value;
			setIcon(lineWidthIcon);
			if (isSelected) {
				setBorder(redBorder);
			} else {
				setBorder(emptyBorder);
			}
			return this;
		}
	}

	/**
	 * Same scheme as LineWidthComboBoxRenderer, for the line type icons.
	 */
	class LineTypeComboBoxRenderer extends JLabel implements ListCellRenderer {
		public LineTypeComboBoxRenderer() {
		};

		public Component getListCellRendererComponent(JList list, Object value,
				int iIndex, boolean isSelected, boolean isCellHasFocus) {

			Border redBorder = BorderFactory.createLineBorder(Color.red, 2);
			Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

			ImageIcon lineTypeIcon = (ImageIcon) value;
			setIcon(lineTypeIcon);
			if (isSelected) {
				setBorder(redBorder);
			} else {
				setBorder(emptyBorder);
			}
			return this;
		}
	}

	/**
	 * Color Icon class
	 */
	class ColorIcon implements Icon {
		/**
		 * Icon that draws a color swatch, 50 by 15 pixels by default.
		 */
		private Color color; // Color of ColorIcon

		private int w; // Width of ColorIcon

		private int h; // Height of ColorIcon

		public ColorIcon(Color color) {
			this.color = color;
			w = 50;
			h = 15;
		}

		/**
		 * Example: at (0, 0) the black outline covers pixels 0 to 49 across and 0 to 14 down, and
		 * the color fills 1 to 48 across and 1 to 13 down.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.black);
			g.drawRect(x, y, w - 1, h - 1);
			g.setColor(color);
			g.fillRect(x + 1, y + 1, w - 2, h - 2);
		}

		public int getIconWidth() {
			return w;
		}

		public void setIconWidth(int iWidth) {
			w = iWidth;
		}

		public int getIconHeight() {
			return h;
		}

		public void setIconHeight(int iHeight) {
			h = iHeight;
		}

		public Color getColor() {
			return color;
		}

		/**
		 * Two icons are equal when red, green and blue match; alpha is not compared. The combo
		 * editor selects its item by equals, so a cell's ColorIcon picks the item with the same
		 * color.
		 */
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ColorIcon)) {
				return false;
			}

			Color otherColor = ((ColorIcon) obj).color;
			boolean isEqual = (color.getRed() == otherColor.getRed())
				&& (color.getGreen() == otherColor.getGreen())
				&& (color.getBlue() == otherColor.getBlue());
			return isEqual;
		}
	}

	/**
	 * Color Combobox renderer class
	 */
	class ColorComboBoxRenderer extends JLabel implements ListCellRenderer {
		public ColorComboBoxRenderer() {
		}

		/**
		 * Same border scheme as the line combo renderers, showing the color swatch.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int iIndex, boolean isSelected, boolean isCellHasFocus) {

			Border redBorder = BorderFactory.createLineBorder(Color.red, 2);
			Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

			ColorIcon colorIcon = (ColorIcon) value;
			setIcon(colorIcon);
			if (isSelected) {
				setBorder(redBorder);
			} else {
				setBorder(emptyBorder);
			}
			return this;
		}
	}

	/**
	 * Removes only the rows whose TaskIndex cell equals subTaskIndex, going bottom-up so removals
	 * do not shift rows still to be checked.
	 */
	public void sendDelTaskNotify(int iTaskNo, String subTaskIndex) {

		String strWholeTaskIndex = "";
		int iRowCount = sortableTableModel.getRowCount() - 1;
		int iTaskIndexOrder = Integer.parseInt((String) headColumnOrderMap
			.get("TaskIndex"));
		for (int i = iRowCount; i >= 0; --i) {
			strWholeTaskIndex = (String) sortableTableModel.getValueAt(i,
				iTaskIndexOrder);
			if (subTaskIndex.equals(strWholeTaskIndex)) {
				extendedTable.removeSelectRow(i);
			}
		}

	}

}
