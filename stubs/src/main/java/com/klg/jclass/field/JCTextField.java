/*
 * Stand-in for the outside library package com.klg.jclass.field, which can't be had.
 * Written from its callers: a text field holding a value, checked by a validator.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.util.value.MutableValueModel;

import javax.swing.JTextField;

public class JCTextField extends JTextField
{
    private final FieldBinding binding;

    public JCTextField()
    {
        binding = new FieldBinding(this);
    }

    /**
     * Enter commits the text before the action listeners are told.
     */
    protected void fireActionPerformed()
    {
        binding.commit();
        super.fireActionPerformed();
    }

    public void setDataProperties(DataProperties properties)
    {
        binding.setDataProperties(properties);
    }

    public void setValueModel(MutableValueModel model)
    {
        binding.setModel(model);
    }

    public void setValidator(AbstractValidator validator)
    {
        binding.setValidator(validator);
    }

    public JCInvalidInfo getInvalidInfo()
    {
        return binding.getInvalidInfo();
    }

    public void setInvalidInfo(JCInvalidInfo invalidInfo)
    {
        binding.setInvalidInfo(invalidInfo);
    }

    /**
     * The value last committed (Enter or focus loss) or set.
     */
    public Object getValue()
    {
        return binding.getValue();
    }

    public void setValue(Object value)
    {
        binding.setValue(value);
    }
}
