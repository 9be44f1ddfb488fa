package om.extern.common.utilcomponent;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * A split pane whose divider folds one side away on a double click and brings it back on the next
 * (see ExpandedBasicSplitPaneUI).
 */
public class ExpandedSplitPane extends JSplitPane
{
    public ExpandedSplitPane()
    {
        super();
    }

    public ExpandedSplitPane(int newOrientation)
    {
        super(newOrientation);
    }

    public ExpandedSplitPane(int newOrientation, boolean newContinuousLayout)
    {
        super(newOrientation, newContinuousLayout);
    }

    public ExpandedSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent)
    {
        super(newOrientation, newLeftComponent, newRightComponent);
    }

    public ExpandedSplitPane(int newOrientation, boolean newContinuousLayout, Component newLeftComponent,
        Component newRightComponent)
    {
        super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
    }

    public void updateUI()
    {
        setUI(new ExpandedBasicSplitPaneUI());
        revalidate();
    }
}
