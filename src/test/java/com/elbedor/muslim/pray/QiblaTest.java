/*
 * Tests the qibla compass screens. Each test saves coordinates and registers a shadow orientation
 * sensor before QiblaActivity is built. The tests check the bearing and distance text, that dial
 * and needle turn with a sensor event, and how skins are chosen: free skins apply, locked ones ask
 * for premium, and the grid activity returns a chosen skin. Skin choice persists through
 * AppPreferences.getQiblaBgPositionValue.
 */
package com.elbedor.muslim.pray;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.qibla.Qibla2DView;
import com.elbedor.muslim.qibla.QiblaActivity;
import com.elbedor.muslim.qibla.QiblaSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {

    /**
     * Unlike the prayer tests, no time zone is stored; the qibla values need only coordinates.
     */
    private static void saveCity(String name, double lat, double lng) {
        AppPreferences.setCityNameNew(name);
        AppPreferences.setLat(String.valueOf(lat));
        AppPreferences.setLng(String.valueOf(lng));
    }

    private static QiblaActivity openQibla() {
        Context context = TestApp.context();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The sensor is added before the activity is built so getDefaultSensor can find it.
        shadowOf(sensors).addSensor(orientation);
        QiblaActivity activity = Robolectric.buildActivity(QiblaActivity.class).setup().get();
        // Lets posted work finish so the angle and distance texts are filled before they are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void qiblaShowsBearingDistanceAndCompassTurnsWithSensor() {
        // Jakarta: great-circle bearing to the Kaaba 295.15 degrees, distance 7920 km.
        saveCity("Jakarta", -6.2088, 106.8456);
        QiblaActivity activity = openQibla();
        // The bearing of 295.15 is shown as a whole number with a degree sign, and the distance
        // shows no space before km.
        assertEquals("295°", ((TextView) activity.findViewById(R.id.angleText)).getText().toString());
        assertEquals("7920km", ((TextView) activity.findViewById(R.id.distanceText)).getText().toString());

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{90f, 0f, 0f}).build());
        // Five seconds of looper time let any animated turn finish.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Facing east, the dial turns back 90 degrees and the needle points 295 degrees round it.
        Qibla2DView dial = activity.findViewById(R.id.qiblaView);
        Qibla2DView needle = activity.findViewById(R.id.compassView);
        // The dial turns back by the azimuth: -90 read as 270.
        assertEquals(270f, dial.getAngle(), 1f);
        // Adding 720 before the modulo brings a negative needle angle into 0..360. The expected
        // value is (270 + 295.15) mod 360 = 205.15, within 1 degree.
        assertEquals((270f + 295.15f) % 360f, (needle.getAngle() + 720f) % 360f, 1f);
    }

    @Test
    public void bearingFromLondonIsSouthEast() {
        // London: great-circle bearing to the Kaaba 118.99 degrees.
        saveCity("London", 51.5074, -0.1278);
        QiblaActivity activity = openQibla();
        // 118.99 showing as 119 means the bearing is rounded, not truncated.
        assertEquals("119°", ((TextView) activity.findViewById(R.id.angleText)).getText().toString());
    }

    @Test
    public void freeSkinAppliesLockedSkinAsksAndCompassOpensGrid() {
        saveCity("Jakarta", -6.2088, 106.8456);
        AppPreferences.setPremium(false);
        AppPreferences.setQiblaBgPositionValue(0);
        QiblaActivity activity = openQibla();
        RecyclerView skins = activity.findViewById(R.id.rcvBg);
        skins.measure(0, 0);
        // A wide 3000-pixel layout binds the skins at positions 1 and 5 so their holders exist.
        skins.layout(0, 0, 3000, 200);

        skins.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Skin 1 may apply asynchronously. The loop advances the looper 100 ms and sleeps 50 ms
        // real time, up to 20 times, until the stored value becomes 1.
        for (int i = 0; i < 20 && AppPreferences.getQiblaBgPositionValue() != 1; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(1, AppPreferences.getQiblaBgPositionValue());

        // Lays the list out again before the next lookup so the holder at position 5 is bound.
        skins.measure(0, 0);
        skins.layout(0, 0, 3000, 200);
        skins.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Locked skin 5 opens a dialog and leaves the stored skin at 1.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(1, AppPreferences.getQiblaBgPositionValue());

        activity.findViewById(R.id.compassLayout).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QiblaSelectActivity.class.getName(), next.intent.getComponent().getClassName());
        // The grid is started for a result with requestCodeQ2015. The result is fed back with
        // bg_position 3, which must then be stored.
        assertEquals(PreferenceUitl.requestCodeQ2015, next.requestCode);
        Intent result = new Intent().putExtra("bg_position", 3);
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, result);
        assertEquals(3, AppPreferences.getQiblaBgPositionValue());
    }

    @Test
    public void lockedSkinTwoAsksToUnlockInTheGrid() {
        AppPreferences.setPremium(false);
        AppPreferences.setQiblaBgPositionValue(0);
        QiblaSelectActivity select = Robolectric.buildActivity(QiblaSelectActivity.class).setup().get();
        RecyclerView grid = select.findViewById(R.id.recycle_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 3000);

        // Grid position 2 is locked without premium, so the click must show a dialog and keep the
        // grid open.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(select.isFinishing());
    }
}
