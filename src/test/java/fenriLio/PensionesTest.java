/*
 * Drives the Pensiones window end to end and checks both the screen and the database rows it
 * writes. The tests cover registering a monthly pension, rejecting a duplicate plate, the
 * administrator's soft delete, the due-state column and its colours, the search filter, payment
 * rules, failure messages when the database refuses writes, and saving from the EditarPension
 * dialog. The helpers llenar and seleccionar change Swing components through enEdt so that the
 * changes run on the event thread. The checks read the message list that Prueba collects.
 */
package fenriLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import soporte.Prueba;

public class PensionesTest extends Prueba {

	/**
	 * Fills the three vehicle fields that a save needs. Callers add the remaining fields, such as
	 * owner, phone, pension type and due date, themselves.
	 */
	private static void llenar(final Pensiones p, String placa) throws Exception {
		texto(p, "txtplaca", placa);
		texto(p, "txtmodelo", "SENTRA");
		// cbmarca is a public Swing combo, so its selection is changed on the event dispatch
		// thread rather than on the test thread.
		enEdt(new Callable<Object>() {
			public Object call() {
				p.cbmarca.setSelectedItem("NISSAN");
				return null;
			}
		});
	}

	/**
	 * Selects exactly one table row, which is the row that Eliminar and Pagar act on.
	 */
	private static void seleccionar(final Pensiones p, final int fila) throws Exception {
		final JTable t = (JTable) campo(p, "tablepension");
		enEdt(new Callable<Object>() {
			public Object call() {
				t.setRowSelectionInterval(fila, fila);
				return null;
			}
		});
	}

	@Test
	public void registraRechazaDuplicadoYElAdministradorElimina() throws Exception {
		Entradas e = entrar("admin", "admin");
		// F3 pressed on the main content pane is the keyboard route into Pensiones; the later
		// tests open the same window through the button or the menu.
		tecla(e.getContentPane(), KeyEvent.VK_F3);
		final Pensiones p = esperarVentana(Pensiones.class);
		llenar(p, "PEN-100");
		texto(p, "txtnombre", "Juan Perez");
		texto(p, "txttel", "5550001");
		texto(p, "txtplaca2", "PEN-200");
		// Calendar.set changes only the date and keeps the current time of day, which does not
		// matter because fecha_vence is compared as a plain date.
		final Calendar vence = Calendar.getInstance();
		vence.set(2027, Calendar.MARCH, 15);
		enEdt(new Callable<Object>() {
			public Object call() {
				// The chosen pension type sets the amount, which is why 800 appears as the monto
				// in the checks below.
				p.cbtipopension.setSelectedItem("MENSUAL AUTO-800");
				p.txtfecha.setDate(vence.getTime());
				return null;
			}
		});
		pulsar(p, "Save.png");
		assertTrue(mensajes.contains("Vehiculo registrado correctamente."));
		// Only one active row (estatus=1) must exist, and nombre_usuario must hold the logged-in
		// user's display name rather than the login.
		assertEquals(Arrays.asList("PEN-100|PEN-200|NISSAN|SENTRA|Juan Perez|5550001|2027-03-15|800|Administrador"),
				consultar("SELECT CONCAT_WS('|',placa,placa2,marca,modelo,nombre,telefono,fecha_vence,monto,nombre_usuario) FROM pensiones WHERE estatus=1"));
		// Registering also writes an entradas row marked as a pension payment and adds the 800 to
		// cash register 1 as a single sale.
		assertEquals("SI|800|1", valor("SELECT CONCAT_WS('|',pension,costo_pension,idusuario) FROM entradas WHERE placas='PEN-100'"));
		assertEquals("800|1", valor("SELECT CONCAT_WS('|',efectivo,no_ventas) FROM to_cierre_caja WHERE id_cierre_caja=1"));
		JTable tabla = (JTable) campo(p, "tablepension");
		assertEquals(1, tabla.getRowCount());

		// A second save with the same plate is refused, and the count over all rows, active or
		// not, stays at 1.
		llenar(p, "PEN-100");
		pulsar(p, "Save.png");
		assertTrue(mensajes.contains("Error el Vehiculo ya se encuentra registrado."));
		assertEquals("1", valor("SELECT COUNT(*) FROM pensiones"));

		// Eliminar acts on the selected row, asks for confirmation, then sets estatus to 0 instead
		// of deleting the row, and the table reloads without it.
		seleccionar(p, 0);
		pulsar(p, "Eliminar");
		assertTrue(mensajes.contains("Desea eliminar el vehiculo con placa: PEN-100?"));
		assertEquals("0", valor("SELECT estatus FROM pensiones WHERE placa='PEN-100'"));
		assertEquals(0, ((JTable) campo(p, "tablepension")).getRowCount());
	}

