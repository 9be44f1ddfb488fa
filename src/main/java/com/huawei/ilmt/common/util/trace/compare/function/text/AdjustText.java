/*
 * Aligns two texts line by line so that matching lines share an output row and unmatched lines
 * face a placeholder. The public adjust first normalises both inputs: tabs become spaces and
 * checkIllegalChar is applied. It then splits each text into indexed lines with character ranges,
 * and preAdjust repeatedly takes the longest common substring to find runs of whole lines that are
 * identical on both sides. subAdjustBlocks turns the gaps between those runs into left/right
 * pairs, and doAdjust aligns each gap by greedily pairing the most similar lines by longest common
 * subsequence, then interleaves gap rows with the identical runs and numbers every row. The
 * package-level adjust does the same preparation but hands the gaps to a WorkThread that reports
 * each gap and its following run to registered observers. Instance fields carry state between
 * these steps, and originLeft/originRight are switched to each gap before it is aligned.
 */
package com.huawei.ilmt.common.util.trace.compare.function.text;

import com.huawei.ilmt.common.util.trace.compare.function.text.util.LongestCommonSubsequence;
import com.huawei.ilmt.common.util.trace.compare.function.text.util.LongestCommonSubstring;
import com.huawei.ilmt.common.util.trace.compare.inf.CmpObserver;
import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.inf.text.Adjust;
import com.huawei.ilmt.common.util.trace.compare.inf.text.CompareRow;
import com.huawei.ilmt.common.util.trace.compare.inf.text.Update;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each adjust call overwrites the per-call state held in instance fields, so one instance runs one
 * alignment at a time; the two static slash lines are shared by all instances.
 */
public class AdjustText implements Adjust{
    /**
     * Shared empty array that divide returns for an empty range, so callers get a zero-length
     * block rather than null.
     */
    private static final TextLineInner[] NULL_LINE = new TextLineInner[0];
    /**
     * Four spaces that each tab becomes in replaceTAB; the string holds no '$' or '\', so
     * appendReplacement inserts it literally.
     */
    private static final String RAPLACE_TAB = "    ";
    /**
     * Platform line separator; it both splits the input into lines and stands in as the text of
     * the missing side of an unmatched row.
     */
    private static final String SPACE_LINE = System.getProperty( "line.separator" );
    /**
     * Pattern of the separator, used only by getRowCount to count line breaks.
     */
    private static final Pattern p = Pattern.compile( SPACE_LINE );
    
    /**
     * Directory under the working directory for the debug dump; if it does not exist,
     * FileOutputStream throws an IOException, which outputAlinmentTextToFile only traces.
     */
    final static String log_dir = System.getProperty("user.dir") + File.separator + "tracefile";
    private static final String LEFT_OUTPUT_FILE = log_dir + File.separator + "LeftAlignmentResult.txt";
    private static final String RIGHT_OUTPUT_FILE = log_dir + File.separator + "RightAlignmentResult.txt";
    
    /**
     * Orders rows by ascending left row index, so rows with left index -1 (right-only rows) sort
     * first.
     */
    private static final Comparator SORT_BY_LEFT = new Comparator(){
        public int compare( Object o1, Object o2 ){
            AdvancedCompareRow one = (AdvancedCompareRow)o1;
            AdvancedCompareRow two = (AdvancedCompareRow)o2;
            int left1 = one.getLeftRowIndex();
            int left2 = two.getLeftRowIndex();
            return left1 > left2 ? 1 : (left1 == left2 ? 0 : -1);
        }
    };
    
    /**
     * Same ordering on the right row index, used to place right-only rows among matched ones.
     */
    private static final Comparator SORT_BY_RIGHT = new Comparator(){
        public int compare( Object o1, Object o2 ){
            AdvancedCompareRow one = (AdvancedCompareRow)o1;
            AdvancedCompareRow two = (AdvancedCompareRow)o2;
            int right1 = one.getRightRowIndex();
            int right2 = two.getRightRowIndex();
            return right1 > right2 ? 1 : (right1 == right2 ? 0 : -1);
        }
    };
    
    /**
     * One-row scratch arrays that getSameRowCount fills with a start and end row; being static
     * they are shared by all instances, and adjustQuickly reads them straight after each call.
     */
    private static final int[][] leftRegion = new int[1][2];
    private static final int[][] rightRegion = new int[1][2];
    private static final String TAB = "\t";
    private static final Pattern p_t = Pattern.compile( TAB );
    /**
     * Minimum number of whole rows a common run needs before it becomes a Block.
     */
    private static final int LIMIT = 1;
    /**
     * Similarity scores from getMapRow lie between these two: 1.0 for two empty lines, -1.0 when
     * nothing on the right matches.
     */
    private static final double MAX_PRIORITY = 1.0;
    private static final double MIN_PRIORITY = -1.0;
    private static final char SLASH = '/';
    /**
     * Empty string used to test for blank lines.
     */
    private static final String NULL = "";
    // 存放调整计算出来的临时结果
    private LinkedList adjustedMapRow;
    /**
     * Normalised full left text; adjustQuickly cuts the part before a common substring out of it
     * using the absolute offset.
     */
    private String originLeftStr;
    private String originRightStr;
    /**
     * Lines of the whole text during preAdjust and subAdjustBlocks, then replaced by the current
     * gap's lines, because adjustTextContent, getSubBlock and getMapText index into these fields.
     */
    private TextLineInner[] originLeft;
    private TextLineInner[] originRight;
    /**
     * Per-line inclusive character ranges from buildMapRow, used to map a character offset in the
     * full text to its row.
     */
    private int[][] leftRows;
    private int[][] rightRows;
    private static final String DEFAULT_SPACE_LINE="////////////////////////////////////////////////////////////////////////////////";
    /**
     * Slash lines printed in the debug dump in place of the placeholder; static, so each adjust
     * call overwrites the value seen by every instance.
     */
    static String leftSpaceLine=DEFAULT_SPACE_LINE;
    static String rightSpaceLine=DEFAULT_SPACE_LINE;
    /**
     * Observers in registration order; the first receives left text blocks, every later one right
     * text blocks.
     */
    private Vector obs = new Vector();
    /**
     * When true, tabs become four spaces before comparing; nothing in this class sets it to false.
     */
    private boolean isReplaceTAB = true;
    
