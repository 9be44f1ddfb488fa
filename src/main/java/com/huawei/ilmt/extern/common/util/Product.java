package com.huawei.ilmt.extern.common.util;

/**
 * <p>Title: Product</p>
 * <p>Description: Product</p>
 */
class Product
{
    /**
     * One product/version entry built by VersionPathManager; fields are set only in the
     * constructor.
     */
    String     strProductName;
    
    int        iProductID;
    
    String     strVersionName;
    
    int        iVersionID;

    /**
     * Product path, version name and a trailing '/'; getLmtProductPath relies on that trailing '/'
     * to cut off the version segment.
     */
    String     strDirectory;

    /**
     * constructor function
     */
    Product(String strProductName,int iProductID,String strVersionName,int iVersionID,String strDirectory)
    {
        this.strProductName = strProductName;
        this.iProductID = iProductID;
        this.strVersionName = strVersionName;
        this.iVersionID = iVersionID;
        this.strDirectory = strDirectory;
    }

    /**
     * get the product name
     * @return String
     */
    public  String getProductName()
    {
        return strProductName;
    }

    /**
     * get the product ID
     * @return int
     */
    public int getProductID()
    {
        return iProductID;
    }

    /**
     * get the description of the version
     * @return String
     */
    public String getVersionName()
    {
        return strVersionName;
    }

    /**
     * get the version ID
     * @return int
     */
    public int getVersionID()
    {
        return iVersionID;
    }

    /**
     * get the directory of the product
     * @return String
     */
    public String getDirectory()
    {
        return strDirectory;
    }


}
