// Stand-in: date helper of the Intermediacion server side (not served).
package net.intermediacion.clases.fecha;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Fecha {

	private Date fecha;

	public Fecha(Date fecha) {
		this.fecha = fecha;
	}

	public String fechaAString() {
		return new SimpleDateFormat("dd/MM/yyyy").format(fecha);
	}
}
