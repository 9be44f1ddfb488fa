package com.huawei.iview.templates.print.tools;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.templates.print.PrintServiceUI;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.sun.java.help.impl.JHelpPrintHandler;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ResourceBundle;

import javax.help.JHelp;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.EditorKit;

/**
 * JHelp print
 */
public class HTMLPrintHandler extends JHelpPrintHandler
{
    /** Resource for prompt string */
    public static final ResourceBundle res = ResourceMng.getInstance().getResourceBundleFromPropertyFile("mainfrm/iview/templates/print/Res");
    
    /**
     * ui
     */
    JFrame mainFrame = null;
    /** JHelp component backing the print handler; replaced after every print run */
    private static volatile JHelp help = new JHelp();
    
    /** default constructor */
    public HTMLPrintHandler()
    {
        // All handlers share the static JHelp current at construction; PrintThread replaces it
        // after each run, so a handler created later gets a fresh one.
        super(help);
    }
    
    /**
     * @param urls url arrary of printing html
     * @param mainFrame parent panel
     **/
    public void print(URL[] urls, JFrame mainFrame)
    {
        // Must be set before startPrint, which uses it as the parent of the print dialog and of
        // every error message.
        this.mainFrame = mainFrame;
        if (isEnabled())
        {
            startPrint(urls);
        }
    }
    
