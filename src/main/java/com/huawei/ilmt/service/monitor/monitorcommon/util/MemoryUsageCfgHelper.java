/*
 * Keeps one memory-usage configuration helper per network element info and fills it from a
 * memoryusage.xml found under that element's product version directory. The constructor resolves
 * the version path through the plugin manager and loads the XML into the inherited usage model
 * when the file exists. It then lets the superclass set up its items. getBoardInfoColumns picks
 * board columns from the first source that applies: the fixup section, a locale-matched column
 * list, the rest of the usage model, or built-in defaults. Instances live in one static map, which
 * clear() empties for every element at once.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.util;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Columnlocale;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Usage;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * <br>
 * Description: Memory配置文件操作类。<br>
 * 
 */
public final class MemoryUsageCfgHelper extends UsageConfigHelper {
    private static final float INIT_LOADFACTOR = 1.0F;

    private static final int INIT_CAPCITY = 20;

    /**
     * Cache from LmtNEInfo key to helper. clear() sets it to null, and getInstance recreates it
     * lazily.
     */
    private static Map instanceMap = new HashMap(INIT_CAPCITY, INIT_LOADFACTOR);

    /**
     * This relative path is appended to the version's relative path with no separator in between,
     * so the result names the intended file only when that version path ends with one.
     */
    private static final String MEMORYUSAGE_XML = new StringBuffer("style")
            .append(File.separator).append("defaultstyle").append(File.separator)
            .append("conf").append(File.separator).append("monitor")
            .append(File.separator).append("memoryusage.xml").toString();

