package com.huawei.iview.templates.map;

import com.huawei.iview.util.DebugTracer;

import ilog.tgo.composite.IltLogicalZoomPolicy;
import ilog.tgo.composite.IltMixedZoomPolicy;
import ilog.tgo.composite.IltPhysicalZoomPolicy;
import ilog.tgo.composite.IltcCompositeManager;
import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.tgo.graphic.IltCompositeGraphic;
import ilog.tgo.graphic.graphlayout.IltStraightLinkLayout;
import ilog.tgo.interactor.IltSelectInteractor;
import ilog.tgo.model.IltObject;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvIcon;
import ilog.views.interactor.IlvZoomViewInteractor;
import ilog.views.io.IlvReadFileException;
import ilog.views.maps.beans.IlvJOverview;
import ilog.views.swing.IlvJScrollManagerView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/**
 * <code>MapView</code> represents the topological map in the client, holding the background map, the nodes and the
 * links.
 * 
 */
public class MapView
{
    /**
     * Logical zoom policy, do zooming based on geographical coordinate.
     */
    public static final int LOGICAL_ZOOM_POLICY = 1;

    /**
     * Physical zoom policy, do zooming based on the screen coordinate.
     */
    public static final int PHYSICAL_ZOOM_POLICY = 2;

    /**
     * Mixed zoom policy, do zooming both based on geographical coordinate and screen coordinate.
     */
    public static final int MIXED_ZOOM_POLICY = 3;

    /**
     * Hierarchical node layout, a node layout is responsible for laying out all the nodes in a grapher.
     */
    public static final NodeLayout hierarchicalNodeLayout = new HierarchicalNodeLayout();

    /**
     * Radial tree node layout, a node layout is responsible for laying out all the nodes in a grapher.
     */
    public static final NodeLayout radialTreeNodeLayout = new RadialTreeNodeLayout();

    /**
     * Spring embedder node layout, a node layout is responsible for laying out all the nodes in a grapher.
     */
    public static final NodeLayout springEmbedderNodeLayout = new SpringEmbedderNodeLayout();

    /**
     * Tree node layout, a node layout is responsible for laying out all the nodes in a grapher.
     */
    public static final NodeLayout treeNodeLayout = new TreeNodeLayout();

    /**
     * Uniform length edges node layout, a node layout is responsible for laying out all the nodes in a grapher.
     */
    public static final NodeLayout uniformLengthEdgesNodeLayout = new UniformLengthEdgesNodeLayout();

    /**
     * No node layout, a node layout is responsible for laying out all the nodes in a grapher.
     */
    public static final NodeLayout noNodeLayout = new NoNodeLayout();

    /**
     * We use this name to add the vector file or gif file to the IlvGrapher.
     */
    private static final String MAP_OBJECT_NAME = "map";

    /**
     * A map file is a vector file when it is end with ".ivl"
     */
    private static final String VECTOR_MAP_SUFFIX = ".ivl";

    /**
     * A map file is a gif file when it is end with ".gif"
     */
    private static final String GIF_MAP_SUFFIX = ".gif";

    /**
     * The default background image, loaded when the view is created.
     */
    private static String EMPTY_MAP_FILE = "";

    /**
     * Property key holding the map file name.
     */
    private static final String FILE_NAME_STRING = "fileName";

    /*
     * Build the path of the default empty map image for the current locale.
     */
    static
    {
        // Produces a relative path such as
        // "style/defaultstyle/locale/en_US/topoclient/mapBackground.gif", which File in setMap
        // resolves against the working directory. A locale without a country yields a segment like
        // "en_".
        Locale locale = Locale.getDefault();
        StringBuffer sb = new StringBuffer("style/defaultstyle/locale/");
        sb.append(locale.getLanguage()).append('_').append(locale.getCountry());
        sb.append('/').append("topoclient/mapBackground.gif");
        EMPTY_MAP_FILE = sb.toString();
    }

    /**
     * The grapher which contains all the objects displayed in the topological map.
     */
    private IlvGrapher _ilvGrapher = new IlvGrapher();

    /**
     * IlvJScrollManagerView for scrolling the view.
     */
    private IlvJScrollManagerView _ilvJScrollManagerView = new IlvJScrollManagerView(_ilvGrapher, null);

    /**
     * The composite grapher manages managers.
     */
    private IltCompositeGrapher _iltCompositeGrapher = new IltCompositeGrapher(_ilvGrapher);

    /**
     * IlvZoomViewInteractor for zooming the view.
     */
    private IlvZoomViewInteractor _ilvZoomViewInteractor = new IlvZoomViewInteractor();

