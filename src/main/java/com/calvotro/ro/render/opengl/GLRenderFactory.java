package com.calvotro.ro.render.opengl;

import android.content.Context;

import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.render.DefaultRenderFactory;
import com.calvotro.ro.render.RenderManager;

public final class GLRenderFactory extends DefaultRenderFactory {
	
	/**
	 * Each call builds a new GLRenderer sized by GameConstants.renderLimit.
	 */
	@Override
	public final RenderManager createRenderManager(final Context c) {

		GLRenderer mainMenuRenderer;

		// create modules
		mainMenuRenderer = new GLRenderer(
				GameConstants.renderLimit);

		return mainMenuRenderer;
	}

}
