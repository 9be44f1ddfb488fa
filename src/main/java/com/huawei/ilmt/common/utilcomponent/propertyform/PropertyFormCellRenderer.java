package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 属性表单元格渲染器，可随时修改色值
 */
@SuppressWarnings("unchecked")
public class PropertyFormCellRenderer extends DefaultTableCellRenderer {
	private Hashtable renderers;
	private static final int INITIAL_CAPACITY=10;
	/**
	 * @Fields hasFocusColor : 获得焦点时的颜色
	 */
	private Color hasFocusColor = null;
	
	/**
	 * 
	 * @Title: setHasFocusColor 
	 * @Description: 设置获得焦点时的颜色
	 * @param color
	 */
	public void setHasFocusColor(Color color){
		this.hasFocusColor = color;
	}
	
	
	/**
	 * @Fields isSameBackground :默认单元格背景色是否与表格背景色相同
	 */
	private boolean isSameBackground = false;
	
	/**
	 * 
	 * @Title: setSameBackground 
	 * @Description: 设置默认单元格背景色是否与表格背景色相同,如果为false，则可编辑状态背景色为白色（如果有不同的需求，可以实现IExtendingRendererInterface的getEditableBackground，getNotEditableBackground，那么该参数无效，默认为false）
	 * @param isSameBackground
	 */
	public void setSameBackground(boolean isSameBackground){
		this.isSameBackground = isSameBackground;
	}
	
    /**
     * Default structuring function
     */
    public PropertyFormCellRenderer() {
		super();
		// Opaque so the background colors set below are painted.
		setOpaque(true);
		// Keyed by property name; Hashtable rejects null names and renderers.
		renderers = new Hashtable(INITIAL_CAPACITY);
	}
    /**
     * @Title: addCellRenderer
     * @Description: Add custom rendrer
     * @param propertName property name
     * @param renderer  the cell renderer for this object
     */
	public void addCellRenderer(String propertName, IRendererInterface renderer) {
		renderers.put(propertName, renderer);
	}

    /**
     * @Title: removeCellRenderer
     * @Description: Remove custom rendder
     * @param propertName property name
     * @return boolean if remove successfully
     */
	public boolean removeCellRenderer(String propertName) {
		IRendererInterface renderInterface = (IRendererInterface) renderers.remove(propertName);
		return (null == renderInterface ) ? false : true;
	}

    /**
     * @Title: propertyNameChanged
     * @Description: Modify name of property
     * @param  oldName old name
     * @param  newName new name of this property
     */
	public void propertyNameChanged(String oldName, String newName) {
		IRendererInterface removedRenderer = (IRendererInterface) renderers.remove(oldName);
		if (null != removedRenderer) {
			renderers.put(newName, removedRenderer);
		}
	}

    /**
     * @Title: getCellRenderer
     * @Description: Get cell renderer by name
     * @param  propertName property name
     */
	public IRendererInterface getCellRenderer(String propertName)
	{
		return (IRendererInterface)renderers.get(propertName);
	}
    /**
     * @Title: getTableCellRendererComponent
     * @Description: Get cell render by table and other info
     * @Whether belong java JDK or not:Yes
     */
	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col) {
		// The text is set on this renderer even when a custom component is returned; null shows as
		// empty.
		setText( (value==null) ? "" : value.toString() );
        Component	back = this;
        
        IRendererInterface	renderInterface=null;
        // Custom renderers apply only to column 1, looked up by the name in column 0; the table
        // must be a PropertyFormTemplate.
        if(1==col)
        {
        	PropertyFormTemplate	iface=(PropertyFormTemplate)table;
			String	message=(String)iface.getValueAt(row,0);
			if(null!=message)
			{
				Object	retrievedObject=renderers.get(message);
				if(null!=retrievedObject)
				{
					renderInterface = (IRendererInterface)retrievedObject;
					if( null!=renderInterface)
						back = renderInterface.getRenderer(value);
				}
			}
        }
        
        Color editableBackground = null;
        Color notEditableBackground = null;
        
		//根据渲染器类型确定可编辑与不可编辑状态的背景色
        if(renderInterface instanceof IExtendingRendererInterface){
        	//如果是扩展renderer，则认为自定义颜色
        	IExtendingRendererInterface extendingObject = (IExtendingRendererInterface) renderInterface;
        	editableBackground = extendingObject.getEditableBackground();
        	notEditableBackground = extendingObject.getNotEditableBackground();
        	
        }else{
        	if(isSameBackground){
        		editableBackground = table.getBackground();
        	}else{
        		editableBackground = Color.white;
        	}
        	
        	notEditableBackground = table.getBackground();
        	
        }
        // This renderer instance is reused for every cell, so colors are reset on every path.
        // Read-only cells get gray text.
        if(table.isCellEditable(row, col)){
        	back.setBackground(editableBackground);
        	back.setForeground(Color.BLACK);
        }else{
        	back.setBackground(notEditableBackground);
        	back.setForeground(Color.GRAY);
        }

		
		//获得焦点且可编辑时的颜色
		if (hasFocus&& null!=hasFocusColor && table.isCellEditable(row, col)) {
			back.setBackground(hasFocusColor);
		    back.setForeground(Color.white);

		}

		// The border is always set on this renderer, not on a custom component returned in back.
		if (hasFocus) {
		    setBorder( UIManager.getBorder("Table.focusCellHighlightBorder"));
		    } else {
		    setBorder(noFocusBorder);
		}
        return back;
    }
}
