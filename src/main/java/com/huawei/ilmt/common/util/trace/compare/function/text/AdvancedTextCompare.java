/*
 * Compares two line-separated texts and returns an AdvancedTextCompareResult that describes, row
 * by row, where they differ. compare rejects null input, and texts over the row or row-length
 * limits, with the shared empty result. Otherwise it feeds the texts through AdjustText to get
 * aligned rows, then through AdvancedFindDiffrences to turn those rows into a result. The last
 * computed result is kept as a copy together with its two input texts, so the same pair, or the
 * same pair with sides swapped, is answered from that cache. getInstance hands out one shared
 * instance, created on the first call.
 */
package com.huawei.ilmt.common.util.trace.compare.function.text;

import com.huawei.ilmt.common.util.trace.compare.inf.CmpObserver;
import com.huawei.ilmt.common.util.trace.compare.inf.Comparable;
import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.inf.text.CompareRow;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdvancedTextCompare implements Comparable
{
   /**
    * The platform line separator splits texts into rows; where it is \r\n, a lone \n does not
    * start a new row.
    */
   private static final String SPACE_LINE = System.getProperty("line.separator");
   /**
    * The pattern is compiled from the separator itself; the usual separators \r\n and \n hold no
    * regex metacharacters, so it matches them literally.
    */
   private static final Pattern lineSeparatorPattern = Pattern.compile(SPACE_LINE);

   private AdvancedFindDiffrences finder = new AdvancedFindDiffrences();
   /**
    * Returned for every rejected input; its empty reason is overwritten on each rejection, so all
    * such callers share one object and see the latest reason.
    */
   private static final AdvancedTextCompareResult EMPTY_RESULT = new AdvancedTextCompareResult();
   private AdjustText adjust = new AdjustText();
   private static AdvancedTextCompare instance;
   
   /**
    * Copy of the last computed result; the two texts below are the inputs it answers, with left
    * and right in the order the cache currently faces.
    */
   private AdvancedTextCompareResult cache;
   private String cachePreviousLeftText;
   private String cachePreviousRightText;
   
   private AdvancedTextCompare()
   {     
   }
   
   /**
    * Called only after compare has checked both texts for null. An exact match returns true as is.
    * A swapped match, e.g. a cached (a, b) asked as (b, a), flips the cached lines and records (b,
    * a), so a further (b, a) call hits the first test without flipping again.
    */
   private boolean useCacheResult(String left, String right)
   {
	  if(cache != null)
	  {
	     if(left.equals(cachePreviousLeftText) && right.equals(cachePreviousRightText))
	        return true;
	     if(left.equals(cachePreviousRightText) && right.equals(cachePreviousLeftText))
         {
            cachePreviousLeftText = left;
            cachePreviousRightText = right;           
            cache.changeOrientation();
            return true;
         }
	  }
	  return false;
   }
   
   /**
    * Observers are held by AdjustText, which is also what compareByMultiTask drives.
    */
   public void addObsever(CmpObserver o)
   {
      adjust.addObsever(o);
   }

   /**
    * Synchronized so that concurrent first calls cannot create two instances.
    */
   public synchronized static Comparable getInstance()
   {
      if(instance == null)
         instance = new AdvancedTextCompare();
      return instance;
   }

   /***
    * o1 (left) and o2 (right) are String texts whose lines are separated by
    * System.getProperty("line.separator"), e.g. \r\n on Windows, \n on Unix/Linux.
    */
   public void compareByMultiTask(Object o1,Object o2)
   {
      // Unlike compare, null input here throws instead of returning the empty result, and no limit
      // check or cache is used.
      if(o1 == null || o2 == null)
      {
         throw new IllegalArgumentException("Input string is null. left=" + o1 + " right=" + o2);
      }
      
      String left = (String) o1;
      String right = (String) o2;
      // Returns nothing itself; unlike compare, the finder is handed to the three-argument adjust
      // instead of being applied here to returned rows.
      adjust.adjust(left, right,finder);
   }
   
   /**
    * Writes the text in the platform default charset, overwriting the file. Open and write
    * failures are only traced, and the stream is closed in finally whether or not the write
    * succeeded.
    */
   private static final void OutputOriginTextToFile(String text, String fileName)
   {
      FileOutputStream out = null;
      try
      {
         out = new FileOutputStream(fileName);
         out.write(text.toString().getBytes());
      }
      catch (FileNotFoundException e)
      {
         DebugTracer.trace(DebugTracer.DEBUG_TRACE,
               "com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompare",
               "private static final void OutputOriginTextToFile(String text,String fileName)", e.toString());
      }
      catch (IOException e)
      {
         DebugTracer.trace(DebugTracer.DEBUG_TRACE,
               "com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompare",
               "private static final void OutputOriginTextToFile(String text,String fileName)", e.toString());
      }
      finally
      {
         if(out != null)
         {
            try
            {
               out.close();
            }
            catch (IOException e)
            {
               DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                     "com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompare",
                     "private static final void OutputOriginTextToFile(String text,String fileName)", e.toString());
            }
         }
      }
   }
   
   /**
    * Both dump files sit in AdjustText.log_dir, so each traced compare overwrites the pair written
    * by the previous one.
    */
   private static final String LEFT_TEXT = new StringBuffer().append(AdjustText.log_dir).append(File.separator).append(
         "left.txt").toString();
   private static final String RIGHT_TEXT = new StringBuffer().append(AdjustText.log_dir).append(File.separator).append(
         "right.txt").toString();

   public CompareResult compare(Object o1, Object o2)
   {
      if (o1 == null || o2 == null)
      {
         DebugTracer
               .trace(
                     1,
                     "com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompare",
                     " public CompareResult compare(Object o1, Object o2)",
                     new StringBuffer().append("Input string is null.").append(SPACE_LINE).append("leftText:").append(
                           SPACE_LINE).append(o1).append(" right:").append(SPACE_LINE).append(o2).toString());
         // Reason 1 marks null input; check supplies 2 or 3 for the other rejections.
         EMPTY_RESULT.setEmptyReason((byte) 1);
         return EMPTY_RESULT;
      }

      String left = (String) o1;
      String right = (String) o2;
      // At trace level 1 or below the raw inputs are dumped before any check, so even rejected
      // texts can be inspected.
      if (DebugTracer.getTraceLogLevel() <= 1)
      {
         OutputOriginTextToFile(left, LEFT_TEXT);
         OutputOriginTextToFile(right, RIGHT_TEXT);
      }
      long start = System.currentTimeMillis();
      // Limits are checked before the cache lookup, so only texts that pass them ever reach the
      // cache.
      byte flag = check(left, right);
      if (flag != 0)
      {
         DebugTracer
               .trace(
                     1,
                     "com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompare",
                     " public CompareResult compare(Object o1, Object o2)",
                     new StringBuffer().append("Illegal String can not be compared! ErrorCode =").append(flag)
                           .toString());
         EMPTY_RESULT.setEmptyReason(flag);
         return EMPTY_RESULT;
      }
      
      // On a cache hit a copy of the cached object is returned and the timing trace is skipped.
      if(useCacheResult(left, right))
         return copy(cache);

      // adjust aligns the two texts into rows; the finder then marks which rows differ and builds
      // the result from them.
      CompareRow[] ret = adjust.adjust(left, right);
      AdvancedTextCompareResult result = (AdvancedTextCompareResult) finder.compareRow(ret);
      // Must follow the finder call: the caller keeps result, while the cache holds its own copy
      // paired with these exact texts.
      backupCompareResult(left,right,result);
      long end = System.currentTimeMillis();
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompare",
            " public CompareResult compare(Object o1, Object o2)", new StringBuffer("time =").append(end - start)
                  .toString());
      return result;
   }

   private void backupCompareResult(String left, String right, AdvancedTextCompareResult result)
   {
      cachePreviousLeftText = left;
      cachePreviousRightText = right;
      cache = copy(result);
   }

   /** The lines are copied too, so swapping the cache's sides leaves results already returned unchanged. */
   private static AdvancedTextCompareResult copy(AdvancedTextCompareResult result)
   {
      // result.size() equals the number of lines, so each line is visited once; only the line
      // objects are new, and each keeps the same block list objects as the original line.
      ArrayList lines = new ArrayList();
      for (int i = 0, length = result.size(); i < length; i++)
      {
         AdvancedTextLine line = (AdvancedTextLine) result.getTextLines().get(i);
         lines.add(new AdvancedTextLine(line.getLeftTextBlocks(), line.getRightTextBlocks(), line.getIsSame()));
      }
      return new AdvancedTextCompareResult(lines);
   }

   /**
    * A text with more than ROW_LIMIT rows, or with any row longer than CHAR_LIMIT characters, is
    * rejected by check.
    */
   public final static int ROW_LIMIT = 2000;
   public final static int CHAR_LIMIT = 500;

   /** Returns 0 if both texts can be compared, 2 if too many rows, 3 if a row is too long. */
   private byte check(String left, String right)
   {
      // Row counts are tested first for both sides, so a text that breaks both limits reports 2,
      // never 3.
      int count = getRowCount(left);
      if (count > ROW_LIMIT)
      {
         return 2;
      }
      count = getRowCount(right);
      if (count > ROW_LIMIT)
      {
         return 2;
      }
      count = getMaxRowChar(left);
      if (count > CHAR_LIMIT)
      {
         return 3;
      }
      count = getMaxRowChar(right);
      if (count > CHAR_LIMIT)
      {
         return 3;
      }
      return 0;
   }
   
   private static final int getRowCount(String str)
   {
      assert (str != null);
      // The count is one more row than there are separators: "a", separator, "b", separator has
      // two matches and counts 3 rows, the last one empty; an empty string counts 1.
      int count = 0;
      Matcher m = lineSeparatorPattern.matcher(str);
      while(m.find())
      {
         count++;
      }
      return count + 1;
   }

   private static final int getMaxRowChar(String str)
   {
      assert (str != null);
      // Cuts off one row at a time and keeps the longest length. For "ab", separator, "cde" the
      // loop sees 2, then the remainder "cde" gives 3; separator characters are never counted.
      int ret = 0;
      ArrayList list = new ArrayList();
      int constatnt = SPACE_LINE.length();
      int index = str.indexOf(SPACE_LINE);
      while (index != -1)
      {
         String tempStr = str.substring(0, index);
         list.add(tempStr);
         int temp = tempStr.length();
         if (temp > ret)
            ret = temp;
         str = str.substring(index + constatnt, str.length());
         index = str.indexOf(SPACE_LINE);
      }
      // The part after the last separator, or the whole text if there is none, is the final row
      // and is measured too.
      list.add(str);
      int temp = str.length();
      if (temp > ret)
         ret = temp;
      return ret;
   }
   
   /**
    * Reads the whole file with one read call into an array sized to the file, decodes it with the
    * file.encoding system property, and closes the stream in finally.
    */
   private static String getTextContent(String path)throws IOException
   {
      FileInputStream rf = null;
      try
      {
         File f = new File(path);
         rf = new FileInputStream(f);
         if(f.length() < Integer.MIN_VALUE || f.length() > Integer.MAX_VALUE)
         {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdvancedTextCompare", " getTextContent(String path)",
                  new StringBuffer().append("Error: ").append(f.length()).append(" out of integer bounds").toString());
            return null;
         }
         byte[] temp = new byte[(int) f.length()];
         rf.read(temp);      
         return new String(temp, System.getProperty("file.encoding"));
      }
      finally
      {
         if(rf != null)
            rf.close();
      }
   }
      
   /**
    * Manual entry point: loads two fixed files and runs one compare on a fresh instance, bypassing
    * getInstance; only the traces show the outcome.
    */
   public static void main(String[] args) throws IOException
   {
      String left = getTextContent("F:\\left.txt");
      String right = getTextContent("F:\\right.txt");      
      AdvancedTextCompare cp = new AdvancedTextCompare();
      cp.compare(left, right);
   }
}
