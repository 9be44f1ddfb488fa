/*
 * Stand-in for the installer's native libraries on Linux (libinstalldisk, libinstalldiskLinux),
 * which are not available: helpers shared by both libraries, on POSIX calls.
 */
#ifndef INSTALLDISK_COMMON_H
#define INSTALLDISK_COMMON_H

#include <jni.h>

/* Runs a NUL-terminated command with /bin/sh and returns its exit status, -1 if it cannot run. */
jint idisk_exec(JNIEnv *env, jbyteArray cmd);

/* Free bytes for an unprivileged user on the file system that holds path, -1 on error. */
jlong idisk_free_space(JNIEnv *env, jstring path);

/* Identity of the effective user, e.g. "uid=0(root)". */
jstring idisk_identity(JNIEnv *env);

/* Whether a process of that name runs; with kill set, kills every such process and returns
   whether all of them could be signalled. */
jboolean idisk_process(JNIEnv *env, jstring name, int kill);

#endif
