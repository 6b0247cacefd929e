/*
 * Tests that validaEpr and validaEpl report each broken rule under its own code, keyed to the
 * offending field. The helpers epr and epl each start from a record that passes. They apply the
 * given field changes, validate under the ALTA_EPL_Y_EPR process and return the error map's text,
 * such as "{EREPR0104=CAM_EPR_PRO}". A valid record returns "{}", so each assertion isolates
 * exactly one rule.
 */
package net.selnelor.util.eecc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

class ValidaClienteEprEplTest {

	/** Errores (código=campo) del empresario válido con los cambios dados (campo, valor, ...). */
	private static String epr(String... cambios) {
		InfoEpr epr = new InfoEpr();
		cambia(epr, "CAM_EPR_IDE", "77777777B", "CAM_EPR_RAZ_SOC", "Ibarra SL", "CAM_EPR_PRO", "31", "CAM_EPR_MUN", "31201",
				"CAM_EPR_LOC", "3120101", "CAM_EPR_ENT_SIN", "312010101", "CAM_EPR_COD_POS", "31001", "CAM_EPR_TEL", "948001122",
				"CAM_EPR_COR_ELE", "info@ibarra.es", "CAM_EPR_URL", "www.ibarra.es");
		cambia(epr, cambios);
		InfoProceso ip = proceso();
		// The result must agree with an empty error map; a mismatch fails the test before the
		// codes are compared.
		assertEquals(ValidaClienteEpr.validaEpr(ip, epr), ip.getMapaMsgErrores().isEmpty());
		return ip.getMapaMsgErrores().toString();
	}

	/** Errores (código=campo) del empleador válido con los cambios dados. */
	private static String epl(String... cambios) {
		InfoEpl epl = new InfoEpl();
		cambia(epl, "CAM_EPL_REG_COT", "0000", "CAM_EPL_PRO_COT", "00", "CAM_EPL_NUM_SEC", "0000000", "CAM_EPL_PRO", "31",
				"CAM_EPL_COD_POS", "31001", "CAM_EPL_PRI_TEL", "948001122", "CAM_EPL_COR_ELE", "info@ibarra.es",
				"CAM_EPL_FEC_CAL_CEN_ESP_EMP", "10/01/2016", "CAM_EPL_NUM_TRA", "12");
		cambia(epl, cambios);
		InfoProceso ip = proceso();
		assertEquals(ValidaClienteEpl.validaEpl(ip, epl), ip.getMapaMsgErrores().isEmpty());
		return ip.getMapaMsgErrores().toString();
	}

	private static InfoProceso proceso() {
		return new InfoProceso("EPL", "ALTA_EPL_Y_EPR", "", "ALTA_EPL_Y_EPR", null);
	}

	/**
	 * Reads the arguments as field, value pairs in order, and a null value stores null. An odd
	 * count makes pares[i + 1] throw ArrayIndexOutOfBoundsException.
	 */
	private static void cambia(Map m, String... pares) {
		for (int i = 0; i < pares.length; i += 2)
			m.put(pares[i], pares[i + 1]);
	}

	@Test
	void cadaReglaDelEmpresarioYDelEmpleadorDaSuCodigo() {
		assertEquals("{}", epr());
		// A missing identifier gives EREPR0101; a wrong control character, as on the next line,
		// gives EREPR0102.
		assertEquals("{EREPR0101=CAM_EPR_IDE}", epr("CAM_EPR_IDE", null));
		assertEquals("{EREPR0102=CAM_EPR_IDE}", epr("CAM_EPR_IDE", "77777777A"));
		// The secondary identifier is checked by the same rule, and the error is keyed to its own
		// field.
		assertEquals("{EREPR0102=CAM_EPR_IDE_EPR_SEC}", epr("CAM_EPR_IDE_EPR_SEC", "X1234567A"));
		assertEquals("{EREPR0103=CAM_EPR_RAZ_SOC}", epr("CAM_EPR_RAZ_SOC", " "));
		assertEquals("{EREPR0104=CAM_EPR_PRO}", epr("CAM_EPR_PRO", "53"));
		assertEquals("{EREPR0105=CAM_EPR_COD_POS}", epr("CAM_EPR_COD_POS", "08001"));
		// The locality is cleared so that only the municipality error remains for a municipality
		// outside province 31.
		assertEquals("{EREPR0106=CAM_EPR_MUN}", epr("CAM_EPR_MUN", "08019", "CAM_EPR_LOC", null));
		// The locality 3120101 is left unchanged, so it no longer belongs to municipality 31232
		// and the error falls on the locality.
		assertEquals("{EREPR0107=CAM_EPR_LOC}", epr("CAM_EPR_MUN", "31232"));
		assertEquals("{EREPR0108=CAM_EPR_ENT_SIN}", epr("CAM_EPR_ENT_SIN", "080190101"));
		assertEquals("{EREPR0109=CAM_EPR_ISL}", epr("CAM_EPR_ISL", "3501"));
		assertEquals("{EREPR0110=CAM_EPR_FAX}", epr("CAM_EPR_FAX", "548001122"));
		assertEquals("{EREPR0111=CAM_EPR_COR_ELE}", epr("CAM_EPR_COR_ELE", "info.ibarra.es"));
		assertEquals("{EREPR0112=CAM_EPR_URL}", epr("CAM_EPR_URL", "www ibarra"));

		// The base employer passes with the all-zero account.
		assertEquals("{}", epl());
		assertEquals("{EREPL0103=CAM_EPL_REG_COT}", epl("CAM_EPL_REG_COT", "111"));
		assertEquals("{EREPL0104=CAM_EPL_PRO}", epl("CAM_EPL_PRO", "53"));
		// A second phone with eight digits gives EREPL0110.
		assertEquals("{EREPL0110=CAM_EPL_SEG_TEL}", epl("CAM_EPL_SEG_TEL", "94800112"));
		assertEquals("{EREPL0111=CAM_EPL_COR_ELE}", epl("CAM_EPL_COR_ELE", "info@"));
		// 31/02/2024 has the right format but no such day, so the date is checked against the
		// calendar and not only its pattern.
		assertEquals("{EREPL0112=CAM_EPL_FEC_CAL_CEN_ESP_EMP}", epl("CAM_EPL_FEC_CAL_CEN_ESP_EMP", "31/02/2024"));
		// The number of workers must be numeric.
		assertEquals("{EREPL0113=CAM_EPL_NUM_TRA}", epl("CAM_EPL_NUM_TRA", "doce"));
	}
}