    /**
     * Builds a run of '/' as long as the longest line, e.g. lines "ab" and "abcd" give "////";
     * with no lines, or only empty lines, it falls back to the 80-slash default.
     */
    private static final String getSyntheticSpace(TextLineInner[] src){
        assert( src != null );
        
        if( src.length == 0 )
            return DEFAULT_SPACE_LINE;
        
        int length = -1;
        int size = src.length;
        for(int i = 0; i < size; i++){
            int temp = src[i].content.length();
            if( temp > length )
                length = temp;
        }
        
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < length; i++)
            sb.append( SLASH );
        
        String ret = sb.toString();
        return "".equals( ret ) ? DEFAULT_SPACE_LINE : ret;
    }
    
    /**
     * Copies lines start..end inclusive as clones renumbered from 0, so a gap can be aligned with
     * indices relative to itself; end < start (e.g. a block starting at row 0 gives end -1) yields
     * the shared empty array.
     */
    private static final TextLineInner[] divide( int start, int end, TextLineInner[] src ){
        assert( src != null && start >= 0 && end < src.length );
        
        if( end < start )
            return NULL_LINE;
        
        TextLineInner[] ret = new TextLineInner[end - start + 1];
        try{
            int i = 0;
            for(int length = ret.length; i < length; i++){
                // Cloning first matters because setIndex would otherwise also renumber the lines
                // in the source array.
                ret[i] = (TextLineInner)src[start++].clone();
                ret[i].setIndex( i );
            }
        }catch( CloneNotSupportedException e ){
        	DebugTracer.trace(e );
        }
        
        return ret;
    }
    
    /**
     * Counts separator occurrences, so a text with n breaks has n+1 lines; only main calls it.
     */
    private static final int getRowCount( String str ){
        assert( str != null );
        
        int count = 0;
        Matcher m = p.matcher(str);
        while(m.find())
            count++;
        return count;
    }
    
    /**
     * Replaces each tab with four spaces; a string without tabs is returned as is without building
     * a new one.
     */
    private static final String replaceTAB( String src ){
        assert( src != null );
        
        if( src.indexOf(TAB) == -1 )
            return src;
        
        StringBuffer sb = new StringBuffer();
        Matcher m = p_t.matcher( src );
        while(m.find())
            m.appendReplacement( sb, RAPLACE_TAB );
        m.appendTail( sb );
        return sb.toString();
    }
    
    /**
     * 寻找公共子串然后再增加关联块
     * 公共子串对应的行作为一个块(Block)加入结果，再对公共子串前后的部分递归处理
     */
    private void adjustQuickly(String a, int offsetA, String b, int offsetB, List result){
        // a is the text of originLeftStr starting at offsetA (likewise b in the right text), so
        // adding the offset turns a position in a into an absolute position that leftRows
        // understands. The recursion stops when either side is empty or the common substring is
        // only line breaks.
        assert( a != null && offsetA >= 0 && b != null && offsetB >= 0 && result != null );
        
        boolean aIsNull = "".equals( a );
        boolean bIsNull = "".equals( b );
        
        if( !aIsNull && !bIsNull ){
            String LCS = LongestCommonSubstring.findLCSubstring( a, b );
            // Trimming leading and trailing separators keeps a run that merely starts or ends on a
            // line break from pulling in an extra row.
            LCS = trimSpaceLine( LCS );
            if( "".equals( LCS ) )
                return;
            
            // Only the first occurrence of the substring is used on each side.
            int indexLeft = a.indexOf( LCS );
            int leftStartRow = getRowIndex( indexLeft + offsetA, leftRows );
            int leftEndRow = getRowIndex( indexLeft + offsetA + LCS.length() - 1, leftRows );
            
            int indexRight = b.indexOf( LCS );
            int rightStartRow = getRowIndex( indexRight + offsetB, rightRows );
            int rightEndRow = getRowIndex( indexRight + offsetB + LCS.length() - 1, rightRows );
            
            int tstart, tend;
            // getSameRowCount drops the first or last row when the substring covers only part of
            // it; the indents record that drop (0 or +1 at the start, 0 or -1 at the end).
            getSameRowCount( leftStartRow, leftEndRow, true, LCS, leftRegion );
            tstart = leftRegion[0][0];
            tend = leftRegion[0][1];
            int leftStartIndent = tstart - leftStartRow;
            int leftEndIndent = tend - leftEndRow;
            // Returns without recursing when the shrunken range is empty, e.g. when the substring
            // lies inside a single line.
            if( tstart < leftStartRow || tend > leftEndRow || tstart > tend )
                return;
            leftStartRow = tstart;
            leftEndRow = tend;
            
            getSameRowCount( rightStartRow, rightEndRow, false, LCS, rightRegion );
            tstart = rightRegion[0][0];
            tend = rightRegion[0][1];
            int rightStartIndent = tstart - rightStartRow;
            int rightEndIndent = tend - rightEndRow;
            if( tstart < rightStartRow || tend > rightEndRow || tstart > tend )
                return;
            rightStartRow = tstart;
            rightEndRow = tend;
            
            // 如果在左边和右边的重复子串得出的开始行列的缩进不一样，那么换到同一个缩进上去
            if( leftStartIndent != rightStartIndent ){
                leftStartRow += rightStartIndent;
                rightStartRow += leftStartIndent;
            }
            
            if( leftEndIndent != rightEndIndent ){
                leftEndRow += rightEndIndent;
                rightEndRow += leftEndIndent;
            }
            
            // Checks the left count only; matching the indents keeps the right count equal to it.
            if( leftEndRow - leftStartRow + 1 < LIMIT )
                return;
            
            result.add( new Block( leftStartRow, leftEndRow, rightStartRow, rightEndRow ) );
            // The text before the substring, taken from the full left text at the same offset, is
            // searched next with unchanged offsets.
            String subAForward = originLeftStr.substring( offsetA, a.indexOf(LCS) + offsetA );
            String subBForward = originRightStr.substring( offsetB, b.indexOf(LCS) + offsetB );
            this.adjustQuickly( subAForward, offsetA, subBForward, offsetB, result );
            
            // Then the text after the substring, with offsets moved past it, so blocks are found
            // in both directions and preAdjust sorts them afterwards.
            String subABack = a.substring( a.indexOf(LCS) + LCS.length(), a.length() );
            String subBBack = b.substring( b.indexOf(LCS) + LCS.length(), b.length() );
            this.adjustQuickly( subABack, a.indexOf(LCS) + offsetA + LCS.length(),
                    subBBack, b.indexOf(LCS) + offsetB + LCS.length(), result );
        }
    }
    
    /**
     * Decides whether the start and end rows lie wholly inside the substring: a row counts as
     * whole when its text occurs anywhere in lcs, so an empty row always counts. Writes start or
     * start+1 and end or end-1 into ret[0].
     */
    private void getSameRowCount( int start, int end, boolean isLeft, String lcs, int[][] ret ){
        assert( start >= 0 && start <= end && lcs != null && ret != null );
        
        if(isLeft){
            int index = lcs.indexOf( originLeft[start].content );
            ret[0][0] = index != -1 ? start : start + 1;
            index = lcs.indexOf( originLeft[end].content );
            ret[0][1] = index != -1 ? end : end - 1;
        }else{
            int index = lcs.indexOf( originRight[start].content );
            ret[0][0] = index != -1 ? start : start + 1;
            index = lcs.indexOf( originRight[end].content );
            ret[0][1] = index != -1 ? end : end - 1;
        }
    }
    
    /**
     * Splits on the exact separator and keeps empty pieces, e.g. with "\n" the text "a\nb\n" gives
     * ["a","b",""] and an empty text gives [""], so the line count is always the number of breaks
     * plus one.
     */
    private static final String[] convert2StrArray( String str ){
        assert( str != null );
        
        ArrayList list = new ArrayList();
        int constatnt = SPACE_LINE.length();
        for(int index = str.indexOf( SPACE_LINE ); index != -1; index = str.indexOf( SPACE_LINE )){
            list.add( str.substring( 0, index ) );
            str = str.substring( index + constatnt, str.length() );
        }
        list.add( str );
        String[] ret = new String[list.size()];
        list.toArray( ret );
        return ret;
    }
    
    // 返回索引所在的行,如果不在区域内返回-1
    private static final int getRowIndex( int index, int[][] mapRow ){
        // Linear scan over the inclusive ranges from buildMapRow; the first range holding index
        // wins, and -1 is returned when none does.
        assert( index >= 0 && mapRow != null );
        
        int i = 0;
        for( int length = mapRow.length; i < length; i++)
            if( index >= mapRow[i][0] && index <= mapRow[i][1] )
                return i;
        return -1;
    }
    
    /**
     * Strips separators repeatedly from both ends, e.g. "\n\nab\n" with "\n" becomes "ab"; a
     * string of separators only becomes empty.
     */
    private static final String trimSpaceLine ( String str ){
        assert( str != null );
        
        int constant = SPACE_LINE.length();
        while ( 0 == str.indexOf( SPACE_LINE) )
            str = str.substring( constant, str.length() );
        
        int index = str.lastIndexOf( SPACE_LINE );
        int length = str.length();
        while ( index != -1 && length - constant == index ){
            str = str.substring(0, length - constant );
            index = str.lastIndexOf( SPACE_LINE );
            length = str.length();
        }
        return str;
    }
    
    /**
     * Gives each line the inclusive character range it covers in the joined text, counting the
     * following separator as part of the line; the last line ends one past its last character.
     * With "\n", lines "ab" and "c" give [0,2] and [3,4].
     */
    private static final int[][] buildMapRow( TextLineInner[] block ){
        assert( block != null );
        
        int constant = SPACE_LINE.length();
        int i = 0, count = 0, length = block.length;
        int[][] temp = new int[length][2];
            
        for( ; i < length; i++ ){
        	temp[i][0] = count;
        	count += block[i].content.length();
            if(i + 1 < length){
            	count += constant;
            	temp[i][1] = count - 1;
            }else{
                temp[i][1] = count;
            }
        }
        return temp;
    }
    
    /**
     * 第一个观察者接收左边的文本块,其余的观察者接收右边的文本块
     */
    private void notifyObserver(CompareResult result){
        // The result must be an AdvancedTextCompareResult and each observer an Update, otherwise
        // the casts throw ClassCastException; observers are served in the order they were added.
        AdvancedTextCompareResult ret = (AdvancedTextCompareResult)result;        
        List left = ret.getLeftTextBlocks();
        List right = ret.getRightTextBlocks();
        int count = 0;
        Iterator it = obs.iterator();
        while( it.hasNext() ){
            Update u = (Update)it.next();
            if( count == 0 )
                u.update( left );
            else
                u.update( right );            
            count++;
        }
    }
    
    /**
     * Asynchronous form: prepares state exactly like the public adjust, then returns while a
     * WorkThread aligns the gaps and notifies observers. The thread keeps reading and rewriting
     * originLeft, originRight and adjustedMapRow, so these fields belong to it until it finishes.
     */
    final void adjust(String left, String right, AdvancedFindDiffrences finder){
        if( left == null || right == null || finder == null )
            throw new IllegalArgumentException( "Input string is null. left=" + left + " right=" + right + " finder=" + finder );
        
        // Reusing and clearing the list keeps rows from an earlier call out of this one.
        if( adjustedMapRow == null )
            adjustedMapRow = new LinkedList();
        else
            adjustedMapRow.clear();
        
        if( isReplaceTAB ){
            left = replaceTAB( left );
            right = replaceTAB( right );
        }
        
        // 销毁所有非法字符
        left = LongestCommonSubstring.checkIllegalChar( left );
        right = LongestCommonSubstring.checkIllegalChar( right );
        
        this.setOriginLeftStr( left );
        this.setOriginRightStr( right );
        
        // 建立对应的行
        originLeft = TextLineInner.convert2TextLine( convert2StrArray( left ) );
        originRight = TextLineInner.convert2TextLine( convert2StrArray( right ) );
        leftRows = buildMapRow( originLeft );
        rightRows = buildMapRow( originRight );
        // The placeholder lines depend on the longest line of each side.
        leftSpaceLine=getSyntheticSpace( originLeft );
        rightSpaceLine=getSyntheticSpace( originRight );
        
        // 预调整
        List quick = preAdjust( left, right );
        
        // 将需要调整的文本根据预调整的结果加入到待调整队列中
        List adjustQueue = subAdjustBlocks( quick );
        
        // Constructing the thread also starts it.
        new WorkThread( adjustQueue, quick, finder );
    }
      
    /**
     * Synchronous form: returns one row per output line, with both sides numbered by the row's
     * position; the missing side of an unmatched row holds the separator text and index -1. Null
     * inputs throw IllegalArgumentException.
     */
    public CompareRow[] adjust(String left, String right){
        if( left == null || right == null )
            throw new IllegalArgumentException( "Input string is null. left=" + left + " right=" + right );
        
        if( adjustedMapRow == null )
            adjustedMapRow = new LinkedList();
        else
            adjustedMapRow.clear();
        
        if( isReplaceTAB ){
            left = replaceTAB( left );
            right = replaceTAB( right );
        }
        
        // 销毁所有非法字符
        left = LongestCommonSubstring.checkIllegalChar( left );
        right = LongestCommonSubstring.checkIllegalChar( right );
        
        this.setOriginLeftStr( left );
        this.setOriginRightStr( right );
        
        // 建立对应的行
        originLeft = TextLineInner.convert2TextLine( convert2StrArray( left ) );
        originRight = TextLineInner.convert2TextLine( convert2StrArray( right ) );
        leftRows = buildMapRow( originLeft );
        rightRows = buildMapRow( originRight );
        leftSpaceLine=getSyntheticSpace( originLeft );
        rightSpaceLine=getSyntheticSpace( originRight );
        
        // 预调整
        List quick = preAdjust( left, right );
        
        // 将需要调整的文本根据预调整的结果加入到待调整队列中
        List adjustQueue = subAdjustBlocks( quick );
        
        // 处理所有的预调整部分
        List ret = doAdjust( quick, adjustQueue );
        
        // 转换成通用接口格式
        AdvancedCompareRow[] result = new AdvancedCompareRow[ret.size()];
        ret.toArray( result );
        
        // At trace level 1 or lower the alignment is also written to the two debug files.
        if( DebugTracer.getTraceLogLevel() <= 1 )
            outputAlinmentTextToFile( result );
        
        return result;
    }
       
    
    // 处理所有的预调整部分
    private List doAdjust(List quick, List adjustQueue){
        // The queue holds one more gap than there are blocks, so the output runs gap0, block0,
        // gap1, block1, and so on up to the last gap. The assertion holds because subAdjustBlocks
        // always adds at least one pair.
        assert( quick != null && adjustQueue != null && adjustQueue.size() > 0 );
        
        // 备份原始文本行
        TextLineInner[] originLeftBak = originLeft;
        TextLineInner[] originRightBak = originRight;
        
        ArrayList ret = new ArrayList();
        int i = 0, j, size = quick.size(), length = adjustQueue.size();
        for( ; i < length; i++ ){
            TextBlockPair temp = (TextBlockPair)adjustQueue.get( i );
            // adjustTextContent, getSubBlock and getMapText read originLeft/originRight, so these
            // must point at the gap first.
            originLeft = temp.left;
            originRight = temp.right;
            
            // 进行调整
            this.adjustTextContent( TextLineInner.copy( originLeft ), 0, TextLineInner.copy( originRight ), 0, adjustedMapRow );
            
            // 获得对应字符串的List
            List tempMap = getMapText( originLeft, originRight );
            
            // 设置行索引
            int tempMapSize, variable, count = ret.size();
            // Both sides get the same running number, since each output row holds one line per
            // side.
            for(j = 0, tempMapSize = tempMap.size(); j < tempMapSize; j++){
                AdvancedCompareRow row = (AdvancedCompareRow)tempMap.get( j );
                variable = count + j;
                row.setLeftRowIndex( variable );
                row.setRightRowIndex( variable );
            }
            
                        
            // 加入到结果集中
            ret.addAll( tempMap );
            
            // 不需要调整的部分也加入到结果集合中
            if( i < size ){
                // The last gap has no following block, hence the i < size test; block rows pair
                // left row k with right row k1 one-to-one over the left range.
                Block b = (Block)quick.get( i );
                count = ret.size();
                int k = b.leftStartRow, k1 = b.rightStartRow, quick_length = b.leftEndRow;
                for(j = 0; k <= quick_length; j++, k++, k1++ ){
                    variable = count + j;
                    ret.add( new AdvancedCompareRow( originLeftBak[k].content, variable, originRightBak[k1].content, variable ) );                        
                }
            }
            
            // 清空对应待调整行
            adjustedMapRow.clear();
        }
        
        return ret;
    }
    
    /**
     * Builds the gaps around blocks sorted by left start: before the first block, between
     * consecutive blocks and after the last. With no blocks, the whole texts form the single gap
     * without renumbering, since they already start at 0. E.g. 10 left rows with one block at rows
     * 3..5 give gaps 0..2 and 6..9.
     */
    private List subAdjustBlocks(List quick){
        assert( quick != null );
        
        ArrayList adjustQueue = new ArrayList();
        
        // adjustQueue = [0 , quick.get(0).start - 1] [] ...... [] [quick.get(quick.size - 1).end + 1, end]
        TextLineInner[] leftBlock = null;
        TextLineInner[] rightBlock = null;
        int offsetLeft = 0, offsetRight = 0;
        for(int i = 0, length = quick.size(); i < length; i++){
            Block b = (Block)quick.get( i );
            // A block that starts right after the previous one gives end < start, and so an empty
            // gap side.
            leftBlock = divide( offsetLeft, b.leftStartRow - 1, originLeft );
            rightBlock = divide( offsetRight, b.rightStartRow - 1, originRight );
            adjustQueue.add( new TextBlockPair( leftBlock, rightBlock ) );
            offsetLeft = b.leftEndRow + 1;
            offsetRight = b.rightEndRow + 1;
        }
        
        if( quick.size() > 0 ){
            Block b = (Block)quick.get( quick.size() - 1 );
            leftBlock = divide( b.leftEndRow + 1, originLeft.length - 1, originLeft );
            rightBlock = divide( b.rightEndRow + 1, originRight.length - 1, originRight );
            adjustQueue.add( new TextBlockPair( leftBlock, rightBlock ) );
        }else{
            adjustQueue.add( new TextBlockPair( originLeft, originRight ) );
        }
        return adjustQueue;
    }
    
    // 返回调整后的块
    private List preAdjust( String left, String right ){
        // Returns blocks of identical whole rows sorted by left start row, because adjustQuickly
        // finds them in recursion order rather than text order.
        assert( left != null && right != null );
        
        // List元素类型：Block
        ArrayList quick = new ArrayList();
        this.adjustQuickly( left, 0, right, 0, quick );
        Collections.sort( quick, new Comparator(){
            public int compare( Object arg0, Object arg1 ){
                Block b1 = (Block)arg0;
                Block b2 = (Block)arg1;
                int a = b1.leftStartRow;
                int b = b2.leftStartRow;
                return a > b ? 1 : (a == b ? 0 : -1);
            }
        } );
        return quick;
    }
    
    /**
     * 按优先级升序排序,优先级相同时按长度升序排序
     */
    private static final void sortArray( MapRow[] map ){
        // Ascending by priority, then by length, so the best candidate ends up last.
        assert( map != null );
        
        Arrays.sort( map, new Comparator(){
            public int compare(Object o1, Object o2) {
                MapRow one = (MapRow)o1;
                MapRow two = (MapRow)o2;
                
                double priority1 = one.priority;
                double priority2 = two.priority;
                
                double length1 = one.length;
                double length2 = two.length;
                
                return priority1 > priority2 || ( priority1 == priority2 && length1 > length2 ) ? 1 : 
                    ( priority1 < priority2 || ( priority1 == priority2 && length1 < length2 ) ? -1 : 0 );
            } 
        } );
    }
    
    private static final MapRow getMaxPriority(MapRow[] map){
        // Sorts map in place and returns the entry with the highest priority and longest length.
        // Among exact ties it walks back to the first in sorted order, and since Arrays.sort on
        // objects is stable that is the earliest left line. E.g. scores (0.5,4), (1.0,3), (1.0,3)
        // pick the second entry.
        assert( map != null );
        sortArray( map );
        
        int index = map.length - 1;
        double priority = map[index].priority;
        double length = map[index].length;
        
        for(int i = map.length - 2; i >= 0; i--){
            if( priority == map[i].priority && map[i].length == length )
                index = i;
            else
                break;
        }
        return map[index];
    }
    
    /**
     * offsetLeft和offsetRight都是在originLeft和originRight中的偏移量
     */
    private void adjustTextContent(TextLineInner[] left, int offsetLeft, TextLineInner[] right, int offsetRight, List result){
        // left and right are consecutive lines of originLeft and originRight starting at
        // offsetLeft and offsetRight, and each line's index is its position there. Each call picks
        // one pair and recurses above and below it, so pairs never cross.
        assert( left != null && right != null && offsetLeft >= 0 && offsetRight >= 0 && result != null );
        
        if( left.length == 0 && right.length == 0 )
            return;
        
        // Right lines with nothing left to pair get left index -1; getPercent(0, n) makes their
        // length 0.
        if( left.length == 0 ){
            int i = 0, length = right.length;
            for( ; i < length; i++ )
                result.add( new MapRow( -1, right[i].index, MIN_PRIORITY, getPercent( 0, right[i].getContent().length() ) ) );
            return;
        }
        
        if( right.length == 0 ){
            int i = 0, length = left.length;
            for(; i < length; i++ )
                result.add( new MapRow( left[i].index, -1, MIN_PRIORITY, getPercent( 0, left[i].getContent().length() ) ) );
            return;
        }
        
        // Every left line gets its best right partner; getMapRow falls back to the first right
        // line with priority -1 when none matches, so some pair is always chosen.
        MapRow[] map = new MapRow[left.length];
        int i = 0, length = left.length;
        for(; i < length; i++)
            map[i] = this.getMapRow( left[i].index, left[i].getContent(), right );
        
        MapRow max = AdjustText.getMaxPriority( map );
        
        // 将它加入到返回值
        result.add( max );
        
        // 向上递归
        this.adjustTextContent( getSubBlock( offsetLeft, max.leftIndex - offsetLeft, originLeft ), offsetLeft,
                getSubBlock( offsetRight, max.rightIndex - offsetRight, originRight ), offsetRight, result );
        
        // 向下递归
        this.adjustTextContent(  getSubBlock( max.leftIndex + 1, left.length - ( max.leftIndex - offsetLeft ) - 1, originLeft ), max.leftIndex + 1,
                getSubBlock( max.rightIndex + 1, right.length - ( max.rightIndex - offsetRight ) - 1, originRight ), max.rightIndex + 1, result);
    }
    
    private static TextLineInner[] getSubBlock( int offset, int length, TextLineInner[] src ){
        // Returns the same line objects from src, not copies, for length lines from offset.
        assert( src != null && offset >= 0 && length >= 0 && length <= src.length ) : "offset=" + offset + " length=" + length + " src=" + src;
        
        TextLineInner[] ret = new TextLineInner[length];
        int i = offset, j = 0;
        for(; j < length; j++, i++)
            ret[j] = src[i];        
        
        return ret;
    }
    
    private static final double getPercent( int a, int b ){
        // Ratio a/b, with 0 for 0/0 so two empty lengths do not produce NaN.
        assert( a >= 0 && b >= 0 );
        return a == 0 && b == 0 ? 0 : (double)a / (double)b ;
    }
    
    private static final double getAverage( double a, double b ){
        assert( a >= 0D && b >= 0D );
        return ( a + b ) / 2;
    }
    
    // 有空行则返回其对应的行号,没有空行则返回-1
    private int getSpaceLine( int start, int end, TextLineInner[] right ){
        // Returns the index field, not the array position, of the first empty line in start..end,
        // or -1 if there is none.
        assert( right != null && start >= 0 && end < right.length );
        
        for(int i = start; i <= end; i++)
            if( NULL.equals( right[i].getContent() ))
                return right[i].index;
        return -1;
    }
    
    /**
     * 在right中寻找与str最相似的行,返回的rightIndex是该行的index
     */
    private final MapRow getMapRow(int leftIndex, String str, TextLineInner[] right){
        // Scores each right line against str: for two non-empty lines, p is the mean of the
        // common-subsequence length over each line's length. E.g. "abcd" vs "abxd" share "abd", so
        // p = (0.75 + 0.75) / 2 = 0.75 with length 4. A higher p wins, ties go to the greater mean
        // length, and the first of equal candidates is kept.
        assert( right != null && leftIndex >= 0 && str != null );
        
        double priority = MIN_PRIORITY, p, tempLength; // priority
        double length = MIN_PRIORITY; // length
        // The default partner is the first right line, kept with priority -1 when nothing scores.
        int index = right[0].index, i = 0, rightLength = right.length;
            
        for(; i < rightLength; i++){
            String temp = right[i].getContent();
            int tempIndex = right[i].index;
            boolean isStrNull = NULL.equals( str );
            boolean isTempNull = NULL.equals( temp );
            if( isStrNull && isTempNull){                
                p = MAX_PRIORITY;
                tempLength = 0;
            }else if( isTempNull ){
                continue;
            }else if( isStrNull ){                    
                int spIndex = this.getSpaceLine( 0, rightLength - 1, right );
                if( spIndex != -1 ){
                    index = spIndex;
                    priority = MAX_PRIORITY;
                    length = 0;
                }
                break;
            }else{
                String LCS = LongestCommonSubsequence.findLCSequence( str, temp );
                // Lines sharing no character are skipped.
                if( NULL.equals( LCS ) )
                    continue;
                p = getAverage( getPercent( LCS.length(), str.length() ), getPercent( LCS.length(), temp.length() ) );
                tempLength = getAverage( str.length(), temp.length() );
            }// get p over
                
            if( priority < p || ( priority == p && tempLength > length ) ){
                index = tempIndex;
                priority = p;
                length = tempLength;
            }
        }
        
        return new MapRow( leftIndex, index, priority, length );
    }
    
    /**
     * Turns the collected MapRow entries into rows using the gap's lines; a missing side gets the
     * separator as text and -1 as index.
     */
    private List getMapText( TextLineInner[] left, TextLineInner[] right ){
        assert( left != null && right != null );
        
        LinkedList ret = new LinkedList();
        int i = 0, size = adjustedMapRow.size();
        AdvancedCompareRow temp = null;
        for(; i < size; i++){
            MapRow row = (MapRow)adjustedMapRow.get( i );
            if( row.leftIndex == -1 ){
                temp = new AdvancedCompareRow( SPACE_LINE, -1, right[row.rightIndex].getContent(), row.rightIndex );
            }else if( row.rightIndex == -1 ){
                temp = new AdvancedCompareRow( left[row.leftIndex].getContent(), row.leftIndex, SPACE_LINE, -1 ); 
            }else{
                temp = new AdvancedCompareRow( left[row.leftIndex].getContent(), row.leftIndex,
                        right[row.rightIndex].getContent(), row.rightIndex );
            }
            ret.add( temp );
        }
        
        adjustRowsOrder( ret );
        return ret;
    }
    
    /**
     * alinment中的元素类型是：AdvancedCompareRow
     * 先按照左边的索引排序,
     * 然后将左边为空格行的文本行按照右边的索引插入到右边索引最接近的行的位置
     */
    private static final void adjustRowsOrder( List alinment ){
        // Orders rows by left index, then places each right-only row next to the matched row whose
        // right index is closest. E.g. with rows L0-R0 and L1-R3 and right-only rows R1 and R2: R1
        // is nearer R0 (1 vs 2) and goes after it; R2 is equally near R1 and R3, and ties go
        // before the next row, giving L0-R0, -R1, -R2, L1-R3.
        assert( alinment != null );
        
        if( alinment.size() == 0 )
            return;
        
        // 将原来的alinment按照左边的索引排序
        Collections.sort( alinment, SORT_BY_LEFT );
        
        // 存放右边不是空格的行
        ArrayList rightNotSpace = new ArrayList();
        
        // 取出左边为空格的行，放到rightNotSpace中
        for(int i = 0, length = alinment.size(); i < length; i++){
            AdvancedCompareRow temp = (AdvancedCompareRow)alinment.get( i );
            // Removing shifts the list, so i and length step back to revisit the same position.
            if(temp.getLeftRowIndex() == -1){
                rightNotSpace.add( alinment.remove( i ) );
                length--;
                i--;
            }
        }
        
        if(rightNotSpace.size() == 0)
            return;
        
        Collections.sort( rightNotSpace, SORT_BY_RIGHT );
        // With no other rows left, the right-only rows in right order form the whole result.
        if( alinment.size() == 0 ){
            alinment.addAll( rightNotSpace );
            return;
        }
        
        // mapIndex keeps each anchor row's current position in alinment, while mapAlinment holds
        // the rows that have a right index so they can be searched by it.
        HashMap mapIndex = new HashMap();
        ArrayList mapAlinment = new ArrayList();
        for(int i = 0, length = alinment.size(); i < length; i++){
            AdvancedCompareRow temp = (AdvancedCompareRow)alinment.get( i );
            if(temp.getRightRowIndex() != -1){
                mapAlinment.add( temp );
                mapIndex.put( temp, new Integer( i ) );
            }
        }
        
        int a, b;
                
        for(int i = 0, size = rightNotSpace.size(); i < size; ){
            AdvancedCompareRow temp = (AdvancedCompareRow)rightNotSpace.remove( i );
            size--;
            
            mapAlinment.add( temp );
            // Re-sorting after each add keeps the list ordered for binarySearch, and rows placed
            // earlier stay as anchors for later ones.
            Collections.sort( mapAlinment, SORT_BY_RIGHT );
            int index = Collections.binarySearch( mapAlinment, temp, SORT_BY_RIGHT );
            a = Integer.MAX_VALUE;
            b = Integer.MAX_VALUE;
            
            AdvancedCompareRow next = null, previous = null;
            if( index + 1 < mapAlinment.size() ){
                next = (AdvancedCompareRow)mapAlinment.get( index + 1 );
                // a is the distance to the next right index and b the distance to the previous
                // one; Integer.MAX_VALUE marks a missing neighbour.
                a = next.getRightRowIndex() - temp.getRightRowIndex();
            }
            
            if( index - 1 >= 0 ){
                previous = (AdvancedCompareRow)mapAlinment.get( index - 1 );
                b = temp.getRightRowIndex() - previous.getRightRowIndex();
            }   
            
            if( a != Integer.MAX_VALUE && b != Integer.MAX_VALUE){
                // The nearer neighbour wins; at equal distance the row goes before the next one.
                index = a > b ? ((Integer)mapIndex.get( previous )).intValue() + 1 : ((Integer)mapIndex.get( next )).intValue();
                alinment.add( index, temp );
                // Positions at or after the insertion point move down by one before the new row's
                // own position is recorded.
                AdjustText.refreshOringinIndex( mapIndex, index );
                mapIndex.put( temp, new Integer( index ) );
            }else if( a != Integer.MAX_VALUE && b == Integer.MAX_VALUE){
                index = ((Integer)mapIndex.get( next )).intValue();
                alinment.add( index, temp );
                AdjustText.refreshOringinIndex( mapIndex, index );
                mapIndex.put( temp, new Integer( index ) );
            }else if( a == Integer.MAX_VALUE && b != Integer.MAX_VALUE){
                index = ((Integer)mapIndex.get( previous )).intValue() + 1;
                alinment.add( index, temp );
                AdjustText.refreshOringinIndex( mapIndex, index );
                mapIndex.put( temp, new Integer( index ) );
            }else if( a == Integer.MAX_VALUE && b == Integer.MAX_VALUE){
                // Reached only when no row with a right index exists to anchor against.
                throw new RuntimeException( "Fault!" );
            }
        }        
    }
    
    /**
     * 加入到map中之前需要将map中所有大于等于index的值全部加一
     */
    private static final void refreshOringinIndex(HashMap map, int baseLine){
        // Adds one to each stored position at or above baseLine, mirroring List.add(index, ...);
        // replacing the value of an existing key is not a structural change, so the iteration
        // carries on normally.
        assert( map != null && baseLine >= 0 );
        
        Iterator it = map.keySet().iterator();
        while(it.hasNext()){
            Object key = it.next();
            int temp = ((Integer)map.get( key )).intValue();
            if( temp >= baseLine )
                map.put( key, new Integer( temp + 1 ) );                
        }        
    }
    
    final void addObsever(CmpObserver o) {
        // Null throws NullPointerException; an observer already present (by equals) is not added
        // again, so it keeps its first position in the order.
        if(o == null) 
            throw new NullPointerException();
        
        if(!obs.contains(o))
            obs.addElement(o);        
    }
    
    /**
     * this method is only for debug
     */
    private static final void outputAlinmentTextToFile( AdvancedCompareRow[] ret ){
        // Writes each side of the alignment to its own file, one row per line, replacing the
        // placeholder row with that side's slash line; the bytes use the platform default charset.
        // Each stream is closed in its own try, so a failure closing one still lets the other
        // close.
        FileOutputStream outLeft = null;
        FileOutputStream outRight = null;
        try{
            outLeft = new FileOutputStream( LEFT_OUTPUT_FILE );
            outRight = new FileOutputStream( RIGHT_OUTPUT_FILE );
            StringBuffer sb1 = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            for( int i = 0; i < ret.length; i++ ){
                if ( ret[i].getLeftRowContent().equals( SPACE_LINE ) ){
                    sb1.append(leftSpaceLine).append(SPACE_LINE);
                } else {
                    sb1.append(ret[i].getLeftRowContent() ).append(SPACE_LINE);
                }
                
                if ( ret[i].getRightRowContent().equals( SPACE_LINE ) ){
                    sb2.append(rightSpaceLine).append(SPACE_LINE);
                } else {
                    sb2.append(ret[i].getRightRowContent() ).append(SPACE_LINE);
                }
            }
            
            
            outLeft.write( sb1.toString().getBytes() );
            outRight.write( sb2.toString().getBytes() );
        }catch(IOException e){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.common.util.trace.compare.function.text.AdjustText",
                    "private static final void outputAlinmentTextToFile(AdvancedCompareRow[] ret)", e.toString());
        }finally{
            try{
            	if(outLeft != null)
                    outLeft.close();
            }catch( IOException e1 ){
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.common.util.trace.compare.function.text.AdjustText",
                        "private static final void outputAlinmentTextToFile(AdvancedCompareRow[] ret)", e1.toString());
            }
            
            try{
            	if(outRight != null)
                    outRight.close();
            }catch( IOException e1 ){
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.common.util.trace.compare.function.text.AdjustText",
                        "private static final void outputAlinmentTextToFile(AdvancedCompareRow[] ret)", e1.toString());
            } 
        }
    }
    
    private void setOriginLeftStr(String originLeftStr) {
        this.originLeftStr = originLeftStr;
    }
    
    private void setOriginRightStr(String originRightStr) {
        this.originRightStr = originRightStr;
    }
    
    /**
     * Inclusive row ranges in the whole left and right texts that hold identical lines;
     * adjustQuickly makes the row counts on both sides equal.
     */
    private static final class Block{
        private int leftStartRow, leftEndRow, rightStartRow, rightEndRow;
        
        private Block( int leftStartRow, int leftEndRow, int rightStartRow, int rightEndRow )
        {
            this.leftStartRow = leftStartRow;
            this.leftEndRow = leftEndRow;
            this.rightStartRow = rightStartRow;
            this.rightEndRow = rightEndRow;
        }
    }
    
    /**
     * 初步调整的结果
     */
    private static final class MapRow 
    {
        /**
         * Indices refer to the current gap's lines, with -1 for a missing side; priority lies in
         * [-1,1] from getMapRow, and length is the mean line length used to break ties.
         */
        private int leftIndex, rightIndex;
        private double priority, length;
        
        public String toString(){
            return "leftIndex=" + leftIndex + " rightIndex=" + rightIndex + " priority=" + priority + " length=" + length;
        }
        
        /**
         * 若leftIndex，rightIndex无对应关系则从其中一个赋予-1。 
         */
        private MapRow( int left, int right, double priority, double length ){
            this.leftIndex = left;
            this.rightIndex = right;
            this.priority = priority;
            this.length = length;
        }
    }
    
    /**
     * 待调整的左右配对的文本块
     */
    private static final class TextBlockPair{
        /**
         * Lines of one gap on each side, numbered from 0 within the gap.
         */
        private TextLineInner[] left, right;
        
        private TextBlockPair( TextLineInner[] left, TextLineInner[] right ){
            this.left = left;
            this.right = right;
        }
    }
    
    /**
     * A line and its position: convert2TextLine numbers lines from 0, and divide renumbers its
     * copies from 0.
     */
    private static final class TextLineInner implements Cloneable{
        private int index;
        private String content;
        
        public String toString(){
            return "TextLineInner: index=" + index + " content=" + content;
        }
        
        private TextLineInner( int index, String content ){
            this.index = index;
            this.content = content;
        }
         
        private String getContent(){
            return this.content;
        }
        
        private void setIndex( int index ){
            this.index = index;
        }
        
        public static TextLineInner[] convert2TextLine( String[] strs ){
            assert( strs != null );
            
            TextLineInner[] lines = new TextLineInner[strs.length];
            for(int i = 0; i < strs.length; i++)
                lines[i] = new TextLineInner( i, strs[i] );
            return lines;
        }

        /**
         * Shallow copy; content is an immutable String, so a copy can be renumbered on its own.
         */
        public Object clone() throws java.lang.CloneNotSupportedException {
            return super.clone();
        }
        
        /**
         * Clones each line so the caller gets separate objects carrying the same index and
         * content.
         */
        public static final TextLineInner[] copy( TextLineInner[] src ){
            assert( src != null );
                
            TextLineInner[] ret = new TextLineInner[src.length];
            try {
                for(int i = 0; i < ret.length; i++)
                    ret[i] = (TextLineInner)src[i].clone();
            } catch (CloneNotSupportedException e) {
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.common.util.trace.compare.function.text.AdjustText",
                        "public static final TextLineInner[] copy(TextLineInner[] src)", e.toString());
            }
            return ret;
        }
                
    }
    
    
    /**
     * Runs the gap alignment on its own thread; the constructor assigns every field before calling
     * start(), so run sees them set.
     */
    private final class WorkThread extends Thread{
        private List diffs;
        private List ident;
        private AdvancedFindDiffrences finder;
        private WorkThread( List diffs, List ident, AdvancedFindDiffrences finder ){
            this.diffs = diffs;
            this.ident = ident;
            this.finder = finder;
            this.start();
        }
        
        /**
         * Handles one gap and its following block per iteration and notifies observers with just
         * those rows, keeping row numbers running across batches through count. E.g. gap0 with 2
         * rows and block0 with 3 rows are numbered 0..4, then count becomes 5 for gap1.
         */
        public void run(){
            // 备份原始文本行
            TextLineInner[] originLeftBak = originLeft;
            TextLineInner[] originRightBak = originRight;
            
            ArrayList ret = new ArrayList();
            
            int i = 0, j, length = diffs.size(), size = ident.size(), count = ret.size();
                               
            for( ; i < length; i++ ){
                TextBlockPair temp = (TextBlockPair)diffs.get( i );
                originLeft = temp.left;
                originRight = temp.right;
                
                // 进行调整
                adjustTextContent( TextLineInner.copy( originLeft ), 0, TextLineInner.copy( originRight ), 0, adjustedMapRow );
                
                // 获得对应字符串的List
                List tempMap = getMapText( originLeft, originRight );
                
                // 设置行索引
                
                int variable, tmsize = tempMap.size();
                for(j = 0; j < tmsize; j++){
                    AdvancedCompareRow row = (AdvancedCompareRow)tempMap.get( j );
                    variable = count + j;
                    row.setLeftRowIndex( variable );
                    row.setRightRowIndex( variable );
                }
                
                            
                // 加入到结果集中
                ret.addAll( tempMap );
                   
                // 不需要调整的部分也加入到结果集合中
                if( i < size ){
                    Block b = (Block)ident.get( i );
                    // ret holds only this batch, so base continues right after the batch's gap
                    // rows.
                    int base = count + ret.size();
                    for(int k = b.leftStartRow, k1 = b.rightStartRow, quick_length = b.leftEndRow, k2 = 0; k <= quick_length; k2++, k++, k1++ ){
                        variable = base + k2;
                        ret.add( new AdvancedCompareRow( originLeftBak[k].content, variable, originRightBak[k1].content, variable ) );                        
                    }
                }
                
                // 将返回结果转换成通用结果格式并且通知观察者
                AdvancedCompareRow[] result = new AdvancedCompareRow[ret.size()];
                ret.toArray( result );
                // finder turns the batch into the result that is passed on to the observers.
                notifyObserver( finder.compareRow( result ) );
                
                // 清空list内部元素
                adjustedMapRow.clear();
                count += ret.size();
                ret.clear();
            }
        }
    }
      
    /**
     * Calls a few helpers and discards their results; the only output is that a, with its tabs,
     * does not equal b.
     */
    public static void main(String[] args) {
        String a = "\ta\tb\tc";
        String b = "abc"; 
        
        AdjustText.getRowCount( b );
        
        System.out.println( a.equals( b ) );
        
        String aa = "\r\n372\r\n\r\nsad\r\n";
        aa.split( "\r\n" );
        
        a.split(SPACE_LINE);
                
        LongestCommonSubstring.findLCSubstring(a, b);
        
        AdjustText.replaceTAB( a );

    }
    
}
