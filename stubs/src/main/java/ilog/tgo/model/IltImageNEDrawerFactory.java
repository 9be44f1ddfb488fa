/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers (TopNetProperty): draws network elements of a type as an image.
 */
package ilog.tgo.model;

import java.awt.Image;

import javax.swing.ImageIcon;

public class IltImageNEDrawerFactory
{
    private final Image image;

    /**
     * The image is loaded completely here.
     */
    public IltImageNEDrawerFactory(Image image)
    {
        this.image = (null == image) ? null : new ImageIcon(image).getImage();
    }

    /**
     * The image, or null when it could not be loaded.
     */
    public Image getImage()
    {
        return (null != image && image.getWidth(null) > 0) ? image : null;
    }
}
