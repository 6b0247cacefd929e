/*
 * Declares the accept and clear actions of the EPR identification screen.
 */
package net.selnelor.epr.interfaces;

public interface IIdenEpr {
    void aceptarIdenEpr();

    void limpiarIdenEpr();
}
