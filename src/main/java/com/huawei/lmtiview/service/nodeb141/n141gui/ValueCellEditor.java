/*
 * A Swing table cell editor that gives each row its own editor, built from a table of parameter
 * descriptions. For numeric parameters it builds a LongTextFiled that later gets range, hex, float
 * and editable settings; for other types it builds a JComboBox filled from a "~" range or a ";"
 * list. parseParamInfo fills vectors indexed by row, the ID maps and the row-to-editor table, and
 * is meant to run before the table edits a cell. getTableCellEditorComponent looks up the row's
 * editor, applies the stored settings for numeric rows and keeps that editor, so
 * getCellEditorValue reads from the same component.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Trc;

import java.awt.Component;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class ValueCellEditor extends DefaultCellEditor
{
	/**
	 * Maps an Integer row to that row's DefaultCellEditor.
	 */
	private Hashtable editors;
	/**
	 * The editor chosen by the latest getTableCellEditorComponent call; getCellEditorValue reads
	 * from it.
	 */
	private DefaultCellEditor editor;
	/**
	 * Key is the parameter name joined to the shown item text, value is the text after "-"; e.g.
	 * name "Mode" with item "1-On" stores "Mode1" to "On".
	 */
	public Hashtable valueMap;
	/**
	 * One String[]{min,max} per row; non-numeric rows hold {"0","0"} so that row numbers stay
	 * aligned.
	 */
	public Vector paramRangeVector;
	public Vector defaultValueVector;
	public Vector bMastGiveVector;
	public Vector bEditableVector;
	public Vector bHexVector;
	public Vector bFloatVector;
	/**
	 * Maps a parameter ID to its raw ENUMValue string.
	 */
	public HashMap EnumMap;
	public Vector typeVector;
	public Hashtable idTable;//存ID-编辑控件对应关系
	public HashMap index_idMap;
	public Hashtable idIndex;//存ID-单元格索引对应关系

	/**
	 * Clears only these six vectors; bEditableVector, the maps and the editors table keep their
	 * contents.
	 */
	public void clearData()
	{
		paramRangeVector.clear();
		defaultValueVector.clear();
		bMastGiveVector.clear();
		bHexVector.clear();
		bFloatVector.clear();
		typeVector.clear();
	}

	/**
	 * The six vectors are copied element by element into this instance's own vectors, while
	 * bEditableVector, editors and the maps become shared references, so later changes through
	 * either instance show in both; index_idMap is left untouched.
	 */
	public void setData(ValueCellEditor srcInfo)
	{
		clearData();
	
		for(int i=0;i<srcInfo.paramRangeVector.size();i++)
		{
			paramRangeVector.add(srcInfo.paramRangeVector.get(i));
		}
		for(int j=0;j<srcInfo.defaultValueVector.size();j++)
		{
			defaultValueVector.add(srcInfo.defaultValueVector.get(j));
		}
		for(int k=0;k<srcInfo.bMastGiveVector.size();k++)
		{
			bMastGiveVector.add(srcInfo.bMastGiveVector.get(k));
		}
		for(int m=0;m<srcInfo.bHexVector.size();m++)
		{
			bHexVector.add(srcInfo.bHexVector.get(m));
		}
		for(int n=0;n<srcInfo.bFloatVector.size();n++)
		{
			bFloatVector.add(srcInfo.bFloatVector.get(n));
		}
		for(int o=0;o<srcInfo.typeVector.size();o++)
		{
			typeVector.add(srcInfo.typeVector.get(o));
		}		
		bEditableVector = srcInfo.bEditableVector;
		editors = srcInfo.editors;
		valueMap = srcInfo.valueMap;
		idTable = srcInfo.idTable;
		idIndex = srcInfo.idIndex;
		EnumMap = srcInfo.EnumMap;
		return;
	}
	/**
	 * We init the editor using a long text field.
	 */
	public ValueCellEditor(LongTextFiled valueTextField)
	{
		super(valueTextField);
		editors = new Hashtable();
		editor = null;
		valueMap = new Hashtable();
		paramRangeVector = new Vector();
		defaultValueVector = new Vector();
		bMastGiveVector = new Vector();
		bEditableVector = new Vector();
		bHexVector = new Vector();
		bFloatVector = new Vector();
		typeVector = new Vector();
		EnumMap = new HashMap();
		idTable = new Hashtable();//存ID-编辑控件对应关系
		index_idMap = new HashMap();
		idIndex = new Hashtable();//存ID-单元格索引对应关系
		return;
	}

	/**
	 * Replaces any editor already stored for the row.
	 */
	public void setEditorAt(int row,DefaultCellEditor newEditor)
	{
		editors.remove(new Integer(row)); 
		editors.put(new Integer(row),newEditor);
		return;
	}
	
	/**
	 * Returns null when no editor was set for the row.
	 */
	public DefaultCellEditor getCellEditor(int row)
	{
		return (DefaultCellEditor)editors.get(new Integer(row));
	}
	/**
	 * Pre-sizes four vectors with defaults (editable 1, must-give 1, float 0, type 0) so that
	 * setElementAt(i) in parseParamInfo has a slot; the range, default and hex vectors are instead
	 * filled by add in row order.
	 */
	private void initParamInfo(int iParamSize)
	{
		for(int i=0;i<iParamSize;i++)
		{
			bEditableVector.add(new Integer(1));
			bMastGiveVector.add(new Integer(1));
			bFloatVector.add(new Integer(0));
			typeVector.add(new Integer(0));
		}	
		return;
	}

	public boolean parseParamInfo(Vector paramNameVector,Hashtable paramInfoTable, 
												JParamTable _JParamTable)
	{

		clearData();
		try
		{
			int iParamSize = paramNameVector.size();
			initParamInfo(iParamSize);
			for(int i=0;i<iParamSize;i++)
			{
				String strParamName = (String)paramNameVector.get(i);
				Hashtable tempTable = (Hashtable)paramInfoTable.get(strParamName);
				String strID = (String)tempTable.get("ID");
				idIndex.put(strID, new Integer(i));
				index_idMap.put(new Integer(i),strID);
				String strType = (String)tempTable.get("Type");
				// A non-numeric or missing Type throws NumberFormatException, which the catch
				// below turns into a false result.
				typeVector.setElementAt(new Integer(strType), i);
				if(strType.equals("0"))//数值类型
				{
					// Range looks like "0x0~0xFF:0x1A": the part before ":" goes lowercased to
					// parseParamRange, which adds range, hex flag and min as default ("0"); the
					// part after ":" then replaces the default with "1a".
					String strAllRangInfo = (String)tempTable.get("Range");
					//范围部分转为小写后解析
					String[] strRangInfo = strAllRangInfo.split(":");
					if(!parseParamRange(strRangInfo[0].toLowerCase()))
					{
						// Returning here leaves the vectors and maps partly filled for the rows
						// already handled.
						return false;
					}
					else
					{
						if(strRangInfo.length>1)
						{
							//:后面的默认值去掉0x
							String strDefault = strRangInfo[1].toLowerCase().replaceAll("0x", "");
							defaultValueVector.setElementAt(strDefault, i);
						}
						
					}
			

					// MustGive, Editable and Float must be integer strings; a missing key makes
					// new Integer throw, ending in a false result.
					String strMastGive = (String)tempTable.get("MustGive");
					bMastGiveVector.setElementAt((new Integer(strMastGive)), i);
					String strEditable = (String)tempTable.get("Editable");
					bEditableVector.setElementAt(new Integer(strEditable), i);
					String strFloat = (String)tempTable.get("Float");
					bFloatVector.setElementAt(new Integer(strFloat), i);
					//每个参数新生成一个LongTextFiled
					LongTextFiled tempTextFiled = new LongTextFiled();
					setEditorAt(i, new DefaultCellEditor(tempTextFiled));
					idTable.put(strID, tempTextFiled);//增加ID-LongTextFiled对应关系					
				}
				else
				{
					paramRangeVector.add(new String[]{"0","0"});
					bHexVector.add((new Integer(0)));
					JComboBox itemBox = new JComboBox();
					
					String strAllItem = (String)tempTable.get("DefaultValue");
					// With "1~3:2" the box gets "1","2","3" and "2" becomes the default; without
					// ":" the default is the minimum.
					int index = strAllItem.indexOf("~");
					
					if (index != -1)
					{
						//获取最小值和最大值范围
						String[] strItem=strAllItem.split(":");
						String strMin = strItem[0].substring(0, index).trim();
						String strMax = strItem[0].substring(index+1,strItem[0].length()).trim();
						String strDefault = strMin;
						for(int j=Integer.parseInt(strMin); j<=Integer.parseInt(strMax); j++)
						{
							itemBox.addItem(Integer.toString(j));
						}
						
						if(strItem.length>1)
						{
							strDefault = strItem[1]; // 取第二值为默认值
						}
						defaultValueVector.add(strDefault);
						itemBox.setSelectedItem(strDefault);
					}
					else
					{
						// List format "a;b;c:default"; e.g. "0-Off;1-On:1" gives items "0" and
						// "1", stores Off and On in valueMap, and selects "1".
						String[] strValue = strAllItem.split(":");
						String[] strItem = strValue[0].split(";");
						String strDefault = strItem[0];
						if (strValue.length > 1)
						{
							strDefault = strValue[1];
						}
						String strEnum = (String)tempTable.get("ENUM");
						if(strEnum!=null && strEnum.equalsIgnoreCase("TRUE"))
						{
							EnumMap.put(strID, tempTable.get("ENUMValue"));
							
							// Each ENUMValue entry is split at its first "-"; an entry without "-"
							// throws StringIndexOutOfBoundsException, caught below.
							String[] strEnumItem = tempTable.get("ENUMValue").toString().split(";");
							String strText = null;
							String strRValue = null;
							for(int k=0;k<strEnumItem.length;k++)
							{
								strText = strEnumItem[k].substring(0, strEnumItem[k].indexOf("-"));
								strRValue = strEnumItem[k].substring(strEnumItem[k].indexOf("-")+1,strEnumItem[k].length());
								valueMap.put(strParamName+strText,strRValue);
							}
						}
						
						for(int j=0;j<strItem.length;j++)
						{
							itemBox.addItem(getItemText(strParamName,strItem[j]));							
						}
						strDefault = getItemText(strParamName,strDefault);
						defaultValueVector.add(strDefault);
						itemBox.setSelectedItem(strDefault);
					}	
					String strEditable = (String)tempTable.get("Editable");
					// Only the combo box is disabled here; bEditableVector keeps the 1 set by
					// initParamInfo for this row.
					if(strEditable!=null && strEditable.equals("0"))
					{
						itemBox.setEnabled(false);
					}
					setEditorAt(i, new DefaultCellEditor(itemBox));
					idTable.put(strID, itemBox);//增加ID-JComboBox对应关系
					String strFlagSet = (String)tempTable.get("FlagSet");
					if(strFlagSet!=null)
					{
						// The listener is given this editor, the box, its row, the FlagSet text
						// and the shared ID tables, so it can reach other rows' editors.
						itemBox.addActionListener(new 
						FlagSetListener(this,itemBox,i,strFlagSet,idTable,idIndex,_JParamTable,bEditableVector));				
					}
				}
			}
		}
		catch(Exception ex)
		{
			// Any exception while parsing is logged and reported as false, with earlier rows'
			// state kept.
			N141Trc.Error("parseParamInfo","Parseparam info exception:"+ex.toString());
			DebugTracer.trace(ex);
			return false;
		}	
		return true;
	}	
	//返回界面显示的部分，-后面的部分存入valueMap
	private String getItemText(String strParamName,String strItem)
	{
		String strRet = strItem;
		int index = strItem.indexOf("-");
		
		//格式为："1-xxx" 此时strRet="1"		
		if(index!=-1 && index!=0)
		{
			strRet = strItem.substring(0, index);
			valueMap.put(strParamName+strRet,strItem.substring(index+1,strItem.length()));
		}
		return strRet;
	}
	//strRange形如"0~12"
	private boolean parseParamRange(String strRange)
	{
		// Hex is chosen only when both ends contain "0x"; e.g. "0x0~0xff" is checked with
		// Long.decode and stores default "0", while "-10~10.5" is checked with Double.parseDouble.
		int index = strRange.indexOf("~");
		if(index != -1)
		{
			try{
				String strMin = strRange.substring(0, index).trim();
				String strMax = strRange.substring(index+1,strRange.length()).trim();
	
				int iMin0xPos = strMin.indexOf("0x");
				int iMax0xPos = strMax.indexOf("0x");
				if(iMin0xPos != -1 && iMax0xPos !=-1)
				{
					//只做格式校验
					Long.decode(strMin);
					Long.decode(strMax);
					paramRangeVector.add(new String[]{strMin,strMax});
					//默认值也把十六进制去掉，转为大写
					String strDefault = strMin.replaceAll("0x", "").toUpperCase();
					defaultValueVector.add(strDefault);
					bHexVector.add(new Integer(1));
				}
				else
				{
					//只做格式校验
					Double.parseDouble(strMin);
					Double.parseDouble(strMax);
					paramRangeVector.add(new String[]{strMin,strMax});
					defaultValueVector.add(strMin);
					bHexVector.add(new Integer(0));
				}
			}
			catch (NumberFormatException nex) 
			{
				N141Trc.Error("FlagSetListener::parseParamRange",strRange+" Format Error");
				DebugTracer.trace(nex);
				return false;
			}
		}
		else
		{
			// Without "~" nothing is added for the row, and the caller returns false.
			N141Trc.Error("FlagSetListener::parseParamRange",strRange+" Format Error");
			return false;
		}	
		return true;
	}
	/**
	 * For a JTable cell editor, we return the editor based on the row. The row is used to get
	 * the editor from the Hashtable.
	 *
	 */
	public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected, 
															int row,int column)
	{
		// Null when parseParamInfo made no editor for this row.
		editor = (DefaultCellEditor)editors.get(new Integer(row));
		
		Integer iType = (Integer)typeVector.get(row);
		if(iType.intValue() == 0)//数值
		{
			LongTextFiled cellTextField = ((LongTextFiled)editor.getComponent());
			// Guards rows whose range was never added, e.g. after an early false return.
			if(row < paramRangeVector.size())
			{
				String[] strRange = (String[])paramRangeVector.get(row);//不会造成数组越界异常
				Integer bHex = (Integer)bHexVector.get(row);
				
				// Sets a decimal range first, then for hex rows sets it again with radix 16.
				cellTextField.setRange(strRange[0],strRange[1]);
				if(bHex.intValue()==1)
				{
					cellTextField.setRange(strRange[0],strRange[1],16);
				}
				
				Integer bEditable = (Integer)bEditableVector.get(row);
				// Editable is reset to true on each call before the row's flag is applied.
				cellTextField.setEditable(true);
				if(bEditable.intValue()==0)
				{
					cellTextField.setEditable(false);
					cellTextField.setEnabled(false);
				}
					
				Integer bFloat = (Integer)bFloatVector.get(row);
				//LongTextFiled默认支持float型
				cellTextField.setFloat(true); 
				if(bFloat.intValue()==0)
				{
					cellTextField.setFloat(false);
				}
			}
		}
		return editor.getTableCellEditorComponent(table,value,isSelected,row,column);
	}

	public boolean isCellEditable(EventObject anEvent)
	{
		return true;
	}
	public Object getCellEditorValue()
	{
		return editor.getCellEditorValue();
	}	
}
