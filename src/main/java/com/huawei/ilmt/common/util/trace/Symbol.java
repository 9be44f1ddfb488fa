/*
 * Shared constants for the trace message explain and compare views: view modes, directions,
 * navigation button codes, content-state codes, export and panel keys, highlight colours and
 * result file names.
 */
package com.huawei.ilmt.common.util.trace;

import java.awt.Color;

public interface Symbol {
  /**
   * Negative, so it cannot match any of the non-negative codes here.
   */
  public static final int CAN_NOT_EXPLAIN_TYPE = -1;
  public static final int DIR_LEFT = 0;
  public static final int DIR_RIGHT = 1;
  //查看方式：text，树形，prt
  public static final int TEXT = 0;
  public static final int TREE = 1;
  public static final int PRT = 2;
  //用于界面上快速查看第几个不同的按钮的方向
  public static final int PREVIOUS_DIFF_BTN = 0;
  public static final int NEXT_DIFF_BTN = 1;
  //用于界面上快速比较另一组消息的方向
  public static final int PREVIOUS_PAIR_CMP_BTN = 3;
  public static final int NEXT__PAIR_CMP_BTN = 4;

  //查看完解释之后选择当第一个比较消息的不同后，是否替换当前选中的消息。
  public static final int CHANGE_CONTENT_NO_COMPARE = 0;
  /**
   * The four modes take the distinct values 0 to 3.
   */
  public static final int CHANGE_CONTENT_AND_COMPARE = 1;
  public static final int NO_CHANGE_ONLY_SELECT = 2;
  public static final int SELECT_FIRST_DIFF = 3;

  public static final int CMP_BTN = 5;

  //用于消息为空
  public static final byte NULL_TEXT = 1;
  //行数超过限制。
  public static final byte EXCEED_ROW_LIMIT = 2;
  //字符超过限制。
  public static final byte EXCEED_CHAR_LIMIT = 3;
  public static final String CMP_RESULT = "compare_result";
  public static final String CMP_PAIR_PANEL = "compare_pair_panel";
  //导出内容
  public static final String MSG_EXPLAIN = "MSG_EXPLAIN";
  public static final String MSG_COMPARE = "MSG_COMPARE";

  public static final String SUMMARY_MSG = "SUMMARY_MSG";
  public static final String DETAIL_MSG = "DETAIL_MSG";

  //内容中不同区域的背景颜色，
  public static final Color LIGHT_GREEN = new Color(204, 255, 204);
  /**
   * Light green is RGB 204,255,204 and light yellow is 255,255,204.
   */
  public static final Color LIGHT_YELLOW = new Color(255, 255, 204);
  //用于界面上的按键不同的值
  public static final String PREVIOUS = "PREVIOUS";
  public static final String NEXT = "NEXT";
  public static final String COMPARE = "COMPARE";

  public static final String LEFT = "LEFT";
  public static final String RIGHT = "RIGHT";

  //用于保存比较完的左边和右边的消息。
  public static final String LEFT_MSG_EXPLAINED_FILE_NAME =
      "leftMsgExplainedRst";
  /**
   * Right-hand counterpart of LEFT_MSG_EXPLAINED_FILE_NAME.
   */
  public static final String RIGHT_MSG_EXPLAINED_FILE_NAME =
      "rightMsgExplainedRst";
}
