/*
 * Reads a progress dialog description from an XML file into a ProgressDialogStyleInformation and
 * can persist that object through any IProgressDialogStyleInterface. readXMLFile unmarshals the
 * file, checks its validity and copies each field into a new style object; isInformationValid and
 * saveInformation then act on the outcome of the most recent read. Until a read succeeds, validity
 * is false and styleInformation is null. The main method chains these steps into a converter from
 * an XML file to a saved object file, using ProgressDialogStyleInformationManager as the
 * destination.
 */
package com.huawei.iview.templates.progressdialog;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class ProgressDialogXMLFileReader {

	// The dialog style information
	public ProgressDialogStyleInformation styleInformation ;

	// The validity flag
	private boolean validity ;
	
	// Debugger related variables	
	private final static String debugTracerFile		=	"./progress_dialog_xml_traces.txt" ;
	private final static String errorMessageFile	=	"./progress_dialog_xml_errors.err" ;
	
	/**
	 * Minimum and maximum are required and parsed after trimming, so " 10 " gives 10. A blank or
	 * missing optional field keeps the default: increment 1, count hidden, modal, no auto-dispose
	 * and an empty title. Any failure, such as "abc" for the maximum, sets validity to false and
	 * is traced rather than thrown.
	 */
	public boolean readXMLFile(String fileName){
		try{
			com.huawei.iview.templates.progressdialog.xml.IViewProgressDialog progressDialog = com.huawei.iview.templates.progressdialog.xml.IViewProgressDialog.unmarshal(new File(fileName).toURL());
			this.validity = progressDialog.isValid();
			if(this.validity){				
				com.huawei.iview.templates.progressdialog.xml.ProgressDialogInformation styleInfo = progressDialog.getProgressDialogInformation();
				styleInformation = new ProgressDialogStyleInformation();
				styleInformation.setMinimum(Integer.parseInt(styleInfo.getMinimumValue().trim()));
				styleInformation.setMaximum(Integer.parseInt(styleInfo.getMaximumValue().trim()));

				String tmp = null ;
				
				tmp = styleInfo.getDisplayCount() ;
				if ( tmp != null && !tmp.trim().equals("")){
					// Only "true" in any letter case gives true, so "Yes" gives false.
					styleInformation.setCountDisplayed(tmp.trim().equalsIgnoreCase("true") ? true : false ) ;
				}				

				tmp = styleInfo.getIncrementSteps();
				if(tmp != null && !tmp.trim().equals("")){
					styleInformation.setIncrementSteps(Integer.parseInt(tmp.trim()));
				}
				
				tmp = styleInfo.getDialogTitle() ;
				if ( tmp != null && !tmp.trim().equals("")){
					// The title is stored untrimmed, unlike the other fields.
					styleInformation.setTitle(tmp) ;
				}				

				tmp = styleInfo.getModal() ;
				if ( tmp != null && !tmp.trim().equals("")){
					styleInformation.setModal(tmp.trim().equalsIgnoreCase("true") ? true : false ) ;
				}				

				tmp = styleInfo.getAutoDispose() ;
				if ( tmp != null && !tmp.trim().equals("")){
					styleInformation.setAutoDispose(tmp.trim().equalsIgnoreCase("true") ? true : false ) ;
				}				
				
				tmp = styleInfo.getModel() ;
				if ( tmp != null && !tmp.trim().equals("")){
					// setModel instantiates the named class at once, so a bad class name lands in
					// the catch below and marks the file invalid.
					styleInformation.setModel(tmp.trim());
				}				
			}
		} catch (NumberFormatException e) {
			validity = false;
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogXMLFileReader", "readXMLFile", "NumberFormatException: "+e);
		} catch (Exception e) {
			validity = false;
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogXMLFileReader", "readXMLFile", "Exception: "+e);
		}
		return this.validity;
	}

	public boolean isInformationValid(){
		return this.validity ;
	}

	public boolean saveInformation(IProgressDialogStyleInterface progressDialogInterface){
		// Both null checks are evaluated; if either fails, nothing is saved and false is returned.
		boolean result = progressDialogInterface != null & styleInformation != null ;
		if ( result ) {
			try {
				// Exceptions from the storage are traced and turned into a false result.
				progressDialogInterface.saveInformation(this.styleInformation);
			} catch ( NullPointerException e ) {
				result = false ;
				DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogXMLFileReader", "readXMLFile", "NullPointerException while saving style information object: "+e);
			} catch ( Exception e ){
				result = false ;
				DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogXMLFileReader", "readXMLFile", "Exception while saving style information object: "+e);
			}
		}
		return result;
	}
		
	public static void main ( String[] args ){
		
		// Direct error stream to a file
		try {
			// Error output is redirected to errorMessageFile with auto-flush; if setup fails, the
			// exception is traced and the run goes on.
			System.setErr(new PrintStream ( new FileOutputStream(errorMessageFile),true ));
			DebugTracer.setOutputFileName(debugTracerFile);
			DebugTracer.setDisplayMode(false);
		} catch ( Exception e ){
			DebugTracer.trace(e);
		}
				
		// Exactly two arguments are expected: the source XML path and the destination object file.
		if ( args.length == 2 ){

			String sourceFileName = args[0];
			String destinationFileName = args[1] ;

			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ProgressDialogXMLFileReader","main", "Reading XML file: " + sourceFileName);
			
			ProgressDialogXMLFileReader xmlFileReader = new ProgressDialogXMLFileReader() ;
			xmlFileReader.readXMLFile(sourceFileName);
			
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ProgressDialogXMLFileReader", "main", "Finished Reading the XML file");
			
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ProgressDialogXMLFileReader","main", "Verifying XML information...");
			if ( xmlFileReader.isInformationValid() ){
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ProgressDialogXMLFileReader","main", "Information is valid");
				
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ProgressDialogXMLFileReader","main", "Saving information in " + destinationFileName);
				if ( xmlFileReader.saveInformation(new ProgressDialogStyleInformationManager(destinationFileName)) ){
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ProgressDialogXMLFileReader","main", "Style information object has been saved");
				} else {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ProgressDialogXMLFileReader","main", "Error encountered while saving style information object");					
				}				
			} else {
				DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProgressDialogXMLFileReader","main", "Information is invalid!!");
			}
		} else {
			DebugTracer.trace("Usage: java com.huawei.iview.templates.progressdialog.ProgressDialogXMLFileReader <Source XML File Name> <Destination Object File name>");
		}		
		// The exit status is 0 whether or not the conversion succeeded.
		System.exit(0) ;
	}	
}
