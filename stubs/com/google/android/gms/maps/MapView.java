// Stand-in for Google Play services (maps): no renderer, only the members the app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The view a map fragment shows. No tiles are drawn: the surface takes the map type's colour,
 * and GoogleMap places the markers, the open info window and the controls on it. A tap on the
 * surface (or performClick, at its centre) is a map click.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float tapX = -1;
    private float tapY;

    MapView(Context context) {
        super(context);
        map = new GoogleMap(this);
    }

    void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        boolean touched = tapX >= 0;
        map.tap(touched ? tapX : getWidth() / 2f, touched ? tapY : getHeight() / 2f);
        tapX = -1;
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.layout();
    }
}
