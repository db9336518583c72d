/*
 * Checks the income report (Reporte) and the ticket viewer (VisorEntradas) against fixed entradas
 * rows and one cash entry. The report output is read straight from the JasperPrint that
 * JasperViewer holds, and every text element and every loaded image is flattened into a list of
 * strings. The tests check the date range, the user filter, the limit that applies to an
 * operator's range, and the viewer's default and range searches. The fechas and generar helpers
 * set the controls on the event thread before the buttons are pressed.
 */
package fenriLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Before;
import org.junit.Test;

import soporte.Prueba;

public class ReporteTest extends Prueba {

	/** Users 1 (admin) and 2; closed tickets of both on 10 and 11 March, one on the 20th, one open. */
	@Before
	public void tickets() throws Exception {
		// This second user is the one the report combo lists as "2-Oper" and whose closed ticket
		// is 102.
		ejecutar("INSERT INTO usuario (tm_nombre, tm_login, tm_password, Estatus, perfil) VALUES ('Oper', 'oper', MD5('oper'), 1, 'OPERADOR')");
		// Ticket 101 is the only one with a lavado charge (20), which is what separates the wash
		// total from the parking total in the report.
		ticket(101, "AAA111", "1", "2024-03-10", 1, 100, 20);
		ticket(102, "BBB222", "2", "2024-03-11", 1, 50, 0);
		ticket(103, "CCC333", "2", "2024-03-20", 1, 70, 0);
		ticket(104, "DDD444", "1", "2024-03-11", 0, 0, 0);
		ejecutar("INSERT INTO th_entradasefectivo (movimiento, concepto, monto, fecha, idusuario) VALUES ('ENTRADA', 'fondo', 30, '2024-03-11 09:00', '1')");
	}

	/**
	 * The entry time takes its minute from folio % 10, so folio 101 enters at 10:01. fecha_salida
	 * is filled only for a closed ticket (estatus 1) and stays null for an open one.
	 */
	private static void ticket(int folio, String placa, String usuario, String fecha, int estatus, float monto, float lavado) throws Exception {
		ejecutar("INSERT INTO entradas (fecha, fecha_entrada, fecha_salida, placas, idusuario, marca, modelo, Estatus, folio, monto, costo_lavado, tiempo_estancia)"
				+ " VALUES (?, ?, ?, ?, ?, 'NISSAN', 'TSURU', ?, ?, ?, ?, '1 Horas 0 Min.')", fecha, fecha + " 10:0" + folio % 10,
				estatus == 1 ? fecha + " 11:00" : null, placa, usuario, estatus, folio, monto, lavado);
	}

	private static void fechas(Object ventana, String ini, String fin) throws Exception {
		// Both pickers are found by field name, so the same helper works for Reporte and
		// VisorEntradas.
		final JXDatePicker a = (JXDatePicker) campo(ventana, "fechaini"), b = (JXDatePicker) campo(ventana, "fecha_fin");
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		enEdt(() -> {
			a.setDate(df.parse(ini));
			b.setDate(df.parse(fin));
			return null;
		});
	}

	/** Chooses the user, presses Generar and returns the texts of the report that opens ("<logo>" for a loaded image). */
	private static List<String> generar(Reporte r, String usuario) throws Exception {
		// The combo entries are strings such as "Selecciona.." or "2-Oper".
		final JComboBox cb = (JComboBox) campo(r, "cbusuario");
		enEdt(() -> {
			cb.setSelectedItem(usuario);
			return null;
		});
		pulsar(r, "Generar");
		JasperViewer jv = esperarVentana(JasperViewer.class);
		// The filled JasperPrint is read from the viewer's private fields. The window is then
		// disposed so that the next generar waits for a fresh viewer.
		JasperPrint jp = (JasperPrint) campo(campo(jv, "viewer"), "jasperPrint");
		jv.dispose();
		List<String> textos = new ArrayList<String>();
		for (Object p : jp.getPages()) {
			for (Object el : ((JRPrintPage) p).getElements()) {
				if (el instanceof JRPrintText) {
					textos.add(((JRPrintText) el).getText());
				} else if (el instanceof JRPrintImage && ((JRPrintImage) el).getRenderer() != null) {
					textos.add("<logo>");
				}
			}
		}
		return textos;
	}

