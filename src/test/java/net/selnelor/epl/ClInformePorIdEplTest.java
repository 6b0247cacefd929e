/*
 * Tests the report by employer identification. CAM_EPL_SIS_REF starts preset and disabled. A
 * successful identification opens a Frame titled epl/informe_epl whose text lists "field: value"
 * lines, including the label for that preset. bt_limpiar clears the identifier but keeps the
 * preset. An unknown employer gives EREPL0013 and no report window.
 */
package net.selnelor.epl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.TextArea;

import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClInformePorIdEplTest {

	private Escenario e;

	@BeforeEach
	void abre() throws Exception {
		e = new Escenario("net.selnelor.epl.ClInformePorIdEpl");
	}

	@AfterEach
	void cierra() throws Exception {
		e.close();
	}

	/** Texto de la ventana del informe abierta por el cliente de informes, o null. */
	private String informe() {
		// Scans every visible frame in the JVM and takes component 0 as a TextArea; a frame laid
		// out differently raises ClassCastException.
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && "epl/informe_epl".equals(f.getTitle()))
				return ((TextArea) f.getComponent(0)).getText();
		return null;
	}

	@Test
	void elInformeDeUnEmpleadorLlevaSusDatosGuardados() throws Exception {
		assertTrue(e.en("eplinfoiden"));
		// The field is preset before any input and disabled, and the report later shows its label
		// instead of the code.
		assertEquals("2", e.valor("CAM_EPL_SIS_REF"));
		assertFalse(((JComponent) e.applet.find("CAM_EPL_SIS_REF")).isEnabled());

		e.identifica("12345678Z", "0111", "08", "1234567");
		String informe = informe();
		// Fails with the collected messages as the explanation when no report window opened.
		assertTrue(informe != null, e.mensajes());
		assertTrue(informe.contains("CAM_EPL_NOM_COM: Ferreteria Puig"));
		assertTrue(informe.contains("CAM_EPR_RAZ_SOC: Jordi Puig Soler"));
		assertTrue(informe.contains("CAM_EPL_PRO: Barcelona"));
		assertTrue(informe.contains("CAM_EPL_SIS_REF: Registro autonómico"));

		e.pulsa("bt_limpiar");
		assertNull(e.valor("CAM_EPR_IDE"));
		assertEquals("2", e.valor("CAM_EPL_SIS_REF"));
	}

	@Test
	void unEmpleadorDesconocidoDaEREPL0013YNingunInforme() throws Exception {
		e.identifica("12345678Z", "0111", "08", "7654321");
		assertTrue(e.mensajes().contains("EREPL0013 - El empleador no existe"));
		assertNull(informe());
	}
}
