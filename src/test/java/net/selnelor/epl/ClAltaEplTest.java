/*
 * Drives the employer activation applet through Escenario, starting from an employer known only to
 * the SEPE. Identifying it opens eplacti, Aceptar stores the activation and moves to eplmodi, and
 * Cancelar leads to eplcons. mensajes() both reads and closes the message windows, so each check
 * sees only messages raised since the previous call.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClAltaEplTest {

	private Escenario e;

	@BeforeEach
	void abre() throws Exception {
		// The one-argument Escenario grants every access ("*") and starts its own server on a free
		// port, so data stored in one test does not reach the next.
		e = new Escenario("net.selnelor.epl.ClAltaEpl");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	@Test
	void unEmpleadorSoloDelSepeSeActivaYPasaAModificacion() throws Exception {
		e.identifica("55555555K", null, null, null);
		assertTrue(e.mensajes().contains("cambiado de identificador: 55555555K"));
		assertTrue(e.en("eplacti"));
		assertEquals("Ahmed Benali", e.valor("CAM_EPL_NOM_COM"));
		e.escribe("CAM_EPL_NOM_COM", "Benali Reformas");
		e.pulsa("bt_aceptar");
		String mensajes = e.mensajes();
		assertTrue(e.en("eplmodi"), mensajes);
		assertTrue(mensajes.contains("IREPL0004"));
		// el aviso del cambio de identificador sale una sola vez
		assertFalse(mensajes.contains("cambiado de identificador"));
		assertEquals("Benali Reformas", e.valor("CAM_EPL_NOM_COM"));

		// ya activado en el almacén: una nueva identificación va a la modificación
		e.pulsa("bt_cancelar");
		// The returned text is discarded; the call only closes the pending message windows so the
		// next identification starts with none open.
		e.mensajes();
		// The same identifier is now stored as activated, so this time the flow is expected to
		// open eplmodi instead of eplacti.
		e.identifica("55555555K", null, null, null);
		assertTrue(e.en("eplmodi"), e.mensajes());
		assertEquals("Benali Reformas", e.valor("CAM_EPL_NOM_COM"));
	}

	@Test
	void cancelarLaActivacionLlevaALaConsulta() throws Exception {
		e.identifica("55555555K", null, null, null);
		e.pulsa("bt_cancelar");
		assertTrue(e.mensajes().contains("IREPL0005"));
		assertTrue(e.en("eplcons"));
	}
}
