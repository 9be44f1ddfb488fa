package com.huawei.ilmt.common.util;

/**
 * Wrapper for DebugTracer.
 */
public final class DebugTracerWrap extends om.extern.common.util.DebugTracerWrap {

}
