package com.huawei.help.adapter;

import java.io.InputStream;

/**
 * 帮助集文档处理器接口，用户可以通过实现该接口对加密的帮助文件进行解密，该接口的实例使用 
 * <code>System.setProperty("HandlerClass", "com.huawei.help.adapter.AbstractHelpHandler 的子类名称");</code>
 * 来注册.<br/>
 * 例如: <br/>
 * <code>System.setProperty("HandlerClass", "com.huawei.esd.header.view.tool.help.HelpDecrypt");</code>
 */
public interface AbstractHelpHandler {
    
    /**
     * 对流<code>file</code>进行解码后返回.
     * 
     * @param file 加密IO流.
     * @return 解密后的IO流，返回null则当做空处理.
     */
    InputStream decryptFile(InputStream file);

}
