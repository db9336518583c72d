/*
 * Shows this installation's activation state and lets the user activate it. On construction it
 * reads row id_activacion '1' of to_activacion to fill the status and expiration labels, and loads
 * the DATOSCONTACTO text from parametros into a text area. The Guardar button sends the serial,
 * the person's name and this machine's MAC to a remote activation service. A reply line starting
 * with "1" carries start and end values, which are written back into that same row; a licencia.txt
 * file is then written in the working directory. Closing the window only disposes it and clears
 * the Entradas.acercade flag.
 */
package fenriLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

/**
 * Every database access goes through short-lived DbConnection objects, each disconnected once its
 * query finishes.
 */
public class Activador extends JFrame {

	private JPanel contentPane;
	private JTextField txtserial;
	private JTextField txtpersona;
	/**
	 * Package-visible because the Guardar handler updates it after a successful activation, on top
	 * of the value set from the database at the end of the constructor.
	 */
	JLabel jlestatus;

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Activador frame = new Activador();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public Activador() {
		addWindowListener(new WindowAdapter() {
			// Resets the static flag shared with Entradas when the user closes the window; the
			// frame itself is only disposed, not exited.
			public void windowClosing(WindowEvent evento) {
				Entradas.acercade = false;
			}
		});
		setTitle("Acerca del Sistema");
		setResizable(false);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 518, 421);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		// Runs after setBounds so the 518x421 size is used when placing the window; for a
		// top-level frame the parent is null, which centers it on screen.
		setLocationRelativeTo(getParent());
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setBounds(0, 0, 513, 392);
		contentPane.add(panel);
		panel.setLayout(null);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBackground(Color.DARK_GRAY);
		panel_1.setBounds(0, 0, 511, 27);
		panel.add(panel_1);
		panel_1.setLayout(null);
		
		JLabel lblActivacinDelSistema = new JLabel("Activación del sistema Estacionamiento");
		lblActivacinDelSistema.setForeground(Color.WHITE);
		lblActivacinDelSistema.setFont(new Font("Arial", Font.BOLD, 15));
		lblActivacinDelSistema.setBounds(10, 5, 305, 14);
		panel_1.add(lblActivacinDelSistema);
		
		JLabel lblNewLabel = new JLabel("Activación del sistema de Estacionamiento, ingrese el serial y el nombre de la persona que lo vendio.");
		lblNewLabel.setBounds(0, 38, 547, 14);
		panel.add(lblNewLabel);
		
		JLabel lblSerial = new JLabel("Persona:");
		lblSerial.setForeground(Color.BLUE);
		lblSerial.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblSerial.setBounds(5, 109, 63, 23);
		panel.add(lblSerial);
		
		JLabel lblSerial_1 = new JLabel("Serial:");
		lblSerial_1.setForeground(Color.BLUE);
		lblSerial_1.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblSerial_1.setBounds(5, 75, 63, 23);
		panel.add(lblSerial_1);
		
		txtserial = new JTextField();
		txtserial.setBounds(78, 78, 404, 20);
		panel.add(txtserial);
		txtserial.setColumns(10);
		
		txtpersona = new JTextField();
		txtpersona.setBounds(78, 112, 404, 20);
		panel.add(txtpersona);
		txtpersona.setColumns(10);
		
		JButton btnGuardar = new JButton("Guardar");
		btnGuardar.setIcon(new ImageIcon(getClass().getResource("/guardarregistro.png")));
		btnGuardar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				
				// The trimmed values are used both in the request and in the database update, so
				// surrounding spaces never reach either.
				String serial = txtserial.getText().trim();
				String nombre = txtpersona.getText().trim();
				
				/////CARGAMOS DATOS DE LA MAC
				ValidadorLicencia lic = new ValidadorLicencia();
				// The same MAC string is used three times: in the query string, in the
				// direccionmac column and inside the licence file.
				String mac = lic.obtenmac();
				
				////////VALIDAMOS LA ACTIVIDAD DEL SOFTWARE/////
				if(lic.validasoftware()) {
					JOptionPane.showMessageDialog(null, "El software esta activo.", "Test licencia", JOptionPane.INFORMATION_MESSAGE);
				}

