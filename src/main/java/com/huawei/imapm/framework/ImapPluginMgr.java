package com.huawei.imapm.framework;

import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.LogUtil;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;

import java.io.File;
import java.util.ArrayList;

/**
 * Manage all product plugins.
 * 
 */
public class ImapPluginMgr {
	/**
	 * Default list size.
	 */
	private static final int DEFAULT_LIST_SIZE = 16;

	/**
	 * Get the single instance of ImapPluginMgr
	 * 
	 * @return the instance
	 */
	public synchronized static ImapPluginMgr getInstance() {
		// Lazy creation under the class lock, so concurrent first calls get the same instance.
		if (instance == null) {
			instance = new ImapPluginMgr();
		}
		return instance;
	}

	/**
	 * initialize product and version plug-in information. Product plug-in list
	 * and version plug-in list is read from description file.
	 * 
	 * @return always 0.
	 */
	public synchronized int initialize() {
		// A second call keeps the first result; reinitialize() rescans the descriptors.
		if (productPluginList != null) {
			// it has already initialized.
			return 0;
		}
		ArrayList list = new ArrayList(DEFAULT_LIST_SIZE);
		readProdInfo(list);
		productPluginList = list;

		// Returns 0 even when no descriptor was found or every product failed to load.
		return 0;
	}

    /**
     * reinitialize product and version plug-in information. Product plug-in
     * list and version plug-in list is read from description file.
     */
	public synchronized void reinitialize() {
		if (productPluginList != null) {
			// A new list is filled and then replaces the current one.
			ArrayList list = new ArrayList(DEFAULT_LIST_SIZE);

			readProdInfo(list);
			productPluginList = list;
		} else {
			LogUtil.trace("ImapPluginMgr-reinitialize,product plugin list is "
					+ "null,may be it has not initiailzed");
			ArrayList list = new ArrayList(DEFAULT_LIST_SIZE);
			readProdInfo(list);
			productPluginList = list;

		}
	}

	/**
	 * Get product plug-in according to product id.
	 * 
	 * @param productID
	 *            product id.
	 * @return product plug-in.
	 */
	public ImapProductPlugin getProductByID(short productID) {
		ImapProductPlugin product_plugin = null;
		// initialize() or reinitialize() must have run first, since before that the list is null.
		// With duplicate ids, the first product read wins.
		ArrayList list = productPluginList;
		int productPluginListSize = list.size();
		for (int i = 0; i < productPluginListSize; i++) {
			product_plugin = (ImapProductPlugin) list.get(i);
			if (product_plugin.getProductID() == productID) {
				return product_plugin;
			}
		}

		LogUtil.traceWarning("ImapPluginMgr-getProductByID "
				+ "Can't find product plugin according to product id: "
				+ productID);

		return null;
	}

	/**
	 * Get product plug-in according to it's name.
	 * 
	 * @param productName
	 *            product plug-in name.
	 * @return product plug-in.
	 */
	public ImapProductPlugin getProductByName(String productName) {
		ImapProductPlugin product_plugin = null;
		ArrayList list = productPluginList;
		int productPluginListSize = list.size();
		for (int i = 0; i < productPluginListSize; i++) {
			product_plugin = (ImapProductPlugin) list.get(i);
			// Every plugin compared before the match must have a non-null name.
			if (product_plugin.getProductName().equals(productName)) {
				return product_plugin;
			}
		}

		LogUtil.traceWarning("ImapPluginMgr-getProductByID"
				+ " Can't find product plugin according to product name: "
				+ productName);

		return null;
	}

	/**
	 * Get number of product plug-in.
	 * 
	 * @return number of product plug-in
	 */
	public int getProductNum() {
		return productPluginList.size();
	}

	/**
	 * get product plug-in by index.
	 * 
	 * @param index
	 *            the index of product plug-in.
	 * @return product plug-in.
	 */
	public ImapProductPlugin getProductByIndex(int index) {
		// index must lie in 0 to getProductNum() - 1.
		return (ImapProductPlugin) productPluginList.get(index);
	}

