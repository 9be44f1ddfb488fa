package com.huawei.ilmt.extern.common.util;

import com.huawei.ilmt.common.uibuilder.component.NumberSpinner;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Component;
import java.awt.EventQueue;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Exception carrying an error description (optionally resolved from an error code)
 * and an optional component to focus after the message is shown.
 */
public class OperationException extends Exception
{

	/**
	 * Text shown by the dialogs. The code constructors fill it from the error table, while
	 * getMessage() holds only "Error Code:N".
	 */
	private String strErrDesc = "";

	/**
	 * Stays -1 when the exception is built from a description alone, so getErrorCode() returns -1
	 * then.
	 */
	private int iErrCode = -1;

	/**
	 * Component to focus after the dialog; null means focus is left where the dialog puts it.
	 */
	private JComponent component = null;

    /**
     * @param strErrorDesc
     * @see Exception#Exception(java.lang.String)
     */
    public OperationException(String strErrorDesc)
    {
    	super(strErrorDesc);
    	strErrDesc = strErrorDesc;		
    }

    
    /**
     * @param strErrorDesc error description
     * @param curComponent component to focus after the message is shown
     */
    public OperationException(String strErrorDesc, JComponent curComponent)
    {
    	super(strErrorDesc);
    	strErrDesc = strErrorDesc;
    	component = curComponent;
	}


    /**
     * @param strModuleIdentifier module whose error table resolves the code
     * @param iErrorCode error code
     */
    public OperationException(String strModuleIdentifier, int iErrorCode)
    {
        // getMessage() carries only the number, e.g. code 42 gives "Error Code:42"; the readable
        // text lives in strErrDesc.
        super("Error Code:" + String.valueOf(iErrorCode));  
        iErrCode = iErrorCode;
        strErrDesc = ErrorCodeParser.getErrorDescription(strModuleIdentifier,iErrorCode);
    }


    /**
     * @param strModuleIdentifier module whose error table resolves the code
     * @param iErrorCode error code
     * @param component component to focus after the message is shown
     */
    public OperationException(String strModuleIdentifier, int iErrorCode,JComponent component)
    {
        super("Error Code:" + String.valueOf(iErrorCode)); 
        iErrCode = iErrorCode;
        strErrDesc = ErrorCodeParser.getErrorDescription(strModuleIdentifier,iErrorCode);
        this.component = component;
    }


    /**
     * @param strModuleIdentifier module whose adaptor error table resolves the code
     * @param lmtNeInfo NE information
     * @param iErrorCode error code
     */
    public OperationException(String strModuleIdentifier,LmtNEInfo lmtNeInfo, int iErrorCode)
    {
        super("Error Code:" + String.valueOf(iErrorCode)); 
        iErrCode = iErrorCode;
        // Adaptor descriptions are looked up per module and NE, not per module alone.
        strErrDesc = ErrorCodeParser.getAdaptorErrorDescription(strModuleIdentifier,lmtNeInfo,iErrorCode);
    }


    /**
     * @param strModuleIdentifier module whose adaptor error table resolves the code
     * @param lmtNeInfo NE information
     * @param iErrorCode error code
     * @param component component to focus after the message is shown
     */
    public OperationException(String strModuleIdentifier,LmtNEInfo lmtNeInfo, int iErrorCode,JComponent component)
    {
        super("Error Code:" + String.valueOf(iErrorCode));
        iErrCode = iErrorCode;
        strErrDesc = ErrorCodeParser.getAdaptorErrorDescription(strModuleIdentifier,lmtNeInfo,iErrorCode);
        this.component = component;
    }

    /**
     * @param winComponent
     * @Description: display message(default)
     */
    public void displayMessage(final Component winComponent)
    {
    	// A null parent is only traced; the call still goes on with null.
    	if (null == winComponent)
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"OperationException","displayMessage","null == winComponent");
		
