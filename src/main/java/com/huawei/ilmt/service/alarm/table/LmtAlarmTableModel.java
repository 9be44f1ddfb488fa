/*
 * Holds alarm records for a sortable table and stages new ones in a cache until fresh moves them
 * in. addAlarmRecord appends to the cache, dropping its oldest entries beyond maxLine. fresh trims
 * table rows to keep within maxLine (for a faultAlarm model it first removes cleared alarms),
 * appends cached records whose alarmSerial is not already present, fires a data change and
 * restores the selection. serialNoMap indexes table rows by serial and cacheSerialNoMap indexes
 * the cache; getExistRecord looks in both so that replaceRow can update a record in place. The
 * notify* hooks are empty here, for subclasses to override.
 */
package com.huawei.ilmt.service.alarm.table;

import com.huawei.ilmt.common.utilcomponent.BaseSortableTableModel;
import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.FastHashMap;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.iview.util.DebugTracer;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;

/**
 * <p>Description: the class is the lmt Alarm table model defination</p>
 */
public class LmtAlarmTableModel extends BaseSortableTableModel
{
	/**
	 * 表记录个数缺省最大值
	 */
	protected int maxLine = 2000;
	/**
	 * Panel identifiers compared with getInvokeProgramID to pick panel-specific behaviour.
	 */
	public static final String faultAlarm  = "faultAlarm"; //故障告警面板
	public final static String eventAlarm  = "eventAlarm";//事件告警面板
	public final static String configAlarm = "configAlarm";
	public final static String logAlarm    = "logAlarm";
	public final static String eventLog = "eventLog";//系统操作日面板
	public final static String MCTAlarm    = "MCTAlarm";
	public final static String strLocalAlarm = "localAlarm";
	public final static String strLocalAlarmFourteen = "localAlarmFourteen";
	public final static String strLocalEvent = "localEvent";
	private final static int INITIAL_CAPACITY = 1;
	protected Hashtable observerMap = new Hashtable(INITIAL_CAPACITY);
	/**
	 * A synchronized list, but the compound steps on it also lock on cache so they stay atomic
	 * with the serial maps.
	 */
	protected List cache = Collections.synchronizedList(new LinkedList());
	protected TableObserver observer = null;
	/**
	 * Fetched lazily from getTable on first use, since the table registers with the model only
	 * after construction.
	 */
	private JTable ownTable = null;
	private static final int VECTOR_INITIAL_CAPACITY=10;
	private  static final int LOAD_FACTOR=1;
	/**
	 * Field initializers run before the constructor body, so this capacity is always 2000, even
	 * when initSize sets maxLine to something else.
	 */
	private  FastHashMap  serialNoMap = new FastHashMap(maxLine,LOAD_FACTOR);
	private  FastHashMap  cacheSerialNoMap = new FastHashMap(VECTOR_INITIAL_CAPACITY,LOAD_FACTOR);

	public LmtAlarmTableModel(Vector columnNames , int initSize){

		super(columnNames,initSize);
		// The String[] constructor leaves maxLine at its default of 2000.
		maxLine = initSize;
	}
	/**
	 * the constructor of LmtAlarmTableModel.
	 *
	 * @param columnNames String[]
	 */
	public LmtAlarmTableModel(String[] columnNames)
	{
		super(columnNames,2000);
	}

	/**
	 * 实现在此ＴａｂｌｅＭｏｄｅｌ中，如果调用removeRwo后，
	 * 就删除　ｓｅｒｉａｌＮｏMap对应的数据，因为本身告警是Addrow的对象，
	 * 所以判断是否是Lmt对象
	 * @param row int
	 * @return Object,return the object was deleted.
	 */
	public Object removeRow(int row){
		// Keeps serialNoMap in step with the rows; rows that are not LmtAlarmRecord leave the map
		// untouched.
		Object delRecord  = super.removeRow(row);
		if(delRecord instanceof LmtAlarmRecord)
		{
			int serialNo  = ((LmtAlarmRecord)delRecord).alarmSerial;
			serialNoMap.remove(serialNo);

		}

		return delRecord;


	}

	/**
	 *  把新添加的告警放入缓冲区中
	 */
	public void addAlarmRecord(LmtAlarmRecord alarmRecord)
	{
		synchronized(cache){
			cache.add(alarmRecord);
			cacheSerialNoMap.put(alarmRecord.alarmSerial,alarmRecord);
			// Caps the cache at maxLine: with maxLine 2000, the 2001st add drops the oldest cached
			// record and its serial entry.
			while(cache.size()>maxLine)
			{
				LmtAlarmRecord tempRecord = (LmtAlarmRecord)cache.remove(0);
				cacheSerialNoMap.remove(tempRecord.alarmSerial);
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtAlarmTableModel","addAlarmRecord()","remove alarm from cache,serialNo == "+tempRecord.alarmSerial);
			}
		}
	}

