/*
 * Base event handler for real-time monitor parameter dialogs. It turns the dialog's component
 * values into parameters stored in a shared MonitorParaInfo, keeps a settings file for each
 * subclass, and builds the output text file name shown in "TextFile". Subclasses supply the
 * parameter table rows and the custom-parameter map through two abstract methods, which
 * okActionEvent and resetSaveFileName call. dialogOpening runs the spinner hooks and clears the
 * query-task flag. dialogOpened restores saved component values and attaches listeners so that
 * editing a title-parameter component regenerates the file name. OK stores the parameters, opens
 * the output file when saving is on, writes the settings and closes; Cancel and closing only mark
 * the dialog as cancelled.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.common.graphic.WriteTxtFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 *	定义一个抽象类，有如下两个功能：
 *	a.	实现一些通用的没有差异的功能，减少代码重复。
 *	b.	声明一些对应的抽象接口，在子类中实现。
 *	派生自：AbstractEventHandler
 */

public abstract class RealMonitorDlgEventHandler extends AbstractEventHandler{
	protected MonitorParaInfo monitorParaInfo;
	/**
	 * Base output name from MonitorParaInfo; getNodeName expects it to contain a path separator
	 * followed later by an underscore.
	 */
	protected String strDefaultSaveFileName;
	/**
	 * Directory part of the settings file, ending with the separator, or empty when the path has
	 * none.
	 */
	protected String strParaSaveDir = "";
	protected String strParaSaveFileName = "";
	protected LmtResourceBundle lmtResourceBundle;

    
	private String strPropertiesPath = "realmonitor/dlgres";//本地化接口名称


	/**
	 * Set at the start of every OK press and never cleared here, so it stays true even when OK is
	 * rejected.
	 */
	protected boolean isOKEvent = false;

/*
 *	功能：实现派生自AbstractEventHandler的父类构造函数，并简单实现有关的初始化。
 *  参数说明：
 *	1.	BuilderWorkable workable：对话框的结构界面元素，传给父类。
 *	2.	MonitorParaInfo paraInfo：监视参数集合的信息对象。
*/
    public RealMonitorDlgEventHandler(BuilderWorkable workable,
    		MonitorParaInfo paraInfo) {
        // monitorParaInfo must be assigned before constructSaveParaFileName, which reads it
        // through this.monitorParaInfo.
        super(workable);
        lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(paraInfo.getVersionPath(),
				strPropertiesPath);
    	this.monitorParaInfo = paraInfo;
        strDefaultSaveFileName = monitorParaInfo.getDefaultSaveFileName();
        constructSaveParaFileName();
    }
    
