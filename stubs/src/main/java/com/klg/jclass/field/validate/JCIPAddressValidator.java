/*
 * Stand-in for the outside library package com.klg.jclass.field.validate, which can't be had.
 * Written from its callers (IPTableCellEditor): a validator of IPv4 addresses, each of the four
 * parts checked by its own integer validator.
 */
package com.klg.jclass.field.validate;

import com.klg.jclass.util.JCIPAddress;

import java.text.ParseException;

public class JCIPAddressValidator extends AbstractValidator
{
    private JCIntegerValidator[] partValidators = null;

    public JCIPAddressValidator()
    {
        setValidChars("0123456789. ");
    }

    /**
     * One validator a part, in order; null checks only that each part is 0-255.
     */
    public void setIPValidators(JCIntegerValidator[] validators)
    {
        partValidators = validators;
    }

    /**
     * The address an invalid entry may be replaced with, as dotted text.
     */
    public void setDefaultValue(String address)
    {
        setDefault(null == address ? null : new JCIPAddress(address.replaceAll(" ", "")));
    }

    protected Object parseText(String text) throws ParseException
    {
        String[] parts = text.split("\\.", -1);
        if (4 != parts.length)
        {
            throw new ParseException(text, 0);
        }
        for (int i = 0; i < 4; i++)
        {
            Integer part;
            try
            {
                part = Integer.valueOf(parts[i].trim());
            }
            catch (NumberFormatException e)
            {
                throw new ParseException(text, 0);
            }
            boolean valid = (null != partValidators && i < partValidators.length && null != partValidators[i])
                    ? partValidators[i].isValid(part)
                    : part.intValue() >= 0 && part.intValue() <= 255;
            if (!valid)
            {
                throw new ParseException(text, 0);
            }
        }
        return new JCIPAddress(text);
    }

    protected String formatValue(Object value)
    {
        return value.toString();
    }
}