    /**
     * Looks up the print services, shows the print dialog and starts printing.
     * 
     * @param urls
     */
    private void startPrint(URL[] urls)
    {
        // Check print services
        DocFlavor flavor4 = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
        
        // This empty set is used both for the service lookup and, further down, as the request set
        // given to the dialog and the print thread.
        PrintRequestAttributeSet aset4 = new HashPrintRequestAttributeSet();
        
        // Look up a print service supporting paper.
        PrintService[] printServices4;
        
        try
        {
            // A failed lookup is reported with the same "ZeroPrinter" message as an empty printer
            // list.
            printServices4 = PrintServiceLookup.lookupPrintServices(flavor4, aset4);
        }
        catch (Exception exp)
        {
            DebugTracer.trace(exp);
            // The message is queued on the event dispatch thread rather than shown inline.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    OptionPane.showMessageDialog(mainFrame, res.getString("ZeroPrinter"));
                }
            });
            return;
        }
        
        // Remove the ImageWriter
        int len = printServices4.length;
        
        // Imaging writer services are set to null in place, and len is decremented for each. The
        // array keeps its length, with holes, and len counts the services left.
        for (int k = 0; k < printServices4.length; k++)
        {
            if (printServices4[k].getClass().toString().indexOf("sun.print.Win32PrintService") != -1)
            {
                try
                {
                    Class psClass = printServices4[k].getClass();
                    try
                    {
                        // The return value is discarded; the port is read from the private field
                        // below. If getPort is missing, this is only traced and the field is still
                        // read.
                        Method getPortMethod = psClass.getDeclaredMethod("getPort", null);
                        getPortMethod.setAccessible(true);
                        getPortMethod.invoke(printServices4[k], null);
                    }
                    catch (Exception exp)
                    {
                        DebugTracer.trace("PrintSupportor:No getPort() method");
                    }
                    Field portField = psClass.getDeclaredField("port");
                    portField.setAccessible(true);
                    Object port = portField.get(printServices4[k]);
                    // A null port throws here and lands in the catch below, which keeps the
                    // service.
                    if (port.equals("Microsoft Document Imaging Writer Port:")
                        || printServices4[k].getName().equals("Microsoft Office Document Image Writer"))
                    {
                        printServices4[k] = null;
                        len--;
                    }
                }
                catch (Exception exp)
                {
                    // Any reflection failure leaves the service in the list.
                    DebugTracer.trace(exp);
                }
            }
        }
        
        PrintService defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
        
        // Compact the remaining services and remember the index of the default printer
        int defaultIndex = len - 1;
        // defaultIndex starts at the last surviving service, which is preselected when the default
        // printer is absent or was removed. With len 0 it is -1, but the empty check below returns
        // before it is used.
        PrintService[] sortedServices = new PrintService[len];
        int sortedServicesIndex = 0;
        
        for (int k = 0; k < printServices4.length; k++)
        {
            if (printServices4[k] != null)
            {
                sortedServices[sortedServicesIndex] = printServices4[k];
                // Stays false when there is no default service.
                if (printServices4[k].equals(defaultPrintService))
                {
                    defaultIndex = sortedServicesIndex;
                }
                sortedServicesIndex++;
            }
        }
        
        PrintService[] printServices = sortedServices;
        
        // Has to come before printServices[defaultIndex] is read in the dialog call.
        if (printServices.length == 0)
        {
            DebugTracer.trace("printSupportor || printServices.length == 0");
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    OptionPane.showMessageDialog(mainFrame, res.getString("ZeroPrinter"));
                }
            });
            return;
        }
        
        // Same object as aset4. Saved attributes are copied into it, and an attribute replaces any
        // earlier one of the same category. The saved set itself is not changed here.
        PrintRequestAttributeSet printRequestAttributeSet = aset4;
        if (PrintSupportor.printRequestAttributeSet != null)
        {
            Attribute[] attributes = PrintSupportor.printRequestAttributeSet.toArray();
            
            for (int k = 0; k < attributes.length; k++)
            {
                printRequestAttributeSet.add(attributes[k]);
            }
        }
        
        // popup the print dialog
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        PrintService printService = null;
        try
        {
            // A null result means the dialog was cancelled, and no job is started.
            printService =
                PrintServiceUI.printDialog(null, 100, 100, printServices, printServices[defaultIndex],
                    flavor4, printRequestAttributeSet, mainFrame);
            
            if (printService == null)
            {
                return;
            }
            
            printerJob.setPrintService(printService);
            // Reads the attribute set after the dialog may have changed it. Any exception in this
            // block, including one from modifyPageFormat, ends the run with the no-printer
            // message.
            modifyPageFormat(printRequestAttributeSet);
        }
        catch (Exception exp)
        {
            DebugTracer.trace(exp);
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    OptionPane.showMessageDialog(mainFrame, res.getString("ZeroPrinter"));
                }
            });
            return;
        }
        
        // print in thread
        PrintThread printThread = new PrintThread(this, urls, printerJob, printRequestAttributeSet);
        // Printing runs on a separate daemon thread, so the caller is not blocked.
        printThread.start();
    }
    
    /** modify PageFormat based on printRequestAttributeSet */
    private void modifyPageFormat(PrintRequestAttributeSet printRequestAttrSet)
    {
        // Other set implementations leave the page format unchanged.
        if (printRequestAttrSet instanceof HashPrintRequestAttributeSet)
        {
            // The class is resolved by name once and cached in mediaPrintableAreaClass. If the set
            // holds no MediaPrintableArea, mediaPA is null and the next line throws.
            MediaPrintableArea mediaPA =
                (MediaPrintableArea) ((HashPrintRequestAttributeSet) printRequestAttrSet).get(mediaPrintableAreaClass == null
                    ? (mediaPrintableAreaClass =
                        loadClass("javax.print.attribute.standard.MediaPrintableArea"))
                    : mediaPrintableAreaClass);
            
            // values are read in micrometres
            int micrometerUnits = 1;
            
            // With units of 1 the getters return micrometres.
            float x = mediaPA.getX(micrometerUnits);
            float y = mediaPA.getY(micrometerUnits);
            float width = mediaPA.getWidth(micrometerUnits);
            float height = mediaPA.getHeight(micrometerUnits);
            
            PageFormat pageFormat = new PageFormat();
            Paper paper = new Paper();
            
            // Micrometres to points. A 10 mm margin is 10000 / 1000 = 10 mm, times 2.8346 gives
            // about 28.35 pt. Only the imageable area is set; the paper size stays at Paper's
            // default.
            paper.setImageableArea(x / MM_TO_MICRON * MM_TO_POINT,
                y / MM_TO_MICRON * MM_TO_POINT, width / MM_TO_MICRON * MM_TO_POINT, height
                / MM_TO_MICRON * MM_TO_POINT);
            
            pageFormat.setPaper(paper);
            // PrintThread later clones this page format for the job.
            setPageFormat(pageFormat);
        }
    }
    
    /**
     * @param args
     */
    public static void main(String[] args)
    {
        // Set the style
        UIStyleManager.setHuaweiStyle();
        
        // printItems
        try
        {
            URL url = new URL("file:/D:/p_login.html");
            PrintSupportor.print(url, null);
        }
        catch (Exception e)
        {
            System.out.println("e" + e);
        }
    }
    
    /**
     * Proxy frame that exhibits the <CODE>Pageable</CODE> component to be printed. This class must
     * override the <CODE>JFrame.validate()</CODE> method so it is never marked as invalid as the
     * <CODE>RepaintManager</CODE> will request a repaint when the <CODE>Pageable</CODE> is loading,
     * or being used. This is fine until that repaint ends up here, and the <CODE>JEditorPane</CODE>
     * is repainted. Refer to the <CODE>JComponent.validate()</CODE> for more details about what is
     * done if this Frame is marked as invalid.
     */
    private class JHFrame extends JFrame
    {
        /**
         * Invoked by the system to notify a <CODE>Frame</CODE> that it has a <CODE>RootPane</CODE>.
         */
        public void addNotify()
        {
            // super.addNotify() is not called, so the frame itself gets no native peer; only the
            // root pane is notified.
            getRootPane().addNotify();
        }
        
        /**
         * Correctly implements the validate with respect to still appearing valid.
         */
        public void validate()
        {
            // Validates the children directly, so the frame keeps appearing valid, as the class
            // comment requires.
            validateTree();
        }
        
        /**
         * There is no need for this Frame to ever draw, we must never let it have access to the
         * Graphics used by the RepaintManager for the JHelp component, therefore this prevents that
         * from happening.
         */
        public Graphics getGraphics()
        {
            // Returns the Graphics of whatever JHelp the static field currently holds.
            return help.getGraphics();
        }
    }
    
    /**
     * Thread for printing.
     */
    static class PrintThread extends Thread
    {
        /**
         * HTMLPrintHandler that created this Thread
         */
        private final HTMLPrintHandler owner;
        
        /**
         * URls to print.
         */
        private URL[] urls;
        
        /**
         * Current print job
         */
        private PrinterJob printerJob = null;
        
        /** Print request attributes chosen in the print dialog. */
        private PrintRequestAttributeSet attributeSet = null;
        
        /**
         * Creates a thread that will print the given URLs with this HTMLPrintHandler.
         */
        PrintThread(HTMLPrintHandler htmlPrintHandler, URL[] urls, PrinterJob printerJob,
            PrintRequestAttributeSet attributeSet)
        {
            this.owner = htmlPrintHandler;
            this.urls = urls;
            this.printerJob = printerJob;
            this.attributeSet = attributeSet;
            // A daemon thread does not keep the JVM alive while a job is pending.
            setDaemon(true);
        }
        
        /**
         * Will run the <CODE>PrinterJob</CODE> that correlates to the <CODE>Pageable</CODE> in the
         * thread.
         */
        public void run()
        {
            if (printerJob == null)
            {
                return;
            }
            // A kit freshly created from the registered content types takes precedence over the
            // pane's cached one. The cached lookup is only the fallback.
            JEditorPane jp = new JEditorPane()
            {
                public EditorKit getEditorKitForContentType(String type)
                {
                    EditorKit editorKit = createEditorKitForContentType(type);
                    if (editorKit == null)
                    {
                        editorKit = super.getEditorKitForContentType(type);
                    }
                    return editorKit;
                }
            };
            // Painting for print is not routed through an offscreen buffer.
            jp.setDoubleBuffered(false);
            
            jp.setEditable(false);
            
            jp.setDropTarget(null);
            // JHFrame is an inner class, so it needs the owning handler instance.
            JHFrame f = owner.new JHFrame();
            f.setContentPane(jp);
            
            try
            {
                // A clone is used, so later setPageFormat calls on the handler do not alter this
                // job. If this step fails, print() below is still attempted.
                Pageable pageable = owner.new JHPageable(jp, urls, (PageFormat) owner.getPageFormat().clone());
                printerJob.setPageable(pageable);
            }
            catch (Exception exp)
            {
                processException(exp);
            }
            
            try
            {
                printerJob.print();
            }
            catch (Exception exp)
            {
                processException(exp);
            }
            
            // Runs whether or not printing succeeded, because both steps above catch their
            // exceptions. Handlers created after the event thread has run this get the new JHelp.
            f.dispose();
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    help = new JHelp();
                }
            });
        }
    }
    
    /**
     * Filled lazily by modifyPageFormat; there is no synchronization.
     */
    static Class mediaPrintableAreaClass;
    
    /**
     * MM_TO_MICRON = 1000
     */
    private static final int MM_TO_MICRON = 1000;
    
    /** points per millimetre (72 / 25.4) */
    private static final double MM_TO_POINT = 2.8346456692913384;
    
    /**
     * ClassNotFoundException is rethrown as an Error, which catch (Exception) blocks do not
     * intercept.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
