/*
 * Runs a runtime-permission request and reports the outcome through a PermissionCallback. with()
 * builds an agent and makes it the static instance. addPermissions() sorts names into checked
 * (declared in the manifest) or denied (undeclared). request() splits the checked names into
 * granted and pending. On Android 6.0+ with pending names, it starts the see-through
 * PermissionActivity, which reads the static instance, asks the system, and then lets the agent
 * re-check the names and call the callback. Below 6.0, or when nothing is pending, the callback
 * runs at once.
 */
package com.module.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.module.permission.interceptor.DefaultInterceptor;
import com.module.permission.interceptor.PermissionInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionAgent {

    /**
     * Overwritten by each constructor call, so the newest agent is the one PermissionActivity
     * serves.
     */
    private static PermissionAgent instance;
    private static final PermissionInterceptor defaultInterceptor = new DefaultInterceptor();
    private Context context;
    /**
     * Keeps every name passed to addPermissions, in order and with duplicates, so the callback
     * sees exactly what was asked for.
     */
    private List<String> requestedPermissions = new ArrayList<>();
    /**
     * Only manifest-declared names, deduplicated and kept in insertion order.
     */
    private Set<String> checkedPermissions = new LinkedHashSet<>();
    /**
     * grantedPermissions and pendingPermissions are created by request() and are null before it
     * runs.
     */
    private List<String> grantedPermissions;
    /**
     * Starts with undeclared names and later gains those found not granted after the dialog.
     */
    private List<String> deniedPermissions = new ArrayList<>();
    private List<String> pendingPermissions;

    private PermissionState state;
    private PermissionListener listener;
    private PermissionCallback callback;

    /**
     * A lookup failure for the app's own package is printed and treated as no declared
     * permissions.
     */
    public static List<String> getManifestPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;

            // A manifest without permissions gives null here.
            return permissions == null ? Collections.<String>emptyList() : Arrays.asList(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            // With an empty list, addPermissions puts every name into deniedPermissions.
            return Collections.emptyList();
        }
    }

    /**
     * Returns true for an empty argument list and stops at the first permission not granted.
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判定单个权限
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        boolean result;

        // Below Marshmallow no runtime check is made and true is returned for any name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 运行时权限
            result = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            result = true;
        }

        return result;
    }


    /**
     * Each call makes a new agent, and the constructor makes it the one PermissionActivity talks
     * to.
     */
    public static PermissionAgent with(Context context) {
        return new PermissionAgent(context);
    }

    private PermissionAgent(Context context) {
        // Because the agent holds the application context rather than an Activity,
        // PermissionActivity must be started with FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        instance = this;
    }

    public PermissionAgent addPermissions(String[]... permissionWrapper) {
        // The manifest is read once per call, not once per permission.
        List<String> manifest = getManifestPermissions(context);

        // Example: with CAMERA declared and READ_CONTACTS not, a group {CAMERA, READ_CONTACTS}
        // puts CAMERA in checked, READ_CONTACTS in denied, and both in requested.
        for (String[] permissions : permissionWrapper) {
            for (String permission : permissions) {
                if (manifest.contains(permission)) {
                    checkedPermissions.add(permission);
                } else {
                    deniedPermissions.add(permission);
                }
            }

            requestedPermissions.addAll(Arrays.asList(permissions));
        }

        return this;
    }

    public PermissionAgent setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // Fresh lists on each call, while deniedPermissions is not reset here.
        grantedPermissions = new ArrayList<>();
        pendingPermissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : checkedPermissions) {
                if (isPermissionGranted(context, permission)) {
                    grantedPermissions.add(permission);
                } else {
                    pendingPermissions.add(permission);
                }
            }

            // When everything is already granted, the callback fires synchronously and no Activity
            // is shown.
            if (pendingPermissions.isEmpty()) {
                notifyCallback();
            } else {
                startPermissionActivity();
            }

        } else {    // Android 版本低于 Android 6.0 时，在 Manifest 里注册即动态注册
            // Below M, isPermissionGranted returns true, so each checked name is added to granted
            // and denied keeps only the undeclared ones.
            for (String permission : checkedPermissions) {
                if (isPermissionGranted(context, permission)) {
                    grantedPermissions.add(permission);
                } else {
                    deniedPermissions.add(permission);
                }
            }

            notifyCallback();
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private void startPermissionActivity() {
        PermissionActivity.launch(context);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private boolean handleRationale(Activity activity) {
        // Returns false without checking when state is null. Otherwise state is cleared however
        // the loop ends.
        boolean handled = false;
        if (null != state) {
            for (String permission : pendingPermissions) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    collectPendingPermissions(activity);
                    state.showRationale(new PermissionState.Callback() {
                    });
                    handled = true;
                    break;
                }
            }
            state = null;
        }

        return handled;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private void collectPendingPermissions(Activity activity) {
        // Decides by the live grant state rather than the dialog's grantResults, so a permission
        // granted elsewhere in the meantime counts as granted.
        for (String permission : pendingPermissions) {
            if (isPermissionGranted(context, permission)) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }
    }

    private void notifyCallback() {
        if (null != callback) {

            callback.onResult(requestedPermissions, grantedPermissions, deniedPermissions);
            // Nulling the callback ensures one report per set callback, even if this is reached
            // again.
            callback = null;
        }
        // state and listener are cleared even when no callback was set.
        state = null;
        listener = null;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private void finishRequest(Activity activity) {

        // Results must be collected before notifyCallback so the granted and denied lists are
        // complete when reported.
        collectPendingPermissions(activity);

        notifyCallback();
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static class PermissionActivity extends Activity {
        public static void launch(Context context) {
            Intent intent = new Intent(context, PermissionActivity.class);
            // NEW_TASK is needed because the agent launches with its application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            Window window = getWindow();
            // The window is flagged as not touchable and watches for outside touches, so it does
            // not take ordinary touches itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            if (null == instance) {
                // 没有进行中的权限请求时立即销毁
                super.onCreate(savedInstanceState);
                finish();

                return;
            }

            if (null != instance.listener) {
                instance.listener.onActivityCreated(this);
            }

            super.onCreate(savedInstanceState);

            // Rationale 逻辑
            if (instance.handleRationale(this)) {
                // On the rationale path the pending names were already collected, so the activity
                // closes without asking the system.
                finish();
            } else {
                // pendingPermissions is null only if request() never ran for this agent, and an
                // empty list just closes the activity.
                if (null != instance.pendingPermissions) {
                    int size = instance.pendingPermissions.size();

                    if (size > 0) {
                        // Request code 1 is fixed. The result handler does not read it, nor the
                        // permission or grant arrays.
                        requestPermissions(instance.pendingPermissions.toArray(new String[size]), 1);
                    } else {
                        finish();
                    }
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Grant and denial are recorded by re-checking each pending permission, then the
            // activity closes.
            instance.finishRequest(this);   // 记录有哪些权限被同意或被拒绝
            finish();
        }


        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // 任意触摸都会关闭该 Activity
            finish();
            // Returning true marks the touch as consumed, so it reaches no view in this activity.
            return true;
        }

    }

}
