/*
 * Appends executed console commands, with passwords hidden through FrameworkUtil.hidePassword, to
 * a locked text file, recording successful commands, failed commands or both according to the
 * flags in a shared SaveCmdInfo. The PrintStream saveCmdStream wraps the FileOutputStream held in
 * that SaveCmdInfo. initOutputStream and rebuildSaveCmdStream open and lock the file, and
 * closeStream tears it down and deletes it if it is still empty. Before each write, the date
 * embedded in the file name (parsed by initYMD into ymdArray) is compared with today, so a new
 * file is started when the day changes. Settings arrive from the dialog in showSaveCmdDlg or as a
 * map through setVaule, and both paths persist them with saveDataToXML.
 */
package com.huawei.ilmt.framework.helper;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.dialog.SaveCmdDlg;
import com.huawei.ilmt.framework.entity.SaveCmdInfo;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import om.extern.common.util.CommonUtil;

public class SaveCmdHelper {

	/**
	 * Holds the record flags, the file name, and the open FileOutputStream with its lock; every
	 * stream method reads or replaces these fields.
	 */
	private SaveCmdInfo saveCmdInfo = null;

	/**
	 * Null whenever no PrintStream is open; saveExecutedCmd treats null as a cue to try
	 * rebuildSaveCmdStream once before giving up.
	 */
	private PrintStream saveCmdStream = null;
	
	/**
	 * Set when the low-space warning is shown so the warning appears once per low-space spell;
	 * cleared again once space is available.
	 */
	private boolean blnFullDisk = false;
	
	private Calendar calendar = Calendar.getInstance();
	
	/**
	 * Matches a segment of four digits, two digits and two digits joined by hyphens, searched for
	 * in the file name by initYMD.
	 */
	private Pattern pattern = Pattern.compile("\\d{4}\\-\\d{2}\\-\\d{2}");
	
	/**
	 * Year, month (1 to 12) and day parsed from the file name; all zero when no date is found,
	 * which makes isTheSameDate false so the next write switches to a new file.
	 */
	private int[] ymdArray = new int[3];
	
