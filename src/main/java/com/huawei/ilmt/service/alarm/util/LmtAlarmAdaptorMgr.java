/*
 * Reads per-dialog settings from the alarm dlgCfg.xml under a version path and answers whether a
 * dialog's components are used or enabled, are limited to a numeric range or given text, and which
 * cascaded actions they trigger. The constructor loads the file once through CommStyleManager and
 * keeps the section for one dialog ID. Each query then looks up a named child section and a
 * parameter keyed by component ID. When the file, the dialog section or the child section is
 * absent, the boolean flag queries answer true, while the range and text queries answer false and
 * add nothing.
 */
package com.huawei.ilmt.service.alarm.util;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.util.Map;
import java.util.Vector;

public class LmtAlarmAdaptorMgr
{
    private String strProAdpPath = new String();
    private String strDlgID = "";
    private DescContainer dlgDesc = null;
    /**
     * Set to true, with rangeStr filled, only by isCmpnntRangeSetted when a value contains "~";
     * neither is ever reset, so both keep the last such value this instance read.
     */
    public boolean isMultiRange = false;
    public String rangeStr = "";
    
    /**
     * Uses the version path of the default network element.
     */
    public LmtAlarmAdaptorMgr(String dlgID)
    {
        this(dlgID, VersionPathManager.getInstance().getLmtVersionPath(
         CommunicateUtil.getDefaultNeInfo()));
    }

