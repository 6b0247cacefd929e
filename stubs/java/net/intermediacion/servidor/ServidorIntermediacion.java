// Stand-in del servidor Intermediacion: HTTP en 127.0.0.1, /Intermediacion, InfoProceso serializado de ida y vuelta.
package net.intermediacion.servidor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.obj.InfoProceso;

/**
 * Uso: java -cp target/classes net.intermediacion.servidor.ServidorIntermediacion PUERTO
 * Cada arranque carga la semilla de nuevo, así que el almacén empieza siempre igual.
 */
public class ServidorIntermediacion {

	public static final String RUTA = "/Intermediacion";

	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("Uso: ServidorIntermediacion PUERTO");
			System.exit(2);
		}
		HttpServer servidor = arrancar(Integer.parseInt(args[0]));
		System.out.println("Servidor Intermediacion en http://127.0.0.1:" + servidor.getAddress().getPort() + RUTA);
	}

	/** Arranca el servidor en 127.0.0.1:puerto (0 = uno libre) con el almacén recién cargado. */
	public static HttpServer arrancar(int puerto) {
		final ComandosIntermediacion comandos = new ComandosIntermediacion(AlmacenIntermediacion.cargar());
		try {
			HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
			servidor.createContext(RUTA, intercambio -> atender(intercambio, comandos));
			servidor.start();
			return servidor;
		} catch (IOException e) {
			throw new UncheckedIOException("No se puede escuchar en 127.0.0.1:" + puerto, e);
		}
	}

	private static void atender(HttpExchange intercambio, ComandosIntermediacion comandos) throws IOException {
		byte[] cuerpo;
		int estado = 200;
		try (ObjectInputStream in = new ObjectInputStream(intercambio.getRequestBody())) {
			InfoProceso respuesta = comandos.procesar((InfoProceso) in.readObject());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(respuesta);
			}
			cuerpo = bytes.toByteArray();
			intercambio.getResponseHeaders().set("Content-Type", "application/x-java-serialized-object");
		} catch (Exception e) {
			// el cliente lo recibe como fallo de la petición (EREPL0011)
			e.printStackTrace();
			estado = 500;
			cuerpo = ("Petición no válida: " + e).getBytes(StandardCharsets.UTF_8);
			intercambio.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		}
		intercambio.sendResponseHeaders(estado, cuerpo.length);
		try (OutputStream out = intercambio.getResponseBody()) {
			out.write(cuerpo);
		}
	}
}
