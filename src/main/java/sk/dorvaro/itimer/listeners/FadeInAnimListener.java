/*
 * Makes up to five views visible when an animation ends. The views are handed in beforehand
 * through setViews, and any left null are skipped.
 */
package sk.dorvaro.itimer.listeners;

import android.view.View;
import android.view.animation.Animation;

public class FadeInAnimListener implements Animation.AnimationListener {
	private View firstView;
	private View secondView;
	private View thirdView;
	private View fourthView;
	private View fifthView;

    @Override
    public void onAnimationEnd(Animation animation) {
    	// This runs only at the end of the animation, so the views appear after it has played. A
    	// null slot is skipped, which lets callers pass fewer than five views.
    	if (firstView != null)
    		firstView.setVisibility(View.VISIBLE);
    	if (secondView != null)
    		secondView.setVisibility(View.VISIBLE);
    	if (thirdView != null)
    		thirdView.setVisibility(View.VISIBLE);
    	if (fourthView != null)
    		fourthView.setVisibility(View.VISIBLE);
    	if (fifthView != null)
    		fifthView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Replaces all five targets together, so unused slots must be passed as null. If this is never
	 * called, every field stays null and onAnimationEnd changes nothing.
	 */
	public void setViews(View firstView, View secondView, View thirdView, View fourthView, View fifthView) {
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
		this.fourthView = fourthView;
		this.fifthView = fifthView;
	}
}
