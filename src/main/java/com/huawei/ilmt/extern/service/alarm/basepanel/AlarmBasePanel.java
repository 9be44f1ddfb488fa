package com.huawei.ilmt.extern.service.alarm.basepanel;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.extern.service.alarm.authoriation.Clickable;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmFindDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmSevModifyDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtSetTableColumnDlg;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSetInfo;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTableModel;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Abstract base for alarm table panels. It gives a popup menu to save, print and preview selected
 * or all rows, a double-click detail view, and a timer-driven refresh. Subclasses implement
 * initialize and processAlarmReport and set up the table and model.
 */
public abstract class AlarmBasePanel extends JPanel implements MouseListener,
		MouseMotionListener {
	/**
	 * Current table column name vector.
	 */
	protected Vector columnName = new Vector(10);

	/**
	 * The Table model for Alarm table.
	 */
	protected LmtAlarmTableModel alarmTableModel = null;

	/**
	 * The table for all Alarms.
	 */
	protected LmtAlarmTable alarmTable = null;

	/**
	 * The flags whether a column will be displayed or not.
	 */
	protected boolean[] columnShow;

	/**
	 * The PopupMenu for this window.
	 */
	protected JPopupMenu popupMenu = null;

	/**
	 * ScrollPanel for alarm table.
	 */
	public JScrollPane alarmScrollPane = new JScrollPane();

	/**
	 * border layout used for main panel.
	 */
	protected BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Menu item for save selected alarm into a file.
	 */
	protected JMenuItem saveSelected = null;

	/**
	 * Menu item for save all alarms into a file.
	 */
	protected JMenuItem saveAll = null;

	/**
	 * Menu item for save as.
	 */
	protected JMenuItem saveAs = null;

	/**
	 * Menu item for print selected alarms.
	 */
	protected JMenuItem printSelected = null;

	/**
	 * Menu item for print all alarm.
	 */
	protected JMenuItem printAll = null;

	/**
	 * Menu item which can offer the function for user to set column.
	 */
	protected JMenuItem setTableColumnMenuItem = null;

	/**
	 * Menu item which can offer the function for user to help.
	 */
	protected JMenuItem helpMenuItem = null;

	/**
	 * Menu item for print preview of selected alarms.
	 */
	protected JMenuItem previewSelectedMenuItem = null;

	/**
	 * Menu item for print preview of all alarms.
	 */
	protected JMenuItem previewAllMenuItem = null;

	/**
	 * Menu item for modifying the severity.
	 */
	protected JMenuItem modifySeverityMenuItem = null;

	/**
	 * LmtAlarmSetInfo object, storing the collumn number, collumn name and
	 * collumn flag(whether the column should be hidden).
	 */
	protected LmtAlarmSetInfo setInfo = null;

	/**
	 * The names of columns in alarm table.
	 */
	protected String[] columnNames = null;

	private String[] excelColumnNames = null;

	// The decorator of file chooser dialog.
	private FileChooserDecorator decorator = null;

	/**
	 * The layout manager.
	 */
	protected BorderLayout borderLayout = new BorderLayout();

	/**
	 * When add an alarm remot server request, we need a remote handle that can
	 * hanle these responses, or add to alarmBox.
	 */
	protected Clickable clickable = null;

	/**
	 * Is support original alarm configuration.
	 */
	protected boolean blSupportOriginalAlmCfg = LmtAlarmManager.getInstance()
			.isSupportOriginalAlmCfg();

	protected static final int ALARM_SERIALNO = 0;
	protected static final int ALARM_NAME = 1;
	protected static final int ALARM_SERVERITY = 2;
	protected static final int ALARM_RAISED_OR_CLEARED_TIME = 3;
	protected static final int ALARM_LOCATION_INFO = 4;
	protected static final int ALARM_ID = 5;
	protected static final int ALARM_MODULE_NO = 6;
	protected static final int ALARM_EVENT_TYPE = 7;
	protected static final int ALARM_TYPE = 8;
	protected static final int ALARM_OFFICE_NAME = 9;
	protected static final int ALARM_CLEARED_TYPE = 10;

	protected static final int ALARM_CHANGED_TIME = 11;
	protected static final int ALARM_COLOR = 12;

	protected static final int CONF_ALARM_ID = 0;
	protected static final int CONF_ALARM_SERVERITY = 3;
	protected static final int SHIELDFLAG_FLAG = 4;
	protected static final int TO_ALARM_BOX = 5;

	protected static final int MODIFY_FLAG = 6;

	// Alarm save in select or all.
	protected final static short SELECTED_ALARMS = 1;
	protected final static short ALL_ALARMS = 2;

	protected int count = 0;

	protected LmtTimer timer = LmtTimer.getLmtTimer();

	/**
	 * This holds the tasks made by getRefleshTimerTask. closePanel stops all of them.
	 */
	private Vector timerTaskList = new Vector(3);

	protected static final int REFRESH_TIME = 300;

	protected boolean bAutoScroll = true;

	/**
	 * The row height of Table.
	 */
	protected static final int Table_Row_Height = 21;

	// space padding number in export time
	private static final int SPACE = 14;

	// space padding number for each field in export txt file
	private static final int FIELDNAME_SPACE = 18;
	
	
	
	public static final int NON_CLEARED = 0x00;
    public static final int EVENT_ALRRM = 0x03;

	// record the save user name.
	private static final String USER_NAME = "Save_Name";

	// record the saved time.
	private static final String SAVE_TIME = "Save_Time";

	// record the saved version.
	private static final String SAVE_VERSION = LmtAlarmConstant
			.getString("Save_Version");

	/**
	 * This is the value of count at the previous refresh, used to work out how many rows were
	 * inserted since.
	 */
	private int lastCount = 0;

	// the record attribute size of alarm.
	protected static final int ALARM_RECORD_SIZE = 13;

	// the flag indicating this method does not find row data from
	// alarmTable.
	protected static final int NOT_FIND_ROW = -1;

	protected LmtAlarmDetailDlgHelper detailDlgHelper = null;

	// Status of save operation, using in saveFile().
	private static final int SAVE_SUCCESS = 0;
	private static final int SAVE_FAILURE = -1;
	private static final int SAVE_ERROR = -2;

	/**
	 * This is passed to the scroll bar's setValue, which clamps it to the maximum.
	 */
	private static final int BOTTOM_CAPACITY = 102000;

	protected Border panelBorder = BorderFactory.createEtchedBorder(
			Color.white, new Color(148, 145, 140));

	protected JMenuItem searchMenuItem = null;

	protected LmtAlarmFindDlg findDialog = null;

	private Runnable runnable;

	public AlarmBasePanel() {
		if (null != this.alarmScrollPane) {
			this.alarmScrollPane.addMouseWheelListener(new MouseWheelListener() {
				public void mouseWheelMoved(MouseWheelEvent e) {
					if (null != AlarmBasePanel.this.alarmTable) {
						AlarmBasePanel.this.alarmTable.setWheelRoll(true);
					}
				}
			});
		}
	}

	public abstract boolean initialize();

	/**
	 * Implement MouseMotionListener interface method.
	 */
	public void mouseDragged(MouseEvent e) {
	}

	/**
	 * Implement MouseMotionListener interface method.
	 */
	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Implement MouseListener interface method. when user double click the
	 * mouse on browse table, we will pop up window to display current alarm
	 * record.
	 * 
	 * @param e
	 *            MouseEvent.
	 */
	public void mouseClicked(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			if (2 == e.getClickCount()) {
				// Double-clicks on an empty table are ignored.
				if (0 == alarmTableModel.getRowCount()) {
					return;
				}

				DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
						"mouseClicked(MouseEvent e)", "double click alarm record.");

				// Without a Clickable the detail dialog is shown. Otherwise the Clickable handles
				// the double-click.
				if (null == clickable) { // for alarmUI.
					// Both branches give getSelectedRow(), so -1 reaches the detail helper when
					// nothing is selected.
					int selectRow = (-1 == alarmTable.getSelectedRow() ? -1
							: alarmTable.getSelectedRow());
					if (null == detailDlgHelper) {
						DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
								"mouseClicked(MouseEvent e)",
								"detailDlgHelper is null.");
					} else {
						detailDlgHelper.showDetailDialog(selectRow, alarmTable);
					}
				} else { // for alarmBox
					clickable.processDoubleClicked(this);
				}
			}
		}
	}

	/**
	 * Implement MouseListener interface method.
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Implement MouseListener interface method.
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Implement MouseListener interface method.
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Implement MouseListener interface method.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	public boolean closePanel() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel", "closePanel()",
				"window will colsed.");

		// Every refresh task is stopped before the model and table are set to null below, because
		// fresh() reads both.
		if (null != timer && !this.timerTaskList.isEmpty()) {
			int max = this.timerTaskList.size();
			for (int i = 0; i < max; i++) {
				timer.stopTask((TimerTask) this.timerTaskList.get(i));
			}
		}

		// Model and table are emptied before their references are dropped. closePanel always
		// returns true.
		if (null != alarmTableModel) {
			alarmTableModel.clear();
			alarmTableModel.removeAll();
			alarmTableModel = null;
		}

		if (null != alarmTable) {
			alarmTable.clear();
			alarmTable.removeAll();
			alarmTable = null;
		}

		if (null != this.popupMenu) {
			popupMenu.removeAll();
			popupMenu = null;
		}

		this.detailDlgHelper = null;
		this.alarmTable = null;
		this.alarmTableModel = null;

		return true;
	}

	/**
	 * Process the safety alarm report.
	 * 
	 * @param inputVector
	 *            LmtAlarmRecord object Vector.
	 * @return true, process successfully. false else.
	 */
	public abstract boolean processAlarmReport(Vector inputVector);

	/**
	 * Creates a popup menu object.
	 * 
	 * @return JPopupMenu object.
	 */
	protected JPopupMenu constructPopupMenu() {
		popupMenu = new JPopupMenu();

		this.saveSelected = new JMenuItem(LmtAlarmConstant
				.getString("Menu_save_selected"));
		this.saveSelected.setMnemonic(KeyEvent.VK_S);
		this.saveSelected.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAs(SELECTED_ALARMS);
			}
		});

		this.saveAll = new JMenuItem(LmtAlarmConstant.getString("Menu_save_all"));
		this.saveAll.setMnemonic(KeyEvent.VK_A);
		this.saveAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAs(ALL_ALARMS);
			}
		});

		this.printSelected = new JMenuItem(LmtAlarmConstant
				.getString("Menu_print_selected"));
		this.printSelected.setMnemonic(KeyEvent.VK_P);
		this.printSelected.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				print(SELECTED_ALARMS);
			}
		});

		this.printAll = new JMenuItem(LmtAlarmConstant.getString("Menu_print_all"));
		this.printAll.setMnemonic(KeyEvent.VK_L);
		this.printAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				print(ALL_ALARMS);
			}
		});
		this.helpMenuItem = new JMenuItem(LmtAlarmConstant.getString("Menu_help"));
		this.helpMenuItem.setMnemonic(KeyEvent.VK_U);
		this.helpMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// -1 means no selection, and openHelpFrame treats it as NOT_FIND_ROW. With several
				// rows selected, only the first is used.
				int iSelectRow = -1;
				int[] selectedRows = alarmTable.getSelectedRows();
				if (0 != selectedRows.length) {
					iSelectRow = selectedRows[0];
				}
				openHelpFrame(iSelectRow);
			}
		});

		/*
		 * The column setting menu item is created here but not added to the
		 * popup menu.
		 */
		this.setTableColumnMenuItem = new JMenuItem(LmtAlarmConstant
				.getString("Menu_reset_cols"));
		this.setTableColumnMenuItem.setMnemonic(KeyEvent.VK_B);
		this.setTableColumnMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the first ten visibility flags are copied. The table's array must hold at
				// least ten, or arraycopy throws.
				boolean[] columnsVisibleArray = new boolean[10];
				System.arraycopy(alarmTable.getColumnsVisible(), 0,
						columnsVisibleArray, 0, columnsVisibleArray.length);
				LmtSetTableColumnDlg setTableColumnsDlg = new LmtSetTableColumnDlg(
						alarmTable, columnsVisibleArray);
				setTableColumnsDlg.show();
			}
		});

		this.previewSelectedMenuItem = new JMenuItem(LmtAlarmConstant
				.getString("Menu_preview_selected"));
		this.previewSelectedMenuItem.setMnemonic(KeyEvent.VK_W);
		this.previewSelectedMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printPreview(SELECTED_ALARMS);
			}
		});

		this.previewAllMenuItem = new JMenuItem(LmtAlarmConstant
				.getString("Menu_preview_all"));
		this.previewAllMenuItem.setMnemonic(KeyEvent.VK_V);
		this.previewAllMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printPreview(ALL_ALARMS);
			}
		});

		this.searchMenuItem = new JMenuItem(LmtAlarmConstant
				.getString("FindMenuItem"));
		this.searchMenuItem.setMnemonic(KeyEvent.VK_F);
		this.searchMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AlarmBasePanel.this.showFindDialog();
			}
		});
		this.searchMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_F, KeyEvent.CTRL_MASK));

		this.modifySeverityMenuItem = new JMenuItem(LmtAlarmConstant
				.getString("Modify_Severity"));
		this.modifySeverityMenuItem.setMnemonic(KeyEvent.VK_I);
		this.modifySeverityMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyAlarmSeverity();
			}
		});

		// Only the save, print and preview items go into the menu. Help, search and
		// modify-severity items are created here for subclasses to add.
		this.popupMenu.add(saveSelected);
		this.popupMenu.add(saveAll);
		this.popupMenu.add(printSelected);
		this.popupMenu.add(printAll);
		this.popupMenu.add(previewSelectedMenuItem);
		this.popupMenu.add(previewAllMenuItem);
		return this.popupMenu;
	}

	/**
	 * Show a find dialog. Either the subclass or panel that uses it should add
	 * or not add this menu item to popuMenu according to the conditions.
	 */
	public void showFindDialog() {
		// The find dialog is created once and reused. It stays tied to the alarmTable that existed
		// when it was created.
		if (null == this.findDialog) {
			this.findDialog = new LmtAlarmFindDlg(FrameworkUtilities
					.getMainFrame(), this.alarmTable);
		}
		this.findDialog.setVisible(true);
	}

	/**
	 * add a row of alarm table data.
	 * 
	 * @param rowData
	 *            LmtAlarmRecord The rowData to be added into alarm array.
	 */
	public void addRowData(LmtAlarmRecord rowData) {

	}

	/**
	 * Initial table header vector.
	 * 
	 * @return the table header.
	 */
	public Vector getTableHeader() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"getTableHeader()", "init table header.");

		// columnName is not cleared first, so every call appends another ten names.
		for (int j = 0; j < 10; j++) {
			this.columnName.add(LmtAlarmConstant.tableColSet[j]);
		}

		return this.columnName;
	}

	/**
	 * Gets the color configured for the given alarm severity.
	 * 
	 * @param alarmSeverity
	 *            the alarm severity level.
	 * @return the color of this severity.
	 */
	protected Color getSetColor(int alarmSeverity) {
		return LmtAlarmManager.getInstance().getColorByLevel(alarmSeverity);
	}

	/* for save and print. */
	public int saveFile(String fileName, String[] header, Vector data) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"saveFile(String fileName, String[] header, Vector data)",
				"enter method.");

		// These checks only trace and do not stop the save. A null fileName or data still reaches
		// the code below.
		if ((null == fileName) || ("".equals(fileName))) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AlarmBasePanel",
					"saveFile(String, String[], Vector)",
					"param fileName is null.");
		}

		if ((null == header) || (0 == header.length)) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AlarmBasePanel",
					"saveFile(String, String[], Vector)", "param header is null.");
		}

		if ((null == data) || (0 == data.size())) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AlarmBasePanel",
					"saveFile(String, String[], Vector)", "param data is null.");
		}
		
		// add version info.
		StringBuffer strVersionINfo = new StringBuffer();
		strVersionINfo.append(LmtAlarmConstant.getString("Save_Version"));
		strVersionINfo.append(LmtAlarmConstant.getVersionInfo());

		try {
			TablePrintable tablePrintable = new TablePrintable("",
                                        ImapLoginMgr.getInstance().getOnlineEntry().userName,
					strVersionINfo.toString(), header, data, data.size(), true);
			
			String fileSaveFormat = "txt";
			// The format comes from the extension, ignoring case. Anything other than .html, .htm
			// or .csv is written as txt.
			if (fileName.toLowerCase().endsWith(".html")
					|| fileName.toLowerCase().endsWith(".htm")) {
				fileSaveFormat = "html";
			} else if (fileName.toLowerCase().endsWith(".csv")) {
				fileSaveFormat = "csv";
			} else {
				fileSaveFormat = "txt";
			}
			
			boolean result = PrintSupportor.saveToFileNoCheck(FrameworkUtilities.getMainFrame(), 
					fileName, tablePrintable, fileSaveFormat);
			
			if (result == true) {
				return SAVE_SUCCESS;
			} else {
				DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
						"saveFile(String, String[], Vector)", "Save file failed!");
				return SAVE_FAILURE;
			}
		} catch (Error e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmBasePanel",
					"saveFile(String , String[] , Vector)", e.toString());

			return SAVE_ERROR;
		}
	}

	protected void saveTxtFile(String fileName, String[] colNames,
			Vector recordVec) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"saveTxtFile(fileName,colNames,recordVec)", fileName);

		if ((null == fileName) || ("".equals(fileName))) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
					"saveTxtFile(String, String[], Vector)",
					"param fileName is null.");
		}

		if ((null == colNames) || (0 == colNames.length)) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
					"saveTxtFile(fileName,colNames,recordVec)", "colNames is null.");

			return;
		}

		if ((null == recordVec) || (0 == recordVec.size())) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
					"saveTxtFile(fileName,colNames,recordVec)", "save data is null.");

			return;
		}

		FileOutputStream fo = null;
		BufferedOutputStream bufferStream = null;

		// Opening the FileOutputStream empties any existing file. If opening fails, nothing is
		// written and the method returns.
		try {
			File file = new File(fileName);
			fo = new FileOutputStream(file);
			bufferStream = new BufferedOutputStream(fo);
		} catch (FileNotFoundException ex) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmBasePanel",
					"saveTxtFile(fileName,colNames,recordVec)",
					"FileNotFoundException");

			return;
		}

		StringBuffer rowsContent = new StringBuffer("");
		String lineSeparator = System.getProperty("line.separator");
		StringBuffer strSpacePool = new StringBuffer("");

		// get seventy "space" to append username, save time and version info.
		for (int k = 0; 70 > k; k++) {
			strSpacePool.append(" ");
		}

		// get user name info.
		int nameSpace = SPACE
				- LmtAlarmConstant.convertEncode(
						LmtAlarmConstant.getString(USER_NAME)).length();
		StringBuffer userName = new StringBuffer(LmtAlarmConstant
				.getString(USER_NAME));
		userName.append(strSpacePool.substring(0, nameSpace));
                userName.append(ImapLoginMgr.getInstance().getOnlineEntry().userName);
		
		userName.append(lineSeparator);

		// get save time info.
		int timeSpace = SPACE
				- LmtAlarmConstant.convertEncode(
						LmtAlarmConstant.getString(SAVE_TIME)).length();
		StringBuffer saveTime = new StringBuffer(LmtAlarmConstant
				.getString(SAVE_TIME));
		saveTime.append(strSpacePool.substring(0, timeSpace));
		saveTime.append(LmtAlarmConstant.getCurrentTime());
		saveTime.append(lineSeparator);

		// get version info.
		int iVersionSpace = SPACE
				- LmtAlarmConstant.convertEncode(
						LmtAlarmConstant.getString(SAVE_VERSION)).length();
		StringBuffer versionInfo = new StringBuffer(SAVE_VERSION);
		versionInfo.append(strSpacePool.substring(0, iVersionSpace));
		versionInfo.append(LmtAlarmConstant.getVersionInfo());
		versionInfo.append(lineSeparator);
		versionInfo.append(lineSeparator);

		// get total record number info.
		int recordVecSize = recordVec.size();
		StringBuffer totalInfo = new StringBuffer(LmtAlarmConstant
				.getString("Total"));
		totalInfo.append(" ");
		totalInfo.append(recordVecSize);
		totalInfo.append(" ");

		if (1 == recordVecSize) {
			totalInfo.append(LmtAlarmConstant.getString("Record"));
		} else {
			totalInfo.append(LmtAlarmConstant.getString("Records"));
		}

		totalInfo.append(lineSeparator);
		totalInfo.append(lineSeparator);

		// The text file starts with the save time, then the user, then the version and a blank
		// line, then the record total and a blank line. The records follow.
		rowsContent.append(saveTime);
		rowsContent.append(userName.toString());
		rowsContent.append(versionInfo);
		rowsContent.append(totalInfo);

		// get each record component.
		StringBuffer fillSpace = null;
		StringBuffer rightStr = null;

		int nameCount = colNames.length;
		int leftSpaceNum = 0;
		int iColumnCount = alarmTableModel.getColumnCount();

		for (int i = 0; i < recordVecSize; i++) {
			for (int j = 0; j < nameCount; j++) {
				
				// This only applies when there are more header names than model columns. The last
				// field is then left out if its value is the " " placeholder, which
				// getTablePartData stores for event rows that have no cleared type.
				if (iColumnCount < nameCount &&
						j == nameCount - 1 && " ".equals(((Vector)(recordVec.get(i))).get(nameCount - 1).toString())) {
					break;
				}
				
				// Field names are padded to 18 characters by their convertEncode length. For
				// example, a length of 10 gets 8 spaces. A name longer than 18 makes substring
				// throw.
				leftSpaceNum = (FIELDNAME_SPACE - LmtAlarmConstant
						.convertEncode(colNames[j]).length());
				fillSpace = new StringBuffer(strSpacePool.substring(0,
						leftSpaceNum));
				rightStr = new StringBuffer(((Vector) recordVec.get(i)).get(j)
						.toString());
				rightStr.append(strSpacePool.substring(0, 4));

				rowsContent.append(colNames[j]);
				rowsContent.append(fillSpace);
				rowsContent.append(" = ");
				rowsContent.append(rightStr);
				rowsContent.append(lineSeparator);
			}
			rowsContent.append(lineSeparator);
		}

		try {
			// getBytes uses the platform default charset.
			bufferStream.write(rowsContent.toString().getBytes());
			bufferStream.flush();
		} catch (IOException ex1) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmBasePanel",
					"saveTxtFile(fileName,colNames,recordVec)", "IOException");
		} finally {
			// The buffered stream is closed first so its contents are flushed into fo before fo
			// closes.
			try {
				bufferStream.close();
				fo.close();
			} catch (IOException ex2) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmBasePanel",
						"saveTxtFile(fileName,colNames,recordVec)", ex2
								.toString());
				bufferStream = null;
				fo = null;
			}
		}

	}

	protected synchronized Vector getSaveContent(int flag) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"getSaveContent(int flag)", new StringBuffer().append(
						"save flag is").append(flag).toString());

		Vector saveContent = new Vector(10);

		switch (flag) {

		// save or print the select line.
		case SELECTED_ALARMS:
			int[] selectedRows = alarmTable.getSelectedRows();

			// With no selection the user is told and null is returned, so callers must check for
			// null. An unknown flag returns an empty vector.
			if (0 == selectedRows.length) {
				OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
						.getMainFrame(), LmtAlarmConstant
						.getString("No_Selected_Alarm"), LmtAlarmConstant
						.getString("Title_Message"),
						JOptionPane.INFORMATION_MESSAGE);
				DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
						"getSaveContent(int flag)", "No column selected !");

				return null;
			}

			saveContent = getTablePartData(selectedRows, 0, selectedRows.length, false);

			break;

		// save or print all line.
		case ALL_ALARMS:
			// Every row index from 0 to rowCount - 1 is listed, so "all" uses the same path as a
			// selection.
			int rowCount = alarmTable.getRowCount();
			int[] allRows = new int[rowCount];

			for (int i = 0; i < rowCount; i++) {
				allRows[i] = i;
			}

			saveContent = getTablePartData(allRows, 0, allRows.length, false);

			break;

		// save or print failed.
		default:
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
					"getSaveContent(int flag)", new StringBuffer().append(
							"save file failed").append(flag).toString());

			break;
		}

		return saveContent;
	}

	/**
	 * Function to fetch alarms from the alarm table. The return a vector, each
	 * ellement of which has the alarm attributes. We only save this alarm event
	 * informatin, each attribute name is not saved. But the first is inner
	 * alarm infomation, excel is changed alarm time, excel color.
	 * 
	 * @param iFlag
	 *            flag alarm save in select or all.
	 * @return the rows to save, or null if nothing is selected.
	 */
	protected synchronized Vector getCSVSaveContent(int iFlag) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"getCSVSaveContent(int iFlag)", new StringBuffer().append(
						"save flag is").append(iFlag).toString());

		Vector saveContentVct = new Vector(10);

		switch (iFlag) {
		// save or print the select line.
		case SELECTED_ALARMS:
			int[] selectedRows = alarmTable.getSelectedRows();

			if (0 == selectedRows.length) {
				OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
						.getMainFrame(), LmtAlarmConstant
						.getString("No_Selected_Alarm"), LmtAlarmConstant
						.getString("Title_Message"),
						JOptionPane.INFORMATION_MESSAGE);
				DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
						"getCSVSaveContent(int iFlag)", "No column selected !");

				return null;
			}

			saveContentVct = getTablePartData(selectedRows, 0, selectedRows.length, true);

			break;

		// save or print all line.
		case ALL_ALARMS:
			int iRowCount = alarmTable.getRowCount();
			int[] allRows = new int[iRowCount];

			for (int i = 0; i < iRowCount; i++) {
				allRows[i] = i;
			}

			saveContentVct = getTablePartData(allRows, 0, allRows.length, true);

			break;

		// save or print failed.
		default:
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
					"getCSVSaveContent(int iFlag)", new StringBuffer().append(
							"save file failed").append(iFlag).toString());

			break;
		}

		return saveContentVct;
	}

	/**
	 * Fetch alarms at specified range from the table.
	 * 
	 * @param rows
	 *            rows select.
	 * @param startIndex
	 *            Index.
	 * @param length
	 *            data length.
	 * @return A vector, each ellement of which has the alarm attributes.
	 */
	protected synchronized Vector getTablePartData(int[] rows, int startIndex,
			int length, boolean blExcelFlag) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"getTablePartData(int[] rows, int startIndex, int length)",
				"enter the method.");

		// This check only traces. A null or empty rows array still goes into the loop when length
		// is above 0.
		if ((null == rows) || (0 == rows.length)) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
					"getTablePartData(int[] rows, int startIndex, int length)",
					"param rows is null.");
		}

		Vector datas = new Vector(10);
		int endIndex = startIndex + length;
		Object tmpValue = null;
		Vector row = null;
		String strClearType = null;
		int iColumnCount = alarmTableModel.getColumnCount();

		for (int i = startIndex; i < endIndex; i++) {
			row = new Vector(10);

			for (int j = 0; j < iColumnCount; j++) {
				// alram log, event log does not show alarm level and clear
				// flag.
				if (alarmTableModel.getInvokeProgramID().equals("eventLog")
						|| alarmTableModel.getInvokeProgramID().equals(
								"localEvent")) {
					if (2 == j || 8 == j) {
						continue;
					}
				}

				// The rows array is read from startIndex for length entries. Every caller here
				// passes 0 and rows.length.
				tmpValue = alarmTableModel.getValueAt(rows[i], j);
				row.add((null == tmpValue) ? " " : tmpValue.toString());
			}

			if (alarmTableModel.getInvokeProgramID().equals("eventAlarm")
					|| alarmTableModel.getInvokeProgramID().equals("eventLog")
					|| alarmTableModel.getInvokeProgramID().equals("localEvent")) {

				if (blExcelFlag) {

					row.add(" ");

				}

			} else {
				// current row is alarm .
				if (row.get(ALARM_TYPE).equals(
						LmtAlarmConstant.getString("Event"))) {

					/*
					 * We will judge if blSupportIsClearable is support? If
					 * blSupportIsClearable is true and data is alarm row will
					 * be add is blSupportIsClearable and cleared type? Else
					 * data is alarm only will be add cleared type.
					 */

					if (LmtAlarmManager.getInstance().isSupportIsClearable()) {

						row.add(" ");
					}

					row.add(" ");

				} else {

					if (LmtAlarmManager.getInstance().isSupportIsClearable()) {

						// Model column 13 is read beyond getColumnCount to fill the isClearable
						// value.
						tmpValue = alarmTableModel.getValueAt(rows[i], 13);
						row.add((null == tmpValue) ? " " : tmpValue.toString());

					}

					// The cleared type is read at index iColumnCount, one past the displayed
					// columns, and parsed as an int. A non-numeric value makes parseInt throw
					// NumberFormatException, which is not caught here.
					tmpValue = alarmTableModel.getValueAt(rows[i],
							iColumnCount);

					strClearType = LmtAlarmConstant.getClearedType(Integer
							.parseInt(tmpValue.toString()));

					row.add(strClearType);

				}

			}

			// CSV rows end with the changed time (column 11) and the color (column 12). An empty
			// changed time is written as " ", the same as null.
			if (blExcelFlag) {

				tmpValue = alarmTableModel.getValueAt(rows[i],
						ALARM_CHANGED_TIME);

				if ((null != tmpValue && !"".equals(tmpValue))) {

					row.add(tmpValue.toString());

				} else {

					row.add(" ");

				}

				tmpValue = alarmTableModel.getValueAt(rows[i], ALARM_COLOR);

				row.add((null == tmpValue) ? " " : tmpValue.toString());

			}

			datas.add(row);

		}

		return datas;
	}

	/**
	 * get file chooser dialog according to text file, htm file and excel file
	 * save.
	 */
	private SaveFileChooser getFileChooserDlg(String pathKey) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"getFileChooserDlg()", "enter the method.");

		SaveFileChooser chooser = new SaveFileChooser();
		this.decorator = new FileChooserDecorator(chooser, pathKey,
				CommunicateUtil.getDefaultNeInfo().strNeIP);
		FileChooserFilter csvFilter = new FileChooserFilter("csv",
				LmtAlarmConstant.getString("CSV Files"));
		chooser.addChoosableFileFilter(csvFilter);
		chooser.addChoosableFileFilter(new FileChooserFilter("htm",
				LmtAlarmConstant.getString("HTM Files")));
		chooser.addChoosableFileFilter(new FileChooserFilter("txt",
				LmtAlarmConstant.getString("Text Files")));
		// CSV is the default filter. The accept-all filter is turned off, so the user chooses csv,
		// htm or txt.
		chooser.setFileFilter(csvFilter);
		chooser.setFileHidingEnabled(false);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setApproveButtonText(LmtAlarmConstant.getString("Save_Set_OK"));
		chooser.setDialogTitle(LmtAlarmConstant.getString("Save_Path"));

		return chooser;
	}

	/**
	 * get file path for saving, which is selected in file chooser dialog.
	 * 
	 * @return String:filePath.
	 */
	private String getFilePath() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"getFilePath()", "enter the method.");

		// initial save path as default.
		String saveFilePath = null;
		File saveFile = null;

		// The last folder used under this NE's "alarm" key is offered first. If there is none, the
		// relative alarm path is used. If the stored path is a file, its parent folder is used.
		String pathKey = HistorySupport.pathKey(CommunicateUtil.getDefaultNeInfo(), "alarm");
		String lastPath = FrameworkUtil.getHistoryFile(CommunicateUtil.getDefaultNeInfo().strNeIP).getFolderPath(pathKey);
		if (null == lastPath) {
			saveFile = new File(LmtAlarmConstant.getRelativeAlarmPath());
		} else {
			saveFile = new File(lastPath);
		}

		if (saveFile.isDirectory()) {
			saveFilePath = saveFile.getPath();
		} else {
			saveFilePath = saveFile.getParentFile().getPath();
		}

		File dafaultFile = new File(saveFilePath);

		// mkdirs returns false on failure instead of throwing. The catch only covers runtime
		// exceptions.
		if (!dafaultFile.isDirectory()) {
			try {
				dafaultFile.mkdirs();
			} catch (Exception ex) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmBasePanel",
						"getFilePath()", "make dirs failed.");
			}
		}

		SaveFileChooser chooserDlg = getFileChooserDlg(pathKey);
		chooserDlg.setDirectory(dafaultFile);
		chooserDlg.setCurrentDirectory(dafaultFile);
		String strFileName = LmtAlarmConstant.getTimeFileName();
		// The default name for event logs has "ALM" replaced by "EVT".
		if (alarmTableModel.getInvokeProgramID().equals("eventLog")
				|| alarmTableModel.getInvokeProgramID().equals("localEvent")) { // set
			// default
			// save
			// file
			// name
			// for
			// event.
			strFileName = strFileName.replaceAll("ALM", "EVT");
		}
		chooserDlg.setSelectedFile(new File(strFileName));
		ScreenToolKit.centerLocateToScreen(chooserDlg);

		// The dialog is shown through the decorator, which getFileChooserDlg replaces on each
		// call. That is why getFileChooserDlg must run before this line.
		int returnVal = decorator.showSaveDialog(FrameworkUtilities.getMainFrame());

		if (JFileChooser.APPROVE_OPTION != returnVal) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
					"getFilePath()", "Select cancle button.");

			return null;
		}
		
		return decorator.getSelectedFile().getAbsolutePath();
	}

	/**
	 * The operation called by popup menu "Print Selected Entries" or by popup
	 * menu "Print All Entries".
	 * 
	 * @param printFlag
	 *            select column or all column.
	 */
	protected void print(int printFlag) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"print(int printFlag)", new StringBuffer().append("param[")
						.append(printFlag).append("].").toString());

		Vector printVec = new Vector(10);
		// Printing always uses the text layout, which matches getColumnNames. With no selection,
		// getSaveContent returns null.
		printVec = getSaveContent(printFlag);

		columnNames = this.getColumnNames();

		if (alarmTableModel.getInvokeProgramID().equals("eventLog")
				|| alarmTableModel.getInvokeProgramID().equals("localEvent")) { // set
			// event
			// print
			// time.
			LmtAlarmManager.getInstance().printAlarm(columnNames, printVec, 1);
		} else {
			LmtAlarmManager.getInstance().printAlarm(columnNames, printVec, 0);
		}
	}

	/**
	 * The operation called by popup menu "Print Preview Selected Entries" or by
	 * popup menu "Print Preview All Entries".
	 * 
	 * @param printFlag
	 *            select column or all column.
	 */
	protected void printPreview(int printFlag) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				"printPreview(int printFlag)", new StringBuffer().append(
						"param[").append(printFlag).append("].").toString());

		Vector previewVec = new Vector(10);
		previewVec = getSaveContent(printFlag);
		
		columnNames = this.getColumnNames();

		if (alarmTableModel.getInvokeProgramID().equals("eventLog")
				|| alarmTableModel.getInvokeProgramID().equals("localEvent")) { // set
			// event print time.
			LmtAlarmManager.getInstance().printPreviewAlarm(columnNames,
					previewVec, 1);
		} else {
			LmtAlarmManager.getInstance().printPreviewAlarm(columnNames,
					previewVec, 0);
		}
	}

	/**
	 * save content into the appointed location as a text, HTML or CSV file,
	 * depending on the chosen file name.
	 * 
	 * @param saveFlag
	 *            flag alarm save in select or all.
	 */
	protected void saveAs(int saveFlag) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
				" saveAs(int saveFlag)", new StringBuffer().append("param[")
						.append(saveFlag).append("].").toString());

		String fileName = getFilePath();

		if (null == fileName) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AlarmBasePanel",
					new StringBuffer().append("saveAs").append(saveFlag)
							.toString(), "fileName is null");

			return;
		}

		// If there is not enough free space, the save is dropped with only a trace and no message
		// to the user.
		if (!LmtAlarmConstant.getFreeDiskSpace(fileName)) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AlarmBasePanel",
					new StringBuffer().append("saveAs").append(saveFlag)
							.toString(), "disk space is lower than 10M");

			return;
		}

		int result;
		Vector saveVector = new Vector(10);
		columnNames = this.getColumnNames();
		int iColumnCount = alarmTableModel.getColumnCount();

		// save as text file.
		if ((fileName.endsWith(".txt"))) {
			saveVector = getSaveContent(saveFlag);

			if (null == saveVector) {
				return;
			}

			saveTxtFile(fileName, columnNames, saveVector);
		} 
		
		// save as csv file.
		else if (fileName.endsWith(".csv")) {
			// Event logs use the plain layout from getSaveContent. Their CSV header is the same as
			// the text header, without the changed time and color columns.
			if (alarmTableModel.getInvokeProgramID().equals("eventLog")
					|| alarmTableModel.getInvokeProgramID().equals(
							"localEvent")) { // event log.
				excelColumnNames = columnNames;

				saveVector = getSaveContent(saveFlag);
			} else {

				if (LmtAlarmManager.getInstance().isSupportIsClearable()) {

					// The sizes 14 and 13 assume iColumnCount is 10: ten model columns plus
					// isClearable, Cleared_Type, Changed_Time and Alarm_Color make 14. Without
					// isClearable support the count is 13.
					excelColumnNames = new String[14];

					for (int i = 0; i < iColumnCount; i++) {

						excelColumnNames[i] = alarmTableModel.getColumnName(i);

					}

					excelColumnNames[iColumnCount] = LmtAlarmConstant
							.getString("isClearable");

					excelColumnNames[iColumnCount + 1] = LmtAlarmConstant
							.getString("Cleared_Type");

					excelColumnNames[iColumnCount + 2] = LmtAlarmConstant
							.getString("Changed_Time");

					excelColumnNames[iColumnCount + 3] = LmtAlarmConstant
							.getString("Alarm_Color");

				} else {

					// This header has 10 model columns plus Cleared_Type, Changed_Time and
					// Alarm_Color. That matches the values getCSVSaveContent appends, in the same
					// order.
					excelColumnNames = new String[13];

					for (int i = 0; i < iColumnCount; i++) {

						excelColumnNames[i] = alarmTableModel.getColumnName(i);

					}

					excelColumnNames[iColumnCount] = LmtAlarmConstant
							.getString("Cleared_Type");

					excelColumnNames[iColumnCount + 1] = LmtAlarmConstant
							.getString("Changed_Time");

					excelColumnNames[iColumnCount + 2] = LmtAlarmConstant
							.getString("Alarm_Color");

				}

				saveVector = getCSVSaveContent(saveFlag);

			}

			if (null == saveVector) {
				return;
			}
			
			//为兼容Excel导入失败的问题，
			// 过滤掉包含\r的告警位置信息
			String strLocationInfoTmp = "";
			Vector alarmVct = null;
			int iSaveVctSize = saveVector.size();
			// This changes the row vectors in saveVector directly. Only ALARM_LOCATION_INFO (index
			// 4) of each row is filtered, and only when it holds a carriage return (char 13).
			for(int i = 0; i < iSaveVctSize; i++){
				alarmVct = (Vector)saveVector.get(i);
				if(null != alarmVct && 0 < alarmVct.size() && null != alarmVct.get(ALARM_LOCATION_INFO)){
					strLocationInfoTmp = alarmVct.get(ALARM_LOCATION_INFO).toString();
					if( -1 < strLocationInfoTmp.indexOf((char)13)){
						// 替换\r为无字符
						strLocationInfoTmp = strLocationInfoTmp.replaceAll("\r", "");
						alarmVct.set(ALARM_LOCATION_INFO, strLocationInfoTmp);
					}
				}
			}
			// 过滤完告警位置信息的包含\r的情况

			result = saveFile(fileName, excelColumnNames, saveVector);

			if (SAVE_SUCCESS == result) {
			} else {
				DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
						"saveAs(int saveFlag)", "Save file failed!");
			}
		} else {
			saveVector = getSaveContent(saveFlag);

			if (null == saveVector) {
				return;
			}

			result = saveFile(fileName, columnNames, saveVector);

			if (SAVE_SUCCESS == result) {
			} else {
				DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
						"saveAs(int saveFlag)", "Save file failed!");
			}
		}
	}

	/**
	 * Generate the timer task for refresher.
	 * 
	 * @return a new timer task.
	 */
	protected TimerTask getRefleshTimerTask() {
		this.runnable = new Runnable() {
			public void run() {
				fresh();
			}
		};

		// The timer thread only posts fresh() to the Swing event thread, so the table and scroll
		// bar are changed on that thread. The task is recorded so closePanel can stop it.
		TimerTask task = new TimerTask() {
			public void run() {
				SwingUtilities.invokeLater(runnable);
			}
		};
		this.timerTaskList.add(task);

		return task;
	}

	/**
	 * refresh the alarm table and scroll it as needed.
	 */
	protected void fresh() {
		// Any exception during a refresh is only traced. The next timer tick calls fresh() again.
		try {
			// insertedCount is the number of records added through addAlarmRecord since the last
			// refresh. lastCount is advanced at once so each record is counted once. Example:
			// count 25 and lastCount 20 give insertedCount 5, and lastCount becomes 25.
			int insertedCount = this.count - this.lastCount;
			this.lastCount = this.count;

			if ((0 < insertedCount) || (alarmTableModel.isDataChanged())) {
				alarmTableModel.fresh();

				// The table counts as full when its row count equals the cap. The cap is 2000 for
				// "logAlarm" and the configured maxAlarmNumber for every other program.
				if (alarmTableModel.getRowCount() == (("logAlarm"
						.equals(alarmTableModel.getInvokeProgramID())) ? 2000
						: LmtAlarmManager.getInstance().getsystConfig().maxAlarmNumber)) {

					if (bAutoScroll) {
						// setValue clamps this value to the scroll bar's maximum, so the view ends
						// at the bottom.
						alarmScrollPane.getVerticalScrollBar().setValue(
								BOTTOM_CAPACITY);
					} else {
						// When the table is full and auto-scroll is off, the scroll value is moved
						// back by the height of the new rows. Example: 3 new rows × 21 pixels = 63
						// pixels.
						int j = alarmScrollPane.getVerticalScrollBar().getValue();
						alarmScrollPane.getVerticalScrollBar().setValue(
								j - (insertedCount * Table_Row_Height));
					}
				} else {
					if (bAutoScroll) {
						// Below the cap, the last row's cell rectangle, widened to the table
						// width, is scrolled into view.
						Rectangle r = new Rectangle(alarmTable.getCellRect(
								alarmTableModel.getRowCount() - 1, 0, true));
						r.width = alarmTable.getWidth();
						alarmTable.scrollRectToVisible(r);
					}
				}
			}

		} catch (Exception ex) {
			DebugTracer.trace(DebugTracer.EXCEPTION, alarmTableModel
					.getInvokeProgramID(), "getRefleshTimer ()", ex.toString());
		}
	}

	/**
	 * Resetting both counters keeps insertedCount at 0 on the next refresh.
	 */
	protected void toZero() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel", "toZero()",
				"Refresh row to zero.");
		this.count = 0;
		this.lastCount = 0;
	}

	protected String[] getColumnNames() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel", "getColumnNames()",
				"enter the method.");

		int iColumnCount = alarmTableModel.getColumnCount();

		if (alarmTableModel.getInvokeProgramID().equals("eventLog")
				|| alarmTableModel.getInvokeProgramID().equals("localEvent")) {

			// A column-count mismatch is only traced. The fixed mapping below still reads columns
			// 0 to 9.
			if (10 != iColumnCount) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmBasePanel",
						"getColumnNames()",
						"(LmtAlarmConstant.TABLE_COLUMNS_NUM != iColumnCount)");

			}

			// These eight names leave out model columns 2 and 8, matching the columns
			// getTablePartData skips for event logs. Changing one list without the other puts
			// values under the wrong header.
			columnNames = new String[8];
			columnNames[0] = alarmTableModel.getColumnName(0);
			columnNames[1] = alarmTableModel.getColumnName(1);
			columnNames[2] = alarmTableModel.getColumnName(3);
			columnNames[3] = alarmTableModel.getColumnName(4);
			columnNames[4] = alarmTableModel.getColumnName(5);
			columnNames[5] = alarmTableModel.getColumnName(6);
			columnNames[6] = alarmTableModel.getColumnName(7);
			columnNames[7] = alarmTableModel.getColumnName(9);

		} else if (alarmTableModel.getInvokeProgramID().equals("eventAlarm")) {

			// eventAlarm rows get no extra values outside CSV, so the header is just the model
			// columns.
			columnNames = new String[iColumnCount];

			for (int i = 0; i < iColumnCount; i++) {

				columnNames[i] = alarmTableModel.getColumnName(i);

			}

		} else {

			// The extra names match the values getTablePartData appends for non-event programs:
			// isClearable when supported, then Cleared_Type.
			if (LmtAlarmManager.getInstance().isSupportIsClearable()) {

				columnNames = new String[iColumnCount + 2];

				for (int i = 0; i < iColumnCount; i++) {

					columnNames[i] = alarmTableModel.getColumnName(i);

				}

				columnNames[iColumnCount] = LmtAlarmConstant
						.getString("isClearable");

				columnNames[iColumnCount + 1] = LmtAlarmConstant
						.getString("Cleared_Type");

			} else {

				columnNames = new String[iColumnCount + 1];

				for (int i = 0; i < iColumnCount; i++) {

					columnNames[i] = alarmTableModel.getColumnName(i);

				}

				columnNames[iColumnCount] = LmtAlarmConstant
						.getString("Cleared_Type");

			}

		}

		return columnNames;
	}

	/**
	 * find the row data in alarmTable according to serial number.
	 * 
	 * @param serialNo
	 *            int:serialNo.
	 * @return int:the position of current alarm.
	 */
	protected int findFaultRow(int serialNo) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel",
				"findFaultRow(int serialNo)", new StringBuffer().append(
						"param[").append(serialNo).append("].").toString());

		if (null == alarmTableModel) {
			return NOT_FIND_ROW;
		}

		alarmTableModel.fresh();

		int faultRow = NOT_FIND_ROW;
		int faultSerialNo;
		int rowCount = 0;

		// Only the row count is read under the model's lock.
		synchronized (alarmTableModel) {
			rowCount = alarmTableModel.getRowCount();
			faultSerialNo = 0;
		}

		// This is a linear scan where the first match wins. NOT_FIND_ROW (-1) is returned when
		// nothing matches or the model is null.
		for (int i = 0; i < rowCount; i++) {
			faultSerialNo = ((LmtAlarmRecord) alarmTableModel.getRowData(i)).alarmSerial;

			if (faultSerialNo == serialNo) {
				faultRow = i;

				break;
			}
		}

		return faultRow;
	}

	public LmtAlarmDetailDlgHelper getDetailDlgHelper() {
		return detailDlgHelper;
	}

	/**
	 * open the frame to explain current alarm is fixd by which means.
	 * 
	 * @param iSelectedRow
	 *            int:user select row in the table.
	 */
	protected void openHelpFrame(int iSelectedRow) {
		String strTempAlarmID = "0";
		LmtAlarmRecord rowDataVct = null;

		// NOT_FIND_ROW equals the -1 that the help menu passes when nothing is selected. In that
		// case, alarm ID "0" goes to the help id lookup.
		if (NOT_FIND_ROW != iSelectedRow) {
			rowDataVct = (LmtAlarmRecord) alarmTableModel
					.getRowData(iSelectedRow);

			if (null != rowDataVct.get(ALARM_ID)) {
				strTempAlarmID = rowDataVct.get(ALARM_ID).toString().trim();
			}
		}

		strTempAlarmID = LmtAlarmManager.getInstance().getAlarmHelpIdHelper()
				.getAlarmHelpId(strTempAlarmID);
		ExHelpManager.getInstance().launchHelper(
				CommunicateUtil.getDefaultNeInfo(), strTempAlarmID);
	}

	/**
	 * Remove all Alarms.
	 */
	public void removeAll() {
		// Counters are reset along with the rows, so the next fresh() sees insertedCount 0.
		alarmTable.removeAll();
		toZero();
		alarmTableModel.removeAll();
	}

	/**
	 * @return Returns the alarmTableModel.
	 */
	public LmtAlarmTableModel getAlarmTableModel() {
		return alarmTableModel;
	}

	/**
	 * @return Returns the alarmTable.
	 */
	public LmtAlarmTable getAlarmTable() {
		return alarmTable;
	}

	/**
	 * Add a record into table.
	 * 
	 * @param recordData
	 *            LmtAlarmRecord.
	 */
	protected void addAlarmRecord(LmtAlarmRecord recordData) {
		// count grows by one per record. fresh() compares it with lastCount to decide how far to
		// scroll.
		this.count++;
		alarmTableModel.addAlarmRecord(recordData);
	}

	/**
	 * Modify the severity of the selected alarm.
	 * 
	 * @see LmtAlarmSevModifyDlg
	 */
	protected void modifyAlarmSeverity() {
		// A row must be selected. Model columns 5, 0 and 2 (ALARM_ID, ALARM_SERIALNO and
		// ALARM_SERVERITY) are read from it.
		int selectRow = this.alarmTable.getSelectedRow();
		String strAlarmID = this.alarmTableModel.getValueAt(selectRow, 5)
				.toString();
		String strSerialNo = this.alarmTableModel.getValueAt(selectRow, 0)
				.toString();
		String strSeverity = this.alarmTableModel.getValueAt(selectRow, 2)
				.toString();

		HashMap keyValue = new HashMap(3);
		keyValue.put("AlarmID", strAlarmID);
		keyValue.put("AlarmSN", strSerialNo);
		keyValue.put("AlarmSeverity", strSeverity);

		// display the dialog.
		LmtAlarmSevModifyDlg modifyDlg = new LmtAlarmSevModifyDlg(keyValue);
		modifyDlg.setVisible(true);
	}

}
