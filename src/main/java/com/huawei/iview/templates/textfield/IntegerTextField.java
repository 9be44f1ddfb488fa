/*
 * Integer entry field that installs an IntegerDocument to filter typing and shows the range in its
 * tooltip as "[min, max]". On focus loss it strips leading zeros that deletions can leave behind.
 * isValid asks the document whether the whole trimmed text parses to an int inside the range.
 */
package com.huawei.iview.templates.textfield;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 *	使用该类需要注意以下几点
 *	1.输入范围。目前这个取值范围要求min和max两个值必须同时为正数，或者，同时为负数。
 *  	如果min,max同时为正数，那么输入数值不能以0开头，私插入值的新数值必须在【min，max】范围内；
 *      如果min,max同时为负数，那么输入数值的值能是负数(第一位)或者0,私插入值后的新数值必须在【min，max】范围内；
 *  2.isValid()方法返回当前数值是否是有效数值（必须是一个整数，并且在范围内），
 */
public class IntegerTextField extends JTextField {
	
	

	private IntegerDocument doc =null;
	
	
	/**
	 * 构造函数.
	 * 
	 * @param min 最小值
	 * @param max 最大值
	 */
	public IntegerTextField(int min,int max){
		doc = new IntegerDocument(min,max);
		super.setDocument(doc);
		this.setToolTipText(new StringBuffer().append("[").append(min).append(", ").append(max).append(']').toString());		
		
		this.addFocusListener(new FocusAdapter(){

			// 失去焦点的时候去掉多余的字符
			public void focusLost(FocusEvent e){
				// Deleting the "1" from "105" leaves "05", which the document accepts because
				// removals are unchecked; on focus loss it becomes "5".
				if(isValid()){
					String str = getText();
					if(str.length()>=2 && str.charAt(0)=='0'){
						setText(String.valueOf(Integer.parseInt(getText())).concat(""));
					}
				}
			}

		});
	}
	
	
	/**
	 * 获取textfield表示的整数数值.
	 * 
	 * @return 整数值.
	 */
	public int getValue(){
		// Throws NumberFormatException when the text is empty or not an integer, so check isValid
		// first.
		return Integer.parseInt(this.getText());
	}
	
	
	

	/**
	 * 修改取值范围.
	 * 
	 * @param min 最小值
	 * @param max 最大值
	 */
	public void setRange(int min,int max){
		doc.setRange(min,max);
		this.setToolTipText(new StringBuffer().append("[").append(min).append(", ").append(max).append(']').toString());		
	}
	
	/**
	 * 文本框的内容是否合法(是一个有效的数值，并且在指定的取值范围内).
	 * 
	 * @return 是否合法
	 */
	public boolean isValid(){
		// Field initializers run after the JTextField constructor, so doc is still null while that
		// constructor runs and this returns false then.
		return doc != null && doc.isInRange(this.getText());
	}
	

	/**
	 * Main method fo this class.
	 * 
	 * @param args the command line arguments.
	 */
	public static void main(String[] args) {
		final JFrame f = new JFrame("test");
		
		f.getContentPane().setLayout(null);
		
		// With the range 2 to 3000, "1" can be typed, but the button still reports it as an error.
		final IntegerTextField textField = new IntegerTextField(2,3000);
		
		f.getContentPane().add(textField, null);
		textField.setBounds(10, 10, 100, 21);
		
		JButton button = new JButton("ok");
		button.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				if(textField.isValid()==false){
					JOptionPane.showMessageDialog(f,"error");
				}
			}
			
		});
		
		f.getContentPane().add(button, null);
		button.setBounds(10, 100, 100, 25);
		f.setSize(500,400);
		f.show();
	}
	

}
