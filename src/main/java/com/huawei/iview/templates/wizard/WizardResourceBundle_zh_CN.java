/*
 * Simplified Chinese labels that ResourceBundle picks when the default locale is zh_CN; same keys
 * as the base bundle, with each mnemonic letter shown in the label.
 */
package com.huawei.iview.templates.wizard;

import java.util.ListResourceBundle;

public class WizardResourceBundle_zh_CN extends ListResourceBundle{
	static final Object[][] contents = {
							{"Next", "下一步(N)"},
							{"Previous", "上一步(P)"},
							{"Finish", "完成(F)"},
							{"Cancel", "取消(C)"},
							{"Help", "帮助(H)"},
							{"Are_you_sure_you_want", "您确定要离开这个向导吗？"},
							{"Confirmation", "确认"}
												};	
	public Object[][] getContents() {
		return contents;
	}
}
