/*
 * Menu action for the table-of-contents view, the only view action here that starts selected.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;

/**
 * Show Toc view.
 */
public class TOCViewAction extends AbstractViewAction {
	/**
	 * Constructor
	 */
	public TOCViewAction() {
		super(Tools.getString("menuitem_toc"));
		setMnemonic(Tools.getString("menuitem_toc_mnemonic"));
		// Overrides the false value set by the base constructor.
		putValue(SELECT_PROPERTY, Boolean.TRUE);
	}
}
