package om.extern.common.util;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.awt.Rectangle;
import java.io.File;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Common helpers of the terminal: file names, IP addresses, numbers, the event dispatch thread
 * and reading values out of "commini" style files (AREADESC / DESC / PARAS / PARA).
 */
public class CommonUtil
{
    /** characters a file name may not contain */
    private static final String INVALID_FILE_NAME_CHARS = "\\/:*?\"<>|";

    private static final int IP_PART_COUNT = 4;
    private static final int IP_PART_MAX = 255;

    /**
     * Reads PARA values of a DESC in any area of a style file.
     *
     * @param strPath directory of the file
     * @param strFileName file name, e.g. "versionCfg.xml"
     * @param strDescName name of the DESC
     * @param strParaNames names of the PARAs
     * @return the values in the order of the names (null where one is missing), or null when the
     *         file or the DESC is missing
     */
    public static String[] getValueFromXML(String strPath, String strFileName, String strDescName,
        String[] strParaNames)
    {
        return getValueFromXML(strPath, strFileName, "", new String[] {strDescName}, strParaNames);
    }

    /**
     * Reads PARA values of a (nested) DESC of a style file.
     *
     * @param strAreaName the area; empty or null searches every area
     * @param strDescNames path of DESC names, outermost first
     */
    public static String[] getValueFromXML(String strPath, String strFileName, String strAreaName,
        String[] strDescNames, String[] strParaNames)
    {
        if (null == strPath || null == strFileName || null == strDescNames || 0 == strDescNames.length
            || null == strParaNames)
        {
            return null;
        }
        String strFullName = (strPath.endsWith("/") || strPath.endsWith("\\") || 0 == strPath.length())
            ? strPath + strFileName : strPath + File.separator + strFileName;
        if (!new File(strFullName).exists())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonUtil", "getValueFromXML", strFullName + " doesn't exist");
            return null;
        }
        CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(strFullName);
        if (null == info)
        {
            return null;
        }
        DescContainer desc = null;
        int iAreaCount = info.getAreaDescContainerCount();
        for (int i = 0; i < iAreaCount && null == desc; i++)
        {
            AreaDescContainer area = info.getAreaDescContainer(i);
            if (null != strAreaName && 0 < strAreaName.length()
                && !strAreaName.equals(area.getAreaName()))
            {
                continue;
            }
            desc = area.getDescContainer(strDescNames[0]);
            for (int j = 1; j < strDescNames.length && null != desc; j++)
            {
                desc = desc.getDescContainer(strDescNames[j]);
            }
        }
        if (null == desc)
        {
            return null;
        }
        String[] strValues = new String[strParaNames.length];
        for (int i = 0; i < strParaNames.length; i++)
        {
            strValues[i] = desc.getParasItemValue(strParaNames[i]);
        }
        return strValues;
    }

    /**
     * @return true for a dotted IPv4 address such as "10.1.2.3"
     */
    public static boolean validateIP(String strIP)
    {
        if (null == strIP || strIP.startsWith(".") || strIP.endsWith("."))
        {
            return false;
        }
        String[] strParts = strIP.trim().split("\\.");
        if (IP_PART_COUNT != strParts.length)
        {
            return false;
        }
        for (int i = 0; i < strParts.length; i++)
        {
            if (!isNumeric(strParts[i]) || 3 < strParts[i].length()
                || IP_PART_MAX < Integer.parseInt(strParts[i]))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true for a non-empty string of decimal digits
     */
    public static boolean isNumeric(String str)
    {
        if (null == str || 0 == str.length())
        {
            return false;
        }
        for (int i = 0; i < str.length(); i++)
        {
            if (!Character.isDigit(str.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces every character a file name may not hold (\ / : * ? " < > |) with strReplace.
     */
    public static String replaceInvalidCharInFileName(String strFileName, String strReplace)
    {
        if (null == strFileName)
        {
            return null;
        }
        StringBuffer buf = new StringBuffer(strFileName.length());
        for (int i = 0; i < strFileName.length(); i++)
        {
            char c = strFileName.charAt(i);
            if (0 <= INVALID_FILE_NAME_CHARS.indexOf(c))
            {
                buf.append(null == strReplace ? "" : strReplace);
            }
            else
            {
                buf.append(c);
            }
        }
        return buf.toString();
    }

    public static String removeInvalidCharInFileName(String strFileName)
    {
        return replaceInvalidCharInFileName(strFileName, "");
    }

    /**
     * Runs the task at once on the event dispatch thread, or queues it there when called from
     * another thread (the callers' report threads hold locks that the event thread takes).
     */
    public static void runInEventDispatchThread(Runnable runnable)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
            return;
        }
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * Keeps the selected row of the table in view: from now on each selection change scrolls it
     * there.
     */
    public static void scrollRectToVisible(final JTable table)
    {
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                int iRow = table.getSelectionModel().getLeadSelectionIndex();
                if (e.getValueIsAdjusting() || 0 > iRow || iRow >= table.getRowCount())
                {
                    return;
                }
                Rectangle rect = table.getCellRect(iRow, 0, true);
                table.scrollRectToVisible(rect);
            }
        });
    }
}
