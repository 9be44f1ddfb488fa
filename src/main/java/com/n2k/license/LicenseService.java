/*
 * Verifies a properties-style license file by DES-encrypting the joined values of its ordinary
 * entries and comparing the result with its License value, then parses limits, host ids and
 * package keys into a LicenseInfo. getLicenseInfo runs checkValid before it parses. checkHostId
 * needs setLicense first and matches the license's host ids against DES-encrypted local MAC
 * addresses from getLocalHostId.
 */
package com.n2k.license;

import com.huawei.install.InstallLogger;
import com.huawei.install.os.OS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * LicenseService
 */
public class LicenseService {
	/**
	 * logger.
	 */
	protected static Logger logger = InstallLogger.getLogger();
	/**
	 * NAME = iMapLicenseService
	 */
	public static final String NAME = "iMapLicenseService";
	/**
	 * DLL_SOLARIS = hostid.so
	 */
	public static final String DLL_SOLARIS = "hostid.so";
	/**
	 * DLL_WINDOWS = hostid.dll
	 */
	public static final String DLL_WINDOWS = "hostid.dll";

	private LicenseInfo license = null;

	/**
	 * Get license service name
	 * 
	 * @return String
	 */
	public String getName() {
		return NAME;
	}

	/**
	 * Set license info
	 * 
	 * @param license
	 *            LicenseInfo
	 */
	public void setLicense(LicenseInfo license) {
		this.license = license;
	}

	/**
	 * Check hostId is valid.
	 * 
	 * @return boolean
	 */
	protected boolean checkHostId() {
		// Needs a license set through setLicense, with authorized hosts present; a null license,
		// host array or local id array throws NullPointerException in this method.
		HostId[] hosts = license.getAuthorizedHosts();
		HostId[] localHostId = getLocalHostId();
		boolean match = false;

		for (int i = 0; i < hosts.length; i++) {
			for (int j = 0; j < localHostId.length; j++) {
				// A HOST_FREE_ID entry matches whenever at least one local id exists, whatever
				// that id is.
				if (hosts[i].matchAllHosts()
						|| hosts[i].equals(localHostId[j])) {
					match = true;
					// Leaves only the inner loop; the outer loop keeps running, but match is never
					// reset once true.
					break;
				}
			}
		}

		return match;
	}

	/**
	 * Get LicenseInfo according to specified license file.
	 * 
	 * @param licenseFile
	 *            File
	 * @return LicenseInfo
	 * @throws IOException
	 * @throws InvalidLicenseException
	 */
	public LicenseInfo getLicenseInfo(File licenseFile) throws IOException,
			InvalidLicenseException {
		FileInputStream input = null;

		try {
			// checkValid reads the file once to verify the signature, and the stream below reads
			// it a second time for parsing.
			if (!checkValid(licenseFile))
				throw new InvalidLicenseException("Invalid license file.");
			
			input = new FileInputStream(licenseFile);
			Properties props = new Properties();
			props.load(input);
			
			LicenseInfo licenseInfo = new LicenseInfo();
			// maxNENum
			int iNum = 0;
			// A missing key leaves the field at 0; a non-numeric value throws
			// NumberFormatException, which is unchecked and escapes this method.
			if (props.getProperty("MaxNENum") != null) {
				iNum = Integer.parseInt(props.getProperty("MaxNENum").trim());
				licenseInfo.setMaxNeNumber(iNum);
			}

			// maxClientNum
			if (props.getProperty("MaxClientNum") != null) {
				iNum = Integer.parseInt(props.getProperty("MaxClientNum")
						.trim());
				licenseInfo.setMaxClientNumber(iNum);
			}

			// expired days
			if (props.getProperty("MaxTimeLimit") != null) {
				iNum = Integer.parseInt(props.getProperty("MaxTimeLimit")
						.trim());
				licenseInfo.setExpireDays(iNum);
			}

			// hostIds
			if (props.getProperty("HostNum") != null) {
				iNum = Integer.parseInt(props.getProperty("HostNum").trim());
				// HostNum sets the array size; HostNum=2 reads HostID0 and HostID1, and a missing
				// HostIDi gives a HostId whose id is null.
				HostId[] hostID = new HostId[iNum];
				HostId host = null;
				for (int i = 0; i < iNum; i++) {
					host = new HostId();
					host.setHostId(props.getProperty("HostID" + i));
					hostID[i] = host;
					host = null;
				}
				licenseInfo.setAuthorizedHosts(hostID);
			}

			// valid packages
			if (props.getProperty("PackageNum") != null) {
				iNum = Integer
						.parseInt(props.getProperty("PackageNum").trim());
				String propsName;
				String sBom = "";
				final String SEARCH_NAME = "Package";

				LinkedList bomList = new LinkedList();
				// Takes every property whose name contains "Package", PackageNum included, in the
				// order Properties enumerates them, not by numeric suffix; the PackageNum value
				// only turns this block on.
				Enumeration enumeration = props.propertyNames();
				while (enumeration.hasMoreElements()) {
					logger.debug("valid package is:");
					propsName = (String) enumeration.nextElement();
					if (propsName.indexOf(SEARCH_NAME) != -1) {
						sBom = props.getProperty(propsName);
						ComponentInfo component = new ComponentInfo();
						component.setKey(sBom);
						bomList.add(component);
						logger.debug(sBom);
					}
				}

				ComponentInfo[] componentInfo = new ComponentInfo[bomList
						.size()];
				int i = 0;
				Iterator it = bomList.iterator();
				while (it.hasNext()) {
					componentInfo[i] = (ComponentInfo) it.next();
					i++;
				}

				licenseInfo.setAuthorizedComponents(componentInfo);
			}
			return licenseInfo;
		} finally {
			if (input != null)
				input.close();
		}
	}

