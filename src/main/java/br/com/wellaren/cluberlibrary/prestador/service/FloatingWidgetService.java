/*
 * Shows a 48 dp app icon in an overlay window above other apps and opens the app when it is
 * tapped. onCreate registers the local close receiver first, so the close broadcast can stop the
 * service even when no icon was added. It then adds the view only if overlay drawing is allowed.
 * onDestroy unregisters the receiver and removes the view only when one was added, since mView
 * stays null otherwise.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;

/**
 * The app's icon floating over other apps while the GPS service runs (ICONE_FLUTUANTE on); a tap
 * opens the app. Without the overlay permission nothing is shown. The local broadcast
 * ACTION_FLOATING_WIDGET_CLOSE ends it.
 */
public class FloatingWidgetService extends Service {

    private WindowManager mWindowManager;
    private View mView;

    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the permission check so the service can be closed whichever branch
        // onCreate takes; onDestroy unregisters it without a check, which relies on this order.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mCloseReceiver, new IntentFilter("ACTION_FLOATING_WIDGET_CLOSE"));

        if (!AppUtil.canDrawOverlays(this)) {
            return;
        }
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.ic_notification);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.openApplication(getApplicationContext());
            }
        });
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for this window; older releases
        // use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        int size = AppUtil.convertDpToPx(this, 48);
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath, and the window covers
        // only the icon's square.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchors the icon at the screen's top start corner, so with no x or y offset it sits
        // flush in that corner.
        params.gravity = Gravity.TOP | Gravity.START;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(view, params);
        // Set only after addView returns, so a non-null mView means the window holds the view,
        // which is what onDestroy checks before removing it.
        mView = view;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mCloseReceiver);
        if (mView != null) {
            mWindowManager.removeView(mView);
        }
        super.onDestroy();
    }
}
