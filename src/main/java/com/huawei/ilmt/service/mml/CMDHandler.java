/*
 * Sends batches of MML command records to a data source for one network element. Each batch runs
 * either on its own new thread or through one shared message thread, depending on whether the
 * application runs embedded. Before sending, preSendCMDs filters command strings through a
 * right-and-log check and asks the user whether to continue past each denied command except the
 * last. runMML registers every command of a batch with the MML processor up front. Then, for each
 * command in turn, it decrements that entry, sends the command, and removes the entry as failed
 * when the send reports failure.
 */
package com.huawei.ilmt.service.mml;

import com.huawei.ilmt.common.datastruct.MMLQueueData;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.main.LmtCommPluginManager;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import om.business.mml.IDataSource;
import om.extern.business.mml.MMLCMDHandler;
import om.extern.business.mml.MMLRecord;

public class CMDHandler extends MMLCMDHandler {
	/**
	 * Used both for the message header in runMML and for the per-command right check in
	 * preSendCMDs.
	 */
	private LmtNEInfo lmtNEInfo = null;
	/**
	 * Device array handed to every sendCmd call, whichever run mode is used.
	 */
	private Object[] objectArray;

	private IDataSource dataSource = null;
	/**
	 * Created on first use by addMMLVector; every later queued batch for this handler goes to the
	 * same thread.
	 */
	private MessageManageThread mmlMsgThread = null;
	
	/**
	 * Supplies the fallback denial text and the dialog strings used in preSendCMDs.
	 */
	ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");
	
	//for per right and mml log
	private String strRightMessage = null;
	/**
	 * Kept across calls and passed to each right check; after a denial it is read for the
	 * ILMT_MML_RIGHT_MESSAGE key.
	 */
	private HashMap mapRightMessage = null;
    /**
     * A field rather than a local because the anonymous Runnable run through invokeAndWait must
     * assign it; 0 means the user chose to continue.
     */
    private int iOptionValue;   
	
	/**
	 * Default constructor
	 * @param lmtNEInfo LmtNEInfo
	 * @param objectArray Object[]
	 * @param dataSource IDataSource
	 */
	public CMDHandler(LmtNEInfo lmtNEInfo, Object[] objectArray, IDataSource dataSource) {
		this.lmtNEInfo = lmtNEInfo;
		this.objectArray = objectArray;
        this.dataSource = dataSource;
	}

	/**
	 * executes the commands in the list
	 * @param mmlRecordVect - the list of the commands
	 */
	public void executeCMDS(Vector mmlRecordVect) {
		// In mode 1 each call starts its own thread, so two batches can be in flight at once;
		// otherwise the batch is queued to the shared thread.
		if (1 == getRunMode()) {
			SendCmdThread sendThread = new SendCmdThread(mmlRecordVect, objectArray);
            sendThread.start();
		} else {
			addMMLVector(mmlRecordVect);
		}
	}
	
	
    
    /**
     * add command to thread queue
     *
     * @param mmlVector Vector
     */
    private void addMMLVector(Vector mmlVector) {
    	if(null == mmlMsgThread) {
    		mmlMsgThread = new MessageManageThread(new ProcessMMLMessage());
    	}
    	
    	mmlMsgThread.produceMessage(mmlVector);
    }
    
    /**
     * executes the commands in the list
     * @param commandVector Vector
     * @param deviceArray Object[]
     * @param dataSource IDataSource
     */
    private void runMML(Vector commandVector, Object[] deviceArray, IDataSource dataSource) {
    	// Null inputs are only logged, and an empty vector returns silently, so nothing is
    	// registered with the processor in either case.
    	if (null == commandVector || null == dataSource) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandInputPanel", "runMML()", "return because of parameter null.");
			return;
		}
		
		int commandVectorSize = commandVector.size();
		if (0 == commandVectorSize) {
			return;
		}
		Vector increaseMMLVector = new Vector(commandVectorSize);
		Vector decreaseMMLVecotr = new Vector(commandVectorSize);
		
		MMLQueueData data = null;
		for (int i = 0; i < commandVectorSize; i++) {
		    // One queue entry per command, built in the same order as commandVector so that index
		    // i matches in the sending loop below.
		    data = new MMLQueueData();
		    data.index = data.toString();
		    data.strMML = ((MMLRecord)commandVector.get(i)).getCMD();
		    increaseMMLVector.add(data);
		}
		
		int iSessionID = ImapCommMgr.getInstance().getSessionID();
		
		LmtMsgHeader lmtMsgHeader = ImapCommMgr.getInstance().getMsgHeader(lmtNEInfo);
		LmtCommPluginManager mmlProcessor = FrameworkUtil.getMMLProcessInstance();
		if (null != mmlProcessor) {
			// All commands are registered before any is sent.
			mmlProcessor.increaseMML(lmtMsgHeader, increaseMMLVector);
		}
		
