/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: an enumeration of graphic objects.
 */
package ilog.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class IlvGraphicEnumeration
{
    private final Iterator graphics;

    IlvGraphicEnumeration(Collection graphics)
    {
        this.graphics = new ArrayList(graphics).iterator();
    }

    public boolean hasMoreElements()
    {
        return graphics.hasNext();
    }

    public IlvGraphic nextElement()
    {
        return (IlvGraphic) graphics.next();
    }
}
