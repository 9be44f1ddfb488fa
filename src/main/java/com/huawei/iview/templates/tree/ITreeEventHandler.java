package com.huawei.iview.templates.tree;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * This interface defines certain methods used for handling various mouse
 * events on trees. The class implementing this interface should provide its
 * own definitions for these functions.
 */

public interface ITreeEventHandler {

  /** Method invoked to facilitate user specific actions on the receipt
    * of tree will expand events
    * @param e the expansion event */
    public void treeWillExpandAction(TreeExpansionEvent e);
    
	/** Method invoked to facilitate user specific actions on the receipt
	 * of tree selection events
	 * @param e the selection event */
	public void treeSelectionAction(TreeSelectionEvent e);

	/**
	 * Method invoked to facilitate user specific actions on the receipt of
	 * tree mouse click events
	 * @param e the mouse click event
	 */
	public void mouseClickedAction(MouseEvent e);

	/**
	 * Method invoked to facilitate user specific actions on the receipt of
	 * tree mouse pressed events
	 * @param e the mouse pressed event
	 */
	public void mousePressedAction(MouseEvent e);

	/**
	 * Method invoked to facilitate user specific actions on the receipt of
	 * tree mouse released events
	 * @param e the mouse released event
	 */
	public void mouseReleasedAction(MouseEvent e);
	
	 /** Method invoked to facilitate user specific actions on the receipt
	 * of tree mouse entered events
	 * @param e the mouse entered event */
	public void mouseEnteredAction(MouseEvent e);
	
	/**
	 * Method invoked to facilitate user specific actions on the receipt of
	 * tree key events
	 * @param e the key event
	 */
	public void keyAction(KeyEvent e);
}
