/*
 * Exercises the Salida tab of Entradas against the entradas, parametros and to_cierre_caja tables.
 * alta inserts an open AUTO ticket backdated by a number of minutes; cobrar types the code, queues
 * the answers for the two dialogs and presses a key. monto then reads the charged amount from the
 * closed row. parametro rewrites the billing settings before login, and the amounts checked follow
 * from those settings and the elapsed time.
 */
package fenriLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

import soporte.Prueba;

/** Salida tab: preview (VER), charge (Enter / F9) with the billing rules, change and Limpiar. */
public class SalidasTest extends Prueba {

	/** An open AUTO entry (tariff 20) that came in minutos ago; returns its ticket code. */
	static String alta(String placa, int minutos, float lavado) throws Exception {
		// Estatus 0 marks the ticket as open, and fecha_entrada is now minus the given number of
		// minutes.
		ejecutar("INSERT INTO entradas(fecha,fecha_entrada,placas,id_usuario,marca,modelo,codigo_barras,Estatus,folio,tipo_auto,costo_lavado,pension,idusuario)"
				+ " VALUES(CURDATE(),NOW() - INTERVAL ? MINUTE,?,'Administrador','NISSAN','TSURU',?,0,1,'AUTO',?,'NO','1')", minutos, placa, "T" + placa,
				lavado);
		return "T" + placa;
	}

	/** Enter in the ticket field, answering OK to "Salida registrada" and NO to the receipt. */
	static void cobrar(Entradas e, String codigo, int tecla) throws Exception {
		texto(e, "txtticket", codigo);
		// The answers are queued before the key is pressed, because the key runs the charge, which
		// shows the dialogs in that order.
		responderCon(JOptionPane.OK_OPTION, JOptionPane.NO_OPTION);
		tecla((Component) campo(e, "txtticket"), tecla);
	}

	static float monto(String codigo) throws Exception {
		// Only a closed ticket (Estatus=1) counts, so this also checks that the charge actually
		// closed the row.
		return Float.parseFloat(valor("SELECT monto FROM entradas WHERE codigo_barras=? AND Estatus=1", codigo));
	}

	static void parametro(String clave, String valor) throws Exception {
		ejecutar("UPDATE parametros SET parametro=? WHERE clave=?", valor, clave);
	}

	static String etiqueta(Entradas e, String nombre) throws Exception {
		return ((JLabel) campo(e, nombre)).getText();
	}

	@Test
	public void verMuestraMontoTiempoYMonitorSinCerrarElTicket() throws Exception {
		// 135 minutes is 2 h 15, billed as 3 hours × 20 = 60 plus the 15 wash, which gives 75.0.
		String t = alta("VER111", 135, 15);
		Entradas e = entrar("admin", "admin");
		texto(e, "txtticket", t);
		pulsar(e, "VER");
		assertEquals("75.0", ((JTextField) campo(e, "txtcobro")).getText());
		assertEquals("2 Horas 15 Min.", etiqueta(e, "lbltiempo"));
		assertEquals("VER111", etiqueta(e, "lblplaca"));
		assertEquals("15", etiqueta(e, "lblcostolavado"));
		assertEquals("$75.0", MonitorMonto.lbmontopagar.getText());
		assertEquals("2 Horas 15 Min.", MonitorMonto.lblTiempo.getText());
		// VER fills the screen and the customer monitor but leaves the ticket open.
		assertEquals("0", valor("SELECT Estatus FROM entradas WHERE codigo_barras=?", t));

		texto(e, "txtticket", "999");
		pulsar(e, "VER");
		assertTrue(mensajes.contains("El codigo del ticket no esta en el sistema favor de verificar."));
	}

	@Test
	public void efectivoMuestraElCambioYLimpiarBorraTodo() throws Exception {
		String t = alta("CAM222", 30, 0);
		Entradas e = entrar("admin", "admin");
		texto(e, "txtticket", t);
		pulsar(e, "VER");
		assertEquals("$20.0", MonitorMonto.lbmontopagar.getText());
		JTextField efectivo = (JTextField) campo(e, "txtefectivo");
		JTextField cambio = (JTextField) campo(e, "txtcambio");
		// The change is recomputed as the user types: 50 − 20 = 30.0 on green, 5 − 20 = −15.0 on
		// red.
		escribir(efectivo, "50");
		assertEquals("30.0", cambio.getText());
		assertEquals(Color.GREEN, cambio.getBackground());
		escribir(efectivo, "5");
		assertEquals("-15.0", cambio.getText());
		assertEquals(Color.RED, cambio.getBackground());

		// Limpiar resets the fields and labels, and the monitor, to their placeholders.
		pulsar(e, "Limpiar");
		assertEquals("", efectivo.getText());
		assertEquals("0", ((JTextField) campo(e, "txtcobro")).getText());
		assertEquals("", ((JTextField) campo(e, "txtticket")).getText());
		assertEquals("_", etiqueta(e, "lblplaca"));
		assertEquals("hora", etiqueta(e, "lbltiempo"));
		assertEquals("$0.00", MonitorMonto.lbmontopagar.getText());
		assertEquals("Tiempo:", MonitorMonto.lblTiempo.getText());
	}

