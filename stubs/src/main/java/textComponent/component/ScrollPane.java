/*
 * Stand-in for the outside terminal text editor library (textComponent.*), which can't be had.
 * Written from its callers: the scroll pane around an Editor.
 */
package textComponent.component;

import javax.swing.JScrollPane;

public class ScrollPane extends JScrollPane
{
    private final Editor editor;

    public ScrollPane(Editor editor)
    {
        super(editor);
        this.editor = editor;
    }

    public Editor getEditor()
    {
        return editor;
    }
}
