// Stand-in for the AMap search SDK (com.amap.api.services), whose geocoder only talks to AMap's
// servers. getFromLocationNameAsyn looks the name up in the gazetteer shipped with the stand-ins
// (/amap/gazetteer.tsv on the class path: every province, city and area name of province.json with
// its administrative code and location) and answers later on the main thread: the matches in
// gazetteer order, or an empty list for an unknown name. The city hint is not used.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode);

        void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);
    }

    private static List<String[]> gazetteer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<GeocodeAddress> found = new ArrayList<>();
                for (String[] entry : gazetteer()) {
                    if (entry[0].equals(query.getLocationName())) {
                        found.add(new GeocodeAddress(entry[1],
                                new LatLonPoint(Double.parseDouble(entry[2]), Double.parseDouble(entry[3]))));
                    }
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(found), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** Lines of name, adcode, latitude, longitude; read once. */
    private static synchronized List<String[]> gazetteer() {
        if (gazetteer == null) {
            List<String[]> entries = new ArrayList<>();
            try (InputStream in = GeocodeSearch.class.getResourceAsStream("/amap/gazetteer.tsv");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        entries.add(line.split("\t"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("AMap stand-in gazetteer unreadable", e);
            }
            gazetteer = entries;
        }
        return gazetteer;
    }
}
