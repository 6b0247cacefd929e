/*
 * Exercises the deletion applet through Escenario, which opens it against a fresh local server
 * before each test and disposes every window and stops the server after. The deletion test accepts
 * on eplborr, expects epliden with IREPL0007, then expects EREPL0013 when the same identifier is
 * entered again.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClBorradoEplTest {

	private Escenario e;

	@BeforeEach
	void abre() throws Exception {
		e = new Escenario("net.selnelor.epl.ClBorradoEpl");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	@Test
	void borraUnEmpleadorQueDejaDeExistir() throws Exception {
		// A null régimen skips all three account fields, so only the identifier is sent.
		e.identifica("12345678Z", null, null, null);
		// On failure, the visible message texts become the assertion message, which also closes
		// those windows.
		assertTrue(e.en("eplborr"), e.mensajes());
		e.pulsa("bt_aceptar");
		assertTrue(e.en("epliden"));
		assertTrue(e.mensajes().contains("IREPL0007"));
		e.identifica("12345678Z", null, null, null);
		assertTrue(e.mensajes().contains("EREPL0013"));
	}

	@Test
	void unEmpleadorDesactivadoSoloSeConsulta() throws Exception {
		e.identifica("11111111H", null, null, null);
		assertTrue(e.en("eplcons"));
		assertTrue(e.mensajes().contains("IREPL0001"));
	}
}
