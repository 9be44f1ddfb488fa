/*
 * Stand-in for libmsg_proxy, the native library of
 * com.huawei.ilmt.service.tracereview.msgproxy.MessageProxy, which is not available. It lets a
 * second launch of the trace review tool hand its files to the running one: init creates the
 * named pipe <tmp>/trace_review_<uid>.fifo and a thread that passes each line written to it to
 * MessageProxy.fireDataReadyEvent (the running instance then opens that file); destroy ends the
 * thread and removes the pipe. CreateJVMMutex takes the lock file <tmp>/trace_review_<uid>.lock
 * for as long as the process runs, so a launcher can tell that an instance is running.
 */
#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/file.h>
#include <sys/stat.h>
#include <unistd.h>

static JavaVM *jvm = NULL;
static jobject proxy = NULL;
static volatile int stopping = 0;
static char fifoPath[512];

static void makePath(char *buf, size_t size, const char *suffix)
{
    const char *tmp = getenv("TMPDIR");
    snprintf(buf, size, "%s/trace_review_%u.%s", (tmp && *tmp) ? tmp : "/tmp",
             (unsigned) getuid(), suffix);
}

static void fireLine(JNIEnv *env, const char *line)
{
    jclass cls = (*env)->GetObjectClass(env, proxy);
    jmethodID mid = (*env)->GetMethodID(env, cls, "fireDataReadyEvent", "(Ljava/lang/String;)V");
    jstring arg = (*env)->NewStringUTF(env, line);
    if (mid != NULL && arg != NULL) {
        (*env)->CallVoidMethod(env, proxy, mid, arg);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, arg);
    (*env)->DeleteLocalRef(env, cls);
}

static void *readPipe(void *unused)
{
    JNIEnv *env = NULL;
    char line[4096];
    (void) unused;
    if ((*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL) != JNI_OK) {
        return NULL;
    }
    while (!stopping) {
        FILE *in = fopen(fifoPath, "r");
        if (in == NULL) {
            break;
        }
        while (!stopping && fgets(line, sizeof(line), in) != NULL) {
            size_t len = strcspn(line, "\r\n");
            line[len] = '\0';
            if (len > 0) {
                fireLine(env, line);
            }
        }
        fclose(in);
    }
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_huawei_ilmt_service_tracereview_msgproxy_MessageProxy_init(
    JNIEnv *env, jobject self)
{
    pthread_t thread;
    if ((*env)->GetJavaVM(env, &jvm) != JNI_OK) {
        return JNI_FALSE;
    }
    makePath(fifoPath, sizeof(fifoPath), "fifo");
    if (mkfifo(fifoPath, 0600) != 0 && errno != EEXIST) {
        return JNI_FALSE;
    }
    proxy = (*env)->NewGlobalRef(env, self);
    stopping = 0;
    if (pthread_create(&thread, NULL, readPipe, NULL) != 0) {
        return JNI_FALSE;
    }
    pthread_detach(thread);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_huawei_ilmt_service_tracereview_msgproxy_MessageProxy_destroy(
    JNIEnv *env, jobject self)
{
    int fd;
    (void) env;
    (void) self;
    stopping = 1;
    /* wakes the reader if it waits for a writer */
    fd = open(fifoPath, O_WRONLY | O_NONBLOCK);
    if (fd >= 0) {
        close(fd);
    }
    unlink(fifoPath);
}

JNIEXPORT void JNICALL Java_com_huawei_ilmt_service_tracereview_msgproxy_MessageProxy_CreateJVMMutex(
    JNIEnv *env, jclass cls)
{
    char lockPath[512];
    int fd;
    (void) env;
    (void) cls;
    makePath(lockPath, sizeof(lockPath), "lock");
    fd = open(lockPath, O_RDWR | O_CREAT, 0600);
    if (fd >= 0) {
        /* kept open, and so locked, until the process ends */
        flock(fd, LOCK_EX | LOCK_NB);
    }
}
