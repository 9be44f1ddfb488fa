/*
 * Stand-in for libinstalldisk, the native library of com.huawei.install.os.Solaris (the base of
 * Linux) and of DefaultDiskManager, which is not available: commands, environment, processes,
 * file modes, free space and masked console input on POSIX calls. There is no window system
 * query, so no window counts as open.
 */
#include "installdisk_common.h"

#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <termios.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_huawei_install_os_Solaris_execSolarisImp(
    JNIEnv *env, jobject self, jbyteArray cmd)
{
    return idisk_exec(env, cmd);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Solaris_checkEnvSolarisImp(
    JNIEnv *env, jobject self, jstring key)
{
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    jboolean set = getenv(k) != NULL ? JNI_TRUE : JNI_FALSE;

    (*env)->ReleaseStringUTFChars(env, key, k);
    return set;
}

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Solaris_checkWindowOnlineSolarisImp(
    JNIEnv *env, jobject self, jstring classname, jbyteArray title, jstring enTitle)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Solaris_killWindowOnlineSolarisImp(
    JNIEnv *env, jobject self, jstring classname, jbyteArray title, jstring enTitle)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_huawei_install_os_Solaris_statWindowOnlineSolarisImp(
    JNIEnv *env, jobject self, jstring classname, jbyteArray title, jstring enTitle)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Solaris_checkProcessOnlineSolarisImp(
    JNIEnv *env, jobject self, jstring name)
{
    return idisk_process(env, name, 0);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Solaris_killProcessOnlineSolarisImp(
    JNIEnv *env, jobject self, jstring name)
{
    return idisk_process(env, name, 1);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_install_os_Solaris_killHostileProgramSolarisImp(
    JNIEnv *env, jobject self, jstring pid)
{
    const char *p = (*env)->GetStringUTFChars(env, pid, NULL);
    int rc = kill((pid_t) atoi(p), SIGKILL);

    (*env)->ReleaseStringUTFChars(env, pid, p);
    return rc == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_huawei_install_os_Solaris_getProcessNameSolarisImp(
    JNIEnv *env, jobject self, jstring pid)
{
    const char *p = (*env)->GetStringUTFChars(env, pid, NULL);
    char path[300];
    char comm[256] = "";
    FILE *f;

    snprintf(path, sizeof(path), "/proc/%d/comm", atoi(p));
    (*env)->ReleaseStringUTFChars(env, pid, p);
    f = fopen(path, "r");
    if (f != NULL) {
        if (fgets(comm, sizeof(comm), f) == NULL) {
            comm[0] = '\0';
        }
        fclose(f);
    }
    comm[strcspn(comm, "\n")] = '\0';
    return (*env)->NewStringUTF(env, comm);
}

JNIEXPORT void JNICALL Java_com_huawei_install_os_Solaris_chmodOfFileImp(
    JNIEnv *env, jobject self, jstring fileName, jstring mode)
{
    const char *f = (*env)->GetStringUTFChars(env, fileName, NULL);
    const char *m = (*env)->GetStringUTFChars(env, mode, NULL);

    chmod(f, (mode_t) strtol(m, NULL, 8));
    (*env)->ReleaseStringUTFChars(env, fileName, f);
    (*env)->ReleaseStringUTFChars(env, mode, m);
}

JNIEXPORT jstring JNICALL Java_com_huawei_install_os_Solaris_isAdminUser(JNIEnv *env, jobject self)
{
    return idisk_identity(env);
}

/* Reads a line from the terminal without echo, writing the mask character for each one typed. */
JNIEXPORT jstring JNICALL Java_com_huawei_install_os_Solaris_getMaskedInputImp(
    JNIEnv *env, jobject self, jstring prompt, jchar mask)
{
    const char *p = (*env)->GetStringUTFChars(env, prompt, NULL);
    struct termios old_tio;
    struct termios new_tio;
    int is_tty = tcgetattr(STDIN_FILENO, &old_tio) == 0;
    char line[1024];
    size_t len = 0;
    int c;

    fputs(p, stdout);
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, prompt, p);
    if (is_tty) {
        new_tio = old_tio;
        new_tio.c_lflag &= ~(ICANON | ECHO);
        tcsetattr(STDIN_FILENO, TCSANOW, &new_tio);
    }
    while ((c = getchar()) != EOF && c != '\n' && c != '\r') {
        if ((c == 127 || c == 8) && len > 0) {
            len--;
            if (is_tty) {
                fputs("\b \b", stdout);
            }
        } else if (len < sizeof(line) - 1 && c != 127 && c != 8) {
            line[len++] = (char) c;
            if (is_tty) {
                putchar((char) mask);
            }
        }
        fflush(stdout);
    }
    line[len] = '\0';
    if (is_tty) {
        tcsetattr(STDIN_FILENO, TCSANOW, &old_tio);
    }
    putchar('\n');
    fflush(stdout);
    return (*env)->NewStringUTF(env, line);
}

JNIEXPORT jlong JNICALL Java_com_huawei_install_os_DefaultDiskManager_getFreeDiskSpaceSolarisImp(
    JNIEnv *env, jobject self, jstring path)
{
    return idisk_free_space(env, path);
}
