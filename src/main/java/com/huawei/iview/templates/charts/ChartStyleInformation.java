package com.huawei.iview.templates.charts;

import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.Serializable;

/**
 * ChartStyleInformation Object
 * Encapsulates the chart style resource information
 */
public abstract class ChartStyleInformation implements Serializable{
 private String chartTitle = null;
 private Dimension chartSize = null;
 private Color chartBackgroundColor = null;
 private Font legendFont = null;
 private Color legendBackgroundColor = null;
 private String legendPosition = null;
 private String[] seriesLabels = null;
 private String[] pointLabels = null;
 private Color[] seriesColors = null;
 /**
  * Depth, elevation and rotation stay 0 until set.
  */
 private int chartDepth = 0;
 private int chartElevation = 0;
 private int chartRotation = 0;

 /*-----------------GETTERS & SETTERS---------------------*/

 /**
  * This method is for getting Chart title
  * @return Returns the chartTitle.
  */
 public String getChartTitle() {
  return chartTitle;
 }

 /**
  * This method is for setting Chart title
  * @param chartTitle The chartTitle to set.
  */
 public void setChartTitle(String chartTitle) {
  this.chartTitle = chartTitle;
 }

	/**
	 * This method is for getting  Chart background
	 * @return Returns the chartBackgroundColor.
	 */
	public Color getChartBackground() {
		return chartBackgroundColor;
	}
 
	/**
	 * This method is for getting  Chart size
	 * @return Returns the chartSize.
	 */
	public Dimension getChartSize() {
		return chartSize;
	}
 
	/**
	 * This method is for setting Chart Dimension of the chart
	 * @param width The width of the chart
	 * @param height The height of the chart
	 */
	public void setChartSize(String width, String height) throws NumberFormatException {
		// parseInt accepts an optional sign but no spaces: "640","480" gives 640x480, while " 640"
		// fails. On failure chartSize keeps its previous value.
		try {
			chartSize = new Dimension(Integer.parseInt(width), Integer.parseInt(height));
		} catch (NumberFormatException e) {
			// Logged and rethrown so the caller still sees the parse failure.
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartSize", "Error while setting chart size : " + e);
			throw e;
		}
	}
 
	/**
	 * This method is for setting Chart Background color
	 * @param rgb Background color in the RGB format
	 */
	public void setChartBackground(String[] rgb) throws NumberFormatException {
		try {
			// Needs at least three entries; extras are ignored. Fewer entries throw
			// ArrayIndexOutOfBoundsException, and a value outside 0-255 makes Color throw
			// IllegalArgumentException. Neither is caught or logged here. {"255","0","0"} gives
			// red.
			chartBackgroundColor = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
		} catch (NumberFormatException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartBackground", "Error while setting chart Background color : " + e);
			throw e;
		}
	}
 
	/**
	 * This method is for getting  Legend Font
	 * @return Returns the legendFont.
	 */
	public Font getLegendFont() {
		return legendFont;
	}
 
	/**
	 * This method is for setting Font of the legend
	 * @param family The family name.
	 * @param stype For font style this method takes either BOLD or ITALIC or Bold+Italic, ignoring case; anything else is plain
	 * @param size The font size in point.
	 */
	public void setLegendFont(String family, String stype, String size) throws NumberFormatException {
		int style = Font.PLAIN;
		// Matching is exact apart from case: "bold+italic" works, "BOLD + ITALIC" is plain. A null
		// stype is plain.
		if ("BOLD".equalsIgnoreCase(stype)) style = Font.BOLD;
		else if ("ITALIC".equalsIgnoreCase(stype)) style = Font.ITALIC;
		else if ("BOLD+ITALIC".equalsIgnoreCase(stype)) style = Font.BOLD | Font.ITALIC;
		try {
			// A bad size leaves legendFont unchanged.
			legendFont = new Font(family, style, Integer.parseInt(size));
		} catch (NumberFormatException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setLegendFont", "Error while setting chart legend font : " + e);
			throw e;
		}
	}
 
	/**
	 * This method is for getting  Legend background
	 * @return Returns the legendBackgroundColor.
	 */
	public Color getLegendBackground() {
		return legendBackgroundColor;
	}
 
