/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers (TopoNeNodeBElement): a network element, drawn as the image mapped to
 * its type, with its name, state and alarms.
 */
package ilog.tgo.model;

import ilog.cpl.graphic.IlpPoint;
import ilog.cpl.model.IlpClass;
import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.util.IlEnum;
import ilog.views.IlvPoint;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class IltNetworkElement extends IltObject
{
    /**
     * A kind of network element. Every type made is listed in metainfo.
     */
    public static class Type extends IlEnum
    {
        /**
         * The types made so far; elements() enumerates a copy, so types can be removed while
         * enumerating.
         */
        public static final Vector metainfo = new Vector()
        {
            public synchronized Enumeration elements()
            {
                return new Vector(this).elements();
            }
        };

        public static final Type MSC = new Type("MSC");

        public Type(String name)
        {
            super(name);
            metainfo.addElement(this);
        }
    }

    private static final Map typeMappings = new HashMap();

    private Type type;

    private final IltBellcoreObjectState objectState;

    public IltNetworkElement(String name, Type type, IltBellcoreObjectState state)
    {
        this.type = type;
        this.objectState = (null == state) ? new IltBellcoreObjectState() : state;
        this.objectState.owner = this;
        setName(name);
    }

    public IltNetworkElement(Object identifier)
    {
        this(null, Type.MSC, null);
    }

    public IltNetworkElement(IlpClass clazz, Object identifier)
    {
        this(null, Type.MSC, null);
    }

    /**
     * Elements of the type are drawn by the factory.
     */
    public static void SetTypeMapping(Type type, IltImageNEDrawerFactory factory)
    {
        synchronized (typeMappings)
        {
            typeMappings.put(type, factory);
        }
    }

    public static IltImageNEDrawerFactory GetTypeMapping(Type type)
    {
        synchronized (typeMappings)
        {
            return (IltImageNEDrawerFactory) typeMappings.get(type);
        }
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

    public IltBellcore.State getState()
    {
        return objectState.getState();
    }

    public void setState(IltBellcore.State state)
    {
        objectState.setState(state);
        changed();
    }

    public IltAlarm.State getAlarmState()
    {
        return objectState.getAlarmState();
    }

    /**
     * Shows the element in the grapher with its centre at the point (null: where it is, or the
     * origin).
     */
    public void computeGraphic(IltCompositeGrapher grapher, IlpPoint point)
    {
        grapher.showObject(this, (null == point) ? null : new IlvPoint(point.x, point.y));
    }
}
