/*
 * Tests the combined employer and employer-pair registration: identification in eplepraltaiden,
 * the form in eplepralta, the activity-scope table edited through the dlgdatambact dialog, and the
 * stored pair shown in epleprcons. valor returns the scope table AGR_EPR_AMB_ACT as a List of row
 * Maps keyed by field name, which filas and fila read back. rellena fills the minimum form fields,
 * anadeAmbito adds one scope row in insert mode, and marcaEtt ticks the CAM_EPR_ETT checkbox that
 * rellena also uses.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClAltaEprEplTest {

	private Escenario e;

	@BeforeEach
	void abre() throws Exception {
		e = new Escenario("net.selnelor.epl.ClAltaEprEpl");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	@Test
	void daDeAltaElParConSuAmbitoDeActuacionYLoConsulta() throws Exception {
		assertTrue(e.en("eplepraltaiden"));
		// The identifier is typed with a lowercase letter; the next check expects the form to show
		// it uppercased.
		e.identifica("77777777b", null, null, null);
		assertTrue(e.en("eplepralta"), e.mensajes());
		assertEquals("77777777B", e.valor("CAM_EPR_IDE"));
		rellena("948001122", "31002");
		// Inserts with bt_anadir; the dialog test below inserts the same way with
		// bt_aceptarDialogo instead.
		anadeAmbito("31", "01/02/2024", "41", "bt_anadir");
		assertEquals("31", fila(0).get("CAM_AMB_PRO"));

		e.pulsa("bt_aceptar");
		assertTrue(e.en("epleprcons"), e.mensajes());
		assertEquals("Ibarra Temporal", e.valor("CAM_EPL_NOM_COM"));
		assertEquals("Trabajo Temporal Ibarra SL", e.valor("CAM_EPR_RAZ_SOC"));
		assertEquals("S", e.valor("CAM_EPR_ETT"));
		assertEquals("01/02/2024", fila(0).get("CAM_AMB_FEC_INI"));
		// After saving, the consultation is expected to keep the panel pnl0_DAT_CAM_IDE hidden.
		assertFalse(visible("pnl0_DAT_CAM_IDE"));

		// Aceptar in the consultation returns to identification, and identifying the now stored
		// pair again must stop there with IREPL0000.
		e.pulsa("bt_aceptar");
		assertTrue(e.en("eplepraltaiden"));
		e.identifica("77777777B", null, null, null);
		assertTrue(e.mensajes().contains("IREPL0000"));
		assertTrue(e.en("eplepraltaiden"));
	}

	@Test
	void unFormularioNoValidoNoSeEnvia() throws Exception {
		e.identifica("77777777B", null, null, null);
		// The phone and postal code passed here must fail validation. Both codes are expected
		// together, the view stays on eplepralta and nothing is stored.
		rellena("123", "08001");
		e.pulsa("bt_aceptar");
		String mensajes = e.mensajes();
		assertTrue(mensajes.contains("EREPR0110") && mensajes.contains("EREPR0105"), mensajes);
		assertTrue(e.en("eplepralta"));

		e.pulsa("bt_cancelar");
		e.identifica("77777777B", null, null, null);
		// After cancelling, the same identifier still opens the registration form, which shows
		// that the rejected form was never saved.
		assertTrue(e.en("eplepralta"), e.mensajes());
	}

	@Test
	void elAmbitoDeActuacionSeEditaEnElDialogo() throws Exception {
		e.identifica("77777777B", null, null, null);
		// The checkbox is ticked before the scope dialog is used, the same step rellena performs,
		// although the other fields are left unfilled here.
		marcaEtt();
		// Aceptar del diálogo sin fila seleccionada: inserta
		anadeAmbito("31", "01/02/2024", "41", "bt_aceptarDialogo");
		anadeAmbito("28", "01/03/2024", "47", "bt_aceptarDialogo");

		// con fila seleccionada el diálogo la muestra y la modifica
		e.seleccionaFila("AGR_EPR_AMB_ACT", 0);
		e.pulsa("bt_detalle");
		assertEquals("31", e.valor("CAM_AMB_PRO"));
		assertTrue(visible("bt_modificar") && !visible("bt_anadir"));
		e.elige("CAM_AMB_ACT", "62");
		e.pulsa("bt_modificar");
		assertEquals("62", fila(0).get("CAM_AMB_ACT"));

		// cerrar descarta lo cambiado
		e.seleccionaFila("AGR_EPR_AMB_ACT", 1);
		e.pulsa("bt_detalle");
		e.elige("CAM_AMB_PRO", "08");
		e.pulsa("bt_cerrar");
		assertFalse(e.abierto("dlgdatambact"));
		assertEquals("28", fila(1).get("CAM_AMB_PRO"));

		// eliminar borra la seleccionada
		e.pulsa("bt_eliminar");
		assertEquals(1, filas().size());
		assertEquals("31", fila(0).get("CAM_AMB_PRO"));
	}

	/** Datos mínimos del par, empresa de trabajo temporal. */
	private void rellena(String telefono, String codigoPostal) throws Exception {
		e.escribe("CAM_EPR_RAZ_SOC", "Trabajo Temporal Ibarra SL");
		marcaEtt();
		e.elige("CAM_EPR_TIP_VIA", "CL");
		e.escribe("CAM_EPR_NOM_VIA", "Estafeta");
		e.escribe("CAM_EPR_NUM_VIA", "20");
		e.elige("CAM_EPR_PRO", "31");
		e.elige("CAM_EPR_MUN", "31201");
		e.escribe("CAM_EPR_COD_POS", codigoPostal);
		e.escribe("CAM_EPR_TEL", telefono);
		e.escribe("CAM_EPL_NOM_COM", "Ibarra Temporal");
	}

	/** Abre el diálogo sin fila seleccionada, lo rellena y pulsa el botón dado. */
	private void anadeAmbito(String provincia, String fecha, String actividad, String boton) throws Exception {
		// Callers must have no row selected, because the insert-mode check that follows fails
		// whenever a row is selected.
		e.pulsa("bt_detalle");
		assertTrue(e.abierto("dlgdatambact"));
		assertTrue(visible("bt_anadir") && !visible("bt_modificar"));
		e.elige("CAM_AMB_PRO", provincia);
		e.escribe("CAM_AMB_FEC_INI", fecha);
		e.elige("CAM_AMB_ACT", actividad);
		e.pulsa(boton);
		// Whichever button is passed, the dialog must be closed afterwards.
		assertFalse(e.abierto("dlgdatambact"));
	}

	private void marcaEtt() throws Exception {
		// doClick runs through enEventos because Swing components are touched on the event thread;
		// Escenario has no helper for checkboxes.
		e.enEventos(() -> ((JCheckBox) e.applet.find("CAM_EPR_ETT")).doClick());
	}

	private boolean visible(String nombre) {
		// Unlike Escenario's input helpers, this reads visibility directly from the test thread.
		return ((Component) e.applet.find(nombre)).isVisible();
	}

	private List filas() {
		// Casts whatever valor returns for the table field; a different type raises
		// ClassCastException.
		return (List) e.valor("AGR_EPR_AMB_ACT");
	}

	private Map fila(int i) {
		// Throws IndexOutOfBoundsException when the table has fewer than i + 1 rows.
		return (Map) filas().get(i);
	}
}
