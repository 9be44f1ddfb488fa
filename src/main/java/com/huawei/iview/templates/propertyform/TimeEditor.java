/*
 * Date/time cell editor built on one JCTextField. setParentEditor adds a listener so that an
 * action on the field calls the parent's fireEditingStopped. getEditor sets up the validator, the
 * value model and the invalid-input colors, then returns the same field each time. getValue turns
 * the field's calendar value into a Date.
 */
package com.huawei.iview.templates.propertyform;

import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.GregorianCalendar;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Implements the date/time text field editor for propertyform cells.
 */
public class TimeEditor implements IEditorInterface
 {
  /**
   * One field serves every call. Each setParentEditor call adds one more listener, so calling it
   * twice makes each action stop editing twice.
   */
  private JCTextField field = new JCTextField ();
  /**
   * The same calendar is both the validator's default and the starting value of the value model.
   */
  private final static GregorianCalendar defaultTime =
     new GregorianCalendar (2003, 3, 5, 2, 23, 50);

  /**
   * To set the parent editor, which is told when editing stops.
   *
   * @param parentEditor   The cell editor.
   */
  public void setParentEditor (PropertyFormCellEditor parentEditor)
   {
    ((JTextField) field).addActionListener (new ActionListener ()
     {
      public void actionPerformed (ActionEvent e)
       {
        parentEditor.fireEditingStopped ();
       }
     });
   }

  /**
   * To retrieve the editor component.
   *
   * @param objects   Not used.
   *
   * @return The editor component.
   */
  public JComponent getEditor (Object objects)
   {

    // Each call replaces the field's data properties, including a new value model that starts at
    // defaultTime.
    field.setDataProperties (new DataProperties (
       new JCDateTimeValidator (
          null,
          "yyyy-MM-dd  HH:mm:ss",
          "",
          new String[] {
          "HH'?'mm'?'ss'?' z yyyy'?'M'?'d'?'",
             "ahh'?'mm'?'ss'?' yyyy'?'M'?'d'?'",
             "H:mm:ss yyyy'?'M'?'d'?'",
             "ah:mm yyyy'?'M'?'d'?'",
             "HH'?'mm'?'ss'?' z yyyy'?'M'?'d'?'",
             "ahh'?'mm'?'ss'?' yyyy'?'M'?'d'?'",
             "H:mm:ss yyyy'?'M'?'d'?'",
             "ah:mm yyyy'?'M'?'d'?'",
             "HH'?'mm'?'ss'?' z yyyy-M-d",
             "ahh'?'mm'?'ss'?' yyyy-M-d",
             "H:mm:ss yyyy-M-d",
             "ah:mm yyyy-M-d",
             "HH'?'mm'?'ss'?' z yy-M-d",
             "ahh'?'mm'?'ss'?' yy-M-d",
             "H:mm:ss yy-M-d",
             "ah:mm yy-M-d",
             "'yyyy'-'mm'-'dd' HH:mm:ss"},
          false, 1,
          false, defaultTime, 70),
       new MutableValueModel (dateClass == null ? (dateClass = classForName ("java.util.Date")) : dateClass, defaultTime),
       new JCInvalidInfo (true, 1, Color.black, Color.white)));

    return field;
   }

  /**
   * To get the value from the text field.
   *
   * @return The entered time.
   */
  public Object getValue ()
   {
    // The field's value must be a GregorianCalendar: a null value throws NullPointerException, and
    // another type throws ClassCastException.
    return ((GregorianCalendar)field.getValue()).getTime ();
   }

  /**
   * Cached Class for java.util.Date, looked up the first time getEditor runs.
   */
  static Class dateClass;
  
  static Class classForName (String  name)
   {
    try
     {
      return Class.forName (name);
     }
    catch (ClassNotFoundException e)
     {
      // The checked ClassNotFoundException becomes an error, so callers need no catch clause.
      throw new NoClassDefFoundError (e.getMessage ());
     }
   }
 }
