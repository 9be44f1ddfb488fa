/*
 * Keeps the latest real-time monitor status of one network element: an optional BAM state code
 * with its error text, and a per-board map from board key to state code, localized state string
 * and detail error. The constructor loads the graphic and realmonitor resource bundles for the
 * element's version and takes localized message formats from the graphic bundle. setMonitorErrInfo
 * fills the board map, appendMonitorErrInfo merges another manager into this one, and toString
 * renders all of it as text lines.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class MonitorBoardErrInfoMgr{
	
	/**
	 * TreeMap without a comparator, so toString lists boards in natural String order ("10" before
	 * "2"); values are StateErrorPair objects or null.
	 */
	private Map _MonitorErrInfo = null;
	/**
	 * setBAMInfo can leave these null; getBAMErrInfo and getBAMState replace null with "" when
	 * read.
	 */
	private String _BAMErrInfo = null;
	private String _BAMState = null;
	
	private LmtResourceBundle _lmtResourceBundle = null;
	private LmtResourceBundle _lmtRealMonitorResourceBundle = null;
    private String strPropertiesPath = "graphic/graphic";
    private String strRealMonitorPropertiesPath = "realmonitor/realmonitor";
	
	/**
	 * English MessageFormat patterns used by toString; the constructor replaces each with the
	 * graphic bundle's text when it has an entry.
	 */
	private String sBAMInfoFormat = "Status:{0}";
	private String sBAMErrorInfoFormat = "Error Reason:{0}";
	private String sBoardInfoFormat = "Board:{0} Status:{1}";
	private String sBoardErrorInfoFormat = "Error Reason:{0}";
	
	public MonitorBoardErrInfoMgr (LmtNEInfo neinfo){
		_MonitorErrInfo = new TreeMap();
        String strLmtVersionPath=VersionPathManager.getInstance().getLmtVersionPath(neinfo);
		_lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strLmtVersionPath,strPropertiesPath);
        _lmtRealMonitorResourceBundle = LmtResourceBundle.
        								getLmtAdaptorResBundle(strLmtVersionPath, strRealMonitorPropertiesPath);
		
		// A lookup that returns its own key counts as a missing entry, so the English default
		// stays; with no bundle all four defaults stay.
		if (null != _lmtResourceBundle){
			String tmpStr = _lmtResourceBundle.getString("STR_BAMInfo");
			sBAMInfoFormat = tmpStr.equals("STR_BAMInfo") ? sBAMInfoFormat : tmpStr;
			
			tmpStr = _lmtResourceBundle.getString("STR_BAMErrorInfo");
			sBAMErrorInfoFormat = tmpStr.equals("STR_BAMErrorInfo") ? sBAMErrorInfoFormat : tmpStr;
						
			tmpStr = _lmtResourceBundle.getString("STR_BoardInfo");
			sBoardInfoFormat = tmpStr.equals("STR_BoardInfo") ? sBoardInfoFormat : tmpStr;
			
			tmpStr = _lmtResourceBundle.getString("STR_BoardErrorInfo");
			sBoardErrorInfoFormat = tmpStr.equals("STR_BoardErrorInfo") ? sBoardErrorInfoFormat : tmpStr;
		}
	}
	
	public String getBAMErrInfo(){
		if (null == _BAMErrInfo){
			_BAMErrInfo = "";
		}
		return _BAMErrInfo;
	}
	
	public void setBAMErrInfo(String BAMErrInfo){
		
		_BAMErrInfo = BAMErrInfo;
        
        if (null == _BAMErrInfo){
            _BAMErrInfo = "";
        }
	}
	
	public String getBAMState(){
		if (null == _BAMState){
			_BAMState = "";
		}
		return _BAMState;
	}
	
	
	/**
	 * A null or "" state yields "" and normalizes the field to "". Any other value must be a
	 * decimal in byte range, or Byte.valueOf throws NumberFormatException, which is not caught
	 * here.
	 */
	public String getBAMStateStr(){  
		
		String strReturnValue = "";
		if ((null != _BAMState) && (!_BAMState.equals(""))){
			byte bBAMState = Byte.valueOf (_BAMState).byteValue();
            strReturnValue=getBAMStateString(bBAMState);
		}
		else
			_BAMState = "";
		return strReturnValue;
	}

	public void setBAMState(String BAMState){
		_BAMState = BAMState;
        if (null == _BAMState){
            _BAMState = "";
        }
	}

	
	/**
	 * Unlike the single setters, stores null arguments as given.
	 */
	public void setBAMInfo(String BAMState,String BAMErrInfo){
		
		 _BAMState = BAMState;
		_BAMErrInfo = BAMErrInfo;
	}
	
	
	
	/**
	 * A pair is built only when the graphic bundle exists and STATE parses as a byte. Otherwise
	 * the board is still stored, with a null value, which toString skips. Example: STATE "3"
	 * stores the STR_BoardStateFlow text, while "abc" logs a trace and stores null. A repeated
	 * board key replaces the earlier entry.
	 */
	public void setMonitorErrInfo(String CBOARD, String STATE, String DETAIL_ERROR){
		
        byte byTaskStateIndex = 0;
        String strTaskStateIndex;
		StateErrorPair stateErrorPair = null;
        if (null != _lmtResourceBundle) {
            try {
                strTaskStateIndex = STATE;
                byTaskStateIndex = (Byte.valueOf(strTaskStateIndex)).byteValue();
                stateErrorPair = new StateErrorPair(STATE, DETAIL_ERROR, getTaskStateString(byTaskStateIndex));
            }
            catch (NumberFormatException e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorBoardErrInfoMgr.setMonitorErrInfo", "RptTaskState is not int value.");
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorBoardErrInfoMgr.setMonitorErrInfo", "null ==_graphicPanel.");
        }
		_MonitorErrInfo.put(CBOARD, stateErrorPair);
	}

	/**
	 * Copies every board entry, replacing equal keys and sharing the pair objects. BAM state and
	 * error are taken only when the other manager's state is non-empty; otherwise this manager
	 * keeps its own.
	 */
	public void appendMonitorErrInfo(MonitorBoardErrInfoMgr monitorBoardErrInfoMgr){
        		
        Map map = monitorBoardErrInfoMgr.getMonitorErrInfoMap();
        _MonitorErrInfo.putAll(map);
        if ((null != monitorBoardErrInfoMgr._BAMState) && (!monitorBoardErrInfoMgr._BAMState.equals(""))){
        	_BAMState = monitorBoardErrInfoMgr._BAMState;
        	_BAMErrInfo = monitorBoardErrInfoMgr._BAMErrInfo;
        }
	}
	
	public Map getMonitorErrInfoMap(){

		return _MonitorErrInfo;
	}
	
	/**
	 * For display realmonitor of per board.
	*/
	public String getSTATE(String CBOARD){
		// The board must be stored with a non-null pair; an absent key or a null value throws
		// NullPointerException.
		return ((StateErrorPair)_MonitorErrInfo.get(CBOARD)).getSTATE();
	}
	
	public String getDETAIL_ERROR(String CBOARD){
		return ((StateErrorPair)_MonitorErrInfo.get(CBOARD)).getDETAIL_ERROR();
	}

	public void delCBOARD(String CBOARD){

		_MonitorErrInfo.remove(CBOARD);
	}
	
	public void delMonitorErrInfo(){
		_MonitorErrInfo.clear();
	}

	/**
	 * Needs a loaded graphic bundle; setMonitorErrInfo calls it only then. Codes 0 and 1 both map
	 * to normal, and any code outside 0-6 maps to abnormal.
	 */
	public String getTaskStateString(byte byTaskStatesIndex) {
		String strTaskState = "";
		switch(byTaskStatesIndex)
		{
			case 0:
			case 1:
				strTaskState = _lmtResourceBundle.getString("STR_BoardStateNormal");
				break;		
			case 2:
				strTaskState = _lmtResourceBundle.getString("STR_BoardStateStop");
				break;
			case 3:
				strTaskState = _lmtResourceBundle.getString("STR_BoardStateFlow");
				break;
			case 4:
				strTaskState = _lmtResourceBundle.getString("STR_BoardStateAbnormal");
				break;
			case 5:
				strTaskState = _lmtResourceBundle.getString("STR_BoardStateDel");
				break;
			case 6:
				strTaskState = _lmtResourceBundle.getString("STR_BoardStateShakeFail");
                break;
            default:// if unknown state, we also think it to be abnormal.
				strTaskState = _lmtResourceBundle.getString("STR_BoardStateAbnormal");
                break;
		}
		
		return strTaskState;
	}

	/**
	 * Returns "" when no bundle is loaded or the code is outside 0-6.
	 */
	public String getBAMStateString(byte byTaskStatesIndex) {
		String strTaskState = "";
		if (null == _lmtResourceBundle){
			return strTaskState;
		}
		switch(byTaskStatesIndex)
		{
			case 0:
			case 1:
				strTaskState = _lmtResourceBundle.getString("STR_TaskStateRun");
                break;
			case 2:
				strTaskState = _lmtResourceBundle.getString("STR_TaskStateStop");
                break;
			case 3:
				strTaskState = _lmtResourceBundle.getString("STR_TaskStateFlow");
                break;
			case 4:
				strTaskState = _lmtResourceBundle.getString("STR_TaskStateAbnormal");
                break;
			case 5:
				strTaskState = _lmtResourceBundle.getString("STR_TaskStateDel");
                break;
			case 6:
				strTaskState = _lmtResourceBundle.getString("STR_TaskStateShakeFail");
				break;
			default:
				break;
		}
		return strTaskState;
	}
	
    
    /**
     * Example with the default formats: BAM state "2", empty error, and board "1" with state
     * string S and detail "timeout" give "Status:<stop text>", "Board:1 Status:S" and "Error
     * Reason:timeout" on separate lines.
     */
    public String toString(){
        String strReturnValue = "";
        StringBuffer sbReturnValue = new StringBuffer();
        Iterator it;
        if (null != getBAMState() && !getBAMState().equals("")){
        	sbReturnValue.append(MessageFormat.format(sBAMInfoFormat, 
        			new String[]{getBAMStateStr()	})).append('\n');
        	if (null != getBAMErrInfo() && !getBAMErrInfo().equals("")){
        		sbReturnValue.append(MessageFormat.format(sBAMErrorInfoFormat, 
        				new String[]{getBAMErrInfo()	})).append('\n');
        		
        	}
        }
        
        it = _MonitorErrInfo.keySet().iterator();
        
        
        while(it.hasNext()){
        	String tmpKey = (String)it.next();
        	StateErrorPair tmpStateErrorPair = (StateErrorPair)_MonitorErrInfo.get(tmpKey);
        	if (tmpStateErrorPair == null)
        		continue;
        	String tmpStateStr = tmpStateErrorPair.getSTATE_STR();
        	String tmpDetailError = tmpStateErrorPair.getDETAIL_ERROR();
        	
        	sbReturnValue.append(MessageFormat.format(sBoardInfoFormat, 
        			new String[]{tmpKey, tmpStateStr	})).append('\n');
        	if (null != tmpDetailError && !tmpDetailError.equals("")){
        		sbReturnValue.append(MessageFormat.format(sBoardErrorInfoFormat, 
        				new String[]{tmpDetailError	})).append('\n');
        	}
        } 
       // The check runs on trimmed text, and the final trim drops the trailing newline.
       if (sbReturnValue.toString().trim().equals("")){
    	   sbReturnValue.append(_lmtRealMonitorResourceBundle.getString("STR_NoDetailTaskInfo"));
       }
       
        strReturnValue = sbReturnValue.toString().trim();
        
        return strReturnValue;
    }
	/**
	 * Per-board record set once by its constructor; toString joins the state string and error with
	 * a space.
	 */
	class StateErrorPair{
		
		String _STATE;
		String _DETAIL_ERROR;
		String _STATE_STR;
		StateErrorPair(String STATE, String DETAIL_ERROR, String STATE_STR){
			_STATE = STATE;
			_DETAIL_ERROR = DETAIL_ERROR;
			_STATE_STR = STATE_STR;
		}
		String getSTATE(){
			return _STATE;
		}
		String getDETAIL_ERROR(){
			return _DETAIL_ERROR;
		}
		String getSTATE_STR(){
			return _STATE_STR;
		}
        public String toString(){
            return _STATE_STR+' '+_DETAIL_ERROR;
        }
	}	
	

}
