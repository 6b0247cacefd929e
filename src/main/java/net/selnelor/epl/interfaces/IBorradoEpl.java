package net.selnelor.epl.interfaces;

/**
 * Declares two argument-less void operations, with no return value to report an outcome.
 */
public interface IBorradoEpl {
    void aceptarBorradoEpl();

    void cancelarBorradoEpl();
}
