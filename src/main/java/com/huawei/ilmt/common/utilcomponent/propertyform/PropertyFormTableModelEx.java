package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Rows are stored in property order. Hidden properties keep their position in the data, while
 * table rows count only visible ones, so property index and table index differ whenever something
 * before them is hidden.
 */
public class PropertyFormTableModelEx extends AbstractTableModel
{

   public static final int NAME_COLUMN = 0;
   public static final int VALUE_COLUMN = 1;
   public static final int COLUMN_COUNT = 2;
   private static final int INITIAL_CAPACITY = 10;
   private static final int CAPACITY_INCREMENT = 10;

   /**
    * Loaded during class initialization; a missing bundle or key throws MissingResourceException.
    */
   static ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormResourceBundle");

   private Vector propertyFormRowData = new Vector (INITIAL_CAPACITY, CAPACITY_INCREMENT);

   public String getColumnName (int column)
   {
      // Any column other than NAME_COLUMN gets the value header.
      if (NAME_COLUMN == column)
         return res.getString ("Name");
      else
         // else return value column name, logically this part of the code will be execute only
         // if the column number is PropertyFormTableModel.VALUE_COLUMN
         return res.getString ("Value");
   }

   public int getColumnCount()
   {
        return COLUMN_COUNT;
   }

   /**
    * The column is ignored: every write replaces the value slot of the property.
    */
   public void setValueAt(Object aValue, int tableIndex, int columnIndex)
   {
      int propertyIndex = getPropertyIndexFromTableIndexImpl(tableIndex);
      setPropertyValue(propertyIndex, aValue);
   }

   /**
    * Returns the value for the cell at
    * <code>columnIndex</code> and <code>tableIndex</code>.
    *
    * @param	tableIndex		the row whose value is to be queried
    * @param	columnIndex 	the column whose value is to be queried
    * @return	the value of the row and column intersection
    */
    public Object getValueAt(int tableIndex, int columnIndex)
    {
        int propertyIndex = getPropertyIndexFromTableIndexImpl(tableIndex);
        return getPropertyValue(propertyIndex, columnIndex);
    }

    /**
     * Returns the number of visible properties in the model.
     *
     * @return	int 	the number of rows in the model
     */
   public int getRowCount()
   {
      int size = propertyFormRowData.size();
      // Counting visible rows over all properties. Example: visibility [true, false, true] gives
      // 2; an empty model passes -1 and gives 0.
      return getVisibleCountFromPropertyIndex(size - 1);
   }

   /**
    * Return the property index from the table index.
    *
    * @param tableIndex the table index.
    * @return int index of the property that corresponds to the table index.
    * @exception ArrayIndexOutOfBoundsException
    */
    private int getPropertyIndexFromTableIndexImpl(int tableIndex)
    {
      // Finds the first property at which the visible count reaches tableIndex + 1. Example:
      // [true, false, true] with tableIndex 1 gives property 2. With no match, size is returned,
      // one past the last property. Each step recounts from zero, so the cost grows quadratically.
      int size = propertyFormRowData.size(), count = tableIndex + 1;
      int propertyIndex = 0, vcount = 0;
      for ( ; propertyIndex < size; propertyIndex++)
      {
         vcount = getVisibleCountFromPropertyIndex(propertyIndex);
         if (count == vcount)
            break;
      }
      return propertyIndex;
    }

    /**
     * Returns the table index from the property index.
     *
     * @param propertyIndex the property whose value is to be queried.
     * @return	int 	the table index that corresponds to the property index query.
     * @exception ArrayIndexOutOfBoundsException
     */
    private int getTableIndexFromPropertyIndexImpl(int propertyIndex)
    {
      // A hidden property maps to the table row of the nearest visible property before it, or -1.
      // Example: [true, false, true], property 1 gives 0.
      int count = getVisibleCountFromPropertyIndex(propertyIndex);
      return count - 1;
    }

    /**
     * Return the count of the number of visible properties from the offset 0
     * to the property index (including propertyIndex).
     *
     * @return	int 	the number of visible properties up to the property index.
     */
    private int getVisibleCountFromPropertyIndex(int propertyIndex)
    {
      int count = 0;
      // A propertyIndex past the last property makes isVisible throw
      // ArrayIndexOutOfBoundsException.
      for (int i = 0; i <= propertyIndex; i++)
         if (isVisible(i))
            count ++;
      return count;
    }

