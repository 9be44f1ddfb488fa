/*
 * Number spinner limited to several value ranges. The same collection object is given to the
 * spinner, to its MultiRangeSpinnerModel and to its MultiRangeTextField editor. The model sorts
 * that collection in place, so all three see the sorted order. The model handles stepping and
 * wrap-around, the text field checks typed text, and the tooltip lists the ranges in decimal.
 * setRange keeps the three in step and rebuilds the tooltip.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.common.uibuilder.component.NumberSpinner;
import com.huawei.iview.util.DebugTracer;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JSpinner;

/**
 * 支持范围的数字spinner。
 */
public class MultiRangeSpinner
    extends NumberSpinner
{
    /**
     * 范围容器。
     */
    private Collection ranges;

    /**
     * 构造函数。
     * @param value 初始值
     * @param ranges 有效范围容器
     * @param lStep 步长
     */
    public MultiRangeSpinner(long value,
                                      Collection ranges,
                                      long lStep)
    {
        // Builds the model, editor and tooltip from the ranges first, then replaces the empty
        // initial value with the given one.
        this(ranges, lStep);

        model.setValue(new Long(value));
    }

    /**
     * 构造函数。
     * @param ranges 有效范围容器
     * @param lStep 步长
     */
    public MultiRangeSpinner(Collection ranges,
                                      long lStep)
    {
        super(false);

        if (null == ranges)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MultiRangeSpinner", "MultiRangeSpinner", "null == ranges");
        }

        this.ranges = ranges;

        // The model is created before the editor, so the editor receives a collection the model
        // has already sorted.
        model = new MultiRangeSpinnerModel(ranges, lStep);

        // The spinner starts with no value; only the other constructor sets one afterwards.
        model.setValue(null);

        this.spinner = new JSpinner(model);

        // The editor opens in radix 10, which matches the decimal tooltip.
        editorTextField = new MultiRangeTextField(ranges, 10);

        changeToolTip();

        // init runs last, after the spinner, model and editor fields have all been assigned.
        init();
    }

    /**
     * 设置显示的提示信息。
     */
    public void changeToolTip()
    {
        changeToolTip(0, 0);
    }

    /**
     * 设置显示的提示信息。
     * @param min 最小值
     * @param max 最大值
     */
    public void changeToolTip(long min, long max)
    {
        if (null == ranges)
        {
            // With null ranges, the current tooltip is left unchanged.
            return;
        }

        Range range = null;

        int i = 0;
        StringBuffer result = new StringBuffer();

        String strMin = null;
        String strMax = null;

        for (Iterator it = ranges.iterator(); it.hasNext(); i++)
        {
            range = (Range)it.next();

            strMin = Long.toString(range.getMin(), 10).toUpperCase();
            strMax = Long.toString(range.getMax(), 10).toUpperCase();

            if (0 < i)
            {
                result.append(',');
            }

            // A range whose two ends are equal is shown as one number. Example: ranges 1..1 and
            // 5..9 give DEC:{1,5 ~ 9}.
            if (null != strMin && strMin.equals(strMax))
            {
                result.append(strMin);
            }
            else
            {
                result.append(strMin);
                result.append(" ~ ");
                result.append(strMax);
            }
        }

        String tip = result.toString();
        // An empty collection produces empty text, which clears the tooltip.
        if (null == tip || "".equals(tip))
        {
            setToolTipText("");
        }
        else
        {
            setToolTipText(new StringBuffer().append("DEC:{").append(tip).append('}').toString());
        }
    }

    /**
     * 设置有效值范围。
     * @param ranges 范围容器
     */
    public void setRange(Collection ranges)
    {
        if (null == ranges)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MultiRangeSpinner", "setRange", "null == ranges");
        }

        // The field, model and editor all receive the same collection. The model is updated first,
        // so it sorts the collection before the editor reads it.
        this.ranges = ranges;

        ((MultiRangeSpinnerModel) model).setRanges(ranges);

        ((MultiRangeTextField) editorTextField).setRange(ranges);

        changeToolTip();
    }

    /**
     * 获得spinner组件可取的最小值。getter方法。
     * @return long
     */
    public long getMinimum()
    {
        // The model stores its bounds as Long objects, so this cast holds once its ranges have
        // been set.
        return ((Long) model.getMinimum()).longValue();
    }

    /**
     * 获得spinner组件可取的最大值。getter方法。
     * @return long
     */
    public long getMaximum()
    {
        return ((Long) model.getMaximum()).longValue();
    }

    /**
     * 获得单击一次spinner组件的步长。getter方法。
     * @return long
     */
    public long getStepSize()
    {
        return ((Long) model.getStepSize()).longValue();
    }
}
