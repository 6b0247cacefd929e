/*
 * Writes traces to standard error, prefixing each with the caller's simple class name in brackets.
 */
package net.util;

/**
 * Trazas por la salida de error. Los mensajes se activan con -Ddebug=true; los errores siempre.
 */
public class Debug {

	public static boolean isMensajeEnabled() {
		// Reads the system property on every call, so tracing can be switched at run time.
		return Boolean.getBoolean("debug");
	}

	public static boolean isErrorEnabled() {
		return true;
	}

	public static void mensaje(String texto) {
		if (isMensajeEnabled())
			System.err.println(texto);
	}

	public static void mensaje(Object origen, String texto) {
		mensaje(nombre(origen) + texto);
	}

	public static void mensaje(Object origen, String texto, Object valor) {
		mensaje(nombre(origen) + texto + valor);
	}

	/**
	 * Prints regardless of the debug property, followed by the stack trace.
	 */
	public static void error(Object origen, Throwable e, String texto) {
		System.err.println(nombre(origen) + texto + e);
		e.printStackTrace();
	}

	private static String nombre(Object origen) {
		return "[" + (origen == null ? "" : origen.getClass().getSimpleName()) + "] ";
	}
}
