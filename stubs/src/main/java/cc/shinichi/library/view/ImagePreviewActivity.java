// Stand-in for the image preview library's screen (see cc.shinichi.library.ImagePreview): the image
// full screen on black, an optional 关闭 button and an optional 保存 button that writes the image
// as a PNG into the public Pictures folder.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImagePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String image = getIntent().getStringExtra("image");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // A plain ImageView fitted to the screen, with no pinch zoom and only one image, unlike
        // the library's viewer, which zooms and pages through a list of images.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        Glide.with(this).load(image).into(imageView);

        LinearLayout buttons = new LinearLayout(this);
        if (getIntent().getBooleanExtra("close", false)) {
            Button close = new Button(this);
            close.setText("关闭");
            close.setOnClickListener(v -> finish());
            buttons.addView(close);
        }
        if (getIntent().getBooleanExtra("down", false)) {
            Button down = new Button(this);
            down.setText("保存");
            down.setOnClickListener(v -> new Thread(() -> save(image)).start());
            buttons.addView(down);
        }
        root.addView(buttons, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    private void save(String image) {
        String tip;
        try {
            Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(image).submit().get();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "preview_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            tip = "已保存到" + file.getPath();
        } catch (Exception e) {
            tip = "保存失败";
        }
        String text = tip;
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }
}
