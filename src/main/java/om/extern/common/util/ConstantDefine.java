package om.extern.common.util;

/**
 * Base of the constant definitions of the terminal; com.huawei.ilmt.common.util.ConstantDefine
 * extends it and nothing reads a constant from here.
 */
public class ConstantDefine
{
}
