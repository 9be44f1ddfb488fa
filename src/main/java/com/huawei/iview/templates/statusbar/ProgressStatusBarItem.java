/*
 * A status bar item showing a horizontal progress meter and an optional STOP label that works as a
 * button. setStopCommand binds a running task: the meter takes the command's model and the label
 * becomes enabled; passing null puts a fresh model back and disables the label. A click on the
 * label calls stop on whichever command is bound at that moment.
 */
package com.huawei.iview.templates.statusbar;

import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.UIObjectDescriptionNotCorrectException;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoundedRangeModel;
import javax.swing.BoxLayout;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressStatusBarItem extends StatusBarItem
{
    private JProgressBar m_meter;

    private JLabel m_stopButton;

    IStopCommand m_stop;

    public ProgressStatusBarItem(DescContainer component) throws UIObjectDescriptionNotCorrectException
    {
        super(component);

        m_meter = new JProgressBar();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // A minimum width of 10 lets the box layout shrink the label almost to nothing, leaving
        // room for the meter.
        m_label.setMinimumSize(new Dimension(10, 0));
        m_meter.setSize(100, 10);

        m_stopButton = new JLabel("STOP");
        m_stopButton.setEnabled(false);
        m_stopButton.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent aev)
            {
                // The command is read once into a local, so the null check and the call use the
                // same reference.
                IStopCommand command = m_stop;
                if (command != null)
                {
                    command.stop();
                }
            }
        });

        add(m_meter);
        // The STOP label is added unless the description's "with_stop_button" parameter says
        // false, with true as the default.
        if (JCTypeConverter.toBoolean(component.getParasItemValue("with_stop_button"), true))
        {
            add(m_stopButton);
        }
    }

    public BoundedRangeModel getModel()
    {
        return m_meter.getModel();
    }

    public void setModel(BoundedRangeModel model)
    {
        if (model == null)
        {
            // A null model is replaced by a new default model, which starts at value 0 in the
            // range 0 to 100, rather than being handed to the progress bar.
            m_meter.setModel(new DefaultBoundedRangeModel());
        }
        else
        {
            m_meter.setModel(model);
        }
    }

    public void setStopCommand(IStopCommand m)
    {
        if (m == null)
        {
            // Unbinding resets the meter to an empty model and disables the label; a disabled
            // label still gets clicks, but they do nothing once m_stop is null.
            setModel(null);
            m_stopButton.setEnabled(false);
            m_stopButton.repaint();
            m_stop = m;
        }
        else
        {
            m_stop = m;
            setModel(m.getModel());
            m_stopButton.setEnabled(true);
            m_stopButton.repaint();
        }
    }
}
