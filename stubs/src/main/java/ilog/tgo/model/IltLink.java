/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers (TopoLinkElement): a link between two network elements, drawn as a
 * line between them.
 */
package ilog.tgo.model;

import ilog.cpl.model.IlpClass;
import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.util.IlEnum;

public class IltLink extends IltObject
{
    public static final class Media extends IlEnum
    {
        public static final Media Fiber = new Media("Fiber");

        public static final Media Electrical = new Media("Electrical");

        public static final Media CNET = new Media("CNET");

        private Media(String name)
        {
            super(name);
        }
    }

    /**
     * Standard links are selected by a click; General ones are not.
     */
    public static final class Type extends IlEnum
    {
        public static final Type General = new Type("General");

        public static final Type Standard = new Type("Standard");

        private Type(String name)
        {
            super(name);
        }
    }

    private IltNetworkElement from = null;

    private IltNetworkElement to = null;

    private Media media = null;

    private Type type = Type.Standard;

    private final IltSONETObjectState objectState;

    /**
     * The bundle holding the link, or null.
     */
    IltLinkBundle bundle = null;

    public IltLink(IltSONETObjectState state, Object identifier)
    {
        objectState = (null == state) ? new IltSONETObjectState(IltSONET.State.Active) : state;
    }

    public IltLink(Object identifier)
    {
        this((IltSONETObjectState) null, identifier);
    }

    public IltLink(IlpClass clazz, Object identifier)
    {
        this((IltSONETObjectState) null, identifier);
    }

    public IltNetworkElement getFrom()
    {
        return from;
    }

    public void setFrom(IltNetworkElement from)
    {
        this.from = from;
        changed();
    }

    public IltNetworkElement getTo()
    {
        return to;
    }

    public void setTo(IltNetworkElement to)
    {
        this.to = to;
        changed();
    }

    public Media getMedia()
    {
        return media;
    }

    public void setMedia(Media media)
    {
        this.media = media;
        changed();
    }

    public Type getType()
    {
        return type;
    }

    public void setType(Type type)
    {
        this.type = type;
        changed();
    }

    public IltSONET.State getState()
    {
        return objectState.getState();
    }

    public void setState(IltSONET.State state)
    {
        objectState.setState(state);
        changed();
    }

    public IltLinkBundle getBundle()
    {
        return bundle;
    }

    /**
     * Shows the link in the grapher.
     */
    public void computeGraphic(IltCompositeGrapher grapher)
    {
        grapher.showObject(this, null);
    }
}
