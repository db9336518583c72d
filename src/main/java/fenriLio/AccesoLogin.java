/*
 * Shows the login window, checks the typed user and key against the database on a background
 * thread, loads that user's profile permissions into static fields, then opens the main windows
 * and closes itself. Enter in the user field moves focus to the key field, and Enter in the key
 * field starts the check. The worker hands every window change back to the event thread through
 * SwingUtilities.invokeLater. The static x_ and m_ fields and demo are the state this class leaves
 * for the rest of the program to read after a login succeeds.
 */
package fenriLio;

import com.mysql.jdbc.PreparedStatement;

import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import visor.DbConnection;
import visor.DbUsuario;

public class AccesoLogin extends JFrame{
	private static final long serialVersionUID = 1L;
	
	private JTextField txtusuario;
	private JPasswordField txtpassword;
	private JButton btnAceptar,btnCancelar;
	private JLabel lblusuario,lblpassword;
	private Container contenedor;
	private GridLayout cuadricula1;
	
	/**
	 * Filled by a successful login and kept for the whole run: the x_ fields hold row 0 of the
	 * user query, the m_ fields hold the matching profile's permission columns, and demo becomes
	 * ACTIVADO only when the license check passes.
	 */
	public static String x_iduser,demo="DESACTIVADO",x_user,x_nombre,x_alta,m_cortecaja,m_pensiones,m_reportes,m_catalogos,m_configuracion,m_cortesias,m_reimprimirboleto;
	public static String sistema = "";

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new AccesoLogin();
			}
		});
	}

	public AccesoLogin() {
		super("Estacionamiento");
		getContentPane().setBackground(Color.WHITE);
        
		setTitle("Estacionamiento v5.0");
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		// Declared as 4 rows by 3 columns, but GridLayout with a nonzero row count derives the
		// columns from the number of components, so the eight components added below give ceil(8 /
		// 4) = 2 columns.
		cuadricula1 = new GridLayout(4, 3, 5, 5);
		JLabel logo = new JLabel("");
		JLabel logo1 = new JLabel("");
		logo1.setIcon(new ImageIcon(getClass().getResource("/inicio2.jpg")));
		
		
		JLabel labelcajaindividual = new JLabel("Caja Individual");
		
				
		lblusuario = new JLabel("Usuario:");
		lblusuario.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblpassword = new JLabel("Clave:");
		lblpassword.setFont(new Font("Tahoma", Font.BOLD, 16));	
		txtusuario = new JTextField(8);
		txtusuario.setFont(new Font("Tahoma", Font.BOLD, 16));	
		txtusuario.setBackground(new Color(255, 165, 0));
		
		txtpassword = new JPasswordField(10);
		txtpassword.setFont(new Font("Tahoma", Font.PLAIN, 16));
		txtpassword.setBackground(new Color(255, 165, 0));
		
		btnAceptar = new JButton("Aceptar");
		btnAceptar.setMnemonic('A');	
		btnCancelar = new JButton("Cancelar");
		btnCancelar.setMnemonic('C');
		label_3 = new JLabel("");
		label_3.setBackground(Color.WHITE);
		
		
		
		JLabel label_4 = new JLabel("");
		label_4.setBackground(Color.WHITE);
	
		// Grid cells fill left to right and top to bottom, so the add order puts the two logos on
		// row one, user on row two, key on row three and the status label in the last cell.
		contenedor = getContentPane();
		contenedor.setLayout(cuadricula1);
		contenedor.add(logo);
		contenedor.add(logo1);

		contenedor.add(lblusuario);
		contenedor.add(txtusuario);
		contenedor.add(lblpassword);
		contenedor.add(txtpassword);
        

		
		contenedor.add(label_4);
		contenedor.add(label_3);
		
		// Only shows the loading image and builds a DbUsuario; the user and profile queries run
		// from the key field's Enter handler below.
		btnAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				
				label_3.setIcon(new ImageIcon(getClass().getResource("/loadingBar.gif")));
				new DbUsuario();
			}
		});
		
		// Ends the whole JVM, not only this window.
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				System.exit(0);
			}
		});
		
		
		txtusuario.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {}			

			@Override
			public void keyReleased(KeyEvent e) {}

			@Override
			public void keyPressed(KeyEvent e) {
				// Enter moves focus to the key field and moves the highlight from the user field
				// to it.
				if(e.getKeyCode() == KeyEvent.VK_ENTER){
					txtusuario.setBackground(new Color(255, 255, 255));
					txtpassword.setBackground(new Color(Color.YELLOW.getRGB()));
					txtpassword.requestFocus();	
				
				}
			}
		});
		
		
		txtpassword.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {}			

			@Override
			public void keyReleased(KeyEvent e) {}

			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER){
					System.out.println("hola1");
					label_3.setText("  Iniciando sesión");
					label_3.setIcon(new ImageIcon(getClass().getResource("/loadingBar.gif")));
					label_3.setVisible(true);
					// Both fields are disabled before the worker starts, so they take no further
					// Enter presses that would start a second worker while this one runs.
					txtusuario.setEnabled(false);
					txtpassword.setEnabled(false);
					// Copied into final locals so the anonymous worker can capture them.
					final String usuario = txtusuario.getText();
					final String clave = txtpassword.getText();
					// The login queries run in a SwingWorker, off the event thread; the window is
					// read and changed on the event thread only.
					SwingWorker<Void, Void> worker3 = new SwingWorker<Void, Void>() {

			            @Override
			            protected Void doInBackground() throws Exception {
							
							DbUsuario user = new DbUsuario();
		    				
		    				try {
		    					System.out.println("hola2");
		    					Object[][] itemUsuario = user.UsuarioAcceder(usuario,clave);
		    					
		    					// Takes row 0 of the result; if the array is empty or null, this
		    					// access throws and control drops to the outer catch, which shows
		    					// the wrong-credentials message.
		    					x_iduser = itemUsuario[0][0].toString();
		    					x_user = itemUsuario[0][1].toString();
		    					String x_pass = itemUsuario[0][2].toString();
		    					x_nombre = itemUsuario[0][3].toString();
		    					x_alta = itemUsuario[0][4].toString();
	    				
		    					// Permisos del perfil del usuario
		    					try{
		    			        	DbConnection conexion2 = new DbConnection();
		    			        	  // The profile is chosen by the fifth column of the user row
		    			        	  // (x_alta), bound as a parameter; if several rows match, the
		    			        	  // loop keeps the last row's values, and if none match, the
		    			        	  // m_ fields keep whatever they held before.
		    			        	  String consulta_ = "select * from perfiles WHERE tipousuario=?";
		    			        	  System.out.println(consulta_);
		    			        	  PreparedStatement pstm_ = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta_);
		    			        	  pstm_.setString(1, x_alta);
			    			          ResultSet rs_ = pstm_.executeQuery();
			    			          while(rs_.next()){
			    			        	  m_catalogos = rs_.getString("catalogos");
			    			        	  m_reportes = rs_.getString("reportes");
			    			        	  m_configuracion = rs_.getString("configuracion");
			    			        	  m_cortecaja = rs_.getString("cortecaja");
			    			        	  m_pensiones=rs_.getString("pensiones");
			    			        	  m_cortesias=rs_.getString("cortesias");
			    			        	  m_reimprimirboleto=rs_.getString("reimprimirboleto");
			    			        	}
			    			          rs_.close();
			    			    	  pstm_.close();
			    			    	  conexion2.desconectar(); 
		    			        } catch (Exception ex) {
		    			            ex.printStackTrace();
		    			            // Rethrown after printing, so a failed profile lookup also
		    			            // ends in the outer catch and the login is refused.
		    			            throw ex;
		    			        }
	    				
		    					System.out.println(x_iduser);
		    					if(x_user!="" && x_pass!="" ){
		    						SwingUtilities.invokeLater(new Runnable() {
										   public void run() {
											   // The license check runs before the main windows
											   // open; when it fails, demo keeps its previous value
											   // and a notice is shown, but the windows still open.
											   ValidadorLicencia lic = new ValidadorLicencia();
												  if(lic.validasoftware()){demo = "ACTIVADO";}
										    	if(demo.equals("ACTIVADO")){}else{JOptionPane.showMessageDialog(null, "Esta versión no estan habilitadas todas las funciones favor de adquirir la licencia o renovar.", "Alerta",JOptionPane.INFORMATION_MESSAGE);}
										        Entradas frame = new Entradas();
						                        frame.setVisible(true);
						                        MonitorMonto cobro = new MonitorMonto();
							                	cobro.setVisible(true);	
							                	Ticket t = new Ticket();
						                        // dispose() closes this frame without triggering
						                        // EXIT_ON_CLOSE, so the program keeps running with
						                        // Entradas and MonitorMonto shown.
						                        dispose(); 
						                        txtusuario.setEnabled(true);
			    		        				txtpassword.setEnabled(true);
			    		        				label_3.setVisible(false);
						                        txtusuario.setText("");	
						    					txtpassword.setText("");
						    					txtusuario.setBackground(new Color(255, 165, 0));
						    					txtpassword.setBackground(new Color(255, 165, 0));
						    					txtusuario.requestFocus();
										       }
										  });
		    					}
		    				} 
		    				catch(Exception em){
		    					System.out.println("EXCEPCION:" + em);
		    					// Any exception in the try, whether from the user query, the
		    					// profile query or the row 0 access, lands here and resets the
		    					// form for another attempt.
		    					SwingUtilities.invokeLater(new Runnable() {
		    						public void run() {
		    					JOptionPane.showMessageDialog(null, "Usuario o Contraseña Incorrecto");
		    					
		    					label_3.setIcon(new ImageIcon(""));
		    					label_3.setText("Usuario o Contraseña Incorrecto");
		    					txtusuario.setEnabled(true);
			    				txtpassword.setEnabled(true);
		    					txtusuario.setText("");	
		    					txtpassword.setText("");
		    					txtusuario.setBackground(new Color(255, 165, 0));
		    					txtpassword.setBackground(new Color(255, 165, 0));
		    					txtusuario.requestFocus();
		    						}
		    					});
		    				}
							return null;
			            }
			            

			        };

			        worker3.execute(); 
				
				}
				
			}
		});
	
		
		// Closing this window from its title bar ends the program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setResizable(false);
		setSize(346, 202);
		setVisible(true);
		// Called after setSize, so the final size is the one centered; getParent() is null for a
		// top-level frame, which centers it on the screen.
		setLocationRelativeTo(getParent());
		
	}
	/**
	 * Public and declared after the constructor, but assigned early in it, before any listener
	 * that uses it can fire.
	 */
	public JLabel label_3;
	
}
