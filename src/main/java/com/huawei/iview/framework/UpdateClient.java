package com.huawei.iview.framework;

import com.huawei.iview.commstyle.utils.MergeUtil;

/**
 * <p>功能描述： 更新客户端<br></p>
 */
public class UpdateClient {

    /**
     * 更新配置文件.
     */
    public void update() {
        //更新工作目录下的配置文件信息
        MergeUtil.mergeToDefaultFile("conf/mainfrm/lookandfeel.xml", 
            "conf/mainfrm/lookandfeel.xml");
        
        //更新用户目录下的配置文件信息
        MergeUtil.mergeToUserFile("conf/mainfrm/toolbar.xml");
    }

}
