/*
 * Builds a menu screen of app features, each row an icon and a label, and sends each tap to the
 * matching screen. The rows are MoreEntity objects held in the entities list. Each row's drawable
 * id is also the key the click handler switches on, so a row's icon and its destination are tied
 * together. Some destinations first go through a location or storage permission request made
 * through MoreActivityPermissions. In that case permissionTarget records which screen
 * showWriteExternal should open later. When the premium screen returns successfully, the premium
 * row is removed.
 */
package com.elbedor.muslim.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.MoreEntity;
import com.elbedor.muslim.Messages.MessagesActivity;
import com.elbedor.muslim.PrayTime.PrayTimeActivity;
import com.elbedor.muslim.PrayerRequest.PrayerRequestActivity;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.allahnames.AllahNamesActivity;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.calendar.CalendarActivity;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.hadist.HadistBookActivity;
import com.elbedor.muslim.mosques.NearByListActivity;
import com.elbedor.muslim.qibla.QiblaActivity;
import com.elbedor.muslim.quran.QuranActivity;
import com.elbedor.muslim.radio.RadioActivity;
import com.elbedor.muslim.setting.LoginSignUpActivity;
import com.elbedor.muslim.tasbih.TasbihActivity;
import com.elbedor.muslim.view.ChangeCityDialog;
import com.elbedor.muslim.view.ToastHelper;
import com.elbedor.muslim.zakat.ZakatActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class MoreActivity extends BaseActivity {

    /**
     * Tells showWriteExternal which screen to open: 0 opens the Quran screen (set by the Quran
     * row), 1 the prayer time table (timetable row) and 2 the tajwid list (tajwid row); any other
     * value opens nothing. Each of those rows sets it just before asking for storage permission,
     * and it starts at 0.
     */
    private int permissionTarget = 0;

    private RecyclerView recyclerView;
    private MoreAdapter adapter;
    /**
     * Menu rows in display order. Index 0 holds the premium row only when onCreate added it, and
     * the premium branch of onActivityResult depends on that when it removes index 0.
     */
    private List<MoreEntity> entities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setTitle(R.string.nav_name_more);
        setBackButton();

        entities = new ArrayList<>();

        // The premium row goes first, and only when the user is not premium and the show-premium
        // flag is exactly 1. Any other flag value, such as 0 or 2, leaves it out.
        if (!AppPreferences.isPremium() && AppPreferences.getShowPremium() == 1) {
            MoreEntity premiumEntity = new MoreEntity();
            premiumEntity.setResId(R.drawable.ic_go_premium);
            premiumEntity.setName(getString(R.string.premium_page_title));
            entities.add(premiumEntity);
        }

        // The remaining rows are always added in this order. Each row's drawable id must be unique
        // and must match a case in the click switch below. The switch has no default, so a row
        // without a matching case does nothing when tapped.
        MoreEntity signEntity = new MoreEntity();
        signEntity.setResId(R.drawable.ic_login);
        signEntity.setName(getString(R.string.title_activity_login_signup));
        entities.add(signEntity);

        MoreEntity prayerEntity = new MoreEntity();
        prayerEntity.setResId(R.drawable.ic_pray);
        prayerEntity.setName(getString(R.string.prayerrequestlist));
        entities.add(prayerEntity);

        MoreEntity quranEntity = new MoreEntity();
        quranEntity.setResId(R.drawable.ic_quran);
        quranEntity.setName(getString(R.string.nav_name_quran));
        entities.add(quranEntity);

        MoreEntity tasbihEntity = new MoreEntity();
        tasbihEntity.setResId(R.drawable.ic_beads);
        tasbihEntity.setName(getString(R.string.sholat_nav_name_tasbih));
        entities.add(tasbihEntity);

        MoreEntity radioEntity = new MoreEntity();
        radioEntity.setResId(R.drawable.ic_radio);
        radioEntity.setName(getString(R.string.fm_nav_name_radio));
        entities.add(radioEntity);

        MoreEntity sunnahEntity = new MoreEntity();
        sunnahEntity.setResId(R.drawable.ic_sunnah);
        sunnahEntity.setName(getString(R.string.nav_name_shalat_sunnah));
        entities.add(sunnahEntity);

        MoreEntity tajwidEntity = new MoreEntity();
        tajwidEntity.setResId(R.drawable.ic_tajwid);
        tajwidEntity.setName(getString(R.string.nav_name_tajwid));
        entities.add(tajwidEntity);

        MoreEntity sholatGuideEntity = new MoreEntity();
        sholatGuideEntity.setResId(R.drawable.ic_listen);
        sholatGuideEntity.setName(getString(R.string.nav_name_guide_sholat));
        entities.add(sholatGuideEntity);

        MoreEntity storyEntity = new MoreEntity();
        storyEntity.setResId(R.drawable.ic_book);
        storyEntity.setName(getString(R.string.nav_name_islamic_story));
        entities.add(storyEntity);

        MoreEntity zakatEntity = new MoreEntity();
        zakatEntity.setResId(R.drawable.ic_bank);
        zakatEntity.setName(getString(R.string.nav_name_zakat));
        entities.add(zakatEntity);

        MoreEntity hijaiyahEntity = new MoreEntity();
        hijaiyahEntity.setResId(R.drawable.ic_abc);
        hijaiyahEntity.setName(getString(R.string.nav_name_hijaiyah));
        entities.add(hijaiyahEntity);

        MoreEntity wudhuEntity = new MoreEntity();
        wudhuEntity.setResId(R.drawable.ic_wudu);
        wudhuEntity.setName(getString(R.string.nav_name_wudhu));
        entities.add(wudhuEntity);

        MoreEntity duaEntity = new MoreEntity();
        duaEntity.setResId(R.drawable.ic_dua);
        duaEntity.setName(getString(R.string.nav_name_dua));
        entities.add(duaEntity);

        MoreEntity prayTimeTableEntity = new MoreEntity();
        prayTimeTableEntity.setResId(R.drawable.ic_timetable);
        prayTimeTableEntity.setName(getString(R.string.pray_time_table));
        entities.add(prayTimeTableEntity);

        MoreEntity messagesEntity = new MoreEntity();
        messagesEntity.setResId(R.drawable.ic_message);
        messagesEntity.setName(getString(R.string.messages_nav_name_messages));
        entities.add(messagesEntity);

        MoreEntity qiblaEntity = new MoreEntity();
        qiblaEntity.setResId(R.drawable.ic_kaaba);
        qiblaEntity.setName(getString(R.string.nav_name_qibla));
        entities.add(qiblaEntity);

        MoreEntity nameAllahEntity = new MoreEntity();
        nameAllahEntity.setResId(R.drawable.ic_allah);
        nameAllahEntity.setName(getString(R.string.nav_name_name_of_allah));
        entities.add(nameAllahEntity);

        MoreEntity calendarEntity = new MoreEntity();
        calendarEntity.setResId(R.drawable.ic_calendar);
        calendarEntity.setName(getString(R.string.hijrian_calendar));
        entities.add(calendarEntity);

        MoreEntity mosqueEntity = new MoreEntity();
        mosqueEntity.setResId(R.drawable.ic_mosque);
        mosqueEntity.setName(getString(R.string.nav_name_nearby_mosque));
        entities.add(mosqueEntity);

        MoreEntity hadistEntity = new MoreEntity();
        hadistEntity.setResId(R.drawable.ic_hadist);
        hadistEntity.setName(getString(R.string.title_activity_hadistbook));
        entities.add(hadistEntity);

        recyclerView = findViewById(R.id.recyclerview);
        // Vertical list with one row per MoreEntity.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MoreAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is found by its drawable id rather than by its position, so the switch
                // keeps working whether or not the premium row shifts every other row down by one.
                MoreEntity entity = (MoreEntity) adapter.getItem(position);
                switch (entity.getResId()) {
                    case R.drawable.ic_login: {
                        Intent intent = new Intent(context, com.elbedor.muslim.ui.sup.LoginSignUpActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case R.drawable.ic_pray: {
                        Intent intent = new Intent(context, PrayerRequestActivity.class);
                        // Screens started for a result use a request code from PreferenceUitl, so
                        // onActivityResult can tell which screen returned. Zakat, messages, login
                        // and the prayer guide use plain startActivity and never reach it.
                        startActivityForResult(intent, PreferenceUitl.requestCodePrayerRequest);
                    }
                    break;
                    case R.drawable.ic_radio: {
                        Intent intent = new Intent(context, RadioActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeRadio);
                    }
                    break;
                    case R.drawable.ic_beads: {
                        Intent intent = new Intent(context, TasbihActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeTasbih);
                    }
                    break;
                    case R.drawable.ic_bank: {
                        Intent intent = new Intent(context, ZakatActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case R.drawable.ic_calendar: {
                        // The calendar offset is set before the calendar opens: 1 when the stored
                        // calendar entries are non-null and non-empty, otherwise 0. For example, a
                        // null list and an empty list both give 0, and a list of three entries
                        // gives 1.
                        if (AppPreferences.getCalendarEntities() != null && AppPreferences.getCalendarEntities().size() > 0) {
                            AppPreferences.setCalendarOffset(1);
                        } else {
                            AppPreferences.setCalendarOffset(0);
                        }
                        Intent intent = new Intent(context, CalendarActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeCalendar);
                    }
                    break;
                    case R.drawable.ic_allah: {
                        Intent intent = new Intent(context, AllahNamesActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeAllahNames);
                    }
                    break;
                    case R.drawable.ic_dua: {
                        Intent intent = new Intent(context, HisnulActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeDuas);
                    }
                    break;
                    case R.drawable.ic_book: {
                        Intent intent = new Intent(context, StoryActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeStory);
                    }
                    break;
                    case R.drawable.ic_wudu: {
                        Intent intent = new Intent(context, WudhuActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeWudhu);
                    }
                    break;
                    case R.drawable.ic_abc: {
                        Intent intent = new Intent(context, HijaiahActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeHijaiyah);
                    }
                    break;
                    case R.drawable.ic_message: {
                        Intent intent = new Intent(context, MessagesActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case R.drawable.ic_kaaba: {
                        // A stored latitude of exactly 0 counts as no location yet. The location
                        // permission flow starts instead, and nothing in this handler opens the
                        // Qibla screen on that tap.
                        if (AppPreferences.getLat() != 0) {
                            Intent intent = new Intent(context, QiblaActivity.class);
                            startActivityForResult(intent, PreferenceUitl.requestCodeQibla);
                        } else {
                            showLocationPermissionCheck();
                        }
                    }
                    break;
                    case R.drawable.ic_timetable: {
                        // The timetable needs a stored location and then the storage step. Setting
                        // permissionTarget to 1 makes showWriteExternal open the prayer time
                        // screen.
                        if (AppPreferences.getLat() != 0) {
                            permissionTarget = 1;
                            showWriteExternalPermissionCheck();
                        } else {
                            showLocationPermissionCheck();
                        }
                    }
                    break;
                    case R.drawable.ic_mosque: {
                        // Same location check as the Qibla row: nearby mosques open only once a
                        // non-zero latitude is stored.
                        if (AppPreferences.getLat() != 0) {
                            Intent intent = new Intent(context, NearByListActivity.class);
                            startActivityForResult(intent, PreferenceUitl.requestCodeNearby);
                        } else {
                            showLocationPermissionCheck();
                        }
                    }
                    break;
                    case R.drawable.ic_listen: {
                        Intent intent = new Intent(context, SholatListActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case R.drawable.ic_quran: {
                        // Set before the request, so that showWriteExternal, when it runs later,
                        // knows the Quran screen was asked for.
                        permissionTarget = 0;
                        showWriteExternalPermissionCheck();
                    }
                    break;
                    case R.drawable.ic_go_premium: {
                        Intent intent = new Intent(context, PremiumActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodePremium);
                    }
                    break;
                    case R.drawable.ic_hadist:{
                        Intent intent = new Intent(context, HadistBookActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeHadistBook);
                    }
                    break;
                    case R.drawable.ic_sunnah: {
                        Intent intent = new Intent(context, SunnahListActivity.class);
                        startActivityForResult(intent, PreferenceUitl.requestCodeSunnah);
                    }
                    break;
                    case R.drawable.ic_tajwid: {
                        // Tajwid uses the same storage step as the Quran row, with target 2. It
                        // ends in a plain startActivity, not one started for a result.
                        permissionTarget = 2;
                        showWriteExternalPermissionCheck();
                    }
                    break;

                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The adapter was built with no data. Rows are appended only after it is attached, in the
        // order they were added above.
        adapter.addData(entities);
    }

    /**
     * Each branch matches a request code from the taps above. Only the premium branch changes
     * anything here, and super is called last for every code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PreferenceUitl.requestCodeTasbih) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.choiceL).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodePrayerRequest) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.communityIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeQuran) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.quranIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeChannel) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.channelIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeQibla) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.qiblaIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodePrayTime) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.prayerTimeIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeNearby) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.nearbyIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeCalendar) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.icIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeAllahNames) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.nameAllahIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeDuas) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.duasIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeStory) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.storyIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeWudhu) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.wuduIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeHijaiyah) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.hijaiyahIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeHadistBook) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.hadistBookIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodeRadio) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.radioIq).equals("1")) {

            }
        } else if(requestCode == PreferenceUitl.requestCodeSunnah){
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.shalatSunnahIq).equals("1")) {

            }
        } else if (requestCode == PreferenceUitl.requestCodePremium) {
            // Removing index 0 targets the premium row. The premium screen can only be opened from
            // that row, and that row exists only when onCreate put it first, so a RESULT_OK here
            // means it sits at index 0.
            if (resultCode == RESULT_OK) {
                entities.remove(0);
                // Hands the shortened list back to the adapter so that the rows redraw without the
                // premium entry.
                adapter.setNewData(entities);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows ChangeCityDialog, added with a fragment transaction and tagged with this class's
     * simple name. When the dialog reports a refresh, an implicit broadcast with the
     * refreshlocation action goes out so receivers can reload location-based data.
     */
    private void showLocationDialog() {
        ChangeCityDialog dialog = new ChangeCityDialog();
        dialog.setRefreshListener(new ChangeCityDialog.RefreshListener() {
            @Override
            public void refresh() {
                Intent intent = new Intent();//创建Intent对象
                intent.setAction("com.elbedor.muslim.refreshlocation");//设置Intent action属性
                // The broadcast carries only the action string and no extras.
                context.sendBroadcast(intent);
            }
        });
        dialog.setActivity(context);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, MoreActivity.class.getSimpleName());
        // Commits even if the activity's state has already been saved, instead of throwing
        // IllegalStateException. The cost is that the transaction can be lost if the activity is
        // later restored from that state.
        ft.commitAllowingStateLoss();
    }

    private void showLocationPermissionCheck() {
        // The permission request and its outcome are delegated to MoreActivityPermissions, with
        // this activity passed in.
        MoreActivityPermissions.requestLocationWithCheck(this);
    }

    private void showWriteExternalPermissionCheck() {
        MoreActivityPermissions.requestWriteExternalWithCheck(this);
    }

    /**
     * Opens the city dialog. It is not called from within this class.
     */
    void showLocation() {
        showLocationDialog();
    }

    /**
     * Copies two bundled adhan sound files from assets into ContentDownloader.soundDir, then opens
     * the screen chosen by permissionTarget. A copy failure is printed and ignored, so the
     * navigation below still runs.
     */
    void showWriteExternal() {
        // The return value is discarded; only the call itself runs before soundDir is read below.
        ContentDownloader.getInstance();
        try {
            // The target path is soundDir joined directly to the file name, with no separator
            // added here.
            FileUtils.getInstance(this).copyAsset(this, "Adhan_Madina.mp3", ContentDownloader.soundDir + "Adhan_Madina.mp3");
            FileUtils.getInstance(this).copyAsset(this, "Adhan_Fajr.mp3", ContentDownloader.soundDir + "Adhan_Fajr.mp3");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 0 and 1 start their screens for a result, with the Quran and prayer time codes. 2 starts
        // the tajwid list without one.
        if (permissionTarget == 0) {
            Intent intent = new Intent(context, QuranActivity.class);
            startActivityForResult(intent, PreferenceUitl.requestCodeQuran);
        } else if (permissionTarget == 1) {
            Intent intent = new Intent(context, PrayTimeActivity.class);
            startActivityForResult(intent, PreferenceUitl.requestCodePrayTime);
        }else if(permissionTarget == 2){
            Intent intent = new Intent(context, TajwidListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A denial and a never-ask answer show the same location-denied toast, and in both cases no
     * screen opens.
     */
    void showDeniedForLocation() {
        ToastHelper.showShortRes(R.string.permission_location_denied);
    }

    void showNeverAskForLocation() {
        ToastHelper.showShortRes(R.string.permission_location_denied);
    }

    /**
     * Proceeds at once without showing any explanation first.
     */
    void showRationaleForLocation(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Write-storage denial and never-ask both show the same toast, and showWriteExternal does not
     * run.
     */
    void showDeniedForWriteExternal() {
        ToastHelper.showShortRes(R.string.permission_write_external_denied);
    }

    void showNeverAskForWriteExternal() {
        ToastHelper.showShortRes(R.string.permission_write_external_denied);
    }

    /**
     * Continues the storage request immediately, the same way the location rationale does.
     */
    void showRationaleForWriteExternal(PermissionRequest request) {
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to MoreActivityPermissions after the base class has seen them.
        MoreActivityPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on return, so the badge chosen in convert follows the current
        // video-click preference.
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each MoreEntity to a row showing its icon, its name and a trailing arrow image.
     */
    class MoreAdapter extends BaseQuickAdapter<MoreEntity, BaseViewHolder> {

        public MoreAdapter() {
            // Starts with null data; rows arrive later through addData.
            super(R.layout.fragment_more_recycle_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MoreEntity item) {
            helper.setImageResource(R.id.img, item.getResId());
            helper.setText(R.id.title, item.getName());
            // A row with the video drawable shows the new badge until the video-click preference
            // is set, and every other row shows the plain arrow. The else branch is needed because
            // a recycled row view would otherwise keep a badge from an earlier binding.
            if (!AppPreferences.isVideoClick() && item.getResId() == R.drawable.ic_video){
                helper.setImageResource(R.id.arrow_img,R.drawable.new_icon);
            }else {
                helper.setImageResource(R.id.arrow_img,R.drawable.ic_arrow);
            }
        }
    }

}
