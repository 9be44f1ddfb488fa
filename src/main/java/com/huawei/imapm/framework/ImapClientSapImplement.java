/*
 * Acts as the CORBA servant for server callbacks: asynchronous messages are handed to
 * ImapCommMgr's queue via putMsg, while synchronous ones are answered at once with a one-byte zero
 * body and result 0; Register and Unregister do nothing.
 */
package com.huawei.imapm.framework;

import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.LmtService;
import com.huawei.imapm.stub.LmtServicePOA;
import com.huawei.imapm.util.LogUtil;

/**
 * 注册到CORBA环境，作为客户端SDK实现LmtService接口，接收Server的回叫信息
 */
public class ImapClientSapImplement extends LmtServicePOA
{
    public ImapClientSapImplement()
    {
        super();
    }

    public void InvokeAsync(LmtMsgHeader msg_header, byte[] data)
    {
        // Header and body are passed to the shared ImapCommMgr instance as received, with no
        // processing here.
        ImapCommMgr.getInstance().putMsg(msg_header, data);
    }

    public int InvokeSync(LmtMsgHeader msg_header, byte[] msg_data,
            LmtMsgContentHolder msg_data2)
    {
        // The holder is always filled, with one zero byte.
        msg_data2.value = new byte[1];
        msg_data2.value[0] = 0;
        LogUtil.trace("ImapClientSapImplement-InvokeSync,receive a callback request from server");
        return 0;
    }

    public int Register(LmtService lmt_sap)
    {
        return 0;
    }

	public void Unregister(int session_id) {

	}
}
