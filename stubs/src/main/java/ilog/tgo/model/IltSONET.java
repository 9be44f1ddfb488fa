/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers: the states of a transmission link.
 */
package ilog.tgo.model;

import ilog.util.IlEnum;

public final class IltSONET
{
    private IltSONET()
    {
    }

    public static final class State extends IlEnum
    {
        public static final State Active = new State("Active");

        public static final State ActiveProtecting = new State("ActiveProtecting");

        public static final State Disabled = new State("Disabled");

        public static final State Inactive = new State("Inactive");

        public static final State TroubledProtected = new State("TroubledProtected");

        public static final State TroubledUnprotected = new State("TroubledUnprotected");

        private State(String name)
        {
            super(name);
        }
    }
}
