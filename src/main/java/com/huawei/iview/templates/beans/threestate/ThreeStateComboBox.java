package com.huawei.iview.templates.beans.threestate;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * ThreeStateComboBox
 * This class, a tristate combo box,
 * features three states.,use of the checked,
 * unchecked, and greyed out,
 * The component is drop down listbox selection likely item
 */
public class ThreeStateComboBox extends JComboBox {

 /**
  * Null until myui creates the popup; every accessor below reads the popup list through this
  * field.
  */
 ThreeStateList render = null;
 KeyListener keyListener = new KeyHandler(this);
 /**
  * Static, so every combo box shares it. It is separate from each ThreeStateList's own policy, so
  * the space key and a mouse click can follow different policies.
  */
 private static StateChangePolicy policy = new DefaultPolicy();
 SelectionListener selectionListener = new SelectionListener();

 /**
  * Class object constructor
  * @param o , pointer Object array of items
  * @see javax.swing.JComboBox#JComboBox(Object[])
  */
 public ThreeStateComboBox(Object[] o) {
  // Field initializers such as comboeditor and myui run after super(o) returns, so they are ready
  // for the calls below.
  super(o);

  setRenderer(new StateListCellRenderer());
  setBorder(BorderFactory.createEtchedBorder());

  // Editable so the editor field is shown; the field itself is made read-only, so it only displays
  // and hosts the key listener.
  setEditable(true);
  setEditor(comboeditor);
  ((JTextField)comboeditor.getEditorComponent()).setText("");
  setUI(myui);
 }

private BasicComboBoxEditor comboeditor = new BasicComboBoxEditor() {

 // This is called more than once; removing before adding keeps exactly one keyListener on the
 // field.
 public Component getEditorComponent() {
   editor.setEditable(false);
   editor.removeKeyListener(keyListener);
   editor.addKeyListener(keyListener);
   return editor;
 }

 // Returns the current selection, so text in the editor never becomes the selected item.
 public Object getItem() {
   return ThreeStateComboBox.this.getSelectedItem();
 }
};

  private BasicComboBoxUI myui = new BasicComboBoxUI() {
      /**
       * combo box drop drown display
       * @return ComboPopup , drop down pop up window
       */
     protected ComboPopup createPopup() {
          MyPopup popup = new MyPopup(ThreeStateComboBox.this);
          popup.getAccessibleContext().setAccessibleParent(ThreeStateComboBox.this);

          // This cast relies on MyPopup.createList returning a ThreeStateList.
          render = (ThreeStateList)popup.getList();
          if (render != null) {
            // Removing first keeps a single registration if the UI builds a new popup.
            render.getSelectionModel().removeListSelectionListener(selectionListener);
            render.getSelectionModel().addListSelectionListener(selectionListener);
          }

          return popup;
     }

  };



 final class SelectionListener implements javax.swing.event.ListSelectionListener {
  private SelectionListener() {
  }

  public void valueChanged(javax.swing.event.ListSelectionEvent e) {
    // Mirrors the popup list's selection into the combo box; -1 clears it.
    setSelectedIndex(render.getSelectedIndex());
  }
 }

/**
 * MyPopup
 * extend BasicComboPopup class
 */
final class MyPopup extends javax.swing.plaf.basic.BasicComboPopup {
 /**
  * Class object constructor
  * @param combo pointer type  JComboBox
  * @see javax.swing.plaf.basic.BasicComboPopup#BasicComboPopup(JComboBox)
  */
 public MyPopup(JComboBox combo) {
   super(combo);
 }
  /**
   * installListListeners, add listener to pointer list
   * @see javax.swing.plaf.basic.BasicComboPopup#installListListeners()
   */
 protected void installListListeners() {
    // Only the selection listener is added. The superclass's list mouse handling is left out, so a
    // click reaches ThreeStateList's own handler and changes the item's state.
    list.addListSelectionListener(listSelectionListener);
 }

