package com.selvovo.cpu_z_cn;

import GALRALOR.OGLRenderer;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/**
 * GL view whose OGLRenderer is used during the GPU step at startup.
 */
class MyGLSurfaceView extends GLSurfaceView
{
		OGLRenderer   renderer;

	    public MyGLSurfaceView(Activity context)
	    {
	        super(context);

	        // Create an OpenGL ES 1.x context
	        setEGLContextClientVersion(1);

	        // Set the Renderer for drawing on the GLSurfaceView
	        renderer = new OGLRenderer(context);
	        setRenderer(renderer);

	        // Render the view only when there is a change in the drawing data
	        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	    }
}
