/*
 * Lets the user choose a date range and, for administrators, a user, then fills and shows a
 * JasperReports income report. The Generar handler first applies a date limit for
 * non-administrators. It then picks the report file and a WHERE fragment by role and combo
 * selection, and opens a dedicated JDBC connection for the report fill. Next it runs five sum
 * queries through DbConnection to compute the totals passed as report parameters, and opens the
 * filled report in a viewer. The constructor loads the active users into the combo, and id_inicial
 * takes the id out of a selected "id-name" entry. Closing the window by the user resets
 * Entradas.reportes to false.
 */
package fenriLio;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.jdesktop.swingx.JXDatePicker;

import visor.DbConnection;

/**
 * Clase que se encarga de la consulta para el reporte del visor general.
 */
public class Reporte extends JFrame {

	/**
	 * Panel.
	 */
	private JPanel contentPane;
	
	/**
	 * Variable fechaini.
	 */
	private JXDatePicker fechaini;
	
	/**
	 * Variable fecha_fin.
	 */
	private JXDatePicker fecha_fin;
	
	/**
	 * Variable cbusuario.
	 */
	JComboBox cbusuario;

	/**
	 * Method main
	 * @param args -
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Reporte frame = new Reporte();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Constructor
	 */
	public Reporte() {
		// The static flag Entradas.reportes is cleared only when the user closes the window, not
		// when the frame is disposed from code.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				Entradas.reportes=false;
			}
		});
		setTitle("Reporte de ingreso");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 236);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		//Etiqueta
		JLabel lblFechaInicial = new JLabel("FECHA INICIAL:");
		lblFechaInicial.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblFechaInicial.setBounds(30, 35, 111, 14);
		contentPane.add(lblFechaInicial);
		
		//Etiqueta
		JLabel lblFechaFinal = new JLabel("FECHA FINAL:");
		lblFechaFinal.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblFechaFinal.setBounds(30, 77, 111, 14);
		contentPane.add(lblFechaFinal);
		
		//Boton generar
		JButton btnGenerar = new JButton("Generar");
		btnGenerar.setIcon(new ImageIcon(getClass().getResource("/Search.png")));
		btnGenerar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				//Calcula los 3 dias para generar el reporte.
				Date fechahoy = new Date();
				//Fecha de entrada.
				Calendar fechaInicio = new GregorianCalendar();
				fechaInicio.setTime(fechahoy);
				//Fecha mostrar en pantalla.
				Calendar fechamostrar = new GregorianCalendar();
				fechamostrar.setTime(fechaini.getDate());
				//Obtiene los dias en una fecha: dias de calendario de la fecha inicial a hoy.
				int nodiasantes = (int) ChronoUnit.DAYS.between(fechamostrar.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
						fechaInicio.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
				// nodiasantes counts whole calendar days in the system zone from the chosen start
				// date to today. A start date three days back gives 3, and a future date gives a
				// negative number.
				System.out.println("N. dias"+nodiasantes);
				
				// Non-administrators pass only when the start date is fewer than three days back
				// (0, 1 or 2, or negative). Administrators always pass.
				if(nodiasantes<3 || AccesoLogin.x_alta.equals("Administrador")){
					//Elige el archivo de reporte y la consulta segun el usuario.
					String master="reportes//reporte_estacionamiento.jasper";
					
					// The combo text is either "Selecciona.." or an entry such as "12-X" loaded by
					// cargaempleados.
					String idusuario=cbusuario.getSelectedItem().toString();
					
					String consultaporusuario="";
					String iduser="";
					boolean porusuario=false;
					// Non-administrators always get the per-user report, filtered by their own
					// logged-in id. Their combo is hidden and plays no part.
					if(!AccesoLogin.x_alta.equals("Administrador")){
						consultaporusuario = " idusuario=?";
						porusuario=true;
						//Si es usuario toma el reporte de solo nombre.
						iduser=AccesoLogin.x_iduser;
						master="reportes//reporte_estacionamiento_usuario.jasper";
					}else{
						if(idusuario.equals("Selecciona..")){
							// " 1=1" keeps the trailing "and" of the sum queries valid while
							// filtering nothing, and porusuario stays false, so no parameter is
							// bound.
							consultaporusuario = " 1=1";
							//Si selecciono todos.
							master="reportes//reporte_estacionamiento.jasper";
						}
						else{
							// id_inicial keeps the text before the first '-', so "12-X" gives
							// "12".
							iduser=id_inicial(idusuario);
							consultaporusuario = " idusuario=?";
							porusuario=true;
							//Selecciono solo uno.
							master="reportes//reporte_estacionamiento_usuario.jasper";
						}
					}
					
					//Conexion a la base de datos.
					Connection conn = null;
					String bd = "estacionamiento";
					String login = DbConnection.login ;
					String password = DbConnection.password;
					String ip = DbConnection.ip;
					// A separate connection is made for the report fill, and closed at the end. If it
					// fails, no report is made.
					String url = "jdbc:mysql://"+ip+"/"+bd;
					try{
						Class.forName("com.mysql.jdbc.Driver");
						// This connection is the one JasperFillManager uses at the fill step for
						// the report's own query, so it stays open until the finally block.
						conn = DriverManager.getConnection(url,login,password);
					}catch(ClassNotFoundException ex){
						ex.printStackTrace();
						JOptionPane.showMessageDialog(null, "No se pudo conectar a la base de datos. " + ex, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
						return;
					}catch(SQLException ex){
						ex.printStackTrace();
						JOptionPane.showMessageDialog(null, "No se pudo conectar a la base de datos. " + ex, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
					//Genera y muestra el reporte.
					try{
						if (master== null){
							System.out.println("No encuentro el archivo del reporte maestro.");
							System.exit(2);
						}
						JasperReport masterReport = null;
						try{
							masterReport = (JasperReport)JRLoader.loadObject(master);
						}
						catch (JRException e){
							System.out.println("Error cargando el reporte maestro: " + e.getMessage());
							System.exit(3);
						}
						// The dialog is modal, so generation continues only after the user
						// dismisses it.
						JOptionPane.showMessageDialog(null, "Se esta generando el reporte.", "Mensaje",JOptionPane.PLAIN_MESSAGE);
						
						Map<String, String> parametro = new HashMap<String, String>();
						
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						
						//Esto es para poder pasar la imagen en el reporte.
						File imagenreporte = new File(".");
						// The logo path is resolved against the working directory.
						String imagen=imagenreporte.getAbsolutePath()+"/reportes/logo_reporte.jpg";
						
						//Parametros del reporte.
						parametro.put("logo", imagen);
						// Both dates use yyyy-MM-dd, the same format as the date pickers and the
						// SQL below.
						parametro.put("fecha_ini", df.format(fechaini.getDate()).toString());
						parametro.put("fecha_fin", df.format(fecha_fin.getDate()).toString());
						// iduser stays empty when an administrator chose all users.
						parametro.put("consultaporusuario", iduser);
						
						//Obtiene los montos por esta.
						DbConnection cn = new DbConnection();
						// The three entradas sums share one filter: fecha between the two dates
						// inclusive, Estatus=1 and the user fragment. When porusuario is true, the
						// one placeholder from the fragment is bound to iduser.
						String sql = "SELECT sum(monto) as montoesta from entradas where (fecha>='"+df.format(fechaini.getDate()).toString()+"' "
								+ "and fecha<='"+df.format(fecha_fin.getDate()).toString()+"') and Estatus=1 and"+consultaporusuario;
						System.out.println(sql);
						ResultSet rs100 = null;
						// Under standard JDBC, a SUM over no rows is SQL NULL and getFloat returns
						// 0 for it, so montoesta stays 0.
						float montoesta=0;
						try {
							PreparedStatement pstm100 = cn.getConnection().prepareStatement(sql);
							if(porusuario){
								pstm100.setString(1, iduser);
							}
							rs100 = pstm100.executeQuery();
							while(rs100.next()){
								montoesta=rs100.getFloat("montoesta");
							}
						} catch (SQLException e2) {
							e2.printStackTrace();
							JOptionPane.showMessageDialog(null, "No se pudieron obtener los totales del reporte. " + e2, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
							cn.desconectar();
							return;
						}
						
						//Obtiene el monto del lavado.
						sql = "SELECT sum(costo_lavado) as montolavado from entradas where (fecha>='"+df.format(fechaini.getDate()).toString()+"' "
								+ "and fecha<='"+df.format(fecha_fin.getDate()).toString()+"') and Estatus=1 and"+consultaporusuario;
						System.out.println(sql);
						// The washing and pension sums are read as text because they go straight
						// into the report parameters. A NULL sum makes getString return null.
						String montolavado="0";
						try {
							PreparedStatement pstm100 = cn.getConnection().prepareStatement(sql);
							if(porusuario){
								pstm100.setString(1, iduser);
							}
							rs100 = pstm100.executeQuery();
							while(rs100.next()){
								montolavado=rs100.getString("montolavado");
							}
						} catch (SQLException e2) {
							e2.printStackTrace();
							JOptionPane.showMessageDialog(null, "No se pudieron obtener los totales del reporte. " + e2, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
							cn.desconectar();
							return;
						}
						
						//Obtiene el total de pensiones.
						sql = "SELECT sum(costo_pension) as montopension from entradas where (fecha>='"+df.format(fechaini.getDate()).toString()+"' "
								+ "and fecha<='"+df.format(fecha_fin.getDate()).toString()+"') and Estatus=1 and"+consultaporusuario;
						System.out.println(sql);
						String montopension="0";
						try {
							PreparedStatement pstm100 = cn.getConnection().prepareStatement(sql);
							if(porusuario){
								pstm100.setString(1, iduser);
							}
							rs100 = pstm100.executeQuery();
							while(rs100.next()){
								montopension=rs100.getString("montopension");
							}
						} catch (SQLException e2) {
							e2.printStackTrace();
							JOptionPane.showMessageDialog(null, "No se pudieron obtener los totales del reporte. " + e2, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
							cn.desconectar();
							return;
						}
						
						//Obtiene las entradas de dinero.
						sql = "SELECT sum(monto) as monto from th_entradasefectivo where movimiento='ENTRADA' and (fecha>='"+df.format(fechaini.getDate()).toString()+" 00:00'"
								+ " and fecha<='"+df.format(fecha_fin.getDate()).toString()+" 23:59')";
						System.out.println(sql);
						float montoentrada=0;
						try {
							PreparedStatement pstm100 = cn.getConnection().prepareStatement(sql);
							rs100 = pstm100.executeQuery();
							while(rs100.next()){
								montoentrada=rs100.getFloat("monto");
							}
						} catch (SQLException e2) {
							e2.printStackTrace();
							JOptionPane.showMessageDialog(null, "No se pudieron obtener los totales del reporte. " + e2, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
							cn.desconectar();
							return;
						}
						
						//Obtiene las salidas de dinero.
						sql = "SELECT sum(monto) as monto from th_entradasefectivo where movimiento='SALIDA' and (fecha>='"+df.format(fechaini.getDate()).toString()+" 00:00'"
								+ " and fecha<='"+df.format(fecha_fin.getDate()).toString()+" 23:59')";
						System.out.println(sql);
						float montosalida=0;
						try {
							PreparedStatement pstm100 = cn.getConnection().prepareStatement(sql);
							rs100 = pstm100.executeQuery();
							while(rs100.next()){
								montosalida=rs100.getFloat("monto");
							}
						} catch (SQLException e2) {
							e2.printStackTrace();
							JOptionPane.showMessageDialog(null, "No se pudieron obtener los totales del reporte. " + e2, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
							cn.desconectar();
							return;
						}
						
						rs100.close();

						// The DbConnection is released here, while conn stays open for the report
						// fill.
						cn.desconectar();
						
						//Realiza la resta para obtener el monto en caja y el estacionamiento.
						float totallavado=Float.parseFloat(montolavado);
						float totalpension=Float.parseFloat(montopension);
						
						float totalestacionamiento=montoesta;
						// Parking alone is the entradas sum minus washing and pensions. For
						// example, 1000 − (200 + 300) gives estacionamiento_total 500.
						totalestacionamiento=totalestacionamiento-(totallavado+totalpension);
						
						// montoesta is reused as the cash-box total. With the numbers above plus
						// 150 in and 50 out, 1000 + 150 − 50 gives 1100, which goes into the
						// totalestacionamiento parameter.
						montoesta=(montoesta+montoentrada)-montosalida;
						
						// The float values become text through concatenation, so 150 becomes
						// "150.0". The washing and pension totals are passed exactly as the
						// database returned them.
						parametro.put("montoentrada", montoentrada+"");
						parametro.put("montosalida", montosalida+"");
						parametro.put("totalestacionamiento", montoesta+"");
						parametro.put("total_lavado", montolavado);
						parametro.put("totalpension", montopension);
						parametro.put("estacionamiento_total", totalestacionamiento+"");
						
						JasperPrint jasperPrint = JasperFillManager.fillReport(masterReport, parametro, conn);
						// With false, closing the viewer closes only the viewer and does not exit
						// the application.
						JasperViewer jviewer=new JasperViewer(jasperPrint,false);
						jviewer.setTitle("Reporte de Ingresos");
						jviewer.setVisible(true);
					}
					catch(Exception j){
						System.out.println("Mensaje de Error:" + j.getMessage());
						// Any failure in this block, including parse and fill errors, shows this
						// same message.
						JOptionPane.showMessageDialog(null, "No hay información de este usuario.", "Mensaje",JOptionPane.PLAIN_MESSAGE);
					}
					finally{
						try {
							// conn always holds a connection here, because the handler returns
							// earlier when the connection cannot be made.
							conn.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}else{
					//Mensaje.
					JOptionPane.showMessageDialog(null, "No se puede generar el reporte antes de 2 dias.", "Mensaje",JOptionPane.PLAIN_MESSAGE);
				}
			}
		});
		btnGenerar.setBounds(256, 155, 111, 31);
		contentPane.add(btnGenerar);
		
		//Fecha inicial
		fechaini = new JXDatePicker();
		fechaini.getEditor().setFont(new Font("Tahoma", Font.PLAIN, 13));
		// The picker format matches the yyyy-MM-dd format used for the query and the report
		// parameters.
		fechaini.setFormats(new String[] {"yyyy-MM-dd"});
		fechaini.setBounds(182, 32, 185, 25);
		contentPane.add(fechaini);
		
		//Fecha final
		fecha_fin = new JXDatePicker();
		fecha_fin.getEditor().setFont(new Font("Tahoma", Font.PLAIN, 13));
		fecha_fin.setFormats(new String[] {"yyyy-MM-dd"});
		fecha_fin.setBounds(182, 70, 185, 25);
		contentPane.add(fecha_fin);
		
		//Etiqueta
		JLabel lblUsuario = new JLabel("USUARIO:");
		lblUsuario.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblUsuario.setBounds(30, 119, 111, 14);
		
		// The user label and combo are hidden for non-administrators because their report always
		// uses their own id.
		if(!AccesoLogin.x_alta.equals("Administrador")){
			lblUsuario.setVisible(false);
		}
		
		contentPane.add(lblUsuario);
		
		//Combobox usuario.
		cbusuario = new JComboBox();
		cbusuario.setFont(new Font("Tahoma", Font.PLAIN, 14));
		
		if(!AccesoLogin.x_alta.equals("Administrador")){
			cbusuario.setVisible(false);
		}
		
		// "Selecciona.." is set first and means all users. cargaempleados then appends the loaded
		// users after it.
		cbusuario.setModel(new DefaultComboBoxModel(new String[] {"Selecciona.."}));
		cbusuario.setBounds(182, 112, 185, 25);
		contentPane.add(cbusuario);
		setLocationRelativeTo(getParent());
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		
		// The combo is filled once, at construction, and is not refreshed while the window is
		// open.
		cargaempleados();
	}
	
	/**
	 * Method de cargaemplados
	 */
	public void cargaempleados(){
		//llena el combobox primero.
		DbConnection cn = new DbConnection();
		
		// Only users with Estatus=1 are listed.
		String sql = "SELECT * from usuario where Estatus=1";
		try {
			PreparedStatement pstm100 = cn.getConnection().prepareStatement(sql);
			ResultSet rs100 = pstm100.executeQuery();
			while(rs100.next()){
				// Each entry has the form "id-name", and id_inicial depends on that form.
				cbusuario.addItem(rs100.getString("tm_idusuario")+"-"+rs100.getString("tm_nombre"));
			}
	        rs100.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		cn.desconectar();
	}
	
	/**
	 * Method para obtener el id inicial.
	 * @param id
	 * @return ids
	 */
	public String id_inicial(String id){
		// The loop runs once, so the result is temp[0], the text before the first '-'. With no '-'
		// the whole string comes back, so "12-X" gives "12" and "12" gives "12".
		String ids =id;
		String temp[]=ids.split("-");
		for(int i=0;i<1;i++){
			ids=temp[i];
		}
		return ids;
	}
}
