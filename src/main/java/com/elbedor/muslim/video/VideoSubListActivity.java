/*
 * Lists the single videos of one documentary channel, which VideoListActivity passes as a
 * serializable "entity" list with the channel title. Tapping a video opens VideoActivity with the
 * channel title as title and the video title as subtitle, so shares use the video title. If the
 * list extra is absent, onCreate returns after setting the title and the list stays empty.
 */
package com.elbedor.muslim.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.VideoEntity;
import com.elbedor.muslim.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoSubListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RadioAdapter radioAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        setBackButton();
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        if(getIntent().getSerializableExtra("entity")==null)
        {
            return;
        }

        // The cast is unchecked and relies on the sender putting a list of ChannellistBean under
        // "entity".
        List<VideoEntity.ChannellistBean> videoList = (List<VideoEntity.ChannellistBean>) getIntent().getSerializableExtra("entity");

        recyclerView=findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter starts with no data and is filled through setNewData once it is attached to
        // the list.
        radioAdapter=new RadioAdapter();
        radioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoEntity.ChannellistBean chan= (VideoEntity.ChannellistBean) adapter.getItem(position);
                Intent intent = new Intent(context, VideoActivity.class);
                // title is the channel title read in onCreate, so every video opened from this
                // screen shares it.
                intent.putExtra("title", title);
                intent.putExtra("url", chan.getLinkurl());
                intent.putExtra("subtitle", chan.getTitle());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(radioAdapter);
        radioAdapter.setNewData(videoList);
    }

    public class RadioAdapter extends BaseQuickAdapter<VideoEntity.ChannellistBean, BaseViewHolder> {

        public RadioAdapter() {
            super(R.layout.live_event_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoEntity.ChannellistBean item) {
            // The image load is skipped while the activity is finishing, so no new load starts for
            // a page that is closing.
            if (!isFinishing()) {
                Glide.with(mContext).load(item.getPhoto()).into((ImageView) helper.getView(R.id.imageView2));
            }
            helper.setText(R.id.textView51, item.getTitle());
            // A null or empty duration hides textView55 (setGone with false makes it GONE);
            // otherwise it is shown with the duration text.
            if(TextUtils.isEmpty(item.getDuration()))
            {
                helper.setGone(R.id.textView55, false);
            }else{
                helper.setGone(R.id.textView55, true);
                helper.setText(R.id.textView55, item.getDuration());
            }

        }
    }
}
