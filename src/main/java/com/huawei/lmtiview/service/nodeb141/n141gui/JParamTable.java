/*
 * Shows a two-column parameter table of names and values whose value column is edited through the
 * ValueCellEditor held by a TestFlowInfo. That editor carries per-row vectors for type, range, hex
 * flag, mandatory flag and default value, all indexed by table row. updateParam or
 * updateDefTabelModelDate fills the rows and installs the editor, so one of them must run before
 * checkSetParam, refreshSetParam or lookupParamLocal, which read the same vectors by row index.
 * checkSetParam and refreshSetParam rebuild testFlowInfo.paramValueVector from the table, and only
 * checkSetParam validates text entries against their range. checkSetParam, refreshSetParam and
 * both update methods first commit any open edit through stopEditing.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

/**
 *
 * <p>Title: JParamTable</p>
 *
 *
 */
public class JParamTable extends JTable
{
    /**
     * The table's own model, cast in the constructor; rows are added to and cleared from it
     * directly.
     */
    private DefaultTableModel dtm = null;

    /**
     * Shared N141Res instance supplying the column titles and the error message formats.
     */
    private N141Res res = null;

    /**
     * JTable creates a DefaultTableModel by default, which is why the cast of getModel holds;
     * column 0 holds names and column 1 values, and every other method relies on that order.
     */
    public JParamTable()
    {
        //定义res类
        res = N141Res.getInstance();
        
        //定义tableModel
        dtm = (DefaultTableModel)getModel();
        //增加列名称
        dtm.addColumn(res.strParamName);
        dtm.addColumn(res.strParamValue);

        //设定表头不能移动
        JTableHeader header = getTableHeader();
        // Locking the column order keeps view column 1 equal to model column 1, which
        // isCellEditable and the getColumnModel().getColumn(1) calls assume.
        header.setReorderingAllowed(false);
        //设定行高
        setRowHeight(20);
        
        //设定可以单客编辑
        this.setCellSelectionEnabled(true);
        // Only one cell can be selected at a time, matching the single value cell that editingCell
        // selects.
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    }
    
    /**
     * Only the value column can be edited; parameter names stay fixed.
     */
    public boolean isCellEditable(int row, int colum)
    {
    	if(colum == 1)
    		return true;
    	else
    		return false;    	
    }
    
    /**
     * If a cell is still being edited, this commits the editor's value into the model so later
     * getValueAt calls see the typed text. getEditingRow returns -1 when nothing is being edited,
     * and column 1 is used because it is the only editable column.
     */
    private void stopEditing()
    {
    	int iEditingRow = this.getEditingRow();
    	if(iEditingRow != -1)
    	{
        	TableCellEditor tcEditor = this.getCellEditor(iEditingRow,1);
            tcEditor.stopCellEditing();    		
    	}
    }
    
    /**
     * 修改编辑器
     * @param row int
     */
    private void editingCell(int row)
    {
    	// Starts editing the row's value cell, selects it, then focuses the editor component: a
    	// text field gets all its text selected so typing replaces it, and any other editor is
    	// treated as a combo box and its list is opened.
    	this.requestFocus(true);
    	
    	ValueCellEditor vce = (ValueCellEditor)this.getColumnModel().getColumn(1).
		getCellEditor();
    
    	this.editCellAt(row,1);
    	this.changeSelection(row,1,false,false);
    	
    	// Type 0 marks a text-field row and any other type is handled as a combo box here, while
    	// checkSetParam and refreshSetParam treat only type 1 as a combo box.
    	Integer iType = (Integer)vce.typeVector.get(row);
    	
    	//如果是可编辑的Field
    	if(iType.intValue() == 0)
    	{
    		//选中文本框中的全部内容
    		LongTextFiled cellTextField = (LongTextFiled)vce.getCellEditor(row).getComponent();
            cellTextField.requestFocus();
            cellTextField.setSelectionStart(0);
            cellTextField.setSelectionEnd(cellTextField.getText().length());
    	}
    	else//否则
    	{
    		//弹出下拉列表
    		JComboBox cellBox = (JComboBox)vce.getCellEditor(row).getComponent();
            cellBox.requestFocus();
            cellBox.showPopup();
    	}
    }
    
