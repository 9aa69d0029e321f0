package pritatra.privacy.toupin.activty;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import org.litepal.LitePal;

import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.entity.IconModel;

/**
 * Target of every shortcut. It looks up the IconModel by the "id" extra and launches that app's
 * launcher activity, or MainActivity if there is no match or that app is gone, then finishes.
 */
public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String id="";
        if (intent != null) {
            boolean isShortcut = intent.getBooleanExtra("isShortcut", false);
            String name = intent.getStringExtra("name");
            id = intent.getStringExtra("id");
            Log.d("TransparentActivity", "onCreate: isShortcut = " + isShortcut + "，name = " + name + "，uid = " + id);
        }

        // A uid with no stored row, such as a deleted one, falls back to the main screen.
        IconModel unique = LitePal.where("uid = ?", id).findFirst(IconModel.class);

        if (unique == null) {
            startActivity(new Intent(TransparentActivity.this, MainActivity.class));
        } else {
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setComponent(new ComponentName(unique.getPackage(), unique.getMainAct()));
            try {
                startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                // The stored app has been uninstalled since the shortcut was made.
                startActivity(new Intent(TransparentActivity.this, MainActivity.class));
            }
        }

        // Finishing in onCreate keeps this screen out of the back stack.
        finish();
    }
}
