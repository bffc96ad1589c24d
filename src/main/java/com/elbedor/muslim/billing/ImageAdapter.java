/*
 * Supplies ViewPager pages from a list of drawable resource ids. It builds one centered ImageView
 * per position, adds it to the container, and removes it when the pager discards that position.
 */
package com.elbedor.muslim.billing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private List<Integer> images;

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager requests no items from it.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough to match a view to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setImageResource(images.get(position));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
