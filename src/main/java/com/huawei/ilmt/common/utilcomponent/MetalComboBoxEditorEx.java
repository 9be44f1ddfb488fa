package com.huawei.ilmt.common.utilcomponent;

/**
 * <p>
 * Title: MetalComboBoxEditorEx
 * </p>
 * <p>
 * Description: MetalComboBoxEditorEx--& combox 皮肤支持
 * </p>
 * 
 */
public class MetalComboBoxEditorEx extends
        om.extern.common.utilcomponent.MetalComboBoxEditorEx
{
}
