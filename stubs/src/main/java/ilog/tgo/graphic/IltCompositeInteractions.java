/*
 * Stand-in for the outside graphics library package ilog.tgo.graphic, which can't be had.
 * Written from its callers: what the user gets from an object's graphic: its tool tip and the
 * interactor handling the mouse on it.
 */
package ilog.tgo.graphic;

public class IltCompositeInteractions
{
    private String toolTipText = null;

    private IltObjectInteractor interactor = null;

    public void setToolTipText(String text)
    {
        toolTipText = text;
    }

    public String getToolTipText()
    {
        return toolTipText;
    }

    public void setInteractor(IltObjectInteractor interactor)
    {
        this.interactor = interactor;
    }

    public IltObjectInteractor getInteractor()
    {
        return interactor;
    }
}
