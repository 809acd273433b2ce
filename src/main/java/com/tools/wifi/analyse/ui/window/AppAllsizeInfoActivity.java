/*
 * Shows one installed app's details, passed in as a serialized UserAppInfo under the "appinfo"
 * extra, and offers close, open-settings and uninstall actions. initEvents reads the extra into
 * appInfo, fills the name, package, version and three size labels, then asks PackageManager for
 * the icon by package name. onViewClick is reached through the click bindings and uses that same
 * appInfo to build a "package:" URI for either the system app details screen or the uninstall
 * prompt. Both of those paths finish this screen after launching, and the uninstall path also
 * posts appInfo on AppEventBus.
 */
package com.tools.wifi.analyse.ui.window;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.event.AppEventBus;
import com.tools.wifi.analyse.model.bean.UserAppInfo;

public class AppAllsizeInfoActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView mImageViewClose;
    @BindView(R.id.app_iamge)
    ImageView mImageViewAppImage;
    @BindView(R.id.app_name)
    TextView mTextViewAppName;
    @BindView(R.id.app_packagename)
    TextView mTextViewAppPackageName;
    @BindView(R.id.app_codesize)
    TextView mTextViewAppCodeSize;
    @BindView(R.id.app_datasize)
    TextView mTextViewAppDataSize;
    @BindView(R.id.app_cachesize)
    TextView mTextViewAppCacheSize;
    @BindView(R.id.app_stop)
    TextView mTextViewAppStop;
    @BindView(R.id.app_unistall)
    TextView mTextViewUninstall;
    private static String uninstallKey = "unistallapp_appinfo";
    @BindView(R.id.app_version)
    TextView mTextViewAppVersion;

    private String className = getClass().getSimpleName();

    /**
     * Set only in initEvents; onViewClick checks it for null before building intents, so the stop
     * and uninstall buttons do nothing when it was never set.
     */
    private UserAppInfo appInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_allsize_info;
    }

    @Override
    protected void initEvents() {

        Intent intent = getIntent();
        if (intent != null) {
            appInfo = (UserAppInfo) intent.getSerializableExtra("appinfo");


            mTextViewAppName.setText(appInfo.getAppName());
            mTextViewAppPackageName.setText(appInfo.getPackageName());
            // Sizes are shown as raw numbers, turned into strings by concatenating "", with no
            // unit formatting; e.g. a code size of 1048576 shows as "1048576".
            mTextViewAppCodeSize.setText(appInfo.getCodeSize() + "");
            mTextViewAppDataSize.setText(appInfo.getDataSize() + "");
            mTextViewAppCacheSize.setText(appInfo.getCacheSize() + "");
            mTextViewAppVersion.setText(appInfo.getVersionName());

            // If the package is no longer installed, getApplicationIcon throws
            // NameNotFoundException; the trace is printed and the image view keeps whatever the
            // layout gave it.
            try {
                Drawable iconDrawable = this.getPackageManager().getApplicationIcon
                        (appInfo.getPackageName());
                mImageViewAppImage.setImageDrawable(iconDrawable);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


        }


    }

    @OnClick({R.id.iv_close, R.id.app_stop, R.id.app_unistall})
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;


            case R.id.app_stop:
                Intent mIntent = new Intent();
                // Opens the system app details screen for this package, where the user can
                // force-stop it; this screen finishes only when appInfo exists and the intent was
                // started.
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                if (appInfo != null) {
                    Uri uri = Uri.fromParts("package", appInfo.getPackageName(), null);
                    mIntent.setData(uri);
                    startActivity(mIntent);
                    finish();
                }
                break;

            case R.id.app_unistall:

                if (appInfo != null) {
                    // ACTION_DELETE with a "package:<name>" URI asks the system to show its
                    // uninstall prompt, which the user may still cancel.
                    Uri packageURI = Uri.fromParts("package", appInfo.getPackageName(), null);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    startActivity(uninstallIntent);
                    finish();
                    // Posted right after the prompt is launched and before its outcome is known,
                    // so receivers get the app whether or not it ends up removed.
                    AppEventBus.getInstance().post(appInfo);
                }
                break;


        }

    }
}
