/*
 * Asks the package manager for every activity that answers the launcher's main intent and turns
 * each into an IconModel with its label (as both name and title), package, activity class and a
 * bitmap of its icon. Entries are split by their application's system flag, so the result always
 * holds two lists: index 0 the non-system apps, index 1 the system apps. An app with several
 * launcher activities appears once per activity.
 */
package pritatra.privacy.toupin.util;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.entity.IconModel;

/**
 * The apps that can be opened from the launcher, as two lists: installed apps, then system apps.
 */
public class IconDataUtils {

    public static ArrayList<ArrayList<IconModel>> getIconLists() {
        PackageManager pm = App.getContext().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<IconModel> user = new ArrayList<>();
        ArrayList<IconModel> system = new ArrayList<>();
        List<ResolveInfo> activities = pm.queryIntentActivities(main, 0);
        for (ResolveInfo info : activities) {
            IconModel model = new IconModel();
            String label = String.valueOf(info.loadLabel(pm));
            model.setName(label);
            model.setTitle(label);
            model.setPackage(info.activityInfo.packageName);
            model.setMainAct(info.activityInfo.name);
            model.setIcon(toBitmap(info.loadIcon(pm)));
            boolean isSystem = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            (isSystem ? system : user).add(model);
        }
        ArrayList<ArrayList<IconModel>> lists = new ArrayList<>();
        lists.add(user);
        lists.add(system);
        return lists;
    }

    /**
     * Renders any drawable onto a fresh ARGB bitmap, so drawables with no bitmap behind them work
     * too.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        // A drawable with no intrinsic size falls back to 96 px, and each side is capped at 192,
        // so a 512×512 icon is drawn scaled into 192×192.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(Math.min(width, 192), Math.min(height, 192), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
