/*
 * Drives the Entrada tab of the main window: registering with F8 or the button, night pension,
 * reprinting a lost ticket, the washing cost, the camera photo, the search box and Salir. Rows are
 * seeded through SalidasTest.alta or typed in with the datos helper. Results are read back from
 * the entradas, parametros and to_cierre_caja tables and from the static Entradas.table. One test
 * adds a trigger that fails inserts, to check that a failed entry does not advance the folio
 * counter.
 */
package fenriLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.Test;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.ds.dummy.WebcamDummyDriver;

import soporte.Prueba;

/** Entrada tab (ENTRADA, PENSIÓN NOCHE) and the buttons under the table, and Salir. */
public class EntradasTest extends Prueba {

	/**
	 * The selection is changed on the event thread.
	 */
	private static void seleccionar(final int fila) throws Exception {
		enEdt(() -> {
			Entradas.table.setRowSelectionInterval(fila, fila);
			return null;
		});
	}

	/**
	 * Types plate and model, then sets the brand combo and the shared vehicle type combo in one
	 * event-thread task; an empty model lets a caller trigger the missing-model check.
	 */
	private static void datos(Entradas e, String placa, String marca, String modelo, String tipo) throws Exception {
		texto(e, "txtplaca", placa);
		texto(e, "txtmodelo", modelo);
		final JComboBox<?> m = (JComboBox<?>) campo(e, "txtmarca");
		enEdt(() -> {
			m.setSelectedItem(marca);
			Entradas.cbtipo_vehiculo.setSelectedItem(tipo);
			return null;
		});
	}

	@Test
	public void entradaDaFolioYCodigoYRechazaPlacaDentroOLavadoSinCosto() throws Exception {
		// FOLIO starts at 41, so this entry must get folio 42 and leave the counter at 42.
		SalidasTest.parametro("FOLIO", "41");
		Entradas e = entrar("admin", "admin");
		datos(e, "ENT401", "NISSAN", "SENTRA", "CAMIONETA");
		tecla((Component) campo(e, "txtplaca"), KeyEvent.VK_F8);
		assertEquals("42", valor("SELECT folio FROM entradas WHERE placas='ENT401' AND Estatus=0 AND pension='NO' AND marca='NISSAN' AND tipo_auto='CAMIONETA'"));
		assertEquals("42", valor("SELECT parametro FROM parametros WHERE clave='FOLIO'"));
		String codigo = valor("SELECT codigo_barras FROM entradas WHERE placas='ENT401'");
		assertTrue(codigo.matches("\\d{12}"));
		// The barcode is the entry time as ddMMyyHHmmss, 12 digits, parsed back and required to be
		// within a minute of now.
		assertTrue(Math.abs(new SimpleDateFormat("ddMMyyHHmmss").parse(codigo).getTime() - System.currentTimeMillis()) < 60000);
		assertTrue(mensajes.contains("Vehiculo registrado correctamente."));
		assertEquals(1, Entradas.table.getRowCount());
		assertEquals("1", Entradas.txt_auto_enuso.getText());
		// One car in gives 1 in use and 49 free, which adds up to 50.
		assertEquals("49", Entradas.txtdisponible.getText());
		assertEquals("", ((JTextField) campo(e, "txtplaca")).getText());

		texto(e, "txtplaca", "ENT401");
		pulsar(e, "ENTRADA (F8)");
		assertTrue(mensajes.contains("Error el Vehiculo ya se encuentra registrado."));
		texto(e, "txtplaca", "ENT402");
		// Ticking lavado without a washing cost must stop the entry before a folio is used: the
		// count stays 1 and FOLIO stays 42.
		pulsar((AbstractButton) campo(e, "chckbxlavado"));
		pulsar(e, "ENTRADA (F8)");
		assertTrue(mensajes.contains("Falta capturar el costo de lavado del auto."));
		assertEquals("1", valor("SELECT COUNT(*) FROM entradas"));
		assertEquals("42", valor("SELECT parametro FROM parametros WHERE clave='FOLIO'"));

		// Every insert into entradas now fails. Lavado is unticked again, so the only message is
		// the error and FOLIO still reads 42.
		ejecutar("CREATE TRIGGER falla BEFORE INSERT ON entradas FOR EACH ROW SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT='falla'");
		mensajes.clear();
		pulsar((AbstractButton) campo(e, "chckbxlavado"));
		pulsar(e, "ENTRADA (F8)");
		assertTrue(mensajes.get(0).startsWith("Error Vuelva a intentarlo."));
		assertEquals(1, mensajes.size());
		assertEquals("42", valor("SELECT parametro FROM parametros WHERE clave='FOLIO'"));
	}

