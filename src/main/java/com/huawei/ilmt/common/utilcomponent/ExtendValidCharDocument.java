/*
 * A thin subclass of om.extern.common.utilcomponent.ExtendValidCharDocument whose three
 * constructors pass the maximum length and the valid-character string unchanged to the superclass.
 */
package com.huawei.ilmt.common.utilcomponent;

/**继承om.extern.common.utilcomponent.ExtendValidCharDocument.设定有效字符<br/>
 */
public class ExtendValidCharDocument extends
        om.extern.common.utilcomponent.ExtendValidCharDocument
{
    public ExtendValidCharDocument()
    {
    }

    public ExtendValidCharDocument(int maxLength)
    {
        super(maxLength);
    }

    public ExtendValidCharDocument(int maxLength, String validChars)
    {
        super(maxLength, validChars);
    }
}
