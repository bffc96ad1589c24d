/*
 * Adapts a list of strings to a BaseQuickAdapter using the given item layout; convert binds
 * nothing, so each item shows its layout exactly as inflated.
 */
package com.elbedor.muslim.tasbih;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewBeatGridViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NewBeatGridViewAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
