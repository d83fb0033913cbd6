/*
 * Builds one regular expression from all emoticon texts and a map from each text to its drawable.
 * The add methods run that expression over a text and cover each match with an ImageSpan, either
 * scaled to a given size or at the drawable's own size. Only one instance exists, built from the
 * first context passed to getInstance.
 */
package com.midenix.peanut.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.midenix.peanut.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：turns the emoticon texts of R.array.emoticon_name into image spans. Texts and icons
 * pair by position, as in the Emoticon panel.
 */
public class SmileyParser {
    /**
     * Edge of a scaled emoticon, in dip.
     */
    private static final int DEFAULT_SIZE = 20;

    /**
     * The order must match R.array.emoticon_name, since entry i pairs with text i; only the first
     * 50 texts are used.
     */
    public static int[] mIconIds = {R.drawable.imo_01, R.drawable.imo_02, R.drawable.imo_03, R.drawable.imo_04, R.drawable.imo_05,
            R.drawable.imo_06, R.drawable.imo_07, R.drawable.imo_08, R.drawable.imo_09, R.drawable.imo_10, R.drawable.imo_11,
            R.drawable.imo_12, R.drawable.imo_13, R.drawable.imo_14, R.drawable.imo_15, R.drawable.imo_16, R.drawable.imo_17,
            R.drawable.imo_18, R.drawable.imo_19, R.drawable.imo_20, R.drawable.imo_21, R.drawable.imo_22, R.drawable.imo_23,
            R.drawable.imo_24, R.drawable.imo_25, R.drawable.imo_26, R.drawable.imo_27, R.drawable.imo_28, R.drawable.imo_29,
            R.drawable.imo_30, R.drawable.imo_31, R.drawable.imo_32, R.drawable.imo_33, R.drawable.imo_34, R.drawable.imo_35,
            R.drawable.imo_36, R.drawable.imo_37, R.drawable.imo_38, R.drawable.imo_39, R.drawable.imo_40, R.drawable.imo_41,
            R.drawable.imo_42, R.drawable.imo_43, R.drawable.imo_44, R.drawable.imo_45, R.drawable.imo_46, R.drawable.imo_47,
            R.drawable.imo_48, R.drawable.imo_49, R.drawable.imo_50};

    private static SmileyParser sInstance;

    private final Context mContext;
    private final String[] mSmileyTexts;
    private final Pattern mPattern;
    private final HashMap<String, Integer> mSmileyToRes;

    /**
     * Later calls ignore their context and return the instance built from the first one.
     */
    public static synchronized SmileyParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SmileyParser(context);
        }
        return sInstance;
    }

    private SmileyParser(Context context) {
        mContext = context;
        mSmileyTexts = context.getResources().getStringArray(R.array.emoticon_name);
        mSmileyToRes = new HashMap<String, Integer>();
        StringBuilder patternString = new StringBuilder();
        patternString.append('(');
        for (int i = 0; i < mIconIds.length; i++) {
            // If a text appears twice, the later icon replaces the earlier in the map.
            mSmileyToRes.put(mSmileyTexts[i], mIconIds[i]);
            // Quoting makes regex characters in a text match literally.
            patternString.append(Pattern.quote(mSmileyTexts[i]));
            patternString.append('|');
        }
        // Replaces the trailing '|' with ')', so three texts a, b, c give "(a|b|c)".
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        // The alternation tries texts in array order, so where one text is a prefix of a later
        // one, the earlier text wins at that position.
        mPattern = Pattern.compile(patternString.toString());
    }

    public String[] getmSmileyTexts() {
        return mSmileyTexts;
    }

    /**
     * 表情按默认大小显示
     */
    public CharSequence addSmileySpans(CharSequence text) {
        int size = UIUtils.dip2px(DEFAULT_SIZE);
        return addSmileySpans(text, size, size);
    }

    public CharSequence addSmileySpans(CharSequence text, int width, int height) {
        // The builder is made from text, so both hold the same characters and the match offsets
        // line up.
        return addSmileySpans(new SpannableStringBuilder(text), text, width, height);
    }

    /**
     * 在builder上添加表情，keeping the spans it already has. text must be builder's text.
     */
    public CharSequence addSmileySpans(SpannableStringBuilder builder, CharSequence text, int width, int height) {
        // Matches are found in text but applied to builder, so builder's content must equal text.
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            // The lookup always succeeds, because the pattern was built from the same keys as the
            // map.
            Drawable drawable = mContext.getResources().getDrawable(mSmileyToRes.get(matcher.group()));
            // The bounds set the drawn size, so every emoticon fills width by height pixels.
            drawable.setBounds(0, 0, width, height);
            // EXCLUSIVE_EXCLUSIVE keeps text typed next to an emoticon out of its span.
            builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 表情按图片原始大小显示
     */
    public CharSequence addSmileySpansWithoutScal(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            // This ImageSpan constructor loads the drawable at its own size, with no setBounds
            // call.
            builder.setSpan(new ImageSpan(mContext, mSmileyToRes.get(matcher.group())), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
