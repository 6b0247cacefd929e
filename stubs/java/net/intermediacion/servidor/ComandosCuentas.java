// Stand-in del servidor Intermediacion: cuentas de cotización y lista de NIF del empresario (EXISTE_EPR, BUSQUEDA_*, CONSULTA_EPR, CAMBIO_CC_PROVISIONAL).
package net.intermediacion.servidor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.selnelor.util.eecc.ValidaClienteEpl;

/**
 * Cuentas de cotización del empresario: las provisionales (clave de control provisional=S, sin
 * sustituir) y las definitivas (las demás con cuenta real que tiene esta CCAA); cada ficha lleva
 * sus ofertas de empleo en la tabla "ofertas". La respuesta va en getDatos(0) ("infoEpl" o "infoEpr").
 */
class ComandosCuentas {

	private static final List COMANDOS = Arrays.asList("EXISTE_EPR", "CONSULTA_EPR", "BUSQUEDA_GESTIONCC",
			"BUSQUEDA_CC_REMOTO", "CAMBIO_CC_PROVISIONAL", "BUSQUEDA_LISTANIF");
	/** Campos de la ficha que lleva cada fila de las tablas de cuentas. */
	private static final String[] CAMPOS_CUENTA = { "CAM_EPR_IDE", "CAM_EPL_REG_COT", "CAM_EPL_PRO_COT", "CAM_EPL_NUM_SEC",
			"CAM_EPL_NOM_COM", "CAM_EPL_COD_POS", "CAM_EPL_MUN" };

	/** Atiende el comando si es suyo y devuelve true; si no, false. */
	static boolean procesar(AlmacenIntermediacion almacen, InfoProceso peticion, InfoProceso respuesta) {
		String comando = AlmacenIntermediacion.texto(peticion.getComando());
		if (!COMANDOS.contains(comando))
			return false;
		Map pedidos = peticion.getDatos().isEmpty() ? new HashMap() : (Map) peticion.getDatos(0);
		Map pedido = (Map) (pedidos.get("infoEpl") != null ? pedidos.get("infoEpl") : pedidos.get("infoEpr"));
		if (pedido == null)
			pedido = new HashMap();
		String ide = AlmacenIntermediacion.ide(pedido);
		InfoError errores = respuesta.getMapaMsgErrores();
		HashMap datos = new HashMap();
		respuesta.addDatos(datos);

		if (comando.equals("EXISTE_EPR")) {
			// el identificador lo valida el servidor; el que no está en ningún registro: código 5
			InfoEpl identificacion = new InfoEpl();
			identificacion.put("CAM_EPR_IDE", ide);
			if (!ValidaClienteEpl.validaIdentificacionEpl(respuesta, identificacion))
				return true;
			InfoEpr epr = almacen.infoEpr(ide);
			if (!epr.getExiste())
				epr.getErrores().add("NO_EXISTE_EPR_CODE_RETORNO_5");
			datos.put("infoEpr", epr);
		} else if (comando.equals("BUSQUEDA_LISTANIF")) {
			datos.put("infoEpl", listaNif(almacen, pedido));
		} else if (almacen.getEpr(ide) == null) {
			errores.addError("EREPR0015");
		} else if (comando.equals("CONSULTA_EPR")) {
			datos.put("infoEpr", almacen.infoEpr(ide));
		} else if (comando.equals("BUSQUEDA_GESTIONCC")) {
			InfoEpl info = new InfoEpl();
			info.putAll(almacen.infoEpr(ide));
			info.put("EPL_TABLA_CC_PROVISIONALES", cuentas(almacen, ide, true));
			info.put("EPL_TABLA_CC_DEFINITIVOS", cuentas(almacen, ide, false));
			datos.put("infoEpl", info);
		} else if (comando.equals("BUSQUEDA_CC_REMOTO")) {
			// la cuenta que solo tiene el registro nacional pasa a esta CCAA, activada
			String[] cuenta = AlmacenIntermediacion.cuenta(pedido);
			HashMap epl = almacen.getEpl(ide, cuenta);
			if (epl == null) {
				errores.addError("EREPL0013");
			} else if (AlmacenIntermediacion.PROCEDENCIA_SEPE.equals(epl.get("procedencia"))) {
				epl.put("procedencia", AlmacenIntermediacion.PROCEDENCIA_CCAA);
				epl.put("activada", "S");
			}
			datos.put("infoEpl", almacen.infoEpl(ide, cuenta));
		} else {
			cambioProvisional(almacen, pedido, errores, datos);
		}
		return true;
	}