    /**
     * MapSelectInteractor for user selecting, dragging...
     */
    private IltSelectInteractor _mapSelectInteractor = new MapSelectInteractor(this);

    /**
     * IlvIcon for the background map.
     */
    private IlvIcon _backgroundIcon = null;

    /**
     * The graphic represent the vector map file.
     */
    private ViewGraphic _viewGraphic = null;

    /**
     * overview frame for showing all the map on the window.
     */
    private JInternalFrame _overViewFrame = null;

    /**
     * the default max zoom factor.
     */
    private static final double MAX_ZOOM_FACTOR = 3.0;

    private double _maxZoomFactor = MAX_ZOOM_FACTOR;

    /**
     * the default min zoom factor.
     */
    private static final double MIN_ZOOM_FACTOR = 0.3;

    private double _minZoomFactor = MIN_ZOOM_FACTOR;

    /**
     * the default zoom in factor.
     */
    private static final double DEFAULT_ZOOM_IN_FACTOR = 1.2;

    private double _zoomInFactor = DEFAULT_ZOOM_IN_FACTOR;

    /**
     * the default zoom out factor.
     */
    private static final double DEFAULT_ZOOM_OUT_FACTOR = 1 / 1.2;

    private double _zoomOutFactor = DEFAULT_ZOOM_OUT_FACTOR;

    /**
     * the default background color.
     */
    private Color _backgroundColor = new Color(120, 158, 177);

    /**
     * overview frame size.
     */
    private Dimension _overViewFrameSize = new Dimension(200, 200);

    /**
     * AdjustmentListener for the horizontal and vertical scrollbar.
     */
    private AdjustmentListener _scrollBarAdjustmentListener = new ScrollBarAdjustmentListener();

    /**
     * MouseListener for listening the mouse when it's pressed and released ... Actions
     */
    private MouseListener _mapMouseListener = new MapMouseListener(this);

    /**
     * MouseMotionListener for listening the mouse when it's dragged ... Actions
     */
    private MouseMotionListener _mapMouseMotionListener = new MapMouseMotionListener(this);

    /**
     * MapMouseProcessor for processing the mouse events on the map.
     */
    private IMapMouseProcessor _mapMouseProcessor = null;

    /**
     * The selected object.
     */
    private IltObject _selectedObject = null;

    /**
     * the original point of the _selectedObject when it's pressed.
     */
    private IlvPoint _originalPoint = null;

    /**
     * Whether the mouse has been dragged.
     */
    private boolean _dragged = false;

    /**
     * IlvJOverview.
     */
    private IlvJOverview overView = null;

    /**
     * Builds the view and loads the default map. Layer 0 holds the base map, since setVectorMap
     * and setBackgroundMap add it there, so that layer is made unselectable. The mouse and scroll
     * listeners are attached only after the map is loaded.
     */
    public MapView()
    {

        // do not show/deal with the background map
        _ilvGrapher.setSelectable(0, false);
        _mapSelectInteractor.setOpaqueMove(false);
        _mapSelectInteractor.setShowingMovingObject(false);
        // this invokes the specific interactor
        // of the object under cursor.
        _mapSelectInteractor.setInvokeObjectInteractor(true);
        _mapSelectInteractor.setMultipleSelectionMode(true);
        _ilvJScrollManagerView.getView().setKeepingAspectRatio(true);
        _ilvJScrollManagerView.getView().setAutoFitToContents(false);
        _ilvJScrollManagerView.setDoubleBuffered(true);

        // endTask undoes this push with popInteractor.
        _ilvJScrollManagerView.getView().pushInteractor(_mapSelectInteractor);
        _ilvJScrollManagerView.getView().setBackground(_backgroundColor);

        IltStraightLinkLayout linkLayout = new IltStraightLinkLayout();
        linkLayout.setConnectorStyle(2);
        _iltCompositeGrapher.setLinkLayout(linkLayout);

        // A missing or unreadable default map is only traced, so the view is still created, just
        // without a background.
        try
        {
            setMap(EMPTY_MAP_FILE);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }

        _ilvJScrollManagerView.getView().addMouseListener(_mapMouseListener);
        _ilvJScrollManagerView.getView().addMouseMotionListener(_mapMouseMotionListener);

        _ilvJScrollManagerView.getHorizontalScrollBar().addAdjustmentListener(_scrollBarAdjustmentListener);
        _ilvJScrollManagerView.getVerticalScrollBar().addAdjustmentListener(_scrollBarAdjustmentListener);
    }

