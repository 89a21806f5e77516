/*
 * Hides one view when an animation ends. It uses GONE, so the view also stops taking layout space.
 */
package sk.dorvaro.itimer.listeners;

import android.view.View;
import android.view.animation.Animation;

public class FadeOutAnimListener implements Animation.AnimationListener {
	private View view;

    @Override
    public void onAnimationEnd(Animation animation)
    {
            // setView must have been given a non-null view before the animation ends, or this line
            // throws NullPointerException.
            view.setVisibility(View.GONE);
    }

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