	@Test
	public void estadoPorVencimientoFiltroYPagoSoloDeVencidos() throws Exception {
		// The %s takes an SQL expression for fecha_vence and is formatted in before the statement
		// is sent; the ? is bound to the plate passed to ejecutar.
		String alta = "INSERT INTO pensiones (placa,placa2,marca,modelo,nombre,telefono,fecha_registro,fecha_pago,fecha_vence,nombre_usuario,estatus,monto)"
				+ " VALUES (?,'','FORD','KA','Ana','555',NOW(),NOW(),%s,'Administrador',1,800)";
		ejecutar(String.format(alta, "CURDATE() + INTERVAL 10 DAY"), "AL-DIA");
		ejecutar(String.format(alta, "CURDATE() + INTERVAL 2 DAY"), "POR-VENCER");
		ejecutar(String.format(alta, "'2024-01-31'"), "ATRASADO");
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Pensiones (F3)");
		final Pensiones p = esperarVentana(Pensiones.class);
		final JTable t = (JTable) campo(p, "tablepension");
		// Column 8 is the computed state: a due date 10 days ahead reads PAGADO, 2 days ahead
		// reads RENOVAR, and a past date reads RETRASADO.
		assertEquals("PAGADO", t.getValueAt(0, 8));
		assertEquals("RENOVAR", t.getValueAt(1, 8));
		assertEquals("RETRASADO", t.getValueAt(2, 8));
		// prepareRenderer runs on the event thread so the backgrounds are read exactly as the
		// renderer would paint them.
		Color[] fondos = enEdt(new Callable<Color[]>() {
			public Color[] call() {
				return new Color[] { t.prepareRenderer(t.getCellRenderer(2, 8), 2, 8).getBackground(),
						t.prepareRenderer(t.getCellRenderer(0, 8), 0, 8).getBackground() };
			}
		});
		assertEquals(Color.red, fondos[0]);
		assertEquals(Color.white, fondos[1]);

		// Typing into txtbuscar narrows the rows while the user types; here only the POR-VENCER
		// row remains.
		escribir((JTextField) campo(p, "txtbuscar"), "vencer");
		assertEquals(1, t.getRowCount());
		assertEquals("POR-VENCER", t.getValueAt(0, 1));
		// Clearing the filter brings back all three rows, so the row indexes used below point at
		// the same vehicles as before.
		escribir((JTextField) campo(p, "txtbuscar"), "");

		// With AccesoLogin.demo not activated, Pagar only warns; the message checked is the second
		// to last one, and the due date stays as it was.
		seleccionar(p, 2);
		pulsar(p, "Pagar");
		assertTrue(mensajes.get(mensajes.size() - 2).startsWith("Esta versión no estan habilitadas"));
		assertEquals("2024-01-31", valor("SELECT fecha_vence FROM pensiones WHERE placa='ATRASADO'"));

		// AccesoLogin.demo is static, so setting it here unlocks payments for the rest of this
		// test.
		AccesoLogin.demo = "ACTIVADO";
		seleccionar(p, 0);
		pulsar(p, "Pagar");
		// A pension in the PAGADO state is refused payment with the up-to-date message.
		assertEquals("Este vehiculo esta al corriente del pago.", mensajes.get(mensajes.size() - 1));
		seleccionar(p, 2);
		pulsar(p, "Pagar");
		assertEquals("Pago del vehiculo actualizado", mensajes.get(mensajes.size() - 1));
		// Paying adds one month to the stored due date and clamps it to the end of the shorter
		// month, instead of counting from today.
		assertEquals("2024-02-29", valor("SELECT fecha_vence FROM pensiones WHERE placa='ATRASADO'"));
		assertEquals("SI|800|1", valor("SELECT CONCAT_WS('|',pension,costo_pension,idusuario) FROM entradas WHERE placas='ATRASADO'"));
		assertEquals("800|1", valor("SELECT CONCAT_WS('|',efectivo,no_ventas) FROM to_cierre_caja WHERE id_cierre_caja=1"));
		seleccionar(p, 1);
		pulsar(p, "Pagar");
		// The POR-VENCER vehicle is extended from its own due date plus one month, even though it
		// is not yet late.
		assertEquals("1", valor("SELECT fecha_vence = CURDATE() + INTERVAL 2 DAY + INTERVAL 1 MONTH FROM pensiones WHERE placa='POR-VENCER'"));
		// The refused AL-DIA payment left no entradas row behind.
		assertEquals("0", valor("SELECT COUNT(*) FROM entradas WHERE placas='AL-DIA'"));
	}

