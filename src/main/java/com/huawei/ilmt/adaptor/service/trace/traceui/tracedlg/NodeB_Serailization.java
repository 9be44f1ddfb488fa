/*
 * Restores saved dialog component values from a per-dialog .dsf file while refreshing selected
 * message-filter entries from configuration. Each constructor loads a Configuration, takes one
 * property name from the NBAP filter table, and creates the save directory if it is absent.
 * readComponentData derives the file name from the handler name it is given and reads the stored
 * map through the base class. It splits each component's value on ';' and replaces items that
 * start with that property name with selection state formatted from the ALCAP and NBAP tables.
 * Each result goes to a registered custom component when there is one, otherwise straight to the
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

public class NodeB_Serailization extends Serialization
{
    /**
     * Relative directory appended to the version path or the config path to form the save folder.
     */
    private final String SerializationCach = "style/defaultstyle/conf/trace";
    private File pathName;
    private final String SERIALIZATION_EXTENTION = "dsf";

    /**
     * setting
     */
    Configuration settings = null;

    /* 过滤文件中自动被筛选的属性 */
    private String[] notSerialPropertyName = new String[1];

    /**
     * Fills the single slot of notSerialPropertyName with the NBAP filter table name at index list
     * ["8","0"]; settings must already be set.
     */
    private void initSerializableProperty()
    {
    	ArrayList index = new ArrayList();
        index.add("8");
        index.add("0");
        notSerialPropertyName[0] = settings.getLineAnalyzer("IUB NBAP MESSAGE FILTER TABLE")
                .getName(index);
    }

    /**
     * @param desktopWorkable
     * @param lmtNEInfo
     */
    public NodeB_Serailization(BuilderWorkable desktopWorkable, LmtNEInfo lmtNEInfo)
    {
        super(desktopWorkable);
        settings = new Configuration(lmtNEInfo);
        initSerializableProperty();
        pathName = new File(VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo)
                + SerializationCach);
        // mkdir creates only the last folder, so the parent path must already exist.
        if (!pathName.exists())
        {
            pathName.mkdir();
        }
    }

    public NodeB_Serailization(BuilderWorkable desktopWorkable)
    {
        super(desktopWorkable);
        settings = new Configuration(CommunicateUtil.getDefaultNeInfo());
        initSerializableProperty();
        pathName = new File(TraceMsgCenter.strConfigFilePath + SerializationCach);
        if (!pathName.exists())
        {
            pathName.mkdir();
        }
    }

    @Override
    public void initFileName(String file)
    {
        // Takes the text from the last "NodeB" up to the first "DlgEventHandler", so
        // "NodeB_SCTPDlgEventHandler" gives "NodeB_SCTP"; if either marker is missing, substring
        // throws.
        String fileName = file
                .substring(file.lastIndexOf("NodeB"), file.indexOf("DlgEventHandler"));
        // Drops one trailing underscore, so "NodeB_DlgEventHandler" gives "NodeB".
        if (fileName.endsWith("_"))
        {
            fileName = fileName.substring(0, fileName.length() - 1);
        }
        super.initFileName(pathName.getPath() + "\\" + fileName + "." + SERIALIZATION_EXTENTION);
    }

    @Override
    public void readComponentData(String file)
    {
    	initFileName(file);
        // Set before reading so the panel is enabled even when no saved file exists.
        workable.setComponentValue("AutoSavePanel", "true");
        HashMap componentValueMap = (HashMap) readFromFile();

        if (null == componentValueMap)
        {
            return;
        }
        Object[] strComponentNameArray = componentValueMap.keySet().toArray();

        for (int i = 0; i < strComponentNameArray.length; i++)
        {
            // Components named in notSerialCompName keep their current values.
            if(notSerialCompName.contains(strComponentNameArray[i]))
        	{
        		continue;
        	}
            String strComponetValue = (String) componentValueMap.get(strComponentNameArray[i]);
            // Every kept item is re-appended with a trailing ';', so "A;B" with no matching item
            // becomes "A;B;".
            String[] msgSelectionSet = strComponetValue.split(";");
            StringBuffer filterredValue = new StringBuffer();
            for(int index = 0; index < msgSelectionSet.length; index++)
            {
            	for(int propertyNo = 0; propertyNo < notSerialPropertyName.length; propertyNo++)
            	{
            		// notSerialPropertyName has one element, so each item passes through this
            		// check exactly once.
            		if(msgSelectionSet[index].startsWith(notSerialPropertyName[propertyNo]))
            		{
            			// A null result means the table gave no state for that name, and nothing
            			// is appended from it. A matching item therefore yields zero, one or two
            			// entries, depending on which tables answer; the NBAP entry is built from
            			// the property name rather than the stored item.
            			Boolean isSelected = settings.getLineAnalyzer("IUB ALCAP MESSAGE FILTER TABLE").isSelected(notSerialPropertyName[propertyNo]);
            			if(null != isSelected)
            			{
            				filterredValue.append(FormatChange.formatComboBoxItem(msgSelectionSet[index], isSelected)).append(';');
            			}
            			isSelected = settings.getLineAnalyzer("IUB NBAP MESSAGE FILTER TABLE").isSelected(notSerialPropertyName[propertyNo]);
            			if(null != isSelected)
            			{
            				filterredValue.append(FormatChange.formatComboBoxItem(notSerialPropertyName[propertyNo], isSelected)).append(';');
            			}
            		}
            		else
            		{
            			filterredValue.append(msgSelectionSet[index]).append(';');
            		}
            	}
            }
            strComponetValue = filterredValue.toString();
            
            // A custom component takes the value itself and the generic setter is skipped. If the
            // registered entry is not a SerializableComponent, the error is traced and the generic
            // setter is used instead.
            if (customizedSerializableComponents.containsKey(strComponentNameArray[i]))
            {
                try
                {
                    ((SerializableComponent) customizedSerializableComponents
                            .get(strComponentNameArray[i])).SetComponentValue(strComponetValue);
                    continue;
                }
                catch (ClassCastException ccex)
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Serialization",
                            "public void readComponentData(String file)", "SerializableComponent"
                                    + strComponentNameArray[i] + "not registered");
                }
            }
            if (strComponetValue != null)
                workable.setComponentValue((String) strComponentNameArray[i], strComponetValue);
        }
    }

}
