package om.extern.common.utilcomponent;

/**
 * The folders last used for each purpose (key) by one user on one NE.
 */
public interface IHistoryFile
{
    /**
     * @return the folder remembered under the key, or null
     */
    String getFolderPath(String strKey);

    void addFolderPath(String strKey, String strPath);

    void removeFolderPath(String strKey);

    /**
     * Writes the remembered folders out, when this history is kept in a file.
     */
    void saveToFile();
}
