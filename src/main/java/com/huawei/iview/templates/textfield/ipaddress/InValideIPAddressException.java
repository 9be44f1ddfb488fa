package com.huawei.iview.templates.textfield.ipaddress;

/**
 * Thrown when the text of an IP address field is not a valid address.
 */
public class InValideIPAddressException extends Exception
{
    public InValideIPAddressException(String message)
    {
        super(message);
    }
}
