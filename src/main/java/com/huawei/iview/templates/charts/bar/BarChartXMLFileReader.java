package com.huawei.iview.templates.charts.bar;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.templates.charts.bar.xml.BackgroundColor;
import com.huawei.iview.templates.charts.bar.xml.BarChart;
import com.huawei.iview.templates.charts.bar.xml.BarChartInformation;
import com.huawei.iview.templates.charts.bar.xml.LegendBackgroundColor;
import com.huawei.iview.templates.charts.bar.xml.PointLabels;
import com.huawei.iview.templates.charts.bar.xml.SeriesInformation;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Reads the Bar Chart Style information from a XML File and saves it to the object file to be read
 * by the Bar Chart Template to display chart data according to the Style information.
 */

public class BarChartXMLFileReader
{
	/**
	 * Default Debug Tracer Filename
	 */
	private static final String DEBUG_TRACER_FILE = "./bar_chart_xml_traces.txt";

	/**
	 * Default Error Log Filename
	 */
	private static final String ERROR_MESSAGE_FILE = "./bar_chart_xml_errors.err";

	/**
	 * Status of Information. true: information successfully read from the XML
	 * else false.
	 */
	private boolean validity = false;

	/**
	 * BarChartStyleInformation
	 */
	private BarChartStyleInformation styleInformation = null;

	/**
	 * Saves the Serialized Object into a file
	 */
	private BarChartStyleInformationManager styleInformationManager = null;

	/**
	 * Gets the BarChartStyleInformation object
	 *
	 * @param filename XML file containing Bar Chart Style Information
	 * @return BarChartStyleInformation Style Information
	 */
	public BarChartStyleInformation getBarChartStyleInformation (String filename)
	throws
		Exception
	{
		// Returns null when the XML parses but is not valid; read failures propagate as
		// exceptions.
		if (this.readXMLFile (filename))
			return styleInformation;
		return null;
	}

