package com.huawei.iview.templates.table;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.templates.table.xml.BackgroundColor;
import com.huawei.iview.templates.table.xml.ColumnHeaderCallbacks;
import com.huawei.iview.templates.table.xml.ColumnProperty;
import com.huawei.iview.templates.table.xml.CommonColumnProperties;
import com.huawei.iview.templates.table.xml.ForegroundColor;
import com.huawei.iview.templates.table.xml.IViewTable;
import com.huawei.iview.templates.table.xml.IViewTableCallbacks;
import com.huawei.iview.templates.table.xml.IViewTableProperties;
import com.huawei.iview.templates.table.xml.IndividualColumnProperties;
import com.huawei.iview.templates.table.xml.TableCallbacks;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/*
 * This class provides the capability of reading in the Table Style Information
 * XML File and of populating the Table Style Information object with it. Also,
 * it provides the ability of Saving the information into a "Style Information"
 * object, which can be used with any instance of "iViewTable" to configure its
 * look and feel.
 */

public class TableXMLFileReader {

  /**
   * Relative to the working directory. main sends traces and stderr to these files, and the
   * messages in this class quote the same two paths, so change them together.
   */
  private static final String debugTracerFile  = "./table_xml_traces.txt";
  private static final String errorMessageFile = "./table_xml_errors.err";
  
  // The main object!!
  public TableStyleInformation theTableStyleInformation ;

