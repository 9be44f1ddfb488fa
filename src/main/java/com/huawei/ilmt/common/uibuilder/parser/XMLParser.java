/*
 * Loads a UI description file through CommStyleManager and turns it into global parameters plus a
 * list of ComponentAttribute trees. The constructor stores the file path as the XmlPath global
 * parameter and calls parsing only when that file exists. If it does not, paraMap holds only
 * XmlPath and getComponentAttributes returns an empty array. Parsing reads the "Global" container
 * into paraMap, sets the resource bundle, then builds one top-level component for each later
 * container, recursing through "ChildComponents" and reading "EventTypes". Entries in
 * defaultDataMap replace a component's DefaultValue, matched by component name.
 */
package com.huawei.ilmt.common.uibuilder.parser;

import com.huawei.ilmt.common.uibuilder.component.ComponentAttribute;
import com.huawei.ilmt.extern.common.uibuilder.Resource;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * UI建模XML分析类<br>
 * XML分析类<br>
 *
 */
public class XMLParser {
	/**
	 * 属性：XML路径<br>
	 */
	public static final String XMLPATH_PARA = "XmlPath";		
	/**
	 * 属性：类名<br>
	 */
	public static final String CLASS_PARA = "Class";
	/**
	 * 属性：资源包名<br>
	 */
	public static final String RESOURCEBUNDLE_PARA = "ResourceBundle";
	/**
	 * 属性：JAR包路径<br>
	 */
	public static final String JARPATH_PARA = "JarPath";
	/**
	 * 属性：帮助id<br>
	 */
	public static final String HELPID_PARA = "HelpID";
	/**
	 * 属性：标题<br>
	 */
	public static final String TITLE_PARA = "Title";
    /**
     * 属性：校验模式<br>
     */
    public static final String VALIDATE_MODE="ValidateMode";
	/**
	 * 容器初始化大小<br>
	 */
	private static final int CAPACITY = 10;
	/**
	 * 全局参数Map<br>
	 * Key：属性项 value：属性值<br>
	 */
	private HashMap paraMap = new HashMap(CAPACITY);
	/**
	 * 组件属性列表<br>
	 */
	private ArrayList componentList = new ArrayList(CAPACITY);
	/**
	 * 配置文件路径<br>
	 */
	private String adaptPath;
	/**
	 * 组件默认值Map，key为组件名称<br>
	 */
	private Map defaultDataMap;

