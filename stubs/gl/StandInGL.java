/*
 * Stand-in for the device's GPU: a GL10 that answers glGetString with the vendor and renderer it
 * is given. Robolectric has no GL thread, so the start and the tests hand it to
 * OGLRenderer.onSurfaceCreated themselves. Every other GL call does nothing.
 */
package gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL
{
    public static GL10 create(final String vendor, final String renderer)
    {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        if (method.getName().equals("glGetString"))
                        {
                            int name = (Integer) args[0];
                            if (name == GL10.GL_VENDOR)
                                return vendor;
                            if (name == GL10.GL_RENDERER)
                                return renderer;
                        }
                        // Unlike a real GL10, GL_VERSION and GL_EXTENSIONS give null, and
                        // glGetError throws NullPointerException.
                        return null;
                    }
                });
    }
}