    public SaveCmdHelper(){
    	saveCmdInfo = new SaveCmdInfo(true);
		// Unforced, so the file is opened at construction only if a record flag is already on.
		initOutputStream(false);
    }
    /**
     * Releases the current lock and streams, then reopens and locks the output file.
     * */
    private void initOutputStream(boolean bForceInit){
    	// Unless forced, nothing is opened while both record flags are off.
    	if(!bForceInit && !saveCmdInfo.blnSaveFailedCmd && !saveCmdInfo.blnSaveSuccessCmd)return;
    	if(saveCmdInfo.strFileName == null || saveCmdInfo.strFileName.length()==0){
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveCmdHelper", "initOutputStream(boolean)", "fileName is null");
    		return ;
    	}
    	
			try {
				// The lock is released before the streams are closed; each failure is only traced
				// so that reopening still proceeds.
				if(saveCmdInfo.fileLock != null){
					
					DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SaveCmdHelper", "initOutputStream(boolean)", "release fileLock");
					saveCmdInfo.fileLock.release();
					saveCmdInfo.fileLock = null;
				}
			}catch(Exception exc){
				DebugTracer.trace(DebugTracer.EXCEPTION, "SaveCmdHelper","initOutputStream(boolean), fileLock", exc.toString());
			}
			if(null != saveCmdStream){
				DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SaveCmdHelper", "initOutputStream(boolean)", "close saveCmdStream");
				saveCmdStream.close();
				saveCmdStream = null;
			}
			try {
				if(saveCmdInfo.fileOutputStream != null){
					DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SaveCmdHelper", "initOutputStream(boolean)", "close fileOutputStream");
					saveCmdInfo.fileOutputStream.close();
					saveCmdInfo.fileOutputStream = null;
				}
			}
			catch(Exception exc){
				DebugTracer.trace(DebugTracer.EXCEPTION, "SaveCmdHelper","initOutputStream(boolean), fileOutputStream", exc.toString());
			}
			
			try {
				// Append mode keeps earlier commands in the same file; tryLock returns null
				// without blocking when the file is already locked, and the stream then stays open
				// unlocked with only a trace written.
				saveCmdInfo.fileOutputStream = new FileOutputStream(saveCmdInfo.strFileName,true);
				saveCmdInfo.fileLock = saveCmdInfo.fileOutputStream.getChannel().tryLock();
				if(null == saveCmdInfo.fileLock){
					DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "SaveCmdHelper","initOutputStream(boolean)", new StringBuffer("failed to lock the file: ").append(saveCmdInfo.strFileName).toString());
				}
			} catch (FileNotFoundException exc) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "SaveCmdHelper","initOutputStream(boolean), FileNotFoundException", exc.toString());
				// closeStream clears the stream fields, so the null check below returns without
				// creating a PrintStream.
				closeStream(saveCmdInfo);
			}catch (IOException exc) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "SaveCmdHelper","initOutputStream(boolean), EXCEPTION", exc.toString());
				closeStream(saveCmdInfo);
			}
			
			// A forced open with both flags off leaves the file open and locked but without a
			// PrintStream.
			if(saveCmdInfo.blnSaveFailedCmd || saveCmdInfo.blnSaveSuccessCmd){
				if(saveCmdInfo.fileOutputStream == null){
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveCmdHelper","initOutputStream(boolean)", "fileOutputStream is null.");
					return;
				}
				rebuildSaveCmdStream(saveCmdInfo);
			}
    }
    
    /**
     * Refreshes ymdArray first, reading saveCmdInfo's file name rather than info's, then wraps
     * info's existing FileOutputStream if there is one; only when none exists does it close
     * everything, create missing parent folders and open a new file, and the PrintStream is then
     * created only if the lock succeeds.
     */
    private void rebuildSaveCmdStream(SaveCmdInfo info){
    	initYMD();
    	if(info.fileOutputStream != null){
    		saveCmdStream = new PrintStream(info.fileOutputStream);
    	}
    	// Returns whenever a stream is assigned, including one left from an earlier call.
    	if(null != saveCmdStream)
    		return;
    	// closeStream may delete the current file if it is empty; createFile and the
    	// FileOutputStream below recreate it.
    	closeStream(info);
    	try {
			info.fileOutputStream = new FileOutputStream(createFile(info.strFileName), true);
			info.fileLock = info.fileOutputStream.getChannel().tryLock();
			if(null != info.fileLock){
				saveCmdStream = new PrintStream(info.fileOutputStream);
			}else{
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "SaveCmdHelper","resetPrintStream(SaveCmdInfo)", new StringBuffer("failed to lock the file: ").append(info.strFileName).toString());
			}
		} catch (IOException exc) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "SaveCmdHelper","resetPrintStream(SaveCmdInfo)", exc.toString());
		}
    }
    /**
     * Displays the SaveExecutedCmdDlg used to set the recorded date info.
     */
    public void showSaveCmdDlg() {
    	// Forced so the file is open while the dialog is showing, even when recording is off.
    	initOutputStream(true);
		SaveCmdDlg saveCmdDlg = new SaveCmdDlg();
		saveCmdDlg.initialize(saveCmdInfo);
		int ret = saveCmdDlg.showDialog();
		// Any result other than 1 is treated as a cancel; the file is closed only if recording is
		// off.
		if(1 != ret )
		{
			if(!saveCmdInfo.blnSaveFailedCmd && !saveCmdInfo.blnSaveSuccessCmd){
				closeStream();
			}
			return;
		}
		// Settings are written to XML only when the dialog reports a change; a changed folder
		// triggers rebuildSaveCmdStream, while turning both flags off closes the file.
		if(saveCmdDlg.isChangeSettings())
			saveCmdInfo.saveDataToXML();
		if(!saveCmdInfo.blnSaveFailedCmd && !saveCmdInfo.blnSaveSuccessCmd){
			closeStream();
		}
		else if(saveCmdDlg.isChangeFolder())
			rebuildSaveCmdStream(saveCmdInfo);
	}

	/**
	 * Creates any missing parent directories but not the file itself, which the FileOutputStream
	 * creates when it opens.
	 */
	private File createFile(String fileName) {
		if (null == fileName) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveCmdHelper", "createFile", "Input parameter is null!");
		}
		
		File tmpFile = new File(fileName);
		File parentFile = tmpFile.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		return tmpFile;
	}
    /**
     * Save command, Terminate and display the error cause when I/O operation 
     * fault occurs(for example: Disk partition is full).
     * @param mmlCmd send to gateway by console.
     * */
    public void saveExecutedCmd(String mmlCmd, boolean executedSucceed) {
    	if (null == mmlCmd) {
    		return;
    	}
    	if(!saveCmdInfo.blnSaveFailedCmd && !saveCmdInfo.blnSaveSuccessCmd){
			return;
    	}
		if(saveCmdStream == null){
			rebuildSaveCmdStream(saveCmdInfo);
			if(saveCmdStream == null){
				return;
			}
    	}
		//Save command to TXT file.
		if(!FrameworkUtil.isEnoughSpace(saveCmdInfo.strFileName) && !blnFullDisk){
			blnFullDisk = true;
			OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), Constant.getString("DiskLowSpace"));
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SaveCmdHelper", "saveExecutedCmd()", new StringBuffer().append("DiskFull is :").append(String.valueOf(blnFullDisk)).toString());
			return;
		}
		if(FrameworkUtil.isEnoughSpace(saveCmdInfo.strFileName)){
			blnFullDisk = false;
			// Successful commands are recorded only with SaveSuccessCmd on, and failed ones only
			// with SaveFailedCmd on.
			if(saveCmdInfo.blnSaveSuccessCmd && executedSucceed){
				saveDataToTXT(FrameworkUtil.hidePassword(mmlCmd));
				// PrintStream hides IOExceptions, so checkError flushes the stream and reports any
				// earlier write failure. Both flags are then cleared in memory only, stopping
				// recording, and the error dialog is deferred to the event thread.
				if (saveCmdStream == null || saveCmdStream.checkError()){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							showSaveErrorMessage(saveCmdInfo.strFileName);
						}
					});
					saveCmdInfo.blnSaveFailedCmd =false;
					saveCmdInfo.blnSaveSuccessCmd =false;
					closeStream();
					return;
				}
			}
			
			if(saveCmdInfo.blnSaveFailedCmd && !executedSucceed){
				saveDataToTXT(FrameworkUtil.hidePassword(mmlCmd));
				
				if (saveCmdStream == null || saveCmdStream.checkError()){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							showSaveErrorMessage(saveCmdInfo.strFileName);
						}
					});
					saveCmdInfo.blnSaveFailedCmd =false;
					saveCmdInfo.blnSaveSuccessCmd =false;
					closeStream();
					return;
				}
			}
		}
	}
	
	/**
	 * On a day change, closes the current file, asks FrameworkUtil.getUserOutputFile for a new
	 * name in the same folder and reopens it; initOutputStream(true) ends in rebuildSaveCmdStream,
	 * which reloads ymdArray from the new name.
	 */
	private void saveDataToTXT(String strMsg){
		if(!isTheSameDate()){
			closeStream();
			saveCmdInfo.strFileName = FrameworkUtil.getUserOutputFile("saveCmd", saveCmdInfo.getFileParentPath());
			initOutputStream(true);
			if(saveCmdStream == null){
				rebuildSaveCmdStream(saveCmdInfo);
			}
		}	
		if(saveCmdStream != null){
			saveCmdStream.println(strMsg);
		}
	}
	
	/**
	 * Calendar.MONTH is zero-based, hence the +1: January gives 0 + 1 = 1, matching the month
	 * parsed from the file name.
	 */
	private boolean isTheSameDate(){
		calendar.setTimeInMillis(System.currentTimeMillis());
		boolean isSame = ymdArray[2] == calendar.get(Calendar.DAY_OF_MONTH);
		isSame &= ymdArray[1] == (calendar.get(Calendar.MONTH)+1);
		isSame &= ymdArray[0] == calendar.get(Calendar.YEAR);
		return isSame;
	}
	
	/**
	 * Uses the first match; substrings 0 to 4, 5 to 7 and 8 to 10 take the year, month and day
	 * around the hyphens. A fresh zero array is made before matching, so a name without a date
	 * leaves all zeros.
	 */
	private void initYMD(){
		if(saveCmdInfo.strFileName == null){
			return;
		}
		File file = new File(saveCmdInfo.strFileName);
		Matcher m = pattern.matcher(file.getName());
		ymdArray = new int[3];
		if(m.find(0)){
			String str = m.group(0);
			try{
				ymdArray[0] = Integer.parseInt(str.substring(0, 4));
				ymdArray[1] = Integer.parseInt(str.substring(5, 7));
				ymdArray[2] = Integer.parseInt(str.substring(8, 10));
			}catch(Exception ex){
				DebugTracer.trace(ex);
			}
		}
	}
	
	private void showSaveErrorMessage(String fileName){
		StringBuffer result = new StringBuffer().append(Constant.getString("ErrorFile"))
        	.append(fileName)
        	.append(Constant.getString("ErrorHalt"));
		// The message is built from resource strings and split into lines before it is shown.
		result = OptionPane.separateStringWith(result.toString(), "\n");
		OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), result);
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveCmdHelper","showSaveErrorMessage", "saveCmdStream println fault.");
	}

	public void closeStream(){
		closeStream(saveCmdInfo);
	}
    /**
     * Releases the lock, then the shared PrintStream, then the FileOutputStream; each IOException
     * is only traced so the later steps still run. The shared saveCmdStream is closed whichever
     * SaveCmdInfo is passed.
     */
    private void closeStream(SaveCmdInfo cmdInfo){
    	if(null != cmdInfo.fileLock){
    		try{
    			cmdInfo.fileLock.release();
    		}catch(IOException exc1){
	    		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SaveCmdHelper","closeStream()", new StringBuffer("release file lock failed: ")
	    				.append(exc1.toString()).toString());
    		}
        	cmdInfo.fileLock = null;
    	}
    	if(null != saveCmdStream){
        	saveCmdStream.close();
        	saveCmdStream = null;
    	}
    	if(null != cmdInfo.fileOutputStream){
    		try{		
    			cmdInfo.fileOutputStream.close();
    		}catch(IOException exc2){
	    		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SaveCmdHelper","closeStream()", new StringBuffer("close FileOutputStream failed: ")
    			.append(exc2.toString()).toString());
    		}
    		cmdInfo.fileOutputStream = null;
    	}
    	/*
    	 * Release the last file when the SaveCmdStream reset
    	 * */
		if (null != cmdInfo.strFileName) {
			File file = new File(cmdInfo.strFileName);
			if (file.exists()) {
				/*
				 * If file-size > 0, it will not be deleted.
				 */
				if (file.length() > 0L) {
					return;
				}
				if (!file.delete()){
					DebugTracer
						.trace(1,
								getClass().getName(),
								"releaseCurrentFile()",
								new StringBuffer()
										.append("delete the last file failed: ")
										.append(cmdInfo.strFileName)
										.toString());
				}
			}
		}
    }
    /**
     * Interface by configuration uniform transformation .
     * 
     * @param value object.
     */
    public void setVaule(Object value){
    	// The map must hold Boolean values under both flag keys, since they are unboxed, and a
    	// non-null FileName whenever a flag is on, since equals is called on it.
    	SaveCmdInfo cmdInfo = new SaveCmdInfo();
    	Map tmpMap = (Map)value;
    	cmdInfo.blnSaveFailedCmd = (Boolean)(tmpMap.get("SaveFailedCmd"));
    	cmdInfo.blnSaveSuccessCmd = (Boolean)(tmpMap.get("SaveSuccessCmd"));
    	cmdInfo.strFileName = (String)(tmpMap.get("FileName"));
    	// Covers the case where only the flags changed, the file is the same and no stream is
    	// open: the current file is reopened.
    	if((cmdInfo.blnSaveFailedCmd || cmdInfo.blnSaveSuccessCmd)
    			&&(cmdInfo.blnSaveFailedCmd != saveCmdInfo.blnSaveFailedCmd
    					||cmdInfo.blnSaveSuccessCmd != saveCmdInfo.blnSaveSuccessCmd)
    			&& (cmdInfo.strFileName.equals(saveCmdInfo.strFileName))
    			&& null == saveCmdStream){
    		rebuildSaveCmdStream(saveCmdInfo);
    	}
		// With both flags off, the file is closed and the new settings are stored without being
		// written to XML.
		if(!cmdInfo.blnSaveFailedCmd && !cmdInfo.blnSaveSuccessCmd){
			closeStream(saveCmdInfo);
			saveCmdInfo.blnSaveFailedCmd = cmdInfo.blnSaveFailedCmd;
			saveCmdInfo.blnSaveSuccessCmd = cmdInfo.blnSaveSuccessCmd;
			saveCmdInfo.strFileName = cmdInfo.strFileName;
			return;
		}
		// For a new file name, the old file is closed and the new one is opened through cmdInfo;
		// its stream and lock are then moved into saveCmdInfo, while the shared PrintStream
		// already points at the new file.
		if(!cmdInfo.strFileName.equals(saveCmdInfo.strFileName)){
			closeStream(saveCmdInfo);
			rebuildSaveCmdStream(cmdInfo);
			saveCmdInfo.fileLock = cmdInfo.fileLock;
			saveCmdInfo.fileOutputStream = cmdInfo.fileOutputStream;
		}
		if(null == saveCmdStream){
			closeStream(saveCmdInfo);
			rebuildSaveCmdStream(cmdInfo);
			saveCmdInfo.fileLock = cmdInfo.fileLock;
			saveCmdInfo.fileOutputStream = cmdInfo.fileOutputStream;
		}
		saveCmdInfo.blnSaveFailedCmd = cmdInfo.blnSaveFailedCmd;
		saveCmdInfo.blnSaveSuccessCmd = cmdInfo.blnSaveSuccessCmd;
		saveCmdInfo.strFileName = cmdInfo.strFileName;
		// Called after the file name is copied so ymdArray matches the file now in use.
		initYMD();
		saveCmdInfo.saveDataToXML();
    }
    /**
     * Returns false when running embedded; otherwise reads savecmd/sendbyhand from versionCfg.xml
     * at the version path of ImapLoginMgr's default NE info. Boolean.valueOf is true only for
     * "true" in any case, and any exception gives false.
     */
    public boolean isSaveMMLByHand() {
		boolean isSaveByHand = false;
		try {

			if(ConfUtil.isRunEmbeded()) return false;
			
			String adaptorPath = VersionPathManager.getInstance().getLmtVersionPath(ImapLoginMgr.getInstance().getDefaultNeInfo());

			String[] cmdstyle = CommonUtil.getValueFromXML(adaptorPath,
					"versionCfg.xml", "savecmd",
					new String[] { "sendbyhand" });

			isSaveByHand = Boolean.valueOf(cmdstyle[0]);
		} catch (Exception e) {
			isSaveByHand = false;
			DebugTracer.trace(DebugTracer.EXCEPTION, "CommunicateUtil",
					"sendMML", e.toString());
		}
		return isSaveByHand;

	}
}
