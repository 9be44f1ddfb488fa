package com.huawei.ilmt.service.subscriber;

/**
 * 
 * <p>
 * Title: CtrlState
 * </p>
 * <p>
 * Description: CtrlState is a class in panel programe, it deals with 
 * the info of pane's buttons state like:whether the buttons (filter/unfilter/fresh..) will be grey.
 * </p>
 */
public class CtrlState {
	/**
	 * whether the filter button in config tree will be grey.
	 */
	boolean filterState = true;
	/**
	 * whether the unfilter button in config tree will be grey.
	 */
	boolean unFilterState = true;
	/**
	 * whether the fresh button will be grey.
	 */
	boolean freshState = true;
	/**
	 * whether the combobox button will be grey.
	 */
	boolean comboBoxState = true;
	/**
	 * whether the DBCheckBox button will be grey.
	 */
	boolean customState = true;
	
	
	/**
	 * All five flags are set here, so the true defaults on the fields never survive construction;
	 * arguments follow the field order.
	 */
	CtrlState(boolean filterS, boolean unFilterS, boolean refeshState, boolean comboBoxS,boolean customS) {
		filterState = filterS;
		unFilterState = unFilterS;
		freshState = refeshState;
		comboBoxState = comboBoxS;
		customState = customS;
	}
}
