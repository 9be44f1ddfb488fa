/*
 * Holds an ordered list of restriction key/value string pairs, a content type (1 or 2) and an
 * optional set of editable parameter names. Keys and values sit in two parallel vectors, and the
 * pair at index i always shares that index. putValue keeps keys unique by overwriting the value of
 * an existing key in place. Instances are built from arrays or from the single-value properties of
 * a DetailData, merged with appendValue, compared by type and ordered content, and copied with
 * clone. When a constructor rejects its input it only logs and leaves the vectors null, and the
 * readers then behave as for an empty instance.
 */
package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.extern.common.util.od.RestrictInfoInterface;
import com.huawei.iview.util.DebugTracer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * 维护服务端校验的相关信息
 *
 */
public class RestrictInfo implements Cloneable, RestrictInfoInterface
{
    /**
     * 参数向量的初始容量
     */
    private static final int INITIAL_CAPACITY = 10;

    /**
     * 可编辑参数名向量
     */
    private Vector infoEditableParaVct = null;

    /**
     * Capacity of the editable-name vector when setParaEditable creates it for its first name.
     */
    private static final int PARAVCT_INITIAL_CAPACITY = 1;

    /**
     * 获取输入内容类型
     *
     * @return 输入内容类型
     */
    public final int getContentType()
    {
        // Type 1 is printed as DISPLAY_VALUE_TYPE and any other value as KEY_VALUE_TYPE; the array
        // constructor accepts only 1 and 2.
        return iContentType;
    }

    /**
     * 限制信息的key向量
     */
    private Vector infoKeyVct;

    /**
     * 输入内容类型
     */
    private int iContentType;

    /**
     * 限制信息的逻辑值向量
     */
    private Vector infoValueVct;

    /**
     * 取RestrictInfo类型只有一种值
     */
    public RestrictInfo(String[] restrictKey, String[] restrictValue, int iContentType)
    {
        // Each failed check logs and returns before the vectors are created, so the object keeps
        // null vectors and content type 0.
        if ((null == restrictKey) || (null == restrictValue))
        {
            DebugTracer.trace(new NullPointerException("key/value can't be null"));
            return;
        }
        if ((iContentType != 1)
            && (iContentType != 2))
        {
            DebugTracer.trace(new IllegalStateException("iContentType is wrong"));
            return;
        }

        if ((iContentType != 1)
            && (iContentType != 2))
        {
            DebugTracer.trace(new IllegalArgumentException("iContentType is wrong"));
            return;
        }
        // The arrays are paired by index, so unequal lengths would leave keys without values.
        if (restrictKey.length != restrictValue.length)
        {
            DebugTracer.trace(new RuntimeException("key and value are not matching"));
            return;
        }

        // Sized to the input length; duplicate keys make the final size smaller.
        infoKeyVct = new Vector(restrictKey.length);
        infoValueVct = new Vector(restrictKey.length);

        this.iContentType = iContentType;

        // Goes through putValue, so a repeated key keeps its first position with the last value:
        // keys [A,B,A] with values [1,2,3] give A=3, B=2.
        for (int i = 0; i < restrictKey.length; i++)
        {
            putValue(restrictKey[i], restrictValue[i]);
        }
    }

    /**
     * 取RestrictInfo类型为DisplayValueType
     */
    public RestrictInfo(String[] restrictKey, String[] restrictValue)
    {
        this(restrictKey, restrictValue, 1);
    }

