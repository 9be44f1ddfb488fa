/*
 * Presents a parameter's attribute values as items of a three-state check combo box and converts
 * their states to and from command text. Each item has state 0 (unselected), 1 (selected) or 2
 * (invalid), mirrored in realItemStates. getValue reads the states from the combo and format
 * writes realItemStates out, so format sees UI changes only after getValue has run; the combo's
 * action listener and setValue both trigger it. setValue records its states in fillStateValues,
 * and isCanFormat compares the two arrays to decide whether anything changed.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import com.huawei.lmtiview.templates.mmlcommand.immws.checkcombox;

/**
 * 
 * 三态数据项面板
 * 
 */
public class ThreeStateParaAdapter extends CParaItemAdapter
{
    /**
     * The combo's first OFFSET items are not data items, so item i of the attribute arrays sits at
     * combo index i + OFFSET.
     */
    private static final int OFFSET = 3; //偏移量，与CheckCombox新添项目偏移
	//各项值的状态,0表示非选中，1表示选中，2表示无效
	private int[] realItemStates = null;
	
	//用于标记是否填过值
	private int[] fillStateValues = null;
	
    //三态组件实例
    private checkcombox threeStateComboBox = null;
    
    private String[] strItemDesces = null;
    
    
    /**
     * 构造函数
     * 
     * @param inSParaItem
     *            ：ParaItem
     */
    public ThreeStateParaAdapter(SParaItem inSParaItem)
    {
        super(inSParaItem);
        init();
    }

    /**
     * 格式为命令的参数格式
     * [AttrD <->数据项值的三态，其中0表示非选中，1表示选中>{[&<数据项多值，值格式为"<值>-<0/1/2>">}
     * 或[AttrD <->数据项三态布尔值，其中0表示非选中，1表示选中，2表示无效>]
     * @see com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter#format()
     */
    @Override
    public String format()
    {
        //初始化为空
    	StringBuffer strMMLBuf = new StringBuffer("");     //格式化后的MML命令字符串
    	
    	//标记 是否第一次输出，不是是输出"&"
    	boolean blFirst = true;
    	 
		// Items in state 2 are left out and "&" separates the rest. For values A, B, C with states
		// 1, 2, 0 the result is A-1&C-0, and all-invalid states give an empty string.
		for(int i = 0; i < realItemStates.length; i++)
		{
			//添加"&"
		    //跳过无效项
			if(2 != realItemStates[i])
		    {
		    	if(!blFirst)
		    	{
		    		strMMLBuf.append("&");
		    	}
		    	
		    	// Here the command carries strAttributeValues, while getValue and setValue work
		    	// with the descriptions.
		    	strMMLBuf.append(paraItem.oAttrItem.strAttributeValues[i]);
		    	strMMLBuf.append("-");
		    	strMMLBuf.append(realItemStates[i]);
		    	
		    	blFirst = false;
		    }
	    }

        return strMMLBuf.toString();
    }

	/**
	 * 是否有值
	 */
	@Override
    public boolean hasGive()
	{
		int iCount = realItemStates.length;
		//有一项不为无效就表示是有值
		for(int i = 0; i < iCount; i++)
		{
			// Any item not in state 2 counts as a value; an empty array returns false.
			if(2 != realItemStates[i])
			{
				return true;
			}
		}
		
		return false;
	}

    @Override
    public String getValue()
    {
        //用于返回显示的值
        StringBuffer strDispValueBuf = new StringBuffer();
        
        // Loops over the data items only, skipping the first OFFSET combo entries.
        int iCount = threeStateComboBox.getItemCount() - OFFSET;
        boolean blFirst = true;
        
        for(int i = 0; i < iCount; i++)
        {
        	//将获取的状态保存到realItemStates，给format()使用
        	realItemStates[i] = getItemState(i + OFFSET);
        	if(2 != realItemStates[i])
        	{
        		if(!blFirst)
        		{
    		    	strDispValueBuf.append("&");
        		}
        		
        		//保存显示值
		    	strDispValueBuf.append(paraItem.oAttrItem.strAttributeValueDescs[i]);
		    	strDispValueBuf.append("-");
		    	//保存状态值
		    	strDispValueBuf.append(realItemStates[i]);
		    	
		    	blFirst = false;
        	}
        }
        
        //当没有选中时，就将下拉框的复选框的toolTip去掉
        if("".equals(strDispValueBuf.toString())) {
        	// With every item invalid the tooltip is cleared; otherwise it shows the same text as
        	// the editor, for example DescA-1&DescC-0.
        	threeStateComboBox.setToolTipText(null);
        } else {
        	//当有了选项之后需要将下拉框及编辑框的tip设置一下
        	threeStateComboBox.setToolTipText(strDispValueBuf.toString());
        }
        
        //返回显示值
        return strDispValueBuf.toString();
    }
    
