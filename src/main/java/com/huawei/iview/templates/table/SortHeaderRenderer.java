package com.huawei.iview.templates.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Class which displays the images for sorted header columns.
 */

// Used as a Wrapper for displaying Icons, 3 icons as described already
public class SortHeaderRenderer extends JButton implements TableCellRenderer {

 /** Integer corresponding to unordered or unsorted column. */
 public static final int CAN_SORT = 0;
 /** Integer corresponding to ascending order. */
 public static final int ASCENDING = 1;
 /** Integer corresponding to descending order */
 public static final int DESCENDING = 2;
   /** sortable gif. indicates the column can be sorted */
   public static final ImageIcon CAN_SORT_ICON =
      new ImageIcon(loadClass("com.huawei.iview.templates.table.TableTemplate").getResource("sortable.gif"));
   /** upsorted gif. indicates ascending sort */
   public static final ImageIcon ASCENDING_ICON =
      new ImageIcon(loadClass("com.huawei.iview.templates.table.TableTemplate").getResource("upsorted.gif"));
   /** downsorted gif. indicates descending sort */
   public static final ImageIcon DESCENDING_ICON =
      new ImageIcon(loadClass("com.huawei.iview.templates.table.TableTemplate").getResource("downsorted.gif"));

  /** Stores the current sort order.
    */
  private int sortOrder = -1;

  /**
   * Constructor<br>
   * Initializes look and feel of the component(s), as well as
   * create the class level variable.
   */
  public SortHeaderRenderer() {
    // initialise look and feel
    setLookAndFeel();

    // place the text to the left of the icon
    setHorizontalTextPosition(SwingConstants.LEFT);
    // set default icon with sorting images
    setIcon(CAN_SORT_ICON);
    // initialise current sort order...sortable
    sortOrder = CAN_SORT;
  }

  // method return the JComponent for label and associated icon for this specific column
  /**
   * Implements the <CODE>getTableCellRendererComponent</CODE> method, which is used to
   * return the Component for the cell renderer.
   *
   * @param table <CODE>javax.swing.JTable</CODE> table reference.
   * @param value <UL>the cell data</UL>
   * @param isSelected <CODE>true</CODE> if the current row is selected, <CODE>false</CODE> otherwise
   * @param hasFocus <CODE>true</CODE> if the current row has focus, <CODE>false</CODE> otherwise
   * @param row <UL>current row</UL>
   * @param column <UL>current column</UL>
   * @return <CODE>java.awt.Component</CODE> cell component
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
         boolean isSelected, boolean hasFocus, int row, int column) {

    // set the text on the cell
    setText((value == null) ? "" : value.toString());

    // return the current JComponent...the cell
    return this;
  }

  /**
   * Retrieves the current sort order.
   * @return <UL>current sort order - <CODE>CAN_SORT</CODE>; <CODE>ASCENDING</CODE>; <CODE>DESCENDING</CODE></UL>
   */
  public int getSortOrder() {
    return (sortOrder);
  }

  /**
   * Sets the current sort order.
   * @param sortFlag <UL>sort order - <CODE>CAN_SORT</CODE>; <CODE>ASCENDING</CODE>; <CODE>DESCENDING</CODE></UL>
   */
  public void setSortOrder(int sortFlag) {
    // Only the three constants are accepted. Any other value leaves both the icon and the stored
    // order unchanged, so getSortOrder always matches the icon shown.
    switch (sortFlag) {
      case CAN_SORT:
        setIcon(CAN_SORT_ICON);
        sortOrder = CAN_SORT;
        break;

      case ASCENDING:
        setIcon(ASCENDING_ICON);
        sortOrder = ASCENDING;
        break;

      case DESCENDING:
        setIcon(DESCENDING_ICON);
        sortOrder = DESCENDING;
        break;
    }
  }

  /**
   * Set the colors of the component (SortHeaderRenderer)
   * nominally at startup
   */
  private void setLookAndFeel(){
	  // Border, colours and font are read from UIManager once, at construction, so a look-and-feel
	  // change made later is not picked up by this renderer.
	  setBorder((Border) UIManager.get("TableHeader.cellBorder"));
	  setBackground((Color) UIManager.get("TableHeader.background"));
	  setForeground((Color) UIManager.get("TableHeader.foreground"));
	  setFont((Font) UIManager.get("TableHeader.font"));
  }
  
  /**
     * Loads the named class.
     */
    static Class loadClass(String name)  {
	// Runs while the static icons are initialised, so a missing class ends loading of this whole
	// class with NoClassDefFoundError. The gif names are resolved relative to that class's
	// package.
	try { return Class.forName(name); }
	catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());  // so serious that we must end abruptly
	}
    }
}
