/*
 * Shows the rules of one tajwid category, passed in the intent extra "entity", as a list of title
 * rows and content rows, where content rows may carry Arabic example text with a red-highlighted
 * range and a play button. Tapping play either streams the verse's audio from a local file or, if
 * the file is missing, starts a download. One MediaPlayer is shared by the whole screen: playAudio
 * creates it lazily, a tap during playback stops it and rebinds every row, and onDestroy releases
 * it.
 */
package com.elbedor.muslim.more;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.Quran;
import com.elbedor.muslim.Entity.TajwidEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.AudioFileNames;
import com.elbedor.muslim.Utils.FontManager;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.config.DownloadListener;
import com.elbedor.muslim.config.PeUrlResult;
import com.elbedor.muslim.view.ToastHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TajwidDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Kept as a field so row click listeners can rebind all rows after stopping playback.
     */
    TajwidDetailAdapter adapter;
    private TajwidEntity tajwidEntity;
    /**
     * Shared by every row; null until the first play and again after onDestroy.
     */
    MediaPlayer mediaPlayer;


    /**
     * Row layout is picked by the item's type: 1 is a title row, 2 is a content row.
     */
    public class TajwidDetailAdapter extends BaseMultiItemQuickAdapter<TajwidEntity.TajweedBean, BaseViewHolder> {


        public TajwidDetailAdapter(Context context, List<TajwidEntity.TajweedBean> data) {
            super(data);
            addItemType(1,R.layout.item_rv_tajwid_teks_detail_title);
            addItemType(2, R.layout.item_rv_tajwid_teks_detail_content);


        }


        @Override
        protected void convert(BaseViewHolder helper, TajwidEntity.TajweedBean item) {
            int type = helper.getItemViewType();
            switch (type) {
                case 1:
                    helper.setText(R.id.tv_item_tajwid_teks_detail_title,item.getName() );
                    break;
                case 2:
                    TextView tv_content_detail = helper.getView(R.id.tv_item_tajwid_teks_detail_content);
                    // Content text is 70% of the Quran font size, so a 20sp setting gives 14sp.
                    tv_content_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);
                    helper.setText(R.id.tv_item_tajwid_teks_detail_content, item.getTeks());
                    ImageView iv=helper.getView(R.id.iv_play_tajwid_content);
                    // The second argument is the visibility, so an empty Arabic string hides the
                    // Arabic block and its play button.
                    if (TextUtils.isEmpty(item.getAr())) {
                        helper.setGone(R.id.ll_tajwid_detail_content_ar, false);
                    } else {
                        helper.setGone(R.id.ll_tajwid_detail_content_ar, true);
                        // getInstance is called before the static loadFont and its return value is
                        // not used.
                        FontManager.getInstance(context);
                        helper.setTypeface(R.id.tv_tajwid_detail_content_ar,FontManager.loadFont("IsepMisbah.ttf") );
                        TextView tv_conter = helper.getView(R.id.tv_tajwid_detail_content_ar);
                        // Arabic text uses the full Quran font size, unlike the scaled translation
                        // text.
                        tv_conter.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize());

                        String text=item.getAr();
                        SpannableStringBuilder style=new SpannableStringBuilder(text);


                        // The range must satisfy 0 ≤ start ≤ end ≤ text length, or
                        // SpannableStringBuilder throws; the range is replaced with the same
                        // characters of text.
                        style.replace(item.getStart(),item.getEnd(),text,item.getStart(),item.getEnd());
                        // For example, start 2 and end 5 color characters 2 to 4 red;
                        // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at
                        // its edges.
                        style.setSpan(new ForegroundColorSpan(Color.RED),item.getStart(),item.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        helper.setText(R.id.tv_tajwid_detail_content_ar, style );

                        // Recycled view holders may still show the pause icon, so each bind resets
                        // it to play.
                        iv.setImageResource(R.drawable.audio_play_bg);

                        iv.setOnClickListener(new TajwidItemClickListener(item,iv));
                    }

                    break;
            }
        }

        /**
         * Holds the row's verse and its icon, so playback can swap that row's icon between play
         * and pause.
         */
        private class TajwidItemClickListener implements View.OnClickListener {

            private final TajwidEntity.TajweedBean bean;
            private final ImageView imageView;

            TajwidItemClickListener(TajwidEntity.TajweedBean item, ImageView iv) {
                this.bean = item;
                this.imageView = iv;
            }

            @Override
            public void onClick(View v) {
                // A tap on any row while audio plays only stops it; the full rebind puts every
                // row's icon back to play.
                if (null!=mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();

                    adapter.notifyDataSetChanged();
                    return;
                }
                Quran quran = new Quran();
                quran.setSura(bean.getSura());
                quran.setAya(bean.getAya());
                // The local file path is built from the download folder and the file name for this
                // sura and aya.
                String path = ContentDownloader.quranDir + AudioFileNames.getFileName(quran);
                File file = new File(path);

                if (!file.exists()) {//判断本地文件是否存在
                    //不存在 下载
                    if (AppUtils.isNetworkAvailable(context)) {
                        // The remote path is the current reader's folder, then the formatted sura
                        // and aya numbers, then ".mp3"; every listener callback is empty, so a
                        // finished download does not play and the user has to tap again.
                        ContentDownloader.getInstance().download(0,AppPreferences.getCurrentReader() + File.separator + AudioFileNames.formatNumber(quran.getSura())
                                + AudioFileNames.formatNumber(quran.getAya()) + ".mp3", new DownloadListener() {

                            @Override
                            public void onComplete(PeUrlResult peUrlResult) {
                            }

                            @Override
                            public void onFailure(PeUrlResult error) {
                            }

                            @Override
                            public void onDownloading(long total, long current, int progressInPercent) {
                            }

                            @Override
                            public void onSavingComplete(File file1) {

                            }

                        });
                    } else { // 无网络显示错误
                        // With no file and no network, only a toast is shown.
                        ToastHelper.showShortRes(R.string.download_nonet_txt);
                    }
                }else{
                    try {
                        playAudio(path,imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Plays one local audio file and shows pause on the given icon until playback completes.
     */
    final void playAudio(String path, final ImageView imageView) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // setDataSource is only allowed in the idle state, so the reused player is reset first.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        // prepare blocks the calling thread until the file is ready to play.
        mediaPlayer.prepare();
        // Completion points the icon passed in this call back to play.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                imageView.setImageResource(R.drawable.audio_play_bg);
            }
        });
        mediaPlayer.start();
        imageView.setImageResource(R.drawable.audio_play_pause_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rv_back_title);
        // The extra must be present; without it tajwidEntity is null and setTitle throws.
        tajwidEntity = (TajwidEntity) getIntent().getSerializableExtra("entity");
        setTitle(tajwidEntity.getCatagori_id());
        setBackButton();

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The category's rule list goes straight to the adapter; context comes from BaseActivity.
        adapter = new TajwidDetailAdapter(context, tajwidEntity.getTajweed());
        recyclerView.setAdapter(adapter);
        afterCreate();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the shared player and clears the field so later calls create a new
        // one.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
