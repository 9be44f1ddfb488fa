package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * extend the JPanel
 *
 */
public class ToolGroupSet extends JPanel
{
    /**
     * Groups keyed by desc name for lookup. The same groups are kept in display order in
     * toolGroupOrder.
     */
    private Hashtable toolGroupHash = new Hashtable();
    private Vector toolGroupOrder = new Vector();
    
    // mark this toolgroupset is for whom
    private String styleSaveID = null;
    
    // built by UIObjStyleInfo
    private DescContainer m_desc = null;
    
    private UIObjStyleInfo theUIObjStyleInfo = null;
    
    void setStyleSaveID(String styleID)
    {
        styleSaveID = styleID;
    }
    
    /**
     * @param obj UIObjStyleInfo
     */
    void setUIObjStyleInfo(UIObjStyleInfo obj)
    {
        theUIObjStyleInfo = obj;
    }
    
    /**
     * add method for ICustomize
     *
     * @return String
     */
    public String getID()
    {
        return m_desc.getDescName();
    }

    public ToolGroup getToolGroup(String id)
    {
        return (ToolGroup)toolGroupHash.get(id);
    }
    
    /**
     * get the tool group count
     * @return int
     */
    public int getToolGroupCount()
    {
        return toolGroupOrder.size();
    }
    /**
     * add method for ICustomize
     *
     * @param index
     * @return ToolGroup
     */
    public ToolGroup getToolGroup(int index)
    {
        return (ToolGroup)toolGroupOrder.elementAt(index);
        
    }
    
    /**
     * save current status to personal special style file
     */
    public void saveToolGroupSetSetting()
    {
        // Does nothing unless the set came from UIObjStyleInfo.getToolGroupSet, which supplies
        // theUIObjStyleInfo.
        if (theUIObjStyleInfo != null)
        {
            theUIObjStyleInfo.saveUIObjStyleInfoPersonal();
        }
    }

    /**
     * save current status to the defalt style file
     */
    public void saveToolGroupSetDedefaultSetting()
    {
        if (theUIObjStyleInfo != null)
        {
            theUIObjStyleInfo.saveUIObjStyleInfo();
        }
    }
    
    public static Object getUIObject(DescContainer desc)
    {
        return new ToolGroupSet(desc);
    }
    
    public ToolGroupSet(DescContainer desc)
    {
    	// 11 px gap between tool groups and no vertical gap.
    	setLayout(new FlowLayout(FlowLayout.LEADING, 11, 0));

        if (!desc.getParasItem("type").getValue().equals("ToolGroupSet"))
        {
            DebugTracer.trace("descContainer is not ToolGroupSet type");
        }

        m_desc = desc;
        
        int nSize = desc.getSubDescCount();

        ToolGroup tmpToolGroup = null;
        for (int i = 0; i < nSize; i++)
        {
            // Only "JToolBar" sub-descs become groups, and they are added in file order without
            // regard to serial numbers.
            if (desc.getDescContainer(i).getParasItem("type").getValue().equals("JToolBar"))
            {
            	tmpToolGroup = (ToolGroup)ToolGroup.getUIObject(desc.getDescContainer(i));
            	toolGroupOrder.add(tmpToolGroup);
            	// The key is the desc name, the same value ToolGroup.getID returns, so
            	// addToolGroup can find it.
            	toolGroupHash.put(desc.getDescContainer(i).getDescName(), tmpToolGroup);
            	add(tmpToolGroup);
            }
        }
    }

    /**
     * combile the tool group via serialNumber & customizable factor
     *
     * @param tg ToolGroup
     */
    public void addToolGroup(ToolGroup tg)
    {
        // When a group with the same ID already exists, tg's buttons move into it and tg itself is
        // never added. Otherwise tg is placed by its serial number.
        String tgID = tg.getID();
        ToolGroup tmpTG = (ToolGroup)toolGroupHash.get(tgID);

        if (tmpTG != null)
        {
        	tmpTG.mergeToolGroup(tg);
        }
        else
        {
        	toolGroupHash.put(tgID, tg);
        	addToolGroupOrderVector(tg);
        }
    }
    
    /**
     * get the ToolGroup hashtable
     * 
     * @return Hashtable
     */
    public Hashtable getToolGroupHash()
    {
        return toolGroupHash;
    }
    
    /**
     * get the DescContainer member.
     * 
     * @return DescContainer
     */
    public DescContainer getDescMember()
    {
        return m_desc;
    }

    /**
     * Get the serial Number assigned to this Object 
     * 
     * @return int  -1 could be returned
     */
    public int getSerialNumber()
    {
        // Same rule as ToolGroup: digits after the last '-', or -1 when missing or unparsable.
        String sSerialNumber = m_desc.getParasItemValue("serialnumber");
        if ((sSerialNumber == null) || (sSerialNumber.trim().equals("")))
            return -1;

        int nPos = sSerialNumber.lastIndexOf("-");
        if (nPos != -1)
            sSerialNumber = sSerialNumber.substring(nPos+1);

        try{
            return Integer.parseInt(sSerialNumber);
        }catch (Exception ex){
        	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.iview.commstyle.commini.ToolGroupSet", "getSerialNumber()", "sSerialNumber="+sSerialNumber);
            DebugTracer.trace(ex);
        }

        return -1;
    }

    /**
     * make the component added to Vector in right position
     * 
     * @param tg ToolGroup
     */
    private void addToolGroupOrderVector(ToolGroup tg)
    {
        int nAddPos;
        int nSerialNumber = tg.getSerialNumber(); 

        if (nSerialNumber == -1)
        {
            toolGroupOrder.add(tg);
            add(tg);
        }
        else
        {
            nAddPos = getToolGroupPos(nSerialNumber);
            if (nAddPos < toolGroupOrder.size())
            {
            	toolGroupOrder.insertElementAt(tg, nAddPos);
            	// The vector index is used as the panel index. The two match only while the panel
            	// holds exactly the groups in toolGroupOrder, in the same order.
            	add(tg, nAddPos);
            }
            else
            {
            	toolGroupOrder.add(tg);
            	add(tg);
            }
        }
    }
    
    /**
     * find the right position for the component being inserted 
     * 
     * @param nSerialNumber int
     * @return int
     */
    private int getToolGroupPos(int nSerialNumber)
    {
        int nLocalSerialNumber = -1;
        ToolGroup tg;
        int nSize = toolGroupOrder.size();
        int i=0;
        for(; i<nSize; i++)
        {
            tg = (ToolGroup)toolGroupOrder.elementAt(i);
            nLocalSerialNumber = tg.getSerialNumber();
            // Groups with -1 are passed over. Example: with serials [3, -1, 9], a new 4 goes to
            // index 2.
            if ((nLocalSerialNumber != -1) && (nLocalSerialNumber > nSerialNumber))
                return i;
        }

        return i;
    }
}
