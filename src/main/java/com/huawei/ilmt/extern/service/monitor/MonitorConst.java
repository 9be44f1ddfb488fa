/*
 * Constants for the monitor module: disk space thresholds in bytes, CDR sub-command codes,
 * response return codes held as strings, and the parts of the module name.
 */
package com.huawei.ilmt.extern.service.monitor;

public final class MonitorConst
{
  public static final int ZERO = 0;
  /**
   * 524288000 bytes = 500 × 1024 × 1024, which is 500 MiB.
   */
  public static final long DISKSPACE_500M = 524288000L;
  /**
   * 314572800 bytes = 300 × 1024 × 1024, which is 300 MiB.
   */
  public static final long DISKSPACE_300M = 314572800L;
  public static final short CDR_SUBCMDCODE_ERROR = 2;
  public static final short CDR_SUB_CMD_CODE_CTRL_MEM_ERROR = 254;
  /**
   * Return codes are String values, so matching against them is textual; for example "0" does not
   * equal "00".
   */
  public static final String RESP_CDR_RET_CODE_SUCCESS = "0";
  public static final String RESP_CDR_RET_CODE_FAILURE = "-1";
  public static final String RESP_CDR_RET_CODE_TIMEOUT_FAILED = "1";
  public static final String RESP_CDR_RET_CODE_DUMPMEMORY_FAILED = "10";
  public static final String RESP_CDR_RET_CODE_BEYOND_MAXTBLNUM_FAILED = "11";
  public static final String RESP_CDR_RET_CODE_ADDR_FAILED = "12";
  public static final String RESP_CDR_RET_CODE_TABLE_ERROR_FAILED = "13";
  public static final String RESP_CDR_RET_CODE_QUERY_SUCCESS = "100";
  public static final String RESP_CDR_RET_CODE_UNSUPPORT_MATCHTYPE = "101";
  public static final String RESP_CDR_RET_CODE_BEYOND_RANGE = "102";
  public static final String RESP_CDR_RET_CODE_BILLNO_OUT_OF_RANGE = "103";
  public static final String RESP_CDR_RET_CODE_SAME_COMMAND_IN_RUNNING = "104";
  public static final String RESP_CDR_RET_CODE_MATCH_TYPE_INVALID = "105";
  public static final String RESP_CDR_RET_CODE_TABLE_TYPE_INVALID = "106";
  public static final String RESP_CDR_RET_CODE_TABLE_TYPE_OR_KEY_TYPE_ERR = "107";
  public static final String RESP_CDR_RET_CODE_BSN_TYPE_MISMATCH = "108";
  public static final String RESP_CDR_RET_CODE_OTHER_ERROR = "109";
  public static final String MODULE_NAME = "ILMT_MonitorModule";
  public static final String MODULE_NAME_SPLIT = "_";
}
