/*
 * Reads and rewrites the name entries of the setting block inside the trace area of a
 * configuration file. The file is fetched through CommStyleManager as a CommStyleInfo tree of
 * area, desc container and PARA items. initCommonTrc walks that tree to list the names. The add
 * methods create any missing area or setting container, append one PARA per name with the value
 * "true" and write the file back, while the delete methods drop either one named item or the whole
 * setting container and write back. writeBackCommonTrcConf runs a full delete and then an add,
 * replacing the block's names with the given ones, and every write failure is only logged, never
 * returned to the caller.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Lmt平台的通用跟踪配置助手
 * <p/>
 * 
 * 该类用于读、写配置文件中[trace]下的setting，即通用跟踪配置，和个性化跟踪任务的跟踪项不一样
 * 
 */
public final class LmtCommonTrcHelper
{
    /**
     * Area name looked up in the style info; the setting block lives inside this area.
     */
    private static final String TRACE = "trace";

    /**
     * Name of the desc container inside the trace area whose PARA items are the common trace
     * names.
     */
    private static final String SETTING = "setting";

    /**
     * Starting capacity only for the vector and list built here; both grow past it as needed.
     */
    private static final int DEFAULT_CAPCITY = 10;

    /**
     * 构造方法
     * 
     */
    private LmtCommonTrcHelper()
    {

    }

    /**
     * 更新指定配置文件的通用跟踪配置，即先删除，再加入
     * 
     * @param fileName
     *            指定的配置文件名称
     * @param commonTrcVct
     *            在通用配置跟踪模块中跟踪项
     */
    public static void writeBackCommonTrcConf(String fileName, Vector commonTrcVct)
    {
        // Clearing first means the add step below does not pile the given names on top of the old
        // entries.
        removeAllParaItems(fileName);
        // Vector is a List, so this call resolves to the private list overload, not the public
        // single-string one.
        addCommonTrcToConf(fileName, commonTrcVct);
    }

    /**
     * 删除指定配置文件下所有跟踪项
     * 
     * @param fileName
     *            指定的配置文件
     */
    private static void removeAllParaItems(String fileName)
    {
        // A blank file name removes nothing and writes nothing.
        if (null == fileName || 0 == fileName.trim().length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "removeAllParaItems()", "fileName is null or empty.");
            return;
        }

