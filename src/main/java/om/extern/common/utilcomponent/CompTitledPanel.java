package om.extern.common.utilcomponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A framed panel headed by a component. When the head is a check box it switches the content on
 * and off, and the panel counts as enabled while it is checked.
 */
public class CompTitledPanel extends JPanel
{
    private JComponent titleComponent;
    private JPanel contentPane = new JPanel();

    /**
     * @param panel the head, e.g. a check box
     */
    public CompTitledPanel(JComponent panel)
    {
        super(new BorderLayout());
        this.titleComponent = panel;
        setBorder(BorderFactory.createEtchedBorder());
        add(titleComponent, BorderLayout.NORTH);
        add(contentPane, BorderLayout.CENTER);
        if (titleComponent instanceof AbstractButton)
        {
            ((AbstractButton) titleComponent).addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    setContentEnabled(contentPane, isEnabledState());
                }
            });
        }
    }

    /**
     * @param strCheckBoxText text of the check box heading the panel
     */
    public CompTitledPanel(String strCheckBoxText)
    {
        this(new JCheckBox(strCheckBoxText));
    }

    public JPanel getContentPane()
    {
        return contentPane;
    }

    /**
     * @return true while the head check box is checked (a head of another kind: always)
     */
    public boolean isEnabledState()
    {
        if (titleComponent instanceof AbstractButton)
        {
            return ((AbstractButton) titleComponent).isSelected();
        }
        return super.isEnabled();
    }

    public boolean isEnabled()
    {
        return isEnabledState();
    }

    /**
     * Checks or unchecks the head and switches the content with it.
     */
    public void setEnabled(boolean enabled)
    {
        if (titleComponent instanceof AbstractButton)
        {
            ((AbstractButton) titleComponent).setSelected(enabled);
        }
        else
        {
            super.setEnabled(enabled);
        }
        setContentEnabled(contentPane, enabled);
    }

    /**
     * @param listener told when the head check box changes
     */
    public void addCheckBoxItemListener(ItemListener listener)
    {
        if (titleComponent instanceof AbstractButton)
        {
            ((AbstractButton) titleComponent).addItemListener(listener);
        }
    }

    private static void setContentEnabled(Container container, boolean enabled)
    {
        Component[] comps = container.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            comps[i].setEnabled(enabled);
            if (comps[i] instanceof Container)
            {
                setContentEnabled((Container) comps[i], enabled);
            }
        }
    }
}
