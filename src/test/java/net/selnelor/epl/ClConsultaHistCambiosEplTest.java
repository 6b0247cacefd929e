/*
 * Tests the history of changes between two dates set before each test. Identification lists the
 * employer-change and account-change rows in that range, and a sort combo plus a direction
 * checkbox reorder a table both ways.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClConsultaHistCambiosEplTest {

	private Escenario e;

	@BeforeEach
	void abre() throws Exception {
		e = new Escenario("net.selnelor.epl.ClConsultaHistCambiosEpl");
		// Every test starts from the same date range; the first test reads the start date back
		// after identifying.
		e.escribe("CAM_EPL_FEC_INI", "01/01/2010");
		e.escribe("CAM_EPL_FEC_FIN", "31/12/2020");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	/**
	 * Collects CAM_HIS_FEC from each row in display order, so assertions check order as well as
	 * content.
	 */
	private List fechas(String tabla) {
		List lista = new ArrayList();
		for (Object fila : (List) e.valor(tabla))
			lista.add(((Map) fila).get("CAM_HIS_FEC"));
		return lista;
	}

	@Test
	void listaSoloLosCambiosEntreLasFechasYOrdenaEnLosDosSentidos() throws Exception {
		assertTrue(e.en("eplidenhist"));
		e.identifica("13579246T", "0111", "28", "7777777");
		assertTrue(e.en("eplconshist"), e.mensajes());
		assertEquals("01/01/2010", e.valor("CAM_EPL_FEC_INI"));
		assertEquals(Arrays.asList("15/02/2016"), fechas("CAM_TAB_EPR"));
		assertEquals(Arrays.asList("01/03/2011", "20/09/2014"), fechas("CAM_TAB_CCC"));

		// Chooses the sort column by its code, then each checkbox click flips direction: the first
		// click reverses the list and the second restores it.
		e.elige("cmb_CAM_TAB_CCC", "CAM_HIS_FEC");
		e.enEventos(() -> ((JCheckBox) e.applet.find("chk_CAM_TAB_CCC")).doClick());
		assertEquals(Arrays.asList("20/09/2014", "01/03/2011"), fechas("CAM_TAB_CCC"));
		e.enEventos(() -> ((JCheckBox) e.applet.find("chk_CAM_TAB_CCC")).doClick());
		assertEquals(Arrays.asList("01/03/2011", "20/09/2014"), fechas("CAM_TAB_CCC"));

		e.pulsa("bt_aceptar");
		assertTrue(e.en("eplidenhist"));
	}

	@Test
	void unEmpleadorDesconocidoDaEREPL0013() throws Exception {
		e.identifica("12345678Z", "0111", "08", "7654321");
		assertTrue(e.mensajes().contains("EREPL0013"));
		assertTrue(e.en("eplidenhist"));
	}
}
