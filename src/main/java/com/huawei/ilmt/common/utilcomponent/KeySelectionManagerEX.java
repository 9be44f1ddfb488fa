package com.huawei.ilmt.common.utilcomponent;

import javax.swing.JComboBox;

/**
 * <p>
 * Title: KeySelectionManagerEX
 * </p>
 * 
 */
public class KeySelectionManagerEX extends
        om.extern.common.utilcomponent.KeySelectionManagerEX
{
    /**
     * 构造函数 <br/>
     * 初期化设定属性 <br/>
     * 
     * @param comboBox
     *            <br/>
     * 
     */
    public KeySelectionManagerEX(JComboBox comboBox)
    {
        // Only forwards the combo box. This subclass adds no behaviour of its own.
        super(comboBox);
    }
}
