package com.huawei.install.util;

import java.util.ArrayList;

/**
 * <p>Title: SelectBackupManager</p>
 *
 * <p>Description: Get the default selected DB info from the default backup
 *                 policy file.</p>
 */
public class SelectBackupManager
{
  private static SelectBackupManager backupManager;

  private static final int ARRAYLIST_DEFAULT_CAPACITY = 16;

  private static final int DEFAULT_POLICY_NUM = 3;

  private ArrayList defaultDBInfo = new ArrayList(
      ARRAYLIST_DEFAULT_CAPACITY);

  private ArrayList defaultDBTimeInfo = new ArrayList(
      ARRAYLIST_DEFAULT_CAPACITY);

  private ArrayList defaultDBNameInfo = new ArrayList(
      ARRAYLIST_DEFAULT_CAPACITY);

  /**
   * Read once when the manager is built; later changes to the file are not seen.
   */
  private ArrayList backupContent;

  /**
   * Init the class.
   */
  public SelectBackupManager()
  {
    backupContent = SelectBackupInfo.getInstance().getbackupInfoContent();
  }

  public static SelectBackupManager getInstance()
  {
    if (backupManager == null)
    {
      backupManager = new SelectBackupManager();
    }
    return backupManager;
  }

  /**
   * @return ArrayList: The DB info selected by default.
   */
  public ArrayList defaultDBInfo()
  {
    defaultDBInfo = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);
    if ((null == backupContent) || (backupContent.isEmpty()) )
    {
      // Returns null, not an empty list, when there is no content.
      return null;
    }
    int i = 0;

    int size = backupContent.size();
    for (i = 0; i < size; i++)
    {
      // A header is a line starting with [ and ending with ]; its name is the text up to the first
      // ].
      if (backupContent.get(i).toString().startsWith("[")
          && backupContent.get(i).toString().endsWith("]"))
      {
        defaultDBInfo.add(backupContent.get(i).toString()
            .substring(1, backupContent.get(i).toString().indexOf("]")));
      }
    }

    // Exactly three headers are expected, in order: set name, policy, task. Any other count gives
    // null, which the getters below turn into an empty string.
    if (defaultDBInfo.size() == DEFAULT_POLICY_NUM)
    {
      return defaultDBInfo;
    }

    return null;
  }

  /**
   * Parse the DBSetName info from DefaultBackupPolicy.cfg
   * @return String: The default SetName to be selected.
   */
  public String getDefaultDBSetName()
  {
    defaultDBInfo = defaultDBInfo();
    String defaultDBSetName = "";
    if (null == defaultDBInfo)
    {
      return "";
    }
    if (defaultDBInfo.size() == DEFAULT_POLICY_NUM)
    {
      defaultDBSetName = defaultDBInfo.get(0).toString();
    }
    return defaultDBSetName;
  }

  /**
   * Parse the policy info from DefaultBackupPolicy.cfg
   * @return String: The default DBPolicy to be seleceted.
   */
  public String getDefaultPolicy()
  {
    defaultDBInfo = defaultDBInfo();
    String defaultPolicy = "";

    if (null == defaultDBInfo)
    {
      return "";
    }

    if (defaultDBInfo.size() == DEFAULT_POLICY_NUM)
    {
      defaultPolicy = defaultDBInfo.get(1).toString();
    }
    return defaultPolicy;
  }

  /**
  *
  * @return String: The default backup task default selceted
  */
  public String getDefaultTask()
  {
    String defaultTask = "";
    defaultDBInfo = defaultDBInfo();

    if (null == defaultDBInfo)
    {
      return "";
    }

    if (defaultDBInfo.size() == DEFAULT_POLICY_NUM)
    {
      defaultTask = defaultDBInfo.get(2).toString();
    }
    return defaultTask;
  }

  /**
   * Parse the DBName info from DefaultBackupPolicy.cfg
   * @return ArrayList: The default DBName list to be selected.
   */
  public ArrayList getDefaultDBNames()
  {
    defaultDBNameInfo = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);
    if ((null == backupContent) || (backupContent.isEmpty()) )
    {
      return null;
    }
    int i = 0, j = 0;
    boolean falgIsDBArea = false;
    int size = backupContent.size();

    for (i = 0; i < size; i++)
    {
      /**
       * only the lines before the first section header are DB names
       */
      if (backupContent.get(i).toString().startsWith("[")
          && backupContent.get(i).toString().endsWith("]") && !falgIsDBArea)
      {
        for (j = 1; j < i; j++)
        {
          // Keeps the text after the first =, or the whole line when there is none. Collection
          // starts at the file's second line, so the first line is never taken.
          defaultDBNameInfo.add(backupContent.get(j).toString().substring(
              backupContent.get(j).toString().indexOf("=") + 1,
              backupContent.get(j).toString().length()));
          falgIsDBArea = true;
        }
      }
    }
    return defaultDBNameInfo;
  }

  /**
   *
   * @return ArrayList: The default cron job list to be selected.
   */
  public ArrayList defaultDBTimeInfo()
  {
    defaultDBTimeInfo = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);

    // getDefaultPolicy parses the headers again on every call; an empty policy makes this return
    // null.
    if ((null == backupContent) || (backupContent.isEmpty()) ||
        ("".equals(this.getDefaultPolicy())) )
    {
      return null;
    }
    int i = 0, j = 0, k = -1;
    int size = 0;
    boolean falgIsDBTimeArea = false;

    size = backupContent.size();

    for (i = 0; i < size; i++)
    {
      if (backupContent.get(i).toString().startsWith("[") &&
          backupContent.get(i).toString().endsWith("]"))
      {
        /**
         * Find the default begin flag line
         */
        if (backupContent.get(i).toString().equals('[' +
            this.getDefaultPolicy() + ']'))
        {
          // k holds the index of the default policy's header once it is reached, otherwise -1.
          k = i;
        }

        // Once the default policy's header is reached, only the first header that has lines
        // between k+1 and itself adds their values; the flag then stops any further collection.
        if (!falgIsDBTimeArea && k >= 0)
        {
          for (j = k + 1; j < i; j++)
          {
            defaultDBTimeInfo.add(backupContent.get(j).toString().substring(
                backupContent.get(j).toString().indexOf("=") + 1,
                backupContent.get(j).toString().length()));
            falgIsDBTimeArea = true;
          }
        }
      }
    }
    return defaultDBTimeInfo;

  }
}
