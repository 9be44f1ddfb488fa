package com.huawei.iview.templates.print.tools;

import com.huawei.iview.templates.print.FormatCalculator;
import com.huawei.iview.templates.print.SavePrintable;
import com.huawei.iview.util.DebugTracer;

import java.awt.print.PrinterException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;

/**
 * <p>
 * Title: TablePrintable
 * </p>
 * <p>
 * Description: This class is a printable object which can provide operation to
 * perforate print the Table Data.
 * </p>
 * 
 */
public class TablePrintable

{
	/**
	 * table attribute FORMAT_TEXT
	 */
	public static final int FORMAT_TEXT = 0;

	/**
	 * table attribute FORMAT_NUM
	 */
	public static final int FORMAT_NUM = 1;

	/**
	 * Every constructor creates this calculator and registers this object with it. Nearly all
	 * setters below only forward to it.
	 */
	private FormatCalculator formatCalculator;

	/**
	 * <code>implRef</code> the Reference of entity print implement.
	 */
	private volatile SavePrintable implRef;

	/**
	 * <code>isDeleteFile</code> if delete the single record split files or not.
	 */
	private boolean isDeleteFile = false;

	/**
	 * <code>hasDtdHeader</code> if the first line of head is dtd info or not.
	 */
	private boolean hasDtdHeader = false;

	/**
	 * Only stored here and read back through isTxtSnapLeft; nothing in this class acts on it.
	 */
	private boolean txtSnapLeft = false;

	/**
	 * Poll interval in milliseconds used by append while it waits for setImplRef.
	 */
	private static final int ONE_SECOND = 1000;

	/**
	 * <code>saveState</code> the state of saving
	 */
	private String saveState = "saving";

	/**
	 * <code>SAVE_UNSUCCESSFULLY</code> the state of saving unsuccessfully
	 */
	public static String SAVE_UNSUCCESSFULLY = "save unsuccessfully";

	/**
	 * <code>SAVE_IN_ONE_FILE</code> the state of saving in one file
	 */
	public static String SAVE_IN_ONE_FILE = "save in one file";

	/**
	 * <code>SAVE_IN_SOME_FILES</code> the state of saving in some files
	 */
	public static String SAVE_IN_SOME_FILES = "save in some files";

	/**
	 * <code>SAVE_CANCELED</code> the state of saving canceled
	 */
	public static String SAVE_CANCELED = "save canceled";

	/**
	 * <code>SAVE_SUCCESSFULLY</code> the state of saving successfully
	 */
	public static String SAVE_SUCCESSFULLY = "save successfully";

	/**
	 * <code>UP</code> the total title is up.
	 */
	public static boolean UP = false;

	/**
	 * <code>DOWN</code> the total title is down.
	 */
	public static boolean DOWN = true;

	/**
	 * The constructors that take a position flag store it here as well as passing it to the
	 * calculator; the others leave this field false.
	 */
	private boolean totleRecordsPosition;

	/**
	 * <code>saveCanceled</code> if the saving have been canceled or not.
	 */
	private boolean saveCanceled;

	/**
	 * <code>propertyChangeListeners</code> the PropertyChangeSupport
	 * instance
	 */
	private transient PropertyChangeSupport propertyChangeListeners = new PropertyChangeSupport(
			this);

	/**
	 * Calculate format.
	 * 
	 * @param title
	 *            the title
	 * @param headInfo
	 *            the head info
	 * @param tailInfo
	 *            the tail info
	 * @param tableHeaders
	 *            the table headers
	 * @param tableDataset
	 *            the table dataset
	 */

