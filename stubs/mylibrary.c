/*
 * Stand-in for libmylibrary, the native library MyApplication loads. The real one holds the app
 * backend's base URLs, which can't be had here. This one returns the base URL of the backend
 * stand-in (stubs/.../BackendServer.java) from the Java system properties "mylibrary.serverPath"
 * and "mylibrary.serverPathQ", each defaulting to a loopback address.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, fallback));
}

JNIEXPORT jstring JNICALL
Java_com_lorravel_slplibrary_MyApplication_stringFromJNIServerPath(JNIEnv *env, jobject thiz) {
    return property(env, "mylibrary.serverPath", "http://127.0.0.1:8765/");
}

JNIEXPORT jstring JNICALL
Java_com_lorravel_slplibrary_MyApplication_stringFromJNIServerPathQ(JNIEnv *env, jobject thiz) {
    return property(env, "mylibrary.serverPathQ", "http://127.0.0.1:8765/");
}
