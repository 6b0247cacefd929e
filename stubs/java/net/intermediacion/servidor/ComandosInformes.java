// Stand-in del servidor Intermediacion: informe de un empleador (INFORME_POR_ID).
package net.intermediacion.servidor;

import net.obj.InfoProceso;

class ComandosInformes {

	/** Atiende el comando si es suyo y devuelve true; si no, false. */
	static boolean procesar(AlmacenIntermediacion almacen, InfoProceso peticion, InfoProceso respuesta) {
		return false;
	}
}
