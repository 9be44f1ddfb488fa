/*
 * Maintains the board list of one network element as a map from column keys (FN, SN, MN, BT, LT,
 * BBN) to parallel lists, where index i across all lists is one board row, and turns it into a
 * row-by-column array. Data arrives from event 4 broadcasts after registBroadcast subscribes
 * through an EventAccepter; when fixup frame numbers are configured, it comes straight from
 * configuration with no subscription. A broadcast goes through processBroadcast, doEventReturn for
 * row filtering, updateBoardDataMap for merging adaptor rows and assembleData, and then the
 * listener is notified. The ea field doubles as the registered flag: any failed registration
 * resets it to null, which makes refreshBroadcast register again.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.control;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter;
import com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser;
import com.huawei.ilmt.extern.service.monitor.BoardDataAdaptor;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigUsageModuleNo;
import com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BoardDataMgr implements EventProcesser
{
    
    
    private static final int SIZE_10 = 10;


    /**
     * Maps a column key to its list of values; each list is expected to be as long as the FN list,
     * since row i is read at index i from each of them and rows are removed from all lists
     * together.
     */
    private Map boardDataMap = null;

    /**
     * Row-major table built by assembleData, with one row per FN entry and at least five columns;
     * null before the first assembly and after clearBoardInfoCollection.
     */
    private Object[][] boardInfoArray = null;

    private BaseModule module = null;

    private LmtNEInfo neInfo = null;

    private BoardInfoListener boardInfoListener = null;

    private ConfigUsageModuleNo config = null;

    /**
     * Set by registBroadcast and left non-null only when registration returned success;
     * refreshBroadcast and getIsNeedRegist treat null as not registered.
     */
    private EventAccepter ea = null;

    private UsageConfigHelper usageCfg = null;
    
    private LmtResourceBundle lmtResourceBundle = null;
    /**
     * Count of configured module numbers, read once in the constructor; when zero, a broadcast
     * without frame or slot data empties the stored board data.
     */
    private int cinfigModuleNo = 0;

    /**
     * Count of configured fixup frames, read once in the constructor; any value above zero makes
     * registBroadcast and refreshBroadcast build rows from configuration instead of subscribing.
     */
    private int fixupFrameNo = 0;

    private static final String INIT_MODULE_NUMBER = "0";
    
    private static final int HASHMAPCTHREE = 30;
    
    private static final int HASHMAPCTWO = 20;

    private static final int INIT_CAPCITY = 10;

    /**
     * Column positions in boardInfoArray; the first five always exist because assembleData never
     * makes fewer than five columns, and column 5 exists only when the map holds six or more keys.
     */
    private static final int FRAME_NUM_INDEX = 0;

    private static final int SLOT_NUM_INDEX = 1;

    private static final int MODULE_NUM_INDEX = 2;

    private static final int BOARD_TYPE_INDEX = 3;

    private static final int BOARD_LOC_INDEX = 4;

    private static final int BUCKBOARD_NUM_INDEX = 5;

    private static final int INIT_VECTOR_LEN = 3;

    private static final String EMPTY_STR = "";
    
    /**
     * Value registerEvent returns on success; any other returned value is passed to showErrorDlg
     * unchanged.
     */
    private static final int REGISTER_SUCCESS = 1;
    
    private static final int REGISTER_TIMEOUT = -1;
    
    /**
     * Error code shown when registerEvent throws instead of returning a result.
     */
    private static final int REGISTER_EXCEPTION = 99;
    
    private static final int REGISTER_RETURN_NULL = 98;

    /**
     * Created lazily by updateBoardDataMap on first use and then reused.
     */
    private BoardDataAdaptor boardDataAdaptor = null;

    public BoardDataMgr(BoardInfoListener boardInfoListener, BaseModule module, LmtNEInfo lmtNEInfo,
            UsageConfigHelper usageCfg)
    {
        this.boardInfoListener = boardInfoListener;
        this.module = module;
        this.neInfo = lmtNEInfo;
        this.usageCfg = usageCfg;
        
        // Only the counts are kept here; doFixupConfigReturn and doConfigModuleNo read the actual
        // numbers from configuration again each time they run.
        this.fixupFrameNo = usageCfg.getFixupFrameNumbers().length;
        this.config = ConfigUsageModuleNo.getInstance(neInfo);
        this.cinfigModuleNo = config.getModuleNos().size();
        lmtResourceBundle =  MonitorTools
            .getResBundle(neInfo,CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
        boardDataMap = new HashMap(SIZE_10);
    }

    /**
     * Handles only event id 4, compared through its string form, so it behaves like iEventId == 4;
     * the raw result is traced before anything else. Each value in result must be a non-null List:
     * it is copied into a fresh Vector, so row removals in doEventReturn never touch the caller's
     * lists. Keys absent from result keep whatever list an earlier broadcast stored.
     */
    public void processBroadcast(int iEventId,String strBroadcastRst,Map result)
    {
        printReturnData(result);
        
        if ("4".equals(String.valueOf(iEventId)))
        {
            if (null != result)
            {
                List returnList = null;
                Object[] resultKey = result.keySet().toArray();
                int resultSize =resultKey.length;
                List[] resultList = new List[resultSize];
                
                for(int i=0; i < resultSize;i++)
                {
                    resultList[i] = new Vector(SIZE_10);
                    returnList = (List)result.get(resultKey[i]);
                    
                    int returnSize = returnList.size();
                    for (int k = 0; k <returnSize; k++)
                    {
                        resultList[i].add(returnList.get(k));
                    }
                    boardDataMap.put(resultKey[i], resultList[i]);
                }
            }

            
            // Without usable frame and slot lists the stored data is cleared, but only when
            // neither configured module numbers nor fixup frames exist; otherwise the old rows are
            // kept. doEventReturn and the notification still run in both cases.
            if (null == boardDataMap
                || null == boardDataMap.get("FN")
                || null == boardDataMap.get("SN")
                || 1 > ((List)boardDataMap.get("FN")).size()
                || 1 > ((List)boardDataMap.get("SN")).size())
            {
                if ((1 > cinfigModuleNo) && (0 == fixupFrameNo))
                {
                    clearBoardInfoCollection();
                }
            }

            doEventReturn();
            // The listener receives the live map, not a copy.
            boardInfoListener.notifyBoardInforchanged(boardDataMap);
        }
    }
    /**
     * Empties the map in place, so anyone holding the map from getBroadcastInfo sees it empty, and
     * drops the assembled array.
     */
    public void clearBoardInfoCollection()
    {
        if (null != boardDataMap)
        {
            boardDataMap.clear();
        }
        if (null != boardInfoArray)
        {
            boardInfoArray = null;
        }
    }

    /**
     * Registration is dropped only when the call succeeds; if unRegisterEvent throws, the
     * exception is traced and ea stays set, so getIsNeedRegist still reports false.
     */
    public void unRegisterEvent()
    {
        try
        {
            if (null != ea)
            {
                ea.unRegisterEvent(neInfo,Integer.parseInt("4"),this);
                ea = null;
            }
        }
        catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,ex);
        }
    }

    /**
     * Debug trace only, printing one line per board row. It returns early when the map is empty or
     * FN or SN is missing or empty. Missing MN, BT or LT lists are replaced by local lists of
     * empty strings sized to FN, and the map itself is not changed.
     */
    private void printReturnData(Map resultMap)
    {
        Map tempMap = resultMap;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[monitor]BoardDataMgr",
            "print processBroadcast() start..."," ");

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,EMPTY_STR,EMPTY_STR,
            "|---frameNumber---slotNumber---moduleNumber---boardType---boardPosition---|");

        if (null == tempMap || 1 > tempMap.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[monitor]BoardDataMgr","print processBroadcast()",
                "The result map is null. print processBroadcast() end...");
            return;
        }
        List retFNLst = (List) tempMap.get("FN");
        List retSNLst = (List) tempMap.get("SN");
        List retMNLst = (List) tempMap.get("MN");
        List retBTLst = (List) tempMap.get("BT");
        List retBPLst = (List) tempMap.get("LT");
        if (null == retFNLst || 1 > retFNLst.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[monitor]BoardDataMgr","print processBroadcast()",
                "The frameNumber list is null, processboardcast is failed. print processBroadcast() end...");

            return;
        }

        if (null == retSNLst || 1 > retSNLst.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[monitor]BoardDataMgr","print processBroadcast()",
                "The slotNumber list is null, processbroadcast is failed. print processBroadcast() end...");

            return;
        }

        // The row count comes from FN; SN and any MN, BT or LT list present must hold at least
        // this many entries, or get(j) below throws.
        int iBoardInfoLength = retFNLst.size();

        if (null == retBTLst || 1 > retBTLst.size())
        {
            retBTLst = new Vector(iBoardInfoLength);
            for (int i = 0; i < iBoardInfoLength; i++)
            {
                retBTLst.add(EMPTY_STR);
            }
            
        }

        if (null == retBPLst || 1 > retBPLst.size())
        {
            retBPLst = new Vector(iBoardInfoLength);
            for (int i = 0; i < iBoardInfoLength; i++)
            {
                retBPLst.add(EMPTY_STR);
            }
            
        }

        if (null == retMNLst || 1 > retMNLst.size())
        {
            retMNLst = new Vector(iBoardInfoLength);
            for (int i = 0; i < iBoardInfoLength; i++)
            {
                retMNLst.add(EMPTY_STR);
            }
            
        }

        StringBuffer traceInfo = new StringBuffer();

        for (int j = 0; j < iBoardInfoLength; j++)
        {
            traceInfo.append("---");
            traceInfo.append(String.valueOf(retFNLst.get(j)));
            traceInfo.append("---");
            traceInfo.append(String.valueOf(retSNLst.get(j)));
            traceInfo.append("---");
            traceInfo.append(String.valueOf(retMNLst.get(j)));
            traceInfo.append("---");
            traceInfo.append(String.valueOf(retBTLst.get(j)));
            traceInfo.append("---");
            traceInfo.append(String.valueOf(retBPLst.get(j)));
            traceInfo.append("---");

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,EMPTY_STR,traceInfo.toString(),EMPTY_STR);
            // Resets the buffer so each row gets its own trace line.
            traceInfo.setLength(0);
        }
        tempMap = null;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"BoardDataMgr","[monitor]print processBroadcast() end...",EMPTY_STR);
    }

    /**
     * With fixup frames configured, the rows come wholly from configuration and no subscription
     * happens. Otherwise event 4 is registered with the event subscription module. On an exception
     * or a result other than 1, ea is cleared and adaptor data is merged; if that yields any rows
     * the listener gets them, else showErrorDlg receives 99 for an exception or the returned code.
     * On success nothing is notified here.
     */
    public void registBroadcast()
    {
        if (0 < fixupFrameNo)
        {
            doFixupConfigReturn();
            
            boardInfoListener.notifyBoardInforchanged(boardDataMap);
            return;
        }
        
        int registerResult = 0;
        try
        {
            // The accepter is looked up by module name on every registration attempt.
            ea = (EventAccepter) module.getLocalReference("ILMT_EventSubscibeModule");
            registerResult = ea.registerEvent(neInfo,Integer.parseInt("4"),this);
        }
        catch (Exception failException)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,failException);
            ea = null;
            
            // Fallback: rows from the board data adaptor alone, merged into whatever the map
            // already holds.
            updateBoardDataMap();
            
            if(0 < boardDataMap.size())
            {
                boardInfoListener.notifyBoardInforchanged(boardDataMap);
            }
            else
            {
                boardInfoListener.showErrorDlg(REGISTER_EXCEPTION);
            }
            return;
        }
        if (REGISTER_SUCCESS != registerResult)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]BoardDataMgr","registBroadcast",
                " registerResult!=1");
            
            ea = null;
            
            updateBoardDataMap();
            
            if(0 < boardDataMap.size())
            {
                boardInfoListener.notifyBoardInforchanged(boardDataMap);
            }
            else
            {
                boardInfoListener.showErrorDlg(registerResult);
            }
            return;
        }
    }

    /**
     * New data is requested only when registered and isRefreshData is true; a refresh result other
     * than 1 makes it notify with the current map, while a result of 1 notifies nothing here. With
     * isRefreshData false, the current map is sent again. When not registered, it falls through to
     * registBroadcast.
     */
    public void refreshBroadcast(boolean isRefreshData)
    {
        if (0 < fixupFrameNo)
        {
            doFixupConfigReturn();
            
            boardInfoListener.notifyBoardInforchanged(boardDataMap);
            
            return;
        }
        
        if (null != ea)
        {
            if (isRefreshData)
            {
                int registerResult = ea.refreshData(neInfo,Integer.parseInt("4"));
                if (1 != registerResult)
                {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]BoardDataMgr","refreshBroadcast",
                        " refreshBroadcast!=1");
                    
                    boardInfoListener.notifyBoardInforchanged(boardDataMap);
                }
            }
            else
            {
                boardInfoListener.notifyBoardInforchanged(boardDataMap);
            }
        }
        else
        {
            registBroadcast();
        }
    }

    public boolean getIsNeedRegist()
    {
        if (null == ea)
        {
            return true;
        }
        return false;
    }

    /**
     * Removes unwanted rows, then merges adaptor rows and rebuilds the array. Filtering happens
     * only when the FN, SN, BT and MN lists all exist. With board type filtering disabled, a row
     * goes when its module number is not all digits or its frame or slot is hidden by
     * configuration; with it enabled, a row goes when its board type is in the filter list or its
     * frame or slot is hidden.
     */
    protected void doEventReturn()
    {
        if (null != boardDataMap && 0 < boardDataMap.size())
        {
            List retFNLst = (List) boardDataMap.get("FN");
            List retSNLst = (List) boardDataMap.get("SN");
            List retBTLst = (List) boardDataMap.get("BT");

            List retMNLst = (List) boardDataMap.get("MN");

            if (null != retFNLst && null != retSNLst)
            {
                int retFNCount = retFNLst.size();

                String[] filterBT = usageCfg.getFilterBoardTypes();

                Object[] resultKey = boardDataMap.keySet().toArray();
                int listLength =resultKey.length;
                if (null != retBTLst && null != retMNLst)
                {
                    // iterate backwards so removing a row keeps earlier indexes valid
                    for (int i = retFNCount - 1; 0 <= i; i--)
                    {
                        if (!usageCfg.enabledFilterBoardType())
                        {
                            if (!MonitorTools.checkIsDigit(String.valueOf(retMNLst.get(i)))
                                || !usageCfg.isShowFrameNo(String.valueOf(retFNLst.get(i)))
                                || !usageCfg.isShowSlotNo(String.valueOf(retFNLst.get(i)),
                                    String.valueOf(retSNLst.get(i))))
                            {
                                // Removes index i from every key's list, not only the four checked
                                // ones, so all lists stay aligned.
                                for (int s =0; s <listLength; s++)
                                {
                                    ((List)boardDataMap.get(resultKey[s])).remove(i);
                                }
                            }
                        }
                        else
                        {
                            if (isFilterBoard(filterBT,String.valueOf(retBTLst.get(i)))
                                || !usageCfg.isShowFrameNo(String.valueOf(retFNLst.get(i)))
                                || !usageCfg.isShowSlotNo(String.valueOf(retFNLst.get(i)),
                                    String.valueOf(retSNLst.get(i))))
                            {
                                for (int s =0; s <listLength; s++)
                                {
                                    ((List)boardDataMap.get(resultKey[s])).remove(i);
                                }
                            }
                        }
                    }
                }
            }
        }

        // updateBoardDataMap already calls assembleData when it merges rows, so the array may be
        // rebuilt twice; the call below also covers the case where the adaptor returned nothing.
        updateBoardDataMap();
        if (null == boardDataMap.get("FN") || null == boardDataMap.get("SN"))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]BoardDataMgr","doEventReturn",
                "boardInfo is null");
        }
        else
        {
            assembleData();
        }
    }

    /**
     * Returns the internal array; assembleData replaces the array object, so callers must call
     * again to see a rebuilt table.
     */
    public Object[][] getBoardInfoArray()
    {
        return boardInfoArray;
    }

    /**
     * Returns the live map that later broadcasts fill, filter and clear.
     */
    public Map getBroadcastInfo()
    {
        return boardDataMap;
    }

    public EventAccepter getEventAccepter()
    {
        return ea;
    }

    /**
     * Matches by trimmed, case-insensitive equality. A null filter list or a blank board type
     * never matches; for example, the filter {" XB "} matches "xb" but not "X".
     */
    private boolean isFilterBoard(String[] boardTypes,String boardType)
    {
        if (null == boardTypes)
        {
            return false;
        }
        if (1 > boardType.trim().length())
        {
            return false;
        }
        for (int i = 0; i < boardTypes.length; i++)
        {
            if (boardType.trim().equalsIgnoreCase(boardTypes[i].trim()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds boardInfoArray with one row per FN entry and as many columns as the map has keys,
     * raised to at least five. For example, a map holding only FN and SN gives five columns, with
     * columns 2 to 4 set to empty strings; a six-key map fills column 5 from BBN, and that column
     * stays null when BBN is absent. FN must be present, and every other list must be at least as
     * long as FN.
     */
    private void assembleData()
    {
        int infoSize = ((List) boardDataMap.get("FN")).size();
        int columnCount = boardDataMap.size();
        if (5 > columnCount)
        {
            columnCount = 5;
        }
        boardInfoArray = new Object[infoSize][columnCount];

        for (int i = 0; i < infoSize; i++)
        {
            if (null != boardDataMap.get("FN") && 0 <= columnCount - 1)
            {
                boardInfoArray[i][FRAME_NUM_INDEX] = ((List) boardDataMap.get("FN")).get(i);
            }
            else if (0 <= columnCount - 1)
            {
                boardInfoArray[i][FRAME_NUM_INDEX] = EMPTY_STR;
            }

            if (null != boardDataMap.get("SN") && 1 <= columnCount - 1)
            {
                boardInfoArray[i][SLOT_NUM_INDEX] = ((List) boardDataMap.get("SN")).get(i);
            }
            else if (1 <= columnCount - 1)
            {
                boardInfoArray[i][SLOT_NUM_INDEX] = EMPTY_STR;
            }

            if (null != boardDataMap.get("MN") && 2 <= columnCount - 1)
            {
                boardInfoArray[i][MODULE_NUM_INDEX] = ((List) boardDataMap.get("MN"))
                    .get(i);
            }
            else if (2 <= columnCount - 1)
            {
                boardInfoArray[i][MODULE_NUM_INDEX] = EMPTY_STR;
            }

            if (null != boardDataMap.get("BT") && 3 <= columnCount - 1)
            {
                boardInfoArray[i][BOARD_TYPE_INDEX] = ((List) boardDataMap.get("BT")).get(i);
            }
            else if (3 <= columnCount - 1)
            {
                boardInfoArray[i][BOARD_TYPE_INDEX] = EMPTY_STR;
            }
            
            if (null != boardDataMap.get("LT") && 4 <= columnCount - 1)
            {
                boardInfoArray[i][BOARD_LOC_INDEX] = ((List) boardDataMap.get("LT")).get(i);
            }
            else if (4 <= columnCount - 1)
            {
                boardInfoArray[i][BOARD_LOC_INDEX] = EMPTY_STR;
            }
            
            if (boardDataMap.containsKey("BBN")
                && 5 <= columnCount - 1)
            {
                boardInfoArray[i][BUCKBOARD_NUM_INDEX] = ((List) boardDataMap.get("BBN")).get(i);
            }
            
        }
    }

    /**
     * Replaces the whole map with just FN and SN built from configuration: each shown slot of each
     * shown fixup frame becomes one row. For example, frame "0" with slots "1" and "2", both
     * shown, gives FN [0, 0] and SN [1, 2]; the module, type and location columns then come out
     * empty.
     */
    protected void doFixupConfigReturn()
    {
        String[] fixupFrameNos = usageCfg.getFixupFrameNumbers();

        int fixupFNCount = fixupFrameNos.length;
        String fixupFN = null;
        String[] fixupSlotNos = null;

        List localFrameVct = new Vector(SIZE_10);
        List localSlotVct = new Vector(SIZE_10);

        for (int i = 0; i < fixupFNCount; i++)
        {
            fixupFN = fixupFrameNos[i];
            fixupSlotNos = usageCfg
                .getFixupSlotNumbers(fixupFN);
            
            if (usageCfg.isShowFrameNo(String.valueOf(fixupFN)))
            {
                for (int j = 0; j < fixupSlotNos.length; j++)
                {
                    if (usageCfg.isShowSlotNo(fixupFN,fixupSlotNos[j]))
                    {
                        localFrameVct.add(fixupFN);
                        localSlotVct.add(fixupSlotNos[j]);
                    }
                }
            }
        }

        // Clearing first drops earlier broadcast keys such as MN or BT, so assembleData sees only
        // these two lists.
        boardDataMap.clear();

        boardDataMap.put("FN",localFrameVct);
        boardDataMap.put("SN",localSlotVct);

        assembleData();
    }

    /**
     * Adds configured module numbers as extra rows at the front of the table. Numbers are taken in
     * configured order, and the loop stops at the first one outside [min, max] when min is at
     * least 0 and max is above 0. A non-numeric entry makes parseInt throw NumberFormatException.
     */
    protected void doConfigModuleNo()
    {
        int minValue = config.getMinValue();
        int maxValue = config.getMaxValue();

        if (0 < cinfigModuleNo)
        {
            List configModuleNoList = config.getModuleNos();

            int congfigBoardDataNo = configModuleNoList.size();

            List retMNLst = (List) boardDataMap.get("MN");
            List retFNLst = (List) boardDataMap.get("FN");
            List retSNLst = (List) boardDataMap.get("SN");

            List localMNLst = new Vector(INIT_VECTOR_LEN);
            List localNULLLst = new Vector(INIT_VECTOR_LEN);

            int moduleNo = 0;
            int moduleIndex = 0;

            for (int s = 0; s < congfigBoardDataNo; s++)
            {
                moduleNo = Integer.parseInt(String.valueOf(configModuleNoList.get(s)));
                
                if ((0 <= minValue) && (0 < maxValue)
                    && (moduleNo < minValue || moduleNo > maxValue))
                {
                    break;
                }

                localMNLst.add(configModuleNoList.get(s));
                localNULLLst.add("");

                // When an MN list exists, each accepted number is inserted at position moduleIndex
                // in every list: the module number into MN and an empty string into the rest. The
                // inserted rows thus keep their configured order ahead of the existing rows.
                if (null != retMNLst)
                {
                    Object[] resultKey = boardDataMap.keySet().toArray();
                    int listLength =resultKey.length;
                    for(int i=0;i<listLength;i++)
                    {
                        if(resultKey[i].equals("MN"))
                        {
                            ((List)boardDataMap.get(resultKey[i])).add(moduleIndex,configModuleNoList.get(s));
                            
                        }
                        else
                        {
                            ((List)boardDataMap.get(resultKey[i])).add(moduleIndex,"");
                        }
                    }
                    
                    moduleIndex++;
                }
                
            }
            
            // If MN, FN or SN was missing, the three lists are replaced by the collected numbers
            // with matching empty frame and slot entries; FN and SN then refer to the same list
            // object.
            if (null == retMNLst || null == retFNLst || null == retSNLst)
            {
                boardDataMap.put("SN",localNULLLst);
                boardDataMap.put("FN",localNULLLst);
                boardDataMap.put("MN",localMNLst);
            }
            assembleData();
        }
    }

    /**
     * Asks the adaptor, created on first use, for extra rows: it receives the current map, fills
     * resultMap and returns where to insert. Nothing changes and no reassembly happens when
     * resultMap stays empty. If the map is empty, the result is taken as is. Otherwise each
     * existing key's result list is inserted at the index, clamped to 0 through the length of the
     * first key's list: -3 becomes 0, and 10 with four rows becomes 4, which appends.
     */
    private void updateBoardDataMap()
    {
        Map resultMap = new HashMap(SIZE_10);
        
        if (null == boardDataAdaptor)
        {
            BoardDataAdaptorFactory factory = new BoardDataAdaptorFactory(neInfo);
            boardDataAdaptor = factory.getBoardDataAdaptor();
        }
        
        int iInsertIndex = 0;
        
        if (null != boardDataAdaptor)
        {
            iInsertIndex = boardDataAdaptor.getBoardData(boardDataMap,resultMap);
        }
        
        if(null != resultMap && 0 < resultMap.size())
        {
            if(0 < boardDataMap.size())
            {
                if ( 0 > iInsertIndex)
                {
                    iInsertIndex = 0;
                }
                Object[] resultKey = boardDataMap.keySet().toArray();
                if (iInsertIndex > ((List)boardDataMap.get(resultKey[0])).size())
                {
                    iInsertIndex = ((List)boardDataMap.get(resultKey[0])).size();
                }
                int listLength =resultKey.length;
                for(int i=0; i<listLength;i++)
                {
                    List lstResult = (List) resultMap.get(resultKey[i]);
                    if (null != lstResult)
                    {
                    ((List)boardDataMap.get(resultKey[i])).addAll(iInsertIndex, lstResult);
                    }
                    else
                    {
                        // A key missing from resultMap gets no new rows, so that list ends up
                        // shorter than the others.
                        DebugTracer.trace("The list in the resultMap[getBoardData] is incorrect, can't find the key:"+resultKey[i]);
                    }
                }
            }
            else
            {
                // The map is empty, so it adopts the adaptor's keys and lists directly.
                boardDataMap.putAll(resultMap);
            }
        }
        else
        {
            return;
        }
        assembleData();
    }
}
