/*
 * Stand-in for the native game, libcocos2dcpp.so, which is not here. It implements the callbacks
 * that Badminton3D declares native, and writes what reached the game to android.util.Log, tag
 * cocos2dcpp, so that a run or a test can see it.
 */
#include <jni.h>
#include <stdio.h>

static void tell(JNIEnv *env, const char *what) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, what));
}

JNIEXPORT void JNICALL Java_com_dradelin_free_Badminton3D_onGameVideoWatched(JNIEnv *env, jclass cls) {
    tell(env, "onGameVideoWatched");
}

JNIEXPORT void JNICALL Java_com_dradelin_free_Badminton3D_onGameTaskFinishReward(JNIEnv *env, jclass cls, jint count) {
    char what[48];
    snprintf(what, sizeof what, "onGameTaskFinishReward %d", (int) count);
    tell(env, what);
}

JNIEXPORT void JNICALL Java_com_dradelin_free_Badminton3D_onGameIconClicked(JNIEnv *env, jclass cls) {
    tell(env, "onGameIconClicked");
}

JNIEXPORT void JNICALL Java_com_dradelin_free_Badminton3D_onGameSignInSuccessed(JNIEnv *env, jclass cls, jboolean success) {
    tell(env, success ? "onGameSignInSuccessed true" : "onGameSignInSuccessed false");
}
