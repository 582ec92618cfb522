/*
 * Stand-in for the game's native library (the Cocos2d-x game built with the engine): one function
 * for each native method of the project's classes, each printing its name and arguments on one
 * line through Java's System.out, so that the lines keep their order with the Java side's.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
    char line[8192];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

#define STR_IN(s, c) const char *c = (*env)->GetStringUTFChars(env, s, NULL)
#define STR_OUT(s, c) (*env)->ReleaseStringUTFChars(env, s, c)
#define TF(b) ((b) ? "true" : "false")

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativePurchase(JNIEnv *env, jclass cls, jstring a0)
{
    STR_IN(a0, s0);
    say(env, "nativePurchase(\"%s\")", s0);
    STR_OUT(a0, s0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativePurchasePrice(JNIEnv *env, jclass cls, jstring a0, jstring a1)
{
    STR_IN(a0, s0);
    STR_IN(a1, s1);
    say(env, "nativePurchasePrice(\"%s\", \"%s\")", s0, s1);
    STR_OUT(a0, s0);
    STR_OUT(a1, s1);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativePurchaseError(JNIEnv *env, jclass cls, jint a0)
{
    say(env, "nativePurchaseError(%d)", (int) a0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeCountryString(JNIEnv *env, jclass cls, jstring a0)
{
    STR_IN(a0, s0);
    say(env, "nativeCountryString(\"%s\")", s0);
    STR_OUT(a0, s0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeCountryCode(JNIEnv *env, jclass cls, jint a0)
{
    say(env, "nativeCountryCode(%d)", (int) a0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeDeviceId(JNIEnv *env, jclass cls, jstring a0)
{
    STR_IN(a0, s0);
    say(env, "nativeDeviceId(\"%s\")", s0);
    STR_OUT(a0, s0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeVersionCode(JNIEnv *env, jclass cls, jint a0)
{
    say(env, "nativeVersionCode(%d)", (int) a0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeISO3166Code(JNIEnv *env, jclass cls, jstring a0)
{
    STR_IN(a0, s0);
    say(env, "nativeISO3166Code(\"%s\")", s0);
    STR_OUT(a0, s0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeSetGDPR(JNIEnv *env, jclass cls, jboolean a0)
{
    say(env, "nativeSetGDPR(%s)", TF(a0));
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeRootFolder(JNIEnv *env, jclass cls, jstring a0)
{
    STR_IN(a0, s0);
    say(env, "nativeRootFolder(\"%s\")", s0);
    STR_OUT(a0, s0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookAfterInvite(JNIEnv *env, jclass cls, jboolean a0, jstring a1)
{
    STR_IN(a1, s1);
    say(env, "nativeFacebookAfterInvite(%s, \"%s\")", TF(a0), s1);
    STR_OUT(a1, s1);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookAfterSignIn(JNIEnv *env, jclass cls, jboolean a0, jboolean a1)
{
    say(env, "nativeFacebookAfterSignIn(%s, %s)", TF(a0), TF(a1));
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookAfterSignOut(JNIEnv *env, jclass cls)
{
    say(env, "nativeFacebookAfterSignOut()");
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookAfterFetchMe(JNIEnv *env, jclass cls)
{
    say(env, "nativeFacebookAfterFetchMe()");
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookAfterFriendsInfo(JNIEnv *env, jclass cls, jlong a0)
{
    say(env, "nativeFacebookAfterFriendsInfo(%lld)", (long long) a0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookPutAppFriend(JNIEnv *env, jclass cls, jlong a0, jstring a1, jlong a2, jlong a3, jstring a4)
{
    STR_IN(a1, s1);
    STR_IN(a4, s4);
    say(env, "nativeFacebookPutAppFriend(%lld, \"%s\", %lld, %lld, \"%s\")", (long long) a0, s1, (long long) a2, (long long) a3, s4);
    STR_OUT(a1, s1);
    STR_OUT(a4, s4);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookPutAppMe(JNIEnv *env, jclass cls, jlong a0, jlong a1)
{
    say(env, "nativeFacebookPutAppMe(%lld, %lld)", (long long) a0, (long long) a1);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookAfterRequestGet(JNIEnv *env, jclass cls, jboolean a0, jboolean a1, jlong a2, jlong a3)
{
    say(env, "nativeFacebookAfterRequestGet(%s, %s, %lld, %lld)", TF(a0), TF(a1), (long long) a2, (long long) a3);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookAfterRequest(JNIEnv *env, jclass cls, jlongArray a0)
{
    char list[4096] = "";
    jsize count = (*env)->GetArrayLength(env, a0);
    jlong *ids = (*env)->GetLongArrayElements(env, a0, NULL);
    for (jsize i = 0, used = 0; i < count && used < (jsize) sizeof list; i++)
        used += snprintf(list + used, sizeof list - used, i ? ", %lld" : "%lld", (long long) ids[i]);
    say(env, "nativeFacebookAfterRequest([%s])", list);
    (*env)->ReleaseLongArrayElements(env, a0, ids, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookAfterSharing(JNIEnv *env, jclass cls, jboolean a0)
{
    say(env, "nativeFacebookAfterSharing(%s)", TF(a0));
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookLockFriendIncrease(JNIEnv *env, jclass cls)
{
    say(env, "nativeFacebookLockFriendIncrease()");
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFacebookLockFriendDecrease(JNIEnv *env, jclass cls)
{
    say(env, "nativeFacebookLockFriendDecrease()");
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeAgreed(JNIEnv *env, jclass cls)
{
    say(env, "nativeAgreed()");
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeFontPath(JNIEnv *env, jclass cls, jstring a0)
{
    STR_IN(a0, s0);
    say(env, "nativeFontPath(\"%s\")", s0);
    STR_OUT(a0, s0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeInstallAppCheck(JNIEnv *env, jclass cls, jboolean a0)
{
    say(env, "nativeInstallAppCheck(%s)", TF(a0));
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeVideoAdFlag(JNIEnv *env, jclass cls, jint a0)
{
    say(env, "nativeVideoAdFlag(%d)", (int) a0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeVungleLoad(JNIEnv *env, jclass cls)
{
    say(env, "nativeVungleLoad()");
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeVungleClose(JNIEnv *env, jclass cls)
{
    say(env, "nativeVungleClose()");
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativeNativeAdFlag(JNIEnv *env, jclass cls, jint a0)
{
    say(env, "nativeNativeAdFlag(%d)", (int) a0);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativePermissionConfirm(JNIEnv *env, jclass cls, jboolean a0)
{
    say(env, "nativePermissionConfirm(%s)", TF(a0));
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativePermissionRefused(JNIEnv *env, jclass cls, jboolean a0)
{
    say(env, "nativePermissionRefused(%s)", TF(a0));
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_Strikers1945ii_nativePermissionNext(JNIEnv *env, jclass cls)
{
    say(env, "nativePermissionNext()");
}

JNIEXPORT void JNICALL Java_com_ralledor_utils_UtilActivity_nativeVideoAdFlag(JNIEnv *env, jclass cls, jint a0)
{
    say(env, "nativeVideoAdFlag(%d)", (int) a0);
}

JNIEXPORT void JNICALL Java_com_ralledor_utils_UtilActivity_nativeVideoAdReward(JNIEnv *env, jclass cls)
{
    say(env, "nativeVideoAdReward()");
}

JNIEXPORT void JNICALL Java_com_ralledor_utils_UtilActivity_nativeInterstitialAdFlag(JNIEnv *env, jclass cls, jint a0)
{
    say(env, "nativeInterstitialAdFlag(%d)", (int) a0);
}

JNIEXPORT void JNICALL Java_com_ralledor_utils_UtilActivity_nativeLeaveSignIn(JNIEnv *env, jclass cls, jstring a0, jint a1)
{
    STR_IN(a0, s0);
    say(env, "nativeLeaveSignIn(\"%s\", %d)", s0, (int) a1);
    STR_OUT(a0, s0);
}

JNIEXPORT void JNICALL Java_com_ralledor_utils_UtilActivity_nativeLeaveInterstitial(JNIEnv *env, jclass cls)
{
    say(env, "nativeLeaveInterstitial()");
}

JNIEXPORT void JNICALL Java_com_ralledor_utils_UtilActivity_nativeLeaveAdMiddle(JNIEnv *env, jclass cls)
{
    say(env, "nativeLeaveAdMiddle()");
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_AppFirebase_nativeFirebaseSignIn(JNIEnv *env, jclass cls, jboolean a0, jstring a1)
{
    STR_IN(a1, s1);
    say(env, "nativeFirebaseSignIn(%s, \"%s\")", TF(a0), s1);
    STR_OUT(a1, s1);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_AppFirebase_nativeFirebaseValue(JNIEnv *env, jclass cls, jint a0, jint a1, jboolean a2, jstring a3)
{
    STR_IN(a3, s3);
    say(env, "nativeFirebaseValue(%d, %d, %s, \"%s\")", (int) a0, (int) a1, TF(a2), s3);
    STR_OUT(a3, s3);
}

JNIEXPORT void JNICALL Java_com_ralledor_s1945ii_1gg_AppFirebase_nativeFirebaseDone(JNIEnv *env, jclass cls, jint a0, jint a1, jboolean a2)
{
    say(env, "nativeFirebaseDone(%d, %d, %s)", (int) a0, (int) a1, TF(a2));
}
