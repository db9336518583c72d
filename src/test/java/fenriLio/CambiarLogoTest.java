/*
 * Checks that the logo window copies a chosen image over reportes/logo_reporte.jpg. The test saves
 * the old bytes first and the @After method writes them back, so the logo survives a failed run.
 * The file chooser is driven by finding its dialog among the open windows.
 */
package fenriLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import soporte.Prueba;

public class CambiarLogoTest extends Prueba {

	private static final Path LOGO = Paths.get("reportes/logo_reporte.jpg");
	/**
	 * Null until the test has read the logo, so the restore is skipped if it failed before that.
	 */
	private byte[] original;

	@After
	public void restaurarLogo() throws Exception {
		if (original != null) {
			Files.write(LOGO, original);
		}
	}

	@Test
	public void elLogoElegidoSeCopiaAReportes() throws Exception {
		original = Files.readAllBytes(LOGO);
		final File imagen = File.createTempFile("logo", ".jpg");
		imagen.deleteOnExit();
		// A small black JPEG made for the test gives a known file to compare byte for byte.
		ImageIO.write(new BufferedImage(36, 25, BufferedImage.TYPE_INT_RGB), "jpg", imagen);

		Entradas e = entrar("admin", "admin");
		pulsar(e.getJMenuBar(), "Logo Estacionamiento");
		CambiarLogo logo = esperarVentana(CambiarLogo.class);
		pulsar(logo, "Guardar");
		assertEquals("No ha seleccionado la imagen.", mensajes.get(mensajes.size() - 1));

		final JButton buscar = buscar(logo, JButton.class, "Buscar");
		// Queued without waiting, since the click may not return while the chooser dialog is open.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				buscar.doClick(0);
			}
		});
		JFileChooser fc = null;
		// Polls up to 200 times at 50 ms, about 10 s, until a showing dialog contains a
		// JFileChooser.
		for (int i = 0; i < 200 && fc == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					fc = buscar((JDialog) w, JFileChooser.class, null);
				}
			}
		}
		final JFileChooser elegir = fc;
		enEdt(new Callable<Object>() {
			public Object call() {
				elegir.setSelectedFile(imagen);
				elegir.approveSelection();
				return null;
			}
		});
		esperarEdt();
		assertEquals(imagen.getAbsolutePath(), ((JTextField) campo(logo, "textField")).getText());
		pulsar(logo, "Guardar");
		// The saved logo must be an exact copy of the chosen file, and the window closes
		// afterwards.
		assertArrayEquals(Files.readAllBytes(imagen.toPath()), Files.readAllBytes(LOGO));
		assertNull(ventana(CambiarLogo.class));
	}
}
