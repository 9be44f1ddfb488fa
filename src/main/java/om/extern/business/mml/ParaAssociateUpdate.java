package om.extern.business.mml;

/**
 * An input showing associated parameter values: the handler refreshes it with the values under
 * its indexes while it asks for an update.
 */
public abstract class ParaAssociateUpdate
{
    private String[] strIndexes;
    private boolean blNeedUpdate = true;

    protected ParaAssociateUpdate(String[] strIndexes)
    {
        this.strIndexes = strIndexes;
    }

    public String[] getIndexes()
    {
        return strIndexes;
    }

    public boolean isNeedUpdate()
    {
        return blNeedUpdate;
    }

    public void setNeedUpdate(boolean blNeedUpdate)
    {
        this.blNeedUpdate = blNeedUpdate;
    }

    /**
     * @param strValues the values now held under the indexes
     */
    public abstract void updateData(String[] strValues);
}
