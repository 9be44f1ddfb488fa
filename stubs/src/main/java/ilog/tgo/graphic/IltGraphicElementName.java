/*
 * Stand-in for the outside graphics library package ilog.tgo.graphic, which can't be had.
 * Written from its callers: names the part of a composite graphic the mouse is on.
 */
package ilog.tgo.graphic;

public final class IltGraphicElementName
{
    /**
     * The object's picture, or its line for a link.
     */
    static final IltGraphicElementName BASE = new IltGraphicElementName("Base");

    /**
     * The object's name written under it.
     */
    static final IltGraphicElementName LABEL = new IltGraphicElementName("Label");

    private final String name;

    private IltGraphicElementName(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
