// Stand-in del servidor Intermediacion: historia de cambios de identificación y datos a una fecha (EPL_IEL_ACTUAL_EN_DATA, CONSULTA_CANVIS_ID_EPL).
package net.intermediacion.servidor;

import net.obj.InfoProceso;

class ComandosHistoria {

	/** Atiende el comando si es suyo y devuelve true; si no, false. */
	static boolean procesar(AlmacenIntermediacion almacen, InfoProceso peticion, InfoProceso respuesta) {
		return false;
	}
}
