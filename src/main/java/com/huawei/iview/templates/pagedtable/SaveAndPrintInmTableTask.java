/*
 * Exports a range of table rows to a printer or a file, fetching rows page by page on a worker
 * thread while a progress dialog holds the caller. startTask builds the headers and a
 * TablePrintable, hands it to PrintSupportor, then starts run on a new thread and shows the
 * dialog. run pulls each page from the model, reshapes it with getUnitData, appends it to the
 * printable and advances the progress bar through invokeLater. The two threads share isOn,
 * isSuccess and the printable. cancel_exception, reached through stopTask or the dialog's stop
 * action, ends the loop and disposes the dialog, so startTask can return isSuccess.
 */
package com.huawei.iview.templates.pagedtable;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.SaveAndPrintParameters;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.templates.progressdialog.IStop;
import com.huawei.iview.templates.progressdialog.ProgressDialogTemplate;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SaveAndPrintInmTableTask implements Runnable {
	private Component parent=null;
	
	/**
	 * True while an operation runs; startTask returns at once when it is set, and run's page loop
	 * stops as soon as it is cleared.
	 */
	public boolean isOn=false;
	
	private PagedTable table=null;
	private final String title;
	/**
	 * Created by startTask before the worker starts; afterwards touched only through invokeLater
	 * callbacks, which check it for null because cancel_exception clears it.
	 */
	ProgressDialogTemplate blockDialog = null;
	
	/**
	 * Column names given to the printable, without the row-number column when the model shows one.
	 */
	private String[] tableHeaders=null;
	
	/**
	 * startRow is inclusive and endRow exclusive: startRow 0 and endRow 250 give 250 rows.
	 */
	private final int startRow;
	private final int endRow;
	

	private final String fileName;
	private final String fileType;
	private final String userName;
	private final String summary;
	
	/**
	 * Default per-file record cap, applied to the printable only when saving.
	 */
	private final static int MAX_REC_COUNT_PERFILE=65536;
	
	private int maxRecordsCountPerFile =MAX_REC_COUNT_PERFILE;
	
	/**
	 * 1: print
	 * otherwise: save
	 */
	private int printOrSave=0;
	public final static int OPERATION_PRINT=1;
	public final static int OPERATION_SAVE=2;
	
	TablePrintable tablePrintable=null;
	
	/**
	 * Written by the worker and the stop action, read by startTask after the dialog closes, so it
	 * is volatile.
	 */
	volatile boolean isSuccess=true;
	
	private volatile boolean isCancel=false;
	
	private static final int ONE_SEC = 1000;
	private SaveAndPrintParameters _saveAndPrintParameters;

	/**
	 * A null userName is stored as an empty string; any printOrSave other than OPERATION_PRINT is
	 * treated as a save.
	 */
	public SaveAndPrintInmTableTask(Component parent,final String title,final int startRow,final int endRow,
			final String fileName,final String fileType,final String userName
	,PagedTable table,final String summary,int printOrSave){
		this.parent=parent;
		this.title=title;
		this.startRow=startRow;
		this.endRow=endRow;
		this.fileName=fileName;
		this.fileType=fileType;
		this.userName=userName==null?"":userName;
		this.table=table;
		this.printOrSave=printOrSave;
		this.summary=summary;
	}
	
	/**
	 * Returns false when fileType is empty on save, when PrintSupportor rejects the operation, or
	 * when the range is empty. Otherwise it returns isSuccess after the dialog closes.
	 */
	public boolean startTask(){
		if(isOn)return true;
		
		int columnCount = table.getColumnCount();
		String[] columnNames = new String[columnCount];
        for(int i = 0; i < columnCount; i++) {
            columnNames[i]=table.getColumnName(i);
        }
        // The row-number column is dropped from the headers: 5 table columns give 4 headers copied
        // from index 1.
        if(((PagedTableModel)table.getModel()).isShowRowNOColumn()){
        	tableHeaders=new String[columnCount-1];
			System.arraycopy(columnNames,1,tableHeaders,0,columnCount-1);
        }else{
        	tableHeaders=columnNames;
        }
        
        // The printable starts with no rows; run appends them page by page.
        Vector data=new Vector();//init

    	int rowCount=endRow-startRow;
    	if (printOrSave==OPERATION_PRINT) {
    		tablePrintable = getSaveAndPrintParameters().createTablePrintable(
					tableHeaders, data,  rowCount, false);
    		// isOn takes PrintSupportor's result, so a refused print leaves the task idle and
    		// startTask returns false.
    		isOn=PrintSupportor.print(FrameworkUtilities.getMainFrame(), tablePrintable,tablePrintable.getPageCount());
    	} else {
    		tablePrintable = getSaveAndPrintParameters().createTablePrintable( 
    				tableHeaders, data,  rowCount, true);
    		// The per-file cap must be set before saveToFileNoCheck receives the printable.
    		tablePrintable.setMaxRecordsCountPerFile(maxRecordsCountPerFile);
    		if(fileType==null||fileType.length()==0)
    			return false;
    		isOn = PrintSupportor.saveToFileNoCheck(FrameworkUtilities.getMainFrame(),
					fileName,  tablePrintable, fileType);
    	}
    	
    	// The worker only starts when the operation was accepted and at least one row is
    	// requested; endRow <= startRow returns false with no dialog.
    	if(isOn&&rowCount>0) {
    		String actionType = printOrSave==OPERATION_PRINT?PagedTable.res.getString("Printing"):PagedTable.res.getString("Saving");
        	// The dialog exists before the thread starts, so run's first invokeLater callback
        	// finds it.
        	blockDialog =createBlockDialog(parent,actionType);
    		Thread thread=new Thread(this);
    		thread.start();
    		
    		ScreenToolKit.centerLocateToScreen(blockDialog);
    		// Returns once cancel_exception disposes the dialog, which happens when run ends or
    		// the user stops it.
    		blockDialog.show();//block here
    		return isSuccess;
    	}
		
		return false;
	}

    /**
     * Marks the printable's data as over only when the run failed, then drops the printable and
     * clears isOn so the page loop stops. The dialog is disposed on the event thread.
     */
    public void cancel_exception() {
    	if(tablePrintable!=null&&!isSuccess)
			tablePrintable.setDataOver(true);
		// After this, getTablePrintable returns null.
		tablePrintable=null;
		isOn=false;

		//dispose the dialog later on the event thread
		SwingUtilities.invokeLater(new Runnable(){
    		public void run() {
    			if(blockDialog!=null){
    				blockDialog.dispose();
            		blockDialog=null;
    			}
    		}
    	});
    }
    
	public void run(){
		// An empty model fails at once and closes the dialog without fetching anything.
		if(((PagedTableModel)table.getModel()).getRowCount()==0){
			isSuccess=false;
			cancel_exception();
			return;
		}
		
		// Flags are reset for each run.
		isOn=true;isSuccess=true;isCancel=false;
		int pageSize=((PagedTableModel)table.getModel()).getPageSize();
		final int rowCount=endRow-startRow;
		Vector data=new Vector();//init     	
		// Page indexes cover the range: pageSize 100, startRow 150 and endRow 420 give pages 1 to
		// 4.
		final int startPageIndex=startRow/pageSize;
		final int endPageIndex=(endRow-1)/pageSize;
		// The bar runs from 0 to the requested row count and is advanced by the rows appended per
		// page.
		SwingUtilities.invokeLater(new Runnable(){
    		public void run() {
    			if(blockDialog!=null){
    				blockDialog.getProgressBar().setStringPainted(true);
    				blockDialog.getProgressBar().setMinimum(0);
    				blockDialog.getProgressBar().setMaximum(rowCount);
    				blockDialog.setCurrentValue(0);
    			}
    		}
    	});
		// Stops after the last page, when isOn is cleared by a stop or failure, or when the
		// printable reports it is over.
		for(int pageIndex=startPageIndex;pageIndex<=endPageIndex&&isOn&&!tablePrintable.isOver();pageIndex++){
			data=null;
			try{
				// First page starts at startRow, later ones at their boundary; the last page ends
				// at endRow. With the numbers above: page 1 reads 150 to 200 (50 rows), pages 2
				// and 3 read 100 each, and page 4 reads 400 to 420 (20).
				final int curRowStartIndex=pageIndex==startPageIndex?startRow:pageIndex*pageSize; 
				final int curPageSize=pageIndex==endPageIndex?endRow-curRowStartIndex:(pageIndex+1)*pageSize-curRowStartIndex;
				data = ((PagedTableModel)table.getModel()).getSaveAndPrintPageData(curRowStartIndex, curPageSize);
				// A null page means the fetch failed: the printable is ended and its output
				// flagged for deletion, and the loop exits.
				if(data==null){
					if(tablePrintable!=null){
						tablePrintable.setDataOver(true);
					}
					isOn=false; //stop saving 
					isSuccess=false;//may remove the file
					if(tablePrintable!=null)
						tablePrintable.setDeleteFileFlag(true);
					break;
				}
				
				Collection temp =getUnitData(data);
				data=null;
				// Counted after reshaping, so skipped null rows do not advance the bar.
				final int size=temp.size();
				tablePrintable.append(temp, true);
				temp=null;
				
				SwingUtilities.invokeLater(new Runnable(){
		    		public void run() {
		    			if(blockDialog!=null)
		    				blockDialog.incrementValue(size);
		    		}
		    	});
			}catch(Exception ex){
				// Any exception is traced, clears isOn so the loop ends, and flags the output for
				// deletion.
				DebugTracer.trace(ex);
				isOn=false;//stop saving
				isSuccess=false;//may remove  the file
				if(tablePrintable!=null)
					tablePrintable.setDeleteFileFlag(true);
			}
		}//end for(...)

		//stop
		stopTask();
	}
	
	public TablePrintable getTablePrintable() {
			return tablePrintable;
	}

	/**
	 * Converts model row vectors to lists in view column order. Each view column is mapped with
	 * convertColumnIndexToModel. With a row-number column, view column 0 is skipped and the model
	 * index is shifted down by one, because the row vectors do not hold that column: view column 2
	 * mapped to model column 3 reads row.get(2). Null cells become "" so every list has the same
	 * length.
	 */
	private Collection getUnitData(final Vector data){
		Collection result= new LinkedList();
		final int colCount=table.getColumnCount();
		Collection rowData=null;
		Vector row=null;
    	for(int i=0, size=data.size();i<size;i++){
    		rowData=new ArrayList(colCount);
    		row=(Vector)data.get(i);
    		// Null rows are skipped, so the result can be shorter than the page.
    		if(row==null){ continue;}
    		Object value=null;
    		for(int col=0;col<colCount;col++){ 
    			int convertedIndex=table.convertColumnIndexToModel(col);
    			//special treating for row no col
    			if(((PagedTableModel)table.getModel()).isShowRowNOColumn()){
    				if(col==0){continue;}												
    				value=row.get(convertedIndex-1);
    			}else{
    				value=row.get(convertedIndex);
    			}
    			if(value!=null){
    				rowData.add(value);
    			}else{
    				rowData.add("");//keep consisted&no NPE
    			}
    		}
    		result.add(rowData);
    	}
    	return result;
    }
	
	/**
	 * The dialog's stop action marks failure, flags the output for deletion and cancellation, then
	 * ends the task through stopTask.
	 */
	private ProgressDialogTemplate createBlockDialog(Component parentComponent,final String actionType){
		Window parentWindow = SwingUtilities.windowForComponent(parentComponent);
        // A window that is neither a JDialog nor a JFrame gives the dialog no owner.
        if (parentWindow instanceof JDialog) {
        	blockDialog = new ProgressDialogTemplate((JDialog)parentWindow,  actionType, "", null);
        } else {
        	blockDialog = new ProgressDialogTemplate(parentWindow instanceof JFrame ? (JFrame)parentWindow : null,  actionType, "", null);
        }
       
		IStop stop = new IStop(){

			public void stop() {
				isSuccess=false;
				if(tablePrintable!=null){
					tablePrintable.setDeleteFileFlag(true);
					tablePrintable.setSaveCanceled(true);
				}
				stopTask();
			}};
		blockDialog.setStop(stop);
		return blockDialog;
	}
	
	/**
	 * Called at the end of run and by the dialog's stop action, so it can run twice. The null
	 * checks in cancel_exception make the second call harmless.
	 */
	public void stopTask(){
		cancel_exception();
	}
	
	
	/**
	 * 
	 * @param fileName
	 *            String
	 */
	private void deleteSavedFile(final String fileName) {
		// Returns without action if the path is missing or is not a regular file.
		final File deletedFile = new File(fileName);
		if ( !deletedFile.exists() || !deletedFile.isFile()) {
			return;
		}

		boolean deleteReport = false;
		int i = 0;
		// Up to 10 attempts, each after a one-second sleep, stopping at the first successful
		// delete; a file that cannot be deleted costs about 10 seconds.
		while ( !deleteReport && i < 10) {
			try {
				Thread.sleep(ONE_SEC);
			} catch (Exception ex) {
				DebugTracer.trace(ex);
			}

			deleteReport = deletedFile.delete();
			i++;
		}

		DebugTracer.trace("deletedFileName:" + fileName);
		if (deleteReport) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveAndPrintlnmTableTask.class", "stopTask",
					"Delete file success!");
		} else {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveAndPrintlnmTableTask.class", "stopTask",
					"Delete file failed!");
		}

	}
	
	/**
	 * Only affects saves, and only if called before startTask.
	 */
	public void setMaxRecordsCountPerFile (int maxRecordCountPerFile){
		this.maxRecordsCountPerFile=maxRecordCountPerFile;
	}

	/**
	 * @param saveAndPrintParameters the saveAndPrintParameters to set
	 */
	public void setSaveAndPrintParameters(SaveAndPrintParameters saveAndPrintParameters) {
		_saveAndPrintParameters = saveAndPrintParameters;
	}

	/**
	 * @return the saveAndPrintParameters
	 */
	public SaveAndPrintParameters getSaveAndPrintParameters() {
		// Without set parameters, a new default object is built from the constructor values on
		// every call.
		if(_saveAndPrintParameters==null)
			return new SaveAndPrintParameters(table, parent, startRow, endRow, title, userName, summary, "", false);
		return _saveAndPrintParameters;
	}
}