    //构造保存尾部参数的文件名
    private void constructSaveParaFileName() {
    	// The runtime subclass name is inserted before the extension, giving each concrete dialog
    	// its own file: "/cfg/para.xml" with subclass "x.y.FooHandler" becomes
    	// "/cfg/paraFooHandler.xml"; a path with no "." makes substring(-1) throw.
    	strParaSaveFileName = this.monitorParaInfo.getSaveParaFileName();
    	//分离出文件目录
    	int iDirIndex = strParaSaveFileName.lastIndexOf(File.separator);
    	strParaSaveDir = strParaSaveFileName.substring(0, iDirIndex + 1);
    	//分离出文件和扩展名
    	int iPostfixIndex = strParaSaveFileName.lastIndexOf(".");
    	String strFilePostfix = strParaSaveFileName.substring(iPostfixIndex);
    	strParaSaveFileName = strParaSaveFileName.substring(0, iPostfixIndex);
    	//添加各个Dlg文件名
    	String strMonitorType = this.getClass().getName();
    	strMonitorType = strMonitorType.substring(strMonitorType.lastIndexOf(".") + 1); 
    	strParaSaveFileName = strParaSaveFileName + strMonitorType + strFilePostfix;
    }

/*
 *	功能：[OK]按钮操作响应函数。
 *	属于公共操作。
 *	传入参数：
 *	e：事件描述信息。
 */
    public void okActionEvent(ActionEvent e) throws OperationException {
    	// A null row array from the subclass returns here, leaving the dialog open and
    	// MonitorParaInfo unchanged.
    	isOKEvent = true;
    	
    	// 准备表格内容
    	Monitor_Table_Row[] tableRow = createMonitorParaTableRow();
    	if (tableRow == null) {
            return;
        }
        monitorParaInfo.setParaInfo(tableRow, createMonitorParaHashMap());
        monitorParaInfo.setIsSave(getIsSave());       
        monitorParaInfo.setSaveFileName(getSaveFileName());
        String strSaveFileName = getSaveFileName();
        
        	// The output file is opened only when "SaveSetting" is true; otherwise a null file is
        	// stored. If opening fails, a warning is shown and the dialog stays open, although the
        	// parameters set above have already been stored.
        	WriteTxtFile saveFile = null;
            try {
                if (getIsSave()) {
                    saveFile = new WriteTxtFile(strSaveFileName);
                }
            } catch (IOException ex) {                
                OptionPane.showWarningDialog(FrameworkUtilities.getMainFrame(),
                		monitorParaInfo.getLmtResBundle().getString("STR_SelectedFileIsLocked")); 
                return;
            }
            monitorParaInfo.setSaveFile(saveFile);
            monitorParaInfo.setIsOKOrCancel(true);
        // 保存监视参数(全局参数与定制参数，和保存文件没有关系)
 		saveParaToFile();  

        //关闭对话框
        workable.closeDialog();
    }
	/**
	 * Replaces any existing file at the "TextFile" path with an empty one and creates missing
	 * parent directories; an IOException is reported through RealMonitorMessageDlg, so it is shown
	 * on the event dispatch thread.
	 */
	private void createSaveFile() {
		File outputFile = new File(getSaveFileName());
		try {
			if (outputFile.isFile() && outputFile.exists()) {
				outputFile.delete();
			}
			File parentDirectory = outputFile.getParentFile();
			if (parentDirectory != null && !parentDirectory.isDirectory()) {
				parentDirectory.mkdirs();
			}
			outputFile.createNewFile();
		} catch (IOException ex) {
			RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(),
					lmtResourceBundle.getString("STR_CreateFileFailed"));
		}
	}

/*
 *	功能：根据当前参数重设保存文件名称。
 *	属于公共操作。
 *	参数说明：
 *	1. String fileName：基础的保存文件名称。
 */
    public void resetSaveFileName(String fileName) {
    	// The parameters are pushed into monitorParaInfo before renaming because the title segment
    	// is built from paraDataMap.
    	Monitor_Table_Row[] paraTableRow = createMonitorParaTableRow();
    	HashMap paraDataMap = createMonitorParaHashMap();
    	//重设监视参数
    	monitorParaInfo.setParaInfo(paraTableRow, paraDataMap);
    	resetSaveFileName(paraDataMap, fileName);
    }
    
    /**
     * Only a name containing ".txt" is changed: everything from its last ".txt" on is replaced by
     * the title segment plus ".txt", so "log.txt" with segment "_A" becomes "log_A.txt". Other
     * names are written to "TextFile" unchanged.
     */
    public void resetSaveFileName(HashMap paraDataMap, String fileName) {
    	/*
         *	根据不同监视类型取定制参数
         */
        String strSaveFileName = fileName;
        int iIndex = strSaveFileName.lastIndexOf(".txt");
        if (-1 != iIndex) {
        	strSaveFileName = strSaveFileName.substring(0, iIndex); 
            //获得监视类型ID
        	String strMonitorTypeID = monitorParaInfo.getMonitorTypeID();
        	//取定制参数
        	strSaveFileName = strSaveFileName + monitorParaInfo.getTitleParaSeg(strMonitorTypeID, paraDataMap)+".txt";
        }	
        workable.setComponentValue("TextFile", strSaveFileName);
    }
