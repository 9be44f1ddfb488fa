/*
 * Wraps a JCheckBox in a GridBag panel and lets it enable other components and mark them
 * mandatory, by ID. getComponent builds the box once, applies blEnabled, and registers the init
 * and item handlers named by iEventTypes. When strFlagSet lists controlled IDs, a listener sets
 * each controlled adapter from compMap as enabled and mandatory according to the check state.
 * setValue calls the item listeners even when the state does not change, so dependent components
 * are refreshed.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Title:CheckBox
 */
public class CheckBoxAdapter extends ComponentAdaptor { 
    
    /**
     * ID与组件映射表
     */ 
    private Map compMap = null;
    
    /**
    	* IDs of the components controlled by this checkBox
    	*/
	private String[] strIDs = null;
	
	/**
	 * IDs for checkBox updateing which enable
	 */
	private String[] strEnableID = null;
	
	/**
	 * IDs of controlled components that become mandatory while the box is checked; empty when the
	 * flag set has only two sections.
	 */
	private String[] strMustGiveID = null;

    /**
     * 缺省的构造函数
     * @param compDesc ComponentAttribute 用来初始化组件的参数
     * @param eventRsp 外部应用的事件
     */
    public CheckBoxAdapter(ComponentAttribute compDesc, AbstractEventHandler eventRsp,Map compMap) {
        super(compDesc, eventRsp);
        this.compMap = compMap;
    } 
    
    /**
     * 创建界面
     * @return JComponent
     */
    protected JComponent createComponent() {
        JCheckBox checkBox = new JCheckBox(compDesc.strLabel);
        // The width grows to fit the label when its preferred width exceeds CHECKBOX_SIZE, keeping
        // the standard height; a label 150 pixels wide gives a 150-pixel-wide box.
        int iWidth = checkBox.getPreferredSize().width;
        Dimension dm = EnumConstant.CHECKBOX_SIZE;
        if (iWidth > dm.width) {
            dm = new Dimension(iWidth,EnumConstant.CHECKBOX_SIZE.height);
        }
        checkBox.setPreferredSize(dm);
        checkBox.setMinimumSize(dm);
        checkBox.setMargin(new Insets(0,0,0,0));
        
        // Boolean.valueOf selects the box only for "true" in any letter case; any other text
        // leaves it unchecked.
        if(null != compDesc.strDefValue) {
        	checkBox.setSelected(Boolean.valueOf(compDesc.strDefValue).booleanValue());
        }
        if(null != compDesc.strFlagSet && 0 < compDesc.strFlagSet.length()) {
        	// The flag set "[ids;enable;must]" is stripped of its first and last characters and
        	// split on ';' into controlled IDs, IDs to enable and IDs to make mandatory. With
        	// fewer than two sections, no listener is added.
        	String[] strTmp = compDesc.strFlagSet.trim().substring(1, compDesc.strFlagSet.trim().length() - 1).split(";");
        	if(2<=strTmp.length){
        		strIDs = strTmp[0].split(" ");
        		strEnableID = strTmp[1].split(" ");
        		strMustGiveID = 3<=strTmp.length?strTmp[2].split(" "):new String[0];
                // Sorting is required for the binarySearch calls below. The IDs are compared as
                // strings, so they must match exactly.
                Arrays.sort(strIDs);
                Arrays.sort(strEnableID);
                Arrays.sort(strMustGiveID);
        		checkBox.addItemListener(new ItemListener(){
        			public void itemStateChanged(ItemEvent e) {
        				Integer compID = null;
        				// For example, with the flag set "[1 2;1;2]", checking the box enables
        				// component 1 without making it mandatory, and disables component 2 while
        				// making it mandatory.
        				for (int i = 0; i < strIDs.length; i++) {                                                            
        					compID = new Integer(strIDs[i]);
        					//0<=Arrays.binarySearch(strEnableID,strIDs[i])表示包含在strEnableID中，
        					//1 == e.getStateChange()表示当前点击事件为选择事件
        					boolean blEnabled = (0<=Arrays.binarySearch(strEnableID,strIDs[i])&ItemEvent.SELECTED == e.getStateChange());
        					((ComponentAdaptor)compMap.get(compID)).setEnabled(blEnabled);
        					// Unchecking always clears both flags.
        					boolean blMustGive = (0<=Arrays.binarySearch(strMustGiveID,strIDs[i])&ItemEvent.SELECTED == e.getStateChange());
        					((ComponentAdaptor)compMap.get(compID)).setMustGive(blMustGive);
        				}    				
        			}
        		});
        	}
        } 
        
        return checkBox;
        
    }
    
