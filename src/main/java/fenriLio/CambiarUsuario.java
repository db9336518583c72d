/*
 * Switches the logged-in user without restarting. Pressing Enter in the password field or clicking
 * the button both call cambiaruser, which checks the credentials through DbUsuario and copies the
 * first returned row into the static AccesoLogin fields. It then queues a UI update that shows or
 * hides the Entradas menus by role and puts the new name on the menu item. Any failure, including
 * no matching user, shows an error and resets the form.
 */
package fenriLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import visor.DbUsuario;

public class CambiarUsuario extends JFrame {

	private JPanel contentPane;
	private JTextField txtusuario;
	private JPasswordField txtpassword;

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					CambiarUsuario frame = new CambiarUsuario();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public CambiarUsuario() {
		setResizable(false);
		setTitle("Cambiar de Usuario");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 241);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		setLocationRelativeTo(getParent());
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		
		JLabel lblUsuario = new JLabel("Usuario:");
		lblUsuario.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblUsuario.setBounds(53, 51, 71, 26);
		contentPane.add(lblUsuario);
		
		txtusuario = new JTextField();
		txtusuario.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtusuario.setBounds(134, 48, 194, 29);
		contentPane.add(txtusuario);
		txtusuario.setColumns(10);
		
		JLabel lblPassword = new JLabel("Password:");
		lblPassword.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblPassword.setBounds(53, 91, 71, 26);
		contentPane.add(lblPassword);
		
		txtpassword = new JPasswordField(10);
		// Lets Enter submit the form without reaching for the button.
		txtpassword.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					System.out.println("cambio");
					cambiaruser();
				}
			}
		});
		txtpassword.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtpassword.setBounds(134, 88, 194, 29);
		contentPane.add(txtpassword);
		txtpassword.setColumns(10);
		
		JButton btnCambiarUsuario = new JButton("Cambiar Usuario");
		btnCambiarUsuario.setIcon(new ImageIcon(getClass().getResource("/btn_Update.gif")));
		btnCambiarUsuario.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				cambiaruser();
			}
		});
		btnCambiarUsuario.setBounds(177, 142, 151, 39);
		contentPane.add(btnCambiarUsuario);
	}
    
    /**
     * Expects row 0 of the result to hold id, user, password, name and role in columns 0 to 4; any
     * missing row or column throws into the catch block.
     */
    public void cambiaruser(){
    	
    	DbUsuario user = new DbUsuario();
	    String usuario = txtusuario.getText(); 
	    String clave = txtpassword.getText();
		try {
			System.out.println("hola");
			// An empty result makes the index access below throw, which is how a wrong user or
			// password reaches the failure dialog.
			Object[][] itemUsuario = user.UsuarioAcceder(usuario, clave);
			String usuarios = itemUsuario[0][1].toString();
			String x_pass = itemUsuario[0][2].toString();
			if(usuarios != "" && x_pass != ""){
					
					// These static fields are shared application-wide, so every window that reads
					// AccesoLogin sees the new user from this point on.
					AccesoLogin.x_iduser = itemUsuario[0][0].toString();
					AccesoLogin.x_user = itemUsuario[0][1].toString();
					AccesoLogin.x_nombre = itemUsuario[0][3].toString();
					AccesoLogin.x_alta = itemUsuario[0][4].toString();
				
					System.out.println(AccesoLogin.x_iduser);
					
					// UI changes are queued on the event thread; when called from a listener they
					// run right after the current event finishes.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							
							// Only the exact role text "Administrador" shows the Catalogos and
							// Configuracion menus; any other value hides them.
							if(AccesoLogin.x_alta.equals("Administrador")){
								
								Entradas.mnCatalogos.setVisible(true);
								Entradas.mnConfiguracin.setVisible(true);
								
							}else{
								
								Entradas.mnCatalogos.setVisible(false);
								Entradas.mnConfiguracin.setVisible(false);
								
							}
							
							// The trailing spaces pad the displayed name in the menu bar.
							Entradas.mntmNewMenuItem.setText(AccesoLogin.x_nombre+"             ");
							
							JOptionPane.showMessageDialog(null, "Se realizo el cambio de usuario");
							// The fields are cleared and colored after dispose so that the form
							// looks blank if the frame is shown again.
							dispose();
							txtusuario.setText("");
							txtpassword.setText("");
							txtusuario.setBackground(new Color(255,165,0));
							txtpassword.setBackground(new Color(255,165,0));
							txtusuario.requestFocus();

						}
					});

			}
		} catch (Exception em) {
			
			JOptionPane.showMessageDialog(null, "No se pudo cambiar de usuario.");
			System.out.println("EXCEPCION:" + em);

			// Re-enables the fields in case something else disabled them, so the user can retype
			// the credentials at once.
			txtusuario.setEnabled(true);
            txtpassword.setEnabled(true);
            txtusuario.setText("");
            txtpassword.setText("");
			txtusuario.setBackground(new Color(255,165,0));
			txtpassword.setBackground(new Color(255,165,0));

			txtusuario.requestFocus();

		}
    }
}
