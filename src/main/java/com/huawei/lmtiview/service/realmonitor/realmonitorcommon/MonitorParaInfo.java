/*
 * Holds the settings of one real-time monitor task as shared mutable state: parameter table rows
 * and value map, save flag with file names and writer, show and chart flags, task name, monitor
 * type and item maps, and the network element. Most members are accessors that store and return
 * the given references. Two methods derive values. getSaveParaFileName builds the parameter save
 * path from the working directory and the version path. getTitleParaSeg turns a monitor type's
 * title parameters into a window-title suffix.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.common.graphic.WriteTxtFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class MonitorParaInfo {	
	
	
	public HashMap getParaFromDevMap() {
		return paraFromDevMap;
	}

	public void setParaFromDevMap(HashMap paraFromDevMap) {
		this.paraFromDevMap = paraFromDevMap;
	}

	public void setIsQueryTask(boolean isQueryTask) {
		this.isQueryTask = isQueryTask;
	}
	
	public boolean getIsQueryTask() {
		return isQueryTask;
	}
	
	public void setIsShowChart(boolean isShowChart) {
		this.isShowChart = isShowChart;
	}
	
	public boolean getIsShowChart() {
		return isShowChart;
	}
	
    private LmtResourceBundle lmtResBundle;
    private String strVersionPath;
	
	private Monitor_Table_Row[] monitorParaTableRow;
	private HashMap monitorParaMap;
	
	private boolean isSave;
	private String strDefaultSaveFileName;
	private String strSaveFileName;
	private WriteTxtFile saveFile;
	
	private boolean isShow;

	private String strTaskName;
	
	private  String strMonitorTypeID;
	
	private HashMap allAttrColumnHeadMap;
	
	private HashMap monitorTypeIDMap;
	
	private HashMap monitorItemIDMap;
		
	/**
	 * Defaults to the literal text "NULL", not a null reference, in both constructors.
	 */
	private String strMonitorItemIDKey;
    private boolean isOKorCancel;
    private boolean isDialgFirstOpen;
    /**
     * Neither constructor sets lmtNEInfo, paraFromDevMap, saveFile or isDialgFirstOpen, so they
     * start as null or false until their setters run.
     */
    private LmtNEInfo lmtNEInfo;
    private HashMap paraFromDevMap;
    private boolean isQueryTask;
    /**
     * Starts true, unlike the other flags, and both constructors set it to true again.
     */
    private boolean isShowChart = true;
	
	public MonitorParaInfo(){
        lmtResBundle=null;
        strVersionPath="";
		monitorParaTableRow = null;
		monitorParaMap = null;
        
		isSave = false;
		strDefaultSaveFileName = "";
		strSaveFileName = "";
		
		isShow = false;
		
		strTaskName = "";
		
		strMonitorTypeID = "";
		allAttrColumnHeadMap = null;
		monitorTypeIDMap = null;
		monitorItemIDMap = null;
		strMonitorItemIDKey = "NULL";
        isOKorCancel = false;
        isQueryTask = false;
        isShowChart = true;
	}
        
    /**
     * Uses the same defaults as the no-argument constructor, except that the bundle, version path
     * and item-ID map come from the arguments. The map is kept by reference.
     */
    public MonitorParaInfo(HashMap monitorItemIDMap, LmtResourceBundle lmtResBundle, String strVersionPath){
        this.lmtResBundle=lmtResBundle;
        this.strVersionPath=strVersionPath;
        monitorParaTableRow = null;
        monitorParaMap = null;
        
        isSave = false;
        strDefaultSaveFileName = "";
        strSaveFileName = "";
        
        isShow = false;
        
        strTaskName = "";
        
        strMonitorTypeID = "";
        allAttrColumnHeadMap = null;
        monitorTypeIDMap = null;
        this.monitorItemIDMap = null;
        this.monitorItemIDMap = monitorItemIDMap;
        strMonitorItemIDKey = "NULL";
        isOKorCancel = false;
        isQueryTask = false;
        isShowChart = true;
    }

    public void setVersionPath(String strVersionPath){
        this.strVersionPath = strVersionPath;
    }
    
    public String getVersionPath(){
        return strVersionPath;
    }
    
    // Builds the parameter save file path from the client's parent directory and the version path.
    public String getSaveParaFileName(){
	    String strAdaptorVersionPath;
	    String strClientDir = System.getProperty("user.dir");
	    // Example: user.dir "C:\lmt\client" becomes "C:\lmt". Version path "ad\V1\x" keeps
	    // everything from its first backslash, "\V1\x", which gives "C:\lmt\V1\x". Both strings
	    // must contain a separator. The default "" version path makes substring throw
	    // StringIndexOutOfBoundsException.
	    int iIndex = strClientDir.lastIndexOf(File.separator);
	    
	    strClientDir = strClientDir.substring(0, iIndex);
	    
	    iIndex = strVersionPath.indexOf(File.separator);
	    strAdaptorVersionPath = strVersionPath.substring(iIndex);
	    strAdaptorVersionPath = strClientDir + strAdaptorVersionPath;
	    // getCanonicalPath resolves "." and ".." parts. If it throws IOException, the joined path
	    // is kept unchanged and only a warning trace is written.
	    try {
	        strAdaptorVersionPath = new File(strAdaptorVersionPath).getCanonicalPath();
	    }
	    catch (IOException ex) {
	        DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "RealMonitorModule.getDefaultSaveFileName", "getCanonicalPath() fail.");
	    }
	    // Continuing the example above, "C:\lmt\V1\x" gives
	    // "C:\lmt\V1\x\dlgpara\realmonitor\DlgParaSave_.mon".
	    return strAdaptorVersionPath + File.separator + "dlgpara" + File.separator + "realmonitor" + File.separator + "DlgParaSave_.mon";
    }
    
    public void setLmtResBundle(LmtResourceBundle lmtResBundle){
        this.lmtResBundle=lmtResBundle;
    }
    
    public LmtResourceBundle getLmtResBundle(){
        return lmtResBundle;
    }
    
	/**
	 * Replaces both references together; setParaMap below swaps only the map and leaves the rows.
	 */
	public void setParaInfo(Monitor_Table_Row[] paraTableRow, HashMap paraMap){
		monitorParaTableRow = paraTableRow;
		monitorParaMap = paraMap;
	}
	
	public void setParaMap(HashMap paraMap){
		monitorParaMap = paraMap;
	}
	
	public Monitor_Table_Row[] getMonitorTableRow(){
		return monitorParaTableRow;
	}
	
	public HashMap getMonitorParaMap(){
		return monitorParaMap;
	}
	
	public void setIsSave(boolean isSave){
		this.isSave = isSave;
	}
	
	public boolean getIsSave(){
		return isSave;
	}
	
	
	public void setDefaultSaveFileName(String strDefaultSaveFileName){
		this.strDefaultSaveFileName = strDefaultSaveFileName;
	}
	
	public void setSaveFile(WriteTxtFile saveFile){
		this.saveFile = saveFile;
	}
	
	public WriteTxtFile getSaveFile(){
		return saveFile;
	}
	
	public String getDefaultSaveFileName(){
		return strDefaultSaveFileName;
	}
	
	public void setSaveFileName(String strSaveFileName){
		this.strSaveFileName = strSaveFileName;
	}
	
	public String getSaveFileName(){
		return strSaveFileName;
	}
	
	public void setIsShow(boolean isShow){
		this.isShow = isShow;
	}
	
	public boolean getIsShow(){
		return isShow;
	}
	
	public void setTaskName(String strTaskName){
		this.strTaskName = strTaskName;
	}
	
	public String getTaskName(){
		return strTaskName;
	}
	
	public void setMoniorItemIDKey(String strMonitorItemIDKey){
		this.strMonitorItemIDKey = strMonitorItemIDKey;
	}
	
	public String getMoniorItemIDKey(){
		return strMonitorItemIDKey;
	}
	
	public HashMap getMonitorItemIDMap(){
		return monitorItemIDMap;
	}
	
	public void setIsOKOrCancel(boolean isOKOrCancel){
        isOKorCancel = isOKOrCancel;
	}
    
    public boolean getIsOKOrCancel(){
        return isOKorCancel;
    }
    
    public void setDialogFirstOpenFlag(boolean isDialgFirstOpen){
        this.isDialgFirstOpen = isDialgFirstOpen;
    }
    
    public boolean getDialogFirstOpenFlag(){
        return isDialgFirstOpen;
    }
    
	public void setAllAttrColumnHeadMap(HashMap allAttrColumnHeadMap){
		this.allAttrColumnHeadMap = allAttrColumnHeadMap;
	}
	
	public HashMap getAllAttrColumnHeadMap(){
		return allAttrColumnHeadMap;	
	}

	public void setMonitorTypeID(String strMonitorTypeID){
		this.strMonitorTypeID = strMonitorTypeID;
	}

	public String getMonitorTypeID(){
		return strMonitorTypeID;
	}

	public void setMonitorTypeIDMap(HashMap monitorTypeIDMap){
		this.monitorTypeIDMap = monitorTypeIDMap;
	}
	
	public HashMap getMonitorTypeIDMap(){
		return monitorTypeIDMap;
	}
	
	/**
	 * Maps the item key to a monitor type ID through monitorTypeIDMap. Returns "" when that map is
	 * unset or holds no non-empty ID for the key. The local ID shadows the field of the same name.
	 */
	public String getTitleParaSegRnc(String strMonitorItemIDKey, HashMap paraDataMap){
		if (null == monitorTypeIDMap){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorParaInfo.getTitleParaSegRnc",
				"monitorTypeIDMap is null when create rnc monitor.");
			return "";
		}
		
		String strMonitorTypeID = (String) monitorTypeIDMap.get(strMonitorItemIDKey);
		
		if (null == strMonitorTypeID || strMonitorTypeID.equals("")){
			return "";
		}
		
		return getTitleParaSeg(strMonitorTypeID, paraDataMap);
	}
	
	// Builds the window title segment "_name-value..." from the title parameters in key order.
	public String getTitleParaSeg(String strMonitorTypeID, HashMap paraDataMap)
	{
		if (null == paraDataMap){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorParaInfo.getTitleParaSeg", 
							"paraDataMap is null.");
			return "";
		}
		
		// allAttrColumnHeadMap must be set and must hold, for this type ID, a map containing
		// "TableHeadName". These lookups have no null checks, so a missing level throws
		// NullPointerException; only the title map is checked below.
		HashMap wholeHeadMap = (HashMap) allAttrColumnHeadMap.get(strMonitorTypeID);
		HashMap columnHeadNameMap = (HashMap) wholeHeadMap.get("TableHeadName");
		HashMap wndTitleParaMap = (HashMap) wholeHeadMap.get("WndTitleParaHead");
		
		if (null == wndTitleParaMap){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "MonitorParaInfo.getWndTitleParaSeg", 
							"wndTitleParaMap is null.");
			return "";
		}
		
		// Copies the title map's keys into a TreeSet so parameters appear in the keys' natural
		// order; for String keys, "10" comes before "2".
		Iterator wndTitleParaIter = wndTitleParaMap.keySet().iterator();
		TreeSet wndTitleParaTreeSet = new TreeSet();
		while(wndTitleParaIter.hasNext()){
			wndTitleParaTreeSet.add(wndTitleParaIter.next());
		}
	
		Iterator wndTitleParaTreeSetIter = wndTitleParaTreeSet.iterator();
		
		String strWndTitleParaSeg = "";
		String strParaOrderKey = "";
		// Runs once per key. The hasNext guard always holds, because the set has exactly as many
		// entries as the map has keys.
		for (int i = 0; i < wndTitleParaMap.size(); i ++){
			if (wndTitleParaTreeSetIter.hasNext()){
				strParaOrderKey = wndTitleParaTreeSetIter.next().toString();
			}
				
			String strParaKey = (String)wndTitleParaMap.get(strParaOrderKey);
			
			// A title slot mapped to null or "" adds nothing to the segment.
			if (null == strParaKey || strParaKey.equals("")){
				continue;
			}
			
			String strParaName = (String)columnHeadNameMap.get(strParaKey);
			String strParaValue = (String)paraDataMap.get(strParaKey);
			
			// Example: title map {"1":"CELL","2":"NB"}, head names CELL→"Cell" and NB→"NodeB", and
			// data CELL→"5" with no NB value gives "_Cell-5". NB is dropped because it has no
			// value.
			if (null != strParaName && null != strParaValue){
				strWndTitleParaSeg += "_" + strParaName + "-" + strParaValue;
			}
		}
				
		return strWndTitleParaSeg;
	}

	public LmtNEInfo getLmtNEInfo() {
		return lmtNEInfo;
	}

	public void setLmtNEInfo(LmtNEInfo lmtNEInfo) {
		this.lmtNEInfo = lmtNEInfo;
	}
    
}
