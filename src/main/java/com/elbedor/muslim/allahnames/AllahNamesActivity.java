/*
 * Shows the names from a bundled JSON asset in a list and, when a row is tapped, plays a
 * downloaded audio track from that name's start time. The tap handler owns the MediaPlayer and a
 * 300 ms ticker. The ticker turns the playback position into a row through getVerseNumber, scrolls
 * there and stores it in playingIndex, which the adapter reads to highlight that row.
 * getVerseStartTime and getVerseNumber hold the same timetable in opposite directions, so edit
 * them together. onPause stops the player and the ticker.
 */
package com.elbedor.muslim.allahnames;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.view.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duowan.mobile.netroid.Listener;
import com.elbedor.muslim.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity listing the names with tap-to-play audio; the player, ticker and playingIndex fields
 * are shared by the click handler, the ticker callback, the adapter and onPause, all of which run
 * on the main thread.
 */
public class AllahNamesActivity extends BaseActivity {

    private RecyclerView nameList;
    private AllahNameAdapter adapter;

    /**
     * Null whenever nothing is loaded; a new one is created by each tap that starts playback, and
     * it is released on a stopping tap, on the next start, or in onPause while playing.
     */
    private MediaPlayer player;
    /**
     * Adapter position of the highlighted row; -1 means none, since no adapter position matches
     * it.
     */
    private int playingIndex = -1;
    /**
     * Local path of the audio track; both the tap handler and onCreate test that this file exists
     * before using it.
     */
    private String audioPath = ContentDownloader.audioDir + "99names_v1.mp3";

    /**
     * Subscription of the position ticker, kept so that a new starting tap or onPause can dispose
     * it.
     */
    private Disposable ticker;

    /**
     * Builds the entries in JSON order, pairing element i with entry i of the
     * allah_names_simplified string array and numbering it i + 1. Any exception ends the loop
     * silently and returns the entries built so far. Causes include a missing asset, bad JSON, or
     * a meanings array shorter than the JSON array. The result may be empty or partial but is
     * never null.
     */
    public static List<AllahName> loadNames() {
        List<AllahName> names = new ArrayList<>();

        try {

            InputStream is = MuslimApplication.getInstance().getAssets().open("allahnames.json");

            // The buffer is sized from available() and filled by a single read; the bytes are then
            // decoded with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            // The asset must be a top-level JSON array of objects with string keys arabic,
            // transliteration and imagefilename; a missing key throws and stops loading at that
            // element.
            JSONArray jsonArray = new JSONArray(json);
            // Meanings come from a string resource rather than the JSON, so the two must list the
            // names in the same order.
            String[] meanings = MuslimApplication.getInstance().getResources().getStringArray(R.array.allah_names_simplified);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String tran = object.getString("transliteration");
                String imgFile = object.getString("imagefilename");
                String meaning = meanings[i];
                // The transliteration has its dotted letters swapped for plain Latin ones before
                // display, for example ḥ becomes h; the Arabic text is kept unchanged.
                AllahName name = new AllahName(i + 1, object.getString("arabic"), tran.replace('ḥ', 'h').replace('ṣ', 's').replace('Ḥ', 'H').replace('Ṣ', 'S').replace('ḍ', 'd').replace('Ḍ', 'D').replace('ṭ', 't').replace('ẓ', 'z').replace('Ẓ', 'Z'), meaning, imgFile);
                names.add(name);
            }
        } catch (Exception e) {
        }


