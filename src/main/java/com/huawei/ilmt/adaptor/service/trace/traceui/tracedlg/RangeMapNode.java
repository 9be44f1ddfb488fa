/*
 * Holds one key's value and its list of Pair ranges for RangeMap.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import java.util.ArrayList;

class RangeMapNode
{
    int iValue;
    ArrayList arrayList = new ArrayList();
}
