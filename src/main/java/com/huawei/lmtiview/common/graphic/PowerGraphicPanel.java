package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * <p>Title: PowerGraphicPanel</p>
 *
 * <p>Description: Graphic panel, displays a data list, a line curve chart and
 * an attribute table</p>
 *
 */
public class PowerGraphicPanel extends GraphicPanel
{
	/**
	 * Fraction of the split pane's height given to the top component. For example, a 600-pixel
	 * pane puts the divider at 510.
	 */
	protected final static double SPLITPANE_DIVIDERLOATION_DISTRUB = 0.85;
    /**
     *
     * <p>Description: constructor</p>
     *
     * @param strTaskTypeID  :task type id
     * @param strVersionPath :version path
     * @param xmlInfoReader  :xml info reader
     * @param iNeType        :NE type
     */
    public PowerGraphicPanel(String strTaskTypeID,
                        String strVersionPath,
                        GraphicXmlInfoReader xmlInfoReader, int iNeType)
    {
        super(strTaskTypeID, strVersionPath, xmlInfoReader, iNeType);
    }

    /**
     *
     * <p>Description: set PowerLineChart, DisturbDataView and DisturbAttributeView</p>
     *
     * @see com.huawei.lmtiview.common.graphic.GraphicPanel#initGraphicPanel()
     */
    @Override
    protected void initGraphicPanel()
    {
        //new a line chart
        lmtLineChart = new PowerLineChart(this);
        
        lmtDataView = new DisturbDataView(this);  //new a data view
        lmtAttributeView = new DisturbAttributeView(this);

        //new a JTabbedPane
        uiTabPane = new JTabbedPane();

        //new the uiSpltPane
        uiSpltPane = new JSplitPane();
        // A proportional divider location has no effect until the split pane is shown, so the
        // resize listener below applies it again.
        uiSpltPane.setDividerLocation(SPLITPANE_DIVIDERLOATION_DISTRUB);
        uiSpltPane.setDividerSize(8);
        // Stacks the tabs above the attribute table.
        uiSpltPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        //use the control color as the chart background
        (lmtLineChart.chartPanel).getChartPanel().getChart().setBackgroundPaint(UIManager.getColor("control"));
        
        //Add the data view and the line chart as tabs
        uiTabPane.add(lmtDataView, lmtResourceBundle.getString("STR_ListTabPaneTitle"));
        uiTabPane.add(lmtLineChart, lmtResourceBundle.getString("STR_ChartTabPaneTitle"));

        topComponent = uiTabPane;
        uiSpltPane.add(topComponent, JSplitPane.TOP);

        //Add the table to the bottom component of the SpltPane
        bottomComponent = lmtAttributeView;
        uiSpltPane.add(bottomComponent, JSplitPane.BOTTOM);

        //enable the one-touch
        uiSpltPane.setOneTouchExpandable(true);
        
        //keep the divider at the same proportion when resized
        uiSpltPane.addComponentListener(new ComponentAdapter()
        {
        	@Override
        	public void componentResized(ComponentEvent e)
        	{
        		// Only resizes of the split pane itself reset the divider to the fixed proportion.
        		// A divider the user dragged is moved back on the next resize.
        		if(e.getSource() == uiSpltPane)
        		{
        			uiSpltPane.setDividerLocation(SPLITPANE_DIVIDERLOATION_DISTRUB);
        			
        			/*update the UI*/
        			uiSpltPane.revalidate();   //lay out the container again
        			uiSpltPane.repaint();      //repaint the UI
        		}
        	}
        });

        //Add the spltPane to this panel
        setLayout(new BorderLayout());
        add(uiSpltPane, BorderLayout.CENTER);
    }

    /**
     *
     * <p>Description: send data notify to the monitor graphic panel,
     * then refresh the observers</p>
     *
     * @param dataVec Vector which is added to the attribute list and data point,
     * the item in the vector is a HashMap that store information.
     */
    public void sendRptDataNotify(Vector dataVec)
    {
        // With a null vector nothing is added and the observers are not refreshed.
        if (null == dataVec)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "DisturbGraphicPanel",
                              " public void sendRptDataNotify(Vector dataVec)",
                              "dataVec is null.");
            return;
        }
        int size = dataVec.size();

        // Every element must be a HashMap, otherwise a ClassCastException stops the loop part-way,
        // before any observer is refreshed.
        for (int i = 0; i < size; i++)
        {
            HashMap dataMap = (HashMap)dataVec.get(i);
            //send the hashmap that store the info to sendRptDataNotify.
            sendRptDataNotify(dataMap);
        }

        // Observers are refreshed once after all items are added, not once per item. Each one must
        // be a DisturbRefreshObserver.
        size = observersVct.size();

        for (int i = 0; i < size; i++)
        {
            ((DisturbRefreshObserver) observersVct.elementAt(i)).refresh();
        }
    }

	/**
	 * <p>Description: hide the state column of the attribute table</p>
	 */
	public void hideStateColumn() {
		((DisturbAttributeView) lmtAttributeView).HideStateColumn();
	}
}
