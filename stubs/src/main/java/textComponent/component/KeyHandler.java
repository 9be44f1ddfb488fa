/*
 * Stand-in for the outside terminal text editor library (textComponent.*), which can't be had.
 * Written from its callers: the object an Editor hands its key events to (subclassed by
 * com.huawei.ilmt.common.telnet.terminal.TelnetKeyHandler).
 */
package textComponent.component;

import java.awt.event.KeyEvent;

public class KeyHandler
{
    /**
     * The editor this handler is set on, or null.
     */
    Editor editor = null;

    public KeyHandler()
    {
    }

    /**
     * Gets every key event of the editor. This one does the editor's ordinary editing.
     */
    protected void processKeyEvent(KeyEvent evt)
    {
        if (null != editor)
        {
            editor.defaultKeyEvent(evt);
        }
    }
}
