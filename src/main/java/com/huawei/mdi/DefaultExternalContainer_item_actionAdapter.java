package com.huawei.mdi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Actionlistener adapter provided to the window's GUI. When user select the
 * close option of default menu, the window will be automatically closed
 */
class DefaultExternalContainer_item_actionAdapter implements ActionListener {
  /**
   * Refrence to the window
   */
  DefaultExternalContainer adaptee;

  /**
   * Constructor
   * @param adaptee adaptee
   */
  DefaultExternalContainer_item_actionAdapter(DefaultExternalContainer adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * The ActionListener implementation method, call the adaptee method.
   *
   * @param e event object description the ActionEvent.
   */
  public void actionPerformed(ActionEvent e) {
    // Only the "close" command set on closeItem in jbInit is handled. Other commands are ignored.
    if (e.getActionCommand().equals("close")) {
      adaptee.closeItem_actionPerformed(e);
    }
  }
}
