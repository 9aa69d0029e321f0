/*
 * Screen where the user names a shortcut, links it to a picked app and pins it to the launcher,
 * using either a bundled resource id or an image path passed in the intent. init reads the extras,
 * starts a Glide bitmap load for a path and wires the buttons. Picking an app goes through a
 * permission request, IconsActivity and onIconResult, which swaps in the returned IconModel.
 * Saving assigns a uid, builds a shortcut that opens TransparentActivity with that uid, and
 * requests pinning through the shared ShortcutCreator, whose callbacks then persist the model.
 */
package pritatra.privacy.toupin.activty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.pm.ShortcutInfoCompat;

import com.hjq.permissions.XXPermissions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.muugi.shortcut.core.ShortcutCreator;
import com.muugi.shortcut.core.ShortcutRequestCallback;
import com.muugi.shortcut.core.ShortcutBuilderExt;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.litepal.LitePal;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.entity.IconModel;

public final class ThActivity extends AdActivity {

    /**
     * Built lazily on first use, so every registration in onIconResult passes the same instance.
     */
    private final Lazy<ShortcutCreator.Callback> createCallback = LazyKt.lazy(new Function0<ShortcutCreator.Callback>() {
        @Override
        public final ShortcutCreator.Callback invoke() {
            return new ShortcutCreateCallback(ThActivity.this);
        }
    });

    /**
     * Same lazy pattern; this one instance is handed to every pin request made by createShortcut.
     */
    private final Lazy<ShortcutRequestCallback> callback = LazyKt.lazy(new Function0<ShortcutRequestCallback>() {
        @Override
        public final ShortcutRequestCallback invoke() {
            return new ShortcutUpdateCallback(ThActivity.this);
        }
    });

    /**
     * Assigned in the constructor and passed by init when registering resultLauncher; it only
     * forwards to onIconResult.
     */
    private final ActivityResultCallback<ActivityResult> activityResultCallback;

    /**
     * Set in init and null until then, so onSelectAppClick depends on init having run.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Replaced wholesale by the model returned from the app picker; the empty one created here
     * only carries the image path set in init.
     */
    private IconModel iconModel = new IconModel();
    /**
     * -1 means no bundled icon; createShortcut prefers the resource icon whenever this differs
     * from -1.
     */
    private int iconResId = -1;
    private String iconPath;
    /**
     * Becomes true only after a picked app has been returned, and saving is refused until then.
     */
    private boolean hasExistingIcon;
    /**
     * Filled asynchronously by the Glide load in init and null until that load succeeds.
     */
    private Bitmap iconBitmap;

    /**
     * Keyed by view id and filled on demand by getViewCached.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ThActivity() {
        this.activityResultCallback = new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                ThActivity.this.onIconResult(ThActivity.this, (ActivityResult) result);
            }
        };
    }

    /*-------------------- 获取实例 --------------------*/

    private ShortcutRequestCallback getUpdateCallback() {
        return this.callback.getValue();
    }

    private ShortcutCreator.Callback getCreateCallback() {
        return this.createCallback.getValue();
    }


    private static void onBackClick(ThActivity activity, View view) {
        activity.finish();
    }

