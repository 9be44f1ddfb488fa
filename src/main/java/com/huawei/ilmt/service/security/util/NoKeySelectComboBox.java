package com.huawei.ilmt.service.security.util;

import javax.swing.JComboBox;

public class NoKeySelectComboBox extends JComboBox
{
    /**
     * <p>
     * Title: Shields accessing to the value character automatic search list.
     * </p>
     * 
     */
    public boolean selectWithKeyChar(char keyChar)
    {
        // Returning false means a typed character never moves the selection.
        return false;
    }
}
