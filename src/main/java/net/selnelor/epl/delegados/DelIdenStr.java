package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.epr.delegados.DelIdenEpr;
import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoEpl;
import net.obj.InfoProceso;
import net.util.eecc.UtilesEpr;

	/**
	 * Identifies an EPL through its EPR and, when the EPL has CC accounts, opens the CC management
	 * screen with the data returned by the server.
	 */
	public class DelIdenStr extends DelIdenEpr {
			
			protected InfoEpl oInfoEpl = null;
			
			/**
			 * Constructor
			 * @param st	
			 */
			public DelIdenStr(SiThinlet st) {
				
				super(st);
				
				//Inicializamos la información de la estructura de datos de las EPL.
				oInfoEpl = new InfoEpl();
			}
			
			/**
			 * Método para validar un EPL
			 */
			public void aceptar() {
				
				// Looked up by name in the applet's delegate map. It is only used when the EPR
				// exists and consultaCC returns true.
				DelGestionCC gestionCC = (DelGestionCC) sithinlet.misDelegados.get("DelGestionCC");
				
				//0. Se hace una consulta del EPR asociado al EPL
				boolean esCompleto = realizaAccion("CONSULTA", "EXISTE_EPR");
				
				if (esCompleto) {
					
					if (oInfoError.isEmpty()) {
						
						//1. Si no existía el EPR, se comprueba el acceso al alta del EPR
						if (UtilesEpr.isNoExisteCodeRetorno(oInfoEpr, "NO_EXISTE_EPR_CODE_RETORNO_4") || UtilesEpr.isNoExisteCodeRetorno(oInfoEpr, "NO_EXISTE_EPR_CODE_RETORNO_5")) {
							
							// When either "does not exist" return code comes back and the user has
							// no EPR creation access, both messages are shown and the flow stops
							// here.
							if (!sithinlet.tieneAcceso("EPR", "ALTA")) {
								
								//Si no existe el EPR se muestra además el mensaje de que el usuario no tiene acceso al alta del EPR
								oInfoError.addError("EREPR0015");
								oInfoError.addError("ERADM0289");
								
								sithinlet.verBotonErrores("bt_error", oInfoError, true);
								sithinlet.verMsjError();
								
								return;
							}
							
						
						} else {
							
							// 2. Mostrar la página de consulta de la gestión CC asociada al EPL
							if (oInfoEpr.getExiste()) {
								
								// Inicializar la consulta a lo que se ha introducido en pantalla (la cuenta)
								
								if (consultaCC()) {
								
									// mostrar página de consulta de la CC y proseguir
									gestionCC.iniciaProceso(oInfoEpl);
									
								} else {
									
									// Reached when the query failed or returned an empty
									// provisional or definitive CC list. It is shown as an
									// informative message, not an error.
									oInfoInformativo.addError("EREPR0051");
									
									if (sithinlet.verBotonErrores("bt_error", oInfoInformativo, false)) {
										sithinlet.verMsjError();
									}
								}
								
							
							} else {
							
								oInfoInformativo.addError("EREPR0015");
								if (sithinlet.verBotonErrores("bt_error", oInfoInformativo, false)) {
									sithinlet.verMsjError();
								}
							}
						}
						
					}
				} else {
					// No ha sido completado el JSP
					if (sithinlet.verBotonErrores("bt_error", oInfoError, false)) {
						sithinlet.verMsjError();
					}
					
				}
				
			}		

			/**
			 * Realiza una consulta sobre las distintas CC del EPL
			 * @return
			 */
			public boolean consultaCC() {
				
				boolean valido = false;
				
				//1. Se informa la Proceso a partir de los datos de la pantalla.
				InfoProceso ip = new InfoProceso("EPL", "CONSULTA_EPLS_EPR", "", "BUSQUEDA_GESTIONCC", sithinlet.getTablasValores());
				
				//2. duplicamos todos los datos que existían dentro del EPR en el nuevo 
				oInfoEpl.putAll(oInfoEpr);			
				
				Map<String, InfoEpl> hDatosPantalla = new HashMap<String, InfoEpl>();
				hDatosPantalla.put("infoEpl", oInfoEpl);
				ip.addDatos(hDatosPantalla);

				//3. Se transmite el flujo al Delegado de Negocio de EPL.
				try {
					ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
					//4. Se recogen los errores de negocio que pudieran producirse
					oInfoError = ip.getMapaMsgErrores();

					//InfoError: Mostramos el literal del error dentro del delegado
					oInfoError.setInterfaceTV(sithinlet.getTablasValores());

					//InfoError: Si se ha producido algún error al realizar el método post no seguimos.
					if (!oInfoError.isEmpty()) {
						//InfoError: sithinlet.verBotonErrores(Mensaje,InfoProceso)
						//InfoError: Pintamos los mensajes de advertencia asociados al COD_Error.
						if (sithinlet.verBotonErrores("bt_error", ip)) {
							sithinlet.verMsjError();
						}
					} else {
						//5. Controlamos que el EPL tenga cuentas CC (provisionales y definitivas)
						Map<String, InfoEpl> hDatosConsulta = (Map<String, InfoEpl>) ip.getDatos(0);
						// oInfoEpl is replaced by the server's object, so aceptar passes the
						// response, not the request, to DelGestionCC.
						oInfoEpl = hDatosConsulta.get("infoEpl");
						
						// The result is true only when both the provisional and the definitive CC
						// lists are non-empty.
						if (!((List) oInfoEpl.get("EPL_TABLA_CC_PROVISIONALES")).isEmpty() && !((List) oInfoEpl.get("EPL_TABLA_CC_DEFINITIVOS")).isEmpty()) {
							valido = true;
						}
					}
				} catch (Exception e) {
					//6. Si durante la comunicación con el servidor se produce un error se muestra un mensaje de error general en la misma página.
					oInfoError = ip.getMapaMsgErrores();

					//InfoError: Mostramos el literal del error dentro del delegado
					oInfoError.setInterfaceTV(sithinlet.getTablasValores());

					oInfoError.addError("EREPR0017");
					//InfoError: sithinlet.verBotonErrores(Mensaje,InfoProceso)
					if (sithinlet.verBotonErrores("bt_error", ip)) {
						sithinlet.verMsjError();
					}
				}
				
				return valido;
				
			}
		}
