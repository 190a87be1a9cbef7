package com.pelriza;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.pelriza.service.SDKInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the host activity's lifecycle, results, back presses and GL surface on to every
 * SDKInterface service it holds.
 */
public class SDKWrapper {

    private static final class InstanceHolder {
        private static final SDKWrapper INSTANCE = new SDKWrapper();
    }

    private final List<SDKInterface> services = new ArrayList<>();

    private SDKWrapper() {
    }

    public static SDKWrapper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        for (SDKInterface service : services) {
            service.init(context);
        }
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        for (SDKInterface service : services) {
            service.setGLSurfaceView(view);
        }
    }

    public void onResume() {
        for (SDKInterface service : services) {
            service.onResume();
        }
    }

    public void onPause() {
        for (SDKInterface service : services) {
            service.onPause();
        }
    }

    public void onStart() {
        for (SDKInterface service : services) {
            service.onStart();
        }
    }

    public void onStop() {
        for (SDKInterface service : services) {
            service.onStop();
        }
    }

    public void onRestart() {
        for (SDKInterface service : services) {
            service.onRestart();
        }
    }

    public void onDestroy() {
        for (SDKInterface service : services) {
            service.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKInterface service : services) {
            service.onNewIntent(intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKInterface service : services) {
            service.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SDKInterface service : services) {
            service.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKInterface service : services) {
            service.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKInterface service : services) {
            service.onConfigurationChanged(newConfig);
        }
    }

    public void onBackPressed() {
        for (SDKInterface service : services) {
            service.onBackPressed();
        }
    }
}
