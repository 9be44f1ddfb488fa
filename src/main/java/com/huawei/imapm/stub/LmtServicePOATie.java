/*
 * Servant that forwards each of the four operations to a separate LmtServiceOperations object, so
 * an implementation that does not extend the skeleton can still be served. _delegate swaps the
 * target at run time, and an optional POA overrides the default one.
 */
package com.huawei.imapm.stub;

public class LmtServicePOATie extends LmtServicePOA
{
    //  instance reference

    private LmtServiceOperations _tie;
    private org.omg.PortableServer.POA _poa;

    public LmtServicePOATie(LmtServiceOperations tieObject)
    {
	_tie = tieObject;
    }

    public LmtServicePOATie(LmtServiceOperations tieObject, org.omg.PortableServer.POA poa)
    {
	_tie = tieObject;
	_poa = poa;
    }

    public LmtServiceOperations _delegate()
    {
	return _tie;
    }

    public void _delegate(LmtServiceOperations delegate)
    {
	_tie = delegate;
    }

    /**
     * Returns the POA given at construction, or the servant's default when none was given.
     */
    public org.omg.PortableServer.POA _default_POA()
    {
	if (_poa != null)
		return _poa;
	else return super._default_POA();
    }
    
    
    public void InvokeAsync(LmtMsgHeader Header, byte[] Data)
    {
        _tie.InvokeAsync( Header,  Data);
    }
    
    public int InvokeSync(LmtMsgHeader Header, byte[] InData, LmtMsgContentHolder OutData)
    {
        return _tie.InvokeSync( Header,  InData,  OutData);
    }
    
    public int Register(LmtService ClientCB)
    {
        return _tie.Register( ClientCB);
    }
    
    public void Unregister(int SessionID)
    {
        _tie.Unregister( SessionID);
    }
    
    
}
