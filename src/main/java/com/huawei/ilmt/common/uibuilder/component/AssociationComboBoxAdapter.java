/*
 * Builds an editable AssociationComboBox from a ComponentAttribute and connects it to an external
 * event handler by reflection. createComponent sizes the box, derives a tooltip from the range
 * string, fills items from the default value and then runs or registers the handlers named by
 * iEventTypes. Editing goes through one InmIntegerTextField, created lazily by getInputField with
 * the numeric range and validation mode; getValue and isInRange read that field. Items can change
 * afterwards through addValue, processBroadcastMsg and valueChanged.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.common.uibuilder.parser.RangeParser;
import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent;
import com.huawei.ilmt.extern.common.utilcomponent.associatecombobox.AssociationComboBox;
import com.huawei.imap12.util.InmIntegerTextField;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.JTextComponent;

/**
 * Title:带有关联性质的下拉框
 */
public class AssociationComboBoxAdapter extends ComponentAdaptor implements NumericRangeInterface{
    /**
     * 应用于本适配器的下拉框
     */
    private AssociationComboBox comBox = null;

    /**
     * ComboBox的输入框，负责校验
     */
    private InmIntegerTextField inputField = null;
    
    /**
     * 校验的模式
     */
    private int iValidateMode = 0;
    
 
    /**
     * 构造函数
     * @param compDesc ComponentAttribute 用来初始化组件的参数
     * @param eventRsp 外部应用的事件
     */
    public AssociationComboBoxAdapter(ComponentAttribute compDesc,AbstractEventHandler eventRsp) {
        super(compDesc, eventRsp);
    }

    /**
     * 构造ComboBox界面
     * @return JComponent
     */
    protected JComponent createComponent() {

        // The editor's constructor calls getInputField, so the text field, its range and its
        // validation mode are fixed at this point; a later setValidateMode call does not rebuild
        // the field.
        comBox = new AssociationComboBox(new EditableComboBoxEditor());
        comBox.setMaxLength(255);
        comBox.setPreferredSize(EnumConstant.COMBOBOX_SIZE);
        comBox.setMinimumSize(EnumConstant.COMBOBOX_SIZE);

        // Pads the first "~" with spaces for display, so "1~100" becomes "1 ~ 100"; a range with
        // no "~" or starting with "~" is used unchanged.
        int index = 0;
        index = compDesc.strRange.indexOf("~");
        StringBuffer oldStrRange = new StringBuffer(compDesc.strRange);
        String newStrRange = null;
        if(0 == index || -1 == index) {
            newStrRange = compDesc.strRange;
        }
        else {
            int start = compDesc.strRange.indexOf("~");
            int end = start + 1;
            oldStrRange = oldStrRange.replace(start, end, " ~ ");
            newStrRange = oldStrRange.toString();
        }
        // The tooltip is set only when RangeParser accepts the padded text; otherwise null removes
        // it.
        comBox.setToolTipText(RangeParser.isValidRange(newStrRange,1) ? newStrRange : null);
               
        // Default items are added before the handlers run, so items returned by the init handler
        // are appended after them.
        initItems(compDesc.strDefValue);

        processEvent();

        return comBox;
    }

