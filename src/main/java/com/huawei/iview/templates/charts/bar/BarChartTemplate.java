package com.huawei.iview.templates.charts.bar;

import com.huawei.iview.util.DebugTracer;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

/**
 * Template for creating a Bar Chart to display information. This charts
 * contains Style information such as Chart height, width, Axis information etc. and Chart data.
 */
public class BarChartTemplate extends JCChart
{
	/**
	 * Resource bundle for legend name
	 */
	private static java.util.ResourceBundle res = java.util.ResourceBundle.getBundle ("com.huawei.iview.templates.charts.bar.BarChartResource");

	/**
	 * Chart style information. Contains all the style information
	 * such as height, width, color etc. which is used to format the chart
	 */
	private BarChartStyleInformation styleInformation = null;

	/**
	 * Holds the information about the data values to be displayed in the chart
	 */
	private Vector chartDataVector = null;

	/**
	 * Legend position
	 */
	private static final int DEFAULT_LEGEND_POSITION = 1;

	/**
	 * Chart Header background default value
	 */
	private static final Color DEFAULT_CHART_HEADER_BACKGROUND = Color.white;

	/**
	 * Chart Header foreground default value
	 */
	private static final Color DEFAULT_CHART_HEADER_FOREGROUND = Color.blue;

	/**
	 * Default font for the Chart Header Label
	 */
	private static final Font DEFAULT_CHART_HEADER_FONT = new Font ("Courier", Font.BOLD | Font.ITALIC, 30);

	/**
	 * Default y coordinate of Plot Area
	 */
	private static final int DEFAULT_PLOT_AREA_TOP = 30;


	/**
	 * Constructor. Sets no style information to the chart. Only chart information will be there.
	 */
	public BarChartTemplate ()
	{
		// Call setInformation before setChartData, which reads the series labels, point labels and
		// colors from the style information.
		super (9);
	}

	/**
	 * Constructor. Sets Style information to the chart.
	 * All the style information will be loaded from the source associated with it.
	 *
	 * @param styleInterface Specifies where the style information will be loaded from.
	 * @exception ClassNotFoundException - Cannot Instantiate the class
	 * @exception SecurityException - Current Java session does not have this allowed
	 * @exception IOException - Error in Input Output functions
	 * @exception NullPointerException If the wrapped class wrapped in the Object was null
	 */
	public BarChartTemplate (IBarChartStyleInterface styleInterface)
	throws
		SecurityException,
		NullPointerException,
		IOException,
		ClassNotFoundException
	{
		super (9);

		// ClassNotFoundException, IOException, NullPointerException and SecurityException are
		// traced and rethrown. Any other exception is traced and rethrown wrapped in a
		// RuntimeException.
		try
		{
			//Style information specified. Get the information from the object file
			styleInformation = styleInterface.loadInformation ();
		}
		catch (ClassNotFoundException e)
		{
			DebugTracer.trace (3, "BarChartTemplate", "loadInformation", e.toString ());
			throw e;
		}
		catch (IOException e)
		{
			DebugTracer.trace (3, "BarChartTemplate", "loadInformation", e.toString ());
			throw e;
		}
		catch (NullPointerException e)
		{
			DebugTracer.trace (3, "BarChartTemplate", "loadInformation", e.toString ());
			throw e;
		}
		catch (SecurityException e)
		{
			DebugTracer.trace (3, "BarChartTemplate", "loadInformation", e.toString ());
			throw e;
		}
		catch (Exception e)
		{
			DebugTracer.trace (3, "BarChartTemplate", "loadInformation", e.toString ());
			throw new RuntimeException (e);
		}

		//Set the information into the template
		setStyleInformationToTemplate ();

  	}

	/**
	 * Gets the style information of the chart. The information is internally used by the template
	 * to format the chart.
	 *
	 * @return Returns the chart style Information
	 */
	public BarChartStyleInformation getInformation ()
	{
		return styleInformation;
	}

