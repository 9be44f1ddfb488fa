package com.huawei.iview.commstyle.commini;

/**
 * Thrown when a UI object description is not correct.
 * 
 */
public class UIObjectDescriptionNotCorrectException extends Exception
{
    /**
     * Carries only a message; no cause is chained.
     */
    public UIObjectDescriptionNotCorrectException(String message)
    {
        super(message);
    }

}
