/*
 * Stand-in for the outside library package com.klg.jclass.util, which can't be had.
 * Written from its callers (IPTableCellEditor): an IPv4 address value.
 */
package com.klg.jclass.util;

public class JCIPAddress
{
    private final int[] parts = new int[4];

    /**
     * From dotted text such as "10.1.2.3", blanks around the parts allowed. A part that is
     * missing, not a number or outside 0-255 is 0, so "" gives 0.0.0.0 and "10.1" gives 10.1.0.0.
     */
    public JCIPAddress(String address)
    {
        String[] texts = (null == address) ? new String[0] : address.split("\\.", -1);
        for (int i = 0; i < 4 && i < texts.length; i++)
        {
            try
            {
                int part = Integer.parseInt(texts[i].trim());
                parts[i] = (part < 0 || part > 255) ? 0 : part;
            }
            catch (NumberFormatException e)
            {
                parts[i] = 0;
            }
        }
    }

    public boolean equals(Object o)
    {
        return (o instanceof JCIPAddress) && toString().equals(o.toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }
}
