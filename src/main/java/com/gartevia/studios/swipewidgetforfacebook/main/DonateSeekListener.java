/*
 * Maps the donation seek bar's position to a price and a matching joke caption on DonateActivity.
 * When the user lets go of the thumb, it plays a grow animation on the price. onProgressChanged
 * splits 1 to 100 into twenty buckets, each five wide and inclusive at its top. It only writes to
 * the activity's two text views.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gartevia.studios.swipewidgetforfacebook.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class DonateSeekListener implements DiscreteSeekBar.OnProgressChangeListener {

    /**
     * Activity whose donateText and donateAmountText are rewritten; both must be set before the
     * first progress callback arrives.
     */
    final DonateActivity donateActivity;

    DonateSeekListener(DonateActivity donateActivity) {
        this.donateActivity = donateActivity;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Each branch covers a range that is open at the bottom and closed at the top. For
        // example, 23 fails the tests up to 20 and matches 20 < 23 <= 25, giving $5.00; 25 still
        // gives $5.00, while 26 gives $6.00. A value of 0, or anything above 100, matches no
        // branch, so both texts keep what they showed before.
        if (value > 0 && value <= 5) {
            donateActivity.donateText.setText("$1.50");
            donateActivity.donateAmountText.setText("Buys me a cheap coffee from 7-Eleven.");
        } else if (value > 5 && value <= 10) {
            donateActivity.donateText.setText("$2.00");
            donateActivity.donateAmountText.setText("Buys me a can of beer.");
        } else if (value > 10 && value <= 15) {
            donateActivity.donateText.setText("$3.00");
            donateActivity.donateAmountText.setText("Buys me a coffee from Starbucks.");
        } else if (value > 15 && value <= 20) {
            donateActivity.donateText.setText("$4.00");
            donateActivity.donateAmountText.setText("Buys me a tall can of beer.");
        } else if (value > 20 && value <= 25) {
            donateActivity.donateText.setText("$5.00");
            donateActivity.donateAmountText.setText("Buys me a salad (I need to diet).");
        } else if (value > 25 && value <= 30) {
            donateActivity.donateText.setText("$6.00");
            donateActivity.donateAmountText.setText("Buys me a light lunch.");
        } else if (value > 30 && value <= 35) {
            donateActivity.donateText.setText("$7.00");
            donateActivity.donateAmountText.setText("I'm getting a greasy burger.\nWho are we kidding?");
        } else if (value > 35 && value <= 40) {
            donateActivity.donateText.setText("$8.00");
            donateActivity.donateAmountText.setText("Cheeseburgers are better though.");
        } else if (value > 40 && value <= 45) {
            donateActivity.donateText.setText("$9.00");
            donateActivity.donateAmountText.setText("And extra fries.");
        } else if (value > 45 && value <= 50) {
            // The middle of the scale: values 46 to 50 set $10.00, half of the top price.
            donateActivity.donateText.setText("$10.00");
            donateActivity.donateAmountText.setText("A beer to go with that \ngreasy heart-attack goodness.");
        } else if (value > 50 && value <= 55) {
            donateActivity.donateText.setText("$11.00");
            donateActivity.donateAmountText.setText("Two beers are better than one.");
        } else if (value > 55 && value <= 60) {
            donateActivity.donateText.setText("$12.00");
            donateActivity.donateAmountText.setText("Buys me a beer at my favorite bar.");
        } else if (value > 60 && value <= 65) {
            donateActivity.donateText.setText("$13.00");
            donateActivity.donateAmountText.setText("Thirteen is my favorite number.");
        } else if (value > 65 && value <= 70) {
            donateActivity.donateText.setText("$14.00");
            donateActivity.donateAmountText.setText("Buys me a beer at my favorite bar. \n$2 tip for the bartender.");
        } else if (value > 70 && value <= 75) {
            donateActivity.donateText.setText("$15.00");
            donateActivity.donateAmountText.setText("Whoa.");
        } else if (value > 75 && value <= 80) {
            donateActivity.donateText.setText("$16.00");
            donateActivity.donateAmountText.setText("Really?");
        } else if (value > 80 && value <= 85) {
            donateActivity.donateText.setText("$17.00");
            donateActivity.donateAmountText.setText("You've gotta be kidding.");
        } else if (value > 85 && value <= 90) {
            donateActivity.donateText.setText("$18.00");
            donateActivity.donateAmountText.setText("You're seriously donating this much?");
        } else if (value > 90 && value <= 95) {
            donateActivity.donateText.setText("$19.00");
            donateActivity.donateAmountText.setText("I love you.");
        } else if (value > 95 && value <= 100) {
            // Top bucket; 100 is the largest value that still produces text.
            donateActivity.donateText.setText("$20.00");
            donateActivity.donateAmountText.setText("I effin' love you.");
        }
    }

    /**
     * Runs once each time the thumb is released, so the price pulses once the user settles rather
     * than on every step of a drag.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // loadAnimation inflates a new Animation on each call, so each release starts its own
        // instance on the price text.
        Animation animation = AnimationUtils.loadAnimation(
                donateActivity, R.anim.grow);
        donateActivity.donateText.startAnimation(animation);
    }
}
