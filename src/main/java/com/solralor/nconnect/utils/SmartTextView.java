/*
 * Rebuilds the shown text from smartText each time one of its three setters runs. render wraps the
 * text in a SpannableString and lets Linkify add clickable URL, mail and phone spans. For each
 * detection flag that is on, it then colours every @mention or #hashtag match in the default link
 * colour and makes it bold. Those matches are only styled, not clickable.
 */
package com.solralor.nconnect.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that turns web addresses, mail addresses and phone numbers in its text into links,
 * and marks @mentions and #hashtags while their detection is on.
 */
public class SmartTextView extends AppCompatTextView {

    private static final Pattern MENTION = Pattern.compile("(?<![\\w@])@\\w+");
    /**
     * Same rule for '#': "c#d" gives no match, "#news!" marks "#news".
     */
    private static final Pattern HASHTAG = Pattern.compile("(?<![\\w#])#\\w+");

    private String smartText = "";
    private boolean detectMentions = true;
    private boolean detectHashTags = true;

    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSmartText(String text) {
        // Null becomes empty so SpannableString and the matchers never get null.
        smartText = text == null ? "" : text;
        render();
    }

    public void setDetectMentions(boolean detect) {
        detectMentions = detect;
        render();
    }

    public void setDetectHashTags(boolean detect) {
        detectHashTags = detect;
        render();
    }

    private void render() {
        // A fresh spannable on each render drops the old spans, so turning a flag off removes its
        // styling.
        SpannableString spannable = new SpannableString(smartText);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        if (detectMentions) {
            mark(spannable, MENTION);
        }
        if (detectHashTags) {
            mark(spannable, HASHTAG);
        }
        setText(spannable);
        // The movement method is what lets taps on the Linkify spans open them.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void mark(SpannableString spannable, Pattern pattern) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            // New span objects are made for each match, because setting one span object again
            // would move it rather than add it.
            spannable.setSpan(new ForegroundColorSpan(getLinkTextColors().getDefaultColor()),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