    /**
     * 事件处理
     */
    private void processEvent() {
        // Event code 0 runs the init handler immediately, code 1 registers the action listener,
        // and any other code is ignored; a null array means no handlers.
        if(null != compDesc.iEventTypes) {
            for (int i = 0; i < compDesc.iEventTypes.length; i++) {
                switch (compDesc.iEventTypes[i]) {
                    case 0:
                        adapterInitEvent();
                        break;
                    case 1:
                        adapterActionEvent();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 处理init事件<br>
     *  界面激活时update数据
     */
    private void adapterInitEvent() {
        try {
            // Calls the handler's public no-argument method named by getMethodName(0). A String
            // result is parsed like the default value, while String[] or Object[] results are
            // appended, Object elements through toString. String[] is tested first because a
            // String[] is also an Object[]. Any other result, including null, is ignored, and
            // reflection failures are only traced.
            String strMethod = getMethodName(0);
            Method method = eventRsp.getClass().getMethod(strMethod);
            Object obj = method.invoke(eventRsp);
            if(obj instanceof  String) {
                initItems((String)obj);
            }
            else if(obj instanceof String[]) {
                for(int i=0;i<((String[])obj).length;i++) {
                    comBox.addItem(((String[])obj)[i]);
                }
            }
            else if(obj instanceof Object[]) {
                for(int i=0;i<((Object[])obj).length;i++) {
                    comBox.addItem(((Object[])obj)[i].toString());
                }
            }
        } catch (NoSuchMethodException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AssociationComboBoxAdapter",
                    "adapterInitEvent()", "NoSuchMethodException");
        } catch (InvocationTargetException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AssociationComboBoxAdapter",
                    "adapterInitEvent()", "InvocationTargetException");
        } catch (IllegalAccessException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AssociationComboBoxAdapter",
                    "adapterInitEvent()", "IllegalAccessException");
        }
    }



    /**
     * 处理ActionPerformed事件
     */
    private void adapterActionEvent() {
        // The handler method is looked up on every action, with the event's runtime class as its
        // parameter type, so the handler needs a public one-argument method that takes exactly
        // that type.
        comBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                try {
                    String strMethod = getMethodName(1);
                    Method method = eventRsp.getClass().getMethod(strMethod,e.getClass());
                    method.invoke(eventRsp, e);
                } catch (NoSuchMethodException ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "AssociationComboBoxAdapter",
                            "adapterActionEvent()", "NoSuchMethodException");
                } catch (InvocationTargetException ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "AssociationComboBoxAdapter",
                            "adapterActionEvent()", "InvocationTargetException");
                } catch (IllegalAccessException ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "AssociationComboBoxAdapter",
                            "adapterActionEvent()", "IllegalAccessException");
                }
            }
        });
    }

    /**
     * 设置Items
     * @param defValue String
     */
    private void initItems(String defValue) {
        // The default value has the form items:selection; for example "1;2;3:2" adds the items 1,
        // 2 and 3 and then selects "2". Text after a second ':' is ignored, and null or empty
        // input adds nothing.
        if (null != defValue && 0 < defValue.length()) {
            String[] parts = defValue.split(":");
            String[] items = parts[0].split(";");
            for (int i = 0; i < parts.length; i++) {

                    if (0 == i) {
                        for (int j = 0; j < items.length; j++) {
                            comBox.addItem(items[j]);
                        }
                    }
                    else if (1 == i){
                    	comBox.setSelectedItem(parts[i]);
                    }
            }
        }
    }

    /**
     * 供外部添加数据用
     * @param defValue String[]
     */
    public void addValue(String[] defValue) {
        // Appends the given items and then clears the selection with index -1; a null or empty
        // array changes nothing.
        if (null != defValue && 0 < defValue.length) {
            for (int i = 0; i < defValue.length; i++) {
               comBox.addItem(defValue[i]);
            }
            comBox.setSelectedIndex(-1);
        }
    }
    
    /**
     * 设置选择的value
     */
    public void setValue(String strValue) {
        comBox.setSelectedItem(strValue);

    }
    
    /**
     * 取输入框的内容
     * @return String
     */
    public String getValue() {
        // Reads the editor text, which can be typed text rather than one of the list items.
        return getInputField().getText();
    }
    
    /**
     * Creates the shared editor field on first use. In validation mode 1 the field's modifyText is
     * overridden with an empty body. A non-empty strRange is parsed by RangeParser into the
     * field's minimum and maximum.
     */
    private InmIntegerTextField getInputField(){
        if (null == inputField){
            if (1 == iValidateMode){
                inputField = new InmIntegerTextField(){
                    public void modifyText(){
                        
                    }
                };
            } else {
                inputField = new InmIntegerTextField();
            }
            
            if (0 < compDesc.strRange.length()) {
                RangeParser parser = new RangeParser(compDesc.strRange,1);
                    inputField.setRange(parser.getMinValue(), parser.getMaxValue());            
             }
            inputField.setDefaultEnabled(false);
            inputField.setFocusAfterError(false);
        }
        return inputField;
    }

    /** 处理广播消息，更新下拉框的选项
    *  @param objValue Object
    */
    public void processBroadcastMsg(Object objValue) {
        // Null clears the list. A String[] replaces the whole model. An Object[] is appended one
        // item at a time after clearing. Any other type leaves the list as it is. String[] is
        // tested before Object[] because it matches both.
        if (null == objValue) {
            comBox.removeAllItems();
        } else if (objValue instanceof String[]) {
            comBox.removeAllItems();
            Vector v = new Vector();
            String[] strItems = (String[]) objValue;
            for (int i = 0; i < strItems.length; i++) {
                v.add(strItems[i]);
            }
            DefaultComboBoxModel model = new DefaultComboBoxModel(v);
            // DefaultComboBoxModel selects its first element when built from a non-empty vector,
            // so the selection is cleared explicitly here.
            model.setSelectedItem(null);
            comBox.setModel(model);
        } else if (objValue instanceof Object[]) {
            comBox.removeAllItems();
            Object[] objItems = (Object[]) objValue;
            for (int i = 0; i < objItems.length; i++) {
                comBox.addItem(objItems[i]);
            }
        }
    }
    
    /**
     * Replaces BasicComboBoxEditor's protected editor field with the shared integer field, so the
     * combo box edits and reports its value through that field.
     */
    private class EditableComboBoxEditor extends BasicComboBoxEditor{
        public EditableComboBoxEditor(){
            editor = getInputField();
        }
    }
    
    /**
     * Acts only on events addressed to this component's name: type 2 selects the value's string
     * form, type 0 adds the value as an item, and type 1 removes it.
     */
    public void valueChanged(ChangeEvent e){
        if (e.getComponentName().equals(compDesc.strName)){
            if (2 == e.getEventType()){
                setValue(e.getComponentValue().toString());
            } else if (0 == e.getEventType()){
                comBox.addItem(e.getComponentValue());
            } else if (1 == e.getEventType()){
                comBox.removeItem(e.getComponentValue());
            }
        }
    }
    
    /**
     * True only when the field text parses as an int within the field's inclusive min..max; for
     * example, with the range 1~100 the text "100" gives true, while "150" or "abc" gives false.
     */
    public boolean isInRange(){
        boolean blFlag = false;
        
        String value = inputField.getText();
        
        try{
            if (null != value){
                int tmpValue = Integer.parseInt(value);
                if (inputField.getMin()<=tmpValue
                        && inputField.getMax()>= tmpValue){
                    blFlag =  true;
                }
            }
        } catch(Exception e){
            blFlag = false;
        }
        
        return blFlag;
    }
    
    /**
     * Takes effect only if called before getInputField first creates the field.
     */
    public void setValidateMode(int iMode){
        iValidateMode = iMode;
    }
    
    public int getValideMode(){
        return iValidateMode;
    }

    /**
     * Returns the editor field, or null if it has not been created yet.
     */
    public JTextComponent getInputComponent() {
        return inputField;
    }
}
