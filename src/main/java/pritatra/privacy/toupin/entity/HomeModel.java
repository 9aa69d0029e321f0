/*
 * Holds title and description pairs for info screens. Three static builders return fresh lists of
 * rows: device details from DeviceInfo, network details through getNetInfo, and screen details
 * from DeviceInfo.getScreenInfo. Each call queries its sources again, so the values reflect the
 * moment of the call. The setters return this for chaining.
 */
package pritatra.privacy.toupin.entity;

import android.content.Context;

import lib.net.address.LocalAddress;

import java.util.ArrayList;
import java.util.List;

import pritatra.privacy.toupin.util.DeviceInfo;
import pritatra.privacy.toupin.util.NetworkUtils;

public class HomeModel {
    private String title;
    private String des;

    public static List<HomeModel> getDevice() {
        List<HomeModel> list = new ArrayList<>();
        list.add(new HomeModel("设备", DeviceInfo.getDeviceName()));
        list.add(new HomeModel("手机名", DeviceInfo.getPhoneName()));
        list.add(new HomeModel("系统SDK", DeviceInfo.getSystemSdk()+""));
        list.add(new HomeModel("SDK版本", DeviceInfo.getSdkVersion()));
        return list;
    }
    public static List<HomeModel> getNetwork(Context context) {
        List<HomeModel> list = new ArrayList<>();
        // Type codes 1 to 4 select the network name, IP, MAC and subnet mask rows in getNetInfo.
        list.add(new HomeModel("网络名称：", getNetInfo(context,1)));
        list.add(new HomeModel("Ip地址：", getNetInfo(context,2)));
        list.add(new HomeModel("Mac地址：", getNetInfo(context,3)));
        list.add(new HomeModel("子网掩码：",getNetInfo(context,4)));
        return list;
    }

    /**
     * Re-checks Wi-Fi on every call, so each row picks its source on its own. When connected it
     * uses Wi-Fi values from NetworkUtils; otherwise it uses mobile values, with LocalAddress
     * supplying the IP. Any type other than 1, 2 or 3 returns the subnet mask in both branches.
     */
    private static String getNetInfo(Context activity,int type){
        if(NetworkUtils.isWifiConnected(activity)) {
            if (type==1)
            return NetworkUtils.getWifiName(activity);
            else if (type==2)
                return NetworkUtils.getWifiIp(activity);
            else if (type==3)
                return NetworkUtils.getWifiMac();
            else return NetworkUtils.getSubnetMask();
        } else {
            if (type==1)
                return NetworkUtils.getMobileName(activity);
            else if (type==2)
                return LocalAddress.get().getHostAddress();
            else if (type==3)
                return NetworkUtils.getMobileMac();
            else return NetworkUtils.getSubnetMask();
        }
    }

    public static List<HomeModel> getScreen(Context context) {
        List<HomeModel> list = new ArrayList<>();
        // Codes 1 to 3 are passed through to DeviceInfo.getScreenInfo unchanged.
        list.add(new HomeModel("屏幕分辨率", DeviceInfo.getScreenInfo(context,1)));
        list.add(new HomeModel("屏幕密度", DeviceInfo.getScreenInfo(context,2)));
        list.add(new HomeModel("屏幕亮度", DeviceInfo.getScreenInfo(context,3)));
        return list;
    }
    public String getDes() {
        return des;
    }

    public HomeModel setDes(String des) {
        this.des = des;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public HomeModel setTitle(String title) {
        this.title = title;
        return this;
    }
    public HomeModel(String title, String des) {
        this.title = title;
        this.des = des;
    }
}
