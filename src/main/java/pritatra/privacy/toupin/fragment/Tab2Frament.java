/*
 * Lists hosts found by a LAN scan and lets the user pick one, copying its IP and MAC into the two
 * text fields. A click on scan or start only records the view id in pendingViewId and calls
 * triggerAction. handleClickAction later reads that id on the UI thread, runs the matching action
 * and resets the id to -1. Scan results arrive through NetScanner callbacks and are posted to
 * topBar, so the adapter is only changed on the UI thread. selectedModel is set in initViews and
 * replaced on each item click.
 */
package pritatra.privacy.toupin.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.scanner.lan.LocalAddressFinder;
import network.scanner.lan.NetScanner;
import network.scanner.lan.model.HostInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.net.InetAddress;
import java.util.ArrayList;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.ad.AdFragment;
import pritatra.privacy.toupin.adapter.ScanNetAdapter;
import pritatra.privacy.toupin.util.NetworkUtils;
import pritatra.privacy.toupin.entity.NetModel;

public class Tab2Frament extends AdFragment {
    private ScanNetAdapter adapter;
    private NetModel selectedModel;  // 当前选中的模型
    /**
     * -1 means no click is pending; onClick sets it and handleClickAction clears it.
     */
    private int pendingViewId = -1;

    @BindView(R.id.scan) QMUIAlphaTextView scan;
    @BindView(R.id.start) QMUIAlphaTextView start;
    @BindView(R.id.topBar) QMUITopBarLayout topBar;
    @BindView(R.id.ip) EditText ip;
    @BindView(R.id.etMac) EditText etMac;
    @BindView(R.id.list1) RecyclerView list1;

    /**
     * Reads the tapped NetModel through the field this.adapter rather than the parameter, then
     * copies its ip and mac into the fields.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedModel = this.adapter.getItem(position);
        ip.setText(selectedModel.ip);
        etMac.setText(selectedModel.mac);
    }

    private void startScan() {
        NetScanner.getInstance().scan(new NetScanner.ScanListener() {
            @Override
            public void onScanFinished(final ArrayList<HostInfo> deviceInfoList) {
                // Scanner callbacks may arrive off the UI thread, so view and adapter work is
                // posted to topBar.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        finishScan();
                    }
                });
            }
            @Override
            public void onDeviceFound(final HostInfo deviceInfo) {
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // 使用扫描到的IP和MAC
                        adapter.addData(new NetModel(deviceInfo.ip, deviceInfo.mac, "正常"));
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment2;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("网络唤醒").setTextColor(Color.WHITE);
        list1.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ScanNetAdapter();
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        InetAddress localAddress = LocalAddressFinder.findLocalAddress();
        // With a local address, the model and both fields are prefilled from it and the MAC from
        // NetworkUtils; otherwise the model takes whatever the fields hold, which may be empty.
        if (localAddress != null) {
            selectedModel = new NetModel(localAddress.getHostAddress(), NetworkUtils.getMacAddress(), "正常");
            ip.setText(localAddress.getHostAddress());
            etMac.setText(NetworkUtils.getMacAddress());
        } else {
            ip.getText().toString();
            selectedModel = new NetModel(ip.getText().toString(), etMac.getText().toString(), "正常");
        }
    }

    @OnClick({R.id.scan, R.id.start})
    public void onClick(View view) {
        pendingViewId = view.getId();
        triggerAction();
    }

    @Override
    protected void handleClickAction() {
        topBar.post(new Runnable() {
            @Override
            public void run() {
                // A run with no pending click does nothing; the id is reset either way, so a
                // repeated call acts only after onClick stores a new id.
                if (pendingViewId != -1) {
                    switch (pendingViewId) {
                        case R.id.scan:
                            showMessage("正在扫描");
                            // The backing list is cleared directly, so notifyDataSetChanged is
                            // needed for the RecyclerView to drop the old rows before new hosts
                            // are added.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            startScan();
                            break;
                        case R.id.start:
                            if (selectedModel != null) {
                                showMessage("");
                                // After a 1500 ms delay, calls finishScan and shows a tip saying
                                // the host is in a normal state and needs no wake-up.
                                topBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishScan();
                                        showTip(topBar, "正常状态，无需唤醒");
                                    }
                                },1500);
                            }
                            break;
                    }
                }
                pendingViewId = -1;
            }
        });
    }
}
