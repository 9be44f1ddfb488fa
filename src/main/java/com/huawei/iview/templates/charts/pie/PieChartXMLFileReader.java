package com.huawei.iview.templates.charts.pie;

import com.huawei.iview.templates.charts.pie.xml.BackgroundColor;
import com.huawei.iview.templates.charts.pie.xml.LegendBackgroundColor;
import com.huawei.iview.templates.charts.pie.xml.PieChart;
import com.huawei.iview.templates.charts.pie.xml.PieChartInformation;
import com.huawei.iview.templates.charts.pie.xml.PointLabels;
import com.huawei.iview.templates.charts.pie.xml.SeriesInformation;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * This class is responsible for taking an XML file as input and create a Serialized
 * file as the output. The input XML file contains the style information for
 * the Pie Charts.
 * The object of Pie Chart style is an Object of PieChartStyleInformation.
 * The Class PieChartTemplate used this object for getting the style information.
 *
 * @see com.huawei.iview.templates.charts.pie.PieChartStyleInformation
 * @see com.huawei.iview.templates.charts.pie.PieChartTemplate
 */
public class PieChartXMLFileReader
{
	 /**
	  * Constants with debugging and error Information files.
	  */
	 private static final String DEBUG_TRACER_FILE = "./pie_chart_xml_traces.txt";
	 /**
	  * Both log files are relative to the working directory.
	  */
	 private static final String ERROR_MESSAGE_FILE = "./pie_chart_xml_errors.err";
	 /**
	  * This variable stores the state of the validity of the XML file to be read.
	  */
	 private boolean validity = false;
	 /**
	  * This object stores the Style Information of the Pie Chart.
	  */
	 private PieChartStyleInformation styleInformation = null;
	 /**
	  * This object manages the storage of the Style Information object into a File.
	  */
	 private PieChartStyleInformationManager thePieChartStyleInformationManager = null;
	 /**
	  * This method gets the pie chart style information when the input is the XML file.
	  */
	 public PieChartStyleInformation getPieChartStyleInformation(String theSourceFileName) throws Exception
	 {
        // Returns null when the XML is invalid. Read and parse exceptions propagate to the caller.
        boolean isReadingSuccessful = readXMLFile(theSourceFileName);
        if(isReadingSuccessful)
        {
			return styleInformation;
		}
		else
		{
			return null;
		}
	 }
	 /**
	  * This method reads the XML information and fills the styleInformation object which is of
	  * type PieChartStyleInformation. This method takes the name of the xml file
	  * as input. It returns true if the information is read
	  * successfully otherwise it returns false.
	  */
	 public boolean readXMLFile(String theSourceFileName) throws Exception
	 {
		try
		{
			// Any parse failure is caught below, sets validity to false and is rethrown.
			PieChart xmlInformation = PieChart.unmarshal(new File(theSourceFileName).toURL());
			// Fields are copied only from a valid document. An invalid one returns false and
			// assigns no new styleInformation.
			validity = xmlInformation.isValid();
			if(validity)
			{
				PieChartInformation pieChartInformation = xmlInformation.getPieChartInformation();
				styleInformation = new PieChartStyleInformation();
				// Optional values are set only when present, so missing ones keep the defaults of
				// a new PieChartStyleInformation.
				if(pieChartInformation.getTitle() != null) { styleInformation.setChartTitle(pieChartInformation.getTitle().trim()); }
				if(pieChartInformation.getDepth() != null) { styleInformation.setChartDepth(pieChartInformation.getDepth()); }
				if(pieChartInformation.getElevation() != null) { styleInformation.setChartElevation(pieChartInformation.getElevation()); }
				if(pieChartInformation.getRotation() != null) { styleInformation.setChartRotation(pieChartInformation.getRotation()); }
				if((pieChartInformation.getWidth() != null) && (pieChartInformation.getHeight() != null))
				{
					styleInformation.setChartSize(pieChartInformation.getWidth(), pieChartInformation.getHeight());
				}
				// Legend font values have no null check. A missing font name throws
				// NullPointerException, which marks the read invalid.
				styleInformation.setLegendFont(pieChartInformation.getLegendFontName().trim(), pieChartInformation.getLegendFontStyle(), pieChartInformation.getLegendFontSize());
				if(pieChartInformation.getLegendPosition() != null) { styleInformation.setLegendPosition(pieChartInformation.getLegendPosition().trim());}
				// A start angle that is not a number throws NumberFormatException and marks the
				// read invalid.
				if(pieChartInformation.getStartAngle() != null) { styleInformation.setPieStartAngle(pieChartInformation.getStartAngle()); }
				PointLabels[] pointLabels = pieChartInformation.getPointLabels();
				boolean isPointLabelsOK = true;
				// The loop is bounded by the reported count, and the array is indexed up to it.
				int pointLabelCount = pieChartInformation.getPointLabelsCount();
				String[] thePointLabel = new String[pointLabelCount];
				for(int iPointLabels = 0; iPointLabels < pointLabelCount; iPointLabels++)
				{
					// One unnamed point label discards the whole label set, including names read
					// before it.
					if(pointLabels[iPointLabels].getName() == null)
					{
						isPointLabelsOK = false;
						break;
					}
					thePointLabel[iPointLabels] = pointLabels[iPointLabels].getName();
				}
				if(isPointLabelsOK)
				{
					styleInformation.setPointLabel(thePointLabel);
				}
				BackgroundColor backgroundColor = pieChartInformation.getBackgroundColor();
				// A color is applied only when all three components are present. Otherwise the
				// chart background is left as it was.
				if((backgroundColor != null) && (backgroundColor.getR() != null) && (backgroundColor.getG() != null) && (backgroundColor.getB() != null))
				{
					String[] chartBackground = new String[3];	// Red, Green, Blue Components
					chartBackground[0] = backgroundColor.getR();
					chartBackground[1] = backgroundColor.getG();
					chartBackground[2] = backgroundColor.getB();
					styleInformation.setChartBackground(chartBackground);
				}
				LegendBackgroundColor legendBackgroundColor = pieChartInformation.getLegendBackgroundColor();
				if((legendBackgroundColor != null) && (legendBackgroundColor.getR() != null) && (legendBackgroundColor.getG() != null) && (legendBackgroundColor.getB() != null))
				{
					String[] legendBackground = new String[3];	// Red, Green, Blue Components
					legendBackground[0] = legendBackgroundColor.getR();
					legendBackground[1] = legendBackgroundColor.getG();
					legendBackground[2] = legendBackgroundColor.getB();
					styleInformation.setLegendBackground(legendBackground);
				}

				SeriesInformation[] seriesInformation = pieChartInformation.getSeriesInformation();
				int seriesInformationCount = pieChartInformation.getSeriesInformationCount();
				// Three strings per series, in red, green, blue order.
				String[][] seriesColor = new String[seriesInformationCount][3];
				String[] seriesLabel = new String[seriesInformationCount];
				// With no series the point label state decides whether the labels are set
				boolean isSeriesOK = isPointLabelsOK;
				for(int iSeries = 0; iSeries < seriesInformationCount; iSeries++)
				{
					if(iSeries == 0) { isSeriesOK = true; }
					seriesColor[iSeries][0] = seriesInformation[iSeries].getR();
					seriesColor[iSeries][1] = seriesInformation[iSeries].getG();
					seriesColor[iSeries][2] = seriesInformation[iSeries].getB();
					if(seriesInformation[iSeries].getLabel() != null)
					{
						seriesLabel[iSeries] = seriesInformation[iSeries].getLabel();
					}
					else
					{
						isSeriesOK = false;
					}
				}
				// Colors are stored even when the labels are not.
				styleInformation.setSeriesColors(seriesColor);
				if(isSeriesOK)
				{
					styleInformation.setSeriesLabel(seriesLabel);
				}
			}
		}
		catch(NumberFormatException nfEx)
		{
			// Each handler clears validity before rethrowing, so isInformationValid reports false
			// after any failure.
			validity = false;
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartXMLFileReader",
						      "readXMLFile", "Error while reading XML file : " + nfEx.toString());
			throw nfEx;
		}
		catch(NullPointerException npEx)
		{
			validity = false;
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartXMLFileReader",
						      "readXMLFile", "Error while reading XML file : " + npEx.toString());
			throw npEx;
		}
		catch(Exception ex)
		{
			validity = false;
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartXMLFileReader",
						      "readXMLFile", "Error while reading XML file : " + ex.toString());
			throw ex;
		}
		// True only when the document was valid and every field was copied without an exception.
		return validity;
	 }
	 /**
	  * This method is used to tell if the information which has been read from the XML file
	  * is valid. This method should be called after calling the readXMLFile method.
	  */
	 public boolean isInformationValid()
	 {
		// False before any read, and after any failed read.
		return validity;
	 }
	 /**
	  * This method saves the information in Pie Chart format.
	  */
	 public boolean saveInformation(String theDestinationFileName) throws Exception
	 {
		// Returns false when nothing has been read yet or the save fails.
		boolean isSavingSuccessfull = true;
		// A null destination name throws NullPointerException here, outside the try, so it escapes
		// instead of returning false.
		thePieChartStyleInformationManager = new PieChartStyleInformationManager(theDestinationFileName);
		// thePieChartStyleInformationManager was just created, so styleInformation decides this
		// flag.
		isSavingSuccessfull = thePieChartStyleInformationManager != null & styleInformation != null;
		if(isSavingSuccessfull)
		{
			try
			{
				// Save failures are traced and reported only through the false return value.
				thePieChartStyleInformationManager.saveInformation(styleInformation);
			}
			catch(NullPointerException npEx)
			{
				isSavingSuccessfull = false;
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartXMLFileReader",
						          "saveInformation", "Error while saving the information" + npEx.toString());
			}
			catch(Exception ex)
			{
				isSavingSuccessfull = false;
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartXMLFileReader",
						          "saveInformation", "Error while saving the information" + ex.toString());
			}
		}
		return isSavingSuccessfull;
	 }
	 /**
	  * This class reads an XML file which is the Style Sheet for a Pie Chart.
	  * The input XML file is given as command-line and this class creates an object
	  * of PieChartStyleInformation and saves it in an output file.
	  * Input file have to be an XML File and the output will be created as a
	  * serialized java object file and should be of any arbitrary extension.
	  *
	  * @see com.huawei.iview.templates.charts.pie.PieChartStyleInformation
	  * @see com.huawei.iview.templates.charts.pie.PieChartTemplate
	  */
	 public static void main(String[] theArguments) throws Exception
	 {
		try
		{
			// Autoflush is on so error output reaches the file as it is written. If either log
			// cannot be opened, the tool runs with the default streams.
			System.setErr(new PrintStream(new FileOutputStream(ERROR_MESSAGE_FILE), true));
			DebugTracer.setOutputFileName(DEBUG_TRACER_FILE);
			DebugTracer.setDisplayMode(false);
		}
		catch(Exception ex)
		{
			// Do Nothing just catch if the log files cannot be opened
		}
		String sourceXMLFileName = "";
        String destinationObjectFileName = "";
        PieChartXMLFileReader thePieChartXMLFileReader = null;
		// Exactly two arguments are needed: the source XML and the destination object file.
		if(theArguments.length == 2)
        {
			sourceXMLFileName = theArguments[0];
			destinationObjectFileName = theArguments[1];
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PieChartXMLFileReader",
						      "main", "Reading XML file: " + sourceXMLFileName);
			thePieChartXMLFileReader = new PieChartXMLFileReader();
			// The result is checked through isInformationValid. Exceptions from reading escape
			// main.
			thePieChartXMLFileReader.readXMLFile(sourceXMLFileName);
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PieChartXMLFileReader",
						      "main", "Finished Reading the XML file");
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PieChartXMLFileReader",
						      "main", "Verifying XML information...");
			if(thePieChartXMLFileReader.isInformationValid())
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PieChartXMLFileReader",
						          "main", "Information is valid");
				System.out.println("Information is Valid");
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PieChartXMLFileReader",
							      "main", "Saving information in " + destinationObjectFileName);
				if(thePieChartXMLFileReader.saveInformation(destinationObjectFileName))
				{
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PieChartXMLFileReader",
									  "main", "Style information has been saved");
					System.out.println("Style information has been SAVED Succesfully");
				}
				else
				{
					DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartXMLFileReader",
								      "main", "Could not save the information!!");
					System.out.println("Saving Style information FAILED. Check the Log for errors");
				}
			}
			else
			{
				DebugTracer.trace(DebugTracer.WARNING_TRACE, "PieChartXMLFileReader",
						      "main", "Information is invalid!!");
				System.out.println("Reading FAILED. Invalid Information Check the Log for Errors");
			}
        }
        else
        {
			System.out.println("Usage: <Source XML File Name> <Destination Object File name>");
        }
        return;
	 }
}