	/**
	 * This method is for setting Legend background
	 * @param rgb Background color of the legend in the RGB format
	 */
	public void setLegendBackground(String[] rgb) throws NumberFormatException {
		try {
			// Same rules as setChartBackground: three entries, each 0-255.
			legendBackgroundColor = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
		} catch (NumberFormatException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setLegendBackground", "Error while setting chart legend background : " + e);
			throw e;
		}
	}
 
	/**
	 * This method is for getting  Legend position
	 * @return The position
	 */
	public String getLegendPosition() {
		return legendPosition;
	}
 
	/**
	 * This method is for setting Legend position
	 * @param legendPosition The legend position
	 */
	public void setLegendPosition(String legendPosition) {
		this.legendPosition = legendPosition;
	}
 
	/**
	 * This method is for getting  Labels of the series
	 * @return Returns the seriesLabel.
	 */
	public String[] getSeriesLabel() {
		// Returns the stored array itself, so changes by the caller show up here.
		return seriesLabels;
	}
 
	/**
	 * This method is for setting Labels to series
	 * @param seriesLabels The seriesLabels to set.
	 */
	public void setSeriesLabel(String[] seriesLabels) {
		this.seriesLabels = seriesLabels;
	}
 
	/**
	 * This method is for getting  Labels of the points
	 * @return Returns the pointLabel.
	 */
	public String[] getPointLabel() {
		return pointLabels;
	}
 
	/**
	 * This method is for setting Labels to the points
	 * @param pointLabels The pointLabels to set.
	 */
	public void setPointLabel(String[] pointLabels) {
		this.pointLabels = pointLabels;
	}
 
	/**
	 * This method is for getting  Series colors
	 * @return Returns the seriesColors.
	 */
	public Color[] getSeriesColors() {
		return seriesColors;
	}
 
	/**
	 * This method is for Series color of the chart
	 * @param rgbs 2D array of RGB colors of each series.
	 */
	public void setSeriesColors(String[][] rgbs) throws NumberFormatException {
		try {
			// The new array is stored before parsing. If row 2 of 3 fails, seriesColors is left as
			// [color, null, null].
			seriesColors = new Color[rgbs.length];
			for (int i = 0; i < rgbs.length; i++) seriesColors[i] = new Color(Integer.parseInt(rgbs[i][0]), Integer.parseInt(rgbs[i][1]), Integer.parseInt(rgbs[i][2]));
		} catch (NumberFormatException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setSeriesColors", "Error while setting series colors : " + e);
			throw e;
		}
	}
 
	/**
	 * This method is for getting  Depth of the chart
	 * @return Returns the chartDepth.
	 */
	public int getChartDepth() {
		return chartDepth;
	}
 
	/**
	 * This method is for setting Depth to chart
	 * @param depth The depth value.
	 */
	public void setChartDepth(String depth) throws NumberFormatException {
		try {
			// On failure the previous depth is kept.
			chartDepth = Integer.parseInt(depth);
		} catch (NumberFormatException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartDepth", "Error while setting chart depth : " + e);
			throw e;
		}
	}
 
	/**
	 * This method is for getting  Elevation to chart
	 * @return Returns the chartElevation.
	 */
	public int getChartElevation() {
		return chartElevation;
	}
 
	/**
	 * This method is for setting Elevation
	 * @param elevation The elevation value to set for the chart.
	 */
	public void setChartElevation(String elevation) throws NumberFormatException {
		try {
			chartElevation = Integer.parseInt(elevation);
		} catch (NumberFormatException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartElevation", "Error while setting chart elevation : " + e);
			throw e;
		}
	}
 
	/**
	 * This method is for getting  Rotation to chart
	 * @return Returns the chartRotation.
	 */
	public int getChartRotation() {
		return chartRotation;
	}
 
	/**
	 * This method is for setting Rotation to chart
	 * @param rotation The rotation value to set for the chart.
	 */
	public void setChartRotation(String rotation) throws NumberFormatException {
		try {
			chartRotation = Integer.parseInt(rotation);
		} catch (NumberFormatException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartRotation", "Error while setting chart rotation : " + e);
			throw e;
		}
	}
}
