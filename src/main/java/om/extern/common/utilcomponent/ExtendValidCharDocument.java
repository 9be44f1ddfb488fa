package om.extern.common.utilcomponent;

import com.huawei.iview.templates.textfield.ValidCharDocument;

/**
 * Text document with a length limit and a set of characters it refuses (see ValidCharDocument;
 * an empty or null set refuses none).
 */
public class ExtendValidCharDocument extends ValidCharDocument
{
    public ExtendValidCharDocument()
    {
        super();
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
