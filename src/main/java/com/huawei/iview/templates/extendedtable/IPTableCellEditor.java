/*
 * Edits IPv4 address cells in a JCTextField whose validator allows four elements, each 0 to 255,
 * and rejects null. getTableCellEditorComponent strips every space from the cell value and loads
 * the result as a JCIPAddress. getCellEditorValue returns the trimmed text only when isValidIP
 * accepts it, and otherwise an empty string. isValidIP checks the length, where the dots sit, that
 * there are exactly four tokens, and that the first element is 1 to 255 and the others 0 to 255.
 */
package com.huawei.iview.templates.extendedtable;

import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.field.validate.JCIPAddressValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.JCIPAddress;
import com.klg.jclass.util.value.IPAddressValueModel;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class IPTableCellEditor extends AbstractCellEditor implements TableCellEditor
{

	/**
	 * One field is reused for every edit, and each call to getTableCellEditorComponent overwrites
	 * its value.
	 */
	private JCTextField ipTextField;
	
	private static final int IP_LENGTH_MIN = 7;
	private static final int IP_LENGTH_MAX = 15;
	private static final int IP_ELEMENT_MIN = 0;
	private static final int IP_ELEMENT_MAX = 255;
	
	private static final String DEFAULT_IP = "0 .0 .0 .0";
	
	public IPTableCellEditor()
	{
		ipTextField = new JCTextField();
		JCIPAddressValidator ipValidator = new JCIPAddressValidator();
		// There is one integer validator for each of the four dotted elements.
		JCIntegerValidator[] ipElementValidators = new JCIntegerValidator[4];
		for (int i = 0; i < ipElementValidators.length; i++)
		{
			ipElementValidators[i] = new JCIntegerValidator();
			((AbstractValidator) ipElementValidators[i]).setMin(new Integer(IP_ELEMENT_MIN));
			((AbstractValidator) ipElementValidators[i]).setMax(new Integer(IP_ELEMENT_MAX));
			((AbstractValidator) ipElementValidators[i]).setAllowNull(false);
		}
		JCInvalidInfo info = ipTextField.getInvalidInfo();
		info.setInvalidPolicy(2);
		ipValidator.setIPValidators(ipElementValidators);
		((AbstractValidator) ipValidator).setAllowNull(false);
		ipValidator.setDefaultValue(DEFAULT_IP);
		ipTextField.setValueModel(new IPAddressValueModel());
		ipTextField.setInvalidInfo(info);
		ipTextField.setValidator(ipValidator);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		ipTextField.setValue(new JCIPAddress(delSpace((value.toString()))));
		
		return ipTextField;
	}
	
	
	/**
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue()
	{
		String ip = ipTextField.getText().trim();
		
		// Rejected text does not keep the cell's old value; the cell receives "".
		if (!isValidIP(ip))
			ip = "";
		
		return ip;
	}
	
	
	private static boolean isValidIP(String ip) {
		// A null becomes "", which then fails the length check.
		if (ip == null) {
			ip = "";
		}

		ip = ip.trim();

		// 检查总的长度
		if (ip.length() < IP_LENGTH_MIN || ip.length() > IP_LENGTH_MAX) {
			return false;
		}

		// 检查段数
		if (ip.startsWith(".") || ip.endsWith(".") || ip.indexOf("..") >= 0) {
			return false;
		}
		StringTokenizer tokenizer = new StringTokenizer(ip, ".");
		if (tokenizer.countTokens() != 4) {
			return false;
		}

		// 逐个检查，首段不能为0
		boolean firstElement = true;
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (!isValidNumber(token, firstElement ? 1 : IP_ELEMENT_MIN, IP_ELEMENT_MAX)) {
				return false;
			} else {
				firstElement = false;
			}
		}

		return true;
	}

	
	private static boolean isValidNumber(String token, int min, int max) {
		int num;
		try {
			// Tokens are trimmed, so inner spaces as in "1.1.1.  1" are accepted.
			num = Integer.parseInt(token.trim());
		} catch (NumberFormatException e) {
			return false;
		}

		return num >= min && num <= max;
	}
	
	/**
	* 删除字符串中的全部空格：
	*/
	private final String delSpace(String s)
	{
		// Copies each run of characters between spaces, e.g. "1 .2" gives "1" then ".2", which
		// join to "1.2".
		int s_len = s.length();
		StringBuffer s2 = new StringBuffer("");
		int instIndex = -1;

		for (int index = 0; index < s_len && (index = s.indexOf(' ', index)) != -1; index++)
		{
			s2.append(s.substring(instIndex + 1, index));
			instIndex = index;
		}
		
		// Appends the text after the last space, or the whole string when there is no space.
		s2.append(s.substring(instIndex + 1, s_len));
	
		return s2.toString();
	}
	
	
	/**
	 * Runs isValidIP on sample inputs, including null, and prints OK where the result matches the
	 * expected flag.
	 */
	public static void main(String[] args) {
		String[] ips = new String[] { "", "1", "127.0.0.1", "123.123.123.1234",
				null, "0.9.0.0", "  255.255.256.2", "1.2.3", "1.1.1.  1",
				" 2 .111.111.110" };
		boolean[] results = new boolean[] { false, false, true, false, false,
				false, false, false, true, true, };

		for (int i = 0; i < ips.length; i++) {
			System.out.println(ips[i] + " is judged "
					+ (isValidIP(ips[i]) == results[i] ? "OK" : "Failed"));
		}

	}

}
