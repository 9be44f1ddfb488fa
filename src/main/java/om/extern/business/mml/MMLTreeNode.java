package om.extern.business.mml;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the MML command tree: a group (commands sharing their first word) or a command.
 */
public class MMLTreeNode extends DefaultMutableTreeNode
{
    private String strTreeNodeName;
    private boolean blCommand;

    public MMLTreeNode(String strTreeNodeName, boolean blCommand)
    {
        super(strTreeNodeName, !blCommand);
        this.strTreeNodeName = strTreeNodeName;
        this.blCommand = blCommand;
    }

    /**
     * @return the command name (e.g. "LST ALMAF") or the group name
     */
    public String getTreeNodeName()
    {
        return strTreeNodeName;
    }

    public boolean isCommand()
    {
        return blCommand;
    }
}
