/*
 * Base for console wizard pages. initUI fills an ordered list of components, and show walks it.
 * Each component is shown, then read, only when its conditions match answers given earlier in the
 * same pass. A component whose input is rejected is shown again until it is accepted. In silent
 * mode nothing is read, and only combo box values are recorded as answers.
 */
package com.huawei.install.cui;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.WizardPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 页面控制抽象类的 cmd version
 * 
 */
public abstract class CMDWizardPage implements WizardPage {

	protected static InstallLogger installLogger = InstallLogger
			.getInstallLogger("CMDWizardPage");
	protected static Logger logger = InstallLogger.getLogger();
	
	protected InstallResourceBundle resBundle = InstallResourceBundle.getBundle(
			this.getClass().getName(), InstallDisk.getInstance().getLocale());

	private ArrayList components;

	/**
	 * True until initUI succeeds once; after that, init stops calling initUI.
	 */
	protected boolean initUIOrNot = true;
	
	public CMDWizardPage() {
		this.components = new ArrayList(10);
	}
	
	public void add(CComponent component) {
		this.components.add(component);
	}

	public boolean init() {
		if (this.initUIOrNot) {
			// Example: if initUI returns false, the flag stays true and init returns false, so the
			// frame clears the list and retries.
			this.initUIOrNot = !this.initUI();
			return !this.initUIOrNot;
		} else {
			return true;
		}
	}

	public void clear() {
		this.components.clear();
	}

	/**
	 * 依次显示满足条件的组件并读取输入，输入无效时重新显示该组件
	 */
	public void show() {
		try {
			// Answers are keyed by component name and start empty on every show, so conditions see
			// only this pass.
			HashMap inputValues = new HashMap();

			CComponent tmp = null;
			int index = 0;
			int size = this.components.size();
			while (index < size) {
				tmp = (CComponent) this.components.get(index);
				if (isConditionMet(tmp, inputValues)) {
					tmp.show();

					if (InstallDisk.getInstance().isSilentMode()) {
						if (tmp instanceof CComboBox) {
							inputValues.put(tmp.getName(), ((CComboBox) tmp)
									.getValue());
						}

						index++;
					} else {
						// A false input leaves index unchanged, so the same component is shown and
						// read again.
						if (tmp.input()) {
							inputValues.put(tmp.getName(), tmp
									.getConsoleInput());

							index++;
						}
					}
				} else {
					index++;
				}
			}
		} catch (Exception e) {
			// An exception ends the pass after logging, and the remaining components are not
			// shown.
			installLogger.error(e.toString(), e);
		}
	}

	public void cancel() {
	}

	public void previous() {
	}

	/**
	 * 这个主要是控制gui下出现dialog时用到，这里只是作为需求模拟的方式，作为空实现
	 * 
	 * @param b
	 *            控制的标记
	 */
	public void suspend(boolean b) {
		return;
	}

	/**
	 * judge the method meet the requirement.
	 * 
	 * @return judging result
	 */
	public abstract boolean toContinue();

	/**
	 * initial the UI.
	 * 
	 * @return result
	 */
	public abstract boolean initUI();

	/**
	 * 将后台线程放在UI初始化后立刻调用
	 */
	public abstract void doAfterInitUI();

	/**
	 * get the tittle.
	 * 
	 * @return title
	 */
	public abstract String getTitle();

	/**
	 * 获取页面摘要信息
	 */
	public abstract String getSummary();
	
	/**
	 * 用户可以在此函数中设置next操作的目标
	 */
	public boolean setWizardPage() {
		return false;
	}

	/**
	 * The condition is met when the component has no conditions. Otherwise it is met when any
	 * recorded answer equals one of that key's allowed values, with only the allowed value
	 * trimmed. Example: a condition {type: [y]} is met after a checkbox named type recorded y. It
	 * is not met when no key has an answer.
	 */
	private boolean isConditionMet(CComponent tmp, Map inputValues) {
		boolean retValue = false;
		Map conditionMap = tmp.getConditionMap();
		
		if (null != conditionMap && !conditionMap.isEmpty()) {
			Set keySet = conditionMap.keySet();

			Iterator keyIterator = keySet.iterator();
			String key = null;

			String inputValue = null;

			ArrayList valuesAllowed = null;

			boolean exitFlag = false;
			
			while (keyIterator.hasNext()) {
				key = (String) keyIterator.next();

				inputValue = (String) inputValues.get(key);

				// Keys with no recorded answer are passed over, such as a component not yet shown
				// or one skipped by its own conditions.
				if (null != inputValue) {

					valuesAllowed = (ArrayList) conditionMap.get(key);

					for (int index = 0; index < valuesAllowed.size(); index++) {
						if (inputValue.equals(((String) valuesAllowed
								.get(index)).trim())) {
							retValue = true;
							exitFlag = true;
							break;
						}
					}

					if (exitFlag) {
						break;
					}
				}
			}
		} else {
			retValue = true;
			return retValue;
		}
		return retValue;
	}
}
