/*
 * Contract for a component that is initialized with a Context and then receives calls mirroring
 * Activity lifecycle, intent, state, result, configuration and back-press callbacks, plus a
 * GLSurfaceView reference.
 */
package com.pelriza.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public interface SDKInterface {

    void init(Context context);

    void onResume();
    void onPause();

    void onStart();
    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void setGLSurfaceView(GLSurfaceView glSurfaceView);

    void onBackPressed();

}