/*
 *	功能：[Cancel]按钮操作响应函数。
 *	属于公共操作。
 *	传入参数：
 *	e：事件描述信息。
*/
    public void cancelActionEvent(ActionEvent e) {
        // Cancel and window closing share this effect: the dialog is marked as not confirmed and
        // closed, and nothing is saved.
        monitorParaInfo.setIsOKOrCancel(false);
        workable.closeDialog();
    }
    
    public void dialogClosing(){
    	monitorParaInfo.setIsOKOrCancel(false);
    	workable.closeDialog();
    }
	
/*
 *	功能：获得监视参数表格行。
 *	属于接口操作。由子类实现。
 */
    public abstract Monitor_Table_Row[] createMonitorParaTableRow();
    
    
/*
 *	功能：获得定制参数设置。
 *	属于接口操作。由子类实现。
 */        
    public abstract HashMap createMonitorParaHashMap();
    
/*
 *	功能：保存监视设置参数。
 *	属于公共操作。
*/	
	public void saveParaToFile() {
		//保存之前先建立文件目录
		File file = new File(strParaSaveDir);
		// Creates the settings directory before writing the component values.
		if (!file.isDirectory() && !file.exists()) {                        
    		file.mkdirs();
		}    
		writeComponentData(strParaSaveFileName);
	}
	public void readParaFromSaveFile() {
		readComponentData(strParaSaveFileName);
	}
/*
 *	功能：返回监视参数是否要保存。
 *	属于公共操作。
*/	
	public boolean getIsSave(){
        // Boolean.valueOf is true only for "true", ignoring case; null or any other text means
        // saving is off.
        return Boolean.valueOf(workable.getComponentValue("SaveSetting")).booleanValue(); 
    }
/*
 *	功能：返回监视参数保存文件的名称。
 *	属于公共操作。
*/	
	public String getSaveFileName(){
       return workable.getComponentValue("TextFile");    
    }

/*
 *	功能：返回监视参数保存文件的后缀。
 *	属于公共操作。
*/	
	public String getSaveFilePostfix(){
		// For "a.log" this returns ".log"; a name with no dot, including an empty one, gets
		// ".txt".
		String fileName = getSaveFileName();
		int index = fileName.lastIndexOf(".");
		if(index != -1){
			return fileName.substring(index);
		}
		return ".txt";
	}
	
    //根据下拉框的Name返回其选中项的Key
	public String getComboBoxSlectedKey(String strComboBoxName){
		// Reverse lookup from the displayed text to its resource key; it returns "" when no value
		// matches, and if two keys share a text, whichever the HashMap yields first wins.
		String strSelectedKey = "";
		JComboBox comboBox=(JComboBox) workable.getComponent(strComboBoxName);
    	HashMap resMap=(HashMap)workable.getComponentResourceMap(strComboBoxName);
    	//遍历索引表，以确定选中值对应的键
    	Iterator iter = resMap.keySet().iterator();
    	while(iter.hasNext()){
    		String stKey = (String)iter.next();
    		String strValue = (String)resMap.get(stKey);
    		if(strValue.equals(comboBox.getSelectedItem().toString())){
    			strSelectedKey = stKey;
    			break;
    		}
    	}
    	return strSelectedKey;
	}
	
    //根据下拉框的Name返回其选中项的Index
	public int getComboBoxSlectedIndex(String strComboBoxName){
		// Returns -1 when the component is missing or nothing is selected.
		int iSelectedIndex = -1;
		JComboBox comboBox=(JComboBox) workable.getComponent(strComboBoxName);
    	if(null != comboBox)
    		iSelectedIndex = comboBox.getSelectedIndex();
    	return iSelectedIndex;
	}

