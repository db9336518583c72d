/*
 * Shows a small window whose button dumps the estacionamiento database with the external mysqldump
 * program and saves the output as a timestamped SQL file under the backup folder. The button
 * handler builds the command from the DbConnection fields, reads the whole dump into memory and
 * waits for the process. It writes the file only when the exit code is 0. Closing the window
 * through its frame sets Entradas.respaldo back to false.
 */
package fenriLio;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

public class RespaldoBD extends JFrame {

	private JPanel contentPane;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					RespaldoBD frame = new RespaldoBD();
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
	public RespaldoBD() {
		// windowClosing fires only when the user closes the frame, not on a call to dispose(), so
		// only that path resets Entradas.respaldo.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				Entradas.respaldo=false;
			}
		});
		setTitle("Respaldo de BD");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 236);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout every component is placed with absolute setBounds values, so resizing
		// the window or adding a component needs coordinates set by hand.
		contentPane.setLayout(null);
		
		JLabel lblRespaldo = new JLabel("RESPALDO DE BASE DE DATOS EN ARCHIVO DE SQL");
		lblRespaldo.setBounds(30, 35, 355, 14);
		contentPane.add(lblRespaldo);
		
		JButton btnGenerar = new JButton("Generar");
		btnGenerar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				// "HH" is the 24-hour clock, so 01:05:09 and 13:05:09 give different names.
				DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				Date fecha = new Date();
				String command="";
				StringBuffer temp=null;
				FileWriter fichero = null;
				PrintWriter pw=null;
				// Size of each read chunk in chars: 1024*1024*10 = 10,485,760. The whole dump is
				// still held in temp, whatever its size.
				int BUFFER=1024*1024*10;
				
		    	try {
		    		// exec(String) splits this on whitespace, so no single option value may
		    		// contain a space.
		    		// The program's own connection: DbConnection.ip may carry the port as host:port,
		    		// and an empty password is left out so that mysqldump does not ask for one.
		    		String[] servidor = DbConnection.ip.split(":");
		    		// For ip "dbhost:3307" this gives --host=dbhost --port=3307, and for a plain
		    		// "dbhost" the port falls back to 3306. --compact and --skip-comments keep
		    		// only table and data statements, and --skip-quote-names leaves identifiers
		    		// unquoted.
		    		command="mysqldump --host="+servidor[0]+" "+ 
		    				"--port="+(servidor.length > 1 ? servidor[1] : "3306")+" "+
		    				"--user="+DbConnection.login+" "+
		    				(DbConnection.password.equals("") ? "" : "--password="+DbConnection.password+" ")+
		    				"--compact --complete-insert --extended-insert "+ 
		    				"--skip-quote-names "+
		    				"--skip-comments "+ 				
		    				"--skip-triggers "+ 				
		    				"estacionamiento" ;
		    		Process run =Runtime.getRuntime().exec(command);
		    		
		    		// Se lee toda la salida del volcado antes de escribir el archivo
		    		int count;
		    		InputStream in=run.getInputStream();
		    		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		    		temp=new StringBuffer();
		    		char[] cbuf=new char[BUFFER];
		    		// read returns -1 only at the end of the process output, and each pass appends
		    		// just count chars, so a short last chunk is not padded.
		    		while ((count=br.read(cbuf, 0, BUFFER))!=-1) {
		    			temp.append(cbuf, 0, count);
		    		}
		    		br.close();
		    		in.close();
		    		// A failed dump (its exit code not 0) writes no file; its error output is shown.
		    		String error = new BufferedReader(new InputStreamReader(run.getErrorStream())).lines().collect(Collectors.joining("\n"));
		    		// waitFor runs after stdout and stderr have both been read to their end, so it
		    		// returns once the process has exited.
		    		if (run.waitFor() != 0) {
		    			JOptionPane.showMessageDialog(null, "No se pudo crear la copia de seguridad.\n" + error, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
		    			return;
		    		}
		    		// The backup folder is resolved against the working directory, and if it does
		    		// not exist FileWriter throws and the catch below shows the exception. Two
		    		// dumps taken within the same second get the same name, and the later one
		    		// overwrites the earlier.
		    		fichero = new FileWriter("backup/estacionamiento_" + df.format(fecha).toString() + ".sql");
					pw = new PrintWriter(fichero);
					pw.println(temp.toString()) ;	
					JOptionPane.showMessageDialog(null,"\nCopia de seguridad creada con exito.\n Compruebe la ubicación del archivo dentro de la carpeta 'backup'");
				} catch (Exception ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(null,ex); 
				}
				finally{
					// This also runs after the early return on a failed dump, when fichero is
					// still null, so nothing is closed.
					try {
						if (null != fichero)
							fichero.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}							
			}
		});
		btnGenerar.setBounds(296, 130, 89, 31);
		contentPane.add(btnGenerar);
		
		JLabel lblElRespaldoSe = new JLabel("EL RESPALDO SE GUARDA CON LA SIGUIENTE NOMENCLATURA:");
		lblElRespaldoSe.setBounds(30, 63, 367, 14);
		contentPane.add(lblElRespaldoSe);
		
		JLabel lblEstacionamientoyyyymmddhhmmss = new JLabel("estacionamiento_yyyyMMddHHmmss.sql");
		lblEstacionamientoyyyymmddhhmmss.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblEstacionamientoyyyymmddhhmmss.setBounds(30, 88, 307, 14);
		contentPane.add(lblEstacionamientoyyyymmddhhmmss);
		
		// getParent() is null for this top-level frame, so the window is centred on screen and the
		// 100,100 origin set above is replaced.
		setLocationRelativeTo(getParent());
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/gemaltoico.png")));
	
	
	}
}
