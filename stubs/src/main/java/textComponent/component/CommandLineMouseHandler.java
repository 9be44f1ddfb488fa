/*
 * Stand-in for the outside terminal text editor library (textComponent.*), which can't be had.
 * Written from its callers: the mouse handler of a command-line editor. The mouse selects text
 * for copying; a plain click leaves the input point at the end of the text, on the command line.
 */
package textComponent.component;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class CommandLineMouseHandler extends MouseInputAdapter
{
    private final Editor editor;

    public CommandLineMouseHandler(Editor editor)
    {
        this.editor = editor;
    }

    public void mouseReleased(MouseEvent e)
    {
        if (SwingUtilities.isLeftMouseButton(e) && editor.getSelectionStart() == editor.getSelectionEnd())
        {
            editor.setCaretPosition(editor.getDocument().getLength());
        }
    }

    /**
     * Copies the selected text to the system clipboard.
     */
    public void copy()
    {
        editor.copy();
    }

    public void selectAll()
    {
        editor.requestFocusInWindow();
        editor.selectAll();
    }

    /**
     * The selected text, or null when nothing is selected.
     */
    public String getSelectText()
    {
        return editor.getSelectedText();
    }
}
