/*
 * Callback a fading label invokes once its fade-out has fully completed.
 */
package com.calvotro.ro.render.view;

public abstract class FadeListener {
	public abstract void onFadeOutComplete();
}
