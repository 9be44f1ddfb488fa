/*
 * Parses the text lines of a decoded message trace into LineStruct records that are laid out by
 * fixed column positions. genLineStructList reads a codec version from the DLL path and picks a
 * layout. Below 513 it moves the column fields to the old positions and runs the old-layout
 * parser; otherwise it runs the new-layout parser with the default columns. Both parsers clear and
 * refill lineStructList and errorInfoList, sorting each line into one of these kinds: terminating
 * error, error info, root, byte-index row, general item, or other. Once the old positions are set,
 * they stay set on this instance for any later call.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.c01;

import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.VersionChecker;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class LineStructListGenerator {

    //存放错误信息的ArrayList容器
    public ArrayList errorInfoList = new ArrayList(INIT_CAPACITY);

	//存放行记录结构对象的ArrayList容器，统统入栈到这个容器里  
    public ArrayList lineStructList = new ArrayList(INIT_CAPACITY);
    
    /**
     * Root level used by the display: 0 for the new layout, switched to 1 for the old one, which
     * matches the indentLevel each parser gives its root lines.
     */
    public int rootIndentLevel = 0;

	//常量定义
    private static final int INIT_CAPACITY             = 10;

    //各个字符串的起始位置定义
    private int hexStartPos                   = 7;
    /**
     * Hex byte column is the half-open range [hexStartPos, hexEndPos), two characters: columns 7-8
     * in the new layout and 6-7 in the old one.
     */
    private int hexEndPos                     = 9;
                                                  
    /**
     * Binary byte column spans eight characters: [12, 20) in the new layout and [9, 17) in the old
     * one.
     */
    private int binStartPos                   = 12;
    private int binEndPos                     = 20;
    
    private static final String SPACE                  = " ";
    private static final String ADD_STR               = "+";
    private static final char   ADD_CHAR               = '+';
    
    /**
     * The flag column runs from binEndPos up to this position, three characters wide; the leading
     * indent dots and the description start here.
     */
    private int IndentDotStartPos             = 23; 

	//传入行记录的数组列表，生成一个行记录结构的列表
    public void genLineStructList(ArrayList txtLineList, String strDllPath) {
        // Stays 0 unless set below, so a missing version on the test path could not select the new
        // parser.
        int versionNum = 0;
        
        // Returns before either list is cleared, so the lists keep whatever a previous call
        // produced.
        if (null == strDllPath) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                               "[Trace] -- LineStructList",
                               "public void genLineStructList(ArrayList txtLineList, String strDllPath)",
                               "the Dll path is null!");
            return;
        }
        
        //the path for OMCB unit test.
        if("ILMT_EXPLAIN_TEST_DLLPATH".equals(strDllPath))
        {
            //for simulate, here need a larger version number.
            versionNum = 513;
        }
        else     
        {
            // The existence check only warns the user; the code goes on to read the version
            // whether or not the file exists.
            File dllFile = new File(strDllPath);
            //DLL路径没有找到，显示出错模态Dialog.
            if (!dllFile.exists()) {            
                StringBuffer buffer = new StringBuffer();
                // The message is the path, a space, then the localized "doesNotExist" text.
                buffer.append(strDllPath + Symbol.Space_char + ExplainManager.getResourceStr("doesNotExist"));
                ExplainManager.getInstance().showMessageDialog(buffer.toString());
            }
        
            //for version checker.
            versionNum = VersionChecker.getCodecVerNum();
        }
        
        //if less than the new version, we use genOldPmonVerLineStructs method.
        if (513 > versionNum)
        {
            // Integer.toHexString shows the threshold 513 as 0x201, which is the number in the
            // trace message.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                               this.getClass().getName(),
                               "[Trace] -- genLineStructList(ArrayList txtLineList, String strDllPath)",                                    
                               "The version of pmon_omcb.dll is: " + Integer.toHexString(versionNum) 
                               + ", it's less than 0x201!");
            
            //设置树的特征常量为旧的模式
            hexStartPos        = 6;
            // Old layout columns: hex [6,8), binary [9,17), flag [17,20), dots from 20.
            hexEndPos          = 8;

            binStartPos        = 9;
            binEndPos          =17;
            
            IndentDotStartPos  = 20;
        
            // Old root lines are given indentLevel 1, so the root level must move with them.
            rootIndentLevel = 1;
            
            //the old-pmon version data parse.
            genOldPmonVerLineStructs(txtLineList);
            
            // Returns here so the new-layout parser does not overwrite the lists built by the old
            // one.
            return;
        }

        //only here, using the new version data parse.
        genNewPmonVerLineStructs(txtLineList);
        return;
    }

    /**
     * New-layout parser. The order of the tests matters. A line starting with "!! " ends parsing.
     * Lines containing "!!" but not "!! " go to errorInfoList, and so do lines starting with
     * "Error", "Failed" or "Warning!". Lines shorter than binEndPos become "other". Only after
     * these tests are the root, byte-index and general patterns tried.
     */
    private void genNewPmonVerLineStructs(ArrayList txtLineList)
    {
        lineStructList.clear();
        
        String temp = null;
        errorInfoList.clear();
        int structNo = 0;
        LineStruct struct = null;
        for (Iterator iter = txtLineList.iterator(); iter.hasNext();) {
            String lineStr = (String) iter.next();
            //if the line is a error-info line was not used "!!<space>" format, we think should be abandoned,
            //then we use the "else if (-1 != lineStr.indexOf("!!") && -1 == lineStr.indexOf("!! "))" code to
            //abandon them, and it's the code on the bellowing;  
            //if the line is a error-info line was used "!!<space>" format, we use the 
            //"if(lineStr.startsWith(Symbol.Flag_error))" code to load them.
            
            struct = new LineStruct();

            // The number is taken before the line is sorted, so lines sent to errorInfoList use up
            // a number too. For example, lines [A, "!!x", B] give structs numbered 0 and 2.
            struct.lineStructNo = structNo;
            structNo++;

            
            // A leading "!! " line is kept whole as the description, and the break drops every
            // line after it.
            if(lineStr.startsWith(Symbol.Flag_error))
            {
                struct.rowIndex = -1;
                struct.hexByteStr = null;
                struct.binByteStr = null;
                struct.flag = null;
                
                struct.indentLevel = -1;
                struct.description = lineStr;
                
                lineStructList.add(struct);
                //here we need break, because we need dynamic expand and collapse all!
                break;
            }
            else if ((-1 != lineStr.indexOf(Symbol.Flag_error_info))
                       && (-1 == lineStr.indexOf(Symbol.Flag_error)))
            {
                // Error-info lines are stored as raw strings and get no LineStruct.
                errorInfoList.add(lineStr);
                continue;
            }            
            else if (lineStr.startsWith(Symbol.Error_line1)
                       || lineStr.startsWith(Symbol.Error_line2)
                       || lineStr.startsWith(Symbol.Error_line3)) {

                errorInfoList.add(lineStr);
                continue;
            }                       
            else if (null == lineStr || lineStr.length() < binEndPos) {

                // "Other" lines keep the whole text as the description, with isOther set and
                // indentLevel -1.
                struct.rowIndex = -1;
                struct.hexByteStr = null;
                struct.binByteStr = null;
                struct.flag = null;
                
                struct.indentLevel = -1;
                struct.description = lineStr;
                struct.isOther = true;

                lineStructList.add(struct);
                continue;
            }

            // isRootLine needs 23 leading spaces and no '.' anywhere, so getLastDocIndex gives -1
            // here and the description is the whole trimmed line.
            if (isRootLine(lineStr)) {
                //根菜单项数据行
                lineStr = lineStr.trim();
                struct.rowIndex = -1;
                struct.hexByteStr = null;
                struct.binByteStr = null;
                struct.flag = null;
                
                struct.indentLevel = 0;
                struct.description = lineStr.substring(getLastDocIndex(lineStr)+1,
                                                       lineStr.length());

                lineStructList.add(struct);
                continue;
            }

            // This is safe because shorter lines were handled above; temp is the first 12 columns,
            // which hold the index, the '>' and the hex byte.
            temp = lineStr.substring(0, binStartPos);

            // Example: "12>    3F   00111111   ..Len" yields rowIndex 12, hex "3F", binary
            // "00111111", flag of three spaces, indentLevel 1 and description "Len".
            if (isByteIndexRow(lineStr)) {
                //整字节索引数据行
                temp = temp.substring(0, temp.indexOf(Symbol.Flag_byteIndex));
                struct.rowIndex = Integer.parseInt(temp);
                struct.hexByteStr = lineStr.substring(hexStartPos, hexEndPos);
                struct.binByteStr = lineStr.substring(binStartPos, binEndPos);
                
                // Lines shorter than binEndPos were handled earlier, so this case is a line of
                // exactly 20 characters: index, hex and binary only.
                if(lineStr.length() <= binEndPos){
                    struct.indentLevel = -1;
                    struct.description = null;
                    struct.flag = null;

                    lineStructList.add(struct);
                    continue;
                }
                else if(lineStr.length() <= IndentDotStartPos)
                {
                    // Lines of 21 to 23 characters carry only a flag, which is trimmed here.
                    struct.flag = lineStr.substring(binEndPos, lineStr.length()).trim();
                    struct.indentLevel = -1;
                    struct.description = null;

                    lineStructList.add(struct);
                    continue;
                }
                
                struct.flag = lineStr.substring(binEndPos, IndentDotStartPos);
                lineStr = lineStr.substring(IndentDotStartPos, lineStr.length());

                int lastIndex =getLastDocIndex(lineStr);
                // Two dots per level, rounded down: "..Len" gives lastIndex 1, so level 1; "...X"
                // gives lastIndex 2, which is also level 1; no dots gives -1, so level 0.
                struct.indentLevel = (lastIndex + 1) / 2;
                struct.description = lineStr.substring(lastIndex+1, lineStr.length());

                lineStructList.add(struct);
                continue;

            }

            // A general item has its first 12 columns blank, meaning no row index and no hex byte.
            if(temp.equals(getSpecialStr(Symbol.Space_one, binStartPos)))
            {
                //一般菜单项数据行
                if(hasBinStr(lineStr) && (lineStr.length() >= IndentDotStartPos))
                {
                    struct.rowIndex = -1;
                    struct.hexByteStr = null;
                    // In this layout the binary column is trimmed, unlike in byte-index rows.
                    struct.binByteStr = lineStr.substring(binStartPos, binEndPos).trim();
                    struct.flag = lineStr.substring(binEndPos, IndentDotStartPos);

                    // When the line ends exactly at column 23, indentLevel and description are not
                    // assigned on this path.
                    if (lineStr.length() > IndentDotStartPos) {

                        lineStr = lineStr.substring(IndentDotStartPos, lineStr.length());
                        
                        int lastIndex =getLastDocIndex(lineStr);
                        struct.indentLevel = (lastIndex + 1) / 2;
                        struct.description = lineStr.substring(lastIndex+1, lineStr.length());

                    }

                    lineStructList.add(struct);
                    continue;
                }
                else if(lineStr.startsWith(getSpecialStr(Symbol.Space_one, IndentDotStartPos)))
                {
                    struct.rowIndex = -1;
                    struct.hexByteStr = null;
                    // This gives an empty binary string and a three-space flag, so the row shows
                    // no bits.
                    struct.binByteStr = Symbol.EMPTY_STR;
                    struct.flag = Symbol.Space_three;

                    lineStr = lineStr.substring(IndentDotStartPos, lineStr.length());
                    int lastIndex = getLastDocIndex(lineStr);
                    struct.indentLevel = (lastIndex + 1) / 2;
                    struct.description = lineStr.substring(lastIndex+1, lineStr.length());

                    lineStructList.add(struct);
                    continue;
                }

            }

            // Any line that matches no pattern is kept as an "other" line holding its full text.
            struct.rowIndex = -1;
            struct.hexByteStr = null;
            struct.binByteStr = null;
            struct.flag = null;
            
            struct.indentLevel = -1;
            struct.description = lineStr;
            struct.isOther = true;

            lineStructList.add(struct);
            continue;
        }
        //end for
    }//end of genNewPmonVerLineStructs

    /**
     * Old-layout parser. It differs from the new one in four ways. Short lines are measured
     * against hexStartPos (6). The "!!" test looks only at the first six columns. Root lines are
     * marked by six '+' characters. The "!! " terminator is tested last, and there is no
     * Error/Failed/Warning test.
     */
    private void genOldPmonVerLineStructs(ArrayList txtLineList)
    {
        String temp = null;
        lineStructList.clear();
        errorInfoList.clear();
        int structNo = 0;
        LineStruct struct = null;
        for (Iterator iter = txtLineList.iterator(); iter.hasNext();) {
            String lineStr = (String) iter.next();
            //if the line is a error-info line was not used "!!<space>" format, we think should be abandoned,
            //then we use the "if (-1 != temp.indexOf("!!") && -1 == temp.indexOf("!! "))" code to
            //abandon them, and it's the code on the bellowing;  
            //if the line is a error-info line was used "!!<space>" format, we use the 
            //"if(lineStr.startsWith(Symbol.Flag_error))" code to load them.
            
            struct = new LineStruct();

            struct.lineStructNo = structNo;
            structNo++;
            
            // This guard makes the fixed substring(0, 6) below safe.
            if (null == lineStr || lineStr.length() < hexStartPos) {

                struct.rowIndex = -1;
                struct.hexByteStr = null;
                struct.binByteStr = null;
                struct.flag = null;
                
                struct.indentLevel = -1;
                struct.description = lineStr;
                struct.isOther = true;

                lineStructList.add(struct);
                continue;
            }

            temp = lineStr.substring(0, hexStartPos);

            //含有"!!"但不含"!! "的行放入错误信息容器
            if (-1 != temp.indexOf(Symbol.Flag_error_info)
                  && -1 == temp.indexOf(Symbol.Flag_error))
            {
                // This catches "!!" without "!! " only within the first six columns; a line
                // starting with "!! " passes on to the terminator test further down.
                errorInfoList.add(lineStr);
                continue;
            }

            // Root marker: the first six characters are all '+'. Every '+' in the line becomes a
            // space before trimming, and the leading dots are then stripped from the description.
            if (temp.equals(getSpecialStr( ADD_STR, hexStartPos))) {
                //根菜单项数据行
                lineStr = lineStr.replace(ADD_CHAR, ' ');
                lineStr = lineStr.trim();

                struct.rowIndex = -1;
                struct.hexByteStr = null;
                struct.binByteStr = null;
                struct.flag = null;
                
                struct.indentLevel = 1;
                struct.description = lineStr.substring(getLastDocIndex(lineStr)+1, lineStr.length());

                lineStructList.add(struct);
                continue;
            }

            // Example in the old columns: "5>    A0 10100000 * .Id" gives rowIndex 5, hex "A0",
            // binary "10100000", flag " * ", lastIndex 0, indentLevel (0+1)/2 = 0 and description
            // "Id".
            if (isByteIndexRow(lineStr)) {
                //整字节索引数据行
                temp = temp.substring(0, temp.indexOf('>'));
                struct.rowIndex = Integer.parseInt(temp);
                struct.hexByteStr = lineStr.substring(hexStartPos, hexEndPos);
                struct.binByteStr = lineStr.substring(binStartPos, binEndPos);
                
                // isByteIndexRow requires at least binEndPos characters, so this case is a line of
                // exactly 17 characters.
                if(lineStr.length() <= binEndPos){
                    struct.indentLevel = -1;
                    struct.description = null;
                    struct.flag = null;

                    lineStructList.add(struct);
                    continue;
                }
                else if(lineStr.length() <= IndentDotStartPos){
                    // Unlike the new layout, the flag here is kept untrimmed.
                    struct.flag = lineStr.substring(binEndPos, lineStr.length());
                    struct.indentLevel = -1;
                    struct.description = null;

                    lineStructList.add(struct);
                    continue;
                }
                
                struct.flag = lineStr.substring(binEndPos, IndentDotStartPos);
                lineStr = lineStr.substring(IndentDotStartPos, lineStr.length());

                int lastIndex =getLastDocIndex(lineStr);
                struct.indentLevel = (lastIndex + 1) / 2;
                struct.description = lineStr.substring(lastIndex+1, lineStr.length());

                lineStructList.add(struct);
                continue;

            }

            // The first six columns are blank, so the line has no row index.
            if(temp.equals(getSpecialStr(Symbol.Space_one, hexStartPos)))
            {
                
                if((lineStr.length() > IndentDotStartPos)
                     && lineStr.startsWith(getSpecialStr(Symbol.Space_one, binStartPos)))
                {
                    // This takes columns 17 to 20, that is the flag plus the first indent column.
                    // It must end in a space followed by a dot for the line to count as a general
                    // item.
                    String str = lineStr.substring(binEndPos, IndentDotStartPos+1);
                    
                    if(str.endsWith(Symbol.SPACE_STR + Symbol.DOT_CH))
                    {
                        //一般菜单项数据行
                        struct.rowIndex = -1;
                        // The first nine columns are spaces, so this trims to an empty string, not
                        // null.
                        struct.hexByteStr = lineStr.substring(hexStartPos, hexEndPos).trim();
                        struct.binByteStr = lineStr.substring(binStartPos, binEndPos).trim();
                        struct.flag = lineStr.substring(binEndPos, IndentDotStartPos);

                        lineStr = lineStr.substring(IndentDotStartPos, lineStr.length());
                        int lastIndex = getLastDocIndex(lineStr);
                        struct.indentLevel = (lastIndex + 1) / 2;
                        struct.description = lineStr.substring(lastIndex+1, lineStr.length());

                        lineStructList.add(struct);
                        continue;
                    }
                    else
                    {
                        struct.rowIndex = -1;
                        struct.hexByteStr = null;
                        struct.binByteStr = null;
                        struct.flag = null;
                        
                        struct.indentLevel = -1;
                        struct.description = lineStr;
                        struct.isOther = true;

                        lineStructList.add(struct);
                        continue;
                    }                    
                }
                else 
                {
                    // A line of exactly 19 characters, with nine leading spaces and a " *" ending,
                    // is a bits-only row whose flag is the two columns from 17.
                    if(lineStr.startsWith(getSpecialStr(Symbol.Space_one, binStartPos)) 
                          && lineStr.endsWith(Symbol.Space_one + "*")
                          && lineStr.length() == IndentDotStartPos - 1)
                    {
                        struct.rowIndex = -1;
                        struct.hexByteStr = lineStr.substring(hexStartPos, hexEndPos).trim();
                        struct.binByteStr = lineStr.substring(binStartPos, binEndPos).trim();
                        struct.flag = lineStr.substring(binEndPos, lineStr.length());

                        struct.indentLevel = -1;
                        struct.description = null;

                        lineStructList.add(struct);
                        continue;
                    }

                    struct.rowIndex = -1;
                    struct.hexByteStr = null;
                    struct.binByteStr = null;
                    struct.flag = null;
                    
                    struct.indentLevel = -1;
                    struct.description = lineStr;
                    struct.isOther = true;

                    lineStructList.add(struct);
                    continue;

                }
            }

            // The terminating error line is reached only after the root, index and blank-prefix
            // tests fail; it is kept, and the break drops the rest of the lines.
            if (lineStr.startsWith(Symbol.Flag_error)) {

                struct.rowIndex = -1;
                struct.hexByteStr = null;
                struct.binByteStr = null;
                struct.flag = null;
                
                struct.indentLevel = -1;
                struct.description = lineStr;

                lineStructList.add(struct);
                //here we need break, because we need dynamic expand and collapse all!
                break;
            }
            
            struct.rowIndex = -1;
            struct.hexByteStr = null;
            struct.binByteStr = null;
            struct.flag = null;
            
            struct.indentLevel = -1;
            struct.description = lineStr;
            struct.isOther = true;

            lineStructList.add(struct);
            continue;
        }
        //end for
    }//end of genOldPmonVerLineStructs

    private boolean hasBinStr(String lineStr)
    {
        // The only caller reaches this after lines shorter than binEndPos were routed elsewhere,
        // so the substring stays in range.
        String temp = lineStr.substring(binStartPos, binEndPos);
        return !Symbol.EMPTY_STR.equals(temp);
    }
    
    /**
     * Repeats strType strLen times; for example, (" ", 12) gives twelve spaces, and a strLen of 0
     * or less gives "".
     */
    public String getSpecialStr(String strType, int strLen){
        StringBuffer strBuf = new StringBuffer();
        
        for (int byteIndex = 0; byteIndex < strLen ; byteIndex++ ){   
            strBuf.append(strType);  
        }
        
        return strBuf.toString();
    }

	//判断是否为根菜单项数据行
    private boolean isRootLine(String lineStr) {
        // The line must be strictly longer than the blank prefix, so at least one character of
        // text follows it.
        if (lineStr.length() <= IndentDotStartPos)
            return false;

        String temp = lineStr.substring(0, IndentDotStartPos);

        if (!temp.equals(getSpecialStr( SPACE, IndentDotStartPos)))
            return false;
        // Any '.' in the line rejects it, so root descriptions never contain dots and never carry
        // an indent.
        if (-1 != lineStr.indexOf("."))
            return false;

        return true;
    }

	//判断是否为整字节索引行
    private boolean isByteIndexRow(String lineStr) {

        // A byte-index row must reach at least the end of the binary column.
        if(null == lineStr||(lineStr.length() < binEndPos))
            return false;

        int posFlagByteIndex = lineStr.indexOf(Symbol.Flag_byteIndex);

        if (-1 == posFlagByteIndex)
            return false;

        // Lines containing ">>" are name lines, not index rows, even though they contain '>'.
        if(-1 != lineStr.indexOf(">>"))
            return false;

        // The '>' must sit before the hex column, leaving room for a decimal index in front of it.
        if (posFlagByteIndex >= hexStartPos) {
            return false;
        }
        else {
            // Only blanks may lie between '>' and the hex column.
            String strBetweenIndexAndHex = lineStr.substring(posFlagByteIndex + 1, hexStartPos);
            if (!"".equals(strBetweenIndexAndHex.trim())) {
                return false;
            }
            else {
                // Both parts must parse: the index as a decimal and the two-character hex byte in
                // base 16. Something like "  " in the hex column throws, which is traced and gives
                // false.
                try {
                    String indexStr = lineStr.substring(0, lineStr.indexOf(Symbol.Flag_byteIndex));
                    Integer.parseInt(indexStr);

                    String hexStr = lineStr.substring(hexStartPos, hexEndPos);
                    Integer.parseInt(hexStr,16);
                }
                catch (NumberFormatException ex) {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                      this.getClass().getName(),
                                      "[Trace] -- private boolean isByteIndexRow(String lineStr)",
                                      ex.toString());
                    
                    return false;
                }                        
            }
        }

        return true;
    }
    
    //返回行首连续'.'中最后一个的索引
    private int getLastDocIndex(String lineStr){
        // Returns the index of the last leading '.', or -1 when the first char is not a dot. It
        // returns the last index when no non-dot char is found (empty or all dots), so callers
        // reading from lastIndex+1 get an empty string.
        int lastIndex = lineStr.length() - 1;
        for (int i=0;i<lineStr.length();i++){
            if(Symbol.DOT_CH != lineStr.charAt(i))
            {
                // For "..Len" the loop stops at i = 2 and returns 1, so callers read the
                // description from column 2.
                lastIndex = i-1;
                break;
            }
        }
        
        return lastIndex;
    }
	
}
