package net.selnelor.epl.interfaces;

/**
 * Declares one argument-less void operation; nothing is returned to the caller.
 */
public interface IConsultaEpl {

    void aceptarConsultaEpl();
}
