/*
 * Stand-in for the outside library package com.klg.jclass.field, which can't be had.
 * Written from its callers (DateTimeChooser): a text field with a button that pops up a
 * chooser for the value. For date and calendar values the chooser is a date-time spinner.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

public class JCPopupField extends JComponent
{
    private final Class valueType;

    private final JTextField text = new JTextField()
    {
        protected void fireActionPerformed()
        {
            binding.commit();
            super.fireActionPerformed();
        }
    };

    private final FieldBinding binding = new FieldBinding(text);

    private final ComboBoxEditor editor = new TextEditor();

    public JCPopupField(Class valueType)
    {
        this.valueType = valueType;
        setLayout(new BorderLayout());
        add(text, BorderLayout.CENTER);
        final BasicArrowButton arrow = new BasicArrowButton(SwingConstants.SOUTH);
        arrow.setEnabled(isDateType());
        arrow.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showChooser();
            }
        });
        add(arrow, BorderLayout.EAST);
    }

    private boolean isDateType()
    {
        return null != valueType && (Calendar.class.isAssignableFrom(valueType) || Date.class.isAssignableFrom(valueType));
    }

    /**
     * Pops up a date-time spinner under the field; each change of the spinner becomes the value.
     */
    private void showChooser()
    {
        binding.commit();
        Object value = getValue();
        Date start = (value instanceof Calendar) ? ((Calendar) value).getTime()
                : (value instanceof Date) ? (Date) value : new Date();
        final JSpinner spinner = new JSpinner(new SpinnerDateModel(start, null, null, Calendar.SECOND));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm:ss"));
        spinner.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                Date date = (Date) spinner.getValue();
                if (Date.class.isAssignableFrom(valueType))
                {
                    setValue(date);
                }
                else
                {
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.setTime(date);
                    setValue(calendar);
                }
            }
        });
        JPopupMenu popup = new JPopupMenu();
        popup.add(spinner);
        popup.show(this, 0, getHeight());
    }

    public ComboBoxEditor getEditor()
    {
        return editor;
    }

    public void setValueModel(MutableValueModel model)
    {
        binding.setModel(model);
    }

    public void setValidator(AbstractValidator validator)
    {
        binding.setValidator(validator);
    }

    public void addValueListener(JCValueListener l)
    {
        binding.addValueListener(l);
    }

    public Object getValue()
    {
        return binding.getValue();
    }

    public void setValue(Object value)
    {
        binding.setValue(value);
    }

    /**
     * The text part of the field, seen as a combo box editor.
     */
    private class TextEditor implements ComboBoxEditor
    {
        public Component getEditorComponent()
        {
            return text;
        }

        public void setItem(Object item)
        {
            setValue(item);
        }

        public Object getItem()
        {
            return getValue();
        }

        public void selectAll()
        {
            text.selectAll();
        }

        public void addActionListener(ActionListener l)
        {
            text.addActionListener(l);
        }

        public void removeActionListener(ActionListener l)
        {
            text.removeActionListener(l);
        }
    }
}
