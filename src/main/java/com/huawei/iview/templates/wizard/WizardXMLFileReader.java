/*
 * Command-line converter that reads a wizard definition XML file, checks it, and stores the
 * resulting WizardStyleInformation in an object file for WizardStyleInformationManager to load
 * later. readXMLFile unmarshals the XML, orders the step UI class names by their step numbers and
 * instantiates them through setSteps, recording success in validity. saveInformation then writes
 * the result through any IWizardStyleInterface. main ties the two together, sends traces and
 * standard error to log files in the working directory, and prints a one-line outcome.
 */
package com.huawei.iview.templates.wizard;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.templates.wizard.xml.IViewWizard;
import com.huawei.iview.templates.wizard.xml.WizardStepInformation;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class WizardXMLFileReader {
    /**
     * Both log paths are relative to the working directory the tool is started from.
     */
    private static final String debugTracerFile   = "./wizard_xml_traces.txt";
    private static final String errorMessageFile  = "./wizard_xml_errors.err";

    public  WizardStyleInformationManager theWizardStyleInformationManager;
    public  WizardStyleInformation        theWizardStyleInformation;
    /**
     * Result of the last readXMLFile call; any exception during reading sets it to false.
     */
    private boolean                       validity;

    /**
     * Failures are traced and turned into a false result rather than thrown.
     */
    public boolean readXMLFile(String filename) throws IOException {
        try {
            File file = new File(filename);

            IViewWizard wizardInformation = 
                IViewWizard.unmarshal(file.toURL());
            // When the XML object reports itself invalid, nothing more runs, false is returned and
            // theWizardStyleInformation keeps its earlier value.
            validity = ((XmlObject)wizardInformation).isValid();

            if (validity) {
                WizardStepInformation[] steps = 
                    wizardInformation.getWizardStepInformation();

                String[] stepUis = new String[steps.length];
                for (int i=0; i<steps.length; i++) {
                    // Step numbers are 1-based and their order in the file does not matter:
                    // numbers "2" then "1" fill index 1 and then index 0. A non-numeric number
                    // throws NumberFormatException, and a number above the step count throws an
                    // index exception that the general catch turns into false.
                    stepUis[Integer.parseInt(steps[i].getStepNumber()) - 1]
                        = steps[i].getStepUi();
                }

                // Catches gaps left by duplicate numbers: two steps both numbered 1 leave index 1
                // empty, giving "Step #2 is null" and a false result.
                for (int i=0; i<stepUis.length; i++) {
                    if (stepUis[i] == null) {
                        throw new NullPointerException("Step #" + (i+1) + 
                            " is null");
                    }
                }

                // The object is assigned before setSteps, so if a step class cannot be
                // instantiated the field still refers to it while validity is false; main saves
                // only after a true result.
                theWizardStyleInformation = new WizardStyleInformation();
                theWizardStyleInformation.setSteps(stepUis);
            }
        }
        catch (NumberFormatException e) {
            // Each failure type gets its own trace text, but all of them end in validity false.
            validity = false;
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardXMLFileReader", "readXMLFile", 
                "Number Format Exception while reading style information object: " + e);
        }
        catch (NullPointerException e) {
            validity = false;
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardXMLFileReader", "readXMLFile", 
                "Null Pointer Exception while reading style information object: " + e);
        }
        catch (Exception e) {
            validity = false;
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardXMLFileReader", "readXMLFile", 
                "Exception while reading style information object: " + e);
        }

        return validity;
    }

    public boolean isInformationValid() {
        return validity;
    }

    public boolean saveInformation(IWizardStyleInterface 
            theWizardStyleInformationAdapter) {
        // Both the adapter and the information must exist; otherwise false is returned without
        // calling the adapter.
        boolean isSaved = (theWizardStyleInformationAdapter != null) & 
                          (theWizardStyleInformation != null);

        if (isSaved) {
            try {
                theWizardStyleInformationAdapter.
                    saveInformation(theWizardStyleInformation);
            }
            catch (NullPointerException e) {
                isSaved = false;
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardXMLFileReader", "saveInformation",
                    "NullPointerException while saving style information object: " + e);
            }
            catch (Exception e) {
                // Any exception from the adapter is traced and reported as false instead of being
                // thrown.
                isSaved = false;
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardXMLFileReader", "saveInformation",
                    "Exception while saving style information object: " + e);
            }
        }
        return isSaved;
    }

    public static void main (String[] args) throws Exception{
        try {
            // Standard error goes to the error file with auto-flush; if this setup or the tracer
            // setup throws, the error is ignored and the conversion still runs with the default
            // outputs.
            System.setErr(new PrintStream(
                new FileOutputStream(errorMessageFile), true));

            DebugTracer.setOutputFileName(debugTracerFile);
            DebugTracer.setDisplayMode(false);
        }
        catch (Exception e) {
        }

        // Expects exactly two arguments: the source XML file and the destination object file.
        if (args.length == 2) {
            String sourceXMLFileName = args[0];
            String destinationObjectFileName = args[1];

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WizardXMLFileReader", "main", 
                "Reading XML file: " + sourceXMLFileName);

            WizardXMLFileReader reader = new WizardXMLFileReader();
            // The return value is not needed here, since isInformationValid reads the same flag.
            reader.readXMLFile(sourceXMLFileName);

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WizardXMLFileReader", "main", 
                "Finished Reading the XML file");

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WizardXMLFileReader", "main", 
                "Verifying XML information...");

            if (reader.isInformationValid()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WizardXMLFileReader", "main", 
                    "Information is valid");

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WizardXMLFileReader", "main", 
                    "Saving information in " + destinationObjectFileName);

                WizardStyleInformationManager styleInformationManager = 
                    new WizardStyleInformationManager(destinationObjectFileName);

                if (reader.saveInformation(styleInformationManager)) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WizardXMLFileReader", "main", 
                        "Style information object has been saved");

                    System.out.println("Style information object has been saved");
                }
                else {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WizardXMLFileReader", "main", 
                        "Error encountered while saving style information object");

                    System.out.println("Saving of style information object FAILED. " +
                        "Check the Log files (" + debugTracerFile + "  and  " + 
                        errorMessageFile + ") for mode details");
                }
            }
            else {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "WizardXMLFileReader", "main", 
                    "Information is invalid!!");

                System.out.println("Reading of style file FAILED. " + 
                    "Invalid Information. " + "Check the Log files " + 
                    "(" + debugTracerFile + "  and  " + 
                    errorMessageFile + ") for mode details");
            }
        }
        else {
            System.out.println("Usage: java " + 
                "com.huawei.iview.templates.table.WizardXMLFileReader " +
                "<Source XML File Name> " +
                "<Destination Object File name>" );
        }
        // Exits with status 0 whether the conversion succeeded or failed; only the printed message
        // and the logs tell the outcome.
        System.exit(0);
    }
}
