/*
 * Tests employer modification. Identifying an active employer opens eplmodi, where Aceptar saves
 * edits that eplcons then shows, bt_limpiar restores the loaded values and bt_cancelar returns to
 * epliden. Other tests check that an expired or invalid value blocks saving and that some fields
 * enable or disable their dependents. laIdentificacionLlevaACadaCaso runs a table of
 * identifications, each mapped to the view or message it must produce.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClModificacionEplTest {

	private Escenario e;

	@BeforeEach
	void abre() throws Exception {
		e = new Escenario("net.selnelor.epl.ClModificacionEpl");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	private boolean activo(String campo) {
		// Reads isEnabled from the test thread, after elige has finished on the event thread.
		return ((JComponent) e.applet.find(campo)).isEnabled();
	}

	@Test
	void modificaUnEmpleadorActivoYLaConsultaMuestraLoGuardado() throws Exception {
		e.identifica("12345678Z", "0111", "08", "1234567");
		assertTrue(e.en("eplmodi"), e.mensajes());
		// Row 0 of the actions table is expected to be the registration action.
		e.seleccionaFila("AGR_EPL_ACTUACIONES", 0);
		e.pulsa("bt_detalle");
		assertEquals("ALTA", e.valor("CAM_ACT_TIP"));
		e.pulsa("bt_cerrar");
		assertFalse(e.abierto("dlgeplreapactucons"));

		e.escribe("CAM_EPL_NOM_COM", "Ferreteria Puig i Fills");
		e.escribe("CAM_EPL_SEG_TEL", "699888777");
		e.pulsa("bt_aceptar");
		assertTrue(e.en("eplcons"), e.mensajes());
		assertEquals("Ferreteria Puig i Fills", e.valor("CAM_EPL_NOM_COM"));
		assertEquals("699888777", e.valor("CAM_EPL_SEG_TEL"));

		e.pulsa("bt_aceptar");
		// The new identification reloads from the server, so the saved name shows it was stored.
		e.identifica("12345678Z", "0111", "08", "1234567");
		assertEquals("Ferreteria Puig i Fills", e.valor("CAM_EPL_NOM_COM"));
	}

	@Test
	void limpiarVuelveALosValoresDeEntradaYCancelarALaIdentificacion() throws Exception {
		e.identifica("12345678Z", "0111", "08", "1234567");
		e.escribe("CAM_EPL_NOM_COM", "Otro nombre");
		e.pulsa("bt_limpiar");
		assertEquals("Ferreteria Puig", e.valor("CAM_EPL_NOM_COM"));
		e.pulsa("bt_cancelar");
		assertTrue(e.en("epliden"));
	}

	@Test
	void unValorCaducadoOInvalidoNoSeGuarda() throws Exception {
		e.identifica("12345678Z", "0111", "08", "1234567");
		// The road type chosen here must be rejected with ERCAD0001 before anything is saved.
		e.elige("CAM_EPL_TIP_VIA_PUB", "CM");
		e.pulsa("bt_aceptar");
		assertTrue(e.mensajes().contains("ERCAD0001"));
		// With a valid road type, the postal code entered is expected to fail with EREPL0105, and
		// the view stays on eplmodi.
		e.elige("CAM_EPL_TIP_VIA_PUB", "CL");
		e.escribe("CAM_EPL_COD_POS", "28001");
		e.pulsa("bt_aceptar");
		assertTrue(e.mensajes().contains("EREPL0105"));
		assertTrue(e.en("eplmodi"));
	}

	@Test
	void losCamposCondicionantesActivanSusDependientes() throws Exception {
		e.identifica("12345678Z", "0111", "08", "1234567");
		assertFalse(activo("CAM_EPL_FEC_CAL_CEN_ESP_EMP"));
		// elige finds the code in the combo's "codigos" list; a code absent from it gives index
		// -1, which clears the selection.
		e.elige("CAM_EPL_CEN_ESP_EMP", "2");
		assertTrue(activo("CAM_EPL_FEC_CAL_CEN_ESP_EMP"));
		assertTrue(activo("CAM_EPL_ENT_SIN"));
		// Choosing the empty code must disable CAM_EPL_ENT_SIN again.
		e.elige("CAM_EPL_LOC", "");
		assertFalse(activo("CAM_EPL_ENT_SIN"));
	}

	/** Rutas de realizarFlujo e IsCasoActivacionEpr según lo que contesta el servidor. */
	@Test
	void laIdentificacionLlevaACadaCaso() throws Exception {
		// Each row holds identifier, three account parts and the expected outcome. An outcome
		// starting with "epl" is a view checked with en; anything else is text that must appear in
		// the messages.
		String[][] casos = {
				{ "12345678Z", "0111", "08", "2345678", "EREPL0015" }, // activo con procedencia U
				{ "12345678Z", "0111", "08", "3456789", "eplacti" }, // desactivado, empresario activo de la CCAA
				{ "22222222J", "0111", "31", "3333333", "IREPL0006" }, // desactivado, empresario solo del SEPE
				{ "22222222J", "0111", "31", "2222222", "eplacti" }, // empresario y empleador solo del SEPE
				{ "11111111H", "0111", "28", "1111111", "eplacti" }, // empresario desactivado, empleador del SEPE
				{ "11111111H", "0111", "28", "9999999", "IREPR0003" }, // empleador desconocido, empresario desactivado
				{ "33333333P", "0111", "28", "9999999", "IREPR0004" }, // empresario solo del SEPE
				{ "12345678Z", "0111", "08", "7654321", "EREPR0012" }, // el empresario tiene cuentas
				{ "30000000L", "0111", "08", "7654321", "EREPL0013" }, // empresario sin empleadores
				{ "Y1234567X", "0111", "08", "7654321", "EREPR0043" }, // empresario EURES
				{ "66666666Q", "0000", "00", "0000000", "eplacti" }, // cambio de identificador, antiguo no está
				{ "B12345674", "0000", "00", "0000000", "eplacti" }, // cambio de identificador, antiguo en local
		};
		for (String[] c : casos) {
			// All rows share one applet and server and run in order, so every row starts from
			// epliden with the message windows of the previous row closed.
			e.identifica(c[0], c[1], c[2], c[3]);
			String mensajes = e.mensajes();
			// The failure text names identifier and number so a failing row is easy to locate.
			assertTrue(c[4].startsWith("epl") ? e.en(c[4]) : mensajes.contains(c[4]), c[0] + " " + c[3] + ": " + mensajes);
			// When a row ended outside epliden, calling the delegate's iniciaProceso on the event
			// thread returns the applet to identification for the next row.
			if (!e.en("epliden"))
				e.enEventos(() -> ((net.selnelor.epl.delegados.DelIdenEpl) e.applet.misDelegados.get("DelIdenEpl")).iniciaProceso());
		}
	}
}
