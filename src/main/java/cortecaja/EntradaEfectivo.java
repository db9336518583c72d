/*
 * Records a cash movement typed as an amount and a concept. guardar inserts the movement into
 * th_entradasefectivo with the current time and AccesoLogin.x_iduser, then applies the same amount
 * to the cash of row 1 of to_cierre_caja. The constructor fixes movimiento and signo, which decide
 * the label stored and whether the amount is added or subtracted; the public constructor uses
 * ENTRADA and +, and subclasses pass their own pair through the protected one.
 */
package cortecaja;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import fenriLio.AccesoLogin;
import visor.DbConnection;

/**
 * Entrada de efectivo a la caja: registra el movimiento en th_entradasefectivo y lo suma al
 * efectivo de to_cierre_caja. SalidaEfectivo es la misma ventana con 'SALIDA' y el monto restado.
 */
public class EntradaEfectivo extends JFrame {

	private static final long serialVersionUID = 1L;
	private JTextField txtmonto;
	private JTextField txtconcepto;
	/**
	 * Written to the movimiento column of each insert; signo is pasted into the update's SQL text,
	 * so it must be an arithmetic operator.
	 */
	private String movimiento;
	private String signo;

	public EntradaEfectivo() {
		this("ENTRADA", "+", "Entrada de Efectivo");
	}

	/**
	 * @param movimiento valor de th_entradasefectivo.movimiento
	 * @param signo "+" o "-": como se aplica el monto al efectivo de la caja
	 */
	protected EntradaEfectivo(String movimiento, String signo, String titulo) {
		this.movimiento = movimiento;
		this.signo = signo;
		setResizable(false);
		setTitle(titulo);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 383, 230);
		setLocationRelativeTo(null);
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		JPanel contentPane = new JPanel();
		contentPane.setBackground(Color.WHITE);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		JLabel lblMonto = new JLabel("MONTO:");
		lblMonto.setFont(new Font("Tahoma", Font.BOLD, 15));
		lblMonto.setBounds(10, 11, 95, 35);
		contentPane.add(lblMonto);

		txtmonto = new JTextField();
		txtmonto.setFont(new Font("Tahoma", Font.BOLD, 26));
		txtmonto.setForeground(Color.GREEN);
		txtmonto.setBackground(Color.BLACK);
		txtmonto.setBounds(115, 11, 232, 38);
		// Solo numeros y punto.
		txtmonto.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// Consumes every typed character that is neither a digit nor '.', so letters never
				// reach the field.
				if ((evt.getKeyChar() < '0' || evt.getKeyChar() > '9') && evt.getKeyChar() != '.') {
					evt.consume();
				}
			}
		});
		contentPane.add(txtmonto);

		JLabel lblConcepto = new JLabel("CONCEPTO:");
		lblConcepto.setBounds(10, 70, 95, 14);
		contentPane.add(lblConcepto);

		txtconcepto = new JTextField();
		txtconcepto.setBounds(115, 62, 232, 30);
		contentPane.add(txtconcepto);

		JButton btnGuardar = new JButton("Guardar");
		btnGuardar.setIcon(new ImageIcon(getClass().getResource("/guardarregistro.png")));
		btnGuardar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				guardar();
			}
		});
		btnGuardar.setBounds(220, 130, 127, 35);
		contentPane.add(btnGuardar);
	}

	private void guardar() {
		String monto = txtmonto.getText().trim();
		// Only a blank amount is stopped here; an empty concept is stored as "".
		if (monto.equals("")) {
			JOptionPane.showMessageDialog(null, "Ingrese el monto.", "Mensaje", JOptionPane.ERROR_MESSAGE);
			return;
		}
		DbConnection cn = new DbConnection();
		try {
			PreparedStatement pstm = cn.getConnection().prepareStatement(
					"insert into th_entradasefectivo (movimiento, concepto, monto, fecha, idusuario) values (?,?,?,now(),?)");
			pstm.setString(1, movimiento);
			pstm.setString(2, txtconcepto.getText().trim());
			// The amount is bound as a string in both statements and the database converts it.
			pstm.setString(3, monto);
			pstm.setString(4, AccesoLogin.x_iduser);
			pstm.executeUpdate();
			// With efectivo 500 and monto "120", "+" makes efectivo=(efectivo+?) and gives 620,
			// while "-" gives 380.
			pstm = cn.getConnection().prepareStatement("update to_cierre_caja set efectivo=(efectivo" + signo + "?) where id_cierre_caja ='1'");
			pstm.setString(1, monto);
			pstm.executeUpdate();
			JOptionPane.showMessageDialog(null, "Se registro el movimiento de efectivo.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
			// Reached only after both statements succeed; on an SQLException the window stays open
			// with the typed values so the user can try again.
			dispose();
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Error al registrar: " + e, "Mensaje", JOptionPane.ERROR_MESSAGE);
		}
		// Runs after both the success and the error path.
		cn.desconectar();
	}
}
