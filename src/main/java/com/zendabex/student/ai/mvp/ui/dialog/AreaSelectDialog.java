/*
 * Lets the user pick a province, city and district on three linked wheels, starting from a given
 * area code, and reports the chosen names and code through OnAreaSelected. Loading runs as a
 * cascade: the province callback selects a province and asks for its cities, the city callback
 * selects a city and asks for its zones, and moving a wheel re-enters the same chain from that
 * level. The name fields and areaCode are shared state that every stage rewrites, and each stage
 * reads areaCode to choose its starting row. On confirm the code is looked up again in the deepest
 * level that has entries.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.KeyAndValue;
import com.zendabex.student.ai.mvp.ui.adapter.AreaAdapter;
import com.zendabex.student.ai.mvp.ui.widget.wheelview.OnWheelChangedListener;
import com.zendabex.student.ai.mvp.ui.widget.wheelview.WheelView;
import com.zendabex.student.ai.mvp.utils.ZoneUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectDialog extends Dialog {
    private WheelView province_wheelview, city_wheelview, area_wheelview;
    private TextView confirm, cancel;
    private String provinceName = "", cityName = "", areaName = "";
    /**
     * Starts as the code passed in and is overwritten as zones load or the area wheel moves; the
     * province and city stages read its prefixes to choose their starting rows.
     */
    private String areaCode;
    private List<KeyAndValue> provinces, cities, areas;
    private OnAreaSelected listener;

    /**
     * initView must run before setListener, because setListener attaches to the wheels and buttons
     * that initView looks up.
     */
    public AreaSelectDialog(Context context, String areaCode) {
        super(context, R.style.BaseDialog);
        this.areaCode = areaCode;
        initView();
        setListener();
    }

    private void setListener() {
        province_wheelview.addChangingListener( new OnWheelChangedListener() {

            @Override
            public void onChanged( WheelView wheel, int oldValue,
                                   int newValue ) {
                // Only the province name is stored here; getCities then reloads the city wheel
                // and, through getZones, the area wheel, resetting the lower names.
                provinceName = provinces.get(newValue).getV();
                provinces.get(newValue).getK();
                getCities(provinces.get(newValue).getK());
            }
        });

        city_wheelview.addChangingListener( new OnWheelChangedListener() {
            @Override
            public void onChanged( WheelView wheel, int oldValue,
                                   int newValue ) {
                cityName = cities.get(newValue).getV();
                getZones(cities.get(newValue).getK());
            }
        });

        area_wheelview.addChangingListener( new OnWheelChangedListener() {
            @Override
            public void onChanged( WheelView wheel, int oldValue,
                                   int newValue ) {
                // The code and name come from the same row, so they stay paired until the next
                // reload.
                areaCode = areas.get(newValue).getK();
                areaName = areas.get(newValue).getV();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // The code is taken from the deepest level that has entries: zones, then cities,
                // then provinces. A city with no districts therefore yields the city's code.
                if(areas!= null && areas.size() != 0) {
                    areaCode = getCode(areas, areaName);
                }else if(cities!= null && cities.size() != 0){
                    areaCode = getCode(cities, cityName);
                }else {
                    areaCode = getCode(provinces, provinceName);
                }
                if(listener != null)
                    listener.onAreaSelected(provinceName,cityName,areaName,areaCode);
                dismiss();
            }
        });
    }

    /**
     * Returns the key of the first entry whose value ends with the given name, or an empty string
     * when the list is null or nothing matches.
     */
    private String getCode(List<KeyAndValue> codeList, String name) {
        if(codeList != null) {
            for (int i = 0; i < codeList.size(); i++) {
                if (codeList.get(i).getV().endsWith(name)) {
                    return codeList.get(i).getK();
                }
            }
        }
        return "";
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_select_area,null);
        province_wheelview = view.findViewById(R.id.province_wheelview);
        city_wheelview = view.findViewById(R.id.city_wheelview);
        area_wheelview = view.findViewById(R.id.area_wheelview);
        confirm = view.findViewById(R.id.confirm);
        cancel = view.findViewById(R.id.cancel);
        // The list arrives only through this callback, so the wheels get no adapter until
        // onSuccess runs; onFail leaves them empty.
        ZoneUtils.getProvince(getContext(), new ZoneUtils.OnRequestListener<List<KeyAndValue>>() {
            @Override
            public void onSuccess(List<KeyAndValue> list) {
                provinces = list;

                province_wheelview.setViewAdapter(new AreaAdapter(getContext(), provinces));
                int selectedProvince = 0;
                for(int i=0;i<provinces.size();i++){
                    // Codes longer than three characters select the province by their first two
                    // characters plus "0000", so "110105" matches the key "110000". Shorter codes
                    // must equal the key exactly. With no match, row 0 is used.
                    if((areaCode.length() > 3 && (provinces.get(i).getK().equals(areaCode.substring(0, 2) +"0000")))
                        || (areaCode.length() <=3 && provinces.get(i).getK().equals(areaCode))
                        ){
                        selectedProvince = i;
                        break;
                    }
                }
                province_wheelview.setCurrentItem(selectedProvince);
                provinceName = provinces.get(selectedProvince).getV();
                getCities(provinces.get(selectedProvince).getK());
            }

            @Override
            public void onFail(String message) {

            }
        });
        setContentView(view);
    }

    private void getCities(String provinceCode) {
        ZoneUtils.getCities(getContext(), provinceCode, new ZoneUtils.OnRequestListener<List<KeyAndValue>>() {
            @Override
            public void onSuccess(List<KeyAndValue> list) {
                cities = list;
                // With no cities the area wheel is emptied and the area list reset, so confirm
                // falls back to the province code; the city wheel is emptied too and the city and
                // area names are cleared.
                if(cities == null || cities.size() == 0){
                    areas = new ArrayList<>();
                    area_wheelview.setViewAdapter(new AreaAdapter(getContext(), areas));
                    city_wheelview.setViewAdapter(new AreaAdapter(getContext(), new ArrayList<KeyAndValue>()));
                    cityName = "";
                    areaName = "";
                }else {
                    city_wheelview.setViewAdapter(new AreaAdapter(getContext(), cities));
                    int selectedCity = 0;
                    // A code longer than three characters picks its city by the first four
                    // characters plus "00", so "110105" selects "110100". For shorter codes, or
                    // with no match, the first city is selected.
                    if (areaCode.length() > 3) {
                        for (int i = 0; i < cities.size(); i++) {
                            if (cities.get(i).getK().equals(areaCode.substring(0, 4) + "00")) {
                                selectedCity = i;
                                break;
                            }
                        }
                    }
                    city_wheelview.setCurrentItem(selectedCity);
                    cityName = cities.get(selectedCity).getV();
                    getZones(cities.get(selectedCity).getK());
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void getZones(String cityCode) {
        ZoneUtils.getZones(getContext(), cityCode, new ZoneUtils.OnRequestListener<List<KeyAndValue>>() {
            @Override
            public void onSuccess(List<KeyAndValue> list) {
                areas = list;
                if(areas == null || areas.size() == 0){
                    // When the city has no zones, the city code becomes the current code, so
                    // confirm and the callback still receive a code for this level.
                    areaCode = cityCode;
                    area_wheelview.setViewAdapter(new AreaAdapter(getContext(), new ArrayList<KeyAndValue>()));
                    areaName = "";
                }else {
                    area_wheelview.setViewAdapter(new AreaAdapter(getContext(), areas));
                    int k = 0;
                    // Zones need an exact match on the full code. The chosen row then overwrites
                    // areaCode, so confirm and any later reload see the new value.
                    if (areaCode.length() > 3) {
                        for (int i = 0; i < areas.size(); i++) {
                            if (areas.get(i).getK().equals(areaCode)) {
                                k = i;
                                break;
                            }
                        }
                    }
                    area_wheelview.setCurrentItem(k);
                    areaName = areas.get(k).getV();
                    areaCode = areas.get(k).getK();
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    public void show() {
        // The window is stretched to fill the screen before super.show() displays it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes( layoutParams );
        super.show();
    }

    public void setOnAreaSelected(OnAreaSelected listener) {
        this.listener = listener;
    }

    /**
     * Called when confirm is pressed, with the three names and the resolved code. Names for levels
     * that have no entries are passed as empty strings.
     */
    public interface OnAreaSelected {
        void onAreaSelected(String provinceName, String cityName, String areaName,String areaCode);
    }
}
