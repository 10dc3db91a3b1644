package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.jingewenku.abrahamcaijin.commonutil.HtmlHttpImageGetter;

/**
 * Stand-in for com.zzhoujay.richtext (not served by the registry), with the members the app calls:
 * renders the HTML into the TextView with Html.fromHtml, its images loaded by Glide (through
 * HtmlHttpImageGetter), its links clickable. Glide keeps the image cache, and images are shown
 * still.
 */
public class RichText {
    private final String mText;

    private RichText(String text) {
        mText = text;
    }

    public static void initCacheDir(Context context) {
    }

    public static RichText from(String text) {
        return new RichText(text);
    }

    public RichText autoPlay(boolean autoPlay) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(mText, new HtmlHttpImageGetter(textView), null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
