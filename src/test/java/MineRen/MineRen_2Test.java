package MineRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.Test;

import fenriLio.Entradas;
import soporte.Prueba;
import visor.DbUsuario;

public class MineRen_2Test extends Prueba {

	@Test
	public void unUsuarioSeAgregaSeBuscaSeEliminaYElCatalogoSeReabre() throws Exception {
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Usuario");
		final MineRen_2 cat = esperarVentana(MineRen_2.class);
		pulsar(cat, "Agregar");
		final GUI_AgregarUsuario alta = esperarVentana(GUI_AgregarUsuario.class);
		texto(alta, "txtnombre", "PEDRO PEREZ");
		texto(alta, "txtusuario", "PEDRO");
		texto(alta, "txtcontra", "clave1");
		enEdt(() -> { alta.cbperfil.setSelectedItem("Operador"); return null; });
		pulsar(alta, "Guardar registro");
		assertEquals(Arrays.asList("Administrador", "PEDRO PEREZ"), nombres());
		assertEquals(1, new DbUsuario().UsuarioAcceder("PEDRO", "clave1").length);

		texto(cat, "txtbuscar", "pedro");
		tecla((Component) campo(cat, "txtbuscar"), java.awt.event.KeyEvent.VK_ENTER);
		assertEquals(Arrays.asList("PEDRO PEREZ"), nombres());

		pulsar(cat, "Actualizar");
		enEdt(() -> { CheckBoxTest.table.setValueAt(true, 1, 0); return null; });
		pulsar(cat, "Eliminar");
		assertEquals(Arrays.asList("Administrador"), nombres());
		assertEquals(0, new DbUsuario().UsuarioAcceder("PEDRO", "clave1").length);

		enEdt(() -> { cat.dispatchEvent(new WindowEvent(cat, WindowEvent.WINDOW_CLOSING)); return null; });
		pulsar(e, "Usuario");
		assertNotSame(cat, esperarVentana(MineRen_2.class));
		assertFalse(mensajes.contains("Ya se encuentra abierta la ventana de catalogo de usuarios."));
	}

	private static List<String> nombres() throws Exception {
		esperarEdt();
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < CheckBoxTest.table.getRowCount(); i++) {
			l.add((String) CheckBoxTest.table.getValueAt(i, 2));
		}
		return l;
	}
}
