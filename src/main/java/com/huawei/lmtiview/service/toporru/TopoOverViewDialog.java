/*
 * Shows a fixed 150 by 150 non-resizable overview dialog of a manager view, placed at the
 * bottom-right of the screen. show binds the view and refreshes the overview, while clear, also
 * run on window closing, resets the shared TopoState flag and disposes the dialog.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.views.IlvManagerView;
import ilog.views.maps.beans.IlvJOverview;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class TopoOverViewDialog extends JDialog
{   
    private Dimension dimension = new Dimension(150,150);//Set overview size
    private IlvJOverview overView = new IlvJOverview();
    private TopoState topoState;
    private int screenWidth;//Screen width
    private int screenHeight;//Screen height
    
    public TopoOverViewDialog(JFrame jframe, boolean flag, TopoState topoState)
    {
        super(jframe, flag);

        this.topoState = topoState;
        screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        overView.setDrawingStyle(0);
        getContentPane().add(overView, "Center");
        //Make the overview in center
        setBounds( (screenWidth / 2) - (dimension.width / 2), (screenHeight / 2) - (dimension.height / 2), dimension.width, dimension.height);
        this.setResizable(false);//The size is not adjustable
        //Overview position at the right bottom
        setLocation(screenWidth - dimension.width, screenHeight - (dimension.height *2));
    }
    
    /**
     * Must not be called after clear, which sets overView to null.
     */
    public void resetOverView()
    {
        overView.resetOverview();
    }
    
    /**
     * Each call adds one more closing listener before showing.
     */
    public void show(IlvManagerView lvmanagerview)
    {
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent w)
            {
                clear();
            }
        });
        Point doxy = getLocation();//Get overview position
        double x = doxy.getX();//x of top left corner
        double y = doxy.getY();//y of top left corner
        // Snaps back to the bottom-right when the dialog has drifted right of screenWidth - 150,
        // left of 0 or below screenHeight - 300; with a 1920 screen, x = 1800 triggers it.
        boolean flag = x > (screenWidth - 150) | x < 0 | y > (screenHeight - 300) ? true : false;
        
        if (flag)
            setLocation(screenWidth - dimension.width, screenHeight - (dimension.height*2));
        this.setTitle(TopoRRUResource.RESOURCE_ROUNDLE.getString("106_TopoRRU_Airscape"));
        overView.setView(lvmanagerview);//View loaded into overview
        overView.resetOverview();//Update overview
        setVisible(true);
    }


    /**
     * Resets the open flag in the shared TopoState so the overview can be opened again.
     */
    public void clear()
    {
        topoState.bIsOpenOverViewingWindow = false;
        getContentPane().remove(overView);
        overView = null;
        dispose();
    }
}
