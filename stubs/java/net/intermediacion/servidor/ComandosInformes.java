// Stand-in del servidor Intermediacion: informe de un empleador (INFORME_POR_ID).
package net.intermediacion.servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.informes.interfaces.InterfaceInformes;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.TablasValores;

/**
 * INFORME_POR_ID: el informe del empleador pedido, con los datos guardados y la descripción de
 * sus códigos en las tablas de valores; si no existe, EREPL0013.
 */
class ComandosInformes {

	/** Campo con código -> tabla de valores de su descripción. */
	private static final String[][] CODIGOS = { { "CAM_EPL_SIS_REF", "PROCEDEN" }, { "CAM_EPL_TIP_VIA_PUB", "TDGTPVIA" },
			{ "CAM_EPL_BIS_DUP", "TAGBISDU" }, { "CAM_EPL_PRO", "TCGPROVI" }, { "CAM_EPL_ISL", "TBLISLAS" },
			{ "CAM_EPL_MUN", "TDPMUNIC" }, { "CAM_EPL_LOC", "SLOCALTC" }, { "CAM_EPL_ENT_SIN", "SENTISTC" },
			{ "CAM_EPL_IDI_COM", "TBFIDIOM" }, { "CAM_EPL_ACT_ECO", "TABCCNAE" }, { "CAM_EPL_CEN_ESP_EMP", "TSICCESP" },
			{ "CAM_EPL_IND_PRO", "TCEPROCE" } };

	// Las mismas tablas que el cliente, en el mismo classpath
	private static TablasValores tablas = null;

	/** Atiende el comando si es suyo y devuelve true; si no, false. */
	static boolean procesar(AlmacenIntermediacion almacen, InfoProceso peticion, InfoProceso respuesta) {
		if (!"INFORME_POR_ID".equals(peticion.getComando()))
			return false;
		Map pedido = (Map) ((Map) peticion.getDatos(0)).get("infoEpl");
		String ide = AlmacenIntermediacion.ide(pedido);
		HashMap epl = almacen.getEpl(ide, AlmacenIntermediacion.cuenta(pedido));
		if (epl == null) {
			respuesta.getMapaMsgErrores().addError("EREPL0013");
			return true;
		}
		if (tablas == null)
			tablas = new TablasValores("/tablas/valores.txt");

		// Un registro: los campos guardados, la razón social y el sistema de referencia pedido
		HashMap registro = new HashMap();
		for (Iterator it = epl.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (((String) e.getKey()).startsWith("CAM_") || ((String) e.getKey()).startsWith("AGR_"))
				registro.put(e.getKey(), e.getValue());
		}
		registro.put("CAM_EPR_RAZ_SOC", almacen.getEpr(ide).get("CAM_EPR_RAZ_SOC"));
		registro.put("CAM_EPL_SIS_REF", pedido.get("CAM_EPL_SIS_REF"));
		for (int i = 0; i < CODIGOS.length; i++) {
			String codigo = AlmacenIntermediacion.texto(registro.get(CODIGOS[i][0]));
			if (!codigo.isEmpty())
				registro.put(CODIGOS[i][0], tablas.getElementoConCaducados(CODIGOS[i][1], null, codigo, codigo));
		}
		HashMap parametros = new HashMap();
		parametros.put("FECHA_SISTEMA", new Fecha(respuesta.getFechaServidor()).fechaAString());

		HashMap informe = new HashMap();
		informe.put(InterfaceInformes.INFORME, "epl/informe_epl");
		informe.put(InterfaceInformes.DATOS, lista(registro));
		informe.put(InterfaceInformes.PARAMETROS, lista(parametros));
		// DelInformesEpl.aceptar lee la lista de informes en el elemento 0 de getDatos(0)
		respuesta.addDatos(lista(lista(informe)));
		return true;
	}

	private static List lista(Object elemento) {
		List lista = new ArrayList();
		lista.add(elemento);
		return lista;
	}
}
