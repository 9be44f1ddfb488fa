/*
 * Reads one named section of the version's TraceTask.ini into a map from each entry's key to a
 * Vector of its comma-separated values, all during construction. The constructor resolves the
 * version path from the NE info before init builds the file path from it, so that order must stay.
 * Entries whose first value is "2" are left out. Afterwards callers only read the keys, a key's
 * values, or the entry count.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Vector;

public class CkeckBoxList
{
   
    //store list info
    public HashMap mapContainer;//<string,vector>
    
    //lmt version path
    private String strLmtVersionPath = "";
   
    public CkeckBoxList(LmtNEInfo lmtNEInfo, String strType)
    {
        // Must be assigned before init runs, because init prefixes the ini path with it.
        strLmtVersionPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
        
        mapContainer = new HashMap();
       
        init(strType);
        
    }

    private void init(String strType)
    {
        try
        {
            boolean bInMsgs = false;
            String strIniFilePath = strLmtVersionPath +
                     "style/defaultstyle/conf/trace/TraceTask.ini";
           BufferedReader bf = new BufferedReader(new FileReader(strIniFilePath));
           try
           {
           String strLine;
           while ((strLine = bf.readLine()) != null)
           {
               // The header match trims the file line but not strType and ignores case, so
               // "[nbap]" in the file matches strType "[NBAP]".
               if (strLine.trim().toUpperCase().equals(strType.toUpperCase()))
               {
                   bInMsgs = true;
                   continue;
               }
               
               // "[end]" must match exactly, with no surrounding spaces. Reading stops at the
               // first section's end, so a later section with the same header is never read.
               if (strLine.equals("[end]") && bInMsgs)
               {
                   bInMsgs = false;
                   break;
               }
               
               if (bInMsgs)
               {
                   Vector vecValue = new Vector();
                   // For "Msg = 1, 3" this gives key "Msg" and values ["1","3"]. A line with no
                   // '=', including a blank line, throws at index 1, and the rest of the file is
                   // abandoned.
                   String strKey = strLine.split("=")[0].trim(); 
                   String[] strsValue = strLine.split("=")[1].split(",");
                   
                   if (strsValue[0].trim().equals("2"))
                   {
                       continue;
                   }
                   
                   for (int i = 0; i < strsValue.length; i++)
                   {
                       vecValue.add(strsValue[i].trim());
                   }
                   
                   // A repeated key replaces the earlier line's values.
                   mapContainer.put(strKey, vecValue);
               }
           }
           }
           finally
           {
               bf.close();
           }
        }
        catch (Exception e)
        {
            // A missing file or a bad line is only logged, and the map keeps whatever was loaded,
            // possibly nothing.
            DebugTracer.trace(DebugTracer.EXCEPTION, "CkeckBoxList", "void init()", "init() error");
        }
    }
    
    public Object[] getKeyArray()
    {
        // Keys come in HashMap order, not file order.
        return mapContainer.keySet().toArray();
    }
    
    public Vector getValue(String strKey)
    {
        // Returns null for a key that was not loaded.
        return (Vector)mapContainer.get(strKey);
    }
    
    public int getSize()
    {
        return mapContainer.size();
    }
}
