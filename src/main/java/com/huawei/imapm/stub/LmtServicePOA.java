/*
 * Server-side skeleton. The ORB calls _invoke with an operation name and the request stream, and
 * _invoke picks a private handler for that name. Each handler unmarshals the arguments, calls the
 * matching abstract operation that a subclass implements, and marshals any result into a reply.
 * Arguments are read and results written in signature order, which must match what client stubs
 * send and expect.
 */
package com.huawei.imapm.stub;

public abstract class LmtServicePOA extends org.omg.PortableServer.Servant
    implements LmtServiceOperations, org.omg.CORBA.portable.InvokeHandler
{
    public LmtService _this()
    {
	return LmtServiceHelper.narrow(_this_object());
    }
    
    public LmtService _this(org.omg.CORBA.ORB orb)
    {
	return LmtServiceHelper.narrow(_this_object(orb));
    }
    
    /**
     * Repository ids this servant supports; _all_interfaces returns them whatever POA or object id
     * it is passed.
     */
    private static String [] _ids_list =
    {
	"IDL:LmtService:1.0"
    };
    
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
	return _ids_list;
    }
    
    public final org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream _is,
                                             org.omg.CORBA.portable.ResponseHandler handler)
    {
	// Names are matched case-sensitively, and any other name raises BAD_OPERATION carrying that
	// name.
	if ( opName.equals( "InvokeAsync" ) )
	{
		return _invoke_InvokeAsync( _is, handler );
	}
	else if ( opName.equals( "InvokeSync" ) )
	{
		return _invoke_InvokeSync( _is, handler );
	}
	else if ( opName.equals( "Register" ) )
	{
		return _invoke_Register( _is, handler );
	}
	else if ( opName.equals( "Unregister" ) )
	{
		return _invoke_Unregister( _is, handler );
	}
	else throw new org.omg.CORBA.BAD_OPERATION(opName); 

    }
    
    private org.omg.CORBA.portable.OutputStream _invoke_InvokeAsync(org.omg.CORBA.portable.InputStream _is,
                                             org.omg.CORBA.portable.ResponseHandler handler)
    {
	LmtMsgHeader arg0_in = LmtMsgHeaderHelper.read(_is);
	byte[] arg1_in = LmtMsgContentHelper.read(_is);
	InvokeAsync(arg0_in, arg1_in);
	// This operation still gets a reply stream, with an empty body.
	org.omg.CORBA.portable.OutputStream _output = handler.createReply();
	return _output;
    }


    private org.omg.CORBA.portable.OutputStream _invoke_InvokeSync(org.omg.CORBA.portable.InputStream _is,
                                             org.omg.CORBA.portable.ResponseHandler handler)
    {
	LmtMsgHeader arg0_in = LmtMsgHeaderHelper.read(_is);
	byte[] arg1_in = LmtMsgContentHelper.read(_is);
	LmtMsgContentHolder arg2_out = new LmtMsgContentHolder();
	int _arg_result = InvokeSync(arg0_in, arg1_in, arg2_out);
	org.omg.CORBA.portable.OutputStream _output = handler.createReply();
	// The return value is written first, followed by the out parameter's content from the holder
	// that the implementation filled.
	_output.write_long(_arg_result);
	LmtMsgContentHelper.write( _output, arg2_out.value );
	return _output;
    }


    private org.omg.CORBA.portable.OutputStream _invoke_Register(org.omg.CORBA.portable.InputStream _is,
                                             org.omg.CORBA.portable.ResponseHandler handler)
    {
	LmtService arg0_in = LmtServiceHelper.read(_is);
	int _arg_result = Register(arg0_in);
	org.omg.CORBA.portable.OutputStream _output = handler.createReply();
	_output.write_long(_arg_result);
	return _output;
    }


    private org.omg.CORBA.portable.OutputStream _invoke_Unregister(org.omg.CORBA.portable.InputStream _is,
                                             org.omg.CORBA.portable.ResponseHandler handler)
    {
	// SessionID arrives as an IDL long and is read as a Java int.
	int arg0_in = _is.read_long();
	Unregister(arg0_in);
	org.omg.CORBA.portable.OutputStream _output = handler.createReply();
	return _output;
    }


} // class LmtServicePOA
