/*
 * Checks an EPR record on the client, adding a (field, code) error to the process's error map for
 * each failed rule and returning false if any rule failed. Every rule runs even after an earlier
 * failure, so all errors are reported together.
 */
package net.selnelor.util.eecc;

import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpr;
import net.obj.InfoError;

/**
 * Reglas de cliente del empresario (EPR), con las reglas comunes de ValidaClienteEpl.
 */
public class ValidaClienteEpr {

	/** Domicilio: provincia, código postal, municipio, localidad, entidad singular, isla. */
	private static final String[] COD_DOMICILIO = { "EREPR0104", "EREPR0105", "EREPR0106", "EREPR0107", "EREPR0108", "EREPR0109" };

	public static boolean validaEpr(InterfaceInfoProceso ip, InfoEpr oInfoEpr) {
		InfoError e = ip.getMapaMsgErrores();
		boolean ok = true;
		if (ValidaClienteEpl.valor(oInfoEpr, "CAM_EPR_IDE") == null) {
			e.addError("CAM_EPR_IDE", "EREPR0101");
			ok = false;
		}
		// Both identifier checks pass on an empty value, so a missing CAM_EPR_IDE is reported only
		// through EREPR0101 and the secondary identifier stays optional.
		ok &= ValidaClienteEpl.validaIdentificador(e, oInfoEpr, "CAM_EPR_IDE", "EREPR0102");
		ok &= ValidaClienteEpl.validaIdentificador(e, oInfoEpr, "CAM_EPR_IDE_EPR_SEC", "EREPR0102");
		if (ValidaClienteEpl.valor(oInfoEpr, "CAM_EPR_RAZ_SOC") == null) {
			e.addError("CAM_EPR_RAZ_SOC", "EREPR0103");
			ok = false;
		}
		ok &= ValidaClienteEpl.validaDomicilio(e, oInfoEpr, "CAM_EPR_", COD_DOMICILIO);
		ok &= ValidaClienteEpl.validaTelefonos(e, oInfoEpr, new String[] { "CAM_EPR_TEL", "CAM_EPR_FAX" }, "EREPR0110");
		ok &= ValidaClienteEpl.validaPatron(e, oInfoEpr, "CAM_EPR_COR_ELE", ValidaClienteEpl.PATRON_CORREO, "EREPR0111");
		ok &= ValidaClienteEpl.validaPatron(e, oInfoEpr, "CAM_EPR_URL", ValidaClienteEpl.PATRON_URL, "EREPR0112");
		return ok;
	}
}
