package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Part of the Banner stand-in (see com.youth.banner.Banner): puts the image at path into the view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
