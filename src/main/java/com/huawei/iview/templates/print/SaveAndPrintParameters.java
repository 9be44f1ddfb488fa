package com.huawei.iview.templates.print;

import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SaveAndPrintFile;
import com.huawei.iview.templates.pagedtable.PagedTable;
import com.huawei.iview.templates.pagedtable.SaveAndPrintInmTableTask;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.util.FileChooser;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.Component;
import java.io.File;
import java.util.Collection;

import javax.swing.JTable;

/**
 * Print operations and operational parameters.
 * 
 */
public class SaveAndPrintParameters {

	/**
	 * That executes the instance parent component
	 */
	private final Component _parent;

	/**
	 * Title of the generated file
	 */
	private final String _title;

	/**
	 * The starting line
	 */
	private int _startRow;

	/**
	 * The terminal line
	 */
	private int _endRow;

	/**
	 * Designated line, only startRow to endRow the construction of the array. It should be noted that the object
	 * does not save and copy the array to save memory consumption quantity
	 */
	private int[] _rows = new int[0];

	/**
	 * Contexts currently log on the user
	 */
	private final String _userName;

	/**
	 * Summary of the table
	 */
	private final String _summary;

	/**
	 * File name
	 */
	private String _fileName;

	/**
	 * Whether the file name is an absolute path
	 */
	private boolean _isAbsolutePath;

	/**
	 * File type
	 */
	private String _fileType;

	/**
	 * Point to the table that performs operations
	 */
	private final JTable _table;

	/**
	 * Paging Table save and print tasks
	 */
	private SaveAndPrintInmTableTask _pagedTableTask;
	/**
	 * External Table save tasks
	 */
	private SaveAndPrintFile _extendedTableTask;

	/**
	 * Merge, total records the location of the attribute save and print job
	 */
	private boolean _totleRecordsPosition;

	/**
	 * Merge, save the attribute file header information on the print task
	 */
	private boolean _hasDtdHeader = false;
	
	/**
	 * Save the attributes of the upper print heads have been aligned in the case of token
	 */
	private boolean _txtSnapLeft = false;

	/**
	 * Table each column contains the attributes of tags
	 */
	private int[] _tableHeadersProperty;

	/**
	 * Total record count, -1 when not set
	 */
	private int totalRecordCount = -1;

	/**
	 * Save print parameters
	 * 
	 * @param table
	 *            the ExtendedTable.
	 * @param parent
	 *            the parent of the SaveChooser.
	 * @param startRow
	 *            begin with this row.
	 * @param endRow
	 *            end with this row.
	 * @param title
	 *            The title of the file.
	 * @param userName
	 *            The user that finished this task.
	 * @param summary
	 *            The summary of the ExtendedTable's message.
	 * @param fileName
	 *            SaveChooser need type the fileName only when it is saved file.
	 */
	public SaveAndPrintParameters(final ExtendedTable table, final Component parent, int startRow, int endRow,
			final String title, final String userName, final String summary, final String fileName) {
		// The rows are filled only for a valid range inside the table
		if (startRow >= 0 && endRow >= startRow && endRow < table.getRowCount()) {
			// Fills the inclusive range; for example, startRow 3 and endRow 6 give {3, 4, 5, 6}.
			// Any range outside the table leaves _rows empty.
			this._rows = new int[endRow - startRow + 1];
			for (int i = 0; i < this._rows.length; i++) {
				this._rows[i] = startRow;
				startRow++;
			}
		}
		this._table = table;
		this._parent = parent;
		this._title = title == null ? "" : title;
		this._userName = userName == null ? "" : userName;
		this._summary = summary == null ? "" : summary;
		this._fileName = fileName;
	}

	/**
	 * ExteneddeTable external Save Print Parameters
	 * 
	 * @param table
	 *            ExtendedTable.
	 * @param parent
	 *            the parent of the SaveChooser,Task creates the System of the popup boxes where appropriate.
	 * @param rows
	 *            the array of the row need to be saved or printed,No need to check the attribute in the Table,
	 *            The caller needs a reliable set of values obtained from a particular Table.
	 * @param title
	 *            The title of the file.
	 * @param userName
	 *            The user that finished this task.
	 * @param summary
	 *            The summary of the ExtendedTable's message.
	 * @param fileName
	 *            SaveChooser need type the fileName only when it is saved file.
	 */
	public SaveAndPrintParameters(final ExtendedTable table, final Component parent, final int[] rows,
			final String title, final String userName, final String summary, final String fileName) {
		this._table = table;
		this._parent = parent;
		// The array is kept by reference, so later changes by the caller show up in the task built
		// from it.
		this._rows = rows;
		this._title = title == null ? "" : title;
		this._userName = userName == null ? "" : userName;
		this._summary = summary == null ? "" : summary;
		this._fileName = fileName;
	}

