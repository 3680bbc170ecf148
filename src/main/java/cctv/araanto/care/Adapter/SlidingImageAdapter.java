/*
 * Pages product images in a ViewPager. Each page is inflated from a layout, added to the
 * container, and given the item's medium-size image through Glide. The page view itself is
 * returned as the key object, so isViewFromObject compares by identity and destroyItem removes
 * that same view.
 */
package cctv.araanto.care.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cctv.araanto.care.Model.Media;
import cctv.araanto.care.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SlidingImageAdapter extends PagerAdapter
{
    ArrayList<Media> moProductImages;
    Context moContext;
    /**
     * Holds only the image view of the page instantiated most recently.
     */
    ImageView ivSlideImages;

    public SlidingImageAdapter(ArrayList<Media> moProductImages, Context moContext)
    {
        this.moContext = moContext;
        this.moProductImages = moProductImages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return moProductImages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        // The page is inflated with attachToRoot false and then added explicitly. PagerAdapter
        // expects instantiateItem to add the page to the container itself.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(moContext).inflate(R.layout.slidingimages_layout,
                container, false);
        container.addView(layout);
        ivSlideImages = layout.findViewById(R.id.slide_image);
        Glide.with(moContext).load(moProductImages.get(position).getImageUrlMedium()).into(ivSlideImages);

        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // This works because instantiateItem returns the page view as its key.
        return view == object;
    }


}
