package com.huawei.iview.commstyle.commandmng;

/**
* @catalog Application-Framework.Command master
* @title Dynamic parameter interface
*
*/
public interface IDynamicParameter
{
    /**
     * Returns the parameter value as text; getDirectory supplies its directory.
     */
    public String getDynamicParameter();
    public String getDirectory();
}
