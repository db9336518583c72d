package soporte;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import fenriLio.AccesoLogin;
import fenriLio.Entradas;
import visor.DbConnection;

/**
 * Base of the tests: reloads db/estacionamiento.sql before each test, answers the JOptionPane
 * dialogs the program opens (recording their text), and finds and drives its Swing components.
 */
public abstract class Prueba {

	/** Text of every dialog answered, in order. */
	public static final List<String> mensajes = Collections.synchronizedList(new ArrayList<String>());
	private static final LinkedList<Object> respuestas = new LinkedList<Object>();
	private static final Map<JOptionPane, Boolean> atendidos = new WeakHashMap<JOptionPane, Boolean>();

	static {
		Thread vigia = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(40);
						for (Window w : Window.getWindows()) {
							if (w instanceof JDialog && w.isShowing()) {
								JOptionPane pane = buscar((JDialog) w, JOptionPane.class, null);
								if (pane != null && !atendidos.containsKey(pane)) {
									atendidos.put(pane, true);
									responder(pane);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		vigia.setDaemon(true);
		vigia.start();
	}

	private static void responder(final JOptionPane pane) {
		mensajes.add(String.valueOf(pane.getMessage()));
		final Object respuesta;
		synchronized (respuestas) {
			respuesta = respuestas.isEmpty() ? null : respuestas.removeFirst();
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (pane.getSelectionValues() != null || pane.getWantsInput()) {
					pane.setInputValue(respuesta != null ? respuesta : pane.getInitialSelectionValue());
					pane.setValue(JOptionPane.OK_OPTION);
				} else {
					pane.setValue(respuesta != null ? respuesta : JOptionPane.OK_OPTION);
				}
			}
		});
	}

	/**
	 * Queues the answers of the next dialogs: an Integer option (JOptionPane.NO_OPTION, …) or the
	 * value an input dialog returns. Dialogs with no queued answer get OK / YES.
	 */
	public static void responderCon(Object... valores) {
		synchronized (respuestas) {
			Collections.addAll(respuestas, valores);
		}
	}

	@Before
	public void reiniciar() throws Exception {
		cerrarVentanas();
		mensajes.clear();
		synchronized (respuestas) {
			respuestas.clear();
		}
		new DbConnection().desconectar();
		Connection c = DriverManager.getConnection("jdbc:mysql://" + DbConnection.ip + "/?allowMultiQueries=true&useSSL=false",
				DbConnection.login, DbConnection.password);
		c.createStatement().execute("DROP DATABASE IF EXISTS " + DbConnection.bd + ";"
				+ new String(Files.readAllBytes(Paths.get("db/estacionamiento.sql")), "UTF-8"));
		c.close();
		Files.deleteIfExists(Paths.get("licencia.txt"));
		// The windows' static flags, as a new program starts with them.
		Entradas.ventanacobro = true;
		Entradas.acercade = Entradas.respaldo = Entradas.reportes = Entradas.catusuario = Entradas.configuracion = false;
		AccesoLogin.demo = "DESACTIVADO";
	}

	@After
	public void cerrarVentanas() throws Exception {
		enEdt(new Callable<Object>() {
			public Object call() {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
				return null;
			}
		});
	}

	/** Runs an UPDATE / INSERT / DELETE with its parameters. */
	public static void ejecutar(String sql, Object... params) throws Exception {
		DbConnection cn = new DbConnection();
		PreparedStatement ps = cn.getConnection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		ps.executeUpdate();
		cn.desconectar();
	}

	/** First column of every row of a query, as strings. */
	public static List<String> consultar(String sql, Object... params) throws Exception {
		DbConnection cn = new DbConnection();
		PreparedStatement ps = cn.getConnection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		ResultSet rs = ps.executeQuery();
		List<String> filas = new ArrayList<String>();
		while (rs.next()) {
			filas.add(rs.getString(1));
		}
		cn.desconectar();
		return filas;
	}

	/** The connections open on the server, once those just closed are gone. */
	public static int conexiones() throws Exception {
		Thread.sleep(300);
		return Integer.parseInt(valor("SELECT COUNT(*) FROM information_schema.PROCESSLIST"));
	}

	/** First column of the first row, or null. */
	public static String valor(String sql, Object... params) throws Exception {
		List<String> filas = consultar(sql, params);
		return filas.isEmpty() ? null : filas.get(0);
	}

	/**
	 * Logs in through the login window as its user does (Enter in the password field) and returns
	 * the main window that opens, or null when none opens.
	 */
	public static Entradas entrar(final String usuario, final String clave) throws Exception {
		final AccesoLogin login = enEdt(new Callable<AccesoLogin>() {
			public AccesoLogin call() {
				return new AccesoLogin();
			}
		});
		texto(login, "txtusuario", usuario);
		texto(login, "txtpassword", clave);
		tecla((Component) campo(login, "txtpassword"), KeyEvent.VK_ENTER);
		for (int i = 0; i < 200; i++) {
			Entradas e = ventana(Entradas.class);
			if (e != null || mensajes.contains("Usuario o Contraseña Incorrecto")) {
				esperarEdt();
				return e;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** The first showing window of that class, or null. */
	public static <T extends Window> T ventana(Class<T> clase) {
		for (Window w : Window.getWindows()) {
			if (clase.isInstance(w) && w.isShowing()) {
				return clase.cast(w);
			}
		}
		return null;
	}

	/** Waits until a showing window of that class appears. */
	public static <T extends Window> T esperarVentana(Class<T> clase) throws Exception {
		for (int i = 0; i < 200; i++) {
			T w = ventana(clase);
			if (w != null) {
				return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No se abrio " + clase.getSimpleName());
	}

	/** Private field of an object, read by reflection. */
	public static Object campo(Object obj, String nombre) throws Exception {
		Class<?> c = obj.getClass();
		while (c != null) {
			try {
				Field f = c.getDeclaredField(nombre);
				f.setAccessible(true);
				return f.get(obj);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
		throw new NoSuchFieldException(nombre);
	}

	/** Sets the text of a text field held in a private field. */
	public static void texto(Object obj, String nombre, final String valor) throws Exception {
		final JTextField t = (JTextField) campo(obj, nombre);
		enEdt(new Callable<Object>() {
			public Object call() {
				t.setText(valor);
				return null;
			}
		});
	}

	/**
	 * First component of that class inside a container named by texto (null: any): a button's text,
	 * its tooltip, or the file name of its icon.
	 */
	public static <T extends Component> T buscar(Container raiz, Class<T> clase, String texto) {
		for (Component c : raiz.getComponents()) {
			if (clase.isInstance(c) && (texto == null || nombrado(c, texto))) {
				return clase.cast(c);
			}
			if (c instanceof Container) {
				T t = buscar((Container) c, clase, texto);
				if (t != null) {
					return t;
				}
			}
		}
		if (raiz instanceof javax.swing.JMenu) {
			return buscar(((javax.swing.JMenu) raiz).getPopupMenu(), clase, texto);
		}
		return null;
	}

	private static boolean nombrado(Component c, String texto) {
		if (!(c instanceof AbstractButton)) {
			return false;
		}
		AbstractButton b = (AbstractButton) c;
		return texto.equals(b.getText()) || texto.equals(b.getToolTipText())
				|| (b.getIcon() instanceof ImageIcon && String.valueOf(((ImageIcon) b.getIcon()).getDescription()).endsWith("/" + texto));
	}

	/** Clicks the button or menu item with that text inside the window (its menu bar included). */
	public static void pulsar(Container raiz, String texto) throws Exception {
		AbstractButton b = buscar(raiz, AbstractButton.class, texto);
		if (b == null) {
			throw new AssertionError("No hay boton " + texto);
		}
		pulsar(b);
	}

	public static void pulsar(final AbstractButton b) throws Exception {
		enEdt(new Callable<Object>() {
			public Object call() {
				b.doClick(0);
				return null;
			}
		});
	}

	/** Sends a key press to the key listeners of a component, as the keyboard does. */
	public static void tecla(final Component c, int codigo) throws Exception {
		final KeyEvent ev = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED);
		enEdt(new Callable<Object>() {
			public Object call() {
				for (KeyListener l : c.getKeyListeners()) {
					l.keyPressed(ev);
				}
				return null;
			}
		});
	}

	/**
	 * Types the text into the field key by key, in place of what it held, as the keyboard does:
	 * press, the character, release (an empty text: one Backspace).
	 */
	public static void escribir(final JTextField t, final String s) throws Exception {
		enEdt(new Callable<Object>() {
			public Object call() {
				t.setText("");
				for (char ch : (s.isEmpty() ? "\b" : s).toCharArray()) {
					int codigo = ch == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.getExtendedKeyCodeForChar(ch);
					for (KeyListener l : t.getKeyListeners()) {
						l.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, codigo, ch));
					}
					if (ch != '\b') {
						t.setText(t.getText() + ch);
					}
					for (KeyListener l : t.getKeyListeners()) {
						l.keyReleased(new KeyEvent(t, KeyEvent.KEY_RELEASED, 0, 0, codigo, ch));
					}
				}
				return null;
			}
		});
	}

	/** Sends a mouse click (clicks times) to the mouse listeners of a component. */
	public static void clic(final Component c, int clicks) throws Exception {
		final MouseEvent ev = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, clicks, false, MouseEvent.BUTTON1);
		enEdt(new Callable<Object>() {
			public Object call() {
				for (MouseListener l : c.getMouseListeners()) {
					l.mousePressed(ev);
					l.mouseClicked(ev);
				}
				return null;
			}
		});
	}

	/** Runs on the event thread and returns its result; dialogs it opens are answered meanwhile. */
	public static <T> T enEdt(final Callable<T> tarea) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return tarea.call();
		}
		final Object[] res = new Object[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					res[0] = tarea.call();
				} catch (Throwable t) {
					res[1] = t;
				}
			}
		});
		if (res[1] instanceof Exception) {
			throw (Exception) res[1];
		}
		if (res[1] instanceof Error) {
			throw (Error) res[1];
		}
		@SuppressWarnings("unchecked")
		T t = (T) res[0];
		return t;
	}

	/** Lets the events already queued run. */
	public static void esperarEdt() throws Exception {
		enEdt(new Callable<Object>() {
			public Object call() {
				return null;
			}
		});
	}
}
