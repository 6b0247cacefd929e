/*
 * Copies an object graph by serializing it to memory and reading it back, so every reachable
 * object must be serializable.
 */
package net.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copia profunda por serialización.
 */
public class DeepClone {

	public static Object clone(Object objeto) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(objeto);
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			// Any failure, including a non-serializable member, surfaces as an unchecked exception
			// carrying the cause.
			throw new IllegalStateException("No se puede copiar " + objeto, e);
		}
	}
}