        displayMessage(winComponent,1);
    }

    
    /**
     * @param winComponent
     * @param iOpType 0 = error, 1 = message, 2 = warning
     * @Description: display message on the event dispatch thread
     */
    public void displayMessage(final Component winComponent,final int iOpType)
    {
    	if (null == winComponent)
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"OperationException","displayMessage","null == winComponent");
		
		// Swing dialogs belong on the event dispatch thread. From any other thread the dialog is
		// queued and this method returns before it appears.
		if (EventQueue.isDispatchThread())
	    {
	    	showMessageDialog(winComponent,iOpType);
	    }
	    else
	    {
	    	EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					showMessageDialog(winComponent,iOpType);
				}
			});
	    }
    }
    

    /**
     * Shows the dialog and then moves the focus to the associated component,
     * selecting its text.
     * @param winComponent
     * @param iOpType
     */
    private void showMessageDialog(Component winComponent,int iOpType)
    {
    	if (null == winComponent)
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"OperationException","showMessageDialog","null == winComponent");
		
        // Any type other than 0, 1 or 2 falls back to a plain message, the same as 1.
        switch(iOpType)
        {
            case 0:
                OptionPane.showErrorDialog(winComponent, strErrDesc );
                break;
            case 1:
                OptionPane.showMessageDialog(winComponent, strErrDesc);
                break;
            case 2:
                OptionPane.showWarningDialog(winComponent, strErrDesc);
                break;
            default:
                OptionPane.showMessageDialog(winComponent, strErrDesc);
                break;
        }
        
        // Runs only after the dialog call returns, so the focus lands on the field after the
        // message.
        if (null != component)
        {
        	component.grabFocus();
        	
        	JTextComponent editComponent = null;
        	if( component instanceof JTextComponent)
        	{
        		editComponent = (JTextComponent)component;
        	}
        	else if( component instanceof JComboBox)
        	{
        		JComboBox nowComboBox = (JComboBox)component;
        		// Assumes the combo box editor's component is a JTextComponent; any other editor
        		// throws ClassCastException here.
        		editComponent = (JTextComponent) nowComboBox.getEditor().getEditorComponent();
        	}
        	else if( component instanceof NumberSpinner)
        	{
        		NumberSpinner nowSpinner = (NumberSpinner)component;
        		editComponent = nowSpinner.getInputComponent();
        	}
        	else if( component instanceof InmDateChooser)
        	{
        		InmDateChooser dateChooser = (InmDateChooser)component;
				editComponent = dateChooser.getTextField();
        	}
        	
        	// Components of other types get focus only, with no text selected.
        	if (null != editComponent)
        	{
        		editComponent.grabFocus();
        		editComponent.selectAll();
        	}
        }
    }
    

    /**
     * @return
     * @Title: getErrorCode
     * @Description: return this exception's error code
     */
    public final int getErrorCode()
    {
        return iErrCode;
    }

    
    /**
     * @param strModuleIdentifier
     * @param strFileName
     * @Title: setErrorResource
     * @Description: add a resource file to the error-table
     */
    public static void setErrorResource(String strModuleIdentifier,String strFileName)
    {
		// With any null argument nothing is loaded; the call is only traced.
		if ((null != strModuleIdentifier) && (null != strFileName))
		{
			ErrorCodeParser.loadErrorResource(strModuleIdentifier,strFileName);
			return;
		}
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"OperationException","setErrorResource","null == strModuleIdentifier || null == strFileName");
    }

    
    /**
     * @param strModuleIdentifier
     * @Title: removeErrorResource
     * @Description: remove the resource file from the error-table
     */
    public static void removeErrorResource(String strModuleIdentifier)
    {
    	// Unlike setErrorResource, a null identifier is traced and still passed on to
    	// ErrorCodeParser.
    	if(null == strModuleIdentifier)
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"OperationException","removeErrorResource","null == strModuleIdentifier");
		
    	ErrorCodeParser.unLoadErrorResource(strModuleIdentifier);
    }

    /**
     * Adds an adaptor resource file to the error-table.
     * @param strModuleIdentifier
     * @param lmtNeInfo
     * @param strFileName
     */
    public static void setAdaptorErrorResource(String strModuleIdentifier, LmtNEInfo lmtNeInfo, String strFileName)
    {
		if ((null != strModuleIdentifier) && (null != lmtNeInfo) && (null != strFileName))
		{
			ErrorCodeParser.loadAdaptorErrorResource(strModuleIdentifier,lmtNeInfo,strFileName);
			return;
		}
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"OperationException","setAdaptorErrorResource","null == strModuleIdentifier || null == lmtNeInfo || null == strFileName");
    }
    

    /**
     * Removes an adaptor resource file from the error-table.
     * @param strModuleIdentifier
     * @param lmtNeInfo
     */
    public static void removeAdaptorErrorResource(String strModuleIdentifier, LmtNEInfo lmtNeInfo)
    {
    	// Nulls are traced but still passed on to ErrorCodeParser.
    	if((null == strModuleIdentifier) || (null == lmtNeInfo))
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"OperationException","removeAdaptorErrorResource","null == strModuleIdentifier || null == lmtNeInfo");
		
    	ErrorCodeParser.unLoadAdaptorErrorResource(strModuleIdentifier,lmtNeInfo);
    }
}
