/*
 * Stand-in for the outside graphics library package ilog.views.graphic, which can't be had.
 * Written from its callers: an image drawn in a rectangle of the manager. A rectangle without a
 * size takes the image's own size.
 */
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class IlvIcon extends IlvGraphic
{
    private Image image;

    private final IlvRect rect;

    public IlvIcon(Image image, IlvRect rect)
    {
        this.rect = new IlvRect();
        this.rect.setRect(rect);
        setImage(image);
    }

    /**
     * Replaces the image; it is loaded completely before it is used.
     */
    public void setImage(Image image)
    {
        this.image = (null == image) ? null : new ImageIcon(image).getImage();
        if ((rect.width <= 0 || rect.height <= 0) && null != this.image)
        {
            rect.width = Math.max(0, this.image.getWidth(null));
            rect.height = Math.max(0, this.image.getHeight(null));
        }
    }

    public void draw(Graphics g, IlvTransformer t)
    {
        if (null == image)
        {
            return;
        }
        IlvRect r = boundingBox(t);
        g.drawImage(image, Math.round(r.x), Math.round(r.y), Math.round(r.width), Math.round(r.height), null);
    }

    public IlvRect boundingBox(IlvTransformer t)
    {
        IlvRect r = new IlvRect();
        r.setRect(rect);
        if (null != t)
        {
            t.apply(r);
        }
        return r;
    }

    public IlvGraphic copy()
    {
        return new IlvIcon(image, rect);
    }

    public void applyTransform(IlvTransformer t)
    {
        t.apply(rect);
        reDraw();
    }
}
