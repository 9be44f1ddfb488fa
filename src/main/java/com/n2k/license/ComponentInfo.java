package com.n2k.license;

/**
 * <p>
 * Title:ComponentInfo
 * </p>
 * <p>
 * Description: a component the licence authorizes, keyed by its BOM
 * </p>
 */
public class ComponentInfo {
	private String key;

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
