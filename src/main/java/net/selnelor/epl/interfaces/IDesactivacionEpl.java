package net.selnelor.epl.interfaces;

/**
 * Declares two argument-less void operations, with no return value to report an outcome.
 */
public interface IDesactivacionEpl {
    void aceptarDesactivacionEpl();

    void cancelarDesactivacionEpl();
}
