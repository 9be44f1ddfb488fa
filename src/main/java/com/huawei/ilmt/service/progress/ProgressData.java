package com.huawei.ilmt.service.progress;

/**
 * Value object for one command's progress: name, completed count, total count and state.
 */
public class ProgressData implements ProgressDataInterface
{
    private String strCmdName = null;
    
    private int iCompletedNum = 0;
    
    private int iTotalNum = 0;
    
    private int iState = 0;
    
    /** the base of the hashCode method */
    private static final int HASHCODE_BASE = 17;

    /** the rate of the hashCode method */
    private static final int HASHCODE_RATE = 37;
    
    /**
     * Values are stored exactly as given. No range or consistency checks are made.
     */
    public ProgressData(String strCmdName,int iCompletedNum, int iTotalNum, int iState)
    {
        this.strCmdName = strCmdName;
        this.iCompletedNum = iCompletedNum;
        this.iTotalNum = iTotalNum;
        this.iState = iState;
    }
    
    public String getCmdName()
    {
        return strCmdName;
    }
    
    public int getCompletedNum()
    {
        return this.iCompletedNum;
    }
    
    public int getTotalNum()
    {
        return this.iTotalNum;
    }
    
    public int getState()
    {
        return this.iState;
    }
    
    public String toString()
    {
        return new StringBuffer("CMDName is:")
        .append(this.strCmdName).append(",CompletedNum is:")
        .append(this.iCompletedNum).append(",TotalNum is:")
        .append(this.iTotalNum).append(",State is:")
        .append(this.iState).toString();
    }
    
    /**
     * Compares the command name (ignoring case), completed number,
     * total number and state with another progress data.
     * 
     * @return boolean
     */
    public boolean equals(Object object)
    {
        if(object == this)
        {
            return true;
        }
        
        // Any ProgressDataInterface implementation can compare equal, not only ProgressData.
        if(!(object instanceof ProgressDataInterface))
        {
            return false;
        }
        
        ProgressDataInterface progress = (ProgressDataInterface)object;     
               
        // Two null names match each other, and a null name never matches a non-null one.
        if(null == this.strCmdName)
        {
            if(null == progress.getCmdName())
            {
                return (this.iCompletedNum == progress.getCompletedNum() && 
                        this.iTotalNum == progress.getTotalNum() &&
                        this.iState == progress.getState()
                        );
            }
            return false;
        }
        
        // The name comparison ignores case. equalsIgnoreCase returns false for a null argument.
        return (this.strCmdName.equalsIgnoreCase(progress.getCmdName()) 
                && this.iCompletedNum == progress.getCompletedNum()
                && this.iTotalNum == progress.getTotalNum()
                && this.iState == progress.getState());
    }
    
    /**
     * return the hash code of this progress data
     * 
     * @return int
     */
    public int hashCode()
    {
        int hashCode = HASHCODE_BASE;

        // A null name skips this term. For example, (null, 0, 0, 0) hashes to 17 * 37^3 = 861101.
        // The name term folds case per character, matching the comparison in equals.
        if (null != this.strCmdName)
        {
            int nameHash = 0;
            for (int i = 0; i < this.strCmdName.length(); )
            {
                int cp = this.strCmdName.codePointAt(i);
                nameHash = HASHCODE_RATE * nameHash + Character.toLowerCase(Character.toUpperCase(cp));
                i += Character.charCount(cp);
            }
            hashCode = HASHCODE_RATE * hashCode + nameHash;
        }

        hashCode = HASHCODE_RATE * hashCode + this.iCompletedNum;
        hashCode = HASHCODE_RATE * hashCode + this.iTotalNum;
        hashCode = HASHCODE_RATE * hashCode + this.iState;

        return hashCode;
    }
}
