/*
 * Swing window that loads the parking configuration from the `parametros` table, where each row
 * pairs a `clave` with a `parametro` value, and lets the user edit and save it. The constructor
 * reads every row once into local strings, releases the connection, and then builds absolutely
 * positioned widgets seeded from those strings. Guardar checks the required fields, runs one
 * UPDATE per key on a fresh connection, copies the tariff and capacity into static fields of
 * `fenriLio.Entradas`, clears its `configuracion` flag and disposes the window. Cancelar and
 * closing the window also clear that flag. The printer combo must be filled by
 * `PrinterServiceNameList` before the saved printer can be selected in it.
 */
package interfaz;

import com.mysql.jdbc.PreparedStatement;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterJob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.print.PrintService;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import visor.DbConnection;

/**
 * The frame owns all its widgets. The saved values live only in the constructor's locals until
 * they are copied into the widgets, and the Guardar handler reads them back from the widgets
 * rather than from any field.
 */
public class viewConfiguracion extends JFrame {
	
	private static final long serialVersionUID= 1L;
	public Properties PR;
	DbConnection cn;
	String tcelula;
	
	String pw;
	private JTextField txtcosto;
	private JTextField txtcupo;
	private JTextField txttolerancia;

	/**
	 * Ticket header and footer text areas. Unlike the text fields, their contents are saved
	 * without trimming, so leading and trailing blank lines are kept.
	 */
	private JTextArea txtencabezado; 
	private JTextArea txtfooter; 
	private JTextField txtcostocamioneta;
	private JTextField txtpensioncarro;
	private JTextField txtpensioncamioneta;
	/**
	 * Every combo is read with `getSelectedItem().toString()` on save. Each one has a fixed,
	 * non-empty model, or gets "Por Defecto" first in the printer case, so an item is selected
	 * from construction on.
	 */
	JComboBox cbhorasalidapension;
	JComboBox cbfraccion;
	JComboBox cbhoragratis;
	private JTextField txtboletoperdido;
	JComboBox jctoleranciaprimer;
	JComboBox jcticket;
	JComboBox jcticketlogo;
	private JTextField txtdescuento;
	private JTextField txtipcam;
	JComboBox jcimpresoras;

