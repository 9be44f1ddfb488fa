package com.huawei.iview.framework.datasharemanagement;

/**
 * Exception thrown when a data share management operation fails
 * 
 * 
 * <br>
 */
public class DataShareManagementException extends Exception
{
    /**
     * Creates the DataShareManagementException object
     * 
     * @param message
     *            Exception message
     * 
     */
    public DataShareManagementException(String message)
    {
        // Only a message is stored. No constructor accepts a cause.
        super(message);
    }
}
