package GALRALOR;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the GPU step: once the GL surface exists it reads the GPU vendor and renderer into
 * CPUID's socinfos and ends the step with RESULT_OK.
 */
public class OGLRenderer implements GLSurfaceView.Renderer {

	Activity m_Activity;

	public OGLRenderer(Activity _activity)
	{
		m_Activity = _activity;
	}

	/**
	 * This runs on the GL thread with a current context, which glGetString needs. The strings are
	 * stored before finish() ends the step.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		CPUID cpuid = CPUID.getInstance();

		cpuid.socinfos.m_szGPUVendor = gl.glGetString(GL10.GL_VENDOR);
		cpuid.socinfos.m_szGPURenderer = gl.glGetString(GL10.GL_RENDERER);

		m_Activity.setResult(Activity.RESULT_OK);
		m_Activity.finish();
	}

	/**
	 * Nothing is drawn, because the activity finishes after the first surface.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
	}

	public void onDrawFrame(GL10 gl)
	{
	}
}
