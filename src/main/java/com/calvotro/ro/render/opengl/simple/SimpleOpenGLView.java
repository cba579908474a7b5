/*
 * A GLSurfaceView that adds no behaviour; both constructors forward to the platform view, the
 * attribute one serving layout inflation.
 */
package com.calvotro.ro.render.opengl.simple;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SimpleOpenGLView extends GLSurfaceView {

	public SimpleOpenGLView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleOpenGLView(Context context) {
		super(context);
	}

}
