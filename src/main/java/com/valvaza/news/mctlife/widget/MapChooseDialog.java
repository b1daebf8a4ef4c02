/*
 * Builds its rows in the constructor from three parallel arrays, checking each package's install
 * state once at that moment. A chosen row dismisses the dialog and reports its type to the
 * listener set at that time. Cancel is always added, so with no map app installed only Cancel
 * shows; hasMapApp lets callers check before opening the dialog.
 */
package com.valvaza.news.mctlife.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.newslite.R;

/**
 * Bottom dialog listing the map apps installed on the device; the choice is reported as a map
 * type: 1 Amap, 2 Baidu Maps, 4 Google Maps.
 */
public class MapChooseDialog extends Dialog {

    /**
     * Index i of PACKAGES, NAMES and TYPES describes one app, so the three arrays must keep the
     * same length and order.
     */
    private static final String[] PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.google.android.apps.maps"};
    private static final String[] NAMES = {"Amap", "Baidu Maps", "Google Maps"};
    private static final int[] TYPES = {1, 2, 4};

    private MapChooseListener mapChooseListener;

    public MapChooseDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < PACKAGES.length; i++) {
            if (isInstalled(context, PACKAGES[i])) {
                // A final copy for each loop pass, so every row's lambda reports its own type.
                final int type = TYPES[i];
                layout.addView(option(context, NAMES[i], () -> {
                    // The dialog closes before the listener runs, so the listener may open
                    // something else.
                    dismiss();
                    if (mapChooseListener != null) {
                        mapChooseListener.onMapSelected(type);
                    }
                }));
            }
        }
        layout.addView(option(context, context.getString(R.string.cancel), this::dismiss));
        setContentView(layout);
        // The window can be null; then the dialog keeps its default position and size.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView option(Context context, String text, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16f);
        // 14 dp in pixels. Example: at density 3.0 this is 42 px on each side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Only NameNotFoundException counts as not installed; other exceptions are not caught.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns at the first installed package; the result matches whether the dialog would show any
     * map row.
     */
    public static boolean hasMapApp(Context context) {
        for (String packageName : PACKAGES) {
            if (isInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }

    public void setMapChooseListener(MapChooseListener mapChooseListener) {
        this.mapChooseListener = mapChooseListener;
    }

    /**
     * Same as show.
     */
    public void showDialog() {
        show();
    }

    public interface MapChooseListener {
        void onMapSelected(int mapType);
    }
}
