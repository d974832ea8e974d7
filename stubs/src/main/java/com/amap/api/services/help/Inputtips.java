// Stand-in for the AMap search SDK's Inputtips (com.amap.api.services.help), which asks AMap's
// server for place suggestions. Here the places come from a small list in this class: the listener
// gets, on the main thread, those whose name contains the keyword (and whose district contains the
// city, when one is given), with rCode 1000; no match gives 1000 and an empty list.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public static final int CODE_OK = 1000;

    private static final List<Tip> PLACES = Arrays.asList(
            new Tip("天安门广场", "北京市东城区", "东长安街", new LatLonPoint(39.903182, 116.397755)),
            new Tip("北京西站", "北京市丰台区", "莲花池东路118号", new LatLonPoint(39.894914, 116.322056)),
            new Tip("北京南站", "北京市丰台区", "永外大街车站路12号", new LatLonPoint(39.865195, 116.378545)),
            new Tip("中关村广场", "北京市海淀区", "中关村大街27号", new LatLonPoint(39.983424, 116.314951)),
            new Tip("人民广场", "上海市黄浦区", "人民大道120号", new LatLonPoint(31.231706, 121.472644)),
            new Tip("上海虹桥站", "上海市闵行区", "申贵路1500号", new LatLonPoint(31.194062, 121.320487)),
            new Tip("广州南站", "广州市番禺区", "石壁街道南站北路", new LatLonPoint(22.988693, 113.269025)),
            new Tip("深圳北站", "深圳市龙华区", "致远中路28号", new LatLonPoint(22.609725, 114.029113)),
            new Tip("西湖文化广场", "杭州市拱墅区", "中山北路580号", new LatLonPoint(30.277760, 120.167633)),
            new Tip("杭州市第一人民医院", "杭州市上城区", "浣纱路261号", new LatLonPoint(30.255830, 120.171420)),
            new Tip("成都东站", "成都市成华区", "邛崃山路333号", new LatLonPoint(30.629398, 104.141106)),
            new Tip("人民公园", "成都市青羊区", "少城路12号", new LatLonPoint(30.657496, 104.058367)));

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> found = search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetInputtips(found, CODE_OK);
            }
        });
    }

    private List<Tip> search() {
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim().toLowerCase(Locale.ROOT);
        String city = query.getCity() == null ? "" : query.getCity().trim();
        List<Tip> found = new ArrayList<>();
        if (keyword.isEmpty()) return found;
        for (Tip tip : PLACES) {
            if (tip.getName().toLowerCase(Locale.ROOT).contains(keyword) && tip.getDistrict().contains(city)) {
                found.add(tip);
            }
        }
        return found;
    }
}