/*
 *	功能：实现定制参数组合框的内容的排序。该操作主要用于界面设置上，对显示的内容做的预先处理。
 *	属于公共操作。
*/ 	
    public void sortComboBoxItem(String strComboBoxName) {
    	// Items are sorted by natural order, so they must be mutually Comparable. The new
    	// DefaultComboBoxModel selects the first item added, so after sorting the smallest item is
    	// selected.
    	JComboBox comboBox = (JComboBox)workable.getComponent(strComboBoxName);
    	if(null != comboBox){
    		ComboBoxModel comboBoxModel = comboBox.getModel();
    		ArrayList al=new ArrayList();
    		for(int i=0; i<comboBoxModel.getSize(); i++)
    			al.add(comboBoxModel.getElementAt(i));//将comboBox中的Item方到ArrayList中
    		Object[] items = al.toArray();
    		Arrays.sort(items);
    		DefaultComboBoxModel comboBoxModel2 = new DefaultComboBoxModel();
    		//将排好序的item放到comboBox中去
    		for(int i=0; i<items.length; i++)
    			comboBoxModel2.addElement(items[i]);
    		comboBox.setModel(comboBoxModel2);
    	}
    }

/*
 *	功能：为相应的监视参数保存到文件的默认保存文件指定显示的名称。
 *	属于公共操作。
*/	
	protected void addSaveFileListeners() {
        // Values of each type's "WndTitleParaHead" map are component names. hmListener ensures a
        // component shared by several monitor types gets only one listener per call. Text fields
        // react on key release, combo boxes on action and MultiRangeSpinners on change; other
        // component kinds get none.
        Map hmListener = new HashMap();
        HashMap hmMonitorTypeID = monitorParaInfo.getMonitorTypeIDMap();
        Iterator it = hmMonitorTypeID.keySet().iterator();
        while (it.hasNext()) {
            String sIt = (String)it.next();
            String strMonitorTypeID = (String)hmMonitorTypeID.get(sIt);
            HashMap wholeHeadMap = (HashMap) monitorParaInfo.getAllAttrColumnHeadMap().get(strMonitorTypeID);
            HashMap wndTitleParaMap = (HashMap)wholeHeadMap.get("WndTitleParaHead");
            if (null == wndTitleParaMap) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                        "MonitorParaInfo.getWndTitleParaSeg",
                        "wndTitleParaMap is null.");
                continue;
            }
            
            Iterator wndTitleParaIter = wndTitleParaMap.keySet().iterator();
            while (wndTitleParaIter.hasNext()) {
            	String tmpS1 = (String)wndTitleParaIter.next();
            	String tmpS = (String) wndTitleParaMap.get(tmpS1);
            	JComponent jC = workable.getComponent(tmpS);
            	if (hmListener.containsKey(jC)) continue;
            	hmListener.put(jC, "True");
            	if (jC instanceof JTextField) {
            		JTextField jta = (JTextField) jC;
            		jta.addKeyListener(new KeyAdapter() {
                       public void keyReleased(KeyEvent keyEvent) {
                           resetSaveFileName(getDefaultSaveFileItemDateString());
                       }
                    });                            		
            	}
            	else if (jC instanceof JComboBox) {
            		JComboBox jcb = (JComboBox) jC;
            		jcb.addActionListener(new ActionListener() {
            			 public void actionPerformed(ActionEvent actionEvent) {
                             resetSaveFileName(getDefaultSaveFileItemDateString());
                         }
            		 });
            	}
            	else if (jC instanceof MultiRangeSpinner) {
            		MultiRangeSpinner mrs = (MultiRangeSpinner) jC;
            		mrs.addChangeListener(new ChangeListener() {
            			public void stateChanged(ChangeEvent changeEvent) {
                            resetSaveFileName(getDefaultSaveFileItemDateString());
                        }
            		});
            	}
            }
        }
        hmListener.clear();
        // Sets an initial name right away, overwriting any "TextFile" value restored from the
        // settings file, though its directory is reused.
        resetSaveFileName(getDefaultSaveFileItemDateString());
	}
	
	/**
	 * Builds directory + node name + item + "_" + timestamp + postfix. With "TextFile"
	 * "/out/old.txt", default "/def/NE1_" and item "Cell", this gives "/out/NE1_Cell_<time>.txt";
	 * with "TextFile" empty it uses the default name in place of directory plus node name. The
	 * timestamp uses only digits and hyphens.
	 */
	public String getDefaultSaveFileItemDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String strDate = sdf.format(new Date());
        String strItem = workable.getComponentValue("MonitorItem");
        if (null != strItem && !strItem.equals("")) {
        	strItem = strItem + "_";
        } else if (null == strItem) {
        	strItem = "";
        }
        
        // 已选择保存文件时沿用其目录，否则使用默认保存文件名
        String fileName = workable.getComponentValue("TextFile");
        String strTempSaveFileName = null;
        if (null !=fileName && !fileName.equals("")){
        strTempSaveFileName = getSerilizePath(fileName)
    		       + getNodeName(strDefaultSaveFileName)
                   + strItem
                   + strDate
                   + getSaveFilePostfix();
        }
        else{
    	strTempSaveFileName = strDefaultSaveFileName
        + strItem
        + strDate
        + getSaveFilePostfix();
        }
        return strTempSaveFileName;
	}
    /**
     * Directory part including the trailing separator; "" when the name has no separator.
     */
    private String getSerilizePath(String fileName){
    	int index = fileName.lastIndexOf(File.separator);
    	return fileName.substring(0, index+1);
    }
    
    /**
     * Returns the text after the last separator up to and including the last underscore:
     * "/def/NE1_" gives "NE1_". If either is missing, or the underscore comes first, it returns ""
     * and logs a trace.
     */
    private String getNodeName(String defaultName){
    	int startIndex = defaultName.lastIndexOf(File.separator);
        int endIndex = defaultName.lastIndexOf("_");
        if (-1 != startIndex
        && -1 != endIndex
		&& startIndex <= endIndex
		) {
            return defaultName.substring(startIndex + 1, endIndex + 1);
        }
        else{
        	DebugTracer.trace(DebugTracer.EXCEPTION,
                    "", 
                    "private String getNodeName(String defaultName)",
                    "defalut Name format error"
                    );
        	return "";
        }
    	
    }
