/*
 * Stand-in for the outside terminal text editor library (textComponent.*), which can't be had.
 * Written from its callers (the telnet panel and the script module): a text area over a Buffer
 * whose keys can be taken over by a KeyHandler and whose mouse goes to a mouse handler.
 */
package textComponent.component;

import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

import textComponent.buffer.Buffer;

public class Editor extends JTextArea
{
    private final Buffer buffer;

    private KeyHandler keyHandler = null;

    private CommandLineMouseHandler mouseHandler = null;

    private final Cache cache = new Cache();

    private final HighlightManager highlightManager = new HighlightManager();

    public Editor(Buffer buffer)
    {
        super(buffer);
        this.buffer = buffer;
    }

    public Buffer getBuffer()
    {
        return buffer;
    }

    /**
     * From now on every key event of the editor goes to the handler instead of the ordinary
     * editing, focus traversal keys (Tab) included.
     */
    public void setKeyHandler(KeyHandler handler)
    {
        if (null != keyHandler)
        {
            keyHandler.editor = null;
        }
        keyHandler = handler;
        if (null != handler)
        {
            handler.editor = this;
        }
        setFocusTraversalKeysEnabled(null == handler);
    }

    public void setMouseHandler(CommandLineMouseHandler handler)
    {
        if (null != mouseHandler)
        {
            removeMouseListener(mouseHandler);
            removeMouseMotionListener(mouseHandler);
        }
        mouseHandler = handler;
        if (null != handler)
        {
            addMouseListener(handler);
            addMouseMotionListener(handler);
        }
    }

    protected void processKeyEvent(KeyEvent e)
    {
        KeyHandler handler = keyHandler;
        if (null == handler)
        {
            super.processKeyEvent(e);
            return;
        }
        handler.processKeyEvent(e);
        e.consume();
    }

    /**
     * The ordinary editing of a key, used by a KeyHandler that does not handle the key itself.
     */
    void defaultKeyEvent(KeyEvent e)
    {
        super.processKeyEvent(e);
    }

    /**
     * Removes the whole text.
     */
    public void clearContents()
    {
        remove(0, buffer.getLength());
    }

    /**
     * Removes length characters from offset.
     */
    public void remove(int offset, int length)
    {
        try
        {
            buffer.remove(offset, length);
        }
        catch (BadLocationException e)
        {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }

    /**
     * Lays out and repaints the whole text again.
     */
    public void invalidAll()
    {
        revalidate();
        repaint();
    }

    public Cache getCache()
    {
        return cache;
    }

    public HighlightManager getHighlightManager()
    {
        return highlightManager;
    }

    /**
     * The laid-out lines of the editor.
     */
    public class Cache
    {
        public void invalidAll()
        {
            Editor.this.invalidAll();
        }
    }

    /**
     * The marked ranges of the editor: the selection and any other highlight.
     */
    public class HighlightManager
    {
        public void clearAllHighlights()
        {
            Caret caret = getCaret();
            // Setting the dot drops the mark, which removes the selection highlight.
            caret.setDot(caret.getDot());
            getHighlighter().removeAllHighlights();
        }
    }
}
