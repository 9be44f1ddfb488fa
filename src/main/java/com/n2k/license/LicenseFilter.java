package com.n2k.license;

import com.huawei.install.packagemgr.PackageFilter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The class is designed for valid packages.
 * 
 */
public class LicenseFilter extends PackageFilter {
	private ArrayList validBoms = new ArrayList(10);

	/**
	 * Constructs a LicenseFilter and initiate validBoms.
	 * 
	 * @param validComponents
	 *            ComponentInfo[]
	 */
	public LicenseFilter(ComponentInfo[] validComponents) {
		for (int i = 0; i < validComponents.length; i++) {
			if (null != validComponents[i])
				validBoms.add(validComponents[i].getKey());
		}

	}

	/**
	 * Filter each package and whether its bom is in validBoms.
	 * 
	 * @param pkg
	 *            Package
	 * @return boolean
	 */
	public boolean accept(com.huawei.install.packagemgr.Package pkg) {
		String bom = null;
		Iterator iter = validBoms.iterator();
		while (iter.hasNext()) {
			bom = (String) iter.next();
			if (pkg.bom.equals(bom))
				return true;
		}
		return false;
	}
}
