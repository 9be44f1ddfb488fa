package com.huawei.iview.templates.table;

import com.huawei.iview.util.DebugTracer;
import com.klg.jclass.swing.JCTreeTable;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableFitColumnToWidth extends JFrame {

   /**
    * Padding added to the wider of header text and widest cell. For example, a 60 px header and a
    * 45 px widest cell give a minimum width of 70 px.
    */
   private static final int INCREMENT = 10;
   /**
    * Used instead of INCREMENT for the first tree-table column only. For example, a 60 px header
    * gives 210 px.
    */
   private static final int TREE_TABLE_HEADER_INCREMENT = 150;
   public TableFitColumnToWidth(){};
   
    //
    //  Sets the width of all of the tables columns
    //  to fit their contents and header text plus a little.
    //
    public static void setFitWidthToTreeTableColumn(JCTreeTable table) {
        // Null tables, and tables without columns or rows, are left untouched.
        if (table == null || table.getColumnCount() == 0 ||
            table.getRowCount() == 0) {
            return;
        }

        // getGraphics returns null until the header is displayed. That exception, like any other,
        // is only traced, and minimum widths already set on earlier columns stay.
        try {

            //
            //  Font metrics of the table header
            //
            final FontMetrics fontMetrics = table.getTableHeader().
                                               getGraphics().getFontMetrics();

            int headerWidth;
            int cellWidth;
            int minimumWidth;
            int totalWidth = 0;

            TableColumn column;
            Component comp = null;

          // Each pass sets only the column's minimum width, never its preferred or current width.
          for (int col = 0;
              col < table.getColumnCount();
              col++) {
            //
            // The Column to size
            //
            column = table.getColumnModel().getColumn(col);

            //
            //  Get the width of the column head
            //
            headerWidth = fontMetrics.stringWidth(table.getColumnName(col));

            //
            //  Get maximum width of column data
            //
            cellWidth = widestCellInColumn(table, column);

            //
            //  Determine maximum of header and cell data
            //
            minimumWidth = (headerWidth > cellWidth) ? headerWidth : cellWidth;

            if (col == 0)
                minimumWidth += TREE_TABLE_HEADER_INCREMENT;
            else
                //
                // Account for spacing we want around the data
                //
                minimumWidth += INCREMENT;

            //
            //  Set the minimum width
            //
            column.setMinWidth(minimumWidth);
            totalWidth = totalWidth + minimumWidth;

	  // Checked after every column, so auto-resize is switched off as soon as the running total
	  // exceeds the parent's width. It is never switched back on here.
	  if(table.getParent().getWidth() < totalWidth){
              table.setAutoResizeMode(JCTreeTable.AUTO_RESIZE_OFF);
          }

        }

        } catch (Exception e) {
            DebugTracer.trace(e);
        }



    }

    /**
     * Same steps as the tree-table variant, but with equal padding on every column and a single
     * width check after the loop.
     */
    public static void setFitWidthToColumn(JTable table) {
        if (table == null || table.getColumnCount() == 0 ||
            table.getRowCount() == 0) {
            return;
        }

        try {

            //
            //  Font metrics of the table header
            //
            final FontMetrics fontMetrics = table.getTableHeader().
                                               getGraphics().getFontMetrics();

            int headerWidth;
            int cellWidth;
            int minimumWidth;
            int totalWidth = 0;

            TableColumn column;
            Component comp = null;
 
          for (int col = 0;
              col < table.getColumnCount();
              col++) {
            //
            // The Column to size
            //
            column = table.getColumnModel().getColumn(col);


          //
          //  Get the width of the column head
          //
          headerWidth = fontMetrics.stringWidth(table.getColumnName(col));

          //
          //  Get maximum width of column data
          //
          cellWidth = widestCellInColumn(table, column);

          //
          //  Determine maximum of header and cell data
          //
          minimumWidth = (headerWidth > cellWidth) ? headerWidth : cellWidth;


            //
            // Account for spacing we want around the data
            //
            minimumWidth += INCREMENT;

            //
            //  Set the minimum width
            //
            column.setMinWidth(minimumWidth);
            totalWidth = totalWidth + minimumWidth;
        }

	  // Auto-resize is turned off only when the summed minimums exceed the parent's width, so
	  // columns are not squeezed below their content.
	  if(table.getParent().getWidth() < totalWidth){
              table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }

	} catch (Exception e) {
            DebugTracer.trace(e);
        }

    }

    //
    //  Get the minimum width needed to display the header
    //  component in the given column.
    //
    private static int colHeaderWidth(JTable table, TableColumn column)
    {
        TableCellRenderer renderer = column.getHeaderRenderer();
        return renderer.getTableCellRendererComponent(
                          table,            //  table
                          column.getHeaderValue(),//  value
                          false,            //  isSelected
                          false,            //  hasFocus
                          0,                //  row
                          0).               //  column
                       getPreferredSize().width;
    }

    //
    //  The width of the widest cell in a column
    //
    private static int widestCellInColumn(JTable table, TableColumn column)
    {
        int col = table.convertColumnIndexToView(column.getModelIndex());
        int width = 0;
        int temp  = 0;
        int rowCount = table.getRowCount();

        Component comp = null;

          for(int row = 0; row< rowCount; row++){

              // Every row is rendered, so the cost grows with the row count. The widest preferred
              // width wins, and the result is 0 when there are no rows.
              comp = table.getCellRenderer(row, col).getTableCellRendererComponent(
                                        table,
                                        table.getValueAt(row, col),
                                        false,
                                        false,
                                        row,
                                        col);
              temp = comp.getPreferredSize().width;

	            if(temp > width) width = temp;
        }

        return width;
    }



      /**
       * The frame is shown before fitting so the header has graphics to measure with. Fitting
       * earlier would fail inside the try and only be traced.
       */
      public static void main(String[] args) {
        Object[] columnNames = new String[]{"First Namessssssssssssssssabc", "MIffffffffffffffffffffffffffabc", "Last Name", "tttttttttttttttttttttttttttttppppppppppppppppabc"};
        Object[][] data1 = new Object[][]{
        {"test1", "a", "reytruuuuu", ""},
        {"test2", "b", "ewrwe", ""},
        {"test3", "c", "", ""},
        {"test4", "d", "q", ""},
        {"test5", "e", "3333333333333331", "4"},
        {"test6", "f", "wer4", ""},
        {"test7", "g", "werewr", ""},
        {"test8", "qawe", "sd", ""}};

        JTable tab = new JTable(data1, columnNames);

        JScrollPane js = new JScrollPane(tab);
        JFrame jf = new JFrame();
        jf.setSize(500,500);
        jf.getContentPane().add(js,null);
        jf.show();

        setFitWidthToColumn(tab);



    }


    }
