/*
 * Client-side proxy for the four LmtService operations. Each method loops: when the object is
 * remote it marshals the arguments into a request, invokes it and unmarshals the reply; when it is
 * collocated it asks the ORB for the servant and calls it directly, releasing it afterwards. A
 * RemarshalException or a null servant starts the loop again, and a user exception in the reply is
 * turned into UNKNOWN.
 */
package com.huawei.imapm.stub;

/**
 * Client stub: LmtServiceHelper.narrow wraps a remote reference in it. Each call is marshalled
 * through the ORB, or handed straight to the servant when the object is collocated.
 */
public class _LmtServiceStub extends org.omg.CORBA.portable.ObjectImpl
    implements LmtService
{
    /**
     * Must match LmtServiceHelper.id() and the ids listed by LmtServicePOA.
     */
    static final String[] _ids_list =
    {
	"IDL:LmtService:1.0"
    };

    /**
     * Used by _is_a to answer type checks on this reference.
     */
    public String[] _ids()
    {
	return _ids_list;
    }

    /**
     * The interface the local servant must implement for _servant_preinvoke to hand it out.
     */
    private final static Class _opsClass = LmtServiceOperations.class;

    public int Register(LmtService ClientCB)
    {
	while(true)
	{
	    // Checked on every pass, so a retry can switch between the remote and the local path.
	    if (!this._is_local())
	    {
		org.omg.CORBA.portable.InputStream _input = null;
		try
		{
		    // true asks for a reply, so _invoke waits for it.
		    org.omg.CORBA.portable.OutputStream _output = this._request("Register", true);
		    // The callback travels as an object reference that the server can call back on.
		    LmtServiceHelper.write(_output, ClientCB);
		    _input = this._invoke(_output);
		    int _arg_ret = _input.read_long();
		    return _arg_ret;
		}
		catch (org.omg.CORBA.portable.RemarshalException _exception)
		{
		    // The ORB asked for the request to be sent again; the loop builds it from scratch.
		    continue;
		}
		catch (org.omg.CORBA.portable.ApplicationException _exception)
		{
		    String _exception_id = _exception.getId();
		    // The reply carried a user exception; only its repository id is kept, in the message.
		    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
		}
		finally
		{
		    // Runs on every exit, including a retry, so each reply stream is handed back.
		    this._releaseReply(_input);
		}
	    }
	    else
	    {
		org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Register", _opsClass);
		// null means the servant cannot be used locally now; the next pass checks _is_local again.
		if (_so == null)
		    continue;
		LmtServiceOperations _self = (LmtServiceOperations) _so.servant;
		try
		{
		    // The arguments are passed as they are, with no marshalling.
		    return _self.Register(ClientCB);
		}
		finally
		{
		    _servant_postinvoke(_so);
		}
	    }
	}
    }

    public void Unregister(int SessionID)
    {
	while(true)
	{
	    if (!this._is_local())
	    {
		org.omg.CORBA.portable.InputStream _input = null;
		try
		{
		    org.omg.CORBA.portable.OutputStream _output = this._request("Unregister", true);
		    // The session id goes as an IDL long, the type Register returns.
		    _output.write_long(SessionID);
		    _input = this._invoke(_output);
		    return;
		}
		catch (org.omg.CORBA.portable.RemarshalException _exception)
		{
		    continue;
		}
		catch (org.omg.CORBA.portable.ApplicationException _exception)
		{
		    String _exception_id = _exception.getId();
		    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
		}
		finally
		{
		    this._releaseReply(_input);
		}
	    }
	    else
	    {
		org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Unregister", _opsClass);
		if (_so == null)
		    continue;
		LmtServiceOperations _self = (LmtServiceOperations) _so.servant;
		try
		{
		    _self.Unregister(SessionID);
		    return;
		}
		finally
		{
		    _servant_postinvoke(_so);
		}
	    }
	}
    }

    /**
     * The reply carries the return value first and then OutData, the order in which
     * LmtServicePOA writes them.
     */
    public int InvokeSync(LmtMsgHeader Header, byte[] InData, LmtMsgContentHolder OutData)
    {
	while(true)
	{
	    if (!this._is_local())
	    {
		org.omg.CORBA.portable.InputStream _input = null;
		try
		{
		    org.omg.CORBA.portable.OutputStream _output = this._request("InvokeSync", true);
		    LmtMsgHeaderHelper.write(_output, Header);
		    // InData is written by the same content helper that reads OutData back.
		    LmtMsgContentHelper.write(_output, InData);
		    _input = this._invoke(_output);
		    int _arg_ret = _input.read_long();
		    OutData.value = LmtMsgContentHelper.read(_input);
		    return _arg_ret;
		}
		catch (org.omg.CORBA.portable.RemarshalException _exception)
		{
		    continue;
		}
		catch (org.omg.CORBA.portable.ApplicationException _exception)
		{
		    String _exception_id = _exception.getId();
		    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
		}
		finally
		{
		    this._releaseReply(_input);
		}
	    }
	    else
	    {
		org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("InvokeSync", _opsClass);
		if (_so == null)
		    continue;
		LmtServiceOperations _self = (LmtServiceOperations) _so.servant;
		try
		{
		    // Collocated, the servant fills OutData.value in the caller's holder itself.
		    return _self.InvokeSync(Header, InData, OutData);
		}
		finally
		{
		    _servant_postinvoke(_so);
		}
	    }
	}
    }

    /**
     * Not oneway: the servant side still sends an empty reply, so the call waits for it.
     */
    public void InvokeAsync(LmtMsgHeader Header, byte[] Data)
    {
	while(true)
	{
	    if (!this._is_local())
	    {
		org.omg.CORBA.portable.InputStream _input = null;
		try
		{
		    org.omg.CORBA.portable.OutputStream _output = this._request("InvokeAsync", true);
		    LmtMsgHeaderHelper.write(_output, Header);
		    LmtMsgContentHelper.write(_output, Data);
		    // The empty reply is only waited for; _input is released in finally.
		    _input = this._invoke(_output);
		    return;
		}
		catch (org.omg.CORBA.portable.RemarshalException _exception)
		{
		    continue;
		}
		catch (org.omg.CORBA.portable.ApplicationException _exception)
		{
		    String _exception_id = _exception.getId();
		    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
		}
		finally
		{
		    this._releaseReply(_input);
		}
	    }
	    else
	    {
		org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("InvokeAsync", _opsClass);
		if (_so == null)
		    continue;
		LmtServiceOperations _self = (LmtServiceOperations) _so.servant;
		try
		{
		    _self.InvokeAsync(Header, Data);
		    return;
		}
		finally
		{
		    _servant_postinvoke(_so);
		}
	    }
	}
    }

} // class _LmtServiceStub
