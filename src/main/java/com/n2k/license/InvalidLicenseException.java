package com.n2k.license;

/**
 * Thrown if license is invalid.
 */
public class InvalidLicenseException extends Exception {

	/**
	 * Constructs an InvalidLicenseException.
	 */
	public InvalidLicenseException() {
		super();
	}

	/**
	 * Constructs an InvalidLicenseException with the specified detail message.
	 */
	public InvalidLicenseException(String s) {
		super(s);
	}
}