  /**
   * Set by every call to readXMLFile: either from the parsed document's own validity check, or to
   * false when an exception is caught.
   */
  private boolean validity ;	// Is the proccessed information valid?


  
  /**
   * Reads the contents of a given XML file, and stores it in its internal
   * representation. This method uses the "unmarshal" method of the object
   * model to read in the information.
   * It should be noted that this internal representation may not be valid,
   * i.e. if there are syntax errors in the XML file
   *
   * @param fileName	the name of the XML file to be read
   * @return 	true if the XML file could be read and is valid, false otherwise
   */
  public boolean readXMLFile(String fileName) throws IOException {

    // Every exception, including a missing or unreadable file, is caught below, so failure shows
    // up as a false return rather than a throw. theTableStyleInformation is replaced only when the
    // document is valid and extraction reaches the creation of the new object; otherwise it keeps
    // whatever it held before.
    try {
      IViewTable theIViewTable  = IViewTable.unmarshal( (new File(fileName)).toURL() );

      // Nothing is extracted from an invalid document; the method then returns false and leaves
      // theTableStyleInformation as it was.
      validity = ( (XmlObject) theIViewTable ).isValid();

      if ( validity ) {

	      // We shall fetch the information that we are interested in
	      IViewTableProperties    theIViewTableProperties     = theIViewTable.getIViewTableProperties(); 
	      // Only the two colours are null-checked later. The other elements are dereferenced
	      // directly, so if one of these getters returns null, the resulting NullPointerException
	      // is caught below and the read reports false.
	      CommonColumnProperties  theCommonColumnProperties   = theIViewTableProperties.getCommonColumnProperties();
	      BackgroundColor         theBackgroundColor          = theCommonColumnProperties.getBackgroundColor();
	      ForegroundColor         theForegroundColor          = theCommonColumnProperties.getForegroundColor();
	      IndividualColumnProperties theIndividualColumnProperties = theIViewTableProperties.getIndividualColumnProperties();
	      // The per-column arrays below are sized by getColumnPropertyCount but filled from this
	      // array, so the two must agree. With no ColumnProperty elements, every per-column array
	      // is empty and the loop does nothing.
	      ColumnProperty          theColumnProperty[]         = theIndividualColumnProperties.getColumnProperty();
	      IViewTableCallbacks     theIViewTableCallbacks      = theIViewTable.getIViewTableCallbacks();
	      ColumnHeaderCallbacks   theColumnHeaderCallbacks    = theIViewTableCallbacks.getColumnHeaderCallbacks();
	      TableCallbacks          theTableCallbacks           = theIViewTableCallbacks.getTableCallbacks();
	      String                  columnName[]                ;
	      String                  columnWidth[]               ;
	      String                  minimumColumnWidth[]        ;
	      String                  maximumColumnWidth[]        ;
	      String                  columnResizable[]           ;
	      String                  cellRenderer[]              ;
	      String                  cellEditor[]                ;
	      String                  sortingAllowed[]            ;
	      int                     numberOfColumns;

	      // To be extracted from IndividualColumnProperties element
	      numberOfColumns       = theIndividualColumnProperties.getColumnPropertyCount(); 

	      // Allocate space
	      columnName             = new String[numberOfColumns];
	      columnWidth            = new String[numberOfColumns];
	      minimumColumnWidth     = new String[numberOfColumns];
	      maximumColumnWidth     = new String[numberOfColumns];
	      columnResizable        = new String[numberOfColumns];
	      cellRenderer           = new String[numberOfColumns];
	      cellEditor             = new String[numberOfColumns];
	      sortingAllowed         = new String[numberOfColumns];


	      // Obtain the information about the columns
	      for ( int i=0 ; i<numberOfColumns ; i++ ) {
		      // Index i means the same column in all eight arrays, in the order the ColumnProperty
		      // elements appear in the file.
		      columnName [i]        = theColumnProperty[i].getColumnName();
		      columnWidth [i]       = theColumnProperty[i].getColumnWidth();
		      minimumColumnWidth[i] = theColumnProperty[i].getMinimumColumnWidth();
		      maximumColumnWidth[i] = theColumnProperty[i].getMaximumColumnWidth();
		      columnResizable[i]    = theColumnProperty[i].getColumnResizable();
		      cellRenderer[i]       = theColumnProperty[i].getCellRenderer();
		      cellEditor[i]         = theColumnProperty[i].getCellEditor();
		      // sorting_allowed is the only optional column attribute, so this entry may come from
		      // an attribute absent in the file.
		      sortingAllowed[i]     = theColumnProperty[i].getSortingAllowed();
	      }

	      // Create the object
	      theTableStyleInformation = new TableStyleInformation();

	      // Set the information in the object

	      // Background color
	      if ( theBackgroundColor != null ) {
	        // Passed as {R, G, B}, whatever order the attributes are declared or written in.
	        String [] aux = new String[3];
		      aux[0] = theBackgroundColor.getR();
		      aux[1] = theBackgroundColor.getG();
		      aux[2] = theBackgroundColor.getB();
		      theTableStyleInformation.setBackgroundColor(aux);
	      }

	      // Foreground color
	      if ( theForegroundColor != null ) {
		      String [] aux = new String[3];
		      aux[0] = theForegroundColor.getR() ;
		      aux[1] = theForegroundColor.getG() ;
		      aux[2] = theForegroundColor.getB() ;
		      theTableStyleInformation.setForegroundColor(aux);
	      }

	      // Table Callbacks
	      String [] aux = {
	        theTableCallbacks.getClickActionObject(),
		      theTableCallbacks.getClickActionFunction()
        };
	      // Each callback array is {action object, action function}. aux to aux3 serve the table
	      // body and aux4 to aux6 the column header, each in the order click, double click, right
	      // click.
	      String [] aux2 = {
	        theTableCallbacks.getDoubleClickActionObject(),
		      theTableCallbacks.getDoubleClickActionFunction()
		    };
	      String [] aux3 = {
	        theTableCallbacks.getRightClickActionObject(),
		      theTableCallbacks.getRightClickActionFunction()
		    };

	      // Column Header Callbacks
	      String [] aux4 = {
	        theColumnHeaderCallbacks.getClickActionObject(),
		      theColumnHeaderCallbacks.getClickActionFunction()
        };
        
	      String [] aux5 = {
	        theColumnHeaderCallbacks.getDoubleClickActionObject(),
		      theColumnHeaderCallbacks.getDoubleClickActionFunction()
		    };
		    
	      String [] aux6 = {
	        theColumnHeaderCallbacks.getRightClickActionObject(),
		      theColumnHeaderCallbacks.getRightClickActionFunction()
		    };


		    // Common Column Properties
	      theTableStyleInformation.setColumnAutoResizeAllowed ( theCommonColumnProperties.getColumnAutoresize() );
	      theTableStyleInformation.setHorizontalLinesVisible ( theCommonColumnProperties.getHorizontalLinesVisible() );
	      theTableStyleInformation.setVerticalLinesVisible ( theCommonColumnProperties.getVerticalLinesVisible() );
	      theTableStyleInformation.setRowHeight ( theCommonColumnProperties.getRowHeight() );
	      theTableStyleInformation.setRowMargin ( theCommonColumnProperties.getRowMargin() ) ;
	      theTableStyleInformation.setRowSelectionAllowed( theCommonColumnProperties.getRowSelectionAllowed() ) ;
	      theTableStyleInformation.setMultipleRowSelectionAllowed ( theCommonColumnProperties.getMultipleRowSelectionAllowed() ) ;
	      theTableStyleInformation.setColumnSelectionAllowed ( theCommonColumnProperties.getColumnSelectionAllowed() ) ;

        // Individual column properties
      
	      theTableStyleInformation.setColumnCount ( numberOfColumns ) ;
	      // Every per-column array has numberOfColumns entries, matching the count set just
	      // before.
	      theTableStyleInformation.setColumnLabels ( columnName ) ;
	      theTableStyleInformation.setPreferredColumnWidths ( columnWidth ) ;
	      theTableStyleInformation.setMinimumColumnWidths ( minimumColumnWidth ) ;
	      theTableStyleInformation.setMaximumColumnWidths ( maximumColumnWidth ) ;
	      theTableStyleInformation.setSortingAllowed ( sortingAllowed ) ;
	      theTableStyleInformation.setColumnResizeAllowed( columnResizable ) ;

        // iViewTableCallbacks
	      theTableStyleInformation.setMouseClickAction( aux ) ;
	      theTableStyleInformation.setDoubleClickAction( aux2 ) ;
	      theTableStyleInformation.setRightClickAction( aux3 ) ;
	      theTableStyleInformation.setMouseClickOnHeaderAction( aux4 ) ;
	      theTableStyleInformation.setDoubleClickOnHeaderAction( aux5 ) ;
	      theTableStyleInformation.setRightClickOnHeaderAction( aux6 ) ;

        // Class name for the object that defines the table model
	      theTableStyleInformation.setModel( theCommonColumnProperties.getModel()) ;

        // Class names for the objects that define the cell renderers for each column
	      theTableStyleInformation.setCellRenderer( cellRenderer ) ;

	      // Class names for the objects that define the cell editors for each column
	      theTableStyleInformation.setCellEditor( cellEditor ) ;

	      // A reflection error does not clear validity: the object is kept and the method still
	      // returns true, with only this trace to show the problem.
	      if ( theTableStyleInformation.isReflectionError() )
		      DebugTracer.trace ("Errors were encountered while reading the XML file. However, the"+
		                        " style information object has been created.Check the Log files"+
			                      " (./table_xml_traces.txt  and  ./table_xml_errors.err) for mode details");

      }	// if ( validity )
    }
    catch ( NumberFormatException nfe ) {
      // Handled like the general case below: validity is cleared and the exception traced at level
      // 3, so the method returns false.
      DebugTracer.trace ( nfe );
      validity = false;
      DebugTracer.trace ( 3 ,
                          "TableXMLFileReader",
                          "readXMLFile",
                          "Exception while reading style information object: " + nfe ) ;
    }
    catch ( Exception e ) {
      validity = false;
      DebugTracer.trace ( e ) ;
      DebugTracer.trace ( 3 ,
                          "TableXMLFileReader",
                          "readXMLFile",
                          "Exception while reading style information object: " + e ) ;
    }

    // The same flag that isInformationValid reports afterwards.
    return validity;
  }	// readXMLFile



