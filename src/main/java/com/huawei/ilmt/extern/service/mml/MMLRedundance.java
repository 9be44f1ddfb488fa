/*
 * Abstract source, per network element, of hidden parameters and of adapted commands for a given
 * command type, with an int constant DELETED_COMMANDS.
 */
package com.huawei.ilmt.extern.service.mml;

import com.huawei.imapm.framework.LmtNEInfo;

import java.util.List;

public abstract class MMLRedundance
{
  public static final int DELETED_COMMANDS = 2;

  public abstract List getHiddenParameters(LmtNEInfo neInfo);

  public abstract List getAdaptedCommands(int commandType, LmtNEInfo neInfo);
}
