/*
 * Builds ViewPager pages from bitmaps given at construction, one ImageView per bitmap. The
 * description with the same index becomes that page's content description when it exists. As with
 * the fixed adapter, each page's view is its own key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Slider pages from images supplied at run time, each with an optional description. Home builds
 * it with no images, so a null list counts as empty.
 */
public class ImageAdapterDynamic extends PagerAdapter {

    private final Context mContext;
    private final List<Bitmap> images;
    private final List<String> descriptions;

    public ImageAdapterDynamic(Context context, List<Bitmap> images, List<String> descriptions) {
        mContext = context;
        this.images = images;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        // A null image list reports zero pages, so the pager asks instantiateItem for none and
        // images.get is not reached.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(images.get(position));
        // Descriptions may be null or shorter than the image list. For example, with three bitmaps
        // and two descriptions, page 2 gets no content description and still shows its image.
        if (descriptions != null && position < descriptions.size()) {
            imageView.setContentDescription(descriptions.get(position));
        }
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView) object);
    }
}
