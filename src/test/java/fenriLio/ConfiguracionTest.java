/*
 * Exercises the database backup, the profile editor and the license activation window. The backup
 * test finds the new file by comparing the backup folder before and after, then deletes it. It
 * then creates a view over a dropped table, so the next dump fails; that dump must leave no file
 * and name the view in its message.
 */
package fenriLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.Test;

import TelvoLix.ActualizarPerfiles;
import soporte.Prueba;

/** Jobs 23, 24 and 26, reached from the Configuración and Información de contacto menus. */
public class ConfiguracionTest extends Prueba {

	@Test
	public void elRespaldoVuelcaLasTablasYFilasDeLaBase() throws Exception {
		Entradas e = entrar("admin", "admin");
		// This listing lets the loop pick out only the file this run creates.
		List<String> antes = Arrays.asList(new File("backup").list());
		pulsar(e, "Respaldo de BD");
		pulsar(esperarVentana(RespaldoBD.class), "Generar");
		for (File f : new File("backup").listFiles()) {
			if (!antes.contains(f.getName())) {
				String sql = new String(Files.readAllBytes(f.toPath()), "UTF-8");
				// Deleted before the asserts so a failing check does not leave the dump behind.
				f.delete();
				// The name carries a 14-digit time stamp.
				assertTrue(f.getName().matches("estacionamiento_\\d{14}\\.sql"));
				assertTrue(sql.contains("CREATE TABLE parametros"));
				assertTrue(sql.contains("'DATOSCONTACTO','Soporte y licencias del sistema de estacionamiento.'"));
				assertTrue(sql.contains("INSERT INTO usuario"));
				assertTrue(mensajes.get(mensajes.size() - 1).contains("Copia de seguridad creada con exito"));

				// A view over a dropped table cannot be read, so this backup must fail, the folder
				// must end as it was before, and the message must name vista.
				ejecutar("CREATE TABLE vieja (a INT)");
				ejecutar("CREATE VIEW vista AS SELECT a FROM vieja");
				ejecutar("DROP TABLE vieja");
				pulsar(ventana(RespaldoBD.class), "Generar");
				assertEquals(antes, Arrays.asList(new File("backup").list()));
				assertTrue(mensajes.get(mensajes.size() - 1).contains("vista"));
				// Returning here ends the test once the new file is found; reaching the throw
				// means no backup was written.
				return;
			}
		}
		throw new AssertionError("Sin respaldo en backup/");
	}

	@Test
	public void laCasillaReportesEsLaColumnaReportes() throws Exception {
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Perfiles");
		ActualizarPerfiles p = esperarVentana(ActualizarPerfiles.class);
		JCheckBox reportes = buscar(p, JCheckBox.class, "Reportes");
		// For the OPERADOR profile, Reportes starts ticked and Configuración unticked; unticking
		// Reportes must store 0 in reportes and leave configuracion at 0.
		assertTrue(reportes.isSelected());
		assertFalse(buscar(p, JCheckBox.class, "Configuración").isSelected());
		pulsar(reportes);
		pulsar(p, "Actualizar");
		assertEquals("0", valor("SELECT reportes FROM perfiles WHERE tipousuario='OPERADOR'"));
		assertEquals("0", valor("SELECT configuracion FROM perfiles WHERE tipousuario='OPERADOR'"));
	}

	@Test
	public void elServidorDeLicenciasRechazaElSerialYSigueEnDemo() throws Exception {
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Acerca de..");
		Activador a = esperarVentana(Activador.class);
		assertEquals("DEMO", ((JLabel) campo(a, "jlestatus")).getText());
		assertEquals("Soporte y licencias del sistema de estacionamiento.", buscar(a, JTextArea.class, null).getText());
		texto(a, "txtserial", "ABCD-1234-EFGH");
		texto(a, "txtpersona", "Vendedor");
		pulsar(a, "Guardar");
		assertTrue(mensajes.contains("El numero de serie ingresado no es valido."));
		assertEquals("DEMO", valor("SELECT estatus FROM to_activacion WHERE id_activacion=1"));
		// A refused serial writes no license file and keeps DEMO both in to_activacion and on
		// screen.
		assertFalse(new File("licencia.txt").exists());
		assertEquals("DEMO", ((JLabel) campo(a, "jlestatus")).getText());
	}
}
