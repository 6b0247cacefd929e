/*
 * Tests that validaIdentificacionEpl accepts an employer's identifier only with its matching
 * control character, and accepts a contribution account only when it is complete and well formed.
 * The helper errores runs the check on a fresh process and record, then returns the error codes
 * found. Other tests call the check directly.
 */
package net.selnelor.util.eecc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.obj.InfoEpl;
import net.obj.InfoProceso;

class ValidaClienteEplTest {

	/** Errores de la identificación del empresario ide con la cuenta reg/pro/num ("" si no hay). */
	private static String errores(String ide, String reg, String pro, String num) {
		InfoProceso ip = new InfoProceso("EPL", "CONSULTA", "", "CONSULTA_EPL_Y_EPR", null);
		InfoEpl epl = new InfoEpl();
		epl.put("CAM_EPR_IDE", ide);
		epl.put("CAM_EPL_REG_COT", reg);
		epl.put("CAM_EPL_PRO_COT", pro);
		epl.put("CAM_EPL_NUM_SEC", num);
		boolean ok = ValidaClienteEpl.validaIdentificacionEpl(ip, epl);
		// The returned boolean must agree with an empty error map, so a result that disagrees
		// fails even when the codes match.
		assertEquals(ok, ip.getMapaMsgErrores().isEmpty());
		// An empty string means no errors.
		return String.join(",", ip.getMapaMsgErrores().keySet());
	}

	@Test
	void identificadorConSuLetraDeControl() {
		assertEquals("", errores("12345678Z", "0111", "08", "1234567"));
		// A lower-case foreign identifier passes, so the letters are compared without regard to
		// case.
		assertEquals("", errores("x1234567l", null, null, null));
		assertEquals("", errores("B12345674", null, null, null));
		assertEquals("EREPL0102", errores("12345678A", null, null, null));
		assertEquals("EREPL0102", errores("X1234567A", null, null, null));
		assertEquals("EREPL0102", errores("B12345675", null, null, null));
		// A missing identifier gives EREPL0101, not the control-character error EREPL0102.
		assertEquals("EREPL0101", errores(null, null, null, null));
	}

	@Test
	void cuentaCompletaConSusDigitosONingunCampo() {
		assertEquals("", errores("12345678Z", "0000", "00", "0000000"));
		// A missing part, a three-digit regime, province 53 and a letter in the number each give
		// the same code, EREPL0103.
		assertEquals("EREPL0103", errores("12345678Z", "0111", "08", null));
		assertEquals("EREPL0103", errores("12345678Z", "111", "08", "1234567"));
		assertEquals("EREPL0103", errores("12345678Z", "0111", "53", "1234567"));
		assertEquals("EREPL0103", errores("12345678Z", "0111", "08", "12345A7"));
	}

	@Test
	void elIdentificadorSeEnviaEnMayusculas() {
		InfoEpl epl = new InfoEpl();
		epl.put("CAM_EPR_IDE", " 12345678z ");
		assertTrue(ValidaClienteEpl.validaIdentificacionEpl(new InfoProceso("EPL", "CONSULTA", "", "", null), epl));
		// The value is read back from the map, which shows the check trims and upper-cases the
		// identifier in place.
		assertEquals("12345678Z", epl.get("CAM_EPR_IDE"));
	}
}