/*
 *	功能：定制参数对话框的初始化。
 *	属于接口操作。对话框打开初始化。
*/
	public void dialogOpened(){
		// Saved values are read first so that, on the first open, "SaveSetting" is forced to true
		// over them.
		readParaFromSaveFile();
		//如果是对话框第一次显示，保存位置缺省为“保存设置”
        if(monitorParaInfo.getDialogFirstOpenFlag()){
        	workable.setComponentValue("SaveSetting", "true");
        }
        addSaveFileListeners();
        
	}
	protected String getValue(String key){
		return workable.getComponentValue(key);
	}
	public void dialogOpening(){
		spinnerMultiRangeCheck();
		setSpinnerMultiRange();
    	setTaskType();
	}
    /**
     * Default for a monitoring dialog; a subclass can override it to mark a query task.
     */
    public void setTaskType() {
    	monitorParaInfo.setIsQueryTask(false);
    }
    /**
     * 设置MultiRangeSpinner的Range.
     */ 
    public void setSpinnerMultiRange() {		
	}
    public void spinnerMultiRangeCheck() {		
	}
    /**
     * Joins the text after the first "=" of each ";"-separated part: "a=1;b=2" stores "12" under
     * "FilterResult". An empty value, or a part without "=", makes index 1 throw.
     */
    public void setFilterStyle(String mutiCheckFrameName,HashMap dataMap){
    	
    	String filterStyle = getValue(mutiCheckFrameName);	
    	String[] filterResult = filterStyle.split(";");
    	String strFilterResult="";
    	int i=0;
        for(i=0;i<filterResult.length;i++){
        	strFilterResult+=filterResult[i].split("=")[1];
        }
        dataMap.put("FilterResult", strFilterResult);
    }
}
