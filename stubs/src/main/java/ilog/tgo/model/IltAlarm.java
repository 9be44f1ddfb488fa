/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers: alarm severities and the new-alarm counts of a network element.
 */
package ilog.tgo.model;

import ilog.util.IlEnum;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class IltAlarm
{
    private IltAlarm()
    {
    }

    public static final class Severity extends IlEnum
    {
        public static final Severity Critical = new Severity("Critical", 4, new Color(192, 48, 40));

        public static final Severity Major = new Severity("Major", 3, new Color(192, 104, 0));

        public static final Severity Minor = new Severity("Minor", 2, new Color(200, 176, 40));

        public static final Severity Warning = new Severity("Warning", 1, new Color(144, 176, 184));

        private final int rank;

        private final Color color;

        private Severity(String name, int rank, Color color)
        {
            super(name);
            this.rank = rank;
            this.color = color;
        }

        public Color getColor()
        {
            return color;
        }
    }

    /**
     * The number of new alarms of each severity.
     */
    public static class State
    {
        private final Map counts = new LinkedHashMap();

        private final IltBellcoreObjectState owner;

        State(IltBellcoreObjectState owner)
        {
            this.owner = owner;
        }

        public void setNewAlarmCount(Severity severity, int count)
        {
            synchronized (counts)
            {
                if (count > 0)
                {
                    counts.put(severity, Integer.valueOf(count));
                }
                else
                {
                    counts.remove(severity);
                }
            }
            owner.changed();
        }

        public void removeAllAlarms()
        {
            synchronized (counts)
            {
                counts.clear();
            }
            owner.changed();
        }

        /**
         * The new alarms of every severity together.
         */
        public int getNewAlarmCount()
        {
            int total = 0;
            synchronized (counts)
            {
                for (Iterator it = counts.values().iterator(); it.hasNext();)
                {
                    total += ((Integer) it.next()).intValue();
                }
            }
            return total;
        }

        /**
         * The highest severity with new alarms, or null.
         */
        public Severity getHighestNewAlarmSeverity()
        {
            Severity highest = null;
            synchronized (counts)
            {
                for (Iterator it = counts.keySet().iterator(); it.hasNext();)
                {
                    Severity s = (Severity) it.next();
                    if (null == highest || s.rank > highest.rank)
                    {
                        highest = s;
                    }
                }
            }
            return highest;
        }
    }
}
