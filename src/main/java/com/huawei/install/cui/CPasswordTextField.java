/*
 * A CTextField that shows only whether a value is present, as [******] or [], and never the text
 * itself. Input reads a plain line when the installdisk.debug property is true or on Windows 98,
 * and otherwise uses the OS masked input. An empty entry keeps the previous value.
 */
package com.huawei.install.cui;

import com.huawei.install.InstallDisk;
import com.huawei.install.os.OS;

import java.io.IOException;

/**
 * 
 * 密码输入框，显示时以******代替密码内容。
 * 
 * 
 */
public class CPasswordTextField extends CTextField {
	/**
	 * @param txt
	 *            文本框label
	 * @param defaultValue
	 *            文本框 value默认值
	 */
	public CPasswordTextField(String txt, String defaultValue) {
		super(txt, defaultValue);
	}

	/**
	 * 获取 value
	 */
	public String getText() {
		return value;
	}

	/**
	 * 设置 value
	 */
	public void setText(String defaultValue) {
		value = defaultValue;
	}

	/**
	 * 以掩码形式在命令行输出密码
	 */
	public void show() {
		this.callback.setTextFieldValue();
		// In silent mode, or when the field is disabled, the line is ended; otherwise the cursor
		// waits after the colon.
		if ((InstallDisk.getInstance().isSilentMode()) || !isEnable) {
			if (value.length() > 0) {
				System.out.println(text + "[******]");
			} else {
				System.out.println(text + "[]");
			}
		} else {
			if (value.length() > 0) {
				System.out.print(text + "[******]: ");
			} else {
				System.out.print(text + "[]: ");
			}
		}
	}

	/**
	 * 接收命令行输入缓冲输入的信息
	 */
	public boolean input() throws IOException {
		if (!isEnable) {
			return true;
		}
		String tmp = "";
		boolean b = "true".equals(System.getProperty("installdisk.debug"));
		if (b || "Windows 98".equals(OS.getOS().getOSName())) {
			tmp = readLine();
		} else {
			tmp = OS.getOS().getMaskedInput("");
		}

		// Unlike CTextField, the entry is not trimmed and consoleInput is not set here.
		if ((!tmp.equals(""))) {
			value = tmp;
		}

		return true;
	}
}
