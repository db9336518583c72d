/*
 * Edits the two prices of one parking tariff. The constructor first reads descripcion_m, precio
 * and precio_pension for the given id_tarifa, then initUI builds the form prefilled with them, so
 * the query must run before initUI. The save button checks the three fields, updates both prices,
 * rebuilds the tariffs table and closes the window. The description is shown read-only and never
 * written. Key listeners limit both price fields to six characters of digits and dots.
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

public class EditarPass extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField txtmonto;
	private JTextField txtpension;
	private JTextField txtnombre;
	/**
	 * Defaults shown when the id matches no row or the query fails: both prices "0" and an empty
	 * description.
	 */
	String ids = "0", costo = "0",costopen = "0",descrip="";

	/**
	 * Create the frame.
	 */
	public EditarPass(String id) {
		// ids is reused later by the save button's UPDATE.
		ids = id;
		setResizable(false);

		try {
			DbConnection conexion2 = new DbConnection();
			String consulta_ = "select * from tarifas WHERE id_tarifa="+ids;
			System.out.println(consulta_);
			PreparedStatement pstm_ = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta_);
			ResultSet rs_ = pstm_.executeQuery();

			// If several rows match, the last one's values win; no row leaves the defaults in
			// place.
			while (rs_.next()) {
				descrip = rs_.getString("descripcion_m");
				costo = rs_.getString("precio");
				costopen = rs_.getString("precio_pension");
			}
			rs_.close();
			conexion2.desconectar();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Runs after the query so the text fields are created with the loaded values.
		initUI();
	}

	private void initUI() {
		// Closing disposes only this window, not the application.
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
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addComponent(panel, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE));
		gl_contentPane.setVerticalGroup(gl_contentPane.createParallelGroup(Alignment.LEADING).addGroup(gl_contentPane
				.createSequentialGroup().addComponent(panel, GroupLayout.PREFERRED_SIZE, 497, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		JPanel panel_1 = new JPanel();
		panel_1.setBackground(new Color(255, 165, 0));
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(gl_panel.createParallelGroup(Alignment.LEADING).addGroup(gl_panel
				.createSequentialGroup().addContainerGap()
				.addComponent(panel_1, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE).addContainerGap()));
		gl_panel.setVerticalGroup(gl_panel.createParallelGroup(Alignment.LEADING).addGroup(gl_panel
				.createSequentialGroup().addContainerGap()
				.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(116, Short.MAX_VALUE)));

		JLabel lblAgregarPlatillo = new JLabel("Editar Costo Estacionamiento");
		lblAgregarPlatillo.setForeground(Color.DARK_GRAY);
		lblAgregarPlatillo.setFont(new Font("Segoe UI", Font.BOLD, 19));

		JButton btnNewButton = new JButton();
		btnNewButton.setToolTipText("Cancelar registro");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel discards the edits; nothing is written.
				dispose();
			}
		});
		btnNewButton.setIcon(new ImageIcon(getClass().getResource("/Eliminar.png")));

		JButton btnNewButton_1 = new JButton();
		btnNewButton_1.setToolTipText("Guardar registro");
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Checks run in order and report only the first empty field. The description is
				// read-only, so it is empty only when no tariff was loaded, e.g. for id "0" with
				// no matching row.
				if(txtnombre.getText().trim().equals("")){
		            JOptionPane.showMessageDialog(null,
		            		"Falta agregar la descripcion del cobro.", "Ventana de Error",
		                    JOptionPane.ERROR_MESSAGE);
				}else if(txtmonto.getText().trim().equals("")){
		            JOptionPane.showMessageDialog(null,
		            		"Falta agregar el cobro del estacionamiento.", "Ventana de Error",
		                    JOptionPane.ERROR_MESSAGE);
					
				}else if(txtpension.getText().trim().equals("")){
		            JOptionPane.showMessageDialog(null,
		            		"Falta agregar el cobro de la pension.", "Ventana de Error",
		                    JOptionPane.ERROR_MESSAGE);
					
				}else{
					// Only precio and precio_pension change, each sent as the trimmed typed text;
					// the tariff is picked by ids.
					String query_0 = "update tarifas set precio=?"
					+",precio_pension=? where id_tarifa="+ids;
					System.out.println(query_0);
					DbConnection conexion = new DbConnection();
					PreparedStatement pstm;
					try {
						pstm = (PreparedStatement) conexion.getConnection().prepareStatement(query_0);
						pstm.setString(1, txtmonto.getText().trim());
						pstm.setString(2, txtpension.getText().trim());

						pstm.executeUpdate();

						// The dialog is modal, so the table rebuild and dispose wait until it is
						// acknowledged.
						JOptionPane.showMessageDialog(null, "Se modifico correctamente", "Alerta", JOptionPane.INFORMATION_MESSAGE);
							// Rebuilding the tariffs' CheckBoxTest replaces the table in
							// GUI_Catalogo_Estacionamiento's scroll pane.
							new TelvoLix.CheckBoxTest();
						
						// Reached only on success; after an SQLException the window stays open for
						// another try.
						dispose();
					} catch (SQLException e2) {
						e2.printStackTrace();
						JOptionPane.showMessageDialog(null, "Error en bd: "+e2, "Alerta", JOptionPane.ERROR_MESSAGE);
					}
					// Runs on both the success and the error path, after dispose on success.
					conexion.desconectar();
				}
			}
		});
		btnNewButton_1.setIcon(new ImageIcon(getClass().getResource("/guardarregistro.png")));

		JLabel lblNombre = new JLabel("Monto Estacionamiento");
		lblNombre.setFont(new Font("Segoe UI", Font.PLAIN, 18));

		txtmonto = new JTextField();
		txtmonto.setText(costo);
		txtmonto.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				String Caracteres = txtmonto.getText().trim();

				// The length is read before the typed key is added, so a field already holding 6
				// characters rejects any further key, e.g. "1234.5" accepts nothing more.
				if (Caracteres.length() >= 6) {
					evt.consume();
				}
				// Only digits and '.' pass; every other typed character is dropped.
				if (!(evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9')) {
					if (!(evt.getKeyChar() == '.'))
						evt.consume();
				}
			}
		});
		txtmonto.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtmonto.setColumns(10);

		JLabel lblConstrasea = new JLabel("Monto Pension");
		lblConstrasea.setFont(new Font("Segoe UI", Font.PLAIN, 18));

		txtpension = new JTextField();
		txtpension.setText(costopen);
		txtpension.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				// Same 6-character, digits-and-dot rule as the parking amount field.
				String Caracteres = txtpension.getText().trim();

				if (Caracteres.length() >= 6) {
					evt.consume();
				}
				if (!(evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9')) {
					if (!(evt.getKeyChar() == '.'))
						evt.consume();
				}
			}
		});
		txtpension.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtpension.setColumns(10);

		JLabel lblNoEmpleado = new JLabel("Descripcion");
		lblNoEmpleado.setFont(new Font("Segoe UI", Font.PLAIN, 18));

		txtnombre = new JTextField();
		txtnombre.setText(descrip);
		// Read-only here; the save button never writes the description.
		txtnombre.setEditable(false);
		txtnombre.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// Letters are uppercased before the filter below, so 'a' arrives as 'A' and
				// passes, while 'é' becomes 'É', which is outside A-Z and is dropped.
				Character c = evt.getKeyChar();
				if (Character.isLetter(c)) {
					evt.setKeyChar(Character.toUpperCase(c));
				}
				String Caracteres = txtnombre.getText().trim();
				// Caps the description at 80 characters, counted before the key is added.
				if (Caracteres.length() >= 80) {
					evt.consume();
				}
				
				// Allowed: ASCII letters, digits, space, ñ/Ñ, comma, period and hyphen; anything
				// else is consumed.
				if (!(evt.getKeyChar() >= 'a' && evt.getKeyChar() <= 'z')) {
					if (!(evt.getKeyChar() >= 'A' && evt.getKeyChar() <= 'Z')) {
						if (!(evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9')) {
							if (!(evt.getKeyChar() == ' ')) {
								if (!(evt.getKeyChar() == '\u00f1')) {
									if (!(evt.getKeyChar() == '\u00d1')) {
										if(!(evt.getKeyChar()==',')){
											if(!(evt.getKeyChar()=='.')){
												if(!(evt.getKeyChar()=='-')){
											evt.consume();
												}}}
									}
								}
							}
						}
					}	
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
		panel_1.setLayout(gl_panel_1);
		panel.setLayout(gl_panel);
		contentPane.setLayout(gl_contentPane);

	}

	
	
	/**
	 * Inserts a new tariff with estatus 1 from the three fields, then calls Entradas.llenarpagos
	 * and reports success; an SQLException is shown in a dialog instead. Either way it then builds
	 * this package's CheckBoxTest and closes the window.
	 */
	private void InsertarEmpleado(String STipoEmp)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, IOException {
		DbConnection cn = new DbConnection();
		String tipo = "";
		DbConnection conexion = new DbConnection();
		PreparedStatement pstm = null;
		
		String query = "INSERT INTO tarifas(descripcion_m,precio,precio_pension, estatus) "
				+ "VALUES(?,?,?,1)";
		System.out.println(query);

		try {
			pstm = (PreparedStatement) cn.getConnection().prepareStatement(query);
			pstm.setString(1, txtnombre.getText().trim());
			pstm.setString(2, txtmonto.getText().trim());
			pstm.setString(3, txtpension.getText().trim());
			pstm.executeUpdate();
			Entradas.llenarpagos();
			JOptionPane.showMessageDialog(null, "Monto de estacionamiento registrado correctamente.",
					"Ventana de Informaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);

		} catch (SQLException e) {
			System.out.println(e);
			System.out.println("Base de Datos no funciona");
			JOptionPane.showMessageDialog(null, "Error al registrar la informacion: " + e, "Ventana de Informaci\u00f3n",
					JOptionPane.ERROR_MESSAGE);
		}
		conexion.desconectar();
		new CheckBoxTest();
		dispose();
	}

	/**
	 * Opens the editor for id "0" on the event thread; with no such tariff the form shows the
	 * default values.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					EditarPass frame = new EditarPass("0");
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
