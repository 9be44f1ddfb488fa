/*
 * Stand-in for libinstalldiskLinux, the native library of com.huawei.install.os.Linux, which is
 * not available: commands, free space, user and processes on POSIX calls. There is no window
 * system query, so no window counts as open.
 */
#include "installdisk_common.h"

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Linux_checkProcessOnlineLinuxImp(
    JNIEnv *env, jobject self, jstring name)
{
    return idisk_process(env, name, 0);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Linux_killProcessOnlineLinuxImp(
    JNIEnv *env, jobject self, jstring name)
{
    return idisk_process(env, name, 1);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Linux_checkWindowOnlineLinuxImp(
    JNIEnv *env, jobject self, jstring classname, jbyteArray title, jstring enTitle)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Linux_killWindowOnlineLinuxImp(
    JNIEnv *env, jobject self, jstring classname, jbyteArray title, jstring enTitle)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_huawei_install_os_Linux_execLinuxImp(
    JNIEnv *env, jobject self, jbyteArray cmd)
{
    return idisk_exec(env, cmd);
}

JNIEXPORT jlong JNICALL Java_com_huawei_install_os_Linux_getFreeDiskSpaceLinuxImp(
    JNIEnv *env, jobject self, jstring partition)
{
    return idisk_free_space(env, partition);
}

JNIEXPORT jstring JNICALL Java_com_huawei_install_os_Linux_isAdminUserLinuxImp(
    JNIEnv *env, jobject self)
{
    return idisk_identity(env);
}
