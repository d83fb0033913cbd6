/*
 * Binds a theme (BbsTheme) into the item_topic_header_tag header of a topic list, with no click
 * handling. refreshView sets the theme name, the description and the theme photo. Any exception
 * while binding is logged through LogUtil and swallowed, which can leave the header partly filled.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

/**
 * Description: 话题列表item头部
 */
public class TopicThemeHolder extends BaseHolder<BbsTheme> {

    private SimpleDraweeView mIcon;
    private TextView mNameTv;
    private TextView mDescTv;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_topic_header_tag);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.item_topic_header_tag_icon);
        mNameTv = (TextView) view.findViewById(R.id.item_topic_header_tag_name);
        mDescTv = (TextView) view.findViewById(R.id.item_topic_header_tag_desc);
        return view;
    }

    @Override
    public void refreshView() {

        try {
            BbsTheme theme = getData();
            // The name is set without an emptiness check, unlike the description and the photo
            // below.
            mNameTv.setText(theme.getThemeName());

            // An empty description clears the previous text.
            if (!StringUtil.isEmpty(theme.getThemeContent())) {
                mDescTv.setText(theme.getThemeContent());
            } else {
                mDescTv.setText("");
            }

            // Only values starting with "http", which includes "https", are loaded. Anything else
            // clears the icon.
            if (!StringUtil.isEmpty(theme.getThemePhoto()) && theme.getThemePhoto().startsWith("http")) {
                // The photo string is parsed and handed to the image view only after the prefix
                // check. Relative paths and other schemes never reach the loader.
                mIcon.setImageURI(Uri.parse(theme.getThemePhoto()));
            } else {
                mIcon.setImageURI((Uri) null);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }

    }
}
