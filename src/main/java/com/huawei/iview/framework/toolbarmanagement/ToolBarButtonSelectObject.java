package com.huawei.iview.framework.toolbarmanagement;

import com.huawei.iview.commstyle.commini.ToolBarButton;
import com.huawei.iview.framework.customizedialog.SelectObject;
import com.huawei.iview.framework.customizedialog.SelectObjectVector;

import javax.swing.Icon;

/**
 * 
 * @see ToolGroupSelectObject
 * 
 */
public class ToolBarButtonSelectObject extends SelectObject {
    // Save the toolBarButton, which is represented by this select object.
    public ToolBarButton theToolBarButton = null;

    /**
     * Constructor.
     * 
     * @param toolBarButton
     *            the button represented by this select object
     */
    public ToolBarButtonSelectObject(ToolBarButton toolBarButton) {
        theToolBarButton = toolBarButton;
        // Calls the base setter directly, so the button's user-selected state is only read here,
        // not written back. The button must not be null.
        super.setSelected(theToolBarButton.isUserSelected());
    }

    /**
     * Set the button to selected or not selected
     * 
     * @param selected
     *            boolean
     */
    public void setSelected(boolean selected) {
        // Set the toolBarButton to selected or not selected
        if (theToolBarButton != null) {
            // Writes the choice through to the button, so the button keeps the user selection and
            // not just this object.
            theToolBarButton.setUserSelected(selected);
        }

        super.setSelected(selected);
    }

    /**
     * 
     * @return SelectObjectVector
     */
    public SelectObjectVector getDetailSelectObject() {
        // Single button will not have children
        return null;
    }

    /**
     * To acquire the text used for label of the object.
     * 
     * @return String
     */
    public String getText() {

        // The field is public and may be cleared after construction; the base label is used then.
        if (theToolBarButton != null) {
            // The text will be the tooltip text of toolBar button
            return theToolBarButton.getToolTipText();
        } else {
            return super.getText();
        }
    }

    /**
     * To acquire the icon used to label.
     * 
     * @return Icon
     */
    public Icon getIcon() {
        if (theToolBarButton != null) {
            // The icon will be the icon of toolBar button
            return theToolBarButton.getIcon();
        } else {
            return super.getIcon();
        }
    }
}