    private MemoryUsageCfgHelper(LmtNEInfo lmtNEInfo) {
        super(lmtNEInfo);

        // Both the product for neType and its version for neVersion must be registered. Otherwise
        // usage is set to null, and the board column lookup falls through to the defaults.
        if (null != ImapPluginMgr.getInstance().getProductByID(lmtNEInfo.neType)
                && null != ImapPluginMgr.getInstance().getProductByID(lmtNEInfo.neType)
                        .getVersionByID(lmtNEInfo.neVersion)) {

            String adapterPath = ImapPluginMgr.getInstance().getProductByID(lmtNEInfo.neType)
                    .getVersionByID(lmtNEInfo.neVersion).getRelativeVerPath();

            File memoryusageFile = null;
            try {
                // getCanonicalFile resolves the relative path against the working directory. On
                // IOException the file stays null, and no XML is loaded.
                memoryusageFile = new File(new StringBuffer()
                        .append(adapterPath).append(MEMORYUSAGE_XML).toString())
                        .getCanonicalFile();
            } catch (IOException ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
            // A missing file leaves usage at whatever value the superclass constructor gave it.
            if (null != memoryusageFile && memoryusageFile.exists()) {
                usage = Usage.unmarshal(memoryusageFile);
            }
        } else {
            usage = null;
        }

        // Called last, so it runs after usage has been loaded or left unchanged by the steps
        // above.
        initConfigItem();

    }

    /**
     * <br>
     * Description: 单态模式获得MemoryCfgHelper的实例<br>
     * 
     * @param lmtNEInfo
     * @return
     */
    public static synchronized MemoryUsageCfgHelper getInstance(LmtNEInfo lmtNEInfo) {

        // After clear() the map is null and is rebuilt here, so every later request constructs a
        // fresh helper and rereads the XML.
        if (null == instanceMap) {
            instanceMap = new HashMap(INIT_CAPCITY, INIT_LOADFACTOR);
        }
        // The lookup relies on LmtNEInfo's equals and hashCode. Because the method is
        // synchronized, two threads cannot both construct a helper for the same key.
        if (null == instanceMap.get(lmtNEInfo)) {
            final MemoryUsageCfgHelper memoryCfgHelper = new MemoryUsageCfgHelper(
                    lmtNEInfo);
            instanceMap.put(lmtNEInfo, memoryCfgHelper);
        }

        return (MemoryUsageCfgHelper) instanceMap.get(lmtNEInfo);
    }

    /**
     * <br>
     * Description: clear memoryCfgHelper.<br>
     * 
     */
    public void clear() {
        // Locks the class object, which is the same monitor the static synchronized getInstance
        // uses, so clearing cannot interleave with a lookup. Although this is an instance method,
        // it drops the helpers of all elements.
        synchronized (MemoryUsageCfgHelper.class) {
            if (null != instanceMap) {
                instanceMap.clear();
                instanceMap = null;
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper#defaultInitShowColumn()
     */
    protected void defaultInitShowColumn() {
        // Thirteen default columns, all visible except SubSystem.
        idShowLst.add(new ColumnIDShow("TaskItemID", true));
        idShowLst.add(new ColumnIDShow("LineShow", true));
        idShowLst.add(new ColumnIDShow("LineColor", true));
        idShowLst.add(new ColumnIDShow("LineStyle", true));
        idShowLst.add(new ColumnIDShow("LineWidth", true));
        idShowLst.add(new ColumnIDShow("BoardType", true));
        idShowLst.add(new ColumnIDShow("ModuleNo", true));
        idShowLst.add(new ColumnIDShow("FrameNo", true));
        idShowLst.add(new ColumnIDShow("SlotNo", true));
        idShowLst.add(new ColumnIDShow("SubSystem", false));
        idShowLst.add(new ColumnIDShow("Available", true));
        idShowLst.add(new ColumnIDShow("Occupancy", true));
        idShowLst.add(new ColumnIDShow("TaskStatus", true));
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper#getFixupFrameNumbers()
     */
    public String[] getFixupFrameNumbers() {
        // The order follows fixupMap's key-set iteration. Each key goes through String.valueOf, so
        // keys 0 and 2 give "0" and "2", and a null key gives "null".
        Object[] objs = fixupMap.keySet().toArray();
        int frameNoCount = fixupMap.size();
        String[] frameNos = new String[frameNoCount];
        for (int i = 0; i < frameNoCount; i++) {
            frameNos[i] = String.valueOf(objs[i]);
        }
        return frameNos;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper#getBoardInfoColumns()
     */
    public String[][] getBoardInfoColumns() {
        // Locale.toString form such as "en_US", compared exactly with each configured country.
        final String country = ResourceMng.getInstance().getLocale().toString();

        // A fixup section takes precedence over any locale-specific column configuration.
        if (null != usage && null != usage.getFixup()) {
            return getFixupBoardInfoColumns();
        } else if (isBoardInfoConfigValid(usage)) {
            int columnlocaleCount = usage.getBoardInfoColumns().getColumnlocaleCount();
            Columnlocale Columnlocale1 = null;
            // The loop does not stop at a match, so when two entries share the same country the
            // last one wins.
            for (int i = 0; i < columnlocaleCount; i++) {
                if (usage.getBoardInfoColumns().getColumnlocale(i).getCountry().equals(
                        country)) {
                    Columnlocale1 = usage.getBoardInfoColumns().getColumnlocale(i);
                }
            }
            // With no entry for the current locale, the defaults are used rather than another
            // locale's list.
            if (null == Columnlocale1) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(),
                        "getBoardInfoColumns", "null == Columnlocale!");
                return getDefaultBoardInfoColumns();
            }
            int ColumnpairCount = Columnlocale1.getColumnpairCount();
            // One row per configured pair, each row holding the column key text at index 0 and the
            // display name text at index 1.
            String[][] meomoryConfigBoardInfoColumns = new String[ColumnpairCount][2];
            for (int i = 0; i < ColumnpairCount; i++) {
                meomoryConfigBoardInfoColumns[i][0] = Columnlocale1.getColumnpair(i)
                        .getColumnkey().getText();
                meomoryConfigBoardInfoColumns[i][1] = Columnlocale1.getColumnpair(i)
                        .getColumnname().getText();
            }
            return meomoryConfigBoardInfoColumns;
        } else if (null != usage) {
            return getUsageBoardInfoColumns();
        } else {
            return getDefaultBoardInfoColumns();
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper#getColumnName(java.lang.Object)
     */
    public String getColumnName(Object id) {
        // Only "Name" is relabelled, with memory-specific resource text. Every other id goes to
        // the superclass.
        if ("Name".equals(id)) {
            return resBundle.getString("082_MemoryIDName");
        }
        return super.getColumnName(id);
    }
}
