/*
 * Configures a JTable with fixed column order, 22-pixel rows and AUTO_RESIZE_SUBSEQUENT_COLUMNS,
 * and re-fits all columns when a header drag comes within 10 pixels of the table's right edge. The
 * constructors that get data or models also give each existing column a 40-pixel minimum width.
 * The model-only constructor chains to the no-argument one, then sets the model, so the minimum
 * applies to the columns the new model creates. setHeaderWidth splits a total width evenly across
 * the columns.
 */
package com.huawei.imapm.uicomponent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ImapInmTable  extends JTable {

    public ImapInmTable() {

        getTableHeader().setReorderingAllowed(false);
        getTableHeader().addMouseMotionListener(new MouseMotionAdapter() { 
           public void mouseDragged(MouseEvent e) {
         // getWidth() here is the table's width, because the anonymous adapter has no such method
         // of its own.
         if (e.getX() >getWidth()-10){
            sizeColumnsToFit(-1);
         }
         
       }
        });
        setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        setRowHeight(22); 
    }

    public ImapInmTable(Object rowData[][],String columnNames[]) {
        
       super(rowData,columnNames); 
       getTableHeader().setReorderingAllowed(false);
       getTableHeader().addMouseMotionListener(new MouseMotionAdapter() { 
          public void mouseDragged(MouseEvent e) {
        if (e.getX() > getWidth() - 10) {
           sizeColumnsToFit(-1);
        }
         
      }
       });
       setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
       setMinColumnWidth();
       setRowHeight(22); 

    }

   public ImapInmTable(javax.swing.table.TableModel dm) {

       this();
       // With the default autoCreateColumnsFromModel, setModel rebuilds the columns, so the
       // minimum width below reaches them.
       setModel(dm);
       setMinColumnWidth();
    }


  public ImapInmTable(
      javax.swing.table.TableModel dm,
      javax.swing.table.TableColumnModel cm,
      javax.swing.ListSelectionModel sm) {

      super( dm,cm,sm);
      getTableHeader().setReorderingAllowed(false);
      getTableHeader().addMouseMotionListener(new MouseMotionAdapter() { 
         public void mouseDragged(MouseEvent e) {
       if (e.getX() > getWidth() - 10) {
          sizeColumnsToFit(-1);
       }
      
       
     }
      });
      setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      setMinColumnWidth(); 
      setRowHeight(22);               

  }

    public void setMinColumnWidth(){
    	setMinColumnWidth(40);
    }
    public void setMinColumnWidth(int minWidth){
        TableColumnModel columnModel=this.getColumnModel();
        // Only columns present now get the minimum; columns added later keep their own.
        for(int i=0;i<this.getColumnCount();i++)
        {
        	TableColumn column=columnModel.getColumn(i);
            column.setMinWidth(minWidth);
        }
    }
    
    public void setHeaderWidth(int size)
    {
    	int t=this.getColumnCount();
    	// This guard avoids a division by zero on an empty table.
    	if (t==0)
    		return;
    	// Integer division drops the remainder: 500 pixels over 3 columns gives 166 each, leaving
    	// 2 pixels unassigned.
    	int w=size/t;
         
    	TableColumnModel columnModel=this.getColumnModel();
        for(int i=0;i<t;i++)
        {
        	TableColumn column=columnModel.getColumn(i);
            column.setPreferredWidth(w);
        }
    }
    
}
