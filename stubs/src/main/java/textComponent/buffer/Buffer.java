/*
 * Stand-in for the outside terminal text editor library (textComponent.*), which can't be had.
 * Written from its callers (the telnet panel and the script module): the text of an Editor,
 * kept as a Swing document with line access.
 */
package textComponent.buffer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

/**
 * Text held by an editor, one element a line.
 */
public class Buffer extends PlainDocument
{
    public Buffer()
    {
    }

    /**
     * Number of lines; an empty buffer has one (empty) line.
     */
    public int getLineCount()
    {
        return getDefaultRootElement().getElementCount();
    }

    public int getLineStartOffset(int line)
    {
        return line(line).getStartOffset();
    }

    /**
     * Offset just past the line's newline; for the last line, the buffer length.
     */
    public int getLineEndOffset(int line)
    {
        int end = line(line).getEndOffset();
        return (line == getLineCount() - 1) ? end - 1 : end;
    }

    /**
     * Text of the line without its newline.
     */
    public String getLineText(int line)
    {
        int start = getLineStartOffset(line);
        int end = getLineEndOffset(line);
        try
        {
            String text = getText(start, end - start);
            return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
        }
        catch (BadLocationException e)
        {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }

    private Element line(int line)
    {
        Element root = getDefaultRootElement();
        if (line < 0 || line >= root.getElementCount())
        {
            throw new IndexOutOfBoundsException("line " + line + " of " + root.getElementCount());
        }
        return root.getElement(line);
    }
}
