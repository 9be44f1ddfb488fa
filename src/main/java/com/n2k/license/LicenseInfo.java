/*
 * Holds the values that LicenseService.getLicenseInfo parses from a license file: NE and client
 * limits, expiry days, authorized host ids and authorized component keys. A key missing from the
 * file leaves its int field at 0 or its array at null, and setters and getters pass array
 * references through unchanged.
 */
package com.n2k.license;

/**
 * <p>
 * Title:LicenseInfo
 * </p>
 * <p>
 * Description: LicenseInfo
 * </p>
 */
public class LicenseInfo {
	private int maxNeNumber;

	private int maxClientNumber;

	private int expireDays;

	private HostId[] authorizedHosts;

	private ComponentInfo[] authorizedComponents;

	public int getMaxNeNumber() {
		return this.maxNeNumber;
	}

	public int getMaxClientNumber() {
		return this.maxClientNumber;
	}

	public int getExpireDays() {
		return this.expireDays;
	}

	public HostId[] getAuthorizedHosts() {
		return this.authorizedHosts;
	}

	public ComponentInfo[] getAuthorizedComponents() {
		return this.authorizedComponents;
	}

	public void setMaxNeNumber(int maxNeNumber) {
		this.maxNeNumber = maxNeNumber;
	}

	public void setMaxClientNumber(int maxClientNumber) {
		this.maxClientNumber = maxClientNumber;
	}

	public void setExpireDays(int expireDays) {
		this.expireDays = expireDays;
	}

	public void setAuthorizedHosts(HostId[] authorizedHosts) {
		this.authorizedHosts = authorizedHosts;
	}

	public void setAuthorizedComponents(ComponentInfo[] authorizedComponents) {
		this.authorizedComponents = authorizedComponents;
	}

}