	/**
	 *	取得已经存在记录对象，用于刷新
	 *	也可能已经存在cache中
	 */
	public LmtAlarmRecord getExistRecord(int serialNo)
	{
		synchronized(cache){
			// Table records take priority over cached ones; null when the serial is in neither.
			LmtAlarmRecord oldRecord = (LmtAlarmRecord)serialNoMap.get(serialNo);
			if(null== oldRecord)
			{
				oldRecord = (LmtAlarmRecord)cacheSerialNoMap.get(serialNo);
				DebugTracer.trace(DebugTracer.DETAIL_TRACE,"LmtAlarmTableModel","getExistRecord()","find ExistAlarm in Cache, serialNo == "+serialNo+",oldRecord == "+oldRecord);
			}

			return oldRecord;
		}

	}

	/**
	 * 把新告警的数据复制到已存在的告警记录中
	 *
	 * @param existedRecord LmtAlarmRecord
	 * @param newRecord LmtAlarmRecord
	 */
	public void replaceRow(LmtAlarmRecord existedRecord, LmtAlarmRecord newRecord)
	{
		if(null==existedRecord||null==newRecord)
			return;

		// Copies into the existing object so the row keeps its identity; the flag makes the next
		// refresh fire a data change.
		newRecord.copyTo(existedRecord);
		blTableDataChanged = true;
		// The replace hook fires only for a cleared alarm (clearType not 0) that is already in the
		// table, not one still in the cache.
		if(0!=newRecord.clearType&&null!=serialNoMap.get(newRecord.alarmSerial))
		{
			notifyReplaceData(newRecord);
		}

	}

	/**
	 * 清除所有已经清除掉了的告警
	 */
	public int clearAllClearedAlarms(){
		DebugTracer.trace(DebugTracer.DETAIL_TRACE,"LmtAlarmTableModel","clearAllClearedAlarms()","enter the method.");
		LmtAlarmRecord tempRecord = null;
		int iClearCount = 0;
		// Walks backwards so removing row i does not shift the rows still to be checked.
		for (int i=(getRowCount()-1);i>=0;i--){
			tempRecord = (LmtAlarmRecord)getRowData(i);
			if(0!=tempRecord.clearType){
				removeRow(i);
				iClearCount++;
				notifyRemoveData(tempRecord);
			}
		}
		return iClearCount;
	}


	public void clear(){
		super.clear();
		serialNoMap.clear();
		cacheSerialNoMap.clear();
		observerMap.clear(); 
		cache.clear();
	}

	public String getInvokeProgramID(){

		// Subclasses override this; with "", neither the faultAlarm nor the configAlarm branch
		// runs.
		return "";

	}
	/**
	 *	刷新表;
	 *	把缓冲区中的告警加入表中，并保持原来的选中行
	 */
	public void fresh()
	{
		int addLen = cache.size();
		if (0 < addLen)
		{
			if(null == ownTable){
				ownTable = getTable();
			}
			// Selection is captured before rows are removed so it can be restored afterwards.
			int[] seleRows = ownTable.getSelectedRows();

			int size = getRowCount();
			int iDelClearedAlarmCount = 0;
			int delLen = 0;
			Object[] serialNoArray = null;
			if ((size + addLen) > maxLine)
			{
				// Rows to drop. Example: 1990 rows, 30 cached, maxLine 2000 gives min(1990, 20) =
				// 20; with 3000 cached it is min(1990, 2990) = 1990, every row.
				delLen = Math.min(size, size + addLen - maxLine);
				//如果是故障告警的话，就优先删除已经被清除的告警。
				if(faultAlarm.equals(getInvokeProgramID())){
					//在删除前把已选中的当前告警取出来
					serialNoArray = new Object[seleRows.length];
					int j = 0;
					int clearType = 0;
					for(int i = 0;i<seleRows.length;i++){
						clearType = ((LmtAlarmRecord)getRowData(seleRows[i])).clearType;
						//取得没有清除的告警
						if(0==clearType){
							serialNoArray[j] = getValueAt(seleRows[i],0);
							j++;
						}
					}
					iDelClearedAlarmCount=clearAllClearedAlarms();
				}
				// Removed cleared alarms count toward delLen. Example: delLen 20 with 5 cleared
				// removes 15 more rows from the top.
				if(delLen>iDelClearedAlarmCount){//仍超出时从表头删除其余的告警
					Object data = null;
					for (int i=0;i<(delLen-iDelClearedAlarmCount);i++){
						data = getRowData(0);
						notifyRemoveData(data);
						removeRow(0);
					}
				}
			}


			synchronized (cache)
			{
				Iterator iter = cache.iterator();
				Object data = null;
				while (iter.hasNext())
				{
					data = iter.next();
					LmtAlarmRecord record = (LmtAlarmRecord) data;
					int serialNo = record.alarmSerial;
					//告警不存在，则添加
					if (!serialNoMap.containsKey(serialNo))
					{
						serialNoMap.put(serialNo, record);
						addRow(data);
						notifyAddData(data);
					}

				}

				// Both cache structures are emptied together, inside the lock, so getExistRecord
				// never sees one without the other.
				cache.clear();
				cacheSerialNoMap.clear();
			}

			//刷新表
			refreshTableView();			
			//如果刷新时删除了已清除的告警，则按告警ID重新选中原来选中的告警
			if(0<iDelClearedAlarmCount){
				// Reselects rows by the stored column-0 values, because positions changed when
				// cleared rows were removed.
				int[] rowIndexes = findRealRow(serialNoArray,0);
				if(null!=rowIndexes&&0<rowIndexes.length){
					for(int i = 0;i<rowIndexes.length;i++)
						ownTable.addRowSelectionInterval(rowIndexes[i],rowIndexes[i]);
				}

			}else{
				int iRowCount = getRowCount();
				if(0==getRowCount()) return;
				//数据表有数据更新后，需要恢复选中行
				int iNewSelRow = 0;
				for(int i = seleRows.length-1;0<=i;i--){
					// Shifts each old selection up by the rows cut from the top. Example: row 25
					// with delLen 20 becomes 5; rows below 0 or past the end are not reselected.
					iNewSelRow = seleRows[i]-delLen;
					if(0<=iNewSelRow&&iRowCount>iNewSelRow){
						ownTable.addRowSelectionInterval(iNewSelRow, iNewSelRow);
					}				
				}
			}

		}
		else
		{
			// No new records, but replaceRow may have changed records in place, so refresh while
			// keeping the same row indexes selected.
			if(blTableDataChanged){
				if(null == ownTable){
					ownTable = getTable();
				}
				int[] seleRows = ownTable.getSelectedRows();
				refreshTableView();
				int iRowCount = getRowCount();
				//数据表有数据更新后，需要恢复选中行
				for(int i = seleRows.length-1;0<=i;i--){
					if(0<=seleRows[i]&&iRowCount>seleRows[i])
						ownTable.addRowSelectionInterval(seleRows[i], seleRows[i]);
				}
			}

		}

	}

