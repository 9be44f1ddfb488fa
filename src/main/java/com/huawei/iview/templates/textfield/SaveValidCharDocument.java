package com.huawei.iview.templates.textfield;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * In this class, Document text of <i>...</i> cannot be inserted into 
 * as the first 3 characters.<br>
 * That is to avoid Document text containing 
 * <i>...</i> as the first 3 characters.<br>This can make sure <i>...</i> is 
 * not inserted before Document text before other text, in other words, The 
 * <i>...</i> in Document will only be at the end of it.
 * 
 */
public class SaveValidCharDocument extends ValidCharDocument {

    public SaveValidCharDocument() {
        super();
    }

    /**
     * Same as ValidCharDocument(maxLength,validCharSet).
     */
    public SaveValidCharDocument(int maxLength, String validCharSet) {
        super(maxLength, validCharSet);
    }

    /**
     * Same as ValidCharDocument(maxLength).
     */
    public SaveValidCharDocument(int maxLength) {
        super(maxLength);
    }

    /**
     * Checks the text as it would look after the insert. Inserting "." at 0 into "..x" would give
     * "...x", so the insert is dropped silently. Any exception, such as an offset beyond the
     * length, also drops the insert instead of throwing.
     */
    public void insertString(int offs, String str, AttributeSet a)
                                                                 throws BadLocationException {
        try {
            String text = getText(0, getLength());
            String header = text.substring(0, offs);
            String tail = text.substring(offs);

            StringBuffer buffer = new StringBuffer();

            buffer.delete(0, buffer.length());

            buffer.append(header).append(str).append(tail);
            text = buffer.toString();

            if (text.length() >= 3) {
                String test = text.substring(0, 3);
                if ("...".equals(test)) {
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }
        super.insertString(offs, str, a);
    }

}
