package om.extern.common.utilcomponent;

import java.util.HashMap;

/**
 * The folder histories of the NEs logged in to, by NE IP address. An address without a history
 * of its own shares one kept for the session only.
 */
public final class HistoryFileManager
{
    private static final HashMap HISTORIES = new HashMap();
    private static final HistoryFile DEFAULT_HISTORY = new HistoryFile("", "", false);

    private HistoryFileManager()
    {
    }

    public static synchronized void addHistoryFile(HistoryFile historyFile)
    {
        if (null != historyFile)
        {
            HISTORIES.put(historyFile.getNeIp(), historyFile);
        }
    }

    /**
     * @return the history removed, or null
     */
    public static synchronized IHistoryFile removeElement(String strNeIp)
    {
        return (IHistoryFile) HISTORIES.remove(null == strNeIp ? "" : strNeIp);
    }

    public static synchronized IHistoryFile getHistoryFile(String strNeIp)
    {
        IHistoryFile history = (IHistoryFile) HISTORIES.get(null == strNeIp ? "" : strNeIp);
        return (null == history) ? DEFAULT_HISTORY : history;
    }
}
