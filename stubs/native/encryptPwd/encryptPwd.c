/*
 * Stand-in for libencryptPwd, the native library of com.huawei.ilmt.extern.framework.EncryptHelper,
 * which is not available. It encrypts passwords with Blowfish (ECB, PKCS#5 padding) under this
 * stand-in's own key, on OpenSSL's libcrypto, and writes the cipher text as upper-case hex. The
 * agent stand-in (lmtagent.Agent.decryptPassword) decrypts with the same key. Text goes in and
 * out as UTF-8. Decrypting text that is not such a cipher text gives null.
 */
#define OPENSSL_API_COMPAT 0x10100000L
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/blowfish.h>

static const char KEY[] = "LmtStandInKey-01";

/* Sets up the key schedule (per call: no state shared between threads). */
static void key(BF_KEY *bf)
{
    BF_set_key(bf, (int) strlen(KEY), (const unsigned char *) KEY);
}

/* The string's UTF-8 bytes (String.getBytes("UTF-8")), or NULL. */
static jbyteArray utf8(JNIEnv *env, jstring s)
{
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return getBytes ? (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"))
                    : NULL;
}

/* new String(bytes, "UTF-8"). */
static jstring string(JNIEnv *env, const unsigned char *bytes, int length)
{
    jbyteArray array = (*env)->NewByteArray(env, length);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = cls ? (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V") : NULL;
    if (!array || !init) {
        return NULL;
    }
    (*env)->SetByteArrayRegion(env, array, 0, length, (const jbyte *) bytes);
    return (jstring) (*env)->NewObject(env, cls, init, array, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL Java_com_huawei_ilmt_extern_framework_EncryptHelper_encryptPassword(
    JNIEnv *env, jobject self, jstring pwd)
{
    static const char HEX[] = "0123456789ABCDEF";
    jbyteArray plain;
    jstring result = NULL;
    unsigned char *buf;
    char *text;
    int n, padded, i;
    BF_KEY bf;
    (void) self;
    if (!pwd || !(plain = utf8(env, pwd))) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, plain);
    padded = (n / 8 + 1) * 8;
    buf = malloc(padded);
    text = malloc(2 * padded + 1);
    if (buf && text) {
        (*env)->GetByteArrayRegion(env, plain, 0, n, (jbyte *) buf);
        memset(buf + n, padded - n, padded - n);
        key(&bf);
        for (i = 0; i < padded; i += 8) {
            BF_ecb_encrypt(buf + i, buf + i, &bf, BF_ENCRYPT);
        }
        for (i = 0; i < padded; i++) {
            text[2 * i] = HEX[buf[i] >> 4];
            text[2 * i + 1] = HEX[buf[i] & 15];
        }
        text[2 * padded] = '\0';
        result = (*env)->NewStringUTF(env, text);
    }
    free(buf);
    free(text);
    return result;
}

static int nibble(char c)
{
    return c >= '0' && c <= '9' ? c - '0' : c >= 'A' && c <= 'F' ? c - 'A' + 10
        : c >= 'a' && c <= 'f' ? c - 'a' + 10 : -1;
}

JNIEXPORT jstring JNICALL Java_com_huawei_ilmt_extern_framework_EncryptHelper_decryptPassword(
    JNIEnv *env, jobject self, jstring cipherText)
{
    const char *text;
    jstring result = NULL;
    unsigned char *buf;
    int length, n, i, pad, ok;
    BF_KEY bf;
    (void) self;
    if (!cipherText || !(text = (*env)->GetStringUTFChars(env, cipherText, NULL))) {
        return NULL;
    }
    length = (int) strlen(text);
    n = length / 2;
    ok = length > 0 && length % 16 == 0;
    buf = ok ? malloc(n) : NULL;
    for (i = 0; buf && ok && i < n; i++) {
        int high = nibble(text[2 * i]), low = nibble(text[2 * i + 1]);
        ok = high >= 0 && low >= 0;
        buf[i] = (unsigned char) (high << 4 | low);
    }
    (*env)->ReleaseStringUTFChars(env, cipherText, text);
    if (buf && ok) {
        key(&bf);
        for (i = 0; i < n; i += 8) {
            BF_ecb_encrypt(buf + i, buf + i, &bf, BF_DECRYPT);
        }
        pad = buf[n - 1];
        ok = pad >= 1 && pad <= 8;
        for (i = n - pad; ok && i < n; i++) {
            ok = buf[i] == pad;
        }
        if (ok) {
            result = string(env, buf, n - pad);
        }
    }
    free(buf);
    return result;
}