	public TablePrintable(String title, String headInfo, String tailInfo,
			String[] tableHeaders, Collection tableDataset,
			int totalRecordsCount, boolean totleRecordsPosition,
			boolean pCanSplit, int headAligns[]) {
		// Column alignment is passed as null. The per-header alignments go in headAligns, and
		// pCanSplit is forwarded unchanged.
		formatCalculator = new FormatCalculator(title, headInfo, tailInfo,
				tableHeaders, null, tableDataset, totalRecordsCount,
				totleRecordsPosition, pCanSplit, headAligns);
		this.totleRecordsPosition = totleRecordsPosition;
		// The link back is made only after the calculator is fully built, so the calculator's
		// constructor cannot reach this object.
		formatCalculator.setTablePrintable(this);
	}
	/**
	 * Calculate format.
	 * 
	 * @param title
	 *            the title
	 * @param headInfo
	 *            the head info
	 * @param tailInfo
	 *            the tail info
	 * @param tableHeaders
	 *            the table headers
	 * @param tableDataset
	 *            the table dataset
	 */
	public TablePrintable(String title, String headInfo, String tailInfo,
			String[] tableHeaders, Collection tableDataset,
			int totalRecordsCount) {
		// Passes true, the value of DOWN, as the total-records position.
		formatCalculator = new FormatCalculator(title, headInfo, tailInfo,
				tableHeaders, null, tableDataset, totalRecordsCount, true);
		formatCalculator.setTablePrintable(this);
	}

	/**
	 * <p>
	 * Description: 构造函数
	 * </p>
	 * 
	 * @param title
	 *            String
	 * @param headInfo
	 *            String
	 * @param tailInfo
	 *            String
	 * @param tableHeaders
	 *            String[]
	 * @param align
	 *            int[]
	 * @param tableDataset
	 *            Collection
	 * @param totalRecordsCount
	 *            int
	 * @param totleRecordsPosition
	 *            boolean
	 */
	public TablePrintable(String title, String headInfo, String tailInfo,
			String[] tableHeaders, int[] align, Collection tableDataset,
			int totalRecordsCount, boolean totleRecordsPosition) {
		formatCalculator = new FormatCalculator(title, headInfo, tailInfo,
				tableHeaders, align, tableDataset, totalRecordsCount,
				totleRecordsPosition);
		this.totleRecordsPosition = totleRecordsPosition;
		formatCalculator.setTablePrintable(this);
	}

	/**
	 * <p>
	 * Description: 构造生成器
	 * </p>
	 * 
	 * @param tableHeaders
	 *            String[]
	 * @param tableDataset
	 *            Collection
	 */
	public TablePrintable(String[] tableHeaders, Collection tableDataset) {
		// Head and tail texts are empty and the record count is taken from the dataset. A null
		// dataset throws NullPointerException before any calculator exists.
		formatCalculator = new FormatCalculator("", "", "",
				tableHeaders, null, tableDataset, tableDataset.size(), true);
		formatCalculator.setTablePrintable(this);

	}
	
	/**
	 * <p>
	 * Description: 构造生成器
	 * </p>
	 * 
	 * @param tableHeaders
	 *            String[]
	 * @param tableDataset
	 *            Collection
	 */
	public TablePrintable(String[] tableHeaders, Collection tableDataset, boolean isGenerate) {
		// isGenerate goes into the same argument slot that the eight-argument constructor uses for
		// totleRecordsPosition.
		formatCalculator = new FormatCalculator("", "", "",
				tableHeaders, null, tableDataset, tableDataset.size(), isGenerate);
		formatCalculator.setTablePrintable(this);

	}

	/**
	 * <p>
	 * Description: 构造函数
	 * </p>
	 * 
	 * @param title
	 *            String
	 * @param headInfo
	 *            String
	 * @param tailInfo
	 *            String
	 * @param tableHeaders
	 *            String[]
	 * @param tableDataset
	 *            Collection
	 * @param totalRecordsCount
	 *            int
	 * @param totleRecordsPosition
	 *            boolean
	 */
	public TablePrintable(String title, String headInfo, String tailInfo,
			String[] tableHeaders, Collection tableDataset,
			int totalRecordsCount, boolean totleRecordsPosition) {
		formatCalculator = new FormatCalculator(title, headInfo, tailInfo,
				tableHeaders, null, tableDataset, totalRecordsCount,
				totleRecordsPosition);
		this.totleRecordsPosition = totleRecordsPosition;
		formatCalculator.setTablePrintable(this);
	}

