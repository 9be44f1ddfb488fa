/*
 * Turns an alarm ID into a help topic ID. An ID that falls in one of the configured ranges is
 * replaced by that range's text, and the result is prefixed with the HelpPrefix configuration
 * value, or "Alarm_" when that is empty.
 */
package com.huawei.ilmt.service.alarm.util;

import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.iview.util.DebugTracer;

import java.util.StringTokenizer;

public class AlarmHelpIdHelper
{
  /**
   * Bounds come in pairs, the low bound at an even position and the high bound just after it; null
   * when no range string was given or it failed to parse.
   */
  private int[] rangeArray; //存放Alarm帮助ID范围

  /**构造函数
   * @param strRange String 帮助文档的ID段
   */
  public AlarmHelpIdHelper(String strRange)
  {
    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmHelpIdHelper",
                      "AlarmHelpIdHelper(String)",
                      "Constructor！Param = " + strRange);
    if(null != strRange) {
       // Spaces and "~" both separate tokens, so "100~199 300~399" yields {100, 199, 300, 399}.
       StringTokenizer tmpToken = new StringTokenizer(strRange, " ~");
       int size = tmpToken.countTokens();
       rangeArray = new int[size];
       try {
         for(int i = 0; i < size; i++) {
          rangeArray[i] = Integer.parseInt(tmpToken.nextToken());
         }
      } catch(Exception ex) {
         DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmHelpIdHelper",
                           "AlarmHelpIdHelper(String)",
                           "Alarm ID's range is not a Int number!");
         // Any non-integer token discards all ranges, and IDs are then used unchanged.
         rangeArray = null;
      }
    }
  }

  /**得到Alarm的帮助文档id
   * @param strAlarmID Alarm的ID
   * @return Alarm的帮助文档id
   */
  public String getAlarmHelpId(String strAlarmID)
  {
    String strTempAlmID = strAlarmID;
    if(rangeArray != null) {
      try {
        int iAlarmID = Integer.parseInt(strAlarmID);
        int iSize = rangeArray.length;
        for(int i = 0; i < iSize; i += 2) {
         // Bounds are inclusive: with the ranges above, ID 150 becomes "100~199", giving
         // "Alarm_100~199" under the default prefix, while ID 250 matches nothing and stays "250".
         if(iAlarmID >= rangeArray[i] && iAlarmID <= rangeArray[i + 1]) {
            strTempAlmID = new StringBuffer().append(rangeArray[i]).append("~").
               append(rangeArray[i + 1]).toString();
           break;
         }
        }
      } catch(Exception ex) {
         // A non-numeric ID keeps its original text.
         DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmHelpIdHelper",
                          "getAlarmHelpId(String)",
                          "Alarm ID is not a Int number!");
      }
    }
    String helpPrefix = LmtAlarmManager.getInstance().getCfgValue("HelpPrefix");
    if(null == helpPrefix || 0 >= helpPrefix.length()) {
       helpPrefix = "Alarm_";
    }
    return new StringBuffer().append(helpPrefix).append(strTempAlmID).toString();
  }


}
