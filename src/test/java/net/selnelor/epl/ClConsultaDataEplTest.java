/*
 * Tests consulting an employer as of a validity date. The date typed into CAM_EPL_FEC_ID_VIG
 * before identifying picks which identification applies. The result view shows the stored employer
 * beside the searched identifier, number and date. With a later date the same identification gives
 * EREPL0013, and bt_limpiar then empties the identifier field.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClConsultaDataEplTest {

	private Escenario e;

	@BeforeEach
	void abre() throws Exception {
		e = new Escenario("net.selnelor.epl.ClConsultaDataEpl");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	@Test
	void unaIdentificacionVigenteEnLaFechaMuestraElEmpleadorGuardadoYLaBusqueda() throws Exception {
		assertTrue(e.en("eplidendata"));
		e.escribe("CAM_EPL_FEC_ID_VIG", "01/01/2013");
		// The stored employer is expected under a different identifier and sequence number than
		// those searched; the _BUSQ fields echo the searched values.
		e.identifica("X7777777M", "0111", "28", "2000002");
		assertTrue(e.en("eplconsdata"), e.mensajes());
		assertEquals("13579246T", e.valor("CAM_EPR_IDE"));
		assertEquals("7777777", e.valor("CAM_EPL_NUM_SEC"));
		assertEquals("Reformas Popescu", e.valor("CAM_EPL_NOM_COM"));
		assertEquals("X7777777M", e.valor("CAM_EPR_IDE_BUSQ"));
		assertEquals("2000002", e.valor("CAM_EPL_REG_NUM_BUSQ"));
		assertEquals("01/01/2013", e.valor("CAM_EPL_FEC_BUSQ"));

		e.pulsa("bt_aceptar");
		assertTrue(e.en("eplidendata"));
	}

	@Test
	void laMismaIdentificacionDespuesDeCambiarDaEREPL0013YLimpiarVacia() throws Exception {
		// The same identification with a later date no longer matches, so the view stays on
		// eplidendata.
		e.escribe("CAM_EPL_FEC_ID_VIG", "01/01/2016");
		e.identifica("X7777777M", "0111", "28", "2000002");
		assertTrue(e.mensajes().contains("EREPL0013"));
		assertTrue(e.en("eplidendata"));
		e.pulsa("bt_limpiar");
		assertNull(e.valor("CAM_EPR_IDE"));
	}
}
