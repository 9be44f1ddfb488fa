package om.extern.business.mml;

/**
 * Told by the MML console before it turns a command into parameters or runs it.
 */
public class CMDNotifyListener
{
    public CMDNotifyListener()
    {
    }

    /**
     * @param strCMD the command
     * @param blFromTreeNode whether it was chosen in the command tree (rather than typed)
     * @return false to stop the command
     */
    public boolean preCMDParamGen(String strCMD, boolean blFromTreeNode)
    {
        return true;
    }
}
