/*
 * Groups existing button adapters into one Swing ButtonGroup, so that at most one of them is
 * selected at a time; it builds no component of its own, since createComponent returns null. The
 * constructor reads button IDs from strFlagSet and looks each one up in compMap, so those adapters
 * must already be in the map. getValue and setValue translate the selection to and from button
 * action commands.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;

import java.util.Enumeration;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;

/**
 * Title:button group
 */
public class ButtonGroupAdapter extends ComponentAdaptor {
    /**
     * button group
     */
    private ButtonGroup buttonGroup = new ButtonGroup();


    /**
     * 缺省的构造函数
     * @param compAttr ComponentAttribute 用来初始化组件的参数
     * @param eventHandler 外部应用的事件处理类
     */
    public ButtonGroupAdapter(ComponentAttribute compAttr,
    										AbstractEventHandler eventHandler,Map compMap) {
        super(compAttr, eventHandler);
        // 将对应ID的按钮加入按钮组
        if(null != compAttr.strFlagSet && 0 < compAttr.strFlagSet.length()) {
            // strFlagSet is trimmed, its first and last characters are dropped, and the rest is
            // split on spaces; for example "[3 4 5]" yields the IDs 3, 4 and 5. Blank entries and
            // IDs absent from compMap are skipped, each entry must parse as an integer, and each
            // found edit component must be an AbstractButton.
            String[] strIDs = compAttr.strFlagSet.trim().substring(1, compAttr.strFlagSet.trim().length() - 1).split(" ");
            ComponentAdaptor compAdaptor = null;
            for (int i = 0; i < strIDs.length; i++) {
                if (0 < strIDs[i].trim().length()) {
                    compAdaptor = (ComponentAdaptor) compMap.get(new Integer(strIDs[i]));
                    if(null != compAdaptor) {
                    	buttonGroup.add((AbstractButton) compAdaptor.getEditComponent());
                    }
                }
            }
        }
    }

    /**
     * 读取输出
     * @return String
     */
    public String getValue() {
    		// Returns the action command of the selected button's model.
    		return buttonGroup.getSelection().getActionCommand();
    }

    /**
     * 创建组件
     * @return JComponent
     */
    protected JComponent createComponent() { 
        return null;
    }
    
    /**
     * 设置值
     * @param strValue String
     */
    public void setValue(String strValue){
    	// Selects the first button whose action command equals strValue; when none matches, the
    	// current selection stays.
    	Enumeration em = buttonGroup.getElements();
    	ButtonModel btnModel = null;
    	while(em.hasMoreElements()){
    		btnModel = ((AbstractButton)em.nextElement()).getModel();
    		if(btnModel.getActionCommand().equals(strValue)){
    			buttonGroup.setSelected(btnModel,true);
    			break;
    		}
    	}
    }
}