	/**
	 * Reads the XML file containing Bar Chart Style Information
	 *
	 * @param filename XML file containing Bar Chart Style Information
	 *
	 * @return boolean True if information was successfully extracted out from the filename else false.
	 */
	public boolean readXMLFile (String filename)
	throws
		Exception
	{
		// Every exception is traced, sets validity to false and is rethrown, so a false return
		// only means the parsed hierarchy was not valid.
		try
		{
			//Creating the Report Object Hierarchy
			BarChart barchart = com.huawei.iview.templates.charts.bar.xml.BarChart.unmarshal (new File (filename).toURL ());

			//Checking for validity of the hierarchy
			validity = ((XmlObject)barchart).isValid ();
			// Nothing is copied when the hierarchy is invalid.
			if (validity)
			{
				BarChartInformation information = barchart.getBarChartInformation ();
				// A fresh object is made for each read; elements absent from the XML keep its
				// defaults.
				styleInformation = new BarChartStyleInformation ();

				//Getting Style Information from the objects
				//Setting Chart Style Information
				if (information.getTitle () != null)
					styleInformation.setChartTitle (information.getTitle ().trim ());
				//Set properties of the chart such as depth, elevation, rotation
				if (information.getDepth () != null)
					styleInformation.setChartDepth (information.getDepth ());
				if (information.getElevation () != null)
					styleInformation.setChartElevation (information.getElevation ());
				if (information.getRotation () != null)
					styleInformation.setChartRotation (information.getRotation ());
				//Set chart size
				if (information.getWidth () != null && information.getHeight () != null)
					styleInformation.setChartSize (information.getWidth (), information.getHeight ());

				//Set Legend Font, it should be present in the XML File
				styleInformation.setLegendFont (information.getLegendFontName ().trim (), information.getLegendFontStyle (),
                                                information.getLegendFontSize ());
				//Set Legend Position
				if (information.getLegendPosition () != null)
					styleInformation.setLegendPosition (information.getLegendPosition ().trim ());

				//Set Paint style information
				//Set bar width and Cluster distance
				if (information.getBarWidth () != null)
					styleInformation.setBarWidth (information.getBarWidth ());
				// The setters parse and clamp these strings; a non-numeric value raises
				// NumberFormatException, which is caught below.
				if (information.getClusterDistance () != null)
					styleInformation.setDistanceBetweenBars (information.getClusterDistance ());
				//Set Axes information
				//Set X-Axis label
				if (information.getXAxisLabel () != null)
					styleInformation.setXAxisLabel (information.getXAxisLabel ().trim ());
				//Set X-Axis label interval spacing
				if (information.getXAxisScale () != null)
					styleInformation.setXAxisScale (information.getXAxisScale ());

				//Set Y-Axis label
				if (information.getYAxisLabel () != null)
					styleInformation.setYAxisLabel (information.getYAxisLabel ().trim ());
				//Set Y-Axis label interval spacing
				if (information.getYAxisScale () != null)
					styleInformation.setYAxisScale (information.getYAxisScale ());

				//// Set the label of points of X-Axis

				boolean exists = true;
				// Point labels are kept only if every label has a name; the first missing name
				// drops them all.
				PointLabels[] pointLabels = information.getPointLabels ();
				String labels[] = new String[information.getPointLabelsCount ()];
				for (int i = 0; i < information.getPointLabelsCount (); i++)
				{
					exists = true;
					if (pointLabels[i].getName () == null)
					{
						exists = false;
						break;
					}
					else
						labels[i] = pointLabels[i].getName ();
				}
				// With zero point labels, exists stays true and an empty array is set.
				if (exists)
					styleInformation.setPointLabel (labels);

				//// Set the attributes which are not mandotory
				/////////////////////////////////////////////

				// Set the Chart Background color
				BackgroundColor backgroundColor = information.getBackgroundColor ();
				// The color is applied only when all three components are present; otherwise the
				// chart background keeps its default.
				if (backgroundColor != null && backgroundColor.getR () != null && backgroundColor.getG () != null &&
					backgroundColor.getB () != null)
				{
					String rgb[] = new String[]
								{backgroundColor.getR (), backgroundColor.getG (), backgroundColor.getB ()};
					styleInformation.setChartBackground (rgb);
				}

				// Set the Legend Background color
				LegendBackgroundColor legendBackgroundColor = information.getLegendBackgroundColor ();
				// Same rule as for the chart background: R, G and B must all be present.
				if (legendBackgroundColor != null && legendBackgroundColor.getR () != null && legendBackgroundColor.getG () != null &&
					legendBackgroundColor.getB () != null)
				{
					String rgb[] = new String[]
									{legendBackgroundColor.getR (), legendBackgroundColor.getG (), legendBackgroundColor.getB ()};
					styleInformation.setLegendBackground (rgb);
				}

				//// Set the colors and labels of the series
				SeriesInformation[] seriesInformation = information.getSeriesInformation ();
				// One row of three strings per series, in R, G, B order, copied as given without
				// null checks.
				String[][] rgb = new String[information.getSeriesInformationCount ()][3];
				String series[] = new String[information.getSeriesInformationCount ()];
				for (int i = 0; i < information.getSeriesInformationCount (); i++)
				{
					if (i == 0)
						exists = true;
					rgb[i][0] = seriesInformation[i].getR ();
					rgb[i][1] = seriesInformation[i].getG ();
					rgb[i][2] = seriesInformation[i].getB ();
					if (seriesInformation[i].getLabel () != null)
						series[i] = seriesInformation[i].getLabel ();
					else
						exists = false;
				}
				//Set the Series Colors
				styleInformation.setSeriesColors (rgb);
				//Set the Series Labels
				if (exists)
					styleInformation.setSeriesLabel (series);
			}
		}
		catch (NumberFormatException e)
		{
			validity = false;
			DebugTracer.trace (3, "BarChartXMLFileReader", "readXMLFile",
									"Error while reading XML file : " + e);
			throw e;
		}
		catch (NullPointerException e)
		{
			validity = false;
			DebugTracer.trace (3, "BarChartXMLFileReader", "readXMLFile",
									"Error while reading XML file : " + e);
			throw e;
		}
		catch (Exception e)
		{
			validity = false;
			DebugTracer.trace (3, "BarChartXMLFileReader", "readXMLFile",
									"Error while reading XML file : " + e);
			throw e;
		}
		// True only when isValid succeeded and every value was copied without an exception.
		return validity;
	}

