package com.huawei.iview.templates.print;

import java.awt.GraphicsConfiguration;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.ServiceUI;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JFrame;

/**
 * The printer selection dialog of the print templates, on javax.print.ServiceUI.
 */
public class PrintServiceUI
{
    private PrintServiceUI()
    {
    }

    /**
     * Shows the printer dialog and returns the printer the user chose, or null when cancelled. The
     * attributes are updated with the user's settings.
     * @param gc the screen to show the dialog on; null for the screen of the owner frame
     * @param x the screen position of the dialog
     * @param y the screen position of the dialog
     * @param services the printers to choose from
     * @param defaultService the printer chosen first
     * @param flavor the flavor to be printed, or null
     * @param attributes the print request settings
     * @param owner the main frame, or null
     */
    public static PrintService printDialog(GraphicsConfiguration gc, int x, int y,
        PrintService[] services, PrintService defaultService, DocFlavor flavor,
        PrintRequestAttributeSet attributes, JFrame owner)
    {
        if (gc == null && owner != null)
        {
            gc = owner.getGraphicsConfiguration();
        }
        return ServiceUI.printDialog(gc, x, y, services, defaultService, flavor, attributes);
    }
}
