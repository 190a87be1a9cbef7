/*
 * Hosts the Cocos2d-x game view and gives its JavaScript side static entry points for Facebook
 * login, vibration, exit, store and browser links, screen orientation, permissions and a photo
 * pipeline. Lifecycle callbacks are forwarded to SDKWrapper. Most static methods reach the
 * activity through mActivity, which onCreate sets only when this activity is the task root. A
 * photo goes from the camera or the gallery to a crop and then to an upload. Each step is chained
 * through onActivityResult by request code, with imageFile and imageCropFile carrying paths
 * between steps and across instance state. Results reach JavaScript through evalString on the GL
 * thread.
 */
package com.pelriza;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.pelriza.Sentry.SentryManager;
import com.pelriza.http.NetUtil;
import com.pelriza.utils.FileUtil;
import com.pelriza.utils.JsbCommonUtil;
import com.pelriza.webview.AndroidBug5497Workaround;
import com.module.permission.PermissionAgent;
import com.module.permission.PermissionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements FacebookCallback<LoginResult> {
    /**
     * Set in onCreate only for the task-root instance; the static entry points that touch the
     * activity dereference it, so they must not run before that onCreate.
     */
    public static AppActivity mActivity;
    private CallbackManager mFBCM;
    /**
     * Time in ms of the last back-key release that showed the exit prompt; 0 means none yet, so
     * the first release always prompts.
     */
    private long mkeyTime = 0;
    /**
     * These three codes tell camera, crop and gallery results apart in onActivityResultPhoto, so
     * they must stay distinct from one another.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_CROP = 1;
    private static final int SCAN_OPEN_PHONE = 2;
    /**
     * Written before the camera starts and read again when REQUEST_TAKE_PHOTO returns. Both are
     * saved with the instance state.
     */
    private static File imageFile;
    /**
     * Destination of the crop; created in gotoCrop and read when REQUEST_CROP returns to get the
     * path to upload.
     */
    private static File imageCropFile;
    private static final String EMAIL = "email";
    /**
     * Read permissions for Facebook login; assigned in onCreate, so authByFacebook depends on
     * onCreate having run on the task root.
     */
    private static List<String> FB_PERMISSIONS;
    /**
     * Created on the switch to portrait and released and cleared on the switch to landscape, so at
     * most one is held at a time.
     */
    private static AndroidBug5497Workaround androidBug5497Workaround;
    /**
     * Size of the content view's child saved by setscreenPortrait before swapping; 0 in both means
     * nothing is saved, and setscreenLandscape resets them to 0 after use.
     */
    static int height, width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A second instance above an existing task only gets the keep-screen-on flag and returns,
        // leaving mActivity, SDKWrapper and Facebook setup to the root instance; onDestroy mirrors
        // this check.
        if (!isTaskRoot()) {
            return;
        }
        mActivity = this;
        SDKWrapper.getInstance().init(this);

        // The callback manager must exist before onActivityResult runs, since that method hands
        // every result to it first; registering this activity routes login outcomes to onSuccess,
        // onCancel and onError.
        mFBCM = CallbackManager.Factory.create();
        FB_PERMISSIONS = Arrays.asList(EMAIL);
        LoginManager.getInstance().registerCallback(mFBCM, this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Red 5, green 6 and blue 5 bits with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches onCreate: only the root instance initialised SDKWrapper, so only it tears it
        // down.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook's callback manager sees the result first, so a login returning here reaches
        // onSuccess; the same result then goes to the superclass, SDKWrapper and
        // onActivityResultPhoto in that order.
        mFBCM.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        onActivityResultPhoto(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        // Puts back the paths saved in onSaveInstanceState, so a camera or crop result can still
        // find its file after the process was recreated.
        imageFile = (File) savedInstanceState.getSerializable("imageFile");
        imageCropFile = (File) savedInstanceState.getSerializable("imageCropFile");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        // Kept for a camera or crop result that returns after the process was killed.
        outState.putSerializable("imageFile", imageFile);
        outState.putSerializable("imageCropFile", imageCropFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    public static void authByFacebook() {
        // Logging out first discards any cached session, so each call starts a fresh login whose
        // outcome reaches the registered callback.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(mActivity, FB_PERMISSIONS);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The token is handed to the script side on the GL thread, where the JavaScript engine
        // runs, placed inside a double-quoted JS string literal.
        String token = loginResult.getAccessToken().getToken();
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.facebook.facebookResult(\"" + token + "\")");
            }
        });
    }

    /**
     * Cancel and error send nothing to JavaScript, so the script side gets no call for these
     * outcomes.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }

    /**
     * Only 1 starts a 500 ms vibration; any other value cancels one in progress.
     */
    public static void vibrator(int vibrate) {
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(VIBRATOR_SERVICE);
        if (vibrate == 1) {
            vibrator.vibrate(500);
        } else {
            vibrator.cancel();

        }
    }

    public static void exitApp() {
        // Ends the whole process at once without finishing the activity first.
        System.exit(0);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed here on both down and up, so it never reaches the default
        // handling; only the release is acted on. A release more than 2000 ms after the last
        // prompt shows a new prompt and records the time, and a release within 2000 ms finishes
        // and kills the process. Example: a release at t=10000 with mkeyTime 0 prompts and stores
        // 10000; a release at 11500 gives 1500, not above 2000, so the app exits.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - mkeyTime > 2000) {
                        mkeyTime = System.currentTimeMillis();
                        Toast.makeText(this, "Press again to exit the game", Toast.LENGTH_LONG).show();
                    } else {
                        this.finish();
                        System.exit(0);
                    }
                }
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //js error upLoad
    public static void postException(String TAG, String match) {
        // Reports the script error twice, with the same tag and text in both: to Sentry as a
        // Throwable whose message is match, labelled JsError, and to JsbCommonUtil's crash report.
        SentryManager.sendSentryExcepiton(TAG, "JsError", new Throwable(match));
        JsbCommonUtil.reportCrashInfo(TAG, match);
    }

    public static void gotoGooglePlay() {
        try {
            // Tries the store app's market: link first; if no installed app handles it, the same
            // intent is pointed at the https store page for a browser, and if neither resolves
            // nothing is opened.
            Uri uri = Uri.parse("market://details?id=" + RummyApplication.getApp().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(RummyApplication.getApp().getPackageManager()) != null) {
                mActivity.startActivity(intent);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + RummyApplication.getApp().getPackageName()));
                if (intent.resolveActivity(RummyApplication.getApp().getPackageManager()) != null) {
                    mActivity.startActivity(intent);// 启动浏览器
                }
            }

        } catch (Exception e) {
            // Any exception from parsing or starting is printed and swallowed, so the caller sees
            // no error.
            e.printStackTrace();
        }
    }

    //打开网址链接
    public static void openBrowser(String urlString) {
        // Hands urlString to whatever app handles the VIEW action for it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(urlString);
        intent.setData(content_url);
        mActivity.startActivity(intent);

    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setscreenPortrait() {
        // Portrait is requested only when another orientation is currently set.
        if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The workaround is created once per stay in portrait; setscreenLandscape releases it and
        // clears the field.
        if(androidBug5497Workaround == null) {
            androidBug5497Workaround = new AndroidBug5497Workaround(mActivity);
        }
        FrameLayout content = mActivity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        // Saves the current size and swaps it into the layout params. Example: a 1920x1080 child
        // stores width 1920 and height 1080, then gets params of width 1080 and height 1920.
        width = child.getWidth();
        height = child.getHeight();
        FrameLayout.LayoutParams l=(FrameLayout.LayoutParams)child.getLayoutParams();
        l.width=height;
        l.height=width;
        child.requestLayout();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setscreenLandscape() {
        // Stops the workaround's view-tree observing before dropping the reference.
        if(androidBug5497Workaround != null) {
            androidBug5497Workaround.closeViewTreeObserve();
            androidBug5497Workaround = null;
        }
        if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        FrameLayout content = mActivity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        FrameLayout.LayoutParams l=(FrameLayout.LayoutParams)child.getLayoutParams();
        // Without a saved size the layout is left as it is.
        if (width != 0 && height != 0) {
            l.width=width;
            l.height=height;
        }
        // Clearing both marks the saved size as used, so a later landscape call with no portrait
        // call in between leaves the layout alone.
        width = height = 0;
        child.requestLayout();
    }

    /**
     *
     *
     * 判断是否已经有位置权限
     */
    public static boolean hasLocationPermissions() {
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Asks PermissionAgent about coarse and fine location together.
        return PermissionAgent.hasAllPermissions(mActivity, permissionsList.toArray(new String[permissionsList.size()]));
    }

    /**
     *
     *
     * 开启位置权限
     */
    public static void startLocationPermissions() {
        final List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Requests both location permissions with no callback, so the outcome is not reported to
        // the script side.
        PermissionAgent.with(mActivity).addPermissions(new String[][]{permissionsList.toArray(new String[permissionsList.size()])}).request();
    }

    /**
     *
     *
     * 判断是否具有拍照权限
     */
    public static boolean hasCameraPermissions() {
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionsList.add(Manifest.permission.CAMERA);
        // Checks storage read, storage write and camera together.
        return PermissionAgent.hasAllPermissions(mActivity, permissionsList.toArray(new String[permissionsList.size()]));
    }

    /**
     *
     *
     * 开启拍照权限 和 图库权限
     */
    public static boolean startCameraPermissions() {
        final boolean[] result = {false};
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionsList.add(Manifest.permission.CAMERA);
        PermissionAgent.with(mActivity).addPermissions(new String[][]{permissionsList.toArray(new String[permissionsList.size()])})
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> requested, List<String> granted, List<String> denied) {
                        // The JavaScript success callback fires only when all three requested
                        // permissions come back granted; if any is denied, result is set to false
                        // and the script side is not called.
                        if (granted.size() == 3) {
                            result[0] = true;
                            mActivity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("window.callbackPermission.success()");
                                }
                            });
                        } else {
                            result[0] = false;
                        }
                    }
                }).request();
        return result[0];
    }

    /**
     *
     *
     * 拍摄照片
     */
    private static void gotoCaptureCrop() {
        // Creates the file the camera app writes the photo into; it stays in imageFile until
        // REQUEST_TAKE_PHOTO returns.
        imageFile = FileUtil.createImageFile(false);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", imageFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     *
     *
     * 进入相册
     */
    private static void gotoGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image's URI comes back in the result intent's data under SCAN_OPEN_PHONE.
        mActivity.startActivityForResult(intent, SCAN_OPEN_PHONE);
    }


    public void onActivityResultPhoto(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed step ends the chain here, so a cancelled crop uploads nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Rebuilds the same kind of URI that gotoCaptureCrop gave the camera, from
                    // imageFile (restored if the process was recreated), and passes it on to
                    // cropping.
                    uri = FileProvider.getUriForFile(this, mActivity.getPackageName() + ".fileProvider", imageFile);
                } else {
                    uri = Uri.fromFile(imageFile);
                }
                gotoCrop(uri);
                break;
            case REQUEST_CROP:
                // The crop wrote its output to imageCropFile, whose absolute path is uploaded.
                NetUtil.uploadPhoto(mActivity, imageCropFile.getAbsolutePath());
                break;
            case SCAN_OPEN_PHONE:
                // The gallery returns a content URI in data, which goes straight to cropping.
                gotoCrop(data.getData());
                break;
        }
    }

    private void gotoCrop(Uri uri) {
        // A new crop target is made for every crop and is also saved with the instance state.
        imageCropFile = FileUtil.createImageFile(true);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);// 输出图片大小
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        // With return-data false the cropped image is written to EXTRA_OUTPUT rather than returned
        // in the intent, which is why the REQUEST_CROP case reads imageCropFile.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Both branches set the same data and output; from N the read grant lets the crop app open
        // a content URI from the camera or gallery step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCropFile));
        } else {
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCropFile));
        }
        startActivityForResult(intent, REQUEST_CROP);
    }
}
