/*
 * Runs a parking desk window: it records vehicle entries in the entradas table, prices exits from
 * elapsed time and settings in parametros, and closes entries while adding the charge to the cash
 * box row. The constructor reads some parameters once, shows menus and buttons according to
 * AccesoLogin permission flags, and binds the static table to TABLE_MODEL, whose constructor
 * re-queries open entries and updates the occupancy fields. Each entry path reads FOLIO, inserts a
 * row, saves the next folio, prints and calls showJtable. cargarcobro only previews an exit
 * amount, while cobrar recomputes it and writes the exit. Function keys reach keyPressed through
 * the components that register this frame.
 */
package fenriLio;

import TelvoLix.ActualizarPerfiles;
import TelvoLix.GUI_Catalogo_Estacionamiento;

import RalreVio.GUI_Catalogo_Pensiones;

import MineRen.GUI_Catalogo_Usuarios;

import com.mysql.jdbc.ResultSetMetaData;

import cortecaja.CorteCaja;
import cortecaja.EntradaEfectivo;
import cortecaja.SalidaEfectivo;

import interfaz.viewConfiguracion;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.PatternSyntaxException;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import video_camara.VentanaPrincipal;

import visor.DbConnection;

/**
 * The frame is its own KeyListener, so every component that registers it sends function keys to
 * keyPressed; the Runnable run method has an empty body.
 */
public class Entradas extends JFrame implements Runnable, KeyListener {

	private JPanel contentPane;
	private Task taskGenerarImagen;
	private TaskBar taskBar;
	/**
	 * Copied from AccesoLogin when the frame is built. usuario_general is the name written into
	 * id_usuario on insert and id_usuario_salida on exit, and it is printed on tickets;
	 * tipo_usuario decides whether the administrator-only menu items are added.
	 */
	public String usuario_general, tipo_usuario, nom_cel, tiempo, nom_maq;
	public int tiempo_int;
	JDialog dialogo = null;
	JTabbedPane tabbedPane;
	JComboBox cbcajon;
	JButton btnReimprimir;
	String hora, minutos, segundos, ampm;
	/**
	 * Number of open entries. Each TABLE_MODEL construction resets it to 0 and recounts it, so it
	 * always follows the latest table refresh.
	 */
	static int cantidad_vehiculos = 0;
	Calendar calendario;
	Thread h1;
	JLabel lblHora, lblFecha_1, lblHoras, lbltiempo;
	/**
	 * Shows the TARIFA parameter as "$<value> PESOS"; the label is created hidden.
	 */
	public static JLabel lblPesos;
	JLabel lblplaca, lbltipovehiculo, lblmarca, lblpension, lblmodelo, lblcostolavado;
	JCheckBox chckbxlavado;
	/**
	 * Static so that the static llenarpagos can refill it. Its items are the descripcion_m values
	 * of active tarifas, and the chosen text is the key passed to obtentarifa and
	 * obtentarifaPension.
	 */
	public static JComboBox cbtipo_vehiculo;
	/**
	 * showJtable rebuilds it with each new model and filtrar sets its row filter, so a refresh
	 * drops any active search filter until the next key in the search field.
	 */
	private static TableRowSorter<TableModel> sorter;
	private JTextField txthora;
	public Properties PR;
	JCheckBox chnocobrar;
	/**
	 * Open-window flags. Each menu action sets its flag to true when it opens its window and,
	 * while the flag is true, shows a message instead of opening a second window. This class never
	 * sets them back to false.
	 */
	public static boolean acercade = false;
	public static boolean respaldo = false;
	public static boolean reportes = false;
	public static boolean catusuario = false;
	public static boolean configuracion = false;
	/**
	 * Printing mode. It starts as ESCPOS and is replaced by TIPOIMPRESION when the constructor
	 * reads parametros. Only the reprint button and the night-pension button read it, and only the
	 * values ESCPOS and PDF produce output.
	 */
	public static String configimpresora = "ESCPOS";
	/**
	 * When true, cargarcobro and the Limpiar button also write the amount, the time and the photo
	 * to the static labels of MonitorMonto.
	 */
	public static boolean ventanacobro = true;
	public static JMenu mnCatalogos;
	public static JMenuItem configu;
	public static JMenu mntmNewMenuItem;
	public static JMenu mnConfiguracin;
	JMenuItem mntmLogoEstacionamiento;
	public static JLabel lblfoto;
	/**
	 * Photo bytes waiting for the next regular entry. entradas stores them in the foto column
	 * after its insert; Cancel and a successful entradas both set the field back to null.
	 */
	public static byte[] datafoto;
	JScrollPane jScrollPane;
	DbConnection cn;
	/**
	 * table, modeloTabla and sorter are static, so every Entradas instance shares one table. showJtable
	 * and a new instance both rebind these fields.
	 */
	static Object registro[] = null;
	static JTable table = null;
	static TABLE_MODEL modeloTabla;

	/**
	 * Read-only nine-column model. Its constructor loads every open entry (Estatus=0) from the
	 * database, so creating a new one is how the table refreshes. It also writes the static
	 * occupancy fields, which must already exist: the frame creates them before the first new
	 * TABLE_MODEL, and a null field would throw into the catch below, leaving the remaining fields
	 * unchanged.
	 */
	static class TABLE_MODEL extends DefaultTableModel {
		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public TABLE_MODEL() {
			addColumn("ID");
			addColumn("FECHA");
			addColumn("PLACAS");
			addColumn("MARCA");
			addColumn("MODELO");
			addColumn("COD. BARRAS");
			addColumn("USUARIO");
			addColumn("PENSION");
			addColumn("LAVADO");

			System.out.println("boleto: " + AccesoLogin.m_reimprimirboleto);

			System.out.println("table");
			// Reset so that the count covers only the rows this query returns.
			cantidad_vehiculos = 0;
			String consulta = "SELECT entradas.id_entrada, entradas.fecha_entrada,entradas.placas, entradas.marca, entradas.modelo,entradas.codigo_barras, entradas.id_usuario,entradas.pension, entradas.costo_lavado from entradas where Estatus=0";
			try {
				DbConnection conexion2 = new DbConnection();
				PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta);
				ResultSet rs = pstm.executeQuery();

				ResultSetMetaData rsMd = (ResultSetMetaData) rs.getMetaData();
				int cantidadColumnas = rsMd.getColumnCount();
				while (rs.next()) {
					cantidad_vehiculos++;
					// The SELECT lists its nine columns in the same order as the addColumn calls
					// above, so value i lands in model column i-1.
					registro = new Object[cantidadColumnas + 1];
					for (int i = 1; i <= cantidadColumnas; i++) {
						registro[i - 1] = rs.getObject(i);
					}
					System.out.println("agrega");
					addRow(registro);
				}
				txt_auto_enuso.setText(cantidad_vehiculos + "");

				// Available spaces are capacity minus open entries minus active pensions. Example:
				// AUTOSMAX 50, 10 cars and 5 pensions give 35 available and an occupancy of 15/50,
				// which is 30 percent.
				String b = txtcupo_total.getText();
				String c = txt_auto_enuso.getText();
				int s, t, u;
				// AUTOSMAX is parsed from the text field. An empty or non-numeric value throws
				// NumberFormatException into the catch, so the pension count, the status and the
				// available fields are not updated on that refresh.
				s = Integer.parseInt(b);
				t = Integer.parseInt(c);
				int cantipension = obtencantidadpension();
				txtcantpensiones.setText(cantipension + "");
				u = s - (t + cantipension);
				System.out.print(t + " : " + s);
				float a1, a2, a3 = 0;

				a1 = (t + cantipension);
				a2 = s;
				// Occupancy percentage as a float. With a capacity of 0 the division gives
				// Infinity, which is shown red. If nothing is occupied either, it gives NaN, which
				// passes none of the three color tests below.
				a3 = (a1 / a2) * 100;
				// Color bands: 80 or more is red, above 60 and below 80 is yellow, and 60 or less
				// is green. Example: 35 of 50 occupied is 70 percent, which is yellow.
				if (a3 >= 80) {
					txtestatus.setBackground(Color.red);
				}
				if (a3 > 60 && a3 < 80) {
					txtestatus.setBackground(Color.yellow);
				}
				if (a3 <= 60) {
					txtestatus.setBackground(Color.green);
				}

				// The cast truncates, so 66.7 percent is shown as "66 %".
				int res = (int) a3;
				txtestatus.setText(res + " %");

				System.out.println("promedio." + a3);

				txtdisponible.setText(u + "");
				rs.close();
				conexion2.desconectar();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Reads the static fields of AccesoLogin and calls equals on several of them, so the login
	 * must have filled them before this frame is constructed. The window becomes visible near the
	 * end; after that the space combo is loaded, the clock timer starts and the vehicle-type combo
	 * is filled.
	 */
	public Entradas() {
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		usuario_general = AccesoLogin.x_nombre;
		tipo_usuario = AccesoLogin.x_alta;

		String precio = "";
		String cupo = "";
		String tolerancia = "";

		DbConnection cn = new DbConnection();
		String sql = "SELECT * from parametros";
		System.out.println(sql);
		try {
			PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
			ResultSet rs = pstm.executeQuery();
			// Only four keys are taken from parametros. A later row with the same key overwrites
			// an earlier one, and a key that is absent keeps its default: empty for the locals,
			// the current value for configimpresora.
			while (rs.next()) {
				if (rs.getString("clave").equals("TARIFA")) {
					precio = rs.getString("parametro");
				} else if (rs.getString("clave").equals("AUTOSMAX")) {
					cupo = rs.getString("parametro");
				} else if (rs.getString("clave").equals("TOLERANCIA")) {
					tolerancia = rs.getString("parametro");
				} else if (rs.getString("clave").equals("TIPOIMPRESION")) {
					configimpresora = rs.getString("parametro");
				}
			}
			rs.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		// The connection is released whether or not the query failed; a failure is only printed.
		cn.desconectar();

		setTitle("Estacionamiento");
		setBounds(100, 100, 494, 300);

		JMenuBar menuBar = new JMenuBar();
		menuBar.setFont(new Font("Segoe UI", Font.PLAIN, 16));
		menuBar.setBackground(new Color(255, 153, 102));
		menuBar.setToolTipText("");
		menuBar.setForeground(new Color(0, 0, 0));
		setJMenuBar(menuBar);

		// Hidden menu. A click would build a second Entradas and dispose this one; because the
		// table, model and sorter are static, the new frame takes them over.
		JMenu mnInicio = new JMenu("Inicio");
		mnInicio.setVisible(false);
		mnInicio.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		mnInicio.setBackground(new Color(255, 153, 102));
		mnInicio.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Entradas frame1 = new Entradas();
				frame1.setVisible(true);
				dispose();
			}
		});
		menuBar.add(mnInicio);

