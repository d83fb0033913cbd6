/*
 * Inflates the item_newtopic_tag layout as the only child of this FrameLayout and holds its icon,
 * selection mark and text views, which the setters below fill in. Both constructors run init
 * first, so the views exist before any setter is called.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

public class ItemThemeView extends FrameLayout {

    private SimpleDraweeView mIcon;
    private ImageView mState;

    private TextView mThemeName;

    public ItemThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemThemeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The three fields below point into this inflated view, so every setter depends on init
        // having run.
        View view = UIUtils.inflate(R.layout.item_newtopic_tag);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.item_newtopic_tag_icon);

        mState = (ImageView) view.findViewById(R.id.item_newtopic_tag_state);
        mThemeName = (TextView) view.findViewById(R.id.item_newtopic_tag_text);

        addView(view);
    }


    public void setThemeName(String name) {
        // An empty or null name is ignored, and the earlier text stays on screen.
        if (!TextUtils.isEmpty(name)) {
            mThemeName.setText(name);
        }
    }

    public void setIcon(String imageUrl) {
        // Empty or null URLs are skipped, leaving the current image in place; otherwise the drawee
        // loads the parsed URI.
        if (!StringUtil.isEmpty(imageUrl)) {
            mIcon.setImageURI(Uri.parse(imageUrl));
        }
    }

    public void setIcon(Bitmap bitmap){
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
        mIcon.setImageURI(Uri.parse("res:///"+resId));
    }

    public void setSelecteState(boolean isSelected) {
        // An unselected item gets a transparent drawable rather than a cleared image, so the mark
        // view always holds some drawable.
        int src = R.drawable.transparent;
        if (isSelected) {
            src = R.drawable.topic_select_ico;
        }
        mState.setImageResource(src);
    }
}
