/*
 * Stand-in for the outside graphics library package ilog.tgo, which can't be had.
 * Written from its callers (TopoRRUModule): starts the library. This stand-in needs nothing
 * started; Init records that it ran.
 */
package ilog.tgo;

public final class IltSystem
{
    private static boolean initialized = false;

    private IltSystem()
    {
    }

    public static synchronized void Init()
    {
        initialized = true;
    }
}
