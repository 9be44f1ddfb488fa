/*
 * Holds one macro name and the value written in its place.
 */
package com.huawei.n2000install;

public final class MacroInfo
{
    public String macroName = null;
    
    public String macroValue = null; 

	public MacroInfo() {
	}

	public MacroInfo(String name, String value) {
		this.macroName = name;
		this.macroValue = value;
	}
}