	@Test
	public void pensionNocheExigeLosDatosYGuardaLaTarifaNocturna() throws Exception {
		Entradas e = entrar("admin", "admin");
		mensajes.clear();
		AbstractButton noche = buscar(e, AbstractButton.class, "PENSIÓN NOCHE");
		// Each press adds one missing-field message, in order plate, brand, model and washing
		// cost; these four must be the only messages and no row may be saved.
		pulsar(noche);
		texto(e, "txtplaca", "NOC3395");
		pulsar(noche);
		datos(e, "NOC3395", "FORD", "", "CAMIONETA");
		pulsar(noche);
		texto(e, "txtmodelo", "RANGER");
		pulsar((AbstractButton) campo(e, "chckbxlavado"));
		pulsar(noche);
		assertEquals(Arrays.asList("Falta agregar la placa del vehiculo.", "Falta agregar la marca del vehiculo.", "Falta agregar el modelo del vehiculo.",
				"Falta capturar el costo de lavado del auto."), mensajes);
		assertEquals("0", valor("SELECT COUNT(*) FROM entradas"));

		// Printed tickets go to this file; only the bytes after its old length are searched.
		File impresora = new File("/tmp/estacionamiento-impresora.bin");
		long antes = impresora.length();
		texto(e, "txtcosto_lavado", "30");
		pulsar(noche);
		// Night pension stores pension SI with cost 100, the washing cost 30, the type and folio
		// 1.
		assertEquals("SI 100 30 CAMIONETA 1", valor("SELECT CONCAT_WS(' ',pension,costo_pension,costo_lavado,tipo_auto,folio) FROM entradas WHERE placas='NOC3395' AND Estatus=0"));
		assertEquals("Vehiculo registrado correctamente.", mensajes.get(4));
		assertEquals(1, Entradas.table.getRowCount());
		// Printing may finish after the save returns, so the file is polled up to 100 times at 100
		// ms for the plate line.
		for (int i = 0; i < 100 && !new String(Files.readAllBytes(impresora.toPath()), "ISO-8859-1").substring((int) antes).contains("PLACA: NOC3395"); i++) {
			Thread.sleep(100);
		}
		assertTrue(new String(Files.readAllBytes(impresora.toPath()), "ISO-8859-1").substring((int) antes).contains("PLACA: NOC3395"));
	}

	@Test
	public void reimprimirCobraBoletoPerdidoConLaSalidaUnaVezEnLaCaja() throws Exception {
		String t = SalidasTest.alta("PER500", 30, 0);
		Entradas e = entrar("admin", "admin");
		seleccionar(0);
		// The lost-ticket option sets costo_boleto to 50 without touching the cash box; the cash
		// comes in only when the ticket is charged.
		responderCon("COBRAR POR BOLETO PERDIDO");
		pulsar(e, "Reimprimir");
		assertEquals("50", valor("SELECT costo_boleto FROM entradas WHERE codigo_barras=?", t));
		assertEquals("0", valor("SELECT efectivo FROM to_cierre_caja WHERE id_cierre_caja=1"));
		SalidasTest.cobrar(e, t, KeyEvent.VK_ENTER);
		// The charge is 20 for the stay plus the 50 lost-ticket fee, and efectivo rises by the
		// same 70.
		assertEquals(20 + 50, SalidasTest.monto(t), 0.001);
		assertEquals("70", valor("SELECT efectivo FROM to_cierre_caja WHERE id_cierre_caja=1"));
	}