        return names;
    }

    /**
     * Sets up the list and the click handling, loads the names, and starts the audio download when
     * the track file is absent; rows are shown even before the audio exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allah_names);
        setTitle(R.string.text_view_name_sayings);
        setBackButton();
        setMoreButton();

        nameList = findViewById(R.id.nameList);
        // Rows are stacked vertically; the ticker scrolls this list to the row being played.
        nameList.setLayoutManager(new LinearLayoutManager(context));

        adapter = new AllahNameAdapter();

        // The tapped position is used only when starting playback; getVerseStartTime maps it to a
        // time in the track.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Without the downloaded file a tap does nothing, so taps made while the download
                // runs are ignored.
                if (!new File(audioPath).exists()) return;
                // Any tap while audio plays stops and releases the player, even on a different
                // row, instead of switching to the tapped name.
                if (player != null && player.isPlaying()) {
                    player.stop();
                    player.release();
                    player = null;
                    // Resetting to -1 and refreshing every row removes the highlight.
                    playingIndex = -1;
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        // A leftover player that is not playing is released before a new one is
                        // made, so at most one instance is held.
                        if (player != null) player.release();
                        player = MediaPlayer.create(context, Uri.parse(audioPath));
                        // Seeking happens in the prepared callback, using the position captured by
                        // this click.
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Start times are in seconds, so they are scaled to milliseconds:
                                // tapping row 18 gives case 19, which is 37 seconds, so
                                // seekTo(37000).
                                player.seekTo(getVerseStartTime(position) * 1000);
                                mp.start();
                            }
                        });
                        // With looping on, the track restarts from zero after its end and keeps
                        // playing until the next tap or onPause.
                        player.setLooping(true);
                        // Each tap that starts playback replaces the ticker of the previous one.
                        if (ticker != null) ticker.dispose();
                        // Follows the playback position and highlights the name being recited
                        ticker = Observable.interval(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // This check makes ticks after a stop harmless, since a stopping
                                // tap leaves the ticker subscribed.
                                if (player != null && player.isPlaying()) {
                                    // getVerseNumber is 1-based and rows are 0-based: at 37500 ms
                                    // it gives 19, so row 18 is scrolled to and highlighted.
                                    int pos = getVerseNumber(player.getCurrentPosition()) - 1;
                                    // Scrolling on every tick keeps the playing name visible even
                                    // after the user scrolls away.
                                    nameList.scrollToPosition(pos);
                                    // Rows are rebound only when the highlighted name changes, not
                                    // on every 300 ms tick.
                                    if (playingIndex != pos) {
                                        playingIndex = pos;
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } catch (Exception ex) {
                        // Any failure while creating or configuring the player is only logged.
                        ex.printStackTrace();
                    }
                }
            }
        });
        // The adapter is attached before the data is added, and the click listener is already in
        // place before any row exists.
        nameList.setAdapter(adapter);
        adapter.addData(loadNames());

        // Same existence test as in the tap handler; the track is fetched here only when the file
        // is absent.
        if (!new File(audioPath).exists()) {
            // Starts a download of the track through the shared ContentDownloader; the toast below
            // shows at once, and the completion toast shows when onSuccess fires.
            ContentDownloader.getInstance().download(5, "99names_v1.mp3", new Listener<Void>() {
                @Override
                public void onSuccess(Void response) {
                    ToastHelper.showLong(getString(R.string.text_complete_download));
                }
            });
            ToastHelper.showLong(getString(R.string.text_download_content));
        }

    }

    /**
     * Playback is stopped and released only if the player is playing. The ticker is always
     * disposed and set to null, so the next tap does not dispose it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
        if (ticker != null) ticker.dispose();
        ticker = null;
    }

    /**
     * Turns the base activity's more button, when it exists, into a share button that opens a
     * chooser with a plain-text subject and message.
     */
    public void setMoreButton() {
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setImageResource(R.drawable.share_icon);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared text comes from fixed resource strings, not from the selected
                    // name.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ramadan_keyboard_share_subject));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.ramadan_share_message));
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
                }
            });
        }
    }

    // Maps a playback position in milliseconds to the 1-based number of the name recited there
    private int getVerseNumber(int msec) {
        // Ranges are half-open, checked in order, and mostly 2000 ms wide. Some are 1000 ms wide,
        // and those for 79, 85 and 99 span 5000, 4000 and 6000 ms. Each lower bound equals
        // getVerseStartTime for the same number times 1000. Example: 151000 to 155999 ms gives 79.
        if (msec >= 2000 && msec < 4000) {
            return 1;
        } else if (msec >= 4000 && msec < 6000) {
            return 2;
        } else if (msec >= 6000 && msec < 8000) {
            return 3;
        } else if (msec >= 8000 && msec < 10000) {
            return 4;
        } else if (msec >= 10000 && msec < 12000) {
            return 5;
        } else if (msec >= 12000 && msec < 14000) {
            return 6;
        } else if (msec >= 14000 && msec < 16000) {
            return 7;
        } else if (msec >= 16000 && msec < 18000) {
            return 8;
        } else if (msec >= 18000 && msec < 20000) {
            return 9;
        } else if (msec >= 20000 && msec < 22000) {
            return 10;
        } else if (msec >= 22000 && msec < 24000) {
            return 11;
        } else if (msec >= 24000 && msec < 26000) {
            return 12;
        } else if (msec >= 26000 && msec < 28000) {
            return 13;
        } else if (msec >= 28000 && msec < 30000) {
            return 14;
        } else if (msec >= 30000 && msec < 32000) {
            return 15;
        } else if (msec >= 32000 && msec < 34000) {
            return 16;
        } else if (msec >= 34000 && msec < 36000) {
            return 17;
        } else if (msec >= 36000 && msec < 37000) {
            return 18;
        } else if (msec >= 37000 && msec < 39000) {
            return 19;
        } else if (msec >= 39000 && msec < 41000) {
            return 20;
        } else if (msec >= 41000 && msec < 43000) {
            return 21;
        } else if (msec >= 43000 && msec < 45000) {
            return 22;
        } else if (msec >= 45000 && msec < 47000) {
            return 23;
        } else if (msec >= 47000 && msec < 49000) {
            return 24;
        } else if (msec >= 49000 && msec < 51000) {
            return 25;
        } else if (msec >= 51000 && msec < 53000) {
            return 26;
        } else if (msec >= 53000 && msec < 54000) {
            return 27;
        } else if (msec >= 54000 && msec < 56000) {
            return 28;
        } else if (msec >= 56000 && msec < 58000) {
            return 29;
        } else if (msec >= 58000 && msec < 60000) {
            return 30;
        } else if (msec >= 60000 && msec < 62000) {
            return 31;
        } else if (msec >= 62000 && msec < 64000) {
            return 32;
        } else if (msec >= 64000 && msec < 66000) {
            return 33;
        } else if (msec >= 66000 && msec < 68000) {
            return 34;
        } else if (msec >= 68000 && msec < 70000) {
            return 35;
        } else if (msec >= 70000 && msec < 72000) {
            return 36;
        } else if (msec >= 72000 && msec < 74000) {
            return 37;
        } else if (msec >= 74000 && msec < 76000) {
            return 38;
        } else if (msec >= 76000 && msec < 78000) {
            return 39;
        } else if (msec >= 78000 && msec < 80000) {
            return 40;
        } else if (msec >= 80000 && msec < 82000) {
            return 41;
        } else if (msec >= 82000 && msec < 83000) {
            return 42;
        } else if (msec >= 83000 && msec < 85000) {
            return 43;
        } else if (msec >= 85000 && msec < 87000) {
            return 44;
        } else if (msec >= 87000 && msec < 89000) {
            return 45;
        } else if (msec >= 89000 && msec < 91000) {
            return 46;
        } else if (msec >= 91000 && msec < 93000) {
            return 47;
        } else if (msec >= 93000 && msec < 94000) {
            return 48;
        } else if (msec >= 94000 && msec < 96000) {
            return 49;
        } else if (msec >= 96000 && msec < 98000) {
            return 50;
        } else if (msec >= 98000 && msec < 100000) {
            return 51;
        } else if (msec >= 100000 && msec < 102000) {
            return 52;
        } else if (msec >= 102000 && msec < 104000) {
            return 53;
        } else if (msec >= 104000 && msec < 106000) {
            return 54;
        } else if (msec >= 106000 && msec < 108000) {
            return 55;
        } else if (msec >= 108000 && msec < 110000) {
            return 56;
        } else if (msec >= 110000 && msec < 112000) {
            return 57;
        } else if (msec >= 112000 && msec < 113000) {
            return 58;
        } else if (msec >= 113000 && msec < 115000) {
            return 59;
        } else if (msec >= 115000 && msec < 117000) {
            return 60;
        } else if (msec >= 117000 && msec < 119000) {
            return 61;
        } else if (msec >= 119000 && msec < 121000) {
            return 62;
        } else if (msec >= 121000 && msec < 123000) {
            return 63;
        } else if (msec >= 123000 && msec < 125000) {
            return 64;
        } else if (msec >= 125000 && msec < 127000) {
            return 65;
        } else if (msec >= 127000 && msec < 128000) {
            return 66;
        } else if (msec >= 128000 && msec < 130000) {
            return 67;
        } else if (msec >= 130000 && msec < 132000) {
            return 68;
        } else if (msec >= 132000 && msec < 134000) {
            return 69;
        } else if (msec >= 134000 && msec < 136000) {
            return 70;
        } else if (msec >= 136000 && msec < 138000) {
            return 71;
        } else if (msec >= 138000 && msec < 140000) {
            return 72;
        } else if (msec >= 140000 && msec < 142000) {
            return 73;
        } else if (msec >= 142000 && msec < 144000) {
            return 74;
        } else if (msec >= 144000 && msec < 146000) {
            return 75;
        } else if (msec >= 146000 && msec < 148000) {
            return 76;
        } else if (msec >= 148000 && msec < 150000) {
            return 77;
        } else if (msec >= 150000 && msec < 151000) {
            return 78;
        } else if (msec >= 151000 && msec < 156000) {
            return 79;
        } else if (msec >= 156000 && msec < 158000) {
            return 80;
        } else if (msec >= 158000 && msec < 160000) {
            return 81;
        } else if (msec >= 160000 && msec < 162000) {
            return 82;
        } else if (msec >= 162000 && msec < 164000) {
            return 83;
        } else if (msec >= 164000 && msec < 165000) {
            return 84;
        } else if (msec >= 165000 && msec < 169000) {
            return 85;
        } else if (msec >= 169000 && msec < 170000) {
            return 86;
        } else if (msec >= 170000 && msec < 172000) {
            return 87;
        } else if (msec >= 172000 && msec < 174000) {
            return 88;
        } else if (msec >= 174000 && msec < 176000) {
            return 89;
        } else if (msec >= 176000 && msec < 178000) {
            return 90;
        } else if (msec >= 178000 && msec < 180000) {
            return 91;
        } else if (msec >= 180000 && msec < 182000) {
            return 92;
        } else if (msec >= 182000 && msec < 184000) {
            return 93;
        } else if (msec >= 184000 && msec < 186000) {
            return 94;
        } else if (msec >= 186000 && msec < 188000) {
            return 95;
        } else if (msec >= 188000 && msec < 190000) {
            return 96;
        } else if (msec >= 190000 && msec < 192000) {
            return 97;
        } else if (msec >= 192000 && msec < 194000) {
            return 98;
        } else if (msec >= 194000 && msec < 200000) {
            return 99;
        }
        // Anything below 2000 ms, or at 200000 ms and beyond, falls through to 99, so the first
        // two seconds of the track highlight the last row.
        return 99;
    }

    // Start time in seconds of the name at the given list position
    private int getVerseStartTime(int position) {
        // Switches on the 1-based number: position 0 gives case 1, which is 2 seconds. The values
        // mirror the lower bounds in getVerseNumber.
        switch (position + 1) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 6;
            case 4:
                return 8;
            case 5:
                return 10;
            case 6:
                return 12;
            case 7:
                return 14;
            case 8:
                return 16;
            case 9:
                return 18;
            case 10:
                return 20;
            case 11:
                return 22;
            case 12:
                return 24;
            case 13:
                return 26;
            case 14:
                return 28;
            case 15:
                return 30;
            case 16:
                return 32;
            case 17:
                return 34;
            case 18:
                return 36;
            case 19:
                return 37;
            case 20:
                return 39;
            case 21:
                return 41;
            case 22:
                return 43;
            case 23:
                return 45;
            case 24:
                return 47;
            case 25:
                return 49;
            case 26:
                return 51;
            case 27:
                return 53;
            case 28:
                return 54;
            case 29:
                return 56;
            case 30:
                return 58;
            case 31:
                return 60;
            case 32:
                return 62;
            case 33:
                return 64;
            case 34:
                return 66;
            case 35:
                return 68;
            case 36:
                return 70;
            case 37:
                return 72;
            case 38:
                return 74;
            case 39:
                return 76;
            case 40:
                return 78;
            case 41:
                return 80;
            case 42:
                return 82;
            case 43:
                return 83;
            case 44:
                return 85;
            case 45:
                return 87;
            case 46:
                return 89;
            case 47:
                return 91;
            case 48:
                return 93;
            case 49:
                return 94;
            case 50:
                return 96;
            case 51:
                return 98;
            case 52:
                return 100;
            case 53:
                return 102;
            case 54:
                return 104;
            case 55:
                return 106;
            case 56:
                return 108;
            case 57:
                return 110;
            case 58:
                return 112;
            case 59:
                return 113;
            case 60:
                return 115;
            case 61:
                return 117;
            case 62:
                return 119;
            case 63:
                return 121;
            case 64:
                return 123;
            case 65:
                return 125;
            case 66:
                return 127;
            case 67:
                return 128;
            case 68:
                return 130;
            case 69:
                return 132;
            case 70:
                return 134;
            case 71:
                return 136;
            case 72:
                return 138;
            case 73:
                return 140;
            case 74:
                return 142;
            case 75:
                return 144;
            case 76:
                return 146;
            case 77:
                return 148;
            case 78:
                return 150;
            case 79:
                return 151;
            case 80:
                return 156;
            case 81:
                return 158;
            case 82:
                return 160;
            case 83:
                return 162;
            case 84:
                return 164;
            case 85:
                return 165;
            case 86:
                return 169;
            case 87:
                return 170;
            case 88:
                return 172;
            case 89:
                return 174;
            case 90:
                return 176;
            case 91:
                return 178;
            case 92:
                return 180;
            case 93:
                return 182;
            case 94:
                return 184;
            case 95:
                return 186;
            case 96:
                return 188;
            case 97:
                return 190;
            case 98:
                return 192;
            case 99:
                return 194;
        }
        // Positions outside 0 to 98 give 0, the start of the track.
        return 0;
    }

    /**
     * Binds each AllahName to a row_99_name row and reads the activity's playingIndex to pick the
     * row background; as an inner class it can reach that field and the activity's resources.
     */
    public class AllahNameAdapter extends BaseQuickAdapter<AllahName, BaseViewHolder> {

        public AllahNameAdapter() {
            // No initial list is passed; rows arrive later through addData in onCreate.
            super(R.layout.row_99_name, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllahName item) {
            // The image resource id comes from AppUtils.getDrawableId, given the entry's image
            // file name.
            helper.setImageResource(R.id.headerImageView, AppUtils.getDrawableId(context, item.imageFileName));
            helper.setText(R.id.descriptionTextView, item.meaning);
            helper.setText(R.id.transText, item.transliteration);
            // The number is shown as, for example, "7. " before the name.
            helper.setText(R.id.nameIndex, item.index + ". ");
            // Both branches set a background because row views are recycled; without the else
            // branch, a reused row would keep the highlight colour.
            if (playingIndex == helper.getAdapterPosition()) {
                helper.setBackgroundColor(R.id.rowContainer, getResources().getColor(R.color.ramadan_base_color_alt));
            } else {
                helper.setBackgroundRes(R.id.rowContainer, R.drawable.list_selector);
            }

        }
    }
}
