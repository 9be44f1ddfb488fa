/*
 * Scroll pane for an InmPagedTable whose own vertical bar is hidden but still follows the
 * viewport, while a separate VerticalScollBar is shown beside it. Changes of the hidden bar or the
 * viewport copy range and value to the separate bar and reload the model once the top row has
 * moved about a page. Moving the separate bar, when not dragging, reloads data and sets the hidden
 * bar, which scrolls the view. The mouse wheel and the scroll methods set both bars together.
 * Pressing or dragging the separate bar shows a tip with the current row, and releasing it hides
 * the tip.
 */
package com.huawei.imap12.util.pagedTable;

import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JScrollBar;
import javax.swing.JToolTip;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;

/**

 * <p>Scroll pane for an InmPagedTable with a separate vertical scroll bar that
 * shows the current row in a tip while dragging.
 */
public class InmTableScrollPane extends javax.swing.JScrollPane implements javax.swing.event.TableModelListener, MouseWheelListener 
{
    /**
     * Holds the NO_TOTAL_KEY pattern, formatted with the current row and the row count; main
     * reloads it after changing the default locale.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.imap12.util.pagedTable.Res");

    private InmPagedTable pagedTable = null;

    private VerticalScollBar verticalTableScrollBar = null;
    private InmToolTipPanel tooltipPanel = null;
    private int tipXPos = 0;
    private int tipYPos = 0;
    /**
     * Distance, in scroll bar value units, that one wheel notch moves the view.
     */
    private int scrollIncrement=6; 

    /**
     * Top row at the last reload; being static, it is shared by every pane and never reset.
     */
    public static int prevousRow = 0;

    /**
     * <p>InmTableScrollPane constractor </p>
     * 
     * Sets default scrollpane policy.
     */
    public InmTableScrollPane(InmPagedTable aTable)
    {
        super();

        this.pagedTable = aTable;

        initialize();
    }

    public InmTableScrollPane(InmPagedTableModel model)
    {
        super();

        this.pagedTable = new InmPagedTable(model);
        initialize();
    }

