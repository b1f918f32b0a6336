// Stand-in for AndroidPicker's obfuscated address picker cn.qqtheme.framework.a.a_2: a dialog with
// three side-by-side lists (province, city, county) over the given provinces. The obfuscated
// setters are read from how the app calls them: a(boolean) hides the province list, b(boolean)
// hides the county list, c(boolean) lets a touch outside cancel the dialog; m() shows it.
package cn.qqtheme.framework.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** 选择结果监听(混淆名)：县区被隐藏或没有县区时county为null */
    public interface b_2 {
        void a(Province province, City city, County county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private boolean canceledOnTouchOutside;
    private b_2 listener;

    // 当前选中项，下次打开时保留
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;

    public a_2(Activity activity, List<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    /** 隐藏省份列表(只在第一个省份内选择) */
    public void a(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** 隐藏县区列表(只选省、市两级) */
    public void b(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** 点击对话框外部是否取消 */
    public void c(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** 显示选择对话框 */
    public void m() {
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        if (hideProvince) {
            provinceIndex = 0;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final ListView provinceList = createList(layout, !hideProvince);
        final ListView cityList = createList(layout, true);
        final ListView countyList = createList(layout, !hideCounty);

        provinceList.setAdapter(namesAdapter(provinceNames()));
        check(provinceList, provinceIndex);
        cityList.setAdapter(namesAdapter(cityNames()));
        check(cityList, cityIndex);
        countyList.setAdapter(namesAdapter(countyNames()));
        check(countyList, countyIndex);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                countyIndex = 0;
                cityList.setAdapter(namesAdapter(cityNames()));
                check(cityList, 0);
                countyList.setAdapter(namesAdapter(countyNames()));
                check(countyList, 0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                countyIndex = 0;
                countyList.setAdapter(namesAdapter(countyNames()));
                check(countyList, 0);
            }
        });
        countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countyIndex = position;
            }
        });

        // AndroidPicker shows wheel lists under its own top bar of cancel and confirm buttons;
        // this stub uses plain lists in an AlertDialog with fixed button labels.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a(currentProvince(), currentCity(), hideCounty ? null : currentCounty());
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    private ListView createList(LinearLayout parent, boolean visible) {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setVisibility(visible ? View.VISIBLE : View.GONE);
        // 固定高度240dp，列表内滚动
        int height = (int) (240 * activity.getResources().getDisplayMetrics().density);
        parent.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        return list;
    }

    private ArrayAdapter<String> namesAdapter(List<String> names) {
        return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names);
    }

    private void check(ListView list, int position) {
        if (position < list.getCount()) {
            list.setItemChecked(position, true);
        }
    }

    private Province currentProvince() {
        return provinces.get(provinceIndex);
    }

    private City currentCity() {
        List<City> cities = currentProvince().getCities();
        return cities == null || cityIndex >= cities.size() ? null : cities.get(cityIndex);
    }

    private County currentCounty() {
        City city = currentCity();
        List<County> counties = city == null ? null : city.getCounties();
        return counties == null || countyIndex >= counties.size() ? null : counties.get(countyIndex);
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getAreaName());
        }
        return names;
    }

    private List<String> cityNames() {
        List<String> names = new ArrayList<>();
        List<City> cities = currentProvince().getCities();
        if (cities != null) {
            for (City city : cities) {
                names.add(city.getAreaName());
            }
        }
        return names;
    }

    private List<String> countyNames() {
        List<String> names = new ArrayList<>();
        City city = currentCity();
        if (city != null && city.getCounties() != null) {
            for (County county : city.getCounties()) {
                names.add(county.getAreaName());
            }
        }
        return names;
    }
}
