package com.huawei.help.core.actions;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * A customized version of AbstractAction.
 */
public abstract class AbstractHelpAction extends AbstractAction {
    /**
     * Constructor
     * @param name action tip.
     */
    public AbstractHelpAction(String name) {
        super(name);
    }

    /**
     * Set Menu Item mnemonic
     * @param mnemonic Mnemonic.
     */
    protected void setMnemonic(String mnemonic) {
        // Only the first character is used, e.g. "Exit" gives 'E'. A null or empty string leaves
        // MNEMONIC_KEY unset.
        int mn = 0;
        if (null != mnemonic && 0 < mnemonic.length()) {
            mn = mnemonic.charAt(0);
        }
        if (0 !=  mn) {
            putValue(Action.MNEMONIC_KEY, new Integer(mn));
        }
    }
}