    /**
     * 
     * Set the map file into the view. <code>MapView</code> will first read the filename. If the filename is not
     * exists/can not read/ not a vector file or a gif file. Set the map file into the view will be failed, and an
     * exception will be throwed.
     * 
     * @param mapFile
     *            The vector file's path with filename.
     * @throws IOException
     *             Can not read the file.
     * @throws IllegalArgumentException
     *             The file is not exists or the file is not a vector or gif file.
     */
    public void setMap(String mapFile) throws IOException, IllegalArgumentException
    {
        // A null name falls back to the default locale map, so passing null still requires that
        // image to exist.
        if (mapFile == null)
        {
            mapFile = EMPTY_MAP_FILE;
        }

        File file = new File(mapFile);

        // Every failure path removes the current base layer before throwing, so after a failed
        // call the view shows no background map rather than the previous one.
        if (!file.exists())
        {
            clearBackgroundMap();
            DebugTracer.trace("In MapView.setMap() : the file " + mapFile + " not exists");
            throw new IllegalArgumentException("the file " + mapFile + " not exists");
        }

        if (!file.canRead())
        {
            clearBackgroundMap();
            DebugTracer.trace("In MapView.setMap() : the file " + mapFile + " can not read");
            throw new IllegalArgumentException("the file " + mapFile + " can not read");
        }

        // The suffix test is case sensitive, so a name ending in ".GIF" or ".IVL" is rejected as
        // neither type.
        if (mapFile.endsWith(VECTOR_MAP_SUFFIX))
        {
            try
            {
                setVectorMap(mapFile);
            }
            catch (Exception e)
            {
                clearBackgroundMap();
                DebugTracer.trace("In MapView.setMap() : can not read the vector file " + mapFile);
                throw new IOException("can not can not read the vector file " + mapFile);
            }
        }
        else if (mapFile.endsWith(GIF_MAP_SUFFIX))
        {
            try
            {
                setBackgroundMap(mapFile);
            }
            catch (Exception e)
            {
                clearBackgroundMap();
                DebugTracer.trace("In MapView.setMap() : can not read the GIF file " + mapFile);
                throw new IOException("can not can not read the GIF file " + mapFile);
            }
        }
        else
        {
            clearBackgroundMap();
            DebugTracer.trace("In MapView.setMap() : the file is not a vector file or a GIF file " + mapFile);
            throw new IllegalArgumentException("the file is not a vector file or a GIF file " + mapFile);
        }
    }

    /**
     * Set the zoom policy of the view.
     * 
     * @param zoomPolicy
     *            The flag represents the zoom policy.<br>
     *            If 1, use logical zoom policy. <br>
     *            If 2, use physical zoom policy. <br>
     *            If 3, use mixed zoom policy.
     * @see #LOGICAL_ZOOM_POLICY
     * @see #PHYSICAL_ZOOM_POLICY
     * @see #MIXED_ZOOM_POLICY
     */
    public void setZoomPolicy(int zoomPolicy)
    {
        // Any other value does nothing.
        if (zoomPolicy == LOGICAL_ZOOM_POLICY)
        {
            IltLogicalZoomPolicy logicalZoomPolicy = new IltLogicalZoomPolicy();
            logicalZoomPolicy.setTargetView(_ilvJScrollManagerView.getView());
            logicalZoomPolicy.setManager(_iltCompositeGrapher);
        }
        else if (zoomPolicy == PHYSICAL_ZOOM_POLICY)
        {
            IltPhysicalZoomPolicy physicalZoomPolicy = new IltPhysicalZoomPolicy();
            physicalZoomPolicy.setManager(_iltCompositeGrapher);
        }
        else if (zoomPolicy == MIXED_ZOOM_POLICY)
        {
            IltMixedZoomPolicy mixedZoomPolicy = new IltMixedZoomPolicy();
            mixedZoomPolicy.setTargetView(_ilvJScrollManagerView.getView());
            mixedZoomPolicy.setManager(_iltCompositeGrapher);
        }
    }

    /**
     * zoom in.
     */
    public void zoomIn()
    {
        _ilvJScrollManagerView.getView().getTransformer().zoomFactor();
        // No upper limit is applied when zooming in.
        zoom(_zoomInFactor);
    }