  /**
   * add a JScrollPane component
   * @return  JScrollPane, a pointer JScrollPane object
   * @see javax.swing.plaf.basic.BasicComboPopup#createScroller()
   */
 protected JScrollPane  createScroller() {
   return new JScrollPane(list,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
 }

 /**
  * Return the current Item List
  * @return JList
  * @see javax.swing.plaf.basic.BasicComboPopup#createList()
  */
 protected JList createList() {
   // The list is built from a snapshot of the combo model taken when the popup is created.
   // ThreeStateListModel wraps each element in a new ItemObject, so states live in those wrappers
   // and not in the combo model.
   ListModel model = comboBox.getModel();

   Object[] o = new Object[model.getSize()];
   for (int i = 0; i < o.length; i++) {
     o[i] = model.getElementAt(i);
   }

   return new ThreeStateList(o);
 }
 } // inner class

/**
 * KeyHandler
 * keyboard event processing class
 */
private static class KeyHandler extends KeyAdapter {
  private final ThreeStateComboBox comboBox;

  private KeyHandler(ThreeStateComboBox comboBox) {
    this.comboBox = comboBox;
  }

   /**
    * keyboard press event, the space key moves the selected item to its next state
    * @param e keyboard KeyEvent
    */
   public void keyPressed( final KeyEvent e ) {
     if(e.getKeyCode() != KeyEvent.VK_SPACE ) {
      return;
    }

    int index = comboBox.render.getSelectedIndex();
     // -1 means nothing is selected, and then no state changes.
     if( index >= 0 ) {
         ItemState state = comboBox.getStateAt(index);
         // Uses the shared static policy, not the list's own policy.
         comboBox.setThreeComboBoxState(index, policy.next(state) );
         comboBox.render.repaint();
     }
   }
}

 /**
  *  Return the number of items in the list
  * @return int
  */
 public int getListCount() {
   // Counts the popup list's model, not the combo box model.
   return this.render.getModel().getSize();
 }

  /**
   * Returns the ItemState at the specified index
   * @param index Location of the itmeState
   * @return  the value object of ItemState
   */
 public ItemState getStateAt(int index) {
   // An out-of-range index yields null from the model and then a NullPointerException here.
   return ((ItemObject)this.render.getModel().getElementAt(index)).getState();
 }

  /**
   * Returns the element value at the specified index
   * @param index Location of the itmeState
   * @return Object
   */
 public Object getValueAt(int index) {
   return ((ItemObject)this.render.getModel().getElementAt(index)).getElement();
 }

  /**
   * Returns the ItemObject at the specified index
   * @param index int
   * @return ItemObject
   */
 public ItemObject getItemObjectAt(int index) {
   return (ItemObject)this.render.getModel().getElementAt(index);
 }

  /**
   * Set the state value of the specified index
   * @param index Location of the itmeState
   * @param state the value object of ItemState
   */
 public void setThreeComboBoxState(int index, ItemState state) {
   Object obj = this.render.getModel().getElementAt(index);
   // An out-of-range index gives null, so the call does nothing.
   if (obj != null) {((ItemObject)obj).setState(state);}
 }

  /**
   * Demo Main Function
   * @param args String[]
   */
 public static void main(String[] args) {

   javax.swing.JFrame frame = new javax.swing.JFrame("test");

   Object[] o = new Object[20];

   for (int i = 0; i < o.length; i++) {
    o[i] = "test A AAAAAAAAAAAAAAAAAA data : " + i;
    o[i] = new ItemObject(o[i]);
   }
   frame.getContentPane().setLayout(new FlowLayout());

   final ThreeStateComboBox box = new ThreeStateComboBox(o);

   JButton btn = new JButton("ok");
   btn.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {

       int size = box.getListCount();

       for (int i = 0; i < size; i++) {
         System.out.println(box.getValueAt(i)+", "+box.getStateAt(i).toString());
       }
     }
   });
   frame.getContentPane().add(box);
   frame.getContentPane().add(btn);

   JComboBox temp = new JComboBox();
   frame.getContentPane().add(temp);


   frame.setSize(500, 500);
   frame.setVisible(true);

 }


 interface ComboPlaceholder {}
}
