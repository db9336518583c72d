/*
 * Drives the user catalogue as the admin: adding a user, finding it, deleting it, reopening the
 * catalogue, and two saves that must not succeed. Results are read from the catalogue table
 * through CheckBoxTest.table, from DbUsuario.UsuarioAcceder for the login itself, and from the
 * collected messages. The assertions expect the database to start with a single user,
 * Administrador.
 */
package MineRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.Test;

import fenriLio.Entradas;
import soporte.Prueba;
import visor.DbUsuario;

public class CatalogoUsuariosTest extends Prueba {

	@Test
	public void unUsuarioSeAgregaSeBuscaSeEliminaYElCatalogoSeReabre() throws Exception {
		Entradas e = entrar("admin", "admin");
		pulsar(e, "Usuario");
		final GUI_Catalogo_Usuarios cat = esperarVentana(GUI_Catalogo_Usuarios.class);
		pulsar(cat, "Agregar");
		final GUI_AgregarUsuario alta = esperarVentana(GUI_AgregarUsuario.class);
		texto(alta, "txtnombre", "PEDRO PEREZ");
		texto(alta, "txtusuario", "PEDRO");
		texto(alta, "txtcontra", "clave1");
		// The profile is set on the event thread, where Swing components must be changed.
		enEdt(() -> { alta.cbperfil.setSelectedItem("Operador"); return null; });
		pulsar(alta, "Guardar registro");
		assertEquals(Arrays.asList("Administrador", "PEDRO PEREZ"), nombres());
		// One matching row shows that the stored password matches MD5 of the typed key and that
		// the user is active.
		assertEquals(1, new DbUsuario().UsuarioAcceder("PEDRO", "clave1").length);

		// Lower-case search text still finds the upper-case name, so the filter does not depend on
		// case.
		texto(cat, "txtbuscar", "pedro");
		tecla((Component) campo(cat, "txtbuscar"), java.awt.event.KeyEvent.VK_ENTER);
		assertEquals(Arrays.asList("PEDRO PEREZ"), nombres());

		// Actualizar comes first so the tick can go into column 0 of row 1, the new user.
		pulsar(cat, "Actualizar");
		enEdt(() -> { CheckBoxTest.table.setValueAt(true, 1, 0); return null; });
		// Open connections are counted before Eliminar and compared afterwards, so a delete that
		// leaves a connection open fails the test.
		int abiertas = conexiones();
		pulsar(cat, "Eliminar");
		assertEquals(Arrays.asList("Administrador"), nombres());
		assertEquals(abiertas, conexiones());
		assertEquals(0, new DbUsuario().UsuarioAcceder("PEDRO", "clave1").length);

		// Closed with a window-closing event rather than dispose, to check that a new catalogue
		// opens without the already-open message.
		enEdt(() -> { cat.dispatchEvent(new WindowEvent(cat, WindowEvent.WINDOW_CLOSING)); return null; });
		pulsar(e, "Usuario");
		assertNotSame(cat, esperarVentana(GUI_Catalogo_Usuarios.class));
		assertFalse(mensajes.contains("Ya se encuentra abierta la ventana de catalogo de usuarios."));
	}

	@Test
	public void unAltaConUsuarioRepetidoOQueNoSeGuardaNoSeDaPorHecha() throws Exception {
		pulsar(entrar("admin", "admin"), "Usuario");
		pulsar(esperarVentana(GUI_Catalogo_Usuarios.class), "Agregar");
		final GUI_AgregarUsuario alta = esperarVentana(GUI_AgregarUsuario.class);
		texto(alta, "txtnombre", "OTRO ADMIN");
		texto(alta, "txtusuario", "ADMIN");
		texto(alta, "txtcontra", "clave1");
		enEdt(() -> { alta.cbperfil.setSelectedItem("Operador"); return null; });
		// Enter in the profile box saves as well; ADMIN clashes with the existing admin login, so
		// the save is refused and the count stays 1.
		tecla(alta.cbperfil, java.awt.event.KeyEvent.VK_ENTER);
		assertTrue(mensajes.contains("El nombre del Usuario ya fue registrado anteriormente."));
		assertEquals("1", valor("SELECT COUNT(*) FROM usuario"));

		// The trigger makes every insert on usuario fail, forcing the error path: no success
		// message, the last message reports the failure, and the form stays open.
		ejecutar("CREATE TRIGGER falla BEFORE INSERT ON usuario FOR EACH ROW SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT='falla'");
		texto(alta, "txtusuario", "OTRO");
		pulsar(alta, "Guardar registro");
		assertFalse(mensajes.contains("Usuario registrado correctamente."));
		assertTrue(mensajes.get(mensajes.size() - 1).startsWith("No se pudo registrar el Usuario."));
		assertTrue(alta.isShowing());
	}

	/**
	 * Waits for queued event-thread work first, so column 2 reflects the last refresh.
	 */
	private static List<String> nombres() throws Exception {
		esperarEdt();
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < CheckBoxTest.table.getRowCount(); i++) {
			l.add((String) CheckBoxTest.table.getValueAt(i, 2));
		}
		return l;
	}
}
