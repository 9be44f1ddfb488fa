package com.huawei.iview.templates.charts.pie;

import com.huawei.iview.util.DebugTracer;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

/**
 * This class is an extension of <code>JCChart</code> class.
 * It is an iVIEW template for Pie Charts. This class is used
 * to get a <code>PieChartTemplate</code> which will accept data
 * in the form of a <code>Vector</code> and show it through a <code>DefaultTableModel</code>.
 * It also uses a <code>PieChartStyleInformation</code> for getting the
 * Style information of the Pie Chart.
 *
 *
 * @see com.klg.jclass.chart.JCChart
 * @see com.huawei.iview.templates.charts.pie.PieChartStyleInformation
 * @see com.huawei.iview.templates.charts.pie.PieChartStyleInformationManager
 */
public class PieChartTemplate extends JCChart
{
	/**
	 * This variable stores the Style Information of a PieChart.
	 */
	private PieChartStyleInformation styleInformation;

	/**
	 * This variable stores the Chart Data (which comes from the data model)
	 * which is to be displayed.
	 */
	private Vector chartDataVector;
	/**
	 * Constants to hold default values.
	 */
	private final static int DEFAULT_LEGEND_POSITION = 1;
	/**
	 * The header colors and font are fixed here and are not read from the style information.
	 */
	private final static Color DEFAULT_CHART_HEADER_BACKGROUND = Color.white;
	private final static Color DEFAULT_CHART_HEADER_FOREGROUND = Color.blue;
	private final static Font DEFAULT_CHART_HEADER_FONT = new Font("Courier", Font.BOLD | Font.ITALIC, 30);
	/**
	 * Plot area top, applied after the chart size and 3D settings.
	 */
	private final static int DEFAULT_PLOT_AREA_TOP = 30;

