/*
 * Groups two TextView fields and one ImageView field into one object.
 */
package com.selvovo.cpu_z_cn;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView description;
    ImageView image;
    TextView name;
}
