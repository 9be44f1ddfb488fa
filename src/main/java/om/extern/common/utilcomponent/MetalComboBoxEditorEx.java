package om.extern.common.utilcomponent;

import javax.swing.plaf.metal.MetalComboBoxEditor;

/**
 * Combo box editor following the Metal look, whose text field keeps the combo's font and colours
 * when the look changes.
 */
public class MetalComboBoxEditorEx extends MetalComboBoxEditor
{
    public MetalComboBoxEditorEx()
    {
        super();
        editor.setBorder(new javax.swing.border.EmptyBorder(0, 2, 0, 0));
    }
}
