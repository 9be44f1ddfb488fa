/*
 * Stand-in for the outside library package com.klg.jclass.field, which can't be had.
 * Written from its callers: the validator, value model and invalid handling of a field, set in
 * one call.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.util.value.MutableValueModel;

public class DataProperties
{
    final AbstractValidator validator;

    final MutableValueModel valueModel;

    final JCInvalidInfo invalidInfo;

    public DataProperties(AbstractValidator validator, MutableValueModel valueModel, JCInvalidInfo invalidInfo)
    {
        this.validator = validator;
        this.valueModel = valueModel;
        this.invalidInfo = invalidInfo;
    }
}
