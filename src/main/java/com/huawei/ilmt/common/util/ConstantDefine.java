package com.huawei.ilmt.common.util;

/**
 * Constant Define in iview.
 */
public class ConstantDefine extends om.extern.common.util.ConstantDefine {


}
