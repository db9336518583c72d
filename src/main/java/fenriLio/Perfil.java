/*
 * Lets the logged-in user change their password. The user name and registration text are copied
 * once from AccesoLogin's static fields and shown as labels. Guardar compares the two password
 * fields. When they match and are non-empty, it stores the database's MD5 hash of the new password
 * for the row whose tm_idusuario is AccesoLogin.x_iduser, then clears both fields.
 */
package fenriLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

public class Perfil extends JFrame {

	private JPanel contentPane;
	private JPasswordField txtpass2;
	private JPasswordField txtpass;
	 public String usuario_general;
	    public String tipo;
	    public String altaregistro;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Perfil frame = new Perfil();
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
	public Perfil() {
		
		setTitle("Perfil del Usuario");
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		setBounds(100, 100, 469, 333);
		 Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png"));
		 setIconImage(icon);
		 
		    // These values are copied at construction, so a later change in AccesoLogin does not
		    // show in a window that is already open.
		    usuario_general = AccesoLogin.x_nombre;
		    altaregistro = AccesoLogin.x_alta;
		    	
		contentPane = new JPanel();
		contentPane.setBackground(new Color(255, 255, 255));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JLabel lblConfiguracion = new JLabel("Configuración de Perfil");
		lblConfiguracion.setForeground(new Color(178, 34, 34));
		lblConfiguracion.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblConfiguracion.setBounds(20, 11, 177, 23);
		contentPane.add(lblConfiguracion);
		
		JLabel lblUsuario = new JLabel("Usuario:");
		lblUsuario.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblUsuario.setBounds(42, 57, 57, 23);
		contentPane.add(lblUsuario);
		
		JLabel lblContrasea = new JLabel("Contraseña:");
		lblContrasea.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblContrasea.setBounds(42, 90, 85, 23);
		contentPane.add(lblContrasea);
		
		JLabel lblConfirma = new JLabel("Confirma Contraseña:");
		lblConfirma.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblConfirma.setBounds(42, 124, 155, 23);
		contentPane.add(lblConfirma);
		
		 JLabel lblRegistro = new JLabel("Perfil:");
		lblRegistro.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblRegistro.setBounds(42, 158, 130, 23);
		contentPane.add(lblRegistro);
		
		txtpass2 = new JPasswordField();
		txtpass2.setBounds(207, 126, 166, 21);
		contentPane.add(txtpass2);
		
		txtpass = new JPasswordField();
		txtpass.setBounds(207, 92, 166, 21);
		contentPane.add(txtpass);
		
		JLabel lbluser = new JLabel("User:");
		lbluser.setText(usuario_general);
		lbluser.setForeground(new Color(169, 169, 169));
		lbluser.setFont(new Font("Tahoma", Font.BOLD, 12));
		lbluser.setBounds(207, 57, 236, 23);
		contentPane.add(lbluser);
		 
		JLabel lblperfil = new JLabel("alta:");
		lblperfil.setText(altaregistro);
		lblperfil.setForeground(new Color(169, 169, 169));
		lblperfil.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblperfil.setBounds(207, 158, 236, 23);
		contentPane.add(lblperfil);
		
		JButton btnGuardar = new JButton("Guardar");
		btnGuardar.addActionListener(new ActionListener() {
			  
			  public void actionPerformed(ActionEvent evento) {
				  
				  // Both values are trimmed, so leading or trailing spaces never become part of
				  // the stored password.
				  String con=txtpass.getText().trim();
				  String con1=txtpass2.getText().trim();
				 if((con.equals("")) ||(con1.equals("")) ){
					 JOptionPane.showMessageDialog( btnGuardar, "Tiene que ingresar los 2 campos de contraseña" );
					// Replacing con with a fixed sentence means an empty second field can never
					// match, so the update is skipped after the warning. Two non-empty fields that
					// differ fall through with no message at all.
					con="no esta bien la contraseña"; 
				 }
				  
				  if(con.equals(con1)){
					  
					  ///actualizar clave
					  DbConnection conexion2 = new DbConnection();
					  // The user id from AccesoLogin is joined into the SQL text. The password
					  // goes in as the parameter and is hashed by the database's MD5 function.
					  String consulta = "update usuario set tm_password=MD5(?) where tm_idusuario="+AccesoLogin.x_iduser;
					    try
				         {
				   	      PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta);
				   	      pstm.setString(1, con);
				   	      pstm.executeUpdate();
				   	      pstm.close();
				         }
				         catch(SQLException e)
				         {
				    	     e.printStackTrace();
				    	     // On failure the connection is released here, and the return skips
				    	     // the success message, so the typed passwords stay in the fields.
				    	     conexion2.desconectar();
				    	     JOptionPane.showMessageDialog( btnGuardar, "No se pudo actualizar la contraseña. " + e);
				    	     return;
				         }
					  // Reached only after a successful update; the error path has already
					  // disconnected and returned.
					  conexion2.desconectar();
					 
					 JOptionPane.showMessageDialog( btnGuardar, "La contraseña se actualizo correctamente");
					 txtpass.setText("");
					 txtpass2.setText("");
				  }
				  
			   }
		});
		btnGuardar.setIcon(new ImageIcon(getClass().getResource("/guarda.jpg")));
		btnGuardar.setBounds(284, 192, 89, 23);
		contentPane.add(btnGuardar);
		
		
		 // Runs after setBounds, so it replaces the 100,100 position. A frame has no parent
		 // container, so this centers the window on the screen.
		 setLocationRelativeTo(getParent());
	}
}
