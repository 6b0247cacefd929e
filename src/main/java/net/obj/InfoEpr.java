package net.obj;

/**
 * Datos del empresario (EPR): además, el indicador de empresario EURES.
 */
public class InfoEpr extends InfoRegistro {

	public boolean isEmprEures() {
		return Boolean.TRUE.equals(get("emprEures"));
	}
}
