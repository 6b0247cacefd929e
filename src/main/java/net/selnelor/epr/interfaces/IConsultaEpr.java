/*
 * Declares the single accept action for the EPR consultation screen.
 */
package net.selnelor.epr.interfaces;

public interface IConsultaEpr {
    void aceptarConsultaEpr();
}
