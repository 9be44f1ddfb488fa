/*
 * Keeps filters in a text file, grouped under bracketed header lines, and lets callers query and
 * edit the filters of the current object. The constructor builds the current header, then calls
 * readFile, which loads every section of CommonDict.FILTER_PATH into filterTable. That table maps
 * each raw header line to a Vector of FilterStruct. Lookups, inserts and deletes touch only the
 * section keyed by curObjName, and nothing reaches the disk until writeNewFile writes all sections
 * back in the name=content%%keyValue layout that StringToFilterStruct parses.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Filter {
    // 过滤器文件的结构:
    // [网元类型]
    // 过滤器名称1=4BBBB%%I31,2,3

    /**
	 * 初始Filter表的容量
	 */
    private static final int FILTER_TABLE_DEFAULT_INITIAL_CAPACITY = 5;

    /**
	 * 初始向量的容量
	 */
    private static final int VECTOR_DEFAULT_INITIAL_CAPACITY = 5;

    /**
	 * 表格接口
	 */
    private ToolBarInterface tableInterface = null;

    /**
	 * 保存当前对象名称
	 */
    private String curObjName = null;

    /**
	 * 过滤器表
	 */
    private Hashtable filterTable = null;

    /**
	 * 文件中网元类型的标记行
	 */
    private String strInsertStr = "";

    /**
	 * 当前过滤器的名称
	 */
    private String filterName = "";

    /**
	 * 构造方法
	 * 
	 * @param table
	 */
    public Filter(ToolBarInterface table) {
        tableInterface = table;
        // The brackets make the name match a header line as read from the file, which is also the
        // table key. The match is exact, so a header with extra spaces is not taken as the current
        // one.
        curObjName = '['
                + tableInterface.getCurrentObj().getodContainer().getComObj()
                        .getSComObj().strDisplayName + ']';

        // readFile needs curObjName already set, since it uses it to find the current section and
        // to choose strInsertStr.
        readFile();
    }

    /**
	 * 从文件中读一个过滤表的内容
	 */
    final void readFile() {
        BufferedReader bufferedReader = null;
        if (null != filterTable) {
            filterTable.clear();
        }
        // A fresh table is made on each call, so a reread drops in-memory edits that writeNewFile
        // has not saved. strInsertStr is not reset, so it keeps its old value when no header
        // follows the current one.
        filterTable = new Hashtable(FILTER_TABLE_DEFAULT_INITIAL_CAPACITY);
        try {
            String strContent = "";
            boolean blStart = false;
            Vector vector = null;
            // If the file does not exist the loop is skipped and the table stays empty, so
            // getSubObjects then returns null.
            File file = (new File(CommonDict.FILTER_PATH)).getAbsoluteFile();
            if (file.exists()) {
                bufferedReader = new BufferedReader(new FileReader(file));
                // Lines are handled in file order. A header repeated later gets a new empty Vector
                // that replaces the list gathered under its earlier occurrence.
                while (null != (strContent = bufferedReader.readLine())) {
                    // Blank and whitespace-only lines are skipped here, because substring(0, 1)
                    // would throw on them.
                    if (strContent.trim().length() == 0) {
                        continue;
                    }
                    // From the current header on, blStart stays true, so each later header is
                    // recorded in strInsertStr.
                    if (strContent.equals(curObjName)) {
                        blStart = true;
                    }

                    // / is a object
                    if ("[".equals(strContent.trim().substring(0, 1))) {
                        // Vector
                        vector = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);
                        // put subject to hashtable
                        filterTable.put(strContent, vector);
                    }

                    // / except object
                    if (!strContent.equals(curObjName)) {
                        // there are many objects
                        if ("[".equals(strContent.trim().substring(0, 1))) {
                            // Each header after the current one overwrites strInsertStr, so after
                            // the loop it holds the last such header. For example, sections [A],
                            // [B], [C] with current [A] leave [C].
                            if (blStart) {
                                strInsertStr = strContent;
                            }
                        }
                        // there are many filters
                        else {
                            // add to vector
                            try {
                                // A filter line goes into the Vector of the latest header. A line
                                // before any header (null vector), or one that
                                // StringToFilterStruct cannot parse, throws a RuntimeException and
                                // only that line is skipped.
                                vector.add(StringToFilterStruct(strContent));
                            } catch (RuntimeException lineEx) {
                                DebugTracer.trace(DebugTracer.EXCEPTION, "Filter", "readFile",
                                        "skipped unreadable filter line");
                            }
                        }
                    }
                }
            }

            setFilterTable(filterTable);

        } catch (Exception ex) {
            // An I/O error ends the read here, and the exception is traced only by this
            // fixed text.
            DebugTracer.trace(DebugTracer.EXCEPTION, "Filter", "readFile",
                    "the filter readFile() is not correct");
        } finally {
            try {
                if (null == bufferedReader) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Filter", "readFile",
                            "bufferedReader is null,fail to close ");
                } else {
                    bufferedReader.close();
                }
            } catch (IOException e1) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "Filter", "readFile", e1.toString());
            }
        }
    }

    /**
	 * 写一个新的过滤表到文件中
	 * 
	 * @param strFilePath
	 *            String
	 */
    final void writeNewFile(String strFilePath) {
        BufferedWriter bufferedWriter = null;
        File file = null;
        File newFile = null;
        try {
            // The new text is written to a temporary file first, and the old file is replaced
            // only after that write succeeds.
            file = (new File(strFilePath)).getAbsoluteFile();
            newFile = (new File(strFilePath + ".tmp")).getAbsoluteFile();
            // Save filters
            StringBuffer strText = new StringBuffer();
            Vector tempVct = null;
            // Sections come out in Hashtable enumeration order, not file order. Each is a header
            // line followed by one line per filter.
            Enumeration emum = getFilterTable().keys();
            String strKey = null;
            while (emum.hasMoreElements()) {
                strKey = (String) emum.nextElement();
                strText.append(strKey);
                strText.append('\n');
                tempVct = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);
                tempVct = (Vector) getFilterTable().get(strKey);
                FilterStruct filterStruct = null;
                int iTempVctSize = tempVct.size();
                for (int i = 0; i < iTempVctSize; i++) {
                    filterStruct = (FilterStruct) tempVct.get(i);

                    strText.append(filterStruct.getName());
                    strText.append('=');

                    // A name containing '=', or a content or key value containing '%%', is not
                    // read back by readFile as written.
                    strText.append(filterStruct.getContent());
                    strText.append("%%");
                    strText.append(filterStruct.getKeyValue());
                    strText.append('\n');
                }// end for
            }// end while
            // If a .tmp file is left over, createNewFile returns false and FileWriter then
            // truncates that file.
            newFile.createNewFile();
            bufferedWriter = new BufferedWriter(new FileWriter(newFile));
            bufferedWriter.write(strText.toString());
            bufferedWriter.flush();
            // Closed here so the rename below sees the complete text. The close in finally covers
            // writes that fail before this line and has no effect otherwise.
            bufferedWriter.close();
            // Delete file
            file.delete();
            if (!newFile.renameTo(file)) {
                throw new IOException("rename failed");
            }
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Filter", "writeNewFile",
                    "the filter readFile() is not correct");
        } finally {
            try {
                if (null == bufferedWriter) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Filter", "writeNewFile",
                            "bufferedWriter is null,fail to close ");
                } else {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "Filter", "writeNewFile", e.toString());
            }
        }
    }

    /**
	 * 获得当前过滤器所有过滤条件的信息
	 * 
	 * @return Vector：返回过滤条件信息的向量
	 */
    final Vector getTableContent() {
        // Builds one row per filter of the current section, holding name, content and key value in
        // that order. The result is empty when the section is absent.
        Vector vector = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);
        vector.clear();
        if (null != getSubObjects()) {
            int iGetSubObjSize = getSubObjects().size();
            FilterStruct filterStruct = null;
            Vector rowData = null;
            // add all the subobjects to vector
            for (int i = 0; i < iGetSubObjSize; i++) {
                rowData = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);
                filterStruct = (FilterStruct) getSubObjects().get(i);
                rowData.add(filterStruct.getName());
                rowData.add(filterStruct.getContent());
                rowData.add(filterStruct.getKeyValue());
                vector.add(rowData);
            }
        }

        return vector;
    }

    /**
	 * 得到当前对象名
	 * 
	 * @return string：当前对象名称
	 */
    final String getCurObjName() {
        return curObjName;
    }

    /**
	 * 设置当前对象名
	 * 
	 * @param curObjName
	 *            String
	 */
    public void setCurObjName(String curObjName) {
        // Changes only which section later lookups and edits use. The table is not reread,
        // strInsertStr is not recomputed, and the value needs its brackets to match a key.
        this.curObjName = curObjName;
    }

    /**
	 * 得到当前过滤器的filternName
	 * 
	 * @return String
	 */
    final String getCurFilterName() {
        return filterName;
    }

    /**
	 * 设置当前过滤器的filternName
	 * 
	 * @param filterName
	 *            String
	 */
    final void setCurFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
	 * 返回所有对象的名称
	 * 
	 * @return Vector
	 */
    private Vector getAllObject() {
        Vector allObject = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);
        Enumeration enumKeys = getFilterTable().keys();
        while (enumKeys.hasMoreElements()) {
            allObject.add((String) enumKeys.nextElement());
        }

        return allObject;
    }

    /**
	 * 得到过滤器表
	 * 
	 * @return Hashtable
	 */
    private Hashtable getFilterTable() {
        return filterTable;
    }

    /**
	 * 表格设置
	 * 
	 * @param filterTable
	 *            Hashtable
	 */
    private void setFilterTable(Hashtable filterTable) {
        this.filterTable = filterTable;
    }

    /**
	 * 返回strInsertStr
	 * 
	 * @return String
	 */
    public String getInsertStr() {
        return strInsertStr;
    }

    /**
	 * 设置strInsertStr
	 * 
	 * @param strInsertStr
	 *            String
	 */
    public void setInsertStr(String strInsertStr) {
        this.strInsertStr = strInsertStr;
    }

    /**
	 * 得到对象
	 * 
	 * @return Vector
	 */
    final Vector getSubObjects() {
        // Returns the Vector stored in the table itself, so adds and removes through it change
        // filterTable directly. Returns null when the current object has no section.
        return (Vector) getFilterTable().get(curObjName);
    }

    /**
	 * get the show name of the filter
	 * 
	 * @return vector
	 */
    final Vector getSubObjectsName() {
        Vector filterNameVct = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);
        FilterStruct filterStruct = null;
        if (null != getSubObjects()) {

            int iGetSubObjectsSize = getSubObjects().size();

            for (int i = 0; i < iGetSubObjectsSize; i++) {
                filterStruct = (FilterStruct) getSubObjects().get(i);
                filterNameVct.add(filterStruct.getName());
            }
        }
        return filterNameVct;
    }

    /**
	 * 判断得到过滤器中filternode是否已存在
	 * 
	 * @param filterName
	 *            String
	 * @return boolean
	 */
    final boolean filterIsExsit(String filterName) {
        FilterStruct filterStruct = null;
        if (null != getSubObjects()) {

            int iGetSubObjectsSize = getSubObjects().size();

            for (int i = 0; i < iGetSubObjectsSize; i++) {

                filterStruct = (FilterStruct) getSubObjects().get(i);

                // Both names are trimmed before comparing, so " f1" and "f1" count as the same
                // filter.
                if (filterStruct.getName().trim().equals(filterName.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
	 * 判断一条命令是否存在
	 * 
	 * @param strCmd
	 *            String
	 * @return boolean
	 */
    final boolean cmdIsExist(String strCmd) {
        FilterStruct filterStruct = null;
        if (null != getSubObjects()) {

            int iGetSubObjectsSize = getSubObjects().size();

            for (int i = 0; i < iGetSubObjectsSize; i++) {
                filterStruct = (FilterStruct) getSubObjects().get(i);

                // Compares trimmed content only, so a filter with another name but the same
                // command still gives true.
                if (filterStruct.getContent().trim().equals(strCmd.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
	 * 判断当前对象是否在filter中已经存在,如果对象已经存在 返回true，否则 返回false
	 * 
	 * @param objectName
	 *            String
	 * @return boolean
	 */
    private boolean objectIsExsit(String objectName) {
        return getAllObject().contains(objectName);
    }

    /**
	 * filter中对对象插入操作
	 * 
	 * @param filterContent
	 *            String
	 */
    final void insertObject(String filterContent) {
        Vector tempVct = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);
        // Parsing runs before the table is touched, so an unparsable line throws to the caller and
        // leaves the section unchanged. No duplicate check is made here.
        tempVct.add(StringToFilterStruct(filterContent));

        if (false == objectIsExsit(curObjName)) {
            // The first filter for this object creates its section, which the next save writes as
            // a new header.
            getFilterTable().put(curObjName, tempVct);
        } else {
            getSubObjects().add(StringToFilterStruct(filterContent));
        }
    }

    /**
	 * filter中对对象删除操作
	 * 
	 * @param filterName
	 *            String
	 */
    final void deleteObject(String filterName) {
        FilterStruct filterStruct = null;

        for (int i = 0; null != getSubObjects() && i < getSubObjects().size(); i++) {
            filterStruct = (FilterStruct) getSubObjects().get(i);

            // Unlike filterIsExsit, this match is exact and untrimmed, and it removes every filter
            // with that name.
            if (filterName.equals(filterStruct.getName())) {
                getSubObjects().remove(i);
                // Steps back because remove shifts the next element into index i. Without this,
                // the second of two adjacent matches would be skipped.
                i--;
            }
        }
        // When the last filter is gone the whole section is dropped, so the next save writes no
        // header for this object.
        if (hasOneFilter()) {
            // there aren't subobjects in the filter,so remove
            getFilterTable().remove(curObjName);
        }
    }

    /**
	 * 判断当前对象下是否已不含filter
	 * 
	 * @return boolean
	 */
    private boolean hasOneFilter() {
        if (0 == getSubObjects().size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
	 * 字符串转化为一个过滤器结构
	 * 
	 * @param input
	 *            String
	 * @return FilterStruct
	 */
    private static FilterStruct StringToFilterStruct(String input) {
        String strFileterName, strFileterContent;
        String strFileterKeyValue;
        String strContendAndKeyValue;
        // Splits at the first '=' and then at the first '%%'. For example, "f1=DSP X%%1,2" gives
        // name "f1", content "DSP X" and key value "1,2".
        strFileterName = input.split("=")[0];
        // Skips the name and its '='. If the input has no '=', this index runs past the end and
        // throws.
        strContendAndKeyValue = input.substring(strFileterName.length() + 1);
        strFileterContent = strContendAndKeyValue.split("%%")[0];
        // Keeps only the segment after the first '%%'. With no '%%', or nothing after it, index 1
        // does not exist and an exception is thrown.
        strFileterKeyValue = strContendAndKeyValue.split("%%")[1];
        return new FilterStruct(strFileterName, strFileterContent,
                strFileterKeyValue);
    }

}
