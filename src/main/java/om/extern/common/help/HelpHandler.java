package om.extern.common.help;

import java.awt.Component;

/**
 * Opens the online help of the terminal.
 */
public interface HelpHandler
{
    void lauchHelp(String strHelpID);

    void lauchHelp(String strHelpID, String strAnchor);

    /**
     * Makes the help key (F1) on the component open the help topic.
     */
    void setHelp(Component component, String strHelpID);
}
