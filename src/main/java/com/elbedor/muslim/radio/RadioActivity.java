/*
 * Shows a list of radio stations and opens PlayerActivity for the one tapped. The list cached in
 * AppPreferences is shown at once, then a network fetch replaces and re-caches it when the
 * response code is "0000" and the list is not empty. A failed fetch or another code shows the
 * server message and closes the screen. Each row's share button opens a text share chooser naming
 * the station.
 */
package com.elbedor.muslim.radio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.RadioEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.view.ToastHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RadioActivity extends BaseActivity {
	
	private RecyclerView recyclerView;
	private RadioAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.radio_activity);
		setTitle(R.string.radio);
		setBackButton();
		
		recyclerView = (RecyclerView) findViewById(R.id.rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		
		adapter = new RadioAdapter();
		
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				RadioEntity.EntityBean r = (RadioEntity.EntityBean) adapter.getItem(position);

				// PlayerActivity plays the URI set as intent data and reads the name and logo from
				// the "title" and "cover" extras.
				Intent ii = new Intent(context, PlayerActivity.class);
				ii.putExtra("title", r.getName());
				ii.putExtra("cover", r.getLogo());
				ii.setData(Uri.parse(r.getUrl()));
				startActivity(ii);
			}
		});
		
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            	RadioEntity.EntityBean r = (RadioEntity.EntityBean) adapter.getItem(position);

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_this_app));
				shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_radio, r.getName()));
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
            }
        });
		recyclerView.setAdapter(adapter);
		
        // Filling from the cache first gives the list content before the network answer arrives.
        RadioEntity radioEntity = AppPreferences.getRadioEntity();
        if (radioEntity != null) {
            adapter.setNewData(radioEntity.getEntity());
        }

		Api.getRadioList(context, new NetUtils.NetCallBack<ServiceResult>() {
			@Override
			public void success(ServiceResult result) {
				// The callback can arrive after the screen has started closing, so it then changes
				// nothing.
				if (isFinishing()) return;

				// The result is cast to RadioEntity because RadioEntity.class is given as the
				// parse type below; an empty list keeps the data already shown and is not cached.
				if (result != null && result.getCode().equals("0000")) {
					RadioEntity entity = (RadioEntity) result;
					if (entity.getEntity() != null && entity.getEntity().size() > 0) {
						AppPreferences.saveRadioEntity(entity);
						adapter.setNewData(entity.getEntity());
					}
				} else {
					ToastHelper.showLong(result.getMessage());
					finish();
				}
			}

			@Override
			public void failed(String msg) {
				ToastHelper.showLong(msg);
				finish();
			}
		}, RadioEntity.class);
		
		afterCreate();
		
	}
	
	public class RadioAdapter extends BaseQuickAdapter<RadioEntity.EntityBean, BaseViewHolder> {

		public RadioAdapter() {
			super(R.layout.radio_item, null);
		}

		@Override
		protected void convert(BaseViewHolder helper, RadioEntity.EntityBean item) {
			// Logo loading is skipped once the activity is finishing, as Glide.with rejects a
			// destroyed activity.
			if (!isFinishing()){
                Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.getView(R.id.cover));
            }
			helper.setText(R.id.name, item.getName());
			if (!TextUtils.isEmpty(item.getTitle())) {
				helper.setText(R.id.title, item.getTitle());
			} else {
				// Recycled rows keep the previous station's text, so an empty title must be
				// cleared explicitly.
				helper.setText(R.id.title, "");
			}
			if (!TextUtils.isEmpty(item.getLocation())) {
				// In this adapter library the setGone flag means visible: true shows the language
				// label, false hides it.
				helper.setGone(R.id.language, true);
				helper.setText(R.id.language, item.getLocation());
			} else {
				helper.setGone(R.id.language, false);
			}
			
            // Registers the share button as a child click target, sending its taps to the
            // OnItemChildClickListener instead of the row click.
            helper.addOnClickListener(R.id.share);
		}
	}
}