	@Test
	public void cobroPorHoraConToleranciaCierraElTicketYSumaALaCaja() throws Exception {
		// 125 minutes bills 2 hours (40) because the extra 5 minutes fall within the tolerance;
		// 135 minutes bills 3 hours (60); 30 minutes bills one hour (20).
		String a = alta("HOR125", 125, 0), b = alta("HOR135", 135, 0), c = alta("HOR030", 30, 0);
		Entradas e = entrar("admin", "admin");
		cobrar(e, a, KeyEvent.VK_ENTER);
		cobrar(e, b, KeyEvent.VK_ENTER);
		cobrar(e, c, KeyEvent.VK_F9);
		assertEquals(40, monto(a), 0.001);
		assertEquals(60, monto(b), 0.001);
		assertEquals(20, monto(c), 0.001);
		assertEquals("2 Horas 15 Min.", valor("SELECT tiempo_estancia FROM entradas WHERE codigo_barras=?", b));
		// 40 + 60 + 20 = 120 reaches cash register 1 as three sales.
		assertEquals("120", valor("SELECT efectivo FROM to_cierre_caja WHERE id_cierre_caja=1"));
		assertEquals("3", valor("SELECT no_ventas FROM to_cierre_caja WHERE id_cierre_caja=1"));
		// The charged tickets are no longer listed, and the counter of cars in use drops to 0.
		assertEquals(0, Entradas.table.getRowCount());
		assertEquals("0", Entradas.txt_auto_enuso.getText());
		// The confirmation is followed straight away by the receipt question.
		int i = mensajes.indexOf("Salida registrada correctamente.");
		assertEquals("Desea imprimir comprobante?", mensajes.get(i + 1));
		assertEquals("", ((JTextField) campo(e, "txtticket")).getText());
	}

	@Test
	public void cobroPorFraccionConDescuentoYHoraGratisConLavado() throws Exception {
		// These parameter rows are read by the charge, so they are changed before logging in.
		parametro("COBROFRACCION", "SI");
		parametro("TOLERANCIA", "5");
		parametro("DESCUENTOHORA", "2");
		parametro("HORALAVADGRATIS", "SI");
		String a = alta("FRA063", 63, 0), b = alta("FRA080", 80, 0), c = alta("FRA110", 110, 0), d = alta("LAV080", 80, 30);
		Entradas e = entrar("admin", "admin");
		for (String t : new String[] { a, b, c, d }) {
			cobrar(e, t, KeyEvent.VK_ENTER);
		}
		// net hour 18: 1h03 = 18 (tolerance), 1h20 = 18 + 2/4, 1h50 = 18 + 4/4; the discount 2 is
		// added back once; the wash (30) takes one net hour off
		assertEquals(20, monto(a), 0.001);
		// 80 minutes: 18 + 18 × 2/4 = 27, plus the discount of 2, gives 29.
		assertEquals(29, monto(b), 0.001);
		assertEquals(38, monto(c), 0.001);
		// 80 minutes with a 30 wash: 27 − 18 = 9, plus 2, plus 30, gives 41.
		assertEquals(41, monto(d), 0.001);
		// costo_hora keeps the full tariff of 20, not the net hour of 18.
		assertEquals("20", valor("SELECT costo_hora FROM entradas WHERE codigo_barras=?", d));
	}