    /**
     * insert the property name and property value into this model.
     *
     * @param index index of the requested property from where becomes the index of the newly
     *              inserted property.
     * @param propertyName new property name.
     * @param value new property value.
     * @param visible whether the property is visible or not.
     */
    public void insertProperty(int index, String propertyName, Object value, boolean visible)
    {
      // Name in slot 0 and value in slot 1, matching NAME_COLUMN and VALUE_COLUMN.
      Object[] dataValue = {propertyName, value};

      Data data = new Data();
      data.value = dataValue;
      data.visible = visible ;

      // The index must lie in 0..size, otherwise Vector throws ArrayIndexOutOfBoundsException.
      this.propertyFormRowData.insertElementAt(data, index);
      this.fireTableDataChanged();
    }

    /**
     * Add the property name and property value into the PropertyFormTableModel.
     *
     * @param propertyName new property name.
     * @param value new property value.
     * @param visible whether the property is visible or not.
     */
    public void addProperty(String propertyName, Object value, boolean visible)
    {
      int  size = propertyFormRowData.size();
      insertProperty(size, propertyName, value, visible);
    }

    /**
     * Remove the property identified by the index.
     *
     * @param propertyIndex index of the property to remove.
     */
    public void removeProperty(int propertyIndex)
    {
      // A table-model event is fired here, so a listening table sees the removal at once.
      this.propertyFormRowData.remove(propertyIndex);
      this.fireTableDataChanged();
    }

    /**
     * Set the value for a property identified by the index.
     *
     * @param propertyIndex property whose value is set.
     * @param value new property value.
     */
    public void setPropertyValue(int propertyIndex, Object value)
    {
      Data data = (Data) this.propertyFormRowData.get(propertyIndex);
      // The row array is changed in place, so every holder of this row sees the new value.
      data.value[1] = value;
      this.fireTableDataChanged();
    }

    /**
     * get the value for a property identified by the index.
     *
     * @param propertyIndex property whose value is returned.
     * @param columnIndex column whose value is returned.
     */
    public Object getPropertyValue(int propertyIndex, int columnIndex)
    {
      Data data = (Data) this.propertyFormRowData.get(propertyIndex);
      return data.value[columnIndex];
    }

    /**
     * Set whether the property is visible or not.
     *
     * @param propertyIndex property whose visibility is set.
     * @param visible new visibility status.
     */
    public void setVisible(int propertyIndex, boolean visible)
    {
      Data data = (Data) this.propertyFormRowData.get(propertyIndex);
      // An unchanged visibility returns early and fires no event.
      if (visible == data.visible) return;
      data.visible = visible;
      this.fireTableDataChanged();
    }

    /**
     * Return the visibility status for the given property.
     *
     * @param propertyIndex property whose visibility is returned.
     * @return true if the property is visible.
     */
    public boolean isVisible(int propertyIndex)
    {
      Data data = (Data) this.propertyFormRowData.get(propertyIndex);
      return data.visible;
    }

    /**
     * Access method for getting property index from table index.
     *
     * @see #getPropertyIndexFromTableIndexImpl
     */
    public int getPropertyIndexFromTableIndex(int tableIndex)
    {
      return getPropertyIndexFromTableIndexImpl(tableIndex);
    }

    /**
     * Access method for getting table index from property index.
     *
     * @see #getTableIndexFromPropertyIndexImpl
     */
    public int getTableIndexFromPropertyIndex(int propertyIndex)
    {
      return getTableIndexFromPropertyIndexImpl(propertyIndex);
    }

    public static void main(String[] args)
    {
      final PropertyFormTableModelEx p = new PropertyFormTableModelEx();
      p.addProperty("aaa", "aaaa", true);
      p.addProperty("bbb", "bbb", false);
      p.addProperty("ccc", "cccc", true);

      JButton button = new JButton("DDD");
      button.addActionListener(new ActionListener ()
      {
         public void actionPerformed(ActionEvent e)
         {
           // Toggles the second property, which starts hidden.
           p.setVisible(1, !p.isVisible(1));
         }
      });

      JFrame frame = new JFrame();
      JTable table = new JTable(p)
      {
         public boolean editCellAt(int row, int col, EventObject anEvent)
         {
            return super.editCellAt(row, col, anEvent);
         }
      };

      frame.getContentPane().add(table);
      frame.setSize(500, 400);
      frame.show();
    }
}
