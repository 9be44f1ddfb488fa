package com.huawei.iview.commstyle.commini;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Class BorderlessToggleButton. Makes border appears for border painted when mouse enters under
 * button when button is in enabled state, and as soon as mouse leaves the button
 * border will be no more painted .
 * @catalog Application-Framework.Style management
 * @title Class BorderlessToggleButton
 */

public class BorderlessToggleButton extends JToggleButton implements MouseListener{
  /*
   * Creates a button with no set text or icon.
   */
  public BorderlessToggleButton() {
    super();
    buttonInit();
  }
  /*
   * Creates a button with an icon.
   *
   * @param icon  Creates a default JToggleButton instance for the specified icon.
   */
  public BorderlessToggleButton(Icon icon) {
    super(icon);
    buttonInit();
  }
  /*
   * Creates a button with text.
   *
   * @param text A default JToggleButton instance for the specified text.
   */
  public BorderlessToggleButton(String text) {
    super(text);
    buttonInit();
  }
  /*
   * Creates a button with text and an icon.
   *
   * @param text A default JToggleButton instance for the specified text.
   * @param icon A default Icon instance for the image.
   */
  public BorderlessToggleButton(String text, Icon icon) {
    super(text, icon);
    buttonInit();
  }

  /*
   * 进行buttonInit初始化
   */
  private void buttonInit() {
    // Unlike BorderlessButton, no ancestor listener is added. The border is cleared only by
    // mouseExited or setEnabled(false).
    setBorderPainted(false);
    addMouseListener(this);
  }
  /*
   * set enabling state of the button
   */

  public void setEnabled(boolean val) {
    super.setEnabled(val);
    // Disabling a hovered button hides its border right away.
    if (val == false) {
      if (isBorderPainted()==true) {
      setBorderPainted(false);
      repaint();
      }
    }
  }

  /*
   * overrieds this method in order to prevent it from gaining focus
   *
   * @return always false
   */
  public boolean isFocusTraversable() {
    // Always false, so keyboard traversal skips this button.
    return false;
  }
  /*
   * get focus flag
   *
   * @return always false
   */
  public boolean hasFocus() {
    // Always reports no focus, so painting that asks hasFocus draws no focus state.
    return false;
  }
  /*
   * Implements mouseEntered method for MouseListener interface
   * Runs the method when cursor is over button
   */
  public void mouseEntered(MouseEvent e) {
    // Only enabled buttons show the hover border; the check avoids repeated repaints.
    if (isBorderPainted()==false &&  isEnabled()) {
      setBorderPainted(true);
      repaint();
    }
  }
  /*
   * Implements mouseClicked method for MouseListener interface
   */
  public void mouseClicked(MouseEvent e) {
  }
  /*
   * Implements mouseExited method for MouseListener interface
   * Runs the method when cursor left the button
   */
  public void mouseExited(MouseEvent e) {
    // Runs even when disabled, so a border never outlasts the hover.
    if (isBorderPainted()==true) {
      setBorderPainted(false);
      repaint();
    }
  }

  /*
   * Implements mousePressed method for MouseListener interface
   */
  public void mousePressed(MouseEvent e) {
  }
  /*
   * Implements mouseReleased method for MouseListener interface
   */
  public void mouseReleased(MouseEvent e) {
  }


}