        // A null name together with the delete-all flag drops the whole setting container rather
        // than one item.
        delCommonTrcFromConf(fileName, null, true);
    }

    /**
     * 初始化通用配置跟踪的缺省的跟踪项
     * 
     * @param fileName
     *            指定的配置文件
     * @return 通用配置跟踪的缺省的跟踪项的集合
     */
    public static Vector initCommonTrc(String fileName)
    {
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(fileName,
                false);
        // Returns null, not an empty vector, when the file, the trace area or the setting block is
        // missing, or when the block has no items.
        if (null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "initCommonTrc", "styleInfo is null");
            return null;
        }

        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(TRACE);
        if (null == areaContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "initCommonTrc", "areaContainer is null");
            return null;
        }

        DescContainer descContainer = areaContainer
                .getDescContainer(SETTING);
        if (null == descContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "initCommonTrc", "DESCs is null");
            return null;
        }

        int iLength = descContainer.getParasItemCount();
        if (0 >= iLength)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "initCommonTrc", "DESCs.length <= 0");
            return null;
        }

        Vector commonTrcNameVct = new Vector(DEFAULT_CAPCITY);
        String strParasItem = null;
        for (int i = 0; i < iLength; i++)
        {
            strParasItem = descContainer.getParasItem(i).getName();
            // Blank names are skipped and kept names are not trimmed; if every name is blank the
            // result is an empty vector, not null.
            if ((null != strParasItem)
                    && (0 != strParasItem.trim().length()))
            {
                commonTrcNameVct.add(strParasItem);
            }
        }

        return commonTrcNameVct;
    }

    /**
     * 将已经被删除的通用配置跟踪项删除，strCommonTrc即已经被删除的通用跟踪项
     * 
     * @param fileName
     *            指定的配置文件
     * @param strCommonTrc
     *            通用配置跟踪项
     */
    public static void delCommonTrcFromConf(String fileName, String strCommonTrc)
    {
        // With delete-all off, only the item whose name equals strCommonTrc is removed.
        delCommonTrcFromConf(fileName, strCommonTrc, false);
    }

    /**
     * 将已经被删除的通用配置跟踪项删除，strCommonTrc即已经被删除的通用跟踪项，如果bDelAll为真，则删除其下所有跟踪项；
     * 否则删除strCommonTrc指定的跟踪项
     * 
     * @param fileName
     *            指定的配置文件
     * @param strCommonTrc
     *            通用配置跟踪项
     * @param bDelAll
     *            是否删除所有的跟踪项
     */
    private static void delCommonTrcFromConf(String fileName,
            String strCommonTrc, boolean bDelAll)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper", "delCommonTrcFromConf",
                "strCommonTrc is " + strCommonTrc + "bDelAll is " + bDelAll);
        CommStyleInfo styleInfo = null;
        try
        {
            CommStyleManager manager = CommStyleManager.getInstance();
            styleInfo = manager.getCommonStyleFileByPath(fileName, false);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtCommonTrcHelper",
                    "delCommonTrcFromConf", ex.toString());
            // Unlike the add path, a failed lookup here ends the delete with nothing written.
            return;
        }

        if (null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtCommonTrcHelper", "delCommonTrcFromConf",
                    "write style error, can not get the style info from style file.");
            return;
        }

        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(TRACE);
        if (null == areaContainer)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtCommonTrcHelper", "delCommonTrcFromConf",
                    "write style error, can not get the area info from style file.");
            return;
        }

        DescContainer descContainer = areaContainer
                .getDescContainer(SETTING);
        if (null == descContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "delCommonTrcFromConf", "DESCs is null");
            return;
        }

        int iLength = descContainer.getParasItemCount();
        // An existing but empty setting block also returns here, so nothing is written back and
        // even delete-all leaves that empty container in place.
        if (0 >= iLength)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "delCommonTrcFromConf", "DESCs.length <= 0");
            return;
        }

        if (bDelAll)
        {
            // Removes the whole setting container, taking all of its PARA items with it.
            areaContainer.removeDescContainer(descContainer);
        }
        else if (null != strCommonTrc && strCommonTrc.trim().length() >= 0)
        {
            String strCommonTrcTmp = null;
            for (int i = 0; i < iLength; i++)
            {
                strCommonTrcTmp = descContainer.getParasItem(i)
                        .getName();
                // The comparison is exact and case-sensitive. Only the first match is removed, and
                // the break also stops the loop from running on with the count read before the
                // removal.
                if (null != strCommonTrcTmp
                        && strCommonTrcTmp.equals(strCommonTrc))
                {
                    descContainer.removeParasItem(descContainer
                            .getParasItem(i));
                    break;
                }
            }
        }
        // The write's outcome is known only through the success flag checked next, and a failure
        // is just logged.
        styleInfo.writeBackPersonal();
        if (!styleInfo.isWriteStyleInfoSuccess())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "LmtCommonTrcHelper", "Failed to write file");
        }
    }

    /**
     * 向指定的配置文件中添加一项通用配置跟踪项
     * 
     * @param fileName
     *            指定的配置文件
     * @param strCommonTrc
     *            通用配置跟踪项
     */
    public static void addCommonTrcToConf(String fileName, String strCommonTrc)
    {
        // A blank name is rejected here, before the file name is checked in the list overload.
        if (null == strCommonTrc || 0 == strCommonTrc.trim().length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "addCommonTrcToConf()", "strCommonTrc is null or empty.");
            return;
        }

        // Wrapping the single name in a list lets both public entry points share one write path.
        List commonTrcLst = new ArrayList(DEFAULT_CAPCITY);
        commonTrcLst.add(strCommonTrc);

        addCommonTrcToConf(fileName, commonTrcLst);
    }

    /**
     * 向指定的配置文件中添加一项或多项通用配置跟踪项
     * 
     * @param fileName
     *            指定的配置文件
     * @param commonTrcLst
     *            通用配置跟踪项的集合
     */
    private static void addCommonTrcToConf(String fileName, List commonTrcLst)
    {
        if (null == fileName || 0 == fileName.trim().length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "addCommonTrcToConf()", "fileName is null or empty.");
            return;
        }

        if (null == commonTrcLst || 0 == commonTrcLst.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "addCommonTrcToConf()", "commonTrcVct is null or empty.");
            return;
        }

        CommStyleInfo styleInfo = null;
        try
        {
            CommStyleManager manager = CommStyleManager.getInstance();
            styleInfo = manager.getCommonStyleFileByPath(fileName, false);
        }
        catch (Exception ex)
        {
            // The exception is logged and execution falls through to the null case below, so a
            // fresh style info is built instead of the add being abandoned.
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtCommonTrcHelper",
                    "addCommonTrcToConf", ex.toString());
        }

        // A missing style info, or a failed lookup, leads to a new empty CommStyleInfo bound to
        // fileName, so the write below creates the content.
        if (null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtCommonTrcHelper", "addCommonTrcToConf",
                    "write style error, can not get the style info from style file.");
            styleInfo = new CommStyleInfo();
            styleInfo.setFileName(fileName);
        }

        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(TRACE);
        // A missing trace area is created and attached, so the setting block always has a parent
        // to live in.
        if (null == areaContainer)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtCommonTrcHelper", "addCommonTrcToConf",
                    "write style error, can not get the area info from style file.");
            areaContainer = new AreaDescContainer(TRACE);
            styleInfo.addAreaDescContainer(areaContainer);
        }

        DescContainer descContainer = areaContainer
                .getDescContainer(SETTING);
        // A missing setting block is created as well; after these three steps the chain of style
        // info, trace area and setting block is complete.
        if (null == descContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "addCommonTrcToConf", "DESCs is null");
            descContainer = new DescContainer(SETTING);
            areaContainer.addDescContainer(descContainer);
        }

        String strCommonTrc = null;
        PARA pa = null;
        // 将跟踪项加入到配置文件中
        for (Iterator itr = commonTrcLst.iterator(); itr.hasNext();)
        {
            // String.valueOf turns each element into text, and a null element becomes "null".
            // Names are not checked here against items already present, and no blank filtering
            // happens on this path.
            strCommonTrc = String.valueOf(itr.next());
            pa = new PARA();
            pa.setName(strCommonTrc);
            pa.setValue("true");
            descContainer.addParasItem(pa);
        }

        // Persists all the appended items in one write; a failure is only logged.
        styleInfo.writeBackPersonal();
        if (!styleInfo.isWriteStyleInfoSuccess())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommonTrcHelper",
                    "LmtCommonTrcHelper", "Failed to write file");
        }
    }
}
