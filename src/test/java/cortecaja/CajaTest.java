/*
 * Checks the cash box: a cash entry adds to to_cierre_caja.efectivo, a cash exit subtracts from
 * it, and a confirmed cut resets it and the sale count to zero. Each test sets its own starting
 * cash. It then reads back the row with id_cierre_caja 1 and today's movements in
 * th_entradasefectivo.
 */
package cortecaja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;

import org.junit.Test;

import fenriLio.AccesoLogin;
import fenriLio.Entradas;
import soporte.Prueba;

public class CajaTest extends Prueba {

	/**
	 * Sums today's amounts for one movement type; SUM over no rows is NULL, which the SALIDA test
	 * expects as null for ENTRADA.
	 */
	private static final String SUMA = "select sum(monto) from th_entradasefectivo where movimiento=? and fecha>=curdate()";

	@Test
	public void unaEntradaSumaAlEfectivoYUnMontoVacioNoGuardaNada() throws Exception {
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Entrada Efectivo");
		EntradaEfectivo w = esperarVentana(EntradaEfectivo.class);
		// Saving with no amount must warn and insert nothing.
		pulsar(w, "Guardar");
		assertTrue(mensajes.contains("Ingrese el monto."));
		assertEquals("0", valor("select count(*) from th_entradasefectivo"));
		texto(w, "txtmonto", "100");
		texto(w, "txtconcepto", "FONDO");
		pulsar(w, "Guardar");
		assertEquals("100", valor("select efectivo from to_cierre_caja where id_cierre_caja=1"));
		assertEquals("100", valor(SUMA, "ENTRADA"));
		// The movement records the id of the logged-in user.
		assertEquals(AccesoLogin.x_iduser, valor("select idusuario from th_entradasefectivo where concepto='FONDO'"));
		// A successful save closes the window.
		assertNull(ventana(EntradaEfectivo.class));
	}

	@Test
	public void unaSalidaRestaDelEfectivo() throws Exception {
		ejecutar("update to_cierre_caja set efectivo=100 where id_cierre_caja=1");
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Salida Efectivo");
		SalidaEfectivo w = esperarVentana(SalidaEfectivo.class);
		texto(w, "txtmonto", "30");
		pulsar(w, "Guardar");
		assertEquals("70", valor("select efectivo from to_cierre_caja where id_cierre_caja=1"));
		assertEquals("30", valor(SUMA, "SALIDA"));
		assertNull(valor(SUMA, "ENTRADA"));
	}

	@Test
	public void elCorteConfirmadoDejaLaCajaEnCero() throws Exception {
		ejecutar("update to_cierre_caja set efectivo=170, no_ventas=2 where id_cierre_caja=1");
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Corte Caja (F4)");
		CorteCaja c = esperarVentana(CorteCaja.class);
		// The labels show efectivo with a $ prefix and the sale count as stored.
		assertEquals("$170", ((JLabel) campo(c, "lblefectivo")).getText());
		assertEquals("2", ((JLabel) campo(c, "lblventas")).getText());
		// The first confirmation is answered No, so the cut must leave 170 in the box; the second
		// press performs it.
		responderCon(javax.swing.JOptionPane.NO_OPTION);
		pulsar(c, "Realizar corte");
		assertEquals("170", valor("select efectivo from to_cierre_caja where id_cierre_caja=1"));
		pulsar(c, "Realizar corte");
		assertEquals("0 0", valor("select concat(efectivo, ' ', no_ventas) from to_cierre_caja where id_cierre_caja=1"));
		assertTrue(mensajes.contains("Se realizo el corte de caja."));
		assertEquals("$0", ((JLabel) campo(c, "lblefectivo")).getText());
	}
}
