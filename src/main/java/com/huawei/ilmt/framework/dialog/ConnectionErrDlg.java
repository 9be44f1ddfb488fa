/*
 * Shows modal error dialogs over the main frame when the connection drops or a handshake fails,
 * and returns the index of the pressed button. The option constants name those indexes, and the
 * handshake result is remapped so callers can test both dialogs' results against the same
 * constants.
 */
package com.huawei.ilmt.framework.dialog;

import com.huawei.ilmt.framework.util.Constant;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

import javax.swing.JOptionPane;

public final class ConnectionErrDlg
{

    public static final int LOGOUT_OPTION = 0;

    public static final int RECONNECT_OPTION = 1;

    public static final int CANCEL_OPTION = 2;

    private ConnectionErrDlg()
    {}

    /**
     * This function will display when the connection disconnect abnormally
     */
    public static int showDisconnectedErrDlg()
    {
        // Button order fixes the returned index: 0 logs out, 1 reconnects and 2 closes, matching
        // the three option constants.
        String[] buttons = new String[3];
        buttons[0] = Constant.getString("LOGOUT_OPTION");
        buttons[1] = Constant.getString("reconnect_option");
        buttons[2] = Constant.getString("Close_Disconnected");
        int ret = OptionPane.showExtOptionDialog(FrameworkUtilities
                .getMainFrame(), Constant.getString("BAM_Disconnected_NEW"),
                Constant.getString("Error"),
                JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
                null, buttons, null, true);
        return ret;

    }

    /**
     * This function will display when shakehand failed.
     * @return int
     */
    public static int showShakehandFialedErrDlg()
    {
        String[] buttons = new String[2];
        buttons[0] = Constant.getString("LOGOUT_OPTION");
        buttons[1] = Constant.getString("Close_Disconnected");
        int ret = OptionPane.showExtOptionDialog(FrameworkUtilities
                .getMainFrame(), Constant.getString("ShakehandFailed"),
                Constant.getString("Error"), JOptionPane.YES_NO_OPTION,
                JOptionPane.ERROR_MESSAGE, null, buttons, null, true);
        // the second button is the close button here
        if (RECONNECT_OPTION == ret)
        {
            // Index 1 is the close button in this two-button dialog, so it is mapped to 2;
            // pressing close returns CANCEL_OPTION, not RECONNECT_OPTION.
            ret = CANCEL_OPTION;
        }
        return ret;

    }

}