	/**
	 * Check the specified license file is valid, using the DES algorithm to
	 * encrypt.
	 * 
	 * @param licenseFile
	 *            File
	 * @return boolean
	 * @throws IOException
	 */
	public boolean checkValid(File licenseFile) throws IOException {
		DES des = new DES();
		String line = "";
		StringBuffer contentBuffer = new StringBuffer();
		String license = "";
		StringBuffer licenseBuffer = new StringBuffer();
		boolean isValid = false;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(licenseFile));
			while ((line = in.readLine()) != null) {
				if (!line.startsWith("#")) {
					// valid line
					int index = line.indexOf("=");
					// A key=value line whose key starts with License or license begins the
					// signature; any other key=value line ends it and adds its value to the
					// content. For example, "a=1", "License=XY", "Z", "b=2" gives content "12" and
					// signature "XYZ".
					if(index != -1){
						isValid = false;
						if (line.startsWith("License")
								|| line.startsWith("license")) {
							isValid = true;
							licenseBuffer.append(line.substring(index + 1)
									.trim());
						}else{
							contentBuffer.append(line.substring(index + 1)
									.trim());
						}
					}else{
						// A line without '=' continues the signature only while the last key=value
						// line was a License line; otherwise it is dropped.
						if(isValid)
							licenseBuffer.append(line.trim());
					}
				}
			}
		} catch (IOException e) {
			throw e;
		} finally {
			if (in != null)
				in.close();
		}
		license = licenseBuffer.toString().trim();
		// Values are joined with no separator, so "a=12","b=3" and "a=1","b=23" both sign the same
		// content "123".
		return license.equals(des.encrypt(contentBuffer.toString()).trim());
	}

	/**
	 * Get host id of this computer.
	 * 
	 * @return HostId[]
	 */
	public HostId[] getLocalHostId() {
		String[] address = null;
		address = OS.getOS().getLocalMacAddress();

		// Returns null for both a null and an empty address list.
		if (null == address)
			return null;

		if (address.length < 1)
			return null;

		HostId[] hostId = new HostId[address.length];
		DES des = new DES();

		for (int i = 0; i < address.length; i++) {
			// Stores each MAC address in DES-encrypted form, the form checkHostId compares against
			// the license's HostID values.
			address[i] = des.encrypt(address[i]);
			hostId[i] = new HostId(address[i]);
		}

		return hostId;
	}
}