    /**
     * 转跳到指定的内容
     * @param strRet String
     */
    public void lookupParamLocal(String strRet)
    {
        // Moves editing to the first row, in table order, whose name is a prefix of strRet; for
        // example the name "Freq" matches "Freq=100". A shorter name that prefixes a longer one
        // wins if it comes first, and when nothing matches nothing changes.
        for (int i = 0; i < dtm.getRowCount(); i++)
        {
            String strParamName = (String) dtm.getValueAt(i, 0);

            if (strRet.startsWith(strParamName))
            {
            	this.editingCell(i);
            	
                break;
            }
        }
    }
    
    /**
     * 检查所有的参数的正确性
     * @param testFlowInfo TestFlowInfo
     * @return boolean
     */
    public boolean checkSetParam(TestFlowInfo testFlowInfo)
    {
    	//停止编辑，确保最后更新
    	this.stopEditing();

    	//清空以前的内容
    	testFlowInfo.paramValueVector.clear();

    	//测试是否有修改不合理的数据
    	for(int i = 0;i < dtm.getRowCount();i++)
    	{
    		// Combo-box rows (type 1) store the selected item as it is, with no range or empty
    		// check.
    		Integer iType = (Integer)testFlowInfo.valueCellEditor.typeVector.get(i);
    		if(iType.intValue() == 1)
    		{
    			//是列表选择项
        		JComboBox itemBox = (JComboBox)(
    				testFlowInfo.valueCellEditor.getCellEditor(i).
    				getComponent());
    			String strSelItem = (String)itemBox.getSelectedItem();
        		
    			testFlowInfo.paramValueVector.add(strSelItem);
    		}
    		else
    		{
        		//检查所输入的值是否在给定的范围之中
        		final String strValue = (String)dtm.getValueAt(i,1);
        		// bMustGive 1 makes an empty value an error, bHex 1 means the text and range are
        		// hex, and strRange holds the minimum at index 0 and the maximum at index 1.
        		Integer bMustGive = (Integer)testFlowInfo.valueCellEditor.bMastGiveVector.get(i);
        		Integer bHex = (Integer)testFlowInfo.valueCellEditor.bHexVector.get(i);
        		final String[] strRange = (String[])testFlowInfo.valueCellEditor.paramRangeVector.get(i);
        		
        		// finalValue stays the text as typed unless the cell is empty, so a valid hex
        		// entry is stored without a 0x prefix.
        		String finalValue = strValue;
        		
        		double lParamValue = 0;
        		//如果输入的参数为空
        		if((strValue.length() == 0))
        		{

                    //如果此参数必须给出
        			if(bMustGive.intValue() == 1)
        			{
	            		// The first failing row ends the loop: the message is shown, the row is
	            		// put back into editing and false is returned, leaving paramValueVector
	            		// with only the rows before it.
	            		String strError = res.Format(res.strParamNotEmpty,
	            				dtm.getValueAt(i,0).toString());
	            		
	            		//显示错误窗口
	            		OptionPane.showErrorDialog(
	                            FrameworkUtilities.getMainFrame(),
	                            strError);
	            		
	            		this.editingCell(i);
	            		return false;
        			}        			
        			
        			// An empty optional value is stored as one below the range minimum, outside
        			// the range; for example a hex minimum "0x10" decodes to 16 and gives "f", and
        			// a decimal minimum "5" gives "4.0". If the minimum cannot be parsed, "0" is
        			// stored and the stack trace is printed.
        			try
        			{
        		    	//如果是十进制或者十六进行
        				if(bHex.intValue() == 1)
        				{
    			            long lValue = Long.decode(strRange[0]).longValue() - 1;

        					finalValue = Long.toHexString(lValue);
        				}
        				else
        				{
    		            	double lValue = Double.parseDouble(strRange[0]) - 1;

    		            	finalValue = Double.toString(lValue);
        				}
        			}
        			catch(NumberFormatException nex)
        			{
        				//不应该出现的错误
        				finalValue = "0";

        				nex.printStackTrace();
        			}
        			
        			
        		}
        		else
        		{
	        		// Hex text is read without a prefix: "1A" becomes "0x1A" (26) and "-1A"
	        		// becomes "-0x1A" (-26). The bounds go through Long.decode, so they may be
	        		// written in decimal or with 0x.
	        		try
	        		{
	        	    	//如果是十进制或者十六进行
	        			if(bHex.intValue() == 1)
	        			{
	        				//如果是负数的话
	        				if(strValue.startsWith("-"))
	        				{
	        					lParamValue = Long.decode(strValue.replaceFirst("-","-0x")).longValue();
	        				}
	        				else
	        				{
	        					lParamValue = Long.decode("0x" + strValue).longValue();
	        				}
	        			
	    		            if(lParamValue < Long.decode(strRange[0]).longValue() ||
	    		            		lParamValue > Long.decode(strRange[1]).longValue())
	    		            {
	    		            	// Throwing here sends an out-of-range value to the same handler as
	    		            	// unparsable text, so both show the range message.
	    		            	throw(new NumberFormatException());
	    		            }
	        			}
	        			else
	        			{
	    		            	lParamValue = Double.parseDouble(strValue);

	    		            	if(lParamValue < Double.parseDouble(strRange[0]) ||
	    		            		lParamValue > Double.parseDouble(strRange[1]))
	    		            	{
	    		            		throw(new NumberFormatException());
	    		            	}
	        			}
	        		}
	        		catch(NumberFormatException nex)
	        		{
	        			String strError = "";

	            		// The message names the parameter and shows the range as "min~max".
	            		strError = res.Format(res.strParamNoRange,
	            				dtm.getValueAt(i,0).toString(),
	            				strRange[0] + "~" + strRange[1]);

	            		//显示错误窗口
	            		OptionPane.showErrorDialog(
	                            FrameworkUtilities.getMainFrame(),
	                            strError);
	            		
	            		this.editingCell(i);
	            		return false;
	        		}
        		}

        		//更新响应的内容
                testFlowInfo.paramValueVector.add(finalValue);
    		}
    	}
    	
    	// Reached only after every row passed, with paramValueVector then holding one entry per
    	// row in table order.
    	return true;
    }
    
