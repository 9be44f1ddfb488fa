/*
 * Chains three spinners: RackNo limits FrameNo, and FrameNo limits SlotNo. OK asks the user to
 * confirm before the base class handling runs. dialogOpening applies both checks once in that
 * order, then attaches one listener to RackNo and one to FrameNo, so each later change reruns the
 * matching check. createMonitorParaTableRow and createMonitorParaHashMap read the same seven
 * dialog fields. The row adds TYPE "110" and uses upper-case keys, while the map uses the
 * component names.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RxFreqScanDlgEventHandler_SRAN extends NodeBMonitorDlgEventHandler
{  
    /**
     * 确认框选中
     */
    private static final int CONFIRM_YES = 0;
    
    /**
     * 确认框不选中
     */
    private static final int CONFIRM_NO = 1;
    
	public RxFreqScanDlgEventHandler_SRAN(BuilderWorkable workable, MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}
	
	/**
	 * 对话框初始化时调用
	 */
	public void dialogOpening()
	{
        // The frame check comes first because it may reset FrameNo to 4, and the slot check must
        // see that final frame value.
        checkFrameNoRange();	        
        checkSlotNoSpinner();    	
        // Listeners are attached only after both checks, so the resets made at opening do not
        // trigger them.
        setFrameNoRange();
        setSlotNoRange();  	       
	}
	
   /**
    * 设置FrameNo范围
    */
    public void setFrameNoRange() {
    	MultiRangeSpinner rackNoSpinner = (MultiRangeSpinner)workable.getComponent("RackNo");
    	ChangeListener rackNoListener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                checkFrameNoRange();
            }
        };
        // dialogOpening calls this once; a second call would add a second listener and run the
        // check twice per change.
        rackNoSpinner.addChangeListener(rackNoListener);   	        	
    }

    /**
     * 设置SlotNO范围
     */
    public void setSlotNoRange() {
    	MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
    	ChangeListener frameNoListener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                checkSlotNoSpinner();
            }
        };
        frameNoSpinner.addChangeListener(frameNoListener);   	    	       
    }    

	/**
	 * RackNo改变时检查FrameNo有效性 
	 * <ul>
	 *   <li>rackNo为0,frameRange 4～5，60～254
	 *   <li>rackNo为1～30,frameRange 4～5
	 *   <li>frameNo不在范围内,FrameNo设置为4
	 * </ul> 
	 */
    public void checkFrameNoRange(){
    	//rackNo
    	String strRackNo = getValue("RackNo");
    	//frameNo
    	MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
    	String strFrameNo = getValue("FrameNo");
    	// -1 marks an empty frame field and lies in no allowed range, so an empty field is reset
    	// to 4 whenever RackNo is 0..30.
    	int frameNo = -1;
    	if(null != strFrameNo && !strFrameNo.equals("")){
    		// Non-numeric text in any of these fields makes parseInt throw NumberFormatException.
    		frameNo = Integer.parseInt(strFrameNo);
    	}
    	ArrayList ranges = new ArrayList();
    	// An empty RackNo, or one outside 0..30 such as 31, leaves both the frame range and the
    	// frame value untouched.
    	if(null != strRackNo && !strRackNo.equals("")){
    		int rackNo = Integer.parseInt(strRackNo);
        	if(0 == rackNo){
        		ranges.add(new Range(4L, 5L));
        		ranges.add(new Range(60L ,254L));
        		frameNoSpinner.setRange(ranges);
        		//4~5 60~254
        		if((frameNo >= 4 && frameNo <= 5) || (frameNo >= 60 && frameNo <= 254)){
        			//no operation
        		}else{
        			// For example, with rack 0, frame 100 is kept but frame 10 becomes 4.
        			frameNoSpinner.setValue(4);
        		}    	
        	}else if(rackNo >= 1 && rackNo <= 30){
        		ranges.add(new Range(4L, 5L));
        		frameNoSpinner.setRange(ranges);
        		if(frameNo >= 4 && frameNo <= 5){
        			//no operation
        		}else{
        			// For example, with rack 3, frame 100 becomes 4 while frame 5 is kept.
        			frameNoSpinner.setValue(4);
        		}    	
        	}      		
    	}	 	
    	
    }
    
    /**
     * 设置slotNo范围
     */
    public void checkSlotNoSpinner(){
    	//frameNo
    	String strFrameNo = getValue("FrameNo");
    	//slotNo
    	MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
    	String strSlotNo = getValue("SlotNo");
    	// -1 marks an empty slot field and falls outside 0..5, so frames 4..5 reset it to 0.
    	int slotNo = -1;
    	if(null != strSlotNo && !strSlotNo.equals("")){
    		slotNo = Integer.parseInt(strSlotNo);
    	}
    	ArrayList ranges = new ArrayList();
    	if(null != strFrameNo && !strFrameNo.equals("")){
    		int frameNo = Integer.parseInt(strFrameNo);
    		// An empty FrameNo, or a frame in neither band such as 6..59, leaves the slot range
    		// and value as they were.
    		if(frameNo >= 4 && frameNo <= 5){
    			ranges.add(new Range(0L, 5L));
    			slotNoSpinner.setRange(ranges);
    			if(slotNo >= 0 && slotNo <= 5){
    				//no operation
    			} else {
    				// For example, frame 5 keeps slot 3 but turns slot 9 into 0.
    				slotNoSpinner.setValue(0);
    			}
    		}else if(frameNo >= 60 && frameNo <= 254){
    			ranges.add(new Range(0L, 0L));
    			slotNoSpinner.setRange(ranges);
    			// Slot 0 is the only value allowed, so it is set whatever the field held before.
    			slotNoSpinner.setValue(0);
    		}
    	} 	
    }
    
	/**
	 * 点击OK按钮给出提示信息
	 * 
	 * @param e
	 *            ActionEvent
	 * @throws OperationException
	 */
	public void okActionEvent(ActionEvent e) throws OperationException
	{
        // 启动频率扫描请谨慎操作 
        String strConfirm = monitorParaInfo.getLmtResBundle().getString("STR_StartRxFreqScanConfirm");
        // Only CONFIRM_YES goes on to the normal OK handling; any other dialog result cancels.
        int iConfirmResult = OptionPane.showQuestionDialog(FrameworkUtilities.getMainFrame(), strConfirm);
        if (CONFIRM_YES != iConfirmResult)
        {
            return;
        }
        super.okActionEvent(e);
	}
	
	/**
	 * 创建监控任务信息（三元数组）
	 * 
	 * @return 监控任务信息数组
	 */
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
        // One row only, with id "0", holding eight pairs in the fixed order assigned below. Adding
        // a field means enlarging the array and filling the new index.
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        //(TYPE RACKNO FRAMENO SLOTNO STARTFREQ ENDFREQ FREQINTERVAL TIMEINTERVAL ) 8个字段
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[8];
        // 监控类型（TYPE)
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "110");
        //基站架号（RACKNO）
        String strRackNo = workable.getComponentValue("RackNo");    
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", strRackNo);      	
        //基站框号（FRAMENO）
        String strFrameNo = workable.getComponentValue("FrameNo");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);
        //基站槽位号（SLOTNO）
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);
        //起始频率（STARTFREQ）
        String strStartFreq = workable.getComponentValue("StartFreq");
        Key_Value_Pair startFreq = new Key_Value_Pair("STARTFREQ", strStartFreq);
        //截止频率（ENDFREQ）
        String strEndFreq = workable.getComponentValue("EndFreq");
        Key_Value_Pair endFreq = new Key_Value_Pair("ENDFREQ", strEndFreq);
        //扫频间隔（FREQINTERVAL）
        String strFreqInterval = workable.getComponentValue("FreqInterval");
        Key_Value_Pair freqInterval = new Key_Value_Pair("FREQINTERVAL", strFreqInterval);
        //扫描间隔（TIMEINTERVAL）
        String strTimeInterval = workable.getComponentValue("TimeInterval");
        Key_Value_Pair timeInterval = new Key_Value_Pair("TIMEINTERVAL", strTimeInterval);
        
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = startFreq;
        taskInfoPair[5] = endFreq;
        taskInfoPair[6] = freqInterval;
        taskInfoPair[7] = timeInterval;
        
        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
	}
	
	/**
	 * 创建监控任务信息（HashMap）
	 * 
	 * @return HashMap
	 */
	public HashMap createMonitorParaHashMap()
	{
	  // Keys here are the component names in mixed case, and there is no TYPE entry, unlike the
	  // pairs in the table row.
	  HashMap dataMap = new HashMap();
      //基站架号（RACKNO）
      String strRackNo = workable.getComponentValue("RackNo");    
      dataMap.put("RackNo", strRackNo);
      //基站框号（FRAMENO）
      String strFrameNo = workable.getComponentValue("FrameNo");    
      dataMap.put("FrameNo", strFrameNo);
      //基站槽位号（SLOTNO）
      String strSlotNo = workable.getComponentValue("SlotNo");    
      dataMap.put("SlotNo", strSlotNo);
      //起始频率（STARTFREQ）
      String strStartFreq = workable.getComponentValue("StartFreq");    
      dataMap.put("StartFreq", strStartFreq);
      //截止频率（ENDFREQ）
      String strEndFreq = workable.getComponentValue("EndFreq");    
      dataMap.put("EndFreq", strEndFreq);
      //扫频间隔（FREQINTERVAL）
      String strFreqInterval = workable.getComponentValue("FreqInterval");    
      dataMap.put("FreqInterval", strFreqInterval);
      //扫描间隔（TIMEINTERVAL）
      String strTimeInterval = workable.getComponentValue("TimeInterval");    
      dataMap.put("TimeInterval", strTimeInterval);
       
      return dataMap;		
	}
}
