/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

class CParamInputPanel$1 {

}
