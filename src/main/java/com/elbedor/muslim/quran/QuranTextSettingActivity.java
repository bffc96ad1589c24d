/*
 * Lets the user choose which translation is used for verse text, and toggle a separate Aip
 * preference. onCreate builds one TextSettingItem per entry of four parallel string arrays. Row 0
 * is handled as the "no translation" choice. Tapping another row does one of three things: it
 * imports a downloaded zip script into the database, downloads the zip and then imports it, or
 * switches to a table that is already there. In each case it stores the language code and icon
 * name in AppPreferences. The adapter recomputes check marks and each item's status from
 * preferences and database tables while drawing. Download progress is stored in the items and
 * pushed straight into visible rows.
 */
package com.elbedor.muslim.quran;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.WindowUtils;
import com.elbedor.muslim.Utils.ZipUtils;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.view.CircleProgressBar;
import com.elbedor.muslim.view.ToastHelper;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import java.io.File;
import java.util.ArrayList;

public class QuranTextSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SettingAdapter adapter;
    private ListView listView;
    /**
     * Filled in array order in onCreate, so a list position is also an index into every resource
     * array. The adapter and the click handler share it.
     */
    private ArrayList<TextSettingItem> items;
    private ImageView themeIcon;

    /**
     * Reads the activity's items list directly; the activity it is given is used for inflation and
     * resource lookups.
     */
    final class SettingAdapter extends BaseAdapter {
        private Activity activity;

        private SettingAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // The icon name is resolved as a drawable identifier in this app's package for every
            // row.
            TextSettingItem item = items.get(position);
            TextSettingViewHolder holder;

            if (view == null) {
                holder = new TextSettingViewHolder();
                view = activity.getLayoutInflater().inflate(R.layout.menu_item, viewGroup, false);
                holder.icon = (ImageView) view.findViewById(R.id.translate_icon);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.subtitle = (TextView) view.findViewById(R.id.sub_title);
                holder.check = (ImageView) view.findViewById(R.id.day_night_check);
                holder.progressBar = (CircleProgressBar) view.findViewById(R.id.download_progress);
                view.setTag(holder);
            } else {
                holder = (TextSettingViewHolder) view.getTag();
                view.setTag(holder);
            }

            // Row 0 never shows progress. It is checked only while the stored language is the
            // empty string that onItemClick writes for it.
            if (position == 0) {
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.check.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(activity.getResources().getIdentifier(item.getIconName(), "drawable", activity.getPackageName()));
                if (AppPreferences.getCurrentLanguage().equals("")) {
                    holder.check.setImageResource(R.drawable.ic_check_right);
                } else {
                    holder.check.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
                }
            } else {
                holder.icon.setImageResource(activity.getResources().getIdentifier(item.getIconName(), "drawable", activity.getPackageName()));
                holder.icon.setVisibility(View.VISIBLE);
                holder.check.setVisibility(View.VISIBLE);
                // The row matching the stored language gets the check. Other rows get a status
                // while being drawn: 1 with an empty radio when the language's table exists, 0
                // with a download icon otherwise. onItemClick reads this status later.
                if (AppPreferences.getCurrentLanguage().equals(item.getLanguageCode())) {
                    holder.check.setImageResource(R.drawable.ic_check_right);
                } else {
                    if (QuranDataHelper.getInstance().tableExists(item.getLanguageCode())) {
                        items.get(position).setStatus(1);
                        holder.check.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
                    } else {
                        items.get(position).setStatus(0);
                        holder.check.setImageResource(R.drawable.ic_file_download_black_24dp);
                    }
                }

                // Progress 0 means idle and hides the ring. Any other value, 5 to 100 in this
                // file, shows it.
                if (item.getProgress() != 0) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(item.getProgress());
                } else {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
            }

            holder.subtitle.setText(item.getSubtitle());
            holder.title.setText(item.getDisplayName());
            return view;
        }
    }

    /**
     * Caches row views. updateItemProgress also reads it from visible children to update progress
     * without redrawing the list.
     */
    private class TextSettingViewHolder {
        private ImageView icon;
        private ImageView check;
        private TextView title;
        private TextView subtitle;
        private CircleProgressBar progressBar;
    }

    /**
     * One selectable language. progress is a 0 to 100 percent value for a running download, and
     * archiveName is the zip file name used both on disk and for the download.
     */
    final class TextSettingItem {
        private String displayName;
        private int status; // 0: not downloaded, 1: downloaded
        private String iconName;
        private String subtitle;
        private String languageCode;
        private String archiveName;
        private int progress;

        public String getArchiveName() {
            return archiveName;
        }

        public int getStatus() {
            return status;
        }

        public int getProgress() {
            return this.progress;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public String getIconName() {
            return this.iconName;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public String getLanguageCode() {
            return this.languageCode;
        }

        public void setArchiveName(String archiveName) {
            this.archiveName = archiveName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setDownloadPath(String path) {
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setIconName(String flag) {
            this.iconName = flag;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }
    }

    /**
     * The progress is stored first, so later redraws show it. Visible rows are then updated in
     * place without notifyDataSetChanged. For example, with first visible position 3, pos 5 maps
     * to child 2. Off-screen rows only store the value.
     */
    private void updateItemProgress(int progress, int pos) {
        items.get(pos).setProgress(progress);
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (pos < first || pos > last)
            return;
        else {
            View view = listView.getChildAt(pos - first);
            if (view.getTag() instanceof TextSettingViewHolder) {
                TextSettingViewHolder holder = (TextSettingViewHolder) view.getTag();
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(progress);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.applyWindowFlags(QuranTextSettingActivity.this);
        setContentView(R.layout.ui_list_menu);
        // clear() keeps rows from doubling if onCreate fills an existing list.
        if (items == null) {
            items = new ArrayList<TextSettingItem>();
        }

        items.clear();
        Resources res = getResources();
        // The four arrays are read in parallel by index. The loop is bounded by iconNames, so the
        // other arrays must be at least that long. A code such as "xx" gives the archive name
        // "xx.sql.zip".
        String languages[] = res.getStringArray(R.array.languages);
        String subtitles[] = res.getStringArray(R.array.translate_info);
        String languageCodes[] = res.getStringArray(R.array.languages_codes);
        String iconNames[] = res.getStringArray(R.array.languages_iconnames);

        for (int i = 0; i < iconNames.length; i++) {
            TextSettingItem item = new TextSettingItem();
            item.setDisplayName(languages[i]);
            item.setSubtitle(subtitles[i]);
            item.setLanguageCode(languageCodes[i]);
            item.setIconName(iconNames[i]);

            String zipfile = languageCodes[i] + ".sql.zip";
            item.setDownloadPath(zipfile);
            item.setArchiveName(zipfile);
            items.add(item);
        }

        themeIcon = (ImageView) findViewById(R.id.icon);
        // Each tap flips the Aip flag and updates the icon to match. RESULT_OK is set so the
        // calling activity gets that result when this screen closes.
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                boolean enabled = AppPreferences.isAip();
                AppPreferences.setAipEnabled(!enabled);
                if (AppPreferences.isAip()) {
                    themeIcon.setImageResource(R.drawable.ic_check_right);
                } else {
                    themeIcon.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
                }

            }
        });

        // Shows the stored Aip state when the screen opens.
        if (AppPreferences.isAip()) {
            themeIcon.setImageResource(R.drawable.ic_check_right);
        } else {
            themeIcon.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }

        adapter = new SettingAdapter(this);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        setBackButton();
        setTitle(R.string.translation_menu);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
        // Row 0 clears the language to "" and sets the icon name "ic_global", with no download or
        // import.
        if (pos == 0) {
            AppPreferences.setCurrentLanguage("");
            AppPreferences.setCountryIcon("ic_global");
            adapter.notifyDataSetChanged();
            return;
        }
        final TextSettingItem item = items.get(pos);
        // Path of the zip on disk: the downloader's translation directory plus the archive name.
        final String path = ContentDownloader.translationDir + item.getArchiveName();
        boolean existed = new File(path).exists();
        final int position = pos;
        // The zip is already on disk, so its script is imported only if the table is missing. If
        // executeScript returns false, the stored language stays unchanged. An exception deletes
        // the zip, so the next tap downloads it again.
        if (existed) {
            items.get(pos).setProgress(0);
            try {
                if (!QuranDataHelper.getInstance().tableExists(item.getLanguageCode())) {
                    final String cmds = ZipUtils.readZipText(path);
                    if (!QuranDataHelper.getInstance().executeScript(cmds)) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }

                AppPreferences.setCurrentLanguage(item.getLanguageCode());
                AppPreferences.setCountryIcon(item.getIconName());
            } catch (Exception e) {
                e.printStackTrace();
                new File(path).delete();
                ToastHelper.showShortRes(R.string.msg_download_error);
            } finally {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Status 0 (set in getView when the table is missing) starts a download after a
            // network check. Status 1 means the table exists even though the zip is gone, so the
            // code only switches language.
            if (item.getStatus() == 0) {
                if (!AppUtils.isNetworkAvailable(context)) {
                    ToastHelper.showShortRes(R.string.msg_check_network);
                    return;
                }

                // Shows 5% at once. onProgressChange applies only values of 5 or more, so the ring
                // never drops below this start value.
                updateItemProgress(5, pos);
                // The listener captures position and pos, so its callbacks update the same row
                // even after the list scrolls.
                ContentDownloader.getInstance().download(2, item.getArchiveName(), new Listener<Void>() {
                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        items.get(position).setProgress(0);
                        adapter.notifyDataSetChanged();
                        ToastHelper.showShortRes(R.string.msg_download_error);
                    }

                    @Override
                    public void onProgressChange(long fileSize, long downloadedSize) {
                        super.onProgressChange(fileSize, downloadedSize);
                        // Computed in long before the cast. For example, 300 of 10000 bytes gives
                        // 3, which is ignored, and 2500 of 10000 gives 25.
                        int cur = (int) (100 * downloadedSize / fileSize);
                        if (cur >= 5) {
                            updateItemProgress(cur, pos);
                        }
                    }

                    @Override
                    public void onSuccess(Void response) {
                        // Nothing is imported or redrawn for a closing activity.
                        if (isFinishing()) {
                            return;
                        }

                        // The import and the adapter updates run on the UI thread. They repeat the
                        // steps of the existing-file branch, except that an exception here keeps
                        // the zip on disk.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                items.get(position).setProgress(0);
                                try {
                                    if (!QuranDataHelper.getInstance().tableExists(item.getLanguageCode())) {
                                        final String cmds = ZipUtils.readZipText(path);
                                        if (!QuranDataHelper.getInstance().executeScript(cmds)) {
                                            adapter.notifyDataSetChanged();
                                            return;
                                        }
                                    }

                                    AppPreferences.setCurrentLanguage(item.getLanguageCode());
                                    AppPreferences.setCountryIcon(item.getIconName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            } else {
                AppPreferences.setCurrentLanguage(item.getLanguageCode());
                AppPreferences.setCountryIcon(item.getIconName());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on return, so checks and statuses reflect the current preferences and tables.
        adapter.notifyDataSetChanged();
    }
}
