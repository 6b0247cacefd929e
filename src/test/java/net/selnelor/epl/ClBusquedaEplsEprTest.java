/*
 * Tests the screen that lists an employer's provisional and definitive contribution accounts
 * (eprgestioncc) and moves offers from a provisional account to a selected definitive one. Each
 * test identifies an employer or picks one from the identifier list, then selects table rows;
 * tables are read back as Lists of row Maps. confirma answers the modal question raised by the
 * move, and resultgestioncc then summarises what moved. One test opens a second Escenario on the
 * same server so that two users share its data.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClBusquedaEplsEprTest {

	private Escenario e;

	/**
	 * Passes "EPL:*" instead of the default "*", which restricts the user as the comment inside
	 * says.
	 */
	@BeforeEach
	void abre() throws Exception {
		// usuario sin acceso al alta de empresarios
		e = new Escenario("net.selnelor.epl.ClBusquedaEplsEpr", "EPL:*");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	@Test
	void identificaYConsultaUnaCuentaYElEmpresario() throws Exception {
		assertTrue(e.en("eprbusquedaeplsepriden"));
		// A lowercase final letter is accepted, as in the other identification tests.
		e.identifica("88888888y", null, null, null);
		assertTrue(e.en("eprgestioncc"), e.mensajes());
		assertEquals("Montserrat Serra Vila", e.valor("CAM_EPR_RAZ_SOC"));
		assertEquals(2, filas("EPL_TABLA_CC_PROVISIONALES").size());
		assertEquals(2, filas("EPL_TABLA_CC_DEFINITIVOS").size());

		// With no definitive row selected, pressing consult only shows the warning.
		e.pulsa("bt_consultar_definitivo");
		assertTrue(e.mensajes().contains("Debe seleccionar una cuenta de cotización"));

		// Selecting provisional row 0 first lets bt_consultar_provisional open dlgeplcons.
		e.seleccionaFila("EPL_TABLA_CC_PROVISIONALES", 0);
		e.pulsa("bt_consultar_provisional");
		assertTrue(e.abierto("dlgeplcons"));
		assertEquals("Tallers Serra Gràcia", e.valor("CAM_EPL_NOM_COM"));
		e.pulsa("bt_cerrar");
		assertFalse(e.abierto("dlgeplcons"));

		e.pulsa("bt_empresario");
		assertTrue(e.abierto("dlgeprcons"));
		assertEquals("932960011", e.valor("CAM_EPR_TEL"));
	}

	@Test
	void laConsultaRemotaTraeLaCuentaALasDefinitivas() throws Exception {
		e.identifica("88888888Y", null, null, null);
		e.pulsa("bt_consulta_remota");
		assertEquals("88888888Y", e.valor("CAM_EPR_IDE"));
		e.escribe("CAM_EPL_REG_COT", "0111");
		e.escribe("CAM_EPL_PRO_COT", "08");
		e.escribe("CAM_EPL_NUM_SEC", "7000003");
		e.pulsa("bt_consultar_remoto");
		assertFalse(e.abierto("dlgconsultaccremoto"));
		assertEquals("0111 08 7000003", fila("EPL_TABLA_CC_DEFINITIVOS", 2).get("CAM_EPL_CC"));
	}

	@Test
	void elCambioConfirmadoPasaLasOfertasALaDefinitiva() throws Exception {
		e.identifica("88888888Y", null, null, null);
		e.seleccionaFila("EPL_TABLA_CC_DEFINITIVOS", 0);
		// confirma clicks the button later on the event thread, polls up to 100 times every 50 ms
		// for the JOptionPane, answers OK, waits for the event queue to drain and returns the
		// question text, which must name the provisional account being emptied.
		String pregunta = e.confirma("bt_aceptar", true);
		assertTrue(pregunta.contains("provisional 0111 08 9000001 (CL Verdi 10, 08012 Barcelona)"), pregunta);
		assertTrue(e.en("resultgestioncc"), e.mensajes());
		assertTrue(((String) e.valor("CAM_RESUM_MODIF")).contains("han pasado a la cuenta definitiva 0111 08 7000001"));
		assertEquals("Chapista", fila("EPL_CC_OFERTAS_MODIFICADAS", 0).get("CAM_OFE_PUE"));
		// Both offers of the emptied provisional account are expected in the modifications table.
		assertEquals(2, filas("EPL_CC_OFERTAS_MODIFICADAS").size());

		// en el servidor la provisional ya no está y la definitiva tiene sus ofertas
		e.pulsa("bt_aceptar");
		// Identifying again reloads from the server, so the tables reflect the stored move rather
		// than the screen's earlier copy.
		e.identifica("88888888Y", null, null, null);
		assertEquals("0111 08 9000002", fila("EPL_TABLA_CC_PROVISIONALES", 0).get("CAM_EPL_CC"));
		assertEquals("3", fila("EPL_TABLA_CC_DEFINITIVOS", 0).get("CAM_EPL_NUM_OFE"));
	}

	@Test
	void sinDefinitivaElegidaOConUnaDesactivadaNoPasaNinguna() throws Exception {
		e.identifica("88888888Y", null, null, null);
		// Aceptar without a selected definitive row must warn and stay on eprgestioncc.
		e.pulsa("bt_aceptar");
		assertTrue(e.mensajes().contains("Debe seleccionar la cuenta de cotización definitiva"));
		assertTrue(e.en("eprgestioncc"));

		// Definitive row 1 is expected to be deactivated: the summary says the offers did not move
		// and the modifications table stays hidden.
		e.seleccionaFila("EPL_TABLA_CC_DEFINITIVOS", 1);
		e.confirma("bt_aceptar", true);
		assertTrue(e.en("resultgestioncc"));
		String resumen = (String) e.valor("CAM_RESUM_MODIF");
		assertTrue(resumen.contains("no han pasado") && resumen.endsWith("está desactivada y no puede recibir ofertas."), resumen);
		assertFalse(((Component) e.applet.find("tabla_modificaciones")).isVisible());
	}

	@Test
	void siOtroUsuarioYaCambioLaProvisionalNoHayNadaQueCambiar() throws Exception {
		e.identifica("87654321X", null, null, null);
		// Passing e.servidor makes this second applet use the same server, so its change is stored
		// before e refreshes.
		Escenario otro = new Escenario("net.selnelor.epl.ClBusquedaEplsEpr", "EPL:*", e.servidor);
		otro.identifica("87654321X", null, null, null);
		otro.seleccionaFila("EPL_TABLA_CC_DEFINITIVOS", 0);
		otro.confirma("bt_aceptar", true);
		assertTrue(otro.en("resultgestioncc"), otro.mensajes());

		// la consulta remota refresca las tablas: la provisional ya no está
		e.pulsa("bt_consulta_remota");
		e.escribe("CAM_EPL_REG_COT", "0111");
		e.escribe("CAM_EPL_PRO_COT", "31");
		e.escribe("CAM_EPL_NUM_SEC", "7100001");
		e.pulsa("bt_consultar_remoto");
		// e's tables were loaded before the other user's change, and only this remote consultation
		// reloads them. The provisional table comes back empty, so Aceptar is then refused with a
		// message.
		assertTrue(filas("EPL_TABLA_CC_PROVISIONALES").isEmpty());
		e.seleccionaFila("EPL_TABLA_CC_DEFINITIVOS", 0);
		e.pulsa("bt_aceptar");
		assertTrue(e.mensajes().contains("ya no tiene cuentas de cotización provisionales"));
		assertTrue(e.en("eprgestioncc"));
	}

	@Test
	void laListaDeNifFiltraYAbreLasCuentasDelElegido() throws Exception {
		// The identifier list is an alternative entry: filter by province code, then choose one
		// row.
		e.pulsa("bt_lista_nif");
		assertTrue(e.en("eprlistanif"));
		e.elige("CAM_EPL_PRO_COT", "31");
		e.pulsa("bt_filtrar");
		assertEquals(1, filas("EPL_TABLA_NIF").size());
		// bt_seleccionar with no selected row must only warn.
		e.pulsa("bt_seleccionar");
		assertTrue(e.mensajes().contains("Debe seleccionar un empresario"));

		e.seleccionaFila("EPL_TABLA_NIF", 0);
		e.pulsa("bt_seleccionar");
		assertTrue(e.en("eprgestioncc"), e.mensajes());
		assertEquals("87654321X", e.valor("CAM_EPR_IDE"));
		assertEquals("0111 31 9100001", fila("EPL_TABLA_CC_PROVISIONALES", 0).get("CAM_EPL_CC"));
	}

	@Test
	void sinEmpresarioOSinCuentasProvisionalesNoSeAbrenLasCuentas() throws Exception {
		// This identifier is expected to be unknown, which raises both codes checked below.
		e.identifica("99999999R", null, null, null);
		String mensajes = e.mensajes();
		assertTrue(mensajes.contains("EREPR0015") && mensajes.contains("ERADM0289"), mensajes);

		// A known employer without provisional accounts gives EREPR0051 and stays on the
		// identification view.
		e.identifica("12345678Z", null, null, null);
		assertTrue(e.mensajes().contains("EREPR0051"));
		assertTrue(e.en("eprbusquedaeplsepriden"));
	}

	/**
	 * Table field values come back from valor as a raw List of row Maps.
	 */
	private List filas(String tabla) {
		return (List) e.valor(tabla);
	}

	/**
	 * Throws IndexOutOfBoundsException when the table has fewer than i + 1 rows.
	 */
	private Map fila(String tabla, int i) {
		return (Map) filas(tabla).get(i);
	}
}
