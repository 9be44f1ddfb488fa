/*
 * Holds one package's name and its MacroInfo variable values.
 */
package com.huawei.n2000install;

import java.util.ArrayList;

public final class VariablesInPackage {

	public String packageName = null;

	public ArrayList variablesAndValues = new ArrayList(10);

	public VariablesInPackage() {
		super();
	}

}
