package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.table.TableCellRenderer;

/** Table header renderer with a diagonal line and a horizontal and a vertical title.
 *
 */
public class TableHeaderRender extends JButton implements TableCellRenderer 
{

	///head name level 1.
    String hName = null;
   
    ///head nale level 2.
    String vName = null;
    
    ///WIDTH.
    private static final int WIDTH = 120;
    
    ///HEIGHT.
    private static final int HEIGHT = 35;
    
    /// offset of the diagonal line end from the bottom.
    private static final int OFFSETPOSITION = 1;

    
    /** 
     * constructor of a TableHeaderRender
     * 
	 * @param hColumnName  column horizontal name
	 * @param vColumnName	 column vertical name
	 */
	public TableHeaderRender(String hColumnName, String vColumnName) 
	{
        this.hName = hColumnName;
        this.vName = vColumnName;
        // The fixed text positions in paintComponent are laid out for this 120 x 35 size.
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        LookAndFeel.installBorder(this, "TableHeader.cellBorder");
    }
    
    /**
	 * when this JButton is paintting.
	 * @param g	paint component.
	 */
	protected void paintComponent(Graphics g)
    {
        // Only the diagonal and the two titles are drawn. The button's own painting is not called.
        g.drawLine(0, 0, this.getWidth(),this.getHeight() - OFFSETPOSITION);   
        // The horizontal title has its baseline at 15 on the upper right. The vertical title has
        // its baseline at 30 on the lower left.
        g.drawString(hName, 70, 15);
        g.drawString(vName, 5 , 30);
    }
	
	/**
	 * get table cell renderer component.
	 * @param table table which include the cell to be displayed.
	 * @param value cell value to be displayed.
	 * @param isSelected whether be selected or not.
	 * @param hasFocus whether the cell has focus or not.
	 * @param row row index.
	 * @param column column index.
	 * @see TableCellRenderer#getTableCellRendererComponent(JTable,Object,boolean,boolean,int,int)
     * @return component	
	 */
	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) 
	{
		// The same instance and titles are used for every header cell it is set on, and the cell
		// value is ignored.
		return this;
	}
}
