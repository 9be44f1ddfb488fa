/*
 * Spinner model holding a Number value between inclusive Comparable bounds, with a fixed step.
 * spinUp and spinDown only compute the next value, wrapping past either bound to the other, and
 * leave the stored value unchanged. The caller stores the result through setValue, which notifies
 * listeners only when the value differs. The model also builds an IntegerDocument from the bounds'
 * int values for the editor text field.
 */
package com.huawei.iview.templates.spinbox;

import com.huawei.iview.templates.textfield.IntegerDocument;

import javax.swing.text.Document;

public class NumericSpinnerModel extends AbstractSpinnerModel {
    private Number value;
    private Comparable minimum;
    private Comparable maximum;
    private Number stepSize;
    private Document document;

    /**
     * All four arguments are required, and minimum <= value <= maximum must hold, checked through
     * the bounds' compareTo; for example 10, 10, 20, 1 passes.
     */
    private NumericSpinnerModel(Number value, Comparable minimum, Comparable maximum, Number stepSize) {
        if ((value == null) || (stepSize == null) ||
                (maximum == null) || (minimum == null)) {
            throw new IllegalArgumentException("value, minimum, maximum, stepSize can't be null.");
        }

        if ((minimum.compareTo(value) <= 0) && (maximum.compareTo(value) >= 0)) {
            this.value = value;
            this.minimum = minimum;
            this.maximum = maximum;
            this.stepSize = stepSize;
            this.document = createDocument();
        } else {
            throw new IllegalArgumentException("(minimum <= value <= maximum) is false");
        }
    }

    /**
     * Returns null, which leaves the editor's own document in place, unless both bounds are
     * Numbers; their values are narrowed with intValue.
     */
    private Document createDocument() {
        if ((this.minimum instanceof Number)) {
            if (((this.minimum instanceof Number)) &&
                    ((this.maximum instanceof Number))) {
                return new IntegerDocument(((Number)this.minimum).intValue(),
                        ((Number)this.maximum).intValue());
            }
            return null;
        }

        return null;
    }

    public NumericSpinnerModel(int value, int minimum, int maximum, int stepSize)
    {
        this(new Integer(value),
                new Integer(minimum),
                new Integer(maximum),
                new Integer(stepSize));
    }

    /**
     * Covers the whole int range, from Integer.MIN_VALUE to Integer.MAX_VALUE, starting at 0 with
     * step 1.
     */
    public NumericSpinnerModel() {
        this(new Integer(0), new Integer(-2147483648),
                new Integer(2147483647), new Integer(1));
    }

    public Object spinUp() {
        return increase(1);
    }

    public Object spinDown() {
        return increase(-1);
    }

    public Object getValue()
    {
        return this.value;
    }

    /**
     * direction is +1 or -1 and multiplies the step, and the result keeps the value's own boxed
     * type. With bounds 10..20 and step 1, spinUp from 20 gives 21, which is above the maximum, so
     * 10 is returned.
     */
    private Object increase(int direction) {
        Object result = null;
        if (((this.value instanceof Float)) ||
                ((this.value instanceof Double))) {
            double d = this.value.doubleValue() + direction * this.stepSize.doubleValue();
            if ((this.value instanceof Double))
                result = new Double(d);
            else {
                result = new Float(d);
            }
        }
        else {
            long l = this.value.longValue() + direction * this.stepSize.longValue();
            if ((this.value instanceof Long))
                result = new Long(l);
            else if ((this.value instanceof Integer))
                result = new Integer((int)l);
            else if ((this.value instanceof Short))
                result = new Short((short)(int)l);
            else {
                result = new Byte((byte)(int)l);
            }
            // A change on narrowing means the long sum did not fit the type: a positive sum jumps
            // to the minimum and a negative one to the maximum. For the default model at
            // Integer.MAX_VALUE, l is 2147483648, which narrows to -2147483648, so the minimum is
            // returned.
            if (((Number)result).longValue() != l)
                return (l > 0) ? ((this.minimum instanceof Number) ? (Number)this.minimum : null)
                        : ((this.maximum instanceof Number) ? (Number)this.maximum : null);
        }

        // Stepping past one bound wraps around to the other.
        if ((this.maximum != null) && (this.maximum.compareTo(result) < 0))
            result = (this.minimum instanceof Number) ? (Number)this.minimum : null;
        if ((this.minimum != null) && (this.minimum.compareTo(result) > 0))
            result = (this.maximum instanceof Number) ? (Number)this.maximum : null;
        return result;
    }

    /**
     * Accepts any Number without a range check. Equality uses the value's equals, so an Integer
     * and a Long with the same amount count as different and do fire an event.
     */
    public void setValue(Object newValue)
    {
        if ((newValue instanceof Number)) {
            if (!newValue.equals(this.value)) {
                this.value = ((Number)newValue);
                fireStateChanged();
            }
        } else
            throw new IllegalArgumentException("Value can't be null, and must be instance of Number or String");
    }

    public Document getDocument()
    {
        return this.document;
    }

    public Object getMinValue()
    {
        return this.minimum;
    }
}
