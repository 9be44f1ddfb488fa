/*
 * A single-choice console prompt. It lists each key:label pair in insertion order, then the
 * current value as the default, inside one bracket. Input is lowercased and trimmed. An empty line
 * keeps the current value, a known key replaces it, and unknown text returns false so the page
 * asks again.
 */
package com.huawei.install.cui;

import com.huawei.install.InstallDisk;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class CComboBox extends CComponent {
	private String value = "";
	private String text = "";
	/**
	 * LinkedHashMap keeps the options in the order addItem was called, which is the order they are
	 * printed in.
	 */
	private LinkedHashMap keysAndValues = null;

	/**
	 * 把存储value,text的initialCapacity大小设置为16
	 */
	private static final int MAP_CAPACITY = 16;

	public CComboBox(String txt, String defaultValue) {
		text = txt.trim();
		defaultValue = defaultValue.trim();
		value = defaultValue;
		keysAndValues = new LinkedHashMap(MAP_CAPACITY);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String sValue) {
		this.value = sValue;
	}

	public void addItem(String k, String v) {
		keysAndValues.put(k, v);
	}

	public void show() {
		System.out.println();

		String str = "[";

		System.out.print(text + str);
        Set keySet = keysAndValues.keySet();
        Iterator it = keySet.iterator();
        String tmpKey = null;
        String tmpValue = null;
        while (it.hasNext()) {
            StringBuffer strBuf = new StringBuffer();
           tmpKey = (String)it.next();
           tmpValue = (String)keysAndValues.get(tmpKey);
           strBuf.append(tmpKey);
           strBuf.append(":");
           strBuf.append(tmpValue);
           strBuf.append(", ");
           System.out.print(strBuf.toString());
        }

		// Example: items c:A and n:B with value n print text[c:A, n:B, n]: and with an empty value
		// the bracket ends after the last comma.
		if (!"".equals(value.trim()))
			System.out.print(value);

		System.out.print("]: ");

		// An exception from the silent-mode check is swallowed, so it does not abort the prompt.
		try {
			if (null != InstallDisk.getInstance()) {
				if (InstallDisk.getInstance().isSilentMode())
					System.out.print("\n");
			}
		} catch (Exception e) {
		}
	}

	public boolean input() throws IOException {
		String tmp = readLine().toLowerCase();

		setConsoleInput(tmp.trim());

		// Unlike CCheckBox, a matched key stays in consoleInput as typed, and an empty line
		// records the default value.
		if ("".equals(tmp.trim())) {
			setConsoleInput(value);
			return true;
		} else if (keysAndValues.containsKey(tmp.trim())) {
			tmp=tmp.trim();
			value = tmp;
			return true;
		} else {
			return false;
		}
	}
}