		String cmdString = null;
		int[] ret = null;
		for (int i = 0; i < commandVectorSize; i++) {
    		cmdString = ((MMLRecord)commandVector.get(i)).getCMD();
			// The vector is reused and holds only the i-th registered entry, so decrease and
			// remove act on that one command, using the same object that was registered.
			decreaseMMLVecotr.removeAllElements();
			decreaseMMLVecotr.add(increaseMMLVector.get(i));
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandInputPanel", "runMML()", new StringBuffer().append("runMML cmdString:").append(
			    FrameworkUtil.hidePassword(cmdString)).toString());
			
				
			if (null != mmlProcessor) {
				// The session ID is captured once before the loop; if it changes, the method
				// returns before decreasing or sending this and every later command.
				if (iSessionID != ImapCommMgr.getInstance().getSessionID()) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandInputPanel", "runMML", "SessionID is changed");
					return;
				}
			    
			    mmlProcessor.decreaseMML(lmtMsgHeader, decreaseMMLVecotr);
		    } else {
			    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandInputPanel", "runMML", "mmlProcessor = null.");	
		    }
			
			
			ret = dataSource.sendCmd(deviceArray, (MMLRecord)commandVector.get(i), null, null);
  
			// A null result removes the entry as failed, an empty result is only logged, and
			// otherwise removal runs once per nonzero code; for example, ret {0,3,5} calls
			// removeFailedMML twice.
			if(null == ret) {
				if (null != mmlProcessor) {
					mmlProcessor.removeFailedMML(lmtMsgHeader, decreaseMMLVecotr);
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandInputPanel", "runMML()", "ret is null.");
				}
				
			} else if (0 == ret.length) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandInputPanel", "runMML()", "No Result Return ,0 == ret.length.");
			} else {
				for (int j = 0; j < ret.length; j++) {
					if (0 != ret[j] && null != mmlProcessor)  {
						mmlProcessor.removeFailedMML(lmtMsgHeader, decreaseMMLVecotr);
					}
				}
			}
		}
    }
    
    /**
     * to get run mode, 1 for sending MML directly, 0 for thread queue
     *
     * @return int 1: sending MML, 0: thread queue
     */
    public int getRunMode() {
        // Not embedded gives 1 (direct thread per batch); embedded gives 0 (queue).
        if (!ConfUtil.isRunEmbeded()) {
            return 1;
        } else {
            return 0;
        }
    }
    
    /**
     * check right and mml log
     * 
     *@param  prepareSendCMDVector
     *@param  realSendCMDVector
     *@return whether it is successful to get the checking result or not 
     */
    public boolean preSendCMDs(Vector prepareSendCMDVector, Vector realSendCMDVector){
    	// Either vector being null gives false, and realSendCMDVector is left untouched.
    	if(null == realSendCMDVector || null == prepareSendCMDVector){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"CMDHandler","preSendCMDs","preSendCMDs error.");
    		return false;
    	}
 
    	// Outside embedded mode no check is made and every command passes unchanged.
    	if(!ConfUtil.isRunEmbeded()){	//not used with embeded
    		realSendCMDVector.clear();
    		realSendCMDVector.addAll(prepareSendCMDVector);
    		return true;
    	}
    	
        final RightAndLog rightAndLog = ImapIntegrateModule.getLmtEmsIntegration().getRightAndLog();
        // Without a RightAndLog instance every command passes as well.
        if(null == rightAndLog){
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"CMDHandler","preSendCMDs","rightAndLog is null.");

    		realSendCMDVector.clear();
    		realSendCMDVector.addAll(prepareSendCMDVector);
    		return true;
        }
                
        if(null == mapRightMessage){
        	mapRightMessage = new HashMap();
        }
    	
    	realSendCMDVector.clear();
    	
    	String currentCommand = null;
    	int iCommandNumber = prepareSendCMDVector.size();
    	StringBuffer strBuffer = new StringBuffer();
    	
    	for(int i=0; i<iCommandNumber; i++){
    		// Elements here must be Strings, unlike the MMLRecord entries that executeCMDS
    		// receives.
    		currentCommand = (String)prepareSendCMDVector.get(i);
	        if(!rightAndLog.checkMMLOperationRight(lmtNEInfo, currentCommand, mapRightMessage )){
	        	// Prefer the message the check left in the map; otherwise use the generic failure
	        	// text.
	        	if(null != mapRightMessage.get("ILMT_MML_RIGHT_MESSAGE")){
	        		strRightMessage = mapRightMessage.get("ILMT_MML_RIGHT_MESSAGE").toString();
	        	}
	        	else{
	        		strRightMessage = res.getString("right_and_log_fail");
	        	}
        
	        	// A denied last command only shows the message and returns false, since no later
	        	// command remains to continue to; earlier passed commands stay in
	        	// realSendCMDVector.
	        	if(i == iCommandNumber-1){
	        		// Dialogs must run on the event thread; from another thread invokeAndWait
	        		// blocks until the dialog closes, and exceptions are only logged.
	        		if(SwingUtilities.isEventDispatchThread()){
		                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
		                    		strRightMessage);
	        		}
	        		else{
		                try {
		                    SwingUtilities.invokeAndWait(new Runnable(){			
		                        public void run(){
		                            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
		                                                         strRightMessage);	
		                        }
		                    });
		                }
		                catch (Exception ex) {
		                    DebugTracer.trace(ex);		
		                }
	        		}
	                DebugTracer.trace(DebugTracer.DETAIL_TRACE,"CommandInputPanel","isValid",  new StringBuffer().append(currentCommand)
																.append(':').append(strRightMessage).toString());
	                return false;
	        	}	        	
	        	
	        	strBuffer.setLength(0);
	        	// The confirm text is the denial message, a newline, then the continue prompt.
	        	strBuffer.append(strRightMessage).append("\n").append(res.getString("isContine"));
	        	final String strConfirm = strBuffer.toString();
	        	
	        	if(SwingUtilities.isEventDispatchThread()){
	        		iOptionValue = OptionPane.showExtConfirmDialog(FrameworkUtilities.getMainFrame(),
	        				strConfirm, res.getString("Confire title"), JOptionPane.YES_NO_OPTION);
	        	}
	        	else{
	                // If invokeAndWait throws, iOptionValue keeps whatever value it last held.
	                try {
	                    SwingUtilities.invokeAndWait(new Runnable(){			
	                        public void run(){
	                        	iOptionValue = OptionPane.showExtConfirmDialog(FrameworkUtilities.getMainFrame(),
		        							strConfirm, res.getString("Confire title"), JOptionPane.YES_NO_OPTION);
	                        }
	                    });
	                }
	                catch (Exception ex) {
	                    DebugTracer.trace(ex);		
	                }
	        	}
	        	
	        	// Any answer but 0 aborts the whole batch. On 0 the denied command is still left
	        	// out; for example, with A, B, C where only B is denied and the user says yes,
	        	// realSendCMDVector ends as [A, C] and true is returned.
	        	if(0 != iOptionValue){
	                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"CommandInputPanel","isValid", new StringBuffer().append("OptionPane.NO_OPTION == iOptionValue,")
	                															.append(currentCommand).append(',').append(strRightMessage).toString());
	                return false;
	        	}
                DebugTracer.trace(DebugTracer.DETAIL_TRACE,"CommandInputPanel","isValid", new StringBuffer().append("OptionPane.YES_OPTION == iOptionValue,")
				.append(currentCommand).append(',').append(strRightMessage).toString());

	        }
	        else{//passed right and log
	            realSendCMDVector.add(currentCommand);   
	        }
    	}
    	return true;
    }    
    
    /**
     * Consumer for the shared message thread; each queued object must be a Vector of MMLRecord.
     */
    private class ProcessMMLMessage implements ProcessMessageInterface {

		/**
		 * used to judge whether the thread is running or not
		 * @return boolean
		 */
		public boolean isRunning() {
			// Always reports running.
			return true;
		}

		/**
		 *  Sends MML
		 * @param obj Object -- Vector
		 */
		public void consumeMessage(Object obj) {
			// Uses the handler's own device array and data source, so queued batches all target
			// the handler's element.
			runMML((Vector)obj, CMDHandler.this.objectArray, CMDHandler.this.dataSource);
		}
	}
    
    /**
     * 
     * This thread is send command thread
     * The thread is started in the CMDHandler
     * 
     */
    private final class SendCmdThread extends Thread {
        
        /**
         * Holds one batch of MMLRecord objects; deviceArray is the handler's objectArray.
         */
        Vector commandVector = null;
        Object[] deviceArray = null;
        
        /**
         * Constructor
         * 
         * @param _commandVector java.util.Vector
         * @param _deviceArray java.lang.Object[]
         */
        private SendCmdThread(Vector _commandVector, Object[] _deviceArray) {
            this.commandVector = _commandVector;
            this.deviceArray = _deviceArray;
        }
        
        /**
         * Run
         */
        public void run() {
            // Runs the whole batch on this thread, off the caller's thread.
            runMML(this.commandVector, deviceArray, CMDHandler.this.dataSource);
        }
    }
}
