/* Stand-in for the app's native library "ta" (libta.so), which the repository lacks. TaUtils.b() returns the key
 * that ApiSigner puts into every request signature. It is looked up where the replacement server
 * (stubs/com/valvaza/stubserver/StubServer) looks for its key: the system property valvaza.ta.key, then the
 * environment variable VALVAZA_TA_KEY; else the development key of stubs/native/signing-key, which the build
 * compiles in as TA_DEFAULT_KEY. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_valvaza_news_mctutils_TaUtils_b(JNIEnv *env, jclass cls) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring property = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "valvaza.ta.key"));
    if (property != NULL) {
        return property;
    }
    const char *key = getenv("VALVAZA_TA_KEY");
    return (*env)->NewStringUTF(env, key != NULL && key[0] != '\0' ? key : TA_DEFAULT_KEY);
}
