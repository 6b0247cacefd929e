package net.selnelor.epl.delegados;

import net.selnelor.sithinlet.SiThinlet;

/**
* Delegado de gestión para el alta de Entidades Pagadoras 
* de Liquidaciones, sobre el comportamiento común de alta/modificación.
*/

public class DelAltaIdenEpl extends DelAltaModificacionIdenEpl {

    public DelAltaIdenEpl(SiThinlet st) {
        super(st);
    }

    /**
     * Empty on purpose: registration leaves every component as it is.
     */
    @Override
    protected void setEstadoComponentes() {
    }

    /**
     * Tells the shared parent to run the registration process.
     */
    @Override
    protected String getProceso() {
        return "ALTA";
    }
}
