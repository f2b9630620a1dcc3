/*
 * Loads an image path into an ImageView with Picasso, scaled to fit the view bounds and centered.
 */
package com.elrolio.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.elrolio.chaomeng.R;

public class ImageSetting {

    public static void onImageSetting(Context context, String imagePath, ImageView img) {
        // A null or empty path does nothing, so the view keeps what it already shows.
        if (!TextUtils.isEmpty(imagePath)) {
            Picasso.with(context)
                    .load(imagePath)
                    .fit()
                    .priority(Picasso.Priority.NORMAL)
                    .placeholder(R.drawable.ic_default_img)
                    .error(R.drawable.ic_default_img)
                    .centerInside()
                    .into(img);
        }
    }
}
