/*
 * Defines three item states, each carrying an icon loaded from a GIF beside this class and named
 * after that file. Both constructors are private and the shown code builds only the three
 * constants, so the rest of the code compares states with ==.
 */
package com.huawei.iview.templates.beans.threestate;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ItemState
{

    ///////////////////////////////////////////////////////////////////////////////
    //Constructor
    private ItemState(String iconName)
    {
        // getResource resolves the bare file name relative to this class's package.
        icon = new ImageIcon(getClass().getResource(iconName));
        name = iconName;
    }


    //prevent from instantiating
    private ItemState()
    {
        icon = null;
        name = null;
    }



    ///////////////////////////////////////////////////////////////////////////////
    //Getters & Setters
    public Icon getIcon()
    {
        return icon;
    }

    public String toString()
    {
        // Returns the icon file name, such as "selected.gif", rather than a readable label.
        return name;
    }



    ///////////////////////////////////////////////////////////////////////////////
    //three states的常量实例，image icons
    public static final ItemState ORIGINAL_STATE = new ItemState("original.gif");
    public static final ItemState SELECTED_STATE = new ItemState("selected.gif");
    public static final ItemState UNSELECTED_STATE = new ItemState("unselected.gif");




    ///////////////////////////////////////////////////////////////////////////////
    //Attibutes
    private Icon icon;
    private String name;
    {
        icon = null;
        name = null;
    }
}
