/*
 * Stand-in for the outside graphics library package ilog.cpl.style.key, which can't be had.
 * Written from its callers: the key of one style value of an object (see IltLegend).
 */
package ilog.cpl.style.key;

public class IlpKey
{
    private final String name;

    public IlpKey(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
