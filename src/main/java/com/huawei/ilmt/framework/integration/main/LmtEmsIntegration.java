/*
 * Adds to EmsIntegration a way to send a typed message body to the EMS and to get a PreMMLHelper.
 */
package com.huawei.ilmt.framework.integration.main;

import com.huawei.ilmt.extern.framework.integration.EmsIntegration;
import com.huawei.ilmt.framework.helper.PreMMLHelper;

public interface LmtEmsIntegration extends EmsIntegration
{

	void sendMsg2EMS(int msgType, Object body);

	PreMMLHelper getPreMMLHelper();

}
