/*
 * Hosts internal frames, paints an optional background image stretched over the whole pane, and
 * lays frames out by tiling, cascading, maximizing or minimizing them. Frames added through add()
 * get one shared close listener; after a frame closes, it selects the first internal frame left
 * when none is selected. A custom desktop manager handles closing and iconifying of maximized
 * frames, and a resize listener asks the selected frame to adapt. The layout methods place only
 * frames that report themselves as managed; other frames keep their bounds and are brought to the
 * front.
 */
package com.huawei.iview.framework.windowmanagement;

import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.DefaultDesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class MainDesktopPane extends JDesktopPane
{

    private static final double ORIGINAL_WIDTH_PORTION = 0.75D;
    private static final double ORIGINAL_HEIGHT_PORTION = 0.75D;
    /**
     * Margin kept between frames and the desktop edge, written as the literal 5 in the layout
     * code.
     */
    private static final int GAP_TO_BOUNDS = 5;
    /**
     * Last position handed out by getPosOfNewInternalFrame; every call recomputes it, so the start
     * value matters only before the first call.
     */
    private int currentxPos = 5;
    private int currentyPos = 5;
    /**
     * Step between cascaded frames, written as the literal 25 in cascadeInternalFrames and
     * getPosOfNewInternalFrame.
     */
    private static final int X_INCREMENT = 25;
    private static final int Y_INCREMENT = 25;
    private Image backGroundimage = null;
    /**
     * Values for the way argument of tileInternalFrames: 0 stacks frames as full-width rows, 1
     * places them side by side as full-height columns.
     */
    public static final int TILEHORIZONTAL = 0;
    public static final int TILEVERTICAL = 1;


    /**
     * Runs when a frame added through add() has closed: it lets the pane pick a new selected
     * frame, then detaches itself from the closed frame.
     */
    private static class DesktopPaneInternalFrameListener extends InternalFrameAdapter
    {
        private final MainDesktopPane desktopPane;

        public void internalFrameClosed(InternalFrameEvent e)
        {
            desktopPane.activeFrame();
            e.getInternalFrame().removeInternalFrameListener(this);
        }

        private DesktopPaneInternalFrameListener(MainDesktopPane mainDesktopPane)
        {
            desktopPane = mainDesktopPane;
        }
    }

    /**
     * One instance shared by all frames added through add().
     */
    private DesktopPaneInternalFrameListener internalFrameListener;
    /**
     * Tiling strategy that tileFrames delegates to; it is set in the constructor.
     */
    private IWindowTile windowTileImpl;
    /**
     * Lower bound for the height returned by getDefaultSizeOfInternaFrame.
     */
    private static final int DEFAULT_MIN_HEIGHT = 300;
    /**
     * Height kept free for the row of iconified frames when tiling or cascading, written as the
     * literal 40.
     */
    private static final int ICON_HEIGHT = 40;

    /**
     * The close listener is created before any frame can be added; the constructor also registers
     * the resize listener and installs the custom desktop manager.
     */
    public MainDesktopPane()
    {
        internalFrameListener = new DesktopPaneInternalFrameListener(this);
        windowTileImpl = null;
        addComponentListener(new SymComponent(this));
        // Dragging shows only an outline until the mouse is released.
        setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
        setDesktopManager(new MainDesktopManager(this));
        windowTileImpl = new WindowTileImpl(this);
    }

    /**
     * Only JInternalFrames get the close listener; remove() takes it off again from frames removed
     * without closing, and a closing frame drops it after its closed event has run.
     */
    public Component add(Component frame)
    {
        if(frame instanceof JInternalFrame)
            ((JInternalFrame)frame).addInternalFrameListener(internalFrameListener);
        return super.add(frame);
    }

    /**
     * A frame that is already closed is skipped, because its closed event has removed the
     * listener.
     */
    public void remove(Component frame)
    {
        if(frame instanceof JInternalFrame && !((JInternalFrame)frame).isClosed())
            ((JInternalFrame)frame).removeInternalFrameListener(internalFrameListener);
        super.remove(frame);
    }

    /**
     * A null icon leaves the current image unchanged, while the Image overload with null clears
     * it.
     */
    public void setBackGroundImage(ImageIcon image)
    {
        if(image != null)
            backGroundimage = image.getImage();
    }

    public void setBackGroundImage(Image img)
    {
        backGroundimage = img;
    }

    public Image getBackGroundImage()
    {
        return backGroundimage;
    }

    /**
     * The image is scaled to the pane's current size on every paint; with no image, only the
     * default background is drawn.
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if(backGroundimage != null)
            g.drawImage(backGroundimage, 0, 0, getWidth(), getHeight(), null);
    }

    /**
     * Splits the width evenly among managed, non-iconified frames, in getAllFrames order, each
     * column spanning the full height. Example: 3 frames on a 900x600 desktop get 300x600 each at
     * x = 0, 300, 600. Integer division can leave up to count-1 pixels unused at the right edge.
     */
    public void tileVerticalAllFrames()
    {
        int pw = getWidth();
        int ph = getHeight();
        JInternalFrame allFrames[] = getAllFrames();
        InternalFrame managedFrames[] = null;
        Vector manageds = new Vector();
        Vector notManageds = new Vector();
        // Every frame is demaximized first; a veto is only traced, and the frame is still sorted.
        for(int i = 0; i < allFrames.length; i++)
        {
            try
            {
                allFrames[i].setMaximum(false);
            }
            catch(PropertyVetoException e)
            {
                DebugTracer.trace(e);
            }
            InternalFrame frame = (InternalFrame)allFrames[i];
            if(frame.isManaged() && !frame.isIcon())
                manageds.add(frame);
            else
                notManageds.add(frame);
        }

        int count;
        // With no managed frame, the method returns before the unmanaged frames are raised.
        if((count = manageds.size()) == 0)
            return;
        int dw = pw / count;
        for(int i = 0; i < count; i++)
        {
            InternalFrame iFrame = (InternalFrame)manageds.elementAt(i);
            if(iFrame.isMaximum())
                iFrame.setMaximum(false);
            if(iFrame.isIcon())
                iFrame.setIcon(false);
            iFrame.setBounds(dw * i, 0, dw, ph);
        }

        // Unmanaged and iconified frames keep their bounds but are raised above the tiled ones.
        for(int i = 0; i < notManageds.size(); i++)
        {
            InternalFrame f = (InternalFrame)notManageds.elementAt(i);
            f.moveToFront();
        }

    }

    /**
     * Same scheme as tileVerticalAllFrames, except that iconified frames are skipped entirely and
     * a frame must also be resizable to be placed. Any way other than 0 or 1 leaves the managed
     * frames where they are.
     */
    public void tileInternalFrames(int way)
    {
        int pw = getWidth();
        int ph = getHeight();
        boolean existIcon = false;
        JInternalFrame allFrames[] = getAllFrames();
        InternalFrame managedFrames[] = null;
        Vector manageds = new Vector();
        Vector notManageds = new Vector();
        for(int i = 0; i < allFrames.length; i++)
        {
            try
            {
                allFrames[i].setMaximum(false);
            }
            catch(PropertyVetoException e)
            {
                DebugTracer.trace(e);
            }
            if(allFrames[i].isIcon())
            {
                existIcon = true;
                continue;
            }
            if(allFrames[i] instanceof InternalFrame && ((InternalFrame)allFrames[i]).isManaged() && allFrames[i].isResizable())
                manageds.add(allFrames[i]);
            else
                notManageds.add(allFrames[i]);
        }

        int count;
        if((count = manageds.size()) == 0)
            return;
        // Leave room for the icon row at the bottom
        if(existIcon && ph > 40)
            ph -= 40;
        // Example: 3 frames on a desktop 600 high with an icon present: ph becomes 560, so each
        // row is 186 high, at y = 0, 186, 372.
        int dh = ph / count;
        int dw = pw / count;
        for(int i = 0; i < count; i++)
        {
            InternalFrame iFrame = (InternalFrame)manageds.elementAt(i);
            if(iFrame.isMaximum())
                iFrame.setMaximum(false);
            if(iFrame.isIcon())
                iFrame.setIcon(false);
            if(way == 0)
                iFrame.setBounds(0, dh * i, pw, dh);
            else
            if(way == 1)
                iFrame.setBounds(dw * i, 0, dw, ph);
        }

        for(int i = 0; i < notManageds.size(); i++)
        {
            InternalFrame f = (InternalFrame)notManageds.elementAt(i);
            f.moveToFront();
        }

    }

    /**
     * The null branch only logs.
     */
    public void tileFrames()
    {
        if(windowTileImpl != null)
            windowTileImpl.tileFrames();
        else
            DebugTracer.traceError("windowTileImpl is null.");
    }

    /**
     * Forwards resizes of this pane only, ignoring events whose source is another component.
     */
    private static class SymComponent extends ComponentAdapter
    {

        private final MainDesktopPane desktopPane;

        public void componentResized(ComponentEvent event)
        {
            if(event.getSource() == desktopPane)
                desktopPane.componentResizedProcess();
        }


        private SymComponent(MainDesktopPane mainDesktopPane)
        {
            desktopPane = mainDesktopPane;
        }
    }

    /**
     * Only the selected frame is told; with no selection, a resize does nothing here.
     */
    private void componentResizedProcess()
    {
        InternalFrame frame = (InternalFrame)getSelectedFrame();
        if(frame != null)
            frame.modifySize();
    }

    /**
     * Walks the managed frames from last to first, giving each 75% of the desktop width and
     * height, after the icon row is taken off. It starts at (5,5) and steps 25 pixels. Unlike
     * tiling, an empty managed list is no early return, so unmanaged frames are still raised.
     */
    public void cascadeInternalFrames()
    {
        int x = 0;
        int y = 0;
        int pw = getWidth();
        int ph = getHeight();
        int dx = 5;
        int dy = 5;
        boolean existIcon = false;
        JInternalFrame allFrames[] = getAllFrames();
        InternalFrame managedFrames[] = null;
        Vector manageds = new Vector();
        Vector notManageds = new Vector();
        for(int i = 0; i < allFrames.length; i++)
        {
            try
            {
                allFrames[i].setMaximum(false);
            }
            catch(PropertyVetoException e)
            {
                DebugTracer.trace(e);
            }
            if(allFrames[i].isIcon())
            {
                existIcon = true;
                continue;
            }
            if(allFrames[i] instanceof InternalFrame && ((InternalFrame)allFrames[i]).isManaged() && allFrames[i].isResizable())
                manageds.add(allFrames[i]);
            else
                notManageds.add(allFrames[i]);
        }

        if(existIcon && ph > 40)
            ph -= 40;
        int tempx = 0;
        int tempy = 0;
        int n = 0;
        for(int i = manageds.size() - 1; i >= 0; i--)
        {
            InternalFrame iFrame = (InternalFrame)manageds.elementAt(i);
            if(iFrame.isMaximum())
                iFrame.setMaximum(false);
            if(iFrame.isIcon())
                iFrame.setIcon(false);
            int tmpw = (int)((double)pw * 0.75D);
            int tmph = (int)((double)ph * 0.75D);
            iFrame.setBounds(dx, dy, tmpw, tmph);
            dx += 25;
            dy += 25;
            // Start a new, slightly shifted cascade once the next frame would leave the desktop
            if(dx + tmpw > pw - 5 || dy + tmph > ph - 5)
            {
                n++;
                dy = 5;
                dx = 5 + n * 5;
            }
        }

        for(int i = 0; i < notManageds.size(); i++)
        {
            InternalFrame f = (InternalFrame)notManageds.elementAt(i);
            f.moveToFront();
        }

    }

    /**
     * Width has no lower bound, but height is raised to at least 300. Example: a 600x300 desktop
     * yields 450x300.
     */
    public Dimension getDefaultSizeOfInternaFrame()
    {
        int width = (int)((double)getWidth() * 0.75D);
        int height = (int)((double)getHeight() * 0.75D);
        if(height < 300)
            height = 300;
        return new Dimension(width, height);
    }

    /**
     * Places the frame 25 pixels right and down from the selected frame, or at (5,5) when nothing
     * is selected. If the frame's current size would cross the 5-pixel margin there, it falls back
     * to (5,5). The result depends on the frame's size, so the frame should be sized before this
     * call.
     */
    public Point getPosOfNewInternalFrame(JInternalFrame jInternalFrame)
    {
        if(getSelectedFrame() != null)
        {
            currentxPos = getSelectedFrame().getLocation().x + 25;
            currentyPos = getSelectedFrame().getLocation().y + 25;
        } else
        {
            currentxPos = 5;
            currentyPos = 5;
        }
        if((double)currentxPos + jInternalFrame.getSize().getWidth() > getSize().getWidth() - 5D || (double)currentyPos + jInternalFrame.getSize().getHeight() > getSize().getHeight() - 5D)
        {
            currentxPos = 5;
            currentyPos = 5;
        }
        return new Point(currentxPos, currentyPos);
    }

    /**
     * Returns the first frame in getAllFrames order that allows maximizing, or null when there is
     * none; closeFrame and the window menu items rely on it.
     */
    public JInternalFrame getNextMaximizableInternalFrame()
    {
        InternalFrame nextMaximizableInternalFrame = null;
        JInternalFrame allFrames[] = getAllFrames();
        if(allFrames == null)
            return null;
        for(int i = 0; i < allFrames.length; i++)
            if(allFrames[i].isMaximizable())
                return allFrames[i];

        return null;
    }

    private static class MainDesktopManager extends DefaultDesktopManager
    {
        private final MainDesktopPane desktopPane;

        /**
         * If the closed frame was maximized, the first maximizable frame left is maximized in its
         * place, so the desktop stays in maximized mode. The close listener stays until the
         * closed event has run.
         */
        public void closeFrame(JInternalFrame jInternalFrame)
        {
            super.closeFrame(jInternalFrame);
            jInternalFrame.putClientProperty("wasIconOnce", Boolean.FALSE);
            if(jInternalFrame.isMaximum())
                try
                {
                    jInternalFrame.setMaximum(false);
                    JInternalFrame nextFrame = desktopPane.getNextMaximizableInternalFrame();
                    if(nextFrame != null)
                        nextFrame.setMaximum(true);
                }
                catch(PropertyVetoException e)
                {
                    DebugTracer.trace(e);
                }
        }

        /**
         * Lets the default manager turn the frame into an icon. If the frame was maximized, it is
         * demaximized and its saved normal bounds are applied. Those bounds are cleared before
         * use, so they are applied only once.
         */
        public void iconifyFrame(JInternalFrame jInternalFrame)
        {
            setWasIcon(jInternalFrame, Boolean.FALSE);
            super.iconifyFrame(jInternalFrame);
            if(jInternalFrame.isMaximum())
                try
                {
                    jInternalFrame.setMaximum(false);
                    if(jInternalFrame.getNormalBounds() != null)
                    {
                        Rectangle normalBounds = jInternalFrame.getNormalBounds();
                        jInternalFrame.setNormalBounds(null);
                        setBoundsForFrame(jInternalFrame, normalBounds.x, normalBounds.y, normalBounds.width, normalBounds.height);
                    }
                }
                catch(PropertyVetoException e)
                {
                    DebugTracer.trace(e);
                }
        }


        private MainDesktopManager(MainDesktopPane mainDesktopPane)
        {
            desktopPane = mainDesktopPane;
        }
    }

    /**
     * Frames that veto the change stay maximized; the veto is only traced.
     */
    public void demaxmizeAll()
    {
        JInternalFrame iFrames[] = getAllFrames();
        if(iFrames != null)
        {
            for(int i = 0; i < iFrames.length; i++)
                if(iFrames[i].isMaximum())
                    try
                    {
                        iFrames[i].setMaximum(false);
                    }
                    catch(PropertyVetoException e)
                    {
                        DebugTracer.trace(e);
                    }
        }
    }

    /**
     * Iconifies every frame that allows it, then gives focus back to the pane itself.
     */
    public void minimizeAllWindows()
    {
        JInternalFrame iFrames[] = getAllFrames();
        if(iFrames != null)
        {
            for(int i = 0; i < iFrames.length; i++)
                if(((InternalFrame)iFrames[i]).isIconifiable())
                    ((InternalFrame)iFrames[i]).setIcon(true);

        }
        requestFocus();
    }

    /**
     * Acts only when no frame is selected. It picks the internal frame with the lowest component
     * index, makes it the selected frame, raises it and selects it; a veto is only traced.
     */
    final void activeFrame()
    {
        if(getSelectedFrame() == null)
        {
            Component frame = null;
            for(int i = 0; i < getComponentCount(); i++)
            {
                if(!(getComponent(i) instanceof JInternalFrame))
                    continue;
                frame = getComponent(i);
                break;
            }

            if(frame != null)
            {
                setSelectedFrame((JInternalFrame)frame);
                ((JInternalFrame)frame).moveToFront();
                try
                {
                    ((JInternalFrame)frame).setSelected(true);
                }
                catch(PropertyVetoException e)
                {
                    DebugTracer.trace(e);
                }
            }
        }
    }


}
