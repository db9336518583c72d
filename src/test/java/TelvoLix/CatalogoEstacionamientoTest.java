/*
 * Walks the parking cost catalogue through an add, a duplicate add, an edit and a delete. After
 * each step it checks the tarifas table, the catalogue table and the main window's vehicle type
 * list. The helpers find rows by description in column 2 and types in the combo model, so no check
 * depends on row order. Deleting sets estatus to 0 rather than removing the row, and only that row
 * may change.
 */
package TelvoLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.DefaultComboBoxModel;

import org.junit.Test;

import fenriLio.Entradas;
import soporte.Prueba;

public class CatalogoEstacionamientoTest extends Prueba {

	/**
	 * getIndexOf returns -1 for a type that is not in the model.
	 */
	private static boolean tipoVehiculo(String tipo) {
		return ((DefaultComboBoxModel<?>) Entradas.cbtipo_vehiculo.getModel()).getIndexOf(tipo) >= 0;
	}

	/**
	 * Returns -1 when no row has that description; the last checks use this to show that the
	 * deleted cost left the table.
	 */
	private static int fila(String descripcion) {
		for (int i = 0; i < CheckBoxTest.table.getRowCount(); i++) {
			if (descripcion.equals(CheckBoxTest.table.getValueAt(i, 2))) {
				return i;
			}
		}
		return -1;
	}

	private static void agregar(GUI_Catalogo_Estacionamiento cat, String nombre, String monto, String pension) throws Exception {
		pulsar(cat, "Agregar Costos");
		GUI_AgregarCosto alta = esperarVentana(GUI_AgregarCosto.class);
		texto(alta, "txtnombre", nombre);
		texto(alta, "txtmonto", monto);
		texto(alta, "txtpension", pension);
		pulsar(alta, "Guardar registro");
	}

	@Test
	public void agregaEditaYEliminaCostosYLosTiposDeVehiculoSiguen() throws Exception {
		Entradas e = entrar("admin", "admin");
		pulsar(e.getJMenuBar(), "Costo Estacionamiento");
		final GUI_Catalogo_Estacionamiento cat = esperarVentana(GUI_Catalogo_Estacionamiento.class);
		assertEquals(3, CheckBoxTest.table.getRowCount());

		agregar(cat, "TRAILER", "40", "150");
		assertTrue(mensajes.contains("Monto de estacionamiento registrado correctamente."));
		// CONCAT_WS joins price, pension price and status with |, so one query checks all three:
		// 40|150|1 for the new active row.
		assertEquals("40|150|1", valor("SELECT CONCAT_WS('|',precio,precio_pension,estatus) FROM tarifas WHERE descripcion_m='TRAILER'"));
		assertTrue(tipoVehiculo("TRAILER"));
		int f = fila("TRAILER");
		assertEquals(Arrays.asList("40", "150"), Arrays.asList(CheckBoxTest.table.getValueAt(f, 3), CheckBoxTest.table.getValueAt(f, 4)));

		// AUTO already exists, so this add is refused with the dialog's message and the count
		// stays 1.
		agregar(cat, "AUTO", "1", "1");
		assertTrue(mensajes.contains("El nombre del Usuario ya fue registrado anteriormente."));
		assertEquals("1", valor("SELECT COUNT(*) FROM tarifas WHERE descripcion_m='AUTO'"));

		enEdt(new Callable<Object>() {
			public Object call() {
				CheckBoxTest.table.setRowSelectionInterval(fila("TRAILER"), fila("TRAILER"));
				return null;
			}
		});
		pulsar(cat, "edit.png");
		EditarCosto edit = esperarVentana(EditarCosto.class);
		texto(edit, "txtmonto", "45");
		texto(edit, "txtpension", "160");
		pulsar(edit, "Guardar registro");
		assertTrue(mensajes.contains("Se modifico correctamente"));
		// The assertion expects TRAILER to have id 4, after the three rows the test starts with.
		assertEquals("45|160|TRAILER", valor("SELECT CONCAT_WS('|',precio,precio_pension,descripcion_m) FROM tarifas WHERE id_tarifa=4"));

		// Column 0 holds the delete check boxes; it stays at width 0 until Actualizar Costos shows
		// it.
		assertEquals(0, CheckBoxTest.table.getColumnModel().getColumn(0).getWidth());
		pulsar(cat, "Actualizar Costos");
		assertTrue(CheckBoxTest.table.getColumnModel().getColumn(0).getWidth() > 0);
		enEdt(new Callable<Object>() {
			public Object call() {
				CheckBoxTest.table.setValueAt(true, fila("TRAILER"), 0);
				return null;
			}
		});
		int abiertas = conexiones();
		pulsar(cat, "Eliminar Costos");
		// Eliminar must return every connection it opens.
		assertEquals(abiertas, conexiones());
		assertEquals("0", valor("SELECT estatus FROM tarifas WHERE descripcion_m='TRAILER'"));
		assertEquals("1", valor("SELECT MIN(estatus) FROM tarifas WHERE descripcion_m<>'TRAILER'"));
		assertFalse(tipoVehiculo("TRAILER"));
		assertEquals(-1, fila("TRAILER"));
		// Three rows again, because the soft-deleted TRAILER is no longer listed.
		assertEquals(3, CheckBoxTest.table.getRowCount());
	}
}
