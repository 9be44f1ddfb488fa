/*
 * Stand-in for the outside graphics library package ilog.util, which can't be had.
 * Written from its callers: the base of the named constants of the library (types, states,
 * media, severities).
 */
package ilog.util;

public abstract class IlEnum
{
    private final String name;

    protected IlEnum(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
