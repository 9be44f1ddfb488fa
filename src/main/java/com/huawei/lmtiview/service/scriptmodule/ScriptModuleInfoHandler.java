package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

/**
 * LMT Script Infomation handler.
 *
 *
 *
 */
public class ScriptModuleInfoHandler implements LmtMsgHandler {

	private LmtMsgHeader mLmtMsgHeader;
    private LmtNEInfo lmtNeInfo;
    
    /**
     * Construct the Handler
     *
     * @param neInfo is the NE information
     */
    public ScriptModuleInfoHandler( LmtNEInfo neInfo ) {
        super();
        this.lmtNeInfo = neInfo;
        // The header is derived once from the NE info and is later used to unregister this
        // handler.
        this.mLmtMsgHeader = CommunicateUtil.getMsgHeader(this.lmtNeInfo);
    }

    /**
     * Handle an ESR report message and append its data by hand name.
     *
     * @param lmtMsgHeader
     * @param byteArray
     */
    public int handleMessage( final LmtMsgHeader lmtMsgHeader, final byte[] byteArray ) {
        if ( (null == byteArray) || (byteArray.length == 0) ) {
            DebugTracer.trace( DebugTracer.EXCEPTION, "LMTScriptInfoHandler 1", "handleMessage", "[byteArray.length == 0] Error!" );
            return -1;
        }

        // Any other command ID is rejected with -1.
        if ( lmtMsgHeader.CommandID != 74239 ) // Get ESR Report
        {
            DebugTracer.trace( DebugTracer.EXCEPTION, "LMTScriptInfoHandler 2", "handleMessage2",
                               "[lmtMsgHeader.CommandID != Esr_COMMANDID] Error!" );
            return -1;
        }
        // skip the fixed-length report header
        byte[] bTmpSendData = PublicFun.getMSGByteValue(byteArray, 54);
        // str for hand name.
        final String strHand = PublicFun.getHandFromByteArray(bTmpSendData);
        if (null == strHand) {
            return -1;
        }
        // The key is the trimmed hand string and the payload is the data after the header. An
        // append failure is traced, but 0 is still returned.
        if (!ManageDLLFile.getIns().append( strHand.trim(), bTmpSendData )) {
        	DebugTracer.trace(DebugTracer.EXCEPTION, "LMTScriptInfoHandler3", "handleMessage3", "append error");
        }
        return 0;
    }

    /**
     * Send close command to NE.
     */
    public void sendCloseCmd() {
        // After this, getMsgHeader returns null.
        ScriptModuleUtilities.getLmtFramework().unregisterMsgHandler( mLmtMsgHeader );
        mLmtMsgHeader = null;
        lmtNeInfo = null;
    }

    public LmtMsgHeader getMsgHeader() {
        return mLmtMsgHeader;
    }

}
