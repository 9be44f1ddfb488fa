/*
 * Keeps one office-statistics handler per network element type and forwards each office addition,
 * removal or change to it. The singleton's map is keyed by neTypeID. The first time a type is
 * seen, initialize finds that type's product path. parseXML then reads the jar and class names
 * from common/productCfg.xml under that path. loadClass instantiates the class from that jar,
 * passing the product path as the only constructor argument. The path, jar and class fields are
 * scratch state overwritten by every initialize, so they describe only the most recently
 * initialized type.
 */
package com.huawei.ilmt.common.main;

import com.huawei.ilmt.extern.common.office.AbstractStatsOffice;
import com.huawei.ilmt.extern.common.office.StatsOfficeInterface;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.framework.login.ImapOfficePlugin;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/> 描述：设置入网的局点<br>
 */
public final class OfficeSettingMgr implements ImapOfficePlugin
{

	/**
	 * 产品所在的路径
	 */
	private String strProAdpPath = null;

	/**
	 * Jar所在的路径
	 */
	private String strJarFile = null;

	/**
	 * 类名
	 */
	private String strClassName = null;

	private final String strJarNameXML = "JarName";

	private final String strClassNameXML = "ClassName";

	private final String strOfficeNameXML = "OfficeSetting";

	private final String strVerCfgFileName = "productCfg.xml";

	/**
	 * Initial capacity of the handler map.
	 */
	private static final int iniCapacity = 10;

	/**
	 * 局点的信息
	 */
	private Map statsOfficeMap = new HashMap(iniCapacity);

	/**
	 * Created lazily by getInstance, which is synchronized so that concurrent first calls create a
	 * single instance.
	 */
	private static OfficeSettingMgr instance = null;

	/**
	 * 构造函数
	 */
	private OfficeSettingMgr()
	{
	}

	/**
	 * 获取局点设置的实例
	 * 
	 * @return instance
	 */
	public synchronized static OfficeSettingMgr getInstance()
	{
		if (null == instance)
		{
			instance = new OfficeSettingMgr();
		}

		return instance;
	}

	/**
	 * 增加局点信息
	 * 
	 * @param office
	 *            ImapOfficeModel
	 */
	public void addOffice(ImapOfficeModel office)
	{
		Integer key = new Integer(office.neTypeID);

		// Handlers are loaded lazily: the first add, delete or modify for an office of a new type
		// loads that type's handler.
		if (!statsOfficeMap.containsKey(key))
		{
			initialize(office);
		}

		// The map is read again after initialize, because loading can fail with only a trace and
		// leave no entry. Such a type is retried on its next call.
		Object tmpStatsOffice = statsOfficeMap.get(key);
		if (null != tmpStatsOffice)
		{
			// The two type checks are independent. A handler that both implements
			// StatsOfficeInterface and extends AbstractStatsOffice receives both calls: one with
			// name and IP, one with the full model.
			if (tmpStatsOffice instanceof StatsOfficeInterface)
			{
				StatsOfficeInterface statsOfficeInterface = (StatsOfficeInterface) tmpStatsOffice;
				statsOfficeInterface.addOffice(office.neName, office.neIpAddress);
			}
			if (tmpStatsOffice instanceof AbstractStatsOffice)
			{
				AbstractStatsOffice abstractStatsOffice = (AbstractStatsOffice) tmpStatsOffice;
				abstractStatsOffice.addOffice(office);
			}
		} else
		{
			DebugTracer
					.trace(
							1,
							"OfficeSettingMgr",
							"addOffice",
							"fail to init the statsOffice and maybe not exist the stats cnf file");
		}

	}

	/**
	 * 删除局点信息
	 * 
	 * @param office
	 *            ImapOfficeModel
	 */
	public void delOffice(ImapOfficeModel office)
	{
		Integer key = new Integer(office.neTypeID);

		// Same lazy loading as addOffice, so a removal can be the first call that loads a type's
		// handler.
		if (!statsOfficeMap.containsKey(key))
		{
			initialize(office);
		}

		Object tmpStatsOffice = statsOfficeMap.get(key);
		if (null != tmpStatsOffice)
		{
			if (tmpStatsOffice instanceof StatsOfficeInterface)
			{
				StatsOfficeInterface statsOfficeInterface = (StatsOfficeInterface) tmpStatsOffice;
				// The interface form removes by name alone, so the name must match the one used
				// when the office was added.
				statsOfficeInterface.delOffice(office.neName);
			}
			if (tmpStatsOffice instanceof AbstractStatsOffice)
			{
				AbstractStatsOffice abstractStatsOffice = (AbstractStatsOffice) tmpStatsOffice;
				abstractStatsOffice.delOffice(office);
			}
		} else
		{
			DebugTracer
					.trace(
							1,
							"OfficeSettingMgr",
							"addOffice",
							"fail to init the statsOffice and maybe not exist the stats cnf file");
		}
	}

