/*
 * A tree node for a shelf, identified by its shelf number and type, that can also collect text for
 * each frame under keys built from the frame number and type. toString lists the shelf name and
 * number, followed by the frame texts in key order inside parentheses. compareTo orders by shelf
 * number alone, or by type and then number when the static blSortShelfType flag is set. Because
 * that flag is static, setting it changes the order for every instance.
 */
package com.huawei.ilmt.service.devmap.datastruct;

import com.huawei.ilmt.extern.service.devmap.LmtDevpanelShelfNodeModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LmtDevpanelShelfTreeNodeModel implements LmtDevpanelShelfNodeModel, Comparable
{
    /**
     * 排序时是否先按shelfType再按shelfNo比较的标志
     */
    public static boolean blSortShelfType = false;

    private static final int SIZE_4 = 4;

    private int shelfNo = -1;

    private int shelfType = -1;

    private String shelfName = null;

    /**
     * Created on the first addFrameInfo and set back to null when the last entry is removed, so
     * null means no frame text.
     */
    private Map frameInfoMap = null;

    public LmtDevpanelShelfTreeNodeModel(int no, int type, String name)
    {
        shelfNo = no;
        shelfType = type;
        shelfName = name;
    }

    public int getShelfNo()
    {
        return shelfNo;
    }

    public int getShelfType()
    {
        return shelfType;
    }

    /**
     * Always null for shelf nodes.
     */
    public String getComponentID()
    {
        return null;
    }

    public void setShelfName(String name)
    {
        shelfName = name;
    }

    public String getShelfName()
    {
        return shelfName;
    }

    public final void addFrameInfo(int frameType, int frameNo, String info)
    {
        if (null == frameInfoMap)
        {
            frameInfoMap = new HashMap(SIZE_4);
        }

        // The key puts the frame number in the high 16 bits and the type's low 16 bits below it;
        // for example, number 2 and type 5 give 131077, and adding the same pair again replaces
        // its text.
        frameInfoMap.put(
            new Integer((frameNo << 16) | (0xffff & frameType)),
            info);
    }

    public final void removeFrameInfo(int frameType, int frameNo)
    {
        if (null == frameInfoMap)
        {
            return;
        }

        frameInfoMap.remove(new Integer((frameNo << 16)
            | (0xffff & frameType)));

        // Dropping the empty map makes toString print no parentheses.
        if (frameInfoMap.isEmpty())
        {
            frameInfoMap = null;
        }
    }

    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }

        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof LmtDevpanelShelfTreeNodeModel))
        {
            return false;
        }

        // Exact class match, so a frame node subclass is never equal to a plain shelf node.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        LmtDevpanelShelfTreeNodeModel treeNodeModel = (LmtDevpanelShelfTreeNodeModel) obj;
        if ((treeNodeModel.shelfNo != shelfNo) || (treeNodeModel.shelfType != shelfType))
        {
            return false;
        }

        return true;
    }

    /**
     * Adds 17 times the shelf number and 17 times the type to 37; for example, number 1 and type 2
     * give 37+17+34=88.
     */
    public int hashCode()
    {
        int iRetCode = 37;
        iRetCode += 17 * shelfNo;
        iRetCode += 17 * shelfType;

        return iRetCode;
    }

    public String toString()
    {
        StringBuffer strbuf = new StringBuffer(shelfName);
        strbuf.append(':').append(shelfNo);

        if (null == frameInfoMap)
        {
            return strbuf.toString();
        }

        strbuf.append('(');
        int size = frameInfoMap.size();
        // The map is not empty here, because removeFrameInfo nulls it once it is empty, so size is
        // at least 1.
        Integer[] frameNoArray = (Integer[]) frameInfoMap.keySet().toArray(new Integer[size]);
        if (1 < size)
        {
            // Sorting the packed keys orders the entries by frame number and then by type, for
            // non-negative values; for example, keys for (number 1, type 9) and (number 2, type 0)
            // are 65545 and 131072.
            Arrays.sort(frameNoArray);// key由框号和框类型组合而成

            for (int i = 0; i < size - 1; i++)
            {
                strbuf.append(frameInfoMap.get(frameNoArray[i])).append(',');
            }
        }

        // The last entry closes the list, so one entry gives "name:no(text)" and several give
        // texts separated by commas.
        strbuf.append(frameInfoMap.get(frameNoArray[size - 1])).append(')');
        return strbuf.toString();
    }

    /**
     * Returns 1 for null, 0 for itself and -1 for any object that is not a shelf node.
     */
    public int compareTo(Object obj)
    {
        if (null == obj)
        {
            return 1;
        }

        if (this == obj)
        {
            return 0;
        }

        if (!(obj instanceof LmtDevpanelShelfTreeNodeModel))
        {
            return -1;
        }

        int iCompareResult = 0;
        LmtDevpanelShelfTreeNodeModel treeNodeModel = (LmtDevpanelShelfTreeNodeModel) obj;
        if (blSortShelfType)
        {
            // Type in the high bits and number below means the type decides first; for example,
            // type 1 with number 3 (65539) sorts after type 0 with number 7 (7).
            int iThisValue = (shelfType << 16)
                | (0xffff & shelfNo);
            int iOtherValue = (treeNodeModel.shelfType << 16)
                | (0xffff & treeNodeModel.shelfNo);
            if (iThisValue != iOtherValue)
            {
                iCompareResult = iThisValue > iOtherValue ? 1 : -1;
            }
        }
        else
        {
            // Only the shelf number is compared, so two shelves with the same number but different
            // types compare as 0.
            if (shelfNo != treeNodeModel.shelfNo)
            {
                iCompareResult = shelfNo > treeNodeModel.shelfNo ? 1 : -1;
            }
        }

        return iCompareResult;

    }
}
