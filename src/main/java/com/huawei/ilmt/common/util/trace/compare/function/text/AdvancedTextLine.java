/*
 * Represents one row of a two-sided text compare: a list of text blocks for each side and a flag
 * telling whether the sides are equal. Package code adds blocks to each side, sorts each side by
 * block offset and sets the flag. changeOrientation exchanges the two lists, so the row reads with
 * left and right reversed.
 */
package com.huawei.ilmt.common.util.trace.compare.function.text;

import com.huawei.ilmt.common.util.trace.compare.inf.text.TextBlock;
import com.huawei.ilmt.common.util.trace.compare.inf.text.TextCompareLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdvancedTextLine implements TextCompareLine
{
   private List leftTextBlocks;
   private List rightTextBlocks;
   private boolean isSame;

   /**
    * The constructors that take no flag leave isSame false, so such a row counts as a difference
    * until setIsSame is called.
    */
   public AdvancedTextLine()
   {
      this(new ArrayList(),new ArrayList());
   }
   
   public AdvancedTextLine(boolean isSame)
   {
      this.isSame = isSame;
      leftTextBlocks = new ArrayList();
      rightTextBlocks = new ArrayList();
   }

   public AdvancedTextLine(List leftTextBlocks, List rightTextBlocks, boolean isSame)
   {
      // The lists are stored as given, so the caller and this line share them; a line built from
      // another line's getters keeps the same block lists.
      this.leftTextBlocks = leftTextBlocks;
      this.rightTextBlocks = rightTextBlocks;
      this.isSame = isSame;
   }

   public AdvancedTextLine(List leftTextBlocks, List rightTextBlocks)
   {
      this.leftTextBlocks = leftTextBlocks;
      this.rightTextBlocks = rightTextBlocks;
   }

   final void addLeftTextBlock(TextBlock block)
   {
      leftTextBlocks.add(block);
   }

   final void addRightTextBlock(TextBlock block)
   {
      rightTextBlocks.add(block);
   }

   final void sortLeft()
   {
      sort(leftTextBlocks);
   }

   final void sortRight()
   {
      sort(rightTextBlocks);
   }

   private final static void sort(List list)
   {
      Collections.sort(list, cmp);
   }

   /**
    * Orders blocks by ascending offset; every element must be an AdvancedTextBlock.
    * Collections.sort is stable, so blocks with equal offsets keep their insertion order.
    */
   private final static Comparator cmp = new Comparator()
   {
      public int compare(Object o1, Object o2)
      {
         AdvancedTextBlock one = (AdvancedTextBlock) o1;
         AdvancedTextBlock two = (AdvancedTextBlock) o2;
         return (one.getOffset() > two.getOffset()) ? 1 : ((one.getOffset() == two.getOffset()) ? 0 : -1);
      }
   };

   /**
    * Returns the live list, so changes made by the caller affect this line.
    */
   public List getLeftTextBlocks()
   {
      return leftTextBlocks;
   }

   public List getRightTextBlocks()
   {
      return rightTextBlocks;
   }
   
   final void setRightTextBlocks(List rightTextBlocks)
   {
      this.rightTextBlocks = rightTextBlocks;
   }

   final void setIsSame(boolean isSame)
   {
      this.isSame = isSame;
   }
   
   public boolean getIsSame()
   {
      return isSame;
   }

   public void changeOrientation()
   {
      // Only the references are exchanged; the block objects and isSame stay as they are.
      List swap = leftTextBlocks;
      leftTextBlocks = rightTextBlocks;
      rightTextBlocks = swap;
   }   
}
