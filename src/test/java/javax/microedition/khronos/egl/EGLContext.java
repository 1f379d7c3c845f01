// Renderer stand-in (test class path only): replaces android-all's EGLContext, whose EGL reaches native code
// under Robolectric. getEGL() gives an EGL10 that does nothing but report one config.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig") && args[4] != null) ((int[]) args[4])[0] = 1;
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
