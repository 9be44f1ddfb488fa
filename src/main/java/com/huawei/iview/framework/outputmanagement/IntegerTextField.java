package com.huawei.iview.framework.outputmanagement;

import com.huawei.iview.templates.textfield.IntegerDocument;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * <p>Title: IntegerTextField</p>
 */
public class IntegerTextField extends JTextField {
  /**
   * the document used by this object's text document model.
   */
  private IntegerDocument doc = null;

  /**
   * Constructor
   * @param min
   *            int
   * @param max
   *            int
   */
  public IntegerTextField(int min, int max) {
    // Kept in a field so setRange and isValid can reach the bounds after setDocument.
    doc = new IntegerDocument(min, max);

    super.setDocument(doc);

    this.setToolTipText("[" + min + ", " + max + "]");

    this.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        // 去除多余的"0"
        if (isValid() && (getText().length() >= 2)
            && getText().startsWith("0")) {
          setText(String.valueOf(Integer.parseInt(getText())) + "");
        }
      }
    });
  }

  /**
   * @return int
   */
  public int getValue() {
    // Empty, non-numeric or int-overflowing text reads as 0.
    int value = 0;

    try {
      value = Integer.parseInt(this.getText());
    }
    catch (NumberFormatException e) {
      value = 0;
    }

    return value;
  }

  /**
   * @param min
   *            int
   * @param max
   *            int
   */
  public void setRange(int min, int max) {
    doc.setRange(min, max);

    this.setToolTipText("[" + min + ", " + max + "]");
  }

  /**
   * @return boolean
   */
  public boolean isEmpty() {
    return this.getText().trim().equals("");
  }

  /**
   * @return boolean
   */
  public boolean isValid() {
    // Only the lower bound is checked. Empty text counts as 0, so it fails any minimum above 0.
    return (this.doc != null && this.doc.getMin() <= this.getValue());
  }
}
