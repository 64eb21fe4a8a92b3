/* Stand-in for an ad of the maker's ad module (see com.charging.ads.AdManager). */
package com.charging.model;

import android.graphics.Bitmap;

public class AdItem {
    public String id;
    public String title;
    public Bitmap icon;
}