	/**
	 * Returns the status of Information. true: information successfully read from the XML
	 * else false.
	 *
	 * @return boolean status of Information
	 */
	public boolean isInformationValid ()
	{
		// Reflects the most recent readXMLFile call, and is false before any call.
		return validity;
	}

	/**
	 * Saves the information to an object file
	 *
	 * @param filename file in which information is to be saved.
	 *
	 * @return boolean Success or Failure in saving the information
	 */
	public boolean saveInformation (String filename)
	throws
		Exception
	{
		//Initialize
		styleInformationManager = new BarChartStyleInformationManager (filename);
		// status is false when no information has been read, so nothing is saved before a
		// successful readXMLFile.
		boolean status = (styleInformationManager != null) & (styleInformation != null);
		if (status)
		{
			try
			{
				// Save the Style Information now
				styleInformationManager.saveInformation (styleInformation);
			}
			catch (NullPointerException e)
			{
				// Save failures are traced and rethrown, so false is returned only when there was
				// nothing to save.
				status = false;
				DebugTracer.trace (3, "BarChartXMLFileReader", "saveInformation",
									"Error while saving the information" + e);
				throw e;
			}
			catch (Exception e)
			{
				status = false;
				DebugTracer.trace (3, "BarChartXMLFileReader", "saveInformation",
									"Error while saving the information" + e);
				throw e;
			}
		}
		return status;
	}

	/**
     * This method is used to read the Bar Chart information from the XML file and
	 * save the information into the object file to be read by the Bar Chart Template.
     *
     * @param args  String[] Array containing XML file name and object file name.
     */

    public static void main (String[] args)
	throws
		Exception
    {
		//Initialize the Debug Tracer
		try
		{
			// Redirected first, so that errors from the tracer setup below already go to
			// ERROR_MESSAGE_FILE; the true flag flushes on every println.
			System.setErr (new PrintStream (new FileOutputStream (ERROR_MESSAGE_FILE), true));
			DebugTracer.setOutputFileName (DEBUG_TRACER_FILE);
			DebugTracer.setDisplayMode (false);
		}
		catch (Exception e)
		{
			// Setup failures are traced, and the conversion still runs.
			DebugTracer.trace (e);
		}

       	// Expects exactly the XML file and the object file; any other count only prints the usage
       	// line.
       	if (args.length == 2)
       	{
			//Set XML File Information
			String file = args[0];
			//Set Object File Information
			String objectFile = args[1];
			DebugTracer.trace (1, "BarChartXMLFileReader", "main",
									"Reading XML file: " + file);

			BarChartXMLFileReader bar = new BarChartXMLFileReader ();
			//Read the XML File
			bar.readXMLFile (file);

			DebugTracer.trace (1, "BarChartXMLFileReader", "main",
									"Finished Reading the XML file");

			//Check for the Validity of the Information
			DebugTracer.trace (1, "BarChartXMLFileReader", "main",
									"Verifying XML information...");
			// Exceptions from readXMLFile propagate out of main, so this check only sees files
			// that parsed.
			if (bar.isInformationValid ())
			{
				DebugTracer.trace (1, "BarChartXMLFileReader", "main",
									"Information is valid");
				System.out.println ("Information is valid");
				//Save the Information
				DebugTracer.trace (1, "BarChartXMLFileReader", "main",
									"Saving information in " + objectFile);

				// The object file written here is the one
				// BarChartStyleInformationManager.loadInformation later reads for
				// BarChartTemplate.
				if (bar.saveInformation (objectFile))
				{
					DebugTracer.trace (1, "BarChartXMLFileReader", "main",
									"Style information has been saved");
					System.out.println ("Style information has been SAVED Succesfully");
				}
				else
				{
					DebugTracer.trace (3, "BarChartXMLFileReader", "main",
										"Could not save the information");
					System.out.println ("Saving Style information FAILED. Check the Log for errors");
				}
			}
			else
			{
				DebugTracer.trace (2, "BarChartXMLFileReader", "main",
									"Information is invalid!!");
				System.out.println ("Reading FAILED. Invalid Information Check the Log for Errors");
			}
		}
		else
			System.out.println ("Usage: <Source XML File Name> <Destination Object File name>");
	}
}
