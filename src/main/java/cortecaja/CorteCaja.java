/*
 * Shows the cash and the number of sales held in row 1 of to_cierre_caja and lets the user zero
 * both. cargar copies that row into the two large labels; it runs when the window opens and again
 * after every corte attempt, so the labels show what the table held at the last read. Each read or
 * write opens its own DbConnection and closes it with desconectar.
 */
package cortecaja;

import java.awt.Color;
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
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

/**
 * Corte de caja: muestra el efectivo y el numero de ventas de to_cierre_caja (registro 1) y, al
 * realizar el corte, los regresa a 0.
 */
public class CorteCaja extends JFrame {

	private static final long serialVersionUID = 1L;
	private JLabel lblefectivo;
	private JLabel lblventas;

	public CorteCaja() {
		setResizable(false);
		setTitle("Corte de Caja");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 383, 230);
		setLocationRelativeTo(null);
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		JPanel contentPane = new JPanel();
		contentPane.setBackground(Color.WHITE);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		JLabel lblEfectivo = new JLabel("EFECTIVO:");
		lblEfectivo.setFont(new Font("Tahoma", Font.BOLD, 15));
		lblEfectivo.setBounds(10, 11, 120, 35);
		contentPane.add(lblEfectivo);

		lblefectivo = new JLabel();
		lblefectivo.setFont(new Font("Tahoma", Font.BOLD, 26));
		lblefectivo.setBounds(140, 11, 207, 35);
		contentPane.add(lblefectivo);

		JLabel lblVentas = new JLabel("No. VENTAS:");
		lblVentas.setFont(new Font("Tahoma", Font.BOLD, 15));
		lblVentas.setBounds(10, 60, 120, 35);
		contentPane.add(lblVentas);

		lblventas = new JLabel();
		lblventas.setFont(new Font("Tahoma", Font.BOLD, 26));
		lblventas.setBounds(140, 60, 207, 35);
		contentPane.add(lblventas);

		JButton btnCorte = new JButton("Realizar corte");
		btnCorte.setIcon(new ImageIcon(getClass().getResource("/corte.png")));
		btnCorte.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int corte = JOptionPane.showConfirmDialog(null, "¿Desea realizar el corte de caja?", "Ventana de Confirmación",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (corte == JOptionPane.YES_OPTION) {
					DbConnection cn = new DbConnection();
					try {
						// Only row 1 is cleared; on an SQLException the error is shown and the
						// stored values stay as they were.
						cn.getConnection().prepareStatement("update to_cierre_caja set efectivo=0, no_ventas=0 where id_cierre_caja ='1'").executeUpdate();
						JOptionPane.showMessageDialog(null, "Se realizo el corte de caja.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
					} catch (SQLException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(null, "Error al realizar el corte: " + e, "Mensaje", JOptionPane.ERROR_MESSAGE);
					}
					// Reached on both the success and the error path; cargar then rereads the row,
					// so after a successful corte the labels show the zeroed values.
					cn.desconectar();
					cargar();
				}
			}
		});
		btnCorte.setBounds(170, 130, 177, 35);
		contentPane.add(btnCorte);
		// Fills the labels before the window is first shown.
		cargar();
	}

	/** Muestra el efectivo y las ventas de la caja. */
	private void cargar() {
		DbConnection cn = new DbConnection();
		try {
			PreparedStatement pstm = cn.getConnection().prepareStatement("select efectivo, no_ventas from to_cierre_caja where id_cierre_caja ='1'");
			ResultSet rs = pstm.executeQuery();
			// If row 1 is missing the loop never runs and the labels keep their previous text,
			// which is empty on the first load; a stored efectivo of 250.50 shows as "$250.50".
			while (rs.next()) {
				lblefectivo.setText("$" + rs.getString("efectivo"));
				lblventas.setText(rs.getString("no_ventas"));
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		cn.desconectar();
	}
}
