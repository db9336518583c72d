/*
 * Shows a fixed-size window for adding a parking rate made of a description, a parking amount and
 * a pension amount. Key listeners on the three text fields filter each keystroke as it is typed.
 * The save handler checks that no field is blank. It then queries tarifas for an active row
 * (estatus=1) with the same description, and calls InsertarEmpleado only when none is found. After
 * a successful insert, Entradas.llenarpagos runs and the frame is disposed; cancel just disposes
 * it.
 */
package TelvoLix;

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
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

import fenriLio.Entradas;

/**
 * The three input fields are kept as fields so that the save handler and InsertarEmpleado can read
 * them after initUI has built them.
 */
public class GUI_AgregarCosto extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	/**
	 * Parking amount: the key filter lets through digits and '.' up to 6 characters, and the text
	 * goes into the precio column unparsed.
	 */
	private JTextField txtmonto;
	/**
	 * Pension amount: it uses the same filter as txtmonto and is stored in precio_pension.
	 */
	private JTextField txtpension;
	/**
	 * Rate description: it is upper-cased as typed and capped at 80 characters. The same trimmed
	 * text is used for the duplicate check and as descripcion_m.
	 */
	private JTextField txtnombre;

	/**
	 * Create the frame.
	 */
	public GUI_AgregarCosto() {
		// This is set before initUI, so the frame stays at the 390x424 size given there.
		setResizable(false);
		initUI();
	}

	private void initUI() {

		// Closing disposes only this frame and leaves the rest of the application running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		setSize(390, 424);
		setLocationRelativeTo(null);
		contentPane = new JPanel();
		contentPane.setBackground(Color.DARK_GRAY);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		// The layouts nest three deep: contentPane holds the white panel, which holds the orange
		// panel_1, which holds the labels, fields and buttons. Each GroupLayout is installed at
		// the end of initUI.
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
		panel_1.setBackground(new Color(255, 165, 0));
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
					.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(116, Short.MAX_VALUE))
		);
		
		JLabel lblAgregarPlatillo = new JLabel("Agregar Costo Estacionamiento");
		lblAgregarPlatillo.setForeground(Color.DARK_GRAY);
		lblAgregarPlatillo.setFont(new Font("Segoe UI", Font.BOLD, 19));
		
		JButton btnNewButton = new JButton();
		btnNewButton.setToolTipText("Cancelar registro");
		// Cancel discards whatever was typed, and nothing is written to the database.
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Cerrar Frame
				dispose();
			}
		});
		btnNewButton.setIcon(new ImageIcon(getClass().getResource("/Eliminar.png")));
		
		JButton btnNewButton_1 = new JButton();
		btnNewButton_1.setToolTipText("Guardar registro");
		// Fields are validated in the order description, parking amount, pension amount, and only
		// the first blank one is reported. Because of trim, a field holding only spaces counts as
		// blank.
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Guardar el registro de la tarifa
				if (txtnombre.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(null, "Falta agregar la descripcion del cobro.",
							"Ventana de Error", JOptionPane.ERROR_MESSAGE);
					
					
				}
				else if (txtmonto.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(null, "Falta agregar el cobro del estacionamiento.",
							"Ventana de Error", JOptionPane.ERROR_MESSAGE);
				}else if(txtpension.getText().trim().equals("")){
					JOptionPane.showMessageDialog(null, "Falta agregar el cobro de la pension.",
							"Ventana de Error", JOptionPane.ERROR_MESSAGE);
				}
				else {
					
					// This stays the empty literal unless the query returns a row, and that
					// decides between inserting and showing the duplicate error below.
					String SQLNoEmp = "";

					/* se verifica que no se duplique la descripcion */
					String query_0 = "Select descripcion_m from tarifas where descripcion_m=? and estatus=1";
					System.out.println(query_0);
					DbConnection conexion = new DbConnection();

					try {
						// The description is bound as a parameter and trimmed exactly as on
						// insert, so the value that is checked and the value that is stored agree.
						PreparedStatement pstm = (PreparedStatement) conexion.getConnection().prepareStatement(query_0);
						pstm.setString(1, txtnombre.getText().trim());
						ResultSet rs = pstm.executeQuery();

						// Only whether any row came back matters. The loop keeps the last
						// description read, and any row means an active rate with this description
						// already exists.
						if (rs.next()) {
							do {

								SQLNoEmp = rs.getString(1);
							} while (rs.next());
						}
						rs.close();
						conexion.desconectar();
					} catch (SQLException e2) {
						e2.printStackTrace();
						JOptionPane.showMessageDialog(null, "No se pudo verificar la descripcion. " + e2, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
						conexion.desconectar();
						// When the check itself fails, the insert is skipped entirely.
						return;
					}

					conexion.desconectar();

					// A reference comparison works here because SQLNoEmp is reassigned only when a
					// row was read. For example, with no match it still holds the literal, so the
					// insert runs.
					if (SQLNoEmp == "") {
						try {
							// Exceptions that reach this point are only printed. SQL errors from
							// the insert itself are shown in a dialog inside InsertarEmpleado.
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

					} else if (SQLNoEmp != "") {
						// This message speaks of a user, but it appears when the description is
						// already taken by an active rate.
						JOptionPane.showMessageDialog(null,
								"El nombre del Usuario ya fue registrado anteriormente.", "Ventana de Error",
								JOptionPane.ERROR_MESSAGE);

					}
				}

			}
		});
		btnNewButton_1.setIcon(new ImageIcon(getClass().getResource("/guardarregistro.png")));
		
		JLabel lblNombre = new JLabel("Monto Estacionamiento");
		lblNombre.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		txtmonto = new JTextField();
		txtmonto.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				// The length is checked on the text before the new key is added, so typing stops
				// at 6 characters. For example, once "150.50" is entered, a seventh key is
				// consumed.
				String Caracteres = txtmonto.getText().trim();
				if(Caracteres.length() >= 6){
					evt.consume();
				}
				// Any character other than a digit or '.' is consumed, including '-' and letters.
				if (((evt.getKeyChar() >= '0') && (evt.getKeyChar() <= '9'))|| (evt.getKeyChar() == '.')) {

				}
				else
				{
					evt.consume();
				}
			}
		});
		txtmonto.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtmonto.setColumns(10);
		
		JLabel lblConstrasea = new JLabel("Monto Pension");
		lblConstrasea.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		txtpension = new JTextField();
		// Pension input uses the same 6-character, digits-and-dot filter as txtmonto.
		txtpension.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				String Caracteres = txtpension.getText().trim();
				if(Caracteres.length() >= 6){
					evt.consume();
				}
				if (((evt.getKeyChar() >= '0') && (evt.getKeyChar() <= '9'))|| (evt.getKeyChar() == '.')) {

				}
				else
				{
					evt.consume();
				}
			}
		});
		txtpension.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtpension.setColumns(10);
		
		
		
		JLabel lblNoEmpleado = new JLabel("Descripcion");
		lblNoEmpleado.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		txtnombre = new JTextField();
		txtnombre.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Character c = evt.getKeyChar();
				// Letters are upper-cased before the length and character checks run. For example,
				// a typed 'b' is inserted as 'B' and 'ñ' as 'Ñ'.
				if (Character.isLetter(c)) {
					evt.setKeyChar(Character.toUpperCase(c)); // Caracteres en Mayusculas
				}
				String Caracteres = txtnombre.getText().trim();
				// The cap applies to the trimmed text as it stands before this key, so the
				// description holds at most 80 characters when typed.
				if(Caracteres.length() >= 80){
					evt.consume();
				}
				// Kept characters are A-Z, digits, space (32), comma (44), '.', '-' and 'Ñ'; letters
				// were upper-cased above, so the lowercase checks never match.
				if ((evt.getKeyChar() >= 'a') && (evt.getKeyChar() <= 'z') || (evt.getKeyChar() == 32) || (evt.getKeyChar() >= '0') && (evt.getKeyChar() <= '9') || (evt.getKeyChar() >= 'A') && (evt.getKeyChar() <= 'Z') || (evt.getKeyChar() == 'ñ') || (evt.getKeyChar() == 'Ñ') || (evt.getKeyChar() == 44) || (evt.getKeyChar() == '.') || (evt.getKeyChar() == '-')) {

				}
				else
				{
					evt.consume();
				}
			}
		});
		txtnombre.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtnombre.setColumns(10);
	
		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		gl_panel_1.setHorizontalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_1.createSequentialGroup()
							.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
								.addComponent(lblAgregarPlatillo)
								.addComponent(lblNombre, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtmonto, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblConstrasea, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtpension, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
								.addComponent(lblNoEmpleado, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtnombre, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE))
							.addGap(18))
						.addGroup(Alignment.TRAILING, gl_panel_1.createSequentialGroup()
							.addComponent(btnNewButton_1)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btnNewButton)
							.addContainerGap())))
		);
		// The vertical order is description, parking amount, pension amount, then the buttons,
		// which differs from the order the components were created in.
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
					.addComponent(txtmonto, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(lblConstrasea, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txtpension, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addGap(37)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.TRAILING)
						.addComponent(btnNewButton)
						.addComponent(btnNewButton_1))
					.addGap(128))
		);
		// Each GroupLayout is installed on the same container it was constructed with.
		panel_1.setLayout(gl_panel_1);
		panel.setLayout(gl_panel);
		contentPane.setLayout(gl_contentPane);
		}

	/**
	 * Adds the rate with estatus 1. On success, Entradas.llenarpagos is called, a confirmation
	 * is shown and the frame is closed; on SQLException an error dialog is shown instead and the
	 * frame stays open.
	 */
	private void InsertarEmpleado(String STipoEmp) throws ClassNotFoundException, InstantiationException,IllegalAccessException, SQLException, IOException {
		DbConnection cn = new DbConnection();
		String tipo = "";

		DbConnection conexion = new DbConnection();
		PreparedStatement pstm = null;
		// Insert a la tabla tarifas
		String query = "INSERT INTO tarifas(descripcion_m,precio,precio_pension, estatus) VALUES(?,?,?,1)";
		System.out.println(query);
		try {
			// The amounts are sent as the typed text, such as "25.5", and are not converted to
			// numbers in Java first.
			pstm = (PreparedStatement) cn.getConnection().prepareStatement(query);
			pstm.setString(1, txtnombre.getText().trim());
			pstm.setString(2, txtmonto.getText().trim());
			pstm.setString(3, txtpension.getText().trim());
			pstm.executeUpdate();
			// This is reached only after executeUpdate returns, so it runs once the new row is in
			// tarifas.
			Entradas.llenarpagos();
			JOptionPane.showMessageDialog(null, "Monto de estacionamiento registrado correctamente.",
					"Ventana de Información", JOptionPane.INFORMATION_MESSAGE);
		} catch (SQLException e) {
			System.out.println(e);
			System.out.println("Base de Datos no funciona");
			JOptionPane.showMessageDialog(null, "Error al registrar la informacion: " + e,
					"Ventana de Información", JOptionPane.ERROR_MESSAGE);
			// The finally block still runs before this return. Because disposal is skipped, the
			// typed values stay in place for another attempt.
			return;
		} finally {
			// This runs on both the success and the error path, including after the early return.
			conexion.desconectar();
			cn.desconectar();
		}
		// The instance is built after the connections are released and before this frame is
		// disposed, and it is not kept.
		new CheckBoxTest();
		this.dispose();

	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {

		// The frame is built and shown on the Swing event dispatch thread, and any exception
		// during construction is only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					GUI_AgregarCosto frame = new GUI_AgregarCosto();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

}
