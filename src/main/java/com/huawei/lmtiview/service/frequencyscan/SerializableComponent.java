package com.huawei.lmtiview.service.frequencyscan;

/**
 * 组件对应的对象应实现的接口
 * 
 */
public interface SerializableComponent {

    /**
     * 取组件对应的值
     * 
     * @return 组件对应的值
     */
    public String getComponentValue();

    /**
     * 设置组件的值
     * 
     * @param value 组件的值
     * @return 设置成功返回true，否则返回false
     */
    public boolean SetComponentValue(String value);
}