	@Test
	public void cortesiaPensionMensualYPensionNocturna() throws Exception {
		// A tolerance of 59 lets 190 minutes (3 h 10) count as 3 hours.
		parametro("TOLERANCIA", "59");
		String cortesia = alta("COR190", 190, 0), mensual = alta("MES120", 120, 0), otro = alta("OTR060", 60, 0);
		// An active pension due in five days makes the MES120 stay free.
		ejecutar("INSERT INTO pensiones(placa,fecha_vence,estatus) VALUES('MES120', CURDATE() + INTERVAL 5 DAY, 1)");
		// night pension: counted from the day after fecha at SALIDAPENSION, two hours ago
		ejecutar("INSERT INTO entradas(fecha,fecha_entrada,placas,codigo_barras,Estatus,tipo_auto,pension,costo_pension)"
				+ " VALUES(DATE(NOW() - INTERVAL 2 HOUR) - INTERVAL 1 DAY, NOW() - INTERVAL 1 DAY,'NOC200','TNOC200',0,'AUTO','SI',80)");
		// SALIDAPENSION is set to the hour of two hours ago, so the night pension has run two
		// hours past it.
		ejecutar("UPDATE parametros SET parametro=DATE_FORMAT(NOW() - INTERVAL 2 HOUR,'%H') WHERE clave='SALIDAPENSION'");
		Entradas e = entrar("admin", "admin");

		// The courtesy check box is visible to this admin session.
		AbstractButton check = (AbstractButton) campo(e, "chnocobrar");
		assertTrue(check.isVisible());
		pulsar(check);
		texto(e, "txthoracortesia", "2");
		cobrar(e, cortesia, KeyEvent.VK_ENTER);
		// 3 hours minus 2 courtesy hours leaves 1 hour × 20; the courtesy hours are stored on the
		// row.
		assertEquals(20, monto(cortesia), 0.001);
		assertEquals("2", valor("SELECT horascortesias FROM entradas WHERE codigo_barras=?", cortesia));
		// The check box clears itself after the charge, so the courtesy does not carry over to the
		// next ticket.
		assertTrue(!check.isSelected());

		texto(e, "txtticket", mensual);
		pulsar(e, "VER");
		assertEquals("0.0", ((JTextField) campo(e, "txtcobro")).getText());
		// A normal ticket charged between the two MES120 steps is billed as usual.
		cobrar(e, otro, KeyEvent.VK_ENTER);
		assertEquals(20, monto(otro), 0.001);
		cobrar(e, mensual, KeyEvent.VK_ENTER);
		assertEquals(0, monto(mensual), 0.001);
		// The stay text is marked as a pension entry and the amount is 0.
		assertEquals("2 Horas 0 Min. ENTRADA DE PENSION", valor("SELECT tiempo_estancia FROM entradas WHERE codigo_barras=?", mensual));

		cobrar(e, "TNOC200", KeyEvent.VK_ENTER);
		// Two hours at 20 plus the ticket's costo_pension of 80.
		assertEquals(2 * 20 + 80, monto("TNOC200"), 0.001);
		// 20 + 20 + 0 + 120 = 160 in cash.
		assertEquals("160", valor("SELECT efectivo FROM to_cierre_caja WHERE id_cierre_caja=1"));
	}

	@Test
	public void pensionNocturnaPorFraccionCobraLoQueMuestraVer() throws Exception {
		// the database clock at minute 5 of its hour, within the tolerance (10)
		ejecutar("SET GLOBAL time_zone = ?", String.format("+00:%02d", (65 - Integer.parseInt(valor("SELECT MINUTE(UTC_TIMESTAMP())"))) % 60));
		// The global offset (65 − m) % 60, where m is the UTC minute, moves the database clock to
		// minute 5; for example, m = 20 gives +00:45, and 20 + 45 ≡ 5. The finally block puts the
		// zone back to SYSTEM.
		try {
			parametro("COBROFRACCION", "SI");
			ejecutar("INSERT INTO entradas(fecha,fecha_entrada,placas,codigo_barras,Estatus,tipo_auto,pension,costo_pension)"
					+ " VALUES(DATE(NOW() - INTERVAL 2 HOUR) - INTERVAL 1 DAY, NOW() - INTERVAL 1 DAY,'NOC300','TNOC300',0,'AUTO','SI',80)");
			ejecutar("UPDATE parametros SET parametro=DATE_FORMAT(NOW() - INTERVAL 2 HOUR,'%H') WHERE clave='SALIDAPENSION'");
			Entradas e = entrar("admin", "admin");
			texto(e, "txtticket", "TNOC300");
			pulsar(e, "VER");
			// Under fraction billing, 2 h 05 stays at 2 × 20 + 80, and VER shows the same amount
			// that the charge then stores.
			assertEquals("120.0", ((JTextField) campo(e, "txtcobro")).getText());
			cobrar(e, "TNOC300", KeyEvent.VK_ENTER);
			assertEquals(2 * 20 + 80, monto("TNOC300"), 0.001);
		} finally {
			ejecutar("SET GLOBAL time_zone = 'SYSTEM'");
		}
	}
}
