/*
 * Gives a ViewPager one page per entry of a fixed two-drawable array. The pager uses getCount for
 * the page count and instantiateItem to build and attach each ImageView. The view itself is
 * returned as the page key, so isViewFromObject matches by identity and destroyItem can cast the
 * key back to remove it.
 */
package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selteza.nicsi.bhuiyangu.R;

/**
 * Pages of the Home image slider, one fixed drawable per page.
 */
public class ImageAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Array order is page order, and getCount reads its length, so adding an id here adds a page.
     */
    private final int[] sliderImageId = new int[]{R.drawable.cgstate, R.drawable.bhuiyan};

    public ImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return sliderImageId.length;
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
        imageView.setImageResource(sliderImageId[position]);
        // Inserting at index 0 attaches the page to the pager; the same view is returned as the
        // key that destroyItem later receives.
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView) object);
    }
}
