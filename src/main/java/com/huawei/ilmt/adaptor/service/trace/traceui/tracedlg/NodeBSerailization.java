/*
 * Saves and restores trace dialog component values in a .dsf file kept in the trace conf
 * directory, building on the inherited Serialization support. Each constructor creates a
 * Configuration, derives one property name to filter from the NBAP filter table, and creates the
 * directory if it is absent. readComponentData derives the file name from the caller's string,
 * reads the saved name-to-value map, and rebuilds each value's ';'-separated items. Items starting
 * with the filtered property name take their selection state from the current ALCAP and NBAP
 * filter tables. Each rebuilt value goes to a registered SerializableComponent or is set on the
 * workable.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.conf.Configuration;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceMsgCenter;
import com.huawei.ilmt.adaptor.service.trace.util.FormatChange;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NodeBSerailization extends Serialization
{
    /**
     *serialization cach
     */
    private final String SerializationCach = "style/defaultstyle/conf/trace";
    
    /**
     *serialization directory
     */
    private File pathName;
    
    /**
     *serialization file extention
     */
    private final String SERIALIZATION_EXTENTION = "dsf";
    
    /**
     * trace configuration
     */
    Configuration settings = null;
    /**
     * for special component not serializable
     */
    private String[] notSerialPropertyName = new String[1];
    
    /**
     * Fills the single slot of notSerialPropertyName with the name the NBAP filter table returns
     * for the index list "8", "0". It dereferences settings, so settings must already be set.
     */
    private void initSerializableProperty()
   {
        ArrayList index = new ArrayList();
        index.add("8");
        index.add("0");
        this.notSerialPropertyName[0] = settings.getLineAnalyzer("IUB NBAP MESSAGE FILTER TABLE").getName(index);
   }
    
    /****
     * Construct A Serialization
     * @param workable
     * @param lmtNEInfo
     */
   public NodeBSerailization(BuilderWorkable workable, LmtNEInfo lmtNEInfo)
   {
       super(workable);
       this.settings = new Configuration(lmtNEInfo);
       // Runs only after settings is assigned on the line above.
       initSerializableProperty();
       pathName = new File(VersionPathManager.getInstance()
               .getLmtVersionPath(lmtNEInfo) + SerializationCach);

       if (!pathName.exists())
       {
           // mkdir creates only the last directory, so the version path itself must already exist.
           pathName.mkdir();
       }   
   }
   
/****
 * Construct a serialization using the configured trace path
 * 
 * @param workable
 */
public NodeBSerailization(BuilderWorkable workable)
{
    super(workable);
    // Unlike the other constructor, this one uses the default NE info and places the directory
    // under TraceMsgCenter.strConfigFilePath.
    this.settings = new Configuration(CommunicateUtil.getDefaultNeInfo());
    initSerializableProperty();
    pathName = new File(TraceMsgCenter.strConfigFilePath +SerializationCach);
    if (!pathName.exists())
    {
        pathName.mkdir();
    }
}

   /**
     * initialize the fileName in order to read or write the component value.
    * 
     * @param file include path name
     */
    public void initFileName(String file)
    {
        // Takes the text from the last "NodeB" up to the first "DlgEventHandler". For
        // "x/NodeB_Iub_DlgEventHandler" that is "NodeB_Iub_", trimmed below to "NodeB_Iub". If
        // either marker is missing, or the end marker comes first, substring throws.
        String fileName = file.substring(file.lastIndexOf("NodeB"), file.indexOf("DlgEventHandler"));
        if(fileName.endsWith("_"))
        {
            fileName = fileName.substring(0,fileName.length() - 1 );
        }
        // Joins the directory and name with a backslash and the extension, for example
        // "dir\NodeB_Iub.dsf".
        super.initFileName(pathName.getPath() + "\\" + fileName + "." +
                SERIALIZATION_EXTENTION);
    }
    
    /**
     * Read component value. Must invoke the method before dialog show
     * 
     * @param file include first part of serialization name that is
     *            the owner dialog name
     */
    public void readComponentData(String file)
    {
        initFileName(file);

        // AutoSavePanel is set before reading, so it is "true" even when nothing was saved.
        workable.setComponentValue("AutoSavePanel", "true");
        HashMap componentValueMap = (HashMap)readFromFile();
        if (null == componentValueMap)
        {
            // With nothing read, every other component keeps its current value.
            return;
        }
        Object[] strComponentNameArray = componentValueMap.keySet().toArray();

        for (int i = 0; i < strComponentNameArray.length; i++)
        {
            // Names in the inherited notSerialCompName are never restored.
            if (notSerialCompName.contains(strComponentNameArray[i]))
            {
                continue;
            }

            // Each saved value is cast to String, so a value of another type throws here.
            String strComponetValue = (String)componentValueMap
                    .get(strComponentNameArray[i]);
            //filter messages by adding the selected one, canceling the unselected one.
            String[] msgSelectionSet = strComponetValue.split(";");
            StringBuffer filterredValue = new StringBuffer();
            for (int index = 0; index < msgSelectionSet.length; index++)
            {
               // With one filtered name, each item that does not start with it is copied
               // unchanged, followed by ';'.
               for(int propertyNo = 0; propertyNo < notSerialPropertyName.length; propertyNo++)
               {
                   if(!msgSelectionSet[index].startsWith(notSerialPropertyName[propertyNo]))
                   {
                       filterredValue.append(msgSelectionSet[index]).append(';');
                       continue;
                   }
                   //filter item of alcap and of nbap
                   Boolean isSelected = settings.getLineAnalyzer("IUB ALCAP MESSAGE FILTER TABLE").isSelected(notSerialPropertyName[propertyNo]); 
                   if(null != isSelected)
                   {
                       filterredValue.append(FormatChange.formatComboBoxItem(msgSelectionSet[index],isSelected)).append(';');
                   }
                   isSelected = settings.getLineAnalyzer("IUB NBAP MESSAGE FILTER TABLE").isSelected(notSerialPropertyName[propertyNo]);
                   if(null != isSelected)
                   {
                       filterredValue.append(FormatChange.formatComboBoxItem(notSerialPropertyName[propertyNo],isSelected)).append(';');
                   }
               }
            }
            // The rebuilt value keeps a trailing ';'. For example, "a=1;b=0" with no matching item
            // becomes "a=1;b=0;".
            strComponetValue = filterredValue.toString();
            
            if (customizedSerializableComponents
                    .containsKey(strComponentNameArray[i]))
            {   
                // A registered component takes the value itself and skips setComponentValue. An
                // entry that is not a SerializableComponent is logged and then falls through to
                // setComponentValue.
                try{//customized serializable component
                ((SerializableComponent)customizedSerializableComponents
                        .get(strComponentNameArray[i]))
                        .SetComponentValue(strComponetValue);
                continue;
                }catch(ClassCastException ccex)
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Serialization", "public void readComponentData(String file)", "SerializableComponent" + strComponentNameArray[i]
                                                                                                                                                                   + "not registered");
                }
            }

            if (strComponetValue != null)
            {
                workable.setComponentValue((String)strComponentNameArray[i], strComponetValue);
            }
        }
    }
}
