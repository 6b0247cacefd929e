package net.selnelor.util.eecc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;

import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoError;

/**
 * Reglas de cliente del empleador (EPL). Cada fallo añade un error (campo, código) al proceso.
 * Sólo se comprueban los campos con valor: los obligatorios los comprueba la pantalla.
 * Las reglas comunes (identificador, domicilio, teléfonos, correo, fechas) las usa también
 * ValidaClienteEpr con sus propios códigos.
 */
public class ValidaClienteEpl {

	private static final String LETRAS_NIF = "TRWAGMYFPDXBNJZSQVHLCKE";
	private static final String LETRAS_CIF = "JABCDEFGHI";

	/** Domicilio: provincia, código postal, municipio, localidad, entidad singular, isla. */
	private static final String[] COD_DOMICILIO = { "EREPL0104", "EREPL0105", "EREPL0106", "EREPL0107", "EREPL0108", "EREPL0109" };

	/**
	 * Identificación del empleador: identificador del empresario (se guarda sin blancos y en
	 * mayúsculas) y cuenta de cotización (en blanco = empleador sin cuenta), fechas de la consulta.
	 */
	public static boolean validaIdentificacionEpl(InterfaceInfoProceso ip, InfoEpl oInfoEpl) {
		InfoError e = ip.getMapaMsgErrores();
		boolean ok = true;
		String ide = valor(oInfoEpl, "CAM_EPR_IDE");
		if (ide == null) {
			e.addError("CAM_EPR_IDE", "EREPL0101");
			ok = false;
		} else {
			oInfoEpl.put("CAM_EPR_IDE", ide.toUpperCase());
			ok &= validaIdentificador(e, oInfoEpl, "CAM_EPR_IDE", "EREPL0102");
		}
		ok &= validaCuenta(e, oInfoEpl);
		ok &= validaFechas(e, oInfoEpl, "CAM_EPL_FEC", "EREPL0112");
		return ok;
	}

	/** Datos propios del empleador (CAM_EPL_*). */
	public static boolean validaEpl(InterfaceInfoProceso ip, InfoEpl oInfoEpl) {
		InfoError e = ip.getMapaMsgErrores();
		boolean ok = validaCuenta(e, oInfoEpl);
		ok &= validaDomicilio(e, oInfoEpl, "CAM_EPL_", COD_DOMICILIO);
		ok &= validaTelefonos(e, oInfoEpl, new String[] { "CAM_EPL_PRI_TEL", "CAM_EPL_SEG_TEL", "CAM_EPL_FAX" }, "EREPL0110");
		ok &= validaPatron(e, oInfoEpl, "CAM_EPL_COR_ELE", PATRON_CORREO, "EREPL0111");
		ok &= validaFechas(e, oInfoEpl, "CAM_EPL_FEC", "EREPL0112");
		ok &= validaPatron(e, oInfoEpl, "CAM_EPL_NUM_TRA", "\\d+", "EREPL0113");
		return ok;
	}

	/******************************** REGLAS COMUNES ********************************/

	static final String PATRON_CORREO = "[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+";
	static final String PATRON_URL = "(?i)((https?|ftp)://)?[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/\\S*)?";

	/** Valor del campo sin blancos, o null si no es texto o está vacío. */
	static String valor(Map m, String campo) {
		Object v = m.get(campo);
		if (!(v instanceof String) || ((String) v).trim().length() == 0)
			return null;
		return ((String) v).trim();
	}

	/** Si el campo tiene valor y no cumple el patrón, añade el error. */
	static boolean validaPatron(InfoError e, Map m, String campo, String patron, String codigo) {
		String v = valor(m, campo);
		if (v == null || v.matches(patron))
			return true;
		e.addError(campo, codigo);
		return false;
	}

	static boolean validaIdentificador(InfoError e, Map m, String campo, String codigo) {
		String v = valor(m, campo);
		if (v == null || esIdentificador(v.toUpperCase()))
			return true;
		e.addError(campo, codigo);
		return false;
	}

	/** NIF (8 dígitos + letra), NIE (X/Y/Z + 7 dígitos + letra) o CIF (letra + 7 dígitos + control). */
	static boolean esIdentificador(String s) {
		if (s.matches("\\d{8}[A-Z]"))
			return s.charAt(8) == LETRAS_NIF.charAt(Integer.parseInt(s.substring(0, 8)) % 23);
		if (s.matches("[XYZ]\\d{7}[A-Z]"))
			return s.charAt(8) == LETRAS_NIF.charAt(Integer.parseInt("XYZ".indexOf(s.charAt(0)) + s.substring(1, 8)) % 23);
		if (!s.matches("[ABCDEFGHJNPQRSUVW]\\d{7}[0-9A-J]"))
			return false;
		int suma = 0;
		for (int i = 1; i <= 7; i++) {
			int d = s.charAt(i) - '0';
			// posiciones impares: doble y suma de sus cifras
			suma += (i % 2 == 1) ? (d * 2) / 10 + (d * 2) % 10 : d;
		}
		int control = (10 - suma % 10) % 10;
		char c = s.charAt(8), digito = (char) ('0' + control), letra = LETRAS_CIF.charAt(control);
		if ("ABEH".indexOf(s.charAt(0)) >= 0)
			return c == digito;
		if ("NPQRSW".indexOf(s.charAt(0)) >= 0)
			return c == letra;
		return c == digito || c == letra;
	}

