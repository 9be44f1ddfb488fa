/*
 * Reads the backup policy file into a list of its lines, one element per line in file order, for
 * other code to parse. The shared instance comes from getInstance(), and each call to
 * getbackupInfoContent() rereads the file into a new list.
 */
package com.huawei.install.util;

import com.huawei.install.InstallLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * <p>Title: </p>
 *
 * <p>Description: Get the context of DefaultBackupPolicy.cfg </p>
 *
 */
public final class SelectBackupInfo
{

  private static SelectBackupInfo backupInfo;

  private static final int ARRAYLIST_DEFAULT_CAPACITY = 16;

  private ArrayList content = new ArrayList(
      ARRAYLIST_DEFAULT_CAPACITY);

  protected InstallLogger logger = null;

  /**
   * A relative path, so java.io.File resolves it against the process working directory.
   */
  private static final String DEFAULT_FILE_PATH
      = "etc/config/DefaultBackupPolicy.cfg";

  public SelectBackupInfo()
  {
    logger = InstallLogger.getInstallLogger(this.getClass());
  }

  public static SelectBackupInfo getInstance()
  {
    if (backupInfo == null)
    {
      backupInfo = new SelectBackupInfo();
    }
    return backupInfo;
  }

  public ArrayList getbackupInfoContent()
  {
    // A new list on every call keeps repeated reads from piling up duplicate lines.
    content = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);
    String line = null;
    BufferedReader in = null;

    try
    {
      File backupInfoFile = new File(DEFAULT_FILE_PATH);
      if (null == backupInfoFile)
      {
        return content;
      }
      in = new BufferedReader(new FileReader(backupInfoFile));

      int i = 0;
      while ( (line = in.readLine()) != null)
      {
        content.add(i, line);
        i++;
      }
      in.close();
    }
    catch (Exception e)
    {
      // A missing file or read error stops reading here, and any lines already read are still
      // returned.
      logger.debug("Not find default DBBackup policy file! ");
      return content;
    }
    finally
    {
      // This also runs after the early return, so the reader is closed on every path.
      try
      {
        if (in != null)
        {
          in.close();
        }
      }
      catch (IOException e1)
      {
        logger.debug("IOException in close the default DBBackup policy file! ");
      }
    }

    return content;
  }
}