    /**
     * 过滤出当前DetailData中的全部显示值构建RestrictInfo一般用于批量修改
     *构建之后iContentType为InputStringContentEnum.DISPLAY_VALUE_TYPE
     *
     * @param detailData 数据数据源
     */
    public RestrictInfo(DetailData detailData)
    {
        // With a null source the vectors stay null and the content type stays 0.
        if (null == detailData)
        {
            DebugTracer.trace(new NullPointerException("parameter can't be null"));
            return;
        }

        // Built in locals and assigned to the fields only after the scan completes.
        Vector infoKeyVct = new Vector(INITIAL_CAPACITY);
        Vector infoValueVct = new Vector(INITIAL_CAPACITY);
        Vector keysVct = detailData.getKeys();
        int iSize = keysVct.size();
        DetailDataKey key = null;
        AbstractPropValue abPropValue = null;
        for (int i = 0; i < iSize; i++)
        {
            key = (DetailDataKey) keysVct.get(i);
            abPropValue = detailData.getPropValue(key);
            // Only properties of type 0, the type SinglePropValue reports, are taken; others are
            // skipped. Entries are appended directly, not through putValue, so repeated property
            // names are not merged.
            if (0 == abPropValue.getType())
            {
                infoKeyVct.add(key.getPropName());
                infoValueVct.add(abPropValue.getDisplayValue());
            }
        }
        if (infoValueVct.size() != infoKeyVct.size())
        {
            DebugTracer.trace(new RuntimeException(" key and value are not matching"));
            return;
        }
        this.infoKeyVct = infoKeyVct;
        this.infoValueVct = infoValueVct;
        // The result is always of display-value type.
        iContentType = 1;
    }

    /**
     * 在当前RestrictInfo中追加另一个RestrictInfo的RestrictKey和RestrictValue
     * 注意：同名覆盖。
     *
     * @param appendValue - RestrictInfo 待追击的RestrictInfo
     */
    public void appendValue(RestrictInfo appendValue)
    {
        if (null == appendValue)
        {
            DebugTracer.trace(new NullPointerException("parameter can't be null"));
            return;
        }

        // Pairs from an instance of another content type are rejected, and this instance is left
        // unchanged.
        if (iContentType != appendValue.iContentType)
        {
            DebugTracer.trace(new UnsupportedOperationException(" the type of RestrictInfo is mismatch."));
            return;
        }

        // Each incoming pair goes through putValue: keys [A,B] with values [1,2], appended with
        // [B,C] and [9,3], give keys [A,B,C] with values [1,9,3].
        int iLength = appendValue.size();
        for (int i = 0; i < iLength; i++)
        {
            putValue((String) appendValue.infoKeyVct.get(i), (String) appendValue.infoValueVct.get(i));
        }

        if (null != appendValue.infoEditableParaVct)
        {
            // When this instance has no editable names yet, it takes its own copy of the other
            // vector, so later edits here do not change the source's vector.
            if (null == infoEditableParaVct)
            {
                infoEditableParaVct = (Vector) appendValue.infoEditableParaVct.clone();
            }
            else
            {
                Object tempParaName = null;
                int iSize = appendValue.infoEditableParaVct.size();
                // Forms the union of the two name sets; names already present are not added again,
                // so the vector stays free of duplicates.
                for (int index = 0; index < iSize; index++)
                {
                    tempParaName = appendValue.infoEditableParaVct.get(index);
                    if (!infoEditableParaVct.contains(tempParaName))
                    {
                        infoEditableParaVct.add(tempParaName);
                    }
                }
            }
        }

    }

    /**
     * 全部RestrictKeys
     *
     * @return RestrictKey数组
     */
    public String[] getRestrictKeys()
    {
        // Returns an empty array, never null, when the vectors were not created.
        return (null != infoKeyVct) ? (String[]) infoKeyVct.toArray(new String[0]) : new String[0];
    }

    /**
     * 特定位置的RestrictKey
     *
     * @param iLoc 指定键值的下标号
     * @return 键值
     */
    public String getRestrictKey(int iLoc)
    {
        // An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException from Vector.get.
        return (null != infoKeyVct) ? (String) infoKeyVct.get(iLoc) : "";
    }

    /**
     * 全部RestrictValues
     *
     * @return 所有限制信息的Value集合
     */
    public String[] getRestrictValues()
    {
        return (null != infoValueVct) ? (String[]) infoValueVct.toArray(new String[0]) : new String[0];
    }

