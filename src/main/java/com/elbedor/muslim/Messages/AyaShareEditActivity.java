/*
 * Builds an editable share card over a chosen background: the phonetic or Arabic text sits in an
 * EditText, with an optional calligraphy image, inside imageContainer. That whole container is
 * captured as a JPEG and sent through the system share chooser. onCreate reads the message and
 * background from intent extras, shows a bundled preview drawable, then swaps in the full image
 * once ContentDownloader reports success. Tabs, seek bars, font and color lists and alignment
 * buttons mostly change the views directly; fontIndex and colorIndex are shared with the two
 * adapters so the selected row is highlighted on bind. Background blurring runs on a worker thread
 * and returns its bitmap through backgroundHandler.
 */
package com.elbedor.muslim.Messages;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Entity.Chapter;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.FontManager;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.view.LoadingDialog;
import com.elbedor.muslim.view.ToastHelper;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AyaShareEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Text and Quran reference of the card, read from the "MESSAGES" extra; it must be present,
     * since onCreate reads its fields directly.
     */
    private Messages message;
    /**
     * Chosen background from the "AYA_BACKGROUND" extra; its resource name selects both the
     * preview drawable and the downloaded file, and its position seeds colorIndex.
     */
    private AyaBackground background;
    /**
     * Index of the page the flipper is taken to show; showPage steps relative to it, so it must
     * stay in step with pageFlipper.
     */
    private int currentPage = 0;

    private ImageView backgroundView;
    /**
     * Holds background, calligraphy and text; shareImage captures exactly this view, and onCreate
     * sets its height to the screen width.
     */
    private FrameLayout imageContainer;
    private ImageView calligraphyView;

    private LinearLayout quranInfoLayout;
    private TextView suraNameText;
    private TextView ayaNumberText;
    private EditText editText;

    private ImageButton firstPageButton;
    private ImageButton secondPageButton;
    private ImageButton thirdPageButton;
    private ImageButton fourthPageButton;

    private TabLayout tabLayout;

    private SeekBar fontSizeSeekBar;
    private SeekBar alphaSeekBar;
    private SeekBar blurSeekBar;
    private SeekBar shadowSeekBar;

    private TextView fontSizeText;
    private TextView alphaText;

    private RecyclerView fontList;
    private FontAdapter fontAdapter;
    private List<FontItem> fontItems;
    /**
     * Selected row in fontList; FontAdapter reads it when binding to color that row, and tab
     * changes and font clicks rewrite it.
     */
    private int fontIndex = 0;

    private RecyclerView colorList;
    private List<String> colorValues;
    /**
     * Index into colorValues of the current text and calligraphy color; ColorAdapter shows the
     * selection marker on this row.
     */
    private int colorIndex;

    private LoadingDialog loadingDialog;
    /**
     * Receives the blurred background from the blur worker thread. The Handler is built while the
     * activity is constructed, so handleMessage runs on that thread's looper and may touch views.
     * It also hides the loading dialog shown before the blur started.
     */
    private Handler backgroundHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            backgroundView.setImageBitmap(bitmap);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            return false;
        }
    });
    /**
     * Sets the calligraphy image from the Bitmap carried in msg.obj.
     */
    private Handler calligraphyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            calligraphyView.setImageBitmap(bitmap);
            return false;
        }
    });


    /**
     * Pairs a display name with the Typeface used both to render its row in the font list and to
     * apply to editText.
     */
    public static final class FontItem {
        private String name;
        private Typeface typeface;

        public FontItem(String name, Typeface typeface) {
            this.name = name;
            this.typeface = typeface;
        }

        public Typeface getTypeface() {
            return typeface;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Reads the color asset as a JSON array of hex strings and prefixes each with "#ff" so
     * Color.parseColor gets an opaque ARGB value, e.g. "1a2b3c" becomes "#ff1a2b3c". Any exception
     * stops parsing, and the colors added so far are returned, possibly an empty list.
     */
    private static List<String> loadFontColors() {
        List<String> colorValues = new ArrayList<>();

        try {
            InputStream inputStream = MuslimApplication.getInstance().getAssets().open("FontColors.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            JSONArray jsonArray = new JSONArray(new String(buffer));
            for (int i = 0; i < jsonArray.length(); i++) {
                String color = jsonArray.getString(i);
                color = "#ff" + color;
                colorValues.add(color);
            }
        } catch (Exception e) {
            // keeps the colors read so far
        }


        return colorValues;
    }

    /**
     * Maps a background position to an index into the color list. The table has 35 entries, so
     * valid input is 0 to 34; anything else throws ArrayIndexOutOfBoundsException. For example
     * position 2 gives 14, and positions 11, 16, 22 and 25 all give 0. The largest entry is 69, so
     * the color list needs at least 70 entries for every position to resolve.
     */
    public static int mapBackgroundColor(int firebaseValue) {
        int[] values = new int[]{24, 66, 14, 69, 28, 35, 10, 37, 9, 11, 50, 0, 59, 44, 55, 2, 0, 11, 69, 14, 37, 64, 0, 7, 10, 0, 39, 23,
                37, 63, 42, 11, 7, 13, 48};
        return values[firebaseValue];
    }

    /**
     * Reloads and parses the color asset on each call, then returns the entry picked by
     * mapBackgroundColor; e.g. position 0 gives colorValues.get(24). An empty or short list makes
     * get throw IndexOutOfBoundsException.
     */
    public static String getColorString(int firebaseValue) {

        List<String> colorValues = loadFontColors();

        return  colorValues.get(mapBackgroundColor(firebaseValue));

    }

    /**
     * Default font size in dip for a message position; the table has 25 entries, so valid input is
     * 0 to 24. onCreate subtracts 10 to get seek bar progress, e.g. position 0 gives 43 dip and
     * progress 33.
     */
    public static int mapFontSize(int firebaseValue) {
        int[] values = new int[]{43, 50, 53, 54, 35, 40, 30, 42, 54, 30, 54, 59, 40, 26, 30, 26, 26, 47, 31, 54, 38, 36, 37, 38, 50};
        return values[firebaseValue];
    }

    /**
     * Order matters. Index 0 is the font for tab 0, index 1 is the font for the Arabic tab, and
     * these positions are the adapter positions that font clicks report. Asset fonts are loaded
     * again on every call.
     */
    private List<FontItem> createFontList() {
        List<FontItem> fonts = new ArrayList<>();
        fonts.add(new FontItem("Default", Typeface.DEFAULT));
        fonts.add(new FontItem("LPMQ", AppUtils.loadFont(context, "IsepMisbah.ttf")));
        fonts.add(new FontItem("Noordhuda", AppUtils.loadFont(context, "noordhuda.ttf")));
        fonts.add(new FontItem("Railway Thin", AppUtils.loadFont(context, "Raleway-Thin.otf")));
        fonts.add(new FontItem("Norwester", AppUtils.loadFont(context, "norwester.otf")));
        fonts.add(new FontItem("Six Caps", AppUtils.loadFont(context, "SixCaps.ttf")));
        fonts.add(new FontItem("Enrequeta", AppUtils.loadFont(context, "Enriqueta-Regular.otf")));
        fonts.add(new FontItem("Alpha Slab One", AppUtils.loadFont(context, "AlfaSlabOne-Regular.ttf")));
        fonts.add(new FontItem("Amatic", AppUtils.loadFont(context, "AmaticSC-Regular.ttf")));
        fonts.add(new FontItem("Montez", AppUtils.loadFont(context, "Montez-Regular.ttf")));
        fonts.add(new FontItem("Allura", AppUtils.loadFont(context, "Allura-Regular.otf")));
        fonts.add(new FontItem("Roboto Bold", Typeface.DEFAULT_BOLD));
        fonts.add(new FontItem("Roboto Sans Mono", Typeface.MONOSPACE));
        fonts.add(new FontItem("Roboto Serif", Typeface.SERIF));
        return fonts;
    }

    /**
     * Moves the flipper by the difference between target and current page. From page 0 to 3 it
     * calls showNext three times, from 3 to 1 it calls showPrevious twice, and equal pages do
     * nothing. The result is only right if currentPage matches the child the flipper actually
     * shows.
     */
    private void showPage(int page) {
        if (page > currentPage) {
            for (int i = 0; i < page - currentPage; i++) {
                pageFlipper.showNext();
            }
        } else if (page < currentPage) {
            for (int i = 0; i < currentPage - page; i++) {
                pageFlipper.showPrevious();
            }
        }

        currentPage = page;
    }


    /**
     * Captures imageContainer through its drawing cache and halves it, so a 1080 by 1080 capture
     * becomes 540 by 540. It saves the result as a quality-100 JPEG in a new MediaStore image row,
     * then offers that URI plus a subject and text in a chooser started with request code 2233. A
     * failure while writing is only printed, and the share intent is still sent with the inserted
     * URI.
     */
    private void shareImage() {
        // The drawing cache must be enabled before getDrawingCache can return the rendered
        // container.
        imageContainer.setDrawingCacheEnabled(true);
        imageContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

        Bitmap bitmap = imageContainer.getDrawingCache();
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);


        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Panduan Muslim AyaBackground");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The inserted row is what the receiving app reads through EXTRA_STREAM.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outputStream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        String shareBody = context.getString(R.string.share_aya_app);
        String message = context.getString(R.string.share_aya_message);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 2233 is the request code that onActivityResult matches on.
        startActivityForResult(Intent.createChooser(shareIntent, context.getString(R.string.app_name)), 2233);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the share chooser reach this branch; every result still goes on to
        // super.
        if (requestCode == 2233) {
            String choiceM = PreferenceUitl.getInstance(context).getString(PreferenceUitl.choiceM);
            choiceM.equals("1");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aya_share_aya);
        setTitle(R.string.title_share_aya);
        setBackButton();
        setMoreButton();

        // Both extras are cast directly, so a missing or differently typed extra fails here or on
        // first use below.
        message = (Messages) getIntent().getSerializableExtra("MESSAGES");
        background = (AyaBackground) getIntent().getSerializableExtra("AYA_BACKGROUND");
        // Picks the text color from the background position before the color list is loaded; the
        // index is applied once colorValues exists further down.
        colorIndex = mapBackgroundColor(background.getBackgroundPosition());

        loadingDialog = new LoadingDialog(context);
        imageContainer = findViewById(R.id.image_container);
        imageContainer.getLayoutParams().height = getScreenWidth();
        backgroundView = findViewById(R.id.background_view);

        quranInfoLayout = findViewById(R.id.quran_info_layout);
        suraNameText = findViewById(R.id.sura_name_text);
        ayaNumberText = findViewById(R.id.aya_number_text);
        // Quran messages show the sura transliteration and a " sura:aya" label, e.g. sura 2, aya
        // 255 shows " 2:255".
        if (message.isQruan) {
            quranInfoLayout.setVisibility(View.VISIBLE);
            Chapter chapter = QuranDataHelper.getInstance().getChapter(message.sura);
            suraNameText.setTypeface(FontManager.getInstance(context).loadFont("ARIALTRANS_0.TTF"));
            suraNameText.setText(chapter.getName_transliteration());
            ayaNumberText.setText(" " + message.sura + ":" + message.aya);
        }

        // Shows the bundled preview first so the card is not blank while the full image downloads.
        backgroundView.setImageResource(AppUtils.getDrawableId(context, background.getResName()));
        // The full-size file name comes from the preview name, e.g. "rose_preview" becomes
        // "rose.jpg"; the blur seek bar reads the same file from cardDir.
        final String imageName = background.getResName().replace("_preview", "") + ".jpg";
        ContentDownloader.getInstance().download(3, imageName, new Listener<Void>() {
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                ToastHelper.showLong(getString(R.string.error_load_background));
            }

            @Override
            public void onSuccess(Void response) {
                // The download can finish after the activity is closing; returning here skips
                // decoding and setting a bitmap on a finishing screen.
                if (isFinishing()) {
                    return;
                }

                Bitmap bitmap = BitmapFactory.decodeFile(ContentDownloader.cardDir + imageName);
                backgroundView.setImageBitmap(bitmap);
            }

        });

        calligraphyView = findViewById(R.id.calligraphy_view);
        // Integer math multiplies first. On a 1080-pixel-wide screen the basmala gets 864 by 540,
        // and other calligraphy gets 720 by 720.
        if (message.messagePhonetic.equals("Bismillahirrahmanirrahim"))
        {
            calligraphyView.getLayoutParams().width = getScreenWidth() * 4/5;
            calligraphyView.getLayoutParams().height = getScreenWidth() * 1/2;
        }
        else {
            calligraphyView.getLayoutParams().width = getScreenWidth() * 2/3;
            calligraphyView.getLayoutParams().height = calligraphyView.getLayoutParams().width;
        }
        // With no calligraphy name the image is hidden; otherwise the lower-cased name is resolved
        // as a drawable resource.
        if (TextUtils.isEmpty(message.calligraphy))
            calligraphyView.setVisibility(View.GONE);
        else
            calligraphyView.setImageResource(AppUtils.getDrawableId(context, message.calligraphy.toLowerCase()));

        editText = findViewById(R.id.edit_text);
        editText.setText(message.messagePhonetic);
        // Puts the cursor at the end of the text; messagePhonetic must be non-null here and at the
        // basmala check above.
        editText.setSelection(message.messagePhonetic.length());
        // Returns false so the EditText still handles the touch normally; the cursor is hidden
        // again just before sharing so it is not captured.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editText.setCursorVisible(true);
                return false;
            }
        });

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.title_edit_font_latin)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.title_edit_font_arab)));
        // Tab 0 loads the phonetic text with font 0, and tab 1 the Arabic text with font 1; both
        // refresh the font list so the highlight follows fontIndex. Text typed into the field is
        // replaced whenever the tab changes.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    editText.setText(message.messagePhonetic);
                    editText.setSelection(message.messagePhonetic.length());
                    editText.setVisibility(View.VISIBLE);
                    Typeface typeface = fontItems.get(0).getTypeface();
                    fontIndex = 0;
                    fontAdapter.notifyDataSetChanged();
                    editText.setTypeface(typeface);

                } else if (position == 1) {
                    editText.setText(message.messageArabic);
                    editText.setSelection(message.messageArabic.length());
                    editText.setVisibility(View.VISIBLE);
                    Typeface typeface = fontItems.get(1).getTypeface();
                    fontIndex = 1;
                    fontAdapter.notifyDataSetChanged();
                    editText.setTypeface(typeface);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        fontSizeSeekBar = findViewById(R.id.font_size_seek_bar);
        // Progress 0 to 50 maps to 10 to 60 dip through the offset of 10 in the listener.
        fontSizeSeekBar.setMax(50);
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int size = 10 + progress;
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                fontSizeText.setText(getString(R.string.c_textSize, size));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // fontSizeText must be found before the setProgress below, because setProgress fires
        // onProgressChanged, which writes to it.
        fontSizeText = findViewById(R.id.font_size_text);
        // E.g. mapFontSize returns 43, which gives progress 33, and the listener turns that back
        // into 43 dip.
        fontSizeSeekBar.setProgress(mapFontSize(message.messagePosition) - 10);

        fontList = findViewById(R.id.font_list);
        fontList.setLayoutManager(new LinearLayoutManager(AyaShareEditActivity.this, RecyclerView.HORIZONTAL, false));
        fontAdapter = new FontAdapter(context);
        fontList.setAdapter(fontAdapter);
        // The adapter starts with its own empty list; it only shows fonts once setFonts runs
        // below.
        fontItems = createFontList();
        // A tap reports the adapter position, which indexes fontItems directly.
        fontList.addOnItemTouchListener(new CustomOnItemTouchListener(context, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Typeface typeface = fontItems.get(position).getTypeface();
                fontIndex = position;
                fontAdapter.notifyDataSetChanged();
                editText.setTypeface(typeface);
            }
        }));
        fontAdapter.setFonts(fontItems);

        alphaSeekBar = findViewById(R.id.alpha_seek_bar);
        // Progress 0 to 90 maps to alpha 0.10 to 1.00, so text and calligraphy never become fully
        // transparent.
        alphaSeekBar.setMax(90);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alphaText.setText(getString(R.string.c_alpha_x, 10 + progress));
                float alpha = (10 + progress) / 100.0f;
                calligraphyView.setAlpha(alpha);
                editText.setAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // alphaText must be found before setProgress triggers the listener that writes to it.
        alphaText = findViewById(R.id.alpha_text);
        // 100 is above the max of 90, so progress clamps to 90. That gives alpha (10 + 90) / 100 =
        // 1.0 and the label 100; the next line sets the same label.
        alphaSeekBar.setProgress(100);
        alphaText.setText(getString(R.string.c_alpha_x, 100));

        colorList = findViewById(R.id.color_list);
        colorList.setLayoutManager(new LinearLayoutManager(AyaShareEditActivity.this, RecyclerView.HORIZONTAL, false));
        final ColorAdapter adapter = new ColorAdapter(context);
        colorList.setAdapter(adapter);
        // Selecting a color tints the calligraphy through a color filter and sets the text color,
        // then rebinds the list so the marker moves.
        colorList.addOnItemTouchListener(new CustomOnItemTouchListener(context, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                colorIndex = position;
                adapter.notifyDataSetChanged();
                calligraphyView.setColorFilter(Color.parseColor(colorValues.get(position)));
                editText.setTextColor(Color.parseColor(colorValues.get(position)));
            }
        }));
        // colorIndex must be below the size of this list, or the get calls below throw.
        colorValues = loadFontColors();
        adapter.setColors(colorValues);
        calligraphyView.setColorFilter(Color.parseColor(colorValues.get(colorIndex)));
        editText.setTextColor(Color.parseColor(colorValues.get(colorIndex)));

        alignLeftButton = findViewById(R.id.align_left_button);
        // Center starts highlighted green with the other two gray; onClick keeps exactly one of
        // the three green.
        alignLeftButton.setColorFilter(Color.GRAY);
        alignLeftButton.setOnClickListener(this);

        alignCenterButton = findViewById(R.id.align_center_button);
        alignCenterButton.setColorFilter(Color.argb(255, 9, 114, 51));
        alignCenterButton.setOnClickListener(this);

        alignRightButton = findViewById(R.id.align_right_button);
        alignRightButton.setColorFilter(Color.GRAY);
        alignRightButton.setOnClickListener(this);

        // Blur seek bar
        blurSeekBar = findViewById(R.id.blur_seek_bar);
        // Blur radius ranges from 0 to 15; work is done only when the thumb is released, not on
        // every progress step.
        blurSeekBar.setMax(15);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads the full downloaded background from disk; if that file does not exist yet,
                // nothing changes.
                final int progress = seekBar.getProgress();
                final String path = ContentDownloader.cardDir + imageName;
                File file = new File(path);
                if (file.exists() == false)
                    return;

                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // StackBlur receives a mutable RGB_565 copy. At progress 0 the copy is shown
                // unblurred, which undoes an earlier blur.
                bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                if (progress == 0) {
                    backgroundView.setImageBitmap(bitmap);
                    return;
                }

                // The dialog stays up until backgroundHandler receives the result.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }


                final Bitmap finalBitmap = bitmap;
                // Blurring runs off the UI thread; the bitmap comes back in a Message sent through
                // backgroundHandler, which sets the view on its looper thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = StackBlur.blur(finalBitmap, seekBar.getProgress(), true);
                        Message message = calligraphyHandler.obtainMessage();
                        message.obj = bitmap;
                        backgroundHandler.sendMessage(message);
                    }
                }).start();


            }
        });
        // No blur runs at startup, because blurring happens only in onStopTrackingTouch.
        blurSeekBar.setProgress(0);

        // Shadow seek bar
        shadowSeekBar = findViewById(R.id.shadow_seek_bar);
        // The shadow radius equals progress, 0 to 25, with a fixed 1,1 offset in black; a radius
        // of 0 removes the shadow layer.
        shadowSeekBar.setMax(25);
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editText.setShadowLayer(progress, 1, 1, Color.BLACK);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // A starting value of 13 gives a visible shadow as soon as the screen opens.
        shadowSeekBar.setProgress(13);

        // Page flipper buttons
        pageFlipper = findViewById(R.id.page_flipper);
        // The four buttons select flipper pages 0 to 3 through onClick.
        firstPageButton = findViewById(R.id.first_page_button);
        firstPageButton.setOnClickListener(this);
        secondPageButton = findViewById(R.id.second_page_button);
        secondPageButton.setOnClickListener(this);
        thirdPageButton = findViewById(R.id.third_page_button);
        thirdPageButton.setOnClickListener(this);
        fourthPageButton = findViewById(R.id.fourth_page_button);
        fourthPageButton.setOnClickListener(this);
    }

    /**
     * Assigned in onCreate; showPage uses it, so page clicks rely on onCreate having run.
     */
    private CustomViewFlipper pageFlipper;
    private ImageButton alignLeftButton;
    private ImageButton alignCenterButton;
    private ImageButton alignRightButton;

    /**
     * Sends page buttons to showPage and alignment buttons to editText gravity; each alignment
     * case tints its own button green and the other two gray. Ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_page_button:
                showPage(0);
                break;

            case R.id.second_page_button:
                showPage(1);
                break;

            case R.id.third_page_button:
                showPage(2);
                break;

            case R.id.fourth_page_button:
                showPage(3);
                break;

            case R.id.align_center_button:
                alignLeftButton.setColorFilter(Color.GRAY);
                alignCenterButton.setColorFilter(Color.argb(255, 9, 114, 51));
                alignRightButton.setColorFilter(Color.GRAY);
                editText.setGravity(Gravity.CENTER);
                break;

            case R.id.align_left_button:
                alignLeftButton.setColorFilter(Color.argb(255, 9, 114, 51));
                alignCenterButton.setColorFilter(Color.GRAY);
                alignRightButton.setColorFilter(Color.GRAY);
                editText.setGravity(Gravity.LEFT);
                break;

            case R.id.align_right_button:
                alignLeftButton.setColorFilter(Color.GRAY);
                alignCenterButton.setColorFilter(Color.GRAY);
                alignRightButton.setColorFilter(Color.argb(255, 9, 114, 51));
                editText.setGravity(Gravity.RIGHT);
                break;

            default:
                break;
        }
    }

    /**
     * Callback through which CustomOnItemTouchListener reports the adapter position of a tapped
     * row.
     */
    private interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Turns single taps on RecyclerView children into item clicks without consuming touches, so
     * the list still scrolls.
     */
    public final static class CustomOnItemTouchListener implements RecyclerView.OnItemTouchListener {
        private ItemClickListener listener;
        GestureDetector gestureDetector;

        public CustomOnItemTouchListener(Context context, ItemClickListener listener) {
            this.listener = listener;
            // Returning true from onSingleTapUp lets the detector report a tap on the up event, so
            // drags and flings produce no click.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public final boolean onSingleTapUp(final MotionEvent motionEvent) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent motionEvent) {
            // Looks up the child under the touch point; a touch between rows finds no child and is
            // skipped.
            final View childView = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(rv.getChildAdapterPosition(childView));
            }
            // Never intercepts, leaving the event to the RecyclerView and its children.
            return false;
        }

        @Override
        public void onTouchEvent(final RecyclerView rv, final MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        }
    }

    /**
     * Shows each font name in its own typeface, the row at fontIndex in green and the rest in
     * black. As an inner class it reads the activity's fontIndex.
     */
    public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
        private LayoutInflater inflater;
        private List<FontItem> fonts = new ArrayList<>();

        public FontAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the caller's list itself, which here is fontItems, then redraws every row.
         */
        private void setFonts(List<FontItem> fonts) {
            this.fonts = fonts;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, int i) {
            if (holder == null) {
                return;
            }

            final FontItem fontItem = fonts.get(i);

            if (i == fontIndex) {
                holder.nameText.setTextColor(Color.argb(255, 9, 114, 51));
            } else {
                holder.nameText.setTextColor(Color.BLACK);
            }

            holder.nameText.setTypeface(fontItem.getTypeface());
            holder.nameText.setText(fontItem.getName());
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_font, parent, false);
            return new FontViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        class FontViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;

            public FontViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.name_text);
            }
        }
    }

    /**
     * Tints each swatch with its color string; only the row at colorIndex shows the selection
     * marker.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
        private LayoutInflater inflater;
        private List<String> colors = new ArrayList<>();

        public ColorAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        private void setColors(List<String> colors) {
            this.colors = colors;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, int i) {
            if (holder == null) {
                return;
            }

            // Each entry must be a string Color.parseColor accepts, which the "#ff" prefix from
            // loadFontColors provides.
            final String color = colors.get(i);
            if (i == colorIndex) {
                holder.selectionView.setVisibility(View.VISIBLE);
            } else {
                holder.selectionView.setVisibility(View.GONE);
            }

            holder.colorView.setColorFilter(Color.parseColor(color));
        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_color, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        class ColorViewHolder extends RecyclerView.ViewHolder {
            ImageView colorView;
            ImageView selectionView;

            public ColorViewHolder(View itemView) {
                super(itemView);
                selectionView = itemView.findViewById(R.id.selection_view);
                colorView = itemView.findViewById(R.id.color_view);
                // The marker tint is set once per holder, so rebinding only toggles its
                // visibility.
                selectionView.setColorFilter(Color.BLACK);
            }
        }
    }


    /**
     * When moreButton exists, it becomes a share icon. Tapping it hides the cursor so it is not in
     * the capture, then calls shareImage.
     */
    public void setMoreButton() {
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setImageResource(R.drawable.ic_action_share);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setCursorVisible(false);
                    shareImage();
                }
            });
        }
    }
}
