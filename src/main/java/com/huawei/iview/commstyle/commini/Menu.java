/*
 * A Swing menu built from a DescContainer whose "type" parameter is "JMenu". The constructor reads
 * name, mnemonic, description and icon, resolving name and description through the root
 * CommStyleInfo's resource strings. It then creates one component per child description (menu
 * item, nested menu or separator) and places each by serial number. Radio items with the same
 * button-group key share one ButtonGroup. Components are later found by the ID their getID method
 * returns, called through reflection.
 */
package com.huawei.iview.commstyle.commini;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.Point;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Menu class represents a menu on menu bar or to other menu.Every menu contains a set of 
 * menu item within it.
 */
@SuppressWarnings({"serial"})
public class Menu extends JMenu {
	
	private DescContainer m_desc;
	private Hashtable buttonGroupHash = new Hashtable(); // used to save radio group 	
	/**
	 * Construct menu from style description
	 * @param descContainer
	 */
	public Menu(DescContainer descContainer) throws UIObjectDescriptionNotCorrectException{
		super();
		//check
		try{
		    // A missing "type" or "name" parameter throws NullPointerException here. The catch
		    // below turns it, like every other failure including this explicit throw, into one
		    // generic UIObjectDescriptionNotCorrectException.
		    if(!descContainer.getParasItem("type").getValue().equals("JMenu")){
		    	DebugTracer.trace("descContainer is not JMenu type");
		    	throw new UIObjectDescriptionNotCorrectException("descContainer is not JMenu type");
		    }
		    m_desc=descContainer;
		    // The description must sit in a tree whose root is a CommStyleInfo, or the cast fails.
		    CommStyleInfo csi = (CommStyleInfo)((XmlObject)descContainer)._getRootParent();
			String tmp=descContainer.getParasItem("name").getValue();
			
			// Falls back to the raw name when the resources hold no string for it.
			String menuNameTmp = csi.getResString(tmp);
			if(null!= menuNameTmp) {
				setText(menuNameTmp);
			}else {
				setText(tmp);
			}	 
			String mnemonic=descContainer.getParasItemValue("mnemonic");
			if(mnemonic!=null && mnemonic.trim().length()>0){
				// Only the first character counts, e.g. "File" gives 'F'. The trim applies only to
				// the emptiness check, so " F" gives a space.
				setMnemonic(mnemonic.charAt(0));
			}
			
			if(descContainer.getParasItemValue("description")!=null){
				// toolTipText from resource string(resource bundle)
				String descTmp = csi.getResString(descContainer.getParasItemValue("description"));
				if(null != descTmp) {
					setToolTipText(descTmp);
				}else {
					// A description key with no resource string yields an empty tooltip.
					setToolTipText("");
				}
			}
				
			String icon = descContainer.getParasItemValue("icon");
			if(icon != null){
			    this.setIcon(ResourceMng.getInstance().getIconDirect(icon));
			}
				
			JComponent component=null;
			//find menu's components
			for(int i=0;i<descContainer.getSubDescCount();i++){
			    // A child with no "type" parameter fails with NullPointerException and aborts the
			    // whole menu.
			    if(descContainer.getDescContainer(i).getParasItemValue("type").equals("JMenuItem")){
		    		component=createMenuItem(descContainer.getDescContainer(i));
			    }else if(descContainer.getDescContainer(i).getParasItemValue("type").equals("JMenu")){
			        component=(JMenu)Menu.getUIObject(descContainer.getDescContainer(i));
			    }else{ // add separator
					// Any type other than JMenuItem or JMenu is treated as a separator.
					component=(JSeparator)Separator.getUIObject(descContainer.getDescContainer(i));	
			    }
				// Placed by serial number, not by the order of the descriptions.
				this.insertComponent(component);
			}
		}catch(Exception e){
			
			throw new UIObjectDescriptionNotCorrectException("Menu:UI Object can not be create from the Description, check your Style file ");
		}
	}
	//
	private JMenuItem createMenuItem(DescContainer itemDesc){
		JMenuItem item=null;
		//get state
		String state=itemDesc.getParasItemValue("itemType");
		// A missing itemType means a plain menu item.
		if(state==null)state="";
		//create
		if(state.equals("CheckBox")){
			item = (JMenuItem)CheckBoxMenuItem.getUIObject(itemDesc);
		}else if(state.equals("RadioButton")){
			RadioButtonMenuItem radioItem = (RadioButtonMenuItem)RadioButtonMenuItem.getUIObject(itemDesc);
			// The first radio item with a given group key creates the group, and later items with
			// that key join it.
			ButtonGroup group = (ButtonGroup)buttonGroupHash.get(radioItem.getButtonGroup());
			if(null == group) {
				group = new ButtonGroup();
				buttonGroupHash.put(radioItem.getButtonGroup(),group);
			}
			group.add(radioItem);
			item = radioItem;
		}else{
			item = (JMenuItem)MenuItem.getUIObject(itemDesc);
		}
		return item;
	}
	public String getID() {
		return m_desc.getDescName();
	}
	/**
	 * @return
	 * @object : get the menu's serial number
	 */
	public int getSerialNumber(){
		
	    String sSerialNumber = m_desc.getParasItemValue("serialnumber");
		if(sSerialNumber==null||sSerialNumber.trim().equals(""))return -1;
		
		try{
			// Keeps the text after the last '-', e.g. "2-15" gives 15 and "7" gives 7. Missing,
			// blank or unparsable values give -1.
			int iposition=sSerialNumber.lastIndexOf("-");
			if(iposition !=-1)
				sSerialNumber=sSerialNumber.substring(iposition+1);
			return Integer.parseInt(sSerialNumber);
		}catch(Exception e){
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"com.huawei.iview.commstyle.commini.Menu",
					"getSerialNumber()","sSerialNumber="+sSerialNumber);
			DebugTracer.trace(e);
		}
		return -1 ;
		
	}
	//
	/**
	 * @param itemName
	 * @return
	 * @object : get the Component with itemName
	 */
	public Component getMenuItem(String itemName){
		Component item=null;
		Component components[]=this.getMenuComponents();
		if(components==null){
			return null;
		}
		for(int i=0;i<components.length;i++){
			
			// Components whose getID call returns null are skipped.
			String id=(String)ClassUtils.callTheMethod(components[i],"getID");
			if(id!=null && id.equals(itemName)){
				return components[i];
			}
		}
		return item;
		
	}
    //
	/**
	 * @param name
	 * @return
	 * @object : get separator with name
	 */
	public Component getSeparator(String name){
	    
	    for(int i=0;i<this.getMenuComponentCount();i++){
			String id=(String)ClassUtils.callTheMethod(getMenuComponent(i),"getID");
			if(id!=null && id.equals(name)){
				return this.getMenuComponent(i);
			}
		}
		return null;
	}
	//
	public static Object getUIObject(DescContainer d){
    	Object uiObject=null;
    	try{
    		// Returns null on failure; the error is only traced.
    		uiObject=new Menu(d);
    	}catch(Exception e){
    		DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"","",e.getMessage());
    	}
    	return uiObject;
   	}
	//
	public void addMenuItem(Component item){
		this.add(item);
	}
	//
	public void addMenuItem(Component item,int index){
		this.add(item,index);
	}
	//
	public void removeMenuItem(int index){
		this.remove(index);
	}
	//
	public void removeMenuItem(String name){
		Component component=this.getMenuItem(name);
		if(component!=null){
			this.remove(component);
		}
	}
	//
	public void remove(JMenuItem item){
		super.remove(item);
	}
	//
	public void remove(Component component){
		super.remove(component);
	}
	//
	public void remove(int index){
		super.remove(index);
	}
	/**
	 * @param name
	 * @return
	 * @object : add menu item to this
	 */
	public JMenuItem addMenuItem(String name){
		int iIndex=-1;
		// Finds the named child description; a name that is not described returns null.
		for(int i=0;i<m_desc.getDescContainerCount();i++){
			if(name.equals(m_desc.getDescContainer(i).getDescName())){
				iIndex=i;
				break;
			}
		}
		if(iIndex==-1){
			return null;
		}
		
		if(this.getMenuItem(name)!=null){
			return (JMenuItem)this.getMenuItem(name) ;
		}
		int insertPos=-1;
		JMenuItem item=this.createMenuItem(m_desc.getDescContainer(iIndex)) ;
		// place the item after the nearest preceding item that is already in the menu
		for(int i=iIndex-1;i>=0;i--){
			Component component=this.getMenuItem(this.m_desc.getDescContainer(i).getDescName()) ;
			if(component!=null){
				int comCount=-1;
				for(int j=0;j<this.getItemCount();j++){
					// If the component is not among the items, comCount stays -1 and the insert
					// position becomes 0.
					if(component==this.getItem(j)){
						comCount=j;
						break;
					}
				}
				insertPos=comCount+1;
				break;
			}
		}
		if(insertPos!=-1){
			this.add(item,insertPos);
		}else{
			this.add(item,0);
		}
		return item;
	}
	//
	public String getParaValue(String paraName){
	    return m_desc.getParasItemValue(paraName);
	}
	
	public int getComponentPos(String fatherName){
		for(int i=0;i<this.getMenuComponentCount();i++){
			String id=(String)ClassUtils.callTheMethod(this.getMenuComponent(i),"getID");
			if(id!=null && id.equals(fatherName)){
				return i;
			}
		}
		return -1;
	}
	//
	public void  insertComponent(Component item){
		
		Object temp=ClassUtils.callTheMethod(item,"getSerialNumber");
		int current=-1;
		// Components without a serial number keep -1 and are appended at the end.
		if(temp!=null)
			current=((Integer)temp).intValue();
		
		int serialnumber=this.getMenuComponentCount();
		if(current!=-1)
		 	serialnumber=getComponentPos(current);
		
		if(item instanceof Separator){
			if(serialnumber>=getMenuComponentCount()){
				this.add(item);
			}else{
				// Separators are inserted through the popup menu, since JMenu.insert accepts only
				// menu items.
				this.insertSeparator((Separator)item,serialnumber);
			}
		}else if(item instanceof JMenuItem){
			if(serialnumber>=getMenuComponentCount()){
		        this.add((JMenuItem)item);
			 }else{
		     	this.insert((JMenuItem)item,serialnumber);
			 }
		}
	}
	//
	public void setText(String text) {
		super.setText(text);
		((MDIFrame)FrameworkUtilities.getMainFrame()).updateMenuBarHeight(); // modify the height of menubar		
	}
	public int getComponentPos(int current){
		int serialnumber=this.getMenuComponentCount();
		int temp;
		for(int i=0;i<this.getMenuComponentCount();i++){
			temp=-1;
			Object object=ClassUtils.callTheMethod(this.getMenuComponent(i),"getSerialNumber");
			if(object!=null)
			 temp=((Integer)object).intValue();
			// Example: existing serial numbers 10, 20 and 30 with current 25 give index 2. An
			// equal number places the new component after the existing one, and components
			// numbered -1 are skipped.
			if(temp!=-1 && temp>current){
					serialnumber=i;
					break;
			 }
			
		}
		return serialnumber;
	}
	//
	public void insertSeparator(Separator separator,int index){
		if(index<0) throw new IllegalArgumentException("index less than zero.");
		getPopupMenu().insert(separator, index);
	}
	//
	public Point getPopupMenuOrigin() {
		return super.getPopupMenuOrigin();
	}
}
