// Stand-in del servidor Intermediacion: historia de cambios de identificación y datos a una fecha (EPL_IEL_ACTUAL_EN_DATA, CONSULTA_CANVIS_ID_EPL).
package net.intermediacion.servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obj.InfoProceso;

/**
 * La historia de un empleador son sus tablas histEpr (cambios del identificador del empresario) e
 * histCCC (cambios de la cuenta, "régimen provincia número"): filas CAM_HIS_FEC, CAM_HIS_ANT,
 * CAM_HIS_NUE en orden de fecha. Un cambio vale desde su fecha.
 */
class ComandosHistoria {

	/** Atiende el comando si es suyo y devuelve true; si no, false. */
	static boolean procesar(AlmacenIntermediacion almacen, InfoProceso peticion, InfoProceso respuesta) {
		boolean enData = "EPL_IEL_ACTUAL_EN_DATA".equals(peticion.getComando());
		if (!enData && !"CONSULTA_CANVIS_ID_EPL".equals(peticion.getComando()))
			return false;
		Map pedido = (Map) ((Map) peticion.getDatos(0)).get("infoEpl");
		String ide = AlmacenIntermediacion.ide(pedido);
		String[] cuenta = AlmacenIntermediacion.cuenta(pedido);
		String[] campos = enData ? new String[] { "CAM_EPL_FEC_ID_VIG" } : new String[] { "CAM_EPL_FEC_INI", "CAM_EPL_FEC_FIN" };
		String[] fechas = new String[campos.length];
		for (int i = 0; i < campos.length; i++) {
			fechas[i] = clave(pedido.get(campos[i]));
			if (fechas[i] == null)
				respuesta.getMapaMsgErrores().addError(campos[i], "EREPL0112");
		}
		if (!respuesta.getMapaMsgErrores().isEmpty())
			return true;

		// Datos a una fecha: el empleador que tenía en esa fecha la identificación pedida
		HashMap epl = enData ? identificadoEn(almacen, ide, String.join(" ", cuenta), fechas[0]) : almacen.getEpl(ide, cuenta);
		if (epl != null) {
			ide = (String) epl.get("CAM_EPR_IDE");
			cuenta = AlmacenIntermediacion.cuenta(epl);
		}
		HashMap datos = new HashMap();
		datos.put("infoEpl", almacen.infoEpl(ide, cuenta));
		datos.put("infoEpr", almacen.infoEpr(ide));
		datos.put("intermediacion", almacen.intermediacion(ide, cuenta));
		if (!enData && epl != null) {
			datos.put("histEpr", entre((List) epl.get("histEpr"), fechas[0], fechas[1]));
			datos.put("histCCC", entre((List) epl.get("histCCC"), fechas[0], fechas[1]));
		}
		respuesta.addDatos(datos);
		return true;
	}

	private static HashMap identificadoEn(AlmacenIntermediacion almacen, String ide, String cuenta, String fecha) {
		for (Iterator it = almacen.getEpls().iterator(); it.hasNext();) {
			HashMap epl = (HashMap) it.next();
			if (ide.equals(valorEn((List) epl.get("histEpr"), fecha, (String) epl.get("CAM_EPR_IDE")))
					&& cuenta.equals(valorEn((List) epl.get("histCCC"), fecha, String.join(" ", AlmacenIntermediacion.cuenta(epl)))))
				return epl;
		}
		return null;
	}

	/** El valor en la fecha: el anterior del primer cambio posterior, o el de hoy si no lo hay. */
	private static String valorEn(List cambios, String fecha, String hoy) {
		for (int i = 0; cambios != null && i < cambios.size(); i++) {
			Map c = (Map) cambios.get(i);
			if (clave(c.get("CAM_HIS_FEC")).compareTo(fecha) > 0)
				return (String) c.get("CAM_HIS_ANT");
		}
		return hoy;
	}

	/** Los cambios con fecha entre desde y hasta, ambas incluidas. */
	private static List entre(List cambios, String desde, String hasta) {
		List lista = new ArrayList();
		for (int i = 0; cambios != null && i < cambios.size(); i++) {
			String f = clave(((Map) cambios.get(i)).get("CAM_HIS_FEC"));
			if (f.compareTo(desde) >= 0 && f.compareTo(hasta) <= 0)
				lista.add(cambios.get(i));
		}
		return lista;
	}

	/** dd/MM/yyyy como yyyyMMdd, que se compara como texto; null si no es una fecha así. */
	private static String clave(Object fecha) {
		String s = AlmacenIntermediacion.texto(fecha);
		return s.matches("\\d{2}/\\d{2}/\\d{4}") ? s.substring(6) + s.substring(3, 5) + s.substring(0, 2) : null;
	}
}
