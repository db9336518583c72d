/*
 * Checks the IP camera picture used by Entrada Foto and by the camera window. CAMARA points at an
 * address that serves a JPEG and SIN_FOTO at one that does not. Switching IPCAMFOTO between them
 * drives the success path and the failure path.
 */
package fenriLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JLabel;

import org.junit.Test;

import soporte.Prueba;
import video_camara.VentanaPrincipal;

/** Jobs 6, 7 and 25: the IP camera (IPCAMFOTO, the stand-in of stubs/camara.sh). */
public class EntradaFotoTest extends Prueba {

	static final String CAMARA = "http://127.0.0.1:8081/foto.jpg";
	static final String SIN_FOTO = "http://127.0.0.1:8081/";
	static final String SIN_ACCESO = "Sin acceso a la Camara, favor de verificar la IP.";

	@Test
	public void entradaFotoGuardaLaFotoQueElMonitorMuestraConVer() throws Exception {
		Entradas e = entrar("admin", "admin");
		texto(e, "txtplaca", "FOTO-701");
		// With no picture, Entrada Foto must show SIN_ACCESO and register no vehicle.
		ejecutar("UPDATE parametros SET parametro=? WHERE clave='IPCAMFOTO'", SIN_FOTO);
		pulsar(e, "Entrada Foto");
		assertTrue(mensajes.contains(SIN_ACCESO));
		assertEquals("0", valor("SELECT COUNT(*) FROM entradas"));

		ejecutar("UPDATE parametros SET parametro=? WHERE clave='IPCAMFOTO'", CAMARA);
		pulsar(e, "Entrada Foto");
		// The photo is saved as fotos/<imagen>.png, where imagen is a 12-digit name.
		String imagen = valor("SELECT imagen FROM entradas WHERE placas='FOTO-701' AND Estatus=0");
		File png = new File("fotos/" + imagen + ".png");
		try {
			assertTrue(mensajes.contains("Vehiculo registrado correctamente."));
			assertTrue(imagen.matches("\\d{12}"));
			assertTrue(png.isFile());
			texto(e, "txtticket", valor("SELECT codigo_barras FROM entradas WHERE placas='FOTO-701'"));
			pulsar(e, "VER");
			// VER loads the entry by its ticket code, and the monitor shows the photo 480 wide.
			assertEquals(480, MonitorMonto.lblFoto.getIcon().getIconWidth());
		} finally {
			// Removes the saved PNG even when an assert fails.
			png.delete();
		}
	}

	@Test
	public void laVentanaDeCamarasMuestraLaFotoOElAviso() throws Exception {
		// Set before the window opens, because VentanaPrincipal reads IPCAMFOTO only in its
		// constructor.
		ejecutar("UPDATE parametros SET parametro=? WHERE clave='IPCAMFOTO'", CAMARA);
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Configuración de Cámaras");
		VentanaPrincipal v = esperarVentana(VentanaPrincipal.class);
		assertEquals(480, ((JLabel) campo(v, "lblFoto")).getIcon().getIconWidth());
		assertFalse(mensajes.contains(SIN_ACCESO));
		v.dispose();

		ejecutar("UPDATE parametros SET parametro=? WHERE clave='IPCAMFOTO'", SIN_FOTO);
		pulsar(e, "Configuración de Cámaras");
		// A failed read leaves lblFoto without an icon.
		assertNull(((JLabel) campo(esperarVentana(VentanaPrincipal.class), "lblFoto")).getIcon());
		assertTrue(mensajes.contains(SIN_ACCESO));
	}
}
