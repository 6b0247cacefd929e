/*
 * Tests deactivation. An active employer reaches epldesa, and Aceptar shows it in eplcons with
 * today's deactivation date. Identifying it again then gives IREPL0001. Other identifications
 * expect employers not eligible to stop earlier with IREPL0002, IREPL0003 or EREPR0036.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.intermediacion.clases.fecha.Fecha;

class ClDesactivacionEplTest {

	private Escenario e;

	@BeforeEach
	void abre() throws Exception {
		e = new Escenario("net.selnelor.epl.ClDesactivacionEpl");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	@Test
	void desactivaUnEmpleadorQueQuedaDesactivadoConSuFecha() throws Exception {
		e.identifica("12345678Z", "0111", "08", "1234567");
		assertTrue(e.en("epldesa"), e.mensajes());
		e.pulsa("bt_aceptar");
		assertTrue(e.en("eplcons"), e.mensajes());
		// The expected value is today's date formatted by Fecha, the same format the field shows.
		assertEquals(new Fecha(new java.util.Date()).fechaAString(), e.valor("CAM_EPL_FEC_DES"));
		e.pulsa("bt_aceptar");
		e.identifica("12345678Z", "0111", "08", "1234567");
		assertTrue(e.en("eplcons"));
		assertTrue(e.mensajes().contains("IREPL0001"));
	}

	@Test
	void soloLlegaALaDesactivacionUnEmpleadorActivoSinIntermediacionNiErrorDelEmpresario() throws Exception {
		e.identifica("12345678Z", "0111", "08", "5678901");
		assertTrue(e.en("eplcons"));
		assertTrue(e.mensajes().contains("IREPL0002"));
		// IREPL0002 left the applet on eplcons, so Aceptar returns to epliden before the next
		// identification.
		e.pulsa("bt_aceptar");
		e.identifica("Y2345678Z", "0111", "43", "6666666");
		// IREPL0003 and EREPR0036 keep the view on epliden, so the next identification needs no
		// button press.
		assertTrue(e.mensajes().contains("IREPL0003"));
		assertTrue(e.en("epliden"));
		e.identifica("44444444A", "0111", "17", "4444444");
		assertTrue(e.mensajes().contains("EREPR0036"));
		assertTrue(e.en("epliden"));
	}
}
