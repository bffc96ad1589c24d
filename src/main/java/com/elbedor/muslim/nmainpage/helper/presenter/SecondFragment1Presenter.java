/*
 * Presenter for a page that shows a Qibla compass and loads calendar and top data over the
 * network. checkAndRegisterSensor computes the Qibla angle, registers an orientation listener and
 * clears mStopDrawing. The listener only stores the latest heading in mTargetDirection. The view
 * must run mCompassViewUpdater, and each run eases mDirection toward that target and reports both
 * the heading and the heading minus the Qibla angle. unRegisterSensor sets mStopDrawing again,
 * which halts the updater. The two network requests report to the same view callbacks and are told
 * apart by the tags 3 and 0.
 */
package com.elbedor.muslim.nmainpage.helper.presenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.Entity.CalendarEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.nmainpage.helper.model.SecondFragment1Model;
import com.elbedor.muslim.nmainpage.helper.model.SecondFragment1ModelImp;
import com.elbedor.muslim.nmainpage.helper.view.SecondFragment1View;
import com.elbedor.muslim.qibla.QiblaUtils;

import java.util.List;
import java.util.Map;

import lib.qibla.calc.QiblaDirection;
import lib.qibla.calc.target.QiblaTarget;

/**
 * some way of loading first main data
 */
public class SecondFragment1Presenter extends BaseModel<SecondFragment1View, SecondFragment1Model> {

    private Context context;

    public SecondFragment1Presenter(Context context) {
        super(new SecondFragment1ModelImp());
        this.context = context;
    }

    /**
     * Caps the magnitude of the distance that picks the interpolation input in
     * mCompassViewUpdater, in degrees.
     */
    private final float MAX_ROATE_DEGREE = 1.0f;

    // 指南针方向
    private float sQiblaDirection = 0f;

    private SensorManager mSensorManager;

    private Sensor mOrientationSensor;

    private AccelerateInterpolator mInterpolator;

    /**
     * Heading currently drawn, in degrees in [0, 360); it moves toward mTargetDirection one step
     * per updater run.
     */
    private float mDirection = 0f;

    /**
     * Latest sensor heading, negated and normalized to [0, 360); written by the sensor listener
     * and read by the updater.
     */
    private float mTargetDirection = 0f;

    /**
     * Starts true so the updater does nothing until checkAndRegisterSensor finds an orientation
     * sensor.
     */
    private boolean mStopDrawing = true;

    /**
     * With no saved city name the angle is not recomputed and sQiblaDirection keeps its previous
     * value, which is 0 at first.
     */
    private void getData() {
        if (!TextUtils.isEmpty(AppPreferences.getCityNameNew())) {
            getQiblaValue();
        }
    }

    /**
     * 通过地图精度，经度得到 角度
     */
    private String getQiblaValue() {
        // Besides building the label, this stores the raw angle in sQiblaDirection, which the
        // compass updater subtracts from the heading.
        double direction = QiblaDirection.of(QiblaUtils.createQiblaCalculator()).angleTo(QiblaTarget.KAABA);
        sQiblaDirection = (float) direction;
        // Positive angles are mirrored and others are made positive: 60.4 rounds to 60 and gives
        // "300°", while -45 gives "45°".
        int d36 = Math.round(sQiblaDirection);
        if (d36 > 0) {
            d36 = 360 - d36;
        } else {
            d36 = Math.abs(d36);
        }
        String resultStr = d36 + "°";
        return resultStr;
    }

    /**
     * The manager, sensor and interpolator are created only once and reused on later calls. This
     * must run before mCompassViewUpdater, because the updater reads mInterpolator and is only
     * enabled here.
     */
    public boolean checkAndRegisterSensor() {
        getData();
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            mOrientationSensor =
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }

        if (mInterpolator == null) {
            mInterpolator = new AccelerateInterpolator();
        }

