/*
 * Checks the parking-configuration window end to end. While AccesoLogin.demo keeps its reset
 * value, the menu item shows a message and opens no window. Once demo is "ACTIVADO", the window
 * opens with the stored parameters and rejects an empty field without writing anything. A valid
 * save updates parametros, refreshes the main window's static fields and closes the window. A
 * database failure leaves the window open.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.junit.Test;

import fenriLio.AccesoLogin;
import fenriLio.Entradas;
import soporte.Prueba;

public class ConfiguracionTest extends Prueba {

	@Test
	public void enDemoNoAbreYConLicenciaGuardaYPasaAlaVentanaPrincipal() throws Exception {
		Entradas e = entrar("admin", "admin");
		pulsar(e.getJMenuBar(), "Configuración de estacionamiento");
		assertTrue(mensajes.get(mensajes.size() - 1).startsWith("Esta versión no estan habilitadas"));
		assertNull(ventana(viewConfiguracion.class));

		// Prueba.reiniciar resets demo to "DESACTIVADO" before each test, so setting it here
		// enables the menu item.
		AccesoLogin.demo = "ACTIVADO";
		pulsar(e.getJMenuBar(), "Configuración de estacionamiento");
		final viewConfiguracion conf = esperarVentana(viewConfiguracion.class);
		assertEquals("50", ((JTextField) campo(conf, "txtcupo")).getText());
		assertEquals("10", ((JTextField) campo(conf, "txttolerancia")).getText());
		assertEquals("08", conf.cbhorasalidapension.getSelectedItem());
		assertEquals("80", conf.jcticket.getSelectedItem());

		texto(conf, "txtdescuento", "");
		pulsar(conf, "Guardar");
		assertEquals("Tiene que ingresar todos los datos", mensajes.get(mensajes.size() - 1));
		// DESCUENTOHORA still reading 0 shows the rejected save wrote nothing.
		assertEquals("0", valor("SELECT parametro FROM parametros WHERE clave='DESCUENTOHORA'"));

		texto(conf, "txtdescuento", "5");
		texto(conf, "txtcupo", "80");
		texto(conf, "txttolerancia", "15");
		// The combo box is set on the event thread because Prueba's helpers only fill text fields.
		enEdt(new Callable<Object>() {
			public Object call() {
				conf.cbfraccion.setSelectedItem("SI");
				return null;
			}
		});
		pulsar(conf, "Guardar");
		assertEquals("se modifico la configuracion del sistema..", mensajes.get(mensajes.size() - 1));
		// FIELD fixes the order of the joined values; TARIFA 20 and BOLETOPERDIDO 50 were not
		// edited here.
		assertEquals("20|80|15|SI|5|08|50", valor("SELECT GROUP_CONCAT(parametro ORDER BY FIELD(clave,'TARIFA','AUTOSMAX','TOLERANCIA','COBROFRACCION','DESCUENTOHORA','SALIDAPENSION','BOLETOPERDIDO') SEPARATOR '|')"
				+ " FROM parametros WHERE clave IN ('TARIFA','AUTOSMAX','TOLERANCIA','COBROFRACCION','DESCUENTOHORA','SALIDAPENSION','BOLETOPERDIDO')"));
		assertEquals("80", Entradas.txtcupo_total.getText());
		assertEquals("20", Entradas.txttarifa.getText());
		assertEquals("$20 Pesos", Entradas.lblPesos.getText());
		assertNull(ventana(viewConfiguracion.class));

		// The trigger makes every UPDATE of parametros fail, so the next save errors on the
		// server.
		ejecutar("CREATE TRIGGER falla BEFORE UPDATE ON parametros FOR EACH ROW SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT='falla'");
		pulsar(e.getJMenuBar(), "Configuración de estacionamiento");
		viewConfiguracion otra = esperarVentana(viewConfiguracion.class);
		texto(otra, "txtcupo", "90");
		pulsar(otra, "Guardar");
		assertTrue(mensajes.get(mensajes.size() - 1).startsWith("No se pudo guardar la configuración."));
		// The total stays 80, not 90, so a failed save does not refresh the main window.
		assertEquals("80", Entradas.txtcupo_total.getText());
		assertTrue(otra.isShowing());
	}
}
