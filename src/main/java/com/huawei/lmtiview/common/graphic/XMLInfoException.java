/*
 * An IOException carrying only a message, passed unchanged to IOException.
 */
package com.huawei.lmtiview.common.graphic;

import java.io.IOException;

public class XMLInfoException extends IOException
{
    /**
     * <默认构造函数>
     * @param strXML 字符串
     */
    public XMLInfoException(String strXML)
    {
        super(strXML);
    }
}
