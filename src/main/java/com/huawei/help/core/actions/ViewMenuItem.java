/*
 * Check-box menu item kept in two-way sync with a view action's select property: changes to the
 * item are written to the property, and property changes from elsewhere, such as the action
 * firing, set the tick.
 */
package com.huawei.help.core.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Help center's customized view menu item, using one Action to set properties.
 */
public class ViewMenuItem extends JCheckBoxMenuItem implements
		PropertyChangeListener {
	/**
	 * Constructor
	 * @param viewAction view action.
	 */
	public ViewMenuItem(final AbstractViewAction viewAction) {
		super(viewAction);
		// super(viewAction) runs first, so a null action is only caught after the item is built.
		if (null == viewAction) {
			throw new IllegalArgumentException("action == null");
		}

		viewAction.addPropertyChangeListener(this);
		addChangeListener(new ChangeListener() {
			// stateChanged fires for any model change such as arming or rollover, so the property
			// is written often; an equal value fires no property event, which also ends the loop
			// back through propertyChange.
			public void stateChanged(ChangeEvent e) {
				viewAction.putValue(AbstractViewAction.SELECT_PROPERTY,
						Boolean.valueOf(isSelected()));
			}
		});
		// Initial tick comes from the action; the property must hold a Boolean, as the base
		// constructor ensures.
		setSelected(((Boolean) viewAction
				.getValue(AbstractViewAction.SELECT_PROPERTY)).booleanValue());
	}

	/**
	 * {@inheritDoc}
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		// Other property events from the action, such as name or enabled, are handled by the
		// superclass and ignored here.
		if (propertyName.equals(AbstractViewAction.SELECT_PROPERTY)) {
			setSelected(((Boolean) evt.getNewValue()).booleanValue());
			repaint();
		}
	}

}
