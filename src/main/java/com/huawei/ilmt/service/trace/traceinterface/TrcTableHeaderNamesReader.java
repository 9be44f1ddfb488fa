package com.huawei.ilmt.service.trace.traceinterface;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * Title: Reads the trace column head names from the TraceMsgHeader.xml file<br>
 * Description<br>
 * </p>
 * 
 */
public final class TrcTableHeaderNamesReader
{
    
    /** Default initial capacity of the map and the list */
    private static final int DEFAULT_CAPCITY = 15;
    
    /** User-defined trace column default sort type */
    private Map<String, Class> trcSortTypeMap = new HashMap<String, Class>( DEFAULT_CAPCITY );
    
    /** The head names of the default trace column */
    private List headTxtList = new ArrayList( DEFAULT_CAPCITY );
    
    /** Adapter file path */
    private String strAdaptorFilePath = null;
    
    
    /**
     * Eager singleton, so all callers share one instance, and the list and column number kept here
     * are overwritten by each read.
     */
    private static TrcTableHeaderNamesReader reader = new TrcTableHeaderNamesReader();
    
    /** The column number, whose data is in bin format */
    private String strMsgTypeColumnNumber = "-1";
    
    
    private TrcTableHeaderNamesReader()
    {
    }
    
    public static TrcTableHeaderNamesReader getInstance()
    {
        return reader;
    }
    
