/*
 * Builds a check-box menu item from a DescContainer description. The constructor reads the name,
 * command, mnemonic, description, icon, accelerator and checked parameters and keeps the
 * description for later state queries. Display text and tooltip are looked up as resource strings
 * through the CommStyleInfo root of the description. Any failure while building becomes
 * UIObjectDescriptionNotCorrectException, which getUIObject turns into a logged null. getState and
 * setState read and write the description's parameters, not the Swing component.
 */
package com.huawei.iview.commstyle.commini;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

/**
 * For a common CheckBoxMenuItem
 * @catalog Application-Framework.Style management
 * @title Class CheckBoxMenuItem
 * @see JCheckBoxMenuItem
 */

public class CheckBoxMenuItem extends JCheckBoxMenuItem implements IUIObjState
{

    private DescContainer m_desc;

    /* (non-Javadoc)
     * @see IUIObj#getID()
     */
    public String getID(){
        return this.m_desc.getDescName();
    }

    public CheckBoxMenuItem(DescContainer desc) throws UIObjectDescriptionNotCorrectException {

        try {

/**
 *    <DESC name="AppLicense" type="JMenuItem" command="cmdHelp.AppLicense" preid="cmdHelp.ProductHomePage" />
 *    <DESC name="Sep6" type="Separator" />
 *    <DESC name="cmdAbout" type="JMenuItem" command="cmdHelp.cmdAbout" />
 */
            String strType = desc.getParasItem("type").getValue();

            // A type other than JMenuItem is only traced; construction continues.
            if (!"JMenuItem".equals(strType)){
                DebugTracer.trace("descContainer is not JMenuItem type");
            }
            m_desc = desc;

            // set name
            CommStyleInfo appInfo= (CommStyleInfo)desc._getRootParent();
            String commandName = desc.getParasItemValue("name");
            // The name is a resource key; when no resource exists, the raw name is shown instead.
            String mdText = appInfo.getResString(commandName);
            if(mdText != null){
                super.setText(mdText);
            }
            else{
                super.setText(commandName);
            }
            // set command
            super.setActionCommand(m_desc.getParasItemValue("command"));

            // set hot key
            String hkey = m_desc.getParasItemValue("mnemonic");
            // Only the first character is used and a blank value is skipped, so mnemonic "File"
            // gives 'F'.
            if (hkey != null && hkey.trim().length() > 0)
                super.setMnemonic(hkey.charAt(0));

            // set tooltip
            Object obj = null;
            // Without a description parameter no tooltip is set; with one that has no resource,
            // the tooltip is empty.
            if (m_desc.getParasItemValue("description") != null) {
                mdText = appInfo.getResString(m_desc.getParasItemValue("description"));
                if(mdText != null){
                    super.setToolTipText(mdText);
                }
                else{
                    super.setToolTipText("");
                }

            }

            // set icon
            obj = null;
            // A failing icon lookup counts as no icon rather than aborting construction.
            try {
                obj = m_desc.getParasItem("icon").getValue();
            }
            catch (Exception e) {
                obj = null; // get null pointer exception
            }
            if (obj != null) {
                String icon = (String) obj;
                super.setIcon(ResourceMng.getInstance().getIconDirect(icon));
            }

            // set accelerator
            obj = null;
            try {
                obj = m_desc.getParasItem("accelerator").getValue();
            }
            catch (Exception e) {
                obj = null; // get null pointer exception
            }
            if (obj != null) {
                String acc = (String) obj;
                // KeyStroke.getKeyStroke parses text such as "ctrl S" and returns null for text it
                // cannot parse, which leaves no accelerator.
                super.setAccelerator(KeyStroke.getKeyStroke(acc));

            }
            //set checked
            try{
                // Only the exact value true selects the item; a failure here is traced and does
                // not abort construction.
                String checked =m_desc.getParasItem("checked").getValue();
                super.setSelected("true".equals(checked));
            }catch(Exception e){
                DebugTracer.trace("CheckBoxMenuItem-CheckBoxMenuItem，checked is not configured.");
            }
        }
        catch (Exception e) {
            // Any other failure is reported with this fixed message, and the original exception is
            // not kept.
            throw new
                UIObjectDescriptionNotCorrectException(
                "CheckBoxMenuItem:UI Object can not be create from the Description, check your Style file ");

        }

    }

    public static Object getUIObject(DescContainer desc) {
        CheckBoxMenuItem obj = null;
        try {
            obj = new CheckBoxMenuItem(desc);
        }
        catch (Exception e) {
            // The caller receives null when construction fails.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "", "",
                              e.getMessage());
        }

        return obj;
    }

    public String getState(String itemName){
        return m_desc.getParasItemValue(itemName);
    }

    public boolean setState(String itemName, String sValue) {
        // Changes only the stored description; the displayed item is not updated here, and true is
        // always returned.
        m_desc.setParasItem(itemName, sValue, true);
        return true;
    }

    public String getParaValue(String paraName){
        return this.m_desc.getParasItemValue(paraName);
    }

    public int getSerialNumber() {
        // Uses the digits after the last hyphen: "edit-12" gives 12 and "7" gives 7, while blank,
        // missing or non-numeric values such as "a-b" give -1.
        String sSerialNumber = m_desc.getParasItemValue("serialnumber");
        if (sSerialNumber == null || "".equals(sSerialNumber.trim())) {
            return -1;
        }
        int index = sSerialNumber.lastIndexOf("-");
        if (index != -1) {
            sSerialNumber = sSerialNumber.substring(index+1);
        }
        try
        {
            return Integer.parseInt(sSerialNumber);
        }catch(Exception e1)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                              "com.huawei.iview.commstyle.commini.Menu",
                              "getSerialNumber()",
                              "sSerialNumber=" + sSerialNumber);
            DebugTracer.trace(e1);
            return -1;
        }
    }

}
