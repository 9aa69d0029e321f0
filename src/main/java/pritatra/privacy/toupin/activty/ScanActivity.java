/*
 * A one-field screen that hands a trimmed, non-empty entry back to its caller as the result. The
 * back button closes it without setting any result.
 */
package pritatra.privacy.toupin.activty;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.ad.AdActivity;

/**
 * Asks for the receiving device's address and returns it to SendMiddleActivity as the result extra
 * "ipAddress".
 */
public class ScanActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("接收设备");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText address = findViewById(R.id.et_ip);
        Button confirm = findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(v -> {
            // Trimming makes an entry of only spaces count as empty, so it shows the tip instead
            // of returning a blank address.
            String ip = address.getText().toString().trim();
            if (ip.isEmpty()) {
                showTip(confirm, "请输入接收设备的IP地址");
                return;
            }
            // The result is set only on this path. Leaving by the back button gives the caller
            // Android's default cancelled result.
            setResult(RESULT_OK, new Intent().putExtra("ipAddress", ip));
            finish();
        });
    }
}
