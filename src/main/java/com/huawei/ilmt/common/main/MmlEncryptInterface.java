package com.huawei.ilmt.common.main;

/**
 * <p/> 描述: MML通信加密接口. <br>
 */
public interface MmlEncryptInterface extends
		om.extern.common.util.encrypt.MmlEncryptInterface
{
}
