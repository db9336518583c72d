/*
 * Form for changing the cost of one pension concept in tc_concepto_pensiones. The constructor
 * first reads the row for the given id_concepto into the nombre, costo and descripcion fields, and
 * only then calls initUI, which copies those values into the text fields; reversing that order
 * would show the defaults. Only the amount field is editable, and saving runs an UPDATE of costo
 * for the same id, rebuilds the shared list through CheckBoxTest and closes the window. Key
 * listeners limit what can be typed into each field.
 */
package RalreVio;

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

public class EditarPension extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField txtdescripcion;
	private JTextField txtmonto;
	private JTextField txtnombre;
	/**
	 * Id of the row being edited, kept as text and appended into both the SELECT and the UPDATE.
	 */
	String ids="0";
	/**
	 * These defaults remain when no row matches or the lookup fails: amount "0", empty name and
	 * description.
	 */
	String costo="0";
	String descripcion = "";
	String nombre= "";

	public EditarPension(String id) {
		ids=id;
		setResizable(false);
		try {
			DbConnection conexion2= new DbConnection();
			String consulta_ = "select * from tc_concepto_pensiones WHERE id_concepto="+ids;
			System.out.println(consulta_);
			PreparedStatement pstm_ = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta_);
			ResultSet rs_ = pstm_.executeQuery();
			// The loop keeps the last matching row; when id_concepto matches nothing, the defaults
			// remain.
			while(rs_.next())
			{
				nombre = rs_.getString("nombre");
				costo = rs_.getString("costo");
				descripcion = rs_.getString("descripcion");
			}
			rs_.close();
			conexion2.desconectar();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		initUI();
	}

	private void initUI() {
		// Closing disposes only this window.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		setSize(390 , 424);
		setLocationRelativeTo(null);

		contentPane = new JPanel();
		contentPane.setBackground(Color.DARK_GRAY);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		// Nested GroupLayouts place a white panel on the dark content pane and an orange panel
		// inside it holding the labels, fields and buttons.
		gl_contentPane.setHorizontalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addComponent(panel, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
		);
		gl_contentPane.setVerticalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addComponent(panel, GroupLayout.PREFERRED_SIZE, 392, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(107, Short.MAX_VALUE))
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
					.addComponent(panel_1, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
					.addContainerGap())
		);

		JLabel lblAgregarPlatillo = new JLabel("Editar Pensión");
		lblAgregarPlatillo.setForeground(Color.DARK_GRAY);
		lblAgregarPlatillo.setFont(new Font("Segoe UI", Font.BOLD, 19));

		JButton btnNewButton = new JButton();
		btnNewButton.setToolTipText("Cancelar registro");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel closes the form without writing anything.
				dispose();
			}
		});
		btnNewButton.setIcon(new ImageIcon(EditarPension.class.getResource("/Eliminar.png")));

		JButton btnNewButton_1 = new JButton();
		btnNewButton_1.setToolTipText("Guardar registro");
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Name and amount must be non-blank after trimming; the name field is read-only,
				// so it is blank only when the lookup left it empty.
				if (txtnombre.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(null, "Falta agregar el Nombre.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
				} else if (txtmonto.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(null, "Falta agregar el monto.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
				}
				else {
					// Only costo changes; the trimmed amount text is bound as the single parameter
					// while the id is appended to the SQL.
					String query_0 = "update tc_concepto_pensiones set costo=? where id_concepto="+ids;
					System.out.println(query_0);
					DbConnection conexion= new DbConnection();
					PreparedStatement pstm = null;
					try {
						pstm = (PreparedStatement) conexion.getConnection().prepareStatement(query_0);
						pstm.setString(1, txtmonto.getText().trim());
						pstm.executeUpdate();
						JOptionPane.showMessageDialog(null,"Se modifico correctamente", "Alerta",JOptionPane.INFORMATION_MESSAGE);
						// Rebuilding CheckBoxTest reloads the shared list so the new cost shows
						// (all active rows: a search filter holds for one load only). On
						// SQLException the form stays open for another try.
						new CheckBoxTest();
						dispose();
					} catch (SQLException e2) {
						e2.printStackTrace();
						JOptionPane.showMessageDialog(null,"Error en bd: " +e2,"Alerta",JOptionPane.ERROR_MESSAGE);
					}
					// Runs after both success and a caught SQLException, so the connection is
					// closed either way.
					conexion.desconectar();
				}
			}
		});
		btnNewButton_1.setIcon(new ImageIcon(EditarPension.class.getResource("/guardarregistro.png")));

		JLabel lblNombre = new JLabel("Descripción");
		lblNombre.setFont(new Font("Segoe UI", Font.PLAIN, 18));

		txtdescripcion = new JTextField();
		// Shown for reference only; the listener below would limit typed text to 15 characters of
		// letters, digits, space, ñ, comma, period and hyphen.
		txtdescripcion.setEditable(false);
		txtdescripcion.setText(descripcion);
		txtdescripcion.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Character c = evt.getKeyChar();
				// Letters are upper-cased before the checks, so a typed 'a' arrives as 'A' and
				// passes the A–Z test.
				if (Character.isLetter(c)) {
					evt.setKeyChar(Character.toUpperCase(c));
				}
				String Caracteres = txtdescripcion.getText().trim();
				// The length is read from the trimmed text before this key is added, so the 16th
				// character is dropped and trailing spaces do not count.
				if (Caracteres.length() >= 15) {
					evt.consume();
				}
				if ((evt.getKeyChar() < 'a' || evt.getKeyChar() > 'z') && evt.getKeyChar() != ' ' && (evt.getKeyChar() < '0' || evt.getKeyChar() > '9') && (evt.getKeyChar() < 'A' || evt.getKeyChar() > 'Z') && evt.getKeyChar() != 'ñ' && evt.getKeyChar() != 'Ñ' && evt.getKeyChar() != ',' && evt.getKeyChar() != '.' && evt.getKeyChar() != '-') {
					evt.consume();
				}
			}
		});
		txtdescripcion.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtdescripcion.setColumns(10);

		JLabel lblConstrasea = new JLabel("Monto");
		lblConstrasea.setFont(new Font("Segoe UI", Font.PLAIN, 18));

		txtmonto = new JTextField();
		txtmonto.setText(costo);
		txtmonto.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// At most 6 characters, counted on the trimmed current text: after "123.45" any
				// further key is consumed.
				String Caracteres = txtmonto.getText().trim();
				if (Caracteres.length() >= 6) {
					evt.consume();
				}
				// Only digits and '.' get through.
				if ((evt.getKeyChar() < '0' || evt.getKeyChar() > '9') && evt.getKeyChar() != '.') {
					evt.consume();
				}
			}
		});
		txtmonto.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtmonto.setColumns(10);

		JLabel lblNoEmpleado = new JLabel("Nombre");
		lblNoEmpleado.setFont(new Font("Segoe UI", Font.PLAIN, 18));

		txtnombre = new JTextField();
		// Shown for reference only; its listener applies the same character rules as the
		// description with an 80-character limit.
		txtnombre.setEditable(false);
		txtnombre.setText(nombre);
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
				if ((evt.getKeyChar() < 'a' || evt.getKeyChar() > 'z') && evt.getKeyChar() != ' ' && (evt.getKeyChar() < '0' || evt.getKeyChar() > '9') && (evt.getKeyChar() < 'A' || evt.getKeyChar() > 'Z') && evt.getKeyChar() != 'ñ' && evt.getKeyChar() != 'Ñ' && evt.getKeyChar() != ',' && evt.getKeyChar() != '.' && evt.getKeyChar() != '-') {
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
								.addComponent(txtdescripcion, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblConstrasea, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtmonto, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
								.addComponent(lblNoEmpleado, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtnombre, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE))
							.addGap(18))
						.addGroup(Alignment.TRAILING, gl_panel_1.createSequentialGroup()
							.addComponent(btnNewButton_1)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btnNewButton)
							.addContainerGap()))
				)
		);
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
					.addComponent(txtdescripcion, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(lblConstrasea, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txtmonto, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.TRAILING)
						.addComponent(btnNewButton)
						.addComponent(btnNewButton_1))
					.addGap(147))
		);
		// Each layout is attached to the panel it was created for, after all components are in
		// place.
		panel_1.setLayout(gl_panel_1);
		panel.setLayout(gl_panel);
		contentPane.setLayout(gl_contentPane);
	}

	/**
	 * Adds a new active concept (estatus 1) from the three fields, then reloads the shared list
	 * through CheckBoxTest and closes the form. A caught SQLException is printed, and the steps
	 * after the catch still run.
	 */
	private void InsertarEmpleado(String STipoEmp) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, IOException {
		DbConnection cn=new DbConnection();
		String tipo="";
		DbConnection conexion= new DbConnection();
			PreparedStatement pstm= null;
		String query = "INSERT INTO tc_concepto_pensiones(nombre,descripcion,costo, estatus) VALUES(?,?,?,1)";
		System.out.println(query);
		try {
			pstm = (PreparedStatement) cn.getConnection().prepareStatement(query);
			pstm.setString(1, txtnombre.getText().trim());
			pstm.setString(2, txtdescripcion.getText().trim());
			pstm.setString(3, txtmonto.getText().trim());
			pstm.executeUpdate();
		} catch (SQLException e) {
			System.out.println(e);
			System.out.println("Base de Datos no funciona");
		}		
		conexion.desconectar();
		JOptionPane.showMessageDialog(null, "Pension registrado correctamente.", "Ventana de Información", JOptionPane.INFORMATION_MESSAGE);
		new CheckBoxTest();
		dispose();
	}

	/**
	 * Opens the form for id "0" on the event thread; a matching row fills it, otherwise the
	 * defaults show.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					EditarPension frame = new EditarPension("0");
					frame.setVisible(true);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
