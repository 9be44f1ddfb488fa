/*
 * Forwards AWT key events from the editor to its TelnetPanelDecorator, but only while the
 * decorator reports isCanProcess; typed and pressed events go on to the VT320 there. The four
 * constants are bit flags that TelnetPanelDecorator ORs together for the held modifiers, so
 * Ctrl+Shift gives 1 | 2 = 3.
 */
package com.huawei.ilmt.common.telnet.terminal;

import java.awt.event.KeyEvent;

import textComponent.component.KeyHandler;
import textComponent.log.DebugTracer;

/**
 * 
 * 键盘处理类。
 * 
 */
public class TelnetKeyHandler extends KeyHandler
{
    public static final int KEY_CONTROL = 1;

    public static final int KEY_SHIFT = 2;

    public static final int KEY_ALT = 4;

    public static final int KEY_ACTION = 8;

    private TelnetPanelDecorator panelDecorator = null;

    public TelnetKeyHandler(TelnetPanelDecorator panelDecorator)
    {
        this.panelDecorator = panelDecorator;
    }

    protected void processKeyEvent(KeyEvent evt)
    {
        // Events are dropped when there is no decorator or input is disabled; exceptions from the
        // terminal are traced so key dispatch goes on.
        if (null != panelDecorator && panelDecorator.isCanProcess())
        {
            try
            {
                switch (evt.getID())
                {
                    case java.awt.event.KeyEvent.KEY_TYPED:
                        panelDecorator.keyTyped(evt);
                        break;
                    case java.awt.event.KeyEvent.KEY_PRESSED:
                        panelDecorator.keyPressed(evt);
                        break;
                    case java.awt.event.KeyEvent.KEY_RELEASED:
                        // The decorator's keyReleased does nothing, and control then reaches
                        // default, which only breaks.
                        panelDecorator.keyReleased(evt);
                    default:
                        break;

                }
            }
            catch (Exception e)
            {
                DebugTracer.trace(e);
            }
        }

    }
}
