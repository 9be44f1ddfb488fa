/*
 * Backs a parameter-input dialog for one command: it copies the command's array of parameter
 * adapters, registers each adapter as a named property, and hands out an editor, a renderer and a
 * change listener for each cell. When OK is pressed, it first checks the values of visible, valid,
 * limited-range parameters. It then checks that must-give parameters have values, and for action
 * type 5 with the modification check enabled, it compares the formatted command with the text
 * captured at construction. Any failure throws an OperationException with a localized message.
 * Success clears the model's references and closes the dialog. The observer is cast to
 * GnrInputDialog to move focus and refresh paging.
 */
package com.huawei.ilmt.common.util.gnrinputdlg;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.common.util.inplacectrls.CCmd;
import com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter;
import com.huawei.ilmt.common.util.inplacectrls.IntegerParaAdapter;
import com.huawei.ilmt.common.util.inplacectrls.MultiValueParaAdapter;
import com.huawei.ilmt.common.util.inplacectrls.PropertyCellEditor;
import com.huawei.ilmt.common.util.inplacectrls.PropertyCellRenderer;
import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.IPropertyFormListener;
import com.huawei.ilmt.common.utilcomponent.propertyform.IRendererInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.MultiValueTextField;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntDocument;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JTextField;

public class ODDialogModel extends DefaultGnrInputDialogModel
{

    /**
     * Command being edited; it is read for its action type, main-display list and formatted text,
     * and is set to null by clear().
     */
    protected CCmd ccmd;

    /**
     * Parameter names that stay read-only in an editable dialog, matched case-insensitively; must
     * be non-null whenever isParameterEditable reaches the restriction check.
     */
    protected String[] restrictParaNames;

    protected boolean isDialogEditable;

    /**
     * <p>script/cond/cmd有可能修改以下的数值，最后固化则必须使用copy的数据
     */
    private CParaItemAdapter[] dirtyAdapters;

    private LmtResourceBundle resourceBundle;

    /**
     * CCmd.format()动作执行前，可能用到。
     */
    private String oldFormattedMML = null;

    /**
     * 该参数只有在command中才会赋值（默认只对交互式参数用）
     */
    private boolean isNeedShowModCheckDlg = false;

    /**
     * Initial capacity shared by the property map and the duplicate-name table.
     */
    private static final int            
    CAPACITY = 10;
    
    /**
     * Maps each registered property name (possibly suffixed with the parameter order) back to the
     * adapter's raw attribute name.
     */
    private HashMap propertyMap = new HashMap(CAPACITY);
    
    /**
     * Loaded lazily on first use in checkParamsRange and shared by all instances; these are used
     * only for isInstance tests.
     */
    static Class radixIntTextFieldClass = null;
    static Class multiValueTextFieldClass = null;
    /**
     * Constructor: ODDialogModel
     * @param ccmd CCmd
     */
    public ODDialogModel(CCmd ccmd, String[] restrictParaNames,
                         boolean isDialogEditable)
    {
        super();

        this.ccmd = ccmd;
        
        //格式化修改前的cmd
        if(5 == ccmd.getSCmd().iActType)
        {
            // Captured before any editing so that OK can tell whether a type-5 command was changed
            // at all.
            oldFormattedMML = ccmd.format();
        }

        this.restrictParaNames = restrictParaNames;
        this.isDialogEditable = isDialogEditable;

        // A RuntimeException while copying or registering is only traced, so the model can be left
        // partly built, or with dirtyAdapters still null.
        try
        {
            dirtyAdapters = copyArraysOfAdapter(ccmd);
            initDataModel();
        }
        catch(RuntimeException e)
        {
           DebugTracer.trace(e);
        }
    }
    
    
    /**
     * <p>Description: 对于OD对话框进行数据模型结构的初始化</p>
     */
    private void initDataModel()
    {
        CParaItemAdapter[] adapters = dirtyAdapters;
        Hashtable itemTable = new Hashtable(CAPACITY);
        CParaItemAdapter adapter = null;
        String name        = null;

        // A parameter whose name (ignoring case) appears again later gets a counter entry, and
        // every same-case repeat is renamed too. For example, names A, B, A with orders 1, 2, 3
        // register as "A 1", "B", "A 3": the first A finds the later one and is suffixed, and the
        // second A finds the key already present.
        for(int i = 0; i < adapters.length; i++){
            //- 获得当前显示的参数名称
            adapter = adapters[i];
            name    = adapter.getParaItem().oAttrItem.strAttributeName;
            
            // The look-ahead is skipped once the name is already in the table, so each name is
            // scanned forward at most once.
            for(int j = i + 1; j < adapters.length && !itemTable.containsKey(name); j++){
                if(adapters[j].getParaItem().oAttrItem.strAttributeName.
                    equalsIgnoreCase(name)){
                    itemTable.put(name, new Integer(0));
                    break;
                }
            }
                        
            if(itemTable.containsKey(name)){
                int index = ((Integer)itemTable.get(name)).intValue();
                itemTable.put(name, new Integer(index + 1));
                name = new StringBuffer(name).append(" ").append(adapter.getParaItem().iParaOrder).toString();
            }
            
            //- 给参数块增加一个参数
            addParameter(name, adapter);

            // Recorded after addParameter so callers can recover the attribute name from the
            // display name.
            propertyMap.put(name,adapter.getParaItem().oAttrItem.strAttributeName);
        }
    }
    
