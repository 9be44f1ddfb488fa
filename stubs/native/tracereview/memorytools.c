/*
 * Stand-in for libmemorytools, the native library of
 * com.huawei.ilmt.service.tracereview.MemoryNatives, which is not available. The original sets
 * the Windows working-set bounds of the process; Linux has no such bounds, so the call reports
 * that it is not supported (false), and MemoryTools stops asking.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_huawei_ilmt_service_tracereview_MemoryNatives_setProcessWorkingSetSize(
    JNIEnv *env, jobject self, jint minSize, jint maxSize)
{
    (void) env;
    (void) self;
    (void) minSize;
    (void) maxSize;
    return JNI_FALSE;
}
