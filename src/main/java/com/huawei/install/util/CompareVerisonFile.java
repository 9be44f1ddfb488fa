/*
 * Parses a version XML file with JDOM. It keeps the product name from the root's name attribute,
 * the current version from currentVersion's name attribute, and the distinct dependence versions.
 * Call parseVersionConfigXml before the getters, which return the fields directly.
 */
package com.huawei.install.util;

import com.huawei.install.InstallLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class CompareVerisonFile {
	private InstallLogger logger = InstallLogger.getInstallLogger(this.getClass());

	private ArrayList dependVersions;

	private String productName;

	private String versionName;

	/**
	 * Returns true only when the root name is non-blank, the currentVersion name is non-empty and
	 * at least one item has content. JDOM and I/O errors are logged and return false.
	 */
	public boolean parseVersionConfigXml(File versionConfig) {

		Element rootElement = null;
		Element currentElement = null;
		Element dependElement = null;
		// The list is reset on every call, but productName and versionName are assigned only when
		// their elements exist, so they can keep values from an earlier parse.
		dependVersions = new ArrayList(10);
		try {
			List listItem = null;
			Iterator it = null;
			SAXBuilder builder = new SAXBuilder();
			Document document = builder.build(versionConfig);
			rootElement = document.getRootElement();
			if (rootElement != null) {
				productName = rootElement.getAttributeValue("name");
			}
			if (productName == null || "".equals(productName.trim()))
				return false;
			currentElement = rootElement.getChild("currentVersion");
			if (currentElement != null) {
				versionName = currentElement.getAttributeValue("name");
			}
			if (currentElement == null || versionName == null || "".equals(versionName))
				return false;

			dependElement = currentElement.getChild("dependenceVersion");
			if (dependElement != null) {
				listItem = dependElement.getChildren("item");
				for (it = listItem.iterator(); it.hasNext();) {
					Element element = (Element) it.next();
					// Skips items with no content and values already added. For example, items
					// 1.0, 1.0 and an empty item add just 1.0. Only the first content node of an
					// item is read.
					if (element.getContentSize() == 0
							|| dependVersions.contains(element.getContent(0)
									.getValue()))
						continue;
					dependVersions.add(element.getContent(0).getValue());
				}
			}
			if (0 != dependVersions.size())
				return true;
			else return false;
		} catch (JDOMException e) {
			logger.debug(e);
		} catch (IOException e) {
			logger.debug(e);
		}
		return false;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @return the versionName
	 */
	public String getVersionName() {
		return versionName;
	}

	/**
	 * @return the dependVersions
	 */
	public ArrayList getDependVersions() {
		return dependVersions;

	}
}