	/**
	 * <p>
	 * Description: 构造函数
	 * </p>
	 * 
	 * @param title String
	 * @param headInfo String
	 * @param tailInfo String
	 * @param tableHeaders String[]
	 * @param tableDataset Collection
	 * @param totalRecordsCount int
	 * @param totleRecordsPosition boolean
	 * @param pCanSplit boolean
	 */
	public TablePrintable(String title, String headInfo, String tailInfo,
			String[] tableHeaders, Collection tableDataset,
			int totalRecordsCount, boolean totleRecordsPosition, boolean pCanSplit){
		formatCalculator = new FormatCalculator(title, headInfo, tailInfo,
				tableHeaders, null, tableDataset, totalRecordsCount,
				totleRecordsPosition, pCanSplit);
		this.totleRecordsPosition = totleRecordsPosition;
		formatCalculator.setTablePrintable(this);
	
	}
	
    /**
     * <p>
     * Description: 获得FormatCalculator对象
     * </p>
     * 
     * @return FormatCalculator 返回formatCalculator对象
     */
    public FormatCalculator getFormatCalculator()
    {
        return formatCalculator;
    }

    /**
     * <p>
     * Description: 设置合计标题
     * </p>
     * 
     * @param totalTitle String
     */
    public void setTotalTitle(String totalTitle)
    {
        formatCalculator.setTotalTitle(totalTitle);
    }
    /**
     * <p>
     * Description: 获得总页数
     * </p>
     * 
     * @return int
     */
    public int getPageCount()
	{	        
        return formatCalculator.getPageCount();
    }
    /**
     * <p>
     * Description: 设置最大打印条数，用于多文件分页
     * @param maxRecordsCountPerFile
     *    int 
     */

    public void setMaxRecordsCountPerFile(int maxRecordsCountPerFile)
    {
        formatCalculator.setMaxRecordsCountPerFile(maxRecordsCountPerFile);
    }
    
    /**
     * <p>
     * Description: 设置数据条数
     * @param totalRecordCount
     */
    
    public void setTotalRecordCount(int totalRecordCount)
    {
        formatCalculator.setTotalRecordCount(totalRecordCount);
    }
    
    /**
     * <p>
     * Description: Waits until the print implementation reference is set,
     * then appends the data to its format calculator.
     * @param data
     */
    
    public void append(Collection data, boolean isFinished) throws PrinterException
    {       
        // Blocks the calling thread with no timeout until another thread calls setImplRef or the
        // calling thread is interrupted. The
        // wait is polled once a second and each round is traced.
        int waitingTime = 0;
        while(implRef == null)
        {
        	try
        	{
        		Thread.sleep(ONE_SECOND);
    			waitingTime++;
    			DebugTracer.trace("TablePrintable --- append ---- waitingTime = " + String.valueOf(waitingTime));
    			DebugTracer.trace(System.getProperty("line.separator"));
        	}
        	catch(InterruptedException be)
        	{
        		// An interrupt is logged, the thread's interrupt status is restored and the wait
        		// ends with a PrinterException.
        		DebugTracer.trace(be);
        		Thread.currentThread().interrupt();
        		throw new PrinterException("Interrupted while waiting for the print implementation");
        	}
        }
        // Data goes to the implementation's calculator, which need not be this object's own
        // formatCalculator. If it is null, the data is dropped and only a trace is written.
        FormatCalculator calculator = implRef.getFormatCalculator();      
        if(calculator != null)
        {            
            calculator.append(data);       
        }
        else 
        {
            DebugTracer.trace("Impl Reference format calculator is null");                        
        }
    }
    
