// Stand-in for AndroidPicker (not served): a dialog with a province and a city wheel (lists)
// filled from assets/wheelpicker_address.txt ("province=city,city" lines) and a 确定 button.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends Dialog {
    public interface OnAddressPickedListener {
        void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
    }

    private final List<ProvinceEntity> provinces = new ArrayList<>();
    private final ListView provinceWheel;
    private final ListView cityWheel;
    private int addressMode;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                activity.getAssets().open("wheelpicker_address.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] row = line.split("=");
                ProvinceEntity province = new ProvinceEntity(row[0]);
                for (String city : row[1].split(",")) {
                    province.getCityList().add(new CityEntity(city));
                }
                provinces.add(province);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int height = (int) (220 * activity.getResources().getDisplayMetrics().density);
        provinceWheel = wheel(activity, height);
        cityWheel = wheel(activity, height);
        List<String> names = new ArrayList<>();
        for (ProvinceEntity province : provinces) names.add(province.getName());
        provinceWheel.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        provinceWheel.setItemChecked(0, true);
        provinceWheel.setOnItemClickListener((parent, view, position, id) -> showCities(position));
        showCities(0);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.addView(provinceWheel);
        wheels.addView(cityWheel);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            ProvinceEntity province = provinces.get(provinceWheel.getCheckedItemPosition());
            // Only AddressMode.PROVINCE_CITY gives a city here, so the unset mode 0 reports a null
            // city. The county is always null because this stub has no county data or wheel. The
            // library's AddressPicker can also show a county wheel and report the chosen county.
            CityEntity city = addressMode == AddressMode.PROVINCE_CITY
                    ? province.getCityList().get(cityWheel.getCheckedItemPosition()) : null;
            if (listener != null) listener.onAddressPicked(province, city, null);
        });
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheels);
        content.addView(ok);
        setContentView(content);
    }

    private static ListView wheel(Activity activity, int height) {
        ListView wheel = new ListView(activity);
        wheel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        wheel.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1));
        return wheel;
    }

    private void showCities(int province) {
        List<String> names = new ArrayList<>();
        for (CityEntity city : provinces.get(province).getCityList()) names.add(city.getName());
        cityWheel.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        cityWheel.setItemChecked(0, true);
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }
}