    /**
     * 特定位置的RestrictValue
     *
     * @param iLoc 指定Value值下标
     * @return 限制信息Value
     */
    public String getRestrictValue(int iLoc)
    {
        return (null != infoValueVct) ? (String) infoValueVct.get(iLoc) : "";
    }

    /**
     * 取特定Key的Value，没有则返回空
     *
     * @param strKey 输入值
     * @return Value的特定KEY值
     */
    public String getRestrictValue(String strKey)
    {
        // Returns null, not an empty string, for a null key, an unknown key or an instance without
        // vectors.
        if ((null == infoKeyVct) || (null == strKey))
        {
            return null;
        }
        // Finds the first equal key; putValue keeps keys unique, so at most one matches.
        int iPos = infoKeyVct.indexOf(strKey);
        if (-1 < iPos)
        {
            return (String) infoValueVct.get(iPos);
        }
        return null;
    }

    /**
     * 返回RestrictInfo中的Key/Value数量
     *
     * @return 限制信息的数量
     */
    public int size()
    {
        // Counts keys; every path that fills the vectors adds keys and values together.
        return (null != infoKeyVct) ? infoKeyVct.size() : 0;
    }

    /**
     * 将strKey和strValue导入当前RestrictInfo，若原已有同名的Key则直接覆盖Key
     *
     * @param key   - String
     * @param value - String
     */
    private void putValue(String key, String value)
    {
        // Requires both vectors to exist. Overwriting keeps the key at its original index, so
        // insertion order is preserved.
        if (infoKeyVct.contains(key))
        {
            int iLoc = infoKeyVct.indexOf(key);
            infoValueVct.set(iLoc, value);
        }
        else
        {
            infoKeyVct.add(key);
            infoValueVct.add(value);
        }
    }

    /**
     * 取第一个RestrictKey的hash
     *
     * @return 返回限制信息的hash值
     */
    public int hashCode()
    {
        // Uses only the first key, which agrees with equals because equal instances have the same
        // first key.
        if ((null == infoKeyVct) || (0 == infoKeyVct.size()))
        {
            return 0;
        }
        return infoKeyVct.get(0).hashCode();
    }

    /**
     * 实现一般对象比较准则。<BR>
     * 判断准则：<BR>
     * 1、obj不是RestrictInfo时不相等
     * 2、内容类型及Key/Value数量须相同
     * 3、按下标依次比较Key和Value，区分顺序
     *
     * @return 相等为TRUE
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof RestrictInfo))
        {
            return false;
        }

        RestrictInfo restrictInfo = (RestrictInfo) obj;
        // Order matters: keys [A,B] and [B,A] with matching values are not equal.
        if (restrictInfo.iContentType != iContentType)
        {
            return false;
        }
        if (restrictInfo.size() != size())
        {
            return false;
        }
        // Both key counts are already equal here; this also checks the value vectors when the
        // count is not zero.
        if ((0 != size()) && (restrictInfo.infoValueVct.size() != infoValueVct.size()))
        {
            return false;
        }

        int iLength = restrictInfo.size();
        for (int i = 0; i < iLength; i++)
        {
            if (!restrictInfo.infoKeyVct.get(i).equals(infoKeyVct.get(i)))
            {
                return false;
            }
            if (!restrictInfo.infoValueVct.get(i).equals(infoValueVct.get(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 输出信息到流中
     *
     * @param os - PrintStream
     */
    public void print(PrintStream os)
    {
        // For type 1 with A=x it writes "{ -- RestrictInfo --iContentTYPE:
        // DISPLAY_VALUE_TYPEKEY:DATA|A:x|" with no separators between sections.
        os.print("{ -- RestrictInfo --");
        if (1 == iContentType)
        {
            os.print("iContentTYPE: DISPLAY_VALUE_TYPE");
        }
        else
        {
            os.print("iContentTYPE: KEY_VALUE_TYPE");
        }
        os.print("KEY:DATA|");
        int iSize = size();
        for (int i = 0; i < iSize; i++)
        {
            // String.valueOf prints "null" for a null key or value instead of failing.
            os.print(String.valueOf(infoKeyVct.get(i)) + ':');
            os.print(String.valueOf(infoValueVct.get(i)) + '|');
        }
        os.flush();
    }