	/**
	 * Sets the style information of the chart. The information is internally used by the template
	 * to format the chart.
	 *
	 * @param information The chart style information
	 */
	public void setInformation (BarChartStyleInformation information)
	{
		// Every style property is reapplied at once, so replacing the information restyles the
		// whole chart.
		styleInformation = information;
		//Set the information into the template
		setStyleInformationToTemplate ();
	}

	/**
	 * Sets the Chart Data. The Chart data is essentially the data displayed by the chart
	 *
	 * @param data Information in the form of java.util.Vector of Vectors of String type
	 */
	public void setChartData (Vector data)
	{
		// Each inner Vector becomes one row of the table model, and the series labels become the
		// column names.
		chartDataVector = data;
		JCChartSwingDataSource dataSource = null;

		//Legend Label + Series Labels (Columns names of the data displayed in the chart)
		String[ ] legendLabel = styleInformation.getSeriesLabel ();
		//Label of points of the X-axis
		String[ ] pointLabel = styleInformation.getPointLabel ();

		//Vector containing Legend Label + Series Labels
		Vector columnNameVector = new Vector ();
		//Updating Legend Label + Series Labels in a vector
		if (legendLabel != null)
			for (int i = 0; i < legendLabel.length; i ++)
				columnNameVector.addElement (legendLabel[i]);

		//Creating the data source for the JCChart
		if (chartDataVector != null)
		{
			// Built only when data is present; with null data the view below receives a null data
			// source.
			DefaultTableModel tableModel = new DefaultTableModel (chartDataVector, columnNameVector);
			dataSource = new JCChartSwingDataSource (tableModel);
			//Set the name of the series displayed in the chart
			dataSource.setDataSourceName (res.getString ("Legend"));
		}

		//Set the point labels of the chart
		if (pointLabel != null && dataSource != null)
			dataSource.setPointLabels (pointLabel);

		//Set the Chart Data
	   	ChartDataView dataView = getDataView (0);
	   	// Data view 0 is the only view this template configures; the axes and the bar format are
	   	// also read from it.
	   	dataView.setDataSource (dataSource);

		List seriesList = dataView.getSeries ();
		//Set the colors of the chart
		Color colorsArray[] = styleInformation.getSeriesColors ();
		// Colors are assigned in series order: the first series gets colorsArray[0], the second
		// colorsArray[1], and so on.
		Iterator it = seriesList.iterator ();
		if (colorsArray != null)
		{
			int i = 0;
			while (it.hasNext () && i < colorsArray.length)
			{
				((ChartDataViewSeries)it.next ()).getStyle ().setFillColor (colorsArray[i++]);
			}
		}
	}

	/**
	 * Gets the Chart Data. The Chart data is essentially the data displayed by the chart
	 *
	 * @return data Information in the form of java.util.Vector of Vectors of String type
	 */
	public Vector getChartData ()
	{
		return chartDataVector;
	}

  	/**
	 * Sets all the Style Information into the template. The Manager which is loaded initially will
	 * be set to prepare all the information required for formatting different areas (components) of chart.
	 */
	private void setStyleInformationToTemplate ()
	{
		//Set the Properties of chart such as Background
		setChartProperties ();
		//Set the Chart Header Properties
		setChartHeaderProperties ();
		//Set properties of the chart area (Plot Area) of the chart
		setChartAreaProperties ();
		//Set the X, Y axis properties.
		setXYAxisProperties ();
		//Set the Legend properties
		setLegendProperties ();
		//Set barchart properties
		setBarProperties ();
	}

	/**
	 * Sets the styles of the chart such as Background.
	 */
	private void setChartProperties ()
	{
		//Set the Chart Background color
		setBackground (styleInformation.getChartBackground ());
		// Opaque, so that the chart background color set above is painted.
		setOpaque (true);
	}

	/**
	 * Sets the Chart Headers Style information
	 */
	private void  setChartHeaderProperties ()
	{
		//Styling Chart Header
		JLabel chartHeaderLabel = (JLabel)getHeader ();
		// Only the title comes from the style information; the background, font and foreground are
		// fixed defaults.
		chartHeaderLabel.setText (styleInformation.getChartTitle ());
		chartHeaderLabel.setBackground (DEFAULT_CHART_HEADER_BACKGROUND);
		chartHeaderLabel.setFont (DEFAULT_CHART_HEADER_FONT);
		chartHeaderLabel.setForeground (DEFAULT_CHART_HEADER_FOREGROUND);
		chartHeaderLabel.setOpaque (true);
		chartHeaderLabel.setVisible (true);
	}

