package com.huawei.iview.templates.beans.threestate;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * ThreeStateList
 * This class, a tristate list box,
 * features three states, use of the checked,
 * unchecked, and greyed out, then the three states
 * are rotated by the state change policy on user request.
 */
public class ThreeStateList extends JList {
 private MouseListener mouseListener = new MouseHandler(this);
 /**
  * Each list has its own policy; MouseHandler reads it on every left click.
  */
 private StateChangePolicy policy = new DefaultPolicy();
 /**
  * Class object constructor
  */
 public ThreeStateList() {
   this( new Object[0] );
 }

/**
 * Class object constructor
 * @param o pointer Object type array
 * @see javax.swing.JList#JList(ListModel)
 */
 public ThreeStateList( Object[] o ) {
   // The model wraps every element in an ItemObject, which the renderer and mouse handler cast to.
   super( new ThreeStateListModel( o ) );
   setCellRenderer( new StateListCellRenderer() );
   addMouseListener(this.mouseListener);
 }
  /**
   * Return the current three state tactics
   * @return StateChangePolicy state change policy interface
   */
 public StateChangePolicy getStateChangePolicy(){
   return this.policy;
 }

  /**
   * Set the current three state tactics
   * @param policy StateChangePolicy
   */
 public void setStateChangePolicy( StateChangePolicy policy ){
   this.policy = policy;
 }

 /**
  * clear mouseListener
  */
 public void clear(){
    this.removeMouseListener(this.mouseListener);
    // Nulling the field makes setEnabled(true) create a fresh handler.
    this.mouseListener = null;
   }

 /**
  * Set the contents of this list
  * @param data Object[] pointer
  */
 public void setListData(Object[] data) {
  setModel(new ThreeStateListModel(data));
 }

 /**
  * setListData
  * related setListData(Object[])
  * @param data Vector
  */
 public void setListData(Vector data) {
  Object[] o = new Object[data.size()];
  data.toArray(o);
  setModel(new ThreeStateListModel(o));
 }

 /**
  * Set the model for the list
  * @param model ListModel
  */
 public void setModel(ListModel model) {
   // Only ThreeStateListModel is accepted, because rendering and clicks cast each element to
   // ItemObject.
   if (model instanceof ThreeStateListModel) {
     super.setModel(model);
   } else {
     throw new IllegalArgumentException("The model must be instance of ThreeStateModel");
   }
 }

 interface ListPlaceholder {}

/**
 * Internal class of the Mouse event handling
 */
private static class MouseHandler extends MouseAdapter {
   private final ThreeStateList list;

   private MouseHandler(ThreeStateList list) {
     this.list = list;
   }

   /**
    * Handle mouse press
    * All left-click on the next state
    * @param e , mouseEvent Object type
    */
public void mousePressed(MouseEvent e) {

  if( !SwingUtilities.isLeftMouseButton(e) ){
      return;
  }

 JList theList = (JList)e.getSource();
 // For an empty list this returns -1. A click below the last row maps to the nearest row.
 int index = theList.locationToIndex( e.getPoint() );
  ItemObject obj = (ItemObject)theList.getModel().getElementAt(index);
  // ThreeStateListModel returns null for -1 or any index out of range.
  if( obj == null ){
      return;
  }

  /* The next state is decided by the list's state change policy. */

  obj.setState(list.policy.next(obj.getState()));
  theList.repaint();
}

}

/**
 * Internal class cell renderer
 */
private static class StateListCellRenderer extends DefaultListCellRenderer {
   /**
    * Override  getListCellRendererComponent function
    * @return Component, a pointer Component Object
    * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(JList, Object, int, boolean, boolean)
    */
  public Component  getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

   super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);

   // The value must be an ItemObject; the icon comes from its current state.
   ItemObject o = (ItemObject)value;
   setIcon(o.getState().getIcon());
   setText(o.toString());
   return this;
  }
}

 /**
  * Calls the superclass JComponent setEnabled function and
  * installs or removes the mouse listener
  * @param b boolean
  */
public void  setEnabled(boolean b) {

  super.setEnabled(b);
  if (b) {
    if ( this.mouseListener == null) {
      this.mouseListener = new MouseHandler(this);
    }
    // Removing before adding avoids a double registration when enabled twice.
    this.removeMouseListener(this.mouseListener);
    this.addMouseListener(this.mouseListener);

} else {

     // Removes the mouse handler so clicks on a disabled list never change states.
     clear();
  }
 }
}