	/**
	 * Standalone entry point that builds and shows the window on the Swing event thread.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					viewConfiguracion frame = new viewConfiguracion();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	public viewConfiguracion() {
		// Covers closing from the title bar, which bypasses Cancelar. Without it the main window's
		// `configuracion` flag would stay true after the window is gone; DISPOSE_ON_CLOSE then
		// disposes the frame.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent el) {
				fenriLio.Entradas.configuracion = false;
			}
		});
	this.cn=new DbConnection();
	tcelula="";
	getContentPane().setBackground(Color.WHITE);
	setTitle("Configuración Estacionamiento");
	setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
	// `setSize` replaces the 1364x349 size from `setBounds`, and `setLocationRelativeTo` then
	// replaces the 100,100 position, so only the 773x665 size takes effect.
	setBounds(100, 100, 1364, 349);
	setSize(773, 665);
	
	setLocationRelativeTo(getParent());
	this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
	// With a null layout, every component below must get explicit `setBounds` or it will not
	// appear.
	getContentPane().setLayout(null);
	// Each local starts as "", so a key missing from the table leaves its text field empty. Its
	// combo then keeps its first item, because a non-editable JComboBox ignores `setSelectedItem`
	// for values not in its model.
	String lectura="";
	String costo_camioneta="";
	String cupototal="";
	String tolerancia="";
	String cam1="";
	String encabez="";
	String footer="";
	String boletoperdido="";
	String pension_camioneta="";
	String pension_auto="";
	String cobrarfraccion="";
	String horasalidapension="";
	String cbhoragratisvar="";
	String cobrartoleranciaprimerhora="";
	String tamanoticket="";
	String ticketlogos="";
	String desctohora="";
	String ipcam="";
	String impresoras="";
		
	
	// This local connection shadows the `cn` field. It is opened only for this read and released
	// after the try block.
	DbConnection cn=new DbConnection();
	String sql="SELECT * from parametros";
	System.out.println(sql);
	try {
		PreparedStatement pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
		ResultSet rs100 = pstm100.executeQuery();
		// Each row is matched against the known keys in turn, and rows with other keys are
		// ignored. If a key appears twice, the later row's value overwrites the earlier one.
		while (rs100.next()) {
			if(rs100.getString("clave").equals("TARIFA")){lectura =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("TARIFA2")){costo_camioneta =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("AUTOSMAX")){cupototal =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("TOLERANCIA")){tolerancia =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("CAM1")){cam1 =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("ENCABEZADO")){encabez =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("FOOTER")){footer =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("PENSIONAUTO")){pension_auto=rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("PENSIONCAMIONE")){pension_camioneta =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("SALIDAPENSION")){horasalidapension=rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("COBROFRACCION")){cobrarfraccion=rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("HORALAVADGRATIS")){cbhoragratisvar=rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("BOLETOPERDIDO")){boletoperdido =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("COBRARDESDEPRIM")){cobrartoleranciaprimerhora =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("TAMANOPAPEL")){tamanoticket =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("TICKETLOGO")){ticketlogos =rs100.getString("parametro");}else
			if(rs100.getString("clave").equals("DESCUENTOHORA")){desctohora=rs100.getString("parametro");
			System.out.println("desctohora:"+desctohora);}else
			if(rs100.getString("clave").equals("IPCAMFOTO")){ipcam=rs100.getString("parametro");
			System.out.println("IPCAMFOTO:"+ipcam);}else
			if(rs100.getString("clave").equals("IMPRESORAPREDE")){impresoras=rs100.getString("parametro");
			System.out.println("IMPRESORAPREDE:"+impresoras);}
		}
		// The connection is released after the try/catch, so it is closed whether the query
		// succeeds or throws SQLException.
		rs100.close();
		
	} catch (SQLException e2) {
		e2.printStackTrace();
		// After this error the constructor still builds the whole window, with every value left at
		// "".
		JOptionPane.showMessageDialog(null, "No se pudo leer la configuración. " + e2, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
	}
	
	cn.desconectar();
		

	/*************************************************************************************************************************/
	/** LABEL , COMBOS TEXTOS Y BOTONES **************************************************************************************/
	/*************************************************************************************************************************/	
	JLabel lblConfiguracinDeMquina = new JLabel("Configuración de Parametros:");
	lblConfiguracinDeMquina.setForeground(new Color(178, 34, 34));
	lblConfiguracinDeMquina.setBackground(new Color(178, 34, 34));
	lblConfiguracinDeMquina.setFont(new Font("Tahoma", Font.BOLD, 13));
	lblConfiguracinDeMquina.setBounds(49, 11, 210, 20);
	getContentPane().add(lblConfiguracinDeMquina);
	
	// Hidden label left at the same spot as the Guardar button.
	JLabel lblCelula = new JLabel("Tarifa auto:");
	lblCelula.setVisible(false);
	lblCelula.setFont(new Font("Tahoma", Font.BOLD, 12));
	lblCelula.setBounds(394, 497, 104, 14);
	getContentPane().add(lblCelula);
	
		
	JButton btnGuardar = new JButton("Guardar");
	btnGuardar.setIcon(new ImageIcon(getClass().getResource("/guarda.jpg")));
	btnGuardar.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Text fields are trimmed before both the empty check and the update, so an input of
			// only spaces counts as empty.
			String costo = txtcosto.getText().trim();
			String costocamioneta = txtcostocamioneta.getText().trim();
			String cupo = txtcupo.getText().trim();
			String tolerancia = txttolerancia.getText().trim();
			String pensioncamioneta = txtpensioncamioneta.getText().trim();
			String pensionauto = txtpensioncarro.getText().trim();
			String boletoperdido = txtboletoperdido.getText().trim();
			// Combo selections are saved as their literal item text, for example "07", "SI" or
			// "58".
			String horasalidapension = cbhorasalidapension.getSelectedItem().toString();
			String cobrofraccion = cbfraccion.getSelectedItem().toString();
			String horagratis = cbhoragratis.getSelectedItem().toString();
			String txtticket = jcticket.getSelectedItem().toString();
			String toleranciaprimerhora = jctoleranciaprimer.getSelectedItem().toString();
			String jcimpreso=jcimpresoras.getSelectedItem().toString();
			String descuentohora=txtdescuento.getText().trim();
			String txtlogoticket = jcticketlogo.getSelectedItem().toString();
			