	/**
	 * Paged Table Save Print Parameters
	 * 
	 * @param table
	 *            PagedTable.
	 * @param parent
	 *            the parent of the SaveChooser.The task creates the system popped boxes where appropriate.
	 * @param startRow
	 *            begin with this row.
	 * @param endRow
	 *            end with this row.
	 * @param title
	 *            The title of the file.
	 * @param userName
	 *            The user that finished this task.
	 * @param summary
	 *            The summary of the table's message.
	 * @param fileName
	 *            SaveChooser need type the fileName only when it is saved file.
	 * @param isAbsolutePath
	 *            Whether the file name is an absolute path.
	 */
	public SaveAndPrintParameters(final PagedTable table, final Component parent, final int startRow, final int endRow,
			final String title, final String userName, final String summary, final String fileName,
			final boolean isAbsolutePath) {
		this._table = table;
		this._parent = parent;
		// Paged tables keep only the bounds; _rows stays empty for this constructor.
		this._startRow = startRow;
		this._endRow = endRow;
		this._title = title == null ? "" : title;
		this._userName = userName == null ? "" : userName;
		this._summary = summary == null ? "" : summary;
		this._fileName = fileName;
		this._isAbsolutePath = isAbsolutePath;
	}

	/**
	 * External form tasks when the initialization of the table save tasks
	 * 
	 * @return SaveAndPrintFile, or null if the table is not an ExtendedTable or no file path was set
	 */
	public SaveAndPrintFile initExtSaveTask() {
		if (!(this._table instanceof ExtendedTable)) {
			return null;
		}
		final ExtendedTable table = (ExtendedTable) this._table;

		boolean result = false;

		// A given file name is used directly, otherwise the save dialog is shown
		if (this._fileName != null && this._fileName.length() > 0) {
			// A non-empty file name is taken as a final path and no save dialog is shown. A null
			// or empty name always opens the dialog.
			result = initFilePath(this._parent, this._fileName, true);
		} else {
			result = initFilePath(this._parent, this._fileName, false);
		}
		if (result) {
			final SaveAndPrintFile extendedTableTask = new SaveAndPrintFile(table, this._parent, this._rows,
					this._title, this._userName, this._summary, this._fileName, this._fileType);
			extendedTableTask.setSaveAndPrintParameters(this);
			return extendedTableTask;
		} else {
			return null;
		}
	}

	/**
	 * Paging tables when the initialization task is to save tasks
	 * 
	 * @return SaveAndPrintInmTableTask, or null if the table is not a PagedTable or the task cannot be created
	 */
	public SaveAndPrintInmTableTask initPagSaveTask() {
		// External forms should not allow the creation of paging Table Table save tasks
		if (!(this._table instanceof PagedTable)) {
			return null;
		}
		boolean result = false;
		final PagedTable table = (PagedTable) this._table;

		// The start row is shifted down by one before the range check
		this._startRow = this._startRow - 1;
		// Because the decrement happens on every call, calling this twice on the same object moves
		// the start row down twice. Example: start 5 and end 3 become 4 > 3 and return null.
		if (this._startRow > this._endRow) {
			return null;
		}
		if (this._pagedTableTask != null && this._pagedTableTask.isOn) {
			// A task is still running
			this._pagedTableTask.cancel_exception();
			return null;
		}
		result = initFilePath(this._parent, this._fileName, this._isAbsolutePath);
		if (result) {
			final SaveAndPrintInmTableTask task = new SaveAndPrintInmTableTask(this._parent, this._title,
					this._startRow, this._endRow, this._fileName, this._fileType, this._userName, table, this._summary,
					2);
			task.setSaveAndPrintParameters(this);
			this._pagedTableTask = task;
			return task;
		} else {
			return null;
		}
	}