    private void initialize()
    {
        // Model events now revalidate and repaint the table, and the table gets the back reference
        // that its getCurrentRow and the model's scroll calls use.
        pagedTable.getModel().addTableModelListener(this);
        pagedTable.addMouseWheelListener(this);
        pagedTable.setTableScrollPane(this);

        // The pane's own bar is hidden; the visible bar is the separate one, which
        // InmTableScrollPanel places beside the pane.
        setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setDoubleBuffered(true);
        getViewport().add(pagedTable);

        verticalTableScrollBar = new VerticalScollBar(this);
        // The separate bar is the tip's container, so tip positions are relative to that bar.
        tooltipPanel = new InmToolTipPanel(verticalTableScrollBar);
        tooltipPanel.setVisible(false);

        this.getVerticalScrollBar().addAdjustmentListener(new java.awt.event.AdjustmentListener()
            {
                public void adjustmentValueChanged(AdjustmentEvent e)
                {
                    originalScrollPaneAdjustmentValueChanged(e);
                }
            }
        );

        verticalTableScrollBar.addMouseListener(new java.awt.event.MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    showTip();
                }
                public void mouseReleased(MouseEvent e)
                {
                    hideTip();
                }
            }
        );

        verticalTableScrollBar.addMouseMotionListener(new MouseMotionAdapter()
            {
                public void mouseDragged(MouseEvent e)
                {
                    showTip();
                }
            }
        );

        //--- Add change Listner to Viewport 

        getViewport().addChangeListener(new javax.swing.event.ChangeListener() 
                {
                    public void stateChanged(javax.swing.event.ChangeEvent e)
                    {
                         // A viewport change becomes an adjustment event carrying the hidden bar's
                         // current value, so resizes and content changes also resync the separate
                         // bar and may trigger a reload.
                         JScrollBar myScrollBar = InmTableScrollPane.this.getVerticalScrollBar();
                         AdjustmentEvent adjustmentEvent = new AdjustmentEvent(myScrollBar,
                                            AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                                             AdjustmentEvent.UNIT_INCREMENT ,myScrollBar.getValue());
                          
                         originalScrollPaneAdjustmentValueChanged(adjustmentEvent);

                    }
                });

    }

    final void showTip()
    {
        // No tip while the separate bar is disabled, the table is empty, or all content fits,
        // meaning the hidden bar's maximum equals its visible amount.
        if (!verticalTableScrollBar.isEnabled() ||
            pagedTable.getRowCount() == 0 ||
           (getVerticalScrollBar().getMaximum() == getVerticalScrollBar().getVisibleAmount()))
        {
            return;
        }
        refreshTipText(verticalTableScrollBar.getValue());
        tooltipPanel.show(tipXPos, tipYPos);
    }

    final void hideTip()
    {
        if (tooltipPanel.isVisible())
        {
            tooltipPanel.setVisible(false);
        }
    }

    public void mouseWheelMoved(MouseWheelEvent e)
    {
        // A positive rotation scrolls down and a negative one scrolls up; zero keeps the position.
        int v=verticalTableScrollBar.getValue(); 
        if (e.getWheelRotation() > 0)
        	v+=scrollIncrement;
        else if (e.getWheelRotation() < 0)
        	v-=scrollIncrement;
        this.srollToPosition(v); 
    }
    public void setScrollIncrement(int value){
        this.scrollIncrement=value;
    }

    public int getscrollIncrement(){
        return scrollIncrement;
    }

    public void originalScrollPaneAdjustmentValueChanged(AdjustmentEvent e)
    {

        int posValue = e.getValue();
        // The range is copied before the value so the new value is not clamped to an old maximum.
        verticalTableScrollBar.refreshProperties();
        verticalTableScrollBar.setValue(posValue);

        // rowAtPoint turns the pixel offset into the row at the top of the view.
        int newRow = pagedTable.rowAtPoint(new java.awt.Point(1,posValue));

        // reload the model only after scrolling nearly a whole page
        if (java.lang.Math.abs(prevousRow-newRow) > ((InmPagedTableModel)pagedTable.getModel()).getPageSize() - 2)
        {
               // With page size 100, a reload happens only once the top row is more than 98 rows
               // away from prevousRow; smaller moves keep the loaded range.
               pagedTable.updateData(e.getValue());
               pagedTable.revalidate();
               pagedTable.repaint();
 	       prevousRow = newRow;
        }
    }

    private void refreshTipText(int tcvalue)
    {
        if (verticalTableScrollBar.isEnabled() && ( getVerticalScrollBar().getMaximum()>getVerticalScrollBar().getVisibleAmount() ) )
        {
            // Example: maximum 1000, visible 200 and value 400 give ratio 0.5, so 3000 rows show
            // row 1501; at the end the ratio is 1, giving 3001, which is clamped to 3000.
            float ratio = (float)tcvalue/(getVerticalScrollBar().getMaximum() - getVerticalScrollBar().getVisibleAmount());
            int currentRow = (int)(pagedTable.getRowCount() * ratio) + 1;
            if (pagedTable.getRowCount() < currentRow)
                currentRow = pagedTable.getRowCount();

            JToolTip toolTip = new JToolTip();
            toolTip.setTipText(MessageFormat.format(res.getString("NO_TOTAL_KEY"),
                                            new Object[]
                                            {
                                                String.valueOf(currentRow),
                                                String.valueOf(pagedTable.getRowCount())
                                            }
            ));

            this.tooltipPanel.addTip(toolTip);
            this.tooltipPanel.setVisible(this.tooltipPanel.isVisible());
        }

    }
    /**
     * get current row of table
     */
    public int getCurrentRow()
    {
        // Unlike the tip this is zero-based: ratio 0.5 with 3000 rows returns 1500.
        float ratio =
              (float)getVerticalScrollBar().getValue()/(getVerticalScrollBar().getMaximum() - getVerticalScrollBar().getVisibleAmount());
        return (int)(pagedTable.getRowCount() * ratio);
    }

    /**
     * Get Current Column of table
     */
    public int getCurrentColumn()
    {
        // Same ratio method as getCurrentRow, applied to the horizontal bar and the column count.
        float ratio =
              (float)getHorizontalScrollBar().getValue()/(getHorizontalScrollBar().getMaximum() - getHorizontalScrollBar().getVisibleAmount());
        return (int)(pagedTable.getColumnCount() * ratio);
    }

    public void tableChanged(TableModelEvent e)
    {
        pagedTable.revalidate();
        pagedTable.repaint();
    }

    public VerticalScollBar getInmVerticalScrollBar()
    {
        return verticalTableScrollBar;
    }

    public void scrollPaneAdjustmentValueChanged(AdjustmentEvent e)
    {
        int posValue = e.getValue();
        // During a drag the value is adjusting, so nothing happens until the thumb is released,
        // which avoids reloading on every drag step.
        if (!((JScrollBar)e.getSource()).getValueIsAdjusting())
        {
             pagedTable.updateData(e.getValue());
             // Setting the hidden bar scrolls the viewport; its own event then sets the separate
             // bar to the value it already holds, and an unchanged value fires no further event,
             // ending the round trip.
             this.getVerticalScrollBar().setValue(posValue);
        }
    }
    /**
     * Sets both bars so they agree; each bar's model clamps values outside its range.
     */
    public void srollToPosition(int position){
    	this.getVerticalScrollBar().setValue(position);
    	verticalTableScrollBar.setValue(position);
    }
    public void scrollToRow(int anRow){
    	// Example: row 1500 of 3000 is ratio 0.5; with a scrollable range of 800 the position is
    	// 400.
    	float ratio =
    		((float)anRow)*1.0f/pagedTable.getRowCount();
        int scrollPostion =
        	(int)((getVerticalScrollBar().getMaximum() - getVerticalScrollBar().getVisibleAmount())*ratio);
    	this.getVerticalScrollBar().setValue(scrollPostion);
    	verticalTableScrollBar.setValue(scrollPostion);
    }

    /**
     * The visible bar copies its range from the pane's hidden bar and scrolls the view through
     * scrollPaneAdjustmentValueChanged.
     */
    public static class VerticalScollBar extends javax.swing.JScrollBar
    {
        final InmTableScrollPane scrollPane;
        public VerticalScollBar(InmTableScrollPane scrollPane)
        {
            this.scrollPane = scrollPane;
            initialize();
        }

        public void initialize()
        {
            addAdjustmentListener(new java.awt.event.AdjustmentListener()
                {
                    public void adjustmentValueChanged(AdjustmentEvent e)
                    {
                         scrollPane.scrollPaneAdjustmentValueChanged(e);
                    }
                }
            );
        }

        public void refreshProperties()
        {
            // When the view is taller than the hidden bar's maximum, the maximum is set to 0
            // instead of being copied.
            if ((int)scrollPane.getViewport().getViewRect().getHeight() > scrollPane.getVerticalScrollBar().getMaximum())
            {
                setMaximum(0);
            }
            else
                setMaximum(scrollPane.getVerticalScrollBar().getMaximum());
            setMinimum(scrollPane.getVerticalScrollBar().getMinimum());
            // One unit moves by one row height, and one block moves by the viewport height.
            setUnitIncrement(scrollPane.pagedTable.getRowHeight());
            setBlockIncrement((int)scrollPane.getViewport().getViewRect().getHeight());
            setVisibleAmount(scrollPane.getVerticalScrollBar().getVisibleAmount());
        }
    }

    public static void main(String[] args)
    {
        // A demo that sets the locale to English and reloads the bundle so the tip uses English
        // text, then shows the pane inside InmTableScrollPanel so the separate bar is visible.
        java.util.Locale.setDefault(java.util.Locale.ENGLISH);
        res = ResourceBundle.getBundle("com.huawei.imap12.util.pagedTable.Res");
        InmPagedTableModel tablemodel = new InmPagedTableModel();
        InmPagedTable table = new InmPagedTable(tablemodel);
        InmTableScrollPane tablescrollpane = new InmTableScrollPane(table);
        InmTableScrollPanel sp = new InmTableScrollPanel(tablescrollpane);
        javax.swing.JFrame frame = new javax.swing.JFrame("Test InmTableScrollPane");
        frame.addWindowListener(
            new java.awt.event.WindowAdapter()
            {
                public void windowClosing(java.awt.event.WindowEvent event)
                {
                    System.exit(0);
                }
            }
        );
        frame.setSize(300, 200);
        frame.getContentPane().add(sp);
        frame.show();
    }
}
