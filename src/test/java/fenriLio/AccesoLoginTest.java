/*
 * Covers login and licensing. The admin account opens the main window and the amount monitor with
 * every admin menu, and a wrong key opens nothing. The license check rejects both a missing file
 * and a file that does not match this machine.
 */
package fenriLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;

import javax.swing.JMenu;

import org.junit.Test;

import soporte.Prueba;

public class AccesoLoginTest extends Prueba {

	@Test
	public void elAdministradorEntraEnDemoConSusMenusYElMonitor() throws Exception {
		Entradas e = entrar("admin", "admin");
		assertNotNull(e);
		assertEquals("Administrador", AccesoLogin.x_alta);
		assertEquals("DESACTIVADO", AccesoLogin.demo);
		// The first message after login is the notice about disabled features.
		assertTrue(mensajes.get(0).startsWith("Esta versión no estan habilitadas"));
		assertNotNull(ventana(MonitorMonto.class));
		assertNull(ventana(AccesoLogin.class));
		for (String menu : new String[] { "Catalogos", "Corte Caja", "Reportes", "Configuración", "Pensiones Mens." }) {
			JMenu m = buscar(e.getJMenuBar(), JMenu.class, menu);
			assertTrue(menu, m != null && m.isVisible());
		}
		// The COBRAR button exists but is hidden after this login.
		assertFalse(buscar(e, javax.swing.JButton.class, "COBRAR (F9)").isVisible());
	}

	@Test
	public void unaClaveEquivocadaNoAbreNada() throws Exception {
		assertNull(entrar("admin", "otra"));
		assertTrue(mensajes.contains("Usuario o Contraseña Incorrecto"));
		assertNull(ventana(Entradas.class));
		assertNull(ventana(MonitorMonto.class));
	}

	@Test
	public void laLicenciaSeRechazaSinArchivoYConOtraMac() throws Exception {
		ValidadorLicencia lic = new ValidadorLicencia();
		// The MAC is expected as upper-case hex pairs joined by hyphens.
		assertTrue(lic.obtenmac().matches("([0-9A-F]{2}-)*[0-9A-F]{2}"));
		assertFalse(lic.validasoftware());
		FileWriter w = new FileWriter("licencia.txt");
		// A license file whose content does not match this machine must still fail validation.
		w.write("90-B9-43-58-0C-95-59-58-2D-92-43-08-F0-05-00-11-22-33-44-55-A1-43-14-0D-01-34-03-C5-07-19");
		w.close();
		assertFalse(lic.validasoftware());
	}
}