    /**
     * zoom out with Min zoom factor limited.
     */
    public void zoomOut()
    {
        IlvTransformer transformer = _ilvJScrollManagerView.getView().getTransformer();

        // The limit is checked before the step, so the factor can end one step below the minimum:
        // 0.35 is above 0.3, and 0.35 / 1.2 gives about 0.29, after which every further call only
        // beeps.
        if (transformer.zoomFactor() > _minZoomFactor)
        {
            zoom(_zoomOutFactor);
        }
        else
        {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * zoom box with Max zoom factor limited.
     */
    public void zoomBox()
    {
        IlvTransformer transformer = _ilvJScrollManagerView.getView().getTransformer();

        // Only the current factor is checked, before the interactor is pushed; the zoom that the
        // box then produces is not limited here.
        if (transformer.zoomFactor() < _maxZoomFactor)
        {
            _ilvJScrollManagerView.getView().pushInteractor(_ilvZoomViewInteractor);
        }
        else
        {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * resume from dragging map or from zooming box by setting an identity transformer.
     */
    public void resume()
    {
        IlvTransformer transformer = new IlvTransformer();
        _ilvJScrollManagerView.getView().setTransformer(transformer);
        _ilvJScrollManagerView.getView().repaint();
    }

    /**
     * Returns the grapher behind the view, which also holds the base map named "map" on layer 0.
     */
    public IlvManager getIlvManager()
    {
        return _ilvGrapher;
    }

    /**
     * Show the jInternalFrame with specified overview.
     * 
     * @param jInternalFrame
     *            the JInternalFrame.
     */
    public void showOverView(JInternalFrame jInternalFrame)
    {

        jInternalFrame.setVisible(false);

        // A new overview replaces the previous one on every call; mouseReleased resets whichever
        // overview was created last.
        overView = new IlvJOverview();

        overView.setBackground(_backgroundColor);

        overView.setView(_ilvJScrollManagerView.getView());
        overView.setDrawingStyle(0);

        JComponent contentPane = (JComponent) jInternalFrame.getContentPane();
        contentPane.removeAll();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(overView, BorderLayout.CENTER);

        if (_overViewFrame == null || _overViewFrame != jInternalFrame)
        {
            // Sizing and centering happen only the first time a given frame is passed; showing the
            // same frame again keeps its current bounds. With a 1920 by 1080 screen and the 200 by
            // 200 default, the frame goes to (860, 440).
            int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
            int screenHeigth = Toolkit.getDefaultToolkit().getScreenSize().height;

            int frameWidth = _overViewFrameSize.width;
            int frameHeigth = _overViewFrameSize.height;

            jInternalFrame.pack();
            jInternalFrame.setBounds(screenWidth / 2 - frameWidth / 2, screenHeigth / 2 - frameHeigth / 2, frameWidth,
                    frameHeigth);
            jInternalFrame.setResizable(false);

            _overViewFrame = jInternalFrame;
        }
        else
        {
            DebugTracer.trace("_overViewFrame != null && _overViewFrame == overViewFrame");
        }

        jInternalFrame.toFront();

        // A vetoed selection is only traced; the frame is still shown.
        try
        {
            jInternalFrame.setSelected(true);
        }
        catch (PropertyVetoException ex)
        {
            DebugTracer.trace(ex);
        }

        jInternalFrame.setVisible(true);
    }

    public IlvJOverview createOverView()
    {

        // This overview is not stored in the field, so drag handling in mouseReleased never resets
        // it.
        IlvJOverview inOverView = new IlvJOverview();

        inOverView.setBackground(_backgroundColor);

        inOverView.setView(_ilvJScrollManagerView.getView());
        inOverView.setDrawingStyle(0);

        return inOverView;
    }

    /**
     * Set the selected object to be displayed in the center of the window and in the selected state.
     * 
     * @param object
     *            the object to select.
     */
    public void select(IltObject object)
    {
        // A null or invisible object leaves both the selection and the viewport unchanged.
        if (object == null || !object.isVisible(_iltCompositeGrapher))
        {
            return;
        }

        // Deselection and the new selection sit between the start and end calls, which must stay
        // paired so that delaying is always ended.
        IltObject.StartDelayingComputeGraphic();
        // deselect all the selected objects.
        _ilvGrapher.deSelectAll(true);

        object.setSelected(_iltCompositeGrapher, true);
        IltObject.EndDelayingComputeGraphic();

        IlvPoint point = object.getCenterPoint(_iltCompositeGrapher);
        IlvPoint newPoint = new IlvPoint(point);

        IlvTransformer transformer = _ilvJScrollManagerView.getView().getTransformer();
        Rectangle bounds = _ilvJScrollManagerView.getView().visibleRect();

        // Rebuild the transformer with the current scale and rotation but a new translation that
        // maps the object's center to the middle of the visible area. With x11 = x22 = 2, x12 =
        // x21 = 0, an 800 by 600 area and a center at (100, 50), xx0 = 400 - 200 = 200 and yy0 =
        // 300 - 100 = 200, so the point lands at (400, 300). The halves use integer division, so
        // an odd width of 801 also gives 400.
        double x11 = transformer.getx11();
        double x12 = transformer.getx12();
        double x21 = transformer.getx21();
        double x22 = transformer.getx22();
        // FOR: KeepingAspectRatio == true; 由于如此设置了，xx和yy应该总是相等
        double xx0 = bounds.width / 2 - x11 * point.x - x12 * point.y;
        double yy0 = bounds.height / 2 - x21 * point.x - x22 * point.y;

        IlvTransformer newTransformer = new IlvTransformer(x11, x12, x21, x22, xx0, yy0);
        _ilvJScrollManagerView.getView().setTransformer(newTransformer);

        _ilvJScrollManagerView.getView().repaint();
    }
    
    public void reset()
    {
        IlvTransformer transformer = _ilvJScrollManagerView.getView().getTransformer();

        // Keeps the two scale terms but drops the rotation terms and the translation, so the map
        // origin returns to the top left at the current zoom. A transformer of (1.5, 0, 0, 1.5,
        // -300, -120) becomes (1.5, 0, 0, 1.5, 0, 0).
        IlvTransformer newTransformer = new IlvTransformer(transformer.getx11(), 0, 0, transformer.getx22(), 0, 0);

        _ilvJScrollManagerView.getView().setTransformer(newTransformer);
        _ilvJScrollManagerView.getView().repaint();
    }

    public void setNodeLayout(NodeLayout nodeLayout)
    {
        // The layout runs once on the current nodes and is not stored, so nodes added later are
        // not laid out by it.
        nodeLayout.perform(_iltCompositeGrapher);
    }

    /**
     * Clear all the objects in the map.
     */
    public void clearAll()
    {
        _iltCompositeGrapher.removeAllGraphics();
    }

    /**
     * When the map's whole task ends, this method will be invoked.
     */
    public void endTask()
    {
        clearAll();
        _ilvJScrollManagerView.getView().popInteractor();
        // Listeners are removed before the fields are nulled below, because removal needs the same
        // references.
        _ilvJScrollManagerView.getHorizontalScrollBar().removeAdjustmentListener(_scrollBarAdjustmentListener);
        _ilvJScrollManagerView.getVerticalScrollBar().removeAdjustmentListener(_scrollBarAdjustmentListener);
        _ilvJScrollManagerView.getView().removeMouseListener(_mapMouseListener);
        _ilvJScrollManagerView.getView().removeMouseMotionListener(_mapMouseMotionListener);

        // Nothing re-attaches these listeners afterwards, so the view no longer reacts to
        // scrolling or mouse events.
        _scrollBarAdjustmentListener = null;
        _mapMouseListener = null;
        _mapMouseMotionListener = null;
        _mapMouseProcessor = null;
        _overViewFrame = null;

        if (_viewGraphic != null)
        {
            _viewGraphic.endTask();
        }

        _viewGraphic = null;
    }

    /**
     * Return the IlvJScrollManagerView of this view.
     * 
     * @return An instance of IlvJScrollManagerView of the map view.
     */
    public IlvJScrollManagerView getJScrollManagerView()
    {
        return _ilvJScrollManagerView;
    }

    public IltCompositeGrapher getCompositeGrapher()
    {
        return _iltCompositeGrapher;
    }

    public double getMaxZoomFactor()
    {
        return _maxZoomFactor;
    }

    public void setMaxZoomFactor(double factor)
    {
        _maxZoomFactor = factor;
    }

    public double getMinZoomFactor()
    {
        return _minZoomFactor;
    }

    public void setMinZoomFactor(double factor)
    {
        _minZoomFactor = factor;
    }

    public double getZoomInFactor()
    {
        return _zoomInFactor;
    }

    public void setZoomInFactor(double factor)
    {
        _zoomInFactor = factor;
    }

    public double getZoomOutFactor()
    {
        return _zoomOutFactor;
    }

    public void setZoomOutFactor(double factor)
    {
        _zoomOutFactor = factor;
    }

    public Color getBackgroundColor()
    {
        return _backgroundColor;
    }

    public void setBackgroundColor(Color color)
    {
        _backgroundColor = color;
        // The color is applied to the view at once; overviews take the color only when they are
        // created.
        _ilvJScrollManagerView.getView().setBackground(color);
    }

    public Dimension getOverViewFrameSize()
    {
        return _overViewFrameSize;
    }

    public void setOverViewFrameSize(Dimension dimension)
    {
        // Takes effect only when showOverView receives a frame it has not sized before.
        _overViewFrameSize = dimension;
    }

    public IMapMouseProcessor getMapMouseProcessor()
    {
        return _mapMouseProcessor;
    }

    public void setMapMouseProcessor(IMapMouseProcessor mapMouseProcessor)
    {
        _mapMouseProcessor = mapMouseProcessor;
    }

    public IlvPoint getMapPointFromWindowPoint(Point windowPoint)
    {
        int x = windowPoint.x;
        int y = windowPoint.y;

        IlvTransformer transformer = _ilvJScrollManagerView.getView().getTransformer();

        // The copy only serves as a target of the right type; computeInverse writes the inverse of
        // the view transformer into it. For a scale of 2 with a translation of (100, 50), window
        // (300, 250) maps back to (0.5 * 300 - 50, 0.5 * 250 - 25) = (100, 100).
        IlvTransformer inverse = new IlvTransformer(transformer);
        new IlvTransformer(transformer).computeInverse(inverse);

        // Matrix:
        // IlvTransformerX11 IlvTransformerX12 IlvTransformerX0 * x = xx
        // IlvTransformerX21 IlvTransformerX22 IlvTransformerY0 y yy
        // 0 0 1 1 0
        float mapX = (float) (inverse.getx11() * x + inverse.getx12() * y + inverse.getx0());
        float mapY = (float) (inverse.getx21() * x + inverse.getx22() * y + inverse.gety0());

        return new IlvPoint(mapX, mapY);
    }

    public Point getWindowPointFromMapPoint(IlvPoint mapPoint)
    {
        IlvTransformer transformer = _ilvJScrollManagerView.getView().getTransformer();

        // Matrix:
        // IlvTransformerX11 IlvTransformerX12 IlvTransformerX0 * x = xx
        // IlvTransformerX21 IlvTransformerX22 IlvTransformerY0 y yy
        // 0 0 1 1 0
        float windowX = (float) (transformer.getx11() * mapPoint.x + transformer.getx12() * mapPoint.y + transformer
                .getx0());
        float windowY = (float) (transformer.getx21() * mapPoint.x + transformer.getx22() * mapPoint.y + transformer
                .gety0());

        // The cast truncates toward zero, so 10.7 becomes 10 and -0.5 becomes 0.
        return new Point((int) windowX, (int) windowY);
    }

    /**
     * Request the focus for the manager view.
     */
    public void requestFocus()
    {
        _ilvJScrollManagerView.getView().requestFocus();
    }

    /**
     * Zoom the map with the current scale factor(zoom in/out).
     */
    private void zoom(double scaleFactor)
    {
        // Any table shown by the processor is removed before the scale changes.
        if (_mapMouseProcessor != null)
        {
            _mapMouseProcessor.removeTableShowing();
        }
        Rectangle rect = _ilvJScrollManagerView.getView().visibleRect();
        IlvPoint center = new IlvPoint(rect.width / 2, rect.height / 2);
        // The center is the middle of the visible area in window coordinates, so that point stays
        // in place while zooming.
        _ilvJScrollManagerView.getView().zoom(center, scaleFactor, scaleFactor, true);

    }

    /**
     * The vector file will be set to the base layer, replacing the current base layer unless it already shows the
     * same vector file.
     * 
     * @param fileName
     * @throws IOException
     * @throws IlvReadFileException
     */
    private void setVectorMap(String fileName) throws IOException, IlvReadFileException
    {
        // if the base layer is set to background gif, remove it
        if (_backgroundIcon != null && _backgroundIcon == _ilvGrapher.getObject(MAP_OBJECT_NAME))
        {
            _ilvGrapher.removeObject(_backgroundIcon, false);
            _backgroundIcon = null;
        }
        else if (_viewGraphic != null && _viewGraphic == _ilvGrapher.getObject(MAP_OBJECT_NAME))
        // if the base layer is set to vector file, remove it.
        {
            // Setting the file that is already shown returns without reloading or touching the
            // layer.
            if (((IlvGraphic) _viewGraphic).getProperty(FILE_NAME_STRING).equals(fileName))
            {
                return;
            }

            // The old graphic is taken out of the grapher before its endTask, and the field is
            // cleared, so a failing read below leaves no reference to it.
            _ilvGrapher.removeObject(_viewGraphic, false);
            _viewGraphic.endTask();
            _viewGraphic = null;
        }

        // now we begin to set the new vector file to the base layer
        IlvManager graphicsHolder = new IlvManager();
        // A read failure propagates to setMap, which clears the base layer and rethrows it as an
        // IOException.
        graphicsHolder.read(fileName);

        graphicsHolder.setSelectable(0, false);
        graphicsHolder.setVisible(0, true, false);
        graphicsHolder.reDraw();

        IlvManagerView view = new IlvManagerView(graphicsHolder);
        _viewGraphic = new ViewGraphic(view);

        _viewGraphic.setProperty(FILE_NAME_STRING, fileName);
        // Layer 0 together with the name "map" is how every base-layer check finds this object
        // again through getObject.
        _ilvGrapher.addObject(_viewGraphic, 0, true);
        _ilvGrapher.setObjectName(_viewGraphic, MAP_OBJECT_NAME);
    }

    /**
     * The gif file will be set to the base layer if no gif is set to the base layer, or replace the image if there is
     * already a gif file in the base layer.
     * 
     * @param fileName
     */
    private void setBackgroundMap(String fileName)
    {
        if (_viewGraphic != null && _viewGraphic == _ilvGrapher.getObject(MAP_OBJECT_NAME))
        {
            // remove old View graphic from the contents
            _ilvGrapher.removeObject(_viewGraphic, false);
            _viewGraphic = null;
        }
        else if (_backgroundIcon != null && _backgroundIcon == _ilvGrapher.getObject(MAP_OBJECT_NAME))
        {
            if (((IlvGraphic) _backgroundIcon).getProperty(FILE_NAME_STRING).equals(fileName))
            {
                return;
            }

            // Swapping the image in place keeps the existing icon, its bounds and its name, so
            // nothing has to be added again.
            Image image = Toolkit.getDefaultToolkit().createImage(fileName);

            _backgroundIcon.setImage(image);
            ((IlvGraphic) _backgroundIcon).reDraw();
            ((IlvGraphic) _backgroundIcon).setProperty(FILE_NAME_STRING, fileName);
            return;
        }

        // Toolkit.createImage returns before the image data is loaded, so a damaged GIF does not
        // raise an exception here.
        Image image = Toolkit.getDefaultToolkit().createImage(fileName);

        // set the background color of the view
        _ilvJScrollManagerView.getView().setBackground(_backgroundColor);
        // create an icon to hold the image of the world map
        Dimension screenMeasures = Toolkit.getDefaultToolkit().getScreenSize();
        // The icon is stretched to the screen size, for example 1920 by 1080, whatever the image's
        // own size.
        IlvRect bbox = new IlvRect(0, 0, (float) screenMeasures.width, (float) screenMeasures.height);

        _backgroundIcon = new IlvIcon(image, bbox);

        _backgroundIcon.setProperty(FILE_NAME_STRING, fileName);
        // add the icon to the contents
        _ilvGrapher.addObject(_backgroundIcon, 0, true);
        _ilvGrapher.setObjectName(_backgroundIcon, MAP_OBJECT_NAME);

        // The icon is made unselectable individually as well as through layer 0.
        _ilvGrapher.setSelectable(_backgroundIcon, false);
    }

    /**
     * Basically, we use this method to clear the base layer of the view.
     * 
     */
    private void clearBackgroundMap()
    {
        // Each branch removes a graphic only when it is the one currently named "map", so a field
        // pointing at a graphic no longer in the grapher is left alone.
        if (_viewGraphic != null && _viewGraphic == _ilvGrapher.getObject(MAP_OBJECT_NAME))
        {
            // remove old View graphic from the contents
            _ilvGrapher.removeObject(_viewGraphic, false);
            _viewGraphic = null;
        }

        // Both checks run, so whichever kind of base map is present is removed.
        if (_backgroundIcon != null && _backgroundIcon == _ilvGrapher.getObject(MAP_OBJECT_NAME))
        {
            _ilvGrapher.removeObject(_backgroundIcon, false);
            _backgroundIcon = null;
        }

        _ilvJScrollManagerView.getView().repaint();
    }

    /**
     * AdjustmentListener for the horizontal and vertical scrollbar. We will hide the table(port)information window.
     */
    private class ScrollBarAdjustmentListener implements AdjustmentListener
    {
        @Override
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
            // Any scroll on either bar removes the table window.
            if (_mapMouseProcessor != null)
            {
                _mapMouseProcessor.removeTableShowing();
            }
        }
    }

    /**
     * MouseListener for listening the mouse when it's pressed and released ... Actions
     */
    private static class MapMouseListener extends MouseAdapter
    {
        private final MapView mapView;
        
        private MapMouseListener(MapView mapView)
        {
        	this.mapView = mapView;
		}

		@Override
        public void mousePressed(MouseEvent e)
        {
            // With multiple selection enabled, only the first selected object is tracked for drag
            // detection.
            IlvGraphicEnumeration graphics = mapView._ilvGrapher.getSelectedObjects();

            if (graphics.hasMoreElements())
            {
                IltCompositeGraphic graphic = IltcCompositeManager.GetCompositeGraphic(
                        graphics.nextElement());
                mapView._selectedObject = IltObject.FromGraphic(graphic);
                // The center at press time is the reference for the drag threshold in
                // mouseReleased.
                mapView._originalPoint = mapView._selectedObject.getCenterPoint(mapView._iltCompositeGrapher);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            if (mapView._dragged && mapView._selectedObject != null)
            {
                // A drag counts only while the overview frame exists and is visible.
                boolean boo = (mapView._overViewFrame == null || !mapView._overViewFrame.isVisible());

                if (boo)
                {
                    mapView._selectedObject = null;
                    mapView._dragged = false;
                    return;
                }

                IlvPoint centerPoint = mapView._selectedObject.getCenterPoint(mapView._iltCompositeGrapher);

                // A move of more than 5 units along either axis, compared on floored values,
                // refreshes the overview; moving from 100.2 to 106.9 floors to 100 and 106, a
                // difference of 6.
                if (Math.abs(centerPoint.xFloor() - mapView._originalPoint.xFloor()) > 5
                        || Math.abs(centerPoint.yFloor() - mapView._originalPoint.yFloor()) > 5)
                {
                    mapView.overView.resetOverview();
                }
            }

            // Cleared so that the next press starts without a stale selection or drag flag.
            mapView._selectedObject = null;
            mapView._dragged = false;
        }
    }

    /**
     * MouseMotionListener for listening the mouse when it's dragged ... Actions
     */
    private static class MapMouseMotionListener extends MouseMotionAdapter
    {
        private final MapView mapView;

        private MapMouseMotionListener(MapView mapView)
        {
        	this.mapView = mapView;
		}

		@Override
        public void mouseDragged(MouseEvent e)
        {
        	// Set on any drag, even with nothing selected; mouseReleased checks it together with
        	// the selection.
        	mapView._dragged = true;
        }
    }

    /**
     * Select interactor which passes the mouse events that are not on an IltObject to the map mouse processor.
     */
    private static class MapSelectInteractor extends IltSelectInteractor
    {
        private final MapView mapView;

        private MapSelectInteractor(MapView mapView)
        {
        	this.mapView = mapView;
		}

		@Override
        protected void processMouseEvent(MouseEvent event)
        {
            try
            {
                // Exceptions from the standard selection handling are traced so that the event is
                // still forwarded below.
                super.processMouseEvent(event);
            }
            catch (Exception ex)
            {
                DebugTracer.trace(ex);
            }

            // Events on empty map, on the background or on any graphic that is not an IltObject go
            // to the processor.
            boolean isPointOnIltObject = isPointOnIltObject(event.getX(), event.getY());

            if (!isPointOnIltObject)
            {
                // A press off any object also removes the table shown before the event is
                // forwarded.
                if (event.getID() == MouseEvent.MOUSE_PRESSED && mapView._mapMouseProcessor != null)
                {
                    mapView._mapMouseProcessor.removeTableShowing();
                }

                if (mapView._mapMouseProcessor != null)
                {
                    mapView._mapMouseProcessor.processMouseEvent(event);
                }
            }
        }

        /**
         * Motion events go to the standard selection handling only; they are not forwarded to the processor.
         */
        @Override
        protected void processMouseMotionEvent(MouseEvent event)
        {
            // mouse motion events are not forwarded to the map mouse processor
            super.processMouseMotionEvent(event);
        }

        private boolean isPointOnIltObject(int x, int y)
        {
            IltCompositeGrapher compositeGrapher = mapView._iltCompositeGrapher;
            // The event's window coordinates are passed unchanged; the view does the hit test.
            IlvGraphic graphic = IltcCompositeManager.GetObject(new IlvPoint(x, y), mapView._ilvJScrollManagerView.getView());

            if (graphic != null)
            {
                IltCompositeGrapher compositeGrapher1 = mapView._iltCompositeGrapher;
                IltCompositeGraphic compositeGraphic = IltcCompositeManager
                        .GetCompositeGraphic(graphic);

                // True only when a graphic is hit, it belongs to a composite graphic, and that
                // graphic maps to an IltObject.
                if (compositeGraphic != null)
                {
                    IltObject iltObject = IltObject.FromGraphic(compositeGraphic);
                    if (iltObject != null)
                    {
                        return true;
                    }
                    return false;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
    }
}
