package om.extern.common.utilcomponent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Chooses a combo box entry by typing: keys typed within a second of each other build a prefix,
 * and the first entry after the current one starting with it (ignoring case) is chosen.
 */
public class KeySelectionManagerEX implements JComboBox.KeySelectionManager
{
    private static final long TYPE_TIMEOUT = 1000L;

    private JComboBox comboBox;
    private StringBuffer prefix = new StringBuffer();
    private long lastTime = 0L;

    public KeySelectionManagerEX(JComboBox comboBox)
    {
        this.comboBox = comboBox;
    }

    public int selectionForKey(char aKey, ComboBoxModel aModel)
    {
        long now = System.currentTimeMillis();
        if (now - lastTime > TYPE_TIMEOUT)
        {
            prefix.setLength(0);
        }
        lastTime = now;
        prefix.append(Character.toLowerCase(aKey));
        String strPrefix = prefix.toString();
        int iSize = aModel.getSize();
        int iCurrent = (null == comboBox) ? -1 : comboBox.getSelectedIndex();
        // A longer prefix may still match the current entry; a single key moves on from it.
        int iStart = (1 == strPrefix.length()) ? iCurrent + 1 : Math.max(iCurrent, 0);
        for (int n = 0; n < iSize; n++)
        {
            int i = (iStart + n) % iSize;
            Object element = aModel.getElementAt(i);
            if (null != element && element.toString().toLowerCase().startsWith(strPrefix))
            {
                return i;
            }
        }
        return -1;
    }
}
