/*
 * Stand-in for the outside graphics library package ilog.tgo.graphic, which can't be had.
 * Written from its callers (TopoNeNodeBElement): handles mouse clicks on an object's graphic.
 */
package ilog.tgo.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvObjectInteractorContext;

import java.awt.event.MouseEvent;

public interface IltMouseInteractor
{
    /**
     * @return true when the event was used
     */
    boolean processMouseEvent(IlvGraphic graphic, MouseEvent event, IlvObjectInteractorContext context);
}