    private void init()
    {
        int iCount = paraItem.oAttrItem.strAttributeValueDescs.length;
    
        realItemStates = new int[iCount];
        //先全部设置为无效
        Arrays.fill(realItemStates, 2);

        // A default marked as tip information becomes the tooltip minus its first character. A
        // normal default is not applied to the items, which all start invalid.
        if(this.isDefValueForTipinfo())
        {
        	strTipText = paraItem.oAttrItem.strDefaultValue.substring(1);
        }
        
        strItemDesces = new String[iCount];
        for(int i = 0; i < iCount; i++) {
        	System.arraycopy(paraItem.oAttrItem.strAttributeValueDescs, 0, strItemDesces, 0, paraItem.oAttrItem.strAttributeValueDescs.length);
        }
        
        //创建三态下拉复选框
		threeStateComboBox = new checkcombox(strItemDesces, true);
		
		//添加文本架构声称的默认值做为工具提示
		threeStateComboBox.setToolTipText(strTipText); 
		
		//把所有的选择清除
		threeStateComboBox.setSelectedIndex(-1);
		
		// After every combo action the editor text is rebuilt through getValue, which also
		// refreshes realItemStates and the tooltip.
		threeStateComboBox.addActionListener(new ActionListener()
		{
			//当三态下拉复选框的复选项状态有变化时，就设置其编辑框的显示值和Tip值
			public void actionPerformed(ActionEvent evt)
			{
				JTextComponent editComponent = (JTextComponent)threeStateComboBox.
												getEditor().getEditorComponent();
				if(null != editComponent)
				{
					editComponent.setText(getValue());
				}
			}
		});
    }

    /**
     * 给值
     */
    @Override
    public void setValue(String strValue)
    {
    	//判断参数合法性
    	if(null == strValue || 0 == strValue.length()  || null == strItemDesces)
    	{
    		// Nothing is changed for null or empty input.
    		return;
    	}
    	
    	String[] strDesces = strValue.split("&");
    	
    	int iCount = threeStateComboBox.getItemCount() - OFFSET;
    	fillStateValues = new int[iCount];
    	
    	// Every item is reset to invalid first, so items not named in strValue end up in state 2
    	// and the previous fill is discarded.
    	for(int i = 0; i < iCount; i++)
		{
			//先设置为无效
    		setItemState(i + OFFSET, 2);
    		fillStateValues[i] = 2;
    		realItemStates[i] = 2;
		}
    	
    	String[] strItemState = null;
    	int iState = 0; //状态值
    	//设置三态下拉框的的所有项的显示属性，并修改realItemStates的值
    	for(int i = 0; i < strDesces.length; i++)
    	{
    		// Each entry must split into exactly two parts on "-", such as DescA-1. An entry with
    		// no "-" or with extra "-" is ignored, and so is a description that matches no item;
    		// matching ignores case.
    		strItemState = strDesces[i].split("-");
    		//strDesces = "界面显示值-界面状态值"
    		if(2 == strItemState.length)
    		{
    			for(int j = 0; j < strItemDesces.length; j++)
    			{
    				if(strItemState[0].equalsIgnoreCase(strItemDesces[j]))
    				{
    					// A non-numeric state part throws NumberFormatException out of setValue,
    					// after the resets and any earlier matches have been applied.
    					iState = Integer.parseInt(strItemState[1]);
    					setItemState(j + OFFSET, iState);
    					fillStateValues[j] = iState;
    					realItemStates[j] = iState;
    					// This call sets blFilled only when at least one entry matched; otherwise
    					// its earlier value stays.
    					blFilled = true;
    					break;
    				}
    			}
    		}
    	}
    	
    	//将下拉框的编辑框显示值与选中项保持一致
		JTextComponent editComponent = (JTextComponent)threeStateComboBox.
											getEditor().getEditorComponent();
		if(null != editComponent)
		{
			// Syncs the editor text, realItemStates and the tooltip with the states just set.
			editComponent.setText(getValue());
		}
		
		
    	threeStateComboBox.revalidate();
    	threeStateComboBox.repaint();
    }

