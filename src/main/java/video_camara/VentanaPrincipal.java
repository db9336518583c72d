/*
 * Reads the camera picture URL from the parametros table once, while the window is being built,
 * then fetches an image from that URL and shows it scaled in a label. The constructor loads the
 * URL before it builds the label and the button. It calls tomarFoto last, so the picture or the
 * error dialog appears as the window opens. The button repeats the same fetch with the stored URL.
 */
package video_camara;

import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

/**
 * Camera check: shows the picture URL of the IP camera (parametros IPCAMFOTO) and the picture it
 * gives now, read the same way as Entrada Foto does; Tomar Foto reads a new one.
 */
public class VentanaPrincipal extends JFrame {

	private JPanel contentPane;
	private JLabel lblFoto;
	/**
	 * Stays empty when no IPCAMFOTO row exists; the URL constructor in tomarFoto then throws, the
	 * exception is caught and the error dialog is shown.
	 */
	private String direccionIP = "";

	public VentanaPrincipal() {
		setTitle("Configuración de Cámaras");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 520, 480);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		DbConnection cn = new DbConnection();
		try {
			PreparedStatement pstm = cn.getConnection().prepareStatement("SELECT parametro from parametros where clave='IPCAMFOTO'");
			ResultSet rs = pstm.executeQuery();
			// If several rows match, the last one read is the one kept.
			while (rs.next()) {
				direccionIP = rs.getString("parametro");
			}
			rs.close();
			pstm.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The catch only logs, so the connection is closed here whether or not the query failed.
		cn.desconectar();

		JLabel lblCamara = new JLabel("IPCAMFOTO: " + direccionIP);
		lblCamara.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblCamara.setBounds(10, 11, 484, 20);
		contentPane.add(lblCamara);

		lblFoto = new JLabel("");
		lblFoto.setBounds(10, 40, 480, 360);
		contentPane.add(lblFoto);

		JButton btnTomar = new JButton("Tomar Foto");
		btnTomar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tomarFoto();
			}
		});
		btnTomar.setBounds(370, 405, 120, 30);
		contentPane.add(btnTomar);

		setLocationRelativeTo(getParent());
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		// Runs only after lblFoto exists, because tomarFoto sets its icon.
		tomarFoto();
	}

	/** Reads one picture from the camera and shows it; without one, the message of Entrada Foto. */
	private void tomarFoto() {
		BufferedImage frame = null;
		try {
			// ImageIO.read returns null when no reader recognises the data, such as a page that is
			// not an image; both that and a thrown exception end in the else branch.
			frame = ImageIO.read(new URL(direccionIP));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (frame != null) {
			// Scaled to 480x360, the label's own size, so the icon is 480 wide whatever the camera
			// sends.
			lblFoto.setIcon(new ImageIcon(frame.getScaledInstance(480, 360, Image.SCALE_SMOOTH)));
		} else {
			// Clearing the icon keeps an earlier picture from staying on screen after a failed
			// read.
			lblFoto.setIcon(null);
			JOptionPane.showMessageDialog(null, "Sin acceso a la Camara, favor de verificar la IP.", "Mensaje", JOptionPane.ERROR_MESSAGE);
		}
	}
}
