package com.huawei.iview.commstyle.commandmng;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.AbstractButton;

/**
* @catalog Application-Framework.Command master
* @title Command source
* @design Implement the Decorator of the command.
*         The contribute is to attach another command received processor to the UI object,
*         make UI object has this two feature:
*         1. when user operate the UI object, the master is responsible to
*            call action performed method of the command received processor.
*         2. developer can change the AbstractButton in the container to CommandSource
*            without any change.
*/
public class CommandSource implements ActionListener
{

    private ICommandProcessor m_commandProcessor=null;

    private AbstractButton m_button;

    public AbstractButton getButton()
    {
        return m_button;
    }

    /**
     * A null button is stored as is; getCommand and setEnabled assume a non-null button.
     */
    public CommandSource(AbstractButton button)
    {
        m_button = button;

        // delete all the other listeners from the button
        if(m_button != null)
        {
            // Every ActionListener already on the button is removed, so a click reaches only this
            // source and, through it, the CommandManager. The ActionListener class is looked up
            // once and cached in actionListenerClass.
            EventListener[] listeners = m_button.getListeners(
                (actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass)
            );
            for(int i = 0; i < listeners.length; i++)
            {
                m_button.removeActionListener((ActionListener)listeners[i]);
            }
            m_button.addActionListener(this);
            // The button starts disabled; setEnabled(true) must be called before the user can
            // trigger the command.
            m_button.setEnabled(false);
        }
    }

    public String getCommand()
    {
        return m_button.getActionCommand();
    }

    public void setEnabled(boolean b)
    {
        m_button.setEnabled(b);
    }

    /**
     * Always returns true; null is accepted and clears the processor.
     */
    public boolean setCommandProcessor(ICommandProcessor commandProcessor)
    {
        m_commandProcessor=commandProcessor;
        return true;
    }

    public ICommandProcessor getCommandProcessor()
    {
        return m_commandProcessor;
    }

    /**
     * actionPerformed
     *
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        // This source is passed along so the manager can read the command and processor from it.
        CommandManager.getInstance().invoke(this,actionevent);
    }

    static Class actionListenerClass;

    /**
     * A missing class becomes NoClassDefFoundError, which is unchecked, so callers need no try
     * block.
     */
    static Class classForName(String name)
    {
        Class class1;
        try
        {
            class1 = Class.forName(name);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }

}