				//////ENVIAMOS EL SERIAL AL SERVIDOR DE ACTIVACION///////////////
				try{
					String data = "";
					
					// Serial and person are URL-encoded as UTF-8 so spaces or '&' in a name cannot
					// split the query; the MAC is appended as returned.
					URL url = new URL("http://licencias.example/seriales/seriales.php?serial="+URLEncoder.encode(serial, "UTF-8")+
							"&persona="+URLEncoder.encode(nombre, "UTF-8")+"&mac="+mac);
				    URLConnection conn = url.openConnection();
				    // With output enabled and an empty body written, the HTTP request goes out as
				    // a POST, while all parameters travel in the query string.
				    conn.setDoOutput(true);
				    OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
					    
				    // escribimos la informacion
				    wr.write(data);
				    wr.flush();
					    
				    // Obtenemos la respuesta
				    BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				    String line;
				   
				    // Each response line is handled on its own, so a multi-line reply can trigger
				    // several activations or several error dialogs.
				    while ((line = rd.readLine()) != null) {
				    	// Quotes are stripped first so a JSON-quoted reply such as "1#A#B#" is
				    	// read as 1#A#B#.
				    	line = line.replace("\"", "");
				    	
				    	// Only the first character decides success; an empty line throws here and
				    	// ends in the generic error dialog below.
				    	String valor = line.substring(0,1);
				    	
				    	if(valor.equals("1")){
				    		
				    		//formato de respuesta: 1#fecha_inicio#fecha_fin#
				    		String ids = line;
				    		String fechaini = "";
				    		String fechafin = "";
				    		// For 1#A#B# the split gives ["1","A","B"], so fechaini is "A" and
				    		// fechafin is "B"; a reply with fewer than three parts throws and
				    		// reaches the outer catch.
				    		String []temp = ids.split("#");
				    		  for (int i = 0; i <=2; i++){
				    		    fechaini = temp[1];
				    		    fechafin = temp[2];
				    		  }
				    		  
				    		// ACTUALIZAMOS LICENCIA
				    			
				    			DbConnection con = new DbConnection();
				    			try {
									// Writes the same single row read in the constructor, setting
									// estatus 'ACTIVADO' and idestatus '5', exactly the pair the
									// status check at the end of the constructor requires.
									String myQuery = "update to_activacion set "
											+ "direccionmac=?, "
											+ "fecha_inicio=?, "
											+ "fecha_fin=?, "
											+ "estatus='ACTIVADO', "
											+ "idestatus='5', "
											+ "fecha_activo=now(), "
											+ "nombre=?, "
											+ "serial=? "
											+"where id_activacion='1'";
									PreparedStatement st;
									st = con.getConnection().prepareStatement(myQuery);
									st.setString(1, mac);
									st.setString(2, fechaini);
									st.setString(3, fechafin);
									st.setString(4, nombre);
									st.setString(5, serial);
									st.executeUpdate();
									st.close();
									con.desconectar();
									
									// Only the status label is refreshed here; the expiration
									// label keeps the value loaded at construction until the
									// window is reopened.
									jlestatus.setForeground(Color.green);
									jlestatus.setText("ACTIVADO");
									
								//Creamos el archivo para validar la activación.
									
									String rutaPath = "";
									// new File("") resolves to the process's working directory, so
									// the file lands wherever the program was started from.
									rutaPath = new File("").getAbsolutePath()+"/licencia.txt";
									File archivo = new File(rutaPath);   
							        BufferedWriter bw;
							        // FileWriter truncates any existing licencia.txt, so each
							        // activation replaces the previous content with one line that
							        // embeds the MAC between fixed segments.
							        if(archivo.exists()){
							            bw = new BufferedWriter(new FileWriter(archivo));
							            bw.write("90-B9-43-58-0C-95-59-58-2D-92-43-08-F0-05-"+mac+"-A1-43-14-0D-01-34-03-C5-07-19");
							        }else{
							            bw = new BufferedWriter(new FileWriter(archivo));
							            bw.write("90-B9-43-58-0C-95-59-58-2D-92-43-08-F0-05-"+mac+"-A1-43-14-0D-01-34-03-C5-07-19");
							        }
							        bw.close();
							        
							        JOptionPane.showMessageDialog(null, "El software se activo correctamente, favor de reiniciar el sistema.", "Registro de Software", JOptionPane.INFORMATION_MESSAGE);
							        
								} catch (SQLException ex) {
									// Database errors leave the row unchanged and skip writing the
									// licence file.
									JOptionPane.showMessageDialog(null, "No se pudo realizar la activación, vuelta a intentar si no contacte al personal autorizado.", "Alerta", JOptionPane.ERROR_MESSAGE);
								}
				    		
				    		// FIN ACTUALIZAR LICENCIA
				    	    }else{
				    	    	// Any line whose first character is not "1" is treated as a
				    	    	// rejected serial.
				    	    	JOptionPane.showMessageDialog(null, "El numero de serie ingresado no es valido.", "Alerta", JOptionPane.ERROR_MESSAGE);
				    	    }
				    }
				    wr.close();
				    rd.close();
				} catch (Exception e){
					// Network, parsing and file errors all end here, with the exception text
					// appended to the message.
					JOptionPane.showMessageDialog(null, "Error en la aplicacion."+e, "Error", JOptionPane.ERROR_MESSAGE);
				}
				