	/**
	 * CAMBIO_CC_PROVISIONAL: las ofertas de la cuenta provisional pasan a la definitiva elegida y la
	 * provisional queda sustituida; una definitiva desactivada no las recibe (error del resumen).
	 */
	private static void cambioProvisional(AlmacenIntermediacion almacen, Map pedido, InfoError errores, Map datos) {
		Map filaPro = (Map) pedido.get("EPL_CC_PROVISIONAL");
		Map filaDef = (Map) pedido.get("EPL_CC_DEFINITIVA");
		HashMap pro = ficha(almacen, filaPro), def = ficha(almacen, filaDef);
		if (pro == null || def == null) {
			errores.addError("EREPL0013");
			return;
		}
		InfoEpl info = new InfoEpl();
		info.put("EPL_CC_PROVISIONAL", filaPro);
		info.put("EPL_CC_DEFINITIVA", filaDef);
		List movidas = new ArrayList();
		if (!"S".equals(def.get("activada"))) {
			info.getErrores().add("CC_DEFINITIVA_DESACTIVADA");
		} else {
			movidas.addAll(ofertas(pro));
			ofertas(def).addAll(movidas);
			ofertas(pro).clear();
			pro.put("sustituida", filaDef.get("CAM_EPL_CC"));
		}
		info.put("EPL_CC_OFERTAS_MODIFICADAS", movidas);
		datos.put("infoEpl", info);
	}

	private static HashMap ficha(AlmacenIntermediacion almacen, Map fila) {
		return fila == null ? null
				: almacen.getEpl(AlmacenIntermediacion.texto(fila.get("CAM_EPR_IDE")), AlmacenIntermediacion.cuenta(fila));
	}

	private static List ofertas(Map epl) {
		if (epl.get("ofertas") == null)
			epl.put("ofertas", new ArrayList());
		return (List) epl.get("ofertas");
	}

	/** Filas de las cuentas provisionales (o definitivas) del empresario. */
	private static List cuentas(AlmacenIntermediacion almacen, String ide, boolean provisionales) {
		List filas = new ArrayList();
		for (Iterator it = almacen.getEpls(ide).iterator(); it.hasNext();) {
			HashMap f = (HashMap) it.next();
			boolean provisional = "S".equals(f.get("provisional"));
			if (provisional != provisionales || f.get("sustituida") != null
					|| AlmacenIntermediacion.SIN_CUENTA[0].equals(f.get("CAM_EPL_REG_COT"))
					|| !AlmacenIntermediacion.PROCEDENCIA_CCAA.equals(f.get("procedencia")))
				continue;
			HashMap fila = new HashMap();
			for (int i = 0; i < CAMPOS_CUENTA.length; i++)
				fila.put(CAMPOS_CUENTA[i], f.get(CAMPOS_CUENTA[i]));
			fila.put("CAM_EPL_CC", String.join(" ", AlmacenIntermediacion.cuenta(f)));
			fila.put("CAM_EPL_DIRECCION", (AlmacenIntermediacion.texto(f.get("CAM_EPL_TIP_VIA_PUB")) + " "
					+ AlmacenIntermediacion.texto(f.get("CAM_EPL_NOM_VIA_PUB")) + " "
					+ AlmacenIntermediacion.texto(f.get("CAM_EPL_NUM_VIA_PUB"))).trim());
			fila.put("CAM_EPL_NUM_OFE", String.valueOf(ofertas(f).size()));
			filas.add(fila);
		}
		return filas;
	}

	/**
	 * BUSQUEDA_LISTANIF: empresarios con cuentas provisionales, filtrados por el principio del
	 * identificador, parte de la razón social y provincia de la cuenta.
	 */
	private static InfoEpl listaNif(AlmacenIntermediacion almacen, Map filtro) {
		String ide = AlmacenIntermediacion.ide(filtro);
		String razon = AlmacenIntermediacion.texto(filtro.get("CAM_EPR_RAZ_SOC")).toLowerCase();
		String provincia = AlmacenIntermediacion.texto(filtro.get("CAM_EPL_PRO_COT"));
		List filas = new ArrayList();
		for (Iterator it = almacen.getEprs().iterator(); it.hasNext();) {
			HashMap epr = (HashMap) it.next();
			String suIde = (String) epr.get("CAM_EPR_IDE");
			if (!suIde.startsWith(ide) || !AlmacenIntermediacion.texto(epr.get("CAM_EPR_RAZ_SOC")).toLowerCase().contains(razon))
				continue;
			int n = 0;
			for (Iterator c = cuentas(almacen, suIde, true).iterator(); c.hasNext();) {
				Object suProvincia = ((Map) c.next()).get("CAM_EPL_PRO_COT");
				if (provincia.isEmpty() || provincia.equals(suProvincia))
					n++;
			}
			if (n > 0) {
				HashMap fila = new HashMap();
				fila.put("CAM_EPR_IDE", suIde);
				fila.put("CAM_EPR_RAZ_SOC", epr.get("CAM_EPR_RAZ_SOC"));
				fila.put("CAM_EPL_NUM_CC_PRO", String.valueOf(n));
				filas.add(fila);
			}
		}
		InfoEpl info = new InfoEpl();
		info.putAll(filtro);
		info.put("EPL_TABLA_NIF", filas);
		return info;
	}
}
