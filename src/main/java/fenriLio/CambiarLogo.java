/*
 * Replaces the logo image used by the reports. The user picks a file with Buscar, or types a path,
 * and Guardar copies that file byte for byte to reportes/logo_reporte.jpg under the working
 * directory, overwriting any previous logo. The window closes after a successful copy; the new
 * logo is only seen after a restart.
 */
package fenriLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CambiarLogo extends JFrame {

	private JPanel contentPane;
	private JTextField textField;
	/**
	 * Serves only as the parent component for the file chooser; it is created at the end of the
	 * constructor, before any click can reach the handler.
	 */
	JPanel jPanel1;

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					CambiarLogo frame = new CambiarLogo();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public CambiarLogo() {
		setTitle("Logo del sistema");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 476, 177);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		setLocationRelativeTo(getParent());
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		
		JLabel lblNewLabel = new JLabel("Seleccionar el logo para el sistema.");
		lblNewLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		lblNewLabel.setBounds(10, 11, 310, 14);
		contentPane.add(lblNewLabel);
		
		JLabel lblNotaElTamao = new JLabel("Nota: el tamaño ideal de la imagen es 360 x 250 pixeles");
		lblNotaElTamao.setForeground(Color.RED);
		lblNotaElTamao.setFont(new Font("Arial", Font.PLAIN, 12));
		lblNotaElTamao.setBounds(10, 115, 364, 14);
		contentPane.add(lblNotaElTamao);
		
		textField = new JTextField();
		textField.setBounds(10, 36, 310, 31);
		contentPane.add(textField);
		textField.setColumns(10);
		
		JButton btnBuscar = new JButton("Buscar");
		btnBuscar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				JFileChooser fc = new JFileChooser();
                // The path is copied into the text field only when the user confirms; cancelling
                // leaves any earlier text as it was.
                int seleccion = fc.showOpenDialog(jPanel1);
                if (seleccion == JFileChooser.APPROVE_OPTION) {
                    File fichero = fc.getSelectedFile();
                    //Y LA RUTA SELECCIONADA SE CARGA DIRECTAMENTE AL TEXTO
                    textField.setText(fichero.getAbsolutePath());
                }
			}
		});
		btnBuscar.setIcon(new ImageIcon(getClass().getResource("/Search.png")));
		btnBuscar.setBounds(335, 36, 115, 31);
		contentPane.add(btnBuscar);
		
		JButton btnGuardar = new JButton("Guardar");
		btnGuardar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				String rutaimagen = textField.getText().trim();
				
				// Only an empty field is rejected here; a typed path that does not exist is caught
				// when the file is opened.
				if(rutaimagen.equals("")){
					JOptionPane.showMessageDialog(null, "No ha seleccionado la imagen.", "Error", JOptionPane.ERROR_MESSAGE);
				}else{
					
					//Obtenemos la ruta absoluta para copiar la imagen
					String ruta = new File("").getAbsolutePath()+"/reportes/logo_reporte.jpg";
					System.out.println(ruta);
					
					File origen = new File(rutaimagen);
					File destino = new File(ruta);
					
					try {
						InputStream in = new FileInputStream(origen);
						// FileOutputStream creates or truncates the destination; a missing
						// reportes directory also raises FileNotFoundException and lands in the
						// outer catch.
						OutputStream out = new FileOutputStream(destino);
				 
						byte[] buf = new byte[1024];
						int len;
						try {
							// read returns -1 at end of file, ending the loop; a 2500-byte image
							// is copied as chunks of 1024, 1024 and 452 bytes.
							while ((len = in.read(buf)) > 0) {
							    out.write(buf, 0, len);
							}
							in.close();
							out.close();
							
							JOptionPane.showMessageDialog(null, "La imagen se modifico correctamente, para ver el cambio debe reiniciar el sistema.", "OK", JOptionPane.INFORMATION_MESSAGE);
							// Reached only after both streams close without error; on failure the
							// window stays open for another try.
							dispose();

						} catch (IOException ex) {
							// A read or write failure part-way through can leave a partly written
							// destination file.
							JOptionPane.showMessageDialog(null, "Error al cargar la imagen."+ex, "Error", JOptionPane.ERROR_MESSAGE);
						}	
					} catch (FileNotFoundException ex) {
						JOptionPane.showMessageDialog(null, "No se encontro la ruta de la imagen."+ex, "Error", JOptionPane.ERROR_MESSAGE);
					}
					
				}
				
			}
		});
		btnGuardar.setIcon(new ImageIcon(getClass().getResource("/guarda.jpg")));
		btnGuardar.setBounds(335, 81, 115, 31);
		contentPane.add(btnGuardar);
		
		jPanel1 = new JPanel();
		jPanel1.setBounds(10, 83, 115, 21);
		contentPane.add(jPanel1);
	}
}
