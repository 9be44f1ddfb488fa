/*
 * Action listener that passes every action event on to the held PropertyFormCellEditor by calling
 * fireEditingStopped.
 */
package com.huawei.iview.templates.propertyform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimeEditor$1 implements ActionListener
 {
   private final PropertyFormCellEditor parent;
  TimeEditor$1(PropertyFormCellEditor p1)
   {
    super();
    parent = p1;
   }

  public void actionPerformed (ActionEvent e)
   {
    parent.fireEditingStopped ();
   }
 }
