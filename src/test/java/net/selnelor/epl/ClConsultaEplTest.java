/*
 * Tests the employer consultation applet from epliden. A successful identification opens eplcons,
 * and a selected action row opens its detail dialog. Further identifications check the messages
 * for a changed identifier, a replaced provisional account, an unknown employer and an employer
 * missing from the national register. The last two tests expect an empty required field or a
 * malformed identifier to be reported without leaving epliden.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClConsultaEplTest {

	private Escenario e;

	@BeforeEach
	void abre() throws Exception {
		e = new Escenario("net.selnelor.epl.ClConsultaEpl");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	@Test
	void consultaUnEmpleadorYVeElDetalleDeSusActuaciones() throws Exception {
		assertTrue(e.en("epliden"));
		// The lowercase final letter is accepted and the full account is given.
		e.identifica("12345678z", "0111", "08", "1234567");
		assertTrue(e.en("eplcons"), e.mensajes());
		assertEquals("Ferreteria Puig", e.valor("CAM_EPL_NOM_COM"));
		assertEquals("Jordi Puig Soler", e.valor("CAM_EPR_RAZ_SOC"));
		assertEquals("08019", e.valor("CAM_EPL_MUN"));

		// Row 1 of the actions table is expected to be a modification.
		e.seleccionaFila("AGR_EPL_ACTUACIONES", 1);
		e.pulsa("bt_detalle");
		assertTrue(e.abierto("dlgeplreapactucons"));
		assertEquals("MODIFICACION", e.valor("CAM_ACT_TIP"));
		e.pulsa("bt_cerrar");
		assertFalse(e.abierto("dlgeplreapactucons"));

		e.pulsa("bt_aceptar");
		assertTrue(e.en("epliden"));
	}

	@Test
	void avisaDelCambioDeIdentificadorYDeLaCuentaProvisionalSustituida() throws Exception {
		// An identifier that has changed is reported with its new value, and the consultation
		// still opens.
		e.identifica("55555555K", "0000", "00", "0000000");
		assertTrue(e.mensajes().contains("El empresario ha cambiado de identificador: 55555555K"));
		assertTrue(e.en("eplcons"));
		e.pulsa("bt_aceptar");
		e.identifica("88888888Y", "0111", "08", "9000000");
		assertTrue(e.mensajes().contains("IREPL0011"));
		assertTrue(e.en("eplcons"));
	}

	@Test
	void unEmpleadorDesconocidoDaEREPL0013() throws Exception {
		e.identifica("12345678Z", "0111", "08", "7654321");
		assertTrue(e.mensajes().contains("EREPL0013"));
		assertTrue(e.en("epliden"));
	}

	@Test
	void unEmpresarioSinRegistroNacionalDaEREPR0036YMuestraElEmpleador() throws Exception {
		e.identifica("44444444A", "0111", "17", "4444444");
		assertTrue(e.mensajes().contains("EREPR0036 - El empresario 44444444A"));
		assertTrue(e.en("eplcons"));
	}

	@Test
	void unCampoObligatorioVacioNoLlegaAlServidor() throws Exception {
		// An empty sequence number is reported by its field label, and the view does not change.
		e.identifica("12345678Z", "0111", "08", "");
		assertTrue(e.mensajes().contains("Faltan campos obligatorios: Número de secuencia"));
		assertTrue(e.en("epliden"));
	}

	@Test
	void unIdentificadorMalFormadoNoLlegaAlServidor() throws Exception {
		// The identifier is expected to fail its format check, giving EREPL0102 without leaving
		// epliden.
		e.identifica("12345678A", "0111", "08", "1234567");
		assertTrue(e.mensajes().contains("EREPL0102"));
		assertTrue(e.en("epliden"));
	}
}
