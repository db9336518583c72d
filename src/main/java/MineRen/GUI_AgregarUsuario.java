/*
 * Swing window that collects a display name, login, password and profile for a new user, checks
 * the usuario table for an active row that already holds that login, and inserts the new row. All
 * widgets are built in initUI. Key listeners on the three text fields limit what can be typed. Two
 * entry paths, the save button and Enter on the profile combo box, run the same empty-field checks
 * before calling InsertarEmpleado. InsertarEmpleado reads the fields and combo directly, so it
 * relies on those checks having passed; on success it confirms, constructs a CheckBoxTest and
 * disposes the frame.
 */
package MineRen;

import com.mysql.jdbc.PreparedStatement;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

/**
 * The input widgets are kept as members so the anonymous listeners created in initUI and the
 * InsertarEmpleado method can all read the same field values.
 */
public class GUI_AgregarUsuario extends JFrame {




	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField txtusuario;
	private JTextField txtcontra;
	JComboBox cbperfil;
	private JTextField txtnombre;


	/**
	 * The window has a fixed size, so resizing is disabled before the layout is built.
	 */
	public GUI_AgregarUsuario() {
	setResizable(false);


			initUI();

		}

		/**
		 * Builds three nested panels: the dark content pane holds a white panel, which holds an
		 * orange panel with the title, fields, combo box and buttons. Each panel gets its own
		 * GroupLayout, and the layouts are attached at the end once every component exists.
		 */
		private void initUI() {
			// DISPOSE_ON_CLOSE releases only this frame instead of exiting the JVM, so the window
			// can be opened from elsewhere and closed without ending the program.
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/checadorico.png")));
			setSize(390,538);
	        // Passing null centres the frame on the screen; this must follow setSize so the
	        // centring uses the final 390x538 size.
	        setLocationRelativeTo(null);

			contentPane = new JPanel();
			contentPane.setBackground(Color.DARK_GRAY);
			contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
			setContentPane(contentPane);

			JPanel panel = new JPanel();
			panel.setBackground(Color.WHITE);
			// The white panel stretches to the content pane's width but keeps a fixed height of
			// 497, with any extra vertical space left below it as a gap.
			GroupLayout gl_contentPane = new GroupLayout(contentPane);
			gl_contentPane.setHorizontalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
					.addComponent(panel, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
			);
			gl_contentPane.setVerticalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_contentPane.createSequentialGroup()
						.addComponent(panel, GroupLayout.PREFERRED_SIZE, 497, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

			JPanel panel_1 = new JPanel();
			panel_1.setBackground(new Color(255,165,0));
			GroupLayout gl_panel = new GroupLayout(panel);
			gl_panel.setHorizontalGroup(
				gl_panel.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_panel.createSequentialGroup()
						.addContainerGap()
						.addComponent(panel_1, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
						.addContainerGap())
			);
			gl_panel.setVerticalGroup(
				gl_panel.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_panel.createSequentialGroup()
						.addContainerGap()
						.addComponent(panel_1, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
						.addContainerGap())
			);

			JLabel lblAgregarPlatillo = new JLabel("Agregar Usuario");
			lblAgregarPlatillo.setForeground(Color.DARK_GRAY);
			lblAgregarPlatillo.setFont(new Font("Segoe UI", Font.BOLD, 19));

			// Cancel button: disposes the frame without touching the database.
			JButton btnNewButton = new JButton();
			btnNewButton.setToolTipText("Cancelar registro");
			btnNewButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			btnNewButton.setIcon(new ImageIcon(this.getClass().getResource("/Eliminar.png")));

			JButton btnNewButton_1 = new JButton();
			btnNewButton_1.setToolTipText("Guardar registro");
			// Save button: validates, checks for a duplicate login, then inserts.
			btnNewButton_1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// Checks run in a fixed order (name, login, password, profile), and only the
					// first missing value is reported; trimming means a field holding only spaces
					// counts as empty.
					if (txtnombre.getText().trim().equals("")) {
		 				JOptionPane.showMessageDialog(null, "Falta agregar el Nombre del Empleado.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
		 			} else if (txtusuario.getText().trim().equals("")) {
		 				JOptionPane.showMessageDialog(null, "Falta agregar el Usuario.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
		 			} else if (txtcontra.getText().trim().equals("")) {
		 				JOptionPane.showMessageDialog(null, "Falta agregar la contraseña.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
		 			} else if (cbperfil.getSelectedItem().equals("Selecciona..")){
		 				JOptionPane.showMessageDialog(null, "Falta agregar el Perfil.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
		 		     }else{
		 		    	String SQLNoEmp = "";			  		
		 				// Only rows with Estatus=1 count as taken, the same status value
		 				// InsertarEmpleado writes for new users.
		 				String query = "Select tm_login from usuario where tm_login=? and Estatus=1";
		 				System.out.println(query);

		 				// Check whether the login is already taken
		 				DbConnection conexion = new DbConnection();
		 				try{
		 					com.mysql.jdbc.PreparedStatement pstm = (PreparedStatement) conexion.getConnection().prepareStatement(query);
		 					pstm.setString(1, txtusuario.getText().trim());
		 					java.sql.ResultSet rs = pstm.executeQuery();
		 					// The loop keeps the last matching login; any match at all leaves a
		 					// non-initial value that blocks the insert.
		 					if(rs.next()){
		 						do{
		 							SQLNoEmp = rs.getString(1);
		 						}while(rs.next());
		 					}
		 					rs.close();
		 					conexion.desconectar();
		 				}catch (SQLException e2) {
		 					e2.printStackTrace();
		 					conexion.desconectar();
		 					JOptionPane.showMessageDialog(null, "No se pudo revisar el Usuario. " + e2, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
		 					// Returning here means no insert is attempted when the duplicate check
		 					// could not run.
		 					return;
		 				}

		 				conexion.desconectar();
		 				// SQLNoEmp still holds the literal it was initialised with when no row
		 				// matched, so this reference comparison separates the no-match case from a
		 				// found login.
		 				if(SQLNoEmp == ""){
			 				try {
								// These handlers only print the stack trace; SQL failures during
								// the insert are already reported to the user by
								// InsertarEmpleado's own dialog.
								InsertarEmpleado(SQLNoEmp);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (InstantiationException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (SQLException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
		 			}else if(SQLNoEmp != ""){
		 				JOptionPane.showMessageDialog(null, "El nombre del Usuario ya fue registrado anteriormente.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
		 			}
		 		     }
					}});
			btnNewButton_1.setIcon(new ImageIcon(this.getClass().getResource("/guardarregistro.png")));

			JLabel lblNombre = new JLabel("Usuario");
			lblNombre.setFont(new Font("Segoe UI", Font.PLAIN, 18));

			txtusuario = new JTextField();
			// Filters keystrokes in the login field: it converts letters to upper case, caps the
			// length and rejects characters outside a small set.
			txtusuario.addKeyListener(new KeyAdapter() {

				public void keyTyped(KeyEvent evt) {
					// Letters are upper-cased before the filter below, so the filter sees the
					// converted character; for example, typed 'é' becomes 'É', which is outside
					// every allowed range and is consumed.
					Character c = evt.getKeyChar();
					if (Character.isLetter(c)) {
						evt.setKeyChar(Character.toUpperCase(c));
					}
					String Caracteres = txtusuario.getText().trim();
					// The limit uses the trimmed text, so with 15 characters already entered the
					// next key is dropped, while leading or trailing spaces are not counted.
					if (Caracteres.length() >= 15) {
						evt.consume();
					}
					// Allowed characters are ASCII letters, digits, space (32), Ñ, ñ, comma,
					// period and hyphen; anything else, such as '@', is consumed and never reaches
					// the field.
					if ((evt.getKeyChar() < 'a' || evt.getKeyChar() > 'z') && evt.getKeyChar() != 32
							&& (evt.getKeyChar() < '0' || evt.getKeyChar() > '9')
							&& (evt.getKeyChar() < 'A' || evt.getKeyChar() > 'Z') && evt.getKeyChar() != 'Ñ' && evt.getKeyChar() != 'ñ'
							&& evt.getKeyChar() != ',' && evt.getKeyChar() != '.' && evt.getKeyChar() != '-') {
						evt.consume();
					}
				}
			});
			txtusuario.setFont(new Font("Segoe UI", Font.BOLD, 18));
			txtusuario.setColumns(10);

			JLabel lblConstrasea = new JLabel("Constraseña");
			lblConstrasea.setFont(new Font("Segoe UI", Font.PLAIN, 18));

			txtcontra = new JTextField();
			// The password field uses the same 15-character cap and character set as the login but
			// does not change letter case, so the password keeps the case it was typed in.
			txtcontra.addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					String Caracteres = txtcontra.getText().trim();
					if (Caracteres.length() >= 15) {
						evt.consume();
					}
					if ((evt.getKeyChar() < 'a' || evt.getKeyChar() > 'z') && evt.getKeyChar() != 32
							&& (evt.getKeyChar() < '0' || evt.getKeyChar() > '9')
							&& (evt.getKeyChar() < 'A' || evt.getKeyChar() > 'Z') && evt.getKeyChar() != 'Ñ' && evt.getKeyChar() != 'ñ'
							&& evt.getKeyChar() != ',' && evt.getKeyChar() != '.' && evt.getKeyChar() != '-') {
						evt.consume();
					}
				}
			});
			txtcontra.setFont(new Font("Segoe UI", Font.BOLD, 18));
			txtcontra.setColumns(10);

			cbperfil = new JComboBox();
			// Pressing Enter on the profile combo runs the same validation as the save button,
			// then checks both the name and the login among active rows before inserting.
			cbperfil.addKeyListener(new KeyAdapter() {

				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {


						if (txtnombre.getText().trim().equals("")) {
			 				JOptionPane.showMessageDialog(null, "Falta agregar el Número del Empleado.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
			 			} else if (txtusuario.getText().trim().equals("")) {
			 				JOptionPane.showMessageDialog(null, "Falta agregar el Nombre.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
			 			} else if (txtcontra.getText().trim().equals("")) {
			 				JOptionPane.showMessageDialog(null, "Falta agregar la contraseña.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
			 			} else if (cbperfil.getSelectedItem().equals("Selecciona..")){
			 				JOptionPane.showMessageDialog(null, "Falta agregar el Perfil.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
			 		     }else{

									String NoEmp = txtnombre.getText().trim();
				 		    		String SQLNoEmp = "";
									// First lookup: an active row whose nombre equals the typed
									// name marks the name as taken.
									String query = "Select nombre from usuario where nombre=?"
											+ " and Estatus=1";
									DbConnection conexion = new DbConnection();
									try {
										com.mysql.jdbc.PreparedStatement pstm = (PreparedStatement) conexion
												.getConnection().prepareStatement(query);
										pstm.setString(1, NoEmp);
										java.sql.ResultSet rs = pstm.executeQuery();
										if (rs.next()) {
											do {
												SQLNoEmp = rs.getString(1);
											} while (rs.next());
										}
										rs.close();
										conexion.desconectar();
									} catch (SQLException e3) {
										e3.printStackTrace();
									}

									String STipoEmp = txtusuario.getText().trim();
									String SQTipoEmp = "";
									// Second lookup: an active row with the same login marks the
									// login as taken.
									String query_ = "Select tm_login from usuario where tm_login=?"
											+ " and Estatus=1";
									try {
										com.mysql.jdbc.PreparedStatement pstm = (PreparedStatement) conexion.getConnection()
												.prepareStatement(query_);
										pstm.setString(1, STipoEmp);
										java.sql.ResultSet rs = pstm.executeQuery();
										if (rs.next()) {
											do {
												SQTipoEmp = rs.getString(1);
											} while (rs.next());
										}
										rs.close();
										conexion.desconectar();
									} catch (SQLException e2) {
										e2.printStackTrace();
									}

				 				// The insert runs only when neither lookup found a row; if both
				 				// are taken, the login message is shown because it is tested
				 				// first.
				 				if(SQTipoEmp == "" && SQLNoEmp == ""){
					 				try {
										InsertarEmpleado(STipoEmp);
									} catch (ClassNotFoundException e1) {
										e1.printStackTrace();
									} catch (InstantiationException e1) {
										e1.printStackTrace();
									} catch (IllegalAccessException e1) {
										e1.printStackTrace();
									} catch (SQLException e1) {
										e1.printStackTrace();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
					 			}else if(SQTipoEmp != ""){
					 				JOptionPane.showMessageDialog(null, "El nombre del Usuario ya fue registrado anteriormente.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
					 			}else if(SQLNoEmp != ""){
					 				JOptionPane.showMessageDialog(null, "El número del Usuario ya fue registrado anteriormente.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
					 			}}



					} }
			});
			cbperfil.setFont(new Font("Tahoma", Font.PLAIN, 13));
			// The placeholder comes first so the combo starts with no real profile selected;
			// "Administrador" or "Operador" is the text later stored in the perfil column.
			cbperfil.setModel(new DefaultComboBoxModel(new String[] {"Selecciona..", "Administrador", "Operador"}));

			JLabel lblPerfil = new JLabel("Perfil");
			lblPerfil.setFont(new Font("Segoe UI", Font.PLAIN, 18));

			JLabel lblNoEmpleado = new JLabel("Nombre");
			lblNoEmpleado.setFont(new Font("Segoe UI", Font.PLAIN, 18));

			txtnombre = new JTextField();
			// The name field gets the same upper-casing and character filter as the login, but
			// allows up to 80 trimmed characters.
			txtnombre.addKeyListener(new KeyAdapter() {

				public void keyTyped(KeyEvent evt) {
					Character c = evt.getKeyChar();
					if (Character.isLetter(c)) {
						evt.setKeyChar(Character.toUpperCase(c));
					}
					String Caracteres = txtnombre.getText().trim();
					if (Caracteres.length() >= 80) {
						evt.consume();
					}
					if ((evt.getKeyChar() < 'a' || evt.getKeyChar() > 'z') && evt.getKeyChar() != 32
							&& (evt.getKeyChar() < '0' || evt.getKeyChar() > '9')
							&& (evt.getKeyChar() < 'A' || evt.getKeyChar() > 'Z') && evt.getKeyChar() != 'Ñ' && evt.getKeyChar() != 'ñ'
							&& evt.getKeyChar() != ',' && evt.getKeyChar() != '.' && evt.getKeyChar() != '-') {
						evt.consume();
					}
				}
			});
			txtnombre.setFont(new Font("Segoe UI", Font.BOLD, 18));
			txtnombre.setColumns(10);
			// Labels are 307 wide and inputs 326 wide in one left-aligned column; a gap of at
			// least 154 before the save and cancel buttons pushes them to the right edge.
			GroupLayout gl_panel_1 = new GroupLayout(panel_1);
			gl_panel_1.setHorizontalGroup(
				gl_panel_1.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_panel_1.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
							.addComponent(lblAgregarPlatillo)
							.addComponent(lblNombre, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
							.addComponent(txtusuario, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblConstrasea, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblPerfil, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
							.addGroup(gl_panel_1.createParallelGroup(Alignment.TRAILING)
								.addComponent(cbperfil, Alignment.LEADING, 0, 326, Short.MAX_VALUE)
								.addComponent(txtcontra, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
								.addGroup(gl_panel_1.createSequentialGroup()
									.addPreferredGap(ComponentPlacement.RELATED, 154, Short.MAX_VALUE)
									.addComponent(btnNewButton_1)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(btnNewButton)
									.addPreferredGap(ComponentPlacement.RELATED)))
								.addComponent(lblNoEmpleado, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.addComponent(txtnombre, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE))
						.addGap(18))
			);
			// Top to bottom: title, Nombre, Usuario, Contraseña, Perfil, then an 81-pixel gap
			// above the button row.
			gl_panel_1.setVerticalGroup(
				gl_panel_1.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_panel_1.createSequentialGroup()
						.addComponent(lblAgregarPlatillo)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(lblNoEmpleado, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addGap(2)
						.addComponent(txtnombre, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(lblNombre, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(txtusuario, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
						.addGap(18)
						.addComponent(lblConstrasea, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(txtcontra, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
						.addGap(11)
						.addComponent(lblPerfil, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(cbperfil, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
						.addGap(81)
						.addGroup(gl_panel_1.createParallelGroup(Alignment.TRAILING)
							.addComponent(btnNewButton)
							.addComponent(btnNewButton_1)))
			);
			panel_1.setLayout(gl_panel_1);
			panel.setLayout(gl_panel);
			contentPane.setLayout(gl_contentPane);
		}

		/**
		 * Inserts the user from the current widget values rather than from its parameter. It
		 * reports SQL failures in a dialog and returns early; success closes the window.
		 */
		private void InsertarEmpleado(String STipoEmp) throws ClassNotFoundException, InstantiationException,
		IllegalAccessException, SQLException, IOException {
	// db object
	DbConnection cn = new DbConnection();
	String tipo = "";

	// Concatenating with "" turns the selected combo item into its text, for example
	// "Administrador".
	tipo = cbperfil.getSelectedItem() +"";
	DbConnection conexion = new DbConnection();
	PreparedStatement pstm = null;
	// The password is sent as entered and hashed with the database's MD5 function; the
	// registration time comes from now(), and Estatus is set to 1 so the new row counts in later
	// duplicate checks.
	String query = "INSERT INTO usuario(tm_nombre,tm_login,tm_password,Fecha_registro, Estatus,"
			+ "perfil)" + " VALUES(?,?,MD5(?),now(),"
			+ "1,?)";
	System.out.println(query);
	try {
		pstm = (PreparedStatement) cn.getConnection().prepareStatement(query);
		pstm.setString(1, txtnombre.getText().trim());
		pstm.setString(2, txtusuario.getText().trim());
		pstm.setString(3, txtcontra.getText().trim());
		pstm.setString(4, tipo);
		pstm.executeUpdate();
	} catch (SQLException e) {
		System.out.println(e);
		System.out.println("Base de Datos no funciona");
		JOptionPane.showMessageDialog(null, "No se pudo registrar el Usuario. " + e, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
		// Returning here skips the success dialog and dispose, so the window stays open with its
		// values for another attempt.
		return;
	} finally {
		// The finally block releases both connection objects whether the insert succeeded or
		// failed.
		cn.desconectar();
		conexion.desconectar();
	}

	JOptionPane.showMessageDialog(null, "Usuario registrado correctamente.", "Ventana de Información", JOptionPane.INFORMATION_MESSAGE);


	new CheckBoxTest();

	// The frame is disposed only after a successful insert and the confirmation dialog.
	dispose();
}
		/**
		 * Builds and shows the frame on the Swing event dispatch thread, which Swing requires for
		 * creating components.
		 */
		public static void main(String[] args) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					try {
						GUI_AgregarUsuario frame = new GUI_AgregarUsuario();
						frame.setVisible(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