	/**
	 * read product and version plug-in description information
	 */
	private synchronized void readProdInfo(ArrayList prod_plugin_list) {

		ArrayList proddesc_path_list = MiscUtil.lookUp(
				ConfUtil.getAdaptorPath(), "proddesc.xml",
				3, 1);

		// get all products description file
		int pathListSize = proddesc_path_list.size();
		for (int i = 0; i < pathListSize; i++) {
			String path = (proddesc_path_list.get(i)).toString();

			// initialize product plug-in.
			CommStyleInfo style_info = CommStyleManager.getInstance()
					.getAbsCommStyleFile(path);
			// A malformed descriptor is logged and skipped, and the scan continues with the next
			// path.
			if (null == style_info) {
				LogUtil.traceError("ImapPluginMgr-readProdInfo " + path
						+ " is not well formed.");
			} else {
				// Any exception while building a product drops that whole product, including a bad
				// id in it or in one of its versions. The exception is only logged.
				try {
					ImapProductPlugin product_plugin = new ImapProductPlugin();
					product_plugin.setCommStyleInfo(style_info);

					AreaDescContainer prod_area = style_info
							.getAreaDescContainer("configuration");

					// Get product directory, set product directory.
					String temp = path.substring(0, path.lastIndexOf(
							File.separator));
					String prod_dir = temp.substring(0,
							 temp.lastIndexOf(File.separator));
					product_plugin.directory = new StringBuffer().append(
							prod_dir).append(File.separator).toString();

					// Get product id, name, etc.,
					readProductConf(prod_area, product_plugin);

					// Get product interface information.
					AreaDescContainer interfaces_area = style_info
							.getAreaDescContainer("interfaces");
					readInterfaces(interfaces_area,
									product_plugin.interfacesImplList);

					// Get version path plug-in description file
					ArrayList verdesc_path_list = MiscUtil.lookUp(
							product_plugin.directory, "verdesc.xml",
							2, 1);

					// Get all version plug-in description file.
					int verPathListSize = verdesc_path_list.size();
					for (int j = 0; j < verPathListSize; j++) {
						String ver_path = verdesc_path_list.get(j).toString();
						CommStyleInfo ver_style = CommStyleManager
								.getInstance().getAbsCommStyleFile(ver_path);

						// A malformed version descriptor is skipped; the product is still added.
						if (null == ver_style) {
							LogUtil.traceError("ImapPluginMgr-readProdInfo "
									+ ver_path + " is not well formed.");
						} else {

							ImapVersionPlugin version_plugin =
												new ImapVersionPlugin();
							version_plugin.setCommStyleInfo(ver_style);

							// Set version plug-in directory.
							String ver_dir = ver_path.substring(0, ver_path
									.lastIndexOf(File.separator));
							version_plugin.directory = new StringBuffer()
									.append(ver_dir).append(File.separator)
									.toString();
							// readProductConf above must already have set productID.
							version_plugin.productID = 
										product_plugin.productID;

							// read version plug-in configuration information.
							AreaDescContainer ver_conf_area = ver_style
									.getAreaDescContainer("configuration");

							readVerConf(ver_conf_area, version_plugin);

							// read version plug-in interface information.
							AreaDescContainer ver_interface_area = ver_style
									.getAreaDescContainer("interfaces");

							readInterfaces(ver_interface_area,
									version_plugin.interfacesImplList);

							product_plugin.versionList.add(version_plugin);
						}
					}

					// Added only after all of its versions have been read.
					prod_plugin_list.add(product_plugin);

				} catch (Exception e) {
					LogUtil.trace(e);
				}
			}
		}
	}

	/**
	 * read product configuration information from AreaDescContainer
	 * 
	 * @param prod_area
	 *            prod_area area description container that store product
	 *            information.
	 * @param product_plugin
	 *            product information.
	 */
	private void readProductConf(AreaDescContainer prod_area,
								ImapProductPlugin product_plugin) {
		DescContainer prod_container = 
							prod_area.getDescContainer("product");

		String name = prod_container.getParasItemValue("product_name");
		
		String id = prod_container.getParasItemValue("product_id");
		String protocol_type = prod_container
				.getParasItemValue("protocol_type");
		String login_prod = prod_container
				.getParasItemValue("login_product");
		String through_proxy = prod_container
				.getParasItemValue("through_proxy");
		String use_default_port = prod_container
				.getParasItemValue("use_default_port");
		
		product_plugin.productName = name;
		product_plugin.protocolType = protocol_type;
		// Throws NumberFormatException if the id is missing, not numeric, or outside
		// -32768..32767; the caller then drops the product.
		product_plugin.productID = Short.parseShort(id);
		// Boolean.valueOf(String) is true only for "true", ignoring case; null or any other text
		// gives false.
		product_plugin.throughProxy = Boolean.valueOf(through_proxy);
		product_plugin.loginProduct = Boolean.valueOf(login_prod);
		product_plugin.useDefaultPort = Boolean.valueOf(use_default_port);
	}

	/**
	 * read interface from area description container.
	 * 
	 * @param interface_area
	 *            area description container that contain information of
	 *            interface.
	 * @param interfaces_list
	 *            interface list.
	 */
	private void readInterfaces(AreaDescContainer interface_area,
								ArrayList interfaces_list) {
		DescContainer[] interface_cntnrs = null;
		// A null area or any other failure here leaves the list unchanged.
		try {
			// interface_area may be null
			interface_cntnrs = interface_area.getDescContainer();
		} catch (Exception e) {
			return;
		}

		DescContainer temp = null;
		String interface_name = null;
		String class_name = null;
		String jar_filename = null;

		for (int i = 0; i < interface_cntnrs.length; i++) {
			temp = interface_cntnrs[i];
			interface_name = temp.getDescName();
			class_name = temp.getParasItemValue("class_name");
			jar_filename = temp.getParasItemValue("jar_filename");

			// Stored as flat triples of name, class name and jar file, so two interfaces add six
			// entries.
			interfaces_list.add(interface_name);
			interfaces_list.add(class_name);
			interfaces_list.add(jar_filename);
		}
	}

	/**
	 * Read verstion plug-in configuration information from
	 * AreaDescContainer.
	 * 
	 * @param ver_conf_area
	 *            area description container that contain information of version
	 *            plug-in.
	 * @param version_plugin
	 *            version plug-in
	 */
	private void readVerConf(AreaDescContainer ver_conf_area,
								ImapVersionPlugin version_plugin) {
		DescContainer ver_desc = ver_conf_area.getDescContainer("version");
		String name = ver_desc.getParasItemValue("version_name");
		String id = ver_desc.getParasItemValue("version_id");
		version_plugin.versionName = name;
		// A bad version id throws out to readProdInfo, which then drops the whole product.
		version_plugin.versionID = Short.parseShort(id);
	}

	/**
	 * instance of ImapPluginMgr
	 */
	private static ImapPluginMgr instance = null;

	/**
	 * Product plug-in list which holds all product plug-ins.
	 */
	private volatile ArrayList productPluginList = null;

}