	/**
	 * <p>
	 * Description: Set the boolean variable to tell Printable to stop counting
	 * the total page number of print file.
	 * </p>
	 * 
	 * @param isDataOver
	 *            the boolean value changing the state of isDataOver
	 *            variable.
	 */
    public void setDataOver(boolean isDataOver){
    	// Requires setImplRef to have been called first; with no implementation this throws
    	// NullPointerException.
    	implRef.setDataOver(isDataOver);
    }
    
	/**
	 * <p>
	 * Description: Tell Printable this api already called when user set data.
	 * </p>
	 * 
	 * 
	 */
    private boolean isAppendOver = false;
    /**
     * Takes effect at most once. Calls made before an implementation with a calculator is attached
     * change nothing, so they may be repeated later.
     */
    public void setAppendOver(){
    	if(isAppendOver){
    		DebugTracer.trace("User already called this API"
    				+ String.valueOf(isAppendOver));
    		return;
    	}
    	if(implRef != null && implRef.getFormatCalculator() != null){
    		isAppendOver = true;
    		int adjustInt = formatCalculator.getAdjustInt();
    		// This calculator's adjust value is handed to the implementation's calculator. The
    		// page number it returns is copied back only when the two calculators differ and the
    		// result is nonzero.
    		int nextPageNumber = implRef.getFormatCalculator().setAppendOver(adjustInt);
    		//if implRef's fc and this fc are the same fc. return.
    		if(formatCalculator != implRef.getFormatCalculator()
    				&& nextPageNumber != 0){
    			formatCalculator.setAdjustInt(nextPageNumber);
    		}
    	}
    }
	/**
	 * <p>
	 * Description:Setup the Reference of entity print implement.
	 * </p>
	 * 
	 * @param savePrintableImpl
	 *            the Impl Reference to be set
	 */
	public void setImplRef(SavePrintable savePrintableImpl) {
		// Assigning first is what releases any thread waiting in append. The calculator set-up
		// below follows the assignment.
		implRef = savePrintableImpl;
		//for html save.
		if(savePrintableImpl instanceof HTMLSaveImpl){			
			((HTMLSaveImpl)savePrintableImpl).formatCalculator.setIsHtml(true);
		}
		//for notify the implRef split file already called.
		//otherwise if user have not set data it will always be looping.
       if(savePrintableImpl instanceof AbstractSaveImpl)
        {
        	((AbstractSaveImpl)savePrintableImpl).formatCalculator.init();
        }
	}

	/**
	 * <p>
	 * Description: Return the state of isOver .
	 * </p>
	 * 
	 * @see com.huawei.iview.templates.print.SavePrintable#isOver() 
	 * <p>
	 * Implement :impl
	 * </p>
	 * 
	 * @return If over ,true, false otherwise.
	 */
	public boolean isOver() {
		// Before an implementation is attached, the job always reports not over.
		if (implRef == null) {
			return false;
		} else {
			return getImplRef().isOver();
		}
	}

	/**
	 * <p>
	 * Description: Return The Reference of Printable impl entity.
	 * </p>
	 * 
	 * @return savePrintableImpl
	 */
	public SavePrintable getImplRef() {
		return implRef;
	}

	/**
	 * <p>
	 * Description: Set the flag if delete single record split file or not.
	 * </p>
	 * 
	 * @param isDel
	 *            the flag to setting
	 */
	public void setDeleteFileFlag(boolean isDel) {
		DebugTracer.trace("user have set deleteFiel flag : "
				+ String.valueOf(isDel));
		// The calculator and the local flag are updated together, so getDeleteFileFlag matches
		// what the calculator was given.
		formatCalculator.setDeleteFileFlag(isDel);
		isDeleteFile = isDel;
	}

	/**
	 * <p>
	 * Description: Return the flag if delete single record split file or not.
	 * </p>
	 * 
	 * @return The flag if delete single record split file or not.
	 */
	public boolean getDeleteFileFlag() {
		return isDeleteFile;
	}
	
