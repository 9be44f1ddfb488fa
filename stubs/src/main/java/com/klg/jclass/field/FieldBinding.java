/*
 * Stand-in for the outside library package com.klg.jclass.field, which can't be had.
 * Written from its callers: the part shared by the fields, joining a text field to a value model
 * through a validator. Enter (the text field calls commit before telling its action listeners)
 * or leaving the text commits it; a key the validator does not allow is dropped.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

class FieldBinding implements JCValueListener
{
    private final JTextField text;

    private final Color normalForeground;

    private final Color normalBackground;

    private MutableValueModel model = new MutableValueModel(Object.class, null);

    private AbstractValidator validator = null;

    private JCInvalidInfo invalidInfo = new JCInvalidInfo(true, JCInvalidInfo.SHOW_INVALID, Color.red, null);

    private final List listeners = new ArrayList();

    FieldBinding(JTextField text)
    {
        this.text = text;
        normalForeground = text.getForeground();
        normalBackground = text.getBackground();
        model.addValueListener(this);
        text.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                commit();
            }
        });
        text.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                char c = e.getKeyChar();
                if (null != validator && !Character.isISOControl(c) && !validator.isValidChar(c))
                {
                    e.consume();
                }
            }
        });
    }

    void setDataProperties(DataProperties properties)
    {
        validator = properties.validator;
        if (null != properties.invalidInfo)
        {
            invalidInfo = properties.invalidInfo;
        }
        setModel(properties.valueModel);
    }

    MutableValueModel getModel()
    {
        return model;
    }

    void setModel(MutableValueModel newModel)
    {
        model.removeValueListener(this);
        model = (null == newModel) ? new MutableValueModel(Object.class, null) : newModel;
        model.addValueListener(this);
        show();
    }

    AbstractValidator getValidator()
    {
        return validator;
    }

    void setValidator(AbstractValidator validator)
    {
        this.validator = validator;
        show();
    }

    JCInvalidInfo getInvalidInfo()
    {
        return invalidInfo;
    }

    void setInvalidInfo(JCInvalidInfo invalidInfo)
    {
        this.invalidInfo = invalidInfo;
    }

    Object getValue()
    {
        return model.getValue();
    }

    void setValue(Object value)
    {
        model.setValue(value);
        show();
    }

    void addValueListener(JCValueListener l)
    {
        listeners.add(l);
    }

    void removeValueListener(JCValueListener l)
    {
        listeners.remove(l);
    }

    /**
     * Takes the typed text as the new value, or applies the invalid policy when the validator
     * rejects it.
     */
    void commit()
    {
        Object value;
        if (null == validator)
        {
            value = text.getText();
        }
        else
        {
            try
            {
                value = validator.parse(text.getText());
            }
            catch (ParseException e)
            {
                invalid();
                return;
            }
            if (!validator.isValid(value))
            {
                invalid();
                return;
            }
        }
        setValue(value);
    }

    private void invalid()
    {
        if (invalidInfo.isBeep())
        {
            Toolkit.getDefaultToolkit().beep();
        }
        switch (invalidInfo.getInvalidPolicy())
        {
            case JCInvalidInfo.RESTORE_PREVIOUS:
                show();
                break;
            case JCInvalidInfo.RESTORE_DEFAULT:
                setValue(null == validator ? null : validator.getDefaultValue());
                break;
            default:
                if (null != invalidInfo.getInvalidForeground())
                {
                    text.setForeground(invalidInfo.getInvalidForeground());
                }
                if (null != invalidInfo.getInvalidBackground())
                {
                    text.setBackground(invalidInfo.getInvalidBackground());
                }
                break;
        }
    }

    /**
     * Shows the model's value as text, in the normal colours.
     */
    void show()
    {
        Object value = model.getValue();
        String shown = (null != validator) ? validator.format(value) : (null == value ? "" : value.toString());
        if (!shown.equals(text.getText()))
        {
            text.setText(shown);
        }
        text.setForeground(normalForeground);
        text.setBackground(normalBackground);
    }

    public void valueChanging(JCValueEvent event)
    {
        Object[] current = listeners.toArray();
        for (int i = 0; i < current.length; i++)
        {
            ((JCValueListener) current[i]).valueChanging(event);
        }
    }

    public void valueChanged(JCValueEvent event)
    {
        show();
        Object[] current = listeners.toArray();
        for (int i = 0; i < current.length; i++)
        {
            ((JCValueListener) current[i]).valueChanged(event);
        }
    }
}
