/*
 * Loads per-object sort settings from a text file once, and turns a header click into a sort
 * command sent through the object. The settings map each bracketed section line to a SortStruct
 * that holds header texts under "HeaderN" keys and command values under "ParaN" keys. canSort
 * checks that a header text is listed for an object. doSort finds that header's number and picks
 * the ascending or descending value from it. The table is filled in the private constructor, so
 * the file is read only on the first getInstance call.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * sort info from file
 * 
 * @see com.huawei.iview.util.DebugTracer;
 */
public final class Sort {
    private static Sort instance = null;

    /**
     * Keys are section lines exactly as read, such as "[name]", so callers must build the same
     * bracketed string to find an object.
     */
    private Hashtable sortHasTable = null;

    /**
     * Creates a new Sort object.
     */
    private Sort() {
        readFile();
    }

    /**
     * Single pattern to get instance.
     * 
     * @return 单例
     */
    final synchronized static Sort getInstance() {
        // Created lazily; the method is synchronized, so concurrent first calls still build one
        // instance and read the file once.
        if (null == instance) {
            instance = new Sort();
        }

        return instance;
    }

    /**
     * 判断这个表头能否排序
     * 
     * @param strObjName
     * @param strHeader
     *            表头
     * @return true/false
     */
    final boolean canSort(String strObjName, String strHeader) {
        if (sortHasTable.containsKey(strObjName)) {
            SortStruct sortStruct = (SortStruct) sortHasTable.get(strObjName);

            // Hashtable.contains tests values, so this matches the header text, not its "HeaderN"
            // key.
            if (sortStruct.getHasHeader().contains(strHeader)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 对表头进行排序
     * 
     * @param strObjName
     * @param strHeader
     *            表头
     * @param blAsc
     *            升序还是降序
     * @param obj
     */
    final void doSort(String strObjName, String strHeader, boolean blAsc, ObjCreation obj) {
        int iIndex = 0;
        String strParakey = ""; //$NON-NLS-1$

        SortStruct sortStruct = (SortStruct) sortHasTable.get(strObjName);
        Iterator objIter = sortStruct.getHasHeader().keySet().iterator();

        while (objIter.hasNext()) {
            String strKey = (String) objIter.next();

            if (((String) sortStruct.getHasHeader().get(strKey)).equals(strHeader)) {
                // Takes the digits after "Header" in the matching key; if no header value matches,
                // iIndex stays 0.
                iIndex = Integer.parseInt(strKey.substring("Header".length(), strKey.length())); //$NON-NLS-1$

                break;
            }
        }

        // Header N uses Para(2N) for ascending and Para(2N+1) for descending, so Header3 gives
        // Para6 or Para7.
        if (blAsc) {
            strParakey = "Para" + (iIndex * 2); //$NON-NLS-1$
        } else {
            strParakey = "Para" + ((iIndex * 2) + 1); //$NON-NLS-1$
        }

        String strParaValue = (String) sortStruct.getHasParam().get(strParakey);
        String strMML = obj.getodContainer().getInitMML();
        StringBuffer tmpBuff = new StringBuffer(strMML);
        // The last character of the initial command is dropped, and index length-2 is then the new
        // last character. A command ending in ":;" gets "SM=v,CONFIRM=Y;" right after the colon,
        // while one ending in "A=1;" gets ",SM=v,CONFIRM=Y;".
        tmpBuff.deleteCharAt(strMML.length() - 1);

        if (':' != tmpBuff.charAt(strMML.length() - 2)) {
            tmpBuff.append(',');
        }

        tmpBuff.append("SM="); //$NON-NLS-1$
        tmpBuff.append(strParaValue);
        tmpBuff.append(",CONFIRM=Y;"); //$NON-NLS-1$
        obj.sendMMLDirect(tmpBuff.toString());
    }

    private void readFile() {
        if (null != sortHasTable) {
            sortHasTable.clear();
        }

        sortHasTable = new Hashtable(5);

        BufferedReader bufferedReader = null;

        try {
            String strContent = ""; //$NON-NLS-1$
            SortStruct sortStruct = null;
            File file = new File(CommonDict.SORT_PATH).getAbsoluteFile();
            bufferedReader = new BufferedReader(new FileReader(file));

            // Blank lines are skipped. A line whose trimmed text starts with "[" opens a new
            // section, and every other line is split on "=" into a key and value for the current
            // section.
            while (null != (strContent = bufferedReader.readLine())) {
                if (!"".equals(strContent.trim())) //$NON-NLS-1$
                { // skip empty lines
                    if ("[".equals(strContent.trim().substring(0, 1))) //$NON-NLS-1$
                     { // new one object to sort

                        sortStruct = new SortStruct();
                        sortHasTable.put(strContent, sortStruct);
                    } else {
                        String[] param = strContent.split("="); //$NON-NLS-1$

                        // HeaderNum and ParaNum are tested before the prefix checks, so they never
                        // land in the header or parameter tables.
                        if ("HeaderNum".equals(param[0].trim())) //$NON-NLS-1$
                         // set head number
                            {
                            sortStruct.setHeadNum(Integer.parseInt(param[1]));
                        } else if ("ParaNum".equals(param[0].trim())) // set param number//$NON-NLS-1$
                        {
                            sortStruct.setParamNum(Integer.parseInt(param[1]));
                        } else if ((5 < param[0].length())
                                && param[0].trim().substring(0, "Header".length()).equals("Header")) //$NON-NLS-1$ //$NON-NLS-2$
                        {
                            // add head to object'sort
                            sortStruct.getHasHeader().put(param[0].trim(), param[1].trim());
                        } else if ((3 < param[0].length())
                                && param[0].trim().substring(0, "Para".length()).equals("Para")) //$NON-NLS-1$ //$NON-NLS-2$
                        {
                            // add param to object'sort
                            sortStruct.getHasParam().put(param[0].trim(), param[1].trim());
                        }

                    }
                }
            }

            setSortHasTable(sortHasTable);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Sort", "readFile", //$NON-NLS-1$ //$NON-NLS-2$
                    "the sort readFile() is not correct"); //$NON-NLS-1$
        } finally {
            try {
                // The reader stays null when opening the file failed, so there is nothing to
                // close.
                if (null == bufferedReader) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Sort", "readFile", //$NON-NLS-1$ //$NON-NLS-2$
                            "bufferedReader is null,fail to close "); //$NON-NLS-1$
                } else {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "Sort", "readFile", //$NON-NLS-1$ //$NON-NLS-2$
                        "there is the IOException in  bufferedReader.close()" + e.toString()); //$NON-NLS-1$
            }
        }
    }

    /**
     * Methods getter and setter
     * 
     * @return Hashtable
     */
    public Hashtable getSortHasTable() {
        return sortHasTable;
    }

    private void setSortHasTable(Hashtable filterTable) {
        sortHasTable = filterTable;
    }
}