				////limpiamos datos
				txtserial.setText("");
				txtpersona.setText("");
				
			}
		});
		btnGuardar.setBounds(355, 150, 127, 36);
		panel.add(btnGuardar);
		
		JLabel lblEstatus = new JLabel("ESTATUS:");
		lblEstatus.setFont(new Font("Arial", Font.PLAIN, 16));
		lblEstatus.setBounds(5, 205, 83, 18);
		panel.add(lblEstatus);
		
		jlestatus = new JLabel("-");
		jlestatus.setFont(new Font("Arial", Font.PLAIN, 16));
		jlestatus.setBounds(108, 207, 182, 18);
		panel.add(jlestatus);
		
		JLabel lblFechaExpiracin = new JLabel("Fecha Expiración:");
		lblFechaExpiracin.setFont(new Font("Arial", Font.PLAIN, 16));
		lblFechaExpiracin.setBounds(5, 234, 143, 18);
		panel.add(lblFechaExpiracin);
		
		// Local to the constructor; it is set once from fecha_fin and never changed afterwards.
		JLabel jlexpiracion = new JLabel("-");
		jlexpiracion.setFont(new Font("Arial", Font.PLAIN, 16));
		jlexpiracion.setBounds(146, 236, 182, 18);
		panel.add(jlexpiracion);
		
		//Cargamos datos de activacion desde base de datos//
		
		String estatus = "";
		String idestatus = "";
		String fechaexpira= "";
		DbConnection con = new DbConnection();
		try {
			String myQuery = "select * from to_activacion where id_activacion='1'";
			Statement st;
			ResultSet rsR = null;
			st = con.getConnection().createStatement();
			rsR = st.executeQuery(myQuery);
				// The query targets id '1'; if several rows matched, the last one read would win.
				while(rsR.next()){
					estatus = rsR.getString("estatus");
					idestatus = rsR.getString("idestatus");
					fechaexpira = rsR.getString("fecha_fin");
				}
				rsR.close();
				st.close();
				con.desconectar();
		} catch (SQLException ex) {
			JOptionPane.showMessageDialog(null, "Error al obtener datos de activación: "+ex, "Error", JOptionPane.ERROR_MESSAGE);
		}
		
		//Cargamos fecha de expiración
		jlexpiracion.setText(fechaexpira);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(5, 263, 498, 129);
		panel.add(scrollPane);
		
		// Stays empty when no DATOSCONTACTO row exists, leaving the text area blank.
		String informacion = "";
		
		DbConnection cn1 = new DbConnection();
		PreparedStatement pstm=null;
		String sql1="";
		ResultSet rs=null;
		
		try {
            
			//Cargamos la información de contacto.
            sql1 = "SELECT parametro from parametros where clave='DATOSCONTACTO'";
            pstm=(PreparedStatement) cn1.getConnection().prepareStatement(sql1);
            rs=pstm.executeQuery();
            
            while (rs.next()){
            	informacion = rs.getString("parametro");
            }
            
            rs.close();
            pstm.close();
            
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	
		// Called outside the try so the connection is released even when the query fails.
		cn1.desconectar();
		
		JTextArea txtinformacion = new JTextArea();
		txtinformacion.setText(informacion);
		scrollPane.setViewportView(txtinformacion);
		
		// Both values must match: for example estatus 'ACTIVADO' with idestatus '3' still shows
		// DEMO in red.
		if(estatus.equals("ACTIVADO") && idestatus.equals("5")){
			jlestatus.setText("ACTIVADO");
			jlestatus.setForeground(Color.green);
		}else{
			jlestatus.setText("DEMO");
			jlestatus.setForeground(Color.red);
		}
		
	}
}
