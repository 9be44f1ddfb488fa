/*
 * Loads the monitor settings for one network element from a usage.xml file under its adapter
 * directory and answers display questions from them: which table columns show, which frames and
 * slots are in range, which board sits in a fixed slot, what the CDR fields are called, several UI
 * numbers and return-code texts. The constructor finds the file through the plugin manager and
 * unmarshals it into usage, or leaves usage null when the product or version is unknown.
 * initConfigItem then copies sections of usage into the protected lists and maps, and most getters
 * read only those copies, so it must run before them. Subclasses supply clear, the default column
 * set, the fixed frame numbers and the board info columns.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.util;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Boardtype;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Cdr;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Cdrvalue;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Columnlocale;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Fixupframe;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Fixupslot;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Frame;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Framenumber;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Framerange;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Item;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Locale;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Returncodelocale;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Returncodepair;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Slotrange;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Ui;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Usage;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class UsageConfigHelper
{
    /**
     * Path of the config file relative to the adapter version directory, built with the platform
     * separator, for example style/defaultstyle/conf/monitor/usage.xml on Unix.
     */
    private static final String USAGE_XML = new StringBuffer("style").append(
            File.separator).append("defaultstyle").append(File.separator)
            .append("conf").append(File.separator).append("monitor").append(
                    File.separator).append("usage.xml").toString();


    /**
     * Panel split returned by getUsagePanelSplit when USAGE_PANEL_SPLIT is missing, not a number
     * or outside 0 to 100.
     */
    private static final int usagePanelSplit = 60;
    private static final String ZERO_LEN_STR = "";
    private static final String TRUE_STR = "true";

    /**
     * 图标画线的点的最大个数
     */
    private final int lineChartPointMaxCount = -1;
    
    /**
     * ColumnIDShow entries in the order of the task items in the XML; getColumnIDs and
     * getColumnNames keep this order.
     */
    protected List idShowLst = null;

    /**
     * Range entries for allowed frame numbers; when it is empty, isShowFrameNo lets every numeric
     * frame through.
     */
    protected List frameNoRange = null;

    /**
     * Maps a frame number string, exactly as written in the XML, to its List of slot Range
     * objects.
     */
    protected Map slotNoRange = null;

    protected List cdrLst = null;

    protected List uisLst = null;

    /**
     * Starts as an empty list so getFilterBoardTypes returns an empty array before initFilter or
     * when the filter section is absent; initFilter replaces it with a fixed-size view of the
     * Boardtype array.
     */
    protected List filterBoardTypes = null;

    /**
     * Maps a fixup frame number string to its List of SlotInfo; a LinkedHashMap keeps the frames
     * in XML order.
     */
    protected Map fixupMap = null;
    
    /**
     * Resource key to text for the current UI locale only, filled by initResource and read by
     * getResource.
     */
    protected Map resMap = null;
    
    /**
     * Return code string to description for the current UI locale, filled by initRetCode and read
     * by getRetCodeInfo.
     */
    protected Map retCodeMap = null;
    
    protected LmtResourceBundle resBundle = null;

    protected LmtResourceBundle retcodeBundle = null;

    /**
     * Parsed usage.xml, or null when the network element type or version is not known to the
     * plugin manager; isLoadFromAdaptor reports which.
     */
    protected Usage usage = null;

    /**
     * Every collection is created before any lookup so that getters called before initConfigItem,
     * or when usage stays null, see empty data instead of null fields.
     */
    protected UsageConfigHelper(LmtNEInfo lmtNEInfo)
    {
        idShowLst = new ArrayList(10);
        frameNoRange = new ArrayList(10);
        slotNoRange = new HashMap(10, 1.0F);
        cdrLst = new ArrayList(10);
        uisLst = new ArrayList(10);
        filterBoardTypes = new ArrayList(10);
        fixupMap = new LinkedHashMap(20, 1.0F);
        resMap = new HashMap(30, 1.0F);
        retCodeMap = new HashMap(10);
        // The plugin manager is initialized before getProductByID is queried below.
        ImapPluginMgr.getInstance().initialize();
        resBundle = MonitorTools.getResBundle(lmtNEInfo,
                CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
        retcodeBundle = MonitorTools.getResBundle(lmtNEInfo,
                CpuMemoryConst.RETURNCODE_PATH);
        // Both the product and its version must resolve; otherwise usage is set to null and every
        // init method returns early.
        if (null != ImapPluginMgr.getInstance().getProductByID(lmtNEInfo.neType)
                && null != ImapPluginMgr.getInstance().getProductByID(
                lmtNEInfo.neType).getVersionByID(lmtNEInfo.neVersion))
        {
            String adapterPath = ImapPluginMgr.getInstance().getProductByID(
                    lmtNEInfo.neType).getVersionByID(lmtNEInfo.neVersion)
                    .getRelativeVerPath();
            File usageFile = null;
            try
            {
                // The adapter path and USAGE_XML are joined directly, with no separator added
                // between them; getCanonicalFile resolves parts such as "..".
                usageFile = new File(new StringBuffer().append(adapterPath)
                                    .append(USAGE_XML).toString())
                                    .getCanonicalFile();
            }
            catch (IOException ex)
            {
                // The IOException is only traced, so usageFile is still null when unmarshal is
                // called.
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
            usage = Usage.unmarshal(usageFile);
        }
        else
        {
            usage = null;
        }
    }

    public abstract void clear();

    /**
     * Order of calls: each init method reads usage, so this must run after the constructor; all
     * except initFilter, initUisLst and initCDRLst add to the collections created there, so
     * calling it twice adds the entries again.
     */
    protected void initConfigItem()
    {
        initFilter();
        initFixup();
        initShowColumn();
        initFrameNoRange();
        initSlotNoRange();
        initCDRLst();
        initUisLst();
        initResource();
        initRetCode();
    }
    
    public Usage getMonitorUsager()
    {
        // Returns the same value as the usage field; the null case is only traced first.
        if (null == usage)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    this.getClass().getName(), "getMonitorUsager",
                    "cpuusage is null");
            return null;
        }
        return usage;
    }

    public boolean isColumntypeInt(int columnNo)
    {
        // Reads the type of the given column from the first column locale only, comparing with
        // "int" case-sensitively.
        Columnlocale columnLocale = usage.getBoardInfoColumns()
                .getColumnlocale(0);
        return "int".equals(columnLocale.getColumnpair(columnNo)
                .getColumntypeText());
    }

    protected void initResource()
    {
        // Leaves resMap empty when there is no resource section, so getResource then returns each
        // key unchanged.
        if ((null == usage) || (null == usage.getResource()))
        {
            return;
        }
        Locale[] locales = usage.getResource().getLocale();
        if (null == locales)
        {
            return;
        }
        // The locale's toString form, such as "en_US", is compared ignoring case with each entry's
        // country; entries for other locales are ignored, and a later entry with the same key
        // overwrites an earlier one.
        String country = ResourceMng.getInstance().getLocale().toString();
        for (int i = 0; i < locales.length; i++)
        {
            if (country.trim().equalsIgnoreCase(locales[i].getCountry())){
                resMap.put(locales[i].getReskeyText(), locales[i].getResvalueText());
            }
        }
    }

    /**
     * Falls back to the key itself when it has no entry or maps to blank text, so callers always
     * get something to display; a null key gives an empty string.
     */
    public String getResource(String key)
    {
        if (null == key)
        {
            return ZERO_LEN_STR;
        }
        if (null == resMap.get(key))
        {
            return key;
        }
        // String.valueOf of a non-null object never returns null, so in practice only the blank
        // check can send the key back.
        String value = String.valueOf(resMap.get(key));
        if ((null == value) || (1 > value.trim().length()))
        {
            return key;
        }
        return value;
    }

    /**
     * With no task section the subclass supplies the default column set instead; otherwise one
     * ColumnIDShow per item is added, with show true only for the text "true" in any case.
     */
    protected void initShowColumn()
    {
        if ((null == usage) || (null == usage.getTask()))
        {
            defaultInitShowColumn();
            return;
        }
        Item[] items = usage.getTask().getItem();
        for (int i = 0; i < items.length; i++)
        {
            idShowLst.add(new ColumnIDShow(items[i].getNameText(), TRUE_STR
                    .equalsIgnoreCase(items[i].getShowText())));
        }
    }

    protected abstract void defaultInitShowColumn();

    /**
     * Without a filter section filterBoardTypes stays the empty list set by the constructor.
     */
    protected void initFilter()
    {
        if ((null == usage) || (null == usage.getFilter()))
        {
            return;
        }
        Boardtype[] boardtypes = usage.getFilter().getBoardtype();
        filterBoardTypes = Arrays.asList(boardtypes);
    }

    /**
     * Read straight from usage, so it does not depend on initFilter having run.
     */
    public boolean enabledFilterBoardType()
    {
        if ((null == usage) || (null == usage.getFilter()))
        {
            return false;
        }
        return TRUE_STR.equalsIgnoreCase(usage.getFilter().getFilterenableText());
    }

    /**
     * Converts each stored Boardtype to its text with String.valueOf, so a null text becomes
     * "null"; an empty list gives a zero-length array.
     */
    public String[] getFilterBoardTypes()
    {
        int filterBTCount = filterBoardTypes.size();
        if (1 > filterBTCount)
        {
            return new String[0];
        }
        String[] filterBT = new String[filterBTCount];
        for (int i = 0; i < filterBTCount; i++)
        {
            filterBT[i] = String.valueOf(((Boardtype) filterBoardTypes.get(i))
                    .getText());
        }
        return filterBT;
    }

    /**
     * Builds fixupMap from each fixup frame: the frame number text becomes the key and its slots
     * become SlotInfo objects in XML order.
     */
    protected void initFixup()
    {
        if ((null == usage) || (null == usage.getFixup()))
        {
            return;
        }
        Fixupframe[] fixupframes = usage.getFixup().getFixupframe();
        if (null == fixupframes)
        {
            return;
        }
        List slotList = null;
        Fixupslot[] fixupslots = null;
        for (int i = 0; i < fixupframes.length; i++)
        {
            fixupslots = fixupframes[i].getFixupslot();
            // A frame with no slot array returns from the whole method, so the frames after it are
            // not loaded.
            if (null == fixupslots)
            {
                return;
            }
            slotList = new ArrayList(fixupslots.length);
            for (int j = 0; j < fixupslots.length; j++)
            {
                slotList.add(new SlotInfo(fixupslots[j].getFixupslotnumberText(),
                        fixupslots[j].getFixupslotboardtypeText()));
            }
            // A frame number that appears twice keeps only the slot list of its last occurrence.
            fixupMap.put(fixupframes[i].getFixupframenumberText(), slotList);
        }
    }

    public abstract String[] getFixupFrameNumbers();

    /**
     * Returns the slot numbers listed for a fixup frame, in XML order; a blank frame number or one
     * with no entry gives an empty array. The frame number must match the map key exactly,
     * including case and spacing.
     */
    public String[] getFixupSlotNumbers(String frameNo)
    {
        if ((null == frameNo) || (1 > frameNo.trim().length()))
        {
            return new String[0];
        }
        List slotInfoLst = (List) fixupMap.get(frameNo);
        if (null == slotInfoLst)
        {
            return new String[0];
        }
        int slotNosCount = slotInfoLst.size();
        String[] slotNos = new String[slotNosCount];
        for (int i = 0; i < slotNosCount; i++)
        {
            slotNos[i] = ((SlotInfo) slotInfoLst.get(i)).getSlotNo();
        }
        return slotNos;
    }

    /**
     * Finds the board type of a fixed slot: the frame key must match exactly, while the slot
     * number is compared ignoring case and the first matching SlotInfo wins. Any blank argument or
     * unknown frame or slot gives null.
     */
    public String getFixupBoardType(String frameNo, String slotNo)
    {
        if ((null == frameNo) || (1 > frameNo.trim().length()))
        {
            return null;
        }
        if ((null == slotNo) || (1 > slotNo.trim().length()))
        {
            return null;
        }
        List slotInfoLst = (List) fixupMap.get(frameNo);
        if (null == slotInfoLst)
        {
            return null;
        }
        int slotNosCount = slotInfoLst.size();
        SlotInfo slotInfo = null;
        for (int i = 0; i < slotNosCount; i++)
        {
            slotInfo = (SlotInfo) slotInfoLst.get(i);
            if ((null != slotInfo) && slotNo.equalsIgnoreCase(slotInfo.getSlotNo()))
            {
                return slotInfo.getBoardType();
            }
        }
        return null;
    }

    /**
     * Replaces the empty default list with a fixed-size view of the Ui array; the UI getters below
     * search it by name.
     */
    protected void initUisLst()
    {
        if ((null == usage) || (null == usage.getUis()))
        {
            return;
        }
        Ui[] uis = usage.getUis().getUi();
        uisLst = Arrays.asList(uis);
    }


    /**
     * Replaces the empty default list with a fixed-size view of the Cdr array used by getCDRName
     * and getCDRCpuIDName.
     */
    protected void initCDRLst()
    {
        if ((null == usage) || (null == usage.getCdrs()))
        {
            return;
        }
        Cdr[] cdrs = usage.getCdrs().getCdr();
        cdrLst = Arrays.asList(cdrs);
    }

    /**
     * For each frame element, parses its slot ranges and stores the same list under every frame
     * number of that element, so those frames share one list. A later element listing the same
     * frame number overwrites the earlier mapping.
     */
    protected void initSlotNoRange()
    {
        if ((null == usage) || (null == usage.getFrames()))
        {
            return;
        }
        Frame[] frame = usage.getFrames().getFrame();
        if (null == frame)
        {
            return;
        }
        List rangeLst = null;
        int min = 0;
        int max = 0;
        Framenumber[] frameNo = null;
        Slotrange[] slotRange = null;
        for (int i = 0; i < frame.length; i++)
        {
            frameNo = frame[i].getFramenumber();
            slotRange = frame[i].getSlotrange();
            rangeLst = new ArrayList(slotRange.length);
            for (int j = 0; j < slotRange.length; j++)
            {
                // A non-numeric bound is traced and only that range is skipped.
                try
                {
                    min = Integer.parseInt(slotRange[j].getSlotminText());
                    max = Integer.parseInt(slotRange[j].getSlotmaxText());
                }
                catch (NumberFormatException ex)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "get slotrange is error.");
                    continue;
                }
                // Bounds are ordered here, so a slotmin of 14 with a slotmax of 2 is stored as
                // Range(2, 14).
                rangeLst.add(new Range(Math.min(min, max), Math.max(min, max)));
            }
            for (int k = 0; k < frameNo.length; k++)
            {
                slotNoRange.put(frameNo[k].getText(), rangeLst);
            }
        }
    }

    /**
     * Parses every frame range into frameNoRange with its bounds ordered, as in initSlotNoRange.
     */
    protected void initFrameNoRange()
    {
        if ((null == usage) || (null == usage.getFrames()))
        {
            return;
        }
        Framerange[] frameRanges = usage.getFrames().getFramerange();
        if (null == frameRanges)
        {
            return;
        }
        int min = 0;
        int max = 0;
        // The try surrounds the whole loop, so a non-numeric bound ends it: ranges added before it
        // are kept and later ones are not loaded.
        try
        {
            for (int i = 0; i < frameRanges.length; i++)
            {
                min = Integer.parseInt(frameRanges[i].getFrameminText());
                max = Integer.parseInt(frameRanges[i].getFramemaxText());
                frameNoRange.add(new Range(Math.min(min, max), Math.max(min, max)));
            }
        }
        catch (NumberFormatException ex)
        {
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "get framerange is error.");
        }
    }

    /**
     * Collects the IDs of the visible columns in idShowLst order; hidden and null entries are left
     * out.
     */
    public Object[] getColumnIDs()
    {
        List columnIDs = new ArrayList(idShowLst.size());
        ColumnIDShow columnIDShow = null;
        for (Iterator iter = idShowLst.iterator(); iter.hasNext();)
        {
            columnIDShow = (ColumnIDShow) iter.next();
            if ((null != columnIDShow) && columnIDShow.isShow())
            {
                columnIDs.add(columnIDShow.getColumnID());
            }
        }
        return columnIDs.toArray();
    }

    /**
     * "TaskItemID" counts as shown without consulting the config. Other IDs are matched ignoring
     * case, the first matching entry decides, and an unknown or blank ID counts as hidden.
     */
    public boolean getColumnShow(String columnID)
    {
        if ((null == columnID) || ZERO_LEN_STR.equals(columnID.trim()))
        {
            return false;
        }
        if ("TaskItemID".equalsIgnoreCase(columnID))
        {
            return true;
        }
        ColumnIDShow columnIDshow = null;
        for (Iterator iter = idShowLst.iterator(); iter.hasNext();)
        {
            columnIDshow = (ColumnIDShow) iter.next();
            if ((null != columnIDshow)
                    && columnID.equalsIgnoreCase(columnIDshow.getColumnID()))
            {
                return columnIDshow.isShow();
            }
        }
        return false;
    }

    /**
     * Pairs each visible column ID with its localized title; an ID unknown to getColumnName gets
     * an empty title.
     */
    public String[] getColumnNames()
    {
        Object[] ids = getColumnIDs();
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
        {
            names[i] = getColumnName(ids[i]);
        }
        return names;
    }

    /**
     * A blank or non-numeric frame number is hidden. With no configured ranges every numeric frame
     * is shown; otherwise it must fall inside at least one range, so with a single range of 1 to 3
     * frame "2" shows and "5" does not.
     */
    public boolean isShowFrameNo(String frameNo)
    {
        if ((null == frameNo) || (1 > frameNo.trim().length()))
        {
            return false;
        }
        int iFrameNo = 0;
        try
        {
            iFrameNo = Integer.parseInt(frameNo);
        }
        catch (NumberFormatException ex)
        {
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            return false;
        }
        int size = frameNoRange.size();
        if (1 > size)
        {
            return true;
        }
        Range range = null;
        for (int i = 0; i < size; i++)
        {
            range = (Range) frameNoRange.get(i);
            if ((null != range) && range.inRange(iFrameNo))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a task item named "BoardPosition" has show text "true", both compared
     * ignoring case; read straight from usage, so without a task section it is false.
     */
    public boolean isShowBoardPosition()
    {
        if ((null == usage) || (null == usage.getTask()))
        {
            return false;
        }
        Item[] items = usage.getTask().getItem();
        for (int i = 0; i < items.length; i++)
        {
            if ("BoardPosition".equalsIgnoreCase(items[i].getNameText())
                    && TRUE_STR.equalsIgnoreCase(items[i].getShowText()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the slot number is parsed; the frame number is used as text to look up slotNoRange, so
     * "01" and "1" are different keys. A frame with no configured slot ranges shows every numeric
     * slot.
     */
    public boolean isShowSlotNo(String frameNo, String slotNo)
    {
        if ((null == frameNo) || (1 > frameNo.trim().length()))
        {
            return false;
        }
        if ((null == slotNo) || (1 > slotNo.trim().length()))
        {
            return false;
        }
        int iSlotNo = 0;
        try
        {
            iSlotNo = Integer.parseInt(slotNo);
        }
        catch (NumberFormatException ex)
        {
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "slotNo is not a number.");
            return false;
        }
        List slotRangeLst = (List) slotNoRange.get(frameNo);
        if ((null == slotRangeLst) || (1 > slotRangeLst.size()))
        {
            return true;
        }
        // This repeats the emptiness check above, so at this point the list always has at least
        // one range.
        int size = slotRangeLst.size();
        if (1 > size)
        {
            return true;
        }
        Range range = null;
        for (int i = 0; i < size; i++)
        {
            range = (Range) slotRangeLst.get(i);
            if ((null != range) && range.inRange(iSlotNo))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a Ui entry named HAS_MODULENO_SETTING has the value "true", both compared
     * ignoring case.
     */
    public boolean isHasModuleNoSetting()
    {
        Ui item = null;
        for (Iterator iter = uisLst.iterator(); iter.hasNext();)
        {
            item = (Ui) iter.next();
            if ((null != item)
                    && "HAS_MODULENO_SETTING".equalsIgnoreCase(item.getUinameText())
                    && TRUE_STR.equalsIgnoreCase(item.getUivalueText()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * contains relies on ColumnIDShow.equals, which compares hash codes, so this is true when
     * either max column is configured with show set to true.
     */
    public boolean isCountMaxValue()
    {
        return idShowLst.contains(new ColumnIDShow("MaxOccupancy", true))
                || idShowLst.contains(new ColumnIDShow("MaxOccurrenceTime", true));
    }

    /**
     * Maps a known column ID to its title in resBundle; the match is case-sensitive, unlike
     * getColumnShow, and any other ID gives an empty string, while null gives null.
     */
    public String getColumnName(Object id)
    {
        if (null == id)
        {
            return null;
        }
        if ("TaskItemID".equals(id))
        {
            return resBundle.getString("061_TaskColumnName");
        }
        if ("LineShow".equals(id))
        {
            return resBundle.getString("062_ShowLineColumnName");
        }
        if ("LineColor".equals(id))
        {
            return resBundle.getString("063_ColorColumnName");
        }
        if ("LineStyle".equals(id))
        {
            return resBundle.getString("064_LineTypeColumnName");
        }
        if ("LineWidth".equals(id))
        {
            return resBundle.getString("065_LineWidthColumnName");
        }
        if ("BoardType".equals(id))
        {
            return resBundle.getString("066_BoardTypeColumnName");
        }
        if ("ModuleNo".equals(id))
        {
            return resBundle.getString("067_ModuleNumColumnName");
        }
        if ("FrameNo".equals(id))
        {
            return resBundle.getString("068_FrameNumColumnName");
        }
        if ("SlotNo".equals(id))
        {
            return resBundle.getString("069_SlotNumColumnName");
        }
        if ("Available".equals(id))
        {
            return resBundle.getString("070_MemoryAvailableColumnName");
        }
        if ("Occupancy".equals(id))
        {
            return resBundle.getString("071_OccupancyColumnName");
        }
        if ("TaskStatus".equals(id))
        {
            return resBundle.getString("074_StatusColumnName");
        }
        if ("SubSystem".equals(id))
        {
            return resBundle.getString("075_SubSystem");
        }
        if ("BoardPosition".equals(id))
        {
            return resBundle.getString("076_BoardPosition");
        }
        if ("Name".equals(id))
        {
            return resBundle.getString("077_CPUIDName");
        }
        if ("MaxOccupancy".equals(id))
        {
            return resBundle.getString("078_MaxValue");
        }
        if ("MaxOccurrenceTime".equals(id))
        {
            return resBundle.getString("079_OccurTime");
        }
        if ("BuckledBoardNo".equals(id))
        {
            return resBundle.getString("080_BuckBoardNo");
        }
        return ZERO_LEN_STR;
    }

    /**
     * Returns the first value of the first Cdr whose key matches ignoring case, or the key itself
     * when none matches, so "RATIO" with no entry comes back as "RATIO". A null key gives null.
     */
    private String getCDRName(String key)
    {
        if (null == key)
        {
            return null;
        }
        for (Iterator iter = cdrLst.iterator(); iter.hasNext();)
        {
            Cdr item = (Cdr) iter.next();
            if (key.equalsIgnoreCase(item.getCdrkeyText()))
            {
                return item.getCdrvalue(0).getText();
            }
        }
        return key;
    }

    public String getCDRRetCodeName()
    {
        return getCDRName("RETCODE");
    }

    public String getCDRRatioName()
    {
        return getCDRName("RATIO");
    }

    public String getCDRSubsystemName()
    {
        return getCDRName("SUBSYSTEM");
    }

    public String getCDRRatioNumName()
    {
        return getCDRName("RATIONUM");
    }

    public String getCDRAvailableName()
    {
        return getCDRName("AVAILABLE");
    }

    public String getCDRFrameNumName()
    {
        return getCDRName("FRAMENUM");
    }

    public String getCDRSlotNumName()
    {
        return getCDRName("SLOTNUM");
    }

    public String getCDRBoardPositionName()
    {
        return getCDRName("BOARDPOSITION");
    }

    public String getCDRBuckledBoardNoName()
    {
        return getCDRName("BUCKLEDBOARDNO");
    }

    public String getCDRModuleNumName()
    {
        return getCDRName("MODULENUM");
    }

    public String getCDRQueryTypeName()
    {
        return getCDRName("QUERYTYPE");
    }

    public abstract String[][] getBoardInfoColumns();

    public String getCDRBrdNumName()
    {
        return getCDRName("BRDNUM");
    }

    public String getCDR_SPLITName()
    {
        return getCDRName("SPLIT");
    }

    public String getCDRMemIDName()
    {
        return getCDRName("MEMID");
    }

    /**
     * Unlike getCDRName this keeps every value, and the loop does not stop at a match, so the last
     * CPUID entry wins. With no CPUID entry the result is the single name "CPUID".
     */
    public String[] getCDRCpuIDName()
    {
        Cdrvalue[] cdrValue = null;
        Cdr item = null;
        for (Iterator iter = cdrLst.iterator(); iter.hasNext();)
        {
            item = (Cdr) iter.next();
            if ((null != item) && "CPUID".equalsIgnoreCase(item.getCdrkeyText()))
            {
                cdrValue = item.getCdrvalue();
            }
        }
        if (null == cdrValue)
        {
            return new String[] { "CPUID" };
        }
        String[] retStrs = new String[cdrValue.length];
        for (int i = 0; i < cdrValue.length; i++)
        {
            retStrs[i] = cdrValue[i].getText();
        }
        return retStrs;
    }

    public String getCDRTimeName()
    {
        return getCDRName("TIME");
    }

    /**
     * The first Ui entry named SHOW_LINE_SELECTED decides; no entry, or any value other than
     * "true" ignoring case, gives false.
     */
    public boolean getShowLineSelected()
    {
        String uiValue = null;
        Ui item = null;
        for (Iterator iter = uisLst.iterator(); iter.hasNext();)
        {
            item = (Ui) iter.next();
            if ((null != item)
                    && "SHOW_LINE_SELECTED".equalsIgnoreCase(item.getUinameText()))
            {
                uiValue = item.getUivalueText();
                break;
            }
        }
        return TRUE_STR.equalsIgnoreCase(uiValue);
    }

    /**
     * Returns the configured USAGE_INVOKE_TIME when it is one or two digits and above zero,
     * otherwise 5; for example "07" gives 7, while "0", "100" or "-3" give 5.
     */
    public int getUsageInvokeTime()
    {
        Ui item = null;
        String uiValue = null;
        if ((null == uisLst) || (0 == uisLst.size()))
        {
            return 5;
        }
        for (Iterator iter = uisLst.iterator(); iter.hasNext();)
        {
            item = (Ui) iter.next();
            if ((null != item)
                    && "USAGE_INVOKE_TIME".equalsIgnoreCase(item.getUinameText()))
            {
                uiValue = item.getUivalueText();
                break;
            }
        }
        if (null == uiValue)
        {
            return 5;
        }
        // The digit pattern also keeps parseInt below from throwing, since at most two digits are
        // accepted.
        if (!Pattern.matches("[\\d]{1,2}", uiValue))
        {
            return 5;
        }
        int invokeTime = Integer.parseInt(uiValue);
        if (0 < invokeTime)
        {
            return invokeTime;
        }
        return 5;
    }

    /**
     * Returns MAX_TASK_COUNT capped at 20, and 20 when it is missing or not one or two digits;
     * "35" gives 20, "8" gives 8, and "0" is returned as 0 because only the upper bound is
     * checked.
     */
    public int getMaxTaskCount()
    {
        String uiValue = null;
        Ui item = null;
        for (Iterator iter = uisLst.iterator(); iter.hasNext();)
        {
            item = (Ui) iter.next();
            if ((null != item)
                    && "MAX_TASK_COUNT".equalsIgnoreCase(item.getUinameText()))
            {
                uiValue = item.getUivalueText();
                break;
            }
        }
        if (null == uiValue)
        {
            return 20;
        }
        if (!Pattern.matches("[\\d]{1,2}", uiValue))
        {
            return 20;
        }
        int maxTaskCount = Integer.parseInt(uiValue);
        if (20 < maxTaskCount)
        {
            return 20;
        }
        return maxTaskCount;
    }

    /**
     * Returns USAGE_PANEL_SPLIT when it parses to a number from 0 to 100 inclusive, otherwise
     * usagePanelSplit; for example "45" gives 45 and "120" gives 60.
     */
    public int getUsagePanelSplit()
    {
        int ret = 0;
        String uiValue = null;
        Ui item = null;
        for (Iterator iter = uisLst.iterator(); iter.hasNext();)
        {
            item = (Ui) iter.next();
            if ((null != item)
                    && "USAGE_PANEL_SPLIT".equalsIgnoreCase(item.getUinameText()))
            {
                uiValue = item.getUivalueText();
                break;
            }
        }
        // With no matching entry uiValue is still null, and Integer.parseInt(null) throws
        // NumberFormatException, so a missing setting also falls back to usagePanelSplit.
        try
        {
            ret = Integer.parseInt(uiValue);
        }
        catch (NumberFormatException ex)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    this.getClass().getName(), "getUsagePanelSplit",
                    "the config isn't number");
            return usagePanelSplit;
        }
        if ((0 > ret) || (100 < ret))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    this.getClass().getName(), "getUsagePanelSplit()",
                    "uivalue is not in 0 and 100.");
            return usagePanelSplit;
        }
        return ret;
    }

    /**
     * 获取折线图的点的最大个数
     * @return int
     */
    public int getLineChartPointCount()
    {
    	int ret = 0;
        String uiValue = null;
        Ui item = null;
        for (Iterator iter = uisLst.iterator(); iter.hasNext();)
        {
            item = (Ui) iter.next();
            if ((null != item)
                    && "LINECHART_POINT_COUNT".equalsIgnoreCase(item.getUinameText()))
            {
                uiValue = item.getUivalueText();
                break;
            }
        }
        // Any integer is returned as it stands, including zero and negative values; a missing or
        // non-numeric value gives lineChartPointMaxCount, which is -1.
        try
        {
            ret = Integer.parseInt(uiValue);
            return ret;
        }
        catch (NumberFormatException ex)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    this.getClass().getName(), "getLineChartPointCount()",
                    "the config isn't number");
            return lineChartPointMaxCount;
        }

    }
    
    /**
     * True only when a Ui entry named SHOW_DSP_NAME has the value "true", both compared ignoring
     * case.
     */
    public boolean getShowDspName()
    {
        Ui item = null;
        for (Iterator iter = uisLst.iterator(); iter.hasNext();)
        {
            item = (Ui) iter.next();
            if ((null != item)
                    && "SHOW_DSP_NAME".equalsIgnoreCase(item.getUinameText())
                    && TRUE_STR.equalsIgnoreCase(item.getUivalueText()))
            {
                return true;
            }
        }
        return false;
    }
    
    public boolean isLoadFromAdaptor()
    {
        return null != usage;
    }

    /**
     * Loads the return-code pairs of every return-code locale whose country matches the current UI
     * locale, ignoring case. A matching locale with no pairs is traced and skipped, a pair missing
     * its key or value is traced and not stored, and a later pair with the same key overwrites an
     * earlier one.
     */
    public void initRetCode()
    {
        if ((null == usage) || (null == usage.getReturncodes()))
        {
            return;
        }
        List localeList = usage.getReturncodes().getReturncodelocaleList();
        if ((null == localeList) || (0 == localeList.size()))
        {
            return;
        }
        String country = ResourceMng.getInstance().getLocale().toString();
        Returncodelocale retCodeLocale = null;
        Returncodepair retCodePair = null;
        List pairList = null;
        for (Iterator iter = localeList.iterator(); iter.hasNext();)
        {
            retCodeLocale = (Returncodelocale) iter.next();
            if (country.trim().equalsIgnoreCase(retCodeLocale.getCountry()))
            {
                pairList = retCodeLocale.getReturncodepairList();
                if ((null == pairList) || (0 == pairList.size()))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                            "initRetCode", "usage.xml error.getReturncodepairList is null");
                    continue;
                }
                for (Iterator iterRetCode = pairList.iterator(); iterRetCode.hasNext();)
                {
                    retCodePair = (Returncodepair) iterRetCode.next();
                    if ((null == retCodePair.getReturncodekeyText()) || (null == retCodePair.getReturncodevalueText()))
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                        		"initRetCode", "usage.xml error.retCodePair is null");
                    }
                    else
                    {
                        retCodeMap.put(retCodePair.getReturncodekeyText(), retCodePair.getReturncodevalueText());
                    }
                }
            }
        }
    }

    /**
     * 判断脚本中是否存在<boardinfocolumns>的标签
     * @param configUsage
     * @return boolean
     */
    public boolean isBoardInfoConfigValid(Usage configUsage)
    {
        // Checks only the first column locale and its first column pair.
        if (null != configUsage &&
                null != configUsage.getBoardInfoColumns() &&
                null != configUsage.getBoardInfoColumns().getColumnlocale() &&
                null != configUsage.getBoardInfoColumns().getColumnlocale(0).getColumnpair(0))
        {
            return true;
        }
        return false;
    }
    /**
     * 获取boardinfocolumns中的内容
     * @return String[][]
     */
    public String[][] getUsageBoardInfoColumns()
    {
        boolean isShowModuleNo = false;
        // This two-row array is replaced by a three-row one below when the module column is shown,
        // so the frame and slot rows are filled only after that choice.
        String[][] usageBoardInfoColumns = new String[2][2];
        Object[] columnIDs = getColumnIDs();
        int ItemCount = columnIDs.length;
        for (int i = 0; i < ItemCount; i++)
        {
            if (columnIDs[i].equals("ModuleNo"))
            {
                isShowModuleNo = true;
            }
        }
        if (isShowModuleNo)
        {
            usageBoardInfoColumns = new String[3][2];
            usageBoardInfoColumns[2][0] = "MN";
            usageBoardInfoColumns[2][1] = resBundle.getString("067_ModuleNumColumnName");
        }
        usageBoardInfoColumns[0][0] = "FN";
		usageBoardInfoColumns[0][1] = resBundle.getString("068_FrameNumColumnName");
		usageBoardInfoColumns[1][0] = "SN";
		usageBoardInfoColumns[1][1] = resBundle.getString("069_SlotNumColumnName");
        return usageBoardInfoColumns;
    }

    /**
     * 获取默认的usage中三列的内容
     * @return String[][] 
     */
    public String[][] getDefaultBoardInfoColumns()
    {
        String[][] defaultBoardInfoColumns = new String[3][2];
		defaultBoardInfoColumns[0][0] = "FN";
		defaultBoardInfoColumns[0][1] = resBundle
				.getString("068_FrameNumColumnName");
		defaultBoardInfoColumns[1][0] = "SN";
		defaultBoardInfoColumns[1][1] = resBundle
				.getString("069_SlotNumColumnName");
		defaultBoardInfoColumns[2][0] = "MN";
		defaultBoardInfoColumns[2][1] = resBundle
				.getString("067_ModuleNumColumnName");
        return defaultBoardInfoColumns;
    }

    /**
     * 获取默认的usage中修复项的两列的内容
     * @return String[][] 
     */
    public String[][] getFixupBoardInfoColumns()
    {
        String[][] defaultBoardInfoColumns = new String[2][2];
        defaultBoardInfoColumns[0][0] = "FN";
		defaultBoardInfoColumns[0][1] = resBundle
				.getString("068_FrameNumColumnName");
		defaultBoardInfoColumns[1][0] = "SN";
		defaultBoardInfoColumns[1][1] = resBundle
				.getString("069_SlotNumColumnName");
        return defaultBoardInfoColumns;
    }

    /**
     * 获取返回码及对应的描述信息
     * @param retKey String 返回码
     * @return String 返回码描述信息
     */
    public String getRetCodeInfo(String retKey)
    {
        if (null == retKey)
        {
            return retcodeBundle.getString(String.valueOf(-3));
        }
        int iReturnCode = 0;
        try
        {
            iReturnCode = Integer.parseInt(retKey);
        }
        catch (NumberFormatException ex)
        {
        	DebugTracerWrap.trace(DebugTracer.SOFTWARE_ERROR, ex);
            return retKey;
        }
        if (0 > iReturnCode)
        {
            return retcodeBundle.getString(retKey);
        }
        if ((null == retCodeMap) || (0 == retCodeMap.size()))
        {
            return retcodeBundle.getString(String.valueOf(-3));
        }
        // The lookup uses retKey as given, so "007" and "7" parse to the same number but are
        // different map keys.
        Object retCodeValue = retCodeMap.get(retKey);
        if (null != retCodeValue)
        {
            return retCodeValue.toString();
        }
        retCodeValue = retCodeMap.get("");
        if (null == retCodeValue)
        {
            retCodeValue = retcodeBundle.getString(String.valueOf(-3));
        }
        return retCodeValue.toString();
    }

    /**
     * One configured column: its ID and whether it is shown; instances are compared by
     * isCountMaxValue through List.contains.
     */
    protected class ColumnIDShow
    {
        private String columnID = null;

        private boolean show = false;

        ColumnIDShow(String columnID, boolean show)
        {
            this.columnID = columnID;
            this.show = show;
        }

        public String getColumnID()
        {
            return columnID;
        }

        public boolean isShow()
        {
            return show;
        }

        /**
         * Combines the ID hash with Boolean's fixed hash codes, 1231 for true and 1237 for false;
         * a null columnID would throw here.
         */
        public int hashCode(){
            int code = 17;
            code += 37 * columnID.hashCode();
            code += 37 * (show?Boolean.TRUE:Boolean.FALSE).hashCode();
            return code;
        }

        /**
         * Two entries count as equal when their hash codes match; the fields themselves are not
         * compared.
         */
        public boolean equals(Object obj){
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof ColumnIDShow))
            {
                return false;
            }
            ColumnIDShow columnIDShow = (ColumnIDShow)obj;
            if (columnIDShow.hashCode() != hashCode())
            {
                return false;
            }
            return true;
        }
    }

    /**
     * Inclusive integer range; initSlotNoRange and initFrameNoRange build instances with min not
     * greater than max.
     */
    protected class Range
    {
        private int min = 0;

        private int max = 0;

        Range(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        public int getMin()
        {
            return min;
        }

        public int getMax()
        {
            return max;
        }

        /**
         * Both ends are included, so Range(1, 3) contains 1, 2 and 3.
         */
        public boolean inRange(int value)
        {
            if ((value >= min) && (value <= max))
            {
                return true;
            }
            return false;
        }

        /**
         * The result depends only on min plus max, so Range(1, 4) and Range(2, 3) get the same
         * code.
         */
        public int hashCode(){
            int code = 17;
            code += 37 * min;
            code += 37 * max;
            return code;
        }

        /**
         * As in ColumnIDShow, equality is decided by comparing hash codes.
         */
        public boolean equals(Object obj){
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof Range))
            {
                return false;
            }
            Range range = (Range)obj;
            if (range.hashCode() != hashCode())
            {
                return false;
            }
            return true;
        }
    }

    /**
     * Slot number and board type text of one fixup slot, as read from the XML by initFixup.
     */
    protected class SlotInfo
    {
        private String slotNo = null;

        private String boardType = null;

        public SlotInfo(String slotNo, String boardType)
        {
            this.slotNo = slotNo;
            this.boardType = boardType;
        }

        public void setSlotNo(String slotNo)
        {
            this.slotNo = slotNo;
        }

        public void setBoardType(String boardType)
        {
            this.boardType = boardType;
        }

        public String getSlotNo()
        {
            return slotNo;
        }

        public String getBoardType()
        {
            return boardType;
        }
    }
}
