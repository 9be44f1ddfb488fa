/*
 * Loads display settings for a set of monitor types from style files through CommStyleManager and
 * keeps them in maps keyed by monitor type ID: table and report heads, head key orders,
 * attribute-view menu items, line-chart attributes, a chart colour palette, save-file head
 * settings and code-tree state and legend settings. The constructor takes the monitor type IDs,
 * and each read method loops over them, so that array decides which areas are looked up. The read
 * methods are independent of each other; each fills its own map, and the getters hand out those
 * same map objects. setResourceBundle must be called before readCodeTreeInfoFromXML, which formats
 * its error message from the bundle. Every read method except readCodeTreeInfoFromXML catches its
 * own exceptions and only traces them, so a bad file leaves its map partly filled.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class GraphicXmlInfoReader
{

    /**
     * Monitor type IDs; each element is cast to String and used as an area name in the style
     * files, so a non-String element makes a read method fail inside its try block.
     */
    private Object[] strTaskTypeArray = null;

    /**
     * Monitor type ID to a map of head kinds (TableHeadName, TableHeadName_1, ReportHead,
     * WndTitleParaHead) to their parameter maps.
     */
    private HashMap attrViewHeadMap=null;

    /**
     * Monitor type ID to the ordered parameter names of its TableHeadName section, giving the
     * column order a map cannot keep.
     */
    private HashMap attrViewHeadKeyArryMap = null;

    /**
     * Monitor type ID to the ordered parameter names of its TableHeadName_1 section.
     */
    private HashMap extendKeyArrayMap = null;

    /**
     * Entries of the MenuItem section of the AttrviewMenu area, merged in flat rather than per
     * monitor type.
     */
    private HashMap attrViewMenuMap = null;

    /**
     * Holds "Common Attribute" plus one entry per monitor type that has a line chart section.
     */
    private HashMap lineChartAttrMap = null;
    /**
     * Stays null until readColorInfoFromXML succeeds, so getColorArray may return null.
     */
    private Color[] chartColorArray = null;

    /**
     * Monitor type ID to its save-file settings map; only types with an area in the save file get
     * an entry.
     */
    private HashMap saveHeadInfoMap = null;

    /**
     * Filled by readCodeTreeInfoFromXML under the keys COMMON, GRAPH, STATE and LEDGEND.
     */
    private HashMap codeTreeAttrMap = null;

    /**
     * Null until setResourceBundle is called.
     */
    private LmtResourceBundle lmtResourceBundle = null;

    /**
     * Creates empty maps so the getters never return null maps even if no read method runs.
     */
    public GraphicXmlInfoReader(Object[] strTaskTypeArray)
    {
        this.strTaskTypeArray = strTaskTypeArray;

        attrViewHeadMap = new HashMap();
        attrViewHeadKeyArryMap = new HashMap();
        extendKeyArrayMap = new HashMap();
        attrViewMenuMap = new HashMap();
        lineChartAttrMap = new HashMap();
        chartColorArray = null;
        saveHeadInfoMap = new HashMap();
        codeTreeAttrMap = new HashMap();
        lmtResourceBundle = null;
    }

    public void setResourceBundle(LmtResourceBundle lmtResourceBundle)
    {
        this.lmtResourceBundle = lmtResourceBundle;
    }

    /**
     * Returns the live map, so later reads and changes by callers are seen by both sides.
     */
    public HashMap getAttrViewHeadMap()
    {
        return this.attrViewHeadMap;
    }

    public HashMap getAttrViewHeadKeyArryMap()
    {
        return this.attrViewHeadKeyArryMap;
    }


    public HashMap getAttrViewMenuMap()
    {
        return this.attrViewMenuMap;
    }

    public HashMap getLineChartAttrMap()
    {
        return this.lineChartAttrMap;
    }

    public HashMap getSaveHeadInfoMap()
    {
        return this.saveHeadInfoMap;
    }

    public Color[] getColorArray()
    {
        return this.chartColorArray;
    }

    @SuppressWarnings("unchecked")
    public void readAttrViewInfoFromXML(String strAttrViewXmlFileName)
    {
        try
        {
            CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(strAttrViewXmlFileName);

            // The check expects one area per monitor type plus one more; a shortfall is only
            // traced and reading continues.
            if (info.getAreaDescContainerCount() < strTaskTypeArray.length + 1)
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "GraphicXmlInfoReader.readAttrViewInfoFromXML()", "AreaCount in AttrViewSetting.xml is less than MonitorType num.");
            }

            int iMonitorTypeNum = strTaskTypeArray.length;

            HashMap attrHeadMap = null;

            for (int i = 0; i < iMonitorTypeNum; i++)
            {
                String strMonitorTypeID = (String) strTaskTypeArray[i];

                // A fresh map per type so types never share head entries.
                attrHeadMap = new HashMap();

                HashMap headNameMap = info.getParasItemHash(strMonitorTypeID,
                    "TableHeadName");

                if (null != headNameMap)
                {
                    attrHeadMap.put("TableHeadName", headNameMap);
                }

                HashMap extendHead = info.getParasItemHash(strMonitorTypeID, "TableHeadName_1");
                if( null != extendHead)
                {
                    attrHeadMap.put("TableHeadName_1", extendHead);
                }

                HashMap rptHeadMap = info.getParasItemHash(strMonitorTypeID,
                    "ReportHead");
                if (null != rptHeadMap)
                {
                    attrHeadMap.put("ReportHead", rptHeadMap);
                }

                HashMap wndTitleParaMap = info.getParasItemHash(strMonitorTypeID,
                    "WndTitleParaHead");
                if (null != wndTitleParaMap)
                {
                    attrHeadMap.put("WndTitleParaHead", wndTitleParaMap);
                }

                // Stored even when no head section was found, so every monitor type gets an entry,
                // possibly empty.
                attrViewHeadMap.put(strMonitorTypeID, attrHeadMap);

                // Names are read separately because the HashMap above loses the order of the
                // columns; null means the section is missing and no entry is stored.
                String[] strAttrViewHeadArray = getXmlInfoKeyStringArry(info, strMonitorTypeID,
                    "TableHeadName");

                if (null != strAttrViewHeadArray)
                {
                    attrViewHeadKeyArryMap.put(strMonitorTypeID, strAttrViewHeadArray);
                }

                String[] extendHeadArray = getXmlInfoKeyStringArry(info, strMonitorTypeID, "TableHeadName_1");
                if( extendHeadArray != null)
                {
                    extendKeyArrayMap.put(strMonitorTypeID, extendHeadArray);
                }
            }

            // The menu is read once after the loop, outside any monitor type area.
            HashMap attrMenuMap = info.getParasItemHash(
                "AttrviewMenu",
                    "MenuItem");
            if ( null != attrMenuMap)
            {
                attrViewMenuMap.putAll(attrMenuMap);
            }
        } catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicXmlInfoReader.readAttrViewInfoFromXML()", "Read AttrViewSetting.xml failed!");

            e.printStackTrace();
        }
    }

    /**
     * Returns the parameter names of one section in file order, e.g. a section with items Name,
     * Value, Unit gives {"Name", "Value", "Unit"}; any failure, such as a missing area or section,
     * yields null instead of an exception.
     */
    private String[] getXmlInfoKeyStringArry(CommStyleInfo info, String areaName, String descName)
    {
        String strHeadArry[] = null;
        try
        {
            DescContainer desc = info.getAreaDescContainer(areaName).getDescContainer(descName);
            int iColumnCount = desc.getParasItemCount();
            strHeadArry = new String[iColumnCount];
            for (int i = 0; i < iColumnCount; i++)
            {
                strHeadArry[i] = desc.getParasItem(i).getName();
            }
        } catch (Exception ex)
        {
            // Also discards an array partly filled before the failure.
            strHeadArry = null;
        }

        return strHeadArry;
    }

    @SuppressWarnings("unchecked")
    public void readLineChartInfoFromXML(String strLineChartXmlFileName)
    {
        try
        {
            CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(
                                     strLineChartXmlFileName);

            HashMap chartCommAttrMap = info.getParasItemHash("Line Chart Common Attribute",
                                                              "Common Attribute");
            // Put even when the section is missing, in which case the key maps to null.
            lineChartAttrMap.put("Common Attribute", chartCommAttrMap);

            int iMonitorTypeNum = strTaskTypeArray.length;
            for (int i = 0; i < iMonitorTypeNum; i++)
            {
                String strMonitorTypeID = (String) strTaskTypeArray[i];

                HashMap taskCharAttrMap = info.getParasItemHash("Line Chart View Attribute",
                                                             strMonitorTypeID);
                if (null != taskCharAttrMap)
                {
                    // Stores a shallow copy, so putting or removing keys in this entry does not
                    // change the map returned by info.
                    lineChartAttrMap.put(strMonitorTypeID, taskCharAttrMap.clone());
                }
            }

        } catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicXmlInfoReader.readLineChartInfoFromXML()", "Read LineChartAttr.xml failed!");

            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public void readColorInfoFromXML(String strColorXmlFileName)
    {
        try
        {
            String strCount = null;
            int iCount = 0;

            CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(strColorXmlFileName);

            if (info != null)
            {
                // Only this lookup is guarded by the null check; with no file iCount stays 0 and
                // the default palette below is used.
                strCount = info.getParasItemValue("Graphic Module Colors", "Count", "count");
                // A missing or non-numeric count throws here, the catch only traces, and
                // chartColorArray keeps its previous value.
                iCount = Integer.valueOf(strCount).intValue();
            }

            if (iCount != 0)
            {
                chartColorArray = new Color[iCount];

                // Items are looked up as Color0, Color1 and so on, e.g. a count of 3 reads Color0
                // to Color2; each needs red, green and blue values from 0 to 255 or the Color
                // constructor throws.
                for (int i = 0; i < iCount; i++)
                {
                    String strColorItem = "Color" + String.valueOf(i);
                    HashMap colorMap = info.getParasItemHash("Graphic Module Colors",
                        strColorItem);

                    chartColorArray[i] = new Color(
                        Integer.valueOf((String) colorMap.get("red")).intValue(),
                        Integer.valueOf((String) colorMap.get("green")).intValue(),
                        Integer.valueOf((String) colorMap.get("blue")).intValue());

                }
            }
            else
            {
                // Twenty built-in colours used when the file gives a count of 0 or the file could
                // not be loaded.
                chartColorArray = new Color[]
                    {
                    Color.black,
                    Color.red,
                    Color.green,
                    Color.BLUE,
                    new Color(240, 10, 240),
                    Color.yellow,
                    new Color(18, 233, 233),
                    new Color(245, 160, 200),
                    new Color(3, 180, 130),
                    new Color(128, 0, 128),
                    new Color(0, 64, 128),
                    new Color(255, 128, 0),
                    new Color(192, 192, 192),
                    new Color(255, 0, 128),
                    new Color(255, 128, 128),
                    new Color(128, 128, 0),
                    new Color(128, 0, 255),
                    new Color(255, 128, 255),
                    new Color(128, 0, 0),
                    new Color(0, 64, 0)
                };
            }
        } catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicXmlInfoReader.readColorInfoFromXML()", "Read Color.xml failed!");
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public void readSaveFileInfoFromXML(String strSaveInfoXmlFileName)
    {
        try
        {
            CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(strSaveInfoXmlFileName);
            // A missing file is not an error here: the method returns and saveHeadInfoMap stays as
            // it was.
            if (null == info)
            {
                 DebugTracer.trace(DebugTracer.DEBUG_TRACE,"RealMonitor", "GraphicXmlInfoReader.readSaveFileInfoFromXML()", "SaveFileSetting.xml isn't existed, use default setting!");
                return;
            }

            HashMap saveFileFormatInfoMap = null;

            int iMonitorTypeNum = strTaskTypeArray.length;

            for (int i = 0; i < iMonitorTypeNum; i++)
            {
                String strMonitorTypeID = (String) strTaskTypeArray[i];
                // Types without an area in the file are skipped, so callers must expect no entry
                // for them.
                if (info.getAreaDescContainer(strMonitorTypeID) != null)
                {
                    saveFileFormatInfoMap = new HashMap();

                	HashMap saveFileTypeMap = info.getParasItemHash(strMonitorTypeID,
                    		"SaveFileType");
                    if (null != saveFileTypeMap)
                    {
                        saveFileFormatInfoMap.put("SaveFileType", saveFileTypeMap);
                    }

                    HashMap fileHeadNameMap = info.getParasItemHash(strMonitorTypeID,
                    		"FileHeadName");
                    if (null != fileHeadNameMap)
                    {
                        saveFileFormatInfoMap.put("FileHeadName", fileHeadNameMap);
                    }

                    // Kept under FileHeadNameKey to preserve the file order of the head names, as
                    // for the attribute view above.
                    String[] strFileHeadNameKeyArry = getXmlInfoKeyStringArry(info, strMonitorTypeID, "FileHeadName");
                    if (null != strFileHeadNameKeyArry)
                    {
                        saveFileFormatInfoMap.put("FileHeadNameKey", strFileHeadNameKeyArry);
                    }

                    HashMap fixedTableHeadMap = info.getParasItemHash(strMonitorTypeID,
                    		"FixedTableHead");
                    if (null != fixedTableHeadMap)
                    {
                        saveFileFormatInfoMap.put("FixedTableHead", fixedTableHeadMap);
                    }

                    HashMap variableTableHeadMap = info.getParasItemHash(strMonitorTypeID,
                    		"VariableTableHead");
                    if (null != variableTableHeadMap)
                    {
                        saveFileFormatInfoMap.put("VariableTableHead", variableTableHeadMap);
                    }

                    // Stored even if none of the sections were present, leaving an empty map for
                    // that type.
                    saveHeadInfoMap.put(strMonitorTypeID, saveFileFormatInfoMap);
                }
            }
        } catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicXmlInfoReader.readSaveFileInfoFromXML()", "Read SaveFileSetting.xml failed!");

            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public void readCodeTreeInfoFromXML(String strCodeTreeXmlFileName) throws XMLInfoException
    {
        // The message and exception are built once and the same instance is thrown from every
        // failed check below; this throws if setResourceBundle has not been called.
        String strException = new MessageFormat(lmtResourceBundle.getString("Exception_XML")).format(new Object[] {strCodeTreeXmlFileName});
        XMLInfoException exception = new XMLInfoException(strException);

        // Unlike the other read methods nothing here is caught, so a missing file or section
        // surfaces as a runtime exception rather than XMLInfoException.
        CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(strCodeTreeXmlFileName);

        HashMap chartCommAttrMap = info.getParasItemHash("COMMON",
                                                          "Common Attribute");
        codeTreeAttrMap.put("COMMON", chartCommAttrMap);

        HashMap chartGraphAttrMap = info.getParasItemHash("GRAPH",
                                                         "Graph Layout Attribute");
        codeTreeAttrMap.put("GRAPH", chartGraphAttrMap);

        CODETREE_STATE[] state = null;
        HashMap chartStateAttrMap = info.getParasItemHash("STATE",
                "State value");
        HashMap chartStateColorMap = info.getParasItemHash("STATE",
                "State Color Attribute");
        HashMap chartStateTipMap = info.getParasItemHash("STATE",
                "State Tip String Attribute");
        // One CODETREE_STATE per key of the "State value" section; the colour and tip sections
        // must then hold an entry for each of these names.
        Set stateSet = chartStateAttrMap.keySet();
        // Sized to the key count and filled once per key, so on success every slot is set.
        state = new CODETREE_STATE[stateSet.size()];
        int iCodeTreeSateIndex = 0;
        Iterator stateIter = stateSet.iterator();
        while (stateIter.hasNext())
        {
            CODETREE_STATE astate = null;
            String stateName = (String) stateIter.next();

            String strValue = (String) chartStateAttrMap.get(stateName);
            if (strValue == null)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), "readCodeTreeInfoFromXML",
                                  "error: STATE's Value is not configured!");
                throw exception;
            }
            // The value holds one or two comma-separated numbers, e.g. "3" gives one short and
            // "3,5" gives 3 and 5; any other count throws.
            String[] stateValue = strValue.split(",");
            if (stateValue.length == 1)
            {
                // shortValue keeps only the low 16 bits, e.g. "70000" becomes 4464.
                astate = new CODETREE_STATE(stateName, Integer.valueOf(stateValue[0]).shortValue());
            } else if (stateValue.length == 2)
            {
                astate = new CODETREE_STATE(stateName, Integer.valueOf(stateValue[0]).
                                            shortValue(),
                                            Integer.valueOf(stateValue[1]).shortValue());
            } else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), "readCodeTreeInfoFromXML",
                                  "error: LEDGEND's Legend Caption num is not equal to Ledgend Layout Attribute's num!");
                throw exception;
            }

            String strColor = (String) chartStateColorMap.get(astate.name);
            if (strColor == null)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), "readCodeTreeInfoFromXML",
                                  "error: STATE's Color is not configured!");
                throw exception;
            }
	  // The colour must be exactly three comma-separated integers, e.g. "255,0,0" for red; a
	  // non-numeric part throws NumberFormatException rather than the prepared exception.
	  String[] strColor1 = strColor.split(",");
		  if (strColor1.length != 3)
	        {
	          DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), "readCodeTreeInfoFromXML",
	                                  "error: STATE's Color is not splitted to 3 by ,!");
	          throw exception;
	        }
	    		astate.clrState = new Color(Integer.valueOf(strColor1[0]).intValue(), Integer.valueOf(strColor1[1]).intValue() , Integer.valueOf(strColor1[2]).intValue());


            String strTip = (String) chartStateTipMap.get(astate.name);
            if (strTip == null)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), "readCodeTreeInfoFromXML",
                                  "error: STATE's Tip is not configured!");
                throw exception;
            }
            astate.tipState = strTip;
            state[iCodeTreeSateIndex++] = astate;
        }
        // Stored only after every state has passed all checks; an earlier throw leaves STATE unset
        // while COMMON and GRAPH are already stored.
        codeTreeAttrMap.put("STATE", state);

        HashMap chartLedgendAttrMap = info.getParasItemHash("LEDGEND",
                "Ledgend Layout Attribute");
        // LEDGEND_NUM is the declared legend count, checked against the caption count and the
        // state count below.
        int nLedgend = Integer.valueOf((String)
                                       chartLedgendAttrMap.get
                                           ("LEDGEND_NUM"));
        HashMap chartLedgendCaptionMap = info.getParasItemHash("LEDGEND",
                "Legend Caption");
        // E.g. LEDGEND_NUM "2" requires exactly two captions.
        if (chartLedgendCaptionMap.size() != nLedgend)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), "readCodeTreeInfoFromXML",
                              "error: LEDGEND's Legend Caption num is not equal to Ledgend Layout Attribute's num!");
            throw exception;
        }
        // A legend cannot list more entries than there are states, e.g. 4 captions with 3 states
        // is rejected.
        if (nLedgend > state.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), "readCodeTreeInfoFromXML",
                              "error: LEDGEND's Legend Caption num is larger than state in STATE!");
            throw exception;
        }
        Iterator captionIter = chartLedgendCaptionMap.keySet().iterator();
        while (captionIter.hasNext())
        {
            Object predicateState = captionIter.next();
            // Each caption key must also be a key of the layout section.
            if (!chartLedgendAttrMap.containsKey(predicateState))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(), "readCodeTreeInfoFromXML",
                                  "error: LEDGEND's Legend Caption's state is not configued in STATE!");
                throw exception;
            }

        }
        // Because each caption key already exists in the layout map, the caption values replace
        // those layout values, giving one map that holds LEDGEND_NUM and the captions.
        chartLedgendAttrMap.putAll(chartLedgendCaptionMap);
        codeTreeAttrMap.put("LEDGEND", chartLedgendAttrMap);
    }

    /**
     * Returns the TableHeadName_1 key arrays filled by readAttrViewInfoFromXML, as the live map.
     */
    public HashMap getExtendHeadArray()
    {
        return extendKeyArrayMap;
    }
}
