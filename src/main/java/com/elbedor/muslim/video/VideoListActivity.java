/*
 * Lists video channels in two sections, live channels and documentaries, and opens the one the
 * user taps. onCreate first shows the entity cached in AppPreferences, if any, then requests a
 * fresh list with Api.getVideoList; on success the result is cached and the list is rebuilt.
 * buildChannelAdapter flattens the channel list into header rows (item type 1) and channel rows
 * (item type 2). A tap on a documentary channel opens VideoSubListActivity with that channel's
 * videos, and a tap on any other typed row opens VideoActivity with its link. The entity field is
 * shared, so taps use whichever entity was assigned last.
 */
package com.elbedor.muslim.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Entity.VideoEntity;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.ImageLoader;
import com.elbedor.muslim.view.ToastHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private VideoEntity.EntityBean entity;

    private VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_event);
        setTitle(R.string.title_video);
        setBackButton();

        AppPreferences.setVideoClick(true);
        recyclerView=findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The cached entity lets the list appear before the network answers; on the first run it
        // is null and nothing is shown until the request succeeds.
        entity = AppPreferences.getVideoEntity();
        if(entity!=null)
        {
            buildChannelAdapter();
        }

        Api.getVideoList(context, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult data) {
                // The callback can arrive after the user has left, so the list is not rebuilt for
                // a finishing activity.
                if (isFinishing()) {
                    return;
                }
                // Only a result whose code equals "0000" counts as success. The cast relies on the
                // response being parsed as VideoEntity.class, as passed to the call.
                if (data != null && data.getCode().equals("0000")) {
                    VideoEntity e = (VideoEntity) data;
                    VideoEntity.EntityBean funds = e.getEntity();
                    // Replacing entity, caching it and rebuilding a new adapter means both the
                    // list and later taps use the fresh data.
                    entity=funds;
                    AppPreferences.saveVideoEntity(entity);
                    buildChannelAdapter();
                } else {
                    ToastHelper.showLong(data.getMessage());
                }
            }

            @Override
            public void failed(String s) {
                ToastHelper.showLong(s);
            }
        }, VideoEntity.class);
        afterCreate();
    }

    /**
     * Requires entity to be non-null and every channel to have a non-null type, since equals is
     * called on getType. It makes two passes so live channels come first and documentaries second,
     * each in server order; other types are left out. Example: [documentary A, live B, singlevideo
     * C] becomes [Live header, B, Documentary header, A].
     */
    private void buildChannelAdapter()
    {
        List<VideoEntity.ChannellistBean> data=new ArrayList<>();
        List<VideoEntity.ChannellistBean> livelist=new ArrayList<>();
        for(VideoEntity.ChannellistBean bean:entity.getChannellist())
        {
            if(bean.getType().equals("livechannel"))
            {
                // The item type is written into the bean inside entity itself, which the adapter
                // uses to choose the row layout.
                bean.setItemType(2);
                livelist.add(bean);
            }
        }
        // A section header is added only when that section has at least one channel, so an empty
        // section leaves no header behind.
        if(livelist.size()>0)
        {
            // Header beans get no type, which is how the click handler recognises and ignores
            // them.
            VideoEntity.ChannellistBean header=new VideoEntity.ChannellistBean();
            header.setItemType(1);
            header.setTitle(getString(R.string.live));
            data.add(header);
            data.addAll(livelist);
        }

        List<VideoEntity.ChannellistBean> readlist=new ArrayList<>();
        for(VideoEntity.ChannellistBean bean:entity.getChannellist())
        {
            if(bean.getType().equals("nonlivechannel"))
            {
                bean.setItemType(2);
                readlist.add(bean);
            }
        }

        if(readlist.size()>0)
        {
            VideoEntity.ChannellistBean header=new VideoEntity.ChannellistBean();
            header.setItemType(1);
            header.setTitle(getString(R.string.documentary));
            data.add(header);
            data.addAll(readlist);
        }
        adapter=new VideoListAdapter(context,data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoEntity.ChannellistBean data= (VideoEntity.ChannellistBean) adapter.getItem(position);
                if(data.getType()==null)
                {
                    return;
                }
                // Collects the channel's children: entries whose parentid equals this channel's id
                // and whose type is "singlevideo", in server order. When none match, no "entity"
                // extra is sent and the sub-list shows only its title.
                if(data.getType().equals("nonlivechannel")) {
                    ArrayList<VideoEntity.ChannellistBean> list = new ArrayList<>();
                    for (VideoEntity.ChannellistBean nonbean : entity.getChannellist()) {
                        if (nonbean.getParentid() != null && nonbean.getParentid().equals(data.getId())) {
                            if (nonbean.getType().equals("singlevideo")) {
                                list.add(nonbean);
                            }
                        }
                    }
                    Intent intent = new Intent(context, VideoSubListActivity.class);
                    intent.putExtra("title", data.getTitle());
                    if (list.size() > 0) {
                        intent.putExtra("entity", list);
                    }
                    startActivityForResult(intent, PreferenceUitl.requestCodeA);
                }else {
                    // Live channels open their link directly; the empty subtitle makes the share
                    // text fall back to the title.
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("url", data.getLinkurl());
                    intent.putExtra("subtitle", "");
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==PreferenceUitl.requestCodeA){
            if( PreferenceUitl.getInstance(context).getString(PreferenceUitl.videoIq).equals("1"))
            {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * BaseMultiItemQuickAdapter picks each row's layout from the bean's item type: 1 for the
     * section header layout, 2 for the channel row layout.
     */
    public class VideoListAdapter extends BaseMultiItemQuickAdapter<VideoEntity.ChannellistBean,BaseViewHolder>{

        public VideoListAdapter(Context context,List<VideoEntity.ChannellistBean> data) {
            super(data);
            addItemType(1, R.layout.video_header_layout);
            addItemType(2, R.layout.video_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoEntity.ChannellistBean item) {
            // Both layouts hold textView51 for the title; only channel rows also load a photo into
            // imageView2.
            switch (helper.getItemViewType()) {

                case 1:
                    helper.setText(R.id.textView51,item.getTitle());
                    break;
                case 2:
                    ImageLoader.loadImage(context,item.getPhoto(),helper.getView(R.id.imageView2));
                    helper.setText(R.id.textView51,item.getTitle());
                    break;
                default:
                    break;
            }
        }
    }
}
