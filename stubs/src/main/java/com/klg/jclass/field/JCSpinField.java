/*
 * Stand-in for the outside library package com.klg.jclass.field, which can't be had.
 * Written from its callers (SpinEditorExt): a number field with up and down arrows. Its
 * components are, in order, the up arrow, the down arrow and the text field.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.field.validate.JCLongValidator;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class JCSpinField extends JComponent
{
    private static final int ARROW_WIDTH = 16;

    private final JTextField text = new JTextField()
    {
        protected void fireActionPerformed()
        {
            binding.commit();
            super.fireActionPerformed();
        }
    };

    private final FieldBinding binding = new FieldBinding(text);

    public JCSpinField()
    {
        BasicArrowButton up = new BasicArrowButton(SwingConstants.NORTH);
        BasicArrowButton down = new BasicArrowButton(SwingConstants.SOUTH);
        up.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                binding.commit();
                setValue(spinUp());
            }
        });
        down.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                binding.commit();
                setValue(spinDown());
            }
        });
        add(up);
        add(down);
        add(text);
        setLayout(new SpinLayout());
    }

    public void setDataProperties(DataProperties properties)
    {
        binding.setDataProperties(properties);
    }

    public Object getValue()
    {
        return binding.getValue();
    }

    public void setValue(Object value)
    {
        binding.setValue(value);
    }

    public void addValueListener(JCValueListener l)
    {
        binding.addValueListener(l);
    }

    public void removeValueListener(JCValueListener l)
    {
        binding.removeValueListener(l);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        for (int i = 0; i < getComponentCount(); i++)
        {
            getComponent(i).setEnabled(enabled);
        }
    }

    /**
     * The value one step up: the current value plus the validator's increment (1 without one),
     * kept within the validator's range.
     */
    protected Object spinUp()
    {
        return step(1);
    }

    /**
     * The value one step down, kept within the validator's range.
     */
    protected Object spinDown()
    {
        return step(-1);
    }

    private Object step(int direction)
    {
        AbstractValidator validator = binding.getValidator();
        Object current = getValue();
        long value = (current instanceof Number) ? ((Number) current).longValue() : 0;
        long increment = (validator instanceof JCLongValidator)
                ? ((JCLongValidator) validator).getIncrement().longValue() : 1;
        Object next = box(current, value + direction * increment);
        if (null != validator && !validator.isValid(next))
        {
            return current;
        }
        return next;
    }

    private static Object box(Object like, long value)
    {
        if (like instanceof Integer)
        {
            return Integer.valueOf((int) value);
        }
        return Long.valueOf(value);
    }

    /**
     * The text field on the left, the arrows stacked on the right; with the text field hidden
     * the arrows take the whole width.
     */
    private static class SpinLayout implements LayoutManager
    {
        public void addLayoutComponent(String name, Component comp)
        {
        }

        public void removeLayoutComponent(Component comp)
        {
        }

        public Dimension preferredLayoutSize(Container parent)
        {
            Dimension d = parent.getComponent(2).getPreferredSize();
            return new Dimension(d.width + ARROW_WIDTH, d.height);
        }

        public Dimension minimumLayoutSize(Container parent)
        {
            return new Dimension(ARROW_WIDTH, 0);
        }

        public void layoutContainer(Container parent)
        {
            int w = parent.getWidth();
            int h = parent.getHeight();
            Component text = parent.getComponent(2);
            int arrows = text.isVisible() ? Math.min(ARROW_WIDTH, w) : w;
            text.setBounds(0, 0, w - arrows, h);
            parent.getComponent(0).setBounds(w - arrows, 0, arrows, h / 2);
            parent.getComponent(1).setBounds(w - arrows, h / 2, arrows, h - h / 2);
        }
    }
}