	/**
	 * Default Constructor.
	 */
	public PieChartTemplate()
	{
		// The same type code is used in setPieProperties to fetch the pie format of data view 0.
		super(11);	// pie chart type
	}
	/**
	 * This is an overloaded constructor.
	 * It takes an object whose class has implemented <code>IPieChartStyleInterface</code>
	 * So that this class can call the <code>loadInformation()</code> method on it
	 * to get the style information.
	 */
	public PieChartTemplate(IPieChartStyleInterface specificPieChartStyleInterface) throws SecurityException, NullPointerException, IOException,ClassNotFoundException
	{
		super(11);	// pie chart type
		try
		{
			// Known exception types are traced and rethrown, so the chart is not built. Any other
			// exception is only traced, and construction goes on without style information.
			styleInformation = specificPieChartStyleInterface.loadInformation();
		}
		catch(ClassNotFoundException cnfEx)
		{	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartTemplate",
							  "loadInformation", cnfEx.toString());
			throw cnfEx;
		}
		catch(IOException ioEx)
		{	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartTemplate",
							  "loadInformation", ioEx.toString());
			throw ioEx;
		}
		catch(NullPointerException npEx)
		{	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartTemplate",
							  "loadInformation", npEx.toString());
			throw npEx;
		}
		catch(SecurityException secEx)
		{	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartTemplate",
							  "loadInformation", secEx.toString());
			throw secEx;
		}
		catch(Exception ex)
		{	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartTemplate",
							  "loadInformation", ex.toString());
		}
		// Style is applied only after a load that returned style information.
		if(styleInformation != null)
		{
			setStyleInformationToTemplate();
		}
	}
	/**
	 * This method returns the pie Chart style information of the chart.
	 */
	public PieChartStyleInformation getInformation()
	{
		return styleInformation;
	}

	/**
	 * This method sets the Style of a pie chart.
	 */
	public void setInformation(PieChartStyleInformation theStyleInformation)
	{
		this.styleInformation = theStyleInformation;
		//	Now as we have got the new information about the Pie Chart, we can update
		//	the Pie Chart Accordingly.
		setStyleInformationToTemplate();
	}

	/**
	 * This method is used to set the data that this Pie Chart will represent.
	 */
	public void setChartData(Vector chartDataVector)
	{
		this.chartDataVector = chartDataVector;
		DefaultTableModel tableModel = null;
		JCChartSwingDataSource dataSource = null;
		// Needs styleInformation. With the default constructor it stays null until setInformation
		// is called.
		String[] seriesLabel = styleInformation.getSeriesLabel();
		String[] pointLabel = styleInformation.getPointLabel();
		Vector seriesLabelVector = new Vector();
		if(seriesLabel != null)
		{
			for(int i = 0; i < seriesLabel.length; i++)
			{
				seriesLabelVector.addElement(seriesLabel[i]);
			}
		}
		if(chartDataVector != null)
		{
			// DefaultTableModel resizes each row to the number of series labels. Extra values are
			// dropped and missing ones become null. With no labels the model has no columns.
			tableModel = new DefaultTableModel(chartDataVector, seriesLabelVector);
			dataSource = new JCChartSwingDataSource(tableModel);
		}
		// Point labels go onto the data source, so they are skipped when there is no data.
		if(pointLabel != null && dataSource != null)
		{
			dataSource.setPointLabels(pointLabel);
		}
		ChartDataView dataView = this.getDataView(0);
		// A null chartDataVector passes a null data source to view 0.
		dataView.setDataSource(dataSource);
		List seriesList = dataView.getSeries();
		Color[] colors = styleInformation.getSeriesColors();
		ChartDataViewSeries dataViewSeries = null;
		int colorIndex = 0;
		Iterator seriesListIterator = seriesList.iterator();
		// Without colors the series keep their current fill colors.
		if(colors != null)
		{
			while(seriesListIterator.hasNext() && colorIndex < colors.length)
			{
				dataViewSeries = (ChartDataViewSeries)seriesListIterator.next();
				// Colors are matched to series by position; series past the last color keep theirs.
				dataViewSeries.getStyle().setFillColor(colors[colorIndex]);
				colorIndex++;
			}
		}
	}
	/**
	 * This method gets the data which is being displayed by the Pie Chart.
	 */
	public Vector getChartData()
	{
		return chartDataVector;
	}
	/**
	 * This method applies the style information of the Pie Chart to the Pie Chart Template.
	 */
	private void setStyleInformationToTemplate()
	{
		// Re-run on every setInformation, so each call re-applies all of these settings from the
		// new information.
		setChartProperties();
		setChartHeaderProperties();
		setChartAreaProperties();
		setPieProperties();
		setLegendProperties();
	}
	/**
	 * This method sets the Chart Properties like background and foreground.
	 */
	private void setChartProperties()
	{
		this.setBackground(styleInformation.getChartBackground());
		this.setOpaque(true);
	}
	/**
	 * This method sets the header properties of the Pie Chart.
	 */
	private void setChartHeaderProperties()
	{
		// The header is used as a JLabel, so the cast fails if it holds any other component.
		JLabel headerLabel = (JLabel)this.getHeader();
		headerLabel.setText(styleInformation.getChartTitle());
		headerLabel.setBackground(DEFAULT_CHART_HEADER_BACKGROUND);
		headerLabel.setFont(DEFAULT_CHART_HEADER_FONT);
		headerLabel.setForeground(DEFAULT_CHART_HEADER_FOREGROUND);
		headerLabel.setOpaque(true);
		headerLabel.setVisible(true);
	}
	/**
	 * This method sets the plot area of the Pie Chart.
	 * Plot area consists of size, background color of the plot area etc.
	 */
	private void setChartAreaProperties()
	{
		JCChartArea chartArea = this.getChartArea();
		// The plot area background is always white. The chart background comes from the style.
		chartArea.getPlotArea().setBackground(Color.white);
		chartArea.setOpaque(true);
		Dimension chartSize = styleInformation.getChartSize();
		if(chartSize != null)
		{
			// The rectangle starts at the origin. A size of 400x300 gives bounds (0, 0, 400, 300).
			// With no size the current layout hints stay.
			this.setLayoutHints(chartArea, new Rectangle(chartSize));
		}
		chartArea.setElevation(styleInformation.getChartElevation());
		chartArea.setRotation(styleInformation.getChartRotation());
		chartArea.setDepth(styleInformation.getChartDepth());
		chartArea.getPlotArea().setTop(DEFAULT_PLOT_AREA_TOP);
	}
	/**
	 * This method sets the Legend properties of the Pie Chart.
	 * Legend consists of font, color and legend location etc.
	 */
	private void setLegendProperties()
	{
		JCLegend pieChartLegend = this.getLegend();
		pieChartLegend.setVisible(true);
		pieChartLegend.setFont(styleInformation.getLegendFont());
		pieChartLegend.setBackground(styleInformation.getLegendBackground());
		pieChartLegend.setOpaque(true);
		// anchor_strings and anchor_values are parallel arrays: a match at index i applies
		// anchor_values[i]. Names are compared ignoring case.
		String[] pieChartLegendPositionStrings = JCLegendEnumMappings.anchor_strings;
		String legendPosition = styleInformation.getLegendPosition();
		boolean isValid = false;
		// A null position leaves the anchor unchanged. Only a non-matching name falls back to
		// DEFAULT_LEGEND_POSITION.
		if(legendPosition != null)
		{
			for(int iLegendPosition = 0; iLegendPosition < pieChartLegendPositionStrings.length; iLegendPosition++)
			{
				if(pieChartLegendPositionStrings[iLegendPosition].equalsIgnoreCase(legendPosition))
				{
					pieChartLegend.setAnchor(JCLegendEnumMappings.anchor_values[iLegendPosition]);
					isValid = true;
					break;
				}
			}
			if(!isValid)	// If incorrect then use the default value from the constants
			{
				pieChartLegend.setAnchor(DEFAULT_LEGEND_POSITION);
			}
		}
	}
	/**
	 * This method sets the Pie Properties of the Pie Chart.
	 */
	private void setPieProperties()
	{
		ChartDataView dataView = this.getDataView(0);
		// Set the start angles
		((JCPieChartFormat)dataView.getChartFormat(11)).setStartAngle(styleInformation.getPieStartAngle());
	}
}
