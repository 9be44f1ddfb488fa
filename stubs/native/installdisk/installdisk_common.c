/*
 * Stand-in for the installer's native libraries on Linux (libinstalldisk, libinstalldiskLinux),
 * which are not available: helpers shared by both libraries, on POSIX calls.
 */
#include "installdisk_common.h"

#include <dirent.h>
#include <pwd.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/statvfs.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

jint idisk_exec(JNIEnv *env, jbyteArray cmd)
{
    jsize len = (*env)->GetArrayLength(env, cmd);
    char *buf = malloc(len + 1);
    pid_t pid;
    int status = 0;

    if (buf == NULL) {
        return -1;
    }
    (*env)->GetByteArrayRegion(env, cmd, 0, len, (jbyte *) buf);
    buf[len] = '\0';
    pid = fork();
    if (pid == 0) {
        execl("/bin/sh", "sh", "-c", buf, (char *) NULL);
        _exit(127);
    }
    free(buf);
    if (pid < 0) {
        return -1;
    }
    while (waitpid(pid, &status, 0) < 0) {
    }
    return WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}

jlong idisk_free_space(JNIEnv *env, jstring path)
{
    struct statvfs st;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int rc = statvfs(p, &st);

    (*env)->ReleaseStringUTFChars(env, path, p);
    if (rc != 0) {
        return -1;
    }
    return (jlong) st.f_bavail * (jlong) st.f_frsize;
}

jstring idisk_identity(JNIEnv *env)
{
    char buf[300];
    uid_t uid = geteuid();
    struct passwd *pw = getpwuid(uid);

    snprintf(buf, sizeof(buf), "uid=%u(%s)", (unsigned) uid, pw != NULL ? pw->pw_name : "");
    return (*env)->NewStringUTF(env, buf);
}

jboolean idisk_process(JNIEnv *env, jstring name, int kill_it)
{
    const char *wanted = (*env)->GetStringUTFChars(env, name, NULL);
    DIR *proc = opendir("/proc");
    struct dirent *entry;
    jboolean found = JNI_FALSE;
    jboolean killed = JNI_TRUE;

    while (proc != NULL && (entry = readdir(proc)) != NULL) {
        char path[300];
        char comm[256];
        FILE *f;
        pid_t pid = (pid_t) atoi(entry->d_name);

        if (pid <= 0 || pid == getpid()) {
            continue;
        }
        snprintf(path, sizeof(path), "/proc/%d/comm", (int) pid);
        f = fopen(path, "r");
        if (f == NULL) {
            continue;
        }
        if (fgets(comm, sizeof(comm), f) != NULL) {
            comm[strcspn(comm, "\n")] = '\0';
            if (strcmp(comm, wanted) == 0) {
                found = JNI_TRUE;
                if (kill_it && kill(pid, SIGKILL) != 0) {
                    killed = JNI_FALSE;
                }
            }
        }
        fclose(f);
    }
    if (proc != NULL) {
        closedir(proc);
    }
    (*env)->ReleaseStringUTFChars(env, name, wanted);
    return kill_it ? killed : found;
}