    /**
     * Reads dlgCfg.xml under the given version path.
     */
    public LmtAlarmAdaptorMgr(String dlgID, String strProAdpPath)
    {
        strDlgID = dlgID;
        this.strProAdpPath = strProAdpPath;

        CommStyleManager manager = CommStyleManager.getInstance();
        // The path is the version path with "style/defaultstyle/conf/alarm/dlgCfg.xml" appended
        // directly, so strProAdpPath must end with a separator.
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(new StringBuffer().append(
           strProAdpPath).append("style/defaultstyle/conf/alarm/").append(
           "dlgCfg.xml").toString(), false);

        if (null == styleInfo) {
          DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtAlarmAdaptorMgr",
                            "LmtAlarmAdaptorMgr(String dlgID)",
                            "dlgID == " + dlgID +
                            " dlgCfg.xml file not found and " +
                            "strProAdpPath =" + strProAdpPath +
                            "style/defaultstyle/conf/alarm/");

          // dlgDesc stays null, so every later query falls back to its default answer.
          return;
        }
        // Only the first area of the file is searched for the dialog's section.
        dlgDesc = styleInfo.getAreaDescContainer(0).getDescContainer(
          strDlgID);
    }

    /**
     * Answers false only when the ComponentUsed section holds the literal value "false" for the
     * component; a missing key, any other text or missing configuration all count as used.
     */
    public boolean isComponentUsed(String componentID)
    {
      if(null == dlgDesc) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                          "isComponentUsed(String componentID)",
                          strDlgID +  " not config in " + "dlgCfg.xml");
        return true;
      }

      DescContainer childDesc = dlgDesc.
          getDescContainer("ComponentUsed");

      if(null == childDesc) {
        childDesc = null;
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                          "isComponentUsed(String componentID)",
                          strDlgID + " config information imcompletely! in " +
                          "dlgCfg.xml");
        return true;
      }

      String enable = childDesc.getParasItemValue(componentID);

      // The comparison is case-sensitive, so "FALSE" still counts as used.
      if("false".equals(enable)) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                          "isComponentUsed(String componentID)",
                          strDlgID +  " not used in " + "dlgCfg.xml");
        return false;
      } else {
        return true;
      }

    }
    
      /**
       * Same rule as isComponentUsed, applied to the ComponentEnable section.
       */
      public boolean isComponentEnable(String componentID)
     {
         if(null == dlgDesc) {
         DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                           "isComponentEnable(String componentID)",
                           strDlgID +  " not config in " + "dlgCfg.xml");
         return true;
       }

       DescContainer childDesc = dlgDesc.
           getDescContainer("ComponentEnable");

       if(null == childDesc) {
         childDesc = null;
         DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                           "isComponentEnable(String componentID)",
                           strDlgID + " config information imcompletely! in " +
                           "dlgCfg.xml");
         return true;
       }

       String enable = childDesc.getParasItemValue(componentID);

       if("false".equals(enable)) {
         DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                           "isComponentEnable(String componentID)",
                           strDlgID +  " not enable in " + "dlgCfg.xml");
         return false;
       } else {
         return true;
       }
      }
      
      /**
       * On success, adds the start and end bounds as strings to startAndEnd and returns true;
       * every false result leaves the vector untouched.
       */
      public boolean isCmpnntRangeSetted(String componentID, Vector startAndEnd)
      {
        if(null == dlgDesc) {
          DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                            "isCmpnntRangeSetted(String componentID, Vector startAndEnd)",
                            strDlgID +  " not config in " + "dlgCfg.xml");
          return false;
        }

        DescContainer childDesc = dlgDesc.
            getDescContainer("ComponentRange");

        if(null == childDesc) {
          childDesc = null;
          DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                            "isCmpnntRangeSetted(String componentID, Vector startAndEnd)",
                            componentID + "ComponentRange" + 
                            " config information imcompletely! in " +
                            "dlgCfg.xml");
          return false;
        }
        String strStartAndEnd = childDesc.getParasItemValue(componentID);
        if(null == strStartAndEnd ||"".equals(strStartAndEnd)) {
          return false;
        }

        try{
          String[] valueStrs = null;
          // Without "~" the value is a comma list, so "1,5" gives start "1" and end "5". With "~"
          // the whole text is also kept in rangeStr; splitting "1~5,8~10" on "~" gives "1", "5,8"
          // and "10", so start is "1" and end is "10".
          if(-1 == strStartAndEnd.indexOf("~"))
          {
            valueStrs = strStartAndEnd.split(",");
          }
          else
          {
            rangeStr = strStartAndEnd;
            isMultiRange = true;
            valueStrs = strStartAndEnd.split("~");
          }
          String start = valueStrs[0];
          String end = valueStrs[valueStrs.length-1];
          // A start above the end is rejected here, and a bound that is not an integer is rejected
          // by the catch below.
          if(Integer.parseInt(start) > Integer.parseInt(end)) {
              return false;
          }
          startAndEnd.add(start);
          startAndEnd.add(end);
        } catch(Exception e){
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmAdaptorMgr",
                        "isCmpnntRangeSetted(String componentID, Vector startAndEnd)",
                        componentID + "ComponentRange" + 
                        "config information incorrect! in " +
                        "dlgCfg.xml" + e.toString());
            return false;
        }
        return true;
      }
      
      /**
       * Reads the same ComponentRange section as isCmpnntRangeSetted, but appends the raw value
       * text without parsing it.
       */
      public boolean isCmpnntTextSetted(String componentID, Vector text)
      {
        if(null == dlgDesc) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                          "isCmpnntTextSetted(String componentID, Vector text)",
                          strDlgID +  " not config in " + "dlgCfg.xml");
        return false;
      }

      DescContainer childDesc = dlgDesc.
          getDescContainer("ComponentRange");

      if(null == childDesc) {
        childDesc = null;
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                          "isCmpnntTextSetted(String componentID, Vector text)",
                          strDlgID + "ComponentRange" + 
                          " config information imcompletely! in " +
                          "dlgCfg.xml");
        return false;
      }
      String strText = childDesc.getParasItemValue(componentID);
      // A null vector is treated like a missing value and gives false.
      if(null == text || null == strText || "".equals(strText)) {
        return false;
      }
      text.add(strText);
      return true;
      }
      
      /**
       * Same rule as isComponentUsed, read from the section named by category (for example
       * ComponentEnable or ComponentEditable).
       */
      public boolean isComponentPropertySet(String componentID, String category)
      {
        // Unlike the other flag queries, a missing dialog section is not logged here.
        if(null == dlgDesc) {
          return true;
        }
        DescContainer childDesc = dlgDesc.getDescContainer(category);
        if(null == childDesc) {
          DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmAdaptorMgr",
                            "isComponentPropertySet(String componentID, String category)",
                            strDlgID + " " + category + " not config in " + "dlgCfg.xml");
          return true;
        }
        return !"false".equals(childDesc.getParasItemValue(componentID));
      }

      /**
       * Puts into conf, for each PARA of the section CascadedAction/componentID, its name (the
       * category, such as ComponentEnable) and its value (the affected components with their
       * conditions, such as "SlotNo(1:false;2:true)"). Nothing is put when the section is absent.
       */
      public void getCascadedActionConf(String componentID, Map conf)
      {
        if(null == dlgDesc) {
          return;
        }
        // The lookup descends two levels: first CascadedAction, then the section named by
        // componentID.
        DescContainer childDesc = dlgDesc.getDescContainer(new String[] {"CascadedAction", componentID});
        if(null == childDesc) {
          return;
        }
        for (int i = 0; i < childDesc.getParasItemCount(); i++) {
          // A PARA name that repeats overwrites the earlier entry in the map.
          conf.put(childDesc.getParasItem(i).getName(), childDesc.getParasItemValue(i));
        }
      }
      
      /**
       * Returns true if valueToCheck lies within any "low~high" entry, both bounds inclusive; 6
       * against {"1~3", "5~9"} fails the first entry and matches the second. Each entry must be
       * two integers joined by "~", or the parse or index exception reaches the caller.
       */
      public static boolean mutilRangeCheck(int valueToCheck, String[] ranges)
      {
        String[] strs = null;
        for(int i = 0; i<ranges.length; i++)
        {
          strs = ranges[i].split("~");
          if(valueToCheck >= Integer.parseInt(strs[0]) && valueToCheck <=Integer.parseInt(strs[1]))
          {
            return true;
          }
        }
        return false;
      }
}
