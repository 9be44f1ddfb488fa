package com.huawei.iview.commstyle.commini;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Class BorderlessButton. Makes border appears for border painted when mouse enters under
 * button when button is in enabled state, and as soon as mouse leaves the button
 * border will be no more painted.
 * @catalog Application-Framework.Style management
 * @title Class BorderlessButton
 */

public class BorderlessButton extends JButton implements MouseListener, AncestorListener {
  /*
   * Creates a button with no set text or icon.
   */
  public BorderlessButton() {
    super();
    buttonInit();
  }
  /*
   * Creates a button with an icon.
   *
   * @param icon  Creates a default JButton instance for the specified icon.
   */
  public BorderlessButton(Icon icon) {
    super(icon);
    buttonInit();
  }
  /*
   * Creates a button with text.
   *
   * @param text A default JButton instance for the specified text.
   */
  public BorderlessButton(String text) {
    super(text);
    buttonInit();
  }
  /*
   * Creates a button with text and an icon.
   *
   * @param text A default JButton instance for the specified text.
   * @param icon A default Icon instance for the image.
   */
  public BorderlessButton(String text, Icon icon) {
    super(text, icon);
    buttonInit();
  }
  /*
   * Make other initialization for the button borderless.
   */
  private void buttonInit() {
    // The border is hidden at rest and shown only while the mouse is over the button. The ancestor
    // listener clears it when the button leaves the hierarchy, so a button removed while hovered
    // does not come back with its border showing.
    setBorderPainted(false);
    addMouseListener(this);
    addAncestorListener(this);
  }
  /*
   * set enabling state of the button
   */
  public void setEnabled(boolean val) {
    super.setEnabled(val);
    // Disabling a hovered button hides the border at once, since mouseEntered only shows it for
    // enabled buttons.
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
    // The isBorderPainted check avoids a repaint on every enter event; disabled buttons never show
    // the border.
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
  /*
   * process ancestorRemoved event
   */
  public void ancestorRemoved(AncestorEvent event) {
    // No repaint here, because the button is leaving its hierarchy.
    setBorderPainted(false);
  }
  /*
   * process ancestorMoved event
   */
  public void ancestorMoved(AncestorEvent event) {
  }
  /*
   * process ancestorAdded event
   */
  public void ancestorAdded(AncestorEvent event) {
  }
}
