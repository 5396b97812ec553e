/*
 * Stand-in for AMap's POI (place) search (its server can't be had). searchPOIAsyn() looks through a small place list
 * (a tab-separated text file: name, address, city code, latitude, longitude, province, city, district; '#' starts a
 * comment line), read from the path in the system property "freight.places" (default "stubs/places.txt"). A place
 * matches when the keyword is contained in its name or address and, when the query names a city, the city is its city
 * code or (the start of) its city name. The result reaches onPoiSearched on the main looper with code 1000 (SUCCESS);
 * an empty keyword or an unreadable list gives an error code and no result.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public static final int SUCCESS = 1000;
    public static final int ERROR_INVALID_PARAMETER = 1901;
    public static final int ERROR_PLACE_LIST = 1900;

    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        PoiResult result = null;
        int code;
        String keyword = query == null || query.getQueryString() == null ? "" : query.getQueryString().trim();
        if (keyword.isEmpty()) {
            code = ERROR_INVALID_PARAMETER;
        } else {
            try {
                result = new PoiResult(search(keyword, query.getCity()));
                code = SUCCESS;
            } catch (IOException | RuntimeException e) {
                code = ERROR_PLACE_LIST;
            }
        }
        final PoiResult found = result;
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(found, rCode);
            }
        });
    }

    private static ArrayList<PoiItem> search(String keyword, String city) throws IOException {
        String path = System.getProperty("freight.places", "stubs/places.txt");
        List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        String wantedCity = city == null ? "" : city.trim();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            String name = f[0];
            String address = f[1];
            String cityCode = f[2];
            String cityName = f.length > 6 ? f[6] : "";
            if (!name.contains(keyword) && !address.contains(keyword)) {
                continue;
            }
            if (!wantedCity.isEmpty() && !wantedCity.equals(cityCode)
                    && (cityName.isEmpty() || !cityName.startsWith(wantedCity))) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
            found.add(new PoiItem(name, address, point, f.length > 5 ? f[5] : "", cityName,
                    f.length > 7 ? f[7] : ""));
        }
        return found;
    }

    public static class Query {
        private final String queryString;
        private final String city;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }
    }
}