    /**
     * 刷新所有的参数值
     * @param testFlowInfo TestFlowInfo
     */
    public void refreshSetParam(TestFlowInfo testFlowInfo)
    {
    	//停止编辑，确保最后更新
    	this.stopEditing();

    	//清空以前的内容
    	testFlowInfo.paramValueVector.clear();

    	//读取表格中的数据
    	for(int i = 0;i < dtm.getRowCount();i++)
    	{
    		// Collects the same way as checkSetParam but without checks: text rows store the raw
    		// cell text, an empty string included.
    		Integer iType = (Integer)testFlowInfo.valueCellEditor.typeVector.get(i);
    		if(iType.intValue() == 1)
    		{
    			//是列表选择项
        		JComboBox itemBox = (JComboBox)(
    				testFlowInfo.valueCellEditor.getCellEditor(i).
    				getComponent());
    			String strSelItem = (String)itemBox.getSelectedItem();
        		
    			testFlowInfo.paramValueVector.add(strSelItem);
    		}
    		else
    		{
        		final String strValue = (String)dtm.getValueAt(i,1);

        		//更新响应的内容
                testFlowInfo.paramValueVector.add(strValue);
    		}
    	}
    }    

    /**
     * 更新参数
     * @param testFlowInfo TestFlowInfo
     */
    public void updateParam(TestFlowInfo testFlowInfo)
    {
        //停止编辑
        this.stopEditing();

        //清空原有的数据
        dtm.getDataVector().clear();
        // Clearing the data vector directly raises no row events, so fireTableDataChanged makes
        // the view drop the old rows before new ones are added.
        dtm.fireTableDataChanged();

        //修改编缉项
        this.getColumnModel().getColumn(1).setCellEditor(testFlowInfo.valueCellEditor);

        //重新描绘
        Vector paramName = testFlowInfo.paramNameVector;
        Vector paramValue = testFlowInfo.paramValueVector;
        // Rows at or beyond paramValueVector's size show their default value. typeVector is read
        // for every row, so it and defaultValueVector must be at least as long as paramNameVector.
        int iValueSize = paramValue.size();

        for (int i = 0; i < paramName.size(); i++)
        {
            String strParamName = paramName.get(i).toString();
            String strParamValue = "";
            Integer iType = (Integer)testFlowInfo.valueCellEditor.typeVector.get(i);
            //如果此参数的值存在，并且有值
            if ((iValueSize > 0) && (i < iValueSize))
            {
                String[] strRange = (String[])testFlowInfo.valueCellEditor.paramRangeVector.get(i);
                Integer bHex = (Integer)testFlowInfo.valueCellEditor.bHexVector.get(i);
                String strValue = paramValue.get(i).toString();
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"N141Test","ParamValue",strValue);

                //先判断是不是JComboBox
                if(iType.intValue() == 1)
                {
                	//直接显示字符串的内容
                    strParamValue = strValue;
                    //直接增加新行，字符串的呈现完全按照添加的内容
                    dtm.addRow(new Object[]{strParamName, strParamValue});
                    // continue skips the shared addRow at the end of the loop, which would
                    // otherwise add the row a second time.
                    continue;
                }

                //如果为空
                if(strValue == null || strValue.length() == 0)
                {
                	//直接显示字符串的内容
                    strParamValue = "";
                    //直接增加新行，字符串的呈现完全按照添加的内容
                    dtm.addRow(new Object[]{strParamName, strParamValue});
                    continue;
                }
                
                //如果是十进制或者十六进行
                if(bHex.intValue() == 1)
                {
                    // In both the hex and the decimal branch the cell ends up showing strValue as
                    // given, whether or not it parses.
                    long lParamValue = 0L;
                    try
                    {
                        //如果是负数的话
                        if(strValue.startsWith("-"))
                        {
                            lParamValue = Long.decode(strValue.replaceFirst("-","-0x")).longValue();
                        }
                        else
                        {
                            lParamValue = Long.decode("0x" + strValue).longValue();
                        }
                    }
                    catch (NumberFormatException nex)
                    {
                        //格式错误时仍然显示原字串
                    }

                    strParamValue = strValue;
                }
                else
                {
                    double dParamValue = 0;
                    try
                    {
                        dParamValue = Double.parseDouble(strValue);
                    }
                    catch (NumberFormatException nex)
                    {
                        //格式错误时仍然显示原字串
                    }

                    strParamValue = strValue;
                }
            }
            else
            {
                //显示默认值
                strParamValue = testFlowInfo.valueCellEditor.defaultValueVector.get(i).toString();
            }

            //表格中增加新行
            dtm.addRow(new Object[]{strParamName, strParamValue});
        }
    }

    /**
     * 更新TableModel
     * @param testFlowInfo TestFlowInfo
     */
    public void updateDefTabelModelDate(TestFlowInfo testFlowInfo)
    {
        //停止编辑
        this.stopEditing();

        //清空原有的数据
        dtm.getDataVector().clear();
        // As in updateParam, this event makes the view drop the cleared rows.
        dtm.fireTableDataChanged();
        
        //修改编缉项
        this.getColumnModel().getColumn(1).setCellEditor(testFlowInfo.valueCellEditor);

        //重新描绘
        Vector paramName = testFlowInfo.paramNameVector;

        // Every row gets its entry from defaultValueVector, and paramValueVector is not read at
        // all.
        for (int i = 0; i < paramName.size(); i++)
        {
            String strParamName = paramName.get(i).toString();
            String strParamValue = "";

            //将默认值显示
            strParamValue = testFlowInfo.valueCellEditor.defaultValueVector.get(i).toString();

            //表格中增加新行
            dtm.addRow(new Object[]{strParamName, strParamValue});
        }
    }
}
