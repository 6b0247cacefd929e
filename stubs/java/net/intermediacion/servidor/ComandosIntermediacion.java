// Stand-in del servidor Intermediacion: atiende los comandos de InfoProceso contra el almacén en memoria.
package net.intermediacion.servidor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

/**
 * Cada comando calcula la respuesta con la petición y el almacén y deja en el almacén lo que
 * cambia. La respuesta lleva en getDatos(0) un HashMap con "infoEpl", "infoEpr" e
 * "intermediacion"; los mensajes van a los mapas de errores / informativos.
 */
public class ComandosIntermediacion {

	/** Campos del empleador que no se toman de la petición (identificación y datos del servidor). */
	private static final List PROTEGIDOS_EPL = Arrays.asList("CAM_EPL_REG_COT", "CAM_EPL_PRO_COT", "CAM_EPL_NUM_SEC",
			"CAM_EPL_IND_PRO", "CAM_EPL_FEC_INC_SEP", "CAM_EPL_FEC_ULT_MOD", "CAM_EPL_FEC_DES", "AGR_EPL_ACTUACIONES");
	/** Campos del empresario que no se toman de la petición. */
	private static final List PROTEGIDOS_EPR = Arrays.asList("CAM_EPR_IDE", "CAM_EPR_COD", "CAM_EPR_IDE_EPR_SEC",
			"CAM_EPR_ULT_CUE_COT");

	private AlmacenIntermediacion almacen;

	public ComandosIntermediacion(AlmacenIntermediacion almacen) {
		this.almacen = almacen;
	}

	public synchronized InfoProceso procesar(InfoProceso peticion) {
		InfoProceso respuesta = new InfoProceso(peticion.getEntidad(), peticion.getProceso(), peticion.getClave(),
				peticion.getComando(), null);
		respuesta.setFechaServidor(new Date());
		// Historia, informes y cuentas del empresario: los atienden sus propias clases
		if (ComandosHistoria.procesar(almacen, peticion, respuesta) || ComandosInformes.procesar(almacen, peticion, respuesta)
				|| ComandosCuentas.procesar(almacen, peticion, respuesta))
			return respuesta;
		HashMap datos = new HashMap();
		respuesta.addDatos(datos);

		Map pedidos = (peticion.getDatos().isEmpty() || !(peticion.getDatos(0) instanceof Map)) ? new HashMap()
				: (Map) peticion.getDatos(0);
		InfoEpl infoEpl = (InfoEpl) pedidos.get("infoEpl");
		InfoEpr infoEpr = (InfoEpr) pedidos.get("infoEpr");
		String comando = AlmacenIntermediacion.texto(peticion.getComando());
		String ide = infoEpl == null ? "" : AlmacenIntermediacion.ide(infoEpl);

		String[] cuenta = AlmacenIntermediacion.cuenta(infoEpl);

		String aviso = null;
		if (comando.equals("ACTIVACION") || comando.equals("ACTIVACION_CONJUNTA"))
			aviso = activar(respuesta, ide, cuenta, infoEpl, comando.equals("ACTIVACION_CONJUNTA") ? infoEpr : null) ? "IREPL0004" : null;
		else if (comando.equals("BORRADO") || comando.equals("DESACTIVACION"))
			aviso = borrarODesactivar(respuesta, ide, cuenta, comando.equals("BORRADO"));
		else if (comando.equals("MODIFICACION"))
			modificar(respuesta, ide, cuenta, infoEpl);
		else if (comando.equals("ALTA_EPL_Y_EPR"))
			altaEplYEpr(respuesta, ide, cuenta, infoEpl, infoEpr);

		// Todos los comandos responden con el par tal como queda en el almacén
		datos.put("infoEpl", almacen.infoEpl(ide, cuenta));
		datos.put("infoEpr", almacen.infoEpr(ide));
		datos.put("intermediacion", almacen.intermediacion(ide, cuenta));
		// la activación trajo los datos del registro nacional, o el borrado se comunicó a él: el cliente lo muestra
		if (aviso != null)
			((InfoEpl) datos.get("infoEpl")).getErrores().add(aviso);
		return respuesta;
	}

	/**
	 * ACTIVACION / ACTIVACION_CONJUNTA (pedidoEpr no nulo): el empleador (y el empresario) pasan a
	 * la CCAA activados. Devuelve true cuando el empleador venía del registro nacional.
	 */
	private boolean activar(InfoProceso respuesta, String ide, String[] cuenta, InfoEpl pedido, InfoEpr pedidoEpr) {
		HashMap epl = almacen.getEpl(ide, cuenta);
		HashMap epr = almacen.getEpr(ide);
		// Empleador de una unidad del SEPE: no se activa (el cliente muestra EREPL0015)
		if ("U".equals(epl.get("CAM_EPL_IND_PRO")))
			return false;

		boolean deSepe = AlmacenIntermediacion.PROCEDENCIA_SEPE.equals(epl.get("procedencia"));
		tomaCampos(pedido, epl, "CAM_EPL_", "AGR_EPL_", PROTEGIDOS_EPL);
		epl.put("procedencia", AlmacenIntermediacion.PROCEDENCIA_CCAA);
		epl.put("activada", "S");
		epl.put("CAM_EPL_FEC_DES", null);
		epl.put("CAM_EPL_FEC_ULT_MOD", hoy());
		if (pedidoEpr != null) {
			tomaCampos(pedidoEpr, epr, "CAM_EPR_", "AGR_EPR_", PROTEGIDOS_EPR);
			// los datos del empresario en pantalla viajan en la infoEpl
			tomaCampos(pedido, epr, "CAM_EPR_", "AGR_EPR_", PROTEGIDOS_EPR);
			epr.put("procedencia", AlmacenIntermediacion.PROCEDENCIA_CCAA);
			epr.put("activada", "S");
		}
		anotaActuacion(epl, "ACTIVACION", "Activación del empleador" + (pedidoEpr != null ? " y del empresario" : "")
				+ (deSepe ? " con los datos del registro nacional" : ""));
		return deSepe;
	}

