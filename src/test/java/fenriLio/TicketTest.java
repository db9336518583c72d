package fenriLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import soporte.Prueba;

public class TicketTest extends Prueba {

	static final File IMPRESORA = new File("/tmp/estacionamiento-impresora.bin");
	static final String CORTE = "\u001dVBP";

	/** A plate no other test prints. */
	static String placa() {
		return "TK" + (System.nanoTime() % 100000000);
	}

	/** What the stand-in printer received after desde, as ISO-8859-1 text. */
	static String impreso(long desde) throws Exception {
		byte[] b = Files.readAllBytes(IMPRESORA.toPath());
		return new String(b, (int) desde, b.length - (int) desde, "ISO-8859-1");
	}

	/** The ESC/POS ticket (up to its paper cut) printed after desde that holds marca. */
	static String ticket(long desde, String marca) throws Exception {
		for (int i = 0; i < 150; i++, Thread.sleep(100)) {
			String s = impreso(desde);
			int p = s.indexOf(marca), fin = s.indexOf(CORTE, p);
			if (p >= 0 && fin > 0) {
				return s.substring(s.lastIndexOf(CORTE, p) + 1, fin);
			}
		}
		throw new AssertionError("No se imprimio " + marca);
	}

	/** The PDF printed after desde whose text holds marca. */
	static PdfReader pdf(long desde, String marca) throws Exception {
		for (int i = 0; i < 150; i++, Thread.sleep(100)) {
			String s = impreso(desde);
			for (int p = s.indexOf("%PDF-"), fin; p >= 0 && (fin = s.indexOf("%%EOF", p)) > 0; p = s.indexOf("%PDF-", fin)) {
				PdfReader r = new PdfReader(s.substring(p, fin + 5).getBytes("ISO-8859-1"));
				if (new PdfTextExtractor(r).getTextFromPage(1).contains(marca)) {
					return r;
				}
			}
		}
		throw new AssertionError("No se imprimio el PDF de " + marca);
	}

	static String entrada(Entradas e) throws Exception {
		String placa = placa();
		texto(e, "txtplaca", placa);
		pulsar(e, "ENTRADA (F8)");
		return placa;
	}

	@Test
	public void laEntradaEscposImprimePlacaFolioYCodigoDeBarras() throws Exception {
		Entradas e = entrar("admin", "admin");
		long desde = IMPRESORA.length();
		String placa = entrada(e);
		String t = ticket(desde, placa);
		String codigo = valor("SELECT codigo_barras from entradas where placas=?", placa);
		assertTrue(t, t.contains("FOLIO: 1  PLACA: " + placa));
		assertTrue(t, t.contains("\u001dk\u0004" + codigo + "\u0000"));
		assertTrue(t, t.contains("ESTACIONAMIENTO\nAv. Principal 100\n") && t.contains("Gracias por su visita"));
	}

	@Test
	public void laEntradaPdfTieneElAnchoDelPapel() throws Exception {
		ejecutar("update parametros set parametro='PDF' where clave='TIPOIMPRESION'");
		Entradas e = entrar("admin", "admin");
		for (String mm : new String[] { "58", "80" }) {
			ejecutar("update parametros set parametro=? where clave='TAMANOPAPEL'", mm);
			long desde = IMPRESORA.length();
			String placa = entrada(e);
			assertEquals(Float.parseFloat(mm) * 72 / 25.4f, pdf(desde, placa).getPageSize(1).getWidth(), 0.5f);
		}
	}

	@Test
	public void elComprobanteDeSalidaLlevaElMonto() throws Exception {
		String placa = placa();
		ejecutar("INSERT INTO entradas(fecha,fecha_entrada,placas,codigo_barras,Estatus,folio,tipo_auto,pension)"
				+ " VALUES(CURDATE(),NOW() - INTERVAL 150 MINUTE,?,'123456789012',0,7,'AUTO','NO')", placa);
		Entradas e = entrar("admin", "admin");
		long desde = IMPRESORA.length();
		texto(e, "txtticket", "123456789012");
		tecla((Component) campo(e, "txtticket"), KeyEvent.VK_ENTER);
		String t = ticket(desde, placa);
		assertTrue(mensajes.contains("Desea imprimir comprobante?"));
		assertTrue(t, t.contains("ESTANCIA: 2 Horas 30 Min.") && t.contains("TOTAL: $60"));
	}

	@Test
	public void elReciboDePensionMensualLlevaElVencimiento() throws Exception {
		pulsar(entrar("admin", "admin"), "Pensiones (F3)");
		final Pensiones p = esperarVentana(Pensiones.class);
		String placa = placa();
		texto(p, "txtplaca", placa);
		texto(p, "txtmodelo", "AVEO");
		long desde = IMPRESORA.length();
		enEdt(new Callable<Object>() {
			public Object call() throws Exception {
				((JComboBox) campo(p, "cbmarca")).setSelectedIndex(1);
				((JComboBox) campo(p, "cbtipopension")).setSelectedIndex(1);
				((JXDatePicker) campo(p, "txtfecha")).setDate(new GregorianCalendar(2031, 4, 17).getTime());
				for (Component c : ((Container) p.getContentPane().getComponent(0)).getComponents()) {
					if (c instanceof JButton && ((JButton) c).getText().equals("")) {
						((JButton) c).doClick(0);
					}
				}
				return null;
			}
		});
		String t = ticket(desde, placa);
		assertTrue(t, t.contains("VENCE: 2031-05-17") && t.contains("COSTO: $800"));
	}
}
