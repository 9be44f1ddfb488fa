package com.huawei.iview.commstyle.commandmng;

import javax.swing.AbstractButton;

/**
* @catalog Application-Framework.Command master
* @title Command source factory
*/
public interface CommandSourceFactory
{

    /**
     * Implementations choose which CommandSource wraps the given button.
     */
    public abstract CommandSource newCommandSource(AbstractButton abstractbutton);
}
