/*
 * Thin helpers that start Glide loads into an ImageView. One variant shows a caller-chosen
 * drawable while loading, on error, and when the source is null. Another does a bare load, and the
 * last loads a Uri cropped to a circle with a fixed fallback image.
 */
package com.elbedor.muslim.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.elbedor.muslim.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void loadImageWithPlaceholder(Context context, String url, ImageView iv, int resId) {
        RequestOptions requestOptions=new RequestOptions().placeholder(resId).error(resId).fallback(resId);
        RequestBuilder<Drawable>requestBuilder= Glide.with(context).load(url);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(iv);
    }

    public static void loadImage(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }
    public static void loadUriImage(Context context,Uri uri, ImageView iv){
        // The same drawable covers the placeholder, error and null-source cases, and the result is
        // cropped to a circle.
        RequestOptions requestOptions=new RequestOptions().placeholder(R.drawable.muslim_iv_no_picture).error(R.drawable.muslim_iv_no_picture).fallback(R.drawable.muslim_iv_no_picture).circleCrop();
        RequestBuilder<Drawable>requestBuilder= Glide.with(context).load(uri);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(iv);
    }
}