    /**
     * 获取三态下拉复选框
     * @return JComponent
     * @see com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter#getJComponent()
     */
    @Override
    public JComponent getJComponent()
    {
        //返回面板
        return threeStateComboBox;
    }
    
    /**
     * 检查当前数据项值的三态是否可以进行格式化
     * 
     * @return 返回true，表示可以进行格式化，否则返回false。
     * @see com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter#isCanFormat(int)
     */
    @Override
    public boolean isCanFormat(int iActType) 
    {
    	// An invalid item never formats, and a constant always does.
    	if(!blValid)
    		return false;
    	
    	if(paraItem.blConstant)
    	{
    		return true;
    	}
    	
    	// A filled item formats for action types other than 5 and 8 without looking at the states.
    	if(blFilled && 5 != iActType 
    			&& 8 != iActType)
    		return true;
    	
    	boolean blCanFormat = false;
    	// 操作类型为5或8时判断是否有不同项并且至少有一项不为无效
    	if(5 == iActType || 8 == iActType) 
    	{
	    	//判断是否有项不同 
    		boolean blHasDiffValue = false;
	    	//判断是否有一项不为无效
            boolean blHasValidValue= false;
	    	for(int i = 0; i < realItemStates.length; i++) {
	    		// For 5 and 8, a filled item needs a change from the filled states plus at least
	    		// one non-invalid item: filled [1,0] with current [1,0] fails, while current [0,0]
	    		// passes. An unfilled item only needs a non-invalid item.
	    		if(blFilled && realItemStates[i] != fillStateValues[i])
	    			blHasDiffValue = true;
	    		if(2 != realItemStates[i]) 
	    			blHasValidValue = true;
	    	}
	    	
	    	if(blFilled) {
	    		blCanFormat = (blHasDiffValue && blHasValidValue);
	    	} else {
	    		blCanFormat = blHasValidValue;
	    	}
    	} 
    	else //其它操作时判断是否有不为无效的项
    	{
	    	// Any other action type on an unfilled item needs only one item not in state 2.
	    	boolean blHasValidValue = false;
	    	for(int i = 0; i < realItemStates.length; i++) {
	    		if(2 != realItemStates[i]) {
	    			blHasValidValue = true;
	    			break;
	    		}
	    	}
	    	blCanFormat = blHasValidValue;
    	}
    	
    	return blCanFormat;
    }
    
    /**
     * 获取值的Tip信息
     * @return 值的Tip信息
     */
    public String getToolTipText() {
    	// Delegating to getValue means that reading the tooltip also refreshes realItemStates and
    	// the combo tooltip.
    	return getValue();
    }
    
    private int getItemState(int iIndex)
    {
        int iRet = 0;
        checkcombox.CheckableItem item = (checkcombox.CheckableItem)threeStateComboBox.getItemAt(iIndex);
        // Disabled maps to 2 whatever the selection; enabled maps to 1 if selected, else 0.
        boolean blEnable = item.isEnable();
        boolean blSelect = item.isSelected();
        //若不可用
        if(!blEnable)
        {
        	iRet = 2;
        }
        //若选中
        else
        {
        	if(blSelect)
        	{
        		iRet = 1;
        	}
        	//若未选中
        	else
        	{
        	    iRet = 0;
        	}
        }

        return iRet;
    }
    
    private void setItemState(int iIndex, int iState)
    {
        checkcombox.CheckableItem item = (checkcombox.CheckableItem)threeStateComboBox.getItemAt(iIndex);
        // State 2 only disables the item and leaves its selection flag as it was. Any other value
        // enables it, with 1 selecting and every other number, 0 or not, unselecting.
        if(2 == iState)
        {
        	item.setEnable(false);
        }
        else
        {
        	item.setEnable(true);
        	if(1 == iState)
        	{
        		item.setSelected(true);
        	}
        	else
        	{
        		item.setSelected(false);
        	}
        }
    }

}
