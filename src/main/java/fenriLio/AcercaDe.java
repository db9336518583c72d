/*
 * Shows a fixed-size About window with the system's name, contact and version labels placed at
 * absolute positions. Its only behavior is the close path: closing disposes this frame alone and
 * sets the acercade flag in Entradas to false.
 */
package fenriLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class AcercaDe extends JFrame {

	private JPanel contentPane;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Lets the window be opened on its own, built on the event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					AcercaDe frame = new AcercaDe();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public AcercaDe() {
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evento) {
				// Clears Entradas.acercade when the user closes the window.
				Entradas.acercade = false;
			}
		});
		setTitle("Acerca del Sistema");
		setResizable(false);
		// DISPOSE_ON_CLOSE frees only this window, so the rest of the program keeps running after
		// it closes.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 378, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// Called after setBounds, so the 378 by 300 size is the one centered; getParent() is null
		// for a top-level frame, which centers it on the screen.
		setLocationRelativeTo(getParent());
		
		// With a null layout nothing is sized automatically, so each label below needs its own
		// setBounds or it would not show.
		contentPane.setLayout(null);
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		JLabel lblContacto = new JLabel("Contacto: Ing. Carlos Mendoza Ruiz");
		lblContacto.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblContacto.setBounds(10, 80, 352, 14);
		contentPane.add(lblContacto);
		
		JLabel lblCorreo = new JLabel("Correo: contacto@soporte.example");
		// Added to the panel but hidden, so it holds its bounds without being drawn.
		lblCorreo.setVisible(false);
		lblCorreo.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblCorreo.setBounds(10, 115, 284, 14);
		contentPane.add(lblCorreo);
		
		JLabel lblTelfono = new JLabel("Teléfono: 5550000000");
		lblTelfono.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblTelfono.setBounds(10, 154, 284, 14);
		contentPane.add(lblTelfono);
		
		JLabel lblVersinDelSistema = new JLabel("Versión del Sistema: 3.0");
		lblVersinDelSistema.setBounds(10, 192, 227, 14);
		contentPane.add(lblVersinDelSistema);
		
		JLabel lblFechaDeCreacin = new JLabel("Fecha de creación:  01 de Diciembre del 2014");
		lblFechaDeCreacin.setBounds(10, 222, 253, 14);
		contentPane.add(lblFechaDeCreacin);
		
		JLabel lblFechaDeUltima = new JLabel("Fecha de ultima actualización: 16-Dic-2016");
		lblFechaDeUltima.setBounds(10, 247, 240, 14);
		contentPane.add(lblFechaDeUltima);
		
		JLabel lblSistemaParaLa = new JLabel("Sistema para la administración de Estacionamiento");
		lblSistemaParaLa.setForeground(new Color(139, 0, 0));
		lblSistemaParaLa.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblSistemaParaLa.setBounds(10, 21, 362, 23);
		contentPane.add(lblSistemaParaLa);
	}
}