			// Eight values are required. The header, footer and camera URL may be saved empty, and
			// `txtdescuento` has no key filter, so any non-empty text there passes.
			if(descuentohora.equals("") || boletoperdido.equals("") ||costo.equals("") || costocamioneta.equals("") || cupo.equals("") || tolerancia.equals("") || pensioncamioneta.equals("") || pensionauto.equals("")){
			JOptionPane.showMessageDialog(null,"Tiene que ingresar todos los datos");
			}else{
			// Each save opens its own connection, closed either in the catch block or after all
			// updates succeed.
			DbConnection cn=new DbConnection();
			
						// Values are bound as parameters so quotes in the text fields do not break the query
						String sql="update parametros set parametro=? where clave='TARIFA'";
						// Each key is updated by its own statement, in a fixed order. An UPDATE
						// only changes existing rows: if a key has no row in `parametros`,
						// `executeUpdate` affects 0 rows and no row is created, so that setting is
						// silently not stored.
						PreparedStatement pstm100;
						try {
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, costo);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='TARIFA2'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, costocamioneta);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='AUTOSMAX'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, cupo);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='TOLERANCIA'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, tolerancia);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='ENCABEZADO'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, txtencabezado.getText());
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='FOOTER'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, txtfooter.getText());
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='PENSIONAUTO'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, pensionauto);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='PENSIONCAMIONE'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, pensioncamioneta);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='SALIDAPENSION'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, horasalidapension);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='COBROFRACCION'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, cobrofraccion);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='HORALAVADGRATIS'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, horagratis);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='BOLETOPERDIDO'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, boletoperdido);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='COBRARDESDEPRIM'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, toleranciaprimerhora);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='TAMANOPAPEL'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, txtticket);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='TICKETLOGO'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, txtlogoticket);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='DESCUENTOHORA'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, descuentohora);
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='IPCAMFOTO'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							// The camera URL is trimmed here but is not checked for emptiness or
							// format.
							pstm100.setString(1, txtipcam.getText().trim());
							pstm100.executeUpdate();
							sql="update parametros set parametro=? where clave='IMPRESORAPREDE'";
							pstm100 = (PreparedStatement) cn.getConnection().prepareStatement(sql);
							pstm100.setString(1, jcimpreso);
							pstm100.executeUpdate();
						} catch (SQLException e2) {
							e2.printStackTrace();
							// The window stays open and the main window keeps its values; updates already run stay.
							JOptionPane.showMessageDialog(null, "No se pudo guardar la configuración. " + e2, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
							cn.desconectar();
							return;
						}
					
					// These static fields of the main window are refreshed only after all updates
					// succeed. With `costo` "15", `lblPesos` shows "$15 Pesos" and `txttarifa`
					// shows "15".
					cn.desconectar();
					fenriLio.Entradas.lblPesos.setText("$"+costo+" Pesos");
					fenriLio.Entradas.txttarifa.setText(costo);
					fenriLio.Entradas.txtcupo_total.setText(cupo);
					// Clearing the flag here, and in Cancelar and the window listener, is what
					// marks the configuration window as closed to the main window.
					fenriLio.Entradas.configuracion=false;
					JOptionPane.showMessageDialog(null,"se modifico la configuracion del sistema..");
					dispose();
				
			}
		}
	});
	btnGuardar.setBounds(389, 497, 89, 28);
	getContentPane().add(btnGuardar);
	
	JButton btnCancelar = new JButton("Cancelar");
	btnCancelar.setIcon(new ImageIcon(getClass().getResource("/cross.png")));
	btnCancelar.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Edits are discarded: nothing is written, and the main window's values are left as
			// they were.
			fenriLio.Entradas.configuracion=false;
			dispose();
		}
	});
	btnCancelar.setBounds(482, 497, 95, 28);
	getContentPane().add(btnCancelar);
	
	txtcosto = new JTextField();
	txtcosto.setVisible(false);
	// Keystrokes are consumed once the trimmed text has 7 characters, or when the character is
	// neither a digit nor '.'. With "1234567" in the field, an eighth digit is dropped.
	txtcosto.addKeyListener(new KeyAdapter() {
		public void keyTyped(KeyEvent ev2) {
				String Caracteres=txtcosto.getText().trim();
				if(Caracteres.length()>=7){
					ev2.consume();
				}
			if ((ev2.getKeyChar() < '0'
					|| ev2.getKeyChar() > '9') && ev2.getKeyChar()!='.') {
					ev2.consume();
			}
		}
	});
	txtcosto.setFont(new Font("Tahoma", Font.PLAIN, 15));
	txtcosto.setBounds(502, 496, 153, 30);
	getContentPane().add(txtcosto);
	txtcosto.setColumns(10);
	// The hidden tariff field is still seeded so that its value survives a save unchanged.
	txtcosto.setText(lectura);
	
	
	
	
	JLabel lblCupo = new JLabel("Cupo:");
	lblCupo.setFont(new Font("Tahoma", Font.BOLD, 12));
	lblCupo.setBounds(34, 45, 61, 23);
	getContentPane().add(lblCupo);
	
	txtcupo = new JTextField();
	txtcupo.setToolTipText("Cupo total del estacionamiento");
	// Allows at most 3 digits, so capacity is limited to 0–999 by typing.
	txtcupo.addKeyListener(new KeyAdapter() {
		public void keyTyped(KeyEvent ev) {
			String Caracteres=txtcupo.getText().trim();
			if(Caracteres.length()>=3){
				ev.consume();
			}
			if ((ev.getKeyChar() < '0'
					|| ev.getKeyChar() > '9')) {
					ev.consume();
			}
		}
	});
	txtcupo.setFont(new Font("Tahoma", Font.PLAIN, 15));
	txtcupo.setBounds(167, 42, 153, 30);
	getContentPane().add(txtcupo);
	txtcupo.setColumns(10);
	txtcupo.setText(cupototal);
	
	txttolerancia = new JTextField();
	txttolerancia.setToolTipText("tolerancia despues de la hora finalizada");
	// Allows at most 2 digits, which caps the tolerance at 99 minutes, the unit shown by the MIN.
	// label.
	txttolerancia.addKeyListener(new KeyAdapter() {
		public void keyTyped(KeyEvent evt) {
			String Caracteres=txttolerancia.getText().trim();
			if(Caracteres.length()>=2){
				evt.consume();
			}
			if ((evt.getKeyChar() < '0'
					|| evt.getKeyChar() > '9')) {
					evt.consume();
			}
		}
	});
	txttolerancia.setFont(new Font("Tahoma", Font.PLAIN, 15));
	txttolerancia.setBounds(167, 81, 153, 28);
	getContentPane().add(txttolerancia);
	txttolerancia.setColumns(10);
	txttolerancia.setText(tolerancia);
	
	JLabel lblTolerancia = new JLabel("Tolerancia:");
	lblTolerancia.setFont(new Font("Tahoma", Font.BOLD, 12));
	lblTolerancia.setBounds(34, 83, 104, 23);
	getContentPane().add(lblTolerancia);
	
	JLabel lblMin = new JLabel("MIN.");
	lblMin.setBounds(322, 88, 34, 14);
	getContentPane().add(lblMin);
	
	
	// The scroll pane holds the header text area. The area is created after the pane and attached
	// as its viewport.
	JScrollPane scrollPane = new JScrollPane();
	scrollPane.setBounds(389, 44, 335, 127);
	getContentPane().add(scrollPane);
	
	 txtencabezado = new JTextArea();
	 txtencabezado.setText(encabez);
	scrollPane.setViewportView(txtencabezado);
	
	/*************************************************************************************************************************/
	/**                                MENU DEL MENSAJE ENCABEZADO Y PIE DE PAGINA DEL TICKET                              ***/
	/*************************************************************************************************************************/
	JLabel label_1 = new JLabel("========================================");
	label_1.setBounds(393, 182, 325, 14);
	getContentPane().add(label_1);
	
	JLabel label_2 = new JLabel("========================================");
	label_2.setBounds(393, 307, 325, 14);
	getContentPane().add(label_2);
	
	JLabel lblPlaca = new JLabel("PLACA:");
	lblPlaca.setBounds(540, 207, 46, 14);
	getContentPane().add(lblPlaca);
	
	JLabel lblMarca = new JLabel("MARCA:");
	lblMarca.setBounds(540, 232, 46, 14);
	getContentPane().add(lblMarca);
	
	JLabel lblModelo = new JLabel("MODELO:");
	lblModelo.setBounds(403, 232, 46, 14);
	getContentPane().add(lblModelo);
	
	JLabel lblFecha = new JLabel("FECHA:");
	lblFecha.setBounds(403, 257, 46, 14);
	getContentPane().add(lblFecha);
	
	JLabel lblFolio = new JLabel("FOLIO:");
	lblFolio.setBounds(403, 207, 46, 14);
	getContentPane().add(lblFolio);
	
	JLabel lblcodigoDeBarras = new JLabel("||||||||||||||||||CODIGO DE BARRAS||||||||||||||||||");
	lblcodigoDeBarras.setBounds(413, 284, 282, 14);
	getContentPane().add(lblcodigoDeBarras);
	
	JScrollPane scrollPane_1 = new JScrollPane();
	scrollPane_1.setBounds(389, 323, 335, 151);
	getContentPane().add(scrollPane_1);
	
 // The footer is seeded from the FOOTER row and saved back verbatim.
 txtfooter = new JTextArea();
 txtfooter.setText(footer);
	scrollPane_1.setViewportView(txtfooter);
	JLabel lblEncabezadoYPie = new JLabel("ENCABEZADO Y PIE DE PAGINA DEL TICKET");
	lblEncabezadoYPie.setFont(new Font("Tahoma", Font.BOLD, 11));
	lblEncabezadoYPie.setBounds(390, 15, 282, 14);
	getContentPane().add(lblEncabezadoYPie);
	
	

	
	
	
		// Despite its variable name, this visible label introduces the lost-ticket field,
		// `txtboletoperdido`.
		JLabel lblTarifaCamioneta = new JLabel("Boleto Perdido $:");
		lblTarifaCamioneta.setToolTipText("Cobro por boleto perdido");
		lblTarifaCamioneta.setVisible(true);
		lblTarifaCamioneta.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblTarifaCamioneta.setBounds(34, 256, 153, 20);
		getContentPane().add(lblTarifaCamioneta);
		
		 // Hidden field holding the TARIFA2 value. It is saved back unchanged unless the value was
		 // missing, in which case the required-field check blocks saving.
		 txtcostocamioneta = new JTextField();
		 txtcostocamioneta.setVisible(false);
		 txtcostocamioneta.setText(costo_camioneta+"");
		 txtcostocamioneta.setFont(new Font("Tahoma", Font.PLAIN, 15));
		 txtcostocamioneta.setColumns(10);
		 txtcostocamioneta.setBounds(571, 496, 153, 30);
		getContentPane().add(txtcostocamioneta);
		
		// Hidden labels left from the pension fields. Both are invisible, so their swapped texts
		// never show.
		JLabel lblPensionCamioneta = new JLabel("Pensión auto:");
		lblPensionCamioneta.setVisible(false);
		lblPensionCamioneta.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblPensionCamioneta.setBounds(438, 504, 128, 14);
		getContentPane().add(lblPensionCamioneta);
		
		JLabel lblPensinAuto = new JLabel("Pensión camioneta:");
		lblPensinAuto.setVisible(false);
		lblPensinAuto.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblPensinAuto.setBounds(370, 497, 128, 14);
		getContentPane().add(lblPensinAuto);
		
		 // Hidden pension fields, each seeded from its row and written back on save.
		 txtpensioncarro = new JTextField();
		 txtpensioncarro.setVisible(false);
		 txtpensioncarro.setText(pension_auto+"");
		 txtpensioncarro.setFont(new Font("Tahoma", Font.PLAIN, 15));
		 txtpensioncarro.setColumns(10);
		 txtpensioncarro.setBounds(519, 498, 153, 28);
		getContentPane().add(txtpensioncarro);
		
		 txtpensioncamioneta = new JTextField();
		 txtpensioncamioneta.setVisible(false);
		 txtpensioncamioneta.setText(pension_camioneta+"");
		 txtpensioncamioneta.setFont(new Font("Tahoma", Font.PLAIN, 15));
		 txtpensioncamioneta.setColumns(10);
		 txtpensioncamioneta.setBounds(467, 490, 153, 28);
		getContentPane().add(txtpensioncamioneta);
		
		JLabel lblHoraSalidaPension = new JLabel("Hora salida Pensión:");
		lblHoraSalidaPension.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblHoraSalidaPension.setBounds(34, 126, 128, 23);
		getContentPane().add(lblHoraSalidaPension);
		
		JLabel lblCobrarPorFraccion = new JLabel("Cobrar por 1/4 fracción de hora:");
		lblCobrarPorFraccion.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblCobrarPorFraccion.setBounds(34, 162, 187, 23);
		getContentPane().add(lblCobrarPorFraccion);
		
	cbhorasalidapension  = new JComboBox();
	cbhorasalidapension.setToolTipText("Hora salida de pension nocturna");
	// Items are two-digit hours, so the stored SALIDAPENSION text must match exactly. A stored "7"
	// does not match "07", and "05" stays selected.
	cbhorasalidapension.setModel(new DefaultComboBoxModel(new String[] {"05", "06", "07", "08", "09", "10", "11", "12"}));
	cbhorasalidapension.setSelectedItem(horasalidapension);
	cbhorasalidapension.setBounds(167, 126, 153, 22);
	getContentPane().add(cbhorasalidapension);
	
	cbfraccion  = new JComboBox();
	cbfraccion.setToolTipText("Despues de la primer hora se cobrar en fracciones de 4, dividiendo el costo de la hora.\r\n");
	// The fraction-billing option is stored as the literal text "NO" or "SI".
	cbfraccion.setModel(new DefaultComboBoxModel(new String[] {"NO", "SI"}));
	cbfraccion.setSelectedItem(cobrarfraccion);
	cbfraccion.setBounds(225, 162, 95, 22);
	getContentPane().add(cbfraccion);
	
	JLabel lblHrs = new JLabel("HRS.");
	lblHrs.setBounds(322, 131, 34, 14);
	getContentPane().add(lblHrs);
	
	JLabel lblNoCobrarer = new JLabel("No Cobrar 1er. Hora con Lavado:");
	lblNoCobrarer.setToolTipText("No cobra la primer hora de estacionamiento si se realizo el cobro de lavado");
	lblNoCobrarer.setFont(new Font("Tahoma", Font.BOLD, 11));
	lblNoCobrarer.setBounds(34, 198, 190, 24);
	getContentPane().add(lblNoCobrarer);
	
	 cbhoragratis  = new JComboBox();
	 cbhoragratis.setToolTipText("No cobrar primer hora de estacionamiento si tiene costo de lavado.");
	// The free-first-hour-with-wash option is stored as "NO" or "SI".
	cbhoragratis.setModel(new DefaultComboBoxModel(new String[] {"NO", "SI"}));
	cbhoragratis.setSelectedItem(cbhoragratisvar);
	cbhoragratis.setBounds(225, 201, 95, 22);
	getContentPane().add(cbhoragratis);
	
	txtboletoperdido = new JTextField();
	txtboletoperdido.setToolTipText("Costo por boleto perdido.");
	// Allows at most 4 digits, so the lost-ticket charge is limited to 0–9999 by typing.
	txtboletoperdido.addKeyListener(new KeyAdapter() {
		public void keyTyped(KeyEvent evt) {
			String Caracteres=txtboletoperdido.getText().trim();
			if(Caracteres.length()>=4){
				evt.consume();
			}
			if ((evt.getKeyChar() < '0'
					|| evt.getKeyChar() > '9')) {
					evt.consume();
			}
		}
	});
	// The empty text is immediately replaced by the BOLETOPERDIDO value read from the table.
	txtboletoperdido.setText("");
	txtboletoperdido.setText(boletoperdido);
	txtboletoperdido.setFont(new Font("Tahoma", Font.PLAIN, 15));
	txtboletoperdido.setColumns(10);
	txtboletoperdido.setBounds(167, 248, 153, 30);
	getContentPane().add(txtboletoperdido);
	
	JLabel lblTamaoTicket = new JLabel("Tamaño Ticket:");
	lblTamaoTicket.setFont(new Font("Tahoma", Font.BOLD, 12));
	lblTamaoTicket.setBounds(34, 307, 104, 14);
	getContentPane().add(lblTamaoTicket);
	
	JLabel lblPermitirToleranciaer = new JLabel("Permitir Tolerancia 1er Hora:");
	lblPermitirToleranciaer.setVisible(false);
	lblPermitirToleranciaer.setFont(new Font("Tahoma", Font.BOLD, 12));
	lblPermitirToleranciaer.setBounds(34, 452, 187, 14);
	getContentPane().add(lblPermitirToleranciaer);
	
	jcticket = new JComboBox();
	// Paper width in millimetres, stored as "58" or "80". Any other stored value leaves "58"
	// selected.
	jcticket.setModel(new DefaultComboBoxModel(new String[] {"58", "80"}));
	jcticket.setBounds(167, 304, 113, 20);
	jcticket.setSelectedItem(tamanoticket);
	getContentPane().add(jcticket);
	
	JLabel lblMm = new JLabel("mm");
	lblMm.setBounds(291, 307, 24, 14);
	getContentPane().add(lblMm);
	
	// Hidden combo that is still seeded from COBRARDESDEPRIM and written back on every save.
	jctoleranciaprimer = new JComboBox();
	jctoleranciaprimer.setVisible(false);
	jctoleranciaprimer.setModel(new DefaultComboBoxModel(new String[] {"NO", "SI"}));
	jctoleranciaprimer.setBounds(214, 450, 106, 20);
	jctoleranciaprimer.setSelectedItem(cobrartoleranciaprimerhora);
	getContentPane().add(jctoleranciaprimer);
	
	JLabel lblTicketLogo = new JLabel("Ticket con Logo:");
	lblTicketLogo.setFont(new Font("Tahoma", Font.BOLD, 12));
	lblTicketLogo.setBounds(34, 349, 128, 14);
	getContentPane().add(lblTicketLogo);
	
	jcticketlogo = new JComboBox();
	jcticketlogo.setModel(new DefaultComboBoxModel(new String[] {"NO", "SI"}));
	jcticketlogo.setBounds(167, 347, 113, 20);
	getContentPane().add(jcticketlogo);
	// The selection is applied after the combo is added. An unmatched TICKETLOGO value leaves "NO"
	// selected.
	jcticketlogo.setSelectedItem(ticketlogos);
	
	JLabel lblDescuentoDespuesDe = new JLabel("Descuento despues de 1er hora $:");
	lblDescuentoDespuesDe.setFont(new Font("Tahoma", Font.BOLD, 12));
	lblDescuentoDespuesDe.setBounds(34, 378, 281, 20);
	getContentPane().add(lblDescuentoDespuesDe);
	
	// No key listener is attached, so the discount accepts any characters. It is only required to
	// be non-empty.
	txtdescuento = new JTextField();
	txtdescuento.setText(desctohora);
	txtdescuento.setToolTipText("Cantidad de descuento despues de la primer hora");
	txtdescuento.setFont(new Font("Tahoma", Font.PLAIN, 15));
	txtdescuento.setColumns(10);
	txtdescuento.setBounds(34, 409, 281, 30);
	getContentPane().add(txtdescuento);
	
	JLabel lblUrlCamaraIp = new JLabel("URL Camara IP:");
	lblUrlCamaraIp.setFont(new Font("Tahoma", Font.BOLD, 12));
	lblUrlCamaraIp.setBounds(34, 490, 128, 14);
	getContentPane().add(lblUrlCamaraIp);
	
	// Free-text camera URL with no input filter.
	txtipcam = new JTextField();
	txtipcam.setText(ipcam);
	txtipcam.setBounds(34, 506, 286, 25);
	getContentPane().add(txtipcam);
	txtipcam.setColumns(10);
	
	JLabel lblImpresora = new JLabel("Impresora:");
	lblImpresora.setFont(new Font("Tahoma", Font.BOLD, 12));
	lblImpresora.setBounds(34, 542, 128, 28);
	getContentPane().add(lblImpresora);
	
	// The combo starts empty. `PrinterServiceNameList` must run before `setSelectedItem`, or the
	// saved printer could never match.
	jcimpresoras = new JComboBox();
	jcimpresoras.setBounds(172, 542, 148, 28);
	getContentPane().add(jcimpresoras);
	
	// The returned list is discarded. The call matters only for its side effect of filling
	// `jcimpresoras`. If the saved printer is no longer installed, "Por Defecto" stays selected.
	PrinterServiceNameList();
	jcimpresoras.setSelectedItem(impresoras);
	
	
	}
	
	/**
	 * Requires `jcimpresoras` to exist already. It appends "Por Defecto" and then each print
	 * service name in lookup order, so a second call would add duplicates. The returned list holds
	 * only the service names, without "Por Defecto".
	 */
	public List<String>  PrinterServiceNameList() 
	{ 
		// `lookupPrintServices` returns the services that can print 2D graphics. With none
		// installed, the loop adds nothing and the combo holds only "Por Defecto".
		PrintService[] services = PrinterJob.lookupPrintServices(); //Obtenemos los servicios de impresión 
		List<String> list = new ArrayList<String>(); 
		jcimpresoras.addItem("Por Defecto");
		for (int i = 0; i < services.length; i++)  { 
			jcimpresoras.addItem(services[i].getName());
		 System.out.println("Impresora: " + services[i].getName()); 
		 list.add(services[i].getName()); 
		 
		 } 
		return list; 
		}
	
	
}
