/*
 * Shows one line of status text in an etched-border strip, with the label aligned to the bottom
 * right; TableStylePanel changes the text through setStatus.
 */
package com.huawei.iview.templates.tablestylepanel;

import com.huawei.iview.util.DebugTracer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 状态面板，用一个右对齐的 label 显示状态信息。
 */
public class StatusPanel extends JPanel {
    private JLabel label = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    public StatusPanel() {
        try {
            jbInit();
        }
        catch (Exception e) {
            DebugTracer.trace( e);
        }
    }


    public final void setStatus(String astring) {
        label.setText(astring);
    }


    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text shown until setStatus is first called.
        label.setText("status");
        label.setVerticalAlignment(SwingConstants.BOTTOM);
        this.setBorder(BorderFactory.createEtchedBorder());
        // Single grid cell at 0,0, anchored NORTHEAST and filling both ways, with insets of 2 top,
        // 354 left, 3 bottom and 1 right, so the text keeps well away from the left edge.
        this.add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(2, 354, 3, 1), 0, 0));
    }
}
