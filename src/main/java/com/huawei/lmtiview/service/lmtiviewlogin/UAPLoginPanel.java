/*
 * Connects the proxy checkbox of the default login panel to the isProxyServer key of
 * proxyPort.properties under a relative adaptor directory, writing "1" when checked and "0"
 * otherwise. The current state is written once when the panel is requested and again on every
 * toggle. checkValue accepts any component.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.ilmt.extern.framework.login.DefaultLoginPanel;
import com.huawei.ilmt.extern.framework.login.LoginPanelInterface;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class UAPLoginPanel implements LoginPanelInterface
{
    /**
     * The relative root is resolved against the working directory. If it does not exist,
     * setProperties returns false and nothing is written.
     */
    private static final String FileRoot = "../adaptor/clientadaptor/UAP/common";

    //Property File Name: "proxyPort.properties"
    private final String FileName = "proxyPort.properties";

    //Property name : "isProxyServer"
    private static final String KEY_PROXY_SERVER = "isProxyServer";

    //Property value when a proxy server is used
    private static final String IS_PROXY_SERVER = "1";

    //Property value when no proxy server is used
    private static final String NOT_PROXY_SERVER = "0";

    public UAPLoginPanel()
    {

    }

    public boolean checkValue(JComponent arg0)
    {
        return true;
    }

    public JPanel getAdaptorLoginPanel(DefaultLoginPanel loginPanel)
    {
        // Without a proxy checkbox nothing is written and the panel is returned unchanged.
        if (loginPanel.proxyCheckBox != null)
        {
            if (!loginPanel.proxyCheckBox.isSelected())
            {
                changeProxyPort(NOT_PROXY_SERVER);
            }
            else
            {
                changeProxyPort(IS_PROXY_SERVER);
            }

            // A new listener is added on each call, so calling this again with the same panel adds
            // another listener that writes the same value.
            loginPanel.proxyCheckBox.addItemListener(new ItemListener()
            {

                public void itemStateChanged(ItemEvent e)
                {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        changeProxyPort(IS_PROXY_SERVER);
                    }
                    else if (e.getStateChange() != ItemEvent.SELECTED)
                    {
                        changeProxyPort(NOT_PROXY_SERVER);
                    }
                }
            });
        }
        return loginPanel;
    }

    /**
     * The boolean result of setProperties is ignored, so a failed write is visible only in the
     * trace.
     */
    private void changeProxyPort(String value)
    {
        // write UAP\common\proxyPort.properties
        ProFileReadWrter.setProperties(FileRoot, FileName, KEY_PROXY_SERVER,
                                       value);
    }
}
