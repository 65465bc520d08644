/*
 * Stand-in for the DiscreteSeekBar library's view, which no registry serves: a seek bar from 0 to
 * 100 on the platform's SeekBar, telling its OnProgressChangeListener of changes and of touches.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    /** The three calls the app implements. */
    public interface OnProgressChangeListener {
        /** Told of every change of the bar's value. */
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        /** Told when a touch on the bar starts. */
        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        /** Told when a touch on the bar ends. */
        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }
}
