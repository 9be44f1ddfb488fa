package com.huawei.install.db;

import com.huawei.install.cui.CMDWizardPage;

/**
 * Console form of DBHelper: the table of databases to create, as labels and input fields shown
 * one after another. The subclass for the current database type is found by name.
 */
public abstract class DBCMDHelp extends CMDWizardPage
{
    /**
     * Database being checked; null until set. getCurrentDatabase reports null as "".
     */
    protected String currentDatabase;

    public String getCurrentDatabase()
    {
        if (currentDatabase != null)
        {
            return currentDatabase;
        }
        return "";
    }

    /**
     * Gets the helper of the current database type: &lt;Type&gt;WatchmanCMDHelp in dual mode,
     * &lt;Type&gt;CMDHelp otherwise.
     *
     * @param isDualModel boolean
     * @return DBCMDHelp, or null when the class cannot be made
     */
    public static DBCMDHelp getDBCMDHelp(boolean isDualModel)
    {
        StringBuffer className = new StringBuffer("com.huawei.install.db.").append(
                Database.getDatabase().getType());
        if (isDualModel)
        {
            className.append("Watchman");
        }
        className.append("CMDHelp");
        try
        {
            return (DBCMDHelp) Class.forName(className.toString()).newInstance();
        }
        catch (Exception e)
        {
            installLogger.debug(e.toString(), e);
            return null;
        }
    }

    /**
     * Removes every label and field.
     */
    public void removeAll()
    {
        clear();
    }

    public void doAfterInitUI()
    {
    }

    public String getTitle()
    {
        return "";
    }

    public String getSummary()
    {
        return "";
    }

    /**
     * Rebuilds the labels and fields from the current database information.
     */
    public abstract void updateDBTables();

    public abstract void setDBSize(int i);

    public abstract void setMaxDBSize(int i);

    public abstract void setDBFilePath(int i);

    public abstract void setLogSize(int i);

    public abstract void setMaxLogSize(int i);

    public abstract void setLogFilePath(int i);
}