        // check sensors' services
        List<Sensor> orientationSensor =
                mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);

        // Returns true whenever the sensor list is non-empty, even if getDefaultSensor gave null
        // and no listener was registered.
        if (orientationSensor != null && orientationSensor.size() != 0) {
            mStopDrawing = false;

            if (mOrientationSensor != null) {
                mSensorManager.registerListener(mOrientationSensorEventListener,
                        mOrientationSensor,
                        SensorManager.SENSOR_DELAY_GAME);
            }
            return true;
        } else {
            mStopDrawing = true;
            return false;
        }
    }


    /**
     * requst api
     */
    public void requestMainInfo() {
        // Tag 3 marks this request in the view's success and fail callbacks. A reply code other
        // than "0000" reports -10 with code and message; a transport failure reports -1.
        model.requestApi(3, context, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult result) {
                if (obtainView() != null) {
                    if (result.getCode().equals("0000")) {
                        CalendarEntity calendarEntity = (CalendarEntity) result;
                        // Only a non-empty list is saved, so an empty reply leaves the stored
                        // calendar entities as they were.
                        if (calendarEntity.getEntity() != null && calendarEntity.getEntity().size() > 0) {
                            AppPreferences.saveCalendarEntities(calendarEntity.getEntity());
                        }
                        obtainView().success(3, result, "success");
                    } else {
                        obtainView().fail(3, -10, result.getCode() + "-" + result.getMessage());
                    }
                }
            }

            @Override
            public void failed(String message) {
                if (obtainView() != null) {
                    obtainView().fail(3, -1, message);
                }
            }

        });
    }

    /**
     * Success requires the code "0" here, unlike "0000" above; the message is logged even when no
     * view is attached.
     */
    public void requestRKDH(Map<String, Object> map) {
        model.getTopInfo(map, context, new NetUtils.NetCallBack<ServiceResult>() {

            @Override
            public void failed(String message) {
                AppLog.log(message);
                if (obtainView() != null) {
                    obtainView().fail(0, -1, message);
                }

            }

            @Override
            public void success(ServiceResult result) {
                AppLog.log(result.getMessage());
                if (result.getCode().equals("0")) {
                    if (obtainView() != null) {
                        obtainView().success(0, result, "success");
                    }
                } else {
                    if (obtainView() != null) {
                        obtainView().fail(0, -10, result.code + ":" + result.getMessage());
                    }
                }
            }
        });

    }


    /**
     * stop compass updates and unregister the orientation listener
     */
    public void unRegisterSensor() {
        // Set first so that the updater stops even when no sensor or manager was ever set up.
        mStopDrawing = true;

        if (mOrientationSensor != null && mSensorManager != null) {
            mSensorManager.unregisterListener(mOrientationSensorEventListener);
        }
    }

    private SensorEventListener mOrientationSensorEventListener =
            new SensorEventListener() {
                @Override
                public void onAccuracyChanged(Sensor arg0, int arg1) {
                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // values[0] is the azimuth in degrees. It is negated so the drawing turns
                    // against the device, then normalized: 90 gives -90 and then 270.
                    float direction = event.values[0] * -1.0f;
                    mTargetDirection = normalizeDegree(direction);
                }
            };

    private float normalizeDegree(float degree) {
        // Adding 720 keeps Java's % from returning a negative result for inputs above -720; for
        // example -90 becomes 630 % 360 = 270.
        return (degree + 720) % 360;
    }

    public Runnable mCompassViewUpdater = new Runnable() {
        @Override
        public void run() {
            if (obtainView() != null && !mStopDrawing) {
                if (mDirection != mTargetDirection) {
                    // calculate the short routine
                    float to = mTargetDirection;
                    // Picks the shorter way round: with mDirection 350 and target 10 the gap -340
                    // is below -180, so to becomes 370 and the gap becomes +20.
                    if (to - mDirection > 180) {
                        to -= 360;
                    } else if (to - mDirection < -180) {
                        to += 360;
                    }
                    // limit the max speed to MAX_ROTATE_DEGREE
                    float distance = to - mDirection;
                    // The clamped distance only chooses the interpolation input. In the 350 to 370
                    // case, distance becomes 1, the 0.3 input squared by the default
                    // AccelerateInterpolator gives 0.09, and the step is 20 × 0.09 = 1.8, so
                    // mDirection becomes 351.8.
                    if (Math.abs(distance) > MAX_ROATE_DEGREE) {
                        distance = distance > 0 ? MAX_ROATE_DEGREE : (-1.0f * MAX_ROATE_DEGREE);
                    }
                    // need to slow down if the distance is short
                    mDirection = normalizeDegree(mDirection
                            + ((to - mDirection) * mInterpolator
                            .getInterpolation(Math.abs(distance) > MAX_ROATE_DEGREE ? 0.4f : 0.3f))
                    );
                    // The view is asked again because it can be detached during the step; the
                    // second value is the heading relative to the Qibla angle.
                    if (obtainView() != null) {
                        obtainView().updateTfD(mDirection, mDirection - sQiblaDirection, "10");
                    }
                }
                if (obtainView() != null) {
                    obtainView().tipHandler("20");
                }
            }
        }
    };
}
