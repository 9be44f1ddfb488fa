/*
 * Shows a single string in a modal, non-resizable dialog with a read-only, line-wrapped text area
 * and an OK button that disposes it. A caller constructs it with an owner and title, calls
 * setValue, then pack and setVisible(true), which blocks until the dialog is closed. jbInit builds
 * the layout: a GridBagLayout panel holds the bordered text panel in row 0 and the OK button in
 * row 1.
 */
package com.huawei.ilmt.common.util.trace.msgexplain;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Modal dialog showing a value.
 */

public class ValueDialog extends JDialog {
    JPanel jPanel1 = new JPanel();
    Border border1;
    JPanel jPanel2 = new JPanel();
    Border border2;
    JTextArea txtArea = new JTextArea();
    BorderLayout borderLayout1 = new BorderLayout();
    JButton okButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * @param owner owner frame
     * @param titleStr title
     */
    public ValueDialog(JFrame owner, String titleStr) {
        super(owner,titleStr);
        setModal(true);
        setResizable(false);
        // An exception from jbInit or the text area setup is traced, and the dialog is still
        // created in whatever state it reached.
        try {
            jbInit();
            txtArea.setLineWrap(true);
            txtArea.setEditable(false);
            // 50 columns by 3 rows set the text area's preferred size, which pack uses to size the
            // dialog.
            txtArea.setColumns(50);
            txtArea.setRows(3);
            ScreenToolKit.setDefaultButtons(txtArea, okButton, okButton);
            // Closing the window has the same effect as OK.
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,e, "[Trace]");
        }
    }

    /**
     * @param value String
     */
    public void setValue(String value) {
        this.txtArea.setText(value);
    }
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        jPanel1.setLayout(gridBagLayout1);
        jPanel2.setBorder(border2);
        jPanel2.setLayout(borderLayout1);
        // Setting the minimum, preferred and maximum sizes pins the OK button at 80 x 21 pixels.
        okButton.setMaximumSize(new Dimension(80, 21));
        okButton.setMinimumSize(new Dimension(80, 21));
        okButton.setPreferredSize(new Dimension(80, 21));
        okButton.setText(ExplainManager.getResourceStr("okStr"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }
        });
        txtArea.setText("");
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        // Row 0 with weights of 1.0 and fill BOTH takes all extra space, has 10 px insets on top,
        // left and right, and is padded 71 x 38 px beyond its preferred size.
        jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(10, 10, 0, 10), 71, 38));
        jPanel2.add(txtArea, BorderLayout.CENTER);
        // Row 1 with zero weight and no fill keeps the button at its fixed size, centred, with 10
        // px above and below.
        jPanel1.add(okButton, new GridBagConstraints(0, 1, 1, 1, 0.0,0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE,new Insets(10, 0, 10, 0), 0, 0));
    }

    final void okButton_actionPerformed(){
        dispose();
    }

    /**
     * Opens the dialog without an owner, using a sample title and value; because it is modal,
     * setVisible returns only after it is closed.
     */
    public static void main(String[] args) {
        ValueDialog d = new ValueDialog(null,"aaa");
        d.setValue("aaaaaaaaaaaaaaaa");
        d.pack();
        d.setVisible(true);
    }
}
