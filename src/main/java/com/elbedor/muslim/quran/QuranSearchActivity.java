/*
 * Searches verse text by typed or spoken input and lists each hit by its chapter names and verse
 * number. Pressing the keyboard's search action, or getting a speech result, calls search. That
 * method stores the text in the shared query field, shows a cancelable progress dialog, and runs
 * the database query on an io thread. The hits come back on the main thread and go to
 * SearchAdapter. Dismissing the dialog clears the shared CompositeDisposable, and onDestroy
 * disposes it. Tapping a row opens ReadActivity at that hit's sura and aya.
 */
package com.elbedor.muslim.quran;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Entity.Chapter;
import com.elbedor.muslim.Entity.Quran;
import com.elbedor.muslim.Utils.FontManager;
import com.elbedor.muslim.view.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The activity is also the list's item-click listener; setupViews registers it with the result
 * ListView.
 */
public class QuranSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SearchAdapter searchAdapter;
    private EditText searchInput;
    private ProgressDialog progressDialog;

    private ListView resultList;
    private ImageView voiceButton;
    /**
     * Starts empty, so getCount reports no rows before the first search. search overwrites it on
     * every call, including calls with empty text.
     */
    private String query = "";
    /**
     * Created once and reused across searches. onDismiss calls clear(), which leaves it usable for
     * the next search. onDestroy calls dispose(), which ends it for good.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Each search keeps its own hits until its onComplete copies them here and hands them to the
     * adapter, so the list never shows a half-finished search.
     */
    private List<Quran> results;

    /**
     * Inner class, so it reads the activity's query field. Its row count therefore depends on both
     * its own list and the last searched text.
     */
    final class SearchAdapter extends BaseAdapter {
        /**
         * setResults stores the list it is given without copying it. After a search this is the
         * same object as the activity's results field, so clearResults empties both.
         */
        private List<Quran> results = new ArrayList<>();

        public void clearResults() {
            this.results.clear();
            notifyDataSetChanged();
        }

        private QuranSearchActivity activity;

        public List<Quran> getResults() {
            return results;
        }

        public SearchAdapter(QuranSearchActivity activity) {
            this.activity = activity;
        }

        public void setResults(List<Quran> results) {
            this.results = results;
            notifyDataSetChanged();
        }

        /**
         * For example, 7 stored hits give 7 rows while query is non-empty. They give 0 rows as
         * soon as search sets query to "", even before clearResults runs.
         */
        public final int getCount() {
            if (results != null && query.length() != 0) {
                return results.size();
            }
            return 0;
        }

        public Object getItem(int position) {
            return results.get(position);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View viewToUse, ViewGroup viewGroup) {
            SearchViewHolder holder;
            View view;

            if (getCount() == 0) {
                return null;
            }

            // On first use a chapter_item row is inflated without a parent, and its four TextViews
            // are cached in a holder stored as the view's tag. Recycled views reuse that holder.
            if (viewToUse == null) {
                holder = new SearchViewHolder();
                view = LayoutInflater.from(activity).inflate(
                        R.layout.chapter_item, null);
                holder.firstLine = (TextView) view
                        .findViewById(R.id.first_line);
                holder.transliteration = (TextView) view
                        .findViewById(R.id.transliteration);
                holder.arabicName = (TextView) view
                        .findViewById(R.id.arabic_name);
                holder.ayaCount = (TextView) view.findViewById(R.id.aya_count);
                // Every TextView is tagged with the current position. The else branch re-tags
                // recycled views so the tags always match the row being drawn.
                holder.firstLine.setTag(position);
                holder.transliteration.setTag(position);
                holder.arabicName.setTag(position);
                holder.ayaCount.setTag(position);
                view.setTag(holder);
            } else {
                holder = (SearchViewHolder) viewToUse.getTag();
                view = viewToUse;
                holder.firstLine.setTag(position);
                holder.transliteration.setTag(position);
                holder.arabicName.setTag(position);
                holder.ayaCount.setTag(position);
            }
            Quran quran = results.get(position);
            final int aya = quran.getAya();
            int sura = quran.getSura();
            // Each row looks up its Chapter through the helper singleton by the hit's sura number,
            // to get the chapter's transliterated and Arabic names.
            Chapter chapter = QuranDataHelper.getInstance()
                    .getChapter(sura);

            // The first line is blanked, so a reused row never shows earlier text. The verse
            // number goes into aya_count through the formatted aya_count string, for example aya
            // 255 formatted with that resource.
            holder.firstLine.setText("");
            holder.transliteration.setText(chapter.getName_transliteration());
            holder.arabicName.setTypeface(FontManager.getInstance(activity).getTypeface());
            holder.arabicName.setText(chapter.getName_arabic());
            holder.ayaCount.setText(getResources().getString(R.string.aya_count, aya));
            return view;
        }
    }

    /**
     * Static holder; it keeps the looked-up TextViews so reused rows skip findViewById.
     */
    private static class SearchViewHolder {
        public TextView arabicName;
        public TextView ayaCount;
        public TextView firstLine;
        public TextView transliteration;
    }

    /**
     * Touches the dialog and the adapter, so it runs on the main thread. Empty text clears the
     * list and returns without a dialog or a query.
     */
    private void search(final String text) {
        query = text;
        if (text.length() == 0) {
            searchAdapter.clearResults();
            return;
        }

        // A fresh dialog is built for each non-empty search and stored in the field. The
        // observer's callbacks dismiss the dialog through this field.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.searching));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        // Back or a touch outside dismisses the dialog, and dismissal calls clear() on the same
        // container the observer is added to below.
        progressDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface di) {
                        disposables.clear();
                    }
                });

        progressDialog.show();
        // Per-search holder. The io thread writes it inside the callable, and the main thread
        // reads it in onComplete.
        final AtomicReference<List<Quran>> found = new AtomicReference<>();
        // defer runs the callable only at subscription, so with subscribeOn(io) the database query
        // runs off the UI thread. The emitted text is only a signal that the query finished.
        Observable<String> observable = Observable.defer(new Callable<ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> call() throws Exception {
                // Runs inside the callable. The result goes into this search's own holder so
                // onComplete can read it afterwards.
                found.set(QuranDataHelper.getInstance().searchVerses(text));
                return Observable.just(text);
            }
        });
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            // The emitted value is ignored; the hits arrive through found.
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog closes, so the list keeps the previous results.
                // Dismissing also fires onDismiss, which clears the container.
                progressDialog.dismiss();
            }

            @Override
            public void onComplete() {
                // When the activity is closing, the dialog and the adapter are left alone.
                if (isFinishing()) {
                    return;
                }

                // Dismissing fires onDismiss, which clears the container and this observer with
                // it. onComplete is already running, so the two lines below still apply the
                // results.
                progressDialog.dismiss();
                results = found.get();
                searchAdapter.setResults(results);
            }
        };
        // subscribeOn puts the callable on the io scheduler. observeOn delivers onNext, onError
        // and onComplete on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Added to the container that onDismiss clears and onDestroy disposes.
        disposables.add(observer);
    }

    /**
     * Asks for free-form recognition with at most one result, using request code 1234. The prompt
     * string is shown to the user as is.
     */
    private void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Indonesian atau/or English");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        startActivityForResult(intent, 1234);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1234 pairs with startVoiceRecognition.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            // Joins the matches with underscores. For example, ["al fatiha"] builds "al fatiha_",
            // and the trailing underscore is cut to leave "al fatiha". Two matches ["a","b"] would
            // give "a_b".
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            StringBuilder matchTexts = new StringBuilder();
            StringBuilder log = new StringBuilder();
            int len = matches.size();
            for (int i = 0; i < len; i++) {
                matchTexts.append(matches.get(i) + "_");
                log.append(matches.get(i));
                log.append("\n");
            }
            // An empty match list leaves the builder empty. The code shows a toast and returns
            // early, so super.onActivityResult is not called in that case.
            if (matchTexts.length() == 0) {
                ToastHelper.showLong(getString(R.string.voice_null));
                return;
            }
            // Drops the final underscore added after the last match.
            String finalText = matchTexts.toString().substring(0,
                    matchTexts.length() - 1);
            searchInput.setText(finalText);
            search(finalText);
        }

        // Reached for other request codes, for cancelled recognition, and after a voice search has
        // run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views and listeners are set up here, before the activity becomes visible.
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.search_ui);
        setTitle(R.string.search_menu);
        setBackButton();

        searchInput = (EditText) findViewById(R.id.search_input);
        // Focus starts on the input so typing can begin at once.
        searchInput.requestFocus();

        searchInput
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the search action is handled. It hides the keyboard using the
                        // list's window token and searches the current text. Other actions return
                        // false, so the default handling still applies.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(
                                            resultList.getWindowToken(), 0);
                            search(searchInput.getText().toString());
                            return true;
                        }

                        return false;
                    }
                });

        voiceButton = (ImageView) findViewById(R.id.voiceBtn);
        // The voice button is made visible and clickable only when some installed activity can
        // handle the speech intent. Otherwise its layout visibility is left as is.
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() != 0) {
            voiceButton.setVisibility(View.VISIBLE);
            voiceButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startVoiceRecognition();
                    // Requests the soft keyboard for the input right after launching recognition.
                    showKeyboard();
                }
            });
        }

        searchAdapter = new SearchAdapter(this);
        resultList = (ListView) findViewById(R.id.search_result_list);
        resultList.setFastScrollEnabled(false);
        resultList.setOnItemClickListener(this);
        resultList.setFocusable(true);
        resultList.setFocusableInTouchMode(true);
        // The adapter is attached last, after the list's listener and focus settings.
        resultList.setAdapter(searchAdapter);
    }

    protected void onDestroy() {
        super.onDestroy();
        // dispose() cancels any search still running and rejects any added later.
        disposables.dispose();
    }

    public void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(searchInput, 0);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes the adapter's current list. The hit's sura and aya go to
        // ReadActivity as EXTRA_SURA and EXTRA_AYA.
        Quran quran = searchAdapter.getResults().get(i);
        Intent intent = new Intent(QuranSearchActivity.this, ReadActivity.class);
        intent.putExtra("EXTRA_SURA", quran.getSura());
        intent.putExtra("EXTRA_AYA", quran.getAya());
        startActivity(intent);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(resultList.getWindowToken(), 0);
    }

    protected void onResume() {
        super.onResume();
        // The back button listener is set again on every resume. It hides the keyboard before
        // going back.
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });
    }

    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }
}