	@Test
	public void lavadoGuardaElCostoYRefrescaLaTabla() throws Exception {
		String t = SalidasTest.alta("LAV600", 10, 0);
		Entradas e = entrar("admin", "admin");
		seleccionar(0);
		pulsar(e, "Lavado");
		RegistroLavado lavado = esperarVentana(RegistroLavado.class);
		texto(lavado, "txtmonto", "35");
		pulsar(lavado, "Guardar");
		assertEquals("35", valor("SELECT costo_lavado FROM entradas WHERE codigo_barras=?", t));
		// Column 8 shows the new washing cost as a double, 35.0.
		assertEquals("35.0", String.valueOf(Entradas.table.getValueAt(0, 8)));
		assertTrue(mensajes.contains("Se registro el costo del lavado exitosamente."));
	}

	@Test
	public void laFotoDeLaCamaraSeGuardaConLaEntradaYFotoLaMuestra() throws Exception {
		// The dummy driver supplies a webcam, so the capture window works without a device.
		Webcam.setDriver(new WebcamDummyDriver(1));
		Entradas e = entrar("admin", "admin");
		texto(e, "txtplaca", "FOT700");
		clic(Entradas.lblfoto, 1);
		pulsar(esperarVentana(captura_foto.class), "Guardar");
		// Saving the capture sets the photo on the main window's label, and the next entry,
		// FOT700, stores it.
		assertNotNull(Entradas.lblfoto.getIcon());
		pulsar(e, "ENTRADA (F8)");
		texto(e, "txtplaca", "FOT701");
		pulsar(e, "ENTRADA (F8)");
		assertEquals("1", valor("SELECT foto IS NOT NULL FROM entradas WHERE placas='FOT700'"));
		seleccionar(0);
		pulsar(e, "Foto");
		FotoCapturada foto = esperarVentana(FotoCapturada.class);
		// The stored photo comes back 504 wide.
		assertEquals(504, foto.lblfoto.getIcon().getIconWidth());
		foto.dispose();
		// FOT701 was registered after the photo had been used, so its Foto window has no icon.
		seleccionar(1);
		pulsar(e, "Foto");
		assertNull(esperarVentana(FotoCapturada.class).lblfoto.getIcon());

		clic(Entradas.lblfoto, 1);
		final captura_foto camara = esperarVentana(captura_foto.class);
		// Closing the capture window with a closing event must release the webcam.
		enEdt(() -> { camara.dispatchEvent(new WindowEvent(camara, WindowEvent.WINDOW_CLOSING)); return null; });
		assertFalse(((Webcam) campo(camara, "webcam")).isOpen());
	}

	@Test
	public void buscadorFiltraPorPlacaOMarcaYElDobleClicCargaEsaFila() throws Exception {
		SalidasTest.alta("ABC1", 10, 0);
		SalidasTest.alta("ABC2", 10, 0);
		SalidasTest.alta("XYZ9", 10, 0);
		ejecutar("UPDATE entradas SET marca='TOYOTA' WHERE placas='ABC2'");
		Entradas e = entrar("admin", "admin");
		JTextField buscar = (JTextField) campo(e, "txtbuscar");
		// The search looks at plate or brand regardless of case: nissan keeps the two rows whose
		// brand was not changed to TOYOTA, and abc2 keeps only plate ABC2.
		escribir(buscar, "nissan");
		assertEquals(2, Entradas.table.getRowCount());
		escribir(buscar, "abc2");
		assertEquals(1, Entradas.table.getRowCount());
		seleccionar(0);
		clic(Entradas.table, 2);
		// Double-clicking the row loads its ticket code, T plus the plate, and shows the plate.
		assertEquals("TABC2", ((JTextField) campo(e, "txtticket")).getText());
		assertEquals("ABC2", SalidasTest.etiqueta(e, "lblplaca"));
	}

	@Test
	public void salirTerminaElPrograma() throws Exception {
		Entradas e = entrar("admin", "admin");
		// The security manager turns System.exit into an exception carrying the status, so the
		// test can check that Salir exits with 0 while the JVM keeps running; every other
		// permission is allowed.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int estado) {
				throw new SecurityException("exit " + estado);
			}
		});
		try {
			clic(buscar(e.getJMenuBar(), JMenu.class, "Salir"), 1);
			fail("Salir no termino el programa");
		} catch (SecurityException ex) {
			assertEquals("exit 0", ex.getMessage());
		} finally {
			// Removed in finally so later tests run without it.
			System.setSecurityManager(null);
		}
	}
}
