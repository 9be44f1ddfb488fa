/*
 * Stand-in for libBz2Wrapper, the native library of
 * com.huawei.lmtiview.service.softwaremgr.bz2.Bz2Wrapper, which is not available. One entry point
 * takes a JNIMessage and acts by its ID: 1235 checks the source and destination names, 1236
 * decompresses the source (.bz2 with libbz2, .gz with zlib) into the destination, 1237 tells
 * which side the last check failed on (1 source, 2 destination). An empty reply means success;
 * otherwise the reply is the name of the resource text that describes the fault.
 */
#include <jni.h>
#include <bzlib.h>
#include <zlib.h>
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <unistd.h>

#define CHECK_FILE 1235
#define UNZIP 1236
#define ERROR_TYPE 1237
#define SOURCE_FILE_ERROR 1
#define DEST_FILE_ERROR 2

static int lastErrorType = 0;

static char *field(JNIEnv *env, jobject msg, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, msg);
    jfieldID id = (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;");
    jstring s = id ? (jstring) (*env)->GetObjectField(env, msg, id) : NULL;
    const char *utf;
    char *copy;
    if (s == NULL) {
        return strdup("");
    }
    utf = (*env)->GetStringUTFChars(env, s, NULL);
    copy = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    return copy;
}

static int endsWith(const char *s, const char *ext)
{
    size_t n = strlen(s), m = strlen(ext);
    return n > m && strcasecmp(s + n - m, ext) == 0;
}

/* Windows paths as the dialog may hold them: backslashes become slashes. */
static void slashes(char *s)
{
    for (; *s; s++) {
        if (*s == '\\') {
            *s = '/';
        }
    }
}

static const char *check(const char *src, const char *dst)
{
    struct stat st;
    char *parent, *cut;
    int ok;
    lastErrorType = SOURCE_FILE_ERROR;
    if (*src == '\0') {
        return "IDS_BZ2_SRC_FILE_NEEDED";
    }
    if (!endsWith(src, ".bz2") && !endsWith(src, ".gz")) {
        return "IDS_BZ2_SRC_FILEEXT_ERROR";
    }
    if (stat(src, &st) != 0 || !S_ISREG(st.st_mode)) {
        return "IDS_BZ2_SRC_FILE_NOT_EXIST";
    }
    lastErrorType = DEST_FILE_ERROR;
    if (*dst == '\0') {
        return "IDS_BZ2_DST_FILE_NEEDED";
    }
    parent = strdup(dst);
    cut = strrchr(parent, '/');
    if (cut != NULL) {
        *(cut == parent ? cut + 1 : cut) = '\0';
    }
    ok = cut == NULL || (stat(parent, &st) == 0 && S_ISDIR(st.st_mode));
    free(parent);
    if (!ok || dst[strlen(dst) - 1] == '/' || (stat(dst, &st) == 0 && S_ISDIR(st.st_mode))) {
        return "IDS_BZ2_DST_FILENAME_ERROR";
    }
    if (stat(dst, &st) == 0) {
        return access(dst, W_OK) != 0 ? "IDS_BZ2_DST_FILEATTR_READONLY" : "IDS_BZ2_DST_FILE_EXIST";
    }
    lastErrorType = 0;
    return "";
}

static const char *unzip(const char *src, const char *dst)
{
    char buf[65536];
    int n, failed = 0;
    FILE *out;
    if (endsWith(src, ".gz")) {
        gzFile in = gzopen(src, "rb");
        if (in == NULL) {
            return "IDS_CM_ZIP_OPEN_FAILED";
        }
        out = fopen(dst, "wb");
        if (out == NULL) {
            gzclose(in);
            return "IDS_BZ2_DST_FILENAME_ERROR";
        }
        while ((n = gzread(in, buf, sizeof buf)) > 0) {
            failed |= fwrite(buf, 1, n, out) != (size_t) n;
        }
        failed |= n < 0;
        gzclose(in);
    } else {
        int err;
        BZFILE *bz;
        FILE *raw = fopen(src, "rb");
        if (raw == NULL) {
            return "IDS_CM_ZIP_OPEN_FAILED";
        }
        bz = BZ2_bzReadOpen(&err, raw, 0, 0, NULL, 0);
        if (err != BZ_OK) {
            fclose(raw);
            return "IDS_CM_BZLIBINIT_FAILED";
        }
        out = fopen(dst, "wb");
        if (out == NULL) {
            BZ2_bzReadClose(&err, bz);
            fclose(raw);
            return "IDS_BZ2_DST_FILENAME_ERROR";
        }
        do {
            n = BZ2_bzRead(&err, bz, buf, sizeof buf);
            if ((err == BZ_OK || err == BZ_STREAM_END) && n > 0) {
                failed |= fwrite(buf, 1, n, out) != (size_t) n;
            }
        } while (err == BZ_OK);
        failed |= err != BZ_STREAM_END;
        BZ2_bzReadClose(&err, bz);
        fclose(raw);
    }
    if (fclose(out) != 0 || failed) {
        unlink(dst);
        return "IDS_CM_ZIP_OPEN_FAILED";
    }
    return "";
}

JNIEXPORT jstring JNICALL Java_com_huawei_lmtiview_service_softwaremgr_bz2_Bz2Wrapper_MessageToBz2WrapperDll(
    JNIEnv *env, jclass cls, jobject msg)
{
    jclass base = (*env)->FindClass(env, "com/huawei/lmtiview/service/softwaremgr/bz2/JNIMessage");
    jlong id = (*env)->GetLongField(env, msg, (*env)->GetFieldID(env, base, "lMessageID", "J"));
    char *src = field(env, msg, "srcFileName");
    char *dst = field(env, msg, "destFileName");
    char number[16];
    const char *reply = "";
    (void) cls;
    slashes(src);
    slashes(dst);
    switch (id) {
    case CHECK_FILE:
        reply = check(src, dst);
        break;
    case UNZIP:
        reply = unzip(src, dst);
        break;
    case ERROR_TYPE:
        snprintf(number, sizeof number, "%d", lastErrorType);
        reply = number;
        break;
    default:
        break;
    }
    free(src);
    free(dst);
    return (*env)->NewStringUTF(env, reply);
}