	/**
	 * 构造方法<br>
	 * @param adaptPath 配置文件路径
	 * @param xml xml名称
	 * @param defaultDataMap 组件默认值Map
	 */
	public XMLParser(String adaptPath, String xml, Map defaultDataMap) {
		this.adaptPath = adaptPath;
		this.defaultDataMap = defaultDataMap;
		// The path is plain concatenation, e.g. "conf/" + "ui.xml", so adaptPath needs a trailing
		// separator unless xml starts with one.
		paraMap.put(XMLPATH_PARA, adaptPath + xml);
		// A missing file is only traced at debug level, and construction ends without an
		// exception.
		if (!new File(getXMLPath()).exists()) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, XMLParser.class
					.getSimpleName(), "XMLParser()", getXMLPath()
					+ " not found.");
			return;
		}

		parsing();
	}
    /**
     * 解析  <br>
     */
	private void parsing() {
		// 取得commini解析结果
		CommStyleInfo styleInfo = CommStyleManager.getInstance()
				.getCommonStyleFileByPath(getXMLPath(), false);
		// Only the first area of the file is read.
		AreaDescContainer areaDesc = styleInfo.getAreaDescContainer(0);

		// 获得全局参数
		DescContainer globalDesc = areaDesc.getDescContainer("Global");
		PARA para = null;
		for (int i = 0, parasItemCount = globalDesc.getParasItemCount(); i < parasItemCount; i++) {
			para = globalDesc.getParasItem(i);
			// Global entries share paraMap with XmlPath, so a global named "XmlPath" would replace
			// the path returned by getXMLPath.
			paraMap.put(para.getName(), para.getValue());
		}

		// 设置资源包配置项
		Resource.setResourceProperty(adaptPath, getGlobalParameter(RESOURCEBUNDLE_PARA));

		// 逐个解析DescContainer并生成componentAttributeList
		ComponentAttribute ca = null;
		// 首个为全局范围
		int descContainerCount = areaDesc.getDescContainerCount();
		DescContainer compDesc = null;
		DescContainer childrenDesc = null;
		DescContainer eventDesc = null;
		// Global is fetched by name but skipped by position, so the file must place it first, or
		// it would be built as a component and one real component skipped.
		for (int i = 1; i < descContainerCount; i++) {
			ca = new ComponentAttribute();
			// Top-level components have no parent; only children get one, in
			// fillChildComponentAttribute.
			ca.parent = null;
			compDesc = areaDesc.getDescContainer(i);
			fillComponentAttributeParas(ca, compDesc);

			// 子菜单
			childrenDesc = compDesc.getDescContainer("ChildComponents");
			if (null != childrenDesc) {
				fillChildComponentAttribute(ca, childrenDesc);
			}

			// 填充事件
			eventDesc = compDesc.getDescContainer("EventTypes");
			if (null != eventDesc) {
				fillEventTypeParas(ca, eventDesc);
			}

			componentList.add(ca);
		}
	}
    /**
     * 填充组件属性列表  <br>
     * @param ca ComponentAttribute
     * @param desc DescContainer
     */
	private void fillComponentAttributeParas(ComponentAttribute ca,
			DescContainer desc) {
		// "Name", "Type", "Label", "MustGive", "Enabled", "Valid","ID",
		// "FlagSet", "Size","DefaultValue", BreakLine

		ca.strName = desc.getDescName();
		// A missing Type or ID becomes -1; a non-numeric value throws NumberFormatException and
		// aborts construction.
		ca.iType = Integer.parseInt(null == desc.getParasItemValue("Type") ? "-1"
				: desc.getParasItemValue("Type"));
		ca.strLabel = Resource.getValue(desc.getParasItemValue("Label"));
		// Boolean.valueOf(null) is false, so an absent BreakLine, MustGive, Enabled or Valid reads
		// as false.
		ca.blBreakLine = Boolean.valueOf(desc.getParasItemValue("BreakLine"))
				.booleanValue();
		ca.strDefValue = desc.getParasItemValue("DefaultValue");
        ca.validateMode = desc.getParasItemValue("ValidateMode");
		String strMnemonic = desc.getParasItemValue("Mnemonic");
		// Only the exact text "false" changes blMnemonic; any other value leaves
		// ComponentAttribute's own initial value.
		if (null != strMnemonic && "false".equals(strMnemonic)) {
            ca.blMnemonic = false;
        }
		// This runs after DefaultValue is read, so the map wins; a key mapped to null would throw
		// NullPointerException on toString.
		if(null != defaultDataMap && defaultDataMap.containsKey(ca.strName)){
			ca.strDefValue = defaultDataMap.get(ca.strName).toString();
		}
		ca.strRange = desc.getParasItemValue("Range");
		ca.blMustGive = Boolean.valueOf(desc.getParasItemValue("MustGive"))
				.booleanValue();
		ca.blEnabled = Boolean.valueOf(desc.getParasItemValue("Enabled"))
				.booleanValue();
		ca.blValid = Boolean.valueOf(desc.getParasItemValue("Valid"))
				.booleanValue();
		ca.iCompID = Integer.parseInt(null == desc.getParasItemValue("ID") ? "-1"
				: desc.getParasItemValue("ID"));
		ca.strFlagSet = desc.getParasItemValue("FlagSet");
		ca.strSize = desc.getParasItemValue("Size");
        //添加是否隐藏的功能
        ca.stHidetype = 0;
        String itemValue = desc.getParasItemValue("HideType");
        // Only "1" hides the component; any other value or absence leaves 0.
        if ((itemValue != null) && ("1".equals(itemValue))){
            ca.stHidetype = 1;
        }
        
    }
    /**
     * 填充子组件属性  <br>
     * @param ca ComponentAttribute
     * @param childrenDesc DescContainer
     */
	private void fillChildComponentAttribute(ComponentAttribute ca,
			DescContainer childrenDesc) {
		int count = childrenDesc.getDescContainerCount();
		// The array is sized from the container count, and the loop fills every slot.
		ca.childComps = new ComponentAttribute[count];
		DescContainer childDesc = null;
		DescContainer eventDesc = null;
		DescContainer subChildrenDesc = null;
		
		for (int i = 0; i < count; i++) {
			ca.childComps[i] = new ComponentAttribute();
			ca.childComps[i].parent = ca;
			childDesc = childrenDesc.getDescContainer(i);
			fillComponentAttributeParas(ca.childComps[i], childDesc);

			// 填充事件
			eventDesc = childDesc.getDescContainer("EventTypes");
			if (null != eventDesc) {
				fillEventTypeParas(ca.childComps[i], eventDesc);
			}

			// 子菜单
			subChildrenDesc = childDesc.getDescContainer("ChildComponents");
			if (null != subChildrenDesc) {
				// Recursion follows the file's nesting with no depth limit.
				fillChildComponentAttribute(ca.childComps[i], subChildrenDesc);
			}
		}
	}
    /**
     * 填充事件  <br>
     * @param ca ComponentAttribute
     * @param eventDesc DescContainer
     */
	private void fillEventTypeParas(ComponentAttribute ca,
			DescContainer eventDesc) {
		int count = eventDesc.getParasItemCount();
		// Each event PARA value must parse as an integer; names are ignored and file order is
		// kept.
		ca.iEventTypes = new int[count];
		PARA para = null;

		for (int i = 0; i < count; i++) {
			para = eventDesc.getParasItem(i);
			ca.iEventTypes[i] = Integer.parseInt(para.getValue());
		}
	}
	/**
     * 获取全局参数  <br>
     * @param paraKey 参数名
     * @return String
     */
	public String getGlobalParameter(String paraKey) {
		// Returns null for a key that is not present.
		return (String) paraMap.get(paraKey);
	}
	/**
     * 获取配置文件路径  <br>
     * @return String
     */
	private String getXMLPath() {
		return getGlobalParameter(XMLPATH_PARA);
	}
	/**
     * 获取属性列表  <br>
     * @return ComponentAttribute[]
     */
	public ComponentAttribute[] getComponentAttributes() {
		// Each call builds a new array, but the ComponentAttribute objects inside are the ones
		// this parser holds.
		return (ComponentAttribute[]) (componentList
				.toArray(new ComponentAttribute[0]));
	}
}