		JMenuItem mntmPensiones = new JMenuItem("Pensiones");
		mntmPensiones.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				Pensiones pensi = new Pensiones();
				pensi.setVisible(true);
			}
		});
		mnInicio.add(mntmPensiones);

		// The catalog menu is created and added only when the login's m_catalogos is "1";
		// otherwise this constructor does not assign mnCatalogos.
		if (AccesoLogin.m_catalogos.equals("1")) {
			mnCatalogos = new JMenu("Catalogos");
			mnCatalogos.setFont(new Font("Segoe UI", Font.PLAIN, 14));
			mnCatalogos.setBackground(new Color(255, 153, 102));
			menuBar.add(mnCatalogos);

			JMenuItem usuario = new JMenuItem("Usuario");
			usuario.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					if (!catusuario) {
						GUI_Catalogo_Usuarios usu = new GUI_Catalogo_Usuarios();
						usu.setVisible(true);
						catusuario = true;
					} else {
						JOptionPane.showMessageDialog(null, "Ya se encuentra abierta la ventana de catalogo de usuarios.");
					}
				}
			});
			usuario.setIcon(new ImageIcon(getClass().getResource("/ico_usuario.gif")));
			mnCatalogos.add(usuario);

			JMenuItem mntmPensiones_1 = new JMenuItem("Pensiones");
			mntmPensiones_1.setIcon(new ImageIcon(getClass().getResource("/efectivo.png")));
			mntmPensiones_1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					GUI_Catalogo_Pensiones pension = new GUI_Catalogo_Pensiones();
					pension.setVisible(true);
				}
			});
			mnCatalogos.add(mntmPensiones_1);

			JMenuItem mntmCostoEstacionamiento = new JMenuItem("Costo Estacionamiento");
			mntmCostoEstacionamiento.setIcon(new ImageIcon(getClass().getResource("/efectivo.png")));
			mntmCostoEstacionamiento.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					GUI_Catalogo_Estacionamiento estaciona = new GUI_Catalogo_Estacionamiento();
					estaciona.setVisible(true);
				}
			});
			mnCatalogos.add(mntmCostoEstacionamiento);

		}

		JMenuItem Celula = new JMenuItem("Celula");
		Celula.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		JMenuItem Maquina = new JMenuItem("Tipo de Fallas");
		Maquina.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		mnConfiguracin = new JMenu("Configuración");
		mnConfiguracin.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		mnConfiguracin.setBackground(new Color(255, 153, 102));
		mnConfiguracin.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
			}
		});

		JMenu mnCorteCaja = new JMenu("Corte Caja");
		mnCorteCaja.setVisible(true);
		mnCorteCaja.setFont(new Font("Segoe UI", Font.PLAIN, 14));

		// The menu and its items are always built, but the menu is added to the bar only when
		// m_cortecaja is "1".
		if (AccesoLogin.m_cortecaja.equals("1")) {
			menuBar.add(mnCorteCaja);
		}
		JMenuItem mntmCorteCaja = new JMenuItem("Corte de Caja");
		mntmCorteCaja.setIcon(new ImageIcon(getClass().getResource("/corte.png")));
		mnCorteCaja.add(mntmCorteCaja);

		JMenuItem mntmSalidaEfectivo = new JMenuItem("Salida Efectivo");
		mntmSalidaEfectivo.setIcon(new ImageIcon(getClass().getResource("/salida.png")));
		mnCorteCaja.add(mntmSalidaEfectivo);

		JMenuItem mntmEntradaEfectivo = new JMenuItem("Entrada Efectivo");
		mntmEntradaEfectivo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				EntradaEfectivo corte = new EntradaEfectivo();
				corte.setVisible(true);
			}
		});
		mntmEntradaEfectivo.setVisible(true);
		mnCorteCaja.add(mntmEntradaEfectivo);

		mntmSalidaEfectivo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				SalidaEfectivo corte = new SalidaEfectivo();
				corte.setVisible(true);
			}
		});

		mntmCorteCaja.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				CorteCaja corte = new CorteCaja();
				corte.setVisible(true);
			}
		});

		JMenu mnReportes = new JMenu("Reportes");
		mnReportes.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		if (AccesoLogin.m_reportes.equals("1")) {
			menuBar.add(mnReportes);
		}

		JMenuItem reporte = new JMenuItem("Ingresos");
		reporte.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!reportes) {
					Reporte repo = new Reporte();
					repo.setVisible(true);
					reportes = true;
				} else {
					JOptionPane.showMessageDialog(null, "Ya se encuentra abierta la ventana de reportes.");
				}
			}
		});
		reporte.setIcon(new ImageIcon(getClass().getResource("/report.png")));
		mnReportes.add(reporte);

		JMenuItem mntmTickets = new JMenuItem("Tickets");
		mntmTickets.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				VisorEntradas repo = new VisorEntradas();
				repo.setVisible(true);
			}
		});
		mntmTickets.setIcon(new ImageIcon(getClass().getResource("/reporte.png")));
		mnReportes.add(mntmTickets);
		menuBar.add(mnConfiguracin);

		configu = new JMenuItem("Configuración de estacionamiento");
		configu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!configuracion) {
					// The two tests on demo are separate. "ACTIVADO" opens the window without a
					// warning, "DESACTIVADO" only warns, and any other value both warns and opens
					// the window.
					if (!AccesoLogin.demo.equals("ACTIVADO")) {
						JOptionPane.showMessageDialog(null,
								"Esta versión no estan habilitadas todas las funciones favor de adquirir la licencia o renovar.", "Alerta",
								JOptionPane.INFORMATION_MESSAGE);
					}
					if (!AccesoLogin.demo.equals("DESACTIVADO")) {
						viewConfiguracion conf = new viewConfiguracion();
						conf.setVisible(true);
						configuracion = true;
					}
				} else {
					JOptionPane.showMessageDialog(null, "Ya se encuentra abierta la ventana de configuracion del sistema..");
				}
			}
		});
		configu.setIcon(new ImageIcon(getClass().getResource("/icon_configuracion.png")));
		mnConfiguracin.add(configu);

		mntmLogoEstacionamiento = new JMenuItem("Logo Estacionamiento");
		mntmLogoEstacionamiento.setIcon(new ImageIcon(getClass().getResource("/icon_configuracion.png")));
		mntmLogoEstacionamiento.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CambiarLogo logo = new CambiarLogo();
				logo.setVisible(true);
			}
		});
		mnConfiguracin.add(mntmLogoEstacionamiento);

		JMenuItem mntmPerfiles = new JMenuItem("Perfiles");
		mntmPerfiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ActualizarPerfiles perfile = new ActualizarPerfiles();
				perfile.setVisible(true);
			}
		});
		mnConfiguracin.add(mntmPerfiles);

		// Only the exact value "0" hides this menu; the menu was already added to the bar above.
		if (AccesoLogin.m_configuracion.equals("0")) {
			mnConfiguracin.setVisible(false);
		}
		// The backup and camera items are added only when the user type is exactly Administrador.
		if (tipo_usuario.equals("Administrador")) {
			JMenuItem configu2 = new JMenuItem("Respaldo de BD");
			configu2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!respaldo) {
						RespaldoBD conf = new RespaldoBD();
						conf.setVisible(true);
						respaldo = true;
					} else {
						JOptionPane.showMessageDialog(null, "Ya se encuentra abierta la ventana de respaldo..");
					}
				}
			});
			configu2.setIcon(new ImageIcon(getClass().getResource("/icon_configuracion.png")));
			mnConfiguracin.add(configu2);

			JMenuItem configu3 = new JMenuItem("Configuración de Cámaras");
			configu3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					VentanaPrincipal ventana = new VentanaPrincipal();
					ventana.setVisible(true);
				}
			});
			configu3.setIcon(new ImageIcon(getClass().getResource("/icon_configuracion.png")));
			mnConfiguracin.add(configu3);
		}

		JMenu mnAcercaDe = new JMenu("Información de contacto");
		mnAcercaDe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("entra");
			}
		});

		JMenu mnAcciones = new JMenu("Pensiones Mens.");
		mnAcciones.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		if (AccesoLogin.m_pensiones.equals("1")) {
			menuBar.add(mnAcciones);
		}

		JMenuItem mntmRegistro = new JMenuItem("Registro");
		mntmRegistro.setIcon(new ImageIcon(getClass().getResource("/pension.png")));
		mntmRegistro.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				Pensiones pensi = new Pensiones();
				pensi.setVisible(true);
			}
		});
		mntmRegistro.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		mnAcciones.add(mntmRegistro);
		menuBar.add(mnAcercaDe);

		JMenuItem mntmAcercaDe = new JMenuItem("Acerca de..");
		mntmAcercaDe.setIcon(new ImageIcon(getClass().getResource("/info.png")));
		mntmAcercaDe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!acercade) {
					Activador frame = new Activador();
					frame.setVisible(true);
					acercade = true;
				} else {
					JOptionPane.showMessageDialog(null, "Ya se encuentra abierta la ventana de acerca de..");
				}
			}
		});

		JMenuItem mntmCambiarDeUsuario = new JMenuItem("Cambiar de Usuario");
		mntmCambiarDeUsuario.setIcon(new ImageIcon(getClass().getResource("/btn_Update.gif")));
		mntmCambiarDeUsuario.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CambiarUsuario cambio = new CambiarUsuario();
				cambio.setVisible(true);
			}
		});

		mnAcercaDe.add(mntmCambiarDeUsuario);

		mnAcercaDe.add(mntmAcercaDe);

		JLabel lblUsuario = new JLabel("                                Usuario:");
		menuBar.add(lblUsuario);

		// A JMenu whose text is the logged-in user's name. Clicking it opens the Perfil window.
		mntmNewMenuItem = new JMenu("New menu item");
		mntmNewMenuItem.setIcon(new ImageIcon(getClass().getResource("/ico_usuario.gif")));
		mntmNewMenuItem.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Perfil perf = new Perfil();
				perf.setVisible(true);

			}
		});
		mntmNewMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			}
		});
		mntmNewMenuItem.setText(usuario_general + "             ");
		menuBar.add(mntmNewMenuItem);

		JMenu mnSalir = new JMenu("Salir");
		mnSalir.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		mnSalir.setBackground(new Color(255, 153, 102));
		// Ends the whole process immediately, with no closing step for open windows or
		// connections.
		mnSalir.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				System.exit(0);
			}
		});

		JLabel lblFecha = new JLabel("Fecha:  ");
		menuBar.add(lblFecha);
		lblHora = new JLabel("");

		menuBar.add(lblHora);

		menuBar.add(mnSalir);

		contentPane = new JPanel();

		// contentPane and several fields register this frame, so keyPressed receives F1 to F9 from
		// them. Components that do not register it, such as the brand combo and the washing-cost
		// field, do not deliver function keys.
		contentPane.addKeyListener(this);

		contentPane.setBackground(Color.WHITE);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		txthora = new JTextField();
		txthora.setFont(new Font("Tahoma", Font.PLAIN, 12));
		txthora.setForeground(Color.GREEN);
		txthora.setText("hora");
		txthora.setBackground(Color.BLACK);
		txthora.setBounds(290, -1, 117, 23);
		txthora.setColumns(10);
		JLabel lblHoraActual = new JLabel("HORA ACTUAL:");
		lblHoraActual.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblHoraActual.setBounds(23, 27, 105, 14);
		contentPane.add(lblHoraActual);

		JLabel lblNewLabel = new JLabel("FECHA ACTUAL:");
		lblNewLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblNewLabel.setBounds(23, 57, 105, 14);
		contentPane.add(lblNewLabel);

		lblFecha_1 = new JLabel("FECHA");
		lblFecha_1.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblFecha_1.setBounds(126, 57, 117, 14);
		contentPane.add(lblFecha_1);

		lblHoras = new JLabel("HORAS");
		lblHoras.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblHoras.setBounds(126, 27, 117, 14);
		contentPane.add(lblHoras);

		JPanel panel = new JPanel();
		panel.setBounds(440, 11, 474, 89);
		contentPane.add(panel);
		panel.setBackground(Color.WHITE);
		panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "ESTADO", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setLayout(null);

		btnReimprimir = new JButton("Reimprimir");
		btnReimprimir.setIcon(new ImageIcon(getClass().getResource("/icono_impresora.png")));
		btnReimprimir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int fila = -1;
				// getSelectedRow and JTable.getValueAt both use view coordinates, so the values
				// read below belong to the row shown on screen, even while filtrar hides rows or
				// the sorter reorders them.
				fila = table.getSelectedRow();
				if (fila != -1) {

					// The default choice is NO COBRAR. Closing the dialog returns null and stops
					// the reprint before anything is written.
					String[] choices = { "COBRAR POR BOLETO PERDIDO", "NO COBRAR" };
					String input = (String) JOptionPane.showInputDialog(null, "Elejir Opción...", "Reimpresion de Ticket", JOptionPane.QUESTION_MESSAGE,
							null, // no custom icon
							choices, // button titles
							choices[1]); // default button title

					System.out.println(input);
					// dialogo cancelado
					if (input == null) {
						return;
					}
					// Only the lost-ticket choice writes to the database before printing; NO
					// COBRAR goes straight to the reprint.
					if (input.equals("COBRAR POR BOLETO PERDIDO")) {

						DbConnection cn1 = new DbConnection();
						PreparedStatement pstm1001 = null;
						try {
							// Defaults to "0" when there is no BOLETOPERDIDO row. The update
							// below still runs in that case.
							String costoperdido = "0";
							pstm1001 = cn1.getConnection().prepareStatement("select parametro from parametros where clave='BOLETOPERDIDO'");
							ResultSet rs = pstm1001.executeQuery();
							while (rs.next()) {
								costoperdido = rs.getString("parametro");
							}
							rs.close();
							// Stores the fee in costo_boleto. The exit queries add costo_boleto to
							// costo_lavado, so the fee is charged, and reaches the cash box, with the
							// exit total.
							String sql1 = "update entradas set costo_boleto=? where id_entrada=?";
							System.out.println(sql1);
							pstm1001 = cn1.getConnection().prepareStatement(sql1);
							pstm1001.setString(1, costoperdido);
							// Column 0 of the table is id_entrada.
							pstm1001.setString(2, table.getValueAt(fila, 0).toString());
							pstm1001.executeUpdate();
						} catch (SQLException e2) {
							e2.printStackTrace();
						}
						cn1.desconectar();

					}

					String codebar = "";
					String folio = "";
					String tipo_auto = "";
					String costo_lavado = "";
					DbConnection cn = new DbConnection();
					// The barcode, folio, type and washing cost are not table columns, so they are
					// read from the entry by its ID. If this query fails they stay empty and the
					// ticket is reprinted with blanks.
					String sql = "SELECT codigo_barras,folio,tipo_auto,costo_lavado from entradas where id_entrada=?";
					try {
						PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
						pstm.setString(1, table.getValueAt(fila, 0).toString());
						ResultSet rs = pstm.executeQuery();
						while (rs.next()) {
							codebar = rs.getString("codigo_barras");
							folio = rs.getString("folio");
							tipo_auto = rs.getString("tipo_auto");
							costo_lavado = rs.getString("costo_lavado");
						}
						rs.close();
					} catch (SQLException e2) {
						e2.printStackTrace();
					}
					cn.desconectar();
					String fecha = table.getValueAt(fila, 1).toString();
					String placa = table.getValueAt(fila, 2).toString();
					String marca = table.getValueAt(fila, 3).toString();
					String modelo = table.getValueAt(fila, 4).toString();
					// Column 7 holds the pension flag. "SI" selects the night-pension ticket; any
					// other value selects the regular one.
					String pension = table.getValueAt(fila, 7).toString();
					System.out.println(fecha + placa + marca + modelo);

					if (pension.equals("SI")) {
						// Output follows configimpresora; any value other than ESCPOS or PDF
						// prints nothing.
						if (configimpresora.equals("ESCPOS")) {
							TiketPension imprime = new TiketPension();
							imprime.ReimprimirDocumentoPension(codebar, placa, marca, modelo, fecha, folio, usuario_general, tipo_auto, costo_lavado);
						}
						if (configimpresora.equals("PDF")) {
							TiketPDF generapdf = new TiketPDF();
							generapdf.imprimirpdfpension(codebar, "PENSION POR NOCHE");
						}
					} else {
						if (configimpresora.equals("ESCPOS")) {
							Ticket imprime = new Ticket();
							imprime.ReimprimirDocumento(codebar, placa, marca, modelo, fecha, folio, usuario_general, tipo_auto, costo_lavado);
						}
						if (configimpresora.equals("PDF")) {
							TiketPDF generapdf = new TiketPDF();
							generapdf.imprimirpdf(codebar);
						}
					}

				} else {
					JOptionPane.showMessageDialog(null, "Seleccione una entrada de la tabla", "Alerta", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		// The button is hidden only when m_reimprimirboleto is exactly "0".
		if (AccesoLogin.m_reimprimirboleto.equals("0")) {
			btnReimprimir.setVisible(false);
		}

		btnReimprimir.setBounds(855, 414, 117, 31);
		contentPane.add(btnReimprimir);

		JLabel lblEstacionamiento = new JLabel("AUTOS EN ESTACIONAMIENTO");
		lblEstacionamiento.setForeground(new Color(255, 165, 0));
		lblEstacionamiento.setFont(new Font("Tahoma", Font.BOLD, 15));
		lblEstacionamiento.setBounds(10, 422, 285, 23);
		contentPane.add(lblEstacionamiento);

		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setFont(new Font("Tahoma", Font.PLAIN, 17));
		tabbedPane.setBounds(197, 82, 773, 330);
		contentPane.add(tabbedPane);

		JPanel panel_2 = new JPanel();
		panel_2.addKeyListener(this);
		tabbedPane.addTab("Entrada", null, panel_2, null);
		panel_2.setLayout(null);

		JLabel lblPlaca = new JLabel("PLACA:");
		lblPlaca.setBounds(45, 12, 117, 46);
		panel_2.add(lblPlaca);
		lblPlaca.setFont(new Font("Tahoma", Font.BOLD, 30));

		txtplaca = new JTextField();
		txtplaca.addKeyListener(this);
		// Plate filter. Letters are uppercased first, typing stops once the trimmed text has 10
		// characters, and only ASCII letters, digits, space, ñ/Ñ, comma, dot and dash are
		// accepted. Example: a letter such as é is uppercased and then consumed, because it falls
		// outside the allowed ranges.
		txtplaca.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Character c = evt.getKeyChar();
				if (Character.isLetter(c)) {
					evt.setKeyChar(Character.toUpperCase(c));
				}
				String Caracteres = txtplaca.getText().trim();
				// The length is measured before the typed key is added, so at most 10 trimmed
				// characters get in. Example: with ABC1234567 in the field, any further key is
				// consumed.
				if (Caracteres.length() >= 10) {
					evt.consume();

				}
				if ((evt.getKeyChar() >= 'a' && evt.getKeyChar() <= 'z') || evt.getKeyChar() == ' ' || (evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9')
						|| (evt.getKeyChar() >= 'A' && evt.getKeyChar() <= 'Z') || evt.getKeyChar() == 'ñ' || evt.getKeyChar() == 'Ñ' || evt.getKeyChar() == ','
						|| evt.getKeyChar() == '.' || evt.getKeyChar() == '-') {

				} else {
					evt.consume();
				}
			}

		});
		txtplaca.setBounds(189, 11, 342, 49);
		panel_2.add(txtplaca);
		txtplaca.setFont(new Font("Tahoma", Font.BOLD, 30));
		txtplaca.setColumns(10);

		JButton btnNewButton = new JButton("ENTRADA (F8)");
		btnNewButton.setIcon(new ImageIcon(getClass().getResource("/iagregar.jpg")));
		btnNewButton.setBounds(163, 225, 165, 46);
		panel_2.add(btnNewButton);
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				entradas();
			}
		});
		btnNewButton.setFont(new Font("Tahoma", Font.BOLD, 12));

		JLabel lblMarca = new JLabel("MARCA:");
		lblMarca.setFont(new Font("Tahoma", Font.BOLD, 30));
		lblMarca.setBounds(31, 70, 128, 46);
		panel_2.add(lblMarca);

		txtmarca = new JComboBox();
		// Index 0 is the placeholder "Selecciona..". entradas stores it as an empty brand, while
		// the night-pension button refuses it. Cancel and every successful entry reset the combo
		// to index 0.
		txtmarca.setModel(new DefaultComboBoxModel(new String[] { "Selecciona..", "AUDI", "DOGDE", "FAW", "FORD", "GENERAL MOTORS", "HONDA", "HYUNDAY", "JEEP",
				"LINCON", "MAZDA", "NISSAN", "RENAULT", "SEAT", "TOYOTA", "VOLKSWAGEN", "VOLVO", "VMW", "OTRO" }));
		txtmarca.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Character c = evt.getKeyChar();
				if (Character.isLetter(c)) {
				}
			}
		});
		txtmarca.setFont(new Font("Tahoma", Font.BOLD, 28));
		txtmarca.setBounds(189, 69, 342, 49);
		panel_2.add(txtmarca);

		txtmodelo = new JTextField();
		txtmodelo.addKeyListener(this);
		// Same filter as the plate field, but with a 15-character limit.
		txtmodelo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Character c = evt.getKeyChar();
				if (Character.isLetter(c)) {
					evt.setKeyChar(Character.toUpperCase(c));
				}
				String Caracteres = txtmodelo.getText().trim();
				if (Caracteres.length() >= 15) {
					evt.consume();
				}
				if ((evt.getKeyChar() >= 'a' && evt.getKeyChar() <= 'z') || evt.getKeyChar() == ' ' || (evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9')
						|| (evt.getKeyChar() >= 'A' && evt.getKeyChar() <= 'Z') || evt.getKeyChar() == 'ñ' || evt.getKeyChar() == 'Ñ' || evt.getKeyChar() == ','
						|| evt.getKeyChar() == '.' || evt.getKeyChar() == '-') {

				} else {
					evt.consume();
				}
			}

		});
		txtmodelo.setFont(new Font("Tahoma", Font.BOLD, 30));
		txtmodelo.setColumns(10);
		txtmodelo.setBounds(189, 127, 342, 49);
		panel_2.add(txtmodelo);

		JLabel lblModelo = new JLabel("MODELO:");
		lblModelo.setFont(new Font("Tahoma", Font.BOLD, 30));
		lblModelo.setBounds(10, 128, 151, 46);
		panel_2.add(lblModelo);

		JButton btnCancelar = new JButton("CANCELAR");
		// Clears the entry form and drops any captured photo, so the next entradas does not store
		// it.
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				txtmarca.setSelectedIndex(0);
				txtplaca.setText("");
				txtmodelo.setText("");
				datafoto = null;

				lblfoto.setIcon(null);
			}
		});
		btnCancelar.setIcon(new ImageIcon(getClass().getResource("/Eliminar.png")));
		btnCancelar.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnCancelar.setBounds(329, 225, 159, 46);
		panel_2.add(btnCancelar);

		JLabel lblNewLabel_1 = new JLabel("*");
		lblNewLabel_1.setForeground(Color.RED);
		lblNewLabel_1.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblNewLabel_1.setBounds(541, 25, 46, 14);
		panel_2.add(lblNewLabel_1);

		JLabel label_1 = new JLabel("*");
		label_1.setForeground(Color.RED);
		label_1.setFont(new Font("Tahoma", Font.BOLD, 14));
		label_1.setBounds(541, 97, 46, 14);
		panel_2.add(label_1);

		JLabel label_2 = new JLabel("*");
		label_2.setForeground(Color.RED);
		label_2.setFont(new Font("Tahoma", Font.BOLD, 14));
		label_2.setBounds(541, 168, 46, 14);
		panel_2.add(label_2);

		chckbxlavado = new JCheckBox("LAVADO");
		// Unticking makes the cost read-only and empties it. The entry methods read the cost only
		// while the box is ticked, so they send "0" otherwise.
		chckbxlavado.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (chckbxlavado.isSelected()) {
					System.out.println("seleccionado");
					txtcosto_lavado.setEditable(true);
				} else {
					txtcosto_lavado.setEditable(false);
					txtcosto_lavado.setText("");
				}
			}
		});
		chckbxlavado.setFont(new Font("Tahoma", Font.BOLD, 13));
		chckbxlavado.setBounds(584, 84, 97, 23);
		panel_2.add(chckbxlavado);

		cbtipo_vehiculo = new JComboBox();
		cbtipo_vehiculo.setFont(new Font("Tahoma", Font.BOLD, 14));
		cbtipo_vehiculo.setBounds(584, 37, 145, 31);
		panel_2.add(cbtipo_vehiculo);

		txtcosto_lavado = new JTextField();
		txtcosto_lavado.setEditable(false);
		txtcosto_lavado.setFont(new Font("Tahoma", Font.BOLD, 14));
		// The washing cost accepts only digits and dots and stops at four trimmed characters, for
		// example 99.5.
		txtcosto_lavado.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				String Caracteres = txtcosto_lavado.getText().trim();
				if (Caracteres.length() >= 4) {
					evt.consume();

				}
				if ((evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9') || evt.getKeyChar() == '.') {

				} else {
					evt.consume();
				}
			}
		});
		txtcosto_lavado.setBounds(584, 145, 145, 26);
		panel_2.add(txtcosto_lavado);
		txtcosto_lavado.setColumns(10);

		JLabel lblTipoVehiculo = new JLabel("Tipo Vehiculo:");
		lblTipoVehiculo.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lblTipoVehiculo.setBounds(584, 12, 117, 14);
		panel_2.add(lblTipoVehiculo);

		JLabel lblMonto = new JLabel("Monto Lavado:");
		lblMonto.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblMonto.setBounds(584, 119, 97, 14);
		panel_2.add(lblMonto);

		JButton btnPensin = new JButton("PENSIÓN NOCHE");
		btnPensin.setIcon(new ImageIcon(getClass().getResource("/icono_maquina.gif")));
		btnPensin.addActionListener(new ActionListener() {
			// Night-pension entry. It validates plate, brand, model, washing cost and vehicle type
			// in that order, refuses a plate that already has an open entry, then inserts a row
			// with pension 'SI' and the pension price for the type.
			public void actionPerformed(ActionEvent arg0) {
				String tipovehiculo = "";
				String costo = "0";
				// If llenarpagos found no active tarifas, the combo is empty, getSelectedItem
				// returns null and this call throws before any validation runs.
				tipovehiculo = cbtipo_vehiculo.getSelectedItem().toString();
				if (chckbxlavado.isSelected()) {
					tipovehiculo = cbtipo_vehiculo.getSelectedItem().toString();
					costo = txtcosto_lavado.getText();
				}
				DbConnection cn = new DbConnection();
				if (txtplaca.getText().equals("")) {
					JOptionPane.showMessageDialog(null, "Falta agregar la placa del vehiculo.", "Mensaje", JOptionPane.ERROR_MESSAGE);
					txtplaca.requestFocus();
				} else if (txtmarca.getSelectedItem().toString().equals("Selecciona..")) {
					JOptionPane.showMessageDialog(null, "Falta agregar la marca del vehiculo.", "Mensaje", JOptionPane.ERROR_MESSAGE);
					txtmarca.requestFocus();
				} else if (txtmodelo.getText().equals("")) {
					JOptionPane.showMessageDialog(null, "Falta agregar el modelo del vehiculo.", "Mensaje", JOptionPane.ERROR_MESSAGE);
					txtmodelo.requestFocus();
				} else if (chckbxlavado.isSelected() && costo.equals("")) {
					JOptionPane.showMessageDialog(null, "Falta capturar el costo de lavado del auto.", "Mensaje", JOptionPane.ERROR_MESSAGE);
					txtcosto_lavado.requestFocus();
				} else if (tipovehiculo.equals("Selecciona..")) {
					JOptionPane.showMessageDialog(null, "Falta seleccionar el tipo de vehiculo.", "Mensaje", JOptionPane.ERROR_MESSAGE);
					cbtipo_vehiculo.requestFocus();
				} else {

					// Duplicate check: valida receives the first column of any open entry with the
					// same plate. If this query fails, valida stays empty and the insert goes
					// ahead.
					String consulta1 = "SELECT * from entradas where placas=? and Estatus=0";
					String valida = "";
					DbConnection conexion2 = new DbConnection();
					try {
						PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta1);
						pstm.setString(1, txtplaca.getText().trim());
						ResultSet rs = pstm.executeQuery();
						while (rs.next()) {
							valida = rs.getString(1);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (valida.equals("")) {
						consulta1 = "SELECT parametro from parametros where clave='FOLIO'";
						int folio = 0;
						try {
							PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta1);
							ResultSet rs = pstm.executeQuery();
							while (rs.next()) {
								folio = rs.getInt("parametro");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// The folio is the stored FOLIO value plus one, written back once the
						// insert is done. Example: stored 120 means this ticket gets 121. With no
						// FOLIO row, the first folio is 1.
						folio++;
						try {
							Date date = new Date();
							DateFormat dateFormat = new SimpleDateFormat("ddMMyyHHmmss");
							System.out.println("Fecha: " + dateFormat.format(date));

							// costo_pension is "0" when the type has no active tarifa row.
							String costo_pension = obtentarifaPension(tipovehiculo);
							// The barcode is the current time formatted to the second, so two
							// entries made within the same second get the same code.
							String codebar = dateFormat.format(date);

							// fecha stores today's date. At exit, that date plus one day, at the
							// SALIDAPENSION hour, is where pension time starts counting.
							PreparedStatement pstm = cn.getConnection()
									.prepareStatement(
											"INSERT INTO entradas(fecha,fecha_entrada,placas,id_usuario,marca,modelo,codigo_barras,Estatus,folio,tipo_auto,costo_lavado,pension,costo_pension,idusuario) VALUES(CURDATE(),now(),?,?,?,?,?,0,?,?,?,'SI',?,?)");
							pstm.setString(1, txtplaca.getText().trim());
							pstm.setString(2, usuario_general);
							pstm.setString(3, txtmarca.getSelectedItem().toString().trim());
							pstm.setString(4, txtmodelo.getText().trim());
							pstm.setString(5, codebar);
							pstm.setString(6, String.valueOf(folio));
							pstm.setString(7, tipovehiculo);
							pstm.setString(8, costo);
							pstm.setString(9, costo_pension);
							// idusuario receives the numeric login ID, while id_usuario received
							// the user's name above.
							pstm.setString(10, String.valueOf(AccesoLogin.x_iduser));
							pstm.executeUpdate();
							consulta1 = "update parametros set parametro=? where clave='FOLIO'";
							try {
								pstm = conexion2.getConnection().prepareStatement(consulta1);
								pstm.setString(1, String.valueOf(folio));
								pstm.executeUpdate();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							String lavado = "";
							if (chckbxlavado.isSelected()) {
								lavado = "Si";
							}
							// Uses configimpresora, which is read once when the frame is built.
							// entradas instead reads TIPOIMPRESION on each call; registraentrada
							// always prints a PDF.
							if (configimpresora.equals("ESCPOS")) {
								TiketPension imprime = new TiketPension();
								imprime.ImprimirDocumentoPension(codebar, txtplaca.getText().trim(), txtmarca.getSelectedItem().toString().trim(),
										txtmodelo.getText().trim(), folio, usuario_general, lavado, costo, costo_pension);
							}
							if (configimpresora.equals("PDF")) {
								TiketPDF generapdf = new TiketPDF();
								generapdf.imprimirpdfpension(codebar, "PENSION POR NOCHE");
							}
							txtplaca.setText("");
							txtmarca.setSelectedIndex(0);
							txtmodelo.setText("");
							txtcosto_lavado.setText("");
							cbtipo_vehiculo.setSelectedIndex(0);
							chckbxlavado.setSelected(false);
							JOptionPane.showMessageDialog(null, "Vehiculo registrado correctamente.", "Mensaje", JOptionPane.PLAIN_MESSAGE);
						} catch (SQLException e) {
							System.out.println(e);
							System.out.println("Error Vuelva a intentarlo");
							JOptionPane.showMessageDialog(null, "Error Vuelva a intentarlo. " + e, "Mensaje", JOptionPane.ERROR_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(null, "Error el Vehiculo ya se encuentra registrado.", "Mensaje", JOptionPane.ERROR_MESSAGE);
					}
					// Runs after both the success path and the duplicate path, so the table and
					// the occupancy fields match the database.
					showJtable();

				}
				cn.desconectar();

			}
		});
		btnPensin.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnPensin.setBounds(0, 225, 162, 46);
		panel_2.add(btnPensin);

		JLabel lblCajon = new JLabel("CAJON:");
		lblCajon.setVisible(false);
		lblCajon.setFont(new Font("Tahoma", Font.BOLD, 30));
		lblCajon.setBounds(31, 170, 128, 46);
		panel_2.add(lblCajon);

		cbcajon = new JComboBox();
		cbcajon.setVisible(false);
		cbcajon.setFont(new Font("Tahoma", Font.PLAIN, 14));
		cbcajon.setBounds(189, 183, 175, 31);
		panel_2.add(cbcajon);

		JButton btnFoto = new JButton("Entrada Foto");
		btnFoto.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnFoto.setVisible(true);
		btnFoto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// IPCAMFOTO holds the URL the snapshot is read from. With no row it stays empty,
				// new URL then throws MalformedURLException, and that is only printed, so the
				// operator sees no message.
				String sql = "SELECT parametro from parametros where clave='IPCAMFOTO'";
				String direccionIP = "";
				DbConnection cn = new DbConnection();
				try {
					PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
					ResultSet rs = pstm.executeQuery();
					while (rs.next()) {
						direccionIP = rs.getString("parametro");
					}
					rs.close();
					pstm.close();
				} catch (Exception ex) {
					
				}
				cn.desconectar();

				boolean hayConexion = false;
				BufferedImage frame = null;
				try {
					URL nUrl = new URL(direccionIP);
					// ImageIO.read returns null when no installed reader understands the response,
					// which leads to the camera message below.
					frame = ImageIO.read(nUrl);
					if (frame != null) {
						Date date = new Date();
						// The photo name is the time formatted as HHmmssddMMyy, a different order
						// from the ddMMyyHHmmss barcode. Only the name goes into the imagen
						// column; cargarcobro rebuilds the path as "fotos/" + name + ".png".
						DateFormat dateFormat = new SimpleDateFormat("HHmmssddMMyy");
						String sFichero = "fotos/";
						String fotovehiculo = dateFormat.format(date);
						// The file is written under the relative fotos folder of the working
						// directory. A write failure ends in the IOException branch, and
						// registraentrada runs only after a successful write.
						File file = new File(sFichero + "/" + fotovehiculo + ".png");
						ImageIO.write(frame, "png", file);
						registraentrada(fotovehiculo);
					} else {
						JOptionPane.showMessageDialog(null, "Sin acceso a la Camara, favor de verificar la IP.", "Mensaje", JOptionPane.ERROR_MESSAGE);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, "No se pudo guardar la imagen del vehiculo, favor de intentar de nuevo.", "Mensaje",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		btnFoto.setBounds(498, 226, 165, 46);
		panel_2.add(btnFoto);

		lblfoto = new JLabel("");
		// Clicking the thumbnail opens captura_foto.
		lblfoto.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				new captura_foto().setVisible(true);
			}
		});
		lblfoto.setBounds(584, 179, 145, 105);
		panel_2.add(lblfoto);

		JPanel panel_3 = new JPanel();
		panel_3.addKeyListener(this);
		tabbedPane.addTab("Salida", null, panel_3, null);

		panel_3.setLayout(null);

		JPanel panel_1 = new JPanel();
		panel_1.setBounds(445, 43, 290, 248);
		panel_3.add(panel_1);
		panel_1.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "PAGOS", TitledBorder.CENTER, TitledBorder.TOP, null,
				new Color(178, 34, 34)));
		panel_1.setLayout(null);

		JLabel lblEfectivo = new JLabel("EFECTIVO");
		lblEfectivo.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lblEfectivo.setBounds(10, 36, 79, 14);
		panel_1.add(lblEfectivo);

		txtefectivo = new JTextField();
		txtefectivo.addKeyListener(this);
		// The change is recalculated on each key release: cash minus the charge shown in txtcobro,
		// red when negative and green otherwise. Example: a charge of 35.5 and cash of 50 give
		// 14.5 in green; cash of 20 gives -15.5 in red. An empty cash field counts as 0.
		txtefectivo.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent arg0) {
			}

			@Override
			public void keyReleased(KeyEvent arg0) {
				String efe = txtefectivo.getText();
				if (efe.equals(""))
					efe = "0";
				float aa2 = Float.parseFloat(efe);
				String efe2 = txtcobro.getText();
				float aa1 = Float.parseFloat(efe2);
				System.out.println("val: " + aa1);
				float cambios = aa2 - aa1;
				txtcambio.setText(cambios + "");
				String cam = txtcambio.getText();
				Float aa3 = Float.parseFloat(cam);
				if (aa3 < 0) {
					txtcambio.setBackground(Color.red);
				} else
					txtcambio.setBackground(Color.GREEN);
			}

			@Override
			public void keyTyped(KeyEvent evt) {
				// Cash accepts only digits and dots and stops at five trimmed characters.
				String Caracteres = txtefectivo.getText().trim();
				if (Caracteres.length() >= 5) {
					evt.consume();

				}
				if ((evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9') || evt.getKeyChar() == '.') {

				} else {
					evt.consume();
				}
			}
		});
		txtefectivo.setBounds(88, 24, 180, 37);
		panel_1.add(txtefectivo);
		txtefectivo.setFont(new Font("Tahoma", Font.PLAIN, 26));
		txtefectivo.setColumns(10);

		txtcobro = new JTextField();
		txtcobro.setBackground(Color.BLACK);
		txtcobro.setForeground(Color.GREEN);
		txtcobro.setText("0.00");
		txtcobro.setEditable(false);
		txtcobro.setBounds(88, 72, 180, 61);
		panel_1.add(txtcobro);
		txtcobro.setFont(new Font("Tahoma", Font.BOLD, 34));
		txtcobro.setColumns(10);

		JLabel lblPago = new JLabel("PAGO");
		lblPago.setFont(new Font("Tahoma", Font.BOLD, 20));
		lblPago.setBounds(10, 85, 68, 43);
		panel_1.add(lblPago);

		JLabel lblCambio = new JLabel("CAMBIO");
		lblCambio.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lblCambio.setBounds(10, 166, 46, 14);
		panel_1.add(lblCambio);

		txtcambio = new JTextField();
		txtcambio.setText("0");
		txtcambio.setEditable(false);
		txtcambio.setBackground(Color.RED);
		txtcambio.setBounds(88, 155, 180, 36);
		panel_1.add(txtcambio);
		txtcambio.setFont(new Font("Tahoma", Font.BOLD, 26));
		txtcambio.setColumns(10);

		JButton btnNewButton_1 = new JButton("Limpiar");
		btnNewButton_1.setFont(new Font("Tahoma", Font.PLAIN, 12));
		btnNewButton_1.setIcon(new ImageIcon(getClass().getResource("/Eliminar.png")));

		// Same reset as limpiar. It also clears MonitorMonto when ventanacobro is set, and returns
		// focus to the ticket field.
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				txtefectivo.setText("");
				txtcobro.setText("0");
				txtcambio.setText("0");
				txtticket.setText("");
				lblplaca.setText("_");
				lblmarca.setText("_");
				lblmodelo.setText("_");
				lbltipovehiculo.setText("_");
				lbltiempo.setText("hora");
				lblcostolavado.setText("_");
				lblpension.setText("_");
				txtcambio.setBackground(Color.RED);
				if (ventanacobro) {
					MonitorMonto.lbmontopagar.setText("$0.00");
					MonitorMonto.lblTiempo.setText("Tiempo:");
					ImageIcon imageIcon = null;
					MonitorMonto.lblFoto.setIcon(null);
				}

				txtticket.requestFocus();
			}
		});
		btnNewButton_1.setBounds(125, 202, 143, 35);
		panel_1.add(btnNewButton_1);

		JLabel lblTiempo = new JLabel("TIEMPO:");
		lblTiempo.setBounds(448, 11, 87, 31);
		panel_3.add(lblTiempo);
		lblTiempo.setFont(new Font("Tahoma", Font.BOLD, 20));

		lbltiempo = new JLabel("hora");
		lbltiempo.setBounds(545, 11, 190, 31);
		panel_3.add(lbltiempo);
		lbltiempo.setFont(new Font("Tahoma", Font.BOLD, 20));

		JButton btnSalida = new JButton("COBRAR (F9)");
		// Only this button depends on demo being "ACTIVADO"; Enter in the ticket field and F9 call
		// cobrar without that test.
		if (!AccesoLogin.demo.equals("ACTIVADO")) {
			btnSalida.setVisible(false);
		}
		btnSalida.setIcon(new ImageIcon(getClass().getResource("/guardarregistro.png")));
		btnSalida.setBounds(206, 229, 190, 46);
		panel_3.add(btnSalida);
		btnSalida.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				cobrar();

			}
		});
		btnSalida.setFont(new Font("Tahoma", Font.BOLD, 14));

		txtticket = new JTextField();
		txtticket.addKeyListener(this);
		// Enter charges at once through cobrar, which recomputes the amount itself, so a VER
		// preview is not needed first.
		txtticket.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					cobrar();
				}
			}
		});
		txtticket.setFont(new Font("Tahoma", Font.PLAIN, 17));
		txtticket.setBounds(96, 25, 200, 34);
		panel_3.add(txtticket);
		txtticket.setColumns(10);

		JLabel lblTicket = new JLabel("TICKET:");
		lblTicket.setFont(new Font("Tahoma", Font.BOLD, 20));
		lblTicket.setBounds(10, 31, 87, 26);
		panel_3.add(lblTicket);

		JButton btnVer = new JButton("VER");
		// VER looks up the ticket and previews the charge through obtenerdatos and cargarcobro,
		// without closing the entry.
		btnVer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				obtenerdatos();
			}
		});
		btnVer.setIcon(new ImageIcon(getClass().getResource("/Search.png")));
		btnVer.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnVer.setBounds(306, 24, 90, 34);
		panel_3.add(btnVer);

		JLabel lblPlaca_1 = new JLabel("PLACA:");
		lblPlaca_1.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblPlaca_1.setBounds(10, 88, 56, 14);
		panel_3.add(lblPlaca_1);

		JLabel lblMarca_1 = new JLabel("MARCA:");
		lblMarca_1.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblMarca_1.setBounds(10, 134, 56, 14);
		panel_3.add(lblMarca_1);

		JLabel lblModelo_1 = new JLabel("MODELO:");
		lblModelo_1.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblModelo_1.setBounds(10, 175, 56, 14);
		panel_3.add(lblModelo_1);

		lblplaca = new JLabel("_");
		lblplaca.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblplaca.setBounds(96, 88, 138, 14);
		panel_3.add(lblplaca);

		lblmarca = new JLabel("_");
		lblmarca.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblmarca.setBounds(96, 134, 152, 14);
		panel_3.add(lblmarca);

		lblmodelo = new JLabel("_");
		lblmodelo.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblmodelo.setBounds(96, 175, 278, 14);
		panel_3.add(lblmodelo);

		JLabel lblLavadoAuto = new JLabel("LAVADO AUTO:");
		lblLavadoAuto.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblLavadoAuto.setBounds(244, 88, 103, 14);
		panel_3.add(lblLavadoAuto);

		lblcostolavado = new JLabel("_");
		lblcostolavado.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblcostolavado.setBounds(346, 87, 124, 14);
		panel_3.add(lblcostolavado);

		JLabel lblTipoAuto = new JLabel("TIPO AUTO:");
		lblTipoAuto.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblTipoAuto.setBounds(10, 214, 87, 14);
		panel_3.add(lblTipoAuto);

		lbltipovehiculo = new JLabel("_");
		lbltipovehiculo.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lbltipovehiculo.setBounds(96, 215, 155, 14);
		panel_3.add(lbltipovehiculo);

		JLabel lblPensin = new JLabel("PENSIÓN:");
		lblPensin.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblPensin.setBounds(10, 246, 87, 14);
		panel_3.add(lblPensin);

		lblpension = new JLabel("_");
		lblpension.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblpension.setBounds(96, 246, 155, 14);
		panel_3.add(lblpension);

		chnocobrar = new JCheckBox("Cortesia");
		chnocobrar.setToolTipText("Ingresa en el campo de abajo las horas que dara de cortesia");
		chnocobrar.setFont(new Font("Tahoma", Font.PLAIN, 13));
		// Ticking opens the hour field and unticking empties it. cobrar and cargarcobro read the
		// hours only while the box is ticked, and an empty field counts as 0.
		chnocobrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (chnocobrar.isSelected()) {
					System.out.println("MARCADO LA CORTESIA");
					System.out.println("seleccionado");
					txthoracortesia.setEditable(true);
					txthoracortesia.requestFocus();
				} else {
					System.out.println("NO MARCA LA CORTESIA");
					txthoracortesia.setEditable(false);
					txthoracortesia.setText("");
				}
			}
		});
		// The checkbox and the hour field are hidden only when m_cortesias is exactly "0".
		if (AccesoLogin.m_cortesias.equals("0")) {
			chnocobrar.setVisible(false);
		}
		chnocobrar.setBounds(244, 131, 152, 23);
		panel_3.add(chnocobrar);

		txthoracortesia = new JTextField();
		txthoracortesia.addKeyListener(this);
		txthoracortesia.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// Courtesy hours are a single digit, 0 to 9.
		txthoracortesia.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				String Caracteres = txthoracortesia.getText().trim();
				if (Caracteres.length() >= 1) {
					evt.consume();
				}
				if ((evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9')) {

				} else {
					evt.consume();
				}
			}
		});
		txthoracortesia.setToolTipText("Horas de cortesias");
		txthoracortesia.setBounds(244, 159, 86, 26);
		panel_3.add(txthoracortesia);
		txthoracortesia.setColumns(10);

		if (AccesoLogin.m_cortesias.equals("0")) {
			txthoracortesia.setVisible(false);
		}

		// This label captions txtcantpensiones, which TABLE_MODEL fills with the count of active
		// pensions.
		lblTarifa = new JLabel("CANT. PENSIONES");
		lblTarifa.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblTarifa.setBounds(10, 28, 105, 14);
		panel.add(lblTarifa);

		lblPesos = new JLabel("$12.00 PESOS");
		lblPesos.setVisible(false);
		lblPesos.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblPesos.setBounds(189, 40, 88, 14);
		panel.add(lblPesos);
		lblPesos.setText("$" + precio + " PESOS");

		txtcupo_total = new JTextField();
		txtcupo_total.setEditable(false);
		txtcupo_total.setBounds(106, 53, 67, 20);
		panel.add(txtcupo_total);
		txtcupo_total.setColumns(10);
		// Capacity text from AUTOSMAX. TABLE_MODEL parses it on every refresh, so it must be
		// numeric for the status fields to update.
		txtcupo_total.setText(cupo);

		JLabel lblCupoTotal = new JLabel("CUPO TOTAL");
		lblCupoTotal.setBounds(10, 54, 82, 14);
		panel.add(lblCupoTotal);

		JLabel lblCantVehiculos = new JLabel("CANT. VEHICULOS");
		lblCantVehiculos.setBounds(179, 28, 105, 14);
		panel.add(lblCantVehiculos);

		txt_auto_enuso = new JTextField();
		txt_auto_enuso.setEditable(false);
		txt_auto_enuso.setBounds(298, 22, 67, 20);
		panel.add(txt_auto_enuso);
		txt_auto_enuso.setColumns(10);

		txtdisponible = new JTextField();
		txtdisponible.setEditable(false);
		txtdisponible.setBounds(298, 52, 67, 20);
		panel.add(txtdisponible);
		txtdisponible.setColumns(10);

		JLabel lblDisponibles = new JLabel("CUPO DISPONIBLE");
		lblDisponibles.setBounds(179, 54, 105, 14);
		panel.add(lblDisponibles);

		txttarifa = new JTextField();
		txttarifa.setEditable(false);
		txttarifa.setBounds(96, 0, 86, 20);
		txttarifa.setVisible(false);
		panel.add(txttarifa);
		txttarifa.setColumns(10);
		// Hidden copy of TARIFA. The charge methods in this class use per-type prices from
		// obtentarifa instead of this field.
		txttarifa.setText(precio);

		txtestatus = new JTextField();
		txtestatus.setEditable(false);
		txtestatus.setFont(new Font("Tahoma", Font.BOLD, 20));
		txtestatus.setBackground(Color.LIGHT_GRAY);
		txtestatus.setBounds(384, 16, 74, 55);
		panel.add(txtestatus);
		txtestatus.setColumns(10);

		JLabel lblEstatus = new JLabel("Estatus");
		lblEstatus.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblEstatus.setBounds(408, 11, 64, 20);
		panel.add(lblEstatus);

		txtcantpensiones = new JTextField();
		txtcantpensiones.setEditable(false);
		txtcantpensiones.setBounds(106, 25, 67, 20);
		panel.add(txtcantpensiones);
		txtcantpensiones.setColumns(10);

		// Placed after all the occupancy fields are created, because constructing the model writes
		// to them.
		modeloTabla = new TABLE_MODEL();
		table = new JTable(modeloTabla);
		sorter = new TableRowSorter<TableModel>(modeloTabla);
		table.setRowSorter(sorter);
		table.setToolTipText("Dar doble clic a la fila que requiere dar salida, se cargara el ticket en automatico.");
		table.setFont(new Font("Tahoma", Font.PLAIN, 15));
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(25);
		table.setBackground(new Color(255, 215, 0));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A double click copies column 5, the barcode of the selected view row, into the ticket
		// field, fills the exit labels from the open entry and previews the charge. It does not
		// switch to the Salida tab.
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent arg0) {
				if (arg0.getClickCount() == 2) {
					String codebar = String.valueOf(table.getValueAt(table.getSelectedRow(), 5));
					System.out.println("codigo barras:" + codebar);
					txtticket.setText(codebar);

					DbConnection cn = new DbConnection();
					String sql = "SELECT * from entradas where codigo_barras=? and Estatus=0";
					try {
						PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
						pstm.setString(1, txtticket.getText().trim());
						ResultSet rs = pstm.executeQuery();
						while (rs.next()) {

							lblplaca.setText(rs.getString("placas"));
							lblmarca.setText(rs.getString("marca"));
							lblmodelo.setText(rs.getString("modelo"));
							lbltipovehiculo.setText(rs.getString("tipo_auto"));
							lblcostolavado.setText(rs.getString("costo_lavado"));
							lblpension.setText(rs.getString("pension"));
							// cargarcobro runs its own lookups on a separate connection, using the
							// ticket text just set.
							cargarcobro();
						}
						rs.close();
					} catch (SQLException e2) {
						e2.printStackTrace();
					}
					cn.desconectar();
					txtticket.requestFocus();
				}
			}
		});

		getContentPane().setLayout(null);

		JScrollPane jScrollPane = new JScrollPane(table);
		jScrollPane.setBounds(10, 449, 962, 211);

		table.setRowSelectionAllowed(true);
		contentPane.add(jScrollPane);

		txtbuscar = new JTextField();
		txtbuscar.addKeyListener(this);
		txtbuscar.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// The filter is reapplied on each key release, so the table narrows as the text is typed.
		txtbuscar.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent arg0) {
				filtrar();
			}
		});
		txtbuscar.setBounds(483, 419, 165, 24);
		contentPane.add(txtbuscar);
		txtbuscar.setColumns(10);

		JLabel lblPlaca_2 = new JLabel("Buscador por Coincidencia:");
		lblPlaca_2.setBounds(343, 424, 137, 18);
		contentPane.add(lblPlaca_2);

		JButton btnNewButton_2 = new JButton("Lavado");
		btnNewButton_2.setIcon(new ImageIcon(getClass().getResource("/lavado.png")));

		// Opens the washing form for the selected row. The value passed is column 0, the entry ID.
		btnNewButton_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int fila = -1;
				fila = table.getSelectedRow();
				if (fila != -1) {
					String id = table.getValueAt(fila, 0).toString();
					// Column 8 is costo_lavado. Only the exact text "0.0" counts as no washing
					// yet; any other text, including another spelling of zero, asks for
					// confirmation before opening RegistroLavado.
					String tienelavado = table.getValueAt(fila, 8).toString();
					if (tienelavado.equals("0.0")) {
						RegistroLavado lavado = new RegistroLavado(id);
						lavado.setVisible(true);
					} else {
						int response = JOptionPane.showConfirmDialog(null, "Desea modificar el costo de lavado?", "Confirmación",
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						if (response == JOptionPane.YES_OPTION) {
							RegistroLavado lavado = new RegistroLavado(id);
							lavado.setVisible(true);
						}
					}
				} else {
					JOptionPane.showMessageDialog(null, "Seleccione un vehiculo de la tabla", "Alerta", JOptionPane.ERROR_MESSAGE);
				}

			}
		});

		btnNewButton_2.setBounds(740, 414, 105, 31);
		contentPane.add(btnNewButton_2);

		// The F-key buttons repeat the actions of keyPressed. The buttons for F3 to F6 are added
		// only when the matching permission is "1", which keyPressed also checks.
		JButton btnEntradas = new JButton("Entradas (F1)");
		btnEntradas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("f1");
				tabbedPane.setSelectedIndex(0);
				txtplaca.requestFocus();
			}
		});
		btnEntradas.setHorizontalAlignment(SwingConstants.RIGHT);

		btnEntradas.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnEntradas.setBounds(10, 110, 177, 47);
		contentPane.add(btnEntradas);

		JButton btnFSalidas = new JButton("Salidas (F2)");
		btnFSalidas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("f2");
				tabbedPane.setSelectedIndex(1);
				txtticket.requestFocus();
			}
		});
		btnFSalidas.setHorizontalAlignment(SwingConstants.RIGHT);

		btnFSalidas.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnFSalidas.setBounds(10, 160, 177, 47);
		contentPane.add(btnFSalidas);

		JButton btnFoto_1 = new JButton("Foto");
		btnFoto_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int fila = -1;
				fila = table.getSelectedRow();
				if (fila != -1) {
					String id = table.getValueAt(fila, 0).toString();
					FotoCapturada fotos = new FotoCapturada(id);
					fotos.setVisible(true);
				} else {
					JOptionPane.showMessageDialog(null, "Seleccione un vehiculo de la tabla", "Alerta", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		btnFoto_1.setBounds(658, 414, 77, 30);
		contentPane.add(btnFoto_1);

		JButton btnFPensiones = new JButton("Pensiones (F3)");
		btnFPensiones.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("f3");
				tabbedPane.setSelectedIndex(0);
				txtplaca.requestFocus();
				Pensiones pensi = new Pensiones();
				pensi.setVisible(true);
			}
		});
		btnFPensiones.setHorizontalAlignment(SwingConstants.RIGHT);

		btnFPensiones.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnFPensiones.setBounds(10, 211, 177, 47);
		if (AccesoLogin.m_pensiones.equals("1")) {
			contentPane.add(btnFPensiones);
		}

		JButton btnFCorteCaja = new JButton("Corte Caja (F4)");
		btnFCorteCaja.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("f4");
				tabbedPane.setSelectedIndex(0);
				txtplaca.requestFocus();
				CorteCaja corte = new CorteCaja();
				corte.setVisible(true);
			}
		});
		btnFCorteCaja.setHorizontalAlignment(SwingConstants.RIGHT);

		btnFCorteCaja.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnFCorteCaja.setBounds(10, 263, 177, 47);
		if (AccesoLogin.m_cortecaja.equals("1")) {
			contentPane.add(btnFCorteCaja);
		}

		JButton btnFReporteIngresos = new JButton("Rep. Ingreso (F5)");
		btnFReporteIngresos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("f5");
				tabbedPane.setSelectedIndex(0);
				txtplaca.requestFocus();
				if (!reportes) {
					Reporte repo = new Reporte();
					repo.setVisible(true);
					reportes = true;
				} else {
					JOptionPane.showMessageDialog(null, "Ya se encuentra abierta la ventana de reportes.");
				}
			}
		});
		btnFReporteIngresos.setHorizontalAlignment(SwingConstants.RIGHT);

		btnFReporteIngresos.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnFReporteIngresos.setBounds(10, 314, 177, 47);
		if (AccesoLogin.m_reportes.equals("1")) {
			contentPane.add(btnFReporteIngresos);

		}

		JButton btnFRepTickets = new JButton("Rep. Tickets (F6)");
		btnFRepTickets.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("f6");
				tabbedPane.setSelectedIndex(0);
				txtplaca.requestFocus();

				VisorEntradas repo = new VisorEntradas();
				repo.setVisible(true);

			}
		});
		btnFRepTickets.setHorizontalAlignment(SwingConstants.RIGHT);
		btnFRepTickets.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnFRepTickets.setBounds(10, 364, 177, 47);
		if (AccesoLogin.m_reportes.equals("1")) {
			contentPane.add(btnFRepTickets);

		}
		setSize(988, 715);
		setVisible(true);
		setLocationRelativeTo(getParent());
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		cajones();
		txtplaca.requestFocus();
		// timerTask already exists here, because field initializers run before the constructor
		// body. The period is 100000 ms, so the clock displays refresh every 100 seconds, on the
		// Timer's own thread.
		Timer timer = new Timer();
		timer.scheduleAtFixedRate(timerTask, 0, 100000);
		// Fills the vehicle-type combo once it exists; until then no type can be chosen.
		llenarpagos();

		txtplaca.requestFocus();
	}
	/**
	 * On each tick, calcula recomputes the date and time strings, and the time is then written
	 * into the two time displays.
	 */
	TimerTask timerTask = new TimerTask() {
		public void run() {
			System.out.println("celu:");
			calcula();
			txthora.setText(hora + ":" + minutos + ":" + segundos + " " + ampm);
			lblHoras.setText(hora + ":" + minutos + ":" + segundos + " " + ampm);
		}
	};

	private JTextField txtplaca;
	public static JTextField txtcupo_total;
	public static JTextField txt_auto_enuso;
	public static JTextField txtdisponible;
	private JTextField txtefectivo;
	private JTextField txtcobro;
	private JTextField txtcambio;
	public static JTextField txttarifa;
	public static JTextField txtestatus;
	private JComboBox txtmarca;
	private JTextField txtmodelo;
	private JTextField txtticket;
	private JTextField txtbuscar;
	private JLabel lblTarifa;
	private JTextField txtcosto_lavado;
	public static JTextField txtcantpensiones;
	private JTextField txthoracortesia;

	@Override
	public void run() {
	}

	/**
	 * Builds the date as year-month-day with no zero padding; Calendar.MONTH is zero-based, hence
	 * the +1. The date goes to both lblHora and lblFecha_1, and the hour, minute and second are
	 * kept as two-digit strings in fields for the timer.
	 */
	public void calcula() {
		int y, m, d;
		Calendar calendario = new GregorianCalendar();
		Date fechaHoraActual = new Date();
		y = calendario.get(Calendar.YEAR);
		m = calendario.get(Calendar.MONTH);
		m = m + 1;
		d = calendario.get(Calendar.DAY_OF_MONTH);
		System.out.println(y + "-" + m + "-" + d);
		lblHora.setText(y + "-" + m + "-" + d + "           ");
		lblFecha_1.setText(y + "-" + m + "-" + d + "           ");
		calendario.setTime(fechaHoraActual);
		ampm = calendario.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
		if (ampm.equals("PM")) {
			// 12-hour form: hour 15 becomes "03" PM and noon becomes "00" PM. Midnight gives "00"
			// AM, because the AM branch keeps HOUR_OF_DAY.
			int h = calendario.get(Calendar.HOUR_OF_DAY) - 12;
			hora = h > 9 ? "" + h : "0" + h;
		} else {
			hora = calendario.get(Calendar.HOUR_OF_DAY) > 9 ? "" + calendario.get(Calendar.HOUR_OF_DAY)
					: "0" + calendario.get(Calendar.HOUR_OF_DAY);
		}
		minutos = calendario.get(Calendar.MINUTE) > 9 ? "" + calendario.get(Calendar.MINUTE) : "0" + calendario.get(Calendar.MINUTE);
		segundos = calendario.get(Calendar.SECOND) > 9 ? "" + calendario.get(Calendar.SECOND) : "0" + calendario.get(Calendar.SECOND);

	}

	/**
	 * Looks up an open entry by ticket code, fills the exit labels and calls cargarcobro for each
	 * matching row. When no row matches, it reports that the ticket is unknown.
	 */
	public void obtenerdatos() {
		DbConnection cn = new DbConnection();
		String sql = "SELECT * from entradas where codigo_barras=? and Estatus=0";
		System.out.println(sql);
		boolean valida = false;
		try {
			PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
			pstm.setString(1, txtticket.getText().trim());
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				lblplaca.setText(rs.getString("placas"));
				lblmarca.setText(rs.getString("marca"));
				lblmodelo.setText(rs.getString("modelo"));
				lbltipovehiculo.setText(rs.getString("tipo_auto"));
				lblcostolavado.setText(rs.getString("costo_lavado"));
				lblpension.setText(rs.getString("pension"));
				valida = true;
				// cargarcobro reads the ticket text itself and does its own lookups; it does not
				// receive this row.
				cargarcobro();
			}
			rs.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		cn.desconectar();
		if (!valida) {
			JOptionPane.showMessageDialog(null, "El codigo del ticket no esta en el sistema favor de verificar.", "Mensaje", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Returns the price of the active tarifa whose description matches, as text. It returns "0"
	 * when none matches or the query fails, and the last row's price when several match.
	 */
	public String obtentarifa(String tipoauto) {
		String tarifa = "0";
		DbConnection cn1 = new DbConnection();

		String sql = "";
		sql = "SELECT precio from tarifas where descripcion_m=? and estatus=1";
		System.out.println(sql);
		try {

			PreparedStatement pstm = cn1.getConnection().prepareStatement(sql);
			pstm.setString(1, tipoauto);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				tarifa = rs.getString("precio");
			}
			rs.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		cn1.desconectar();
		return tarifa;
	}

	/**
	 * Counts pensiones rows with estatus 1; returns 0 on failure.
	 */
	public static int obtencantidadpension() {
		int cantipension = 0;
		DbConnection cn1 = new DbConnection();

		String sql = "";
		sql = "SELECT count(id_pension) as numero from pensiones where estatus=1";
		System.out.println(sql);
		try {

			PreparedStatement pstm = cn1.getConnection().prepareStatement(sql);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				cantipension = rs.getInt("numero");
			}
			rs.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		cn1.desconectar();
		return cantipension;
	}

	/**
	 * Static, so it can be called without a frame instance. It empties the vehicle-type combo and
	 * reloads the descriptions of the active tarifas, without adding any placeholder item.
	 */
	public static void llenarpagos() {
		cbtipo_vehiculo.removeAllItems();
		DbConnection cn1 = new DbConnection();

		String sql = "";
		sql = "SELECT * from tarifas where estatus='1'";
		System.out.println(sql);
		try {

			PreparedStatement pstm = cn1.getConnection().prepareStatement(sql);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				cbtipo_vehiculo.addItem(rs.getString("descripcion_m"));
			}
			rs.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		cn1.desconectar();
	}

	/**
	 * Returns COBROFRACCION: "SI" selects fraction pricing and "NO" selects whole-hour pricing in
	 * cargarcobro and cobrar. The default "0" matches neither, so with no row the parking part of
	 * a charge stays 0.
	 */
	public String obtentipodecobro() {
		String cobrofraccion = "0";
		DbConnection cn1 = new DbConnection();

		String sql = "";
		sql = "SELECT parametro from parametros where clave='COBROFRACCION'";
		System.out.println(sql);
		try {

			PreparedStatement pstm = cn1.getConnection().prepareStatement(sql);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				cobrofraccion = rs.getString("parametro");
			}
			rs.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		cn1.desconectar();
		return cobrofraccion;
	}

	/**
	 * Returns HORALAVADGRATIS. "SI" takes one hour's rate off whenever the combined washing and
	 * lost-ticket amount is above 0.
	 */
	public String obtencobrarhoraconlavado() {
		String nocobrolavado = "0";
		DbConnection cn1 = new DbConnection();

		String sql = "";
		sql = "SELECT parametro from parametros where clave='HORALAVADGRATIS'";
		System.out.println(sql);
		try {

			PreparedStatement pstm = cn1.getConnection().prepareStatement(sql);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				nocobrolavado = rs.getString("parametro");
			}
			rs.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		cn1.desconectar();
		return nocobrolavado;
	}

	/**
	 * Returns SALIDAPENSION, the hour on the day after entry from which a night pension starts
	 * counting. Example: "8" turns the next-day date into "<date> 8:00:00".
	 */
	public String horasalidas() {
		String hora = "0";
		DbConnection cn1 = new DbConnection();

		String sql = "";
		sql = "SELECT parametro from parametros where clave='SALIDAPENSION'";
		System.out.println(sql);
		try {

			PreparedStatement pstm = cn1.getConnection().prepareStatement(sql);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				hora = rs.getString("parametro");
			}
			rs.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		cn1.desconectar();
		return hora;
	}

	/**
	 * Same lookup as obtentarifa, but for precio_pension, the night-pension price stored when the
	 * entry is inserted.
	 */
	public String obtentarifaPension(String tipoauto) {
		String tarifa = "0";
		DbConnection cn1 = new DbConnection();

		String sql = "";
		sql = "SELECT precio_pension from tarifas where descripcion_m=? and estatus=1";
		System.out.println(sql);
		try {

			PreparedStatement pstm = cn1.getConnection().prepareStatement(sql);
			pstm.setString(1, tipoauto);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				tarifa = rs.getString("precio_pension");
			}
			rs.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		cn1.desconectar();
		return tarifa;
	}

	/**
	 * Replaces the model with a new TABLE_MODEL, which re-queries the open entries and updates the
	 * occupancy fields, then gives the table a new sorter. The selection is cleared and any search
	 * filter is lost.
	 */
	public static void showJtable() {
		System.out.println("CARGA TABLA");
		modeloTabla = new TABLE_MODEL();
		modeloTabla.removeTableModelListener(table);
		table.setModel(modeloTabla);
		table.clearSelection();
		table.removeAll();
		sorter = new TableRowSorter<TableModel>(modeloTabla);
		table.setRowSorter(sorter);
	}

	/**
	 * Resets the exit tab fields without touching MonitorMonto or the focus.
	 */
	public void limpiar() {
		txtefectivo.setText("");
		txtcobro.setText("0");
		txtcambio.setText("0");
		txtticket.setText("");
		lblplaca.setText("_");
		lblmarca.setText("_");
		lblmodelo.setText("_");
		lbltipovehiculo.setText("_");
		lbltiempo.setText("hora");
		lblcostolavado.setText("_");
		lblpension.setText("_");
		txtcambio.setBackground(Color.RED);
	}

	/**
	 * Case-insensitive regex filter on columns 2 and 3 (plates and brand). RowFilter.regexFilter
	 * matches with find, so "abc" matches "XABC1". An invalid pattern leaves rf null, and
	 * setRowFilter(null) shows every row.
	 */
	private void filtrar() {
		RowFilter<TableModel, Object> rf = null;
		try {
			rf = RowFilter.regexFilter("(?i)" + txtbuscar.getText(), 2, 3);
		} catch (PatternSyntaxException e) {
		}
		sorter.setRowFilter(rf);
	}

	/**
	 * Preview of the exit charge. It uses the same pricing as cobrar but writes nothing, reads the
	 * plate from lblplaca for the pension check, and shows the result in txtcobro, lbltiempo and,
	 * when ventanacobro is set, in MonitorMonto together with the entry photo.
	 */
	public void cargarcobro() {
		DbConnection cn = new DbConnection();
		if (txtticket.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(null, "Falta agregar el ticket.", "Mensaje", JOptionPane.PLAIN_MESSAGE);
			txtticket.requestFocus();
		} else {

			int tolerancia = 0;
			// Minutes past the last full hour that are allowed free. It is 0 when the row is
			// missing or the query fails.
			String sql = "SELECT parametro from parametros where clave='TOLERANCIA'";
			try {
				PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
				ResultSet rs = pstm.executeQuery();
				while (rs.next()) {
					tolerancia = rs.getInt("parametro");
				}
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			float costo_pension = 0;
			String pension = "";
			String fecha_entradasig = "";
			String nombrefotolocal="";
			boolean valida = false;
			// fechadespues is the entry date plus one day, the base for night-pension timing;
			// imagen is the photo name shown on the monitor.
			sql = "SELECT pension,costo_pension, DATE_ADD(fecha,INTERVAL 1 DAY) as fechadespues,imagen from entradas where codigo_barras=? and Estatus=0";
			try {
				PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
				pstm.setString(1, txtticket.getText().trim());
				ResultSet rs = pstm.executeQuery();
				while (rs.next()) {
					valida = true;
					pension = rs.getString("pension");
					costo_pension = rs.getFloat("costo_pension");
					fecha_entradasig = rs.getString("fechadespues");
					nombrefotolocal=rs.getString("imagen");

					System.out.println("entra a validar");

				}
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			if (valida) {
				// Pension "NO" marks a regular entry, priced from fecha_entrada; any other value
				// is treated as a night pension.
				if (pension.equals("NO")) {
					String costotarifa = "";

					String tiempo_muerto = "SELECT sum(TIMESTAMPDIFF(second,fecha_entrada,now())) as tiempo, (costo_lavado+costo_boleto) as costo_lavado, tipo_auto from entradas where codigo_barras=? and Estatus=0 GROUP BY fecha_entrada";
					System.out.println(tiempo_muerto);
					float total = 0;
					float totalestacionamiento = 0;
					String tiempo_estancia = "";
					try {
						PreparedStatement pstm = cn.getConnection().prepareStatement(tiempo_muerto);
						pstm.setString(1, txtticket.getText().trim());
						ResultSet rs = pstm.executeQuery();
						String tiempo_mu = "0";
						String hora_fin = null;
						String tipo_auto = "";
						float lavado = 0;
						int tiempo = 0;

						while (rs.next()) {
							tiempo_mu = rs.getString(1);
							// This value is washing plus the lost-ticket fee, so both the washing
							// waiver and the pension-only total below also include that fee.
							lavado = rs.getFloat("costo_lavado");
							if (tiempo_mu == null || tiempo_mu == "") {
								tiempo_mu = "0";
							}
							tipo_auto = rs.getString("tipo_auto");
							costotarifa = obtentarifa(tipo_auto);
							tiempo = Integer.parseInt(tiempo_mu);
							// Splits the seconds into whole hours and leftover minutes; leftover
							// seconds are dropped. Example: 9000 s gives 2 hours 30 minutes.
							int horas = tiempo / 3600;
							float tari = Float.parseFloat(costotarifa);

							// descuento por hora
							float desc = descuentohora();
							// The per-hour discount lowers each hour's rate here, and the discount
							// is added back once at the end. For whole hours the net saving is the
							// discount times the charged hours minus one. Example: rate 20,
							// discount 5, 3 hours charged: 3×15 + 5 = 50.
							tari = tari - desc;

							int minuts = (tiempo - horas * 3600) / 60;
							int segundos = tiempo - horas * 3600 - minuts * 60;

							// obtener si cobra por hora o fraccion
							String tipocobro = obtentipodecobro();

							// Whole-hour pricing: the full hours, plus one more hour when the
							// minutes exceed the tolerance or less than an hour has passed.
							// Example with tolerance 10 and rate 20: 2 h 20 min costs 60, 1 h 5
							// min costs 20, and 0 h 5 min costs 20.
							if (tipocobro.equals("NO")) {
								total = horas * (tari);
								if (minuts > tolerancia || horas == 0) {
									total = total + (tari * 1);
								}
							}

							// Fraction pricing. Under one hour costs one rate. Otherwise it
							// charges the full hours plus quarter rates by minutes: (tolerance,15]
							// adds one quarter, (15,30] two, (30,45] three and (45,59] four.
							// Example: rate 20, 2 h 40 min gives 40 + 15 = 55. Only the first band
							// checks the tolerance, so with tolerance 20, 18 minutes still adds
							// two quarters.
							if (tipocobro.equals("SI")) {

								if (horas == 0) {
									total = total + (tari * 1);
								}
								System.out.println("total=" + total);

								if (horas > 0) {
									total = total + (horas * (tari));

								}

								System.out.println(horas + "*" + tari + "=" + total);
								// cuartos de hora
								float costoporfraccion = (tari / 4);
								if (horas > 0 && minuts > tolerancia && minuts <= 15) {
									total = total + (1 * costoporfraccion);
								} else if (horas > 0 && minuts > 15 && minuts <= 30) {
									total = total + (2 * costoporfraccion);
								} else if (horas > 0 && minuts > 30 && minuts <= 45) {
									total = total + (3 * costoporfraccion);
								} else if (horas > 0 && minuts > 45 && minuts <= 59) {
									total = total + (4 * costoporfraccion);
								}
							}

							// horas de cortesia
							totalestacionamiento = total;
							// Courtesy. When the hours reach the courtesy count, that many rates
							// come off; with under one hour, one more rate comes off. Example:
							// rate 20, 3 h with 2 courtesy hours turns 60 into 20; 0 h with any
							// courtesy count turns the single 20 into 0.
							if (chnocobrar.isSelected()) {
								String horasscortesia = txthoracortesia.getText().trim();
								if (horasscortesia.equals("")) {
									horasscortesia = "0";
								}
								int horacortesia = Integer.parseInt(horasscortesia);
								if (horas >= horacortesia) {
									totalestacionamiento = totalestacionamiento - (tari * horacortesia);
								}
								if (horas == 0) {
									totalestacionamiento = totalestacionamiento - (tari * 1);
								}
							}

							// totalestacionamiento keeps the parking part alone, while total adds
							// the washing amount to it.
							total = totalestacionamiento;
							total = (total) + (lavado);
							// con lavado no se cobra la primera hora
							String nocobrarprimerhora = obtencobrarhoraconlavado();
							// The waiver takes one rate off both the total and the parking part.
							if (nocobrarprimerhora.equals("SI") && lavado > 0) {
								System.out.println(lavado + " > 0   tarifas: " + tari);
								total = total - (tari);
								totalestacionamiento = totalestacionamiento - (tari);
							}

							total = total + desc;
							double totaldouble = total;
							// redondear a 2
							totaldouble = redondearDecimales(totaldouble, 2);
							// con pension vigente no se cobra
							if (!lblplaca.getText().trim().equals("")) {
								// An active pension for the plate in lblplaca makes the preview 0
								// after rounding, washing included.
								if (validaespension(lblplaca.getText().trim())) {
									totaldouble = 0;
								}
							}
							// The change calculation on the cash field reads this rounded value.
							txtcobro.setText(totaldouble + "");
							if (ventanacobro) {
								MonitorMonto.lbmontopagar.setText("$" + totaldouble);
								MonitorMonto.lblTiempo.setText(horas + " Horas " + minuts + " Min.");
								// Builds the same path the photo entry wrote, fotos/<imagen>.png,
								// and scales the image to 480 by 410.
								ImageIcon imageIcon = new ImageIcon("fotos/" + nombrefotolocal + ".png");

								MonitorMonto.lblFoto.setIcon(new ImageIcon(imageIcon.getImage().getScaledInstance(480, 410, java.awt.Image.SCALE_SMOOTH)));
							}
							tiempo_estancia = horas + " Horas " + minuts + " Min.";
							lbltiempo.setText(horas + " Horas " + minuts + " Min.");
						}

					} catch (SQLException e1) {
						e1.printStackTrace();
					}
				} else {

					// obtener hora salidas
					String hrssalida = horasalidas();
					// Night-pension timing starts at the SALIDAPENSION hour of the day after
					// entry, not at the entry time. Example: with SALIDAPENSION "8", an entry made
					// on any evening starts counting at 8:00 the next day.
					fecha_entradasig = fecha_entradasig + " " + hrssalida + ":00:00";

					String costotarifa = "";
					String tiempo_muerto = "SELECT sum(TIMESTAMPDIFF(second,?"
							+ ",now())) as tiempo, (costo_lavado+costo_boleto) as costo_lavado,tipo_auto from entradas where codigo_barras=? and Estatus=0 GROUP BY fecha_entrada";
					System.out.println(tiempo_muerto);
					float total = 0;
					String tiempo_estancia = "";
					try {
						PreparedStatement pstm = cn.getConnection().prepareStatement(tiempo_muerto);
						pstm.setString(1, fecha_entradasig);
						pstm.setString(2, txtticket.getText().trim());
						ResultSet rs = pstm.executeQuery();
						String tiempo_mu = "0";
						String hora_fin = null;
						String tipo_auto = "";
						float lavado = 0;
						int tiempo = 0;

						while (rs.next()) {
							tiempo_mu = rs.getString(1);
							lavado = rs.getFloat("costo_lavado");
							if (tiempo_mu == null || tiempo_mu == "") {
								tiempo_mu = "0";
							}
							tipo_auto = rs.getString("tipo_auto");
							costotarifa = obtentarifa(tipo_auto);
							tiempo = Integer.parseInt(tiempo_mu);

							System.out.println("TIEMPO DESPUES: " + tiempo_mu);

							// en caso de que el tiempo sea menor a 0
							if (tiempo < 0) {
								// Before that start hour the difference is negative. Clamping it
								// to 0 leaves only the pension price, the washing cost and the
								// lost-ticket fee to be charged.
								tiempo = 0;
							}
							int horas = tiempo / 3600;
							float tari = Float.parseFloat(costotarifa);
							int minuts = (tiempo - horas * 3600) / 60;
							int segundos = tiempo - horas * 3600 - minuts * 60;
							System.out.println(horas + "*" + tari);

							// obtener si cobra por hora o fraccion
							String tipocobro = obtentipodecobro();

							// Whole-hour pricing here has no under-one-hour rule. With tolerance
							// 10, 0 h 40 min adds one rate, but 0 h 5 min adds nothing.
							if (tipocobro.equals("NO")) {

								total = horas * (tari);
								if (minuts > tolerancia) {
									total = total + (tari * 1);
								}
							}

							if (tipocobro.equals("SI")) {
								System.out.println("total=" + total);

								if (horas > 0) {
									total = total + (horas * (tari));

								}
								System.out.println(horas + "*" + tari + "=" + total);
								// medias horas
								float costoporfraccion = (tari / 2);
								System.out.println("CSOTO FRACCION: " + costoporfraccion);
								// Fraction billing for a night pension uses halves of tari.
								// Minutes in (tolerance, 30] add one half and minutes in
								// (30, 59] add a full hour; nothing is added below one hour.
								if (horas > 0 && minuts > tolerancia && minuts <= 30) {
									total = total + (1 * costoporfraccion);
								} else if (horas > 0 && minuts > 30 && minuts <= 59) {
									total = total + (2 * costoporfraccion);
								}
							}
							System.out.println("COSTOS: " + total + " " + lavado + " " + costo_pension);
							total = (total) + (lavado);
							// The pension price from the entry row is added on top of time and
							// washing. Example: 1 h 40 min after the start, rate 20, tolerance 10,
							// whole-hour mode: 40 + costo_pension 100 + washing 0 = 140.
							total = total + costo_pension;
							// obtener si es entrada de pension
							if (!lblplaca.getText().trim().equals("")) {
								// With an active pensiones row for the plate, only the washing
								// amount is charged.
								if (validaespension(lblplaca.getText().trim())) {
									total = lavado;
									costo_pension = 0;
								}
							}
							// In this branch the total is shown without rounding, and the monitor
							// photo is not updated.
							txtcobro.setText((total) + "");
							if (ventanacobro) {
								MonitorMonto.lbmontopagar.setText("$" + total);
								MonitorMonto.lblTiempo.setText(horas + " Horas " + minuts + " Min.");
							}
							tiempo_estancia = horas + " Horas " + minuts + " Min.";
							lbltiempo.setText(horas + " Horas " + minuts + " Min.");
						}

					} catch (SQLException e1) {
						e1.printStackTrace();
					}
				}
			} else {
				txtticket.setText("");
				JOptionPane.showMessageDialog(null, "El codigo del ticket no esta en el sistema favor de verificar.", "Mensaje", JOptionPane.ERROR_MESSAGE);
			}
		}
		cn.desconectar();
	}

	/**
	 * Rounds the fractional part alone and adds the floor back. Example: 12.3456 gives 0.3456×100
	 * = 34.56, rounded to 35, so 12.35. For negatives the floor is below the value: -1.234 gives
	 * -2 + 0.77 = -1.23. Halves round up through Math.round.
	 */
	public double redondearDecimales(double valorInicial, int numeroDecimales) {
		double parteEntera, resultado;
		resultado = valorInicial;
		parteEntera = Math.floor(resultado);
		resultado = (resultado - parteEntera) * Math.pow(10, numeroDecimales);
		resultado = Math.round(resultado);
		resultado = (resultado / Math.pow(10, numeroDecimales)) + parteEntera;
		return resultado;
	}

	/**
	 * Background version of the regular entry. Unlike entradas, it requires a plate. It
	 * refreshes both the table and the space list when it finishes.
	 */
	private class Task extends Thread {

		public Task() {
		}

		/**
		 * When started as a thread, this runs off the event thread and first starts a TaskBar
		 * whose run is empty. Validation skips brand and model, and the folio is saved before the
		 * insert, so a failed insert still advances the counter.
		 */
		public void run() {
			taskBar = new TaskBar();
			taskBar.start();

			String tipovehiculo = "";
			String costo = "0";
			tipovehiculo = cbtipo_vehiculo.getSelectedItem().toString();
			if (chckbxlavado.isSelected()) {
				tipovehiculo = cbtipo_vehiculo.getSelectedItem().toString();
				costo = txtcosto_lavado.getText();
			}

			DbConnection cn = new DbConnection();
			if (txtplaca.getText().equals("")) {
				JOptionPane.showMessageDialog(null, "Falta agregar la placa del vehiculo.", "Mensaje", JOptionPane.ERROR_MESSAGE);
				txtplaca.requestFocus();
			} else if (chckbxlavado.isSelected() && costo.equals("")) {
				JOptionPane.showMessageDialog(null, "Falta capturar el costo de lavado del auto.", "Mensaje", JOptionPane.ERROR_MESSAGE);
				txtcosto_lavado.requestFocus();
			} else if (tipovehiculo.equals("Selecciona..")) {
				JOptionPane.showMessageDialog(null, "Falta seleccionar el tipo de vehiculo.", "Mensaje", JOptionPane.ERROR_MESSAGE);
				cbtipo_vehiculo.requestFocus();
			} else {

				String consulta1 = "SELECT * from entradas where placas=? and Estatus=0";
				String valida = "";
				DbConnection conexion2 = new DbConnection();
				try {
					PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta1);
					pstm.setString(1, txtplaca.getText().trim());
					ResultSet rs = pstm.executeQuery();
					while (rs.next()) {
						valida = rs.getString(1);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (valida.equals("")) {
					consulta1 = "SELECT parametro from parametros where clave='FOLIO'";
					int folio = 0;
					try {
						PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta1);
						ResultSet rs = pstm.executeQuery();
						while (rs.next()) {
							folio = rs.getInt("parametro");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					folio++;
					// Defaults to PDF when TIPOIMPRESION is absent; only ESCPOS and PDF print
					// anything.
					String formato = "PDF";
					try {
						PreparedStatement pstm = conexion2.getConnection()
								.prepareStatement("SELECT parametro from parametros where clave='TIPOIMPRESION'");
						ResultSet rs = pstm.executeQuery();
						while (rs.next()) {
							formato = rs.getString("parametro");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					consulta1 = "update parametros set parametro=? where clave='FOLIO'";
					try {
						PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta1);
						pstm.setString(1, String.valueOf(folio));
						pstm.executeUpdate();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					try {
						Date date = new Date();
						DateFormat dateFormat = new SimpleDateFormat("ddMMyyHHmmss");
						System.out.println("Fecha: " + dateFormat.format(date));

						String codebar = dateFormat.format(date);

						PreparedStatement pstm = cn.getConnection()
								.prepareStatement(
										"INSERT INTO entradas(fecha,fecha_entrada,placas,id_usuario,marca,modelo,codigo_barras,Estatus,folio,tipo_auto,costo_lavado,pension,idusuario) VALUES(CURDATE(),now(),?,?,?,?,?,0,?,?,?,'NO',?)");
						pstm.setString(1, txtplaca.getText().trim());
						pstm.setString(2, usuario_general);
						pstm.setString(3, txtmarca.getSelectedItem().toString().trim());
						pstm.setString(4, txtmodelo.getText().trim());
						pstm.setString(5, codebar);
						pstm.setString(6, String.valueOf(folio));
						pstm.setString(7, tipovehiculo);
						pstm.setString(8, costo);
						pstm.setString(9, String.valueOf(AccesoLogin.x_iduser));
						pstm.executeUpdate();
						String lavado = "No";
						if (chckbxlavado.isSelected()) {
							lavado = "Si";
						}
						if (formato.equals("ESCPOS")) {
							Ticket imprime = new Ticket();
							imprime.ImprimirDocumento(codebar, txtplaca.getText().trim(), txtmarca.getSelectedItem().toString().trim(),
									txtmodelo.getText().trim(), folio, usuario_general, lavado, costo);
						}
						if (formato.equals("PDF")) {
							TiketPDF generapdf = new TiketPDF();
							generapdf.imprimirpdf(codebar);
						}
						txtplaca.setText("");
						txtmarca.setSelectedIndex(0);
						txtmodelo.setText("");
						txtcosto_lavado.setText("");
						cbtipo_vehiculo.setSelectedIndex(0);
						chckbxlavado.setSelected(false);
					} catch (SQLException e) {
						System.out.println(e);
						System.out.println("Error Vuelva a intentarlo");
					}
					JOptionPane.showMessageDialog(null, "Vehiculo registrado correctamente.", "Mensaje", JOptionPane.PLAIN_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(null, "Error el Vehiculo ya se encuentra registrado.", "Mensaje", JOptionPane.ERROR_MESSAGE);
				}
				showJtable();
				cajones();

			}
			cn.desconectar();
		}
	}

	private class TaskBar extends Thread {

		public TaskBar() {

		}

		public void run() {
		}
	}

	/**
	 * F1 and F2 switch tabs and focus the plate or ticket field. F3 to F6 open their windows only
	 * when the matching permission is "1". F7 only logs. F8 registers a regular entry, and F9
	 * charges the ticket in the field.
	 */
	@Override
	public void keyPressed(KeyEvent evt) {
		if (KeyEvent.VK_F1 == evt.getKeyCode()) {
			System.out.println("f1");
			tabbedPane.setSelectedIndex(0);
			txtplaca.requestFocus();

		}
		if (KeyEvent.VK_F2 == evt.getKeyCode()) {
			System.out.println("f2");
			tabbedPane.setSelectedIndex(1);
			txtticket.requestFocus();

		}
		if (KeyEvent.VK_F3 == evt.getKeyCode() && AccesoLogin.m_pensiones.equals("1")) {
			System.out.println("f3");
			tabbedPane.setSelectedIndex(0);
			txtplaca.requestFocus();
			Pensiones pensi = new Pensiones();
			pensi.setVisible(true);
		}

		if (KeyEvent.VK_F4 == evt.getKeyCode() && AccesoLogin.m_cortecaja.equals("1")) {
			System.out.println("f4");
			tabbedPane.setSelectedIndex(0);
			txtplaca.requestFocus();
			CorteCaja corte = new CorteCaja();
			corte.setVisible(true);
		}

		if (KeyEvent.VK_F5 == evt.getKeyCode() && AccesoLogin.m_reportes.equals("1")) {
			System.out.println("f5");
			tabbedPane.setSelectedIndex(0);
			txtplaca.requestFocus();
			if (!reportes) {
				Reporte repo = new Reporte();
				repo.setVisible(true);
				reportes = true;
			} else {
				JOptionPane.showMessageDialog(null, "Ya se encuentra abierta la ventana de reportes.");
			}
		}

		if (KeyEvent.VK_F6 == evt.getKeyCode() && AccesoLogin.m_reportes.equals("1")) {
			System.out.println("f6");
			tabbedPane.setSelectedIndex(0);
			txtplaca.requestFocus();
			VisorEntradas repo = new VisorEntradas();
			repo.setVisible(true);
		}
		if (KeyEvent.VK_F7 == evt.getKeyCode()) {
			System.out.println("f7");
		}
		if (KeyEvent.VK_F8 == evt.getKeyCode()) {
			System.out.println("f8");
			tabbedPane.setSelectedIndex(0);
			txtplaca.requestFocus();
			entradas();
		}

		if (KeyEvent.VK_F9 == evt.getKeyCode()) {
			System.out.println("f9");
			tabbedPane.setSelectedIndex(1);
			txtticket.requestFocus();
			cobrar();

		}
	}

	@Override
	public void keyReleased(KeyEvent arg0) {

	}

	@Override
	public void keyTyped(KeyEvent arg0) {

	}

	/**
	 * Closes an open entry. It recomputes the charge instead of reading txtcobro, marks the row
	 * Estatus=1 with the amounts and the exit user, adds the total to the cash box row with id 1
	 * and counts one sale. Then it refreshes the table and offers a receipt. An unknown ticket
	 * clears the field and writes nothing.
	 */
	public void cobrar() {
		DbConnection cn = new DbConnection();
		if (txtticket.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(null, "Falta agregar el ticket.", "Mensaje", JOptionPane.PLAIN_MESSAGE);
			txtticket.requestFocus();
		} else {
			int tolerancia = 0;
			String sql = "SELECT parametro from parametros where clave='TOLERANCIA'";
			try {
				PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
				ResultSet rs = pstm.executeQuery();
				while (rs.next()) {
					tolerancia = rs.getInt("parametro");
				}
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			float costo_pension = 0;
			String pension = "";
			String fecha_entradasig = "";
			String placa = "";
			boolean valida = false;
			sql = "SELECT pension,costo_pension, DATE_ADD(fecha,INTERVAL 1 DAY) as fechadespues, placas from entradas where codigo_barras=? and Estatus=0";
			try {
				PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
				pstm.setString(1, txtticket.getText().trim());
				ResultSet rs = pstm.executeQuery();
				while (rs.next()) {
					valida = true;
					pension = rs.getString("pension");
					costo_pension = rs.getFloat("costo_pension");
					fecha_entradasig = rs.getString("fechadespues");
					placa = rs.getString("placas");
					System.out.println("entra a validar");

				}
			} catch (SQLException e2) {
				e2.printStackTrace();
			}

			if (valida) {
				if (pension.equals("NO")) {

					String costotarifa = "";

					String tiempo_muerto = "SELECT sum(TIMESTAMPDIFF(second,fecha_entrada,now())) as tiempo, (costo_lavado+costo_boleto) as costo_lavado, tipo_auto from entradas where codigo_barras=? and Estatus=0 GROUP BY fecha_entrada";
					System.out.println(tiempo_muerto);
					float total = 0;
					float totalestacionamiento = 0;
					String tiempo_estancia = "";
					// Declared outside the loop so the courtesy hours used in pricing can be saved
					// in horascortesias; it stays 0 when the box is not ticked.
					int horacortesia = 0;
					try {
						PreparedStatement pstm = cn.getConnection().prepareStatement(tiempo_muerto);
						pstm.setString(1, txtticket.getText().trim());
						ResultSet rs = pstm.executeQuery();
						String tiempo_mu = "0";
						String hora_fin = null;
						String tipo_auto = "";
						float lavado = 0;
						int tiempo = 0;

						while (rs.next()) {
							tiempo_mu = rs.getString(1);
							lavado = rs.getFloat("costo_lavado");
							if (tiempo_mu == null || tiempo_mu == "") {
								tiempo_mu = "0";
							}
							tipo_auto = rs.getString("tipo_auto");
							costotarifa = obtentarifa(tipo_auto);
							tiempo = Integer.parseInt(tiempo_mu);
							// Pricing from here to the pension check follows cargarcobro step by
							// step; the worked figures are given there.
							int horas = tiempo / 3600;
							float tari = Float.parseFloat(costotarifa);
							// descuento por hora
							float desc = descuentohora();
							tari = tari - desc;
							int minuts = (tiempo - horas * 3600) / 60;
							int segundos = tiempo - horas * 3600 - minuts * 60;

							// obtener si cobra por hora o fraccion
							String tipocobro = obtentipodecobro();

							if (tipocobro.equals("NO")) {
								total = horas * (tari);
								if (minuts > tolerancia || horas == 0) {
									total = total + (tari * 1);
								}
							}

							if (tipocobro.equals("SI")) {

								if (horas == 0) {
									total = total + (tari * 1);
								}
								System.out.println("total=" + total);
								if (horas > 0) {
									total = total + (horas * (tari));
								}
								System.out.println(horas + "*" + tari + "=" + total);
								// cuartos de hora
								float costoporfraccion = (tari / 4);
								if (horas > 0 && minuts > tolerancia && minuts <= 15) {
									total = total + (1 * costoporfraccion);
								} else if (horas > 0 && minuts > 15 && minuts <= 30) {
									total = total + (2 * costoporfraccion);
								} else if (horas > 0 && minuts > 30 && minuts <= 45) {
									total = total + (3 * costoporfraccion);
								} else if (horas > 0 && minuts > 45 && minuts <= 59) {
									total = total + (4 * costoporfraccion);
								}
							}

							// horas de cortesia
							totalestacionamiento = total;
							if (chnocobrar.isSelected()) {
								String horasscortesia = txthoracortesia.getText().trim();
								if (horasscortesia.equals("")) {
									horasscortesia = "0";
								}
								horacortesia = Integer.parseInt(horasscortesia);
								if (horas >= horacortesia) {
									totalestacionamiento = totalestacionamiento - (tari * horacortesia);
								}
								if (horas == 0) {
									totalestacionamiento = totalestacionamiento - (tari * 1);
								}
							}
							// The two amounts are saved separately: total_estacionamiento receives
							// the parking part and monto the total with washing. Example: parking
							// 40 and washing 30 save 40 and 70.
							total = totalestacionamiento;
							total = (total) + (lavado);

							// con lavado no se cobra la primera hora
							String nocobrarprimerhora = obtencobrarhoraconlavado();
							if (nocobrarprimerhora.equals("SI") && lavado > 0) {
								System.out.println(lavado + " > 0   tarifas: " + tari);
								total = total - (tari);
								totalestacionamiento = totalestacionamiento - (tari);
							}

							// obtener si es entrada de pension
							tiempo_estancia = horas + " Horas " + minuts + " Min.";
							// The active-pension check uses the plate read from this ticket's row.
							// The check zeroes both amounts and the discount before the discount
							// is added back, so the result stays 0.
							if (!placa.trim().equals("")) {
								if (validaespension(placa.trim())) {
									total = 0;
									totalestacionamiento = 0;
									tiempo_estancia = tiempo_estancia + " ENTRADA DE PENSION";
									desc = 0;
								}
							}

							total = total + desc;
							totalestacionamiento = totalestacionamiento + desc;

							double totaldouble = total;

							// redondear a 2
							totaldouble = redondearDecimales(totaldouble, 2);
							txtcobro.setText(totaldouble + "");
							lbltiempo.setText(horas + " Horas " + minuts + " Min.");

						}
					} catch (SQLException e1) {
						e1.printStackTrace();
						// A failed pricing query closes the connection and returns, so no exit,
						// cash or table change is written.
						JOptionPane.showMessageDialog(null, "Error al registrar." + e1, "Mensaje", JOptionPane.PLAIN_MESSAGE);
						cn.desconectar();
						return;
					}
					try {
						// The Estatus=0 condition limits the update to the open entry with this
						// barcode.
						PreparedStatement pstm1 = cn.getConnection()
								.prepareStatement("UPDATE entradas SET horascortesias=?, idusuario=?"
										+ ", tiempo_estancia=?, total_estacionamiento=?, Estatus=1, monto=?"
										+ ", fecha_salida=now(),id_usuario_salida=?,costo_hora=?"
										+ " WHERE codigo_barras=? and Estatus=0");
						pstm1.setString(1, String.valueOf(horacortesia));
						pstm1.setString(2, String.valueOf(AccesoLogin.x_iduser));
						pstm1.setString(3, tiempo_estancia);
						pstm1.setString(4, String.valueOf(totalestacionamiento));
						pstm1.setString(5, String.valueOf(total));
						pstm1.setString(6, usuario_general);
						// costo_hora stores the tarifa price text as read, before the per-hour
						// discount.
						pstm1.setString(7, costotarifa);
						pstm1.setString(8, txtticket.getText().trim());
						pstm1.executeUpdate();

						// Each exit adds its total to efectivo and adds one to no_ventas in the
						// cash box row with id 1, through two separate updates.
						pstm1 = cn.getConnection().prepareStatement("update to_cierre_caja set efectivo=(efectivo+?) where id_cierre_caja ='1'");
						pstm1.setFloat(1, total);
						pstm1.executeUpdate();

						pstm1 = cn.getConnection().prepareStatement("update to_cierre_caja set no_ventas=(no_ventas+1) where id_cierre_caja ='1'");
						pstm1.executeUpdate();

						JOptionPane.showMessageDialog(null, "Salida registrada correctamente.", "Mensaje", JOptionPane.PLAIN_MESSAGE);
					} catch (SQLException e) {
						System.out.println(e);
						System.out.println("Base de Datos no funciona");
						JOptionPane.showMessageDialog(null, "Error al registrar." + e, "Mensaje", JOptionPane.PLAIN_MESSAGE);
					}
					showJtable();
				} else { // pension por noche: se cuenta desde la hora de salida del dia siguiente

					// obtener hora salidas
					String hrssalida = horasalidas();
					fecha_entradasig = fecha_entradasig + " " + hrssalida + ":00:00";

					String costotarifa = "";
					// The night-pension exit repeats the pension pricing of cargarcobro. Its
					// update saves only the user, the stay time, the status, the amount, the exit
					// user and the rate; horascortesias and total_estacionamiento are not written.
					String tiempo_muerto = "SELECT sum(TIMESTAMPDIFF(second,?"
							+ ",now())) as tiempo, (costo_lavado+costo_boleto) as costo_lavado, tipo_auto from entradas where codigo_barras=? and Estatus=0 GROUP BY fecha_entrada";
					System.out.println(tiempo_muerto);
					float total = 0;
					String tiempo_estancia = "";
					try {
						PreparedStatement pstm = cn.getConnection().prepareStatement(tiempo_muerto);
						pstm.setString(1, fecha_entradasig);
						pstm.setString(2, txtticket.getText().trim());
						ResultSet rs = pstm.executeQuery();
						String tiempo_mu = "0";
						String hora_fin = null;
						String tipo_auto = "";
						float lavado = 0;
						int tiempo = 0;

						while (rs.next()) {
							tiempo_mu = rs.getString(1);
							lavado = rs.getFloat("costo_lavado");
							if (tiempo_mu == null || tiempo_mu == "") {
								tiempo_mu = "0";
							}
							tipo_auto = rs.getString("tipo_auto");
							costotarifa = obtentarifa(tipo_auto);
							tiempo = Integer.parseInt(tiempo_mu);

							System.out.println("TIEMPO DESPUES: " + tiempo_mu);

							// en caso de que el tiempo sea menor a 0
							if (tiempo < 0) {
								tiempo = 0;
							}
							int horas = tiempo / 3600;
							float tari = Float.parseFloat(costotarifa);
							int minuts = (tiempo - horas * 3600) / 60;
							int segundos = tiempo - horas * 3600 - minuts * 60;

							// obtener si cobra por hora o fraccion
							String tipocobro = obtentipodecobro();

							if (tipocobro.equals("NO")) {

								total = horas * (tari);
								if (minuts > tolerancia) {
									total = total + (tari * 1);
								}
							}

							if (tipocobro.equals("SI")) {
								System.out.println("total=" + total);
								if (horas > 0) {
									total = total + (horas * (tari));
								}
								System.out.println(horas + "*" + tari + "=" + total);
								// medias horas
								float costoporfraccion = (tari / 2);
								// As in cargarcobro: minutes in (tolerance, 30] add one half and
								// minutes in (30, 59] add a full hour; nothing is added when fewer
								// than one full hour has passed.
								if (horas > 0 && minuts > tolerancia && minuts <= 30) {
									total = total + (1 * costoporfraccion);
								} else if (horas > 0 && minuts > 30 && minuts <= 59) {
									total = total + (2 * costoporfraccion);
								}
							}
							System.out.println("COSTOS: " + total + " " + lavado + " " + costo_pension);
							total = (total) + (lavado);
							total = total + costo_pension;
							tiempo_estancia = horas + " Horas " + minuts + " Min.";

							lbltiempo.setText(horas + " Horas " + minuts + " Min.");
							// obtener si es entrada de pension
							if (!placa.trim().equals("")) {
								// The pension check keeps only washing plus the lost-ticket fee
								// and adds a marker to the stay text.
								if (validaespension(placa.trim())) {
									total = lavado;
									costo_pension = 0;
									tiempo_estancia = tiempo_estancia + " ENTRADA DE PENSION";
								}
							}
							txtcobro.setText((total) + "");
						}
					} catch (SQLException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(null, "Error al registrar." + e1, "Mensaje", JOptionPane.PLAIN_MESSAGE);
						cn.desconectar();
						return;
					}

					try {
						PreparedStatement pstm1 = cn.getConnection()
								.prepareStatement("UPDATE entradas SET idusuario=?, tiempo_estancia=?"
										+ ", Estatus=1, monto=?, fecha_salida=now(),id_usuario_salida=?,costo_hora=?"
										+ " WHERE codigo_barras=? and Estatus=0");
						pstm1.setString(1, String.valueOf(AccesoLogin.x_iduser));
						pstm1.setString(2, tiempo_estancia);
						pstm1.setString(3, String.valueOf(total));
						pstm1.setString(4, usuario_general);
						pstm1.setString(5, costotarifa);
						pstm1.setString(6, txtticket.getText().trim());
						pstm1.executeUpdate();

						pstm1 = cn.getConnection().prepareStatement("update to_cierre_caja set efectivo=(efectivo+?) where id_cierre_caja ='1'");
						pstm1.setFloat(1, total);
						pstm1.executeUpdate();

						pstm1 = cn.getConnection().prepareStatement("update to_cierre_caja set no_ventas=(no_ventas+1) where id_cierre_caja ='1'");
						pstm1.executeUpdate();

						JOptionPane.showMessageDialog(null, "Salida registrada correctamente.", "Mensaje", JOptionPane.PLAIN_MESSAGE);
					} catch (SQLException e) {
						System.out.println(e);
						System.out.println("Base de Datos no funciona");
						JOptionPane.showMessageDialog(null, "Error al registrar." + e, "Mensaje", JOptionPane.PLAIN_MESSAGE);
					}
					showJtable();

				}

				cajones();
				// imprimir cuando marque SI
				int response = JOptionPane.showConfirmDialog(null, "Desea imprimir comprobante?", "Confirmación", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if (response == JOptionPane.YES_OPTION) {
					Ticket imprime = new Ticket();
					// Printing uses the ticket text before the reset below clears it.
					imprime.imprimirComprobante(txtticket.getText().trim());
				}
				txtticket.setText("");

				txtefectivo.setText("");
				txtcobro.setText("0");
				txtcambio.setText("0");
				txtticket.setText("");
				lblplaca.setText("_");
				lblmarca.setText("_");
				lblmodelo.setText("_");
				lbltipovehiculo.setText("_");
				lbltiempo.setText("hora");
				lblcostolavado.setText("_");
				lblpension.setText("_");
				chnocobrar.setSelected(false);
				txthoracortesia.setText("");
				txthoracortesia.setEditable(false);
				txtcambio.setBackground(Color.RED);
			} else {
				txtticket.setText("");
				JOptionPane.showMessageDialog(null, "El codigo del ticket no esta en el sistema favor de verificar.", "Mensaje", JOptionPane.ERROR_MESSAGE);
			}
		}
		cn.desconectar();
	}

	/**
	 * Regular entry, reached from the Entrada tab button and F8. Plate, brand and model are
	 * optional: an empty plate skips the open-plate check, and the brand placeholder is stored as
	 * empty. TIPOIMPRESION is read on every call, the folio is saved after the insert, and a
	 * captured photo is stored by a second update keyed by the new barcode.
	 */
	public void entradas() {
		String tipovehiculo = "";
		String costo = "0";
		tipovehiculo = cbtipo_vehiculo.getSelectedItem().toString();
		if (chckbxlavado.isSelected()) {
			tipovehiculo = cbtipo_vehiculo.getSelectedItem().toString();
			costo = txtcosto_lavado.getText();
		}

		DbConnection cn = new DbConnection();
		if (chckbxlavado.isSelected() && costo.equals("")) {
			JOptionPane.showMessageDialog(null, "Falta capturar el costo de lavado del auto.", "Mensaje", JOptionPane.ERROR_MESSAGE);
			txtcosto_lavado.requestFocus();
		} else {
			String consulta1 = "SELECT * from entradas where placas=? and Estatus=0";
			String valida = "";
			DbConnection conexion2 = new DbConnection();
			try {
				PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta1);
				pstm.setString(1, txtplaca.getText().trim());
				ResultSet rs = pstm.executeQuery();
				while (rs.next()) {
					valida = rs.getString(1);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// With no plate, the lookup above would match other plateless open entries, so the
			// check is cleared and several plateless entries can be open at once.
			if (txtplaca.getText().trim().equals("")) {
				valida = "";
			}

			if (valida.equals("")) {
				consulta1 = "SELECT parametro from parametros where clave='FOLIO'";
				int folio = 0;
				try {
					PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta1);
					ResultSet rs = pstm.executeQuery();
					while (rs.next()) {
						folio = rs.getInt("parametro");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				folio++;
				String formato = "PDF";
				try {
					PreparedStatement pstm = conexion2.getConnection().prepareStatement("SELECT parametro from parametros where clave='TIPOIMPRESION'");
					ResultSet rs = pstm.executeQuery();
					while (rs.next()) {
						formato = rs.getString("parametro");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					Date date = new Date();
					DateFormat dateFormat = new SimpleDateFormat("ddMMyyHHmmss");
					System.out.println("Fecha: " + dateFormat.format(date));

					String marca = txtmarca.getSelectedItem().toString().trim();
					if (marca.equals("Selecciona..")) {
						marca = "";
					}

					String codebar = dateFormat.format(date);

					// Regular rows store pension 'NO', which makes the exit code price them hourly
					// from fecha_entrada.
					String sqls = "INSERT INTO entradas(fecha,fecha_entrada,placas,id_usuario,marca,modelo,codigo_barras,Estatus,folio,tipo_auto,costo_lavado,pension,idusuario) VALUES(CURDATE(),now(),?,?,?,?,?,0,?,?,?,'NO',?)";

					System.out.println("datafoto: " + datafoto);
					InputStream in = null;
					System.out.println("in: "+in);
					PreparedStatement pstm = null;
					
					pstm = cn.getConnection().prepareStatement(sqls);
					pstm.setString(1, txtplaca.getText().trim());
					pstm.setString(2, usuario_general);
					pstm.setString(3, marca);
					pstm.setString(4, txtmodelo.getText().trim());
					pstm.setString(5, codebar);
					pstm.setString(6, String.valueOf(folio));
					pstm.setString(7, tipovehiculo);
					pstm.setString(8, costo);
					pstm.setString(9, String.valueOf(AccesoLogin.x_iduser));
					pstm.executeUpdate();
					consulta1 = "update parametros set parametro=? where clave='FOLIO'";
					try {
						pstm = conexion2.getConnection().prepareStatement(consulta1);
						pstm.setString(1, String.valueOf(folio));
						pstm.executeUpdate();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// The foto update runs only when datafoto holds bytes, and it finds the row by
					// the barcode just inserted.
					if (datafoto != null) {
						in = new ByteArrayInputStream(datafoto);
						pstm = cn.getConnection().prepareStatement("UPDATE entradas SET foto=? WHERE codigo_barras=?");
						pstm.setBinaryStream(1, in, datafoto.length);
						pstm.setString(2, codebar);
						pstm.executeUpdate();
					}
					String lavado = "No";
					if (chckbxlavado.isSelected()) {
						lavado = "Si";
					}
					if (formato.equals("ESCPOS")) {
						Ticket imprime = new Ticket();
						imprime.ImprimirDocumento(codebar, txtplaca.getText().trim(), marca, txtmodelo.getText().trim(),
								folio, usuario_general, lavado, costo);
					}
					if (formato.equals("PDF")) {
						TiketPDF generapdf = new TiketPDF();
						generapdf.imprimirpdf(codebar);
					}
					txtplaca.setText("");
					txtmarca.setSelectedIndex(0);
					txtmodelo.setText("");
					txtcosto_lavado.setText("");
					cbtipo_vehiculo.setSelectedIndex(0);
					chckbxlavado.setSelected(false);
					// Clearing datafoto keeps this photo from being attached to the next entry.
					datafoto = null;

					lblfoto.setIcon(null);

					txtplaca.requestFocus();
					JOptionPane.showMessageDialog(null, "Vehiculo registrado correctamente.", "Mensaje", JOptionPane.PLAIN_MESSAGE);
				} catch (SQLException e) {
					System.out.println(e);
					System.out.println("Error Vuelva a intentarlo");
					JOptionPane.showMessageDialog(null, "Error Vuelva a intentarlo. " + e, "Mensaje", JOptionPane.ERROR_MESSAGE);
				}
				txtplaca.requestFocus();
			} else {
				JOptionPane.showMessageDialog(null, "Error el Vehiculo ya se encuentra registrado.", "Mensaje", JOptionPane.ERROR_MESSAGE);
			}
			showJtable();
			cajones();
		}
		cn.desconectar();
		txtplaca.requestFocus();
	}

	/**
	 * Returns true when any pensiones row lists the plate in placa or placa2 with fecha_vence not
	 * yet passed; estatus is not checked. A query failure returns false, so the charge is not
	 * waived.
	 */
	public boolean validaespension(String placa) {
		boolean valida = false;
		String consulta = "SELECT * from pensiones where (placa=? or placa2=?) and fecha_vence>=now() order by fecha_vence desc limit 1";
		System.out.println(consulta);
		try {
			DbConnection conexion2 = new DbConnection();
			PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta);
			pstm.setString(1, placa);
			pstm.setString(2, placa);
			ResultSet rs = pstm.executeQuery();
			if (rs.next()) {
				valida = true;
			}
			rs.close();
			conexion2.desconectar();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return valida;
	}

	/**
	 * Fills the hidden space combo with "1" up to AUTOSMAX minus one. Example: AUTOSMAX 50 gives
	 * "1" to "49"; a missing row or a value of 0 leaves the combo empty.
	 */
	public void cajones() {
		System.out.println("recarga cajones");
		cbcajon.removeAllItems();
		cbcajon.removeAll();
		String consulta = "SELECT parametro from parametros where clave='AUTOSMAX'";
		try {
			DbConnection conexion2 = new DbConnection();
			PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta);
			ResultSet rs = pstm.executeQuery();
			int total = 0;
			if (rs.next()) {
				total = rs.getInt(1);
			}
			for (int i = 1; i < total; i++) {
				cbcajon.addItem(i + "");
			}
			rs.close();
			pstm.close();
			conexion2.desconectar();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns DESCUENTOHORA as a float, or 0 when it is missing or the query fails. The pricing
	 * code lowers each hour's rate by this value and adds it back once.
	 */
	public float descuentohora() {
		float descuento = 0;
		String consulta = "SELECT parametro from parametros where clave='DESCUENTOHORA'";
		try {
			DbConnection conexion2 = new DbConnection();
			PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta);
			ResultSet rs = pstm.executeQuery();
			if (rs.next()) {
				descuento = rs.getFloat("parametro");
			}
			rs.close();
			pstm.close();
			conexion2.desconectar();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return descuento;
	}

	/**
	 * Entry used after a camera snapshot. It makes the same insert as entradas plus the photo file
	 * name in imagen, stores no foto bytes, and saves the folio after the insert.
	 */
	public void registraentrada(String fotovehiculo) {
		String tipovehiculo = "";
		String costo = "0";
		tipovehiculo = cbtipo_vehiculo.getSelectedItem().toString();
		if (chckbxlavado.isSelected()) {
			tipovehiculo = cbtipo_vehiculo.getSelectedItem().toString();
			costo = txtcosto_lavado.getText();
		}

		DbConnection cn = new DbConnection();
		if (chckbxlavado.isSelected() && costo.equals("")) {
			JOptionPane.showMessageDialog(null, "Falta capturar el costo de lavado del auto.", "Mensaje", JOptionPane.ERROR_MESSAGE);
			txtcosto_lavado.requestFocus();
		} else {
			String consulta1 = "";
			String valida = "";
			DbConnection conexion2 = new DbConnection();
			// valida is set to empty just above and never filled, so this branch always runs and
			// no open-plate check is made.
			if (valida.equals("")) {
				consulta1 = "SELECT parametro from parametros where clave='FOLIO'";
				int folio = 0;
				try {
					PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta1);
					ResultSet rs = pstm.executeQuery();
					while (rs.next()) {
						folio = rs.getInt("parametro");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				folio++;
				String formato = "PDF";
				try {
					PreparedStatement pstm = conexion2.getConnection().prepareStatement("SELECT parametro from parametros where clave='TIPOIMPRESION'");
					ResultSet rs = pstm.executeQuery();
					while (rs.next()) {
						formato = rs.getString("parametro");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					Date date = new Date();
					DateFormat dateFormat = new SimpleDateFormat("ddMMyyHHmmss");
					System.out.println("Fecha: " + dateFormat.format(date));

					String marca = txtmarca.getSelectedItem().toString().trim();
					if (marca.equals("Selecciona..")) {
						marca = "";
					}

					String codebar = dateFormat.format(date);

					PreparedStatement pstm = cn.getConnection()
							.prepareStatement(
									"INSERT INTO entradas(fecha,fecha_entrada,placas,id_usuario,marca,modelo,codigo_barras,Estatus,folio,tipo_auto,costo_lavado,pension,idusuario,imagen) VALUES(CURDATE(),now(),?,?,?,?,?,0,?,?,?,'NO',?,?)");
					pstm.setString(1, txtplaca.getText().trim());
					pstm.setString(2, usuario_general);
					pstm.setString(3, marca);
					pstm.setString(4, txtmodelo.getText().trim());
					pstm.setString(5, codebar);
					pstm.setString(6, String.valueOf(folio));
					pstm.setString(7, tipovehiculo);
					pstm.setString(8, costo);
					pstm.setString(9, String.valueOf(AccesoLogin.x_iduser));
					pstm.setString(10, fotovehiculo);
					pstm.executeUpdate();
					consulta1 = "update parametros set parametro=? where clave='FOLIO'";
					try {
						pstm = conexion2.getConnection().prepareStatement(consulta1);
						pstm.setString(1, String.valueOf(folio));
						pstm.executeUpdate();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					String lavado = "No";
					if (chckbxlavado.isSelected()) {
						lavado = "Si";
					}

					formato="PDF";
					if (formato.equals("PDF")) {
						TiketPDF generapdf = new TiketPDF();
						generapdf.imprimirpdf(codebar);
					}
					txtplaca.setText("");
					txtmarca.setSelectedIndex(0);
					txtmodelo.setText("");
					txtcosto_lavado.setText("");
					cbtipo_vehiculo.setSelectedIndex(0);
					chckbxlavado.setSelected(false);
					txtplaca.requestFocus();
					JOptionPane.showMessageDialog(null, "Vehiculo registrado correctamente.", "Mensaje", JOptionPane.PLAIN_MESSAGE);
				} catch (SQLException e) {
					System.out.println(e);
					System.out.println("Error Vuelva a intentarlo");
					JOptionPane.showMessageDialog(null, "Error Vuelva a intentarlo. " + e, "Mensaje", JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(null, "Error el Vehiculo ya se encuentra registrado.", "Mensaje", JOptionPane.ERROR_MESSAGE);
			}
			// Refreshes the table but, unlike entradas, does not reload the space combo.
			showJtable();
		}
		cn.desconectar();
	}
}
