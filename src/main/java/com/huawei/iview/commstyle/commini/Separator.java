package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

import javax.swing.JSeparator;

/**
 * Separator class factory. Separator is derived from javax.swing.JSeparator
 * and implements IUIObjState.
 */

public class Separator extends JSeparator implements IUIObjState{
    /**
     * The description for describing the item
     */
    private DescContainer m_desc;

    /**
     * the public constructor used for creating a Separator
     * 
     * @param desc
     *            the description
     * @throws UIObjectDescriptionNotCorrectException
     */
    public Separator(DescContainer desc)
            throws UIObjectDescriptionNotCorrectException {
        // Only stores the description; nothing here reads it, so a bad desc first shows up in
        // getID or getSerialNumber.
        m_desc = desc;
    }

    /**
     * get the id which can be used to identify this
     * 
     * @return the id
     */
    public String getID() {
        return m_desc.getDescName();
    }

    /**
     * the factory method used for creating a Separator
     * 
     * @param desc
     *            the description
     * @return the Separator object
     */
    public static Object getUIObject(DescContainer desc) {
        Separator separator = null;
        try {
            separator = new Separator(desc);
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Separator", "getUIObject", e
                    .getMessage());
        }
        return separator;
    }

    /**
     * Get the value of certain parameter
     * 
     * @param paraName
     *            parameter name
     * @return the parameter value
     */
    public String getParaValue(String paraName) {
        return m_desc.getParasItemValue(paraName);
    }

    // IUIObjState methods
    /**
     * for IUIObjState
     * 
     * @param paraName
     *            input parameter name
     * @return always null
     */
    public String getState(String paraName) {
        // Separators hold no state: getState always returns null, and setState stores nothing and
        // reports false.
        return null;
    }

    /**
     * for IUIObjState
     * 
     * @param paraName
     *            parameter name
     * @param value
     *            parameter value
     * @return always false
     */
    public boolean setState(String paraName, String value) {
        return false;
    }
    
    /**
     * get serialnumber for find the separator position
     * @return the serial number, or -1 if missing or invalid
     */
	public int getSerialNumber() {
        String sSerialNumber = m_desc.getParasItemValue("serialnumber");
        if ((sSerialNumber == null) || (sSerialNumber.trim().equals("")))
			return -1;
        
		// PopupMenu orders separators by this number. Only the text after the last '-' is parsed:
		// "sep-3" gives 3; non-numeric text is traced and gives -1, which places the separator at
		// the end.
		int i = sSerialNumber.lastIndexOf("-");
		if (i != -1) 
			sSerialNumber = sSerialNumber.substring(i + 1);
		
		try {
			return Integer.parseInt(sSerialNumber);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
					"com.huawei.iview.commstyle.commini.Menu",
					"getSerialNumber()", "sSerialNumber=" + sSerialNumber);
			DebugTracer.trace(e);
		}

		return -1;
	}	
}
