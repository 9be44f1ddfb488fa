package com.huawei.iview.framework.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * OneSideEtchedBorder
 * @version 1.0
 */

public class OneSideEtchedBorder extends AbstractBorder {
  /**
   * Both lines stop this many pixels short of the right edge. For width 100 the outer line spans x
   * 0 to 77 and the inner line x 1 to 76.
   */
  private static final int BORDER_OFFSET=23;
  public static final int RAISED = 0;
  public static final int LOWERED = 1;

  protected int         etchType;
  protected Color       highlight;
  protected Color       shadow;

  /**
   * Creates a lowered etched border whose colors will be derived
   * from the background color of the component passed into
   * the paintBorder method.
   */
  public OneSideEtchedBorder() {
    this(LOWERED);
  }

  /**
   * Creates an etched border of the specified type whose colors will
   * be derived from the background color of the component passed
   * into the paintBorder method.
   */
  public OneSideEtchedBorder( int edgeType ) {
    this(edgeType, null, null);
  }

  /**
   * Creates a lowered etched border with the specified highlight and
   * shadow colors.
   * @param highlight the color to use for the border highlight
   * @param shadow    the color to use for the border shadow
   */
  public OneSideEtchedBorder(Color highlight, Color shadow) {
    this(LOWERED, highlight, shadow);
  }

  /**
   * Creates an etched border with the specified type, highlight and shadow
   * colors.
   * @param edgeType  the type of border (lowered, etc.) to draw
   * @param highlight the color to use for the border highlight
   * @param shadow    the color to use for the border shadow
   */
  public OneSideEtchedBorder(int edgeType, Color highlight, Color shadow) {
      this.etchType  = edgeType;
      this.highlight = highlight;
      this.shadow    = shadow;
  }

  /**
   * Paints the border for the specified component
   * with the specified position and size.
   * @param c the component for which this border is being painted
   * @param g the paint graphics
   * @param x the x position of the painted border
   * @param y the y position of the painted border
   * @param width  the width of the painted border
   * @param height the height of the painted border
   */
  public void paintBorder(Component c, Graphics g, int x, int y,
                      int width, int height) {
      int w = width;
      // Drawing uses coordinates relative to the border's origin. The translation is undone at the
      // end so the caller's Graphics state is unchanged.
      g.translate(x, y);
      // LOWERED draws shadow outside and highlight inside. Any other etchType value is drawn as
      // RAISED.
      g.setColor(etchType == LOWERED? getShadowColor(c) : getHighlightColor(c));
      g.drawLine(0, 0, w-BORDER_OFFSET, 0);  // top
      g.setColor(etchType == LOWERED? getHighlightColor(c) : getShadowColor(c));
      g.drawLine(1, 1, w-BORDER_OFFSET-1, 1); // top inside
      g.translate(-x, -y);
  }

  /**
   * Returns the insets of the border.
   *
   * @param c the component for which this border insets value applies
   */
  public Insets getBorderInsets(Component c) {
    // Two pixels on every side, although only the top two lines are painted.
    return new Insets(2, 2, 2, 2);
  }

  /**
   * Reinitialize the insets parameter with this Border's current insets.
   * @param c      the component for which this border insets value applies
   * @param insets the object to be reinitialized
   */
  public Insets getBorderInsets(Component c, Insets insets) {
    // Fills the caller's Insets and returns it, so no new object is allocated.
    insets.bottom = 2;
    insets.right  = 2;
    insets.top    = 2;
    insets.left   = 2;
    return insets;
  }

  /**
   * Returns whether or not the border is opaque.
   */
  public boolean isBorderOpaque() { return true; }

    /**
     * Returns the type of this border in the form of an integer constant.
     * Returns
     * <code>RAISED</code>,
     * or
     * <code>LOWERED</code>.
     */
    public int getEtchType() {
	return etchType;
    }

    /**
     * Returns which highlight color is to be used in rendering
     * the border. If no highlight color was specified at instantiation,
     * the highlight color is derived from the component's
     * current background color.
     */
    public Color getHighlightColor(Component c) {
	// Without a fixed color the shade is derived from the component's current background on every
	// paint, so it follows background changes.
	return highlight != null ? highlight : c.getBackground().brighter();
    }

    /**
     * Returns the highlight color of the border when the
     * highlight color was specified at instantiation.
     */
    public Color getHighlightColor() {
	return highlight;
    }

    /**
     * Returns which shadow color is to be used in rendering
     * the border.  If no shadow color was specified at instantiation,
     * the shadow color is derived from the the component's
     * current background color.
     */
    public Color getShadowColor(Component c) {
	return shadow != null ? shadow : c.getBackground().darker();
    }

    /**
     * Returns the shadow color of the border when the
     * shadow color was specified at instantiation.
     */
    public Color getShadowColor() {
	return shadow;
    }

}
