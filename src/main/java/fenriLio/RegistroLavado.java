/*
 * Shows the plate, brand, model and type of one row of the entradas table, found by the id given
 * to the constructor, and saves a washing cost typed by the user into that row. The constructor
 * reads the row once through DbConnection, releases the connection and then builds the form from
 * the values it read. The Guardar handler opens its own connection, updates costo_lavado for the
 * same id, refreshes the Entradas table through its static method, confirms and closes the window.
 * main opens the window for entry id "1".
 */
package fenriLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

/**
 * Clase que se encarga de registrar el costo del lavado del automóvil.
 */
public class RegistroLavado extends JFrame {

	/**
	 * Panel.
	 */
	private JPanel contentPane;
	
	/**
	 * Monto del lavado.
	 */
	private JTextField txtmonto;
	
	/**
	 * ID Entrada.
	 */
	String identrada;

	/**
	 * Method main
	 * @param args -
	 */
	public static void main(String[] args) {
		// The window is built on the Swing event thread, and an exception during construction is
		// only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					RegistroLavado frame = new RegistroLavado("1");
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Constructor.
	 * @param id_mov
	 */
	public RegistroLavado(String id_mov) {
		
		// The id is kept in a field because the Guardar listener runs later and needs it for the
		// update's WHERE clause.
		this.identrada= id_mov;
		
		setResizable(false);
		setTitle("Registro de Lavado");
		// DISPOSE_ON_CLOSE closes only this window and leaves the rest of the application running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 383, 300);
		// A top-level frame has no parent here, so getParent() is null and the window is centered
		// on the screen.
		setLocationRelativeTo(getParent());
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		contentPane = new JPanel();
		contentPane.setBackground(Color.WHITE);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout, every component below is placed only by its setBounds coordinates.
		contentPane.setLayout(null);
		
		//Consulta a la tabla entradas por id.
		DbConnection cn = new DbConnection();
		String sql = "SELECT * from entradas where id_entrada=?";
		ResultSet rs100 = null;
		// The values start empty, so the labels show nothing if no row matches or the query fails.
		String placa="";
		String marca="";
		String modelo="";
		String tipo="";
		try {
			PreparedStatement pstm100 = cn.getConnection().prepareStatement(sql);
			pstm100.setString(1, this.identrada);
			rs100 = pstm100.executeQuery();
			// If several rows matched, the last one read would win. With no match the empty
			// strings remain.
			while(rs100.next()){
				placa = rs100.getString("placas");
				marca = rs100.getString("marca");
				modelo = rs100.getString("modelo");
				tipo = rs100.getString("tipo_auto");
			}
	      rs100.close();

		} catch (SQLException e2) {
			e2.printStackTrace();
			// After a database error the window still opens, with blank vehicle labels.
			JOptionPane.showMessageDialog(null, "Error base de datos. " + e2, "Mensaje", JOptionPane.ERROR_MESSAGE);
		}
		
		// This connection is released before the form is built. The save handler opens a separate
		// one.
		cn.desconectar();
		
		JLabel lblPlaca = new JLabel("PLACA:");
		lblPlaca.setBounds(10, 11, 46, 14);
		contentPane.add(lblPlaca);
		
		JLabel lblMarca = new JLabel("MARCA:");
		lblMarca.setBounds(10, 47, 46, 14);
		contentPane.add(lblMarca);
		
		JLabel lblModelo = new JLabel("MODELO:");
		lblModelo.setBounds(10, 82, 46, 14);
		contentPane.add(lblModelo);
		
		JLabel lblTipo = new JLabel("TIPO:");
		lblTipo.setBounds(10, 118, 46, 14);
		contentPane.add(lblTipo);
		
		JLabel lblMonto = new JLabel("MONTO:");
		lblMonto.setFont(new Font("Tahoma", Font.BOLD, 15));
		lblMonto.setBounds(10, 155, 95, 35);
		contentPane.add(lblMonto);
		
		txtmonto = new JTextField();
		txtmonto.setFont(new Font("Tahoma", Font.BOLD, 26));
		txtmonto.setForeground(Color.GREEN);
		txtmonto.setBackground(Color.BLACK);
		txtmonto.setBounds(107, 155, 232, 38);
		contentPane.add(txtmonto);
		txtmonto.setColumns(10);
		
		JButton btnGuardar = new JButton("Guardar");
		btnGuardar.setIcon(new ImageIcon(getClass().getResource("/guardarregistro.png")));
		btnGuardar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				//Guarda el registro y se cierra.
				DbConnection cn = new DbConnection();
				String sql = "update entradas set costo_lavado=? where id_entrada=?";
				try {
					PreparedStatement pstm100 = cn.getConnection().prepareStatement(sql);
					// The trimmed text is sent as a string, and the database converts it to the
					// column type, so "  85 " is sent as "85".
					pstm100.setString(1, txtmonto.getText().trim());
					pstm100.setString(2, identrada);
					pstm100.executeUpdate();
					// The field is cleared and the Entradas table is refreshed before the
					// confirmation, so the new cost already shows when the message appears. The
					// window then closes.
					txtmonto.setText("");
					Entradas.showJtable();
					JOptionPane.showMessageDialog(null, "Se registro el costo del lavado exitosamente.", "Mensaje",JOptionPane.INFORMATION_MESSAGE);
					dispose();
				} catch (SQLException e2) {
					e2.printStackTrace();
					// On failure the field is cleared and the window stays open so the amount can
					// be typed again.
					txtmonto.setText("");
					JOptionPane.showMessageDialog(null, "Error al registrar: "+e2, "Mensaje",JOptionPane.ERROR_MESSAGE);
				}
				// This runs on both paths. On success it runs after dispose().
				cn.desconectar();
			}
		});
		btnGuardar.setBounds(212, 215, 127, 35);
		contentPane.add(btnGuardar);
		
		JLabel lblplaca = new JLabel("New label");
		// The vehicle labels get the values read once in the constructor and are not refreshed
		// later.
		lblplaca.setText(placa);
		lblplaca.setBounds(109, 11, 230, 14);
		contentPane.add(lblplaca);
		
		JLabel lblmarca = new JLabel("New label");
		lblmarca.setText(marca);
		lblmarca.setBounds(107, 47, 232, 14);
		contentPane.add(lblmarca);
		
		JLabel lblmodelo = new JLabel("New label");
		lblmodelo.setText(modelo);
		lblmodelo.setBounds(107, 82, 232, 14);
		contentPane.add(lblmodelo);
		
		JLabel lbltipo = new JLabel("New label");
		lbltipo.setText(tipo);
		lbltipo.setBounds(107, 118, 232, 14);
		contentPane.add(lbltipo);
	}
}
