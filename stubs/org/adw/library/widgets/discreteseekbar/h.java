/*
 * Stand-in for the DiscreteSeekBar library's progress listener, which no registry serves: the
 * three calls the app implements.
 */
package org.adw.library.widgets.discreteseekbar;

public interface h {
    /** Told of every change of the bar's value. */
    void a(DiscreteSeekBar seekBar, int value, boolean fromUser);

    /** Told when a touch on the bar starts. */
    void a(DiscreteSeekBar seekBar);

    /** Told when a touch on the bar ends. */
    void b(DiscreteSeekBar seekBar);
}
