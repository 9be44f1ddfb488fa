/*
 * Builds a non-floating, borderless tool bar from a description container. Each sub-description
 * becomes a check box, a radio button, a push button or a separator. insertComponent and
 * getInsertPos keep the children ordered: they read each child's serial number by reflection and
 * place a new component before the first child with a larger number, or at the end if there is
 * none. Radio buttons that share a group name share one ButtonGroup. The "isSelected" parameter
 * drives visibility and is written back by setUserSelected. Lookup, removal, showing and hiding by
 * id all compare against the result of each child's getID.
 */
package com.huawei.iview.commstyle.commini;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.commini.gui.IVSeparator;
import com.huawei.iview.util.DebugTracer;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * extend the JToolBar
 *
 */
public class ToolGroup extends JToolBar implements ICustomize
{
    /**
     * Whether the user chose to show this tool bar; it is kept in step with setVisible and with
     * the "isSelected" parameter.
     */
    private boolean selected = false;
    
    private DescContainer m_desc;
    // radio button groups keyed by their group name
    private Hashtable buttonGroupHash = new Hashtable();
    
    /**
     * Root of the description's XML tree, used in getName to turn the "name" parameter into a
     * resource string.
     */
    private CommStyleInfo commInfo = null; 

    public ToolGroup(DescContainer desc)
    {
    	// Children flow from the leading edge with a 2 pixel horizontal gap and no vertical gap.
    	setLayout(new FlowLayout(FlowLayout.LEADING, 2, 0));
    	
        // A type other than "JToolBar" is only traced, and construction goes on anyway.
        if (!desc.getParasItem("type").getValue().equals("JToolBar"))
        {
            DebugTracer.trace("descContainer is not JToolBar type");
        }
        m_desc = desc;
        commInfo = (CommStyleInfo)((XmlObject)m_desc)._getRootParent();
    	setFloatable(false);
    	setBorderPainted(false);
        String userSelected = desc.getParasItemValue("isSelected");
        // true is passed as the second argument of toBoolean, which is its default value.
        selected = JCTypeConverter.toBoolean(userSelected, true);
        setVisible(selected);
        
        int nSize = desc.getSubDescCount();

        for (int i = 0; i < nSize; i++)
        {
            // Only sub-descriptions typed "AbstractButton" become buttons; every other type
            // becomes a separator.
            if (desc.getDescContainer(i).getParasItem("type").getValue().equals("AbstractButton"))
            {
                String itemType = "";
                // Any exception while reading itemType is treated as an empty type, which falls
                // through to the plain push button branch.
                try {
                    itemType = desc.getDescContainer(i).getParasItem("itemType").getValue();
                } catch (Exception e) {
                    itemType = "";
                }

                if (itemType.equals("CheckBox"))
                {
                	
                	insertComponent((JToggleButton)ToggleButton.getUIObject(desc.getDescContainer(i)));
                }
                else if (itemType.equals("RadioButton"))
                {
                    
                    ToggleButton toggleButton = (ToggleButton)ToggleButton.getUIObject(desc.getDescContainer(i));
                    // Radio buttons are grouped by the name their getButtonGroup returns. The
                    // first button with a new name creates and stores the ButtonGroup, and later
                    // ones join it, so at most one button per name stays selected.
                    ButtonGroup buttonGroup = (ButtonGroup)buttonGroupHash.get(toggleButton.getButtonGroup());
                    
                    if(buttonGroup == null)
                    {
                    	buttonGroup = new ButtonGroup();
                    	buttonGroupHash.put(toggleButton.getButtonGroup(),buttonGroup);
                    }
                    
                    buttonGroup.add(toggleButton);
                	insertComponent(toggleButton);
                }
                else
                {
                	JButton tmpBtn = (JButton)ToolBarButton.getUIObject(desc.getDescContainer(i)); 
                	DebugTracer.trace("ToolBarButton:"+tmpBtn.getWidth()+" "+tmpBtn.getHeight());
                	insertComponent(tmpBtn);
                }
            }
            else
            {
            	IVSeparator separator = new IVSeparator(desc.getDescContainer(i));
            	// Separators built here and in addIVSeparator both get a 10 by 25 size.
            	separator.setSeparatorSize(new Dimension(10,25));
            	insertComponent(separator);
            }
        }
    }

