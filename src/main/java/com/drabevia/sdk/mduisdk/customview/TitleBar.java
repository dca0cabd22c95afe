/*
 * A horizontal bar that inflates mdtec_title_bar into itself and keeps the back, title and
 * feedback views found there, so callers set the back click, the title text and the feedback
 * visibility without looking up ids.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

/** The page's title bar: a back control, the title and the feedback control. */
public class TitleBar extends LinearLayout {
    private final View backView;
    private final TextView titleView;
    private final View feedbackView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // With attachToRoot true, the layout's views go straight into this bar, and the lookups
        // below only find them after this inflate.
        LayoutInflater.from(context).inflate(R.layout.mdtec_title_bar, this, true);
        backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        feedbackView = findViewById(R.id.tv_feedback);
    }

    public void setBackPressListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE as given.
     */
    public void setKKZFeedbackVisible(int visibility) {
        feedbackView.setVisibility(visibility);
    }
}
