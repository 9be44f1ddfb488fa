/*
 * Shows a dialog with one combo box of two box-location choices and records the chosen item's
 * display text in boxLocation, starting with the first item. The OK and Cancel handlers set
 * actionType and dispose the dialog. Once it closes, callers read getActionType to see which
 * handler ran, then getBoxLocation for the text.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class BoxLocationSettingDlg extends BaseDialog
{
    /**
     * Resolved once when the class loads; the one-argument constructor uses it as the panel's
     * border title.
     */
    public static final String BOX_LOCATION_BORDER_TITLE = LmtAlarmConstant.getString("Box_Location_Border_Title");

    public static final int OK_ACTION = 1;

    public static final int CANCEL_ACTION = 0;

    /**
     * actionType stays at -1 until either the OK or Cancel handler runs.
     */
    public static final int INITIAL = - 1;

    private String borderTitle = null;

    /**
     * Holds the combo's display text, not a converted parameter value.
     */
    private String boxLocation = null;

    private int actionType = INITIAL;

    public BoxLocationSettingDlg(String dlgTitle)
    {
        this(dlgTitle, BOX_LOCATION_BORDER_TITLE);
    }

    public BoxLocationSettingDlg(String dlgTitle, String borderTitle)
    {
        super(ImapWorkbench.getInstance().getMainFrame(), dlgTitle);
        this.borderTitle = borderTitle;
        // init must add the panel before pack, so pack can size the window to the components;
        // centering then uses that packed size.
        init();
        pack();
        ScreenToolKit.centerLocateToScreen(this);
    }

    private void init()
    {
        JLabel boxLocationLabel = new JLabel();
        String labelString = LmtAlarmConstant.getString("Box_Location_Label");
        boxLocationLabel.setText(labelString);
        // The label is exactly as wide as its text in the current font, so the full string fits;
        // the height is fixed at 20.
        int stringLength = boxLocationLabel.getFontMetrics(boxLocationLabel.getFont()).stringWidth(labelString);
        boxLocationLabel.setPreferredSize(new Dimension(stringLength, 20));

        String local = LmtAlarmConstant.getString("Box_Location_Local");
        String bam = LmtAlarmConstant.getString("Box_Location_BAM");
        JComboBox boxLocationCombo = new JComboBox(new String[] {local, bam});
        boxLocationCombo.setPreferredSize(new Dimension(120, 20));

        PanelBuilder builder = new PanelBuilder();
        builder.setGap(15, 0, new Insets(5, 13, 11, 13));
        builder.add(boxLocationLabel);
        builder.addln(boxLocationCombo);
        JPanel panel = builder.doLayout();

        Border titleBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), borderTitle);
        panel.setBorder(titleBorder);
        addPanel(panel);

        // A combo built from a non-empty array selects its first item. Seeding here means
        // getBoxLocation returns that item even if the user never changes the selection.
        boxLocation = boxLocationCombo.getSelectedItem().toString();

        // Each selection change copies the new item's text into boxLocation, so the field always
        // matches the combo.
        boxLocationCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                changeLocation(boxLocationCombo.getSelectedItem().toString());
            }
        });
    }

    public void okButton_actionPerformed(ActionEvent event)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BoxLocationSettingDlg", "okButton_actionPerformed",
                "okButton_actionPerformed enter");
        actionType = OK_ACTION;
        dispose();
    }

    public void cancelButton_actionPerformed()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BoxLocationSettingDlg", "cancelButton_actionPerformed",
                "cancelButton_actionPerformed enter");
        actionType = CANCEL_ACTION;
        dispose();
    }

    public int getActionType()
    {
        return actionType;
    }

    public String getBoxLocation()
    {
        return boxLocation;
    }

    private void changeLocation(String location)
    {
        boxLocation = location;
    }
}
