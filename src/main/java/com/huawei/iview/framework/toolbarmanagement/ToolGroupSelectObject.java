package com.huawei.iview.framework.toolbarmanagement;

import com.huawei.iview.commstyle.commini.ToolBarButton;
import com.huawei.iview.commstyle.commini.ToolGroup;
import com.huawei.iview.framework.customizedialog.SelectObject;
import com.huawei.iview.framework.customizedialog.SelectObjectVector;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;

/**
 * Select object for a tool group; its detail objects wrap the group's buttons.
 */
public class ToolGroupSelectObject extends SelectObject {

	// Save the toolGroup, which is represented by this select object.
	private ToolGroup theToolGroup = null;

	/**
	 * Constructor
	 * 
	 * @param toolGroup
	 *            the toolGroup represented by this select object
	 */
	public ToolGroupSelectObject(ToolGroup toolGroup) {
		// toolGroup must not be null, because its user-selected state is read right away.
		theToolGroup = toolGroup;
		// Set the selection state from the toolGroup.
		super.setSelected(theToolGroup.isUserSelected());
	}

	/**
	 * Set the toolGroup to selected or not selected
	 * 
	 * @param selected
	 *            boolean
	 */
	public void setSelected(boolean selected) {
		// Set the toolGroup to selected
		if (theToolGroup != null) {
			theToolGroup.setUserSelected(selected);
		}

		super.setSelected(selected);
	}

	/**
	 * Returns the select objects of the buttons in the toolGroup, creating them on first use.
	 * 
	 * @return SelectObjectVector
	 */
	public SelectObjectVector getDetailSelectObject() {
		// Built once and kept in the base; buttons added to the group later are not picked up
		// while the base holds a vector.
		if (super.getDetailSelectObject() == null) {
			super.setDetailSelectObject(createDetailSelectObjects());
		}

		return super.getDetailSelectObject();
	}

	/**
	 * Wraps the buttons of the toolGroup into select objects.
	 * 
	 * @return SelectObjectVector
	 */
	private SelectObjectVector createDetailSelectObjects() {
		// An empty group yields an empty vector, never null, so the check above does not rebuild
		// it on each call.
		SelectObjectVector detailSelectObjects = new SelectObjectVector();
		int count = theToolGroup.getButtonCount();
		// Get buttons from the toolGroup and encapsulate to the select objects.
		for (int i = 0; i < count; i++) {
			Component toolBarButton = theToolGroup.getButton(i);
			// Null and non-ToolBarButton components are skipped with a trace, so the result may
			// hold fewer entries than getButtonCount and its indices need not match the group's.
			if (toolBarButton == null) {
				DebugTracer
						.trace(
								3,
								"ToolGroupSelectObject",
								"createDetailSelectObjects()",
								"The component which get from ToolGroup is null! The toolGroup name: "
										+ theToolGroup.getName());
			} else {
				// for safe , we must determine the toolBarButton to cast to
				// ToolBarButton.
				if (toolBarButton instanceof ToolBarButton) {
					ToolBarButton button = (ToolBarButton) toolBarButton;
					detailSelectObjects
							.add(new ToolBarButtonSelectObject(button));
				} else {
					DebugTracer
							.trace(
									3,
									"ToolGroupSelectObject",
									"createDetailSelectObjects()",
									"The component which get from ToolGroup can't cast type to ToolBarButton! The ToolBarButton : "
											+ toolBarButton.toString());
				}
			}
		}

		return detailSelectObjects;
	}

	/**
	 * Obtain the text used for label of the object.
	 * 
	 * @return String
	 */
	public String getText() {
		if (theToolGroup != null) {
			// The text will be the name of toolGroup.
			return theToolGroup.getName();
		} else {
			return super.getText();
		}
	}

}
