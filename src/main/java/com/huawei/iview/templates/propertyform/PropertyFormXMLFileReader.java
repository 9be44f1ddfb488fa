/*
 * Converts a property form XML description into a PropertyFormStyleInformation object. readXMLFile
 * unmarshals the file, stops if the document is not valid, and collects per-property arrays: name,
 * renderer, editor, editable, change notification and listener names. It then adds the
 * associations and the optional background and foreground colors. The validity flag set by
 * readXMLFile is what isInformationValid returns, and saveInformation requires it. So
 * saveInformation depends on a successful read having come first. main runs this as a command-line
 * tool: it logs to files, reads the XML given as the first argument, writes the object to the file
 * given as the second argument, and exits.
 */
package com.huawei.iview.templates.propertyform;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.templates.propertyform.xml.AssociatedProperty;
import com.huawei.iview.templates.propertyform.xml.BackgroundColor;
import com.huawei.iview.templates.propertyform.xml.ForegroundColor;
import com.huawei.iview.templates.propertyform.xml.GeneralProperties;
import com.huawei.iview.templates.propertyform.xml.IViewPropertyForm;
import com.huawei.iview.templates.propertyform.xml.PropertyAssociation;
import com.huawei.iview.templates.propertyform.xml.PropertyListener;
import com.huawei.iview.templates.propertyform.xml.SimpleProperties;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class PropertyFormXMLFileReader
 {
  /**
   * Both paths are relative to the working directory. main sends standard error and the trace
   * output there, and the user messages point to these files.
   */
  private static final String errorMessageFile = "./propertyform_xml_errors.err";
  private static final String debugTracerFile = "./propertyform_xml_traces.txt";
  /**
   * Starts false. readXMLFile sets it from the document's validity check and sets it back to false
   * on any exception.
   */
  private boolean validity;
  public PropertyFormStyleInformation thePropertyFormStyleInformation;
  public PropertyFormStyleInformationManager thePropertyFormStyleInformationManager;
  /**
   * Any exception raised inside the body is caught below and turned into a false result with a
   * trace message.
   */
  public boolean readXMLFile (String xmlFile) throws IOException
   {
    try
     {
      String propertyNames[], propertyCellRenderers[], propertyCellEditors[], propertyEditable[];
      String background_R, background_G, background_B;
      String foreground_R, foreground_G, foreground_B;
      String backgroundColor[], foregroundColor[];
      String propertyNamesInAssociation[];
      String notificationMessages[];
      String propertyListeners[][];

      // The path is converted to a URL because the unmarshaller reads from a URL.
      IViewPropertyForm rootFormProperty = IViewPropertyForm.unmarshal ((new File (xmlFile)).toURL ());
      // An invalid document returns before any style information is built, so a previous object in
      // thePropertyFormStyleInformation is left in place.
      validity = ((XmlObject) rootFormProperty).isValid ();
      if (!validity)
       {
        return validity;
       }

      SimpleProperties[] simpleProperties = rootFormProperty.getSimpleProperties ();
      PropertyAssociation[] associations = null;
      GeneralProperties generalProperties = rootFormProperty.getGeneralProperties ();
      // These parallel arrays share index i for the same property, in document order.
      propertyNames = new String[simpleProperties.length];
      propertyCellRenderers = new String[simpleProperties.length];
      propertyCellEditors = new String[simpleProperties.length];
      propertyEditable = new String[simpleProperties.length];
      propertyListeners = new String[simpleProperties.length][];
      notificationMessages = new String[simpleProperties.length];
      for (int i = 0; i < simpleProperties.length; i++)
       {
        propertyNames[i] = simpleProperties[i].getPropertyName ();
        // Each name is compared with every earlier one. For names [a,b,a], the check at i=2, j=0
        // throws, and the catch below makes the whole read invalid.
        for (int j = 0; j < i; j++)
         {
          if (propertyNames[i].equals (propertyNames[j]))
           {
            throw new Exception ("The property form cannot contain more than one properties called " + propertyNames[i]);
           }
         }
        propertyCellRenderers[i] = simpleProperties[i].getCellRenderer ();
        propertyCellEditors[i] = simpleProperties[i].getCellEditor ();
        propertyEditable[i] = simpleProperties[i].getEditable ();
        notificationMessages[i] = simpleProperties[i].getChangeNotification ();
        PropertyListener[] listeners = simpleProperties[i].getPropertyListener ();
        // The listener table is jagged: each property gets its own array, sized to its listener
        // count, which may be zero.
        propertyListeners[i] = new String[listeners.length];
        for (int j = 0; j < listeners.length; j++)
         {
          propertyListeners[i][j] = listeners[j].getListenerName ();
         }
       }
      // The object is built only after every property has passed the duplicate-name check.
      thePropertyFormStyleInformation = new PropertyFormStyleInformation ();
      thePropertyFormStyleInformation.setPropertyCount (propertyNames.length);
      thePropertyFormStyleInformation.setPropertyNames (propertyNames);
      thePropertyFormStyleInformation.setPropertyCellRenderers (propertyCellRenderers);
      thePropertyFormStyleInformation.setPropertyCellEditors (propertyCellEditors);
      thePropertyFormStyleInformation.setPropertyEditable (propertyEditable);
      thePropertyFormStyleInformation.setPropertyListeners (propertyListeners);
      thePropertyFormStyleInformation.setNotificationMessages (notificationMessages);
      AssociatedProperty[] assoProperties = null;
      String associationId;
      associations = rootFormProperty.getPropertyAssociation ();
      // Each association is stored under its id together with the names of its member properties,
      // in document order.
      for (int i = 0; i < associations.length; i++)
       {
        associationId = associations[i].getAssociationId ();
        assoProperties = associations[i].getAssociatedProperty ();
        propertyNamesInAssociation = new String[assoProperties.length];
        for (int j = 0; j < assoProperties.length; j++)
         {
          propertyNamesInAssociation[j] = assoProperties[j].getName ();
         }
        thePropertyFormStyleInformation.addAssociation (associationId, propertyNamesInAssociation);
       }
      // General properties are optional, and so is each color inside them. A color is kept as
      // three R, G, B strings without parsing.
      if (generalProperties != null)
       {
        BackgroundColor backgroundColorXMLObj = generalProperties.getBackgroundColor ();
        ForegroundColor foregroundColorXMLObj = generalProperties.getForegroundColor ();
        if (backgroundColorXMLObj != null)
         {
          backgroundColor = new String[3];
          background_R = backgroundColorXMLObj.getR ();
          background_G = backgroundColorXMLObj.getG ();
          background_B = backgroundColorXMLObj.getB ();
          backgroundColor[0] = background_R;
          backgroundColor[1] = background_G;
          backgroundColor[2] = background_B;
          thePropertyFormStyleInformation.setBackgroundColor (backgroundColor);
         }
        if (foregroundColorXMLObj != null)
         {
          foregroundColor = new String[3];
          foreground_R = foregroundColorXMLObj.getR ();
          foreground_G = foregroundColorXMLObj.getG ();
          foreground_B = foregroundColorXMLObj.getB ();
          foregroundColor[0] = foreground_R;
          foregroundColor[1] = foreground_G;
          foregroundColor[2] = foreground_B;
          thePropertyFormStyleInformation.setForegroundColor (foregroundColor);
         }
       }
      // Errors recorded by the style information object are only traced. The method still returns
      // the validity set above.
      if (thePropertyFormStyleInformation.isErrorEncountered ())
       {
        DebugTracer.trace ("Errors were encountered while reading the XML file. However, the style information object has been created." +
                "Check the Log files (" + debugTracerFile + "  and  " + errorMessageFile + ") for mode details");
       }
     }
    catch (Exception excp)
     {
      // If the failure comes after the object was created, thePropertyFormStyleInformation keeps
      // the partly filled object.
      validity = false;
      DebugTracer.trace (2, "PropertyFormXMLFileReader", "readXMLFile", "Exception while reading style information object: " + excp);
     }
    return validity;
   }
  public boolean isInformationValid ()
   {
    return validity;
   }
  public boolean saveInformation (IPropertyFormStyleInterface fileManager)
   {
    // The non-short-circuit & evaluates all three terms. Since none has side effects, the result
    // is the same as with &&.
    boolean retValue = validity & (fileManager != null) & (thePropertyFormStyleInformation != null);
    if (retValue)
     {
      try
       {
        // Any exception from the manager becomes a false result plus a trace entry. A
        // NullPointerException is caught separately but handled the same way.
        fileManager.saveInformation (thePropertyFormStyleInformation);
       }
      catch (NullPointerException excp)
       {
        retValue = false;
        DebugTracer.trace (2, "PropertyFormXMLFileReader", "saveInformation", "Exception while saving style information object: " + excp);
       }
      catch (Exception excp)
       {
        retValue = false;
        DebugTracer.trace (2, "PropertyFormXMLFileReader", "saveInformation", "Exception while saving style information object: " + excp);
       }
     }
    return retValue;
   }
  public static void main (String[] args) throws Exception
   {
    String xmlFileName, objectFileName;
    try
     {
      // Standard error is redirected to the error file with autoflush on. If this setup fails, the
      // tool goes on with the default streams.
      System.setErr (new PrintStream (new FileOutputStream (errorMessageFile), true));
      DebugTracer.setOutputFileName (debugTracerFile);
      DebugTracer.setDisplayMode (false);
     }
    catch (Exception excp)
     {
     }
    // Exactly two arguments are needed. Any other count prints the usage line.
    if (args.length == 2)
     {
      xmlFileName = args[0];
      objectFileName = args[1];
      DebugTracer.trace (1, "PropertyFormXMLFileReader", "main", "Reading XML file: " + xmlFileName);
      PropertyFormXMLFileReader xmlReader = new PropertyFormXMLFileReader ();
      // A failed read is only traced here. The validity check that follows decides whether
      // anything is saved.
      if (xmlReader.readXMLFile (xmlFileName))
       {
        DebugTracer.trace (1, "PropertyFormXMLFileReader", "main", "Finished Reading the XML file");
        DebugTracer.trace (1, "PropertyFormXMLFileReader", "main", "Verifying XML information...");
       }
      else
       {
        DebugTracer.trace (2, "PropertyFormXMLFileReader", "main", " failed reading the XML file" + xmlFileName);
       }
      if (xmlReader.isInformationValid ())
       {
        DebugTracer.trace (1, "PropertyFormXMLFileReader", "main", "Information is valid");
        DebugTracer.trace (1, "PropertyFormXMLFileReader", "main", "Saving information in " + objectFileName);
        // The object file name is turned into a manager, which writes the object through
        // ObjectManager.
        if (xmlReader.saveInformation (new PropertyFormStyleInformationManager (objectFileName)))
         {
          DebugTracer.trace (1, "PropertyFormXMLFileReader", "main", "Style information object has been saved");
          System.out.println ("Property form style information object has been saved");
         }
        else
         {
          DebugTracer.trace (1, "PropertyFormXMLFileReader", "main", "Style information object has NOT been saved");
          System.out.println ("Property form style information object has NOT been saved" +
                  "Check the Log files (" + debugTracerFile + "  and  " + errorMessageFile + ") for mode details");
         }
       }
      else
       {
        DebugTracer.trace (2, "PropertyFormXMLFileReader", "main", "Information is invalid!!");
        System.out.println ("Reading FAILED. Invalid Information. " +
                "Check the Log files (" + debugTracerFile + "  and  " + errorMessageFile + ") for mode details");
       }
     }
    else
     {
      System.out.println ("Usage: java com.huawei.iview.templates.table.PropertyFormXMLFileReader <Source XML File Name> <Destination Object File name>");
     }
    // The exit status is 0 on every path, including failures.
    System.exit (0);
   }
 }
