/*
 * Runs a sequence of software-management MML commands, each with its own progress bar, timer label
 * and status text, and shows up to four bars. jbInit loads the shared command table, builds the
 * fixed-position layout and calls hideProgressBar. hideProgressBar sets aside any SET CFGFILEENB
 * entry and lists the remaining table indexes in existsVector. sendCMD sends the entry at the next
 * cmdIndex asynchronously and registers this panel as its reply handler. handleMessage decodes
 * each reply, filters it by session ID and passes it to refreshProgressBar, which on success fills
 * the bar and calls sendCMD for the next entry; the enable command is instead sent synchronously
 * where it sat in the table.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;
import com.huawei.lmtiview.service.softwaremgr.common.Message;
import com.huawei.lmtiview.service.softwaremgr.common.PairPropertyUtil;
import com.huawei.lmtiview.service.softwaremgr.common.SessionId;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpSettingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class SoftwareMgrProcessPanelV18 extends SoftwareMgrProcessPanel implements LmtMsgHandler 
{
	/**
	 * Zero-based position of the SET CFGFILEENB entry among the non-null processInfo entries, or
	 * -1 when there is none or once sendSynCmd has started; sendCMD compares cmdIndex with this
	 * value minus one.
	 */
	int effectiveConfigrationIndex;
	protected JProgressBar fourthBar;
	protected JLabel fourthBarLabel;
    private JLabel fourthTimerLabel;
    /**
     * Session of the running command; -1 means none, and checkAndSaveSessionID accepts a reply
     * carrying -1 without delegating only while this is also -1.
     */
    private SessionId sessionId;
    /**
     * Raw index of the enable entry in processInfoVector, used by sendSynCmd to read that entry's
     * status label text.
     */
    private int effectiveIndexAtVector;
    /**
     * True only after the synchronous enable command returned 0 with a report whose ResultCode is
     * 0; cleared at the start of each attempt.
     */
    private boolean sendEffectiveSuccess;
	/**
	 * Command text sent verbatim by sendSynCmd, instead of the cmdStr stored in the table entry.
	 */
	private final String effectiveConfigrationCommandSbr ="SET CFGFILEENB:FLAG=ENABLE, RSTMODE=LATER;";

   
    protected void jbInit()throws Exception
    {
    	/*---增加的成员变量---*/
       	effectiveConfigrationIndex = -1;
    	fourthBar = null;
    	fourthBarLabel = null;
    	fourthTimerLabel = null;
    	sessionId = new SessionId(-1);
    	
    	effectiveIndexAtVector = -1;
    	sendEffectiveSuccess = false;
    	
    	
    	// Command table shared through SoftwareMgrMoudle; the first item of each non-null element
    	// is a map read here for its cmdStr and labStr keys.
    	processInfoVector = (Vector[]) SoftwareMgrMoudle.commandStrMap.get("processInfo");
    	detailsInfoMap = new HashMap();
    	patchDetailsInfoMap = new HashMap();
    	
    	childPanel = new JPanel();
    	linePanel = new JPanel();
        firstBar = new JProgressBar();
        secondBar = new JProgressBar();
        thirdBar = new JProgressBar();
        promptInfoLabel = new JLabel();
        statusLabel = new JLabel();
        firstBarLabel = new JLabel();
        secondBarLabel = new JLabel();
        thirdBarLabel = new JLabel();
        firstTimerLabel = new JLabel();
        secondTimerLabel = new JLabel();
        thirdTimerLabel = new JLabel();
        /*---增加的成员变量---*/
        fourthBar = new JProgressBar();
        fourthBarLabel = new JLabel();
        fourthTimerLabel = new JLabel();        
        
        viewDetailsButton = new JButton();
        activateDetailsButton = new JButton();
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        activeLabel = new JLabel();
        this.setLayout(borderLayout1);
        // Null layout: every child added below is placed only by its setBounds rectangle.
        childPanel.setLayout(null);
        linePanel.setBorder(titledBorder1);
        linePanel.setPreferredSize(new Dimension(500, 400));
        linePanel.setLayout(gridBagLayout1);
        firstBar.setBackground(Color.white);
        firstBar.setBorder(BorderFactory.createLineBorder(Color.black));
        firstBar.setBounds(new Rectangle(17, 72, 445, 23));
        firstBar.setStringPainted(true);
        secondBar.setBackground(Color.white);
        secondBar.setBorder(BorderFactory.createLineBorder(Color.black));
        secondBar.setBounds(new Rectangle(17, 134, 445, 23));
        secondBar.setStringPainted(true);
        thirdBar.setBackground(Color.white);
        thirdBar.setBorder(BorderFactory.createLineBorder(Color.black));
        thirdBar.setBounds(new Rectangle(17, 195, 445, 23));
        thirdBar.setStringPainted(true);
        /*增加的成员变量*/ 
        fourthBar.setBackground(Color.white);
        fourthBar.setBorder(BorderFactory.createLineBorder(Color.black));
        // Bar rows repeat every 61 or 62 pixels (72, 134, 195, 256), so the fourth bar sits one
        // row below the third.
        fourthBar.setBounds(new Rectangle(17, 256, 445, 23));
        fourthBar.setStringPainted(true);
        
        promptInfoLabel.setBackground(Color.white);
        promptInfoLabel.setOpaque(true);
        promptInfoLabel.setAlignmentY((float) 0.5);
        promptInfoLabel.setPreferredSize(new Dimension(500, 80));
        String promptInfoStr =
                SoftwareMgrMoudle.commandStrMap.get("promptInfoLabel").
                toString();
            if (promptInfoStr != null) {
                promptInfoLabel.setText(promptInfoStr);
            }
        statusLabel.setText("");
        statusLabel.setVerticalAlignment(SwingConstants.TOP);
        statusLabel.setVerticalTextPosition(SwingConstants.TOP);
        statusLabel.setBounds(new Rectangle(17, 12, 445, 30));
        firstBarLabel.setText("");
        firstBarLabel.setBounds(new Rectangle(17, 42, 385, 25));
        secondBarLabel.setText("");
        secondBarLabel.setBounds(new Rectangle(17, 105, 385, 25));
        thirdBarLabel.setText("");
        thirdBarLabel.setBounds(new Rectangle(17, 165, 385, 25));
   
        /*增加的成员变量*/ 
        fourthBarLabel.setText("");
        fourthBarLabel.setBounds(new Rectangle(17, 225, 385, 25));
        
        firstTimerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        firstTimerLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        firstTimerLabel.setText("00:00:00");
        // Timer labels start at x 402 (447 - 45) and are 60 wide, on the same row as their bar
        // label.
        firstTimerLabel.setBounds(new Rectangle(447 - 45, 42, 60, 25));
        secondTimerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        secondTimerLabel.setText("00:00:00");
        secondTimerLabel.setBounds(new Rectangle(447 - 45, 105, 60, 25));

        thirdTimerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        thirdTimerLabel.setText("00:00:00");
        thirdTimerLabel.setBounds(new Rectangle(447 - 45, 165, 60, 25));

        
        /*增加的成员变量*/ 
        fourthTimerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        fourthTimerLabel.setText("00:00:00");
        fourthTimerLabel.setBounds(new Rectangle(447 - 45, 225, 60, 25));

        resetDetailButton();
     
        this.setOpaque(true);
        this.setPreferredSize(new Dimension(500, 700));

        activeLabel.setOpaque(false);
        activeLabel.setPreferredSize(new Dimension(287, 80));
        activeLabel.setRequestFocusEnabled(true);
        activeLabel.setText("");        
        activeLabel.setVerticalAlignment(SwingConstants.TOP);
        activeLabel.setVerticalTextPosition(SwingConstants.TOP);
        activeLabel.setBounds(new Rectangle(22, 0, 287, 80));
        
        jPanel1.setLayout(null);
        jPanel1.setPreferredSize(new Dimension(450, 75));
        
        childPanel.add(statusLabel, null);
        childPanel.add(firstBarLabel, null);
        childPanel.add(secondBarLabel, null);
        childPanel.add(thirdBarLabel, null);
        childPanel.add(firstBar, null);
        childPanel.add(thirdBar, null);
        childPanel.add(secondBar, null);
        childPanel.add(firstTimerLabel, null);
        childPanel.add(secondTimerLabel, null);
        childPanel.add(thirdTimerLabel, null);
        childPanel.add(fourthBarLabel, null);
        childPanel.add(fourthBar, null);
        childPanel.add(fourthTimerLabel, null);

        jPanel1.add(activeLabel, null);
        jPanel1.add(viewDetailsButton, null);
        jPanel1.add(activateDetailsButton, null);

        this.add(promptInfoLabel, BorderLayout.NORTH);
        this.add(linePanel, BorderLayout.CENTER);
        // childPanel takes the top grid cell with an internal padding of 448 by 290, giving the
        // absolutely placed rows room; the button panel takes the cell below.
        linePanel.add(childPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(9, 16, 0, 0), 448, 290));    
        linePanel.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 16, 0, 0), 0, 85));

       
        // Must run after the components and processInfoVector exist, since it reads the table and
        // toggles bar visibility.
        hideProgressBar();
        this.setVisible(true);
               
    }
    
   /**
    * Sends the next command in existsVector; refreshProgressBar calls it again after each
    * successful step.
    */
   protected void sendCMD() 
    {
       //send Effective configration command
       try
       {
		   // When the step that just finished sits right before the enable entry's position, the
		   // enable command is sent synchronously first. Example: non-null entries 0, 1, 2 with
		   // entry 1 as SET CFGFILEENB give effectiveConfigrationIndex 1 and existsVector [0, 2];
		   // after cmdIndex 0 succeeds, the enable command goes out before entry 2. sendSynCmd
		   // resets the index to -1, so this happens once per run.
		   if(cmdIndex != -1 && cmdIndex == effectiveConfigrationIndex -1 )
		   {
			   if(!sendSynCmd())
			   {
				   // A failed enable command stops the sequence; sendSynCmd has already restored
				   // the buttons and status text.
				   return;
			   }
		   }
		   closeCMD();
			
	           // cmdIndex is advanced here; short-circuit evaluation leaves it unchanged when
	           // existsVector is empty.
	           if (existsVector != null && existsVector.size() > 0 &&
	                    ++cmdIndex < existsVector.size()) {           
 
					// existsVector maps the position cmdIndex to an index into processInfoVector.
					cmdStr = 
	                    ((HashMap) (processInfoVector[Integer.parseInt(existsVector.
	                                                                       get(cmdIndex).toString())].get(0))).
	                    get("cmdStr").toString(); 
					// The FTP server setting picks between the plain and the special send path for
					// the same command text.
					ftpTypeFlag=FtpSettingUtilities.isLMTFtpServer();
					if(ftpTypeFlag)
		            {
						 SoftwareMgrMoudle.sendCMD(cmdStr);
					}
					else
					{
						 SoftwareMgrMoudle.sendSpecialFtpCMD(cmdStr);
					}
	                // Registers this panel under the command text so replies to it are delivered
	                // to handleMessage.
	                SoftwareMgrMoudle.lmtMsgHandlerList.put(cmdStr, this);
	                unRegisterFlag =true;
	                // Disable the buttons.
	                SoftwareUpdateDialog.disableComonent();
	                // Lets handleMessage process replies; it drops them while this is false.
	                sendCMDFlag = true;

	                String statusStr =
	                    ((HashMap) (processInfoVector[Integer.parseInt(existsVector.
	                                                                       get(cmdIndex).toString())].get(0))).
	                    get("labStr").toString();

	                if (statusStr != null) {
	                    setStatusLabelText(SoftwareMgrRes.
	                                          Format(SoftwareMgrRes.STATUS_PROCESS_CMD_DELIVERED,
	                            statusStr));
	                }

	                // Download and spool commands get the stop button bound to the current
	                // session.
	                if (cmdStr.startsWith("DLD SOFTWARE:") || cmdStr.startsWith("DLD PATCH:") || cmdStr.startsWith("SPL SOFTWARE:")) 
					{
	                    SoftwareUpdateDialog.downloadFlag = new Boolean(true);
			        SoftwareUpdateDialog.setStopButton(sessionId);
	                }
				
	                // Start time for the elapsed-time display, then the periodic timer and the
	                // reply timeout are started.
	                startTime = Calendar.getInstance().getTime();
	                setProgressTime();
	                sendCMDTimeOut();
	            } else {
	                // Reached once every entry has been sent: after the last ++cmdIndex it equals
	                // the size, so this holds. Setting cmdIndex back to -1 readies the panel for a
	                // new run.
	                if (existsVector.size() >= cmdIndex) {
	                    SoftwareUpdateDialog.setHomeButton();
	                    IViewMessageDialog.showSuccessDialog(SoftwareMgrRes.EXECUTING_SUCCESS);
	                    
	                    SoftwareUpdateDialog.enableNextButton();
	                    setPreEnable();
	                    SoftwareUpdateDialog.setCloseButton();
	                    cmdIndex = -1;
	                }
	            }			
       }
       catch(Exception ex)
       {
       		DebugTracer.trace(ex);
       }
      
    }
    /*
   send effective configration command
    */
    private boolean sendSynCmd()
    {
    	try{
    		// Cleared first so sendCMD never triggers this command again, even after a failure.
    		effectiveConfigrationIndex = -1;
    		sendEffectiveSuccess = false;
 	       MMLReport report = new MMLReport();
			LmtNEInfo neinfo = SoftwareMgrMoudle.getLmtNEInfo();       	
			LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neinfo);
			//send synchronized command
			msgHeader.CommandID = 8;
		
		    // The status text comes from the enable entry's own labStr.
		    String statusStr =
                ((HashMap) (processInfoVector[effectiveIndexAtVector].get(0))).
                get("labStr").toString();
	
	            if (statusStr != null) {
	                setStatusLabelText(SoftwareMgrRes.
	                                      Format(SoftwareMgrRes.STATUS_PROCESS_CMD_DELIVERED,
	                        statusStr));
	            }	
			int retCode = SoftwareMgrMoudle.sendSynchronizedMML(msgHeader,effectiveConfigrationCommandSbr.toString(),report);
           if(retCode != 0)
           {
                    changeCancelButtonText();
                    SoftwareUpdateDialog.setHomeButton();
                    SoftwareUpdateDialog.eableComonent();
                    setPreEnable();	
                    String status = SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_TXT;
	                if (status != null) {
	                    setStatusLabelText(SoftwareMgrRes.
	                                          Format(SoftwareMgrRes.STATUS_PROCESS_CMD_FAILURE,
	                            status));
	                }		
				DebugTracer.trace(DebugTracer.EXCEPTION, 
					SoftwareMgrProcessPanelV18.class.getSimpleName(), "sendSynCmd()", "send cmd failed");
					return false;

           }                       
		   // A zero return code can still come with a failed report, so ResultCode is checked
		   // separately.
		   if(null == report || 0 != report.ResultCode)
           {
                    changeCancelButtonText();
                    SoftwareUpdateDialog.setHomeButton();
                    SoftwareUpdateDialog.eableComonent();
                    setPreEnable();	
                    String status = SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_TXT;
	                if (status != null) {
	                    setStatusLabelText(SoftwareMgrRes.
	                                          Format(SoftwareMgrRes.STATUS_PROCESS_CMD_FAILURE,
	                            status));
	                }			   	

				String failed =SoftwareMgrRes.SEND_EFFECTIVE_CFGFILE;
	            failed = SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_FAILURE,failed);
	            IViewMessageDialog.showFailureDialog(failed, report,false,true,this);
				DebugTracer.trace(DebugTracer.EXCEPTION, 
					SoftwareMgrProcessPanelV18.class.getSimpleName(), "sendSynCmd()", "return failed");
				return false;			
		   }
			sendEffectiveSuccess = true;
			
				String status = SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_TXT;
				if(status != null)
				{
					setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.STATUS_PROCESS_CMD_SUCCESS,status));
				}    		
	    
    		return true;
	    }catch(Exception ex)
	    {
		// Any exception is treated like a failed send: buttons restored, failure status, false
		// returned.
		DebugTracer.trace(ex);
		changeCancelButtonText();
		SoftwareUpdateDialog.setHomeButton();
		SoftwareUpdateDialog.eableComonent();
		setPreEnable();
		setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.STATUS_PROCESS_CMD_FAILURE,
				SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_TXT));
		return false;
	    }
    	
    }

    
    /**
     *  check sessionID
     *
     * @param  message   inster parameter
     * @return           message result
     */
    private boolean checkAndSaveSessionID(Message message) {
        // When neither side has a session (-1) the reply is accepted without changing the stored
        // ID; otherwise SessionId decides and may save the message's ID.
        if ((sessionId.sessionId == -1) && (message.sessionId == -1)) {
            return true;
        }

        return sessionId.checkAndSaveSessionID(message);
    }
    
    /**
     * Handles each asynchronous reply for the command in flight; it always returns 0, and
     * exceptions are traced rather than thrown.
     */
    public int handleMessage(LmtMsgHeader recMsgHeader, byte[] byteArray) 
    {
 
        try
		{
		  Message message =null; 
		  // Replies that arrive while no command has been sent are dropped.
		  if(!sendCMDFlag)
		  {
			return 0; 
		  }
          // A reply arrived, so the pending timeout is cancelled before the reply is checked.
          if (timeout != null) {
              timeout.cancel();
              timeout = null;
          }
          
          MMLReportHolder ReportHolder = new MMLReportHolder();
          // Decodes the raw bytes into an MMLReport through the holder.
          ImapCommMgr.getInstance().byte2Struct(byteArray,ReportHolder);          
          MMLReport report = ReportHolder.value;
          // An invalid report re-enables the dialog and ends handling.
          if(!checkMMLReport(report))
          {
				SoftwareUpdateDialog.eableComonent();
				setPreEnable();		  	   	
	            return 0;
          }
          ReportElement[] elements = report.Elements;          
 		  if(elements != null && elements.length > 0)
		  {
			 // Only the first element's properties are parsed into the Message.
			 PairProperty[] properties = elements[0].Properties;
 
			 message = new Message();
			 if(!checkProperties(properties,message))
			 {
                    // Parsing failed: close the command, stop its elapsed-time timer and show a
                    // parse-failure status naming the current step.
                    closeCMD();
                    if (progressTime != null) {
                        progressTime.cancel();
                        progressTime = null;
                    }
                    String statusStr =
                        ((HashMap) (processInfoVector[Integer.parseInt(existsVector.
                                                                           get(cmdIndex).toString())].get(0))).
                        get("labStr").toString();

                    if (statusStr != null) {
                        setStatusLabelText(SoftwareMgrRes.
                                              Format(
                                SoftwareMgrRes.STATUS_PARSE_REPORT_FAILED,
                                statusStr));
                    }
                    
                    showParseReportFailed();
                    
                    return 0;
			 }
		  }else
		  {
			// A report without elements closes the command with no status change.
			closeCMD();
			return 0;
		  }
		  // Replies that fail the session check are ignored.
		  if(!checkAndSaveSessionID(message))
		  {
		  	return 0;
		  }
		  
		  setDetailMessage(report);

		  
          // Re-binds the stop button, since the session ID may have just been saved.
          if(cmdStr.startsWith("DLD SOFTWARE:") || cmdStr.startsWith("DLD PATCH:") || cmdStr.startsWith("SPL SOFTWARE:")) 
		  {
          	SoftwareUpdateDialog.setStopButton(sessionId);
          }
		  refreshProgressBar(message);

        }catch(Exception ex)
        {
        	DebugTracer.trace(ex);
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
				"SoftwareMgrProcessPanelV18", "handleMessage()", "Exception");
        }    
        return 0;
    }
    
   /**
    * Returns the session of the running command, or -1 when none is saved or a step has just
    * succeeded.
    */
   public int getSessionId()
   {
   		return sessionId.sessionId;
   }


    private boolean checkProperties(PairProperty[] properties,
            Message message) {
    	return PairPropertyUtil.checkProperties(properties, message, "SoftwareMgrProcessPanelV18");
    }	

	/**
	 * Rebuilds existsVector from the table and shows as many bars as it has entries, one to four;
	 * without a table hideAllProgressBar is used.
	 */
	protected void hideProgressBar()
	{
		try
		{
			existsVector = new Vector();
			if(processInfoVector == null)
			{
				hideAllProgressBar();
			}else
			{
				// count is the position among non-null entries only, which matches how cmdIndex
				// walks existsVector up to the enable entry; that entry is counted but not added
				// to existsVector.
				int count = -1;
				for(int i = 0; i < processInfoVector.length; i++) 
				{
					if(processInfoVector[i] != null)
					{
                        HashMap tmp = (HashMap)(processInfoVector[i].elementAt(0));
                        String cmdStr = tmp.get("cmdStr").toString();
                        count++;
                        if(null != cmdStr && cmdStr.startsWith("SET CFGFILEENB"))
                        {
                            effectiveConfigrationIndex = count;
                            effectiveIndexAtVector = i;
                        }
                        else
                        {
                            existsVector.add(new Integer(i));
                        }
					}
				}
				// Zero entries or more than four leave bar visibility unchanged here.
				switch(existsVector.size())
				{
					case 0:
						break;
					case 1:
						setFirstBarLabelText();		
						break;
					case 2:
						setSecondBarLabelText();		
						break;
					case 3:
						setThirdBarLabelText();		
						break;
					case 4:
						setFourthBarLabelText();		
						break;						
					default:
						break;
				}				
			}
		}catch(Exception ex)
	 	  {
	 		DebugTracer.trace(ex);
	 	  }		
	}	
	/*
	hide fourth progress 
	*/
    protected void setFirstBarLabelText() {
		// The superclass sets up the first row; the fourth bar and timer, added by this class, are
		// then hidden.
		super.setFirstBarLabelText();
		fourthTimerLabel.setVisible(false);
		fourthBar.setVisible(false);
    }

   
	/*
	hide fourth progress 
	*/	
    protected void setSecondBarLabelText() {
		// Two rows shown by the superclass; the fourth bar and timer are hidden.
		super.setSecondBarLabelText();		
		fourthTimerLabel.setVisible(false);
		fourthBar.setVisible(false);
    }   
  
	/*
	hide fourth progress 
	*/
    protected void setThirdBarLabelText() {
		// Three rows shown by the superclass; the fourth bar and timer are hidden, which
		// setFourthBarLabelText relies on and then undoes.
		super.setThirdBarLabelText();
       	fourthTimerLabel.setVisible(false);
		fourthBar.setVisible(false);		
    }   

    /*
    show fourth progress
    */ 
   protected void setFourthBarLabelText() 
   {
	   
    // Reuses the three-row setup, which hides the fourth row, and only then shows it again below;
    // the order matters.
    setThirdBarLabelText();
	   
 	// existsVector.get(3) is the table index of the fourth command.
 	String fourthText = ((HashMap) (processInfoVector[Integer.parseInt(existsVector.
 				get(3).toString())].get(0))).
 	get("labStr").toString();
 			
 	if(null != fourthText)
 	{
            fourthTimerLabel.setVisible(true);
            fourthBar.setVisible(true);
	     fourthBarLabel.setText(fourthText);
 	} 	 
   }
    
	/**
	 * Updates the current row from a parsed reply and advances the sequence when a step succeeds.
	 */
	private void refreshProgressBar(Message message)
	{
		try
		{
			String value = null;
			// An unfinished step shows a progress status and the reported percentage.
			if(!message.success)
			{
				String status = ((HashMap) (processInfoVector[Integer.parseInt(existsVector.
										   get(cmdIndex).toString())].get(0))).
				get("labStr").toString();
				if(null != status)
				{
					setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.
						STATUS_PROCESS_CMD_PROGRESS, status));
				}			
                setProgressBarValue(message.progress);
			}
			else
			{
				value = message.status;
				// A finished step whose status is SUCCESS completes the row; any other status
				// leaves the display unchanged.
				if(value.equals(SoftwareMgrRes.SUCCESS))
				{
                    if(progressTime != null)
                    {
                        progressTime.cancel();
                        progressTime = null;
                    }

					String status = ((HashMap) (processInfoVector[Integer.parseInt(existsVector.
														get(cmdIndex).toString())].get(0))).
					get("labStr").toString();
					if(status != null)
					{
						setStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.
							STATUS_PROCESS_CMD_SUCCESS, status));
					}				
					
					setProgressBarValue(100);
					closeCMD();
                    // Resets the elapsed-time counters so the next row's timer starts from zero.
                    hour = 0;
                    minute = 0;
                    second = 0;
                    changeCancelButtonText();
                    // Cleared so no session carries over to the next command.
                    sessionId.sessionId = -1;
				// Starts the next entry, or shows overall success when none remain.
				sendCMD();
				}
			}
		}catch(Exception ex)
	 	  {
            DebugTracer.trace(ex);
	 	  }
	}

    protected void setProgressBarValue(final int value) {
    	// cmdIndex is copied now because the update runs later on the Swing thread, and sendCMD
    	// may have advanced it by then; so setProgressBarValue(100) followed by sendCMD still
    	// fills the row that finished.
    	final int savedCmdIndex = cmdIndex;
        IViewSwingThread swingThread = new IViewSwingThread() {
            public Object call() {
                // Index 0, and -1 outside a run, fall through to the first bar.
                switch (savedCmdIndex) {
                case 1:
                    secondBar.setValue(value);
                    break;
                case 2:
                    thirdBar.setValue(value);
                    break;
				case 3: 
					fourthBar.setValue(value);
					break;
                default:
                    firstBar.setValue(value);
                    break;
                }
                return null;
            }
        };

        swingThread.startCall();
    }

     /**
      * Writes the elapsed-time text into the timer label of row savedCmdIndex (0 to 3) on the
      * Swing thread; any other index is ignored.
      */
     protected void addTime(final int savedCmdIndex) 
     {
        try 
		{
            converTimeToString();
            
            IViewSwingThread swingThread = new IViewSwingThread() 
            {
                public Object call() 
                {
                    switch(savedCmdIndex) 
					{
					case 0:
                        firstTimerLabel.setText(progressTimeText.toString());
						break;
					case 1:
                        secondTimerLabel.setText(progressTimeText.
                                                 toString());
                        break;
                    case 2:
                        thirdTimerLabel.setText(progressTimeText.toString());
                        break;
					case 3:
						fourthTimerLabel.setText(progressTimeText.toString());
						break;
                    default:
                        break;
                    }
                    return null;
                }
            };

            swingThread.startCall();
        } catch (Exception ex) 
		{
            DebugTracer.trace(ex);
        }
    }
   

    public static void main(String[] args) {
    }
}
