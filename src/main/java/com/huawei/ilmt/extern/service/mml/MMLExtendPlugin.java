/*
 * Plugin contract that returns Properties of help information for an MML command's error code on a
 * network element, with two string key constants.
 */
package com.huawei.ilmt.extern.service.mml;

import com.huawei.imapm.framework.LmtNEInfo;

import java.util.Properties;

public abstract interface MMLExtendPlugin
{
  public static final String TARGET_KEY = "target";
  public static final String ANCHOR_KEY = "anchor";

  public abstract Properties getErrCodeHelperInfo(LmtNEInfo neInfo, String strCmdName, String strErrCode);
}
