/*
 * Lets the user send a line of feedback and pages through earlier feedback and replies.
 * refreshComments resets paging and loads page 0, and scrolling to the last row loads the next
 * page, with the swipe refresh indicator doubling as the in-flight guard. Each successful response
 * advances pageIndex and updates totalPages; the first page replaces the adapter's list and later
 * pages append to it. The toolbar send button trims the input, rejects empty text, posts it
 * through Api and closes the screen when the server answers "0000".
 */
package com.elbedor.muslim.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.FeedbackEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeedbackActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private EditText inputEditText;
    private TextView counterText;
    private RecyclerView recyclerView;

    /**
     * Number of pages loaded so far, which is also the zero-based index of the next page to
     * request.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    /**
     * Unknown until the first response; MAX_VALUE lets the first load pass the bound check in
     * loadComments.
     */
    public int totalPages = Integer.MAX_VALUE;

    private FeedbackFragmentAdapter feedbackAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        setTitle(R.string.setting_feedback_title);
        setBackButton();
        setMoreButton();

        inputEditText = (EditText) findViewById(R.id.et_feedback_input);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The "/200" counter only displays the length; no limit is enforced here.
                counterText.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        counterText = (TextView) findViewById(R.id.tv_feedback_counter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Opaque green from red 9, green 114, blue 51.
        refreshLayout.setColorSchemeColors(Color.argb(255, 9, 114, 51));

        feedbackAdapter = new FeedbackFragmentAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.rv_feedback);

        recyclerView.setAdapter(feedbackAdapter);
        recyclerView.setVerticalScrollBarEnabled(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on each scroll event while the last row is visible, e.g. with 20 rows once
                // position 19 shows; the refreshing check stops repeated events from starting
                // parallel requests.
                if ((layoutManager.findLastVisibleItemPosition() + 1) == feedbackAdapter.getItemCount()) {
                    if (!refreshLayout.isRefreshing()) {
                        loadComments(refreshLayout);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshComments();
            }
        });

        refreshComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard request runs 500 ms after each resume on the Timer's own background thread,
        // and a new Timer is created every time.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 500);


        // Re-sets the back button's listener on every resume so the keyboard is hidden before
        // leaving.
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                onBackPressed();
            }
        });
    }

    public void setMoreButton() {
        // moreButton comes from BaseActivity; when it is null no send action is wired.
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setImageResource(R.drawable.feedback_send);
            moreButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    final String content = inputEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastHelper.showShortRes(R.string.feedback_toast_sub_log_null);
                    } else {
                        // ServiceResult.class tells Api which type to hand to success.
                        Api.sendComment(context, content, new NetUtils.NetCallBack<ServiceResult>() {
                            @Override
                            public void success(ServiceResult result) {
                                // Only "0000" counts as success; any other code shows the server's
                                // message, and a null result shows nothing.
                                if (result != null && result.getCode().equals("0000")) {
                                    ToastHelper.showShortRes(R.string.feedback_toast_sub_success);
                                    finish();
                                } else if (result != null) {
                                    ToastHelper.showLong(result.getMessage());
                                }
                            }

                            @Override
                            public void failed(String err) {
                                ToastHelper.showLong(err);
                            }

                        }, ServiceResult.class);
                    }
                }
            });
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    public void refreshComments() {
        // Resetting totalPages reopens paging, since after the last page was reached the bound
        // check would otherwise refuse the reload.
        pageIndex = 0;
        totalPages = Integer.MAX_VALUE;
        loadComments(refreshLayout);
    }

    private void loadComments(final SwipeRefreshLayout refreshLayout) {
        // Stops paging past the end: with totalPages 3, pageIndex 3 returns here without a
        // request.
        if (pageIndex + 1 > totalPages) {
            return;
        }
        // Set before the request so the scroll listener skips loading while this one is in flight.
        refreshLayout.setRefreshing(true);
        Api.getComment(context, pageIndex, pageSize, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult result) {
                refreshLayout.setRefreshing(false);
                // Any other code leaves pageIndex and the list unchanged, so the same page is
                // requested next time.
                if (result.getCode().equals("0000")) {
                    pageIndex += 1;
                    // The cast depends on FeedbackEntity.class being passed as the response type
                    // below.
                    FeedbackEntity response = (FeedbackEntity) result;
                    List<FeedbackEntity.EntityEntity> entities = response.getEntity();
                    totalPages = response.getTotalpage();
                    // pageIndex has already been incremented, so 1 means page 0 just arrived and
                    // replaces the list.
                    if (pageIndex == 1) {
                        feedbackAdapter.setItems(entities);
                    } else {
                        feedbackAdapter.addItems(entities);
                    }
                }
            }

            @Override
            public void failed(String err) {
                refreshLayout.setRefreshing(false);
            }
        }, FeedbackEntity.class);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, 0);
    }

    /**
     * Caches the views of one feedback row: name, time, text and the reply block.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView timeText;
        TextView contentText;
        RelativeLayout replyLayout;
        TextView replyText;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_mine);
            timeText = (TextView) itemView.findViewById(R.id.tv_item_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_item_ask_me);
            replyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_reply_text);
            replyText = (TextView) itemView.findViewById(R.id.tv_item_reply);
        }
    }

    public class FeedbackFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<FeedbackEntity.EntityEntity> entities = new ArrayList<>();

        /**
         * Inflates with the application context instead of the activity.
         */
        private LayoutInflater inflater = LayoutInflater.from(MuslimApplication.getAppContext());

        public void addItems(List<FeedbackEntity.EntityEntity> items) {
            entities.addAll(items);
            notifyDataSetChanged();
        }

        public void setItems(List<FeedbackEntity.EntityEntity> items) {
            entities.clear();
            entities.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.item_feedback, viewGroup, false);
            FeedbackViewHolder holder = new FeedbackViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The entity is read before the null check, so the position must be valid.
            final FeedbackEntity.EntityEntity entityEntity = entities.get(position);

            if (viewHolder == null) {
                return;
            }

            FeedbackViewHolder holder = (FeedbackViewHolder) viewHolder;

            holder.nameText.setText(entityEntity.getDisplayusername());
            holder.timeText.setText(entityEntity.getCreatetime());
            holder.contentText.setText(entityEntity.getContent());
            // Rows without a replier name hide the reply block, and the other branch shows it
            // again because rows are recycled.
            if (TextUtils.isEmpty(entityEntity.getRepliername())) {
                holder.replyLayout.setVisibility(View.GONE);
            } else {
                holder.replyLayout.setVisibility(View.VISIBLE);

                String result = "";
                String author = entityEntity.getRepliername();
                String content = entityEntity.getReplycontent();
                // For author "Admin" and content "Thanks" the text is "Admin: Thanks", 13 chars;
                // the author style covers 0 to 5 and the reply style covers 5 to 13, including the
                // ": " separator.
                result = author + ": " + content;
                SpannableString spannableString = new SpannableString(result);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.textAppearance_reply_author), 0, author.length()
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.textAppearance_reply), author.length(),
                        author.length() + 2 + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.replyText.setText(spannableString);
            }
        }
    }
}
