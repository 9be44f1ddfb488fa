package com.huawei.ilmt.service.subscriber;

// 过滤器结构
public class FilterStruct {
    /**
	 * 过滤器名称
	 */
    private String strName = "";

    /**
	 * 过滤器内容
	 */
    private String strContent = "";

    /**
	 * 过滤器KeyValue
	 */
    private String strKeyValue = "";

    /**
     * The three parts are stored as given, with no trimming and no null check.
     */
    FilterStruct(String strName, String strContent, String strKeyValue) {
        this.strName = strName;
        this.strContent = strContent;
        this.strKeyValue = strKeyValue;
    }

    /**
	 * 通过Tree结点的名字来获取相应的FilterStruct
	 * 
	 * @param strFilterName
	 *            String
	 * @return FilterStruct
	 */
    public FilterStruct getKeyValue(String strFilterName) {
        // This returns the whole struct when the name matches exactly, and null otherwise.
        if (strFilterName.equals(strName)) {
            return this;
        }
        return null;
    }

    /**
	 * 通过Tree结点的名字来获取相应的过滤器内容
	 * 
	 * @param strFilterName
	 *            String
	 * @return String
	 */
    public String getContendByName(String strFilterName) {
        // This returns null unless strFilterName equals the name exactly. A null argument throws.
        if (strFilterName.equals(strName)) {
            return strContent;
        }
        return null;
    }

    /**
	 * 通过Tree结点的名字来获取相应的KeyValue
	 * 
	 * @param strFilterName
	 *            String
	 * @return String
	 */
    public String getKeyValueByName(String strFilterName) {
        // This uses the same exact-match rule as getContendByName.
        if (strFilterName.equals(strName)) {
            return strKeyValue;
        }
        return null;
    }

    /**
	 * 得到过滤器名称
	 * 
	 * @return String
	 */
    final String getName() {
        return strName;
    }

    /**
	 * 得到过滤器的内容
	 * 
	 * @return String
	 */
    final String getContent() {
        return strContent;
    }

    /**
	 * 设置过滤器的内容
	 * 
	 * @param strContent
	 *            String
	 */
    final void setContent(String strContent) {
        this.strContent = strContent;
    }

    /**
	 * 得到过滤器的KeyValue
	 * 
	 * @return String
	 */
    final String getKeyValue() {
        return strKeyValue;
    }

    /**
	 * 设置过滤器的KeyValue
	 * 
	 * @param strKeyValue
	 *            String
	 */
    final void setKeyValue(String strKeyValue) {
        this.strKeyValue = strKeyValue;
    }
}