    public HashMap getPropertyMap(){
        return propertyMap;
    }

    /**
     * <p>Description: 拷贝Adapters列表</p>
     * @return CParaItemAdapter[]
     */
    private CParaItemAdapter[] copyArraysOfAdapter(final CCmd ccmd)
    {
        // Only the array is copied; its elements are the same adapter objects that ccmd returns.
        CParaItemAdapter[] org = ccmd.getParaItemAdapters();

        CParaItemAdapter[] tag = new CParaItemAdapter[org.length];

        System.arraycopy(org, 0, tag, 0, org.length);

        return tag;
    }

    /**
     * <p>Description: 判定当前参数列表中的参数是否在限制列表中</p>
     * @return boolean
     */
    private boolean isRestrictParameter(final int index)
    {
        // The name comes from the superclass's registered parameter at this index, so it is the
        // name as added in initDataModel.
        String paraName = getParameterName(index);

        for(int i = 0; i < restrictParaNames.length; i++)
        {
            if(paraName.equalsIgnoreCase(restrictParaNames[i]))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * <p>Description: 进行清理工作</p>
     */
    public void clear()
    {
        // After this, any method that reads ccmd, dirtyAdapters or restrictParaNames would fail
        // with a NullPointerException, so it must be the last model call before the dialog closes.
        super.clear();
        this.ccmd = null;
        this.restrictParaNames = null;
        this.dirtyAdapters = null;
        this.resourceBundle = null;
        //observer 不能置null
    }

    /**
     * A new editor is built on every call; value must be a CParaItemAdapter, or the cast throws
     * ClassCastException.
     */
    public IEditorInterface getPropertyFormEditor(Object value, int index)
    {
        return new PropertyCellEditor((CParaItemAdapter)value);
    }

    public IRendererInterface getPropertyFormRenderer(Object value, int index)
    {
        return new PropertyCellRenderer((CParaItemAdapter)value);
    }

    /**
     * Each cell gets its own listener, bound to that cell's adapter and index.
     */
    public IPropertyFormListener getPropertyCellListener(Object value,int index){
        return new PropertyCellListener(value,index);
    }

    /**
     * <p>Description: 检验必须给定的参数是否都已给值</p>
     * @return boolean
     */
    private boolean checkParamsValiable(final CParaItemAdapter[] adapters)
    {
        // Returns false at the first must-give adapter whose value is null or empty, and true for
        // an empty array. Unlike the range check, it does not skip invalid or hidden adapters.
        for(int i = 0; i < adapters.length; i++)
        {

            //如果是用户必须给的参数，则判断用户是否给了。

            if(adapters[i].isMustGive())
            {
                String value = adapters[i].getValue();

                if(null == value || 0 == value.length())
                {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * <p>Description: 检验参数值的范围</p>
     * @return returnValue{-1,0} -1,也就是都为初始值，表示正确
     * returnValue{Row,Column}，表示错误的单元格位置
     */
    private int[] checkParamsRange(final CParaItemAdapter[] adapters)
    {
        // row counts only valid, visible adapters, so it is the displayed row, while i is the
        // array index. For example, if adapter 0 is invalid and adapter 2 is bad, the result is
        // {1, 2}.
        int[] returnValue ={-1,0};
        int row = -1;
        
        int iValue = 0;
        String strRealValue = null;
        
        for(int i = 0; i < adapters.length; i++)
        {
            //只检查有效且可见的参数
            if(!adapters[i].isValid())
                continue;
            if(!adapters[i].getParaItem().oAttrItem.blVisible)    
                continue;
            row++;          
            //只检查有取值范围限制的参数
            if(adapters[i].isLimitedRange())
            {
                strRealValue = adapters[i].getValue();
                
                // An empty value is accepted here; the must-give check handles missing values.
                if("".equals(strRealValue))
                {
                    continue;
                }
                if(radixIntTextFieldClass==null){
                	radixIntTextFieldClass = loadClass(
                	"com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField");
                }
                // For a RadixIntTextField, editing is stopped first so that the adapter's value
                // reflects the typed text before it is re-read and parsed in base 10.
                if(radixIntTextFieldClass.isInstance(adapters[i].getJComponent()))
                {
                    ((IntegerParaAdapter)adapters[i]).fireEditingStoped();
                    strRealValue = adapters[i].getValue();
                    if("".equals(strRealValue))
                    {
                        continue;
                    }
                    try
                    {
                        iValue = Integer.parseInt(strRealValue);
                    }
                    catch(NumberFormatException e)
                    {
                         DebugTracer.trace(DebugTracer.EXCEPTION,"ODDialogModel", "checkParamsRange", new StringBuffer()
                        .append("NumberFormatException:(String to int)"+" continue next- ")
                        .append(e.getMessage())
                        .toString());
                        // An unparsable value is cleared from the field, and its position is
                        // returned at once, so only the first error is reported.
                        strRealValue = "";
                        ((JTextField)adapters[i].getJComponent()).setText(strRealValue);
                        returnValue[0] = row;
                        returnValue[1] = i;
                        return returnValue;
                    }

                    // The parsed number is then checked against the bounds held by the field's
                    // RadixIntDocument; the cast requires that document type.
                    if(!((RadixIntDocument)
                            ((JTextField)adapters[i].getJComponent()).
                            getDocument()).isInRange(iValue))
                    {
                        strRealValue = "";
                        ((JTextField)adapters[i].getJComponent()).setText(strRealValue);
                        returnValue[0] = row;
                        returnValue[1] = i;
                        return returnValue;
                    }
                }
                else if((multiValueTextFieldClass == null
                        ? (multiValueTextFieldClass = loadClass(
                        "com.huawei.ilmt.extern.common.utilcomponent.MultiValueTextField"))
                        : multiValueTextFieldClass).isInstance(adapters[i].getJComponent()))
                {
                    //先强制结束编辑以更新value值
                    ((MultiValueParaAdapter)adapters[i]).fireEditingStoped();
                    strRealValue = adapters[i].getValue();
                    if("".equals(strRealValue))
                    {
                        continue;
                    }
                    // Validity of multi-value text is decided entirely by the field itself; an
                    // invalid entry is cleared and reported like the integer case.
                    if(!((MultiValueTextField)adapters[i].getJComponent()).
                            isValidValue(10, strRealValue, false))
                    {
                        strRealValue = "";
                        ((MultiValueTextField)adapters[i].getJComponent()).
                           setText(strRealValue);
                        returnValue[0] = row;
                        returnValue[1] = i;
                        return returnValue;
                    }
                }
                else
                {
                    // Other limited-range components are only required to parse as a base-10 int;
                    // no bounds are checked. The text is cleared only when the component is a
                    // JTextField.
                    try
                    {
                        iValue =  Integer.parseInt(strRealValue);
                    }
                    catch(NumberFormatException e)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION,"ODDialogModel", "checkParamsRange", new StringBuffer()
                        .append("NumberFormatException:(String to int)"+" continue next- ")
                        .append(e.getMessage())
                        .toString());
                        strRealValue = "";
                        if(adapters[i].getJComponent() instanceof JTextField)
                        {
                            ((JTextField)adapters[i].getJComponent()).setText(strRealValue);
                        }
                        returnValue[0] = row;
                        returnValue[1] = i;
                        return returnValue;
                    }
                }
            }
        }
        // Still {-1, 0} here, which signals that every checked value passed.
        return returnValue;
    }

    /**
     * <p>Description: 响应OK按钮的事件</p>
     * @param e ActionEvent
     */
    public void okButton_actionPerformed(ActionEvent e, GnrInputDialog owner)
    throws OperationException
    {
        //参数范围检查
        int[] errorRow = checkParamsRange(dirtyAdapters);
        // errorRow[0] selects the row to focus, and errorRow[1] indexes dirtyAdapters to name the
        // faulty parameter.
        if(-1!= errorRow[0])
        {
            // 找到错误的区域后给其以焦点
        	((GnrInputDialog)observer).getGnrParamPanel().setFocusInRow(errorRow[0]);
            StringBuffer strName = null;
            // Only in an English default locale is a space put between the parameter name and the
            // message.
            if(("en").equalsIgnoreCase(Locale.getDefault().getLanguage()))
            {
                strName = new StringBuffer()
                .append(dirtyAdapters[errorRow[1]].getDisplayMMLName()).append(" ");
            }
            else
            {
                strName = new StringBuffer()
                .append(dirtyAdapters[errorRow[1]].getDisplayMMLName());
            }
            throw new OperationException(strName.append(getResourceBundle()
            .getString("oddialogmodel_dialog_message_paramsrange")).
            toString(), null); //错误参数 参数名称 参数超出范围!
        }
        
        
        // Must-give values are checked only after every range check has passed.
        if(checkParamsValiable(dirtyAdapters))
        {
            if (5 == ccmd.getSCmd().iActType && isNeedShowModCheckDlg)
            {
                // A case-insensitive match with the text formatted at construction counts as no
                // modification, which blocks OK.
                if (ccmd.format().equalsIgnoreCase(oldFormattedMML))
                {
                    // 无修改
                    try
                    {
                        ((GnrInputDialog)observer).
                        getGnrParamPanel().resetFocus();
                    }
                    catch (Exception ex)
                    {
                        DebugTracer.trace("Error occured when reset focus");
                        DebugTracer.trace(ex);
                    }
                    
                    throw new OperationException(getResourceBundle().getString(
                            "oddialogmodel_dialog_message_noparamodified"), null);
                }
            }
            // clear() sets ccmd to null, so it has to run after the format comparison above.
            clear();
            owner.closeDialog();
        }
        else
        {
            ((GnrInputDialog)observer).getGnrParamPanel().localPropertyFormFocus();
            
            String str =
                getResourceBundle().getString(
                    "oddialogmodel_dialog_message_paramscheck");
            throw new OperationException(str, null);
        }
    }

    /**
     * <p>Description: 响应Cancel按钮的事件</p>
     * @param e ActionEvent
     */
    public void cancelButton_actionPerformed(ActionEvent e, GnrInputDialog owner)
    {
    	owner.closeDialog();
    }

    /**
     * <p>Description: 判定当前参数列表中的参数是否给用户使用(修改)</p>
     * @return boolean
     */
    public boolean isParameterEditable(int paraIndex)
    {
        // A read-only dialog overrides the per-adapter editability and the restriction list.
        if(!isDialogEditable)
        {
            return false;
        }

        return dirtyAdapters[paraIndex].isEditable() &&
            !isRestrictParameter(paraIndex);
    }

    /**
     * <p>Description: 判定当前参数列表中的参数是否必须给定</p>
     * @return boolean
     */
    public boolean isParameterMustGive(int paraIndex)
    {
        return dirtyAdapters[paraIndex].isMustGive();
    }

    /**
     * <p>Description: 命令的主显示区元素 </p>
     
     */
    private  static boolean isMaindisplayOrder(final String Maindisplay,final int iParaOrder)
    {
        // A blank main-display list makes every parameter a main-display one. Otherwise the list
        // holds space-separated one-based orders. Padding both sides with spaces forces
        // whole-token matches: with "1 3 12", index 1 looks for " 2 " and is not matched by "12".
        if ("".equals(Maindisplay.trim()))
        {
            return true;
        }
        final String newMaindisplay=new StringBuffer().append(' ').append(Maindisplay.trim()).append(' ').toString();       
        final String newOrder= new StringBuffer().append(' ').append(String.valueOf(iParaOrder+1)).append(' ').toString();
        return (0<=newMaindisplay.indexOf(newOrder));
    }

    /**
     * <p>Description: 判定当前参数列表中的参数是否可见</p>
     * @return boolean
     */
    public boolean isParameterVisiable(int paraIndex)
    {
        // Main-display parameters are always shown; any other parameter is shown only while its
        // adapter is valid.
        if(isMaindisplayOrder(ccmd.getSCmd().strMaindisplay,paraIndex))
        {
             return true;
        }
        else
        {
         return dirtyAdapters[paraIndex].isValid();    
         }
        
    }
    
    
    /**
     * Loaded on first use and loaded again if clear() has set it to null.
     */
    private LmtResourceBundle getResourceBundle()
    {
        if(null == resourceBundle)
        {
            resourceBundle = LmtResourceBundle.
                getLmtResBundle("ilmtcommon/gnrinputdialog");
        }

        return resourceBundle;
    }

    /**
     * ccmd.format()动作执行前，可能用到。
     * 
     * @param isNeedShowModCheckDlg boolean
     */
    public void setNeedShowModCheckDlg(boolean isNeedShowModCheckDlg)
    {
        // Enables the no-modification check in okButton_actionPerformed; it takes effect only for
        // action type 5.
        this.isNeedShowModCheckDlg = isNeedShowModCheckDlg;
    }
     
    /**
     * Reacts to edits of one property cell by recomputing flag-dependent parameter state.
     */
    private class PropertyCellListener implements IPropertyFormListener
    {

        private int paraIndex;
        private Object paraValue;

        public PropertyCellListener(Object value, int index)
        {
            this.paraIndex = index;
            this.paraValue = value;
        }

        /**
         * 参数值被用户改变时所激活的事件
         *
         * @param form PropertyFormTemplate
         * @param name String
         * @param iValue Object
         */
        public void valueChanged(PropertyFormTemplate form, String name,
                                 Object iValue)
        {
            CParaItemAdapter adapter = ((CParaItemAdapter)paraValue);
            SParaItem paraItem = adapter.getParaItem();
            /**判断是否是标志参数*/
            String strFlag = paraItem.strSelPaths;
            // Only flag parameters, meaning those with a non-empty strSelPaths, trigger a flag-set
            // update across all working adapters followed by a refresh of the paged parameter UI.
            if( null != strFlag && 0 < strFlag.length())
            {
                DebugTracer.trace(strFlag);

                CCmd.updateFlagSet(dirtyAdapters,adapter, true);
                /**更新分页界面的状态*/
                ((GnrInputDialog)getObserver()).updateParameterPageUI();
            }
        }
    }
  
    /**
     * Turns a missing class into an unchecked NoClassDefFoundError that keeps the
     * ClassNotFoundException as its cause, so callers need no checked-exception handling.
     */
    static Class loadClass(String className) {
    	
    		try{
    			return Class.forName(className);
    		}catch (ClassNotFoundException e) {
                	throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    		}
    	
      }
}