    /**
     * Copies the typed name into the model before validating it, so the model holds the raw text
     * even when the save is rejected. For a linked app it reuses the uid and row id of a stored
     * icon with the same name, so pinning again uses the same shortcut id. Otherwise it takes the
     * highest stored uid plus one; for example, a maximum of 7 gives 8. Any exception in the
     * lookup or the pin request shows a toast pointing to the grant button.
     */
    private static void onSaveClick(final ThActivity activity, View view) {
        activity.iconModel.setName(((EditText) activity.getViewCached(R.id.et_icon_name)).getText().toString());
        // An empty result after trim stops the save with a long toast.
        if (kotlin.text.StringsKt.trim(((EditText) activity.getViewCached(R.id.et_icon_name)).getText().toString()).toString().length() == 0) {
            Toast.makeText(activity.mActivity, "请输入图标名称", Toast.LENGTH_LONG).show();
        } else if (activity.hasExistingIcon) {
            try {
                IconModel existingIcon = LitePal.where("name = ?", activity.iconModel.getName()).findFirst(IconModel.class);
                if (existingIcon != null) {
                    activity.iconModel.setUid(existingIcon.getUid());
                    // ShortcutUpdateCallback updates the stored row by this id.
                    activity.iconModel.setId(existingIcon.getId());
                } else {
                    Integer maxUid = LitePal.max(IconModel.class, "uid", Integer.TYPE);
                    activity.iconModel.setUid(maxUid + 1);
                }
                activity.createShortcut();
            } catch (Exception e) {
                Toast.makeText(activity, "创建失败，请点击下方进行授予快捷方式权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.mActivity, "请选择关联应用", Toast.LENGTH_LONG).show();
        }
    }

    private static void onSelectAppClick(final ThActivity activity, View v) {
        // The picker opens only when the helper calls onGranted(), while onDenied() keeps the default behaviour.
        com.quexin.pickmedialib.utils.permission.PermissionUtils.requestPermission(activity, "查询所有应用程序，以快捷方式的形式替换应用程序图标。", new com.quexin.pickmedialib.utils.permission.PermissionUtils.PermissionListener() {
            // Keeps the interface's default behaviour.
            @Override
            public void onDenied() {
                com.quexin.pickmedialib.utils.permission.PermissionUtils.PermissionListener.super.onDenied();
            }

            @Override
            public void onGranted() {
                activity.resultLauncher.launch(new Intent(activity.mAppContext, IconsActivity.class));
            }
        }, "android.permission.REQUEST_INSTALL_PACKAGES");
    }

    /*-------------------- click --------------------*/

    private static void onAuthorizeClick(ThActivity activity, View view) {
        (new QMUIDialog.MessageDialogBuilder(activity.mActivity)).setTitle("是否去授权").setMessage("需要创建快捷方式权限，用于创建快捷方式").addAction("取消",  (dialog, index) -> ThActivity.onCancelDialog(dialog, index)).addAction("确定",  (dialog, index) -> ThActivity.onConfirmDialog(activity, dialog, index)).show();
    }

    private static void onCancelDialog(QMUIDialog dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * The confirm action opens the permission settings page for the launcher's install-shortcut
     * permission through XXPermissions, then closes the dialog.
     */
    private static void onConfirmDialog(ThActivity activity, QMUIDialog dialogInterface, int i) {
        XXPermissions.startPermissionActivity(activity.mActivity, "com.android.launcher.permission.INSTALL_SHORTCUT");
        dialogInterface.dismiss();
    }

    /*-------------------- 选择应用程序 --------------------*/

    private static void onIconResult(ThActivity activity, ActivityResult result) {
        // A cancelled or empty result leaves the current model and hasExistingIcon unchanged.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            // The picker returns the chosen app as a parcelable IconModel under the "icon" extra;
            // its title is shown, and it becomes the model that saving will name and persist.
            IconModel iconModel = result.getData().getParcelableExtra("icon");
            if (iconModel != null) {
                ((QMUIAlphaTextView) activity.getViewCached(R.id.tv_select_app)).setText(iconModel.getTitle());
                activity.iconModel = iconModel;
                activity.hasExistingIcon = true;
            }
        }

        // Runs for every result, including cancelled ones, and adds the same lazily created create
        // callback to the shared ShortcutCreator each time.
        ShortcutCreator.Holder.getInstance().addCallback(activity.getCreateCallback());
    }

    /**
     * Builds the pin request from the current iconModel. Its uid string is both the shortcut id
     * and the "id" extra that TransparentActivity looks up, the name is the label, and the intent
     * targets TransparentActivity with action VIEW.
     */
    private final void createShortcut() {
        ShortcutInfoCompat shortcut;
        ShortcutCreator shortcutCreator;
        // The resource branch wins when both a resource id and a path were passed.
        if (this.iconResId != -1) {
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(this, String.valueOf(iconModel.getUid()));
            builder.setShortLabel(iconModel.getName());
            builder.setAlwaysBadged();
            ShortcutBuilderExt.setIconWithDefaults(builder, iconResId, this, false, 4, null);
            Intent intent = (new Intent(this, TransparentActivity.class)).putExtra("name", iconModel.getName()).putExtra("id", String.valueOf(iconModel.getUid())).putExtra("isShortcut", true);
            ShortcutBuilderExt.setIntent(builder, intent, "android.intent.action.VIEW");
            shortcut = builder.build();
            shortcutCreator = ShortcutCreator.Holder.getInstance();
        } else {
            // With neither a resource id nor a path there is no icon source, so nothing is pinned
            // and no toast is shown.
            if (iconPath == null) {
                return;
            }

            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(this, String.valueOf(iconModel.getUid()));
            builder.setShortLabel(iconModel.getName());
            builder.setAlwaysBadged();
            Bitmap bitmap = iconBitmap;
            // If the Glide load has not finished yet, the shortcut is built with no icon set.
            if (bitmap != null) {
                ShortcutBuilderExt.setIconWithDefaults(builder, bitmap, this, false, 4, null);
            }

            Intent intent = (new Intent(this, TransparentActivity.class)).putExtra("name", iconModel.getName()).putExtra("id", String.valueOf(iconModel.getUid())).putExtra("isShortcut", true);
            ShortcutBuilderExt.setIntent(builder, intent, "android.intent.action.VIEW");
            shortcut = builder.build();
            shortcutCreator = ShortcutCreator.Holder.getInstance();
        }

        // The update callback saves the model once the request returns and updates its row on an
        // update.
        ShortcutCreator.requestPinWithDefaults(shortcutCreator, this, shortcut, false, false, this.getUpdateCallback(), 12, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_th;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) this.getViewCached(R.id.top_bar)).setTitle("开始替换");
        ((QMUITopBarLayout) this.getViewCached(R.id.top_bar)).addLeftBackImageButton().setOnClickListener( (view) -> ThActivity.onBackClick(this, view));
        // A resource id sent by TuBiaoActivity; -1 when the extra is absent.
        iconResId = getIntent().getIntExtra("path", -1);
        if (iconResId != -1) {
            ((ImageView) this.getViewCached(R.id.iv_icon)).setImageResource(iconResId);
        }

        // String extra holding an image path, loaded twice: once into the preview and once as a
        // Bitmap for the shortcut icon.
        iconPath = getIntent().getStringExtra("item");
        if (iconPath != null) {
            iconModel.imgPath = iconPath;
            Glide.with(this.mAppContext).load(iconPath).into((ImageView) ThActivity.this.getViewCached(R.id.iv_icon));
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(this.mActivity).asBitmap();
            bitmapRequest.load(iconPath);
            // The bitmap is stored only when the load succeeds; a failed load leaves iconBitmap
            // null.
            bitmapRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ThActivity.this.setIconBitmap(resource);
                }
            });
        }

        ((QMUIAlphaImageButton) this.getViewCached(R.id.btn_create)).setOnClickListener( (view) -> ThActivity.onSaveClick(this, view));
        // Results from IconsActivity flow through activityResultCallback to onIconResult.
        resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this.activityResultCallback);
        ((QMUIAlphaTextView) this.getViewCached(R.id.tv_select_app)).setOnClickListener( (view) -> ThActivity.onSelectAppClick(this, view));
        ((QMUIAlphaTextView) this.getViewCached(R.id.tv_grant)).setOnClickListener( (view) -> ThActivity.onAuthorizeClick(this, view));
        this.showBannerAd((FrameLayout) this.getViewCached(R.id.fl_banner));
    }

    public final void setIconBitmap(Bitmap bitmap) {
        this.iconBitmap = bitmap;
    }

    /**
     * These getters are read by ShortcutUpdateCallback when it saves the model.
     */
    public final int getIconResId() {
        return this.iconResId;
    }

    public final String getIconPath() {
        return this.iconPath;
    }

    public final IconModel getIconModel() {
        return this.iconModel;
    }

    /**
     * Returns the cached view for an id, or else looks it up with findViewById and caches it; a
     * missing view returns null and is not cached, so later calls search again.
     */
    public View getViewCached(int resId) {
        Map cache = this.viewCache;
        View cachedView = (View) cache.get(resId);
        if (cachedView == null) {
            cachedView = findViewById(resId);
            if (cachedView != null) {
                cache.put(resId, cachedView);
            } else {
                cachedView = null;
            }
        }

        return cachedView;
    }

    /**
     * Static accessors that expose a given activity's app context and result launcher.
     */
    public static final Context getAppContext(ThActivity activity) {
        return activity.mAppContext;
    }

    public static final ActivityResultLauncher getResultLauncher(ThActivity activity) {
        return activity.resultLauncher;
    }
}
