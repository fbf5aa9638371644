package com.selvovo.cpu_z_cn;

import android.app.Activity;
import android.os.Bundle;

/**
 * GPU step: shows a MyGLSurfaceView whose renderer reads the GPU strings and finishes this
 * activity with RESULT_OK.
 */
public class OGLActivity extends Activity
{
	MyGLSurfaceView mGLView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mGLView = new MyGLSurfaceView(this);
		setContentView(mGLView);
	}
}