	/**
	 * Sets the style information to the Chart Area
	 */
	private void setChartAreaProperties ()
	{
		//Set the properties of chart area
    	JCChartArea chartArea = getChartArea ();
    	chartArea.getPlotArea ().setBackground (Color.white);
    	chartArea.setOpaque (true);
		//Set the size of the chart
		setLayoutHints (chartArea, new Rectangle (styleInformation.getChartSize ()));
		//Set the 3D Viewpoint properties
		chartArea.setElevation (styleInformation.getChartElevation ());
		chartArea.setRotation (styleInformation.getChartRotation ());
		chartArea.setDepth (styleInformation.getChartDepth ());
		//Set the default Y-coordinate of the Plot Area
		chartArea.getPlotArea ().setTop (DEFAULT_PLOT_AREA_TOP);
	}

	/**
	 * Sets the X,Y axis properties of the chart
	 */
	private void setXYAxisProperties ()
	{
		//Get the DataView first
		ChartDataView dataView = getDataView (0);
	   	// Both axes come from data view 0, the same view that setChartData fills.
	   	JCAxis xAxis = dataView.getXAxis ();
	   	JCAxis yAxis = dataView.getYAxis ();
		//Set the X axis and Y axis titles
		xAxis.setTitle (new JCAxisTitle (styleInformation.getXAxisLabel ()));
   		yAxis.setTitle (new JCAxisTitle (styleInformation.getYAxisLabel ()));
		//Set the Tick Spacing for X axis and Y axis
		xAxis.setNumSpacing (styleInformation.getXAxisScale ());
		// The scales are taken as stored; a scale never set in the style information is passed as
		// 0.
		yAxis.setNumSpacing (styleInformation.getYAxisScale ());
	}

	/**
	 * Sets the Style information to the Legend
	 */
	private void setLegendProperties ()
	{
		JCLegend legend = getLegend ();
		((JComponent)legend).setVisible (true);
		((JComponent)legend).setFont (styleInformation.getLegendFont ());
		((JComponent)legend).setBackground (styleInformation.getLegendBackground ());
		((JComponent)legend).setOpaque (true);
    	// The position string is matched case-insensitively against anchor_strings, and the value
    	// at the same index in anchor_values is used.
    	String[ ] legendPort = JCLegendEnumMappings.anchor_strings;
		String str = styleInformation.getLegendPosition ();
		boolean found = false;
		int flag = 0;
		if (str != null)
		{
			for (flag = 0; flag < legendPort.length; flag++)
			{
				if (legendPort[flag].equalsIgnoreCase (str))
				{
					found = true;
					break;
				}
			}
			// An unknown name falls back to DEFAULT_LEGEND_POSITION; a null name leaves the anchor
			// as it was.
			if (found == true)
				legend.setAnchor (JCLegendEnumMappings.anchor_values[flag]);
			else
				legend.setAnchor (DEFAULT_LEGEND_POSITION);
		}
  	}

	/**
	 * Sets the properties of the bars in the bar chart
	 */
	private void  setBarProperties ()
	{
		//Get the DataView first
		ChartDataView dataView = getDataView (0);
		// The cast throws ClassCastException if getChartFormat(9) does not return a
		// JCBarChartFormat.
		JCBarChartFormat jcBarChartFormat = (JCBarChartFormat)dataView.getChartFormat (9);
		//Set the distance between the bars and width of the bars
		jcBarChartFormat.setClusterOverlap (styleInformation.getDistanceBetweenBars ());
		// Both values were clamped by BarChartStyleInformation: the overlap to -100..100 and the
		// width to 0..100.
		jcBarChartFormat.setClusterWidth (styleInformation.getBarWidth ());
	}

}
