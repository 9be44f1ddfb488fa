/*
 * Stand-in for the outside graphics library package ilog.tgo.swing, which can't be had.
 * Written from its callers (TopoNeNodeBElement): makes the popup menu of an object.
 */
package ilog.tgo.swing;

import ilog.tgo.graphic.IltCompositeGraphic;
import ilog.tgo.graphic.IltGraphicElementName;
import ilog.tgo.model.IltObject;

import javax.swing.JPopupMenu;

public interface IltJPopupMenuFactory
{
    /**
     * The menu for the object, or null for none.
     *
     * @param part the part of the graphic the mouse is on
     */
    JPopupMenu create(IltObject object, IltCompositeGraphic graphic, IltGraphicElementName part);
}
