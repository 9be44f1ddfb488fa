/*
 * Stand-in for the outside graphics library package ilog.tgo.graphic.graphlayout, which can't be had.
 * Written from its callers: links drawn as straight lines. Connector style 2 ends them at the
 * border of the elements; any other style at their centres.
 */
package ilog.tgo.graphic.graphlayout;

public class IltStraightLinkLayout
{
    private int connectorStyle = 0;

    public IltStraightLinkLayout()
    {
    }

    public void setConnectorStyle(int style)
    {
        connectorStyle = style;
    }

    public boolean isClippedToBorder()
    {
        return 2 == connectorStyle;
    }
}
