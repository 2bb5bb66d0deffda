/*
 * Stand-in for Unity's native plug-in liblzma (not rebuilt here). It exports the JNI entry of
 * AndroidClass.SetAssetManager and keeps the AssetManager it receives, as the asset reader would.
 */
#include <jni.h>

static jobject asset_manager;

JNIEXPORT void JNICALL Java_com_elledex_a9_sdk_AndroidClass_SetAssetManager(JNIEnv *env, jclass cls, jobject mg)
{
    if (asset_manager != NULL)
        (*env)->DeleteGlobalRef(env, asset_manager);
    asset_manager = mg != NULL ? (*env)->NewGlobalRef(env, mg) : NULL;
}