	/** MODIFICACION: guarda los campos del empleador que cambian. */
	private void modificar(InfoProceso respuesta, String ide, String[] cuenta, InfoEpl pedido) {
		HashMap epl = almacen.getEpl(ide, cuenta);
		if (epl == null) {
			respuesta.getMapaMsgErrores().addError("EREPL0013");
			return;
		}
		List cambios = tomaCampos(pedido, epl, "CAM_EPL_", "AGR_EPL_", PROTEGIDOS_EPL);
		epl.put("CAM_EPL_FEC_ULT_MOD", hoy());
		anotaActuacion(epl, "MODIFICACION", cambios.isEmpty() ? "Modificación sin cambios"
				: "Modificación de " + String.join(", ", cambios));
	}

	/**
	 * BORRADO (quita el empleador del almacén) o DESACTIVACION (lo deja desactivado con la fecha de
	 * hoy); con intermediación en curso, IREPL0003. Devuelve IREPL0007 cuando el borrado se comunica
	 * al registro nacional (el empleador se había incorporado al SEPE).
	 */
	private String borrarODesactivar(InfoProceso respuesta, String ide, String[] cuenta, boolean borrar) {
		HashMap epl = almacen.getEpl(ide, cuenta);
		if (epl == null || "S".equals(epl.get("intermediacion"))) {
			respuesta.getMapaMsgErrores().addError(epl == null ? "EREPL0013" : "IREPL0003");
			return null;
		}
		if (borrar) {
			almacen.quitaEpl(ide, cuenta);
			return epl.get("CAM_EPL_FEC_INC_SEP") != null ? "IREPL0007" : null;
		}
		epl.put("activada", "N");
		epl.put("CAM_EPL_FEC_DES", hoy());
		epl.put("CAM_EPL_FEC_ULT_MOD", hoy());
		anotaActuacion(epl, "DESACTIVACION", "Desactivación del empleador");
		return null;
	}

	/** ALTA_EPL_Y_EPR: el empresario (si es nuevo) y el empleador, de la CCAA y activados. */
	private void altaEplYEpr(InfoProceso respuesta, String ide, String[] cuenta, InfoEpl pedido, InfoEpr pedidoEpr) {
		if (almacen.getEpl(ide, cuenta) != null) {
			respuesta.getMapaMsgErrores().addError("IREPL0000");
			return;
		}
		boolean eprNuevo = almacen.getEpr(ide) == null;
		if (eprNuevo) {
			HashMap epr = new HashMap();
			tomaCampos(pedidoEpr, epr, "CAM_EPR_", "AGR_EPR_", PROTEGIDOS_EPR);
			epr.put("CAM_EPR_IDE", ide);
			epr.put("CAM_EPR_COD", almacen.nuevoCodigoEpr());
			epr.put("procedencia", AlmacenIntermediacion.PROCEDENCIA_CCAA);
			epr.put("activada", "S");
			almacen.putEpr(epr);
		}
		HashMap epl = new HashMap();
		tomaCampos(pedido, epl, "CAM_EPL_", "AGR_EPL_", PROTEGIDOS_EPL);
		epl.put("CAM_EPR_IDE", ide);
		epl.put("CAM_EPL_REG_COT", cuenta[0]);
		epl.put("CAM_EPL_PRO_COT", cuenta[1]);
		epl.put("CAM_EPL_NUM_SEC", cuenta[2]);
		epl.put("CAM_EPL_IND_PRO", "C");
		epl.put("procedencia", AlmacenIntermediacion.PROCEDENCIA_CCAA);
		epl.put("activada", "S");
		epl.put("intermediacion", "N");
		anotaActuacion(epl, "ALTA", eprNuevo ? "Alta del empleador y del empresario" : "Alta del empleador");
		almacen.putEpl(epl);
	}

	/**
	 * Copia a la ficha los campos de la petición con esos prefijos, salvo los protegidos, y
	 * devuelve los nombres de los que cambian.
	 */
	private static List tomaCampos(Map origen, Map ficha, String prefijo, String prefijoTabla, List protegidos) {
		List cambios = new ArrayList();
		for (Iterator it = origen.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String k = (String) e.getKey();
			if (!(k.startsWith(prefijo) || k.startsWith(prefijoTabla)) || protegidos.contains(k))
				continue;
			if (!Objects.equals(ficha.get(k), e.getValue()))
				cambios.add(k);
			ficha.put(k, e.getValue());
		}
		cambios.sort(null);
		return cambios;
	}

	private static void anotaActuacion(Map epl, String tipo, String descripcion) {
		if (epl.get("AGR_EPL_ACTUACIONES") == null)
			epl.put("AGR_EPL_ACTUACIONES", new ArrayList());
		HashMap fila = new HashMap();
		fila.put("CAM_ACT_FEC", hoy());
		fila.put("CAM_ACT_TIP", tipo);
		fila.put("CAM_ACT_DES", descripcion);
		((List) epl.get("AGR_EPL_ACTUACIONES")).add(fila);
	}

	private static String hoy() {
		return new Fecha(new Date()).fechaAString();
	}
}