    /**
     * 输出信息为字符串
     *
     * @return 返回字符串
     */
    public String toString()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Renders print's output in memory; closing the stream flushes it before the bytes are
        // decoded with the platform default charset.
        PrintStream ps = new PrintStream(baos);
        print(ps);
        ps.close();
        return baos.toString();
    }

    /**
     * 实现深层克隆
     *
     * @return 返回克隆对象
     */
    public final Object clone()
    {
        RestrictInfo objClone;
        try
        {
            // 浅层复制
            objClone = (RestrictInfo) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            DebugTracer.trace(ex);
            // The class implements Cloneable, so Object.clone does not throw here; if it did, the
            // caller would get null.
            return null;
        }

        objClone.iContentType = iContentType;
        // super.clone shares the vectors, so each is replaced by its own Vector copy; the String
        // elements stay shared, and Strings cannot change.
        objClone.infoKeyVct = (null != infoKeyVct) ? (Vector) infoKeyVct.clone() : null;
        objClone.infoValueVct = (null != infoValueVct) ? (Vector) infoValueVct.clone() : null;
        objClone.infoEditableParaVct = (null != infoEditableParaVct) ? (Vector) infoEditableParaVct.clone() : null;
        // to hold the key and value dimension up.
        int infoVctSize = size();
        // Copies each element reference into the cloned vectors at the same index, leaving their
        // sizes unchanged.
        for (int i = 0; i < infoVctSize; i++)
        {
            objClone.infoKeyVct.set(i, infoKeyVct.get(i));
        }

        int infoValueSize = (null != infoValueVct) ? infoValueVct.size() : 0;
        for (int i = 0; i < infoValueSize; i++)
        {
            objClone.infoValueVct.set(i, infoValueVct.get(i));
        }

        return objClone;
    }

    /**
     * 设置指定参数是否可编辑，blEditable=true为设置参数可编辑，blEditable=false为去除参数可编辑状态
     *
     * @param strParaName 参数名
     * @param blEditable  是否可编辑标志位
     */
    public void setParaEditable(String strParaName, boolean blEditable)
    {
        // A null name is only logged and ignored.
        if (null == strParaName)
        {
            //若输入参数错误，则记入LOG并直接返回
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "setParaEditable(String,boolean)",
                "Input para is null,set para editable property failed");
            return;

        }

        // Disabling a name when no vector exists does nothing; the vector is created only when the
        // first name is enabled.
        if (null == infoEditableParaVct)
        {
            //变量为null，则创建一个容量为1的新变量，
            if (blEditable)
            {
                infoEditableParaVct = new Vector(PARAVCT_INITIAL_CAPACITY);
                infoEditableParaVct.add(strParaName);
            }
        }
        else
        {
            //变量不为null时，判断是设置参数为可编辑还是去除可编辑
            if (blEditable)
            {
                //判断参数是否已经存在，若存在则不做任何操作，若不存在则加入到变量中去
                if (!infoEditableParaVct.contains(strParaName))
                {
                    // Enabling an existing name does nothing, so each name appears at most once.
                    infoEditableParaVct.add(strParaName);
                }
            }
            else
            {
                // 设置参数可编辑状态为否
                infoEditableParaVct.remove(strParaName);
            }
        }

    }

    /**
     * 判断传入的参数值是否为可编辑的参数
     *
     * @param paraName 传入的参数值
     * @return true - 可编辑；false - 不可编辑
     */
    public boolean isEditablePara(String paraName)
    {
        // False when no name has ever been enabled.
        return (null == infoEditableParaVct) ? false : infoEditableParaVct.contains(paraName);
    }

}
