/*
 * A text-only console component. The flag passed at construction chooses between print without a
 * newline and println. setPrintFormat adds a one-time blank line before the text, and setStatic
 * suppresses output entirely.
 */
package com.huawei.install.cui;

public class CLabel extends CComponent {
	private String text = "";
	private boolean bflag = false;
	private boolean pflag = false;
	private boolean isStatic = false;

	public CLabel(String txt) {
		text = txt;
		bflag = false;
	}

	public CLabel(String txt, boolean flag) {
		text = txt;
		bflag = flag;
	}

	/**
	 * 获取CMDLabel的内容
	 * 
	 * @return CMDLabel的内容
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置该类为，先空一行再输出的样式
	 */
	public void setPrintFormat() {
		pflag = true;
	}

	public void show() {
		if (!isStatic) {
			if (!bflag)
				System.out.print(text);
			else if (!pflag)
				System.out.println(text);
			else {
				System.out.println();
				System.out.println(text);
				// The blank line happens once; later shows print only the text.
				pflag = false;
			}
		}
	}

	public void setStatic(boolean blStatic) {
		this.isStatic = blStatic;
	}
}