	/** Cuenta de cotización: régimen 4 dígitos, provincia 2 (provincia o "00"), número 7; los tres o ninguno. */
	static boolean validaCuenta(InfoError e, Map m) {
		String[] campos = { "CAM_EPL_REG_COT", "CAM_EPL_PRO_COT", "CAM_EPL_NUM_SEC" };
		String[] patrones = { "\\d{4}", "\\d{2}", "\\d{7}" };
		int informados = 0;
		for (int i = 0; i < campos.length; i++) {
			String v = valor(m, campos[i]);
			if (v == null)
				continue;
			informados++;
			if (!v.matches(patrones[i]) || (i == 1 && !"00".equals(v) && !esProvincia(v))) {
				e.addError(campos[i], "EREPL0103");
				return false;
			}
		}
		if (informados == 0 || informados == campos.length)
			return true;
		for (int i = 0; i < campos.length; i++)
			if (valor(m, campos[i]) == null)
				e.addError(campos[i], "EREPL0103");
		return false;
	}

	static boolean esProvincia(String v) {
		return v.matches("\\d{2}") && Integer.parseInt(v) >= 1 && Integer.parseInt(v) <= 52;
	}

	/**
	 * Concordancia del domicilio (prefijo "CAM_EPL_" o "CAM_EPR_"): el código postal y el municipio
	 * empiezan por la provincia, la localidad por el municipio, la entidad singular por la localidad
	 * y la isla sólo en Baleares, Las Palmas y Santa Cruz de Tenerife.
	 */
	static boolean validaDomicilio(InfoError e, Map m, String prefijo, String[] codigos) {
		String pro = valor(m, prefijo + "PRO");
		String cp = valor(m, prefijo + "COD_POS");
		String mun = valor(m, prefijo + "MUN");
		String loc = valor(m, prefijo + "LOC");
		boolean ok = true;
		if (pro != null && !esProvincia(pro)) {
			e.addError(prefijo + "PRO", codigos[0]);
			pro = null;
			ok = false;
		}
		if (cp != null && (!cp.matches("\\d{5}") || !esProvincia(cp.substring(0, 2)) || (pro != null && !cp.startsWith(pro)))) {
			e.addError(prefijo + "COD_POS", codigos[1]);
			ok = false;
		}
		ok &= concuerda(e, prefijo + "MUN", mun, pro, codigos[2]);
		ok &= concuerda(e, prefijo + "LOC", loc, mun, codigos[3]);
		ok &= concuerda(e, prefijo + "ENT_SIN", valor(m, prefijo + "ENT_SIN"), loc, codigos[4]);
		if (valor(m, prefijo + "ISL") != null && pro != null && !"07".equals(pro) && !"35".equals(pro) && !"38".equals(pro)) {
			e.addError(prefijo + "ISL", codigos[5]);
			ok = false;
		}
		return ok;
	}

	/** El código del campo empieza por el de su ámbito superior (si ambos tienen valor). */
	private static boolean concuerda(InfoError e, String campo, String codigo, String superior, String error) {
		if (codigo == null || superior == null || codigo.startsWith(superior))
			return true;
		e.addError(campo, error);
		return false;
	}

	/** Teléfonos y fax: 9 dígitos empezando por 6, 7, 8 o 9. */
	static boolean validaTelefonos(InfoError e, Map m, String[] campos, String codigo) {
		boolean ok = true;
		for (int i = 0; i < campos.length; i++)
			ok &= validaPatron(e, m, campos[i], "[6-9]\\d{8}", codigo);
		return ok;
	}

	/** Fechas dd/MM/yyyy de los campos que empiezan por el prefijo. */
	static boolean validaFechas(InfoError e, Map m, String prefijo, String codigo) {
		boolean ok = true;
		for (Iterator it = m.keySet().iterator(); it.hasNext();) {
			Object campo = it.next();
			if (campo instanceof String && ((String) campo).startsWith(prefijo))
				ok &= validaPatron(e, m, (String) campo, "\\d{2}/\\d{2}/\\d{4}", codigo) && esFecha(e, m, (String) campo, codigo);
		}
		return ok;
	}

	/** Fecha existente en el calendario (31/02/2024 no lo es). */
	private static boolean esFecha(InfoError e, Map m, String campo, String codigo) {
		String v = valor(m, campo);
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		sdf.setLenient(false);
		try {
			if (v != null)
				sdf.parse(v);
			return true;
		} catch (ParseException ex) {
			e.addError(campo, codigo);
			return false;
		}
	}
}