  /**
   * Returns the value of the "validity" flag. This is an indication as to
   * whether the internal representation of the XML file is valid or not.
   *
   * @return The value of the "validity" flag.
   */
  public boolean isInformationValid () {
    return validity ;
  }



  /**
   * Attempts to save the table style information object for use in an
   * instance of the iViewTable component, through the given style manager.
   *
   * @param givenStyleManager   the object that will handle the operations
   *                            related to the storage and retrieval of the
   *                            information
   * @return  true if the operation was successfully, false otherwise
   */
  public boolean saveInformation ( ITableStyleInterface givenStyleManager ) {
    boolean status;

    try {
      // The non-short-circuit & evaluates both null checks, which does no harm since neither has
      // side effects. status is false when either is null, and the manager is then not called.
      if ( status = (  ( givenStyleManager != null ) &
                       ( theTableStyleInformation != null )  ) ) {
        givenStyleManager.saveInformation ( theTableStyleInformation );
      }
    }
    catch ( NullPointerException npe ) {
      status = false ;
      DebugTracer.trace ( 3 ,
                          "TableXMLFileReader",
                          "saveInformation",
                          "Exception while saving style information object: " + npe ) ;
    }
    catch ( Exception e ) {
      status = false ;
      DebugTracer.trace ( 3 ,
                          "TableXMLFileReader",
                          "saveInformation",
                          "Exception while saving style information object: " + e ) ;
    }

    return status ;
  }	// saveInformation