	/**
	 * Print external form Table when the task is initialized
	 * 
	 * @return SaveAndPrintFile, or null if the table is not an ExtendedTable
	 */
	public SaveAndPrintFile initExtPrintTask() {
		if (!(this._table instanceof ExtendedTable)) {
			return null;
		}
		final ExtendedTable table = (ExtendedTable) this._table;
		// No file path is initialised here, so _fileName and _fileType are whatever the
		// constructor or an earlier initFilePath left, possibly null.
		final SaveAndPrintFile extendedTableTask = new SaveAndPrintFile(table, this._parent, this._rows, this._title,
				this._userName, this._summary, this._fileName, this._fileType);
		extendedTableTask.setSaveAndPrintParameters(this);
		return extendedTableTask;
	}

	/**
	 * When paging tables printing task initialization tasks
	 * 
	 * @return SaveAndPrintInmTableTask, or null if the table is not a PagedTable or the task cannot be created
	 */
	public SaveAndPrintInmTableTask initPagPrintTask() {
		// To inform external forms should not allow the creation of Table printing task
		if (!(this._table instanceof PagedTable)) {
			return null;
		}
		final PagedTable table = (PagedTable) this._table;

		// The start row is shifted down by one before the range check
		this._startRow = this._startRow - 1;
		if (this._startRow > this._endRow) {
			return null;
		}
		if (this._pagedTableTask != null && this._pagedTableTask.isOn) {
			// A task is still running
			this._pagedTableTask.cancel_exception();
			return null;
		}
		final SaveAndPrintInmTableTask task = new SaveAndPrintInmTableTask(this._parent, this._title, this._startRow,
				this._endRow, this._fileName, this._fileType, this._userName, table, this._summary,
				1);
		task.setSaveAndPrintParameters(this);
		this._pagedTableTask = task;
		return task;
	}

	/**
	 * Initialization file path
	 * 
	 * @param parent
	 * @param fileName
	 *            File name
	 * @param isAbsolutePath
	 *            Type Absolute If it is not an absolute path pop-up preservation choice box, returns true the preservation operation succeeds
	 * @return boolean Whether you can continue the task true pre-saved path selected file type pre-saved completed
	 */
	public boolean initFilePath(final Component parent, final String fileName, final boolean isAbsolutePath) {
		if (isAbsolutePath) {
			// Absolute path
			this._fileName = fileName;
			// An absolute path is used as given; only its extension is read to choose the file
			// type, and no dialog or existence check follows.
			this._fileType = getFileNameEnd(fileName);
			return true;
		} else {
			// Non-absolute path
			return preSave(parent, fileName);
		}
	}

	/**
	 * Save And Print TablePrintable tool.
	 * 
	 * @param headers
	 *            table headers
	 * @param sourceData
	 *            data
	 * @param extendRow
	 *            The value is 2 or 1. The means is table head need print double composition or not
	 * @param jspDowload
	 *            true—under manual saving printing mode , false—under automatic saving printing mode .
	 */
	public TablePrintable createTablePrintable(final String[] headers, final Collection sourceData,
			final int extendRow, final boolean jspDowload) {
		final TablePrintable tablePrintable = new TablePrintable(this._title, this._userName, this._summary, headers,
				sourceData, extendRow, jspDowload);
		// Copies the current options into the printable, so later setter calls on this object do
		// not affect it.
		tablePrintable.setTotalRecordCount(this.totalRecordCount);
		tablePrintable.setTotleRecordsPosition(this._totleRecordsPosition);
		tablePrintable.setTxtSnapLeft(this._txtSnapLeft);
		tablePrintable.setHasDtdHeader(this._hasDtdHeader);
		tablePrintable.setTableHeadersProperty(getTableHeadersProperty());
		return tablePrintable;
	}

	public JTable getTable() {
		return this._table;
	}

	public void setTotleRecordsPosition(final boolean totleRecordsPosition) {
		this._totleRecordsPosition = totleRecordsPosition;
	}
	public void setHasDtdHeader(final boolean hasDtdHeader) {
		this._hasDtdHeader = hasDtdHeader;
	}
	
	public void setTxtSnapLeft(final boolean txtSnapLeft) {
		this._txtSnapLeft = txtSnapLeft;
	}

	/**
	 * Parameters passed in the model layer column layer parameters, parameters must be stored in the class model in line
	 * with Table Header View the sequence
	 * 
	 * @param tableHeadersProperty
	 */
	public void setTableHeadersProperty(final int[] tableHeadersProperty) {
		// The copy is sized to the model's column count: shorter input is padded with zeros and
		// longer input is truncated. A null argument throws.
		final int[] tmp = new int[this._table.getModel().getColumnCount()];
		System.arraycopy(tableHeadersProperty, 0, tmp, 0, Math.min(tmp.length, tableHeadersProperty.length));
		this._tableHeadersProperty = tmp;
	}

