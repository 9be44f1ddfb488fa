/*
 * Contract that Spinner uses: spinUp and spinDown return a candidate next value, setValue stores a
 * value, listeners hear of changes, and getDocument supplies the editor's document or null.
 */
package com.huawei.iview.templates.spinbox;

import javax.swing.event.ChangeListener;
import javax.swing.text.Document;

public abstract interface SpinnerModel
{
    public abstract Object spinUp();

    public abstract Object spinDown();

    public abstract Object getValue();

    public abstract void setValue(Object value)
            throws IllegalArgumentException;

    public abstract Document getDocument();

    public abstract void addChangeListener(ChangeListener listener);

    public abstract void removeChangeListener(ChangeListener listener);
}
