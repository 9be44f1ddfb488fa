/*
 * Loads integer ranges keyed by name from one section of a text file and answers lookups on them.
 * init reads from the header line strType down to the next "[end]", turning lines of the form
 * "key[=value]:min:max" into RangeMapNode entries. A key that appears on several lines collects
 * several ranges. bInRange, getValue and getRange only read the map filled by the most recent
 * init.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class RangeMap
{
    /**
     * Maps each key string to its RangeMapNode.
     */
    private HashMap mapContainer = new HashMap();
    /**
     * Prefix that is added in front of the relative path given to init.
     */
    private String strLmtVersionPath = "";

    public RangeMap(LmtNEInfo lmtNEInfo) {
        strLmtVersionPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
    }

    /**
     * strType is the section header line to read, up to the following [end] line.
     * strFilePath is relative to the LMT version path.
     */
    public void init(String strType, String strFilePath) {
        // Old entries are dropped even if the file cannot be opened. If parsing fails partway, the
        // entries read before the error stay in the map.
        mapContainer.clear();
        boolean bInMsgs = false;
        BufferedReader bf = null;

        try {
            strFilePath = strLmtVersionPath + strFilePath;
            bf = new BufferedReader(new FileReader(strFilePath));

            String strLine;            
            while ((strLine = bf.readLine()) != null) {
                // The header match ignores surrounding spaces, but "[end]" must match the whole
                // line exactly.
                if (strLine.trim().equals(strType)) {
                    bInMsgs = true;
                } else if (strLine.equals("[end]") && bInMsgs == true) {
                    bInMsgs = false;
                    // Reading stops at the first "[end]" after the header, so later sections in
                    // the file are never read.
                    break;
                } else if (bInMsgs) {
                    // Example: "A=3:0:10" gives key "A", value 3 and range 0..10, while "B:5:1"
                    // gives key "B", value -1 and range 1..5. Lines that do not split into exactly
                    // three parts are skipped.
                    String[] strsElement = strLine.trim().split(":");

                    if (3 == strsElement.length) {
                        String strKey = strsElement[0].trim();
                        String strValue = "-1";

                        if (-1 != strsElement[0].indexOf('=')) {
                            strKey = strsElement[0].split("=")[0].trim();
                            strValue = strsElement[0].split("=")[1].trim();
                        }

                        // A repeated key keeps the value from its first line and only adds the new
                        // range.
                        if (mapContainer.containsKey(strKey)) {
                            RangeMapNode rangeMapNode = (RangeMapNode) mapContainer.get(strKey);
                            ArrayList arrayList = rangeMapNode.arrayList;
                            Pair pair = new Pair();
                            // Bounds that are not integers throw NumberFormatException, which ends
                            // the whole parse through the catch below.
                            pair.setRange(Integer.parseInt(strsElement[1].trim()),
                                    Integer.parseInt(strsElement[2].trim()));
                            arrayList.add(pair);
                        } else {
                            RangeMapNode rangeMapNode = new RangeMapNode();
                            ArrayList arrayList = rangeMapNode.arrayList;
                            rangeMapNode.iValue = Integer.parseInt(strValue);
                            Pair pair = new Pair();
                            pair.setRange(Integer.parseInt(strsElement[1].trim()), Integer.parseInt(strsElement[2].trim()));
                            arrayList.add(pair);
                            mapContainer.put(strKey, rangeMapNode);
                        }
                    }
                }
            }

            // The reader is closed again in finally, which has no further effect on an already
            // closed BufferedReader.
            bf.close();
        } catch (Exception e) {
            // Only a fixed message is traced; the exception text is not included.
            DebugTracer.trace(DebugTracer.EXCEPTION, "RangeMapClass", "void init()", "init error");
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RangeMapClass", "void init()", "close error");
                }
            }
        }
    }

    /**
     * Bounds are inclusive, the key's ranges are tried in file order, and an unknown key gives
     * false.
     */
    public boolean bInRange(String strKey, int iValue) {
        if (mapContainer.containsKey(strKey)) {
            RangeMapNode rangeMapNode = (RangeMapNode) mapContainer.get(strKey);
            ArrayList arrayList = rangeMapNode.arrayList;

            for (int i = 0; i < arrayList.size(); i++) {
                Pair pair = (Pair) arrayList.get(i);

                if (iValue >= pair.getMinValue() && iValue <= pair.getMaxValue()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns -1 both for an unknown key and for a key whose first line had no "=value".
     */
    public int getValue(String strKey) {
        if (mapContainer.containsKey(strKey)) {
            RangeMapNode rangeMapNode = (RangeMapNode) mapContainer.get(strKey);

            return rangeMapNode.iValue;
        }

        return -1;
    }

    /**
     * Example: ranges 0..10 and 20..30 give "{(0,10),(20,30)}", and an unknown key gives "{}".
     */
    public String getRange(String strKey) {
        if (mapContainer.containsKey(strKey)) {
            RangeMapNode rangeMapNode = (RangeMapNode) mapContainer.get(strKey);
            ArrayList arrayList = rangeMapNode.arrayList;
            String strRet = "{";

            for (int i = 0; i < arrayList.size(); i++) {
                Pair pair = (Pair) arrayList.get(i);
                strRet += "(" + pair.getMinValue() + "," + pair.getMaxValue() + ")";

                if (i < (arrayList.size() - 1)) {
                    strRet += ",";
                }
            }

            strRet += "}";

            return strRet;
        }

        return "{}";
    }
}