	/**
	 * Table View Model Layer in accordance with the number of ordered output view layer parameters stored in column
	 * 
	 * @return
	 */
	public int[] getTableHeadersProperty() {
		// Returns the properties reordered into view column order; for example, if view column 0
		// shows model column 2, tmp[0] is the property of model column 2. Returns null when none
		// were set.
		if (this._tableHeadersProperty != null && this._tableHeadersProperty.length != 0) {
			final int columnCount = this._table.getColumnCount();
			final int[] tmp = new int[columnCount];
			for (int j = 0; j < columnCount; j++) {
				final int modelIndex = this._table.convertColumnIndexToModel(j);
				tmp[j] = this._tableHeadersProperty[modelIndex];
			}
			return tmp;
		} else {
			return null;
		}
	}

	/**
	 * Single popup boxes for the cache file before retaining
	 * 
	 * @param parent
	 * @param fileName
	 * @return boolean true preservation involves smooth operations
	 */
	private boolean preSave(final Component parent, final String fileName) {
		final SaveFileChooser chooser = createSaveFileChooser(fileName);

		// A cancelled or closed dialog stops the task.
		if (chooser.showSaveDialog(parent) != SaveFileChooser.APPROVE_OPTION) {
			return false;
		} else {
			String selectName = chooser.getSelectedFile().getPath();
			if (selectName == null || selectName.length() == 0) {
				return false;
			}

			final FileChooserFilter filter = (FileChooserFilter) chooser.getFileFilter();
			// The extension comes from the first pattern of the selected filter and is appended
			// when missing. The check is case-insensitive, so "DATA.CSV" stays as it is under a
			// csv filter.
			final String fileEnd = (String) filter.getAllFilters().get(0);
			final String fileNameEnd = "." + fileEnd;

			if (!selectName.toLowerCase().endsWith(fileNameEnd)) {
				selectName += fileNameEnd;
			}

			this._fileName = selectName;
			this._fileType = getFileNameEnd(selectName);

			// An empty table is not saved; an existing selected file is removed
			if (this._table.getRowCount() > 0) {
				// Only a table with rows lets the task continue. With no rows, any existing file
				// at the chosen path is deleted and false is returned.
				return true;
			} else {
				final File file = new File(selectName);
				if (file.exists() && file.isFile()) {
					file.delete();
				}
				return false;
			}
		}
	}

	/**
	 * Pop-up boxes to save and set form
	 * 
	 * @param fileName
	 * @return
	 */
	private SaveFileChooser createSaveFileChooser(final String fileName) {
		// The dialog opens in the process working directory.
		final SaveFileChooser chooser = new SaveFileChooser(System.getProperty("user.dir")
				+ System.getProperty("file.separator"));
		// With the accept-all filter disabled, the selected filter is always one of these four,
		// which the FileChooserFilter cast in preSave relies on.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(FileChooser.TXT_FILECHOOSERFILTER);
		chooser.addChoosableFileFilter(FileChooser.HTML_FILECHOOSERFILTER);
		chooser.addChoosableFileFilter(FileChooser.CSV_FILECHOOSERFILTER);
		chooser.addChoosableFileFilter(FileChooser.XLS_FILECHOOSERFILTER);

		chooser.getTextField(chooser).setText(fileName);
		return chooser;
	}

    /**
	 * Type access to file name, default CSV format if at the end excepting txt, html and xls format
	 * 
	 * @param filename
	 * @return
	 */
	private String getFileNameEnd(final String filename) {
		// Matching is case-insensitive, and anything other than .txt, .html or .xls, including
		// ".htm", maps to csv; for example, "a.TXT" gives txt.
		String fileType = "csv"; // default CSV format
		if (filename.toLowerCase().endsWith(".txt")) {
			fileType = "txt";
		} else if (filename.toLowerCase().endsWith(".html")) {
			fileType = "html";
		} else if (filename.toLowerCase().endsWith(".xls")) {
			fileType = "xls";
		}
		return fileType;
	}

	/**
	 * Total records, including the number of caches in memory in the table, file caching, and other data
	 * 
	 * @param totalRecordCount
	 */
	public void setTotalRecordCount(final int totalRecordCount) {
		// -1 means no total is known; the value is passed unchanged to the TablePrintable.
		this.totalRecordCount = totalRecordCount;
	}
}
