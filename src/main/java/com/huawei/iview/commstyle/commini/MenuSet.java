package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * the MenuSet can create from a MenuSetDescContainer object. if the MenuSetDescContainer is not correct,and
 * UIException will be throw .
 * 
 */
public class MenuSet {
    /**
     * Display order of the menus, while menuHash maps the same menus by ID. addMenu and insertMenu
     * always update both.
     */
    private Vector menuOrder = new Vector();
    private Hashtable menuHash = new Hashtable();

    /**
     * get the set description information.
     * 
     * @return the Description ,which is a special type of DescContainer object.
     */
    public DescContainer getDescMember() {
        return m_desc;
    }

    /**
     * get hasthble of this set.
     * 
     * @return hasthble of this set.
     */
    public Hashtable getMenuHash() {
        // The live table is returned, so changes by the caller alter this set.
        return menuHash;
    }

    /**
     * get vector Object of this set.
     * 
     * @return vector Object of this set.
     */
    public Vector getMenuOrder() {
        // The live vector is returned, so changes to it change the order used by toMenuBar.
        return menuOrder;
    }

    /**
     * find the Menu object which has the paramenter ID
     * 
     * @param _ID
     *            : the ID of the menu which you wanted to find.
     * @return the menu object if find it ,if the menu object not exsit, null will return.
     */
    public Menu getMenu(String _ID) {
        // A null ID throws NullPointerException from Hashtable. An unknown ID is traced and gives
        // null.
        Menu _menu = (Menu) menuHash.get(_ID);
        if (_menu == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MenuSet", "getMenu()", "menuID not exsit the the menuHash!");
        }

        return _menu;

    }

    private DescContainer m_desc;

    private MenuBar menuBar = null;

    /**
     * create a MenuSet Object , and the description is give by a parameter object.
     * 
     * @param _desc
     *            : the Description of this menuset.
     * @exception UIObjectDescriptionNotCorrectException
     *                : if the description is not correct ,this exception will throw.
     */
    public MenuSet(DescContainer _desc) throws UIObjectDescriptionNotCorrectException {
        try {

            // A null type value throws here and fails construction. Any other type is only traced.
            if (!_desc.getParasItemValue("type").equals("MenuSet")) {
                DebugTracer.trace("descContainer is not MenuSet type");
            }
            m_desc = _desc;

            int amount = _desc.getSubDescCount();
            for (int _eleloop = 0; _eleloop < amount; _eleloop++) {

                String sType = _desc.getDescContainer(_eleloop).getParasItem("type").getValue();

                if (!sType.equals("JMenu")) {
                    continue;
                }
                // Menus go in by serial number, so the final order follows serials, not document
                // order. Unnumbered menus are appended as they are met.
                insertMenu((Menu) Menu.getUIObject(_desc.getDescContainer(_eleloop)));
            }

        } catch (Exception _exp) {
            throw new UIObjectDescriptionNotCorrectException(
                    "MenuSet can not be create from the Description, check your Style file ");

        }
    }

    /**
     * get the UIObject from the parameter object .
     * 
     * @param _objDesc
     *            : the Description of this UIObject.
     * @return the static UI object which is match with the parameter description object. if the description is not correct
     *         ,null will be return.
     */
    public static Object getUIObject(DescContainer _objDesc) {
        MenuSet e = null;
        try {
            e = new MenuSet(_objDesc);
        } catch (Exception _exp) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MenuSet", "getUIObject", _exp.getMessage());
        }
        return e;
    }


    /**
     * get the UIObject from the style name and the description ID.
     * 
     * @param _sStyleName
     *            the style that the description from .
     * @param _sUIObjID
     *            the ID of the UIObject Description.
     * @return the static UI object which is match with the parameter style and description id. if the description is
     *         not correct ,null will be return.
     */
    public static Object getUIObject(String _sStyleName, String _sUIObjID) {
        MenuSet uiObj = null;
        try {
            DescContainer descContainer = CommStyleManager.getInstance().getCommonStyleFile(_sStyleName)
                    .getAreaDescContainer(0).getDescContainer(_sUIObjID);
            uiObj = new MenuSet(descContainer);
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MenuSet", "getUIObject", e.getMessage());
        }
        return uiObj;
    }

    /**
     * change the menuset to a MenuBar object.
     * 
     * @return the MenuBar object which changed from this MenuSet.
     */
    public MenuBar toMenuBar() {
        // The bar is built once and cached, so menus added to the set afterwards do not reach it.
        if (menuBar == null)
            menuBar = new MenuBar(this);
        return menuBar;
    }

    /**
     * get the ID for MenuSet
     * 
     * @return the ID for MenuSet
     */
    public String getID()
    {
        return m_desc.getDescName();
    }

    /**
     * get the count of the Menu which this MenuSet include.
     * 
     * @return the count of the Menu which this MenuSet include.
     */
    public int getMenuCount() {
        return menuOrder.size();
    }

    /**
     * get the Menu object which position is the paramenter integer .
     * 
     * @param _pos
     *            : the position of the Menu which you want to get.
     * @return Menu object which position is the paramenter integer.
     */
    public Menu getMenu(int _pos) {
        // An out-of-range position throws ArrayIndexOutOfBoundsException.
        return (Menu) menuOrder.elementAt(_pos);
    }

    /**
     * add a menu object to the menuset with its ID.
     * 
     * @param _id
     *            : the menu ID of this Menu
     * @param _me
     *            : the menu object .
     */
    public void addMenu(String _id, Menu _me) {
        menuOrder.add(_me);
        // With a duplicate ID the table keeps only the newer menu, while the vector holds both.
        menuHash.put(_id, _me);
    }

    /**
     * insert a Menu object at a specified postion.
     * 
     * @param _id
     *            : the menu ID of the Menu Object.
     * @param _me
     *            :the menu object need to insert.
     * @param _position
     *            : postion of current menu which you want to insert.
     */
    public void insertMenu(String _id, Menu _me, int _position) {
        // A position at or past the end appends. A negative one throws
        // ArrayIndexOutOfBoundsException.
        if (_position < menuOrder.size())

            menuOrder.insertElementAt(_me, _position);

        else
            menuOrder.add(_me);

        menuHash.put(_id, _me);

    }

    /**
     * according to the SerialNumber of the menu to insert it into the hashtable and vector automatically.
     * 
     * @param _me
     *            : which want to insert
     */
    public void insertMenu(Menu _me) {
        int serial = _me.getSerialNumber();

        if (serial == -1) {
            this.addMenu(_me.getID(), _me);
        } else {
            insertMenu(_me.getID(), _me, this.getMenuPos(serial));
        }
    }

    /**
     * get the postion of a Menu which is inserting into the MenuSet according to a serialNum,then it can find a proper
     * postion to insert it.
     * 
     * @param serialNum
     *            : digit of serial
     * @return the position of a Menu which is inserting into the MenuSet according to _serialNum
     */
    public int getMenuPos(int serialNum) {
        // Returns the index of the first numbered menu with a larger serial. Unnumbered menus are
        // skipped, and equal serials go after the existing one. Example: serials [1, -1, 5] and 3
        // give 2, just before 5, while 5 gives 3, the end.
        int i;
        int menucount = menuOrder.size();
        for (i = 0; i < menucount; i++) {
            Menu _me = (Menu) menuOrder.elementAt(i);
            int _serialcurnnu = _me.getSerialNumber();
            if (_serialcurnnu == -1) {
                continue;
            }
            if (_serialcurnnu > serialNum) {
                break;
            }
        }

        return i;
    }
}
