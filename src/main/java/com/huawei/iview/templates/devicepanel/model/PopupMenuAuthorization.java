package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * <li>The class supplies the interface that provides<br>
 * authorized-popup-menu for the tree-model's components.<br>
 * <li>When create a tree model, through the object which implemented<br>
 * the interface, the popup menu of a component will be shown<br>
 * only if the component allows.<br>
 * 
 */
public interface PopupMenuAuthorization {
    /**
     * Checking whether the popupmenu is allowed for the component.
     * If allowed, the popupmenu is shown.
     * if referenced popup menus of a component is allowed, the component
     * will return the popupmenu; otherwise, the method return null.
     * @param menu the popup menu to authorize
     * @param actionListener an action listener
     * @param bindingComponent used as invoker
     * @return JPopupMenu or null.
     */
    public JPopupMenu authorizePopupMenu(JPopupMenu menu, ActionListener actionListener, 
        DevicePanelComponent bindingComponent);
}