    /***
     * 处理事件
     */
    private void processEvent() {
        // Runs once, when getComponent first creates the component, so the init handler runs and
        // the item listener is registered only once.
        if(null != compDesc.iEventTypes) {
            // Event code 0 runs the init handler and code 3 registers the item listener; any other
            // code is ignored.
            for (int i = 0; i < compDesc.iEventTypes.length; i++) {
                switch (compDesc.iEventTypes[i]) {
                    case 0:
                        adapt_init_event();
                        break;
                    case 3:
                        adapt_itemStateChanged_event();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * 处理init事件　
     */
    private void adapt_init_event() {
        // Calls the handler's public no-argument method named by getMethodName(0). A String result
        // sets the check state through Boolean.valueOf, and any other result is ignored. Because
        // the flag listener is added in createComponent first, a state change here also updates
        // the controlled components.
        try {
            String strMethod = getMethodName(0);
            Method method = eventRsp.getClass().getMethod(strMethod);
            Object obj = method.invoke(eventRsp);
            if(obj instanceof String) {
            		((JCheckBox)component).setSelected(Boolean.valueOf((String)obj).booleanValue());
            }
        } catch (NoSuchMethodException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "CheckBoxAdapter", "adapt_init_event()", "NoSuchMethodException");
        } catch (InvocationTargetException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "CheckBoxAdapter", "adapt_init_event()", "InvocationTargetException");
        } catch (IllegalAccessException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "CheckBoxAdapter", "adapt_init_event()", "IllegalAccessException");
        }
    }
    
    /**
     * 处理ItemStateChanged事件　
     */
    private void adapt_itemStateChanged_event() {
    		((JCheckBox)component).addItemListener(new ItemListener(){
    			// The handler method is looked up on every change, with the event's runtime class
    			// as its parameter type; reflection failures are only traced.
    			public void itemStateChanged(ItemEvent e){
    				try {
    	                String strMethod = getMethodName(3);
    	                Method method = eventRsp.getClass().getMethod(strMethod,e.getClass());
    	                method.invoke(eventRsp, e);
    	            } catch (NoSuchMethodException ex) {
    	                DebugTracer.trace(DebugTracer.EXCEPTION, "CheckBoxAdapter",
    	                        "adapt_itemStateChanged_event()", "NoSuchMethodException");
    	            } catch (InvocationTargetException ex) {
    	                DebugTracer.trace(DebugTracer.EXCEPTION, "CheckBoxAdapter",
    	                        "adapt_itemStateChanged_event()", "InvocationTargetException");
    	            } catch (IllegalAccessException ex) {
    	                DebugTracer.trace(DebugTracer.EXCEPTION, "CheckBoxAdapter",
    	                        "adapt_itemStateChanged_event()", "IllegalAccessException");
    	            }
    			}
    	});
    }  	
    
    /**
     * 构造界面
     * @return JComponent
     */
    public JComponent getComponent() {
        // A check box without a label is created but not added to the panel, and the panel is what
        // this method returns.
        if(null==component){
        		component=createComponent();
            // Applied after createComponent, so the configured enabled state overrides the new
            // box's default.
            component.setEnabled(compDesc.blEnabled);
            // 创建附属GridBag的panel
            panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            if(null != compDesc.strLabel && 0 < compDesc.strLabel.length()) {
                panel.add(component, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                                            new Insets(0, 10, 0, 12), 0, 0));
            }
            processEvent();
        }
        return panel;
    }  
    
    /**
     * 设置输入框的值 
     * @param strValue String
     */
    public void setValue(String strValue) { 
    		// Null is ignored. setSelected notifies listeners when the state changes; otherwise
    		// the loop notifies them, so listeners run even when the state does not change.
    		if(null!=strValue) {
    			// For example, an unchecked box given "false" keeps its state, so each listener is
    			// called once with DESELECTED; given "true", the box changes state and setSelected
    			// notifies the listeners itself.
    			boolean blWasSelected = ((JCheckBox)component).isSelected();
    			((JCheckBox)component).setSelected(Boolean.valueOf(strValue).booleanValue());
    			ItemListener[] s = blWasSelected == ((JCheckBox)component).isSelected()
    					? ((JCheckBox)component).getItemListeners() : new ItemListener[0];
    			for(int i=0;i<s.length;i++){
    				s[i].itemStateChanged(new ItemEvent((JCheckBox)component,ItemEvent.ITEM_STATE_CHANGED,
    						(JCheckBox)component,"true".equalsIgnoreCase(strValue)?ItemEvent.SELECTED:ItemEvent.DESELECTED));
    			}		
    		}
    } 
    
    /**
     * 获取输入框的内容，并返回
     * @return String
     */
    public String getValue() { 
        // Returns "true" or "false", matching the text that setValue accepts.
        return String.valueOf(((JCheckBox)component).isSelected());
    }  
    
    
}