	@Test
	public void elReporteDeIngresosMuestraLosTicketsCerradosDelRangoYSusTotales() throws Exception {
		Entradas e = entrar("admin", "admin");
		pulsar(e.getJMenuBar(), "Ingresos");
		Reporte r = esperarVentana(Reporte.class);
		// The range from the 10th to the 12th leaves out ticket 103 from the 20th.
		fechas(r, "2024-03-10", "2024-03-12");

		// "Selecciona.." means no user filter, so the closed tickets of both users appear. The
		// figures fit 100 + 50 − 20 = 130 for parking, 20 for wash, 30 for the cash entry and 130
		// + 20 + 30 = 180 in total.
		List<String> todos = generar(r, "Selecciona..");
		assertTrue(todos.toString(), todos.containsAll(Arrays.asList("101", "AAA111", "2024-03-10 10:01", "2024-03-10 11:00", "100.00",
				"102", "BBB222", "50.00", "130.0", "20", "30.0", "0.0", "180.0", "<logo>")));
		assertFalse(todos.contains("CCC333"));
		// DDD444 is inside the range but still open, so the report leaves it out.
		assertFalse(todos.contains("DDD444"));

		List<String> oper = generar(r, "2-Oper");
		// With the filter on user 2, parking is 50 and wash is 0, yet the total of 80.0 is 50 plus
		// the 30 cash entry recorded under user 1.
		assertTrue(oper.toString(), oper.containsAll(Arrays.asList("BBB222", "50.00", "50.0", "0", "80.0")));
		assertFalse(oper.contains("AAA111"));
		assertFalse(oper.contains("CCC333"));
		assertTrue(mensajes.contains("Se esta generando el reporte."));
	}

	@Test
	public void unOperadorReportaDesdeHaceDosDiasYNoDesdeHaceMasDeUnAnio() throws Exception {
		TimeZone zona = TimeZone.getDefault();
		// The default zone is pinned to UTC so that the dates formatted here and the ones the
		// window compares fall on the same day; the finally block restores the old zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			Entradas e = entrar("oper", "oper");
			pulsar(e.getJMenuBar(), "Ingresos");
			Reporte r = esperarVentana(Reporte.class);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			String hoy = df.format(c.getTime());
			c.add(Calendar.DATE, -2);
			fechas(r, df.format(c.getTime()), hoy);
			pulsar(r, "Generar");
			assertTrue(mensajes.toString(), mensajes.contains("Se esta generando el reporte."));

			mensajes.clear();
			// The start date moves to 366 days back, past the window an operator may report on.
			c.add(Calendar.DATE, -364);
			fechas(r, df.format(c.getTime()), hoy);
			pulsar(r, "Generar");
			// The message list is cleared beforehand, so this check also proves that nothing else
			// was shown and no report was started.
			assertEquals(Arrays.asList("No se puede generar el reporte antes de 2 dias."), mensajes);
		} finally {
			TimeZone.setDefault(zona);
		}
	}

	@Test
	public void elVisorDeTicketsListaLosDeHoyYLosDelRangoElegido() throws Exception {
		// HOY555 is dated today and stays open, so it is the only row the viewer lists when it
		// first opens.
		ticket(105, "HOY555", "1", new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), 0, 0, 0);
		Entradas e = entrar("admin", "admin");
		// F6 in the plate field opens VisorEntradas.
		tecla((Component) campo(e, "txtplaca"), KeyEvent.VK_F6);
		VisorEntradas v = esperarVentana(VisorEntradas.class);
		JTable t = (JTable) campo(v, "tableentradas");
		assertEquals(1, t.getRowCount());
		assertEquals("HOY555", t.getValueAt(0, 1));

		fechas(v, "2024-03-10", "2024-03-12");
		pulsar(v, "Buscar");
		// Unlike the report, the range search lists open tickets too, so the three rows are 101,
		// 102 and 104, while 103 falls outside the range.
		assertEquals(3, t.getRowCount());
		assertEquals(Arrays.asList("101", "AAA111", "NISSAN", "TSURU", "2024-03-10 10:01:00.0", "2024-03-10 11:00:00.0", "1 Horas 0 Min.", "100", "CERRADO"),
				Arrays.asList(fila(t, 0)));
		assertEquals("BBB222", t.getValueAt(1, 1));
		assertEquals("DDD444", t.getValueAt(2, 1));
		assertEquals("ABIERTO", t.getValueAt(2, 8));
		// The open ticket has no exit time, so column 5 is null.
		assertEquals(null, t.getValueAt(2, 5));
	}

	private static Object[] fila(JTable t, int i) {
		// Copies one row's cell values in column order so the whole row can be compared as a list.
		Object[] f = new Object[t.getColumnCount()];
		for (int c = 0; c < f.length; c++) {
			f[c] = t.getValueAt(i, c);
		}
		return f;
	}
}
