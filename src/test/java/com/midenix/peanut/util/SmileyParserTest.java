/*
 * Checks that SmileyParser turns emoticon names from the emoticon_name array into ImageSpans. Text
 * built as "hi", the first name, " x", then the fiftieth name must get exactly two spans over
 * those names. Each span must draw imo_01 or imo_50, which Robolectric's drawable shadow reports
 * by resource id.
 */
package com.midenix.peanut.util;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.midenix.peanut.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Comparator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmileyParserTest {

    @Test
    public void emoticonTextsBecomeImageSpansOfTheirIcons() {
        Context context = RuntimeEnvironment.getApplication();
        String[] names = context.getResources().getStringArray(R.array.emoticon_name);
        String text = "hi" + names[0] + " x" + names[49];
        Spanned spanned = (Spanned) SmileyParser.getInstance(context).addSmileySpans(text);

        ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        // getSpans gives no promised order, so the spans are sorted by start before spans[0] and
        // spans[1] are used.
        Arrays.sort(spans, Comparator.comparingInt(spanned::getSpanStart));
        assertEquals(2, spans.length);
        // The first name follows "hi", so its span starts at offset 2 and ends after the name's
        // own length.
        assertEquals(2, spanned.getSpanStart(spans[0]));
        assertEquals(2 + names[0].length(), spanned.getSpanEnd(spans[0]));
        // The fiftieth name ends the text, so its span runs from text.length() minus its length to
        // text.length().
        assertEquals(text.length() - names[49].length(), spanned.getSpanStart(spans[1]));
        assertEquals(text.length(), spanned.getSpanEnd(spans[1]));
        assertEquals(R.drawable.imo_01, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.imo_50, shadowOf(spans[1].getDrawable()).getCreatedFromResId());
    }
}
