package com.huawei.iview.templates.table;

/**
 * Provide interface-method-for tableTemplate save and retrieve style information.
 */
public interface ITableStyleInterface {

    /**
     * load tableTemplate information
     * 
     * @return <code>TableStyleInformation</code>
     * @exception Exception
     */
    public TableStyleInformation loadInformation() throws Exception;

    /**
     * save tableTemplate information
     * 
     * @param ioTableStyle
     *            <code>TableStyleInformation</code>
     * @exception Exception
     */
    public void saveInformation(TableStyleInformation ioTableStyle) throws Exception;
}