	public void notifyRemoveData(Object data)
	{

	}

	public void notifyAddData(Object data)
	{

	}

	public void notifyRefreshCountPanel()
	{

	}



	public void notifyReplaceData(Object data)
	{

	}

	/*
	 * 表记录个数最大值改变时调用此方法，超出新最大值的记录从表头删除
	 */
	public synchronized void notifymaxSizeChanged(int newMax){
		// Locks on the model, not on cache, so it does not exclude addAlarmRecord or fresh.
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtAlarmTableModel","notifymaxSizeChanged(int newMax)","enter the method.");
		int size = getRowCount();
		//当新的Max值小于旧值的时候
		if(newMax < size){
			int delLen = size - newMax;
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtAlarmTableModel","notifymaxSizeChanged(int newMax)","delLen == "+delLen);
			Object data = null;
			for(int i= 0;i<delLen;i++){
				data = getRowData(0);
				notifyRemoveData(data);
				removeRow(0);
			}
		}

		// Set after trimming; the new value also becomes the cache cap in addAlarmRecord and the
		// limit in fresh.
		maxLine = newMax;
		if(null != getTable()){
			refreshTableView();
		}
	}

	/**
	 * remove All alarm record in the table
	 */
	public synchronized void removeAll(){
		DebugTracer.trace(DebugTracer.DETAIL_TRACE,"LmtAlarmTableModel","removeAll()","enter the method.");
		clear();
	}


	public void registerObserver(Object key , TableObserver observer){
		observerMap.put(key ,observer);
	}

	public void unRegisterObserver(Object key){
		if(null == key||observerMap.isEmpty())
		{
			return;
		}

		observerMap.remove(key);

	}

	public void refreshTableView(){
		// The count-panel hook runs on every call; the data-change event fires only when the flag
		// is set, and the flag is then reset.
		notifyRefreshCountPanel();
		if(blTableDataChanged){
			fireTableDataChanged();
			blTableDataChanged=false;
		}

	}

	/**
	 * override
	 * @param rowData Object
	 * @param iColumnIndex int
	 * @return Object
	 */
	protected Object getColumnInRow(Object rowData,int iColumnIndex){
		// A null row yields null for every column.
		if(null == rowData){
			return null;
		}
		if(rowData instanceof LmtAlarmRecord){
			return ((LmtAlarmRecord)rowData).get(iColumnIndex);
		}else{
			return super.getColumnInRow(rowData, iColumnIndex);
		}

	}

	/**
	 * 获取在model中注册的table
	 * @return JTable
	 */
	public JTable getTable()
	{
		// A JTable adds itself as a listener of its model, so the first JTable listener is the
		// table showing this model; null when none is attached.
		TableModelListener[] listeners = getTableModelListeners();
		if (null != listeners)
		{
			for (int i = 0; i < listeners.length; i++)
			{
				if (listeners[i] instanceof JTable)
				{
					return (JTable) listeners[i];
				}
			}
		}

		return null;
	}
}
