/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers: the operational states of a network element.
 */
package ilog.tgo.model;

import ilog.util.IlEnum;

public final class IltBellcore
{
    private IltBellcore()
    {
    }

    public static final class State extends IlEnum
    {
        public static final State EnabledActive = new State("EnabledActive");

        public static final State EnabledIdle = new State("EnabledIdle");

        public static final State DisabledIdle = new State("DisabledIdle");

        private State(String name)
        {
            super(name);
        }
    }
}
