/*
 * When one label finishes fading out, starts the stored label fading in from hidden.
 */
package com.calvotro.ro.render.view;

public final class FadeInStarter extends FadeListener {
	private FadingTextLabel label;
	
	public FadeInStarter(FadingTextLabel label) {
		this.label = label;
	}
	
	@Override
	public final void onFadeOutComplete() {
		label.startFadeIn();
	}
}
