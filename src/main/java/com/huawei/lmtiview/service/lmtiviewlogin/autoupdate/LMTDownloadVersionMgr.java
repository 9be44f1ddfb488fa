/*
 * Singleton that runs a version download through FTPDownloadImp on a background thread while the
 * calling thread shows the download view and waits. The worker thread and the caller share
 * blFinish and iReturn; the worker sets iReturn before it sets the flag, and the caller polls the
 * flag. After each download the static instance is cleared, so the next getInstance builds a fresh
 * manager whose flag starts false again.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate;

import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.update.patchUpdate.PatchUpdateHelper;
import com.huawei.ilmt.framework.update.tools.UpdateException;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

public final class LMTDownloadVersionMgr {
	private FTPDownloadImp ftpDownloadImp = null;
	private static LMTDownloadVersionMgr instance = null;
	/**
	 * Volatile so the polling loop sees the worker's write. Because the worker writes iReturn
	 * before this flag, the caller also sees the final iReturn after the loop.
	 */
	private volatile boolean blFinish = false;
	private int iReturn = 0;
	
	public static final int DOWNLOAD_FAILED = -1;
	public static final int DOWNLOAD_OK = 0;
	public static final int DOWNLOAD_CANCEL = 1;
	
	private LMTDownloadVersionMgr() {
		ftpDownloadImp = FTPDownloadImp.getInstance();
    }
	
	public synchronized static LMTDownloadVersionMgr getInstance(){
		if(null == instance){
			instance = new LMTDownloadVersionMgr();
		}
		return instance;
	}
	
	/**
	 * Download is supported only when the program is not embedded and the MML port style is not
	 * "BIN"; otherwise the FTP check is never made.
	 */
	public boolean isNESupportDownload(){
		//非嵌入式且MML接口不是Bin口
	   if (!ConfUtil.isRunEmbeded() && !"BIN".equals(PortCommMgr.getInstance().checkMMLPortStyle())) {
		 	return ftpDownloadImp.checkNESupport();
	   }else {
		 	return false;
	   }	
	}
	
    /**
     * This method is the entry of whole update.
     * 
     * Runs the download in a background thread and waits until it finishes.
     */
    public int downloadVersion(final String versionName) {
    	//if there is other patch is updating, warning user exit and return.    	
    	if (PatchUpdateHelper.getInstance().isOtherPatchUpdateRun()) {
               String strMsg = ResUtil.getString("MoreOnePatchUpdate");
               OptionPane.showMessageDialog(ImapLoginMgr.getInstance().getLoginMainFrame(), strMsg);
               // The value 1 is the same as DOWNLOAD_CANCEL.
               return 1;
        }        
        Thread downloadThread = new Thread("ftp-update"){
            //control whole work-flow
            public void run() {
            	iReturn = 0;
                try {
                    Thread.sleep(800);
                    // The four steps run in order; an UpdateException in any of them skips the
                    // rest and goes to handError.
                    ftpDownloadImp.getDownloadFiles(versionName);
                    ftpDownloadImp.preDownload();
                    ftpDownloadImp.download();
                    ftpDownloadImp.postDownload();
                } catch (UpdateException e) {
                    ftpDownloadImp.handError(e);
                } catch (Exception e) {
                    DebugTracer.trace(e);
                } finally {
                	// The result code is read before cleanAndReinit runs, and the flag is set last
                	// so the caller only stops waiting once the code is stored.
                	iReturn = ftpDownloadImp.getResultCode();
                    ftpDownloadImp.cleanAndReinit();
                    blFinish = true;
                }
            }
        };
        downloadThread.start();
        // The view is shown on the calling thread while the worker runs.
        ftpDownloadImp.showView();
        //wait for download finish
        try {
			// Polls every 100 ms. An interrupt ends the wait early, and iReturn may then not hold
			// the final result.
			while(!blFinish){
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LMTDownloadVersionMgr","downloadVersion",
					"wait download finish sleeep exception:"+e);
		}
        // Clearing the singleton is what resets blFinish. A reused manager would still have the
        // flag set to true and would return at once on the next call.
        instance = null;
        return iReturn;
    }    
    
    public void setLMTFTP(FTPInfoBean ftpInfoBean){
    	ftpDownloadImp.setLMTFTP(ftpInfoBean);
    }
}
