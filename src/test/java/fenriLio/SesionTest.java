/*
 * Tests the session features reached from the Entradas menus. Perfil changes the logged-in user's
 * own password, stored as MD5, and reports empty fields and failed updates. CambiarUsuario swaps
 * the session values held in AccesoLogin and then limits the menus and the Pensiones window to
 * what the new profile may use.
 */
package fenriLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import org.junit.Test;

import soporte.Prueba;

public class SesionTest extends Prueba {

	@Test
	public void perfilCambiaLaClavePropiaYPideAmbosCampos() throws Exception {
		entrar("admin", "admin");
		// The menu item that carries the user's name opens Perfil.
		clic(Entradas.mntmNewMenuItem, 1);
		Perfil perfil = esperarVentana(Perfil.class);
		// With both password fields empty, Guardar refuses and the stored hash stays MD5('admin').
		pulsar(perfil, "Guardar");
		assertEquals("Tiene que ingresar los 2 campos de contraseña", mensajes.get(mensajes.size() - 1));
		assertEquals("1", valor("SELECT tm_password = MD5('admin') FROM usuario WHERE tm_login='admin'"));

		texto(perfil, "txtpass", "nueva");
		texto(perfil, "txtpass2", "nueva");
		pulsar(perfil, "Guardar");
		assertEquals("La contraseña se actualizo correctamente", mensajes.get(mensajes.size() - 1));
		assertEquals("1", valor("SELECT tm_password = MD5('nueva') FROM usuario WHERE tm_login='admin'"));

		// The trigger makes every update of usuario fail, so the failure message can be checked.
		// It is dropped before later logins.
		ejecutar("CREATE TRIGGER falla BEFORE UPDATE ON usuario FOR EACH ROW SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT='falla'");
		texto(perfil, "txtpass", "otra");
		texto(perfil, "txtpass2", "otra");
		pulsar(perfil, "Guardar");
		assertTrue(mensajes.get(mensajes.size() - 1).startsWith("No se pudo actualizar la contraseña."));
		ejecutar("DROP TRIGGER falla");
		// The windows are closed first, so that logging in again with the new password starts a
		// fresh session.
		cerrarVentanas();
		assertNotNull(entrar("admin", "nueva"));
	}

	@Test
	public void cambiarDeUsuarioPasaLaSesionYRechazaUnaClaveMala() throws Exception {
		ejecutar("INSERT INTO usuario (tm_nombre, tm_login, tm_password, Fecha_registro, Estatus, perfil) VALUES (?,?,MD5(?),NOW(),1,?)",
				"Operador Uno", "oper", "clave", "OPERADOR");
		Entradas e = entrar("admin", "admin");
		pulsar(e.getJMenuBar(), "Cambiar de Usuario");
		CambiarUsuario cambio = esperarVentana(CambiarUsuario.class);
		texto(cambio, "txtusuario", "oper");
		texto(cambio, "txtpassword", "mala");
		// Enter in the password field also submits; a wrong password keeps the current session's
		// name.
		tecla((Component) campo(cambio, "txtpassword"), KeyEvent.VK_ENTER);
		assertEquals("No se pudo cambiar de usuario.", mensajes.get(mensajes.size() - 1));
		assertEquals("Administrador", AccesoLogin.x_nombre);

		texto(cambio, "txtusuario", "oper");
		texto(cambio, "txtpassword", "clave");
		pulsar(cambio, "Cambiar Usuario");
		// Waits up to 100 × 50 ms = 5 s for the dialog to close before reading the new session
		// values.
		for (int i = 0; i < 100 && cambio.isDisplayable(); i++) {
			Thread.sleep(50); // the switch ends in a later event, behind its message
		}
		assertEquals("Se realizo el cambio de usuario", mensajes.get(mensajes.size() - 1));
		assertEquals("Operador Uno", AccesoLogin.x_nombre);
		assertEquals("OPERADOR", AccesoLogin.x_alta);
		assertEquals(valor("SELECT tm_idusuario FROM usuario WHERE tm_login='oper'"), AccesoLogin.x_iduser);
		assertTrue(Entradas.mntmNewMenuItem.getText().startsWith("Operador Uno "));
		// An OPERADOR profile hides the Catalogos menu.
		assertFalse(Entradas.mnCatalogos.isVisible());

		tecla(e.getContentPane(), KeyEvent.VK_F3);
		// For an operator, Pensiones is built without the Eliminar button.
		assertNull(buscar(esperarVentana(Pensiones.class), JButton.class, "Eliminar"));
	}
}
