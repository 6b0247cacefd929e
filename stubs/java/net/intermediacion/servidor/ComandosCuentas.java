// Stand-in del servidor Intermediacion: cuentas de cotización y lista de NIF del empresario (EXISTE_EPR, BUSQUEDA_*, CONSULTA_EPR, CAMBIO_CC_PROVISIONAL).
package net.intermediacion.servidor;

import net.obj.InfoProceso;

class ComandosCuentas {

	/** Atiende el comando si es suyo y devuelve true; si no, false. */
	static boolean procesar(AlmacenIntermediacion almacen, InfoProceso peticion, InfoProceso respuesta) {
		return false;
	}
}