    /**
     * set the strConfigFilePath
     * 
     * @param strAdaptorFilePath The strConfigFilePath to set
     */
    public void setStrConfigFilePath(String strAdaptorFilePath)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcTableHeaderNamesReader",
            "public void setStrConfigFilePath(String strAdaptorFilePath)",
            "the strConfigFilePath is :" + strAdaptorFilePath);
        
        this.strAdaptorFilePath = strAdaptorFilePath;
    }
    
    
    /**
     * Reads the trace column head names from the TraceMsgHeader.xml file
     * 
     * @param strConfigFilePath The path of the config file, where adapter file is located
     * @return boolean Returns true if reading trace column head names successfully
     */
    @SuppressWarnings("unchecked")
    public boolean readHeadTxtFromXML(String strDescname, List headTxtList,
        String strConfigFilePath)
    {
        // The caller's list is kept and returned by getHeadTxtList. It must be an ArrayList, and
        // this cast sits outside the try, so a ClassCastException reaches the caller. The list is
        // not cleared; names are appended to what it already holds.
        this.headTxtList = (ArrayList)headTxtList;
        try
        {
            int i = 0;
            int iCount = 0;
            int iSubCount = 0;
            
            // A null argument falls back to the path stored by setStrConfigFilePath; if that is
            // also null the read fails.
            if (null == strConfigFilePath)
            {
                strConfigFilePath = strAdaptorFilePath;
                
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "[Trace]  TrcTableHeaderNamesReader",
                    "readHeadTxtFromXML()",
                    strConfigFilePath);
            }
            
            if (null == strConfigFilePath)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "[Trace]  TrcTableHeaderNamesReader",
                    "readHeadTxtFromXML()",
                    "The path(TraceMsgCenter.strConfigFilePath) of the config file(TraceMsgHeader.xml) is null.");
                
                return false;
            }
            
            // The description name carries the language of the default locale.
            String strLang = Locale.getDefault().toString();
            
            // Only the language part of the locale is used, e.g. "zh_CN" gives "zh", so a
            // strDescname of "Default" looks up node "Default_zh"; a locale with no underscore,
            // like "en", is used whole.
            int index = strLang.indexOf("_");
            
            // Get the description name.
            StringBuffer strBuf = new StringBuffer();
            
            strBuf.append(strDescname);
            strBuf.append("_");
            strBuf.append(index < 0 ? strLang : strLang.substring(0, index));
            
            strDescname = strBuf.toString();
            
            strBuf.setLength(0);
            
            // strConfigFilePath is joined straight onto "style", so it must end with a separator.
            // With "adaptor/" this gives
            // "../../adaptor/style/defaultstyle/conf/trace/TraceMsgHeader", with no extension
            // added.
            strBuf.append("..");
            strBuf.append(File.separatorChar);
            strBuf.append("..");
            strBuf.append(File.separatorChar);
            strBuf.append(strConfigFilePath);
            strBuf.append("style");
            strBuf.append(File.separatorChar);
            strBuf.append("defaultstyle");
            strBuf.append(File.separatorChar);
            strBuf.append("conf");
            strBuf.append(File.separatorChar);
            strBuf.append("trace");
            strBuf.append(File.separatorChar);
            strBuf.append("TraceMsgHeader");
            
            CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFile(strBuf.toString());
            
            // Gets the all message options descriptions
            AreaDescContainer adContain = info.getAreaDescContainer("Trace Message Table Header");
            
            // Gets the descContainer of the special node by the node name(not the tip)
            DescContainer descCont = adContain.getDescContainer(strDescname);
            
            // read descriptions from special descriptions.
            iSubCount = descCont.getSubDescCount();
            
            ArrayList tableColumnDescList = new ArrayList(iSubCount); // A container of the table column information
            
            DescContainer subDescCont = null;
            boolean hasMsgTypeColumn = false;
            
            // The "msgTypeColumn" child is not a column: only its columnNumber is kept, and if it
            // appears twice the last one wins.
            for (i = 0; i < iSubCount; i++)
            {
                subDescCont = descCont.getDescContainer(i);
                if (subDescCont.getDescName().equals("msgTypeColumn"))
                {
                    strMsgTypeColumnNumber = subDescCont.getParasItemValue("columnNumber");
                    
                    hasMsgTypeColumn = true;
                }
                else
                {
                    tableColumnDescList.add(subDescCont);
                }
            }
            
            // Reset so a value from an earlier read does not carry over to a header without this
            // child.
            if (!hasMsgTypeColumn)
            {
                strMsgTypeColumnNumber = "-1";
            }
            
            iCount = tableColumnDescList.size();
            
            String columnNames = null;
            String strLength = null;
            int[] iLengthArray  = new int[iCount];
            
            if (0 < iCount)
            {
                for (i = 0; i < iCount; i++)
                {
                    subDescCont = (DescContainer)tableColumnDescList.get(i);
                    columnNames = subDescCont.getParasItemValue("name");
                    strLength = subDescCont.getParasItemValue("length");
                    
                    if (null == strLength)
                    {
                        // -1 marks a column that has no length given.
                        iLengthArray[i] = -1;
                    }
                    else
                    {
                        // A non-numeric length ends in the catch below with false, but the names
                        // read so far stay in the caller's list.
                        iLengthArray[i] = Integer.parseInt(strLength);
                    }
                    
                    headTxtList.add(columnNames);
                }
            }
            else
            {
                // With no column children, the names come from the node's own parameter items in
                // order, and the length array stays empty because iCount was 0 when it was
                // allocated.
                iCount = descCont.getParasItemCount();
                
                for (i = 0; i < iCount; i++)
                {
                    columnNames = descCont.getParasItemValue(i);
                    
                    headTxtList.add(columnNames);
                }
            }
            
            // The last element is the int[] of lengths, one per column child, not a name; readers
            // of the list must treat it apart.
            headTxtList.add(iLengthArray);
            
            return true;
        }
        catch (Exception e)
        {
            // Any failure, including a missing area or node, ends here as false.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                e,
                "[Trace]  Read the trace message table head fail from the TraceMsgHeader.xml file");
            
            return false;
        }
    }
    
    
    /**
     * Gets sort type of the give column name from hash map
     * 
     * @param columnName The specified column name
     * @return Class The sort type
     */
    public Class getColumnSortType(String columnName)
    {
        Class ret;
        Class sortType = trcSortTypeMap.get(columnName);
        
        // A column with no entry falls back to String.class, the class of columnName itself; a
        // null columnName throws NullPointerException.
        ret = sortType != null ? sortType : columnName.getClass();
        
        return ret;
    }
    
    /**
     * @return Returns the headTxtList.
     */
    public List getHeadTxtList()
    {
        return headTxtList;
    }
    
    /**
     * Gets the column number, whose data is in bin format
     * 
     * @return Returns the strMsgTypeColumnNumber.
     */
    public String getStrMsgTypeColumnNumber()
    {
        return strMsgTypeColumnNumber;
    }
}
