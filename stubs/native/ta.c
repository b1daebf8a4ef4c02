/* Stand-in for the app's native library "ta" (libta.so), which the repository lacks. TaUtils.b() returns the key
 * that ApiSigner puts into every request signature: the TA_SIGNING_KEY environment variable when set, else the
 * development key of stubs/native/signing-key, which the build compiles in as TA_DEFAULT_KEY. The local
 * replacement server takes its key from the same two places. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_valvaza_news_mctutils_TaUtils_b(JNIEnv *env, jclass cls) {
    const char *key = getenv("TA_SIGNING_KEY");
    return (*env)->NewStringUTF(env, key != NULL && key[0] != '\0' ? key : TA_DEFAULT_KEY);
}
