package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The same ripple frame, whose listener is handed this view once the ripple completes. */
public class RippleView extends com.s8.ripple.layout.RippleView {

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleListener(final RippleListener listener) {
        setOnRippleCompleteListener(new OnRippleCompleteListener() {
            @Override
            public void onComplete(View rippleView) {
                listener.onCompleted(RippleView.this);
            }
        });
    }

    public interface RippleListener {
        void onCompleted(RippleView v);
    }
}
