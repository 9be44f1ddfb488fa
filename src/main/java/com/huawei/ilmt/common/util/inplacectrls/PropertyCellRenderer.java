/*
 * Renders a parameter cell as an opaque JLabel whose text is the adapter's current value and whose
 * multi-row tooltip comes from the adapter. Both renderer entry points share getComponent, but
 * only the table path also sets the background from the selection state.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.utilcomponent.propertyform.IRendererInterface;
import com.huawei.iview.templates.utils.MultiRowToolTip;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.table.TableCellRenderer;

public class PropertyCellRenderer extends JLabel
        implements IRendererInterface, TableCellRenderer {
    private CParaItemAdapter paraItemAdapter = null;

    public PropertyCellRenderer(CParaItemAdapter inParaItemAdapter) {
        paraItemAdapter = inParaItemAdapter;
        // Opaque so the background set for each cell is actually painted.
        setOpaque(true);
    }

    public Component getRenderer(Object object) {
        return getComponent();
    }

    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
        Component component = getComponent();
        component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return component;
    }

    private Component getComponent() {
        String strTipText = paraItemAdapter.getToolTipText();
        // The tooltip changes only for non-empty tip text, so an earlier tip stays when the
        // adapter's tip becomes empty.
        if (null != strTipText && !"".equals(strTipText)) {

            setToolTipText(strTipText);
        }
        // Calls the adapter's getValue, which in the text adapters also refreshes their stored
        // value from the edit field.
        setText(paraItemAdapter.getValue());
        return this;
    }

    public JToolTip createToolTip() {
        MultiRowToolTip mulRowTip = new MultiRowToolTip();
        // Tip text is split into rows at each newline.
        mulRowTip.separateString(Character.toString('\n'));
        mulRowTip.setComponent(this);

        return mulRowTip;
    }
}
