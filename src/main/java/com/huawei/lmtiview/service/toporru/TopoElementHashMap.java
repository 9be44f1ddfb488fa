package com.huawei.lmtiview.service.toporru;

import java.util.HashMap;

/** 
 * 保存网元与链路元素
 *
 */
public class TopoElementHashMap
{
    /** 
     * StoreDevice
     *
     */
    public HashMap networkElements = new HashMap();
    
    /** 
     * NetWorkLink
     */
    public HashMap networkLinks = new HashMap();

    /** 
     * 构造函数
     */
    public TopoElementHashMap()
    {

    }
}