	@Test
	public void registroYPagoFallidosAvisanSinDarseCorrectos() throws Exception {
		ejecutar("INSERT INTO pensiones (placa,placa2,marca,modelo,nombre,telefono,fecha_registro,fecha_pago,fecha_vence,nombre_usuario,estatus,monto)"
				+ " VALUES ('ATRASADO','','FORD','KA','Ana','555',NOW(),NOW(),'2024-01-31','Administrador',1,800)");
		// The BEFORE INSERT and BEFORE UPDATE triggers raise SQLSTATE 45000, so every write to
		// pensiones fails, both on save and on payment.
		ejecutar("CREATE TRIGGER falla BEFORE INSERT ON pensiones FOR EACH ROW SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT='falla'");
		ejecutar("CREATE TRIGGER falla2 BEFORE UPDATE ON pensiones FOR EACH ROW SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT='falla'");
		AccesoLogin.demo = "ACTIVADO";
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Pensiones (F3)");
		final Pensiones p = esperarVentana(Pensiones.class);
		llenar(p, "PEN-100");
		enEdt(new Callable<Object>() {
			public Object call() {
				p.cbtipopension.setSelectedItem("MENSUAL AUTO-800");
				p.txtfecha.setDate(new java.util.Date());
				return null;
			}
		});
		pulsar(p, "Save.png");
		assertTrue(mensajes.get(mensajes.size() - 1).startsWith("No se pudo registrar el vehiculo."));
		// After a failed save the form keeps its data, so the user can retry without typing it
		// again.
		assertEquals("PEN-100", ((JTextField) campo(p, "txtplaca")).getText());

		seleccionar(p, 0);
		pulsar(p, "Pagar");
		assertTrue(mensajes.get(mensajes.size() - 1).startsWith("No se pudo registrar el pago."));
		// No success message may appear after a failed write, and no entradas row may be written
		// either.
		assertFalse(mensajes.contains("Vehiculo registrado correctamente.") || mensajes.contains("Pago del vehiculo actualizado"));
		assertEquals("0", valor("SELECT COUNT(*) FROM entradas"));
	}

	@Test
	public void editarGuardaLosCamposDelDialogo() throws Exception {
		ejecutar("INSERT INTO pensiones (placa,placa2,marca,modelo,nombre,telefono,fecha_registro,fecha_pago,fecha_vence,nombre_usuario,estatus,monto)"
				+ " VALUES ('ED-1','','FORD','KA','Ana','555',NOW(),NOW(),'2027-05-10','Administrador',1,800)");
		AccesoLogin.demo = "ACTIVADO";
		Entradas e = entrar("admin", "admin");
		// The Registro menu item is a third way into the Pensiones window.
		pulsar(e.getJMenuBar(), "Registro");
		Pensiones p = esperarVentana(Pensiones.class);
		seleccionar(p, 0);
		// Editar opens EditarPension filled from the selected row, as the txtmodelo check shows.
		pulsar(p, "Editar");
		final EditarPension ed = esperarVentana(EditarPension.class);
		assertEquals("KA", ((JTextField) campo(ed, "txtmodelo")).getText());
		texto(ed, "txtplaca", "ED-2");
		texto(ed, "txtnombre", "Ana Lopez");
		texto(ed, "txttelefono", "777");
		texto(ed, "txtmonto", "900");
		texto(ed, "txtplaca2", "ED-3");
		final Calendar vence = Calendar.getInstance();
		vence.set(2027, Calendar.JUNE, 1);
		enEdt(new Callable<Object>() {
			public Object call() {
				ed.datePicker.setDate(vence.getTime());
				return null;
			}
		});
		pulsar(ed, "Guardar");
		// marca and modelo keep their stored values while the edited fields, including the new
		// plate, replace the old ones.
		assertEquals("ED-2|ED-3|FORD|KA|Ana Lopez|777|2027-06-01|900",
				valor("SELECT CONCAT_WS('|',placa,placa2,marca,modelo,nombre,telefono,fecha_vence,monto) FROM pensiones"));
		assertTrue(mensajes.get(mensajes.size() - 1).startsWith("Vehiculo modificado correctamente"));
		// After a successful save the dialog closes itself.
		assertNull(ventana(EditarPension.class));
	}
}