	/**
	 * <p>
	 * Description:set the flag to judge if current head text 
	 * has dtd info.
	 * </p>
	 * @param hasDTD To tell if current file has dtd info.
	 */
	public void setHasDtdHeader(boolean hasDTD){
		hasDtdHeader = hasDTD;
	}
	
	/**
	 * <p>
	 * Description:get the flag to judge if current head text 
	 * has dtd info.
	 * </p>
	 * @return if current file has dtd info.
	 */
	public boolean isHasDtdHeader(){
		return this.hasDtdHeader;
	}
	
	/**
	 * <p>
	 * Description: 设置是否左对齐
	 * </p>
	 * @param isTxtSnapLeft true 则左对齐.
	 */
	public void setTxtSnapLeft(boolean isTxtSnapLeft){
		this.txtSnapLeft = isTxtSnapLeft;
	}
	
	/**
	 * <p>
	 * Description: Set the save state of current save object.
	 * </p>
	 * @param state The state of save object.
	 */
	public void setSaveState(String state){
		String oldState = saveState;
		saveState = state;
		// Listeners receive a "saveState" event. PropertyChangeSupport sends none when the old and
		// new values are equal and not null, so re-setting the same state is silent.
		propertyChangeListeners.firePropertyChange("saveState", oldState ,state);
	}
	
	/**
	 * <p>
	 * Description: get the txtSnapLeft .
	 * </p>
	 * @return if is txtSnapLeft 
	 */
	public boolean isTxtSnapLeft(){
		return txtSnapLeft;
	}
	
	/**
	 * <p>
	 * Description: Removes the specified property change listener so it will
	 * no longer receive property change events from this model.
	 * </p>
	 *
	 * @param listener the listener that does not want to receive property 
	 * change events from this component model
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeListeners.removePropertyChangeListener(listener);
	}

	/**
	 * <p>
	 * Description: Adds the specified object to be notified when property change event occurs.
	 * </p>
	 *
	 * @param listener the listener that want to be notified when a property change 
	 * event occurs
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeListeners.addPropertyChangeListener(listener);
	}

	/**
	 * <p>
	 * Description: Return the state of current save object.
	 * </p>
	 * @return the state of current save object.
	 */
	public String getSaveState(){
		return saveState;
	}
	
	/**
	 * <p>
	 * Description: 是否显示合计
	 * </p>
	 * @param totleRecordsPosition boolean
	 */
	public  void setTotleRecordsPosition(final boolean totleRecordsPosition) {
		this.totleRecordsPosition = totleRecordsPosition;
		if (formatCalculator != null) {
			// Keeps the calculator's position in step with the value getTotleRecordsPosition
			// returns.
			formatCalculator.setTotleRecordsPosition(totleRecordsPosition);
		}
	}
	
	/**
	 * <p>
	 * Description: get the flag of totle records position.
	 * </p>
	 * @return the flag of totle records position.
	 */
	public boolean getTotleRecordsPosition(){
		return totleRecordsPosition;
	}
	
	/**
	 * <p>
	 * Description: set the alignment for every table head.
	 * </p>
	 * @param headsAlign the alignment for every table head.
	 */
	
	public void setTableHeadersProperty(int[] headsAlign){
		formatCalculator.setTableHeadersProperty(headsAlign);
	}
	
	/**
	 * <p>
	 * Description: Set if the saving have been canceled or not.
	 * </p>
	 * @param _saveCanceled if the saving have been canceled or not.
	 */
	public void setSaveCanceled(boolean _saveCanceled){
		// Only records the flag. It fires no event and does not change saveState; SAVE_CANCELED
		// must be set separately through setSaveState.
		this.saveCanceled = _saveCanceled;
	}
	
	/**
	 * <p>
	 * Description:get if the saving have been canceled or not.
	 * </p>
	 * @return if the saving have been canceled or not.
	 */
	public boolean getSaveCanceled(){
		return this.saveCanceled;
	}
}
