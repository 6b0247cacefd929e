/*
 * Exposes a request's process name and its error message map.
 */
package net.interfaces;

import net.obj.InfoError;

public interface InterfaceInfoProceso {

	String getProceso();

	InfoError getMapaMsgErrores();
}
