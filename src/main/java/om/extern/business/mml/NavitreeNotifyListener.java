package om.extern.business.mml;

import om.extern.common.util.MutableBoolean;

/**
 * Told when a command is chosen in the MML command tree or among its search results. Returning
 * false stops the choice.
 */
public class NavitreeNotifyListener
{
    public NavitreeNotifyListener()
    {
    }

    /**
     * A search result was double-clicked.
     *
     * @param blSwitchToMMLTab cleared by a listener that shows the command window itself
     */
    public boolean searchResultDoubleAction(String strCMD, MutableBoolean blSwitchToMMLTab)
    {
        return true;
    }

    /**
     * A tree node was clicked.
     */
    public boolean treeNodeAction(MMLTreeNode nodeInfo)
    {
        return true;
    }

    /**
     * A tree node was double-clicked.
     */
    public boolean treeNodeDoubleAction(MMLTreeNode nodeInfo)
    {
        return true;
    }
}
