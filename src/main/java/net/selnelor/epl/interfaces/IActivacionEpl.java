/*
 * Declares two argument-less void operations, with no result returned to the caller.
 */
package net.selnelor.epl.interfaces;

public interface IActivacionEpl {
    void aceptarActivacionEpl();

    void cancelarActivacionEpl();
}