	/**
	 * 修改局点信息
	 * 
	 * @param oldOffice
	 *            原来的局点信息
	 * @param newOffice
	 *            修改后的局点信息
	 */
	public void modOffice(ImapOfficeModel oldOffice, ImapOfficeModel newOffice)
	{
		// With an unchanged type, the same handler gets a modify call that carries the old name so
		// it can find the existing entry. With a changed type, the office moves between handlers,
		// so it is removed from the old type's handler and added to the new one.
		if (oldOffice.neTypeID == newOffice.neTypeID)
		{
			String strOldName = oldOffice.neName;

			// Both offices share the same type on this branch, so either one yields the same key.
			Integer key = new Integer(newOffice.neTypeID);

			if (!statsOfficeMap.containsKey(key))
			{
				initialize(newOffice);
			}

			Object tmpStatsOffice = statsOfficeMap.get(key);
			if (null != tmpStatsOffice)
			{
				if (tmpStatsOffice instanceof StatsOfficeInterface)
				{
					StatsOfficeInterface statsOfficeInterface = (StatsOfficeInterface) tmpStatsOffice;
					statsOfficeInterface.modOffice(strOldName, newOffice.neName, newOffice.neIpAddress);
				}
				if (tmpStatsOffice instanceof AbstractStatsOffice)
				{
					AbstractStatsOffice abstractStatsOffice = (AbstractStatsOffice) tmpStatsOffice;
					abstractStatsOffice.modOffice(oldOffice, newOffice);
				}

			} else
			{
				DebugTracer
						.trace(
								1,
								"OfficeSettingMgr",
								"addOffice",
								"fail to init the statsOffice and maybe not exist the stats cnf file");
			}

		} else
		{
			// Removal must use oldOffice so that the old type's handler is chosen before the new
			// type's handler gets the add.
			delOffice(oldOffice);
			addOffice(newOffice);
		}
	}

	/**
	 * 解析XML文件
	 */
	private void parseXML()
	{
		// Both names are cleared first, so a failed parse leaves loadClass nothing to load instead
		// of reusing the previous type's jar and class.
		strJarFile = null;
		strClassName = null;

		CommStyleManager manager = CommStyleManager.getInstance();
		// The file is read from the common folder under the product path that initialize stored
		// just before.
		CommStyleInfo styleInfo = manager
				.getCommonStyleFileByPath(
						(strProAdpPath + "common/" + strVerCfgFileName), false);

		if (null == styleInfo)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "OfficeSettingMgr",
					"parseXML", " " + strVerCfgFileName
							+ " file not found and strProAdpPath ="
							+ strProAdpPath);
			return;
		}

		AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);

		if (null == areaContainer)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OfficeSettingMgr",
					"parseXML", "not config the area information in the XML file");
			return;
		}

		DescContainer officeDesc = areaContainer
				.getDescContainer(strOfficeNameXML);

		if (null == officeDesc)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OfficeSettingMgr",
					"parseXML", "not config the office information in the XML file");
			return;
		}

		strJarFile = officeDesc.getParasItemValue(strJarNameXML);
		strClassName = officeDesc.getParasItemValue(strClassNameXML);

		// If either name is missing both become null. So whenever strClassName is set, strJarFile
		// is set too, and loadClass relies on this after checking only strClassName.
		if ((null == strJarFile) || (null == strClassName))
		{
			strJarFile = null;
			strClassName = null;
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OfficeSettingMgr",
					"parseXML", "config information imcompletely!");
		}
	}

	/**
	 * 装载类
	 * 
	 * @param iNeTypeID
	 *            产品大类
	 */
	private void loadClass(int iNeTypeID)
	{
		if (null == strClassName)
		{
			return;
		}

		// A new class loader is created from the jar on every load, that is, once for each type
		// that reaches this point.
		ClassLoader classLoader = DynClassLoader.createClassLoader(strProAdpPath
				+ "common/" + strJarFile);

		if (null == classLoader)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OfficeSettingMgr", "loadClass",
					"ClassLoader is null");
			return;
		}

		Class staticClass = null;

		try
		{
			staticClass = classLoader.loadClass(strClassName);
		} catch (ClassNotFoundException ex)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OfficeSettingMgr", "loadClass",
					"class not find in the JarFile");
			return;
		}

		// The handler class must have a public constructor that takes one String; it receives the
		// product path.
		Class[] types =
		{ String.class };

		Constructor cons = null;

		try
		{
			cons = staticClass.getConstructor(types);
		} catch (Exception ex1)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OfficeSettingMgr", "loadClass",
					"constructor not exist");
			return;
		}

		Object[] args =
		{ strProAdpPath };

		try
		{
			Object tmpStatsOffice = cons.newInstance(args);

			// Only a successfully constructed handler is stored. Every earlier failure returns
			// without a map entry, which is what lets later calls retry.
			statsOfficeMap.put(new Integer(iNeTypeID), tmpStatsOffice);

		} catch (Exception ex2)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OfficeSettingMgr", "loadClass",
					"initial instance err");
			return;
		}
	}

	/**
	 * 初始化
	 * 
	 * @param office
	 *            局点信息
	 */
	private void initialize(ImapOfficeModel office)
	{
		// A null office is traced and ignored, leaving the map unchanged.
		if (null == office)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OfficeSettingMgr",
					"initialize", "illegal praram office = null");
			return;
		}

		int iNETypeID = office.neTypeID;

		// The product path must be set before parseXML and loadClass, because both build their
		// file paths from it.
		strProAdpPath = VersionPathManager.getInstance().getLmtProductPath(
				iNETypeID);

		parseXML();

		loadClass(iNETypeID);
	}

}
