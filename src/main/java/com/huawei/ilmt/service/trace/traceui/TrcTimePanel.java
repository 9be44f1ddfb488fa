/*
 * Builds a titled panel with start and end time choosers and checks that the range is in order.
 * The constructor lays the two label-chooser pairs out on a three-column grid, with filler panels
 * taking the extra width and height. It also sets the end chooser 30 minutes after its initial
 * calendar value. The title and labels come from the owning TrcBasicDlg's resources. checkValid
 * rejects a range whose start is not before its end, but only while the panel is enabled.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.CompTitledPanel;
import com.huawei.imap12.util.dateChooser.InmDateChooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TrcTimePanel extends CompTitledPanel
{

    private static final int DEFAULT_NUM = 115;
    public InmDateChooser startInmDateChooser;

    public InmDateChooser endInmDateChooser;

    private static final int DEFAULT_CHOOSER_WIDTH = 150;

    /**
     * Kept for the NE info passed to the exception thrown by checkValid.
     */
    private TrcBasicDlg trcBasicDlg;

    public TrcTimePanel(TrcBasicDlg trcBasicDlg)
    {
        super(trcBasicDlg.trcDlgRes.strTime);
        this.trcBasicDlg = trcBasicDlg;

        GridBagLayout gridBagLayout = new GridBagLayout();
        this.setLayout(gridBagLayout);

        JPanel contentPane = this.getContentPane();
        contentPane.setLayout(gridBagLayout);

        // Fixed 80x20 label size, set as both minimum and preferred so GridBagLayout does not
        // shrink the labels when space is short.
        Dimension labelDimension = new Dimension(80, 20);
        JLabel startTimeLabel = new JLabel();
        startTimeLabel.setMinimumSize(labelDimension);
        startTimeLabel.setPreferredSize(labelDimension);
        startTimeLabel.setText(trcBasicDlg.trcDlgRes.strStartTime);

        JLabel endTimeLabel = new JLabel();
        endTimeLabel.setMinimumSize(labelDimension);
        endTimeLabel.setPreferredSize(labelDimension);
        endTimeLabel.setText(trcBasicDlg.trcDlgRes.strEndTime);

        // The choosers get equal minimum and preferred sizes for the same reason, 150 pixels wide.
        Dimension chooserDimension = new Dimension(DEFAULT_CHOOSER_WIDTH, 20);

        startInmDateChooser = new InmDateChooser((byte) 5);
        startInmDateChooser.setPreferredSize(chooserDimension);
        startInmDateChooser.setMinimumSize(chooserDimension);

        endInmDateChooser = new InmDateChooser((byte) 5);
        Calendar c = Calendar.getInstance();
        c = endInmDateChooser.getCalendar();
        // Moves the end time 30 minutes past the chooser's initial value, so a fresh panel starts
        // with a 30-minute range; setCalendar then applies it.
        c.add(c.MINUTE, 30);
        endInmDateChooser.setCalendar(c);
        endInmDateChooser.setPreferredSize(chooserDimension);
        endInmDateChooser.setMinimumSize(chooserDimension);

        GridBagConstraints gbConstraints = new GridBagConstraints();

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        // A left inset of 15 indents the labels from the panel edge.
        gbConstraints.insets = new Insets(0, 15, 0, 0);
        contentPane.add(startTimeLabel, gbConstraints);

        gbConstraints.gridx = 1;
        gbConstraints.gridy = 0;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(0, 0, 0, 0);
        contentPane.add(startInmDateChooser, gbConstraints);

        gbConstraints.gridx = 2;
        gbConstraints.gridy = 0;
        // The filler in column 2 has weightx 1, so it takes all extra width and keeps the labels
        // and choosers packed at the left.
        gbConstraints.weightx = 1;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(0, 0, 0, 0);
        contentPane.add(new JPanel(), gbConstraints);

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        // A top inset of 10 separates the end row from the start row.
        gbConstraints.insets = new Insets(10, 15, 0, 0);
        contentPane.add(endTimeLabel, gbConstraints);

        gbConstraints.gridx = 1;
        gbConstraints.gridy = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(10, 0, 0, 0);
        contentPane.add(endInmDateChooser, gbConstraints);

        gbConstraints.gridx = 2;
        gbConstraints.gridy = 1;
        gbConstraints.weightx = 1;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(10, 0, 0, 0);
        contentPane.add(new JPanel(), gbConstraints);

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 2;
        // A full-width bottom filler with weighty 1 takes the spare height, so both rows stay at
        // the top.
        gbConstraints.gridwidth = 3;
        gbConstraints.weighty = 1;
        gbConstraints.insets = new Insets(0, 0, 0, 0);
        contentPane.add(new JPanel(), gbConstraints);

    }

    public void checkValid() throws OperationException
    {
        // Throws when the panel is enabled and the start is at or after the end; for example, a
        // start of 10:00 and an end of 10:00 compare to 0 and fail, while a disabled panel passes
        // whatever the times.
        if ((isEnabled())
            && (0 <= startInmDateChooser.getCalendar().getTime().compareTo(
                endInmDateChooser.getCalendar().getTime())))
        {
            throw new OperationException("trace", trcBasicDlg.lmtNEInfo, DEFAULT_NUM,
                startInmDateChooser);
        }

    }
}
