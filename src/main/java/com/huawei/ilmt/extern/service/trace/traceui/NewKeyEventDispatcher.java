/*
 * Intercepts arrow keys before normal dispatch. Left and right move a text field's caret one
 * place, and up and down open a combo box popup and step its selection, or step an IntegerSpinner
 * within its bounds. Each branch ignores key releases and returns true once it acts, so the event
 * is consumed.
 */
package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.extern.common.utilcomponent.IntegerSpinner;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

final class NewKeyEventDispatcher implements KeyEventDispatcher {

	/**
	 * Checks run in order: text field, then combo box, then a child of a combo, then a child of an
	 * IntegerSpinner. A text field used as a combo editor therefore still gets caret movement for
	 * left and right.
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
		
		//响应向右箭头键
		if(KeyEvent.VK_RIGHT == e.getKeyCode()
				&&e.getComponent() instanceof JTextField
				&& !KeyStroke.getKeyStrokeForEvent(e).isOnKeyRelease()){
			
			JTextField textField = (JTextField)e.getComponent();
			if(textField.getCaretPosition() < textField.getText().length()) {
				textField.setCaretPosition(textField.getCaretPosition() + 1);
			}
			// True is returned even when the caret is already at the end, so the key never reaches
			// the field's own handling.
			return true;
		}
		
		//响应向左箭头键
		if(KeyEvent.VK_LEFT == e.getKeyCode()
				&&e.getComponent() instanceof JTextField
				&& !KeyStroke.getKeyStrokeForEvent(e).isOnKeyRelease()){
			
			JTextField textField = (JTextField)e.getComponent();
			if( 0 < textField.getCaretPosition()) {
				textField.setCaretPosition(textField.getCaretPosition() - 1);
			}
			return true;
		}
		
		//响应向上箭头键
		if(KeyEvent.VK_UP == e.getKeyCode()) {
			
			//如果组件本身就是JComboBox
			if(e.getComponent() instanceof JComboBox
					&& !KeyStroke.getKeyStrokeForEvent(e).isOnKeyRelease()) {
				
				JComboBox comboBox = (JComboBox)e.getComponent();

				comboBox.setPopupVisible(true);
				
				// Moves up only when an entry exists above; at index 0 or with no selection (-1),
				// the popup opens and the selection stays.
				if(0 < comboBox.getSelectedIndex()) {
					 comboBox.setSelectedIndex(comboBox.getSelectedIndex() - 1);
				}
						
				return true;
			}
			
			//如果组件是具备JComboBox编辑器功能的容器
			if(e.getComponent().getParent() instanceof JComboBox
					&& !KeyStroke.getKeyStrokeForEvent(e).isOnKeyRelease()) {
				
				JComboBox comboBox = (JComboBox)e.getComponent().getParent();

				comboBox.setPopupVisible(true);
				if(0 < comboBox.getSelectedIndex()) {
					 comboBox.setSelectedIndex(comboBox.getSelectedIndex() - 1);
				}
				return true;
			}
			
			//如果组件的父容器是IntegerSpinner
			if(e.getComponent().getParent() instanceof IntegerSpinner
					&& !KeyStroke.getKeyStrokeForEvent(e).isOnKeyRelease()) {
				
				IntegerSpinner spinner = (IntegerSpinner)e.getComponent().getParent();
				
				Object value = spinner.getValue();
				if(null != value && value instanceof Integer) {
					// A step that would pass the maximum is skipped, not clamped: value 8, step 5
					// and maximum 10 give 13, so the value stays 8.
					int newValue = ((Integer)spinner.getValue()).intValue() + spinner.getStepSize();
					if(newValue <= spinner.getMaximum()) {
						spinner.setValue(new Integer(newValue));
					}
				}
						
				return true;
			}
		}
		
		//响应向下箭头键
		if(KeyEvent.VK_DOWN == e.getKeyCode()) {
			
			//如果组件本身就是JComboBox
			if(e.getComponent() instanceof JComboBox
					&& !KeyStroke.getKeyStrokeForEvent(e).isOnKeyRelease()) {
				
				JComboBox comboBox = (JComboBox)e.getComponent();
				comboBox.setPopupVisible(true);
				
				// With no selection (-1) and five items, -1 < 4 holds and item 0 is selected; at
				// index 4, nothing changes.
				if(comboBox.getSelectedIndex() < comboBox.getModel().getSize() - 1 ) {
					 comboBox.setSelectedIndex(comboBox.getSelectedIndex() + 1);
				}
						
				return true;
			}
			
			//如果组件是具备JComboBox编辑器功能的容器
			if(e.getComponent().getParent() instanceof JComboBox
					&& !KeyStroke.getKeyStrokeForEvent(e).isOnKeyRelease()) {
				
				JComboBox comboBox = (JComboBox)e.getComponent().getParent();
				comboBox.setPopupVisible(true);
				if(comboBox.getSelectedIndex() < comboBox.getModel().getSize() - 1) {
					 comboBox.setSelectedIndex(comboBox.getSelectedIndex() + 1);
				}
				return true;
			}
			
			//如果组件的父容器是IntegerSpinner
			if(e.getComponent().getParent() instanceof IntegerSpinner
					&& !KeyStroke.getKeyStrokeForEvent(e).isOnKeyRelease()) {
				
				IntegerSpinner spinner = (IntegerSpinner)e.getComponent().getParent();
				
				Object value = spinner.getValue();
				if(null != value && value instanceof Integer) {
					int newValue = ((Integer)spinner.getValue()).intValue() - spinner.getStepSize();
					if(newValue >= spinner.getMinimum()) {
						spinner.setValue(new Integer(newValue));
					}
				}
						
				return true;
			}
		}
		// Other keys, and arrows on other components, return false and are dispatched as usual.
		return false;
	}
}