  /**
   * Returns the table style information gien by the given XML file.
   * If the given file does not exist or if it does not contain
   * information relative to the iViewTable, this method returns null
   *
   * @param fileName  The name of the file to be opened (i.e. "./files/xmlfiles/file1.xml")
   * @return  TableStyleInformation object if successfully, null otherwise
   */
  public TableStyleInformation getTableInfoFromXML( String fileName ) {
    boolean status ;
    try {
      // readXMLFile already catches its own exceptions, so this catch only covers anything that
      // still escapes.
      status = readXMLFile ( fileName );
    }
    catch ( Exception aux ) {
      status = false;
      DebugTracer.trace ( aux ) ;
    }

    // Returns null on failure even if theTableStyleInformation still holds an object from an
    // earlier successful read.
    if ( status )
      return theTableStyleInformation ;
    else
      return null ;
  } // getTableInfoFromXML


  /*
   * Test this class
   */

  public static void main ( String[] args )
  throws Exception {

    // First of all, set the DebugTracer and the Error Message facilities
    try {
      // Autoflush is on so error output reaches the file as it is written. This setup comes first
      // so later traces go to the configured files; a failure here is traced through whatever
      // output is then in effect.
      System.setErr( new PrintStream(new FileOutputStream( errorMessageFile ), true) );
      DebugTracer.setOutputFileName( debugTracerFile );
      DebugTracer.setDisplayMode( false );
    }
    catch ( Exception e ) {
      DebugTracer.trace( e );
    }

    // Exactly two arguments are expected; any other count only prints the usage line.
    if ( args.length == 2 ) {
      // Open and read the XML file
      String sourceXMLFileName        = args[0];
      String destinationObjectFileName= args[1];

      DebugTracer.trace ( 1,
                          "TableXMLFileReader",
                          "main",
                          "Reading XML file: " + sourceXMLFileName );

      TableXMLFileReader myTableXMLFileReader = new TableXMLFileReader( );
      // The return value is not used; the outcome is read back through isInformationValid, which
      // holds the same flag.
      myTableXMLFileReader.readXMLFile( sourceXMLFileName );

      DebugTracer.trace ( 1,
                          "TableXMLFileReader",
                          "main",
                          "Finished Reading the XML file" );
      DebugTracer.trace ( 1,
                          "TableXMLFileReader",
                          "main",
                          "Verifying XML information..." );

      // Verify the information.
      if ( myTableXMLFileReader.isInformationValid() ) {
        DebugTracer.trace ( 1,
                            "TableXMLFileReader",
                            "main",
                            "Information is valid" );
        DebugTracer.trace ( 1,
                            "TableXMLFileReader",
                            "main",
                            "Saving information in " +
                            destinationObjectFileName );

        // Perform the saving of the information in the object file.
        TableStyleInformationManager tableStyleInformationManager = new
        TableStyleInformationManager( destinationObjectFileName );

        // Saving happens only for valid information, and saveInformation reports problems by
        // returning false instead of throwing.
        if ( myTableXMLFileReader.saveInformation ( tableStyleInformationManager ) ) {
          DebugTracer.trace ( 1,
                              "TableXMLFileReader",
                              "main",
                              "Style information object has been saved" );
          DebugTracer.trace ( "Style information object has been saved" );
        }	// if
        else {
          DebugTracer.trace ( 1,
                              "TableXMLFileReader",
                              "main",
                              "Error encountered while saving style information object" );
          DebugTracer.trace ( "Saving of style information object FAILED. Check the Log files (./table_xml_traces.txt"+
          "  and  ./table_xml_errors.err) for mode details" );
        }	// else
      }	// if
      else {
        DebugTracer.trace ( 2,
                            "TableXMLFileReader",
                            "main",
                            "Information is invalid!!" );
        DebugTracer.trace ( "Reading FAILED. Invalid Information. Check the Log files (./table_xml_traces.txt"+
        "  and  ./table_xml_errors.err) for mode details" );
      }	// else
    }	// if
    else {
      DebugTracer.trace ( "Usage: java com.huawei.iview.templates.table.TableXMLFileReader <Source XML File Name>"+
      " <Destination Object File name>") ;
    }

    // Exit the program
    System.exit(0);
  }

}
