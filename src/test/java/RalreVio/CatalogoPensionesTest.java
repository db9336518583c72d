/*
 * Checks that edits and deletes in the pension catalogue show up in the pension types of a newly
 * opened Pensiones window. The catalogue starts with two pensions; Editar needs a selected row,
 * and Eliminar must not leave a connection open.
 */
package RalreVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenu;

import org.junit.Test;

import fenriLio.Entradas;
import fenriLio.Pensiones;
import soporte.Prueba;

public class CatalogoPensionesTest extends Prueba {

	@Test
	public void elCostoEditadoYLaBajaSeVenEnLosTiposDePensiones() throws Exception {
		Entradas e = entrar("admin", "admin");
		pulsar(buscar(e.getJMenuBar(), JMenu.class, "Catalogos"), "Pensiones");
		GUI_Catalogo_Pensiones cat = esperarVentana(GUI_Catalogo_Pensiones.class);
		assertEquals(2, CheckBoxTest.table.getRowCount());
		pulsar(cat, "Editar");
		assertTrue(mensajes.contains("Seleccione una pensión de la tabla"));

		// Row 1 gets cost 1500; the types list entries as name-cost, hence MENSUAL CAMIONETA-1500.
		enEdt(() -> { CheckBoxTest.table.setRowSelectionInterval(1, 1); return null; });
		pulsar(cat, "Editar");
		EditarPension ed = esperarVentana(EditarPension.class);
		texto(ed, "txtmonto", "1500");
		pulsar(ed, "Guardar registro");
		assertTrue(tipos(e).contains("MENSUAL CAMIONETA-1500"));

		pulsar(cat, "Actualizar");
		// Ticking row 0 marks it for deletion, after which the MENSUAL AUTO-800 entry must be gone
		// from the types.
		enEdt(() -> { CheckBoxTest.table.setValueAt(true, 0, 0); return null; });
		int abiertas = conexiones();
		pulsar(cat, "Eliminar");
		esperarEdt();
		assertEquals(1, CheckBoxTest.table.getRowCount());
		assertEquals(abiertas, conexiones());
		assertFalse(tipos(e).contains("MENSUAL AUTO-800"));
	}

	/** The pension types that a newly opened Pensiones window offers. */
	private static List<String> tipos(Entradas e) throws Exception {
		pulsar(e, "Registro");
		Pensiones p = esperarVentana(Pensiones.class);
		JComboBox<?> cb = (JComboBox<?>) campo(p, "cbtipopension");
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < cb.getItemCount(); i++) {
			l.add(String.valueOf(cb.getItemAt(i)));
		}
		// Disposed so the next call opens a fresh window that loads the types again.
		enEdt(() -> { p.dispose(); return null; });
		return l;
	}
}