	public Insets getInsets() {
		// Zeroes all four sides of the insets returned by the superclass, so the children sit
		// flush against the tool bar's edges.
		Insets insets = super.getInsets();
		insets.top = 0;
		insets.bottom = 0;
		insets.left = 0;
		insets.right = 0;
		return insets;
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

    /**
     * add method for ICustomize
     *
     * @return String
     */
    public String getName()
    {
        // The "name" value is used as a resource key; if commInfo returns null for it, the raw
        // parameter value is returned instead.
        String ret = m_desc.getParasItemValue("name");
        ret = commInfo.getResString(ret);
        if(ret == null)
            ret = m_desc.getParasItemValue("name");
        return ret;
    }
    
    public Component getButton(String id)
    {
        int nSize = getComponentCount();
        
        String componentID;
        
        for(int i=0; i<nSize; i++)
        {
        	// getID is called by reflection, so any child type that has it can match. A null
        	// result is skipped, and with duplicate ids the first child in order wins.
        	componentID = (String)ClassUtils.callTheMethod(getComponent(i), "getID");
            if((componentID != null) && (componentID.equals(id)))
                 return getComponent(i);           
        }
        
        return null;
    }
    
    public Component getButton(int index)
    {
        return getComponent(index);
    }

    public int getButtonCount()
    {
        return getComponentCount();
    }

    public static Object getUIObject(DescContainer desc)
    {
        return new ToolGroup(desc);
    }

    public void addButton(Component btn)
    {
        add(btn);
    }

    public void addButton(Component btn, int pos)
    {
        add(btn, pos);
    }

    public void removeButton(int pos)
    {
        remove(pos);
        // updateUI refreshes the bar after removal; removeButton(String) does this only when a
        // matching child was found.
        updateUI();
    }

    public void removeButton(String id)
    {
        Component btn = getButton(id);
        if (btn != null)
        {
            remove(btn);
            updateUI();
        }
    }

    public boolean isUserSelected()
    {
        return selected;
    }

    public void setUserSelected(boolean flag)
    {
        selected = flag;
        setVisible(selected);
        // The flag is also stored in the description, so saving the style file keeps the
        // visibility choice.
        m_desc.setParasItem("isSelected", String.valueOf(selected), true);
    }

    public void showButton(String id)
    {
        Component btn = getButton(id);
        if (btn != null)
            btn.setVisible(true);
    }

    public void hideButton(String id)
    {
        Component btn = getButton(id);
        if (btn != null)
            btn.setVisible(false);
    }

	public void addIVSeparator() {
		IVSeparator separator = new IVSeparator();
		separator.setSeparatorSize(new Dimension(10,25));
		this.add(separator);
	}
	
	   /**
     * Get the serial Number assigned to this Object 
     * 
     * @return int  -1 could be returned
     */
    public int getSerialNumber()
    {
        // Only the text after the last hyphen is parsed, so "grp-12" gives 12 and "7" gives 7. A
        // null, blank or unparsable value such as "12-" gives -1, and an unparsable one is traced
        // first.
        String sSerialNumber = m_desc.getParasItemValue("serialnumber");
        if ((sSerialNumber == null) || (sSerialNumber.trim().equals("")))
            return -1;

        int nPos = sSerialNumber.lastIndexOf("-");
        if (nPos != -1)
            sSerialNumber = sSerialNumber.substring(nPos+1);

        try{
            return Integer.parseInt(sSerialNumber);
        }catch (Exception ex){
        	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.iview.commstyle.commini.ToolGroup", "getSerialNumber()", "sSerialNumber="+sSerialNumber);
            DebugTracer.trace(ex);
        }

        return -1;
    }

    /**
     * combile the toolgroup together
     * 
     * @param tg ToolGroup
     */
    public void mergeToolGroup(ToolGroup tg)
    {
        // Adding a component to this container takes it out of tg, so index 0 is always the next
        // one and the loop ends once tg is empty. Each component goes through insertComponent, so
        // serial order is kept.
        while (tg.getComponentCount() > 0)
            insertComponent(tg.getComponent(0));
    }
    
    /**
     * make sure the Component be inserted in its right position 
     * 
     * @param com Component
     */
    public void insertComponent(Component com)
    {
        int nSerialNumber = -1;
        // A component whose reflective getSerialNumber gives null, or that returns -1, is appended
        // at the end.
        Object obj = ClassUtils.callTheMethod(com, "getSerialNumber");
        if (obj != null)
            nSerialNumber = ((Integer)obj).intValue();

        int nAddPos = getComponentCount();
        if (nSerialNumber != -1)
            nAddPos = getInsertPos(nSerialNumber);

        // getInsertPos returns the child count when no larger serial exists, and that case takes
        // the append path.
        if (nAddPos >= getComponentCount())
        {
            addButton(com);
        }
        else
        {
        	addButton(com, nAddPos);
        }
    }
    
    /**
     * find the component position 
     * 
     * @param nSerialNumber int
     * @return int
     */
    private int getInsertPos(int nSerialNumber)
    {
        // Returns the index of the first child whose serial number is larger than the given one.
        // Unnumbered children are passed over and stay where they are. With children numbered 1,
        // -1, 5, inserting 3 gives index 2, just before 5. Inserting 5 gives 3 (the end), so equal
        // numbers go after the existing ones.
        Component com;
        int nComponentCount = getComponentCount();
        int nComponentSerialNumber;
        
        int i=0;
        for(; i<nComponentCount; i++)
        {
            nComponentSerialNumber = -1;
            com = getComponent(i);
            Object obj = ClassUtils.callTheMethod(com, "getSerialNumber");
            if (obj != null)
                nComponentSerialNumber = ((Integer)obj).intValue();

            if ((nComponentSerialNumber != -1) && (nComponentSerialNumber > nSerialNumber))
                return i;
        }
        
        return i;
    }
}
