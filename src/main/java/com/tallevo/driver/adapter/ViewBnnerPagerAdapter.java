/*
 * Supplies ViewPager pages, one ImageView for each URL in uriList. Each image loads through
 * Universal Image Loader with shared options that show a default picture while loading and on
 * failure. instantiateItem adds the ImageView to the container and returns it as the page key.
 * Because of that, isViewFromObject compares by identity, and destroyItem casts the key back to a
 * view to remove it.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.driver.R;
import com.tallevo.driver.utils.ImageURL;

import java.util.List;

public class ViewBnnerPagerAdapter extends PagerAdapter{
    private List<String> uriList;
    private Context mContext;
    private DisplayImageOptions options;

    public ViewBnnerPagerAdapter(Context context, List<String> uriList){

        this.uriList = uriList;
        mContext = context;
        // Built once and reused for every page; caching is on in memory and on disk, and RGB_565
        // uses two bytes per pixel instead of four, with no alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_pic)
                .showImageOnFail(R.drawable.icon_default_pic)
                .cacheInMemory(Boolean.TRUE).cacheOnDisc(Boolean.TRUE)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Replaces the URL list and asks the pager to refresh its pages.
     */
    public void setNotifyDataSetChanged(List<String> urlList){
        this.uriList = urlList;
        notifyDataSetChanged();
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return uriList.size();

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        imageView.destroyDrawingCache();
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo keeps the index inside the list, so for example position 7 with 3 URLs loads
        // the URL at index 1.
        position %= uriList.size();
        String url = uriList.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Passes the device width and a 100 dp height to ImageURL.convertUrl; an empty result
        // skips the loader and sets the default picture as the background.
        url = ImageURL.convertUrl(url, AppUtil.deviceWidth(mContext), AppUtil.dp2px(mContext, 100));
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView,
                    options);
        }else{
            imageView.setBackgroundResource(R.drawable.icon_default_pic);
        }
        // The view is inserted at index 0 of the container, and the returned view is the key that
        // isViewFromObject and destroyItem later receive.
        container.addView(imageView, 0);
        return imageView;
    }
}
