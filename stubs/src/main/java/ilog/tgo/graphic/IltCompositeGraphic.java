/*
 * Stand-in for the outside graphics library package ilog.tgo.graphic, which can't be had.
 * Written from its callers: the graphic of one business object in a composite grapher. A network
 * element is its type's image (or a box naming the type) at its centre, framed in its foreground
 * colour, with its name under it and its alarms marked; a link is a line between its elements
 * with its name at the middle; a collapsed bundle writes its number of links at the middle.
 */
package ilog.tgo.graphic;

import ilog.tgo.graphic.graphlayout.IltStraightLinkLayout;
import ilog.tgo.model.IltAlarm;
import ilog.tgo.model.IltBellcore;
import ilog.tgo.model.IltImageNEDrawerFactory;
import ilog.tgo.model.IltLink;
import ilog.tgo.model.IltLinkBundle;
import ilog.tgo.model.IltNetworkElement;
import ilog.tgo.model.IltObject;
import ilog.tgo.model.IltSONET;
import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class IltCompositeGraphic extends IlvGraphic
{
    private static final int DEFAULT_SIZE = 32;

    private static final int FONT_SIZE = 11;

    private static final int BALLOON = 14;

    private final IltCompositeGrapher grapher;

    private final IltObject object;

    private float centerX = 0;

    private float centerY = 0;

    private final IltCompositeInteractions interactions = new IltCompositeInteractions();

    IltCompositeGraphic(IltCompositeGrapher grapher, IltObject object)
    {
        this.grapher = grapher;
        this.object = object;
    }

    public IltObject getObject()
    {
        return object;
    }

    public IltCompositeInteractions getInteractions()
    {
        return interactions;
    }

    /**
     * The centre of an element, in manager coordinates; for a link the middle of its line.
     */
    public IlvPoint getCenter()
    {
        if (object instanceof IltNetworkElement)
        {
            return new IlvPoint(centerX, centerY);
        }
        Point2D[] ends = ends(null);
        if (null == ends)
        {
            return new IlvPoint(centerX, centerY);
        }
        return new IlvPoint((float) (ends[0].getX() + ends[1].getX()) / 2, (float) (ends[0].getY() + ends[1].getY()) / 2);
    }

    void setCenter(float x, float y)
    {
        centerX = x;
        centerY = y;
    }

    /**
     * Takes over what the object's state decides outside drawing: whether a link is selectable.
     */
    void update()
    {
        if (object instanceof IltLink && null != getGraphicBag())
        {
            getGraphicBag().setSelectable(this, IltLink.Type.General != ((IltLink) object).getType());
        }
    }

    /**
     * Size factor of the object in the view.
     */
    private double scale(IlvTransformer t)
    {
        double zoom = (null == t) ? 1 : t.zoomFactor();
        switch (grapher.getSizing())
        {
            case IltCompositeGrapher.FIXED_SIZE:
                return 1;
            case IltCompositeGrapher.SHRINKING_SIZE:
                return Math.min(1, zoom);
            default:
                return zoom;
        }
    }

    private Image image()
    {
        IltImageNEDrawerFactory factory = IltNetworkElement.GetTypeMapping(((IltNetworkElement) object).getType());
        return (null == factory) ? null : factory.getImage();
    }

    /**
     * The element's picture in view coordinates.
     */
    private IlvRect nodeBox(IlvTransformer t)
    {
        IlvPoint c = new IlvPoint(centerX, centerY);
        if (null != t)
        {
            t.apply(c);
        }
        Image image = image();
        double s = scale(t);
        float w = (float) (((null == image) ? DEFAULT_SIZE : image.getWidth(null)) * s);
        float h = (float) (((null == image) ? DEFAULT_SIZE : image.getHeight(null)) * s);
        return new IlvRect(c.x - w / 2, c.y - h / 2, w, h);
    }

    private Font font(IlvTransformer t)
    {
        return new Font("Dialog", Font.PLAIN, (int) Math.max(6, Math.round(FONT_SIZE * scale(t))));
    }

    /**
     * The two ends of a link (or of a bundle's first shown link) in view coordinates, moved aside
     * for the link's place in an expanded bundle; null when an end is not shown.
     */
    private Point2D[] ends(IlvTransformer t)
    {
        IltLink link;
        if (object instanceof IltLinkBundle)
        {
            List links = grapher.shownLinks((IltLinkBundle) object);
            if (links.isEmpty())
            {
                return null;
            }
            link = (IltLink) links.get(0);
        }
        else if (object instanceof IltLink)
        {
            link = (IltLink) object;
        }
        else
        {
            return null;
        }
        IltCompositeGraphic from = (null == link.getFrom()) ? null : grapher.getGraphic(link.getFrom());
        IltCompositeGraphic to = (null == link.getTo()) ? null : grapher.getGraphic(link.getTo());
        if (null == from || null == to)
        {
            return null;
        }
        IlvPoint a = new IlvPoint(from.centerX, from.centerY);
        IlvPoint b = new IlvPoint(to.centerX, to.centerY);
        if (null != t)
        {
            t.apply(a);
            t.apply(b);
        }
        double offset = 0;
        IltLinkBundle bundle = link.getBundle();
        if (object instanceof IltLink && null != bundle && bundle.isExpanded())
        {
            List links = grapher.shownLinks(bundle);
            int index = links.indexOf(link);
            if (index >= 0)
            {
                offset = (index - (links.size() - 1) / 2.0) * bundle.getLinkDistance() * scale(t);
            }
        }
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double length = Math.sqrt(dx * dx + dy * dy);
        double ox = (0 == length) ? 0 : -dy / length * offset;
        double oy = (0 == length) ? 0 : dx / length * offset;
        Point2D start = new Point2D.Double(a.x + ox, a.y + oy);
        Point2D end = new Point2D.Double(b.x + ox, b.y + oy);
        IltStraightLinkLayout layout = grapher.getLinkLayout();
        if (null != layout && layout.isClippedToBorder())
        {
            Point2D s2 = border(start, end, from.nodeBox(t));
            Point2D e2 = border(end, start, to.nodeBox(t));
            start = s2;
            end = e2;
        }
        return new Point2D[] { start, end };
    }

    /**
     * Where the segment from inside (in the box) towards outside leaves the box.
     */
    private static Point2D border(Point2D inside, Point2D outside, Rectangle2D box)
    {
        double dx = outside.getX() - inside.getX();
        double dy = outside.getY() - inside.getY();
        double tx = (dx > 0) ? (box.getMaxX() - inside.getX()) / dx : (dx < 0) ? (box.getMinX() - inside.getX()) / dx : Double.MAX_VALUE;
        double ty = (dy > 0) ? (box.getMaxY() - inside.getY()) / dy : (dy < 0) ? (box.getMinY() - inside.getY()) / dy : Double.MAX_VALUE;
        double f = Math.min(tx, ty);
        if (f <= 0 || f >= 1)
        {
            return inside;
        }
        return new Point2D.Double(inside.getX() + f * dx, inside.getY() + f * dy);
    }

    private float lineWidth()
    {
        return object.getLegend().getFloat(IltObject.CenterWidth, 1);
    }

    public void draw(Graphics g0, IlvTransformer t)
    {
        Graphics2D g = (Graphics2D) g0.create();
        try
        {
            if (object instanceof IltNetworkElement)
            {
                drawElement(g, t);
            }
            else if (object instanceof IltLink)
            {
                drawLink(g, t);
            }
            else if (object instanceof IltLinkBundle && !((IltLinkBundle) object).isExpanded())
            {
                Point2D[] ends = ends(t);
                if (null != ends)
                {
                    g.setColor(Color.black);
                    g.setFont(font(t));
                    drawCentred(g, String.valueOf(((IltLinkBundle) object).getLinks().size()),
                            (ends[0].getX() + ends[1].getX()) / 2, (ends[0].getY() + ends[1].getY()) / 2);
                }
            }
        }
        finally
        {
            g.dispose();
        }
    }

    private void drawElement(Graphics2D g, IlvTransformer t)
    {
        IltNetworkElement element = (IltNetworkElement) object;
        IltLegend legend = element.getLegend();
        IlvRect box = nodeBox(t);
        int x = Math.round(box.x);
        int y = Math.round(box.y);
        int w = Math.round(box.width);
        int h = Math.round(box.height);
        IltAlarm.State alarms = element.getAlarmState();
        IltAlarm.Severity severity = alarms.getHighestNewAlarmSeverity();
        if (null != severity && legend.getBoolean(IltObject.AlarmColorVisible, false))
        {
            g.setColor(severity.getColor());
            g.fillRect(x, y, w, h);
        }
        Graphics2D picture = (Graphics2D) g.create();
        if (IltBellcore.State.DisabledIdle == element.getState())
        {
            picture.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
        }
        Image image = image();
        if (null != image)
        {
            picture.drawImage(image, x, y, w, h, null);
        }
        else
        {
            picture.setColor(Color.lightGray);
            picture.fillRect(x, y, w, h);
            picture.setColor(Color.black);
            picture.drawRect(x, y, w, h);
            picture.setFont(font(t));
            drawCentred(picture, String.valueOf(element.getType()), box.getCenterX(), box.getCenterY());
        }
        picture.dispose();
        Color foreground = legend.getColor(IltObject.ForegroundColor);
        if (null != foreground)
        {
            g.setColor(foreground);
            g.setStroke(new BasicStroke(2));
            g.drawRect(x - 1, y - 1, w + 2, h + 2);
        }
        if (null != severity && legend.getBoolean(IltObject.AlarmBorderVisible, false))
        {
            g.setColor(severity.getColor());
            g.setStroke(new BasicStroke(3));
            g.drawRect(x - 3, y - 3, w + 6, h + 6);
        }
        if (null != severity && legend.getBoolean(IltObject.AlarmBalloonVisible, true))
        {
            Color balloon = legend.getColor(IltObject.AlarmBalloonColor);
            int size = (int) Math.max(8, BALLOON * scale(t));
            g.setColor((null == balloon) ? severity.getColor() : balloon);
            g.fillOval(x + w - size / 2, y - size / 2, size, size);
            if (legend.getBoolean(IltObject.AlarmCountVisible, true))
            {
                g.setColor(Color.white);
                g.setFont(font(t));
                drawCentred(g, String.valueOf(alarms.getNewAlarmCount()), x + w, y);
            }
        }
        if (null != element.getName())
        {
            g.setColor(Color.black);
            g.setFont(font(t));
            FontMetrics fm = g.getFontMetrics();
            g.drawString(element.getName(), (float) (box.getCenterX() - fm.stringWidth(element.getName()) / 2.0),
                    y + h + fm.getAscent());
        }
    }

    private void drawLink(Graphics2D g, IlvTransformer t)
    {
        IltLink link = (IltLink) object;
        Point2D[] ends = ends(t);
        if (null == ends)
        {
            return;
        }
        IltLegend legend = link.getLegend();
        float width = lineWidth();
        Line2D line = new Line2D.Double(ends[0], ends[1]);
        Color background = legend.getColor(IltObject.BackgroundColor);
        if (null != background)
        {
            g.setColor(background);
            g.setStroke(new BasicStroke(width + 2));
            g.draw(line);
        }
        Color foreground = legend.getColor(IltObject.ForegroundColor);
        g.setColor((null != foreground) ? foreground : defaultColor(link.getMedia()));
        IltSONET.State state = link.getState();
        boolean down = IltSONET.State.Disabled == state || IltSONET.State.Inactive == state;
        Stroke stroke = down ? new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1,
                new float[] { 6, 4 }, 0) : new BasicStroke(width);
        g.setStroke(stroke);
        g.draw(line);
        if (null != link.getName())
        {
            g.setColor(Color.black);
            g.setFont(font(t));
            drawCentred(g, link.getName(), (ends[0].getX() + ends[1].getX()) / 2, (ends[0].getY() + ends[1].getY()) / 2);
        }
    }

    private static Color defaultColor(IltLink.Media media)
    {
        if (IltLink.Media.Fiber == media)
        {
            return new Color(217, 217, 0);
        }
        if (IltLink.Media.CNET == media)
        {
            return new Color(100, 188, 253);
        }
        return Color.black;
    }

    private static void drawCentred(Graphics2D g, String text, double cx, double cy)
    {
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, (float) (cx - fm.stringWidth(text) / 2.0), (float) (cy + (fm.getAscent() - fm.getDescent()) / 2.0));
    }

    public IlvRect boundingBox(IlvTransformer t)
    {
        if (object instanceof IltNetworkElement)
        {
            IlvRect box = nodeBox(t);
            float extra = (float) (BALLOON * scale(t));
            float label = (null == object.getName()) ? 0 : (float) (FONT_SIZE * 1.5 * scale(t));
            return new IlvRect(box.x - 3, box.y - extra / 2, box.width + extra / 2 + 3, box.height + extra / 2 + label + 3);
        }
        Point2D[] ends = ends(t);
        if (null == ends)
        {
            IlvPoint c = new IlvPoint(centerX, centerY);
            if (null != t)
            {
                t.apply(c);
            }
            return new IlvRect(c.x, c.y, 0, 0);
        }
        IlvRect box = new IlvRect();
        box.setFrameFromDiagonal(ends[0], ends[1]);
        float grow = lineWidth() / 2 + 1;
        box.setRect(box.x - grow, box.y - grow, box.width + 2 * grow, box.height + 2 * grow);
        return box;
    }

    public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t)
    {
        if (object instanceof IltNetworkElement)
        {
            return boundingBox(t).contains(tp);
        }
        if (object instanceof IltLink)
        {
            Point2D[] ends = ends(t);
            return null != ends && Line2D.ptSegDist(ends[0].getX(), ends[0].getY(), ends[1].getX(), ends[1].getY(),
                    tp.x, tp.y) <= Math.max(3, lineWidth() / 2 + 2);
        }
        return false;
    }

    /**
     * Which part of the graphic the view point is on.
     */
    IltGraphicElementName partAt(IlvPoint tp, IlvTransformer t)
    {
        if (object instanceof IltNetworkElement && tp.y > nodeBox(t).getMaxY())
        {
            return IltGraphicElementName.LABEL;
        }
        return IltGraphicElementName.BASE;
    }

    /**
     * Moves an element by t; links follow their elements.
     */
    public void applyTransform(IlvTransformer t)
    {
        if (object instanceof IltNetworkElement)
        {
            IlvPoint c = new IlvPoint(centerX, centerY);
            t.apply(c);
            setCenter(c.x, c.y);
        }
    }

    public IlvGraphic copy()
    {
        IltCompositeGraphic copy = new IltCompositeGraphic(grapher, object);
        copy.setCenter(centerX, centerY);
        return copy;
    }

    public String getToolTipText(IlvPoint p, IlvTransformer t)
    {
        String text = interactions.getToolTipText();
        return (null == text || 0 == text.length()) ? null : text;
    }
}
