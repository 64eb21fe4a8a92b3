/*
 * Extends the library ripple frame, registers itself as its completion listener, and passes each
 * completion on to a RippleListener typed with this class.
 */
package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The same ripple frame, whose listener is handed this view once the ripple completes. */
public class RippleView extends com.s8.ripple.layout.RippleView implements com.s8.ripple.layout.RippleView.OnRippleCompleteListener {
    private RippleListener mRippleListener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleListener(RippleListener listener) {
        mRippleListener = listener;
        // The completion listener is set here, so onComplete is reached only after mRippleListener
        // holds this listener.
        setOnRippleCompleteListener(this);
    }

    @Override
    public void onComplete(View rippleView) {
        mRippleListener.onCompleted(this);
    }

    public interface RippleListener {
        void onCompleted(RippleView v);
    }
}
