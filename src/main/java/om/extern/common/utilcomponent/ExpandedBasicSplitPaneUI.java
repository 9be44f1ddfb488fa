/*
 * Gives a split pane a divider that reacts to double clicks: the first moves the divider to its
 * maximum location, folding the second component away, and the next puts it back where it was. The
 * remembered location is the only state carried between the two clicks.
 */
package om.extern.common.utilcomponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane look whose divider, on a double click, folds the second component away and, on the
 * next, puts the divider back where it was.
 */
public class ExpandedBasicSplitPaneUI extends BasicSplitPaneUI
{
    /**
     * -1 means not folded; any other value is the location to return to.
     */
    private int iLastLocation = -1;

    public BasicSplitPaneDivider createDefaultDivider()
    {
        BasicSplitPaneDivider divider = super.createDefaultDivider();
        divider.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (2 == e.getClickCount())
                {
                    toggleExpanded();
                }
            }
        });
        return divider;
    }

    private void toggleExpanded()
    {
        int iMax = getMaximumDividerLocation(splitPane);
        if (0 <= iLastLocation)
        {
            splitPane.setDividerLocation(iLastLocation);
            iLastLocation = -1;
        }
        else
        {
            iLastLocation = splitPane.getDividerLocation();
            splitPane.setDividerLocation(iMax);
        }
    }

    /**
     * Each call gives a new instance with its own remembered location.
     */
    public static javax.swing.plaf.ComponentUI createUI(JComponent c)
    {
        return new ExpandedBasicSplitPaneUI();
    }
}
