/*
 * Holds the rows of one text compare and lets a caller move between the rows that differ. The list
 * constructor scans the lines once and records each row whose isSame flag is false as a
 * DiffElement with its row index; navigation works from those indices and a selected row.
 * hasNextDiff and hasPreviousDiff compute the region around the selection through getDiffRegion
 * into the static region array, which every instance shares. getNextDiff and getPreviousDiff call
 * them first and then read that array. changeOrientation swaps the sides of every line in place.
 */
package com.huawei.ilmt.common.util.trace.compare.function.text;

import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.inf.text.TextCompareLine;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvancedTextCompareResult implements CompareResult, Cloneable
{
   /**
    * A single pair of bounds: [0][0] is the previous diff row, or -1 if there is none; [0][1] is
    * the next diff row, or textLines.size() if there is none.
    */
   private static final int[][] region = new int[1][2];
   private List textLines;
   private List diffLines;
   /**
    * Starts at 0 and changes only through setSelectedRowIndex, which rejects indices outside the
    * rows.
    */
   private int selectedRowIndex;
   private byte emptyReason;
   
   private static final Object OBJECT = new Object();


   public int size()
   {
      return textLines.size();
   }

   /**
    * Both lists start empty, so such a result has no diffs and isEmpty is true; compare returns
    * one of these for rejected input.
    */
   public AdvancedTextCompareResult()
   {
      textLines = new ArrayList();
      diffLines = new ArrayList();
   }

   public AdvancedTextCompareResult(List textLines)
   {
      if (textLines == null)
      {
         throw new IllegalArgumentException("Text can not null.");
      }
      // The list is kept as given, not copied; diffLines is derived from it once here, so isSame
      // changes made afterwards are not reflected.
      this.textLines = textLines;
      diffLines = new ArrayList();
      AdvancedTextLine line;
      for (int i = 0, length = textLines.size(); i < length; i++)
      {
         line = ((AdvancedTextLine) textLines.get(i));
         if (line.getIsSame() == false)
         {
            diffLines.add(new DiffElement(i, line));
         }
      }
   }

   public int getResultType()
   {
      return 0;
   }

   /**
    * The returned values are row indices into textLines, not positions in diffLines; with no diffs
    * the result is null.
    */
   public Object getFristDiff()
   {
      if (hasDiffs())
         return new Integer(((DiffElement) diffLines.get(0)).index);
      
      return null;
   }

   public Object getLastDiff()
   {
      if (hasDiffs())
         return new Integer(((DiffElement) diffLines.get(diffLines.size() - 1)).index);
      
      return null;
   }

   /**
    * hasNextDiff fills region, and this call then reads it; the region is recomputed on each call
    * from the current selection.
    */
   public Object getNextDiff()
   {
      if (hasNextDiff())
         return new Integer(region[0][1]);
      return null;
   }

   public Object getObj(int index)
   {
      if (index >= 0 && index < textLines.size())
      {
         return textLines.get(index);
      }
      throw new IndexOutOfBoundsException("index=" + index);
   }

   public Object getPreviousDiff()
   {
      if (hasPreviousDiff())
         return new Integer(region[0][0]);
      return null;
   }

   public Object getSelectedObj()
   {
      return textLines.get(selectedRowIndex);
   }

   public int getSelectedRowIndex()
   {
      return selectedRowIndex;
   }

   public boolean hasDiffs()
   {
      return diffLines.size() > 0;
   }

   public boolean hasNextDiff()
   {
      if (hasDiffs() == false)
         return false;
      getDiffRegion(selectedRowIndex);
      // A value equal to the row count means there is no diff after the selection.
      return region[0][1] < textLines.size();
   }

   public boolean hasPreviousDiff()
   {
      if (hasDiffs() == false)
         return false;
      getDiffRegion(selectedRowIndex);
      return region[0][0] >= 0;
   }

   public void setSelectedRowIndex(int selectedRowIndex)
   {
      if (selectedRowIndex >= 0 && selectedRowIndex < textLines.size())
      {
         this.selectedRowIndex = selectedRowIndex;
      }
      else
      {
         throw new IndexOutOfBoundsException(new StringBuffer().append("selectedRowIndex=").append(selectedRowIndex)
               .append(" textLines=").append(textLines.size()).toString());
      }
   }

   public List getTextLines()
   {
      // Read-only view, so callers cannot add or remove rows; the lines inside are still the live
      // objects.
      return Collections.unmodifiableList(textLines);
   }

   /**
    * Example with 10 rows and diffs at 3 and 7: selection 5 yields [3, 7]; selection 3 yields [-1,
    * 7]; selection 0, a same row, yields [-1, 3]; selection 8 leaves the loop and yields [7, 10].
    */
   private void getDiffRegion(int selectedRowIndex)
   {
      assert (selectedRowIndex >= 0 && selectedRowIndex < textLines.size());
      // count holds the row index of the last diff passed, or 0 before the first.
      int count = 0;
      DiffElement diff;

      for (int i = 0, length = diffLines.size(); i < length; i++)
      {
         diff = (DiffElement) diffLines.get(i);
         //find
         if (count < selectedRowIndex && selectedRowIndex < diff.index)
         {
            // While count is still 0, row 0 is the previous diff only if it differs itself;
            // otherwise there is none, marked -1.
            if (count == 0 && ((AdvancedTextLine) textLines.get(count)).getIsSame())
               region[0][0] = -1;
            else
               region[0][0] = count;

            region[0][1] = diff.index;
            return;
         }
         //on the boundary
         if (count == selectedRowIndex)
         {
            int index = indexOf(count);
            if (index == -1)
               region[0][0] = -1;
            else
               region[0][0] = (index - 1 >= 0) ? ((DiffElement) diffLines.get(index - 1)).index : -1;
            region[0][1] = (diffLines.size() > index + 1) ? ((DiffElement) diffLines.get(index + 1)).index
                  : textLines.size();
            return;
         }
         if (selectedRowIndex == diff.index)
         {
            int index = indexOf(diff.index);
            region[0][0] = index - 1 >= 0 ? ((DiffElement) diffLines.get(index - 1)).index : -1;
            region[0][1] = (diffLines.size() > index + 1) ? ((DiffElement) diffLines.get(index + 1)).index
                  : textLines.size();
            return;
         }
         count = diff.index;
      }

      // The selection lies after the last diff: the previous diff is that last one and there is no
      // next.
      region[0][0] = count;
      region[0][1] = textLines.size();
   }

   /**
    * Linear search of diffLines for the entry with this row index; returns -1 if that row is the
    * same on both sides.
    */
   private int indexOf(int index)
   {
      assert (index >= 0 && index < textLines.size());
      DiffElement diff;
      for (int i = 0, size = diffLines.size(); i < size; i++)
      {
         diff = (DiffElement) diffLines.get(i);
         if (index == diff.index)
         {
            return i;
         }
      }
      return -1;
   }

   public List getLeftTextBlocks()
   {
      return getTextBlocks(0);
   }

   public List getRightTextBlocks()
   {
      return getTextBlocks(1);
   }

   /**
    * A swap leaves isSame unchanged, so diffLines and its indices stay valid.
    */
   public void changeOrientation()
   {
      AdvancedTextLine line;
      for (int i = 0, length = textLines.size(); i < length; i++)
      {
         line = (AdvancedTextLine) textLines.get(i);
         line.changeOrientation();
      }
   }
   
   /**
    * Shallow copy that shares textLines and diffLines with this object; OBJECT is returned only if
    * super.clone throws.
    */
   public Object clone()
   {
      Object o = OBJECT;
      try
      {
         o = super.clone();
      }
      catch (CloneNotSupportedException e)
      {        
         DebugTracer.trace(DebugTracer.DEBUG_TRACE,
               "com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompareResult",
               "public Object clone()", e.toString());
      }
      return o;
   }

   /** direction 0 collects the left blocks of every line, any other value the right blocks. */
   private List getTextBlocks(int direction)
   {
      ArrayList resultList = new ArrayList();
      TextCompareLine line;
      List list;
      int size;
      if (direction == 0)
      {
         list = getTextLines();
         size = list.size();
         for (int i = 0; i < size; i++)
         {
            line = (TextCompareLine) list.get(i);
            resultList.add(line.getLeftTextBlocks());
         }
      }
      else
      {
         list = getTextLines();
         size = list.size();
         for (int i = 0; i < size; i++)
         {
            line = (TextCompareLine) list.get(i);
            resultList.add(line.getRightTextBlocks());
         }
      }
      return resultList;
   }
   
   public boolean isEmpty()
   {
      return textLines.size() == 0;
   }
   
   public byte getEmptyReason()
   {
      return emptyReason;
   }
   
   public void setEmptyReason(byte emptyReason)
   {
      this.emptyReason = emptyReason;
   }

   /**
    * A line that differs, with its row index.
    */
   private final static class DiffElement
   {
      private int index;
      private AdvancedTextLine line;

      private DiffElement(int index, AdvancedTextLine line)
      {
         this.index = index;
         this.line = line;
      }
   }
}
