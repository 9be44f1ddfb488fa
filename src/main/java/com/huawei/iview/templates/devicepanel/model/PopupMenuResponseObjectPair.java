package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.datasource.ResponseObject;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.MenuElement;

/**
 * A popup menu of the panel configuration together with the object that answers its items.
 * An item's action command names a public method of the response object taking
 * (ActionEvent, the component the menu was opened for); an item's own "ResponseObject" client
 * property takes precedence over the menu's response object.
 */
public class PopupMenuResponseObjectPair
{
    private JPopupMenu popupMenu = null;

    private ResponseObject responseObject = null;

    /**
     * True for the menu of the device panel itself rather than of one component.
     */
    private boolean isDevicePanelPopupMenu = false;

    private MenuActionListener actionListener = null;

    public PopupMenuResponseObjectPair(JPopupMenu popupMenu, ResponseObject responseObject)
    {
        this(popupMenu, responseObject, false);
    }

    public PopupMenuResponseObjectPair(JPopupMenu popupMenu, ResponseObject responseObject,
        boolean isDevicePanelPopupMenu)
    {
        this.popupMenu = popupMenu;
        this.responseObject = responseObject;
        this.isDevicePanelPopupMenu = isDevicePanelPopupMenu;
        this.actionListener = new MenuActionListener(responseObject, null);
        addActionListener(popupMenu, actionListener);
    }

    /**
     * The shared menu; its items now act on the given component (or device panel).
     */
    public JPopupMenu getPopupMenu(Component invoker)
    {
        actionListener.invoker = invoker;
        return popupMenu;
    }

    /**
     * A new copy of the menu whose items act on the given component. Copies are used where the
     * items are moved into another menu.
     * @param component the component the menu is opened for
     * @param num the index of the panel the menu belongs to in a composed frame
     */
    public JPopupMenu getClonePopupMenu(DevicePanelComponent component, int num)
    {
        JPopupMenu copy = new JPopupMenu(popupMenu.getLabel());
        copy.setName(popupMenu.getName());
        MenuActionListener listener = new MenuActionListener(responseObject, component);
        Component[] items = popupMenu.getComponents();
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] instanceof JMenuItem)
            {
                copy.add(copyItem((JMenuItem)items[i], listener));
            }
            else if (items[i] instanceof JSeparator)
            {
                copy.addSeparator();
            }
        }
        return copy;
    }

    /**
     * The listener that runs the response methods of this menu.
     */
    public ActionListener getActionListener()
    {
        return actionListener;
    }

    private static JMenuItem copyItem(JMenuItem item, MenuActionListener listener)
    {
        JMenuItem copy = null;
        if (item instanceof JMenu)
        {
            JMenu menu = new JMenu(item.getText());
            Component[] children = ((JMenu)item).getMenuComponents();
            for (int i = 0; i < children.length; i++)
            {
                if (children[i] instanceof JMenuItem)
                {
                    menu.add(copyItem((JMenuItem)children[i], listener));
                }
                else if (children[i] instanceof JSeparator)
                {
                    menu.addSeparator();
                }
            }
            copy = menu;
        }
        else
        {
            copy = new JMenuItem(item.getText());
            copy.setActionCommand(item.getActionCommand());
            copy.putClientProperty("ResponseObject", item.getClientProperty("ResponseObject"));
            copy.addActionListener(listener);
        }
        copy.setName(item.getName());
        copy.setMnemonic(item.getMnemonic());
        copy.setIcon(item.getIcon());
        copy.setEnabled(item.isEnabled());
        return copy;
    }

    private static void addActionListener(MenuElement element, ActionListener listener)
    {
        if (element == null)
        {
            return;
        }
        if (element instanceof JMenuItem && !(element instanceof JMenu))
        {
            ((JMenuItem)element).addActionListener(listener);
        }
        MenuElement[] children = element.getSubElements();
        for (int i = 0; i < children.length; i++)
        {
            addActionListener(children[i], listener);
        }
    }

    /**
     * Calls the method named by the item's action command on the response object.
     */
    private static class MenuActionListener implements ActionListener
    {
        private ResponseObject responseObject = null;

        private Component invoker = null;

        MenuActionListener(ResponseObject responseObject, Component invoker)
        {
            this.responseObject = responseObject;
            this.invoker = invoker;
        }

        public void actionPerformed(ActionEvent e)
        {
            Object target = responseObject;
            if (e.getSource() instanceof JComponent)
            {
                Object itemTarget = ((JComponent)e.getSource()).getClientProperty("ResponseObject");
                if (itemTarget != null)
                {
                    target = itemTarget;
                }
            }
            String methodName = e.getActionCommand();
            if (target == null || methodName == null || methodName.equals(""))
            {
                return;
            }
            Method[] methods = target.getClass().getMethods();
            for (int i = 0; i < methods.length; i++)
            {
                Class[] types = methods[i].getParameterTypes();
                if (methods[i].getName().equals(methodName) && types.length == 2
                    && types[0].isInstance(e) && (invoker == null || types[1].isInstance(invoker)))
                {
                    try
                    {
                        methods[i].invoke(target, new Object[] {e, invoker});
                    }
                    catch (Exception ex)
                    {
                        DebugTracer.trace(ex);
                    }
                    return;
                }
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PopupMenuResponseObjectPair", "actionPerformed",
                "no method " + methodName + " in " + target.getClass().getName());
        }
    }
}
